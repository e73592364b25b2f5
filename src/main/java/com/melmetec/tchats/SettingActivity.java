/*
 * Builds a page with a header (avatar, name, company and an invite row), a grid of entries and a
 * logout footer, all shown in one RecyclerView whose adapter reads mDataList. Local service and
 * settings entries are built once in onCreate. Each onResume rebuilds the list from the robot
 * contact's applet list, putting a group for the applet named by setting_mywallet ahead of the
 * local entries. Broadcasts registered in setReceiveActions refresh the avatar, the user info and
 * the header, and pull-to-refresh requests a new applet list download. Taps open local setting
 * screens, matched by display text, or launch applets; share-menu messages reach
 * handleTchatMessage and fan out to WeChat, copy, SMS or QR code sharing.
 */
package com.melmetec.tchats;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.QrCodeComponentInterface;
import com.melmetec.baseui.helper.TchatModeFlagEnum;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.FeaturesUtils;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.ShadowLayout;
import com.melmetec.chatui.ui.ChatSetingActivity;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.SettingsAdapter;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.listener.OnItemClickListener;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.robotplugin.model.PlaceHolderApp;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.ui.utils.ComparetorAppListByOrder;
import com.melmetec.tchat.ui.utils.WorkingUtil;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.util.WeChatUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.ui.view.SuperSwipeRefreshLayout;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.util.SystemAnimationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so that EasyPermissions can report the result of the camera
 * permission request made before the face verification screen opens.
 */
public class SettingActivity extends TchatBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG = SettingActivity.class.getSimpleName();

    private static final String MELMETEC_YQT = "MELMETEC";

    /**
     * Cached by refreshUI from the contacts store for the current company and user. loadIcon reads
     * the name from it, falling back to the phone number, to build the avatar thumbnail. While it
     * is null the header name and company texts are not set.
     */
    protected SSStaffContact contactBaseInfo;
    /**
     * 登录用户信息控件
     */
    private RelativeLayout rrUserInfo;

    private ImageView ivAvatar;
    private ImageView ivRightArrow;
    private TextView tvUserName;
    private TextView tvUserCompany;

    /**
     * 邀请好友控件
     */
    private ShadowLayout rrInviteFriends;

    /**
     * 退出登陆
     */
    private TextView tvLoginOut;

    /**
     * 下拉刷新
     */
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    // 上一次放大值
    private int prevImageSize = 0;
    // 放大最大值
    private int imageMaxSize;
    // 放大最小值
    private int defaultImageSize;

    /**
     * True only when the App_AnimationConfig product config equals "1". When true, the pull
     * indicator is always drawn at imageMaxSize, and the flag is also passed to the refresh
     * animation.
     */
    private boolean configAnimation = false;

    protected ImageView progressBar;

    private RecyclerView mRecyclerView;

    private SettingsAdapter adapter;

    //底部列表的数据
    private List<BaseApplet> mDataList = new ArrayList<>();

    /**
     * Holds the locally built entries: 4 service entries followed by 9 settings entries, 13 in
     * all, so the initial capacity of 4 is outgrown. It is filled once from initRecyclerView and
     * appended in full to mDataList on every initData rebuild.
     */
    private List<BaseApplet> mLocalData = new ArrayList<>(4);

    /**
     * Resolved once in onCreate. Both WeChat share paths show a toast instead of sharing when this
     * is false.
     */
    private boolean isWeixinAvilible = false;

    private static final int WE_CHAT = 0;             //微信分享
    private static final int CIRCLE_OF_FRIENDS = 1;   //朋友圈
    private boolean needUpdateView = false;

    /**
     * Output of processGroupView. It is either empty or exactly three items (spacer, group title,
     * wallet applet), and initData places it ahead of mLocalData.
     */
    private List<BaseApplet> mWorkAllList = new ArrayList<>();

    /**
     * Only the camera permission is checked before the face verification screen opens.
     */
    String[] takePicPermissions = new String[]{Manifest.permission.CAMERA};

    /**
     * Request code passed with the camera check in handleLocalItemClick. onPermissionsGranted
     * switches on it to open the verification screen once access is granted.
     */
    private final int verifaceCode = 1001;

    /**
     * Clamps the requested size to the range from defaultImageSize to imageMaxSize and resizes the
     * pull indicator to a square of that side. For example, with a default of 60 and a max of 120,
     * a request of 150 becomes 120 and a request of 30 becomes 60. A request whose clamped value
     * equals the last one applied returns early, so repeated pull events of the same size cause no
     * relayout.
     */
    private void changeImageSize(int size) {
        int tmpSize = size;

        if (size < defaultImageSize) {
            tmpSize = defaultImageSize;
        } else if (size > imageMaxSize) {
            tmpSize = imageMaxSize;
        }

        if (prevImageSize == tmpSize) {
            return;
        }

        prevImageSize = tmpSize;
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        // With the animation config on, prevImageSize still records the clamped value, but the
        // view itself is always sized to imageMaxSize.
        tmpSize = configAnimation ? imageMaxSize : tmpSize;
        params.width = tmpSize;
        params.height = tmpSize;
        progressBar.setLayoutParams(params);
    }

    private int changeBgMargin = 0;

    /**
     * Once the offset reaches 1 dp in either direction, the title bar switches to a tinted style
     * with light status bar icons; below that it uses a transparent style with dark status bar
     * icons. Math.abs makes an offset of -3 px act like +3 px.
     */
    private void changeTitleBarBg(int distance) {
        if (Math.abs(distance) >= DensityUtil.dip2px(SettingActivity.this, 1)) {
            vTitleBar.setTitleBg(R.color.sscolor_a_1);
            vTitleBar.setArcVisibility(true);
            vTitleBar.setTitleColor(getResources().getColor(R.color.a_5_6));
            vTitleBar.setBackImgRes(R.drawable.btn_nav_wback_nor);
            ImmersionBar.with(this).statusBarDarkFont(false).init();
        } else {
            vTitleBar.setTitleBg(0);
            vTitleBar.setArcVisibility(false);
            vTitleBar.setTitleColor(getResources().getColor(R.color.a_5_1));
            vTitleBar.setBackImgRes(R.drawable.btn_nav_back_nor);
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }
        // getNavigationBarColor needs API 21. The color is written only when it differs from the
        // target, which avoids a window update on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getWindow().getNavigationBarColor() != -1) {
                getWindow().setNavigationBarColor(-1);
            }
        }
    }

    /**
     * 根据列表是否在顶部切换标题栏背景
     */
    private void changeTitleBarBg(boolean isTop) {
        // Called from every onScrolled callback. At the top the bar goes transparent; otherwise it
        // is filled, and setImgBitmap receives the same color value.
        if (isTop) {
            vTitleBar.setTitleBg(0);
            vTitleBar.setArcVisibility(false);
        } else {
            vTitleBar.setTitleBg(R.color.sscolor_a_5_6);
            vTitleBar.setArcVisibility(true);
            vTitleBar.setImgBitmap(getResources().getColor(R.color.sscolor_a_5_6));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getWindow().getNavigationBarColor() != -1) {
                getWindow().setNavigationBarColor(-1);
            }
        }
    }

    /**
     * Messages with what equal to 1 carry the share menu index in arg2, which handleMenuClick maps
     * to a channel. Other what values are ignored here.
     */
    @Override
    public void handleTchatMessage(Message msg, Object data) {
        if (msg.what == 1) {
            handleMenuClick(msg.arg2);
        }
    }

    @Override
    public void handleTchatMessage(TchatModeFlagEnum mode, Message msg, Object data) {
        super.handleTchatMessage(mode, msg, data);
    }

    /**
     * String actions are compared directly. Numeric actions are parsed from the action string with
     * StringUtil.parseInt and compared as integers. The avatar-update branch passes its extras to
     * onUpdateIconId, which does its own id checks, and returns at once.
     */
    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("action_contact_icon_uodated".equals(action)) {
            String companyId = intent.getStringExtra("companyId");
            String uaId = intent.getStringExtra("uaId");
            String iConPath = intent.getStringExtra("iConPath");
            onUpdateIconId(companyId, uaId, iConPath);
            return;
        } else if ("action_switch_company".equals(action)) {
            refreshTitleBarRedPoint();
            // A company switch refreshes the red point hook first, and then the header name,
            // company and avatar.
            refreshUI();
        } else if ("update_appplugin_cache".equals(action)) { //小应用列表缓存更新，不处理

        } else if (268435969 == StringUtil.parseInt(action)) {
            refreshSettingRedPoint();
        } else if (268436737 == StringUtil.parseInt(action)) {

            DensityUtil.clearRequestOpetion();
            refreshIcon();

        } else if (268436739 == StringUtil.parseInt(action)) {
            // The avatar reloads only when the WI_MSG_RET extra is exactly "0"; a missing extra or
            // any other value does nothing.
            String wiCmd = intent.getStringExtra("WI_MSG_RET");
            if ("0".equals(wiCmd)) {
                refreshIcon();
            }
        } else if ("action_has_unread_msg".equals(action)) {
            refreshTitleBarRedPoint();
        } else if ("com.melmetec.tchat.main.unread.broadCast".equals(action)) {
            refreshTitleBarRedPoint();
        } else if (268441346 == StringUtil.parseInt(action)) {
            // Both of these numeric actions go through refreshUserInfo, which refreshes only when
            // the broadcast names the current company.
            refreshUserInfo(intent);
        } else if (268436496 == StringUtil.parseInt(action)) {
            refreshUserInfo(intent);
        } else if (268437858 == StringUtil.parseInt(action)) {
            // Three different numeric actions share refreshStatusIcon.
            refreshStatusIcon();
        }  else if (268436487 == StringUtil.parseInt(action)) {
            refreshStatusIcon();
        } else if (536872469 == StringUtil.parseInt(action)) {
            refreshStatusIcon();
        }
    }


    /**
     * Looks up the icon id for the current company and user in the contacts store and draws it
     * through loadIcon. It returns without drawing when vTitleBar is null, like the other refresh
     * methods.
     */
    private void refreshIcon() {
        if (vTitleBar == null) {
            return;
        }
        String currentUaid = TchatApp.getTUser().getCurrentUaid();

        String iconId = TchatApp.getContacts().getUserIcon(
                TchatApp.getTUser().getCurrentCompanyId(), currentUaid);
        loadIcon(iconId);
    }

    /**
     * The thumbnail name is the cached contact's name, or the phone number when the name is empty,
     * or an empty string when no contact is cached. ImageUtil receives that name together with the
     * current company, the current user and iconId. The resulting bitmap is set as the avatar's
     * background drawable.
     */
    protected void loadIcon(String iconId) {
        if (vTitleBar == null) {
            return;
        }
        String thumbnailName = "";
        if (contactBaseInfo != null) {
            thumbnailName = contactBaseInfo.getuName();
            if (TextUtils.isEmpty(thumbnailName)) {
                thumbnailName = contactBaseInfo.getuPhone();
            }
        }
        Bitmap contactThumail = ImageUtil.getContactThumail(TchatApp.getTUser().getCurrentCompanyId(), thumbnailName, TchatApp.getTUser().getCurrentUaid(), iconId, true);
        ivAvatar.setBackground(new BitmapDrawable(getResources(), contactThumail));
    }

    /**
     * 当前企业的用户信息变更时刷新界面
     *
     * @param intent 广播内容
     */
    private void refreshUserInfo(Intent intent) {
        // TextUtils.equals treats two nulls as equal, so a broadcast without companyId still
        // refreshes when the current company id is also null.
        if (vTitleBar == null || intent == null) {
            return;
        }
        String companyId = intent.getStringExtra("companyId");
        if (TextUtils.equals(companyId, Base.getCurrentUserCompanyId())) {
            // refreshUI rereads the contact, the name, the company and the avatar in one pass.
            refreshUI();
        }
    }

    /**
     * Hook called at the start of every refreshUI, before the contact is read; its body is empty
     * here.
     */
    protected void enterpriseDisplay() {
    }

    /**
     * Handles three clickable views: the user header, the invite row and the logout text. Other
     * ids fall through and do nothing.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.rr_user_info) {
            Intent userinfoIntent = new Intent();
            // The target activity is resolved from an action name, and the current uaId is added
            // as an extra. startActivity runs only when some activity resolves, which avoids
            // ActivityNotFoundException.
            BaseActivityTools.setDesIntent(this, "IntentAction_PersonDetailEditActivity", userinfoIntent);
            userinfoIntent.putExtra("uaId", TchatApp.getTUser().getCurrentUaid());
            if (userinfoIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(userinfoIntent);
            }
        } else if (viewId == R.id.rr_user_invite) {
            ViewDialog.getDialogInstance().shareDialog(SettingActivity.this, vTitleBar,
                    mHandler, true);
        } else if (viewId == R.id.tv_login_out) {
            handleLoginOut();
        }
    }

    /**
     * Asks for confirmation first. Only the positive button calls backToLogin, and it requires the
     * application object to be an App, or the cast throws ClassCastException. Each button
     * dismisses the dialog itself.
     */
    private void handleLoginOut() {
        final CommonDialog dlg = new CommonDialog(this);
        dlg.setMessage(getString(R.string.tips_exis_app));
        dlg.setOnKeyListener(dlg.keylistener);
        dlg.setPositiveBtColor(ContextCompat.getColor(this,R.color.a_1));
        dlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                App app = (App) TchatApp.getApplication();
                app.backToLogin();
            }
        });
        dlg.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * The order here matters. initView builds the views and list, then the receivers are
     * registered, and mHandler is assigned last, so the pull-to-refresh callback checks mHandler
     * for null. When checkInstallModelStatus fails, the method returns before setContentView, and
     * no views are created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkInstallModelStatus()) {
            return;

        }
        setContentView(R.layout.activity_settings);

        String animation = SCPSystemUtil.getProductConfig("App_AnimationConfig");
        if ("1".equals(animation)) {
            configAnimation = true;
        }
        initView();
        refreshAboutRedPoint();
        setReceiveActions();
        // 根据配置判断微信分享是否可用
        String dismissConfig = SCPSystemUtil.getProductConfig("setting_item_config");
        // WeChat sharing is enabled only when setting_item_config is empty or "0" and the device
        // check succeeds. Any other config value disables it whether or not WeChat is installed.
        if (TextUtils.isEmpty(dismissConfig) || "0".equals(dismissConfig)) {
            isWeixinAvilible = SystemUtil.checkWeiXinAvilible(this);
        } else {
            isWeixinAvilible = false;
        }
        mHandler = getHandler();
    }

    /**
     * Registers string and numeric actions with the base class; handleBroadcastReceiver compares
     * incoming actions against these values.
     */
    private void setReceiveActions() {
        addReceiverActions("action_contact_icon_uodated");
        addReceiverActions("action_switch_company");
        addReceiverActions("update_appplugin_cache");
        addReceiverActions(268435969);
        super.addReceiverActions(268436737);
        super.addReceiverActions(268436739);
        super.addReceiverActions("com.melmetec.thcat.update.guest.state.broadcast");
        addReceiverActions("com.melmetec.tchat.main.unread.broadCast");
        addReceiverActions("action_has_unread_msg");
        addReceiverActions(268441346);
        addReceiverActions(268436496);
        addReceiverActions(268437858);
        addReceiverActions(268436487);
        addReceiverActions(536872469);
    }

    /**
     * Sets up the title bar in its transparent top state, reads the indicator size bounds from
     * dimens, attaches the pull header and its listener, and builds the list last.
     */
    private void initView() {
        initTitleBar(getString(R.string.myself));
        vTitleBar.processWhiteTitleBarBg(this);
        vTitleBar.setArcVisibility(false);
        vTitleBar.setTitleBg(0);
        // Casting the dimension to int drops any fractional pixel.
        imageMaxSize = (int) getResources().getDimension(com.melmetec.chatui.R.dimen.anim_size_max);
        defaultImageSize = (int) getResources().getDimension(com.melmetec.chatui.R.dimen.anim_size_min);

        swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_head, null);
        progressBar = (ImageView) headView.findViewById(com.melmetec.chatui.R.id.pb_view);
        swipeRefreshLayout.setHeaderView(headView);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {
                // Negative pull distances are ignored entirely.
                if (distance < 0) {
                    return;
                }

                if (distance == 0) {
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setImageResource(0);
                        progressBar.setVisibility(View.GONE);
                    }
                    changeImageSize(defaultImageSize);
                }

                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setImageResource(R.drawable.loading_000);
                    progressBar.setVisibility(View.VISIBLE);
                }
                // The indicator grows by one pixel for every three pixels of pull and is then
                // clamped. For example, with a default of 60, a 90 px pull requests 60 + 30 = 90.
                // Integer division drops remainders, so pulls of 1 or 2 px request the default
                // size.
                changeImageSize(defaultImageSize + distance / 3);
            }

            @Override
            public void onRefresh() {
                //进入加载状态时回调
                SystemAnimationUtil.animaitionStart(SettingActivity.this, progressBar, configAnimation);
                // If mHandler is still null, the animation starts but no download is requested and
                // no stop is posted.
                if (mHandler != null) {
                    // After one second, the applet list download for the current company is
                    // requested and the spinner is stopped. The list itself is rebuilt from memory
                    // by initData on onResume.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TchatApp.getRobotContact().downloadAppPluginList(TchatApp.getTUser().getCurrentCompanyId());
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1000);
                }
            }
        });

        initRecyclerView();
    }

    /**
     * The header and footer views belong to the adapter, so adapter positions are shifted by
     * getHeadersCount before mDataList is indexed. initLocalData runs before the adapter is
     * created with mDataList.
     */
    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.rv_list);

        View headerView = LayoutInflater.from(this).inflate(R.layout.widget_setting_activity_header, null);
        rrUserInfo = headerView.findViewById(R.id.rr_user_info);
        ivAvatar = headerView.findViewById(R.id.iv_avatar);
        ivRightArrow = headerView.findViewById(R.id.iv_right_arrow);
        tvUserName = headerView.findViewById(R.id.tv_user_name);
        tvUserCompany = headerView.findViewById(R.id.tv_user_company);
        rrInviteFriends = headerView.findViewById(R.id.rr_user_invite);


        rrUserInfo.setOnClickListener(this);
        rrInviteFriends.setOnClickListener(this);


        View footViewInfo = LayoutInflater.from(this).inflate(R.layout.widget_setting_activity_footer, null);
        tvLoginOut = footViewInfo.findViewById(R.id.tv_login_out);

        tvLoginOut.setOnClickListener(this);

        initLocalData();

        // The header and footer are added before the adapter is attached to the RecyclerView.
        adapter = new SettingsAdapter(SettingActivity.this, mDataList);

        adapter.addHeaderView(headerView);

        adapter.addFooterView(footViewInfo);

        mRecyclerView.setAdapter(adapter);

        // Item clicks report adapter positions, which handleItemClick converts to data positions.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                handleItemClick(position);
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder holder) {

            }
        });

        // Uses a grid of 12 spans. Cells of types -10 and 1 take 3 spans, so four share a row.
        // Spacers (-6), group titles (-9), the header and the footer take the full 12. For
        // example, the 6 settings cells of type -10 fill one row of 4 and a second row of 2.
        GridLayoutManager manager = new GridLayoutManager(this, 12);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions before the data (the header) or at or beyond headers plus
                // mDataList.size() (the footer) get a full row.
                int dataPostion = position - adapter.getHeadersCount();
                if (dataPostion < 0 || dataPostion >= mDataList.size()) {
                    // header bottom or footer
                    return 12;
                }
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == -10) {
                    return 3;
                } else if (itemViewType == -6) {
                    return 12;
                } else if (itemViewType == -9) {
                    return 12;
                } else if (itemViewType == 1) {
                    return 3;
                }
                return 0;
            }
        });

        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy = totalDy - dy;
                RecyclerView.LayoutManager currentManager = recyclerView.getLayoutManager();
                if (currentManager instanceof GridLayoutManager) {
                    GridLayoutManager gridManager = (GridLayoutManager) currentManager;
                    // Position 0 is the header. When no item is completely visible, the call
                    // returns NO_POSITION, which counts as not at the top.
                    int firstVisibleItem = gridManager.findFirstCompletelyVisibleItemPosition();
                    changeTitleBarBg(firstVisibleItem == 0);
                }
            }
        });
    }

    /**
     * 处理列表点击事件
     *
     * @param position 点击的位置
     */
    private void handleItemClick(int position) {
        //处理位置
        int dataPosition = position - adapter.getHeadersCount();
        // Clicks on the header or footer fall outside mDataList and are ignored.
        if (dataPosition < 0 || dataPosition >= mDataList.size()) {
            return;
        }
        BaseApplet baseApplet = mDataList.get(dataPosition);
        // Type -10 marks the locally built cells, which are routed by name. Other items go to
        // WorkingUtil with -3 as the last argument.
        if (adapter.getItemViewType(position) == -10) {
            handleLocalItemClick(baseApplet.getRobotItem().getAppName());
        } else {
            WorkingUtil.workOpenAppletAction(SettingActivity.this, baseApplet.getRobotItem(),
                    -3);
        }
    }

    /**
     * 处理本地设置项的点击事件
     *
     * @param itemTitle 点击项的名称
     */
    private void handleLocalItemClick(String itemTitle) {
        // Names are compared with the same resource strings used to build the local entries in
        // initLocalServiceData and initLocalSettingsData, so each local cell reaches its own
        // branch. An empty or null name does nothing.
        if (TextUtils.isEmpty(itemTitle)) return;
        if (itemTitle.equals(getResources().getString(R.string.accountSecurity))) {
            // The screen class is taken from the accountSecurityGuide property first, with a fixed
            // action name as fallback. If neither resolves to a class, a toast reports the
            // failure.
            String intentAction = ActivityUtils.getProperties(this).getProperty("accountSecurityGuide");
            Class clz = BaseActivityTools.getActionClass(this, intentAction);
            if (clz == null) {
                clz = BaseActivityTools.getActionClass(this, "IntentAction_AccountSecurityGuideActivity");
            }
            if (clz != null) {
                Intent accountIntent = new Intent(this, clz);
                startActivity(accountIntent);
            } else {
                toast(getString(R.string.turn2page_fail));
            }
        } else if (itemTitle.equals(getResources().getString(R.string.setting_veriface))) {
            // If camera permission is already granted, the screen opens now. Otherwise
            // onPermissionsGranted opens it when the check made with verifaceCode is granted.
            if (PermissionUtils.checkPermissions(takePicPermissions, this, verifaceCode)) {
                Intent verifaceIntent = new Intent(this, VerifaceSettingActivity.class);
                startActivity(verifaceIntent);
            }
        } else if (itemTitle.equals(getResources().getString(R.string.setting_chat))) {
            // ChatSetingActivity is passed as the default class for this action name.
            Class clz = BaseActivityTools.getActionClass(this, "IntentAction_ChatSetingActivity", ChatSetingActivity.class);
            Intent verifaceIntent = new Intent(this, clz);
            startActivity(verifaceIntent);
        } else if (itemTitle.equals(getResources().getString(R.string.setting_new_message))) {
            // Uses the same property-then-fallback lookup as account security, with the
            // msgNotifySetting key.
            String intentAction = ActivityUtils.getProperties(this).getProperty("msgNotifySetting");
            Class clz = BaseActivityTools.getActionClass(this, intentAction);
            if (clz == null) {
                clz = BaseActivityTools.getActionClass(this, "IntentAction_MsgNotifySettingActivity");
            }
            if (clz != null) {
                Intent messageIntent = new Intent(this, clz);
                startActivity(messageIntent);
            } else {
                toast(getString(R.string.turn2page_fail));
            }
        } else if (itemTitle.equals(getResources().getString(R.string.setting_text_size))) {
            Intent textSizeIntent = new Intent(this, SettingFontSize.class);
            startActivity(textSizeIntent);
        } else if (itemTitle.equals(getResources().getString(R.string.setting_about))) {
            Intent aboutIntent = new Intent(this, VersionDetectActivity.class);
            startActivity(aboutIntent);
        } else if (itemTitle.equals(getResources().getString(R.string.help))) {
            // Opens the help URL in the app browser when one is registered; with no browser,
            // nothing happens. The bundle asks for redirect handling and a new-task flag, and
            // hides the download manager.
            IBrowser browser = BaseApp.getBrowser();
            if (browser != null) {
                Bundle bundle = new Bundle();
                bundle.putString(IntentParam.KEY_URL, getResources().getString(R.string.help_url));
                bundle.putBoolean("key_is_deal_redirect", true);
                bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
                bundle.putBoolean("SHOW_DOWNLOAD_MANAGER", false);
                browser.openBrowser(this, 0L, bundle);
            }
        } else if (itemTitle.equals(getResources().getString(R.string.advice))) {
            // Feedback starts only if some activity resolves for the configured action.
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(this, "IntentAction_QuestionFeedbackActivity", intent);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * 初始化本地数据：服务分组和设置分组
     */
    private void initLocalData() {
        // Service entries must be built before settings entries, because initLocalSettingsData
        // records the size of mLocalData as its start index and copies only what follows it.
        initLocalServiceData();
        initLocalSettingsData();
    }

    /**
     * mLocalData is shared by this method and initLocalSettingsData. Each method appends its own
     * items to mLocalData and then adds those items to mDataList.
     */
    private void initLocalServiceData() {
        if (mLocalData == null) {
            mLocalData = new ArrayList<>(4);
        }

        // A spacer row (-6) comes before the group title row (-9). Icon paths hold drawable ids
        // written as decimal strings.
        RobotItem groupRobotItem = new RobotItem();
        groupRobotItem.setGroupIndex(-6);
        mLocalData.add(new PlaceHolderApp(groupRobotItem));

        RobotItem serviceRobotItem = new RobotItem();
        serviceRobotItem.setGroupIndex(-9);
        serviceRobotItem.setAppName(getResources().getString(R.string.setting_services));
        serviceRobotItem.setGroupTitle(getResources().getString(R.string.setting_services));
        serviceRobotItem.setIconPath(String.valueOf(R.drawable.icon_work_generaldefault));
        mLocalData.add(new PlaceHolderApp(serviceRobotItem));

        RobotItem helpRobotItem = new RobotItem();
        helpRobotItem.setGroupIndex(-10);
        helpRobotItem.setAppName(getResources().getString(R.string.help));
        helpRobotItem.setIconPath(String.valueOf(R.drawable.bt_help));
        mLocalData.add(new PlaceHolderApp(helpRobotItem));

        RobotItem adviceRobotItem = new RobotItem();
        adviceRobotItem.setGroupIndex(-10);
        adviceRobotItem.setAppName(getResources().getString(R.string.advice));
        adviceRobotItem.setIconPath(String.valueOf(R.drawable.bt_advice));
        mLocalData.add(new PlaceHolderApp(adviceRobotItem));
        // initLocalServiceData runs first, when mLocalData holds only the 4 service entries. Those
        // entries reach mDataList once here, until initData
        // rebuilds the list.
        mDataList.addAll(mLocalData);
    }

    private void initLocalSettingsData() {
        if (mLocalData == null) {
            mLocalData = new ArrayList<>(4);
        }
        int settingsStart = mLocalData.size();

        RobotItem groupRobotItem = new RobotItem();
        groupRobotItem.setGroupIndex(-6);
        mLocalData.add(new PlaceHolderApp(groupRobotItem));

        //标题  设置
        RobotItem serviceRobotItem = new RobotItem();
        serviceRobotItem.setGroupIndex(-9);
        serviceRobotItem.setAppName(getResources().getString(R.string.settings));
        serviceRobotItem.setGroupTitle(getResources().getString(R.string.settings));
        serviceRobotItem.setIconPath(String.valueOf(R.drawable.icon_work_generaldefault));
        mLocalData.add(new PlaceHolderApp(serviceRobotItem));

        // 账号和安全
        RobotItem accountRobotItem = new RobotItem();
        accountRobotItem.setGroupIndex(-10);
        accountRobotItem.setAppName(getResources().getString(R.string.accountSecurity));
        accountRobotItem.setIconPath(String.valueOf(R.drawable.btn_my_zhanghao));
        mLocalData.add(new PlaceHolderApp(accountRobotItem));
        //实名认证
        RobotItem verifaceRobotItem = new RobotItem();
        verifaceRobotItem.setGroupIndex(-10);
        verifaceRobotItem.setAppName(getResources().getString(R.string.setting_veriface));
        verifaceRobotItem.setIconPath(String.valueOf(R.drawable.btn_my_face));
        mLocalData.add(new PlaceHolderApp(verifaceRobotItem));
        //聊天
        RobotItem chatupRobotItem = new RobotItem();
        chatupRobotItem.setGroupIndex(-10);
        chatupRobotItem.setAppName(getResources().getString(R.string.setting_chat));
        chatupRobotItem.setIconPath(String.valueOf(R.drawable.btn_my_chat));
        mLocalData.add(new PlaceHolderApp(chatupRobotItem));
        //新消息通知
        RobotItem messageRobotItem = new RobotItem();
        messageRobotItem.setGroupIndex(-10);
        messageRobotItem.setAppName(getResources().getString(R.string.setting_new_message));
        messageRobotItem.setIconPath(String.valueOf(R.drawable.btn_my_tongzhi));

        mLocalData.add(new PlaceHolderApp(messageRobotItem));
        //字体
        RobotItem textSizeRobotItem = new RobotItem();
        textSizeRobotItem.setGroupIndex(-10);
        textSizeRobotItem.setAppName(getResources().getString(R.string.setting_text_size));
        textSizeRobotItem.setIconPath(String.valueOf(R.drawable.btn_my_font));
        mLocalData.add(new PlaceHolderApp(textSizeRobotItem));
        //关于
        RobotItem aboutRobotItem = new RobotItem();
        aboutRobotItem.setGroupIndex(-10);
        aboutRobotItem.setAppName(getResources().getString(R.string.setting_about));
        aboutRobotItem.setIconPath(String.valueOf(R.drawable.btn_my_guanyu));

        mLocalData.add(new PlaceHolderApp(aboutRobotItem));

        // A closing spacer follows the last settings entry.
        RobotItem groupRobotItem2 = new RobotItem();
        groupRobotItem2.setGroupIndex(-6);
        mLocalData.add(new PlaceHolderApp(groupRobotItem2));

        // This call adds only the settings entries, because the service entries were already
        // added by initLocalServiceData.
        mDataList.addAll(mLocalData.subList(settingsStart, mLocalData.size()));
    }

    /**
     * 从内存中获取列表数据
     */
    private void initData() {
        // A null or empty applet list returns before anything is cleared, so mDataList keeps its
        // previous contents. On first use, those contents are the local entries only.
        List<BaseApplet> list = TchatApp.getRobotContact().getSettingRobotListOutSetting();

        if (list == null || list.isEmpty()) {
            return;
        }

        // processGroupView sorts the returned list in place and refills mWorkAllList before the
        // rebuild below.
        processGroupView(list);

        // The list is rebuilt on every onResume: the wallet group (0 or 3 items) comes first, then
        // all 13 local entries, and then the adapter is told the whole data set changed.
        mDataList.clear();

        mDataList.addAll(mWorkAllList);
        mDataList.addAll(mLocalData);
        adapter.notifyDataSetChanged();
    }

    /**
     * 分组展示：排序后取出钱包项，放在"我的功能"分组下
     *
     * @param dataList 小应用列表
     */
    private void processGroupView(List<BaseApplet> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        //工作全部列表
        mWorkAllList.clear();
        // Sorting with ComparetorAppListByOrder reorders the caller's list. The first applet whose
        // name equals the setting_mywallet string is added after a spacer and a setting_myfunction
        // title, and the method then returns. With no match, mWorkAllList stays empty.
        Collections.sort(dataList, new ComparetorAppListByOrder());
        for (BaseApplet baseWorkApplet : dataList) {
            if (getResources().getString(R.string.setting_mywallet).equals(baseWorkApplet.getRobotItem().getAppName())) {
                RobotItem groupRobotItem = new RobotItem();
                groupRobotItem.setGroupIndex(-6);
                mWorkAllList.add(new PlaceHolderApp(groupRobotItem));

                RobotItem serviceRobotItem = new RobotItem();
                serviceRobotItem.setGroupIndex(-9);
                serviceRobotItem.setGroupTitle(getResources().getString(R.string.setting_myfunction));
                mWorkAllList.add(new PlaceHolderApp(serviceRobotItem));
                mWorkAllList.add(baseWorkApplet);
                return;
            }
        }
    }

    private void refreshAboutRedPoint() {
        TchatApp.getTUser().checkAppUpdateType();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each resume refreshes the header, rebuilds the list from memory, and then closes the soft
     * keyboard.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
        initData();
        closeInputMethod(this);
    }

    private void refreshUI() {
        if (vTitleBar == null) {
            return;
        }
        enterpriseDisplay();
        // When the contacts store is null, contactBaseInfo keeps its last cached value.
        if (TchatApp.getContacts() != null) {
            contactBaseInfo = TchatApp.getContacts().getUser(TchatApp.getTUser().getCurrentCompanyId(), TchatApp.getTUser().getCurrentUaid());
        }
        String fullName = "";
        String enterpriseName = "";
        if (contactBaseInfo != null) {
            fullName = contactBaseInfo.getuName();
            fullName = TextUtils.isEmpty(fullName) ? contactBaseInfo.getuPhone() : fullName;
            // The name falls back to the phone number when empty and is passed through
            // subMaxString with a limit of 12.
            fullName = StringUtil.subMaxString(fullName, 12);
            tvUserName.setText(fullName);
            enterpriseName = ContactUtil.getCurrentCompanyName();
            tvUserCompany.setText(enterpriseName);
        }
        refreshIcon();
        setQRCodeIconVisibleStatus();

    }

    /**
     * 刷新系统设置的红点
     */
    private void refreshSettingRedPoint() {
        if (TchatApp.getTUser().checkAppUpdateType() != 2) {
        }

        if (FeaturesUtils.getInstance().newFeaturesMap.containsKey("SETTINGS_SHOW")) {
            boolean isShow = FeaturesUtils.getInstance().newFeaturesMap.get("SETTINGS_SHOW");
        }
    }

    // 设置二维码是否显示
    public void setQRCodeIconVisibleStatus() {
    }

    /**
     * The share URL comes from the PrivateShareAddr environment config, or from the help URL when
     * that is empty. Copy and SMS use the message and URL joined without a separator, while the
     * WeChat calls receive them separately. Menu values 0 to 4 each pick a channel; any other
     * value does nothing.
     */
    private void handleMenuClick(int menuType) {

        String message = BaseApp.getApplication().getTchatString(R.string.share_tip);
        String baseURL = ExtendInterface.getInstance().getEnvConfig("PrivateShareAddr");
        if (TextUtils.isEmpty(baseURL)){
            baseURL = getResources().getString(R.string.help_url);
        }
        String str = message + baseURL;

        WeChatUtil instance = WeChatUtil.getInstance(this, getResources().getString(R.string.weixinshare_key));

        switch (menuType) {
            case 0://微信
                doWchat(message, baseURL, instance);
                break;
            case 1://朋友圈
                doCircel(message, baseURL, instance);
                break;
            case 2://复制
                FileUtil.addTxinToClip(this, str);
                break;
            case 3://短信
                doMessage(str);
                break;
            case 4: //分享二维码添加好友
                doQrCode(baseURL);
                break;
        }
    }

    /**
     * 生成二维码
     *
     * @param baseURL 二维码内容
     */
    private void doQrCode(String baseURL) {
        // Side length in pixels passed to createQRCodeWithLogo.
        int width = 1500;//生成二维码图片的宽高
        String version = SCPSystemUtil.getAppVersion();
        // The app version is formatted into version_detect here, and that result is formatted
        // again into qrcode_tchat_version below.
        version = String.format(getResources().getString(R.string.version_detect), version);
        // The QR component is looked up by class name at run time; when it is not found, no dialog
        // is shown.
        QrCodeComponentInterface component = (QrCodeComponentInterface) BaseUi.getComponentByName("com.melmetec.tchat.qrcode.TQrCode");
        if (component != null) {
            Bitmap icon2 = BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_tchat_logo);
            Bitmap bitmap = component.createQRCodeWithLogo(baseURL, width, icon2);
            // Each QR share replaces mHandler with a new WeakReferenceHandler, so later posts from
            // onUpdateIconId and pull-to-refresh go through this handler.
            mHandler = new WeakReferenceHandler(this);
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_tchat_logo);//生成二维码时使用的LOGO png:qrcode_tchat_logo
            String versionStr = String.format(getString(R.string.qrcode_tchat_version), version);
            component.showQrCodeDialog(this, icon, bitmap, SCPSystemUtil.getAppName(), versionStr, String.format(getString(R.string.qrcode_tip_download_tchat), SCPSystemUtil.getAppName()), mHandler);
        }
    }

    /**
     * 朋友圈分享
     */
    private void doCircel(String message, String baseURL, WeChatUtil instance) {
        // Identical to doWchat except that it passes the CIRCLE_OF_FRIENDS scene value.
        if (isWeixinAvilible) {
            instance.shareUrl(SettingActivity.this, baseURL, getResources().getString(R.string.share_tchat), "", R.drawable.tchat_for_wechat, message, CIRCLE_OF_FRIENDS);
        } else {
            toast(getResources().getString(R.string.turn2app_wechat_uninstall));
        }
    }

    /**
     * 短信分享
     *
     * @param message 分享内容
     */
    private void doMessage(String message) {
        // On devices whose Build.BRAND is exactly "MELMETEC", SMS sharing is refused with a toast.
        if (MELMETEC_YQT.equals(Build.BRAND)) {
            ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.no_support_mms));
            return;
        }
        // An smsto: URI with no number leaves the recipient empty, and the text goes into the
        // sms_body extra. Nothing starts if no activity handles ACTION_SENDTO.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", message);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * 微信分享
     */
    private void doWchat(String message, String baseURL, WeChatUtil instance) {
        if (isWeixinAvilible) {
            instance.shareUrl(SettingActivity.this, baseURL, getResources().getString(R.string.share_tchat), "", R.drawable.tchat_for_wechat, message, WE_CHAT);
        } else {
            toast(getResources().getString(R.string.turn2app_wechat_uninstall));
        }
    }

    /**
     * Called from several broadcast branches; its body is empty here.
     */
    public void refreshTitleBarRedPoint() {

    }

    public void refreshStatusIcon() {
        TchatApp.getContacts().getCompanyBaseInfo(TchatApp.getTUser().getCurrentCompanyId());
    }

    /**
     * Called by EasyPermissions after onRequestPermissionsResult forwards the result. Only
     * verifaceCode is handled.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case verifaceCode:
                Intent verifaceIntent = new Intent(this, VerifaceSettingActivity.class);
                startActivity(verifaceIntent);
                break;
        }
    }

    /**
     * Shows one dialog for each denied permission, each with its own tip text.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        for (String per : perms) {
            String permissionTip = PermissionUtils.getPermissionTip(SettingActivity.this, per);
            PermissionUtils.showPermissionDialog(SettingActivity.this, permissionTip);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Adds space pixels of horizontal padding on both sides of grid cells (types 1 and -10);
     * spacers, titles, the header and the footer get no offset. Drawing is left to the base class.
     */
    private static class SettingItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        SettingItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int itemType = parent.getAdapter().getItemViewType(parent.getChildLayoutPosition(view));
            if (itemType == 1 || itemType == -10) {
                outRect.set(space, 0, space, 0);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }
    }

    /**
     * 当前用户头像变更
     */
    private void onUpdateIconId(String companyId, String uaId, String iconPath) {
        // Ignores broadcasts with invalid ids, and any broadcast for a user other than the current
        // user in the current company. The icon load is posted to mHandler, and it is dropped when
        // mHandler is null.
        if (!SCPSystemUtil.isValidCompanyId(companyId) || !SCPSystemUtil.isValidUaid(uaId)) {
            return;
        }
        if (Base.getCurrentUserCompanyId().equals(companyId) && Base.getCurrentUserUaid().equals(uaId)) {
            if (mHandler != null) {
                mHandler.post(new UpdateItemAttartRunnable(companyId, uaId, iconPath));
            }
        }
    }

    /**
     * Stores only the icon path; the company and user ids given to the constructor are checked in
     * onUpdateIconId and are not kept.
     */
    private class UpdateItemAttartRunnable implements Runnable {

        String iconPath;

        @Override
        public void run() {
            loadIcon(iconPath);
        }

        private UpdateItemAttartRunnable(String companyId, String uaId, String iconPath) {
            this.iconPath = iconPath;
        }
    }
}
