/*
 * Receives analytics click events and builds a label of the form activityName_elementId from the
 * event properties. The label is logged and forwarded to ReportAction. A missing field or any
 * other exception is caught and only logged, so a malformed event never reaches the report.
 */
package com.melmetec.baseui.auto;

import android.app.Activity;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.ISensorData;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.log.ReportAction;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorDataTrack implements ISensorData {

	private static final String TAG = "SensorDataTrack";
	
	@Override
	public void track(JSONObject json) {
		try {
			JSONObject jSONObject = json.getJSONObject("properties");
			String id = jSONObject.getString("$element_id");
			String name = getActivityName(jSONObject);
			String logMessage = name + "_" + id;
			Log.i(TAG, logMessage);
			ReportAction.notifyButtonClickAction(logMessage);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		
	}
	
	private String getActivityName(JSONObject json) throws JSONException {
		String activityName = "";
		if (json == null) {
			return activityName;
		}
		// Prefers the activity named in the event. Otherwise it falls back to the class name of
		// the currently tracked activity, or to an empty name if there is none.
		if (json.has("$activity")) {
			activityName = json.getString("$activity");
		} else {
			MyActivityManager myActivityManager = MyActivityManager.getActivityManager();
			Activity activity = myActivityManager.currentActivity();
			if (activity != null) {
				activityName = activity.getClass().getName();
			}
		}
		return activityName;
	}
	
}
