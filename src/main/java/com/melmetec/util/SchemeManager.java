/*
 * Routes deep links to in-app screens, the browser component, applets or system actions such as
 * dialing. openDeepLink(String) is the entry point. An "applet" type opens an applet through the
 * robot contact component, a path or valid URL goes to the browser, and anything else is parsed as
 * a Uri and passed to openDeepLink(Uri), which handles only the "openaction" host. That method
 * either opens a web url or passes the action and datalist to parseParamForAction, which builds
 * Intents for chat, feedback and main-menu screens and otherwise falls back to openActivity.
 * Launches start from the activity MyActivityManager reports as current, and the only state is the
 * lazily created single instance.
 */
package com.melmetec.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.melmetec.sinosunuilib.R;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;

import java.util.List;

/**
 * Deeplink管理器
 */
public class SchemeManager {

    public static final String TAG = "SchemeManager";
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * reference to a partly constructed instance.
     */
    private volatile static SchemeManager mInstance = null;
    public final static String HOST_OPEN_ACTION = "openaction";
    //param key
    public final static String KEY_TYPE = "type";
    public final static String KEY_ID = "type";
    public final static String KEY_ACTION = "action";
    public final static String KEY_DATA_LIST = "datalist";
    public final static String KEY_URL = "url";
    //dialog_browser delink
    public final static String KEY_KEY_URL = "key_url";
    /**
     * Keys accepted by parseAndSetUriData; a Param with key "tel" and value "123" becomes the
     * Intent data Uri "tel:123".
     */
    public final static String URI_KEY_TEL = "tel";
    public final static String URI_KEY_SMS = "smsto";
    public final static String URI_KEY_EMAL = "mailto";
    //data type
    public final static String STRING = "string";
    public final static String INT = "int";
    public final static String LONG = "long";
    public final static String FLOAT = "float";
    public final static String DOUBLE = "double";
    public final static String BOOLEAN = "bool";
    public final static String URI = "uri";
    //type value
    public final static String VALUE_TYPE_WEB = "web";
    public final static String VALUE_TYPE_NATIVE = "native";
    //Intent_Action
    public final static String INTENT_ACTION_DIAL = "ACTION_DIAL";
    public final static String INTENT_ACTION_SMS = "ACTION_SMS";
    public final static String INTENT_ACTION_EMAIL = "ACTION_EMAIL";

    /**
     * Private so that instances come only from getInstance.
     */
    private SchemeManager() {
    }

    /**
     * 获取deeplink管理器实例
     *
     * @return
     */
    public static SchemeManager getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (SchemeManager.class) {
                if (mInstance == null) {
                    mInstance = new SchemeManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 解析DeepLink
     *
     * @param data DeepLink
     */
    public void openDeepLink(Uri data) {
        // A null Uri or any host other than openaction returns without doing anything.
        if (data == null || !HOST_OPEN_ACTION.equals(data.getHost())) {
            return;
        }
        // The type query parameter chooses the web or native branch; any other value, including a
        // missing one, falls through and nothing happens.
        String type = data.getQueryParameter(KEY_TYPE);
        if (VALUE_TYPE_WEB.equals(type)) {
            String value = data.getQueryParameter(KEY_TYPE);
            String url = data.getQueryParameter(KEY_URL);
            // If no browser component is registered, the web link is dropped without notice.
            IBrowser serviceBrwser = (IBrowser) Base.getComponent("Browser");
            if (serviceBrwser != null) {
                Bundle args = new Bundle();
                args.putString(KEY_KEY_URL, url);
                serviceBrwser.openBrowser(MyActivityManager.getActivityManager().currentActivity(), 0, args);
            }
        } else if (VALUE_TYPE_NATIVE.equals(type)) {
            // The native branch also passes the whole Uri, because some actions read their own
            // query parameters instead of the datalist JSON.
            String action = data.getQueryParameter(KEY_ACTION);
            String dataList = data.getQueryParameter(KEY_DATA_LIST);
            parseParamForAction(action, dataList, data);

        }
    }

    /**
     * Entry point for a raw link string; an empty or null string returns at once.
     */
    public void openDeepLink(String deepLink) {
        if (TextUtils.isEmpty(deepLink)) {
            return;
        }
        // This parse is used only to read the type parameter; links without one go to the browser
        // or Uri branch below.
        Uri data = Uri.parse(deepLink);

        String type = data.getQueryParameter(KEY_TYPE);

        // For applets the appId parameter is converted to a long and looked up within the current
        // user's company.
        if (TextUtils.equals("applet", type)) {
            IRobotContact iRobotContact = (IRobotContact) Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
            if (iRobotContact != null) {
                String appId = data.getQueryParameter("appId");
                BaseApplet baseApplet = iRobotContact.getAppPluginByUaid(StringUtil.stringToLong(appId), Base.getCurrentUserCompanyId());
                if (baseApplet != null) {

                    String appletUrl = data.getQueryParameter("url");

                    // Without a url parameter the applet opens at its default entry; otherwise it
                    // opens at the given url.
                    if (TextUtils.isEmpty(appletUrl)) {
                        baseApplet.open(MyActivityManager.getActivityManager().currentActivity());
                    } else {
                        baseApplet.open(MyActivityManager.getActivityManager().currentActivity(), appletUrl);
                    }
                } else {
                    // An unknown applet shows a toast, while a missing robot component does
                    // nothing at all.
                    VDialogAdapter.getDialogInstance().toast(Base.getContext().getString(R.string.no_applet_info));
                }

            }
        } else {
            // A leading "/" or any URL that URLUtil accepts opens in the browser with
            // key_is_deal_redirect set. A custom-scheme link is not a valid URL for URLUtil, so it
            // reaches the else branch.
            if (deepLink.startsWith("/") || URLUtil.isValidUrl(deepLink)) {
                IBrowser iBrowser = (IBrowser) Base.getComponent("Browser");
                if (iBrowser != null) {
                    Bundle bundle = new Bundle();

                    bundle.putString(IntentParam.KEY_URL, deepLink);
                    bundle.putBoolean("key_is_deal_redirect", true);

                    iBrowser.openBrowser(MyActivityManager.getActivityManager().currentActivity(), 0, bundle);
                }
            } else {
                // If the link cannot be handled as a Uri, it is only logged and then dropped.
                try {
                    Uri uri = Uri.parse(deepLink);
                    SchemeManager.getInstance().openDeepLink(uri);
                } catch (Exception e) {
                    PLog.e(TAG, "can`t parse " + deepLink);
                }
            }


        }
    }


    /**
     * 打开android activity
     *
     * @param action
     * @param strDataList 参数列表，没有参数列表填null <br>
     */
    private void openActivity(String action, String strDataList) {
        // Generic launcher for native actions that need no special handling; an empty action
        // launches nothing.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent();
        // Invalid or empty datalist JSON yields null, so the Intent is then started with no extras
        // or data.
        List<Param> dataList = parseDataList(strDataList);
        parseAndSetAction(action, intent);
        if (dataList != null && !dataList.isEmpty()) {
            Bundle data = new Bundle();
            for (Param param : dataList) {
                // Params of type uri set the Intent data instead of an extra. Each one overwrites
                // the previous data, so the last matching one wins, and each adds
                // FLAG_ACTIVITY_NEW_TASK.
                if (URI.equals(param.getType())) {
                    parseAndSetUriData(intent, param);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    putParam(data, param);
                }
            }
            // The extras Bundle is attached once, after all non-uri params have been collected
            // into it.
            intent.putExtras(data);
        }
        // The launch depends on there being a current activity to start from.
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        activity.startActivity(intent);
    }

    /**
     * Handles actions that read Uri query parameters directly; strDataList is used only when
     * falling back to openActivity.
     */
    private void parseParamForAction(String action, String strDataList, Uri data) {
        //打开android 组件
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The action or target class is set first; the menu branch below then overrides it with
        // the main activity.
        parseAndSetAction(action, intent);
        if (TextUtils.equals("IntentAction_SSChatActivity", action)) {

            String conversationId = data.getQueryParameter("conversationId");
            boolean isGroup = Boolean.parseBoolean(data.getQueryParameter("isGroup"));

            // A missing conversationId falls back to the current user's own uaid.
            if (TextUtils.isEmpty(conversationId)) {
                conversationId = Base.getCurrentUserUaid();
            }

            bundle.putString("EXTRA_CONV_ID", conversationId);
            bundle.putBoolean("EXTRA_IS_GROUP", isGroup);

            // For one-to-one chats the title comes from the staff contact. If no staff contact
            // matches, the id is treated as an applet uaid, and a match sets the applet name and
            // IS_NOTICE_TYPE true. With neither, no name extra is added.
            if (!isGroup) {
                TContacts tContacts = (TContacts) Base.getComponent("com.melmetec.tchat.contacts.TContacts");
                SSStaffContact ssStaffContact = tContacts.getUser(Base.getCurrentUserCompanyId(), conversationId);
                if (ssStaffContact != null) {
                    bundle.putString("EXTRA_CONVER_NAME", ssStaffContact.getName());
                }else{

                    IRobotContact iRobotContact = (IRobotContact) Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
                    BaseApplet baseApplet = iRobotContact.getAppPluginByUaid(StringUtil.stringToLong(conversationId), Base.getCurrentUserCompanyId());
                    if(baseApplet!=null) {
                        bundle.putString("EXTRA_CONVER_NAME", baseApplet.getRobotItem().getAppName());
                        bundle.putBoolean("IS_NOTICE_TYPE",true);
                    }
                }
            }else{
                // Group chats take their title straight from the conversationName query parameter.
                bundle.putString("EXTRA_CONVER_NAME", data.getQueryParameter("conversationName"));
            }

            intent.putExtras(bundle);
            Activity activity = MyActivityManager.getActivityManager().currentActivity();
            activity.startActivity(intent);
        } else if (TextUtils.equals("IntentAction_QuestionFeedbackActivity", action)) {

            // The message parameter prefills the feedback text; a missing parameter puts a null
            // extra.
            String content = data.getQueryParameter("message");
            try {
                intent.putExtra("key_pre_content", content);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Activity activity = MyActivityManager.getActivityManager().currentActivity();
            activity.startActivity(intent);
        } else if (TextUtils.equals("menu_sms", action)
                || TextUtils.equals("menu_work", action)
                || TextUtils.equals("menu_finance", action)
                || TextUtils.equals("menu_mall", action)
                || TextUtils.equals("menu_contacts", action)
                || TextUtils.equals("menu_mine", action)) {
            // All six menu actions open the main activity, and the menu action string is passed as
            // EXTRA_KEY_POSITION. The class is resolved from IntentAction_MainActivity, with the
            // implicit action inside the app package as fallback.
            intent.setPackage(Base.getContext().getPackageName());
            Class targetClass = Base.getClassByAction(MyActivityManager.getActivityManager().currentActivity(), "IntentAction_MainActivity");
            if (targetClass != null) {
                intent.setClass(MyActivityManager.getActivityManager().currentActivity(), targetClass);
            } else {
                intent.setAction("IntentAction_MainActivity");
            }
            intent.putExtra("EXTRA_KEY_POSITION", action);

            Activity activity = MyActivityManager.getActivityManager().currentActivity();
            activity.startActivity(intent);
        } else {
            // Any other action is launched generically, with its datalist JSON turned into extras.
            openActivity(action, strDataList);
        }
    }

    /**
     * 解析参数列表
     *
     * @param strDataList Json Srting
     * @return List<Param>
     */
    private List<Param> parseDataList(String strDataList) {
        // Returns null for empty or unparsable input, so callers must check for null before
        // iterating.
        List<Param> dataList = null;
        if (!TextUtils.isEmpty(strDataList)) {
            try {
                dataList = JsonTools.jsonToList(strDataList, Param.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return dataList;
    }

    /**
     * 设置Uri
     *
     * @param intent
     * @param param
     */
    private void parseAndSetUriData(Intent intent, Param param) {
        // Other keys are ignored, and the Intent then keeps no data.
        if (URI_KEY_TEL.equals(param.getKey()) || URI_KEY_SMS.equals(param.getKey()) || URI_KEY_EMAL.equals(param.getKey())) {
            intent.setData(Uri.parse(param.getKey() + ":" + param.getValue()));
        }
    }

    /**
     * 设置intent action
     *
     * @param action
     * @param intent
     */
    private void parseAndSetAction(String action, Intent intent) {
        // An empty action leaves the Intent with neither action nor component.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // ACTION_DIAL, ACTION_VIEW and ACTION_SENDTO rely on tel:, smsto: or mailto: data supplied
        // by uri-typed params in openActivity.
        if (INTENT_ACTION_DIAL.equals(action)) {
            intent.setAction(Intent.ACTION_DIAL);
        } else if (INTENT_ACTION_SMS.equals(action)) {
            intent.setAction(Intent.ACTION_VIEW);
        } else if (INTENT_ACTION_EMAIL.equals(action)) {
            intent.setAction(Intent.ACTION_SENDTO);
        } else {
            // Other actions are limited to this app's package, using an explicit class when the
            // action maps to one and the implicit action otherwise.
            intent.setPackage(Base.getContext().getPackageName());
            Class targetClass = Base.getClassByAction(MyActivityManager.getActivityManager().currentActivity(), action);
            if (targetClass != null) {
                intent.setClass(MyActivityManager.getActivityManager().currentActivity(), targetClass);
            } else {
                intent.setAction(action);
            }
        }
    }

    /**
     * 按类型set参数
     *
     * @param data
     * @param param
     */
    private void putParam(Bundle data, Param param) {
        // Null inputs are ignored, so one bad entry does not stop the remaining params from being
        // processed.
        if (data == null || param == null) {
            return;
        }
        // Each value is converted from string with StringUtil; for example
        // {"key":"id","value":"42","type":"long"} becomes putLong("id", 42). An unknown type is
        // dropped silently.
        if (STRING.equals(param.type)) {// 字符串
            data.putString(param.key, param.value);
        } else if (INT.equals(param.type)) {// int
            data.putInt(param.key, StringUtil.toInt(param.value));
        } else if (LONG.equals(param.type)) {// long
            data.putLong(param.key, StringUtil.toLong(param.value));
        } else if (BOOLEAN.equals(param.type)) {// boolean
            data.putBoolean(param.key, StringUtil.toBool(param.value));
        } else if (FLOAT.equals(param.type)) {// float
            data.putFloat(param.key, StringUtil.toFloat(param.value));
        } else if (DOUBLE.equals(param.type)) {// double
            data.putDouble(param.key, StringUtil.toDouble(param.value));
        }
    }

    /**
     * 参数model
     */
    public static class Param {
        /**
         * Filled by JsonTools.jsonToList from JSON objects whose fields are named key, value and
         * type.
         */
        public String key;
        public String value;
        public String type;

        /**
         * @return the key
         */
        public String getKey() {
            return key;
        }

        /**
         * @param key the key to set
         */
        public void setKey(String key) {
            this.key = key;
        }

        /**
         * @return the value
         */
        public String getValue() {
            return value;
        }

        /**
         * @param value the value to set
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * @return the type
         */
        public String getType() {
            return type;
        }

        /**
         * @param type the type to set
         */
        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Labels the type field as "t" in the output.
            return "Param [key=" + key + ", value=" + value + ", t=" + type
                    + "]";
        }

    }
}
