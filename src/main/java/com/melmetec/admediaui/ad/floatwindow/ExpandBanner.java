/*
 * A floating banner that shows a one-line title and, when its arrow is tapped, grows downward to
 * reveal the full message. inflateUIContent puts the long text into a second TextView used only
 * for measuring, and a global-layout listener records that view's height and the collapsed
 * container height. expand() and collapse() then animate the container and the background image
 * between those two heights over 300 ms. The expand flag picks the direction on each tap. Both
 * heights are 0 until the first layout pass, so a toggle before then animates between zeros.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmetec.admediaui.R;
import com.melmetec.admediaui.utils.UIContentUtils;
import com.melmetec.baseui.util.ColorUtils;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DrawableUtil;
import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.ui.base.ShadowLayout;

// 点击竖向展开的横幅
public class ExpandBanner extends BaseAdView {
    ImageView mainBg;
    ImageView arrowBg;
    ShadowLayout mainShadow;
    ImageView ivArrow;
    ImageView ivExpand;
    ImageView btnClose;
    TextView tvContent;
    TextView tvContentShadow;
    View container;
    FrameLayout flArrow;


    /**
     * True from expand() until collapse(); both tap handlers read it to choose the next direction.
     */
    boolean expand = false;
    /**
     * The title shown in the collapsed single-line state; longContent replaces it while the banner
     * is expanded.
     */
    private String shortContent;
    private String longContent;

    public ExpandBanner(Context context, UIContent content, DynamicAdFrameLayout dynamicAdFrameLayout) {
        super(context, content, dynamicAdFrameLayout);
    }

    /**
     * The collapsed container height and the measured height of the full-message text, both set by
     * the layout listener in inflateUIContent.
     */
    private int originHeight;
    private int longHeight;


    /**
     * Shrinks the container from longHeight to originHeight, and the background from longHeight
     * plus 30dp to originHeight. The one-line title only comes back when the container animation
     * ends, so the long message stays visible while the banner shrinks.
     */
    private void collapse() {
        expand = false;
        // 向上收缩
        ObjectAnimator objectAnimator = ObjectAnimator.
                ofInt(new ViewWrapper(container), "height", longHeight, originHeight).setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvContent.setMaxLines(1);
                tvContent.setText(shortContent);
                flArrow.setVisibility(GONE);
                ivExpand.setVisibility(VISIBLE);
                // Sets 8dp vertical padding; initStyle starts with 7dp, so after the first toggle
                // the padding is 8dp in both states.
                container.setPadding(0, DensityUtil.dip2px(getContext(), 8.0f), 0, DensityUtil.dip2px(getContext(), 8.0f));
            }
        });
        objectAnimator.start();
        // 向上收缩
        ObjectAnimator objectAnimatorBg = ObjectAnimator.
                ofInt(new ViewWrapper(mainBg), "height", longHeight + DensityUtil.dip2px(getContext(), 30), originHeight).setDuration(300);
        // The background is 30dp taller than the text when expanded: at density 2, a 200px message
        // gives a 260px background.
        objectAnimatorBg.start();
    }

    /**
     * Reverses collapse(). The full message, with unlimited lines, goes in when the animation
     * starts, so the growing container uncovers text that is already laid out.
     */
    private void expand() {
        expand = true;
        // 向下扩展
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofInt(new ViewWrapper(container), "height", originHeight, longHeight).setDuration(300);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvContent.setMaxLines(Integer.MAX_VALUE);
                tvContent.setText(longContent);
                flArrow.setVisibility(VISIBLE);
                ivExpand.setVisibility(GONE);
                container.setPadding(0, DensityUtil.dip2px(getContext(), 8.0f), 0, DensityUtil.dip2px(getContext(), 8.0f));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        objectAnimator.start();
        // 向下扩展
        ObjectAnimator objectAnimatorBg = ObjectAnimator.
                ofInt(new ViewWrapper(mainBg), "height", originHeight, longHeight + DensityUtil.dip2px(getContext(), 30)).setDuration(300);
        objectAnimatorBg.start();
    }

    @Override
    protected void init() {
        // Inflates into this view itself, so the lookups below search this view's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.ad_expand_banner, this);
        mainBg = findViewById(R.id.iv_main);
        arrowBg = findViewById(R.id.arrow_bg);
        mainShadow = findViewById(R.id.shadow_main);
        container = findViewById(R.id.container);
        ivArrow = findViewById(R.id.iv_arrow);
        flArrow = findViewById(R.id.fl_arrow);
        ivExpand = findViewById(R.id.iv_expand);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        tvContent = findViewById(R.id.tv_expand);
        tvContentShadow = findViewById(R.id.tv_expand_shadow);
        // Uses whatever shortContent holds at this point; inflateUIContent sets the text again
        // when the content arrives.
        tvContent.setText(shortContent);
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entry();
            }
        });

        flArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the inherited auto action and then toggles based on the expand flag; the
                // expand-icon handler below does the same.
                stopAutoAction();
                if (expand) {
                    collapse();
                } else {
                    expand();
                }

            }
        });
        ivExpand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAutoAction();
                if (expand) {
                    collapse();
                } else {
                    expand();
                }

            }
        });

        // The defaults from initStyle are applied before the inherited initCustomStyle call.
        initStyle();
        initCustomStyle();


    }

    private void initStyle() {
        tvContent.setTextColor(ColorUtils.getColor(R.color.sscolor_a_5_1, 1));
        arrowBg.setBackgroundColor(ColorUtils.getColor(R.color.sscolor_a_5_1, 1));
        // The arrow strip uses the text color at 3% opacity, giving only a faint tint.
        arrowBg.setAlpha(0.03f);

        mainBg.setBackground(DrawableUtil.getRectDrawable(ColorUtils.getColor(R.color.float_theme_bg, 1), 0));
        mainShadow.setmCornerRadius(DensityUtil.dip2px(getContext(), 6f));
        container.setPadding(0, DensityUtil.dip2px(getContext(), 7), 0, DensityUtil.dip2px(getContext(), 7));
        // Transparent fill, rounded by 6dp in the last two corner arguments.
        flArrow.setBackground(DrawableUtil.getRectDrawable(ColorUtils.getColor(R.color.transparent_all, 0), 0, 0, DensityUtil.dip2px(getContext(), 6f),
                DensityUtil.dip2px(getContext(), 6f)));
        // The arrow strip stays hidden until expand() shows it.
        flArrow.setVisibility(GONE);
    }

    /**
     * Lays template colors over the defaults. Each value is parsed in turn inside one try block,
     * and Color.parseColor throws on a bad string. So the first bad value leaves itself and every
     * later value at its default; for example, a bad background color also keeps the default text
     * color, arrow color and shadow.
     */
    @Override
    protected void inflateTemplateStyle(UIContent.TemplateStyle templateStyle) {
        int mainBgColor = CPResourceUtil.getColor(getContext(), R.color.float_theme_bg);
        int txtColor = ColorUtils.getColor(R.color.sscolor_a_5_1, 0.9f);
        // 0 means no arrow tint; a parsed fully transparent black also equals 0 and is skipped in
        // the same way.
        int arrowColor = 0;
        boolean isShowShadow = true;
        try {
            if (!TextUtils.isEmpty(templateStyle.getFloatWinBgColor()))
                mainBgColor = Color.parseColor(templateStyle.getFloatWinBgColor());
            if (!TextUtils.isEmpty(templateStyle.getTitleTextColor()))
                txtColor = Color.parseColor(templateStyle.getTitleTextColor());
            if (!TextUtils.isEmpty(templateStyle.getArrowColor())) {
                arrowColor = Color.parseColor(templateStyle.getArrowColor());
            }
            // The shadow stays on unless the flag is exactly "0"; null or any other value keeps
            // it.
            isShowShadow = !TextUtils.equals(templateStyle.getShowFloatWinShadow(), "0");
        } catch (Exception e) {
            Log.d("slamb", "inflateTemplateStyle: " + e.toString());
        }
        tvContent.setTextColor(txtColor);
        arrowBg.setBackgroundColor(txtColor);
        // The solid color is set first; a background picture, if one is given, then loads over it
        // through Glide.
        mainBg.setImageDrawable(DrawableUtil.getRectDrawable(mainBgColor, 0));

        if (!TextUtils.isEmpty(templateStyle.getFloatWinBgPic())) {
            Glide.with(getContext()).load(templateStyle.getFloatWinBgPic()).into(mainBg);
        }
        if (arrowColor != 0) {
            ivArrow.setColorFilter(arrowColor);
            ivExpand.setColorFilter(arrowColor);
        }
        if (!isShowShadow) {
            mainShadow.setmShadowColor(CPResourceUtil.getColor(getContext(), R.color.transparent_all));
        }
    }

    @Override
    protected void inflateUIContent(UIContent uiContent) {
        // The title becomes the collapsed text and the message becomes the expanded text.
        shortContent = uiContent.getTitle();
        longContent = uiContent.getMessage();
        tvContent.setText(shortContent);
        // The shadow TextView holds the full message only so it can be measured; its height
        // becomes longHeight.
        tvContentShadow.setText(longContent);
        // Reads both heights on every layout pass until the container height is nonzero, then
        // removes itself. Without the removal, later layouts, including those during the expand
        // animation, would overwrite the collapsed height.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                longHeight = tvContentShadow.getHeight();
                originHeight = container.getHeight();

                if (0 != originHeight) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Pins the background to the collapsed height so it matches the container from
                    // the start.
                    resetMainBg(originHeight);
                    // INVISIBLE, not GONE, hides the measuring view but keeps its space in the
                    // layout.
                    tvContentShadow.setVisibility(View.INVISIBLE);
                }

            }
        });
        link = UIContentUtils.getLink(uiContent);
        // Requests a layout pass so the listener fires once the new text has been measured.
        tvContentShadow.requestLayout();
    }

    @Override
    protected FrameLayout.LayoutParams getCustomParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        return layoutParams;
    }


    private void resetMainBg(int originHeight) {
        View bg = mainBg;
        ViewGroup.LayoutParams params = bg.getLayoutParams();
        params.height = originHeight;
        mainBg.setLayoutParams(params);
    }
}
