/*
 * Hosts SelectContactWithOrgListFragment in R.id.rContact for choosing contacts through the
 * organisation structure, and passes the first back press to that fragment. The fragment is reused
 * under its tag when the activity is recreated, so only one instance sits in the container. The
 * window pans instead of resizing when the soft keyboard opens.
 */
package com.melmetec.tchats;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.contactui.R;
import com.melmetec.contactui.fragment.SelectContactWithOrgListFragment;

/**
 * 功能描述: <br/>
 * 选择联系人界面（组织结构）
 *
 */
public class SelectContactWithOrgListActivity extends TchatBaseActivity{

    /**
     * Stays null when onCreate returns early, in which case back falls through to the base class.
     */
    private SelectContactWithOrgListFragment fragment ;

    /**
     * Must run after setContentView so the R.id.rContact container exists.
     */
    private void initView(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The transaction is committed even when nothing was added to it.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A recreated activity reuses the fragment restored under its tag; a new one is added
        // only when none exists.
        fragment = (SelectContactWithOrgListFragment) fragmentManager.findFragmentByTag(getString(R.string.select_contact_orglist_fragmenttag));
        if (fragment == null) {
            fragment =  new SelectContactWithOrgListFragment();
            // 添加Fragment元素
            transaction.add(R.id.rContact, fragment, getString(R.string.select_contact_orglist_fragmenttag));
        }
        // 提交事务
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkInstallModelStatus()) {
            return;
        }

        // Pan mode moves the window rather than resizing the layout when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 设置布局
        setContentView(R.layout.select_contact_withor_list);
        initView();
    }

    @Override
    protected boolean needSelectCompany() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs every key press, not only back.
        Log.e("onKeyDown", "onKeyDown keycode= " + keyCode);
        // Only the first back event, not auto-repeats, goes to the fragment and is consumed; the
        // activity does not finish on its own here, and other keys pass to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && fragment != null) {
            fragment.onKeyDown();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
