/*
 * Shows an on-screen keyboard in a popup and types into registered IEditText fields, keeping each
 * field's real text separate from what the field displays. Key taps reach KeyboardListener, which
 * either switches layouts or calls updateViewContent. That method posts the edit to the
 * constructor thread's handler, splices it into the plaintext at the insertion point and stores it
 * per field key in srcCache. When a cryption is set the field shows one "•" per character, and
 * getContent returns the plaintext passed through that cryption. Key labels are read once into
 * static lists shared by all instances, then written back in order or shuffled on each relayout.
 * Setters such as setKeyboardType, setDisplayShowKeyboardButton and setKeyboardView must run
 * before initView to take effect, and setParentView must run before showKeyboard.
 */
package com.melmetec.keyboard.view;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.keyboard.IEditText;
import com.melmetec.keyboard.Keyboard;
import com.melmetec.keyboard.cryption.IKeyboardCryption;
import com.melmetec.keyboardui.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class H5KeyboardPopupWindow extends KeyboardPopupWindow {
	/**
	 * popupwindow 控制键盘视图
	 */
	private View popupWindow;

    /**
     * 原android 键盘，数字键盘，字符键盘视图
     */
    private View keyboardView;

    /**
     * 父视图，用于显示键盘
     */
    private View parentView;

    /**
     * 密文显示字符串
     */

    private static final String CRYPT_STR = "•";

    /**
     * 当前正在编辑的控件Key
     */
    private String currentKey;

    /**
     * 当前正在编辑的控件
     */
    private IEditText keyboardContentView;

    /**
     * 缓存
     */
    private Map<String, IEditText> editCache = new HashMap<String, IEditText>();

    /**
     * 控件内容原始明文
     */
    private String srcContent;

    /**
     * 输入框原始明文缓存
     */
    private Map<String, String> srcCache = new HashMap<String, String>();

    /**
     * 字符串加密接口
     */
    private IKeyboardCryption cryption;

    /**
     * dialpad_layout is shown only for keyboard type 0; dialpad_num0 is stretched to full parent
     * height in findView when the button status flag is set.
     */
    private RelativeLayout dialpad_layout, dialpad_num0;// 显示系统自带键盘View

    /**
     * Each layout holds rows, and each row is a ViewGroup of keys. setKeyboardListener,
     * initDynamicKeyboard and dynamicSetKeyboard all rely on this two-level shape, and
     * switchKeyboard hides all of these layouts before setVisibility shows the one matching
     * keyboardType.
     */
    private RelativeLayout keyboard_name_and_hidebutton, keyboard_number_layout, keyboard_only_number_layout, keyboard_number_and_dot_layout,
            keyboard_letter_layout, keyboard_letter_upper_layout, keyboard_symbol_layout;

    // 标记当前的键盘类型，1：数字键盘，2：小写字符键盘，3：大写字符键盘，4：符号键盘，5：纯数字键盘，6：数字加点键盘
    private int keyboardType = -1;

    private TextView dialpadTextview;// 密码显示框

    /**
     * Toggled by showInputText and hideInputText, and hidden again on every switchKeyboard.
     */
    private LinearLayout dialpadTextviewLayout;// 密码显示框布局

    private RelativeLayout dialpadDialLayout;

    private Activity activity;

    /**
     * Set at the end of initView. Until then the view fields are null, so switchKeyboard and
     * setDynamicKeyboard only record values and showKeyboard skips the relayout.
     */
    private boolean initCompleted = false;

    /**
     * keyboard_dialpad_show routes to Keyboard.showPopupKeyboard; keyboard_dialpad_hide and
     * Keyboard_hide both route to Keyboard.hidePopupKeyboard.
     */
    private RelativeLayout keyboard_dialpad_show, keyboard_dialpad_hide, Keyboard_hide;

    /**
     * When true, every relayout shuffles key labels with SecureRandom. When false, labels are
     * written back in captured order, which also undoes an earlier shuffle.
     */
    private boolean dynamicKeyboard = false;

    /**
     * setVisibility forces this to true for every type other than 0, so switching layouts shows
     * the name bar again even after hideKeyboardName.
     */
    private boolean showKeyboardName = false;

    private boolean showKeyboardIcon = false;

    /**
     * Read only in findView, so it must be set before initView.
     */
    private boolean showKeyboardButtonStatus = false;

    private String keyboardName = null;

    private TextView keyboard_name;

    private ImageView keyboard_iv;

    /**
     * These static label lists are filled once, from the first instance whose layouts get bound.
     * After that they serve as templates: dynamicSwitchKeyboard clones them before consuming
     * entries. numberValue also feeds the only-number layout (type 5).
     */
    private static ArrayList<String> numberValue;

    private static ArrayList<String> numberAndDotValue;

    private static ArrayList<String> letterValue;

    private static ArrayList<String> letterUpperValue;

    private static ArrayList<String> symbolValue;

    /**
     * Milliseconds slept between repeated deletes while delete is held, giving at most about 20
     * deletions per second.
     */
    private static final int DELETE_LONG_CLICK_INTERVAL = 50;

    /**
     * Static and started only by the first constructor, so every instance runs its delete loop on
     * this one background looper.
     */
    private static HandlerThread handlerThread;

    /**
     * Runs the long-press delete loop on handlerThread, so the UI thread is never blocked by its
     * sleeps.
     */
    private Handler threadHandler;

    /**
     * Bound to the looper of the thread that ran the constructor; every text edit is posted here,
     * including edits requested by the background delete loop.
     */
    private Handler mainHandler;

    /**
     * True while the long-press delete loop should keep running. It is set in onLongClick and
     * cleared on touch up or cancel, on a delete click and in hideKeyboard, always under syncLock.
     */
    private boolean isDeleteLongClick = false; // 长案删除标识

    /**
     * Set by each pass of the delete loop, so the click that follows releasing a long press is
     * swallowed instead of deleting one more character.
     */
    private boolean isDeleted = false;

    /**
     * Per-instance lock guarding isDeleteLongClick and isDeleted between the UI thread and the
     * background delete loop.
     */
    private Object syncLock;

    private boolean needDismiss = false;

    /**
     * Set by showKeyboard and cleared by hideKeyboard, so showKeyboard relayouts keys only on the
     * change from hidden to shown.
     */
    private boolean isShow = false;

    /**
     * Ends the delete loop when the finger leaves the screen, even if no click follows.
     */
    private final View.OnTouchListener deleteTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            synchronized (syncLock) {
                // Each new touch-down clears a leftover isDeleted, so a quick tap after a long
                // press still deletes one character.
                if (action == MotionEvent.ACTION_DOWN) {
                    isDeleted = false;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    isDeleteLongClick = false;
                }
            }
            // Returning false leaves the event to the view, so click and long-click detection
            // still run after these flag updates.
            return false;
        }
    };

    /**
     * Leaves popupWindow, both handlers and syncLock null, so initView returns at once for an
     * instance built this way.
     */
    @SuppressWarnings("deprecation")
    public H5KeyboardPopupWindow() {

    }

    @SuppressWarnings("deprecation")
    public H5KeyboardPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        popupWindow = contentView;
        // The null checks make the background thread and the label lists one-time static setup,
        // shared by every later instance.
        if (null == handlerThread) {
            handlerThread = new HandlerThread("KeyboardPopupDeleteLongClick");
            handlerThread.start();
        }

        if (null == numberValue) {
            numberValue = new ArrayList<String>();
        }

        if (null == numberAndDotValue) {
            numberAndDotValue = new ArrayList<String>();
        }

        if (null == letterValue) {
            letterValue = new ArrayList<String>();
        }

        if (null == letterUpperValue) {
            letterUpperValue = new ArrayList<String>();
        }

        if (null == symbolValue) {
            symbolValue = new ArrayList<String>();
        }

        syncLock = new Object();
        // new Handler() takes the calling thread's looper, so the constructor must run on a thread
        // that has one, normally the main thread.
        mainHandler = new Handler();
        threadHandler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void initView() {

        if (null == popupWindow) {
            return;
        }

        // Views are bound and listeners attached before initCompleted becomes true, so other
        // methods never act on half-bound fields.
        findView(popupWindow);

        setListener();

        initCompleted = true;

    }

    @SuppressWarnings("deprecation")
    private void findView(View view) {

        this.dialpadTextviewLayout = (LinearLayout) view.findViewById(R.id.dialpad_textview_layout);
        this.dialpadDialLayout = (RelativeLayout) view.findViewById(R.id.dialpad_dial_layout);
        this.dialpadTextview = (TextView) view.findViewById(R.id.dialpad_textview);
        this.dialpad_layout = (RelativeLayout) view.findViewById(R.id.dialpad_layout);
        this.dialpad_num0 = (RelativeLayout) view.findViewById(R.id.dialpad_num0);

        // Only here is the button status read: it makes the zero key fill its parent's height.
        if (this.showKeyboardButtonStatus) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) this.dialpad_num0.getLayoutParams();
            param.height = RelativeLayout.LayoutParams.FILL_PARENT;
            this.dialpad_num0.setLayoutParams(param);
        }

        this.keyboard_name_and_hidebutton = (RelativeLayout) view.findViewById(R.id.keyboard_name_and_hidebutton);
        this.keyboard_name = (TextView) view.findViewById(R.id.keyboard_name);
        this.keyboard_iv = (ImageView) view.findViewById(R.id.keyboard_iv);
        this.Keyboard_hide = (RelativeLayout) view.findViewById(R.id.keyboard_hide);
        this.keyboard_dialpad_show = (RelativeLayout) view.findViewById(R.id.keyboard_dialpad_show);
        this.keyboard_dialpad_hide = (RelativeLayout) view.findViewById(R.id.keyboard_dialpad_hide);

        this.keyboard_number_layout = (RelativeLayout) view.findViewById(R.id.keyboard_number_layout);
        this.keyboard_only_number_layout = (RelativeLayout) view.findViewById(R.id.keyboard_only_number_layout);
        // Labels are captured only while a list is still empty. keyboard_only_number_layout is
        // never captured, because type 5 reuses numberValue.
        initDynamicKeyboard(this.keyboard_number_layout, numberValue);

        this.keyboard_number_and_dot_layout = (RelativeLayout) view.findViewById(R.id.keyboard_number_and_dot_layout);
        initDynamicKeyboard(this.keyboard_number_and_dot_layout, numberAndDotValue);

        this.keyboard_letter_layout = (RelativeLayout) view.findViewById(R.id.keyboard_letter_layout);
        initDynamicKeyboard(this.keyboard_letter_layout, letterValue);

        this.keyboard_letter_upper_layout = (RelativeLayout) view.findViewById(R.id.keyboard_letter_upper_layout);
        initDynamicKeyboard(this.keyboard_letter_upper_layout, letterUpperValue);

        this.keyboard_symbol_layout = (RelativeLayout) view.findViewById(R.id.keyboard_symbol_layout);
        initDynamicKeyboard(this.keyboard_symbol_layout, symbolValue);

        // Shows the layout for whichever keyboardType was set before initView.
        setVisibility();

    }

    private void setVisibility() {

        if (null != keyboardName) {
            keyboard_name.setText(keyboardName);
        }

        // Type 0 shows the dialpad without a relayout. Any other value first relabels the current
        // layout, then shows the matching one. A value outside 1 to 6, such as the default -1,
        // shows no keyboard layout but still shows the name bar.
        if (keyboardType == 0) {
            dialpad_layout.setVisibility(View.VISIBLE);
        } else {
            // 是否需要动态键盘
            dynamicSwitchKeyboard(dynamicKeyboard);
            showKeyboardName = true;

            if (keyboardType == 1) {
                keyboard_number_layout.setVisibility(View.VISIBLE);
            } else if (keyboardType == 2) {
                keyboard_letter_layout.setVisibility(View.VISIBLE);
            } else if (keyboardType == 3) {
                keyboard_letter_upper_layout.setVisibility(View.VISIBLE);
            } else if (keyboardType == 4) {
                keyboard_symbol_layout.setVisibility(View.VISIBLE);
            } else if (keyboardType == 5) {
                keyboard_only_number_layout.setVisibility(View.VISIBLE);
            } else if (keyboardType == 6) {
                keyboard_number_and_dot_layout.setVisibility(View.VISIBLE);
            }
        }

        if (showKeyboardName) {
            keyboard_name_and_hidebutton.setVisibility(View.VISIBLE);
            // The icon state is applied only together with the name bar; when the name bar stays
            // hidden, the icon's visibility is left as it was.
            if (showKeyboardIcon) {
                keyboard_iv.setVisibility(View.VISIBLE);
            } else {
                keyboard_iv.setVisibility(View.GONE);
            }
        }

    }

    private void setListener() {
        // One click listener and one long-click listener are shared by all keys of all layouts,
        // and both branch on the view id.
        final KeyboardListener listener = new KeyboardListener();
        final KeyboardLongListener longListener = new KeyboardLongListener();
        dialpadTextviewLayout.setOnClickListener(listener);
        dialpadDialLayout.setOnClickListener(listener);
        keyboard_name_and_hidebutton.setOnClickListener(listener);
        Keyboard_hide.setOnClickListener(listener);
        keyboard_dialpad_show.setOnClickListener(listener);
        keyboard_dialpad_hide.setOnClickListener(listener);
        setKeyboardListener(dialpad_layout, listener, longListener);
        setKeyboardListener(keyboard_number_layout, listener, longListener);
        setKeyboardListener(keyboard_letter_layout, listener, longListener);
        setKeyboardListener(keyboard_letter_upper_layout, listener, longListener);
        setKeyboardListener(keyboard_symbol_layout, listener, longListener);
        setKeyboardListener(keyboard_only_number_layout, listener, longListener);
        setKeyboardListener(keyboard_number_and_dot_layout, listener, longListener);

        // keyboardView must be set before initView for the back key to close the keyboard. It is
        // made focusable in touch mode so that it can receive key events.
        if (null != keyboardView) {
            keyboardView.setFocusableInTouchMode(true);
            keyboardView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
                    // Consuming BACK keeps the event from reaching the activity, so back closes
                    // only the keyboard.
                    if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回按钮事件
                        hideKeyboard();
                        return true;
                    }
                    return false;
                }
            });
        }

    }

    /**
     * The layout's direct ViewGroup children are rows, and each row's children are keys. The
     * layout itself also gets the click listener, and onClick ignores that click.
     */
    private void setKeyboardListener(RelativeLayout keyboardLayout, KeyboardListener listener, KeyboardLongListener longListener) {
        ViewGroup linearLayout, tempLinearLayout;
        linearLayout = (ViewGroup) keyboardLayout;
        linearLayout.setOnClickListener(listener);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (!(linearLayout.getChildAt(i) instanceof ViewGroup)) {
                continue;
            }
            tempLinearLayout = (ViewGroup) linearLayout.getChildAt(i);
            for (int j = 0; j < tempLinearLayout.getChildCount(); j++) {
                tempLinearLayout.getChildAt(j).setOnClickListener(listener);
                // Every key gets the long-click listener, but onLongClick acts only on delete
                // keys.
                tempLinearLayout.getChildAt(j).setOnLongClickListener(longListener); // 为删除键添加长按事件
                if (isDeleteKey(tempLinearLayout.getChildAt(j).getId())) {
                    tempLinearLayout.getChildAt(j).setOnTouchListener(deleteTouchListener);
                }
            }
        }
    }

    /**
     * Covers the delete key of each of the seven layouts; used to attach the touch listener and to
     * route clicks and long clicks.
     */
    private static boolean isDeleteKey(int viewId) {
        return viewId == R.id.dialpad_delete || viewId == R.id.keyboard_letter_delete
                || viewId == R.id.keyboard_letter_upper_delete || viewId == R.id.keyboard_symbol_delete
                || viewId == R.id.keyboard_number_delete || viewId == R.id.keyboard_only_number_delete
                || viewId == R.id.keyboard_number_and_dot_delete;
    }

    private class KeyboardListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            String textValue = null;

            // Taps on layout backgrounds and bars return early, so touching the gap between keys
            // types nothing.
            if (viewId == R.id.dialpad_layout || viewId == R.id.keyboard_number_layout
                    || viewId == R.id.keyboard_only_number_layout || viewId == R.id.keyboard_number_and_dot_layout
                    || viewId == R.id.keyboard_letter_layout || viewId == R.id.keyboard_letter_upper_layout
                    || viewId == R.id.keyboard_symbol_layout || viewId == R.id.keyboard_name_and_hidebutton
                    || viewId == R.id.dialpad_textview_layout || viewId == R.id.dialpad_dial_layout) {
                // 点击不做任何处理
                return;
            }

            // A delete click ends any long-press loop. If the loop has already deleted
            // (isDeleted), the click only clears that flag; otherwise it deletes one character.
            // Holding syncLock keeps this check from overlapping a pass of the loop.
            if (isDeleteKey(viewId)) {
                synchronized (syncLock) {
                    isDeleteLongClick = false;
                    if (isDeleted) {
                        isDeleted = false;
                    } else {
                        textValue = null;
                        updateViewContent(textValue);
                    }
                    return;
                }
            } else if (viewId == R.id.keyboard_letter_space || viewId == R.id.keyboard_letter_upper_space) {
                textValue = " ";
            } else if (viewId == R.id.keyboard_number_and_dot_dot) {
                textValue = ".";
            } else if (viewId == R.id.keyboard_hide || viewId == R.id.keyboard_dialpad_hide) {
                // Hide and show go through Keyboard's static methods with this popup. textValue
                // stays null in these and the switch branches, so nothing is typed.
                Keyboard.hidePopupKeyboard(H5KeyboardPopupWindow.this);
            } else if (viewId == R.id.keyboard_dialpad_show) {
                Keyboard.showPopupKeyboard(H5KeyboardPopupWindow.this);
            } else if (viewId == R.id.keyboard_number_letter_switch || viewId == R.id.keyboard_letter_lower_switch
                    || viewId == R.id.keyboard_symbol_letter_switch) {
                // Switch targets: 2 is lowercase letters, 3 uppercase, 1 numbers and 4 symbols.
                switchKeyboard(2);
            } else if (viewId == R.id.keyboard_letter_upper_switch) {
                switchKeyboard(3);
            } else if (viewId == R.id.keyboard_letter_number_switch || viewId == R.id.keyboard_letter_upper_number_switch
                    || viewId == R.id.keyboard_symbol_number_switch) {
                switchKeyboard(1);
            } else if (viewId == R.id.keyboard_letter_symbol_switch || viewId == R.id.keyboard_letter_upper_symbol_switch) {
                switchKeyboard(4);
            } else {
                // Any other key types its label as read from the view, so a shuffled label is what
                // gets typed.
                textValue = getTextValue(v);
            }

            if (null != textValue) {
                updateViewContent(textValue);
            }
        }

    }

    private class KeyboardLongListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            int viewId = v.getId();

            if (isDeleteKey(viewId)) {
                synchronized (syncLock) {
                    // The flag is set before the loop is posted, so the loop's first check sees
                    // it.
                    isDeleteLongClick = true;
                }

                // Deletion repeats on the shared background thread every
                // DELETE_LONG_CLICK_INTERVAL ms. Each pass posts one delete to the main thread.
                // The loop stops once the finger is lifted, the touch is cancelled, the keyboard
                // is hidden or a click on the delete key clears isDeleteLongClick under
                // syncLock, or when the thread is interrupted.
                threadHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Each pass holds syncLock only for the flag check and for posting one
                        // delete, not while sleeping, so the click and touch handlers can clear
                        // the flag between passes. For example, holding for 500 ms after the long
                        // press starts posts about 10 deletes.
                        while (true) {
                            synchronized (syncLock) {
                                if (!isDeleteLongClick) {
                                    break;
                                }
                                isDeleted = true;
                                updateViewContent(null);
                            }

                            try {
                                Thread.sleep(DELETE_LONG_CLICK_INTERVAL);
                            } catch (InterruptedException e) {
                                break;
                            }
                        }

                    }

                });
            }

            // Returning false lets the normal click still fire on release. That click, lifting or
            // cancelling the touch, or hiding the keyboard ends the delete loop.
            return false;
        }

    }

    @Override
    public void setKeyboardType(int keyboardType) {
        // Only stores the type. It is applied by initView's setVisibility; after initView,
        // switchKeyboard is needed to change the visible layout.
        this.keyboardType = keyboardType;
    }

    @Override
    public void switchKeyboard(int keyboardType) {
        // Asking for the current type returns early, so the layout is neither hidden nor
        // relabelled.
        if (this.keyboardType == keyboardType) {
            return;
        }

        this.keyboardType = keyboardType;

        // Before initView only the type is recorded; findView shows it later.
        if (!initCompleted) {
            return;
        }

        // Hides every layout, the input text bar and the name bar, then lets setVisibility show
        // the chosen one. The name bar returns for types other than 0, but the input text bar
        // stays hidden until showInputText is called.
        dialpadTextviewLayout.setVisibility(View.GONE);
        dialpad_layout.setVisibility(View.GONE);
        keyboard_name_and_hidebutton.setVisibility(View.GONE);
        keyboard_number_layout.setVisibility(View.GONE);
        keyboard_letter_layout.setVisibility(View.GONE);
        keyboard_letter_upper_layout.setVisibility(View.GONE);
        keyboard_symbol_layout.setVisibility(View.GONE);
        keyboard_only_number_layout.setVisibility(View.GONE);
        keyboard_number_and_dot_layout.setVisibility(View.GONE);

        setVisibility();

    }

    @Override
    public void setCryption(IKeyboardCryption cryption) {
        this.cryption = cryption;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;

    }

    /**
     * 获取控件上的数值
     */
    private String getTextValue(View view) {
        if (null == view) {
            return null;
        }

        // Follows the first child down until it reaches a non-group view or an empty group. For
        // example, a key built as RelativeLayout, then LinearLayout, then TextView "7" yields "7".
        // A leaf that is not a TextView, such as an icon, yields null, and onClick types nothing.
        View childView = view;
        while (childView instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) childView;
            if (parent.getChildCount() > 0) {
                childView = parent.getChildAt(0);
            } else {
                break;
            }
        }

        if (null != childView && childView instanceof TextView) {
            TextView textview = (TextView) childView;
            return textview.getText().toString();
        }

        return null;
    }

    public void setKeyboardContentView(IEditText view) {
        if (null == view) {
            return;
        }

        // Fields are cached by their getId() key. If that key is already cached, the cached field
        // stays current and the passed one is not used.
        IEditText cachedEditView = editCache.get(view.getId());
        if (cachedEditView == null) {
            editCache.put(view.getId(), view);
            cachedEditView = view;
        }

        keyboardContentView = cachedEditView;

        // Restores this field's stored plaintext, so switching between fields keeps each field's
        // own text.
        switchSrcContent(view.getId());
    }

    public void switchKeyboardContentView(String editKey) {
        IEditText cachedEditView = editCache.get(editKey);
        // An unknown key is ignored, so the current field and plaintext stay unchanged.
        if (cachedEditView != null) {
            keyboardContentView = cachedEditView;
            switchSrcContent(editKey);
        }
    }

    private void switchSrcContent(String editKey) {
        currentKey = editKey;

        // A key with no stored text starts from an empty plaintext.
        String src = srcCache.get(currentKey);
        if (src != null) {
            srcContent = src;
        } else {
            srcContent = "";
        }
    }

    public String getSrcContentByEditKey(String key) {
        // Returns the raw plaintext, not passed through the cryption, or null for a key never
        // edited, since srcCache is written only in setSrcContent.
        return srcCache.get(key);
    }

    @Override
    public String getContent() {
        String content = getSrcContent();
        // Empty plaintext returns "" without calling the cryption.
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        if (cryption == null) {
            return content;
        } else {
            return cryption.crypt(content);
        }
    }

    @Override
    public void showInputText() {
        dialpadTextviewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInputText() {
        dialpadTextviewLayout.setVisibility(View.GONE);
    }

    @Override
    public void showKeyboardName() {
        showKeyboardName = true;
        if (null != keyboard_name_and_hidebutton) {
            keyboard_name_and_hidebutton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideKeyboardName() {
        showKeyboardName = false;
        if (null != keyboard_name_and_hidebutton) {
            keyboard_name_and_hidebutton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setKeyboardName(String tvName) {
        // The name is stored so that setVisibility can apply it when initView runs later.
        keyboardName = tvName;
        if (null != keyboard_name) {
            keyboard_name.setText(keyboardName);
        }
    }

    @Override
    public void showKeyboardIcon() {
        showKeyboardIcon = true;
        if (null != keyboard_iv) {
            keyboard_iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideKeyboardIcon() {
        showKeyboardIcon = false;
        if (null != keyboard_iv) {
            keyboard_iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setKeyboardIcon(int resId) {
        // The resource id is not stored, so calling this before initView has no effect.
        if (null != keyboard_iv) {
            keyboard_iv.setImageResource(resId);
        }
    }

    @Override
    public void setDisplayShowKeyboardButton(boolean showKeyboardButtonStatus) {
        this.showKeyboardButtonStatus = showKeyboardButtonStatus;
    }

    @Override
    public void showKeyboard() {

        if (null != parentView) {
            // 首次显示时按需重排动态键盘
            if (initCompleted) {
                // The relayout happens only on the change from hidden to shown. Calling
                // showKeyboard again while visible keeps the current key arrangement.
                if (!isShow) {
                    dynamicSwitchKeyboard(dynamicKeyboard);
                }
            }

            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        }

        // Set even without a parentView, when nothing has been shown.
        isShow = true;
    }

    /**
     * Returns 0 without an activity, when the decor view has no navigation bar background view,
     * when that view is not VISIBLE, or on any exception. Otherwise it returns the view's current
     * height, which is 0 before layout.
     */
    private int getNavigationBarHeight() {
        if (null == activity) {
            return 0;
        }

        View decorView = activity.getWindow().getDecorView();
        int naviHeight = 0;
        View navigationBar = null;
        try {
            navigationBar = decorView.findViewById(android.R.id.navigationBarBackground);
            if (null == navigationBar) {
                return 0;
            }

            naviHeight = navigationBar.getHeight();
            int visibility = navigationBar.getVisibility();
            if (visibility != View.VISIBLE) {
                naviHeight = 0;
            }
        } catch (Exception e) {
            naviHeight = 0;
        }

        return naviHeight;
    }

    @Override
    public void hideKeyboard() {
        // The loop flag is cleared before dismissing, so a held delete stops editing the field
        // once the keyboard closes.
        synchronized (syncLock) {
            isDeleteLongClick = false;
        }
        this.dismiss();
        isShow = false;
    }

    @Override
    public View getKeyboardView() {
        return keyboardView;
    }

    @Override
    public void setKeyboardView(View keyboardView) {
        this.keyboardView = keyboardView;
    }

    private void initDynamicKeyboard(RelativeLayout nLayout, ArrayList<String> keyboardList) {
        // A non-empty list means the labels were already captured by this or another instance, so
        // the layout is not read again.
        if (!keyboardList.isEmpty()) {
            return;
        }

        ViewGroup linearLayout, tempLinearLayout;
        linearLayout = (ViewGroup) nLayout;

        // Collects labels row by row in child order: a key that is a TextView, or a key group
        // whose first child is a TextView. Other keys, such as icon keys, are skipped.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (!(linearLayout.getChildAt(i) instanceof ViewGroup)) {
                continue;
            }
            tempLinearLayout = (ViewGroup) linearLayout.getChildAt(i);
            for (int j = 0; j < tempLinearLayout.getChildCount(); j++) {
                View child = tempLinearLayout.getChildAt(j);
                if (child instanceof TextView) {
                    TextView textview = (TextView) child;
                    keyboardList.add(textview.getText().toString());
                } else if (child instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) child;
                    if (viewGroup.getChildCount() > 0) {
                        child = viewGroup.getChildAt(0);
                        if (child instanceof TextView) {
                            TextView textview = (TextView) child;
                            keyboardList.add(textview.getText().toString());
                        }
                    }
                }
            }
        }
    }

    private void dynamicSetKeyboard(RelativeLayout nLayout, ArrayList<String> keyboardList, boolean dyCBox) {
        if (null == keyboardList || keyboardList.isEmpty()) {
            return;
        }

        ViewGroup linearLayout, tempLinearLayout;
        linearLayout = (ViewGroup) nLayout;

        // Walks the same slots in the same order as initDynamicKeyboard and fills each from
        // keyboardList, removing entries as it goes. A non-random pass therefore writes the
        // original labels back.
        int lLayoutSize = linearLayout.getChildCount();

        for (int i = 0; i < lLayoutSize; i++) {
            if (!(linearLayout.getChildAt(i) instanceof ViewGroup)) {
                continue;
            }
            tempLinearLayout = (ViewGroup) linearLayout.getChildAt(i);
            int tListSize = tempLinearLayout.getChildCount();

            for (int j = 0; j < tListSize; j++) {
                View child = tempLinearLayout.getChildAt(j);
                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    String keyboardValue = getKeyboardValue(keyboardList, dyCBox);
                    // A null value means the list ran out, which ends the whole pass.
                    if (null == keyboardValue) {
                        return;
                    }

                    textView.setText(keyboardValue);

                } else if (child instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) child;
                    if (viewGroup.getChildCount() > 0) {
                        child = viewGroup.getChildAt(0);
                        if (child instanceof TextView) {
                            TextView textView = (TextView) child;
                            String keyboardValue = getKeyboardValue(keyboardList, dyCBox);
                            if (null == keyboardValue) {
                                return;
                            }

                            textView.setText(keyboardValue);
                        }
                    }
                }
            }
        }

    }

    private String getRandom(ArrayList<String> keyboardList) {

        int size = keyboardList.size();
        if (size <= 0) {
            return null;
        }

        // Draws without replacement: nextInt(size) lies in 0 to size-1, and the chosen entry is
        // removed. For example, ["1","2","3"] with nextInt(3) = 1 returns "2" and leaves ["1","3"]
        // for the next key.
        Random random = new SecureRandom();
        int index = random.nextInt(size);
        if (index >= size) {
            index = size - 1;
        }

        String keyboardValue = keyboardList.get(index);
        keyboardList.remove(index);
        return keyboardValue;
    }

    private String getKeyboardValue(ArrayList<String> keyboardList, boolean dyCBox) {
        String keyboardValue = null;
        if (dyCBox) {
            keyboardValue = getRandom(keyboardList);
        } else {
            // Takes and removes the head, so keys get labels in their captured order.
            keyboardValue = keyboardList.get(0);
            keyboardList.remove(0);
        }
        return keyboardValue;
    }

    @SuppressWarnings("unchecked")
    private void dynamicSwitchKeyboard(boolean dyCBox) {
        // Only the layout for the current keyboardType is relabelled; type 0 and unknown types
        // change nothing. Each case clones its template because dynamicSetKeyboard removes entries
        // from the list it receives.
        switch (keyboardType) {
            case 1: {
                ArrayList<String> numberList = (ArrayList<String>) numberValue.clone();
                dynamicSetKeyboard(keyboard_number_layout, numberList, dyCBox);
                break;
            }

            case 2: {
                ArrayList<String> letterList = (ArrayList<String>) letterValue.clone();
                dynamicSetKeyboard(keyboard_letter_layout, letterList, dyCBox);
                break;
            }

            case 3: {
                ArrayList<String> letterUpperList = (ArrayList<String>) letterUpperValue.clone();
                dynamicSetKeyboard(keyboard_letter_upper_layout, letterUpperList, dyCBox);
                break;
            }

            case 4: {
                ArrayList<String> symbolList = (ArrayList<String>) symbolValue.clone();
                dynamicSetKeyboard(keyboard_symbol_layout, symbolList, dyCBox);
                break;
            }

            case 5: {
                ArrayList<String> numberOnlyList = (ArrayList<String>) numberValue.clone();
                dynamicSetKeyboard(keyboard_only_number_layout, numberOnlyList, dyCBox);
                break;
            }

            case 6: {
                ArrayList<String> numberAndDotList = (ArrayList<String>) numberAndDotValue.clone();
                dynamicSetKeyboard(keyboard_number_and_dot_layout, numberAndDotList, dyCBox);
                break;
            }
        }
    }

    @Override
    public void setDynamicKeyboard(boolean dyKeyboard) {
        // Setting the current value again returns early. A change is applied at once to the
        // visible layout when initialized; otherwise it is applied by setVisibility in initView.
        if (dynamicKeyboard == dyKeyboard) {
            return;
        }

        dynamicKeyboard = dyKeyboard;
        if (initCompleted) {
            dynamicSwitchKeyboard(dynamicKeyboard);
        }
    }

    private String getSrcContent() {
        if (null == keyboardContentView) {
            return "";
        }

        // Without a cryption, the field's own text is the plaintext.
        String content = keyboardContentView.getText().toString();
        if (cryption == null) {
            return content;
        }

        // With a cryption the field shows only dots, so srcContent holds the plaintext. If it is
        // empty while the field shows something, the field is cleared so that display and
        // plaintext agree.
        if (TextUtils.isEmpty(srcContent)) {
            if (!TextUtils.isEmpty(content)) {
                keyboardContentView.setText("");
            }
            return "";
        }

        return srcContent;
    }

    private void setSrcContent(String src) {
        srcContent = src;
        // The cache is updated under currentKey before the field is touched, so it holds the text
        // even when no field is set.
        srcCache.put(currentKey, src);

        if (null == keyboardContentView) {
            return;
        }

        // With a cryption, one dot is shown per character, for example "1234" shows as four dots.
        // Empty text, or no cryption, is shown as it is.
        if (cryption == null || TextUtils.isEmpty(src)) {
            keyboardContentView.setText(src);
        } else {
            String content = "";
            for (int i = 0; i < src.length(); ++i) {
                content += CRYPT_STR;
            }
            keyboardContentView.setText(content);
        }
    }

    private void updateViewContent(final String add) {

        // A null add deletes one character before the insertion point; any other value is inserted
        // there. Posting keeps every field edit on mainHandler's thread, including edits from the
        // delete loop.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {

                String old = getSrcContent();
                if (old == null) {
                    return;
                }
                IKeyboardCryption crypt = cryption;

                // The max length is checked only when adding, and only when it is non-zero.
                // Displayed length equals plaintext length in both display modes.
                if ((0 != keyboardContentView.getMaxLength()) && add != null) {
                    if (keyboardContentView.getText().length() >= keyboardContentView.getMaxLength()) {
                        return;
                    }
                }

                boolean editClass = false;
                if (keyboardContentView instanceof EditText) {
                    editClass = true;
                }

                // The insertion point is the end of the text, unless the field is an EditText with
                // no cryption, in which case its cursor is used. A cursor outside 0 to
                // old.length() aborts the edit.
                int index = old.length();
                if (editClass && null == crypt) {
                    index = keyboardContentView.getSelectionStart();
                }

                if (index > old.length()) {
                    return;
                }

                if (index < 0) {
                    return;
                }
                // Example: old "abc", index 1, add "x" gives prePart "ax", remain "bc", result
                // "axbc" and index 2. Deleting at index 1 instead gives "bc" and index 0, and
                // deleting at index 0 does nothing.
                String remain = old.substring(index);
                String prePart = (index > 0 ? old.substring(0, index) : "");
                if (add == null) // del
                {
                    if (prePart.length() > 0) {
                        prePart = prePart.substring(0, prePart.length() - 1);
                        index--;
                    } else {
                        return;
                    }
                } else {
                    prePart += add;
                    index += add.length();
                }

                old = prePart + remain;

                if (null != keyboardContentView) {
                    setSrcContent(old);
                    if (editClass) {
                        int maxIndex = keyboardContentView.getText().toString().length();

                        // 密文显示时光标始终置于末尾
                        if (null != crypt) {
                            // With a cryption the cursor always goes to the end; otherwise it goes
                            // to the new index, clamped to the displayed length.
                            index = maxIndex;
                        }

                        if (index > maxIndex) {
                            index = maxIndex;
                        }

                        ((EditText) keyboardContentView).setSelection(index);
                    }
                }

            }
        });
    }

    @Override
    public View getParentView() {
        return parentView;
    }

    @Override
    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    @Override
    public void setNeedDismiss(boolean needDismiss) {
        this.needDismiss = needDismiss;
    }

    @Override
    public boolean isKeyboardVisible() {
        // Reports isShowing() rather than the isShow field, so it reflects the popup's own shown
        // state.
        return this.isShowing();
    }

}
