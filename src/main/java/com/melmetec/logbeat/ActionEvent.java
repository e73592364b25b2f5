/*
 * Builds one behaviour-log event in Java and copies it into a native event object for
 * ActionLogger. Chainable setters and addActionExtData fill plain fields and a JSONObject of extra
 * key-value pairs, after the constructor seeds user and company ids from LogClient's static state.
 * getCppActionEventPtr asks native code for a fresh event and writes each field into it under a
 * numeric property id. ActionLogger then logs that pointer and deletes it. Static helpers also
 * read CPU frequency, core count and total memory from /sys and /proc.
 */
package com.melmetec.logbeat;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/*
 ******************************************************************************************
 * logbeat 行为日志事件定义
 *
 ******************************************************************************************
 */
public class ActionEvent {

    private static final String TAG = ActionEvent.class.getSimpleName();
    // 默认logType=ACTL
    private String mLogType;
    private String mCompanyId;
    private String mUserId;
    private String deviceId;
    private String mEventId;
    private String mEventUrl;
    private String mSmallAppId;
    private JSONObject mExtData;
    private Random mRandom;
    /**
     * Property ids given to setProperty in cppSetProperty; version and timestamp have ids here but
     * are never set from this class.
     */
    private static final int P_INDEX_version = 1;
    private static final int P_INDEX_Timestamp = 2;
    private static final int P_INDEX_LogType = 3;
    private static final int P_INDEX_Channelid = 4;
    private static final int P_INDEX_CpyId = 5;
    private static final int P_INDEX_UserId = 6;
    private static final int P_INDEX_DeviceId = 7;
    private static final int P_INDEX_EventId = 8;
    private static final int P_INDEX_eventUrl = 9;
    private static final int P_INDEX_small_appid = 10;
    private static final int P_INDEX_ActionExtJson = 11;

    /**
     * Defaults: log type ACTL, user id the four-character string "null" rather than a Java null,
     * event id a real null until setEventId, other ids empty. Calling LogClient here also runs its
     * static initializer, which loads the native library behind this class's native methods.
     */
    public ActionEvent(){
        mExtData = new JSONObject();
        mRandom = new Random();
        mLogType="ACTL";
        mCompanyId = "";
        mUserId = "null";
        deviceId = "";
        mEventId = null;
        mEventUrl = "";
        mSmallAppId = "";
        // 设置模块初始化时已设置的userId与companyId
        if(!TextUtils.isEmpty(LogClient.getUserId())){
            setUserId(LogClient.getUserId());
        }

        if(!TextUtils.isEmpty(LogClient.getCompanyId())){
            setCompanyId(LogClient.getCompanyId());
        }
    }

    /**
     * Switches the type written to native from ACTL to PERFL; no method here sets it back to ACTL.
     */
    public ActionEvent setLogType2PERFL(){
        mLogType = "PERFL";
        return this;
    }

    /*
     * 向event添加统计上报key-value型的扩展数据
     *
     * @param key 添加json的key
     * @param value 添加json的value
     *
     * @return ActionEvent 当前ActionEvent对象实例
     */
    public ActionEvent addActionExtData(String key,String value){
        // All four overloads write into the same JSONObject, so a repeated key keeps only the last
        // value; if put throws, the error is logged and the event is returned unchanged so the
        // chain continues.
        try{
            mExtData.put(key,value);
        }catch(JSONException e){
            Log.e(TAG, "addActionExtData: "+e.toString());
        }
        return this;
    }

    /*
     * 向event添加统计上报key-value型的扩展数据
     *
     * @param key 添加json的key
     * @param value 添加json的value
     *
     * @return ActionEvent 当前ActionEvent对象实例
     */
    public ActionEvent addActionExtData(String key,long value){
        try{
            mExtData.put(key,value);
        }catch (JSONException e) {
            Log.e(TAG, "addActionExtData: "+e.toString());
        }
        return this;
    }

    /*
     * 向event添加统计上报key-value型的扩展数据
     *
     * @param key 添加json的key
     * @param value 添加json的value
     *
     * @return ActionEvent 当前ActionEvent对象实例
     */
    public ActionEvent addActionExtData(String key,int value){
        try{
            mExtData.put(key,value);
        }catch (JSONException e) {
            Log.e(TAG, "addActionExtData: "+e.toString());
        }
        return this;
    }

    /*
     * 向event添加统计上报key-value型的扩展数据
     *
     * @param key 添加json的key
     * @param value 添加json的value
     *
     * @return ActionEvent 当前ActionEvent对象实例
     */
    public ActionEvent addActionExtData(String key,boolean value){
        try{
            mExtData.put(key,value);
        }catch (JSONException e) {
            Log.e(TAG, "addActionExtData: "+e.toString());
        }
        return this;
    }

    public ActionEvent setEventId(String eventId) {
        this.mEventId = eventId;
        return this;
    }

    public ActionEvent setEventUrl(String eventUrl){
        this.mEventUrl = eventUrl;
        return this;
    }

    public String getEventUrl() {
        return mEventUrl;
    }

    public ActionEvent setSmallAppId(String smallAppId){
        this.mSmallAppId = smallAppId;
        return this;
    }

    public ActionEvent setUserId(String userId){
        this.mUserId = userId;
        return this;
    }

    public String getCompanyId(){
        return mCompanyId;
    }

    /**
     * Returns void, unlike most setters, so it ends a fluent chain; setDeviceId behaves the same
     * way.
     */
    public void setCompanyId(String companyId){
        this.mCompanyId = companyId;
    }

    protected String getUserId(){
        return mUserId;
    }

    public String getDeviceId(){
        return deviceId;
    }

    public void setDeviceId(String deviceId){
        this.deviceId=deviceId;
    }

    /**
     * Each call allocates a new native event and fills it, so two calls yield two separate
     * pointers; ActionLogger.log passes the pointer to deleteCppEvent after a successful log.
     */
    protected long getCppActionEventPtr(){
        long actionPtr = 0;
        actionPtr = initEvent();
        cppSetProperty(actionPtr);
        return actionPtr;
    }


    private void cppSetProperty(long actionPtr){
        // The channel id is null until LogClient.init has stored an app id. The extension JSON is
        // serialised at this moment, so data added after the pointer is taken never reaches
        // native. mEventId is passed as null if setEventId was never called.
        setProperty(actionPtr,P_INDEX_Channelid, LogClient.getAppId());
        setProperty(actionPtr,P_INDEX_LogType, mLogType);
        setProperty(actionPtr,P_INDEX_ActionExtJson, mExtData.toString());
        setProperty(actionPtr,P_INDEX_EventId,mEventId);
        setProperty(actionPtr,P_INDEX_eventUrl,mEventUrl);
        setProperty(actionPtr,P_INDEX_UserId,mUserId);
        setProperty(actionPtr,P_INDEX_DeviceId,deviceId);
        setProperty(actionPtr,P_INDEX_small_appid,mSmallAppId);
        setProperty(actionPtr,P_INDEX_CpyId, mCompanyId);
    }

    protected native long deleteCppEvent(long ptr);
    protected native long initEvent();
    protected native int setProperty(long eventPtr, int id, String value);

    /**
     * Takes the largest cpuinfo_max_freq over cpu0 to cpuN-1, with N from getNumCores; for files
     * holding 1800000 and 2400000 the result is 2400000. If none yields a value it falls back to
     * /proc/cpuinfo, and an IOException leaves the result at 0.
     */
    private static long getCPUMaxFreqKHz() {
        long result = 0;
        try {
            long maxFreq = 0;
            for (int i = 0; i < getNumCores(); i++) {
                String filename ="/sys/devices/system/cpu/cpu" + i +"/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile = new File(filename);
                if (cpuInfoMaxFreqFile.exists()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        stream.read(buffer);
                        int endIndex = 0;
                        // Only the leading decimal digits are kept, so a trailing newline is
                        // dropped; a file starting with a non-digit yields an empty string, and
                        // the NumberFormatException skips that core.
                        while (buffer[endIndex] >= '0'
                                && buffer[endIndex] <= '9'
                                && endIndex < buffer.length) {
                            endIndex++;
                        }
                        String str = new String(buffer, 0, endIndex);
                        Integer freqBound = Integer.parseInt(str);
                        if (freqBound > maxFreq) {
                            maxFreq = freqBound;
                        }
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "Exception: "+e.toString());
                    } finally {
                        stream.close();
                    }
                }
            }
            if (maxFreq == 0) {
                // The cpu MHz field is turned into kHz by multiplying by 1000, e.g. 2000 becomes
                // 2000000; a decimal such as 1996.800 fails Long.parseLong inside
                // parseFileForValue, which then returns 0.
                long cpuInfoFreq = parseFileForValue("cpu MHz","/proc/cpuinfo") * 1000;
                if (cpuInfoFreq > maxFreq) {
                    return cpuInfoFreq;
                }
            }
            result = maxFreq;
        } catch (IOException e) {
            Log.e(TAG, "getCPUMaxFreqKHz: "+e.toString() );
        }
        return result;
    }

    /**
     * Counts entries of /sys/devices/system/cpu whose whole name is cpu followed by one digit, so
     * cpufreq, cpuidle and cpu10 are excluded; if listing fails, the exception is logged and the
     * default of 1 is returned.
     */
    private static int getNumCores() {
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathName) {
                if (Pattern.matches("cpu[0-9]", pathName.getName())) {
                    return true;
                }
                return false;
            }
        }
        int numberOfCores = 1;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            numberOfCores = files.length;
        }catch (Exception e) {
            Log.e(TAG, "getNumCores: "+e.toString());
        }
        return numberOfCores;
    }

    private static long getTotalMemory() {
        // MemTotal is read in the kB units printed by /proc/meminfo and divided by 1000, e.g.
        // 3882512 becomes 3882.
        return parseFileForValue("MemTotal", "/proc/meminfo") / 1000;
    }

    /**
     * Returns the integer before the first space in the value of the first line whose trimmed key,
     * the text before ": ", equals textToMatch; "MemTotal:   3882512 kB" with key MemTotal gives
     * 3882512. A missing key, unreadable file or non-integer value gives 0, and the scanner is
     * closed in every case.
     */
    private static long parseFileForValue(String textToMatch, String filePath) {
        Scanner scanner = null;
        try {
            scanner = new Scanner(new File(filePath));
            while (scanner.hasNextLine()) {
                String[] line = scanner.nextLine().split(": ");
                if (line.length > 1 && line[0].trim().equals(textToMatch)) {
                    String value = line[1].trim();
                    if (value.contains(" ")) {
                        value = value.substring(0, value.indexOf(" "));
                    }
                    return Long.parseLong(value);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseFileForValue : " + e.toString());
            return 0;
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        return 0;
    }

    /**
     * Only reads LogClient's context and discards it, changing no state.
     */
    private void systemParamInit(){
        LogClient.getContext();
    }
}
