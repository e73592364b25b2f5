/*
 * Forms the shared base for a chat message row: a LinearLayout that holds the bound message, its
 * list position, the owning adapter and a popup-menu provider. Each constructor stores its
 * arguments and then runs initChatView, which calls the subclass hooks in a fixed order: inflate,
 * find child views, attach listeners. Subclasses bind data through setUpView, and updateView
 * redraws them through onUpdateView on the UI thread.
 */
package com.melmetec.chatui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.melmetec.chatui.widget.EaseChatMessageList;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;

/**
 * 这里为basic类型的聊天气泡
 *
 */
public abstract class BaseRootEaseChatRow extends LinearLayout{

    protected static final int FAST_CLICK_DELAY_TIME = 500;

    protected static final String TAG = BaseRootEaseChatRow.class.getSimpleName();
    protected LayoutInflater inflater;
    protected BaseAdapter adapter;
    protected Activity activity;

    protected ChatViewModel message;
    protected int position;
    protected ChatPopupMenuProvider popupMenuProvider;

    /** 长按监控触点坐标 */
    protected float rawX;
    protected float rawY;
    
    /** 用户上次的点击时间*/
    protected long lastClickTime = 0;
    protected long lastBubbleClickTime = 0;
    
    protected String toChatUsername;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    //是否是多选状态
    protected boolean isEdit;

    protected Context mContext;

    protected String conversationId;


    public BaseRootEaseChatRow(Context context) {
        super(context);

        // This constructor sets only the inflater, so message, activity, adapter and provider are
        // still null when the hooks run.
        inflater = LayoutInflater.from(context);
        initChatView();
    }

    public BaseRootEaseChatRow(Context context, ChatViewModel message, int position, BaseAdapter adapter, ChatPopupMenuProvider popupMenuProvider) {
        super(context);
        mContext = context;
        // The context must be an Activity, or this cast throws ClassCastException; updateView
        // relies on the stored activity.
        activity = (Activity) context;
        // Message and position are stored before initChatView because subclasses read them during
        // inflation, for example to pick a sent or received layout.
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        this.popupMenuProvider = popupMenuProvider;
        initChatView();
    }

    public BaseRootEaseChatRow(Context context, ChatViewModel message, int position, BaseAdapter adapter, String conversationId, ChatPopupMenuProvider popupMenuProvider) {
        super(context);
        mContext = context;
        activity = (Activity) context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.conversationId = conversationId;
        this.popupMenuProvider = popupMenuProvider;
        inflater = LayoutInflater.from(context);
        initChatView();
    }

    /**
     * Runs inside the subclass's super() call, so subclass fields with initializers are not
     * assigned yet. Inflation comes first because findViewById only sees the children that
     * onInflateView added to this layout.
     */
    public void initChatView(){
        onInflateView();
        onFindViewById();
        setOnClickListener();
    }

    /**
     * A no-argument hook, separate from View.setOnClickListener(OnClickListener). It is empty by
     * default and runs last, so subclasses attach listeners only to views that have already been
     * found.
     */
    public void setOnClickListener() {
    }


    public void setPopupMenuProvider(ChatPopupMenuProvider popupMenuProvider) {
        this.popupMenuProvider = popupMenuProvider;
    }

    /** 初始化基本的View */
    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    /** 刷新View */
    protected abstract void onUpdateView();

    /** 绑定数据*/
    public abstract void setUpView(ChatViewModel message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener, boolean isEdit, boolean editable);

    /** 设置选中视图颜色 */
    protected void selectedView(){

    };

    /**
     * 双击消息的触发事件
     */
    protected void onBubbleDoubleClick(View view){

    };

    /**
     * 消息气泡点击事件
     */
    protected abstract void onBubbleClick();


    public ChatPopupMenuProvider getPopupMenuProvider() {
        return popupMenuProvider;
    }

    public ChatViewModel getMessage() {
        return message;
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    public void setToChatUsername(String toChatUsername) {
        this.toChatUsername = toChatUsername;
    }

    /**
     * Posts onUpdateView through runOnUiThread so worker threads can request a redraw; on the UI
     * thread Android runs it at once. Only the longer constructors set activity.
     */
    protected void updateView() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                onUpdateView();
            }
        });
    }

    /**
     * Replaces the bound message without redrawing; nothing changes on screen until the row is
     * rebound or updateView runs.
     */
    public void setMessage(ChatViewModel message) {
        this.message = message;
    }
    
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    public BaseAdapter getAdapter() {
        return adapter;
    }

    public EaseChatMessageList.MessageListItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }


}
