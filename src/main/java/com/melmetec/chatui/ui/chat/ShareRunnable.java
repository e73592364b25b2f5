/*
 * When run, opens the share dialog for the fragment's activity, anchored on its title bar, with a
 * ShareHandler bound to this runnable so the chosen option shares this model.
 */
package com.melmetec.chatui.ui.chat;

import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;

class ShareRunnable implements Runnable {

    final ChatFragment fragment;
    final ChatViewModel model;

    ShareRunnable(ChatFragment fragment, ChatViewModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void run() {
        VDialogAdapter.getDialogInstance().shareDialog(fragment.getActivity(),fragment.titleBar, new ShareHandler(this),false);
    }
}
