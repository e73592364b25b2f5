/*
 * Shows a user's logged-in devices in a ListView, one row per SSDeviceInfo with a name, machine,
 * last login time and platform icon. Rows are recycled through ViewHolder tags. A tap on a row's
 * right-hand area is passed, with the row position, to the OnRightItemClickListener set by the
 * caller. setDataList and updateListView both replace the list and redraw.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.mainui.R;
import com.melmetec.tchat.user.message.DownloadTerminalListResult;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private Context mContext;
    private List<DownloadTerminalListResult.SSDeviceInfo> mDeviceList = null;
    /**
     * Must be set through setOnRightItemClickListener before any row's right area is tapped, since
     * the click handler calls it without a null check.
     */
    private OnRightItemClickListener mListener = null;

    /**
     * Upper limit handed to StringUtil.truncateStr for the combined platform and machine text.
     */
    private static final int MAX_NAME_LENGTH = 16;

    public DeviceListAdapter(Context context) {
        this.mContext = context;
    }

    public DeviceListAdapter(Context context, List<DownloadTerminalListResult.SSDeviceInfo> dataList) {
        this.mContext = context;
        this.mDeviceList = dataList;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mDeviceList != null ? mDeviceList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; the position is the only handle a caller gets.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        View contentView = null;

        if (convertView == null) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(mContext).inflate(R.layout.device_list_item, null);
            holder.tvDeviceName = (TextView) contentView.findViewById(R.id.tv_device_name);
            holder.tvDeviceVersion = (TextView) contentView.findViewById(R.id.tv_device_version);
            holder.tvDeviceLastTime = (TextView) contentView.findViewById(R.id.tv_last_time);
            holder.imgDeviceType = (ImageView) contentView.findViewById(R.id.img_device_type);
            holder.rItemDel = (RelativeLayout) contentView.findViewById(R.id.item_right);
            holder.dividerLine = contentView.findViewById(R.id.divider_line);
            contentView.setTag(holder);
        } else {
            contentView = convertView;
            holder = (ViewHolder) contentView.getTag();
        }

        // The first row has no divider and the others show one; this is reset on each bind because
        // views are recycled.
        if (position == 0) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        String platfrom = mDeviceList.get(position).getPlatform();
        String version = mDeviceList.get(position).getMachine();
        // getLoginTime is in seconds and is converted to milliseconds before formatting.
        String loginTime = DateUtil.returnLoginTimeByLong(DateUtil.secondToMillisecond(mDeviceList.get(position)
                .getLoginTime()));

        // For platform "PC" and machine "Desk" the name reads "PC Desk" before truncation.
        String deviceName = platfrom + " " + version;
        deviceName = StringUtil.truncateStr(deviceName, MAX_NAME_LENGTH);
        holder.tvDeviceName.setText(deviceName);
        holder.tvDeviceVersion.setText(version);
        holder.tvDeviceLastTime.setText(loginTime);

        // Only the exact string "PC" gets the PC icon; any other value, or null, gets the phone
        // icon.
        if (platfrom != null) {
            if (platfrom.equals("PC")) {
                holder.imgDeviceType.setImageDrawable(ContextCompat.getDrawable(mContext,
                        R.drawable.icon_equipment_pc));
            } else {
                holder.imgDeviceType.setImageDrawable(ContextCompat.getDrawable(mContext,
                        R.drawable.icon_equipment_phone));
            }
        } else {
            holder.imgDeviceType.setImageDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.icon_equipment_phone));
        }

        // The captured position is the one bound here, so the listener receives the row's current
        // index.
        holder.rItemDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRightItemClick(v, position);
            }
        });
        return contentView;
    }

    public static class ViewHolder {
        TextView tvDeviceName;
        TextView tvDeviceVersion;
        TextView tvDeviceLastTime;
        ImageView imgDeviceType;
        RelativeLayout rItemDel;
        View dividerLine;
    }

    public void setDataList(List<DownloadTerminalListResult.SSDeviceInfo> dataList) {
        this.mDeviceList = dataList;
        notifyDataSetChanged();
    }

    public interface OnRightItemClickListener {
        void onRightItemClick(View v, int position);
    }

    public void setOnRightItemClickListener(OnRightItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Same effect as setDataList: the list reference is replaced and the view redrawn.
     */
    public void updateListView(List<DownloadTerminalListResult.SSDeviceInfo> list) {
        this.mDeviceList = list;
        notifyDataSetChanged();
    }
}
