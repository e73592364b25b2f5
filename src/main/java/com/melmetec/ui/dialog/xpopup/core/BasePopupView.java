/*
 * Full-screen overlay that show() attaches to the hosting Activity's DecorView, dims with a
 * translucent fill and fades in. Content is inflated from the subclass's layout id on first show,
 * placed with the subclass's layout params, and kept across shows unless destroy-on-dismiss clears
 * it. initPopupContent and onCreate run when content is created, and onShow runs after each show.
 * Outside taps and the back key dismiss according to the applyOptions flags. dismiss hides the
 * soft keyboard, removes the view from its parent, then calls onDismiss.
 */
package com.melmetec.ui.dialog.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.melmetec.ui.dialog.xpopup.XPopup;

/**
 * 弹窗基类：显示时作为一层遮罩加到页面的DecorView上，弹窗内容由子类的getImplLayoutId给出，
 * 按子类的位置摆放。支持返回键/点击遮罩关闭。
 */
public abstract class BasePopupView extends FrameLayout {

    private static final int SHADOW_COLOR = Color.argb(0x7F, 0, 0, 0);

    private final Paint mShadowPaint = new Paint();
    private View mImplView;
    /**
     * True once content has been created; destroy-on-dismiss resets it so the next show inflates
     * again.
     */
    private boolean mCreated;
    /**
     * Makes repeat show or dismiss calls return without doing anything.
     */
    private boolean mShowing;

    private boolean hasStatusBarShadow = false;
    private boolean isDestroyOnDismiss = false;
    private boolean autoOpenSoftInput = false;
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;

    public BasePopupView(Context context) {
        super(context);
        mShadowPaint.setColor(SHADOW_COLOR);
        // ViewGroups skip onDraw by default; clearing this flag lets onDraw paint the dim fill.
        setWillNotDraw(false);
        // Clickable and focusable in touch mode, so the overlay receives touches and, after
        // requestFocus, key events such as back.
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * 弹窗内容的布局
     */
    protected int getImplLayoutId() {
        // 0 means no content: initPopupContent adds nothing, and the outside-tap check treats
        // every tap as outside.
        return 0;
    }

    /**
     * 弹窗内容在屏幕中的布局参数
     */
    protected abstract FrameLayout.LayoutParams getImplLayoutParams();

    public void applyOptions(boolean hasStatusBarShadow, boolean isDestroyOnDismiss,
                             boolean autoOpenSoftInput, boolean dismissOnBackPressed,
                             boolean dismissOnTouchOutside) {
        this.hasStatusBarShadow = hasStatusBarShadow;
        this.isDestroyOnDismiss = isDestroyOnDismiss;
        this.autoOpenSoftInput = autoOpenSoftInput;
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    /**
     * 加载弹窗内容，子类覆盖时先调用super再查找控件
     */
    protected void initPopupContent() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            // The inflate call uses this view only for layout params, then the view is added with
            // the subclass's params instead. Making the content clickable lets it consume its own
            // taps before they reach the overlay's dismiss check.
            mImplView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            mImplView.setClickable(true);
            addView(mImplView, getImplLayoutParams());
        }
    }

    /**
     * 弹窗内容加载完成
     */
    protected void onCreate() {
    }

    /**
     * 弹窗已显示
     */
    protected void onShow() {
    }

    /**
     * 弹窗已关闭
     */
    protected void onDismiss() {
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. For an application or other
     * non-Activity context it returns null, and show then does nothing.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        if (mShowing) {
            return this;
        }
        Activity activity = getActivity();
        // With no usable Activity window, show returns without creating content.
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (!mCreated) {
            mCreated = true;
            initPopupContent();
            onCreate();
        }
        // Added as the DecorView's last child, so it draws above the page content.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mShowing = true;
        // The fade runs from fully transparent to opaque over the XPopup duration.
        setAlpha(0f);
        animate().alpha(1f).setDuration(XPopup.getAnimationDuration()).start();
        // Takes focus so that dispatchKeyEvent receives the back key.
        requestFocus();
        if (autoOpenSoftInput) {
            openSoftInput();
        }
        onShow();
        return this;
    }

    private void openSoftInput() {
        // Depth-first search: the first EditText in child order gets focus and the keyboard.
        EditText editText = findEditText(this);
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        // Stops a running fade-in; removal is immediate, with no fade-out.
        animate().cancel();
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token is read before removal, because a detached view has none.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // Drops the content so the next show inflates it again and runs onCreate again.
        if (isDestroyOnDismiss) {
            removeAllViews();
            mImplView = null;
            mCreated = false;
        }
        onDismiss();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = 0;
        if (!hasStatusBarShadow) {
            // Looks up the platform status bar height and leaves that strip undimmed; if the
            // resource is absent, the whole view is dimmed. For example, a 72px status bar leaves
            // the top 72px clear.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        }
        canvas.drawRect(0, top, getWidth(), getHeight(), mShadowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP dismisses, so a press that starts on the content and is released outside
        // also closes the popup. A null content view counts as outside.
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside
                && !isInImplView(event)) {
            dismiss();
        }
        // 遮罩吞掉所有触摸，下面的页面不响应
        return true;
    }

    private boolean isInImplView(MotionEvent event) {
        if (mImplView == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Content bounds are in this view's coordinates, matching the event's x and y, because the
        // content is a direct child.
        return x >= mImplView.getLeft() && x < mImplView.getRight()
                && y >= mImplView.getTop() && y < mImplView.getBottom();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both down and up, so the page below never sees it; only the up event
        // dismisses, and only when allowed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 按给定大小和位置摆放弹窗内容
     */
    protected static FrameLayout.LayoutParams gravityParams(int width, int height, int gravity) {
        // For example, gravityParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM) pins the content
        // full width to the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = gravity;
        return params;
    }
}
