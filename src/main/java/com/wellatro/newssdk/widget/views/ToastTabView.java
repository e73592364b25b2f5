/*
 * A themed strip that shows a short text message and then fades it away. showText sets the text,
 * makes the view visible, cancels any running animation and plays a fade-in followed by a delayed
 * fade-out. The text background follows the theme: init registers the view with ThemeManager and
 * applies the current theme at once, and onThemeChanged reapplies it on each later change.
 */
package com.wellatro.newssdk.widget.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.newssdk.R;
import com.wellatro.newssdk.theme.ThemeChangeListener;
import com.wellatro.newssdk.theme.ThemeManager;
import com.wellatro.newssdk.utils.ResourceHolder;
import com.wellatro.newssdk.utils.ScreenUtils;

public class ToastTabView extends LinearLayout implements ThemeChangeListener {
    private TextView toastText;
    /**
     * This is 44dp converted to pixels once, when the class loads, and is used as the slide
     * distance.
     */
    private static final int toastHeight = ScreenUtils.dpToPx(44.0F);

    ObjectAnimator fadeInAnimator;
    ObjectAnimator fadeOutAnimator;
    ObjectAnimator slideInAnimator;
    ObjectAnimator slideOutAnimator;

    AnimatorSet animatorSet;

    public ToastTabView(Context context) {
        this(context, null);
    }

    public ToastTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToastTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ydsdk_refresh_tab_view, this, true);
        toastText = (TextView) view.findViewById(R.id.toastTxt);
        ThemeManager.registerThemeChange(this);
        onThemeChanged(ThemeManager.getTheme());
    }

    private ObjectAnimator createFadeIn(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1f);
        animator.setDuration(500);
        return animator;
    }

    private ObjectAnimator createSlideIn(View view) {
        // A duration of 0 makes this an instant jump from above into place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -toastHeight, 0f);
        animator.setDuration(0);
        return animator;
    }

    private ObjectAnimator createFadeOut(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setStartDelay(500);
        animator.setDuration(500);
        return animator;
    }

    private ObjectAnimator createSlideOut(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -toastHeight);
        animator.setStartDelay(500);
        animator.setDuration(500);
        return animator;
    }

    /**
     * The string is resolved through ResourceHolder rather than this view's own context.
     */
    public void showTextResource(int resourceId) {
        String text = ResourceHolder.getInstance().getString(resourceId);
        showText(text);
    }

    public void showText(String text) {
        toastText.setText(text);
        setVisibility(VISIBLE);

        // Cancelling first means a second call during a running animation restarts the timing,
        // instead of two sets driving alpha at once.
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        fadeInAnimator = createFadeIn(this);
        fadeOutAnimator = createFadeOut(this);
        slideInAnimator = createSlideIn(this);
        slideOutAnimator = createSlideOut(this);

        animatorSet = new AnimatorSet();
        // The fade-out starts after the fade-in ends and then waits its own 500 ms delay. The
        // timeline is 0–500 ms fading in, 500–1000 ms fully shown and 1000–1500 ms fading out. The
        // view stays VISIBLE with an alpha of 0 afterwards.
        animatorSet.play(fadeInAnimator).before(fadeOutAnimator);

        animatorSet.start();
    }

    @Override
    public void onThemeChanged(int theme) {
        TypedArray array = null;
        try {
            // The theme int is used as the id of a typed-array resource. A bad id throws here,
            // leaving array null, so the previous background is kept.
            array = getContext().getResources().obtainTypedArray(theme);
        } catch (Exception e) {
            // theme may set to a wrong value
        }
        if (array == null) {
            return;
        }
        int bg = array.getColor(R.styleable.NewsSDKTheme_newssdk_feedback_success_tip_bg, 0xFF5B5F);
        toastText.setBackgroundColor(bg);
        // Recycling must come after the color is read, because the array cannot be used once it is
        // returned.
        array.recycle();
        this.invalidate();
    }
}
