package com.melmetec.chatui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.widget.EaseChatMessageList;
import com.melmetec.chatui.widget.chatrow.BaseEaseChatRow;
import com.melmetec.chatui.widget.chatrow.EaseChatRowBigExpression;
import com.melmetec.chatui.widget.chatrow.EaseChatRowFile;
import com.melmetec.chatui.widget.chatrow.EaseChatRowFileShare;
import com.melmetec.chatui.widget.chatrow.EaseChatRowImage;
import com.melmetec.chatui.widget.chatrow.EaseChatRowImageShare;
import com.melmetec.chatui.widget.chatrow.EaseChatRowLocation;
import com.melmetec.chatui.widget.chatrow.EaseChatRowMeetInvite;
import com.melmetec.chatui.widget.chatrow.EaseChatRowNotice;
import com.melmetec.chatui.widget.chatrow.EaseChatRowOa;
import com.melmetec.chatui.widget.chatrow.EaseChatRowRed;
import com.melmetec.chatui.widget.chatrow.EaseChatRowRichText;
import com.melmetec.chatui.widget.chatrow.EaseChatRowText;
import com.melmetec.chatui.widget.chatrow.EaseChatRowTravel;
import com.melmetec.chatui.widget.chatrow.EaseChatRowVideo;
import com.melmetec.chatui.widget.chatrow.EaseChatRowVoice;
import com.melmetec.chatui.widget.chatrow.EaseChatRowVoiceOrVideo;
import com.melmetec.chatui.widget.chatrow.EaseChatRowVote;
import com.melmetec.chatui.widget.chatrow.EaseChatRowWebLinkShare;
import com.melmetec.chatui.widget.chatrow.encrypt.EaseChatRowBigExpressEncrypt;
import com.melmetec.chatui.widget.chatrow.encrypt.EaseChatRowTextEncrypt;
import com.melmetec.chatui.widget.chatrow.fire.EaseChatRowBigExpressionFire;
import com.melmetec.chatui.widget.chatrow.fire.EaseChatRowImageFire;
import com.melmetec.chatui.widget.chatrow.fire.EaseChatRowTextFire;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.im.constant.IMConstants;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表适配器: shows the open conversation's messages (the IM detail cache) in the chat
 * list, one chat row a message. The row class follows the message: its content type (text, image,
 * voice, file, red packet, notice, call, template), for templates the template type, and whether it
 * is burn-after-reading or encrypted; sent and received messages use separate row types because a
 * row inflates its sent or received layout once.
 */
public class EaseMessageAdapter extends BaseAdapter {

    private static final int KIND_TEXT = 0;
    private static final int KIND_BIG_EXPRESSION = 1;
    private static final int KIND_IMAGE = 2;
    private static final int KIND_IMAGE_SHARE = 3;
    private static final int KIND_VOICE = 4;
    private static final int KIND_FILE = 5;
    private static final int KIND_RED = 6;
    private static final int KIND_NOTICE = 7;
    private static final int KIND_VOIP = 8;
    private static final int KIND_OA = 9;
    private static final int KIND_VIDEO = 10;
    private static final int KIND_FILE_SHARE = 11;
    private static final int KIND_LOCATION = 12;
    private static final int KIND_VOTE = 13;
    private static final int KIND_RICH_TEXT = 14;
    private static final int KIND_TRAVEL = 15;
    private static final int KIND_MEET = 16;
    private static final int KIND_WEB_LINK = 17;
    private static final int KIND_TEXT_FIRE = 18;
    private static final int KIND_IMAGE_FIRE = 19;
    private static final int KIND_BIG_EXPRESSION_FIRE = 20;
    private static final int KIND_TEXT_ENCRYPT = 21;
    private static final int KIND_BIG_EXPRESSION_ENCRYPT = 22;
    private static final int KIND_COUNT = 23;

    private final Context context;
    private final String toChatUsername;
    private final int chatType;
    private final ListView listView;
    /** The conversation's id: the chat fragment hands it in EaseChatMessageList.init's third place. */
    private final String conversationId;
    private final String fragmentName;
    private final boolean isPlatform;

    private final List<ChatViewModel> messages = new ArrayList<ChatViewModel>();

    private EaseChatMessageList.MessageListItemClickListener itemClickListener;
    private ChatPopupMenuProvider popupMenuProvider;

    private boolean showAvatar = true;
    private boolean showUserNick = false;
    private boolean groupNick = false;
    private Drawable myBubbleBg;
    private Drawable otherBuddleBg;
    private int unreadMsgNumber;
    private String convUnreadNumber;
    private boolean isEdit = false;
    private boolean mIsListViewLocaltionBottom = true;

    public EaseMessageAdapter(Context context, String toChatUsername, int chatType, ListView listView, String conversationId,
                              String fragmentName, boolean isPlatform) {
        this.context = context;
        this.toChatUsername = toChatUsername;
        this.chatType = chatType;
        this.listView = listView;
        this.conversationId = conversationId;
        this.fragmentName = fragmentName;
        this.isPlatform = isPlatform;
        loadMessages();
    }

    /**
     * Copies the open conversation's messages from the IM cache, so the list keeps a stable copy
     * between refreshes.
     */
    private void loadMessages() {
        messages.clear();
        List<ChatViewModel> cached = ChatView.getInstance().getImMgr() == null ? null
                : ChatView.getInstance().getChatMessages();
        if (cached != null) {
            synchronized (cached) {
                messages.addAll(cached);
            }
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatViewModel getItem(int position) {
        if (position < 0 || position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return KIND_COUNT * 2;
    }

    @Override
    public int getItemViewType(int position) {
        ChatViewModel message = getItem(position);
        if (message == null) {
            return 0;
        }
        return kindOf(message) * 2 + (message.isSendMsg() ? 1 : 0);
    }

    private static int kindOf(ChatViewModel message) {
        int contentType = message.getMessageContentType();
        boolean fired = message.isFireMsg() || message.getEncryptMethod() == IMConstants.MessageMode.BURN;
        boolean encrypted = message.getEncryptMethod() == IMConstants.MessageMode.ENCRYPTION;
        switch (contentType) {
            case 0:
            case 6:
            case 7:
                if (fired) {
                    return message.isBigExpress() ? KIND_BIG_EXPRESSION_FIRE : KIND_TEXT_FIRE;
                }
                if (encrypted) {
                    return message.isBigExpress() ? KIND_BIG_EXPRESSION_ENCRYPT : KIND_TEXT_ENCRYPT;
                }
                return message.isBigExpress() ? KIND_BIG_EXPRESSION : KIND_TEXT;
            case 1:
                if (fired) {
                    return KIND_IMAGE_FIRE;
                }
                return message.isShare() ? KIND_IMAGE_SHARE : KIND_IMAGE;
            case 2:
                return KIND_VOICE;
            case 3:
                return KIND_RED;
            case 4:
                return KIND_FILE;
            case 5:
                return KIND_NOTICE;
            case 9:
            case 10:
                return KIND_VOIP;
            case 14:
                return templateKindOf(message);
            default:
                return KIND_TEXT;
        }
    }

    private static int templateKindOf(ChatViewModel message) {
        switch (message.getTemplateType()) {
            case IMConstants.SSChatMessageTemplateType.VIDEO_TEMPLATETYPE:
                return KIND_VIDEO;
            case IMConstants.SSChatMessageTemplateType.TPAN_SHARE_TEMPLATETYPE:
                return KIND_FILE_SHARE;
            case IMConstants.SSChatMessageTemplateType.LOCATION_TEMPLATETYPE:
                return KIND_LOCATION;
            case IMConstants.SSChatMessageTemplateType.VOTE_TEMPLATETYPE:
                return KIND_VOTE;
            case IMConstants.SSChatMessageTemplateType.NOTICE_TEMPLATETYPE:
                // An applet notice whose description is a structured layout is drawn as rich text.
                String content = message.getTextContent();
                if (!TextUtils.isEmpty(content) && content.contains("displayMode")) {
                    return KIND_RICH_TEXT;
                }
                return KIND_NOTICE;
            case IMConstants.SSChatMessageTemplateType.GROUP_NOTICE_TEMPLATETYPE:
            case IMConstants.SSChatMessageTemplateType.APP_CHAT_TEMPLATETYPE:
                return KIND_NOTICE;
            case IMConstants.SSChatMessageTemplateType.MULTI_TEMPLATETYPE:
                return KIND_RICH_TEXT;
            case IMConstants.SSChatMessageTemplateType.TRAVEL_TEMPLATETYPE:
                return KIND_TRAVEL;
            case IMConstants.SSChatMessageTemplateType.MEET_TEMPLATETYPE:
                return KIND_MEET;
            case IMConstants.SSChatMessageTemplateType.WEB_LINK_TEMPLATETYPE:
                return KIND_WEB_LINK;
            default:
                return KIND_OA;
        }
    }

    private BaseEaseChatRow createChatRow(ChatViewModel message, int position) {
        String lastMsgId = messages.isEmpty() ? "" : messages.get(messages.size() - 1).getMsgId();
        switch (kindOf(message)) {
            case KIND_BIG_EXPRESSION:
                return new EaseChatRowBigExpression(context, message, position, this, popupMenuProvider);
            case KIND_IMAGE:
                return new EaseChatRowImage(context, message, position, this, conversationId, popupMenuProvider);
            case KIND_IMAGE_SHARE:
                return new EaseChatRowImageShare(context, message, position, this, conversationId, popupMenuProvider);
            case KIND_VOICE:
                return new EaseChatRowVoice(context, message, position, this, popupMenuProvider);
            case KIND_FILE:
                return new EaseChatRowFile(context, message, position, this, popupMenuProvider);
            case KIND_RED:
                return new EaseChatRowRed(context, message, position, this, popupMenuProvider);
            case KIND_NOTICE:
                return new EaseChatRowNotice(context, message, position, this, conversationId, fragmentName, popupMenuProvider);
            case KIND_VOIP:
                return new EaseChatRowVoiceOrVideo(context, message, position, this, popupMenuProvider);
            case KIND_OA:
                return new EaseChatRowOa(context, message, position, this, popupMenuProvider);
            case KIND_VIDEO:
                return new EaseChatRowVideo(context, message, position, this, popupMenuProvider);
            case KIND_FILE_SHARE:
                return new EaseChatRowFileShare(context, message, position, this, popupMenuProvider);
            case KIND_LOCATION:
                return new EaseChatRowLocation(context, message, position, this, popupMenuProvider);
            case KIND_VOTE:
                return new EaseChatRowVote(context, message, position, this, popupMenuProvider);
            case KIND_RICH_TEXT:
                return new EaseChatRowRichText(context, message, position, this, conversationId, lastMsgId, popupMenuProvider);
            case KIND_TRAVEL:
                return new EaseChatRowTravel(context, message, position, this, popupMenuProvider);
            case KIND_MEET:
                return new EaseChatRowMeetInvite(context, message, position, this, popupMenuProvider);
            case KIND_WEB_LINK:
                return new EaseChatRowWebLinkShare(context, message, position, this, popupMenuProvider);
            case KIND_TEXT_FIRE:
                return new EaseChatRowTextFire(context, message, position, this, popupMenuProvider);
            case KIND_IMAGE_FIRE:
                return new EaseChatRowImageFire(context, message, position, this, conversationId, popupMenuProvider);
            case KIND_BIG_EXPRESSION_FIRE:
                return new EaseChatRowBigExpressionFire(context, message, position, this, popupMenuProvider);
            case KIND_TEXT_ENCRYPT:
                return new EaseChatRowTextEncrypt(context, message, position, this, popupMenuProvider);
            case KIND_BIG_EXPRESSION_ENCRYPT:
                return new EaseChatRowBigExpressEncrypt(context, message, position, this, popupMenuProvider);
            case KIND_TEXT:
            default:
                return new EaseChatRowText(context, message, position, this, popupMenuProvider);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewModel message = getItem(position);
        BaseEaseChatRow row;
        if (convertView instanceof BaseEaseChatRow) {
            row = (BaseEaseChatRow) convertView;
            row.setPopupMenuProvider(popupMenuProvider);
        } else {
            row = createChatRow(message, position);
        }
        row.setUpView(message, position, itemClickListener, isEdit, showUserNick || groupNick);
        return row;
    }

    // ------------------------------------------------------------------ refreshing

    /**
     * Reloads the messages. Following the bottom, the list shows the newest; after count older
     * messages were put on top (count above 1), the message that was first stays in view.
     */
    public void refresh(int count) {
        afterImQueue(() -> reload(count));
    }

    /**
     * The IM thread changes the cache (a delete's removal is queued there): the list reloads after it, on the list's
     * thread.
     */
    private void afterImQueue(Runnable reload) {
        Handler im = ChatView.getInstance().getImMgr() == null ? null : ChatView.getInstance().getImMgr().getImServerMsgHandler();
        Handler main = new Handler(Looper.getMainLooper());
        if (im != null && Looper.myLooper() != im.getLooper()) {
            im.post(() -> main.post(reload));
        } else if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(reload);
        } else {
            reload.run();
        }
    }

    private void reload(int count) {
        loadMessages();
        notifyDataSetChanged();
        if (listView == null) {
            return;
        }
        if (mIsListViewLocaltionBottom) {
            listView.setSelection(getCount() - 1);
        } else if (count > 1) {
            listView.setSelection(Math.min(count, getCount() - 1));
        }
    }

    public void refreshSelectLast() {
        // also from the IM thread (the picked images' broadcast send) or after a delete the IM thread completes
        afterImQueue(() -> {
            mIsListViewLocaltionBottom = true;
            loadMessages();
            notifyDataSetChanged();
            seekToBottom();
        });
    }

    public void refreshSeekTo(int position) {
        // also from the IM thread (the chat's seek to a searched message runs there)
        afterImQueue(() -> {
            loadMessages();
            notifyDataSetChanged();
            if (listView != null && position >= 0) {
                // a list at the bottom in normal transcript mode goes back to the bottom on the data change
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                listView.setSelection(position);
            }
        });
    }

    public void seekToBottom() {
        if (listView != null && getCount() > 0) {
            listView.setSelection(getCount() - 1);
        }
    }

    public void setmIsListViewLocaltionBottom(boolean isBottom) {
        this.mIsListViewLocaltionBottom = isBottom;
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    // ------------------------------------------------------------------ lookups

    /**
     * The position of the message in the list, -1 when it is not shown.
     */
    public int isLastMessage(ChatViewModel vm) {
        return messages.indexOf(vm);
    }

    public int getMessagePosWithMsgID(String msgID) {
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(msgID, messages.get(i).getMsgId())) {
                return i;
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------ edit mode

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Turns the multi-select mode on or off; leaving it unmarks every message.
     */
    public void setEditStatus(boolean isOpenEdit) {
        this.isEdit = isOpenEdit;
        if (!isOpenEdit) {
            setMarked(messages, false);
        }
        notifyDataSetChanged();
    }

    public void clearEditStatus() {
        setMarked(messages, false);
        notifyDataSetChanged();
    }

    public void setAllMessageSelectStatu(boolean selected) {
        setMarked(messages, selected);
        notifyDataSetChanged();
    }

    /**
     * Marks the messages now on screen; returns how many messages are marked.
     */
    public int selectScreenMsg() {
        if (listView != null) {
            int first = Math.max(0, listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
            int last = Math.min(messages.size() - 1, listView.getLastVisiblePosition() - listView.getHeaderViewsCount());
            for (int i = first; i <= last; i++) {
                messages.get(i).setMarked(true);
            }
        }
        notifyDataSetChanged();
        int count = 0;
        for (ChatViewModel message : messages) {
            if (message.isMarked()) {
                count++;
            }
        }
        return count;
    }

    private static void setMarked(List<ChatViewModel> list, boolean marked) {
        for (ChatViewModel message : list) {
            message.setMarked(marked);
        }
    }

    /**
     * Encrypted messages opened for reading are shown encrypted again.
     */
    public void restoreEncryptMessage() {
        for (ChatViewModel message : messages) {
            message.setShowEncryptContent(false);
        }
        notifyDataSetChanged();
    }

    // ------------------------------------------------------------------ settings

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSSPopupMenuProvider(ChatPopupMenuProvider provider) {
        this.popupMenuProvider = provider;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    /**
     * Whether group members' nicknames are shown above their messages.
     */
    public void setGroupNick(boolean groupNick) {
        this.groupNick = groupNick;
        notifyDataSetChanged();
    }

    public void setMyBubbleBg(Drawable myBubbleBg) {
        this.myBubbleBg = myBubbleBg;
    }

    public void setOtherBuddleBg(Drawable otherBuddleBg) {
        this.otherBuddleBg = otherBuddleBg;
    }

    public void setUnreadMsgNumber(int unreadMsgNumber) {
        this.unreadMsgNumber = unreadMsgNumber;
    }

    public void setConvUnreadNumber(String convUnreadNumber) {
        this.convUnreadNumber = convUnreadNumber;
    }
}
