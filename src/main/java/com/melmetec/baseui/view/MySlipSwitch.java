/*
 * Draws a pill-shaped track with a round thumb and turns taps and horizontal drags into on/off
 * changes. mSwitchOn holds the committed state, while mDragFraction holds a temporary thumb
 * position during a drag; currentFraction chooses between them for drawing. A tap, or a drag
 * released on the other half, flips mSwitchOn and calls notifySwitched, which informs both
 * listener kinds. setSwitchState changes the state without notifying. A disabled switch ignores
 * touches and draws its track faded.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 滑动开关：点击或拖动滑块切换状态，切换后通知监听。代码调用setSwitchState只改变显示，不通知监听。
 */
public class MySlipSwitch extends View {

    private static final int DEFAULT_WIDTH_DP = 51;
    private static final int DEFAULT_HEIGHT_DP = 31;
    private static final int COLOR_ON = Color.rgb(0x2F, 0x86, 0xF6);
    private static final int COLOR_OFF = Color.rgb(0xDD, 0xDD, 0xDD);
    private static final int COLOR_THUMB = Color.WHITE;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrackRect = new RectF();
    /**
     * Distance in pixels the finger must travel before a press counts as a drag rather than a tap.
     */
    private final int mTouchSlop;

    private boolean mSwitchOn = false;
    /**
     * 拖动中的滑块位置，0为关、1为开；不在拖动时为-1
     */
    private float mDragFraction = -1;
    /**
     * X position of ACTION_DOWN, the origin from which drag travel is measured.
     */
    private float mDownX;
    private boolean mDragging;

    private OnSwitchListener mOnSwitchListener;
    private OnSwitchListenerEx mOnSwitchListenerEx;

    public MySlipSwitch(Context context) {
        this(context, null);
    }

    public MySlipSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySlipSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setSwitchState(boolean switchOn) {
        mSwitchOn = switchOn;
        // Discards any drag position so the thumb jumps straight to the new state.
        mDragFraction = -1;
        invalidate();
    }

    public boolean getSwitchState() {
        return mSwitchOn;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        mOnSwitchListener = listener;
    }

    public void setOnSwitchListenerEx(OnSwitchListenerEx listener) {
        mOnSwitchListenerEx = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 51x31 dp default unless the parent forbids it. At density 2 the
        // default is 102x62 pixels, but an exact spec replaces it and a smaller at-most spec caps
        // it.
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float currentFraction() {
        // Any non-negative value means a drag is in progress; -1 means no drag.
        if (mDragFraction >= 0) {
            return mDragFraction;
        }
        return mSwitchOn ? 1f : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Caps track height at width / 1.6 so a tall view still draws a pill. Example: a 100x100
        // content area gives a 62.5-pixel track with its top 18.75 pixels down.
        float trackHeight = Math.min(height, width / 1.6f);
        float top = getPaddingTop() + (height - trackHeight) / 2;
        mTrackRect.set(getPaddingLeft(), top, getPaddingLeft() + width, top + trackHeight);
        float radius = trackHeight / 2;
        float fraction = currentFraction();

        mPaint.setStyle(Paint.Style.FILL);
        // Colour switches at the halfway point, so during a drag the track shows which state a
        // release there would give.
        mPaint.setColor(fraction >= 0.5f ? COLOR_ON : COLOR_OFF);
        // Set after setColor, because setColor also overwrites alpha; a disabled track is drawn at
        // alpha 110.
        mPaint.setAlpha(isEnabled() ? 255 : 110);
        canvas.drawRoundRect(mTrackRect, radius, radius, mPaint);

        float inset = trackHeight * 0.08f;
        float thumbRadius = radius - inset;
        // The thumb centre ranges from one radius inside the left end to one radius inside the
        // right end. Example: a 100x62.5 track at left 0 gives minX 31.25 and maxX 68.75, so
        // fraction 0.5 puts the thumb at 50.
        float minX = mTrackRect.left + radius;
        float maxX = mTrackRect.right - radius;
        float cx = minX + (maxX - minX) * fraction;
        mPaint.setColor(COLOR_THUMB);
        mPaint.setAlpha(255);
        canvas.drawCircle(cx, mTrackRect.centerY(), thumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the event while disabled leaves the touch to the parent.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDragging = false;
                // Stops parents such as scroll views from intercepting later moves, so the
                // horizontal drag stays with the switch.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only once horizontal movement passes the touch slop; smaller
                // jitter keeps the gesture a tap.
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Travel is width minus height, floored at 1 so the division never hits zero.
                    // Example: a 102x62 view gives 40, so dragging 20 pixels right from off gives
                    // fraction 0.5. The result is clamped to 0..1.
                    float travel = Math.max(1, getWidth() - getHeight());
                    float start = mSwitchOn ? 1f : 0f;
                    mDragFraction = Math.max(0f, Math.min(1f, start + (event.getX() - mDownX) / travel));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A drag settles on the nearer side, with exactly 0.5 counting as on; a tap simply
                // toggles. Listeners fire only when the state really changes.
                boolean newState = mDragging ? currentFraction() >= 0.5f : !mSwitchOn;
                mDragging = false;
                mDragFraction = -1;
                if (newState != mSwitchOn) {
                    mSwitchOn = newState;
                    notifySwitched();
                }
                invalidate();
                return true;
            // Cancel discards the drag without changing or reporting the state.
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mDragFraction = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Toggles and always notifies, for clicks that arrive through performClick rather than
        // through this view's own touch handling.
        mSwitchOn = !mSwitchOn;
        invalidate();
        notifySwitched();
        return true;
    }

    /**
     * Calls the plain listener before the id-carrying one; either may be unset.
     */
    private void notifySwitched() {
        if (mOnSwitchListener != null) {
            mOnSwitchListener.onSwitched(mSwitchOn);
        }
        if (mOnSwitchListenerEx != null) {
            mOnSwitchListenerEx.onSwitched(getId(), mSwitchOn);
        }
    }

    /**
     * 开关状态由用户切换后回调
     */
    public interface OnSwitchListener {
        void onSwitched(boolean isSwitchOn);
    }

    /**
     * 开关状态由用户切换后回调，带开关的id，便于一个页面的多个开关共用
     */
    public interface OnSwitchListenerEx {
        void onSwitched(int viewId, boolean isSwitchOn);
    }
}
