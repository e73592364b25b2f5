/*
 * Base class for floating ad views hosted in an IFloatAdContainer. The constructor loads the
 * subclass layout and styling through init(), then waits for the first layout pass to measure the
 * view and place it by percentage coordinates. show() adds the view to the container, reports the
 * impression and may start a main-thread timer that later collapses or closes the ad. entry() and
 * hide() report the click or the close, take the view out of the container, cancel pending timers
 * and ask the container for the next queued ad. Equality rests only on policyId and contentId.
 */
package com.melmetec.admediaui.ad.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import com.melmetec.admediaui.ad.AdExhibitionManager;
import com.melmetec.admediaui.ad.IFloatAdContainer;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DeviceUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.ReportManager;
import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.util.StringUtil;

import java.util.HashMap;
import java.util.Objects;

/**
 * Subclasses must supply init() and getCustomParams(); the other hooks default to doing nothing.
 */
public abstract class BaseAdView extends FrameLayout {
    public static final String ACTION_TYPE_COLLAPSE = "2";//折叠

    public static final String ACTION_TYPE_CLOSE = "1";//关闭

    public static final String DISPLAY_TYPE_NORMAL = "1";//展示

    public static final String DISPLAY_TYPE_AUTO = "2";//自动

    public static final int MESSAGE_TYPE_COLLAPSE = 2;//自动折叠操作

    public static final int MESSAGE_TYPE_CLOSE = 1;//自动关闭操作

    /**
     * Content that drives text, style, position and the auto action; it may be null, and each use
     * checks for that.
     */
    protected UIContent uiContent;

    protected String policyId;
    protected String contentId;
    protected String triggerId;

    /**
     * Percent positions from 0 to 100, applied in setInitPosition; xAxis stays 0 unless a subclass
     * enables it through enableFloatX().
     */
    protected float xAxis;
    protected float yAxis;
    /**
     * Measured size from the first layout pass, used to keep the view inside the screen; both are
     * 0 until that pass runs.
     */
    protected int width;
    protected int height;

    private IFloatAdContainer container;

    /**
     * Target opened by entry(); subclasses fill it, and entry() does nothing beyond reporting
     * while it is empty.
     */
    protected String link;

    /**
     * init() runs inside this constructor, after uiContent and container are set but before
     * subclass field initializers run, so subclasses must set up their views in init() rather than
     * in field initializers.
     */
    public BaseAdView(Context context, UIContent content, IFloatAdContainer floatAdContainer) {
        super(context);
        uiContent = content;
        container = floatAdContainer;
        int implLayoutId = getImplLayoutId();
        if (implLayoutId != -1) {
            LayoutInflater.from(getContext()).inflate(implLayoutId, this);
        }
        init();
        // Positioning needs the real width and height, so it waits for the first global layout;
        // the listener removes itself so the view is placed only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //在执行完OnGlobalLayout后，获取控件的高度和宽度
                width = getWidth(); //获取宽度
                height = getHeight(); //获取高度
                setInitPosition();
            }
        });
    }


    protected abstract void init();

    /**
     * Runs on the main thread so the timed collapse or close posted by show() can touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TYPE_COLLAPSE:
                    autoCollapse();
                    break;
                case MESSAGE_TYPE_CLOSE:
                    // Passes true so reportClose skips the user click report and sends only the
                    // feedback.
                    hide(true);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The click is reported even when there is no link; navigation, removal and advancing happen
     * only with a non-empty link and non-null content.
     */
    public void entry() {
        reportEntry();
        if (uiContent != null && !TextUtils.isEmpty(link)) {
            // Only an http or https link with open mode "2" opens as a full-screen web page;
            // anything else goes to the manager's generic entry handling.
            if (URLUtil.isNetworkUrl(link) && TextUtils.equals(uiContent.getOpenMode(), "2")) {
                //展示网页全屏
                AdExhibitionManager.getInstance().openWindowWeb(link);
            } else {
                AdExhibitionManager.getInstance().entry(link);
            }
            if (container != null) {
                // Pending timer messages are cleared before removal so a delayed close cannot fire
                // on a view that is already gone.
                stopAutoAction();
                container.removeView(this);
            }
            // Posting with a 0 delay runs showNextAd after the current click handling has
            // returned, rather than inside it.
            Base.getGlobalHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNextAd();
                }
            }, 0);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseAdView that = (BaseAdView) o;
        return Objects.equals(policyId, that.policyId) && Objects.equals(contentId, that.contentId);
    }

    public String getContentId() {
        return contentId;
    }

    public String getPolicyId() {
        return policyId;
    }

    /**
     * Clamps the percentage to 0..100, scales it to screen width, then caps it so the right edge
     * stays on screen. Example: screen 1080, xAxis 50 gives 540; with width 600 the cap
     * 1080-600=480 wins.
     */
    protected float getTranslateX(float xAxis) {
        if (xAxis < 0) xAxis = 0;
        if (xAxis > 100) xAxis = 100;
        float v = BaseApp.getScreenWidth() * xAxis / 100.f;
        return Math.min(BaseApp.getScreenWidth() - width, v);
    }

    protected float getTranslateY(float yAxis) {
        if (yAxis < 0) yAxis = 0;
        if (yAxis > 100) yAxis = 100;
        // The usable band lies between a top reserve (44dp plus status bar) and a bottom reserve
        // (54dp plus any navigation bar).
        int screenHigh = DensityUtil.getScreenHigh(getContext(), "y");
        int notchHigh = DensityUtil.dip2px(getContext(), 44) + DensityUtil.getStatusBarHeight();
        int navHigh = DensityUtil.dip2px(getContext(), 54);
        if (DeviceUtils.isNavigationBarExist()) {
            navHigh += DeviceUtils.getNavBarHeight(Base.getContext());
        }
        // Example: screenHigh 2000, notchHigh 200, navHigh 150 gives a band of 1650; yAxis 50
        // yields 200+825=1025, capped at 2000-150-height so the bottom edge stays above the
        // reserve.
        float v = notchHigh + yAxis * (1.0f * (screenHigh - notchHigh - navHigh)) / 100.f;
        return Math.min(screenHigh - navHigh - height, v);
    }

    public String getTriggerId() {
        return triggerId;
    }

    public UIContent getUiContent() {
        return uiContent;
    }

    @Override
    public int hashCode() {
        return Objects.hash(policyId, contentId);
    }

    /**
     * A plain hide() counts as a user close, so reportClose sends the click report.
     */
    public void hide() {
        hide(false);
    }

    /**
     * Parse failures are swallowed and the previous value stays; a malformed X also stops Y from
     * being read, since both share one try block.
     */
    protected void inflateFloatWindow(UIContent.FloatWindow floatWindow) {
        try {
            if (!TextUtils.isEmpty(floatWindow.getXAxis()) && enableFloatX()) {
                xAxis = Float.parseFloat(floatWindow.getXAxis());
            }
            if (!TextUtils.isEmpty(floatWindow.getYAxis())) {
                yAxis = Float.parseFloat(floatWindow.getYAxis());
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Text and link always come from the content; template colours apply only when the content
     * opts out of app themes with "0"; position comes last.
     */
    protected void initCustomStyle() {
        if (uiContent != null) {
            inflateUIContent(uiContent);
            UIContent.TemplateStyle templateStyle = uiContent.getTemplateStyle();
            if (templateStyle != null && TextUtils.equals(uiContent.getIsMatchAppThemes(), "0")) {
                inflateTemplateStyle(templateStyle);
            }
            UIContent.FloatWindow floatWindow = uiContent.getFloatWindow();
            if (floatWindow != null) {
                inflateFloatWindow(floatWindow);
            }
        }
    }

    /**
     * Feedback code 1 is sent for every close; the click report is added only for user-initiated
     * closes.
     */
    protected void reportClose(boolean isAutoAction) {
        if (!isAutoAction) {
            HashMap<String, Object> attachedMap = new HashMap<>();
            attachedMap.put("policyID", policyId);
            attachedMap.put("contentID", contentId);
            attachedMap.put("action", "closeContent");
            ReportManager.getInstance().reportAppClick(policyId + "$" + contentId, attachedMap);
        }
        AdExhibitionManager.getInstance().feedback(1, policyId, contentId, triggerId);
    }

    protected void reportEntry() {
        HashMap<String, Object> attachedMap = new HashMap<>();
        attachedMap.put("policyID", policyId);
        attachedMap.put("contentID", contentId);
        attachedMap.put("action", "clickContent");
        ReportManager.getInstance().reportAppClick(policyId + "$" + contentId, attachedMap);
        // Feedback code 2 marks an entry, in contrast to 1 for a close.
        AdExhibitionManager.getInstance().feedback(2, policyId, contentId, triggerId);
    }

    protected void reportShow() {
        HashMap<String, Object> attachedMap = new HashMap<>();
        attachedMap.put("policyID", policyId);
        attachedMap.put("contentID", contentId);
        ReportManager.getInstance().reportAppViewScreen("contentView", 2, attachedMap);
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    protected void setInitPosition() {
        setTranslation(getTranslateX(xAxis), getTranslateY(yAxis));
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    protected void setTranslation(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    /**
     * The new content is stored before show(), so the auto-action timer uses it.
     */
    public void setUiContent(UIContent uiContent) {
        this.uiContent = uiContent;
        // show() runs before styling and before the new layout listener, so the view is added at
        // once and then restyled and placed after its next layout.
        show();
        initCustomStyle();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //在执行完OnGlobalLayout后，获取控件的高度和宽度
                width = getWidth(); //获取宽度
                height = getHeight(); //获取高度
                setInitPosition();
            }
        });
        requestLayout();
    }

    /**
     * Each call reports an impression and adds the view to the container.
     */
    public void show() {
        reportShow();
        if (container != null) {
            container.addView(this, getCustomParams());
        }
        if (uiContent != null) {
            if (TextUtils.equals(uiContent.getDisplayType(), DISPLAY_TYPE_AUTO)) {
                //有自动操作
                int totalDelay = StringUtil.parseInt(uiContent.getDelaySeconds());
                if (totalDelay <= 60 && totalDelay > 0) {
                    // Action type "2" collapses; any other value closes. Example: delay "5" with
                    // action "1" posts MESSAGE_TYPE_CLOSE after 5000 ms.
                    int messageType = TextUtils.equals(uiContent.getActionType(), ACTION_TYPE_COLLAPSE) ? MESSAGE_TYPE_COLLAPSE : MESSAGE_TYPE_CLOSE;//消息类型
                    handler.sendEmptyMessageDelayed(messageType, totalDelay * 1000);
                }
            }
        }
    }

    public void showNextAd() {
        if (container != null) {
            container.showNextAd();
        }
    }

    protected void stopAutoAction() {
        // A null token removes every pending message and callback on this handler, so any collapse
        // or close timer is cancelled.
        handler.removeCallbacksAndMessages(null);
    }

    public void hide(boolean isAutoAction) {
        reportClose(isAutoAction);
        if (container != null) {
            stopAutoAction();
            container.removeView(this);
        }
        // Called even without a container; in that case showNextAd does nothing.
        showNextAd();
    }

    protected void autoCollapse() {

    }

    protected boolean enableFloatX() {
        return false;
    }

    protected abstract FrameLayout.LayoutParams getCustomParams();

    protected int getImplLayoutId() {
        return -1;
    }

    protected void inflateTemplateStyle(UIContent.TemplateStyle templateStyle) {

    }

    protected void inflateUIContent(UIContent uiContent) {

    }

    /**
     * Exposes a target view's layout-param width and height as getters and setters; setters
     * request layout so the change takes effect. The target must already have layout params, or
     * these calls fail.
     */
    protected class ViewWrapper {
        private View rView;

        public ViewWrapper(View target) {
            this.rView = target;
        }

        public int getHeight() {
            return rView.getLayoutParams().height;
        }

        public float getTranslationX() {
            return rView.getTranslationX();
        }

        public int getWidth() {
            return rView.getLayoutParams().width;
        }

        public void setHeight(int height) {
            rView.getLayoutParams().height = height;
            rView.requestLayout();
        }

        public void setTranslationX(float x) {
            rView.setTranslationX(x);
        }

        public void setWidth(int width) {
            rView.getLayoutParams().width = width;
            rView.requestLayout();
        }
    }
}
