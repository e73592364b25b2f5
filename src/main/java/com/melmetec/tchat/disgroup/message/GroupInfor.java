/*
 * Holds one group's id, gType, mstpGroupId, name, member count and message type, plus a nested
 * ExtInfo bean that is read from and written to JSON to describe a meeting's time, place, status,
 * convener, invite result and repeat rule. generateGroupInforByGroupInvite fills a new instance
 * from invite fields, and isMeeting and isNeedNotifyMsg read the type and the message type.
 * ExtInfo works in second timestamps: isTodayMeeting and getMeetingDayStamp reduce the start time
 * to a day stamp, and isOver adds the duration. getNextMeetingDayStamp steps a day stamp forward
 * by the repeat rule until the result is no earlier than today.
 */
package com.melmetec.tchat.disgroup.message;

import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.bean.RepetiInfo;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;

import java.util.Calendar;

@SuppressWarnings("serial")
public class GroupInfor extends AbstractSelectAbleData {
    /**
     * Read and written through both getgId/setgId and getGroupId/setGroupId, so a write through
     * either pair is seen by the other.
     */
    protected String groupId;
    protected int gType;
    /**
     * Shared by getMstpGId/setMstpGId and getMstpGroupId/setMstpGroupId.
     */
    protected String mstpGroupId;
    public static final String TAG = "GroupInfor";
    //客户端自己添加，不从数据库取
    protected boolean isShowRedPoint = false;
    /**
     * Shared by getgName/setgName and getGroupName/setGroupName.
     */
    protected String groupName;
    /**
     * Defaults to 1, the one value for which isNeedNotifyMsg returns true; also reached through
     * getgMsgType/setgMsgType.
     */
    protected int messageType = 1;
    /**
     * Shared by getgUserNum/setgUserNum and getUserNum/setUserNum.
     */
    protected int userNum;
    protected int fromMeetingChatType = 1;
    private String ext0;

    /**
     * Plain bean converted by JsonTools through fromJson and toJson; neither path checks the field
     * values.
     */
    public static class ExtInfo {
        public final static int MEETTING_INVITE_RESULT_ACCEPT = 1;
        public final static int MEETTING_INVITE_RESULT_REJECT = 2;
        public final static int MEETTING_INVITE_RESULT_NO_REPLY = 3;
        public final static int MEETTING_INVITE_RESULT_NO_SHOW = 4;

        /**
         * 开始时间-秒
         */
        private long startTime;
        /**
         * 持续时间-分钟
         */
        private int duration;
        /**
         * 会议地点
         */
        private String site;
        /**
         * 会议状态
         */
        private int status;
        /**
         * 召集人
         */
        private long convenerId;
        /**
         * 本人对会议的邀请结果
         * 1.接受
         * 2.拒绝
         * 3.未回复
         * 4.未入会
         */
        private int inviteResult;
        /**
         * 重复信息
         */
        private RepetiInfo repetiInfo;

        /**
         * Returns null instead of throwing when JsonTools fails, after logging the exception, so
         * callers must check for null.
         */
        public static ExtInfo fromJson(String json) {
            ExtInfo info = null;
            try {
                info = JsonTools.json2BeanObject(json, ExtInfo.class);
            } catch (Exception e) {
                PLog.e(TAG, e.toString());
            }
            return info;
        }

        public ExtInfo() {
        }


        /**
         * Copies start time, duration, site and status from the given instance; the other fields
         * keep their defaults, and a null argument throws NullPointerException.
         */
        public ExtInfo(ExtInfo ortherExtInfo) {
            this.startTime = ortherExtInfo.startTime;
            this.duration = ortherExtInfo.duration;
            this.site = ortherExtInfo.site;
            this.status = ortherExtInfo.status;
        }


        /**
         * 是否是今天的会议。
         *
         * @return 0 此会是是今天 <0 此会议为过去的会议  >0 为将要召开的会议
         */
        public int isTodayMeeting() {
            // Both sides are reduced to day stamps, so the time of day is ignored and a meeting at
            // any hour of the current day yields 0.
            long today = DateUtil.getTodayStamp11();
            long meetingDay = DateUtil.formatStamp11ToDayStamp11Long(startTime);
            if (today < meetingDay) {
                return 1;
            }else if(today >meetingDay) {
                return -1;
            } else {
                return 0;
            }
        }

        /**
         * 获取会议的日期
         *
         * @return 日期戳11值
         */
        public long getMeetingDayStamp() {
        	long meetingTime = getStartTime();
        	return DateUtil.formatStamp11ToDayStamp11Long(meetingTime);
        }
        
        /**
         * 计算下一次会议时间
         *
         * @param meetingDay 上一次会议时间
         * @return 下一次会议时间
         */
        public long getNextMeetingDayStamp(long meetingDay) {
            // Stays 0 and is returned unchanged when there is no repeat info.
            long nextMeetingDay = 0;
            if (repetiInfo != null) {

                //重复类型
                int repeat = repetiInfo.getFrequency();
                // meetingDay is in seconds, so it is scaled to milliseconds for Calendar here and
                // divided back to seconds after the step.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(meetingDay * 1000);
                PLog.d(TAG, "getNextMeetingDayStamp -- meetingDay before : " + DateUtil.returnTimeByLong(meetingDay * 1000) + ", repeat : " + repeat + ", week : " + (cal.get(Calendar.DAY_OF_WEEK) - 1));

                // Frequencies 1 to 4 select a day, week, month or year step, the same range
                // isRepeat accepts; any other value returns -1 at once.
                switch (repeat) {
                    case 1: {
                        //按天重复
                        cal.add(Calendar.DAY_OF_MONTH, 1);

                        break;
                    }
                    case 2: {
                        //按周重复
                        cal.add(Calendar.DAY_OF_MONTH, 7);
                        break;
                    }
                    case 3: {
                        //按月重复：取下一个含有同一日期的月份
                        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                        int nextMonthMaxDay = 0;
                        // Calendar.add clamps the day to a shorter month, so the original day is
                        // kept aside and months are added until one is long enough. Example: from
                        // 31 January, February's maximum of 28 is too small, so the loop goes on
                        // to March with 31 days and the day is set back to 31, giving 31 March.
                        do {
                            cal.add(Calendar.MONTH, 1);
                            nextMonthMaxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                        } while (nextMonthMaxDay < dayOfMonth);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        break;
                    }
                    // Calendar.add clamps 29 February to 28 February when the next year is not a
                    // leap year.
                    case 4: {
                        //按年重复
                        cal.add(Calendar.YEAR, 1);
                        break;
                    }
                    default: {
                        PLog.d(TAG, "getNextMeetingDayStamp ***  error : repeat is unkown value --  repeat = " + repeat);
                        return -1;
                    }
                }

                // The stepped time is reduced to a day stamp again so it can be compared with
                // today's day stamp.
                nextMeetingDay = DateUtil.formatStamp11ToDayStamp11Long(cal.getTimeInMillis() / 1000);
                PLog.d(TAG, "getNextMeetingDayStamp ***  meetingDay after : " + DateUtil.returnTimeByLong(cal.getTimeInMillis()) + ", repeat : " + repeat + ", week : " + (cal.get(Calendar.DAY_OF_WEEK) - 1));
                long today = DateUtil.getTodayStamp11();
                // Each recursive call adds one more period, so a stale start moves forward until
                // it reaches today or later, and the recursion depth grows with the number of
                // missed periods. Example with daily repeat: a day stamp three days back becomes
                // two days back, then yesterday, then today, where it stops because today is not
                // earlier than today.
                if (nextMeetingDay < today ) {
                    PLog.d(TAG, "getNextMeetingDayStamp -- ret["+nextMeetingDay+"] < today["+today+"], 复制的新会议时间不能比今天更早，再计算一次会议时间：把时间往后推迟...");
                    //再向后推一个周期
                    nextMeetingDay = getNextMeetingDayStamp(nextMeetingDay);
                }
            }
            return nextMeetingDay;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getDuration() {
            return duration;
        }

        public String getSite() {
            return site;
        }

        public int getStatus() {
            return status;
        }

        public RepetiInfo getRepetiInfo() {
            return repetiInfo;
        }

        /**
         * 是否已结束
         *
         * @return true:已结束 false:未结束
         */
        public boolean isOver() {
            // startTime is in seconds and duration in minutes, so the end is startTime plus
            // duration times 60, and the meeting counts as over only after that second. Example:
            // start 1000 with duration 30 ends at 2800; at 2800 it is not over, at 2801 it is.
            long currentTimeStamp11 = System.currentTimeMillis() / 1000;
            if (currentTimeStamp11 > (startTime + duration * 60)) {
                return true;
            }
            return false;
        }

        public long getConvenerId() {
            return convenerId;
        }

        public int getInviteResult() {
            return inviteResult;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setConvenerId(long convenerId) {
            this.convenerId = convenerId;
        }

        public void setInviteResult(int inviteResult) {
            this.inviteResult = inviteResult;
        }

        public void setRepetiInfo(RepetiInfo repetiInfo) {
            this.repetiInfo = repetiInfo;
        }

        /**
         * 是否重复会议
         *
         * @return
         */
        public boolean isRepeat() {
            // Accepts exactly the frequencies 1 to 4 that getNextMeetingDayStamp can step by; a
            // null repeat info or any other frequency means not repeating.
            if (repetiInfo != null && repetiInfo.getFrequency() > 0 && repetiInfo.getFrequency() <= 4) {
                return true;
            }
            return false;
        }

        public String toJson() {
            return JsonTools.bean2Json(this);
        }

        @Override
        public String toString() {
            return "ExtInfo [startTime=" + startTime + ", duration=" + duration + ", site=" + site + ", status=" + status + ", convenerId=" + convenerId + ", inviteResult=" + inviteResult + ", repetiInfo=" + repetiInfo + "]";
        }

    }

    /**
     * Sets message type 1, so the new group has isNeedNotifyMsg true; the other arguments are
     * stored as given.
     */
    public static GroupInfor generateGroupInforByGroupInvite(String groupId, int gType, String mstpGroupId, String name, int userNum) {
        GroupInfor groupInfor = new GroupInfor();
        groupInfor.setgId(groupId);
        groupInfor.setgType(gType);
        groupInfor.setMstpGId(mstpGroupId);
        groupInfor.setgName(name);
        groupInfor.setgMsgType(1);
        groupInfor.setgUserNum(userNum);
        return groupInfor;
    }

    public String getgId() {
        return groupId;
    }

    public void setgId(String gId) {
        this.groupId = gId;
    }

    public int getgType() {
        return gType;
    }

    public void setgType(int gType) {
        this.gType = gType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String gId) {
        this.groupId = gId;
    }

    public String getMstpGId() {
        return mstpGroupId;
    }

    public void setMstpGId(String mstpGId) {
        this.mstpGroupId = mstpGId;
    }

    public String getgName() {
        return groupName;
    }

    public void setgName(String gName) {
        this.groupName = gName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getgMsgType() {
        return messageType;
    }

    public void setgMsgType(int gMsgType) {
        this.messageType = gMsgType;
    }

    public int getgUserNum() {
        return userNum;
    }

    public void setgUserNum(int userNum) {
        this.userNum = userNum;
    }

    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    public void setShowRedPoint(boolean isShowRedPoint) {
        this.isShowRedPoint = isShowRedPoint;
    }

    /**
     * 判断是否为会议
     *
     * @return
     */
    public boolean isMeeting() {
        // Only gType 3 is treated as a meeting; every other value, including the default 0, is
        // not.
        return gType == 3;
    }

    public int getFromMeetingChatType() {
        return fromMeetingChatType;
    }

    public void setFromMeetingChatType(int fromMeetingChatType) {
        this.fromMeetingChatType = fromMeetingChatType;
    }

    public String getMstpGroupId() {
        return mstpGroupId;
    }

    public void setMstpGroupId(String mstpGroupId) {
        this.mstpGroupId = mstpGroupId;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * @return boolean    返回类型
     * @Title: isNeedNotifyMsg
     * @Description: 获取群消息是否语音提示
     */
    public boolean isNeedNotifyMsg() {
        // True only for message type 1, which is also the default.
        return 1 == messageType;
    }

    public String getExt0() {
        return ext0;
    }

    public void setExt0(String ext0) {
        this.ext0 = ext0;
    }
    
    @Override
    public String toString() {
    	return "GroupInfor{}";
    }

}
