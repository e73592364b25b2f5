package com.melmetec.tchat.admedia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.admedia.message.AdInfo;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.download.ServicesFlow;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Ads: the company's popup ad is fetched when the app comes to the front, and its picture downloaded for showing. */
@RunWith(RobolectricTestRunner.class)
public class AdMediaTest {

    @Test
    public void thePopupAdAndItsPictureAreFetchedWhenTheAppComesToTheFront() throws Exception {
        MstpServer server = ServicesFlow.signedIn("13800000014", "10114");
        try (ServicesFlow.FileServer files = new ServicesFlow.FileServer()) {
            // a new picture (the app's picture folder is outside the test's own data folder)
            byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3};
            String picture = files.put("/ads/pop" + System.nanoTime() + ".png", bytes);
            JSONObject small = new JSONObject();
            small.put("type", "small");
            small.put("image", picture);
            JSONObject content = new JSONObject();
            content.put("url", "https://127.0.0.1/offer");
            content.put("imageList", new JSONArray(Collections.singletonList(small)));
            JSONObject ad = new JSONObject();
            ad.put("publishId", 77);
            ad.put("annType", 7);
            ad.put("content", content.toJSONString());
            server.store("ads").put(AbstractBase.getCurrentUserCompanyId() + "/7",
                    new JSONArray(Collections.singletonList(ad)));

            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent("com.melmetec.thcat.switch2front.broadcast"));
            ITAdMedia ads = (ITAdMedia) AbstractBase.getComponent("com.melmetec.tchat.admedia.AdMedia");
            assertTrue("the popup ad was not fetched", UserFlow.waitFor(() -> {
                List<AdInfo> popups = ads.getAdvertisement(7, 0);
                return popups != null && !popups.isEmpty() && popups.get(0).getImgPath() != null
                        && new File(popups.get(0).getImgPath()).length() == bytes.length;
            }));
            AdInfo popup = ads.getAdvertisement(7, 0).get(0);
            assertArrayEquals(bytes, Files.readAllBytes(new File(popup.getImgPath()).toPath()));
            assertEquals("https://127.0.0.1/offer", popup.getLinkUrl());
        }
    }
}
