/*
 * Shared constants for the app live here: string keys, numeric operation codes, and success and
 * failure results in both int and string form. Nested classes hold byte role codes, short bill
 * status codes and int index types. DbHelperDss builds its role filter from the RoleType values.
 */
package com.melmetec.dss.config;

/**
 * 定义数字化系统的常量，常量定义列表如下： 1、结果
 * 2、RoleType 用户角色
 */
public class DssConst {

	/**
	 * Each key's value is its constant name in lower case, except KEY_IS_APPROVAL_DETAIL_TYPE,
	 * whose value leaves out "detail".
	 */
	public static final String INTENT_KEY = "intent_key";

	public static final String KEY_POSITION = "key_position";

	public static final String KEY_USER_ID = "key_user_id";
	public static final String KEY_ROLE_TYPE = "key_role_type";
	public static final String KEY_MODIFY = "key_modify";
	public static final String KEY_BILL_MODIFY_ID = "key_bill_modify_id";
	public static final String KEY_FROM = "key_from";

	public static final String KEY_DETAIL_INFO = "key_detail_info";
	public static final String KEY_DETAIL_TYPE = "key_detail_type";
	public static final String KEY_DETAIL_STATUS = "key_detail_status";
	public static final String KEY_BILL_AMOUNT = "key_bill_amount";
	public static final String KEY_BILL_ACCOUNT = "key_bill_account";
	public static final String KEY_DETAIL_BILLID = "key_detail_billid";
	public static final String KEY_IS_APPROVAL = "key_is_approval";

	public static final String KEY_IS_APPROVAL_DETAIL_TYPE = "key_is_approval_type";
	public static final String KEY_AUTO_LOGIN = "key_auto_login";

	/**
	 * Operation codes run from 0 to 6 with no gaps, so each code stands for exactly one operation.
	 */
	public static final int KEY_ADD_USER = 0;
	public static final int KEY_DELETE_USER = 1;
	public static final int KEY_MODIFY_USER = 2;
	public static final int KEY_DELETE_FORM = 3;
	public static final int KEY_DELETE_ALL_FORM = 4;
	public static final int KEY_UNLOCK_USER = 5;
	public static final int KEY_RESET_USER = 6;

	/**
	 * This byte default sits outside the zero-or-higher range that the other codes use.
	 */
	public static final byte DEFAULLT_BILLTYPE = -1;

	/**
	 * 从多选列表页进入详情页
	 */
	public static final int FROM_SELECT = 153;

	/**
	 * These two are not final, so unlike the constants around them they can be reassigned at
	 * runtime.
	 */
	public static String SM2_ZUSERID = "1234567812345678";
	public static String SM2_ZUSERIDVERIFY = "1234567812345678";

	/**
	 * The int results match the string results below: 0 goes with "0" and -1 goes with "-1".
	 */
	public static final int RET_SUCCESS = 0;

	public static final int RET_FAIL = -1;

	public static final String RESULT_SUCCESS = "0";
	public static final String RESULT_FAIL = "-1";

	/**
	 * A successful login has two result strings, "0" and "1", so a caller that checks only "0"
	 * misses the default variant.
	 */
	public static final String RESULT_LOGIN_SUCCESS = "0";
	public static final String RESULT_LOGIN_SUCCESS_DEFAULT = "1";

	/**
	 * This has the same value as RESULT_FAIL, so the two strings can't be told apart by value.
	 */
	public static final String RESULT_ISUE_FORM_FAIL = "-1";

	// 本地申请用户信息key
	public static final String KEY_LOCAL_APPLY_USER_LIST = "key_local_apply_user_list";
	public static final String KEY_LOCAL_APPLY_LOGIN = "key_local_apply_login";
	public static final String KEY_LOCAL_APPLY_LOGIN_PWD = "key_local_apply_login_pwd";
	public static final String KEY_LOCAL_APPLY_LOGIN_ID = "key_local_apply_login_id";
	public static final String KEY_LOCAL_APPLY_BILLID = "key_local_apply_billid";

	/**
	 * 角色类型定义
	 */
	public static class RoleType {
		/**
		 * Role codes are bytes. DbHelperDss.getWhere has a case for APPLY, APPROVAL and AUTHOR, so
		 * TYPE_MANAGER gets only the machine filter and no user filter.
		 */
		public static final byte TYPE_MANAGER = 0;
		public static final byte TYPE_APPLY = 1;
		public static final byte TYPE_APPROVAL = 2;
		public static final byte TYPE_AUTHOR = 3;
	}

	// 票据状态
	public static class ApprovalStatus {
		/**
		 * Status codes are shorts. Values 4 to 7 are the _LOCAL forms of approval, author,
		 * calculate and refused, in that order, and 8 marks completed clearing.
		 */
		public static final short STATUS_REFUSED = 0;
		public static final short STATUS_APPROVAL = 1;
		public static final short STATUS_AUTHOR = 2;
		public static final short STATUS_CACULATE = 3;
		public static final short STATUS_APPROVAL_LOCAL = 4;
		public static final short STATUS_AUTHOR_LOCAL = 5;
		public static final short STATUS_CACULATE_LOCAL = 6;

		public static final short STATUS_REFUSED_LOCAL = 7;
		/** 已清算 */
		public static final short STATUS_CALCULATE_COMPLETE = 8;
	}

	// 索引类型
	public static class IndexType {
		/**
		 * Index types are consecutive ints starting at 0.
		 */
		public static final int TYPE_DSS = 0;
		public static final int TYPE_NET = 1;
		public static final int TYPE_VERIFY = 2;
	}
}
