/*
 * Handles a browser bridge command that joins a video conference. The JSON payload becomes a
 * JoinMeetingRequest, the contacts component supplies the current user's avatar address and name,
 * and a Jitsi Meet activity is launched on the current browser activity. When the request carries
 * a valid group id, a text invitation is first broadcast locally so it can be shared into that
 * group chat. The request object is passed through every step and changed in place: its conf
 * info's invite URL is Base64-encoded before the conf info is serialized into the conference
 * options. No path invokes the callback.
 */
package com.melmetec.tchats.meeting.function;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.contacts.ITContactsBase;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchats.meeting.MeetingPlugin;
import com.melmetec.tchats.meeting.bean.ConfInfo;
import com.melmetec.tchats.meeting.bean.JoinMeetingRequest;

import java.net.URL;
import java.util.Date;

import org.jitsi.meet.sdk.JitsiMeet;
import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetUserInfo;

/**
 * 拼合命令 : 进会
 */
public class JoinMeetFunction implements BrowserXFunctionHandler {

    /**
     * Added in front of server addresses that do not already start with it.
     */
    public static final String HTTPS_PREFIX = "https://";

    private String tag = "JoinMeetFunction";
    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Returns silently in three cases: empty data, a payload that fails to parse, or a contacts
     * component that is missing or of another type. An empty avatar address falls back to a fixed
     * default.
     */
    @Override
    public void handlerXFunction(String data, CallbackFunction callBackFunction) {
        if(TextUtils.isEmpty(data)){
            return;
        }
        JoinMeetingRequest jinHuiBean = JsonTools.json2BeanObject(data,JoinMeetingRequest.class);
        if(jinHuiBean == null){
            return;
        }


        ITBusiness business = Base.getComponent("com.melmetec.tchat.contacts.TContacts");
        if(!(business instanceof ITContactsBase)){
            return;
        }

        ITContactsBase itContactsBase = (ITContactsBase)business;
        String uurl = itContactsBase.getUserIconUrl(
                Base.getCurrentUserCompanyId(),
                Base.getCurrentUserUaid());
        if(TextUtils.isEmpty(uurl)){
            uurl = "http://avatar.example/default.png";
        }
        String userName = itContactsBase.queryUserName(Base.getCurrentUserCompanyId(),Base.getCurrentUserUaid());
        // The invite goes out before the join starts, so it is still sent if the join later stops
        // on a bad server address.
        if(SCPSystemUtil.isValidGroupId(jinHuiBean.getGroupId())){
            sendGroupInvite(jinHuiBean);
        }
        joinJitsiMeet(jinHuiBean,userName,uurl);
    }


    /**
     * Builds two option sets. The server URL becomes the SDK default with the welcome page off.
     * The per-call options carry the room, mute states, token, secret, conf info JSON, user id and
     * user info.
     */
    private void joinJitsiMeet(JoinMeetingRequest jinHuiBean,String userName,String avatarUrl){
        TUser tUser = (TUser) Base.getComponent("com.melmetec.tchat.user.TUser");

        JitsiMeetUserInfo jitsiMeetUserInfo = new JitsiMeetUserInfo();

        String meetUrl = jinHuiBean.getServerUrl();
        // An empty address ends the join here; a malformed one ends it after URL parsing below.
        if (TextUtils.isEmpty(meetUrl)) {
            PLog.e("MeetingPlugin", "meetUrl is empty");
            return;
        }

        if (meetUrl != null && !meetUrl.startsWith(HTTPS_PREFIX)) {
            meetUrl = HTTPS_PREFIX + meetUrl;
        }
        URL serverUrl = null;
        URL defaultAvatarUrl = null;

        // Both URLs are parsed in one try, so a malformed server address also leaves the avatar
        // URL null. If only the avatar address fails, the join goes on with a null avatar.
        try {
            serverUrl = new URL(meetUrl);
            defaultAvatarUrl = new URL(avatarUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (serverUrl == null) {
            PLog.e("MeetingPlugin", "meetUrl is invalid");
            return;
        }
        // This encoding must run before setConfInfo serializes the conf info below. If the conf
        // info or its invite URL is missing, the exception is swallowed and the invite URL stays
        // unencoded.
        try {
            String inviteUrl = Base64.encodeToString(jinHuiBean.getConfInfo().getInviteUrl().getBytes(), Base64.NO_WRAP);
            jinHuiBean.getConfInfo().setInviteUrl(inviteUrl);
        }catch (Exception e){
            e.printStackTrace();
        }

        jitsiMeetUserInfo.setDisplayName(userName);
        jitsiMeetUserInfo.setAvatar(defaultAvatarUrl);
        JitsiMeetConferenceOptions defaultOptions = new JitsiMeetConferenceOptions.Builder()
                .setWelcomePageEnabled(false)
                .setServerURL(serverUrl)
                .build();
        // The SDK keeps this default globally, so it replaces any default set earlier.
        JitsiMeet.setDefaultConferenceOptions(defaultOptions);

        JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions.Builder()
                .setRoom(jinHuiBean.getRoomId())
                .setAudioMuted(jinHuiBean.isAudioMute())
                .setVideoMuted(jinHuiBean.isVideoMute())
                .setToken(jinHuiBean.getJwt())
                .setSecret(jinHuiBean.getSecret())
                .setConfInfo(JsonTools.bean2Json(jinHuiBean.getConfInfo()))
                .setUserId(jinHuiBean.getUserId())
                .setServerURL(serverUrl)
                .setUserInfo(jitsiMeetUserInfo)
                .build();
        JitsiMeetActivity.launch(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), options);
    }

    /**
     * Nothing is sent when conf info is null. If the plugin has no meeting home address, a toast
     * is shown instead of sharing the invitation.
     */
    private void sendGroupInvite(JoinMeetingRequest jinHuiBean){
        ConfInfo confInfo = jinHuiBean.getConfInfo();
        if(confInfo != null ){
            StringBuilder sb = new StringBuilder();
            sb.append("会议主题：").append(confInfo.getSubject()).append("\n");
            sb.append("会议时间：").append(getFormatTime(confInfo.getStart())).append("\n");
            // Duration is divided by 60000, which treats it as milliseconds; for example, 5400000
            // gives 90 minutes.
            sb.append("预估时长：").append(confInfo.getDuration()/(60*1000)).append("分钟").append("\n");
            sb.append("会议号：").append(getFormatConfId(confInfo.getConfId())).append("\n");
            sb.append("发起人：").append(confInfo.getPromoter());
            if(!TextUtils.isEmpty(MeetingPlugin.getMeetHomeAddr())){
                // No separator is added between the home address and join?confId=.
                String url = MeetingPlugin.getMeetHomeAddr() + "join?confId="+confInfo.getConfId();
                shareTextByTchat(sb.toString(),url,jinHuiBean.getGroupId());
            }else{
                VDialogAdapter.getDialogInstance().toast("当前企业未开通网络会议，无法邀请该企业用户");
            }
        }
    }


    /**
     * 会议号三个一空格
     * @param confId
     * @return
     */
    private String getFormatConfId(String confId){
        // Empty or null ids are returned unchanged. A space follows every third character except
        // the last one: 123456789 becomes 123 456 789, and 1234 becomes 123 4.
        if(TextUtils.isEmpty(confId)) return confId;
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<confId.length();i++){
            sb.append(confId.charAt(i));
            if((i+1)%3 == 0 && i!=(confId.length()-1)){
                sb.append(" ");
            }
        }
        return sb.toString();
    }


    /**
     * LocalBroadcastManager delivers this only to receivers registered in this process for
     * action_share_web_content. The chat id extra names the target chat, and the type extra is
     * meet.
     */
    private void shareTextByTchat(final String shareText,final String url,final String chatId){
        Intent intent = new Intent();
        intent.setAction("action_share_web_content");
        intent.putExtra("intent_web_content", shareText);
        intent.putExtra("intent_web_url", url);
        intent.putExtra("intent_web_chat_id", chatId);
        intent.putExtra("intent_web_type", "meet");
        LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
    }


    /**
     * If formatting throws, the placeholder set first is returned. The value is read as epoch
     * milliseconds, which is what Date expects.
     */
    private String getFormatTime(long confTime){
        String startTime = "暂无";
        try{
            startTime = DateUtil.dateToStr(new Date(confTime), "yyyy/MM/dd HH:mm");
        }catch (Exception e){
            e.printStackTrace();
        }
        return startTime;
    }
}
