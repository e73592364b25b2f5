/*
 * Adds or deletes a DSS signer user according to the request's set type and reports each outcome
 * as JSON through the callback. setDssuser dispatches to addDssUser or deleUser, which send the
 * request and show a loading dialog. handleBroadcastReceiver then ends the flow from the add or
 * delete result action. When an add fails with "BF000077", signer users missing from the request's
 * already-added list are deleted and the add is retried. isAdduser records which flow is running,
 * so delete results are ignored during an add.
 */
package com.melmetec.tpayuniversalx.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melmetec.dss.IDSS;
import com.melmetec.dss.message.DssUserManagerResult;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.TPayConstants;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.bean.SetDssUserRequest;
import com.melmetec.tpayuniversalx.bean.SetDssUserResult;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class DssSetUserUtil extends BaseDssUtil {
    private String tag = DssSetUserUtil.class.getSimpleName();
    private SetDssUserRequest setDssuserRequest;
    private TPayDssFunctionCallBack resultCallBack;
    private IDSS mDssMgr;
    /**
     * Set by setDssuser; when true the delete-result branch returns early, so deletions made while
     * freeing room for an add never close the add flow.
     */
    private boolean isAdduser;

    public DssSetUserUtil(IDSS dssMgr, Context context,SetDssUserRequest request,
            TPayDssFunctionCallBack callback) {
        super(context);
        setDssuserRequest = request;
        resultCallBack = callback;
        mDssMgr = dssMgr;
    }

    @Override
    protected void addReceiver() {
        addReceiveAction("36884");
        addReceiveAction("36885");
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        String action = intent.getAction();
        String strRet = intent.getStringExtra("WI_MSG_RET");

        if ("36884".equals(action)) {// 添加用户

            // Only "0" is success; the new user's id is taken from the parsed DssUserManagerResult
            // and returned as codeUserId, and no callback is sent if the result or its user info
            // is missing.
            if ("0".equals(strRet)) {
                hideDlg();
                PLog.d(tag, "MSG_TYPE_DSS_ADD_USER_RESULT sucess");
                if (!TextUtils.isEmpty(strRet)) {
                    String strJsonResult = intent.getStringExtra("intent_key");
                    DssUserManagerResult addUserResult = JsonTools
                            .json2BeanObject(strJsonResult, DssUserManagerResult.class);

                    if (addUserResult != null && addUserResult.getUserInfo() != null) {
                        setDssUserCallback(0, (int) addUserResult.getUserInfo().getId(), "");
                    }

                } else {
                    setDssUserCallback(-1, 0, mContext.getResources()
                            .getString(R.string.tpay_tips_dss_add_fail));

                }

            } else if ("BF000077".equals(strRet)) {// 删除其它用户后再添加
                // The dialog stays up here because addDssUser shows it again for the retry.
                delOtherUserAndAddUser();
                
            } else {
                hideDlg();
                setDssUserCallback(-1, 0,mContext.getResources().getString(R.string.tpay_tips_dss_add_fail)
                                + TPayConstants.getErrorCode(strRet));
            }

        } else if ("36885".equals(action)) {// 删除用户
            if(isAdduser){
                return;
            }
            hideDlg();
            // As with add, only "0" counts as success; the callback carries user id 0 either way.
            if ("0".equals(strRet)) {
                setDssUserCallback(0, 0, "");
            } else {
                setDssUserCallback(-1, 0,mContext.getResources().getString(R.string.tpay_tips_dss_del_fail)
                                + TPayConstants.getErrorCode(strRet));
            }

        }
    }

    /**
     * 删除其它所有用户后再添加用户
     */
    private void delOtherUserAndAddUser() {
      
        
        // Defaults to an empty list, so without an already-added list every signer user on the
        // device is deleted.
        List<Integer> listAddedId = new ArrayList<Integer>();//已添加的用户id
        List<UserInfo> allListUser;// dss存在的用户
        boolean hasOtherDel=false;//标志有无可以删除的用户
        if(setDssuserRequest != null &&setDssuserRequest.getHasAddedCodeUserListId()!=null && setDssuserRequest.getHasAddedCodeUserListId().size()>0){
            listAddedId = setDssuserRequest.getHasAddedCodeUserListId();
        }
        
        // 查询Dss所有用户,并比较是否相同，相同保留，否则直接删除
        allListUser = mDssMgr.getAllUserInfo();

        if (allListUser == null || allListUser.size() <= 0) {
            return;
        }
        for (UserInfo info : allListUser) {
            if (info != null) {
                // Only signer-type users are candidates, and other types are kept. The byte id is
                // cast to int so contains compares an Integer with Integers; a boxed Byte would
                // never match. Example: signers 3, 5 and 7 with added list [3, 5] delete only 7,
                // then the add is retried.
                if (info.getType() == UserInfo.TYPE_SIGNER) {
                    // 如果已添加列表有这个id就不删除
                    byte userId = info.getId();
                    if (!listAddedId.contains((int) userId)) {
                        mDssMgr.deleteUser(info);
                        hasOtherDel = true;
                        PLog.d(tag, "deleteUser id = " + userId);
                    }
                }
            }
        }
        //如果有要删除的用户
        if (hasOtherDel) {
            addDssUser();
        }else{
            setDssUserCallback(-1, 0,mContext.getResources().getString(R.string.tpay_tips_user_num));
        }
    }

    /**
     * 检查SDK 是否支持该功能
     */
    private boolean isSupportFunction() {
        if (mDssMgr != null) {
            return !mDssMgr.isShouldLogin();
        }
        return false;
    }
    
    
    /**
     * 1.添加用户 2.删除用户
     */
    public void setDssuser() {
        
        // The support check runs before the null-request check, so a missing manager is reported
        // as unsupported.
        if (isSupportFunction() == false) {
            setDssUserCallback(-1, 0,
                    mContext.getResources().getString(R.string.tpay_tips_not_support_function));
            return;
        }
        
        
        if (setDssuserRequest == null) {
            setDssUserCallback(-1, 0,
                    mContext.getResources().getString(R.string.verify_sign_param_error_tips));
            return;
        }
        // Set type 1 adds and 2 deletes; any other value returns without a callback.
        if (setDssuserRequest.getSetType() == 1) {//添加dss用户

            isAdduser = true;
            addDssUser();

        } else if (setDssuserRequest.getSetType() == 2) {//删除dss用户
            isAdduser = false;
            deleUser();
        }
    }

    /**
     * 添加用户
     */
    protected void addDssUser() {
        // Needs a non-empty user name; the new user gets type 1, the given name and the manager's
        // bank account infos.
        if (setDssuserRequest == null || TextUtils.isEmpty(setDssuserRequest.getUserName())) {
            setDssUserCallback(-1, 0,
                    mContext.getResources().getString(R.string.verify_sign_param_error_tips));
            return;
        }
        if (checkIsConnected() == false) {
            setDssUserCallback(-1, 0, mContext.getResources().getString(R.string.tpay_tips_dss_unconnect));
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setType((byte) 1);

        userInfo.setName(setDssuserRequest.getUserName());
        ArrayList listAccInfo = (ArrayList) mDssMgr.getBankAccountInfos();
        userInfo.setAccInfoList(listAccInfo);
        showLoadingDlg("", true);

        mDssMgr.addUser(userInfo);

    }

    /**
     * 删除用户
     */
    protected void deleUser() {
        if (setDssuserRequest == null) {
            setDssUserCallback(-1, 0,mContext.getResources().getString(R.string.verify_sign_param_error_tips));
            return;
        }
        if (checkIsConnected() == false) {
            setDssUserCallback(-1, 0,mContext.getResources().getString(R.string.tpay_tips_dss_unconnect));
            return;
        }
        // Looks up role 1 with codeUserId narrowed to byte; a user missing from the cache is
        // reported as a successful delete with id 0.
        UserInfo userInfo = mDssMgr.getmAuthUsersCache().getUserInfo((byte) 1,
                (byte) setDssuserRequest.getCodeUserId());

        if (userInfo != null) {
            showLoadingDlg("", true);
            mDssMgr.deleteUser(userInfo);// 删除接口

            PLog.d("deleUser...bb");
        } else {
              //如果没添加就直接成功回调
                setDssUserCallback(0, 0, "");
                PLog.d("ManagerPerson", "deleUser  getUserInfo == null");
        }

    }
    
    /**
     * 检查是否已经连接
     * 
     * @return true 已连接 false 未连接
     */
    protected boolean checkIsConnected() {
        // Counts as connected only for a non-null manager whose status equals 2.
        if (mDssMgr != null && mDssMgr.getDss_status() == 2) {
            return true;
        }
        return false;
    }
    
    private void setDssUserCallback(int ret, int userId, String strErr){
        SetDssUserResult userResult = new SetDssUserResult();
        userResult.setRet(ret);
        userResult.setCodeUserId(userId);
        userResult.setStrError(strErr);
        // Without a callback nothing is delivered and the receiver is not unregistered.
        if(resultCallBack!=null){
            PLog.d(tag, "setDssUserCallback = "+userResult.toString());
            resultCallBack.ResultCallBack(JsonTools.bean2Json(userResult));
            unRegistLocalBroadcastReceiver();
        }
        
    }
    
}
