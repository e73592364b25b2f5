/*
 * Provides an on-screen keyboard fragment with a phone dialpad, a number pad, lower and upper
 * letter pads and a symbol pad, and writes key presses into a target TextView or EditText. One
 * click listener routes each tap by view id: it switches pads, shows or hides the keyboard, dials,
 * deletes, or inserts the label of the tapped cell. A long press on a delete key starts a repeat
 * loop on a shared background thread. Every text edit is posted to the main thread through
 * updateViewContent. Setters such as setKeyboardType and setDisplayShowKeyboardButton must run
 * before onCreateView to shape the first layout.
 */
package com.melmetec.keyboard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melmetec.keyboard.filter.KeyboardFilter;
import com.melmetec.keyboardui.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

/**
 * Holds the view references looked up in findView, the current pad type, and the flags that the
 * click listener and the delete repeat loop share.
 */
public class KeyboardFragment extends Fragment {

    /**
     * Sleep in milliseconds between two steps of the long-press delete loop.
     */
    private static final int DELETE_LONG_CLICK_INTERVAL = 50;
    private RelativeLayout dialpad_layout = null;
    private RelativeLayout keyboard_number_layout = null;
    private TextView dialpadTextview = null;
    private RelativeLayout dialpadDialLayout = null;
    private LinearLayout dialpadTextviewLayout = null;
    /**
     * Outer view that showKeyboard, hideKeyboard and isKeyboardVisible toggle; it is set only
     * through setKeyboardView, so while it is null those calls leave the whole keyboard's
     * visibility alone.
     */
    private View keyboardView = null;
    private RelativeLayout dialpad_num0 = null;


    private RelativeLayout keyboard_letter_layout = null;
    private RelativeLayout keyboard_letter_upper_layout = null;
    private RelativeLayout keyboard_symbol_layout = null;
    private RelativeLayout keyboard_dialpad_show = null;
    private RelativeLayout keyboard_dialpad_hide = null;

    //键盘类型: 0 dialpad，1 number，2 letter，3 upper，4 symbol
    private int keyboardType = -1;
    /**
     * Target whose text is edited; it defaults to the dialpad's own TextView, and findView keeps a
     * caller-set target when the view is recreated.
     */
    private TextView keyboardContentView = null;
    /**
     * Becomes true once onCreateView has looked up the views; switchKeyboard, showKeyboard and
     * setDynamicKeyboard touch views only after that.
     */
    private boolean initCompleted = false;
    private RelativeLayout keyboard_name_and_hidebutton = null;
    private TextView keyboard_name = null;
    private RelativeLayout Keyboard_hide = null;
    private FragmentManager fragmentManager = null;
    /**
     * When true, each refresh of a pad shuffles its labels; when false, labels are written back in
     * the order they were captured.
     */
    private boolean dynamicKeyboard = false;
    private boolean showKeyboardName = false;
    /**
     * When true and the type is dialpad, the dialpad collapses to a show button instead of the
     * whole keyboard view being hidden, and the zero key stretches to full height.
     */
    private boolean showKeyboardButtonStatus = false;
    private String keyboardName = null;

    private DialListener dialListener;
    private ContactListener contactListener;

    public DialListener getDialListener() {
        return dialListener;
    }

    public ContactListener getContactListener() {
        return contactListener;
    }

    public void setDialListener(DialListener dialListener) {
        this.dialListener = dialListener;
    }

    public void setContactListener(ContactListener contactListener) {
        this.contactListener = contactListener;
    }

    /**
     * Static, so the first constructed instance starts the thread and every later instance posts
     * to the same looper.
     */
    private static HandlerThread handlerThread = null;

    /**
     * True while the delete repeat loop should keep going; both listeners and the loop write it,
     * each under syncLock.
     */
    private boolean isDeleteLongClick = false;

    /**
     * Records that the repeat loop removed at least one character, so the click that fires on
     * release is swallowed instead of deleting one more.
     */
    private boolean isDeleted = false;

    private final Object syncLock = new Object();

    /**
     * Bound to the looper of the thread that runs the constructor, normally the main thread;
     * updateViewContent posts every edit here.
     */
    private Handler mainHandler;

    /**
     * Runs the delete repeat loop away from the UI thread, so its sleeps do not block drawing.
     */
    private Handler threadHandler;

    /**
     * Creates the shared thread and the static label lists only if they are missing, so later
     * instances reuse the labels the first one captured.
     */
    public KeyboardFragment() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("KeyboardDeleteLongClick");
            handlerThread.start();
        }
        if (numberValue == null) {
            numberValue = new ArrayList<String>();
        }
        if (letterValue == null) {
            letterValue = new ArrayList<String>();
        }
        if (letterUpperValue == null) {
            letterUpperValue = new ArrayList<String>();
        }
        if (symbolValue == null) {
            symbolValue = new ArrayList<String>();
        }
        mainHandler = new Handler();
        threadHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Attached to every key cell, but only the five delete ids react; any other id falls straight
     * through to return false.
     */
    private class KeyboardLongListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            int id = view.getId();
            if (id == R.id.dialpad_delete //商务拨号键盘按钮清除
                    || id == R.id.keyboard_letter_delete
                    || id == R.id.keyboard_letter_upper_delete
                    || id == R.id.keyboard_symbol_delete
                    || id == R.id.keyboard_number_delete) { //号码键盘
                // The flag is set before posting so that the loop sees it on its first check.
                synchronized (syncLock) {
                    isDeleteLongClick = true;
                }
                threadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Repeats one backspace every DELETE_LONG_CLICK_INTERVAL ms (about 20 per
                        // second) until a click on the same delete key clears isDeleteLongClick
                        // or the key loses its pressed state.
                        // The flag is read under syncLock so the release seen in onClick and this
                        // loop never race; the loop runs on the shared HandlerThread, and each
                        // step only posts the edit to the main thread through updateViewContent.
                        while (true) {
                            synchronized (syncLock) {
                                // 松开后停止长按删除
                                if (isDeleteLongClick && view.isPressed()) {
                                    isDeleted = true;
                                    updateViewContent(null);
                                } else {
                                    // A key that lost its pressed state gets no click, so the
                                    // flags are cleared here for the next tap.
                                    if (!view.isPressed()) {
                                        isDeleteLongClick = false;
                                        isDeleted = false;
                                    }
                                    break;
                                }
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
            // Returning false lets the view also deliver the click on release; that click, or the
            // key losing its pressed state, stops the repeat loop above.
            return false;
        }

    }

    /**
     * Routes a tap by view id; branches that produce text set insertValue, and only a non-null
     * value reaches updateViewContent at the end.
     */
    private class KeyboardListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();

            String insertValue = null;
            // Read before branching so that the dial key can use the current text.
            String inputTextContent = getViewContent();
            // Taps on pad backgrounds, the name bar and the dialpad text row are absorbed here, so
            // they never reach the fallback that reads a cell's label.
            if (id == R.id.dialpad_layout
                    || id == R.id.keyboard_number_layout
                    || id == R.id.keyboard_letter_layout
                    || id == R.id.keyboard_letter_upper_layout
                    || id == R.id.keyboard_symbol_layout
                    || id == R.id.keyboard_name_and_hidebutton
                    || id == R.id.dialpad_textview_layout) { //商务拨号键盘布局
                return;
            }
            if (id == R.id.dialpad_dial_layout) {
                if (!TextUtils.isEmpty(inputTextContent)) {
                    // Dialing needs a non-empty number and a listener that grants permission; with
                    // no DialListener set, the dial key does nothing.
                    if (dialListener != null && dialListener.hasPhonePermission(inputTextContent)) {
                        dialSystemCall(inputTextContent);
                    }
                }
            } else if (id == R.id.dialpad_delete //商务拨号键盘按钮清除
                    || id == R.id.keyboard_letter_delete
                    || id == R.id.keyboard_letter_upper_delete
                    || id == R.id.keyboard_symbol_delete
                    || id == R.id.keyboard_number_delete) { //号码键盘
                // The release click that follows a long press lands here after the loop has
                // deleted characters; isDeleted lets that click stop the loop without deleting one
                // extra character, while a plain tap deletes exactly one.
                synchronized (syncLock) {
                    isDeleteLongClick = false;
                    if (isDeleted) {
                        isDeleted = false;
                        return;
                    }
                    updateViewContent(null);
                    return;
                }
            } else if (id == R.id.keyboard_letter_space //键盘空格
                    || id == R.id.keyboard_letter_upper_space) {
                insertValue = " ";
            } else if (id == R.id.keyboard_hide
                    || id == R.id.keyboard_dialpad_hide) {
                hideKeyboard();
            } else if (id == R.id.keyboard_dialpad_show) {
                if (contactListener != null) {
                    contactListener.hasContactPermission();
                }
                showKeyboard();
            } else if (id == R.id.keyboard_number_letter_switch //数字
                    || id == R.id.keyboard_letter_lower_switch //小写
                    || id == R.id.keyboard_symbol_letter_switch) { //特殊符号
                // Pad numbers follow the type codes listed at keyboardType: 1 number, 2 lower
                // letters, 3 upper letters, 4 symbol.
                switchKeyboard(2);
            } else if (id == R.id.keyboard_letter_upper_switch) { //大写
                switchKeyboard(3);
            } else if (id == R.id.keyboard_letter_number_switch //小写 数字
                    || id == R.id.keyboard_letter_upper_number_switch //大写数字
                    || id == R.id.keyboard_symbol_number_switch) { // key symbol to number
                switchKeyboard(1);
            } else if (id == R.id.keyboard_letter_symbol_switch // key symbol
                    || id == R.id.keyboard_letter_upper_symbol_switch) { // key symbol
                switchKeyboard(4);
            } else { //数字键盘 键盘布局 TextView >text
                // Any other view is treated as a key cell, and its label becomes the inserted
                // text; a cell without a TextView yields null and inserts nothing.
                insertValue = getTextValue(view);
            }

            if (insertValue != null) {
                updateViewContent(insertValue);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the root's layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.tchat_keyboard, null);
        // findView must run before setListener, because setListener attaches listeners to the
        // views findView looks up.
        findView(view);
        setListener();
        initCompleted = true;
        return view;
    }

    private void findView(View view) {
        dialpadTextviewLayout = (LinearLayout) view.findViewById(R.id.dialpad_textview_layout);
        dialpadDialLayout = (RelativeLayout) view.findViewById(R.id.dialpad_dial_layout);
        // The old dialpad TextView is kept so that a target which only pointed at it moves to the
        // new one, while a target set by the caller stays.
        TextView oldDialpadTextview = dialpadTextview;
        dialpadTextview = (TextView) view.findViewById(R.id.dialpad_textview);
        if (keyboardContentView == null || keyboardContentView == oldDialpadTextview) {
            keyboardContentView = dialpadTextview;
        }
        dialpad_layout = (RelativeLayout) view.findViewById(R.id.dialpad_layout);
        dialpad_num0 = (RelativeLayout) view.findViewById(R.id.dialpad_num0);
        // In show-button mode the zero key's height becomes MATCH_PARENT; this is read only here,
        // so a later change does not resize it.
        if (showKeyboardButtonStatus) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialpad_num0.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            dialpad_num0.setLayoutParams(layoutParams);
        }
        keyboard_name_and_hidebutton = (RelativeLayout) view.findViewById(R.id.keyboard_name_and_hidebutton);
        keyboard_name = (TextView) view.findViewById(R.id.keyboard_name);
        Keyboard_hide = (RelativeLayout) view.findViewById(R.id.keyboard_hide);
        //显示键盘
        keyboard_dialpad_show = (RelativeLayout) view.findViewById(R.id.keyboard_dialpad_show);
        keyboard_dialpad_hide = (RelativeLayout) view.findViewById(R.id.keyboard_dialpad_hide);
        keyboard_number_layout = (RelativeLayout) view.findViewById(R.id.keyboard_number_layout);
        // Each pad's labels are captured only while its static list is empty, so the first
        // inflation fixes the label set for all instances.
        initDynamicKeyboard(keyboard_number_layout, numberValue);
        keyboard_letter_layout = (RelativeLayout) view.findViewById(R.id.keyboard_letter_layout);
        initDynamicKeyboard(keyboard_letter_layout, letterValue);
        keyboard_letter_upper_layout = (RelativeLayout) view.findViewById(R.id.keyboard_letter_upper_layout);
        initDynamicKeyboard(keyboard_letter_upper_layout, letterUpperValue);
        keyboard_symbol_layout = (RelativeLayout) view.findViewById(R.id.keyboard_symbol_layout);
        initDynamicKeyboard(keyboard_symbol_layout, symbolValue);
        setVisibility();
    }

    /**
     * Shows the pad that matches keyboardType and never hides anything, so switchKeyboard hides
     * all pads first. With keyboardType still at -1, no pad becomes visible, yet the name bar
     * still does, because the else branch sets showKeyboardName.
     */
    private void setVisibility() {
        if (keyboardName != null) {
            keyboard_name.setText(keyboardName);
        }
        if (keyboardType == 0) {
            dialpad_layout.setVisibility(View.VISIBLE);
        } else {
            dynamicSwitchKeyboard(dynamicKeyboard);
            // Every non-dialpad type forces the name bar on, which overrides an earlier
            // hideKeyboardName.
            showKeyboardName = true;
            if (keyboardType == 1) {
                keyboard_number_layout.setVisibility(View.VISIBLE);
            } else if (keyboardType == 2) {
                keyboard_letter_layout.setVisibility(View.VISIBLE);
            } else if (keyboardType == 3) {
                keyboard_letter_upper_layout.setVisibility(View.VISIBLE);
            } else if (keyboardType == 4) {
                keyboard_symbol_layout.setVisibility(View.VISIBLE);
            }
        }
        if (showKeyboardName) {
            keyboard_name_and_hidebutton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same two listener instances serve all pads, since both decide by view id alone.
     */
    private void setListener() {
        KeyboardListener keyboardListener = new KeyboardListener();
        KeyboardLongListener keyboardLongListener= new KeyboardLongListener();
        dialpadTextviewLayout.setOnClickListener(keyboardListener);
        dialpadDialLayout.setOnClickListener(keyboardListener);
        keyboard_name_and_hidebutton.setOnClickListener(keyboardListener);
        Keyboard_hide.setOnClickListener(keyboardListener);
        keyboard_dialpad_show.setOnClickListener(keyboardListener);
        keyboard_dialpad_hide.setOnClickListener(keyboardListener);
        setKeyboardListener(dialpad_layout, keyboardListener, keyboardLongListener);
        setKeyboardListener(keyboard_number_layout, keyboardListener, keyboardLongListener);
        setKeyboardListener(keyboard_letter_layout, keyboardListener, keyboardLongListener);
        setKeyboardListener(keyboard_letter_upper_layout, keyboardListener, keyboardLongListener);
        setKeyboardListener(keyboard_symbol_layout, keyboardListener, keyboardLongListener);
    }

    /**
     * Reaches only two levels: the pad itself and the direct children of each row group. A view
     * that sits directly in the pad and is not a group gets no listener.
     */
    private void setKeyboardListener(RelativeLayout relativeLayout, KeyboardListener keyboardListener, KeyboardLongListener keyboardLongListener) {
        relativeLayout.setOnClickListener(keyboardListener);
        int childNum = relativeLayout.getChildCount();
        for (int i = 0; i < childNum; i++) {
            View child = relativeLayout.getChildAt(i);
            if (child instanceof ViewGroup) {
                int itemNum = ((ViewGroup) child).getChildCount();
                for (int j = 0; j < itemNum; j++) {
                    ((ViewGroup) child).getChildAt(j).setOnClickListener(keyboardListener);
                    ((ViewGroup) child).getChildAt(j).setOnLongClickListener(keyboardLongListener);
                }
            }
        }
    }

    /**
     * Only records the type. Before onCreateView this picks the first pad. Afterwards nothing
     * changes on screen, and a following switchKeyboard with the same type returns early, so
     * setKeyboardType(2) and then switchKeyboard(2) shows nothing new.
     */
    public void setKeyboardType(int type) {
        keyboardType = type;
    }

    /**
     * 添加已经创建的键盘切换显示
     *
     * @param type 切换键盘类型
     */
    public void switchKeyboard(int type) {
        // An equal type returns early, so selecting the current pad again neither redraws nor
        // reshuffles it.
        if (keyboardType == type) {
            return;
        }
        keyboardType = type;
        // Before the view exists only the type is stored, and findView applies it later.
        if (!initCompleted) {
            return;
        }
        // Everything is hidden, including the dialpad text row, and setVisibility then reveals
        // only the new pad.
        dialpadTextviewLayout.setVisibility(View.GONE);
        dialpad_layout.setVisibility(View.GONE);
        keyboard_name_and_hidebutton.setVisibility(View.GONE);
        keyboard_number_layout.setVisibility(View.GONE);
        keyboard_letter_layout.setVisibility(View.GONE);
        keyboard_letter_upper_layout.setVisibility(View.GONE);
        keyboard_symbol_layout.setVisibility(View.GONE);
        setVisibility();
    }

    /**
     * Follows the first child at each level down to a leaf, so a cell built as group, group,
     * TextView yields that TextView's text; a leaf that is not a TextView yields null.
     */
    private String getTextValue(View view) {
        if (view == null)
            return null;
        View valueView = view;
        while (true) {
            if (valueView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) valueView;
                if (viewGroup.getChildCount() > 0) {
                    valueView = viewGroup.getChildAt(0);
                    continue;
                }
            }
            break;
        }
        if (valueView != null && valueView instanceof TextView) {
            return ((TextView) valueView).getText().toString();
        }
        return null;
    }

    /**
     * ACTION_CALL places the call directly and needs the CALL_PHONE permission; inside this class
     * it is reached only after DialListener grants permission. The target text is cleared once the
     * activity has been started.
     */
    public void dialSystemCall(String dialNumber) {
        Intent dialIntent = new Intent(Intent.ACTION_CALL);
        dialIntent.setData(Uri.parse("tel:" + dialNumber));
        getActivity().startActivity(dialIntent);
        if (keyboardContentView != null) {
            keyboardContentView.setText("");
        }
    }

    /**
     * Null is ignored, so the current target is kept.
     */
    public void setKeyboardContentView(TextView tv) {
        if (tv != null) {
            keyboardContentView = tv;
        }
    }

    public TextView getKeyboardContentView() {
        return keyboardContentView;
    }

    /**
     * Requires onCreateView to have run, since the text row reference is null before it.
     */
    public void showInputText() {
        dialpadTextviewLayout.setVisibility(View.VISIBLE);
    }

    public void hideInputText() {
        dialpadTextviewLayout.setVisibility(View.GONE);
    }

    /**
     * The flag is kept so that a later setVisibility honors it; the view is updated only if it
     * already exists.
     */
    public  void showKeyboardName() {
        showKeyboardName = true;
        if (keyboard_name_and_hidebutton != null) {
            keyboard_name_and_hidebutton.setVisibility(View.VISIBLE);
        }
    }

    public  void hideKeyboardName() {
        showKeyboardName = false;
        if (keyboard_name_and_hidebutton != null) {
            keyboard_name_and_hidebutton.setVisibility(View.GONE);
        }
    }

    /**
     * Read only in findView, showKeyboard, hideKeyboard and isKeyboardVisible.
     */
    public void setDisplayShowKeyboardButton(boolean show) {
        showKeyboardButtonStatus = show;
    }

    /**
     * Stored for setVisibility and applied at once if the name view already exists.
     */
    public void setKeyboardName(String name) {
        keyboardName = name;
        if (keyboard_name != null) {
            keyboard_name.setText(name);
        }
    }

    public void setFragmentManager(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Takes two independent steps. First it reveals a gone outer view, refreshing the current
     * pad's labels if the views exist. Then, in dialpad show-button mode, it replaces the show
     * button with the dialpad and reveals the text row only if the row already holds digits.
     */
    public void showKeyboard() {
        View keyboard = getKeyboardView();
        if (keyboard != null && keyboard.getVisibility() == View.GONE) {
            if (initCompleted) {
                dynamicSwitchKeyboard(dynamicKeyboard);
            }
            keyboard.setVisibility(View.VISIBLE);
        }
        if (keyboardType == 0 && showKeyboardButtonStatus && dialpad_layout != null && dialpad_layout.getVisibility() == View.GONE) {
            keyboard_dialpad_show.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(dialpadTextview.getText().toString())) {
                dialpadTextviewLayout.setVisibility(View.VISIBLE);
            }
            dialpad_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In dialpad show-button mode only the dialpad collapses to its show button and the outer view
     * stays; in every other case the outer view is hidden.
     */
    public void hideKeyboard() {
        if (keyboardType == 0 && showKeyboardButtonStatus) {
            if (dialpad_layout != null && dialpad_layout.getVisibility() == View.VISIBLE) {
                dialpadTextviewLayout.setVisibility(View.GONE);
                dialpad_layout.setVisibility(View.GONE);
                keyboard_dialpad_show.setVisibility(View.VISIBLE);
            }
            return;
        }
        View keyboard = getKeyboardView();
        if (keyboard != null && keyboard.getVisibility() == View.VISIBLE) {
            keyboard.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors hideKeyboard: in dialpad show-button mode, a visible outer view with a collapsed
     * dialpad counts as hidden.
     */
    public boolean isKeyboardVisible() {
        View keyboard = getKeyboardView();
        if (keyboard == null || keyboard.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (keyboardType == 0 && showKeyboardButtonStatus) {
            return dialpad_layout != null && dialpad_layout.getVisibility() == View.VISIBLE;
        }
        return true;
    }

    /**
     * Returns null when there is no target, which makes updateViewContent skip the edit.
     */
    private String getViewContent() {
        if (keyboardContentView != null) {
            return keyboardContentView.getText().toString();
        }
        return null;
    }

    /**
     * 更新控件内容
     *
     * @param addString 新增的字符串，如果为null表示退格删除
     */
    private void updateViewContent(String addString) {
        // The edit runs on the main thread even when called from the repeat loop. It reads the
        // text and cursor when it runs, not when it is posted, so quick taps apply in order
        // against current state.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String content = getViewContent();
                if (content == null) {
                    return;
                }
                // KeyboardFilter is consulted for deletions too, with a null string.
                if (KeyboardFilter.needFilterString(keyboardContentView, addString)) {
                    return;
                }
                int index;
                boolean isEditText = keyboardContentView instanceof EditText;
                // A plain TextView has no cursor, so edits go at the end; an EditText uses its
                // selection start, and its selection end is ignored.
                int selstart = content.length();
                if (isEditText) {
                    selstart = keyboardContentView.getSelectionStart();
                }
                if (selstart > content.length() || selstart < 0) {
                    //索引非法，直接返回不做处理（如果从ime接收到的文本和界面文本不一致，导致错位索引）
                    return;
                }
                // For example, content "12345" with the cursor at 2 splits into "12" and "345". A
                // deletion gives "1345" with the cursor at 1, and inserting "9" gives "129345"
                // with the cursor at 3.
                String reserve = content.substring(selstart);
                String reserveBefore = "";
                if (selstart > 0) {
                    reserveBefore = content.substring(0, selstart);
                }
                index = selstart;
                if (addString == null) {
                    // Backspace with the cursor at the start does nothing.
                    if (reserveBefore.length() <= 0) {
                        return;
                    }
                    reserveBefore = reserveBefore.substring(0, reserveBefore.length() - 1);
                    index--;
                } else {
                    reserveBefore += addString;
                    index += addString.length();
                }
                content = reserveBefore + reserve;
                if (keyboardContentView != null) {
                    keyboardContentView.setText(content);
                    if (isEditText) {
                        // The cursor is clamped to the length read back after setText, because
                        // setSelection past the end of the text throws.
                        int keyboardContentViewLen = keyboardContentView.getText().toString().length();
                        if (index > keyboardContentViewLen) {
                            index = keyboardContentViewLen;
                        }
                        ((EditText) keyboardContentView).setSelection(index);
                    }
                }
            }
        });
    }

    public View getKeyboardView() {
        return keyboardView;
    }

    /**
     * Must be set for showKeyboard and hideKeyboard to toggle the whole keyboard.
     */
    public void setKeyboardView(View keyboard) {
        this.keyboardView = keyboard;
    }

    /**
     * Captured key labels for each pad, shared by all instances; they serve as master copies and
     * are cloned before each refresh, because filling a pad consumes its list.
     */
    private static ArrayList<String> numberValue = null;
    private static ArrayList<String> letterValue = null;
    private static ArrayList<String> letterUpperValue = null;
    private static ArrayList<String> symbolValue = null;

    /**
     * 初始化动态键盘值
     *
     * @param view 数字键盘、大小写字母键盘view
     */
    private void initDynamicKeyboard(RelativeLayout view, ArrayList<String> initContent) {
        // A non-empty list means an earlier inflation already captured the labels, so they are
        // kept.
        if (!initContent.isEmpty()) {
            return;
        }
        // Walks the same two levels as dynamicSetKeyboard, reading a direct TextView or the first
        // child of a cell group, so capture order matches fill order.
        int childNum = view.getChildCount();
        for (int i = 0; i < childNum; i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewGroup) {
                int itemNum = ((ViewGroup) child).getChildCount();
                for (int j = 0; j < itemNum; j++) {
                    View item = ((ViewGroup) child).getChildAt(j);
                    if (item instanceof TextView) {
                        initContent.add(((TextView) item).getText().toString());
                        continue;
                    }
                    if (item instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) item;
                        if (viewGroup.getChildCount() > 0) {
                            View textViewLayout = viewGroup.getChildAt(0);
                            if (textViewLayout instanceof TextView) {
                                initContent.add(((TextView) textViewLayout).getText().toString());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 动态设置数字、大小写字母键盘值
     *
     * @param view     数字键盘、大小写字母键盘view
     * @param keySet   键值集合
     * @param isRandom 是否打乱数字键盘值
     */
    private void dynamicSetKeyboard(RelativeLayout view, ArrayList<String> keySet, boolean isRandom) {
        // Fills cells in the order initDynamicKeyboard read them, taking one label per cell and
        // removing it from keySet, so callers pass a copy. With labels 1 to 9 and 0 and isRandom
        // false, the pad is rewritten unchanged; with isRandom true, the same ten labels land in a
        // random permutation.
        if (keySet == null || keySet.isEmpty())
            return;
        int childNum = view.getChildCount();
        for (int i = 0; i < childNum; i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewGroup) {
                int itemNum = ((ViewGroup) child).getChildCount();
                for (int j = 0; j < itemNum; j++) {
                    View item = ((ViewGroup) child).getChildAt(j);
                    if (item instanceof TextView) {
                        String key = getKeyboardValue(keySet, isRandom);
                        if (key == null) {
                            return;
                        }
                        ((TextView) item).setText(key);
                        continue;
                    }
                    if (item instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) item;
                        if (viewGroup.getChildCount() > 0) {
                            View textViewLayout = viewGroup.getChildAt(0);
                            if (textViewLayout instanceof TextView) {
                                String key = getKeyboardValue(keySet, isRandom);
                                if (key == null) {
                                    return;
                                }
                                ((TextView) textViewLayout).setText(key);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks an index with SecureRandom and removes that entry, so repeated calls draw without
     * replacement until the list is empty and then return null.
     */
    private String getRandom(ArrayList<String> arrayList) {
        int size = arrayList.size();
        if (size <= 0) {
            return null;
        }
        Random rand = new SecureRandom();
        int index = rand.nextInt(size);
        if (index >= size) {
            index = size - 1;
        }
        String string = arrayList.get(index);
        arrayList.remove(index);
        return string;
    }

    /**
     * In order mode it takes the head of the list; in random mode it draws a random remaining
     * entry. Either way the entry leaves the list.
     */
    private String getKeyboardValue(ArrayList<String> keySet, boolean isRandom) {
        String key;
        if (isRandom) {
            key = getRandom(keySet);
        } else {
            key = keySet.get(0);
            keySet.remove(0);
        }
        return key;
    }

    /**
     * 根据类型刷新键盘值
     *
     * @param random 是否打乱键盘值
     */
    private void dynamicSwitchKeyboard(boolean random) {
        // Acts only on types 1 to 4; the dialpad and an unset type of -1 fall through unchanged.
        // Each case clones the static list so that the master labels survive the consuming fill.
        switch (keyboardType) {
            case 1:
                ArrayList<String> numberValueCopy = (ArrayList<String>) numberValue.clone();
                dynamicSetKeyboard(keyboard_number_layout, numberValueCopy, random);
                break;
            case 2:
                ArrayList<String> letterValueCopy = (ArrayList<String>) letterValue.clone();
                dynamicSetKeyboard(keyboard_letter_layout, letterValueCopy, random);
                break;
            case 3:
                ArrayList<String> letterUpperValueCopy = (ArrayList<String>) letterUpperValue.clone();
                dynamicSetKeyboard(keyboard_letter_upper_layout, letterUpperValueCopy, random);
                break;
            case 4:
                ArrayList<String> symbolValueCopy = (ArrayList<String>) symbolValue.clone();
                dynamicSetKeyboard(keyboard_symbol_layout, symbolValueCopy, random);
                break;
        }
    }

    /**
     * Toggles FLAG_SECURE on the host window, which keeps its content out of screenshots and
     * non-secure displays. Checking the current flags first skips a window update that would
     * change nothing, and a fragment without an activity or window returns at once.
     */
    private void setWindowSecure(boolean secure) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        int flags = window.getAttributes().flags;
        if (secure) {
            if ((flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                return;
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            if ((flags & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                return;
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 展示的键盘内容是否动态变化
     *
     * @param enable 是否动态, true 动态
     */
    public void setDynamicKeyboard(boolean enable) {
        // An equal value returns early; otherwise the current pad is refilled at once if the views
        // exist, so turning it off restores the captured order.
        if (dynamicKeyboard == enable) {
            return;
        }
        dynamicKeyboard = enable;
        if (initCompleted) {
            dynamicSwitchKeyboard(dynamicKeyboard);
        }
    }

    /**
     * Asked when the dialpad show button is tapped, before the keyboard is shown.
     */
    public interface ContactListener {
        boolean hasContactPermission();
    }

    /**
     * Asked with the typed number before dialing; false stops the call.
     */
    public interface DialListener {
        boolean hasPhonePermission(String number);
    }
}
