/*
 * Groups the invited participants into three lists of CpyUser, OtherUser and RoomInfo, plus an int
 * confereeType. Each entry type extends CommonUser but overrides getUserKey to return its own
 * phone field, so the phone serves as the entry's key. A RoomInfo carries its own nested CpyUser
 * and OtherUser lists. The nested constant classes give int codes from 1 to 3 for the kind of
 * member and the listen or speak mode.
 */
package com.melmetec.tchat.meeting.message;

import java.util.ArrayList;
import java.util.List;

public class ConfereeInfo {

	/**
	 * Int codes 1 to 3 kept as constants rather than an enum, so nothing here rejects other
	 * values.
	 */
	public final static class AttendMemberType {
		public static final int ATTEND_MEMBER_INNER_USER = 1;// 企业内用户
		public static final int ATTEND_MEMBER_OUTER_USER = 2;// 企业外用户
		public static final int ATTEND_MEMBER_ROOM_USER = 3;// 会场用户
	}

	public final static class UserListenStatus {
		public static final int ALL = 1; // 全部
		public static final int ONLY_LISTEN = 2; // 只听
		public static final int ONLY_SPEAK = 3; // 只说
	}

	/**
	 * Its userKey field is returned only for plain CommonUser objects, because RoomInfo, OtherUser
	 * and CpyUser each override getUserKey to return a phone field.
	 */
	public static class CommonUser {
		private String userKey;

		public String getUserKey() {
			return userKey;
		}

		/**
		 * On the three subclasses this stores a value that their getUserKey never reads, so to
		 * change their key, set the phone field instead.
		 */
		public void setUserKey(String userKey) {
			this.userKey = userKey;
		}
	}

	/* room */
	public static class RoomInfo extends CommonUser {
		/**
		 * Both lists start empty, unlike the outer ConfereeInfo lists, so callers can add to them
		 * at once; the setters replace the list reference rather than filling these.
		 */
		List<CpyUser> cpyUserList = new ArrayList<CpyUser>();
		List<OtherUser> otherUserList = new ArrayList<OtherUser>();
		String rPhone;
		String rName;
		/**
		 * status and editType start at 0, while OtherUser and CpyUser start status at 1.
		 */
		int status;
		int editType;

		public List<CpyUser> getCpyUserList() {
			return cpyUserList;
		}

		public int getEditType() {
			return editType;
		}

		public List<OtherUser> getOtherUserList() {
			return otherUserList;
		}

		public int getStatus() {
			return status;
		}

		/**
		 * Returns rPhone, so two rooms with the same rPhone share a key.
		 */
		public String getUserKey() {
			return rPhone;
		}

		public String getrName() {
			return rName;
		}

		public String getrPhone() {
			return rPhone;
		}

		public void setCpyUserList(List<CpyUser> cpyUserList) {
			this.cpyUserList = cpyUserList;
		}

		public void setEditType(int editType) {
			this.editType = editType;
		}

		public void setOtherUserList(List<OtherUser> otherUserList) {
			this.otherUserList = otherUserList;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setrName(String rName) {
			this.rName = rName;
		}

		public void setrPhone(String rPhone) {
			this.rPhone = rPhone;
		}

		@Override
		public String toString() {
			return "RoomInfo [rName=" + rName + ", rPhone=" + rPhone + ", status=" + status + ", editType="
					+ editType + ", cpyUserList=" + cpyUserList + ", otherUserList=" + otherUserList + "]";
		}

	}

	/* ouuser */
	public static class OtherUser extends CommonUser {
		String uPhone;
		/**
		 * Starts at 1 rather than 0, the same as CpyUser.status.
		 */
		int status = 1;
		String uName;

		public int getStatus() {
			return status;
		}

		public String getUserKey() {
			return uPhone;
		}

		public String getuName() {
			return uName;
		}

		public String getuPhone() {
			return uPhone;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setuName(String uName) {
			this.uName = uName;
		}

		public void setuPhone(String uPhone) {
			this.uPhone = uPhone;
		}

		@Override
		public String toString() {
			return "OtherUser [uPhone=" + uPhone + ", status=" + status + ", uName=" + uName + "]";
		}

	}

	/* cpyuser */
	public static class CpyUser extends CommonUser {
		/**
		 * Leaves UAId and uPhone null; the two-argument form fills both, after which getUserKey
		 * returns the uPhone given.
		 */
		public CpyUser() {

		}

		public CpyUser(String id, String uPhone) {
			UAId = id;
			this.uPhone = uPhone;
		}

		String UAId;
		String uPhone;
		int status = 1;

		public int getStatus() {
			return status;
		}

		public String getUAId() {
			return UAId;
		}

		public String getUserKey() {
			return uPhone;
		}

		public String getuPhone() {
			return uPhone;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setUAId(String id) {
			UAId = id;
		}

		public void setuPhone(String uPhone) {
			this.uPhone = uPhone;
		}

		@Override
		public String toString() {
			return "CpyUser{" + "id=" + UAId + ", uPhone='" + uPhone + '\'' + ", status=" + status + '}';
		}
	}

	/**
	 * These three lists are null until their setters run, so check for null before iterating.
	 */
	List<CpyUser> cpyUserList;
	List<OtherUser> otherUserList;
	List<RoomInfo> roomInfoList;
	int confereeType;

	public int getConfereeType() {
		return confereeType;
	}

	public List<CpyUser> getCpyUserList() {
		return cpyUserList;
	}

	public List<OtherUser> getOtherUserList() {
		return otherUserList;
	}

	public List<RoomInfo> getRoomInfoList() {
		return roomInfoList;
	}

	public void setConfereeType(int confereeType) {
		this.confereeType = confereeType;
	}

	public void setCpyUserList(List<CpyUser> cpyUserList) {
		this.cpyUserList = cpyUserList;
	}

	public void setOtherUserList(List<OtherUser> otherUserList) {
		this.otherUserList = otherUserList;
	}

	public void setRoomInfoList(List<RoomInfo> roomInfoList) {
		this.roomInfoList = roomInfoList;
	}

	@Override
	public String toString() {
		return "ConfereeInfo{" + "cpyUserList=" + cpyUserList + ", otherUserList=" + otherUserList + ", roomInfoList="
				+ roomInfoList + ", confereeType=" + confereeType + '}';
	}

}
