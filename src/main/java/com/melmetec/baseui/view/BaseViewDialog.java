/*
 * Eagerly created singleton that shows and closes dialogs and toasts for whichever activity
 * MyActivityManager reports as current. It holds at most one loading dialog in mLoadingDlg and one
 * top loading dialog in topLoadingDialog. Each show method first hides the existing dialog with
 * type -1, then builds a new one only if the target activity exists and is not finishing. Confirm
 * dialogs report the user's choice by posting a Message whose what is OK or CANCEL to the caller's
 * Handler. ExcuteRunnable checks a static list of error descriptions, read from string resources
 * when the class initialises, and suppresses those texts instead of toasting them.
 */
package com.melmetec.baseui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.R;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

public class BaseViewDialog {


    /**
     * Built during class initialisation, before mHideErrorCodeDesc is assigned, because static
     * initialisers run in source order; the constructor therefore must not touch that list.
     */
    private static BaseViewDialog baseViewDialog = new BaseViewDialog();
    private LoadingDialog mLoadingDlg = null;
    private ScheduledExecutorService mTimer;
    private com.melmetec.ui.view.commdialog.MyPopupWindow pw;
    private static ArrayList<String> mHideErrorCodeDesc = new ArrayList<>();
    private BaseViewDialog()
    {
        getDeviceScreenSize();
    }

    public static BaseViewDialog getInstance()
    {
        return baseViewDialog;
    }

    static {
        // BaseApp.getContext() must already return a context when this class is first used,
        // because every entry is read from string resources here.
        mHideErrorCodeDesc.add(BaseApp.getContext().getString(R.string.error_code_num_public_server_506));
        mHideErrorCodeDesc.add(BaseApp.getContext().getString(R.string.error_code_num_public_server_507));
        mHideErrorCodeDesc.add(BaseApp.getContext().getString(R.string.error_code_num_public_server_508));
        mHideErrorCodeDesc.add(BaseApp.getContext().getString(R.string.error_code_num_public_server_minus100));
        mHideErrorCodeDesc.add(BaseApp.getContext().getString(R.string.error_code_num_public_server_minus101));
        mHideErrorCodeDesc.add(BaseApp.getContext().getString(R.string.error_code_num_public_server_minus102));
    }

    /**
     * The handler receives the Message later on its own looper, so the dialog callbacks return
     * before the caller reacts.
     */
    private void sendMessage(Handler handler, int msgID, Object object)
    {
        Message msg =new Message();
        msg.what = msgID;
        msg.obj = object;
        handler.sendMessage(msg);
    }

    public void showPopupDialog(final Activity act,
                       String text,
                      String canceltext,
                       String positiveText,
                      final Handler handler){

        // Nothing is shown whenever DateUtil.equalsTime() returns true, and the handler then gets
        // no message at all.
        if(DateUtil.equalsTime()){
            return;
        }

        final CommonDialog dlg = new CommonDialog(act);
        dlg.setMessage(text);
        dlg.setPositiveBtColor(ContextCompat.getColor(act, R.color.a_1));
        // Both buttons dismiss first and then post OK (101) or CANCEL (100) with an empty string
        // payload, so a handler switching on msg.what sees exactly one of the two per click.
        dlg.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                sendMessage(handler, BaseViewDialog.OK, "");

            }
        });
        dlg.setNegativeButton(canceltext, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                sendMessage(handler, BaseViewDialog.CANCEL, "");

            }
        });
        dlg.show();

    }
    /**
     * dialog调用 OK
     */
    public final static int OK = 101;
    /**
     * dialog调用 CANCEL
     */
    public final static int CANCEL = 100;

    public void toast(final String text) {

        // Posting through runOnUiThread lets callers on any thread show a toast; with no current
        // activity the text is dropped.
        final Activity activity = MyActivityManager.getActivityManager().currentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.getInstance().show(text);
                }
            });
        }
    }

    public static void showToast(int resId) {
        // Skipped while AbstractBase has no context, since the shared ToastUtils builds its Toast
        // from that context. Unlike toast(), this runs on the calling thread.
        if (AbstractBase.getContext() == null)
            return;
        ToastUtils.getInstance().show(CPResourceUtil.getString(resId));
        return;
    }
    public static void showToast(String msg) {
        if (AbstractBase.getContext() == null)
            return;
        ToastUtils.getInstance().show(msg);
    }

    public interface OnDialogDismissListener {
        public void onDismiss();
    }

    public void closePw() {
        // pw is cleared only when its attached activity is still alive; if that activity is gone
        // or finishing, the window is left as it is and pw keeps its reference.
        if (pw != null) {
            Activity activity = pw.getmAttachActivity();
            if (activity != null && !activity.isFinishing()) {
                pw.closePopupWindow();
                pw = null;
            }
        }
    }

    public boolean isShow() {
        return pw != null && pw.isShowing();
    }


    private void getDeviceScreenSize() {
    }


    /**
     * 显示顶部透明遮罩的等待框
     */
    public void showTopLoadingDialog(String tip, boolean cancel,
                                     boolean autoclose, int id) {
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        // Any previous top loading dialog is dismissed first, even when the new one cannot be
        // shown, so at most one exists.
        if (null != topLoadingDialog) {
            hideTopLoadingDialog(-1);
        }
        if (activity != null && !activity.isFinishing()) {
            topLoadingDialog = new TopLoadingDialog(activity,R.style.myDialog,id);
            topLoadingDialog.setDialogLayout(R.layout.top_loading_tip);
            topLoadingDialog.setTipContent(tip);
            topLoadingDialog.setDialogCanceable(cancel);
            topLoadingDialog.setAutoClose(autoclose);
            topLoadingDialog.show();
        }
    }

    public void showLoadingDialog(int UIResource, boolean cancel,
                                  boolean autoclose, int id) {
        Activity activity = MyActivityManager.getActivityManager().currentActivity();

        if (activity != null && !activity.isFinishing()) {
            // Resolves the string resource against the current activity and delegates, so the
            // replace-then-show logic stays in one place.
            showLoadingDialog(activity.getResources().getString(UIResource), cancel, autoclose, id);
        }
    }

    /**
     * 显示等待框
     *
     * @param tip
     */
    public void showLoadingDialog(String tip, boolean cancel,
                                  boolean autoclose, int id) {
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        // Same replace-then-show order as the top dialog, tied to the current activity.
        if (null != mLoadingDlg) {
            hideLoadingDialog(-1);
        }
        if (activity != null && !activity.isFinishing()) {
            mLoadingDlg = new LoadingDialog(activity, R.style.myDialog, id);
            mLoadingDlg.setDialogLayout(R.layout.loading_tip);
            mLoadingDlg.setTipContent(tip);
            mLoadingDlg.setDialogCanceable(cancel);
            mLoadingDlg.setAutoClose(autoclose);
            mLoadingDlg.show();
        }
    }

    /**
     * 显示等待框
     *
     *
     * @param act
     * @param tip
     * @param cancel
     * @param autoclose
     * @param id
     */
    public void showLoadingDialog(Activity act,String tip, boolean cancel,
                                  boolean autoclose, int id) {
        // Targets the given activity instead of the current one; otherwise identical to the
        // overload above.
        if (null != mLoadingDlg) {
            hideLoadingDialog(-1);
        }
        if (act != null && !act.isFinishing()) {
            mLoadingDlg = new LoadingDialog(act, R.style.myDialog, id);
            mLoadingDlg.setDialogLayout(R.layout.loading_tip);
            mLoadingDlg.setTipContent(tip);
            mLoadingDlg.setDialogCanceable(cancel);
            mLoadingDlg.setAutoClose(autoclose);
            mLoadingDlg.show();
        }
    }


    /**
     * Null until a top loading dialog is shown, and again after hideTopLoadingDialog dismisses it.
     */
    TopLoadingDialog topLoadingDialog = null;
    public TopLoadingDialog getTopLoadingDialog(){
        return topLoadingDialog;
    }

    public void showQrdLoadingDialog( String tip, boolean cancel,
                                  boolean autoclose, int id) {
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        // hideLoadingDialog already checks for null, so it is called here without a guard.
        hideLoadingDialog(-1);
        if (activity != null && !activity.isFinishing()) {
            mLoadingDlg = new LoadingDialog(activity, R.style.myDialog, id);
            mLoadingDlg.setDialogLayout(R.layout.loading_tip);
            mLoadingDlg.setTipContent(tip);
            mLoadingDlg.setDialogCanceable(cancel);
            mLoadingDlg.setAutoClose(autoclose,2);
            mLoadingDlg.show();
        }
    }
    /**
     * 关闭等待框
     */
    public void closeLoadingDialog() {
        // Unlike hideLoadingDialog, dismissal also needs the dialog's attached activity to be
        // active; otherwise the dialog and its reference are left untouched.
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            if (mLoadingDlg.checkIsAttachActivityIsActive()) {
                mLoadingDlg.dismiss();
                mLoadingDlg = null;
            }
        }
    }

    public void closeTimer() {
        // shutdownNow tries to interrupt running tasks and drops queued ones; clearing the field
        // makes repeat calls do nothing.
        if (mTimer != null) {
            mTimer.shutdownNow();
            mTimer = null;
        }
    }

    private class ExcuteRunnable implements Runnable {
        private String text;

        ExcuteRunnable(String text) {
            this.text = text;
        }

        @Override
        public void run() {

            // Texts in the suppressed list are matched exactly and never reach the toast.
            if(mHideErrorCodeDesc.contains(text)){
                return;
            }
            ToastUtils.getInstance().show(text);
        }

    }


    public static final int SHOW_OR_CLOSE_DIALOG = 1;

    /**
     * 关闭等待框
     */
    public boolean hideLoadingDialog(int dlgType) {
        boolean isShowing = false;
        // Returns whether a loading dialog was showing, not whether it was closed. With a dialog
        // whose getmDlgType() is 3, hideLoadingDialog(5) leaves it up yet returns true, while -1
        // closes whatever is showing.
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            if (dlgType == -1) {
                mLoadingDlg.dismiss();
                mLoadingDlg = null;
            } else {
                if (dlgType == mLoadingDlg.getmDlgType()) {
                    mLoadingDlg.dismiss();
                    mLoadingDlg = null;
                }
            }
            isShowing = true;
        }
        return isShowing;
    }


    /**
     * 关闭顶部等待框
     */
    public boolean hideTopLoadingDialog(int dlgType) {
        boolean isShowing = false;
        // Same rule as hideLoadingDialog, applied to the top dialog.
        if (topLoadingDialog != null && topLoadingDialog.isShowing()) {
            if (dlgType == -1) {
                topLoadingDialog.dismiss();
                topLoadingDialog = null;
            } else {
                if (dlgType == topLoadingDialog.getmDlgType()) {
                    topLoadingDialog.dismiss();
                    topLoadingDialog = null;
                }
            }
            isShowing = true;
        }
        return isShowing;
    }

    /**
     * 关闭弹出窗口，始终返回 false
     *
     * @return
     */
    public boolean isHasShow() {

        if (pw != null) {
            closePw();
        }

        return false;
    }

    /**
     * 显示系统消息类型的Dialog（确定 ，取消）
     *
     * @param act       activity
     * @param view      弹出显示的控件
     * @param tip       显示的提示文本
     * @param okCancelListener       确定/取消 结果接收的Handler
     */
    public void showSystemDialog(final Activity act, final View view,
                                 final String tip, final Handler okCancelListener) {
        final CommonDialog dlg = new CommonDialog(act);
        dlg.setMessage(tip);
        dlg.setPositiveBtColor(ContextCompat.getColor(act, R.color.a_1));
        // Installs the dialog's own keylistener, which the other confirm dialogs here do not set.
        dlg.setOnKeyListener(dlg.keylistener);
        // Button texts come from the ok and tchat_cancel resources; the positive button posts OK
        // and the negative one posts CANCEL.
        dlg.setPositiveButton(act.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.dismiss();

                        sendMessage(okCancelListener, OK, "");
                    }
                });
        dlg.setNegativeButton(act.getResources().getString(R.string.tchat_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.dismiss();
                        sendMessage(okCancelListener, CANCEL, "");

                    }
                });
        dlg.show();
    }

    public void showSystemDialog(final Activity act, final View view,
                                 final String tip, String leftBtn ,String rightBtn,final Handler okCancelListener) {
        final CommonDialog dlg = new CommonDialog(act);
        dlg.setMessage(tip);
        dlg.setPositiveBtColor(ContextCompat.getColor(act, R.color.a_1));
        // The right button is the positive one and posts OK, and the left is the negative one and
        // posts CANCEL, both using the caller's labels.
        dlg.setPositiveButton(rightBtn,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.dismiss();

                        sendMessage(okCancelListener, OK, "");
                    }
                });
        dlg.setNegativeButton(leftBtn,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.dismiss();
                        sendMessage(okCancelListener, CANCEL, "");

                    }
                });
        dlg.show();
    }
}
