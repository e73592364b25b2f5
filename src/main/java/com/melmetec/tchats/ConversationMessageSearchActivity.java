/*
 * Runs a search screen in two modes, chosen by an intent extra read in onCreate. In search mode
 * each text change starts a chain: the contact filter matches mContactList by pinyin and phone
 * number; its result callback starts the group filter over mGroupList; that callback starts the
 * message search; and onSearchResult appends chat results and sets which views are visible. Each
 * stage shows at most three items under a title entry that carries the overflow. Detail mode
 * starts a new instance of this same activity. The child results go through the static
 * sTmpDeatilArrayList, which must be set before startActivity and is consumed and nulled in the
 * new instance's onCreate.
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.SearchAdapter;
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
import com.melmetec.tchats.extension.message.bean.MessageSearchDelegate;
import com.melmetec.tchats.extension.message.bean.SearchConversationTitle;
import com.melmetec.tchats.extension.message.bean.SearchResultBean;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会话消息搜索界面
 * 
 */
public class ConversationMessageSearchActivity extends TchatBaseActivity implements
		MessageSearchDelegate.SearchCompleteCallBack {

	/**
	 * Log tag used when clean() logs a failure.
	 */
	public static final String TAG = "ConversationMessageSearchActivity";

	/**
	 * 最小显示消息个数，大于这个值的话将合并显示
	 */
	private static final int MIN_SHOW_LIST_COUNT = 3;

	/**
	 * 搜索模式，用于显示搜索结果
	 */
	public static final int MODE_SEARCH = 0;

	/**
	 * 详情模式，用于查看搜索记录详情
	 */
	private static final int MODE_DETAIL = 1;

	/**
	 * 搜索消息
	 */
	private MessageSearchDelegate searchDelegate;

	/**
	 * 当前模式
	 */
	private int mViewMode = MODE_SEARCH; // 默认是搜索模式

	/**
	 * 显示搜索结果的列表
	 */
	private RecyclerView searchRecyclerView;

	/**
	 * 显示搜索type的列表
	 */
	private RecyclerView searchTypeRecyclerView;

	/**
	 * 搜索输入框
	 */
	private EditText mEditTextSearch;

	/**
	 * 删除按钮
	 */
	private ImageView mBtnClear;

	/**
	 * 搜索结果提示视图
	 */
	private ViewGroup tvTipContainer;

	/**
	 * 无搜索结果提示
	 */
	private TextView mTvNoResultTips;

	/**
	 * 搜索适配器
	 */
	private SearchAdapter mSearchAdapter;

	// 临时传递详情数据的列表
	private static ArrayList<SearchResultBean> sTmpDeatilArrayList;

	/**
	 * Container of the search input; hidden in detail mode, where the title bar shows a plain
	 * title instead.
	 */
	private View mSearchLyt;

	/**
	 * titleBar
	 */
	private TitleBar mTitleBar;

	/**
	 * Intent extra keys. startResultDetailView writes them and onCreate of the new instance reads
	 * them, so both sides must keep the same strings.
	 */
	private final String KEY_MODE = "mode";
	private final String KEY_TITLE = "title";
	private final String KEY_VALUE = "value";

	/**
	 * 全局联系人列表用户
	 */
	private List<SSStaffContact> mContactList = new ArrayList<SSStaffContact>();

	/**
	 * 群组集合
	 */
	private List<SSDiscuss> mGroupList = new ArrayList<SSDiscuss>();

	/**
	 * 联系人过滤器
	 */
	private MatcherFilter mContactsFilter = null;

	/**
	 * Passed as the cookie on every contact filter call; the shown callbacks never read the cookie
	 * argument back.
	 */
	private Object mCookie = new Object();

	/**
	 * Reused for each contact result: cleared, refilled and sorted in changeFilteredResult before
	 * slices of it go to the adapter.
	 */
	private List<MatchResult> mMatchers = new ArrayList<MatchResult>();

	/**
	 * One entry per contact, in mContactList order. performFiltering reads it by the same index i
	 * as the contact list, so both must have the same size and order.
	 */
	private List<PinyinIndex> mPinyinIndexs = null; // 联系人拼音索引

	/**
	 * Phone-number indexes with the same one-to-one order as mContactList, read by index alongside
	 * mPinyinIndexs.
	 */
	private List<SimpleIndex> mSimpleIndexs = null; // 联系人号码索引

	/**
	 * Cookie for group filter calls, kept apart from the contact cookie.
	 */
	private Object mGroupCookie = new Object(); // 群过滤标识

	/**
	 * Created lazily by getGroupThreadFilter and reused for every query.
	 */
	private MatcherFilter mGroupFilter = null; // 群数据过滤

	/**
	 * Reused like mMatchers, but for groups; its contents are appended after the contact entries.
	 */
	private List<MatchResult> mGroupMatchers = new ArrayList<MatchResult>(); // 搜索返回的群列表

	/**
	 * Built once from mGroupList and rebuilt only while null or empty, so it stays tied to the
	 * group list it was built from.
	 */
	private List<PinyinIndex> mGroupPinyinIndexs = null;// 群组拼音索引

	/**
	 * Indexes on group names, in mGroupList order, used only when the query is all digits.
	 */
	private List<SimpleIndex> mGroupSimpleIndexs = null;// 群组数字索引

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the status check fails, onCreate returns before the layout is set, so none of the
		// views below exist.
		if (!checkInstallModelStatus()) {
			return;
		}
		setContentView(R.layout.lyt_conversation_message_search);

		// A normal launch has no extra and gets search mode; only startResultDetailView sets
		// MODE_DETAIL.
		mViewMode = getIntent().getIntExtra(KEY_MODE, MODE_SEARCH);
		// 查找
		findView();
		// 设置监听
		setListener();
		// 设置接收广播
		setReceiveActions();

		// 搜索结果列表
		searchRecyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
		// 关闭动画效果
		searchRecyclerView.getItemAnimator().setAddDuration(0);
		// Zero durations mean entries appear at once as the three search stages add them one after
		// another.
		searchRecyclerView.getItemAnimator().setChangeDuration(0);
		searchRecyclerView.getItemAnimator().setMoveDuration(0);
		searchRecyclerView.getItemAnimator().setRemoveDuration(0);
		((SimpleItemAnimator) searchRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		// 触摸事件屏幕列表，关闭输入法键盘
		searchRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				BaseActivityTools.closeInputMethod(ConversationMessageSearchActivity.this);
				// Returning false lets the list still scroll on the same touch after the keyboard
				// is closed.
				return false;
			}
		});
		mSearchAdapter = new SearchAdapter(this);
		mSearchAdapter.setOnClickListener(new SearchAdapter.OnClickListener() {
			@Override
			public void onChatClick(SearchResultBean resultBean, int position) {
				// A result with more than one child opens a detail screen listing them; a result
				// with one child or none jumps straight to the chat.
				int sizeListBean = resultBean.childrens.size();
				if (sizeListBean > 1) {
					// 进入聊天详情
					startResultDetailView(resultBean);
				} else {
					jumpToDetail(resultBean);
				}
			}

			/**
			 * 点击联系人,跳转到发起聊天
			 */
			@Override
			public void onContactClick(final SSStaffContact mContact, int position) {
				// Opens a chat with the contact and then finishes this search screen.
				ContactUi.getInstance().getContactUiHelper().jumpToChatActivityWithoutFinish
								(ConversationMessageSearchActivity.this, mContact.getuName(), mContact.getUAId(),
										"", false);
				ConversationMessageSearchActivity.this.finish();
			}

			/**
			 * 点击群,跳转到发起聊天
			 */
			@Override
			public void onGroupClick(SSDiscuss mDiscuss, int position) {
				// Opens the group chat with its member count. Unlike a contact click, this screen
				// is not finished.
				String name = mDiscuss.getgName();
				String id = mDiscuss.getgId();
				int userNum = mDiscuss.getgUserNum();
				PageJumpUtils.jumpToChatActivityWithGroupNum(ConversationMessageSearchActivity.this, name, id, "", true,
						userNum);
			

			}
		});

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		searchRecyclerView.setLayoutManager(layoutManager);
		searchRecyclerView.setAdapter(mSearchAdapter);
		// Until the first results arrive, the tip view is shown and the list stays hidden.
		searchRecyclerView.setVisibility(View.INVISIBLE);
		tvTipContainer.setVisibility(View.VISIBLE);
		searchTypeRecyclerView.setVisibility(View.GONE);

		// 进入详情模式，隐藏输入框，显示标题
		if (mViewMode == MODE_DETAIL) {
			// Detail mode swaps the search title set in findView for a plain title with a back
			// button.
			mTitleBar.showCommonTitle();
			mTitleBar.showBack();
			mTitleBar.hideRightAll();
			mTitleBar.setCenterViewHidden();

			// The list is shown at once because the results come from the static list, not from a
			// new search.
			mSearchLyt.setVisibility(View.GONE);
			searchRecyclerView.setVisibility(View.VISIBLE);
			tvTipContainer.setVisibility(View.GONE);
			String title = getIntent().getStringExtra(KEY_TITLE);
			String value = getIntent().getStringExtra(KEY_VALUE);

			// The key is the text typed on the parent screen, passed as KEY_VALUE.
			if (mSearchAdapter != null)
				mSearchAdapter.setInputKey(value);

			TextView tvTips = (TextView) findViewById(R.id.search_chat_hint);
			// The static list may already have been cleared when this screen is recreated, so the
			// count falls back to 0.
			String strTips = String.format(getResources().getString(R.string.search_content_tips),
					sTmpDeatilArrayList != null ? sTmpDeatilArrayList.size() : 0, "  “" + value + "”  ");
			tvTips.setVisibility(View.VISIBLE);
			tvTips.setText(strTips);
			mTitleBar.setTitle(title);
			// Back pops this screen through the activity manager instead of calling finish().
			mTitleBar.setBackClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseActivityTools.closeInputMethod(ConversationMessageSearchActivity.this);
					MyActivityManager.getActivityManager().popCurretentActivity();
				}
			});
			// The children are shown in reverse order: a list [a, b, c] shows as c, b, a. The
			// static field is nulled after use so the next detail screen cannot pick up stale
			// data; a recreated screen then shows an empty list.
			if (sTmpDeatilArrayList != null) {
				Collections.reverse(sTmpDeatilArrayList);// 列表翻转
				mSearchAdapter.addChatList(sTmpDeatilArrayList);
				sTmpDeatilArrayList = null;
			}

		} else {
			// Contacts load right away on this thread, but groups load in a background task. A
			// query typed before that task ends searches an empty group list.
			mTitleBar.showSearchTitle();

			// 获取全局型联系人数据
			ArrayList<SSStaffContact> users = loadData();
			mContactList.addAll(users);
			LoadGroupDataTask mLoadTask = new LoadGroupDataTask();
			mLoadTask.execute();

		}
	}

	private void findView() {
		// The search title set here stays in search mode; onCreate replaces it in detail mode.
		mTitleBar = (TitleBar) this.findViewById(R.id.myTitleBar);
		// 设置为搜索样式
		mTitleBar.showSearchTitle();

		mTvNoResultTips = (TextView) findViewById(R.id.tv_no_result);
		tvTipContainer = (ViewGroup) findViewById(R.id.tip_container);
		searchTypeRecyclerView = (RecyclerView) findViewById(R.id.search_type_recyclerView);

		mSearchLyt = findViewById(R.id.lyt_search);
		mBtnClear = (ImageView) findViewById(R.id.del);
		mEditTextSearch = (EditText) findViewById(R.id.content_edit);
		mEditTextSearch.setFocusable(true);
		mEditTextSearch.setFocusableInTouchMode(true);

		// 取消搜索按钮
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivityTools.closeInputMethod(ConversationMessageSearchActivity.this);
				finish();
			}
		});

		// 先置空输入类型，再设为文本输入
		mEditTextSearch.setInputType(InputType.TYPE_NULL);
		mEditTextSearch.setInputType(InputType.TYPE_CLASS_TEXT);

		// An editor action, such as the search key, only hides the keyboard; returning false keeps
		// the default handling.
		mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				closeInputMethod(ConversationMessageSearchActivity.this);
				return false;
			}
		});

		mEditTextSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// The clear button is shown only while there is text to clear.
				if (mEditTextSearch.getText().toString().isEmpty()) {
					mBtnClear.setVisibility(View.INVISIBLE);
				} else {
					mBtnClear.setVisibility(View.VISIBLE);
				}
				// Only search mode runs searches; in detail mode the input is hidden.
				if (mViewMode == MODE_SEARCH) {
					// The delegate is created before the first filter call, and the group stage's
					// callback relies on it being non-null when it calls doSearchByKeyWords.
					if (searchDelegate == null) {
						searchDelegate = new MessageSearchDelegate(1, ConversationMessageSearchActivity.this);
					}
					mSearchAdapter.setInputKey(s.toString());
					// Starts the chain: contacts, then groups, then messages. An empty query still
					// runs, and the contact stage then clears the adapter.
					getContactThreadFilter().filter(s.toString(), mCookie);
				}
			}
		});
	}

	private void setListener() {
		// Clearing the text fires afterTextChanged, so the search runs again with an empty query.
		mBtnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clean();
			}
		});
	}

	private void setReceiveActions() {
		// The same action string must be checked in handleBroadcastReceiver.
		addReceiveAction("action_contact_icon_uodated"); // 联系人头像变更
	}

	/**
	 * Setting empty text runs the text watcher, so the results reset through the normal search
	 * path. Any exception is logged and not rethrown.
	 */
	public void clean() {
		try {
			mEditTextSearch.setText("");
		} catch (Exception e) {
			PLog.e(TAG, e.toString());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 开始结果详情界面
	 */
	private void startResultDetailView(SearchResultBean resultBean) {
		// The static list must be set before startActivity, because the new instance reads it in
		// onCreate. The value extra is the current input text, which becomes the detail screen's
		// highlight key.
		sTmpDeatilArrayList = resultBean.generateChildrenBean();
		Intent intent = new Intent(ConversationMessageSearchActivity.this, ConversationMessageSearchActivity.class);
		intent.putExtra(KEY_MODE, MODE_DETAIL);
		intent.putExtra(KEY_TITLE, resultBean.title);
		intent.putExtra(KEY_VALUE, mEditTextSearch.getText().toString());
		startActivity(intent);
	}

	/**
	 * Third and last stage, appended after the contact and group entries. With 5 results, the
	 * title gets count 5 and the overflow subList [3, 5), and the first 3 are shown. With 2
	 * results, the title gets a null overflow and both are shown. With null or 0 results, nothing
	 * is added.
	 */
	@Override
	public void onSearchResult(ArrayList<SearchResultBean> resultList) {
		if (resultList != null) {
			int sizeListBean = resultList.size();
			if (sizeListBean > MIN_SHOW_LIST_COUNT) {
				mSearchAdapter.addMoreConversation(new SearchConversationTitle("聊天记录", sizeListBean, resultList
						.subList(MIN_SHOW_LIST_COUNT, sizeListBean)));
				mSearchAdapter.addChatList(resultList.subList(0, MIN_SHOW_LIST_COUNT));
			} else if (sizeListBean > 0) {
				mSearchAdapter.addMoreConversation(new SearchConversationTitle("聊天记录", sizeListBean, null));
				mSearchAdapter.addChatList(resultList);
			}
		}
		mSearchAdapter.notifyDataSetChanged();

		// The count includes the contact and group entries, so the empty tip shows only when all
		// three stages found nothing.
		if (mSearchAdapter.getItemCount() > 0) {
			searchRecyclerView.setVisibility(View.VISIBLE);
			tvTipContainer.setVisibility(View.GONE);
		} else {
			searchRecyclerView.setVisibility(View.GONE);
			tvTipContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		// A null context or intent is ignored without reading any extras.
		if (context == null || intent == null) {
			return;
		}
		String action = intent.getAction();
		// The extras are read by these exact keys and passed to onUpdateIconId.
		if ("action_contact_icon_uodated".equals(action)) { // 个人头像变更
			String companyId = intent.getStringExtra("companyId");
			String uaId = intent.getStringExtra("uaId");
			String mIconPath = intent.getStringExtra("iConPath");
			onUpdateIconId(companyId, uaId, mIconPath);
		}
	}

	/**
	 * 头像更新回调
	 */
	private void onUpdateIconId(String commanyId, String userId, String iconPath) {
	
	}

	@Override
	public void closeInputMethod(Activity mActivity) {
		// Hides the keyboard only when the input method reports it is active, using the window
		// token of the activity's focused view.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();

		if (isOpen) {
			imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 跳转详情
	 */
	private void jumpToDetail(SearchResultBean resultBean) {
		// Only result types 1 and 2 open a chat; any other type does nothing. Type 1 means a
		// single chat. A child item from a detail list takes its parent's type, so a type-2 child
		// under a type-1 parent still opens as a single chat. The bundle passes msgId and rowId so
		// the chat screen knows which message was found. Afterwards the activity stack is closed
		// down to MainActivity.
		if (resultBean == null)
			return;
		PLog.d("结果:" + resultBean.content + "-->" + resultBean.msgId + "-->" + resultBean.rowId);
		if (resultBean.type == 1
				|| resultBean.type == 2) {

			boolean isSingleCD = resultBean.type == 1;
			if (resultBean.parent != null) { // 有父节点时以父节点类型为准
				isSingleCD = resultBean.parent.type == 1;
			}
			String conversId = resultBean.conversId;
			String title = !TextUtils.isEmpty(resultBean.title) ? resultBean.title : "";

			Bundle bundle = new Bundle();
			// 标识从搜索消息跳转到聊天界面
			bundle.putBoolean("JUMP_TO_CHAT_FROM_SEARCH", true);
			bundle.putString("JUMP_TO_CHAT_FROM_SEARCH_MSGID", resultBean.msgId);
			bundle.putLong("JUMP_TO_CHAT_FROM_SEARCH_ROWID", resultBean.rowId);
			PageJumpUtils.jumpToChatActivity(this, title, conversId, "", isSingleCD, bundle);
			MyActivityManager.getActivityManager().finishActivityToMain("MainActivity");
		}
	}

	/**
	 * 获取联系人过滤器
	 */
	private BaseThreadFilter getContactThreadFilter() {
		// Created once and reused for every query.
		if (mContactsFilter == null) {
			mContactsFilter = new com.melmetec.tchat.contacts.filter.MatcherFilter(new MatcherFilter.MatcherFilterClient() {
				@Override
				public void changeFilteredResult(String constraint, Object cookie, List<MatchResult> mResultList) {
					// First stage for each query: it clears the whole adapter, sorts the matches,
					// and adds a contacts title plus up to three items. It then starts the group
					// filter with the text now in the input, not with the constraint it was given.
					mMatchers.clear();
					mMatchers.addAll(mResultList);
					Collections.sort(mMatchers, new SearchPinyinComparator());
					mSearchAdapter.clearAllItem();
					int size = mMatchers.size();
					if (size > MIN_SHOW_LIST_COUNT) { // 大于3条数据
						// 联系人类型
						mSearchAdapter.addMoreConversation(new SearchConversationTitle("联系人", size, mMatchers
								.subList(MIN_SHOW_LIST_COUNT, size)));
						mSearchAdapter.addContactList(mMatchers.subList(0, MIN_SHOW_LIST_COUNT));
					} else if (size > 0) {
						mSearchAdapter.addMoreConversation(new SearchConversationTitle("联系人", size, null));
						mSearchAdapter.addContactList(mMatchers);
					}

					// 开始搜索群
					getGroupThreadFilter().filter(mEditTextSearch.getText().toString(), mGroupCookie);
				}

				@Override
				public com.melmetec.tchat.contacts.filter.BaseThreadFilter.FilterResults performFiltering(
						String constraint) {
					// TextUtils.isDigitsOnly returns true for an empty string, but an empty query
					// returns early below, so that case never reaches the match loop.
					boolean bIsNumber = TextUtils.isDigitsOnly(constraint); // 是否是数字
					com.melmetec.tchat.contacts.filter.BaseThreadFilter.FilterResults results = new com.melmetec.tchat.contacts.filter.BaseThreadFilter.FilterResults();
					// Only slot 0 is filled, with the list of matchers; results.count is its size.
					results.values = new Object[2];
					List<SSStaffContact> members = mContactList;
					if (members != null) {
						// mContactList is never null here, so both indexes are rebuilt on every
						// call, and the empty checks below only act when the contact list itself
						// is empty.
						initPinYinIndexs(members);
						initmPhoneNumberIndexs(members);
					}
					List<PinyinIndex> StaffContactsIndexs = mPinyinIndexs;
					List<SimpleIndex> numberIndexs = mSimpleIndexs;

					if (StaffContactsIndexs == null || StaffContactsIndexs.size() == 0) {
						initPinYinIndexs(members);
						StaffContactsIndexs = mPinyinIndexs;
					}

					if (numberIndexs == null || numberIndexs.size() == 0) {
						initmPhoneNumberIndexs(members);
						numberIndexs = mSimpleIndexs;
					}

					int size = 0;
					if (members != null) {
						size = members.size();
					}

					// The size/3 is only an initial capacity guess and does not limit the number
					// of matches.
					List<MultiHightlightMatcher> mHightList = new ArrayList<MultiHightlightMatcher>(size / 3);
					if (members == null || StaffContactsIndexs == null || numberIndexs == null) {
						results.values[0] = mHightList;
						results.count = mHightList.size();
						return results;
					}

					// An empty query returns no contacts, so the contact section disappears when
					// the input is cleared.
					if (TextUtils.isEmpty(constraint)) {
						results.values[0] = mHightList;
						results.count = mHightList.size();
						return results;
					}

					// Each contact is checked against the index at the same position i. A digit
					// query such as "138" tries the phone index and then pinyin, and either one
					// counts as a match. A query such as "zh" tries pinyin only. One matcher is
					// kept per matching contact.
					for (int i = 0; i < size; i++) {
						MultiHightlightMatcher multiHightlightMatcher = new MultiHightlightMatcher();
						boolean bMatched = false;

						// 号码是数字时，匹配简单的索引
						if (bIsNumber) {
							SimpleIndex simpleIndex = numberIndexs.get(i);
							SimpleMatcher simpleMatcher = simpleIndex.match(constraint);
							if (simpleMatcher.find()) {
								simpleMatcher.bindTag(simpleIndex.getTag());
								multiHightlightMatcher.setSimpleMatcher(simpleMatcher);
								multiHightlightMatcher.bindTag(simpleIndex.getTag());
								bMatched = true;
							}
						}

						PinyinIndex pinyinIndex = StaffContactsIndexs.get(i);
						PinyinMatcher pinyinMatcher = pinyinIndex.match(constraint);

						if (pinyinMatcher.find()) {
							pinyinMatcher.bindTag(pinyinIndex.getTag());
							multiHightlightMatcher.setPinyinMatcher(pinyinMatcher);
							multiHightlightMatcher.bindTag(pinyinIndex.getTag());
							bMatched = true;
						}

						if (bMatched) {
							mHightList.add(multiHightlightMatcher);
						}
					}
					results.values[0] = mHightList;
					results.count = mHightList.size();
					return results;
				}
			});
		}
		return mContactsFilter;
	}

	/**
	 * 获得本地联系人
	 */
	private ArrayList<SSStaffContact> loadData() {
		// Reads the current company's users. When getUsers returns null, the list gets two blank
		// contacts with isFriend set to 0; the size check after the first add always holds at that
		// point.
		ITContacts manager = ContactUi.getInstance().getContactMgr();
		String cpyId = ContactUtil.getCurrentCompanyId();
		ArrayList<SSStaffContact> list = manager.getUsers(cpyId);
		ArrayList<SSStaffContact> mOtherStaffList = new ArrayList<SSStaffContact>();
		if (list != null) {
			mOtherStaffList.addAll(list);
		} else {
			SSStaffContact temp = new SSStaffContact();
			temp.setIsFriend(0);
			mOtherStaffList.add(temp);
			if (mOtherStaffList.size() == 1) {
				temp = new SSStaffContact();
				temp.setIsFriend(0);
				mOtherStaffList.add(temp);
			}
		}
		return mOtherStaffList;
	}

	/**
	 * 初始化用户拼音索引(注意：不能在主线程中调用)
	 */
	private void initPinYinIndexs(List<SSStaffContact> SSContacts) {
		// A contact whose company id is "-1" and that has a non-empty alias is indexed by that
		// alias; any other contact is indexed by its user name. Each index is tagged with its
		// contact, so a match leads back to it.
		if (SSContacts == null) {
			return;
		}
		mPinyinIndexs = new ArrayList<PinyinIndex>(SSContacts.size());
		PinyinManager pinyinManager = PinyinManager.getPinyinManager();
		for (SSStaffContact contacts : SSContacts) {
			PinyinIndex pinyinIndex = null;
			if ("-1".equals(contacts.getCpyId()) && !TextUtils.isEmpty(contacts.getAlias())) {
				pinyinIndex = new PinyinIndex(contacts.getAlias(), pinyinManager.getPinyinArray(contacts.getAlias()));
			} else {
				pinyinIndex = new PinyinIndex(contacts.getuName(), pinyinManager.getPinyinArray(contacts.getuName()));
			}
			pinyinIndex.setTag(contacts);
			mPinyinIndexs.add(pinyinIndex);
		}
	}

	/**
	 * 初始化号码索引(注意：不能在主线程中调用)
	 */
	private void initmPhoneNumberIndexs(List<SSStaffContact> members) {
		// The list is built locally and then assigned in one step, so mSimpleIndexs is replaced
		// whole.
		List<SimpleIndex> lists = null;
		if (members == null) {
			return;
		}
		lists = new ArrayList<SimpleIndex>(members.size());
		for (SSStaffContact SSContacts : members) {
			SimpleIndex simpleIndex = new SimpleIndex(SSContacts.getuPhone());
			simpleIndex.setTag(SSContacts);
			lists.add(simpleIndex);
		}
		mSimpleIndexs = lists;
	}

	/**
	 * 初始化群组名称的简单索引
	 */
	private void initGroupNumberIndexs(List<SSDiscuss> ssDiscuss) {
		// The simple index holds the group name, not a number. A digit query matches digits inside
		// group names.
		List<SimpleIndex> lists = null;
		if (ssDiscuss == null) {
			return;
		}
		lists = new ArrayList<SimpleIndex>(ssDiscuss.size());
		for (SSDiscuss discuss : ssDiscuss) {
			SimpleIndex simpleIndex = new SimpleIndex(discuss.getgName());
			simpleIndex.setTag(discuss);
			lists.add(simpleIndex);
		}
		mGroupSimpleIndexs = lists;
	}

	/**
	 * 初始化群组拼音索引(注意：不能在主线程中调用)
	 */
	private void initGroupPinYinIndexs(List<SSDiscuss> ssDiscuss) {
		// Reads getNamePinyinArr, which the group performFiltering fills in before building the
		// index. Built before that, a group would have no pinyin array.
		if (ssDiscuss == null) {
			return;
		}
		mGroupPinyinIndexs = new ArrayList<PinyinIndex>(ssDiscuss.size());
		for (SSDiscuss ssDiscuss2 : ssDiscuss) {
			PinyinIndex pinyinIndex = new PinyinIndex(ssDiscuss2.getgName(), ssDiscuss2.getNamePinyinArr());
			pinyinIndex.setTag(ssDiscuss2);
			mGroupPinyinIndexs.add(pinyinIndex);
		}
	}

	/**
	 * 获得群组过滤器
	 */
	private BaseThreadFilter getGroupThreadFilter() {
		// Created once. Its callback appends to the adapter without clearing it, so it must run
		// after the contact stage has reset the list.
		if (mGroupFilter == null) {
			mGroupFilter = new com.melmetec.tchat.contacts.filter.MatcherFilter(new MatcherFilter.MatcherFilterClient() {
				@Override
				public void changeFilteredResult(String constraint, Object cookie, List<MatchResult> mResultList) {
					// Appends a groups title plus up to three items after the contacts. It then
					// starts the message search with the current input text and the "-1" argument,
					// and that search reports back through onSearchResult.
					mGroupMatchers.clear();
					mGroupMatchers.addAll(mResultList);
					Collections.sort(mGroupMatchers, new SearchPinyinComparator());
					int size = mGroupMatchers.size();
					if (size > MIN_SHOW_LIST_COUNT) { // 大于3条数据
						// 群组类型
						mSearchAdapter.addMoreConversation(new SearchConversationTitle(getResources().getString(
								R.string.discuss_group), size, mGroupMatchers.subList(MIN_SHOW_LIST_COUNT, size)));
						mSearchAdapter.addContactList(mGroupMatchers.subList(0, MIN_SHOW_LIST_COUNT));
					} else if (size > 0) {
						mSearchAdapter.addMoreConversation(new SearchConversationTitle(getResources().getString(
								R.string.discuss_group), size, null));
						mSearchAdapter.addContactList(mGroupMatchers);
					}

					// 开始搜索本地消息
					searchDelegate.doSearchByKeyWords(mEditTextSearch.getText().toString(), "-1");
				}

				@Override
				public com.melmetec.tchat.contacts.filter.BaseThreadFilter.FilterResults performFiltering(
						String constraint) {
					// Pinyin is recomputed for every named group on each call. The indexes are
					// built only while they are empty. Unlike contacts, a digit query checks only
					// the name index and any other query checks only pinyin.
					com.melmetec.tchat.contacts.filter.BaseThreadFilter.FilterResults results = new com.melmetec.tchat.contacts.filter.BaseThreadFilter.FilterResults();
					List<MultiHightlightMatcher> lists = null;
					boolean bIsNumber = TextUtils.isDigitsOnly(constraint); // 是否是数字
					results.values = new Object[2];
					List<SSDiscuss> ssDiscuss = mGroupList;
					if (ssDiscuss != null) {
						// 初始化拼音
						PinyinManager pinyinManager = PinyinManager.getPinyinManager();
						for (SSDiscuss sSDiscuss2 : ssDiscuss) {
							if (sSDiscuss2 == null) {
								continue;
							}
							// Groups with an empty name keep whatever pinyin they had, and null
							// entries are skipped.
							String gName = sSDiscuss2.getgName();
							if (!TextUtils.isEmpty(gName)) {
								sSDiscuss2.setNamePinyin(pinyinManager.getPinyin(gName));
								sSDiscuss2.setNamePinyinArr(pinyinManager.getPinyinArray(gName));
							}
						}

						List<PinyinIndex> discussIndex = mGroupPinyinIndexs;
						List<SimpleIndex> discussIndexs = mGroupSimpleIndexs;
						if (discussIndex == null || discussIndex.size() == 0) {
							initGroupPinYinIndexs(ssDiscuss);
							discussIndex = mGroupPinyinIndexs;
						}

						if (discussIndexs == null || discussIndexs.size() == 0) {
							initGroupNumberIndexs(ssDiscuss);
							discussIndexs = mGroupSimpleIndexs;
						}

						int length = 0;
						if (ssDiscuss != null) {
							length = ssDiscuss.size();
						}
						lists = new ArrayList<MultiHightlightMatcher>(length / 3);
						if (discussIndex == null) {
							results.values[0] = lists;
							results.count = lists.size();
							return results;
						}
						// An empty query returns no groups, matching the contact stage.
						if (TextUtils.isEmpty(constraint)) {
							results.values[0] = lists;
							results.count = lists.size();
							return results;
						}
						// Groups are read by position i in both the list and the indexes, which
						// follow mGroupList order.
						for (int i = 0; i < length; i++) {
							MultiHightlightMatcher multiHightlightMatcher = new MultiHightlightMatcher();
							boolean find = false;
							if (bIsNumber) {
								SimpleIndex simpleIndex = discussIndexs.get(i);
								SimpleMatcher simpleMatcher = simpleIndex.match(constraint);
								if (simpleMatcher.find()) {
									simpleMatcher.bindTag(simpleIndex.getTag());
									multiHightlightMatcher.setSimpleMatcher(simpleMatcher);
									multiHightlightMatcher.bindTag(simpleIndex.getTag());
									find = true;
								}
							} else {
								PinyinIndex pinyinIndex = discussIndex.get(i);
								PinyinMatcher pinyinMatcher = pinyinIndex.match(constraint);
								if (pinyinMatcher.find()) {
									pinyinMatcher.bindTag(pinyinIndex.getTag());
									multiHightlightMatcher.setPinyinMatcher(pinyinMatcher);
									multiHightlightMatcher.bindTag(pinyinIndex.getTag());
									find = true;
								}
							}
							if (find) {
								lists.add(multiHightlightMatcher);
							}
						}
						results.values[0] = lists;
						results.count = lists.size();
					}
					return results;
				}
			});
		}
		return mGroupFilter;
	}

	/**
	 * 异步获取群组列表
	 * 
	 * 
	 */
	private class LoadGroupDataTask extends AsyncTask<Void, ArrayList<SSDiscuss>, ArrayList<SSDiscuss>> {

		/**
		 * Returns null when there is no contact manager. When the stored group list is null or
		 * empty, it asks the manager to update the list and returns what it read. Either way this
		 * search session gets no groups from that call. A non-empty list is sorted by pinyin.
		 */
		@Override
		protected ArrayList<SSDiscuss> doInBackground(Void... arg0) {
			ITContacts manager = ContactUi.getInstance().getContactMgr();
			if (ContactUi.getInstance().getContactMgr() == null)
				return null;
			String cpyId = ContactUtil.getCurrentCompanyId();
			ArrayList<SSDiscuss> users = manager.getDiscusses(cpyId, "0");
			// 群列表为空时更新群列表，否则按拼音排序
			if (users == null || users.isEmpty()) {
				manager.updateGroupList(cpyId, 0);
			} else {
				Collections.sort(users, new GroupListActivity.PinyinComparator());
			}
			return users;
		}

		@Override
		protected void onPostExecute(ArrayList<SSDiscuss> result) {
			// onPostExecute runs on the main thread. A null result leaves mGroupList empty, and
			// the later group filters then match nothing.
			if (result != null) {
				mGroupList.addAll(result);
			}
		}

	}

}
