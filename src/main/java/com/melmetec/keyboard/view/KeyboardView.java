/*
 * Provides a custom on-screen keyboard that holds six key layouts (dialpad, number, lowercase,
 * uppercase, symbol and number-only) and shows one at a time according to keyboardType 0 to 5. Key
 * presses edit the registered H5KeyboardEditText that viewMap holds under currentViewId.
 * setParentWindow must be called first: it wraps the window's Window.Callback and wires click,
 * long-click and touch listeners onto every key. From then on, each touch-down anywhere in the
 * window decides whether the keyboard shows or hides and which registered field becomes current,
 * and the back key hides it. Key labels captured at inflation form pools that are redrawn, in
 * order or shuffled, whenever a field's Config is applied.
 */
package com.melmetec.keyboard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.keyboard.H5MelmetecKeyboard;
import com.melmetec.keyboard.cryption.IKeyboardCryption;
import com.melmetec.keyboard.filter.MelmetecKeyboardFilter;
import com.melmetec.keyboardui.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * This FrameLayout is itself the panel that gets shown and hidden (getKeyboardView returns this),
 * and the inflated layout supplies all key layouts as its children.
 */
public class KeyboardView extends FrameLayout {

    //键盘布局
    private RelativeLayout dialpad_layout; // 拨号键盘布局
    private RelativeLayout keyboard_number_layout; // 数字键盘布局
    private RelativeLayout keyboard_letter_layout; // 小写字母键盘布局
    private RelativeLayout keyboard_letter_upper_layout; // 大写字母键盘布局
    private RelativeLayout keyboard_symbol_layout; //符号键盘布局
    private RelativeLayout keyboard_only_number_layout; //仅数字键盘布局
    private LinearLayout dialpadTextviewLayout; // 输入的字符布局
    private RelativeLayout dialpadDialLayout; // 发起拨号布局
    private TextView dialpadTextview; // 输入的字符
    private RelativeLayout keyboard_name_and_hidebutton; // 键盘上方的名称和图标以及隐藏键盘按钮（所有支持输入的键盘都适用）
    private TextView keyboard_name; // 键盘名称
    private ImageView keyboard_iv; // 键盘图标
    private RelativeLayout Keyboard_hide; // 隐藏键盘按钮（主要提供给字母键盘，符号键盘等隐藏使用）
    private RelativeLayout keyboard_dialpad_show; // 拨号键盘显示键盘按钮，和Keyboard_hide作用一样，主要是给为了方便区分拨号键盘布局里的显示/隐藏键盘
    private RelativeLayout keyboard_dialpad_hide; // 拨号键盘隐藏键盘，和Keyboard_hide作用一样，主要是给为了方便区分拨号键盘布局里的显示/隐藏键盘
    private RelativeLayout dialpad_num0;
    /**
     * Created by the no-argument Handler constructor in initValue, so it posts to the looper of
     * the thread that constructed the view; it drives the repeating long-press delete.
     */
    private Handler mainHandler;
    private ImageView sysbolSwitch; // 符号键盘确认，取消按钮图标
    private ImageView upSysbolSwitch; // 大写字母键盘中符号键盘确认，取消按钮图标

    /**
     * Keys are each view's String tag. setListener also registers this keyboard under its id
     * string, so touches on the keyboard count as inside a registered view.
     */
    private HashMap<String, View> viewMap; // 本控件所管理的全部View列表
    private IKeyboardCryption cryption;
    private String srcContent;
    /**
     * Key into viewMap naming the field that receives input. It is changed by setCurrentViewId,
     * and by isShouldHideInput when a touch lands on another registered field.
     */
    private String currentViewId; // 当前支持键盘输入的View 的id
    /**
     * Set when switchKeyboard applies a field's Config, or by setCurrentConfig; the symbol-switch
     * key reads it to choose between hiding and switching.
     */
    private H5MelmetecKeyboard.Config currentConfig;
    protected Window parentWindow;
    protected KeyboardWindowCallBack callBack;
    private MelmetecKeyboardFilter filter;
    private Activity activity;
    /**
     * Mask character, repeated once per source character when the target field has a cryption.
     */
    private static final String CRYPT_STR = "\u2022";
    /**
     * Shared by the number layout (type 1) and the number-only layout (type 5). findView fills it
     * from the number layout; the later call for the number-only layout finds it non-empty and
     * returns.
     */
    private ArrayList<String> numberValue; // 数字键盘动态数据
    private ArrayList<String> letterValue; // 小写字母文字动态数据
    private ArrayList<String> letterUpperValue; // 大写字幕文字动态数据
    private ArrayList<String> symbolValue; // 符号键盘动态数据
    /**
     * Values map as in setVisibilityType: 0 dialpad, 1 number, 2 lowercase, 3 uppercase, 4
     * symbols, 5 number-only. Starts at 2.
     */
    private int keyboardType = 2;
    /**
     * When true and the dialpad (type 0) is active, hiding only collapses the dialpad and shows
     * keyboard_dialpad_show instead of hiding the whole view.
     */
    private boolean showKeyboardButtonStatus = false; // 拨号键盘是否显示发起拨号布局
    /**
     * Set by a long press on any delete key. It is cleared on finger lift or by the following
     * click, and the repeat runnable stops at the first tick that sees it false.
     */
    private boolean isDeleteLongClick = false;
    /**
     * Marks that a touch moved focus to another registered field, so showKeyboard must reapply
     * that field's Config even if the panel is already visible.
     */
    private boolean needSwitchKeyboard = false;
    /**
     * Milliseconds between repeated deletions, so a held delete key removes about 20 characters
     * per second.
     */
    private static final int DELETE_LONG_CLICK_INTERVAL = 50;

    public KeyboardView(Context context) {
        super(context);
        init();
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initValue must run before findView, because findView fills the label lists that initValue
     * creates; inflating with this as root attaches the layout directly to this view.
     */
    private void init() {
        initValue();
        LayoutInflater.from(getContext()).inflate(R.layout.tchat_keyboard, this);
        findView(this);
    }

    /**
     * Starts at -1 so the first processNavigationBar call applies a margin even when the bar
     * height is 0.
     */
    private int prevHeight = -1;
    /**
     * Ensures the layout listener on the navigation bar is registered only once, however many
     * times processNavigationBar runs.
     */
    private boolean navigationListenerAdded = false;

    // 根据导航栏高度调整键盘底部边距，并监听导航栏布局变化
    private void processNavigationBar() {
        // Needs parentWindow, so it works only after setParentWindow; showKeyboard calls it each
        // time the panel goes from hidden to visible.
        View decor = parentWindow.getDecorView();
        View navigationView;
        try {
            // A window without a navigation bar background view, or a lookup that throws, leaves
            // the margin untouched.
            navigationView = decor.findViewById(android.R.id.navigationBarBackground);
            if(navigationView == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        int height = navigationView.getHeight();
        // A hidden navigation bar counts as height 0, so an earlier bottom margin is removed.
        if(navigationView.getVisibility()!=View.VISIBLE) {
            height = 0;
        }
        // Returning on an unchanged height also ends the cycle in which requestLayout fires a
        // global layout that calls back here.
        if(prevHeight == height) {
            return;
        }
        prevHeight = height;
        // The cast requires the parent container to supply FrameLayout.LayoutParams; the bottom
        // margin lifts the keyboard above the navigation bar, e.g. a 126-pixel bar gives a
        // 126-pixel margin.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
        params.setMargins(0,0,0,height);
        requestLayout();
        // Listening on the navigation bar keeps the margin in step when the bar is later shown,
        // hidden or resized.
        if(!navigationListenerAdded) {
            ViewTreeObserver observer = navigationView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    processNavigationBar();
                }
            });
            navigationListenerAdded = true;
        }
    }

    private void initValue() {
        numberValue = new ArrayList<>();
        letterValue = new ArrayList<>();
        letterUpperValue = new ArrayList<>();
        symbolValue = new ArrayList<>();
        // Initial capacity 4; the map grows as addListener registers more fields.
        viewMap = new HashMap<>(4);
        // The no-argument Handler constructor needs a looper on the current thread, so the view
        // must be constructed on a looper thread such as the UI thread.
        mainHandler = new Handler();
        filter = new MelmetecKeyboardFilter();
    }

    /**
     * Caches child views and captures the inflated key labels into the value pools. Every id
     * looked up here must exist in the inflated layout, or later calls on the null field fail.
     */
    private void findView(View contentView) {
        dialpadTextviewLayout = (LinearLayout) contentView.findViewById(R.id.dialpad_textview_layout);
        dialpadDialLayout = (RelativeLayout) contentView.findViewById(R.id.dialpad_dial_layout);
        dialpadTextview = (TextView) contentView.findViewById(R.id.dialpad_textview);
        dialpad_layout = (RelativeLayout) contentView.findViewById(R.id.dialpad_layout);
        dialpad_num0 = (RelativeLayout) contentView.findViewById(R.id.dialpad_num0);
        // When the dial-button row is enabled, the zero key is stretched to the full height of its
        // parent.
        if(showKeyboardButtonStatus) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialpad_num0.getLayoutParams();
            params.height = LayoutParams.MATCH_PARENT;
            dialpad_num0.setLayoutParams(params);
        }
        keyboard_name_and_hidebutton = (RelativeLayout) contentView.findViewById(R.id.keyboard_name_and_hidebutton);
        keyboard_name = (TextView) contentView.findViewById(R.id.keyboard_name);
        keyboard_iv = (ImageView) contentView.findViewById(R.id.keyboard_iv);
        Keyboard_hide = (RelativeLayout) contentView.findViewById(R.id.keyboard_hide);
        keyboard_dialpad_show = (RelativeLayout) contentView.findViewById(R.id.keyboard_dialpad_show);
        keyboard_dialpad_hide = (RelativeLayout) contentView.findViewById(R.id.keyboard_dialpad_hide);

        // 初始化数字键盘
        keyboard_number_layout = (RelativeLayout) contentView.findViewById(R.id.keyboard_number_layout);
        // Captures labels in row-then-key order. dynamicSetKeyboard walks the same order, so
        // ordered mode puts each label back on its original key.
        initDynamicKeyboard(keyboard_number_layout,numberValue);
        // 初始化字母键盘
        keyboard_letter_layout = (RelativeLayout) contentView.findViewById(R.id.keyboard_letter_layout);
        initDynamicKeyboard(keyboard_letter_layout,letterValue);

        // 初始化大写字母键盘
        keyboard_letter_upper_layout = (RelativeLayout) contentView.findViewById(R.id.keyboard_letter_upper_layout);
        initDynamicKeyboard(keyboard_letter_upper_layout,letterUpperValue);

        // 初始化符号键盘
        keyboard_symbol_layout = (RelativeLayout) contentView.findViewById(R.id.keyboard_symbol_layout);
        initDynamicKeyboard(keyboard_symbol_layout,symbolValue);

        // 初始化仅数字键盘
        keyboard_only_number_layout = (RelativeLayout) contentView.findViewById(R.id.keyboard_only_number_layout);
        // numberValue is already filled at this point, so this call returns at once and the
        // number-only keys later draw from the number layout's labels.
        initDynamicKeyboard(keyboard_only_number_layout,numberValue);

        sysbolSwitch = (ImageView) contentView.findViewById(R.id.sysbolSwitch);
        upSysbolSwitch = (ImageView) contentView.findViewById(R.id.upSysbolSwitch);
    }

    /**
     * 切换符号键盘按钮为确认心意或切换符号键盘样式
     *
     * @param isConfirmation
     */
    private void switchStatus(boolean isConfirmation) {
        // Either image may be absent from the layout; in that case the icons are left unchanged.
        if (sysbolSwitch != null && upSysbolSwitch != null) {
            if (isConfirmation) {// 确认心意
                sysbolSwitch.setImageDrawable(getResources().getDrawable(R.drawable.symbol_ok));
                upSysbolSwitch.setImageDrawable(getResources().getDrawable(R.drawable.symbol_ok));
            } else {// 切换符号键盘
                sysbolSwitch.setImageDrawable(getResources().getDrawable(R.drawable.symbol_switch));
                upSysbolSwitch.setImageDrawable(getResources().getDrawable(R.drawable.symbol_switch));
            }
        }
    }

    /**
     * Hides every layout, including the entered-digits row, then shows the one matching the type;
     * any other value, such as -1, leaves all of them hidden.
     */
    private void setVisibilityType(int keyboardType) {
        dialpadTextviewLayout.setVisibility(View.GONE);
        dialpad_layout.setVisibility(View.GONE);
        keyboard_number_layout.setVisibility(View.GONE);
        keyboard_letter_layout.setVisibility(View.GONE);
        keyboard_letter_upper_layout.setVisibility(View.GONE);
        keyboard_symbol_layout.setVisibility(View.GONE);
        keyboard_only_number_layout.setVisibility(View.GONE);
        if (keyboardType == 0) {
            dialpad_layout.setVisibility(View.VISIBLE);
        } else if (keyboardType == 1) {
            keyboard_number_layout.setVisibility(View.VISIBLE);
        } else if (keyboardType == 2) {
            keyboard_letter_layout.setVisibility(View.VISIBLE);
        } else if (keyboardType == 3) {
            keyboard_letter_upper_layout.setVisibility(View.VISIBLE);
        } else if (keyboardType == 4) {
            keyboard_symbol_layout.setVisibility(View.VISIBLE);
        } else if (keyboardType == 5) {
            keyboard_only_number_layout.setVisibility(View.VISIBLE);
        }
    }

    protected void initWindowCallback() {
        // Keeps the window's existing callback, so events the wrapper does not intercept still
        // reach it; this must run before parentWindow.setCallback below.
        callBack = new KeyboardWindowCallBack(parentWindow.getCallback());
    }

    private void setListener() {
        initWindowCallback();
        // The tag is the id as text so addListener can key this view in viewMap; a view without an
        // id gets the tag "-1".
        setTag(String.valueOf(getId()));
        // Registered with a null config. switchKeyboard acts only on H5KeyboardEditText, so this
        // entry never drives a switch but does keep touches on the keyboard from hiding it.
        addListener(KeyboardView.this,null);

        // From here on every key and touch event of the window passes through callBack first.
        parentWindow.setCallback(callBack);
        // One instance of each listener serves all layouts, because each of them branches on the
        // id of the view it receives.
        KeyboardListener keyboardListener = new KeyboardListener();
        KeyboardLongListener keyboardLongListener = new KeyboardLongListener();
        KeyboardTouchListener keyboardTouchListener = new KeyboardTouchListener();

        dialpadTextviewLayout.setOnClickListener(keyboardListener);
        dialpadDialLayout.setOnClickListener(keyboardListener);
        keyboard_name_and_hidebutton.setOnClickListener(keyboardListener);
        Keyboard_hide.setOnClickListener(keyboardListener);
        keyboard_dialpad_show.setOnClickListener(keyboardListener);
        keyboard_dialpad_hide.setOnClickListener(keyboardListener);
        setKeyboardListener(dialpad_layout, keyboardListener, keyboardLongListener,keyboardTouchListener);
        setKeyboardListener(keyboard_number_layout, keyboardListener, keyboardLongListener,keyboardTouchListener);
        setKeyboardListener(keyboard_letter_layout, keyboardListener, keyboardLongListener,keyboardTouchListener);
        setKeyboardListener(keyboard_letter_upper_layout, keyboardListener, keyboardLongListener,keyboardTouchListener);
        setKeyboardListener(keyboard_symbol_layout, keyboardListener, keyboardLongListener,keyboardTouchListener);
        setKeyboardListener(keyboard_only_number_layout, keyboardListener, keyboardLongListener,keyboardTouchListener);
    }

    /**
     * 给键盘添加OnTouchListener
     *
     * @param layout
     * @param listener
     */
    private void setKeyboardListener(RelativeLayout layout, KeyboardListener listener,KeyboardLongListener keyboardLongListener,KeyboardTouchListener keyboardTouchListener) {
        layout.setOnClickListener(listener);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)layout.getChildAt(i);
                for (int j = 0; j < viewGroup.getChildCount(); j++) {
                    viewGroup.getChildAt(j).setOnClickListener(listener);
                    viewGroup.getChildAt(j).setOnLongClickListener(keyboardLongListener);
                    viewGroup.getChildAt(j).setOnTouchListener(keyboardTouchListener);
                }
            }
        }
    }

    /**
     * Forces the given type but still applies the current field's title, icon and key options,
     * without replacing currentConfig.
     */
    private void switchKeyboard(int keyboardType) {
        switchKeyboard(keyboardType,false);
    }

    /**
     * Takes the type from the current field's Config and stores that Config as currentConfig.
     */
    private void switchKeyboard() {
        switchKeyboard(-1,true);
    }

    /**
     * 切换键盘（根据config的配置切换成对应的键盘）
     *
     * @param keyboardType
     */
    private void switchKeyboard(int keyboardType,boolean useConfig) {
        View view;
        if(viewMap!=null) {
            view = viewMap.get(currentViewId);
        } else {
            view = KeyboardView.this;
        }
        if (view instanceof H5KeyboardEditText) {
            // addListener must have stored a non-null Config under tag_config for this field,
            // since every branch below reads it.
            H5MelmetecKeyboard.Config config = (H5MelmetecKeyboard.Config)view.getTag(R.id.tag_config);
            if(useConfig) {
                keyboardType = config.getKeyboardType();
                currentConfig = config;
            }
            // 设置符号键盘的确认按钮
            switchStatus(config.isDisplayConfirmation());
            // 设置键盘上方的名称
            if (!TextUtils.isEmpty(config.getKeyboardName())) {
                keyboard_name.setText(config.getKeyboardName());
            }
            // 设置键盘上方的小图标
            if (config.getKeyboardDrawableId() != -1) {
                keyboard_iv.setImageResource(config.getKeyboardDrawableId());
            }
            // 是否显示inputNumber输入框上方的图标
            if (config.isShowKeyboardIcon()) {
                keyboard_iv.setVisibility(View.VISIBLE);
            } else {
                keyboard_iv.setVisibility(View.GONE);
            }
            // 是否显示键盘上方的title
            if (config.isShowKeyboardTitleBar()) {
                keyboard_name_and_hidebutton.setVisibility(View.VISIBLE);
            } else {
                keyboard_name_and_hidebutton.setVisibility(View.GONE);
            }
            // 设置键盘动态数据
            if (keyboardType != 0) {
                dynamicSwitchKeyboard(config.isDynamic(), keyboardType,config.isDisableKeyPressStatus());
            }

            // Updated before the visibility change so getKeyboardContentView and the show/hide
            // logic see the new type.
            this.keyboardType = keyboardType;
            setVisibilityType(keyboardType);
        }
    }

    /**
     * A self-reposting runnable: each tick deletes one character before the cursor and schedules
     * the next tick after DELETE_LONG_CLICK_INTERVAL, as long as isDeleteLongClick stays true.
     */
    private void processLongClickDelete() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isDeleteLongClick) {
                    updateViewContent(null);
                    processLongClickDelete();
                }
            }
        }, DELETE_LONG_CLICK_INTERVAL);
    }

    /**
     * Descends through first children until it reaches a non-group view or an empty group. It
     * returns text only if that view is a TextView, so a key whose first child is an ImageView
     * yields null and inserts nothing.
     */
    private String getTextValue(View clickView) {
        if(clickView==null) {
            return null;
        }
        View view = clickView;
        while(true) {
            if(view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)view;
                if (viewGroup.getChildCount() > 0) {
                    view = viewGroup.getChildAt(0);
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        if(view!=null && view instanceof  TextView) {
            TextView tv = (TextView)view;
            return tv.getText().toString();
        }
        return null;
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, which requires the
     * CALL_PHONE permission. It does nothing without an Activity, and clears the content view
     * after starting the call.
     */
    private void dialSystemCall(String participants) {
        if(activity == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.CALL");
        Uri data = Uri.parse("tel:" + participants);
        intent.setData(data);
        activity.startActivity(intent);
        TextView textView = getKeyboardContentView();
        if (textView != null) {
            textView.setText("");
        }
    }

    /**
     * Type 0 returns the dialpad's own TextView; any other type returns the current registered
     * field, or null if that field is not an H5KeyboardEditText.
     */
    private TextView getKeyboardContentView() {
        if(keyboardType != 0) {
            View view = viewMap.get(currentViewId);
            if (view instanceof H5KeyboardEditText) {
                return (H5KeyboardEditText) view;
            }
        } else {
            return dialpadTextview;
        }
        return null;
    }

    public void showInputText() {
        dialpadTextviewLayout.setVisibility(View.VISIBLE);
    }

    public void hideInputText() {
        dialpadTextviewLayout.setVisibility(View.GONE);
    }

    public void setDisplayShowKeyboardButton(boolean showKeyboardButtonStatus) {
        this.showKeyboardButtonStatus = showKeyboardButtonStatus;
    }

    /**
     * If the panel is hidden, it reapplies the current field's Config, shows the panel and adjusts
     * the bottom margin. If it is already visible, it reapplies only when a touch has moved focus
     * to another field. In collapsed dialpad mode it restores the dialpad, and restores the digits
     * row only when digits were entered.
     */
    public void showKeyboard() {
        View keyboardView = getKeyboardView();
        if(keyboardView!=null && keyboardView.getVisibility()==View.GONE) {
            switchKeyboard();
            needSwitchKeyboard = false;
            keyboardView.setVisibility(View.VISIBLE);
            processNavigationBar();
        } else {
            if(needSwitchKeyboard) {
                switchKeyboard();
                needSwitchKeyboard = false;
            }
        }
        if(keyboardType == 0 && showKeyboardButtonStatus
                && dialpad_layout != null
                && dialpad_layout.getVisibility() == View.GONE) {
            keyboard_dialpad_show.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(dialpadTextview.getText().toString())) {
                dialpadTextviewLayout.setVisibility(View.VISIBLE);
            }
            dialpad_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With the dialpad and show-button mode, only the dialpad and the digits row collapse and the
     * show button appears; otherwise the whole panel goes GONE.
     */
    public void hideKeyboard() {
        if(keyboardType == 0 && showKeyboardButtonStatus) {
            if (dialpad_layout != null && dialpad_layout.getVisibility() == View.VISIBLE) {
                dialpadTextviewLayout.setVisibility(View.GONE);
                dialpad_layout.setVisibility(View.GONE);
                keyboard_dialpad_show.setVisibility(View.VISIBLE);
            }
        } else {
            View keyboardView = getKeyboardView();
            if (keyboardView != null && keyboardView.getVisibility() == View.VISIBLE) {
                keyboardView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A collapsed dialpad counts as not visible, so the back key then passes through to the
     * original window callback.
     */
    protected boolean isKeyboardVisible() {
        View keyboardView = getKeyboardView();
        if (keyboardView != null && keyboardView.getVisibility() == View.VISIBLE) {
            if(keyboardType == 0 && showKeyboardButtonStatus) {
                if(dialpad_layout!= null && dialpad_layout.getVisibility()==View.VISIBLE) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the field's unmasked source text, or null when the target is the dialpad TextView or
     * there is no current field; that null makes updateViewContent return early.
     */
    private String getViewContent() {
        TextView view = getKeyboardContentView();
        if (view instanceof H5KeyboardEditText) {
            return ((H5KeyboardEditText) view).getSrcContent();
        } else {
            return null;
        }
    }

    /**
     * A null content deletes the character before the cursor; otherwise content is inserted at the
     * cursor. Example: source "abcd" with the cursor at 2 and content "X" becomes "abXcd" with the
     * cursor at 3, while a delete at cursor 2 gives "acd" with the cursor at 1.
     */
    private void updateViewContent(String content) {
        String text = getViewContent();
        if(text==null) {
            return;
        }
        TextView view = getKeyboardContentView();
        // The input filter can reject the change, in which case the text and the cursor stay as
        // they are.
        if(MelmetecKeyboardFilter.needFilterString(view,content)) {
            return;
        }
        boolean isEdit = view instanceof EditText;
        // A view that is not an EditText has no cursor, so edits apply at the end of the text.
        int selectStart = text.length();
        if(isEdit) {
            selectStart = view.getSelectionStart();
        }

        // Drops the edit when the displayed cursor lies outside the source text, for example a
        // cursor at 6 with a source of length 4.
        if(selectStart > text.length() || selectStart < 0) {// 越界检测
            return;
        }

        String rightValue = text.substring(selectStart);

        String leftValue = "";
        if(selectStart > 0) {
            leftValue = text.substring(0,selectStart);
        }

        if(content == null) {
            // 删除字符
            if(leftValue.length()<=0) {
                return;
            }
            leftValue = leftValue.substring(0,leftValue.length()-1);
        } else {
            // 添加字符
            leftValue += content;
        }

        text = leftValue + rightValue;

        if(view!=null) {
            if (isEdit) {
                // The field shows mask characters or plain text, as decided in setSrcContent.
                setSrcContent(view, text);
                // The cursor lands just after the edit: displayed length 5 for "abXcd" minus right
                // part "cd" gives 3. The source is rebuilt from that many left characters plus the
                // right part, so if the view holds fewer characters than were set, the stored
                // source is cut to match.
                int selectionStart = view.getText().toString().length() - rightValue.length();
                String contentTmp = leftValue.substring(0, selectionStart) + rightValue;
                ((H5KeyboardEditText) view).setSrcContent(contentTmp);
                ((EditText) view).setSelection(selectionStart);
            } else {
                view.setText(text);
            }
        }
    }

    /**
     * 初始化动态键盘
     *
     * @param layout
     * @param keyboardValue
     */
    private void initDynamicKeyboard(RelativeLayout layout,ArrayList<String> keyboardValue) {
        if(!keyboardValue.isEmpty()) {
            return;
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)layout.getChildAt(i);
                for (int j = 0; j < viewGroup.getChildCount(); j++) {
                    View view = viewGroup.getChildAt(j);
                    if (view instanceof TextView) {
                        keyboardValue.add(((TextView)view).getText().toString());
                    } else if(view instanceof ViewGroup){
                        ViewGroup keyGroup = (ViewGroup)view;
                        if(keyGroup.getChildCount()>0 && keyGroup.getChildAt(0) instanceof TextView) {
                            keyboardValue.add(((TextView)(keyGroup.getChildAt(0))).getText().toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * 动态化设置键盘
     *
     * @param layout
     * @param keyboardValue
     * @param isDynamic
     * @param isDisableKeyPressStatus
     * @param keyType
     */
    private void dynamicSetKeyboard(RelativeLayout layout, ArrayList<String> keyboardValue, boolean isDynamic, boolean isDisableKeyPressStatus, int keyType) {
        if (keyboardValue == null || keyboardValue.isEmpty()) {
            return;
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)layout.getChildAt(i);
                for (int j = 0; j < viewGroup.getChildCount(); j++) {
                    View view = viewGroup.getChildAt(j);
                    if (view instanceof TextView) {
                        // Each call removes the label it returns from the copy, so no label
                        // appears on two keys in one pass.
                        String keyboardVlue = getKeyboardValue(keyboardValue,isDynamic);
                        if (keyboardVlue == null) {
                            return;
                        }
                        ((TextView) view).setText(keyboardVlue);
                        // A key that is itself a TextView gets the background directly; for group
                        // keys the inner TextView gets it.
                        view.setBackground(getBackDrawable(isDisableKeyPressStatus,keyType));
                    } else if(view instanceof ViewGroup){
                        ViewGroup keyGroup = (ViewGroup)view;
                        if(keyGroup.getChildCount()>0 && keyGroup.getChildAt(0) instanceof TextView) {
                            TextView textView = (TextView)keyGroup.getChildAt(0);
                            String keyboardValue1 = getKeyboardValue(keyboardValue,isDynamic);
                            if (keyboardValue1 == null) {
                                return;
                            }
                            textView.setText(keyboardValue1);
                            textView.setBackground(getBackDrawable(isDisableKeyPressStatus,keyType));
                        }
                    }
                }
            }
        }
    }

    /**
     * Types 1 and 5 use the space-style drawables and all other types use the letter-style ones;
     * the disable flag selects the _nor variants.
     */
    private Drawable getBackDrawable(boolean isDisableKeyPressStatus, int keyType) {
        if (isDisableKeyPressStatus) {
            if (keyType == 1 || keyType == 5) {
                return getResources().getDrawable(R.drawable.bg_space_nor);
            } else {
                return getResources().getDrawable(R.drawable.bg_letter_nor);
            }
        } else {
            if (keyType == 1 || keyType == 5) {
                return getResources().getDrawable(R.drawable.bg_space);
            } else {
                return getResources().getDrawable(R.drawable.bg_letter);
            }
        }
    }

    /**
     * 从arrayList中随机获取一个值，并将其从数据源中移除
     *
     * @param arrayList
     * @return
     */
    private String getRandom(ArrayList<String> arrayList) {
        int length = arrayList.size();
        if (length <= 0) {
            return null;
        }
        Random random = new SecureRandom();
        int termIndex = random.nextInt(length);
        if (termIndex >= length) {
            termIndex = length - 1;
        }
        String value = arrayList.get(termIndex);
        arrayList.remove(termIndex);
        return value;
    }

    /**
     * Ordered mode takes from the front and so preserves the capture order; in that branch the
     * list must hold at least one item.
     */
    private String getKeyboardValue(ArrayList<String> valueList,boolean isDynamic) {
        if (isDynamic) {
            return getRandom(valueList);
        } else {
            String value = valueList.get(0);
            valueList.remove(0);
            return value;
        }
    }

    /**
     * 动态化切换键盘
     *
     * @param keyboardType
     */
    private void dynamicSwitchKeyboard(boolean isDynamic, int keyboardType, boolean isDisableKeyPressStatus) {
        switch (keyboardType) {
            case 1:
                ArrayList<String> numberValue = (ArrayList<String>) this.numberValue.clone();
                dynamicSetKeyboard(keyboard_number_layout, numberValue, isDynamic, isDisableKeyPressStatus, 1);
                break;
            case 2:
                ArrayList<String> letterValue = (ArrayList<String>) this.letterValue.clone();
                dynamicSetKeyboard(keyboard_letter_layout, letterValue, isDynamic, isDisableKeyPressStatus, 2);
                break;
            case 3:
                ArrayList<String> letterUpperValue = (ArrayList<String>) this.letterUpperValue.clone();
                dynamicSetKeyboard(keyboard_letter_upper_layout, letterUpperValue, isDynamic, isDisableKeyPressStatus, 3);
                break;
            case 4:
                ArrayList<String> symbolValue = (ArrayList<String>) this.symbolValue.clone();
                dynamicSetKeyboard(keyboard_symbol_layout, symbolValue, isDynamic, isDisableKeyPressStatus, 4);
                break;
            case 5:
                ArrayList<String> numberValue1 = (ArrayList<String>) this.numberValue.clone();
                dynamicSetKeyboard(keyboard_only_number_layout, numberValue1, isDynamic, isDisableKeyPressStatus, 5);
                break;
            default:
                break;
        }
    }

    /**
     * 判断键盘的位置
     *
     * @param event
     * @return
     */
    private boolean isShouldHideInput(MotionEvent event) {
        Iterator<String> iterator = viewMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            int[] inputLocation = {0, 0};
            View view = viewMap.get(key);
            if (view.getVisibility() == View.VISIBLE && view.isEnabled()) {
                // Window coordinates are compared with event.getX and getY, which suits events
                // that arrive through the window callback.
                view.getLocationInWindow(inputLocation);
                int left = inputLocation[0];
                int top = inputLocation[1];
                int bottom = top + view.getHeight();
                int right = left + view.getWidth();
                if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                    if (currentViewId != key && view instanceof H5KeyboardEditText) {
                        this.needSwitchKeyboard = true;
                        this.currentViewId = key;
                    }
                    return false;
                }
            }
        }

        return true;
    }

    private IKeyboardCryption getCryption() {
        return cryption;
    }

    private void setSrcContent(String content) {
        this.srcContent = content;
    }

    /**
     * Masks only for an H5KeyboardEditText with a cryption and non-empty content, showing one
     * CRYPT_STR per character, so "abc" shows three marks. Empty content and other views get the
     * plain text.
     */
    private void setSrcContent(TextView view, String content) {
        if(view instanceof  H5KeyboardEditText) {
            H5KeyboardEditText editText = (H5KeyboardEditText)view;
            if (editText.getCryption() != null && !TextUtils.isEmpty(content)) {
                String str = "";
                for(int i=0;i<content.length();i++) {
                    str += CRYPT_STR;
                }
                view.setText(str);
            } else {
                view.setText(content);
            }
        } else {
            view.setText(content);
        }
    }


    public void setMinInputLength(int value) {
        this.filter.setMinLength(value);
    }

    public void setMaxInputLength(int value) {
        this.filter.setMaxLength(value);
    }

    /**
     * A null pattern is ignored and the previous pattern stays in force.
     */
    public void setInputRegex(String value) {
        if(value == null) {
            return;
        }
        this.filter.setPattern(value);
    }

    public void setCurrentViewId(String currentViewId) {
        this.currentViewId = currentViewId;
    }

    public String getCurrentViewId() {
        return currentViewId;
    }

    public void setCurrentConfig(H5MelmetecKeyboard.Config currentConfig) {
        this.currentConfig = currentConfig;
    }

    public H5MelmetecKeyboard.Config getCurrentConfig() {
        return currentConfig;
    }

    /**
     * Registers a view under its tag, which must be a String, with the given Config stored under
     * tag_config. A tag that is already registered is skipped, so the first registration and its
     * Config win.
     */
    public void addListener(View view,Object tag) {
        if (viewMap.get(view.getTag()) == null) {
            view.setTag(R.id.tag_config,tag);
            viewMap.put((String)view.getTag(), view);
        }
    }

    /**
     * Entry point that must run before the keyboard responds to touches or the back key. It keeps
     * the Activity only when the window's context is one, and calling it again wraps the callback
     * once more.
     */
    public void setParentWindow(Window window) {
        this.parentWindow = window;
        if (window.getContext() instanceof Activity) {
            this.activity = (Activity) window.getContext();
        }
        setListener();
    }

    private View getKeyboardView() {
        return KeyboardView.this;
    }

    /**
     * Dispatches on the clicked view's id. Branches that set value end in an insertion, the others
     * act directly; row and container ids fall into the do-nothing branch so taps between keys
     * insert nothing.
     */
    private class KeyboardListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            String value = null;
            int id = v.getId();
            if (id == R.id.dialpad_layout || id == R.id.keyboard_number_layout || id == R.id.keyboard_letter_layout
                    || id == R.id.keyboard_letter_upper_layout || id == R.id.keyboard_symbol_layout
                    || id == R.id.keyboard_name_and_hidebutton || id == R.id.dialpad_textview_layout
                    || id == R.id.keyboard_only_number_layout) {
                ; //  Do nothing
            } else if (id == R.id.dialpad_dial_layout) {
                String content = getViewContent();
                if (!TextUtils.isEmpty(content)) {
                    dialSystemCall(content);
                }
            } else if (id == R.id.dialpad_delete || id == R.id.keyboard_letter_delete
                    || id == R.id.keyboard_letter_upper_delete || id == R.id.keyboard_symbol_delete
                    || id == R.id.keyboard_number_delete || id==R.id.keyboard_only_number_delete) {
                // 删除键
                if(isDeleteLongClick) {
                    isDeleteLongClick = false;
                } else {
                    updateViewContent(null);
                }
            } else if (id == R.id.keyboard_letter_space || id == R.id.keyboard_letter_upper_space) {
                // 空格键
                value = " ";
            } else if (id == R.id.keyboard_hide || id == R.id.keyboard_dialpad_hide) {
                // 键盘隐藏，收起
                hideKeyboard();
            } else if (id == R.id.keyboard_dialpad_show) {
                showKeyboard();
            } else if( id == R.id.keyboard_number_letter_switch || id == R.id.keyboard_letter_lower_switch
                    || id == R.id.keyboard_symbol_letter_switch) {
                // 切换到小写字母键盘
                switchKeyboard(2);
            } else if (id == R.id.keyboard_letter_upper_switch) {
                // 小写字母键盘<----------大写字母键盘切换
                switchKeyboard(3);
            } else if(id == R.id.keyboard_letter_number_switch || id == R.id.keyboard_letter_upper_number_switch
                    || id == R.id.keyboard_symbol_number_switch){
                // 字母键盘<----------数字键盘切换
                switchKeyboard(1);
            } else if (id == R.id.keyboard_letter_symbol_switch||id == R.id.keyboard_letter_upper_symbol_switch) {
                //大写字母/小写字母<------------->符号键盘切换，如果image是确认的时候，表示此方法用来关闭键盘
                if(currentConfig.isDisplayConfirmation()) {
                    hideKeyboard();
                } else {
                    switchKeyboard(4);
                }
            } else {
                // 获取textView的文本内容
                value = getTextValue(v);
            }

            if (value != null) {
                updateViewContent(value);
            }
        }
    }

    /**
     * A long press on any delete key removes one character at once and then starts the timed
     * repeat; returning false leaves the event unconsumed.
     */
    private class KeyboardLongListener implements OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();
            if(id == R.id.dialpad_delete || id  == R.id.keyboard_letter_delete
                    || id == R.id.keyboard_letter_upper_delete || id == R.id.keyboard_symbol_delete
                    || id == R.id.keyboard_number_delete || id == R.id.keyboard_only_number_delete) {
                isDeleteLongClick = true;
                updateViewContent(null);
                processLongClickDelete();
            }
            return false;
        }
    }

    /**
     * A finger lift on a delete key stops the repeat; returning false lets the normal click and
     * long-click handling still run.
     */
    private class KeyboardTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (id == R.id.dialpad_delete || id  == R.id.keyboard_letter_delete
                    || id == R.id.keyboard_letter_upper_delete || id == R.id.keyboard_symbol_delete
                    || id == R.id.keyboard_number_delete || id == R.id.keyboard_only_number_delete)) {
                isDeleteLongClick = false;
            }
            return false;
        }
    }

    /**
     * Wraps the window's original callback, intercepting back-key presses and touch-downs and
     * forwarding most other events. Some callbacks below do nothing or return a fixed value
     * instead of forwarding.
     */
    protected class KeyboardWindowCallBack implements Window.Callback {
        protected Window.Callback originalCallback;

        public KeyboardWindowCallBack(Window.Callback originalCallback) {
            this.originalCallback = originalCallback;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Only the ACTION_DOWN of the back key is consumed when the keyboard is visible; its
            // ACTION_UP and every other key still reach the original callback.
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                if(isKeyboardVisible()) {
                    hideKeyboard();
                    return true;
                }
            }
            return originalCallback.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent event) {
            return originalCallback.dispatchKeyShortcutEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only touch-down decides showing or hiding; every event is still forwarded, so the
            // touched view also handles it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isShouldHideInput(event)) {
                    hideKeyboard();
                } else {
                    showKeyboard();
                }
            }
            return originalCallback.dispatchTouchEvent(event);
        }

        @Override
        public boolean dispatchTrackballEvent(MotionEvent event) {
            return originalCallback.dispatchTrackballEvent(event);
        }

        @Override
        public boolean dispatchGenericMotionEvent(MotionEvent ev) {
            return originalCallback.dispatchGenericMotionEvent(ev);
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
            return originalCallback.dispatchPopulateAccessibilityEvent(event);
        }

        @Override
        public View onCreatePanelView(int featureId) {
            return originalCallback.onCreatePanelView(featureId);
        }

        @Override
        public boolean onCreatePanelMenu(int featureId, Menu menu) {
            return originalCallback.onCreatePanelMenu(featureId, menu);
        }

        @Override
        public boolean onPreparePanel(int featureId, View v, Menu menu) {
            return originalCallback.onPreparePanel(featureId, v, menu);
        }

        @Override
        public boolean onMenuOpened(int featureId, Menu menu) {
            return originalCallback.onMenuOpened(featureId, menu);
        }

        @Override
        public boolean onMenuItemSelected(int featureId, MenuItem item) {
            return originalCallback.onMenuItemSelected(featureId, item);
        }

        /**
         * Attribute changes are not forwarded to the original callback.
         */
        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {

        }

        @Override
        public void onContentChanged() {

        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            originalCallback.onWindowFocusChanged(hasFocus);
        }

        @Override
        public void onAttachedToWindow() {

        }

        @Override
        public void onDetachedFromWindow() {

        }

        @Override
        public void onPanelClosed(int featureId, Menu menu) {

        }

        @Override
        public boolean onSearchRequested() {
            return originalCallback.onSearchRequested();
        }

        @Override
        public boolean onSearchRequested(SearchEvent searchEvent) {
            // Returns false without consulting the original callback.
            return false;
        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
            return originalCallback.onWindowStartingActionMode(callback);
        }

        @Override
        public void onActionModeStarted(ActionMode mode) {

        }

        @Override
        public void onActionModeFinished(ActionMode mode) {

        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
            // Returning null lets the system handle the action mode itself instead of the original
            // callback.
            return null;
        }
    }
}
