package com.melmetec.chatui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 聊天背景预览: shows a chat background the way the chat screen draws it, the picture cropped to
 * fill the view from its centre, or a plain colour when no picture is set.
 */
public class ChatBgImageView extends AppCompatImageView {

    public ChatBgImageView(Context context) {
        this(context, null);
    }

    public ChatBgImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super has read the XML attributes, so this overrides any android:scaleType
        // given in the layout.
        setScaleType(ScaleType.CENTER_CROP);
    }
}
