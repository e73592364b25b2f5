/*
 * Opens the identity verification screen for a VerifyIdentityBean. The bean is checked and its
 * verify type is defaulted. It is then put in an Intent's extras under KEY_VERIFY_BEAN, and
 * BaseActivityTools sets the intent's target for the IntentAction_VerifyIdentityActivity key. The
 * screen is launched, for a result or not, only when some activity resolves the intent.
 */
package com.melmetec.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melmetec.bean.VerifyIdentityBean;
import com.melmetec.tchat.log.PLog;

/**
 * 验证身份工具类
 */

public class VerifyIdentityUtil {
    public static final String KEY_VERIFY_BEAN = "VERIFY_BEAN";
    public static final String KEY_VERIFY_RESULT = "VERIFY_RESULT";

    /**
     * The context must be non-null, since its package manager is used and it starts the activity.
     */
    public static void verifyIdentity(Context context, VerifyIdentityBean verifyIdentityBean) {
        if (verifyIdentityBean == null) {
            return;
        }
        // For scene 261, an empty broadcast action ends the call without launching anything.
        if (verifyIdentityBean.getVerifyScenes() == 261) {
            if (TextUtils.isEmpty(verifyIdentityBean.getBrdCastAction())) {
                return;
            }
        }
        // A missing type is set to "PWD" on the caller's own bean before it is packed, so the
        // caller sees the change.
        if(TextUtils.isEmpty(verifyIdentityBean.getVerifyType())){
            verifyIdentityBean.setVerifyType("PWD");
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_VERIFY_BEAN, verifyIdentityBean);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        BaseActivityTools.setDesIntent(context, "IntentAction_VerifyIdentityActivity", intent);

        // If no activity matches the intent, the method returns silently.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            if (verifyIdentityBean.isStartForResult()) {
                // A result is only possible from an Activity context, and the result comes back to
                // that activity with the bean's request code. Any other context only logs, and
                // nothing is launched.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, verifyIdentityBean.getRequestCode());
                } else {
                    PLog.e("context is not a activity");
                }
            } else {
                context.startActivity(intent);
            }
        }
    }
}
