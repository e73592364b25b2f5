/*
 * Full-screen activity that shows the text intent extra, formatted by
 * EaseTextUtils.getChatItemText, and closes on a tap. onCreate sets the window features and
 * inflates the layout, then binds the views before showText and setListeners use them. A touch
 * listener on the text records whether the last gesture stayed within the touch slop, and onClick
 * reads that flag so that scrolling the text does not close the screen.
 */
package com.melmetec.chatui.ui.chat;

import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.chatui.R;
import com.melmetec.chatui.util.EaseTextUtils;
import com.melmetec.tchat.business.define.Base;

public class TextPreviewUI extends TchatBaseActivity implements View.OnClickListener {

    private TextView contentView;
    private RelativeLayout layoutView;
    /**
     * Starts true so a click before any recorded touch still counts as a tap.
     */
    private boolean contentTapped = true;

    private void bindViews() {
        contentView = (TextView) findViewById(R.id.content);
        layoutView = (RelativeLayout) findViewById(R.id.layout);
    }

    private void showText() {
        CharSequence text = getIntent().getCharSequenceExtra("text");
        // A missing or empty extra leaves the text view with its layout-defined visibility and no
        // content set.
        if (!TextUtils.isEmpty(text)) {
            contentView.setVisibility(View.VISIBLE);
            Spannable span = EaseTextUtils.getChatItemText(Base.getContext(),
                    text, contentView, 28);
            contentView.setText(span, TextView.BufferType.SPANNABLE);

        }
    }

    private void setListeners() {
        contentView.setOnClickListener(this);
        layoutView.setOnClickListener(this);
        // Records the vertical position of down and up so a scroll, where the two differ by more than
        // the touch slop, does not count as a tap.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            private float downY;
            private float upY;
            @Override
            public boolean onTouch(View view, MotionEvent mv) {
                switch (mv.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = mv.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upY = mv.getY();
                        contentTapped = Math.abs(upY - downY)
                                <= ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                        break;
                }
                // Returning false lets the text view go on handling the event, so its click still
                // fires after ACTION_UP has set the flag.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Taps on the background layout always close; taps on the text close only when the last
        // gesture was not a scroll.
        if ((view.getId() == R.id.content && contentTapped) || view.getId() == R.id.layout) {
           finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textpreview_layout);
        setFullScreen();
        bindViews();
        showText();
        setListeners();
    }

    private void setFullScreen() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }
}
