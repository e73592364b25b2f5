/*
 * Abstract base for chat fragments that fixes the setup order. onActivityCreated first fetches the
 * input method service, the title bar view and the activity context, then calls initView and after
 * that setUpView, which subclasses implement. The keyboard and title-bar helpers depend on that
 * state, so they only work after onActivityCreated has run. The two reportAction2Logbeat overloads
 * forward to ReportAction.notifyClientAction.
 */
package com.melmetec.chatui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.melmetec.baseui.view.TitleBar;
import com.melmetec.chatui.R;
import com.melmetec.tchat.log.ReportAction;
import com.melmetec.ui.AbstractParentFragment;

/**
 * 对话相关业务Fragment基类
 */

public abstract class BaseChatFragment extends AbstractParentFragment {

    public TitleBar titleBar;
    protected Context mContext;
    protected InputMethodManager inputMethodManager;


    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        // Does nothing when the window's soft input mode is already SOFT_INPUT_STATE_HIDDEN.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // A window token is needed to hide the keyboard, and it is only available when some
            // view has focus. With no focused view the call is skipped.
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideTitleBar() {
        if (titleBar != null)
            titleBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The manager is assigned here before initView runs, so subclasses may use the keyboard
        // helpers inside initView and setUpView.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This is null when the layout has no R.id.title_bar; hideTitleBar and showTitleBar check
        // for that.
        titleBar = (TitleBar) getView().findViewById(R.id.title_bar);
        mContext = getActivity();
        // initView must run before setUpView, because setUpView fills views that initView looked
        // up.
        initView();
        setUpView();
    }

    /**
     * 初始化Views
     */
    protected abstract void initView();


    /**
     * 设置每个view所要显示的内容和样式
     */
    protected abstract void setUpView();


    /**
     * 操作统计页面(默认)
     *
     * @param barName  分类名称
     * @param itemName 项目名
     */
    public void reportAction2Logbeat(String operation, String barName, String itemName, String uid, String customerId, String remark) {
        // This overload ignores barName, uid and customerId and reports the concrete subclass's
        // simple name in their place.
        ReportAction.notifyClientAction(operation, getClass().getSimpleName(), itemName, remark);
    }

    /**
     * 上报自定义页面属性
     *
     * @param operation 操作类型
     * @param barName   分类名称
     * @param itemName  项目名称
     * @param uid       用户id
     * @param remark    残余参数
     */
    public void reportAction2Logbeat(String operation, String uid, String barName, String itemName, String customerId, String UAId, String remark) {
        // Only operation, barName, itemName and remark are forwarded. uid, customerId and UAId are
        // not passed on.
        ReportAction.notifyClientAction(operation, barName, itemName, remark);
    }

    protected void showSoftKeyBoard(View inputView) {
        if (inputView == null) {
            return;
        }
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        inputMethodManager.showSoftInput(inputView, InputMethodManager.SHOW_FORCED);
    }

    public void showTitleBar() {
        if (titleBar != null)
            titleBar.setVisibility(View.VISIBLE);
    }
}
