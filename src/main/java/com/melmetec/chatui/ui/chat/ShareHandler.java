/*
 * Handler that turns the share dialog's reply into a share call for the model and fragment held by
 * its ShareRunnable.
 */
package com.melmetec.chatui.ui.chat;

import android.os.Handler;
import android.os.Message;

import com.melmetec.chatui.util.ShareUtils;

class ShareHandler extends Handler {

    final ShareRunnable shareRunnable;

    ShareHandler(ShareRunnable shareRunnable) {

        this.shareRunnable = shareRunnable;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 1 is handled. There, arg2 values 0 and 1 are passed on as the share mode to
        // ShareUtils.sharContent, and any other value does nothing.
        switch (msg.what) {
            case 1:
                switch (msg.arg2) {
                    case 0:
                        ShareUtils.sharContent(shareRunnable.model, 0, shareRunnable.fragment.getActivity());
                        break;
                    case 1:
                        ShareUtils.sharContent(shareRunnable.model, 1, shareRunnable.fragment.getActivity());
                        break;
                }
                break;
        }
    }
}
