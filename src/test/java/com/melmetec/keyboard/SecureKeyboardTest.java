/*
 * Drives the secure keyboard end to end. A browser page asks for the keyboard, the test taps keys
 * on the shown views, and the page then checks and fetches the field. Finally it plays the server:
 * it opens the sealed result with the server's SM2 key and compares it with the adapter's hash of
 * the typed text. Each step relies on the one before, from the page having finished loading to the
 * keyboard being shown before any key is pressed.
 */
package com.melmetec.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.baseui.adapter.KeyboardCryptionAdapter;
import com.melmetec.baseui.bean.KeyboardData;
import com.melmetec.crypto.SinoCryptoLib;
import com.melmetec.keyboardui.R;
import com.melmetec.standin.UserHandlers;
import com.melmetec.tbrowser.AppStart;
import com.melmetec.tbrowser.BrowserActivity;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.WiBASE64Encoder;
import com.melmetec.webviewkit.jsbridge.JSMessage;
import com.melmetec.webviewkit.webview.SSWebView;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The secure keyboard as App installs it: TKeyboard (a UI model) gives web pages their keyboard functions, and the
 * KeyboardCryptionAdapter feature seals what is typed for the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureKeyboardTest {

    @Test
    public void aPagesPasswordIsTypedOnTheKeyboardAndLeavesSealedForTheServer() throws Exception {
        AppStart.started();
        Activity workTab = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString(IntentParam.KEY_URL, "file:///android_asset/notSupport.html");
        // openBrowser starts the browser for a result from workTab, so the next started-for-result
        // intent is the one opened below.
        BaseApp.getBrowser().openBrowser(workTab, 7L, bundle);
        BrowserActivity browser = AppStart.open(shadowOf(workTab).getNextStartedActivityForResult().intent);
        SSWebView web = browser.getmCurrentFragment().getmWebview();
        // The page is reported as loaded before any bridge function is called on it.
        AppStart.pageFinished(web);

        // cb_show is the callback id; the field id pwd is reused by the check and get calls below.
        AppStart.pageCalls(web, "ShowOrHideKeyboardFunction", "{\"id\":\"pwd\",\"length\":20,\"show\":true}", "cb_show");
        View decor = browser.getWindow().getDecorView();
        // The keyboard appears asynchronously, so the test polls until the merged layout exists
        // and is shown before it looks up any key.
        AppStart.waitFor(() -> decor.findViewById(R.id.keyboardMergeLayout) != null
                && decor.findViewById(R.id.keyboardMergeLayout).isShown());
        View keyboard = decor.findViewById(R.id.keyboardMergeLayout);
        assertTrue("the keyboard shows", keyboard.isShown());
        assertTrue("letters first", keyboard.findViewById(R.id.keyboard_letter_layout).isShown());

        // a, b and x are typed, delete removes x, and the switch opens the number page where 7 is
        // found. The field then holds ab7.
        press(keyboard, "a");
        press(keyboard, "b");
        press(keyboard, "x");
        keyboard.findViewById(R.id.keyboard_letter_delete).performClick();
        keyboard.findViewById(R.id.keyboard_letter_number_switch).performClick();
        press(keyboard, "7");

        AppStart.pageCalls(web, "CheckKeyboardContentFunction", "{\"id\":\"pwd\"}", "cb_check");
        // With ab7 in the field, the check answers valid false; the answer is read from the
        // cb_check callback's response data.
        assertEquals("too short for the password rule", Boolean.FALSE,
                JSON.parseObject(String.valueOf(AppStart.answerTo(web, "cb_check").getResponseData())).get("valid"));

        AppStart.pageCalls(web, "GetKeyboardContentFunction", "{\"id\":\"pwd\"}", "cb_get");
        JSMessage answer = AppStart.answerTo(web, "cb_get");
        JSONObject result = JSON.parseObject(String.valueOf(answer.getResponseData()));
        String content = result.getString("content");
        // The content must be non-empty and must not contain the typed ab7 in the clear.
        assertFalse(content, content.isEmpty() || content.contains("ab7"));

        // the server opens it: its key gives the session key, which opens the digest of what was typed
        KeyboardData sealed = (KeyboardData) JsonTools.json2BeanObject(content, KeyboardData.class);
        SinoCryptoLib lib = SinoCryptoLib.getInstance();
        long serverKey = lib.createSM2PrvKeyObjectFromMem(0, Hex.decode(UserHandlers.KEYBOARD_KEY), 32, null, 0);
        // The key field is httpDecoded from base64 and opened with the server key, which gives the
        // session key as a string.
        String sessionKey = new String(lib.cryptImportDataEx(serverKey, WiBASE64Encoder.httpDecode(sealed.getKey())));
        byte[] digest = BaseApp.getCryption().symmetricDecryptData(sessionKey,
                WiBASE64Encoder.httpDecode(sealed.getData()), 34);
        // The sealed data is the adapter's hash of ab7, not the text itself, so the decrypted
        // bytes are compared with that hash.
        assertEquals(KeyboardCryptionAdapter.getInstance().hash("ab7"), new String(digest));
    }

    /** Taps the shown key that reads {@code key}. */
    private static void press(View keyboard, String key) {
        View k = find(keyboard, key);
        assertNotNull("no key " + key, k);
        k.performClick();
    }

    /**
     * Searches depth-first and returns null for any view not shown, so keys on the hidden keyboard
     * page can never match. The first shown TextView whose text equals the key is returned.
     */
    private static View find(View v, String key) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
