/*
 * Bundle of parameters for a call screen: two RelativeLayout views, convertId and convertName,
 * cpyId, a group extra type and group video flag, the caller UA id, extra info and an Android
 * Context. The values are only stored and returned; nothing here checks or combines them.
 */
package com.melmetec.tchat.message.bean;

import android.content.Context;
import android.widget.RelativeLayout;

public class ParamsModel {

	/**
	 * myView and otherView are package-private, unlike the other fields, so classes in this
	 * package can assign them without the setters.
	 */
	RelativeLayout myView;
	RelativeLayout otherView;
	private  String extraInfo;
	private String convertId;
	private String convertName;
	private String cpyId;
	private int groupExtraType;
	/**
	 * The getter is isGroupVideo and the setter setGroupVideo; the field keeps the is prefix.
	 */
	private boolean isGroupVideo;
	private String callerUAId;
	/**
	 * Holds on to the Context for as long as this object is kept.
	 */
	private Context context;

	
	public String getCallerUAId() {
		return callerUAId;
	}
	public Context getContext() {
		return context;
	}
	public String getConvertId() {
		return convertId;
	}
	public String getConvertName() {
		return convertName;
	}
	public String getCpyId() {
		return cpyId;
	}
	public String getExtraInfo() {
		return extraInfo;
	}
	public int getGroupExtraType() {
		return groupExtraType;
	}
	public RelativeLayout getMyView() {
		return myView;
	}
	public RelativeLayout getOtherView() {
		return otherView;
	}
	public boolean isGroupVideo() {
		return isGroupVideo;
	}
	public void setCallerUAId(String callerUAId) {
		this.callerUAId = callerUAId;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public void setConvertId(String convertId) {
		this.convertId = convertId;
	}
	public void setConvertName(String convertName) {
		this.convertName = convertName;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	public void setGroupExtraType(int groupExtraType) {
		this.groupExtraType = groupExtraType;
	}
	public void setGroupVideo(boolean isGroupVideo) {
		this.isGroupVideo = isGroupVideo;
	}
	public void setMyView(RelativeLayout myView) {
		this.myView = myView;
	}
	public void setOtherView(RelativeLayout otherView) {
		this.otherView = otherView;
	}

}
