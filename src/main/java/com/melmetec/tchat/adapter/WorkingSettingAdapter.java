/*
 * Feeds an adapter view with a list of BaseApplet entries whose RobotItem carries a group index.
 * Entries with group index -9 are drawn as group title rows, and all others as app rows with an
 * icon, a name and an on/off switch. getView picks the row type through getItemViewType, reuses
 * the recycled view and the holder tagged on it, and then binds the data. Toggling the switch or
 * tapping an app row calls updatePluginShowStatus on the app-wide robot contact with 1 or 0 for
 * that app's id. The list is shared by reference with the caller, and setDataList only swaps that
 * reference.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.view.MySlipSwitch;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;

import java.util.List;

/**
 * @Description:工作 设置子项 适配器
 */
public class WorkingSettingAdapter extends BaseAdapter {

    /**
     * View type for ordinary app rows; getItemViewType returns either this or VIEW_TYPE_TITLE,
     * which matches the count of 2 from getViewTypeCount.
     */
    public static final int VIEW_TYPE_APP_ITEM = 1;

    /**
     * Doubles as a group-index marker: an item whose RobotItem group index equals -9 is a title
     * row, and that same value is returned as its view type.
     */
    public static final int VIEW_TYPE_TITLE = -9;

    /**
     * Held by reference, not copied; getCount treats null as empty, but getItem, getItemViewType
     * and getView index it directly.
     */
    private List<BaseApplet> robotItemList;

    private Context mContext;

    protected LayoutInflater inflater;


    public WorkingSettingAdapter(Context context, List<BaseApplet> list) {
        super();
        this.mContext = context;
        this.robotItemList = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 当前项是否组内的最后一项
     */
    private boolean isLastItemInGroup(int position) {
        // True for out-of-range positions and for the final entry, which also keeps the position +
        // 1 lookup in range; otherwise true when the next entry has a different group index.
        // Example: group indexes [-9, 2, 2, 3] give false at position 1 and true at position 2.
        return position < 0 || position >= this.robotItemList.size() - 1 ||
                this.robotItemList.get(position).getRobotItem().getGroupIndex() != this.robotItemList.get(position + 1).getRobotItem().getGroupIndex();
    }

    @Override
    public int getCount() {
        return this.robotItemList != null ? this.robotItemList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.robotItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Title rows and app rows use different layouts, so the two are recycled separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        //浮框应用都用groupIndex作为分组标识
        BaseApplet applet = this.robotItemList.get(position);
        if (applet.getRobotItem().getGroupIndex() == VIEW_TYPE_TITLE) {
            return VIEW_TYPE_TITLE;//分组标题
        }
        applet.getRobotItem().getGroupIndex();
        return VIEW_TYPE_APP_ITEM;//应用
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed first so that a recycled convertView is cast to the holder of the
        // matching layout, since the framework only hands back a view of the same type.
        int viewType = getItemViewType(position);
        final RobotItem item = this.robotItemList.get(position).getRobotItem();
        if (viewType == VIEW_TYPE_TITLE) {
            TitleViewHolder holder = null;
            if (convertView == null) {
                // Inflated with no parent; the holder is built once per new view and stored as its
                // tag so later binds skip the findViewById calls.
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.working_setting_item_title, null);
                holder = new TitleViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (TitleViewHolder) convertView.getTag();
            }
            holder.title.setText(item.getGroupTitle());

            // The top divider is hidden on the first row so the list does not begin with a
            // separator.
            if (position == 0) {
                holder.vDivide.setVisibility(View.GONE);
            } else {
                holder.vDivide.setVisibility(View.VISIBLE);
            }
        } else if (viewType == VIEW_TYPE_APP_ITEM) {
            AppItemViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.working_setting_item, null);
                holder = new AppItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AppItemViewHolder) convertView.getTag();
            }

            String iconPath = item.getIconPath();

            // An empty or null icon path loads the bundled default drawable directly; with a path,
            // that same drawable serves as placeholder and error image. Disk caching is off in
            // both cases.
            if (!TextUtils.isEmpty(iconPath)) {
                Glide.with(mContext).load(iconPath).apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//先不缓存
                        .placeholder(R.drawable.icon_work_generaldefault)//占位图
                        .error(R.drawable.icon_work_generaldefault)//加载错误图
                        .fitCenter()).into(holder.icon);
            } else {
                Glide.with(mContext).load(R.drawable.icon_work_generaldefault).apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//先不缓存
                        .fitCenter()).into(holder.icon);
            }

            holder.title.setText(item.getAppName());

            // Any positive isshow value turns the switch on; zero or a negative value turns it
            // off.
            if (item.getIsshow() > 0) {
                holder.slipSwitch.setSwitchState(true);
            } else {
                holder.slipSwitch.setSwitchState(false);
            }
            // Final copy so the click listener can read the holder's switch state at the moment of
            // the click.
            final AppItemViewHolder newViewHolder = holder;
            // Listeners are replaced on every bind, so a recycled row acts on the item captured
            // here. A row tap requests the opposite of the switch's current state: off asks for 1,
            // on asks for 0; the switch itself is not flipped here.
            holder.settingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!newViewHolder.slipSwitch.getSwitchState()) {
                        TchatApp.getRobotContact().updatePluginShowStatus(item.getAppUAId(), 1);//1是显示
                    } else {
                        TchatApp.getRobotContact().updatePluginShowStatus(item.getAppUAId(), 0);//0是不显示
                    }
                }
            });

            // The switch reports its new state directly, and that maps to 1 when on and 0 when off
            // for this item's app id.
            holder.slipSwitch.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
                @Override
                public void onSwitched(boolean isSwitchOn) {
                    if (isSwitchOn) {
                        TchatApp.getRobotContact().updatePluginShowStatus(item.getAppUAId(), 1);//1是显示
                    } else {
                        TchatApp.getRobotContact().updatePluginShowStatus(item.getAppUAId(), 0);//0是不显示
                    }
                }
            });

            // The bottom divider is hidden on the last app row of each group, as decided by
            // isLastItemInGroup.
            if (isLastItemInGroup(position)) {
                holder.itemDivider.setVisibility(View.GONE);
            } else {
                holder.itemDivider.setVisibility(View.VISIBLE);
            }

        }
        return convertView;
    }

    /**
     * 设置数据
     *
     * @param robotAppItems
     */
    public void setDataList(List<BaseApplet> robotAppItems) {
        // Only replaces the reference; rows already drawn are not refreshed by this call.
        this.robotItemList = robotAppItems;
    }

    protected static class AppItemViewHolder {
        public RelativeLayout settingLayout;
        public ImageView icon;
        public TextView title;
        public MySlipSwitch slipSwitch;
        private View itemDivider;

        /**
         * A null view leaves every field null.
         */
        AppItemViewHolder(View view) {
            if (view == null) {
                return;
            }
            settingLayout = (RelativeLayout) view.findViewById(R.id.working_setting_layout);
            icon = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.tv_title);
            slipSwitch = (MySlipSwitch) view.findViewById(R.id.swicth_change);
            itemDivider = view.findViewById(R.id.v_item_divider);
        }
    }

    private static class TitleViewHolder {
        public LinearLayout titleLayout;
        private View vDivide;
        public TextView title;


        TitleViewHolder(View view) {
            if (view == null) {
                return;
            }
            titleLayout = (LinearLayout) view.findViewById(R.id.working_setting_title_layout);
            vDivide = view.findViewById(R.id.v_divider);
            title = (TextView) view.findViewById(R.id.tv_title);

        }
    }

}
