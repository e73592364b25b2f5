/*
 * Sets up the floating-window display channel. It prepares the policy's attachment files first.
 * When the channel has window attributes, it adds their pop location and type to the intent, which
 * is sent under the floating-window update action.
 */
package com.melmetec.tchat.policyengine.exhibit;

import android.content.Context;
import android.content.Intent;

import com.melmetec.tchat.policyengine.bean.PostChannel;

public class FloatWindowExhibit extends AbstractExhibit {

    public FloatWindowExhibit(PostChannel postChannel) {
        super(postChannel);
    }

    @Override
    protected void prepareContent(Context context, String taskId, String curPolicyId) {
        prepareAccessoryFile(context, taskId, curPolicyId);
    }

    @Override
    protected void putIntentExtra(Intent intent) {
        PostChannel.WindowAttr windowAttr = postChannel.getWindowAttr();
        // Without window attributes, this class adds no extras to the intent.
        if (windowAttr == null) {
            return;
        }
        intent.putExtra("br_key_channel_pop_location", windowAttr.getPopLocation());
        intent.putExtra("br_key_channel_pop_type", windowAttr.getPopType());
    }

    @Override
    protected String getIntentAction() {
        return "action_update_policy_float_window";
    }
}
