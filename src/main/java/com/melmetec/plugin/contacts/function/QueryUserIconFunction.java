/*
 * Returns a user's avatar as Base64 text for a uaid given in a JSON request. It uses the stored
 * icon string when the contacts component has one and otherwise asks ImageUtil for a generated
 * contact thumbnail built from the user's name. The callback code is "0" only when Base64 data was
 * produced. Every other path replies "-1" with a result that has no icon data: empty input,
 * unparsable JSON, missing contacts, an invalid uaid, or no bitmap.
 */
package com.melmetec.plugin.contacts.function;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.melmetec.plugin.contacts.functionBean.QueryUserIconRequest;
import com.melmetec.plugin.contacts.functionBean.QueryUserIconResult;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

/**
 * @Description 查询用户头像
 */
public class QueryUserIconFunction implements BrowserXFunctionHandler {

    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String s, CallbackFunction callbackFunction) {
        QueryUserIconResult result = new QueryUserIconResult();
        if(!TextUtils.isEmpty(s)){
            QueryUserIconRequest request = JsonTools.json2BeanObject(s, QueryUserIconRequest.class);
            if(request != null){
                TContacts tContacts = (TContacts) BaseApp.getContacts();
                if(tContacts != null){
                    String uaid = request.getUaid();
                    // An invalid uaid skips all image work, leaving the icon data unset.
                    if(SCPSystemUtil.isValidUaid(uaid)){
                        String userIcon = tContacts.getUserIcon(tContacts.getCurrentCompanyId(), uaid);
                        Bitmap bitmap = null;
                        if(!TextUtils.isEmpty(userIcon)){
                            // The stored icon string is passed to ImageUtil with fixed size
                            // arguments.
                            bitmap  = ImageUtil.getBitmapByWidth(userIcon, 80, 80, 2);
                        }else{
                            // The fallback thumbnail uses the user's name in the current company,
                            // and null and false for the remaining arguments.
                            bitmap = ImageUtil.getContactThumail(tContacts.getCurrentCompanyId(),
                                    tContacts.queryUserName(tContacts.getCurrentCompanyId(), uaid),
                                    uaid, null, false);
                        }
                        if(bitmap != null){
                            String base64Str = ImageUtil.bitmapToBase64(bitmap);
                            // An empty Base64 string leaves the icon data unset, so the code below
                            // is "-1".
                            if(!TextUtils.isEmpty(base64Str)){
                                result.setIconData(base64Str);
                            }
                        }
                    }
                }
            }
        }
        String jsonString = JsonTools.bean2Json(result);
        callbackFunction.onCallBack(!TextUtils.isEmpty(result.getIconData()) ? "0" : "-1", jsonString);
    }
}
