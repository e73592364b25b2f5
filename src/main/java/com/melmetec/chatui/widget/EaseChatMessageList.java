/*
 * Chat message list view: it inflates a layout holding a background image, a pull-to-refresh
 * container with a custom header, and a ListView, and it reads avatar, nickname and bubble styling
 * from XML attributes. init then creates an EaseMessageAdapter for one conversation, passes it
 * that styling and attaches it to the ListView. Most public methods forward to that adapter. The
 * constructors (attributes, then views) must finish before init, and init must run before the
 * adapter-backed calls: some of those calls check for a null adapter and do nothing, others assume
 * the adapter exists.
 */
package com.melmetec.chatui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.chatui.R;
import com.melmetec.chatui.adapter.EaseMessageAdapter;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.widget.chatrow.EaseCustomChatRowProvider;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.ui.view.SuperSwipeRefreshLayout;

public class EaseChatMessageList extends RelativeLayout {

    protected static final String TAG = "EaseChatMessageList";

    protected Context mContext;
    protected ListView listView;
    protected SuperSwipeRefreshLayout swipeRefreshLayout;

    protected boolean showUserNick;
    protected boolean showAvatar;
    /**
     * Bubble drawables come from the layout attributes. They are null when the attribute is absent
     * or when the one-argument constructor was used, and init hands them to the adapter as they
     * are.
     */
    protected Drawable myBubbleBg;
    protected Drawable otherBuddleBg;
    protected EaseMessageAdapter messageAdapter;

    protected int chatType;
    protected String toChatUsername;
    private ImageView chatBgView;

    /**
     * defStyle is not passed on, so this behaves exactly like the two-argument constructor.
     */
    public EaseChatMessageList(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initView(context);
    }

    /**
     * Skips initAttrs, so showAvatar and showUserNick stay false and both bubble drawables stay
     * null.
     */
    public EaseChatMessageList(Context context) {
        super(context);
        initView(context);
    }

    /**
     * When an attribute is missing, avatars are shown, nicknames are hidden and bubble drawables
     * are null. The TypedArray is recycled once all four values are copied into fields.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.EaseChatMessageList);

        showAvatar = ta.getBoolean(R.styleable.EaseChatMessageList_msgListShowUserAvatar, true);
        myBubbleBg = ta.getDrawable(R.styleable.EaseChatMessageList_msgListMyBubbleBackground);
        otherBuddleBg = ta.getDrawable(R.styleable.EaseChatMessageList_msgListOtherBubbleBackground);
        showUserNick = ta.getBoolean(R.styleable.EaseChatMessageList_msgListShowUserNick, false);

        ta.recycle();
    }

    /**
     * These header widgets are found inside the pull-to-refresh header, not in this layout, and
     * are public so callers can update that header.
     */
    public ImageView progressBar,imageView;
    public TextView textView;
	private void initView(Context context) {
    	mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ss_ease_chat_message_list, this);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        chatBgView = (ImageView) findViewById(R.id.chat_bg);


        // Inflated with no parent, because SuperSwipeRefreshLayout takes it as its header view
        // below rather than through the inflater.
        View headerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        listView = (ListView) findViewById(R.id.list);
        progressBar = (ImageView) headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        imageView = (ImageView) headerView.findViewById(R.id.image_view);
        swipeRefreshLayout.setHeaderView(headerView);
        // Applies the current user's saved background once at construction. setChatBg can be
        // called again later with another id.
        setChatBg(Base.getCurrentUserUaid());
    }

    /**
     * Must run before the delegating methods: it builds the adapter from the conversation
     * arguments and the styling read in initAttrs, then attaches it to the list. Methods without a
     * null check on messageAdapter rely on this having run. Calling it again replaces the adapter
     * and its state.
     */
    public void init(String toChatUsername, int chatType, String headImg, int unreadMsgNumber, String convUnreadNumber, String fregimentName, boolean isPlatform) {
        this.chatType = chatType;
        this.toChatUsername = toChatUsername;
        messageAdapter = new EaseMessageAdapter(mContext, this.toChatUsername, this.chatType, listView, headImg, fregimentName, isPlatform);
        messageAdapter.setShowAvatar(showAvatar);

        messageAdapter.setShowUserNick(showUserNick);
        messageAdapter.setMyBubbleBg(myBubbleBg);
        messageAdapter.setOtherBuddleBg(otherBuddleBg);
        messageAdapter.setUnreadMsgNumber(unreadMsgNumber);
        messageAdapter.setConvUnreadNumber(convUnreadNumber);
        listView.setAdapter(messageAdapter);
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        if (messageAdapter != null) {
            messageAdapter.setItemClickListener(listener);
        }
    }

    public ListView getListView(){
        return listView;
    }

    public SuperSwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public ChatViewModel getItem(int position) {
        return messageAdapter.getItem(position);
    }

    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    /**
     * Same as messageAdapter.refresh(1), without the scroll-position check done by refresh(int).
     */
    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.refresh(1);

        }

    }

    /**
     * Chooses how to refresh from where the list is scrolled. Example: 20 items give allItemCount
     * 19. If the last visible position is 15, the adapter is told the list is not at the bottom
     * and refresh(mCount) runs. If it is 19 and a child is laid out, refreshSelectLast runs
     * instead.
     */
    public void refresh(int mCount) {
        if (messageAdapter != null && listView != null) {
            int lastIndex = listView.getLastVisiblePosition();
            int allItemCount = messageAdapter.getCount() - 1;
            // With no children the index is -1 and ViewGroup.getChildAt returns null, so an empty
            // list, where both positions are -1, falls through to refresh(mCount).
            View view = listView.getChildAt(listView.getChildCount() - 1);

            if (lastIndex < allItemCount) {
                messageAdapter.setmIsListViewLocaltionBottom(false);
            }
            if (lastIndex == allItemCount && view != null) {
                messageAdapter.refreshSelectLast();
            } else {
                messageAdapter.refresh(mCount);
            }
        } else if (messageAdapter != null) {
            messageAdapter.refresh(mCount);
        }
    }

    public void refreshSeekTo(int position) {
        if (messageAdapter != null) {
            messageAdapter.refreshSeekTo(position);
        }
    }

    public void refreshSelectLast() {
        if (messageAdapter != null) {
            messageAdapter.refreshSelectLast();
        }
    }

    /**
     * In normal transcript mode the ListView scrolls to new rows on a data change only when the
     * last row is already visible. Disabled mode never auto-scrolls.
     */
    public void setListViewMode(boolean isEditMode) {
        if (isEditMode) {
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);

        } else {
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        }
    }

    public void clearMessages() {
        messageAdapter.clearMessages();
    }

    public boolean isMessageListInEditMode() {
        return messageAdapter.isEdit();
    }

    public int isLastMessage(ChatViewModel vm) {
        return messageAdapter.isLastMessage(vm);
    }

    public void restoreEncryptMessage() {

        messageAdapter.restoreEncryptMessage();
    }

    public void setEditStatus(boolean isOpenEdit) {
        if (messageAdapter != null) {
            messageAdapter.setEditStatus(isOpenEdit);
        }
    }

    public void clearEditStatus() {

        messageAdapter.clearEditStatus();
    }

    /**
     * Re-reads the styled attributes into the fields. The adapter receives them only at the next
     * init call.
     */
    protected void parseStyle(Context context, AttributeSet attrs) {
        initAttrs(context, attrs);
    }

    public boolean isShowUserNick() {
        return showUserNick;
    }

    /**
     * Row callbacks, handed to the adapter through setItemClickListener, which does nothing before
     * init.
     */
    public interface MessageListItemClickListener {
        void onUserAvatarClick(ChatViewModel message);

        void onUserAvatarLongClick(View view, ChatViewModel message);

        void onResendClick(ChatViewModel message);

        void onReEdit(ChatViewModel message);
        
        void onBubbleLongClick(ChatViewModel message, float x, float y);

        boolean onBubbleClick(ChatViewModel message);

        void onAckClick(ChatViewModel message);

        void onSelectBtnListener(boolean isSelect);
    }

    public int getMessagePosWithMsgID(String msgID) {
        return messageAdapter.getMessagePosWithMsgID(msgID);
    }

    public void seekToBottom() {
        if (messageAdapter != null) {
            messageAdapter.seekToBottom();

        }
    }

    public int getMessagesCount() {
        return messageAdapter.getCount();
    }
    
    /**
     * Looks up the value stored for the given id, and leaves the background as it is when that
     * value is empty or missing. A value starting with '#' goes to Color.parseColor, which throws
     * IllegalArgumentException on a malformed string. The image is cleared first so it does not
     * cover the color. Any other value asks the chat manager for a drawable for that id.
     */
    public void setChatBg(String uaid)
    {
    	String bgColor = SCPSharedPreferencesUtils.getChatBackColor(uaid);
    	if(!TextUtils.isEmpty(bgColor))
    	{
    		if(bgColor.startsWith(String.valueOf('#')))
    		{
    			chatBgView.setImageDrawable(null);
    			chatBgView.setBackgroundColor(Color.parseColor(bgColor));
    		}else
    		{
    			Drawable drawable = ChatView.getInstance().getImMgr().getChatBg(uaid);
    			chatBgView.setImageDrawable(drawable);
    		}

    	}
    }
    public void setCustomChatRowProvider(EaseCustomChatRowProvider provider) {

    }
    
	/**
	 * notifyDataSetChanged rebuilds the visible rows so they use the new provider. Before init the
	 * provider is dropped.
	 */
	public void setPopupMenuProvider(ChatPopupMenuProvider provider) {
		if (messageAdapter != null) {
			messageAdapter.setSSPopupMenuProvider(provider);
			messageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns 0 when init has not run yet.
	 */
	public int selectScreenMsg() {
		if(messageAdapter !=null)
		{
			return messageAdapter.selectScreenMsg();
		}
		return 0;
	}
	
	public void setAllMessageSelectStatu(boolean selected)
	{
		if(messageAdapter !=null)
		{
			 messageAdapter.setAllMessageSelectStatu(selected);
		}

	}

    /**
     * Only updates the field. An adapter built by an earlier init keeps the value it was given, so
     * this must be called before init to take effect.
     */
    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

	public void setGroupNick(boolean isAdmin) {
		messageAdapter.setGroupNick(isAdmin);
		
	}

}
