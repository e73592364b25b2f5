/*
 * Sets up the pop-up window display channel. It prepares the policy's attachment files, adds the
 * window attribute's pop location and type when present, and sends everything under the pop-window
 * update action.
 */
package com.melmetec.tchat.policyengine.exhibit;

import android.content.Context;
import android.content.Intent;

import com.melmetec.tchat.policyengine.bean.PostChannel;

public class PopWindowExhibit extends AbstractExhibit {


    public PopWindowExhibit(PostChannel postChannel) {
        super(postChannel);
    }

    @Override
    protected void prepareContent(Context context, String policyId, String curPolicyId) {
        prepareAccessoryFile(context, policyId, curPolicyId);
    }

    @Override
    protected void putIntentExtra(Intent intent) {
        PostChannel.WindowAttr windowAttr = postChannel.getWindowAttr();
        // With no window attributes, the intent carries no extras from this class. The extra keys
        // match the floating-window channel, so the two differ only in their action.
        if (windowAttr == null) {
            return;
        }
        intent.putExtra("br_key_channel_pop_location", windowAttr.getPopLocation());
        intent.putExtra("br_key_channel_pop_type", windowAttr.getPopType());
    }

    @Override
    protected String getIntentAction() {
        return "action_update_policy_pop_window";
    }
}
