/*
 * Reacts to three broadcasts: system dialogs closing, the screen turning off, and an app-defined
 * switch-to-back action. The first two hide the popup keyboard and force the gesture flag on
 * through startGestureView(true). When the dialogs close because of the home key, it also sends an
 * app broadcast and asks the meeting component to add its floating view. The app-defined action
 * sets the gesture flag only while ConfigData reports no system activity showing.
 */
package com.melmetec.tchats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.MeetingComponentInterface;
import com.melmetec.keyboard.Keyboard;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.userui.util.UserUtils;
import com.melmetec.util.BaseActivityTools;

/**
 * 处理Home键广播
 */

public class SystemKeyBroadcastReceiver extends BroadcastReceiver
{

    /**
     * 关闭系统提示框广播中关闭理由的Extra键
     */
    private static final String SYSTEM_REASON = "reason";
    /**
     * 点击Home键
     */
    private static final String SYSTEM_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // TextUtils.equals accepts a null action, so an intent without an action matches no branch
        // and is ignored.
        if (TextUtils.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, action))
        {//关闭系统提示框
            {
                Keyboard.hidePopupKeyboard();
                String reason = intent.getStringExtra(SYSTEM_REASON);//获取关闭理由
                // Only the home-key reason sends the background broadcast and adds the meeting
                // float; any other reason only hides the keyboard and sets the gesture flag.
                if (TextUtils.equals(SYSTEM_HOME_KEY, reason))
                {//关闭原因：是点击Home键，回到Laucher窗口
                    
                    // 发送被点击home键翻到后台的广播
                    BaseActivityTools.sendMessageBroadCast(context, "com.melmetec.tchat.onclick_hone.broadCase");
                    
                    ComponentCallInterface componentCallInterface = BaseUi
                            .getComponentByName("com.melmetec.tchat.meeting.TMeeting");
                    // The lookup by class name returns null when that component is not available,
                    // and then the float step is skipped.
                    if (componentCallInterface != null)
                    {
                        ((MeetingComponentInterface) componentCallInterface).addMeetingFloat();
                    }
                }
                startGestureView(true);
            }
        }
        else if (TextUtils.equals(Intent.ACTION_SCREEN_OFF, action))
        {//锁屏状态
            Keyboard.hidePopupKeyboard();
            startGestureView(true);
        }
        else if (TextUtils.equals("com.melmetec.thcat.switch2back.broadcast", action))
        {
            // Not forced, so nothing is set while ConfigData reports a system activity showing.
            startGestureView(false);
        }
    }

    /**
     * 初始化手势视图
     */
    protected void startGestureView(boolean isforce)
    {
        // A forced call skips the ConfigData check; this method only ever sets the flag to true
        // and never clears it.
        if (isforce || !ConfigData.isShowingSystemActivity())
        {
            UserUtils.setIsIntoGesture(true);
        }
        
    }
    
}
