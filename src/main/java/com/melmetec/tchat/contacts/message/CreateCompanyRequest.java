/*
 * Builds the request for creating a company. Its WiMessage code is fixed in the constructor. The
 * constructor takes the caller id and the descriptive fields. It also captures the login
 * parameters current at that moment. iconId and labelList are not constructor arguments, so they
 * stay 0 and null unless their setters are called before the request is used. All other fields can
 * still be replaced through setters after construction.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.ArrayList;

public class CreateCompanyRequest extends WiMessage {

    private String cpyName;

    private long iconId;

    private int cpyType;

    private ArrayList<String> labelList;

    private String logoUrl;

    private String summary;

    private String homePageUrl;

    private int industryType;

    private String UAId;

    private LoginParam lgParam;

    public CreateCompanyRequest(String uAId, String cpyName, String
            logoUrl, int cpyType, String summary, String
            homePageUrl, int industryType) {

        // The fixed number passed to WiMessage is the only thing that separates this message kind
        // from the other request classes in this package that also extend WiMessage.
        super(2375);
        this.UAId = uAId;
        this.cpyName = cpyName;
        this.logoUrl = logoUrl;
        this.cpyType = cpyType;
        this.summary = summary;
        this.homePageUrl = homePageUrl;
        this.industryType = industryType;
        // Captures whatever LoginParam.getLoginParam() returns at construction time. A login
        // change after this object is built is not seen unless setLgParam is called.
        lgParam = LoginParam.getLoginParam();

    }

    public String getCpyName() {
        return cpyName;
    }

    public int getCpyType() {
        return cpyType;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }


    /**
     * Returns 0 unless setIconId was called, because no constructor argument sets iconId.
     */
    public long getIconId() {
        return iconId;
    }

    public int getIndustryType() {
        return industryType;
    }

    /**
     * Returns null unless setLabelList was called, because no constructor argument sets labelList.
     */
    public ArrayList<String> getLabelList() {
        return labelList;
    }

    public LoginParam getLgParam() {
        return lgParam;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getUAId() {
        return UAId;
    }

    public void setCpyName(String cpyName) {
        this.cpyName = cpyName;
    }

    public void setCpyType(int cpyType) {
        this.cpyType = cpyType;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }


    public void setIconId(long iconId) {
        this.iconId = iconId;
    }

    public void setIndustryType(int industryType) {
        this.industryType = industryType;
    }

    public void setLabelList(ArrayList<String> labelList) {
        this.labelList = labelList;
    }

    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUAId(String UAId) {
        this.UAId = UAId;
    }

    /**
     * Prints the company fields only; UAId and lgParam are left out of the text.
     */
    @Override
    public String toString() {
        return "CreateCompanyRequest{" +
                ", cpyName='" + cpyName + '\'' +
                ", iconId=" + iconId +
                ", logoUrl='" + logoUrl + '\'' +
                ", cpyType=" + cpyType +
                ", industryType=" + industryType +
                ", summary='" + summary + '\'' +
                ", homePageUrl='" + homePageUrl + '\'' +
                ", labelList=" + labelList +
                '}';
    }
}
