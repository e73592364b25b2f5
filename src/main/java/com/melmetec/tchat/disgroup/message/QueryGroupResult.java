/*
 * Carries the result of a group query as a WiMessage: the gCrtCpyId, gCrtDate, gLevel, gAncment
 * and gCrtUAId values and a list of GCUInfor entries, each holding a cpyId and a list of UserInfor
 * members. The nested ExtInfor is a JSON bean holding an issue, a Summary and the convener's name
 * and id, parsed with fromJson and written with toJson. UserInfor records a member's UAId, gUName,
 * isGMgr and isSilc values, invite result and reject reason, and uses UAId alone for equality.
 * UserInfoTelMeeting extends it with phone number, phone type and key-existence flags for members
 * joining by phone.
 */
package com.melmetec.tchat.disgroup.message;

import android.text.TextUtils;

import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 查询群结果信息
 *
 */
@SuppressWarnings("serial")
public class QueryGroupResult extends WiMessage {
	public static final String TAG = "QueryGroupResult";
	private String gCrtCpyId;
	private int gCrtDate;
	private int gLevel;
	private String gAncment;
	private String gCrtUAId;
	
	
	private ArrayList<GCUInfor> gCUList;

	/**
	 * Passes a fixed int to the WiMessage constructor, so every instance carries the same value
	 * there.
	 */
	public QueryGroupResult() {
		super(268437255);
	}

	/**
	 * @return the gCrtCpyId
	 */
	public String getgCrtCpyId() {
		return gCrtCpyId;
	}

	/**
	 * @param gCuid
	 *            the gCrtCpyId to set
	 */
	public void setgCrtCpyId(String gCuid) {
		this.gCrtCpyId = gCuid;
	}

	/**
	 * @return the gCrtDate
	 */
	public int getgCrtDate() {
		return gCrtDate;
	}

	/**
	 * @param gCrtDate
	 *            the gCrtDate to set
	 */
	public void setgCrtDate(int gCrtDate) {
		this.gCrtDate = gCrtDate;
	}

	/**
	 * @return the gLevel
	 */
	public int getgLevel() {
		return gLevel;
	}

	/**
	 * @param gLevel
	 *            the gLevel to set
	 */
	public void setgLevel(int gLevel) {
		this.gLevel = gLevel;
	}

	/**
	 * @return the gAncment
	 */
	public String getgAncment() {
		return gAncment;
	}

	/**
	 * @param gAncment
	 *            the gAncment to set
	 */
	public void setgAncment(String gAncment) {
		this.gAncment = gAncment;
	}

	/**
	 * @return the gCuList
	 */
	public ArrayList<GCUInfor> getgCUList() {
		return gCUList;
	}

	/**
	 * @param gCuList
	 *            the gCuList to set
	 */
	public void setgCUList(ArrayList<GCUInfor> gCuList) {
		this.gCUList = gCuList;
	}

	public String getgCrtUAId() {
		return gCrtUAId;
	}

	public void setgCrtUAId(String gCrtUAId) {
		this.gCrtUAId = gCrtUAId;
	}

	@Override
	public String toString() {
		return "QueryGroupResult [gCrtCpyId=" + gCrtCpyId + ", gCrtDate="
				+ gCrtDate + ", gLevel=" + gLevel + ", gAncment=" + gAncment
				+ ", gCUList=" + gCUList + "]";
	}

    /**
     * Summary格式的extinfor信息。
     */
    public static class ExtInfor {
        private String issue;
        private Summary summary;
        private String convenerName;
        private long convenerId;
        public ExtInfor() {

        }

        /**
         * Null or empty input returns null without calling JsonTools; a parse failure is logged
         * and also returns null, so callers cannot tell the two cases apart.
         */
        public static ExtInfor fromJson(String json) {
            ExtInfor extInfor = null;
            try {
                if (!TextUtils.isEmpty(json)) {
                    extInfor = JsonTools.json2BeanObject(json, ExtInfor.class);
                }
            } catch (Exception e) {
                PLog.e(TAG, e.toString());
            }
            return extInfor;
        }

        public String getIssue() {
            return issue;
        }

        public Summary getSummary() {
            return summary;
        }

        public String getConvenerName() {
			return convenerName;
		}

		public long getConvenerId() {
			return convenerId;
		}
		
		public void setConvenerName(String convenerName) {
			this.convenerName = convenerName;
		}

		public void setConvenerId(long convenerId) {
			this.convenerId = convenerId;
		}

		/**
         * 议题
         */
        public void setIssue(String issue) {
            this.issue = issue;
        }

        /**
         * 摘要
         */
        public void setSummary(Summary summary) {
            this.summary = summary;
        }

        public String toJson() {
            return JsonTools.bean2Json(this);
        }

        @Override
        public String toString() {
            return "EXT_INFOR [convenerId=" + convenerId + ", convenerName=" + convenerName + ", issue=" + issue + ", summary=" + summary + "]";
        }
    }

	/**
	 * Members grouped under one cpyId; userList stays null until it is set.
	 */
	public static class GCUInfor {
		private long cpyId;
		private ArrayList<UserInfor> userList;

		public long getCpyId() {
			return cpyId;
		}

		public ArrayList<UserInfor> getUserList() {
			return userList;
		}

		public void setCpyId(long cpyId) {
			this.cpyId = cpyId;
		}

		public void setUserList(ArrayList<UserInfor> userList) {
			this.userList = userList;
		}

		@Override
		public String toString() {
			return "GCUInfor [, userList=" + userList
					+ "]";
		}
		
	}

	public static class UserInfor {
		private String UAId;
		private String gUName;
		private int isGMgr;
		private int isSilc;
		
		private int inviteResult;
		/**
		 * Starts as an empty string rather than null, so it reads without a null check unless set
		 * to null.
		 */
		private String rejectReson = "";
		/**
		 * Defaults to true; setTrueData and setisTrueData both write it.
		 */
		private boolean isTrueData = true;

		public UserInfor() {
		}

		public UserInfor(String uaid, String gUName, int isGMgr, int isSilc) {
			this.UAId = uaid;
			this.gUName = gUName;
			this.isGMgr = isGMgr;
			this.isSilc = isSilc;
		}

		public String getUAId() {
			return UAId;
		}

		public String getgUName() {
			return gUName;
		}

		public int getIsGMgr() {
			return isGMgr;
		}

		public int getIsSilc() {
			return isSilc;
		}

		public void setUAId(String uaid) {
			this.UAId = uaid;
		}

		public void setgUName(String gUName) {
			this.gUName = gUName;
		}

		public void setIsGMgr(int isGMgr) {
			this.isGMgr = isGMgr;
		}

		public void setIsSilc(int isSilc) {
			this.isSilc = isSilc;
		}

		public int getInviteResult() {
			return inviteResult;
		}

		public void setInviteResult(int inviteResult) {
			this.inviteResult = inviteResult;
		}

		public String getRejectReson() {
			return rejectReson;
		}

		public void setRejectReson(String rejectReson) {
			this.rejectReson = rejectReson;
		}

		public boolean isTrueData() {
			return isTrueData;
		}

		public void setTrueData(boolean isTrueData) {
			this.isTrueData = isTrueData;
		}

		/**
		 * Same effect as setTrueData.
		 */
		public void setisTrueData(boolean isTrueData) {
			this.isTrueData = isTrueData;
		}

		@Override
		public String toString() {
			return "UserInfor [, gUName="
					+ gUName + ", isGMgr=" + isGMgr + ", isSilc=" + isSilc
					+ ", inviteResult=" + inviteResult
					+ ", isTrueData=" + isTrueData + "]";
		}
		
		@Override
		public int hashCode() {
			// Hashes UAId alone, matching equals, so entries with the same UAId share a hash; a
			// null UAId hashes to 0.
			return Objects.hashCode(UAId);
		}

		@Override
		public boolean equals(Object obj) {
			// Two UserInfor objects, including UserInfoTelMeeting ones, are equal when their UAId
			// values are equal or both null, whatever their names or flags, so in a set or in list
			// contains and remove, members with one UAId count as one. Anything else falls back to
			// Object identity, which gives false for null and for other types.
			if(obj instanceof UserInfor) {
				UserInfor tempUserInfor = (UserInfor)obj;
				return Objects.equals(UAId, tempUserInfor.getUAId());
			}
			return super.equals(obj);
		}

		/**
	     * 本人对会议的邀请结果
	     * 1.接受
	     * 2.拒绝
	     * 3.未回复
	     * 4.未入会
	     */
		public final static int MEETTING_INVITE_RESULT_ACCEPT = 1;
		public final static int MEETTING_INVITE_RESULT_REJECT = 2;
		public final static int MEETTING_INVITE_RESULT_NO_REPLY = 3;
		public final static int MEETTING_INVITE_RESULT_NO_SHOW = 4;
		
		/**
		 * 是否是群主
		 * @return
		 */
		public boolean isGroupOwner() {
			// Only isGMgr 1 counts as owner; 0 or any other value does not.
			return isGMgr == 1;
		}
	}
	
	/**
	 * 电话入会info ext
	 */
	public static class UserInfoTelMeeting extends UserInfor {
		private int type;
		private String phoneNumber; // 电话号码
		private int phoneType; //1为手机，2为固话
		private int isExist; //key是否存在，1为不存在，2是存在
		public static final int PHONE_NUMBER_TYPE = 1;//手机号码
		public static final int WORK_PHONE_NUMBER_TYPE = 2;//座机
		public static final int KEY_NO_EXIST = 1; // 1 为不存在
		public static final int KEY_EXIST = 2; // 2 为存在
		
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public int getPhoneType() {
			return phoneType;
		}

		public void setPhoneType(int phoneType) {
			this.phoneType = phoneType;
		}

		public int getIsExist() {
			return isExist;
		}

		public void setIsExist(int isExist) {
			this.isExist = isExist;
		}

		/**
		 * Lists only this subclass's own fields; UAId, name and the other inherited values are
		 * left out.
		 */
		@Override
		public String toString() {
			return "UserInfoTelMeeting [type=" + type + ", phoneNumber=" + phoneNumber + ", phoneType=" + phoneType + ", isExist=" + isExist + "]";
		}
	}
}
