/*
 * Lists photo folders for the user to pick from, starting with a recent-images entry whose count
 * and cover come from the launching Intent. MyRunnable scans MediaStore on a shared background
 * handler, and MyTask appends the folders it finds to the adapter's list on the UI thread. Both
 * hold the activity only weakly and do nothing once it is finishing. Picking an entry forwards
 * every option read in configData to PhotoGridViewActivity and finishes this screen.
 */
package com.melmetec.tchats;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.PhotoDirectoryAdapter;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.tchats.extension.message.bean.PhotoAlbumListViewItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

public class PhotoDirectoryListActivity extends TchatBaseActivity {

	private PhotoDirectoryAdapter mAdapter;
	private ListView listView;
	/**
	 * Bound in order to the five "=?" placeholders of the MIME type selection in
	 * getImagePathsByContentProvider, so the array and the placeholders must stay the same length.
	 */
	private String[] searchWhere = { "image/jpg", "image/jpeg", "image/png", "image/bmp", "image/gif" };
	private ArrayList<PhotoAlbumListViewItem> mPhotoAlbumList;
	/**
	 * Sent as the "code" extra: RECENTABLBUMS for the first, recent-images entry and ANBLBUM for a
	 * scanned folder.
	 */
	public static final int ANBLBUM = 100;
	public static final int RECENTABLBUMS = 200;
	private boolean isShowSelect = false;
	private boolean isSetChatBg = false;// 是否设置聊天背景
	/**
	 * Folders whose path contains this app cache path are left out of the scan.
	 */
	private static final String PROJECTNAME = "/"+ WiCacheTools.appDataPath +"/cache";
	private String uploadFolderId = "0";
	private String conversationid = "0";
	private boolean msgComeOn;
	private boolean tDiskComeOn;
	private String diskId;
	private boolean isReturn;

	private void findView() {
		initTitleBar(getResources().getString(R.string.select_album));
		
		showAndSetRightText(getResources().getString(R.string.tchat_cancel));
		listView = (ListView) findViewById(R.id.select_img_listView);
	}

	@Override
	protected boolean isOpenAnim() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When checkInstallModelStatus fails, no layout is set and nothing else here runs.
		if (!checkInstallModelStatus()) {
			return;
		}
		setContentView(R.layout.photo_album);
		configData();

		iniView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}

	private void configData() {
		Intent intent = getIntent();
		if (intent != null) {
			// isGoCatOut is written to a static field of ConfigData, so its value is shared with
			// other screens.
			ConfigData.isGoCatOut = intent.getBooleanExtra("goCatOut", false);
			msgComeOn = intent.getBooleanExtra("chatMessageComeOn", false);
			tDiskComeOn = intent.getBooleanExtra("tpan_come_on", false);
			isShowSelect = intent.getBooleanExtra("isShowSelect", false);
			isSetChatBg = intent.getBooleanExtra("setChatBg", false);
			uploadFolderId = intent.getStringExtra("tpan_folderid");
			diskId = intent.getStringExtra("diskId");
			isReturn = intent.getBooleanExtra("isReturn", false);
			conversationid =  intent.getStringExtra("EXTRA_CONV_ID");
		}
	}

	/**
	 * Static and holding the activity through a WeakReference, so the queued scan does not keep a
	 * closed activity alive; the scan is skipped if the activity is gone or finishing.
	 */
	private static class MyRunnable implements Runnable {
		private final WeakReference<PhotoDirectoryListActivity> mReferenceActivity;

		@Override
		public void run() {
			PhotoDirectoryListActivity activity = mReferenceActivity.get();
			if (activity != null && !activity.isFinishing()) {
				ArrayList<PhotoAlbumListViewItem> imagePathsList = activity.getImagePathsByContentProvider();
				// The scan runs on the background handler's thread, while the list and adapter are
				// touched only on the UI thread, so the result is handed to MyTask there.
				activity.runOnUiThread(new MyTask(mReferenceActivity, imagePathsList));
			}
		}

		private MyRunnable(PhotoDirectoryListActivity activity) {
			mReferenceActivity = new WeakReference<PhotoDirectoryListActivity>(activity);
		}

	}

	private static class MyTask implements Runnable {

		private final WeakReference<PhotoDirectoryListActivity> mReferenceActivity;
		private final ArrayList<PhotoAlbumListViewItem> mList;

		@Override
		public void run() {
			PhotoDirectoryListActivity activity = mReferenceActivity.get();
			if (activity != null && !activity.isFinishing()) {
				// A null result, as from a failed query or an empty media store, leaves only the
				// recent-images entry in the list.
				if (mList != null && !mList.isEmpty()) {
					activity.mPhotoAlbumList.addAll(mList);
					activity.mAdapter.notifyDataSetChanged();
				}
			}
		}

		private MyTask(WeakReference<PhotoDirectoryListActivity> reference, ArrayList<PhotoAlbumListViewItem> list) {
			mReferenceActivity = reference;
			mList = list;
		}
	}

	private void iniView() {
		if (!FileUtil.isSDcardOK()) {
			ViewDialog.getDialogInstance().toast(this, TchatApp.getContext().getResources().getString(R.string.sdcard_unvalid));
			return;
		}
		Intent intent = getIntent();

		// Without "latest_count" the method returns before findView, so no title, list or scan is
		// set up.
		if (!intent.hasExtra("latest_count")) {
			return;
		}
		findView();
		mPhotoAlbumList = new ArrayList<PhotoAlbumListViewItem>();
		// The first entry stands for recent images; its count and cover come from the Intent
		// rather than from the scan, and a click at position 0 is handled as recent.
		mPhotoAlbumList.add(new PhotoAlbumListViewItem(getResources().getString(R.string.latest_image), intent.getIntExtra(
				"latest_count", -1), intent.getStringExtra("latest_first_img")));

		Handler handler = TchatApp.getGlobalBackHandler();
		// The adapter gets the same list object that MyTask later appends to, which is why
		// notifyDataSetChanged is enough to show the new folders.
		mAdapter = new PhotoDirectoryAdapter(this, mPhotoAlbumList);
		listView.setAdapter(mAdapter);

		// Posted after the adapter is attached, so MyTask finds mAdapter already set.
		handler.post(new MyRunnable(this));
		setListener(mPhotoAlbumList);
	}

	/**
	 * 监听
	 * 
	 * @param list
	 */
	private void setListener(final ArrayList<PhotoAlbumListViewItem> list) {
		if (list == null) {
			return;
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PhotoDirectoryListActivity.this, PhotoGridViewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("goCatOut", ConfigData.isGoCatOut);
				intent.putExtra("isShowSelect", isShowSelect);
				intent.putExtra("chatMessageComeOn", msgComeOn);
				intent.putExtra("setChatBg", isSetChatBg);
				intent.putExtra("tpan_come_on", tDiskComeOn);
				intent.putExtra("diskId", diskId);
				intent.putExtra("isReturn", isReturn);
				intent.putExtra("EXTRA_CONV_ID", conversationid);
				intent.putExtra("GROUP_MANAGER", getIntent().getIntExtra("GROUP_MANAGER", 0));
				// latest_count is taken from the first list entry, the recent-images item added in
				// iniView.
				if (list.size() > 0) {
					intent.putExtra("latest_count", list.get(0).getFileCount());
				}
				intent.putExtra("tpan_folderid", uploadFolderId);
				// Position 0 opens the recent images; any other position passes that folder's
				// path.
				if (position == 0) {
					intent.putExtra("code", RECENTABLBUMS);
				}
				else {
					intent.putExtra("code", PhotoDirectoryListActivity.ANBLBUM);
					intent.putExtra("folderPath", list.get(position).getPathName());
				}
				// The ConfigData cache is cleared before the grid opens, and this screen is
				// finished, so going back from the grid does not return here.
				ConfigData.getInstance().clearCacheData();
				startActivity(intent);
				finish();
				
			}
		});
	}

	/**
	 * 通过ContentProvider方式获取所目录
	 * 
	 * @return
	 */
	private ArrayList<PhotoAlbumListViewItem> getImagePathsByContentProvider() {
		// Example: with images in folder A modified earlier and folder B modified later, rows
		// sorted ascending by DATE_MODIFIED and read from the last row backward yield B before A,
		// so folders appear in order of their newest image.
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = getContentResolver();

		// 只查询jpg、jpeg、png、bmp和gif的图片
		Cursor mCursor = mContentResolver.query(mImageUri, new String[] { MediaStore.Images.Media.DATA }, MediaStore.Images.Media.MIME_TYPE + "=? or "
				+ MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE
				+ "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", searchWhere, MediaStore.Images.Media.DATE_MODIFIED);
		// Stays null when the cursor is null or has no rows; the caller checks for null.
		ArrayList<PhotoAlbumListViewItem> mPhotoAlbumList = null;
		if (mCursor != null) {
			if (mCursor.moveToLast()) {
				HashSet<String> mDirPaths = new HashSet<String>();
				mPhotoAlbumList = new ArrayList<PhotoAlbumListViewItem>();
				do {
					// 获取图片的路径
					String path = mCursor.getString(0);
					if (TextUtils.isEmpty(path)) {
						continue;
					}
					// 获取该图片的父路径名
					File parentFile = new File(path).getParentFile();
					String dirPath = parentFile.getAbsolutePath();
					// Each folder is listed once, and this check comes before any directory
					// listing, so further images in a folder already listed cost no file access.
					if (mDirPaths.contains(dirPath)) {
						continue;
					}
					else {
						if (dirPath.contains(PROJECTNAME)) {
							continue;
						}
					}
					// Folders where ImageUtil finds no image are skipped, as are paths that
					// FileUtil does not report as directories.
					String imageFirstImgPath = getFirstImagePath(parentFile);

					if (TextUtils.isEmpty(imageFirstImgPath)) {
						continue;
					}
					if (TextUtils.isEmpty(dirPath)) {
						continue;
					}
					if (!FileUtil.isDirectory(dirPath)) {
						continue;
					}
					// 获取图片文件夹下的图片类个数
					int count = getImageCount(parentFile);
					if (count > 0) {
						PhotoAlbumListViewItem obj = new PhotoAlbumListViewItem(dirPath, count, imageFirstImgPath);
						mPhotoAlbumList.add(obj);
						mDirPaths.add(dirPath);
					}
				} while (mCursor.moveToPrevious());
			}
			mCursor.close();
		}
		return mPhotoAlbumList;
	}

	/**
	 * 获取指定文件夹中第一张图片
	 * 
	 * @param mFile
	 *            文件夹对象
	 * @return
	 */
	private String getFirstImagePath(File mFile) {

		// A null listing, such as for an unreadable folder, gives null, and the caller then skips
		// the folder.
		File[] listFiles = mFile.listFiles();
		if (listFiles == null) {
			return null;
		}
		// Walks the listing from its last entry backward and returns the first image that
		// FileUtil.exited reports present; the order is whatever File.listFiles returns.
		for (int i = listFiles.length - 1; i >= 0; i--) {

			File childFile = listFiles[i];

			if (ImageUtil.isImage(childFile.getName())) {
				String imagePath = childFile.getAbsolutePath();
				if (FileUtil.exited(imagePath)) {
					return imagePath;
				}
			}
		}
		return null;
	}

	/**
	 * 获取指定文件夹中的图片数
	 * 
	 */
	private int getImageCount(File mFile) {
		int count = 0;
		File[] listFiles = mFile.listFiles();
		if (listFiles == null) {
			return 0;
		}

		// Subfolders are skipped, so images nested deeper are not counted.
		for (File childFile : listFiles) {
			if (childFile.isDirectory()) {
				continue;
			}
			if (ImageUtil.isImage(childFile.getName())) {
				count++;
			}
		}
		return count;
	}

	@Override
	protected void onLeftButtonClick() {
		// Same exit steps as onConfirmTextViewClick and the back key: call popToLastItem through
		// SystemUtil, finish, then play the slide-out animation.
		SystemUtil.getResultByMethod("com.melmetec.tpanui.ui.TchatDiskMyFileActivity", "popToLastItem", null, null);
	
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	@Override
	protected void onConfirmTextViewClick() {
		SystemUtil.getResultByMethod("com.melmetec.tpanui.ui.TchatDiskMyFileActivity", "popToLastItem", null, null);
		
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SystemUtil.getResultByMethod("com.melmetec.tpanui.ui.TchatDiskMyFileActivity", "popToLastItem", null, null);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			// Returning true consumes the back key, so the default back handling does not also
			// run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
