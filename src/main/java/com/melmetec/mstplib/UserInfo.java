/*
 * Carries a logged-in user's app id and mstp id, and lets the pair pass through an Android Parcel.
 * writeToParcel writes app id then mstp id, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so the two must change together or the fields will swap.
 */
package com.melmetec.mstplib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录用户信息
 */
public class UserInfo implements Parcelable {
	private String mAppId;
	private String mMstpId;
	
	public UserInfo() {
		
	}
	
	public UserInfo(String appId, String mstpId) {
		mAppId = appId;
		mMstpId = mstpId;
	}
	
	public String getAppId() {
		return mAppId;
	}

	public void setAppId(String appId) {
		mAppId = appId;
	}

	public String getMstpId() {
		return mMstpId;
	}

	public void setMstpId(String mstpId) {
		mMstpId = mstpId;
	}
	
	@Override
	public String toString() {
		return "UserInfo [appId=" + mAppId + ", mstpId=" + mMstpId + "]";
	}

	@Override
	public int describeContents() {
		// Returns 0 because only two strings are written, with no file descriptors.
		return 0;
	}
	
	public UserInfo(Parcel source) {
		mAppId = source.readString();
		mMstpId = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mAppId);
		dest.writeString(mMstpId);
	}
	
	public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
		@Override
		public UserInfo createFromParcel(Parcel source) {
			return new UserInfo(source);
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};

}
