package com.melmetec.chatui.menu.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.melmetec.chatui.R;
import com.melmetec.chatui.menu.emoji.EaseEmojiconIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * chat menu for new messages
 *
 *
 */
public class EaseChatMultiPageExtendMenu extends LinearLayout {

    /**
     * normalModels is filled by registerMenuItem and burnModels by registerExtendMenuItemForBurn.
     * displayItems is the copy that gets paged and shown.
     */
    private List<EaseChatExtendGroupEntity> groupList;
    private List<ChatMenuItemModel> normalModels = new ArrayList<ChatMenuItemModel>();
    private List<ChatMenuItemModel> burnModels = new ArrayList<ChatMenuItemModel>();
    private List<ChatMenuItemModel> displayItems = new ArrayList<ChatMenuItemModel>();

    private EaseChatExtendPagerView pagerView;
    private EaseEmojiconIndicatorView indicatorView;

    protected ItemAdapter extendMenuAdapter;
    protected Context context;


    public EaseChatMultiPageExtendMenu(Context context) {
        super(context);
        initView(context, null);
    }

    public EaseChatMultiPageExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EaseChatMultiPageExtendMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        this.context = context;
        // attachToRoot is true, so the layout's views become children of this LinearLayout. The
        // layout must contain pager_view and indicator_view.
        LayoutInflater.from(context).inflate(R.layout.ss_ease_widget_extend_menu, this, true);
        pagerView = this.findViewById(R.id.pager_view);
        indicatorView = this.findViewById(R.id.indicator_view);
        groupList = new ArrayList<EaseChatExtendGroupEntity>();

        pagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int state)
            {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Keeps the indicator in step with swipes.
                indicatorView.selectTo(position);

            }
        });
    }

    /**
     * 每页最多展示8个扩展功能
     */
    private void updatePages(){
        // Pages are rebuilt from scratch, eight items each. For example, 17 items give pages of 8,
        // 8 and 1.
        groupList.clear();
        EaseChatExtendGroupEntity entity = new EaseChatExtendGroupEntity();
        for(int i = 0; i < displayItems.size(); i++){
            if(entity.getItemCount() < 8){   //当前页未满8个，放入当前页
                entity.addItem(displayItems.get(i));
            }else{                           //当前页已满，新开一页
                groupList.add(entity);
                entity = new EaseChatExtendGroupEntity();
                entity.addItem(displayItems.get(i));
            }
        }
        // Adds the last, possibly partial page. Because this runs even when displayItems is empty,
        // there is always at least one page.
        groupList.add(entity);

        // The indicator shows only when there is more than one page.
        if(groupList.size() > 1) {
            indicatorView.setVisibility(VISIBLE);
            indicatorView.init(groupList.size());
        }
        else indicatorView.setVisibility(GONE);

        pagerView.init(groupList);
    }

    /**
     * 清除普通Menu List
     */
    public void clearNormalModel(){
        // Only the source list is cleared. What is shown stays until refreshNormalModel or
        // toggleExtendMenuStatus rebuilds the pages.
        this.normalModels.clear();
    }

    /**
     * init view with the data
     */
    public void init() {
        // Copies normalModels into displayItems but does not call updatePages, so no pages are
        // built here.
        displayItems.clear();
        displayItems.addAll(normalModels);
        extendMenuAdapter = new ItemAdapter(context, displayItems);

    }

    /**
     * 刷新普通菜单Item
     */
    public void refreshNormalModel(){
        displayItems.clear();
        displayItems.addAll(normalModels);
        updatePages();
    }


    /**
     * refresh extend menu status
     * default menu is normal chat menu
     * @param status  0 : default, 4 : burn status
     */
    public void toggleExtendMenuStatus(int status){
        /** 状态是默认的聊天状态 */
        if(status == 0){
            displayItems.clear();
            displayItems.addAll(normalModels);
        }
        /**
         * 阅后即焚status == 4
         */
        if(status == 4){
            displayItems.clear();
            displayItems.addAll(burnModels);
        }
        updatePages();
    }

    /**
     * register menu item
     *
     * @param name
     *            item name displayed below the item view
     * @param drawableRes
     *            background of the item
     * @param itemId
     *            id
     * @param listener
     *            on click event listener
     */
    public void registerMenuItem(String name, int drawableRes, int itemId,
                                 EaseChatExtendMenuItemClickListener listener) {
        ChatMenuItemModel itemModel = new ChatMenuItemModel();
        itemModel.name = name;
        itemModel.image = drawableRes;
        itemModel.id = itemId;
        itemModel.clickListener = listener;
        // Items are appended without a duplicate check. They appear only after refreshNormalModel
        // or toggleExtendMenuStatus(0).
        normalModels.add(itemModel);
    }

    /**
     * register extend menu item for burn
     * 阅后即焚消息需要改变Menu显示状态
     * @param nameRes
     *            item name resid displayed below the item view
     * @param drawableRes
     *            background of the item
     * @param itemId
     *            id
     * @param listener
     *            on click event listener
     */
    public void registerExtendMenuItemForBurn(int nameRes, int drawableRes, int itemId,
                                 EaseChatExtendMenuItemClickListener listener){
        ChatMenuItemModel itemModel = new ChatMenuItemModel();
        // context is assigned in initView, which every constructor calls, so it is set once
        // construction finishes.
        itemModel.name = context.getString(nameRes);
        itemModel.image = drawableRes;
        itemModel.id = itemId;
        itemModel.clickListener = listener;
        burnModels.add(itemModel);
    }

    /**
     * register menu item
     *
     * @param nameRes
     *            id of item name displayed below the item view
     * @param drawableRes
     *            background of the item
     * @param itemId
     *            id of item
     * @param listener
     *            on click event listener
     */
    public void registerMenuItem(int nameRes, int drawableRes, int itemId,
                                 EaseChatExtendMenuItemClickListener listener) {
        registerMenuItem(context.getString(nameRes), drawableRes, itemId, listener);
    }

}
