/*
 * Shows local files as an expandable list of groups, each holding file rows, and lets the user
 * pick at most one file. The single selection is kept in selectedFile and matched by URL. When a
 * file becomes selected, the adapter tells its FragementCallback to clear the list of the other
 * type, so two sibling adapters, one per type, share one choice. In isFormWork mode the checkbox
 * is hidden and rows set no click listener, so nothing can be selected. setDataList copies the
 * groups without refreshing; the view shows them on the next notifyDataSetChanged or redraw.
 */
package com.melmetec.tchat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.mainui.R;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchats.extension.message.bean.MyLocalFileGroupInfo;
import com.melmetec.tchats.extension.message.bean.MyLocalFileInfo;

import java.util.ArrayList;

/**
 * The grouped list of files on the phone in the file page (grouped by time or by type), with one
 * file selectable across both lists: selecting a file here asks the page to clear the selection
 * of the other list.
 */
public class MyLocalFileExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Identifies this list's type; updateItemSelect sends the opposite value through the callback.
     */
    public static final int TIME_FRAGEMENT_TYPE = 1;
    public static final int OTHER_FRAGEMENT_TYPE = 2;

    private final Activity mContext;
    /**
     * When true, child rows show no checkbox and get no click listener.
     */
    private final boolean isFormWork;
    private final int adapterType;
    /**
     * The adapter's own list, so later changes to the caller's list leave it alone; the group
     * objects themselves are shared.
     */
    private final ArrayList<MyLocalFileGroupInfo> mMyFileGroupInfos = new ArrayList<MyLocalFileGroupInfo>();
    /**
     * Holds one file at most; rows compare against it by URL, not by identity.
     */
    private MyLocalFileInfo selectedFile;
    private FragementCallback mCallBack;

    public MyLocalFileExpandAdapter(Activity context, ExpandableListView listView, Boolean isFormWork, int adapterType) {
        this.mContext = context;
        // A null Boolean counts as false, so selection stays enabled.
        this.isFormWork = isFormWork != null && isFormWork;
        this.adapterType = adapterType;
    }

    public interface FragementCallback {
        /**
         * Clears the selection of the other list: 1 the time list, 2 the type list.
         */
        void clearSelectState(int type);
    }

    public void setFragementCallback(FragementCallback callback) {
        this.mCallBack = callback;
    }

    public void setDataList(ArrayList<MyLocalFileGroupInfo> groupInfos) {
        // Cleared first, so a null argument leaves the list empty rather than keeping the old
        // groups.
        mMyFileGroupInfos.clear();
        if (groupInfos != null) {
            mMyFileGroupInfos.addAll(groupInfos);
        }
    }

    /** The path of the selected file, or null. */
    public String getSelectItemPath() {
        return selectedFile == null ? null : selectedFile.getUrl();
    }

    public void clearItemSelectMap() {
        selectedFile = null;
        notifyDataSetChanged();
    }

    private void updateItemSelect(MyLocalFileInfo file) {
        // Tapping the file already selected deselects it. Example: select "/a", tap "/a" again,
        // and selection becomes null; tap "/b" and "/b" is selected and the callback fires. A
        // selection whose URL is null never matches, so tapping it selects it again.
        if (selectedFile != null && selectedFile.getUrl() != null && selectedFile.getUrl().equals(file.getUrl())) {
            selectedFile = null;
        } else {
            selectedFile = file;
            if (mCallBack != null) {
                // A time-list adapter (1) asks to clear 2; an adapter of any other type asks to
                // clear 1. Deselecting never calls back.
                mCallBack.clearSelectState(adapterType == TIME_FRAGEMENT_TYPE ? OTHER_FRAGEMENT_TYPE : TIME_FRAGEMENT_TYPE);
            }
        }
        // Redraws the rows so the checkbox images follow the new selection.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mMyFileGroupInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the group's file list directly, so each group must carry a non-null list.
        return mMyFileGroupInfos.get(groupPosition).getFileInfos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mMyFileGroupInfos.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mMyFileGroupInfos.get(groupPosition).getFileInfos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever setDataList reorders the data.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated with a null parent, hence the suppression; the layout_* attributes on the
            // item's root are then not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.file_group_item, null);
        }
        ImageView imgFold = view.findViewById(R.id.img_fold_icon);
        TextView tvGroupName = view.findViewById(R.id.tv_group_name);
        TextView tvGroupCnt = view.findViewById(R.id.tv_group_cnt);
        MyLocalFileGroupInfo group = mMyFileGroupInfos.get(groupPosition);
        // The icon follows the expanded state that the list view passes in, so it changes on every
        // expand or collapse.
        imgFold.setImageDrawable(ContextCompat.getDrawable(mContext, isExpanded ? R.drawable.file_expand : R.drawable.file_fold));
        tvGroupName.setText(group.getName());
        // The count goes into the localized my_file_group_cnt format string.
        tvGroupCnt.setText(String.format(mContext.getString(R.string.my_file_group_cnt), group.getFileInfos().size()));
        return view;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.file_child_item, null);
        }
        // Final so the click listener below captures the file of this bind.
        final MyLocalFileInfo file = mMyFileGroupInfos.get(groupPosition).getFileInfos().get(childPosition);
        ImageView imgFileType = view.findViewById(R.id.img_file_type);
        TextView tvFileName = view.findViewById(R.id.tv_file_name);
        TextView tvFileTime = view.findViewById(R.id.tv_file_time);
        TextView tvFileSize = view.findViewById(R.id.tv_file_size);
        ImageView checkbox = view.findViewById(R.id.checkbox_file);
        View btnDownload = view.findViewById(R.id.btn_download);
        View progress = view.findViewById(R.id.down_progress);

        tvFileName.setText(file.getfName());
        // Local files carry their modification time in milliseconds.
        tvFileTime.setText(DateUtil.returnTimeByLongByFormat(file.getcTime(), "MM/dd HH:mm"));
        tvFileSize.setText(StringUtil.formatFileSize(file.getfSize()));
        imgFileType.setImageResource(FileUtil.returnImgResouce(file.getfName()));
        // Both are hidden on every bind because these rows show files already on the phone.
        btnDownload.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        if (isFormWork) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
            // Checked only when both URLs are non-null and equal, the same test updateItemSelect
            // uses.
            boolean checked = selectedFile != null && selectedFile.getUrl() != null
                    && selectedFile.getUrl().equals(file.getUrl());
            checkbox.setBackground(ContextCompat.getDrawable(mContext,
                    checked ? R.drawable.btn_common_checkbox_sel : R.drawable.btn_common_checkbox_nor));
            // Set again on every bind, so a recycled row no longer acts on the file it showed
            // before.
            view.findViewById(R.id.layout_file_child_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateItemSelect(file);
                }
            });
        }
        return view;
    }
}
