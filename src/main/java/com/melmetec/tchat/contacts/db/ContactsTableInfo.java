/*
 * Holds string constants that name local tables and their columns, covering contacts, companies,
 * organizations, role sets, discussion groups and their members, version counters and owned
 * permissions. Each nested class covers one table: its TABLE constant is the table name and every
 * other constant is a column name. The class has no logic, so each value is just a fixed string.
 * Changing one changes the name that every user of that constant reads or writes.
 */
package com.melmetec.tchat.contacts.db;

/**
 * Only the nested static classes carry values; the outer class declares no fields, so an instance
 * of it holds nothing.
 */
public class ContactsTableInfo {

	public ContactsTableInfo() {
	}
	
	/**
	 * Contacts table columns. Spellings mix snake_case (user_name, work_tel) and camelCase
	 * (iconId, rankSeq), so copy each value as written rather than deriving it from the constant's
	 * name.
	 */
	public static class TableContacts {
		public static final String TABLE = "table_contacts";
	    // 联系人表字段
		public static final String USER_NAME = "user_name";
		public static final String WORK_TEL = "work_tel"; 
		public static final String WORK_NO = "work_no";
		public static final String PINYIN = "pinyin";
		public static final String DEPARTMENT_ID = "department_id";
		
		public static final String POST_NAME = "post_name";
		public static final String ROLE_LIST = "role_list"; //role_list
		public static final String ICON_ID = "iconId";
		public static final String UAID = "uaid";
		public static final String COMPANY_ID = "companyId";
		public static final String PYSX = "pysx";
		
		/**
		 * IS_MYFRIEND and IS_FRIEND name two separate columns, "is_myfriend" and "is_friend", and
		 * cannot stand in for each other.
		 */
		public static final String IS_MYFRIEND = "is_myfriend";
		public static final String IS_FRIEND = "is_friend";
		/**
		 * The constant is called RANK_REQ but its value is "rankSeq", and the value is what
		 * reaches the table.
		 */
		public static final String RANK_REQ = "rankSeq";
		
		public static final String CUSTOM_INFO = "custom_info";
		public static final String PHONE_NUM = "phone_num";
		
		/**
		 * WORK_NUMBER ("work_number") is a different column from WORK_NO ("work_no") above.
		 */
		public static final String WORK_NUMBER = "work_number";
		public static final String WORK_EMAIL = "work_email";
		public static final String SEX = "sex";
		
		public static final String NICKNAME = "nickName";
		public static final String POST_ID = "postId";
		public static final String WB_STATUS = "wb_status";
		
		public static final String ORG_ID = "orgId";
		
		public static final String BIRTHDAY = "birthday";
		public static final String GROUP_LEVEL = "group_level";
		/**
		 * Same string "isActive" as TableCompanyInfo.IS_ACTIVE, but each names a column in its own
		 * table.
		 */
		public static final String IS_ACTIVE= "isActive";
		
		//备用字段
		public static final String EXT0 = "ext0";
		/**
		 * Spare columns ext0 to ext5. Other tables here declare their own spare sets, ending at
		 * ext2, ext3, ext4 or ext5 depending on the table.
		 */
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
		public static final String EXT3 = "ext3";
		public static final String EXT4 = "ext4";
		public static final String EXT5 = "ext5";
	}
	
	/**
	 * Version table for contact data. DisGroupTableVersions further down uses the same three
	 * column names under its own table name, table_versions_disgroup.
	 */
	public static class TableVersions {
		public static final String TABLE = "table_versions_contacts";
		
		public static final String COMPANY_ID = "companyId";
		/**
		 * The stored column names are "type" and "version", not VERSION_TYPE or VERSION_VALUE.
		 */
		public static final String VERSION_TYPE = "type";
		public static final String VERSION_VALUE = "version";
		
		public static final String EXT0 = "ext0";
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
	}
	
	/**
	 * Company summary table. It and TableCompanyDetailInfo store overlapping fields under
	 * different spellings, for example logo_url here against logoUrl there, and is_full_address
	 * against isFullAddress.
	 */
	public static class TableCompanyInfo{
		public static final String TABLE="table_company";
		
		public static final String COMPANY_ID = "companyId";
		public static final String COMPANY_NAME = "companyName";
		/**
		 * COMPANY_USER_UAID maps to "icreater_user_uaid", with the leading i, while the detail
		 * table's creator column is "createUserUaid".
		 */
		public static final String COMPANY_USER_UAID = "icreater_user_uaid";
		public static final String CREATER_USER_NAME = "creater_user_name";
		public static final String IS_FULL_ADDRESS = "is_full_address";
		public static final String LOGO_URL = "logo_url";
		public static final String SUMMARY="summary";
		public static final String COMPANY_EMP_NUM="company_employee_num";
		public static final String IS_COMPANY_MGR="is_company_mgr";
		
		public static final String CPYTYPE="cpytype";
		public static final String INDUSTRYTYPE="industrytype";
		public static final String HOMEPAGEURL="homepageurl";
		public static final String IS_ACTIVE="isActive";
		/**
		 * COMPANY_GID is the lowercase "gid", unlike the "gId" used by the group tables.
		 */
		public static final String COMPANY_GID="gid";
		
		//备用字段
		public static final String EXT0 = "ext0";
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
		public static final String EXT3 = "ext3";
		public static final String EXT4 = "ext4";
	}
	
	/**
	 * Company detail table. Most columns are camelCase, but city_name, prov_name, legal_name,
	 * legal_phone, cpy_license and cpy_prod_list are snake_case.
	 */
	public static class TableCompanyDetailInfo{
		public static final String TABLE="table_company_detail";
		
		public static final String COMPANY_ID = "companyId";
		public static final String COMPANY_TYPE = "companyType";
		public static final String COMPANY_NAME = "companyName";
		public static final String LOGO_URL = "logoUrl";
		public static final String SUMMARY="summary";
		public static final String COMPANY_USER_COUNT="companyUserCount";
		public static final String COMPANY_STATUS="companyStatus";
		public static final String CONTACT_LIST="contactList";
		
		public static final String CITY_NAME = "city_name";
		public static final String PROV_NAME = "prov_name";
		public static final String HOMEPAGE_URL = "homepageUrl";
		public static final String USCC = "uscc";
		public static final String LEGAL_NAME = "legal_name";
		public static final String LEGAL_PHONE = "legal_phone";
		public static final String COMPANY_PHONE = "companyPhone";
		public static final String CREATER_USER_NAME = "createrUserName";
		public static final String CREATER_USER_PHONE = "createrUserPhone";
		public static final String CPY_LICENSE = "cpy_license";
		public static final String COMPANY_EMAIL = "companyEmail";
		public static final String COMPANY_ADDR = "companyAddr";
		public static final String CREATE_USER_UAID = "createUserUaid";
		public static final String INDUSTRY_TYPE = "industryType";
		public static final String IS_FULL_ADDRESS = "isFullAddress";
		public static final String CPY_PROD_LIST = "cpy_prod_list";
		public static final String COMPANY_LABEL_LIST = "companyLabelList";
		
		//备用字段
		public static final String EXT0 = "ext0";
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
		public static final String EXT3 = "ext3";
		public static final String EXT4 = "ext4";
	}
	
	/**
	 * 联系人申请、删除表
	 *
	 */
	public static final class TableContactMessage
	{
		public static final String TABLE = "table_contact_message";
		/**
		 * The company column here is "cpyId", not the "companyId" most tables use;
		 * TableDiscussOperation also uses "cpyId".
		 */
		public static final String COMPANY_ID = "cpyId";
		public static final String OPERATIONID = "optId";
		public static final String BUSINESSTYPE ="businessType";
		public static final String FRIENDID = "friendId";
		public static final String CONTENT = "content";
		public static final String RESULT = "result";
		/**
		 * CREATETIME is stored as "time" here, whereas TableDiscussOperation's CREATETIME is
		 * "createtime".
		 */
		public static final String CREATETIME = "time";
		public static final String TITLE = "title";
		
		
		//备用字段
		public static final String EXT0 = "ext0";
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
		public static final String EXT3 = "ext3";
		public static final String EXT4 = "ext4";
		public static final String EXT5 = "ext5";
	}
	
	public static class TableOrgList {
		public static final String TABLE = "table_orgs";
		
		public static final String COMPANY_ID = "companyId";
		public static final String ORG_ID = "orgId";
		public static final String PARENT_ID = "parentId";
		public static final String ORG_NAME = "orgName";
		public static final String TYPE = "type";
		public static final String PEOPLE = "people";
		/**
		 * CHILDRENS maps to the exact string "childerns"; queries must use the constant or that
		 * same spelling.
		 */
		public static final String CHILDRENS = "childerns";
		
		//备用字段
		public static final String EXT0 = "ext0";
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
	}
	
	public static class TableRoleSets {
		public static final String TABLE = "table_rolesets";
		
		public static final String COMPANY_ID = "companyId";
		public static final String ROLE_SETS_ID = "roleSetsId";
		public static final String ROLE_SETS_NAME = "roleSetsName";
		
		//备用字段
		public static final String EXT0 = "ext0";
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
	}
	
	public static final class TableDiscussOperation
	{
		/**
		 * Discussion-operation table. Like TableContactMessage, it keys the company as "cpyId",
		 * and its operator column uses the mixed-case "optUAId".
		 */
		public static final String TABLE = "table_discuss_operation";
		public static final String COMPANY_ID = "cpyId";
		public static final String OPTUAID = "optUAId";
		public static final String ACTIONTYPE ="actiontype";
		public static final String GID = "gId";
		public static final String GNAME = "gName";
		public static final String CONTENT = "content";
		public static final String CONTENTDESC = "contentdesc";
		public static final String MSGFROMTYPE = "msgfromtype";
		public static final String RESULT = "result";
		public static final String CREATETIME = "createtime";
		
		
		//备用字段
		public static final String EXT0 = "ext0";
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
		public static final String EXT3 = "ext3";
		public static final String EXT4 = "ext4";
		public static final String EXT5 = "ext5";
	}
	
	
	
	/**
	 * 
	 * 联系人群组表
	 */
	public static final class TableGroup {
		public static final String TABLE = "table_group";
		
		public static final String GID = "gId";
		public static final String PARENTGID = "parentGId";
		public static final String SEARCHKEY = "searchKey";
		
		//备用字段
		public static final String EXT0 = "ext0";
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
		public static final String EXT3 = "ext3";
		public static final String EXT4 = "ext4";
		public static final String EXT5 = "ext5";
	}
	
	/**
	 * 
	 * 联系人群组成员表
	 */
	public static final class TableMember {
		public static final String TABLE = "table_member";
		
		/**
		 * TableMember spells the user column "UAId", whereas TableContacts and TableGroupMembers
		 * use "uaid".
		 */
		public static final String UAID = "UAId";
		public static final String GID = "gId";
		public static final String SEARCHKEY = "searchKey";
		
		//备用字段
		public static final String EXT0 = "ext0";
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
		public static final String EXT3 = "ext3";
		public static final String EXT4 = "ext4";
		public static final String EXT5 = "ext5";
	}
	
	/**
	 * 讨论组   
	 *
	 */
	public static class TableGroups {
		/**
		 * The group key string "gId" is shared by TableGroup, TableMember, TableGroupDetail and
		 * TableGroupMembers as well as this table.
		 */
		public static final String TABLE = "table_groups";
		
		public static final String GROUP_ID = "gId";
		public static final String MSTP_GID = "mstpGId";
		public static final String GROUP_NAME = "gName";
		public static final String GROUP_TYPE = "gType";
		public static final String COMPANY_ID = "companyId";
		public static final String GUSER_NUM = "gUserNum";
		public static final String GUSER_VERSION = "gUserVersion";
		
		/**
		 * NEED_NOTIFY is stored under "gMsgType"; the value, not the constant name, is the column.
		 */
		public static final String NEED_NOTIFY = "gMsgType";
		public static final String DISTYPE = "disType";
		public static final String EXT_INFO = "extInfo";
		
		//备用字段
		public static final String EXT0 = "ext0";
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
		public static final String EXT3 = "ext3";
		public static final String EXT4 = "ext4";
		public static final String EXT5 = "ext5";
	}
	
	/**
	 * 讨论组详情
	 *
	 */
	public static class TableGroupDetail {
		public static final String TABLE = "table_group_detail";
		
		public static final String GROUP_ID = "gId";
		public static final String GROUP_CREATER_ID = "gCreateUAID";
		public static final String GROUP_NOTICE = "gAncment";
		public static final String CREATER_DATE = "gCrtDate";
		public static final String CREATER_COMPANY_ID = "gCrtCpyId";
		/**
		 * GROUP_LEVEL here is "gLevel", while TableContacts.GROUP_LEVEL is "group_level".
		 */
		public static final String GROUP_LEVEL = "gLevel";
		public static final String EXT_INFO = "extInfo";
		
		//备用字段
		public static final String EXT0 = "ext0";
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
	}
	
	/**
	 * 讨论组成员
	 *
	 */
	public static class TableGroupMembers {
		public static final String TABLE = "table_group_members";
		
		public static final String GROUP_ID = "gId";
		public static final String UAID = "uaid";
		public static final String DISLEVEL = "disLevel";
		/**
		 * IS_FORBADE maps to "isSilc" and IS_GROUP_MGR to "isGMgr"; neither column name follows
		 * its constant's name.
		 */
		public static final String IS_FORBADE = "isSilc";
		public static final String IS_GROUP_MGR = "isGMgr";
		public static final String GROUP_USER_NAME = "gUName";
		
		//备用字段
		public static final String EXT0 = "ext0";
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
		public static final String EXT3 = "ext3";
	}
	
	

	/**
	 * 群组显示昵称表
	 */
	public static final class TableGroupShowNickname {
		
		/**
		 * Unlike the other group tables, this one keys the group as "groupId" rather than "gId".
		 */
		public static final String TABLE = "table_group_show_nickname";
		
		//群组id
		public static final String GROUP_ID = "groupId";
		//用户所在comanyId
		public static final String COMPANY_ID = "companyId";
		//是否显示Nickname
		public static final String IS_SHOW = "isShow";
		
		//备用字段
		public static final String EXT0 = "ext0";
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
	}
	
	public static class DisGroupTableVersions {
		/**
		 * Column names match TableVersions exactly; only the TABLE value differs.
		 */
		public static final String TABLE = "table_versions_disgroup";
		
		public static final String COMPANY_ID = "companyId";
		public static final String VERSION_TYPE = "type";
		public static final String VERSION_VALUE = "version";
		
		public static final String EXT0 = "ext0";
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
	}
	
	public static class TableOwnedAuth {
		public static final String TABLE = "table_owned_auth";
		
		public static final String COMPANY_ID = "companyId";
		public static final String AUTH_ID = "authId";
		public static final String AUTH_MARK = "authMark";
		public static final String AUTH_NAME = "authName";
		public static final String AUTH_SET_NAME = "authSetName";
		public static final String APP_ID = "appId";
		public static final String TYPE_ID = "typeId";
		
		/**
		 * AUTH_CODE_LIST names a single column, "authCodeList", separate from the per-permission
		 * authId and authMark columns.
		 */
		public static final String AUTH_CODE_LIST = "authCodeList";
		
		public static final String EXT0 = "ext0";
		public static final String EXT1 = "ext1";
		public static final String EXT2 = "ext2";
	}
}
