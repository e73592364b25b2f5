/*
 * Drives the feedback page opened from the settings and checks what the server's "user.complaints"
 * store receives. The first test writes advice, confirms, and expects the text and the user's id
 * stored and the page finishing. The second test first confirms with nothing written and expects
 * no complaint and the page still open. It then adds a gallery picture through the accessory
 * popup, sends advice, and matches the uploaded object's size against the picture file. Each run
 * starts from clearStarted so that nextStarted returns the intent the settings entry launched.
 */
package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import java.util.Map;

/** Feedback from the settings: the advice the user writes reaches the customer service and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void adviceFromTheSettingsIsSentAndThePageCloses() throws Exception {
        UserFlow.loggedInWithPassword("13800000011", "Pass1234", "10111");
        SettingActivity settings = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // Clears the record of started intents, so that nextStarted below returns the one the
        // advice entry starts and not one left over from opening the settings.
        UserFlow.clearStarted();
        UserFlow.settingsEntry(settings, settings.getString(com.melmetec.mainui.R.string.advice)).performClick();
        QuestionFeedbackActivity feedback = UserFlow.open(UserFlow.nextStarted());

        ((EditText) feedback.findViewById(com.melmetec.mainui.R.id.edt_content)).setText("The chat list scrolls slowly");
        feedback.findViewById(com.melmetec.mainui.R.id.btn_confirm).performClick();

        // The store map is taken before the send, and waitFor then polls it until a complaint
        // appears.
        Map<String, JSONObject> complaints = MstpServer.get().store("user.complaints");
        assertTrue("no feedback reached the server", UserFlow.waitFor(() -> !complaints.isEmpty()));
        // Only one complaint is expected, so the first value is the one this test sent.
        JSONObject sent = complaints.values().iterator().next();
        assertEquals("The chat list scrolls slowly", sent.getString("complaintContent"));
        // bizMateId must carry the signed-in user's id, the same one given to
        // loggedInWithPassword.
        assertEquals("10111", sent.getString("bizMateId"));
        assertTrue("the feedback page stayed open", UserFlow.waitFor(feedback::isFinishing));
    }

    /** A picture from the feedback's picture popup is uploaded and sent with the advice; an empty advice sends nothing. */
    @Test
    public void adviceWithAPictureUploadsItAndSendsItsAddress() throws Exception {
        UserFlow.loggedInWithPassword("13800000013", "Pass1234", "10113");
        Application app = RuntimeEnvironment.getApplication();
        // Puts a 120 by 80 red picture in the phone's gallery before the page opens, so that the
        // popup below has exactly one recent picture to offer.
        File photo = MediaTest.PhoneGallery.holds("slow-list.png", 120, 80, Color.RED);
        SettingActivity settings = UserFlow.open(new Intent(app, SettingActivity.class));
        UserFlow.clearStarted();
        UserFlow.settingsEntry(settings, settings.getString(com.melmetec.mainui.R.string.advice)).performClick();
        QuestionFeedbackActivity feedback = UserFlow.open(UserFlow.nextStarted());
        // Taken early so that the empty submission below can be checked against the same store.
        Map<String, JSONObject> complaints = MstpServer.get().store("user.complaints");

        // the mistake: submitted with nothing written, nothing is sent and the page stays
        UserFlow.tap(feedback, "Confirm");
        UserFlow.waitFor(() -> true);
        assertTrue(complaints.isEmpty());
        // The page must stay open after the empty submission, as well as sending nothing.
        assertTrue(!feedback.isFinishing());

        // the accessories' add cell, the popup's recent picture, "Send original"
        RecyclerView cells = feedback.findViewById(com.melmetec.mainui.R.id.rr_accessory);
        // The first cell of the accessories list is the add cell. Its size must be non-zero, or a
        // click on it would not be a real tap.
        View add = cells.getChildAt(0).findViewById(com.melmetec.mainui.R.id.image);
        assertTrue("the add cell is not shown", add.isShown() && add.getWidth() > 0 && add.getHeight() > 0);
        // the app's tap guard ignores a tap within a second of the last one it took (the sign-in's)
        assertTrue(UserFlow.waitFor(() -> System.currentTimeMillis()
                - (long) ReflectionHelpers.getStaticField(DateUtil.class, "lastClickTime") >= 1000));
        // This runs only after the tap guard's second has passed. An earlier click would be
        // dropped and no popup would appear.
        add.performClick();
        // The popup is a PopupWindow rather than a Dialog, so it is found through the
        // application's shadow.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        GridView recent = popup.findViewById(com.melmetec.mainui.R.id.mGridView);
        // This waits for exactly one child in the grid, the single picture placed in the gallery
        // above.
        assertTrue("no recent picture", UserFlow.waitFor(() -> recent.getAdapter() != null && recent.getChildCount() == 1));
        recent.getChildAt(0).findViewById(com.melmetec.mainui.R.id.itemImage).performClick();
        UserFlow.tap(popup, "Send original");
        // The page shows how many pictures are attached, using the feedback_image_num string
        // formatted with 1. The failure message lists all of the page's texts.
        assertTrue(UserFlow.texts(feedback).toString(), UserFlow.waitFor(() ->
                UserFlow.texts(feedback).contains(feedback.getString(com.melmetec.mainui.R.string.feedback_image_num, 1))));

        ((EditText) feedback.findViewById(com.melmetec.mainui.R.id.edt_content)).setText("The list scrolls slowly, see the picture");
        UserFlow.tap(feedback, "Confirm");

        assertTrue("no feedback reached the server", UserFlow.waitFor(() -> !complaints.isEmpty()));
        JSONObject sent = complaints.values().iterator().next();
        assertEquals("The list scrolls slowly, see the picture", sent.getString("complaintContent"));
        // The first entry of complaintAnnexUrl is the address the picture was uploaded to.
        String url = sent.getJSONArray("complaintAnnexUrl").getString(0);
        Map<String, byte[]> stored = MstpServer.get().store("objects");
        // Uploaded objects are stored under a key that ends the address, so the object is found by
        // suffix match.
        byte[] uploaded = stored.entrySet().stream().filter(e -> url.endsWith(e.getKey())).findFirst().get().getValue();
        // The byte count must equal the photo file's length, which shows the original was sent
        // rather than a resized copy.
        assertEquals(photo.length(), uploaded.length);
    }
}
