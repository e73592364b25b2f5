/*
 * Builds the arrow-style ad banner from the ad_arrow_banner layout and places it beside an anchor
 * view, filling the hooks that BaseAdView calls. setAnchor records the anchor's window position in
 * xAxis/yAxis and points the arrow at it. Five tab tags instead place the banner above a fifth of
 * the screen width with the arrow flipped downward. getTranslateX keeps the banner's right edge on
 * screen by moving the banner left and the arrow right by the same amount. The measured container
 * size, used for that check and for sizing the background image, is zero until the first layout
 * with a non-zero size.
 */
package com.melmetec.admediaui.ad.arrow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.admediaui.R;
import com.melmetec.admediaui.ad.IFloatAdContainer;
import com.melmetec.admediaui.ad.floatwindow.BaseAdView;
import com.melmetec.admediaui.utils.UIContentUtils;
import com.melmetec.baseui.util.ColorUtils;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DrawableUtil;
import com.melmetec.baseui.widget.guide.util.ScreenUtils;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.ui.base.ShadowLayout;

public class ArrowBanner extends BaseAdView {

    /**
     * Filled by init from the inflated layout; they are null before init runs.
     */
    ImageView btnClose;
    TextView tvContent;
    ImageView mainBg;
    ViewGroup bannerContainer;
    ArrowView arrowView;
    ImageView ivIcon;
    View bottomLine;
    ShadowLayout mainShadow;
    public static final String TAG = "ArrowBanner";

    public ArrowBanner(Context context, UIContent uiContent, IFloatAdContainer container) {
        super(context, uiContent, container);

    }

    @Override
    protected float getTranslateX(float translateX) {
        // Example: screen 1080 px, translateX 800, originWidth 400, 10 dp = 30 px gives maxX 1230
        // and overScreen 150, so the banner moves to 650 and the arrow shifts 150 right to stay
        // over the anchor.
        float maxX = translateX + originWidth + DensityUtil.dip2px(getContext(), 10);
        float overScreen = maxX - DensityUtil.getScreenWidth(getContext());
        if (overScreen > 0) {
            arrowView.setTranslationX(arrowView.getTranslationX() + overScreen);
            translateX -= overScreen;
            //调整关闭位置
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) btnClose.getLayoutParams();
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.leftToLeft = mainShadow.getId();
            btnClose.setPadding(0, 0, DensityUtil.dip2px(getContext(), 18), DensityUtil.dip2px(getContext(), 18));
            btnClose.setLayoutParams(layoutParams);
        }
        return translateX;
    }

    @Override
    protected FrameLayout.LayoutParams getCustomParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    public void clearAutoTimer() {
        stopAutoAction();
    }

    public void setAnchor(View anchor) {
        // The anchor's plain tag must be a String or null, or this cast throws.
        String tag = (String) anchor.getTag();
        int[] locations = new int[2];
        anchor.getLocationInWindow(locations);
        this.xAxis = locations[0];
        this.yAxis = locations[1];
        anchorWith = anchor.getWidth();
        anchorHeight = anchor.getHeight();
        // The arrow is 14 dp wide in ArrowView, so subtracting 7 dp centres its tip on the anchor,
        // e.g. a 200 px anchor at 3x density gives 100 - 21 = 79.
        arrowView.setTranslationX(anchorWith / 2 - DensityUtil.dip2px(getContext(), 7));
        //调整
        if (TextUtils.equals(tag, "tchat:1")) {
            this.xAxis = 0;
            this.yAxis = locations[1] - DensityUtil.dip2px(getContext(), 54) - DensityUtil.dip2px(getContext(), 10);
            arrowView.setTranslationX(ScreenUtils.getScreenWidth(getContext()) / 10 - DensityUtil.dip2px(getContext(), 7));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) arrowView.getLayoutParams();
            params.topToBottom = bottomLine.getId();
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            arrowView.setLayoutParams(params);
            arrowView.setRotation(180);

        } else if (TextUtils.equals(tag, "bizmate:1")) {
            this.xAxis = ScreenUtils.getScreenWidth(getContext()) / 5 * 1;
            this.yAxis = locations[1] - DensityUtil.dip2px(getContext(), 54) - DensityUtil.dip2px(getContext(), 10);
            arrowView.setTranslationX(ScreenUtils.getScreenWidth(getContext()) / 10 - DensityUtil.dip2px(getContext(), 7));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) arrowView.getLayoutParams();
            params.topToBottom = bottomLine.getId();
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            arrowView.setLayoutParams(params);
            arrowView.setRotation(180);

        } else if (TextUtils.equals(tag, "finance:1")) {
            this.xAxis = ScreenUtils.getScreenWidth(getContext()) / 5 * 2;
            this.yAxis = locations[1] - DensityUtil.dip2px(getContext(), 54) - DensityUtil.dip2px(getContext(), 10);
            arrowView.setTranslationX(ScreenUtils.getScreenWidth(getContext()) / 10 - DensityUtil.dip2px(getContext(), 7));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) arrowView.getLayoutParams();
            params.topToBottom = bottomLine.getId();
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            arrowView.setLayoutParams(params);
            arrowView.setRotation(180);

        } else if (TextUtils.equals(tag, "business:1")) {
            this.xAxis = ScreenUtils.getScreenWidth(getContext()) / 5 * 3;
            this.yAxis = locations[1] - DensityUtil.dip2px(getContext(), 54) - DensityUtil.dip2px(getContext(), 10);
            arrowView.setTranslationX(ScreenUtils.getScreenWidth(getContext()) / 10 - DensityUtil.dip2px(getContext(), 7));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) arrowView.getLayoutParams();
            params.topToBottom = bottomLine.getId();
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            arrowView.setLayoutParams(params);
            arrowView.setRotation(180);

        } else if (TextUtils.equals(tag, "contact:1")) {
            this.xAxis = ScreenUtils.getScreenWidth(getContext()) / 5 * 4;
            this.yAxis = locations[1] - DensityUtil.dip2px(getContext(), 54) - DensityUtil.dip2px(getContext(), 10);
            arrowView.setTranslationX(ScreenUtils.getScreenWidth(getContext()) / 10 - DensityUtil.dip2px(getContext(), 7));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) arrowView.getLayoutParams();
            params.topToBottom = bottomLine.getId();
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            arrowView.setLayoutParams(params);
            arrowView.setRotation(180);
        }
    }

    @Override
    protected float getTranslateY(float translateY) {
        // Net shift is the anchor height minus 30 dp, e.g. at 3x density a 150 px anchor gives 150
        // - 114 + 24 = +60.
        return translateY + anchorHeight - DensityUtil.dip2px(getContext(), 38) + DensityUtil.dip2px(getContext(), 8);
    }

    /**
     * Kept so that fixPosition can restore the anchor-centred arrow offset.
     */
    private int anchorWith;
    private int anchorHeight;

    @Override
    protected boolean enableFloatX() {
        return true;
    }

    @Override
    protected void inflateTemplateStyle(UIContent.TemplateStyle templateStyle) {
        // The theme defaults here match initStyle; each template value replaces one only when it
        // is non-empty.
        int floatWinBg = CPResourceUtil.getColor(getContext(), R.color.float_theme_bg);
        int titleTextColor = ColorUtils.getColor(R.color.sscolor_a_5_1, 1);
        boolean showFloatWinShadow = true;
        int arrowColor = 0;
        // A bad colour string throws at its parse, so that value and every later one in this block
        // keep their defaults, and the failure is only logged.
        try {
            if (!TextUtils.isEmpty(templateStyle.getFloatWinBgColor()))
                floatWinBg = Color.parseColor(templateStyle.getFloatWinBgColor());
            if (!TextUtils.isEmpty(templateStyle.getTitleTextColor()))
                titleTextColor = Color.parseColor(templateStyle.getTitleTextColor());
            // Only the exact string "0" hides the shadow; null or any other value keeps it.
            showFloatWinShadow = !TextUtils.equals(templateStyle.getShowFloatWinShadow(), "0");
            if (!TextUtils.isEmpty(templateStyle.getArrowColor()))
                arrowColor = Color.parseColor(templateStyle.getArrowColor());
        } catch (Exception e) {
            Log.d("slamb", "inflateTemplateStyle: " + e.toString());
        }
        tvContent.setTextColor(titleTextColor);
        mainShadow.setmCornerRadius(DensityUtil.dip2px(getContext(), 6));
        if (!showFloatWinShadow)
            mainShadow.setmShadowColor(CPResourceUtil.getColor(getContext(), R.color.transparent_all));

        mainBg.setImageDrawable(DrawableUtil.getRectDrawable(floatWinBg, 0));
        // The plain colour drawable is the placeholder while the background picture loads.
        if (!TextUtils.isEmpty(templateStyle.getFloatWinBgPic()))
            Glide.with(getContext()).load(templateStyle.getFloatWinBgPic())
                    .apply(new RequestOptions().placeholder(DrawableUtil.getRectDrawable(floatWinBg, 0))).into(mainBg);
        // A parsed colour of 0 is treated as unset and keeps the arrow's current colour.
        if (arrowColor != 0)
            arrowView.setColor(arrowColor);


    }

    /**
     * Measured size of bannerContainer, 0 until the global layout listener below sees a non-zero
     * size.
     */
    private int originWidth;
    private int originHeight;

    @Override
    protected void inflateUIContent(UIContent uiContent) {
        tvContent.setText(uiContent.getTitle());
        tvContent.setSelected(true);
        tvContent.setFocusable(true);
        // link is a BaseAdView field; the value comes from UIContentUtils.getLink.
        this.link = UIContentUtils.getLink(uiContent);
        ViewTreeObserver vto = getViewTreeObserver();
        // The listener stays registered through layouts that report a zero size, and unregisters
        // once both sides are measured so resizing happens once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                originWidth = bannerContainer.getWidth();
                originHeight = bannerContainer.getHeight();
                if (originWidth == 0 || originHeight == 0)
                    return;
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                resetMainBg(originHeight, originWidth);
            }
        });

        // The icon is shown only when the first file entry has a non-empty path, and the text then
        // gets 10 dp of right padding to keep it clear of the icon.
        if (uiContent.getFileList() != null && uiContent.getFileList().size() > 0 && !TextUtils.isEmpty(uiContent.getFileList().get(0).getAttachPath())) {
            ivIcon.setVisibility(VISIBLE);
            Glide.with(getContext()).load(uiContent.getFileList().get(0).getAttachPath()).apply(new RequestOptions().centerCrop()).into(ivIcon);
            tvContent.setPadding(0, 0, DensityUtil.dip2px(getContext(), 10), 0);
        }

    }

    /**
     * The argument order is height then width.
     */
    private void resetMainBg(int height, int width) {
        ViewGroup.LayoutParams layoutParams = mainBg.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        mainBg.setLayoutParams(layoutParams);
    }

    @Override
    protected void init() {
        bottomLine = findViewById(R.id.bottom_line);
        tvContent = findViewById(R.id.tv_content);
        mainShadow = findViewById(R.id.shadow_main);
        arrowView = findViewById(R.id.arrow);
        mainBg = findViewById(R.id.iv_main);
        ivIcon = findViewById(R.id.iv_icon);
        tvContent.setSelected(true);
        btnClose = findViewById(R.id.btn_close);
        bannerContainer = findViewById(R.id.banner_container);
        // Close calls BaseAdView.hide and a tap on the container calls entry; initStyle sets
        // defaults before initCustomStyle runs.
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        bannerContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                entry();
            }
        });
        initStyle();
        initCustomStyle();
    }

    private void initStyle() {
        tvContent.setTextColor(ColorUtils.getColor(R.color.sscolor_a_5_1, 1));
        mainBg.setImageResource(R.color.float_theme_bg);
        mainShadow.setmCornerRadius(DensityUtil.dip2px(getContext(), 6));
        arrowView.setColor(CPResourceUtil.getColor(getContext(), R.color.float_theme_bg));
    }

    public void setOffset(ScrollView scrollParent) {
        // It must run after setAnchor, which overwrites yAxis.
        yAxis += scrollParent.getScrollY();
    }

    public void setArrowId(String id) {
        arrowId = id;
    }

    private String arrowId;

    public String getArrowId() {
        return arrowId;
    }

    public void fixPosition() {
        int[] location = new int[2];
        // The banner's own window x is checked against the measured width; while originWidth is
        // still 0 this only catches a left edge already past the screen.
        getLocationInWindow(location);
        int translateX = location[0];
        if (originWidth + translateX > DensityUtil.getScreenWidth(getContext())) {
            PLog.debug(TAG, "fixPosition = " + (translateX + originWidth));
            //修正箭头位置
            arrowView.setTranslationX(anchorWith / 2 - DensityUtil.dip2px(getContext(), 7));
            setInitPosition();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ad_arrow_banner;
    }
}
