package com.melmetec.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mainui.R;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchats.OrderPayAvtivity;
import com.melmetec.tchats.QueryBankCardNumActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        MstpServer.get().store("bankAccounts").put(Base.getCurrentUserUaid(), cards);

        // as the feedback screen opens it, nothing chosen yet
        QueryBankCardNumActivity screen = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(),
                QueryBankCardNumActivity.class).putExtra("chosed_account", ""));
        ListView list = screen.findViewById(R.id.bank_card_info_list);
        assertTrue("no accounts came back", UserFlow.waitFor(() -> list.getAdapter() != null));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_nocardinfo).getVisibility());
        assertTrue(UserFlow.texts(screen).toString(), UserFlow.texts(screen).toString().contains("6222020200112233"));
    }

    @Test
    public void orderPayShowsTheOrderAndStopsForAnUnsignedCompany() throws Exception {
        SignInServer.reset().addUser("13800000032", "Pass1234", "10132");
        ContactsHandlers.addUser(MstpServer.get(), "10132", "Payer", "13800000032");
        ContactsHandlers.addDepartment(MstpServer.get(), "c9", "Standin Co", "d9", "Head", null);
        ContactsHandlers.addToDepartment(MstpServer.get(), "c9", "d9", "10132", null);
        UserFlow.signedIn("13800000032", "Pass1234");
        ITContacts contacts = BaseApp.getContacts();
        assertTrue("no company", UserFlow.waitFor(() -> contacts.getCompanyBaseInfo("c9") != null));
        contacts.selectCompanyOnLoader("c9");
        assertTrue("not selected", UserFlow.waitFor(() -> "c9".equals(Base.getCurrentUserCompanyId())));

        OrderPayAvtivity screen = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), OrderPayAvtivity.class)
                .putExtra("payeeName", "Standin Shop").putExtra("orderNo", "O-77").putExtra("amount", 123456d)
                .putExtra("paymentNo", "P-77").putExtra("authid", "A-1"));
        String shown = UserFlow.texts(screen).toString();
        assertTrue(shown, shown.contains("￥1,234.56") && shown.contains("订单号: O-77") && shown.contains("收款方: Standin Shop"));

        UserFlow.clearStarted();
        contacts.getCompanyBaseInfo("c9").setStatus("UNSIGNED"); // as the company list marks a company not signed up
        screen.findViewById(R.id.confirm_pay).performClick();
        assertTrue("no toast", UserFlow.waitFor(() -> ShadowToast.getLatestToast() != null));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.melmetec.baseui.R.id.toast_text);
        assertEquals("该企业未签约", toast.getText().toString());
        assertNull("no password entry for an unsigned company", UserFlow.nextStarted());
    }
}
