/*
 * Bottom banner ad template with a title, a confirm button and a close button, each set inside a
 * shadow container. init() loads the layout, wires clicks (close to hide(), button to entry()),
 * applies default colours and radii, then lets the base class apply content and optional template
 * styling. inflateUIContent fills the text and link and sizes the button background to the label,
 * and inflateTemplateStyle replaces the defaults with server colours, radii, shadow switches and
 * background pictures. The view is centred horizontally, and its vertical place comes from the
 * base class translation.
 */
package com.melmetec.admediaui.ad.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.ui.base.ShadowLayout;

public class BottomBanner extends BaseAdView {

    ImageView btnBg;

    ImageView btnClose;

    ShadowLayout btnShadow;

    ImageView mainBg;

    RelativeLayout mainContainer;

    ShadowLayout mainShadow;

    TextView tvConfirm;

    TextView tvContent;

    /**
     * The container is kept by the base class and used for adding, removing and advancing to the
     * next ad.
     */
    public BottomBanner(Context context, UIContent content, DynamicAdFrameLayout frameLayout) {
        super(context, content, frameLayout);
    }

    /**
     * Default look when no template style applies; inflateTemplateStyle may override it
     * afterwards.
     */
    private void initStyle() {
        tvContent.setTextColor(ColorUtils.getColor(R.color.sscolor_a_5_1, 1.0f));
        tvConfirm.setTextColor(CPResourceUtil.getColor(getContext(), R.color.sscolor_a_5_6));
        btnShadow.setmCornerRadius(DensityUtil.dip2px(getContext(), 12));
        mainShadow.setmCornerRadius(DensityUtil.dip2px(getContext(), 18));
        mainBg.setImageResource(R.color.float_theme_bg);
        btnBg.setImageResource(R.drawable.bg_popover_yellow1);
    }

    /**
     * Labels shorter than 3 characters get a 50dp background, longer ones 65dp. Example: "Go" (2)
     * gives 50dp, "Open" (4) gives 65dp.
     */
    private void updateButtonBg(String text) {
        ViewGroup.LayoutParams layoutParams = btnBg.getLayoutParams();
        if (text.length() < 3) {
            layoutParams.width = DensityUtil.dip2px(getContext(), 50);
        } else {
            layoutParams.width = DensityUtil.dip2px(getContext(), 65);
        }
        btnBg.setLayoutParams(layoutParams);
    }

    @Override
    protected FrameLayout.LayoutParams getCustomParams() {
        // Only horizontal centring is set here; vertical placement comes from translationY in the
        // base class.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        return layoutParams;
    }

    @Override
    protected void inflateTemplateStyle(UIContent.TemplateStyle templateStyle) {
        // Defaults match initStyle, so any field missing from the template keeps the standard
        // look.
        int btnColor = CPResourceUtil.getColor(getContext(), R.color.float_theme_bg_dark);
        int btnRadian = 12;
        int btnTextColor = CPResourceUtil.getColor(getContext(), R.color.sscolor_a_5_6);
        int mainBackgroundColor = CPResourceUtil.getColor(getContext(), R.color.float_theme_bg);
        int mainRadian = 18;
        int titleColor = ColorUtils.getColor(R.color.sscolor_a_5_1, 1.0f);
        boolean btnShadowSwitch = true;
        boolean shadowSwitch = true;
        // One shared try block: a parse failure keeps the values parsed so far and leaves the
        // later ones, including both shadow switches, at their defaults.
        try {
            if (!TextUtils.isEmpty(templateStyle.getButtonBgColor())) {
                btnColor = Color.parseColor(templateStyle.getButtonBgColor());
            }
            if (!TextUtils.isEmpty(templateStyle.getButtonRadian())) {
                // Radii are read in dp and converted to pixels below. Example: "8" becomes
                // dip2px(8).
                btnRadian = Integer.parseInt(templateStyle.getButtonRadian());
            }
            if (!TextUtils.isEmpty(templateStyle.getButtonTextColor())) {
                btnTextColor = Color.parseColor(templateStyle.getButtonTextColor());
            }
            if (!TextUtils.isEmpty(templateStyle.getFloatWinBgColor())) {
                mainBackgroundColor = Color.parseColor(templateStyle.getFloatWinBgColor());
            }
            if (!TextUtils.isEmpty(templateStyle.getBorderRadian())) {
                mainRadian = Integer.parseInt(templateStyle.getBorderRadian());
            }
            if (!TextUtils.isEmpty(templateStyle.getTitleTextColor())) {
                titleColor = Color.parseColor(templateStyle.getTitleTextColor());
            }
            // Shadows stay on unless the template sends exactly "0".
            btnShadowSwitch = !TextUtils.equals(templateStyle.getShowButtonShadow(), "0");
            shadowSwitch = !TextUtils.equals(templateStyle.getShowFloatWinShadow(), "0");
        } catch (Exception e) {
            Log.d("slamb", "inflateTemplateStyle: " + e.toString());
        }
        tvContent.setTextColor(titleColor);
        tvConfirm.setTextColor(btnTextColor);
        if (!btnShadowSwitch) {
            // The shadow is hidden by making its colour transparent; this method never turns it
            // back on.
            btnShadow.setmShadowColor(CPResourceUtil.getColor(getContext(), R.color.transparent_all));
        }
        if (!shadowSwitch) {
            mainShadow.setmShadowColor(CPResourceUtil.getColor(getContext(), R.color.transparent_all));
        }
        btnShadow.setmCornerRadius(DensityUtil.dip2px(getContext(), btnRadian));
        mainShadow.setmCornerRadius(DensityUtil.dip2px(getContext(), mainRadian));
        if (!TextUtils.isEmpty(templateStyle.getButtonBgPic())) {
            // The solid colour rectangle serves as the placeholder while the picture loads.
            Glide.with(getContext()).load(templateStyle.getButtonBgPic())
                 .apply(new RequestOptions().placeholder(DrawableUtil.getRectDrawable(btnColor, 0.0f)))
                 .into(btnBg);
        } else {
            btnBg.setImageDrawable(DrawableUtil.getRectDrawable(btnColor, 0.0f));
        }
        if (!TextUtils.isEmpty(templateStyle.getFloatWinBgPic())) {
            Glide.with(getContext()).load(templateStyle.getFloatWinBgPic())
                 .apply(new RequestOptions().placeholder(DrawableUtil.getRectDrawable(mainBackgroundColor, 0.0f)))
                 .into(mainBg);
        } else {
            mainBg.setImageDrawable(DrawableUtil.getRectDrawable(mainBackgroundColor, 0.0f));
        }
    }

    @Override
    protected void inflateUIContent(UIContent uiContent) {
        link = UIContentUtils.getLink(uiContent);
        // link feeds the base entry(); the button text also decides the background width.
        tvContent.setText(uiContent.getTitle());
        tvConfirm.setText(uiContent.getButton());
        updateButtonBg(uiContent.getButton());
    }

    @Override
    protected void init() {
        // The layout is inflated here, not in the base constructor, because getImplLayoutId is
        // left at -1.
        LayoutInflater.from(getContext()).inflate(R.layout.ad_bottom_banner, this);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.tv_confirm);
        btnShadow = findViewById(R.id.shadow_confirm);
        mainShadow = findViewById(R.id.shadow_main);
        mainContainer = findViewById(R.id.main_container);
        btnBg = findViewById(R.id.iv_confirm);
        mainBg = findViewById(R.id.iv_main);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the no-argument hide, so it counts as a user close in the reports.
                hide();
            }
        });
        btnShadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                entry();
            }
        });
        // Order matters: defaults first, then content and template values from initCustomStyle
        // replace them.
        initStyle();
        initCustomStyle();
    }
}
