/*
 * Chat settings screen: clearing records, choosing a background, and switches for message
 * encryption, message details and meeting chats. The encryption and detail switches are saved
 * locally at once. The meeting switch is server-side: a request goes out through TIM, the switch
 * flips at once, and the result broadcast either confirms or reverts it. onCreate fetches tim,
 * registers the two result actions and then asks for the current meeting state, which also comes
 * back by broadcast. If checkInstallModelStatus fails, onCreate returns before the layout is set,
 * so none of the views or tim are initialised.
 */
package com.melmetec.chatui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.FeaturesUtils;
import com.melmetec.baseui.view.MySlipSwitch;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.tchat.base.WiNotifactionManagerAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.im.message.MeetingSwitchInfo;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 聊天设置（清空消息、聊天背景、消息加密、消息详情、会议聊天等）
 */
public class ChatSetingActivity extends TchatBaseActivity implements View.OnClickListener, MySlipSwitch.OnSwitchListenerEx {
    //TIM 实例
    private TIM tim;

    private RelativeLayout clearRecordLayout;// 清除聊天记录
    private RelativeLayout chatBgColorLayout;// 选择背景颜色
    private RelativeLayout hiddenLayout; // 隐藏
    private RelativeLayout msgDetailLayout; // 消息详情显示隐藏
    private RelativeLayout meetingChatLayout; // 显示会议聊天
    private MySlipSwitch encryptSwitch;//隐藏开关
    private MySlipSwitch msgDetailSwitch;// 消息详情显示隐藏
    private MySlipSwitch meetingChatSwitch;//显示会议聊天开关
    private ImageView encryptRedPoint;// 消息加密助手红点

    /**
     * 更新红点图标
     */
    private void updateEncryptRedPoint() {
        // containsKey is checked first so a missing key hides the dot rather than unboxing a null
        // Boolean.
        if (FeaturesUtils.getInstance().newFeaturesMap.containsKey("ENCRYPTED_MESSAGE_SHOW") && FeaturesUtils.getInstance().newFeaturesMap.get("ENCRYPTED_MESSAGE_SHOW")) {
            // 有新功能，显示提示点
            encryptRedPoint.setVisibility(View.VISIBLE);
        } else {
            encryptRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化信息
     */
    private void initView() {
        initTitleBar(getString(R.string.chat_setting_activity_title_bar));
        clearRecordLayout = findViewById(R.id.layout_clear_record);
        chatBgColorLayout = findViewById(R.id.layout_select_chat_bg_color);
        hiddenLayout = findViewById(R.id.layout_show_hidden);
        msgDetailLayout = findViewById(R.id.layout_msg_detail_show_hidden);
        meetingChatLayout = findViewById(R.id.layout_show_meeting_chat);
        encryptSwitch = findViewById(R.id.mychatset_dragengeptclik);
        msgDetailSwitch = findViewById(R.id.msg_detail_show_hide_clik);
        meetingChatSwitch = findViewById(R.id.meeting_chat_switch);

        encryptRedPoint = findViewById(R.id.encryptedMssageRedPoint);
        // 初始化开关状态
        encryptSwitch.setSwitchState(SCPSharedPreferencesUtils.getEncryptMsgSwticher());
        msgDetailSwitch.setSwitchState(SCPSharedPreferencesUtils.getMsgDetailShowSwticher());
        // The meeting switch starts from its stored value and is corrected when the query result
        // broadcast arrives.
        meetingChatSwitch.setSwitchState(IMSharedPreferencesUtils.getMeetChatShowSwticher());

        // The product config value "1" hides the encryption row; any other value, including none,
        // leaves it shown.
        if ("1".equals(SCPSystemUtil.getProductConfig("App_IM_SendOnlyText"))) {
            //如果 APP 要求只能发送文本消息，则隐藏消息加解密功能
            hiddenLayout.setVisibility(View.GONE);
        }
        // Without a meeting applet, both the row and its divider are hidden so no stray divider
        // line is left.
        if (!hasMeetingApplet()) {
            findViewById(R.id.meeting_divide).setVisibility(View.GONE);
            meetingChatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 是否存在云会议小程序
     *
     * @return boolean
     */
    private boolean hasMeetingApplet() {
        // A null plugin manager leads to a null list and a false result.
        IRobotContact appPluginMgr = ChatView.getInstance().getAppPluginMgr();
        // getAppPluginList is called only when appPluginMgr exists, so a null manager makes this
        // method return false.
        List<BaseApplet> appPlugins = appPluginMgr != null ? appPluginMgr.getAppPluginList(Base.getCurrentUserCompanyId(), -1) : null;
        if (appPlugins != null) {
            String unReadMeet = getString(R.string.unread_meeting);
            String zixunMeet = getString(R.string.telference_title);
            for (BaseApplet plugin : appPlugins) {
                RobotItem robotItem = plugin.getRobotItem();
                // The match is by app name against two string resources, so it follows the current
                // locale's text.
                if (unReadMeet.equals(robotItem.getAppName()) || zixunMeet.equals(robotItem.getAppName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 打开背景选择Activity
     */
    private void gotoChatBg() {
        Intent intent = new Intent(this, ChatBackgroundSelectActivity.class);
        this.startActivity(intent);
    }

    /**
     * 打开清除聊天记录
     */
    private void gotoClearRecord() {
        Intent intent = new Intent(this, ConversationSelectActivity.class);
        startActivity(intent);
    }

    /**
     * 添加监听<br>
     */
    private void setListeners() {
        hiddenLayout.setOnClickListener(this);
        msgDetailLayout.setOnClickListener(this);
        meetingChatLayout.setOnClickListener(this);
        clearRecordLayout.setOnClickListener(this);
        chatBgColorLayout.setOnClickListener(this);
        encryptSwitch.setOnSwitchListenerEx(this);
        msgDetailSwitch.setOnSwitchListenerEx(this);
        meetingChatSwitch.setOnSwitchListenerEx(this);
    }

    /**
     * These codes must match the ones compared in handleBroadcastReceiver; without registration no
     * result would reach this screen.
     */
    private void registerReceivers() {
        // 获取会议聊天开关结果
        addReceiveAction(268436548);
        // 设置会议聊天开关结果
        addReceiveAction(268436547);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context != null && intent != null) {
            // The action string is parsed to an int and compared with the two registered codes.
            int actionType = StringUtil.parseInt(intent.getAction());
            String ret = intent.getStringExtra("WI_MSG_RET");
            if (268436547 == actionType) {
                // "0" is success: the server's state is shown and stored, and the conversation
                // list cache is rebuilt asynchronously.
                if ("0".equals(ret)) {
                    boolean switchOpen = intent.getBooleanExtra("switch_state", false);
                    meetingChatSwitch.setSwitchState(switchOpen);
                    IMSharedPreferencesUtils.setMeetChatShowSwticher(switchOpen);
                    tim.prepareConversationListCacheAsync();
                } else {
                    // On failure the optimistic flip is undone: the switch already shows the
                    // requested state, so inverting it restores the old one. For example, off →
                    // tapped on → failure gives off, and that is saved again.
                    boolean switchOpen = !meetingChatSwitch.getSwitchState();
                    meetingChatSwitch.setSwitchState(switchOpen);
                    IMSharedPreferencesUtils.setMeetChatShowSwticher(switchOpen);
                    toast(getString(R.string.chat_setting_activity_set_meeting));
                }
            } else if (268436548 == actionType) {
                if ("0".equals(ret)) {
                    String switchInfo = intent.getStringExtra("switch_info");
                    List<MeetingSwitchInfo> switchInfos = JsonTools.jsonToList(switchInfo, MeetingSwitchInfo.class);
                    if (switchInfos != null && switchInfos.size() > 0) {
                        for (MeetingSwitchInfo info : switchInfos) {
                            // Only the entry with paramType 1, the type requested, is used; a
                            // value of 1 means on and any other value off, matching
                            // setMeetingChatSwitch sending 1 or 2.
                            if (info.getParamType() == 1) {
                                boolean isOpen = info.getParamvalue() == 1;
                                meetingChatSwitch.setSwitchState(isOpen);
                                IMSharedPreferencesUtils.setMeetChatShowSwticher(isOpen);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 点击返回按钮
     */
    @Override
    public void onBackPressed() {
        // The back key clears the encryption feature hint, as the title bar back button does.
        FeaturesUtils.getInstance().removeEncryptedMessageFeatures();
        finish();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.topbar_back) {
            // 移除消息加密新功能提示
            FeaturesUtils.getInstance().removeEncryptedMessageFeatures();
            finish();
        } else if (id == R.id.layout_clear_record) {
            gotoClearRecord();
        } else if (id == R.id.layout_select_chat_bg_color) {
            gotoChatBg();
        } else if (id == R.id.layout_show_hidden) { // 加密
            // The inverse of the current state is saved first, then the switch is flipped to show
            // it.
            saveEncryptSwitch(!this.encryptSwitch.getSwitchState());
            encryptSwitch.setSwitchState(!encryptSwitch.getSwitchState());
        } else if (id == R.id.layout_msg_detail_show_hidden) { // 消息详情是否显示
            saveMsgDetailSwitch(!this.msgDetailSwitch.getSwitchState());
            msgDetailSwitch.setSwitchState(!msgDetailSwitch.getSwitchState());
        } else if (id == R.id.layout_show_meeting_chat) {
            // The request carries the target state while the switch flips at once; the result
            // broadcast confirms it or reverts it.
            setMeetingChatSwitch(!this.meetingChatSwitch.getSwitchState());
            meetingChatSwitch.setSwitchState(!meetingChatSwitch.getSwitchState());
        }
    }

    /**
     * 生命周期
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkInstallModelStatus()) {
            return;
        }
        // tim must be set before requestMeetingSwitch and the click handlers use it.
        if (tim == null) {
            tim = (TIM) Base.getComponent(TIM.class.getName());
        }
        setContentView(R.layout.chat_record);
        initView();
        setListeners();
        registerReceivers();
        // Called after registerReceivers so the answer is caught by handleBroadcastReceiver.
        requestMeetingSwitch(1);
    }

    /**
     * 生命周期
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on each resume so the dot reflects the feature map after returning from other
        // screens.
        updateEncryptRedPoint();
    }

    @Override
    public void onSwitched(int id, boolean isSwitchOn) {
        if (id == R.id.mychatset_dragengeptclik) {
            // 保存开关状态
            saveEncryptSwitch(isSwitchOn);
        } else if (id == R.id.meeting_chat_switch) {
            setMeetingChatSwitch(isSwitchOn);
        } else {
            saveMsgDetailSwitch(isSwitchOn);
        }
    }

    private void requestMeetingSwitch(int paramType) {
        ArrayList<Integer> paramTypes = new ArrayList<>();
        paramTypes.add(paramType);
        // The query is for the current UAID with a one-element list of parameter types.
        tim.getMeetingChatSwitch(tim.getCurrentUaid(), paramTypes);
    }

    /**
     * 消息加密开关状态
     */
    private void saveEncryptSwitch(boolean isSwitchOn) {
        SCPSharedPreferencesUtils.setEncryptMsgSwticher(isSwitchOn);
        // After saving, the app broadcast with this action is sent so its receivers can pick up
        // the new setting.
        BaseActivityTools.sendMessageBroadCast(this, "com.melmetec.tchat.msg.broadCast");
    }

    /**
     * 设置会议聊天开关状态
     */
    private void setMeetingChatSwitch(boolean isSwitchOn) {
        // Parameter type 1 with value 1 for on and 2 for off; handleBroadcastReceiver reads the
        // same encoding.
        tim.setMeetingChatSwitch(tim.getCurrentUaid(), 1, isSwitchOn ? 1 : 2);
    }

    /**
     * 消息详情显示开关状态
     */
    private void saveMsgDetailSwitch(boolean isSwitchOn) {
        // Besides saving the flag, the notification manager reloads its settings so notification
        // content follows the new setting.
        SCPSharedPreferencesUtils.setMsgDetailShowSwticher(isSwitchOn);
        //确保通知消息内容的正常显示或隐藏
        WiNotifactionManagerAdapter.getInstance().loadNotifyMsgSetStatus();
    }

}
