/*
 * Volley error listener with an extra callback that also receives the request type and tag.
 */
package com.melmetec.tchat.communication.http.bean;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public interface TchatListener extends Response.ErrorListener {
	/**
	 * TchatRequest.deliverError calls this variant, not the one-argument method.
	 */
	void onErrorResponse(VolleyError error, int type, Object tag);
}
