/*
 * Runnable that shows a system dialog with a hot-fix success message over the current activity,
 * passing the owning bundle's handler to the dialog.
 */
package com.melmetec.tchats.mpaasbundle;

import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.tchat.base.MyActivityManager;

class HotpatchDialogRunnable implements Runnable {

    final MpaasBundle bundle;

    HotpatchDialogRunnable(MpaasBundle bundle){
        this.bundle = bundle;

    }
    @Override
    public void run() {
        BaseViewDialog.getInstance().showSystemDialog(MyActivityManager.getActivityManager().currentActivity(), null,
                "热修复成功！！",bundle.handler);

    }
}
