/*
 * Transparent full-size container that queues floating ad views and shows only one at a time.
 * show() builds the view for a template id, queues it unless an equal ad (same policy and content)
 * is already queued, and displays it only when nothing is showing. A shown ad calls showNextAd
 * when it closes or is entered, which drops the queue head and shows the next one. hideAllChild
 * empties the queue before closing the current ad, so that close does not start another.
 */
package com.melmetec.admediaui.ad.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melmetec.admediaui.ad.IFloatAdContainer;
import com.melmetec.baseui.R;
import com.melmetec.tchat.log.bean.UIContent;

import java.util.LinkedList;
import java.util.Queue;

public class DynamicAdFrameLayout extends FrameLayout implements IFloatAdContainer {

    /**
     * The head of the queue is the ad currently showing; it stays queued until showNextAd polls
     * it.
     */
    private Queue<BaseAdView> baseAdViewQueue = new LinkedList<>();

    private BaseAdView currentShowingAd = null;

    public DynamicAdFrameLayout(Context context) {
        this(context, null);
    }

    public DynamicAdFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DynamicAdFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Maps a float-window template id to a view class; unknown ids, null content or a missing
     * float window return null, and the ad is dropped.
     */
    private BaseAdView generateBaseAdView(UIContent uiContent, String policyId, String contentId, String triggerId) {
        BaseAdView baseAdView = null;
        if (uiContent != null && uiContent.getFloatWindow() != null) {
            String templateId = uiContent.getFloatWindow().getTemplateId();
            if ("T000001".equals(templateId)) {
                baseAdView = new BottomBanner(getContext(), uiContent, this);
            } else if ("T000002".equals(templateId)) {
                baseAdView = new ExpandBanner(getContext(), uiContent, this);
            } else if ("T000003".equals(templateId)) {
                baseAdView = new FloatBanner(getContext(), uiContent, this);
            } else if ("T000004".equals(templateId)) {
                baseAdView = new SlideBanner(getContext(), uiContent, this);
            } else if ("T000005".equals(templateId)) {
                baseAdView = new ImageBubble(getContext(), uiContent, this);
            } else if ("T000006".equals(templateId)) {
                baseAdView = new TextBubble(getContext(), uiContent, this);
            }
            if (baseAdView != null) {
                // Ids are set after construction, so they are not yet set while the subclass
                // builds itself in its constructor.
                baseAdView.setPolicyId(policyId);
                baseAdView.setContentId(contentId);
                baseAdView.setTriggerId(triggerId);
            }
        }
        return baseAdView;
    }

    private void init() {
        setId(R.id.dynamic_ad_container);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Fully transparent, so the container does not cover the screen beneath the ads.
        setBackgroundColor(Color.parseColor("#00000000"));
        setLayoutParams(layoutParams);
    }

    private void initShowAd() {
        // Displays the head only when nothing is showing; later ads wait in the queue.
        if (currentShowingAd == null) {
            currentShowingAd = baseAdViewQueue.peek();
            if (currentShowingAd != null) currentShowingAd.show();
        }
    }

    public void hideAllChild() {
        // Clearing first means the close below makes showNextAd find an empty queue, leaving
        // currentShowingAd null.
        baseAdViewQueue.clear();
        if (currentShowingAd != null) {
            currentShowingAd.hide();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void show(UIContent uiContent, String policyId, String contentId, String triggerId) {
        BaseAdView baseAdView = generateBaseAdView(uiContent, policyId, contentId, triggerId);
        // The equality check on policy and content ids keeps a repeated request from queueing a
        // second copy.
        if (baseAdView != null && !baseAdViewQueue.contains(baseAdView)) baseAdViewQueue.add(baseAdView);
        initShowAd();
    }

    @Override
    public void showNextAd() {
        // Removes the ad that just finished, which is the head, before peeking at its successor;
        // on an empty queue currentShowingAd becomes null so the next show() displays at once.
        baseAdViewQueue.poll();
        currentShowingAd = baseAdViewQueue.peek();
        if (currentShowingAd != null) {
            currentShowingAd.show();
        }
    }
}
