/*
 * Abstract base for the chat input bar. It holds the host Activity, the input method manager, the
 * current input mode and a listener that receives the bar's user actions. Subclasses supply the
 * edit text, emoji insert and delete handling, and text-mode state. All three constructors call
 * initManagers, which casts the Context to Activity, so the view must be created with an Activity
 * context. setInputModel writes the mode to shared preferences under the conversation id, so
 * conversationId should be set first. If it is null, String.valueOf stores the mode under the key
 * "null".
 */
package com.melmetec.chatui.menu.chatprimary;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.log.ReportAction;

public abstract class BaseEaseChatPrimaryMenu extends RelativeLayout {

    protected Context mContext;

    /**
     * Starts at 0 and changes only through setInputModel, which also persists it.
     */
    protected int inputModel = 0;

    protected EaseChatPrimaryMenuListener listener;

    protected String conversationId;

    protected InputMethodManager inputManager;

    protected Activity activity;

    public abstract EditText getEditText();

    public abstract void onEmojiconDeleteEvent();

    public abstract void onEmojiconInputEvent(CharSequence emojiContent);

    public abstract void onExtendMenuContainerHide();

    public abstract void onTextInsert(CharSequence insertText);

    public abstract boolean isTextEditMode();

    public BaseEaseChatPrimaryMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initManagers(context);
    }

    private void initManagers(Context context) {
        // Throws ClassCastException for a non-Activity context such as the application context.
        // hideKeyboard depends on this field for the window and the focused view.
        activity = (Activity) context;
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public int getInputModel() {
        return inputModel;
    }

    public void hideKeyboard() {
        // Skips hiding when the window's soft-input mode is exactly SOFT_INPUT_STATE_HIDDEN. It
        // also skips when no view has focus, because the window token comes from the focused view.
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void reportAction2Logbeat(String className, String action2pro, String action2value, String desc, String tag,
            String referenceID) {
        ReportAction.notifyClientAction(className, action2pro, action2value, referenceID);
    }

    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    public void setInputModel(int inputModel) {
        // Persists before updating the field, keyed by the conversation id as a string, so each
        // conversation keeps its own last input mode.
        IMSharedPreferencesUtils.putAndApply(mContext, String.valueOf(conversationId), inputModel);
        this.inputModel = inputModel;
    }

    public void showKeyboard(View view) {
        // Focus is requested first because the input method attaches to the focused view; showing
        // it on an unfocused view may not open the keyboard.
        view.requestFocus();
        inputManager.showSoftInput(view, 0);
    }

    /**
     * chat primary menu action callback
     */
    public interface EaseChatPrimaryMenuListener {

        void onSendBtnClicked(String content);

        void onToggleExtendClicked();

        void onToggleEmojiconClicked();

        /** 语音*/
        void onToggleVoiceBtnClicked();

        void onEditTextClicked();

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        /**触发录制 */
        boolean onVoicePermissionCheck(int voice);

        /**转换消息类型*/
        void onMessageModeClicked(ImageView v);

        /**转换消息类型动画*/
        void onMessageModeLongClicked(ImageView v, int screenWidth);

        /**新消息，滑动到最底部 */
        void onSeekToBottom();

        void onAppHelpClicked(View v, int currentVisibility);
    }

    public BaseEaseChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initManagers(context);
    }

    public BaseEaseChatPrimaryMenu(Context context) {
        super(context);
        this.mContext = context;
        initManagers(context);
    }

}
