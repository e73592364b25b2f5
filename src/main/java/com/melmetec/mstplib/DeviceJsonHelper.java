/*
 * Builds and parses the JSON bodies exchanged with the service, using fastjson. The two builders
 * serialise a presence record and a list of mstpIds. parseSuccessList checks the response's return
 * code and data through Utils, then maps each mstpId in successList to its list of device entries.
 */
package com.melmetec.mstplib;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.util.SdkContext;
import com.melmetec.mstplib.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于生成MSTP协议的json格式数据包
 */
class DeviceJsonHelper {
	
	/**
	 * The device type comes from SdkContext, not from the caller, and the status argument is
	 * written unchanged as presentStatus.
	 */
	protected static String buildPresenceJson(String mstpId,int statue){
		JSONObject object = new JSONObject();
		object.put("mstpId", mstpId);
		object.put("deviceType", SdkContext.getDeviceTypeValue());
		object.put("presentStatus", statue);
		return object.toString();
	}
	
	/**
	 * Produces an object with the single key mstpIdList, holding the list as a JSON array.
	 */
	protected static String buildMstpIdListJson(List<String> mstpIdList){
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("mstpIdList", mstpIdList);
		return JSON.toJSONString(map);
	}
	
	/**
	 * Returns null for null or empty input. A non-zero return code is thrown as an MstpException
	 * carrying that code, and empty return data or a missing or null successList throws -108. If
	 * an mstpId repeats, only its last device list is kept.
	 */
	protected static Map<String,List<DeviceInfo>> parseSuccessList(String jsondata) throws MstpException{
		if(!TextUtils.isEmpty(jsondata)){
			int ret = Utils.getReturnCode(jsondata);
			if( ret != 0 ){
				throw new MstpException(ret);
			}
			String retdata = Utils.getReturnData(jsondata);
			if(TextUtils.isEmpty(retdata)){
				throw new MstpException(-108);
			}
			JSONObject object = JSONObject.parseObject(retdata);
			if(!object.containsKey("successList")|| object.get("successList")==null){
				throw new  MstpException(-108);
			}
			JSONArray jsonArray = object.getJSONArray("successList");
			Map<String,List<DeviceInfo>> mstpIdSuccessMap = new HashMap<String,List<DeviceInfo>>();
			for(int i=0;i<jsonArray.size();i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String mstpId = jsonObject.getString("mstpId");
				JSONArray deviceList = jsonObject.getJSONArray("deviceList");
				List<DeviceInfo> list = new ArrayList<DeviceInfo>();
				for(int j=0;j<deviceList.size();j++){
					JSONObject device = deviceList.getJSONObject(j);
					DeviceInfo dev = new DeviceInfo();
					// Each numeric field is turned into an enum through that enum's valueOf;
					// getIntValue reads a missing field as 0.
					dev.setOsType(device.getIntValue("deviceOS"));
					dev.setStatu(DeviceStatus.valueOf(device.getIntValue("status")));
					dev.setPresentStatus(PresentStatus.valueOf(device.getIntValue("presentStatus")));
					dev.setType(DeviceType.valueOf(device.getIntValue("deviceType")));
					list.add(dev);
				}
				mstpIdSuccessMap.put(mstpId, list);
			}
			return mstpIdSuccessMap;
		}
		return null;
	}
	
	
}
