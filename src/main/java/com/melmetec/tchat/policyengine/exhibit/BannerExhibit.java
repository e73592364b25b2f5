/*
 * Shows content as a banner: attachments are fetched first, then the broadcast adds the service
 * window value from the post channel.
 */
package com.melmetec.tchat.policyengine.exhibit;

import android.content.Context;
import android.content.Intent;

import com.melmetec.tchat.policyengine.bean.PostChannel;

public class BannerExhibit extends AbstractExhibit {

    public BannerExhibit(PostChannel postChannel) {
        super(postChannel);
    }

    @Override
    protected void prepareContent(Context context, String policyId, String contentId) {
        // 下载或更新附件文件
        prepareAccessoryFile(context, policyId, contentId);
    }

    @Override
    protected void putIntentExtra(Intent it) {
        // Checks for null even though the base only passes intents built by getNotifyIntent.
        if (it == null) {
            return;
        }

        it.putExtra("br_key_channel_service_window", postChannel.getServiceWindow());
    }

    @Override
    protected String getIntentAction() {
        return "action_update_policy_banner";
    }
}
