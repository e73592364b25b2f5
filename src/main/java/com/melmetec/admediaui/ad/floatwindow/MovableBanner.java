/*
 * A banner the user can drag around the screen; a short tap counts as a click and shows a toast.
 * onTouchEvent consumes every touch event and moves the view by translation, one step per move
 * event. On release it fires the click only if no move event arrived and the press lasted under
 * 300 ms.
 */
package com.melmetec.admediaui.ad.floatwindow;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melmetec.admediaui.R;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.log.bean.UIContent;

// 可移动横幅
public class MovableBanner extends BaseAdView {


    public MovableBanner(Context context, UIContent content, DynamicAdFrameLayout dynamicAdFrameLayout) {
        super(context, content, dynamicAdFrameLayout);
    }

    @Override
    protected void init() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.getInstance().show("点击了广告");
            }
        });
        // 设置默认位置
        xAxis = 100;
        yAxis = 100;

    }

    @Override
    protected FrameLayout.LayoutParams getCustomParams() {

        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ad_movable_banner;
    }

    private float downX, downY;
    private long downTime;
    /**
     * Any ACTION_MOVE clears this, however small the move, so a drag never ends in a click.
     */
    private boolean notMove = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = System.currentTimeMillis();
                notMove = true;
                break;
            case MotionEvent.ACTION_MOVE: {
                notMove = false;
                float moveX = event.getRawX();
                float moveY = event.getRawY();
                // The delta since the previous event, not since the press, because downX and downY
                // are updated after each move.
                float dx = moveX - downX;
                float dy = moveY - downY;
                float toX = getTranslationX() + dx;
                float toY = getTranslationY() + dy;
                // Each axis moves only if the new translation stays within bounds. For example,
                // translation 50 plus dx 20 gives 70; with a width of 300 on a 1080px screen, 370
                // < 1080, so the move is applied.
                if (0 < toX && (this.width + toX) < (BaseApp.getScreenWidth())) {
                    setTranslationX(toX);
                }

                // The vertical limit is the screen height plus the status bar height converted by
                // dip2px.
                if (0 < toY && (this.height + toY) < (BaseApp.getScreenHeight() + DensityUtil.dip2px(getContext(), DensityUtil.getStatusBarHeight()))) {
                    setTranslationY(toY);
                }

                downX = event.getRawX();
                downY = event.getRawY();

            }
            break;
            case MotionEvent.ACTION_UP:
                if (notMove && System.currentTimeMillis() - downTime < 300) {
                    callOnClick();
                }
        }
        // Always consumes the event so that move and up events keep arriving.
        return true;

    }

}
