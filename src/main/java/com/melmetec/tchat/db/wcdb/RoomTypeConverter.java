/*
 * Gives Room converters that store ArrayList<Long> and ArrayList<String> columns as JSON text
 * through JsonTools and read them back. A null list becomes a null column. A null or empty column,
 * or one that fails to parse, becomes a null list. So null round-trips as null:
 * longListToString(null) gives null, and toLongArrayList(null) sees TextUtils.isEmpty true and
 * returns null.
 */
package com.melmetec.tchat.db.wcdb;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;

public class RoomTypeConverter {


    private final static String TAG = "RoomTypeConverter";

    /**************************************************
     *将ArrayList<Long>转为String用于存储到数据库
     **************************************************/
    @TypeConverter
    public static String longListToString(ArrayList<Long> attendeeMstpIdList){
        if (attendeeMstpIdList == null) {
            return null;
        }
        return JsonTools.bean2Json(attendeeMstpIdList);
    }

    /**************************************************
     *string转化为ArrayList<Long>
     **************************************************/
    @TypeConverter
    public static ArrayList<Long> toLongArrayList(String data){
        if(TextUtils.isEmpty(data)){
            return null;
        }
        try {
            // The cast is checked only against ArrayList at run time; a ClassCastException or any
            // parse error is caught below, logged, and turned into null, so bad stored text never
            // reaches the entity as an exception.
            return (ArrayList<Long>) JsonTools.jsonToList(data, Long.class);
        } catch (Exception e) {
            PLog.e(TAG, "toLongArrayList error: " + e);
            return null;
        }
    }


    /**************************************************
     *将ArrayList<String> 转为String用于存储到数据库
     **************************************************/
    @TypeConverter
    public static String toString(ArrayList<String> attendeeMstpIdList){
        // Being static and taking a parameter, this overloads rather than overrides
        // Object.toString.
        if (attendeeMstpIdList == null) {
            return null;
        }
        return JsonTools.bean2Json(attendeeMstpIdList);
    }


    /**************************************************
     *string转化为ArrayList<String>
     **************************************************/
    @TypeConverter
    public static ArrayList<String> toStringArrayList(String data){
        if(TextUtils.isEmpty(data)){
            return null;
        }
        try {
            return (ArrayList<String>) JsonTools.jsonToList(data, String.class);
        } catch (Exception e) {
            PLog.e(TAG, "toStringArrayList error: " + e);
            return null;
        }
    }



}
