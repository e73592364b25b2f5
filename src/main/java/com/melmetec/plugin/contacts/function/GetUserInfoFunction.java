/*
 * Builds a JSON profile for the user a page asks about. It takes the user id from the request,
 * falling back to the current user, and looks up that staff member, the current company and the
 * role list in the contacts component. It adds the login token and session parameters only when
 * the target is the current user and the login state matches. Finally it attaches server URLs
 * built from product and environment configuration, and returns everything through the callback.
 */
package com.melmetec.plugin.contacts.function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.plugin.contacts.functionBean.GetUserInfoRequest;
import com.melmetec.plugin.contacts.functionBean.GetUserInfoResult;
import com.melmetec.plugin.contacts.functionBean.RoleInfo;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.bean.Token;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.contacts.message.ContactConstant;
import com.melmetec.tchat.contacts.message.RoleSets;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.bean.LoginParam;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户信息（个人信息）
 *
 */
public class GetUserInfoFunction implements BrowserXFunctionHandler{

    private static final String  TAG = "GetUserInfoFunction";
    /**
     * 协议
     */
    private static final String MODEL_HTTP = "http";
    private static final String MODEL_HTTPS = "https";

    /**
     * 配置文件默认mstp协议
     */
    private static final String DEFAULT_MSTPHTTPMODEL_VALUE = "0";
    /**
     * Product config key. A value of "0" selects plain http; any other value, null included,
     * selects https.
     */
    private static final String MSTP_HTTPMODEL = "Env_SDK_HTTPMode";
    private UserInfoBroadcastReceiver userInfoReceiver;
    private boolean isYqtDevice = false;

    /**
     * Checked by unRegister, which keeps the receiver registered while this list holds any
     * entries.
     */
    private List<GetUserInfoRequest> queryList = new ArrayList<GetUserInfoRequest>();

    public GetUserInfoFunction(boolean isYqtDevice) {
        this.isYqtDevice = isYqtDevice;
    }

    /**
     * Accepts only the action string that registerReceiver adds to its IntentFilter and returns
     * early for any other action.
     */
    private class UserInfoBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!String.valueOf(268436499).equals(action)){
                return;
            }
        }
    }

    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String s, CallbackFunction callbackFunction) {
        GetUserInfoResult userInfoResult = new GetUserInfoResult();
        // When the component is null, userInfoRequest stays null. The null checks on
        // userInfoRequest further down therefore also guard the later dereferences of contacts.
        TContacts contacts = (TContacts) Base.getComponent(TContacts.class.getName());
        SSOrganization differentOrg = null;
        GetUserInfoRequest userInfoRequest = null;
        SSStaffContact staffContact = null;
        SSCompany company = null;
        if(contacts != null){
            // Input that is not valid JSON, including an empty string, becomes a request for the
            // current user.
            if(JsonTools.isValidJsonString(s)){
                userInfoRequest = JsonTools.json2BeanObject(s, GetUserInfoRequest.class);
                // A parsed request whose uaid fails validation is redirected to the current user
                // rather than rejected.
                boolean valid = SCPSystemUtil.isValidUaid(userInfoRequest.getUAId());
                if(!valid){
                    userInfoRequest.setUAId(contacts.getCurrentUaid());
                }
            }else{
                userInfoRequest = new GetUserInfoRequest(contacts.getCurrentUaid());
            }
            // Both lookups use the contacts component's current company, whatever company the
            // request might name.
            staffContact = contacts.getUser(contacts.getCurrentCompanyId(), userInfoRequest.getUAId());
            company = contacts.getCompanyBaseInfo(contacts.getCurrentCompanyId());
        }
        TUser tUser = (TUser)Base.getComponent(TUser.class.getName());
        Token token = null;
        String lgParam = null;
        // 当前uaid是已经登录过的
        if(tUser != null && tUser.getLoginState() == 2){
            // Outside this branch, token and lgParam stay null, so the token and session blocks
            // below add nothing.
            token = tUser.getToken();
            LoginParam param = LoginParam.getLoginParam();
            if(param != null){
                lgParam = JsonTools.bean2Json(param);
            }
        }
        if(staffContact != null) {
            List<RoleInfo> roleInfoList = new ArrayList<RoleInfo>();
            // Roles are fetched for the current user's company and role name only, so the list is
            // the same whichever user is requested.
            ArrayList<RoleSets.RoleInfo> roles = contacts.getRoles(Base.getCurrentUserCompanyId(), ContactConstant.ROLE_ROLENAME);
            if (roles != null && !roles.isEmpty()) {
                for (RoleSets.RoleInfo info : roles) {
                    RoleInfo roleInfo = new RoleInfo();
                    roleInfo.setRoleId(info.getRoleId());
                    roleInfo.setRoleName(info.getRoleName());
                    roleInfoList.add(roleInfo);
                }
            }
            userInfoResult.setRoleList(roleInfoList);
            userInfoResult.setUAId(staffContact.getUAId());
            userInfoResult.setuName(staffContact.getuName());
            userInfoResult.setuPhone(staffContact.getuPhone());
            userInfoResult.setIsActive(staffContact.getIsActive());
            // A positive departure time overrides the stored flag. For example, a stored isActive
            // of 1 with a departTime above 0 is reported as 0.
            if(staffContact.getDepartTime() > 0){
                userInfoResult.setIsActive(0);
            }
            userInfoResult.setwPhone(staffContact.getwPhone());
            // Without a context, the device id is reported as an empty string.
            userInfoResult.setDeviceId(Base.getContext() != null ? SCPSystemUtil.getImei(Base.getContext()) : "");
            userInfoResult.setEmail(staffContact.getEmail());
            userInfoResult.setSex(staffContact.getGender());
            userInfoResult.setUserType(staffContact.getCustomerUserType());


            differentOrg = null;
            // The department is looked up only when the staff member's dept id differs from the
            // current company id. When they are equal, orgName and orgId stay unset.
            if(!TextUtils.equals(Base.getCurrentUserCompanyId(), staffContact.getDeptId())){
                differentOrg = contacts.getDepartment(Base.getCurrentUserCompanyId(), staffContact.getDeptId());
            }
            if(differentOrg != null){
                userInfoResult.setOrgName(differentOrg.getOrgName());
                userInfoResult.setOrgId(differentOrg.getOrgId());
            }
        }else{
            // A user who is not found is still reported as active, with the requested uaid, or "0"
            // when no request was built because contacts was null.
            userInfoResult.setIsActive(1);
            userInfoResult.setUAId(userInfoRequest != null ? userInfoRequest.getUAId() : "0");
        }

        if(company != null){
            userInfoResult.setCpyId(company.getCpyId());
            userInfoResult.setCpyName(company.getCpyName());
            userInfoResult.setCpyCreatorId(company.getcUAID());
        }
        // The token is serialized only when the requested uaid equals the current uaid, so
        // profiles of other users never carry it.
        if(userInfoRequest != null
                && TextUtils.equals(userInfoRequest.getUAId(), contacts.getCurrentUaid())){
            if(token != null){
                userInfoResult.setToken(JsonTools.bean2Json(token));
            }
        }

        // The login parameters additionally require the request to set its session flag.
        if(userInfoRequest != null
                && TextUtils.equals(userInfoRequest.getUAId(), contacts.getCurrentUaid())
                && userInfoRequest.isNeedSeesion()){
            if(!TextUtils.isEmpty(lgParam)){
                userInfoResult.setLgParam(lgParam);
            }
        }
        //mstp配置
        userInfoResult.setMstpConfig(getMstpConfig());
        String jsonString = JsonTools.bean2Json(userInfoResult);
        if(callbackFunction != null){
            // The code is "-1" only when serialization yields null or an empty string. When the
            // callback is null, no reply is sent.
            callbackFunction.onCallBack(TextUtils.isEmpty(jsonString)? "-1" : "0", jsonString);
        }
    }

    /**
     * 获取mstp config配置
     */
    private GetUserInfoResult.MstpConfig getMstpConfig(){
        GetUserInfoResult.MstpConfig mstpConfig = new GetUserInfoResult.MstpConfig();
        String httpModel = DEFAULT_MSTPHTTPMODEL_VALUE;
        // Overwrites the default immediately, so a null config value leads to https rather than to
        // the default.
        httpModel = SCPSystemUtil.getProductConfig(MSTP_HTTPMODEL);
        String mstpHost = "";
        String mstpPort = "";
        mstpHost = ExtendInterface.getInstance().getEnvConfig("MstpHost");
        mstpPort = ExtendInterface.getInstance().getEnvConfig("MstpPort");

        String mstpUrlIp = DEFAULT_MSTPHTTPMODEL_VALUE.equals(httpModel) ? MODEL_HTTP : MODEL_HTTPS;
        mstpUrlIp = mstpUrlIp+"://"+mstpHost+":"+mstpPort;
        mstpConfig.setMstpFileUrl(mstpUrlIp);
        mstpConfig.setMstpMsgUrl(mstpUrlIp);
        return mstpConfig;
    }


    /**
     * Registers at most once. Later calls do nothing while a receiver instance is held.
     */
    private void registerReceiver() {
        if (userInfoReceiver == null) {
            userInfoReceiver = new UserInfoBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(String.valueOf(268436499));
            LocalBroadcastManager.getInstance(Base.getContext()).registerReceiver(userInfoReceiver, filter);
        }
    }

    private void unRegister() {
        // Keeps the receiver while queued requests remain.
        if (!queryList.isEmpty()) {
            return;
        }
        if (userInfoReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(Base.getContext()).unregisterReceiver(userInfoReceiver);
            }catch (Exception e){
                PLog.e(TAG, e.getMessage()+"");
            }
            // Cleared even when unregistering throws, so the next registerReceiver call creates a
            // fresh receiver.
            userInfoReceiver = null;
        }
    }
}
