package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.standin.MstpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Feedback from the settings: the advice the user writes reaches the customer service and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void adviceFromTheSettingsIsSentAndThePageCloses() throws Exception {
        UserFlow.loggedInWithPassword("13800000011", "Pass1234", "10111");
        SettingActivity settings = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        UserFlow.clearStarted();
        UserFlow.settingsEntry(settings, settings.getString(com.melmetec.mainui.R.string.advice)).performClick();
        QuestionFeedbackActivity feedback = UserFlow.open(UserFlow.nextStarted());

        ((EditText) feedback.findViewById(com.melmetec.mainui.R.id.edt_content)).setText("The chat list scrolls slowly");
        feedback.findViewById(com.melmetec.mainui.R.id.btn_confirm).performClick();

        Map<String, JSONObject> complaints = MstpServer.get().store("user.complaints");
        assertTrue("no feedback reached the server", UserFlow.waitFor(() -> !complaints.isEmpty()));
        JSONObject sent = complaints.values().iterator().next();
        assertEquals("The chat list scrolls slowly", sent.getString("complaintContent"));
        assertEquals("10111", sent.getString("bizMateId"));
        assertTrue("the feedback page stayed open", UserFlow.waitFor(feedback::isFinishing));
    }
}
