/*
 * Turns policy broadcasts into on-screen ads and sends user feedback back out as broadcasts.
 * showAd dispatches on the intent action. Popup policies become a full-screen or centered popup.
 * Banner and start-page policies are re-broadcast as add or delete advertisement intents. Float
 * windows go to a DynamicAdFrameLayout inside the given root view, and arrow guides go to
 * ArrowManager. Links from clicks are routed through entry, which opens network URLs of content
 * type "2" in a centered web popup and everything else as a deep link. The class is a lazily
 * created singleton, and its only state is the public isDialogShow flag.
 */
package com.melmetec.admediaui.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.admediaui.ad.arrow.ArrowAdFrameLayout;
import com.melmetec.admediaui.ad.arrow.ArrowManager;
import com.melmetec.admediaui.ad.arrow.ArrowModel;
import com.melmetec.admediaui.ad.dialog.CenterNormalPopup;
import com.melmetec.admediaui.ad.dialog.CenterWebViewPopup;
import com.melmetec.admediaui.ad.dialog.CustomFullScreenPopup;
import com.melmetec.admediaui.ad.dialog.FullScreenAdActivity;
import com.melmetec.admediaui.ad.dialog.OnAdClickListener;
import com.melmetec.admediaui.ad.floatwindow.DynamicAdFrameLayout;
import com.melmetec.admediaui.ad.floatwindow.ImageBubble;
import com.melmetec.admediaui.utils.UIContentUtils;
import com.melmetec.baseui.R;
import com.melmetec.baseui.bean.AdInfo;
import com.melmetec.tchat.admedia.ITAdMedia;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.util.SchemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdExhibitionManager {

    /**
     * volatile is what makes the double-checked locking in getInstance correct, so no thread sees
     * a partly built instance.
     */
    private static volatile AdExhibitionManager instance;

    private AdExhibitionManager() {
    }

    public static AdExhibitionManager getInstance() {
        if (instance == null) {
            synchronized (AdExhibitionManager.class) {
                if (instance == null) {
                    instance = new AdExhibitionManager();
                }
            }
        }
        return instance;
    }

    /**
     * While true, showAd drops incoming popup-window policies; nothing in this class changes it.
     */
    public boolean isDialogShow = false;

    public void showAd(Intent intent, Activity activity, ViewGroup rootView) {
        String action = intent.getAction();
        // Validity is read once. Popup, float-window and arrow actions stop when it is false,
        // while banner and start-page actions pass it on, so an invalid policy becomes a delete.
        boolean isValid = intent.getBooleanExtra("br_key_policy_valid", false);
        PLog.debug("adshow", "showAd action :" + action + "; " + isValid);
        if ("action_update_policy_pop_window".equals(action)) {
            if (!isValid) return;
            String channel = intent.getStringExtra("br_key_channel_pop_location");
            UIContent uiContent = intent.getParcelableExtra("br_key_policy_ui_content");
            if (uiContent != null) {
                // A new popup is dropped, not queued, while one is marked as showing.
                if (isDialogShow) return;
                // The channel "全屏" selects the full-screen popup; any other value, including null,
                // gets the centered popup with the same three ids.
                if ("全屏".equals(channel)) {
                    CustomFullScreenPopup customFullScreenPopup = new CustomFullScreenPopup(activity, uiContent);
                    customFullScreenPopup.setPolicyId(intent.getStringExtra("br_key_policy_policyId"));
                    customFullScreenPopup.setContentId(intent.getStringExtra("br_key_policy_contentId"));
                    customFullScreenPopup.setTriggerId(intent.getStringExtra("br_key_policy_triggerId"));
                    customFullScreenPopup.finalShow(activity);
                } else {
                    CenterNormalPopup centerNormalPopup = new CenterNormalPopup(activity, uiContent);
                    centerNormalPopup.setPolicyId(intent.getStringExtra("br_key_policy_policyId"));
                    centerNormalPopup.setContentId(intent.getStringExtra("br_key_policy_contentId"));
                    centerNormalPopup.setTriggerId(intent.getStringExtra("br_key_policy_triggerId"));
                    centerNormalPopup.finalShow(activity);
                }
            }
        } else if ("action_update_policy_banner".equals(action)) {
            String bannerType = intent.getStringExtra("br_key_channel_service_window");
            parseBannerAd(intent, bannerType);
        } else if ("action_update_policy_start_page".equals(action)) {
            parseStartPage(intent);
        } else if ("action_update_policy_float_window".equals(action)) {
            if (!isValid) return;
            UIContent uiContent = intent.getParcelableExtra("br_key_policy_ui_content");
            String policyId = intent.getStringExtra("br_key_policy_policyId");
            String contentId = intent.getStringExtra("br_key_policy_contentId");
            String triggerId = intent.getStringExtra("br_key_policy_triggerId");
            showFloatWindow(rootView, uiContent, policyId, contentId, triggerId);
        } else if ("action_update_policy_arrow_guide".equals(action)) {
            if (!isValid) return;
            UIContent uiContent = intent.getParcelableExtra("br_key_policy_ui_content");
            String policyId = intent.getStringExtra("br_key_policy_policyId");
            String contentId = intent.getStringExtra("br_key_policy_contentId");
            String triggerId = intent.getStringExtra("br_key_policy_triggerId");
            String path = intent.getStringExtra("br_key_channel_arrow_position");
            addArrowWindow(rootView, uiContent, policyId, contentId, triggerId, path);
        }
    }

    /**
     * Sends ADMEDIA_ADD_ADVERTISEMENT for a valid policy and ADMEDIA_DEL_ADVERTISEMENT otherwise.
     * The group id is policyId plus contentId, for example "p1" and "c2" give "p1c2", and each
     * image id appends the file's attach path to that. A null id concatenates as the text "null".
     */
    private void parseBannerAd(Intent intent, String locationType) {
        String policyId = intent.getStringExtra("br_key_policy_policyId");
        String contentId = intent.getStringExtra("br_key_policy_contentId");
        boolean isValid = intent.getBooleanExtra("br_key_policy_valid", false);
        String action = isValid ? "ADMEDIA_ADD_ADVERTISEMENT" : "ADMEDIA_DEL_ADVERTISEMENT";
        Intent adMediaIntent = new Intent(action);
        UIContent uiContent = intent.getParcelableExtra("br_key_policy_ui_content");
        // Without UI content no JSON extra is added, so the broadcast carries only the location
        // type and the group id; a null file list still sends an empty list.
        if (uiContent != null) {
            List<UIContent.ContentFile> fileList = uiContent.getFileList();
            List<AdInfo> adInfoList = new ArrayList<>();
            if (fileList != null) {
                for (int i = 0; i < fileList.size(); i++) {
                    UIContent.ContentFile contentFile = fileList.get(i);
                    AdInfo adInfo = new AdInfo();
                    adInfo.setImgPath(contentFile.getAttachPath());
                    adInfo.setLinkUrl(UIContentUtils.getLink(contentFile));
                    adInfo.setImageFileId(policyId + contentId + contentFile.getAttachPath());
                    adInfoList.add(adInfo);
                }
            }
            adMediaIntent.putExtra("KEY_MEDIA_DATA_JSON", JsonTools.bean2Json(adInfoList));
        }
        adMediaIntent.putExtra("KEY_MEDIA_LOCATION_TYPE", locationType);
        adMediaIntent.putExtra("KEY_GROUP_ID", policyId + contentId);
        LocalBroadcastManager.getInstance(BaseApp.getContext()).sendBroadcast(adMediaIntent);
    }

    private void parseStartPage(Intent intent) {
        // Start-page policies use the banner conversion with the fixed location type "启动".
        parseBannerAd(intent, "启动");
    }

    private void showBigDialog(Activity activity) {
        FullScreenAdActivity.startActivity(activity);
    }

    private void showFloatWindow(ViewGroup rootView, UIContent uiContent, String policyId, String contentId, String triggerId) {
        // A null root view means the float window is silently skipped.
        if (rootView != null) {
            // An existing container with this id is reused; otherwise a new one is created and
            // appended to the root view.
            DynamicAdFrameLayout dynamicAdFrameLayout = rootView.findViewById(R.id.dynamic_ad_container);
            if (dynamicAdFrameLayout == null) {
                dynamicAdFrameLayout = new DynamicAdFrameLayout(rootView.getContext());
                rootView.addView(dynamicAdFrameLayout);
            }
            dynamicAdFrameLayout.show(uiContent, policyId, contentId, triggerId);
        }
    }

    private void addArrowWindow(ViewGroup rootView, UIContent uiContent, String policyId, String contentId, String triggerId, String position) {
        if (rootView != null) {
            // The arrow is queued in the ArrowManager singleton first, then shown with "add"
            // against this root view.
            ArrowModel arrowModel = new ArrowModel(uiContent, policyId, contentId, triggerId, position);
            ArrowManager.getInstance().addArrow(arrowModel);
            ArrowManager.getInstance().showArrow("add", rootView);
        }
    }

    public void expand(boolean isUp, ViewGroup rootView) {
        if (rootView == null) return;
        // The bubble is found by the tag "ImageBubble", so only a view carrying that tag reacts to
        // page scrolling.
        ImageBubble bubbleLayout = rootView.findViewWithTag("ImageBubble");
        if (bubbleLayout != null) {
            if (isUp) {
                bubbleLayout.expand();
            } else {
                bubbleLayout.collapse();
            }
        }
    }

    public void entry(String link, String contentType) {
        // Only http or https links with content type "2" open in the centered web popup; an https
        // link with type "1", or any non-network link with type "2", goes to the deep-link path.
        if (URLUtil.isNetworkUrl(link) && TextUtils.equals(contentType, "2")) {
            getInstance().openWindowWeb(link);
        } else {
            getInstance().entry(link);
        }
    }

    public void entry(String deepLink) {
        SchemeManager.getInstance().openDeepLink(deepLink);
    }

    public void openWindowWeb(String url) {
        // The activity reported as current serves as both owner and context of the popup.
        Activity activity = MyActivityManager.getActivityManager().getCurrentActivity();
        new CenterWebViewPopup(activity, url).finalShow(activity);
    }

    /**
     * Builds the WebView used inside ad popups, with JavaScript and DOM storage on, mixed content
     * in compatibility mode, text zoom fixed at 100 percent and no scroll bars.
     */
    public WebView getWebView(Context context, OnAdClickListener onAdClickListener) {
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setJavaScriptEnabled(true); // 开启 JavaScript 支持
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);   // 适配手机页面
        webView.setWebViewClient(new WebViewClient() {
            // Separates loading from clicking: before the first onPageFinished every URL is loaded
            // in place, and after it each navigation counts as an ad click when a listener is set.
            boolean pageFinished = false;

            @Override
            public void onPageFinished(WebView view, String url) { // 页面加载完成
                super.onPageFinished(view, url);
                pageFinished = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (onAdClickListener != null && pageFinished) {
                        onAdClickListener.onClick();
                        // The URL goes to entry's deep-link path instead of loading inside this
                        // WebView.
                        getInstance().entry(url);//页面点击跳转的同时，广告点击也需要跳转
                    } else {
                        view.loadUrl(url);
                    }
                } catch (Exception e) {

                }
                // Returning true stops the WebView from loading the URL itself, so pages load only
                // through the loadUrl call above.
                return true; // true 表示接管 WebView 的加载网页请求
            }
        });
        webView.setHorizontalScrollBarEnabled(false);// 水平不显示滚动条
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示滚动条

        return webView;
    }

    /**
     * closeOrClick 1 marks a close and 2 a click inside the popup; any other value sends the ids
     * with neither flag.
     */
    public void feedback(int closeOrClick, String policyId, String contentId, String triggerId) {
        Intent intent = new Intent("action_feedback_pop_window");
        if (closeOrClick == 1) {
            intent.putExtra("br_key_feedback_pop_window_close", true);
        } else if (closeOrClick == 2) {
            intent.putExtra("br_key_feedback_pop_window_in_pop_win", true);
        }
        // The current user's company id goes with every feedback, beside the three policy ids.
        intent.putExtra("br_key_policy_cpyId", Base.getCurrentUserCompanyId());
        intent.putExtra("br_key_policy_contentId", contentId);
        intent.putExtra("br_key_policy_policyId", policyId);
        intent.putExtra("br_key_policy_triggerId", triggerId);
        LocalBroadcastManager.getInstance(BaseApp.getContext()).sendBroadcast(intent);
    }

    /**
     * Replaces each key of the component's dynamic parameter map in content with its value, and an
     * empty value with "". For example, with the map {"{uid}": "42"}, "a={uid}" becomes "a=42".
     * Empty content gives "", and a missing component returns content unchanged.
     */
    public String parseContentWithParams(String content) {
        if(TextUtils.isEmpty(content)) return "";
        String resultContent = content;
        ITAdMedia itAdMedia = (ITAdMedia) Base.getComponent("com.melmetec.tchat.admedia.AdMedia");
        if(itAdMedia != null) {
            Map<String,String> dynamicMap = itAdMedia.getDynamicParamsMap();
            for(Map.Entry<String,String> entry : dynamicMap.entrySet()) {
                String replaceTo = TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue();
                resultContent = resultContent.replace(entry.getKey(), replaceTo);
            }
        }
        return resultContent;
    }

    /**
     * Hides the children of both the float-window container and the arrow container under this
     * root; either container may be absent.
     */
    public void hideFloatWindow(ViewGroup rootView) {
        if (rootView == null) return;
        DynamicAdFrameLayout dynamicAdFrameLayout = rootView.findViewById(R.id.dynamic_ad_container);
        if (dynamicAdFrameLayout != null) {
            dynamicAdFrameLayout.hideAllChild();
        }

        ArrowAdFrameLayout arrowAdFrameLayout = rootView.findViewById(R.id.base_arrow_container);
        if (arrowAdFrameLayout != null) {
            arrowAdFrameLayout.hideAllChild();
        }
    }
}
