/*
 * Carries one address-book staff contact: ids, names, phones, organization membership, posts and
 * positions, profile fields and selection flags, on top of AbstractContactsSelectAbleData. Several
 * values are kept twice under two names. setCpyId, setOrgId, setName, setMobile, setuPhone and
 * setBizMateId write both copies, while the getters read only one of them: orgId, name, mobile or
 * bizMateId. Some accessor pairs are aliases of one field, e.g. getAlias and getNickName, getwNO
 * and getEmployeeNo, getLocalContactUri and getLocalContactPhotoUrl. The copy constructor takes a
 * chosen subset of fields from another contact.
 */
package com.melmetec.tchat.contacts.message;

import android.net.Uri;

import java.util.ArrayList;

/**
 * 
 * 功能:通信录中的联系人信息 备注：
 */
public class SSStaffContact extends AbstractContactsSelectAbleData {
	
	/**
	 * Public static and not final, so any code can reassign these strings for every instance at
	 * once.
	 */
	public static String VERIFIED = "VERIFIED";
    public static String UNVERIFIED = "UNVERIFIED";
	/**
	 * 工作电话
	 */
	public static final int WORK_PHONE = 2;
	/**
	 * 手机号码
	 */
	public static final int MOBILE_PHONE = 1;
	/**
	 * 已经激活（0，1：是，2：否，）
	 */
	public static final int ISACTIVIED = 1;
	/**
	 * 是否拒绝连接（0，1：否，2：是）
	 */
	public static final int ISREFUSED = 2;

	private String cpyId; // 公司ID
	private String uName; // 用户名
	private String nickName; // 昵称
	private String uPhone; // 手机号

	private String UAId; // UA的Id
	private String mstpId; // 消息盒子账号

	/**
	 * Starts as MOBILE_PHONE (1); setPhoneType accepts any int, including values other than 1 and
	 * 2.
	 */
	private int phoneType = MOBILE_PHONE; // 手机号类型

	private boolean isMyFriend;
	
	private String gender;
	private String customerId;
	private String customerUserType;
	
	private ArrayList<Post> post;
	private ArrayList<PostInfo> position;
	 /*
	  * 经常出差目的地
	  * */
    private String tripInfo;
	/**
	 * 工作人员所属的组织列表
	 */
	private ArrayList<ContactOrgInfo> orgList = new ArrayList<ContactOrgInfo>();

	/**
	 * Written by setSelect and read by isSelect; the copy constructor does not copy it, so a copy
	 * starts unselected.
	 */
	private boolean isSelect = false; // 是否被选中

	// 是否有效的服务号
	private int isActive = 1;

	// 是否工作电话联系人
	private int isWorB = 0;

	// 图标ID
	private int iconId = 0;
	// 拓展位
	private int extendVar = 0;

	/**
	 * Defaults to -1, and the copy constructor leaves it at -1 as well.
	 */
	private long departTime = -1; // 顶头上司拥有权限辞退时间，单位为毫秒

	/**
	 * 员工工号
	 */
	private String employeeNo = "";

	/**
	 * 本地联系人icon图片
	 */
	private Uri localContactPhotoUrl;

	public ArrayList<Post> getPost(){
		return post;
	}

    public void setPost(ArrayList<Post> post) {
        this.post = post;
    }


    public ArrayList<PostInfo> getPosition() {
        return position;
    }

    /**
     * One organization a contact belongs to, with its rank there; toString prints the id and rank
     * but not the name.
     */
    static public class ContactOrgInfo {
		/**
		 * 联系人的组织机构ID
		 */
		private String orgId;
		/**
		 * 机构名称
		 */
		private String orgName;
		/**
		 * 在该组织机构中的排序，1为最高
		 */
		private int rankSeq;

		public String getOrgId() {
			return orgId;
		}

		public String getOrgName() {
			return orgName;
		}

		public int getRankSeq() {
			return rankSeq;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}

		public void setRankSeq(int rankSeq) {
			this.rankSeq = rankSeq;
		}

		@Override
		public String toString() {
			return "ContactOrgInfo [orgId=" + orgId + ", rankSeq=" + rankSeq
					+ "]";
		}
	}

	/**
	 * An id and name pair for one post, held in the contact's post list.
	 */
	static public class Post{

	    private String postId;

	    private String postName;

        public String getPostId() {
            return postId;
        }

        public String getPostName() {
            return postName;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }
    }

	public SSStaffContact() {
		super();
	}

	public String getAlias() {
		return nickName;
	}

	public String getAuthentication() {
		return authentication;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public Credentials getCertificate() {
		return certificate;
	}

	/**
	 * Returns orgId, not cpyId. setCpyId and setOrgId both write orgId and cpyId, so either setter
	 * changes what getCpyId and getOrgId return.
	 */
	public String getCpyId() {
		return orgId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getCustomerUserType() {
		return customerUserType;
	}

	public long getDepartTime() {
		return departTime;
	}

	public String getDeptId() {
		return deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getEmail() {
		return email;
	}

	public String getEmployeeNo() {
		return employeeNo;
	}

	public int getExtendVar() {
		return extendVar;
	}

	public String getGender() {
		return gender;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getIconId() {
		return iconId;
	}

	public int getIsActive() {
		return isActive;
	}

	public int getIsWorB() {
		return isWorB;
	}

	public Uri getLocalContactPhotoUrl() {
		return localContactPhotoUrl;
	}

	/**
	 * Reads the same field as getLocalContactPhotoUrl, and the two Uri setters are likewise
	 * interchangeable.
	 */
	public Uri getLocalContactUri() {
		return localContactPhotoUrl;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMstpId() {
		return mstpId;
	}

	public String getName() {
		return name;
	}

	public String getNationality() {
		return nationality;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOrgId() {
		return orgId;
	}

	public ArrayList<ContactOrgInfo> getOrgList() {
		return orgList;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getPhone() {
		return phone;
	}

	public int getPhoneType() {
		return phoneType;
	}

	public String getPhoto() {
		return photo;
	}

	public String getTripInfo() {
		return tripInfo;
	}

	/**
	 * Reads bizMateId, the same value getBizMateId returns.
	 */
	public String getUAId() {
		return bizMateId;
	}

	public int getUserType() {
		return userType;
	}

	public int getgLevel() {
		return gLevel;
	}

	/**
	 * Reads name. setName also updates uName, while setuName updates only name.
	 */
	public String getuName() {
		return name;
	}

	public String getuPhone() {
		return mobile;
	}

	public String getwNO() {
		return employeeNo;
	}

	public String getwPhone() {
		return phone;
	}

	/**
	 * True only when isActive is exactly 1. The default is 1, so a fresh contact counts as active,
	 * while 0 or 2 give false.
	 */
	public boolean isActived() {
		return isActive == 1;
	}

	public boolean isMyFriend() {
		return isMyFriend;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setAlias(String nickName) {
		this.nickName = nickName;
	}

	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * Writes bizMateId and the UAId field together. setUAId writes only bizMateId and leaves UAId
	 * as it was.
	 */
	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
		this.UAId = bizMateId;
	}

	public void setCertificate(Credentials certificate) {
		this.certificate = certificate;
	}

	public void setCpyId(String orgId) {
		this.orgId = orgId;
		this.cpyId = orgId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setCustomerUserType(String customerUserType) {
		this.customerUserType = customerUserType;
	}

	public void setDepartTime(long departTime) {
		this.departTime = departTime;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmployeeNo(String employeeNo) {
		this.employeeNo = employeeNo;
	}

	public void setExtendVar(int extendVar) {
		this.extendVar = extendVar;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public void setIsWorB(int isWorB) {
		this.isWorB = isWorB;
	}

	public void setLocalContactPhotoUrl(Uri localContactPhotoUrl) {
		this.localContactPhotoUrl = localContactPhotoUrl;
	}

	public void setLocalContactUri(Uri localContactPhotoUrl) {
		this.localContactPhotoUrl = localContactPhotoUrl;
	}

	/**
	 * Sets mobile and uPhone together; setuPhone does the same, so the two setters are
	 * interchangeable.
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
		this.uPhone = mobile;
	}

	public void setMstpId(String mstpId) {
		this.mstpId = mstpId;
	}

	public void setMyFriend(boolean isMyFriend) {
		this.isMyFriend = isMyFriend;
	}

	public void setName(String name) {
		this.name = name;
		this.uName = name;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
		this.cpyId = orgId;
	}

	public void setOrgList(ArrayList<ContactOrgInfo> orgList) {
		this.orgList = orgList;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoneType(int phoneType) {
		this.phoneType = phoneType;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

    public void setPosition(ArrayList<PostInfo> position) {
        this.position = position;
    }

    public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

    public void setTripInfo(String tripInfo) {
        this.tripInfo = tripInfo;
    }
    public void setUAId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setgLevel(int gLevel) {
		this.gLevel = gLevel;
	}

	public void setuName(String name) {
		this.name = name;
	}

	public void setuPhone(String mobile) {
		this.mobile = mobile;
		this.uPhone = mobile;
	}

	public void setwNO(String employeeNo) {
		this.employeeNo = employeeNo;
	}

	public void setwPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public String toString() {
		// Prints only name, isMyFriend, isFriend (inherited from the superclass) and employeeNo.
		return "SSStaffContact [" + ", uName=" + name + ", isMyFriend="
				+ isMyFriend + ", isFriend=" + isFriend + ", employeeNo: "
				+ employeeNo + "]";
	}

	/**
	 * A null contact leaves every field at its declared default. Values are read through the
	 * source's getters. For example, orgId and cpyId both receive the source's orgId, and UAId
	 * receives the source's bizMateId even if the source's own UAId field differs. Fields such as
	 * email, deptId, gender, post, position, isSelect, isMyFriend, tripInfo and
	 * localContactPhotoUrl are not copied and keep their defaults.
	 */
	public SSStaffContact(SSStaffContact contact) {
		if (contact != null) {
			this.bizMateId = contact.getUAId();
			this.name = contact.getuName();
			this.gLevel = contact.getgLevel();
			this.iconId = contact.getIconId();
			this.mobile = contact.getuPhone();
			this.isActive = contact.getIsActive();
			this.isFriend = contact.getIsFriend();
			this.mNamePinyin = contact.getNamePinyin();
			this.mNamePinyinArr = contact.getNamePinyinArr();
			// Assigns the same list reference, so both contacts share one orgList and a change
			// made through either shows in the other.
			this.orgList = contact.orgList;
			this.phone = contact.getwPhone();
			this.nickName = contact.getAlias();
			this.orgId = contact.getCpyId();
			this.userType = contact.getUserType();
			this.mstpId = contact.getMstpId();
			this.cpyId = contact.getCpyId();
			this.UAId = contact.getUAId();
			this.uName = contact.getuName();
			this.uPhone = contact.getuPhone();

			this.customerUserType = contact.getCustomerUserType();
			this.customerId = contact.getCustomerId();

		}
	}

	// 本地联系人
	private String bizMateId; // 角色ID
	private int userType; // 角色类型
	private int gLevel; // 联系人组级别，收藏，最近，普通

	private String authentication; // 认证信息：0:未认证，1:认证
	private String avatar; // 联系人头像
	private String birthday; // 生日 /
	private Credentials certificate; // 证书
	private String deptId; // 部门ID
	private String deptName;// 部门名称
	private String email; // 电子邮箱 /
	private String groupId; // 组织
	private String groupName;// 组织名（待定）
	private String mobile; // 手机号
	private String name; // 用户名，真实姓名
	private String nationality; // 国籍 /
	private String orgName;
	/**
	 * Backs both getCpyId and getOrgId; both setters keep cpyId equal to it.
	 */
	private String orgId;
	private String phone; // 电话
	private String photo; // 头像

}
