/*
 * Turns a JSON array of recording entries into RecordInfo objects. convertString2List checks its
 * inputs and parses the array, then passes each element to common, which copies the known keys
 * onto a new RecordInfo. Results are appended to the caller's list, which is never cleared, so
 * repeated calls add to the entries already there.
 */
package com.melmetec.mstplib.rtcmodule.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.rtcmodule.bean.RecordInfo;
import com.melmetec.mstplib.rtcmodule.constant.RecordFileStatus;

import java.util.List;

public class RecordUtil {
    /**
     * Throwing here stops the utility class from being instantiated, even through reflection.
     */
    private RecordUtil(){ throw new UnsupportedOperationException(); }

    /**
     * Returns false only for a null list or a null or empty source. Otherwise it returns true,
     * even when parsing yields no array and nothing is added. Example: the text
     * [{"fileId":"a"},{}] appends two records, and the second keeps every field at its default.
     */
    public static boolean convertString2List(String src, List<RecordInfo> recordInfoList){
        if(recordInfoList == null){
            return false;
        }

        if(src == null || src.equals("")){
            return false;
        }

        JSONArray jsonArray = JSONArray.parseArray(src);
        if(jsonArray != null){
            for(int i=0; i<jsonArray.size(); i++){
                RecordInfo recordInfo = new RecordInfo();
                JSONObject contentsJson = jsonArray.getJSONObject(i);
                common(contentsJson, recordInfo);
                recordInfoList.add(recordInfo);
            }
        }

        return true;
    }

    /**
     * Each key is copied only when it is present and not JSON null, so a missing key leaves the
     * RecordInfo's own default in place. fileLength is read as an int and the two times as longs.
     * fileStatus is read as an integer code and mapped through RecordFileStatus.valueOf.
     */
    private static void common(JSONObject contentsJson, RecordInfo recordInfo){
        if(contentsJson.containsKey("confId") && contentsJson.get("confId") != null){
            recordInfo.setConfId(contentsJson.getString("confId"));
        }

        if(contentsJson.containsKey("fileId") && contentsJson.get("fileId") != null){
            recordInfo.setFileId(contentsJson.getString("fileId"));
        }

        if(contentsJson.containsKey("fileName") && contentsJson.get("fileName") != null){
            recordInfo.setFileName(contentsJson.getString("fileName"));
        }

        if(contentsJson.containsKey("fileFormat") && contentsJson.get("fileFormat") != null){
            recordInfo.setFileFormat(contentsJson.getString("fileFormat"));
        }

        if(contentsJson.containsKey("fileLength") && contentsJson.get("fileLength") != null){
            recordInfo.setFileLength(contentsJson.getIntValue("fileLength"));
        }

        if(contentsJson.containsKey("beginTime") && contentsJson.get("beginTime") != null){
            recordInfo.setBeginTime(contentsJson.getLong("beginTime"));
        }

        if(contentsJson.containsKey("endTime") && contentsJson.get("endTime") != null){
            recordInfo.setEndTime(contentsJson.getLong("endTime"));
        }

        if(contentsJson.containsKey("creator") && contentsJson.get("creator") != null){
            recordInfo.setCreator(contentsJson.getString("creator"));
        }

        if(contentsJson.containsKey("operator") && contentsJson.get("operator") != null){
            recordInfo.setOperator(contentsJson.getString("operator"));
        }

        if(contentsJson.containsKey("fileStatus") && contentsJson.get("fileStatus") != null){
            recordInfo.setFileStatus(RecordFileStatus.valueOf(contentsJson.getIntValue("fileStatus")));
        }
    }
}
