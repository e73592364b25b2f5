/*
 * Static entry point of the SDK: it loads the logbeat native library, holds process-wide state and
 * carries calls both ways between Java and native code. init(Context, appId, path) stores the
 * context and app id and starts the native module, network monitoring, the crash handler and the
 * Matrix trace plugin. setUserId and setCompanyId forward values to native code and cache them for
 * new ActionEvents. Native code calls the protected callbacks, which forward to the
 * ICommunicationCallback set by setRequestAdapter, and replies go back through respond.
 */
package com.melmetec.logbeat;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.melmetec.crashHandler.ApplicationCrashHandler;
import com.melmetec.logbeat.matrix.LogbeatDynamicConfigImpl;
import com.melmetec.logbeat.matrix.LogbeatPluginListener;
import com.melmetec.logbeat.utils.NetworkUtil;
import com.tencent.matrix.Matrix;
import com.tencent.matrix.trace.TracePlugin;
import com.tencent.matrix.trace.config.TraceConfig;
import com.tencent.matrix.util.MatrixLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

/*
 ******************************************************************************************
 * logbeat jni 接口
 *
 ******************************************************************************************
 */
public class LogClient {
    private static String TAG = LogClient.class.getName();
    private static ActionLogger mActionLogger;
    private static LogbeatPluginListener mLogbeatPluginListener;
    private static ICommunicationCallback mCallback;
    private static Context mContext;
    private static String mAppId;
    /**
     * Set only by setUserId or setCompanyId with a non-empty value; null until then, which
     * ActionEvent treats as absent.
     */
    private static String mUserId;
    private static String mCompanyId;
    private static TracePlugin mTracePlugin;
    static {
        // Runs once when the class is first used; every native method declared here binds against
        // this library.
        System.loadLibrary("logbeat");
    }

    /**
     * Lazily created singleton; synchronized so concurrent first calls still share one
     * ActionLogger.
     */
    public static synchronized ActionLogger getActionLogger(){
        if(mActionLogger == null){
            mActionLogger = new ActionLogger();
        }
        return mActionLogger;
    }

    /**
     * Null until init has passed its null checks; ActionEvent sends it as the channel id.
     */
    protected static String getAppId(){
       return mAppId;
    }

    protected static String getCompanyId(){
        return mCompanyId;
    }

    protected static String getUserId(){
        return mUserId;
    }

    public static Context getContext(){
        return mContext;
    }


    /**
     * 通知native层启用Java通信回调
     */
    private static native void setCommunicationCallback();


    /**
     * 通用日志收集上报模块初始化
     * @param appId 应用id
     * @param logPath 日志目录
     * @param osRelease 系统版本号
     * @return 日志收集模块上报模块初始化结果
     */
    private native static int init(String appId, String logPath, String osRelease);

    /**
     * 取业务方推送服务注册的TOKEN
     * return LOG模块目前维护的消息推送注册TOKEN
     */
    private native static String nativeGetPushKeys();

    /**
     * 向JNI层接送透传服务返回的结果
     * @param jsonString 响应数据
     * @param flag 响应请求标识（请求步骤的标识）
     * @param resultCode 请求状态码 http状态码
     */
    private native static void receiveRespond(String jsonString, String flag, int resultCode);

        /*
     * 返回当前日志模块版本号
     */

    private native static String nativeGetVersion();

    private native static void nativeSetCompanyId(String companyId);

    private native static void nativePush(String idkey, String uniqueID, String content);

    private native static void nativeSetUserId(String userId);

    /**
     * 制造native崩溃
     */
    private native static void nativeMakeCrash();

    /**
     * java层回调接口，
     * 提供指定时间段内的文件名称。
     * native调用该接口获取文件列表，然后执行文件上传
     * @param path
     * @param begintime
     * @param endtime
     * @return 文件列表的json数组字符串
     */
    protected static String NativeGetFileListCallback(String path, long begintime, long endtime) {
        Log.e("JNICallback", "NativeGetFileListCallback");
        // Returns an empty string when no callback is set or the callback gives null or an empty
        // list; otherwise a JSON array of names, e.g. ["a.log","b.log"].
        String resultStr = "";
        if (mCallback != null) {
            List<String> filelists = mCallback.getLogFileList(path, begintime, endtime);
            if (filelists == null || filelists.size() == 0) {
                Log.e("JNICallback", "NativeGetFileListCallback filelists is:null return null String");
                return resultStr;
            }
            JSONArray filelistsJson = new JSONArray();
            for (String file : filelists) {
                filelistsJson.put(file);
            }
            resultStr = filelistsJson.toString();
            Log.i(TAG, "NativeGetFileListCallback is:" + resultStr);
        } else {
            Log.e(TAG, "callback not set");
        }
        return resultStr;
    }

    /**
     * 文件上传回调
     * @param path 需要上传的文件路径
     * @param flag 上传的标志
     */
    protected static void NativeUploadCallback(String path, String flag) {
        Log.e("NativeUploadCallback", "flag=" + flag + ";filePath=" + path);
        if (mCallback != null) {
            // The doUpload result is discarded, so this call tells native code nothing about
            // success.
            mCallback.doUpload(path, flag);
        } else {
            Log.e(TAG, "NativeUploadCallback not set");
        }
    }


    /**
     * native回调函数，当有透传需求时调用
     *
     * @param url         网络请求接口地址
     * @param param        网络请求传输内容
     * @param flag        请求标识，响应时原样返回
     * @param reserve1     预留字段1
     * @param reserve2     预留字段2
     * @param reserve3     预留字段3
     */
    protected static void CommunicationCallback(String url, String param, String flag,
                                                String reserve1, String reserve2, String reserve3) {
        Log.e("JNICallback", "flag=" + flag + ";content=" + param);
        if (mCallback != null) {
            // The doRequest result is discarded; the reply is passed back through respond carrying
            // this flag.
            mCallback.doRequest(url, param, flag, reserve1, reserve2, reserve3);
        } else {
            Log.e(TAG, "callback not set");
        }
    }

    protected static String JniGetAndroidUUID(){
       // A new random UUID on every call; nothing is stored.
       return UUID.randomUUID().toString();
    }


    /**
     * Returns -1 for any null argument or a missing log directory; otherwise the native init
     * result, and the remaining setup runs whatever that result is.
     */
    public static int init(Context context,String appId, String path){
        if (context == null || appId == null || path == null) {
            Log.e(TAG, "init params error");
            return -1;
        }

        // These are stored before the directory check, so a -1 for a missing path still leaves
        // context and app id set.
        mContext = context;
        mAppId = appId;

        File file = new File(path);

        if (!file.exists()) {
            Log.e(TAG, "error================== logPath does not exist.path is:" + path);
            return -1;
        }

        int result = init(appId, path, android.os.Build.VERSION.RELEASE);
        NetworkUtil.setContext(mContext);
        NetworkUtil.monitorSystemEvent();
        // Crash logs go under path/crashLog; getAppVersion yields an empty string if the package
        // lookup fails.
        ApplicationCrashHandler.getInstance().init("logbeat", context.getPackageName(),
                getAppVersion(context), path + "/crashLog");

        // The application context must be an Application, otherwise this cast throws
        // ClassCastException.
        Application app = (Application) mContext.getApplicationContext();
        mLogbeatPluginListener = new LogbeatPluginListener(mContext);
        Matrix.Builder builder = new Matrix.Builder(app);
        builder.patchListener(mLogbeatPluginListener);
        LogbeatDynamicConfigImpl dynamicConfig = new LogbeatDynamicConfigImpl();
        // ui卡顿监测的开关
        boolean fpsEnable = dynamicConfig.isFPSEnable();
        // 慢方法、ANR与启动耗时监测的开关
        boolean traceEnable = dynamicConfig.isTraceEnable();

        // FPS monitoring follows isFPSEnable, while slow-method, ANR and startup tracing all
        // follow isTraceEnable together.
        TraceConfig traceConfig = new TraceConfig.Builder()
                .dynamicConfig(dynamicConfig)
                .enableFPS(fpsEnable)
                .enableEvilMethodTrace(traceEnable)
                .enableAnrTrace(traceEnable)
                .enableStartup(traceEnable)
                .isDebug(true)
                .isDevEnv(false)
                .build();
        mTracePlugin = new TracePlugin(traceConfig);
        builder.plugin(mTracePlugin);

        // Matrix is initialised with the plugin before the plugin is started.
        Matrix.init(builder.build());
        mTracePlugin.start();

        MatrixLog.i("Matrix.HackCallback", "end:%s", System.currentTimeMillis());

        return result;
    }

    public static void setRequestAdapter(ICommunicationCallback callback){
        // The native side is switched to Java callbacks before mCallback is stored; a callback
        // that finds mCallback null only logs "callback not set".
        setCommunicationCallback();
        mCallback = callback;
    }

    public static int respond(String jsonString, String flag, int resultCode){
        Log.e(TAG, "android do respond! requestFlag:"+flag);
        int ret = 0;
        // A null body is sent as an empty string, while a null flag returns -1 without reaching
        // native; otherwise 0 is returned whatever native does.
        if(jsonString == null){
            jsonString = "";
        }
        if(flag == null) {
            Log.e(TAG, "respond params error");
            return -1;
        }
        receiveRespond(jsonString, flag, resultCode);
        return ret;
    }

    /**
     * 返回当前日志模块版本号
     *
     * @return 日志模块版本号
     */

    public static String getVersion() {
        String logbeatVersion = nativeGetVersion();
        Log.i(TAG, "logbeatVersion is:" + logbeatVersion);
        return logbeatVersion;
    }

    public static void setCompanyId(String companyId){
        // An empty or null id is only logged; native state and the cached value stay as they were.
        if(TextUtils.isEmpty(companyId)){
            Log.i("LogClient", "companyId id is null!");
        }else{
            nativeSetCompanyId(companyId);
            mCompanyId = companyId;
        }
    }

    /**
     * 获取业务方推送服务注册的 token
     *
     * @return 推送 key 列表
     */
    public static List<String> getPushKeys() {
        List<String> listKeys = new ArrayList<>();
        // Native returns the keys as a JSON array string, e.g. ["t1","t2"] gives a list of t1 and
        // t2; empty text gives an empty list.
        String keyResults = nativeGetPushKeys();
        if(TextUtils.isEmpty(keyResults)){
            return listKeys;
        }
        try {
            JSONArray jsonArray = new JSONArray(keyResults);
            for (int i = 0; i < jsonArray.length(); i++) {
                listKeys.add(jsonArray.get(i).toString());
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        return listKeys;
    }

    /**
     * 设置用户id，同步给崩溃处理模块与native层
     *
     * @param userId 用户id
     */

    public static void setUserId(String userId) {
        // An empty id changes nothing; the cached value is written last, after both calls.
        if (TextUtils.isEmpty(userId)) {
            Log.i("LogClient", "user id is null, notify failed!");
        } else {
            ApplicationCrashHandler.getInstance().setUserId(userId);
            nativeSetUserId(userId);
            Log.i("LogClient", "nativeNotifyMstpBindSuccess");
            mUserId = userId;
        }

    }

    /*
     * 上报指定的消息推送token
     */
    public static void push(String idKey, String uniqueID, String token) {
        // Nothing is sent unless all three arguments are non-empty.
        if (TextUtils.isEmpty(idKey) || TextUtils.isEmpty(uniqueID)
                || TextUtils.isEmpty(token)) {
            Log.i(TAG, "push params error!");
            return;
        }
        nativePush(idKey, uniqueID, token);
    }

    private static String getAppVersion(Context context) {
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 16384);
            // versionName itself may be null; any exception leaves the empty default.
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void makeJavaCrash(){

        // Calling charAt on a null reference throws NullPointerException on the caller's thread.
        String s = null;
        char c = s.charAt(5);
    }

    public static void makeNativeCrash(){
        nativeMakeCrash();
    }
}
