/*
 * Converts integer lists and Question lists to JSON text and back through JsonTools, so that a
 * list can be stored in a single TEXT column such as questionList. A null list maps to null text,
 * and null, empty or unparsable text maps to a null list. Parse failures are only logged.
 */
package com.melmetec.tchat.robotplugin.db.room;

import android.text.TextUtils;
import android.util.Log;

import com.melmetec.tchat.robotplugin.model.Question;
import com.melmetec.tchat.util.JsonTools;

import java.util.List;

public class RobotRoomTypeConverter {

    private static final String TAG = "RobotRoomTypeConverter";

    public static String integerToString(List<Integer> integerList) {
        if (integerList != null) {
            return JsonTools.bean2Json(integerList);
        }
        return null;
    }

    public static List<Integer> toIntegerList(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        // A malformed string such as "[1," lands in the catch and returns null instead of
        // throwing.
        try {
            return JsonTools.jsonToList(value, Integer.class);
        } catch (Exception e) {
            Log.d(TAG, "toIntegerList: " + e.getMessage());
        }
        return null;
    }

    public static String questionToString(List<Question> questionList) {
        if (questionList == null) {
            return null;
        }

        return JsonTools.bean2Json(questionList);
    }

    public static List<Question> toQuestionList(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        // Unlike toIntegerList, this method logs parse failures at error level.
        try {
            return JsonTools.jsonToList(value, Question.class);
        } catch (Exception e) {
            Log.e(TAG, "toQuestionList: " + e.getMessage());
        }
        return null;
    }

}
