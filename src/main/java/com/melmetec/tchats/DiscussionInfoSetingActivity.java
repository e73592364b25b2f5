/*
 * Runs the settings screen for one discussion group: a member grid in a ListView with header and
 * footer rows, switches for do-not-disturb, pinning and nickname display, shortcut entries for the
 * notice page and group files, and rows for QR code, name, card, management, search, history
 * clearing and exit. onCreate calls initView to bind the inflated rows and their listeners, then
 * init to read the intent and the stored group info and to start loading members on LoadDataTask,
 * whose result rebuilds the adapter through refreshListView. The state shared across these paths
 * is groupId, mGroupInfo, level, groupNumber and mDatalist. Broadcasts registered in
 * setReceiveActions come back through handleBroadcastReceiver, which reloads members, names and
 * icons, or closes the screen through disgroupResult.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.MySlipSwitch;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.ui.ChatBackgroundSelectActivity;
import com.melmetec.contactui.fragment.SelectContactWithOrgListFragment;
import com.melmetec.contactui.ui.ModifyInfoActivity;
import com.melmetec.mainui.R;
import com.melmetec.qrcodeui.ui.QrCodeDisplay;
import com.melmetec.tchat.adapter.BaseMemberAdapter;
import com.melmetec.tchat.adapter.DiscussionMemberAdapter;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSDiscussMember;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.disgroup.message.GroupInfor;
import com.melmetec.tchat.im.ITIM;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.BaseActivityTools;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DiscussionInfoSetingActivity extends TchatBaseActivity implements MySlipSwitch.OnSwitchListenerEx, BaseMemberAdapter.ClickUserListener, DiscussionMemberAdapter.UpdateDisGroupIcons {
    /**
     * Member level at which the exit button reads dissolve and the exit dialog calls
     * dismissDiscuss instead of quitDiscuss; refreshListView and refreshUserLevel also test the
     * literal 2 against the same field.
     */
    private final static int DISCUSS_MANAGER_LEVEL = 2;
    /**
     * Request codes sent with startActivityForResult and matched again in onActivityResult, each
     * together with the result code it expects.
     */
    public static final int REQUEST_CODE_MODIFY_NAME = 1;
    public static final int REQUEST_CODE_SELECT_ADD_USER = 2;
    public static final int REQUEST_CODE_MODIFY_CARD = 3;
    public static final double SIM = 0.75;
    private RelativeLayout rlytSetChatBg;
    private ITContacts groupMgr;
    private ITIM chatMgr;
    private String discussionName;
    private MySlipSwitch mSwitchNotify;
    private MySlipSwitch mSwitchTopConvers;
    private MySlipSwitch mSwitchShowNickname;
    private TitleBar mTitleView;
    private TextView mTvDiscussionName;
    private TextView mbusinessCard;
    private View mDiscussionName;
    private View mDiscussionNameSetNarrow;// 讨论组名称访问部分
    private View mDiscussionQrcode;
    private View mDiscussionMsg;
    private View mDiscussionCard;
    private View infoCardDivide;// 分割线
    private View ercodeDivide;
    private View mspliteLine;
    private View mDiscussionManage;
    private View mDiscussionAdminTransfer;
    private Button mBtnExit;
    private Context mContext;
    private TextView getmTvDiscussionMember;
    private ArrayList<SSDiscussMember> mDatalist;
    /**
     * Replaced in init with the current user's company id; the IM calls for pinning, nicknames and
     * history clearing use it as the company key.
     */
    private String mCompanyId = "0";
    private ListView mListViewMembers;
    private View nicknameLayout;
    private View nicknameLine;
    private View notifyLayout;
    private View topConversLayout;
    private View mSearchChatMsg;
    private ImageView mGroupIcon;
    private Bitmap mGroupBitmap;
    /**
     * Conversation id taken from the "conversionId" extra in initView; it keys the manager
     * lookups, the adapter, the red point checks and the extras passed to every screen opened from
     * here.
     */
    private String groupId = "-1";
    private View mDsicussionMember;
    /**
     * The current user's level in this group, read again on each refreshMembersList; 0, 1 and 2
     * select the branches in refreshUserLevel, and 2 also turns exit into dissolve.
     */
    private int level;
    private DiscussionMemberAdapter mAdapter;
    private String currentUaid;
    private String exitTip = "";
    /**
     * A Handler built with no Looper argument binds to the thread that constructs the activity,
     * the main thread, so the runnables posted on it touch views there.
     */
    private Handler mMainHandler = new Handler();
    /**
     * Base URL of the notice page, read once in initView from the applet whose real id is 6, the
     * same id that decides whether the notice shortcut is shown; empty when that applet is
     * missing.
     */
    private String annoHomeAddr;
    /**
     * Starts as the intent name passed through StringUtil.subMaxString with 12; later holds the
     * name returned by the rename screen.
     */
    private String showGroupName = "";
    private ImageView mNoticeRedPoint;

    /**
     * Action of the local broadcast that backAndRefreshTitle sends with the latest name and member
     * count.
     */
    public static final String CHAT_TITLEBAR_REFRESH = "chat_titleBar_refresh";
    /**
     * Intent extra read into meetingCancel; when true, the notice and file shortcuts only show a
     * toast and return.
     */
    public static final String MEETING_CANCEL_FLAG = "meeting_cancel_flag";
    private boolean meetingCancel;

    private RelativeLayout mPic;// 图片
    private RelativeLayout mFiled;// 外发动态
    private RelativeLayout mVote;// 投票
    private LinearLayout noticeFileEnterLayout;// 包含讨论组公告，讨论组文件（暂时包含图片、外发动态、投票）
    private View fastDivide;
    private RelativeLayout rlNotice;// 公告快捷入口
    private RelativeLayout rlTpan;// 讨论组文件快捷入口
    private DisGroupInfo mGroupInfo;
    /**
     * Member count written by LoadDataTask from the loaded list; the header text, the back
     * broadcast and the QR screen extra all read it.
     */
    private int groupNumber = 0;
    private int groupMemberNum;
    /**
     * Pieces used to append the group id to annoHomeAddr: a base with no "?" gets "?gId=" plus the
     * id, a base that already has a query gets "&gId=" plus the id.
     */
    public static final String GID_STR = "gId=";
    public static final String REQUEST_FLAG = "?";
    public static final String PARAM_FLAG = "&";

    /**
     * 回调类
     */
    private View.OnClickListener mChoiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Notice shortcut: opens the notice page in the in-app browser only when online and
            // when annoHomeAddr is set; offline only a toast appears.
            if (v.getId() == R.id.rl_notice) {
                if (meetingCancel) {
                    ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.tips_meeting_dismissed));
                    return;
                }
                reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-02", "讨论组设置", "tlzsz", null);
                // 跳转到讨论组公告页面
                if (NetStatusUtil.isOnline(TchatApp.getContext())) {
                    // The new-message flag for this user and company is cleared before the URL is
                    // checked, so it is cleared even when no page opens.
                    String companyId = TchatApp.getTUser().getCurrentCompanyId();
                    SCPSharedPreferencesUtils.setHaveNewMsg(SystemUtil.getUAID(), false, companyId);
                    if (!TextUtils.isEmpty(annoHomeAddr)) {
                        // Example: a base of "page" with groupId "42" becomes "page?gId=42", and a
                        // base of "page?x=1" becomes "page?x=1&gId=42".
                        String url = annoHomeAddr.contains(REQUEST_FLAG) ? annoHomeAddr + PARAM_FLAG + GID_STR + groupId : annoHomeAddr + REQUEST_FLAG + GID_STR + groupId;
                        // The red point is cleared both in the manager and in the view, but only
                        // when it is showing, so repeat taps make no manager call.
                        if (mNoticeRedPoint.getVisibility() == View.VISIBLE) {
                            groupMgr.updateGroupRedPoint(groupId, false);
                            mNoticeRedPoint.setVisibility(View.GONE);
                        }

                        // The stored announcement count for this company and group is reset to 0
                        // before the browser opens.
                        IMSharedPreferencesUtils.saveGroupAnnounce(companyId, groupId, 0);
                        // When no browser is available nothing opens, although the red point and
                        // announcement count have already been reset.
                        IBrowser browser = BaseApp.getBrowser();
                        if (browser != null) {
                            Bundle params = new Bundle();
                            params.putString(IntentParam.KEY_URL, url);
                            params.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
                            browser.openBrowser(DiscussionInfoSetingActivity.this, 0, params);
                        }
                    }
                } else {
                    ViewDialog.getDialogInstance().toast(TchatApp.getContext(), TchatApp.getContext().getString(R.string.no_connection_service));
                }
            } else if (v.getId() == R.id.rl_tpan) {
                if (meetingCancel) {
                    ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.tips_meeting_dismissed));
                    return;
                }
                reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-03", "讨论组设置", "tlzsz", null);
                // 跳转到讨论组文件界面
                String tdisId = mGroupInfo.getMstpGId();
                // The file shortcut passes the group's disk id and group id to jumpTdiskPage,
                // which loads the file screen by class name.
                jumpTdiskPage(tdisId, mGroupInfo.getgId());
            } else if (v.getId() == R.id.picture) {
                // Picture, outgoing-feed and vote entries only show an in-development toast.
                ViewDialog.getDialogInstance().toast(mContext, getResources().getString(R.string.in_development));
            } else if (v.getId() == R.id.filed) {
                ViewDialog.getDialogInstance().toast(mContext, getResources().getString(R.string.in_development));
            } else if (v.getId() == R.id.vote) {
                ViewDialog.getDialogInstance().toast(mContext, getResources().getString(R.string.in_development));
            }
        }
    };

    /**
     * Handles the footer and header rows bound in initView; each branch reports the click and then
     * opens a screen or flips a setting.
     */
    private View.OnClickListener mBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_discussion_info_card) {
                String info = "";
                if (!TextUtils.isEmpty(mbusinessCard.getText().toString())) {
                    info = mbusinessCard.getText().toString();
                }
                // Edit type 7 is the same value onActivityResult checks before saving the card;
                // the current card text is passed so the editor starts from it, or from "" when
                // the card is empty.
                jumpToModify(7, info);
            } else if (v.getId() == R.id.rl_discussion_name) {
                // Renaming from this row is only offered when meetingType is 1, the default when
                // the intent carries no EXTRA_IS_MEETING.
                if (meetingType == 1) {
                    jumpToModifyDiscussionName();
                }
            } else if (v.getId() == R.id.rl_discussion_member) {
                reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-04", "讨论组设置", "tlzsz", null);
                clickDiscussionMember();
            } else if (v.getId() == R.id.search_chat) {
                reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-07", "讨论组设置", "tlzsz", null);
                clickSearchMemberChat();
            } else if (v.getId() == R.id.rl_discussion_management) {
                clickDiscussionManage();
            } else if (v.getId() == R.id.rl_discussion_msg) {
                reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-12", "讨论组设置", "tlzsz", null);
                clearMsgRecord();
            } else if (v.getId() == R.id.rl_discussion_exist) {
                exitGroup();
            } else if (v.getId() == R.id.rl_discussion_ercode) {//二维码响应点击事件
                // When offline the QR row is enabled again and nothing opens;
                // handleBroadcastReceiver also enables it again on any failed result.
                if (!checkNetStatus()) {
                    toast(getString(R.string.network_outline));
                    if (mDiscussionQrcode != null) {
                        mDiscussionQrcode.setEnabled(true);
                    }
                    return;
                }
                Intent intent = new Intent(DiscussionInfoSetingActivity.this, QrCodeDisplay.class);
                intent.putExtra("userName", mTvDiscussionName.getText().toString());
                intent.putExtra("qrType", 2);
                // The member count travels to the QR screen as a string under the "GROUP_MANAGER"
                // key, with qrType 2.
                intent.putExtra("GROUP_MANAGER", String.valueOf(groupNumber));
                intent.putExtra("groupId", groupId);
                startActivity(intent);
            } else if (v.getId() == R.id.discussion_show_nickname) {
                // switchShowNicknameSettings sets the switch itself, so the report that follows
                // reads the state that was actually stored.
                switchShowNicknameSettings(!mSwitchShowNickname.getSwitchState());
                if (mSwitchShowNickname.getSwitchState()) {
                    reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-05", "讨论组设置", "tlzsz", null);
                } else {
                    reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-06", "讨论组设置", "tlzsz", null);
                }
            } else if (v.getId() == R.id.discussion_notify_setting) {
                // handleNotifySetting also sets the switch, or reverts it when offline, so the
                // report reads the resulting state.
                handleNotifySetting(!mSwitchNotify.getSwitchState());
                if (mSwitchNotify.getSwitchState()) {
                    reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-08", "讨论组设置", "tlzsz", null);
                } else {
                    reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-09", "讨论组设置", "tlzsz", null);
                }
            } else if (v.getId() == R.id.lyt_top_convers) {
                // switchTopConversSettings never touches the switch, so the switch is flipped here
                // after the call; the report then reads the new state.
                switchTopConversSettings(!mSwitchTopConvers.getSwitchState());
                mSwitchTopConvers.setSwitchState(!mSwitchTopConvers.getSwitchState());
                if (mSwitchTopConvers.getSwitchState()) {
                    reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-10", "讨论组设置", "tlzsz", null);
                } else {
                    reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-11", "讨论组设置", "tlzsz", null);
                }
            } else if (v.getId() == R.id.rlyt_set_chat_bg) {
                reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-12", "设置聊天背景", "tlzsz", null);
                jumpToSetChatBg();
            }
        }
    };


    /**
     * Turns the picker selection into a list and asks the manager to add those members; the work
     * is posted 300 ms later through AbstractWeakRunnable, so it is dropped if the activity is
     * finishing or gone by then. A null or empty selection adds nobody.
     */
    private void onSelectAddMembersResult(final String[] selectList) {
        mMainHandler.postDelayed(new AbstractWeakRunnable(this) {
            @Override
            public void run(DiscussionInfoSetingActivity outerInstance) {
                if (selectList != null && selectList.length > 0) {
                    ArrayList<String> inviteList = new ArrayList<String>();
                    for (String id : selectList) {
                        inviteList.add(id);
                    }
                    if (groupMgr != null) {
                        groupMgr.addDiscussMembers(mGroupInfo.getgId(), inviteList);
                    }
                }
            }

        }, 300);
    }

    /**
     * Acts only when the company id and uaid are valid, the company is the current one, and the
     * uaid belongs to a loaded member; an empty or not yet loaded mDatalist makes isContain stay
     * false and the method returns. It then updates that icon in the adapter and posts
     * updateDisGroup on the main handler.
     */
    private void onUpdateIconId(String cid, String uaid, String iconId) {
        if (SCPSystemUtil.isValidCompanyId(cid) && SCPSystemUtil.isValidUaid(uaid) && cid.equals(TchatApp.getTUser().getCurrentCompanyId())) {
            boolean isContain = false;
            if (mDatalist != null && !mDatalist.isEmpty()) {
                for (SSDiscussMember mem : mDatalist) {
                    if (mem.getUAId().equals(uaid)) {
                        isContain = true;
                        break;
                    }
                }
            }

            if (!isContain) {
                return;
            }

            if (mAdapter != null) {
                mAdapter.updateIcon(cid, uaid, iconId);
            }

            mMainHandler.post(new AbstractWeakRunnable(this) {
                @Override
                public void run(DiscussionInfoSetingActivity outerInstance) {
                    updateDisGroup();
                }
            });
        }
    }

    /**
     * Runnable that keeps only a weak reference to the activity; run() calls the abstract
     * run(outer) only while the reference is still set and the activity is not finishing, so
     * delayed work posted from here is skipped after the screen closes.
     */
    private abstract static class AbstractWeakRunnable implements Runnable {
        private final WeakReference<DiscussionInfoSetingActivity> reference;

        AbstractWeakRunnable(DiscussionInfoSetingActivity outerInstance) {
            this.reference = new WeakReference<DiscussionInfoSetingActivity>(outerInstance);
        }

        @Override
        public void run() {
            DiscussionInfoSetingActivity outerInstance = reference.get();
            if (outerInstance != null && !outerInstance.isFinishing()) {
                run(outerInstance);
            }
        }

        public abstract void run(DiscussionInfoSetingActivity outerInstance);
    }

    @Override
    public void updateDisGroup() {
    }

    /**
     * 跳转到设置聊天背景activity
     */
    private void jumpToSetChatBg() {
        // The background picker receives groupId under EXTRA_CONV_ID as the conversation to apply
        // the background to.
        Intent intent = new Intent(this, ChatBackgroundSelectActivity.class);
        intent.putExtra("EXTRA_CONV_ID", groupId);
        startActivity(intent);
    }

    /**
     * 跳转到修改群名片页面
     */
    private void jumpToModify(int type, String smsg) {
        // The target class is looked up by the "IntentAction_ModifyInfoActivity" key, with
        // ModifyInfoActivity given as the default; the result returns under
        // REQUEST_CODE_MODIFY_CARD.
        Intent intent = new Intent();
        Class<?> cl = BaseActivityTools.getActionClass(this, "IntentAction_ModifyInfoActivity",
                ModifyInfoActivity.class);
        intent.setClass(DiscussionInfoSetingActivity.this, cl);
        intent.putExtra("editType", type);
        intent.putExtra("src_data", smsg);
        // 讨论组id
        intent.putExtra("discussionGroupId", groupId);
        startActivityForResult(intent, REQUEST_CODE_MODIFY_CARD);
    }

    /**
     * Binds the shortcut rows inside the given footer, routes all five to mChoiceClickListener and
     * then lets refreshFastEnterImages decide which are visible; it needs the footer already
     * inflated, so initView calls it last.
     */
    public void disscussionGotoOthers(View view) {
        fastDivide = view.findViewById(R.id.fastDivide);
        noticeFileEnterLayout = (LinearLayout) view.findViewById(R.id.notice_file_enter_layout);
        rlNotice = (RelativeLayout) view.findViewById(R.id.rl_notice);
        rlTpan = (RelativeLayout) view.findViewById(R.id.rl_tpan);
        mPic = (RelativeLayout) view.findViewById(R.id.picture);
        mFiled = (RelativeLayout) view.findViewById(R.id.filed);
        mVote = (RelativeLayout) view.findViewById(R.id.vote);
        mNoticeRedPoint = (ImageView) view.findViewById(R.id.notice_red);
        rlNotice.setOnClickListener(mChoiceClickListener);
        rlTpan.setOnClickListener(mChoiceClickListener);
        mPic.setOnClickListener(mChoiceClickListener);
        mFiled.setOnClickListener(mChoiceClickListener);
        mVote.setOnClickListener(mChoiceClickListener);
        refreshFastEnterImages();
    }

    /**
     * 跳转到讨论组名称编辑页面（编辑）
     */
    private void jumpToModifyDiscussionName() {
        // The editor opens with an empty title when the group info or its name is missing; the
        // result comes back under REQUEST_CODE_MODIFY_NAME.
        String title = "";
        if (mGroupInfo != null && mGroupInfo.getgName() != null) {
            title = mGroupInfo.getgName();
        }
        Intent intent = new Intent(DiscussionInfoSetingActivity.this, GroupNameSettingActivity.class);
        intent.putExtra("groupName", title);
        // 告诉下面的跳转表明是讨论组
        intent.putExtra("isDiscussion", true);
        if (mGroupInfo != null)
            intent.putExtra("groupId", mGroupInfo.getgId());
        startActivityForResult(intent, REQUEST_CODE_MODIFY_NAME);
    }

    /**
     * 获得群名
     */
    private String getGroupName() {
        // Joins the names of the first three members that are not blank, separated by commas, then
        // drops the trailing comma. Example: names "A", " ", "B", "C" give "A,B", since index 3 is
        // never taken; no members give "".
        StringBuffer sb = new StringBuffer();
        if (mDatalist != null && mDatalist.size() > 0) {
            for (int i = 0; i < mDatalist.size(); i++) {
                if (i < 3 && !TextUtils.isEmpty(mDatalist.get(i).getgUName().trim())) {
                    sb.append(mDatalist.get(i).getgUName()).append(",");
                }
            }
        }
        String name = sb.toString();
        if (name.length() > 1) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // groupId must be set before init runs, because init and every lookup after it use this
        // id.
        groupId = getIntent().getStringExtra("conversionId");

        // Read once here; later changes to the notice applet only affect visibility through
        // refreshFastEnterImages, not this URL.
        annoHomeAddr = getHomeAddress();

        mTitleView = (TitleBar) findViewById(R.id.title_bar);
        mTitleView.setRightButtonState(false);
        mTitleView.setCenterViewHidden();
        mTitleView.processWhiteTitleBarBg(this);
        mTitleView.setOnTitleListener(new TitleBarClickListener() {

            @Override
            public boolean onClick(int id) {
                //0：表示左键
                if (id == 0) {
                    // The title bar's left button takes the same path as the hardware back key.
                    backAndRefreshTitle();
                }
                return false;
            }

        });

        mListViewMembers = (ListView) findViewById(R.id.listview_discussion_members);

        // Both header and footer are added here, before refreshListView sets the adapter; almost
        // every settings row lives in the footer, and the member count row lives in the header.
        View footerView = getLayoutInflater().inflate(R.layout.discussion_infoseting_footer, null);
        View headerView = getLayoutInflater().inflate(R.layout.discussion_infoseting_header, null);
        mListViewMembers.addFooterView(footerView);
        mListViewMembers.addHeaderView(headerView);
        mbusinessCard = (TextView) footerView.findViewById(R.id.discussion_set_businesscard);
        mGroupIcon = (ImageView) footerView.findViewById(R.id.img_discussion_icon);
        // In circular icon mode the group icon's background is cleared.
        if (ImageUtil.isIconModelCircle()) {
            mGroupIcon.setBackground(null);
        }

        mDiscussionName = footerView.findViewById(R.id.rl_discussion_name);
        mDiscussionNameSetNarrow = footerView.findViewById(R.id.discussion_name_set_narrow);
        mTvDiscussionName = (TextView) footerView.findViewById(R.id.tv_discussion_name);

        mDiscussionQrcode = footerView.findViewById(R.id.rl_discussion_ercode);
        ercodeDivide = footerView.findViewById(R.id.ercode_divide);

        mDsicussionMember = headerView.findViewById(R.id.rl_discussion_member);
        getmTvDiscussionMember = (TextView) headerView.findViewById(R.id.tv_discussion_membernumber);

        mDiscussionManage = footerView.findViewById(R.id.rl_discussion_management);
        mspliteLine = footerView.findViewById(R.id.splite_line);
        mDiscussionAdminTransfer = footerView.findViewById(R.id.discussion_administrator_transfer);

        mDiscussionCard = footerView.findViewById(R.id.rl_discussion_info_card);
        infoCardDivide = footerView.findViewById(R.id.info_card_divide);
        mDiscussionMsg = footerView.findViewById(R.id.rl_discussion_msg);
        mBtnExit = (Button) footerView.findViewById(R.id.rl_discussion_exist);
        nicknameLine = footerView.findViewById(R.id.nicknameLine);
        //全局查找聊天记录
        mSearchChatMsg = footerView.findViewById(R.id.search_chat);

        // 新消息不提醒的切换
        notifyLayout = footerView.findViewById(R.id.discussion_notify_setting);
        // 置顶会话
        topConversLayout = footerView.findViewById(R.id.lyt_top_convers);
        nicknameLayout = footerView.findViewById(R.id.discussion_show_nickname);
        rlytSetChatBg = (RelativeLayout) footerView.findViewById(R.id.rlyt_set_chat_bg);


        mDiscussionName.setOnClickListener(mBtnClickListener);
        mDsicussionMember.setOnClickListener(mBtnClickListener);
        mDiscussionManage.setOnClickListener(mBtnClickListener);
        mDiscussionAdminTransfer.setOnClickListener(mBtnClickListener);
        mDiscussionCard.setOnClickListener(mBtnClickListener);
        mDiscussionMsg.setOnClickListener(mBtnClickListener);
        mBtnExit.setOnClickListener(mBtnClickListener);
        mDiscussionQrcode.setOnClickListener(mBtnClickListener);
        mSearchChatMsg.setOnClickListener(mBtnClickListener);
        nicknameLayout.setOnClickListener(mBtnClickListener);
        notifyLayout.setOnClickListener(mBtnClickListener);
        topConversLayout.setOnClickListener(mBtnClickListener);
        rlytSetChatBg.setOnClickListener(mBtnClickListener);

        // The three switches report drags through onSwitched; taps on their rows go through
        // mBtnClickListener instead.
        mSwitchNotify = (MySlipSwitch) footerView.findViewById(R.id.discussion_chat_set_no_interrupt);
        mSwitchTopConvers = (MySlipSwitch) footerView.findViewById(R.id.discussion_chat_set_top);
        mSwitchShowNickname = (MySlipSwitch) footerView.findViewById(R.id.discussion_set_shownickname);

        mSwitchNotify.setOnSwitchListenerEx(this);
        mSwitchTopConvers.setOnSwitchListenerEx(this);
        mSwitchShowNickname.setOnSwitchListenerEx(this);

        // The administrator transfer row starts hidden, and refreshDiscussItem and
        // refreshUserLevel only ever hide it again.
        mDiscussionAdminTransfer.setVisibility(View.GONE);


        // 公告、文件等快捷入口
        disscussionGotoOthers(footerView);
    }

    /**
     * Returns the home address of the applet with real id 6, or "" when that applet is not
     * present.
     */
    private String getHomeAddress() {
        String ret = "";
        BaseApplet applet = ChatView.getInstance().getRobotItemByRealId(6L);
        if (applet != null) {
            ret = applet.getRobotItem().getHomeAddr();
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        // The adapter's group id is reset to "-1" when the screen is destroyed.
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.setGroupId("-1");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed through backAndRefreshTitle, so the title
        // refresh broadcast goes out on every back press.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                backAndRefreshTitle();
                return true;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onBack returns true when it only leaves edit mode, and the activity is popped only
     * otherwise; the broadcast with discussionName and groupNumber is sent in both cases, so the
     * chat title gets the latest values even without leaving.
     */
    private void backAndRefreshTitle() {
        if (!onBack()) {
            MyActivityManager.getActivityManager().popCurretentActivity();
        }
        // 发送广播刷新聊天标题中的讨论组名称和成员数
        Intent intent = new Intent(CHAT_TITLEBAR_REFRESH);
        intent.putExtra("discussion_name", discussionName);
        intent.putExtra("discussion_people_num", groupNumber);
        LocalBroadcastManager.getInstance(TchatApp.getContext()).sendBroadcast(intent);
    }

    /**
     * 删除讨论组成员
     */
    @Override
    public void onDeleteUser(final SSDiscussMember member) {
        // Removal is only requested from the manager; the member list changes when a later
        // broadcast triggers refreshMembersList.
        if (mGroupInfo != null && member != null && groupMgr != null) {
            groupMgr.deleteGroupMember(mGroupInfo.getgId(), member.getUAId());
        }
    }

    @Override
    public void onClickUser(SSDiscussMember member) {
        // The adapter reports three kinds of tiles: uaid "-1" opens the contact picker, "-2" opens
        // the member list in delete mode, any other uaid opens that member's contact card. In edit
        // mode a tap on the "-1" tile or on empty space only leaves edit mode.
        boolean isEditMode = mAdapter.isEditMode();
        if (member != null) {
            if (member.getUAId().equals("-1")) {
                if (isEditMode) {
                    mAdapter.setEditMode(false);
                    return;
                }
                logd("[onClickUser] -- click add *** ");
                // 去选择联系人
                Intent intent = new Intent(this, SelectContactWithOrgListActivity.class);
                // The picker gets the ids already in the group so they show as selected; it
                // returns under REQUEST_CODE_SELECT_ADD_USER and is accepted only with RESULT_OK.
                intent.putExtra("SHOW_MY_GROUP", false);
                // 已经被选择过的人
                intent.putExtra("selected_list",
                        getAlreadySelectedMembers());
                // 设置进入哪个地方
                intent.putExtra("from_key", 10);
                intent.putExtra("TITLE_NAME", getResources()
                        .getString(R.string.choose_contact_member));

                startActivityForResult(intent, REQUEST_CODE_SELECT_ADD_USER);
            } else if (member.getUAId().equals("-2")) {
                Intent intent = new Intent(this, DiscussionMemberListActivity.class);
                intent.putExtra("conversionId", groupId);
                intent.putExtra("EXTRA_IS_MEETING", meetingType);
                intent.putExtra("extra_delete_mode", true);
                startActivity(intent);
            } else { // 点击群头像,进入人员对应名片
                logd("[onClickUser] -- click user ： " + member.toString());
                // The level sent to the contact card is the current user's level, not the clicked
                // member's; the nickname is the clicked member's, and group_type stays 0 when no
                // group info is found.
                Intent intent = PageJumpUtils.getContactDetailIntent(this);
                String memberUaid = member.getUAId();
                intent.putExtra("uaId", memberUaid);
                intent.putExtra("type_key", 3);
                //表意是否是从聊天里面进入的联系人详情
                intent.putExtra("chatMsgComein", true);
                intent.putExtra("isDiscussionGroup", true);
                intent.putExtra("discussionGroupId", groupId);
                // 传递群级别、群类型和群昵称给联系人详情界面
                if (groupMgr != null) {
                    int level = groupMgr.getDisGroupMemberLevel(groupId, TchatApp.getTUser().getCurrentUaid());
                    String nickName = groupMgr.getDisGroupMemberNickName(groupId, memberUaid);
                    DisGroupInfo groupInfo = groupMgr.getGroupInfo(groupId);
                    int groupType = 0;
                    if (groupInfo != null)
                        groupType = groupInfo.getGroupType();
                    intent.putExtra("group_level", level);
                    intent.putExtra("group_type", groupType);
                    intent.putExtra("group_nickname", nickName);
                }
                startActivity(intent);
            }
        } else {
            // A null member means a tap outside any tile, which only ends edit mode.
            logd("[onClickUser] -- click null user *** ");
            if (isEditMode) {
                mAdapter.setEditMode(false);
            }
        }
    }

    /**
     * 获得已经被选中的人
     */
    private ArrayList<String> getAlreadySelectedMembers() {
        // Returns the uaids of stored members that pass isValidUaid, an empty list when none pass,
        // and null when the manager is missing.
        if (groupMgr != null) {
            ArrayList<SSDiscussMember> p = groupMgr.getDiscussMembers(groupId, "0");
            ArrayList<String> data = new ArrayList<String>();
            if (p != null) {
                for (SSDiscussMember m : p) {
                    if (m != null && SCPSystemUtil.isValidUaid(m.getUAId()))
                        data.add(m.getUAId());
                }
            }
            return data;
        }
        return null;
    }

    /**
     * 创建群组icon
     */
    private void createGroupIcon() {
        // The bitmap is also kept in mGroupBitmap; onResume, refreshMembersList and the group
        // photo broadcast all call this to redraw the icon.
        Bitmap bitmap = groupMgr.getDiscussIcon(groupId);
        mGroupBitmap = bitmap;
        if (mGroupIcon != null) {
            mGroupIcon.setImageBitmap(bitmap);
        }
    }

    /**
     * 刷新成员列表
     */
    private void refreshListView(ArrayList<SSDiscussMember> datalist) {
        // The adapter is rebuilt when it does not exist yet, when the list is null, or when
        // membership differs from the adapter's list. Creator mode: group type 1 allows it for
        // level 1 or 2, other types always allow it, and any meetingType other than 1 then forces
        // it off. Example: type 2, level 0, meetingType 1 gives true; type 1, level 0 gives false.
        if (mAdapter == null || datalist == null || needRefresh(mAdapter.getDataList(), datalist)) {
            if (mAdapter == null) {
                mAdapter = new DiscussionMemberAdapter(this, this, mListViewMembers);
                mAdapter.setGroupId(groupId);
                mAdapter.setCurrentUserLevel(level);
            }
            mListViewMembers.setAdapter(mAdapter);

            if (mGroupInfo.getGroupType() == 1) {
                if (level == 2 || level == 1) {
                    mAdapter.setCreater(true);
                    mAdapter.setCurrentUserLevel(level);
                } else {
                    mAdapter.setCreater(false);
                    mAdapter.setCurrentUserLevel(level);
                }
            } else {
                mAdapter.setCreater(true);
            }

            // The header count uses groupNumber, which LoadDataTask set from the same list just
            // passed in.
            getmTvDiscussionMember.setText(getString(R.string.disgroup_member_count, groupNumber));
            // 会议类型的讨论组不显示加号减号
            if (meetingType != 1) {
                mAdapter.setCreater(false);
            }
            mAdapter.setDataList(datalist, meetingType);

        }
    }

    /**
     * 判断两个成员列表是否需要进行刷新
     */
    private boolean needRefresh(ArrayList<SSDiscussMember> oldList, ArrayList<SSDiscussMember> newList) {
        // The same list instance means no refresh; a size change means refresh; equal sizes need
        // containment both ways, using SSDiscussMember.equals. Example: [a, b] against [b, a]
        // gives false, while [a, a] against [a, b] passes the first loop but fails on b in the
        // second and gives true.
        if (oldList == newList) {
            return false;
        }

        if (oldList.size() != newList.size()) {
            return true;
        } else {
            for (SSDiscussMember ol : oldList) {
                if (!newList.contains(ol)) {
                    return true;
                }
            }

            for (SSDiscussMember nl : newList) {
                if (!oldList.contains(nl)) {
                    return true;
                }
            }
        }

        return false;
    }


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When checkInstallModelStatus fails, no layout is set and none of the fields are
        // initialized.
        if (!checkInstallModelStatus()) {
            return;
        }

        setContentView(R.layout.discussion_infoseting_layout);
        mContext = DiscussionInfoSetingActivity.this;
        // initView must come first: init writes into the views bound there and relies on groupId,
        // which initView reads.
        initView();
        init();

        // Broadcast actions are registered only after init has loaded mGroupInfo, which most
        // broadcast branches read.
        setReceiveActions();
        reportAction2Logbeat("eventHandler", "entryPage21", "jstx-tlzsz-01", "讨论组设置", "tlzsz", null);
    }

    /**
     * Read in init from EXTRA_IS_MEETING, defaulting to 1; only value 1 allows renaming, the exit
     * button and the add and remove tiles.
     */
    private int meetingType;

    @Override
    public void onSwitched(int id, boolean state) {
        if (id == R.id.discussion_chat_set_no_interrupt) {
            if (state) {
                reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-08", "讨论组设置", "tlzsz", null);
            } else {
                reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-09.", "讨论组设置", "tlzsz", null);
            }
            handleNotifySetting(state);
        } else if (id == R.id.discussion_chat_set_top) {
            switchTopConversSettings(state);
        } else if (id == R.id.discussion_set_shownickname) {
            if (state) {
                reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-05", "讨论组设置", "tlzsz", null);
            } else {
                reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-06", "讨论组设置", "tlzsz", null);
            }
            switchShowNicknameSettings(state);
        }
    }

    /**
     * Pinning is sent to the IM module for the current company; the switch is set by the caller.
     */
    private void switchTopConversSettings(final boolean state) {
        if (mGroupInfo != null) {
            App.getIM().topConversation(mGroupInfo.getgId(), mCompanyId, state, true);
        }
    }

    /**
     * When setIsShowNickName returns 0 or less, the switch is put back to the opposite of the
     * request; otherwise it is set and a local broadcast tells chat views the new nickname choice.
     * The conversation preference is written either way.
     */
    private void switchShowNicknameSettings(final boolean state) {
        if (mGroupInfo != null && groupMgr != null) {
            long r = App.getIM().setIsShowNickName(mGroupInfo.getgId(), state);

            //存储显示群昵称配置
            App.getIM().updateConversationNikcName(mCompanyId, mGroupInfo.getgId(), state);
            if (r <= 0) {
                mSwitchShowNickname.setSwitchState(!state);
            } else {
                mSwitchShowNickname.setSwitchState(state);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.melmetec.thcat.update.group.nick.broadcast").putExtra("group_nick_switch_on", state));
            }
        }
    }

    /**
     * Passes the state straight to the manager; nothing happens without group info or a manager.
     */
    private void switchNotifySettings(final boolean state) {
        if (mGroupInfo != null && groupMgr != null) {
            groupMgr.setDiscussNotifyOn(mGroupInfo.getgId(), state);
        }
    }

    /**
     * Offline, the switch is set back to the opposite of the requested state and nothing is
     * stored. Per initSwitchButtonState the switch being on means the group's isNeedNotifyMsg is
     * false.
     */
    private void handleNotifySetting(final boolean state) {
        if (!checkNetStatus()) {
            mSwitchNotify.setSwitchState(!state);
            return;
        }

        switchNotifySettings(state);
        mSwitchNotify.setSwitchState(state);
    }

    /**
     * Only broadcasts the name to listeners; nothing is stored here, and the several callers pass
     * discussionName as it stands.
     */
    private void handleModifyGroupNameResult(String newName) {
        Intent intent = new Intent("com.melmetec.tchat.update.group.name");
        intent.putExtra("groupName", newName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Robot ids 6 and 7 control the notice and file shortcuts; when neither is visible, the IM
     * module clears the announcement red point and conversation for this group. The shortcut
     * container and its divider show when at least one entry shows.
     */
    private void refreshFastEnterImages() {
        boolean noticeShown = initFastEnterImages(rlNotice, 6);
        boolean tpanShown = initFastEnterImages(rlTpan, 7);
        if (!noticeShown && !tpanShown) {
            clearAnnounceRedPointAndConv();
        }

        noticeFileEnterLayout.setVisibility((noticeShown || tpanShown) ? View.VISIBLE : View.GONE);
        fastDivide.setVisibility((noticeShown || tpanShown) ? View.VISIBLE : View.GONE);

    }

    /**
     * Delegates to the IM module with the current groupId.
     */
    private void clearAnnounceRedPointAndConv() {
        App.getIM().clearAnnounceRedPointAndConv(groupId);
    }

    /**
     * Shows the row and returns true only when the applet exists and its robot item's isVisible
     * equals 1; otherwise the row is hidden and false is returned.
     */
    private boolean initFastEnterImages(View itemView, int robotId) {
        boolean result = false;
        BaseApplet applet = ChatView.getInstance().getRobotItemByRealId(robotId);
        if (applet != null && applet.getRobotItem().getIsVisible() == 1) {
            itemView.setVisibility(View.VISIBLE);
            result = true;
        } else {
            itemView.setVisibility(View.GONE);
        }
        return result;
    }

    @Override
    protected boolean onBack() {
        if (mAdapter != null && mAdapter.isEditMode()) {
            mAdapter.setEditMode(false);
            return true;
        }
        return super.onBack();
    }

    /**
     * Reads the intent extras, shows the shortened intent name first and then the stored full name
     * when group info exists. The switches and QR row need mGroupInfo, so they run after it is
     * loaded; updateGroupMembers and queryDiscuss ask the manager for fresh data whose results
     * come back as broadcasts. currentUaid is set before refreshMembersList because the level
     * lookup uses it.
     */
    private void init() {
        groupMgr = TchatApp.getContacts();
        chatMgr = App.getIM();
        meetingType = getIntent().getIntExtra("EXTRA_IS_MEETING", 1);
        discussionName = getIntent().getStringExtra("conversName");
        groupMemberNum = getIntent().getIntExtra("flag_public_disgroup_list", 0);
        showGroupName = StringUtil.subMaxString(discussionName, 12);
        meetingCancel = getIntent().getBooleanExtra(MEETING_CANCEL_FLAG, false);
        mTvDiscussionName.setText(showGroupName);
        // For any meeting type other than 1 the exit button is hidden.
        if (meetingType != 1) {
            mBtnExit.setVisibility(View.GONE);
        }
        mTitleView.setTitle(getString(R.string.discussion_setting));
        mCompanyId = TchatApp.getTUser().getCurrentCompanyId();

        logd("[init] -- groupId : " + groupId);


        if (groupMgr != null) {
            mGroupInfo = groupMgr.getGroupInfo(groupId);
        }

        if (groupMgr != null) {
            mGroupInfo = groupMgr.getGroupInfo(groupId);
        }
        if (mGroupInfo != null) {
            discussionName = mGroupInfo.getgName();
            mTvDiscussionName.setText(discussionName);
            logd("[init] -- mGroupInfo : " + mGroupInfo);
        }
        initSwitchButtonState();
        refreshQrCodeState();
        if (groupMgr != null) {
            groupMgr.updateGroupMembers(groupId);
            groupMgr.queryDiscuss(groupId);
        }
        currentUaid = TchatApp.getTUser().getCurrentUaid();

        refreshMembersList();
    }

    /**
     * 初始化置顶、免打扰、显示群昵称开关及公告红点
     */
    private void initSwitchButtonState() {
        // Pinned when isTopConversation returns more than 0; the notify switch shows the inverse
        // of isNeedNotifyMsg; the notice red point follows the stored flag. Without group info
        // nothing changes.
        if (mGroupInfo != null) {
            int topConversation = App.getIM().isTopConversation(mCompanyId, mGroupInfo.getgId(), true);
            mSwitchTopConvers.setSwitchState(topConversation > 0);
            mSwitchNotify.setSwitchState(!mGroupInfo.isNeedNotifyMsg());
            if (App.getIM() != null) {
                boolean showNickName = App.getIM().isShowNickName(mGroupInfo.getgId());
                mSwitchShowNickname.setSwitchState(showNickName);
            }
            mNoticeRedPoint.setVisibility(mGroupInfo.isShowRedPoint() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 刷新成员列表
     */
    private void refreshMembersList() {
        // The level is read again before each load so that refreshListView, run later from
        // onPostExecute, sees the current value; the icon and row visibility update right away,
        // without waiting for the task.
        if (groupMgr != null) {
            level = groupMgr.getDisGroupMemberLevel(this.groupId, currentUaid);
        }
        new LoadDataTask().execute();

        createGroupIcon();
        refreshDiscussItem();
    }

    /**
     * For group type 2 the management, transfer, nickname line and card rows are hidden, renaming
     * is blocked only at level 0, and level 2 shows dissolve. Other types show the user's own card
     * nickname and defer to refreshUserLevel.
     */
    private void refreshDiscussItem() {
        if (null == mGroupInfo) {
            return;
        }
        if (mGroupInfo.getGroupType() == 2) {
            //隐藏群主管理界面,群昵称，群主权限转让
            mDiscussionManage.setVisibility(View.GONE);
            mspliteLine.setVisibility(View.GONE);
            mDiscussionAdminTransfer.setVisibility(View.GONE);
            nicknameLine.setVisibility(View.GONE);
            //隐藏群名片
            mDiscussionCard.setVisibility(View.GONE);
            infoCardDivide.setVisibility(View.GONE);
            if (level == DISCUSS_MANAGER_LEVEL)
                mBtnExit.setText(R.string.discussion_dissolve);

            if (level == 0) {
                mDiscussionName.setOnClickListener(null);
                mDiscussionNameSetNarrow.setVisibility(View.INVISIBLE);
            } else {
                mDiscussionName.setOnClickListener(mBtnClickListener);
                mDiscussionNameSetNarrow.setVisibility(View.VISIBLE);
            }
        } else {
            //显示群名片
            if (groupMgr != null) {
                String nikename = groupMgr.getDisGroupMemberNickName(groupId, currentUaid);
                mbusinessCard.setText(nikename);
            }

            refreshUserLevel();
        }
    }

    /**
     * Level 0 hides management, blocks renaming and shows exit; level 1 shows management without
     * transfer and shows exit; level 2 shows management and dissolve. Any other level shows
     * management and leaves the button text as it was.
     */
    private void refreshUserLevel() {
        if (level == 0) {
            mDiscussionManage.setVisibility(View.GONE);
            mspliteLine.setVisibility(View.GONE);
            mDiscussionAdminTransfer.setVisibility(View.GONE);
            nicknameLine.setVisibility(View.GONE);
            mDiscussionName.setOnClickListener(null);
            mDiscussionNameSetNarrow.setVisibility(View.INVISIBLE);
            mBtnExit.setText(R.string.discussion_exit);
        } else {
            mDiscussionName.setOnClickListener(mBtnClickListener);
            mDiscussionNameSetNarrow.setVisibility(View.VISIBLE);
            mDiscussionManage.setVisibility(View.VISIBLE);
            if (level == 1) {
                // 群管理不可用
                mDiscussionAdminTransfer.setVisibility(View.GONE);
                nicknameLine.setVisibility(View.GONE);    //去掉管理设置
                mBtnExit.setText(R.string.discussion_exit);
            } else if (level == 2) {
                mBtnExit.setText(R.string.discussion_dissolve);
            }

        }
    }

    /**
     * The management screen receives empty admin and gag lists and only the conversation id.
     */
    private void clickDiscussionManage() {
        Intent intent = new Intent(this, DiscussionManageActivity.class);
        String adminlist = "";
        intent.putExtra("discussion_adminlist", adminlist);
        intent.putExtra("conversionId", groupId);
        String gaglist = "";
        intent.putExtra("discussion_gaglist", gaglist);
        startActivity(intent);
    }

    /**
     * Opens the full member list with the meeting type, but without delete mode.
     */
    private void clickDiscussionMember() {
        Intent intent = new Intent(this, DiscussionMemberListActivity.class);
        intent.putExtra("conversionId", groupId);
        intent.putExtra("EXTRA_IS_MEETING", this.meetingType);
        startActivity(intent);
    }

    /**
     * Chat search for this group, opened with from_key 5.
     */
    private void clickSearchMemberChat() {
        Intent intent = new Intent(this, DiscussionChatHistorySearchActivity.class);
        intent.putExtra("conversionId", groupId);
        intent.putExtra("EXTRA_IS_MEETING", this.meetingType);
        intent.putExtra("from_key", 5);
        startActivity(intent);
    }

    /**
     * Asks for confirmation first. On OK the file cache and stored messages are cleared; only when
     * clearGroupMessage returns more than 0 does a toast show and the conversation deletion and
     * message list broadcasts go out. Without group info or chatMgr nothing is cleared.
     */
    private void clearMsgRecord() {

        // 删除讨论组的聊天记录
        final CommonDialog dlg = new CommonDialog(this);
        dlg.setMessage(getString(R.string.tips_group_msg));
        dlg.setOnKeyListener(dlg.keylistener);
        // 将确定按钮颜色修改为a_1
        dlg.setPositiveBtColor(ContextCompat.getColor(this, R.color.a_1));
        dlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-13", "讨论组设置", "tlzsz", null);
                dlg.dismiss();
                if (mGroupInfo != null) {
                    if (chatMgr != null) {
                        App.getIM().deleteFileCache(mGroupInfo.getgId(), mCompanyId, true);
                        int r = chatMgr.clearGroupMessage(mCompanyId, mGroupInfo.getgId());
                        if (r > 0) {
                            ViewDialog.getDialogInstance().toast(DiscussionInfoSetingActivity.this, TchatApp.getContext().getResources().getString(R.string.disgroup_clearchatmsg));
                            // Chatcontent 删除消息后，会话也随即删除掉，会话界面也需要跟着刷新
                            LocalBroadcastManager
                                    .getInstance(DiscussionInfoSetingActivity.this)
                                    .sendBroadcast(
                                            new Intent(
                                                    "com.melmetec.tchat.deleteconversion.broadCast")
                                                    .putExtra(
                                                            "conversionId",
                                                            mGroupInfo
                                                                    .getgId()));
                            // 消息页面将被删除
                            BaseActivityTools.sendMessageBroadCast(DiscussionInfoSetingActivity.this,
                                    "com.melmetec.tchat.msg.broadCast");
                        }
                    }
                }
            }
        });
        dlg.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-14", "讨论组设置", "tlzsz", null);
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Level 2 gets the dissolve message and a dismissDiscuss request, any other level the exit
     * message and quitDiscuss. The OK handler reads level again when tapped, and zeroes the stored
     * announcement count before either request. This method only sends the request; the screen
     * closes later, if at all, from handleBroadcastReceiver.
     */
    public void exitGroup() {
        if (mGroupInfo != null) {
            if (level == DISCUSS_MANAGER_LEVEL) {
                reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-15", "讨论组设置", "tlzsz", null);
                exitTip = getString(R.string.disbandgroupnomeeage);
            } else {
                reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-18", "讨论组设置", "tlzsz", null);
                exitTip = getString(R.string.exitgroupnomeeage);
            }
            final CommonDialog dlg = new CommonDialog(this);

            dlg.setMessage(exitTip);
            dlg.setOnKeyListener(dlg.keylistener);
            // 将确定按钮颜色修改为a_1
            dlg.setPositiveBtColor(ContextCompat.getColor(this, R.color.a_1));
            dlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //解散讨论组时，同时清除该讨论组公告数据，
                    IMSharedPreferencesUtils.saveGroupAnnounce(TchatApp.getTUser().getCurrentCompanyId(), groupId, 0);
                    dlg.dismiss();
                    // 退出还是解散都是这个方法
                    if (mGroupInfo != null) {
                        if (level == DISCUSS_MANAGER_LEVEL) {
                            reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-19", "讨论组设置", "tlzsz", null);
                            if (groupMgr != null) {
                                groupMgr.dismissDiscuss(mGroupInfo.getgId());
                            }
                        } else {
                            reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-16", "讨论组设置", "tlzsz", null);
                            if (groupMgr != null) {
                                groupMgr.quitDiscuss(mGroupInfo.getgId());
                            }
                        }
                    }
                }
            });


            dlg.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (level == 2) {
                        reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-20", "讨论组设置", "tlzsz", null);
                    } else {
                        reportAction2Logbeat("click", "entryPage21", "jstx-tlzsz-17", "讨论组设置", "tlzsz", null);
                    }
                    dlg.dismiss();
                }
            });
            dlg.show();
        }
    }

    /**
     * Numeric actions are registered alongside three string actions; handleBroadcastReceiver
     * parses the numeric ones back from the action string and switches on them.
     */
    private void setReceiveActions() {
        this.addReceiveAction(268441091);
        this.addReceiveAction(268441095);
        this.addReceiveAction(268441101);
        this.addReceiveAction(268441094);
        this.addReceiveAction(5646);
        this.addReceiveAction(268441103);
        this.addReceiveAction(268441093);
        this.addReceiveAction(268441096);
        this.addReceiveAction(536876803);
        this.addReceiveAction(536876804);
        this.addReceiveAction(268436496);
        this.addReceiveAction(268441346);
        this.addReceiveAction(536876802);
        this.addReceiveAction(536876805);
        this.addReceiveAction(268441102);
        this.addReceiveAction(536876819);
        this.addReceiveAction(268436551);
        this.addReceiveAction("action_contact_icon_uodated");
        this.addReceiveAction("com.melmetec.notify.group.broadCast");
        this.addReceiveAction("action_refresh_group_photo");
    }

    /**
     * 处理头像、公告红点、群头像及讨论组操作结果的广播
     */
    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        // The three string actions are handled first; the icon and group photo branches return
        // early, and the photo branch redraws only when the company matches and the id list
        // contains this group.
        if (context == null || intent == null)
            return;

        if ("action_contact_icon_uodated".equals(intent.getAction())) {
            String cid = intent.getStringExtra("companyId");
            String uaid = intent.getStringExtra("uaId");
            String iconId = intent.getStringExtra("iConPath");
            onUpdateIconId(cid, uaid, iconId);

            return;
        } else if ("com.melmetec.notify.group.broadCast".equals(intent.getAction())) {
            String groupId = intent.getStringExtra("data_current_to_group_id");
            if (groupId.equals(this.groupId)) {
                mNoticeRedPoint.setVisibility(View.VISIBLE);
            }
        } else if ("action_refresh_group_photo".equals(intent.getAction())) {
            String cid = intent.getStringExtra("companyId");
            Serializable extra = intent.getSerializableExtra("groupIdList");
            if (extra instanceof ArrayList) {
                ArrayList<String> groupIdList = (ArrayList<String>) extra;
                if (SCPSystemUtil.isValidCompanyId(cid) &&
                        cid.equals(mCompanyId) &&
                        groupIdList.contains(groupId)) {
                    createGroupIcon();
                }
            }
            return;
        }

        // Any result other than "0" in WI_MSG_RET enables the QR row again and stops, so every
        // case in the switch below runs only on success.
        int code = StringUtil.parseInt(intent.getAction());
        String retCode = intent.getStringExtra("WI_MSG_RET");
        if (!"0".equals(retCode)) {
            if (mDiscussionQrcode != null) {
                mDiscussionQrcode.setEnabled(true);
            }
            return;
        }

        // This local groupId comes from the broadcast and hides the field; branches that mean this
        // screen's group write this.groupId.
        String groupId = intent
                .getStringExtra("groupid_key");
        switch (code) {
            case 268441091:
                // 需要查询完成以后再更新
                logd("[handleBroadcastReceiver] -- invite_join_disgroup successed *** ");
                // Reload members and push the current name to listeners.
                refreshMembersList();
                handleModifyGroupNameResult(discussionName);
                break;

            case 268441095:
                processGroupInfoUpdate(groupId);
                break;

            // The user's own card is reread before the member reload.
            case 268441096: {
                if (groupMgr != null) {
                    String text = groupMgr.getDisGroupMemberNickName(this.groupId, currentUaid);
                    mbusinessCard.setText(text);
                }
                refreshMembersList();
                break;
            }

            case 268441103:
                logd("[handleBroadcastReceiver] -- query discussionmembers info successed *** ");
                refreshMembersList();
                handleModifyGroupNameResult(discussionName);
                break;

            case 268441093:
                refreshMembersList();
                handleModifyGroupNameResult(discussionName);
                break;

            case 5646:
            case 268436496:
            case 268441346:
                refreshMembersList();
                break;

            case 268441101:
            case 268441094:
                // These two codes delete the conversation and close the screen without comparing
                // the broadcast's group id to this one.
                chatMgr.deleteConversations(this.groupId,
                        getCurrentCompanyId(), true);
                disgroupResult();
                break;
            case 536876819:
            case 536876803:
            case 536876802:
                // These codes close the screen only when the broadcast names this group.
                if (checkIsCurrentGroup(groupId)) {
                    disgroupResult();
                }
                break;

            case 536876804:
                logd("[handleBroadcastReceiver] -- receive_discuss_userupdate successed *** ");

                if (checkIsCurrentGroup(groupId)) {
                    refreshMembersList();
                    handleModifyGroupNameResult(discussionName);
                    if (mbusinessCard != null && groupMgr != null) {
                        String text = groupMgr.getDisGroupMemberNickName(this.groupId, currentUaid);
                        mbusinessCard.setText(text);
                    }
                }
                break;

            // Reloads group info and shows its name; discussionName is left as it was.
            case 536876805: {
                if (groupMgr != null) {
                    mGroupInfo = groupMgr.getGroupInfo(this.groupId);
                }
                if (mGroupInfo != null) {
                    mTvDiscussionName.setText(mGroupInfo.getgName());
                    logd("[init] -- mGroupInfo : " + mGroupInfo);
                }
                break;
            }

            case 536876807:
                logd("[handleBroadcastReceiver] -- discuss_invite_result successed *** ");
                refreshMembersList();
                handleModifyGroupNameResult(discussionName);
                break;

            // Shortcut visibility is rebuilt 300 ms later through a weak runnable on mHandler, and
            // only when that handler exists.
            case 268436551:
                // 快捷入口配置改变后延迟刷新界面
                if (mHandler != null) {
                    mHandler.postDelayed(new AbstractWeakRunnable(this) {
                        @Override
                        public void run(DiscussionInfoSetingActivity outerInstance) {
                            refreshFastEnterImages();
                        }
                    }, 300);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 处理讨论组结果的接收
     */
    private void disgroupResult() {
        // Tells listeners this group's chat detail should switch away, then closes the screen.
        Intent intent = new Intent("msg_conversion_msg_detail_switch");
        intent.putExtra("groupid_key", groupId);
        LocalBroadcastManager.getInstance(DiscussionInfoSetingActivity.this).sendBroadcast(intent);
        finish();
    }

    /**
     * @param groupId2 groupId or discuss id
     * @return whether it is the current group.
     */
    private boolean checkIsCurrentGroup(String groupId2) {
        // True only for a valid id, loaded group info and an exact match with its gId; false until
        // mGroupInfo is loaded.
        if (SCPSystemUtil.isValidGroupId(groupId2) && mGroupInfo != null && mGroupInfo.getgId().equals(groupId2)) {
            return true;
        }
        return false;
    }

    /**
     * For the current group, mGroupInfo and discussionName are replaced only when the manager
     * returns fresh info; otherwise the old name is shown and broadcast again.
     */
    private void processGroupInfoUpdate(String groupId) {
        if (checkIsCurrentGroup(groupId)) {

            if (groupMgr != null) {
                DisGroupInfo groupInfo = groupMgr.getGroupInfo(groupId);
                if (groupInfo != null)
                    discussionName = (mGroupInfo = groupInfo).getgName(); // the rename screen opens with it
            }
            mTvDiscussionName.setText(discussionName);
            handleModifyGroupNameResult(discussionName);
        }
    }

    /**
     * Loads members off the main thread and sets groupNumber there from the list size. For group
     * types other than 1, each member's display name is replaced by the user name queried for the
     * current company, when that name is not empty. onPostExecute copies the result into
     * mDatalist, used by getGroupName and onUpdateIconId, and then calls refreshListView; a null
     * result from missing group info or manager leaves the list untouched.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, ArrayList<SSDiscussMember>> {
        @Override
        protected ArrayList<SSDiscussMember> doInBackground(Void... v) {
            if (mGroupInfo == null) {
                loge("[LoadDataTask] -- doInBackground -- params error: mGroupInfo == null *** ");
                return null;
            }
            String gId = mGroupInfo.getgId();
            ArrayList<SSDiscussMember> data = null;

            if (groupMgr != null) {
                //	 得到讨论组中的成员
                data = groupMgr.getDiscussMembers(gId, "0");
            }
            if (null != data) {
                groupNumber = data.size();
                logd("doInBackground() called with: groupNumber = [" + groupNumber + "]");
            }

            //如果是讨论组，则查询各个成员所属企业下的用户名，并设置到SSDiscussMember的groupName中
            if (data != null && mGroupInfo.getGroupType() != 1) {
                String companyId = Base.getCurrentUserCompanyId();
                for (SSDiscussMember member : data) {
                    final String userName = groupMgr.queryUserName(companyId,
                            member.getUAId());
                    if (!TextUtils.isEmpty(userName)) {
                        member.setgUName(userName);
                    }
                }
            }
            return data;
        }

        @Override
        protected void onPostExecute(ArrayList<SSDiscussMember> result) {
            if (result != null) {
                if (mDatalist == null) {
                    mDatalist = new ArrayList<SSDiscussMember>();
                }
                mDatalist.clear();
                mDatalist.addAll(result);
                refreshListView(result);
            }
        }
    }

    /**
     * 刷新二维码状态
     */
    private void refreshQrCodeState() {
        // The QR row and its divider show only for group type 1 with group info loaded, and are
        // hidden otherwise.
        if (mGroupInfo != null && mDiscussionQrcode != null && mGroupInfo.getGroupType() == 1) {
            mDiscussionQrcode.setVisibility(View.VISIBLE);
            ercodeDivide.setVisibility(View.VISIBLE);
        } else {
            mDiscussionQrcode.setVisibility(View.GONE);
            ercodeDivide.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the group icon on every return to the screen, so changes made in other screens
        // show up.
        createGroupIcon();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored. Name and card results are acted on with
        // RESULT_CANCELED, the picker result with RESULT_OK. An empty returned name falls back to
        // getGroupName, for example "A,B" from the first members, before modifyDiscussName is
        // called.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_MODIFY_NAME && resultCode == RESULT_CANCELED) {
            showGroupName = data.getStringExtra("groupName");
            if (TextUtils.isEmpty(showGroupName)) {
                showGroupName = getGroupName();
            }
            if (groupMgr != null) {
                groupMgr.modifyDiscussName(groupId, showGroupName);
            }
        } else if (requestCode == REQUEST_CODE_SELECT_ADD_USER && resultCode == RESULT_OK) {
            // The selected ids go to onSelectAddMembersResult, which adds them after a 300 ms
            // delay.
            String[] selectList = SelectContactWithOrgListFragment
                    .getSelectContactArray(data);
            onSelectAddMembersResult(selectList);
        } else if (requestCode == REQUEST_CODE_MODIFY_CARD && resultCode == RESULT_CANCELED) {
            // The card is saved only when editType is 7, the value jumpToModify sent, and it is
            // stored for the current user.
            int type = data.getIntExtra("editType", -1);
            if (type == 7) {
                String groupCard = data
                        .getStringExtra("value");
                if (groupMgr != null)
                    groupMgr.setDiscussMemberCard(groupId, currentUaid, groupCard);
            }
        }
    }

    /**
     * The file screen is loaded by class name; when that class is not present,
     * ClassNotFoundException is caught and nothing opens.
     */
    public void jumpTdiskPage(String tdisId, String conversionId) {
        try {
            Class<?> cl = Class
                    .forName("com.melmetec.tpanui.ui.TchatDiskMyFileActivity");
            Intent intent = new Intent(this, cl);
            intent.putExtra("diskId", tdisId);
            intent.putExtra("from_group", true);
            intent.putExtra("conversionId", conversionId);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
        }
    }

}
