package com.melmetec.tchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.view.ReverseRoundRectView;
import com.melmetec.mainui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.listener.OnItemClickListener;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.robotplugin.model.BaseApplet;

import java.util.List;

/**
 * 应用适配器
 *
 */

public class SettingsAdapter extends RecyclerView.Adapter {

    private final String TAG = SettingsAdapter.class.getSimpleName();

    private List<BaseApplet> mDataList = null;
    private Context mContext = null;

    /**
     * Headers and footers are stored with their view type as the key. Headers use 100000 +
     * insertion index and footers use 200000 + insertion index. Keys grow with each add and
     * SparseArrayCompat keeps keys sorted, so keyAt(i) is the i-th view added. Both ranges stay
     * clear of the item types below, which are all under 100000.
     */
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    /** 应用内数据项 */
    public static final int VIEW_TYPE_LOCAL = -10;
    /** 分割符 */
    public static final int VIEW_TYPE_DIVIDE = -6;
    /** 分组项 */
    public static final int VIEW_TYPE_TITLE = -9;
    /** 应用外数据项 */
    public static final int VIEW_TYPE_APP_ITEM = 1;

    /** 点击事件 */
    private OnItemClickListener mOnItemClickListener;

    /**
     * data may be null; it is then treated as an empty list. The list is kept by reference.
     */
    public SettingsAdapter(Context context, List<BaseApplet> data) {
        mContext = context;
        mDataList = data;
    }

    /**
     * This does not notify the RecyclerView, so the caller must call a notify method after
     * replacing the list.
     */
    public void setDataList(List<BaseApplet> data) {
        mDataList = data;
    }

    public List<BaseApplet> getDataList() {
        return mDataList;
    }

    public void addHeaderView(View view) {
        // Two calls give the keys 100000 and 100001. Headers can only be appended, never removed.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }


    public void addFooterView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);

    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    private int getRealItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Adapter positions run headers first, then data items, then footers. With 2 headers and 5
     * items, positions 0-1 are headers, 2-6 are items, and 7 onward are footers.
     */
    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }


    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // With 2 headers and 5 items, position 8 is footer index 1, which has key 200001.
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        } else {
            // The item's group index decides its view type. Both -3 and -9 map to the title type,
            // any non-negative index maps to an app item, and other negatives map to 0.
            BaseApplet item = mDataList.get(position - getHeadersCount());
            int type = item.getRobotItem().getGroupIndex();
            if (type == VIEW_TYPE_DIVIDE) {
                //分割线
                return VIEW_TYPE_DIVIDE;
            } else if (type == VIEW_TYPE_LOCAL) {
                //应用内数据项
                return VIEW_TYPE_LOCAL;
            } else if (type == -3 || type == VIEW_TYPE_TITLE) {
                //非数据项
                return VIEW_TYPE_TITLE;
            } else if (type >= 0) {
                //应用外数据项
                return VIEW_TYPE_APP_ITEM;
            } else {
                return 0;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer view types are the keys of the two arrays, so a match wraps the stored
        // view instead of inflating a layout.
        if (mHeaderViews.get(viewType) != null) {
            return new ViewHolderWrapper(mHeaderViews.get(viewType));
        } else if (mFootViews.get(viewType) != null) {
            return new ViewHolderWrapper(mFootViews.get(viewType));
        } else {
            // Local items and app items share the grid item layout; they differ only in how
            // onBindViewHolder fills it.
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (viewType == VIEW_TYPE_LOCAL) {
                return new ViewHolderAppItem(mInflater.inflate(R.layout.widget_list_grid_item, parent, false));
            } else if (viewType == VIEW_TYPE_DIVIDE) {
                return new ViewHolderDivider(mInflater.inflate(R.layout.widget_list_group_divider, parent, false));
            } else if (viewType == VIEW_TYPE_TITLE) {
                return new ViewHolderTitle(mInflater.inflate(R.layout.widget_list_group_title, parent, false));
            } else if (viewType == VIEW_TYPE_APP_ITEM) {
                return new ViewHolderAppItem(mInflater.inflate(R.layout.widget_list_grid_item, parent, false));
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header and footer views are filled by whoever added them, so nothing is bound here.
        if (isHeaderViewPos(position)) {
            return;
        }
        if (isFooterViewPos(position)) {
            return;
        }

        // This is the index into the data list: the adapter position minus the header count.
        final int newPosition = position - getHeadersCount();
        BaseApplet item2 = mDataList.get(newPosition);
        final int viewType = getItemViewType(position);
        boolean hasRedPoint = false;
        // Only non-negative types query the red point store, which means the app item type and the
        // fallback 0. The app id is passed as its decimal string, and any timestamp above 0 counts
        // as unread.
        if (viewType >= 0) {
            String ucid = Base.getCurrentUserCompanyId();
            long appUA = item2.getRobotItem().getAppUAId();
            long latestTimestamp = RedPointMgr.getInstance().queryRedPoint(ucid, appUA + "", true);
            hasRedPoint = (latestTimestamp > 0L);
        }
        if (viewType == VIEW_TYPE_LOCAL) {
            final ViewHolderAppItem itemHolder = (ViewHolderAppItem) holder;
            itemHolder.tvItemName.setText(item2.getRobotItem().getAppName());
            String iconUrl = item2.getRobotItem().getIconPath();
            // For local items the icon path must hold a drawable resource id in decimal; any other
            // text throws NumberFormatException.
            itemHolder.ivItemIcon.setImageResource(Integer.parseInt(iconUrl));

            itemHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // The listener gets the adapter position captured at bind time, headers
                        // included. Subtract getHeadersCount() to index the data list.
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            itemHolder.layoutItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onLongClick(holder);
                    }
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });

        } else if (viewType == VIEW_TYPE_TITLE) {
            ViewHolderTitle itemHolder = (ViewHolderTitle) holder;
            itemHolder.tvTitle.setText(item2.getRobotItem().getGroupTitle());
        } else if (viewType == VIEW_TYPE_DIVIDE) {
            //分割线
            if (newPosition == 0) {
                ViewHolderDivider divider = (ViewHolderDivider) holder;
                divider.layoutDivider.setDrawUpperRound(false);
                divider.layoutDivider.setRectHeight((int) mContext.getResources().getDimension(R.dimen.p2));
            } else if (newPosition == mDataList.size() - 1) {
                ViewHolderDivider divider = (ViewHolderDivider) holder;
                divider.layoutDivider.setDrawDownerRound(false);
                divider.layoutDivider.setRectHeight(0);
            } else {
                ViewHolderDivider divider = (ViewHolderDivider) holder;
                divider.layoutDivider.setDrawUpperRound(true);
                divider.layoutDivider.setDrawDownerRound(true);
                divider.layoutDivider.setRectHeight((int) mContext.getResources().getDimension(R.dimen.p10));
            }
        } else if (viewType == VIEW_TYPE_APP_ITEM) {
            final ViewHolderAppItem itemHolder = (ViewHolderAppItem) holder;
            itemHolder.tvItemName.setText(item2.getRobotItem().getAppName());
            String iconUrl = item2.getRobotItem().getIconPath();
            if (!TextUtils.isEmpty(iconUrl)) {
                // Disk caching is off, so a bind fetches the icon again unless it is still in
                // Glide's memory cache. A failed load shows the general default icon.
                Glide.with(mContext).load(iconUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .fitCenter().error(R.drawable.icon_work_generaldefault)).into(itemHolder.ivItemIcon);
            } else {
                // An empty path skips the request and shows the default icon directly.
                itemHolder.ivItemIcon.setImageResource(R.drawable.icon_work_generaldefault);
            }
            if (hasRedPoint) {
                itemHolder.ivItemRedPoint.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, keeps the badge's space, so the item layout does not shift
                // between rows with and without it.
                itemHolder.ivItemRedPoint.setVisibility(View.INVISIBLE);
            }
            itemHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            itemHolder.layoutItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onLongClick(holder);
                    }
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Footers are counted even when the data list is null or empty; they then follow the
        // headers directly.
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }

    private static class ViewHolderTitle extends RecyclerView.ViewHolder {
        private RelativeLayout layoutTitle;
        private ImageView ivClick;
        private TextView tvTitle;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            layoutTitle = (RelativeLayout) itemView.findViewById(R.id.layout_group_title);
            ivClick = (ImageView) itemView.findViewById(R.id.iv_title_click);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    private static class ViewHolderDivider extends RecyclerView.ViewHolder {
        private ReverseRoundRectView layoutDivider;

        public ViewHolderDivider(View itemView) {
            super(itemView);
            layoutDivider = (ReverseRoundRectView) itemView.findViewById(R.id.layout_divider);
        }
    }

    private static class ViewHolderAppItem extends RecyclerView.ViewHolder {
        private RelativeLayout layoutItem;
        private ImageView ivItemRedPoint;
        private ImageView ivItemIcon;
        private TextView tvItemName;

        public ViewHolderAppItem(View itemView) {
            super(itemView);
            layoutItem = (RelativeLayout) itemView.findViewById(R.id.layout_grid_item);
            ivItemRedPoint = (ImageView) itemView.findViewById(R.id.iv_item_red_point);
            ivItemIcon = (ImageView) itemView.findViewById(R.id.iv_item_type);
            tvItemName = (TextView) itemView.findViewById(R.id.tv_item_name);
        }
    }

    private static class ViewHolderWrapper extends RecyclerView.ViewHolder {
        public ViewHolderWrapper(View itemView) {
            super(itemView);
        }
    }

}
