/*
 * Static helpers for the download screens: a speed estimate from two progress samples, state tests
 * on a DownloadRecord, and a jump that opens the file list activity for a conversation. In every
 * state test a null record matches no state.
 */
package com.melmetec.downloadui.util;

import android.app.Activity;
import android.content.Intent;

import com.melmetec.tchat.download.constants.TdownloadConstants;
import com.melmetec.tchat.download.message.DownloadRecord;
import com.melmetec.util.BaseActivityTools;

public class DownloadManagerUtils {

    public static final String CONVERSATIONID = "conversationId";
    public static final String ISGROUP = "isGroup";

    //下载速度
    public static long getDownSpeedSize(int currLen, long currTime,
                                        int lastLen, long lastTime, long dsize) {
        // Example: currLen 500, lastLen 300, dsize 1, currTime 1100, lastTime 1000 gives 200 * 1 /
        // 100 * 10 = 20. The division happens before the multiply by 10, so 150 / 100 * 10 yields
        // 10, not 15. Equal times give 0, and negative results are clamped to 0.
        long downSpeedSize = 0;

        if (currTime - lastTime!=0) {
            downSpeedSize = (currLen - lastLen) * dsize / (currTime - lastTime) * 10;
        }
        if (downSpeedSize <= 0) {
            return 0;
        } else {
            return downSpeedSize;
        }
    }

    public static boolean isDownloading(DownloadRecord item) {
        if (item == null) {
            return false;
        }
        // Unstarted and paused records count as downloading, not only records in progress.
        return item.getState() == TdownloadConstants.DOWNLOAD_STATE_UNSTART
                || item.getState() == TdownloadConstants.DOWNLOAD_STATE_PROGRESS
                || item.getState() == TdownloadConstants.DOWNLOAD_STATE_PAUSE;
    }

    public static boolean isDownloadFail(DownloadRecord item) {
        if (item == null) {
            return false;
        }
        return item.getState() == TdownloadConstants.DOWNLOAD_STATE_FAILED;
    }

    public static boolean isDownloadSuccess(DownloadRecord item) {
        if (item == null) {
            return false;
        }
        return item.getState() == TdownloadConstants.DOWNLOAD_STATE_SUCESS;
    }


    ////////////////////////////////////////
    ///打开下载的文件在所在的位置

    public static void jumpFolder(Activity mActivity, boolean isGroup, long conversationId, String title){

        Intent intent = new Intent();
        // BaseActivityTools resolves the destination from the action name, and the title is sent
        // as the filePath extra.
        BaseActivityTools.setDesIntent(mActivity,
                "IntentAction_MyFileActivity",intent);
        intent.putExtra(CONVERSATIONID, conversationId);
        intent.putExtra(ISGROUP, isGroup);
        intent.putExtra("isFromWorkListAdapter", false);
        intent.putExtra("isFromChat", true);
        intent.putExtra("filePath", title);
        mActivity.startActivity(intent);

    }

}
