package com.melmetec.webviewkit.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the JS bridge, in either direction. A call carries handlerName, data and, when
 * the caller waits for an answer, callbackId; an answer carries responseId (the callbackId it
 * answers), retCode and responseData. webviewHashCode names the page that sent a call and is not
 * sent to the page.
 */
public class JSMessage {

	private static final String CALLBACK_ID = "callbackId";
	private static final String RESPONSE_ID = "responseId";
	private static final String RESPONSE_DATA = "responseData";
	private static final String RET_CODE = "retCode";
	private static final String DATA = "data";
	private static final String HANDLER_NAME = "handlerName";

	private String callbackId;
	private String responseId;
	private String responseData;
	private String retCode;
	private String data;
	private String handlerName;
	/**
	 * Set on the native side only; toJson never sends it.
	 */
	private String webviewHashCode;

	public String getCallbackId() {
		return callbackId;
	}

	public void setCallbackId(String callbackId) {
		this.callbackId = callbackId;
	}

	public String getResponseId() {
		return responseId;
	}

	public void setResponseId(String responseId) {
		this.responseId = responseId;
	}

	public String getResponseData() {
		return responseData;
	}

	public void setResponseData(String responseData) {
		this.responseData = responseData;
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getHandlerName() {
		return handlerName;
	}

	public void setHandlerName(String handlerName) {
		this.handlerName = handlerName;
	}

	public String getWebviewHashCode() {
		return webviewHashCode;
	}

	public void setWebviewHashCode(String webviewHashCode) {
		this.webviewHashCode = webviewHashCode;
	}

	/**
	 * The message as the page's bridge script reads it; fields that are not set are left out.
	 */
	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			// putOpt skips null values, so unset fields are absent rather than JSON null.
			json.putOpt(CALLBACK_ID, callbackId);
			json.putOpt(RESPONSE_ID, responseId);
			json.putOpt(RESPONSE_DATA, responseData);
			json.putOpt(RET_CODE, retCode);
			json.putOpt(DATA, data);
			json.putOpt(HANDLER_NAME, handlerName);
		} catch (JSONException e) {
			// With constant keys and String values this is not expected to throw.
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Parses one message; a value that is an object or array in the JSON is kept as its JSON text.
	 */
	public static JSMessage toObject(String jsonStr) {
		try {
			// Invalid JSON gives an empty message with every field null instead of an exception;
			// callers must check the fields they need.
			return toObject(new JSONObject(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
			return new JSMessage();
		}
	}

	private static JSMessage toObject(JSONObject json) {
		JSMessage message = new JSMessage();
		message.setHandlerName(optString(json, HANDLER_NAME));
		message.setCallbackId(optString(json, CALLBACK_ID));
		message.setResponseData(optString(json, RESPONSE_DATA));
		message.setRetCode(optString(json, RET_CODE));
		message.setResponseId(optString(json, RESPONSE_ID));
		message.setData(optString(json, DATA));
		return message;
	}

	private static String optString(JSONObject json, String key) {
		// A missing key and a JSON null both give Java null.
		if (!json.has(key) || json.isNull(key)) {
			return null;
		}
		// Other values come back as their JSON text: the number 5 gives "5", an object {"a":1}
		// gives "{\"a\":1}".
		return json.opt(key).toString();
	}

	/**
	 * Parses the message queue that the page hands over: a JSON array of messages.
	 */
	public static List<JSMessage> toArrayList(String jsonStr) throws JSONException {
		List<JSMessage> list = new ArrayList<JSMessage>();
		// Throws when the text is not a JSON array.
		JSONArray array = new JSONArray(jsonStr);
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			// An element that is not an object stays as a null entry so positions match the page's
			// queue; callers must skip nulls.
			list.add(json == null ? null : toObject(json));
		}
		return list;
	}

	@Override
	public String toString() {
		return toJson();
	}
}
