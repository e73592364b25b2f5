/*
 * Changes a DSS user's password in two broadcast-driven steps. modifyPsw checks support, request
 * and connection, then logs in with the original password through sendLoginDssRequest. When the
 * login result carries ret "0" or "1", changePsw sends the new password for the current cached
 * user, and the second registered action reports the final outcome. Every path ends in
 * modifyCallback, which wraps ret and message as JSON for the caller. The loading dialog shown at
 * login stays up through both steps and is hidden on login failure or on the final action.
 */
package com.melmetec.tpayuniversalx.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melmetec.dss.IDSS;
import com.melmetec.dss.message.DssLoginResult;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.TPayConstants;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.bean.ModifyDssPswRequest;
import com.melmetec.tpayuniversalx.bean.ModifyDssPswResult;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

public class DssModifyPswUtil extends BaseDssUtil{

   
    private String tag = "LoginDssUtil";
    /**
     * Supplies the original password, the new password and the code user id; a null request is
     * reported as a parameter error by both modifyPsw and changePsw.
     */
    private ModifyDssPswRequest modifuRequest;
    private TPayDssFunctionCallBack resultCallBack ;
    private IDSS mDssMgr;

    public DssModifyPswUtil(IDSS dssMgr, Context context, ModifyDssPswRequest body,
            TPayDssFunctionCallBack callback) {
        super(context);
        resultCallBack = callback;
        modifuRequest = body;
        mDssMgr = dssMgr;
    }


    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        String action = intent.getAction();
        String strRet = intent.getStringExtra("WI_MSG_RET");
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The first action carries a DssLoginResult JSON in intent_key; an empty ret in it counts
        // as a login failure.
        if (action.equals("36865")) { 

            String strJsonResult = intent.getStringExtra("intent_key");
            DssLoginResult dssLoginResult = JsonTools
                    .json2BeanObject(strJsonResult, DssLoginResult.class);
            String errorCode = dssLoginResult.getRet();

            if (TextUtils.isEmpty(errorCode)) {
                modifyCallback(-1,
                        mContext.getResources().getString(R.string.tpay_tips_fail_login));
                return;
            }

            // Both "0" and "1" count as a successful login and go on to send the new password; the
            // dialog is left showing until the final action arrives.
            if ("0".equals(errorCode)) {// 登录成功
              
                changePsw();

            } else if ("1".equals(errorCode)) {// 登录成功
               
                changePsw();
            } else {// 登录失败
                hideDlg();
               
                // For "BF000072" the message wraps getErrMsg() between two resource strings; any
                // other code is mapped through TPayConstants.getErrorCode.
                if ("BF000072".equals(errorCode)) {

                    modifyCallback(-1,
                            mContext.getResources().getString(R.string.tpay_tips_error_times_pin)
                                    + dssLoginResult.getErrMsg()
                                    + mContext.getResources()
                                            .getString(R.string.tpay_tips_error_times));
                } else {

                    modifyCallback(-1,
                            mContext.getResources().getString(R.string.tpay_tips_modify_pin)
                                    + TPayConstants.getErrorCode(errorCode));
                }
            }

        } else if (action.equals("36887")) {
            hideDlg();
          
            // Only "0" is success; any other value becomes a failure carrying the mapped code.
            if ("0".equals(strRet)) {
                modifyCallback(0, "");
            } else {
                modifyCallback(-1,
                        mContext.getResources().getString(R.string.tpay_tips_modify_pin)
                                + TPayConstants.getErrorCode(strRet));
            }
        }
    }

    private void changePsw() {
        if (modifuRequest == null) {
            modifyCallback(-1,
                    mContext.getResources().getString(R.string.verify_sign_param_error_tips));
            return;
        }
        // Uses the user cached as current, so this runs only after a successful login result.
        UserInfo userInfo = mDssMgr.getmAuthUsersCache().getCurrentUserInfo();
        mDssMgr.modifyPassWord(userInfo, modifuRequest.getNewPsw());
    }

    public void modifyPsw() {

        if(isSupportFunction()==false){
            modifyCallback(-1, mContext.getResources().getString(R.string.tpay_tips_not_support_function));
            return;
        }
        
        if (modifuRequest == null) {
            modifyCallback(-1,
                    mContext.getResources().getString(R.string.verify_sign_param_error_tips));
            return;
        }
        if (checkIsConnected() == false) {
            modifyCallback(-1, mContext.getResources().getString(R.string.tpay_tips_dss_unconnect));
            return;
        }

        // A code user id of -1 selects role 0, whose id sendLoginDssRequest replaces with the
        // manager id; any other id logs in with role 1. Example: id 4 gives role 1 and user 4.
        int userId = modifuRequest.getCodeUserId();
        int role = 1;
        if (userId == -1) {
            role = 0;
        }
        sendLoginDssRequest(role, modifuRequest.getOriginalPsw(), userId);

    }

    
    private boolean isSupportFunction() {
        if (mDssMgr != null) {
            return !mDssMgr.isShouldLogin();
        }
        return false;
    }
    
    
    protected void sendLoginDssRequest(int role, String psw, int userId) {
       
        if (role == 0) {
            userId = ((int) mDssMgr.getmAuthUsersCache().getManagerId());
        }

        if (StringUtil.isEmpty(psw)) {
            modifyCallback(-1, mContext.getResources().getString(R.string.tpay_tips_input_psw));
            return;
        }

        // Role and id are narrowed to byte for the cache lookup, so an id above 127 wraps; for
        // example, 200 becomes -56.
        UserInfo userinfo = mDssMgr.getmAuthUsersCache().getUserInfo((byte) role, (byte) userId);

        // The password is set on the cached UserInfo before login, and the dialog is shown only
        // when a login was actually sent.
        if (userinfo != null) {
            userinfo.setPassword(psw);
            mDssMgr.login(userinfo);
            showLoadingDlg("", true);
        } else {
            modifyCallback(-1, mContext.getResources().getString(R.string.tpay_tips_dss_noexist));
        }

    }

    @Override
    protected void addReceiver() {
        addReceiveAction("36865");
        addReceiveAction("36887");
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
    
    
    private void modifyCallback(int ret, String strErr){
        ModifyDssPswResult modifyResult = new ModifyDssPswResult();
        modifyResult.setRet(ret);
        modifyResult.setStrError(strErr);
        // Without a callback nothing is delivered and unRegistLocalBroadcastReceiver is not
        // called; otherwise the JSON is delivered, then the receiver is unregistered.
        if(resultCallBack!=null){
            PLog.d(tag, "modifyCallback = "+modifyResult.toString());
            resultCallBack.ResultCallBack(JsonTools.bean2Json(modifyResult));
            unRegistLocalBroadcastReceiver();
        }
    }
}
