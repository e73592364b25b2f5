/*
 * Formats a Matrix Issue as text, with one "name : value" line per field. parseIssue writes an
 * optional tag, type and key header, then passes the same builder to pauseJsonObj, which appends
 * each content entry as a tab-indented line.
 */
package com.melmetec.logbeat.matrix;

import com.tencent.matrix.report.Issue;

import java.util.Iterator;

import org.json.JSONObject;

public class ParseIssueUtil {

    public static String parseIssue(Issue issue, boolean simpleContent) {

        StringBuilder builder = new StringBuilder();

        if (!simpleContent) {
            builder.append("tag").append(" : ").append(issue.getTag()).append("\n");
            builder.append("type").append(" : ").append(issue.getType()).append("\n");
            builder.append("key").append(" : ").append(issue.getKey()).append("\n");
        }

        builder.append("content :").append("\n");

        // The header and the content lines share one builder, so its final text is the whole
        // report.
        return pauseJsonObj(builder, issue.getContent()).toString();
    }

    /**
     * Values go through optString, so nested objects and arrays appear as their JSON text. Lines
     * follow the order of JSONObject.keys().
     */
    public static StringBuilder pauseJsonObj(StringBuilder stringBuilder, JSONObject jsonObject) {
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = jsonObject.optString(key);
            stringBuilder.append("\t").append(key).append(" : ").append(value).append("\n");

        }
        return stringBuilder;
    }
}
