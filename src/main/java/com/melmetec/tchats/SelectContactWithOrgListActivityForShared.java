/*
 * Hosts the same organisation-based contact-picker fragment as the plain selection screen, for
 * sharing a contact card. The fragment is added to R.id.rContact under its tag only when none is
 * restored, and the first back press is handed to it.
 */
package com.melmetec.tchats;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.contactui.R;
import com.melmetec.contactui.fragment.SelectContactWithOrgListFragment;

/**
 * 功能描述: <br/>
 * 选择联系人---分享名片--
 *
 */
public class SelectContactWithOrgListActivityForShared extends TchatBaseActivity {

    private SelectContactWithOrgListFragment fragment;

    private void initView(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment restored under the tag is reused and no transaction is started, so nothing is
        // added twice.
        fragment = (SelectContactWithOrgListFragment) fragmentManager.findFragmentByTag(getString(R.string.select_contact_orglist_fragmenttag));
        if (fragment != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment =  new SelectContactWithOrgListFragment();
        transaction.add(R.id.rContact, fragment, getString(R.string.select_contact_orglist_fragmenttag));
        // Allows a commit even after state has been saved, so it does not throw in that case.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkInstallModelStatus()) {
            return;
        }
        // 设置布局
        setContentView(R.layout.select_contact_withor_list);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Only the base class cleanup runs.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is consumed and handed to the fragment; repeats and other keys go
        // to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && fragment != null) {
            fragment.onKeyDown();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
