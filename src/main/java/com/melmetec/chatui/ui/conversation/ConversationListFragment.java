package com.melmetec.chatui.ui.conversation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.bean.AdInfo;
import com.melmetec.baseui.helper.AdMediaComponentInterface;
import com.melmetec.baseui.helper.QrCodeComponentInterface;
import com.melmetec.baseui.util.NetWorkStateObservalHelper;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.chatui.R;
import com.melmetec.chatui.adapter.AppletAdapter;
import com.melmetec.chatui.bean.NewsInfo;
import com.melmetec.chatui.fragment.BaseConversationListFragment;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.util.ChatMsgOperUtils;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.tchat.view.BannerView;
import com.melmetec.chatui.widget.ConversationList;
import com.melmetec.chatui.widget.ScrollViewListener;
import com.melmetec.chatui.widget.TchatScrollView;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.chatui.widget.dialog.MessageListTitleBarDialog;
import com.melmetec.contactui.fragment.SelectContactWithOrgListFragment;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.apploader.AppLoader;
import com.melmetec.tchat.base.WiNotifactionManagerAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.constants.GroupConstants;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.util.ContactsSPUtils;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.view.ActionBar;
import com.melmetec.tchat.extendInterface.view.IBarRightData;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.ui.utils.GlideImageLoader;
import com.melmetec.tchat.util.HostCheckUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchats.DiscussionCreateActivity;
import com.melmetec.tchats.DiscussionNoticeActivity;
import com.melmetec.tchats.DiscussionSearchActivity;
import com.melmetec.tchats.FriendCircelNoticeActivity;
import com.melmetec.ui.view.SuperSwipeRefreshLayout;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.util.SchemeManager;
import com.melmetec.util.SystemAnimationUtil;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import pub.devrel.easypermissions.EasyPermissions;

public class ConversationListFragment extends BaseConversationListFragment
    implements EasyPermissions.PermissionCallbacks
{
    public static final String ADD_CONTROLLER = "add_controller";
    private static final int CREATE_DISCUSSION_CODE = 100;
    private static String TOP, NOTOP, DEL;
    public static final String IM_SWITCH = "IM_SWITCH";
    private static final String HAS_RED_POINT = "hasRedPoint";
    public static final String IS_BANK = "IS_BANK";
    public static final String KEY_0 = "0";
    public static final String KEY_1 = "1";
    // 批量聊天跳转requestCode
    private static final int BATCH_CHAT = 101;
    public static final String TEL_MEETING_SWITCHER = "tel_meeting";
    
    // 会话id与点击后打开的页面
    private static HashMap<String, Class<?>> clickConfig = new HashMap<>();
    
    static
    {
        clickConfig.put("-11", DiscussionNoticeActivity.class);
        clickConfig.put("-12", FriendCircelNoticeActivity.class);
    }
    
    private String imSwitch, bankSwitch;
    private List<ActionBar> actionBarList;
    protected NetworkStatusObserver networkListener = new NetworkStatusObserver();
    protected List<ActionBar> listFriend = new ArrayList<>();
    protected List<ActionBar> listCpy = new ArrayList<>();
    protected int disconnectReason = 0;
    
    @Override
    public void onResume()
    {
        super.onResume();
        checkErrorItemContainerStatus();
        if (titleBar != null)
        {
            refreshTitleBar();
        }
        if (NEED_REFRESH)
        {
            NEED_REFRESH = false;
            refresh();
        }
        noDataRefreshLayout.setRefreshing(false);
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        // This restores the drawables and images released in processSwitchBack after the app comes
        // back from the background.
        if (needUpdataView)
        {
            needUpdataView = false;
            if (imageLoader != null)
            {
                imageLoader.loadImage();
            }
            if (emptyView != null)
            {
                Drawable drawable = getResources().getDrawable(R.drawable.img_defpage_nonewmsg);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                emptyView.setCompoundDrawables(null, drawable, null, null);
            }
            
            if (null != conversationListView)
            {
                conversationListView.refresh();
            }
        }
    }
    
    @Override
    protected void setUpView()
    {
        super.setUpView();
        setUpConvListListener();
        setUpTitleBarListener();
        setUpBroadcastListener();
        
        initConversationList();
        if (getView() != null)
        {
            emptyView = (TextView)getView().findViewById(R.id.ss_conversation_no_content);
        }
        reinitConversation = true;
        conversationListView.init(conversationList);
        conversationListView.setEmptyView(emptyView);
    }
    
    private void initConversationList()
    {
        String companyId = Base.getCurrentUserCompanyId();
        // When the current company id is invalid, the last company id saved for this user is used
        // instead.
        if (!SCPSystemUtil.isValidCompanyId(companyId))
        {
            logd("get companyId fail cpyId === " + companyId
                + " ==== get company id from contacts sp");
            companyId = ContactsSPUtils.getLastCompanyId(Base.getCurrentUserUaid());
        }
        
        List<ConversationViewModel> list = loadConvData(companyId);
        if (null != list)
        {
            conversationList.addAll(list);
        }
    }
    
    private void setUpConvListListener()
    {
        conversationListView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The raw touch coordinates are saved for the long-press menu, which is placed at
                // the last touch point. Returning false lets the list still handle the event.
                mRawX = event.getRawX();
                mRawY = event.getRawY();
                return false;
            }
        });
        
        // 长按tab项的事件
        conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                reportAction2Logbeat("click", "entryPage8",
                    "jstx-ltlb-03", "聊天列表", "ltlb", null);
                
                ConversationViewModel convItem =
                    (ConversationViewModel)parent.getItemAtPosition(position);
                // The menu offers "cancel top" for pinned items and "top" otherwise. Delete is
                // always offered as the second entry.
                if (convItem.isTop())
                {
                    popupMenuProvider.showPopupListWindow(Arrays.asList(NOTOP, DEL), mRawX, mRawY,
                        position, null, true, true);
                }
                else
                {
                    popupMenuProvider.showPopupListWindow(Arrays.asList(TOP, DEL), mRawX, mRawY,
                        position, null, true, true);
                }
                return true;
            }
        });
        
        // 消息搜索框
        conversationListView.setConversationListHelper(new ConversationList.SsConversationListHelper()
        {
            @Override
            public void onSearchClick()
            {
                reportAction2Logbeat("click", "entryPage8",
                    "jstx-ltlb-06", "聊天列表",
                    "ltlb", null);
                Intent searchIntent = new Intent();
                BaseActivityTools.setDesIntent(mContext,
                    "IntentAction_ConversationMessageSearchActivity", searchIntent);
                startActivity(searchIntent);
            }
            
            /**
             * 会话列表项副标题前置文字
             * @param message 消息内容
             * @return 标题前置文字内容
             **/
            @Override
            public String onSetItemSecondaryText(Message message)
            {
                return "";
            }
        });
        
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                reportAction2Logbeat("click", "entryPage8",
                    "jstx-ltlb-02", "聊天列表", "ltlb", null);
                // Any exception while resolving or opening the item is only logged, so one bad row
                // cannot crash the list.
                try
                {
                    // Clicks within FAST_CLICK_DELAY_TIME (500ms) of the last accepted click are
                    // dropped. A negative difference, such as after a clock change, is not treated
                    // as a fast click.
                    if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME
                        && System.currentTimeMillis() - lastClickTime > 0)
                    {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    ConversationViewModel conversationVM =
                        conversationListView.getItem(position);
                    jumpToPage(conversationVM);
                    // The position list is cleared after each navigation.
                    positionList.clear();
                }
                catch (Exception e)
                {
                    logd("error in click item");
                }
            }
        });
        
        conversationListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            private int firstItem;
            private int lastItem;
            private int prevFirstItem;
            private int prevLastItem;
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                conversationListView.setScrollState(scrollState);
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && conversationListView.isbNeedrefresh())
                {
                    conversationListView.refresh();
                }
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount)
            {
                firstItem = firstVisibleItem;
                lastItem = firstVisibleItem + visibleItemCount - 1;
                if ((firstVisibleItem + visibleItemCount) == totalItemCount)
                {
                    hasShowBottom = true;
                }
                else
                {
                    hasShowBottom = false;
                }
                
                prevFirstItem = firstItem;
                prevLastItem = lastItem;
            }
        });
    }
    
    protected void iniTitleBarData()
    {
        listFriend.clear();
        listCpy.clear();
        if (null == Base.getComponent("com.melmetec.tchat.qrcode.TQrCode"))
        {
            if (!TextUtils.isEmpty(ChatView.getInstance().getAppPluginByAppid(meetingId)))
            {
                listFriend.add(new ActionBar(R.drawable.icon_msg_discuss,
                    getString(R.string.discussion_create)));
                if (showShuoshi)
                {
                    listFriend.add(
                        new ActionBar(R.drawable.icon_msg_shuoshi, getString(R.string.create_shuoshi)));
                }
                listFriend.add(new ActionBar(R.drawable.icon_msg_huiyi,
                    getString(R.string.start_meeting)));
                listFriend.add(
                    new ActionBar(R.drawable.icon_msg_addnew, getString(R.string.invitate_newfriend)));
                listFriend.add(new ActionBar(R.drawable.icon_msg_qunfaxiaoxi,
                    getString(R.string.batch_chat)));
                
                listCpy.add(new ActionBar(R.drawable.icon_msg_discuss,
                    getString(R.string.discussion_create)));
                if (showShuoshi)
                {
                    listCpy
                        .add(new ActionBar(R.drawable.icon_msg_shuoshi, getString(R.string.create_shuoshi)));
                }
                listCpy.add(new ActionBar(R.drawable.icon_msg_huiyi,
                    getString(R.string.start_meeting)));
                listCpy.add(new ActionBar(R.drawable.icon_msg_addnew,
                    getString(R.string.invitate_newpartner)));
                listCpy.add(new ActionBar(R.drawable.icon_msg_qunfaxiaoxi,
                    getString(R.string.batch_chat)));
            }
            else
            {
                listFriend.add(new ActionBar(R.drawable.icon_msg_discuss,
                    getString(R.string.discussion_create)));
                if (showShuoshi)
                {
                    listFriend.add(
                        new ActionBar(R.drawable.icon_msg_shuoshi, getString(R.string.create_shuoshi)));
                }
                listFriend.add(
                    new ActionBar(R.drawable.icon_msg_addnew, getString(R.string.invitate_newfriend)));
                listFriend.add(new ActionBar(R.drawable.icon_msg_qunfaxiaoxi,
                    getString(R.string.batch_chat)));
                
                listCpy.add(new ActionBar(R.drawable.icon_msg_discuss,
                    getString(R.string.discussion_create)));
                if (showShuoshi)
                {
                    listCpy
                        .add(new ActionBar(R.drawable.icon_msg_shuoshi, getString(R.string.create_shuoshi)));
                }
                listCpy.add(new ActionBar(R.drawable.icon_msg_addnew,
                    getString(R.string.invitate_newpartner)));
                listCpy.add(new ActionBar(R.drawable.icon_msg_qunfaxiaoxi,
                    getString(R.string.batch_chat)));
            }
        }
        else
        {
            if (!TextUtils.isEmpty(ChatView.getInstance().getAppPluginByAppid(meetingId)))
            {
                listFriend.add(
                    new ActionBar(R.drawable.icon_msg_scan, getString(R.string.scan)));
                listFriend.add(new ActionBar(R.drawable.icon_msg_discuss,
                    getString(R.string.discussion_create)));
                if (showShuoshi)
                {
                    listFriend.add(
                        new ActionBar(R.drawable.icon_msg_shuoshi, getString(R.string.create_shuoshi)));
                }
                listFriend.add(
                    new ActionBar(R.drawable.icon_msg_addnew, getString(R.string.invitate_newfriend)));
                listFriend.add(new ActionBar(R.drawable.icon_msg_qunfaxiaoxi,
                    getString(R.string.batch_chat)));
                
                listCpy.add(new ActionBar(R.drawable.icon_msg_scan, getString(R.string.scan)));
                listCpy.add(new ActionBar(R.drawable.icon_msg_discuss,
                    getString(R.string.discussion_create)));
                if (showShuoshi)
                {
                    listCpy
                        .add(new ActionBar(R.drawable.icon_msg_shuoshi, getString(R.string.create_shuoshi)));
                }
                listCpy.add(new ActionBar(R.drawable.icon_msg_addnew,
                    getString(R.string.invitate_newpartner)));
                listCpy.add(new ActionBar(R.drawable.icon_msg_qunfaxiaoxi,
                    getString(R.string.batch_chat)));
            }
            else
            {
                listFriend.add(
                    new ActionBar(R.drawable.icon_msg_scan, getString(R.string.scan)));
                listFriend.add(new ActionBar(R.drawable.icon_msg_discuss,
                    getString(R.string.discussion_create)));
                if (showShuoshi)
                {
                    listFriend.add(
                        new ActionBar(R.drawable.icon_msg_shuoshi, getString(R.string.create_shuoshi)));
                }
                listFriend.add(
                    new ActionBar(R.drawable.icon_msg_addnew, getString(R.string.invitate_newfriend)));
                listFriend.add(new ActionBar(R.drawable.icon_msg_qunfaxiaoxi,
                    getString(R.string.batch_chat)));
                
                listCpy.add(new ActionBar(R.drawable.icon_msg_scan, getString(R.string.scan)));
                listCpy.add(new ActionBar(R.drawable.icon_msg_discuss,
                    getString(R.string.discussion_create)));
                if (showShuoshi)
                {
                    listCpy
                        .add(new ActionBar(R.drawable.icon_msg_shuoshi, getString(R.string.create_shuoshi)));
                }
                listCpy.add(new ActionBar(R.drawable.icon_msg_addnew,
                    getString(R.string.invitate_newpartner)));
                listCpy.add(new ActionBar(R.drawable.icon_msg_qunfaxiaoxi,
                    getString(R.string.batch_chat)));
            }
        }
        
        // The friend-company list uses the "invite new friend" label and the other list uses
        // "invite new partner". The scan entry is added only when the QR code component is
        // present, and the meeting entry only when the meeting applet exists.
        if (Objects.equals(Base.getCurrentUserCompanyId(), SystemUtil.getFriendCpyId()))
        {
            actionBarList = listFriend;
        }
        else
        {
            actionBarList = listCpy;
        }
        // An extension may replace the action list. An empty or null replacement keeps the default
        // list.
        if (null != ExtendInterface.getInstance().getiBarRightData())
        {
            List<ActionBar> ls = ExtendInterface.getInstance().getiBarRightData()
                .convertData(actionBarList);
            if (null != ls && ls.size() > 0)
            {
                actionBarList = ls;
            }
        }
    }
    
    private void titleBarRightClick()
    {
        iniTitleBarData();
        if (null != titleBar)
        {
            titleBar.loadAddAnimation(true, true);
        }
        MessageListTitleBarDialog.OnDialogDismissListener listener =
            new MessageListTitleBarDialog.OnDialogDismissListener()
            {
                @Override
                public void onDismiss()
                {
                    if (null != titleBar)
                    {
                        titleBar.loadAddAnimation(false, true);
                    }
                }
            };
        if (Objects.equals(Base.getCurrentUserCompanyId(), SystemUtil.getFriendCpyId()))
        {
            Intent intent = new Intent("SHOW_GUIDE_FORTH");
            intent.putExtra("SHOW_GUIDE_FORTH",
                SCPSharedPreferencesUtils.getFunctionGuideShowed(getActivity(),
                    "function_guide_fourth_2.0.21"));
            //显示引导页
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
        int dialogHeight;
        // When no status bar height was found (the MIUI notch check in configScreen), the dialog
        // is 1.39 times the title bar height. Otherwise it is the status bar height plus the title
        // bar height.
        if (height == 0)
        {
            dialogHeight = (int)(titleBar.getHeight() * 1.39);
        }
        else
        {
            dialogHeight = height + titleBar.getHeight();
        }
        MessageListTitleBarDialog.getInstance()
            .messageListFragmentDialog(getActivity(), actionBarList, titleBar, new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    int what = msg.what;
                    String text = (String)msg.obj;
                    boolean flag = false;
                    // An extension button handler gets the first chance. If it returns true, the
                    // built-in actions below are skipped.
                    IBarRightData iBar = ExtendInterface.getInstance().getiBarRightData();
                    if (null != iBar)
                    {
                        flag = iBar.onBtnClick(text);
                    }
                    if (flag)
                    {
                        return;
                    }
                    // Menu actions are matched by their localized label text. Renaming a string
                    // resource changes which branch runs.
                    if (getActivity().getString(R.string.discussion_create).equals(text))
                    {
                        titleBar.loadAddAnimation(false, true);
                        Intent intent = new Intent();
                        BaseActivityTools.setDesIntent(mContext,
                            "IntentAction_SelectContactWithOrgListActivity", intent);
                        intent.putExtra("SHOW_MY_GROUP", false);
                        intent.putExtra("NO_SELECT_HINT",
                            getString(R.string.noseldisgroupperson));
                        startActivityForResult(intent, CREATE_DISCUSSION_CODE);
                    }
                    else if (getActivity().getString(R.string.create_metting).equals(text))
                    {
                        titleBar.loadAddAnimation(false, true);
                        if (null != BaseUi.getComponentByName("com.melmetec.tchat.meeting.TMeeting"))
                        {
                            Intent intent = new Intent();
                            BaseActivityTools.setDesIntent(mContext,
                                "IntentAction_MeetingLiACTION_CHAT_ACTIVITYstActivity", intent);
                            startActivity(intent);
                        }
                        else
                        {
                            toast(getActivity().getString(R.string.not_install_meeting));
                        }
                    }
                
                    else if (getActivity().getString(R.string.search_group).equals(text))
                    {
                        BaseActivityTools.startActivity(mContext, DiscussionSearchActivity.class,
                            false);
                    }
                    else if (getActivity().getString(R.string.scan).equals(text))
                    {
                        scanClick();
                    }
                    else if (getActivity().getString(R.string.invitate_newpartner).equals(text)
                        || getActivity().getString(R.string.invitate_newfriend).equals(text))
                    {
                        titleBar.loadAddAnimation(false, true);
                        Intent intent = new Intent();
                        BaseActivityTools.setDesIntent(getActivity(),
                            "IntentAction_InvitateNewPartnerActivity", intent);
                        startActivity(intent);
                    }
                    else if (getActivity().getString(R.string.batch_chat).equals(text))
                    {
                        Intent intent = new Intent();
                        BaseActivityTools.setDesIntent(mContext,
                            "IntentAction_SelectContactWithOrgListActivity", intent);
                        intent.putExtra("SHOW_SELECT_CONTACT", true);
                        // Batch chat allows at most 50 recipients. The same number is used in the
                        // hint text shown when the limit is reached.
                        intent.putExtra("MAX_CONTACT_COUNT", 50);
                        intent.putExtra("REACH_MAX_COUNT_HINT",
                            getString(R.string.message_forward_max_peopke, 50));
                        intent.putExtra("FIRST_PAGE_CLICK_CONFIRM", true);
                        intent.putExtra("SELECT_MULTI_GROUP", true);
                        startActivityForResult(intent, BATCH_CHAT);
                    }
                    else if (getActivity().getString(R.string.create_shuoshi).equals(text))
                    {
                        // toast提示开发中
                        toast(getActivity().getString(R.string.in_development));
                    }
                    else if (getActivity().getString(R.string.start_meeting).equals(text))
                    {
                        //打开应用
                        ChatView.getInstance().getAppPluginItem(meetingId).open(getActivity());
                    }
                }
            }, listener, SystemUtil.getScreenW(), SystemUtil.getScreenH(), dialogHeight);
    }
    
    private boolean hasShowBottom;
    
    // 轮播图高度
    private int bannerHeight,
        // 头部title高度
        titleHeight;
    
    private GlideImageLoader imageLoader;
    
    private float mRawX;
    
    private float mRawY;
    
    private static final int FAST_CLICK_DELAY_TIME = 500;
    
    private boolean mIsShowAddButton;
    
    private int mAddImgRes;
    
    private int mAddDarkImgRes;
    
    private GridView appletView;
    
    private AppletAdapter appletAdapter;
    
    private String switchGroup;
    
    private SuperSwipeRefreshLayout noDataRefreshLayout;
    
    private ImageView noDdataProgress;
    
    private TchatScrollView scrollView;
    
    private View circle, titleCircle;
    
    private List<String> positionList = new ArrayList<String>();
    
    private int currentPosition = -1;
    
    protected BannerView mViewPager;
    
    private View netErrorView, tipPCLoginView, tipPCCloseBtn;
    
    private TextView errorText;
    
    protected ChatPopupMenuProvider popupMenuProvider;
    
    private LocalActionReceiver mLocalReceiver = null;
    
    private int sdkStatus = 0;
    
    private long lastClickTime = 0;
    
    private boolean isHasShow = false;
    
    private boolean needUpdataView = false;
    
    private List<AdInfo> infoList = new ArrayList<AdInfo>();
    
    private List<BaseApplet> appletList = new ArrayList<BaseApplet>();
    
    private int meetingId = 268435701;
    
    private List<NewsInfo> newsInfoList = new ArrayList<NewsInfo>();
    
    private String errTip;
    
    private int times = 0;
    
    private boolean bFirstBindSuccss = false;
    
    private boolean reinitConversation = false;
    
    private final int NEWS = 0, APPLETS = 1, ADS = 2;
    
    private int appletRefresh = 0;
    
    private boolean showShuoshi = false;
    
    private Handler newsHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == APPLETS)
            {
                adjestNewsLayout();
                appletAdapter.notifyDataSetChanged();
                appletRefresh = 0;
            }
        }
    };
    
    private Runnable refreshRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            scrollView.setEnableScroll(true);
            noDataRefreshLayout.setRefreshing(false);
        }
    };

    private boolean showRedpoint = true;
    
    private boolean isDark = false;
    
    public static final String SWITCH_CLOSE = "1";
    
    public static final String SWITCH_OPEN = "0";
    
    private int MAX_APP_NUM = 4;
    private Integer[] worker_commendId = {19, 245, 58, 37};
    //老板
    private Integer[] boss_commendId = {245, 265, 270, 29};
    private Integer[] travel_commendId = {90,92,91,223};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        NetWorkStateObservalHelper.getInstance().addNetworkObserver(networkListener);
        reportAction2Logbeat("eventHandler", "entryPage8",
            "jstx-ltlb-01", "聊天列表", "ltlb", null);
        checkShowDialog();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        
        return view;
    }
    
    private void checkShowDialog()
    {
        // The guide is requested only for a valid company. Once both guide flags are set,
        // isHasShow stops further checks for this fragment instance.
        if (SCPSystemUtil.isValidCompanyId(ContactUtil.getCurrentCompanyId()))
        {
            //这里做单例显示
            if (isHasShow)
            {
                return;
            }
            
            boolean hasFunctionGuideFirst =
                SCPSharedPreferencesUtils.getBoolean(getActivity(),
                    "function_guide_first_2.0.21");
            boolean hasFunctionGuideSecond =
                SCPSharedPreferencesUtils.getBoolean(getActivity(),
                    "function_guide_second_2.0.21");
            
            if (!hasFunctionGuideFirst || !hasFunctionGuideSecond)
            {
                Intent intent = new Intent("SHOW_FUNCTION_GUIDE");
                //显示引导页
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
            else
            {
                if (hasFunctionGuideFirst && hasFunctionGuideSecond)
                {
                    isHasShow = true;
                }
            }
        }
    }
    
    // 初始化彩圈，scrollView，下拉刷新头部，会话列表高度，轮播图
    private void initCoordinatorLayout()
    {
        int notchOffSet;
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        // On notched screens, or when the status bar reports 80px or more, a fixed 5dp offset is
        // used instead of the real status bar height. The list height then does not lose a large
        // top inset.
        if (SCPSystemUtil.hasNotchScreen(getActivity()) || statusBarHeight >= 80) {
            notchOffSet = SCPSystemUtil.dip2px(mContext, 5);
        } else {
            notchOffSet = statusBarHeight;
        }

        // The list is given an explicit height: the screen minus the top offset, 55dp and the
        // standard title height. This lets it sit inside the outer scroll view and still fill the
        // visible page below the title.
        conversationListHeight = BaseApp.getScreenHeight() - notchOffSet - SCPSystemUtil.dip2px(mContext,55) - getResources()
            .getDimensionPixelSize(R.dimen.all_title_height);

        // titleHeight is the status bar, plus the title bar, plus 20dp. The scroll threshold, the
        // first-visible-row test and the scroll distance all use this same line, so changing it
        // shifts all three together.
        titleHeight =
            ImmersionBar.getStatusBarHeight(getActivity()) + getResources()
                .getDimensionPixelSize(R.dimen.all_title_height) + SCPSystemUtil.dip2px(mContext, 20);
        bannerHeight =
            Base.getContext().getResources().getDimensionPixelSize(R.dimen.conv_banner_height);
        
        appletView = (GridView)getView().findViewById(R.id.common_recommend);
        circle = getView().findViewById(R.id.circle_view);
        titleCircle =  getView().findViewById(R.id.title_arc_below);
        scrollView = (TchatScrollView)getView().findViewById(R.id.scrollview);
        scrollView.setScrollViewListener(new ScrollViewListener()
        {
            @Override
            public void onScrollChanged(TchatScrollView scrollView, int x, int y, int oldx, int oldy)
            {
                // 无小程序时阈值为 广告栏高度 - 标题栏高度 - 20dp
                // 有小程序时为 广告栏高度 - 标题栏高度
                int tempallHeight = 0;
                int tempheadHeight = 0;
                // The threshold is the scroll offset at which the title bar turns opaque. With no
                // applets it is (bannerHeight - titleHeight) - 20dp. With applets it is
                // bannerHeight - titleHeight. Example: banner 600, title 200 and 20dp = 60px give
                // 340 without applets and 400 with them.
                if (appletList.size() == 0) {
                    tempallHeight = bannerHeight - titleHeight;
                    tempheadHeight = SCPSystemUtil.dip2px(mContext, 20);
                } else {
                    tempallHeight = bannerHeight ;
                    tempheadHeight = titleHeight;
                }

                if (y >= (tempallHeight - tempheadHeight))
                {
                    // isDark keeps the theme switch edge-triggered. ImmersionBar and the title
                    // background are reset only when the threshold is crossed, not on every scroll
                    // pixel.
                    if (!isDark)
                    {
                        titleBar.setTitleBg(R.color.a_3_4);
                        titleCircle.setVisibility(View.VISIBLE);
                        // The dark-variant add icon is used only when the extension supplied one
                        // (non-zero). Otherwise the light icon stays in place.
                        if(mIsShowAddButton&&mAddDarkImgRes!=0){
                            titleBar.setRightImageSecondBg(mAddDarkImgRes);
                        }
                        ImmersionBar.with(getActivity()).navigationBarEnable(false).statusBarDarkFont(true)
                            .fitsSystemWindows(false).init();
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                        {
                            getActivity().getWindow().setNavigationBarColor(Color.WHITE);
                        }
                        isDark = true;
                        isDarkTheme(true);
                    }
                }
                else
                {
                    if (isDark)
                    {
                        titleBar.setTitleBg(0);
                        titleCircle.setVisibility(View.GONE);
                        if(mIsShowAddButton){
                            titleBar.setRightImageSecondBg(mAddImgRes);
                        }
                        ImmersionBar.with(getActivity()).navigationBarEnable(false).statusBarDarkFont(false)
                             .fitsSystemWindows(false).init();
                        isDark = false;
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                        {
                            getActivity().getWindow().setNavigationBarColor(Color.WHITE);
                        }
                        isDark = false;
                        isDarkTheme(false);
                    }
                }
    
                AdMediaComponentInterface adcomponent =
                    (AdMediaComponentInterface)BaseUi.getComponentByName("com.melmetec.tchat.admedia.AdMedia");
                
                if (adcomponent != null)
                {
                    // The ad component is told the scroll direction only when one event moves
                    // further than the system touch slop. Small jitter in either direction is
                    // ignored.
                    if (y - oldy > ViewConfiguration.get(getContext()).getScaledTouchSlop())
                    {
                        adcomponent.pageScroll(true, (ViewGroup)getView());
                    }
                    else if (oldy - y > ViewConfiguration.get(getContext()).getScaledTouchSlop())
                    {
                        adcomponent.pageScroll(false, (ViewGroup)getView());
                    }
                }
            }
        });
        noDataRefreshLayout = (SuperSwipeRefreshLayout)getView().findViewById(R.id.noData);
        View headView = LayoutInflater.from(noDataRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        noDdataProgress = (ImageView) headView.findViewById(R.id.pb_view);
        // 设置下拉刷新头部
        int progressHeight = Base.getContext().getResources().getDimensionPixelSize(R.dimen.p40);
        noDataRefreshLayout.setHeaderView(headView);
        ViewGroup.LayoutParams progressLc = noDdataProgress.getLayoutParams();
        progressLc.width = progressHeight;
        progressLc.height = progressHeight;
        noDdataProgress.setLayoutParams(progressLc);
        noDataRefreshLayout
            .setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener()
        {
            @Override
            public void onPullDistance(int distance)
            {
                //如果距离小于0，直接返回，不用改变任何前景色
                if (distance < 0)
                {
                    return;
                }
                //是0，说明手指抬起了，此时需要恢复初始没拉下来的状态
                if (distance == 0)
                {
                    if (noDdataProgress.getVisibility() == View.VISIBLE)
                    {
                        //清空图片
                        noDdataProgress.setImageResource(0);
                        //设置不可见
                        noDdataProgress.setVisibility(View.GONE);
                    }
                    
                    ImmersionBar.with(getActivity()).navigationBarEnable(false)
                        .statusBarDarkFont(isDark).fitsSystemWindows(false).init();
                }
                else
                {
                    ImmersionBar.with(getActivity()).navigationBarEnable(false)
                        .statusBarDarkFont(true).fitsSystemWindows(false).init();
                }
                
                // The loading image is set and shown again on every pull that finds it hidden.
                // This covers both the first pull and a pull that follows a reset at distance
                // zero.
                if (noDdataProgress.getVisibility() == View.GONE)
                {
                    //设置初始加载图片
                    noDdataProgress.setImageResource(R.drawable.loading_000);
                    //显示进度图
                    noDdataProgress.setVisibility(View.VISIBLE);
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                {
                    getActivity().getWindow().setNavigationBarColor(Color.WHITE);
                }
            }
            
            @Override
            public void onRefresh()
            {
                // 停止滚动，开启载入动画
                scrollView.setEnableScroll(false);
                SystemAnimationUtil.animaitionStart(getActivity(), noDdataProgress, true);
                // 1s后结束刷新
                newsHandler.postDelayed(refreshRunnable, 1000);
            }
            
            @Override
            public void onPullEnable(boolean enable)
            {
            
            }
        });
        
    }
    
    private void initErrorView()
    {
        netErrorView = View.inflate(getActivity(), R.layout.ss_chat_neterror_item, null);
        tipPCLoginView = View.inflate(getActivity(), R.layout.remind_multiple_login_layout, null);
        errorText = (TextView)netErrorView.findViewById(R.id.tv_connect_errormsg);
        tipPCCloseBtn = tipPCLoginView.findViewById(R.id.pc_login_tip_close_iv);
        tipPCCloseBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onConnectionConnected();
            }
        });
        
        netErrorView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onConnectionConnected();
            }
        });
    }
    
    @Override
    protected void initView()
    {
        super.initView();
        TOP = getString(R.string.conver_top);
        NOTOP = getString(R.string.cancel_conver_top);
        DEL = getString(R.string.delete_conver);
        imSwitch = SCPSystemUtil.getProductConfig(IM_SWITCH);
        bankSwitch = SCPSystemUtil.getProductConfig(IS_BANK);
        switchGroup = SCPSystemUtil.getProductConfig("App_IM_ContactGroup");

        ExtendInterface.getInstance().addTChatButton(R.drawable.icon_search,R.drawable.icon_search,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAction2Logbeat("click", "entryPage8",
                        "jstx-ltlb-06", "聊天列表", "ltlb", null);
                Intent searchIntent = new Intent();
                BaseActivityTools.setDesIntent(mContext, "IntentAction_ConversationMessageSearchActivity",
                        searchIntent);
                startActivity(searchIntent);
            }
        });

        mAddImgRes = ExtendInterface.getInstance().getTChatImgRes();
        mAddDarkImgRes = ExtendInterface.getInstance().getTChatDarkImgRes();
        mIsShowAddButton = mAddImgRes != 0 ? true : false;
        if (mIsShowAddButton)
        {
            titleBar.setRightImageSecondBg(mAddImgRes);
        
            titleBar.setRightImageSecondClickListener(ExtendInterface.getInstance().getTChatClickListener());
            titleBar.setImageSecondVisible();
        }
        else
        {
            titleBar.setImageSecondHide();
        }
        titleBar.setCenterViewHidden();
        titleBar.showLeftLayout();
        titleBar.setTitleColor(getResources().getColor(R.color.a_5_7));
        titleBar.showCenterSearchImg(false);
        
        titleBar.setGoEbankBtn(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                BaseActivityTools.setDesIntent(mContext,
                    "IntentAction_MainActivity_EBANK",
                    intent);
                startActivity(intent);
            }
        });
        ((View)titleBar.getLeftImage().getParent()).setTag("tchat:2");
        ((View)titleBar.getRightFirstImage().getParent()).setTag("tchat:3");
        
        initErrorView();
        initPopListMenu();
        
        // 处理列表数据
        if (AppLoader.getInstance().getAppLoadPolicy() != 1)
        {
            refreshAndPrepareConvCache();
        }
        setLeftIcon();
        controlRightTitleBar();
        configScreen();
        ChatMsgOperUtils.deleteVideoFile();
        
        initBannerData();
        //计算会话列表高度并初始化滚动布局
        initCoordinatorLayout();
        // 初始化头部应用
        initApplet();
    }
    
    private void controlRightTitleBar()
    {
        String productConfig = SCPSystemUtil.getProductConfig(ADD_CONTROLLER);
        // Any value other than empty or "0" hides the first right button; else it is shown (the title bar has it hidden).
        if (!TextUtils.isEmpty(productConfig) && !"0".equals(productConfig))
        {
            titleBar.setImageFirstHide();
        }
        else
        {
            titleBar.setImageFirstVisible();
        }
    }
    
    private void configScreen()
    {
        
        // On MIUI notch devices the status bar height is recorded for the title dialog height.
        if (SCPSystemUtil.getInt("ro.miui.notch", (Activity)mContext) == 1)
        {
            height = getStatusBarHeight(mContext);
        }
    }
    
    public static int getStatusBarHeight(Context context)
    {
        Resources resources = context.getResources();
        // The status bar height comes from the framework dimen resource. It is 0 when that
        // resource is missing.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
    
    private void gotoSingChat(Activity context, SSStaffContact ssStaffContact)
    {
        if (ssStaffContact == null)
        {
            return;
        }
        PageJumpUtils.jumpToChatActivityFormConversionList(context, ssStaffContact.getuName(),
            ssStaffContact.getUAId(), "0",false,1, false, false,
            false);
    }
    
    private void processCreateDiscussion(Intent data)
    {
        ArrayList<SSStaffContact> selectContactList =
            SelectContactWithOrgListFragment.getSelectContactList(data);
        if (null != selectContactList && !selectContactList.isEmpty())
        {
            Activity activity = getActivity();
            int size = selectContactList.size();
            // Picking one contact opens a direct chat with that person.
            if (size == 1)
            {
                SSStaffContact ssStaffContact = selectContactList.get(0);
                gotoSingChat(activity, ssStaffContact);
            }
            else if (size == 2)
            {
                // With two picks that include the current user, a direct chat with the other
                // person opens instead of a discussion.
                String uaId = Base.getCurrentUserUaid();
                // 如果自己在列表中, 与另一人单聊
                if (selectContactList.get(0).getUAId().equals(uaId))
                {
                    gotoSingChat(activity, selectContactList.get(1));
                }
                else if (selectContactList.get(1).getUAId().equals(uaId))
                {
                    gotoSingChat(activity, selectContactList.get(0));
                }
                else
                {
                    Intent intent = new Intent(activity, DiscussionCreateActivity.class);
                    intent.putExtra("select_people",
                        JsonTools.bean2Json(selectContactList));
                    activity.startActivity(intent);
                }
            }
            else
            {
                Intent intent = new Intent(activity, DiscussionCreateActivity.class);
                intent.putExtra("select_people",
                    JsonTools.bean2Json(selectContactList));
                activity.startActivity(intent);
            }
        }
    }
    
    @Override
    public void setLeftIcon()
    {
        if (getActivity() != null && !getActivity().isFinishing())
        {
            ContactUtil.setLeftIcon(titleBar, null);
        }
    }
    
    private void processBatchChat(Intent data)
    {
    
        ArrayList<SSStaffContact> selectContactList =
            SelectContactWithOrgListFragment.getSelectContactList(data);
        if (null != selectContactList && !selectContactList.isEmpty())
        {
            Intent intent = new Intent();
    
                BaseActivityTools.setDesIntent(mContext,
                    "IntentAction_SSChatActivity",
                    intent);
            intent.putExtra("batch", true);
            // Large selections can be passed through the shared ConfigData map instead of the
            // intent. The receiver is told which source to read by the SELECT_USER_USE_CACHE flag.
            if (data.getBooleanExtra("SELECT_USER_USE_CACHE", false))
            {
                intent.putExtra("SELECT_USER_USE_CACHE", true);
                ConfigData.getInstance().getSelectJsonMap().put("EXTAR_BATCH_MEMBER", JsonTools.bean2Json(selectContactList));
            }
            else
            {
                intent.putExtra("EXTAR_BATCH_MEMBER",
                    data.getStringExtra("select_contacts"));
            }
            intent.putExtra("EXTRA_CONVER_NAME",
                getString(R.string.conversationlistfragment_group));
            startActivity(intent);
        }
    }
    
    private void processSwitchBack()
    {
        if (ConfigData.isHasBackstage())
        {
            needUpdataView = true;
            if (mViewPager != null && imageLoader != null)
            {
                imageLoader.releaseImage();
            }
            if (emptyView != null)
            {
                emptyView.setCompoundDrawables(null, null, null, null);
            }
            if (conversationListView != null)
            {
                for (int i = 0; i < conversationListView.getChildCount(); i++)
                {
                    View view = conversationListView.getChildAt(i);
                    if (view != null)
                    {
                        // While in the background, avatar images and banner images are released to
                        // free memory. needUpdataView makes onStart load them again.
                        view = view.findViewById(R.id.conversation_avatar);
                        if (view instanceof ImageView)
                        {
                            ((ImageView)view).setImageResource(0);
                            view.setBackgroundResource(0);
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void switchBack()
    {
        processSwitchBack();
    }
    
    protected void initBannerData()
    {
        mViewPager = (BannerView)getView().findViewById(R.id.viewpager);
        imageLoader = new GlideImageLoader();
        mViewPager.setImageLoader(imageLoader);
        mViewPager.setBannerStyle(0);
        this.infoList.clear();
        
        AdMediaComponentInterface adComponent =
            (AdMediaComponentInterface)BaseUi.getComponentByName("com.melmetec.tchat.admedia.AdMedia");
        if (adComponent != null)
        {
            String advertisement = adComponent.getTchatAdvertisement(0);
            // The default banner image is used when the ad component is missing or returns no
            // usable ads. This keeps the banner from starting empty.
            if (advertisement != null && !"".equals(advertisement))
            {
                infoList = adMediaInfoTypeCast(advertisement);
            }
            if (infoList == null || infoList.isEmpty())
            {
                if (infoList == null)
                {
                    infoList = new ArrayList<>();
                }
                // 无广告时使用默认图
                AdInfo adInfo = new AdInfo();
                adInfo.setDefaultImg(true);
                adInfo.setImgId(R.drawable.bg_home_banner1);
                infoList.add(adInfo);
            }
        }
        else
        {
            AdInfo adInfo = new AdInfo();
            adInfo.setDefaultImg(true);
            adInfo.setImgId(R.drawable.bg_home_banner1);
            infoList.add(adInfo);
        }
        mViewPager.setImages(infoList);
        mViewPager.isAutoPlay(true);
        mViewPager.setDelayTime(5000);
        mViewPager.setOnBannerListener(new OnBannerListener()
        {
            @Override
            public void OnBannerClick(int position)
            {
                jumpPage(position);
            }
        });
        mViewPager.start();
    }
    
    private void refreshBannerData(String adDataJson)
    {
        infoList.clear();
        // The list is replaced by the parsed JSON, which may be null or empty. The banner is
        // updated with that result as it is.
        infoList = adMediaInfoTypeCast(adDataJson);
        if (imageLoader != null)
        {
            imageLoader.clear();
        }
        mViewPager.update(infoList);
    }
    
    private void refreshBannerData()
    {
        infoList.clear();
        AdMediaComponentInterface adComponent = (AdMediaComponentInterface)BaseUi
            .getComponentByName("com.melmetec.tchat.admedia.AdMedia");
        if (adComponent != null)
        {
            String advertisement = adComponent.getTchatAdvertisement(0);
            if (advertisement != null && !"".equals(advertisement))
            {
                infoList = adMediaInfoTypeCast(advertisement);
            }
        }
        else
        {
            AdInfo adInfo = new AdInfo();
            adInfo.setImgId(R.drawable.bg_home_banner1);
            adInfo.setLinkUrl("https://www.baidu.com");
            infoList.add(adInfo);

        }
        
        if (imageLoader != null)
        {
            imageLoader.clear();
        }
        mViewPager.update(infoList);
    }
    
    private List<AdInfo> adMediaInfoTypeCast(String advertisement)
    {
        return JsonTools.jsonToList(advertisement, AdInfo.class);
    }
    
    /*
     * 初始化应用
     */
    protected void initApplet()
    {
                // 判断切换企业的icon
                refreshDynamicIcon();
                appletList.clear();
                // For a friend company no applets are loaded, so the list stays empty and the
                // header shadow layout below is used.
                if (!SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId()))
                {
                    List<Integer> appIdList = ExtendInterface.getInstance().getAppIdList();
                    // When the extension supplies explicit app ids, only those that resolve from
                    // the cache are shown, in the given order. The recommendation logic below is
                    // skipped.
                    if (null != appIdList && appIdList.size() > 0)
                    {
                        for (int i = 0; i < appIdList.size(); i++)
                        {
                            BaseApplet bean =
                                ChatView.getInstance().getRobotItemByRealIdFromCache(appIdList.get(i));
                            if (null != bean)
                            {
                                appletList.add(bean);
                            }
                        }

                    }
                    else
                    {
                        List<BaseApplet> commonRobotList = ChatView.getInstance().getAppPluginMgr().getCommonRobotList();
                        // With at least four common robots, the first MAX_APP_NUM of them are
                        // taken and the travel recommendations are appended. With fewer, the
                        // role-based list fills the gaps up to MAX_APP_NUM.
                        if (commonRobotList.size() >= 4) {
                            appletList.addAll(commonRobotList.subList(0,MAX_APP_NUM));
                            for (Integer i : travel_commendId) {
                                BaseApplet bean =
                                        ChatView.getInstance().getRobotItemByRealIdFromCache(i);
                                if (null != bean)
                                {
                                    appletList.add(bean);
                                }
                            }
                        }else{
                            appletList.addAll(commonRobotList);
                            appletList.size();
                            //获取当前人角色，按角色补全推荐应用
                            boolean bossRole = ChatView.getInstance().getContactMgr().isBossRole(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid());
                            // This is the number of free slots. Example: 1 common robot gives 4 -
                            // 1 = 3 recommended apps still to add.
                            int times = MAX_APP_NUM -appletList.size();
                             if (bossRole) {
                                 fillApplet(times,boss_commendId);
                            }else{
                                 fillApplet(times,worker_commendId);
                             }
                        }
                    }
                }
                //如果没有小程序全是阴影
                LinearLayout layout = (LinearLayout)getView().findViewById(R.id.conversation_layout);
                RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams)layout.getLayoutParams();
                // With no applets the list layout moves up 20dp over the banner and the rounded
                // circle is hidden. With applets it moves up 10dp and the rounded background is
                // shown.
                if (appletList.size() == 0)
                {
                    circle.setVisibility(View.GONE);
                    // 向上移动出现阴影
                    layoutParams.topMargin = -SCPSystemUtil.dip2px(mContext, 20);
                }
                else
                {
                    circle.setVisibility(View.VISIBLE);
                    circle.setBackground(mContext.getDrawable(R.drawable.shape_top_round_bg));
                    // 10dp
                    layoutParams.topMargin = -SCPSystemUtil.dip2px(mContext, 10);
                }
                layout.setLayoutParams(layoutParams);
                // applet
                if (appletAdapter == null)
                {
                    // The adapter is built once around appletList. Later calls change that same
                    // list in place (clear and add), so notifyDataSetChanged is enough and the
                    // adapter must never be given a new list instance.
                    appletAdapter = new AppletAdapter(mContext, appletList);
                    appletView.setAdapter(appletAdapter);
                    adjestNewsLayout();
                }
                else
                {
                    // appletRefresh works as a one-shot gate. Only one APPLETS message can be
                    // pending at a time, and the handler sets the gate back to 0 after it updates
                    // the grid. Back-to-back initApplet calls therefore cause one adapter refresh.
                    if (appletRefresh == 0) {
                        appletRefresh++;
                        Message msg = Message.obtain();
                        msg.what = APPLETS;
                        msg.arg1 = appletList.size();
                        newsHandler.sendMessageDelayed(msg, 0);
                    }

                }
    }
    
    private void refreshDynamicIcon()
    {
        final BaseApplet robotApplet =
            ((IRobotContact)Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact"))
                .getAppPluginByUaid(268435780L, Base.getCurrentUserCompanyId());
        if (robotApplet != null)
        {
            titleBar.setRightImageSecondBg(R.drawable.btn_nav_robot_nor);
            titleBar.setImageSecondVisible();
            titleBar.setRightImageSecondClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    SchemeManager.getInstance().openDeepLink(robotApplet.getRobotItem().getHomeAddr());
                }
            });
        }
        else if (mIsShowAddButton)
        {
            // no robot in this company: the extension's button (initView's, the message search) keeps its place
            titleBar.setRightImageSecondBg(mAddImgRes);
            titleBar.setRightImageSecondClickListener(ExtendInterface.getInstance().getTChatClickListener());
            titleBar.setImageSecondVisible();
        }
        else
        {
            titleBar.setImageSecondHide();
        }
    }

    private void fillApplet(int times, Integer[] t) {
        for (Integer i : t) {
            BaseApplet bean = ChatView.getInstance().getRobotItemByRealIdFromCache(i);
            // A recommendation is added only if it resolves from the cache, is not already in the
            // list (matched by real id) and slots remain. The travel ids that follow are appended
            // with no limit and no duplicate check.
            if (!isShowApplet(i)&&bean!=null&&times!=0) {
                appletList.add(bean);
                times--;
            }
        }
        for (Integer i : travel_commendId) {
            BaseApplet bean =
                    ChatView.getInstance().getRobotItemByRealIdFromCache(i);
            if (null != bean)
            {
                appletList.add(bean);
            }
        }
    }

    private boolean isShowApplet(int i) {
        for (BaseApplet baseApplet : appletList) {
            if (baseApplet.getRobotItem().getRealUAId() == i) {
                return true;
            }
        }
        return false;
    }
    
    private void adjestNewsLayout()
    {
        if (appletList.size() == 0)
        {
            appletView.setVisibility(View.GONE);
        }
        else
        {
            appletView.setVisibility(View.VISIBLE);
        }
    }
    
    private void jumpPage(int position)
    {
        try
        {
            if (infoList == null || infoList.size() <= 0 || position > infoList.size())
            {
                return;
            }
            AdInfo adInfo = infoList.get(position);
            String url = adInfo.getLinkUrl();
            if (TextUtils.isEmpty(url))
            {
                return;
            }
            entry(url);
        }
        catch (Exception e)
        {
            logd("jump exception");
        }
    }
    
    private void jumpToPage(ConversationViewModel conversationItem)
    {
        if (ShareUtils.isShareMode)
        {
            ToastUtils.getInstance().show(getString(R.string.waiting_for_share));
            return;
        }
        String conversationId = conversationItem.getConversationId();
        // Person ids and the special id "-998" open a chat screen. Every other id is handled as a
        // notification or applet conversation.
        if (SCPSystemUtil.isValidUaid(conversationId)//人员UAId列表
            || conversationId.equals("-998"))
        {
            boolean isGroupChat = conversationItem.getSessionType() == 1;
            String conversationName = conversationItem.getConversationName();
            int unReadNum = getUnreadCount(conversationItem);
            if (ChatView.getInstance().getAppPluginMgr() == null)
            {
                return;
            }
            // Notice type 10 goes through the applet path even when the id is a valid uaid, and
            // the web view is told to reset.
            if (conversationItem.getNoticeType() == 10)
            {
                onOtherNotifyConvClick(conversationItem);
                LocalBroadcastManager.getInstance(mContext)
                    .sendBroadcast(new Intent("SET_WEBVIEW"));
                return;
            }
            boolean isOpenRedPoint = false;
            // For notice type 9, red-point state is sent to other terminals only when there is
            // something unread. The chat still opens in red-point mode either way.
            if (conversationItem.getNoticeType() == 9)
            {
                if (unReadNum != 0)
                {
                    syncRedPoint(Base.getCurrentUserCompanyId(), conversationId);
                }
                isOpenRedPoint = true;
            }
            
            PageJumpUtils.jumpToChatActivityFormConversionList(getActivity(),
                conversationName,
                conversationId,
                String.valueOf(unReadNum),
                isGroupChat,
                conversationItem.getMeetingType(),
                isOpenRedPoint,
                true,
                conversationItem.isShowNickName());
        }
        else
        {
            onOtherNotifyConvClick(conversationItem);
            LocalBroadcastManager.getInstance(mContext)
                .sendBroadcast(new Intent("SET_WEBVIEW"));
        }
    }
    
    private Intent getClickIntent(String conversationId)
    {
        // Fixed ids map to local notice screens. A null result sends the caller to the applet
        // lookup.
        Class<?> targetClass = clickConfig.get(conversationId);
        if (targetClass == null)
        {
            return null;
        }
        return new Intent(mContext, targetClass);
    }
    
    private void onOtherNotifyConvClick(ConversationViewModel convItem)
    {
        String conversationId = convItem.getConversationId();
        Intent intent = getClickIntent(conversationId);
        IRobotContact mgr = ChatView.getInstance().getAppPluginMgr();
        if (mgr == null)
        {
            return;
        }
        
        BaseApplet info = null;
        if (null == intent)
        {
            // The conversation id is parsed as the applet's uaid within the current company.
            long appId = StringUtil.parseLong(conversationId);
            info = mgr.getAppPluginByUaid(appId, Base.getCurrentUserCompanyId());
            if (null != info)
            {
                IntentParam intentParam = info.getRobotItem().getIntentParam();
                if (null != intentParam)
                {
                    intent = new Intent();
                    int r = BaseActivityTools.setDesIntent(mContext, intentParam.getAction(), intent);
                    // A negative result from setDesIntent means the action could not be resolved,
                    // so nothing is opened.
                    if (r < 0)
                    {
                        return;
                    }
                    intent.putExtra(IntentParam.HOST_APPUAIUD, info.getRobotItem().getAppUAId());
                    intent.putExtra(IntentParam.HOST_APPName, info.getRobotItem().getAppName());
                    String sourceUrl = intentParam.getUrlParam();
                    if (!TextUtils.isEmpty(sourceUrl))
                    {
                        String targetUrl =
                            HostCheckUtil.processUrlforWeb(sourceUrl, convItem.getNoticeParam());
                        intent.putExtra(IntentParam.HOST_KEY, targetUrl);
                    }
                }
                // The contact status is not reset for the applet whose real id is 1.
                if (1 != info.getRobotItem().getRealUAId())
                {
                    ChatView.getInstance()
                        .getContactMgr()
                        .setContactStatus(Base.getCurrentUserCompanyId(),
                            conversationId,
                            false);
                }
                
            }
        }
        if (intent != null)
        {
            removeRedPointAndRefresh(convItem);
            // The extra that tells the target screen there is no red point is set only when this
            // conversation is the applet with real id 2 in the conversation's company.
            BaseApplet conversationItem = mgr.getAppPluginByRealUaid(2L, convItem.getCompanyId());
            if (conversationItem != null)
            {
                String key= ""+conversationItem.getRobotItem().getAppUAId();
                if (convItem.getConversationId().equals(key))
                {
                    intent.putExtra(HAS_RED_POINT, false);
                }
            }
            mContext.startActivity(intent);
            if (info != null)
                clearRedpoint(info);
        }
        else
        {
            PLog.d("onclick conversationid is no" + convItem.toString());
        }
        
    }
    
    private void removeRedPointAndRefresh(ConversationViewModel ssCopmany)
    {
        // The red count is queried under the fixed id "-9223372036854775808" (Long.MIN_VALUE as
        // text) for this conversation. The same id marks a full list refresh in the
        // UPDATE_REDPOINT broadcast.
        long redNum =
            RedPointMgr.getInstance()
                .queryRedPoint(ssCopmany.getCompanyId(),
                    "-9223372036854775808",
                    ssCopmany.getConversationId(),
                    true);
        boolean hasMsgRedPoint = redNum > 0 ? true : false;
        if (hasMsgRedPoint)
        {
            setRedPointStatus(ssCopmany.getConversationId());
            BaseActivityTools.sendMessageBroadCast(mContext,
                "com.melmetec.tchat.msg.broadCast");
            WiNotifactionManagerAdapter.getInstance()
                .closeNotification((int)StringUtil.parseLong(ssCopmany.getConversationId()));
        }
    }
    
    private void setRedPointStatus(String uaId)
    {
        ChatView.getInstance()
            .getImMgr()
            .setRedPointStatus(false, Base.getCurrentUserCompanyId(), uaId);
    }
    
    private int getUnreadCount(ConversationViewModel convItem)
    {
        if (null != convItem)
        {
            return convItem.getUnReadMsgNum();
        }
        return 0;
    }
    
    private void clearRedpoint(BaseApplet item)
    {
        ChatView.getInstance().getImMgr().clearRedPoint(item);
    }
    
    public void hideCenterLoading(boolean isLoading)
    {
        if (titleBar != null)
        {
            titleBar.setCenterLoading(isLoading);
        }
    }
    
    public void initPopListMenu()
    {
        popupMenuProvider = new ChatPopupMenuProvider();
        popupMenuProvider.init(mContext,
            conversationListView,
            new ChatPopupMenuProvider.OnPopupListClickListener()
            {
                @Override
                public void onPopupListClick(int index, int offset, String menuItem,
                    ChatViewModel chatViewModel)
                {
                    // The menu labels are matched by their localized text, taken from resources in
                    // initView. "Cancel top" uses contains and the other two use equals.
                    if (TOP.equals(menuItem))
                    {
                        reportAction2Logbeat("click", "entryPage8",
                            "jstx-ltlb-04", "聊天列表",
                            "ltlb", null);
                        // index is the adapter position passed to showPopupListWindow on
                        // long-press, used directly in conversationList.
                        setConversationTop(true,
                            conversationList.get(index).getConversationId(),
                            (conversationList.get(index).getSessionType() == 1));
                        conversationListView.gotoListTop();
                    }
                    else if (menuItem.contains(NOTOP))
                    {
                        setConversationTop(false,
                            conversationList.get(index).getConversationId(),
                            (conversationList.get(index).getSessionType() == 1));
                    }
                    else if (DEL.equals(menuItem))
                    {
                        reportAction2Logbeat("click", "entryPage8",
                            "jstx-ltlb-05", "聊天列表",
                            "ltlb", null);
                        deleteConversation(index);
                    }
                }
                
                private void setConversationTop(boolean top, String uaId, boolean isGroup)
                {
                    ChatView.getInstance()
                        .getImMgr()
                        .topConversation(uaId, Base.getCurrentUserCompanyId(), top, isGroup);
                }
                
                private void deleteConversation(int index)
                {
                    ConversationViewModel conversationVM = conversationList.get(index);
                    if (null != conversationVM)
                    {
                        ChatView.getInstance()
                            .getImMgr()
                            .deleteFileCache(conversationVM.getConversationId(),
                                Base.getCurrentUserCompanyId(),
                                (conversationVM.getSessionType() == 1));
                        ChatView.getInstance()
                            .getImMgr()
                            .deleteConversations(conversationVM.getConversationId(),
                                Base.getCurrentUserCompanyId(),
                                (conversationVM.getSessionType() == 1));
                        // Deleting the conversation with id "-11" also clears the stored
                        // discussion invites.
                        if (conversationVM.getConversationId()
                            .equals("-11"))
                        {
                            ChatView.getInstance()
                                .getContactMgr()
                                .deleteDiscussInvites("-1", "0");
                        }
                        // The saved unread count and the cached message preview are reset for the
                        // deleted conversation id.
                        IMSharedPreferencesUtils.putAndApply(mContext,
                            String.valueOf(conversationVM.getConversationId()),
                            0);// 清除未读消息数
                        IMSharedPreferencesUtils.saveMessageContentByConversationId(conversationVM
                            .getConversationId(),
                            "");
                    }
                }
            });
    }
    
    private void registerBroadCast()
    {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        mLocalReceiver = new LocalActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        for (String action : ConversationActions.actions)
        {
            intentFilter.addAction(action);
        }
        for (int type : ConversationActions.messageTypes)
        {
            intentFilter.addAction(String.valueOf(type));
        }
        localBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }
    
    private void unRegisterBroadCast()
    {
        if (null != mLocalReceiver)
        {
            LocalBroadcastManager localBroadcastManager =
                LocalBroadcastManager.getInstance(getContext());
            localBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
    }
    
    public int sdkStatusBroadcastDealer(Intent intent)
    {
        int code = intent.getIntExtra("sdk_status_code", 0);
        // Code 4 is the bound state. The first such event in this fragment's lifetime also runs
        // the temp database handling once.
        if (4 == code)
        {
            handleSdkBindSuccess();
        }
        sdkStatus = code;
        return code;
    }
    
    private void handleSdkBindSuccess()
    {
        if (!bFirstBindSuccss)
        {
            bFirstBindSuccss = true;
            ChatView.getInstance().getImMgr().dealTempDb();
        }
    }
    
    public void showSDKBindInfo(boolean isShow, int resId)
    {
        // The SDK banner is left alone while the device is offline, so the network-loss banner
        // keeps priority.
        boolean isConnect = NetStatusUtil.isConnect();
        if (!isConnect)
        {
            return;
        }
        
        if (isShow)
        {
            errTip = getResources().getString(resId);
            // The error view is re-added only when the container is hidden. If a banner is already
            // showing, only its text changes.
            if (errorItemContainer.getVisibility() != View.VISIBLE)
            {
                errorItemContainer.setVisibility(View.VISIBLE);
                errorItemContainer.removeAllViews();
                errorItemContainer.addView(netErrorView);
            }
            errorText.setText(errTip);
        }
        else
        {
            errTip = null;
            errorItemContainer.setVisibility(View.GONE);
        }
    }
    
    public void checkErrorItemContainerStatus()
    {
        if (errorItemContainer.getVisibility() == View.VISIBLE && isNetWorkConnected())
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    errTip = null;
                    errorItemContainer.setVisibility(View.GONE);
                }
            });
        }
    }
    
    @Override
    public void onShow()
    {
        super.onShow();
        // The conversation list is rebuilt from storage on the first show after setUpView.
        if (reinitConversation)
        {
            reinitConversation = false;
            conversationList.clear();
            initConversationList();
            if (null != conversationListView)
            {
                conversationListView.refresh();
            }
        }
        
        if (titleBar != null)
        {
            refreshTitleBar();
        }
    }
    
    @Override
    protected void onConnectionConnected()
    {
        if (isAdded())
        {
            if (errorItemContainer.getVisibility() == View.VISIBLE)
            {
                errTip = null;
                errorItemContainer.setVisibility(View.GONE);
            }
            NetStatusUtil.setConnect(true);
            ChatView.getInstance().sendReplyFromCache();
        }
    }
    
    @Override
    protected void onConnectionDisconnected()
    {
        if (isAdded())
        {
            errorItemContainer.setVisibility(View.VISIBLE);
            errorItemContainer.removeAllViews();
            errorItemContainer.addView(netErrorView);
            errTip = getResources().getString(R.string.the_current_network);
            errorText.setText(errTip);
    
            NetStatusUtil.setConnect(false);
        }
    }
    
    private class LocalActionReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent data)
        {
            String action = data.getAction();
            int code = StringUtil.parseInt(action);
            if ("action_contact_icon_uodated".equals(action))
            {
                String companyId = data.getStringExtra("companyId");
                String uaId = data.getStringExtra("uaId");
                String iconPath = data.getStringExtra("iConPath");
                ChatView.getInstance().getImMgr().updateUserIcon(companyId, uaId, iconPath);
            }
            else if ("action_switch_company".equals(action))
            {
                redIndex = -1;
                refresh();
                initApplet();
                refreshTitleBar();
                refreshBannerData();
                checkShowDialog();
            }
            else if ("im_refresh_titlebar".equals(action))
            {
                long now = System.currentTimeMillis();
                long between = now - lastRefreashTime;
                // Title bar refreshes from this broadcast are limited to one per second.
                if (between >= 1000L)
                {
                    lastRefreashTime = now;
                    refreshTitleBar();
                }
            }
            else if ("refuse_join_company".equals(action))
            {
                refreshTitleBar();
            }
            else if ("com.melmetec.tchat.update.group.name".equals(action)
                || "action_has_unread_meeting".equals(action)
                || "com.melmetec.tchat.msg.broadCast".equals(action))
            {
                ChatView.getInstance()
                    .getImMgr()
                    .updateCurrentConversationList(Base.getCurrentUserCompanyId());
            }
            else if ("sdk_status_chanage".equals(action))
            {
                int sdkCode = sdkStatusBroadcastDealer(data);
                // For any state other than bound, the error banner appears only when the event is
                // neither a lost connection nor a reconnect in progress. Those two cases have
                // their own handling.
                if (4 != sdkCode)
                {
                    boolean isConnectingLost =
                        data.getBooleanExtra("sdk_connect_lost", false);
                    boolean isConnecting =
                        data.getBooleanExtra("sdk_connecting_status", false);
                    if (!isConnectingLost && !isConnecting)
                    {
                        showSDKBindInfo(true, R.string.sdk_connect_error);
                    }
                }
                else
                {
                    boolean isConnecting =
                        data.getBooleanExtra("sdk_connecting_status", false);
                    if (isConnecting)
                    {
                        hideCenterLoading(false);
                    }
                    else if (4 == sdkCode)
                    {
                        showSDKBindInfo(false, 0);
                    }
                }
                // A lost connection or error code -104 overrides any banner text set above,
                // because these run last.
                boolean isLost = data.getBooleanExtra("sdk_connect_lost", false);
                if (isLost)
                {
                    showSDKBindInfo(true, R.string.sdk_connect_lost);
                }
                disconnectReason = data.getIntExtra("sdk_error_code", 0);
                if (disconnectReason == -104)
                {
                    showSDKBindInfo(true, R.string.sdk_server_error);
                }
                
            }
            else if ("im_refresh_conversation".equals(action))
            {
                String companyId = data.getStringExtra("companyId");
                if (!SCPSystemUtil.isValidCompanyId(companyId) ||
                    Base.getCurrentUserCompanyId().equals(companyId))
                {
                    titleBar.setCenterLoading(false);
                    int flag = data.getFlags();
                    // The intent flags field carries the refresh kind: 0 for the list, 1 for the
                    // title bar, 2 for both. Other values are ignored.
                    switch (flag)
                    {
                        case 1:
                            refreshTitleBar();
                            break;
                        case 0:
                            refresh();
                            break;
                        case 2:
                            refresh();
                            refreshTitleBar();
                            break;
                        default:
                            break;
                    }
                }
            }
            else if ("UPDATE_REDPOINT".equals(action))
            {
                refreshTitleBar();
                String companyId = data.getStringExtra("COMPANY_ID");
                String uaid = data.getStringExtra("XAPP_ID");
                if (!TextUtils.equals(companyId, Base.getCurrentUserCompanyId()))
                {
                    return;
                }
                // Red points under the list-wide id refresh the conversations. Any other app id
                // reloads the applet grid.
                if (uaid.equals("-9223372036854775808"))
                {
                    refresh();
                }
                else
                {
                    initApplet();
                }
            }
            else if ("im_tip_pc_login".equals(action))
            {
                errorItemContainer.removeAllViews();
                errorItemContainer.addView(tipPCLoginView);
                errTip = getResources().getString(R.string.pc_app_multiple_login_tip);
                errorItemContainer.setVisibility(View.VISIBLE);
                // The multi-login tip is scheduled to be handled by handler message 3 after 120
                // seconds.
                handler.sendEmptyMessageDelayed(MSG_HIDDEN_PCLOGIN_TIP, 120000);
            }
            else if ("action_has_unread_msg".equals(action))
            {
                refreshTitleBar();
            }
            else if (268436737 == code ||
                268438019 == code ||
                536873989 == code ||
                536873988 == code ||
                536876805 == code ||
                536876806 == code ||
                536872455 == code ||
                536874497 == code ||
                536877057 == code ||
                268441358 == code ||
                536871091 == code ||
                536876804 == code ||
                "action_refresh_group_photo".equals(action))
            {
                // needRefresh collapses a burst of these broadcasts into one delayed handler
                // message 4, 1.5 seconds later.
                if (needRefresh)
                {
                    needRefresh = false;
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_BATCH, 1500);
                }
            }
            else if (536872963 == code)
            {
                String groupId = data.getStringExtra("groupid_key");
                int groupType = data.getIntExtra("group_type", -1);
                
                // Group changes refresh the conversation cache only for non-meeting groups that
                // have an id.
                if (!GroupConstants.GroupType.isMeeting(groupType) &&
                    !TextUtils.isEmpty(groupId))
                {
                    refreshAndPrepareConvCache();
                }
            }
            else if (268435798 == code)
            {
                if (data.getIntExtra("annType", 0) == 8)
                {
                    refreshBannerData();
                }
            }
            else if (536876802 == code ||
                536876803 == code ||
                536876807 == code ||
                268437252 == code)
            {
                String groupId = data.getStringExtra("groupid_key");
                if (!TextUtils.isEmpty(groupId))
                {
                    refreshAndPrepareConvCache();
                }
            }
            else if (268441102 == code)
            {
                String groupId = data.getStringExtra("groupid_key");
                if (!SCPSystemUtil.isValidGroupId(groupId))
                {
                    return;
                }
                int groupMsgType =
                    data.getIntExtra("groupid_msgtype", 1);
                if (null != conversationList && conversationList.size() > 0)
                {
                    for (int i = 0; i < conversationList.size(); i++)
                    {
                        ConversationViewModel model = conversationList.get(i);
                        if (model.getConversationId().equals(groupId))
                        {
                            // Message type 2 marks the group as do-not-disturb. Only the first
                            // matching conversation is updated.
                            model.setMsgDnd(groupMsgType == 2);
                            break;
                        }
                    }
                }
            }
            else if ("err_network_disconnected".equals(action))
            {
                String connectingMsg =
                    getResources().getString(R.string.the_current_network_connecting);
                
                // The connecting banner is not rebuilt when it already shows the same text.
                if (!connectingMsg.equals(errTip))
                {
                    errorItemContainer.setVisibility(View.VISIBLE);
                    errorItemContainer.removeAllViews();
                    errorItemContainer.addView(netErrorView);
                    errTip = connectingMsg;
                    errorText.setText(errTip);
                }
            }
            else if ("update_appplugin_cache".equals(action))
            {
                initApplet();
            }
            else if ("REFRESH_BANNER".equals(action))
            {
                refreshBannerData();
            }
            else if ("REFRESH_BANNER_AD_POLICY".equals(action)
                && "T信".equals(data.getStringExtra("KEY_BANNER_LOCATION_TYPE")))
            {
                // 按广告位置数据刷新广告条
                refreshBannerData(data.getStringExtra("KEY_BANNER_DATA_JSON"));
            }
            
        }
        
    }
    
    private void setUpTitleBarListener()
    {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LocalBroadcastManager.getInstance(mContext)
                    .sendBroadcast(new Intent("com.melmetec.thcat.set.open_drawerlayout.broadcast"));
                
            }
        });
        
        titleBar.setRightImageFirstClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                long currentTime = System.currentTimeMillis();
                // The right button ignores taps within 500ms of the previous accepted tap.
                if (currentTime - clickTime <= 500)
                {
                    return;
                }
                clickTime = System.currentTimeMillis();

                reportAction2Logbeat("click", "entryPage8",
                        "jstx-ltlb-07", "聊天列表", "ltlb", null);

                // When switchGroup is "1", the right button scans directly instead of opening the
                // add menu.
                if ("1".equals(switchGroup))
                {
                    scanClick();
                }
                else
                {
                    titleBarRightClick();
                }
            }
        });
        
        titleBar.setBackClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    getActivity().finish();
                }
            });
        titleBar.setRightImageFirstBg(R.drawable.ss_titlebar_addicon_bg_dark);
        if ("1".equals(switchGroup))
        {
            titleBar.setRightImageFirstBg(R.drawable.icon_msg_scan);
        }
        titleBar.showCenterSearchImg(true);
        titleBar.getCenterSearchImg().setOnTouchListener(new View.OnTouchListener()
        {
            
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    Intent searchIntent = new Intent();
                    BaseActivityTools.setDesIntent(mContext,
                        "IntentAction_ConversationMessageSearchActivity",
                        searchIntent);
                    startActivity(searchIntent);
                }
                
                // The touch is consumed on every action, but the search screen opens only on
                // ACTION_UP.
                return true;
            }
        });
    }
    
    private void scanClick()
    {
        if (!"1".equals(switchGroup))
        {
            titleBar.loadAddAnimation(false, true);
        }
        // The scanner opens right away only if the camera permission is already held. Otherwise,
        // request 104 is finished in onPermissionsGranted.
        if (PermissionUtils.checkPermissions(PermissionUtils.TAKE_PICTURE,
            getActivity(),
            104))
        {
            QrCodeComponentInterface qrCodeComponent =
                (QrCodeComponentInterface)BaseUi.getComponentByName("com.melmetec.tchat.qrcode.TQrCode");
            if (qrCodeComponent != null)
            {
                qrCodeComponent.jumpScannerActivity(getActivity());
            }
        }
    }
    
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        if (requestCode == 104)
        {
            QrCodeComponentInterface qrCodeComponent =
                (QrCodeComponentInterface)BaseUi.getComponentByName("com.melmetec.tchat.qrcode.TQrCode");
            if (qrCodeComponent != null)
            {
                qrCodeComponent.jumpScannerActivity(getActivity());
            }
        }
        
    }
    
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        if (requestCode == 104)
        {
            for (String permission : perms)
            {
                // One explanation dialog is shown for each denied permission.
                PermissionUtils.showPermissionDialog(getActivity(),
                    PermissionUtils.getPermissionTip(getActivity(), permission));
            }
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults)
    {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    
    private void setUpBroadcastListener()
    {
        registerBroadCast();
    }
    
    @Override
    protected void addReceiverActions()
    {
        super.addReceiverActions();
        addReceiverActions("268436499");
        addReceiverActions("268441348");
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unRegisterBroadCast();
        // mContext is cleared after the receiver is unregistered. Callbacks that run later would
        // find it null.
        mContext = null;
    }
    
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            checkShowDialog();
        }
        if (hidden)
        {
            ImmersionBar.with(this).navigationBarEnable(false).statusBarDarkFont(true)
                .fitsSystemWindows(false).init();
            // The pending refresh end is cancelled and refreshing stops at once when the fragment
            // is hidden.
            newsHandler.removeCallbacks(refreshRunnable);
            noDataRefreshLayout.setRefreshing(false);

        }
        else
        {
            ImmersionBar.with(this).navigationBarEnable(false).statusBarDarkFont(isDark)
                .fitsSystemWindows(false).init();
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            getActivity().getWindow().setNavigationBarColor(Color.WHITE);
        }
    }
    
    private void refreshTitleBar()
    {
        // Red points are not refreshed while the app is in the background.
        if (ConfigData.isHasBackstage())
        {
            return;
        }
        long totalCount = RedPointMgr.getInstance().queryRedPoint(true);
        boolean currentState = totalCount > 0 ? true : false;
        // The indicator is updated only when the shown state differs from the count. Going to zero
        // also closes all notifications.
        boolean isSameState = titleBar.isLeftLayoutRedPointShown() == currentState;
        if (isSameState)
        {
            return;
        }
        if (!currentState)
        {
            WiNotifactionManagerAdapter.getInstance().closeNotification();
        }
        if (!showRedpoint) {
            titleBar.setLeftLayoutRedPointVisible(View.GONE);
        }else{
            final boolean finalCurrentState = currentState;
            // This is posted to the UI thread because broadcast and observer paths may call in
            // from other threads.
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    titleBar.setLeftLayoutRedPointVisible(finalCurrentState ? View.VISIBLE : View.GONE);
                }
            });
        }


    }
    
    public void refreshTitleBarRedPoint()
    {
        if (titleBar != null)
        {
            refreshTitleBar();
        }
    }
    
    public class NetworkStatusObserver implements Observer
    {
        @Override
        public void update(Observable o, Object arg)
        {
            // A missing status flag is treated as connected.
            if (arg != null && arg instanceof Bundle)
            {
                Bundle bundle = (Bundle)arg;
                boolean isConnected =
                    bundle.getBoolean("observable.network.status", true);
                if (!isConnected)
                {
                    sendNetDisconnectedMessage();
                }
                else
                {
                    sendNetConnectedMessage();
                }
            }
        }
    }
    
    public void entry(String linkUrl)
    {
        SchemeManager.getInstance().openDeepLink(linkUrl);
    }
    
    public List<BaseApplet> getAppletList()
    {
        return appletList;
    }
    
    @Override
    protected void handleLocalBroadcastReceive(Intent data)
    {
        super.handleLocalBroadcastReceive(data);
        if (data != null)
        {
            String action = data.getAction();
            if (!"268436499".equals(action))
            {
                "268441348".equals(action);
            }
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Results are handled only when the picker returned RESULT_OK with data. Cancelled pickers
        // are ignored.
        boolean isValidResult = (null != data) && (Activity.RESULT_OK == resultCode);
        if (!isValidResult)
        {
            return;
        }
        switch (requestCode)
        {
            case CREATE_DISCUSSION_CODE:
                processCreateDiscussion(data);
                break;
            case BATCH_CHAT:
                processBatchChat(data);
                break;
            default:
                break;
        }

    }
    
    private void syncRedPoint(String companyId, String convId)
    {
        ChatView.getInstance().getImMgr().sendTerminalEvent(companyId, convId);
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
        newsHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void updateStatusBarWithLeftDrawer(boolean isDrawerShow) {
        if (isDrawerShow) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP &&
                getActivity().getWindow().getNavigationBarColor() != Color.WHITE)
        {
            getActivity().getWindow().setNavigationBarColor(Color.WHITE);
        }
    }

    @Override
    public boolean clickTab(boolean isDoubleClick) {
        if ( isDoubleClick) {
            locationPosition();
        }
        return isDoubleClick;
    }


    private int height = 0;
    
    long clickTime = 0;
    
    private long lastRefreashTime = 0;

    //定位未读消息位置
    int redIndex=-1;
    public void locationPosition(){
        if (conversationListView == null) {
            return ;
        }

        int count = conversationListView.getChildCount();
        if (count <= 0 ){
            return;
        }

        //获取当前列表中显示出来的第一个item的位置
        int titleIndex = getFirstVisiblePosition();
        boolean lastPositionIsVisible = lastPositionIsVisible();
        int start;
        // A value of -1 means no unread row has been jumped to yet. The company-switch broadcast
        // sets it back to -1 so the search starts again at the top of the new company's list.
        if (redIndex==-1) {
            start=titleIndex;
        }else{
            start=redIndex + 1;
        }

        // The first pass starts just after the last row jumped to (redIndex + 1), or at the first
        // row below the title bar when no jump has happened yet. Repeated double-taps therefore
        // step through unread conversations in order. The loop only runs over the child views that
        // exist (getChildCount), not over the whole adapter.
        for(int index=start;index<count;index++){
            ConversationViewModel item = conversationListView.getItem(index);
            if( getUnreadCount(item) > 0 ){
                // If the last row is already fully visible below the title bar, scrolling further
                // down cannot move anything. The search leaves this pass and falls through to the
                // wrap-around pass that scrolls upward.
                if (lastPositionIsVisible) {
                    break;
                }

                redIndex = index;
                // This is a positive row distance. Example: titleIndex 1 and redIndex 4 scroll
                // down by 3 rows plus the partial offset that scrollBy computes.
                scrollBy(redIndex - titleIndex,true,titleIndex);
                return;
            }
        }
        // This is the wrap-around pass. It rescans from row 0 and scrolls back up to the first
        // unread row. It acts only while bottomLayout has zero height; otherwise it changes
        // nothing and redIndex keeps its old value.
        for(int index =0;index < count;index++){
            ConversationViewModel item = conversationListView.getItem(index);
            if( getUnreadCount(item) > 0 ){
                if(bottomLayout.getHeight() == 0){
                    redIndex = index;
                    // The row count becomes negative when the target is above the first visible
                    // row. Example: titleIndex 5 and redIndex 2 give 5 - 2 - 1 = 2 rows, which
                    // scrollBy turns into an upward scroll.
                    scrollBy(titleIndex -redIndex - 1 ,false,titleIndex);
                    return;
                }
            }
        }
    }

    /**
     * 获取当前列表中显示出来的第一个item的位置
     * @return
     */
    private int getFirstVisiblePosition(){
        if (conversationListView ==null) {
            return 0;
        }
        int count = conversationListView.getChildCount();
        for (int index =0;index<count;index++) {
            View view = conversationListView.getChildAt(index);
            if (view == null) {
                continue;
            }
            Rect reatRect = new Rect();
            view.getGlobalVisibleRect(reatRect);
            // A child whose top lies above titleHeight is treated as hidden behind the translucent
            // title bar. The first child at or below that line counts as visible. If none
            // qualifies, 0 is returned.
            if (reatRect.top< titleHeight) {
                continue;
            }
            return index;
        }
        return 0;
    }


    /**
     * 滚动列表
     * @param scroolItem  滚动距离
     * @param headUp     上滑
     * @param titleIndex  当前显示第一个item
     */
    private void scrollBy(int scroolItem,boolean headUp,int titleIndex){
        if (conversationListView == null) {
            return;
        }
        int[] location = new int[2];
        conversationListView.getLocationOnScreen(location);
        //列表顶部到标题栏下方的距离
        int yPosition = 0;
        // location[1] is the list's top on screen. When it is still below the title bar, the whole
        // header area (the banner and applet grid) must scroll away first. That gap plus 10dp is
        // added before any row distance.
        if (location[1] >= titleHeight) {
            yPosition = location[1] - titleHeight + SCPSystemUtil.dip2px(mContext,10);

        }

        //获取当前列表中第一个item的位置
        View titleView = conversationListView.getChildAt(titleIndex);
        Rect reatRect = new Rect();
        titleView.getGlobalVisibleRect(reatRect);

        //计算当前item在移动的位置
        int scoolTopInt =0;
        // A partial-row correction is needed only when the list top has already passed under the
        // title bar (yPosition 0). Going down, it takes away the part of the first row hidden
        // under the bar. Going up, it adds the rest of one row height so the target lands fully in
        // view.
        if (yPosition == 0) {
            if(headUp){
                scoolTopInt = reatRect.top - titleHeight + SCPSystemUtil.dip2px(mContext,10);
            }else {
                scoolTopInt = conversationListView.getItemHeight() - (reatRect.top - titleHeight) ;
            }
        }
        int scroolInt;
        if (headUp) {
            // The outer TchatScrollView is scrolled, not the list itself, because the list lies
            // inside the scroll view at its full height. Example: yPosition 0, item height 60, 3
            // rows and a 12px offset give 3 * 60 + 12 = 192px down.
            scroolInt= yPosition + (scroolItem * conversationListView.getItemHeight()) + scoolTopInt;
        }else {
            // The sign is flipped so the scroll view moves upward for the wrap-around case.
            scroolInt=  -(scroolItem * conversationListView.getItemHeight()) - scoolTopInt;
        }

        //设置滚动距离
        scrollView.scrollBy(0, scroolInt);
    }

    //判断列表最后一个item是否已完整显示且列表已滚到标题栏下
    private boolean lastPositionIsVisible(){
        if (conversationListView == null || noDataRefreshLayout == null) {
            return false;
        }
        int itemCount =conversationListView.getChildCount();
        if (itemCount <=0) {
            return false;
        }
        //获取顶部
        View firstView =conversationListView.getChildAt(0);
        //获取所有列表中最后一个item的位置
        View lastView =conversationListView.getChildAt(itemCount-1);
        if (lastView == null) {
            return false;
        }
        Rect bottomRect = new Rect();
        lastView.getGlobalVisibleRect(bottomRect);
        //获取下拉刷新布局的可见区域
        Rect refreshRect = new Rect();
        noDataRefreshLayout.getGlobalVisibleRect(refreshRect);
        // The bottom of the last row must lie inside the pull-to-refresh layout. A bottom of 0 or
        // less means the view is not on screen at all.
        if (bottomRect.bottom <=0 || bottomRect.bottom > refreshRect.bottom) {
            return false;
        }

        Rect reatRect = new Rect();
        firstView.getGlobalVisibleRect(reatRect);
        // The result is true only when the list top has also reached the title bar line. A short
        // list that still sits under the banner is not treated as "scrolled to the end".
        if (reatRect.top <= titleHeight) {
            return true;
        }

        return false;
    }
    
    protected void isDarkTheme(boolean isDark)
    {
    
    }

}
