/*
 * Lists download records as rows showing a file-type icon, name, size or progress text, a
 * start/stop control and a per-row drop-down menu. getView builds a fresh row on each call and
 * sets text and control visibility by download state; then setFileStyle picks the icon,
 * setListener wires the controls and setMoreClickIcon shows or hides the menu. clickPosition and
 * each record's open flag together decide which single row shows its menu, and isEdit swaps the
 * menu button for a selection icon. Start, pause and resume taps go to the app downloader or to
 * the component registered under the TPan name, depending on the record's file type.
 */
package com.melmetec.tchat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.TpanComponentInterface;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.view.ItemMoreMenu;
import com.melmetec.baseui.view.StartStopView;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.download.constants.TdownloadConstants;
import com.melmetec.tchat.download.message.DownloadRecord;
import com.melmetec.tchat.download.message.DownloadUrlInfo;
import com.melmetec.tchat.download.message.NoramlUrlInfo;
import com.melmetec.tchat.download.message.TpanUrlInfo;
import com.melmetec.tchat.download.util.TdownloadUtil;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;

import java.io.File;
import java.util.List;

public class FileDownloadManagerAdapter extends BaseAdapter {

	private AbstractActivity mActivity;
	private List<DownloadRecord> dateList;
	private boolean isEdit = false;
	/**
	 * Index of the row whose menu button was last tapped; it stays -1 until a row is tapped or
	 * setClickPosition is called.
	 */
	private int clickPosition = -1;
	private ItemMoreMenu.MoreMenuClickListener moreMenuClickListener;


	public FileDownloadManagerAdapter(AbstractActivity mActivity, List<DownloadRecord> dateList,ItemMoreMenu.MoreMenuClickListener moreMenuClickListener) {
		this.mActivity = mActivity;
		this.dateList = dateList;
		this.moreMenuClickListener = moreMenuClickListener;
	}

	public static class ViewHolder {
		ImageView selectedIcon;
		ImageView fileIcon;
		ImageView diskMore;
		TextView fileName;
		TextView fileAndTimeSize;
		TextView downProcess;// 下载进度
		RelativeLayout rMoreMenu;
		ItemMoreMenu moreMenu;
		StartStopView ssRoundBar;
	}

	private View findView(ViewHolder holder, View view) {
		// The passed view is not reused: a new row is inflated on every call and the holder is
		// attached as its tag.
		view = LayoutInflater.from(mActivity).inflate(R.layout.file_item, null);
		holder.selectedIcon = (ImageView) view.findViewById(R.id.selectedIcon);
		holder.fileIcon = (ImageView) view.findViewById(R.id.fileIcon);
		holder.fileName = (TextView) view.findViewById(R.id.fileName);
		holder.fileAndTimeSize = (TextView) view
				.findViewById(R.id.fileAndTimeSize);
		holder.diskMore = (ImageView) view.findViewById(R.id.diskMore);
		holder.rMoreMenu = (RelativeLayout) view.findViewById(R.id.rMoreMenu);
		// The menu starts hidden; setMoreClickIcon decides on each bind whether to show it.
		holder.rMoreMenu.setVisibility(View.GONE);
		holder.moreMenu = (ItemMoreMenu) view.findViewById(R.id.moreMenu);
		holder.moreMenu.hiddenKeepOne();
		holder.moreMenu.setDownLoadListMenu();
		holder.downProcess = (TextView) view.findViewById(R.id.downProcess);// 下载进度
		holder.ssRoundBar = (StartStopView) view.findViewById(R.id.startView);
		view.setTag(holder);
		return view;
	}

	/**
	 * 修改文件样式
	 *
	 */
	private void setFileStyle(DownloadRecord item, ViewHolder holder) {
		// 添加样式
		if (item == null || holder == null) {
			return;
		}
		// The icon defaults to file_unknown, so any type code without a case below keeps it.
		int fileStyle = FileUtil.getFileType(item.getFileName());
		holder.fileIcon.setImageResource(R.drawable.file_unknown);
		switch (fileStyle) {
		case 7:
			holder.fileIcon.setImageResource(R.drawable.file_word);
			break;
		case 13:
			holder.fileIcon.setImageResource(R.drawable.file_wordx);
			break;
		case 8:
			holder.fileIcon.setImageResource(R.drawable.file_excel);
			break;
		case 12:
			holder.fileIcon.setImageResource(R.drawable.file_excel_xlsx);
			break;
		case 9:
			holder.fileIcon.setImageResource(R.drawable.file_ppt);
			break;
		case 15:
			holder.fileIcon.setImageResource(R.drawable.file_pptx);
			break;
		case 1:
			holder.fileIcon.setImageResource(R.drawable.file_txt);
			break;
		case 5:
			holder.fileIcon.setImageResource(R.drawable.file_txt);
			break;
		case 14:
			holder.fileIcon.setImageResource(R.drawable.file_log);
			break;
		case 6:
			holder.fileIcon.setImageResource(R.drawable.file_pdf);
			break;
		case 3:
			holder.fileIcon.setImageResource(R.drawable.file_music);
			break;
		case 4:
			holder.fileIcon.setImageResource(R.drawable.file_video);
			break;
		case 11:
			holder.fileIcon.setImageResource(R.drawable.file_apk);
			break;
		case 2:
			holder.fileIcon.setImageResource(R.drawable.file_compress);
			break;
		case 0:
			// Picture files get a Glide thumbnail of the local file with file_pic as placeholder;
			// the plain picture icon is set only when the guard below holds.
			String localPath = item.getLocalPath();
			if (TextUtils.isEmpty(localPath) && !FileUtil.exited(localPath)) {
				holder.fileIcon.setImageResource(R.drawable.file_pic);
				break;
			}
			Glide.with(mActivity).load(localPath).
				apply(DensityUtil.getGildePar(mActivity, 0, R.drawable.file_pic))
					.into(holder.fileIcon);
			break;
		default:
			break;
		}
	}

	private void setListener(final DownloadRecord item,
			final int position, final ViewHolder holder) {
		if (holder.ssRoundBar == null) {
			return;
		}
		holder.ssRoundBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Unstarted and failed records are started again; only DOWNLOAD_TP records reach
				// the downloader, while DOWNLOAD_APPSTORE records are only logged.
				if (item.getState() == TdownloadConstants.DOWNLOAD_STATE_UNSTART
						|| item.getState() == TdownloadConstants.DOWNLOAD_STATE_FAILED) {
					// 重新下载
					DownloadUrlInfo downloadUrl = item.getUrlInfo();
					if (downloadUrl == null) {
						return;
					}
					if("DOWNLOAD_TP".equals(item.getFileType())){
						// Restarting needs the url info to be a NoramlUrlInfo; otherwise the cast
						// throws ClassCastException.
						TchatApp.getDownloader().download(((NoramlUrlInfo) downloadUrl).getUrl()
								, item.getFileName()
								, item.getFileType()
								, TdownloadUtil.getTDownloadPath(), 2);
					}else if("DOWNLOAD_APPSTORE".equals(item.getFileType())){
						PLog.d("resumeAppStoreDownload");
					}
				} else if (item.getState() == TdownloadConstants.DOWNLOAD_STATE_PROGRESS) {
					// 任务下载进行中，暂停下载任务
					DownloadUrlInfo downloadUrl = item.getUrlInfo();
					if (downloadUrl == null) {
						return;
					}
					if("DOWNLOAD_TP".equals(item.getFileType())) {
						// Pausing goes through the component looked up by name; if none is
						// registered, the tap does nothing.
						ComponentCallInterface tcallEvent = BaseUi.getComponentByName("com.melmetec.tchat.tpan.TPan");
						if (tcallEvent != null) {
							// The pause request is keyed by the TpanUrlInfo transaction id, so a
							// DOWNLOAD_TP record's url info must be that type here.
							String transactionId = ((TpanUrlInfo)downloadUrl).getTransactionId();
							((TpanComponentInterface) tcallEvent).pauseDownloadFile(transactionId);
						}
					}else if("DOWNLOAD_APPSTORE".equals(item.getFileType())) {
						PLog.d("pauseAppStoreDownload");
					}
				}else if (item.getState() == TdownloadConstants.DOWNLOAD_STATE_PAUSE) {
					// 任务下载暂停，恢复下载任务
					DownloadUrlInfo downloadUrl = item.getUrlInfo();
					if (downloadUrl == null) {
						return;
					}
					if("DOWNLOAD_TP".equals(item.getFileType())) {
						// Resuming follows the pause path and is keyed by the same transaction id.
						ComponentCallInterface tcallEvent = BaseUi.getComponentByName("com.melmetec.tchat.tpan.TPan");
						if (tcallEvent != null) {
							String transactionId = ((TpanUrlInfo)downloadUrl).getTransactionId();
							((TpanComponentInterface) tcallEvent).resumeDownloadFile(transactionId);
						}
					}else if("DOWNLOAD_APPSTORE".equals(item.getFileType())) {
						PLog.d("resumeAppStoreDownload2");
					}
				}
			}
		});

		if (holder.diskMore == null) {
			return;
		}
		holder.diskMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the same row's button while its menu is open closes it; any other tap
				// opens the tapped row's record. For example, on two taps on row 3, the first sets
				// open and clickPosition to 3, and the second finds both true and clears open.
				if (clickPosition == position && item.isOpen()) {
					item.setOpen(false);
				} else {
					item.setOpen(true);
				}
				clickPosition = position;
				// Rebinding every row lets the row that was open before hide its menu, since
				// setMoreClickIcon also requires clickPosition to match.
				notifyDataSetChanged();
			}
		});

		holder.moreMenu.setMoreMenuClickListener(moreMenuClickListener);

	}

	private void setMoreClickIcon(DownloadRecord item, int position,
			ViewHolder holder) {
		if (holder.rMoreMenu == null || holder.diskMore == null
				|| holder.selectedIcon == null) {
			return;
		}
		// A record's open flag alone is not enough: only the row at clickPosition shows its menu,
		// so at most one menu is visible even if several records are still flagged open.
		if (item.isOpen() && clickPosition == position) {
			holder.rMoreMenu.setVisibility(View.VISIBLE);
			holder.diskMore.setImageResource(R.drawable.icon_tpan_more_sel);
			holder.moreMenu.setDownLoadListMenu();
			holder.moreMenu.setMoreMenuClickListener(moreMenuClickListener);
		} else {
			holder.rMoreMenu.setVisibility(View.GONE);
			holder.diskMore.setImageResource(R.drawable.icon_tpan_more_def);
		}
		// In edit mode the selection icon replaces the menu button; outside edit mode the button's
		// visibility is left as getView set it.
		if (isEdit) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
			holder.diskMore.setVisibility(View.GONE);
		} else {
			holder.selectedIcon.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns the record at clickPosition, so it must be called only after a row has been tapped
	 * or setClickPosition has set a valid index.
	 */
	public DownloadRecord getClickItem() {
		if(dateList!=null&&dateList.size() > 0){
			return dateList.get(clickPosition);
		}
		return null;
	}

	@Override
	public int getCount() {
		return dateList.size();
	}

	@Override
	public Object getItem(int position) {
		if(dateList!=null&&dateList.size() > 0){
			return dateList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DownloadRecord item = dateList.get(position);
		ViewHolder holder = new ViewHolder();
		view = findView(holder, view);
		// Defaults before the state branches: progress text hidden, start/stop control shown, menu
		// button hidden and neutral text colour.
		holder.downProcess.setVisibility(View.INVISIBLE);// 下载百分比
		holder.ssRoundBar.setVisibility(View.VISIBLE);
		holder.diskMore.setVisibility(View.INVISIBLE);
		holder.fileName.setText(item.getFileName());
		holder.fileAndTimeSize.setTextColor(ContextCompat.getColor(mActivity
                ,R.color.friend_name_unknow));
		holder.diskMore.setVisibility(View.GONE);
		holder.ssRoundBar.setVisibility(View.VISIBLE);
		//是否为流传输速度
		String fileType = item.getFileType();
		boolean isTransferType = false;
		// Records of these two types are treated as transfer types, which switch the start/stop
		// control to its work or pause image below.
		if(fileType.equals("DOWNLOAD_TP") || fileType.equals("DOWNLOAD_APPSTORE")){
			isTransferType = true;
		}
		// Finished downloads show creation time and size, and swap the start/stop control for the
		// menu button.
		if (item.getState() == TdownloadConstants.DOWNLOAD_STATE_SUCESS) {
			holder.fileAndTimeSize.setText(DateUtil.returnTimeByLong(
					item.getCreateTime())
					+ " "
					+ FileUtil.formetFileSize(item.getFileSize()));
			holder.diskMore.setVisibility(View.VISIBLE);
			holder.ssRoundBar.setVisibility(View.GONE);
		} else if (item.getState() == TdownloadConstants.DOWNLOAD_STATE_PROGRESS) {
			long downloadSize = item.getProcessingFileSize();
			// When no byte count is recorded, it is estimated from the percentage: progress 40 on
			// a 2000-byte file gives 40*2000/100 = 800 bytes.
			if(downloadSize <= 0) {
				downloadSize = (item.getProgress() * item.getFileSize()) / 100;
			}
			holder.fileAndTimeSize.setText(FileUtil.formetFileSize(downloadSize)
							+ File.separator
							+ FileUtil.formetFileSize(item.getFileSize()));
			holder.ssRoundBar.setProgress(item.getProgress());
			//如果是流传输类型，直接显示进度条
			if(isTransferType){
				holder.ssRoundBar.setWorkImage();
			}
		} else if (item.getState() == TdownloadConstants.DOWNLOAD_STATE_FAILED) {
			// Failures show a red failure message and hide both the control and the menu button.
			holder.fileAndTimeSize.setText(mActivity.getResources().
					getString(R.string.my_file_download_fail));
			holder.fileAndTimeSize.setTextColor(ContextCompat.getColor(mActivity
						,R.color.red));//设置成红色
			holder.diskMore.setVisibility(View.GONE);
			holder.ssRoundBar.setVisibility(View.GONE);
		}else if (item.getState() == TdownloadConstants.DOWNLOAD_STATE_PAUSE) {
			String text;
			text = FileUtil.formetFileSize(item.getProcessingFileSize()) + File.separator
					+ FileUtil.formetFileSize(item.getFileSize());
			holder.fileAndTimeSize.setText(text);
			holder.diskMore.setVisibility(View.GONE);
			// Paused transfer-type downloads replace the size text with a waiting message and show
			// the pause image.
			if(isTransferType){
				//进度条显示播放图标
				holder.ssRoundBar.setPauseImage();
				holder.fileAndTimeSize.setText(mActivity.getString(R.string.translate_waiting));
			}
		}else{
			// Any other state shows sizes only, with no control and no menu button.
			String text;
			text = FileUtil.formetFileSize(item.getProcessingFileSize()) + File.separator
					+ FileUtil.formetFileSize(item.getFileSize());
			holder.fileAndTimeSize.setText(text);
			holder.diskMore.setVisibility(View.GONE);
			holder.ssRoundBar.setVisibility(View.GONE);
		}
		// These run after the state branches because setMoreClickIcon hides the menu button in
		// edit mode, overriding the visibility set by state.
		setFileStyle(item, holder);
		setListener(item, position, holder);
		setMoreClickIcon(item, position, holder);
		return view;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setClickPosition(int clickPosition) {
		this.clickPosition = clickPosition;
	}

	/**
	 * Replaces the list without notifying, so notifyDataSetChanged must be called afterwards.
	 */
	public void setDateList(List<DownloadRecord> dateList) {
		this.dateList = dateList;
	}

	/**
	 * Changing edit mode rebinds all rows so each one shows or hides its selection icon.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

}
