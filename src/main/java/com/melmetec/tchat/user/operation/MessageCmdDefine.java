/*
 * Holds the command strings that name requests sent out and pushes received. Every *_RESULT
 * constant is assigned from its *_REQUEST partner, so a request and its reply carry the identical
 * string and the REQUEST/RESULT split exists only in the Java names. Above the receive-section
 * marker the constants come in such pairs, apart from a few single ones. Below it are single push
 * names in a different naming form: lowercase prefixes joined by an underscore or a dot.
 */
package com.melmetec.tchat.user.operation;

/**
 * Only static final Strings set from constant expressions, with no methods or instances. Java
 * copies such values into the classes that read them when those classes are compiled, so changing
 * a value here needs those callers rebuilt too.
 */
public class MessageCmdDefine {
    /**
     * For this pair the value is the constant name without the _REQUEST suffix; the entries below
     * where that does not hold are noted at their own lines.
     */
    public static final String MSG_CMD_REGIST_REQUEST = "MSG_CMD_REGIST";   //用户注册
    /**
     * Assigned from the request constant rather than a second literal, so editing a request value
     * also changes its result value; every _RESULT below follows the same pattern.
     */
    public static final String MSG_CMD_REGIST_RESULT = MSG_CMD_REGIST_REQUEST;
    public static final String MSG_CMD_UPPUBACCOUNT_REQUEST = "MSG_CMD_UPPUBACCOUNT";          //上传公钥账号
    public static final String MSG_CMD_UPPUBACCOUNT_RESULT = MSG_CMD_UPPUBACCOUNT_REQUEST;
    public static final String MSG_CMD_LOGIN_REQUEST = "MSG_CMD_LOGIN";                        //登录
    public static final String MSG_CMD_LOGIN_RESULT = MSG_CMD_LOGIN_REQUEST;
    /**
     * The value reads BY_LOGIN where the constant name reads LOGIN_BY, so code that builds or
     * compares this command as text must use the value's word order.
     */
    public static final String MSG_CMD_LOGIN_BY_VCODE_REQUEST = "MSG_CMD_BY_LOGIN_VCODE";      //验证码登录
    public static final String MSG_CMD_LOGIN_BY_VCODE_RESULT = MSG_CMD_LOGIN_BY_VCODE_REQUEST;
    public static final String MSG_CMD_LOGOUT_REQUEST = "MSG_CMD_LOGOUT";                //退出登录
    public static final String MSG_CMD_LOGOUT_RESULT = MSG_CMD_LOGOUT_REQUEST;
    public static final String MSG_CMD_EXTEND_TOKEN_REQUEST = "MSG_CMD_EXTEND_TOKEN";    //token延期
    public static final String MSG_CMD_EXTEND_TOKEN_RESULT = MSG_CMD_EXTEND_TOKEN_REQUEST;
    public static final String MSG_CMD_BIND_REQUEST = "MSG_CMD_BIND";                    //设备绑定
    public static final String MSG_CMD_BIND_RESULT = MSG_CMD_BIND_REQUEST;
    public static final String MSG_CMD_UPLOAD_PUBLICKEY_REQUEST = "MSG_CMD_UPLOAD_PUBLICKEY";                    //上传公钥
    public static final String MSG_CMD_UPLOAD_PUBLICKEY_RESULT = MSG_CMD_UPLOAD_PUBLICKEY_REQUEST;
    /**
     * This value and MSG_CMD_DOWNLOADPRIKEY two lines down are separate strings that never compare
     * equal, even though their names are close.
     */
    public static final String MSG_CMD_DOWNLOAD_PRIVATEKEY_REQUEST = "MSG_CMD_DOWNLOAD_PRIVATEKEY";    //获取私钥对称密钥
    public static final String MSG_CMD_DOWNLOAD_PRIVATEKEY_RESULT = MSG_CMD_DOWNLOAD_PRIVATEKEY_REQUEST;
    /**
     * Has no description of its own; it stays distinct from the private-key command above, so the
     * two can be told apart when matched.
     */
    public static final String MSG_CMD_DOWNLOADPRIKEY_REQUEST = "MSG_CMD_DOWNLOADPRIKEY";
    public static final String MSG_CMD_DOWNLOADPRIKEY_RESULT = MSG_CMD_DOWNLOADPRIKEY_REQUEST;
    public static final String MSG_CMD_DOWNPUBACCOUNT_REQUEST = "MSG_CMD_DOWNPUBACCOUNT";        //下载公钥列表
    public static final String MSG_CMD_DOWNPUBACCOUNT_RESULT = MSG_CMD_DOWNPUBACCOUNT_REQUEST;
    public static final String MSG_CMD_COLLECT_DATA_REQUEST = "MSG_CMD_COLLECT_DATA";                //收集日志
    public static final String MSG_CMD_COLLECT_DATA_RESULT = MSG_CMD_COLLECT_DATA_REQUEST;
    public static final String MSG_CMD_CHECK_VERSION_REQUEST = "MSG_CMD_CHECK_VERSION";            //版本检测
    public static final String MSG_CMD_CHECK_VERSION_RESULT = MSG_CMD_CHECK_VERSION_REQUEST;
    public static final String MSG_CMD_GET_VERSION_DETAIL_REQUEST = "MSG_CMD_GET_VERSION_DETAIL";  //获取版本详情
    public static final String MSG_CMD_GET_VERSION_DETAIL_RESULT = MSG_CMD_GET_VERSION_DETAIL_REQUEST;
    public static final String MSG_CMD_LOGIN4YQT_REQUEST = "MSG_CMD_LOGIN4YQT";            	//融合客户端登录请求协议
    public static final String MSG_CMD_LOGIN4YQT_RESULT = MSG_CMD_LOGIN4YQT_REQUEST;

    public static final String MSG_CMD_GET_ID_TOKEN_REQUEST = "MSG_CMD_GET_ID_TOKEN";                    //获取登录前使用的登录授权码
    public static final String MSG_CMD_GET_ID_TOKEN_RESULT = MSG_CMD_GET_ID_TOKEN_REQUEST;
    /**
     * Unlike its neighbours this command has no _RESULT partner, so a reply to it can only be
     * matched against this constant itself.
     */
    public static final String MSG_CMD_GET_UNLOGIN_TOKEN = "MSG_CMD_GET_UNLOGIN_TOKEN";            //获取登录后使用的登录授权码
    public static final String MSG_CMD_GET_TGC_REQUEST = "MSG_CMD_GET_TGC";            //获取登录时使用的令牌TGC码
    public static final String MSG_CMD_GET_TGC_RESULT = MSG_CMD_GET_TGC_REQUEST;

    public static final String MSG_CMD_MODIFY_USERPWD_REQUEST = "MSG_CMD_MODIFY_USERPWD";            //修改登录密码
    public static final String MSG_CMD_MODIFY_USERPWD_RESULT = MSG_CMD_MODIFY_USERPWD_REQUEST;

    public static final String MSG_CMD_VERIFY_USERPWD_REQUEST = "MSG_CMD_VERIFY_USERPWD";            //校验登录密码
    public static final String MSG_CMD_VERIFY_USERPWD_RESULT = MSG_CMD_VERIFY_USERPWD_REQUEST;

    public static final String MSG_CMD_GET_VERIFYCODE_REQUEST = "MSG_CMD_GET_VERIFYCODE";    //获取动态校验码
    public static final String MSG_CMD_GET_VERIFYCODE_RESULT = MSG_CMD_GET_VERIFYCODE_REQUEST;

    public static final String MSG_CMD_COMPANY_REGISTER_REQUEST = "MSG_CMD_COMPANY_REGISTER";    //企业用户控制台注册协议
    public static final String MSG_CMD_COMPANY_REGISTER_RESULT = MSG_CMD_COMPANY_REGISTER_REQUEST;
    public static final String MSG_CMD_GET_AUTHORIZECODE_REQUEST = "MSG_CMD_GET_AUTHORIZECODE";        //授权码生成
    public static final String MSG_CMD_GET_AUTHORIZECODE_RESULT = MSG_CMD_GET_AUTHORIZECODE_REQUEST;
    /**
     * Its value is the company-register value with _ARG_CHECK appended. A prefix test for
     * MSG_CMD_COMPANY_REGISTER would therefore match both commands, so whole strings must be
     * compared.
     */
    public static final String MSG_CMD_COMPANY_REGISTER_ARG_CHECK_REQUEST = "MSG_CMD_COMPANY_REGISTER_ARG_CHECK";    //企业用户控制台注册相关参数校验请求协议
    public static final String MSG_CMD_COMPANY_REGISTER_ARG_CHECK_RESULT = MSG_CMD_COMPANY_REGISTER_ARG_CHECK_REQUEST;

    public static final String MSG_CMD_BACKUP_VERIFY_REQUEST = "MSG_CMD_BACKUP_VERIFY";        //备份验证
    public static final String MSG_CMD_BACKUP_VERIFY_RESULT = MSG_CMD_BACKUP_VERIFY_REQUEST;

    public static final String MSG_CMD_CHECKPRIPUBKEYS_REQUEST = "MSG_CMD_CHECKPRIPUBKEYS";        //校验卡中的数据与服务器端的一致
    public static final String MSG_CMD_CHECKPRIPUBKEYS_RESULT = MSG_CMD_CHECKPRIPUBKEYS_REQUEST;

    public static final String MSG_CMD_DOWNLOAD_MGR_FUNCTIONLIST_REQUEST = "MSG_CMD_DOWNLOAD_MGR_FUNCTIONLIST";        //获取管理控制台数据
    public static final String MSG_CMD_DOWNLOAD_MGR_FUNCTIONLIST_RESULT = MSG_CMD_DOWNLOAD_MGR_FUNCTIONLIST_REQUEST;

    public static final String MSG_CMD_ACCOUNT_CANCEL_REQUEST = "MSG_CMD_ACCOUNT_CANCEL";        //用户注销
    public static final String MSG_CMD_ACCOUNT_CANCEL_RESULT = MSG_CMD_ACCOUNT_CANCEL_REQUEST;

    public static final String MSG_CMD_CHECK_USER_DEVICE_REQUEST = "MSG_CMD_CHECK_USER_DEVICE";        //校验管理员和移动端是否存在于同一个账户下
    public static final String MSG_CMD_CHECK_USER_DEVICE_RESULT = MSG_CMD_CHECK_USER_DEVICE_REQUEST;

    public static final String MSG_CMD_ADDCOMPANY_REQUEST = "MSG_CMD_ADDCOMPANY";        //完善企业用户信息
    public static final String MSG_CMD_ADDCOMPANY_RESULT = MSG_CMD_ADDCOMPANY_REQUEST;
    public static final String MSG_CMD_CHECK_CPY_STATUS_REQUEST = "MSG_CMD_CHECK_CPY_STATUS";        //企业注册状态查询
    public static final String MSG_CMD_CHECK_CPY_STATUS_RESULT = MSG_CMD_CHECK_CPY_STATUS_REQUEST;
    /**
     * The value GET_USER_SEC_QUESTION lacks the MSG_CMD_ prefix that most other values in this
     * section carry, so a filter keyed on that prefix would not catch it.
     */
    public static final String MSG_CMD_GET_USER_SEC_QUESTION_REQUEST = "GET_USER_SEC_QUESTION";        //查询用户密保问题
    public static final String MSG_CMD_GET_USER_SEC_QUESTION_RESULT = MSG_CMD_GET_USER_SEC_QUESTION_REQUEST;
    public static final String MSG_CMD_RESET_USERPWD_REQUEST = "MSG_CMD_RESET_USERPWD";        //用户忘记密码
    public static final String MSG_CMD_RESET_USERPWD_RESULT = MSG_CMD_RESET_USERPWD_REQUEST;

    public static final String MSG_CMD_SET_SECRET_REQUEST = "MSG_CMD_SET_SECRET";        //密保问题
    public static final String MSG_CMD_SET_SECRET_RESULT = MSG_CMD_SET_SECRET_REQUEST;

    public static final String MSG_CMD_UPLOAD_QUESTION_REQUEST = "MSG_CMD_UPLOAD_QUESTION";        //上传问题
    public static final String MSG_CMD_UPLOAD_QUESTION_RESULT = MSG_CMD_UPLOAD_QUESTION_REQUEST;

    /**
     * The constant names carry _VERSION, but the value ends at PHONE_NUMBER: the request value is
     * MSG_CMD_CHANGE_PHONE_NUMBER.
     */
    public static final String MSG_CMD_CHANGE_PHONE_NUMBER_VERSION_REQUEST = "MSG_CMD_CHANGE_PHONE_NUMBER";        //变更绑定手机号
    public static final String MSG_CMD_CHANGE_PHONE_NUMBER_VERSION_RESULT = MSG_CMD_CHANGE_PHONE_NUMBER_VERSION_REQUEST;
    /**
     * The same holds here: the value is MSG_CMD_CHECK_PHONE_NUMBER, and it differs from the change
     * command only in its verb.
     */
    public static final String MSG_CMD_CHECK_PHONE_NUMBER_VERSION_REQUEST = "MSG_CMD_CHECK_PHONE_NUMBER";        //校验收提交的手机号码是否是绑定的手机号码
    public static final String MSG_CMD_CHECK_PHONE_NUMBER_VERSION_RESULT = MSG_CMD_CHECK_PHONE_NUMBER_VERSION_REQUEST;

    public static final String MSG_CMD_RECOVERY_VERIFY_REQUEST = "MSG_CMD_RECOVERY_VERIFY";        //恢复验证
    public static final String MSG_CMD_RECOVERY_VERIFY_RESULT = MSG_CMD_RECOVERY_VERIFY_REQUEST;

    public static final String MSG_CMD_DEL_USERICON_REQUEST = "MSG_CMD_DEL_USERICON";        //清空用户头像
    public static final String MSG_CMD_DEL_USERICON_RESULT = MSG_CMD_DEL_USERICON_REQUEST;

    public static final String MSG_CMD_GET_USERPWDQUESTIONLIST_REQUEST = "MSG_CMD_GET_USERPWDQUESTIONLIST";        //查询用户预设问题
    public static final String MSG_CMD_GET_USERPWDQUESTIONLIST_RESULT = MSG_CMD_GET_USERPWDQUESTIONLIST_REQUEST;

    public static final String MSG_CMD_UPLOAD_USERICON_REQUEST = "MSG_CMD_UPLOAD_USERICON";        //上传头像
    public static final String MSG_CMD_UPLOAD_USERICON_RESULT = MSG_CMD_UPLOAD_USERICON_REQUEST;

    public static final String MSG_CMD_BOSS_VERIFY_REQUEST = "MSG_CMD_BOSS_VERIFY";        //boss校验
    public static final String MSG_CMD_BOSS_VERIFY_RESULT = MSG_CMD_BOSS_VERIFY_REQUEST;

    public static final String MSG_CMD_GET_WHITELISTDATA_REQUEST = "MSG_CMD_GET_WHITELISTDATA";        //终端限制白名单
    public static final String MSG_CMD_GET_WHITELISTDATA_RESULT = MSG_CMD_GET_WHITELISTDATA_REQUEST;
    public static final String MSG_CMD_GET_SERVER_IP_REQUEST = "MSG_CMD_GET_SERVER_IP";        //获取外网服务器地址
    public static final String MSG_CMD_GET_SERVER_IP_RESULT = MSG_CMD_GET_SERVER_IP_REQUEST;

    public static final String MSG_CMD_GET_BACKCARDNUM_REQUEST = "MSG_CMD_GET_BACKCARDNUM";
    public static final String MSG_CMD_GET_BACKCARDNUM_RESULT = MSG_CMD_GET_BACKCARDNUM_REQUEST;

    public static final String MSG_CMD_MODIFYPUBPRIVATEKEYS_REQUEST = "MSG_CMD_MODIFYPUBPRIVATEKEYS";        //修改公钥
    public static final String MSG_CMD_MODIFYPUBPRIVATEKEYS_RESULT = MSG_CMD_MODIFYPUBPRIVATEKEYS_REQUEST;

    public static final String MSG_CMD_ADDPUBPRIVATEKEYS_REQUEST = "MSG_CMD_ADDPUBPRIVATEKEYS";        //添加公私钥对
    public static final String MSG_CMD_ADDPUBPRIVATEKEYS_RESULT = MSG_CMD_ADDPUBPRIVATEKEYS_REQUEST;

    public static final String MSG_CMD_DOWNLOAD_TERMINALLIST_REQUEST = "MSG_CMD_DOWNLOAD_TERMINALLIST";        //下载终端列表
    public static final String MSG_CMD_DOWNLOAD_TERMINALLIST_RESULT = MSG_CMD_DOWNLOAD_TERMINALLIST_REQUEST;

    public static final String MSG_CMD_DEL_TERMINAL_REQUEST = "MSG_CMD_DEL_TERMINAL";        //删除终端
    public static final String MSG_CMD_DEL_TERMINAL_RESULT = MSG_CMD_DEL_TERMINAL_REQUEST;

    public static final String MSG_CMD_LOCK_DEVICE_REQUEST = "MSG_CMD_LOCK_DEVICE";        //终端锁定
    public static final String MSG_CMD_LOCK_DEVICE_RESULT = MSG_CMD_LOCK_DEVICE_REQUEST;

    public static final String MSG_CMD_BOUNDPHONENUMBER_REQUEST = "MSG_CMD_BOUNDPHONENUMBER";        //手机号注册
    public static final String MSG_CMD_BOUNDPHONENUMBER_RESULT = MSG_CMD_BOUNDPHONENUMBER_REQUEST;

    public static final String MSG_CMD_DOWNLOAD_COMPANYFUN_REQUEST = "MSG_CMD_DOWNLOAD_COMPANYFUN";        //下载企业号功能列表
    public static final String MSG_CMD_DOWNLOAD_COMPANYFUN_RESULT = MSG_CMD_DOWNLOAD_COMPANYFUN_REQUEST;

    public static final String MSG_CMD_CHECKVCODE_REQUEST = "MSG_CMD_CHECKVCODE";        //验证码校验
    public static final String MSG_CMD_CHECKVCODE_RESULT = MSG_CMD_CHECKVCODE_REQUEST;

    public static final String MSG_CMD_CHECKUSERSTATUS_REQUEST = "MSG_CMD_CHECKUSERSTATUS";        //用户是否已经开通白名单业务
    public static final String MSG_CMD_CHECKUSERSTATUS_RESULT = MSG_CMD_CHECKUSERSTATUS_REQUEST;

    public static final String MSG_CMD_APPSTORELOGIN_REQUEST = "MSG_CMD_APPSTORELOGIN";        //登录应用中心
    public static final String MSG_CMD_APPSTORELOGIN_RESULT = MSG_CMD_APPSTORELOGIN_REQUEST;

    public static final String MSG_CMD_APPSTORELOGOUT_REQUEST = "MSG_CMD_APPSTORELOGOUT";        //登出应用中心
    public static final String MSG_CMD_APPSTORELOGOUT_RESULT = MSG_CMD_APPSTORELOGOUT_REQUEST;

    /**
     * Differs from MSG_CMD_GET_VERIFYCODE only by IMG_, and from the image check command further
     * down only by GET versus CHECK. A contains test on VERIFYCODE would match all three.
     */
    public static final String MSG_CMD_GET_IMG_VERIFYCODE_REQUEST = "MSG_CMD_GET_IMG_VERIFYCODE";        //获取图片验证码
    public static final String MSG_CMD_GET_IMG_VERIFYCODE_RESULT = MSG_CMD_GET_IMG_VERIFYCODE_REQUEST;

    /**
     * A single name in the lowercase prefix_camelCase form used by the receive section, sitting
     * among the request pairs with no _RESULT partner.
     */
    public static final String MSG_CMD_RECEIVE_DEVICE_COMMAND = "operationMgr_pushCommand";   // 设备锁定指令推送

    public static final String MSG_CMD_MPAAS_USER_BIND_REQUEST = "MSG_CMD_MPAAS_USER_BIND";   // 用户绑定mpaas
    /**
     * The constant name has MPAAAS with three A's while the request name has MPAAS. Its value
     * still comes from MSG_CMD_MPAAS_USER_BIND_REQUEST, so both hold MSG_CMD_MPAAS_USER_BIND.
     */
    public static final String MSG_CMD_MPAAAS_USER_BIND_RESULT = MSG_CMD_MPAAS_USER_BIND_REQUEST;   // 用户绑定mpaas

    public static final String MSG_CMD_MPAAS_DEVICE_REPORT_REQUEST = "MSG_CMD_MPAAS_DEVICE_REPORT";   // mpaas上报设备信息
    public static final String MSG_CMD_MPAAS_DEVICE_REPORT_RESULT = MSG_CMD_MPAAS_DEVICE_REPORT_REQUEST;   // mpaas上报设备信息

    public static final String MSG_CMD_LAN_DOWNLOAD_REQUEST = "MSG_CMD_LAN_DOWNLOAD";        //局域网下载
    public static final String MSG_CMD_LAN_DOWNLOAD_RESULT = MSG_CMD_LAN_DOWNLOAD_REQUEST;

    public static final String MSG_CMD_LAN_UPLOAD_REQUEST = "MSG_CMD_LAN_UPLOAD";        //局域网上传
    public static final String MSG_CMD_LAN_UPLOAD_RESULT = MSG_CMD_LAN_UPLOAD_REQUEST;

    /**
     * MSG_CMD_LAN_FINISH_UPLOAD does not begin with MSG_CMD_LAN_UPLOAD, so a prefix test for the
     * upload command does not also catch this completion command.
     */
    public static final String MSG_CMD_LAN_FINISH_UPLOAD_REQUEST = "MSG_CMD_LAN_FINISH_UPLOAD";        //局域网备份完成
    public static final String MSG_CMD_LAN_FINISH_UPLOAD_RESULT = MSG_CMD_LAN_FINISH_UPLOAD_REQUEST;

    public static final String MSG_CMD_LAN_RECOVERY_FINISH_REQUEST = "MSG_CMD_LAN_RECOVERY_FINISH";        //局域网恢复完成
    public static final String MSG_CMD_LAN_RECOVERY_FINISH_RESULT = MSG_CMD_LAN_RECOVERY_FINISH_REQUEST;

    public static final String MSG_CMD_CHECK_IMG_VERIFYCODE_REQUEST = "MSG_CMD_CHECK_IMG_VERIFYCODE";        //校验图片验证码
    public static final String MSG_CMD_CHECK_IMG_VERIFYCODE_RESULT = MSG_CMD_CHECK_IMG_VERIFYCODE_REQUEST;

    /**
     * 获取设备状态
     */
    public static final String MSG_CMD_CHECK_DEVICESTATE_REQUEST = "MSG_CMD_CHECK_DEVICESTATE";
    /**
     * As in every pair above, the result refers to the same String object as the request, so both
     * == and equals hold between them.
     */
    public static final String MSG_CMD_CHECK_DEVICESTATE_RESULT = MSG_CMD_CHECK_DEVICESTATE_REQUEST;


    /*****************以下为接收消息**********************/
    /**
     * 通知界面有更新（后台）
     */
    public static final String MSG_CMD_RECEIVE_AUTHUPDATE = "user_pushAuthUpdate";  // 认证服务器数据修改通知（钉钉申请与审核结果通知）
    /**
     * Receive-side names come singly, with no _REQUEST/_RESULT split. This one shares its user_
     * prefix with the name above.
     */
    public static final String MSG_CMD_RECEIVE_PKUPDATE = "user_pushPKUpdate";  // 公钥账号修改（个人联系人、企业联系人及其他）通知
    public static final String MSG_CMD_RECEIVE_APPUPDATE = "app_pushAppUpdate";  // 应用修改通知
    /**
     * The three names above join their parts with an underscore, but this value and the next use a
     * dot. Splitting on underscore therefore would not separate their parts.
     */
    public static final String MSG_CMD_RECEIVE_BACKUPCMD = "appTerminal.doBackup";    // push消息下发备份命令
    /**
     * Shares the appTerminal prefix with the backup command above; the two differ only after the
     * dot.
     */
    public static final String MSG_CMD_RECEIVE_RECOVERYCMD = "appTerminal.recovery";    // push消息下发恢复命令
}
