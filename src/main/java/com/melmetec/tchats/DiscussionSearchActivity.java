/*
 * Searches discussion groups by keyword and lets the user open one of the matches. Each non-empty
 * text change starts MyAsyncTask, which waits a second and then asks the contact manager to query
 * the current company. Results come back later as a broadcast, which searchListResult parses from
 * JSON into groupList before redrawing the list through refreshUi. Clearing the text sets
 * groupList to null and redraws. A tapped group opens chat when checkGroupIsExits accepts it;
 * otherwise the detail screen opens and this screen finishes.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.tchat.adapter.DiscussionSearchAdapter;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.DisGroupAnnoInfo;
import com.melmetec.tchat.contacts.message.GroupListInfo;
import com.melmetec.tchat.contacts.message.SSDiscuss;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能：<br>
 * 描述：讨论组搜索界面<br>
 *
 */
public class DiscussionSearchActivity extends AbstractActivity {
    public static final String TAG = "DiscussionSearchActivity";
    private ITContacts iGroup;
    // 关键字搜索组的结果
    private ArrayList<GroupListInfo> groupList;

    private TitleBar vTitleBar;

    private ListView dataList;
    private DiscussionSearchAdapter discussionSearchAdapter;

    private EditText etSearchBarSearch;
    private ImageView clearMsg;

    private View tvHintSearch;
    private TextView noData;
    private ImageView searchPic;

    @Override
    protected void findView() {
        vTitleBar = (TitleBar) findViewById(R.id.myTitleBar);
        vTitleBar.setTitle(getResources().getString(R.string.discussion_search));
        vTitleBar.setRightButtonState(false);
        vTitleBar.setCenterViewHidden();
        vTitleBar.processWhiteTitleBarBg(this);
        dataList = (ListView) findViewById(R.id.dataList);
        etSearchBarSearch = (EditText) findViewById(R.id.etSearchBarSearch);
        clearMsg = (ImageView) findViewById(R.id.clearMsg);
        tvHintSearch = findViewById(R.id.hint_search);
        noData = (TextView) findViewById(R.id.noData);
        searchPic = (ImageView) findViewById(R.id.searchPic);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        if (null == context || null == intent) {
            return;
        }
        int actCode = StringUtil.parseInt(intent.getAction());
        String retMsg = intent.getStringExtra("WI_MSG_RET");
        switch (actCode) {
        // Only this action code is handled, and its extras carry the search result list.
        case 268441106:
            searchListResult(retMsg, intent);
            break;
        default:
            break;
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.discussion_search;
    }

    @Override
    protected void setListener() {

        vTitleBar.setOnTitleListener(new TitleBarClickListener() {

            @Override
            public boolean onClick(int position) {
                if (position == 0) {
                    BaseActivityTools.closeInputMethod(DiscussionSearchActivity.this);
                    finish();
                }
                return true;

            }
        });

        // Clears the field and the results; setText("") also triggers afterTextChanged, which
        // repeats the reset and shows the hint again.
        clearMsg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                etSearchBarSearch.setText("");
                clearMsg.setVisibility(View.GONE);
                groupList = null;
                refreshUi();
            }
        });

        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != groupList && groupList.size() > 0) {
                    String groupId = groupList.get(position).getgId();
                    final String groupName = groupList.get(position).getgName();
                    // Whether checkGroupIsExits accepts the tapped group decides between opening
                    // the chat and opening the detail screen.
                    boolean isExits = checkGroupIsExits(groupId);
                    if (isExits) {
                        BaseActivityTools.closeInputMethod(DiscussionSearchActivity.this);
                        jumpToGroupChat(groupName, groupId);
                    } else {
                        // The detail screen receives the group id, name, creator company, member
                        // count and creator id; this screen then finishes, so going back from the
                        // detail screen does not return to the search.
                        Intent newIntent = new Intent(DiscussionSearchActivity.this, DiscussionSearchDetailActivity.class);
                        newIntent.putExtra("discussionGroupId", groupId);
                        newIntent.putExtra("groupName", groupList.get(position).getgName());
                        newIntent.putExtra("companyId", groupList.get(position).getCreateCompanyId());
                        newIntent.putExtra("peopleCount", groupList.get(position).getgUserNum());
                        newIntent.putExtra("uaId", groupList.get(position).getCreateUserId());
                        BaseActivityTools.closeInputMethod(DiscussionSearchActivity.this);
                        startActivity(newIntent);
                        finish();
                    }
                }

            }
        });

        etSearchBarSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action closes the keyboard; returning false leaves the default
                // handling of the action in place.
                closeInputMethod(DiscussionSearchActivity.this);
                return false;
            }
        });

        etSearchBarSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String key = s.toString();
                // 设置清除按钮是否可见
                if (TextUtils.isEmpty(key) || key.length() <= 0) {
                    clearMsg.setVisibility(View.GONE);
                    tvHintSearch.setVisibility(View.VISIBLE);
                    searchPic.setVisibility(View.VISIBLE);
                    groupList = null;
                    refreshUi();
                    return;
                } else {
                    clearMsg.setVisibility(View.VISIBLE);
                    tvHintSearch.setVisibility(View.GONE);
                }

                // A task starts on every non-empty text change; each one waits 1s and then sends a query, so
                // fast typing sends one query per change, not a single debounced one.
                new MyAsyncTask(DiscussionSearchActivity.this, key).execute();
            }
        });

    }

    @Override
    protected void setReceiveActions() {
        addReceiveAction(268441106);
    }

    @Override
    protected void onCreate() {
        iGroup = ContactUi.getInstance().getContactMgr();
    }

    /**
     * Only a "0" result is processed; a list parsed from "flag_public_disgroup_list" replaces
     * groupList, a null parse keeps the previous list, and nothing changes when both are null;
     * noData is shown only when the list is empty.
     */
    private void searchListResult(String retMsg, Intent intent) {
        if (retMsg.equals("0")) {
            String json = intent.getStringExtra("flag_public_disgroup_list");
            List<GroupListInfo> list = JsonTools.jsonToList(json, GroupListInfo.class);
            if (list != null) {
                groupList = (ArrayList<GroupListInfo>) list;
            }

            if (null == groupList) {
                return;
            }

            if (groupList.size() > 0) {
                noData.setVisibility(View.GONE);
            } else {
                noData.setVisibility(View.VISIBLE);
            }
            refreshUi();
        }

    }

    /**
     * The adapter is created once and afterwards given new data, but it is set on the ListView on
     * every call, so the list redraws with the current groupList, including null after a clear.
     */
    private void refreshUi() {
        if (null == discussionSearchAdapter) {
            discussionSearchAdapter = new DiscussionSearchAdapter(this, groupList);
        } else {
            discussionSearchAdapter.setData(groupList);
        }

        dataList.setAdapter(discussionSearchAdapter);
    }

    /**
     * 异步加载搜索数据
     */
    private static class MyAsyncTask extends AsyncTask<Void, Void, Integer> {

        private final WeakReference<DiscussionSearchActivity> mReferenceActivity;
        /**
         * The keyword is captured when the task is created, so each task queries the text as it
         * was at that change.
         */
        private final String mKeyContent;

        private MyAsyncTask(DiscussionSearchActivity activity, String keyContent) {
            this.mReferenceActivity = new WeakReference<DiscussionSearchActivity>(activity);
            this.mKeyContent = keyContent;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            DiscussionSearchActivity activity = mReferenceActivity.get();
            if (null == activity || activity.isFinishing()) {
                return -1;
            }
            if (null != activity.iGroup) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 根据关键字搜索
                activity.iGroup.queryDiscusses(activity.getCurrentCompanyId(), mKeyContent);
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {

        }
    }

    // 判断群是否已存在并已加入群
    private boolean checkGroupIsExits(String groupId) {
        boolean isExits = false;
        if (iGroup != null) {
            String companyId = getCurrentCompanyId();
            SSDiscuss discuss = iGroup.getDiscuss(groupId);
            if (null == discuss) {
                return isExits;
            }
            int type = discuss.getgType();
            if (type == 1) {
                // 查看当前用户加入该组，是否确认加入
                DisGroupAnnoInfo info = iGroup.getGroupNotification(companyId, groupId);
                if (info == null) {
                    return true;
                }
                int intvitedResult = info.getResult();
                if (intvitedResult == 1 || intvitedResult == 5 || intvitedResult == 6) {
                    isExits = true;
                }
            }
        }
        return isExits;

    }

    // 跳转到聊天界面
    private void jumpToGroupChat(String groupname, String groupId) {
        // The chat is opened with an empty fourth argument, where the notice screen passes "0".
        PageJumpUtils.jumpToChatActivity(this, groupname, groupId, "", true);
    }

}
