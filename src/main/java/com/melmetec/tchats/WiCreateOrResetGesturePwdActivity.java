/*
 * Runs a screen where the user draws a new unlock pattern on a 3x3 grid and then draws it again to
 * confirm it. In reset mode the user must first prove the current pattern. The mUiStage field
 * drives the flow: the pattern listener reads it each time a drawing ends, and updateStage moves
 * it on while resetting the header text, input state and display mode. Failed checks against the
 * stored pattern are counted in shared preferences, and the fifth failure wipes gesture and login
 * data and sends the user back to login. A drawing of at least five cells is kept in
 * mChosenPattern, shown in the preview grid, and saved only when the second drawing matches it.
 * The entry source passed in the intent decides where back and the left title button go, and
 * whether a skip button appears.
 */
package com.melmetec.tchats;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.chatui.ui.chat.ChatFragment;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.contactui.fragment.SelectContactWithOrgListFragment;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.helper.LockPatternMgr;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.ui.utils.ActivityJumpUtils;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.user.util.UserSPUtils;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.view.LockPatternView;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 手势解锁设置类：提供设置和重置手势解锁数据的功能。
 */
public class WiCreateOrResetGesturePwdActivity extends TchatBaseActivity {

  /**
   * Intent extra that picks the starting stage: RESET_MODE starts at COMPAREBEFORE, and any other
   * value, including the default CREATE_MODE, starts at INTRODUCTION.
   */
  public static final String MODE_KEY = "mode_key";
  public static final int CREATE_MODE = 0;
  public static final int RESET_MODE = 1;

  //从设置界面进入
  public static final int SETTINGINTO = 10;
  //从登陆界面忘记手势进入或掉线强制手势
  public static final int FORGETINTO = 20;
  /**
   * Used both as the delay before a drawn pattern is cleared and as the pause after a matching
   * confirmation.
   */
  public static final int ONE_SECOND = 1000;
  public static final int TWO_SECOND = 2000;
  public static final int HALG_SECOND = 1000;
  /**
   * Bounds the row loop in updatePreviewViewsNull; the column count is written as 3 in the loops.
   */
  private static final int NUMBER_ROW = 3;
  private LockPatternView mLockPatternView;
  protected TextView mHeaderText;
  /**
   * The first accepted drawing, or null before one is accepted and after the reset button is
   * pressed; List.equals compares it with the confirmation, so the same cells must be drawn in the
   * same order.
   */
  protected List<LockPatternView.Cell> mChosenPattern = null;
  /**
   * Tells the listener what a finished drawing means; it is changed only through updateStage.
   */
  private Stage mUiStage = Stage.INTRODUCTION;
  // 页面进入来源
  private int mInto;
  /**
   * Preview dots indexed [row][column]; initPreviewViews replaces this array with one filled from
   * the layout.
   */
  private View[][] mPreviewViews = (View[][]) Array.newInstance(View.class, 3, 3);
  /**
   * Posted on the pattern view with a delay; the weak wrapper skips the clear once the activity is
   * gone or finishing.
   */
  private Runnable mClearPatternRunnable = new AbstractWeakRunnable(this) {
    public void run(WiCreateOrResetGesturePwdActivity activity) {
      mLockPatternView.clearPattern();
    }
  };
  protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() { // 手势监听器
    /**
     * 手势开始，取消待清除的手势并显示绘制中状态。
     */
    public void onPatternStart() {
      // Drops a clear still pending from the previous attempt so it cannot wipe the drawing that
      // has just started.
      mLockPatternView.removeCallbacks(mClearPatternRunnable);
      patternInProgress();
    }

    /**
     * 手势清除，取消待清除的手势。
     */
    public void onPatternCleared() {
      mLockPatternView.removeCallbacks(mClearPatternRunnable);
    }

    /**
     * 手势触碰当前点返回通知。
     */
    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
      PLog.d("onPatternCellAdded");
    }

    /**
     * 手势结束事件，判断手势设置是否合法。
     */
    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
      if (pattern == null) {
        return;
      }
      // Confirmation step; a reversed or shifted order of the same cells counts as a mismatch.
      if (mUiStage == Stage.NEEDTOCONFIRM && mChosenPattern != null) {
        if (mChosenPattern.equals(pattern)) {
          try {
            // Waits one second before saving and closing; an interrupted sleep is only logged, and
            // the save still runs.
            Thread.sleep(ONE_SECOND);
          } catch (Exception e) {
            PLog.d("Thread.sleep exception");
          }
          saveChosenPatternAndFinish();
          finish();
        } else {
            // On a mismatch mChosenPattern and the stage stay the same, so the user can retry the
            // confirmation without choosing again.
            mHeaderText.setTextColor(ContextCompat.getColor(WiCreateOrResetGesturePwdActivity.this, R.color.gesture_huadong_wrong));
          mHeaderText.setText(R.string.lockpattern_need_to_unlock_wrong);
          mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
          postClearPatternRunnable();
        }
      } else if (mUiStage == Stage.INTRODUCTION) {
        // Five cells is the minimum: a 4-cell drawing is rejected, and the 5 passed to getString
        // fills the count in the message.
        if (pattern.size() < 5) {
            mHeaderText.setTextColor(ContextCompat.getColor(WiCreateOrResetGesturePwdActivity.this, R.color.gesture_huadong_wrong));
          mHeaderText.setText(
              getResources().getString(
                  R.string.lockpattern_recording_incorrect_too_short,
                  5));
          mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
          postClearPatternRunnable();
        } else {
          // Keeps a separate copy of the cells as the chosen pattern before moving on to
          // confirmation.
          mChosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
          updateStage(Stage.NEEDTOCONFIRM);
          postClearPatternRunnable();
        }
      } else if (mUiStage == Stage.COMPAREBEFORE) {
        // Success clears the persisted failure count and moves to choosing a new pattern.
        if (LockPatternMgr.compareLockPattern(pattern)) {
          // 还原正确样式
          updateStage(Stage.INTRODUCTION);
          // 还原错误次数为0
          SCPSharedPreferencesUtils.setGestureLoginFailTimes(0);
        } else { // 密码错误逻辑处理（错误5次清除用户数据）
          // The count is persisted, so failures add up across visits: a stored 2 becomes 3 and the
          // header shows 2 tries left, while a stored 4 becomes 5, leaves 0, and opens the warning
          // dialog.
          int failTimes =
              SCPSharedPreferencesUtils.getGestureLoginFailTimes() + 1;
          SCPSharedPreferencesUtils.setGestureLoginFailTimes(failTimes);
          int remainFailTime = 5 - failTimes;
          if (remainFailTime <= 0) {
            showWarningDialog();
          } else {
                mHeaderText.setVisibility(View.VISIBLE);
              mHeaderText.setText(getString(R.string.lockscreen_pwnoright)
                      + remainFailTime + getString(R.string.lockscreen_ci));
              mHeaderText.setTextColor(ContextCompat.getColor(WiCreateOrResetGesturePwdActivity.this, R.color.gesture_huadong_wrong));
            mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            postClearPatternRunnable();
          }
        }
      }
    }

    /**
     * 错误达到5次，清除手势及用户数据
     */
    private void showWarningDialog() {
      // Releases the communication layer, wipes gesture and login data, marks the five-error state
      // on ScreenProtectActivity with its confirmation flag false, and broadcasts to the current
      // activity. It then shows a dialog whose confirm button sets that flag to true and goes to
      // login.
      TchatApp.getCommunication().release();
      clearAutoLoginArguments();
      ScreenProtectActivity.setFiveErrorGuestureShow(true);
      ScreenProtectActivity.setFiveErrorGuestureSure(false);
      BaseActivityTools.sendMessageBroadCast(
              MyActivityManager.getActivityManager().currentActivity(),
              "com.melmetec.thcat.voip.he.was.kicked", "");
        final CommonDialog dlg = new CommonDialog(WiCreateOrResetGesturePwdActivity.this);
        dlg.setMessage(getResources().getString(R.string.input_five_error));
        dlg.setOnKeyListener(dlg.keylistener);
        dlg.setPositiveBtColor(ContextCompat.getColor(WiCreateOrResetGesturePwdActivity.this, R.color.a_1));
        dlg.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dlg.dismiss();
            ScreenProtectActivity.setFiveErrorGuestureSure(true);
            reLoginUserPassword();
        }
    });
        dlg.setPositiveBtColor(ContextCompat.getColor(WiCreateOrResetGesturePwdActivity.this, R.color.a_1));
        dlg.show();
    }

    // Clears the current user's pattern, turns gestures off, clears the stored login result and
    // flags that the gesture must be set again, then returns the app to login through App.
    private void reLoginUserPassword() {
      TchatApp.getTUser().clearGesturePwd(TchatApp.getTUser().getCurrentUaid());
      TUser.setGestureEnable(SystemUtil.getUAID(), false);
      UserSPUtils.clearLoginResult();
      SCPSharedPreferencesUtils.setshouldReSetGuestFlag(SystemUtil.getUAID(), true);
      ((App) TchatApp.getApplication()).backToLogin();
    }

    /**
     * 清除手势操作涉及的数据
     */
    private void clearAutoLoginArguments() {
        // Besides the gesture and login data, sets the failure counter back to 0 and closes every
        // window that ViewDialog holds open.
        TchatApp.getTUser().clearGesturePwd(TchatApp.getTUser().getCurrentUaid());
        TUser.setGestureEnable(SystemUtil.getUAID(), false);
        UserSPUtils.clearLoginResult();
        SCPSharedPreferencesUtils.setshouldReSetGuestFlag(SystemUtil.getUAID(), true);
        SCPSharedPreferencesUtils.setGestureLoginFailTimes(0);
        ViewDialog.getDialogInstance().closeAllPw();
    }

    /**
     * 手势绘画过程中，显示绘画过程状态。
     */
    private void patternInProgress() {
      // Restores the normal header colour, since an earlier wrong attempt may have left it in the
      // error colour.
      mHeaderText.setBackgroundResource(android.R.color.transparent);
        mHeaderText.setTextColor(ContextCompat.getColor(WiCreateOrResetGesturePwdActivity.this, R.color.sscolor_a_5_1));
      mHeaderText.setText(R.string.lockpattern_recording_inprogress);
    }
  };

  /**
   * 手势设置的各阶段，定义各阶段的提示文字及是否允许输入，配合updateStage(Stage)使用
   */
  protected enum Stage {
    /**
     * Each stage pairs a header string with whether the grid accepts input; updateStage applies
     * both.
     */
    COMPAREBEFORE(R.string.input_before_lockpattern_intro_header, true),

    INTRODUCTION(R.string.lockpattern_recording_intro_header, true),

    NEEDTOCONFIRM(R.string.lockpattern_need_to_confirm, true);

    final int headerMessage;
    final boolean patternEnabled;

    Stage(int headerMessageId, boolean patternEnabledFlag) {
      headerMessage = headerMessageId;
      patternEnabled = patternEnabledFlag;
    }
  }


    /**
     * Given to the skip dialog; it acts only on message code 101, opening the main page and
     * closing this screen. The weak reference lets the activity be collected while messages are
     * pending.
     */
    private static class WeakDialogHandler extends Handler {
      private final WeakReference<WiCreateOrResetGesturePwdActivity> reference;
      private WeakDialogHandler(WiCreateOrResetGesturePwdActivity activity) {
        reference = new WeakReference<>(activity);
      }
      @Override
      public void handleMessage(Message msg) {
          WiCreateOrResetGesturePwdActivity activity = reference.get();
        if (activity != null && msg.what == 101) {
          Intent resultIntent = new Intent();
          BaseActivityTools.setDesIntent(
              activity,
              "IntentAction_MainActivity",
              resultIntent);
          activity.startActivity(resultIntent);
          activity.finish(); // 关闭当前页面
        }
      }
    }

    /**
     * Runs the subclass body only while the activity is still reachable and not finishing.
     */
    private static abstract class AbstractWeakRunnable implements  Runnable {
    private final WeakReference<WiCreateOrResetGesturePwdActivity> reference;
    AbstractWeakRunnable(WiCreateOrResetGesturePwdActivity activity) {
      reference = new WeakReference<>(activity);
    }
    @Override
    public void run() {
      WiCreateOrResetGesturePwdActivity activity = reference.get();
        if (activity != null && !activity.isFinishing()) {
          run(activity);
        }
      }
      public abstract void run(WiCreateOrResetGesturePwdActivity activity);
    }



  /**
   * Asks the user to confirm skipping, with cancel and skip buttons; navigation happens in
   * WeakDialogHandler.
   */
  private void mskip() {
    ViewDialog.getDialogInstance().showSystemDialog(this, mLockPatternView,
            getString(R.string.lockscreen_skip_confirm), getString(R.string.tchat_cancel)
            , getString(R.string.lockscreen_gesture_skip), new WeakDialogHandler(this));
  }

  /**
   * 跳转到Main页面.
   *
   */
  private void jumpToMainActivity() {
    // Builds the main-page intent through BaseActivityTools, then closes this screen so it is not
    // left on the back stack.
    Intent intent = new Intent();
    BaseActivityTools.setDesIntent(WiCreateOrResetGesturePwdActivity.this,
        "IntentAction_MainActivity", intent);
    startActivity(intent);
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the install-mode check fails, nothing below runs: no layout, listener or stage is set.
    if (!checkInstallModelStatus()) {
      return;
    }
    setContentView(R.layout.wigesturepwd_create);
    // 截屏控制
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    // 区别页面进入来源
    mInto = getIntent().getIntExtra("mInto", 0);
    // 重新设置手势按钮
    Button resetPassButton = (Button) findViewById(R.id.reset_passwd);
    // The reset button starts hidden; when clicked it discards the chosen pattern, greys the
    // previews and returns to the first stage.
    resetPassButton.setVisibility(View.INVISIBLE);
    resetPassButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mChosenPattern = null;
        mLockPatternView.clearPattern();
        updatePreviewViewsNull();
        updateStage(Stage.INTRODUCTION);
      }
    });
    mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
    mHeaderText = (TextView) findViewById(R.id.gesturepwd_create_text);
    initPreviewViews();
    mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
    mLockPatternView.setTactileFeedbackEnabled(true);

    int mode = getIntent().getIntExtra(MODE_KEY, CREATE_MODE);
    // 标题栏
    initTitleBar(this.getResources().getString(R.string.setting_hand_pass));
    // updateStage uses mHeaderText and mLockPatternView, so both must be found before this point.
    if (mode == RESET_MODE) {
      updateStage(Stage.COMPAREBEFORE);
    } else {
      updateStage(Stage.INTRODUCTION);
    }
      // Only the forget or forced entry gets a skip button in the title bar.
      if (mInto == FORGETINTO) {
          showAndSetRightText(this.getResources().getString(R.string.lockscreen_gesture_skip));
      }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // From the forget-gesture or forced-gesture entry, back goes to the main page instead of just
    // closing; it is acted on when the key is pressed.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      // Opens the main page and returns false without calling super, so the default back handling
      // is skipped.
      if (mInto == FORGETINTO) {
        jumpToMainActivity();
        return false;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Sets all nine preview dots to the unselected drawable.
   */
  private void updatePreviewViewsNull() {
    for (int row = 0; row < NUMBER_ROW; row++) {
      for (int column = 0; column < 3; column++) {
        mPreviewViews[row][column].setBackgroundResource(R.drawable.shape_gesture_create_dot_nor);
      }
    }
  }

  /**
   * Removing before posting keeps a single pending clear, so each new wrong attempt restarts the
   * one-second wait.
   */
  private void postClearPatternRunnable() {
    mLockPatternView.removeCallbacks(mClearPatternRunnable);
    mLockPatternView.postDelayed(mClearPatternRunnable, ONE_SECOND);
  }

  /**
   * 初始化手势预览控件属性。
   */
  private void initPreviewViews() {
    // Preview ids run row by row: id n goes to row n / 3 and column n % 3, so preview_5 lands at
    // [1][2].
    mPreviewViews = (View[][]) Array.newInstance(View.class, 3, 3);
    mPreviewViews[0][0] = findViewById(R.id.gesturepwd_setting_preview_0);
    mPreviewViews[0][1] = findViewById(R.id.gesturepwd_setting_preview_1);
    mPreviewViews[0][2] = findViewById(R.id.gesturepwd_setting_preview_2);

    mPreviewViews[1][0] = findViewById(R.id.gesturepwd_setting_preview_3);
    mPreviewViews[1][1] = findViewById(R.id.gesturepwd_setting_preview_4);
    mPreviewViews[1][2] = findViewById(R.id.gesturepwd_setting_preview_5);

    mPreviewViews[2][0] = findViewById(R.id.gesturepwd_setting_preview_6);
    mPreviewViews[2][1] = findViewById(R.id.gesturepwd_setting_preview_7);
    mPreviewViews[2][2] = findViewById(R.id.gesturepwd_setting_preview_8);
  }

  /**
   * 更新当前的动作阶段及页面提示信息.
   *
   */
  private void updateStage(Stage stage) {
    // Every stage change resets the header to the normal colour and the grid to Correct mode,
    // which undoes any wrong styling left over.
    mUiStage = stage;
    mHeaderText.setBackgroundResource(android.R.color.transparent);
      mHeaderText.setTextColor(ContextCompat.getColor(this, R.color.sscolor_a_5_1));
    mHeaderText.setText(stage.headerMessage);
    if (stage.patternEnabled) {
      mLockPatternView.enableInput();
    } else {
      mLockPatternView.disableInput();
    }
    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
    // The first two stages clear the grid at once, while NEEDTOCONFIRM leaves the drawing in place
    // for the posted clear and lights the previews.
    switch (mUiStage) {
    case COMPAREBEFORE:
      mLockPatternView.clearPattern();
      break;
    case INTRODUCTION:
      mLockPatternView.clearPattern();
      break;
    case NEEDTOCONFIRM:
      updatePreviewViews();
      break;
    default:
      break;
    }
  }

  /**
   * 更新手势预览图标。
   */
  private void updatePreviewViews() {
    // Lights each chosen cell's dot by its row and column; a cell at row 2, column 0 lights
    // preview_6. Dots already lit are not reset here.
    if (mChosenPattern == null) {
      return;
    }
    for (LockPatternView.Cell cell : mChosenPattern) {
      mPreviewViews[cell.getRow()][cell.getColumn()]
          .setBackgroundResource(R.drawable.shape_gesture_create_dot_sel);
    }
  }

  /**
   * 保存自定义的手势密码，并提示设置成功。
   */
  private void saveChosenPatternAndFinish() {
    // Saves the pattern under the current UAID, then turns gestures on for that UAID and announces
    // the change.
    LockPatternMgr.saveLockPattern(mChosenPattern, this, SystemUtil.getUAID());
      toast(R.string.lockscreen_setps_sucess);
    TUser.setGestureEnable(SystemUtil.getUAID(), true);
    // 发送广播，通知手势状态更新
    sendGuestCreateSuccessBroadcast();
  }

  /**
   * 成功设置手势后，发送一个本地广播
   */
  private void sendGuestCreateSuccessBroadcast() {
    // A local broadcast only reaches receivers registered in this app's process.
    Intent intent = new Intent("com.melmetec.thcat.update.guest.state.broadcast");
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  @Override
  protected void onLeftButtonClick() {
    // The forget or forced entry goes to the main page; other entries just close the screen.
    if(mInto==FORGETINTO) {
      jumpToMainActivity();
    }else {
      this.finish();
    }
  }

  @Override
  protected void onRightButtonClick() {
      // Skipping always goes through the confirmation dialog, never straight to navigation.
      mskip();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for request code 111 that carries data is handled as a forward.
    if (data != null && resultCode == RESULT_OK && requestCode == 111) {
      processForwardMessage(data);
    }
  }

    /**
     * 处理转发消息
     *
     * @param data 转发消息的收件人
     */
    private void processForwardMessage(Intent data) {
        // An empty or null selection clears all pending forward state. One contact opens a group
        // or single chat. More than one contact is forwarded through the IM layer.
        ArrayList<SSStaffContact> targetContacts = SelectContactWithOrgListFragment.getSelectContactList(data);
        //	如果转发的时候点击了返回，那么不进行转发
        if (targetContacts == null || targetContacts.isEmpty()) {
            ShareUtils.clearAllShareData();
            ChatFragment.setSwitchByForward(false);
            SCPSharedPreferencesUtils.clearForwardMessage();
            SCPSharedPreferencesUtils.clearCpyId();
            return;
        }

        //  进入聊天页面
        if (targetContacts.size() == 1) {
            SSStaffContact sc = targetContacts.get(0);
            if (sc.isGroup()) {
                // 群聊天
                ActivityJumpUtils.enterToGroupChatPage(this, sc.getCpyId(), sc.getUAId(), false);
            } else {
                //  单聊天
                ActivityJumpUtils.enterToSingleChatPage(this, sc.getCpyId(), sc, false);
            }
            return;
        }

        // If there is no IM instance, nothing is forwarded, the forward state is kept, and the
        // screen stays open.
        if (App.getIM() != null) {
            // The map is keyed by UAId, so contacts that share an id collapse into one entry, and
            // the last one in the list wins.
            HashMap<String, SSStaffContact> targets = new HashMap<String, SSStaffContact>(4);
            for (SSStaffContact sc : targetContacts) {
                targets.put(sc.getUAId(), sc);
            }
            App.getIM().forwardMultiChatMessage(targets);
            ChatFragment.setSwitchByForward(false);
            SCPSharedPreferencesUtils.clearForwardMessage();
            SCPSharedPreferencesUtils.clearCpyId();
            finish();
        }
    }
}
