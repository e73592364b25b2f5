/*
 * Keeps one Toast with a custom inflated layout, centred on screen, and reuses it for every
 * message. getInstance creates it lazily with double-checked locking on the volatile INSTANCE.
 * Each public show method first calls setting to swap the icon and text of that shared view, then
 * shows the same Toast, so a new message replaces the content of the one already built.
 */
package com.melmetec.baseui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.AbstractBase;

public class ToastUtils {

    private final Toast mToast;
    private final ImageView mIcon;
    private final TextView mText;

    /**
     * volatile makes the fully built instance visible to threads that pass the unlocked null check
     * in getInstance.
     */
    private volatile static ToastUtils INSTANCE;

    private ToastUtils() {
        Context context = BaseApp.getContext();
        // No parent is given because the view is attached only through setView below.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        mIcon = view.findViewById(R.id.toast_icon);
        mText = view.findViewById(R.id.toast_text);
        mToast = new Toast(AbstractBase.getContext());
        mToast.setView(view);
        // 设置弹出吐司的位置
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(500);
    }

    /**
     * 单例获取Toast
     *
     * @return ToastUtil
     */
    public static ToastUtils getInstance() {
        if (null == INSTANCE) {
            synchronized (ToastUtils.class) {
                if (null == INSTANCE) {
                    INSTANCE = new ToastUtils();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 切换成图片显示
     *
     * @param msg     显示内容
     * @param resImg1 不需要图片时,传入 -1
     */
    private void setting(String msg, int resImg1) {
        // -1 marks "no icon": the image view is hidden and its drawable cleared, so an earlier
        // icon does not carry over into the next message.
        if (resImg1 == -1) {
            mIcon.setVisibility(View.GONE);
            mIcon.setImageDrawable(null);
        } else {
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageDrawable(ContextCompat.getDrawable(AbstractBase.getContext(), resImg1));
        }
        mText.setText(msg);
    }

    /**
     * 普通的 Toast
     *
     * @param msg 显示的内容
     */
    public void show(String msg) {
        setting(msg, -1);
        mToast.show();
    }

    /**
     * 已收藏
     */
    public void showCollectToast() {
        setting("已收藏", R.drawable.icon_toast_collection);
        mToast.show();
    }

    /**
     * 已保存
     */
    public void showSuccessToast() {
        setting("已保存", R.drawable.icon_toast_success);
        mToast.show();
    }

    /**
     * 错误提示的 Toast
     *
     * @param msg 显示的内容
     */
    public void showWarnToast(String msg) {
        setting(msg, -1);
        mToast.show();
    }

    /**
     * 显示带成功图片的Toast
     *
     * @param msg  显示的内容
     */
    public void showSuccessToast(String msg) {
        setting(msg, R.drawable.icon_toast_success);
        mToast.show();
    }

    /**
     * dp 转 px
     *
     * @param dpValue dp值
     * @return px值
     */
    private int dip2px(float dpValue) {
        Context context = AbstractBase.getContext();
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
