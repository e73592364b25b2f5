/*
 * Draws a circular record button whose ring fills one degree per timer step, and reports recording
 * progress and outcome to a listener. startRunning posts a Runnable on the chat module's shared
 * handler; each run advances mProgress, redraws, and reposts itself after mSpeed ms until 360
 * steps or stopRunning. Every 36 steps it reports an elapsed second. onDraw both paints the state
 * and decides the result: under 36 steps it asks for a retry and resets progress, otherwise it
 * reports success once, until startRunning or resetRuning clears the guard.
 */
package com.melmetec.tchat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melmetec.chatui.manager.ChatView;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.util.SCPSystemUtil;

public class CustomProgressBar extends View {
    private int mCircleWidth;
    private int mFirstColor;
    private int mSecondColor;
    private int mSpeed;
    /**
     * Progress in steps; each step is one degree of arc, so 360 is a full ring and the longest
     * recording.
     */
    private int mProgress;
    private boolean isNeedRecordAgain = false;
    private boolean isFinishRecord = false;
    /**
     * Keeps the success callback from firing again on every redraw after a recording has finished.
     */
    private boolean isSuccessNotified = false;
    private int textSize = 12;

    /**
     * Used as the radius of the filled inner circle in onDraw.
     */
    private int innerCircelWidth = SCPSystemUtil.dip2px(getContext(), 30);
    /**
     * Steps per reported second; a full ring of 360 holds ten such intervals.
     */
    private static final int ONESECONDSTEP = 36;
    /**
     * Delay in milliseconds before the first step after startRunning.
     */
    private static final int SHORT_RECORD_TIME = 1;
    public static final int SUCCESS_RECORD = 1;
    public static final int RETRY_RECORD = 2;
    public static final int DEGREE360 = 360;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    private VedioRecordImp vedioRecordListener;

    @SuppressLint("Recycle")
    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("Recycle")
    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //自定义属性取值
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomProgressBar, defStyleAttr, 0);
        // Only attributes that have a value are visited, so an attribute left unset keeps its
        // field at zero rather than at the getter's default.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.CustomProgressBar_firstColor) {
                mFirstColor = a.getColor(attr, Color.GREEN);
            } else if (attr == R.styleable.CustomProgressBar_secondColor) {
                mSecondColor = a.getColor(attr, Color.RED);
            } else if (attr == R.styleable.CustomProgressBar_circleWidth) {
                mCircleWidth = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.CustomProgressBar_speed) {
                mSpeed = a.getInt(attr, 20);
            }
        }
        a.recycle();
    }

    /**
     * 通过Handler定时推进进度，每ONESECONDSTEP步回调一次秒数
     */

    private Runnable mTask = new Runnable() {
        @Override
        public void run() {
            // Fires at steps 0, 36, 72 and so on; for example, mProgress 36 reports second 2.
            if (mProgress % ONESECONDSTEP == 0) {
                if (vedioRecordListener != null) {
                    int second = (mProgress / ONESECONDSTEP) + 1;
                    vedioRecordListener.showSecondText(second);
                }
            }
            // At 360 the timer is removed; the increment and redraw below still run once, and
            // isFinishRecord stops the repost.
            if (mProgress >= DEGREE360) {
                //录制达到最长时间
                isFinishRecord = true;
                closeTimer();
            }
            mProgress++;
            // postInvalidate rather than invalidate, since it may be called from a thread other
            // than the UI thread.
            postInvalidate();
            if (!isFinishRecord) {
                // Reposting itself is what keeps the timer running; closeTimer removes this
                // pending post.
                ChatView.getInstance().getImMgr().getImServerMsgHandler().postDelayed(mTask, mSpeed);
            }
        }
    };

    private void closeTimer() {
        ChatView.getInstance().getImMgr().getImServerMsgHandler().removeCallbacks(mTask);
    }

    private void runningByTimer() {
        // Clearing any pending task first keeps two chains from advancing mProgress at once.
        closeTimer();
        ChatView.getInstance().getImMgr().getImServerMsgHandler().postDelayed(mTask, SHORT_RECORD_TIME);
    }

    public VedioRecordImp getmOneSecondFinish() {
        return vedioRecordListener;
    }

    public boolean isNeedRecordAgain() {
        return isNeedRecordAgain;
    }

    /**
     * 画内圆背景、状态文字以及进度圆环
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int center = getWidth() / 2;
        int width = mCircleWidth;
        //半径
        int radio = center - width / 2;
        Paint paint = new Paint();
        // White background while idle or finished, grey while recording.
        if (mProgress == 0 || isFinishRecord) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(ContextCompat.getColor(TchatApp.getContext(), R.color.grey));
        }
        paint.setAntiAlias(true); // 消除锯齿
        paint.setStyle(Paint.Style.FILL); //填充
        //画内圆(背景圆）
        canvas.drawCircle(center, center, innerCircelWidth, paint);

        //画文字
        paint.setTextSize(SCPSystemUtil.dip2px(getContext(), 20));
        paint.setTextAlign(Paint.Align.LEFT); // 设置文字对齐方式，取值：align.CENTER、align.LEFT或align.RIGTH

        Rect bounds = new Rect();//文本边界
        if (mProgress == 0) {
            paint.setTextSize(SCPSystemUtil.dip2px(getContext(), textSize));
            paint.setColor(ContextCompat.getColor(TchatApp.getContext(),R.color.vedio_blue));
            String text = getContext().getString(R.string.msg_small_video_record);
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Centred horizontally; the baseline sits half the text height below the middle, using
            // the width for the vertical centre as well.
            canvas.drawText(text, center - bounds.width() / 2, getWidth() / (2) + bounds.height() / 2, paint);
        } else if (isFinishRecord) {
            paint.setTextSize(SCPSystemUtil.dip2px(getContext(), textSize));
            paint.setColor(ContextCompat.getColor(TchatApp.getContext(),R.color.vedio_blue));
            String text = null;
            // Fewer than 36 steps, meaning less than one reported second of progress.
            if (mProgress / ONESECONDSTEP < 1) {//小于1秒，显示重新录制
                text = getContext().getString(R.string.msg_small_video_rerecord);
                isNeedRecordAgain = true;
                // Resetting here makes the next draw show the idle prompt and skip the ring.
                this.mProgress = 0;
                if (vedioRecordListener != null) {
                    vedioRecordListener.onRecordFinish(RETRY_RECORD);
                }
            } else {
                text = getContext().getString(R.string.msg_small_video_record_succ);
                isNeedRecordAgain = false;
                // The result callbacks run from onDraw; the success result is reported once per
                // recording.
                if (vedioRecordListener != null && !isSuccessNotified) {
                    isSuccessNotified = true;
                    vedioRecordListener.onRecordFinish(SUCCESS_RECORD);
                }
            }
            paint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, center - bounds.width() / 2, getWidth() / (2) + bounds.height() / 2, paint);
        }
        //画圆弧
        paint.setStrokeWidth(mCircleWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        paint.setStyle(Paint.Style.STROKE); //描边
        //用于定义的圆弧的形状和大小的界限
        RectF oval = new RectF(center - radio, center - radio, center + radio, center + radio);
        // No ring is drawn while idle.
        if (mProgress != 0) {
            //底部圆环
            paint.setColor(mFirstColor); // 设置圆环的颜色
            canvas.drawCircle(center, center, radio, paint); // 画出圆环
            //进度游标
            paint.setColor(mSecondColor); // 设置圆环的颜色
            // Starts at -90 degrees, the top, and sweeps clockwise one degree per step.
            canvas.drawArc(oval, -90, mProgress, false, paint); //根据进度画圆弧
        }
    }

    /**
     * Returns to idle: stops the timer and clears the finish and success flags, so the next
     * recording can report again.
     */
    public void resetRuning() {
        closeTimer();
        isFinishRecord = false;
        isSuccessNotified = false;
        mProgress = 0;
        invalidate();
    }

    public void setNeedRecordAgain(boolean isNeedRecordAgain) {
        this.isNeedRecordAgain = isNeedRecordAgain;
    }

    public void setmOneSecondFinish(VedioRecordImp mOneSecondFinish) {
        this.vedioRecordListener = mOneSecondFinish;
    }

    /**
     * Only notifies the listener; the timer is started separately by startRunning.
     */
    public void startAnimRunning() {
        if (vedioRecordListener != null) {
            vedioRecordListener.onRecordStart();
        }
    }

    public void startRunning() {
        // Clears the once-only success guard so that this recording can report success.
        isSuccessNotified = false;
        runningByTimer();
    }

    /**
     * 完成录制
     */
    public void stopRunning() {
        closeTimer();
        // Marks the recording finished without changing mProgress; the next onDraw chooses retry
        // or success from the steps reached.
        isFinishRecord = true;
        invalidate();
    }

    /**
     * onRecordFinish receives SUCCESS_RECORD or RETRY_RECORD; showSecondText receives seconds
     * counted from 1.
     */
    public interface VedioRecordImp {

        /**
         * 开始录制回调
         */
        void onRecordStart();

        void onRecordFinish(int resultFlag);

        void showSecondText(int second);
    }

}
