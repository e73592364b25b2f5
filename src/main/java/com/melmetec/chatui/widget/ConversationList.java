/*
 * Shows conversations in a ListView whose height is set to the row count times a fixed row height,
 * so every row is laid out at once instead of scrolling inside the list. init creates the
 * ConversationAdapter and sizes the view. refresh, or a MSG_REFRESH_ADAPTER_DATA message, sizes it
 * again and notifies the adapter. A private Handler delivers messages back to handleTchatMessage,
 * which is also how the delayed jump to row 0 from gotoListTop arrives. A refresh called before
 * init only records needRefresh, which callers read through isbNeedrefresh.
 */
package com.melmetec.chatui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melmetec.chatui.R;
import com.melmetec.chatui.adapter.ConversationAdapter;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchat.util.BitmapTools;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 对话列表
 *
 */
public class ConversationList extends ListView {
    /**
     * Pixel height of one row, from BitmapTools.dp2px(context, 70). Every height calculation
     * multiplies the row count by it, so 5 rows at 140 px give a 700 px list.
     */
    private int itemHeight;
    /**
     * Created during construction, so its messages are handled on the looper of the thread that
     * builds the view.
     */
    private MyHandler handler = new MyHandler(this);
    protected static final int MSG_REFRESH_ADAPTER_DATA = 0;
    protected static final int MSG_SELECT_TOP_POSITION = 1;
    protected Context context;
    protected ConversationAdapter adapter;
    /**
     * Set when refresh runs before init has created the adapter, and cleared by the next refresh
     * that finds one; init itself leaves it unchanged.
     */
    private boolean needRefresh = false;
    private int scrollState;
    protected int primaryColor, secondaryColor, timeColor;
    protected int primarySize, secondarySize;
    protected float timeSize;

    public ConversationList(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public ConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ConversationList(Context context) {
        super(context);
        readAttributes(context, null);
    }

    /**
     * Shared by the constructors. It stores the context later handed to the adapter and fixes the
     * row height. It reads the text sizes only when XML attributes are given; otherwise they stay
     * 0.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        itemHeight = BitmapTools.dp2px(context, 70);
        if (attrs != null) {
            TypedArray sa = context.obtainStyledAttributes(attrs, R.styleable.ConversationList);
            primarySize = sa.getDimensionPixelSize(R.styleable.ConversationList_cvsListPrimaryTextSize, 0);
            secondarySize = sa.getDimensionPixelSize(R.styleable.ConversationList_cvsListSecondaryTextSize, 0);
            timeSize = sa.getDimension(R.styleable.ConversationList_cvsListTimeTextSize, 0);
            sa.recycle();
        }
    }

    public interface SsConversationListHelper {
        /**
         * Returns the secondary text of a list item.
         *
         * @param message the message of the item
         * @return secondary text of the ListItem
         */
        String onSetItemSecondaryText(Message message);
        void onSearchClick();
    }

    /**
     * Factory used by init; a subclass can override it to supply a different adapter for the same
     * list.
     */
    protected ConversationAdapter getConversationAdapter(List<ConversationViewModel> conversation) {
        return new ConversationAdapter(context, 0, conversation);
    }

    /**
     * Casts whatever the adapter holds at that position, so an item that is not a
     * ConversationViewModel throws ClassCastException.
     */
    public ConversationViewModel getItem(int position) {
        return (ConversationViewModel) super.getItemAtPosition(position);
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * Scrolls the list to its first item after a short delay.
     */
    public void gotoListTop() {
        // Repeated calls within the 250 ms window collapse into one pending message instead of
        // queuing several jumps.
        if (!handler.hasMessages(MSG_SELECT_TOP_POSITION)) {
            handler.sendEmptyMessageDelayed(MSG_SELECT_TOP_POSITION, 250);
        }
    }

    public void handleTchatMessage(Message message) {
        switch (message.what) {
            case MSG_REFRESH_ADAPTER_DATA:
                // Data messages that arrive before init are dropped, whereas refresh records
                // needRefresh in the same situation.
                if (adapter == null) {
                    return;
                }
                adapter.refreshEncryptionSwticher();
                // The height is recomputed before notifying the adapter; otherwise rows added
                // since init would fall outside the old height.
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = adapter.getCount() * itemHeight;
                setLayoutParams(params);
                adapter.notifyDataSetChanged();
                break;
            case MSG_SELECT_TOP_POSITION:
                setSelection(0);
                break;
        }
    }

    public void init(List<ConversationViewModel> list) {
        init(list, null);
    }

    public boolean isbNeedrefresh() {
        return needRefresh;
    }

    /**
     * Performs the same resize-and-notify steps as the refresh message, but directly in the
     * caller's call, and it also tracks needRefresh.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.refreshEncryptionSwticher();
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = adapter.getCount() * itemHeight;
            setLayoutParams(params);
            adapter.notifyDataSetChanged();
            needRefresh = false;
        } else {
            needRefresh = true;
        }
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * Holds the list only weakly, so a pending delayed message such as the 250 ms jump does not
     * keep the view in memory. Messages that arrive after the list is collected are discarded.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ConversationList> listRef;

        public MyHandler(ConversationList fragment) {
            listRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (listRef.get() == null) return;
            listRef.get().handleTchatMessage(msg);
        }
    }

    public void setConversationListHelper(SsConversationListHelper helper) {
        // nothing to do.
    }

    public void setbNeedrefresh(boolean needrefresh) {
        needRefresh = needrefresh;
    }

    /**
     * Layout params must already be present, because getLayoutParams() is dereferenced without a
     * check. An empty list gives the view height 0.
     */
    public void init(List<ConversationViewModel> list, SsConversationListHelper helper) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = list.size() * itemHeight;
        setLayoutParams(params);
        adapter = getConversationAdapter(list);
        setAdapter(adapter);
    }

}
