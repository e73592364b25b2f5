/*
 * Shows which group members have and have not read a given message, in two grids. loadData takes
 * msgId and conversationId from the intent, shows a loading dialog and starts MyAsyncTask. The
 * task asks the IM layer for the message's reader status and turns each semicolon-separated uaId
 * string into user entries, held in a static cache keyed by company and uaId. It sorts the readers
 * by pinyin. On the main thread, an adapter is built for each non-null list, each grid is sized to
 * its rows, the unread, read and empty sections are toggled, and the dialog is hidden. Broadcasts
 * either reload everything after a successful 268435593 action or push avatar changes into both
 * adapters.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.GroupUnReadAdapter;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.contacts.filter.GroupUnReadPinyinComparator;
import com.melmetec.tchat.contacts.message.DisGroupMemberInfo;
import com.melmetec.tchat.contacts.message.GroupStatusUserInfor;
import com.melmetec.tchat.im.ITIM;
import com.melmetec.tchat.im.message.GroupMsgStatus;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * 消息发送情况对应的界面
 */
public class GroupUnReadActivity extends AbstractActivity {

    private TitleBar titleBar;
    private String msgid = null;
    private String converstaionId = null;
    private GridView gUnReadView, gReadView;

    private ArrayList<GroupStatusUserInfor> unreadUserList = null;

    private ArrayList<GroupStatusUserInfor> hasreadUserList = null;

    private GroupUnReadAdapter unreadUserAdapter = null;
    private GroupUnReadAdapter hasreadUserAdapter = null;
    private GroupMsgStatus groupMsgStatus;
    private TextView mTips;

    private LinearLayout unReadLayou;
    private LinearLayout havaRead;
    private LinearLayout nullData;

    /**
     * Static, so it is shared by every instance and outlives them. Keys look like
     * "companyId_uaId", for example "c1_u9". Nothing here removes entries.
     */
    private static HashMap<String, GroupStatusUserInfor> userInfors = new HashMap<String, GroupStatusUserInfor>();

    @Override
    protected int loadLayout() {
        return R.layout.group_unread;
    }

    @Override
    protected void onCreate() {
        logd("onCreate");
    }

    @Override
    protected void findView() {
        mTips = (TextView) findViewById(R.id.mTips);
        gUnReadView = (GridView) findViewById(R.id.gUnReadView);
        gReadView = (GridView) findViewById(R.id.gReadView);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.message_reveiver));
        titleBar.hideRightAll();
        titleBar.setCenterViewHidden();
        unReadLayou = (LinearLayout) findViewById(R.id.unReadLayou);
        havaRead = (LinearLayout) findViewById(R.id.havaRead);
        nullData = (LinearLayout) findViewById(R.id.nullData);
    }

    /**
     * Returns null for a null or empty id list. Otherwise it returns entries in input order, taken
     * from the cache or built from the discussion's member info. Ids with no nickname are skipped
     * and not cached, so they are looked up again on the next call.
     */
    private ArrayList<GroupStatusUserInfor> getGroupMemberList(ArrayList<String> uaIdList) {
        if (uaIdList == null || uaIdList.size() <= 0) {
            return null;
        }

        ArrayList<GroupStatusUserInfor> list = new ArrayList<GroupStatusUserInfor>();
        // The company prefix keeps cached entries of different companies apart for the same uaId.
        String currentCompanyId = TchatApp.getTUser().getCurrentCompanyId();
        String prefix = currentCompanyId + "_";
        for (String uaId : uaIdList) {
            if (userInfors.containsKey(prefix + uaId)) {
                list.add(userInfors.get(prefix + uaId));
            } else {
                DisGroupMemberInfo member = TchatApp.getContacts().getDisGroupMemberInfo(converstaionId, uaId);
                String userName = null;
                if (member != null) {
                    userName = member.getNickName();
                }

                if (TextUtils.isEmpty(userName)) {
                    continue;
                }
                String pinYin = PinyinManager.getPinyinManager().getPinyin(userName);
                GroupStatusUserInfor statusUserInfor = new GroupStatusUserInfor(
                        uaId, userName, pinYin);
                list.add(statusUserInfor);
                userInfors.put(prefix + uaId, statusUserInfor);
            }
        }

        return list;
    }

    /**
     * Splits on ";". For example, "u1;u2" gives [u1, u2]. Java's split drops trailing empty
     * strings, so "u1;u2;" also gives two ids.
     */
    private ArrayList<String> getUAIdList(String readUAIds) {
        if (TextUtils.isEmpty(readUAIds))
            return null;
        ArrayList<String> list = new ArrayList<String>();
        list.addAll(Arrays.asList(readUAIds.split(";")));
        return list;
    }

    private String getUserName(String uaid) {
        return TchatApp.getContacts().queryUserName(
                TchatApp.getTUser().getCurrentCompanyId(), uaid);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            // This can run more than once, since a 268435593 broadcast calls loadData again. Each
            // run shows the dialog and starts a new task.
            msgid = intent.getExtras().getString("msgId");
            converstaionId = intent.getExtras().getString("conversationId");
            VDialogAdapter.getDialogInstance().showLoadingDialog(getResources().getString(R.string.loading), true, true, -1);
            new MyAsyncTask(this).execute();
        }

    }


    /**
     * Static and holding only a weak reference, so a running task does not keep a closed activity
     * alive. Each phase re-checks that the activity still exists and isn't finishing.
     */
    private static class MyAsyncTask extends AsyncTask<Void, Void, Integer> {

        private final WeakReference<GroupUnReadActivity> mReferenceActivity;

        private MyAsyncTask(GroupUnReadActivity _activity) {
            this.mReferenceActivity = new WeakReference<>(_activity);
        }

        @Override
        protected Integer doInBackground(Void... _object) {
            GroupUnReadActivity mActivity = mReferenceActivity.get();
            if (mActivity == null || mActivity.isFinishing()) {
                return -1;
            }
            ITIM im = App.getIM();
            // When the IM layer is unavailable, this returns before the lists are reset, so any
            // lists from an earlier run are shown again.
            if (im == null) {
                return 0;
            }
            // Cleared before fetching, so a reload that finds no readers or no unread members
            // doesn't show old entries.
            mActivity.unreadUserList = null;
            mActivity.hasreadUserList = null;
            mActivity.groupMsgStatus = im.getMessageReaders(mActivity.msgid);
            if (mActivity.groupMsgStatus != null) {
                // 未读
                if (mActivity.groupMsgStatus.getUnreadCount() > 0) {
                    mActivity.unreadUserList = mActivity.getGroupMemberList(mActivity.getUAIdList(mActivity.groupMsgStatus.getUnreadUAIds()));
                }
                // 已读
                if (mActivity.groupMsgStatus.getHasreadCount() > 0) {
                    mActivity.hasreadUserList = mActivity.getGroupMemberList(mActivity.getUAIdList(mActivity.groupMsgStatus.getHasreadUAIds()));
                }
            }

            if (mActivity.hasreadUserList != null
                    && mActivity.hasreadUserList.size() > 0) {
                // Only the read list is sorted by pinyin. The unread list keeps the order of the
                // ids.
                Collections.sort(mActivity.hasreadUserList, new GroupUnReadPinyinComparator());
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            GroupUnReadActivity mActivity = mReferenceActivity.get();
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            // A new adapter replaces any earlier one on every run. Each adapter gets the group id
            // so it can resolve members of that group.
            if (mActivity.unreadUserList != null) {
                mActivity.unreadUserAdapter = new GroupUnReadAdapter(mActivity, mActivity.unreadUserList);
                mActivity.unreadUserAdapter.setListView(mActivity.gUnReadView);
                mActivity.unreadUserAdapter.setGroupId(mActivity.groupMsgStatus.getGroupId());
                mActivity.gUnReadView.setAdapter(mActivity.unreadUserAdapter);
            }

            if (mActivity.hasreadUserList != null) {
                mActivity.hasreadUserAdapter = new GroupUnReadAdapter(mActivity, mActivity.hasreadUserList);
                mActivity.hasreadUserAdapter.setListView(mActivity.gReadView);
                mActivity.hasreadUserAdapter.setGroupId(mActivity.groupMsgStatus.getGroupId());
                mActivity.gReadView.setAdapter(mActivity.hasreadUserAdapter);
            }

            //根据子控件的数量动态改变高度
            setListViewHeightBasedOnChildren(mActivity.gReadView);
            setListViewHeightBasedOnChildren(mActivity.gUnReadView);

            if (mActivity.unreadUserAdapter != null) {
                mActivity.unreadUserAdapter.notifyDataSetChanged();
            }
            if (mActivity.hasreadUserAdapter != null) {
                mActivity.hasreadUserAdapter.notifyDataSetChanged();
            }

            if (mActivity.unreadUserList != null
                    && mActivity.unreadUserList.size() > 0) {
                mActivity.unReadLayou.setVisibility(View.VISIBLE);
            } else {
                mActivity.unReadLayou.setVisibility(View.GONE);
            }
            if (mActivity.hasreadUserList != null
                    && mActivity.hasreadUserList.size() > 0) {
                mActivity.havaRead.setVisibility(View.VISIBLE);
            } else {
                mActivity.havaRead.setVisibility(View.GONE);
            }
            // The empty view shows only when both lists are null. If both are non-null but empty,
            // for example because every id lacked a nickname, all three sections end up hidden.
            if (mActivity.unreadUserList == null && mActivity.hasreadUserList == null) {
                mActivity.nullData.setVisibility(View.VISIBLE);
            } else {
                mActivity.nullData.setVisibility(View.GONE);
            }
            VDialogAdapter.getDialogInstance().hideLoadingDialog(-1);

        }

    }

    /**
     * 方法描述：根据子项的多少动态设置listview的高度
     */
    public static void setListViewHeightBasedOnChildren(GridView listview) {
        // Assumes 4 items per row and measures only the first item of each row. Example: 9 items
        // measure indices 0, 4 and 8, three rows, and the height becomes their sum plus 40.
        ListAdapter adapter = listview.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        /** 每行4项，每行只测量一项的高度 */
        for (int i = 0; i < adapter.getCount(); i = i + 4) {
            /** listAdapter.getView方法用于返回一个View对象，其实就是list的一项视图 */
            View listItem = adapter.getView(i, null, listview);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        /** params.height最后得到整个ListView完整显示需要的高度 */
        params.height = totalHeight + 40;
        listview.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        // Releases each adapter's callback so it stops reaching this activity after destruction.
        super.onDestroy();
        if (unreadUserAdapter != null) {
            unreadUserAdapter.unregisterCallBack();
        }
        if (hasreadUserAdapter != null) {
            hasreadUserAdapter.unregisterCallBack();
        }

    }


    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {

        if (context == null || intent == null) {
            return;
        }
        // The avatar action is checked first because it is not gated on WI_MSG_RET.
        if ("action_contact_icon_uodated".equals(intent.getAction())) {
            onUpdateIconId(intent.getStringExtra("companyId"), intent.getStringExtra("uaId"), intent.getStringExtra("iConPath"));
            return;
        }
        String errCode = intent.getStringExtra("WI_MSG_RET");
        int broadId = StringUtil.parseInt(intent.getAction());
        // Any status other than "0" is ignored silently, without a reload.
        if (!"0".equals(errCode)) {
            return;
        }
        switch (broadId) {
            case 268435593:
                loadData();
                break;

            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        titleBar.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Setting a listener makes mTips clickable, so taps on it are consumed and do nothing.
        mTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    protected void setReceiveActions() {
        addReceiveAction(268435593);
        addReceiveAction("action_contact_icon_uodated");

    }


    /**
     * 联系人头像更新后刷新适配器中的头像
     */
    private void onUpdateIconId(final String _companyId, final String _uaId, final String _IconId) {
        // Requires a valid company id and uaId, and only updates for the company currently in use,
        // since cached entries and adapters belong to it.
        if (!SCPSystemUtil.isValidCompanyId(_companyId) || !SCPSystemUtil.isValidUaid(_uaId)) {
            return;
        }
        // 只处理当前企业
        if (!_companyId.equals(TchatApp.getTUser().getCurrentCompanyId())) {
            return;
        }
        if (unreadUserAdapter != null) {
            unreadUserAdapter.updateIcon(_companyId, _uaId, _IconId);
        }
        if (hasreadUserAdapter != null) {
            hasreadUserAdapter.updateIcon(_companyId, _uaId, _IconId);
        }
    }

}
