/*
 * Builds the emoji picker: a vertical layout whose pager of emoji pages and scroll tab bar are
 * kept on the same group indexes. The constructor inflates the layout, reads column counts from
 * XML attributes and finds the child views, so it must run before the public init(List). That init
 * fills the group list, adds one tab per group in list order, starts the pager and sends tab
 * clicks to the pager. The inner listener then moves the tab highlight as the pager changes group
 * and forwards emoji and delete taps to the base class listener. Removal and refresh change the
 * list, the pager and, for removal, the tabs together.
 */
package com.melmetec.chatui.menu.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.tchat.im.emoji.IMExpressionManager;
import com.melmetec.tchat.im.emoji.bean.ExpressionPackage;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * emojicon menu
 *
 */

public class EaseEmojiconMenu extends EaseEmojiconMenuBase {

    /**
     * Groups in display order; index i here is group i in the pager and tab i in the tab bar,
     * which removeEmojiconGroup relies on.
     */
    private List<EaseEmojiconGroupEntity> emojiconGroupList;
    /**
     * Falls back to 7 when the attribute is absent, including when attrs is null.
     */
    private int emojiconColumns;
    /**
     * Falls back to 4 when its attribute is absent; both counts go unchanged to pagerView.init.
     */
    private int bigEmojiconColumns;
    private EaseEmojiconPagerView pagerView;
    private EaseEmojiconIndicatorView indicatorView;
    private EaseEmojiconScrollTabBar tabBar;

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EaseEmojiconMenu(Context context) {
        this(context, null);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        // Created before init(context, attrs) so the list exists before either init method appends
        // to it.
        emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
        init(context, attrs);
    }

    /**
     * Appends to the existing list and tab bar rather than replacing them, so a second call adds
     * every group and tab again. It needs the child views found by the constructor, or tabBar and
     * pagerView are null.
     */
    public void init(List<EaseEmojiconGroupEntity> groupList){
        List<EaseEmojiconGroupEntity> groups;
        // A null or empty list means the built-in set from getDefaultEmojGroupList is shown
        // instead.
        if(groupList == null || groupList.size() == 0) {
            groups = getDefaultEmojGroupList();
        }
        else {
            groups = groupList;
        }

        for (EaseEmojiconGroupEntity group : groups) {
            emojiconGroupList.add(group);
            // Tag 0 groups show a drawable resource as their tab icon; any other tag uses the
            // group's icon file path.
            if (group.getTag() == 0) {
                tabBar.addTab(group.getIcon());
            } else {
                tabBar.addTab(group.getIconPath());
            }
        }

        // Set before pagerView.init, so any callback the pager raises while initializing already
        // has a listener.
        pagerView.setPagerViewListener(new EmojiconPagerViewListener());
        pagerView.init(emojiconGroupList, emojiconColumns, bigEmojiconColumns);
        tabBar.setTabBarItemClickListener(new EaseEmojiconScrollTabBar.EaseScrollTabBarItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tab positions equal group indexes because the tabs were added in list order
                // above.
                pagerView.setGroupPostion(position);
            }
        });
    }

    private void init(Context context, AttributeSet attrs){
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.ss_ease_widget_emojicon, this, true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseEmojiconMenu);
        emojiconColumns = ta.getInt(R.styleable.EaseEmojiconMenu_emojiconColumns, 7);
        bigEmojiconColumns = ta.getInt(R.styleable.EaseEmojiconMenu_bigEmojiconRows, 4);
        // The TypedArray must be recycled after the reads; both values are already copied into
        // fields.
        ta.recycle();

        pagerView = (EaseEmojiconPagerView) findViewById(R.id.pager_view);
        indicatorView = (EaseEmojiconIndicatorView) findViewById(R.id.indicator_view);
        tabBar = (EaseEmojiconScrollTabBar) findViewById(R.id.tab_bar);

    }

    /**
     * init default emojicons
     */
    private void initDefaultEmoji(){
        // Builds a fixed set in this order: default emoji, collected GIFs, example group, the
        // exempting group unless the product config flag is "1", then every common expression
        // group. Unlike getDefaultEmojGroupList, the result is not sorted.
        if(emojiconGroupList == null){
            emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
        }
        emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.f000, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        emojiconGroupList.add(EaseSavedEmojiconDatas.getData());
        emojiconGroupList.add(EmojiconExampleGroupData.getData());
        if(!"1".equals(SCPSystemUtil.getProductConfig("App_IM_RabbitGif"))){
            emojiconGroupList.add(EmojiconExemptingData.getData());
        }
        Collection<EaseCommonExpression> expressions = ChatView.getInstance().getCommonExpressionGroup().values();
        if (expressions.size() > 0){
            for (EaseCommonExpression commonExpression : expressions) {
                emojiconGroupList.add(commonExpression.getData());
            }
        }

        for (EaseEmojiconGroupEntity group : emojiconGroupList) {
            if(group.getTag()==0)
                tabBar.addTab(group.getIcon());
            else tabBar.addTab(group.getIconPath());
        }
        pagerView.setPagerViewListener(new EmojiconPagerViewListener());
        pagerView.init(emojiconGroupList, emojiconColumns, bigEmojiconColumns);

        tabBar.setTabBarItemClickListener(new EaseEmojiconScrollTabBar.EaseScrollTabBarItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("onItemClick", "154 setTabBarItemClickListener   " + position);
                pagerView.setGroupPostion(position);
            }
        });
    }

    /**
     * Connects pager events to the tab bar and to the outer listener; callbacks with empty bodies
     * ignore those events.
     */
    private class EmojiconPagerViewListener implements EaseEmojiconPagerView.EaseEmojiconPagerViewListener {

        @Override
        public void onPagerViewInited(int groupMaxPageSize, int pagePos) {
            // Selects the first tab after pager setup, whatever page position is reported.
            tabBar.selectedTo(0);
        }

        @Override
        public void onGroupMaxPageSizeChanged(int count) {

        }

        @Override
        public void onGroupPagePositionChangedTo(int position) {
        }

        @Override
        public void onGroupInnerPagePositionChanged(int pagePostion, int pageSize) {

        }

        @Override
        public void onGroupPositionChanged(int groupPostion, int pagePosOfGroup) {
            // Keeps the tab highlight on the group the user swiped to.
            tabBar.selectedTo(groupPostion);
        }

        @Override
        public void onDeleteImageClicked() {
            // With no listener registered, taps are dropped.
            if(listener != null){
                listener.onDeleteImageClicked();
            }
        }

        @Override
        public void onExpressionClicked(EaseEmojicon emojicon) {
            if(listener != null){
                listener.onExpressionClicked(emojicon);
            }
        }

        @Override
        public void onPageViewRefresh(int groupType) {

        }

    }

    public EaseEmojiconPagerView getPagerView() {
        return pagerView;
    }
    /**
     * The list is changed first; an out-of-range index makes ArrayList.remove throw before the
     * pager or tabs change, so the three stay aligned.
     */
    public void removeEmojiconGroup(int groupPosition){
        emojiconGroupList.remove(groupPosition);
        pagerView.removeEmojiconGroup(groupPosition);
        tabBar.removeTab(groupPosition);
    }

    public void setTabBarVisibility(boolean show){
        if(!show){
            // GONE, not INVISIBLE, so the hidden bar takes no space in the layout.
            tabBar.setVisibility(GONE);
        }else{
            tabBar.setVisibility(VISIBLE);
        }
    }

    /**
     * 获取默认表情
     */
    private List<EaseEmojiconGroupEntity> getDefaultEmojGroupList() {
        // Gathers groups from several sources; each source whose initEmojiGroupEntity returns
        // false is left out. Downloaded packages come last, and the whole list is then reordered
        // by sortGroupEntity.
        List<EaseEmojiconGroupEntity> groupList = new ArrayList<>();
        EaseDefaultEmojiExpression defaultEmojiExpression = new EaseDefaultEmojiExpression();
        if(defaultEmojiExpression.initEmojiGroupEntity()) {
            EaseEmojiconGroupEntity defaultEnity = defaultEmojiExpression.getGroupEntity();
            groupList.add(defaultEnity);
        }
        EaseEmojiconGroupEntity keepedGifEntity = EaseSavedEmojiconDatas.getData();
        // The collected-GIF group is added every time, even when it holds only its settings entry.
        groupList.add(keepedGifEntity);

        EaseDGZEmojiExpression dgzEmojiExpression = new EaseDGZEmojiExpression();
        if(dgzEmojiExpression.initEmojiGroupEntity()) {
            EaseEmojiconGroupEntity dgzEnity = dgzEmojiExpression.getGroupEntity();
            groupList.add(dgzEnity);
        }

        EaseXiaoTEmojiExpression tEmojiExpression = new EaseXiaoTEmojiExpression();
        if(tEmojiExpression.initEmojiGroupEntity()) {
            EaseEmojiconGroupEntity dgzEnity = tEmojiExpression.getGroupEntity();
            groupList.add(dgzEnity);
        }

        // A config value of "1" hides the exempting group; any other value, null included, shows
        // it.
        if(!"1".equals(SCPSystemUtil.getProductConfig("App_IM_RabbitGif"))){
            groupList.add(EmojiconExemptingData.getData());
        }

        Collection<EaseCommonExpression> expressions = ChatView.getInstance().getCommonExpressionGroup().values();
        if (expressions.size() > 0){
            for (EaseCommonExpression commonExpression : expressions) {
                groupList.add(commonExpression.getData());
            }
        }

        // A null or empty package list adds nothing.
        List<ExpressionPackage> expressionPackages = IMExpressionManager.getInstance().getExpressionPackageList();
        if(expressionPackages != null && !expressionPackages.isEmpty()) {
            for(ExpressionPackage expressionPackage : expressionPackages) {
                EaseBaseExpression baseExpression = new EaseBaseExpression();
                if(baseExpression.initEmojiGroupEntity(expressionPackage)) {
                    groupList.add(baseExpression.getGroupEntity());
                }
            }
        }

        return sortGroupEntity(groupList);
    }

    /**
     * 根据指定顺序进行排序
     */
    private List<EaseEmojiconGroupEntity> sortGroupEntity(List<EaseEmojiconGroupEntity> groupEntities) {
        // An empty or null input gives a new empty list, not the argument itself.
        if(groupEntities == null || groupEntities.isEmpty()) {
            return new ArrayList<EaseEmojiconGroupEntity>(0);
        }

        // Groups named in the fixed order list come first in that order; unknown groups follow
        // in input order.
        List<EaseEmojiconGroupEntity> sortedList = new ArrayList<EaseEmojiconGroupEntity>();
        List<EaseEmojiconGroupEntity> unknownList = new ArrayList<EaseEmojiconGroupEntity>();
        for(EaseEmojiconGroupEntity entity : groupEntities) {
            String groupName = entity.getName();
            // Rank is the name's position in EmojiConstant.groupOrder; a name not in that list,
            // null included, gives -1 and the group goes to the unknown list.
            int index = EmojiConstant.groupOrder.indexOf(groupName);
            if(index != -1) {
                int pos = 0;
                // Insertion sort: the scan moves past every entry of equal or lower rank, so equal
                // ranks keep input order. Example: ranks in sortedList [0, 3], new rank 2 stops at
                // pos 1 and gives [0, 2, 3]; another rank 2 then lands after the first.
                while(pos < sortedList.size()
                        && EmojiConstant.groupOrder.indexOf(sortedList.get(pos).getName()) <= index) {
                    pos++;
                }

                sortedList.add(pos, entity);

            } else {
                unknownList.add(entity);
            }
        }
        sortedList.addAll(unknownList);

        return sortedList;
    }

    /**
     * Rebuilds every group, not only the collected one, into the same list instance handed to
     * pagerView.init. Tabs are not rebuilt here.
     */
    public void refreshCollectGifMenu(){
        if(emojiconGroupList == null){
            emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
        }
        emojiconGroupList.clear();
        emojiconGroupList.addAll(getDefaultEmojGroupList());

        pagerView.refreshCollectGifMenu();
    }
}
