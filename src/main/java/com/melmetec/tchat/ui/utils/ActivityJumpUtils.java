package com.melmetec.tchat.ui.utils;

import android.app.Activity;

import com.melmetec.chatui.util.ChatActivityUtils;
import com.melmetec.downloadui.util.DownloadManagerUtils;

/**
 * Page jumps of the photo, file and share screens under the name they import: the chat page
 * jumps and the selected-picture size of ChatActivityUtils, and the jump to a downloaded file's
 * folder of DownloadManagerUtils.
 */
public class ActivityJumpUtils extends ChatActivityUtils {

    /**
     * Opens the file page at the file, for a conversation given by its numeric id.
     */
    public static void jumpFolder(Activity activity, boolean isGroup, long conversationId, String filePath) {
        // Only delegates. The static jumps of ChatActivityUtils are reached through this class by
        // inheritance.
        DownloadManagerUtils.jumpFolder(activity, isGroup, conversationId, filePath);
    }
}
