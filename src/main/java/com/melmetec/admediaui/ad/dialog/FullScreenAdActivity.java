package com.melmetec.admediaui.ad.dialog;

import android.app.Activity;
import android.content.Intent;

import com.melmetec.admediaui.ui.PopupAdvertiseActivity;

/**
 * 全屏广告: the full-screen popup ad screen, opened without a transition.
 */
public class FullScreenAdActivity extends PopupAdvertiseActivity {

    public static void startActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, FullScreenAdActivity.class));
        activity.overridePendingTransition(0, 0);
    }
}
