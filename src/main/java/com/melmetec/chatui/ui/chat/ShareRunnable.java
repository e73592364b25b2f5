package com.melmetec.chatui.ui.chat;

import android.app.Activity;

import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;

/**
 * Opens the share dialog for one message and keeps the fragment and model that the handler later
 * reads.
 */
class ShareRunnable implements Runnable {

    final ChatFragment fragment;
    final ChatViewModel model;

    ShareRunnable(ChatFragment fragment, ChatViewModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void run() {
        // The fragment's mContext must be an Activity, or this cast throws ClassCastException.
        VDialogAdapter.getDialogInstance().shareDialog((Activity) fragment.mContext,fragment.titleBar, new ShareHandler(this),false);
    }
}
