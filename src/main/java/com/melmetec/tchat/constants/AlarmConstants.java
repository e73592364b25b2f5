/*
 * Collects the keys, action names, type codes, timings and event codes that local meeting
 * reminders share. As interface fields, each one is implicitly public, static and final.
 */
package com.melmetec.tchat.constants;

/**
 * 本地提醒常量定义
 */
public interface AlarmConstants {

    String TAG = "WiAlarm";

    String CMP_ID = "cmp_id";
    String MEET_ID = "meet_id";
    String MEET_TYPE = "meet_type";
    String READ_UNREAD = "read_unread_msg";
    String LOCAL_REMIND_MEETING_ID = "key_meeting_id";
    String DELAYED_MEETING = "delay_meeting";
    String REMIND_MEETING_TYPE = "key_meeting_remind_type";

    String REMOVE_SHOW_MEET = "remove_show";//移除显示

    /**
     * 广播 action
     */
    String RELEASE_ACTION = "realease";
    String REFERSH_LOCAL_ALARM_ACTION = "refresh_local_alarm";
    String START_SOUND_ACTION = "start_sound";
    String INIT_LOCAL_ALARM_ACTION = "init_local_alarm_date";
    String CLOSE_SOUND_ACTION = "close_sound";
    String REMOVE_LOCAL_ALARM_ACTION = "remove_local_alarm";

    /**
     * The four reminder types run from 1 to 4 without gaps.
     */
    int TYPE_MEETING_REMIND = 1;//会议提醒
    int TYPE_MEETING_REMIND_REPLY = 2;//会议回复
    int TYPE_MEETING_REMIND_FEEDBACK = 3;//会议提醒反馈
    int TYPE_MEETING_CANCEL = 4;//会议取消

    int GET_MEETING_PERIOD = 30;//获取30分钟范围内2会议信息；

    //已读未读
    int REMIND_READED = 1;
    int REMIND_UNREAD = 0;
    String REMIND_TYPE = "remind_type";
    String REMIND_HAS_READ = "remind_has_read";

    /**
     * Read as milliseconds, 300000 is five minutes and 30000 is thirty seconds, which matches the
     * 5M and 30S event names below.
     */
    long START_ALARM_TIME = 300000;//提醒时间
    long CLOSE_ALARM_TIME = 30000;//闭闹时间

    long NOTIFY_TIME = 900000;


    long INTVAL_CHACEK_LOCAL_ALARM = 60000;
    long DELAY_TIME = 300000;
    int CLOCKALARM = 1;// 时钟提醒消息

    /**
     * The EVENT_ codes are all distinct but not in order (9 sits after 4), so a new code must be
     * checked against every one of them, not just the last.
     */
    int EVENT_CHECK_LOCAL_ALARM = -100;
    int EVENT_SEND_LOCAL_ALARM = 2;
    int EVENT_ALARM_30S = 3;
    int EVENT_ALARM_5M_START = 4;//五分钟之内提醒
    int EVENT_ALARM_5M_STOP = 9;//五分钟之外提醒
    int EVENT_ALARM_QUIT = 5;
    int EVENT_MEETING_HANDLEUNREADMSG = 6;
    int EVENT_MEETING_INITDATA = 7;
    int EVENT_MEETING_CLOSESOUND = 8;
    int EVENT_HANDLE_BROADCAST = 10;
    /**
     * The send states are 0, 1 and 2, so an int left at its default of 0 reads as not sent.
     */
    int LOCAL_ALARM_NO_SEND = 0;
    int LOCAL_ALARM_SENDED = 1;
    int LOCAL_ALARM_DELAY = 2;


}
