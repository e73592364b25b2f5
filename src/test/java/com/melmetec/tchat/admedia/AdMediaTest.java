package com.melmetec.tchat.admedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.baseui.BaseUi;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.admedia.message.AdInfo;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.download.ServicesFlow;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** Ads: the company's popup ad is fetched when the app comes to the front, its picture downloaded; shown, it opens its link. */
@RunWith(RobolectricTestRunner.class)
public class AdMediaTest {

    @Test
    public void aPopupAdIsFetchedShownAndOpensItsLink() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; // DBGLOG
        MstpServer server = ServicesFlow.signedIn("13800000014", "10114");
        try (ServicesFlow.FileServer files = new ServicesFlow.FileServer()) {
            String picture = files.put("/ads/pop.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3});
            JSONObject content = new JSONObject();
            content.put("url", "https://127.0.0.1/offer");
            JSONObject small = new JSONObject();
            small.put("type", "small");
            small.put("image", picture);
            content.put("imageList", new JSONArray(java.util.Collections.singletonList(small)));
            JSONObject ad = new JSONObject();
            ad.put("publishId", 77);
            ad.put("annType", 7);
            ad.put("content", content.toJSONString());
            server.store("ads").put(AbstractBase.getCurrentUserCompanyId() + "/7",
                    new JSONArray(java.util.Collections.singletonList(ad)));

            BaseUi.getComponentByName("com.melmetec.tchat.admedia.AdMedia"); // the main screen's banner asks for the ads
            ShadowDialog.reset();
            // the app comes to the front: the popup ad is fetched and its picture downloaded
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent("com.melmetec.thcat.switch2front.broadcast"));
            ITAdMedia ads = (ITAdMedia) AbstractBase.getComponent("com.melmetec.tchat.admedia.AdMedia");
            assertTrue("the popup ad was not fetched", UserFlow.waitFor(() -> {
                List<AdInfo> popups = ads.getAdvertisement(7, 0);
                return popups != null && !popups.isEmpty() && popups.get(0).getImgPath() != null
                        && new File(popups.get(0).getImgPath()).length() == 8;
            }));
            assertTrue("no popup ad", UserFlow.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()));
            Dialog popup = ShadowDialog.getLatestDialog();
            UserFlow.clearStarted();
            popup.findViewById(com.melmetec.admediaui.R.id.advertise_pic).performClick();
            Intent link = UserFlow.nextStarted();
            assertNotNull("the ad opened nothing", link);
            assertEquals("https://127.0.0.1/offer", link.getStringExtra("key_url"));
        }
    }
}
