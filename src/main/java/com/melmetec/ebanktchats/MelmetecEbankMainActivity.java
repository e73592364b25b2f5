package com.melmetec.ebanktchats;

import android.content.Context;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.view.DragLayout;
import com.melmetec.ebanktchats.view.LeftDrawerInfo;
import com.melmetec.emainui.R;
import com.melmetec.tbrowser.TBrowser;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.bean.LoginBean;
import com.melmetec.tchat.bean.LoginMelmetecBean;
import com.melmetec.tchat.ebank.EBankAdapter;
import com.melmetec.tchat.ebankfragment.AbstractFragmentFactory;
import com.melmetec.tchat.ebankfragment.CustomBrowserLeftFragment;
import com.melmetec.tchat.ebankfragment.CustomBrowserMainFragment;
import com.melmetec.tchat.ebankfragment.TchatFragmentFactory;
import com.melmetec.ui.AbstractParentFragment;

/**
 * Ebank 主界面
 */
public class MelmetecEbankMainActivity extends EbankMainActivity{


    @Override
    protected void initDragLayout() {
        mDrawerLayout = (DragLayout) findViewById(R.id.dl);
        mDrawerLayout.setDragListener(new DragLayout.DragListener() {
            @Override
            public void onOpen() {

                // Login state 2 sends LoginMelmetecBean(1); any other state sends a LoginBean with
                // value 0 under the same "loginStatue" key.
                if (EBankAdapter.getInstance().getLoginState() == 2) {
                    LoginMelmetecBean loginBean = new LoginMelmetecBean(1);
                    if (mLeftFragment != null && mLeftFragment instanceof IBrowserFunc)
                        ((IBrowserFunc) mLeftFragment).sendDataToWeb("loginStatue", loginBean);
                } else {
                    LoginBean loginBean = new LoginBean();
                    loginBean.setValue(0);
                    if (mLeftFragment != null && mLeftFragment instanceof IBrowserFunc)
                        ((IBrowserFunc) mLeftFragment).sendDataToWeb("loginStatue", loginBean);
                }
                if (mLeftFragment != null)
                    mLeftFragment.updateStatusBarWithLeftDrawer(true);
                leftDrawerInfo.refreshUserInfoData();

                // The cast runs even when the fragment is not IBrowserFunc; a non-null fragment of
                // another type throws ClassCastException here.
                BrowserFunctionMgr.getInstanse().setBrowser(((IBrowserFunc) mLeftFragment));

            }

            @Override
            public void onClose() {
                if (mLeftFragment != null)
                    mLeftFragment.updateStatusBarWithLeftDrawer(false);

                // While the drawer is closed, browser calls go back to the current main fragment.
                BrowserFunctionMgr.getInstanse().setBrowser(((IBrowserFunc) mCurrentFragment));
            }

            @Override
            public void onDrag(float percent) {
            }
        });
        // A scale of 1.0 keeps the main content at full size while dragging.
        mDrawerLayout.setScaleWidth(1.0f);
        disableDrawer(false);
        leftDrawerInfo = new LeftDrawerInfo(this, mDrawerLayout);
    }


    @Override
    protected AbstractFragmentFactory makeAbstractFragmentFactory() {
        return new TchatFragmentFactory(false) {
            @Override
            public AbstractParentFragment getBrowserMainFragment(Context context, String mainUrl) {

                // With a TBrowser a URL containing "mine" gets the left fragment type; every other
                // case gets the main fragment.
                return BaseApp.getBrowser() instanceof TBrowser ? (mainUrl.contains("mine") ? new CustomBrowserLeftFragment(context, mainUrl) : new CustomBrowserMainFragment(context, mainUrl)) :
                        new CustomBrowserMainFragment(context, mainUrl);
            }
        };
    }

}
