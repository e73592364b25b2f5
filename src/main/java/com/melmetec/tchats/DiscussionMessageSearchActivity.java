/*
 * Shows one conversation's chat history as a searchable, paged list. The conversation id comes
 * from the launching intent, and loadData fills page zero through getDBData, which queries
 * chatMsgMgr with the current keyword and page index and hands the rows to refresh. Typing a
 * keyword starts a WeakAsyncTask that queries page zero again and resets the page counters. The
 * arrow buttons and the editable page-number field move currentPage and query synchronously on the
 * main thread. All of these paths share currentPage and totalPage, and a confirm dialog can clear
 * the whole conversation and broadcast that change.
 */
package com.melmetec.tchats;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.DiscussionMessageSearchAdapter;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.im.ITIM;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.DisGroupChatMsgInfo;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DiscussionMessageSearchActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * Rows requested per query; every query path passes it as the page size.
	 */
	public static final int PAGECOUNT = 10;
	/**
	 * Message code posted to mHandler after a typed page change so the total-page field and next
	 * arrow are updated.
	 */
	public static final int REFRESH_PAGE = 1; // 刷新

	/**
	 * Zero-based page index; the page field shows it plus one, so index 0 displays as 1.
	 */
	private int currentPage = 0;
	private ITIM chatMsgMgr;
	// list数据
	private ListView dataList;
	// 上一页 下一页
	private ImageView lastPage, nextPage;
	// 清空
	private ImageView clearMsg;
	// 当前页 共几页
	private EditText myLastPage, myNextPage;
	// 搜索框
	private EditText etSearchBarSearch;
	// 无数据
	private TextView noData;

	/**
	 * Search keyword passed to every query; empty until the search box changes.
	 */
	private String keyContent = "";
	private DiscussionMessageSearchAdapter discussionMessageSearchAdapter;
	private String mConversionId;
	private View tvHintSearch;
	/**
	 * Page total as last reported by getDBData; the background search resets it to zero.
	 */
	private int totalPage = 0;
	private TextView myDelete;
	private ImageView searchPic;
	private TitleBar mTitleView;

	Handler mHandler = new WeakHandler(this);

	/**
	 * Holds the activity weakly so a queued message does not keep a finished activity alive; once
	 * the reference is cleared, handleMessage does nothing.
	 */
	private static class WeakHandler extends Handler {

		private final WeakReference<DiscussionMessageSearchActivity> reference;

		WeakHandler(DiscussionMessageSearchActivity activity) {
			reference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			DiscussionMessageSearchActivity activity = reference.get();
			if (activity == null) {
				return;
			}

			switch (msg.what) {
			case REFRESH_PAGE:
				if (activity.myNextPage != null) {
					activity.myNextPage.setText("" + activity.totalPage);
					// A total below one means there is no further page, so the next arrow gets the
					// plain background.
					if (activity.totalPage < 1) {
						activity.nextPage.setBackgroundResource(R.drawable.btn_nav_wback_nor);
					}
				}
				break;

			}
		}
	}

	/**
	 * Runs the keyword search for page zero in the background and resets paging when it finishes;
	 * like the handler, it skips its work if the activity is gone.
	 */
	private static class WeakAsyncTask extends AsyncTask<Void, Void, DisGroupChatMsgInfo> {

		private final WeakReference<DiscussionMessageSearchActivity> reference;

		WeakAsyncTask(DiscussionMessageSearchActivity activity) {
			reference = new WeakReference<>(activity);
		}

		@Override
		protected DisGroupChatMsgInfo doInBackground(Void... params) {
			DiscussionMessageSearchActivity activity = reference.get();
			if (activity != null && activity.chatMsgMgr != null) {
				// Runs off the main thread, reading the activity's search fields as they are at
				// that moment; PAGECOUNT rows for the first page, index 0.
				return activity.chatMsgMgr.queryDisGroupFilterMsgByPage(TchatApp.getTUser().getCurrentCompanyId(),
						activity.mConversionId, activity.keyContent, PAGECOUNT, 0, true);
			}

			return null;
		}

		@Override
		protected void onPostExecute(DisGroupChatMsgInfo info) {
			DiscussionMessageSearchActivity activity = reference.get();
			if (activity != null) {
				// Both counters are zeroed whatever the result, so the fields read 1 and 0 after
				// any search; the result's own total is not read here.
				activity.currentPage = 0;
				activity.totalPage = 0;
				if (info != null) {
					activity.setShowPage(activity.currentPage, activity.totalPage);
					activity.refresh(info.getDataList());
					// The no-data label is toggled only when a result came back; a null result
					// leaves it as it was.
					if (info.getDataList().size() < 1) {
						activity.noData.setVisibility(View.VISIBLE);
					} else {
						activity.noData.setVisibility(View.GONE);
					}
				} else {
					activity.setShowPage(activity.currentPage, activity.totalPage);
				}
			}

		}

	}

	/**
	 * Asks for confirmation, then deletes every message of this conversation in the current
	 * company.
	 */
	private void clearMsgRecord() {
		final CommonDialog dlg = new CommonDialog(this);
		dlg.setMessage(getString(R.string.tips_group_msg));
		dlg.setOnKeyListener(dlg.keylistener);
		// 设置正确按钮的颜色
		dlg.setPositiveBtColor(ContextCompat.getColor(this, R.color.a_1));
		dlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dlg.dismiss();
				if (chatMsgMgr != null) {
					int delCount = chatMsgMgr.clearGroupMessage(TchatApp.getTUser().getCurrentCompanyId(),
							mConversionId);
					// Only a positive delete count triggers the toast, the broadcasts and the
					// reset to an empty list; a count of zero leaves the screen unchanged.
					if (delCount > 0) {
						ViewDialog.getDialogInstance().toast(DiscussionMessageSearchActivity.this,
								TchatApp.getContext().getResources().getString(R.string.disgroup_clearchatmsg));

						LocalBroadcastManager instance = LocalBroadcastManager
								.getInstance(DiscussionMessageSearchActivity.this);
						// Local broadcast carrying the conversation id, so receivers of this
						// action learn which conversation was cleared.
						Intent intent = new Intent("com.melmetec.tchat.deleteconversion.broadCast");
						intent.putExtra("conversionId", mConversionId);
						instance.sendBroadcast(intent);
						// 发送消息刷新
						BaseActivityTools.sendMessageBroadCast(DiscussionMessageSearchActivity.this,
								"com.melmetec.tchat.msg.broadCast");
						refresh(new ArrayList<ChatMessage>());

						// Setting this field fires its text watcher, which parses 1 into
						// currentPage 0 and runs a query.
						myLastPage.setText("1");
						myNextPage.setText("1");
						lastPage.setEnabled(false);
						nextPage.setEnabled(false);
					}
				}
			}
		});

		dlg.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dlg.dismiss();
			}
		});

		dlg.show();
	}

	/*
	 * 获取数据
	 */
	private int getDBData() {
		// Queries currentPage synchronously on the calling thread and shows its rows. It returns
		// the reported total, or 0 when there is no manager or no result; in that case the list
		// and totalPage keep their old values.
		if (chatMsgMgr != null) {
			DisGroupChatMsgInfo info = chatMsgMgr.queryDisGroupFilterMsgByPage(TchatApp.getTUser().getCurrentCompanyId(),
					mConversionId, keyContent, PAGECOUNT, currentPage, true);
			if (info != null) {
				refresh(info.getDataList());
				totalPage = info.getTotal();
				log("getDBData-->" + currentPage + "totalPage-->" + totalPage);
				return info.getTotal();
			}
		}
		return 0;
	}

	/*
	 * 刷新列表
	 */
	private void refresh(ArrayList<ChatMessage> list) {
		// A null list leaves the adapter untouched; the adapter is created once and afterwards
		// only receives new data.
		if (list != null) {
			if (discussionMessageSearchAdapter == null) {
				discussionMessageSearchAdapter = new DiscussionMessageSearchAdapter(this, list);
			} else {
				discussionMessageSearchAdapter.setData(list);
			}
			dataList.setAdapter(discussionMessageSearchAdapter);
		}
	}

	private void log(String msg) {
		PLog.e("DiscussionMessageSearchActivity", msg);
	}

	@Override
	protected void setReceiveActions() {
	}

	@Override
	protected void onCreate() {
		Intent intent = getIntent();
		if (intent != null) {
			mConversionId = intent.getStringExtra("conversionId");
		}
		chatMsgMgr = App.getIM();
	}

	@Override
	protected int loadLayout() {
		return R.layout.discussion_message_search;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			mHandler = null;
		}
	}

	@Override
	protected void findView() {
		mTitleView = (TitleBar) this.findViewById(R.id.myTitleBar);

		mTitleView.setTitle(getResources().getString(R.string.chat_record));
		mTitleView.setRightButtonState(false);
		mTitleView.setCenterViewHidden();

		dataList = (ListView) findViewById(R.id.dataList);
		lastPage = (ImageView) findViewById(R.id.lastPage);
		nextPage = (ImageView) findViewById(R.id.nextPage);

		myLastPage = (EditText) findViewById(R.id.myLastPage);
		myNextPage = (EditText) findViewById(R.id.myNextPage);

		etSearchBarSearch = (EditText) findViewById(R.id.etSearchBarSearch);

		clearMsg = (ImageView) findViewById(R.id.clearMsg);
		tvHintSearch = findViewById(R.id.hint_search);
		noData = (TextView) findViewById(R.id.noData);
		myDelete = (TextView) findViewById(R.id.myDelete);
		searchPic = (ImageView) findViewById(R.id.searchPic);
	}

	@Override
	protected void loadData() {
		// The first page is loaded synchronously before the page fields are filled.
		int totalPages = getDBData();
		setShowPage(currentPage, totalPages);
	}

	/*
	 * 显示当前第几页 和总页数
	 */
	private void setShowPage(int pageNum, int totalPage) {
		// Writing this field fires its text watcher, which parses the number back into
		// currentPage, queries again and posts REFRESH_PAGE.
		myLastPage.setText("" + (pageNum + 1));
		myNextPage.setText("" + totalPage);

		// Only a total of exactly one greys out the next arrow here; the handler covers totals
		// below one.
		if (totalPage == 1) {
			nextPage.setBackgroundResource(R.drawable.btn_nav_wback_nor);

		}

	}

	@Override
	protected void setListener() {

		lastPage.setOnClickListener(this);
		nextPage.setOnClickListener(this);
		myDelete.setOnClickListener(this);

		myLastPage.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String newPageStr = s.toString();
				// The typed value is one-based, so typing 3 gives currentPage 2. currentPage is
				// assigned before the checks below run.
				currentPage = StringUtil.parseInt(newPageStr) - 1;

				if (TextUtils.isEmpty(newPageStr) || currentPage < 0) {
					return;
				}
				// An index equal to totalPage passes this check. With totalPage 3, typing 4 gives
				// index 3 and queries, while typing 5 gives index 4 and shows the error toast.
				if (currentPage > totalPage) {
					ViewDialog.getDialogInstance().toast(DiscussionMessageSearchActivity.this,
							TchatApp.getContext().getResources().getString(R.string.disgroup_inputerror));
					return;
				}

				int pageCount = getDBData();
				totalPage = pageCount;
				log("afterTextChanged ->" + currentPage + "-pageCount->" + pageCount);
				// Picks the previous-arrow background: index 0 gets the normal one, and any index
				// up to the new total gets the pressed-looking one.
				if (currentPage == 0) {

					lastPage.setBackgroundResource(R.drawable.btn_nav_back_nor);

				} else if (currentPage <= pageCount) {

					lastPage.setBackgroundResource(R.drawable.btn_nav_wback_pre);

				} else {
					lastPage.setBackgroundResource(R.drawable.btn_nav_back_nor);
				}

				// Deferred through the handler, which writes totalPage into the total field.
				BaseActivityTools.sendMessage(mHandler, REFRESH_PAGE);

			}
		});
		// Title-bar index 0 closes the screen; other indexes are ignored.
		mTitleView.setOnTitleListener(new TitleBarClickListener() {
			@Override
			public boolean onClick(int viewIndex) {
				switch (viewIndex) {
				case 0:
					finish();
					break;

				default:
					break;
				}
				return false;
			}
		});

		clearMsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				etSearchBarSearch.setText("");
				clearMsg.setVisibility(View.GONE);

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

				// Every change, including clearing the box, starts a new background search, and
				// earlier tasks are not cancelled.
				keyContent = s.toString();

				// The clear icon and the hint swap visibility depending on whether a keyword is
				// present.
				if (TextUtils.isEmpty(keyContent) || keyContent.length() <= 0) {
					clearMsg.setVisibility(View.GONE);
					tvHintSearch.setVisibility(View.VISIBLE);

				} else {
					clearMsg.setVisibility(View.VISIBLE);
					tvHintSearch.setVisibility(View.GONE);
				}

				WeakAsyncTask task = new WeakAsyncTask(DiscussionMessageSearchActivity.this);
				task.execute();

			}
		});
	}

	/**
	 * Steps back one page; at index 0 the decrement is undone and no query runs.
	 */
	private void lastPageProccess() {

		--currentPage;
		if (currentPage < 0) {
			currentPage = 0;
			return;
		}

		int pageCount = getDBData();

		if (currentPage <= 0) {
			lastPage.setBackgroundResource(R.drawable.btn_nav_back_nor);
		}

		if (currentPage <= pageCount) {

			nextPage.setBackgroundResource(R.drawable.btn_nav_wback_pre);

		}
		// This rewrites the page field, which also fires the page-field watcher and its query.
		setShowPage(currentPage, pageCount);
	}

	private void nextPageProccess() {
		++currentPage;
		// 已超出总页数则退回
		if (currentPage >= totalPage || totalPage == 1) {
			--currentPage;
			return;
		}

		if (currentPage < totalPage) {
			int pageCount = getDBData();
			setShowPage(currentPage, pageCount);
			int newPage = currentPage + 1;
			log("newPage-->" + newPage + "-->" + pageCount);
			// newPage is the one-based number just shown. With a total of 3 and index 2, newPage
			// is 3, which marks the last page, so the next arrow is greyed out.
			if (newPage >= pageCount) {
				nextPage.setBackgroundResource(R.drawable.btn_nav_wback_nor);
			}

			// 设置上一页背景
			lastPage.setBackgroundResource(R.drawable.btn_nav_wback_pre);

		} else {

			--currentPage;
		}

	}

	@Override
	public void onClick(View v) {

		// Routes the two arrows and the delete label registered in setListener; other ids are
		// ignored.
		int viewID = v.getId();

		if (viewID == R.id.lastPage) {
			lastPageProccess();
		} else if (viewID == R.id.nextPage) {
			nextPageProccess();
		} else if (viewID == R.id.myDelete) {
			clearMsgRecord();
		}

	}

}
