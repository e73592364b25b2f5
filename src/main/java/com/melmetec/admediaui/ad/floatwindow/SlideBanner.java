/*
 * Floating ad banner, pinned to the right edge of its parent, whose text panel slides shut to a
 * narrow strip and slides open again. init inflates the layout and wires the clicks: close hides,
 * the panel body opens the entry, and the arrow toggles. It then applies default colors.
 * inflateTemplateStyle can override colors, corner radius, background picture and shadow, and
 * inflateUIContent fills the texts and measures the panel after layout. collapse and expand read
 * those measured widths to size their 300 ms animations, and the expand and moving flags stop the
 * two from overlapping or repeating.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.admediaui.R;
import com.melmetec.admediaui.utils.UIContentUtils;
import com.melmetec.baseui.util.ColorUtils;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DrawableUtil;
import com.melmetec.baseui.util.RoundedCornersTransform;
import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.ui.base.ShadowLayout;

public class SlideBanner extends BaseAdView {

    RelativeLayout mainContainer;
    View container;
    ImageView ivArrow;
    ImageView btnClose;
    ImageView mainBg;
    ShadowLayout mainShadow;
    TextView tvContent;
    TextView tvDesc;

    /**
     * True while the panel is open or opening; collapse and expand flip it at their start, before
     * their animations finish.
     */
    boolean expand = true;
    /**
     * Set from the start to the end of the content width animation; while it is set, both collapse
     * and expand return early, so arrow taps during the 300 ms run are dropped.
     */
    boolean moving = false;
    /**
     * Container size captured by the layout listener in inflateUIContent; it stays 0 until that
     * listener runs, so a collapse before then animates from a width of 0.
     */
    private int originWidth;
    private int originHeight;
    /**
     * Container width plus 30dp; used as the background width and to derive the slide distance.
     */
    private int originBgWidth;
    private String originText;

    public SlideBanner(Context context, UIContent content, DynamicAdFrameLayout parent) {
        super(context, content, parent);
    }

    /**
     * Default look before any template: description hidden until inflateUIContent finds a message,
     * both texts in the theme color with the description at 80% opacity, and a theme-colored
     * background drawable with 50dp corner arguments.
     */
    private void initStyle() {
        tvDesc.setVisibility(GONE);
        tvContent.setTextColor(ColorUtils.getColor(R.color.sscolor_a_5_1, 1));
        tvDesc.setTextColor(ColorUtils.getColor(R.color.sscolor_a_5_1, 1));
        tvDesc.setAlpha(0.8f);
        mainBg.setBackground(DrawableUtil.getRectDrawable(CPResourceUtil.getColor(getContext(), R.color.float_theme_bg), DensityUtil.dip2px(getContext(), 50), 0, 0, DensityUtil.dip2px(getContext(), 50)));
    }

    /**
     * setLayoutParams is called again after editing the params so the view re-lays out at the new
     * size.
     */
    private void resetMainBg(int height, int width) {
        ViewGroup.LayoutParams layoutParams = mainBg.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        mainBg.setLayoutParams(layoutParams);
    }

    @Override
    protected void autoCollapse() {
        collapse();
    }

    /**
     * Shrinks the content container's width to 0 while the shadow layer slides right in parallel,
     * both over 300 ms.
     */
    public void collapse() {

        // 正在移动，或者已经收缩则忽略
        if (moving || !expand)
            return;

        expand = false;
        ObjectAnimator contentCloseAnim = ObjectAnimator.ofInt
                (new ViewWrapper(container), "width", originWidth, 0)
                .setDuration(300);
        // The close button is hidden and disabled as soon as the slide starts, but the text is
        // hidden and the arrow flipped only after the width reaches 0; clearing moving here is
        // what allows the next toggle.
        contentCloseAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tvContent.setVisibility(INVISIBLE);
                moving = false;
                ivArrow.setImageResource(R.drawable.icon_common_leftarrow5);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                moving = true;
                btnClose.setVisibility(INVISIBLE);
                btnClose.setEnabled(false);
            }
        });

        contentCloseAnim.start();

        ViewWrapper viewWrapper = new ViewWrapper(mainBg);
        // The shift is originBgWidth minus 30dp, which equals originWidth: with a 200px container
        // at 3x density, 30dp is 90px, originBgWidth is 290px and the shadow moves 200px right.
        ObjectAnimator bgCloseAnim = ObjectAnimator.ofFloat
                (mainShadow, "translationX", 0, originBgWidth - DensityUtil.dip2px(getContext(), 30))
                .setDuration(300);

        bgCloseAnim.start();
    }

    /**
     * Reverse of collapse: the text shows when the width starts growing back to originWidth, the
     * shadow slides from the collapsed offset back to 0, and the close button returns and the
     * arrow flips only after the growth ends.
     */
    public void expand() {

        // 正在移动，或者已经伸展则忽略
        if (moving || expand)
            return;

        expand = true;
        ObjectAnimator contentOpenAnim = ObjectAnimator.ofInt
                (new ViewWrapper(container), "width", 0, originWidth)
                .setDuration(300);
        contentOpenAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                moving = false;
                ivArrow.setImageResource(R.drawable.icon_common_rightarrow5);
                btnClose.setVisibility(VISIBLE);
                btnClose.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                tvContent.setVisibility(VISIBLE);
                moving = true;
            }
        });
        contentOpenAnim.start();

        ObjectAnimator bgOpenAnim = ObjectAnimator.ofFloat
                (mainShadow, "translationX", originBgWidth - DensityUtil.dip2px(getContext(), 30), 0)
                .setDuration(300);
        bgOpenAnim.start();
    }

    @Override
    protected FrameLayout.LayoutParams getCustomParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams
                .WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        return params;
    }

    @Override
    protected void inflateTemplateStyle(UIContent.TemplateStyle style) {
        // Defaults match initStyle; an arrowColor of 0 means the arrow is left untinted.
        int bgColor = CPResourceUtil.getColor(getContext(), R.color.float_theme_bg);
        int textColor = ColorUtils.getColor(R.color.sscolor_a_5_1, 1);
        int arrowColor = 0;
        int borderRadian = 50;
        boolean showBubbleShadow = true;
        // All fields share one try block, so the first malformed value stops the rest: a
        // non-numeric border radius throws before any color is read, leaving every color at its
        // default and the shadow on, while values parsed before a failure are kept.
        try {
            if (!TextUtils.isEmpty(style.getBorderRadian())) {
                borderRadian = Integer.parseInt(style.getBorderRadian());
            }
            if (!TextUtils.isEmpty(style.getFloatWinBgColor())) {
                bgColor = Color.parseColor(style.getFloatWinBgColor());
            }
            if (!TextUtils.isEmpty(style.getTitleTextColor())) {
                textColor = Color.parseColor(style.getTitleTextColor());
            }
            if (!TextUtils.isEmpty(style.getArrowColor())) {
                arrowColor = Color.parseColor(style.getArrowColor());
            }
            // Only the exact string "0" turns the shadow off; null or any other value keeps it.
            showBubbleShadow = !TextUtils.equals(style.getShowFloatWinShadow(), "0");
        } catch (Exception e) {
            Log.d("slamb", "inflateTemplateStyle: " + e.toString());
        }
        tvContent.setTextColor(textColor);
        tvDesc.setTextColor(textColor);
        mainBg.setBackground(DrawableUtil.getRectDrawable(bgColor, DensityUtil.dip2px(getContext(), borderRadian), 0, 0, DensityUtil.dip2px(getContext(), borderRadian)));
        // The picture is loaded on top of the colored drawable and clipped with the same radius
        // through the rounded-corners transform.
        if (!TextUtils.isEmpty(style.getFloatWinBgPic())) {
            RoundedCornersTransform transform = new RoundedCornersTransform(getContext(),
                    DensityUtil.dip2px(getContext(), borderRadian));
            transform.setNeedCorner(true, false, true, false);
            RequestOptions requestOptions = new RequestOptions().
                    transform(transform);
            Glide.with(getContext()).load(style.getFloatWinBgPic()).apply(requestOptions)
                    .into(mainBg);
        }
        // A parsed fully transparent color also equals 0, so it too leaves the arrow untinted.
        if (arrowColor != 0) {
            ivArrow.setColorFilter(arrowColor);
        }
        // The shadow is hidden by giving it a fully transparent color; the shadow layout itself
        // stays in place.
        if (!showBubbleShadow) {
            mainShadow.setmShadowColor(CPResourceUtil.getColor(getContext(), R.color
                    .transparent_all));
        }
    }

    @Override
    protected void inflateUIContent(UIContent uiContent) {
        tvContent.setText(uiContent.getTitle());
        link = UIContentUtils.getLink(uiContent);
        if (!TextUtils.isEmpty(uiContent.getMessage())) {
            tvDesc.setText(uiContent.getMessage());
            tvDesc.setVisibility(VISIBLE);
        } else {
            tvDesc.setVisibility(GONE);
        }
        // The container's size is known only after layout, so this listener records it and sizes
        // the background to the container height and the width plus 30dp. It removes itself only
        // once it sees a nonzero width; passes that report 0 leave it registered for the next
        // layout.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                originWidth = container.getWidth();
                originHeight = container.getHeight();
                originBgWidth = originWidth + DensityUtil.dip2px(getContext(), 30);
                resetMainBg(originHeight, originBgWidth);
                if (originWidth != 0) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    protected void init() {
        // Attaches the layout as children of this view, so the lookups below find its views.
        LayoutInflater.from(getContext()).inflate(R.layout.ad_slide_banner, this);
        container = findViewById(R.id.container);
        mainShadow = findViewById(R.id.shadow_main);
        mainBg = findViewById(R.id.iv_main);
        ivArrow = findViewById(R.id.iv_arrow);
        btnClose = findViewById(R.id.btn_close);
        mainContainer = findViewById(R.id.main_container);
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                entry();
            }
        });
        tvContent = findViewById(R.id.tv_content);
        tvDesc = findViewById(R.id.tv_desc);

        ivArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual toggle first calls stopAutoAction; taps in the middle of an animation
                // do nothing because collapse and expand return while moving is set.
                stopAutoAction();
                if (expand) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
        setTag("SlideBanner");

        // initStyle dereferences the views found above, so it must run after these lookups.
        initStyle();
        initCustomStyle();
    }
}
