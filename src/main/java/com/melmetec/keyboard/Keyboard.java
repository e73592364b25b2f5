/*
 * Static facade that creates and drives a secure input keyboard, either as a fragment placed in a
 * container view or as a popup window. Each call is routed by a per-view brand. The brand-taking
 * init overloads store it in brandMap under the text view's id, and any view not stored there
 * counts as KEYBOARD_TCHAT, which is handled by the built-in keyboard. KEYBOARD_XIB calls go to
 * XibKeyboard, while for KEYBOARD_SYSTEM the platform soft keyboard is turned back on and show,
 * hide and visibility calls do nothing. Other static state is shared by every caller: the default
 * cryption for popups and the last popup shown, which the no-argument hidePopupKeyboard closes.
 */
package com.melmetec.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melmetec.keyboard.adapter.XibKeyboard;
import com.melmetec.keyboard.cryption.IKeyboardCryption;
import com.melmetec.keyboard.filter.KeyboardFilter;
import com.melmetec.keyboard.fragment.KeyboardFragment;
import com.melmetec.keyboard.view.H5KeyboardPopupWindow;
import com.melmetec.keyboard.view.KeyboardPopupWindow;
import com.melmetec.keyboardui.R;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * @className: Keyboard
 * @Description: 密码键盘
 */
public class Keyboard {
    /**
     * Returned as is by getVersion; nothing in this class changes it.
     */
    private static String version = "3.2.3";
    /* 密码键盘 */
    public static final int KEYBOARD_TCHAT = 1;
    /**
     * Routes show, hide and visibility calls to XibKeyboard instead of the fragment or popup.
     */
    public static final int KEYBOARD_XIB = 2;
    /* 安卓系统自带键盘 */
    public static final int KEYBOARD_SYSTEM = 3;

    /**
     * Maps a text view id to its brand, filled only by the two brand-taking init overloads. Views
     * that share an id share one entry, so a later put overwrites the earlier brand. This class
     * never removes entries, so a mapping lasts as long as the class is loaded.
     */
    private static HashMap<Integer, Integer> brandMap = new HashMap<>();

    /* 密码键盘加密接口实现类 */
    private static IKeyboardCryption keyboardCryption;

    /**
     * 初始化密码键盘
     *
     * @param viewContainer     用于存放键盘的容器
     * @param displayConfirmBtn 是否是动态键盘
     * @return 返回生成的密码键盘
     */
    public static Fragment initKeyboard(Object object, View viewContainer, String tag, int keyboardType, boolean displayConfirmBtn, TextView textView) {
        // Without a container there is no id to host or tag the fragment, so nothing is created.
        if (null == viewContainer) {
            return null;
        }
        // Null when object is neither a Fragment nor a FragmentActivity, and then no keyboard is
        // made.
        FragmentManager fragmentManager = getFragmentManager(object);
        if (null == fragmentManager) {
            return null;
        }
        // Turning off the soft keyboard on focus keeps the platform keyboard from opening over the
        // secure one, while the cursor still shows.
        if (textView instanceof EditText) {
            /** 隐藏系统键盘 */
            hideSoftInputMethodShowCursor((EditText) textView);
        }
        KeyboardFragment fragment = null;
        // The tag is the container id as text, for example id 2131230 gives "2131230", so each
        // container holds at most one keyboard fragment.
        String tmpTag = viewContainer.getId() + "";
        Fragment tmpFragment = fragmentManager.findFragmentByTag(tmpTag);
        // Only a new fragment gets displayConfirmBtn, the manager, the container and textView.
        // Those setters run before the transaction so the fragment is configured before it is
        // attached.
        if (null == tmpFragment) {
            fragment = new KeyboardFragment();
            fragment.setKeyboardType(keyboardType);
            fragment.setDynamicKeyboard(displayConfirmBtn);
            fragment.setFragmentManager(fragmentManager);
            fragment.setKeyboardView(viewContainer);
            fragment.setKeyboardContentView(textView);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(viewContainer.getId(), fragment, tmpTag);
            // commitAllowingStateLoss does not throw when called after the host saved its state;
            // the add may then be lost on restore.
            transaction.commitAllowingStateLoss();
        } else if (tmpFragment instanceof KeyboardFragment) {
            fragment = (KeyboardFragment) tmpFragment;
            fragment.switchKeyboard(keyboardType);
        }
        return fragment;
    }

    /**
     * 初始化密码键盘
     *
     * @param textView     输入框
     * @param displayBrand 键盘品牌
     * @return 返回生成的密码键盘
     */
    public static Fragment initKeyboard(TextView textView, int displayBrand) {
        // The built-in brand must use the container-based overload, so null is returned for it.
        // Other brands get a fragment that is never added to any FragmentManager.
        if (null == textView || KEYBOARD_TCHAT == displayBrand) {
            return null;
        }
        // The system brand turns soft input on focus back on, undoing any earlier hide on the same
        // EditText.
        if (displayBrand == KEYBOARD_SYSTEM && textView instanceof EditText) {
            /** 显示系统键盘 */
            showSoftInputMethod((EditText) textView);
        }
        Fragment fragment = new KeyboardFragment();
        ((KeyboardFragment) fragment).setKeyboardContentView(textView);
        // Must happen before any show, hide or switch call so that getBrand sends the view to the
        // right keyboard.
        brandMap.put(textView.getId(), displayBrand);
        if (displayBrand == KEYBOARD_XIB) {
            XibKeyboard.initKeyboard(textView);
        }
        return fragment;
    }

    /**
     * 显示密码键盘
     *
     * @param object
     */
    public static void showKeyboard(Fragment object) {
        if (null != object && object instanceof KeyboardFragment) {
            KeyboardFragment keyboardFragment = (KeyboardFragment) object;
            TextView view = keyboardFragment.getKeyboardContentView();
            int brand = getBrand(view);
            // For every other brand the fragment's own keyboard is hidden first, so two keyboards
            // are never open together.
            if (brand != KEYBOARD_TCHAT) {
                keyboardFragment.hideKeyboard();
            }
            switch (brand) {
                case KEYBOARD_TCHAT:
                    keyboardFragment.showKeyboard();
                    break;
                // Nothing is done here: with soft input re-enabled at init, the platform shows its
                // own keyboard on focus.
                case KEYBOARD_SYSTEM:

                    break;
                case KEYBOARD_XIB:
                    XibKeyboard.showKeyboard(view);
                    break;
            }
        }
    }

    /**
     * Resolves a view's brand; a null view or an id missing from brandMap both give
     * KEYBOARD_TCHAT.
     */
    private static int getBrand(View view) {
        if (null == view) {
            return KEYBOARD_TCHAT;
        }
        Integer brandInteger = brandMap.get(view.getId());
        return brandInteger != null ? brandInteger : KEYBOARD_TCHAT;
    }

    /**
     * 隐藏密码键盘
     *
     * @param object
     */
    public static void hideKeyboard(Fragment object) {
        // Mirrors showKeyboard without the pre-hide; the system brand is left to the platform.
        if (null != object && object instanceof KeyboardFragment) {
            KeyboardFragment keyboardFragment = (KeyboardFragment) object;
            TextView view = keyboardFragment.getKeyboardContentView();
            int brand = getBrand(view);
            switch (brand) {
                case KEYBOARD_TCHAT:
                    keyboardFragment.hideKeyboard();
                    break;
                case KEYBOARD_SYSTEM:

                    break;
                case KEYBOARD_XIB:
                    XibKeyboard.hideKeyboard(view);
                    break;
            }
        }
    }

    /**
     * 判断密码键盘是否可见
     *
     * @param object
     */
    public static boolean isKeyboardVisible(Fragment object) {
        // Stays false for the system brand and for objects that are not a KeyboardFragment.
        boolean isVisible = false;
        if (null != object && object instanceof KeyboardFragment) {
            KeyboardFragment keyboardFragment = (KeyboardFragment) object;
            TextView view = keyboardFragment.getKeyboardContentView();
            int brand = getBrand(view);
            switch (brand) {
                case KEYBOARD_TCHAT:
                    isVisible = keyboardFragment.isKeyboardVisible();
                    break;
                case KEYBOARD_SYSTEM:

                    break;
                case KEYBOARD_XIB:
                    isVisible = XibKeyboard.isKeyboardVisible(view);
                    break;
            }
        }
        return isVisible;
    }

    /**
     * 设置安全按钮
     *
     * @param tchatKeyboard   密码键盘
     * @param showSafeButton  是否显示安全按钮
     * @param keyboardIconRes 显示的图片
     */
    public static void setKeyboardIcon(KeyboardPopupWindow tchatKeyboard, boolean showSafeButton, int keyboardIconRes) {
        // The icon resource is set whether or not the safe button is shown, so it is ready if the
        // button is shown later.
        if (null == tchatKeyboard) {
            return;
        }
        if (showSafeButton) {
            tchatKeyboard.showKeyboardIcon();
        } else {
            tchatKeyboard.hideKeyboardIcon();
        }
        tchatKeyboard.setKeyboardIcon(keyboardIconRes);
    }

    /**
     * 设置输入框是否允许输入中文
     *
     * @param allowChinese 是否允许输入中文
     */
    public static void setContentAllowChinese(boolean allowChinese) {
        // A static filter setting, so it applies to every input box that uses KeyboardFilter, not
        // just one keyboard.
        KeyboardFilter.setAllowChinese(allowChinese);
    }

    /**
     * 设置输入框
     *
     * @param keyboardObject
     * @param editText
     */
    public static void setKeyboardContentView(Fragment keyboardObject, TextView editText) {
        if (null != keyboardObject && keyboardObject instanceof KeyboardFragment) {
            KeyboardFragment keyboardFragment = (KeyboardFragment) keyboardObject;
            keyboardFragment.setKeyboardContentView(editText);
        }
    }

    /**
     * 获取输入框
     *
     * @param keyboardObject
     * @return
     */
    public static TextView getKeyboardContentView(Fragment keyboardObject) {
        if (null != keyboardObject && keyboardObject instanceof KeyboardFragment) {
            KeyboardFragment keyboardFragment = (KeyboardFragment) keyboardObject;
            return keyboardFragment.getKeyboardContentView();
        }
        return null;
    }

    /**
     * 切换键盘类型
     *
     * @param keyboardObject
     * @param keyboardType   切换到的键盘类型：[定长、验证码、字符、标准、增强]
     */
    public static void switchKeyboard(Fragment keyboardObject, int keyboardType) {
        // Type switching exists only on the built-in keyboard; for other brands this and the
        // similar methods below do nothing.
        if (null != keyboardObject && keyboardObject instanceof KeyboardFragment) {
            KeyboardFragment keyboardFragment = (KeyboardFragment) keyboardObject;
            int brand = getBrand(keyboardFragment.getKeyboardContentView());
            if (brand == KEYBOARD_TCHAT) {
                keyboardFragment.switchKeyboard(keyboardType);
            }

        }
    }

    /**
     * 显示密文
     *
     * @param keyboardObject
     */
    public static void showInputText(Fragment keyboardObject) {
        // The same brand gate as switchKeyboard; show and hide of input text reach the fragment
        // only for the built-in brand.
        if (null != keyboardObject && keyboardObject instanceof KeyboardFragment) {
            KeyboardFragment keyboardFragment = (KeyboardFragment) keyboardObject;
            int brand = getBrand(keyboardFragment.getKeyboardContentView());
            if (brand == KEYBOARD_TCHAT) {
                keyboardFragment.showInputText();
            }
        }
    }

    /**
     * 隐藏密文
     *
     * @param keyboardObject
     */
    public static void hideInputText(Fragment keyboardObject) {
        if (null != keyboardObject && keyboardObject instanceof KeyboardFragment) {
            KeyboardFragment keyboardFragment = (KeyboardFragment) keyboardObject;
            int brand = getBrand(keyboardFragment.getKeyboardContentView());
            if (brand == KEYBOARD_TCHAT) {
                keyboardFragment.hideInputText();
            }
        }
    }

    /**
     * 显示键盘名字
     *
     * @param keyboardObject
     */
    public static void showKeyboardName(Fragment keyboardObject) {
        if (null != keyboardObject && keyboardObject instanceof KeyboardFragment) {
            KeyboardFragment keyboardFragment = (KeyboardFragment) keyboardObject;
            int brand = getBrand(keyboardFragment.getKeyboardContentView());
            if (brand == KEYBOARD_TCHAT) {
                keyboardFragment.showKeyboardName();
            }
        }
    }

    /**
     * 隐藏键盘名字
     *
     * @param keyboardObject
     */
    public static void hideKeyboardName(Fragment keyboardObject) {
        if (null != keyboardObject && keyboardObject instanceof KeyboardFragment) {
            KeyboardFragment keyboardFragment = (KeyboardFragment) keyboardObject;
            int brand = getBrand(keyboardFragment.getKeyboardContentView());
            if (brand == KEYBOARD_TCHAT) {
                keyboardFragment.hideKeyboardName();
            }
        }
    }

    /**
     * 设置是否显示安全键盘按钮
     *
     * @param keyboardObject
     * @param show
     */
    public static void setShowKeyboardButtonStatus(Fragment keyboardObject, boolean show) {
        // Only the built-in keyboard has a safe-keyboard button to show or hide.
        if (null != keyboardObject && keyboardObject instanceof KeyboardFragment) {
            KeyboardFragment keyboardFragment = (KeyboardFragment) keyboardObject;
            int brand = getBrand(keyboardFragment.getKeyboardContentView());
            if (brand == KEYBOARD_TCHAT) {
                keyboardFragment.setDisplayShowKeyboardButton(show);
            }
        }
    }

    /**
     * 设置键盘显示的文字内容
     *
     * @param keyboardObject
     * @param name
     */
    public static void setKeyboardName(Fragment keyboardObject, String name) {
        if (null != keyboardObject && keyboardObject instanceof KeyboardFragment) {
            KeyboardFragment keyboardFragment = (KeyboardFragment) keyboardObject;
            int brand = getBrand(keyboardFragment.getKeyboardContentView());
            if (brand == KEYBOARD_TCHAT) {
                keyboardFragment.setKeyboardName(name);
            }
        }
    }

    /**
     * 设置是否是动态键盘
     *
     * @param keyboardObject
     * @param dynamic true:动态键盘、false:静态键盘
     */
    public static void setDynamicKeyboard(Fragment keyboardObject, boolean dynamic) {
        // Changes only the built-in keyboard; other brands keep their own behaviour.
        if (null != keyboardObject && keyboardObject instanceof KeyboardFragment) {
            KeyboardFragment keyboardFragment = (KeyboardFragment) keyboardObject;
            int brand = getBrand(keyboardFragment.getKeyboardContentView());
            if (brand == KEYBOARD_TCHAT) {
                keyboardFragment.setDynamicKeyboard(dynamic);
            }
        }
    }

    /**
     * A Fragment host gives its child manager, so the keyboard is nested in that fragment. A
     * FragmentActivity gives its support manager; anything else gives null.
     */
    private static FragmentManager getFragmentManager(Object object) {
        if (null == object) {
            return null;
        }
        FragmentManager fragmentManager = null;
        if (object instanceof Fragment) {
            fragmentManager = ((Fragment) object).getChildFragmentManager();
        } else if (object instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) object).getSupportFragmentManager();
        }
        return fragmentManager;
    }

    /*************************************** 带popupWindow的api ***************************************************/

    private static KeyboardPopupWindow mPopupKeyboard = null;

    /**
     * 初始化密码键盘
     *
     * @param viewContainer 用于存放键盘的容器
     * @return 返回生成的密码键盘
     */
    public static KeyboardPopupWindow initPopupKeyboard(View viewContainer, TextView textView) {
        // This overload always uses keyboard type 6 and no cryption, unlike the overload that
        // takes a type.
        if (null == viewContainer) {
            return null;
        }
        if (textView instanceof EditText) {
            /** 隐藏系统键盘 */
            hideSoftInputMethodShowCursor((EditText) textView);
        }
        KeyboardPopupWindow tchatKeyboard = null;
        LayoutInflater inflater = (LayoutInflater) viewContainer.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the popup's size comes from the constructor: full width,
        // height wrapping the content.
        View layout = inflater.inflate(R.layout.tchat_keyboard, null);
        tchatKeyboard = new KeyboardPopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tchatKeyboard.setKeyboardType(6);
        tchatKeyboard.setKeyboardContentView(textView);
        tchatKeyboard.setKeyboardView(layout);
        tchatKeyboard.setParentView(viewContainer);
        // Called after all setters, so it runs with the type, content view, layout and parent
        // already set.
        tchatKeyboard.initView();
        // 设置窗口之外的地方可以触碰
        tchatKeyboard.setOutsideTouchable(true);
        tchatKeyboard.setTouchable(true);
        return tchatKeyboard;
    }

    /**
     * 初始化密码键盘
     *
     * @param viewContainer     用于存放键盘的容器
     * @param type              键盘类型：定长、标准、字符、验证码
     * @param displayConfirmBtn 是否是动态键盘
     * @return 返回生成的密码键盘
     */
    public static KeyboardPopupWindow initPopupKeyboard(View viewContainer, TextView editText, Activity activity, int type, boolean displayConfirmBtn, IKeyboardCryption keyboardCryption) {
        // The cryption argument is used as given, even when null. Outside touches are left at the
        // PopupWindow default here, unlike the overload above.
        if (null == viewContainer) {
            return null;
        }
        if (editText instanceof EditText) {
            /** 隐藏系统键盘 */
            hideSoftInputMethodShowCursor((EditText) editText);
        }
        KeyboardPopupWindow tchatKeyboard = null;
        LayoutInflater inflater = (LayoutInflater) viewContainer.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.tchat_keyboard, null);
        tchatKeyboard = new KeyboardPopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tchatKeyboard.setKeyboardType(type);
        tchatKeyboard.setKeyboardContentView(editText);
        tchatKeyboard.setKeyboardView(layout);
        tchatKeyboard.setParentView(viewContainer);
        tchatKeyboard.setDynamicKeyboard(displayConfirmBtn);
        tchatKeyboard.setCryption(keyboardCryption);
        tchatKeyboard.setActivity(activity);
        tchatKeyboard.initView();
        tchatKeyboard.setTouchable(true);
        return tchatKeyboard;
    }

    /**
     * Uses the static cryption from setCryption; if it was never set, null is passed on.
     */
    public static KeyboardPopupWindow initCryptionPopupKeyboard(View viewContainer, TextView editText, Activity activity, int type, boolean displayConfirmBtn) {
        return initPopupKeyboard(viewContainer, editText, activity, type, displayConfirmBtn, keyboardCryption);
    }

    /**
     * @描述：初始化H5密码键盘
     */
    public static H5KeyboardPopupWindow initH5PopupKeyboard(View viewContainer, IEditText iEditText, Activity activity, int type, boolean displayConfirmBtn) {
        // Same steps as initPopupKeyboard, but for an IEditText target. Outside touches are turned
        // off, so taps outside the popup do not reach it.
        if (null == viewContainer) {
            return null;
        }
        if (iEditText instanceof EditText) {
            /** 隐藏系统键盘 */
            hideSoftInputMethodShowCursor((EditText) iEditText);
        }
        H5KeyboardPopupWindow h5Keyboard = null;
        LayoutInflater inflater = (LayoutInflater) viewContainer.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.tchat_keyboard, null);
        h5Keyboard = new H5KeyboardPopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        h5Keyboard.setKeyboardType(type);
        h5Keyboard.setKeyboardContentView(iEditText);
        h5Keyboard.setKeyboardView(layout);
        h5Keyboard.setParentView(viewContainer);
        h5Keyboard.setDynamicKeyboard(displayConfirmBtn);
        h5Keyboard.setCryption(keyboardCryption);
        h5Keyboard.setActivity(activity);
        h5Keyboard.initView();
        // 设置窗口之外的地方不可触碰
        h5Keyboard.setOutsideTouchable(false);
        h5Keyboard.setTouchable(true);
        return h5Keyboard;
    }

    /**
     * 初始化密码键盘
     *
     * @param textView     输入框
     * @param displayBrand 键盘品牌
     * @return 返回生成的密码键盘
     */
    public static KeyboardPopupWindow initPopupKeyboard(TextView textView, int displayBrand) {
        // Makes a popup with no layout, only to carry textView; the brand is recorded so later
        // popup calls skip it. The built-in brand gives null here too.
        if (null == textView || KEYBOARD_TCHAT == displayBrand) {
            return null;
        }
        KeyboardPopupWindow keyboard = new KeyboardPopupWindow();
        keyboard.setKeyboardContentView(textView);
        brandMap.put(textView.getId(), displayBrand);
        return keyboard;
    }

    /**
     * 显示密码键盘
     *
     * @param tchatKeyboard
     */
    public static void showPopupKeyboard(KeyboardPopupWindow tchatKeyboard) {
        if (null == tchatKeyboard) {
            return;
        }
        // Only the built-in brand is shown; for a popup made by the brand-taking overload this
        // call does nothing.
        int brand = getBrand(tchatKeyboard.getKeyboardContentView());
        if (KEYBOARD_TCHAT == brand) {
            // Remembered so the no-argument hidePopupKeyboard can close it later. Showing a second
            // popup replaces the reference without hiding the first.
            mPopupKeyboard = tchatKeyboard;
            // Reset before each show; the flag's use is inside KeyboardPopupWindow.
            tchatKeyboard.setNeedDismiss(false);
            tchatKeyboard.showKeyboard();
        }
    }

    /**
     * 隐藏安全键盘
     *
     * @param tchatKeyboard
     */
    public static void hidePopupKeyboard(KeyboardPopupWindow tchatKeyboard) {
        if (null == tchatKeyboard) {
            return;
        }
        int brand = getBrand(tchatKeyboard.getKeyboardContentView());
        if (KEYBOARD_TCHAT == brand) {
            // Cleared even when the popup being hidden is not the remembered one.
            mPopupKeyboard = null;
            tchatKeyboard.hideKeyboard();
        }
    }

    /**
     * 隐藏安全键盘
     */
    public static void hidePopupKeyboard() {
        // Does nothing when no popup is remembered, because of the null check in the overload.
        hidePopupKeyboard(mPopupKeyboard);
    }

    /**
     * 获取输入的文本内容
     *
     * @param tchatKeyboard
     * @return
     */
    public static String getContent(KeyboardPopupWindow tchatKeyboard) {
        // A null keyboard gives an empty string rather than null.
        if (null == tchatKeyboard) {
            return "";
        }
        return tchatKeyboard.getContent();
    }

    /**
     * 隐藏系统键盘
     *
     * @param editor
     */
    public static void hideSoftInputMethodShowCursor(EditText editor) {
        setSoftInputMethod(editor, false);
    }

    /**
     * 恢复系统键盘
     *
     * @param editor
     */
    public static void showSoftInputMethod(EditText editor) {
        setSoftInputMethod(editor, true);
    }

    /**
     * On API 16 and above it calls setShowSoftInputOnFocus by reflection, and on API 14 and 15 it
     * calls setSoftInputShownOnFocus. Below API 14 it sets TYPE_NULL whatever the flag is, so
     * showSoftInputMethod also disables input there.
     */
    private static void setSoftInputMethod(EditText editor, boolean showSoftInputOnFocus) {
        String methodName = null;
        // 4.0以上版本
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            editor.setInputType(InputType.TYPE_NULL);
        } else {
            // A failed lookup or call is only printed, and the editor keeps its current behaviour.
            try {
                // 反射隐藏系统键盘
                Method method = EditText.class
                        .getMethod(methodName, new Class[]{boolean.class});
                method.setAccessible(true);
                method.invoke(editor, showSoftInputOnFocus);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Read only when a popup is created, so it affects popups made after this call but not ones
     * that already exist.
     */
    public static void setCryption(IKeyboardCryption keyboardCryption) {
        Keyboard.keyboardCryption = keyboardCryption;

    }

    public static IKeyboardCryption getCryption() {
        return keyboardCryption;
    }

    /***
     * 获取SDK的版本号
     * @return
     */
    public static String getVersion() {
        return version;
    }
}
