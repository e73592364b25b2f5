/*
 * Declares a single callback that receives one event as a JSONObject through track.
 */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface ISensorData {
    void track(JSONObject object);
}
