/*
 * Lists grouped cloud files in an ExpandableListView, one header per MyFileGroupInfo and one row
 * per FileInfo. setDataList sorts each group's files and copies the groups in; getChildView binds
 * a row, resolves the local copy through the downloader and reads or seeds that URL's state in
 * listMap. Downloader progress arrives through the shared callback, which updates listMap and
 * posts a redraw to mHandler. With isFormWork false the rows form a single-choice picker
 * coordinated with a sibling list through FragementCallback; with isFormWork true they offer view
 * or download, plus a long-press forward or delete menu.
 */
package com.melmetec.tchat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.melmetec.baseui.bean.ForwardMsgInfo;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.chatui.ui.chat.ChatFragment;
import com.melmetec.contactui.ContactUi;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.download.bean.AbstractDownUploadCallback;
import com.melmetec.tchat.download.constants.TdownloadConstants;
import com.melmetec.tchat.download.filter.myCloudFileTimeComparator;
import com.melmetec.tchat.download.message.FileDownloadResult;
import com.melmetec.tchat.download.message.FileInfo;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.log.ReportAction;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.tchats.App;
import com.melmetec.tchats.extension.message.bean.MyFileGroupInfo;
import com.melmetec.util.BaseActivityTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyCloudFileExpandAdapter extends BaseExpandableListAdapter {

	private static final String TAG = "MyFileExpandAdapter";
	/**
	 * Backing groups for every getGroup/getChild call; setDataList clears and refills this same
	 * list rather than swapping the reference.
	 */
	private ArrayList<MyFileGroupInfo> mMyFileGroupInfos = new ArrayList<MyFileGroupInfo>();
	private Activity mContext = null;
	private Drawable fileApxDrawable;//安装包
	private Drawable fileDocxDrawable;
	private Drawable filePPTXDrawable;
	private Drawable fileExcelXlsxDrawable;
	private Drawable fileLogDrawable;
	private Drawable fileWordDrawable;
	private Drawable fileExcelDrawable;
	private Drawable fileCompressDrawable;
	private Drawable fileMusicDrawable;
	private Drawable fileVideoDrawable;
	private Drawable filePdfDrawable;
	private Drawable filePPtDrawable;
	private Drawable filePicDrawable;
	private Drawable fileTxtDrawable;
	private Drawable fileUnknownDrawable;
	private Drawable checkStateDrawable;
	private Drawable normalStateDrawable;

	/**
	 * Chooses row behaviour: false shows the selection box and hides the download button, true
	 * enables the download/view button and the long-press forward/delete menu. Only the
	 * four-argument constructor assigns it.
	 */
	private Boolean isFormWork; //是否为工作圈帖子文件列表

	/**
	 * Used only as the anchor view for the delete confirmation dialog.
	 */
	private ExpandableListView listView;

	public static final int TIME_FRAGEMENT_TYPE = 1;
	public static final int OTHER_FRAGEMENT_TYPE = 2;
	/**
	 * Holds TIME_FRAGEMENT_TYPE or OTHER_FRAGEMENT_TYPE and decides which sibling list
	 * updateItemSelectMap asks to clear; it stays -1 unless the four-argument constructor sets it,
	 * and -1 takes the else branch, so the TIME list is cleared.
	 */
	private int adapterType = -1;

	/**
	 * Bound to the looper of the thread that builds the adapter, so download callbacks post their
	 * redraws there instead of calling notifyDataSetChanged directly.
	 */
	private Handler mHandler = new Handler();

	private FragementCallback mCallBack;

	/**
	 * Download state per file URL: getDownloadResult is 0 for downloaded, 2 for downloading and
	 * negative for failure; getDownloadProgress runs 0 to 100, and 100 or -1 hides the progress
	 * bar. Any entry present also blocks a second download request from the button.
	 */
	private HashMap<String,FileDownloadResult> listMap = new HashMap<>();
	/**
	 * Holds at most one file, because updateItemSelectMap always clears before adding, so index 0
	 * is the current selection.
	 */
	private List<FileInfo> selectMap = new ArrayList<>();

	/**
	 * Shared listener handed to the downloader by getChildView and the download button. Both
	 * methods ignore keys missing from listMap and drop entries whose URL is in no group any more,
	 * per isValidCallBack, so results for files removed by setDataList stop causing redraws.
	 */
	final AbstractDownUploadCallback callback = new AbstractDownUploadCallback() {

		@Override
		public void fileLoadProcess(String key, int process) {
			logd("fileLoaded 下载进度, 刷新UI完成  key " + key + " process = " + process);
			FileDownloadResult result = listMap.get(key);
			if (result == null) {
				logd("fileLoadProcess key list has no result");
				return;
			}

			if(!isValidCallBack(key)){
				logd("fileLoadProcess remve key = " + key);
				listMap.remove(key);
				return;
			}

			// The entry is updated in place and stored back; the posted redraw makes
			// setButtonStatus and setProgrss re-read it on the next bind.
			result.setDownloadProgress(process);
			listMap.put(key, result);

			mHandler.post(new UpdateItemRunnable());
		}

		@Override
		public void fileLoaded(String key, String path, int result) {
			logd("fileLoaded key " + key + " result = path =" + path + "result=" + result);

			FileDownloadResult fileDownloadResult = listMap.get(key);
			if (fileDownloadResult == null) {
				logd("fileLoaded key list has no result");
				return;
			}

			if(!isValidCallBack(key)){
				logd("fileLoaded remve key = " + key);
				listMap.remove(key);
				return;
			}

			// A result of 0 turns the button into a view action; a negative result makes the next
			// bind show the failure label and discard the entry.
			fileDownloadResult.setDownloadResult(result);
			listMap.put(key, fileDownloadResult);

			mHandler.post(new UpdateItemRunnable());
		}
	};

	/**
	 * Drawables are loaded once here from the activity and kept for the adapter's lifetime.
	 */
	public MyCloudFileExpandAdapter(Activity context) {
		mContext = context;
		initDrawable();
	}

	public MyCloudFileExpandAdapter(Activity context, ExpandableListView listView) {
		mContext = context;
		this.listView = listView;
		initDrawable();
	}

	public MyCloudFileExpandAdapter(Activity context, ExpandableListView listView,
									Boolean isFormWork, int adapterType) {
		mContext = context;
		this.isFormWork = isFormWork;
		this.listView = listView;
		this.adapterType = adapterType;
		initDrawable();
	}

	/**
	 * Cached child-row views stored as the row's tag so recycled rows skip most lookups;
	 * imgFileType is still looked up again on every bind.
	 */
	public static class ChildViewHolder {
		ImageView imgFileType;//文件类型图片
		TextView tvFileName = null;
		TextView tvFileTime = null;
		TextView tvFileSize = null;
		Button btnDownload = null;
		ProgressBar progress = null;
		RelativeLayout layoutFileChildItem;
		ImageView mCbFile;//文件单选框
	}

	private static class GroupViewHolder {
		TextView tvGroupName;
		TextView tvGroupCnt;
		ImageView imgFold;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mMyFileGroupInfos.get(groupPosition).getFileInfos().get(childPosition);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		// Resolved once per bind; the listeners below capture this file, so a recycled row gets
		// fresh listeners each time it is rebound.
		final FileInfo file = mMyFileGroupInfos.get(groupPosition).getFileInfos().get(childPosition);
		String fileName = file.getfName();
		long fileBytes = file.getfSize();
		View ret = convertView;
		if (convertView == null) {
			holder = new ChildViewHolder();
			ret = LayoutInflater.from(mContext).inflate(R.layout.file_child_item, null);

			findChildView(ret, holder);
			ret.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		//判断是否是工作圈帖子文件列表，为false则表示不是 则显示单选框
		if (isFormWork == false) {
			holder.mCbFile.setVisibility(View.VISIBLE);
			//单选框状态
			setCheckBoxState(file, holder.mCbFile);
			//隐藏查看/下载按钮
			holder.btnDownload.setVisibility(View.GONE);
		}

			holder.tvFileName.setText(fileName);
			// cTime is stored in seconds, so it is scaled to milliseconds before formatting as
			// month/day hour:minute.
			holder.tvFileTime.setText(DateUtil.returnTimeByLongByFormat(DateUtil
							.secondToMillisecond(file.getcTime()),
					"MM/dd HH:mm"));
			String fileSizeStr = StringUtil.formatFileSize(fileBytes);
			holder.tvFileSize.setText(fileSizeStr);

			holder.imgFileType = ret.findViewById(R.id.img_file_type);

			///下载到文件夹路径
			String fileDownPath = TchatApp.getDownloader().getCollectFilePathByKey(
					file.getUrl(), file.getfName(), null);
			// A file already on disk overrides any stored state, even a failure, with result 0 and
			// progress 100, so the button shows the view label.
			if (!TextUtils.isEmpty(fileDownPath) && FileUtil.exited(fileDownPath)) {
				FileDownloadResult result = new FileDownloadResult();
				result.setDownloadResult(0);
				result.setDownloadProgress(100);
				listMap.put(file.getUrl(), result);
			}else {
				/**添加文件是否存在缓存*/
				if (!listMap.containsKey(file.getUrl())) {
					TdownloadConstants.DOWN_UP_STATUS downloadStatus = TchatApp.getDownloader().checkStatus(file.getUrl(), callback);
					if (downloadStatus == TdownloadConstants.DOWN_UP_STATUS.DU_LOADING) {
						FileDownloadResult result = new FileDownloadResult();
						result.setDownloadResult(2);
						result.setDownloadProgress(downloadStatus.progress);
						listMap.put(file.getUrl(), result);
					}
				}
			}
			/**已下载的图片文件显示缩略图*/
			if (!TextUtils.isEmpty(fileDownPath) && (FileUtil.getFileType(file.getfName()) == 0)){
				Glide.with(TchatApp.getContext())
						.load(fileDownPath)
						.apply(DensityUtil.getGildePar(TchatApp.getContext(), 0, R.drawable.file_pic))
						.into(holder.imgFileType);
			}else {
				// Other files show a type icon resource chosen from the file name, with the
				// unknown icon as placeholder.
				int drawableId = FileUtil.returnImgResouce(fileName);
				Glide.with(TchatApp.getContext())
						.load(drawableId)
						.apply(DensityUtil.getGildePar(TchatApp.getContext(), 0, R.drawable.file_unknown))
						.into(holder.imgFileType);
			}

			//选择文件
			holder.layoutFileChildItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isFormWork==false){
						updateItemSelectMap(file);
						notifyDataSetChanged();
					}
				}
			});

			//长按操作
			holder.layoutFileChildItem.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Work mode only: the dialog reports the chosen action through msg.what, 1 for
					// forward and 2 for delete. Returning false leaves the long press unconsumed,
					// and the click listener does nothing in this mode.
					if(isFormWork==true) {
						ViewDialog.getDialogInstance().fileOperation(mContext, v, new Handler(){
							@Override
							public void handleMessage(Message msg) {
								switch (msg.what) {
									case 1:           //转发
										forwordOperation(file);
										break;
									case 2:             //删除
										deleteFavoriteFileConfirmDlg(file);
										break;
									default:
										break;
								}
							}
						});
					}
					return false;
				}
			});

			// Final copy of the holder so the click listener can refresh this row's button and
			// bar.
			final ChildViewHolder viewHolder = holder;
			holder.btnDownload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					///下载到文件夹路径
					String fileDownPath = TchatApp.getDownloader().getCollectFilePathByKey(
							file.getUrl(), file.getfName(), null);
					FileDownloadResult result = null;
					//判断文件夹内是否存在该文件
					if (FileUtil.exited(fileDownPath)) {
						//直接去打开文件操作
						result = new FileDownloadResult();
						result.setDownloadResult(0);
						result.setDownloadProgress(100);
						listMap.put(file.getUrl(), result);

						onItemClick(file);
						return;
					} else if (TextUtils.isEmpty(fileDownPath) || !FileUtil.exited(fileDownPath)) {
						// An existing entry, normally result 2, means a download was already
						// started, so no second request is made and only the row is refreshed.
						if (listMap.containsKey(file.getUrl())) {
							//下载中
						} else {

							//判断网络是否可用
							if(!NetStatusUtil.isOnline(TchatApp.getContext())){
								ViewDialog.getDialogInstance().toast(mContext, TchatApp.getContext().getResources().getString(R.string.network_outline));
								return;
							}
							// Starts the download with callback attached. State is then seeded as
							// downloading at 0 so the button disables before any callback arrives.
							TchatApp.getDownloader().getCollectFilePathByKey(
									file.getUrl(), file.getfName(), callback);
							result = new FileDownloadResult();
							result.setDownloadResult(2);
							result.setDownloadProgress(0);
							listMap.put(file.getUrl(), result);
						}
					}
					// Refreshes this row at once instead of waiting for a full redraw.
					setButtonStatus(viewHolder.btnDownload, file.getUrl());
					setProgrss(viewHolder.progress, file.getUrl());
				}
			});
		//设置下载按钮状态
		setButtonStatus(holder.btnDownload, file.getUrl());
		//设置进度条
		setProgrss(holder.progress, file.getUrl());
		return ret;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mMyFileGroupInfos.get(groupPosition).getFileInfos().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mMyFileGroupInfos.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mMyFileGroupInfos.size();
	}

	/**
	 * Group and child ids are plain positions and hasStableIds returns false, so ids shift
	 * whenever the data is reset.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.file_group_item, null);
			holder = new GroupViewHolder();
			holder.imgFold = (ImageView) convertView.findViewById(R.id.img_fold_icon);
			holder.tvGroupCnt = (TextView) convertView.findViewById(R.id.tv_group_cnt);
			holder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		if (isExpanded) {
			holder.imgFold.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.file_expand));
		} else {
			holder.imgFold.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.file_fold));
		}
		holder.tvGroupName.setText(mMyFileGroupInfos.get(groupPosition).getName());
		// The resource string holds a format placeholder filled with the group's file count.
		String countText = mContext.getResources().getString(R.string.my_file_group_cnt);
		countText = String.format(countText, mMyFileGroupInfos.get(groupPosition).getFileInfos().size());
		holder.tvGroupCnt.setText(countText);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	/**更新数据*/
	public void setDataList(ArrayList<MyFileGroupInfo> myFileGroupInfos) {

		if (mMyFileGroupInfos == null) {
			return;
		}
		// Each incoming group's file list is sorted in place, so the caller's lists are reordered
		// too, then the backing list is refilled; null input leaves it empty. No redraw is
		// triggered here, so callers need notifyDataSetChanged afterwards.
		mMyFileGroupInfos.clear();
		if (myFileGroupInfos != null) {
			for (int i = 0; i <myFileGroupInfos.size(); i++) {
				Collections.sort(myFileGroupInfos.get(i).getFileInfos(),new myCloudFileTimeComparator());
			}
		}
		if (myFileGroupInfos != null) {
			mMyFileGroupInfos.addAll(myFileGroupInfos);
		}
	}


	/**判断列表下载url 是否有效*/
	private boolean isValidCallBack(String url) {
		// Linear scan over every child of every group; an empty or null URL is never valid.
		if (!TextUtils.isEmpty(url)) {
			final int groupNum = mMyFileGroupInfos.size();
			for (int i = 0; i < groupNum; i++) {
				ArrayList<FileInfo> childNum = mMyFileGroupInfos.get(i).getFileInfos();
				if (null != childNum) {
					final int size = childNum.size();
					for (int j = 0; j < size; j++) {
						if (url.equals(childNum.get(j).getUrl())) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}


	/**
	 * 根据文件类型得到图标
	 *
	 * @param fType
	 * @return
	 */
	private Drawable getDrawableByType(int fType) {
		// Maps FileUtil type codes to the preloaded icons; codes 1 and 5 share the text icon, and
		// any unlisted code, such as 10, gets the unknown icon.
		Drawable ret = fileUnknownDrawable;
		switch (fType) {
			case 0:
				ret = filePicDrawable;
				break;
			case 1:
				ret = fileTxtDrawable;
				break;
			case 2:
				ret = fileCompressDrawable;
				break;
			case 3:
				ret = fileMusicDrawable;
				break;
			case 4:
				ret = fileVideoDrawable;
				break;
			case 5:
				ret = fileTxtDrawable;
				break;
			case 6:
				ret = filePdfDrawable;
				break;
			case 7:
				ret = fileWordDrawable;
				break;
			case 8:
				ret = fileExcelDrawable;
				break;
			case 9:
				ret = filePPtDrawable;
				break;
			case 11:
				ret = fileApxDrawable;
				break;
			case 12:
				ret = fileExcelXlsxDrawable;
				break;
			case 13:
				ret = fileDocxDrawable;
				break;
			case 14:
				ret = fileLogDrawable;
				break;
			case 15:
				ret = filePPTXDrawable;
				break;
			default:
				break;
		}
		return ret;
	}


	/**
	 * Label follows listMap: no entry or an unlisted result shows download; 2 shows downloading
	 * and disables the button; 0 shows view; a negative result shows the failure label once, then
	 * clears the downloader cache and the entry so the next bind offers download again.
	 */
	private void setButtonStatus(Button button, String url) {
		if (button != null) {
			FileDownloadResult result = listMap.get(url);
			if (result != null) {
				int status = result.getDownloadResult();
				if (status == 2) {
					button.setText(R.string.downloading);
					button.setEnabled(false);
				} else if (status == 0) {
					button.setText(R.string.view_item);
					button.setEnabled(true);
				} else if (status < 0) {
					TchatApp.getDownloader().removeDownLoadCache(url);
					button.setText(R.string.download_fail);
					listMap.remove(url);
					button.setEnabled(true);
				} else {
					button.setText(R.string.my_file_operation_download);
					button.setEnabled(true);
				}
			} else {
				button.setText(R.string.my_file_operation_download);
				button.setEnabled(true);
			}
		}
	}

	/**
	 * The bar is hidden with no entry or at progress 100 or -1; any other value, for example 40,
	 * shows it filled to that level.
	 */
	private void setProgrss(ProgressBar progress, String url) {
		if (progress != null) {
			FileDownloadResult result = listMap.get(url);
			if (result != null) {
				int process = result.getDownloadProgress();
				if (process == 100) {
					progress.setVisibility(View.GONE);
				} else if (process == -1) {
					progress.setVisibility(View.GONE);
				} else {
					progress.setVisibility(View.VISIBLE);
					progress.setProgress(process);
				}
			} else {
				progress.setVisibility(View.GONE);
			}
		}
	}

	/**初始化文件类型消息图标*/
	private void initDrawable() {
		fileApxDrawable = ContextCompat.getDrawable(mContext, R.drawable.file_apk);
		fileDocxDrawable = ContextCompat.getDrawable(mContext, R.drawable.file_wordx);
		filePPTXDrawable = ContextCompat.getDrawable(mContext, R.drawable.file_pptx);
		fileExcelXlsxDrawable = ContextCompat.getDrawable(mContext, R.drawable.file_excel_xlsx);
		fileLogDrawable = ContextCompat.getDrawable(mContext, R.drawable.file_log);
		fileWordDrawable = ContextCompat.getDrawable(mContext, R.drawable.file_word);
		fileExcelDrawable = ContextCompat.getDrawable(mContext, R.drawable.file_excel);
		fileCompressDrawable = ContextCompat.getDrawable(mContext, R.drawable.file_compress);
		fileMusicDrawable = ContextCompat.getDrawable(mContext, R.drawable.file_music);
		fileVideoDrawable = ContextCompat.getDrawable(mContext, R.drawable.file_video);
		filePPtDrawable = ContextCompat.getDrawable(mContext, R.drawable.file_ppt);
		filePdfDrawable = ContextCompat.getDrawable(mContext, R.drawable.file_pdf);
		filePicDrawable = ContextCompat.getDrawable(mContext, R.drawable.file_pic);
		fileUnknownDrawable = ContextCompat.getDrawable(mContext, R.drawable.file_unknown);
		fileTxtDrawable = ContextCompat.getDrawable(mContext, R.drawable.file_txt);
		// Selected and unselected backgrounds used by setCheckBoxState.
		checkStateDrawable = ContextCompat.getDrawable(mContext, R.drawable.btn_common_checkbox_sel);
		normalStateDrawable = ContextCompat.getDrawable(mContext, R.drawable.btn_common_checkbox_nor);
	}

	private void findChildView(View view, ChildViewHolder holder) {
		holder.tvFileName = (TextView) view.findViewById(R.id.tv_file_name);
		holder.layoutFileChildItem = (RelativeLayout) view.findViewById(R.id.layout_file_child_item);
		holder.tvFileName = (TextView) view.findViewById(R.id.tv_file_name);
		holder.tvFileSize = (TextView) view.findViewById(R.id.tv_file_size);
		holder.tvFileTime = (TextView) view.findViewById(R.id.tv_file_time);
		holder.btnDownload = (Button) view.findViewById(R.id.btn_download);
		holder.progress = (ProgressBar) view.findViewById(R.id.down_progress);
		holder.mCbFile = view.findViewById(R.id.checkbox_file);
	}

	/**
	 * Work mode only. A viewer intent is chosen from the FileUtil type code; paired codes (5 and
	 * 14, 7 and 13, 8 and 12, 9 and 15) open the same kind of viewer, and a code with no case,
	 * such as 2 or 11, ends in the file-type error toast.
	 */
	private void onItemClick(FileInfo file) {
		if (!isFormWork || file == null) {
			return;
		}

		String path = TchatApp.getDownloader().getCollectFilePathByKey(file.getUrl(), file.getfName(), null);

		if (TextUtils.isEmpty(path)) {
			return;
		}
		Intent intent = null;
		switch (FileUtil.getFileType(file.getfName())) {
			case 0:
				intent = BaseActivityTools.getImageFileIntent(mContext, path);
				break;
			case 5:
			case 14:
				intent = BaseActivityTools.getTextFileIntent(mContext, path);
				break;
			case 3:
				intent = BaseActivityTools.getAudioFileIntent(mContext, path);
				break;
			case 4:
				intent = BaseActivityTools.getVideoFileIntent(mContext, path);
				break;
			case 6:
				intent = BaseActivityTools.getPdfFileIntent(mContext, path);
				break;
			case 7:
			case 13:
				intent = BaseActivityTools.getWordFileIntent(mContext, path);
				break;
			case 8:
			case 12:
				intent = BaseActivityTools.getExcelFileIntent(mContext, path);
				break;
			case 9:
			case 15:
				intent = BaseActivityTools.getPptFileIntent(mContext, path);
				break;
			default:
				break;
		}

		if (null != intent && null != mContext) {
			mContext.startActivity(intent);
		} else {
			ViewDialog.getDialogInstance().toast(mContext, TchatApp.getContext().getResources().getString(R.string.filetype_error));
		}
	}

	/**
	 * 删除收藏的文件确认对话框
	 */
	private void deleteFavoriteFileConfirmDlg(final FileInfo file){
		if(file != null) {
			ViewDialog.getDialogInstance().showSystemDialog(mContext, listView,
					mContext.getResources().getString(R.string.delfavorite),
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							// Deletion only runs when the dialog answers ViewDialog.OK.
							if (msg.what == ViewDialog.OK) {
								deleteOperation(file);
							}
						}
					});
		}
	}

	/**
	 * 删除操作
	 * @param file
	 */
	private void deleteOperation(FileInfo file){
		if(file != null){
			//删除收藏夹里面的文件
			String companyId = file.getCompanyId();
			// Falls back to the current user's company when the file's own company id is not
			// valid.
			if(SCPSystemUtil.isValidCompanyId(companyId) == false){
				companyId = TchatApp.getTUser().getCurrentCompanyId();
			}
			if(TchatApp.getDownloader() != null){
				TchatApp.getDownloader().deleteFile(companyId, file.getFileId());
			}
		}
	}

	/**
	 * 转发操作
	 * @param file
	 */
	private void forwordOperation(FileInfo file){
		if(file != null){
			forwarding(file);
		}
	}

	/**
	 * 转发操作
	 */
	private void forwarding(FileInfo file) {
		// Builds a forwarded file message of content type 4 from the current user, stores it where
		// the contact picker can reach it, then opens the picker for a result.
		ChatMessage chatMsg = new ChatMessage();
		chatMsg.setMessageContentType(4);
		MemoryCache.getInstance().setValue("CONVERT_CHAT_MESSAGE_URL", file.getUrl());
		chatMsg.setIsForward(1);
		chatMsg.setAuthorId(SystemUtil.getUAID());
		SSStaffContact staffContact = ContactUi.getInstance().getContactBaseInfo(TchatApp.getTUser().getCurrentCompanyId(), SystemUtil.getUAID());
		String authorName = String.valueOf(SystemUtil.getUAID());
		if(staffContact != null){
			authorName = staffContact.getuName();
		}
		chatMsg.setAuthorName(authorName);
		chatMsg.setForwardTime(DateUtil.milliSecondToSecond(System.currentTimeMillis())
				+ "");
		chatMsg.setMsgTime(DateUtil.getCurrentTime("yyyyMMdd HH:mm:ss"));

		ChatFragment.setSwitchByForward(true);
		Intent intent = new Intent();

		BaseActivityTools.setDesIntent(mContext, "IntentAction_SelectContactWithOrgListActivity", intent);
		intent.putExtra("SHOW_COMPANY_LIST", true);
		intent.putExtra("IS_SINGLE_SELECT", true);
		intent.putExtra("IS_SWITCH_MODE", true);
		intent.putExtra("SHOW_CONFIRM_DIALOG", true);
		intent.putExtra("SET_ACTIVITY_RESULT_WHEN_BACK", true);
		intent.putExtra("DIALOG_MULTI_CONTACT_TITLE_NAME", mContext.getString(R.string.transmit_to_multi));
		intent.putExtra("DIALOG_TITLE_NAME", mContext.getString(R.string.transmit_to));
		intent.putExtra("forwarding", true);
		ConfigData.isForwardingFile = true;


		String fileName = "";
		String url = file.getUrl();
		// The message content's file name is a path inside the current user's apply cache
		// directory ending in the file name, while its file id is the download URL.
		String path = WiCacheTools.generateApplyCachePathForSpecifyApply(String.valueOf(SystemUtil.getUAID()));
		fileName = file.getfName();
		path = path + File.separator + fileName;

		MessageContent.FileMessageContent fileMsgContent = new MessageContent.FileMessageContent();
		fileMsgContent.setFileID(url);
		fileMsgContent.setFileName(path);
		fileMsgContent.setFileSize(file.getfSize() + "");

		String content = JsonTools.bean2Json(fileMsgContent);

		chatMsg.setMessageContent(content);

		// The message is stored three ways: as the IM cached chat message, as a one-item forward
		// cache list, and as JSON in shared preferences.
		App.getIM().setCacheCharMsg(chatMsg);
		intent.putExtra("forward_msg_type", chatMsg.getMessageContentType());

		List<ChatViewModel> list = new ArrayList<>();
		chatMsg.setSenderID(TchatApp.getTUser().getCurrentUaid());
		chatMsg.setSenderName(App.getIM().getCurrentUserName());
		chatMsg.setCompanyID(TchatApp.getTUser().getCurrentCompanyId());
		chatMsg.setCompanyName(TchatApp.getTUser().getCurrentCompanyName());
		chatMsg.setFileUrl(file.getUrl());
		chatMsg.setIsReply(1);
		list.add(new ChatViewModel(chatMsg));
		((TIM)App.getIM()).putForwardCache(list);

		ForwardMsgInfo forwardMsgInfo = new ForwardMsgInfo(chatMsg.getMessageContentType(), content);
		SCPSharedPreferencesUtils
				.putForwardMessage(JsonTools.bean2Json(forwardMsgInfo));
		// Request code 111 identifies this picker result to the hosting activity.
		mContext.startActivityForResult(intent, 111);
	}

	/**
	 * 设置选择状态
	 */
	private void setCheckBoxState (FileInfo fileInfo,ImageView checkboxFile){
		// The box is checked only when this file's id matches the single selected file; with no
		// selection or another id it shows the normal background.
		if (fileInfo != null) {
			if(selectMap.size() == 0){ //未置位
				checkboxFile.setBackground(normalStateDrawable);
			}else{
				if(selectMap.get(0).getFileId() == fileInfo.getFileId()){
					checkboxFile.setBackground(checkStateDrawable);}
				else{
					checkboxFile.setBackground(normalStateDrawable);
				}
			}
		}
	}

	public void reportAction2Logbeat(String action, String entry, String event_id, String entryName, String module, String jsonFile){
		// Only action, entry, event_id and jsonFile reach ReportAction; entryName and module are
		// accepted but not passed on.
		ReportAction.notifyClientAction(action, entry, event_id, jsonFile);
	}


	public FileInfo getSelectItem(){
		if(selectMap.size()>0){
			// Returns the single selected file, or null when nothing is selected.
			return selectMap.get(0);
		}else{
			return null;
		}
	}

	public void clearItemSelectMap(){
		// Clears the selection and redraws so every box shows unselected.
		selectMap.clear();
		notifyDataSetChanged();
	}

	private void updateItemSelectMap(FileInfo fileInfo){
		if(fileInfo == null){
			return;
		}

		// Toggle rules: no selection adds the file; the same id again clears it; a different id
		// replaces it. Each new selection asks the sibling list, via mCallBack, to clear its own,
		// so at most one file is selected across both lists. Select and deselect report different
		// event ids.
		if(selectMap.size() == 0){//新增则添加到集合中
			reportAction2Logbeat("click", "entryPage13", "jstx-fjwj-04", "附件文件", "fjwj",null);
			selectMap.add(fileInfo);
			if (mCallBack != null) {
				if(adapterType == TIME_FRAGEMENT_TYPE){
					mCallBack.clearSelectState(OTHER_FRAGEMENT_TYPE);
				} else {
					mCallBack.clearSelectState(TIME_FRAGEMENT_TYPE);
				}
			}
		}else{
			if(selectMap.get(0).getFileId() == fileInfo.getFileId()){//相同删除
				reportAction2Logbeat("click", "entryPage13", "jstx-fjwj-05", "附件文件", "fjwj",null);
				selectMap.clear();
			}else{//不同清空map再添加
				selectMap.clear();
				selectMap.add(fileInfo);
				reportAction2Logbeat("click", "entryPage13", "jstx-fjwj-04", "附件文件", "fjwj",null);
				if (mCallBack != null) {
					if(adapterType == TIME_FRAGEMENT_TYPE){
						mCallBack.clearSelectState(OTHER_FRAGEMENT_TYPE);
					} else {
						mCallBack.clearSelectState(TIME_FRAGEMENT_TYPE);
					}
				}
			}
		}
	}

	public void setFragementCallback(FragementCallback callback) {
		this.mCallBack = callback;
	}

    public interface FragementCallback {
		/**
		 * adapterType 为1则表示 current为time, 为2 则表示 current为 other
		 * 需清除 另一个fragement
		 * @param type
		 */
		void clearSelectState(int type);
	}

	/**
	 * Posted by the download callback so the redraw runs on mHandler's thread.
	 */
	private class UpdateItemRunnable implements Runnable {

		@Override
		public void run() {
			notifyDataSetChanged();
		}
	}

	public static void logd(String msg) {
		PLog.d(TAG, msg);
	}
}
