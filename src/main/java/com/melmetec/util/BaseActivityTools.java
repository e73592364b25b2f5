/*
 * Routes string actions to Activity classes and builds intents for viewing files, plus small
 * helpers for the soft keyboard, local broadcasts, Handler messages and starting activities.
 * Action lookups check actionClassMap first. On a miss, selectIntentClass asks PackageManager for
 * activities matching the action, and a non-null result is cached for later calls. setDesIntent
 * adds a gate in front of that path: actions tied to optional modules are refused with a toast
 * when Base.getComponent finds no such component. The file-intent builders share one pattern that
 * picks a FileProvider content URI or a plain file URI by API level, and they return null on any
 * failure.
 */
package com.melmetec.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.sinosunuilib.R;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.WiServiceTools;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BaseActivityTools {

    private static final String TAG = "BaseActivityTools";

    /**
     * Process-wide cache from action string to Activity class. It is filled by putActionClass and
     * by successful getActionClass lookups, and nothing shown removes entries. ConcurrentHashMap
     * rejects null keys and values, which is why the lookups store only non-null classes.
     */
    protected static ConcurrentHashMap<String, Class> actionClassMap = new ConcurrentHashMap<>();

    /**
     * Hands out the live map, not a copy, so a caller's put or remove changes what every later
     * lookup sees.
     */
    public static ConcurrentHashMap<String, Class> getActionClassMap() {
        return actionClassMap;
    }


    /**
     * Registers an explicit mapping that getActionClass then returns without querying
     * PackageManager, replacing any earlier entry for the same action. A null action or class
     * throws NullPointerException from ConcurrentHashMap.
     */
    public static void putActionClass(String action, Class clazz) {
        actionClassMap.put(action, clazz);
    }

    /**
     * Returns -1 when action is null, or when the action needs an optional module that
     * Base.getComponent cannot find (a toast is shown first). Otherwise it fills intent and
     * returns 1. For example, "IntentAction_OpenMeeting" lower-cases to contain "meeting", so it
     * passes only if the meeting component exists.
     */
    public static int setDesIntent(Context context, String action, Intent intent) {

        if ( null == action) {
            return -1;
        }

        // The meeting and red-envelope checks match anywhere in the action and ignore case, so any
        // action containing those words is gated.
        if ( action.toLowerCase().contains("meeting")) {
            if (null == Base.getComponent("com.melmetec.tchat.meeting.TMeeting")) {
                VDialogAdapter.getDialogInstance().toast(context.getResources().getString(R.string.not_install_meeting));
                return -1;
            }
        }

        if ( action.toLowerCase().contains("redenvelope")) {
            if (null == Base.getComponent("com.melmetec.tchat.redpacket.TRedPacket")) {
                VDialogAdapter.getDialogInstance().toast(context.getResources().getString(R.string.not_install_redpacket));
                return -1;
            }
        }

        // Unlike the two checks above, this one is a case-sensitive prefix match.
        if ( action.startsWith("IntentAction_TDisk") ) {
            if ( null == Base.getComponent("com.melmetec.tchat.tpan.TPan") ) {
                VDialogAdapter.getDialogInstance().toast(context.getResources().getString(R.string.not_install_tpan));
                return -1;
            }
        }

        // 1 is returned even when setDesIntentInComponent leaves the intent untouched, as it does
        // for an empty action.
        setDesIntentInComponent(context, action, intent);

        return 1;
    }


    /**
     * Makes intent explicit when the action resolves to a class; otherwise it sets the action so
     * the system chooses the target when the intent is started. intent must be non-null, and a
     * null context or empty action returns with the intent unchanged.
     */
    public static void setDesIntentInComponent(Context context, String action, Intent intent) {

        if (null == context || TextUtils.isEmpty(action)) {
            return;
        }

        Class clazz = getActionClass(context, action);

        if ( null != clazz ) {
            intent.setClass(context, clazz);
        } else {
            intent.setAction(action);
        }
    }


    /**
     * Looks in the cache first and falls back to selectIntentClass. Only a non-null result is
     * cached, so an action that does not resolve is queried from PackageManager again on every
     * call.
     */
    public static Class<?> getActionClass(Context context, String action) {

        if ( null == context || TextUtils.isEmpty(action) ) {
            return null;
        }

        Class clazz = actionClassMap.get(action);
        if ( null == clazz ) {
            clazz = selectIntentClass(context, action);
            if ( null != clazz ) {
                actionClassMap.put(action, clazz);
            }
        }

        return clazz;
    }

    /**
     * Same lookup, but an unresolved action gets defaultClazz, and that default is cached too. So
     * if a first call caches A.class for an unresolved action, a later call passing B.class still
     * gets A.class. A null context or empty action returns defaultClazz without touching the
     * cache.
     */
    public static Class<?> getActionClass(Context context, String action, Class defaultClazz) {

        if ( null == context || TextUtils.isEmpty(action) ) {
            return defaultClazz;
        }

        Class clazz = actionClassMap.get(action);
        if ( null == clazz ) {
            clazz = selectIntentClass(context, action);
            if ( null == clazz ) {
                clazz = defaultClazz;
            }
            if ( null != clazz ) {
                actionClassMap.put(action, clazz);
            }
        }

        return clazz;
    }

    /**
     * Resolves an action by querying activities for an implicit intent that carries only that
     * action. One match wins outright; with several, the first whose application process name
     * equals this process's name wins; no match gives null. Class.forName loads through this
     * class's loader, so a matched activity whose class is not in this app throws, and any
     * exception here ends in null.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Class<?> selectIntentClass(Context context, String action) {

        Class clazz = null;
        try {

            PackageManager packageManager = context.getPackageManager();
            Intent srcIntent = new Intent();
            // 要确保是隐含意图intent的action...
            srcIntent.setAction(action);
            List<ResolveInfo> appInfos = packageManager.queryIntentActivities(srcIntent, 0);
            // do/while(false) runs exactly once and is a block that break can leave early.
            do {
                if ( null != appInfos && !appInfos.isEmpty() ) {
                    int appInfoSize = appInfos.size();
                    // A single match is used without checking its process or package.
                    if ( appInfoSize == 1 ) {
                        clazz = Class.forName(appInfos.get(0).activityInfo.name);
                        break;
                    }

                    // 多个匹配时，取与当前进程同名的那个
                    String pkgName = "";
                    // If getProcessName returns null, the equals call below throws and the catch
                    // turns that into a null result.
                    String processName = WiServiceTools.getProcessName(context, android.os.Process.myPid());
                    for ( ResolveInfo appInfo: appInfos ) {
                        pkgName = appInfo.activityInfo.applicationInfo.processName;
                        if ( processName.equals(pkgName) ) {
                            clazz = Class.forName(appInfo.activityInfo.name);
                            // break leaves only the for loop; the enclosing do/while(false) then
                            // ends on its own, keeping the first matching entry.
                            break;
                        }
                    }

                }
            } while(false);

        } catch (Exception e) {
        }

        return clazz;

    }

    /**
     * These strings equal Intent.ACTION_VIEW and Intent.CATEGORY_DEFAULT.
     */
    private static final String ACTION_VIEW = "android.intent.action.VIEW";
    private static final String CATEGORY_DEFAULT = "android.intent.category.DEFAULT";

    /**
     * Builds a VIEW intent for a PDF file, or returns null when fileName is empty, the file does
     * not exist, or no URI can be made. On API 24 and later the URI comes from FileProvider with
     * authority "<package name>.fileprovider". The manifest must declare that provider with a path
     * covering the file, or getUriForFile throws and null is returned. NEW_TASK allows the intent
     * to be started from a non-Activity context.
     */
    public static Intent getPdfFileIntent(Context context, String fileName) {
        Intent intent = new Intent(ACTION_VIEW);
        intent.addCategory(CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if ( TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(fileName);
        if ( !file.exists()) {
            return null;
        }

        Uri uri = null;
        // do/while(false) lets each failure break out to the single null return at the end.
        do {
            try {

                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
            } catch (Exception e) {
                break;
            }

            if (null == uri) {
                break;
            }

            intent.setDataAndType(uri, "application/pdf");
            return intent;

        } while (false);

        return null;
    }

    /**
     * Same steps as getPdfFileIntent, with MIME type text/plain.
     */
    public static Intent getTextFileIntent(Context context, String fileName) {
        Intent intent = new Intent(ACTION_VIEW);
        intent.addCategory(CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if ( TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(fileName);
        if ( !file.exists()) {
            return null;
        }

        Uri uri = null;
        do {
            try {

                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
            } catch (Exception e) {
                break;
            }

            if (null == uri) {
                break;
            }

            intent.setDataAndType(uri, "text/plain");
            return intent;

        } while (false);

        return null;
    }

    public static Intent getAudioFileIntent(Context context, String fileName){
        Intent intent = new Intent(ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);

        if ( TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(fileName);
        if ( !file.exists()) {
            return null;
        }

        Uri uri = null;
        do {
            try {

                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
            } catch (Exception e) {
                break;
            }

            if (null == uri) {
                break;
            }

            // The wildcard subtype lets an app that handles any audio type match.
            intent.setDataAndType(uri, "audio/*");
            return intent;

        } while (false);

        return null;
    }

    public static Intent getVideoFileIntent(Context context, String fileName){
        Intent intent = new Intent(ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);

        if ( TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(fileName);
        if ( !file.exists()) {
            return null;
        }

        Uri uri = null;
        do {
            try {

                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
            } catch (Exception e) {
                break;
            }

            if (null == uri) {
                break;
            }

            intent.setDataAndType(uri, "video/*");
            return intent;

        } while (false);

        return null;
    }

    /**
     * Same steps as getPdfFileIntent, with MIME type application/msword.
     */
    public static Intent getWordFileIntent(Context context, String fileName) {
        Intent intent = new Intent(ACTION_VIEW);
        intent.addCategory(CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if ( TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(fileName);
        if ( !file.exists()) {
            return null;
        }

        Uri uri = null;
        do {
            try {

                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
            } catch (Exception e) {
                break;
            }

            if (null == uri) {
                break;
            }

            intent.setDataAndType(uri, "application/msword");
            return intent;

        } while (false);

        return null;
    }

    /**
     * Same steps as getPdfFileIntent, with MIME type application/vnd.ms-excel.
     */
    public static Intent getExcelFileIntent(Context context, String fileName) {
        Intent intent = new Intent(ACTION_VIEW);
        intent.addCategory(CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if ( TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(fileName);
        if ( !file.exists()) {
            return null;
        }

        Uri uri = null;
        do {
            try {

                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
            } catch (Exception e) {
                break;
            }

            if (null == uri) {
                break;
            }

            intent.setDataAndType(uri, "application/vnd.ms-excel");
            return intent;

        } while (false);

        return null;
    }

    /**
     * Same steps as getPdfFileIntent, with MIME type application/vnd.ms-powerpoint.
     */
    public static Intent getPptFileIntent(Context context, String fileName) {
        Intent intent = new Intent(ACTION_VIEW);
        intent.addCategory(CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if ( TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(fileName);
        if ( !file.exists()) {
            return null;
        }

        Uri uri = null;
        do {
            try {

                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
            } catch (Exception e) {
                break;
            }

            if (null == uri) {
                break;
            }

            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            return intent;

        } while (false);

        return null;
    }

    public static Intent getImageFileIntent(Context context, String fileName) {
        Intent intent = new Intent(ACTION_VIEW);
        intent.addCategory(CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if ( TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(fileName);
        if ( !file.exists()) {
            return null;
        }

        Uri uri = null;
        do {
            try {

                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
            } catch (Exception e) {
                break;
            }

            if (null == uri) {
                break;
            }

            intent.setDataAndType(uri, "image/*");
            return intent;

        } while (false);

        return null;
    }

    /**
     * Same steps as getPdfFileIntent, with MIME type application/x-chm.
     */
    public static Intent getChmFileIntent(Context context, String fileName) {
        Intent intent = new Intent(ACTION_VIEW);
        intent.addCategory(CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if ( TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(fileName);
        if ( !file.exists()) {
            return null;
        }

        Uri uri = null;
        do {
            try {

                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
            } catch (Exception e) {
                break;
            }

            if (null == uri) {
                break;
            }

            intent.setDataAndType(uri, "application/x-chm");
            return intent;

        } while (false);

        return null;
    }



    /**
     * Hides the soft keyboard using the window token of the activity's focused view. It returns
     * quietly when the activity or input manager is null, the manager is not active, or no view
     * has focus.
     */
    public static void closeInputMethod(final Activity activity) {

        if (activity == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return ;
        }

        if (imm.isActive()) {

            if (activity.getCurrentFocus() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);

        }
    }

    /**
     * Sends an action-only intent through LocalBroadcastManager. Only receivers registered with it
     * in this process, such as those added through BroadcastHelper, get the broadcast; other apps
     * do not see it.
     */
    public static void sendMessageBroadCast(Context context, String action) {

        Intent i = new Intent(action);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(i);

    }

    /**
     * Receivers read the payload with getStringExtra("key").
     */
    public static void sendMessageBroadCast(Context context, String action, String keyValue) {

        Intent i = new Intent(action);
        i.putExtra("key", keyValue);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(i);

    }

    /**
     * Posts an empty message with what set to msgKey; handler must be non-null.
     */
    public static void sendMessage(Handler handler, int msgKey) {

        Message msg = new Message();
        msg.what = msgKey;

        handler.sendMessage(msg);

    }

    /**
     * delay is in milliseconds, and the message reaches the handler no earlier than that long
     * after now.
     */
    public static void sendMessage(Handler handler, int msgKey, long delay) {

        Message msg = new Message();
        msg.what = msgKey;

        handler.sendMessageDelayed(msg, delay);

    }

    /**
     * The object travels in msg.obj, and receivers cast it back themselves.
     */
    public static void sendMessage(Handler handler, int msgKey, Object object) {

        Message msg = new Message();
        msg.what = msgKey;
        msg.obj = object;

        handler.sendMessage(msg);

    }

    /**
     * The bundle is attached with setData and read on the handler side with getData().
     */
    public static void sendMessage(Handler handler, int msgKey, Bundle bundle) {

        Message msg = new Message();
        msg.what = msgKey;
        msg.setData(bundle);

        handler.sendMessage(msg);

    }


    /**
     * Starts the activity that resolves action, and finishes the caller only if isFInish is true
     * and the start succeeded. If no activity resolves, it returns without starting or finishing.
     * Any exception is logged through PLog and not rethrown, and a throw from startActivity also
     * skips finish.
     */
    public static void startActivity(Activity activity, String action, boolean isFInish) {

        try {
            Intent i = new Intent(action);
            if (i.resolveActivity(activity.getPackageManager()) == null) {
                return;
            }
            activity.startActivity(i);

            if (isFInish) {
                activity.finish();
            }
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }

    }

    /**
     * Explicit variant: clazz must be declared in the manifest, or resolveActivity returns null
     * and nothing happens.
     */
    public static void startActivity(Activity activity, Class<?> clazz, boolean isFInish) {

        try {
            Intent i = new Intent();

            i.setClass(activity, clazz);

            if (i.resolveActivity(activity.getPackageManager()) == null) {
                return;
            }
            activity.startActivity(i);

            if (isFInish) {
                activity.finish();
            }
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }
    }

    /**
     * Takes a plain Context, but isFInish true needs it to be an Activity. Otherwise the cast
     * throws after the new activity has started, and the exception is only logged.
     */
    public static void startActivity(Context context, Class<?> clazz, boolean isFInish) {

        try {
            Intent i = new Intent();
            i.setClass(context, clazz);
            if (i.resolveActivity(context.getPackageManager()) == null) {
                return;
            }
            context.startActivity(i);
            if (isFInish) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }
    }

    /**
     * Passes a single int extra under key and never finishes the caller.
     */
    public static void startActivity(Activity activity, Class<?> clazz, String key, int value) {

        try {
            Intent i = new Intent();

            i.setClass(activity, clazz);

            i.putExtra(key, value);

            if (i.resolveActivity(activity.getPackageManager()) == null) {
                return;
            }

            activity.startActivity(i);
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }

    }

    /**
     * Copies all entries of b into the intent's extras; the finish rule is the same as in the
     * Context variant above.
     */
    public static void startActivityBundle(Context context, Class<?> clazz, Bundle b, boolean isFInish) {

        try {
            Intent i = new Intent();
            i.setClass(context, clazz);
            i.putExtras(b);
            if (i.resolveActivity(context.getPackageManager()) == null) {
                return;
            }
            context.startActivity(i);
            if (isFInish) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }

    }

    /**
     * Same as startActivityBundle but typed to Activity, so finishing needs no cast.
     */
    public static void startActivity(Activity activity, Class<?> clazz, Bundle b, boolean isFInish) {

        try {
            Intent i = new Intent(activity, clazz);

            i.putExtras(b);

            if (i.resolveActivity(activity.getPackageManager()) == null) {
                return;
            }
            activity.startActivity(i);

            if (isFInish) {
                activity.finish();
            }
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }
    }

}
