/*
 * Describes one startup task for AppLoader: its level, a description that serves as its identity,
 * whether it is required, a retry limit, and a state moving from UNSTART to RUNNING and then to
 * DONE or FAILED. start, done and fail change the state and record timestamps or the failure
 * count. The callbacks connect the task's work to the loader's result handling. Equality and
 * hashing use only desc, and the nested classes hold the description, level and state constants.
 */
package com.melmetec.tchat.apploader;

public class LoadItem implements  Cloneable {

    /**
     * Lower levels run first; AppLoader moves up only once a level has nothing running.
     */
    private int                 level;                  // 条目加载阶层
    /**
     * Sole key for equals and hashCode, for matching finish reports in AppLoader.onLoadFinish, and
     * for the skip list.
     */
    private String              desc;                   // 条目加载内容说明
    /**
     * A required item that uses up its retries interrupts the whole load; an optional one is only
     * set aside.
     */
    private boolean             must;                   // 是否为必须加载条目
    /**
     * One of the LoadState values; the default 0 makes a new item UNSTART.
     */
    private int                 state;                  // 条目状态
    /**
     * Raised by fail() and compared with retryTimes by AppLoader; start() does not reset it.
     */
    private int                 failedTimes;
    /**
     * With 3, the loader restarts the item after its first and second failure and gives up after
     * the third.
     */
    private int                 retryTimes      = 3;    // 条目加载错误重试次数
    private long                startTime;              // 条目开始加载时间戳
    private long                endTime;                // 条目完成加载时间戳
    /**
     * Its onLoad runs the task each time the loader starts the item.
     */
    private LoadCallback        callback;
    /**
     * Set by AppLoader on registration so the task can report back to it.
     */
    private LoadCallBackResult  callbackResult;
    private String              companyId;


    public void done() {

        // Marks success and stamps endTime; AppLoader also calls this for skipped or
        // auto-completed items that never ran.
        state = LoadState.DONE;
        endTime = System.currentTimeMillis();
    }

    /**
     * Two items with the same desc are equal whatever their other fields, and two null descs are
     * equal too; registration relies on this to drop duplicates.
     */
    @Override
    public boolean equals(Object object) {

        if (this == object)
            return true;
        if (object == null)
            return false;
        // Exact class comparison, so an instance of a subclass never equals a plain LoadItem.
        if (LoadItem.class != object.getClass())
            return false;

        LoadItem item = (LoadItem) object;

        if (desc == null) {
            if (item.desc != null)
                return false;
        } else if (!desc.equals(item.desc))
            return false;

        return true;
    }

    public void fail() {
        // endTime is not stamped on failure.
        state = LoadState.FAILED;
        failedTimes++;
    }

    public LoadCallback getCallback() {
        return callback;
    }

    public LoadCallBackResult getCallbackResult() {

        return callbackResult;
    }

    public String getCompanyId() {

        return companyId;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 获取条目加载结束时间时间戳
     *
     * @return endTime, 条目加载结束时间戳
     */
    public long getEndTime() {
        return endTime;
    }

    public int getFailedTimes() {
        return failedTimes;
    }

    public int getLevel() {
        return level;
    }

    /**
     * 获取条目加载重试次数
     *
     * @return retryTimes, 条目加载重试次数
     */
    public int getRetryTimes() {
        return retryTimes;
    }

    /**
     * 获取加载条目开始加载时间戳
     *
     * @return startTime,加载条目开始加载时间戳
     */
    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;
        // Matches equals by hashing desc alone; a null desc gives 31 * 1 + 0 = 31.
        result = prime * result + ((desc == null) ? 0 : desc.hashCode());
        return result;
    }

    public boolean isDone() {

        return state == LoadState.DONE;
    }

    public boolean isFailed() {
        return state == LoadState.FAILED;
    }

    public boolean isMust() {
        return must;
    }

    public boolean isRunning() {

        return state == LoadState.RUNNING;
    }

    public boolean isUnStart() {

        return state == LoadState.UNSTART;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void setCallbackResult(LoadCallBackResult callbackResult) {

        this.callbackResult = callbackResult;
    }

    public void setCompanyId(String companyId) {

        this.companyId = companyId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFailedTimes(int failedTimes) {
        this.failedTimes = failedTimes;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void start() {

        // Each restart after a failure also restamps startTime.
        state = LoadState.RUNNING;
        startTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "LoadItem{" + "level=" + level + ", desc='" + desc + '\'' + ", isMust=" + must + ", state=" + state + ", }";
    }


    @Override
    protected final LoadItem clone() throws CloneNotSupportedException {

        LoadItem item = null;
        try {
            // Object.clone gives a shallow copy, so both copies share the callbacks; the checked
            // exception is rethrown wrapped in a RuntimeException.
            item = (LoadItem) super.clone();
        } catch (CloneNotSupportedException e) {

            throw new RuntimeException(e);
        }

        return item;
    }

    /**
     * 加载条目描述
     */
    public static class LoadDesc {

        //绑定SDK
        public static final String BIND_SDK                           = "bind_sdk";

        //下载机器人
        public static final String ROBOTAPP_DOWNLOAD                  = "robotapp_download";

        //下载应用插件
        public static final String APPPLUGIN_DOWNLOAD                 = "appplugin_download";

        //下载会议
        public static final String METTING_DOWNLOAD                   = "metting_download";

        //更新通讯录
        public static final String UPDATE_CONTACTBOOK                 = "update_contactbook";

        //下载机器人群信息
        public static final String ROBOTGROUP_DOWNLOAD                = "robotgroup_download";

        public static final String DOWNLOAD_SILENTUSERLIST            = "download_silentuserlist";

        public static final String DOWNLOAD_OWNED_AUTH            = "download_owned_auth";

        //下载本人私钥
        public static final String DOWNLOAD_PRIVATEKEY                = "download_privatekey";

        //更新好友通讯录
        public static final String UPDATE_CONTACTBOOK_FRIENDS         = "update_contactbook_friends";

        //下载企业组织架构
        public static final String DOWNLOAD_COMPANYORGANIZATION       = "download_companyorganization";

        //更新联系人组
        public static final String DOWNLOAD_COMPANYORGANIZATION_GROUP = "download_companyorganization_group";

        //更新个人
        public static final String DOWNLOAD_COMPANYORGANIZATION_FRIENDS = "download_companyorganization_friends";

        //更新用户统计
        public static final String ADD_USERSTATISTICS_INFO            = "add_userstatistics_info";

        //下载企业列表
        public static final String DOWNLOAD_COMPANYLIST               = "download_companylist";

        // 下载管理的企业组织列表
        public static final String DOWNLOAD_MGRCPYORGLIST             = "download_mgrcpyorglist";

        // 下载本人账户授权
        public static final String DOWNLOAD_USERAUTHREQUEST           = "downloadUserAuthRequest";

        //选择企业
        public static final String SELECTCOMPANY                      = "selectCompany";

        public static final String DOWNLOAD_ANNRANGELIST               = "download_annrangelist";

        //通知加载开始/结束
        public static final String NOTIFY_LOADING_START               = "notify_loading_start";
        public static final String NOTIFY_LOADING_END                 = "notify_loading_end";

        //下载已加入的群列表
        public static final String DOWNLOAD_JOINED_DISGROUP_LIST      = "download_joined_disgroup_list";
        public static final String TYPE_LOGIN                         = "type_login";
        public static final String TYPE_REGIST                        = "type_regist";
    }

    /**
     * 加载条目加载层级
     */
    public static class LoadLevel {

        /**
         * AppLoaderPolicy.AUTO marks items at LEVEL2 and below done before loading starts.
         */
        public static final int LEVEL0      = 0;
        public static final int LEVEL1      = 1;
        public static final int LEVEL2      = 2;
        public static final int LEVEL3      = 3;
        public static final int LEVEL4      = 4;
        public static final int LEVEL5      = 5;
        public static final int LEVEL6      = 6;
    }

    /**
     * 条目状态
     */
    public static class LoadState {

        /**
         * Equals the default int value, so an item never given a state counts as unstarted.
         */
        public static final int UNSTART     = 0;

        public static final int RUNNING     = 1;

        public static final int DONE        = 2;

        public static final int FAILED      = 3;
    }
}
