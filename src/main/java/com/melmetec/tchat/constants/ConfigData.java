/*
 * Holds app-wide client state in two layers. Static fields and accessors carry flags, storage
 * paths, the Context, the video-call views, ad settings and many action-name strings. A lazily
 * created singleton holds the photo-picking and company-selection state. The constructor is
 * private, so the instance part is reached only through getInstance. Photo picking goes through
 * updateSelectionMap, which keeps selectionMap and selectedCount in step, and
 * getSelectedImagePathList reads the selected paths back. Static setters simply overwrite a field,
 * so each getter returns null, false or the initial value until its setter has run.
 */
package com.melmetec.tchat.constants;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class ConfigData {
	/**
	 * Stays null until setMyCtx is called, and getMyCtx hands back whatever was stored last.
	 */
	private static Context myCtx = null; // 应用中的一些环境变量,在Content中存储

	public static final int SUCCESS = 0;
	public static final int PC_LOGIN = 2;
	/**
	 * Twenty values laid out as four rows of five. Each of the first three rows has 1 on its
	 * diagonal and -25 as its fifth entry. The last row has 1 in its fourth place and no offset.
	 */
	public static final float[] BT_SELECTED_DARK = new float[] { 1, 0, 0,
			0, -25, 0, 1, 0, 0, -25, 0, 0, 1, 0, -25, 0, 0, 0, 1, 0, };
	public final static int THUMB_WIDE_AND_HEIGHT = 400;// 生成缩略图的高和宽
	public final static int UPLOAD_HEAD_WIDE_AND_HEIGHT = 800;
	/**
	 * Evaluated once, when the class is first initialised. The trailing separator lets SDCARD_PATH
	 * append a folder name directly: a root of /storage/x becomes /storage/x/, and then
	 * /storage/x/asclient/.
	 */
	public final static String ENV_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator;
	public final static String SDCARD_PATH = ENV_PATH + "asclient"
			+ File.separator;
	/**
	 * Built only from separators and fixed names, so with "/" as the separator it reads
	 * /data/data/com.melmetec.tchar/ exactly as written.
	 */
	public final static String DATA_PATH = File.separator + "data"
			+ File.separator + "data" + File.separator + "com.melmetec.tchar"
			+ File.separator;
	public static boolean isFromSetting = true;
	/**
	 * This field can be written directly or through setIsFileRoot; both change the same static
	 * value.
	 */
	public static boolean IsFileRoot = true; // 这个只和发文件有关 文件url
																					// 是否存在
	public static boolean isGoCatOut;// 是否被挤下线
	public static boolean isPhone;// 是否来电
	public static boolean openNewVoip = false; // 是否是新电话
	public static boolean isForwardingFile = false; // 是否正在转发文件或文件夹
	public static long seqId = 0L;
	private static RelativeLayout myView;
	private static RelativeLayout otherView;// 视频通话时自己本人,对方的view
	private static ArrayList<String> pathUrlLists = null;// 加载广告图片
	public static final String UPDATE_MSG_BROADCAST = "com.melmetec.tchat.msg.broadCast";// 发送消息后更新大图
	public static final String SEND_UPLOAD_IMG_BROADCAST = "com.melmetec.tchat.upload.image.broadCast";// 发送消息后更新大图
	private static boolean isGroupVideo;
	public static final String ACTION_HEAD_STATE = "action_change_headphoto";
	public static final int DATABASE_MOVE_VERSION = 1;
	public static final int BANK_DEFAULT_COMPANY_ID = -100;

	private static ConfigData configData;
	public static final String UPDATE_CHATMESSAGE_UNREAD_COUNT_BROADCAST = "com.melmetec.tchat.main.unread.broadCast";// 更新未读消息个数
	public static final String FREQUENT_UPDATE_BROADCAST = "FREQUENT_UPDATE_BROADCAST";// 更新应用的个数
	public static final String DESTORY_FIRE_IMG = "com.melmetec.thcat.destory.fire.img.broadcast";// 图片时间到了，从大图页面退出到聊天列表页面
	public static final String UPDATE_FIRE_IMG_BROADCAST = "com.melmetec.thcat.update.fire.img.broadcast";// 更新阅后即焚图片
	public static final String UPDATE_FIRE_IMG_TIME_BROADCAST = "com.melmetec.thcat.update.fire.img.time.broadcast";// 更新阅后即焚图片时间
	public static final String UPDATE_GROUP_PHOTO_CACHE_UPDATE = "com.melmetec.thcat.update.group.photo.cache.state.broadcast";// 群组头像需要刷新
	public static final String SEND_SELECT_GROUP_PEOPLE_BROADCAST = "com.melmetec.thcat.send_select_group_people.broadcast";// 发送选取的部分群组成员给另外的Activity
	public static final String SEND_SELECT_DEL_GROUP_PEOPLE_BROADCAST = "com.melmetec.thcat.send_select_del_group_people.broadcast";// 发送选取的部分群组成员给另外的Activity
	public static final String UPDATE_GROUP_NICK_BROADCAST = "com.melmetec.thcat.update.group.nick.broadcast";// 更新组内群昵称
	public static final String CLOSE_NOTIFACATION_BROADCAST = "com.melmetec.thcat.close.notifacation.broadcast";// 关闭通知栏
	private static boolean hasPwdLogin = false;

	public static final String UPDATE_GROUP_NAME = "com.melmetec.tchat.update.group.name";// 更新群名
	private static boolean isRemindActivity;
	private static int mMeetingType;
	private static long mMeetingId;
	public static final String SWITCH2FRONT_BROADCAST = "com.melmetec.thcat.switch2front.broadcast";// 聊天界面切换到前台
	public static final String SWITCH2BACK_BROADCAST = "com.melmetec.thcat.switch2back.broadcast";// 聊天界面切换到后台
	public static final String ACTIVITYSTARTED_BROADCAST = "com.melmetec.thcat.activitystarted.broadcast";// 启动的时候第一次activity状态广播
	public static final String SWITCH_KEEP_LIVE_BROADCAST = "com.melmetec.thcat.switch_keeplive.broadcast";// 挤下线后通知关闭
	public static final String DELETE_MESSAGEDETAIL_BROADCAST = "com.melmetec.tchat.deleteconversion.broadCast";// 点删除后刷新数据
	public static final String SELECT_USER_USE_CACHE = "SELECT_USER_USE_CACHE";// 选取联系人使用缓存
	public static final String GET_IMG_PATH_BROADCAST = "com.melmetec.tchat.return.image.path.broadCast";// 已经可以打开大图啦
	public static final String SEND_MESSAGE_IMG_BROADCAST = "com.melmetec.tchat.send.image.broadCast";// 发送消息后更新列表
	public static final String SEND_MESSAGE_VIDEO_BROADCAST = "com.melmetec.tchat.send.video.broadCast";// 发送消息后更新列表
	public static final String SEND_MESSAGE_FILE_BROADCAST = "com.melmetec.tchat.send.file.broadCast";// 发送消息后更新列表
	public static final String IN_BACKGROUND_TIME = "in_background_time";// app切到后台的时间点
	public static final String CHANGE_MAIN_FRAGMENT = "com.melmetec.thcat.main.fragment.change.broadcast";// 收到聊天消息切换到消息会话界面
	public static final String CLOSE_TIME_BROADCAST = "com.melmetec.thcat.send_close_time.broadcast";// 来电后，发送会话中视频关闭通知
	private static ArrayList<String> pathLists = null;
	public static final String CLEAR_MESSAGE_BROADCAST = "com.melmetec.tchat.clear_message.broadCast";// 清空消息
	public static final String CLICK_HOME_BROADCAST = "com.melmetec.tchat.onclick_hone.broadCase";// 按下home键
	public static final String SEND_PHOTO_DOWNLOAD_COMPLETE_BROADCAST = "com.melmetec.thcat.send_photo_download_complete.broadcast";// 发送当头像正在下载时，已经下载完成，下次请求头像时不再需要请求
	public static final String TOLLFREENUMBERLIST_BROADCAST = "com.melmetec.thcat.send_tollfree_number_list_refresh.broadcast";
	public static final String MEETING_READ_UNREAD_BROADCAST = "com.melmetec.thcat.meeting.read_unread.broadcast";
	public static final String CLOSE_SINGLE_VIDEO_BROADCAST = "com.melmetec.thcat.send_close_single_video_activity.broadcast";
	public static final String SET_BOTTOMVIEW_STATUS_BROADCAST = "com.melmetec.thcat.set.bottom.viewstatus.broadcast";
	public static final String SET_ICON_STATUS_BROADCAST = "com.melmetec.thcat.set.voipicon.status.broadcast";
	public static final String SET_OPEN_DRAWERLAYOUT_BROADCAST = "com.melmetec.thcat.set.open_drawerlayout.broadcast";
	public static final String SETTING_FONT_BROADCAST = "com.melmetec.thcat.setting.font.broadcast";// 设置字体大小
	public static final String LOADING_DATA_FINISH_BROADCAST = "com.melmetec.thcat.load.data.finish_broadcast";// 数据已经加载完成
	public static final String WAIT_LOADING_DATA_BROADCAST = "com.melmetec.thcat.load.data.broadcast";// 数据加载中，谨慎访问
	public static final String UPDATE_GUEST_STATE = "com.melmetec.thcat.update.guest.state.broadcast";// 游客身份显示

	// 电话会议广播
	public static final String TEL_MEETING_CPY = "tel_meeting_cpy";
	public static final String TEL_MEETING_UPDATE_BROADCAST = "com.melmetec.thcat.tel.meeting.update.broadcast";
	public static final String TEL_ADD_OR_UPDATE_MEETING_LIST = "add_m_list";
	public static final String TEL_DEL_MEETING_LIST = "del_m_list";
	// telVoip讨论组广播
	public static final String TEL_ADD_OR_UPDATE_VOIP_MEETING_LIST = "add_Net_m_list";
	public static final String TEL_DEL_VOIP_MEETING_LIST = "del_Net_m_list";
	public static final String TEL_VOIP_MEETING_CPY = "tel_net_meeting_cpy";
	public static final String TEL_VOIP_MEETING_UPDATE_BROADCAST = "com.melmetec.thcat.tel.voip.meeting.update.broadcast";

	public static final String VOIP_FORGET_PASSWD ="com.melmetec.thcat.voip.forget.passwd";
	public static final String VOIP_HE_WAS_KICKED ="com.melmetec.thcat.voip.he.was.kicked";
	/**
	 * Starts as true, unlike the other boolean flags in this class, which start as false.
	 */
	private static boolean hasBackstage = true;
	/**
	 * The default is NUMBER_3600 * 1000 = 3,600,000. setAdvertiseInterval replaces it without any
	 * range check, so zero or negative values are stored as given.
	 */
	private static long advertiseInterval = ConstantsNumber.NUMBER_3600 * 1000;
	private static boolean showWelcomeAd = false;
	private static boolean showPopupAd = false;
	private static boolean showingSystemActivity = false;
	public static final String SHARE_COMING = "share_coming";

	public static long getAdvertiseInterval() {
		return advertiseInterval;
	}

	public static void setAdvertiseInterval(long advertiseInterval) {
		ConfigData.advertiseInterval = advertiseInterval;
	}

	public static boolean isShowWelcomeAd() {
		return ConfigData.showWelcomeAd;
	}

	public static void setShowWelcomeAd(boolean showAd) {
		ConfigData.showWelcomeAd = showAd;
	}

	public static boolean isShowPopupAd() {
		return ConfigData.showPopupAd;
	}

	public static void setShowPopupAd(boolean showAd) {
		ConfigData.showPopupAd = showAd;
	}

	public static boolean isShowingSystemActivity() {
		return showingSystemActivity;
	}

	public static void setShowingSystemActivity(boolean showingSysteActivity) {
		showingSystemActivity = showingSysteActivity;
	}

	public static void setmMeetingId(long meetingId) {
		mMeetingId = meetingId;
	}

	public static long getmMeetingId() {
		return mMeetingId;
	}

	public static void setmMeetingType(int meetingType) {
		mMeetingType = meetingType;
	}

	public static int getmMeetingType() {
		return mMeetingType;
	}

	public static void setRemindActivity(boolean isRemind) {
		isRemindActivity = isRemind;
	}

	public static boolean isRemindActivity() {
		return isRemindActivity;
	}

	public static void setHasPwdLogin(boolean hasPwdLogin) {
		ConfigData.hasPwdLogin = hasPwdLogin;
	}

	public static boolean isHasPwdLogin() {
		return hasPwdLogin;
	}

	public static void setIsGroupVideo(boolean groupVideo) {
		isGroupVideo = groupVideo;
	}

	public static boolean isIsGroupVideo() {
		return isGroupVideo;
	}

	/**
	 * Stores the reference as passed, so null clears it and getMyCtx then returns null.
	 */
	public static void setMyCtx(Context context) {
		myCtx = context;
	}

	public static Context getMyCtx() {
		return myCtx;
	}

	public static ArrayList<String> getPathLists() {
		return pathLists;
	}

	/**
	 * Keeps the caller's list object itself, so later changes the caller makes to that list show
	 * up through getPathLists; null is stored and returned as is.
	 */
	public static void setPathLists(ArrayList<String> pathLists) {
		ConfigData.pathLists = pathLists;
	}

	public static ArrayList<String> getPathUrlLists() {
		return pathUrlLists;
	}

	public static void setHasBackstage(boolean hasBackstage) {
		ConfigData.hasBackstage = hasBackstage;
	}

	public static boolean isHasBackstage() {
		return hasBackstage;
	}

	/**
	 * Same sharing as setPathLists: the list object is kept, not copied.
	 */
	public static void setPathUrlLists(ArrayList<String> pathUrlLists) {
		ConfigData.pathUrlLists = pathUrlLists;
	}

	/**
	 * The layout stays referenced here until it is replaced; passing null releases it.
	 */
	public static void setMyView(RelativeLayout myview) {
		myView = myview;
	}

	public static RelativeLayout getMyView() {
		return myView;
	}

	public static void setOtherView(RelativeLayout otherview) {
		otherView = otherview;
	}

	public static RelativeLayout getOtherView() {
		return otherView;
	}

	public static void setIsFileRoot(boolean isFileRoot) {
		IsFileRoot = isFileRoot;
	}

	public static void setGoCatOut(boolean cat) {
		isGoCatOut = cat;
	}

	/**
	 * The outer null check skips locking once the instance exists. The inner check stops a thread
	 * that waited on the lock from building a second instance after another thread has already
	 * created one.
	 */
	public static ConfigData getInstance() {
		if (configData == null) {
			synchronized (ConfigData.class) {
				if (configData == null) {
					configData = new ConfigData();
				}
			}
		}
		return configData;
	}

	/**
	 * One entry of selectionMap, holding the picked path and its flag; the map is keyed by the
	 * same path.
	 */
	public static class SelcteItem {
		private boolean isSelected;
		private String imagePath;

		public String getImagePath() {
			return imagePath;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

	}

	/**
	 * Linked so that iteration follows insertion order, which getSelectedImagePathList relies on
	 * for its output order.
	 */
	private LinkedHashMap<String, SelcteItem> selectionMap;
	private HashMap<String, String> selectJsonMap;
	private HashMap<String, Boolean> companySelectState;
	/**
	 * Changed only by updateSelectionMap and reset by the two clear methods; addItem alone does
	 * not change it.
	 */
	private int selectedCount;
	private String fileName;
	private String fileSize;
	private String companyID;
	private boolean isSrcPhotoSelected;// 选择原图
	private String fireImgMsgId;

	/**
	 * Starts with empty maps, a count of 0, no original-photo choice and an empty fire-image id,
	 * which is the state the clear methods return to.
	 */
	private ConfigData() {
		selectionMap = new LinkedHashMap<String, SelcteItem>();
		selectJsonMap = new HashMap<String, String>();
		companySelectState = new HashMap<String, Boolean>();
		selectedCount = ConstantsNumber.NUMBER_0;
		isSrcPhotoSelected = false;
		fireImgMsgId = "";
	}

	/**
	 * The field starts as "" and is only ever written here.
	 */
	public void setFireImgMsgId(String id) {
		fireImgMsgId = id;
	}

	public void setCompanyID(String companyId) {
		companyID = companyId;
	}

	public String getCompanyID() {
		return companyID;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		// Returns "" instead of null when no name has been set, so callers can use the result
		// without a null check.
		return fileName == null ? "" : fileName;
	}

	// 更新对应session的选择状态
	public void updateCompanySelectState(String sessionId, boolean state) {
		// A second call with the same sessionId overwrites the earlier state rather than adding an
		// entry.
		companySelectState.put(sessionId, state);
	}

	/**
	 * 选取的群组成员信息
	 */
	public HashMap<String, String> getSelectJsonMap() {
		// Returns the live map, so entries a caller adds or removes change the shared state
		// directly.
		return selectJsonMap;
	}

	// 查询公司群体选择的状态列表
	public HashMap<String, Boolean> getCompanySelectStateList() {
		// Also the live map; clearCompanySelectData empties this same object.
		return companySelectState;
	}

	/**
	 * Putting a path that already exists replaces its item but keeps its original place in the
	 * insertion order. selectedCount is not touched here.
	 */
	public void addItem(String imagePath, boolean selected) {
		SelcteItem item = new SelcteItem();
		item.setImagePath(imagePath);
		item.setSelected(selected);
		selectionMap.put(imagePath, item);
	}

	/**
	 * 清除图片选择缓存
	 */
	public void clearPhotoSelectCache() {
		// Resets the map and the count but keeps isSrcPhotoSelected, unlike clearCacheData.
		if (selectionMap != null) {
			selectionMap.clear();
		}
		selectedCount = 0;
	}

	/**
	 * Also resets the original-photo choice. companySelectState and selectJsonMap are left
	 * untouched.
	 */
	public void clearCacheData() {
		selectionMap.clear();
		selectedCount = 0;
		isSrcPhotoSelected = false;
	}

	public void clearCompanySelectData() {
		companySelectState.clear();
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	/**
	 * Changes the count only on a real state change. For example: select A gives 1, select B gives
	 * 2, select A again stays at 2, deselect A gives 1 and removes it, and the list is then [B].
	 */
	public void updateSelectionMap(boolean isSelelcted, String imgPath) {
		// A null or empty path is ignored, with no change to the map or the count.
		if (TextUtils.isEmpty(imgPath)) {
			return;
		}
		boolean currentSelectState = getSelectionState(imgPath);
		if (selectionMap.containsKey(imgPath)) {
			if (isSelelcted) {
				if (!currentSelectState) {
					selectedCount++;
					// Removing before adding moves the path to the end of the insertion order; a
					// plain put would keep its old position.
					selectionMap.remove(imgPath);
					addItem(imgPath, isSelelcted);
				}
			} else {
				if (currentSelectState) {
					selectedCount--;
					// Deselecting drops the entry entirely rather than storing false, so the map
					// mostly holds selected paths.
					selectionMap.remove(imgPath);
				}
			}
		} else {
			if (isSelelcted) {
				selectedCount++;
				addItem(imgPath, isSelelcted);
			}
		}
	}

	/**
	 * Returns false for a path that is not in the map, so unknown and deselected paths look the
	 * same.
	 */
	public boolean getSelectionState(String imgPath) {
		boolean isSelected = false;
		if (selectionMap.containsKey(imgPath)) {
			isSelected = selectionMap.get(imgPath).isSelected();
		}
		return isSelected;
	}

	/**
	 * Builds a new list on each call, in insertion order, including only the items whose flag is
	 * true.
	 */
	public ArrayList<String> getSelectedImagePathList() {
		Set<String> imgPathSet = selectionMap.keySet();
		ArrayList<String> imgPathlist = null;
		if (imgPathSet != null) {
			imgPathlist = new ArrayList<String>();
			for (String key : imgPathSet) {
				if (getSelectionState(key)) {
					String imagePath = selectionMap.get(key).getImagePath();
					imgPathlist.add(imagePath);
				}
			}
		}
		return imgPathlist;
	}

	/**
	 * Unlike getFileName, this value gets no default, so getFileSize returns null until it is set.
	 */
	public void setFileSize(String size) {
		fileSize = size;
	}

	public String getFileSize() {
		return fileSize;
	}

	/**
	 * Reset to false by clearCacheData, but not by clearPhotoSelectCache.
	 */
	public void setSrcPhotoSelectedState(boolean isSelected) {
		isSrcPhotoSelected = isSelected;
	}

	public boolean getSrcPhotoSelectedState() {
		return isSrcPhotoSelected;
	}

}
