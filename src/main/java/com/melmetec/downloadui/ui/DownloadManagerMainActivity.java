/*
 * Lists the download records kept by the app's Tdownloader under three tabs (both types,
 * DOWNLOAD_OA only, DOWNLOAD_IM only), and lets the user open, inspect, delete, retry, pause or
 * resume them. FileDownloadAsyncTask loads records off the UI thread into the shared sourceData
 * list, which DownloadManagerAdapter renders. The activity also registers as the downloader's
 * callback, so start, progress, pause, failure and success events change those same record objects
 * on the UI thread. Each confirmation dialog gets a WeakReferenceHandler tagged with a
 * TchatModeFlagEnum value, and handleTchatMessage switches on that flag to run the matching
 * action. A title-bar edit mode turns item clicks from opening files into multi-selection for
 * batch deletion.
 */
package com.melmetec.downloadui.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.melmetec.baseui.helper.TchatModeFlagEnum;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.baseui.view.ItemMoreMenu;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.downloadui.R;
import com.melmetec.downloadui.adapter.DownloadManagerAdapter;
import com.melmetec.downloadui.util.DownloadManagerUtils;
import com.melmetec.downloadui.view.DownloadUIViewDialog;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.download.IdownloadCallBack;
import com.melmetec.tchat.download.Tdownloader;
import com.melmetec.tchat.download.constants.TdownloadConstants;
import com.melmetec.tchat.download.message.DownloadRecord;
import com.melmetec.tchat.download.message.DownloadUrlInfo;
import com.melmetec.tchat.download.message.FileDownloadInfo;
import com.melmetec.tchat.download.message.FileUrlInfo;
import com.melmetec.tchat.download.message.NoramlUrlInfo;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.PreviewFileUtil;
import com.melmetec.tchat.util.SpUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DownloadManagerMainActivity extends AbstractActivity implements
		IdownloadCallBack, DownloadManagerAdapter.OnListDataChanged {
	private TitleBar mTitleBar;
	private RelativeLayout allFile;
	private TextView allFileTv;
	private View allFileLine;
	private RelativeLayout document;
	private TextView documentTv;
	private View documentLine;
	private RelativeLayout chatFile;
	private TextView chatFileTv;
	private View chatFileLine;
	private RelativeLayout mainRl;
	private ListView fileListView;
	private Tdownloader downloader;
	private RelativeLayout delectBtRl;
	private Button delectBt;

	private DownloadManagerAdapter listAdapter;

	/**
	 * Backing list shared with the adapter. FileDownloadAsyncTask clears and refills it in place
	 * rather than replacing it, so the adapter and this field keep pointing at the same list.
	 */
	private List<DownloadRecord> sourceData = new ArrayList<DownloadRecord>();

	/**
	 * Cleared by onCountChanged when the adapter reports zero items. While false, tapping the
	 * multi-select title text does not enter edit mode.
	 */
	private boolean isAbleSelectPage = true;

	/**
	 * Row index saved by the long-click listener and read later by moreMenuClickListener. A menu
	 * action is only meaningful after a long click has set it.
	 */
	private int clickPosition = -1; // 中转position

	private ItemMoreMenu.MoreMenuClickListener moreMenuClickListener;

	/**
	 * Tab currently shown: 0 for both types, 1 for DOWNLOAD_OA, 2 for DOWNLOAD_IM. It starts at -1
	 * so that no tab index matches until switchPage runs. The broadcast handler and the progress
	 * callback reuse it to reload the visible tab.
	 */
	private int mCurrentPageIndex = -1;

	// 下载文件的FileType，下载文件时定义的
	private String downloadType = "DOWNLOAD_IM";

	@Override
	protected void findView() {
		// Caches every view the listeners use; setListener and loadData dereference these fields,
		// so this must run before them.
		mTitleBar = (TitleBar) findViewById(R.id.myTitleBar);
		mTitleBar.showBack();
		mTitleBar.setCenterViewHidden();
		mTitleBar.showOnlyRightText();
		mTitleBar.setTitle(getString(R.string.download_manager));

		mTitleBar.getRightTextView().setTextColor(
				getResources().getColor(R.color.sscolor_a_5_1));

		allFile = (RelativeLayout) findViewById(R.id.allFile);
		allFileTv = (TextView) findViewById(R.id.tv_allFile);
		allFileLine = (View) findViewById(R.id.line_allFile);
		document = (RelativeLayout) findViewById(R.id.document);
		documentTv = (TextView) findViewById(R.id.tv_document);
		documentLine = (View) findViewById(R.id.line_document);
		chatFile = (RelativeLayout) findViewById(R.id.chatFile);
		chatFileTv = (TextView) findViewById(R.id.tv_chatFile);
		chatFileLine = (View) findViewById(R.id.line_chatFile);

		mainRl = (RelativeLayout) findViewById(R.id.rl_main_activity);
		fileListView = (ListView) findViewById(R.id.listview);
		delectBtRl = (RelativeLayout) findViewById(R.id.bt_rl);
		delectBt = (Button) findViewById(R.id.delete_bt);
		// When the adapter has no rows, the ListView shows this layout in place of the list.
		View emptyView = findViewById(R.id.lyt_no_download_record);
		fileListView.setEmptyView(emptyView);
	}

	@Override
	protected int loadLayout() {
		return R.layout.download_manager_main;
	}

	@Override
	protected void onCreate() {
		// With no downloader the title bar is left in its initial state. Later calls such as the
		// broadcast-driven reloads still run.
		downloader = BaseApp.getDownloader();
		if (downloader == null) {
			return;
		}
		showNormalPageTitle();
	}

	@Override
	protected void setListener() {
		// Each tab gets its own index (0, 1, 2), which MyOnClickListener passes to switchPage.
		allFile.setOnClickListener(new MyOnClickListener(0));
		document.setOnClickListener(new MyOnClickListener(1));
		chatFile.setOnClickListener(new MyOnClickListener(2));

		// Left title text acts as "cancel" in edit mode. It clears the selection, leaves edit
		// mode, restores the normal title and hides the delete bar, matching onBackPressed.
		mTitleBar.setLeftTextClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listAdapter == null) {
					return;
				}
				listAdapter.cancelAllSelected();
				listAdapter.setEdit(false);
				showNormalPageTitle();
				delectBtRl.setVisibility(View.GONE);
			}
		});

		mTitleBar.setRightTextClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mode is decided by comparing the displayed label with string resources. Each
				// branch rewrites the label, so the label itself holds the state: multi_sel enters
				// edit mode, all_sel selects everything, and all_no_sel clears the selection.
				TextView rightText = (TextView) v;
				if (rightText.getText().equals(getString(R.string.multi_sel))) {
					if (!isAbleSelectPage) {
						return;
					}
					if (listAdapter == null) {
						return;
					}
					listAdapter.setEdit(true);
					showSelectPageTitle();
				} else if (rightText.getText().equals(getString(R.string.all_sel))) {
					if (listAdapter == null) {
						return;
					}
					listAdapter.setAllSelected();
					mTitleBar.showAndSetRightText(getString(R.string.all_no_sel));
					// The delete bar appears only if there is at least one row to select. An empty
					// list leaves it hidden even after "select all".
					if (listAdapter.getDataList().size() != 0) {
						delectBtRl.setVisibility(View.VISIBLE);
					}
				} else if (rightText.getText().equals(getString(R.string.all_no_sel))) {
					if (listAdapter == null) {
						return;
					}
					listAdapter.cancelAllSelected();
					mTitleBar.showAndSetRightText(getString(R.string.all_sel));
					delectBtRl.setVisibility(View.GONE);
				}
			}
		});

		// 删除按钮
		delectBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (listAdapter == null) {
					return;
				}
				// Both branches route the answer to handleDeleteRecordList with SIX_MODE_FLAG.
				// Only the warning text differs, depending on whether any selected record is still
				// downloading. The handler carries no object, so the records to delete are taken
				// from the adapter's selection when the answer arrives.
				if (listAdapter.isHaveDownloading()) {
					mHandler = new WeakReferenceHandler(
							DownloadManagerMainActivity.this, null,
							TchatModeFlagEnum.SIX_MODE_FLAG);
					DownloadUIViewDialog.getInstance()
							.showDownloadUIDoubleBtnAlertDialog(
									DownloadManagerMainActivity.this,
									getString(R.string.have_downloading_sure_delete),
									getString(R.string.ok),
									getString(R.string.tchat_cancel),
									getString(R.string.sure_delete), false,
									mHandler);
				} else {
					mHandler = new WeakReferenceHandler(
							DownloadManagerMainActivity.this, null,
							TchatModeFlagEnum.SIX_MODE_FLAG);
					DownloadUIViewDialog.getInstance()
							.showDownloadUIDoubleBtnAlertDialog(
									DownloadManagerMainActivity.this,
									getString(R.string.can_not_resume_sure_delete),
									getString(R.string.ok),
									getString(R.string.tchat_cancel),
									getString(R.string.sure_delete), false,
									mHandler);
				}
			}
		});

		// 长按弹出菜单事件
		moreMenuClickListener = new ItemMoreMenu.MoreMenuClickListener() {

			@Override
			public boolean onClick(int faceId) {
				// The menu ids handled here are 2 for file details and 4 for delete; any other id
				// does nothing and still reports the click as consumed.
				if (faceId == 2) { // 点击文件详情
					if (listAdapter == null) {
						return true;
					}
					DownloadRecord record = (DownloadRecord) listAdapter
							.getItem(clickPosition);
					// A finished record whose file is gone cannot show useful details. The user is
					// offered record removal instead (ONE_MODE_FLAG leads to handleDeleteRecord),
					// and the detail dialog is skipped.
					if (record.getState() == TdownloadConstants.DOWNLOAD_STATE_SUCESS) {
						String filePath = record.getLocalPath();
						if (!FileUtil.isExists(filePath)) { // 文件不存在,需要删除记录
							mHandler = new WeakReferenceHandler(
									DownloadManagerMainActivity.this, record,
									TchatModeFlagEnum.ONE_MODE_FLAG);
							BaseViewDialog.getInstance().showSystemDialog(
									DownloadManagerMainActivity.this,
									fileListView,
									getString(R.string.download_manager_file_no_exits_delete_file),
									getString(R.string.tchat_cancel),
									getString(R.string.ok), mHandler);
							return true;
						}
					}
					if (record != null) {
						showFileDetailDialog(record);
					}
				} else if (faceId == 4) { // 点击删除
					if (listAdapter == null) {
						return true;
					}
					DownloadRecord record = (DownloadRecord) listAdapter
							.getItem(clickPosition);
					// The same missing-file check as the details branch: a finished download whose
					// file was removed externally only gets its record deleted.
					if (record.getState() == TdownloadConstants.DOWNLOAD_STATE_SUCESS) {
						String filePath = record.getLocalPath();
						if (!FileUtil.isExists(filePath)) { // 文件不存在,需要删除记录
							mHandler = new WeakReferenceHandler(
									DownloadManagerMainActivity.this, record,
									TchatModeFlagEnum.ONE_MODE_FLAG);
							BaseViewDialog.getInstance().showSystemDialog(
									DownloadManagerMainActivity.this,
									fileListView,
									getString(R.string.download_manager_file_no_exits_delete_file),
									getString(R.string.tchat_cancel),
									getString(R.string.ok), mHandler);
							return true;
						}
					}
					if (record != null) { // 判断下载状态
						// Unstarted, in-progress and paused records get the "still downloading"
						// warning; every other state gets the "cannot resume" warning. Both
						// answers go to handleDeleteRecordWithFile through THREE_MODE_FLAG.
						if (record.getState() == TdownloadConstants.DOWNLOAD_STATE_UNSTART
								|| record.getState() == TdownloadConstants.DOWNLOAD_STATE_PROGRESS
								|| record.getState() == TdownloadConstants.DOWNLOAD_STATE_PAUSE) {
							mHandler = new WeakReferenceHandler(
									DownloadManagerMainActivity.this, record,
									TchatModeFlagEnum.THREE_MODE_FLAG);
							DownloadUIViewDialog
									.getInstance()
									.showDownloadUIDoubleBtnAlertDialog(
											DownloadManagerMainActivity.this,
											getString(R.string.have_downloading_sure_delete),
											getString(R.string.ok),
											getString(R.string.tchat_cancel),
											getString(R.string.sure_delete),
											false, mHandler);
						} else {
							mHandler = new WeakReferenceHandler(
									DownloadManagerMainActivity.this, record,
									TchatModeFlagEnum.THREE_MODE_FLAG);
							DownloadUIViewDialog
									.getInstance()
									.showDownloadUIDoubleBtnAlertDialog(
											DownloadManagerMainActivity.this,
											getString(R.string.can_not_resume_sure_delete),
											getString(R.string.ok),
											getString(R.string.tchat_cancel),
											getString(R.string.sure_delete),
											false, mHandler);
						}
					}
				}
				return true;
			}
		};

		// 长按显示弹出菜单事件
		fileListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Opens the per-row menu by download id and remembers the position, so the
						// menu callback can fetch the same record.
						long downloadId = ((DownloadRecord) listAdapter
								.getItem(position)).getDownloadId();
						listAdapter
								.openMoreMenu(downloadId);
						clickPosition = position;
						return true;
					}

				});

		// 单击事件
		fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Section-title rows are recognised by a state value equal to one of the adapter's
				// title constants. In both modes, tapping a title toggles whether that section's
				// rows are hidden, then redraws.
				if (listAdapter.isEdit()) {
					DownloadRecord downloadRecord = (DownloadRecord) listAdapter
							.getItem(position);
					if (downloadRecord.getState() == DownloadManagerAdapter.DOWNLOADING_TITLE) {
						if (listAdapter
								.isDownloadingHide()) {
							listAdapter
									.setDownloadingHide(false);
						} else {
							listAdapter
									.setDownloadingHide(true);
						}
						listAdapter.notifyChanged();
					} else if (downloadRecord.getState() == DownloadManagerAdapter.DOWNLOAD_FAIL_TITLE) {
						if (listAdapter
								.isDownloadFailHide()) {
							listAdapter
									.setDownloadFailHide(false);
						} else {
							listAdapter
									.setDownloadFailHide(true);
						}
						listAdapter.notifyChanged();
					} else if (downloadRecord.getState() == DownloadManagerAdapter.DOWNLOAD_SUCCESS_TITLE) {
						if (listAdapter
								.isDownloadSuccessHide()) {
							listAdapter
									.setDownloadSuccessHide(false);
						} else {
							listAdapter
									.setDownloadSuccessHide(true);
						}
						listAdapter.notifyChanged();
					} else {
						// In edit mode, a normal row toggles its selection by download id. The
						// delete bar is shown exactly when at least one row remains selected.
						long downloadId = ((DownloadRecord) listAdapter
								.getItem(position)).getDownloadId();
						listAdapter
								.setOneSelectedOrNot(downloadId);
						if (listAdapter.isOneSelected()) {
							delectBtRl.setVisibility(View.VISIBLE);
						} else {
							delectBtRl.setVisibility(View.GONE);
						}
					}
				} else {
					DownloadRecord downloadRecord = (DownloadRecord) listAdapter
							.getItem(position);
					if (downloadRecord.getState() == DownloadManagerAdapter.DOWNLOADING_TITLE) {
						if (listAdapter
								.isDownloadingHide()) {
							listAdapter
									.setDownloadingHide(false);
						} else {
							listAdapter
									.setDownloadingHide(true);
						}
						listAdapter.notifyChanged();
					} else if (downloadRecord.getState() == DownloadManagerAdapter.DOWNLOAD_FAIL_TITLE) {
						if (listAdapter
								.isDownloadFailHide()) {
							listAdapter
									.setDownloadFailHide(false);
						} else {
							listAdapter
									.setDownloadFailHide(true);
						}
						listAdapter.notifyChanged();
					} else if (downloadRecord.getState() == DownloadManagerAdapter.DOWNLOAD_SUCCESS_TITLE) {
						if (listAdapter
								.isDownloadSuccessHide()) {
							listAdapter
									.setDownloadSuccessHide(false);
						} else {
							listAdapter
									.setDownloadSuccessHide(true);
						}
						listAdapter.notifyChanged();
					} else {
						// Outside edit mode, a normal row is opened or handled by processNonEdit.
						processNonEdit(downloadRecord, position);
					}
				}
			}

		});

		mTitleBar.setBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void loadData() {
		// The adapter is created only once. Later loads replace its data through setDataList in
		// FileDownloadAsyncTask.
		if (listAdapter == null) {
			listAdapter = new DownloadManagerAdapter(
					DownloadManagerMainActivity.this, sourceData, fileListView,
					moreMenuClickListener);
			fileListView.setAdapter(listAdapter);
		}
		// Forced so the first tab loads even if mCurrentPageIndex already equals 0.
		switchPage(0, true);
		if (downloader != null) {
			// Registered here and removed in onDestroy. Between those points, every
			// IdownloadCallBack method below can fire from the downloader.
			downloader.addDownloadCallback(this); // 添加回调
		}

	}

	@Override
	protected void setReceiveActions() {
		// Only this action reaches handleBroadcastReceiver's switch.
		addReceiveAction("TDOWNLOAD_START_DOWNLOAD");

	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		super.handleBroadcastReceiver(context, intent);
		if (context == null || intent == null) {
			return;
		}
		String action = intent.getAction();
		switch (action) {
			case "TDOWNLOAD_START_DOWNLOAD":
				// A newly started download is reloaded into whatever tab is visible. The reload is
				// forced because the index is unchanged.
				switchPage(mCurrentPageIndex, true);
				break;
		}// switch

	}

	@Override
	public void handleTchatMessage(TchatModeFlagEnum tchatFlag, Message msg,
								   Object obj) {
		super.handleTchatMessage(tchatFlag, msg, obj);

		// Each flag matches the one attached to the WeakReferenceHandler passed to a dialog, and
		// obj is the record or list stored with it. ONE deletes a record only; TWO retries a
		// failed record; THREE deletes a record and its file; FOUR retries a list; FIVE clears a
		// list; SIX deletes the selection; SEVEN and EIGHT pause or resume a list.
		switch (tchatFlag) {
			case ONE_MODE_FLAG:
				handleDeleteRecord(msg.what, (DownloadRecord) obj);
				break;
			case TWO_MODE_FLAG:
				handleDeleteAndDownloadFile(msg.what, obj);
				break;
			case THREE_MODE_FLAG:
				handleDeleteRecordWithFile(msg.what, (DownloadRecord) obj);
				break;
			case FOUR_MODE_FLAG:
				reDownload(msg.what, (List<DownloadRecord>) obj);
				break;
			case FIVE_MODE_FLAG:
				cleanDownloadSuccess(msg.what, (List<DownloadRecord>) obj);
				break;
			case SIX_MODE_FLAG:
				handleDeleteRecordList(msg.what, (List<DownloadRecord>) obj);
				break;
			case SEVEN_MODE_FLAG:
				handleAllPause(msg.what, (List<DownloadRecord>) obj);
				break;
			case EIGHT_MODE_FLAG:
				handleAllResume(msg.what, (List<DownloadRecord>) obj);
				break;
			default:
				break;
		}
	}

	private void handleDeleteRecord(int what, DownloadRecord record) {
		// Acts only when the result code is 101, like every handler here. The list row is removed
		// only if the downloader reports at least one record deleted; a count of 0 leaves the row
		// on screen.
		if (what == 101
				&& listAdapter != null && record != null) {
			if (!(downloader.deleteDownloadRecord(record.getDownloadId()) > 0)) {
				return;
			}
			listAdapter.getDataList().remove(record);
			listAdapter.notifyChanged();
		}
	}

	/**
	 * 删除并下载文件
	 */
	private void handleDeleteAndDownloadFile(int what, Object obj) {
		// The record list arrives from processNonEdit's failed-file branch, wrapped as a
		// single-element list. reDownload checks connectivity again itself.
		if (what == 101) {
			if (false == NetStatusUtil.isOnline(this)) {
				ToastUtils.getInstance().show(
						getString(R.string.no_connection_service));
				return;
			}
			reDownload(what, (List<DownloadRecord>) obj);
		}

	}

	/**
	 * 删除选中的记录
	 */
	private void handleDeleteRecordList(int what, List<DownloadRecord> downloadRecords) {
		if (what == 101) {
			if (listAdapter != null) {
				// Iterates the adapter's current selection, not the list argument. Records whose
				// file type is neither DOWNLOAD_OA nor DOWNLOAD_IM are passed over untouched.
				for (final DownloadRecord record : listAdapter.getSelectedList()) {
					if (record == null) {
						continue;
					}
					String fileType = record.getFileType();
					DownloadUrlInfo urlInfo = record.getUrlInfo();
					// For DOWNLOAD_OA records, the file and its partial temp file (from
					// FileDownloadUtils.getTempPath) are deleted before the URL download is
					// cancelled and the record dropped.
					if ("DOWNLOAD_OA".equals(fileType)) {
						// 删除该地址的文件
						File file = new File(record.getLocalPath());
						file.delete();
						// 删除未下载的文件
						File tFile = new File(FileDownloadUtils
								.getTempPath(record.getLocalPath()));
						tFile.delete();

						downloader.cancelDownloadUrl(record.getDownloadId());
						if (downloader.deleteDownloadRecord(record.getDownloadId()) > 0) {
							listAdapter.getDataList().remove(record);
							listAdapter.notifyChanged();
						}
					} else if ("DOWNLOAD_IM".equals(fileType)) {
						// DOWNLOAD_IM records are identified to the downloader by transaction id,
						// file id and local path. The cast assumes their url info is a
						// FileUrlInfo.
						String transactionId = ((FileUrlInfo) urlInfo)
								.getTransactionId();
						String fileId = ((FileUrlInfo) urlInfo).getFileId();
						// 取消下载监听
						String location = record.getLocalPath();
						downloader.cancelDownloadFile(transactionId, fileId,
								location);
						// 删除列表
						if (downloader.deleteDownloadRecord(record.getDownloadId()) > 0) {
							listAdapter.getDataList().remove(record);
							listAdapter.notifyChanged();
							// The file is deleted 500 ms after the record is removed, on a Handler
							// tied to the current thread's looper. The final captured record keeps
							// its path available to the delayed task.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// 删除文件
									FileUtil.deleteFile(record.getLocalPath());
								}
							}, 500);
						}
					}
				}
			}
			// After the batch, the screen always returns to normal mode with the delete bar
			// hidden, whether or not every deletion succeeded.
			delectBtRl.setVisibility(View.GONE);
			showNormalPageTitle();
			listAdapter.setEdit(false);
		}
	}

	/**
	 * 清除下载成功文件
	 */
	private void cleanDownloadSuccess(int what,
			List<DownloadRecord> downloadRecordList) {
		// An empty list returns before the loop. Only the downloader records are deleted here;
		// files on disk are left alone.
		if (what == 101
				&& listAdapter != null && !downloadRecordList.isEmpty()) {
			for (DownloadRecord record : downloadRecordList) {
				if (record == null) {
					continue;
				}
				if (downloader.deleteDownloadRecord(record.getDownloadId()) > 0) {
					listAdapter.getDataList().remove(record);
					listAdapter.notifyChanged();
				}
			}
		}
	}

	/**
	 * 删除下载记录及文件
	 */
	private void handleDeleteRecordWithFile(int what, final DownloadRecord record) {
		// The single-record form of the deletion done for the selection in handleDeleteRecordList.
		// DOWNLOAD_OA removes files first, then cancels and drops the record; DOWNLOAD_IM cancels,
		// drops the record, then deletes the file after a delay.
		if (what == 101
				&& listAdapter != null && record != null) {
			String fileType = record.getFileType();
			DownloadUrlInfo urlInfo = record.getUrlInfo();
			if ("DOWNLOAD_OA".equals(fileType)) {
				// 删除该地址的文件
				File file = new File(record.getLocalPath());
				file.delete();
				// 删除未下载的文件
				File tFile = new File(FileDownloadUtils.getTempPath(record
						.getLocalPath()));
				tFile.delete();

				downloader.cancelDownloadUrl(record.getDownloadId());
				if (downloader.deleteDownloadRecord(record.getDownloadId()) > 0) {
					listAdapter.getDataList().remove(record);
					listAdapter.notifyChanged();
				}
			} else if ("DOWNLOAD_IM".equals(fileType)) {
				String transactionId = ((FileUrlInfo) urlInfo)
						.getTransactionId();
				String fileId = ((FileUrlInfo) urlInfo).getFileId();
				// 取消下载监听
				String location = record.getLocalPath();
				downloader
						.cancelDownloadFile(transactionId, fileId, location);
				// 删除列表
				if (downloader.deleteDownloadRecord(record.getDownloadId()) > 0) {
					listAdapter.getDataList().remove(record);
					listAdapter.notifyChanged();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// 删除文件
							FileUtil.deleteFile(record.getLocalPath());
						}
					}, 500);
				}
			}
		}
	}

	/**
	 * 所有下载记录暂停操作
	 */
	private void handleAllPause(int what,
			List<DownloadRecord> downloadRecordsList) {
		// Being offline stops the whole batch with one toast; no record is paused.
		if (!NetStatusUtil.isOnline(this)) {
			ToastUtils.getInstance().show(
					getString(R.string.no_connection_service));
			return;
		}

		if (listAdapter != null && downloadRecordsList != null) {
			for (DownloadRecord record : downloadRecordsList) {
				if (record == null) {
					continue;
				}
				String fileType = record.getFileType();
				DownloadUrlInfo urlInfo = record.getUrlInfo();
				// Only DOWNLOAD_IM records are paused; other types are skipped.
				if (!"DOWNLOAD_IM".equals(fileType)) {
					continue;
				}
				String transactionId = ((FileUrlInfo) urlInfo)
						.getTransactionId();
				String fileId = ((FileUrlInfo) urlInfo).getFileId();
				String localPath = record.getLocalPath();
				downloader.pauseDownloadFile(transactionId, fileId, localPath);
			}
		}
	}

	/**
	 * 所有下载记录恢复操作
	 */
	private void handleAllResume(int what,
			List<DownloadRecord> downloadRecordsList) {
		// The mirror of handleAllPause: an offline check, then resume for each DOWNLOAD_IM record
		// only.
		if (!NetStatusUtil.isOnline(this)) {
			ToastUtils.getInstance().show(
					getString(R.string.no_connection_service));
			return;
		}

		if (listAdapter != null && downloadRecordsList != null) {
			for (DownloadRecord record : downloadRecordsList) {
				if (record == null) {
					continue;
				}
				String fileType = record.getFileType();
				DownloadUrlInfo urlInfo = record.getUrlInfo();
				if (!"DOWNLOAD_IM".equals(fileType)) {
					continue;
				}
				String transactionId = ((FileUrlInfo) urlInfo)
						.getTransactionId();
				String fileId = ((FileUrlInfo) urlInfo).getFileId();
				String localPath = record.getLocalPath();
				downloader.resumeDownloadFile(transactionId, fileId, localPath);
			}
		}
	}

	/**
	 * 正常状态下点击记录项执行的操作
	 */
	private void processNonEdit(DownloadRecord record, int position) {
		if (record == null) {
			return;
		}

		// A record that is unstarted, downloading or paused has no complete file, so a tap on it
		// does nothing.
		int state = record.getState();
		if (TdownloadConstants.DOWNLOAD_STATE_PROGRESS == state
				|| TdownloadConstants.DOWNLOAD_STATE_UNSTART == state
				|| TdownloadConstants.DOWNLOAD_STATE_PAUSE == state) { // 下载过程中不能打开文件
			return;
		}

		String filePath = record.getLocalPath();
		if (FileUtil.isExists(filePath)) {
			// Opens the file with whatever activity handles the intent built by PreviewFileUtil.
			// If none resolves, or the launch still throws ActivityNotFoundException, a toast is
			// shown; a null intent is ignored silently.
			Intent data = PreviewFileUtil.openFile(filePath);
			if (data != null) {
				try {
					if (data.resolveActivity(getPackageManager()) != null) {
						startActivity(data);
					} else {
						ToastUtils.getInstance().show(
								getString(R.string.cant_process_such_file));
					}
				} catch (ActivityNotFoundException e) {
					ToastUtils.getInstance().show(
							getString(R.string.cant_process_such_file));
				}
			}
		} else { // 文件不存在 提示是否需要删除记录
			// A missing file after a failure offers a retry. The record is wrapped in a list
			// because the TWO_MODE_FLAG path ends in reDownload, which takes a list. For any other
			// state, only deleting the record is offered.
			if (state == TdownloadConstants.DOWNLOAD_STATE_FAILED) {// 下载失败后提示重试
				List<DownloadRecord> obj = new ArrayList<DownloadRecord>();
				obj.add(record);
				mHandler = new WeakReferenceHandler(
						DownloadManagerMainActivity.this, obj,
						TchatModeFlagEnum.TWO_MODE_FLAG);
				BaseViewDialog
						.getInstance()
						.showSystemDialog(
								DownloadManagerMainActivity.this,
								fileListView,
								getString(R.string.is_restart_download_this_file),
								getString(R.string.tchat_cancel),
								getString(R.string.ok), mHandler);
			} else {
				mHandler = new WeakReferenceHandler(
						DownloadManagerMainActivity.this, record,
						TchatModeFlagEnum.ONE_MODE_FLAG);
				BaseViewDialog
						.getInstance()
						.showSystemDialog(
								DownloadManagerMainActivity.this,
								fileListView,
								getString(R.string.download_manager_file_no_exits_delete_file),
								getString(R.string.tchat_cancel),
								getString(R.string.ok), mHandler);
			}
		}
	}

	/**
	 * Edit-mode title: cancel text on the left and "select all" on the right.
	 */
	private void showSelectPageTitle() {
		mTitleBar.showLeftText();
		mTitleBar.setLeftTextContent(getString(R.string.cede));
		mTitleBar.showAndSetRightText(getString(R.string.all_sel));
	}

	/**
	 * Normal title: the back button and "multi-select" on the right. The right-text click listener
	 * keys off exactly this label.
	 */
	private void showNormalPageTitle() {
		mTitleBar.showBack();
		mTitleBar.showAndSetRightText(getString(R.string.multi_sel));
	}

	/**
	 * 重新下载
	 */
	public void reDownload(int what, List<DownloadRecord> downloadRecordList) {

		// Records are processed in order. Each one that yields a FileDownloadInfo is sent as a new
		// download request through sendDownloadIntent.
		if (!NetStatusUtil.isOnline(this)) {
			ToastUtils.getInstance().show(
					getString(R.string.no_connection_service));
			return;
		}

		if (listAdapter == null || downloadRecordList == null
				|| downloadRecordList.isEmpty()) {
			return;
		}
		for (DownloadRecord record : downloadRecordList) {
			if (record == null) {
				continue;
			}
			String fileType = record.getFileType();
			DownloadUrlInfo urlInfo = record.getUrlInfo();
			FileDownloadInfo fileDownloadInfo = null;
			// DOWNLOAD_OA retries restart from the stored URL with an empty local path, after
			// deleting the old file and temp file. The old record is not deleted in this branch.
			if ("DOWNLOAD_OA".equals(fileType)) {
				fileDownloadInfo = new FileDownloadInfo("",
						((NoramlUrlInfo) urlInfo).getUrl(),
						record.getFileName(), "", record.getFileSize(), false,
						true, fileType);
				File file = new File(record.getLocalPath());
				file.delete();
				// 删除未下载的文件
				File tFile = new File(FileDownloadUtils.getTempPath(record
						.getLocalPath()));
				tFile.delete();
			} else if ("DOWNLOAD_IM".equals(fileType)) {
				// 错误重发
				String transactionId = ((FileUrlInfo) urlInfo)
						.getTransactionId();
				String fileId = ((FileUrlInfo) urlInfo).getFileId();
				// For DOWNLOAD_IM, the file id is used as the download url. The old transfer is
				// cancelled and its record deleted before the new request is built, so a single
				// row remains for the file.
				String url = fileId;
				String name = record.getFileName();
				String localPath = record.getLocalPath();

				fileDownloadInfo = new FileDownloadInfo(transactionId, url,
						name, localPath, record.getFileSize(), false, false,
						fileType, true);

				// 取消下载监听
				downloader.cancelDownloadFile(transactionId, fileId, localPath);
				// 删除列表
				if (downloader.deleteDownloadRecord(record.getDownloadId()) > 0) {
					listAdapter.getDataList().remove(record);
					listAdapter.notifyChanged();
				}
			}

			if (fileDownloadInfo != null) {
				sendDownloadIntent(fileDownloadInfo);
			}
		}
	}

	/**
	 * 发送下载广播
	 */
	public void sendDownloadIntent(FileDownloadInfo info) {
		// Each call checks connectivity, so a batch can stop partway if the network drops
		// mid-loop.
		if (!NetStatusUtil.isOnline(this)) {
			ToastUtils.getInstance().show(
					getString(R.string.no_connection_service));
			return;
		}
		Intent dIntent = new Intent();
		dIntent.setAction("TDOWNLOAD_URL_ACTION");
		// The request travels as JSON of the FileDownloadInfo inside a local (in-process)
		// broadcast with action TDOWNLOAD_URL_ACTION, plus DOWNLOAD_SHOWRED set to true.
		dIntent.putExtra("TDOWNLOAD_INFO", JsonTools.bean2Json(info));
		dIntent.putExtra("DOWNLOAD_SHOWRED", true);
		LocalBroadcastManager.getInstance(DownloadManagerMainActivity.this)
				.sendBroadcast(dIntent);

	}

	/**
	 * 弹出文件信息详情Dialog
	 */
	private void showFileDetailDialog(DownloadRecord record) {
		final CommonDialog dlg = new CommonDialog(this);
		dlg.setTitle(record.getFileName());
		dlg.setTitleDivder(8);
		long timer = 0l;
		// While downloading or after a failure, the creation time is shown. Otherwise the success
		// time is used, and a success time of 0 falls back to the creation time. For example, a
		// finished record with successTime 0 and createTime T shows T.
		if (DownloadManagerUtils.isDownloading(record)
				|| DownloadManagerUtils.isDownloadFail(record)) { // 正在下载和失败状态时，时间显示为开始下载时间
			timer = record.getCreateTime();
		} else {
			timer = record.getSuccessTime();
			if (timer == 0) {
				timer = record.getCreateTime();
			}
		}

		// The chosen time is converted to milliseconds, formatted with the pattern "yyyyMMdd
		// HH:mm:ss", then passed through DateUtil.dataConvertTime for display.
		String resultTimer = DateUtil.dataConvertTime(DateUtil.returnSecondTime(
				DateUtil.secondToMillisecond(timer), "yyyyMMdd HH:mm:ss"));
		// The message holds three newline-separated lines: the formatted size, the start time and
		// the local path.
		dlg.setTextMessage(getResources().getString(
				com.melmetec.sinosunuilib.R.string.sinosunui_download_fileSize)
				+ FileUtil.formetFileSize(record.getFileSize())
				+ "\n"
				+ getResources().getString(R.string.download_start_time)
				+ resultTimer
				+ "\n"
				+ getResources().getString(com.melmetec.sinosunuilib.R.string.sinosunui_download_path)
				+ record.getLocalPath(), 3);
		dlg.setPositiveBtColor(ContextCompat.getColor(this,
				com.melmetec.sinosunuilib.R.color.black));
		dlg.setPositiveButton(com.melmetec.sinosunuilib.R.string.sinosunui_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dlg.dismiss();
					}
				});
		dlg.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the callback added in loadData, so downloader events stop reaching this
		// activity once it is destroyed.
		if (downloader != null) {
			downloader.reomoveDownloadCallback(this);
		}
	}

	private class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Tab switches are ignored in edit mode, so the selection always belongs to the
			// visible tab. The call is not forced, so tapping the tab already shown does nothing.
			if (listAdapter != null
					&& listAdapter.isEdit()) {
				return;
			}

			switchPage(index, false);
		}
	}

	/**
	 * 切换页签
	 *
	 * @param index
	 * @param forceRefresh
	 *            强制刷新当前listView数据
	 */
	private void switchPage(int index, boolean forceRefresh) {
		// Without forceRefresh, re-selecting the current tab is a no-op; with it, the same tab is
		// reloaded. For example, switchPage(1, false) while on tab 1 returns at once, but
		// switchPage(1, true) starts a new load.
		if (!forceRefresh && mCurrentPageIndex == index) {
			return;
		}

		// The index is stored before loading. FileDownloadAsyncTask reads mCurrentPageIndex in
		// onPostExecute, so it applies whichever tab is current when the load finishes.
		mCurrentPageIndex = index;
		String[] type = null;
		// Each tab highlights its own label and underline, dims the other two, and loads the
		// matching types: tab 0 loads both, tab 1 DOWNLOAD_OA, tab 2 DOWNLOAD_IM. Any other index
		// only updates mCurrentPageIndex.
		if (index == 0) {
			allFileTv.setTextColor(ContextCompat.getColor(this,
					R.color.a_1));
			documentTv.setTextColor(ContextCompat.getColor(this,
					R.color.sscolor_a_5_2));
			chatFileTv.setTextColor(ContextCompat.getColor(this,
					R.color.sscolor_a_5_2));

			allFileLine.setVisibility(View.VISIBLE);
			documentLine.setVisibility(View.GONE);
			chatFileLine.setVisibility(View.GONE);
			type = new String[] { "DOWNLOAD_OA",
					"DOWNLOAD_IM" };
			new FileDownloadAsyncTask(this, type).execute();
		} else if (index == 1) {

			allFileTv.setTextColor(ContextCompat.getColor(this,
					R.color.sscolor_a_5_2));
			documentTv.setTextColor(ContextCompat.getColor(this,
					R.color.a_1));
			chatFileTv.setTextColor(ContextCompat.getColor(this,
					R.color.sscolor_a_5_2));

			allFileLine.setVisibility(View.GONE);
			documentLine.setVisibility(View.VISIBLE);
			chatFileLine.setVisibility(View.GONE);
			type = new String[] { "DOWNLOAD_OA" };
			new FileDownloadAsyncTask(this, type).execute();
		} else if (index == 2) {

			allFileTv.setTextColor(ContextCompat.getColor(this,
					R.color.sscolor_a_5_2));
			documentTv.setTextColor(ContextCompat.getColor(this,
					R.color.sscolor_a_5_2));
			chatFileTv.setTextColor(ContextCompat.getColor(this,
					R.color.a_1));

			allFileLine.setVisibility(View.GONE);
			documentLine.setVisibility(View.GONE);
			chatFileLine.setVisibility(View.VISIBLE);
			type = new String[] { "DOWNLOAD_IM" };
			new FileDownloadAsyncTask(this, type).execute();
		}
	}

	@Override
	public void onBackPressed() {
		// In edit mode, Back leaves edit mode exactly like the left title text instead of closing
		// the screen.
		if (listAdapter != null && listAdapter.isEdit()) {
			listAdapter.cancelAllSelected();
			listAdapter.setEdit(false);
			showNormalPageTitle();
			delectBtRl.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * 获得该ID下载记录
	 */
	private DownloadRecord getDownloadRecordById(long downloadId) {
		// Linear search of the adapter's list by download id; the first match is returned. Returns
		// null when there is no adapter, the list is empty, or no record matches. Callbacks use it
		// to update the very object the list displays.
		if (listAdapter == null) {
			return null;
		}

		if (listAdapter.getDataList() != null
				&& listAdapter.getDataList().size() > 0) {
			for (DownloadRecord record : listAdapter.getDataList()) {
				if (record.getDownloadId() == downloadId) {
					return record;
				}
			}
		}

		return null;
	}

	@Override
	public void onStart(long downloadId) {
		// The record is read from the downloader on the callback's thread; only the list change is
		// moved to the UI thread.
		final DownloadRecord record = downloader.getDownloadRecord(downloadId);
		if (record == null) {
			return;
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// contains() avoids appending a record the list already holds. If the adapter does
				// not exist yet, it is created over sourceData here instead of in loadData.
				if (sourceData != null && !sourceData.contains(record)) {
					sourceData.add(record);
					if (listAdapter != null) {
						listAdapter.notifyChanged();
					} else {
						listAdapter = new DownloadManagerAdapter(
								DownloadManagerMainActivity.this, sourceData,
								fileListView, moreMenuClickListener);
						fileListView.setAdapter(listAdapter);
					}
				}
			}
		});
	}

	@Override
	public void onPause(final long downloadId) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DownloadRecord record = getDownloadRecordById(downloadId);
				if (record != null) {
					record.setState(TdownloadConstants.DOWNLOAD_STATE_PAUSE);
					if (listAdapter != null) {
						listAdapter.notifyChanged();
					}
				}

			}
		});
	}

	@Override
	public void onResume(final long downloadId) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DownloadRecord record = getDownloadRecordById(downloadId);
				if (record != null) {
					// Any record found is marked paused and redrawn, as in onPause.
					record.setState(TdownloadConstants.DOWNLOAD_STATE_PAUSE);
					if (listAdapter != null) {
						listAdapter.notifyChanged();
					}
				}
			}
		});
	}

	@Override
	public void onProcess(final long downloadId, final int progress) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DownloadRecord record = getDownloadRecordById(downloadId);
				if (record != null) {
					// A record with size 0 triggers a forced reload of the current tab, which
					// refills sourceData from the downloader. The old object is still updated
					// below.
					if(record.getFileSize() == 0){
						switchPage(mCurrentPageIndex, true);
					}
					record.setProgress(progress);
					record.setState(TdownloadConstants.DOWNLOAD_STATE_PROGRESS);
					// Integer arithmetic: a size of 2000 at progress 45 gives 2000 * 45 / 100 =
					// 900.
					record.setProcessingFileSize(record.getFileSize()
							* progress / 100);
					if (listAdapter != null) {
						listAdapter.notifyChanged();
					}
				}

			}
		});
	}

	@Override
	public void onFailed(final long downloadId) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DownloadRecord record = getDownloadRecordById(downloadId);
				if (record != null) {
					// A failure resets the shown progress and the processed size to 0 and marks
					// the record failed, which lets processNonEdit offer a retry.
					record.setProgress(0);
					record.setState(TdownloadConstants.DOWNLOAD_STATE_FAILED);
					record.setProcessingFileSize(0L);
					if (listAdapter != null) {
						listAdapter.notifyChanged();
					}
				}

			}
		});
	}

	@Override
	public void onSuccess(final long downloadId) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DownloadRecord record = getDownloadRecordById(downloadId);
				if (record != null) {
					// Marks the record complete, with the processed size equal to the full size.
					record.setProgress(100);
					// Success time is stored in milliseconds here, as Tdownloader stores it;
					// showFileDetailDialog's secondToMillisecond leaves millisecond values as they are.
					record.setSuccessTime(System.currentTimeMillis());
					record.setState(TdownloadConstants.DOWNLOAD_STATE_SUCESS);
					record.setProcessingFileSize(record.getFileSize());
					if (listAdapter != null) {
						listAdapter.notifyChanged();
					}
				}

			}
		});
	}

	private void showDelectBtRl() {

	}

	@Override
	public void onCountChanged(int count) {
		// The adapter reports its row count. With 0 rows the right title text is dimmed and
		// multi-select is blocked through isAbleSelectPage; any other count restores both.
		if (count == 0) {
			mTitleBar.getRightTextView().setTextColor(
					getResources().getColor(R.color.sscolor_a_5_1_30));
			isAbleSelectPage = false;
		} else {
			mTitleBar.getRightTextView().setTextColor(
					getResources().getColor(R.color.sscolor_a_5_1));
			isAbleSelectPage = true;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Leaving the screen writes false under the DOWNLOAD_MANAGER_REDPOINT key for both
		// DOWNLOAD_IM and DOWNLOAD_OA.
		super.onPause();
		SpUtil.putBoolean("DOWNLOAD_IM", SpUtil.DOWNLOAD_MANAGER_REDPOINT, false);
		SpUtil.putBoolean("DOWNLOAD_OA", SpUtil.DOWNLOAD_MANAGER_REDPOINT, false);
	}

	/**
	 * 后台加载下载记录
	 */
	private class FileDownloadAsyncTask extends AsyncTask<Void, Void, List<DownloadRecord>> {

		/**
		 * Held weakly so a load still running after the activity is gone does not keep it alive.
		 * onPostExecute drops the result if the activity was collected or is finishing.
		 */
		private WeakReference<DownloadManagerMainActivity> activityReference;
		private final String[] downloadTypeArray;

		private FileDownloadAsyncTask(DownloadManagerMainActivity context,
									  String[] downloadTypeArray) {
			activityReference = new WeakReference<>(context);
			this.downloadTypeArray = downloadTypeArray;
		}

		@Override
		protected List<DownloadRecord> doInBackground(Void... params) {
			// Returns null when no downloader exists. Otherwise it concatenates the records for
			// each type in array order: for tab 0, the DOWNLOAD_OA records come before the
			// DOWNLOAD_IM ones.
			Tdownloader downloader = BaseApp.getDownloader();
			if(downloader == null){
				return null;
			}
			List<DownloadRecord> downloadRecordList = new ArrayList<>();
			for (String type: downloadTypeArray) {
				downloadRecordList.addAll(downloader.getDownloadRecordList(type));
			}

			return downloadRecordList;
		}
		@Override
		protected void onPostExecute(List<DownloadRecord> result) {
			DownloadManagerMainActivity activity = activityReference.get();
			if(activity == null || activity.isFinishing()){
				return;
			}
			// This inner class assigns the outer activity's sourceData and listAdapter fields. The
			// list is cleared and refilled in place, so a null result leaves it empty and the
			// empty view appears.
			sourceData = activity.getSourceData();
			ItemMoreMenu.MoreMenuClickListener menuClickListener = activity.getMoreMenuClickListener();
			ListView listView = activity.getFileListView();
			if(sourceData == null ||menuClickListener == null || listView == null){
				return;
			}
			sourceData.clear();
			if(result != null){
				sourceData.addAll(result);
			}
			listAdapter = activity.getListAdapter();
			if (listAdapter != null) {
				// The adapter receives the refreshed list together with the tab index current at
				// that moment.
				listAdapter.setDataList(sourceData,mCurrentPageIndex);
				listAdapter.notifyChanged();
			} else {
				listAdapter = new DownloadManagerAdapter(activity, sourceData,
						listView,menuClickListener);
				listView.setAdapter(listAdapter);
			}
		}
	}
	/**
	 * Accessors used by FileDownloadAsyncTask to reach the activity's state through its weak
	 * reference.
	 */
	public ListView getFileListView(){
		return fileListView;
	}
	public List<DownloadRecord> getSourceData(){
		return sourceData;
	}
	public ItemMoreMenu.MoreMenuClickListener getMoreMenuClickListener(){
		return moreMenuClickListener;
	}
	public DownloadManagerAdapter getListAdapter(){
		return listAdapter;
	}
}
