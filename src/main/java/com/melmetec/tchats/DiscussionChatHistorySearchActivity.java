/*
 * Searches inside one discussion chat, named by the "conversionId" extra, and runs in one of two
 * modes chosen by the "mode" extra. In search mode, each edit of the query clears the result list
 * and asks a MessageSearchDelegate to search that conversation's messages. onSearchResult flattens
 * the hits, sorts them newest first and shows them under a "聊天记录" heading, with anything past 50
 * held as overflow. Picking a hit with several child messages restarts this activity in detail
 * mode, handing the children over through the static sTmpDeatilArrayList, which the new instance
 * shows once and then clears; a single hit jumps straight into the chat. Contact and group pinyin
 * filters, fed by loadData and LoadGroupDataTask, chain contacts into groups into the message
 * search when their filtering completes. A type grid shown on an empty query opens the member list
 * or a date picker.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.view.CommonTimePickerDialog;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.SearchAdapter;
import com.melmetec.tchat.adapter.SearchTypeAdapter;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.filter.BaseThreadFilter;
import com.melmetec.tchat.contacts.filter.MatcherFilter;
import com.melmetec.tchat.contacts.filter.SearchPinyinComparator;
import com.melmetec.tchat.contacts.match.MatchResult;
import com.melmetec.tchat.contacts.match.MultiHightlightMatcher;
import com.melmetec.tchat.contacts.match.PinyinIndex;
import com.melmetec.tchat.contacts.match.PinyinMatcher;
import com.melmetec.tchat.contacts.match.SimpleIndex;
import com.melmetec.tchat.contacts.match.SimpleMatcher;
import com.melmetec.tchat.contacts.message.SSDiscuss;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchats.extension.message.bean.MessageSearchDelegate;
import com.melmetec.tchats.extension.message.bean.SearchConversationTitle;
import com.melmetec.tchats.extension.message.bean.SearchResultBean;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天界面内部搜索类
 */
public class DiscussionChatHistorySearchActivity extends TchatBaseActivity implements MessageSearchDelegate.SearchCompleteCallBack, CommonTimePickerDialog.DateTimePickerListener{

    private TitleBar mTitleBar;

    private TextView mTvNoResultTips;

    /**
     * Hidden in detail mode, so the query box cannot be edited there.
     */
    private View mSearchLyt;

    /**
     * Holds the tip text and the search type grid; setTipsVisible decides whether the container
     * shows and which tip it carries.
     */
    private RelativeLayout mTipContainer;

    /**
     * Visible only while the query is non-empty; toggled in afterTextChanged.
     */
    private ImageView mBtnClear;

    private EditText mEditTextSearch;

    private View btnCancel;

    private RecyclerView searchTypeRecyclerView;

    private RecyclerView searchResultRecyclerView;

    /**
     * Made visible only in detail mode, where it states how many messages matched the keyword.
     */
    private TextView hintTextView;

    /**
     * Conversation id from the "conversionId" extra, passed to every message search, the member
     * list, the chat jump and the detail-mode intent.
     */
    private String  groupId;

    public static final String TAG = "DiscussionChatHistorySearchActivity";

    /**
     * Created lazily on the first text change in search mode and reused after that. The group
     * filter's result callback also calls it, so it must exist before that callback runs.
     */
    private MessageSearchDelegate searchDelegate;

    private SearchAdapter mSearchAdapter;

    private SearchTypeAdapter mSearchTypeAdapter;

    /**
     * At most this many contact or group matches are listed inline; the rest go into the overflow
     * list of their SearchConversationTitle. With 5 matches, rows 0 to 2 are shown, rows 3 and 4
     * are overflow, and the title still carries the count 5.
     */
    private static final int MIN_SHOW_LIST_COUNT = 3;
    /**
     * Same split for chat history hits at 50 rows: 120 hits show 50 inline and put the other 70
     * into the title's overflow list.
     */
    private static final int MIN_SHOW_CHAT_HISTORY_COUNT = 50;

    /**
     * Built on first use in onClickSetDateTime and kept for later picks.
     */
    private CommonTimePickerDialog mDateTimePicker;

    /**
     * Default when the "mode" extra is absent; only in this mode do text changes start a message
     * search.
     */
    public static final int MODE_SEARCH = 0;

    /**
     * Set by startResultDetailView for the copy of this activity that lists the children of one
     * grouped hit.
     */
    private static final int MODE_DETAIL = 1;

    /**
     * Read from the intent in init; every later branch on search versus detail behaviour tests
     * this field.
     */
    private int mViewMode = MODE_SEARCH;

    /**
     * DETAIL页面模式使用的临时变量
     */
    private static ArrayList<SearchResultBean> sTmpDeatilArrayList;

    /**
     * Intent extra keys written by startResultDetailView and read back by init and onCreate in the
     * new instance.
     */
    private final String KEY_MODE = "mode";
    private final String KEY_TITLE = "title";
    private final String KEY_VALUE = "value";
    /**
     * Read from "EXTRA_IS_MEETING" with a default of 1 and forwarded unchanged to the member list
     * screen; the detail-mode intent does not carry it, so a detail instance gets 1.
     */
    private int meetingType;

    /**
     * Binds the view fields; it must run after setContentView and before init and setListener,
     * which dereference these fields.
     */
    private void findView() {
        mTitleBar = (TitleBar) findViewById(R.id.myTitleBar);

        mTvNoResultTips = (TextView) findViewById(R.id.tv_no_result);
        mSearchLyt = findViewById(R.id.lyt_search);
        mTipContainer = (RelativeLayout) findViewById(R.id.tip_container);
        mBtnClear = (ImageView) findViewById(R.id.del);
        hintTextView = (TextView) findViewById(R.id.search_chat_hint);
        mEditTextSearch = (EditText) findViewById(R.id.content_edit);
        btnCancel = findViewById(R.id.btn_cancel);
        searchTypeRecyclerView = (RecyclerView) findViewById(R.id.search_type_recyclerView);
        searchResultRecyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);

    }

    private void init() {
        // Missing extras leave groupId null and fall back to search mode and a meeting type of 1.
        groupId = getIntent().getStringExtra("conversionId");
        mViewMode = getIntent().getIntExtra(KEY_MODE, MODE_SEARCH);
        meetingType = getIntent().getIntExtra("EXTRA_IS_MEETING", 1);
        mEditTextSearch.setFocusable(true);
        mEditTextSearch.setFocusableInTouchMode(true);
        mEditTextSearch.setInputType(InputType.TYPE_NULL);
        mEditTextSearch.setInputType(InputType.TYPE_CLASS_TEXT);

        // A one-column grid, so the entries of conv_search_type are stacked one per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        searchTypeRecyclerView.setLayoutManager(gridLayoutManager);
        String[] typeText = getResources().getStringArray(R.array.conv_search_type);
        mSearchTypeAdapter = new SearchTypeAdapter(typeText);
        searchTypeRecyclerView.setAdapter(mSearchTypeAdapter);

        // Zero durations and no change animation, so the full clear and refill on every keystroke
        // and the bulk inserts from onSearchResult appear at once.
        searchResultRecyclerView.getItemAnimator().setAddDuration(0);
        searchResultRecyclerView.getItemAnimator().setChangeDuration(0);
        searchResultRecyclerView.getItemAnimator().setMoveDuration(0);
        searchResultRecyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) searchResultRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchResultRecyclerView.setLayoutManager(layoutManager);

        // One adapter holds both result rows and section titles; every result callback appends to
        // it and afterTextChanged empties it.
        mSearchAdapter = new SearchAdapter(this);
        searchResultRecyclerView.setAdapter(mSearchAdapter);
    }

    private void setListener() {
        // The back button hides the keyboard, then pops through MyActivityManager, whereas the
        // cancel button calls finish.
        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInputMethod(DiscussionChatHistorySearchActivity.this);
                MyActivityManager.getActivityManager().popCurretentActivity();
            }
        });

        // Grid positions are compared with the SEARCH_TYPE_ constants; positions 2 to 4 have
        // constants but no case here, so tapping them does nothing.
        mSearchTypeItemClickLitener = new SearchTypeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case SEARCH_TYPE_GROUP_MEMBER: // 群成员
                       Intent intent = new Intent(DiscussionChatHistorySearchActivity.this, DiscussionMemberListActivity.class);
                       intent.putExtra("conversionId",groupId);
                       intent.putExtra("EXTRA_IS_MEETING",meetingType);
                       intent.putExtra("from_key",5);
                       startActivity(intent);
                        break;
                    case SEARCH_TYPE_DATE: // 时间查找
                        // Opens the picker in type 1, starting at the current time;
                        // onDateTimePickerFinished acts only on that type.
                        onClickSetDateTime(1, System.currentTimeMillis());
                        break;
                }
            }
        };
        mSearchTypeAdapter.setOnItemClickLitener(mSearchTypeItemClickLitener);

        // Any touch on the result list hides the keyboard; returning false leaves scrolling and
        // clicks to the list.
        searchResultRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeInputMethod(DiscussionChatHistorySearchActivity.this);
                return false;
            }
        });

        mSearchAdapter.setOnClickListener(new SearchAdapter.OnClickListener() {
            @Override
            public void onContactClick(SSStaffContact contact, int position) {
                //暂无联系人权限
            }

            @Override
            public void onGroupClick(SSDiscuss group, int position) {
                //暂无群组权限
            }

            // A hit with more than one child opens a detail copy of this screen listing the
            // children; with one child or none, it jumps straight into the chat.
            @Override
            public void onChatClick(SearchResultBean resultBean, int position) {
                if (resultBean.childrens.size() > 1) {
                    startResultDetailView(resultBean);
                }else{
                    jumpToDetail(resultBean);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInputMethod(DiscussionChatHistorySearchActivity.this);
                finish();
            }
        });
        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clean();
            }
        });

        // The editor action only hides the keyboard; returning false does not consume the event.
        mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                closeInputMethod(DiscussionChatHistorySearchActivity.this);
                return false;
            }
        });
        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                // s is the text before the edit, so this fires when typing starts from an empty
                // box; afterTextChanged then settles the final tip state.
                if (TextUtils.isEmpty(s)) {
                    setTipsVisible(true);
                }
            }

            @Override
            public void afterTextChanged(Editable etd) {
                // An empty query shows the type grid tip. A non-empty one hides all tips until
                // onSearchResult knows whether anything matched.
                if (TextUtils.isEmpty(mEditTextSearch.getText())) {
                    mBtnClear.setVisibility(View.INVISIBLE);
                    setTipsVisible(true);
                } else {
                    mBtnClear.setVisibility(View.VISIBLE);
                    setTipsVisible(false);
                }

                // Text changes do not search in detail mode, so its fixed list survives edits.
                if(mViewMode == MODE_SEARCH){
                    if(searchDelegate == null) {
                        searchDelegate = new MessageSearchDelegate(1,DiscussionChatHistorySearchActivity.this);
                    }
                    // Old rows are cleared and the highlight key updated before the search starts,
                    // so results arriving in onSearchResult are appended to an empty list. An
                    // empty query is also sent to the delegate.
                    mSearchAdapter.clearAllItem();
                    mSearchAdapter.setInputKey(etd.toString());
                    searchDelegate.doSearchByKeyWords(etd.toString(), groupId);
                }
            }
        });
    }

    /**
     * Opens the chat at the chosen message, passing its msgId and rowId in a bundle flagged as
     * coming from search. Only bean types 1 and 2 jump; any other type, or a null bean, does
     * nothing, and a missing title is passed as an empty string.
     */
    private void jumpToDetail(SearchResultBean bean) {

        if(bean == null){
            return;
        }

        PLog.d("结果:" + bean.content + "-->" + bean.msgId + "-->" + bean.rowId);

        switch (bean.type){
            case 1:
            case 2:
                String title = "";
                if(!TextUtils.isEmpty(bean.title)){
                    title = bean.title;
                }
                Bundle data = new Bundle();
                data.putBoolean("JUMP_TO_CHAT_FROM_SEARCH", true);
                data.putString("JUMP_TO_CHAT_FROM_SEARCH_MSGID", bean.msgId);
                data.putLong("JUMP_TO_CHAT_FROM_SEARCH_ROWID", bean.rowId);
                PageJumpUtils.jumpToChatActivity(this, title, groupId, "", true, data);
                break;
        }

    }

    /**
     * With true, an empty query shows the search-by-type tip and the type grid, while a non-empty
     * one shows the no-result tip containing the query and hides the grid. With false, the whole
     * container is hidden, grid included.
     */
    private void setTipsVisible(boolean isVisible) {
        if (isVisible) {
            mTipContainer.setVisibility(View.VISIBLE);
            String text = "";
            if (TextUtils.isEmpty(mEditTextSearch.getText())) {
                text = getResources().getString(R.string.tip_search_by_type);
                searchTypeRecyclerView.setVisibility(View.VISIBLE);
            } else {
                text = String.format(getResources().getString(R.string.tip_search_no_result), mEditTextSearch.getText());
                searchTypeRecyclerView.setVisibility(View.GONE);
            }
            mTvNoResultTips.setText(text);
        } else {
            mTipContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Emptying the box fires afterTextChanged, which in search mode clears the results and
     * searches again with an empty key; the tip text is then reset. Exceptions are only logged.
     */
    public void clean() {
        try {
            mEditTextSearch.setText("");
            mTvNoResultTips.setText(getResources().getString(R.string.tip_search_by_type));
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }
    }

    @Override
    public void closeInputMethod(Activity activity) {
        BaseActivityTools.closeInputMethod(activity);
    }


    /**
     * Loads the current company's discussion groups off the main thread and appends them to
     * mGroupList, the source for the group filter.
     */
    private class LoadGroupDataTask extends AsyncTask<Void, ArrayList<SSDiscuss>, ArrayList<SSDiscuss>> {

        /**
         * Returns null when there is no contact manager. An empty or missing group list triggers
         * updateGroupList and is still returned as is, so nothing is added this time. A non-empty
         * list is sorted with GroupListActivity's pinyin comparator.
         */
        @Override
        protected ArrayList<SSDiscuss> doInBackground(Void... params) {
            ITContacts contactMgr = ContactUi.getInstance().getContactMgr();
            if (ContactUi.getInstance().getContactMgr() == null) {
                return null;
            }

            String companyId = ContactUtil.getCurrentCompanyId();
            ArrayList<SSDiscuss> discusses = contactMgr.getDiscusses(companyId, "0");
            if (discusses == null || discusses.isEmpty()) {
                contactMgr.updateGroupList(companyId, 0);
            } else {
                // 比较
                Collections.sort(discusses, new GroupListActivity.PinyinComparator());
            }

            return discusses;
        }

        /**
         * Runs on the main thread, where mGroupList is appended to; a null list leaves it
         * unchanged.
         */
        @Override
        protected void onPostExecute(ArrayList<SSDiscuss> list) {
            if (list != null) {
                mGroupList.addAll(list);
            }
        }
    }

    /**
     * Contacts read by the contact filter; filled once in onCreate, in search mode, from loadData.
     */
    private List<SSStaffContact> mContactList = new ArrayList<SSStaffContact>();

    /**
     * Groups read by the group filter; appended to only by LoadGroupDataTask.
     */
    private List<SSDiscuss> mGroupList = new ArrayList<>();

    /**
     * Only the contact icon action registered in setReceiveActions is handled; its company id,
     * user id and icon path extras are passed to onUpdateIconId.
     */
    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();
        if ("action_contact_icon_uodated".equals(action)) {
            String iConPath = intent.getStringExtra("iConPath");
            String iconCompanyId = intent.getStringExtra("companyId");
            String userId = intent.getStringExtra("uaId");
            onUpdateIconId(iconCompanyId, userId, iConPath);
        }
    }

    /**
     * 过滤器
     */
    private MatcherFilter mContactsFilter = null;

    /**
     * Creates the contact filter once and reuses it. When filtering finishes, its callback lists
     * the contacts and then starts the group filter with the current query, which in turn starts
     * the message search, so sections arrive in the order contacts, groups, chat history.
     */
    private BaseThreadFilter getContactThreadFilter() {
        if (mContactsFilter == null) {
            mContactsFilter = new MatcherFilter(new MatcherFilter.MatcherFilterClient() {
                @Override
                public void changeFilteredResult(String prefix, Object cookie,
                        List<MatchResult> alReturn) {
                    // mMatchers is replaced rather than appended to, and sorted before splitting.
                    // The sublists handed to the adapter are views backed by mMatchers, not
                    // copies.
                    mMatchers.clear();
                    mMatchers.addAll(alReturn);
                    Collections.sort(mMatchers, new SearchPinyinComparator());

                    int listSize = mMatchers.size();
                    if (listSize > MIN_SHOW_LIST_COUNT) {
                        mSearchAdapter.addMoreConversation(
                                new SearchConversationTitle("联系人", listSize,
                                        mMatchers.subList(MIN_SHOW_LIST_COUNT, listSize)));
                        mSearchAdapter.addContactList(mMatchers.subList(0, MIN_SHOW_LIST_COUNT));
                    } else if (listSize > 0) {
                        mSearchAdapter.addMoreConversation(
                                new SearchConversationTitle("联系人", listSize, null));
                        mSearchAdapter.addContactList(mMatchers);
                    }

                    // Uses the text now in the box, which may differ from prefix if the user kept
                    // typing while filtering ran.
                    getGroupThreadFilter().filter(mEditTextSearch.getText().toString(), mGroupCookie);
                }

                @Override
                public BaseThreadFilter.FilterResults performFiltering(String constraint) {
                    // TextUtils.isDigitsOnly is also true for an empty string; the empty case
                    // returns early below anyway.
                    boolean isDigits = TextUtils.isDigitsOnly(constraint);
                    BaseThreadFilter.FilterResults results = new BaseThreadFilter.FilterResults();
                    results.values = new Object[2];
                    // Both contact indexes are rebuilt from mContactList on every run, so index i
                    // always lines up with contact i. The empty checks below only act when a list
                    // was left null or empty.
                    List<SSStaffContact> canFilter = mContactList;

                    if (canFilter != null ) {
                        initPinYinIndexs(canFilter);
                        initmPhoneNumberIndexs(canFilter);
                    }
                    List<PinyinIndex> pinyinIndexs = mPinyinIndexs;
                    List<SimpleIndex> simpleIndexs = mSimpleIndexs;
                    if (pinyinIndexs == null || pinyinIndexs.size() == 0) {
                        initPinYinIndexs(canFilter);
                        pinyinIndexs = mPinyinIndexs;
                    }

                    if (simpleIndexs == null || simpleIndexs.size() == 0) {
                        initmPhoneNumberIndexs(canFilter);
                        simpleIndexs = mSimpleIndexs;
                    }

                    int size = canFilter != null ? canFilter.size() : 0;
                    List<MatchResult> alMatchResult = new ArrayList<MatchResult>(size / 3);

                    if (canFilter != null && pinyinIndexs != null && simpleIndexs != null) {
                        // An empty query yields an empty result with count 0.
                        if (TextUtils.isEmpty(constraint)) {
                            results.values[0] = alMatchResult;
                            results.count = alMatchResult.size();
                            return results;
                        }

                        // A digit-only query is tried against the phone index, and every query is
                        // tried against the name pinyin index. A contact is kept when either
                        // matches, and one hitting both carries both matchers in a single
                        // MultiHightlightMatcher.
                        for (int i = 0; i < size; i++) {
                            boolean needSave = false;
                            MultiHightlightMatcher match = new MultiHightlightMatcher();

                            if (isDigits) {
                                SimpleIndex sindex = simpleIndexs.get(i);
                                SimpleMatcher simplematcher = sindex.match(constraint);
                                if (simplematcher.find()) {
                                    simplematcher.bindTag(sindex.getTag());
                                    match.setSimpleMatcher(simplematcher);
                                    match.bindTag(sindex.getTag());
                                    needSave = true;
                                }
                            }

                            PinyinIndex index = pinyinIndexs.get(i);
                            PinyinMatcher matcher = index.match(constraint);

                            if (matcher.find()) {
                                matcher.bindTag(index.getTag());
                                match.setPinyinMatcher(matcher);
                                match.bindTag(index.getTag());
                                needSave = true;
                            }

                            if (needSave) {
                                alMatchResult.add(match);
                            }
                        }

                        results.values[0] = alMatchResult;
                        results.count = alMatchResult.size();
                    } else{
                        results.values[0] = alMatchResult;
                        results.count = alMatchResult.size();
                        return results;
                    }

                    return results;
                }
            });
        }

        return mContactsFilter;
    }

    private Object mCookie = new Object();

    /**
     * Passed as the cookie when the contact callback starts the group filter.
     */
    private Object mGroupCookie = new Object();

    private MatcherFilter mGroupFilter = null;

    /**
     * Latest sorted contact matches, replaced on each contact filter result.
     */
    private List<MatchResult> mMatchers = new ArrayList<>();

    /**
     * One name pinyin index per contact, rebuilt by initPinYinIndexs.
     */
    private List<PinyinIndex> mPinyinIndexs = null;

    /**
     * One phone number index per contact, rebuilt by initmPhoneNumberIndexs.
     */
    private List<SimpleIndex> mSimpleIndexs = null;

    /**
     * Latest sorted group matches, replaced on each group filter result.
     */
    private List<MatchResult> mGroupMatchers = new ArrayList<>();

    /**
     * Group indexes are built only while null or empty and then kept, unlike the contact indexes,
     * which are rebuilt on every run.
     */
    private List<PinyinIndex> mGroupPinyinIndexs = null;

    private List<SimpleIndex> mGroupSimpleIndexs = null;

    /**
     * Creates the group filter once. Its callback lists matching groups under the discuss_group
     * title with the same three-row inline split, then starts the message search for the current
     * query through searchDelegate.
     */
    private BaseThreadFilter getGroupThreadFilter() {
        if (mGroupFilter == null) {
            mGroupFilter = new MatcherFilter(new MatcherFilter.MatcherFilterClient() {
                @Override
                public void changeFilteredResult(String prefix, Object cookie,
                        List<MatchResult> alReturn) {
                    mGroupMatchers.clear();
                    mGroupMatchers.addAll(alReturn);
                    Collections.sort(mGroupMatchers, new SearchPinyinComparator());

                    int listSize = mGroupMatchers.size();
                    if (listSize > MIN_SHOW_LIST_COUNT) {
                        mSearchAdapter.addMoreConversation(
                                new SearchConversationTitle(getResources().getString(R.string.discuss_group), listSize,
                                        mGroupMatchers.subList(MIN_SHOW_LIST_COUNT, listSize)));
                        mSearchAdapter.addContactList(mGroupMatchers.subList(0, MIN_SHOW_LIST_COUNT));
                    } else if (listSize > 0) {
                        mSearchAdapter.addMoreConversation(
                                new SearchConversationTitle(getResources().getString(R.string.discuss_group), listSize, null));
                        mSearchAdapter.addContactList(mGroupMatchers);
                    }
                    // Ends the chain; the message hits come back through onSearchResult.
                    searchDelegate.doSearchByKeyWords(mEditTextSearch.getText().toString(), groupId);
                }

                @Override
                public BaseThreadFilter.FilterResults performFiltering(String constraint) {
                    BaseThreadFilter.FilterResults results = new BaseThreadFilter.FilterResults();
                    boolean isDigits = TextUtils.isDigitsOnly(constraint);
                    results.values = new Object[2];
                    List<SSDiscuss> canFilter = mGroupList;
                    // Each run computes the pinyin of every group name and stores it on the
                    // SSDiscuss, skipping null entries and empty names; initGroupPinYinIndexs
                    // reads that stored array when it builds the index.
                    if (canFilter != null) {
                        PinyinManager pinyinManager = PinyinManager.getPinyinManager();
                        for (SSDiscuss discuss : canFilter) {
                            if (discuss == null) {
                                continue;
                            }
                            String trgName = discuss.getgName();
                            if (TextUtils.isEmpty(trgName)) {
                                continue;
                            }
                            discuss.setNamePinyin(pinyinManager.getPinyin(trgName));
                            discuss.setNamePinyinArr(pinyinManager.getPinyinArray(trgName));
                        }

                        List<PinyinIndex> pinyinIndexs = mGroupPinyinIndexs;
                        List<SimpleIndex> simpleIndexs = mGroupSimpleIndexs;
                        // Built from the list as it stands on the first run that finds them
                        // missing, then reused by later runs.
                        if (pinyinIndexs == null || pinyinIndexs.size() == 0) {
                            initGroupPinYinIndexs(canFilter);
                            pinyinIndexs = mGroupPinyinIndexs;
                        }
                        if (simpleIndexs == null || simpleIndexs.size() == 0) {
                            initGroupNumberIndexs(canFilter);
                            simpleIndexs = mGroupSimpleIndexs;
                        }
                        int size = canFilter.size();
                        List<MatchResult> alMatchResult = new ArrayList<MatchResult>(size / 3);
                        if (pinyinIndexs != null) {
                            if (TextUtils.isEmpty(constraint)) {
                                results.values[0] = alMatchResult;
                                results.count = alMatchResult.size();
                                return results;
                            }

                            // Unlike contacts, a digit-only query is matched only against the
                            // group name as plain text, and any other query only against its
                            // pinyin, so each group gets at most one matcher.
                            for (int i = 0; i < size; i++) {
                                boolean needSave = false;
                                MultiHightlightMatcher match = new MultiHightlightMatcher();

                                if (isDigits) {
                                    SimpleIndex sindex = simpleIndexs.get(i);
                                    SimpleMatcher simplematcher = sindex.match(constraint);
                                    if (simplematcher.find()) {
                                        simplematcher.bindTag(sindex.getTag());
                                        match.setSimpleMatcher(simplematcher);
                                        match.bindTag(sindex.getTag());
                                        needSave = true;
                                    }
                                } else {
                                    PinyinIndex index = pinyinIndexs.get(i);
                                    PinyinMatcher matcher = index.match(constraint);
                                    if (matcher.find()) {
                                        matcher.bindTag(index.getTag());
                                        match.setPinyinMatcher(matcher);
                                        match.bindTag(index.getTag());
                                        needSave = true;
                                    }
                                }

                                if (needSave) {
                                    alMatchResult.add(match);
                                }
                            }
                        }

                        // When mGroupList is null, this is skipped and slot 0 stays null.
                        results.values[0] = alMatchResult;
                        results.count = alMatchResult.size();
                    }
                    return results;
                }
            });
        }

        return mGroupFilter;
    }

    private void onUpdateIconId(String companyId, String userId, String iconId) {
    }

    /**
     * One pinyin index per group, in list order, built from the name and the pinyin array the
     * group filter stored on it; the tag leads a match back to its group.
     */
    private void initGroupPinYinIndexs(List<SSDiscuss> groups) {
        if (groups == null) {
            return;
        }
        mGroupPinyinIndexs = new ArrayList<PinyinIndex>(groups.size());
        for (SSDiscuss group : groups) {
            PinyinIndex index = new PinyinIndex(group.getgName(),
                    group.getNamePinyinArr());
            index.setTag(group);
            mGroupPinyinIndexs.add(index);
        }
    }

    /**
     * One plain-text index per group name, in list order, tagged with its group; the field is set
     * only once the list is complete.
     */
    private void initGroupNumberIndexs(List<SSDiscuss> groups) {
        if (groups == null) {
            return;
        }
        ArrayList<SimpleIndex> newArrayList = new ArrayList<SimpleIndex>(groups.size());
        for (SSDiscuss group : groups) {
            SimpleIndex index = new SimpleIndex(group.getgName());
            index.setTag(group);
            newArrayList.add(index);
        }
        mGroupSimpleIndexs = newArrayList;
    }

    /**
     * Contacts whose company id is "-1" and who have an alias are indexed by alias; all others are
     * indexed by user name. Each index is tagged with its contact.
     */
    private void initPinYinIndexs(List<SSStaffContact> passersby) {
        if (passersby == null) {
            return;
        }
        mPinyinIndexs = new ArrayList<PinyinIndex>(passersby.size());

        PinyinManager pinyinManager = PinyinManager.getPinyinManager();
        for (SSStaffContact ps : passersby) {
            PinyinIndex index = null;
            if ("-1".equals(ps.getCpyId()) && !TextUtils.isEmpty(ps.getAlias())) {
                index = new PinyinIndex(ps.getAlias(), pinyinManager.getPinyinArray(ps.getAlias()));
            } else {
                index = new PinyinIndex(ps.getuName(), pinyinManager.getPinyinArray(ps.getuName()));
            }
            index.setTag(ps);
            mPinyinIndexs.add(index);
        }
    }

    /**
     * Indexes each contact's phone number in list order for digit-only queries, assigning the
     * finished list at the end.
     */
    private void initmPhoneNumberIndexs(List<SSStaffContact> passersby) {
        if (passersby == null) {
            return;
        }
        ArrayList<SimpleIndex> newArrayList = new ArrayList<SimpleIndex>(passersby.size());
        for (SSStaffContact ps : passersby) {
            SimpleIndex index = new SimpleIndex(ps.getuPhone());
            index.setTag(ps);
            newArrayList.add(index);
        }
        mSimpleIndexs = newArrayList;
    }


    /**
     * Reads the current company's users from the contact manager. When that returns null, two
     * blank contacts with isFriend 0 are returned instead, because the size check right after the
     * first add is always true.
     */
    private ArrayList<SSStaffContact> loadData() {
        ArrayList<SSStaffContact> returnData = new ArrayList<SSStaffContact>();
        ArrayList<SSStaffContact> serverContacts = ContactUi.getInstance()
                .getContactMgr().getUsers(
                        ContactUtil.getCurrentCompanyId());
        if (serverContacts != null) {
            returnData.addAll(serverContacts);
        } else {
            SSStaffContact staffContact = new SSStaffContact();
            staffContact.setIsFriend(0);
            returnData.add(staffContact);
            if (returnData.size() == 1) {
                SSStaffContact staffContact2 = new SSStaffContact();
                staffContact2.setIsFriend(0);
                returnData.add(staffContact2);
            }
        }
        return returnData;

    }

    /**
     * Reuses one picker, configured once with show type 2 and this activity as listener.
     */
    protected void onClickSetDateTime(int type, long curTimeMillis) {
        if (mDateTimePicker == null) {
            mDateTimePicker = new CommonTimePickerDialog(this);
            mDateTimePicker.setDateTimePickerListener(this);
            mDateTimePicker.setmShowType(2);
        }
        mDateTimePicker.showDialog(type, curTimeMillis, true);
    }


    /**
     * Only type 1 is handled: the date is zero-padded into yyyy/MM/dd form, so month 3 and day 9
     * become "03" and "09", and is then parsed with that pattern.
     */
    @Override
    public void onDateTimePickerFinished(int type, int year, int month, int day, int hour,
            int minute, int second) {

        if (type == 1) {
            String text = String.format("%04d/%02d/%02d", year, month, day);
            DateUtil.parseFormatDate2Milliseconds(text, "yyyy/MM/dd");
        }
    }

    /**
     * If checkInstallModelStatus fails, this returns before any layout is set. Otherwise findView,
     * init and setListener must run in that order, since each uses fields the previous one set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!checkInstallModelStatus()) {
            return;
        }

        setContentView(R.layout.lyt_conversation_message_search);
        findView();
        init();
        setListener();
        setReceiveActions();

        // Detail mode hides the search box and tips, titles the bar with the grouped hit's title,
        // and lists its child messages from sTmpDeatilArrayList.
        if(mViewMode == MODE_DETAIL){
            mTitleBar.showCommonTitle();
            mTitleBar.showBack();
            mTitleBar.hideRightAll();
            mTitleBar.setCenterViewHidden();
            setTipsVisible(false);
            mSearchLyt.setVisibility(View.GONE);
            String title = getIntent().getStringExtra(KEY_TITLE);
            String keyword = getIntent().getStringExtra(KEY_VALUE);

            if(mSearchAdapter != null){
                mSearchAdapter.setInputKey(keyword);
            }

            mTitleBar.setTitle(title);

            // The static list is read once and then set to null, so a recreated or later detail
            // screen finds nothing and shows no rows. The hint gets the number of children and the
            // keyword wrapped in curly quotes.
            if(sTmpDeatilArrayList != null){
                String hintText = String.format(getResources().getString(R.string.search_content_tips), sTmpDeatilArrayList.size(), "  \u201c" + keyword + "\u201d  ");
                hintTextView.setVisibility(View.VISIBLE);
                hintTextView.setText(hintText);
                // Reversed from the order generateChildrenBean produced before being added.
                Collections.reverse(sTmpDeatilArrayList);
                mSearchAdapter.addChatList(sTmpDeatilArrayList);
                sTmpDeatilArrayList = null;
            }
        }else{
            // Search mode loads contacts on the main thread and groups in the background.
            mTitleBar.showSearchTitle();
            setTipsVisible(true);
            mContactList.addAll(loadData());
            LoadGroupDataTask task = new LoadGroupDataTask();
            task.execute();
        }
    }

    /**
     * Registers the one action checked in handleBroadcastReceiver; the two strings must match
     * exactly, spelling included.
     */
    private void setReceiveActions() {
        addReceiveAction("action_contact_icon_uodated");
    }

    /**
     * The children go into the static field before startActivity so the new instance's onCreate
     * can pick them up. The intent carries the mode, the bean title, the current query as keyword,
     * and the conversation id.
     */
    private void startResultDetailView(SearchResultBean bean) {
        sTmpDeatilArrayList = bean.generateChildrenBean();
        Intent intent = new Intent(DiscussionChatHistorySearchActivity.this, DiscussionChatHistorySearchActivity.class);
        intent.putExtra(KEY_MODE, MODE_DETAIL);
        intent.putExtra(KEY_TITLE, bean.title);
        intent.putExtra(KEY_VALUE, mEditTextSearch.getText().toString());
        intent.putExtra("conversionId", groupId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Flattens the children of every non-null bean into one list, sorts it, and appends it under a
     * "聊天记录" title.
     */
    @Override
    public void onSearchResult(ArrayList<SearchResultBean> newBeans) {

        ArrayList<SearchResultBean> childBeans = new ArrayList<>();

        if(newBeans != null && newBeans.size() > 0){
            int size = newBeans.size();
            for(int i = 0 ; i< size;i++){
                if(newBeans.get(i) != null){
                    childBeans.addAll(newBeans.get(i).generateChildrenBean());
                }

            }
        }

        // Sorts newest first: when o2 is later, 1 is returned and o1 goes after it. With times 5
        // and 9, the hit at 9 is listed first.
        Collections.sort(childBeans, new Comparator<SearchResultBean>() {
            @Override
            public int compare(SearchResultBean o1, SearchResultBean o2) {
                if(o2.getTime().compareTo(o1.getTime()) > 0){
                    return 1;
                }
                if(o2.getTime().compareTo(o1.getTime()) == 0){
                    return 0;
                }
                return -1;
            }
        });

        int listSize = childBeans.size();
        // Above 50 hits, the title carries the total and the hits from index 50 on, and only the
        // first 50 rows are added. With 0 hits nothing is added, and the earlier clear leaves the
        // list empty.
        if (listSize > MIN_SHOW_CHAT_HISTORY_COUNT) {
            mSearchAdapter.addMoreConversation(new SearchConversationTitle("聊天记录", listSize, childBeans.subList(MIN_SHOW_CHAT_HISTORY_COUNT,listSize)));
            mSearchAdapter.addChatList(childBeans.subList(0,MIN_SHOW_CHAT_HISTORY_COUNT));
        }else if(listSize > 0){
            mSearchAdapter.addMoreConversation(new SearchConversationTitle("聊天记录", listSize, null));
            mSearchAdapter.addChatList(childBeans);
        }

        mSearchAdapter.notifyDataSetChanged();

        // Contact and group sections share this adapter, so the tips return only when it holds no
        // rows at all.
        if (mSearchAdapter.getItemCount() > 0) {
            setTipsVisible(false);
        } else {
            setTipsVisible(true);
        }
    }

    /**
     * Compared with grid positions in mSearchTypeItemClickLitener; only the first two have a case
     * there.
     */
    private static final int SEARCH_TYPE_GROUP_MEMBER = 0;
    private static final int SEARCH_TYPE_DATE = 1;
    private static final int SEARCH_TYPE_MEDIA = 2;
    private static final int SEARCH_TYPE_FILE = 3;
    private static final int SEARCH_TYPE_LINK = 4;

    /**
     * Assigned in setListener and set on the type adapter there.
     */
    private SearchTypeAdapter.OnItemClickLitener mSearchTypeItemClickLitener;
}
