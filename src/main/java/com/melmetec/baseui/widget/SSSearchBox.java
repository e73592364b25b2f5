/*
 * Builds a search bar from an inflated layout: an EditText with a clear icon, a search icon, a
 * separate hint label and a cancel label, inside a root layout and an inner search strip. Focus
 * changes switch between an idle look, with the hint label shown, and an editing look, with the
 * search icon, the cancel label and the EditText's own hint shown. While that hint is blanked, the
 * EditText's tag holds it. A TextWatcher shows the clear icon only when there is text, clicks go
 * through one onClick to an optional OnWidgetClickListener, and bgType picks one of three color
 * schemes.
 */
package com.melmetec.baseui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.R;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DrawableUtil;

/**
 * 通用的搜索框控件。
 */
public class SSSearchBox extends RelativeLayout implements View.OnClickListener {

    /**
     * Values for setBgType; processSwitchBgColor has one branch for each, and any other value
     * leaves the colors as they were.
     */
    public static final int BG_TYPE_WHITE = 0;
    public static final int BG_TYPE_NOT_WHITE = 1;
    public static final int BG_TYPE_BLUE = 2;

    /**
     * 控件各事件的回调通知。
     */
    public interface OnWidgetClickListener {

        /**
         * 点击取消事件。
         */
        void onCancel();

        /**
         * 点击清空。
         */
        void onClear();

        /**
         * 点击输入框。
         */
        void onSearchClick();
    }

    private int bgType = BG_TYPE_WHITE;
    private EditText etContent;
    private ImageView ivClear;
    private ImageView ivSearch;
    private View rootLyt;
    private View rrSearch;
    private TextView tvCancel;
    private TextView tvSearchHint;
    private OnWidgetClickListener onWidgetClickListener;
    private Context mContext;

    /**
     * Field initializers run after super() and before the rest of the constructor body, so this
     * already exists when initView registers it; only afterTextChanged does any work.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            processBeforeTextChanged(s, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            processOnTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            processAfterTextChanged(s);
        }
    };

    /**
     * Also triggered by the clearFocus call in onBackPressed, not only by the user's taps.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            processFocusChange(hasFocus);
        }
    };

    public SSSearchBox(Context context) {
        this(context, null);
    }

    public SSSearchBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSSearchBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Must come after mContext is set, since initView ends in processSwitchBgColor, which
        // reads mContext.
        initView(context);
    }

    /**
     * 清空所有的内容。
     */
    private void clearContent() {
        // Emptying the text also fires the TextWatcher; unlike onBackPressed, focus and keyboard
        // are left as they are.
        etContent.setText("");
        ivClear.setVisibility(GONE);

        /* 回调 */
        if (onWidgetClickListener != null) {
            onWidgetClickListener.onClear();
        }
    }

    /**
     * 隐藏键盘。
     */
    private void hideKeyboard(View v) {
        if (null == v) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 初始化布局。
     */
    private void initView(Context context) {

        /*加载布局*/
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout directly to this RelativeLayout; every id
        // looked up below must exist in ss_lyt_search_box, or later calls on that field throw
        // NullPointerException.
        View view = inflater.inflate(R.layout.ss_lyt_search_box, this);
        rootLyt = view.findViewById(R.id.r_search_lyt);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        rrSearch = view.findViewById(R.id.rr_search);
        ivSearch = (ImageView) view.findViewById(R.id.iv_search);
        etContent = (EditText) view.findViewById(R.id.et_content);
        tvSearchHint = (TextView) view.findViewById(R.id.tv_search_hint);
        ivClear = (ImageView) view.findViewById(R.id.iv_del);

        /*设置监听器*/
        ivClear.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        etContent.setOnClickListener(this);
        etContent.addTextChangedListener(textWatcher);
        etContent.setOnFocusChangeListener(focusChangeListener);

        // Starts idle: the hint from the layout moves into the EditText's tag and is blanked, the
        // search icon is hidden, and cancel is hidden on the next line, the same state as losing
        // focus with empty text.
        processHintText(false);
        tvCancel.setVisibility(GONE);
        processSwitchBgColor();
    }

    private void processAfterTextChanged(Editable s) {
        // TextUtils.isEmpty treats null and "" alike; the visibility checks skip redundant setter
        // calls, e.g. typing "a" then "ab" shows the icon once, deleting back to "" hides it.
        if (TextUtils.isEmpty(s)) {
            if (ivClear.getVisibility() != GONE) {
                ivClear.setVisibility(GONE);
            }
        } else {
            if (ivClear.getVisibility() != VISIBLE) {
                ivClear.setVisibility(VISIBLE);
            }
        }
    }

    private void processBeforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 点击取消按钮。
     */
    private void processCancelClick() {
        // Text is cleared and the keyboard hidden before onCancel, so the listener sees the reset
        // state.
        onBackPressed();

        /* 回调 */
        if (onWidgetClickListener != null) {
            onWidgetClickListener.onCancel();
        }
    }

    /**
     * 点击输入框。
     */
    private void processContentClick() {
        /* 回调 */
        if (onWidgetClickListener != null) {
            onWidgetClickListener.onSearchClick();
        }
    }

    private void processFocusChange(boolean hasFocus) {
        // Read once and used by both branches; e.g. leaving the field with "abc" typed keeps the
        // text and the search icon, hiding only cancel.
        String content = getContentText();
        if (hasFocus) {
            tvSearchHint.setVisibility(GONE);
            ivSearch.setVisibility(VISIBLE);
            tvCancel.setVisibility(VISIBLE);

            if (TextUtils.isEmpty(content)) {  /*输入框为空*/
                processHintText(true);
            }

        } else {

            if (TextUtils.isEmpty(content)) {  /*输入框为空*/
                tvSearchHint.setVisibility(VISIBLE);
                ivSearch.setVisibility(GONE);
                processHintText(false);
            }

            tvCancel.setVisibility(GONE);
        }
    }

    private void processHintText(boolean isBlank) {
        // The EditText's tag is reserved as the hint store; a tag set through getSearchView()
        // would be overwritten here or shown as the hint.
        Object tag = etContent.getTag();
        CharSequence hint = etContent.getHint();

        if (isBlank) {    /*从tag恢复提示文本*/

            if (tag != null) {
                etContent.setHint(tag.toString());
            }

        }else {    /*将提示文本暂存到tag并清空*/

            if (hint != null) {
                // Stores whatever hint is current, even an already blanked "", so two false calls
                // without a true call in between leave "" in the tag.
                etContent.setTag(hint.toString());
                etContent.setHint("");
            }

            ivSearch.setVisibility(GONE);
        }
    }

    /**
     * 处理切换背景颜色事件
     */
    private void processSwitchBgColor() {
        // White uses a_5_6 for the root and a_7_1 for the strip, the not-white scheme swaps them,
        // and blue uses a_1 for the root; the root always gets 0 and the strip 10 dp through
        // dip2px as getRectDrawable's second argument.
        if (bgType == BG_TYPE_WHITE) {
            rootLyt.setBackground(DrawableUtil.getRectDrawable(mContext.getResources().getColor(R.color.sscolor_a_5_6), 0));
            rrSearch.setBackground(DrawableUtil.getRectDrawable(mContext.getResources().getColor(R.color.sscolor_a_7_1), DensityUtil.dip2px(mContext, 10)));
            tvCancel.setTextColor(mContext.getResources().getColor(R.color.sscolor_a_5_3));
        } else if (bgType == BG_TYPE_NOT_WHITE) {
            rootLyt.setBackground(DrawableUtil.getRectDrawable(mContext.getResources().getColor(R.color.sscolor_a_7_1), 0));
            rrSearch.setBackground(DrawableUtil.getRectDrawable(mContext.getResources().getColor(R.color.sscolor_a_5_6), DensityUtil.dip2px(mContext, 10)));
            tvCancel.setTextColor(mContext.getResources().getColor(R.color.sscolor_a_5_3));
        } else if (bgType == BG_TYPE_BLUE) {
            rootLyt.setBackground(DrawableUtil.getRectDrawable(mContext.getResources().getColor(R.color.sscolor_a_1), 0));
            rrSearch.setBackground(DrawableUtil.getRectDrawable(mContext.getResources().getColor(R.color.sscolor_a_5_6), DensityUtil.dip2px(mContext, 10)));
            tvCancel.setTextColor(mContext.getResources().getColor(R.color.sscolor_a_5_6));
        }
    }

    private void processOnTextChanged(CharSequence s, int start, int before, int count) {

    }

    private void setCompoundLeftDrawables(TextView tv, int id) {
        Drawable d = this.getResources().getDrawable(id);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tv.setCompoundDrawables(d, null, null, null);
    }

    private void setCompoundLeftDrawables(TextView tv, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 显示键盘。
     */
    private void showKeyboard(View v) {
        if (null == v) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Requesting focus first lets showSoftInput target the focused view; it also fires
            // processFocusChange and shows the editing look.
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * 当在当前页面时点击返回键时进行的操作。
     */
    public void onBackPressed() {
        // Text is emptied before clearFocus so the focus-loss branch sees empty content and
        // restores the idle look with the hint label.
        etContent.setText("");
        etContent.clearFocus();
        hideKeyboard(etContent);
    }

    @Override
    public void onClick(View v) {
        // Ids of the three views given this listener in initView; clicks from other views are
        // ignored.
        int id = v.getId();
        if (id == R.id.iv_del) {
            clearContent();
        } else if (id == R.id.tv_cancel) {
            processCancelClick();
        } else if (id == R.id.et_content) {
            processContentClick();
        }
    }

    public String getContentText() {
        return etContent.getText().toString();
    }

    /**
     * 获取搜索框。
     */
    public EditText getSearchView() {
        return etContent;
    }

    /**
     * 设置背景类型。
     */
    public void setBgType(int type) {
        this.bgType = type;
        // Applies the scheme at once, replacing any root, strip or cancel colors set through the
        // setters below.
        processSwitchBgColor();
    }

    /**
     * 设置取消字段颜色。
     */
    public void setCancelTextColor(int color) {
        tvCancel.setTextColor(color);
    }

    /**
     * 设置清除按钮所使用的图标。
     */
    public void setClearIconDrawable(Drawable drawable) {
        ivClear.setImageDrawable(drawable);
    }

    /**
     * 设置输入框中的文字。
     */
    public void setContentText(String txt) {
        etContent.setText(txt);
    }

    /**
     * 设置输入框的提示文本。
     */
    public void setHint(String hint) {
        // Sets only the EditText hint; the next focus loss with empty text moves it into the tag.
        etContent.setHint(hint);
    }

    /**
     * 设置输入框的提示文本颜色。
     */
    public void setHintTextColor(int color) {
        etContent.setHintTextColor(color);
        tvSearchHint.setTextColor(color);
    }

    /**
     * 设置控件的各点击回调事件。
     */
    public void setOnWidgetClickListener(OnWidgetClickListener listener) {
        this.onWidgetClickListener = listener;
    }

    /**
     * 设置控件的背景。
     */
    public void setRootLytBackground(int colorId) {
        // The int goes straight to setBackgroundColor, so it is used as a color value, not a
        // resource id.
        rootLyt.setBackgroundColor(colorId);
    }

    /**
     * 设置控件的背景。
     */
    public void setRootLytBackground(Drawable drawable) {
        rootLyt.setBackground(drawable);
    }

    /**
     * 设置搜索所使用的图标。
     */
    public void setSearchIconDrawable(Drawable drawable) {
        ivSearch.setImageDrawable(drawable);
        // One drawable instance serves both the ImageView and the hint label's left compound
        // drawable.
        setCompoundLeftDrawables(tvSearchHint, drawable);
    }

    /**
     * 设置编辑条的背景。
     */
    public void setSearchLytBackground(int colorId) {
        rrSearch.setBackgroundColor(colorId);
    }

    /**
     * 设置编辑条的背景。
     */
    public void setSearchLytBackground(Drawable drawable) {
        rrSearch.setBackground(drawable);
    }

    /**
     * 设置输入框的文字颜色。
     */
    public void setTextColor(int color) {
        etContent.setTextColor(color);
    }

}
