package com.melmetec.chatui.menu.extend;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.chatui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * chat menu for new messages
 * 
 * 
 */
public class EaseChatExtendMenu extends GridView {

    /**
     * normalModels and burnModels are the sources; displayItems is what the adapter shows and is
     * refilled from one of them.
     */
    private List<ChatMenuItemModel> normalModels = new ArrayList<ChatMenuItemModel>();
    private List<ChatMenuItemModel> burnModels = new ArrayList<ChatMenuItemModel>();
    private List<ChatMenuItemModel> displayItems = new ArrayList<ChatMenuItemModel>();
    protected ItemAdapter extendMenuAdapter;
    protected Context context;
    
    public EaseChatExtendMenu(Context context) {
        super(context);
        applyAttributes(context, null);
    }
    
    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EaseChatExtendMenu);
        // Falls back to 4 columns when the attribute is not set.
        int numColumns = typedArray.getInt(R.styleable.EaseChatExtendMenu_numColumns, 4);
        typedArray.recycle();
        
        setNumColumns(numColumns);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setGravity(Gravity.CENTER_VERTICAL);
        setVerticalSpacing(DensityUtil.dip2px(context, 25.0F));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
    }
    
    /**
     * init view with the data
     * 
     * @param normalModels all different menu items
     */
    public void init(List<ChatMenuItemModel> normalModels) {
        // Keeps the caller's list itself, so registerMenuItem and clearNormalModel later change
        // that list too.
        this.normalModels = normalModels;
        displayItems.clear();
        displayItems.addAll(normalModels);
        // The adapter is bound to displayItems; changes to normalModels show only after
        // refreshNormalModel or toggleExtendMenuStatus.
        extendMenuAdapter = new ItemAdapter(context, displayItems);
        setAdapter(extendMenuAdapter);
    }

    public void init(){
        displayItems.clear();
        displayItems.addAll(normalModels);
        extendMenuAdapter = new ItemAdapter(context, displayItems);
        setAdapter(extendMenuAdapter);
    }
    

    /**
     * refresh extend menu status
     * default menu is normal chat menu
     * @param status  0 : default, 4 : burn status
     */
    public void toggleExtendMenuStatus(int status){
        // Any status other than 0 or 4 keeps the current items and only redraws. extendMenuAdapter
        // is created in init, so init must run first.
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
        extendMenuAdapter.notifyDataSetChanged();
    }

    /**
     * 清除普通Menu List
     */
    public void clearNormalModel(){
        // Only empties the source list; the shown items stay until refreshNormalModel.
        this.normalModels.clear();
    }

    /**
     * 刷新普通菜单Item
     */
    public void refreshNormalModel(){
        displayItems.clear();
        displayItems.addAll(normalModels);
        extendMenuAdapter.notifyDataSetChanged();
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
        // context is set by applyAttributes in every constructor, so it is available here.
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
    
    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // AT_MOST with a huge size lets the grid measure all its rows instead of scrolling. The
        // shift keeps the value inside the 30-bit size field of MeasureSpec: Integer.MAX_VALUE >>
        // 2 is 536870911, below 2^30.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                View.MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    } 

}
