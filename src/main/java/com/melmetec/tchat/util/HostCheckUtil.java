package com.melmetec.tchat.util;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmetec.tchat.extendInterface.ExtendInterface;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Resolves the server placeholders of web addresses. Addresses delivered by the servers name
 * their host by a match parameter of the environment settings (PrivateServerMatchParam,
 * MallServerMatchParam, TravelServerMatchParam, NetMeetingMatchParam, e.g. "$private$"); here each
 * becomes the configured address of that server (the private server's with its path prefix), so
 * the pages load from the hosts of this installation.
 */
public class HostCheckUtil {

    /** Match parameter setting name to the address it stands for. */
    private static Map<String, String> getHostMapping() {
        ExtendInterface env = ExtendInterface.getInstance();
        // Insertion order decides which parameter is tried first when one is a prefix of another.
        Map<String, String> mapping = new LinkedHashMap<String, String>();
        mapping.put(env.getEnvConfig("PrivateServerMatchParam"), SCPSystemUtil.getPrivateServerAddr());
        mapping.put(env.getEnvConfig("MallServerMatchParam"), env.getEnvConfig("MallServerAddr"));
        mapping.put(env.getEnvConfig("TravelServerMatchParam"), env.getEnvConfig("TravelServerAddr"));
        mapping.put(env.getEnvConfig("NetMeetingMatchParam"), env.getEnvConfig("NetMeetingServerAddr"));
        // Unset parameters would give null or "" keys. An empty key would match every address in
        // startsWith and be inserted between every character by replace.
        mapping.remove(null);
        mapping.remove("");
        return mapping;
    }

    /**
     * The address with the match parameter that it starts with (its domain) replaced.
     */
    public static String replaceUrlDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        for (Map.Entry<String, String> entry : getHostMapping().entrySet()) {
            // An entry with no configured address is skipped, so the placeholder stays rather than
            // being cut away.
            if (url.startsWith(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                return entry.getValue() + url.substring(entry.getKey().length());
            }
        }
        return url;
    }

    /**
     * The address with every match parameter in it (the domain or inside query values)
     * replaced.
     */
    public static String replaceUrlParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String result = url;
        for (Map.Entry<String, String> entry : getHostMapping().entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                // Every occurrence is replaced. Later entries also see the text that earlier ones
                // put in.
                result = result.replace(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /**
     * The address of a notice's web page: the template address resolved, with the notice's
     * parameters added to its query (a JSON object's entries one by one, or "k=v&..." text as
     * it is).
     */
    public static String processUrlforWeb(String templateUrl, String param) {
        // Placeholders are resolved before the parameters are added, so placeholders inside param
        // stay as they are.
        String url = replaceUrlParam(templateUrl);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return url;
        }
        JsonObject object = null;
        try {
            // Unreadable text and JSON that is not an object fall through to the "k=v" branch.
            JsonElement element = JsonParser.parseString(param);
            if (element.isJsonObject()) {
                object = element.getAsJsonObject();
            }
        } catch (Exception e) {
            object = null;
        }
        if (object != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                // Nested objects, arrays and JSON nulls are left out. Numbers and booleans go in
                // as text, and appendQueryParameter encodes keys and values.
                if (value != null && value.isJsonPrimitive()) {
                    builder.appendQueryParameter(entry.getKey(), value.getAsString());
                }
            }
            return builder.build().toString();
        }
        // Text without '=' is dropped. Other text is appended unencoded, joined with '&' when the
        // address already has a query.
        if (param.contains("=")) {
            return url + (url.contains("?") ? "&" : "?") + param;
        }
        return url;
    }
}
