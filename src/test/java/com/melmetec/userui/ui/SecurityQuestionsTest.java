/*
 * Sets security questions for a signed-in user. The user is signed in through SignInServer and
 * added to MstpServer with the hashed password. The test confirms the password on
 * FindUserPwdActivity, which opens WiModifyUserPwdSettingActivity. There, for each of three slots,
 * it picks a question from the popup list and types an answer. It then reads the answers the
 * server kept for the uaid and checks each question id and answer in order, and that the screen
 * finishes.
 */
package com.melmetec.userui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.standin.UserHandlers;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.user.util.LoginResultUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.tchats.UserFlow;
import com.melmetec.userui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Security questions (account security): the user confirms the login password, picks three questions and answers
 * them; the app server keeps the answers by question.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionsTest {

    @Test
    public void theConfirmedUserSetsThreeQuestionsAndAnswers() throws Exception {
        SignInServer.reset().addUser("13800000080", "Pass1234", "10180");
        UserFlow.signedIn("13800000080", "Pass1234");
        UserHandlers.addAccount(MstpServer.get(), "13800000080", LoginResultUtil.passwordToMd5("Pass1234", SCPSystemUtil.getItCryption()),
                "10180"); // the app server's record
        FindUserPwdActivity confirm = UserFlow.open(new Intent("IntentAction_FindUserPwdActivity")
                .setPackage(BaseApp.getContext().getPackageName()));
        ((EditText) confirm.findViewById(R.id.encrypted_pwd_et)).setText("Pass1234");
        UserFlow.clearStarted();
        Thread.sleep(1000); // the title bar takes no second click within a second of the login (DateUtil.equalsTime)
        // The confirmation is sent from the title bar's right-hand button.
        confirm.findViewById(com.melmetec.baseui.R.id.tv_right_title).performClick();
        WiModifyUserPwdSettingActivity questions = UserFlow.open(UserFlow.nextStarted());

        // Answer fields in slot order, indexed by the loop below.
        int[] answers = {R.id.et_encryptede_one, R.id.et_encryptede_two, R.id.et_encryptede_three};
        for (int i = 0; i < 3; i++) {
            UserFlow.tap(questions, "Choose question " + (i + 1));
            assertTrue("no question list", UserFlow.waitFor(() -> popup() != null && popup().isShowing()));
            ListView list = popup().getContentView().findViewById(com.melmetec.mainui.R.id.listview_encrypted_question);
            // Position 0 is clicked for every slot; the server check later expects question ids 1,
            // 2 and 3 in turn, which holds only if each list offers the questions not yet picked.
            list.performItemClick(null, 0, 0); // the first question not picked yet
            // The always-true waitFor, used this way throughout these tests, gives the pick a turn
            // to be handled before the answer is typed.
            UserFlow.waitFor(() -> true);
            ((EditText) questions.findViewById(answers[i])).setText("answer " + (i + 1));
        }
        questions.findViewById(R.id.btn_next).performClick();

        // The server keeps the answers only after the next tap's request arrives, so the test
        // waits for the list to appear.
        assertTrue("not kept", UserFlow.waitFor(() -> UserHandlers.secretsOf(MstpServer.get(), "10180") != null));
        JSONArray kept = UserHandlers.secretsOf(MstpServer.get(), "10180");
        assertEquals(3, kept.size());
        for (int i = 0; i < 3; i++) {
            // Slot i should hold question id i + 1 and answer "answer i+1", e.g. slot 0 holds id 1
            // with "answer 1".
            assertEquals(i + 1, kept.getJSONObject(i).getIntValue("sRustId"));
            assertEquals("answer " + (i + 1), kept.getJSONObject(i).getString("sAnswer"));
        }
        // The screen closes once the answers are kept.
        assertTrue(UserFlow.waitFor(questions::isFinishing));
    }

    private static PopupWindow popup() {
        // The popup can be null before the question list is first shown, hence the null check in
        // the wait.
        return ViewDialog.getDialogInstance().getPopupWindow();
    }
}
