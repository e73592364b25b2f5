/*
 * Settings screen that turns the gesture lock on or off for the current UAID and links to
 * resetting it. Both the switch and a tap on the row go through handleGuestSwitch. That stores the
 * flag, shows the reset row only while the lock is on, and sends a local broadcast about the
 * changed state. The reset row opens WiCreateOrResetGesturePwdActivity with mode_key 1 and closes
 * this screen.
 */
package com.melmetec.tchats;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.view.MySlipSwitch;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.user.TUser;

/**
 * 手势密码开关设置页面
 */
public class GuestSwitcherSetActivity extends TchatBaseActivity implements
        View.OnClickListener, MySlipSwitch.OnSwitchListener {
    private RelativeLayout resetPassword;
    private MySlipSwitch encryptMsgSwticher;
    private RelativeLayout showHiddenLayout;

    /**
     * The flag is stored first, because setResetLayout reads it back from the user settings rather
     * than using the argument.
     */
    private void handleGuestSwitch(boolean encryptOpen) {
        TUser.setGestureEnable(SystemUtil.getUAID(), encryptOpen);
        setResetLayout();
        sendGuestCreateSuccessBroadcast();
    }

    private void iniView() {
        initTitleBar(getResources().getString(R.string.setting_hand_pass));
        resetPassword = (RelativeLayout) findViewById(R.id.reset_guest_password);
        showHiddenLayout = (RelativeLayout) findViewById(R.id.layout_show_hidden);
        // Must run after resetPassword is found, since it sets that view's visibility.
        setResetLayout();
        encryptMsgSwticher = (MySlipSwitch) findViewById(R.id.guest_switcher);
        encryptMsgSwticher.setSwitchState(BaseApp.getTUser().isGestureEnable(SystemUtil.getUAID()));
    }

    private void resetGuestPassword() {
        Intent intent = new Intent(this, WiCreateOrResetGesturePwdActivity.class);
        intent.putExtra("mode_key", 1);
        startActivity(intent);
        // This screen closes once the reset screen starts, so returning does not come back here.
        finish();
    }

    private void sendGuestCreateSuccessBroadcast() {
        Intent intent = new Intent("com.melmetec.thcat.update.guest.state.broadcast");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void setListener() {
        resetPassword.setOnClickListener(this);
        showHiddenLayout.setOnClickListener(this);
        encryptMsgSwticher.setOnSwitchListener(this);
    }

    private void setResetLayout() {
        if (BaseApp.getTUser().isGestureEnable(SystemUtil.getUAID())) {
            resetPassword.setVisibility(View.VISIBLE);
        } else {
            resetPassword.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reset_guest_password) {
            resetGuestPassword();
        } else if (id == R.id.layout_show_hidden) {
            // A row tap computes the opposite of the switch's current state, stores it, then flips
            // the switch view to match. For example, with the switch off, true is saved and the
            // switch turns on.
            boolean s = !encryptMsgSwticher.getSwitchState();
            handleGuestSwitch(s);
            encryptMsgSwticher.setSwitchState(!encryptMsgSwticher.getSwitchState());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the check fails, no layout is set and the views stay null.
        if (!checkInstallModelStatus()) {
            return;
        }
        setContentView(R.layout.guest_switcher_layout);
        iniView();
        setListener();
    }

    @Override
    public void onSwitched(boolean isOn) {
        handleGuestSwitch(isOn);
    }
}
