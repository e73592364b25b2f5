/*
 * Holds the basic settings of a group, which the public GroupInfo subclass extends and exposes.
 * The four-argument constructor sets the identity fields and sets the defaults, and the
 * no-argument constructor goes through it, so every instance starts from the same defaults. All
 * other state is changed through plain setters, with nothing cross-checked between fields.
 */
package com.melmetec.mstplib.group;

/**
 * GroupBasicInfo存储基本群信息
 * 
 */
class GroupBasicInfo {

    /**
     * 群账号
     */
    protected String mGroupAccount;

    /**
     * 群名称
     */
    protected String mGroupName;

    /**
     * 群描述
     */
    protected String mGroupDesc;

    /**
     * 群主
     */
    protected String mOnwer;

    /**
     * 群类型
     */
    protected GroupType mGroupType;

    /**
     * 入群方式
     */
    protected AuthMode mAuthMode;

    /**
     * 群邀请方式
     */
    protected InviteMode mInviteMode;

    /**
     * 最大成员数
     */
    protected int mMaxAttendee;

    /**
     * 快照策略
     */
    protected boolean mSnapshotStrategyisOn;

    /**
     * CMD接收模式
     */
    protected boolean mCmdReceiveModeIsOn;

    /**
     * constructor
     */
    GroupBasicInfo() {
        // Delegates with all nulls, so that the default modes and flags below still apply.
        this(null, null, null, null);
    }

    /**
     * constructor
     * 
     * @param groupAccount
     *            群号码
     * @param groupName
     *            群名字
     * @param groupDesc
     *            群描述
     * @param onwer
     *            群主
     */
    GroupBasicInfo(String groupAccount, String groupName, String groupDesc, String onwer) {
        this.mGroupAccount = groupAccount;
        this.mGroupName = groupName;
        this.mGroupDesc = groupDesc;
        this.mOnwer = onwer;
        // Default policy: open joining, invitations allowed, command receive mode off and snapshot
        // strategy on. The group type stays null and the maximum attendee count stays 0 until they
        // are set.
        this.mAuthMode = AuthMode.OPEN;
        this.mInviteMode = InviteMode.ALLOW;
        this.mCmdReceiveModeIsOn = false;
        this.mSnapshotStrategyisOn = true;
    }

    public AuthMode getAuthMode() {
        return mAuthMode;
    }

    public boolean getCmdReceiveModeState() {
        return mCmdReceiveModeIsOn;
    }

    public String getGroupAccount() {
        return mGroupAccount;
    }

    public String getGroupDesc() {
        return mGroupDesc;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public GroupType getGroupType() {
        return mGroupType;
    }

    public InviteMode getInviteMode() {
        return mInviteMode;
    }

    /**
     * Returns 0 unless setMaxAttendee was called, because the constructors never assign it.
     */
    public int getMaxAttendee() {
        return mMaxAttendee;
    }

    public String getOnwer() {
        return mOnwer;
    }

    public boolean getSnapshotStrategyState() {
        return mSnapshotStrategyisOn;
    }

    /**
     * Despite the name, this sets the flag to the given value, so passing false turns the mode
     * off.
     */
    public void openCmdReceiveMode(boolean isOn) {
        this.mCmdReceiveModeIsOn = isOn;
    }

    /**
     * Like openCmdReceiveMode, this stores the given value, so false switches snapshots off even
     * though they default to on.
     */
    public void openSnapshotStrategy(boolean isOn) {
        this.mSnapshotStrategyisOn = isOn;
    }

    public void setAuthMode(AuthMode authMode) {
        this.mAuthMode = authMode;
    }

    public void setGroupAccount(String groupAccount) {
        this.mGroupAccount = groupAccount;
    }

    public void setGroupDesc(String groupDesc) {
        this.mGroupDesc = groupDesc;
    }

    public void setGroupName(String groupName) {
        this.mGroupName = groupName;
    }

    public void setGroupType(GroupType groupType) {
        this.mGroupType = groupType;
    }

    public void setInviteMode(InviteMode inviteMode) {
        this.mInviteMode = inviteMode;
    }

    public void setMaxAttendee(int maxAttendee) {
        this.mMaxAttendee = maxAttendee;
    }

    public void setOnwer(String onwer) {
        this.mOnwer = onwer;
    }

}
