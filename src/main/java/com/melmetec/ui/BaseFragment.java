/*
 * Base fragment that builds the same title and content frame as the activity base, but inside the
 * fragment's view. It uses a BrowserActionBar by default and registers itself for both action bar
 * events and applet events. The root view is built on the first onCreateView and then reused, so
 * initView() and the subclass initView(View) run once per fragment instance. Wait dialog calls are
 * not handled here; they are passed on to the host activity when it implements DialogControl.
 */
package com.melmetec.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.melmetec.sinosunuilib.R;
import com.melmetec.ui.dialog.DialogControl;
import com.melmetec.ui.dialog.WaitDialog;
import com.melmetec.view.actionbar.BrowserActionBar;
import com.melmetec.view.actionbar.SSActionbar;
import com.melmetec.view.actionbar.SSActionbarEvent;
import com.melmetec.view.actionbar.SSAppletActionEvent;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends AbstractParentFragment
        implements View.OnClickListener, DialogControl, SSActionbarEvent, SSAppletActionEvent {
    protected FrameLayout lytTitle;
    protected FrameLayout lytContent;
    protected SSActionbar mActionBar;
    protected LayoutInflater mInflater;
    /**
     * Cached root view, kept when the fragment's view is recreated so the frame is not rebuilt.
     */
    protected View mRootView;

    public BaseFragment() {

    }

    public BaseFragment(String pageName) {
        super();
    }

    protected View inflateView(int layoutId) {
        // A null parent means the root's own layout size attributes are not applied; callers
        // attach the view and give its size themselves.
        return mInflater.inflate(layoutId, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored on every call so inflateView uses the current inflater, even though the root is
        // built only the first time.
        mInflater = inflater;
        if (mRootView == null) {
            mRootView = initView();
        }
        return mRootView;
    }

    /**
     * 子类视图初始化
     *
     * @return
     */
    public View initView() {
        View view = inflateView(R.layout.ssui_lyt_base_activity);
        initActionBar(view);
        initContentView(view);
        // Runs last because it needs both lytTitle and lytContent, which the two previous steps
        // assign.
        processLayoutRule();
        return view;
    }

    protected void processLayoutRule() {
        // Same cast as in the activity base: the content container must sit in a RelativeLayout,
        // and the rule places it below the title container.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lytContent.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, lytTitle.getId());
        lytContent.setLayoutParams(layoutParams);
    }

    /**
     * 初始标题栏
     *
     * @param view
     */
    protected void initActionBar(View view) {
        lytTitle = (FrameLayout) view.findViewById(R.id.lyt_actionbar);
        // When the bar is hidden, mActionBar stays null and showActionBar cannot be used.
        if (!hasActionBar()) {
            lytTitle.setVisibility(View.GONE);
            return;
        }
        SSActionbar actionbar = loadActionbar();
        actionbar.setActionbarEventHandler(this);
        actionbar.setAppletActionbarEventHandler(this);
        mActionBar = actionbar;
        lytTitle.addView(actionbar, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    protected SSActionbar loadActionbar() {
        // Called from onCreateView, while the fragment is attached, so getActivity() has a host to
        // pass to the bar.
        return new BrowserActionBar(getActivity());
    }

    /**
     * 加载子类内容
     *
     */
    protected void initContentView(View rootView) {
        lytContent = (FrameLayout) rootView.findViewById(R.id.lyt_sub_content);
        View view = mInflater.inflate(loadLayoutId(), null);
        lytContent.addView(view, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The subclass hook runs after its layout is inside the content container.
        initView(view);
    }

    public void showActionBar(boolean show) {
        mActionBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载子类内容
     *
     * @return
     */
    protected abstract int loadLayoutId();

    /**
     * 子类的初始化，view字面理解
     *
     * @param view 子类布局
     */
    public abstract void initView(View view);

    protected boolean hasActionBar() {
        return true;
    }

    /**
     * 隐藏正在加载提示框
     */
    public void hideWaitDialog() {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, so the instanceof test fails and nothing is hidden.
        if (activity instanceof DialogControl) {
            ((DialogControl) activity).hideWaitDialog();
        }
    }

    /**
     * 显示等待提示框
     *
     * @return
     */
    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    /**
     * 显示等待提示框
     *
     * @param resid
     */
    public WaitDialog showWaitDialog(int resid) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogControl) {
            // Delegates to the host's own dialog; when the host is a BaseActivity, this reuses its
            // single WaitDialog.
            return ((DialogControl) activity).showWaitDialog(resid);
        }
        // Null when the fragment is detached or the host does not implement DialogControl.
        return null;
    }

    /**
     * 显示等待提示框
     *
     * @param text
     */
    public WaitDialog showWaitDialog(String text) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogControl) {
            return ((DialogControl) activity).showWaitDialog(text);
        }
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Unlike the activity base, a back click does nothing by default.
     */
    @Override
    public void onBackClick() {

    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onActionClick() {

    }
}
