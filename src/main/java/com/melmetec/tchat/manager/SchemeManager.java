/*
 * Routes deep-link URIs whose host is "openaction" to either a browser component or a native
 * activity, based on the "type" query parameter. openDeepLink is the entry point. Web links pass
 * their "url" parameter in a Bundle to the component registered as "Browser". Native links hand
 * the "action" and "datalist" parameters to openActivity. openActivity builds one Intent by
 * resolving the action and decoding the JSON data list into Param entries, which either set a
 * tel/smsto/mailto data URI or become typed extras. Every launch goes through the activity
 * currently tracked by MyActivityManager.
 */
package com.melmetec.tchat.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;

import java.util.List;

/**
 * Scheme URL路由管理类
 * <p>
 *     调用openDeepLink,传入uri，便可打开对应界面
 * </p>
 */
public class SchemeManager {

    public static final String HOST_OPEN_ACTION = "openaction";

    public static final String KEY_TYPE = "type";
    public static final String KEY_ACTION = "action";
    public static final String KEY_URL = "url";
    public static final String KEY_DATA_LIST = "datalist";

    public static final String VALUE_TYPE_NATIVE = "native";
    public static final String VALUE_TYPE_WEB = "web";

    public static final String INTENT_ACTION_DIAL = "ACTION_DIAL";
    public static final String INTENT_ACTION_SMS = "ACTION_SMS";
    public static final String INTENT_ACTION_EMAIL = "ACTION_EMAIL";
    public static final String URI_KEY_TEL = "tel";
    public static final String URI_KEY_SMS = "smsto";
    public static final String URI_KEY_EMAL = "mailto";

    public static final String INT = "int";
    public static final String STRING = "string";
    public static final String DOUBLE = "double";
    public static final String FLOAT = "float";
    public static final String LONG = "long";
    public static final String BOOLEAN = "bool";
    public static final String URI = "uri";

    /**
     * keys
     */
    public static final String KEY_KEY_URL = "key_url";
    public static final String KEY_ID = "type";


    /**
     * Lazily created singleton; volatile makes the double-checked locking in getInstance publish a
     * fully constructed instance to other threads.
     */
    private static volatile SchemeManager mInstance;

    private SchemeManager() {

    }

    public static SchemeManager getInstance() {
        if (mInstance == null) {
            synchronized (SchemeManager.class) {
                // The second null check inside the lock stops two threads that both saw null
                // outside it from each creating an instance.
                if (mInstance == null) {
                    mInstance = new SchemeManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * 原生activity
     *
     * @param action
     * @param datalist
     */
    private void openActivity(String action, String datalist) {
        // An empty or null action launches nothing, even when a data list was supplied.
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            // Null here means the list was empty or failed to parse; the intent is then started
            // with no extras or data.
            List<Param> params = parseDataList(datalist);
            parseAndSetAction(action, intent);
            if (params != null && !params.isEmpty()) {
                Bundle extras = new Bundle();
                for (Param param : params) {
                    if (URI.equals(param.getType())) {
                        parseAndSetUriData(intent, param);
                        // The new-task flag is added for every URI-typed param, whether or not
                        // parseAndSetUriData accepted its key.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        putParam(extras, param);
                    }
                }
                // Extras are attached even when every param was URI-typed, which leaves the Bundle
                // empty.
                intent.putExtras(extras);
            }
            MyActivityManager.getActivityManager().currentActivity().startActivity(intent);
        }
    }

    /**
     * 解析并设置action
     *
     * @param action
     * @param intent
     */
    private void parseAndSetAction(String action, Intent intent) {
        if (!TextUtils.isEmpty(action)) {
            // The three system actions only set the action; the number or address they act on must
            // come from a URI-typed param in the data list.
            if (INTENT_ACTION_DIAL.equals(action)) {
                intent.setAction(Intent.ACTION_DIAL);
            } else if (INTENT_ACTION_SMS.equals(action)) {
                intent.setAction(Intent.ACTION_VIEW);
            } else if (INTENT_ACTION_EMAIL.equals(action)) {
                intent.setAction(Intent.ACTION_SENDTO);
            } else {
                // Any other action is first looked up as the key of an in-app activity class.
                intent.setPackage(AbstractBase.getContext().getPackageName());
                Class clazz = AbstractBase.getClassByAction(MyActivityManager.getActivityManager().currentActivity(), action);
                if (clazz != null) {
                    intent.setClass(MyActivityManager.getActivityManager().currentActivity(), clazz);
                } else {
                    // When no class maps to the action, the raw string becomes an implicit action,
                    // resolved only within this app's package because of setPackage above.
                    intent.setAction(action);
                }
            }
        }
    }

    /**
     * 解析并设置数据
     *
     * @param intent
     * @param param
     */
    private void parseAndSetUriData(Intent intent, Param param) {
        // Keys other than tel, smsto and mailto are ignored, so the intent keeps no data. For
        // example, key "tel" with value "123" gives the URI tel:123.
        if (URI_KEY_TEL.equals(param.getKey()) || URI_KEY_SMS.equals(param.getKey()) || URI_KEY_EMAL.equals(param.getKey())) {
            Uri uri = Uri.parse(param.getKey() + ":" + param.getValue());
            intent.setData(uri);
        }
    }


    /**
     * 解析JSON参数列表
     * <p>The list comes from Uri.getQueryParameter, which has already undone the link's URL encoding.</p>
     *
     * @param jsonData
     */
    private List<Param> parseDataList(String jsonData) {
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                return JsonTools.jsonToList(jsonData, Param.class);
            } catch (Exception e) {
                // Malformed JSON is swallowed here and reported as null, the same result as an
                // empty list.
                e.printStackTrace();
            }
        }
        return null;
    }

    private void putParam(Bundle bundle, Param param) {
        if (bundle != null && param != null) {
            // Param.type selects the Bundle method, and StringUtil converts numeric and boolean
            // values from their string form. An unrecognised type, including "uri", adds nothing.
            if (STRING.equals(param.type)) {
                bundle.putString(param.key, param.value);
            } else if (INT.equals(param.type)) {
                bundle.putInt(param.key, StringUtil.toInt(param.value));
            } else if (LONG.equals(param.type)) {
                bundle.putLong(param.key, StringUtil.toLong(param.value));
            } else if (BOOLEAN.equals(param.type)) {
                bundle.putBoolean(param.key, StringUtil.toBool(param.value));
            } else if (FLOAT.equals(param.type)) {
                bundle.putFloat(param.key, StringUtil.toFloat(param.value));
            } else if (DOUBLE.equals(param.type)) {
                bundle.putDouble(param.key, StringUtil.toDouble(param.value));
            }
        }
    }

    /**
     * One entry of the datalist JSON array. For example, {"type":"int","key":"page","value":"2"}
     * ends up as putInt("page", StringUtil.toInt("2")) in openActivity.
     */
    public static class Param {
        public String type;
        public String value;
        public String key;

        public String getKey() {
            return this.key;
        }

        public String getType() {
            return this.type;
        }

        public String getValue() {
            return this.value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "Param [key=" + key + ", value=" + value + ", t=" + type + "]";
        }

    }

    public void openDeepLink(Uri uri) {
        if (uri != null) {
            // Links with any other host, or with a type other than web or native, are ignored
            // without any feedback.
            if (HOST_OPEN_ACTION.equals(uri.getHost())) {
                String type = uri.getQueryParameter(KEY_TYPE);
                if (VALUE_TYPE_WEB.equals(type)) {
                    String url = uri.getQueryParameter(KEY_TYPE);
                    url = uri.getQueryParameter(KEY_URL);
                    // If nothing is registered under "Browser", the web link does nothing.
                    IBrowser component = (IBrowser) AbstractBase.getComponent("Browser");
                    if (component != null) {
                        Bundle bundle = new Bundle();
                        // The URL travels under the "key_url" extra; a link without a url query
                        // parameter puts null here.
                        bundle.putString(KEY_KEY_URL, url);
                        component.openBrowser(MyActivityManager.getActivityManager().currentActivity(), 0, bundle);
                    }
                } else if (VALUE_TYPE_NATIVE.equals(type)) {
                    String action = uri.getQueryParameter(KEY_ACTION);
                    String dataList = uri.getQueryParameter(KEY_DATA_LIST);
                    openActivity(action, dataList);
                }
            }
        }
    }
}
