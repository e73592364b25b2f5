package com.melmetec.baseui.helper;

import android.app.Activity;

import com.melmetec.baseui.bean.FloatViewBean;
import com.melmetec.tchat.meeting.message.SSMeetingInfo;

import java.util.ArrayList;

/**
 * 会议UI组件对外提供的能力（注册名 com.melmetec.tchat.meeting.TMeeting）
 */
public interface MeetingComponentInterface extends ComponentCallInterface {

    /**
     * 群是否为会议群，是则返回会议信息
     */
    SSMeetingInfo groupIsMeeting(String groupId);

    SSMeetingInfo getMeetingInfoById(long id, int type);

    SSMeetingInfo getMeetingInfoByIdForChatActivity(long id, int type);

    void setMeetingListUpdate(String companyId, long[] ids, int type);

    void remindMeetingMembers(long groupId, ArrayList<String> uaids, int type);

    void handleOnConfigurationChanged(Activity activity);

    /**
     * 重新显示被隐藏的会议悬浮窗
     */
    void showMeetingFloat(FloatViewBean bean);

    void addMeetingFloat();
}
