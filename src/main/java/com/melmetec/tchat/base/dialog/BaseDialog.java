/*
 * Dialog whose content, window size, gravity, animation, theme and click handlers are collected by
 * a chained Builder and applied when the dialog is created. The constructor copies the builder's
 * settings. onCreate then sets the content, applies the cancel flags and window attributes, runs
 * the subclass hook and binds the collected click listeners. show, cancel and dismiss report to
 * one package-private lifecycle listener, which is how DialogManager learns that a dialog has
 * closed. The creating context is held weakly, and show dismisses instead of displaying once that
 * context is gone or its Activity is finishing or destroyed.
 */
package com.melmetec.tchat.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 基础对话框
 *
 */
public class BaseDialog extends Dialog {
    /**
     * Window size in pixels or a ViewGroup.LayoutParams constant, written into the window
     * attributes in initAttributes.
     */
    protected int width;
    protected int height;
    /**
     * 窗口动画资源，-1表示不设置
     */
    protected int resAnim;
    protected boolean cancelable;
    protected boolean cancelTouchOutside;
    /**
     * A Gravity value used as the window's gravity; the builder defaults it to Gravity.CENTER.
     */
    protected int showPosition;
    protected View content;
    /**
     * 对话框的索引，一个对话框在创建之初就需要知道其唯一索引，用于进行获取指定对话框和对对话框做一些动作时需要
     */
    protected int index;
    private static final String TAG = BaseDialog.class.getSimpleName();
    /**
     * Maps a view id to its listener and is taken from the builder; entries are removed as they
     * are bound in onCreate, so the map is empty afterwards.
     */
    protected Map<Integer, OnViewClickListener> viewClickListenerMap;
    /**
     * Set by DialogWrapper when the dialog is handed to DialogManager and null otherwise, so every
     * callback checks it for null.
     */
    private DialogLifecycleListener lifecycleListener;
    /**
     * Held weakly so the dialog does not keep its Activity alive; show and getCreatedContext read
     * it and may get null.
     */
    protected WeakReference<Context> mContextReference;
    /**
     * Makes onDismiss fire at most once per instance; it is never reset, so a dialog that is shown
     * again does not notify on its second dismiss.
     */
    private boolean hasDismiss = false;
    /**
     * 初始化构造函数
     *
     * @param builder 构造Builder
     */
    protected BaseDialog(Builder builder) {
        // Theme 0 leaves theme selection to Dialog itself; Builder.build uses the other
        // constructor with a concrete style.
        this(builder, 0);
    }
    /**
     * 初始化构造函数
     *
     * @param builder 构造Builder
     */
    protected BaseDialog(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        this.content = builder.content;
        this.resAnim = builder.resAnim;
        this.showPosition = builder.position;
        this.width = builder.width;
        this.height = builder.height;
        this.cancelTouchOutside = builder.cancelTouchOutside;
        this.cancelable = builder.cancelable;
        this.viewClickListenerMap = builder.viewClickListenerMap;
        this.index = builder.index;
        mContextReference = new WeakReference<>(builder.context);
        // Called from the constructor, so a subclass override runs before the subclass's own field
        // initializers and constructor body.
        initCustomView();
    }

    /**
     * Applies animation, gravity and size to the window; if getWindow returns null, nothing is
     * changed.
     */
    private void initAttributes() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        // -1 is the builder default and means no animation; any other value is passed on as a
        // window animation style.
        if (resAnim != -1) {
            dialogWindow.setWindowAnimations(resAnim);
        }
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = showPosition;
        params.height = height;
        params.width = width;
        dialogWindow.setAttributes(params);
    }

    /**
     * 设置窗口属性之后进行一些自定义属性调整，由子类覆盖来处理
     */
    protected void initDialogAttributes() {}

    /**
     * 初始化自定义组件,由子类覆盖来处理
     */
    protected void initCustomView() {

    }

    /**
     * Looks each id up in the content view, not the window, so ids outside the content are
     * skipped; a missing view or a null listener is dropped without error.
     */
    private void setViewClickListener() {
        if (viewClickListenerMap != null) {
            Iterator<Map.Entry<Integer, OnViewClickListener>> iterator = viewClickListenerMap.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, OnViewClickListener> next = iterator.next();
                View viewById = findView(next.getKey());
                OnViewClickListener listener = next.getValue();
                if ((viewById != null) && (listener != null)) {
                    // A true return from the listener dismisses the dialog, which also reaches
                    // DialogManager through onDismiss.
                    viewById.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //侦听器返回true时关闭此对话框
                            if (listener.onViewClick(v))
                                BaseDialog.this.dismiss();
                        }
                    });
                }
                // Every entry is removed whether it was bound or not, so a second call binds
                // nothing.
                iterator.remove();
            }
        }
    }


    /**
     * 取消对话框
     */
    public void cancel() {
        // Dialog.cancel also calls dismiss, so the overridden dismiss and its onDismiss callback
        // run before onCancel here.
        super.cancel();
        if (lifecycleListener != null) {
            lifecycleListener.onCancel();
        }
    }


    public void dismiss() {
        // The window is dismissed on every call, but the listener below is notified only on the
        // first.
        super.dismiss();
        if (hasDismiss)
            return;
        hasDismiss = true;
        if (lifecycleListener != null) {
            lifecycleListener.onDismiss();
        }

    }

    /**
     * 查找控件，简单封装
     */
    public <E extends View> E findView(int id) {
        // Searches only the content view and returns null when no content was set, so callers must
        // check the result.
        if (content != null) return content.findViewById(id);
        else return null;
    }

    public Context getCreatedContext() {
        // May be null once the context has been garbage collected.
        return mContextReference.get();
    }

    public View getDialogView() {
        return content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: window attributes are applied after the content is set, the subclass hook
        // runs after them so it can adjust the result, and listeners are bound last.
        setContentView(content);
        setCanceledOnTouchOutside(cancelTouchOutside);
        setCancelable(cancelable);
        initAttributes();
        initDialogAttributes();
        setViewClickListener();
    }

    /**
     * Package-private so that DialogWrapper registers itself; a second wrapper replaces the first.
     */
    void setLifecycleListener(DialogLifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    @Override
    public void show() {
        Context context = mContextReference.get();
        // A collected context means no window can be shown; dismissing instead still fires
        // onDismiss once, so a managing DialogManager moves on to the next dialog.
        if (context == null) {
            dismiss();
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A finishing or destroyed Activity takes the same dismiss path instead of showing.
            if (activity.isFinishing() || activity.isDestroyed()) {
                dismiss();
                return;
            }
        }
        super.show();

        // Reached only after super.show, so onShow is never sent for a refused show.
        if (lifecycleListener != null) {
            lifecycleListener.onShow();
        }
    }

    public interface OnViewClickListener {

        /**
         * 当按钮被点击时，依赖实现方的行为
         *
         * @param v 被点击的组件
         * @return true表示关闭当前Dialog，否则不关闭
         */
        boolean onViewClick(View v);
    }

    /**
     * T is the concrete builder type, so chained setters in a subclass return that subclass; each
     * setter casts this to T unchecked.
     */
    public static class Builder<T extends Builder> {
        protected Context context;
        protected View content;
        /**
         * -1 means unset, and build replaces it with the Material light alert dialog theme.
         */
        protected int resStyle = -1;
        /**
         * 构造方法弹出动画资源，不采用style构造，这么做的话可以省略style的一一设置
         */
        private int resAnim = -1;
        /**
         * 对话框的位置
         */
        private int position = Gravity.CENTER;
        /**
         * Width and height both default to wrap content; setWidth and setHeight take pixels or
         * these constants.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Defaults to 0; DialogManager.dismissDialog(int) matches on this value and takes the
         * first dialog found, checking shown dialogs before waiting ones.
         */
        private int index;
        /**
         * 点击Dialog之外区域的时候是否取消对话框，默认情况下为true，如需禁用，使用{@link #cancelTouchOutside(boolean)}方法进行设置
         */
        private boolean cancelTouchOutside = true;
        /**
         * 点击返回键时是否取消Dialog，默认是true，如有禁用需求，使用{@link #setCancelable(boolean)}方法进行设置
         */
        private boolean cancelable = true;
        /**
         * 按钮：键是Button组件的资源号，值是本侦听器的操作行为
         */
        protected Map<Integer, OnViewClickListener> viewClickListenerMap;

        /**
         * Activity如果关闭状态，不能直接弹出Dialog，否则会抛出异常,因此限制使用Activity-context构造Dialog
         *
         * @param context Activity Context
         */
        public Builder(Activity context) {
            // Becomes the dialog's context and is used by setView(int) to inflate layouts.
            this.context = context;
        }

        /**
         * 为Button组件增加点击侦听
         *
         * @param btViewId 按钮的资源值
         * @param listener 点击侦听器
         */
        public T addViewOnClick(int btViewId, OnViewClickListener listener) {
            // Created lazily with room for two entries; adding an id a second time replaces the
            // earlier listener.
            if (viewClickListenerMap == null) {
                viewClickListenerMap = new HashMap<>(2);
            }
            viewClickListenerMap.put(btViewId, listener);
            return (T) this;
        }

        /**
         * 构造对话框，未设置Style时使用默认Style
         *
         * @return 构造出的对话框
         */
        public BaseDialog build() {
            if (resStyle == -1) {
                resStyle = android.R.style.Theme_Material_Light_Dialog_Alert;
            }
            // Returns a plain BaseDialog built from the builder's settings at this moment.
            return new BaseDialog(this, resStyle);
        }

        /**
         * 设置是否能够通过点击边缘，默认情况下为true
         *
         * @param canceled true，则可以通过点击外边缘区域隐藏对话框；设置为false，则不行
         * @return 构造对象
         */
        public T cancelTouchOutside(boolean canceled) {
            this.cancelTouchOutside = canceled;
            return (T) this;
        }

        /**
         * 设置返回键是否可以隐藏Dialog，默认情况下为true
         *
         * @param cancelable true表示可以，false表示不行
         * @return 构造对象
         */
        public T setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (T) this;
        }

        /**
         * 设置本Dialog的窗口动画样式，使用自定义动画，请使用{@link #setDialogStyle(int)}并关联anim资源
         *
         * @param animId 窗口动画样式资源
         * @return 构造者
         */
        public T setDialogAnim(int animId) {
            // Stored as a window animation style and applied in initAttributes, separately from
            // resStyle.
            resAnim = animId;
            return (T) this;
        }

        /**
         * 对话框构造标识
         *
         * @param index 对话框标识
         * @return 构造者{@link Builder}
         */
        public T setDialogIndex(int index) {
            this.index = index;
            return (T) this;
        }

        /**
         * 设置对话框的位置
         *
         * @param position {@link Gravity}常量
         * @return 设置
         */
        public T setDialogPosition(int position) {
            this.position = position;
            return (T) this;
        }

        /**
         * 设置本对话框的Style，需要注意的是Dialog默认已经设置了一个，因此未设置的时候，将使用默认情况
         *
         * @param resId 需要关联的Style资源
         * @return 构造对象
         */
        public T setDialogStyle(int resId) {
            this.resStyle = resId;
            return (T) this;
        }

        /**
         * 设置本控件的高度
         *
         * @param height 高度像素值
         * @return 构造者
         */
        public T setHeight(int height) {
            this.height = height;
            return (T) this;
        }

        /**
         * 对外暴露的设置本对话框内容的接口
         *
         * @param layoutId 布局资源ID
         * @return 构造者
         */
        public T setView(int layoutId) {
            // Inflated with no parent, so the root layout's own layout parameters are not applied;
            // a later setView call replaces this content.
            content = LayoutInflater.from(context).inflate(layoutId, null);
            return (T) this;
        }

        /**
         * 设置本控件的宽度
         *
         * @param width 宽度像素值
         * @return 构造者
         */
        public T setWidth(int width) {
            this.width = width;
            return (T) this;
        }

        /**
         * 通过已有{@link View}对象构造Dialog
         *
         * @param view 对话框内容View
         * @return 构造者
         */
        public T setView(View view) {
            // Replaces any content set earlier, including content inflated by setView(int).
            this.content = view;
            return (T) this;
        }
    }
}
