/*
 * Fills a ListView with one row per File. Each row shows the name and, for plain files, a
 * modification time, an icon and an optional checkbox; folders show a folder icon and a right
 * arrow instead. Selection is kept in the ConfigData singleton, keyed by absolute path, so
 * checkbox state survives row recycling and showCheckbox reads it back on each bind. Two flags
 * shape the rows: resource mode gives folders a checkbox that cannot be clicked, and choose mode
 * lets files be toggled freely and reports each toggle. Outside choose mode a pick is limited by
 * the file existing, its size and a count of ten.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.view.ViewDialog;

import java.io.File;
import java.util.List;

public class LocalFileAdapter extends BaseAdapter {

    public static final String TAG = "LocalFileAdapter";
    private Context context;
    private List<File> files;
    /**
     * -1 means no row is selected; during getView the name view of the matching row gets its
     * selected state set.
     */
    private int selectedPosition = -1;
    private CheckedChangeListener mCheckedChangeListener;
    private boolean isShowCheckbox = false;//是否需要显示checkbox

    public boolean isFileChooes() {
        return isFileChooes;
    }

    public void setFileChooes(boolean fileChooes) {
        isFileChooes = fileChooes;
    }

    /**
     * Choose mode shows the checkbox on every file row and toggles it without the existence, size
     * and count checks.
     */
    private boolean isFileChooes = false;

    //是否只查询资源
    private boolean mIsResFlag = false;

    public LocalFileAdapter(Context context) {
        this.context = context;
        // Width and height, each 40dp converted to pixels for this context.
        this.wh = new int[2];
        wh[0] = SCPSystemUtil.dip2px(context, 40);
        wh[1] = SCPSystemUtil.dip2px(context, 40);

    }

    public LocalFileAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files;
        this.wh = new int[2];
        wh[0] = SCPSystemUtil.dip2px(context, 40);
        wh[1] = SCPSystemUtil.dip2px(context, 40);
    }

    private int[] wh;

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView expect a non-null list once the count is
        // above zero.
        return files == null ? 0 : files.size();
    }

    public Context getContext() {
        return context;
    }

    public List<File> getFiles() {
        return files;
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //使用ViewHolder
        ViewHolder viewHolder;
        // A new row is inflated only when ListView has none to reuse, and its looked-up child
        // views are cached in the row's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.local_file_list_item, null);
            viewHolder = new ViewHolder();

            viewHolder.tvFilename = (TextView) convertView.findViewById(R.id.tv_local_file_name);
            viewHolder.fileModifyTime = (TextView) convertView.findViewById(R.id.local_file_modify_time);
            viewHolder.imgFileIcon = (ImageView) convertView.findViewById(R.id.img_local_file_icon);
            viewHolder.imgNext = (ImageView) convertView.findViewById(R.id.local_file_next);
            viewHolder.imgCheckbox = (ImageView) convertView.findViewById(R.id.file_item_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (selectedPosition == position) {
            viewHolder.tvFilename.setSelected(true);
        } else {
            viewHolder.tvFilename.setSelected(false);
        }
        viewHolder.tvFilename.setText(files.get(position).getName());
        // In resource mode a folder row returns here, after its name and checkbox are set but
        // before icon, arrow and time are touched. Its checkbox listener is cleared so that a view
        // recycled from a file row cannot act on this folder.
        if (mIsResFlag && files.get(position).isDirectory()) {
            viewHolder.imgNext.setVisibility(View.GONE);
            showCheckbox(position, viewHolder);
            viewHolder.imgCheckbox.setOnClickListener(null);
            viewHolder.imgCheckbox.setClickable(false);
            return convertView;
        }

        if (files.get(position).isDirectory()) {
            viewHolder.imgNext.setVisibility(View.VISIBLE);
            viewHolder.fileModifyTime.setVisibility(View.GONE);
            // Clearing Glide's request on a recycled view stops an earlier image load from
            // replacing the folder icon.
            Glide.with(TchatApp.getContext()).clear(viewHolder.imgFileIcon);
            viewHolder.imgFileIcon.setImageResource(R.drawable.btn_msg_file);
            viewHolder.imgNext.setImageResource(R.drawable.icon_common_rightarrow);
            viewHolder.imgNext.setVisibility(View.VISIBLE);
            viewHolder.imgCheckbox.setVisibility(View.GONE);

        } else {
            if (isShowCheckbox || isFileChooes) {
                showCheckbox(position, viewHolder);
            } else {
                viewHolder.imgCheckbox.setVisibility(View.GONE);
            }

            viewHolder.imgNext.setVisibility(View.GONE);
            viewHolder.imgFileIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Padding is in raw pixels: 5 on the left and 10 on top, right and bottom.
            viewHolder.imgFileIcon.setPadding(5, 10, 10, 10);
            viewHolder.fileModifyTime.setVisibility(View.VISIBLE);
            viewHolder.fileModifyTime.setText(FileUtil.setFileCreateTime(context, files.get(position)));
            viewHolder.imgNext.setTag(files.get(position));
            String fsName = files.get(position).getName();
            String path = files.get(position).getPath();
            //获取图片
            int fileicon = FileUtil.returnImgResouce(fsName);

            // An icon type of 0 loads the file itself by its path, with file_pic on error. Any
            // other type shows the resource returned for the file name, with file_unknown as the
            // fallback.
            if (FileUtil.getIconType(files.get(position)) == 0) {

                Glide.with(TchatApp.getContext())
                        .load(path)
                        .apply(new RequestOptions().error(R.drawable.file_pic))
                        .into(viewHolder.imgFileIcon);
            } else {
                //使用glide加载图片
                Glide.with(TchatApp.getContext())
                        .load(fileicon)
                        .apply(DensityUtil.getGildePar(TchatApp.getContext(), 0, R.drawable.file_unknown))
                        .into(viewHolder.imgFileIcon);
            }
            if (isFileChooes) {
                viewHolder.imgCheckbox.setVisibility(View.VISIBLE);
            }
            //多选点击事件
            final ViewHolder finalViewHolder = viewHolder;
            // The listener is replaced on every bind and captures this row's position, so a
            // recycled view never toggles the file of its earlier row.
            viewHolder.imgCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFileChooes) {
                        String filePath = files.get(position).getAbsolutePath();
                        // The state is read before it is flipped, so the listener receives the
                        // previous state: false when this tap selects the file.
                        boolean ischecked = ConfigData.getInstance().getSelectionState(filePath);
                        if (mCheckedChangeListener != null) {
                            mCheckedChangeListener.onCheckedChange(position, ischecked, filePath);
                        }
                        if (!ischecked) {
                            finalViewHolder.imgCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
                            ConfigData.getInstance().updateSelectionMap(true, filePath);
                        } else {
                            finalViewHolder.imgCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
                            ConfigData.getInstance().updateSelectionMap(false, filePath);
                        }
                    } else {
                        // Outside choose mode a pick must pass three checks in order: the file
                        // exists, its size from getFileSizeNum is not above 100, and fewer than 10
                        // paths are selected. At 10 or more, a selected file can still be cleared
                        // but a new one is refused with a toast. This branch never calls the
                        // listener.
                        int num = ConfigData.getInstance().getSelectedCount();
                        String filePath = files.get(position).getAbsolutePath();
                        if (!FileUtil.isExists(filePath)) {
                            ViewDialog.getDialogInstance().toast(context, context.getString(R.string.file_no_exist));
                            return;
                        } else if (FileUtil.getFileSizeNum(filePath) > 100d) {
                            ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.t_select_video_max_size));
                            return;
                        }

                        boolean ischecked = ConfigData.getInstance().getSelectionState(filePath);

                        if (num >= 10) {
                            if (ischecked) {
                                finalViewHolder.imgCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
                                ConfigData.getInstance().updateSelectionMap(false, filePath);
                            } else {
                                ViewDialog.getDialogInstance().toast(context, context.getResources().getString(R.string.max_count_img));
                            }
                            return;
                        }

                        if (!ischecked) {
                            finalViewHolder.imgCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
                            ConfigData.getInstance().updateSelectionMap(true, filePath);
                        } else {
                            finalViewHolder.imgCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
                            ConfigData.getInstance().updateSelectionMap(false, filePath);
                        }
                    }


                }

            });
        }
        return convertView;
    }

    public boolean isFolder(int position) {
        return files.get(position).isDirectory();
    }

    /**
     * 显示多选框并设置选中状态
     */
    private void showCheckbox(int position, ViewHolder holder) {
        holder.imgCheckbox.setVisibility(View.VISIBLE);
        holder.imgCheckbox.setTag(R.id.tag_first, position);
        // The position and the row's arrow view are attached to the checkbox under two tag keys,
        // so code holding only the checkbox can recover both.
        holder.imgCheckbox.setTag(R.id.tag_second, holder.imgNext);
        String path = files.get(position).getAbsolutePath();
        if (ConfigData.getInstance().getSelectionState(path)) {
            holder.imgCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
        } else {
            holder.imgCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
        }
    }

    /**
     * Sets resource mode; rows show it from their next bind.
     */
    public void isResFlag(boolean mIsResFlag) {
        this.mIsResFlag = mIsResFlag;
    }

    public void setCheckedChangeListener(CheckedChangeListener mCheckedChangeListener) {
        this.mCheckedChangeListener = mCheckedChangeListener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFiles(List<File> files) {
        // Only replaces the list; the ListView shows the new list after notifyDataSetChanged is
        // called.
        this.files = files;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface CheckedChangeListener {
        public void onCheckedChange(int position, boolean isChecked, String path);
    }

    static class ViewHolder {
        TextView tvFilename;
        ImageView imgFileIcon;
        TextView fileModifyTime;
        ImageView imgNext;
        ImageView imgCheckbox;
    }

}
