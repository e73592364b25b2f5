/*
 * Picks the browser fragment for a URL. Under an MpaasBrowser, a URL containing "mine" gets
 * CustomBrowserLeftFragment and any other URL gets CustomMpaasBrowserMainFragment. Under any other
 * browser, every URL gets CustomBrowserMainFragment.
 */
package com.melmetec.tchat.ebankfragment;

import android.content.Context;

import com.melmetec.mpaasbrowser.MpaasBrowser;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.ui.AbstractParentFragment;

public class TchatFragmentFactory extends AbstractFragmentFactory {
    private boolean tchatCustom = false;

    public TchatFragmentFactory() {
        tchatCustom = false;
    }


    public TchatFragmentFactory(boolean tchatCustom) {
        this.tchatCustom = tchatCustom;
    }

    @Override
    public AbstractParentFragment getBrowserMainFragment(Context context, String url) {
        if (BaseApp.getBrowser() instanceof MpaasBrowser) {
            // This is a plain substring test, so "mine" anywhere in the URL, query included,
            // matches; a null url throws NullPointerException here.
            if (url.contains("mine")) {
                return new CustomBrowserLeftFragment(context, url);
            }
            return new CustomMpaasBrowserMainFragment(context, url);
        } else {
            return new CustomBrowserMainFragment(context, url);
        }
    }
}
