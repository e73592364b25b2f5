/*
 * Implements the main chat input bar: a text box, voice and keyboard toggles, an emoji face
 * toggle, a more button, a message mode button and up to three app menu items, all inflated from
 * one layout in initView. Clicks go through onClick, which switches on the view id, reports a
 * click event, changes which child views are visible and then forwards the event to the listener
 * inherited from the base menu. Visibility depends on shared state: the inherited inputModel, the
 * notice flag, switchSendText and whether the text box is empty. updateMoreButton and
 * updateSendButton recompute the send and more buttons from that state. A text watcher keeps those
 * two buttons in step with typing, and local broadcasts with EMOJI_MENU_OPEN or
 * LAST_CHANGE_INPUT_MODE announce some mode changes to other receivers in the app.
 */
package com.melmetec.chatui.menu.chatprimary;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.widget.LimitedEditText;
import com.melmetec.chatui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.robotplugin.message.bean.RootMenu;
import com.melmetec.tchat.util.CPResourceUtil;

import java.util.List;

public class EaseChatPrimaryMenu extends BaseEaseChatPrimaryMenu
    implements View.OnClickListener {

  /**
   * Action of a local broadcast sent each time the face button is toggled and on every touch event
   * of the press-to-speak button.
   */
  public static final String EMOJI_MENU_OPEN = "emoji_menu_open";
  public LinearLayout appChatLayout;
  public LinearLayout commonChatLayout;
  public TextView itemOne;
  public TextView itemTwo;
  public TextView itemThree;
  RelativeLayout faceLayout;
  private LimitedEditText editText;
  private View keyboardModeView;
  private RelativeLayout editTextLayout;
  private View voiceModeView;
  private View sendView;
  private Button pressToSpeakButton;
  private ImageView faceNormalImage;
  private ImageView faceCheckedImage;
  private Button moreButton;
  private ImageView messageModeButton;
  private RelativeLayout messageModeLayout;
  /**
   * Compared with "1" in updateMoreButton, where that value keeps the more button hidden.
   */
  private String switchSendText;
  /**
   * When true, the voice and keyboard buttons switch app mode instead of voice or keyboard mode,
   * and the face icon helpers leave both face images untouched.
   */
  private boolean notice = false;

  /**
   * Request code handed to the listener's voice permission check.
   */
  private int voicePermissionCode = 1000;

  /**
   * This constructor does not chain to the three-argument one, so it must call initView itself;
   * each construction path inflates the layout exactly once.
   */
  public EaseChatPrimaryMenu(Context context) {
    super(context);
    initView(context, null);
  }

  public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EaseChatPrimaryMenu(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  @Override
  public EditText getEditText() {
    return editText;
  }

  public boolean isNotice() {
    return notice;
  }

  @Override
  public boolean isTextEditMode() {
    // Judged only by the visibility of the text box layout, so setModeVoice, which hides it, makes
    // this return false.
    return editTextLayout.getVisibility() == View.VISIBLE;
  }

  @Override
  public void onClick(View v) {
    int i = v.getId();
    if (i == R.id.btn_send) {
      reportAction2Logbeat("click", "entryPage9"
          , "jstx-ltym-08", "聊天页面", "ltym", null);

      if (listener != null) {
        //send message
        String s = editText.getText().toString();
        // Whitespace-only input is rejected with a toast and the box keeps its content. Otherwise
        // the untrimmed text is sent, the box is cleared, and the text watcher hides the send
        // button.
        if (TextUtils.isEmpty(s.trim())) {
          ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.chat_msg_none_prompt)
          );
          return;
        }
        listener.onSendBtnClicked(s);
        editText.setText("");
        updateMoreButton();
      }
    } else if (i == R.id.btn_set_mode_voice) {
      reportAction2Logbeat("click", "entryPage9",
          "jstx-ltym-10", "聊天页面", "ltym", null);
      // In notice mode this button switches to the app menu layout rather than to voice input.
      if (notice) {
        setModeApp(true);
      } else {
        // Voice mode is entered only when the permission check returns true; otherwise the layout
        // stays as it is, but onToggleVoiceBtnClicked below still fires.
        if (listener.onVoicePermissionCheck(voicePermissionCode)) {
          setModeVoice();
          showNormalFaceImage();
        }
      }

      if (listener != null) {
        listener.onToggleVoiceBtnClicked();
      }
    } else if (i == R.id.btn_set_mode_keyboard) {
      reportAction2Logbeat("click", "entryPage9",
          "jstx-ltym-11", "聊天页面", "ltym", null);
      if (notice) {
        setModeApp(false);
      } else {
        // The broadcast goes out before the layout switches to keyboard mode.
        Intent intent = new Intent("LAST_CHANGE_INPUT_MODE");
        LocalBroadcastManager.getInstance(BaseApp.getContext()).sendBroadcast(intent);
        setModeKeyboard();
        showNormalFaceImage();
        if (listener != null) {
          listener.onToggleVoiceBtnClicked();
        }
      }

    } else if (i == R.id.btn_more) {
      reportAction2Logbeat("click", "entryPage9",
          "jstx-ltym-07", "聊天页面", "ltym", null);
      // Input model 4 keeps the voice button hidden and every other model shows it. The bar then
      // returns to the text layout without requesting focus or showing the keyboard.
      if (inputModel == 4) {
        voiceModeView.setVisibility(View.GONE);
      } else {
        voiceModeView.setVisibility(View.VISIBLE);
      }

      keyboardModeView.setVisibility(View.GONE);
      editTextLayout.setVisibility(View.VISIBLE);
      faceLayout.setVisibility(View.VISIBLE);
      pressToSpeakButton.setVisibility(View.GONE);

      showNormalFaceImage();
      if (listener != null) {
        listener.onToggleExtendClicked();
      }
    } else if (i == R.id.et_sendmessage) {
      // Tapping the text box resets the face icon to normal, except in notice mode.
      if (!notice) {
        faceNormalImage.setVisibility(View.VISIBLE);
        faceCheckedImage.setVisibility(View.INVISIBLE);
      }
      if (listener != null) {
        listener.onEditTextClicked();
      }
    } else if (i == R.id.rl_face) {
      reportAction2Logbeat("click", "entryPage9",
          "jstx-ltym-06", "聊天页面", "ltym", null);
      toggleFaceImage();
      if (listener != null) {
        listener.onToggleEmojiconClicked();
      }
    } else if (i == R.id.btn_msg_mode) {
      if (listener != null) {
        // The cast relies on this id belonging to messageModeButton, an ImageView.
        listener.onMessageModeClicked((ImageView) v);
      }

    } else if (i == R.id.item_one) {
      if (listener != null) {
        // Each app item passes its own TextView and a zero-based index that matches its position
        // in the list given to setAppChatMenuName.
        listener.onAppHelpClicked(itemOne, 0);
      }
    } else if (i == R.id.item_two) {
      if (listener != null) {
        listener.onAppHelpClicked(itemTwo, 1);
      }
    } else if (i == R.id.item_three) {
      if (listener != null) {
        listener.onAppHelpClicked(itemThree, 2);
      }
    }
  }

  @Override
  public void onEmojiconDeleteEvent() {
    // Deletion is simulated as a soft-keyboard DEL key event, so the EditText removes the text
    // before the cursor or the selection, as a real backspace would. An empty box is skipped.
    if (!TextUtils.isEmpty(editText.getText())) {
      KeyEvent event = new KeyEvent(
          0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
          KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
      editText.dispatchKeyEvent(event);
    }
  }

  @Override
  public void onEmojiconInputEvent(CharSequence emojiContent) {
    // A missing cursor (-1) or one at or past the end appends instead of inserting. For "ab" with
    // the cursor at 2, 2 >= length 2, so the emoji is appended.
    int start = editText.getSelectionStart();
    int oldLineCount = editText.getLineCount();
    Editable editable = editText.getEditableText();
    if (start < 0 || start >= editable.length()) {
      editable.append(emojiContent);
    } else {
      editable.insert(start, emojiContent);
    }
    // Line counts from before and after the edit are compared, so the listener scrolls to the
    // bottom only when the box gained or lost a line.
    if (editText.getLineCount() != oldLineCount) {
      if (listener != null) {
        listener.onSeekToBottom();
      }
    }
  }

  @Override
  public void onExtendMenuContainerHide() {
    showNormalFaceImage();
  }

  @Override
  public void onTextInsert(CharSequence text) {
    // Unlike emoji input, the selection start is not range-checked before inserting. Keyboard mode
    // is shown afterwards, and it shows send because the box is no longer empty.
    int start = editText.getSelectionStart();
    Editable editable = editText.getEditableText();
    editable.insert(start, text);
    setModeKeyboard();
  }


  /**
   * Shows one item per root menu entry, capped at three, with each name parsed as HTML and only
   * its plain text kept. An empty list changes nothing and leaves the earlier labels and
   * visibility.
   */
  public void setAppChatMenuName(List<RootMenu> rootMenuList) {
    if (rootMenuList.size() == 1) {
      itemOne.setVisibility(View.VISIBLE);
      itemTwo.setVisibility(View.GONE);
      itemThree.setVisibility(View.GONE);
      itemOne.setText(Html.fromHtml(rootMenuList.get(0).getName()).toString());
    } else if (rootMenuList.size() == 2) {
      itemOne.setVisibility(View.VISIBLE);
      itemTwo.setVisibility(View.VISIBLE);
      itemThree.setVisibility(View.GONE);
      itemOne.setText(Html.fromHtml(rootMenuList.get(0).getName()).toString());
      itemTwo.setText(Html.fromHtml(rootMenuList.get(1).getName()).toString());
    } else if (rootMenuList.size() >= 3) {
      itemOne.setVisibility(View.VISIBLE);
      itemTwo.setVisibility(View.VISIBLE);
      itemThree.setVisibility(View.VISIBLE);
      itemOne.setText(Html.fromHtml(rootMenuList.get(0).getName()).toString());
      itemTwo.setText(Html.fromHtml(rootMenuList.get(1).getName()).toString());
      itemThree.setText(Html.fromHtml(rootMenuList.get(2).getName()).toString());
    }
  }

  public void setEditTextHint(int msgMode) {
    // Mode 0 uses an empty hint while messageModeVisible is true, and the normal hint otherwise.
    // Modes 1 and 4 each have their own hint resource, and any other value leaves the current hint
    // unchanged.
    switch (msgMode) {
      case 0:
        if (messageModeVisible) {
          editText.setHint("");
        } else {
          editText.setHint(R.string.txt_mst_chat_nor);
        }
        break;
      case 1:
        editText.setHint(R.string.txt_mst_chat_encrypt);
        break;
      case 4:
        editText.setHint(R.string.txt_mst_chat_fire);
        break;
    }

  }

  public void setMessageModeBtnBackground(int resId) {
    messageModeButton.setImageResource(resId);
  }

  /**
   * Set only by setMessageModeVisible and read only by setEditTextHint.
   */
  private boolean messageModeVisible = false;

  public void setMessageModeVisible(boolean visible, String conversationId) {
    // Passing true hides both the message mode layout and its button, and false shows them. The
    // flag keeps the value as passed.
    this.conversationId = conversationId;
    messageModeLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    messageModeButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    this.messageModeVisible = visible;

  }

  public void setModeApp(boolean isAppMode) {
    // The keyboard is hidden first. App mode shows only the keyboard button and the app item
    // layout. Leaving it shows the voice button with the list background, the common layout and
    // the face layout. Both cases hide the message mode layout, both face images and the more
    // button.
    hideKeyboard();
    if (isAppMode) {
      keyboardModeView.setBackgroundResource(R.drawable.btn_msg_keyboard);
    } else {
      voiceModeView.setBackgroundResource(R.drawable.btn_msg_list);
    }
    faceLayout.setVisibility(isAppMode ? View.GONE : View.VISIBLE);
    voiceModeView.setVisibility(isAppMode ? View.GONE : View.VISIBLE);
    commonChatLayout.setVisibility(isAppMode ? View.GONE : View.VISIBLE);
    keyboardModeView.setVisibility(isAppMode ? View.VISIBLE : View.GONE);
    appChatLayout.setVisibility(isAppMode ? View.VISIBLE : View.GONE);
    messageModeLayout.setVisibility(View.GONE);
    faceCheckedImage.setVisibility(View.GONE);
    faceNormalImage.setVisibility(View.GONE);
    moreButton.setVisibility(View.GONE);
  }

  public void setModeKeyboard() {
    editTextLayout.setVisibility(View.VISIBLE);
    faceLayout.setVisibility(View.VISIBLE);
    keyboardModeView.setVisibility(View.GONE);
    // Only input model 0 re-shows the voice button; other models leave its visibility as it was.
    if (inputModel == 0) {
      voiceModeView.setVisibility(View.VISIBLE);
    }
    editText.requestFocus();
    pressToSpeakButton.setVisibility(View.GONE);
    // Same rule as updateSendButton: an empty box shows more (subject to updateMoreButton) and
    // hides send; otherwise send replaces more.
    if (TextUtils.isEmpty(editText.getText())) {
      updateMoreButton();
      sendView.setVisibility(View.GONE);
    } else {
      moreButton.setVisibility(View.GONE);
      sendView.setVisibility(View.VISIBLE);
    }
  }

  public void setModeVoice() {
    // Hides the text box and the send button, shows the press-to-speak and keyboard buttons, and
    // keeps the face layout with the normal icon.
    hideKeyboard();
    editTextLayout.setVisibility(View.GONE);
    faceLayout.setVisibility(View.VISIBLE);
    voiceModeView.setVisibility(View.GONE);
    sendView.setVisibility(View.GONE);
    faceCheckedImage.setVisibility(View.INVISIBLE);
    keyboardModeView.setVisibility(View.VISIBLE);
    updateMoreButton();
    pressToSpeakButton.setVisibility(View.VISIBLE);
    faceNormalImage.setVisibility(View.VISIBLE);
  }

  public void setNotice(boolean notice) {
    this.notice = notice;
  }

  public void setRecordStatus(int visibility) {
    // Applies one visibility to the voice button, the more button and the message mode layout
    // together.
    voiceModeView.setVisibility(visibility);
    moreButton.setVisibility(visibility);
    messageModeLayout.setVisibility(visibility);
  }

  public void setSwitchSendText(String switchSend) {
    this.switchSendText = switchSend;
  }

  public void showNormalFaceImage() {
    if (!notice) {
      faceNormalImage.setVisibility(View.VISIBLE);
      faceCheckedImage.setVisibility(View.INVISIBLE);
    }
  }

  protected void toggleFaceImage() {
    // If the normal icon is visible, the bar switches to keyboard layout and shows the checked
    // icon. Otherwise it restores the normal icon and opens the soft keyboard. In notice mode
    // neither icon changes, so the branch depends on whatever they last showed.
    LocalBroadcastManager.getInstance(BaseApp.getContext()).sendBroadcast(new Intent(EMOJI_MENU_OPEN));
    if (faceNormalImage.getVisibility() == View.VISIBLE) {
      setModeKeyboard();
      showCheckedFaceImage();
    } else {
      showNormalFaceImage();
      showKeyboard(editText);
    }
  }

  public void toggleMenuStatus(int inputMode) {
    // Always returns to the text layout with the normal icon. Model 0 shows the voice button, and
    // model 4 hides the voice, keyboard and press-to-speak buttons; both then let updateSendButton
    // choose send or more. Model 1 also hides those three and more, and always shows send. Other
    // values get only the common part.
    editTextLayout.setVisibility(View.VISIBLE);
    faceLayout.setVisibility(View.VISIBLE);
    showNormalFaceImage();
    switch (inputMode) {
      case 0:
        voiceModeView.setVisibility(View.VISIBLE);
        updateSendButton();
        break;
      case 4:
        voiceModeView.setVisibility(View.GONE);
        keyboardModeView.setVisibility(View.GONE);
        pressToSpeakButton.setVisibility(View.GONE);
        updateSendButton();
        break;
      case 1:
        voiceModeView.setVisibility(View.GONE);
        keyboardModeView.setVisibility(View.GONE);
        pressToSpeakButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        sendView.setVisibility(View.VISIBLE);
        break;
    }
  }

  private void initView(Context context, AttributeSet attrs) {

    // Every findViewById below depends on this inflation into the view, so it must come first.
    LayoutInflater.from(context).inflate(R.layout.ss_ease_widget_chat_primary_menu, this);
    editText = (LimitedEditText) findViewById(R.id.et_sendmessage);
    keyboardModeView = findViewById(R.id.btn_set_mode_keyboard);
    editTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
    voiceModeView = findViewById(R.id.btn_set_mode_voice);
    sendView = findViewById(R.id.btn_send);
    pressToSpeakButton = (Button) findViewById(R.id.btn_press_to_speak);
    faceNormalImage = (ImageView) findViewById(R.id.iv_face_normal);
    faceCheckedImage = (ImageView) findViewById(R.id.iv_face_checked);
    faceLayout = (RelativeLayout) findViewById(R.id.rl_face);
    moreButton = (Button) findViewById(R.id.btn_more);
    messageModeButton = (ImageView) findViewById(R.id.btn_msg_mode);
    messageModeLayout = (RelativeLayout) findViewById(R.id.btn_msg_mode_ly);
    appChatLayout = (LinearLayout) findViewById(R.id.app_chat_layout);
    commonChatLayout = (LinearLayout) findViewById(R.id.common_chat_layout);

    itemOne = (TextView) findViewById(R.id.item_one);
    itemTwo = (TextView) findViewById(R.id.item_two);
    itemThree = (TextView) findViewById(R.id.item_three);
    itemTwo.setOnClickListener(this);
    itemThree.setOnClickListener(this);
    itemOne.setOnClickListener(this);
    editText.setMultiLineFlag(true);
    // 4 * 1024 = 4096 characters, the same figure formatted into the toast when the limit is
    // reached.
    applyEditTextMaxLength(editText, 4 * 1024);
    editText.setEditextCallback(new LimitedEditText.EditextCallback() {
      @Override
      public void onReachMaxLength() {
        String value = String
            .format(getResources().getString(R.string.input_max), 4 * 1024);
        ToastUtils.getInstance().show(value);
      }
    });
    sendView.setOnClickListener(this);
    keyboardModeView.setOnClickListener(this);
    voiceModeView.setOnClickListener(this);
    moreButton.setOnClickListener(this);
    faceLayout.setOnClickListener(this);
    editText.setOnClickListener(this);
    messageModeButton.setOnClickListener(this);
    editText.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {

      }
    });
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The first non-empty text while send is hidden makes the listener scroll to the bottom
        // once. Later keystrokes only keep send shown and more hidden.
        if (!TextUtils.isEmpty(s)) {
          if (sendView.getVisibility() != View.VISIBLE) {
            listener.onSeekToBottom();
          }
          moreButton.setVisibility(View.GONE);
          sendView.setVisibility(View.VISIBLE);
        } else {
          // Under input model 1, send stays visible even when the box is empty, matching
          // toggleMenuStatus case 1.
          if (inputModel != 1) {
            sendView.setVisibility(View.GONE);
            updateMoreButton();
          }
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    messageModeButton.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // The long press is consumed only when a listener exists, and it passes the current
        // inputModel.
        if (listener != null && messageModeButton != null) {
          listener.onMessageModeLongClicked(messageModeButton, inputModel);
          return true;
        }
        return false;
      }
    });


    pressToSpeakButton.setOnTouchListener(new OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Without a listener the touch is consumed and nothing changes. Down and move show the
        // pressed colour, and up, cancel and any other action restore the normal one.
        if (listener != null) {
          switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
              pressToSpeakButton.setTextColor(getResources()
                  .getColor(R.color.a_5_6));
              break;
            case MotionEvent.ACTION_UP:
              pressToSpeakButton.setTextColor(getResources().getColor(R.color.a_5_1));
              break;
            case MotionEvent.ACTION_CANCEL:
              pressToSpeakButton.setTextColor(getResources().getColor(R.color.a_5_1));
              break;
            case MotionEvent.ACTION_MOVE:
              pressToSpeakButton.setTextColor(getResources()
                  .getColor(R.color.a_5_6));
              break;
            default:
              pressToSpeakButton.setTextColor(getResources().getColor(R.color.a_5_1));
              break;
          }

          // Sent on every touch event, including each move. The listener's result then decides
          // whether the touch is consumed.
          Intent intent = new Intent(EMOJI_MENU_OPEN);
          LocalBroadcastManager.getInstance(BaseApp.getContext())
              .sendBroadcast(intent);

          return listener.onPressToSpeakBtnTouch(v, event);
        }
        return true;
      }
    });

  }

  /**
   * Shows the more button unless the send switch, input model 1 or notice mode hides it.
   */
  private void updateMoreButton() {
    // The "1" switch takes priority, then model 1. In notice mode, with neither of those set,
    // visibility is left as setModeApp or another caller last set it.
    if ("1".equals(switchSendText)) {
      moreButton.setVisibility(View.GONE);
    } else if (inputModel == 1) {
      moreButton.setVisibility(View.GONE);
    } else if (!notice) {
      moreButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Mirror of showNormalFaceImage, also skipped in notice mode.
   */
  private void showCheckedFaceImage() {
    if (!notice) {
      faceNormalImage.setVisibility(View.INVISIBLE);
      faceCheckedImage.setVisibility(View.VISIBLE);
    }
  }

  public void setUrl(String url) {
  }

  private void applyEditTextMaxLength(LimitedEditText editText, int length) {
    // Null check before applying the limit to the given box.
    if (null != editText) {
      editText.setEditextMaxLength(length);
    }
  }

  private void updateSendButton() {
    // Shared by toggleMenuStatus for models 0 and 4. Non-empty text always shows send, and empty
    // text defers the more button to updateMoreButton.
    if (TextUtils.isEmpty(editText.getText().toString())) {
      updateMoreButton();
      sendView.setVisibility(View.GONE);
    } else {
      sendView.setVisibility(View.VISIBLE);
      moreButton.setVisibility(View.GONE);
    }
  }
}
