/*
 * A settings screen that keeps the parent's view lookup and always hides the QR-code logo.
 */
package com.melmetec.tchat.fragment;

import android.view.View;

public class CustomSettingFragment extends SettingFragment {

    @Override
    protected void findView(View rootView) {
        super.findView(rootView);
    }

    @Override
    public void setQRCodeIconVisibleStatus() {
        qrcodeLogo.setVisibility(View.GONE);
    }
}
