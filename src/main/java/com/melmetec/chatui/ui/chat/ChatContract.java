/*
 * Pairs a chat View with its Presenter. The View gets its Presenter through setPresenter,
 * inherited from BaseView. The Presenter inherits start from BasePresenter and adds the chat
 * operations: revoking, deleting, forwarding and favoriting messages, collecting gifs, jumping to
 * other screens, handling @ mentions and scheduling delayed work.
 */
package com.melmetec.chatui.ui.chat;

import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ConversationAt;

import java.util.List;

public interface ChatContract {

    interface View extends BaseView<Presenter> {


    }

    interface Presenter extends BasePresenter {

        void jumpToGroupChatByNet();

        void jumpToSingleChatByNet(int userID);

        void sendRevokeRequest(ChatViewModel model);

        boolean deleteMessages(List<ChatViewModel> models);

        void forwardMessage(ChatViewModel model);

        void clearForwardMessage();

        void putForwardMessage(List<ChatViewModel> models);

        void favoriteFile(ChatViewModel model);

        int collectGif(String url, String picName);

        void jumpToSmallVideo();

        void gotoSelectGroupMember(int type, int actionType);

        void jumpToLocationActivity();

        List<ChatViewModel> getSelectToDeleteMessage();

        ConversationAt getConversationAtMessageEntity(String id, boolean isSingle);

        void updateAtMsg(String id, boolean isU, String from);

        void schedule(Runnable runnable, long delay);
    }

}
