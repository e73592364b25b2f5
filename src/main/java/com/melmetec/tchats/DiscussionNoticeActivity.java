/*
 * Shows the current company's discussion-group invitation notices in a list and sends taps either
 * to a detail screen or to the group chat. Each refresh runs MyAsyncTask, which fetches invites
 * off the UI thread, keeps only entries that have a description and a group name, stores the
 * result in disgroupAnnoInfoList and passes it to refreshListUI. Registered broadcasts, a
 * confirmed long-press delete and a successful result from the first action code all trigger that
 * same reload. Rows with result code 0 or 2 open DiscussionSearchDetailActivity for a result, and
 * code 1 goes straight to chat. On destroy the red-point status for id -11 is set to false.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.helper.ContactUiHelper;
import com.melmetec.tchat.adapter.DiscussionNoticeAdapter;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.error.GroupErrorCodeEnum;
import com.melmetec.tchat.contacts.message.SSDicussInviteInfo;
import com.melmetec.tchat.contacts.message.SSDiscuss;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 *
 * 功能：<br>
 * 描述：讨论组通知<br>
 *
 */
public class DiscussionNoticeActivity extends AbstractActivity {

    /**
     * Compared with the upper-cased simple class name of the current activity, so the first
     * broadcast case acts only while this screen is the one MyActivityManager reports as current.
     */
    private static final String DISCUSSIONNOTICEACTIVITY = "DISCUSSIONNOTICEACTIVITY";

    private TitleBar vTitleBar;

    private ListView dataList;

    /**
     * Invite list loaded in the background task after filtering by handleErrorDatas; item clicks
     * index into it, and the adapter shows the same list, so positions match the visible rows.
     */
    private ArrayList<SSDicussInviteInfo> disgroupAnnoInfoList;

    private ITContacts groupMgr;
    private ContactUiHelper contactUiHelper;

    /**
     * Request code used to start the detail screen; onActivityResult opens a chat only for results
     * that carry this code.
     */
    public static final int DISCUSSION_NOTICE_CODE = 0xB;

    @Override
    protected void findView() {
        vTitleBar = (TitleBar) findViewById(R.id.myTitleBar);
        vTitleBar.setTitle(getResources().getString(R.string.discussion_notice));
        vTitleBar.setRightButtonState(false);
        vTitleBar.setCenterViewHidden();
        vTitleBar.setRightImageFirstBg(R.drawable.ss_titlebar_moreicon_bg);
        dataList = (ListView) findViewById(R.id.dataList);

    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        if (null == context || null == intent) {
            return;
        }
        // The action string is parsed to an integer code and matched against the codes added in
        // setReceiveActions; "WI_MSG_RET" carries the result string that the cases test.
        int actCode = StringUtil.parseInt(intent.getAction());
        String retMsg = intent.getStringExtra("WI_MSG_RET");
        Activity activity;
        switch (actCode) {
        case 268441092:
            // If no activity is current, or the current one is another screen, this case neither
            // reloads nor jumps to chat.
            activity = MyActivityManager.getActivityManager().currentActivity();
            if (null == activity) {
                return;
            }
            if (DISCUSSIONNOTICEACTIVITY.equals(activity.getClass().getSimpleName().toUpperCase())) {
                resultProccess(retMsg, intent);
            }
            break;
            // 更新讨论组通知列表
        case 536876802:
        case 536876803:
        case 536876806:
        case 536876807:
            initData();
            break;
        case 268441102:
            // Reloads only when the result equals the code of ERR_GROUPID_NO_EXIST written as a
            // string; any other result for this action is ignored.
            if (retMsg.equals(GroupErrorCodeEnum.ERR_GROUPID_NO_EXIST.getCode() + "")) {
                initData();
            }
            break;

        default:
            break;
        }

    }

    @Override
    protected void loadData() {
        PLog.d("loadData");
    }

    @Override
    protected int loadLayout() {
        return R.layout.discussion_notice;
    }

    @Override
    protected void setListener() {
        // Title-bar position 0 closes the screen; every click is reported as handled because true
        // is returned.
        vTitleBar.setOnTitleListener(new TitleBarClickListener() {
            @Override
            public boolean onClick(int position) {
                if (position == 0) {
                    finish();
                }
                return true;

            }
        });

        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Bounds check against the current list, which a background reload may have
                // replaced with a shorter one since the rows were drawn.
                if (disgroupAnnoInfoList != null && disgroupAnnoInfoList.size() > position) {
                    final SSDicussInviteInfo info = disgroupAnnoInfoList.get(position);
                    if (info != null) {
                        // Result code 0 or 2 passes the notice's group, inviter, company, time and
                        // code to the detail screen; code 1 opens the chat directly; any other
                        // code does nothing.
                        if (info.getResult().getCode() == 0 || info.getResult().getCode() == 2) {
                            String groupId = info.getgId();
                            Intent intent = new Intent(DiscussionNoticeActivity.this, DiscussionSearchDetailActivity.class);
                            intent.putExtra("discussionGroupId", groupId);
                            intent.putExtra("noticejumpin", true);
                            intent.putExtra("groupName", info.getgName());
                            intent.putExtra("optName", info.getOptName());
                            intent.putExtra("companyId", info.getCpyId());
                            intent.putExtra("optTime", info.getTime());
                            intent.putExtra("handleResult", info.getResult().getCode());
                            // With DISCUSSION_NOTICE_CODE, the returned groupId is opened in chat
                            // by onActivityResult.
                            startActivityForResult(intent, DISCUSSION_NOTICE_CODE);
                        } else if (info.getResult().getCode() == 1) {
                            // 如果讨论组已经存在，跳转到讨论组界面
                            if (groupMgr != null) {
                                // For code 1 the group must still be known locally under the same
                                // id, otherwise a toast is shown and no jump happens; when
                                // groupMgr is null this check is skipped and the jump still runs.
                                SSDiscuss discuss = groupMgr.getDiscuss(info.getgId());
                                if (null != discuss && discuss.getgId().equals(info.getgId())) {
                                } else {
                                    // 提示讨论组不存在
                                    toast(getResources().getString(R.string.group_not_exist));
                                    return;
                                }
                            }

                            jumpToDisGroupChat(info.getgId());
                        }
                    }
                }
            }
        });

        // A long press asks for confirmation, then deletes this group's invites for the current
        // company and reloads the list.
        dataList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (disgroupAnnoInfoList != null && disgroupAnnoInfoList.size() > position) {
                    final SSDicussInviteInfo info = disgroupAnnoInfoList.get(position);
                    // 确认删除对话框
                    final CommonDialog dlg = new CommonDialog(DiscussionNoticeActivity.this);
                    dlg.setMessage(getString(R.string.discussion_delete_this_notice));
                    dlg.setOnKeyListener(dlg.keylistener);
                    dlg.setPositiveBtColor(ContextCompat.getColor(DiscussionNoticeActivity.this, R.color.a_1));
                    dlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dlg.dismiss();
                            final String companyId = getCurrentCompanyId();
                            if (null != groupMgr) {
                                groupMgr.deleteDiscussInvites(companyId, info.getgId());
                            }
                            // The size is read before the reload, so a value of 1 means the notice
                            // being deleted was the last one; in that case the "-11" conversation
                            // for the company is removed as well.
                            if (disgroupAnnoInfoList.size() == 1 && null != contactUiHelper) {
                                contactUiHelper.deleteConversations("-11", companyId, true);
                            }
                            initData();
                        }
                    });
                    dlg.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dlg.dismiss();
                        }
                    });
                    dlg.show();
                }
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }

        });
    }

    @Override
    protected void setReceiveActions() {
        addReceiveAction(268441092);
        addReceiveAction(536876806);
        addReceiveAction(536876803);
        addReceiveAction(536876802);
        addReceiveAction(536876807);
        addReceiveAction(268441102);

    }

    @Override
    protected void onCreate() {
        // The managers are fetched before the first load because doInBackground calls groupMgr
        // without checking it for null.
        groupMgr = ContactUi.getInstance().getContactMgr();
        contactUiHelper = ContactUi.getInstance().getContactUiHelper();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != groupMgr) {
            groupMgr.setRedPointStatus(false, getCurrentCompanyId(), -11L);
        }
    }

    // 处理后台请求数据，并更新UI
    private void initData() {
        // Each call starts a new task, so several reloads can run at once, and the one that
        // finishes last decides which list the adapter shows.
        new MyAsyncTask(DiscussionNoticeActivity.this).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data leads to a chat, opened for the "groupId" extra the detail
        // screen returns.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == DISCUSSION_NOTICE_CODE) {
                String groupId = data.getStringExtra("groupId");
                jumpToDisGroupChat(groupId);
            }
        }
    }

    /**
     * 界面结果处理
     *
     * @param retMsg
     */
    private void resultProccess(String retMsg, Intent intent) {
        // The list is reloaded before the result is checked, so it refreshes even on failure; a
        // chat opens only for "0" with isJoined 1 and a group id that is neither empty nor "-1",
        // so isJoined 0 gives no jump.
        initData();
        if (retMsg.equals("0")) {
            int isJoined = intent.getIntExtra("isJoined", 0);
            String groupId = intent.getStringExtra("groupId");
            if (1 == isJoined && !TextUtils.isEmpty(groupId) && !groupId.equals("-1")) {
                jumpToDisGroupChat(groupId);
            }

        }
    }

    // 跳转讨论组聊天界面
    private void jumpToDisGroupChat(String groupId) {
        // The group name falls back to "" when the manager or the local group is missing, and the
        // chat is still opened with the id alone.
        String groupname = "";
        if (null != groupMgr) {
            SSDiscuss discuss = groupMgr.getDiscuss(groupId);
            if (null != discuss) {
                groupname = discuss.getgName();
            }
        }
        PageJumpUtils.jumpToChatActivity(this, groupname, groupId, "0", true);
    }

    /**
     * Builds a new list with only the non-null entries whose description and group name are both
     * non-empty, and returns null for null input; for example, three entries where one lacks a
     * group name give a list of two.
     */
    private ArrayList<SSDicussInviteInfo> handleErrorDatas(ArrayList<SSDicussInviteInfo> datas) {
        if (datas != null) {
            ArrayList<SSDicussInviteInfo> result = new ArrayList<SSDicussInviteInfo>();
            for (SSDicussInviteInfo info : datas) {
                if (info != null && !TextUtils.isEmpty(info.getDesc()) && !TextUtils.isEmpty(info.getgName())) {
                    result.add(info);
                }
            }
            return result;
        }
        return null;
    }

    private DiscussionNoticeAdapter discussionNoticeAdapter;

    /**
     * The adapter is built once and then given new data, re-attached and told to redraw; when
     * groupMgr or the list is null, nothing happens and the previous rows stay on screen.
     */
    private void refreshListUI(ArrayList<SSDicussInviteInfo> disgroupAnnoInfoList) {
        if (null == groupMgr) {
            return;
        }

        if (disgroupAnnoInfoList != null && null != groupMgr) {
            if (null == discussionNoticeAdapter) {
                discussionNoticeAdapter = new DiscussionNoticeAdapter(DiscussionNoticeActivity.this, disgroupAnnoInfoList);
            } else {
                discussionNoticeAdapter.setData(disgroupAnnoInfoList);
            }
            discussionNoticeAdapter.setIGroup(groupMgr);
            dataList.setAdapter(discussionNoticeAdapter);
            discussionNoticeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 异步加载数据，更新讨论组列表界面
     */
    private static class MyAsyncTask extends AsyncTask<Void, Void, ArrayList<SSDicussInviteInfo>> {

        /**
         * A weak reference lets a finished activity be collected while a task is still pending;
         * both callbacks stop when the reference is cleared or the activity is finishing.
         */
        private final WeakReference<DiscussionNoticeActivity> mReferenceActivity;

        private MyAsyncTask(DiscussionNoticeActivity activity) {
            this.mReferenceActivity = new WeakReference<DiscussionNoticeActivity>(activity);
        }

        @Override
        protected ArrayList<SSDicussInviteInfo> doInBackground(Void... params) {
            DiscussionNoticeActivity activity = mReferenceActivity.get();
            if (null == activity || activity.isFinishing()) {
                return null;
            }
            // The task writes the activity's field here on the worker thread, so the click
            // handlers index the same filtered list that the adapter receives; a null fetch
            // becomes an empty list, and filtering then returns it empty rather than null.
            activity.disgroupAnnoInfoList = activity.groupMgr.getDiscussInvites(activity.getCurrentCompanyId());
            if (activity.disgroupAnnoInfoList == null) {
                activity.disgroupAnnoInfoList = new ArrayList<SSDicussInviteInfo>();
            }
            activity.disgroupAnnoInfoList = activity.handleErrorDatas(activity.disgroupAnnoInfoList);
            return activity.disgroupAnnoInfoList;
        }

        @Override
        protected void onPostExecute(ArrayList<SSDicussInviteInfo> disgroupAnnoInfoList) {
            DiscussionNoticeActivity activity = mReferenceActivity.get();
            if (null == activity || activity.isFinishing()) {
                return;
            }
            // A null or empty result removes the "-11" conversation for the company, and
            // refreshListUI still runs so an empty list reaches the adapter.
            if (null == disgroupAnnoInfoList || disgroupAnnoInfoList.size() == 0) {
                activity.contactUiHelper.deleteConversations("-11", activity.getCurrentCompanyId(), true);
            }
            activity.refreshListUI(disgroupAnnoInfoList);
        }
    }

}
