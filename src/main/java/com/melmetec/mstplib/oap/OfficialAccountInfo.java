/*
 * Holds an account's id, name, type, introduction and logo url, parsed from JSON by
 * propertyFromJsonObject when constructed. That method is public, so calling it again overwrites
 * only the fields whose keys are present and non-null in the new object.
 */
package com.melmetec.mstplib.oap;

import com.alibaba.fastjson.JSONObject;

public class OfficialAccountInfo {
    private static final String TAG = OfficialAccountInfo.class.getSimpleName();

    private static final String PARA_OAC_ID = "oacId";
    private static final String PARA_OAC_NAME = "oacName";
    private static final String PARA_OAC_TYPE = "oacType";
    private static final String PARA_INTRODUCE = "introduce";
    
    private static final String PARA_LOGO_URL = "logoUrl";

    private String mOacId;

    private String mOacName;

    /**
     * Used when "oacType" is absent or null.
     */
    private OapType mOacType = OapType.BUSSINESS_OAC;

    private String mIntroduce;
    
    private String mLogoUrl;

    public OfficialAccountInfo(JSONObject json) {
        propertyFromJsonObject(json);
    }

    public String getIntroduce() {
        return mIntroduce;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getOacId() {
        return mOacId;
    }

    public String getOacName() {
        return mOacName;
    }

    public OapType getOacType() {
        return mOacType;
    }

    /**
     * No exceptions are caught here, so a non-integer "oacType" value stops parsing, and its
     * exception propagates to the caller.
     */
    public void propertyFromJsonObject(JSONObject jsonObj) {
        if (jsonObj.containsKey(PARA_OAC_ID) && jsonObj.get(PARA_OAC_ID) != null) {
            mOacId = String.valueOf(jsonObj.getString(PARA_OAC_ID));
        }
        if (jsonObj.containsKey(PARA_OAC_NAME) && jsonObj.get(PARA_OAC_NAME) != null) {
            mOacName = jsonObj.getString(PARA_OAC_NAME);
        }
        if (jsonObj.containsKey(PARA_OAC_TYPE) && jsonObj.get(PARA_OAC_TYPE) != null) {
            // An unknown code such as 2 makes OapType.valueOf return null, which replaces the
            // BUSSINESS_OAC default.
            mOacType = OapType.valueOf(jsonObj.getIntValue(PARA_OAC_TYPE));
        }
        if (jsonObj.containsKey(PARA_INTRODUCE) && jsonObj.get(PARA_INTRODUCE) != null) {
            mIntroduce = jsonObj.getString(PARA_INTRODUCE);
        }
        if (jsonObj.containsKey(PARA_LOGO_URL) && jsonObj.get(PARA_LOGO_URL) != null) {
            mLogoUrl = jsonObj.getString(PARA_LOGO_URL);
        }


    }

}
