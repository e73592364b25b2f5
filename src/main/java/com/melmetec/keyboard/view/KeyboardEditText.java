/*
 * An EditText that takes input from an in-window keyboard, not the system soft keyboard; the key
 * layouts are inflated once into the host window's decor view and shared by every field in that
 * window. initEditText must run first: the first field inflates the keyboard, wires the keys and
 * wraps the window callback, and later fields find the existing layout and only register
 * themselves in that first instance's viewMap. The wrapping callback reacts to each touch-down and
 * Back press, choosing which registered field receives keys, or hiding the keyboard. Key clicks
 * edit that field's plaintext, which is kept in srcContent and shown as CRYPT_STR characters when
 * a cryption is configured.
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

import com.melmetec.keyboard.MelmetecKeyboard;
import com.melmetec.keyboard.cryption.IKeyboardCryption;
import com.melmetec.keyboard.filter.MelmetecKeyboardFilter;
import com.melmetec.keyboardui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.security.SecureRandom;
import java.util.Set;

/**
 * 键盘输入框 自定义的EditText，使用自绘键盘进行输入。
 */
public class KeyboardEditText extends EditText {

    /**
     * Milliseconds between repeated deletions while a delete key is held; processLongClickDelete
     * reposts itself with this delay, so one second of holding removes about 20 characters.
     */
    private static final int DELETE_LONG_CLICK_INTERVAL = 50;
    // 键盘加密文本
    private final static String CRYPT_STR = "\u2022";
    // 当前键盘类型，默认是字母键盘
    private int keyboardType = 2;
    /**
     * The keyboardMergeLayout container inside the decor view; later fields in the same window
     * look it up by id instead of inflating a second copy.
     */
    private ViewGroup keyboardView;

    // 初始化完成标识
    private boolean initCompleted = false;
    /**
     * Created only by the instance that inflates the keyboard; it becomes the window's callback
     * and holds that window's previous callback.
     */
    protected KeyboardWindowCallBack callBack;

    // 长按删除字符等标识
    private boolean isDeleteLongClick = false;

    /**
     * Created in init() with no explicit looper, so it posts to the looper of the thread that runs
     * initEditText; used only for the repeating delete.
     */
    private Handler mainHandler;
    // 动态键盘，字母等值替换集合
    private ArrayList<String> numberValue;
    /**
     * Like numberValue, letterUpperValue and symbolValue, this holds the key labels read once from
     * the layout in row order; dynamicSwitchKeyboard works on a clone because assigning labels
     * removes entries from the list.
     */
    private ArrayList<String> letterValue;

    private RelativeLayout Keyboard_hide;
    private ArrayList<String> letterUpperValue;
    private ArrayList<String> symbolValue;

    // 键盘数值加密接口
    private IKeyboardCryption cryption;

    // 拨盘键盘布局
    private RelativeLayout dialpad_layout;

    // 拨盘键盘数字0按键布局
    private RelativeLayout dialpad_num0;

    // 拨号键盘显示的文本
    private TextView dialpadTextview;
    /**
     * Wraps dialpadTextview; setVisibilityType always hides it, and only showKeyboard (when the
     * dial text is non-empty) or showInputText shows it again.
     */
    private LinearLayout dialpadTextviewLayout;

    // 键盘文本名
    private TextView keyboard_name;

    // 显示隐藏拨盘键盘按钮部分
    private RelativeLayout keyboard_dialpad_show;
    private RelativeLayout keyboard_dialpad_hide;

    // 拨打功能布局
    private RelativeLayout dialpadDialLayout;

    // 密码明文数据存储
    private String srcContent;

    // 数字键盘布局
    private RelativeLayout keyboard_number_layout;

    // 字母键盘布局
    private RelativeLayout keyboard_letter_layout;

    // 字母（大写）键盘布局
    private RelativeLayout keyboard_letter_upper_layout;

    // 符号布局
    private RelativeLayout keyboard_symbol_layout;

    // 仅数字的键盘布局
    private RelativeLayout keyboard_only_number_layout;

    // 键盘标题部分布局
    private RelativeLayout keyboard_name_and_hidebutton;

    // 输入框所在的窗口
    protected Window parentWindow;

    /**
     * The config passed to initEditText for this field; addListener also stores it as the
     * R.id.tag_config tag on the registered views.
     */
    private MelmetecKeyboard.Config config;
    /**
     * Config of the field that last had its keyboard loaded; switchKeyboard() replaces it, and the
     * symbol-switch keys read it to choose between hiding the keyboard and opening the symbol
     * layout.
     */
    private MelmetecKeyboard.Config currentConfig;

    // 键盘图标Id
    private ImageView keyboard_iv;

    // 特殊字符切换
    private ImageView sysbolSwitch;

    // 大写键盘特殊字符切换
    private ImageView upSysbolSwitch;

    /**
     * Set only when the context is an Activity; dialSystemCall does nothing without it.
     */
    private Activity activity;

    /**
     * viewMap key of the view that receives key input; it starts as the inflating field's id and
     * isShouldHideInput moves it when a touch lands on another KeyboardEditText.
     */
    private int currentViewId;

    //显示隐藏键盘按钮状态
    private boolean showKeyboardButtonStatus = false;

    // 键盘过滤器
    private MelmetecKeyboardFilter filter;

    // 临时存放EditText信息
    private HashMap<Integer, View> viewMap;

    // 是否需要强制切换键盘状态
    private boolean needSwitchKeyboard = false;

    /**
     * Keeps the context as the Activity when it is one, so dialling can start an activity later.
     */
    public KeyboardEditText(Context context) {
        super(context);
        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }

    /**
     * Layout-inflation constructor; records the Activity the same way as the single-argument one.
     */
    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }

    /**
     * Runs its setup at most once per instance because initCompleted is checked first. It stores
     * the config, window, cryption and keyboard type, creates the filter, then either inflates the
     * keyboard or attaches to the one already in the window.
     */
    public void initEditText(MelmetecKeyboard.Config config) {
        // 是否已经初始化
        if(initCompleted){
            return;
        }
        // Returning before anything is stored leaves the field uninitialised with a null filter
        // and cryption, so a later call with a window can still complete setup.
        if (config.getWindow() == null){
            return;
        }

        // 获取当前配置文件
        this.config = config;
        // currentConfig starts as this field's own config until switchKeyboard(-1, true) loads the
        // config of the field being edited.
        this.currentConfig = config;

        // Each field has its own filter; setMinInputLength, setMaxInputLength and setInputRegex
        // change it, so they need initEditText to have run first.
        this.filter = new MelmetecKeyboardFilter();

        // 获取当前编辑框（EditText）的上层界面布局Window对象
        parentWindow = config.getWindow();

        // 获取加密算法
        cryption = config.getKeyboardCryption();

        // 设置键盘类型
        keyboardType = config.getKeyboardType();

        //初始化键盘布局
        initKeyboardView();
    }

    public MelmetecKeyboard.Config getConfig() {
        return config;
    }

    /**
     * 初始化键盘布局信息
     */
    private void initKeyboardView() {
        // 获取当前Activity的Window对象的根布局
        ViewGroup decorView = (ViewGroup) parentWindow.getDecorView();

        // 获取键盘view布局
        keyboardView = decorView.findViewById(R.id.keyboardMergeLayout);
        // Another field already inflated the keyboard in this window, so this one only registers
        // with that field's callback, tagged with its own config. It skips init, findView and
        // setListener, which means all key handling runs on the instance that did the inflation.
        if (keyboardView != null) {
            Window.Callback callback = parentWindow.getCallback();
            // If the window callback has since been replaced by something else, this field is not
            // registered, but it is still marked as initialised.
            if (callback instanceof KeyboardWindowCallBack) {
                ((KeyboardWindowCallBack)callback).addListener(KeyboardEditText.this, config);
            }
            initCompleted = true;
            return;
        }

        // 初始化当前键盘ID
        currentViewId = getId();

        // 初始化布局参数
        init();

        // 构建键盘VIEW布局
        LayoutInflater.from(getContext()).inflate(R.layout.keyboard_framelayout, decorView);
        // keyboard_framelayout is attached to the decor view, then looked up so it can act as the
        // parent of the key layouts.
        keyboardView = decorView.findViewById(R.id.keyboardMergeLayout);
        // Must precede findView, which looks up the key views inside this inflated content.
        LayoutInflater.from(getContext()).inflate(R.layout.tchat_keyboard, keyboardView);
        // findView also fills the label lists created in init(), so init must already have run.
        findView(keyboardView);
        setListener();
        initCompleted = true;
    }

    /**
     * Last navigation-bar height used as the bottom margin; -1 never equals a real height, so the
     * first call always applies a margin.
     */
    private int prevHeight = -1;
    /**
     * Keeps the keyboard above the navigation bar by setting the keyboard container's bottom
     * margin to the bar's height, or 0 when the bar is not visible. showKeyboard calls it whenever
     * the keyboard becomes visible, and a global-layout listener added on the first run calls it
     * again after later layouts.
     */
    private void processNavigationBar() {
        View decorView = parentWindow.getDecorView();
        View mNavigationBarView;
        // Any failure to find the bar view, or no bar at all, leaves the margin unchanged.
        try {
            mNavigationBarView = decorView.findViewById(android.R.id.navigationBarBackground);
            // 为空时，不处理
            if (mNavigationBarView == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        // A bar that is not VISIBLE counts as 0, so a bar of 126 px gives a bottom margin of 126,
        // and hiding the bar resets the margin to 0.
        int height = mNavigationBarView.getHeight();
        // 没有显示
        if (mNavigationBarView.getVisibility() != View.VISIBLE) {
            height = 0;
        }

        // 导航栏高度未改变
        if (prevHeight == height) {
            // Returning on an unchanged height stops the global-layout listener from requesting
            // layouts without end, since each layout calls back into this method.
            return;
        }
        prevHeight = height;
        // 初始化键盘ViewGroup 所在layout为 FrameLayout
        FrameLayout.LayoutParams params =  (FrameLayout.LayoutParams)keyboardView.getLayoutParams();
        // 重新设置软键盘四个边角
        params.setMargins(0, 0, 0, height);
        // The new margin applies only after the layout pass that requestLayout schedules.
        keyboardView.requestLayout();

        // The listener is added once per instance, on the first height change, and
        // navigationListenerAdded keeps further calls from stacking more listeners.
        if (!navigationListenerAdded) {
            mNavigationBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    processNavigationBar();
                }
            });
            navigationListenerAdded = true;
        }
    }

    /**
     * 初始化参数
     */
    private void init() {
        // 数字键盘的值
        numberValue = new ArrayList<>();

        // 字母小写键盘的值
        letterValue = new ArrayList<>();

        // 字母大写键盘的值
        letterUpperValue = new ArrayList<>();

        // 特殊符号键盘的值
        symbolValue = new ArrayList<>();

        // 存储键盘列表
        this.viewMap = new HashMap<>(4);

        // 初始化主线程Handler
        this.mainHandler = new Handler();
    }

    /**
     * 查找当前键盘上所有控件并初始化动态键盘的值。
     */
    private void findView(View view) {

        // 拨盘键盘显示文本布局
        dialpadTextviewLayout = view.findViewById(R.id.dialpad_textview_layout);

        // 拨打功能布局
        dialpadDialLayout = view.findViewById(R.id.dialpad_dial_layout);

        // 拨盘键盘显示文本
        dialpadTextview = view.findViewById(R.id.dialpad_textview);

        // 拨盘键盘布局
        dialpad_layout = view.findViewById(R.id.dialpad_layout);

        // 拨盘键盘数字键布局
        dialpad_num0 = view.findViewById(R.id.dialpad_num0);

        // setDisplayShowKeyboardButton must be called before initEditText for this to apply; it
        // stretches the dial pad's zero key to its parent's full height.
        if (showKeyboardButtonStatus) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialpad_num0.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialpad_num0.setLayoutParams(layoutParams);
        }

        // 键盘标题部分布局
        keyboard_name_and_hidebutton = view.findViewById(R.id.keyboard_name_and_hidebutton);

        // 键盘文本名
        keyboard_name = view.findViewById(R.id.keyboard_name);

        // 键盘图标id
        keyboard_iv = view.findViewById(R.id.keyboard_iv);

        // 隐藏键盘
        Keyboard_hide = view.findViewById(R.id.keyboard_hide);

        // 显示隐藏拨盘键盘按钮部分
        keyboard_dialpad_show = view.findViewById(R.id.keyboard_dialpad_show);

        //隐藏拨号键盘
        keyboard_dialpad_hide = view.findViewById(R.id.keyboard_dialpad_hide);

        // 数字键盘布局
        keyboard_number_layout = view.findViewById(R.id.keyboard_number_layout);
        // Captures the number layout's labels in row order; this happens once, because
        // initDynamicKeyboard skips lists that are already filled.
        initDynamicKeyboard(keyboard_number_layout, numberValue);

        // 字母键盘布局
        keyboard_letter_layout = view.findViewById(R.id.keyboard_letter_layout);
        initDynamicKeyboard(keyboard_letter_layout, letterValue);

        // 字母（大写）键盘布局
        keyboard_letter_upper_layout = view.findViewById(R.id.keyboard_letter_upper_layout);
        initDynamicKeyboard(keyboard_letter_upper_layout, letterUpperValue);

        // 特殊符号键盘布局
        keyboard_symbol_layout = view.findViewById(R.id.keyboard_symbol_layout);
        initDynamicKeyboard(keyboard_symbol_layout, symbolValue);

        // 仅数字的键盘布局
        keyboard_only_number_layout = view.findViewById(R.id.keyboard_only_number_layout);
        // numberValue is already filled from the number layout, so nothing is read here; both
        // numeric layouts are later labelled from the number layout's values.
        initDynamicKeyboard(keyboard_only_number_layout, numberValue);

        // The symbol-switch key icons on the lower- and upper-case letter layouts, updated by
        // switchStatus.
        sysbolSwitch = view.findViewById(R.id.sysbolSwitch);
        upSysbolSwitch = view.findViewById(R.id.upSysbolSwitch);
    }

    /**
     * Shows symbol_ok on both symbol-switch keys when the config asks for a confirmation key,
     * matching KeyboardListener, where those keys then hide the keyboard instead of opening the
     * symbol layout.
     */
    private void switchStatus(boolean flag) {
        if (sysbolSwitch != null && upSysbolSwitch != null) {
            if (flag) {
                sysbolSwitch.setImageDrawable(getResources().getDrawable(R.drawable.symbol_ok));
                upSysbolSwitch.setImageDrawable(getResources().getDrawable(R.drawable.symbol_ok));
            } else {
                sysbolSwitch.setImageDrawable(getResources().getDrawable(R.drawable.symbol_switch));
                upSysbolSwitch.setImageDrawable(getResources().getDrawable(R.drawable.symbol_switch));
            }
        }
    }

    /**
     * 控制键盘显隐
     * 
     * @param type
     *            0为拨盘键盘，1为数字键盘， 2为字母键盘，3 为字母（大写）键盘, 4 特殊符号键盘，5仅数字键盘
     */
    private void setVisibilityType(int type) {
        // 隐藏所有
        dialpadTextviewLayout.setVisibility(View.GONE);
        // Every layout is hidden first, so at most one is visible afterwards; a type outside 0 to
        // 5 leaves the keyboard area empty.
        dialpad_layout.setVisibility(View.GONE);
        keyboard_number_layout.setVisibility(View.GONE);
        keyboard_letter_layout.setVisibility(View.GONE);
        keyboard_letter_upper_layout.setVisibility(View.GONE);
        keyboard_symbol_layout.setVisibility(View.GONE);
        keyboard_only_number_layout.setVisibility(View.GONE);

        // Type codes: 0 dial pad, 1 number, 2 lower-case letters, 3 upper-case letters, 4 symbols,
        // 5 number only.
        if (0 == type) {
            dialpad_layout.setVisibility(View.VISIBLE);
        } else if (1 == type) {
            keyboard_number_layout.setVisibility(View.VISIBLE);
        } else if (2 == type) {
            keyboard_letter_layout.setVisibility(View.VISIBLE);
        } else if (3 == type) {
            keyboard_letter_upper_layout.setVisibility(View.VISIBLE);
        } else if (4 == type) {
            keyboard_symbol_layout.setVisibility(View.VISIBLE);
        } else if (5 == type) {
            // 仅数字键盘
            keyboard_only_number_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from setListener, which uses callBack right after; any override must assign callBack.
     */
    protected void initWindowCallback() {
        callBack = new KeyboardWindowCallBack(parentWindow.getCallback());
    }

    /**
     * 设置键盘上按键事件等监听器
     */
    private void setListener() {

        // Order matters: the callback is created, this field and the keyboard container are
        // registered in viewMap, and only then is the callback installed on the window.
        initWindowCallback();
        callBack.addListener(KeyboardEditText.this, config);
        // Registering the container makes touches on the keyboard count as inside a registered
        // view, so isShouldHideInput does not hide the keyboard while keys are pressed.
        callBack.addListener(keyboardView, config);
        parentWindow.setCallback(callBack);

        // One listener of each kind is shared by every key; they tell keys apart by view id.
        KeyboardListener keyboardListener = new KeyboardListener();
        KeyboardLongListener keyboardLongListener = new KeyboardLongListener();
        KeyboardTouchListener keyboardTouchListener = new KeyboardTouchListener();
        // 拨盘键盘显示文本布局
        dialpadTextviewLayout.setOnClickListener(keyboardListener);

        // 拨盘键盘拨打功能布局
        dialpadDialLayout.setOnClickListener(keyboardListener);

        // 键盘标题部分布局
        keyboard_name_and_hidebutton.setOnClickListener(keyboardListener);

        // 隐藏键盘
        Keyboard_hide.setOnClickListener(keyboardListener);

        // 显示拨号键盘
        keyboard_dialpad_show.setOnClickListener(keyboardListener);

        //隐藏拨号键盘
        keyboard_dialpad_hide.setOnClickListener(keyboardListener);

        // 拨盘键盘布局
        setKeyboardListener(dialpad_layout, keyboardListener, keyboardLongListener, keyboardTouchListener);

        // 数字键盘布局
        setKeyboardListener(keyboard_number_layout, keyboardListener, keyboardLongListener, keyboardTouchListener);

        // 字母键盘布局
        setKeyboardListener(keyboard_letter_layout, keyboardListener, keyboardLongListener, keyboardTouchListener);

        // 字母（大写）键盘布局
        setKeyboardListener(keyboard_letter_upper_layout, keyboardListener, keyboardLongListener, keyboardTouchListener);

        // 特殊符号键盘布局
        setKeyboardListener(keyboard_symbol_layout, keyboardListener, keyboardLongListener, keyboardTouchListener);

        // 仅数字的键盘布局
        setKeyboardListener(keyboard_only_number_layout, keyboardListener, keyboardLongListener, keyboardTouchListener);
    }

    /**
     * 设置Keyboard键盘布局按钮点击事件监听器
     * @param relativeLayout
     * @param keyboardListener
     * @param keyboardLongListener
     * @param keyboardTouchListener
     */
    private void setKeyboardListener(RelativeLayout relativeLayout, KeyboardListener keyboardListener, KeyboardLongListener keyboardLongListener, KeyboardTouchListener keyboardTouchListener) {
        // The layout gets the click listener so clicks on gaps between keys are swallowed by
        // KeyboardListener. Only two levels are wired, the rows (direct ViewGroup children) and
        // each row's children, so a key built from a ViewGroup receives clicks itself, and
        // getTextValue reads the text of its first descendant.
        relativeLayout.setOnClickListener(keyboardListener);
        // 获取某一行数据
        for (int m = 0, p = relativeLayout.getChildCount(); m < p; m++) {
            // 获取某一行布局
            View linearViewOne = relativeLayout.getChildAt(m);
            // Children that are not ViewGroups sit directly in the layout and get no listeners.
            if (linearViewOne instanceof ViewGroup) {
                // 遍历某一行数据获取相应的键值
                for (int k = 0, l = ((ViewGroup) linearViewOne).getChildCount(); k < l; k++) {
                    ((ViewGroup) linearViewOne).getChildAt(k).setOnClickListener(keyboardListener);
                    ((ViewGroup) linearViewOne).getChildAt(k).setOnLongClickListener(keyboardLongListener);
                    ((ViewGroup) linearViewOne).getChildAt(k).setOnTouchListener(keyboardTouchListener);
                }
            }
        }
    }

    // 切换键盘
    private void switchKeyboard(int type) {
        // Shows the given layout type while keeping currentConfig.
        switchKeyboard(type, false);
    }

    // 切换键盘
    private void switchKeyboard() {
        // Reloads both the type and currentConfig from the config tagged on the current input
        // field.
        switchKeyboard(-1, true);
    }

    /**
     * With loadConfig false, the given type is used, but the title, icon and confirmation styling
     * still come from the current field's tagged config.
     */
    private void switchKeyboard(int type, boolean loadConfig) {
        // Only instances that ran init have a viewMap; the target may also be the keyboard
        // container or missing, and in those cases nothing changes.
        View voidView = viewMap != null ? viewMap.get(currentViewId) : this;
        if (voidView instanceof KeyboardEditText) {

            // This local config shadows the field; it is the tag set by addListener for the field
            // being edited.
            MelmetecKeyboard.Config config = (MelmetecKeyboard.Config)voidView.getTag(R.id.tag_config);
            if (loadConfig) {
                type = config.getKeyboardType();
                currentConfig = config;
            }

            switchStatus(config.isDisplayConfirmation());

            // 处理对应键盘文本名称
            if (!TextUtils.isEmpty(config.getKeyboardName())) {
                keyboard_name.setText(config.getKeyboardName());
            }

            // 设置键盘图标
            if (config.getKeyboardDrawableId() != -1) {
                keyboard_iv.setImageResource(config.getKeyboardDrawableId());
            }

            // 显示键盘图标
            if (config.isShowKeyboardIcon()) {
                keyboard_iv.setVisibility(View.VISIBLE);
            } else {
                // 隐藏键盘图标
                keyboard_iv.setVisibility(View.GONE);
            }

            // 显示/隐藏键盘标题栏
            if (config.isShowKeyboardTitleBar()) {
                keyboard_name_and_hidebutton.setVisibility(View.VISIBLE);
            } else {
                keyboard_name_and_hidebutton.setVisibility(View.GONE);
            }

            // The dial pad keeps its labels; every other layout is relabelled on each switch, so a
            // dynamic config shuffles the keys again, for example when going letters to numbers
            // and back.
            if (type != 0) {
                dynamicSwitchKeyboard(config.isDynamic(), type, config.isDisableKeyPressStatus());
            }

            // Visibility is switched last, after the labels are set, so the new layout appears
            // with its final labels.
            setVisibilityType(type);
        }


    }

    /**
     * 获取KeyboardEditText输入框内容。
     * 
     * @return
     */
    public String getContent() {
        // 是否加密
        String srcContent = getSrcContent();
        // Empty plaintext returns "" without calling the cryption.
        if (TextUtils.isEmpty(srcContent)) {
            return "";
        }

        // Without a cryption the plaintext is returned as is; otherwise the cryption's crypt
        // output is returned.
        return cryption == null ? srcContent : cryption.crypt(srcContent);

    }

    /**
     * 清空输入框的内容
     * 
     */
    public void clearContent() {
        // Clears the shown text; srcContent needs resetting only with a cryption, because
        // otherwise getSrcContent reads the shown text.
        setText("");
        // 不为空
        if (cryption != null) {
            srcContent = "";
        }
    }

    /**
     * 检查内容是否合法
     * 
     * @return 过滤器的检查结果
     */
    public int checkContent() {
        // Checks the plaintext, not the masked text; the meaning of the result code is defined by
        // MelmetecKeyboardFilter.
        return filter.checkContent(getSrcContent());
    }

    /**
     * 返回比对内容的Hash值。
     * 
     * @return
     */
    public String getCompareContent() {
        // Plaintext when there is no cryption, otherwise the cryption's hash of the plaintext.
        return cryption == null ? getSrcContent() : cryption.hash(getSrcContent());
    }

    /**
     * 处理长按删除数据
     */
    private void processLongClickDelete() {
        // Each run deletes one character and schedules the next run DELETE_LONG_CLICK_INTERVAL ms
        // later; the chain stops once isDeleteLongClick is cleared by a touch up or cancel on a
        // delete key.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is checked when each run fires, so a release between runs stops the
                // chain before another character is removed.
                if (isDeleteLongClick) {
                    updateViewContent(null);
                    processLongClickDelete();
                }
            }
        }, DELETE_LONG_CLICK_INTERVAL);
    }

    /**
     * 沿第一个子控件向下查找，获取最内层TextView中的值。
     */
    private String getTextValue(View view) {
        // A null view yields null, so the click inserts nothing.
        if (null == view) {
            return null;
        }

        // 循环递归，获取当前TextView中的值
        while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            // Descends through first children until a non-group or an empty group is reached; if
            // that view is not a TextView (an image, say), the result is null and nothing is
            // typed.
            view = ((ViewGroup) view).getChildAt(0);
        }

        // Only a TextView's text counts as a key value.
        if (view != null && view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }

        return null;
    }

    /**
     * 调用系统拨号
     * 
     * @param num
     */
    private void dialSystemCall(String num) {
        // Without an Activity context no call is placed.
        if (activity == null) {
            return;
        }

        // ACTION_CALL places the call directly rather than opening the dialler, and it needs the
        // CALL_PHONE permission.
        Intent dialIntent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + num);
        dialIntent.setData(data);
        activity.startActivity(dialIntent);

        // 拨打后，清空内容
        TextView testView = getKeyboardContentView();
        // After dialling, the receiving view is cleared: dialpadTextview in dial mode, otherwise
        // the current field.
        if (null != testView) {
            testView.setText("");
        }
    }

    /**
     * 获取当前接收键盘输入的视图
     * 
     * @return
     */
    private TextView getKeyboardContentView() {
        // keyboardType is this instance's value from initEditText and switchKeyboard does not
        // change it, so the inflating field's type decides whether input goes to the dial text or
        // to a field.
        if (keyboardType != 0) {

            // The current target is used when it is a KeyboardEditText; otherwise this field is
            // used, for example when currentViewId points at the keyboard container.
            View view = viewMap.get(currentViewId);
            if (view instanceof KeyboardEditText) {
                return (KeyboardEditText) view;
            }
            return this;
        }

        // In dial mode, key input goes to the dial pad's own text view.
        return dialpadTextview;

    }

    /**
     * 显示输入区域
     */
    public void showInputText() {
        dialpadTextviewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏键盘输入区域
     */
    public void hideInputText() {
        dialpadTextviewLayout.setVisibility(View.GONE);
    }

    /**
     * Read by findView at inflation, so it must be set before initEditText for the zero key to be
     * stretched. In dial mode it also makes hide collapse only the dial pad and show the show
     * button in its place.
     */
    public void setDisplayShowKeyboardButton(boolean status) {
        this.showKeyboardButtonStatus = status;
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // If the keyboard was hidden, the layout and config are reloaded from the current field,
        // it is shown, and the navigation-bar margin is updated; if it is already visible, it is
        // reloaded only when a touch moved input to another field.
        View view = getKeyboardView();
        if (view != null && view.getVisibility() == View.GONE) {
            //切换键盘类型
            switchKeyboard();
            needSwitchKeyboard = false;
            view.setVisibility(View.VISIBLE);
            processNavigationBar();
        } else if (needSwitchKeyboard) {
            // needSwitchKeyboard is set by isShouldHideInput on a touch-down, so this reload
            // happens during the same touch dispatch.
            switchKeyboard();
            needSwitchKeyboard = false;
        }

        // In dial mode with the show button, a collapsed dial pad is expanded again, and its text
        // area is shown only when it holds digits.
        if (keyboardType == 0 && showKeyboardButtonStatus) {
            if (dialpad_layout != null && dialpad_layout.getVisibility() == View.GONE) {
                keyboard_dialpad_show.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(dialpadTextview.getText().toString())) {
                    dialpadTextviewLayout.setVisibility(View.VISIBLE);
                }
                dialpad_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // In dial mode with the show button, hiding only collapses the dial pad and shows the show
        // button; the keyboard container itself stays visible.
        if (keyboardType == 0 && showKeyboardButtonStatus) {
            if (dialpad_layout != null && dialpad_layout.getVisibility() == View.VISIBLE) {
                dialpadTextviewLayout.setVisibility(View.GONE);
                dialpad_layout.setVisibility(View.GONE);
                keyboard_dialpad_show.setVisibility(View.VISIBLE);
            }
            // Returning here keeps the container visible.
            return;
        }

        // Otherwise the whole keyboard container is hidden.
        View view = getKeyboardView();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 判断键盘是否显示
     * 
     * @return 键盘显示为true，不显示为false
     */
    protected boolean isKeyboardVisible() {
        // In dial mode with the show button, visible means the dial pad is expanded, so Back first
        // collapses the pad and a later Back goes to the window.
        View view = getKeyboardView();
        boolean visibility = view != null && view.getVisibility() == View.VISIBLE;
        if (!visibility) {
            return false;
        }

        // Here the container stays visible while the pad is collapsed, so the pad's own visibility
        // decides.
        if (keyboardType == 0 && showKeyboardButtonStatus) {
            return dialpad_layout != null && dialpad_layout.getVisibility() == View.VISIBLE;
        }

        return true;
    }

    /**
     * 获取当前输入框的明文内容
     * 
     * @return
     */
    private String getViewContent() {
        // A KeyboardEditText gives its plaintext, which is srcContent under a cryption; the dial
        // text view gives its shown text; with no view the result is null.
        TextView testView = getKeyboardContentView();
        if (testView instanceof KeyboardEditText) {
            return ((KeyboardEditText) testView).getSrcContent();
        }

        // Null tells updateViewContent there is nothing to edit.
        return testView != null ? testView.getText().toString() : null;
    }

    /**
     * 根据键值设置当前EditText中的内容
     * 
     */
    private void updateViewContent(String str) {
        // 获取EditText中的字符
        String text = getViewContent();
        // A null result means there is no receiving view, so nothing is edited.
        if (text == null) {
            return;
        }

        TextView testView = getKeyboardContentView();
        // Input that MelmetecKeyboardFilter.needFilterString rejects for this view is dropped
        // without changing anything.
        if (MelmetecKeyboardFilter.needFilterString(testView, str)) {
            return;
        }

        boolean isEditText = testView instanceof EditText;
        // 当前文本的光标位置
        int selectionStart = text.length();
        // Fields use their selection start as the cursor; the dial text has no cursor, so edits go
        // at its end.
        if (isEditText) {
            selectionStart = testView.getSelectionStart();
        }

        int length = text.length();
        // A cursor outside the plaintext, which can happen when the selection was taken from
        // masked text of a different length, leaves the text unchanged.
        if (selectionStart > length || selectionStart < 0) {
            return;
        }
        // 获取光标后面的字符串
        String postString = text.substring(selectionStart);
        // 获取光标前面的字符串
        String prefixString = "";
        // The text is split at the cursor: "abcd" with the cursor at 2 gives prefix "ab" and
        // postString "cd".
        if (selectionStart > 0) {
            prefixString = text.substring(0, selectionStart);
        }

        // 判断是否为删除键值
        if (str == null) {
            // Deleting removes the last prefix character ("ab|cd" becomes "a|cd"); at position 0
            // there is nothing to delete, so it returns.
            if (prefixString.length() > 0) {
                prefixString = prefixString.substring(0, prefixString.length() - 1);
            } else {
                return;
            }
        } else {
            prefixString = prefixString + str;
        }
        // str is now the whole new plaintext; for example, typing "x" at "ab|cd" gives "abxcd".
        str = prefixString + postString;

        if (testView == null) {
            return;
        }

        // The shown text is set first, masked if the field has a cryption, so that its resulting
        // length can be measured.
        if (isEditText) {
            setSrcContent(testView, str);

            // The new cursor is the shown length minus the text after the cursor. For "abxcd"
            // shown as 5 characters with postString "cd", that is 3, and srcContent becomes "abx"
            // plus "cd". If the shown text came out shorter, for example 4 characters, the cursor
            // becomes 2 and the insert is dropped from the plaintext too.
            selectionStart = testView.getText().toString().length() - postString.length();
            String content = prefixString.substring(0, selectionStart) + postString;
            ((KeyboardEditText) testView).setSrcContent(content);
            ((EditText) testView).setSelection(selectionStart);
        } else {
            // The dial text has no mask or cursor, so it is replaced whole.
            testView.setText(str);
        }

    }

    /**
     * 获取当前键盘VIEW
     * 
     * @return
     */
    private View getKeyboardView() {
        return keyboardView;
    }

    /**
     * 初始化动态键盘的值
     * 
     * @param relativeLayout
     * @param list
     */
    private void initDynamicKeyboard(RelativeLayout relativeLayout, ArrayList<String> list) {

        // A list that is already filled is left as is, so each list captures its layout's labels
        // only once, and the number-only layout shares the number layout's list.
        if (!list.isEmpty()) {
            return;
        }

        // 获取某一行数据
        for (int m = 0, p = relativeLayout.getChildCount(); m < p; m++) {
            // 获取某一行布局
            View linearViewOne = relativeLayout.getChildAt(m);
            if (linearViewOne instanceof ViewGroup) {
                // 遍历某一行数据获取相应的键值
                for (int k = 0, l = ((ViewGroup) linearViewOne).getChildCount(); k < l; k++) {
                    View childView = ((ViewGroup) linearViewOne).getChildAt(k);
                    // A key that is itself a TextView contributes its text.
                    if (childView instanceof TextView) {
                        String viewStr = ((TextView) childView).getText().toString();
                        list.add(viewStr);
                    }
                    else if (childView instanceof ViewGroup) {
                        // 获取子布局中第一个TextView的值
                        if (((ViewGroup)childView).getChildCount() > 0) {
                            // For a key built from a ViewGroup, only a TextView first child is
                            // read, one level down.
                            childView = ((ViewGroup)childView).getChildAt(0);
                            if (childView instanceof TextView) {
                                String viewStr = ((TextView) childView).getText().toString();
                                list.add(viewStr);
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * 动态键盘赋值
     * 
     * @param relativeLayout
     *            键盘布局
     * @param list
     *            键盘值
     * @param dynamic
     *            是否动态,
     *            {@link MelmetecKeyboard.Config#isDynamic()}
     * @param disableKeyPressStatus
     *            禁用键盘按键效果
     * @param layoutType
     *            键盘布局类型，1为数字键盘，5为仅数字键盘，其余为字母或符号键盘
     */
    private void dynamicSetKeyboard(RelativeLayout relativeLayout, ArrayList<String> list, boolean dynamic, boolean disableKeyPressStatus, int layoutType) {
        // Walks the keys in the same order as initDynamicKeyboard and gives each the next value
        // from the list. With dynamic off, the list is consumed from the front and each key gets
        // back its original label; with dynamic on, the labels are a random permutation. The list
        // is the clone from dynamicSwitchKeyboard, and this walk uses it up.
        if (null == list || list.isEmpty()) {
            return;
        }

        // 获取某一行数据
        for (int m = 0, p = relativeLayout.getChildCount(); m < p; m++) {
            // 获取某一行布局
            View linearViewOne = relativeLayout.getChildAt(m);
            if (linearViewOne instanceof ViewGroup) {
                // 遍历某一行数据获取相应的键值
                for (int k = 0, l = ((ViewGroup) linearViewOne).getChildCount(); k < l; k++) {
                    View childView = ((ViewGroup) linearViewOne).getChildAt(k);
                    if (childView instanceof TextView) {
                        // The same key selection as initDynamicKeyboard keeps the number of values
                        // taken equal to the number captured.
                        String viewStr = getKeyboardValue(list, dynamic);

                        // With dynamic on, an exhausted list returns null and the remaining keys
                        // are left unchanged.
                        if (viewStr == null) {
                            return;
                        }
                        ((TextView) childView).setText(viewStr);
                        // The background is reset for every relabelled key, so the press effect
                        // follows the current config's disableKeyPressStatus.
                        childView.setBackground(getBackDrawable(disableKeyPressStatus, layoutType));
                    }
                    else if (childView instanceof ViewGroup) {
                        // 设置子布局中第一个TextView的值
                        if (((ViewGroup)childView).getChildCount() > 0) {
                            childView = ((ViewGroup)childView).getChildAt(0);
                            if (childView instanceof TextView) {
                                String viewStr = getKeyboardValue(list, dynamic);

                                if (viewStr == null) {
                                    return;
                                }
                                ((TextView) childView).setText(viewStr);
                                childView.setBackground(getBackDrawable(disableKeyPressStatus, layoutType));
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Numeric layouts (types 1 and 5) use the space-key backgrounds and the others use the
     * letter-key backgrounds; the _nor variants are chosen when key-press effects are disabled.
     */
    private Drawable getBackDrawable(boolean disableKeyPressStatus, int layoutType) {
        Drawable drawable;
        // 禁用键盘效果
        if (disableKeyPressStatus) {
            if (layoutType == 1 || layoutType == 5) {
                drawable = getResources().getDrawable(R.drawable.bg_space_nor);
            } else {
                drawable = getResources().getDrawable(R.drawable.bg_letter_nor);
            }
        } else {
            if (layoutType == 1 || layoutType == 5) {
                drawable = getResources().getDrawable(R.drawable.bg_space);
            } else {
                drawable = getResources().getDrawable(R.drawable.bg_letter);
            }
        }

        return drawable;
    }

    /**
     * 获取随机值
     * 
     * @param list
     * @return
     */
    private String getRandom(ArrayList<String> list) {

        // 获取列表中元素的个数
        int size = list.size();
        // An empty list yields null, which ends relabelling.
        if (size <= 0) {
            return null;
        }

        // nextInt(size) returns a value from 0 to size - 1.
        SecureRandom r = new SecureRandom();
        int p = r.nextInt(size);
        if (p >= size) {
            p = size - 1;
        }
        // The picked label is removed, so draws happen without replacement and each label lands on
        // exactly one key: with three labels, the first key draws from 3, the second from 2, and
        // the third gets the last one.
        String string = list.get(p);
        list.remove(p);

        return string;

    }

    /**
     * Dynamic layouts draw a random remaining label; otherwise labels are taken from the front,
     * which keeps the layout's original order.
     */
    private String getKeyboardValue(ArrayList<String> list, boolean dynamic) {
        String viewStr;
        if (dynamic) {
            viewStr = getRandom(list);
        } else {
            // Front removal relies on the walk matching the capture order, so the counts line up.
            viewStr = list.get(0);
            list.remove(0);
        }
        return viewStr;
    }

    /**
     * 动态切换不同的键盘布局
     * 
     * @param layoutType
     *            键盘布局，1为数字键盘， 2为字母键盘，3 为字母（大写）键盘, 4 特殊符号键盘，5仅数字键盘
     * @param disableKeyPressStatus
     * 
     */
    private void dynamicSwitchKeyboard(boolean dynamic, int layoutType, boolean disableKeyPressStatus) {
        // Each case clones the master list because labelling removes entries; the clone keeps the
        // master complete for the next switch.
        ArrayList<String> array;
        switch (layoutType) {
            case 1:
                // The number and number-only layouts both draw from numberValue.
                array = (ArrayList<String>)numberValue.clone();
                dynamicSetKeyboard(keyboard_number_layout, array, dynamic, disableKeyPressStatus, 1);
                break;
            case 2:
                array = (ArrayList<String>)letterValue.clone();
                dynamicSetKeyboard(keyboard_letter_layout, array, dynamic, disableKeyPressStatus, 2);
                break;
            case 3:
                array = (ArrayList<String>)letterUpperValue.clone();
                dynamicSetKeyboard(keyboard_letter_upper_layout, array, dynamic, disableKeyPressStatus, 3);
                break;
            case 4:
                array = (ArrayList<String>)symbolValue.clone();
                dynamicSetKeyboard(keyboard_symbol_layout, array, dynamic, disableKeyPressStatus, 4);
                break;
            case 5:
                array = (ArrayList<String>)numberValue.clone();
                dynamicSetKeyboard(keyboard_only_number_layout, array, dynamic, disableKeyPressStatus, 5);
                break;
            // Type 0 (the dial pad) and unknown types are not relabelled.
            default:
                break;
        }
    }

    // 键盘监听器
    private class KeyboardListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Keys are told apart by view id; the branches below either act directly or set str,
            // which is inserted at the end.
            int clickViewId = v.getId();
            String str = null;

            // Clicks on layout containers and the title bar are consumed and do nothing.
            if (clickViewId == R.id.dialpad_layout
                    || clickViewId == R.id.keyboard_number_layout
                    || clickViewId == R.id.keyboard_letter_layout
                    || clickViewId == R.id.keyboard_letter_upper_layout
                    || clickViewId == R.id.keyboard_symbol_layout
                    || clickViewId == R.id.keyboard_name_and_hidebutton  // 键盘标题部分布局
                    || clickViewId == R.id.dialpad_textview_layout  // 拨盘键盘显示文本部分布局
                    || clickViewId == R.id.keyboard_only_number_layout) {   // 仅数字的键盘布局
                // 布局区域点击不做处理
            } else if (clickViewId == R.id.dialpad_dial_layout) { // 拨打按钮部分
                // Dials the plaintext of the receiving view and does nothing when it is empty.
                String number = getViewContent();
                if (!TextUtils.isEmpty(number)) {
                    dialSystemCall(number);
                }
            }
            // 删除按钮
            else if (clickViewId == R.id.dialpad_delete
                    || clickViewId == R.id.keyboard_letter_delete
                    || clickViewId == R.id.keyboard_letter_upper_delete
                    || clickViewId == R.id.keyboard_symbol_delete
                    || clickViewId == R.id.keyboard_number_delete
                    || clickViewId == R.id.keyboard_only_number_delete) {  // 仅数字的键盘布局
                // A click that arrives while a long-press delete is running only ends the repeat,
                // so the release does not delete one more character.
                if (isDeleteLongClick) {
                    isDeleteLongClick = false;
                    return;
                }

                // Null asks updateViewContent to delete the character before the cursor.
                updateViewContent(null);
            } else if (clickViewId == R.id.keyboard_letter_space
                    || clickViewId == R.id.keyboard_letter_upper_space) { // 空格键
                // Space falls through to the shared insert at the end of the method.
                str = " ";
            } else if (clickViewId == R.id.keyboard_hide
                    || clickViewId == R.id.keyboard_dialpad_hide) { // 隐藏
                hideKeyboard();
            }
            // 拨盘中的显示按钮
            else if (clickViewId == R.id.keyboard_dialpad_show) {
                showKeyboard();
            }
            // 数字、符号 - 字母
            else if (clickViewId == R.id.keyboard_number_letter_switch
                    || clickViewId == R.id.keyboard_letter_lower_switch
                    || clickViewId == R.id.keyboard_symbol_letter_switch) {
                switchKeyboard(2);
            }
            // 切换字母大写键盘
            else if (clickViewId == R.id.keyboard_letter_upper_switch) {
                switchKeyboard(3);
            }
            // 字母 - 数字
            else if (clickViewId == R.id.keyboard_letter_number_switch
                    || clickViewId == R.id.keyboard_letter_upper_number_switch
                    || clickViewId == R.id.keyboard_symbol_number_switch) {
                switchKeyboard(1);
            }
            // 字母 - 符号
            else if (clickViewId == R.id.keyboard_letter_symbol_switch
                    || clickViewId == R.id.keyboard_letter_upper_symbol_switch) {
                // When the current config asks for a confirmation key, the symbol-switch keys act
                // as "done" and hide the keyboard, matching the symbol_ok icon set by
                // switchStatus.
                if (currentConfig.isDisplayConfirmation()) {
                    hideKeyboard();
                } else {
                    switchKeyboard(4);
                }
            } else {
                // 获取点击view的值
                str = getTextValue(v);
            }

            // Only character keys and space reach this; control keys leave str null.
            if (str != null) {
                updateViewContent(str);
            }
        }
    }

    /**
     * Set once processNavigationBar has added its layout listener, so the listener is not added
     * again.
     */
    private boolean navigationListenerAdded;
    /**
     * 长按监听器
     * 
     */
    private class KeyboardLongListener implements View.OnLongClickListener {
        /**
         * Long-pressing a delete key deletes one character at once and then starts the repeat
         * chain. It returns false in every case, so the view still handles the release normally;
         * long presses on other keys do nothing.
         */
        @Override
        public boolean onLongClick(View v) {
            int clickViewId = v.getId();

            if (clickViewId == R.id.dialpad_delete 
                    || clickViewId == R.id.keyboard_letter_delete
                    || clickViewId == R.id.keyboard_letter_upper_delete
                    || clickViewId == R.id.keyboard_symbol_delete
                    || clickViewId == R.id.keyboard_number_delete
                    || clickViewId == R.id.keyboard_only_number_delete) {
                isDeleteLongClick = true;
                updateViewContent(null);
                processLongClickDelete();
                return false;
            }

            return false;
        }
    }

    /**
     * touch事件监听器
     * 
     */
    private class KeyboardTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int clickViewId = v.getId();

            // Up and cancel both end a held delete; cancel also covers a touch taken over by a
            // parent view.
            int action = event.getAction();
            // 抬起
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (clickViewId == R.id.dialpad_delete // 删除按钮
                        || clickViewId == R.id.keyboard_letter_delete
                        || clickViewId == R.id.keyboard_letter_upper_delete
                        || clickViewId == R.id.keyboard_symbol_delete
                        || clickViewId == R.id.keyboard_number_delete
                        || clickViewId == R.id.keyboard_only_number_delete) {
                    isDeleteLongClick = false;
                }
            }
            // Returning false lets the view go on with its normal click and long-click handling.
            return false;
        }
    }

    // 隐藏键盘或显示键盘
    protected class KeyboardWindowCallBack implements Window.Callback {
        /**
         * The window callback that was in place before this one; most events below are passed on
         * to it unchanged.
         */
        protected Window.Callback originalCallback;

        public KeyboardWindowCallBack(Window.Callback callback) {
            this.originalCallback = callback;
        }

        /**
         * Uses the outer instance's viewMap. The first view registered under an id keeps it; a
         * later view with the same id is neither tagged nor stored.
         */
        private void addListener(View view, Object obj) {
            View keyboard = viewMap.get(view.getId());
            if (keyboard == null) {
                view.setTag(R.id.tag_config, obj);
                viewMap.put(view.getId(), view);
            }
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // A Back key-down while the keyboard counts as visible hides it and is consumed; the
            // matching key-up is still passed on.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isKeyboardVisible()) {
                    // 隐藏键盘
                    hideKeyboard();
                    return true;
                }
            }
            // Every other key event reaches the original callback.
            return originalCallback.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent event) {
            return originalCallback.dispatchKeyShortcutEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // 点击输入框外隐藏键盘，否则显示键盘
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each touch-down anywhere in the window either hides the keyboard (outside every
                // registered view) or shows it and may switch the target field.
                if (isShouldHideInput(event)) {
                    hideKeyboard();
                } else {
                    showKeyboard();
                }
            }

            // The touch is always passed on as well, so the touched view still gets its click.
            return originalCallback.dispatchTouchEvent(event);
        }

        @Override
        public boolean dispatchTrackballEvent(MotionEvent event) {
            return originalCallback.dispatchTrackballEvent(event);
        }

        @Override
        public boolean dispatchGenericMotionEvent(MotionEvent event) {
            return originalCallback.dispatchGenericMotionEvent(event);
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

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
            originalCallback.onWindowAttributesChanged(attrs);
        }

        /**
         * This and the other empty notifications below are handled here and not passed on to
         * originalCallback.
         */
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

        /**
         * The SearchEvent variant reports no search instead of passing the request on.
         */
        @Override
        public boolean onSearchRequested(SearchEvent searchEvent) {
            return false;
        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
            return originalCallback.onWindowStartingActionMode(callback);
        }

        /**
         * The typed variant starts no action mode and returns null instead of asking the original
         * callback.
         */
        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
            return null;
        }

        @Override
        public void onActionModeStarted(ActionMode mode) {
        }

        @Override
        public void onActionModeFinished(ActionMode mode) {
        }

    }

    /**
     * setSrcContent uses it to check whether the target field has its own cryption.
     */
    private IKeyboardCryption getCryption() {
        return cryption;
    }

    /**
     * 获取内容
     * @return
     */
    private String getSrcContent() {
        // Without a cryption the shown text is the plaintext.
        if (cryption == null) {
            return getText().toString();
        }

        // With a cryption and no stored plaintext, any shown text is cleared so the display and
        // the plaintext agree, and "" is returned.
        if (TextUtils.isEmpty(srcContent)) {
            if (!TextUtils.isEmpty(getText().toString())) {
                setText("");
            }
            return "";
        }

        return srcContent;
    }

    /**
     * Stores the plaintext only; the shown text is set separately by setSrcContent(TextView,
     * String).
     */
    private void setSrcContent(String content) {
        this.srcContent = content;
    }

    private void setSrcContent(TextView view, String content) {
        // A field with a cryption shows one CRYPT_STR per plaintext character (so "abc" shows
        // three of them); an empty value and fields without a cryption show the text as is.
        if (view instanceof KeyboardEditText) {
            if (((KeyboardEditText)view).getCryption() == null || TextUtils.isEmpty(content)) {
                view.setText(content);
            } else {
                String hideString = "";
                for (int i= 0; i< content.length();i++) {
                    hideString += CRYPT_STR;
                }
                view.setText(hideString);
            }
        } else {
            view.setText(content);
        }
    }

    /**
     * 设置输入框输入内容的最小长度.
     */
    public void setMinInputLength(int minLength){
        // Requires initEditText to have run, since the filter is created there.
        filter.setMinLength(minLength);
    }

    /**
     * 设置输入框输入内容的最大长度.
     */
    public void setMaxInputLength(int maxLength){
        // Also writes to the filter created in initEditText.
        filter.setMaxLength(maxLength);
    }

    /**
     * 设置输入框正则表达式.
     */
    public void setInputRegex(String regex){
        // A null regex is ignored and the filter's current pattern is kept.
        if(regex == null){
            return;
        }
        filter.setPattern(regex);
    }

    /**
     * Returns false when the touch-down falls inside any visible, enabled registered view, and
     * true otherwise. Both the event and getLocationInWindow use window coordinates. Edges count
     * as outside: a view at (0,200) sized 300x100 contains (150,250) but not (150,300).
     */
    private boolean isShouldHideInput(MotionEvent event) {

        Set<Integer> integers = viewMap.keySet();
        for (int id : integers) {
            int[] leftTop = {0, 0};
            View v = viewMap.get(id);
            // Hidden or disabled fields neither keep the keyboard open nor take input.
            if (v.getVisibility() != View.VISIBLE || !v.isEnabled()) {
                continue;
            }

            // getLocationInWindow fills leftTop with the view's top-left corner, from which the
            // box is extended by its width and height.
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // Inside this view's box; the touch keeps the keyboard shown.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {

                // Touching a different KeyboardEditText moves input to it and flags showKeyboard
                // to reload its layout and config; touching the keyboard container changes
                // nothing.
                if (currentViewId != id && v instanceof KeyboardEditText) {
                    needSwitchKeyboard = true;
                    currentViewId = id;
                }


                // Shown and retargeted views return at the first match, so the remaining entries
                // are not checked.
                return false;
            }

        }
        // No registered view contains the point, so the caller hides the keyboard.
        return true;
    }
}
