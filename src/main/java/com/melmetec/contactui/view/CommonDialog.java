/*
 * Frames a non-cancelable dialog from one inflated layout: a title header, a content container,
 * and positive and negative buttons with dividers. Every constructor runs doInit, which inflates
 * that frame and installs it through the superclass. After that, callers place content through
 * setContent, setItems, setMessage or setTextMessage, each of which replaces whatever is in the
 * container. The inherited setContentView overloads are overridden so they no longer install
 * views. On tablets, onCreate narrows the window to 360dp when that is smaller than the screen.
 */
package com.melmetec.contactui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.view.MaxListView;
import com.melmetec.contactui.R;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.log.PLog;
import com.melmetec.ui.view.commdialog.DialogTitleView;

/**
 * Generic Dialog
 */
public class CommonDialog extends android.app.Dialog {

    private static final int DEFAULT_KEY = -1;

    /**
     * Fallback action for the buttons and the close icon when no listener was supplied: it simply
     * dismisses.
     */
    protected DialogInterface.OnClickListener dismissClick = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    public DialogInterface.OnClickListener listener;

    /**
     * Consumes only the first back key event (repeat count 0) and lets every other key through. It
     * takes effect only once attached as the dialog's key listener.
     */
    public DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * Saved in doInit and used later for the tablet check and for unit conversions.
     */
    private Context context;

    protected DialogTitleView headerVw;
    protected FrameLayout container;
    protected View barDivider;
    protected View buttonDivider;
    protected View content;
    protected Button positiveBt;
    protected Button negativeBt;
    /**
     * Screen dimensions are read once at construction. The height caps message text heights.
     */
    private float screenHeight;
    private float screenWidth;

    /**
     * Field initializers run after the superclass constructor returns, so getContext is already
     * valid here. The pixel dimension is truncated to an int.
     */
    private final int contentPadding = (int) getContext().getResources().getDimension(R.dimen.global_dialog_padding);

    public CommonDialog(Context context) {
        this(context, R.style.dialog_common);
    }

    /**
     * requestWindowFeature must run before the content is installed, so the order here matters.
     */
    private void doInit(Context context) {

        this.context = context;
        screenHeight = ContactUtil.getScreenHeight(context);
        screenWidth = ContactUtil.getScreenWidth(context);
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        content = LayoutInflater.from(context).inflate(R.layout.contactui_dialog_common, null);
        headerVw = (DialogTitleView) content.findViewById(R.id.dialog_header);
        container = (FrameLayout) content.findViewById(R.id.content_container);
        barDivider = (View) content.findViewById(R.id.button_bar_divider);
        buttonDivider = (View) content.findViewById(R.id.button_divder);

        positiveBt = (Button) content.findViewById(R.id.positive_bt);
        negativeBt = (Button) content.findViewById(R.id.negative_bt);

        // Goes to super, because this class's own setContentView(View) only logs and discards the
        // view.
        super.setContentView(content);
    }

    protected void init(Context context) {
        doInit(context);
    }

    /**
     * Dismisses even though the dialog is non-cancelable, so the back key always closes it.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // 360dp is converted to pixels and applied only if narrower than the screen. For example,
        // at density 2 that is 720px, so a 1600px-wide screen gets a 720px window. Phones keep the
        // theme's width.
        if (ContactUtil.isTablet(context)) {
            int screenW = 360;
            screenW = (int) ContactUtil.dpToPixel(context, screenW);
            if (screenW < ContactUtil.getScreenWidth(this.context)) {
                WindowManager.LayoutParams p = getWindow().getAttributes();
                p.width = screenW;
                getWindow().setAttributes(p);
            }
        }
    }

    public void setCloseButton() {

        headerVw.titleClose.setVisibility(View.VISIBLE);
        headerVw.titleClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }

    public void setContent(View view) {

        setContent(view, contentPadding);
    }

    /**
     * Only empties the container; the layout id is never inflated.
     */
    @Override
    public void setContentView(int layoutResID) {

        container.removeAllViews();
    }

    /**
     * A MaxHeight above -1 caps the list height, and -1 leaves it uncapped. The list is added with
     * zero container padding.
     */
    public void setItems(BaseAdapter adapter, AdapterView.OnItemClickListener listener, final int MaxHeight) {

        MaxListView listView = new MaxListView(content.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(params);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        if (MaxHeight > -1) {
            listView.setListViewHeight(MaxHeight);
        }
        listView.setOnItemClickListener(listener);
        setContent(listView, 0);
    }

    public void setMessage(int text_id) {

        setMessage(getContext().getResources().getString(text_id));
    }

    public void setNegativeButton(int text_id, OnClickListener listener) {

        setNegativeButton(getContext().getString(text_id), listener);
    }

    public void setPositiveBtColor(int color) {

        positiveBt.setTextColor(color);
    }

    public void setPositiveButton(int text_id, OnClickListener listener) {

        setPositiveButton(getContext().getString(text_id), listener);
    }

    public void setSubTitle(int resId) {

        setSubTitle(getContext().getResources().getString(resId));
    }

    public void setSubTitleFontColor(int color) {

        headerVw.subTitleTv.setTextColor(color);
    }

    public void setSubTitleSize(int size) {

        headerVw.subTitleTv.setTextSize(size);
    }

    /**
     * Shows the message as plain text, while setMessage(String) parses HTML. Height is capped at
     * screenHeight minus 250 pixels, so a 1920px screen gives 1670.
     */
    public void setTextMessage(String message) {

        ScrollView container = new ScrollView(getContext());
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParams);
        TextView textView = new TextView(getContext(), null, R.style.dialog_pinterest_text);
        containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(containerParams);
        textView.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        // Adjust maximum height of content
        textView.setMaxHeight((int) (screenHeight - 250));
        // Add line spacing
        textView.setLineSpacing(0F, 1.3F);
        textView.setText(message);
        int color = ContextCompat.getColor(getContext(), R.color.black);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(textView, params);
        setContent(container, 0);
    }

    @Override
    public void setTitle(int text_id) {

        setTitle(getContext().getResources().getString(text_id));
    }

    public void setTitleDivder(int visi) {

        headerVw.titleDivider.setVisibility(visi);
    }

    public void setTitleFontColor(int color) {

        headerVw.titleTv.setTextColor(color);
    }

    /**
     * Forces the header visible even if an empty title hid it earlier, and hides the title
     * divider.
     */
    public void setTitleIcon(int drawableId) {

        headerVw.setVisibility(View.VISIBLE);
        headerVw.titleDivider.setVisibility(View.GONE);

        headerVw.titleIcon.setBackgroundResource(drawableId);
        headerVw.titleIcon.setVisibility(View.VISIBLE);

        headerVw.titleLayout.setPadding(0, (int) ContactUtil.pixelsToDp(context, 20), 0, (int) ContactUtil.pixelsToDp(
                context, 0));
    }

    public void setTitleSize(int size) {

        headerVw.titleTv.setTextSize(size);
    }

    /**
     * doInit runs after super, so the theme is already applied when the frame layout is inflated.
     */
    public CommonDialog(Context context, int theme) {

        super(context, theme);
        doInit(context);
    }

    /**
     * Replaces anything already in the container and uses equal padding on all four sides.
     */
    public void setContent(View view, int padding) {

        container.removeAllViews();
        container.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(view, containerParams);
    }

    /**
     * The view is discarded: this forwards to the three-argument override, which only logs.
     */
    @Override
    public void setContentView(View view) {

        setContentView(null, null);
    }

    /**
     * Height is capped at screenHeight minus 200 pixels, for example 1720 on a 1920px screen. The
     * ScrollView lets longer text scroll.
     */
    public void setMessage(Spanned message) {

        ScrollView container = new ScrollView(getContext());
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParams);
        TextView textView = new TextView(getContext(), null, R.style.dialog_pinterest_text);
        // Adjust maximum height of content
        textView.setMaxHeight((int) (screenHeight - 200));
        containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(containerParams);
        textView.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        // Add line spacing
        textView.setLineSpacing(0F, 1.3F);
        textView.setText(message);
        int color = ContextCompat.getColor(getContext(), R.color.black);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(textView, params);
        setContent(container, 0);
    }

    /**
     * Null or empty text hides this button and the middle divider. Otherwise the listener, or the
     * default dismiss, is invoked with which = 0. Since the positive button also passes 0, a
     * shared listener cannot tell the buttons apart by which. The middle divider appears only when
     * the other button is already visible, so it shows correctly whichever setter runs second. The
     * bar divider stays visible while either button is visible.
     */
    public void setNegativeButton(String text, final OnClickListener listener) {

        if (!TextUtils.isEmpty(text)) {
            negativeBt.setText(text);

            negativeBt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onClick(CommonDialog.this, 0);
                    } else {
                        dismissClick.onClick(CommonDialog.this, 0);
                    }
                }
            });
            negativeBt.setVisibility(View.VISIBLE);
            if (positiveBt.getVisibility() == View.VISIBLE) {
                buttonDivider.setVisibility(View.VISIBLE);
            }
        } else {
            negativeBt.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }
        if (positiveBt.getVisibility() == View.VISIBLE || negativeBt.getVisibility() == View.VISIBLE) {
            barDivider.setVisibility(View.VISIBLE);
        } else {
            barDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors setNegativeButton. For example, positive "OK" with negative "" leaves the bar
     * divider visible and the middle divider hidden.
     */
    public void setPositiveButton(String text, final OnClickListener listener) {

        if (!TextUtils.isEmpty(text)) {
            positiveBt.setText(text);

            positiveBt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onClick(CommonDialog.this, 0);
                    } else {
                        dismissClick.onClick(CommonDialog.this, 0);
                    }
                }
            });
            positiveBt.setVisibility(View.VISIBLE);
            if (negativeBt.getVisibility() == View.VISIBLE) {
                buttonDivider.setVisibility(View.VISIBLE);
            }
        } else {
            positiveBt.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }
        if (positiveBt.getVisibility() == View.VISIBLE || negativeBt.getVisibility() == View.VISIBLE) {
            barDivider.setVisibility(View.VISIBLE);
        } else {
            barDivider.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null subtitle hides only the subtitle line.
     */
    public void setSubTitle(CharSequence title) {

        if (title != null && title.length() > 0) {
            headerVw.subTitleTv.setText(title);
            headerVw.subTitleTv.setVisibility(View.VISIBLE);
        } else {
            headerVw.subTitleTv.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null title hides the whole header, including the subtitle and close icon, until
     * a later title or setTitleIcon shows it again.
     */
    @Override
    public void setTitle(CharSequence title) {

        if (title != null && title.length() > 0) {
            headerVw.titleTv.setText(title);
            headerVw.setVisibility(View.VISIBLE);
        } else {
            headerVw.setVisibility(View.GONE);
        }
    }

    /**
     * A null listener falls back to plain dismissal.
     */
    public void setCloseButton(final OnClickListener listener) {

        headerVw.titleClose.setVisibility(View.VISIBLE);
        headerVw.titleClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onClick(CommonDialog.this, 0);
                } else {
                    dismissClick.onClick(CommonDialog.this, 0);
                }
            }
        });
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {

        PLog.e("Dialog: User setContent (View view) instead!");
    }

    /**
     * Tags in the string are interpreted as HTML before display.
     */
    public void setMessage(String message) {

        Spanned reStr = Html.fromHtml(message);
        setMessage(reStr);
    }

    /**
     * doInit calls setCancelable(false) after super, which overrides the flag passed in here. The
     * cancel listener stays registered.
     */
    protected CommonDialog(Context context, boolean flag, OnCancelListener cancelListener) {

        super(context, flag, cancelListener);
        doInit(context);
    }
}
