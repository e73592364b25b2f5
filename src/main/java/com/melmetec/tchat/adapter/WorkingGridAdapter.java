/*
 * Feeds a workbench grid RecyclerView from a list of BaseApplet entries, mapping each entry's
 * group index to a row kind: app cells, section titles, spacer rows or an empty-state row.
 * setDataList keeps the caller's list and strips entries flagged as tiny apps. It then splices in
 * the list given to setTinyAppWorkList before the first entry of a positive group, redraws, and
 * sends a local refresh broadcast. Binding looks up a red-dot count per app id for the current
 * company, passes clicks to the supplied listener and loads icons with Glide. Icon size and cell
 * background come from product configuration, read once in the first constructor.
 */
package com.melmetec.tchat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.listener.OnItemClickListener;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.util.DensityUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.util.BaseActivityTools;

import java.util.List;

/**
 * 工作台 RecyclerView 适配器
 */
public class WorkingGridAdapter extends RecyclerView.Adapter
{
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the group index values that select each code are listed at
     * getItemViewType.
     */
    private static final int VIEW_TYPE_DIVIDE = 1;

    private static final int VIEW_TYPE_DIVIDE_TOP = 4;

    public static final int VIEW_TYPE_TOP = 2;

    private static final int VIEW_TYPE_GROUP = 3;

    public static final int VIEW_TYPE_BOTTOM = -3;

    private static final int VIEW_TYPE_DIVIDE_BOTTOM = 5;
    public static final int VIEW_TYPE_TITLE = 6;
    private static final int VIEW_TYPE_NULL_COMMON = 7;

    /**
     * Null until setDataList receives a non-null list; it is then the caller's own list object,
     * which insertTinyApp edits in place.
     */
    private List<BaseApplet> mWorkList = null;

    private Activity mActivity;
    private LayoutInflater inflater;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Workbench class id, passed to getRobotListByGroupId and sent as the robot_work_classid extra
     * when the edit screen is opened.
     */
    private long classId;

    /**
     * ARGB background for group cells; the white default 0xFFFFFFFF equals -1 as an int, which
     * ViewHolderGroup treats as "keep the layout's own background".
     */
    private int bgColor;

    private static final int WORKING_NAME_TEXTSIZE = 13;

    /**
     * Icon edge from App_WorkIconSize, default 72; group cells use half of it in dp, so 72 gives a
     * 36 dp icon.
     */
    private int iconSize = 72;

    /**
     * Entries spliced in by insertTinyApp on each setDataList; setting this list alone does not
     * change the rows shown.
     */
    private List<BaseApplet> tinyAppWorkList = null;

	/**
	 * App name size in sp for group cells: the ssfont_b2_b_2_2 dimension converted by px2sp, times
	 * the stored font factor (default 1.0); for example a 13 sp base with factor 1.2 gives 15.6
	 * sp.
	 */
	float textSize;
    /**
     * 构造方法
     */
    public WorkingGridAdapter(Context context,  Activity activity,
                              OnItemClickListener listener, long classId) {
        mActivity = activity;
        mOnItemClickListener = listener;
        this.classId = classId;
        inflater = LayoutInflater.from(context);
        // An empty App_WorkIconSize keeps 72, and a value Integer.valueOf rejects, such as "72dp",
        // also falls back to 72.
        String iconSizeStr = SCPSystemUtil.getProductConfig("App_WorkIconSize");
        if(!TextUtils.isEmpty(iconSizeStr)) {
            try {
                iconSize = Integer.valueOf(iconSizeStr);
            }catch (Exception e){
                iconSize = 72;
            }
        }
        // A non-empty App_WorkBackground goes through Color.parseColor, so it has to be a form
        // that method accepts, such as #RRGGBB.
        String bgStr = SCPSystemUtil.getProductConfig("App_WorkBackground");
        if(!TextUtils.isEmpty(bgStr)){
            bgColor = Color.parseColor(bgStr);
        }else {
            bgColor = 0xFFFFFFFF;
        }
		// The font factor is read only here, so a later change to it shows only in a newly built
		// adapter.
		float fontMatch = SCPSharedPreferencesUtils.getFloat("sharepreference_float", 1.0f);
		textSize = DensityUtil.px2sp(activity, mActivity.getResources().getDimensionPixelSize(R.dimen.ssfont_b2_b_2_2)) * fontMatch;
    }

    /**
     * Lighter constructor: no listener or class id is set, iconSize stays 72, and bgColor keeps 0,
     * which is not -1, so group cells get color 0 (fully transparent) as background.
     */
    public WorkingGridAdapter(Context context,  Activity activity){
        mActivity = activity;
        inflater = LayoutInflater.from(context);
		float fontMatch = SCPSharedPreferencesUtils.getFloat("sharepreference_float", 1.0f);
		textSize = DensityUtil.px2sp(activity, mActivity.getResources().getDimensionPixelSize(R.dimen.ssfont_b2_b_2_2)) * fontMatch;
    }
    


    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount()
    {
        // A null list (before the first setDataList) or an empty one reports no rows, so
        // RecyclerView asks for no view types while mWorkList is null.
        if (null != mWorkList && mWorkList.size() > 0)
        {
            return mWorkList.size();
        }
        return 0;
    }

    /**
     * Maps the entry's group index to a row kind, checked in order with the first match winning:
     * -6 spacer, -2 top spacer, -3 title, -1 top app cell, 0 or more grouped app cell, -7
     * empty-state row; any other value yields 0.
     */
    @Override
    public int getItemViewType(int position)
    {
        //处理加底框的列表项
        if (mWorkList.get(position).getRobotItem().getGroupIndex() == -6) {
            return VIEW_TYPE_DIVIDE;
        } else if (mWorkList.get(position).getRobotItem().getGroupIndex() == -2) {
            return VIEW_TYPE_DIVIDE_TOP;
        }else if(mWorkList.get(position).getRobotItem().getGroupIndex() == -3){
            return VIEW_TYPE_TITLE;
        } else if (mWorkList.get(position).getRobotItem().getGroupIndex() == -1) {
            return VIEW_TYPE_TOP;
        } else if (mWorkList.get(position).getRobotItem().getGroupIndex() >= 0) {
            return VIEW_TYPE_GROUP;
        } else if (mWorkList.get(position).getRobotItem().getGroupIndex() == -3) {
            return VIEW_TYPE_DIVIDE_BOTTOM;
        }else if (mWorkList.get(position).getRobotItem().getGroupIndex() == -7) {
            return VIEW_TYPE_NULL_COMMON;
        }
        return 0;
    }

    /**
     * 自定义的ViewHolder，持有每个 Item 的的 View
     */
    public class ViewHolderDivide extends RecyclerView.ViewHolder
    {

        /**
         * Spacer rows bind no data; the holder only wraps the inflated layout, and
         * onCreateViewHolder also uses it for the bottom divider layout.
         */
        public ViewHolderDivide(View convertView)
        {
            super(convertView);

        }

    }

    public class ViewHolderDivideTop extends RecyclerView.ViewHolder
    {

        public ViewHolderDivideTop(View convertView)
        {
            super(convertView);

        }

    }

   public class ViewHolderTitle extends RecyclerView.ViewHolder
   {
       RelativeLayout layoutItem;//item布局

       TextView tvTitle;//标题
       
       TextView tvTitleAdd;//加号

       TextView tvTitleClick;//编辑

       ImageView titltClick;/// 编辑图标

       RelativeLayout rrTitleClick;//编辑整个view
       

       /**
        * Looks up the title parts once, so onBindViewHolder can set the text, background and edit
        * control without searching the views again.
        */
       public ViewHolderTitle(View convertView)
       {
           super(convertView);
           layoutItem = (RelativeLayout) convertView.findViewById(R.id.layout_working_grid_item);
           tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
           tvTitleClick = (TextView) convertView.findViewById(R.id.tv_title_click);
           titltClick= (ImageView) convertView.findViewById(R.id.iv_title_click);

           tvTitleAdd = (TextView) convertView.findViewById(R.id.tv_title_add);
           rrTitleClick = (RelativeLayout) convertView.findViewById(R.id.rr_title_click);

       }

       /**
        * Returns the text last bound into the title view.
        */
       public String getTitle(){
           return tvTitle.getText().toString();
       }

   
   }
    public class ViewHolderTop extends RecyclerView.ViewHolder
    {
        RelativeLayout layoutItem;//item布局
        ImageView nReadIcon;//红点
        ImageView imgWorkType;//工作台图标
        TextView tvWorkName;//应用 名
        /**
         * Top cells keep the layout's own icon size, text size and background; only
         * ViewHolderGroup applies the configured values.
         */
        public ViewHolderTop(View convertView)
        {
            super(convertView);
            layoutItem = (RelativeLayout) convertView.findViewById(R.id.layout_working_grid_item);
            imgWorkType = (ImageView) convertView.findViewById(R.id.img_working_type);
            nReadIcon = (ImageView) convertView.findViewById(R.id.nReadIcon);
            tvWorkName = (TextView) convertView.findViewById(R.id.tv_working_name);

        }



    }

    public class ViewHolderGroup extends RecyclerView.ViewHolder
    {
        RelativeLayout layoutItem;//item布局
        ImageView nReadIcon;//红点
        ImageView imgWorkType;//工作台图标
        TextView tvWorkName;//应用 名

        /**
         * As an inner class it reads iconSize, bgColor and textSize from the enclosing adapter
         * when it is created, so a recycled holder keeps the values that were in force when it was
         * built.
         */
        public ViewHolderGroup(View convertView)
        {
            super(convertView);
            layoutItem = (RelativeLayout) convertView.findViewById(R.id.layout_working_grid_item);
            imgWorkType = (ImageView) convertView.findViewById(R.id.img_working_type);
            // Sizes the icon to half of iconSize, converted from dp to pixels for mActivity,
            // before any image is loaded into it.
            ViewGroup.LayoutParams layoutParams = imgWorkType.getLayoutParams();
            layoutParams.height= com.melmetec.baseui.util.DensityUtil.dip2px(mActivity, iconSize/2);
            layoutParams.width= com.melmetec.baseui.util.DensityUtil.dip2px(mActivity, iconSize/2);
            imgWorkType.setLayoutParams(layoutParams);

            // Because -1 is the int form of the white default, only a configured color other than
            // opaque white is applied.
            if(bgColor!=-1){
                layoutItem.setBackgroundColor(bgColor);
            }
            nReadIcon = (ImageView) convertView.findViewById(R.id.nReadIcon);
            tvWorkName = (TextView) convertView.findViewById(R.id.tv_working_name);
            // COMPLEX_UNIT_SP makes textSize count as sp, so the system font scale still applies
            // on top of the stored factor.
            tvWorkName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }

    }

    public class ViewHolderNull extends RecyclerView.ViewHolder
    {
        TextView tvSetting;

        /**
         * Only the setting link is kept; its click is wired in onBindViewHolder.
         */
        public ViewHolderNull(View convertView)
        {
            super(convertView);
            tvSetting = (TextView) convertView.findViewById(R.id.tv_setting);

        }

    }

    /**
     * Returns the list passed to setTinyAppWorkList, or null if none was set.
     */
    public List<BaseApplet> getTinyAppWorkList() {
        return tinyAppWorkList;

    }
    /**
     * Only stores the reference; the entries reach mWorkList at the next setDataList.
     */
    public void setTinyAppWorkList( List<BaseApplet> list){
        tinyAppWorkList = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        /*对 item 设置数据*/
        final RecyclerView.ViewHolder holder = viewHolder;
        // The listeners below capture pos and holder: a click reports the position from this bind,
        // while a long click hands over the holder itself.
        final int pos = position;
        // Red dots are looked up under the current user's company id.
        String receiver = Base.getCurrentUserCompanyId();

       // 判断是否有红点
        boolean tipPoint = false;

        BaseApplet pitem = mWorkList.get(position);
        // For a More cell, the dot covers the apps of its group from index 11 onward.
        // getRobotListByGroupId fetches the group for classId, and the loop stops at the first app
        // whose red-dot count is above 0. A group of 11 or fewer apps, or a missing robot contact,
        // shows no dot.
        if (pitem.getRobotItem().isMoreFlag()) {

            // 检查"更多"所收起的应用中是否有红点
            IRobotContact createRobotContact = TchatApp.getRobotContact();
            if (null != createRobotContact) {

                List<BaseApplet> commonUseList = createRobotContact.getRobotListByGroupId(pitem.getRobotItem().getGroupIndex(), classId);
                if (null != commonUseList && commonUseList.size() > 0) {
                    for (int i = 11; i < commonUseList.size(); i++) {
                        long appuaId = commonUseList.get(i).getRobotItem().getAppUAId();
                        if (RedPointMgr.getInstance().queryRedPoint(receiver, appuaId + "", true) > 0) {
                            tipPoint = true;
                        } else {
                            tipPoint = false;
                        }
                        if (tipPoint) {
                            break;
                        }
                    }
                }
            } else {
                tipPoint = false;
            }

        } else {
            // Any other entry shows a dot when queryRedPoint reports a count above 0 for its own
            // app id, passed as a decimal string.
            long appuaId = pitem.getRobotItem().getAppUAId();
            // 工作台图标红点显示
            if (RedPointMgr.getInstance().queryRedPoint(receiver, appuaId + "", true) > 0) {

                tipPoint = true;
            } else {
                tipPoint = false;
            }
        }

        int viewType=getItemViewType(position);

        switch (viewType) {
            case VIEW_TYPE_DIVIDE:
                break;
            case VIEW_TYPE_GROUP:
                final ViewHolderGroup vh = (ViewHolderGroup) holder;
                vh.layoutItem.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        mOnItemClickListener.onLongClick(holder);
                        return true;
                    }
                });
                vh.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(pos);
                    }
                });
                vh.tvWorkName.setText(pitem.getRobotItem().getAppName());
                // The plain tag holds "appId:" plus the id, and the keyed tag under
                // tag_container_id holds child_arrow_container; both are set on every bind, so a
                // recycled cell does not keep old values.
                vh.tvWorkName.setTag("appId:" + mWorkList.get(position).getRobotItem().getAppUAId());
                vh.tvWorkName.setTag(R.id.tag_container_id, R.id.child_arrow_container);
                if (tipPoint) {
                    vh.nReadIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the dot's space, so the cell layout does
                    // not shift as dots come and go.
                    vh.nReadIcon.setVisibility(View.INVISIBLE);
                }

                // A More entry shows the fixed more icon and never goes through Glide.
                if(pitem.getRobotItem().isMoreFlag()) {
                    vh.imgWorkType.setImageResource(R.drawable.btn_work_more_nor);
                }
                else {
                    String url = pitem.getRobotItem().getIconPath();
                    if (!TextUtils.isEmpty(url)) {
                        // Glide skips the disk cache, so each bind fetches the image again; it
                        // fits the image inside the view and shows the general default icon if
                        // loading fails.
                        Glide.with(mActivity).load(url)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .fitCenter()
                                        .error(R.drawable.icon_work_generaldefault))
                                .into(vh.imgWorkType);
                    } else {
                        // An empty path sets the default icon directly, which also replaces any
                        // image a recycled holder still shows.
                        vh.imgWorkType.setImageResource(R.drawable.icon_work_generaldefault);
                    }
                }
                break;

            case VIEW_TYPE_TOP:
                // Same binding as the group cell, but the layout keeps its own sizes.
                final ViewHolderTop vh2 = (ViewHolderTop) holder;
                vh2.layoutItem.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemClickListener.onLongClick(holder);
                        return true;
                    }
                });
                vh2.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(pos);
                    }
                });
                vh2.tvWorkName.setText(pitem.getRobotItem().getAppName());
                vh2.tvWorkName.setTag("appId:" + mWorkList.get(position).getRobotItem().getAppUAId());
                vh2.tvWorkName.setTag(R.id.tag_container_id, R.id.child_arrow_container);
                if (tipPoint) {
                    vh2.nReadIcon.setVisibility(View.VISIBLE);
                } else {
                    vh2.nReadIcon.setVisibility(View.INVISIBLE);
                }
                if(pitem.getRobotItem().isMoreFlag()) {
                    vh2.imgWorkType.setImageResource(R.drawable.btn_work_more_nor);
                }
                else {
                    String url = pitem.getRobotItem().getIconPath();
                    if (!TextUtils.isEmpty(url)) {
                        Glide.with(mActivity).load(url)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .fitCenter()
                                        .error(R.drawable.icon_work_generaldefault))
                                .into(vh2.imgWorkType);
                    } else {
                        vh2.imgWorkType.setImageResource(R.drawable.icon_work_generaldefault);
                    }
                }
                break;
            case VIEW_TYPE_BOTTOM:

                break;
            case VIEW_TYPE_DIVIDE_TOP:
                break;
            case VIEW_TYPE_DIVIDE_BOTTOM:
                break;
            case VIEW_TYPE_TITLE:
                // The title in the last row of the list gets sscolor_a_7_1, and every other title
                // gets sscolor_a_5_6.
                if (position==mWorkList.size()-1){
                    ((ViewHolderTitle) holder).layoutItem.setBackgroundColor(mActivity.getResources().getColor(R.color.sscolor_a_7_1));
                }else {
                    ((ViewHolderTitle) holder).layoutItem.setBackgroundColor(mActivity.getResources().getColor(R.color.sscolor_a_5_6));
                }
                ViewHolderTitle vh3=(ViewHolderTitle) holder;
                vh3.tvTitle.setText(pitem.getRobotItem().getGroupTitle());
                // An empty title leaves the edit area's visibility and tag as the holder last had
                // them. Only "我的常用" shows the edit control; every other title hides it and clears
                // the tag.
                if (TextUtils.isEmpty( pitem.getRobotItem().getGroupTitle())){

                }
                else if(pitem.getRobotItem().getGroupTitle().equals("我的常用")){
                    vh3.rrTitleClick.setVisibility(View.VISIBLE);
                    vh3.tvTitleClick.setTag("bizmate:3");
                    vh3.tvTitleClick.setTag(R.id.tag_container_id, R.id.child_arrow_container);
                    vh3.rrTitleClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setDesIntent fills the intent with the target for
                            // IntentAction_ComUseAppEditActivity, and classId goes along as
                            // robot_work_classid. The slide animation is applied right after
                            // startActivity, as overridePendingTransition requires.
                            Intent intent = new Intent();
                            String value = "IntentAction_ComUseAppEditActivity";

                            BaseActivityTools
                                    .setDesIntent(mActivity, value, intent);
                            intent.putExtra("robot_work_classid", classId);
                            mActivity.startActivity(intent);
                            mActivity.overridePendingTransition(com.melmetec.baseui.R.anim.push_right_in, com.melmetec.baseui.R.anim.push_left_out);
                        }
                    });

                }else {
                    vh3.tvTitleClick.setTag(null);
                    vh3.rrTitleClick.setVisibility(View.GONE);
                }

                break;
            case VIEW_TYPE_NULL_COMMON:
                ((ViewHolderNull)holder).tvSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The empty-state row opens the same edit screen, with the same class id
                        // extra and animation.
                        Intent intent = new Intent();
                        String value = "IntentAction_ComUseAppEditActivity";

                        BaseActivityTools.setDesIntent(mActivity, value, intent);
                        intent.putExtra("robot_work_classid", classId);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(com.melmetec.baseui.R.anim.push_right_in, com.melmetec.baseui.R.anim.push_left_out);

                    }
                });
                break;
                
        }

    }

    /**
     * Inflates one layout per view type without attaching it to parent; VIEW_TYPE_DIVIDE_BOTTOM
     * uses ViewHolderDivide with its own bottom layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        //这里定义的是一个Item整个卡片的样式
        RecyclerView.ViewHolder holder = null;
        switch (viewType)
        {
        
            case VIEW_TYPE_DIVIDE:
                holder = new ViewHolderDivide(inflater.inflate(R.layout.working_grid_item_divide, parent, false));
                break;
            case VIEW_TYPE_GROUP:
                holder=new ViewHolderGroup(inflater.inflate(R.layout.working_grid_item_group, parent, false));
                break;
            case VIEW_TYPE_BOTTOM:
                break;
            case VIEW_TYPE_DIVIDE_TOP:
                holder=new ViewHolderDivideTop(inflater.inflate(R.layout.working_grid_item_divide_top, parent, false));
                break;
            case VIEW_TYPE_DIVIDE_BOTTOM:
                holder=new ViewHolderDivide(inflater.inflate(R.layout.working_grid_item_divide_bottom, parent, false));
                break;
            case VIEW_TYPE_TOP:
                holder=new ViewHolderTop(inflater.inflate(R.layout.working_grid_item_top, parent, false));
                break;
            case VIEW_TYPE_TITLE:
                holder=new ViewHolderTitle(inflater.inflate(R.layout.working_grid_item_title, parent, false));
                break;
            case VIEW_TYPE_NULL_COMMON:
                holder=new ViewHolderNull(inflater.inflate(R.layout.working_grid_item_null_common, parent, false));
                break;
        }

        return holder;
    }

    /**
     * 更新工作台主界面列表 数据
     * @param workList 工作台列表
     */
    public void setDataList(List<BaseApplet> workList) {
        // A null list is ignored and the current rows stay. Otherwise the list object itself is
        // kept, so the edits insertTinyApp makes also show in the caller's list.
        if (null == workList) {
            return;
        }
        this.mWorkList = workList;
        // Tiny apps are merged before notifyDataSetChanged, so the redraw already sees the final
        // rows.
        insertTinyApp(tinyAppWorkList);
        notifyDataSetChanged();
        // The refresh broadcast goes out after every accepted update.
        notifyAppViewScreenSwitch("refresh");
    }
    
    /**
     * Removes every entry flagged as a tiny app, then splices the given list in at one place, just
     * before the first entry with a group index above 0. Removing first keeps repeated setDataList
     * calls from stacking copies of the tiny apps.
     */
    private void insertTinyApp(List<BaseApplet> tinyAppWorkList) {
        if (mWorkList!=null&&!mWorkList.isEmpty()) {
            // Walks backward so that a removal never shifts an index still to be visited.
            for(int i = mWorkList.size()-1; i>=0; i--){
                if(mWorkList.get(i).getRobotItem().isTinyApp()){
                    mWorkList.remove(i);
                }
            }
            if(tinyAppWorkList!=null&&!tinyAppWorkList.isEmpty()){
                // Group 0 does not count; only indexes of 1 and up mark the insertion point.
                int index = -1;
                for(int i = 0; i<mWorkList.size(); i++){
                    int group = mWorkList.get(i).getRobotItem().getGroupIndex();
                    if(group>0) {
                        index = i;
                        break;
                    }
                }
                // index stays -1 when no such entry exists and is 0 when the first entry already
                // qualifies; neither case inserts anything. Example: group indexes [-3, -1, -3, 2]
                // give index 3, so the tiny apps go in at 2, before the second title.
                if(index>0) {
                    mWorkList.addAll(index - 1, tinyAppWorkList);
                }
            }
        }

    }

    private void notifyAppViewScreenSwitch(String action) {
        // Logs under the slamb tag, then sends ACTION_VIEW_SCREEN_SWITCH with the action in
        // EXTRA_SCREEN_URI through LocalBroadcastManager, so only receivers registered in this
        // process get it.
        PLog.debug("slamb", "--- refresh the applet ---");
        Intent intent = new Intent("ACTION_VIEW_SCREEN_SWITCH");
        intent.putExtra("EXTRA_SCREEN_URI", action);
        LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
    }

}
