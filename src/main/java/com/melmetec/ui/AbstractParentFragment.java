/*
 * Base fragment that lets subclasses listen to local broadcasts by action name, and gives a host
 * screen no-op hooks to call. During onCreate the addReceiverActions() hook collects action
 * strings into mLocalBroadcastActions. Then one LocalReceiver is registered through
 * BroadcastHelper for every non-empty action, and each intent it receives goes to
 * handleLocalBroadcastReceive(). onDestroy unregisters that receiver. Subclasses must add their
 * actions inside the hook: actions added after onCreate are not picked up unless the receiver is
 * unregistered and registered again.
 */
package com.melmetec.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.log.PLog;
import com.melmetec.util.BroadcastHelper;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractParentFragment extends Fragment {
    /**
     * Simple name of the runtime subclass, used both as the log tag and as the bracketed prefix in
     * loge and logd messages.
     */
    protected final String tag = getClass().getSimpleName();

    /**
     * Set when a receiver is built and cleared on unregister; while it is non-null,
     * registLocalBroadcastReceiver will not build a second receiver.
     */
    private BroadcastReceiver mLocalReceiver = null;
    /**
     * A set, so adding the same action twice keeps a single filter entry.
     */
    protected Set<String> mLocalBroadcastActions = new HashSet<String>();

    protected void loge(String msg) {
        PLog.e(tag, "[" + tag + "] -- " + msg);
    }

    protected void logd(String msg) {
        PLog.d(tag, "[" + tag + "] -- " + msg);
    }

    public void toast(String msg) {
        VDialogAdapter.getDialogInstance().toast(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the subclass actions must be collected before the next call builds the
        // filter from them.
        addReceiverActions();
        registLocalBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregistLocalBroadcastReceiver();
    }

    public String getPageName() {
        return getClass().getName();
    }

    protected void addReceiverActions() {
        // 由子类重写，添加action,注册广播接收器时需要
    }

    protected void addReceiverActions(String action) {
        mLocalBroadcastActions.add(action);
    }

    protected void addReceiverActions(int action) {
        // Integer actions are stored as their decimal text, so 1001 becomes the action string
        // "1001", and senders must broadcast under that same string.
        mLocalBroadcastActions.add(String.valueOf(action));
    }

    protected void registLocalBroadcastReceiver() {
        if (null != mLocalBroadcastActions && !mLocalBroadcastActions.isEmpty()) {
            if (null == mLocalReceiver) {
                mLocalReceiver = new LocalReceiver();
                IntentFilter iFilter = new IntentFilter();
                boolean isHaveAction = false;
                for (String item : mLocalBroadcastActions) {
                    // Null or empty entries are skipped, and registration happens only if at least
                    // one real action made it into the filter.
                    if (!TextUtils.isEmpty(item)) {
                        iFilter.addAction(item);
                        isHaveAction = true;
                    }
                }
                if (isHaveAction) {
                    BroadcastHelper.registLocalBroadcastReceiver(mLocalReceiver, iFilter);
                }
            } else {
                loge("[registLocalBroadcastReceiver] " +
                        "mLocalReceiver != null --  mean is already registed receiver *** ");
            }
        }
    }

    protected void unregistLocalBroadcastReceiver() {
        if (null != mLocalReceiver) {
            BroadcastHelper.unregisterLocalBroadcastReceiver(mLocalReceiver);
            // Clearing the field lets a later registLocalBroadcastReceiver call build and register
            // a fresh receiver.
            mLocalReceiver = null;
        }
    }

    protected void handleLocalBroadcastReceive(Intent intent) {
        // 由子类重写，用于处理本地广播
    }

    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands each matching intent to the subclass hook.
            handleLocalBroadcastReceive(intent);
        }
    }

    public boolean backPressed() {
        return false;
    }

    /**
     * 从其他Fragment切换回来时回调
     */
    public void switchBack() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void setLeftIcon() {
    }

    /**
     * 点击底部tab时调用
     *
     * @param isClickSelf 当前fragment是否已经被选中
     */
    public boolean clickTab(boolean isClickSelf) {
        return false;
    }

    public void sdkStatusChanged(int status) {
    }

    /*
     * 更新状态栏
     * */
    public void updateStatusBarWithLeftDrawer(boolean isOpen) {

    }

    public int getFragmentType() {
        return 0;
    }
}
