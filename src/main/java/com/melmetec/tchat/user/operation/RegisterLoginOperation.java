/*
 * Builds account requests for registration, password and code login, company setup, key upload and
 * download, password changes and security questions, and sends them through the inherited
 * sendRequest. Most senders show a wait dialog only when a send succeeds. Token and authorization
 * work goes to an AuthOperation created in the constructor, and the user state and login notifier
 * set here are forwarded to it. The current LoginResult is shared state: the load and copy methods
 * fill it, notifyAppLoginData publishes its uaid, token, TGC and login parameters to global
 * holders, and persistentLoginResutl and saveTgc write it to local storage. As a LoadCallback it
 * supplies startup load items, which onLoad or the later result handlers finish.
 */
package com.melmetec.tchat.user.operation;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.ITCommunicationLocal;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.communication.bean.Token;
import com.melmetec.tchat.contacts.ITContactsBase;
import com.melmetec.tchat.cryption.message.SimpleKeyInfo;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;
import com.melmetec.tchat.message.bean.SsoParam;
import com.melmetec.tchat.user.message.Account;
import com.melmetec.tchat.user.message.AccountCancelRequest;
import com.melmetec.tchat.user.message.AddCompanyRequest;
import com.melmetec.tchat.user.message.AddPubPrivatekeysRequest;
import com.melmetec.tchat.user.message.BindRequest;
import com.melmetec.tchat.user.message.BossVerifyRequest;
import com.melmetec.tchat.user.message.BoundPhoneNumberRequest;
import com.melmetec.tchat.user.message.ChangePhoneNumberRequest;
import com.melmetec.tchat.user.message.CheckCpyStatusRequest;
import com.melmetec.tchat.user.message.CheckPhoneNumberRequest;
import com.melmetec.tchat.user.message.CheckPriPubKeysRequest;
import com.melmetec.tchat.user.message.CheckUserDeviceRequest;
import com.melmetec.tchat.user.message.CheckUserStatusRequest;
import com.melmetec.tchat.user.message.CheckVerifyCodeRequest;
import com.melmetec.tchat.user.message.CheckvcodeRequest;
import com.melmetec.tchat.user.message.CompanyRegisterArgCheckRequest;
import com.melmetec.tchat.user.message.CompanyRegisterRequest;
import com.melmetec.tchat.user.message.CreateVerifyCodeRequest;
import com.melmetec.tchat.user.message.DownPubAccountRequest;
import com.melmetec.tchat.user.message.DownloadPriKeyRequest;
import com.melmetec.tchat.user.message.DownloadPrivateKeyRequest;
import com.melmetec.tchat.user.message.ExtendTokenRequest;
import com.melmetec.tchat.user.message.GetServerIpRequest;
import com.melmetec.tchat.user.message.GetUserPwdQuestionListRequest;
import com.melmetec.tchat.user.message.GetUserSecQuestionRequest;
import com.melmetec.tchat.user.message.GetVerifyCodeRequest;
import com.melmetec.tchat.user.message.LastOSInfo;
import com.melmetec.tchat.user.message.LoginByVCodeRequest;
import com.melmetec.tchat.user.message.LoginRequest;
import com.melmetec.tchat.user.message.LoginResult;
import com.melmetec.tchat.user.message.LoginResult4YQT;
import com.melmetec.tchat.user.message.LoginResultInfor;
import com.melmetec.tchat.user.message.ModifyPubPrivateKeysRequest;
import com.melmetec.tchat.user.message.MpaasUserBindRequest;
import com.melmetec.tchat.user.message.RegistRequest;
import com.melmetec.tchat.user.message.ResetUserPwdRequest;
import com.melmetec.tchat.user.message.SSSecAnswer;
import com.melmetec.tchat.user.message.SetSecretQuestionRequest;
import com.melmetec.tchat.user.message.UpPubAccountRequest;
import com.melmetec.tchat.user.message.UpdateUserPwdRequest;
import com.melmetec.tchat.user.message.VerifyUserPwdRequest;
import com.melmetec.tchat.user.util.LoginResultUtil;
import com.melmetec.tchat.user.util.UserLoginNotifier;
import com.melmetec.tchat.user.util.UserSPUtils;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.util.WiBASE64Encoder;
import com.melmetec.terminal.ITTerminal;

import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;

/**
 * Public methods mostly return whether a send succeeded, not the server's answer. Replies arrive
 * through the inherited message handling for the types in getBussinessMsgTypes, and then reach the
 * process methods.
 */
public class RegisterLoginOperation extends BaseOperation implements LoadCallback {


    public static final String WEBSERTVERIP = "webServerIp";
    public static final String SP_USEE_FILE = "sp_user_file";
    public static final String SP_MANAGER = "manager";
    public static final String TAG = "RegisterLoginOperation";
    public static String prefix = "mwist";
    /**
     * 当前的登录结果
     */
    protected LoginResult currentLoginResult;
    /**
     * Kept as a fallback: getUserState returns it only when authOperation is null. logout and
     * loadLastLoginResult dereference it, so setUserState must be called before either of them.
     */
    private WiUserState userState;
    /**
     * Built once in the constructor and never reassigned. Token, auth, state and load-item calls
     * forward to it whenever it is non-null.
     */
    private final AuthOperation authOperation;

    /**
     * May be null from the constructor. getCryption then resolves it from the component registry
     * and caches it.
     */
    private ITCryption cryption;

    /**
     * Looks the component up only while the field is still null. Once a non-null component is
     * found it is cast and kept, so later calls do not look it up again. If the lookup fails, null
     * is returned and callers skip password hashing or decryption.
     */
    private ITCryption getCryption() {
        if (cryption == null) {
            ITBusiness bus = Base.getComponent("com.melmetec.tchat.cryption.TCryption");
            if (bus != null) {
                cryption = (ITCryption) bus;
            }
        }
        return cryption;
    }

    /**
     * Starts empty and is set to the uaid argument of a login method, but only after its request
     * returned 1. It is read back through getLoginCurrentPhoneNum.
     */
    protected String loginCurrentPhoneNum = "";

    /**
     * Written only by setCurrentLoginPassword and read only by getLoginPasswrod. The login methods
     * do not read or change it.
     */
    protected String currentLoginPassword;
    private UserLoginNotifier userLoginNotifier;
    public static final String SP_CHECK_COMPANY = "sp_check_company";
    /**
     * Only extenToken reads or increments this, and nothing resets it. Each instance therefore
     * sends at most one extend-token request in its lifetime.
     */
    private int extendTokenCount = 0;
    private ITTerminal itTerminal;

    /**
     * Read once, when the instance is created. Later config changes are not picked up by
     * getAppType.
     */
    private String appType = Base.getConfig().getAppType();

    /**
     * The same cryption instance is stored here and handed, along with the handler, to the new
     * AuthOperation, so both use one cryption object.
     */
    public RegisterLoginOperation(Context context, String uaid, ITCryption cryption, Handler handler) {
        super();
        StringUtil.parseLong(uaid);
        this.cryption = cryption;
        authOperation = new AuthOperation(cryption, handler);
    }

    /**
     * 请求账号销户
     *
     * @param secPsd
     * @return
     */
    public int accountCancel(String secPsd) {
        // Returns the raw sendRequest result, so callers decide what counts as success.
        return sendRequest(new AccountCancelRequest(secPsd));
    }

    /**
     * 添加对公对私密钥
     */
    public boolean addPubPriKeys(AddPubPrivatekeysRequest request) {
        // Only an exact result of 1 counts as sent. Zero and negative values both give false.
        return (sendRequest(request) == 1);
    }

    /**
     * 处理授权结果
     *
     * @param authorizationResponse
     * @param authorizationException
     */
    public void authResult(AuthorizationResponse authorizationResponse, AuthorizationException authorizationException) {
        // Hands the authorization response and error straight to authOperation, which does all of
        // the handling.
        if (authOperation != null) {
            authOperation.authResult(authorizationResponse, authorizationException);
        }
    }

    /**
     * 免密登录成功
     */
    public void autoLoginSuccess(LoginResult loadLoginResult) {
        // Replaces the current result unconditionally, even with null. Unlike copyLoginResult, a
        // null argument clears it.
        this.currentLoginResult = loadLoginResult;
    }

    public boolean bind(String uaid) {
        // True only when sendRequest returns exactly 1.
        return (sendRequest(new BindRequest(uaid)) == 1);
    }

    /**
     * 修改手机号码请求
     *
     * @param uaid     用户uaid
     * @param oldPhone 旧手机号码
     * @param newPhone 新手机号码
     * @param vCode    验证码
     * @return
     */
    public int changePhoneNumber(String uaid, String oldPhone,
                                 String newPhone, String vCode) {
        ChangePhoneNumberRequest changePhoneNumberRequest = new ChangePhoneNumberRequest();
        changePhoneNumberRequest.setUAId(uaid);
        changePhoneNumberRequest.setOldPhone(oldPhone);
        changePhoneNumberRequest.setNewPhone(newPhone);
        changePhoneNumberRequest.setVerifyCode(vCode);
        // The confirmation dialog appears only for a result of 1. Its message type, 268435800, is
        // one of the types returned by getBussinessMsgTypes.
        int result = sendRequest(changePhoneNumberRequest);
        if (result == 1) {
            showDlg(CPResourceUtil.getStringId("update_company_tip"), 268435800);
        }
        return result;
    }

    public boolean checkBossVerify(String uaid, String phoneNumber, String bossName,
                                   String bossPassword, String imei) {
        // True only when the send returns exactly 1. No dialog is shown.
        return (1 == sendRequest(new BossVerifyRequest(uaid, phoneNumber, bossName, bossPassword, imei)));
    }

    /**
     * 检查公司名称、注册人手机号及验证码是否有效
     *
     * @param orgName    公司名称
     * @param phone      注册人手机号
     * @param verifyCode 验证码
     * @return
     */
    public boolean checkCompanyRegisterArgumentRequest(String orgName, String phone, String verifyCode) {
        CompanyRegisterArgCheckRequest checkRequest = new CompanyRegisterArgCheckRequest();
        checkRequest.setCpyName(orgName);
        checkRequest.setMgrPhone(phone);
        checkRequest.setVerifyCode(verifyCode);
        // A result of 1 shows the company-check dialog and returns true. Any other result returns
        // false with no dialog.
        int result = sendRequest(checkRequest);
        if (result == 1) {
            showDlg(CPResourceUtil.getStringId("processing_check_company_state"), false, 268437761);
            return true;
        }
        return false;
    }

    /**
     * 检查公司状态
     */
    public int checkCpyStatus(String orgId) {
        // Returns the raw send result without showing a dialog.
        return sendRequest(new CheckCpyStatusRequest(orgId));
    }

    /**
     * 检查图形验证码
     *
     * @param imgVerifyCode  图片验证码
     * @param imgVerifyKey   图片验证码索引
     * @return
     */
    public int checkImgVerifyCode(String imgVerifyCode, String imgVerifyKey) {
        CheckVerifyCodeRequest checkVerifyCodeRequest = new CheckVerifyCodeRequest();
        checkVerifyCodeRequest.setVerifyCode(imgVerifyCode);
        checkVerifyCodeRequest.setImgVerifyKey(imgVerifyKey);
        // The processing dialog is shown only on a result of 1, and the raw result is still
        // returned to the caller.
        int result = sendRequest(checkVerifyCodeRequest);
        if (result == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268436536);
        }
        return result;
    }

    /**
     * @param request
     * @return
     */
    public boolean checkPriPubKeys(CheckPriPubKeysRequest request) {
        return (sendRequest(request) == 1);
    }

    /**
     * Delegates the token check completely to authOperation.
     */
    public void checkToken() {
        if (authOperation != null) {
            authOperation.checkToken();
        }
    }

    /**
     * Returns the raw send result for the device check.
     */
    public int checkUserDevice(String idfa) {
        return sendRequest(new CheckUserDeviceRequest(idfa));
    }

    /**
     * 检查手机号是否为注册用户
     *
     * @param phoneNumber
     * @param orgId
     * @param needMessage
     * @return
     */
    public int checkUserPhone(String phoneNumber, String orgId, boolean needMessage) {
        // A result of 1 shows the search-wait dialog, and the raw result is returned either way.
        int result = sendRequest(new CheckPhoneNumberRequest(phoneNumber, orgId, needMessage));
        if (result == 1) {
            showDlg(CPResourceUtil.getStringId("inquiring_search_wait"), 268435799);
        }
        return result;
    }

    public boolean checkUserStatus(String uaid, String orgId) {
        CheckUserStatusRequest checkUserStatusRequest = new CheckUserStatusRequest(uaid);
        // The company id is set on the request only when SCPSystemUtil accepts it as valid.
        // Otherwise the request carries only the uaid.
        if (SCPSystemUtil.isValidCompanyId(orgId)) {
            checkUserStatusRequest.setCpyId(orgId);
        }
        return (1 == sendRequest(checkUserStatusRequest));
    }

    /**
     * 检测手机验证码
     *
     * @param phoneNumber 手机号
     * @param verifyCode  验证码
     * @param orgId       公司id
     * @return true:请求发送成功
     */
    public boolean checkVerifyCode(String phoneNumber, String verifyCode,
                                   String orgId) {
        // True only when the send returns exactly 1.
        return (1 == sendRequest(new CheckvcodeRequest(phoneNumber,
                verifyCode, orgId)));
    }

    public void copyLoginResult(LoginResult loadLoginResult) {
        // A null argument is ignored, so an existing result survives. autoLoginSuccess, by
        // contrast, would overwrite it with null.
        if (loadLoginResult != null) {
            this.currentLoginResult = loadLoginResult;
        }
    }

    /**
     * Starts the authorization flow in authOperation. If authOperation is null, nothing happens.
     */
    public void doAuth() {
        if (authOperation != null) {
            authOperation.doAuth();
        }
    }

    /**
     * 行内绑定手机号
     *
     * @param uaid
     * @param phoneNumber
     * @param ts
     * @param abValue
     * @return
     */
    public boolean doBoundPhoneNumber(String uaid, String phoneNumber, long ts, String abValue) {
        // Any non-zero result counts as sent here, including negative values. Unlike the == 1
        // checks elsewhere, a negative result still shows the wait dialog and returns true.
        int result = sendRequest(new BoundPhoneNumberRequest(uaid, phoneNumber, ts, abValue));
        if (result != 0) {
            // 显示等待中的对话框
            showDlg(CPResourceUtil.getStringId("wait"), 268436740);
            return true;
        }
        return false;
    }

    /**
     * 提交公司注册请求
     *
     * @param companyId                    公司id
     * @param companyName                  公司名称
     * @param bossName                     老板名称(行名)
     * @param bossPassword                 老板密码
     * @return
     */
    public boolean doCCBAddCompany(String companyId, String companyName,
                                   String bossName, String bossPassword) {
        // Any non-zero send result counts as success.
        return (sendRequest(new AddCompanyRequest(companyId, companyName, bossName, bossPassword)) != 0);
    }

    /**
     * 下载行内对公账户
     *
     * @return
     */
    public boolean doCCBDownPubAccount(String bossPwd) {
        // Any non-zero send result counts as success.
        return (sendRequest(new DownPubAccountRequest(bossPwd)) != 0);
    }

    /**
     * 下载云密钥
     *
     * @return
     */
    public int doDownloadPrivateKey() {
        // Uses sendRequestNotNet rather than sendRequest, the same path loadPrivateKey uses during
        // startup loading.
        return sendRequestNotNet(new DownloadPrivateKeyRequest());
    }

    /**
     * @param loginAuth
     * @return true:请求发送成功
     */
    public boolean doGetUserPwdQuestionListRequest(String loginAuth) {
        GetUserPwdQuestionListRequest getUserPwdQuestionListRequest = new GetUserPwdQuestionListRequest(loginAuth);
        // Any non-zero result shows the question-list dialog and returns true.
        int result = sendRequest(getUserPwdQuestionListRequest);
        if (result != 0) {
            // 显示等待中的对话框
            showDlg(CPResourceUtil.getStringId("get_password_protected_question"), 268436516);
            return true;
        }
        return false;
    }

    /**
     * 提交公司注册请求
     *
     * @param orgId                        公司id
     * @param orgName                      公司名称
     * @param userId                       老板名称
     * @param userpwd                      老板密码
     * @param bossSpecAccountDataInfoArray 核心老板用户的所有密钥账号（公私钥）
     * @return
     */
    public boolean doStandBankAddCompany(String orgId, String orgName, String userId, String userpwd,
                                         ArrayList<Account> bossSpecAccountDataInfoArray) {
        // This overload also uploads the key accounts list. Any non-zero result counts as success.
        return (sendRequest(new AddCompanyRequest(orgId, orgName, userId,
                userpwd, bossSpecAccountDataInfoArray)) != 0);
    }

    /**
     * 上传公司管理员用户的所有密钥账号（公私钥）
     *
     * @param phoneNumber                  管理员手机号
     * @param bossSpecAccountDataInfoArray 上传公私钥
     * @param uaid                         uaid
     * @return
     */
    public boolean doUpPubAccount(String uaid, String phoneNumber,
                                  List<Account> bossSpecAccountDataInfoArray) {
        // The uaid and phone number come from the caller rather than the current user. Any
        // non-zero result counts as success.
        return (sendRequest(new UpPubAccountRequest(uaid,
                phoneNumber, bossSpecAccountDataInfoArray)) != 0);
    }

    /**
     * webSetting 设置用户密码问题
     *
     * @param pwdQuestionList
     * @return
     */
    public boolean dosetUserPwdQuestionListRequest(ArrayList<SetSecretQuestionRequest.SOAInfo> pwdQuestionList) {
        // The request is bound to the current uaid taken from the base class, not to a caller
        // argument.
        int result = sendRequest(new SetSecretQuestionRequest(pwdQuestionList, getCurrentUaid()));
        if (result != 0) {
            // 显示等待中的对话框
            showDlg(CPResourceUtil.getStringId("set_password_protected_question"), false, 268436518);
            return true;
        }
        return false;
    }

    /**
     * 下载私钥
     *
     * @param downloadPriKeyRequest
     * @return
     */
    public boolean downloadPriKey(DownloadPriKeyRequest downloadPriKeyRequest) {
        // True only when the send returns exactly 1.
        return (sendRequest(downloadPriKeyRequest) == 1);
    }

    /**
     * 退出当前程序
     */
    public void exitApp() {
        // logout runs first, clearing the auth state, user state and static login parameters. Only
        // then is the stored login result removed.
        PLog.d(TAG, "[exitApp] -- 退出app, form ");

        logout();

        UserSPUtils.clearLoginResult();
    }

    /**
     * 延长token生命，最多尝试一次
     */
    public boolean extenToken() {
        // Once one attempt has been made, every later call returns false without sending anything.
        // The counter goes up before the send, so a failed send also uses up the single attempt.
        if (extendTokenCount >= 1) {
            return false;
        }
        extendTokenCount++;
        return (sendRequest(new ExtendTokenRequest(getCurrentUaid())) == 1);
    }

    /**
     * Falls back to an empty string, not null, when authOperation is null.
     */
    public String getAccessToken(String clientId, String clientSecret, boolean withCheck) {
        if (authOperation != null) {
            return authOperation.getAccessToken(clientId, clientSecret, withCheck);
        }
        return "";
    }

    public String getAppType() {
        return appType;
    }


    /**
     * 用于获取当前业务可以处理的消息类型
     *
     * @return
     */
    @Override
    public int[] getBussinessMsgTypes(int seq) {
        // The seq argument is not read, and a new array is built on every call. Every message type
        // passed to showDlg in this class appears in this list.
        int[] cmds = {268437761, 268437762, 268436515, 268436517, 268436535, 268436518, 268436516, 268462081,
                268462082, 268462083, 268436488, 268436549, 268436484, 268436483, 268440070, 268440071, 268448257,
                268437814, 268436546, 268436482, 268436740, 268463362, 268436503, 268441857, 268463628, 268463629,
                268463630, 268463631, 268443405, 268443406, 268443407, 268435799, 268435800, 268436485, 268435801,
                268435976, 268435977, 268435984, 268435985, 268436534, 268436536};
        return cmds;
    }

    /**
     * 获取操作的上下文
     *
     * @return
     */
    public Context getContext() {
        // Returns mContext, which is inherited from BaseOperation. The constructor's Context
        // parameter is not stored here.
        return mContext;
    }

    /**
     * 获取图形验证码
     */
    public int getCreateVerifyCode(String userId, int vType, int width, int height) {
        // userId, vType, width and height are copied onto the request unchanged. The processing
        // dialog is shown only for a result of 1.
        CreateVerifyCodeRequest createVerifyCodeRequest = new CreateVerifyCodeRequest();
        createVerifyCodeRequest.setUserId(userId);
        createVerifyCodeRequest.setvType(vType);
        createVerifyCodeRequest.setWidth(width);
        createVerifyCodeRequest.setHeight(height);
        int result = sendRequest(createVerifyCodeRequest);
        if (result == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268436534);
        }
        return result;
    }

    public ITTerminal getItTerminal() {
        // Returns whatever setItTerminal last stored, which is null until that setter is called.
        return itTerminal;
    }

    @Override
    public List<LoadItem> getLoadItems() {
        // The private-key item is always listed first. It is optional (must = false) and level 1,
        // and it is finished through onLoad and processDownloadPrivateKeyResult.
        List<LoadItem> loadItems = new ArrayList<>();
        LoadItem privateKeyItem = new LoadItem();
        privateKeyItem.setCallback(this);
        // Both items built here use this same company id string.
        privateKeyItem.setCompanyId("-9223372036854775808");
        privateKeyItem.setDesc("download_privatekey");
        privateKeyItem.setFailedTimes(0);
        privateKeyItem.setLevel(1);
        privateKeyItem.setMust(false);
        privateKeyItem.setState(0);
        loadItems.add(privateKeyItem);
        // When authOperation exists, its own load items are appended as they are, and it supplies
        // no login item from this class. When it is absent, a mandatory level-0 login item is
        // added instead. That item is saved under the key "type_login", which
        // operationProcessLoginResult and processActiveResult later remove.
        if (authOperation != null) {
            List<LoadItem> authLoadItems = authOperation.getLoadItems();
            if (authLoadItems != null && !authLoadItems.isEmpty()) {
                loadItems.addAll(authLoadItems);
            }
        } else {
            LoadItem loginItem = new LoadItem();
            loginItem.setCallback(this);
            loginItem.setCompanyId("-9223372036854775808");
            loginItem.setDesc("type_login");
            loginItem.setFailedTimes(0);
            loginItem.setLevel(0);
            loginItem.setRetryTimes(0);
            loginItem.setMust(true);
            loginItem.setState(0);
            loadItems.add(loginItem);
            saveOnLoadItem("type_login", loginItem);
        }
        return loadItems;
    }

    public String getLoginCurrentPhoneNum() {
        return loginCurrentPhoneNum;
    }

    public String getLoginPasswrod() {
        return currentLoginPassword;
    }

    /**
     * 获取注册请求对象
     *
     * @param uaid        用户帐号
     * @param phoneNumber 用户手机号
     */
    public RegistRequest getRegistRequest(String uaid, String phoneNumber, String md5, String imei) {
        // The md5 parameter holds the plain password. It is hashed with the current cryption and
        // sent as the request password.
        ITCryption cryption = getCryption();
        String md5Pwd = null;
        // Without a cryption component the password stays null. The request is still built, and
        // the register methods then check getUserPwd and refuse to send when it is null.
        if (cryption != null) {
            md5Pwd = LoginResultUtil.passwordToMd5(md5, cryption);
        }

        return new RegistRequest(uaid, phoneNumber, md5Pwd, imei);
    }

    public boolean getServerIp(List<Integer> businessIDList) {
        // Sends the current uaid and company id taken from the base class. Any non-zero result
        // counts as success.
        int result = sendRequest(new GetServerIpRequest(getCurrentUaid(), getCurrentCompanyId(), businessIDList));
        if (result != 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取用户安全问题列表
     *
     * @param orgId
     * @return
     */
    public int getUserSecQuestionList(String orgId) {
        // The processing dialog is shown only for a result of 1, and the raw result is returned.
        int result = sendRequest(new GetUserSecQuestionRequest(orgId));
        if (result == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268436485);
        }
        return result;
    }

    public WiUserState getUserState() {
        // Prefers authOperation's state. The local field is returned only when authOperation is
        // null, and setUserState keeps the two in step.
        if (authOperation != null) {
            return authOperation.getUserState();
        }
        return userState;
    }

    /**
     * 向用户发送验证码，例如注册过程中的验证码提交
     *
     * @param phoneNumber 手机号码
     */
    public boolean getVerifyCode(String phoneNumber, String orgId) {
        // The company id goes into the constructor, and the phone number is set afterwards. A
        // result of 1 shows the processing dialog and returns true.
        GetVerifyCodeRequest getVerifyCodeRequest = new GetVerifyCodeRequest(
                orgId);
        getVerifyCodeRequest.setPhoneNum(phoneNumber);
        if (1 == sendRequest(getVerifyCodeRequest)) {
            showDlg(CPResourceUtil.getStringId("processing"), 268436482);
            return true;
        } else {
            return false;
        }
    }

    public UserLoginNotifier getmUserLoginNotifier() {
        return userLoginNotifier;
    }

    /**
     * Return codes are: 0 when a stored result was restored and published; -1 when it decrypted
     * and parsed but the stored md5 or phone is empty; 1 when login is locked; and -2 for a
     * missing or undecryptable store, an invalid uaid or a failed parse. With authOperation
     * present, its code is returned instead.
     */
    public int loadLastLoginResult() {
        if (authOperation != null) {
            return authOperation.loadLastLoginResult();
        }
        // The stored record may be absent. A null record leaves the JSON null, and the method
        // returns -2.
        LoginResultInfor resultInfor = UserSPUtils.getLoginResultInfor();
        String loginResultJson = null;
        if (resultInfor != null) {
            loginResultJson = resultInfor.getLoginResultJson();
        }
        if (TextUtils.isEmpty(loginResultJson)) {
            PLog.d("RegisterLoginOperation", "WiUserState -- load loadLoginResult fail...");

            return -2;
        }
        // 加密相关
        String json = "";
        ITCryption cryption = getCryption();
        if (cryption != null) {
            String imei = SCPSystemUtil.getDeviceID();
            // The stored string is Base64-decoded and then symmetrically decrypted, using the
            // device id as the key argument. If no cryption is available, json stays empty and the
            // method falls through to -2.
            json = new String(cryption.symmetricDecryptData(imei, WiBASE64Encoder.decode(loginResultJson)));
        }
        if (!TextUtils.isEmpty(json)) {
            // isLoginLocked is always false, so this path always continues to parse the stored
            // result.
            if (isLoginLocked(0)) {
                return 1;
            } else {
                String uaid = resultInfor.getLastUAID();
                // json 转换为对象
                LoginResult loadLoginResult = JsonTools.json2BeanObject(json, LoginResult.class);
                if (loadLoginResult != null) {
                    // A stored uaid that fails validation wipes the remembered md5 and account on
                    // userState before returning -2, so later code sees no last account.
                    if (!SCPSystemUtil.isValidUaid(uaid)) {
                        PLog.d("RegisterLoginOperation", "异常情况: 解析 LoginResult  出来的用户数据有问题：mLastUAID=" + uaid + ", ="
                                + loadLoginResult.toString());
                        userState.mLastMD5 = "";
                        userState.mLastAccount = "";

                        return -2;
                    }

                    String md5 = resultInfor.getPasswordMd5();
                    String phone = resultInfor.getLastAccount();
                    // 获取最后一次登录的电话号码
                    userState.setCurrentPhoneNumber(phone);
                    // Example: if md5 and phone are both non-empty, they are copied to userState,
                    // the result becomes current, the login state is set to 2, and the data is
                    // published. If either is empty, -1 is returned with nothing published.
                    if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(phone)) {
                        userState.mLastMD5 = md5;
                        userState.mLastAccount = phone;
                        autoLoginSuccess(loadLoginResult);
                        userState.setLoginState(2);

                        // The argument true marks this as a login-driven notification.
                        // processActiveResult passes false instead.
                        notifyAppLoginData(true);

                        PLog.d("RegisterLoginOperation", "WiUserState -- load loadLoginResult success...");

                        return 0;
                    } else {

                        return -1;
                    }
                }
                return -2;
            }
        }
        return -2;
    }

    /**
     * 登录
     *
     * @param uaid        用户手机号
     * @param loginPasswrod 登录密码
     * @param loginToken    登录认证token
     * @param secAnswerList 问题答案
     * @param imeiStr       设备号
     * @return boolean      true 发送成功
     * false 发送失败
     */
    public boolean login(String uaid, String loginPasswrod, String loginToken, List<SSSecAnswer> secAnswerList,
                         String imeiStr) {
        ITCryption cryption = getCryption();
        // The plain password is hashed first. An empty hash, which happens for example when
        // hashing cannot be done, stops the login before any request is built.
        String md5Pwd = LoginResultUtil.passwordToMd5(loginPasswrod, cryption);
        if (TextUtils.isEmpty(md5Pwd)) {
            loge("login -- md5 pwd is empty *** return 1");

            return false;
        }

        return sendLoginRequest(uaid, md5Pwd, loginToken, secAnswerList, imeiStr);
    }

    private boolean sendLoginRequest(String uaid, String loginPasswrod, String loginToken, List<SSSecAnswer> secAnswerList,
                                     String imeiStr) {
        // The request is built before the DateUtil.equalsTime check. When that check is true,
        // nothing is sent and false is returned.
        LoginRequest loginRequest = new LoginRequest(uaid, loginPasswrod, loginToken, imeiStr);
        if (DateUtil.equalsTime()) {
            return false;
        }
        // Security answers are attached only when the list is non-null and non-empty.
        if (secAnswerList != null && secAnswerList.size() > 0) {
            loginRequest.setSecAnswerList(secAnswerList);
        }
        if (1 == sendRequest(loginRequest)) {
            // 记录下当前登录的手机号码,用于判断帐号切换使用
            loginCurrentPhoneNum = uaid;
            return true;
        }
        return false;
    }

    /**
     * 使用指定加密模式进行登录
     */
    public boolean login(String uaid, String loginPasswrod, String loginToken, int encryptMode, String imeiStr) {
        // The password is sent exactly as given, with no hashing here, and security answers are
        // not supported. The encryption mode is set on the request before sending.
        LoginRequest loginRequest = new LoginRequest(uaid, loginPasswrod, loginToken, imeiStr);
        loginRequest.setEncryptMode(encryptMode);
        if (DateUtil.equalsTime()) {
            return false;
        }
        if (1 == sendRequest(loginRequest)) {
            loginCurrentPhoneNum = uaid;
            return true;
        }
        return false;
    }

    /**
     * 使用验证码进行登录
     * @param uaid        用户手机号
     * @param loginPasswrod  登录密码
     * @param loginToken    登录认证token
     * @param secAnswerList 问题答案
     * @param imeiStr       设备号
     * @return boolean      true 发送成功
     * false 发送失败
     */
    public boolean loginByVCode(String uaid, String loginPasswrod, String loginToken, List<SSSecAnswer> secAnswerList,
                         String imeiStr) {
        // Hashes the password in the same way as login and refuses an empty hash. The request type
        // then differs, and the answers are attached before the DateUtil time check.
        ITCryption cryption = getCryption();
        String md5Pwd = LoginResultUtil.passwordToMd5(loginPasswrod, cryption);
        if (TextUtils.isEmpty(md5Pwd)) {
            loge("login -- md5 pwd is empty *** return 1");

            return false;
        }
        LoginByVCodeRequest loginRequest = new LoginByVCodeRequest(uaid, md5Pwd, loginToken, imeiStr);
        if (secAnswerList != null && secAnswerList.size() > 0) {
            loginRequest.setSecAnswerList(secAnswerList);
        }
        if (DateUtil.equalsTime()) {
            return false;
        }
        if (1 == sendRequest(loginRequest)) {
            loginCurrentPhoneNum = uaid;
            return true;
        }
        return false;
    }

    /**
     * Clears in this order: authOperation, then userState, then the static login parameter holder
     * and the SSO holder. The fully qualified names point to the same classes as the imports.
     */
    public void logout() {

        if (authOperation != null) {
            authOperation.logout();
        }
        userState.logout();

        com.melmetec.tchat.message.bean.LoginParam.clearLoginParam();
        com.melmetec.tchat.message.bean.SsoParam.clear();
    }

    /**
     * 修改对私对公密钥
     */
    public boolean mdyPubPriKeys(ModifyPubPrivateKeysRequest modifyPubPrivateKeysRequest) {
        return (sendRequest(modifyPubPrivateKeysRequest) == 1);
    }

    public void notifyAppLoginData(boolean notifyByLogin) {
        // Returns silently when there is no current result, so nothing is published and the
        // notifier is not called.
        if (currentLoginResult == null) {
            /** 不回调出去 **/
            return;
        }
        // The global uaid and token are set before the notifier runs, so listeners can read them.
        // In demo mode the token is cleared to null rather than copied.
        Base.setCurrentUserUaid(currentLoginResult.getUAId());
        ITCommunicationLocal mICommunicationLocal = (ITCommunicationLocal) Base
                .getComponent("com.melmetec.tchat.communicationlocal.CommunicationLocalManager");
        if (mICommunicationLocal != null && mICommunicationLocal.isDemoModeOpen()) {
            Base.setCurrentUserToken(null);
        } else {
            Base.setCurrentUserToken(currentLoginResult.getToken());
        }
        // The TGC is updated only when the result carries SSO parameters. Otherwise the previous
        // global value is kept.
        if (currentLoginResult.getSsoParam() != null) {
            SsoParam.setTgc(currentLoginResult.getSsoParam().getTGC());
        }
        // The login parameters are stored globally as JSON text built from the result's parameter
        // bean.
        LoginParam.setLoginParam(JsonTools.bean2Json(currentLoginResult.getLgParam()));

        if (userLoginNotifier != null) {
            userLoginNotifier.notifyUserLoginData(notifyByLogin);
        }
    }

    @Override
    public int onLoad(LoadItem loadItem) {
        // Returns 1 for both known descriptions and -1 for any other. The login item stays pending
        // until a login or activation result removes it.
        if ("download_privatekey".equals(loadItem.getDesc())) {
            // The key is optional: a sent request counts as done at once, so the loader does not
            // wait on a reply that may never come; a failed send has finished the item as failed.
            if (loadPrivateKey(loadItem) == 1) {
                loadItem.getCallbackResult().onLoadFinish(loadItem.getDesc(), true, true);
            }
            return 1;
        } else if ("type_login".equals(loadItem.getDesc())) {
            return 1;
        }
        return -1;
    }

    /**
     * 处理登录结果，成功时通知登录数据并完成登录加载项
     */
    public void operationProcessLoginResult(boolean isLoginSuccess) {
        // On success, the data is published first and then the "type_login" item is removed and
        // finished. On failure, all dialogs are hidden through hideDlg(-1), and the load item is
        // left in place.
        if (isLoginSuccess) {
            notifyAppLoginData(true);
            removeAndNotifyOnLoadItem("type_login", "type_login", true, true);
        } else {
            hideDlg(-1);
        }
    }

    /**
     * 保存登录结果到本地，在登录成功后需要调用该方法
     *
     * @return int -1 保存失败，+1保存成功
     */
    public int persistentLoginResutl() {
        // Returns -1 without touching storage when there is no current result.
        if (currentLoginResult == null) {
            return -1;
        }

        // Encrypts and stores the whole current result. A null cryption is passed through as it
        // is.
        LoginResultUtil.saveLoginResultToLocal(currentLoginResult, getCryption());

        /** 保存最后一次登录用户的时间 **/
        UserSPUtils.saveLastLoginTime();
        // The last login time and the last uaid are saved after the result. Both are written
        // whenever a current result exists.
        UserSPUtils.saveLastUAID(currentLoginResult.getUAId());

        return 1;
    }

    /**
     * 用于处理激活应答的消息处理操作
     *
     * @param recvMsg
     * @param result
     */
    public void processActiveResult(WiMessage recvMsg, boolean result) {
        // Success publishes the data with notifyByLogin set to false and finishes the "type_login"
        // item. Failure hides only the dialog for the received message's type.
        if (result) {
            notifyAppLoginData(false);

            removeAndNotifyOnLoadItem("type_login", "type_login", true, true);
        } else {
            hideDlg(recvMsg.getWiType());
        }
    }

    /**
     * 下载私钥应答处理
     *
     * @param result
     * @param recvMsg
     */
    public void processDownloadPrivateKeyResult(boolean result, WiMessage recvMsg) {
        // The item is looked up by the reply's sequence number. This matches the key
        // loadPrivateKey saved it under, so a reply is tied to its own request.
        PLog.e("DownloadPrivate", "result = " + result);

        if (result) {
            // Success finishes the item as succeeded. Failure finishes it as failed, with the same
            // final flag.
            removeAndNotifyOnLoadItem(recvMsg.getSeq(), "download_privatekey", true, true);

        } else {
            logd("[processDownloadPrivateKeyResult] -- download private key FAILED ... ");

            removeAndNotifyOnLoadItem(recvMsg.getSeq(), "download_privatekey", false, true);
        }
    }

    /**
     * 绑定SSO相关账户与设备的关系
     *
     * @param uaid
     * @param ygtFlag
     */
    public void processUserBind(String uaid, String ygtFlag) {
        // String concatenation turns a null flag into the text "null" rather than passing null.
        // The send result is ignored.
        MpaasUserBindRequest bindRequest = new MpaasUserBindRequest(uaid, "" + ygtFlag);

        sendRequest(bindRequest);
    }

    /**
     * The vCode argument goes into the four-String getRegistRequest, so it is the value hashed as
     * the password. No dialog is shown, and isReg is not read.
     */
    public boolean register(String uaid, String phone, String vCode, String imei, boolean isReg) {
        int result;
        RegistRequest registRequest = getRegistRequest(uaid, phone, vCode, imei);

        // Fails without sending when there is no hashed password, and otherwise requires a send
        // result of exactly 1.
        if (registRequest != null && registRequest.getUserPwd() != null && 1 == sendRequest(registRequest)) {
            result = 1;
        } else {
            result = -1;
        }

        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 注册ygt的相关配置
     * @param cloakUrl 授权服务器地址
     * @param profileAppid 授权客户端id
     * @param profileAppkey 授权客户端的密钥
     * @param profileScheme 回调scheme
     * @param authUrl 授权服务器c2c地址
     */
    public void registerTempKeyCloakConfig(String cloakUrl, String profileAppid, String profileAppkey, String profileScheme,String authUrl) {
        if (authOperation != null) {
            authOperation.registerTempKeyCloakConfig(cloakUrl, profileAppid, profileAppkey, profileScheme,authUrl);
        }
    }

    public boolean resetUserPassword(String uaid, String oldPassword, String newPassword, String imei) {
        // Each of the four arguments must be non-empty. Both the current uaid and the target uaid
        // are put on the request.
        if (TextUtils.isEmpty(uaid) || TextUtils.isEmpty(oldPassword)
                || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(imei)) {
            return false;
        }
        int result = sendRequest(new ResetUserPwdRequest(getCurrentUaid(), uaid, oldPassword, newPassword, imei));
        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }

    public void saveTgc(String tgc) {
        // Does nothing unless both a cryption and a current result exist.
        ITCryption cryption = getCryption();
        if (cryption != null) {
            if (currentLoginResult != null) {
                // Creates an empty SSO parameter object when none exists, so the TGC always has
                // somewhere to go.
                if (currentLoginResult.getSsoParam() == null) {
                    currentLoginResult.setSsoParam(new SsoParam());
                }
                currentLoginResult.getSsoParam().setTGC(tgc);
                // The whole result is re-saved, so the new TGC is kept across restarts. It is not
                // pushed to the global SsoParam until notifyAppLoginData runs.
                LoginResultUtil.saveLoginResultToLocal(currentLoginResult, cryption);
            }
        }
    }

    public boolean sendCompanyRegisterRequest(String orgName, String phone, String vCode, String password, String imei) {
        int result;
        CompanyRegisterRequest companyRegisterRequest = new CompanyRegisterRequest();
        companyRegisterRequest.setCpyName(orgName);
        companyRegisterRequest.setMgrPhone(phone);
        companyRegisterRequest.setVerifyCode(vCode);
        companyRegisterRequest.setIMEI(imei);
        // The manager password is hashed. Without a cryption component it is sent as null, because
        // this method does not check it.
        ITCryption cryption = getCryption();
        String mgrPwd = null;
        if (cryption != null) {
            mgrPwd = LoginResultUtil.passwordToMd5(password, cryption);
        }

        companyRegisterRequest.setMgrPwd(mgrPwd);
        // Any non-zero result shows the registration dialog and returns true.
        if (sendRequest(companyRegisterRequest) == 0) {
            result = -1;
        } else {
            showDlg(CPResourceUtil.getStringId("processing_company_register"), false, 268437762);
            result = 1;
        }

        if (result == 1) {
            return true;
        } else {
            return false;
        }

    }

    public boolean sendVerifyUserPwdRequest(String pwd, String imei) {
        int result;
        // An empty password returns false before any request is built. The imei may still be
        // empty.
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        VerifyUserPwdRequest pwdRequest = new VerifyUserPwdRequest(pwd, getCurrentUaid(), imei);
        // The request uses the current uaid. Any non-zero result shows the verify dialog and
        // returns true.
        if (sendRequest(pwdRequest) == 0) {
            result = -1;
        } else {
            showDlg(CPResourceUtil.getStringId("processing_verify_password"), 268436535);
            result = 1;
        }

        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }

    public void setCurrentLoginPassword(String currentLoginPassword) {
        this.currentLoginPassword = currentLoginPassword;
    }

    public void setItTerminal(ITTerminal itTerminal) {
        this.itTerminal = itTerminal;
    }

    public void setLoginToken(Token token) {
        // Ignored when there is no current result. The token is not republished globally until
        // notifyAppLoginData runs.
        if (currentLoginResult != null) {
            currentLoginResult.setToken(token);
        }
    }

    public void setUserState(WiUserState userState) {
        // Stores the state locally and forwards it to authOperation, so getUserState gives the
        // same object whichever path it takes.
        this.userState = userState;
        if (authOperation != null) {
            authOperation.setUserState(userState);
        }
    }

    public void setmUserLoginNotifier(UserLoginNotifier mUserLoginNotifier) {
        // Stored locally and forwarded to authOperation, so that notifications from both sides
        // reach the same listener.
        this.userLoginNotifier = mUserLoginNotifier;
        if (this.authOperation != null) {
            this.authOperation.setUserLoginNotifier(mUserLoginNotifier);
        }
    }

    public void stopTokenTask() {
        // Delegates stopping the token task to authOperation.
        if (authOperation != null) {
            authOperation.stopTokenTask();
        }
    }

    public boolean updateUserPassword(String oldPassword, String newPassword, String imei) {
        // Both passwords must be non-empty. The imei is not checked, and the current uaid is used.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            return false;
        }
        int result = sendRequest(new UpdateUserPwdRequest(getCurrentUaid(), oldPassword, newPassword, imei));
        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean addCompany(String orgName, String ppmId, String cpyAlias, String token, ArrayList<Account> list, String imei) {
        // Sends nothing and always returns false.
        return false;
    }

    public void copyLoginResult(LoginResult4YQT loadLoginResult) {
        // A null argument is ignored. Otherwise a new LoginResult replaces the current one and
        // receives only the uaid, token, login parameters and key list, so other fields of any
        // earlier result are not carried over.
        if (loadLoginResult != null) {
            this.currentLoginResult = new LoginResult();
            this.currentLoginResult.setUAId(loadLoginResult.getUAId());
            this.currentLoginResult.setToken(loadLoginResult.getToken());
            this.currentLoginResult.setLgParam(loadLoginResult.getLgParam());
            this.currentLoginResult.setKeyList(loadLoginResult.getKeyList());

        }
    }

    public LastOSInfo getLastOSInfo() {

        // Returns null when there is no current result.
        if (currentLoginResult != null) {
            return currentLoginResult.getLastOSInfo();
        }
        return null;
    }

    public void setIdToken(String idToken) {
    }

    public void doAuth(String username, String password) {
        // Passes the username and password to authOperation's account-based authorization.
        if (authOperation != null) {
            authOperation.doAuthWithAccount(username, password);
        }
    }

    public ArrayList<SimpleKeyInfo> getKeyList() {

        // Returns the current result's key list, or null when there is no result.
        if (currentLoginResult != null) {
            return currentLoginResult.getKeyList();
        }
        return null;
    }

    public int collectDataGPS(String uaid, int securityId) {
        // Sends nothing and always returns 0.
        return 0;
    }

    public int downloadWhitelistData(String uaid, int securityId, String type) {
        // Sends nothing and always returns 0.
        return 0;
    }

    public int loginCheck() {
        // Always returns -1.
        return -1;
    }

    public int lockDevice() {
        // Sends nothing and always returns 0.
        return 0;
    }

    public int queryTerminalState(String uaid, int securityId) {
        // Sends nothing and always returns 0.
        return 0;
    }

    public void setmITContactsBase(ITContactsBase mITContactsBase) {

    }

    /**
     * The null verification code binds to the five-String overload, so this call goes through
     * register with a verification code and shows its dialog on success.
     */
    public boolean register(String uaid, String phone, String md5, String imei) {
        return register(uaid, phone, md5, null, imei);
    }

    public RegistRequest getRegistRequest(String uaid, String phoneNumber, String md5, String vCode, String imei) {
        // The four-String builder hashes md5 as the password, and the verification code is then
        // set on the request it returns.
        RegistRequest registRequest = getRegistRequest(uaid, phoneNumber, md5, imei);
        registRequest.setmCode(vCode);
        return registRequest;
    }

    /**
     * Unlike the isReg overload, this one sends the real verification code separately from the
     * hashed password. It shows the activation dialog on success.
     */
    public boolean register(String uaid, String phone, String md5, String vCode, String imei) {
        int result;
        RegistRequest registRequest = getRegistRequest(uaid, phone, md5, vCode, imei);

        if (registRequest != null && registRequest.getUserPwd() != null && 1 == sendRequest(registRequest)) {
            showDlg(CPResourceUtil.getStringId("active_proccess"), false, 268436483);
            result = 1;
        } else {
            result = -1;
        }

        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean register(String uaid, String phone, String pwd, String vCode, int encryptMode) {
        // Delegates with a null imei, so the request is built without a device id.
        return register(uaid, phone, pwd, vCode, encryptMode, null);
    }

    /**
     * 使用指定加密模式注册，密码按原样提交
     */
    public boolean register(String uaid, String phone, String pwd, String vCode, int encryptMode, String imei) {
        RegistRequest registRequest = new RegistRequest(uaid, phone, pwd, imei);
        // The verification code and encryption mode are set before the null-password check, which
        // guards against a null pwd argument.
        registRequest.setmCode(vCode);
        registRequest.setEncryptMode(encryptMode);
        if (registRequest.getUserPwd() == null) {
            return false;
        }
        // Only an exact result of 1 shows the activation dialog and returns true.
        if (1 == sendRequest(registRequest)) {
            showDlg(CPResourceUtil.getStringId("active_proccess"), false, 268436483);
            return true;
        }
        return false;
    }


    private int loadPrivateKey(LoadItem aLoadItem) {
        // Returns the raw sendRequestNotNet result, and onLoad treats 1 as started.
        int result;
        DownloadPrivateKeyRequest request = new DownloadPrivateKeyRequest();

        result = sendRequestNotNet(request);
        // On success, the item is stored under the request's sequence number so that
        // processDownloadPrivateKeyResult can find it. On failure, it is finished as failed right
        // away.
        if (result == 1) {
            saveOnLoadItem(request.getSeq(), aLoadItem);
        } else {
            aLoadItem.getCallbackResult().onLoadFinish(aLoadItem.getDesc(), false, true);
        }
        return result;
    }

    private boolean isLoginLocked(long timeInMillis) {
        // Always reports not locked, whatever time is passed.
        return false;
    }

}
