/*
 * Base activity that builds a shared screen frame: a title container holding an action bar, and a
 * content container holding the subclass layout. onCreate first runs checkInstallModelStatus().
 * Only when that passes does it optionally ask ActivityUtilsAdapter to check company selection,
 * then inflate the frame, set up ImmersionBar and place the content below the title. Subclasses
 * supply loadLayoutId() and initView(View), and may override hasActionBar() or loadActionbar().
 * The activity also owns one reusable WaitDialog, shown and dismissed through the DialogControl
 * methods.
 */
package com.melmetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.sinosunuilib.R;
import com.melmetec.tchat.base.ActivityUtilsAdapter;
import com.melmetec.tchat.log.PLog;
import com.melmetec.ui.dialog.DialogControl;
import com.melmetec.ui.dialog.DialogHelper;
import com.melmetec.ui.dialog.WaitDialog;
import com.melmetec.view.actionbar.MyActionBar;
import com.melmetec.view.actionbar.SSActionbar;
import com.melmetec.view.actionbar.SSActionbarEvent;

/**
 * 基类Activity 加入了公用的Title
 *
 */
public abstract class BaseActivity extends ParentActivity implements View.OnClickListener, DialogControl,
        SSActionbarEvent {
    /**
     * Intent extra key; a true boolean value makes onCreate call checkSelectCompany for this
     * activity.
     */
    public static final String NEED_SELECT_COMPANY = "NEED_SELECT_COMPANY";

    protected FrameLayout lytContentActivity;
    protected FrameLayout lytTitle;
    protected SSActionbar mActionBar;
    protected LayoutInflater mLayoutInflater;
    private WaitDialog waitDialog;
    /**
     * Gate for both wait dialog methods: while it is false, showWaitDialog returns null and
     * hideWaitDialog does nothing.
     */
    private boolean isVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkInstallModelStatus()) {
            // When the check fails the frame is never built, so lytTitle, lytContentActivity and
            // mActionBar stay null for this instance.
            return;
        } else {
            Intent intent = getIntent();
            boolean needSelectCompany = false;
            if (intent != null) {
                needSelectCompany = intent.getBooleanExtra(NEED_SELECT_COMPANY, false);
            }
            if (needSelectCompany) {
                ActivityUtilsAdapter.getInstance().checkSelectCompany(this);
            }
        }
        // The views must exist first, because processLayoutRule reads the title and content
        // containers that initView assigns.
        initView();
        initImmersionBar();
        processLayoutRule();
    }

    protected void processLayoutRule() {
        // The cast requires the content container's layout params to be RelativeLayout ones; the
        // BELOW rule keeps the content from sitting under the title bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lytContentActivity.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, lytTitle.getId());
        lytContentActivity.setLayoutParams(layoutParams);
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).navigationBarEnable(true).fitsSystemWindows(false).init();
    }

    @Override
    protected boolean isSetStatusBarTint() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the inherited helper to close the keyboard for whichever view still holds focus,
        // then drops the inherited local broadcast receiver.
        hideSoftKeyboard(getCurrentFocus());
        unregistLocalBroadcastReceiver();
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        setContentView(R.layout.ssui_lyt_base_activity);
        mLayoutInflater = getLayoutInflater();
        initActionBar();
        initContentView();
    }

    public FrameLayout getLytContent() {
        return lytContentActivity;
    }

    /**
     * 初始标题栏
     *
     */
    private void initActionBar() {
        lytTitle = (FrameLayout) findViewById(R.id.lyt_actionbar);
        // Without an action bar the title container is hidden and mActionBar stays null, so
        // showTitleBar must not be called in that case.
        if (!hasActionBar()) {
            lytTitle.setVisibility(View.GONE);
            return;
        }
        SSActionbar actionbar = loadActionbar();
        // The activity receives back, title and action clicks; by default onBackClick finishes it.
        actionbar.setActionbarEventHandler(this);
        mActionBar = actionbar;
        lytTitle.addView(actionbar, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    protected SSActionbar loadActionbar() {
        return new MyActionBar(this);
    }

    /**
     * 加载子类内容
     *
     */
    private void initContentView() {
        lytContentActivity = (FrameLayout) findViewById(R.id.lyt_sub_content);
        // Inflating with a null parent drops the root's layout size attributes, so the addView
        // call below supplies MATCH_PARENT for both dimensions.
        View view = mLayoutInflater.inflate(loadLayoutId(), null);
        lytContentActivity.addView(view, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Subclass setup runs only after its layout is attached to the content container.
        initView(view);
    }

    public void showTitleBar(boolean isShow){
        mActionBar.showTitleBar(isShow);
    }

    /**
     * 加载子类内容
     *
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

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onActionClick() {

    }

    /**
     * 是否需要放入栈中管理
     *
     * @return true 放入，false 不放入.
     */
    protected boolean needPushStack() {
        return true;
    }

    /**
     * 显示等待提示框
     *
     */
    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    /**
     * 显示等待提示框
     *
     */
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * 显示等待提示框
     *
     */
    public WaitDialog showWaitDialog(String text) {
        if (isVisible) {
            // The dialog is created once and reused; later calls only replace its message and show
            // it again.
            if (waitDialog == null) {
                waitDialog = DialogHelper.getWaitDialog(this, text);
            }
            if (waitDialog != null) {
                waitDialog.setMessage(text);
                waitDialog.show();
            }
            // May still be null if DialogHelper returned no dialog.
            return waitDialog;
        }
        return null;
    }

    /**
     * 隐藏正在加载提示框
     *
     */
    public void hideWaitDialog() {
        if (isVisible) {
            if (waitDialog != null) {
                try {
                    // The field is nulled only after a successful dismiss, so if dismiss throws,
                    // the old dialog is kept for the next show call.
                    waitDialog.dismiss();
                    waitDialog = null;
                } catch (Exception e) {
                    PLog.e("hideWaitDialog exception");
                }
            }
        }
    }
}
