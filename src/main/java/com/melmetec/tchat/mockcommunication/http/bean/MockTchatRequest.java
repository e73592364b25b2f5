/*
 * Turns a raw HTTP response body into the JSON result that a request hands to its listener. When
 * StringUtil.parseInt yields a positive value from the body, that value is treated as an error
 * number and passed to processErrorResponse. Otherwise the body is parsed as a JSON object and
 * stamped with the request's type and seq.
 */
package com.melmetec.tchat.mockcommunication.http.bean;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.communication.http.bean.TchatListener;
import com.melmetec.tchat.communication.http.bean.TchatRequest;
import com.melmetec.tchat.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 模拟 Tchat请求
 */
public class MockTchatRequest extends TchatRequest{

    public MockTchatRequest(String url, Response.Listener<JSONObject> listener, TchatListener tchatListener, Map<String, String> headers, int method, String tchatBody,
            int timeout, String token, String type, int seq, String seqString, ITCryption cryption) {
        super(url, listener, tchatListener, headers, method, tchatBody, timeout, token, type, seq, seqString, cryption);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is always decoded as UTF-8, whatever charset the response headers declare.
            String body = new String(response.data, StandardCharsets.UTF_8);
            int errno = StringUtil.parseInt(body);

            if (errno > 0) {
                return processErrorResponse(errno, response);
            }

            // seq is taken from the request tag, not from the seq passed to the constructor; a tag
            // that is not a String throws here and becomes a ParseError below.
            String seq = (String) this.getTag();
            JSONObject json = new JSONObject(body);
            json.put("type", type);
            json.put("seq", seq);
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure becomes a ParseError: JSON that does not parse, a failed cast or an
            // exception from processErrorResponse.
            return Response.error(new ParseError(e));
        }
    }

}
