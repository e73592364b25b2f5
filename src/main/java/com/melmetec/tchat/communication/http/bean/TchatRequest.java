/*
 * Volley request that sends a prebuilt string body as UTF-8 and parses the reply into a
 * JSONObject. Headers come from one static map shared by every instance. The constructor adds
 * BslUtil headers, plus an Authorization Bearer entry when a token is given, under the class lock,
 * and getHeaders copies the map under the same lock. parseNetworkResponse unwraps the body in BSL
 * mode and turns a positive numeric body into an error. Otherwise it adds type and seq to the
 * JSON. Errors reach the TchatListener with type and tag, and the old url, method, body and
 * resendFlag stay stored so callers can rebuild the request.
 */
package com.melmetec.tchat.communication.http.bean;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.util.BslUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class TchatRequest extends Request<JSONObject> {

	/**
	 * Shared by all requests, so entries put by one request stay for later ones. Authorization is
	 * overwritten by the next non-empty token and is left in place when the token is empty.
	 */
	private static Map<String, String> mHeader = new HashMap<String, String>();
	static {
		mHeader.put("Charset", "UTF-8");
	}
	private final String oldUrl;
	private final String mRequestBody;
	private final int oldMethod;
	private final String oldBody;
	private final ITCryption itCryption;
	private Map<String, String> paramMap;
	private boolean resendFlag = false;
	private Response.Listener<JSONObject> mRespnoseListener;
	private TchatListener mErrorLisener;
	protected int type;
	/**
	 * Set only through setUniqId and passed to BslUtil.getBslResponse in BSL mode, so it must be
	 * set before the response arrives.
	 */
	protected String uniqId;

	public TchatRequest(String url, Response.Listener<JSONObject> responseListener,
						TchatListener errorListener, Map<String, String> paramMap, int type, String token, int method, String mRequestBody, String oldUrl, int oldMethod, String oldBody, ITCryption itCryption) {
		// Volley gets the same listener, but deliverError is overridden to call its three-argument
		// variant.
		super(method, url, errorListener);
		mRespnoseListener = responseListener;
		mErrorLisener = errorListener;
		this.paramMap = paramMap;
		this.type = type;
		this.mRequestBody = mRequestBody;
		this.oldUrl = oldUrl;
		this.oldMethod = oldMethod;
		this.oldBody = oldBody;
		this.itCryption = itCryption;

		// Read outside the lock; only the changes to the shared map are guarded.
		Map<String, String> bslHeader = BslUtil.getBslHeader();
		synchronized (TchatRequest.class) {
			if (!TextUtils.isEmpty(token)) {
				mHeader.put("Authorization", "Bearer " + token);
			}

			mHeader.putAll(bslHeader);
		}
	}

	/**
	 * Builds "key=value&" pairs and keeps a trailing '&', e.g. {a:"1 2"} gives "a=1+2&". An
	 * unsupported encoding is rethrown as a RuntimeException.
	 */
	private static byte[] encodeParameters(Map<String, String> params,
			String paramsEncoding) {
		StringBuilder encodedParams = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				encodedParams
						.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
				encodedParams.append('=');
				encodedParams.append(URLEncoder.encode(entry.getValue(),
						paramsEncoding));
				encodedParams.append('&');
			}
			return encodedParams.toString().getBytes(paramsEncoding);
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("Encoding not supported: "
					+ paramsEncoding, uee);
		}
	}

	/**
	 * Returns the live shared map, not a copy.
	 */
	public static Map<String, String> getmHeader() {
		return mHeader;
	}

	public static void setmHeader(Map<String, String> mHeader) {
		// Replaces the shared map for every instance. The "Charset" entry from the static block is
		// kept only if the new map has it.
		TchatRequest.mHeader = mHeader;
	}

	@Override
	public void deliverError(VolleyError error) {
		// The tag is passed as it is; parseNetworkResponse casts the same tag to String.
		mErrorLisener.onErrorResponse(error, type, getTag());
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		byte[] body = null;
		try {
			// A null body returns null, so the request carries no body. "utf-8" is a charset every
			// Java platform must support.
			if (mRequestBody != null) {
					body = mRequestBody.getBytes("utf-8");

			}
		} catch (UnsupportedEncodingException e) {
		}
		return body;
	}

	@Override
	public String getBodyContentType() {
		return BslUtil.getBslBodyContentType();
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Returns a snapshot of the shared static map taken under the class lock.
		synchronized (TchatRequest.class) {
			// The copy shields Volley's header list from later puts made by other requests.
			return new HashMap<String, String>(mHeader);
		}
	}

	public String getOldBody() {
		return oldBody;
	}

	public int getOldMethod() {
		return oldMethod;
	}

	public String getOldUrl() {
		return oldUrl;
	}

	public Map<String, String> getParamMap() {
		return paramMap;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// getBody is overridden to send mRequestBody, so this class never encodes this map into
		// the body.
		return paramMap;
	}

	@Override
	@Deprecated
	public String getPostBodyContentType() {
		// This deprecated Volley hook returns the same BSL content type.
		return getBodyContentType();
	}

	public int getType() {
		return type;
	}

	public TchatListener getmErrorLisener() {
		return mErrorLisener;
	}

	public String getmRequestBody() {
		return mRequestBody;
	}

	public Response.Listener<JSONObject> getmRespnoseListener() {
		return mRespnoseListener;
	}

	public boolean isResendFlag() {
		return resendFlag;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// Decodes as UTF-8 whatever the response's Content-Type says.
			String jsonString = new String(response.data, StandardCharsets.UTF_8);
			String strData = jsonString;
			if(SCPSystemUtil.isBslMode()) {
				strData = BslUtil.getBslResponse(strData, uniqId);
			}

			// 响应体为纯数字时视为错误状态码
			int statusCode = StringUtil.parseInt(strData);

			if(statusCode > 0) {
				return processErrorResponse(statusCode, response);
			}

			// The tag must be a String or null. Anything else throws ClassCastException, which the
			// catch below turns into a ParseError.
			String mSeq = (String) getTag();
			JSONObject jsonObject = new JSONObject(strData);
			// These keys overwrite any same-named keys in the server JSON.
			jsonObject.put("type", type);
			jsonObject.put("seq", mSeq);
			return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// Any failure, such as bad JSON or an error while unwrapping in BSL mode, becomes a
			// ParseError delivered through deliverError.
			return Response.error(new ParseError(e));
		}
	}
	 protected Response<JSONObject> processErrorResponse(int statusCode, NetworkResponse response) {
        // Keeps the original data, notModified flag, timing and headers, and uses the status code
        // taken from the body.
        NetworkResponse mErrorNetworkResponse =
                new NetworkResponse(statusCode, response.data, response.notModified,
                        response.networkTimeMs, response.allHeaders);
        // 401 and 403 become AuthFailureError; any other positive code, e.g. 500, becomes
        // ServerError.
        if (statusCode == 401 || statusCode == 403) {
            return Response.error(new AuthFailureError(mErrorNetworkResponse));
        }
        return Response.error(new ServerError(mErrorNetworkResponse));
    }
	public void setParamMap(Map<String, String> paramMap) {
		this.paramMap = paramMap;
	}

	public void setResendFlag(boolean resendFlag) {
		this.resendFlag = resendFlag;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUniqId(String uniqId) {
		this.uniqId = uniqId;
	}

	public void setmErrorLisener(TchatListener mErrorLisener) {
		this.mErrorLisener = mErrorLisener;
	}

	public void setmRespnoseListener(Response.Listener<JSONObject> mRespnoseListener) {
		this.mRespnoseListener = mRespnoseListener;
	}

	@Override
	public String toString() {
		return "TchatRequest{" +
				", type=" + type +
				", resendFlag=" + resendFlag  +"}";

	}

	@Override
	protected void deliverResponse(JSONObject response) {
		// mRespnoseListener must be non-null here, or delivery throws NullPointerException.
		mRespnoseListener.onResponse(response);
	}

}
