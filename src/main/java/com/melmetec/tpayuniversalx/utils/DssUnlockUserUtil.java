/*
 * Unlocks a DSS user. unLockUser checks that the manager needs no login and that a request exists,
 * looks up the cached role 1 user by code user id, sends the unlock and shows a loading dialog.
 * The single registered action then hides the dialog and reports "0" as success, or any other
 * value as failure with the mapped error code, as JSON through the callback.
 */
package com.melmetec.tpayuniversalx.utils;

import android.content.Context;
import android.content.Intent;

import com.melmetec.dss.IDSS;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.TPayConstants;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.bean.UnLockDssUserRequest;
import com.melmetec.tpayuniversalx.bean.UnLockDssUserResult;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

public class DssUnlockUserUtil extends BaseDssUtil{

    private String tag = DssUnlockUserUtil.class.getSimpleName();
    private UnLockDssUserRequest modifuRequest;
    private TPayDssFunctionCallBack resultCallBack ;
    private IDSS mDssMgr;

    public DssUnlockUserUtil(IDSS dssMgr,Context context, UnLockDssUserRequest body,
            TPayDssFunctionCallBack callback) {
        super(context);
        resultCallBack = callback;
        modifuRequest = body;
        mDssMgr = dssMgr;
    }

    @Override
    protected void addReceiver() {
        addReceiveAction("36897");
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
       
        String action = intent.getAction();
        String strRet = intent.getStringExtra("WI_MSG_RET");
        if ("36897".equals(action)) {
            hideDlg();

            if ("0".equals(strRet)) {
                unLockDssUserCallback(0, "");
            } else {
                unLockDssUserCallback(-1,mContext.getResources().getString(R.string.tpay_tips_fail_unlock)
                                + TPayConstants.getErrorCode(strRet));
            }
        }
    }
    
    
    
    /**
     * Supported only when a manager exists and reports that no login is needed.
     */
    private boolean isSupportFunction() {
        if (mDssMgr != null) {
            return !mDssMgr.isShouldLogin();
        }
        return false;
    }
    
    public void unLockUser() {
        
        
        if(isSupportFunction()==false){
            unLockDssUserCallback(-1, mContext.getResources().getString(R.string.tpay_tips_not_support_function));
            return;
        }
        
        
        if (modifuRequest == null) {
            unLockDssUserCallback(-1,
                    mContext.getResources().getString(R.string.verify_sign_param_error_tips));
            return;
        }

        // Role is fixed at 1, so only a role 1 user is looked up; the id is narrowed to byte, so
        // 130, for example, looks up -126.
        int role = 1;
        int userId = modifuRequest.getCodeUserId();

        UserInfo userInfo = mDssMgr.getmAuthUsersCache().getUserInfo((byte) role, (byte) userId);
        // A user missing from the cache fails at once with the no-exist message, and no dialog is
        // shown.
        if (userInfo != null) {
           
            mDssMgr.unlockUser(userInfo);
            showLoadingDlg("", true);
        }else{
            unLockDssUserCallback(-1,mContext.getResources().getString(R.string.tpay_tips_dss_noexist));
        }
    }
    
    
    private void unLockDssUserCallback(int ret, String strErr){
        UnLockDssUserResult unlockResult = new UnLockDssUserResult();
        unlockResult.setRet(ret);
        unlockResult.setStrError(strErr);
        // Without a callback nothing is delivered and the receiver is not unregistered.
        if(resultCallBack!=null){
            PLog.d(tag, "unLockDssUserCallback = "+unlockResult.toString());
            resultCallBack.ResultCallBack(JsonTools.bean2Json(unlockResult));
            unRegistLocalBroadcastReceiver();
        }
    }
    
}
