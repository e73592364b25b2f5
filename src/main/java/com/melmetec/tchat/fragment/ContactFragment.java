/*
 * Contacts tab screen. On attach it takes the contacts manager and registers string and numeric
 * broadcast actions. When the view is created it reads product config, builds the title bar and a
 * pull-to-refresh header, and embeds a contact list child fragment that reports scroll position
 * back through scrollToTop. Broadcasts refresh the title bar red point and the edit button, or are
 * re-sent as a contacts-updated broadcast. Pulling resizes a progress image by distance, and a
 * refresh broadcasts a list update after one second.
 */
package com.melmetec.tchat.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.DeviceUtils;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.fragment.ContactTabFragment;
import com.melmetec.contactui.listener.ScrollListener;
import com.melmetec.contactui.ui.ContactListImportActivity;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.view.Dialog;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.view.SuperSwipeRefreshLayout;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.util.SystemAnimationUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 通讯录模块
 *
 */
public class ContactFragment extends BaseContactsFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, ScrollListener {

    /**
     * Tag under which the child list fragment is added into R.id.contact_framelayout.
     */
    private final static String CONTACT_LIST_FRAGMENT_TAG = "CONTACT_LIST_FRAGMENT";
    protected Activity mainActivity;
    private SuperSwipeRefreshLayout noDataRefreshLayout;
    private ImageView noDdataProgress;
    protected TitleBar mTitleBar;
    private int height;
    private ITContacts itContacts;
    private int imageMaxSize;
    protected int defaultImageSize;

    /**
     * Last size applied by changeImageSize, so repeated calls with the same clamped size skip the
     * layout update.
     */
    private int prevImageSize = 0;

    private Fragment contactListFragment;

    /**
     * Parsed from the App_Hide_CompanyList config in findView and left at 0 when that config is
     * null. When it is 1, refreshTitleBarRedPoint does nothing.
     */
    private int hideCompanyList = 0;

    private String[] contactsPermissions = {
            Manifest.permission.READ_CONTACTS};

    /**
     * Request code matched in onPermissionsGranted before the import screen opens.
     */
    private int contactCode = 1110;

    @Override
    protected void addReceiverActions() {

        super.addReceiverActions();
        // These two actions are registered, and handleLocalBroadcastReceive matches them and takes
        // no action.
        addReceiverActions("268436499");
        addReceiverActions("268441348");
    }

    /**
     * Latches true once the guide preference is set, after which checkShowDialog returns at once.
     */
    private boolean isHasShow = false;
    private boolean needUpdateView = false;
    // 开启动画
    private boolean configAnimation = false;

    /**
     * 检查是否显示通讯录功能引导
     */
    private void checkShowDialog() {
        // Returns early for an invalid company id. While the preference is false, each call sends
        // SHOW_GUIDE_REFRESH_UI with page_index menu_contacts. Calls come from onCreateView, from
        // onHiddenChanged when shown, and on company switch.
        String companyId = ContactUtil.getCurrentCompanyId();
        if (!SCPSystemUtil.isValidCompanyId(companyId)) {
            return;
        }
        if (isHasShow) {
            return;
        }
        boolean isShowGuide = SCPSharedPreferencesUtils.getBoolean(getActivity(), "function_net_workmenu_contacts");
        if (!isShowGuide) {
            //发送广播
            Intent guideRefreshUI = new Intent("SHOW_GUIDE_REFRESH_UI");
            guideRefreshUI.putExtra("page_index", "menu_contacts");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(guideRefreshUI);
        } else {
            isHasShow = true;
        }
    }

    /**
     * 查找组件
     *
     * @param layoutView
     */
    @Override
    protected void findView(View layoutView) {
        super.findView(layoutView);
        // Bounds for the pull-refresh progress image, which changeImageSize clamps between.
        imageMaxSize = (int) getResources().getDimension(R.dimen.anim_size_max);
        defaultImageSize = (int) getResources().getDimension(R.dimen.anim_size_min);

        String hideDialogTag = SCPSystemUtil.getProductConfig("App_Hide_CompanyList");
        if (hideDialogTag != null) {
            hideCompanyList = StringUtil.parseInt(hideDialogTag);
        }
        mTitleBar = (TitleBar) layoutView.findViewById(R.id.mTitleBarView);
        mTitleBar.setTitle(getString(R.string.contacts));
        mTitleBar.setLeftLayoutRedPointVisible(View.GONE);
        mTitleBar.setRightImageFirstBg(R.drawable.contact_edituserhover);
        mTitleBar.setRightTextContent(getString(R.string.edit));
        mTitleBar.setOnTitleListener(new MyTitleBarClickListener());
        mTitleBar.setCenterViewHidden();
        mTitleBar.showLeftLayout();
        mTitleBar.processWhiteTitleBarBg(getActivity());
        mTitleBar.setTitleBg(0);

        View imgLayout = (View) mTitleBar.getRightFirstImage().getParent();
        imgLayout.setTag("contact:2");
        mTitleBar.setGoEbankBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到首页
                Intent intent = new Intent();
                BaseActivityTools.setDesIntent(mContext, "IntentAction_MainActivity_EBANK", intent);
                startActivity(intent);
            }
        });
        noDataRefreshLayout = (SuperSwipeRefreshLayout) layoutView.findViewById(R.id.noData);
        // The header is inflated with the refresh layout's context, and its progress image is
        // resized by the pull listener.
        View headerView = LayoutInflater.from(noDataRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        noDdataProgress = headerView.findViewById(R.id.pb_view);
        noDataRefreshLayout.setHeaderView(headerView);
        noDataRefreshLayout.setEnabled(true);

        // These run after mTitleBar is assigned above, since each of them writes to the title bar.
        setLeftIcon();
        setRightButtonState();
        setAddFunctionButton();
        // The child comes from the overridable getContactListFragment. Only a ContactTabFragment
        // is given this as its scroll listener, and when the child is null the transaction is
        // committed with nothing added.
        FragmentTransaction fragmentTs = getChildFragmentManager().beginTransaction();
        Fragment fragment = getContactListFragment();
        this.contactListFragment = fragment;
        if (fragment instanceof ContactTabFragment) {
            ((ContactTabFragment) fragment).setScrollListener(this);

        }
        Bundle args = new Bundle();
        args.putBoolean("tchat_custom", false);
        if (contactListFragment != null) {
            fragmentTs.add(R.id.contact_framelayout, contactListFragment, CONTACT_LIST_FRAGMENT_TAG);
            contactListFragment.setArguments(args);
            fragmentTs.show(contactListFragment);
        }
        // commitAllowingStateLoss lets the commit go through even after the activity state is
        // saved, at the cost of the transaction not being restored.
        fragmentTs.commitAllowingStateLoss();
    }

    /**
     * Subclasses may override this to supply another list fragment.
     */
    protected Fragment getContactListFragment() {
        return ContactUi.getInstance().getFragment(5);
    }

    /**
     * 获取布局资源ID
     */
    @Override
    protected int getLayoutResId() {

        return R.layout.fragment_contact;
    }


    @Override
    protected void handleLocalBroadcastReceive(Intent intent) {
        if (intent == null) {
            return;
        }

        // Non-numeric actions parse to -1. The string checks run first, and the numeric switch is
        // reached only in the final branch and only when the WI_MSG_RET extra equals "0".
        int action = StringUtil.string2Int(intent.getAction(), -1);
        String liveAction = intent.getAction();

        if ("refuse_join_company".equals(liveAction)
                || "UPDATE_REDPOINT".equals(liveAction)) {
            refreshTitleBarRedPoint();
        } else if ("action_switch_company".equals(liveAction)) {
            setRightButtonState();
            checkShowDialog();
        } else if ("268436499".equals(liveAction)
                || "268441348".equals(liveAction)) {
            // 这两个事件无需处理
        } else if ("action_has_unread_msg".equals(liveAction)
                || "com.melmetec.tchat.main.unread.broadCast".equals(liveAction)) {
            refreshTitleBarRedPoint();
        } else {
            if (!"0".equals(intent.getStringExtra("WI_MSG_RET"))) {
                return;
            }
            String desCompanyId = "";
            switch (action) {
                case 268436232:
                case 268437849:
                    String curCompanyId = Base.getCurrentUserCompanyId();
                    desCompanyId = intent.getStringExtra("companyId");
                    // Example: with no companyId extra, desCompanyId falls back to the current
                    // company id, so setRightButtonState runs.
                    desCompanyId = TextUtils.isEmpty(desCompanyId) ? curCompanyId : desCompanyId;
                    if (desCompanyId.equals(curCompanyId)) {
                        setRightButtonState();
                    }
                    break;
                case 268436504:
                case 268441346:
                case 268441357:
                case 536872456:
                case 536872457:
                    // Each of these actions is re-broadcast as action_contacts_uodated carrying
                    // the current company id.
                    Intent intent2 = new Intent("action_contacts_uodated");
                    intent2.putExtra("companyId", Base.getCurrentUserCompanyId());
                    LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent2);
                    break;
                default:
                    break;
            }
        }
    }

    private void setAddFunctionButton() {
        // The second right image is set up only when ExtendInterface returns a non-zero resource
        // id.
        int imageRecId = ExtendInterface.getInstance().getContactImgRes();
        if (imageRecId != 0) {
            View.OnClickListener listener = ExtendInterface.getInstance().getContactClickListener();
            mTitleBar.setRightImageSecondBg(imageRecId);
            mTitleBar.setRightImageSecondClickListener(listener);
            mTitleBar.setImageSecondVisible();
        }
    }

    /**
     * Resets the first right image and opens the invite screen through mainActivity.
     */
    private void titleBarRightClick() {

        if (mTitleBar != null) {
            mTitleBar.setRightImageFirstBg(R.drawable.contact_edituserhover);
        }
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(getActivity(), "IntentAction_InvitateNewPartnerActivity", intent);
        mainActivity.startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The same object as mActivity set by the superclass.
        mainActivity = (Activity) context;
        // itContacts may be null, and setRightButtonState then treats the user as unable to edit.
        itContacts = ContactUi.getInstance().getContactMgr();
        addReceiverActions("action_switch_company");
        addReceiverActions("action_has_unread_msg");
        addReceiverActions(536872457);
        addReceiverActions(268436504);
        addReceiverActions(536872456);
        addReceiverActions(268437782);
        addReceiverActions(268437849);
        addReceiverActions(268436232);
        addReceiverActions(268441357);
        addReceiverActions(268441346);
        addReceiverActions(536872469);

        addReceiverActions("com.melmetec.tchat.main.unread.broadCast");
        addReceiverActions("refuse_join_company");
        addReceiverActions("UPDATE_REDPOINT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the view is inflated. The cast below requires the host to be a
        // TchatBaseActivity.
        checkShowDialog();
        mHandler = ((TchatBaseActivity) getActivity()).getHandler();
        height = DeviceUtils.getStatusBarHeight(mContext);
        String animationConfig = SCPSystemUtil.getProductConfig("App_AnimationConfig");
        // Only the value "1" turns on configAnimation, which keeps the progress image at
        // imageMaxSize.
        if ("1".equals(animationConfig)) {
            configAnimation = true;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkShowDialog();
        }
        // The status bar style is reapplied on every visibility change, both when showing and when
        // hiding.
        ImmersionBar.with(this).navigationBarEnable(false).statusBarDarkFont(true).fitsSystemWindows(false).init();
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setNavigationBarColor(Color.WHITE);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows one dialog for each denied permission.
        for (String perm : perms) {
            String tip = PermissionUtils.getPermissionTip(mainActivity, perm);
            PermissionUtils.showPermissionDialog(getActivity(), tip);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == contactCode) {
            Intent importContact = new Intent();
            importContact.setClass(mainActivity, BaseActivityTools.getActionClass(mainActivity,
                    "IntentAction_ContactListImportActivity", ContactListImportActivity.class));
            // The import screen starts only if some activity resolves the intent.
            if (importContact.resolveActivity(getActivity().getPackageManager()) != null) {
                mainActivity.startActivity(importContact);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // EasyPermissions then calls back onPermissionsGranted or onPermissionsDenied on this
        // fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false for a hidden fragment, so a hidden instance leaves the system bars
        // untouched.
        if (isVisible()) {
            ImmersionBar.with(this).navigationBarEnable(false).statusBarDarkFont(true).fitsSystemWindows(false).init();
            if (Build.VERSION.SDK_INT >= 21) {
                getActivity().getWindow().setNavigationBarColor(Color.WHITE);
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        refreshTitleBarRedPoint();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (needUpdateView) {
            needUpdateView = false;
        }
    }

    /**
     * Positions 1 and 8 open the invite screen, and 7 broadcasts a request to open the drawer
     * layout. The method returns false in every case.
     */
    protected boolean onTitleClick(int position) {
        switch (position) {
            case 8:
            case 1:

                titleBarRightClick();
                break;
            case 7:
                Intent licModuleSelectIntent = new Intent("com.melmetec.thcat.set.open_drawerlayout.broadcast");
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(licModuleSelectIntent);
                break;
        }
        return false;
    }

    protected class MyTitleBarClickListener implements TitleBarClickListener {
        @Override
        public boolean onClick(int v) {
            // The shared Dialog instance is released if showing before the click is handled.
            if (Dialog.getDialogInstance(mainActivity).isShow()) {
                Dialog.getDialogInstance(mainActivity).release();
            }
            onTitleClick(v);
            return false;
        }
    }

    public void refreshTitleBarRedPoint() {
        // Passes null to showLeftLayoutRedPoint whenever the title bar exists and the company list
        // is not hidden.
        if (mTitleBar != null && hideCompanyList != 1) {
            mTitleBar.showLeftLayoutRedPoint(null);
        }
    }

    @Override
    public void scrollToTop(boolean isTop) {
        // At the top, the title background is cleared and pull-refresh is enabled. Otherwise
        // refresh is disabled so a pull cannot start mid-list, and the title bar takes the
        // sscolor_a_5_6 color with its arc shown.
        if (isTop) {
            mTitleBar.setTitleBg(0);
            mTitleBar.setArcVisibility(false);
            noDataRefreshLayout.setEnabled(true);
        } else {
            noDataRefreshLayout.setEnabled(false);
            mTitleBar.setTitleBg(R.color.sscolor_a_5_6);
            mTitleBar.setArcVisibility(true);
            mTitleBar.setImgBitmap(getResources().getColor(R.color.sscolor_a_5_6));
        }
    }


    @Override
    public void setLeftIcon() {
        ContactUtil.setLeftIcon(mTitleBar);
        if (mTitleBar != null) {
            mTitleBar.showLeftLayout();
        }
        refreshTitleBarRedPoint();
    }

    @Override
    protected void setListener() {
        super.setListener();
        noDataRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The title is blanked while the animation runs. After 1000 ms it is restored,
                // refreshing stops and update_contact_list is broadcast with the current company
                // id.
                mTitleBar.setTitle("");
                SystemAnimationUtil.animaitionStart(getActivity(), noDdataProgress, configAnimation);
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTitleBar.setTitle(getString(R.string.contacts));
                            noDataRefreshLayout.setRefreshing(false);
                            Intent intet = new Intent("update_contact_list");
                            intet.putExtra("companyId", Base.getCurrentUserCompanyId());
                            LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(intet);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPullDistance(int distance) {
                if (distance < 0) {
                    return;
                }
                if (distance == 0) {
                    if (noDdataProgress.getVisibility() == View.VISIBLE) {
                        noDdataProgress.setImageResource(0);
                        noDdataProgress.setVisibility(View.GONE);
                    }
                    changeImageSize(defaultImageSize);
                }
                if (noDdataProgress.getVisibility() == View.GONE) {
                    noDdataProgress.setImageResource(R.drawable.loading_000);
                    noDdataProgress.setVisibility(View.VISIBLE);
                }
                // The image grows by a third of the pull distance. For example, distance 90 asks
                // for defaultImageSize + 30, which changeImageSize then clamps.
                changeImageSize(defaultImageSize + distance / 3);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

        });
    }

    protected void changeImageSize(int size) {
        // Clamps to the range defaultImageSize to imageMaxSize. With configAnimation on, the view
        // is set to imageMaxSize whatever the clamped size, though prevImageSize still records the
        // clamped value.
        int realSize = 0;
        if (size < defaultImageSize) {
            realSize = defaultImageSize;
        } else if (size > imageMaxSize) {
            realSize = imageMaxSize;
        } else {
            realSize = size;
        }

        if (prevImageSize==realSize){
            return;
        }

        prevImageSize=realSize;

        ViewGroup.LayoutParams layoutParams = noDdataProgress.getLayoutParams();
        layoutParams.width = configAnimation ? imageMaxSize : realSize;
        layoutParams.height = configAnimation ? imageMaxSize : realSize;
        noDdataProgress.setLayoutParams(layoutParams);

    }

    public void setRightButtonState() {
        // Editing needs the contacts manager to grant "2_-1_address" for the current company. The
        // first right image alone is then shown only when ADD_CONTACT_SWITCH is empty or "0", and
        // otherwise the title bar is left as it is.
        boolean canEdit = itContacts != null ? itContacts.checkAuth(Base.getCurrentUserCompanyId(), "2_-1_address") : false;
        if (canEdit) {
            String addColSwitch = SCPSystemUtil.getProductConfig("ADD_CONTACT_SWITCH");
            if (TextUtils.isEmpty(addColSwitch) || "0".equals(addColSwitch)) {
                mTitleBar.showOnlyRightImageFirst();
            }
        }
    }

    public void setTitle() {
        mTitleBar.setTitle(mContext.getResources().getString(R.string.multi_identify_friendCircel));
    }

    @Override
    public void switchBack() {
        // Sets needUpdateView, which onStart clears on its next run.
        needUpdateView = true;
    }

    @Override
    public void updateStatusBarWithLeftDrawer(boolean isOpen) {
        if (isOpen) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }
    }

    @Override
    public int getFragmentType() {
        return 2;
    }
}
