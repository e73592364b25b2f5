/*
 * Shared base for the DSS helpers. The constructor creates a wait dialog, lets the subclass add
 * broadcast actions through addReceiver, and then registers one local receiver for those actions.
 * That receiver forwards each broadcast to handleBroadcastReceiver, and
 * unRegistLocalBroadcastReceiver removes it again. Subclasses also get alertToast, showLoadingDlg
 * and hideDlg, which post their UI work to Base's global handler. The dialog field is shared by
 * those posted runnables, and syncobject guards it.
 */
package com.melmetec.tpayuniversalx.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.dialog.DialogHelper;
import com.melmetec.ui.dialog.WaitDialog;
import com.melmetec.util.BroadcastHelper;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseDssUtil {

    /**
     * Created on the first registLocalBroadcastReceiver call; unRegistLocalBroadcastReceiver only
     * acts once it is non-null.
     */
    private BroadcastReceiver mLocalReceiver;//通用接收器

    /**
     * Filled by addReceiveAction during addReceiver; being a set, adding the same action twice has
     * no effect.
     */
    protected Set<String> mLocalBroadcastActions = new HashSet<String>();//通用接收器的接收的Action
    protected Context mContext = null;
    private WaitDialog dialog; // dialog Dss使用
    /**
     * Lock shared by the runnables posted from showLoadingDlg and hideDlg, so checking, showing,
     * dismissing and clearing the dialog each happen as one step.
     */
    private Object syncobject = new Object();

    public BaseDssUtil(Context c) {
        mContext = c;
        dialog = DialogHelper.getWaitDialog(mContext, "");
        // Order matters: addReceiver must fill mLocalBroadcastActions before registration reads
        // it. addReceiver runs inside this super constructor, before the subclass's field
        // initializers and constructor body, so it cannot rely on subclass fields.
        addReceiver();
        registLocalBroadcastReceiver();
    }

    /**
     * 为已添加的Action注册本地广播接收器
     * 继承的类可以重写该方法，增加子类特有的广播或其他业务接收处理
     */
    protected void registLocalBroadcastReceiver()
    {
        // The guard makes the body run once per instance, so later calls do not re-read
        // mLocalBroadcastActions.
        if (mLocalReceiver == null)
        {
            mLocalReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    handleBroadcastReceiver(context, intent);
                }
            };

            IntentFilter receiverFilter = new IntentFilter();
            boolean isNeedRegistLocalBroadcast = false; //没有有效Action时不注册本地广播接收器
            for (String action : mLocalBroadcastActions)
            {
                // Empty actions are skipped, so a set that holds only empty strings registers
                // nothing.
                if (!StringUtil.isEmpty(action))
                {
                    receiverFilter.addAction(action);
                    isNeedRegistLocalBroadcast = true;
                }
            }
            if (isNeedRegistLocalBroadcast)
            {
                BroadcastHelper.registLocalBroadcastReceiver(mLocalReceiver, receiverFilter);
            }

        }
    }

    /**
     * 子类重载方法，初始化addReceiveAction
     */
    protected abstract void addReceiver();

    /**
     * 继承的类可以重写该方法，增加子类特有的广播或其他业务接收处理
     *
     * @param context
     * @param intent
     */
    protected void handleBroadcastReceiver(Context context, Intent intent)
    {

    }

    protected void addReceiveAction(String action)
    {
        mLocalBroadcastActions.add(action);
    }

    // 注销监听器
    protected void unRegistLocalBroadcastReceiver()
    {
        if (mLocalReceiver != null)
        {
            BroadcastHelper.unregisterLocalBroadcastReceiver(mLocalReceiver);
        }
    }


    protected void alertToast(Context context, final String text) {

        // The toast is posted to the global handler, so it is shown on that handler's thread
        // whatever thread calls this.
        Handler handler = Base.getGlobalHandler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                VDialogAdapter.getDialogInstance().toast(text);
            }
        });


    }


    /**
     * If the dialog is already showing, the posted step returns without changing its tips. Tips
     * and progress bar are applied only for non-empty tips; for example, showLoadingDlg("", true)
     * shows a bare dialog and leaves the progress bar as it was.
     */
    protected void showLoadingDlg(final String tips, final boolean isProcess) {
        // hideDlg nulls the field, so every show after a hide builds a fresh dialog here.
        if (dialog == null) {
            dialog = DialogHelper.getWaitDialog(mContext, "");
        }
        Handler handler = Base.getGlobalHandler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                synchronized (syncobject) {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            return;
                        }
                        dialog.show();
                        if (!TextUtils.isEmpty(tips)) {
                            dialog.showTips(tips);
                            if (isProcess) {
                                dialog.setProgressBarVisible(View.VISIBLE);
                            } else {
                                dialog.setProgressBarVisible(View.GONE);
                            }
                            PLog.d("BaseDssUtil", "showLoadingDlg");
                        }
                    }
                }
            }
        });
    }

    protected void hideDlg() {
        Handler handler = Base.getGlobalHandler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                synchronized (syncobject) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        // Clearing the reference makes the next showLoadingDlg create a new dialog
                        // instead of reusing a dismissed one.
                        dialog = null;
                        PLog.d("BaseDssUtil", "hideDlg");
                    }
                }
            }
        });

    }

}
