package com.melmetec.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mainui.R;
import com.melmetec.standin.BankHandlers;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.policyengine.PolicyEngine;
import com.melmetec.tchats.InputTravelPwdActivity;
import com.melmetec.tchats.OrderPayAvtivity;
import com.melmetec.tchats.QueryBankCardNumActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The universal pay plugin's jobs the app joins outside the bank screens: the bank card query and the order pay. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayAndCardQueryTest {

    @Test
    public void cardQueryListsTheUsersAccounts() throws Exception {
        SignInServer.reset().addUser("13800000031", "Pass1234", "10131");
        UserFlow.signedIn("13800000031", "Pass1234");
        JSONObject card = new JSONObject();
        card.put("account", "6222020200112233");
        card.put("bankName", "Standin Bank");
        JSONArray cards = new JSONArray();
        cards.add(card);
        // Stored under the signed-in user's uaid, so this must come after signedIn.
        MstpServer.get().store("bankAccounts").put(Base.getCurrentUserUaid(), cards);

        // as the feedback screen opens it, nothing chosen yet
        QueryBankCardNumActivity screen = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(),
                QueryBankCardNumActivity.class).putExtra("chosed_account", ""));
        ListView list = screen.findViewById(R.id.bank_card_info_list);
        // The adapter is set only once the accounts arrive, so the test waits for it instead of
        // reading it at once.
        assertTrue("no accounts came back", UserFlow.waitFor(() -> list.getAdapter() != null));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_nocardinfo).getVisibility());
        assertTrue(UserFlow.texts(screen).toString(), UserFlow.texts(screen).toString().contains("6222020200112233"));

        // the user taps the card's row: it is chosen, the title bar offers to confirm it
        UserFlow.tap(screen, "6222020200112233");
        assertTrue(UserFlow.texts(screen).contains(screen.getString(R.string.ok)));
    }

    @Test
    public void orderPayShowsTheOrderAndStopsForAnUnsignedCompany() throws Exception {
        payerOf("13800000032", "10132", "UNSIGNED"); // the company list marks the company not signed up
        OrderPayAvtivity screen = orderScreen("13800000032");
        String shown = UserFlow.texts(screen).toString();
        // The amount goes in as 123456, so it is shown divided by 100 and grouped: 123456 becomes
        // ￥1,234.56.
        assertTrue(shown, shown.contains("￥1,234.56") && shown.contains("订单号: O-77") && shown.contains("收款方: Standin Shop"));

        // Cleared so that nextStarted below sees only what the click starts.
        UserFlow.clearStarted();
        screen.findViewById(R.id.confirm_pay).performClick();
        assertTrue("no toast", UserFlow.waitFor(() -> ShadowToast.getLatestToast() != null));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.melmetec.baseui.R.id.toast_text);
        assertEquals("该企业未签约", toast.getText().toString());
        // Null means the click started no screen at all.
        assertNull("no password entry for an unsigned company", UserFlow.nextStarted());
    }

    @Test
    public void orderPayOfASignedCompanysVerifiedBossIsRefusedUntilThePaymentIsAllowed() throws Exception {
        payerOf("13800000033", "10133", "SIGNED").put("authentication", SSStaffContact.VERIFIED);
        MstpServer server = MstpServer.get();
        ContactsHandlers.addRole(server, "c9", "10133", "-1"); // the payer is the company's boss
        OrderPayAvtivity screen = orderScreen("13800000033");
        ITContacts contacts = BaseApp.getContacts();
        // Paying only proceeds once the contacts hold both the boss role and the verified user.
        assertTrue("boss role or verification not loaded", UserFlow.waitFor(() -> contacts.isBossRole("c9", "10133")
                && contacts.getUser("c9", "10133") != null
                && SSStaffContact.VERIFIED.equals(contacts.getUser("c9", "10133").getAuthentication())));

        // Reset so that the wait below sees a toast from this pay and not an earlier one.
        ShadowToast.reset();
        payWithPassword(screen, "135790");
        assertTrue("no error shown for an unpaid order", UserFlow.waitFor(() -> ShadowToast.getLatestToast() != null));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.melmetec.baseui.R.id.toast_text);
        assertEquals("not paid", toast.getText().toString()); // the server's message for its refusal code
        // The screen stays open, so the same screen can pay again below.
        assertFalse("an unpaid order closed the screen", screen.isFinishing());

        // After this, the same payment number P-77 is accepted.
        BankHandlers.allowPayment(server, "P-77");
        payWithPassword(screen, "135790");
        assertTrue("the paid order did not close the screen", UserFlow.waitFor(screen::isFinishing));
        JSONObject paid = (JSONObject) server.store("payments").get("P-77");
        assertEquals("10133", paid.getString("userId"));
        assertEquals("135790", paid.getString("paymentPwd"));
    }

    /** A payer of company c9 (with that signing status) at the stand-ins; returns the payer's stand-in user. */
    private static JSONObject payerOf(String phone, String uaid, String status) {
        // a new process has a new policy engine (an earlier app in this JVM released its work thread on terminate)
        ReflectionHelpers.setStaticField(PolicyEngine.class, "instance", null);
        SignInServer.reset().addUser(phone, "Pass1234", uaid);
        JSONObject user = ContactsHandlers.addUser(MstpServer.get(), uaid, "Payer", phone);
        ContactsHandlers.addDepartment(MstpServer.get(), "c9", "Standin Co", "d9", "Head", null);
        ContactsHandlers.addToDepartment(MstpServer.get(), "c9", "d9", uaid, null);
        // Either "SIGNED" or "UNSIGNED" here, as passed by the test.
        ContactsHandlers.setCompanyStatus(MstpServer.get(), "c9", status);
        return user;
    }

    /** Signs the payer in, selects company c9 and opens the order pay screen as the pay plugin does. */
    private static OrderPayAvtivity orderScreen(String phone) throws Exception {
        UserFlow.signedIn(phone, "Pass1234");
        ITContacts contacts = BaseApp.getContacts();
        // The company must be in the contacts before it can be selected.
        assertTrue("no company", UserFlow.waitFor(() -> contacts.getCompanyBaseInfo("c9") != null));
        contacts.selectCompanyOnLoader("c9");
        // The order screen is opened only once c9 is the current company.
        assertTrue("not selected", UserFlow.waitFor(() -> "c9".equals(Base.getCurrentUserCompanyId())));
        // The amount is passed as 123456, which the screen shows as ￥1,234.56.
        return UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), OrderPayAvtivity.class)
                .putExtra("payeeName", "Standin Shop").putExtra("orderNo", "O-77").putExtra("amount", 123456d)
                .putExtra("paymentNo", "P-77").putExtra("authid", "A-1"));
    }

    /** Confirms the pay; the password entry it opens hands the password back, as it does once the last digit is typed. */
    private static void payWithPassword(OrderPayAvtivity screen, String password) {
        // Cleared so that nextStarted finds the password entry this click opens.
        UserFlow.clearStarted();
        screen.findViewById(R.id.confirm_pay).performClick();
        Intent entry = UserFlow.nextStarted(InputTravelPwdActivity.class);
        assertNotNull("no password entry", entry);
        // The password comes back under "payment_pwd", as the password entry returns it.
        shadowOf(screen).receiveResult(entry, Activity.RESULT_OK, new Intent().putExtra("payment_pwd", password));
    }
}
