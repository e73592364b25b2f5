/*
 * Holds a group's meeting details (start time, duration, place, convener, topic, repeat settings
 * and summary). It turns them into JSON, into a day value, or into the smaller extension object
 * that QueryGroupResult uses.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.disgroup.message.QueryGroupResult;
import com.melmetec.tchat.disgroup.message.Summary;
import com.melmetec.tchat.message.bean.RepetiInfo;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;

/**
 * 群组扩展信息
 *
 */
public class ExtInfor {
	/**会议开始时间*/
	private long startTime;
	/**会议持续时间*/
	private int duration;
	/**会议地点*/
	private String site;
	/**发起人ID*/
	private long convenerId;
	/**发起者姓名*/
	private String convenerName;
	/**会议主题*/
	private String issue; 
	/**会议重复信息*/
	private RepetiInfo repetiInfo;
	/**会议纪要*/
	private Summary summary;
	
	public long getStartTime() {
		return startTime;
	}
	public int getDuration() {
		return duration;
	}
	public String getSite() {
		return site;
	}
	public long getConvenerId() {
		return convenerId;
	}	
	
	public String getConvenerName() {
		return convenerName;
	}
	public String getIssue() {
		return issue;
	}
	public RepetiInfo getRepetiInfo() {
		return repetiInfo;
	}	
	
	public Summary getSummary() {
		return summary;
	}
	
	/**
	 * Passes startTime to DateUtil.formatStamp11ToDayStamp11Long, so the result follows
	 * setStartTime. An unset startTime passes 0.
	 */
	public long getMeetingDayStamp(){		
		return DateUtil.formatStamp11ToDayStamp11Long(getStartTime());
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setSite(String site) {
		this.site = site;
	}
	public void setConvenerId(long convenerId) {
		this.convenerId = convenerId;
	}	
	public void setConvenerName(String convenerName) {
		this.convenerName = convenerName;
	}
	public void setIssue(String issue) {
		this.issue = issue;
	}
	public void setRepetiInfo(RepetiInfo repetiInfo) {
		this.repetiInfo = repetiInfo;
	}	
	public void setSummary(Summary summary) {
		this.summary = summary;
	}
	
	/**
	 * Builds a new QueryGroupResult.ExtInfor with only convenerId, convenerName and issue. Start
	 * time, duration, site, repeat info and summary are not carried over, so callers needing them
	 * must read this object instead.
	 */
	public QueryGroupResult.ExtInfor getDetailExtInfo() {
		QueryGroupResult.ExtInfor extInfor = new QueryGroupResult.ExtInfor();
		extInfor.setConvenerId(convenerId);
		extInfor.setConvenerName(convenerName);
		extInfor.setIssue(issue);
		return extInfor;
	}

    /**
     * Serializes through JsonTools.bean2Json, producing a new string on each call; toString is not
     * involved.
     */
    public String toJson() {
        // 返回Json串
        return JsonTools.bean2Json(this);
    }

	@Override
	public String toString() {
		// summary is left out of this text, while repetiInfo is printed through its own toString.
		return "EXT_INFOR [startTime=" + startTime + ", duration=" + duration
				+ ", site=" + site + ", convenerId=" + convenerId
				+ ", convenerName=" + convenerName + ", issue=" + issue
				+ ", repetiInfo=" + repetiInfo + "]";
	}
	
	
	
	
}
