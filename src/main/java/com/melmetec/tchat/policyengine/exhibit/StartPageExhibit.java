/*
 * Start-page display channel. It prepares the policy's attachment files before display and sends
 * its intent under the start-page update action. It adds no intent extras of its own.
 */
package com.melmetec.tchat.policyengine.exhibit;

import android.content.Context;

import com.melmetec.tchat.policyengine.bean.PostChannel;

public class StartPageExhibit extends AbstractExhibit {


    public StartPageExhibit(PostChannel postChannel) {
        super(postChannel);
    }

    @Override
    protected void prepareContent(Context context, String policyId, String curPolicyId) {
        prepareAccessoryFile(context, policyId, curPolicyId);
    }

    @Override
    protected String getIntentAction() {
        return "action_update_policy_start_page";
    }
}
