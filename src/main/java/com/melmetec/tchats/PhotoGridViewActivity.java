/*
 * Shows a grid of device images to pick from, either the newest media-store images or the files of
 * one folder, and hands the selection on. onCreate reads the intent flags in getData, builds the
 * views and the adapter in iniView, then checkJump may forward straight to
 * PhotoDirectoryListActivity. The selection lives in the shared ConfigData singleton: the adapter
 * changes it, changeSendCount and the preview and send handlers read it, and onDestroy clears it.
 * Sending broadcasts the selection either to chat or, in disk-upload mode, as a local upload
 * broadcast, then closes this page.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.TpanComponentInterface;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.PhotoGridViewAdapter;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.ui.utils.ActivityJumpUtils;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.util.BaseActivityTools;

import java.io.File;
import java.util.ArrayList;

/**
 * 照片墙
 */
public class PhotoGridViewActivity extends TchatBaseActivity {
    private GridView mPhotoWall;
    // 相册所有图片路径
    private ArrayList<String> imageLists;
    // 底部栏预览
    private TextView preview;
    // 发送按钮
    private Button send;
    // 标题栏
    private TitleBar mTitleBar;
    // 源图片
    private ImageView sourceimage;
    // 底部栏
    private RelativeLayout bottombar;
    // 底部栏-云盘上传
    private RelativeLayout bottomuploadbar;
    // 上传选择的文件夹目录
    private TextView uploadFolder;
    // 上传文件夹栏-包含上传到的目录
    private LinearLayout lytUploadAction;
    // 上传目的文件夹名
    private TextView getUploadFolderName;
    // 底部显示原图几个字
    private TextView sourceText;
    // 照片适配器
    private PhotoGridViewAdapter photoWallAdapter;
    // 进入相册后进入的是否是图片预览
    private boolean isGoGallery;
    // 聊天信息传递进来的参数
    private boolean msgComeOn;
    // 是否是设置聊天室的默认背景进入的
    public static boolean isSetChatBg;
    /**
     * Upper bound on how many images the newest-images view collects; getLatestImagePaths stops
     * once its list holds this many.
     */
    private static final int MAXCOUNT = 100;
    /**
     * These three substrings mark paths that are dropped, but only for paths under
     * WiCacheTools.appDataPath; the match is a plain contains test anywhere in the path.
     */
    private String hd = "hd";
    private String thumb = "thumb";
    private String groupPhoto = "GroupPhoto";
    // 当前的文件夹
    private String currentFolder = null;
    // 是否最新图片
    private boolean isLatest = true;
    /**
     * Selection arguments bound in order to the five MIME_TYPE=? placeholders in
     * getLatestImagePaths, so both must keep the same count.
     */
    private String[] searchWhere = { "image/jpg", "image/jpeg", "image/png",
	    "image/bmp", "image/gif" };
    // tpan上传文件夹
    private boolean tDiskComeOn = false;
    // tpan上传按钮
    private TextView tvUploadAction;
    /**
     * Upload target folder id; getData overwrites it with the tpan_folderid extra, null if absent,
     * and onActivityResult replaces it with the folder picked later.
     */
    private String curFolderId = "0";
    // 取的是最新的图片的张数
    private int lastCout = 0;
    // 是否进入此页面后展示全选
    private boolean isShowSelect = false;
    /**
     * Passed on to the directory list and exposed by isReturn(); this class itself never branches
     * on it.
     */
    private boolean isReturn = false;
    // 群管理的标记
    private int mMgrFlag = -1;

    private String diskId;

    /**
     * getData replaces this default with the EXTRA_CONV_ID extra, null if absent; the value is
     * forwarded to the adapter and to the directory list.
     */
    private String conversationid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// When checkInstallModelStatus fails the activity stops here with no layout, so none of the
	// views below are set up.
	if (!this.checkInstallModelStatus()) {
	    return;
	}
	this.setContentView(R.layout.photo_wall);
	// getData must run before iniView, which reads its flags to pick the bottom bar and build the
	// adapter; checkJump then needs the imageLists that iniView loads.
	getData();
	iniView();
	checkJump();
    }

    /**
     * 检验是否在源头就是跳转到了该页面
     */
    private void checkJump() {
	// backAction forwards to the directory list when images exist, and otherwise finishes because
	// "enter" is a non-empty type.
	if (isGoGallery) {
	    backAction("enter");
	}
    }

    /**
     * 获取源头地址栏传过来的所有参数与UI
     */
    private void iniView() {
	mTitleBar = (TitleBar) this.findViewById(R.id.myTitleBar);
	mTitleBar.setCenterViewHidden();
	mTitleBar.showBack();
	mTitleBar.hideRightAll();
	mTitleBar.setTitle(this.getResources().getString(R.string.latest_image));
	mTitleBar.showAndSetRightText(this.getString(R.string.tchat_cancel));
	bottombar = (RelativeLayout) findViewById(R.id.bottombar);
	bottomuploadbar = (RelativeLayout) findViewById(R.id.bottomuploadbar);
	uploadFolder = (TextView) findViewById(R.id.tv_upload_directory);
	lytUploadAction = (LinearLayout) findViewById(R.id.lyt_upload_action);
	getUploadFolderName = (TextView) findViewById(R.id.tv_upload_target_folder);
	// Looks up the upload path by reflection through a class name and method name; a null result
	// leaves the layout's text in place.
	String folderUrl = (String) SystemUtil.getResultByMethod(
		"com.melmetec.tpanui.ui.TchatDiskMyFileActivity",
		"getCurFolderUrl", null, null);
	if (null != folderUrl) {
	    uploadFolder.setText(folderUrl);
	}
	sourceimage = (ImageView) findViewById(R.id.sourceimage);

	sourceText = (TextView) findViewById(R.id.sourceText);
	// 获取当前文件夹名
	ComponentCallInterface controller = BaseUi
		.getComponentByName("com.melmetec.tchat.tpan.TPan");
	// The component may be absent, in which case the folder label keeps its layout text;
	// curFolderId here is the value getData read, possibly null.
	if (null != controller) {
	    TpanComponentInterface component = (TpanComponentInterface) controller;
	    String folderName = component.getFolderNameById(curFolderId);
	    if (null != folderName) {
		getUploadFolderName.setText(folderName);
	    }
	}

	tvUploadAction = (TextView) findViewById(R.id.tv_upload);

	// Three conditions hide the normal send bar and disk-upload mode also shows the upload bar;
	// their order does not matter because none of them makes the send bar visible again.
	if (ConfigData.isGoCatOut) {
	    bottombar.setVisibility(View.GONE);
	}
	// 是否是设置聊天背景进入
	if (isSetChatBg) {
	    bottombar.setVisibility(View.GONE);
	}
	if (tDiskComeOn) {
	    bottombar.setVisibility(View.GONE);
	    bottomuploadbar.setVisibility(View.VISIBLE);
	}

	preview = (TextView) findViewById(R.id.preview);
	send = (Button) findViewById(R.id.send);
	mPhotoWall = (GridView) findViewById(R.id.photo_wall_grid);
	// This is an empty list when the media query gives no cursor or no rows. MAXCOUNT caps it at
	// the 100 newest images.
	imageLists = getLatestImagePaths(MAXCOUNT);
	// The adapter gets this callback so that each selection change refreshes the bottom labels
	// through changeSendCount.
	photoWallAdapter = new PhotoGridViewAdapter(this, imageLists,
		new OnChangeListener() {
		    @Override
		    public void onSelectChangeListener() {
			changeSendCount();
		    }
		}, isShowSelect, msgComeOn);

	photoWallAdapter.setFromTpan(tDiskComeOn);
	mPhotoWall.setAdapter(photoWallAdapter);
	photoWallAdapter.setConverationId(conversationid);
	setListener(send);

	// With code 100 onIntent reloads the grid from that folder; with code 200 it changes nothing
	// here, since isLatest starts true and the newest images are already loaded.
	onIntent();
    }

    /**
     * 获取intent 用来获取源头传过来的参数
     */
    private void getData() {
	// Missing extras fall back to their defaults; the string extras become null rather than the
	// field initialisers.
	Intent intent = getIntent();
	if (null != intent) {
	    isGoGallery = intent.getBooleanExtra("goGallery", false);
	    // 是否是设置聊天背景进来
	    isSetChatBg = intent.getBooleanExtra("setChatBg", false);
	    // Stored in a global static, so iniView and backAction read this value from ConfigData
	    // rather than from a field here.
	    ConfigData.isGoCatOut = intent.getBooleanExtra("goCatOut", false);
	    // 聊天信息进来
	    msgComeOn = intent.getBooleanExtra("chatMessageComeOn", false);
	    // 上传云盘进来
	    tDiskComeOn = intent.getBooleanExtra("tpan_come_on", false);

	    curFolderId = intent.getStringExtra("tpan_folderid");
	    // 是否全选
	    isShowSelect = intent.getBooleanExtra("isShowSelect", false);
	    isReturn = intent.getBooleanExtra("isReturn", false);
	    // 取最新几张图片
	    lastCout = intent.getIntExtra("latest_count", 0);
	    this.diskId = intent.getStringExtra("diskId");

	    this.conversationid = intent.getStringExtra("EXTRA_CONV_ID");
	}
    }

    /*
     * 有图片时转到相册目录列表，否则只保留返回操作
     */
    private void backAction(String type) {
	// Example: with 100 loaded images this opens the directory list and finishes; with none it
	// stays open, hides the send bar and rebinds the back button to a plain finish.
	if (null != imageLists && imageLists.size() > 0) {
	    // 转到相册来查看具体选中的相册
	    Intent dlist = new Intent(this, PhotoDirectoryListActivity.class);
	    dlist.putExtra("EXTRA_CONV_ID", this.conversationid);
	    dlist.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    dlist.putExtra("goCatOut", ConfigData.isGoCatOut);
	    dlist.putExtra("isShowSelect", isShowSelect);
	    // 聊天信息进来
	    dlist.putExtra("chatMessageComeOn", msgComeOn);
	    dlist.putExtra("setChatBg", isSetChatBg);
	    dlist.putExtra("tpan_come_on", tDiskComeOn);
	    dlist.putExtra("tpan_folderid", curFolderId);
	    dlist.putExtra("diskId", diskId);
	    dlist.putExtra("isReturn", isReturn);
	    
	    // 群管理标记
	    mMgrFlag = this.getIntent().getIntExtra("GROUP_MANAGER", 0); 
	    dlist.putExtra("GROUP_MANAGER", mMgrFlag);

	    // 查询的数据是否有大于页面一页的数据
	    if (imageLists != null && imageLists.size() > 0) {
		if (lastCout > 0) {
		    dlist.putExtra("latest_count", lastCout);
		} else {
		    dlist.putExtra("latest_count", imageLists.size());
		}

		// In newest-images mode the first element is the newest image. MemoryCache keeps the first
		// path stored under transferState, so later calls forward that stored path instead of the
		// current first image.
		String currentImg = imageLists.get(0);
		if (!TextUtils.isEmpty(currentImg)) {
		    String tmpUrl = (String) MemoryCache.getInstance().getValue(
			    "transferState");
		    if (TextUtils.isEmpty(tmpUrl)) {
			MemoryCache.getInstance().setValue("transferState",
				currentImg);
		    } else {
			currentImg = tmpUrl;
		    }
		    dlist.putExtra("latest_first_img", currentImg);
		}

	    }

	    // finish right after startActivity takes this page off the back stack; the animation
	    // override must follow finish to apply to this transition.
	    startActivity(dlist);
	    finish();
	    // "back" slides the other way; any other non-null type, such as "enter", uses the forward
	    // animation, and null leaves the default.
	    if (type != null) {
		if (!"back".equals(type)) {
		    overridePendingTransition(R.anim.push_right_in,
			    R.anim.push_left_out);
		} else {
		    overridePendingTransition(R.anim.push_left_in,
			    R.anim.push_right_out);
		}
	    }
	} else {
	    mTitleBar.hideRightAll();
	    bottombar.setVisibility(View.GONE);
	    mTitleBar.setBackClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    finish();
		}
	    });
	    // Every caller here passes a non-empty type, so the page closes; the back listener set
	    // above only matters if it stays open.
	    if (!TextUtils.isEmpty(type)) {
		finish();
	    }
	}
    }

    /**
     * 数据改变的时候更改按钮的选择上的文字
     */
    private void changeSendCount() {
	if (null != preview && null != send) {
	    // The count comes from shared ConfigData rather than the adapter, so changes made on the
	    // preview page also show here after onResume.
	    int count = ConfigData.getInstance().getSelectedCount();
	    if (count >= 1) {
		preview.setTextColor(ContextCompat.getColor(this,
			R.color.sscolor_a_5_1));
		// Example: three selected gives the send label followed by (3), and the upload label
		// followed by the character getSpecialCount returns for 3.
		send.setText(getResources().getString(R.string.send) + "("
			+ count + ")");

		tvUploadAction.setText(getResources().getString(
			R.string.t_upload)
			+ getSpecialCount(count));

	    } else {
		preview.setTextColor(ContextCompat.getColor(this,
			R.color.sscolor_a_5_1));
		send.setText(getResources().getString(R.string.send));
		tvUploadAction.setText(getResources().getString(
			R.string.t_upload));
	    }
	    // 刷新底部栏原图状态
	    setState();
	}
    }

    @Override
    protected boolean isOpenAnim() {
	return false;
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Refreshed on return because the preview page can change the shared selection while this page
	// is paused.
	changeSendCount();
	if (photoWallAdapter != null) {
	    photoWallAdapter.notifyDataSetChanged();
	}
    }

    /**
     * 底部除去原图按钮的点击事件
     */
    private void setListener(TextView send) {

	// Toggles the shared original-image flag in ConfigData; setState then redraws the icon and
	// size text from it.
	if (null != sourceimage) {
	    sourceimage.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    if (!ConfigData.getInstance().getSrcPhotoSelectedState()) {
			ConfigData.getInstance().setSrcPhotoSelectedState(true);
		    } else {
			ConfigData.getInstance()
				.setSrcPhotoSelectedState(false);
		    }
		    setState();
		}
	    });
	}

	preview.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// An empty count, a missing adapter or an empty path list each leave the tap without
		// effect.
		if (ConfigData.getInstance().getSelectedCount() <= 0) {
		    return;
		}
		if (null == photoWallAdapter) {
		    return;
		}
		ArrayList<String> selectedImagePathList = ConfigData
			.getInstance().getSelectedImagePathList();
		if (selectedImagePathList.size() <= 0) {
		    return;
		}
		Intent intent = new Intent(PhotoGridViewActivity.this,
			PhotoDetailActivity.class);
		// The paths travel through static ConfigData rather than the intent; the result for
		// request code 200 comes back through onActivityResult.
		ConfigData.setPathLists(selectedImagePathList);
		intent.putExtra("PreviewComeOn", true);
		intent.putExtra("imgPosition", 0);
		intent.putExtra("tpan_come_on", tDiskComeOn);
		intent.putExtra("tpan_folderid", curFolderId);
		intent.putExtra("setChatBg", isSetChatBg);
		startActivityForResult(intent, 200);
	    }
	});

	send.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		if (DateUtil.equalsTime()) {
		    return;
		}
		int cuont = ConfigData.getInstance().getSelectedCount();
		if (0 >= cuont) {
		    ViewDialog.getDialogInstance().toast(
			    PhotoGridViewActivity.this,
			    getResources().getString(
				    R.string.no_select_picture));
		    return;
		}
		sendPhoto();
	    }
	});

	mTitleBar.setBackClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		backAction("back");
	    }
	});

	mTitleBar.setRightTextClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// Cancel closes this page, then asks TchatDiskMyFileActivity by reflection to run
		// popToLastItem; the returned value is ignored.
		finish();
		SystemUtil.getResultByMethod("TchatDiskMyFileActivity",
			"popToLastItem", null, null);
		PhotoGridViewActivity.this.overridePendingTransition(
			R.anim.push_left_in, R.anim.push_right_out);
	    }
	});

	lytUploadAction.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		mMgrFlag = PhotoGridViewActivity.this.getIntent().getIntExtra(
			"GROUP_MANAGER", 0);
		Intent intent = new Intent();
		// setDesIntent fills the intent for the named action and the page is started only when it
		// returns 1; the picked folder comes back in onActivityResult under request code 1001.
		int compId = BaseActivityTools.setDesIntent(
			PhotoGridViewActivity.this,
			"IntentAction_TDiskSelectTargetFolderActivity",
			intent);
		if (1 == compId) {
		    intent.putExtra("tpan_folderid", curFolderId);
		    intent.putExtra("diskId", diskId);
		    intent.putExtra("GROUP_MANAGER", mMgrFlag);
		    startActivityForResult(intent, 1001);
		}
	    }
	});

	tvUploadAction.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// Unlike send, upload checks the network first, then applies the same timing check and
		// empty-selection guard.
		if(!checkNetStatus()){
		    return;
		}
		if (DateUtil.equalsTime()) {
		    return;
		}
		int cuont = ConfigData.getInstance().getSelectedCount();
		if (0 >= cuont) {
		    ViewDialog.getDialogInstance().toast(
			    PhotoGridViewActivity.this,
			    getResources().getString(
				    R.string.no_select_picture));
		    return;
		}
		sendUploadPhoto();
	    }
	});

    }

    /**
     * 根据状态改变原图图标
     */
    private void setState() {
	if (null != sourceimage && null != sourceText) {
	    // Unselected shows the plain label; selected appends the size from ActivityJumpUtils in
	    // parentheses, but only when that size is non-empty.
	    if (!ConfigData.getInstance().getSrcPhotoSelectedState()) {
		sourceimage
			.setBackgroundResource(R.drawable.btn_common_radio_nor);
		sourceText.setText(getResources().getString(R.string.artwork));
	    } else {
		sourceimage
			.setBackgroundResource(R.drawable.btn_common_radio_sel2);
		String picSize = ActivityJumpUtils.getSendPicSize();
		if (TextUtils.isEmpty(picSize)) {
		    sourceText.setText(getResources().getString(
			    R.string.artwork));
		} else {
		    sourceText.setText(getResources().getString(
			    R.string.artwork)
			    + "(" + picSize + ")");
		}
	    }
	}
    }

    /**
     * 发送图片
     */
    private void sendPhoto() {
	// Only the broadcast action is passed here; this method puts no selected paths into an intent
	// itself.
	ActivityUtils.sendChatBigPicMessageBroadCast(this,
		"com.melmetec.tchat.send.image.broadCast");
	MyActivityManager.getActivityManager().popCurretentActivity();
	overridePendingTransition(R.anim.push_right_in,
		R.anim.push_left_out);
    }

    private void sendUploadPhoto() {
	Intent intent = new Intent("action_intent_file_uploaded");
	ArrayList<String> data = ConfigData.getInstance()
		.getSelectedImagePathList();
	// With a null selection list the broadcast still goes out, just without extras.
	if (null != data) {
	    Bundle b = new Bundle();
	    b.putStringArrayList("tpan_upload_list", data);
	    b.putString("tpan_folderid", curFolderId);
	    intent.putExtras(b);
	}
	// A local broadcast only reaches receivers registered in this app's process.
	LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	MyActivityManager.getActivityManager().popCurretentActivity();
	overridePendingTransition(R.anim.push_right_in,
		R.anim.push_left_out);
    }

    /**
     * 根据路径获取内容的路径详情
     */
    private ArrayList<String> getAllImagePathsByFolder(String folderPath) {
	// File.list gives null for a missing or unreadable folder; that and an empty folder both
	// return null, which updateView treats as no images.
	String paths[] = new File(folderPath).list();
	if (null == paths || paths.length == 0) {
	    return null;
	}

	ArrayList<String> list = new ArrayList<String>();
	int index = 0;
	// Walks the names from last to first, so the list comes out in reverse File.list order;
	// File.list itself promises no particular order.
	for (int i = (paths.length - 1); i >= index; i--) {
	    if (ImageUtil.isImage(paths[i])) {
		String filePath = folderPath + File.separator + paths[i];
		// Skips directories, repeats and files FileUtil reports missing; list.contains scans the
		// whole list for each candidate.
		if (!FileUtil.isDirectory(filePath) && !list.contains(filePath)
			&& FileUtil.exited(filePath)) {
		    // Under the app's data path, paths containing hd, thumb or GroupPhoto are dropped;
		    // images elsewhere are kept without that filter.
		    if (filePath.contains(WiCacheTools.appDataPath)) {
			if (!filePath.contains(hd)
				&& !filePath.contains(thumb)
				&& !filePath.contains(groupPhoto)) {
			    list.add(filePath);
			}
		    } else {
			list.add(filePath);
		    }
		}

	    }

	}

	return list;
    }

    @SuppressWarnings("deprecation")
    private ArrayList<String> getLatestImagePaths(int count) {
	// Asks only for the DATA column of the five MIME types, sorted ascending by DATE_MODIFIED, so
	// the newest row comes last.
	Uri originalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	ContentResolver cr = getContentResolver();
	String[] proj = { MediaStore.Images.Media.DATA };
	String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
		+ MediaStore.Images.Media.MIME_TYPE + "=? or "
		+ MediaStore.Images.Media.MIME_TYPE + "=? or "
		+ MediaStore.Images.Media.MIME_TYPE + "=? or "
		+ MediaStore.Images.Media.MIME_TYPE + "=?";
	Cursor cursor = cr.query(originalUri, proj, selection, searchWhere,
		MediaStore.Images.Media.DATE_MODIFIED);
	ArrayList<String> list = new ArrayList<String>();
	if (null != cursor) {
	    // 先到最后一条记录
	    boolean isLast = cursor.moveToLast();
	    if (isLast) {
		// 从最后一条向前取count张
		do {
		    String path = cursor.getString(0); // 获取照片路径
		    if (!list.contains(path) && FileUtil.exited(path)) {
			if (path.contains(WiCacheTools.appDataPath)) {
			    if (!path.contains(hd) && !path.contains(thumb)
				    && !path.contains(groupPhoto)) {
				list.add(path);
			    }
			} else {
			    list.add(path);
			}

		    }

		} while (list.size() < count && cursor.moveToPrevious());

	    }
	    // When the cursor is null or moveToLast fails, the returned list is empty, not null.
	    cursor.close();
	}

	return list;

    }

    /**
     * Clears and notifies first so the grid empties before the reload; code 200 reloads the newest
     * images, code 100 the given folder, and any other code leaves the grid empty.
     */
    private void updateView(int code, String folderPath) {
	imageLists.clear();
	photoWallAdapter.notifyDataSetChanged();
	if (code == 200) {
	    mTitleBar.setTitle(this.getResources().getString(
		    R.string.latest_image));
	    ArrayList<String> latestImages = getLatestImagePaths(MAXCOUNT);
	    if (latestImages != null) {
		imageLists.addAll(latestImages);
	    }
	} else if (code == 100) {
	    // The title is the last path segment; a path without a separator gives the whole string,
	    // because lastIndexOf returns -1.
	    String folderName = folderPath.substring(folderPath
		    .lastIndexOf(File.separator) + 1);
	    mTitleBar.setTitle(folderName);
	    ArrayList<String> folderImages = getAllImagePathsByFolder(folderPath);
	    if (folderImages != null) {
		imageLists.addAll(folderImages);
	    }
	}

	photoWallAdapter.notifyDataSetChanged();

	// Scrolls to the top only when there is something to show.
	if (imageLists.size() > 0) {
	    mPhotoWall.smoothScrollToPosition(0);
	}
    }

    /**
     * Reads code from the starting intent: 100 means a folder, 200 the newest images, and -1 when
     * absent does nothing.
     */
    private void onIntent() {
	Intent intent = getIntent();
	overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	int code = intent.getIntExtra("code", -1);
	if (code == 100) {
	    String folderPath = intent.getStringExtra("folderPath");
	    boolean update = true;
	    // Once a folder is shown, a null path or the same folder path is ignored; while the newest
	    // images are shown, any folder request reloads.
	    if (!isLatest && (folderPath == null
		    || folderPath.equals(currentFolder))) {
		update = false;
	    }
	    if (update) {
		currentFolder = folderPath;
		updateView(code, folderPath);
		isLatest = false;
	    }

	} else if (code == 200) {
	    if (!isLatest) {
		updateView(code, null);
		isLatest = true;
	    }
	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back goes through backAction instead of the default finish, so the user lands on the
	// directory list when images exist.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    backAction("back");
	    return true;
	} else {
	    return super.onKeyDown(keyCode, event);
	}
    }

    @Override
    protected void onDestroy() {
	// Clears the shared selection and resets the static background flag, so the next opening
	// starts with no stale state.
	ConfigData.getInstance().clearCacheData();
	isSetChatBg = false;
	super.onDestroy();
    }

    /**
     * Counts 1 to 10 each map to one of ten fixed characters; any other count, including 0 or
     * above 10, gets the same character as 1.
     */
    private String getSpecialCount(int count) {
	String result = "";
	switch (count) {
	case 1:
	    result = "\u2460";
	    break;
	case 2:
	    result = "\u2461";
	    break;
	case 3:
	    result = "\u2462";
	    break;
	case 4:
	    result = "\u2463";
	    break;
	case 5:
	    result = "\u2464";
	    break;
	case 6:
	    result = "\u2465";
	    break;
	case 7:
	    result = "\u2466";
	    break;
	case 8:
	    result = "\u2467";
	    break;
	case 9:
	    result = "\u2468";
	    break;
	case 10:
	    result = "\u2469";
	    break;
	default:
	    result = "\u2460";
	    break;
	}
	return result;
    }

    /**
     * Called by the adapter when the selection changes; the implementation in iniView refreshes
     * the bottom labels.
     */
    public interface OnChangeListener {
	public void onSelectChangeListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Any request code with RESULT_OK updates the upload target: curFolderId takes the
	// tpan_folderid extra, and each label changes only when its value is non-empty.
	if (resultCode != Activity.RESULT_OK) {
	    return;
	}

	switch (resultCode) {
	case Activity.RESULT_OK:

	    this.curFolderId = data.getStringExtra("tpan_folderid");
	    String folderName = data.getStringExtra("tpan_foldername");
	    if (!TextUtils.isEmpty(folderName)) {
		getUploadFolderName.setText(folderName);
	    }

	    String targetFolderDirectory = data
		    .getStringExtra("tpan_folder_directory");
	    if (!TextUtils.isEmpty(targetFolderDirectory)) {
		uploadFolder.setText(targetFolderDirectory);
	    }

	    break;
	}
	super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Exposes the isReturn intent flag to code outside this class.
     */
    public boolean isReturn() {
	return isReturn;
    }
}
