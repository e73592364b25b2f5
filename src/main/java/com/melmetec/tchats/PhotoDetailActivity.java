/*
 * Full-screen image viewer that pages through pictures in a ViewPager. Its pictures come either
 * from local paths handed over through ConfigData's static lists (picker or preview mode, with a
 * selection checkbox, an original-size toggle and a send button) or from the image messages of a
 * chat conversation (from_key 0). In chat mode, onCreate shows the passed message as a one-page
 * list. A single-thread executor then loads the conversation's images, turns them into PhotoBean
 * lists and posts each list to the activity handler as THREAD_LOAD_DATA_COMPLETE, where the
 * adapter is swapped; a right swipe on the first page loads older messages the same way. Download
 * progress and completion arrive through a downloader callback and broadcasts, and reach the
 * visible ImageDetailFragment through maps keyed by file URL, while a menu opened by showDialog
 * routes its choice through DialogHandler to forward, collect, save or QR-scan the picture.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.bean.ForwardMsgInfo;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.MeetingComponentInterface;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.ui.chat.ChatFragment;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.contactui.fragment.SelectContactWithOrgListFragment;
import com.melmetec.mainui.R;
import com.melmetec.qrcodeui.util.QrCodeBitmapUtils;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.ScpThreadFactory;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.communication.message.CommChatMessageForNetwork;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.download.bean.AbstractDownUploadCallback;
import com.melmetec.tchat.download.message.FileInfo;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.ImageChatMessageInfo;
import com.melmetec.tchat.im.message.PhotoParams;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.ui.utils.ActivityJumpUtils;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.ui.utils.MediaScanner;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.HackyViewPager;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.tchats.extension.message.bean.PhotoBean;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Implements OnClickListener so that mLongClick can register the activity itself; onClick reacts
 * only to that view's id.
 */
public class PhotoDetailActivity extends TchatBaseActivity implements View.OnClickListener {
	public static final String TAG = "PhotoDetailActivity";

	/**
	 * from_key value that switches the viewer into chat mode: initData loads the conversation's
	 * images, getItem schedules download checks and right swipes can page in older history.
	 */
	public static final int FROM_MESSAGE_DETAIL_ADAPTER = 0;// 消息会话页到此界面

	/**
	 * Default from_key when the extra is absent; with this source the send button sends even when
	 * nothing is selected.
	 */
	public static final int FROM_MESSAGE_DETAIL_ACTIVITY = 1;// 消息会话页到此界面

	public static final int FROM_PREVIEW_ACTIVITY = 2;// 从预览界面到此界面

	/**
	 * Page size for loading older history: pagingData expects pageCount * 15 messages, e.g. 30 on
	 * the first right swipe.
	 */
	private final int QUERY_COUNT = 15;

	/**
	 * Starts at 1 for the first load, and pagingData raises it before each query.
	 */
	private int pageCount = 1;

	/**
	 * Codes for the activity handler and handleTchatMessage, which is separate from DialogHandler,
	 * so they do not clash with the menu codes of the same value below. SEARCH_KEY carries a file
	 * URL in obj and a progress value in arg1.
	 */
	private static final int SEARCH_KEY = 1;

	/**
	 * Posted by sendLoadDataCompleteMsg with the new PhotoBean list in obj, the target index in
	 * arg1 and the load type in arg2 (0 for the initial load, 1 for paging).
	 */
	private static final int THREAD_LOAD_DATA_COMPLETE = 2;

	/**
	 * Posted after an initial load; it sets loadSuccess, which right-swipe paging requires.
	 */
	private static final int SHOW_LOAD_COMPLETE = 3;

	/**
	 * SHOW_LOADING and CLOSE_LOADING toggle the rLoadProBar spinner; pagingData sends SHOW_LOADING
	 * from the worker thread.
	 */
	private static final int SHOW_LOADING = 5;

	private static final int CLOSE_LOADING = 6;

	/**
	 * Touch-down and touch-up X positions that dispatchTouchEvent compares to detect a rightward
	 * swipe.
	 */
	private float x1 = 0;
	private float x2 = 0;

	private ImageView sourceimage;

	private TextView sourceText;

	/**
	 * Menu choices delivered to DialogHandler.handleMessage by the dialog opened in showDialog.
	 */
	private static final int SEND_FRIEND = 1;

	private static final int COLLECTION = 2;

	private static final int SAVE_PHONE = 3;

	private static final int DISTINGUISH = 4;

	/**
	 * Static map from image path to the last reported download progress as text. It is shared by
	 * every instance, written by setUploadProcess, read by getUploadProcess and cleared in
	 * onDestroy.
	 */
	private static HashMap<String, String> downloadProcessList = new HashMap<String, String>();

	protected TitleBar mTitleBar;

	private RelativeLayout rLoadProBar;

	/**
	 * Set once showDialog has opened the menu, so that onConfigurationChanged closes the popup
	 * when the orientation is handed to the sensor.
	 */
	private boolean isShowDialog = false;

	/**
	 * Scratch field that ImagePagerAdapter.getItem overwrites for each page it builds.
	 */
	private String imgUrl;

	private HackyViewPager mPager;

	private ImageView mLongClick;

	private TextView indicator;

	private Button sendButton;

	/** 文件集合 */
	private ArrayList<PhotoBean> mPicturePathList = new ArrayList<PhotoBean>();

	/**
	 * Created in iniView only when mPicturePathList is non-empty; handleLoadDataComplete and
	 * handleSearchKey do nothing while it is null.
	 */
	private ImagePagerAdapter mAdapter = null;

	// 是否来自消息详情adapter
	private boolean isFromMessageDetailAdapter = false;

	// 来源From
	private int mWhereFrom = -1;

	public static boolean isShowIngImg = false;

	/** 是否下载预览图片 */
	private boolean downLoadPic = false;

	/**
	 * Shared thumbnail flag. getDownLoadImgPath sets it when it falls back to a thumbnail lookup,
	 * and getItem clears it for sent pictures or when a full file is found. New fragments and
	 * progress refreshes receive whatever value it holds at that moment.
	 */
	private boolean mIsThumb = false;

	/**
	 * Defaults to "0". The value "-2" makes firstLoadingData start from ChatView's image list and
	 * makes createPhotoBeanList use imgPosition as the current index.
	 */
	private String conversationId = "0";

	private boolean isGroup = false;

	/**
	 * Path fragment that marks a cached thumbnail; getItem tries to replace such paths with the
	 * full-size file.
	 */
	private static final String SMALL_TAG = ".small/";

	/**
	 * Subdirectory under FileUtil.APP_ROOT_DIR that getCacheRootPath creates and returns.
	 */
	private static final String SAVEIMGPATH = "saveImg";

	/**
	 * Progress value passed in with the process extra in chat mode.
	 */
	protected int passOnProgress;

	private AbstractDownUploadCallback downloadBigPictureCallBack;

	/**
	 * Message the viewer opened on, parsed from the chatmsg JSON extra. Before a paging load it is
	 * replaced by the message of the first page, so the reload can find that page again by row id.
	 */
	private ChatMessage currentMsg;

	/**
	 * True when the opening message was forwarded. It makes checkDownLoadPhoto request the full
	 * image for every page and sends getDownLoadImgPath down the download branch.
	 */
	private boolean isForwardMsg;

	/**
	 * Conversation used as the chat-background key; "-1" makes the apply action use the current
	 * user's uaid instead.
	 */
	private String converIdForChatBg = "-1";

	private boolean isSetChatBg = false;

	public RelativeLayout relativeBottom;

	/**
	 * Maps a file URL to its index in mPicturePathList so that updateChatMsgData can patch the
	 * path when a download completes. Only entries that may still download are recorded; see
	 * createPhotoBeanList.
	 */
	private HashMap<String, Integer> chatMsgIndexHashMap = new HashMap<String, Integer>();

	/**
	 * Maps a file URL to the fragment that getItem last created for it. Progress and completion
	 * events look the fragment up here and update it only while it is visible.
	 */
	private HashMap<String, ImageDetailFragment> imageFragmentCacheHashMap = new HashMap<String, ImageDetailFragment>();

	/**
	 * Value of the from_type extra: 1 and 2 suppress the mLongClick hint after loading, and 2 also
	 * pins portrait on configuration changes.
	 */
	private int pageType;

	private boolean hiddenSelect = false;

	/**
	 * Index of the page being shown; onPageSelected keeps it current, and the selection,
	 * background, menu, favourite and paging code all read it.
	 */
	private int imgPosition = 0;

	/**
	 * When false, the title bar and bottom bar are hidden and mLongClick is shown, unless
	 * chatMessageComeOn forces the bars back on.
	 */
	public boolean isShowBorder = true;

	// 聊天消息集合
	private List<ChatMessage> msgList = new ArrayList<ChatMessage>();

	private boolean msgComeOn = false;

	boolean reviewComeOn = false;

	private boolean isFromTpan = false;

	/**
	 * Set once a paging query returns fewer messages than expected; after that, right swipes no
	 * longer load.
	 */
	private boolean executed = false;

	private boolean loadSuccess = false;

	/**
	 * Size of the list last applied to the adapter. A result of equal size is treated as nothing
	 * new and only closes the spinner; the starting value -1 lets the first result through.
	 */
	private int lastCount = -1;

	/**
	 * Set by any move with two or more pointers during the current gesture, so that a pinch is not
	 * read as a paging swipe.
	 */
	private boolean isTwoFingers = false;

	/** 是否可把向右滑动当作查看更早图片（PhotoView 1.2.4 的 PhotoViewAttacher 没有这个标志） */
	private static boolean isLeft = true;

	/**
	 * One worker with an unbounded queue, so first loads, pagings and download checks run one at a
	 * time in submission order. onDestroy stops it with shutdownNow.
	 */
	private ExecutorService fixedThreadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
	            new LinkedBlockingQueue<Runnable>(), new ScpThreadFactory());

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 沉浸式头部
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// isLeft is static, so each new viewer resets it here. A two-finger move clears it and
		// disables paging for the rest of this viewer.
		isLeft = true;
		super.onCreate(savedInstanceState);
		// If the install check fails, onCreate returns before the layout, handler, data or
		// listeners are set up.
		if (!checkInstallModelStatus()) {
			return;
		}
		setContentView(R.layout.imageshower);
		// 创建WeakReferenceHandler变量
		iniHandler();
		// initData must run before iniView: in chat mode it fills mPicturePathList and sets
		// isFromMessageDetailAdapter, which iniView checks before reading ConfigData's path lists.
		// iniHandler has already run, so worker tasks can post to mHandler.
		initData();
		iniView();

		// setListener uses the views that iniView looked up, so it must come after it.
		setListener();
		setReceiveActions();
	}

	/**
	 * Reads the launch extras. In chat mode it also parses the opening message, shows it as a
	 * one-page list and queues the conversation load on the worker thread, all before any view
	 * exists.
	 */
	private void initData() {
		Intent intent = getIntent();
		converIdForChatBg = intent.getStringExtra("EXTRA_CONV_ID");
		mWhereFrom = intent.getIntExtra("from_key", FROM_MESSAGE_DETAIL_ACTIVITY);
		// getExtras() is dereferenced directly, so the launching intent must carry at least one
		// extra.
		downLoadPic = intent.getExtras().getBoolean("downLoadPic", false);
		hiddenSelect = intent.getExtras().getBoolean("hiddentRightSelect", false);
		pageType = intent.getExtras().getInt("from_type");
		isFromTpan = intent.getBooleanExtra("tpan_come_on", false);
		isSetChatBg = intent.getBooleanExtra("setChatBg", false);

		if (mWhereFrom == FROM_MESSAGE_DETAIL_ADAPTER) {
			isFromMessageDetailAdapter = true;
			conversationId = intent.getStringExtra("conversationId");
			isGroup = intent.getBooleanExtra("isGroup", false);
			// The chatmsg extra must parse to a non-null ChatMessage, because getIsForward is
			// called on the result right away.
			currentMsg = JsonTools.json2BeanObject(intent.getStringExtra("chatmsg"), ChatMessage.class);
			passOnProgress = intent.getIntExtra("process", 0);

			if (currentMsg.getIsForward() == 1) {
				isForwardMsg = true;
			} else {
				isForwardMsg = false;
			}
			imgPosition = intent.getIntExtra("imgPosition", 0);
			isShowBorder = intent.getBooleanExtra("isShowBorder", true);
			// 先加载列表第一页第一次的聊天记录
			initSinglePicAdapterData();
			// Queues firstLoadingData on the single worker; its result comes back through mHandler
			// as THREAD_LOAD_DATA_COMPLETE.
			loadFirstLoadData();
			// 循环加载聊天记录
			loadAllData();
		}
	}

	/**
	 * 初始化handler
	 */
	private void iniHandler() {
		mHandler = getHandler();
	}

	/**
	 * For non-chat sources, builds the page list from ConfigData's static path lists. It then sets
	 * up the title and bottom bars for the launch mode and attaches the adapter at imgPosition.
	 */
	private void iniView() {
		// 文件路劲目录集合
		if (mPicturePathList == null) {
			mPicturePathList = new ArrayList<PhotoBean>();
		}
		// Chat mode already filled the list in initData, so only other sources rebuild it here.
		if (!isFromMessageDetailAdapter) {
			if (mPicturePathList != null) {
				mPicturePathList.clear();
			}

			Intent intent = getIntent();
			ArrayList<String> sourcePaths = ConfigData.getPathLists();
			ArrayList<String> sourcePathsUrl = ConfigData.getPathUrlLists();
			boolean isData = false;
			if (sourcePaths != null && sourcePaths.size() > 0) {
				isData = true;

				for (int j = 0; j < sourcePaths.size(); j++) {
					PhotoBean photoBean = new PhotoBean();
					photoBean.setImgPath(sourcePaths.get(j));
					mPicturePathList.add(photoBean);
				}
			}
			// URLs are attached only when both lists have the same length; for example, 3 paths
			// and 2 URLs leave every fileUrl unset.
			if (isData && sourcePathsUrl != null && sourcePathsUrl.size() > 0
			            && sourcePathsUrl.size() == sourcePaths.size()) {
				for (int j = 0; j < sourcePathsUrl.size(); j++) {
					mPicturePathList.get(j).setFileUrl(sourcePathsUrl.get(j));
				}
			}
			int imgPosition = intent.getExtras().getInt("imgPosition", 0);
			this.imgPosition = imgPosition;
			isShowBorder = intent.getBooleanExtra("isShowBorder", true);

			msgComeOn = intent.getBooleanExtra("chatMessageComeOn", false);
			reviewComeOn = intent.getBooleanExtra("PreviewComeOn", false);
		}
		mTitleBar = findViewById(R.id.myTitleBar);
		mTitleBar.setCenterViewHidden();
		mTitleBar.showBack();
		mTitleBar.setTitle(getString(R.string.preview));
		mTitleBar.setRightImageFirstBg(R.drawable.btn_common_wcheckbox_nor);
		mTitleBar.showOnlyRightImageFirst();
		rLoadProBar = findViewById(R.id.rLoadProBar);
		// 手势viewpager
		mPager = findViewById(R.id.pager);
		indicator = findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);
		// 长安查看详细的view
		mLongClick = findViewById(R.id.mLongClick);
		relativeBottom = findViewById(R.id.relative_bottom);
		// 发送按钮
		sendButton = findViewById(R.id.sendbutton);
		sourceimage = findViewById(R.id.sourceimage);
		sourceText = findViewById(R.id.sourceText);
		// 设置预加载的图片数目
		mPager.setOffscreenPageLimit(1);
		// 隐藏右上选择按钮
		if (hiddenSelect) {
			mTitleBar.hideRightAll();
		}
		// Visibility is decided in layers: isShowBorder first, then chatMessageComeOn forces the
		// bars back on, then Tpan and chat-background modes hide the bottom bar again. A later
		// block overrides an earlier one.
		if (!isShowBorder) {
			mLongClick.setVisibility(View.VISIBLE);
			mTitleBar.setVisibility(View.GONE);
			relativeBottom.setVisibility(View.GONE);
		} else {
			mTitleBar.setVisibility(View.VISIBLE);
			relativeBottom.setVisibility(View.VISIBLE);
			mLongClick.setVisibility(View.GONE);
		}
		if (msgComeOn) {
			mTitleBar.setVisibility(View.VISIBLE);
			relativeBottom.setVisibility(View.VISIBLE);
			mLongClick.setVisibility(View.GONE);
		}
		if(isFromTpan){
			relativeBottom.setVisibility(View.GONE);	
		}
		// In chat-background mode the bottom bar and hint are hidden, and the title's right text
		// becomes the apply action handled in setListener.
		if (isSetChatBg) {
			relativeBottom.setVisibility(View.GONE);
			mLongClick.setVisibility(View.GONE);
			mTitleBar.showAndSetRightText(getString(R.string.apply_selet_bg));
		}

		// With no pictures, no adapter is set and the pager stays empty.
		if (mPicturePathList != null && mPicturePathList.size() > 0) {
			mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mPicturePathList);
			if (mPager != null) {
				mPager.setAdapter(mAdapter);
				mPager.setOffscreenPageLimit(1);
				mPager.setCurrentItem(imgPosition);
				// The indicator is 1-based: imgPosition 0 of 4 pictures formats 1 and 4 through
				// viewpager_indicator.
				String text = getString(R.string.viewpager_indicator, imgPosition + 1, mPicturePathList.size());
				if (!TextUtils.isEmpty(text)) {
					indicator.setText(text);
				}
			}
		}

		// Bounds check before reading the path at imgPosition; the checkbox icon shows whether
		// ConfigData already has that path selected.
		if (imgPosition >= 0 && mPicturePathList != null && imgPosition < mPicturePathList.size()) {
			setState();
			// 创建时选中图片
			if (mPicturePathList != null && mPicturePathList.size() > 0) {
				if (ConfigData.getInstance().getSelectionState(mPicturePathList.get(imgPosition).getImgPath())) {
					mTitleBar.setRightImageFirstBg(R.drawable.btn_common_checkbox_sel2);
				} else {
					mTitleBar.setRightImageFirstBg(R.drawable.btn_common_checkbox_nor2);
				}
			}
		}
	}

	/**
	 * Wires up the title bar actions, the downloader callback, the original-size toggle, the send
	 * button and page changes.
	 */
	private void setListener() {
		mTitleBar.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitleBar.setRightImageFirstClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selection is capped at 10. At the cap, a selected picture can still be
				// unselected, but selecting another only shows the max_count_img toast.
				int selectNum = ConfigData.getInstance().getSelectedCount();

				if (mPicturePathList != null && mPicturePathList.size() >= imgPosition) {
					boolean isSelect = ConfigData.getInstance().getSelectionState(
					            mPicturePathList.get(imgPosition).getImgPath());
					if (selectNum >= 10) {
						if (isSelect) {
							ConfigData.getInstance().updateSelectionMap(false,
							            mPicturePathList.get(imgPosition).getImgPath());
							mTitleBar.setRightImageFirstBg(R.drawable.btn_common_wcheckbox_nor);

						} else {
							ViewDialog.getDialogInstance().toast(PhotoDetailActivity.this,
							            getResources().getString(R.string.max_count_img));
						}
					} else {
						if (!isSelect) {
							ConfigData.getInstance().updateSelectionMap(true,
							            mPicturePathList.get(imgPosition).getImgPath());
							mTitleBar.setRightImageFirstBg(R.drawable.btn_common_wcheckbox_sel);
						} else {
							ConfigData.getInstance().updateSelectionMap(false,
							            mPicturePathList.get(imgPosition).getImgPath());
							mTitleBar.setRightImageFirstBg(R.drawable.btn_common_wcheckbox_nor);
						}

					}
					// The button label shows selected over total; for example, 3 selected of 12
					// pages gives send(3/12), because File.separator is '/' on Android.
					int selectedCount = ConfigData.getInstance().getSelectedCount();
					if (selectedCount >= 1) {
						sendButton.setText(getResources().getString(R.string.send) + "(" + selectedCount
						            + File.separator + mPager.getAdapter().getCount() + ")");
					} else {
						sendButton.setText(getResources().getString(R.string.send));
					}
					setState();
				}
			}
		});
		mTitleBar.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Applies the current page as the chat background. The picture is passed through
				// BitmapUtils.getCompressBitmapPath with 70, and the resulting path is stored
				// under the conversation id, or under the user's uaid when converIdForChatBg is
				// "-1".
				String imgPath = mPicturePathList.get(imgPosition).getImgPath();
				String uaId = Base.getCurrentUserUaid();
				if (!"-1".equals(converIdForChatBg)) {
					uaId = converIdForChatBg + "";
				}
				String backGroundPath = imgPath;
				String smallBackGroundPath = BitmapUtils.getCompressBitmapPath(backGroundPath, 70);
				Log.i("BGSET", "path: " + backGroundPath);
				Log.i("BGSET", "small: " + smallBackGroundPath);
				SCPSharedPreferencesUtils.setChatBackColor(uaId, smallBackGroundPath);
				// Both this viewer and the picker grid behind it are closed after the background
				// is applied.
				finish();
				finishPhotoGridView();
				ToastUtils.getInstance().show(getString(R.string.set_chatbg_success));
			}
		});

		// The downloader reports by file URL as msgId: progress is matched against the current
		// page's fileUrl, and completion is looked up in chatMsgIndexHashMap.
		downloadBigPictureCallBack = new AbstractDownUploadCallback() {

			@Override
			public void fileLoadProcess(String msgId, int progress) {
				// Progress is stored only when this viewer is the top activity and the report is
				// for the current page; it is keyed by that page's image path.
				if (!isCurrentActivityActive()) {
					return;
				}
				if (mPicturePathList != null && mPicturePathList.size() > imgPosition) {
					if (TextUtils.isEmpty(mPicturePathList.get(imgPosition).getFileUrl())) {
						return;
					}
					if (mPicturePathList.get(imgPosition).getFileUrl().equals(msgId)) {
						setUploadProcess(mPicturePathList.get(imgPosition).getImgPath(), progress + "");
					}
				}

			}

			@Override
			public void fileLoaded(String msgId, String localPath, int status) {
				// Only status 0 is handled. If this viewer is not on top, only the completion
				// broadcast is sent; otherwise the path update is posted to mHandler so that the
				// list and fragment change on the handler's thread.
				if (status == 0) {
					if (!isCurrentActivityActive()) {
						Intent intent = new Intent("com.melmetec.thcat.send_photo_download_complete.broadcast");
						sendLocalBroadcast(intent);
						return;
					}
					ImgDownLoadResultRunnable imgDownLoadResultRunnable = new ImgDownLoadResultRunnable(msgId, localPath);
					mHandler.post(imgDownLoadResultRunnable);
				}
			}

		};

		mLongClick.setOnClickListener(this);
		if (sourceimage != null) {
			sourceimage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Toggles the global original-size flag in ConfigData; setState then repaints
					// the radio button and the size label.
					if (!ConfigData.getInstance().getSrcPhotoSelectedState()) {
						ConfigData.getInstance().setSrcPhotoSelectedState(true);
					} else {
						ConfigData.getInstance().setSrcPhotoSelectedState(false);
					}
					setState();
				}
			});
		}
		if (sendButton != null) {
			sendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A true result from DateUtil.equalsTime drops the tap, which guards against
					// repeated sends.
					if (DateUtil.equalsTime()) {
						return;
					}
					// From the default source, send works with no selection; from any other
					// source, at least one picture must be selected.
					if (mWhereFrom == FROM_MESSAGE_DETAIL_ACTIVITY) {
						sendPhoto();
					} else {
						if (ConfigData.getInstance().getSelectedCount() <= 0) {
							ViewDialog.getDialogInstance().toast(PhotoDetailActivity.this,
							            getResources().getString(R.string.no_select_picture));
							return;
						}
						sendPhoto();
					}
				}
			});
		}

		// Keeps imgPosition, the checkbox icon, the indicator and the original-size label in step
		// with the visible page.
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				imgPosition = position;
				// Reads mPicturePathList at the new position. handleLoadDataComplete replaces the
				// list before it notifies the adapter, so the list and the pages stay the same
				// size.
				if (ConfigData.getInstance().getSelectionState(mPicturePathList.get(position).getImgPath())) {
					mTitleBar.setRightImageFirstBg(R.drawable.btn_common_wcheckbox_sel);
				} else {
					mTitleBar.setRightImageFirstBg(R.drawable.btn_common_wcheckbox_nor);
				}

				String text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount());
				indicator.setText(text);

				setState();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Paints the original-size radio button. When the flag is on, the label becomes the artwork
	 * text plus the size from ActivityJumpUtils.getSendPicSize in parentheses, or the plain text
	 * if that size is empty.
	 */
	private void setState() {
		if (sourceimage != null && sourceText != null) {
			if (!ConfigData.getInstance().getSrcPhotoSelectedState()) {
				sourceimage.setBackgroundResource(R.drawable.btn_common_radio_nor);
				sourceText.setText(getResources().getString(R.string.artwork));
			} else {
				sourceimage.setBackgroundResource(R.drawable.btn_common_radio_sel2);
				String imgSizeStr = ActivityJumpUtils.getSendPicSize();
				if (TextUtils.isEmpty(imgSizeStr)) {
					sourceText.setText(getResources().getString(R.string.artwork));
				} else {
					sourceText.setText(getResources().getString(R.string.artwork) + "(" + imgSizeStr + ")");
				}
			}
		}
	}

	/**
	 * Fires the image-send broadcast through ActivityUtils, then closes this viewer and the picker
	 * grid.
	 */
	private void sendPhoto() {
		ActivityUtils.sendChatBigPicMessageBroadCast(PhotoDetailActivity.this,
		            "com.melmetec.tchat.send.image.broadCast");
		finish();
		finishPhotoGridView();
	}

	/**
	 * Finds the picker grid by its simple class name in MyActivityManager and finishes it if it is
	 * still open.
	 */
	private void finishPhotoGridView() {
		Activity activity = MyActivityManager.getActivityManager()
		            .getActivityByName(PhotoGridViewActivity.class.getSimpleName());
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * Runs on mHandler's thread and routes the codes posted by the worker and the download code to
	 * their handlers.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void handleTchatMessage(Message message, Object callBackData) {
		super.handleTchatMessage(message, callBackData);
		switch (message.what) {
		case SEARCH_KEY:
			handleSearchKey(message);
			break;
		case THREAD_LOAD_DATA_COMPLETE:
			handleLoadDataComplete(message);
			break;
		case SHOW_LOAD_COMPLETE:
			handleShowLoadComplete();
			break;
		case SHOW_LOADING:
			setLoadStatus(true);
			break;
		case CLOSE_LOADING:
			setLoadStatus(false);
			break;
		default:
			break;
		}
	}

	public void setLoadStatus(boolean reload) {
		if (reload) {
			rLoadProBar.setVisibility(View.VISIBLE);
		} else {
			rLoadProBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Marks the first load as done, which enables right-swipe paging. It then shows the mLongClick
	 * hint for 3000 ms, unless pageType is 1 or 2.
	 */
	private void handleShowLoadComplete() {
		loadSuccess = true;
		if (pageType == 2 || pageType == 1) {
			return;
		}
		if (mLongClick == null) {
			return;
		}
		mLongClick.setVisibility(View.VISIBLE);
		if (mHandler != null) {
			// The hide runs through AbstractWeakRunnable, so it is skipped once the activity is
			// finishing.
			mHandler.postDelayed(new AbstractWeakRunnable(this) {
				@Override
				public void run(PhotoDetailActivity reference) {
					if (mLongClick != null) {
						mLongClick.setVisibility(View.GONE);
					}
				}
			}, 3000);
		}

	}

	/**
	 * Applies a list built on the worker thread. Type 1 (paging) closes the spinner, slides the
	 * pager in and moves next to the page that was first before the load; type 0 jumps to the
	 * index computed for the opening message.
	 */
	private void handleLoadDataComplete(Message message) {
		if (mAdapter == null || message == null) {
			return;
		}
		@SuppressWarnings("unchecked")
		ArrayList<PhotoBean> imagePathList = (ArrayList<PhotoBean>) message.obj;
		mPicturePathList = imagePathList;
		// An unchanged size means nothing new arrived, for example a paging query that produced
		// the same 12 pages, so only the spinner is closed.
		if (mPicturePathList != null && lastCount == mPicturePathList.size()) {
			mHandler.sendEmptyMessage(CLOSE_LOADING);
			return;
		}
		mAdapter.changeDataUi(mPicturePathList);
		lastCount = mPicturePathList.size();
		int msgIndex = message.arg1;
		int type = message.arg2;

		if (mPager != null) {
			if (type == 1) {
				mHandler.sendEmptyMessage(CLOSE_LOADING);
				runOnUiThread(new AbstractWeakRunnable(this) {
					@Override
					public void run(PhotoDetailActivity reference) {
						if (mPager != null) {
							AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(PhotoDetailActivity.this,
							            R.anim.push_left_in);
							mPager.startAnimation(animationSet);
						}
					}
				});
				// After paging, currentImgMsgIndex holds the new index of the page that was first;
				// if it is now 15, the pager moves to 14, the picture just before it.
				mPager.setMyCurrentItem(currentImgMsgIndex - 1);
				mPager.resetMyCurrentItem();
			} else {
				mPager.setMyCurrentItem(msgIndex);
				mPager.resetMyCurrentItem();
			}
		}

	}

	/**
	 * obj is a file URL key; the progress in arg1 reaches that page's fragment only while the
	 * fragment is visible.
	 */
	private void handleSearchKey(Message message) {
		if (mAdapter == null || message == null) {
			return;
		}
		ImageDetailFragment imageFragment = imageFragmentCacheHashMap.get(message.obj);
		if (imageFragment != null && imageFragment.isVisible()) {
			imageFragmentCacheHashMap.get(message.obj).refreshProgress(mIsThumb, message.arg1);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// With system auto-rotate off, portrait is pinned while the screen is in portrait, and
		// landscape follows the user's orientation setting.
		boolean autoRotateOn = (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
		if (!autoRotateOn) {
			switch (getResources().getConfiguration().orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				// 设置竖屏显示
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				// 横屏时使用用户方向设置
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
				break;
			default:
				break;
			}
		}

		// Both views stay null when onCreate returned early after the install check.
		if (mPager == null || sendButton == null) {
			return;
		}
		int selectedCount = ConfigData.getInstance().getSelectedCount();
		if (selectedCount >= 1) {
			sendButton.setText(getResources().getString(R.string.send) + "(" + selectedCount + File.separator
			            + mPager.getAdapter().getCount() + ")");
		} else {
			sendButton.setText(getResources().getString(R.string.send));
		}

	}

	/**
	 * pageType 2 or a true checkUserShowRights pins portrait. Otherwise the sensor decides, an
	 * open menu popup is closed, and the meeting component, if it can be found by name, also
	 * receives the change.
	 */
	@Override
	public void onConfigurationChanged(Configuration cfg) {
		super.onConfigurationChanged(cfg);
		if (pageType == 2 || ActivityUtils.getInstance().checkUserShowRights(false)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {

			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			if (isShowDialog) {
				ViewDialog.getDialogInstance().closePw(this);
			}
			ComponentCallInterface component = BaseUi.getComponentByName("com.melmetec.tchat.meeting.TMeeting");
			if (null != component) {
				((MeetingComponentInterface) component).handleOnConfigurationChanged(this);
			}
		}
	}

	/**
	 * Sees every touch before the pager. A single-finger right swipe on the first page, in chat
	 * mode, after the first load and while history remains, queues a paging load. Every event is
	 * still passed on to super.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			isTwoFingers = false;
			x1 = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Any move with two or more pointers marks a pinch and clears the static isLeft, so
			// right swipes stop paging until a new viewer is created.
			if (ev.getPointerCount() >= 2) {
				isTwoFingers = true;
				isLeft = false;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			x2 = ev.getX();
			// 在第一张图片上向右滑动时加载更早的图片
			if (x2 - x1 > 120) {
				if (loadSuccess && !isTwoFingers) {
					// A true result from DateUtil.equalsTime(300) skips this swipe, which
					// throttles repeated loads.
					if (DateUtil.equalsTime(300)) {
						return super.dispatchTouchEvent(ev);
					}
					if (imgPosition == 0 && mWhereFrom == FROM_MESSAGE_DETAIL_ADAPTER && !executed
					            && isLeft) {
						// currentImgMsgIndex is reset to -1 so that createPhotoBeanList searches
						// the new list for the first page's row id.
						if (mPicturePathList.size() > 0) {
							currentImgMsgIndex = -1;
							currentMsg = mPicturePathList.get(imgPosition).getChatMessage();
						}
						reloadData();
					}
				} else {
					logd("Not loaded !");
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void loge(String msg) {
		PLog.e("[PhotoDetailActivityNew]:" + msg);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 111 is the request code that forwardNew uses for the contact picker.
		if (data != null && resultCode == RESULT_OK && requestCode == 111) {
			processForwardMessage(data);
		}
	}

	@Override
	public void onClick(View v) {
		// Opens the explorer screen for the same conversation; FLAG_ACTIVITY_REORDER_TO_FRONT
		// brings an existing instance forward instead of stacking a new one.
		if (v.getId() == R.id.mLongClick) {
			ConfigData.setGoCatOut(false);
			Intent intent = new Intent(this, PhotoExplorViewActivity.class);
			intent.putExtra("isShowBorder", isShowBorder);
			intent.putExtra("conversationId", conversationId);
			intent.putExtra("isGroup", isGroup);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	}

	/**
	 * Drops the callback, clears the static progress map and ConfigData's static path lists,
	 * detaches the adapter, removes pending handler work and stops the worker with shutdownNow,
	 * which also interrupts a running task.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		downloadBigPictureCallBack = null;
		if (downloadProcessList != null) {
			downloadProcessList.clear();
		}
		imageFragmentCacheHashMap.clear();
		if (mPager != null) {
			mPager.setAdapter(null);
		}
		mPager = null;
		mLongClick = null;
		mPicturePathList = null;
		mAdapter = null;
		isShowIngImg = false;
		chatMsgIndexHashMap.clear();
		ConfigData.setPathLists(null);
		ConfigData.setPathUrlLists(null);
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		fixedThreadPool.shutdownNow();
		fixedThreadPool = null;
	}

	protected void setReceiveActions() {
		// The two numeric actions are parsed in handleBroadcastReceiver as a progress event and a
		// download-finished event; ONDRAW_FAILED redraws all pages.
		addReceiveAction(536871042);
		addReceiveAction(268435588);
		addReceiveAction("ONDRAW_FAILED");
	}

	/**
	 * Seeds msgList with the opening message and builds the one-page list shown until the
	 * conversation load returns.
	 */
	private void initSinglePicAdapterData() {
		msgList.add(currentMsg);
		mPicturePathList = createPhotoBeanList(msgList, -1);
	}

	/**
	 * Index of the opening message, or of the page that was first before paging, in the latest
	 * list; -1 while createPhotoBeanList still has to find it by row id.
	 */
	int currentImgMsgIndex = 0;

	/**
	 * Running position counter that createPhotoBeanList resets and advances once per message.
	 */
	int imgMsgIndex = 0;

	private void loadFirstLoadData() {
		fixedThreadPool.execute(new AbstractWeakRunnable(this) {
			@Override
			public void run(PhotoDetailActivity reference) {
				firstLoadingData();
			}
		});
	}

	private void reloadData() {
		fixedThreadPool.execute(new AbstractWeakRunnable(this) {
			@Override
			public void run(PhotoDetailActivity reference) {
				pagingData();
			}
		});
	}

	/**
	 * Runs the full-size download check for one page on the worker thread; getItem calls it in
	 * chat mode.
	 */
	private void checkDownLoad(final ArrayList<PhotoBean> fileList, final int position) {
		fixedThreadPool.execute(new AbstractWeakRunnable(this) {
			@Override
			public void run(PhotoDetailActivity reference) {
				checkDownLoadPhoto(fileList, position);
			}
		});
	}

	/**
	 * Requests the full image with the progress callback when the downLoadPic extra was set and
	 * the page has a message, or for any page when the opening message was forwarded.
	 */
	private void checkDownLoadPhoto(ArrayList<PhotoBean> fileList, int position) {
		if (fileList == null) {
			return;
		}
		ChatMessage chatMessage = fileList.get(position).getChatMessage();
		if ((chatMessage != null && downLoadPic) || isForwardMsg) {
			getDownLoadImgPath(chatMessage, position, true);
		}
	}

	/**
	 * Worker-thread first load. For conversation "-2" it first uses ChatView's image list, caches
	 * it as CHAT_MESSAGES_LIST for returnFileUrl and posts a result. It then builds a second
	 * result from the chat view's messages with content type 1 and a status other than 6.
	 */
	private void firstLoadingData() {
		if (conversationId.equals("-2")) {
			List<ChatViewModel> listChatView = ChatView.getInstance().getImageListData();
			if (listChatView != null && listChatView.size() > 0) {
				List<ChatMessage> imgMessageInitList = new ArrayList<ChatMessage>();
				for (ChatViewModel chatViewModel : listChatView) {
					imgMessageInitList.add(chatViewModel.getRawData());
				}
				MemoryCache.getInstance().setValue("CHAT_MESSAGES_LIST", imgMessageInitList);
				initImgMsgList(imgMessageInitList, 0);
				if (mHandler != null) {
					mHandler.sendEmptyMessage(SHOW_LOAD_COMPLETE);
				}
			}
		}
		// Stops before the second pass if the viewer is already closing.
		if (isFinishing()) {
			return;
		}
		ImageChatMessageInfo chatMessageInfo = new ImageChatMessageInfo();
		List<ChatViewModel> chatViewModelList = ChatView.getInstance().getChatMessages();
		if (chatViewModelList != null && chatViewModelList.size() > 0) {
			ArrayList<ChatMessage> messageList = new ArrayList<ChatMessage>();
			for (int i = 0; i < chatViewModelList.size(); i++) {
				ChatViewModel chatViewModel = chatViewModelList.get(i);
				if (chatViewModel.getMessageContentType() == 1 && chatViewModel.getMsgStatus() != 6) {
					messageList.add(chatViewModel.getRawData());
				}
			}
			chatMessageInfo.setListMsg(messageList);
			chatMessageInfo.setMsgIndex(-1);
		}
		List<ChatMessage> msgList2 = chatMessageInfo.getListMsg();
		if (msgList2 == null || msgList2.size() <= 0) {
			return;
		}
		initImgMsgList(chatMessageInfo);
		if (mHandler != null) {
			mHandler.sendEmptyMessage(SHOW_LOAD_COMPLETE);
		}
	}

	/**
	 * Returns at once when App.getIM() is null; otherwise it passes the conversation, the opening
	 * message and the group flag to getImgMessageDetailList.
	 */
	private void loadAllData() {
		if (App.getIM() == null) {
			return;
		}
		PhotoParams photoParams = new PhotoParams();
		photoParams.setConversationId(conversationId);
		photoParams.setCurrentMsg(currentMsg);
		photoParams.setGroup(isGroup);
		App.getIM().getImgMessageDetailList(photoParams);
	}

	/**
	 * Runs on the worker: it shows the spinner, raises the expected count and fetches messages. A
	 * lastCount above the expected count raises it to lastCount + 15. Fewer messages than expected
	 * marks the history as exhausted; for example, pageCount 2 expects 30, and 22 returned sets
	 * executed.
	 */
	private void pagingData() {
		mHandler.sendEmptyMessage(SHOW_LOADING);
		pageCount = pageCount + 1;
		int queryCount = pageCount * QUERY_COUNT;
		if (lastCount > queryCount) {
			queryCount = lastCount + QUERY_COUNT;
		}
		List<ChatMessage> list = App.getIM()
		            .getMessages(TchatApp.getTUser().getCurrentCompanyId(), conversationId, isGroup, 1);
		if (list != null && list.size() > 0) {
			if (list.size() < queryCount) {
				executed = true;

			}
			initImgMsgList(list, 1);
		}
	}

	/**
	 * True only when MyActivityManager's top activity is a PhotoDetailActivity that is not
	 * finishing.
	 */
	private boolean isCurrentActivityActive() {
		Activity activity = MyActivityManager.getActivityManager().currentActivity();
		if (activity == null || !(activity instanceof PhotoDetailActivity) || activity.isFinishing()) {
			return false;
		}
		return true;
	}

	/**
	 * Builds the pages for a paging result (type 1) or the "-2" first pass (type 0), replaces
	 * msgList with the source messages and posts the result.
	 */
	private void initImgMsgList(List<ChatMessage> msgList2, int type) {
		ArrayList<PhotoBean> dataList = createPhotoBeanList(msgList2, currentImgMsgIndex);

		if (this.msgList != null) {
			this.msgList.clear();
			this.msgList.addAll(msgList2);
		}
		sendLoadDataCompleteMsg(dataList, type);
	}

	/**
	 * Second pass of the first load. If the chat view holds at most 15 messages and the opening
	 * message is among them, the collected list is kept and createPhotoBeanList finds the index by
	 * row id. Otherwise the list is rebuilt from ChatView's image list and the opening message's
	 * position is counted: a match at the fourth entry gives 3, and no match gives the list size.
	 */
	private void initImgMsgList(ImageChatMessageInfo chatMessageInfo) {
		List<ChatMessage> msgList = chatMessageInfo.getListMsg();
		if (this.msgList != null) {
			this.msgList.clear();
			this.msgList.addAll(msgList);
		}
		boolean isIn = false;
		List<ChatViewModel> chatViewListData = ChatView.getInstance().getChatMessages();
		int chatMsgListSize = chatViewListData.size();
		if (chatMsgListSize <= 15) {
			for (int i = 0; i < msgList.size(); i++) {
				ChatMessage chatMessage = msgList.get(i);
				if (currentMsg != null && chatMessage.getRowId() == currentMsg.getRowId()) {
					isIn = true;
					break;
				}

			}
		} else {
			isIn = false;
		}
		if (!isIn) {
			int index = 0;
			List<ChatViewModel> imageListData = ChatView.getInstance().getImageListData();
			msgList.clear();
			for (ChatViewModel chatViewModel : imageListData) {
				msgList.add(chatViewModel.getRawData());
			}
			for (int i = 0; i < msgList.size(); i++) {
				ChatMessage chatMessage = msgList.get(i);
				if (currentMsg != null && chatMessage.getRowId() == currentMsg.getRowId()) {
					break;
				}
				index++;
			}
			chatMessageInfo.setMsgIndex(index);
		}
		ArrayList<PhotoBean> dataList = createPhotoBeanList(msgList, chatMessageInfo.getMsgIndex());
		sendLoadDataCompleteMsg(dataList, 0);
	}

	/**
	 * Turns the messages into pages, one per message, in order. Each page gets its path from
	 * getDownLoadImgPath (empty when there is none), a file URL from the message or from its
	 * content JSON, the sent flag and the fire flag. Passing -1 makes it search for currentMsg's
	 * row id, any other value is stored as is, and "-2" conversations always use imgPosition.
	 */
	private ArrayList<PhotoBean> createPhotoBeanList(List<ChatMessage> msgList, int currentImgMsgIndex) {
		imgMsgIndex = 0;
		ArrayList<PhotoBean> dataList = new ArrayList<PhotoBean>();
		for (ChatMessage chatMessage : msgList) {
			// indexOf returns the first equal message, so a message that appears twice gets the
			// first copy's index in its cache key.
			String key = getDownLoadImgPath(chatMessage, msgList.indexOf(chatMessage), false);
			PhotoBean photoBean = new PhotoBean();
			if (TextUtils.isEmpty(key)) {
				photoBean.setImgPath("");
			} else {
				photoBean.setImgPath(key);
			}
			photoBean.setFireMsg(chatMessage.isFireMsg());
			if (!TextUtils.isEmpty(chatMessage.getFileUrl())) {
				photoBean.setFileUrl(chatMessage.getFileUrl());
			} else {
				CommChatMessageForNetwork.FileContent fileContent = CommChatMessageForNetwork.FileContent
				            .json2BeanObject(chatMessage.getMessageContent());
				if (fileContent != null) {
					photoBean.setFileUrl(fileContent.getFileID());
				}
			}
			photoBean.setChatMessage(chatMessage);
			boolean isSend = false;
			if (chatMessage.getIsSend() == 1) {
				isSend = true;
			}
			photoBean.setSend(isSend);
			dataList.add(photoBean);
			boolean isForward = false;
			// A message from the current user whose file name is not under external storage counts
			// as downloadable here.
			if (TextUtils.equals(chatMessage.getSenderID(), SystemUtil.getUAID())
			            && !getFilePath(chatMessage).contains(Environment.getExternalStorageDirectory().toString())) {
				isForward = true;
			}
			// Only pages that may still download are indexed by URL for updateChatMsgData; a
			// self-sent, unforwarded picture whose file lies under external storage is left out.
			if (!isSend || isForward || isForwardMsg) {
				if (chatMsgIndexHashMap != null) {
					chatMsgIndexHashMap.put(photoBean.getFileUrl(), dataList.size() - 1);
				}
			}
			if (currentImgMsgIndex == -1 && currentMsg != null && chatMessage.getRowId() == currentMsg.getRowId()) {
				this.currentImgMsgIndex = imgMsgIndex;
			}
			imgMsgIndex++;
		}
		if (currentImgMsgIndex != -1) {
			this.currentImgMsgIndex = currentImgMsgIndex;
		}
		if (conversationId.equals("-2")) {
			this.currentImgMsgIndex = imgPosition;
		}
		return dataList;
	}

	/**
	 * Posts the list with currentImgMsgIndex in arg1 and the type in arg2; nothing is posted once
	 * onDestroy has nulled mHandler.
	 */
	private void sendLoadDataCompleteMsg(List<PhotoBean> dataList, int type) {
		if (mHandler == null) {
			return;
		}
		Message message = mHandler.obtainMessage();
		message.what = THREAD_LOAD_DATA_COMPLETE;
		message.arg1 = currentImgMsgIndex;
		message.arg2 = type;
		message.obj = dataList;
		mHandler.sendMessage(message);
	}

	/**
	 * Returns the file name from the content JSON for content types 1, 2 and 4, and null for any
	 * other type or unparsable content.
	 */
	String getFilePath(ChatMessage chatMessage) {
		int messageContentType = chatMessage.getMessageContentType();
		if (messageContentType == 1 || messageContentType == 2 || messageContentType == 4) {
			CommChatMessageForNetwork.FileContent json2BeanObject = CommChatMessageForNetwork.FileContent
			            .json2BeanObject(chatMessage.getMessageContent());
			if (json2BeanObject != null) {
				return json2BeanObject.getFileName();
			}
		}
		return null;
	}

	/**
	 * Resolves a local path for a message's image through the downloader. Own unforwarded sends
	 * use the original file and fall back to a thumbnail lookup; other messages try the full file,
	 * then the thumbnail, then the thumbnail again with the callback when loadBig is set. An empty
	 * result then tries the message's file URL, and finally the bare file name. Messages from the
	 * current user always count as loadBig.
	 */
	private String getDownLoadImgPath(ChatMessage chatMessage, int currentImgIndex, boolean loadBig) {
		if (chatMessage == null) {
			return "";
		}
		boolean isSend = false;
		if (chatMessage.getIsSend() == 1) {
			isSend = true;
		}
		MessageContent.ImageMessageContent imageMessageContent = JsonTools
		            .json2BeanObject(chatMessage.getMessageContent(), MessageContent.ImageMessageContent.class);
		if (!TextUtils.isEmpty(chatMessage.getFileUrl())) {
			imageMessageContent.setFileID(chatMessage.getFileUrl());
		}
		boolean isForward = false;
		if (TextUtils.equals(chatMessage.getSenderID(), SystemUtil.getUAID())) {
			isForward = true;
			loadBig = true;
		}

		String filePath = "";
		String key = "";

		// The cache key is the list index followed by the file name from WiCacheTools, so index 2
		// gives a key that begins with 2 and equal names at different positions stay apart.
		key = currentImgIndex + WiCacheTools.getFileNameByFilePath(imageMessageContent.getFileName());

		if (isSend && !isForward && !isForwardMsg) {
			filePath = imageMessageContent.getFileName();
			File file = new File(filePath);
			if (!file.exists()) {
				filePath = TchatApp.getDownloader().getMsgAccessoryPathByKey(imageMessageContent.getFileID(),
				            conversationId, key, true, null);
				mIsThumb = true;
			}
		} else {

			if (loadBig) {
				filePath = TchatApp.getDownloader().getMsgAccessoryPathByKey(imageMessageContent.getFileID(),
				            conversationId, key, false, downloadBigPictureCallBack);
			} else {
				filePath = TchatApp.getDownloader().getMsgAccessoryPathByKey(imageMessageContent.getFileID(),
				            conversationId, key, false, null);
			}
			// Lookups that pass true as the fourth argument are the ones that set mIsThumb to
			// true; the full-file lookups set it to false.
			mIsThumb = false;
			if (TextUtils.isEmpty(filePath)) {
				filePath = TchatApp.getDownloader().getMsgAccessoryPathByKey(imageMessageContent.getFileID(),
				            conversationId, key, true, null);
				mIsThumb = true;
				if (TextUtils.isEmpty(filePath)) {
					if (loadBig) {
						filePath = TchatApp.getDownloader().getMsgAccessoryPathByKey(imageMessageContent.getFileID(),
						            conversationId, key, true, downloadBigPictureCallBack);
					} else {
						filePath = TchatApp.getDownloader().getMsgAccessoryPathByKey(imageMessageContent.getFileID(),
						            conversationId, key, true, null);
					}
				}
			}
		}
		if (TextUtils.isEmpty(filePath)) {
			filePath = TchatApp.getDownloader().getMsgAccessoryPathByKey(chatMessage.getFileUrl(), conversationId, key,
			            false, downloadBigPictureCallBack);
			if (TextUtils.isEmpty(filePath)) {
				filePath = imageMessageContent.getFileName();
			}
		}
		return filePath;
	}

	/**
	 * Returns the stored progress text for a path, or "-1" for an empty key, an unknown key or an
	 * empty value.
	 */
	public static String getUploadProcess(String key) {
		if (TextUtils.isEmpty(key)) {
			return "-1";
		}
		String value = downloadProcessList.get(key) == null ? "" : downloadProcessList.get(key);
		if (!TextUtils.isEmpty(value)) {
			return downloadProcessList.get(key);
		}
		return "-1";
	}

	/**
	 * 更新和添加上传进度
	 */
	public void setUploadProcess(String url, String process) {
		// Null or empty paths are ignored; an existing entry is replaced by the new value.
		if (url == null || "".equals(url)) {
			return;
		}
		if (downloadProcessList.containsKey(url)) {
			downloadProcessList.remove(url);
		}
		downloadProcessList.put(url, process);
	}

	/**
	 * Creates the save directory if needed and returns its path.
	 */
	public static String getCacheRootPath() {
		String cacheRootPath = FileUtil.APP_ROOT_DIR + SAVEIMGPATH;
		FileUtil.makeDir(cacheRootPath);
		return cacheRootPath;
	}

	/**
	 * 下载结果通知
	 * 
	 * @param intent
	 * @param imageDetailFragment
	 */
	private void downloadResult(Intent intent, ImageDetailFragment imageDetailFragment) {
		// Only a visible fragment is refreshed. Glide first preloads the file with
		// DiskCacheStrategy.ALL, then the fragment shows it.
		if (imageDetailFragment == null || !imageDetailFragment.isVisible()) {
			return;
		}
		String filePath = intent.getStringExtra("file_download_filepath");
		if (!TextUtils.isEmpty(filePath)) {// 不显示进度而直接结束
			Glide.with(this).load(filePath).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
			            .preload();
			imageDetailFragment.processDownloadImageView(filePath);
		}
	}

	/**
	 * Fire messages get no menu. Otherwise the image is decoded through
	 * BitmapUtils.revitionImageSize and scanned for a QR code; a non-empty parString enables the
	 * recognise option in the dialog.
	 */
	public void showDialog(String imgPath) {
		if (mPicturePathList != null && mPicturePathList.size() > imgPosition
		            && mPicturePathList.get(imgPosition).isFireMsg()) {
			return;
		}
		Bitmap revitionImage = null;
		try {
			revitionImage = BitmapUtils.revitionImageSize(imgPath);
		} catch (IOException e) {
			PLog.e(TAG, e.toString());
		}
		if (revitionImage != null) {
			parString = QrCodeBitmapUtils.getQrCodeBitmap(revitionImage);
		}

		ViewDialog.getDialogInstance().photoDetailClickDialog(PhotoDetailActivity.this, mLongClick, new DialogHandler(
		            PhotoDetailActivity.this, imgPath), pageType, !TextUtils.isEmpty(parString));
		isShowDialog = true;

	}

	/**
	 * Builds a forwarded image message from the local path, stores it as the single forward item
	 * and opens the contact picker for result 111 with at most 50 targets. The original author and
	 * company are kept when the page's message has a valid sender id and a name; otherwise the
	 * current user becomes the author.
	 */
	public void forwardNew(String imgPath, boolean isSend) {
		ChatMessageForNetwork chatMessageForNetwork = new ChatMessageForNetwork();
		MessageContent.ImageMessageContent imageMessageContent = new MessageContent.ImageMessageContent();
		imageMessageContent.setFileID("");
		imageMessageContent.setFileName(imgPath);
		imageMessageContent.setFileSize("" + FileUtil.getFileSizeLengthChat(imgPath));
		imageMessageContent.setFileType(2);
		chatMessageForNetwork.setMessageContent(JsonTools.bean2Json(imageMessageContent));
		chatMessageForNetwork.setMessageType(isSend ? 1 : 0);
		chatMessageForNetwork.setMessageContentType(1);
		PhotoBean photoBean = null;
		if (mPicturePathList != null && mPicturePathList.size() > imgPosition) {
			photoBean = mPicturePathList.get(imgPosition);
			if (photoBean != null) {
				MemoryCache.getInstance().setValue("CONVERT_CHAT_MESSAGE_URL", photoBean.getFileUrl());
			}
		}
		chatMessageForNetwork.setIsForward(1);
		if (photoBean != null && photoBean.getChatMessage() != null
		            && SCPSystemUtil.isValidUaid(photoBean.getChatMessage().getSenderID())
		            && photoBean.getChatMessage().getSenderName() != null) {
			chatMessageForNetwork.setAuthorId(photoBean.getChatMessage().getSenderID());
			chatMessageForNetwork.setAuthorName(photoBean.getChatMessage().getSenderName());
			chatMessageForNetwork.setCompanyID(photoBean.getChatMessage().getCompanyID());
			chatMessageForNetwork.setCompanyName(photoBean.getChatMessage().getCompanyName());
		} else {
			chatMessageForNetwork.setAuthorId(TchatApp.getTUser().getCurrentUaid());
			chatMessageForNetwork.setAuthorName(TchatApp.getContacts().queryUserName(
			            TchatApp.getTUser().getCurrentCompanyId(), TchatApp.getTUser().getCurrentUaid()));
			chatMessageForNetwork.setCompanyID(TchatApp.getTUser().getCurrentCompanyId());
			chatMessageForNetwork.setCompanyName(Base.getCurrentUserCompanyName());
		}
		chatMessageForNetwork.setIsReply(1);
		chatMessageForNetwork.setSenderName(TchatApp.getContacts().queryUserName(
		            TchatApp.getTUser().getCurrentCompanyId(), TchatApp.getTUser().getCurrentUaid()));
		// The forward time is stored in seconds.
		chatMessageForNetwork.setForwardTime("" + DateUtil.milliSecondToSecond(System.currentTimeMillis()));
		ChatMessage chatMessage = new ChatMessage(chatMessageForNetwork);
		if (photoBean != null) {
			chatMessage.setFileUrl(photoBean.getFileUrl());
		}
		ChatViewModel chatViewModel = new ChatViewModel(chatMessage);
		List<ChatViewModel> forwardList = new ArrayList<ChatViewModel>();
		forwardList.add(chatViewModel);
		App.getIM().putForwardCache(forwardList);
		ChatFragment.setSwitchByForward(true);
		Intent intent = new Intent(this, SelectContactWithOrgListActivity.class);
		intent.putExtra("SHOW_COMPANY_LIST", true);
		intent.putExtra("IS_SINGLE_SELECT", true);
		intent.putExtra("IS_SWITCH_MODE", true);
		intent.putExtra("SHOW_CONFIRM_DIALOG", true);
		intent.putExtra("SET_ACTIVITY_RESULT_WHEN_BACK", true);
		intent.putExtra("DIALOG_MULTI_CONTACT_TITLE_NAME", getString(R.string.transmit_to_multi));
		intent.putExtra("DIALOG_TITLE_NAME", getString(R.string.transmit_to));
		intent.putExtra("forwarding", true);
		intent.putExtra("forward_msg_content", imgPath);
		intent.putExtra("forward_msg_type", chatMessageForNetwork.getMessageContentType());
		intent.putExtra("MAX_CONTACT_COUNT", 50);
		intent.putExtra("REACH_MAX_COUNT_HINT", getString(R.string.message_forward_max_peopke, 50));
		SCPSharedPreferencesUtils.putForwardMessage(JsonTools.bean2Json(new ForwardMsgInfo(
		            chatMessageForNetwork.getMessageContentType(), imgPath)));
		intent.putExtra("forwarding", true);
		startActivityForResult(intent, 111);
	}

	/**
	 * One chosen contact opens that group or single chat; several contacts receive the message
	 * through forwardMultiChatMessage and the viewer closes. An empty choice only clears the share
	 * and forward state.
	 */
	private void processForwardMessage(Intent intent) {
		ArrayList<SSStaffContact> contactList = SelectContactWithOrgListFragment.getSelectContactList(intent);
		if (contactList != null && !contactList.isEmpty()) {
			if (contactList.size() == 1) {
				SSStaffContact contact = contactList.get(0);
				if (contact.isGroup()) {
					ActivityJumpUtils.enterToGroupChatPage(this, contact.getCpyId(), contact.getUAId(), true);
				} else {
					ActivityJumpUtils.enterToSingleChatPage(this, contact.getCpyId(), contact, true);
				}
			} else if (App.getIM() != null) {
				HashMap<String, SSStaffContact> contactMap = new HashMap<String, SSStaffContact>(4);
				for (SSStaffContact contact : contactList) {
					contactMap.put(contact.getUAId(), contact);
				}
				App.getIM().forwardMultiChatMessage(contactMap);
				ChatFragment.setSwitchByForward(false);
				SCPSharedPreferencesUtils.clearForwardMessage();
				SCPSharedPreferencesUtils.clearCpyId();
				finish();
			}
			return;
		}
		ShareUtils.clearAllShareData();
		ChatFragment.setSwitchByForward(false);
		SCPSharedPreferencesUtils.clearForwardMessage();
		SCPSharedPreferencesUtils.clearCpyId();
	}

	/**
	 * Collects the picture unless it is already collected. The file URL is looked up by name in
	 * msgList, and an error is shown if there is none. The size comes from the page's message
	 * content when the position is valid, otherwise from the file on disk.
	 */
	private void favoriteOperation(String imgPath) {
		if (MemoryCache.getInstance().isFileCollected(imgPath)) {
			ToastUtils.getInstance().show(getString(R.string.already_exist));
			return;
		}
		FileInfo fileInfo = new FileInfo();
		String fileName = WiCacheTools.getFileNameByFilePath(imgPath);
		fileInfo.setfName(fileName);
		String fileUrl = returnFileUrl(fileName);
		if (TextUtils.isEmpty(fileUrl)) {
			VDialogAdapter.getDialogInstance().showErrorCode(getResources().getString(R.string.no_url));
			return;
		}
		fileInfo.setUrl(fileUrl);
		long fileSize = FileUtil.getFileSizeLengthByByte(imgPath);
		if (imgPosition > -1 && imgPosition < mPicturePathList.size() && mPicturePathList.get(imgPosition) != null) {
			ChatMessage chatMessage = mPicturePathList.get(imgPosition).getChatMessage();
			if (chatMessage == null) {
				chatMessage = msgList.get(imgPosition);
				if (chatMessage == null) {
					return;
				}
			}
			MessageContent.ImageMessageContent imageMessageContent = JsonTools
			            .json2BeanObject(chatMessage.getMessageContent(), MessageContent.ImageMessageContent.class);
			fileSize = StringUtil.parseSizeToB(imageMessageContent.getFileSize());
		}
		fileInfo.setfSize(fileSize);
		fileInfo.setfType(2);
		if (TchatApp.getDownloader() != null) {
			TchatApp.getDownloader().collectFile(TchatApp.getTUser().getCurrentCompanyId(), fileInfo);
		}
	}

	/**
	 * Scans messages with content type 1 for a file name that contains fileName, and returns that
	 * message's file id or, when the id is empty, its file URL. When msgList is empty it falls
	 * back to the cached CHAT_MESSAGES_LIST; the first containing match wins.
	 */
	@SuppressWarnings("unchecked")
	private String returnFileUrl(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return "";
		}
		if (msgList == null || msgList.size() <= 0) {
			msgList = (List<ChatMessage>) MemoryCache.getInstance().getValue("CHAT_MESSAGES_LIST");
		}
		if (msgList != null) {
			for (int i = 0; i < msgList.size(); i++) {
				if (msgList.get(i).getMessageContentType() == 1) {
					MessageContent.ImageMessageContent imageMessageContent = JsonTools
					            .json2BeanObject(msgList.get(i).getMessageContent(),
					                        MessageContent.ImageMessageContent.class);
					if (imageMessageContent != null && imageMessageContent.getFileName().contains(fileName)) {
						if (!TextUtils.isEmpty(imageMessageContent.getFileID())) {
							return imageMessageContent.getFileID();
						}
						return msgList.get(i).getFileUrl();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Copies the picture into the user's save directory under its own name, then triggers the
	 * media scanner and the scan broadcast. An existing file with that name counts as success
	 * without copying, and the menu popup is closed afterwards.
	 */
	private void savePicture(String imgPath) {
		if (TextUtils.isEmpty(imgPath)) {
			return;
		}
		String saveDir = WiCacheTools.SAVE_LOGIN_USER_PATH;
		if (!TextUtils.isEmpty(imgPath)) {
			String fileName = imgPath.substring(imgPath.lastIndexOf(File.separator) + 1, imgPath.length());
			String savePath = saveDir + File.separator + fileName;
			if (FileUtil.exited(savePath)) {
				ViewDialog.getDialogInstance().successDialog(this, R.drawable.icon_toast_success);
			} else if (FileUtil.copyFile(imgPath, savePath)) {
				ViewDialog.getDialogInstance().successDialog(this, R.drawable.icon_toast_success);
				new MediaScanner(TchatApp.getContext()).scanFile(savePath, "*");
				sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(savePath)));
			} else {
				ViewDialog.getDialogInstance().toast(this, getResources().getString(R.string.savefailure));
			}
		}
		ViewDialog.getDialogInstance().closePw();
	}

	/**
	 * Holds the activity weakly and skips its body once the activity is gone or finishing, so
	 * queued worker tasks and delayed posts do nothing after close.
	 */
	private abstract static class AbstractWeakRunnable implements Runnable {

		private final WeakReference<PhotoDetailActivity> reference;

		AbstractWeakRunnable(PhotoDetailActivity activity) {
			this.reference = new WeakReference<>(activity);
		}

		@Override
		public void run() {
			PhotoDetailActivity activity = reference.get();
			if (activity != null && !activity.isFinishing()) {
				run(activity);
			}
		}

		public abstract void run(PhotoDetailActivity reference);
	}

	/**
	 * Receives the menu choice for one image path and holds the activity weakly, so a late message
	 * after destruction is dropped.
	 */
	private static class DialogHandler extends Handler {

		private final WeakReference<PhotoDetailActivity> reference;

		private final String imgPath;

		DialogHandler(PhotoDetailActivity reference, String imgPath) {
			this.reference = new WeakReference<>(reference);
			this.imgPath = imgPath;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PhotoDetailActivity activity = reference.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case SEND_FRIEND:
				if (App.getIM() != null) {
					// The IM's cached message list is cleared before forwarding.
					App.getIM().setCacheCharMsgList(null);
				}
				activity.forwardNew(imgPath, false);
				break;
			case COLLECTION:
				activity.favoriteOperation(imgPath);
				break;
			case SAVE_PHONE:
				activity.savePicture(imgPath);
				break;
			case DISTINGUISH:
				// The QR screen is looked up by class name; if the class cannot be found, only the
				// exception is logged.
				try {
					Class<?> forName = Class.forName("com.melmetec.qrcodeui.ui.DistinguishQrCodeActivity");
					if (forName != null){
					 Intent intent = new Intent(activity, forName);
					 intent.putExtra("qr_code_content",
					 activity.parString);
					 intent.putExtra("qr_code_image_path", imgPath);
					 activity.startActivity(intent);
					 activity.finish();
					}
				} catch (ClassNotFoundException e) {
					PLog.e(TAG, e.toString());
				}
				
			default:
				break;
			}
		}

	}

	/**
	 * Posted to mHandler from fileLoaded: it patches the downloaded path into the page list, then
	 * sends the completion broadcast locally.
	 */
	class ImgDownLoadResultRunnable implements Runnable {

		private String key;

		private String path;

		public ImgDownLoadResultRunnable(String key, String path) {
			this.key = key;
			this.path = path;
		}

		@Override
		public void run() {
			updateChatMsgData(key, path);

			Intent intent = new Intent("com.melmetec.thcat.send_photo_download_complete.broadcast");
			sendLocalBroadcast(intent);
		}
	}

	/**
	 * QR content decoded in showDialog and passed on to the QR screen.
	 */
	String parString = "";

	/**
	 * 刷新后台下载的数据
	 * 
	 * @param key
	 * @param path
	 */
	private void updateChatMsgData(String key, String path) {
		// Looks up the page index by URL, stores the new path and has that URL's fragment reload
		// it if visible. Any exception, such as unboxing null for an unknown key, is logged and
		// ignored.
		try {
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(path)) {
				return;
			}
			int index = chatMsgIndexHashMap.get(key);
			if (mPicturePathList != null && mPicturePathList.size() > 0) {
				mPicturePathList.get(index).setImgPath(path);
				ImageDetailFragment imageDetailFragment = imageFragmentCacheHashMap.get(key);
				if (imageDetailFragment != null && imageDetailFragment.isVisible()) {
					imageDetailFragment.refreshImageView(path);
				}
			}
		} catch (Exception e) {
			PLog.e(TAG, e.toString());
		}

	}

	/**
	 * ONDRAW_FAILED makes every page rebuild. Other actions are parsed as event numbers and routed
	 * with the msgId extra as the fragment key.
	 */
	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		super.handleBroadcastReceiver(context, intent);
		if (context == null || intent == null) {
			return;
		}
		if ("ONDRAW_FAILED".equals(intent.getAction())) {
			mAdapter.notifyDataSetChanged();
			return;
		}
		int event = StringUtil.parseInt(intent.getAction());
		int progress = intent.getIntExtra("file_download_progress", 0);
		String key = intent.getStringExtra("msgId");
		ImageDetailFragment imageDetailFragment = imageFragmentCacheHashMap.get(key);
		switch (event) {
		case 536871042:
			fileProcessMsgResult(progress, key, imageDetailFragment);
			break;
		case 268435588:
			downloadResult(intent, imageDetailFragment);
			break;
		}
	}

	/**
	 * Forwards the progress only when the adapter exists and that key's fragment is visible,
	 * together with the current mIsThumb value.
	 */
	private void fileProcessMsgResult(int progress, String key, ImageDetailFragment imageDetailFragment) {
		if (mAdapter == null) {
			return;
		}
		if (imageDetailFragment == null || !imageDetailFragment.isVisible()) {
			return;
		}
		imageFragmentCacheHashMap.get(key).refreshProgress(mIsThumb, progress);
	}

	/**
	 * Page adapter over the PhotoBean list. getItemPosition returns POSITION_NONE, so every
	 * notifyDataSetChanged recreates the live fragments; this goes back through getItem and
	 * refreshes imageFragmentCacheHashMap.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public ArrayList<PhotoBean> fileList;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<PhotoBean> fileList) {
			super(fm);
			this.fileList = fileList;
		}

		// 修改数据后刷新适配器
		public void changeDataUi(ArrayList<PhotoBean> fileList) {
			this.fileList = fileList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return fileList == null ? 0 : fileList.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * Builds the fragment for one page. A thumbnail path is swapped for the full file when the
		 * downloader already has it, chat mode schedules a download check, and the fragment is
		 * cached by file URL, which is null for out-of-range positions.
		 */
		@Override
		public Fragment getItem(int position) {
			String keyUrl = null;
			boolean isLongImage = false;
			if (fileList == null || fileList.size() == 0 || position >= fileList.size()) {
				imgUrl = null;
			} else {
				PhotoBean fileBean = fileList.get(position);
				imgUrl = fileBean.getImgPath();
				keyUrl = fileBean.getFileUrl();
				if (fileBean.isSend()) {
					mIsThumb = false;
				}
				if (imgUrl.contains(SMALL_TAG)) {
					String filePathKey = WiCacheTools.getFileNameByFilePath(imgUrl);
					String localfileName = TchatApp.getDownloader().getMsgAccessoryPathByKey(keyUrl, conversationId,
					            filePathKey, false, null);
					if (!TextUtils.isEmpty(localfileName)) {
						imgUrl = localfileName;
						mIsThumb = false;
					}
				}

				if (mWhereFrom == FROM_MESSAGE_DETAIL_ADAPTER) {
					checkDownLoad(fileList, position);
				}
			}
			// Long-image detection runs on the resolved path and sets the fragment's display mode.
			isLongImage = ImageUtil.isLongBigImage(imgUrl);
			ImageDetailFragment imageDetailFragment = ImageDetailFragment.newInstance(imgUrl,
			            ContextCompat.getColor(PhotoDetailActivity.this, R.color.sscolor_a_7_1), mIsThumb,
			            hiddenSelect, isLongImage);
			imageFragmentCacheHashMap.put(keyUrl, imageDetailFragment);
			return imageDetailFragment;
		}
	}

}
