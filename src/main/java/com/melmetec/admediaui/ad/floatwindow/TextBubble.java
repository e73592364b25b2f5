/*
 * Floating text-bubble ad, anchored to the right edge of its parent, with a close button and a
 * clickable body. init looks up the views, wires the close button to hide and the body to open the
 * entry, then sets the default text color. inflateTemplateStyle can replace the text color and
 * background. inflateUIContent sets the title, picks its text size and stores the link.
 */
package com.melmetec.admediaui.ad.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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

public class TextBubble extends BaseAdView {

    FrameLayout container;
    ImageView btnClose;
    ImageView ivContentBg;
    ImageView ivContentBgColor;
    TextView tvContent;

    public TextBubble(Context context, UIContent content, DynamicAdFrameLayout parent) {
        super(context, content, parent);
    }

    private void initStyle() {
        tvContent.setTextColor(ColorUtils.getColor(R.color.sscolor_a_5_1, 1));
    }

    @Override
    protected FrameLayout.LayoutParams getCustomParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        return params;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ad_text_bubble;
    }

    @Override
    protected void inflateTemplateStyle(UIContent.TemplateStyle style) {
        int textColor = ColorUtils.getColor(R.color.sscolor_a_5_1, 1);
        // A value of 0 means no background color was configured.
        int bgColor = 0;
        // One try block: a malformed text color throws before the background color is read, so
        // bgColor stays 0 and no color background is drawn.
        try {
            if (!TextUtils.isEmpty(style.getTitleTextColor())) {
                textColor = Color.parseColor(style.getTitleTextColor());
            }
            if (!TextUtils.isEmpty(style.getFloatWinBgColor())) {
                bgColor = Color.parseColor(style.getFloatWinBgColor());
            }
        } catch (Exception e) {
            Log.d("slamb", "inflateTemplateStyle: " + e.toString());
        }
        tvContent.setTextColor(textColor);
        // A picture takes priority over a color. Only when there is no picture and the color is
        // nonzero does the color layer replace the picture view, as a drawable with a 26dp radius;
        // with neither, both views keep their layout defaults.
        if (!TextUtils.isEmpty(style.getFloatWinBgPic())) {
            Glide.with(getContext()).load(style.getFloatWinBgPic()).into(ivContentBg);
        } else if (bgColor != 0) {
            ivContentBgColor.setVisibility(VISIBLE);
            ivContentBg.setVisibility(GONE);
            ivContentBgColor.setImageDrawable(DrawableUtil.getRectDrawable(bgColor, DensityUtil
                    .dip2px(getContext(), 26)));
        }
    }

    @Override
    protected void inflateUIContent(UIContent uiContent) {
        tvContent.setText(uiContent.getTitle());
        // Titles shorter than two characters get the larger 15sp size: "A" shows at 15sp and "AB"
        // at 14sp.
        if (uiContent.getTitle().length() < 2) {
            tvContent.setTextSize(15);
        } else {
            tvContent.setTextSize(14);
        }
        link = UIContentUtils.getLink(uiContent);
    }

    @Override
    protected void init() {
        // init does not inflate anything, so these lookups succeed only if the layout is already
        // attached to this view.
        tvContent = findViewById(R.id.tv_content);
        ivContentBg = findViewById(R.id.iv_content_bg);
        ivContentBgColor = findViewById(R.id.iv_content_color_bg);
        btnClose = findViewById(R.id.btn_close);
        container = findViewById(R.id.container);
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
        // The default text color is set before initCustomStyle is called.
        initStyle();
        initCustomStyle();
    }
}
