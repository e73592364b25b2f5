/*
 * Adds a floating button to the main screen that opens the destination registered for
 * "IntentAction_MainActivity_EBANK". The button is shown or hidden according to whether the stored
 * last user type for the current user and company is "1". That check runs on each resume, on a
 * company-switch broadcast and on two login broadcasts. After a login made while the bank-login
 * flag is set, such users are also sent to that destination after a delay.
 */
package com.melmetec.activity;

import android.content.Context;
import android.content.Intent;

import com.melmetec.ebank.R;
import com.melmetec.ebank.function.EbankFunctionPlugin;
import com.melmetec.ebanktchats.view.FloatingRelativelayout;
import com.melmetec.ebanktchats.view.ScrollRelativelayout;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.util.ContactsSPUtils;
import com.melmetec.tchats.App;
import com.melmetec.tchats.MainActivity;
import com.melmetec.util.BaseActivityTools;

public class NewMainActivity extends MainActivity {

    private FloatingRelativelayout floatingCardView;

    @Override
    protected void initView() {
        super.initView();
        showFloatingButton();
    }

    private void showFloatingButton() {
        floatingCardView = findViewById(R.id.floatingCardView);
        if (floatingCardView != null) {
            floatingCardView.setOnClickFloatingButtonListener(new FloatingRelativelayout.OnClickFloatingButtonListener() {
                @Override
                public void onClickButton() {
                    Intent intent = new Intent();
                    BaseActivityTools.setDesIntent(NewMainActivity.this, "IntentAction_MainActivity_EBANK",
                            intent);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showOrHideButton();
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        // This check runs after the parent has handled the broadcast, so a null intent still
        // reaches the parent and only skips the logic here.
        if (intent == null) return;
        String action = intent.getAction();
        if ("action_switch_company".equals(action)) {
            // 切换登录客户，显示/隐藏
            showOrHideButton();
        } else if ("268436499".equals(action) || ("268441348".equals(action))) {
            // 登录成功，显示/隐藏
            showOrHideButton();
            // The flag is cleared before the jump is scheduled, so a later login broadcast does
            // not schedule it a second time.
            if (EbankFunctionPlugin.isBankLoginToMain()) {
                // 链接到登录成功直接跳转到首页了，此时需要判断是否是银行客户，是的话显示银行页面
                EbankFunctionPlugin.setBankLoginToMain(false);
                // The user type is read when the runnable fires, 500 ms later, rather than when
                // the broadcast arrives.
                App.getGlobalBackHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ("1".equals(ContactsSPUtils.getLastUserType(Base.getCurrentUserUaid(), Base.getCurrentUserCompanyId()))) {
                            // 为银行客户
                            Intent intent = new Intent();
                            BaseActivityTools.setDesIntent(NewMainActivity.this, "IntentAction_MainActivity_EBANK", intent);
                            startActivity(intent);
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Acts only when mainTab is a ScrollRelativelayout. For user type "1" it clears the disable
     * status and shows the floating view. For any other value, including null, it sets the disable
     * status and hides the floating view.
     */
    private void showOrHideButton() {
        if ("1".equals(ContactsSPUtils.getLastUserType(Base.getCurrentUserUaid(), Base.getCurrentUserCompanyId()))) {
            if (mainTab instanceof ScrollRelativelayout){
                ((ScrollRelativelayout) mainTab).setDisableStatus(false);
                ((ScrollRelativelayout) mainTab).showFloating();
            }
        } else {
            if (mainTab instanceof ScrollRelativelayout) {
                ((ScrollRelativelayout) mainTab).setDisableStatus(true);
                ((ScrollRelativelayout) mainTab).hideFloating();
            }
        }
    }

}
