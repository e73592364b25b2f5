/*
 * Holds the shared popup animation duration and a Builder that collects five options. By default
 * the popup dismisses on back and on outside touch, and all other options are off. asCustom copies
 * the options into the given BasePopupView through applyOptions and returns it, so a chain can end
 * with show(). Builder changes made after asCustom do not reach that popup.
 */
package com.melmetec.ui.dialog.xpopup;

import android.content.Context;

import com.melmetec.ui.dialog.xpopup.core.BasePopupView;

/**
 * 弹窗入口：用Builder设置弹窗行为，再交给自定义弹窗显示
 */
public class XPopup {

    /**
     * Read by BasePopupView.show for the fade-in; nothing in this class changes it.
     */
    private static int animationDuration = 300;

    /**
     * Private so the class is used only through its static member and Builder.
     */
    private XPopup() {
    }

    /**
     * 弹窗显示/布局变化动画的时长（毫秒）
     */
    public static int getAnimationDuration() {
        return animationDuration;
    }

    public static class Builder {
        private final Context context;
        private boolean hasStatusBarShadow = false;
        private boolean isDestroyOnDismiss = false;
        private boolean autoOpenSoftInput = false;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 遮罩是否盖住状态栏
         */
        public Builder hasStatusBarShadow(boolean hasStatusBarShadow) {
            this.hasStatusBarShadow = hasStatusBarShadow;
            return this;
        }

        /**
         * 关闭后是否释放弹窗内容，释放后再次显示时重新创建
         */
        public Builder isDestroyOnDismiss(boolean isDestroyOnDismiss) {
            this.isDestroyOnDismiss = isDestroyOnDismiss;
            return this;
        }

        /**
         * 显示时是否让弹窗中的第一个输入框获取焦点并弹出软键盘
         */
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            this.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /**
         * 把设置交给自定义弹窗
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            // Overwrites every option on the popup, including the ones the builder left at their
            // defaults.
            popupView.applyOptions(hasStatusBarShadow, isDestroyOnDismiss, autoOpenSoftInput,
                    dismissOnBackPressed, dismissOnTouchOutside);
            return popupView;
        }
    }
}
