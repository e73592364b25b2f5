/*
 * Shows one arrow banner at a time on top of a screen's content view, as a full-size transparent
 * overlay. showArrow walks the shared ArrowManager list in order and takes the first model whose
 * arrow id is the tag of a view under the given root. It builds an ArrowBanner anchored to that
 * view and adds it to the container named by the anchor's container tag, or else to the view
 * carrying this layout's id. Only weak references to the current model, banner and root are kept.
 * showNextAd drops the shown model from the shared list and re-runs the search on the same root.
 */
package com.melmetec.admediaui.ad.arrow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmetec.admediaui.R;
import com.melmetec.admediaui.ad.IFloatAdContainer;
import com.melmetec.tchat.log.PLog;

import java.lang.ref.WeakReference;

public class ArrowAdFrameLayout extends FrameLayout implements IFloatAdContainer {
    public ArrowAdFrameLayout(@NonNull Context context) {
        this(context, null);
    }


    private void init() {
        // ArrowManager.showArrow finds an existing overlay by this id, and showArrow uses it as
        // the fallback banner parent.
        setId(R.id.base_arrow_container);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int color = Color.parseColor("#00000000");
        setBackgroundColor(color);
        setLayoutParams(params);
    }

    /**
     * Weak references keep this overlay from holding the model, banner or root alive, so each use
     * checks get() for null.
     */
    private WeakReference<ArrowModel> currentModel = new WeakReference<>(null);
    private WeakReference<ArrowBanner> currentBanner = new WeakReference<>(null);
    private WeakReference<ViewGroup> currentRoot = new WeakReference<>(null);

    public void onHide() {

    }

    public void hideAllChild() {
        // The argument is ignored by the removeView override below, so this just tears down the
        // current banner.
        removeView(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {

    }

    @Override
    public void removeView(View view) {
        // Any argument, including null, is ignored: only the current banner is removed, from
        // whichever parent it was added to.
        if (currentBanner.get() != null) {
            ArrowBanner arrowBanner = currentBanner.get();
            arrowBanner.clearAutoTimer();
            ViewGroup parent = (ViewGroup) arrowBanner.getParent();
            // super is needed when the parent is this layout, because this.removeView would
            // re-enter this override instead of detaching the view.
            if (parent == this)
                super.removeView(arrowBanner);
            else if (parent != null) {
                parent.removeView(arrowBanner);
            }
            currentBanner.clear();
        }
    }

    private long lastRefreshTime = 0;

    public void showArrow(ViewGroup viewGroup, final String showType) {
        if (viewGroup == null)
            return;
        // An existing banner is only repositioned unless the call is a "refresh"; showNextAd
        // passes null, which is not "refresh".
        if (currentBanner.get() != null && !TextUtils.equals(showType, "refresh")) {
            currentBanner.get().fixPosition();
            return;
        }
        long currentTime = System.currentTimeMillis();
        //短时间重复页面刷新
        if (currentBanner.get() != null && currentTime - lastRefreshTime < 300) {
            return;
        }
        lastRefreshTime = currentTime;
        ViewGroup bannerparent = null;
        removeView(null);
        currentRoot = new WeakReference<>(viewGroup);
        //遍历所有模型
        for (ArrowModel model :
                ArrowManager.getInstance().getArrowList()) {
            View anchorView = viewGroup.findViewWithTag(model.getArrowId());
            if (anchorView == null) {
                continue;
            }
            // An Integer under tag_container_id names the container to host the banner; a missing
            // tag or unfound id falls back to the overlay id.
            Object tag = anchorView.getTag(R.id.tag_container_id);
            if (tag instanceof Integer) {
                int id = (int) tag;
                bannerparent = viewGroup.findViewById(id);
            }
            if (bannerparent == null) {
                bannerparent = viewGroup.findViewById(R.id.base_arrow_container);
            }
            currentModel = new WeakReference<>(model);
            ArrowBanner arrowBanner = new ArrowBanner(viewGroup.getContext(), model.getUiContent(), this);
            arrowBanner.setPolicyId(model.getPolicyId());
            arrowBanner.setContentId(model.getContentId());
            arrowBanner.setTriggerId(model.getTriggerId());
            arrowBanner.setArrowId(model.getArrowId());
            arrowBanner.setAnchor(anchorView);
            // Inside a ScrollView the banner lives in scrolled content coordinates, so the current
            // scroll amount is added to its y.
            if (bannerparent.getParent() instanceof ScrollView) {
                arrowBanner.setOffset((ScrollView) bannerparent.getParent());
            }
            bannerparent.addView(arrowBanner);
            arrowBanner.show();
            PLog.debug("slamb", "show arrow -" + showType + " : " + model.getArrowId() + " = " + anchorView);
            currentBanner = new WeakReference<>(arrowBanner);
            // Only the first model with an anchor on screen is shown; later models wait for
            // showNextAd.
            break;
        }
    }

    @Override
    public void showNextAd() {
        ArrowModel model = currentModel.get();
        if (model != null) {
            ArrowManager.getInstance().getArrowList().remove(model);
            currentModel.clear();
        }
        // Passing null as the show type lets the search run again, or only reposition if a banner
        // is still referenced.
        showArrow(currentRoot.get(), null);
    }

    public ArrowAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ArrowAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }
}
