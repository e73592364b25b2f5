/*
 * Builds the chat input area out of a primary menu bar and a frame under it that holds the emoji
 * menu and the extend menu. The constructors only make the empty containers. init, which runs
 * once, adds the primary and emoji menus, makes sure the extend menu exists, and wires their
 * listeners back to this view and on to the ChatInputMenuListener. The toggle methods keep at most
 * one of the two lower menus visible and hide the keyboard while one is open. The chosen message
 * mode is held in messageMode; iniInputModeStatus brings it into range and passes it to the
 * primary menu's look and to the extend menu.
 */
package com.melmetec.chatui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melmetec.chatui.R;
import com.melmetec.chatui.menu.chatprimary.BaseEaseChatPrimaryMenu;
import com.melmetec.chatui.menu.chatprimary.EaseChatPrimaryMenu;
import com.melmetec.chatui.menu.emoji.EaseEmojicon;
import com.melmetec.chatui.menu.emoji.EaseEmojiconGroupEntity;
import com.melmetec.chatui.menu.emoji.EaseEmojiconMenu;
import com.melmetec.chatui.menu.emoji.EaseEmojiconMenuBase;
import com.melmetec.chatui.menu.extend.EaseChatExtendMenu;
import com.melmetec.chatui.menu.extend.EaseChatExtendMenuItemClickListener;
import com.melmetec.tchat.im.constant.IMConstants;

import java.util.List;

/**
 * 聊天输入菜单: the input bar under the chat, the primary menu (text, voice, send, face and more
 * buttons, message mode), and below it the emoji menu or the extend menu (picture, camera, file,
 * location...), of which one shows at a time. It keeps the message mode the next message is sent
 * in: general, encrypted or burn after reading (IMConstants.MessageMode).
 */
public class EaseChatInputMenu extends LinearLayout {

    /**
     * Holds the primary menu, which init adds; the container exists from construction, so the
     * menu's place in the layout is fixed before init.
     */
    private LinearLayout chatMenuContainer;
    /**
     * Stays null until init, which is why most public methods below check it before use.
     */
    public EaseChatPrimaryMenu chatPrimaryMenu;
    /**
     * A FrameLayout that holds both the emoji container and the extend menu; its own visibility is
     * what isShow reports.
     */
    private FrameLayout extendMenuContainer;
    private LinearLayout emojiconMenuContainer;
    private EaseEmojiconMenu emojiconMenu;
    private EaseChatExtendMenu chatExtendMenu;

    private ChatInputMenuListener listener;
    /**
     * Set at the end of init, so later init calls change nothing.
     */
    private boolean inited;
    private int messageMode = IMConstants.MessageMode.GENERAL;
    private boolean isGroup;
    /**
     * Starts true; while false, the send button's content never reaches the listener.
     */
    private boolean hasSendMessage = true;
    /**
     * Read only by the message-mode tap cycle below.
     */
    private boolean locked;

    /**
     * What the chat screen does with the input.
     */
    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onBigExpressionClicked(EaseEmojicon emojicon);

        void onAppHelpClicked(View v, int position);

        void onExpressionClicks();

        void onSeekToBottom();

        void onBtnMoreClicked();

        boolean onVoicePermissionCheck(int requestCode);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
    }

    public EaseChatInputMenu(Context context) {
        super(context);
        // Each constructor calls build, so the containers exist before init or any
        // registerExtendMenuItem call.
        build(context);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
    }

    private void build(Context context) {
        setOrientation(VERTICAL);
        chatMenuContainer = new LinearLayout(context);
        chatMenuContainer.setOrientation(VERTICAL);
        addView(chatMenuContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        extendMenuContainer = new FrameLayout(context);
        extendMenuContainer.setVisibility(GONE);
        addView(extendMenuContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emojiconMenuContainer = new LinearLayout(context);
        // Gives the emoji container the resource id R.id.emojicon_menu_container, so it can be
        // looked up by that id.
        emojiconMenuContainer.setId(R.id.emojicon_menu_container);
        emojiconMenuContainer.setOrientation(VERTICAL);
        extendMenuContainer.addView(emojiconMenuContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the menus; emojiconGroupList null shows the default emoji groups.
     */
    public void init(Activity activity, List<EaseEmojiconGroupEntity> emojiconGroupList) {
        // A second call is ignored, so a different group list has no effect later; initEmoj
        // reloads the default groups instead.
        if (inited) {
            return;
        }
        // Falls back to the view's own context when no activity is given.
        Context context = activity == null ? getContext() : activity;
        chatPrimaryMenu = new EaseChatPrimaryMenu(context, null);
        chatMenuContainer.addView(chatPrimaryMenu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        emojiconMenu = new EaseEmojiconMenu(context);
        emojiconMenu.init(emojiconGroupList);
        emojiconMenu.setVisibility(GONE);
        emojiconMenuContainer.addView(emojiconMenu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Called for its side effect: the extend menu is created and added here if no item was
        // registered before init.
        chatExtendMenu();

        // Needs both chatPrimaryMenu and emojiconMenu to exist, so it must come after they are
        // created.
        processChatMenu();
        inited = true;
    }

    /**
     * Loads the emoji groups again (after the expression packages were unpacked).
     */
    public void initEmoj() {
        if (emojiconMenu != null) {
            emojiconMenu.init(null);
        }
    }

    private void processChatMenu() {
        chatPrimaryMenu.setChatPrimaryMenuListener(new BaseEaseChatPrimaryMenu.EaseChatPrimaryMenuListener() {
            @Override
            public void onSendBtnClicked(String content) {
                // With no listener, or while sending is shielded, the content is dropped without
                // notice.
                if (listener != null && hasSendMessage) {
                    listener.onSendMessage(content);
                }
            }

            @Override
            public void onToggleExtendClicked() {
                // The panel is switched before the listener is told, so the listener sees the new
                // visibility.
                toggleMore();
                if (listener != null) {
                    listener.onBtnMoreClicked();
                }
            }

            @Override
            public void onToggleEmojiconClicked() {
                toggleEmojicon();
                if (listener != null) {
                    listener.onExpressionClicks();
                }
            }

            @Override
            public void onToggleVoiceBtnClicked() {
                hideExtendMenuContainer();
            }

            @Override
            public void onEditTextClicked() {
                hideExtendMenuContainer();
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // With no listener the touch is not consumed (false).
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }

            @Override
            public boolean onVoicePermissionCheck(int voice) {
                // With no listener the check passes (true); otherwise the listener's answer goes
                // back to the primary menu unchanged.
                return listener == null || listener.onVoicePermissionCheck(voice);
            }

            @Override
            public void onMessageModeClicked(ImageView v) {
                // While locked, a tap leaves the mode as it is; only this tap cycle checks the
                // lock.
                if (locked) {
                    return;
                }
                // General, encrypted and burn-after-reading follow each other in a single chat.
                if (messageMode == IMConstants.MessageMode.GENERAL) {
                    iniInputModeStatus(IMConstants.MessageMode.ENCRYPTION);
                } else if (messageMode == IMConstants.MessageMode.ENCRYPTION) {
                    iniInputModeStatus(IMConstants.MessageMode.BURN);
                } else {
                    iniInputModeStatus(IMConstants.MessageMode.GENERAL);
                }
            }

            @Override
            public void onMessageModeLongClicked(ImageView v, int screenWidth) {
                // A long press always goes back to general, locked or not.
                iniInputModeStatus(IMConstants.MessageMode.GENERAL);
            }

            @Override
            public void onSeekToBottom() {
                if (listener != null) {
                    listener.onSeekToBottom();
                }
            }

            @Override
            public void onAppHelpClicked(View v, int currentVisibility) {
                if (listener != null) {
                    listener.onAppHelpClicked(v, currentVisibility);
                }
            }
        });

        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // Normal emojis are typed into the text as their emoji text, and one with empty
                // text is ignored; every other type goes to the listener to be sent on its own.
                if (emojicon.getType() == EaseEmojicon.Type.NORMAL) {
                    if (!TextUtils.isEmpty(emojicon.getEmojiText())) {
                        chatPrimaryMenu.onEmojiconInputEvent(emojicon.getEmojiText());
                    }
                } else if (listener != null) {
                    listener.onBigExpressionClicked(emojicon);
                }
            }

            @Override
            public void onDeleteImageClicked() {
                // Deletion is left to the primary menu, which edits its own text field.
                chatPrimaryMenu.onEmojiconDeleteEvent();
            }
        });
    }

    private void toggleMore() {
        // Opens the extend menu when the frame is closed or is showing the emoji menu; tapping
        // more with the emoji menu open switches menus without closing the frame, and a second tap
        // closes it.
        if (extendMenuContainer.getVisibility() == GONE || chatExtendMenu.getVisibility() != VISIBLE) {
            chatPrimaryMenu.hideKeyboard();
            extendMenuContainer.setVisibility(VISIBLE);
            chatExtendMenu.setVisibility(VISIBLE);
            emojiconMenu.setVisibility(GONE);
            chatPrimaryMenu.showNormalFaceImage();
        } else {
            hideExtendMenuContainer();
        }
    }

    private void toggleEmojicon() {
        // Same rule as toggleMore, but closing here also brings the keyboard back to the text
        // field.
        if (extendMenuContainer.getVisibility() == GONE || emojiconMenu.getVisibility() != VISIBLE) {
            chatPrimaryMenu.hideKeyboard();
            extendMenuContainer.setVisibility(VISIBLE);
            emojiconMenu.setVisibility(VISIBLE);
            chatExtendMenu.setVisibility(GONE);
        } else {
            hideExtendMenuContainer();
            chatPrimaryMenu.showKeyboard(chatPrimaryMenu.getEditText());
        }
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return chatPrimaryMenu;
    }

    // ------------------------------------------------------------------ extend menu

    public void registerExtendMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        chatExtendMenu().registerMenuItem(name, drawableRes, itemId, listener);
    }

    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        chatExtendMenu().registerMenuItem(nameRes, drawableRes, itemId, listener);
    }

    public void registerExtendMenuItemForBurn(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        chatExtendMenu().registerExtendMenuItemForBurn(nameRes, drawableRes, itemId, listener);
    }

    /**
     * Items may be registered before init; the extend menu is made on first use.
     */
    private EaseChatExtendMenu chatExtendMenu() {
        // Items may be registered before init; because the menu is made at first use and kept,
        // those items stay when init later calls this.
        if (chatExtendMenu == null) {
            chatExtendMenu = new EaseChatExtendMenu(getContext());
            chatExtendMenu.init();
            chatExtendMenu.setVisibility(GONE);
            extendMenuContainer.addView(chatExtendMenu, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return chatExtendMenu;
    }

    public void clearAllNormalMenuItems() {
        chatExtendMenu().clearNormalModel();
    }

    public void refreshNormalModel() {
        chatExtendMenu().refreshNormalModel();
    }

    public void refreshCollectGifMenu() {
        if (emojiconMenu != null) {
            emojiconMenu.refreshCollectGifMenu();
        }
    }

    // ------------------------------------------------------------------ state

    /**
     * Whether the emoji or the extend menu is open.
     */
    public boolean isShow() {
        // True whenever the frame is visible, whichever of the two menus is in it.
        return extendMenuContainer.getVisibility() == VISIBLE;
    }

    public void hideExtendMenuContainer() {
        // Null checks allow this before init, when only the extend menu may exist.
        if (chatExtendMenu != null) {
            chatExtendMenu.setVisibility(GONE);
        }
        if (emojiconMenu != null) {
            emojiconMenu.setVisibility(GONE);
        }
        extendMenuContainer.setVisibility(GONE);
        if (chatPrimaryMenu != null) {
            // Lets the primary menu update its own state once the lower menus are gone.
            chatPrimaryMenu.onExtendMenuContainerHide();
        }
    }

    /**
     * Back closes an open menu first; returns true when there was none (the screen may close).
     */
    public boolean onBackPressed() {
        // Example: with the emoji menu open, the first Back closes it and returns false; the next
        // returns true.
        if (isShow()) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }

    public boolean isTextEditMode() {
        return chatPrimaryMenu != null && chatPrimaryMenu.isTextEditMode();
    }

    public boolean isInputEditTextEmpty() {
        // Before init, with no primary menu, the input counts as empty.
        return chatPrimaryMenu == null || TextUtils.isEmpty(chatPrimaryMenu.getEditText().getText());
    }

    public void setModeKeyboard() {
        if (chatPrimaryMenu != null) {
            chatPrimaryMenu.setModeKeyboard();
        }
    }

    /**
     * The message mode button is offered in single chats only.
     */
    public void initMsgMode(boolean isGroup, String conversationId) {
        this.isGroup = isGroup;
        if (chatPrimaryMenu != null) {
            chatPrimaryMenu.setMessageModeVisible(isGroup, conversationId);
        }
        // A single chat keeps its current mode; a group chat is forced to general.
        if (isGroup) {
            iniInputModeStatus(IMConstants.MessageMode.GENERAL);
        }
    }

    public int getMessageMode() {
        return messageMode;
    }

    /**
     * Puts the input in a message mode: general, encrypted or burn after reading; a group chat
     * stays general.
     */
    public void iniInputModeStatus(int mode) {
        // Example: a group chat asking for BURN ends as GENERAL, and any value other than
        // ENCRYPTION or BURN also ends as GENERAL.
        if (isGroup) {
            mode = IMConstants.MessageMode.GENERAL;
        }
        if (mode != IMConstants.MessageMode.ENCRYPTION && mode != IMConstants.MessageMode.BURN) {
            mode = IMConstants.MessageMode.GENERAL;
        }
        // Stored before the null check, so a mode set before init is kept here only; init itself
        // does not pass it on to the menus.
        messageMode = mode;
        if (chatPrimaryMenu == null) {
            return;
        }
        // The primary menu's input model, menu state, hint and mode-button icon all follow the
        // same normalised mode.
        chatPrimaryMenu.setInputModel(mode);
        chatPrimaryMenu.toggleMenuStatus(mode);
        chatPrimaryMenu.setEditTextHint(mode);
        if (mode == IMConstants.MessageMode.ENCRYPTION) {
            chatPrimaryMenu.setMessageModeBtnBackground(R.drawable.icon_msg_encrpyt);
        } else if (mode == IMConstants.MessageMode.BURN) {
            chatPrimaryMenu.setMessageModeBtnBackground(R.drawable.icon_msg_fire);
        } else {
            chatPrimaryMenu.setMessageModeBtnBackground(R.drawable.icon_msg_chatdefault);
        }
        if (chatExtendMenu != null) {
            // Burn mode passes 4 to the extend menu and every other mode passes 0.
            chatExtendMenu.toggleExtendMenuStatus(mode == IMConstants.MessageMode.BURN ? 4 : 0);
        }
    }

    public void setInputModeToEncrypt() {
        iniInputModeStatus(IMConstants.MessageMode.ENCRYPTION);
    }

    public void setInputModeGeneral() {
        iniInputModeStatus(IMConstants.MessageMode.GENERAL);
    }

    /**
     * Shows or hides the voice, more and message-mode buttons (text-only products hide them).
     */
    public void setBtnStatus(int visibility) {
        if (chatPrimaryMenu != null) {
            chatPrimaryMenu.setRecordStatus(visibility);
        }
    }

    public void setSwitchSendText(String switchSendText) {
        if (chatPrimaryMenu != null) {
            chatPrimaryMenu.setSwitchSendText(switchSendText);
        }
    }

    /**
     * false when the product shields sending (App_IM_SendMessage "1"): the send button then sends nothing.
     */
    public void setHasSendMessage(boolean hasSendMessage) {
        // Only onSendBtnClicked reads this flag.
        this.hasSendMessage = hasSendMessage;
    }

    /**
     * Locks the input in text mode while a reply is attached: the menus close and the message
     * mode stays as it is until unlocked; typing and sending go on.
     */
    public void setLock(boolean lock) {
        // Locking closes the lower menus and switches to the keyboard; unlocking only clears the
        // flag.
        if (lock) {
            hideExtendMenuContainer();
            setModeKeyboard();
        }
        locked = lock;
    }
}
