/*
 * Data holder for one travel reminder card in the chat UI. It groups a display template number, a
 * title, an approval status, start and end time and date, origin and destination, a transport code
 * and its detail, free-form details, and a list of action links. The class has no logic and does
 * no checking; each field is filled and read only through its own setter and getter. Object fields
 * stay null until set, and template stays 0.
 */
package com.melmetec.chatui.bean;

import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * Nested values are held as TravelStatus, TravelActions and a Gson JsonElement, so a holder tree
 * has to be built before a card can be shown.
 */
public class TravelDisplayContent {


    /**
     * template : 1
     * title : 航班行程提醒
     * travelStatus : {"status":0,"description":"此航班未被审批","exceptionReason":"试试","tripStandard":"试试"}
     * startTime : 2017-12-19 06:15
     * endTime : 2017-12-19 08:50
     * startDate : 12月19日周二
     * endDate : 12月19日周二
     * origin : 北京大兴国际机场T2(PKX)
     * destination : 上海虹桥国际机场T2(SHA)
     * transport : CZ4571
     * transportDetail : 中华航空
     * actions : [{"url":"url","urlName":"确定"}]
     * details : {"applicant":"张三","applyNo":"自动预订","planningDate":"自动预订"}
     */

    private int template;

    private String title;
    /**
     * status : 0
     * description : 此航班未被审批
     * exceptionReason : 试试
     * tripStandard : 试试
     */

    private TravelStatus travelStatus;
    /**
     * 开始时间 HH:mm
     */
    private String startTime;
    /**
     * 结束时间 HH:mm
     */
    private String endTime;
    /**
     * 开始日期 必穿
     */
    private String startDate;
    /**
     * 结束日期 必穿
     */
    private String endDate;
    /**
     * 出发机场 必穿
     */
    private String origin;
    /**
     * 到达机场 必穿
     */
    private String destination;
    /**
     * 航班编号
     */
    private String transport;
    /**
     * 航空公司
     */
    private String transportDetail;

    /**
     * 交易申请单提醒中申请单详情,可为json
     */
    /**
     *     {
     *         "applicant": "张三",
     *         "applyNo": "自动预订",
     *         "planningDate": "自动预订"
     *     }
     */
    private JsonElement details;

    /**
     * url : url
     * urlName : 确定
     */

    private ArrayList<TravelActions> actions;

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show in this object;
     * null when never set.
     */
    public ArrayList<TravelActions> getActions() {
        return actions;
    }

    public String getDestination() {
        return destination;
    }

    /**
     * Because details is a JsonElement rather than a fixed class, it can hold an object, an array
     * or a primitive, and callers must check its shape before reading fields from it.
     */
    public JsonElement getDetails() {
        return details;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOrigin() {
        return origin;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * A primitive int, so a card whose template was never set reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    public int getTemplate() {
        return template;
    }

    public String getTitle() {
        return title;
    }

    public String getTransport() {
        return transport;
    }

    public String getTransportDetail() {
        return transportDetail;
    }

    /**
     * Null until setTravelStatus is called, so callers reading status fields must check for null
     * first.
     */
    public TravelStatus getTravelStatus() {
        return travelStatus;
    }

    public void setActions(ArrayList<TravelActions> actions) {
        this.actions = actions;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDetails(JsonElement details) {
        this.details = details;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public void setTransportDetail(String transportDetail) {
        this.transportDetail = transportDetail;
    }

    public void setTravelStatus(TravelStatus travelStatus) {
        this.travelStatus = travelStatus;
    }

}
