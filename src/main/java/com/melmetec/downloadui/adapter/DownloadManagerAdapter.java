/*
 * Turns a flat list of download records into a grouped ListView of in-progress, failed and
 * completed downloads, each group led by a placeholder header record. disposeDataList splits
 * dataList by state into three sorted source lists and builds afterDealList, which is what
 * getCount, getItem and getView read; mutators that end in notifyChanged rebuild it before the
 * ListView is refreshed. getView binds file rows and header rows through two view holders and
 * derives a per-download speed from progress samples kept in progressInfoHashMap. It also wires
 * clicks that either call the downloader directly or hand record lists to a WeakReferenceHandler
 * with a mode flag. Edit mode, the group collapse flags and each record's selected and open flags
 * all steer how rows render.
 */
package com.melmetec.downloadui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.melmetec.baseui.helper.TchatModeFlagEnum;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.baseui.view.ItemMoreMenu;
import com.melmetec.baseui.view.StartStopView;
import com.melmetec.downloadui.DownloaderUI;
import com.melmetec.downloadui.R;
import com.melmetec.downloadui.ui.DownloadManagerMainActivity;
import com.melmetec.downloadui.util.DownloadManagerUtils;
import com.melmetec.downloadui.view.DownloadUIViewDialog;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.download.Tdownloader;
import com.melmetec.tchat.download.constants.TdownloadConstants;
import com.melmetec.tchat.download.message.DownloadRecord;
import com.melmetec.tchat.download.message.DownloadUrlInfo;
import com.melmetec.tchat.download.message.FileUrlInfo;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DownloadManagerAdapter extends BaseAdapter {
	/**
	 * Placeholder state values given to the fake header records that disposeDataList inserts.
	 * getView and the title click listener tell the three headers apart by these values, and
	 * getItemViewType renders a row as a header when its state matches none of the download
	 * states.
	 */
	public static final int DOWNLOAD_SUCCESS_TITLE = -3;
	public static final int DOWNLOADING_TITLE = -1;
	public static final int DOWNLOAD_FAIL_TITLE = -2;
	/**
	 * Receives the total record count on every notifyChanged; the constructor points it at the
	 * activity itself.
	 */
	private OnListDataChanged mListDataChanged;// 列表改变监听
	/**
	 * Every record handed in, in caller order. Selection, open-menu flags and counts are read from
	 * here, so they do not depend on which groups are collapsed.
	 */
	private List<DownloadRecord> dataList = new ArrayList<>();
	/**
	 * Rows actually shown: headers plus the records of expanded groups. It is rebuilt in place by
	 * disposeDataList, so a reference obtained from getAfterDealList stays current.
	 */
	private List<DownloadRecord> afterDealList = new ArrayList<>();
	/*
	 * 下载中文件列表
	 */
	private List<DownloadRecord> downloadingSourceData = new ArrayList<>();
	/**
	 * Collapse flag of the in-progress group. Its header stays, but its records are left out of
	 * afterDealList, and the header shows the down arrow and separator line.
	 */
	private boolean isDownloadingHide = false;
	/*
	 * 下载失败文件列表
	 */
	private List<DownloadRecord> downloadFailSourceData = new ArrayList<>();
	/**
	 * Collapse flag of the failed group, handled the same way as the in-progress flag.
	 */
	private boolean isDownloadFailHide = false;
	/*
	 * 下载成功文件列表
	 */
	private List<DownloadRecord> downloadSuccessSourceData = new ArrayList<>();
	private boolean isDownloadSuccessHide = false;
	/**
	 * When true, a group's header is only added if the group has records; when false, all three
	 * headers always appear. A changed value takes effect at the next notifyChanged.
	 */
	private boolean isAutoHide = true;// 是否折叠
	/**
	 * Edit mode shows selection checkboxes, hides the header action buttons and makes header
	 * clicks do nothing.
	 */
	private boolean isEdit = false;
	private ListView listView;
	private static final int TYPE_ONE = 0;
	private static final int TYPE_TWO = 1;
	private static final int TYPE_COUNT = 2;
	private int showMoreMenuPosition = -1;
	private boolean isOpenMoreMenu = false;// 是否打开了更多菜单
	private DownloadManagerMainActivity mActivity;
	private WeakReferenceHandler handler;
	private ItemMoreMenu.MoreMenuClickListener moreMenuClickListener;
	/**
	 * Replaced on each click that needs one, so it always refers to the handler of the most recent
	 * action.
	 */
	protected WeakReferenceHandler mHandler = null;
	private Tdownloader downloader; // Downloader
	/**
	 * Set by setDataList. The all-start/all-stop header button is only shown when it equals 2.
	 */
	private int pageIndex = 0;
	// 用于计算下载速度
	private HashMap<Long, DownloadProgressInfo> progressInfoHashMap = new HashMap<Long, DownloadProgressInfo>();
    /**
     * Orders records by create time, newest first; equal times compare as 0.
     */
    private Comparator downloadComparator1 = new Comparator<DownloadRecord>() {
        @Override
        public int compare(DownloadRecord lhs, DownloadRecord rhs) {
            if (lhs.getCreateTime() > rhs.getCreateTime()) {
                return -1;
            } else if (lhs.getCreateTime() < rhs.getCreateTime()) {
                return 1;
            } else {
                return 0;
            }
        }
    };
    /**
     * Orders by success time, newest first, then by create time, newest first, when success times
     * are equal. For example, (success 200, created 50) comes before (200, 40), which comes before
     * (100, 90).
     */
    private Comparator downloadComparator2 = new Comparator<DownloadRecord>() {
        @Override
        public int compare(DownloadRecord lhs, DownloadRecord rhs) {
            if (lhs.getSuccessTime() > rhs.getSuccessTime()) {
                return -1;
            } else if (lhs.getSuccessTime() < rhs.getSuccessTime()) {
                return 1;
            } else if (lhs.getCreateTime() > rhs.getCreateTime()) {
                return -1;
            } else if (lhs.getCreateTime() < rhs.getCreateTime()) {
                return 1;
            } else {
                return 0;
            }
        }
    };

	/**
	 * Builds the grouped rows immediately, so the adapter is usable before any notifyChanged. The
	 * activity must implement OnListDataChanged; it is registered and told the initial record
	 * count. The collapse flags start false, so all groups begin expanded.
	 */
	public DownloadManagerAdapter(DownloadManagerMainActivity activity, List<DownloadRecord> dataList,
                                  ListView listView, ItemMoreMenu.MoreMenuClickListener mr) {
        super();
        this.mActivity = activity;
        this.dataList = dataList;
        this.listView = listView;
        this.moreMenuClickListener = mr;
        // 处理展示的数据源
        disposeDataList(isAutoHide, false, false, false);

        // Downloader
        downloader = BaseApp.getDownloader();
        // This handler carries no record; click listeners replace it with ones bound to specific
        // records and mode flags.
        mHandler = new WeakReferenceHandler(mActivity, null);
        // 避免可能存在的NULL
        setOnListDataChanged(activity);
        mListDataChanged.onCountChanged(dataList.size());
    }

	/**
	 * Splits dataList by state into the three source lists, then lays out afterDealList as header
	 * and records for in-progress, then failed, then completed. A record whose state matches none
	 * of the five download states ends up in no group. Example with isAutoHide true: 2 in
	 * progress, 0 failed, 3 completed and isHide3 true give [in-progress header, d1, d2, completed
	 * header], which is 4 rows.
	 */
	private void disposeDataList(boolean isAutoHide, boolean isHide1, boolean isHide2, boolean isHide3) {
		// 列表清空
		afterDealList.clear();
		downloadingSourceData.clear();
		downloadFailSourceData.clear();
		downloadSuccessSourceData.clear();
		// 遍历下载任务,将下载任务放入相应的数据集合中。
		for (DownloadRecord downloadRecord : dataList) {
			// 判断下载任务是否是"下载中"
			if (isDownloading(downloadRecord)) {
				downloadingSourceData.add(downloadRecord);
				// The list is re-sorted after each add, so it ends in create-time order, newest
				// first. The continue skips the failed and completed checks.
				Collections.sort(downloadingSourceData, downloadComparator1);
				continue;
			}
			// 判断下载任务是否是"下载已失败"的
			if (isDownloadFail(downloadRecord)) {
				downloadFailSourceData.add(downloadRecord);
				// Failed records are sorted like in-progress ones, by create time, newest first.
				Collections.sort(downloadFailSourceData, downloadComparator1);
			}
			// 判断下载任务是否是"下载成功"的
			if (isDownloadSuccess(downloadRecord)) {
				// Completed records use the success-time order instead, so the latest finished
				// download comes first.
				downloadSuccessSourceData.add(downloadRecord);
				// 按照下载成功的时间进行降序排列
				Collections.sort(downloadSuccessSourceData, downloadComparator2);
			}
		}

		// 如果设置了自动折叠
		if (isAutoHide) {
			// 下载中
			if (downloadingSourceData.size() != 0) {
				// A fresh placeholder whose only meaningful field is its title state. Hiding the
				// group drops its records but keeps this header, so the group can be expanded
				// again.
				DownloadRecord fake = new DownloadRecord();
				fake.setState(DOWNLOADING_TITLE);
				afterDealList.add(fake);// afterDealList只添加了一个头。
				if (!isHide1) {
					afterDealList.addAll(downloadingSourceData);
				}
			}
			// 下载失败
			if (downloadFailSourceData.size() != 0) {
				DownloadRecord fake = new DownloadRecord();
				fake.setState(DOWNLOAD_FAIL_TITLE);
				afterDealList.add(fake);
				if (!isHide2) {
					afterDealList.addAll(downloadFailSourceData);
				}
			}
			// 下载成功
			if (downloadSuccessSourceData.size() != 0) {
				DownloadRecord fake = new DownloadRecord();
				fake.setState(DOWNLOAD_SUCCESS_TITLE);
				afterDealList.add(fake);
				if (!isHide3) {
					afterDealList.addAll(downloadSuccessSourceData);
				}
			}
		} else {
			// 下载中
			DownloadRecord fake = new DownloadRecord();
			// Without auto-hide, each header is added even for an empty group, so a header with a
			// count of 0 can appear.
			fake.setState(DOWNLOADING_TITLE);
			afterDealList.add(fake);
			if (!isHide1) {
				afterDealList.addAll(downloadingSourceData);
			}
			// 下载失败
			DownloadRecord fake2 = new DownloadRecord();
			fake2.setState(DOWNLOAD_FAIL_TITLE);
			afterDealList.add(fake2);
			if (!isHide2) {
				afterDealList.addAll(downloadFailSourceData);
			}
			// 下载成功
			DownloadRecord fake3 = new DownloadRecord();
			fake3.setState(DOWNLOAD_SUCCESS_TITLE);
			afterDealList.add(fake3);
			if (!isHide3) {
				afterDealList.addAll(downloadSuccessSourceData);
			}
		}
	}

	/**
	 * Inflates the file row layout and caches its child views in the holder, which is stored as
	 * the view's tag for reuse. The more-menu container starts hidden; setMoreClickIcon shows it
	 * per record. The convertView argument is ignored and a new view is always returned.
	 */
	private View findViewOne(ViewHolderOne viewHolderOne, View convertView) {
		convertView = LayoutInflater.from(mActivity).inflate(R.layout.download_file_item, null);
		viewHolderOne.selectedIcon = (ImageView) convertView.findViewById(R.id.selectedIcon);
		viewHolderOne.fileIcon = (ImageView) convertView.findViewById(R.id.fileIcon);
		viewHolderOne.fileName = (TextView) convertView.findViewById(R.id.fileName);
		viewHolderOne.fileAndTimeSize = (TextView) convertView.findViewById(R.id.fileAndTimeSize);
		viewHolderOne.diskMore = (ImageView) convertView.findViewById(R.id.diskMore);
		viewHolderOne.rMoreMenu = (RelativeLayout) convertView.findViewById(R.id.rMoreMenu);
		viewHolderOne.rMoreMenu.setVisibility(View.GONE);
		viewHolderOne.moreMenu = (ItemMoreMenu) convertView.findViewById(R.id.moreMenu);
		viewHolderOne.moreMenu.setDownloadManagerListMenu();
		viewHolderOne.downProcess = (TextView) convertView.findViewById(R.id.downProcess);
		viewHolderOne.ssRoundBar = (StartStopView) convertView.findViewById(R.id.startView);
		viewHolderOne.openFile = (ImageView) convertView.findViewById(R.id.openfile);
		viewHolderOne.line = convertView.findViewById(R.id.myLine);
		convertView.setTag(viewHolderOne);
		return convertView;
	}

	/**
	 * Inflates the header row layout and caches the title, arrow, action text and separator in the
	 * holder set as the tag.
	 */
	private View findViewTwo(ViewHolderTwo viewHolderTwo, View convertView) {
		convertView = LayoutInflater.from(mActivity).inflate(R.layout.download_file_title_item, null);
		viewHolderTwo.title = (TextView) convertView.findViewById(R.id.tv_title);
		viewHolderTwo.down = (ImageView) convertView.findViewById(R.id.iv_down);
		viewHolderTwo.state = (TextView) convertView.findViewById(R.id.tv_state);
		viewHolderTwo.line = (LinearLayout) convertView.findViewById(R.id.ll_line);
		convertView.setTag(viewHolderTwo);
		return convertView;

	}

	/**
	 * True only for the failed state; null gives false.
	 */
	private boolean isDownloadFail(DownloadRecord downloadRecord) {
		if (downloadRecord == null) {
			return false;
		}
		if (downloadRecord.getState() == TdownloadConstants.DOWNLOAD_STATE_FAILED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True only for the success state; null gives false.
	 */
	private boolean isDownloadSuccess(DownloadRecord downloadRecord) {
		if (downloadRecord == null) {
			return false;
		}
		if (downloadRecord.getState() == TdownloadConstants.DOWNLOAD_STATE_SUCESS) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Unstarted, running and paused records all count as in progress; null gives false.
	 */
	private boolean isDownloading(DownloadRecord downloadRecord) {
		if (downloadRecord == null) {
			return false;
		}
		if (downloadRecord.getState() == TdownloadConstants.DOWNLOAD_STATE_UNSTART
				|| downloadRecord.getState() == TdownloadConstants.DOWNLOAD_STATE_PROGRESS
				|| downloadRecord.getState() == TdownloadConstants.DOWNLOAD_STATE_PAUSE) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True when every in-progress record is paused, and also when there are none. A single
	 * unstarted or running record makes it false.
	 */
	private boolean isDownloadingFileAllPause() {
		Iterator<DownloadRecord> iterator = downloadingSourceData.iterator();
		while (iterator.hasNext()) {
			DownloadRecord downloadRecord = iterator.next();
			if (downloadRecord.getState() != TdownloadConstants.DOWNLOAD_STATE_PAUSE) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 设置不同文件展示的图片
	 * 
	 * @param downloadRecord
	 * @param viewHolderOne
	 */
	private void setFileStyle(DownloadRecord downloadRecord, ViewHolderOne viewHolderOne) {
		if (downloadRecord == null || viewHolderOne == null) {
			return;
		}
		// The type is derived from the file name. The numbered cases map it to icons, and case 0
		// is the one loaded as a picture.
		int fileType = FileUtil.getFileType(downloadRecord.getFileName());
		// The unknown icon is set first, so a type with no case, or a recycled row, never keeps a
		// previous row's icon.
		viewHolderOne.fileIcon.setImageResource(R.drawable.file_unknown);
		switch (fileType) {
		case 0:
			// 如果是图片,使用glide显示图片。
			String path = downloadRecord.getLocalPath();
			if (TextUtils.isEmpty(path) && !FileUtil.exited(path)) {
				viewHolderOne.fileIcon.setImageResource(R.drawable.file_pic);
			} else {
				// Glide loads the local path into the icon, using the request options that
				// DensityUtil.getGildePar builds around file_pic.
				Glide.with(mActivity).load(path).apply(DensityUtil.getGildePar(mActivity, 0, R.drawable.file_pic))
						.into(viewHolderOne.fileIcon);
			}
			break;
		case 1:
			viewHolderOne.fileIcon.setImageResource(R.drawable.file_txt);
			break;
		case 2:
			viewHolderOne.fileIcon.setImageResource(R.drawable.file_compress);
			break;
		case 3:
			viewHolderOne.fileIcon.setImageResource(R.drawable.file_music);
			break;
		case 4:
			viewHolderOne.fileIcon.setImageResource(R.drawable.file_video);
			break;
		case 5:
			viewHolderOne.fileIcon.setImageResource(R.drawable.file_txt);
			break;
		case 6:
			viewHolderOne.fileIcon.setImageResource(R.drawable.file_pdf);
			break;
		case 7:
			viewHolderOne.fileIcon.setImageResource(R.drawable.file_word);
			break;
		case 8:
			viewHolderOne.fileIcon.setImageResource(R.drawable.file_excel);
			break;
		case 9:
			viewHolderOne.fileIcon.setImageResource(R.drawable.file_ppt);
			break;
		case 11:
			viewHolderOne.fileIcon.setImageResource(R.drawable.file_apk);
			break;
		case 12:
			viewHolderOne.fileIcon.setImageResource(R.drawable.file_excel_xlsx);
			break;
		case 13:
			viewHolderOne.fileIcon.setImageResource(R.drawable.file_wordx);
			break;
		case 14:
			viewHolderOne.fileIcon.setImageResource(R.drawable.file_log);
			break;
		case 15:
			viewHolderOne.fileIcon.setImageResource(R.drawable.file_pptx);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置文件监听
	 * 
	 * @param downloadRecord
	 * @param position
	 * @param viewHolderOne
	 */
	private void setListener(final DownloadRecord downloadRecord, final int position, ViewHolderOne viewHolderOne) {

		// Listeners are re-attached on every bind, so the closures refer to the record now shown
		// in a recycled row.
		viewHolderOne.openFile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String path = downloadRecord.getLocalPath();
				File file = new File(path);
				// 打开文件夹，查找文件并对焦
				if (!file.exists()) {
					// When the local file is gone, a dialog is shown whose handler carries this
					// record in ONE_MODE_FLAG; the handler decides what confirming does.
					mHandler = new WeakReferenceHandler(mActivity, downloadRecord,
							TchatModeFlagEnum.ONE_MODE_FLAG);
					BaseViewDialog.getInstance().showSystemDialog(mActivity, listView,
							CPResourceUtil.getString(R.string.download_manager_file_no_exits_delete_file),
							CPResourceUtil.getString(R.string.tchat_cancel), CPResourceUtil.getString(R.string.ok),
							mHandler);
					return;
				}
				// Otherwise opens the folder view focused on the file's absolute path.
				DownloadManagerUtils.jumpFolder(mActivity, false, -1L,
						file.getAbsolutePath());
			}
		});

		// Toggles a single download: a running record is paused and a paused one is resumed. Only
		// records of file type DOWNLOAD_IM are acted on. Their URL info is cast to FileUrlInfo,
		// and its transaction id, its file id and the local path go to the downloader. Other
		// states or types do nothing.
		viewHolderOne.ssRoundBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloaderUI downloaderUI = DownloaderUI.getInstance();
				// Uses the downloader held by DownloaderUI, not the downloader field; a null
				// downloader makes the click do nothing.
				ITDownloader downloader = downloaderUI.getDownloader();
				if (null != downloader) {
					if (downloadRecord.getState() == TdownloadConstants.DOWNLOAD_STATE_PROGRESS) {
						DownloadUrlInfo downloadUrlInfo = downloadRecord.getUrlInfo();
						if (null == downloadUrlInfo) {
							return;
						}
						if (downloadRecord.getFileType().equals("DOWNLOAD_IM")) {
							FileUrlInfo fileUrlInfo = (FileUrlInfo) downloadUrlInfo;
							String sourceId = fileUrlInfo.getTransactionId();
							String localPath = downloadRecord.getLocalPath();
							downloader.pauseDownloadFile(sourceId, fileUrlInfo.getFileId(), localPath);
						}
					} else if (downloadRecord.getState() == TdownloadConstants.DOWNLOAD_STATE_PAUSE) {
						DownloadUrlInfo downloadUrlInfo = downloadRecord.getUrlInfo();
						if (null == downloadUrlInfo) {
							return;
						}
						if (downloadRecord.getFileType().equals("DOWNLOAD_IM")) {
							FileUrlInfo fileUrlInfo = (FileUrlInfo) downloadUrlInfo;
							String sourceId = fileUrlInfo.getTransactionId();
							String localPath = downloadRecord.getLocalPath();
							downloader.resumeDownloadFile(sourceId, fileUrlInfo.getFileId(), localPath);
						}
					}
				}
			}
		});
	}

	/**
	 * Header action button. Each branch copies the relevant source list, so the handler gets a
	 * snapshot unaffected by later rebuilds. The failed header sends FOUR_MODE_FLAG at once. The
	 * completed header asks for confirmation in a dialog carrying FIVE_MODE_FLAG. The in-progress
	 * header picks SEVEN or EIGHT depending on its label.
	 */
	private void setListenerForTitle(final DownloadRecord downloadRecord, ViewHolderTwo viewHolderTwo) {

		viewHolderTwo.state.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果是编辑状态，都无效
				if (isEdit) {
					return;
				}
				DownloaderUI downloaderUI = DownloaderUI.getInstance();
				ITDownloader downloader = downloaderUI.getDownloader();
				if (downloadRecord.getState() == DOWNLOAD_FAIL_TITLE) {
					List<DownloadRecord> downloadRecords = new ArrayList<>();
					for (DownloadRecord d : downloadFailSourceData) {
						downloadRecords.add(d);
					}
					mHandler = new WeakReferenceHandler(mActivity, downloadRecords,
							TchatModeFlagEnum.FOUR_MODE_FLAG);
					mHandler.sendEmptyMessage(0);
				}
				// 如果状态是"已下载"
				else if (downloadRecord.getState() == DOWNLOAD_SUCCESS_TITLE) {
					List<DownloadRecord> downloadRecords = new ArrayList<>();
					for (DownloadRecord d : downloadSuccessSourceData) {
						downloadRecords.add(d);
					}
					mHandler = new WeakReferenceHandler(mActivity, downloadRecords,
							TchatModeFlagEnum.FIVE_MODE_FLAG);
					DownloadUIViewDialog.getInstance().showDownloadUIDoubleBtnAlertDialog(mActivity,
							CPResourceUtil.getString(R.string.can_not_resume_sure_clear),
							CPResourceUtil.getString(R.string.ok), CPResourceUtil.getString(R.string.tchat_cancel),
							CPResourceUtil.getString(R.string.sure_clear), false, mHandler);

				} else if (downloadRecord.getState() == DOWNLOADING_TITLE) {
					// The action follows the label that getView set, which came from
					// isDownloadingFileAllPause at bind time.
					if (viewHolderTwo.state.getText().equals(mActivity.getString(R.string.t_all_stop))) {
						List<DownloadRecord> downloadRecords = new ArrayList<>();
						for (DownloadRecord d : downloadingSourceData) {
							downloadRecords.add(d);
						}
						mHandler = new WeakReferenceHandler(mActivity, downloadRecords,
								TchatModeFlagEnum.SEVEN_MODE_FLAG);
						mHandler.sendEmptyMessage(0);
					} else if (viewHolderTwo.state.getText().equals(mActivity.getString(R.string.t_all_start))) {
						List<DownloadRecord> downloadRecords = new ArrayList<>();
						for (DownloadRecord d : downloadingSourceData) {
							downloadRecords.add(d);
						}
						mHandler = new WeakReferenceHandler(mActivity, downloadRecords,
								TchatModeFlagEnum.EIGHT_MODE_FLAG);
						mHandler.sendEmptyMessage(0);
					}
				}
			}
		});
	}

	/**
	 * 设置更多图标是否显示,编辑后是否显示
	 * 
	 * @param downloadRecord
	 * @param position
	 * @param viewHolderOne
	 */
	private void setMoreClickIcon(DownloadRecord downloadRecord, int position, ViewHolderOne viewHolderOne) {
		// Rows whose holder lacks any of these views are left untouched.
		if (viewHolderOne.rMoreMenu == null || viewHolderOne.diskMore == null || viewHolderOne.selectedIcon == null) {
			return;
		}
		// 如果记录需要打开更多菜单
		if (downloadRecord.isOpen()) {
			// The open state comes from the record's own flag, set by openMoreMenu and cleared by
			// closeMoreMenu. The menu listener is re-set on each bind.
			viewHolderOne.rMoreMenu.setVisibility(View.VISIBLE);
			viewHolderOne.moreMenu.setDownloadManagerListMenu();
			viewHolderOne.moreMenu.setMoreMenuClickListener(moreMenuClickListener);
		}
		// 如果记录不需要打开更多菜单
		else {
			viewHolderOne.rMoreMenu.setVisibility(View.GONE);
		}
		// 如果是编辑状态
		if (isEdit) {
			// In edit mode the checkbox replaces the more icon; outside edit mode, diskMore keeps
			// the visibility getView gave it.
			viewHolderOne.selectedIcon.setVisibility(View.VISIBLE);
			viewHolderOne.diskMore.setVisibility(View.GONE);
		}
		// 不是编辑状态
		else {
			viewHolderOne.selectedIcon.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 设置文件图标选择状态
	 * 
	 * @param downloadRecord
	 * @param viewHolderOne
	 */
	private void setSelectIconStatus(DownloadRecord downloadRecord, ViewHolderOne viewHolderOne) {
		// The checkbox drawable mirrors the record's selected flag; the icon itself is only
		// visible in edit mode.
		if (downloadRecord == null || viewHolderOne == null) {
			return;
		}
		if (downloadRecord.isSelected()) {
			// 选中
			viewHolderOne.selectedIcon.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
		} else {
			// 没选中
			viewHolderOne.selectedIcon.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
		}
	}

	// 取消列表中所有item的选中状态
	public void cancelAllSelected() {
		// Clears the selection across all records, including those in collapsed groups, then
		// rebuilds.
		for (DownloadRecord download : dataList) {
			download.setSelected(false);
		}
		notifyChanged();
	}

	/**
	 * 关闭更多菜单
	 */
	public void closeMoreMenu() {
		// Closes every record's more menu, then rebuilds.
		for (DownloadRecord d : dataList) {
			d.setOpen(false);
		}
		notifyChanged();
	}

	/**
	 * Returns the live row list, header placeholders included.
	 */
	public List<DownloadRecord> getAfterDealList() {
		return afterDealList;
	}

	@Override
	public int getCount() {
		// Counts rows including headers, not records; the record total is what the listener
		// receives.
		return afterDealList.size();
	}

	public List<DownloadRecord> getDataList() {
		return dataList;
	}

	@Override
	public Object getItem(int position) {
		return afterDealList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they change whenever a group collapses or the list is rebuilt.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// A row whose state matches a download state is a file row; any other state, as on the
		// header placeholders, gives a header row.
		DownloadRecord downloadRecord = afterDealList.get(position);
		if (isDownloading(downloadRecord) || isDownloadFail(downloadRecord) || isDownloadSuccess(downloadRecord)) {
			return TYPE_ONE;
		} else {
			return TYPE_TWO;
		}
	}

	// 获取选中的下载记录列表
	public List<DownloadRecord> getSelectedList() {
		// Builds a new list from dataList, so selected records in collapsed groups are included.
		List<DownloadRecord> downloads = new ArrayList<>();
		for (DownloadRecord d : dataList) {
			if (d.isSelected()) {
				downloads.add(d);
			}
		}
		return downloads;
	}

	public int getShowMoreMenuPosition() {
		return showMoreMenuPosition;
	}

	/**
	 * Binds one row. Because getViewTypeCount returns 2, the ListView only passes back a
	 * convertView of the same type, so the tag cast matches the holder. File rows have two
	 * near-identical branches. Edit mode hides the open, more and start/stop controls. Normal mode
	 * shows the start/stop control for running and paused downloads and the open button for
	 * completed ones.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadRecord downloadRecord = afterDealList.get(position);
		int type = getItemViewType(position);
		ViewHolderOne viewHolderOne = null;
		ViewHolderTwo viewHolderTwo = null;
		if (convertView == null) {
			if (type == TYPE_ONE) {
				viewHolderOne = new ViewHolderOne();
				convertView = findViewOne(viewHolderOne, convertView);
			} else if (type == TYPE_TWO) {
				viewHolderTwo = new ViewHolderTwo();
				convertView = findViewTwo(viewHolderTwo, convertView);
			}
		} else {
			if (type == TYPE_ONE) {
				viewHolderOne = (ViewHolderOne) convertView.getTag();
			} else if (type == TYPE_TWO) {
				viewHolderTwo = (ViewHolderTwo) convertView.getTag();
			}
		}
		if (type == TYPE_ONE) {
			if (isEdit) {
				// 下载中..
				if (isDownloading(downloadRecord)) {
					// 隐藏更多菜单
					viewHolderOne.diskMore.setVisibility(View.INVISIBLE);
					viewHolderOne.fileName.setText(downloadRecord.getFileName());
					viewHolderOne.openFile.setVisibility(View.INVISIBLE);
					viewHolderOne.fileAndTimeSize.setTextColor(
							ContextCompat.getColor(mActivity, R.color.sscolor_a_5_3_nor));
					// Running: shows bytes done over the total, and a speed derived from the
					// previous sample of this download.
					if (downloadRecord.getState() == TdownloadConstants.DOWNLOAD_STATE_PROGRESS) {
						// 已经下载的文件大小
						long processingFileSize = downloadRecord.getProcessingFileSize();
						// Falls back to the percentage when no byte count is reported: progress 40
						// of a 5,000,000-byte file gives 2,000,000.
						if (processingFileSize <= 0) {
							processingFileSize = downloadRecord.getProgress() * downloadRecord.getFileSize() / 100;
						}

						viewHolderOne.fileAndTimeSize.setText(FileUtil.formetFileSize(processingFileSize) + "/"
								+ FileUtil.formetFileSize(downloadRecord.getFileSize()));
						// 显示下载速度
						viewHolderOne.downProcess.setVisibility(View.VISIBLE);
						// 获取文件下载进度
						int progress = downloadRecord.getProgress();
						long currentTimeVal = System.currentTimeMillis();
						// 获取对应下载任务的对象.
						DownloadProgressInfo currDownloadProgressInfo = progressInfoHashMap.get(downloadRecord.getDownloadId());
						long downSpeed;
						// 如果下载任务对象获取成功
						if (currDownloadProgressInfo != null) {
							downSpeed = DownloadManagerUtils.getDownSpeedSize(progress, currentTimeVal,
									currDownloadProgressInfo.lastProgress, currDownloadProgressInfo.lastTimeVal,
									downloadRecord.getFileSize());
							// A zero result keeps showing the last nonzero speed instead of
							// dropping to zero between updates.
							if (downSpeed == 0) {
								viewHolderOne.downProcess.setText(mActivity.getString(R.string.download_speed,
										FileUtil.formetFileSize(currDownloadProgressInfo.lastSpeed)));
							} else {
								viewHolderOne.downProcess.setText(mActivity.getString(R.string.download_speed,
										FileUtil.formetFileSize(downSpeed)));
								currDownloadProgressInfo.lastSpeed = downSpeed;
							}
							// 设置文件的大小
							if (processingFileSize <= 0) {
								processingFileSize = progress * downloadRecord.getFileSize() / 100;
							}

							viewHolderOne.fileAndTimeSize.setText(FileUtil.formetFileSize(processingFileSize) + "/"
									+ FileUtil.formetFileSize(downloadRecord.getFileSize()));

							// Storing this render's progress and time makes the next render
							// measure only the interval since now.
							currDownloadProgressInfo.lastProgress = progress;
							currDownloadProgressInfo.lastTimeVal = currentTimeVal;
							progressInfoHashMap.put(downloadRecord.getDownloadId(), currDownloadProgressInfo);
						} else {
							currDownloadProgressInfo = new DownloadProgressInfo();
							currDownloadProgressInfo.lastProgress = progress;
							currDownloadProgressInfo.lastTimeVal = currentTimeVal;
							currDownloadProgressInfo.lastSpeed = 0;
							progressInfoHashMap.put(downloadRecord.getDownloadId(), currDownloadProgressInfo);
						}
						viewHolderOne.ssRoundBar.setVisibility(View.INVISIBLE);
					}
					// READY
					else if (downloadRecord.getState() == TdownloadConstants.DOWNLOAD_STATE_UNSTART) {
						// Waiting rows show the waiting text instead of sizes, with the control
						// hidden.
						viewHolderOne.fileAndTimeSize
								.setText(mActivity.getResources().getString(R.string.translate_waiting));
						viewHolderOne.ssRoundBar.setVisibility(View.INVISIBLE);
					}
					// USER_PAUSED
					else if (downloadRecord.getState() == TdownloadConstants.DOWNLOAD_STATE_PAUSE) {
						// Paused rows in edit mode hide both the speed and the control, showing
						// only the pausing text.
						viewHolderOne.downProcess.setVisibility(View.INVISIBLE);
						viewHolderOne.ssRoundBar.setPauseImage();
						viewHolderOne.fileAndTimeSize.setText(mActivity.getString(R.string.translate_pausing));
						viewHolderOne.ssRoundBar.setVisibility(View.INVISIBLE);
					}
				}
				// 下载失败
				else if (isDownloadFail(downloadRecord)) {
					// 设置文件名
					viewHolderOne.fileName.setText(downloadRecord.getFileName());
					// 设置文件和大小的文本颜色
					viewHolderOne.fileAndTimeSize.setTextColor(ContextCompat.getColor(mActivity, R.color.sscolor_a_5_3_nor));

					// 按当前工具设置的格式获取创建时间.
					String pattern = "yyyyMMdd HH:mm:ss";
					// 转化时间
					String createTime = DateUtil.dataConvertTime(
							DateUtil.returnSecondTime(DateUtil.secondToMillisecond(downloadRecord.getCreateTime()),
									pattern));
					// 设置创建时间和文件大小
					viewHolderOne.fileAndTimeSize
							.setText(createTime + " " + FileUtil.formetFileSize(downloadRecord.getFileSize()));
					viewHolderOne.diskMore.setVisibility(View.INVISIBLE);
					// 隐藏打开按钮
					viewHolderOne.openFile.setVisibility(View.INVISIBLE);
					// 隐藏下载速度
					viewHolderOne.downProcess.setVisibility(View.INVISIBLE);
					// 隐藏开始停止按钮
					viewHolderOne.ssRoundBar.setVisibility(View.INVISIBLE);
				}
				// 下载成功
				else if (isDownloadSuccess(downloadRecord)) {
					viewHolderOne.downProcess.setVisibility(View.INVISIBLE);
					viewHolderOne.ssRoundBar.setVisibility(View.INVISIBLE);
					viewHolderOne.diskMore.setVisibility(View.INVISIBLE);
					viewHolderOne.openFile.setVisibility(View.INVISIBLE);

					viewHolderOne.fileName.setText(downloadRecord.getFileName());
					// 设置时间和文字颜色
					viewHolderOne.fileAndTimeSize.setTextColor(
							ContextCompat.getColor(mActivity, R.color.sscolor_a_5_3_nor));
					// A success time of 0 falls back to the create time. The value passes through
					// secondToMillisecond, is formatted with this pattern, and then goes through
					// dataConvertTime before the size is appended.
					String pattern = "yyyyMMdd HH:mm:ss";
					// 如果获取的成功时间为0,使用创建时间
					long currentTime = (downloadRecord.getSuccessTime() == 0) ? downloadRecord.getCreateTime()
							: downloadRecord.getSuccessTime();
					// 获取显示的时间
					String createTime = DateUtil.dataConvertTime(
							DateUtil.returnSecondTime(DateUtil.secondToMillisecond(currentTime), pattern));
					viewHolderOne.fileAndTimeSize.setText(createTime + " "
							+ FileUtil.formetFileSize(downloadRecord.getFileSize()));
				}
			}
			// 不是编辑状态
			else {
				// DOWNLOAD_IM records are the only ones the start/stop control can pause or
				// resume, and only they get the work or pause image on it.
				boolean isImFile = false;
				if (downloadRecord.getFileType().equals("DOWNLOAD_IM")) {
					isImFile = true;
				}
				// 如果是下载中.
				if (isDownloading(downloadRecord)) {
					viewHolderOne.diskMore.setVisibility(View.INVISIBLE);
					viewHolderOne.fileName.setText(downloadRecord.getFileName());
					viewHolderOne.openFile.setVisibility(View.GONE);
					viewHolderOne.fileAndTimeSize.setTextColor(
							ContextCompat.getColor(mActivity, R.color.sscolor_a_5_3_nor));
					// 如果下载开始
					if (downloadRecord.getState() == TdownloadConstants.DOWNLOAD_STATE_PROGRESS) {
						// 已经下载的文件大小
						long processingFileSize = downloadRecord.getProcessingFileSize();
						// Same fallback as in edit mode: a byte count of 0 or less is derived from
						// the percentage of the total size.
						if (processingFileSize <= 0) {
							processingFileSize = downloadRecord.getProgress() * downloadRecord.getFileSize() / 100;
						}

						viewHolderOne.fileAndTimeSize.setText(FileUtil.formetFileSize(processingFileSize) + "/"
								+ FileUtil.formetFileSize(downloadRecord.getFileSize()));
						// 显示下载速度
						viewHolderOne.downProcess.setVisibility(View.VISIBLE);
						// 获取文件下载进度
						int progress = downloadRecord.getProgress();
						long currentTimeVal = System.currentTimeMillis();
						// 获取对应下载任务的对象.
						DownloadProgressInfo currDownloadProgressInfo = progressInfoHashMap
								.get(downloadRecord.getDownloadId());
						long downSpeed;
						// 如果下载任务对象获取成功
						if (currDownloadProgressInfo != null) {
							// Same speed handling as in edit mode, reading and then updating this
							// download's stored sample.
							downSpeed = DownloadManagerUtils.getDownSpeedSize(progress, currentTimeVal,
									currDownloadProgressInfo.lastProgress, currDownloadProgressInfo.lastTimeVal,
									downloadRecord.getFileSize());
							if (downSpeed == 0) {
								viewHolderOne.downProcess.setText(mActivity.getString(R.string.download_speed,
										FileUtil.formetFileSize(currDownloadProgressInfo.lastSpeed)));
							} else {
								viewHolderOne.downProcess.setText(mActivity.getString(R.string.download_speed,
										FileUtil.formetFileSize(downSpeed)));
								currDownloadProgressInfo.lastSpeed = downSpeed;
							}

							// 设置文件的大小
							if (processingFileSize <= 0) {
								processingFileSize = progress * downloadRecord.getFileSize() / 100;
							}

							viewHolderOne.fileAndTimeSize.setText(FileUtil.formetFileSize(processingFileSize) + "/"
									+ FileUtil.formetFileSize(downloadRecord.getFileSize()));

							currDownloadProgressInfo.lastProgress = progress;
							currDownloadProgressInfo.lastTimeVal = currentTimeVal;
							progressInfoHashMap.put(downloadRecord.getDownloadId(), currDownloadProgressInfo);
						} else {
							currDownloadProgressInfo = new DownloadProgressInfo();
							currDownloadProgressInfo.lastProgress = progress;
							currDownloadProgressInfo.lastTimeVal = currentTimeVal;
							progressInfoHashMap.put(downloadRecord.getDownloadId(), currDownloadProgressInfo);
						}
						// The round control shows the percentage; non-IM downloads get no image on
						// it, and clicking it does nothing for them.
						viewHolderOne.ssRoundBar.setVisibility(View.VISIBLE);
						viewHolderOne.ssRoundBar.setProgress(downloadRecord.getProgress());
						// 要是IM文件
						if (isImFile) {
							viewHolderOne.ssRoundBar.setWorkImage();
						}
						// 不是IM文件
						else {
							viewHolderOne.ssRoundBar.setNullImage();
						}
					}
					// 如果是等待状态
					else if (downloadRecord.getState() == TdownloadConstants.DOWNLOAD_STATE_UNSTART) {
						// 显示等待中
						viewHolderOne.fileAndTimeSize
								.setText(mActivity.getResources().getString(R.string.translate_waiting));
						// 隐藏进度条
						viewHolderOne.ssRoundBar.setVisibility(View.INVISIBLE);
						// 移除已记录的进度信息
						DownloadProgressInfo currDownloadProgressInfo = progressInfoHashMap
								.get(downloadRecord.getDownloadId());
						// Dropping the sample when a download goes back to waiting means its speed
						// is measured afresh once it runs again, not across the waiting gap.
						if (currDownloadProgressInfo != null) {
							progressInfoHashMap.remove(downloadRecord.getDownloadId());
						}
					}
					// 如果现在暂停
					else if (downloadRecord.getState() == TdownloadConstants.DOWNLOAD_STATE_PAUSE) {
						// Paused rows hide the speed but keep the control visible at the last
						// progress, with the pause image.
						viewHolderOne.downProcess.setVisibility(View.INVISIBLE);
						viewHolderOne.ssRoundBar.setPauseImage();
						viewHolderOne.fileAndTimeSize.setText(mActivity.getString(R.string.translate_pausing));
						viewHolderOne.ssRoundBar.setVisibility(View.VISIBLE);
						viewHolderOne.ssRoundBar.setProgress(downloadRecord.getProgress());
						// IM
						if (isImFile) {
							viewHolderOne.ssRoundBar.setPauseImage();
						}
					}
					if (downloadRecord.getFileType().equals("DOWNLOAD_IM")) {
						viewHolderOne.ssRoundBar.setProgress(downloadRecord.getProgress());
					}

				}
				// 如果下载失败
				else if (isDownloadFail(downloadRecord)) {
					// Failed rows show the create time and size, with all action controls hidden.
					viewHolderOne.fileName.setText(downloadRecord.getFileName());
					// 设置文件描述颜色
					viewHolderOne.fileAndTimeSize.setTextColor(
							ContextCompat.getColor(mActivity, R.color.sscolor_a_5_3_nor));

					// 按当前工具设置的格式获取创建时间.
					String pattern = "yyyyMMdd HH:mm:ss";
					// 转化时间
					String createTime = DateUtil.dataConvertTime(
							DateUtil.returnSecondTime(DateUtil.secondToMillisecond(downloadRecord.getCreateTime()),
									pattern));
					// 设置创建时间与文件大小
					viewHolderOne.fileAndTimeSize
							.setText(createTime + " " + FileUtil.formetFileSize(downloadRecord.getFileSize()));

					viewHolderOne.diskMore.setVisibility(View.INVISIBLE);
					// 设置打开文件是不可见的。
					viewHolderOne.openFile.setVisibility(View.INVISIBLE);
					// 隐藏下载速度
					viewHolderOne.downProcess.setVisibility(View.INVISIBLE);
					// 隐藏进度条
					viewHolderOne.ssRoundBar.setVisibility(View.INVISIBLE);
				}
				// 如果下载完成
				else if (isDownloadSuccess(downloadRecord)) {
					viewHolderOne.downProcess.setVisibility(View.INVISIBLE);
					// 隐藏进度条
					viewHolderOne.ssRoundBar.setVisibility(View.INVISIBLE);
					viewHolderOne.diskMore.setVisibility(View.INVISIBLE);
					// Only completed rows outside edit mode get the open button. Its listener
					// jumps to the file's folder, or offers removal when the file is missing.
					viewHolderOne.openFile.setVisibility(View.VISIBLE);

					viewHolderOne.fileName.setText(downloadRecord.getFileName());
					// 文件和大小颜色
					viewHolderOne.fileAndTimeSize.setTextColor(
							ContextCompat.getColor(mActivity, R.color.sscolor_a_5_3_nor));
					// Same time logic as in edit mode: the success time, or the create time when
					// it is 0, formatted with this pattern.
					String pattern = "yyyyMMdd HH:mm:ss";
					// 如果下载成功的时间为0,使用创建时间
					long currentTime1 = (downloadRecord.getSuccessTime() == 0) ? downloadRecord.getCreateTime()
							: downloadRecord.getSuccessTime();
					// 获取显示的时间。
					String createTime = DateUtil.dataConvertTime(
							DateUtil.returnSecondTime(DateUtil.secondToMillisecond(currentTime1), pattern));
					// 设置时间与文件大小
					viewHolderOne.fileAndTimeSize.setText(createTime + " "+ FileUtil.formetFileSize(downloadRecord.getFileSize()));
				}
			}
			// 设置文件图标
			setFileStyle(downloadRecord, viewHolderOne);
			// 设置监听
			setListener(downloadRecord, position, viewHolderOne);
			// 设置文件是否选中状态
			setSelectIconStatus(downloadRecord, viewHolderOne);
			// 设置更多图标是否显示,编辑后是否显示
			setMoreClickIcon(downloadRecord, position, viewHolderOne);
			// 如果位置在列表第二个条目
			if (position == 1) {
				// Row 1 is the first file row under the top header, so its separator is hidden.
				// This holds whenever afterDealList begins with a header.
				viewHolderOne.line.setVisibility(View.GONE);
			} else {
				viewHolderOne.line.setVisibility(View.VISIBLE);
			}

		}

		else if (type == TYPE_TWO) {
			// 展示标题
			if (downloadRecord.getState() == DOWNLOADING_TITLE) {
				// Title counts come from the full source lists, so a collapsed group still shows
				// how many records it holds.
				viewHolderTwo.title.setText(mActivity.getString(R.string.in_download, downloadingSourceData.size()));
				viewHolderTwo.state.setText(mActivity.getString(R.string.t_all_stop));

				// The label set just above is overridden here: all-start appears only when every
				// in-progress record is paused.
				if (isDownloadingFileAllPause()) {
					viewHolderTwo.state.setText(mActivity.getString(R.string.t_all_start));
				} else {
					viewHolderTwo.state.setText(mActivity.getString(R.string.t_all_stop));
				}
				if (isEdit) {
					viewHolderTwo.state.setVisibility(View.GONE);
				} else {
					// Outside edit mode, the all-start/all-stop button only appears when pageIndex
					// is 2.
					if (pageIndex == 2) {
						viewHolderTwo.state.setVisibility(View.VISIBLE);
					} else {
						viewHolderTwo.state.setVisibility(View.GONE);
					}
				}
				// A collapsed group shows the down arrow and separator; an expanded one shows the
				// up arrow without it.
				if (isDownloadingHide) {
					viewHolderTwo.down.setImageResource(R.drawable.icon_down);
					viewHolderTwo.line.setVisibility(View.VISIBLE);
				} else {
					viewHolderTwo.down.setImageResource(R.drawable.icon_up);
					viewHolderTwo.line.setVisibility(View.GONE);
				}

			}
			// 下载失败的文件
			else if (downloadRecord.getState() == DOWNLOAD_FAIL_TITLE) {
				// The failed header's button offers downloading again, except in edit mode.
				if (isEdit) {
					viewHolderTwo.state.setVisibility(View.GONE);
				} else {
					viewHolderTwo.state.setVisibility(View.VISIBLE);
					viewHolderTwo.state.setText(mActivity.getString(R.string.again_download));
				}
				viewHolderTwo.title.setText(
						mActivity.getString(R.string.download_failed_count, downloadFailSourceData.size()));

				if (isDownloadFailHide) {
					viewHolderTwo.down.setImageResource(R.drawable.icon_down);
					viewHolderTwo.line.setVisibility(View.VISIBLE);
				} else {
					viewHolderTwo.down.setImageResource(R.drawable.icon_up);
					viewHolderTwo.line.setVisibility(View.GONE);
				}

			}
			// 下载成功的文件
			else if (downloadRecord.getState() == DOWNLOAD_SUCCESS_TITLE) {

				// The completed header's button offers clearing, except in edit mode.
				if (isEdit) {
					viewHolderTwo.state.setVisibility(View.GONE);
				} else {
					viewHolderTwo.state.setVisibility(View.VISIBLE);
					viewHolderTwo.state.setText(mActivity.getString(R.string.empty));
				}
				viewHolderTwo.title.setText(
						mActivity.getString(R.string.download_success, downloadSuccessSourceData.size()));

				if (isDownloadSuccessHide) {
					viewHolderTwo.down.setImageResource(R.drawable.icon_down);
					viewHolderTwo.line.setVisibility(View.VISIBLE);
				} else {
					viewHolderTwo.down.setImageResource(R.drawable.icon_up);
					viewHolderTwo.line.setVisibility(View.GONE);
				}

			}
			// Attached on every bind, so the listener holds the header now shown in this recycled
			// view.
			setListenerForTitle(downloadRecord, viewHolderTwo);
		}
		return convertView;
	}

	private void changeTitleState(int position) {

	}

	public boolean isAutoHide() {
		return isAutoHide;
	}

	public boolean isDownloadFailHide() {
		return isDownloadFailHide;
	}

	public boolean isDownloadSuccessHide() {
		return isDownloadSuccessHide;
	}

	public boolean isDownloadingHide() {
		return isDownloadingHide;
	}

	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * 判断"正在下载"列表中是否存在一个选中的文件
	 * 
	 * @return
	 */
	public boolean isHaveDownloading() {
		// Checks all records, collapsed groups included.
		for (DownloadRecord downloadRecord : dataList) {
			if (isDownloading(downloadRecord) && downloadRecord.isSelected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断列表中是否至少有一个是选中状态
	 * 
	 * @return
	 */
	public boolean isOneSelected() {
		// Checks all records, collapsed groups included; false for an empty list.
		for (DownloadRecord download : dataList) {
			if (download.isSelected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 列表内容改变通知
	 */
	public void notifyChanged() {
		// The order matters. The listener gets the total record count, afterDealList is rebuilt
		// with the current collapse flags, and only then is the ListView refreshed, since getCount
		// and getView read afterDealList.
		mListDataChanged.onCountChanged(dataList.size());
		disposeDataList(isAutoHide, isDownloadingHide, isDownloadFailHide, isDownloadSuccessHide);
		notifyDataSetChanged();
	}

	/**
	 * 更多菜单打开状态
	 * 
	 * @param id
	 */
	public void openMoreMenu(long id) {
		// Opens the menu for records with this id, closes it on every other record, then rebuilds.
		for (DownloadRecord d : dataList) {
			if (d.getDownloadId() == id) {
				d.setOpen(true);
				continue;
			}
			d.setOpen(false);
		}
		notifyChanged();
	}

	public void setAllSelected() {
		for (DownloadRecord downloadRecord : dataList) {
			downloadRecord.setSelected(true);
		}
		// Groups are expanded so every selected record is visible.
		setDownloadingHide(false);
		setDownloadFailHide(false);
		setDownloadSuccessHide(false);
		notifyChanged();
	}

	/**
	 * 是否自动折叠
	 * 
	 * @param isAutoHide
	 */
	public void setAutoHide(boolean isAutoHide) {
		// No rebuild here; call notifyChanged to apply it.
		this.isAutoHide = isAutoHide;
	}

	/**
	 * 设置下载记录
	 * 
	 * @param dataList
	 * @param pageIndex
	 */
	public void setDataList(List<DownloadRecord> dataList, int pageIndex) {
		// Does not rebuild: afterDealList reflects the old list until notifyChanged runs.
		// Selection and open flags live on the records, so they carry over only for records
		// present in both lists.
		this.dataList = dataList;
		this.pageIndex = pageIndex;
	}

	/**
	 * Like the other collapse setters, this takes effect at the next notifyChanged.
	 */
	public void setDownloadFailHide(boolean isDownloadFailHide) {
		this.isDownloadFailHide = isDownloadFailHide;
	}

	public void setDownloadSuccessHide(boolean isDownloadSuccessHide) {
		this.isDownloadSuccessHide = isDownloadSuccessHide;
	}

	public void setDownloadingHide(boolean isDownloadingHide) {
		this.isDownloadingHide = isDownloadingHide;
	}

	/**
	 * Entering edit mode expands all groups so every record can be selected; leaving it keeps the
	 * current collapse flags.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		if (isEdit) {
			setDownloadingHide(false);
			setDownloadFailHide(false);
			setDownloadSuccessHide(false);
		}
		notifyChanged();
	}

	/**
	 * The constructor already registers the activity. A replacement must not be null, since
	 * notifyChanged calls it unconditionally.
	 */
	public void setOnListDataChanged(OnListDataChanged l) {
		this.mListDataChanged = l;
	}

	/**
	 * 点击选中或取消选中
	 * 
	 * @param id
	 */
	public void setOneSelectedOrNot(long id) {
		for (DownloadRecord d : dataList) {
			// Toggles only the first record with this id.
			if (d.getDownloadId() == id) {
				if (d.isSelected()) {
					d.setSelected(false);
				} else {
					d.setSelected(true);
				}
				break;
			}
		}
		notifyChanged();
	}

	public void setShowMoreMenuPosition(int showMoreMenuPosition) {
		this.showMoreMenuPosition = showMoreMenuPosition;
	}

	@Override
	public int getViewTypeCount() {
		// Two row layouts, file and header, matching TYPE_ONE and TYPE_TWO.
		return TYPE_COUNT;
	}

	/**
	 * 列表内容改变通知
	 */
	public interface OnListDataChanged {
		/**
		 * Receives dataList's size, not the row count.
		 */
		void onCountChanged(int count);
	}

	/**
	 * Cached child views of a file row, kept in the row's tag.
	 */
	public static class ViewHolderOne {
		ImageView diskMore;// 更多图标

		TextView fileAndTimeSize;// 文件大小
		ImageView fileIcon;// 文件图标

		TextView fileName;// 文件名称
		TextView downProcess;// 下载速度
		StartStopView ssRoundBar;// 开始与停止按钮（带角度）
		RelativeLayout rMoreMenu;
		ImageView selectedIcon;

		ItemMoreMenu moreMenu;// 更多菜单
		TextView proDown; // 下载进度
		TextView stopAllOrClear;// 全部开始 全部停止 一键清空 重新下载
		View line;
		ImageView openFile;// 文件夹图标
	}

	/**
	 * Cached child views of a header row: the title with its count, the collapse arrow, the action
	 * text and the separator.
	 */
	public static class ViewHolderTwo {
		ImageView down;
		TextView state;
		TextView title;
		LinearLayout line;
	}

	/**
	 * Last progress sample of one download: the percentage, the time in milliseconds from
	 * System.currentTimeMillis, and the most recent nonzero speed, which is 0 until one is
	 * measured.
	 */
	public static class DownloadProgressInfo {
		int lastProgress;
		long lastTimeVal;
		long lastSpeed;
	}

}
