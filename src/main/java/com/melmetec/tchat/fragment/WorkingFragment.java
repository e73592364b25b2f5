package com.melmetec.tchat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.tchat.adapter.WorkingGridAdapter;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.listener.OnItemClickListener;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.BlankApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.robotplugin.model.RobotPluginConstants;
import com.melmetec.tchat.robotplugin.util.ComparetorListForComUse;
import com.melmetec.tchat.ui.utils.WorkingUtil;
import com.melmetec.ui.AbstractParentFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The work tab of the main screen: the current company's work applets of the work tab's class (the
 * public platform's, which applets without a class id join) in a grid of four, as the first
 * commit's WorkingGridAdapter and common-apps edit lay them out: the "my common" title (-3, its
 * edit link) over the common apps or the empty-common row (-7), then each group under a divider
 * (-6) and its title (-3); titles and dividers take a whole row. A tap opens the applet; the grid
 * follows the red points, applet changes and company switches.
 */
public class WorkingFragment extends AbstractParentFragment {

    private static final int SPAN_COUNT = 4;

    /** The class of applets the work tab shows (RobotPlugin.convertData gives it to applets without one). */
    private static final long WORK_CLASS_ID = RobotPluginConstants.ROBOT_DEFAULT_CLASSID;

    /** The common apps' group title, as TRobotContact gives it and WorkingGridAdapter looks for it. */
    private static final String COMMON_TITLE = "\u6211\u7684\u5e38\u7528";

    protected RecyclerView workGrid;

    private List<BaseApplet> workApplets = new ArrayList<BaseApplet>();
    private WorkingGridAdapter workingGridAdapter;

    @Override
    protected void addReceiverActions() {
        addReceiverActions("UPDATE_REDPOINT");
        addReceiverActions("action_switch_company");
        addReceiverActions("ADD_ROBOT_INTENT_ACTION");
        addReceiverActions("DROP_ROBOT_INTENT_ACTION");
        addReceiverActions("update_appplugin_cache"); // the common apps edited (ComUseAppSettingActivity)
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        workGrid = new RecyclerView(getActivity());
        workingGridAdapter = new WorkingGridAdapter(getActivity(), getActivity(), new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions index workApplets, which the adapter also holds, so marker rows count.
                // The check covers a click after refresh has shortened the list.
                if (position >= 0 && position < workApplets.size()) {
                    WorkingUtil.workOpenAppletAction(getActivity(), workApplets.get(position).getRobotItem(), position);
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder viewHolder) {
            }
        }, WORK_CLASS_ID);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Applets (the top group -1, groups 0 and up) take one cell; titles and dividers a whole row.
                boolean applet = position < workApplets.size()
                        && workApplets.get(position).getRobotItem().getGroupIndex() >= -1;
                // Markers use -3, -6 and -7, all below -1, so each fills a row. A position past
                // the list also gets a whole row.
                return applet ? 1 : SPAN_COUNT;
            }
        });
        workGrid.setLayoutManager(manager);
        workGrid.setAdapter(workingGridAdapter);
        // Runs only after the adapter exists, since refresh returns at once without it.
        refresh();
        return workGrid;
    }

    private void refresh() {
        // Broadcasts and onShow can come before onCreateView.
        if (workingGridAdapter == null) {
            return;
        }
        IRobotContact robotContact = BaseApp.getRobotContact();
        List<BaseApplet> list = robotContact == null ? null : robotContact.getWorkRobotList(WORK_CLASS_ID);
        // A fresh list each time. The field and the adapter point at the same one, so clicks and
        // span sizes match what is shown.
        workApplets = rows(list == null ? new ArrayList<BaseApplet>() : list);
        workingGridAdapter.setDataList(workApplets);
    }

    /** The adapter's rows, grouped as ComUseAppSettingActivity groups the same applets. */
    private static List<BaseApplet> rows(List<BaseApplet> applets) {
        // Sorts a copy, leaving the list from getWorkRobotList in its own order.
        List<BaseApplet> sorted = new ArrayList<BaseApplet>(applets);
        final ComparetorListForComUse order = new ComparetorListForComUse();
        Collections.sort(sorted, new Comparator<BaseApplet>() {
            @Override
            public int compare(BaseApplet lhs, BaseApplet rhs) {
                return order.compare(lhs.getRobotItem(), rhs.getRobotItem());
            }
        });
        List<BaseApplet> rows = new ArrayList<BaseApplet>();
        // For applets in groups 0, 0, 1 and 2, the rows are: title, A, B, divider, title 1, C,
        // divider, title 2, D.
        rows.add(marker(-3, COMMON_TITLE));
        for (BaseApplet applet : sorted) {
            if (applet.getRobotItem().getGroupIndex() == 0) {
                rows.add(applet);
            }
        }
        // Only the title is in, so there is no common app, and the -7 row stands in for them.
        if (rows.size() == 1) {
            rows.add(marker(-7, null));
        }
        // Starts at 0 because group 0 is skipped below. The first other group, even the top group
        // -1, therefore always gets a divider.
        int group = 0;
        for (BaseApplet applet : sorted) {
            RobotItem item = applet.getRobotItem();
            if (item.getGroupIndex() == 0) {
                continue;
            }
            // Relies on the sort keeping each group's applets together. A group split by the order
            // gets a new divider and title each time it resumes.
            if (item.getGroupIndex() != group) {
                rows.add(marker(-6, null));
                // A group without a title gets only the divider.
                if (!TextUtils.isEmpty(item.getGroupTitle())) {
                    rows.add(marker(-3, item.getGroupTitle()));
                }
                group = item.getGroupIndex();
            }
            rows.add(applet);
        }
        return rows;
    }

    private static BaseApplet marker(int groupIndex, String title) {
        // Marker rows are blank applets told apart only by a negative group index, which
        // WorkingGridAdapter and getSpanSize both read.
        RobotItem item = new RobotItem();
        item.setGroupIndex(groupIndex);
        item.setGroupTitle(title);
        BaseApplet row = new BlankApplet();
        row.init(item);
        return row;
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
