/*
 * A menu cell that inflates a layout holding an image and a text label into itself. The setters
 * then change the image background and the label of that cell.
 */
package com.melmetec.chatui.menu.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.chatui.R;

public class ChatMenuItem extends LinearLayout {
    private ImageView imageView;
    private TextView textView;
    
    public ChatMenuItem(Context context) {
        super(context);
        initView(context, null);
    }

    public ChatMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ChatMenuItem(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        // Passing this as the parent attaches the inflated children to this LinearLayout, which is
        // why the findViewById calls on this can find them.
        LayoutInflater.from(context).inflate(R.layout.ss_ease_chat_menu_item, this);
        imageView = (ImageView) findViewById(R.id.image);
        textView = (TextView) findViewById(R.id.text);
        ViewGroup imageBg = (ViewGroup) findViewById(R.id.image_bg);
    }
    
    
    public void setImage(int resid){
        // The image is applied as the view's background, so the drawable is stretched to the
        // ImageView's bounds.
        imageView.setBackgroundResource(resid);
    }
    
    public void setText(int resid){
        textView.setText(resid);
    }
    
    public void setText(String text){
        textView.setText(text);
    }
    
    
}
