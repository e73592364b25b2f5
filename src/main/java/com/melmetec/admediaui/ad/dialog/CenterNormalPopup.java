/*
 * Shows one piece of ad content in a centered popup. The content type of uiContent picks a text,
 * image or local HTML view, which goes into content_container of the shared layout. The close
 * button and clicks on the content both go through report methods, which log an event with the
 * policy and content ids and send feedback to AdExhibitionManager before the popup is dismissed.
 * onShow and onDismiss keep the manager's isDialogShow flag in step with visibility. The ids must
 * be set before finalShow, because reportShow reads them as soon as the popup appears.
 */
package com.melmetec.admediaui.ad.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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
import com.melmetec.ui.dialog.xpopup.core.CenterPopupView;

import java.util.HashMap;

public class CenterNormalPopup extends CenterPopupView {

    public static final String URL_FILE_PREFIX = "file://";
    /**
     * Must be set before initPopupContent runs, since its content type is read there; the
     * one-argument constructor leaves it unset.
     */
    protected UIContent uiContent;
    FrameLayout container;
    /**
     * Set by attachImage or attachText and read later by their click listeners; the H5 branch
     * never sets it.
     */
    String link;

    /**
     * Sent with every report and feedback call; an id left unset goes out as null.
     */
    protected String triggerId;
    protected String policyId;
    protected String contentId;

    public CenterNormalPopup(Context context) {
        super(context);
    }

    public CenterNormalPopup(Context context, UIContent uiContent) {
        super(context);
        this.uiContent = uiContent;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ad_center_normal_dialog;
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

        // The close button is the only path that reports a close, since finalShow turns off
        // dismissal by back press and by touching outside.
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClose();
                dismiss();
            }
        });
        // Any content type other than 0, 2 or 6 adds no view, leaving the container as it was
        // inflated from the layout.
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

        // A failure reading the first file, such as a null or empty file list, is logged and
        // leaves path empty, so no page is loaded below.
        try {
            path = uiContent.getFileList().get(0).getAttachPath();
        } catch (Exception e) {
            Log.e("slamb", "parse ad path path error");
        }

        container.removeAllViews();

        // Whenever the web view invokes this listener, the popup reports an entry and closes.
        WebView webView = AdExhibitionManager.getInstance().getWebView(getContext(),new OnAdClickListener() {
            @Override
            public void onClick() {
                reportEntry();
                dismiss();
            }
        });
        // An alpha of 00 makes the page background fully transparent, so the popup's own
        // background shows through.
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        // The height is the screen height divided by 1.7 and truncated, so a 1920 px screen gives
        // 1129 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) ((DensityUtil.getScreenHeight(getContext()) / 1.7)));
        container.addView(webView, params);

        if (!TextUtils.isEmpty(path)) {

            webView.loadUrl(URL_FILE_PREFIX + path);
        }
    }

    private void attachImage() {

        String path = "";
        String openMode = null;
        // If a later read fails, fields already read are kept: openMode stays null and link keeps
        // any earlier value.
        try {
            path = uiContent.getFileList().get(0).getAttachPath();
            openMode = uiContent.getFileList().get(0).getOpenMode();
            link = UIContentUtils.getLink(uiContent.getFileList().get(0));
        } catch (Exception e) {
            Log.e("slamb", "parse ad image url error");
        }
        container.removeAllViews();

        ImageView imageView = new ImageView(getContext());
        // openMode is reassigned inside the try block, and the anonymous listener can only capture
        // effectively final locals, so it is copied here.
        String finalOpenMode = openMode;
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // entry is called even when link is empty, but the popup closes only when a link
                // exists, so tapping an image with no link reports an entry and the popup stays
                // open.
                AdExhibitionManager.getInstance().entry(link, finalOpenMode);
                reportEntry();
                if (!TextUtils.isEmpty(link)) {
                    dismiss();
                }
            }
        });
        // The image gets a fixed 315 by 405 dp box, centered in the container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(getContext(), 315), DensityUtil.dip2px(getContext(), 405));
        params.gravity = Gravity.CENTER;
        container.addView(imageView, params);
        if (!TextUtils.isEmpty(path)) {

            Glide.with(getContext()).load(path).apply(new RequestOptions().centerCrop()).into(imageView);
        }
    }

    private void attachText() {
        String text = uiContent.getMessage();
        String openMode = uiContent.getOpenMode();
        // The message goes through the manager's parameter substitution before display, and link
        // and openMode come from the content itself rather than from a file entry.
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
        // Together with the 478 dp maximum height, this lets longer text scroll inside the view
        // instead of being cut off.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setMinHeight(DensityUtil.dip2px(getContext(), 121));
        textView.setMaxHeight(DensityUtil.dip2px(getContext(), 478));
        textView.setPadding(DensityUtil.dip2px(getContext(), 20),
                DensityUtil.dip2px(getContext(), 30),
                DensityUtil.dip2px(getContext(), 20),
                DensityUtil.dip2px(getContext(), 30));
        textView.setBackground(DrawableUtil.getRectDrawable(CPResourceUtil.getColor(getContext(), R.color.sscolor_a_5_6),
                DensityUtil.dip2px(getContext(), 10)));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(getContext(), 295), FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(textView, params);
        // Null or empty text leaves the view blank, but it still shows its padding and background.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Cleared again in onDismiss, so the flag stays true exactly while this popup is on
        // screen.
        AdExhibitionManager.getInstance().isDialogShow = true;
        reportShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        AdExhibitionManager.getInstance().isDialogShow = false;
    }

    /**
     * Back press and touching outside do not dismiss the popup, so only the close button or a
     * content click ends it; the view is destroyed on dismiss.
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
        // The key joins the ids with a dollar sign, so policy p1 and content c9 give p1$c9, and
        // missing ids give null$null.
        ReportManager.getInstance().reportAppClick(policyId + "$" + contentId, eventMap);
        // The close path passes 1 as the feedback code, and reportEntry passes 2 with the same
        // ids.
        AdExhibitionManager.getInstance().feedback(1, policyId, contentId, triggerId);
    }

    protected void reportEntry() {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("policyID", policyId);
        eventMap.put("contentID", contentId);
        eventMap.put("action", "clickContent");
        ReportManager.getInstance().reportAppClick(policyId + "$" + contentId, eventMap);
        AdExhibitionManager.getInstance().feedback(2, policyId, contentId, triggerId);
    }

    protected void reportShow() {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("policyID", policyId);
        eventMap.put("contentID", contentId);
        // A view event, not a click, so it carries no action entry and sends no feedback to the
        // manager.
        ReportManager.getInstance().reportAppViewScreen("contentView", 2, eventMap);
    }
}
