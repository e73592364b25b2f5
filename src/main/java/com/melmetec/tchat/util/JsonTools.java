package com.melmetec.tchat.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON conversion helpers over Gson: beans to JSON and back, lists and maps, and editing single
 * keys of a JSON object text. Parsing failures are logged and give null.
 */
public class JsonTools {

    private static final String TAG = "JsonTools";

    private static final Gson gs = new Gson();

    /** Keeps characters such as '=' and '<' as they are instead of escaping them. */
    private static final Gson gsNoEscape = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson getGs() {
        return gs;
    }

    public static String bean2Json(Object bean) {
        return gs.toJson(bean);
    }

    public static String bean2Json2(Object bean) {
        return gsNoEscape.toJson(bean);
    }

    public static <T> T json2BeanObject(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json) || cls == null) {
            return null;
        }
        try {
            return gs.fromJson(json, cls);
        } catch (Exception e) {
            PLog.e(TAG, "json2BeanObject " + cls.getName() + " failed: " + e);
            return null;
        }
    }

    public static <T> T json2BeanObject(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return gs.fromJson(json, type);
        } catch (Exception e) {
            PLog.e(TAG, "json2BeanObject " + type + " failed: " + e);
            return null;
        }
    }

    /**
     * Each element of the JSON array becomes one object of the given class.
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // getAsJsonArray throws for non-array text, which the catch turns into null.
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            ArrayList<T> list = new ArrayList<T>(array.size());
            for (JsonElement element : array) {
                // A JSON null element gives a null entry. One unreadable element fails the whole
                // list to null.
                list.add(gs.<T>fromJson(element, cls));
            }
            return list;
        } catch (Exception e) {
            PLog.e(TAG, "jsonToList " + cls + " failed: " + e);
            return null;
        }
    }

    public static <K, V> Map<K, V> jsonToMap(String json, Class<K> keyClass, Class<V> valueClass) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Without the parameterized type Gson would read keys as text and numbers as Double.
            // With it, keys and values are converted to the given classes.
            Type type = TypeToken.getParameterized(HashMap.class, keyClass, valueClass).getType();
            return gs.fromJson(json, type);
        } catch (Exception e) {
            PLog.e(TAG, "jsonToMap failed: " + e);
            return null;
        }
    }

    public static boolean isValidJsonString(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            // Primitives such as "1" or "\"a\"" parse but are not accepted as JSON here.
            return element.isJsonObject() || element.isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The value of a top-level key as text, or null.
     */
    public static String getJsonData(String json, String key) {
        JsonObject object = toObject(json);
        // JSON null gives null, not the text "null".
        if (object == null || key == null || !object.has(key) || object.get(key).isJsonNull()) {
            return null;
        }
        JsonElement value = object.get(key);
        // Strings come back without quotes. Objects and arrays come back as their JSON text.
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /**
     * Sets one key in the JSON object text; an empty or unreadable text starts a new object.
     */
    public static String putJsonData(String json, String key, String value) {
        JsonObject object = toObject(json);
        if (object == null) {
            object = new JsonObject();
        }
        // An existing key is overwritten.
        object.addProperty(key, value);
        return object.toString();
    }

    /**
     * Drops the given top-level keys; a text that is not a JSON object comes back unchanged.
     */
    public static String removeJsonData(String json, String[] keys) {
        JsonObject object = toObject(json);
        if (object == null || keys == null) {
            return json;
        }
        for (String key : keys) {
            object.remove(key);
        }
        return object.toString();
    }

    /**
     * Keeps only the given top-level keys; a text that is not a JSON object comes back unchanged.
     */
    public static String keepJsonData(String json, String[] keys) {
        JsonObject object = toObject(json);
        if (object == null || keys == null) {
            return json;
        }
        JsonObject kept = new JsonObject();
        for (String key : keys) {
            // Keys absent from the text are skipped. The result follows the order of the keys
            // array.
            if (object.has(key)) {
                kept.add(key, object.get(key));
            }
        }
        return kept.toString();
    }

    /**
     * Drops the fields of the WiMessage envelope (type, seq, ret, ...) so that only the message's
     * own data stays.
     */
    public static String removeWiMsgData(String json) {
        List<String> names = new ArrayList<String>();
        // getDeclaredFields lists only WiMessage's own fields, not inherited ones. Static fields
        // are skipped because Gson does not write them. Names are the Java field names.
        for (Field field : WiMessage.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                names.add(field.getName());
            }
        }
        return removeJsonData(json, names.toArray(new String[0]));
    }

    /**
     * Empty, unreadable and non-object text all give null, so callers treat the three alike.
     */
    private static JsonObject toObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
