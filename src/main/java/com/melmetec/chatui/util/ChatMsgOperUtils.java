/*
 * Provides chat-screen helpers: static methods match app ids against a fixed list and clear
 * recording, temporary and legacy files on a background task, while a lazily created shared
 * instance lists recent gallery images and gathers the locally present images of the cached chat
 * for full-size browsing. initImgMsgListNew reads the message list stored under
 * "CHAT_MESSAGES_LIST" in MemoryCache and resolves each image message's path through getImgPath
 * and the ChatView downloader. It fills four collections that it returns together in a
 * CoversationImage.
 */
package com.melmetec.chatui.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.recorder.EaseVoiceRecorder;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.robotplugin.model.RobotPluginConstants;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ChatMsgOperUtils {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static ChatMsgOperUtils chatMessageOperation = null;

	public final static String FORWARDING = "forwarding";
	public final static String IMGPATH = "imgPath";
	public static String toSendData = "";
	public final static String FIRECOUNTTIME = "fireCountTime";
	public final static String FIRETIME = "fireTime";
	public final static String ISSHOWSELECT = "isShowSelect";
	public final static String ISBIGIMAGE = "isBigImage";
	public final static String MSGID = "msgId";
	public final static String FILENAME = "fileName";
	public final static String FILEURL = "fileUrl";
	public final static String ISCHATMESSAGE = "isChatMessage";
	public final static String CHATMESSAGE_COME_ON = "chatMessageComeOn";
	public final static String SET_CHAT_BG = "setChatBg";
	public final static String GOGALLERY = "goGallery";
	public final static String POSITION = "position";
	public final static String ISGROUP = "isGroup";
	public final static String TRANSFERSTATE = "transferState";
	public final static String FILE_SIZE = "filesize";
	public final static String FILE_NAME = "filename";
	public final static String GOCATOUT = "goCatOut";
	public final static String LATEST_FIRST_IMG = "latest_first_img";// 最近照片
	public final static String LATEST_COUNT = "latest_count";

	public final static String WORKINGFRAGMENT_SHOW_BROADCAST = "workfragment_show";
	public final static String CONVERSION_DETAIL_SWITCH_BROADCAST = "msg_conversion_msg_detail_switch";

	public static final  int PIC_MAX_COUNT = 10;
	/**
	 * Threshold compared with FileUtil.getFileSize in checkVideoFileSizeOrDel; a path whose size
	 * is equal to or above it is deleted.
	 */
	static int MAX_FILE_SIZE = 300;

	/**
	 * Entries are compared only after conversion by getRealUaidFromAppUaid, so a match is on the
	 * real id, not on the raw value.
	 */
	private final static long[] TRAL_APP_IDS = {
		268435548L, 268435551L, 268435550L, 268435545L,
		536871341L, 268435549L, 268435547L, 268435546L, 268435518L,
		268435518L, 268435518L };

	private static final String THUMB = "thumb";
	private static final String GROUPHOTO = "GroupPhoto";
	private static final String HD = "hd";
	public static final String TAG = "ChatMsgOperUtils";

	/**
	 * Read once per instance; in initImgMsgListNew, image paths outside this prefix are looked up
	 * again through the downloader.
	 */
	private String mImgPrefix = Environment
			.getExternalStorageDirectory().toString();

	/**
	 * Bound in order to the three placeholders of the selection built in getLatestImagePaths.
	 */
	private String[] searchWhere = { "image/jpg", "image/jpeg", "image/png" };

	/**
	 * Synchronized so that concurrent first calls still produce a single instance.
	 */
	public static synchronized ChatMsgOperUtils getInstance() {
		if (chatMessageOperation == null) {
			chatMessageOperation = new ChatMsgOperUtils();
		}
		return chatMessageOperation;
	}
	
	/**
	 * Both the argument and each list entry pass through the same conversion, so two app ids with
	 * equal real ids count as a match.
	 */
	public static boolean isTralApp(long appUaidV3){
		int realV2 = RobotPluginConstants.getRealUaidFromAppUaid(appUaidV3);
		for(long element : TRAL_APP_IDS){
			if(realV2 == RobotPluginConstants.getRealUaidFromAppUaid(element)){	  return true;	 }
		}
		return false;
	}

	/**
	 * Returns at once; the cleanup in processDeleteVideoFile runs on the AsyncTask background
	 * thread.
	 */
	public static void deleteVideoFile() {
		new DeleteVideoAsyncTask().execute();
	}

	private static class DeleteVideoAsyncTask extends
			AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			processDeleteVideoFile();
			return null;
		}
	}

	private static void processDeleteVideoFile() {
		//清空录音文件
		checkVideoFileSizeOrDel(EaseVoiceRecorder.getRecodingPath());
		//清空临时文件
		FileUtil.clearFileList();
		//清空录制视频文件
		checkVideoFileSizeOrDel(FileUtil.APP_ROOT_DIR);
		//删除历史数据目录文件
		deleteHistoryData();
	}

	/**
	 * An empty path returns without touching the file system.
	 */
	private static void checkVideoFileSizeOrDel(String filePath){
		if(TextUtils.isEmpty(filePath)) return;
		File file = new File(filePath);
		double videoFileSize = FileUtil.getFileSize(file);
		if (MAX_FILE_SIZE <= videoFileSize) FileUtil.deleteFile(FileUtil.getFileAndDel(file));
	}

	/**
	 * Empties the YYT directory under external storage, then removes the path itself.
	 */
	private static void deleteHistoryData(){
		String oldDataPath = Environment.getExternalStorageDirectory()
				.getPath() + "/YYT";
		FileUtil.deleteDirectory(oldDataPath);
		FileUtil.deleteFile(oldDataPath);
	}

	/**
	 * Returns null when the query yields no cursor or no rows; otherwise it returns up to count
	 * existing, distinct paths, newest first.
	 */
	public ArrayList<String> getLatestImagePaths(Context context, int count) {
		// 指定要查询的uri资源
		Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// ContentProvider查询的参数
		String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
				+ MediaStore.Images.Media.MIME_TYPE + "=? or "
				+ MediaStore.Images.Media.MIME_TYPE + "=?";
		// 定义一个cursor用于保存查询结果
		Cursor cursor = context.getContentResolver().query(contentUri,
				new String[] { MediaStore.Images.Media.DATA }, selection,
				searchWhere, MediaStore.Images.Media.DATE_MODIFIED);
		// Remains null unless the cursor has at least one row, so callers must handle null as well
		// as an empty list.
		ArrayList<String> imgListApp = null;
		if (cursor != null) {
			// 游标从最后开始往前递减，以此实现时间递减顺序（最近修改的文件，时间最大）
			if (cursor.moveToLast()) {
				imgListApp = new ArrayList<String>();
				// A valid path is added before the size check, so count 0 still returns one path:
				// one add, then 1 < 0 fails and the loop breaks. Rows with empty or missing paths
				// only step back, and the loop ends when moveToPrevious finds no earlier row.
				while (true) {
					// 获得图片路径
					String path = cursor.getString(0);
					if (!TextUtils.isEmpty(path) && FileUtil.exited(path)) {// 查询到的图片路径有可能sdcard上路径已经不存在
						boolean newOne = true;
						// Linear scan; the content provider may report the same file path more
						// than once.
						for (String string : imgListApp) {
							if (path.equals(string)) {
								newOne = false;
								break;
							}
						}
						if (newOne) {
							// Images under the app data path are kept only when the path contains
							// none of the hd, thumb or GroupPhoto markers.
							if (path.contains(WiCacheTools.appDataPath)) { // 应用数据目录下的图片排除高清图、缩略图、群头像
								if (!path.contains(HD)
										&& !path.contains(THUMB)
										&& !path.contains(GROUPHOTO)) {
									imgListApp.add(path);
								}
							} else {
								imgListApp.add(path);
							}
						}
						if (imgListApp.size() < count && cursor.moveToPrevious()) {
							continue;
						}
					} else if (cursor.moveToPrevious()) {
						continue;
					}
					break;
				}
			}
			// Closed whether or not any rows were read.
			cursor.close();
		}
		return imgListApp;
	}

	// ***********************以下处理单聊与群聊图片浏览，包括下载图片路径处理方法***********************//

	public static class CoversationImage {
		/**
		 * Index i in imageList and imageUrlList refers to the same message, and both maps are
		 * keyed by that local path.
		 */
		ArrayList<String> imageList;
		ConcurrentHashMap<String, ChatMessage> imgChatMsg;
		ArrayList<String> imageUrlList;
		ConcurrentHashMap<String, Long> msgList;

		public ArrayList<String> getImageList() {
			return imageList;
		}

		public ArrayList<String> getImageUrlList() {
			return imageUrlList;
		}

		public ConcurrentHashMap<String, ChatMessage> getImgChatMsg() {
			return imgChatMsg;
		}

		public ConcurrentHashMap<String, Long> getMsgList() {
			return msgList;
		}

		public void setImageList(ArrayList<String> imageList) {
			this.imageList = imageList;
		}

		public void setImageUrlList(ArrayList<String> imageUrlList) {
			this.imageUrlList = imageUrlList;
		}

		public void setImgChatMsg(ConcurrentHashMap<String, ChatMessage> imgChatMsg) {
			this.imgChatMsg = imgChatMsg;
		}

		public void setMsgList(ConcurrentHashMap<String, Long> msgList) {
			this.msgList = msgList;
		}
	}

	// 初始化单、群聊过程中消息列表list为大图浏览作准备
	public CoversationImage initImgMsgListNew(String userId) {
		// Builds the browsing data from the in-memory message list, keeping only image messages
		// whose file exists locally.
		CoversationImage coversationImage = new CoversationImage();
		ArrayList<String> imageList = new ArrayList<String>();
		ArrayList<String> imageUrlList = new ArrayList<String>();
		ConcurrentHashMap<String, ChatMessage> imgChatMsg = new ConcurrentHashMap<String, ChatMessage>(21);
		ConcurrentHashMap<String, Long> msgList = new ConcurrentHashMap<String, Long>(21);

		@SuppressWarnings("unchecked")
		ArrayList<ChatMessage> imgMessageList = (ArrayList<ChatMessage>) MemoryCache
				.getInstance().getValue("CHAT_MESSAGES_LIST");
		// With no cached list, the result still holds empty collections, never null ones.
		if (imgMessageList != null) {
			for (ChatMessage msg : imgMessageList) {
				//屏蔽不需要添加的消息
				if (msg != null
						&& (msg.getMessageContentType() == 1
						&& msg.getMsgStatus() != 6)
						&& (msg.isSendMsg() || !msg.isFireMsg() || msg.getIsImgDel() != 1)){
					// A received fire message with image-delete flag 1 fails the filter above:
					// isSendMsg, !isFireMsg and getIsImgDel() != 1 are all false.
					String path = getImgPath(msg, userId);

					String url = msg.getFileUrl();
					// A path outside external storage is resolved again by its file name through
					// the downloader, using the message's remote URL.
					if(path != null && !path.startsWith(mImgPrefix)){
						String fileName = WiCacheTools.getFileNameByFilePath(path);
						path = ChatView.getInstance().getDownloader().getMsgAccessoryPathByKey(url, userId, fileName, false, null);
					}
					if (!TextUtils.isEmpty(path) && FileUtil.isExists(path)) {
						// Deduplicating by path keeps the two lists aligned; the first message for
						// a path wins, and later ones are dropped.
						if (!imageList.contains(path)) {
							imageList.add(path);// 存储路径
							imageUrlList.add(url);// 存储远程下载路径
							imgChatMsg.put(path, msg);// 保存对应关系
							msgList.put(path, msg.getRowId());// 存储消息rowId
						}
					}
				}
			}
		}
		coversationImage.setImageList(imageList);
		coversationImage.setImageUrlList(imageUrlList);
		coversationImage.setImgChatMsg(imgChatMsg);
		coversationImage.setMsgList(msgList);
		return coversationImage;
	}

	// 处理待浏览大图下载以及转发等需要的路径
	private String getImgPath(ChatMessage msg, String userId) {
		// For a sent message, the file name stored in the content JSON is used directly. Only when
		// it is empty and the sender is the current user does the downloader lookup run, first
		// with the flag false and then with it true.
		boolean isSendMsg = msg.getIsSend() == 1;
		boolean isHdImgPath = msg.getSenderID() == SystemUtil.getUAID();
		MessageContent.ImageMessageContent imageMessageContent = JsonTools.json2BeanObject(msg.getMessageContent(), MessageContent.ImageMessageContent.class);
		String path;
		if (isSendMsg) {
			path = imageMessageContent.getFileName();
			if (TextUtils.isEmpty(path) && isHdImgPath) {
				//取下载大图路径
				String fileName = WiCacheTools.getFileNameByFilePath(path);
				path = ChatView.getInstance().getDownloader()
						.getMsgAccessoryPathByKey(msg.getFileUrl(), userId, fileName, false, null);
				if(TextUtils.isEmpty(path)){
					//获取截取大图路径
					path = ChatView.getInstance().getDownloader()
							.getMsgAccessoryPathByKey(msg.getFileUrl(), userId, fileName, true, null);
				}
			}
		} else {
			//获取下载大图路径
			String fileName = WiCacheTools.getFileNameByFilePath(imageMessageContent.getFileName());
			path = ChatView.getInstance().getDownloader().getMsgAccessoryPathByKey(msg.getFileUrl(), userId, fileName, false, null);
			if(TextUtils.isEmpty(path)){
				//获取截取大图路径
				path = ChatView.getInstance().getDownloader().getMsgAccessoryPathByKey(msg.getFileUrl(), userId, fileName, true, null);
			}
		}
		// May be null or empty; initImgMsgListNew checks this before using the path.
		return path;
	}

}
