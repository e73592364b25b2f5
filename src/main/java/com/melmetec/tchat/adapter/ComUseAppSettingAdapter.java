/*
 * Shows app entries as RecyclerView rows of several kinds, chosen by each RobotItem's groupIndex:
 * dividers, a placeholder, group titles and app icons. getItemViewType maps the index to a type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills app rows
 * with name, badge and icon and title rows with their text. The constructor reads an icon size and
 * a font scale that every app-row holder uses when it is built. Taps on app rows go to the
 * OnItemClickListener with the row position.
 */
package com.melmetec.tchat.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.mainui.R;
import com.melmetec.tchat.listener.OnItemClickListener;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.util.DensityUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.List;

public class ComUseAppSettingAdapter extends RecyclerView.Adapter {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Null until setDataList receives a non-empty list; getItemCount reports 0 meanwhile, so no
     * bind runs.
     */
    private List<RobotItem> mWorkList = null;
    private LayoutInflater inflater;
    private Activity mActivity;
    private static final int VIEW_TYPE_DIVIDE = 1; // 分割线
    private static final int VIEW_TYPE_TOP = 2; // 第一行图标
    private static final int VIEW_TYPE_GROUP = 3;
    /**
     * Icon edge in dp before halving; the image view is sized to iconSize / 2 dp square.
     */
    private int iconSize = 60; // 图标大小 默认60
    private static final int VIEW_TYPE_DIVIDE_TOP = 4; // 分割线上
    private static final int VIEW_TYPE_DIVIDE_BOTTOM = 5; // 分割线下
    private static final int VIEW_TYPE_TITLE = 6;
    private static final int VIEW_TYPE_PLACEHOLDER = 7;
    public static final int VIEW_TYPE_BOTTOM = -3;
    /**
     * Scaled text size, computed once in the constructor and applied to the name in each app row.
     */
    float textSize;

    private static final int WORKING_NAME_TEXTSIZE = 13;

    public ComUseAppSettingAdapter(Context ctx, Activity activity, OnItemClickListener mOnItemClickListener) {
        this.mActivity = activity;
        this.mOnItemClickListener = mOnItemClickListener;
        this.inflater = LayoutInflater.from(ctx);
        // A product config value replaces the default; non-numeric text such as "abc" throws and
        // falls back to 60, and an empty or null value keeps 60.
        String size = SCPSystemUtil.getProductConfig("App_WorkIconSize");
        if (!TextUtils.isEmpty(size)) {
            try {
                iconSize = Integer.valueOf(size);
            } catch (Exception e) {
                iconSize = 60;
            }
        }
        // The user font factor, 1.0 when unset, multiplies the base dimension converted to sp; a
        // base of 12sp with a factor of 1.25 gives 15.
        float fontsize = SCPSharedPreferencesUtils.getFloat("sharepreference_float", 1.0f);
        textSize = DensityUtil.px2sp(activity,
                activity.getResources().getDimensionPixelSize(R.dimen.ssfont_b4_b_2_4))
                * fontsize;
    }

    /**
     * Group index 0 marks the items handled as the common group; a null item counts as outside it.
     */
    private boolean isComUseGroup(RobotItem robotItem) {
        return (robotItem != null && robotItem.getGroupIndex() == 0);
    }

    @Override
    public int getItemCount() {

        if (mWorkList != null && mWorkList.size() > 0) {
            return mWorkList.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order: -6 is a divider, -2 a top divider, -3 a title, -1 the top icon
        // row, any index of 0 or more an app group row, and -8 a placeholder; values not listed
        // give 0.
        if (mWorkList.get(position).getGroupIndex() == -6) {
            return VIEW_TYPE_DIVIDE;
        } else if (mWorkList.get(position).getGroupIndex() == -2) {
            return VIEW_TYPE_DIVIDE_TOP;
        } else if (mWorkList.get(position).getGroupIndex() == -3) {
            return VIEW_TYPE_TITLE;
        } else if (mWorkList.get(position).getGroupIndex() == -1) {
            return VIEW_TYPE_TOP;
        } else if (mWorkList.get(position).getGroupIndex() >= 0) {
            return VIEW_TYPE_GROUP;
        } else if (mWorkList.get(position).getGroupIndex() == -3) {
            return VIEW_TYPE_DIVIDE_BOTTOM;
        } else if (mWorkList.get(position).getGroupIndex() == -8) {
            return VIEW_TYPE_PLACEHOLDER;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only the holder matching this row's type is cast, so each cast relies on
        // onCreateViewHolder having built that class for the same type.
        ViewHolderGroup holderGroup = null;
        ViewHolderTitle holderTitle = null;
        RobotItem robotItem = mWorkList.get(position);

        // Divider and placeholder rows carry no data and bind nothing.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_DIVIDE_TOP:// 分割线
                break;

            case VIEW_TYPE_PLACEHOLDER:
                break;
            case VIEW_TYPE_DIVIDE_BOTTOM:// 分割线
                break;
            case VIEW_TYPE_DIVIDE:// 分割线
                break;
            case VIEW_TYPE_TOP:// 顶部图标
                holderGroup = (ViewHolderGroup) holder;
                // The click listener is reset on every bind and reports the position bound now.
                holderGroup.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(position);
                    }
                });

                holderGroup.tvWorkName.setText(robotItem.getAppName());
                // Items with group index 0 show nReadIcon and hide nBlueIcon, and all others the
                // reverse; both are set either way because holders are recycled.
                if (isComUseGroup(robotItem)) {
                    holderGroup.nReadIcon.setVisibility(View.VISIBLE);
                    holderGroup.nBlueIcon.setVisibility(View.GONE);
                } else {
                    holderGroup.nReadIcon.setVisibility(View.GONE);
                    holderGroup.nBlueIcon.setVisibility(View.VISIBLE);
                }
                String iconPath = robotItem.getIconPath();
                // Glide loads from the path with no disk cache, centres the image and falls back
                // to the default work icon if loading fails; circular icons also get a CircleCrop.
                // An empty or null path sets the default icon directly.
                if (!TextUtils.isEmpty(iconPath)) {
                    if (ImageUtil.isIconModelCircle()) {
                        Glide.with(mActivity).load(iconPath)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()
                                        .error(R.drawable.icon_work_generaldefault).transform(new CircleCrop()))
                                .into(holderGroup.imgWorkType);
                    } else {
                        Glide.with(mActivity).load(iconPath).apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()
                                .error(R.drawable.icon_work_generaldefault)).into(holderGroup.imgWorkType);
                    }

                } else {
                    holderGroup.imgWorkType.setImageResource(R.drawable.icon_work_generaldefault);
                }
                break;

            // Binds exactly like the top icon row; both use ViewHolderGroup.
            case VIEW_TYPE_GROUP:
                holderGroup = (ViewHolderGroup) holder;
                holderGroup.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(position);
                    }
                });

                holderGroup.tvWorkName.setText(robotItem.getAppName());
                if (isComUseGroup(robotItem)) {
                    holderGroup.nReadIcon.setVisibility(View.VISIBLE);
                    holderGroup.nBlueIcon.setVisibility(View.GONE);
                } else {
                    holderGroup.nReadIcon.setVisibility(View.GONE);
                    holderGroup.nBlueIcon.setVisibility(View.VISIBLE);
                }
                String iconPath1 = robotItem.getIconPath();
                if (!TextUtils.isEmpty(iconPath1)) {
                    if (ImageUtil.isIconModelCircle()) {
                        Glide.with(mActivity).load(iconPath1)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()
                                        .error(R.drawable.icon_work_generaldefault).transform(new CircleCrop()))
                                .into(holderGroup.imgWorkType);
                    } else {
                        Glide.with(mActivity).load(iconPath1).apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()
                                .error(R.drawable.icon_work_generaldefault)).into(holderGroup.imgWorkType);
                    }
                } else {
                    holderGroup.imgWorkType.setImageResource(R.drawable.icon_work_generaldefault);
                }
                break;
            case VIEW_TYPE_TITLE:
                holderTitle = (ViewHolderTitle) holder;
                holderTitle.tvTitle.setText(robotItem.getGroupTitle());

                // The add label appears only when the title equals "我的常用" exactly; an empty or
                // null title, or any other title, hides it.
                if (TextUtils.isEmpty(robotItem.getGroupTitle())) {
                    holderTitle.tvTitleAdd.setVisibility(View.GONE);
                } else if (robotItem.getGroupTitle().equals("我的常用")) {
                    holderTitle.tvTitleAdd.setVisibility(View.VISIBLE);
                } else {
                    holderTitle.tvTitleAdd.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // Top and group rows share one layout and the ViewHolderGroup class, which the casts in
        // onBindViewHolder rely on; the bottom divider reuses ViewHolderDivide with its own
        // layout.
        switch (viewType) {
            case VIEW_TYPE_DIVIDE:
                holder = new ViewHolderDivide(inflater.inflate(R.layout.working_grid_item_divide, parent, false));
                break;

            case VIEW_TYPE_PLACEHOLDER:
                holder = new ViewHolderPlace(inflater.inflate(R.layout.working_grid_item_place_holder, parent, false));
                break;

            case VIEW_TYPE_GROUP:
                holder = new ViewHolderGroup(
                        inflater.inflate(R.layout.comuseapp_setting_grid_item_group, parent, false));
                break;

            case VIEW_TYPE_TOP:
                holder = new ViewHolderGroup(
                        inflater.inflate(R.layout.comuseapp_setting_grid_item_group, parent, false));
                break;
            case VIEW_TYPE_DIVIDE_TOP:
                holder = new ViewHolderDivideTop(
                        inflater.inflate(R.layout.working_grid_item_divide_top, parent, false));
                break;

            case VIEW_TYPE_DIVIDE_BOTTOM:
                holder = new ViewHolderDivide(
                        inflater.inflate(R.layout.working_grid_item_divide_bottom, parent, false));
                break;

            case VIEW_TYPE_TITLE:
                holder = new ViewHolderTitle(inflater.inflate(R.layout.working_grid_item_title, parent, false));
                break;

            default:
                break;
        }
        return holder;
    }

    /**
     * An inner class because its constructor reads the adapter's mActivity, iconSize and textSize.
     * The image is resized once here: iconSize 60 gives a 30dp square converted to pixels, and
     * integer division makes 61 also give 30.
     */
    public class ViewHolderGroup extends RecyclerView.ViewHolder {

        RelativeLayout layoutItem;
        ImageView imgWorkType;
        TextView tvWorkName;
        ImageView nReadIcon, nBlueIcon;

        public ViewHolderGroup(View itemView) {
            super(itemView);
            layoutItem = (RelativeLayout) itemView.findViewById(R.id.layout_working_grid_item);

            imgWorkType = (ImageView) itemView.findViewById(R.id.img_working_type);

            ViewGroup.LayoutParams layoutParamsm = imgWorkType.getLayoutParams();
            layoutParamsm.height = com.melmetec.baseui.util.DensityUtil.dip2px(mActivity, iconSize / 2);
            layoutParamsm.width = com.melmetec.baseui.util.DensityUtil.dip2px(mActivity, iconSize / 2);
            imgWorkType.setLayoutParams(layoutParamsm);
            nReadIcon = (ImageView) itemView.findViewById(R.id.nReadIcon);
            nBlueIcon = (ImageView) itemView.findViewById(R.id.nBlueIcon);
            tvWorkName = (TextView) itemView.findViewById(R.id.tv_working_name);
            // textSize is applied in dip units.
            tvWorkName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    public class ViewHolderPlace extends RecyclerView.ViewHolder {
        ImageView ivPlaceholder;

        public ViewHolderPlace(View itemView) {
            super(itemView);
            ivPlaceholder = (ImageView) itemView.findViewById(R.id.img_place_holder);
        }
    }

    public class ViewHolderTitle extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvTitleAdd;
        ImageView titltClick;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            titltClick = (ImageView) itemView.findViewById(R.id.iv_title_click);
            tvTitleAdd = (TextView) itemView.findViewById(R.id.tv_title_add);
        }
    }

    public class ViewHolderDivide extends RecyclerView.ViewHolder {
        public ViewHolderDivide(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolderDivideTop extends RecyclerView.ViewHolder {
        public ViewHolderDivideTop(View itemView) {
            super(itemView);
        }
    }

    /**
     * A null or empty list is ignored and the previous items stay shown, so this cannot clear the
     * grid; otherwise the list reference is kept and the whole grid is redrawn.
     */
    public void setDataList(List<RobotItem> workList) {
        if (workList == null || workList.isEmpty()) {
            return;
        }
        this.mWorkList = workList;

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
