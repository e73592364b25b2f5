/*
 * Turns an invite request from a page into a formatted invitation and shares it. The JSON is
 * parsed into InviteMeetRequest, and inviteType then picks T-Chat (a local share broadcast plus
 * the float view), WeChat, or the system clipboard. The time and conference id are formatted by
 * shared helpers. The invite URL goes through decodeInviteUrl, which Base64-decodes it here and
 * which subclasses may override. The callback fires with "0" after dispatch, but never on the
 * early exits for empty input, a failed parse or missing conference info.
 */
package com.melmetec.tchats.meeting.function;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.meetingplugin.R;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.contacts.ITContactsBase;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.WeChatUtil;
import com.melmetec.tchats.meeting.MeetingPlugin;
import com.melmetec.tchats.meeting.bean.ConfInfo;
import com.melmetec.tchats.meeting.bean.InviteMeetRequest;
import com.melmetec.tchats.meeting.view.VideoChatFloatViewImpl;
import com.melmetec.util.PermissionUtils;

import java.util.Date;

/**
 * 会议分享
 */
public class InviteMeetFunction implements BrowserXFunctionHandler {
    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String param, CallbackFunction callback) {

        // On empty input the method returns without calling the callback, so the page gets no
        // reply.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        InviteMeetRequest request = JsonTools.json2BeanObject(param, InviteMeetRequest.class);
        if (request != null) {
            ConfInfo confInfo = request.getConfInfo();
            if (confInfo == null) {
                return;
            }
            // This text is used only by the T-Chat path; the clipboard path rebuilds its own copy
            // and adds the link.
            StringBuilder build = new StringBuilder();
            build.append("会议主题：")
                    .append(confInfo.getSubject())
                    .append("\n")
                    .append("会议时间：")
                    .append(getFormatTime(confInfo.getStart()))
                    .append("\n")
                    .append("预估时长：")
                    .append(confInfo.getDuration() / (60 * 1000))
                    .append("分钟")
                    .append("\n")
                    .append("会议号：")
                    .append(getFormatConfId(confInfo.getConfId()))
                    .append("\n")
                    .append("发起人：")
                    .append(confInfo.getPromoter());
            // Duration is stored in milliseconds and integer-divided down to minutes: 5400000
            // becomes 90, while 90000 becomes 1 because the remainder is dropped.
            if (request.getInviteType() == InviteMeetRequest.INVITE_TYPE_TCHAT) {

                // getMeetHomeAddr runs its lookup again on the next line. A null or empty address
                // leads to the toast instead of a share.
                if (!TextUtils.isEmpty(MeetingPlugin.getMeetHomeAddr())) {

                    // For a home address H and conference id 123456789, the link becomes H +
                    // "join?confId=123456789".
                    String roomUrl = MeetingPlugin.getMeetHomeAddr() + "join?confId=" + confInfo.getConfId();
                    shareTextByTchat(build.toString(), roomUrl,request.getMeetingTime());
                }else{

                    VDialogAdapter.getDialogInstance().toast("当前企业未开通网络会议，无法邀请该企业用户");
                }

            } else if (request.getInviteType() == InviteMeetRequest.INVITE_TYPE_WEIXIN) {
                shareTextByWeixin(confInfo);
            } else if (request.getInviteType() == InviteMeetRequest.INVITE_TYPE_CLIPBOARD) {
                shareTextByClipBoard(confInfo);
            }
            // Success is reported even when the home address was missing or the invite type
            // matched no branch.
            callback.onCallBack("0", "");
        }
    }

    /**
     * Needs overlay permission. With it, the browser task moves to the back, the float view opens
     * with meetingTime, and then the share broadcast goes out. Without it, only the permission
     * dialog is shown and nothing is shared.
     */
    protected void shareTextByTchat(String formatContent, String url,int meetingTime) {

        Activity currentBrowserActivity = (Activity) BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
        if (PermissionUtils.isAllowAlterWindow(currentBrowserActivity)) {

            currentBrowserActivity.moveTaskToBack(true);
            VideoChatFloatViewImpl.getInstance().show(meetingTime,currentBrowserActivity);

            Intent intent = new Intent();
            intent.setAction("action_share_web_content");
            intent.putExtra("intent_web_content", formatContent);
            intent.putExtra("intent_web_url", url);
            intent.putExtra("intent_web_type", "meet");
            LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);

        } else {

            VideoChatFloatViewImpl.getInstance().showFloatPermissionDialog(currentBrowserActivity);
        }

    }

    private void shareTextByWeixin(ConfInfo confInfo) {

        // The WeChat message body holds only the time and the conference id; the subject, duration
        // and promoter are left out.
        String content = "时间：" + getFormatTime(confInfo.getStart()) + "\n" +
                "会议号：" + getFormatConfId(confInfo.getConfId());
        Context context = BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
        // If WeChat is not installed, a toast is shown and the method returns before sharing.
        if (!checkWeiXinAvilible(context)) {
            Toast.makeText(context, R.string.install_weixin_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        String title = "会议邀请";
        ITBusiness iTBusiness = Base.getComponent("com.melmetec.tchat.contacts.TContacts");
        // The default title is replaced by the current user's name plus the invite phrase only
        // when the contacts component is present.
        if (iTBusiness instanceof ITContactsBase) {

            String promoter = ((ITContactsBase) iTBusiness).queryUserName(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid());
            title = promoter + "邀请您进入会议";
        }
        String url;
        try {

            url = decodeInviteUrl(confInfo.getInviteUrl());
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        WeChatUtil instance = WeChatUtil.getInstance(context, CPResourceUtil.getStringContent("weixinshare_key"));
        instance.shareUrl(context, url, title, "", R.drawable.tchat_for_wechat, content, 0);
    }

    private void shareTextByClipBoard(ConfInfo confInfo) {
        String url;
        try {
            url = decodeInviteUrl(confInfo.getInviteUrl());
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("会议主题：");
        builder.append(confInfo.getSubject());
        builder.append("\n");
        builder.append("会议时间：");
        builder.append(getFormatTime(confInfo.getStart()));
        builder.append("\n");
        builder.append("预估时长：");
        builder.append(confInfo.getDuration() / (60 * 1000));
        builder.append("分钟");
        builder.append("\n");
        builder.append("会议号：");
        builder.append(getFormatConfId(confInfo.getConfId()));
        builder.append("\n");
        builder.append("发起人：");
        builder.append(confInfo.getPromoter());
        // The join-link section is appended only when decoding produced a non-empty URL.
        if (!TextUtils.isEmpty(url)) {
            builder.append("\n").append("\n").append("点击链接直接加入会议：").append("\n").append(url);
        }

        String contentText = builder.toString();

        String title = "会议邀请";
        ITBusiness iTBusiness = Base.getComponent("com.melmetec.tchat.contacts.TContacts");
        if (iTBusiness instanceof ITContactsBase) {

            String promoter = ((ITContactsBase) iTBusiness).queryUserName(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid());
            title = promoter + "邀请您进入会议";
        }
        ClipboardManager cm = (ClipboardManager) BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("meet invite", title + "\n" + "\n" + contentText);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        
        VDialogAdapter.getDialogInstance().toast("复制成功");
    }


    /**
     * Formats epoch milliseconds with the pattern yyyy/MM/dd HH:mm. If formatting throws, it falls
     * back to the placeholder text instead.
     */
    private String getFormatTime(long times) {

        String time;
        try {
            Date date = new Date(times);
            time = DateUtil.dateToStr(date, "yyyy/MM/dd HH:mm");

        } catch (Exception e) {
            e.printStackTrace();
            time = "暂无";
        }
        return time;
    }

    /**
     * Inserts a space after every third character except the last, so "12345678" becomes "123 456
     * 78" and "123456" becomes "123 456" with no trailing space. Null or empty input is returned
     * unchanged.
     */
    private String getFormatConfId(String confId) {

        if (TextUtils.isEmpty(confId)) {
            return confId;
        }
        StringBuilder format = new StringBuilder();
        for (int i = 0; i < confId.length(); i++) {
            format.append(confId.charAt(i));
            if ((i + 1) % 3 == 0 && i != confId.length() - 1) {
                format.append(" ");
            }
        }
        return format.toString();
    }

    private boolean checkWeiXinAvilible(Context ctx) {
        // Detects WeChat by whether its package name is installed.
        return SCPSystemUtil.isPackageInstalled(ctx, "com.tencent.mm");
    }

    /**
     * Base64-decodes with DEFAULT flags and builds the string with the platform default charset.
     * Callers catch any exception thrown here and fall back to an empty URL.
     */
    protected String decodeInviteUrl(String url) {

        byte[] decode = Base64.decode(url, Base64.DEFAULT);
        return new String(decode);
    }
}
