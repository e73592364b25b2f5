/*
 * A floating banner that slides sideways to park almost off the right edge of the screen, and
 * slides back when its arrow icon is tapped. collapse() saves the current x in originX and
 * animates the view's x to finalX; expand() runs the same move in reverse, back to the saved
 * originX. The arrow icon starts GONE and only appears when a collapse ends, so expand() always
 * follows a collapse and uses its saved originX. In inflateUIContent, a layout listener sizes the
 * background image to the banner container once both dimensions are known.
 */
package com.melmetec.admediaui.ad.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.admediaui.R;
import com.melmetec.admediaui.utils.UIContentUtils;
import com.melmetec.baseui.util.ColorUtils;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DrawableUtil;
import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.ui.base.ShadowLayout;

// 点击横向展开的横幅
public class FloatBanner extends BaseAdView {

    TextView tvContent;
    ImageView ivExpand;
    ShadowLayout mainShadow;
    ImageView mainBg;
    ViewGroup container;
    ImageView btnClose;
    ViewGroup bannerContainer;


    public FloatBanner(Context context, UIContent content, DynamicAdFrameLayout dynamicAdFrameLayout) {
        super(context, content, dynamicAdFrameLayout);
    }

    private float originX = 0;
    private int originWidth, originHeight;
    /**
     * The parked x position: screen width minus 46dp, computed once when the view is constructed.
     * For example, 1080px at density 3 gives 1080 − 138 = 942.
     */
    private float finalX = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 46);

    /**
     * The duration scales with the distance as a share of finalX, times 500 ms. From x 100 with
     * finalX 942 it is (842 / 942) × 500 ≈ 446 ms after the int cast; starting from 0 gives the
     * full 500 ms.
     */
    private void collapse() {
        originX = getX();
        ObjectAnimator objectAnimator = ObjectAnimator.
                ofFloat(FloatBanner.this, "x", originX, finalX).setDuration((int) ((finalX - originX) / finalX * 500));
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE keeps the text's layout space, so the banner keeps its width while
                // parked and only the arrow is shown.
                tvContent.setVisibility(INVISIBLE);
                ivExpand.setVisibility(VISIBLE);
            }
        });
        objectAnimator.start();
    }

    /**
     * Uses the same duration formula as collapse() and the originX saved there, so the return
     * slide takes as long as the slide out.
     */
    private void expand() {
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofFloat(FloatBanner.this, "x", finalX, originX).setDuration((int) ((finalX - originX) / finalX * 500));
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The text reappears and the arrow goes GONE at the start of the animation, so the
                // arrow cannot be tapped again mid-slide.
                tvContent.setVisibility(VISIBLE);
                ivExpand.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        objectAnimator.start();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected boolean enableFloatX() {
        return true;
    }

    @Override
    protected void autoCollapse() {
        // Maps the inherited autoCollapse hook to the slide-out collapse.
        collapse();
    }


    @Override
    protected void init() {
        tvContent = findViewById(R.id.tv_content);
        ivExpand = findViewById(R.id.iv_expand);
        // Hidden until a collapse finishes.
        ivExpand.setVisibility(GONE);
        mainShadow = findViewById(R.id.shadow_main);
        mainBg = findViewById(R.id.iv_main);
        // A TextView must be selected to run a marquee if its layout sets one; inflateUIContent
        // sets this again along with the new text.
        tvContent.setSelected(true);
        container = findViewById(R.id.container);
        btnClose = findViewById(R.id.btn_close);
        bannerContainer = findViewById(R.id.banner_container);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entry();
            }
        });
        ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });
        initStyle();
        initCustomStyle();
    }

    private void initStyle() {
        tvContent.setTextColor(ColorUtils.getColor(R.color.sscolor_a_5_1, 1));
        // The default background comes from a color resource; inflateTemplateStyle later replaces
        // it with a solid drawable.
        mainBg.setImageResource(R.color.float_theme_bg);
        mainShadow.setmCornerRadius(DensityUtil.dip2px(getContext(), 6f));
    }

    @Override
    protected FrameLayout.LayoutParams getCustomParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // An xAxis of -1 centers the banner horizontally; any other value leaves FrameLayout's
        // default gravity.
        if (xAxis == -1) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
        return layoutParams;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ad_float_banner;
    }

    /**
     * Values are parsed in order inside one try block, so the first bad color string leaves itself
     * and every later value at its default. The shadow flag is read before the arrow color, so a
     * bad arrow color still keeps the shadow setting.
     */
    @Override
    protected void inflateTemplateStyle(UIContent.TemplateStyle templateStyle) {
        int bgColor = CPResourceUtil.getColor(getContext(), R.color.float_theme_bg);
        int titleColor = ColorUtils.getColor(R.color.sscolor_a_5_1, 1);
        boolean isShowShadow = true;
        int arrowColor = 0;
        try {
            if (!TextUtils.isEmpty(templateStyle.getFloatWinBgColor()))
                bgColor = Color.parseColor(templateStyle.getFloatWinBgColor());
            if (!TextUtils.isEmpty(templateStyle.getTitleTextColor()))
                titleColor = Color.parseColor(templateStyle.getTitleTextColor());
            isShowShadow = !TextUtils.equals("0", templateStyle.getShowFloatWinShadow());
            if (!TextUtils.isEmpty(templateStyle.getArrowColor())) {
                arrowColor = Color.parseColor(templateStyle.getArrowColor());
            }
        } catch (Exception e) {
            Log.d("slamb", "inflateTemplateStyle: " + e.toString());
        }
        tvContent.setTextColor(titleColor);
        mainShadow.setmCornerRadius(DensityUtil.dip2px(getContext(), 6));
        if (!isShowShadow) {
            mainShadow.setmShadowColor(CPResourceUtil.getColor(getContext(), R.color.transparent_all));
        }
        mainBg.setImageDrawable(DrawableUtil.getRectDrawable(bgColor, 0));
        if (!TextUtils.isEmpty(templateStyle.getFloatWinBgPic())) {
            // The placeholder is the same solid color, so the background does not go blank while
            // the picture loads.
            Glide.with(getContext()).load(templateStyle.getFloatWinBgPic()).apply(new RequestOptions().placeholder(DrawableUtil.getRectDrawable(bgColor, 0))).into(mainBg);
        }
        if (arrowColor != 0) {
            ivExpand.setColorFilter(arrowColor);
        }
    }

    @Override
    protected void inflateUIContent(UIContent uiContent) {
        tvContent.setText(uiContent.getTitle());
        tvContent.setSelected(true);
        tvContent.setFocusable(true);
        link = UIContentUtils.getLink(uiContent);
        // Waits for a layout pass in which the banner container has both width and height, then
        // removes itself and pins the background image to that size.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                originWidth = bannerContainer.getWidth();
                originHeight = bannerContainer.getHeight();
                if (0 != originWidth && 0 != originHeight) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    resetMainBg(originHeight, originWidth);
                }

            }
        });
    }

    private void resetMainBg(int originHeight, int originWidth) {
        View bg = mainBg;
        ViewGroup.LayoutParams params = bg.getLayoutParams();
        params.height = originHeight;
        params.width = originWidth;
        mainBg.setLayoutParams(params);
    }
}
