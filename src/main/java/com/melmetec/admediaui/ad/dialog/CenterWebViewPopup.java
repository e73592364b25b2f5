/*
 * Shows a URL supplied by the caller in a web view inside the same centered layout used by the
 * normal ad popup. Unlike that popup, it sends no reports or feedback and never touches the
 * manager's isDialogShow flag. The close button and the web view's click callback both simply
 * dismiss it.
 */
package com.melmetec.admediaui.ad.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.melmetec.admediaui.R;
import com.melmetec.admediaui.ad.AdExhibitionManager;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.ui.dialog.xpopup.XPopup;
import com.melmetec.ui.dialog.xpopup.core.CenterPopupView;

public class CenterWebViewPopup extends CenterPopupView {


    FrameLayout container;
    String url;

    public CenterWebViewPopup(Context context, String url) {
        super(context);
        this.url = url;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.ad_center_normal_dialog;
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        container = findViewById(R.id.content_container);

        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        attachH5();
    }

    private void attachH5() {


        container.removeAllViews();

        WebView webView = AdExhibitionManager.getInstance().getWebView(getContext(),new OnAdClickListener() {
            @Override
            public void onClick() {
                dismiss();
            }
        });
        // As in the normal popup, the background is transparent and the height is the screen
        // height divided by 1.7.
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) ((DensityUtil.getScreenHeight(getContext()) / 1.7)));
        container.addView(webView, params);


        // The URL is loaded as given, with no file prefix added and no check for an empty value.
        webView.loadUrl(url);

    }


    /**
     * Uses the same builder settings as the other popups, so only the close button or the web view
     * callback can dismiss it.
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
}
