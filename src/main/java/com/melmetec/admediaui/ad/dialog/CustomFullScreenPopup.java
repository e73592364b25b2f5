/*
 * Shows ad content full screen, using the same text, image and local HTML paths and the same
 * reporting as the centered ad popup, but with the full-screen layout. Every content view fills
 * the container. The close button and content clicks report through reportClose or reportEntry and
 * feed back to AdExhibitionManager. onShow and onDismiss set and clear the manager's isDialogShow
 * flag. The policy, content and trigger ids must be set before finalShow, since reportShow reads
 * them when the popup appears.
 */
package com.melmetec.admediaui.ad.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.admediaui.R;
import com.melmetec.admediaui.ad.AdExhibitionManager;
import com.melmetec.admediaui.utils.UIContentUtils;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DrawableUtil;
import com.melmetec.tchat.log.ReportManager;
import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.ui.dialog.xpopup.XPopup;
import com.melmetec.ui.dialog.xpopup.impl.FullScreenPopupView;

import java.util.HashMap;

/**
 * 自定义全屏弹窗
 */
public class CustomFullScreenPopup extends FullScreenPopupView {

    /**
     * Joined to the attachment path in attachH5 to form a file URL.
     */
    public static final String URL_FILE_PREFIX = "file://";
    /**
     * Read in initPopupContent to choose the view, so it must be set first; the one-argument
     * constructor leaves it unset.
     */
    protected UIContent uiContent;
    FrameLayout container;
    /**
     * Written by attachImage or attachText and read when their views are clicked; it stays null
     * for HTML content.
     */
    String link;

    /**
     * Used only by the three report methods; an id that was never set is reported as null.
     */
    protected String triggerId;
    protected String policyId;
    protected String contentId;

    public CustomFullScreenPopup(Context context) {
        super(context);
    }

    public CustomFullScreenPopup(Context context, UIContent uiContent) {
        super(context);
        this.uiContent = uiContent;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ad_full_screen_dialog;
    }

    public String getContentId() {
        return contentId;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        container = findViewById(R.id.content_container);

        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClose();
                dismiss();
            }
        });
        // Content types other than 0, 2 and 6 leave the container empty of ad views, with only the
        // close button working.
        switch (uiContent.getContentType()) {
            case "0":
                attachText();
                break;
            case "2":
                attachImage();
                break;
            case "6":
                attachH5();
                break;
        }
    }

    private void attachH5() {

        String path = "";

        // A missing or empty file list is caught and logged, so path stays empty and the web view
        // is added but loads nothing.
        try {
            path = uiContent.getFileList().get(0).getAttachPath();
        } catch (Exception e) {
            Log.e("slamb", "parse ad path path error");
        }

        container.removeAllViews();

        // When the web view calls back, the popup reports an entry and then always dismisses, with
        // no link check as in the other branches.
        WebView webView = AdExhibitionManager.getInstance().getWebView(getContext(),new OnAdClickListener() {
            @Override
            public void onClick() {
                reportEntry();
                dismiss();
            }
        });
        webView.setBackgroundColor(Color.parseColor("#00000000"));

        // Unlike the centered popup, the web view fills the whole container in both directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(webView, params);

        if (!TextUtils.isEmpty(path)) {

            webView.loadUrl(URL_FILE_PREFIX + path);
        }
    }

    private void attachImage() {

        String path = "";
        String openMode = null;
        // A failure partway through keeps fields already read: openMode stays null if its read
        // fails, and link keeps its previous value.
        try {
            path = uiContent.getFileList().get(0).getAttachPath();
            openMode = uiContent.getFileList().get(0).getOpenMode();
            link = UIContentUtils.getLink(uiContent.getFileList().get(0));
        } catch (Exception e) {
            Log.e("slamb", "parse ad image url error");
        }
        container.removeAllViews();

        ImageView imageView = new ImageView(getContext());
        // Needed because openMode is assigned in the try block, and the anonymous listener can
        // only capture an effectively final local.
        String finalOpenMode = openMode;
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry request is sent even without a link, but dismissal waits for a
                // non-empty link, so tapping an image with no link leaves the popup open.
                AdExhibitionManager.getInstance().entry(link, finalOpenMode);
                reportEntry();
                if (!TextUtils.isEmpty(link)) {
                    dismiss();
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(imageView, params);
        if (!TextUtils.isEmpty(path)) {

            // centerCrop fills the full-screen view, cropping whichever edges of the image
            // overflow.
            Glide.with(getContext()).load(path).apply(new RequestOptions().centerCrop()).into(imageView);
        }
    }

    private void attachText() {
        String text = uiContent.getMessage();
        String openMode = uiContent.getOpenMode();
        // The raw message is passed through the manager's parameter substitution, and link and
        // openMode are read from the content rather than from a file.
        text = AdExhibitionManager.getInstance().parseContentWithParams(text);
        link = UIContentUtils.getLink(uiContent);
        container.removeAllViews();
        TextView textView = new TextView(getContext());
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdExhibitionManager.getInstance().entry(link, openMode);
                reportEntry();
                if (!TextUtils.isEmpty(link)) {
                    dismiss();
                }
            }
        });
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(DensityUtil.dip2px(getContext(), 10),
                DensityUtil.dip2px(getContext(), 10),
                DensityUtil.dip2px(getContext(), 10),
                DensityUtil.dip2px(getContext(), 10));
        // A corner radius of 0 dp gives square corners that match the full-screen fill.
        textView.setBackground(DrawableUtil.getRectDrawable(CPResourceUtil.getColor(getContext(), R.color.sscolor_a_5_6),
                DensityUtil.dip2px(getContext(), 0)));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        container.addView(textView, params);
        // Empty or null text leaves the view showing only its background.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Paired with onDismiss, which clears the flag, so it is true only while this popup is
        // visible.
        AdExhibitionManager.getInstance().isDialogShow = true;
        reportShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        AdExhibitionManager.getInstance().isDialogShow = false;
    }

    /**
     * Back press and outside touches are disabled, so the popup ends only through the close button
     * or a content click, and it is destroyed when dismissed.
     */
    public void finalShow(Activity act) {
        new XPopup.Builder(act)
                .hasStatusBarShadow(true)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(this)
                .show();
    }

    protected void reportClose() {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("policyID", policyId);
        eventMap.put("contentID", contentId);
        eventMap.put("action", "closeContent");
        // Builds the event key as policyId, a dollar sign and contentId; for example p1 and c9
        // give p1$c9.
        ReportManager.getInstance().reportAppClick(policyId + "$" + contentId, eventMap);
        AdExhibitionManager.getInstance().feedback(1, policyId, contentId, triggerId);
    }

    protected void reportEntry() {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("policyID", policyId);
        eventMap.put("contentID", contentId);
        eventMap.put("action", "clickContent");
        ReportManager.getInstance().reportAppClick(policyId + "$" + contentId, eventMap);
        // Sends feedback code 2 for an entry, against 1 sent by reportClose.
        AdExhibitionManager.getInstance().feedback(2, policyId, contentId, triggerId);
    }

    protected void reportShow() {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("policyID", policyId);
        eventMap.put("contentID", contentId);
        // Records a view with the policy and content ids only, and sends no feedback to the
        // manager.
        ReportManager.getInstance().reportAppViewScreen("contentView", 2, eventMap);
    }
}
