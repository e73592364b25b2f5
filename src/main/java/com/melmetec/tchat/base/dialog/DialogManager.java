/*
 * Process-wide singleton that queues dialogs by priority and decides which one is on top. Waiting
 * wrappers sit in dialogList, sorted so that the last element is the next candidate. Shown
 * wrappers stack in currentDialogList with the top one last. showNext compares the best waiting
 * wrapper with the top shown one: a strictly higher priority hides the top by setting its decor
 * view to GONE and shows the newcomer; otherwise the top is made visible again. When a shown
 * dialog dismisses, its wrapper calls showNext(DialogWrapper), which pops it and makes the
 * decision again.
 */
package com.melmetec.tchat.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.melmetec.tchat.log.PLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DialogManager {

    public static final int PRIORITY_LEVEL0     = 0;
    public static final int PRIORITY_LEVEL1     = 1;
    public static final int PRIORITY_LEVEL2     = 2;
    public static final int PRIORITY_LEVEL3     = 3;
    public static final int PRIORITY_LEVEL4     = 4;

    /**
     * Kept sorted by DialogWrapper.compareTo, so the highest priority comes last and, among equal
     * priorities, the earliest added comes last.
     */
    private List<DialogWrapper>     dialogList             = new ArrayList<>(4);
    /**
     * Dialogs already shown, in show order; all but the last may be hidden behind a
     * higher-priority one.
     */
    private List<DialogWrapper>     currentDialogList      = new ArrayList<>(2);

    private static final String     TAG                    = DialogManager.class.getSimpleName();

    /**
     * 获取到当前显示的最顶层的对话框
     *
     * @return 当前需要显示的最顶层的
     */
    private DialogWrapper getCurrentShowDialog() {
        if (currentDialogList != null && currentDialogList.size() > 0) {
            // The last entry is the most recently shown, which is the one on top.
            return currentDialogList.get(currentDialogList.size() - 1);
        } else return null;
    }

    /**
     * 根据索引查找指定对话框
     *
     * @param listCache 查找指定对话框的缓存列表
     * @param index 需要查找的对话框的唯一索引
     * @return 返回找到的对话框，如果找不到，返回null
     */
    private BaseDialog getDialogFromCache(List<DialogWrapper> listCache, int index) {
        if (listCache != null && listCache.size() > 0) {
            Iterator<DialogWrapper> iterator = listCache.iterator();
            DialogWrapper wrapper;
            while (iterator.hasNext()) {
                wrapper = iterator.next();
                // Returns the first match, so when indexes repeat, earlier entries win.
                if (index == wrapper.getDialog().index) {
                    return wrapper.getDialog();
                }
            }
        }
        return null;
    }

    /**
     * 根据指定的索引查找对话框
     *
     * @param index 指定索引
     * @return 对应存在的弹出框
     */
    private BaseDialog getDialogWithIndex(int index) {
        // Shown dialogs are searched before waiting ones.
        BaseDialog dialog = getDialogFromCache(currentDialogList, index);
        if (dialog == null)
            dialog = getDialogFromCache(dialogList, index);
        return dialog;
    }

    public static DialogManager getInstance() {
        // The holder class is initialized on the first call, so Java class initialization creates
        // the instance lazily and only once.
        return SingletonClassInstance.INSTANCE;
    }

    /**
     * 检查一个对话框的Context是否有效的
     *
     * @param wrapper 本类型对话框
     * @return 验证对话框，失败返回false，否则true
     */
    private boolean isValid(DialogWrapper wrapper) {
        if (wrapper == null || wrapper.getDialog() == null) {
            return false;
        }
        Context context = wrapper.getDialog().getCreatedContext();
        if (context instanceof Activity) {
            // Only a finishing Activity fails here; a collected context is null, passes this
            // check, and is caught later in BaseDialog.show.
            return !(((Activity) context).isFinishing());
        }
        return true;
    }

    /**
     * 从已管理的对话框中删除一个指定对话框，如果此对话框没有出现在本类的对话框管理中，则无从删除，并不会引起异常
     *
     * @param baseDialog 进行管理的对话框
     */
    private void removeDialog(BaseDialog baseDialog) {
        // Looks in the shown list first; the dialog is taken out of the lists without being
        // dismissed.
        if (!removeDialogFromCache(currentDialogList, baseDialog)) {
            removeDialogFromCache(dialogList, baseDialog);
        }
    }

    /**
     * 从对话框缓存中删除一个指定的对话框
     *
     * @param listCache 存在指定对话框的缓存列表
     * @param baseDialog 需要删除的对话框
     * @return 如果被本方法删除了，则返回true，否则为false
     */
    private boolean removeDialogFromCache(List<DialogWrapper> listCache, BaseDialog baseDialog) {
        if (baseDialog != null && listCache != null && listCache.size() > 0) {
            Iterator<DialogWrapper> iterator = listCache.iterator();
            DialogWrapper wrapper;
            while (iterator.hasNext()) {
                wrapper = iterator.next();
                if (baseDialog.equals(wrapper.getDialog())) {
                    // Removing through the list while iterating works here only because the method
                    // returns at once, before the iterator advances again.
                    listCache.remove(wrapper);
                    return true;
                }
            }
        }
        return false;
    }

    private void showDialogInternal(DialogWrapper wrapper) {
        // The wrapper moves from waiting to shown before it is shown, so the later dismiss
        // callback finds it in currentDialogList.
        dialogList.remove(wrapper);
        currentDialogList.add(wrapper);
        if (isValid(wrapper)) {
            wrapper.getDialog().show();
        } else {
            // An invalid wrapper is popped again at once and the decision repeats, so it leaves
            // both lists without ever being shown.
            showNext(wrapper);
        }
    }

    private synchronized void showNext() {
        if (currentDialogList.size() > 0) {
            DialogWrapper curtWrapper = currentDialogList.get(currentDialogList.size() - 1);
            if (dialogList.size() > 0) {
                DialogWrapper wrapper = dialogList.get(dialogList.size() - 1);
                PLog.d(TAG, "showNext: curtWrapper = " + curtWrapper.getPriority() + "; wrapper = " + wrapper.getPriority());
                // Example: the top shown dialog has priority 1. A waiting dialog with priority 2
                // hides it and shows on top. A waiting dialog with priority 1 only keeps the top
                // visible and waits until the top is dismissed.
                if (wrapper.getPriority() > curtWrapper.getPriority()) {
                    switchDialogStatus(curtWrapper, false);
                    showDialogInternal(wrapper);
                } else {
                    switchDialogStatus(curtWrapper, true);
                }
            } else {
                switchDialogStatus(curtWrapper, true);
            }
        } else if (dialogList.size() > 0) {
            DialogWrapper wrapper = dialogList.get(dialogList.size() - 1);
            showDialogInternal(wrapper);
        }
    }

    /**
     * 切换对话框的状态，是隐藏还是显示，针对栈的特殊管理
     *
     * @param wrapper 需要处理状态的对话框
     * @param visible true为可见，false为不可见
     */
    private synchronized void switchDialogStatus(DialogWrapper wrapper, boolean visible) {
        if (!isValid(wrapper)) {
            // A wrapper whose Activity is finishing is popped instead, and the next decision is
            // made.
            showNext(wrapper);
        } else {
            View dialogView = wrapper.getDialogView();
            if (visible && dialogView.getVisibility() != View.VISIBLE) {
                dialogView.setVisibility(View.VISIBLE);
            } else if (!visible && dialogView.getVisibility() != View.GONE) {
                dialogView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 清除所有的弹出框
     */
    public synchronized void clearDialog() {
        // Waiting dialogs are cleared first so that the dismiss callbacks below do not promote
        // them.
        dialogList.clear();
        // Iterates over a copy because each dismiss calls showNext(DialogWrapper), which removes
        // entries from currentDialogList.
        for (DialogWrapper wrapper : new ArrayList<>(currentDialogList)) {
            wrapper.getDialog().dismiss();
        }
        currentDialogList.clear();
    }

    public synchronized void dismissDialog(BaseDialog dialog) {
        if (dialog == null) {
            return;
        }
        DialogWrapper currentShowDialog = getCurrentShowDialog();
        // Only the top dialog is dismissed here; its onDismiss callback then pops it.
        if (currentShowDialog != null && dialog.equals(currentShowDialog.getDialog())) {
            dialog.dismiss();
        } else {
            // Hidden or waiting dialogs are only removed from the lists and are not dismissed.
            removeDialog(dialog);
        }
    }

    /**
     * 删除指定索引的对话框
     *
     * @param index 对话框索引
     */
    public synchronized void dismissDialog(int index) {
        // An unknown index gives null, which dismissDialog ignores.
        dismissDialog(getDialogWithIndex(index));
    }

    /**
     * 查看是否有显示的弹出框
     *
     * @return 存在性
     */
    public boolean hasShowDialog() {
        return currentDialogList.size() > 0;
    }

    /**
     * 按照外部定义的优先级顺序，针对传入的{@link BaseDialog}做{@link #PRIORITY_LEVEL0} ~
     * {@link #PRIORITY_LEVEL4}之间的弹出框优先级管理
     *
     * @param baseDialog 进行管理的{@link BaseDialog}对象
     * @param priority 优先级，数值越大，其优先级越高
     */
    public synchronized void showDialog(BaseDialog baseDialog, int priority) {
        // The dialog itself is compared, in both the waiting and the shown lists, before a new
        // wrapper is created for it.
        if (containsDialog(dialogList, baseDialog) || containsDialog(currentDialogList, baseDialog)) {
            // The check compares identity, so the same dialog cannot be queued twice; a second
            // wrapper would also replace the first as the dialog's lifecycle listener.
            throw new RuntimeException("dialog has in queue");
        }
        DialogWrapper wrapper = new DialogWrapper(baseDialog, priority);

        dialogList.add(wrapper);
        // Sorting after each add keeps the best candidate at the end of dialogList.
        Collections.sort(dialogList);
        showNext();

    }

    private boolean containsDialog(List<DialogWrapper> listCache, BaseDialog baseDialog) {
        for (DialogWrapper item : listCache) {
            if (item.getDialog() == baseDialog) {
                return true;
            }
        }
        return false;
    }

    private DialogManager() {}

    private static class SingletonClassInstance {
        private static final DialogManager INSTANCE = new DialogManager();
    }

    /**
     * 由{@link DialogWrapper}在其关闭时调用此方法，由其处理栈问题
     *
     * @param dialogWrapper 需要处理的对话框信息
     */
    synchronized void showNext(DialogWrapper dialogWrapper) {
        // Package-private entry point for DialogWrapper.onDismiss and the invalid-dialog paths; if
        // the wrapper is not in the list, only the decision runs.
        if (currentDialogList.contains(dialogWrapper)) {
            currentDialogList.remove(dialogWrapper);
        }
        showNext();
    }
}
