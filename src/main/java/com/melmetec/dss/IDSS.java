/*
 * Declares the operations a DSS device implementation offers on top of IUKeyAdapter: certificate
 * signing and key exchange, user login and password handling, bill issuing, approval and
 * authorization, local storage queries, device settings and connection state. Each signature fixes
 * what callers pass and what they get back.
 */
package com.melmetec.dss;

import com.melmetec.dss.message.AuthUsersCache;
import com.melmetec.tchat.extendInterface.dss.DssResponseData;
import com.melmetec.tchat.extendInterface.dss.IUKeyAdapter;
import com.melmetec.tchat.extendInterface.dss.YqtVerifyParamInfor;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.AccountInfo;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.BillType;
import com.melmetec.yqt.stickdevice.beans.SettingParams;
import com.melmetec.yqt.stickdevice.beans.SystemInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;
import com.melmetec.yqt.stickdevice.device.DssManager;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;

import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * 耳机接口类
 */
public interface IDSS extends IUKeyAdapter {

    /**
     * 数字签名
     */
    Object[] CertSign(String content);

    /**
     * History records are passed as plain Object here and in deleteHistory and modifyHistory, and
     * each of these returns an int.
     */
    int addHistory(Object history);

    /**
     * Accepts a standard java.util.Observer, whose update method receives the observed object and
     * one argument.
     */
    void addObserver(Observer observer);

    void addUser(UserInfo userInfo);

    /**
     * approval and author, along with their batch forms, all take the acting user, one BillInfo
     * and an agree flag; only batchIsueForm takes a list of bills.
     */
    void approval(UserInfo userInfo, BillInfo billInfo, boolean agree);

    void authBlan(UserInfo userInfo, String info);

    void author(UserInfo userInfo, BillInfo billInfo, boolean agree);

    void batchApproval(UserInfo userInfo, BillInfo billInfo, boolean agree);

    void batchAuthor(UserInfo userInfo, BillInfo billInfo, boolean agree);

    void batchIsueForm(UserInfo userInfo, List<BillInfo> billInfos);

    void calculatePassword(UserInfo userInfo, int type);

    /**
     * Returns an untyped Object array, as CertSign does, so callers must know the element layout
     * and cast each entry.
     */
    Object[] certVerifyAndCalPayPsw(Map<String, String> params, int type, byte mode, String data, boolean flag);

    boolean checkBbState();

    void commandCheck(UserInfo userInfo);

    <T> void delete(Class<T> clazz, int id);

    <T> void deleteAll(Class<T> clazz);

    /**
     * Bills are removed either one at a time by int id or all at once for a user.
     */
    void deleteAllBill(UserInfo userInfo);

    void deleteBill(UserInfo userInfo, int billId);

    int deleteHistory(Object history);

    /**
     * User records are added, modified, reset, unlocked and deleted through separate calls, each
     * taking a UserInfo.
     */
    void deleteUser(UserInfo userInfo);

    <T> List<T> findAccount(Class<T> clazz, UserInfo userInfo, String account, int start, int count);

    <T> List<T> findAll(Class<T> clazz);

    <T> List<T> findAmount(Class<T> clazz, UserInfo userInfo, int start, int count, boolean ascending);

    <T> List<T> findBillInfo(Class<T> clazz, BillInfo billInfo);

    <T> List<T> findBillType(Class<T> clazz, UserInfo userInfo, byte billType, int start, int count);

    <T> T findById(Class<T> clazz, int id);

    <T> List<T> findDate(Class<T> clazz, UserInfo userInfo, int start, int count, boolean ascending);

    <T> List<T> findNumber(Class<T> clazz, UserInfo userInfo, String startNumber, String endNumber, int start, int count);

    <T> List<T> findPage(Class<T> clazz, UserInfo userInfo, int start, int count, String orderBy, boolean ascending);

    List<UserInfo> getAllUserInfo();

    void getApplyAccountList(UserInfo userInfo);

    void getApprovalDetail(int id);

    void getApprovalList(UserInfo userInfo, byte type);

    List<AccountInfo> getBankAccountInfos();

    /**
     * Key, signature and file calls wrap their results in DssResponseData rather than returning
     * raw strings.
     */
    DssResponseData getCheckPublicKey();

    /**
     * 获取dss版本
     *
     * @return
     */
    String getDssVersion();

    /**
     * 获取dss状态
     */
    int getDss_status();

    DssResponseData getFileInfo(String path);

    int getHistoryMaxIdFromDB();

    /***
     * 获取上一次连接设备标示符
     */
    String getLastConnectBBsn();

    int getMaxBillId();

    int getMaxBillNum();

    DssResponseData getPCKS7Sign(String data, String param);

    /**
     * The boolean chooses between the key with its header and the key without it.
     */
    DssResponseData getPublicKey(boolean withHead);

    SettingParams getSettingParams();

    SystemInfo getSystemInfo();

    WiMessage getUserListInfoDss();

    /**
     * Getter and setter for the same AuthUsersCache; the names keep their lowercase m prefix.
     */
    AuthUsersCache getmAuthUsersCache();

    DssResponseData importCheckPublicKey(String publicKey, String param);

    /**
     * Storage entities are inserted and updated as plain Object, and update also takes an int id.
     * The generic find and delete methods instead take a Class token to choose the entity type,
     * and several of them page with start and count.
     */
    void insert(Object entity);

    boolean isHeadPhoneInsert();

    /**
     * 是否可以登录
     * @return
     */
    boolean isShouldLogin();

    void isueForm(UserInfo userInfo, BillInfo billInfo);

    void lcdSetting(boolean enable);

    void logOut();

    int logigAndModifyInitalPassword(UserInfo userInfo);

    void login(UserInfo userInfo);

    int modifyHistory(Object history);

    void modifyPassWord(UserInfo userInfo, String newPassword);

    void modifyUser(UserInfo userInfo);

    void onDestroy();

    void resetUser(UserInfo userInfo);

    int saveSystemInfo();

    void setAccountLength(AccountInfo accountInfo, int length);

    /**
     * Takes the two callback types nested in DssManager.
     */
    void setCallBack(DssManager.OpenBluetoothCallBack openBluetoothCallBack, DssManager.ShowDialogCallBack showDialogCallBack);

    /**
     * 设置dss状态
     */
    void setDss_status(int status);

    void setPowerOff(int time);

    /**
     * Six separate bytes are passed by position, so their order matters.
     */
    int setWorkMode(byte first, byte second, byte third, byte fourth, byte fifth, byte sixth);

    void setmAuthUsersCache(AuthUsersCache authUsersCache);

    void settingAudit(UserInfo userInfo, boolean enable);

    void settingAuthoriz(UserInfo userInfo, boolean enable);

    void showDialog();

    void switchManufacturer(int manufacturer);

    boolean tfIsPresent(int slot);

    void unlockUser(UserInfo userInfo);

    void update(Object entity, int id);

    /**
     * Declares the checked StickDeviceCodeException, so every caller must catch it or rethrow it.
     */
    void updateSysTransConfig(List<BillType> billTypes, boolean enable, int flag) throws StickDeviceCodeException;

    int verifyPin(UserInfo userInfo);

    String xmlPackHash(String xml);

    /**
     * 校验
     * @param paramInfo
     */
    String yqtVerify(YqtVerifyParamInfor paramInfo);
}
