/*
 * Couples one BaseDialog with its priority and queue time, orders wrappers for DialogManager's
 * queue, and listens to the dialog's lifecycle so that a dismiss hands control back to the
 * manager.
 */
package com.melmetec.tchat.base.dialog;

import android.os.SystemClock;
import android.view.View;

/**
 * 不建议在外部使用此对话框的封装
 *
 */
class DialogWrapper implements DialogLifecycleListener,Comparable<DialogWrapper>{
    private BaseDialog mDialog;
    private View          mDialogView;
    /**
     * Milliseconds from SystemClock.elapsedRealtime taken at construction; used to break ties
     * between equal priorities.
     */
    private long                addTime;
    /**
     * 注意此优先级数值越大，其优先级越高，对应{@link DialogManager}中的优先级
     */
    private int                 priority;
    private static final String TAG = DialogWrapper.class.getSimpleName();

    /**
     * 初始化优先级为最低优先级
     *
     * @param dialog 初始化对象
     */
    public DialogWrapper(BaseDialog dialog) {
        this(dialog, DialogManager.PRIORITY_LEVEL0);
    }

    public long getAddTime() {
        return addTime;
    }

    public BaseDialog getDialog() {
        return mDialog;
    }

    public View getDialogView() {
        return mDialogView;
    }

    public int getPriority() {
        return priority;
    }

    public void onCancel() {
        //当前对话框不做任何其它操作
    }

    public void onDismiss() {
        // Lets the manager pop this wrapper and then show or reveal the next dialog.
        DialogManager.getInstance().showNext(this);
    }

    /**
     * 当对话框显示后回调
     */
    public void onShow() {
        //当前对话框不做任何其它操作
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setDialog(BaseDialog dialog) {
        mDialog = dialog;
    }

    public void setDialogView(View dialogView) {
        mDialogView = dialogView;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 初始化对话框
     *
     * @param baseDialog 需要进行管理的对话框
     * @param priority 指定对话框的优先级
     */
    public DialogWrapper(BaseDialog baseDialog, int priority) {
        if (baseDialog == null) {
            throw new RuntimeException("dialog is null");
        }

        mDialog = baseDialog;
        this.priority = priority;
        addTime = SystemClock.elapsedRealtime();
        // Captured because DialogManager hides and reveals the dialog through this view's
        // visibility rather than by dismissing it.
        mDialogView = mDialog.getWindow().getDecorView();
        mDialog.setLifecycleListener(this);
    }

    @Override
    public int compareTo(DialogWrapper another) {
        // Higher priority sorts later; at equal priority, an earlier add time sorts later.
        // Example: two priority-1 wrappers added at 100 and 200 put the one from 100 last. Equal
        // priority and time compare as 0.
        if (priority > another.getPriority()) {
            return 1;
        } else if (priority < another.getPriority()) {
            return -1;
        } else if (getAddTime() < another.getAddTime()) {
            return 1;
        } else if (getAddTime() > another.getAddTime()) {
            return -1;
        }
        return 0;
    }
}
