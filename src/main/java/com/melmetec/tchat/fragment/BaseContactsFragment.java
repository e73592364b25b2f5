/*
 * Base fragment shared by the contact screens. onAttach keeps the host activity, and onCreateView
 * inflates the subclass's layout. It then runs findView, which calls the setContactSwitchLayout
 * hook, and then setListener. Subclasses supply getLayoutResId and override these hooks, and
 * editOrg opens an edit screen chosen by the current friend-circle state.
 */
package com.melmetec.tchat.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmetec.baseui.fragment.BaseFragment;
import com.melmetec.contactui.ui.EditMyGroupDirActivity;
import com.melmetec.tchats.ActivityUtils;
import com.melmetec.util.BaseActivityTools;

/**
 * 通讯录父类fragment（个人通讯录和好友圈通讯录公用）
 *
 */
public abstract class BaseContactsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both fields are set in onAttach to the same object and stay null before it, so editOrg and
     * subclass code that uses them must run after attach.
     */
    protected Context mContext;
    protected Activity mActivity;
    /**
     * The host activity's handler, taken when the view is created.
     */
    protected Handler mHandler;

    /**
     * Whether the current company is the friend circle (ActivityUtils.isInFriendCircel).
     */
    protected boolean isInFriendCircel() {
        return ActivityUtils.getInstance().isInFriendCircel();
    }


    /**
     * In the friend circle, the class comes from getActionClass with EditMyGroupDirActivity passed
     * as its class argument. Otherwise setDesIntent fills the intent under a different action key.
     * Either way the intent is started from mActivity.
     */
    protected void editOrg() {

        Intent intent = new Intent();
        if (isInFriendCircel()) {
            intent.setClass(mActivity, BaseActivityTools.getActionClass(mActivity, "IntentAction_EditMyGroupDirActivity",
                    EditMyGroupDirActivity.class));
            mActivity.startActivity(intent);
        } else {
            BaseActivityTools.setDesIntent(mActivity, "IntentAction_EditContactDirActivity", intent);
            mActivity.startActivity(intent);
        }

    }

    /**
     * 查找组件
     *
     * @param layoutView
     */
    protected void findView(View layoutView) {
        setContactSwitchLayout();
    }

    /**
     * 获取布局资源ID
     */
    protected abstract int getLayoutResId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        mActivity = (Activity) context;
        mContext = context;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layoutView = inflater.inflate(getLayoutResId(), null);
        // findView runs before setListener so that listeners can be bound to views found here.
        findView(layoutView);

        setListener();
        return layoutView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 设置通讯录切换布局
     */
    public void setContactSwitchLayout() {

    }

    protected void setListener() {

    }


}
