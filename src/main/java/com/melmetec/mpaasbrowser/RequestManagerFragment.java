/*
 * Uses the framework android.app Fragment: once the host activity is created, it applies
 * ImmersionBar settings to that activity; its other lifecycle methods only log.
 */
package com.melmetec.mpaasbrowser;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;

import com.gyf.immersionbar.ImmersionBar;

public class RequestManagerFragment extends Fragment {
    private static final String TAG = "RequestManagerFragment";
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        if (activity != null) {
            Log.d(TAG, "setTitle() called with: s = [ ]" + activity);
            // Disables navigation-bar handling, turns the dark status-bar font off and skips
            // system-window fitting; nothing is applied when the fragment has no activity.
            ImmersionBar.with(activity)
                    .navigationBarEnable(false)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(false)
                    .init();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart() called");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop() called");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy() called");

    }
}
