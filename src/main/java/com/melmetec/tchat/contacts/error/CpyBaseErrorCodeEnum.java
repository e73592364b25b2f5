/*
 * Maps numeric server error codes for company administration, departments and posts to localized
 * messages. Each constant holds an int code and the string that CPResourceUtil.getStringContent
 * returns for its resource key. The constructor sets both once, and getCode and getMsg read them.
 * ContactsErrorCodeManager adds every constant here to its combined list, after the public, friend
 * and group codes.
 */
package com.melmetec.tchat.contacts.error;

import com.melmetec.tchat.util.CPResourceUtil;

/**
 * Every constant's argument calls getStringContent, so all messages are fetched once, when this
 * enum class is first initialized. getMsg then returns that stored string and does not look it up
 * again.
 */
public enum CpyBaseErrorCodeEnum {
    /******************* 企业基础信息错误 *********************/
    ERR_GROUP_DO_NOT_SUPPORT_SPECIAL_CHAR(208, CPResourceUtil.getStringContent("scp_contact_no_support_for_expressions_or_special_characters")), //不支持表情或特殊字符
    /**
     * The constant declared just above uses code 208.
     * GroupErrorCodeEnum.ERR_GROUP_DO_NOT_SUPPORT_SPECIAL_CHAR uses the same code with a different
     * resource key, so the combined list in ContactsErrorCodeManager carries two entries numbered
     * 208.
     */
    ERR_GET_CPY_CREATER_EMPTY_ERROR(307, CPResourceUtil.getStringContent("scp_contact_getting_business_founder_information_is_empty")), //获取企业创建人信息为空
    ERR_GET_CPY_USER_COUNT_ERROR(308, CPResourceUtil.getStringContent("scp_contact_access_to_information_on_the_number_of_enterprises_is_empty")), //获取企业用户数信息为空
    ERR_CPY_MANAGER_RANGE_NAME_EXIST_ERROR(309, CPResourceUtil.getStringContent("scp_contact_administrator_hierarchical_name_exists")), //管理员分级名已存在
    ERR_CPY_VIEW_STATUS_NOT_EXIST(310, CPResourceUtil.getStringContent("scp_contact_status_does_not_exist")), //可见性状态不存在
    ERR_CPY_MSG_STATUS_NOT_EXIST(311, CPResourceUtil.getStringContent("scp_contact_no_disturbance_free_state_exists")), //免打扰状态不存在
    ERR_CPY_COMPANYINFO_REPETITION(312, CPResourceUtil.getStringContent("scp_contact_enterprise_information_repetition")), //企业信息重复
    ERR_CPY_IS_NOT_MANAGER(313, CPResourceUtil.getStringContent("scp_contact_does_not_have_administrator_privileges")), //没有管理员权限
    ERR_CPY_BASEINFO_NO_EXIST(314, CPResourceUtil.getStringContent("scp_contact_enterprise_information_does_not_exist")), //企业信息不存在
    ERR_CPY_MANAGER_DEPTINFO_NOT_EXIST(315, CPResourceUtil.getStringContent("scp_contact_administrator_department_information_is_empty")), //管理员部门信息为空
    ERR_CPY_PWD_ERROR(316, CPResourceUtil.getStringContent("scp_contact_system_administrator_password_error")), //系统管理员密码错误
    ERR_MANAGER_CPYINFO_NOT_EXIST(317, CPResourceUtil.getStringContent("scp_contact_query_administrator_managing")), //查询管理员管理企业信息为空
    ERR_MANAGER_NOT_EXIST(318, CPResourceUtil.getStringContent("scp_contact_query_hierarchical_management")), //查询分级管理员为空
    ERR_ADD_MANAGER(319, CPResourceUtil.getStringContent("scp_contact_increasing_information_abnormality")), //增加管理员信息异常
    ERR_SOME_USER_NOT_BELONG_CPY(320, CPResourceUtil.getStringContent("scp_contact_people_applying_for_roles")), //申请角色，部分人员不属于企业人员
    ERR_CPY_FUNCTIONLIMITINFO_NO_EXIST(321, CPResourceUtil.getStringContent("scp_contact_privilege_list_information_is_empty")), //权限列表信息为空
    ERR_ADD_ROLE(322, CPResourceUtil.getStringContent("scp_contact_failed_to_add_custom_role_information")), //增加自定义角色信息失败
    ERR_CPY_ROLE_NO_CHANGE(324, CPResourceUtil.getStringContent("scp_contact_modified_in_the_enterprise")), //企业修改角色时，角色类型服务端不允许修改
    ERR_CPY_FUNCTION_NO_CHANGE(325, CPResourceUtil.getStringContent("scp_contact_server_does_not_have_permission_to_modify")), //企业修改角色时，角色权限服务端不允许修改
    ERR_GET_CPY_INFO_EMPTY(343, CPResourceUtil.getStringContent("scp_contact_access_to_enterprise_information_is_empty")), //获取企业信息为空
    ERR_MANAGE_RANGE_ID_NO_EXIST(345, CPResourceUtil.getStringContent("scp_contact_hierarchical_administrator_scope")), //分级管理员范围id不存在
    ERR_MANAGE_GROUP_INFO_NO_EXIST(346, CPResourceUtil.getStringContent("scp_contact_administrator_group_information_does_not_exist")), //管理员分组信息不存在
    ERR_CPY_ROLENAME_NO_EXIST(347, CPResourceUtil.getStringContent("scp_contact_role_name_exists")), //自定义角色名已存在
    ERR_CPY_USER_NO_EXIST(348, CPResourceUtil.getStringContent("scp_contact_enterprise_personnel_do_not_exist")), //企业人员不存在
    ERR_CAN_NOT_DEL_CPY_CREATER(350, CPResourceUtil.getStringContent("scp_contact_unable_to_delete_enterprise_creator")), //企业创建人不能删除
    ERR_APP_OS_NAME_ERR(352, CPResourceUtil.getStringContent("scp_contact_app_application_platform_name_error")), //app应用平台名称错误
    ERR_COLLECTFILE_EXIST(353, CPResourceUtil.getStringContent("scp_contact_collected_documents_already_exist")), //收藏的文件已经存在
    ERR_APP_OS_VERSION_INFO_EXIST_ERR(354, CPResourceUtil.getStringContent("scp_contact_app_version_information_already_exists")), //app版本信息已经存在
    ERR_SET_MSG_STATUS_ERR(357, CPResourceUtil.getStringContent("scp_contact_interruption_was_unsuccessful")), //设置免打扰不成功
    ERR_ACTIVE_CODE_IS_NOT_EXIST(359, CPResourceUtil.getStringContent("scp_contact_invitation_code_does_not_exist")), //邀请码不存在

    /**
     * From here the codes drop back below those above: 355, then 341, 342, 344 and 356. values()
     * and ordinal() follow this declaration order, not the numbers, so finding a constant by
     * number means comparing getCode() rather than relying on its position.
     */
    ERR_CPY_MANAGER_AUTH_NOT_ENOUGH(355, CPResourceUtil.getStringContent("scp_contact_administrator_inadequate_privileges")), //管理员修改角色时，操作的角色权限高于自己
    ERR_CPY_VALIDATE_TOPMANAGER_ERROR(341, CPResourceUtil.getStringContent("scp_contact_verify_top_managers_fail")), //校验顶级管理员失败
    ERR_GET_USER_IN_CPY_STATUS_EMPTY_ERROR(342, CPResourceUtil.getStringContent("scp_contact_get_empty_enterprise_status_for_users")), //获取企业用户在企业中的状态为空
    ERR_MANAGER_NO_MANAGE_FUNCTION_ERROR(344, CPResourceUtil.getStringContent("scp_contact_administrator_cannot_manage_request_department")), //当前管理员的角色无权请求部门的管理功能
    ERR_USER_NOT_ACTIVED_ERR(356, CPResourceUtil.getStringContent("scp_contact_user_not_activated")), //用户未被激活

    /******************** 部门操作错误 ******************/
    ERR_CPY_PARENT_DEPT_ID_NOT_EXIST(326, CPResourceUtil.getStringContent("scp_contact_parent_sector_id_does_not_exist")), //上级部门id不存在
    ERR_DEPTNAME_DUPLICATE(327, CPResourceUtil.getStringContent("scp_contact_duplication_of_department_names")), //部门重名
    ERR_CPY_CAN_NOT_GET_DEPT_ID(328, CPResourceUtil.getStringContent("scp_contact_the_acquisition_department_id_is_empty")), //获取部门id为空
    ERR_CPY_PARENTDEPTID_CANNOTSAMEWITH_CHILDDEPTID(329, CPResourceUtil.getStringContent("scp_contact_the_child_department_id")), //父与子部门id不能相同
    ERR_CPY_DEPT_NO_EXIST(330, CPResourceUtil.getStringContent("scp_contact_departments_do_not_exist")), //部门不存在
    ERR_CPY_DEPT_HAS_CHILD_DEPT(331, CPResourceUtil.getStringContent("scp_contact_subdivisions_that_cannot_be_deleted")), //有子部门不能删除
    ERR_CPY_USER_NOT_EXIST_IN_ORGANIZATION(332, CPResourceUtil.getStringContent("scp_contact_users_are_not_in_the_department")), //用户不在部门
    ERR_CPY_MANAGE_DEPT_NOT_EXIST(333, CPResourceUtil.getStringContent("scp_contact_administrator_without_management_department")), //管理员无此管理部门
    /******************* 岗位操作错误 ******************/
    ERR_CPY_POST_NOT_EXIST(334, CPResourceUtil.getStringContent("scp_contact_no_position_exists")), //岗位不存在
    /**
     * The two post codes are not adjacent. 349 falls between 348 and 350, which are declared in
     * the earlier block.
     */
    ERR_CPY_POST_NAME_EXIST(349, CPResourceUtil.getStringContent("scp_contact_duplication_of_job_titles")), //岗位重名

    ERR_CAN_NOT_DEFAULT_POST_NAME(351, CPResourceUtil.getStringContent("scp_contact_cannotccreate_a_position_named_employee")), //不能创建名为员工的岗位
    ERR_CAN_NOT_DELETE_CONTACT_IN_APP(363, CPResourceUtil.getStringContent("scp_contact_please_set_up_a_forwarder")), //请先设置转发人
    ERR_USER_WORKNUMBER_DUPLICATE(365, CPResourceUtil.getStringContent("scp_contact_duplicate_work_number")), //工号重复
    ERR_CPY_USER_APPLICATION_APPROVED(400, CPResourceUtil.getStringContent("scp_contact_approved_by_other_administrators")), //审批状态不处于待审批状态  被其他管理员审批
    /**
     * These six constants build their resource key from the code itself, as error_ followed by the
     * number.
     */
    ERR_OPERATION_80116707(80116707, CPResourceUtil.getStringContent("error_80116707")),
    ERR_OPERATION_80116105(80116105, CPResourceUtil.getStringContent("error_80116105")),
    ERR_OPERATION_80116102(80116102, CPResourceUtil.getStringContent("error_80116102")),
    ERR_OPERATION_80116501(80116501, CPResourceUtil.getStringContent("error_80116501")),
    /**
     * Code 80117600 is also used by FriendErrorCodeEnum.ERR_CONNS_USER_NO_PERMISSION, which reads
     * its text from the key scp_contact_80117600 instead. The combined list therefore holds two
     * entries with this number and possibly different messages.
     */
    ERR_OPERATION_80117600(80117600, CPResourceUtil.getStringContent("error_80117600")),
    ERR_OPERATION_80121010(80121010, CPResourceUtil.getStringContent("error_80121010")),
    //申请人已经是企业用户
    ERR_CPY_USER_APPLICATION_EXIST(401, CPResourceUtil.getStringContent("scp_contact_applicant_is_already_an_enterprise_user")),;


    /**
     * Holds the looked-up text, not the resource key. Only the constructor below assigns it, and
     * no method in this enum changes it afterwards.
     */
    private String msg;
    private int code;

    /**
     * Parameters arrive as (code, msg), matching the argument order in every constant declaration
     * above.
     */
    private CpyBaseErrorCodeEnum(int code, String msg) {
        this.msg = msg;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the text captured at class initialization, so it reflects the resource lookup made
     * at that moment.
     */
    public String getMsg() {
        return msg;
    }


}
