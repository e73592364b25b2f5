package com.melmetec.tchat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.tchat.adapter.WorkingGridAdapter;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.listener.OnItemClickListener;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.ui.utils.WorkingUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.AbstractParentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The work tab of the main screen: the work applets of the current company in a grid of four,
 * grouped as the robot component arranges them (group titles and dividers take a whole row). A
 * tap opens the applet; the grid follows the red points, applet changes and company switches.
 */
public class WorkingFragment extends AbstractParentFragment {

    private static final int SPAN_COUNT = 4;

    protected RecyclerView workGrid;

    private List<BaseApplet> workApplets = new ArrayList<BaseApplet>();
    private WorkingGridAdapter workingGridAdapter;

    @Override
    protected void addReceiverActions() {
        addReceiverActions("UPDATE_REDPOINT");
        addReceiverActions("action_switch_company");
        addReceiverActions("ADD_ROBOT_INTENT_ACTION");
        addReceiverActions("DROP_ROBOT_INTENT_ACTION");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        workGrid = new RecyclerView(getActivity());
        workingGridAdapter = new WorkingGridAdapter(getActivity(), getActivity(), new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= 0 && position < workApplets.size()) {
                    WorkingUtil.workOpenAppletAction(getActivity(), workApplets.get(position).getRobotItem(), position);
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder viewHolder) {
            }
        }, 0);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Applets (group index 0 and up) take one cell; titles and dividers a whole row.
                boolean applet = position < workApplets.size()
                        && workApplets.get(position).getRobotItem().getGroupIndex() >= 0;
                return applet ? 1 : SPAN_COUNT;
            }
        });
        workGrid.setLayoutManager(manager);
        workGrid.setAdapter(workingGridAdapter);
        refresh();
        return workGrid;
    }

    private void refresh() {
        if (workingGridAdapter == null) {
            return;
        }
        IRobotContact robotContact = BaseApp.getRobotContact();
        List<BaseApplet> list = robotContact == null ? null
                : robotContact.getWorkRobotList(StringUtil.parseLong(Base.getCurrentUserCompanyId()));
        workApplets = list == null ? new ArrayList<BaseApplet>() : list;
        workingGridAdapter.setDataList(workApplets);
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
