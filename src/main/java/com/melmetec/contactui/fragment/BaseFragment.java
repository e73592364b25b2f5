/*
 * Records the host activity and whether the fragment is detached, updating both in the attach and
 * detach callbacks so subclasses can check them.
 */
package com.melmetec.contactui.fragment;

import android.app.Activity;
import android.content.Context;

import com.melmetec.ui.AbstractParentFragment;

public class BaseFragment extends AbstractParentFragment {
    /**
     * Starts true so code running before onAttach sees the fragment as detached.
     */
    protected boolean isDetach = true;
    protected Activity activity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        isDetach = false;
    }

    @Override
    public void onDetach() {
        isDetach = true;
        super.onDetach();
    }

}
