/*
 * Converts between JSON text and Java objects with one shared Gson instance, removes a top-level
 * key from a JSON object, and reads an app-private file into a string. In json2Bean and
 * json2BeanObject, parse failures are logged at info level and give a null result. removeJsonData
 * falls back to its input and the file reader to an empty string, while jsonToList lets Gson's
 * exceptions reach the caller.
 */
package com.melmetec.yqt.dss.test.tools;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WiJsonTools {

    private static final String TAG = "WiJsonTools";

    private static Gson gson = new Gson();

    /**
     * 把Json转为Bean
     */
    public static <T> List<T> json2Bean(String json, Type type) {
        if (gson == null) {
            gson = new Gson();
        }

        // Returns null when parsing fails, and Gson also returns null for null input. The type
        // must describe the whole list, such as a TypeToken type for List<Foo>.
        List<T> list_bean = null;
        try {
            list_bean = gson.fromJson(json, type);
        } catch (JsonSyntaxException jse) {
            logi("json2Bean -- JsonSyntaxException : " + jse.getMessage());
        } catch (Exception ex) {
            logi("json2Bean -- Exception : " + ex.getMessage());
        }

        return list_bean;
    }


    public static <T> T json2BeanObject(String json, Type type) {
        if (gson == null) {
            gson = new Gson();
        }

        T t = null;
        try {
            // The cast is unchecked, so a type that does not match T fails where the caller uses
            // the result, not here.
            t = (T)gson.fromJson(json, type);
        } catch (JsonSyntaxException jse) {
            logi("json2BeanObject -- JsonSyntaxException : " + jse.getMessage());
        } catch (Exception ex) {
            logi("json2BeanObject -- Exception : " + ex.getMessage());
        }

        return t;
    }


    /**
     * 把Bean转为Json
     */
    public static <T> String bean2Json(List<T> bean_list) {

        if (gson == null) {
            gson = new Gson();
        }

        return gson.toJson(bean_list);
    }

    public static <T> String bean2Json(T bean) {

        if (gson == null) {
            gson = new Gson();
        }

        return gson.toJson(bean);
    }


    private static void logi(String log_str) {
        Log.i(TAG, log_str);
    }
    
    /**
     * json转List
     */
    public static <T> ArrayList<T> jsonToList(String json, Type type) {
    	// Wraps the element type as ArrayList<type> so Gson builds each element as that class; for
    	// example, Foo.class gives an ArrayList of Foo. Unlike the methods above, this one neither
    	// catches exceptions nor recreates gson.
    	ListParameterizedType ltype=new ListParameterizedType(type);
        return gson.fromJson(json, ltype);
    }
    
    //范型类
    private static class ListParameterizedType implements ParameterizedType {
        @SuppressWarnings("rawtypes")
		private Type type;

		private ListParameterizedType(Type type) {
            this.type = type;
        }

		/**
		 * Exactly one type argument: the element type given to the constructor.
		 */
		@Override
        public Type[] getActualTypeArguments() {
            return new Type[]{type};
        }

        @Override
        public Type getOwnerType() {
            // ArrayList is a top-level class, so there is no owner type.
            return null;
        }

        @SuppressWarnings("rawtypes")
		@Override
        public Type getRawType() {
            return ArrayList.class;
        }
    }
    
    
    /**
     * On success the object is serialized again, so spacing may differ from the input even when
     * the key was absent. If the text is malformed or not a JSON object, the exception is
     * swallowed and the original string is returned.
     */
    public static String removeJsonData(String json, String entry_name) {

        String ret_json = json;

        try {

            JsonParser jp = new JsonParser();
            JsonObject jo = jp.parse(json).getAsJsonObject();
            jo.remove(entry_name);
            ret_json = jo.toString();

        } catch (Exception ex) {
        }

        return ret_json;
    }
    
    /**
     * 本地文件读取Json
     */
    public static String parseJsonFromTextFile(Context context, String json_file_name) {

        // Reads a file from the app's private files directory in 1024-byte chunks and turns the
        // bytes into text with the platform default charset. Any failure is logged and gives an
        // empty string, and the finally block closes both streams whether or not the read
        // succeeded.
        byte[] buffer = new byte[1024];
        FileInputStream json_stream = null;
        ByteArrayOutputStream out_stream = null;

        try {
            json_stream = context.openFileInput(json_file_name);
            out_stream = new ByteArrayOutputStream();

            for (int len; (len = json_stream.read(buffer)) != -1; ) {
                out_stream.write(buffer, 0, len);
            }

            return out_stream.toString();
        } catch (FileNotFoundException fnfe) {
            logi(fnfe.getMessage());
        } catch (IOException ioe) {
            logi(ioe.getMessage());
        } catch (Exception ex) {
            logi(ex.getMessage());
        } finally {
            try {
                if (null != json_stream) {
                    json_stream.close();
                }
                if (null != out_stream) {
                    out_stream.close();
                }
            } catch (IOException ex) {
                logi(ex.getMessage());
            }
        }

        return "";
    }
}
