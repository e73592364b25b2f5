/*
 * Feeds a RecyclerView with a list of BaseApplet entries, placed after optional header views and
 * before optional footer views. Each entry's group index picks one of four row kinds: divider,
 * title, app row with a local drawable icon, or app row with an icon loaded by Glide. Header and
 * footer views sit in sparse arrays keyed by their own view type, so onCreateViewHolder returns
 * them as they are and onBindViewHolder leaves them alone. Taps and long presses on app rows go to
 * one OnItemClickListener set from outside. setDataList swaps the list and redraws every row.
 */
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
import com.melmetec.tchat.util.DoubleClickUtil;

import java.util.List;

public class LeftDrawerInfoAdapter extends RecyclerView.Adapter {

    private final String TAG = LeftDrawerInfoAdapter.class.getSimpleName();
    /**
     * Header keys start at 100000 and footer keys at 200000, so both stay well apart from the
     * small negative and positive types used for data rows.
     */
    private final static int BASE_ITEM_TYPE_FOOTER = 200000;//用一个很大的值，以避免和用户的viewtype重复
    private final static int BASE_ITEM_TYPE_HEADER = 100000;

    /**
     * Data-row view types. The three negative values equal the group indexes they come from in
     * getItemViewType, group index -3 also maps to the title type, and any other index maps to 1.
     */
    public final static int VIEW_TYPE_APP_ITEM = 1;
    public final static int VIEW_TYPE_TITLE = -9;
    public final static int VIEW_TYPE_DIVIDE = -6;
    public final static int VIEW_TYPE_LOCAL = -10;

    private Context mContext;
    /**
     * May be null; getRealItemCount then reports zero data rows, so no position ever reaches into
     * the list.
     */
    private List<BaseApplet> mDataList = null;

    /**
     * Keys are view types in insertion order, so array index i is the header at adapter position i
     * and its key is that row's view type.
     */
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();

    private OnItemClickListener mOnItemClickListener;

    public LeftDrawerInfoAdapter(Context mContext, List<BaseApplet> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    private int getRealItemCount(){
        return mDataList==null?0:mDataList.size();
    }

    /**
     * Positions run headers, then data, then footers: with 2 headers and 5 entries, positions 0-1
     * are headers, 2-6 are data and 7 onward are footers.
     */
    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The array index equals the position here, since headers fill positions 0 to
        // getHeadersCount()-1.
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        }

        if (isFooterViewPos(position)) {
            // Subtracting headers and data gives the footer's own index; in the example above,
            // position 7 maps to footer index 0 and key 200000.
            return mFootViews.keyAt(position - getHeadersCount()
                    - getRealItemCount());
        }

        // Data rows are typed by the entry's group index: -3 or -9 gives a title row, -6 a
        // divider, -10 a local app row, and for example 5 an app row.
        BaseApplet info  = mDataList.get(position - getHeadersCount());
        int groupIndex = info.getRobotItem().getGroupIndex();
        if(groupIndex == VIEW_TYPE_DIVIDE){
            return VIEW_TYPE_DIVIDE;
        }else if(groupIndex == VIEW_TYPE_LOCAL){
            return VIEW_TYPE_LOCAL;
        }

        if(groupIndex == VIEW_TYPE_TITLE || groupIndex == -3){
            return VIEW_TYPE_TITLE;
        }else{
            return VIEW_TYPE_APP_ITEM;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer types are checked first, so their stored view is wrapped without
        // inflating anything; the same View object is used for every holder of that type.
        if(mHeaderViews.get(viewType) != null){
            return new ViewHolderWrapper(mHeaderViews.get(viewType));
        }

        if(mFootViews.get(viewType) != null){
            return new ViewHolderWrapper(mFootViews.get(viewType));
        }
        RecyclerView.ViewHolder holder = null;
        View view = null;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Local and remote app rows share one grid-item layout and holder; they differ only in how
        // onBindViewHolder fills them.
        if(viewType == VIEW_TYPE_LOCAL){
            view = inflater.inflate(R.layout.widget_left_drawer_list_grid_item,parent,false);
            holder = new ViewHolderAppItem(view);
        }else if(viewType == VIEW_TYPE_DIVIDE){
            view = inflater.inflate(R.layout.widget_list_group_divider,parent,false);
            holder = new ViewHolderDivider(view);
        }else if(viewType == VIEW_TYPE_TITLE){
            view = inflater.inflate(R.layout.widget_left_drawer_list_title_item,parent,false);
            holder = new ViewHolderTitle(view);
        }else if(viewType == VIEW_TYPE_APP_ITEM){
            view = inflater.inflate(R.layout.widget_left_drawer_list_grid_item,parent,false);
            holder = new ViewHolderAppItem(view);
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {


        super.onViewAttachedToWindow(holder);
    }

    public void addHeaderView(View view) {
        // The key is the current count plus the base, so the first header gets 100000 and the
        // second 100001. No change notification is sent here; the RecyclerView sees the new row
        // only after a notify call, such as the one in setDataList.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFooterView(View view) {
        // Same key scheme as headers, starting at 200000.
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(isHeaderViewPos(position)){
            return;
        }

        if(isFooterViewPos(position)){
            return;
        }

        final RecyclerView.ViewHolder viewHolder = holder;
        final int position2 = position ;
        // Index into mDataList. position2 stays the adapter position with headers included, and
        // click callbacks report that adapter position, not this index.
        final int dataPos = position2 - getHeadersCount();
        BaseApplet info = mDataList.get(dataPos);
        final int viewType = getItemViewType(position2);
        final boolean showRedpoint;
        // Among data types only the app type (1) is non-negative, so only app rows ask RedPointMgr
        // for a count under the current company and the app's id as a string; a count above zero
        // shows the dot.
        if(viewType >= 0){
            long redNumber = RedPointMgr.getInstance().queryRedPoint(Base.getCurrentUserCompanyId()
                    ,""+info.getRobotItem().getAppUAId(),true);
            showRedpoint =  redNumber > 0;
        }else{
            showRedpoint = false;
        }

        if(viewType == VIEW_TYPE_LOCAL) {
            ViewHolderAppItem cHolder = (ViewHolderAppItem) viewHolder;
            cHolder.tvItemTitle.setText(info.getRobotItem().getAppName());
            final String iconPath = info.getRobotItem().getIconPath();
            // For local entries the icon path must hold a drawable resource id written as decimal
            // digits; any other text makes parseInt throw NumberFormatException.
            int iconId = Integer.parseInt(iconPath);
            cHolder.ivItemIcon.setImageResource(iconId);
            cHolder.layoutItem.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // DoubleClickUtil decides whether this tap counts as a repeat; only a
                            // tap it does not flag reaches the listener, and only when a listener
                            // is set.
                            if (!DoubleClickUtil.isDoubleClick(v)) {
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onItemClick(position2);
                                }
                            }
                        }
                    }
            );
            cHolder.layoutItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onLongClick(viewHolder);
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });

            //显示红点
            boolean showRedpoint2 = info.getRobotItem().getRedpointNum() > 0;
            // Local rows take the dot from the entry's own red-point count, not from RedPointMgr.
            if (showRedpoint2) {
                cHolder.ivItemRedPoint.setVisibility(View.VISIBLE);
            } else {
                cHolder.ivItemRedPoint.setVisibility(View.INVISIBLE);
            }
        }else if(viewType == VIEW_TYPE_TITLE){
            ViewHolderTitle vHolder = (ViewHolderTitle) viewHolder;
            vHolder.tvItemTitle.setText(info.getRobotItem().getGroupTitle());
        }else if(viewType == VIEW_TYPE_DIVIDE){
            // Divider shape depends on its place in the list. The first entry drops its upper
            // rounding with height p2, the last drops its lower rounding with height 0, and any
            // other gets both roundings and height p10. A list holding one divider takes the first
            // branch.
            if(dataPos == 0) {
                ViewHolderDivider vHolder = (ViewHolderDivider) viewHolder;
                vHolder.layoutDivider.setDrawUpperRound(false);
                vHolder.layoutDivider.setRectHeight((int) mContext.getResources().getDimension(R.dimen.p2));
            }else if(dataPos == mDataList.size() - 1){
                ViewHolderDivider vHolder = (ViewHolderDivider) viewHolder;
                vHolder.layoutDivider.setDrawDownerRound(false);
                vHolder.layoutDivider.setRectHeight(0);
            }else{
                ViewHolderDivider vHolder = (ViewHolderDivider) viewHolder;
                vHolder.layoutDivider.setDrawUpperRound(true);
                vHolder.layoutDivider.setDrawDownerRound(true);
                vHolder.layoutDivider.setRectHeight((int) mContext.getResources().getDimension(R.dimen.p10));
            }
        }else if(viewType == VIEW_TYPE_APP_ITEM){
            ViewHolderAppItem cHolder = (ViewHolderAppItem) viewHolder;
            cHolder.tvItemTitle.setText(info.getRobotItem().getAppName());
            final String iconPath = info.getRobotItem().getIconPath();
            if(!TextUtils.isEmpty(iconPath)){
                // Remote icons are neither written to nor read from Glide's disk cache. A failed
                // load and an empty path both end in the general default icon.
                Glide.with(mContext)
                        .load(iconPath)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .fitCenter()
                                .error(R.drawable.icon_work_generaldefault)
                        )
                        .into(cHolder.ivItemIcon);
            }else{
                cHolder.ivItemIcon.setImageResource(R.drawable.icon_work_generaldefault);
            }

            if(showRedpoint){
                cHolder.ivItemRedPoint.setVisibility(View.VISIBLE);
            }else{
                cHolder.ivItemRedPoint.setVisibility(View.INVISIBLE);
            }
            // Listeners are set again on every bind because holders are recycled; each one
            // captures this row's position and holder.
            cHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!DoubleClickUtil.isDoubleClick(v)) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(position2);
                        }
                    }
                }
            });
            cHolder.layoutItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onLongClick(viewHolder);
                    }
                    return true;
                }
            });
        }
    }

    public List<BaseApplet> getDataList() {
        return mDataList;
    }

    public void setDataList(List<BaseApplet> dataList) {
        mDataList = dataList;
        // The list is held by reference, so later changes made to it elsewhere show only after
        // another notify call.
        notifyDataSetChanged();
    }

    /**
     * Holds a header or footer view unchanged; onBindViewHolder returns early for these positions.
     */
    private static class ViewHolderWrapper extends RecyclerView.ViewHolder {

        public ViewHolderWrapper(View itemView) {
            super(itemView);

        }
    }

    private static class ViewHolderAppItem extends RecyclerView.ViewHolder {
        private RelativeLayout layoutItem;
        private ImageView ivItemRedPoint;
        private ImageView ivItemIcon;
        private TextView tvItemTitle;
        private ImageView ivItemNext;

        public ViewHolderAppItem(View itemView) {
            super(itemView);
            layoutItem = (RelativeLayout) itemView.findViewById(R.id.layout_grid_item);
            ivItemRedPoint = (ImageView) itemView.findViewById(R.id.iv_item_red_point);
            ivItemIcon = (ImageView) itemView.findViewById(R.id.iv_item_icon);
            tvItemTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
            ivItemNext = (ImageView) itemView.findViewById(R.id.iv_item_next);
        }
    }

    private static class ViewHolderTitle extends RecyclerView.ViewHolder {
        private RelativeLayout layoutTitle;
        private TextView tvItemTitle;
        private ImageView ivItemRedPoint;
        private ImageView ivItemNext;
        private View divider;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            layoutTitle = (RelativeLayout) itemView.findViewById(R.id.layout_group_title);
            tvItemTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
            ivItemRedPoint = (ImageView) itemView.findViewById(R.id.iv_item_red_point);
            ivItemNext = (ImageView) itemView.findViewById(R.id.iv_item_next);
            divider = itemView.findViewById(R.id.v_item_divider);
        }
    }

    private static class ViewHolderDivider extends RecyclerView.ViewHolder {
        /**
         * onBindViewHolder sets this view's rounding and rectangle height according to where the
         * divider sits.
         */
        private ReverseRoundRectView layoutDivider;

        public ViewHolderDivider(final View itemView) {
            super(itemView);
            layoutDivider = (ReverseRoundRectView) itemView.findViewById(R.id.layout_divider);
        }
    }

    /**
     * May be null; every click path checks for null before calling it.
     */
    public void setOnItemClickListener(OnItemClickListener l){
        this.mOnItemClickListener = l;
    }

}
