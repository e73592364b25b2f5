/*
 * Shows the current user's contact invitation notices in a list. Loading the screen, and each
 * arrival of one of the two registered broadcast actions, runs iniData. iniData pulls the
 * invitations from the contact manager, prunes that list in place with filterInvitationList, and
 * either creates the list adapter or hands it the new data. iniData does nothing while contactMgr
 * is null, so it depends on onCreate having assigned it first. On destroy, if a group handle is
 * present, a red-point flag is cleared and a message broadcast is sent.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.tchat.adapter.FriendCircelNoticeAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSContactInviteInfo;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;

public class FriendCircelNoticeActivity extends AbstractActivity implements View.OnClickListener {
    private ITContacts contactMgr;

    private ListView dataList;
    private FriendCircelNoticeAdapter friendsNoticeAdapter;
    private ArrayList<SSContactInviteInfo> friendNoticeInfoList;
    private ITContacts iGroup;


    @Override
    public void onClick(View view) {
    }

    /**
     * Walks the list from the end so that removing index i never shifts entries still to be
     * visited. For example, with size 3, removing index 2 leaves indexes 0 and 1 where they were.
     * A null or empty list is left untouched.
     */
    private void filterInvitationList(ArrayList<SSContactInviteInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            SSContactInviteInfo info = list.get(i);
            // keep only valid invitations that are not already accepted by the current user
            boolean keep = SCPSystemUtil.isValidUaid(info.getInviteId())
                    && (!info.getOptId().equals(Base.getCurrentUserUaid()) || info.getResult() != 1);
            // An entry survives when its invite id passes the uaid check and either its operator
            // is someone else or its result is not 1. For example, an entry from the current user
            // with result 2 is kept.
            if (!keep) {
                list.remove(i);
            }
        }
    }

    /**
     * 去除有标题丢失的邀请消息
     *
     * @param friendNoticeInfoList 邀请消息列表
     * @return 标题不为空的邀请消息，传入为null时返回null
     */
    private ArrayList<SSContactInviteInfo> handleErrorDatas(ArrayList<SSContactInviteInfo> friendNoticeInfoList) {
        // Builds a new list rather than editing the input, and drops null entries as well as those
        // with an empty title.
        if (friendNoticeInfoList != null) {
            ArrayList<SSContactInviteInfo> realDatas = new ArrayList<SSContactInviteInfo>();
            for (SSContactInviteInfo info : friendNoticeInfoList) {
                if (info != null && !TextUtils.isEmpty(info.getTitle())) {
                    realDatas.add(info);
                }
            }
            return realDatas;
        }
        return null;
    }

    private void iniData() {
        if (contactMgr != null) {
            // The pruning below removes entries from the returned list object itself.
            friendNoticeInfoList = contactMgr.getInvitions();
            filterInvitationList(friendNoticeInfoList);
            // The null check comes after filtering because filterInvitationList tolerates null and
            // simply returns.
            if (friendNoticeInfoList == null) {
                return;
            }

            // The adapter is created once and reused on later refreshes through setData. It is
            // rebound to the ListView each time.
            if (friendsNoticeAdapter == null) {
                friendsNoticeAdapter = new FriendCircelNoticeAdapter(this, friendNoticeInfoList);
            } else {
                friendsNoticeAdapter.setData(friendNoticeInfoList);
            }
            friendsNoticeAdapter.setITContacts(contactMgr);
            dataList.setAdapter(friendsNoticeAdapter);
        }

    }

    /**
     * The result message and intent are not read. Every handled broadcast just reloads the list.
     */
    private void resultProccess(String zResultMsg, Intent data) {
        iniData();
    }

    @Override
    protected void findView() {
        dataList = (ListView) findViewById(R.id.dataList);
        initTitleBar(FriendCircelNoticeActivity.this.getString(R.string.multi_friend_check_notice));
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        if (context == null || intent == null) {
            return;
        }
        // The action string is parsed as an integer so it can match the codes registered in
        // setReceiveActions. Both handled codes trigger the same reload.
        int nAction = StringUtil.parseInt(intent.getAction());
        String zResultMsg = intent.getStringExtra("WI_MSG_RET");
        switch (nAction) {
            case 268441350: {
                resultProccess(zResultMsg, intent);
            }
            break;
            case 268441358: {
                resultProccess(zResultMsg, intent);
            }
            break;
        }
    }

    @Override
    protected void loadData() {
        iniData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.friend_circel_notice;
    }

    @Override
    protected void onCreate() {
        // Fetched from the ContactUi singleton. iniData reads this field.
        contactMgr = ContactUi.getInstance().getContactMgr();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iGroup != null) {
            // Runs only when iGroup is non-null.
            iGroup.setRedPointStatus(false, getCurrentCompanyId(), -12L);
            BaseActivityTools.sendMessageBroadCast(this, "com.melmetec.tchat.msg.broadCast");
        }
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
    }

    @Override
    protected void setReceiveActions() {
        // These are the only two codes that handleBroadcastReceiver reacts to.
        addReceiveAction(268441358);
        addReceiveAction(268441350);
    }

}
