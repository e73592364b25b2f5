/*
 * Declares the account and device operations for a user: login by password, SMS code or third
 * party, password and security-question management, phone binding, device binding, lock and loss
 * reporting, version update, verify codes, terminal lists, backup, feedback and public-key lookup.
 * Most operations return an int whose meaning is set by the implementation. A few return state
 * directly as booleans, a Handler, a device list or key strings. Because it extends ITUserBase,
 * every implementation must also supply access-token retrieval and temporary auth configuration
 * registration.
 */
package com.melmetec.tchat.user;

import android.os.Handler;

import com.melmetec.tchat.user.message.DownloadTerminalListResult;
import com.melmetec.tchat.user.message.PasswordProQA;
import com.melmetec.tchat.user.message.SSSecAnswer;
import com.melmetec.tchat.user.message.SetSecretQuestionRequest;

import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;

/**
 * Description: mas user api
 * <p>
 * Package: com.melmetec.tchat.user
 */
public interface ITUser extends ITUserBase{
    /**
     * Constant fields in an interface are implicitly public, static and final, so this value is
     * shared by every implementation.
     */
    String USER = "user";

    /**
     * 登录
     *
     * @param userName   用户name
     * @param password   用户password
     * @param deviceMark 设备的唯一标识
     */
    int login(String userName, String password, String deviceMark, List<SSSecAnswer> sAns, String securityAnswer);

    /**
     * 登录
     * @param code  短信验证码
     * @param phone 用户 手机号
     * @param deviceMark 设别唯一标记
     */
    int loginByVerifyCode(String code, String phone, String deviceMark, List<SSSecAnswer> sAns, String securityAnswer);

    /**
     * 修改密码
     *
     * @param userName    用户名
     * @param oldPassword 原始密码
     * @param newpassword 新密码
     */
    int updatePassword(String userName, String oldPassword, String newpassword);


    /**
     * 设置密码保护问题
     */
    int setSecurityQuestion(List<SetSecretQuestionRequest.SOAInfo> questions);
    /**
     * 忘记密码-查询用户密保问题列表
     *
     * @param userName 用户名
     */
    int getUserSecQuestionList(String userName);

    /**
     * 忘记密码-重置密码
     */
    int resetPwd(String userName, List<PasswordProQA> passwordProQAList, String newpassword, String deviceMark);

    /**
     * Overload of resetPwd that verifies the user with a phone number and code instead of a list
     * of security question answers.
     */
    int resetPwd(String userName, String newpassword, String phoneNumber, String code);

    /**
     * 绑定手机号码
     */
    int boundPhoneNumber(String phoneNumber, String code, long createTime, String userSessionId);

    /**
     * 设备升级确认
     */
    int checkVersion(String deviceMark, boolean isUpdate);

    /**
     * 取消设备升级确认
     */
    void cancelUpdateVersion();

    /**
     * 判断设备是否执行升级操作
     */
    boolean getIsInUpdateVersion();

    /**
     * 绑定新设备
     */
    int bind(String deviceMark);

    /**
     * 检查是否有新设备绑定状态
     */
    int checkNewDevice(String deviceMark);

    /**
     * 防锁状态的注册解锁
     */
    int unRegister();


    /**
     * Takes a phone number and a type string; the accepted type values are decided by the
     * implementation.
     */
    int queryTextVerifyCode(String phoneNumber, String type);

    /**
     * Asks for an image code of the given height and width; the target type is passed through
     * unchanged.
     */
    int queryImgVerifyCode(String phoneNumber, int height, int width, int targetType);

    /**
     * Checks an image code against the token that came with that image.
     */
    int checkImgVerifyCode(String imgCode, String imgToken);

    int getScreenProtectTypeForAI();

    void cancleBackupRecovery();

    boolean getIsForceUpdate();

    /**
     * 获取版本升级进度
     */
    int getUpdateProgress();

    /**
     * 保存设备Token
     */
    void setDeviceToken(String deviceToken);

    /**
     * 验证用户名和密码
     */
    int checkUserPwd(String userName, String password, String deviceMark);

    /**
     * 重置登录密码
     *
     * @param randomCode 验证码
     */
    int resetUserPwd(String newPassword, String userAccount, String randomCode, String companyId);

    /**
     * 注册用户
     *
     * @param code        注册验证码
     */
    int registerUser(String userName, String password, String phoneNumber, String code);

    /**
     * 保存手势密码
     */
    int saveGesturePassword(String userName, String password);

    /**
     * 修改手势密码
     */
    int updateGesturePwd(String userName, String password);

    /**
     * 清空手势密码
     */
    int clearGesturePwd(String userName);

    /**
     * 设备锁定
     */
    int lockDevice();

    /**
     * 设备解锁
     */
    int unLockDevice(String password);

    /**
     * 获取登录状态
     */
    int getLoginState();

    /**
     * 上报丢失设备
     */
    int loseDevice(String deviceToken);

    /**
     * 取消丢失设备
     */
    int cacelLoseDevice(String deviceToken);

    /**
     * 查询用户密保问题列表
     */
    int queryUserSecurityQuestionList(String userName);

    /**
     * 修改用户手机号码
     *
     * @param userName   用户name
     * @param password   用户password
     * @param newPhone   新手机号码
     * @param verifyCode 校验码
     */
    int modifyUserPhone(String userName, String password, String newPhone, String verifyCode);

    int queryBankCardNum(int page, int startIndex, int endIndex);

    int downloadMgrFunctionList();

    boolean getSecurityStatus();

    boolean getCheckCompanyStatus();

    boolean getRootStatus();

    /**
     * Exposes the implementation's Android Handler, so callers can post work to the same thread
     * the user logic runs on.
     */
    Handler getTUserHandler();

    /**
     * 删除服务端终端设备
     */
    int deleteTerminal(String deviceId);

    /**
     * Overload of deleteTerminal that takes several device ids in one call.
     */
    int deleteTerminal(List<String> deviceIds);

    /**
     * 查询服务器设备列表
     */
    ArrayList<DownloadTerminalListResult.SSDeviceInfo> queryTerminalList();

    /**
     * 检测手机号码是否绑定状态
     */
    int checkPhoneStatus(String number, String areaCode, boolean isBoundState);

    void doAuth();

    /**
     * Overload of doAuth that is given a fingerPrint and an existing access token instead of
     * starting without them.
     */
    void doAuth(String fingerPrint, String accessToken);

    void confirmBackup(String backupId);

    /**
     * Marking parameters final in an interface declaration has no effect on implementations; they
     * may still reassign their own copies.
     */
    void downloadBackupFile(final String backupId, final String fileName);

    /**
     * Takes the AppAuth response and exception pair that comes back from an authorization request,
     * so the implementation can act on either outcome.
     */
    void authResult(AuthorizationResponse response, AuthorizationException ex);

    void logOut();

    int feedbackAdvice(String advice,String contactType,String adviceType, String appVersion, List<String> snapshots);

    /**
     * Looks up a public key by its key id; getPublicKeyId below finds that id from a user name.
     */
    String getPublicKey(String keyId);

    String getPublicKeyId(String userName);

    int loginByThirdParty(String ext);
}
