/*
 * An EditText that feeds a shared custom keyboard and can keep its real input apart from the
 * visible text. initEditText must run first: it takes the window, encryption tool and keyboard
 * type from the config, builds the filter, and attaches the field to a single KeyboardView in the
 * window's decor view. With an encryption tool, the real input lives in srcContent while the
 * screen shows other text, and getContent returns it encrypted.
 */
package com.melmetec.keyboard.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetec.keyboard.H5MelmetecKeyboard;
import com.melmetec.keyboard.cryption.IKeyboardCryption;
import com.melmetec.keyboard.filter.MelmetecKeyboardFilter;
import com.melmetec.keyboardui.R;

/**
 * 软键盘基类输入框
 */
public class H5KeyboardEditText extends EditText {

	/** 配置 */
	private H5MelmetecKeyboard.Config config;
	/** 键盘控件 */
	private KeyboardView keyboardView;
	/** 密码明文转密文字符串 */
	private static final String CRYPT_STR = "•";
	/** 默认密码加密方式 */
	private int keyboardType = 2;
	/** 输入框过滤器 */
	private MelmetecKeyboardFilter filter;
	/** 输入框的实际内容 */
	private String srcContent;
	/** 当前键盘View的ID */
	private String currentViewId;
	/** 是否初始化完成 */
	private boolean initCompleted = false;
	/** Activity */
	private Activity activity;
	/** 加密工具 */
	private IKeyboardCryption cryption;
	/** 显示键盘的 Activity 的 Window */
	protected Window parentWindow;

	public H5KeyboardEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
	}

	public H5KeyboardEditText(Context context) {
		super(context);
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
	}

	public void initEditText(final H5MelmetecKeyboard.Config config) {
		// Without a window there is no decor view to hold the keyboard, so setup is skipped and
		// filter stays null.
		if (initCompleted || config.getWindow() == null) {
			return;
		}
		this.config = config;
		filter = new MelmetecKeyboardFilter();
		parentWindow = config.getWindow();
		cryption = config.getKeyboardCryption();
		keyboardType = config.getKeyboardType();
		// The tag is this field's key in the shared keyboard view, and a field without one uses
		// its id as a string (id 42 becomes "42"). A non-String tag set elsewhere makes the cast
		// below throw.
		if (getTag() == null) {
			setTag(String.valueOf(getId()));
		}
		currentViewId = (String) getTag();

		initKeyboardView();
	}

	public H5MelmetecKeyboard.Config getConfig() {
		return config;
	}

	private void initKeyboardView() {
		final ViewGroup decor = (ViewGroup) parentWindow.getDecorView();
		// Fields in one window share one keyboard view. It is inflated into the decor, and given
		// its parent window, only when no view with keyboardMergeLayout exists yet; later fields
		// reuse it and just register themselves.
		keyboardView = (KeyboardView) decor.findViewById(R.id.keyboardMergeLayout);
		if (null == keyboardView) {
			LayoutInflater.from(getContext()).inflate(R.layout.h5_keyboard_framelayout, decor);
			keyboardView = (KeyboardView) decor.findViewById(R.id.keyboardMergeLayout);
			keyboardView.setParentWindow(parentWindow);
		}
		keyboardView.addListener(this, config);
		keyboardView.setCurrentViewId(currentViewId);
	}

	/**
	 * 获取输入框字符串值
	 * <p>
	 * 如果没有加密工具，将返回真实的输入符串内容
	 * </p>
	 * <p>
	 * 如果有加密工具，将返回经过加密工具加密后的内容
	 * </p>
	 * 
	 * @return 输入框字符串值
	 */
	public String getContent() {
		final String srcContent = getSrcContent();
		// An empty input returns "" before encryption, so crypt never receives an empty string.
		if (TextUtils.isEmpty(srcContent)) {
			return "";
		}
		if (null == cryption) {
			return srcContent;
		} else {
			return cryption.crypt(srcContent);
		}
	}

	/**
	 * 清空输入框内容
	 * <p>
	 * 当未配置加密工具时，此方法等同于 setText("");
	 * </p>
	 */
	public void clearContent() {
		setText("");
		// With an encryption tool the visible text is only a display, so the real content must be
		// cleared as well.
		if (null != cryption) {
			srcContent = "";
		}
	}

	/**
	 * 检查输入内容是否符合要求
	 * 
	 * @return 输入框字符串值合法性
	 */
	public int checkContent() {
		// Throws NullPointerException before a successful initEditText, because filter is created
		// there; the same holds for the length and regex setters below.
		return filter.checkContent(getSrcContent());
	}

	/**
	 * 获取输入框字符串比较值，用于判断输入字符串是否相同的场景，此方法返回的字符串不能用于解密
	 * <p>
	 * 如果没有加密工具，将返回真实的输入字符串内容
	 * </p>
	 * <p>
	 * 如果有加密工具，将返回经过加密工具 hash 后的字符串值
	 * </p>
	 * 
	 * @return 输入框字符串比较值
	 */
	public String getCompareContent() {
		if (null == cryption) {
			return getSrcContent();
		} else {
			// Unlike getContent, an empty input is passed to hash as "".
			return cryption.hash(getSrcContent());
		}
	}

	private String getTextValue(View view) {
		if (view == null) {
			return null;
		} else {
			while (view instanceof ViewGroup) {
				final ViewGroup $view = (ViewGroup) view;
				if ($view.getChildCount() > 0) {
					view = $view.getChildAt(0);
				} else {
					break;
				}
			}
			if (view != null && view instanceof TextView) {
				final TextView $view = (TextView) view;
				return $view.getText().toString();
			}
			return null;
		}
	}

	private View getKeyboardView() {
		return this.keyboardView;
	}

	protected IKeyboardCryption getCryption() {
		return cryption;
	}

	/**
	 * 获得实际的输入内容
	 * 
	 * @return 输入内容
	 */
	protected String getSrcContent() {
		if (null == cryption) {
			return getText().toString();
		} else {
			// If the real content is empty but the field still shows text, the display is cleared
			// so the two agree.
			if (TextUtils.isEmpty(srcContent)) {
				if (!TextUtils.isEmpty(getText().toString())) {
					setText("");
				}
				return "";
			}
			return srcContent;
		}
	}

	protected void setSrcContent(String srcContent) {
		this.srcContent = srcContent;
	}

	/**
	 * 显示当前输入框对应的输入法
	 */
	public void showKeyboard() {
		if (keyboardView != null) {
			// The keyboard view is shared, so it is pointed at this field's tag before every show,
			// and likewise before every hide.
			keyboardView.setCurrentViewId((String) getTag());
			keyboardView.showKeyboard();
		}
	}

	/**
	 * 隐藏当前输入框对应的输入法
	 */
	public void hideKeyboard() {
		if (keyboardView != null) {
			keyboardView.setCurrentViewId((String) getTag());
			keyboardView.hideKeyboard();
		}
	}

	/**
	 * 设置最小输入长度
	 * 
	 * @param length
	 *            输入字符串最小长度
	 */
	public void setMinInputLength(final int length) {
		filter.setMinLength(length);
	}

	/**
	 * 设置最大输入长度
	 * 
	 * @param length
	 *            输入字符串最大长度
	 */
	public void setMaxInputLength(final int length) {
		filter.setMaxLength(length);
	}

	/**
	 * 设置输入规则
	 * 
	 * @param regex
	 *            输入规则
	 */
	public void setInputRegex(final String regex) {
		if (regex == null) {
			return;
		}
		filter.setPattern(regex);
	}

}
