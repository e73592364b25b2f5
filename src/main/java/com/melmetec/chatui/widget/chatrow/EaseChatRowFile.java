/*
 * Renders one file message as a chat row and reacts to taps on it. During setup the row records
 * the message's local path and whether that file exists, picks the bubble background, and shows
 * the name, size and an icon. It then sets the progress bars and state text from the message's
 * send, download and status fields. A tap opens an existing local file, sends listed document
 * extensions to a browser preview through a server preview URL, or starts a download through the
 * shared downloader. The download and preview paths both write a new local path into the message
 * and push it to the IM cache, so later setups look for the file where it was stored.
 */
package com.melmetec.chatui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.download.message.FileDownloadInfo;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.PreviewFileUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class EaseChatRowFile extends BaseEaseChatRow {
	protected TextView fileNameView;
	protected TextView fileSizeView;
	protected TextView fileStateView;
	protected ProgressBar filePercentTipProgressBar;
	protected ImageView fileIcon;
	/**
	 * File category from FileUtil.getFileType for the current name; 0 selects image handling both
	 * for the icon and on tap.
	 */
	private int fileType;
	protected String filePath;
	/**
	 * Filled by dealCommonFileProperty during setup; onBubbleClick checks the disk again because
	 * the file may appear after setup.
	 */
	protected boolean isFileExisted;
	protected ImageView forwardDivide;

	/**
	 * Maps download progress to the state views, testing branches in order: a local file or
	 * progress 100 wins and also clears the downloading flag; otherwise progress 0 means not
	 * downloaded; otherwise the percent bar shows progress only while the downloading flag is set.
	 * Example: file missing, progress 40 and downloading false fall through to the last branch,
	 * which blanks the text.
	 */
	private void refreshFileState() {
		if (isFileExisted || message.getFileProcess() == 100) {
			progressBar.setVisibility(View.GONE);
			filePercentTipProgressBar.setVisibility(View.INVISIBLE);
			// Sent messages keep their existing state text here; only received rows switch to the
			// downloaded text.
			if (!message.isSendMsg()){
				fileStateView.setText(R.string.Have_downloaded);
			}
			message.setFileDownloading(false);
		} else if (!isFileExisted && message.getFileProcess() == 0) {
			progressBar.setVisibility(View.GONE);
			filePercentTipProgressBar.setVisibility(View.INVISIBLE);
			fileStateView.setText(R.string.Did_not_download);
		}else if (message.isFileDownloading()){
			progressBar.setVisibility(View.GONE);
			filePercentTipProgressBar.setVisibility(View.VISIBLE);
			filePercentTipProgressBar.setProgress(message.getFileProcess());
			fileStateView.setText(R.string.file_loading);
		}else {
			fileStateView.setText("");
		}
	}

	public EaseChatRowFile(Context context, ChatViewModel message, int position, BaseAdapter adapter, ChatPopupMenuProvider popupMenuProvider) {
		super(context, message, position, adapter, popupMenuProvider);
	}
	public EaseChatRowFile(Context context, ChatViewModel message, int position, BaseAdapter adapter,String from,ChatPopupMenuProvider popupMenuProvider) {
		super(context, message, position, adapter,from,popupMenuProvider);
	}
	
	@Override
	protected void onFindViewById() {
		fileNameView = (TextView) findViewById(R.id.tv_file_name);
		fileSizeView = (TextView) findViewById(R.id.tv_file_size);
		fileStateView = (TextView) findViewById(R.id.tv_file_state);
		fileIcon = (ImageView) findViewById(R.id.fileIcon);
		filePercentTipProgressBar = (ProgressBar) findViewById(R.id.progress_bar_uploadtip);
		forwardDivide = (ImageView) findViewById(R.id.forward_divide);
		// Hidden at lookup; setUpForwardBG sets its visibility again for each message.
		forwardDivide.setVisibility(View.GONE);
	}

	@Override
	protected void onInflateView() {
		// Sent and received rows use different layouts, so both must contain every id looked up in
		// onFindViewById or those lookups return null.
		inflater.inflate(message.isSendMsg()?R.layout.ss_ease_row_sent_file:R.layout.ss_ease_row_received_file, this);
	}
	
	@Override
	protected void onSetUpView() {
		resizeBubbleOnScreen();
		setUpForwardBG();
		// Must run before the icon and state code below, which read filePath and isFileExisted.
		dealCommonFileProperty();
		
		// 显示文件名称
		String filename = message.getFileName();
		fileNameView.setText(filename);
		// 显示文件大小
		String fileSize = message.getFileSize();
		fileSizeView.setText(fileSize);
		// Type 0 gets image handling: a downloaded image shows its own content as the icon, any
		// other file gets an icon chosen from its name.
		fileType = FileUtil.getFileType(filename);
		// 显示文件图标，已下载的图片直接显示图片本身
		if (fileType == 0) {
			if(isFileExisted){
				// RESOURCE disk caching stores the decoded, transformed image, so rebinding the
				// row reuses the thumbnail.
				Glide.with(mContext).load(filePath).apply(new RequestOptions().placeholder(R.drawable.img_msg_default)
								.diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH))
								.into(fileIcon);
			}else{
				Glide.with(mContext).load(R.drawable.file_pic).apply(new RequestOptions().placeholder(R.drawable.img_msg_default)
								.diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH))
								.into(fileIcon);
			}
		}else{
			int imgResouce = FileUtil.returnImgResouce(filename);
			Glide.with(mContext).load(imgResouce).apply(new RequestOptions().placeholder(R.drawable.img_msg_default)
						.diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH))
						.into(fileIcon);
		}
		// 显示发或收文件的内容
		if (message.isSendMsg()) {
			// Sent rows show the percent bar first; handleSendMessage below hides it again for
			// completed or failed states.
			filePercentTipProgressBar.setVisibility(View.VISIBLE);
			// 如果是转发文件并且已经下载，就显示下载成功
			if (message.isForward() && isFileExisted) {
				fileStateView.setText(mContext.getString(R.string.downsuccess));
				filePercentTipProgressBar.setVisibility(View.INVISIBLE);
				// Status 2 makes handleSendMessage take its completed branch rather than showing
				// upload progress.
				message.setMsgStatus(2);
			}
		}
		
		// Runs last because it overrides the visibility and text set above.
		handleSendMessage();
	}

	@Override
	protected void onUpdateView() {
		// Asks the adapter to rebind, so changes to the message show up when the row is set up
		// again.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onBubbleClick() {
		// Checked again because a download may have finished since setup.
		isFileExisted = isFileExist(filePath);
		if (isFileExisted) {
			handleFileClick();
		} else {
			// 文档类文件（后缀在documentExtensions中）通过浏览器预览，其余文件下载
			String unBoxFileName = new File(message.getFileRealName()).getName();
			// The extension is the text after the last dot of the real file name; with no dot,
			// lastIndexOf gives -1 and the whole name is used. Example: report.v2.PDF gives PDF,
			// which misses the lower-case list and is downloaded instead.
			String unBoxFileExtension = unBoxFileName.substring(unBoxFileName.lastIndexOf(".") + 1);
			if (Arrays.asList(documentExtensions).contains(unBoxFileExtension)) {

				// Listed documents are not downloaded here; the server's preview URL for the
				// remote file is opened in the browser.
				String url = BaseApp.getCommunication().getFilePreviewUrl(message.getFileUrl());

				openFileInBrowser(url);

			} else {
				// A tap during an active download only shows a toast and returns before another
				// download call is made.
				if (message.isFileDownloading()) {
					ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.file_loading));
					return;
				}
				// Online download from the message's own file URL, since no key is passed.
				startDownloadFile(false, true);
			}
		}
	}

	/**
	 * 处理文件的点击
	 */
	private void handleFileClick() {
		// Images open the app's image viewer; other files go to an external app chosen by type.
		if(fileType == 0){
			openFileActivity();
		}else{
			openFile(mContext, filePath);
		}
	}
	
	/**
	 * 打开图片文件的查看界面
	 */
	private void openFileActivity() {
		ArrayList<String> list = new ArrayList<>();
		list.add(message.getFilePath());
		// The viewer receives a one-item list of paths under imgPath plus the file name.
		Intent intent = buildActionIntent("IntentAction_Open_File_Activity");
		intent.putExtra("imgPath", list);
		intent.putExtra("filename", message.getFileName());
		mContext.startActivity(intent);
	}
	
	private Intent buildActionIntent(String action) {
		Intent intent = null;
		// Uses an explicit intent when the action resolves to a registered class, otherwise an
		// implicit intent carrying the action name.
		Class<?> cls = Base.getClassByAction(activity, action);
		intent = new Intent();
		if (cls != null) {
			intent.setClass(activity, cls);
		} else {
			intent.setAction(action);
		}
		return intent;
	}

	/**
	 * Lower-case extensions previewed in the browser instead of downloaded; the contains lookup is
	 * exact and case-sensitive.
	 */
	private static String[] documentExtensions = { "doc", // Word文档
			"docx", //
			"dot", // Word模板
			"dotx", //
			"docm", //
			"xls", // EXCEL文档
			"xlsx", //
			"xlsm", //
			"pptx", // PowerPoint文档
			"ppt", //
			"pptm", //
			"pdf", // PDF文档
	};

	/**
	 * onSetUpView calls this before building the icon and the state views, which both depend on
	 * these two fields.
	 */
	public void dealCommonFileProperty() {
		filePath = message.getFilePath();
		isFileExisted = isFileExist(filePath);
	}
	
	/**
	 * For sent rows, priority order is: an active download defers to refreshFileState, then an
	 * acked message not in status 3 shows as done, then the status switch applies. Received rows
	 * use refreshFileState.
	 */
	protected void handleSendMessage() {
		if (message.isSendMsg()) {
			if (message.isFileDownloading()){
				refreshFileState();
				return;
			}
			// Acked wins over every status except 3, so an acked message with status 4 still shows
			// the upload-done text rather than progress.
			if (message.isAcked() && message.getMsgStatus() != 3) {
				progressBar.setVisibility(View.GONE);
				filePercentTipProgressBar.setVisibility(View.INVISIBLE);
				statusView.setVisibility(View.GONE);
				fileStateView.setText(R.string.upload_ok);
				return;
			}
			switch (message.getMsgStatus()) {
			// Status 1 only hides the spinner and status view, leaving the percent bar and text as
			// setup left them.
			case 1:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				break;
			case 2:
				progressBar.setVisibility(View.GONE);
				filePercentTipProgressBar.setVisibility(View.INVISIBLE);
				statusView.setVisibility(View.GONE);
				fileStateView.setText(R.string.upload_ok);
				break;
			// Status 3 is the only case that shows statusView and hides ackedView, together with
			// the failure text.
			case 3:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				filePercentTipProgressBar.setVisibility(View.INVISIBLE);
				ackedView.setVisibility(View.GONE);
				fileStateView.setText(mContext.getResources().getString(R.string.file_fail));
				break;
			case 4:
				// Status 4 shows both the spinner and the percent bar filled to the current
				// progress.
				progressBar.setVisibility(View.VISIBLE);
				filePercentTipProgressBar.setVisibility(View.VISIBLE);
				filePercentTipProgressBar.setProgress(message.getFileProcess());
				statusView.setVisibility(View.GONE);
				if (message.isFileDownloading()){
					fileStateView.setText(mContext.getResources().getString(R.string.file_loading));
				}else {
					fileStateView.setText(mContext.getResources().getString(R.string.file_upload));
				}
				break;
			default:
				break;
			}
		} else {
			refreshFileState();
		}
	}

	/**
	 * 安装应用(向后兼容方法)
	 * 
	 * @param file
	 *            已下载apk文件
	 */
	protected void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", new File(filePath));
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		context.startActivity(intent);
	}

	/**
	 * 查看文件是否存在：存在返回真，不存在返回假。
	 * 
	 * @param pathName 文件路径
	 * @return 文件是否存在
	 */
	protected boolean isFileExist(String pathName) {
		// Null or empty paths return false without touching the file system.
		if (TextUtils.isEmpty(pathName)) {
			return false;
		}
		if (FileUtil.isExists(pathName)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否是GIF文件
	 *
	 * @param path 文件路径
	 * @return 是否以.gif结尾
	 */
	protected boolean isGif(String path) {
		if (!TextUtils.isEmpty(path)) {
			// Case-sensitive: a path ending in .GIF returns false.
			return path.endsWith(".gif");
		}
		return false;
	}

	/**
	 * 根据类型打开文件
	 * 使用android自带分享打开其它类型的关联应用
	 */
	protected void openFile(Context context, String path) {
		if (TextUtils.isEmpty(path)){
			return;
		}
		Intent intent = null;
		File file = new File(path);
		// Maps FileUtil.getIconType codes to viewer intents from BaseActivityTools; codes on the
		// same branch share a viewer, for example 7 and 13 both use the Word intent. Code 11 goes
		// to installApk instead, and codes not listed use a generic intent from PreviewFileUtil.
		int docIcon = FileUtil.getIconType(file);
		if (docIcon == 6) {
			intent = BaseActivityTools.getPdfFileIntent(context, path);
		} else if (docIcon == 5 || docIcon == 1 || docIcon == 14) {
			intent = BaseActivityTools.getTextFileIntent(context, path);
		} else if (docIcon == 3) {
			intent = BaseActivityTools.getAudioFileIntent(context, path);
		} else if (docIcon == 4) {
			intent = BaseActivityTools.getVideoFileIntent(context, path);
		} else if (docIcon == 7 || docIcon == 13) {
			intent = BaseActivityTools.getWordFileIntent(context, path);
		} else if (docIcon == 8 || docIcon == 12) {
			intent = BaseActivityTools.getExcelFileIntent(context, path);
		} else if (docIcon == 9 || docIcon == 15) {
			intent = BaseActivityTools.getPptFileIntent(context, path);
		} else if (docIcon == 11) {
			installApk(context, file);
			return;
		} else {
			intent = PreviewFileUtil.getAllIntent(path);
		}
		if (intent != null) {
			// Any exception from starting the viewer is caught and dropped, so a failed launch
			// leaves the row unchanged with no message.
			try {
				context.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	public interface DownloadCallback {
		void updateUI();
	}
	@Override
	protected void processDivide(ImageView divideView) {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// UNSPECIFIED specs measure the bubble at its natural content width, independent of the
		// current layout pass.
		bubbleLayout.measure(w, h);
		int measureW2 = bubbleLayout.getMeasuredWidth();
		ViewGroup.LayoutParams params = divideView.getLayoutParams();
		// The divider is the bubble's width plus 30dp converted to pixels by DensityUtil.dip2px.
		params.width = measureW2 + DensityUtil.dip2px(getContext(), 30.0F);
		divideView.setLayoutParams(params);
		divideView.setVisibility(View.VISIBLE);
	}
	protected void setUpForwardBG() {
		// 转发或分享消息显示转发背景颜色
		if (message.isForward() || message.isShare()) {
			if (message.isSendMsg()) {
				bubbleLayout
						.setBackgroundResource(R.drawable.ss_bubble_forward_send_bg);
			} else {
				bubbleLayout
						.setBackgroundResource(R.drawable.ss_bubble_forward_receive_bg);
			}
			forwardDivide.setVisibility(View.VISIBLE);
		} else {
			// 恢复默认的背景颜色
			if (message.isSendMsg()) {
				bubbleLayout.setBackgroundResource(R.drawable.ss_bubble_file_send_bg);
			} else {
				bubbleLayout
						.setBackgroundResource(R.drawable.ss_bubble_common_receive_bg);
			}
			forwardDivide.setVisibility(View.GONE);
		}
	}
	protected void startDownloadFile(boolean offLine, boolean recentlyDown) {
		// Convenience overload that downloads from the message's own file URL.
		startDownloadFile(offLine, recentlyDown,null);
	}
	/**
	 * A non-empty key replaces the message's file URL as the download address.
	 */
	protected void startDownloadFile(boolean offLine, boolean recentlyDown,String key) {
		long fileSize = 0;
		// Only content type 4 is read as FileMessageContent for its size; other types, or a null
		// content, pass size 0.
		if (message.getMessageContentType() == 4) {
			MessageContent.FileMessageContent fileMessageContent = (MessageContent.FileMessageContent) message.getMsgContentDO();
			if (fileMessageContent != null) {
				fileSize = StringUtil.parseLong(fileMessageContent.getFileSize());
			}
		}
		// 开始发请求下载
		ITDownloader iDownloader = ChatView.getInstance().getDownloader();
		// Without a downloader the request is ignored.
		if (iDownloader == null) {
			return;
		}
		// updateDownloadPath may rewrite and save the message's file path, so the log below prints
		// the updated path.
		String filepath = updateDownloadPath();
		
		Log.d(TAG, "startDownloadFile: filepath is ---" + message.getFilePath());
		
		String downloadUrl = TextUtils.isEmpty(key)?message.getFileUrl():key;
		int result = iDownloader.downLoadImFile(message.getMsgId(), downloadUrl, message.getFileRealName(),
				filepath, fileSize, offLine, "DOWNLOAD_IM", recentlyDown);
		
		// A positive result marks the message as downloading with progress 1, which is neither 0
		// nor 100, so refreshFileState shows the loading bar on rebind instead of the
		// not-downloaded text.
		if (result > 0) {
			message.setFileDownloading(true);
			message.setFileProcess(1);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Target path is the IM cache directory plus the name FileUtil.getFileNameByString extracts
	 * from the current path, or from the URL when no path is set. The message is saved to the IM
	 * cache only when the path changes, so repeated calls with the same path do not write again.
	 */
	protected String updateDownloadPath() {
		String filepath = message.getFilePath();
		if (TextUtils.isEmpty(filepath)) {
			filepath = message.getFileUrl();
		}
		filepath = WiCacheTools.getIMFilePath() + File.separator + FileUtil.getFileNameByString(filepath);
		if (!filepath.equals(message.getFilePath())) {
			message.setFilePath(filepath);
			ChatView.getInstance().getImMgr().updateIMCache(message);
		}
		return filepath;
	}

	/**
	 * 通过浏览器打开文件
	 *
	 * @param url 文件地址
	 */
	private void openFileInBrowser(String url) {
		MessageContent.FileMessageContent fileMessageContent = null;
		// 设置文件大小
		long fileSize = 0;
		fileMessageContent = (MessageContent.FileMessageContent) message.getMsgContentDO();

		if (fileMessageContent != null) {
			fileSize = StringUtil.parseLong(fileMessageContent.getFileSize());
		}

		// Points the message at the IM cache directory plus its real file name and saves it, then
		// passes the same target path to the browser inside the serialized download info.
		String filePathTemp = WiCacheTools.getIMFilePath() + File.separator + new File(message.getFileRealName()).getName();

		message.setFilePath(filePathTemp);
		ChatView.getInstance().getImMgr().updateIMCache(message);
		FileDownloadInfo info = new FileDownloadInfo(message.getMsgId(), message.getFileUrl(), message.getFileRealName(), filePathTemp, fileSize, false, false, "DOWNLOAD_IM",true);

		final IBrowser browser = BaseApp.getBrowser();
		if (browser != null) {
			Bundle data = new Bundle();
			data.putString(IntentParam.KEY_URL, url);
			data.putString("DOWNLOAD_TYPE", "DOWNLOAD_IM");
			data.putString("TDOWNLOAD_INFO", JsonTools.bean2Json(info));
			// Redirect handling is turned on and the browser's own download manager view is
			// hidden.
			data.putBoolean("key_is_deal_redirect", true);
			data.putBoolean("SHOW_DOWNLOAD_MANAGER", false);
			data.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
			browser.openBrowser(mContext, 0L, data);
		}
		((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
}
