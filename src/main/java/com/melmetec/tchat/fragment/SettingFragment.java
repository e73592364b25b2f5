/*
 * Builds the settings page in code: a header with the phone number and a QR icon above a list of
 * setting applets. refresh resets the name and the QR icon's visibility, reloads the applets and
 * notifies the adapter. findView ends with refresh, and onShow and handleLocalBroadcastReceive
 * call it again. A tap on a row opens that applet through WorkingUtil, and a tap on the QR icon
 * starts the personal card screen.
 */
package com.melmetec.tchat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.tchat.adapter.SettingsAdapter;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.listener.OnItemClickListener;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.ui.utils.WorkingUtil;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.util.DensityUtil;
import com.melmetec.tchats.ActivityUtils;
import com.melmetec.ui.AbstractParentFragment;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The "me" tab of the main screen: the user's phone number with the QR code card entry (shown in
 * the friend circle), and the list of setting applets of the current company, each opened like a
 * work applet. The list follows the red points and company changes.
 */
public class SettingFragment extends AbstractParentFragment {

    protected TextView userName;
    protected ImageView qrcodeLogo;
    protected RecyclerView settingList;

    /**
     * Kept final so the object passed to SettingsAdapter stays the same; refresh clears and
     * refills it in place.
     */
    private final List<BaseApplet> settingApplets = new ArrayList<BaseApplet>();
    private SettingsAdapter settingsAdapter;

    @Override
    protected void addReceiverActions() {
        // handleLocalBroadcastReceive below refreshes for any intent it gets, without checking the
        // action.
        addReceiverActions("UPDATE_REDPOINT");
        addReceiverActions("action_switch_company");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView = new LinearLayout(getActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);

        int padding = DensityUtil.dip2px(getActivity(), 16);
        LinearLayout header = new LinearLayout(getActivity());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);
        userName = new TextView(getActivity());
        // Width 0 with weight 1 gives the text all the width the icon leaves over.
        header.addView(userName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        qrcodeLogo = new ImageView(getActivity());
        qrcodeLogo.setImageResource(android.R.drawable.ic_menu_info_details);
        qrcodeLogo.setContentDescription("QR");
        header.addView(qrcodeLogo);
        rootView.addView(header);

        settingList = new RecyclerView(getActivity());
        rootView.addView(settingList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // Must come after both views exist, because findView sets listeners on qrcodeLogo and
        // settingList and ends in refresh, which writes userName.
        findView(rootView);
        return rootView;
    }

    /**
     * Binds the views of the page.
     */
    protected void findView(View rootView) {
        settingsAdapter = new SettingsAdapter(getActivity(), settingApplets);
        settingsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions outside the current list are ignored, such as -1, or one past the end
                // after a refresh has shortened the list.
                if (position >= 0 && position < settingApplets.size()) {
                    WorkingUtil.workOpenAppletAction(getActivity(), settingApplets.get(position).getRobotItem(), position);
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder viewHolder) {
            }
        });
        settingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        settingList.setAdapter(settingsAdapter);
        qrcodeLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only a non-negative return starts the activity; a negative one makes the tap do
                // nothing.
                if (BaseActivityTools.setDesIntent(getActivity(), "IntentAction_PersonalCardActivity", intent) >= 0) {
                    startActivity(intent);
                }
            }
        });
        refresh();
    }

    /**
     * The QR code card entry is shown only in the friend circle.
     */
    public void setQRCodeIconVisibleStatus() {
        // The returned int goes straight to setVisibility, so it has to be one of View's
        // visibility constants.
        qrcodeLogo.setVisibility(ActivityUtils.getInstance().getShowQrCodeStatus());
    }

    private void refresh() {
        // The adapter is null before findView has run, so a broadcast or onShow at that point
        // returns here before touching userName.
        if (settingsAdapter == null) {
            return;
        }
        TUser user = BaseApp.getTUser();
        // No user, or an empty phone number, shows an empty name.
        String phone = user == null ? null : user.getCurrentPhoneNumber();
        userName.setText(TextUtils.isEmpty(phone) ? "" : phone);
        setQRCodeIconVisibleStatus();
        settingApplets.clear();
        IRobotContact robotContact = BaseApp.getRobotContact();
        // With no robot contact or no setting list, the page keeps an empty list and the adapter
        // is still notified.
        if (robotContact != null && robotContact.getSettingRobotList() != null) {
            settingApplets.addAll(robotContact.getSettingRobotList());
        }
        settingsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShow() {
        super.onShow();
        refresh();
    }

    @Override
    protected void handleLocalBroadcastReceive(Intent intent) {
        refresh();
    }
}
