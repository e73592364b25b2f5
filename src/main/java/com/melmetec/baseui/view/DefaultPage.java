/*
 * Placeholder for an empty page. It inflates the default_page layout into itself and keeps its
 * root, image and text views. Callers set the picture, the message and whether the placeholder
 * shows through setters that forward to those views.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.baseui.R;

public class DefaultPage extends LinearLayout {
    private LinearLayout rlDefault;
    private android.widget.ImageView ivDefault;
    private TextView tvDefault;

    public DefaultPage(Context context) {
        this(context, null);
    }

    public DefaultPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout to this LinearLayout, so the returned view
        // is this view and the lookups search the inflated children.
        View contentView = inflater.inflate(R.layout.default_page, this);
        rlDefault = (LinearLayout) contentView.findViewById(R.id.page_root);
        ivDefault = (android.widget.ImageView) contentView
                .findViewById(R.id.iv_page_default);
        tvDefault = (TextView) contentView.findViewById(R.id.tv_page_default);
    }

    /**
     * 设置默认图片资源
     * 
     * @param defaultImgId 图片资源ID
     */
    public void setDefaultImg(int defaultImgId) {
        // Both overloads write to the same ImageView, so the later call replaces the earlier
        // picture.
        ivDefault.setImageResource(defaultImgId);
    }

    /**
     * 设置默认图片
     * 
     * @param defaultDrawable 图片
     */
    public void setDefaultImg(Drawable defaultDrawable) {
        ivDefault.setImageDrawable(defaultDrawable);
    }

    /**
     * 设置默认文字提示
     * 
     * @param textResId 字符串ID
     */
    public void setDefaultText(int textResId) {
        tvDefault.setText(textResId);
    }

    /**
     * 设置默认文字提示
     * 
     * @param defaultText 字符串内容
     */
    public void setDefaultText(String defaultText) {
        tvDefault.setText(defaultText);
    }

    /**
     * 设置空白页是否显示
     * 
     * @param visible true:显示 false:不显示
     */
    public void setPageVisibility(boolean visible) {
        // Only the inflated root is hidden, with GONE so it frees its space; this view keeps its
        // own visibility.
        rlDefault.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
