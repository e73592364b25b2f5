/*
 * Shares a meeting into T-Chat on behalf of an H5 page. It reuses all of InviteMeetFunction's text
 * building and dispatch but changes two steps. The T-Chat share sends the broadcast directly, with
 * no overlay permission check, no move to the background and no float view. The invite URL is also
 * used exactly as received, with no Base64 decoding.
 */
package com.melmetec.tchats.meeting.function;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.business.define.Base;

/**
 * h5分享到t-chat
 */
public class H5InviteMeetFunction extends InviteMeetFunction{


    @Override
    protected void shareTextByTchat(String formatContent, String url,int meetingTime) {

        Intent intent = new Intent();
        intent.setAction("action_share_web_content");
        intent.putExtra("intent_web_content", formatContent);
        intent.putExtra("intent_web_url", url);
        intent.putExtra("intent_web_type", "meet");
        LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);

    }

    /**
     * Because this returns the URL unchanged, the WeChat and clipboard paths inherited from the
     * parent use the raw inviteUrl.
     */
    @Override
    protected String decodeInviteUrl(String url) {

        return url;
    }
}
