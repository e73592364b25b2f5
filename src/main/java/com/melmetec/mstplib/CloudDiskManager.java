/*
 * Exposes cloud-disk operations (capacity, browsing, search, folders, sharing and file transfer)
 * as one shared module on top of an MstpClient. Most server operations follow the same path: check
 * login, validate arguments, put the parameters in a map, serialize it with fastjson, build the
 * URL from client config in buildUrl, call sendRequest, then read the code and data with
 * AndroidUtil and parse the data into CapacityInfo, NodeInfo, FolderInfo, ShareInfo or ShareDetail
 * objects. Uploads and downloads are handed to the client, which returns a task id. Progress for
 * those tasks comes back through dispatchCallback, which forwards to the listener set with
 * setCallback. init must run before any operation because every method reads the client it stores,
 * and destroy clears both the client and the listener.
 */
package com.melmetec.mstplib;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.clouddisk.CapacityInfo;
import com.melmetec.mstplib.clouddisk.CategoryTag;
import com.melmetec.mstplib.clouddisk.CloudDiskCallback;
import com.melmetec.mstplib.clouddisk.FileInfo;
import com.melmetec.mstplib.clouddisk.FolderInfo;
import com.melmetec.mstplib.clouddisk.NodeInfo;
import com.melmetec.mstplib.clouddisk.NodeType;
import com.melmetec.mstplib.clouddisk.ShareDetail;
import com.melmetec.mstplib.clouddisk.ShareInfo;
import com.melmetec.mstplib.clouddisk.ShareMode;
import com.melmetec.mstplib.clouddisk.UpdatePolicy;
import com.melmetec.mstplib.clouddisk.UserType;
import com.melmetec.mstplib.clouddisk.VisibilityPolicy;
import com.melmetec.mstplib.jni.httprequest.HttpBusinessType;
import com.melmetec.mstplib.jni.httprequest.HttpMethod;
import com.melmetec.mstplib.util.AndroidUtil;
import com.melmetec.mstplib.util.MstpLog;
import com.melmetec.mstplib.util.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the module base, which supplies the mMstpClient field that init sets and every method
 * here reads. After destroy that field is null, so any operation called then fails before it
 * reaches the server.
 */
public class CloudDiskManager extends MstpModuleImpl {

	/**
	 * Returned by getName, and passed as the first logging argument in parseNodeList.
	 */
	static final String logTag = CloudDiskManager.class.getSimpleName();
	/**
	 * Created lazily by getInstance and never reset, so the same object serves every caller for
	 * the life of the process.
	 */
	private static CloudDiskManager instance = null;
	/**
	 * The application's listener; null means transfer events are received by dispatchCallback but
	 * dropped.
	 */
	private CloudDiskCallback callback = null;

	private CloudDiskManager(){

	}

	/**
	 * Registered with the client in place of the application's listener. It reads the callback
	 * field on every event, so events that arrive after destroy or after setCallback(null) are
	 * discarded by the null checks instead of reaching a stale listener.
	 */
	private CloudDiskCallback dispatchCallback = new CloudDiskCallback() {

		@Override
		public void onUploadSuccess(String taskId, String fileNodeId) {
			if (callback != null) {
				callback.onUploadSuccess(taskId, fileNodeId);
			}
		}

		@Override
		public void onUploadResume(String taskId, int result) {
			if (callback != null) {
				callback.onUploadResume(taskId, result);
			}
		}

		@Override
		public void onUploadProgress(String taskId, int progress) {
			if (callback != null) {
				callback.onUploadProgress(taskId, progress);
			}
		}

		@Override
		public void onUploadPause(String taskId, int result) {
			if (callback != null) {
				callback.onUploadPause(taskId, result);
			}
		}

		@Override
		public void onUploadFail(String taskId, int errorCode) {
			if (callback != null) {
				callback.onUploadFail(taskId, errorCode);
			}
		}

		// Download events carry only the task id returned by downloadFile; each forward below
		// passes its arguments through unchanged.
		@Override
		public void onDownloadSuccess(String taskId) {
			if (callback != null) {
				callback.onDownloadSuccess(taskId);
			}
		}

		@Override
		public void onDownloadResume(String taskId, int result) {
			if (callback != null) {
				callback.onDownloadResume(taskId, result);
			}
		}

		@Override
		public void onDownloadProgress(String taskId, int progress) {
			if (callback != null) {
				callback.onDownloadProgress(taskId, progress);
			}
		}

		@Override
		public void onDownloadPause(String taskId, int result) {
			if (callback != null) {
				callback.onDownloadPause(taskId, result);
			}
		}

		@Override
		public void onDownloadFail(String taskId, int errorCode) {
			if (callback != null) {
				callback.onDownloadFail(taskId, errorCode);
			}
		}
	};


	/**
	 * Synchronized so that two threads calling this for the first time cannot each create an
	 * instance.
	 */
	public static synchronized CloudDiskManager getInstance(){
		if (instance == null) {
			instance = new CloudDiskManager();
		}
		return instance;
	}
	
	@Override
	public String getName() {
		return logTag;
	}
	/**
	 * This module takes no part in SDK events; the input is ignored and 0 is returned.
	 */
	@Override
	public int onSdkEvent(int eventType, String eventData, int errCode,
			String errMsg) {
		return 0;
	}

	/**
	 * Business commands are not handled here; the method always returns 0.
	 */
	@Override
	public int onBusinessCmdArrived(int dataLen, int businessType, String data) {
		return 0;
	}

	/**
	 * Same as above: the data is ignored and 0 is returned for every business type.
	 */
	@Override
	public int onMstpBusinessCmdArrived(int businessType, String data) {
		return 0;
	}

	@Override
	public int init(final MstpClient sdk) {
		mMstpClient = sdk;
		return 0;
	}

	@Override
	public void destroy() {
		mMstpClient = null;
		callback = null;
	}
	
	/**
	 * 获取云盘空间数据
	 * @param diskId  云盘用户标识
	 * @return 云盘空间信息
	 * @throws MstpException
	 */
	public CapacityInfo queryCapacityInfo(String diskId)throws MstpException{
		// Every server operation starts with this login check, which throws -220 before any
		// logging or argument checking.
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		MstpLog.info("queryCapacityInfo diskId=" + diskId);
		try{
			// Thrown inside the try so that it passes through the first catch unchanged, keeping
			// its code -201 and its message.
			if(TextUtils.isEmpty(diskId))
				throw new MstpException(-201, "parameter is error!");
			Map<String,Object> requestParam = new HashMap<String, Object>();
			requestParam.put("diskId", diskId);
			String url = buildUrl("/cds/v1/capacity");
			// Parameters are sent as a JSON string even for a GET; how they are carried is up to
			// the client's request method.
			String resultStr = sendRequest(HttpMethod.HTTP_GET, url,
					JSON.toJSONString(requestParam), null);
			MstpLog.info("queryCapacityInfo resultStr: %s", resultStr);
			// A nonzero return code from the server is thrown as is, so callers see the server's
			// own code.
			int errorCode = AndroidUtil.getReturnCode(resultStr);
			if (errorCode != 0) {
				throw new MstpException(errorCode);
			}
			
			String dataStr = AndroidUtil.getReturnData(resultStr);
			// A success code with no data is treated as a failure and turned into -199.
			if (TextUtils.isEmpty(dataStr)) {
				throw new MstpException(-199);
			}
			
			JSONObject jsonObject = JSONObject.parseObject(dataStr);
			CapacityInfo capacityInfo = new CapacityInfo();
			
			// Each field is copied only when the key is present and its value is not null, so a
			// missing field leaves the CapacityInfo default in place.
			if(jsonObject.containsKey("capacity")
					&& jsonObject.get("capacity") != null){
				capacityInfo.setCapacity(jsonObject.getLong("capacity"));
			}
			
			if(jsonObject.containsKey("currentUsedCapacity")
					&& jsonObject.get("currentUsedCapacity") != null){
				capacityInfo.setCurrentUsedCapacity(jsonObject.getLong("currentUsedCapacity"));
			}
			return capacityInfo;
		}catch(MstpException e){
			throw e;
		}catch(Exception e){
			throw new MstpException(-199, e.toString());
		}
	}


	
	/**
	 * 按指定类型分类浏览云盘文件
	 * @param diskId  云盘用户标识
	 * @param cagetoryTag 浏览文件类型
	 * @return List<NodeInfo>  
	 * @throws MstpException
	 */
	public List<NodeInfo> browseByCategory(String diskId, CategoryTag cagetoryTag)throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		
		MstpLog.info("browseByCategory diskId=" + diskId + ", " +
				"CategoryTag=" + cagetoryTag);
		// The tag is turned into its string before validation, so a tag whose string is empty is
		// rejected with -201 together with an empty diskId.
		String categoryTag = cagetoryTag.getTagStr();
		if(TextUtils.isEmpty(diskId) || TextUtils.isEmpty(categoryTag))
			throw new MstpException(-201, "parameter is error!");
		Map<String, Object> requestParam = new HashMap<String, Object>();
		requestParam.put("tag",categoryTag);
		requestParam.put("diskId", diskId);
		String url = buildUrl("/cds/v1/view/category");
		String resultStr = sendRequest(HttpMethod.HTTP_GET, url,
				JSON.toJSONString(requestParam), null);
		MstpLog.info("browseByCategory resultStr: %s", resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		if (errorCode != 0) {
			throw new MstpException(errorCode);
		}
		String dataStr = AndroidUtil.getReturnData(resultStr);
		// Unlike most query methods, empty data here returns null instead of throwing -199, and
		// parseNodeList can also return null on bad JSON. Callers must therefore handle a null
		// list as well as an empty one.
		if(!TextUtils.isEmpty(dataStr)){
			return parseNodeList(dataStr);
		}
		return null;
	}
	

	/**
	 * 下载指定的文件，包括个人文件和共享文件
	 * @param diskId  云盘用户标识
	 * @param fileNodeId     文件节点标识
	 * @param localfilePath  文件本地存放路径
	 * @param filePolicy     文件更新策略
	 * @throws MstpException
	 * @return 任务id,取消传输时使用
	 */
	
	public String downloadFile(String diskId, String fileNodeId, String localfilePath,FilePolicy filePolicy)throws MstpException{

		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		
		MstpLog.info("downloadFile diskId=" + diskId + ", " + "nodeId=" + fileNodeId + ", " +
				"filePath=" + localfilePath);
		// All three values must be non-empty; the file policy is passed on unchecked.
		if(TextUtils.isEmpty(diskId) || TextUtils.isEmpty(localfilePath) || TextUtils.isEmpty(fileNodeId))
			throw new MstpException(-201, "parameter is error!");
		String fileId = null;
		
		File localFile = new File(localfilePath);
		// Refuses to overwrite: an existing local file gives -403 before any server request is
		// made.
		if (localFile.exists()) {
			throw new MstpException(-403,
					"file is already exists");
		}
		
		File parentFile = localFile.getParentFile();
		// Missing parent directories are created first; if mkdirs fails the download is refused
		// with -110.
		if (!parentFile.exists()) {
			if (!parentFile.mkdirs()) {
				throw new MstpException(-110,
						"parent directory is not exists");
			}
		}
		// Checks the UTF-8 byte length of the local file name, not of the full path, against the
		// 200-byte limit.
		checkNameLength(localFile.getName());
		
		try {
			// The node id is resolved to a file id on the server. The error is rethrown with its
			// code only, so any message text is not carried. If the response lacks a fileId,
			// queryFileId returns an empty string, and that string is what reaches the client.
			fileId= queryFileId(fileNodeId, diskId);
		} catch (MstpException e) {
			throw new MstpException(e.getErrorCode());
		}
		// The returned task id is the handle used by pauseDownloadFile, resumeDownloadFile,
		// cancelDownloadFile and removeDownloadFileInfo, and it is the id reported in the download
		// callbacks.
		return mMstpClient.cloudDiskDownloadFile(diskId,fileId,localfilePath,filePolicy);
	}
	
	/**
	 * 暂停下载文件
	 * @param taskId 下载文件任务id
	 * @return 
	 */
	public int pauseDownloadFile(String taskId ){
		
		// The transfer controls return a code instead of throwing: -220 when logged out, otherwise
		// the client's result. The task id is passed on without any check.
		if(!mMstpClient.getIsLogin()){
			return -220;
		}
		MstpLog.info("pauseDownloadFile taskId=" + taskId);
		return mMstpClient.pauseDownloadFile(taskId);
	}
	/**
	 * 继续下载
	 * @param taskId 下载文件任务id
	 * @return 
	 */

	public int resumeDownloadFile(String taskId ){
	
		if(!mMstpClient.getIsLogin()){
			return -220;
		}
		MstpLog.info("resumeDownloadFile taskId=" + taskId);
		return mMstpClient.resumeDownloadFile(taskId);
	}
	/**
	 * 取消下载
	 * @param taskId 下载文件任务id
	 * @return 
	 */

	public int cancelDownloadFile(String taskId ){
	
		if(!mMstpClient.getIsLogin()){
			return -220;
		}
		MstpLog.info("cancelDownloadFile taskId=" + taskId);
		return mMstpClient.cancelDownloadFile(taskId);
	}
	/**
	 * 删除下载数据库记录
	 * @param taskId 下载文件任务id
	 * @return 
	 */
	public int removeDownloadFileInfo(String taskId ){
		
		if(!mMstpClient.getIsLogin()){
			return -220;
		}
		MstpLog.info("removeDownloadFileInfo taskId=" + taskId);
		// Removes the stored record for the task on the client side through removDownloadFileInfo.
		return mMstpClient.removDownloadFileInfo(taskId);
	}
	
	/**
	 * @param diskId 云盘用户标识
	 * @param fileNodeId 需获取预览的文件节点id
	 * @return 文件预览地址
	 * @throws MstpException
	 */
	public String getFilePreviewUrl(String diskId ,String fileNodeId) throws MstpException{
		
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		// Only the node id is checked; diskId goes to queryFileId as given, even when empty.
		if(TextUtils.isEmpty(fileNodeId))
			throw new MstpException(-201);

		String fileId=queryFileId(fileNodeId, diskId);
		MstpLog.info("getFilePreviewUrl queryFileId return fileId " + fileId);
		// The preview address is produced by the client from the resolved file id; no further
		// server call is made in this class.
		return mMstpClient.getFilePreviewUrl(fileId);
	}
	
	/**
	 * 上传文件
	 * 
	 * @param diskId  云盘用户标识
	 * @param parentFolderId 文件上传到父节点id
	 * @param localfilePath 需要上传文件的本地绝对路径
	 * @param mimeType 上传文件的类型
	 * @param policy 更新策略
	 * @param isAnonymous 是否为匿名文件
	 * @return 上传文件的任务id
	 * @throws MstpException
	 */

	public String uploadFile(String diskId, String parentFolderId,
			String localfilePath, String mimeType, FilePolicy policy, boolean isAnonymous)
			throws MstpException {
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		// Rejects null, empty and whitespace-only folder ids; the TextUtils.isEmpty check below
		// would accept a whitespace-only id.
		if(parentFolderId==null||parentFolderId.trim().equals("")){
			throw new MstpException(-201);
		}
		MstpLog.info("uploadFile diskId=" + diskId + ", " +
				"parentFolderId=" + parentFolderId + ", filePath=" + localfilePath + ", mimeType=" + mimeType + ", anonymous=" + isAnonymous);
		MstpLog.info("uploadFile policy=" + policy);
		
		// The local file must exist. A missing file is reported with the same -201 code and
		// message as an empty parameter, so the two cases cannot be told apart by code.
		File uploadFile = new File(localfilePath);
		if (!uploadFile.exists()) {
			throw new MstpException(-201, "parameter is error!");
		}
		// 校验
		if(TextUtils.isEmpty(diskId) || TextUtils.isEmpty(parentFolderId) ||
				TextUtils.isEmpty(localfilePath) || TextUtils.isEmpty(mimeType))
			throw new MstpException(-201, "parameter is error!");

		// Describes the file for the server and travels with the upload as a JSON string. The name
		// is taken from the local file, not from a parameter.
		JSONObject buinessInfoJson = new JSONObject();
		buinessInfoJson.put("fileNodeName", uploadFile.getName());
		buinessInfoJson.put("diskId", diskId);
		buinessInfoJson.put("contentType",mimeType);
		// The uploader is the current user's MSTP id, taken from the module base.
		buinessInfoJson.put("uploader", getMstpId());
		// Size in bytes as computed by Utils.getFileSizes on the local file at call time.
		long filesSizes = Utils.getFileSizes(uploadFile);
		buinessInfoJson.put("size", filesSizes);
		buinessInfoJson.put("parentFolderNodeId", parentFolderId);
		// The client takes the anonymous flag as an int: 1 for true and 0 for false.
		int isAnonymousInt = isAnonymous?1:0;
		// Returns the client's task id, which is the id later passed to the upload pause, resume,
		// cancel and remove methods and reported in the upload callbacks.
		return mMstpClient.cloudDiskUploadFile(diskId, parentFolderId, localfilePath, mimeType, policy, isAnonymousInt, buinessInfoJson.toString());
	}
	
	/**
	 * 暂停上传文件
	 * @param localfilePath 上传文件任务id
	 * @return 
	 */
	public int pauseUploadFile(String localfilePath) {

		// Despite its name, the parameter is used as the upload task id returned by uploadFile, as
		// the log line shows.
		if(!mMstpClient.getIsLogin()){
			return -220;
		}

		MstpLog.info("pauseUploadFile taskId=" + localfilePath);

		return mMstpClient.pauseUploadFile(localfilePath);
		
		
	}
	
	/**
	 * 继续上传文件
	 * @param localfilePath 上传文件任务id
	 * @return 
	 */
	public int resumeUploadFile(String localfilePath) {

		if(!mMstpClient.getIsLogin()){
			return -220;
		}
		// Resumes the task named by the id; as with pause, no check is made on the id itself.
		MstpLog.info("resumeUploadFile taskId=" + localfilePath);
		
		
		
		return mMstpClient.resumeUploadFile(localfilePath);
	}
	
	/**
	 * 取消上传文件
	 * @param localfilePath 上传文件任务id
	 * @return 
	 */
	public int cancelUploadFile(String localfilePath) {

		if(!mMstpClient.getIsLogin()){
			return -220;
		}
		MstpLog.info("cancelUploadFile taskId=" + localfilePath);
		
		
		// The outcome is the client's return code; progress after cancellation, if any, arrives
		// only through the registered callback.
		return mMstpClient.cancelUploadFile(localfilePath);
	}
	
	/**
	 * 删除上传数据库数据
	 * @param localfilePath 上传文件任务id
	 * @return 
	 */
	public int removeUploadFile(String localfilePath) {

		if(!mMstpClient.getIsLogin()){
			return -220;
		}
		MstpLog.info("removeUploadFile taskId=" + localfilePath);

		// Removes the stored upload record on the client side through removeUploadFileInfo.
		return mMstpClient.removeUploadFileInfo(localfilePath);
		
	}
	
	
	/**
	 * 获取文件传输回调
	 * @return 当前设置的回调接口实现对象
	 */
	public CloudDiskCallback getCallback() {
		// Returns the application's listener as stored, not the dispatcher that the client holds.
		return callback;
	}
	/**
	 * 设置文件上传、下载的回调
	 */
	public void setCallback(CloudDiskCallback callback) {
		MstpLog.info("setCallback cloudDiskCallback=" + callback);
		
		// The field is set before registration, so an event that arrives right after registration
		// already finds the new listener.
		this.callback = callback;
		// The client always gets dispatchCallback or null, never the application's object. Passing
		// null unregisters it, and any non-null listener registers the same dispatcher again.
		mMstpClient.setCdsFileCallback(callback == null ? null: dispatchCallback);
	}
	
	/**
	 * 校验名称长度
	 * @param name 文件名称
	 * @throws MstpException
	 */
	private void checkNameLength(String name) throws MstpException{
		
		// Measures UTF-8 bytes, not characters. For example, "文件.txt" is 2 × 3 + 4 = 10 bytes, and
		// 67 Chinese characters are 201 bytes, which is over the limit. If the encoding lookup
		// ever fails, the length stays 0 and the name passes.
		int nameLength = 0;
		try {
			nameLength = name.getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			MstpLog.error("nameLength exception: %s",e.toString());
		}
		
		// A name of exactly 200 bytes is allowed; anything longer is rejected with -406.
		if (nameLength > 200) {
			throw new MstpException(-406,"filename is over 200 character");
		} 
		
	}
	
	
	/**
	 * 修改分享密码
	 * @param shareId  文件分享id
	 * @return 文件分享信息
	 * @throws MstpException
	 */
	public ShareInfo modifyShareFilePasswordByShareId(String shareId)throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		// Sends the MODIFT_PASSWORD policy with no password field, because updateSharePassword
		// leaves out a null password.
		return updateSharePassword(shareId, null, UpdatePolicy.MODIFT_PASSWORD);
	}
	
	/**
	 * 修改分享密码
	 * @param shareId  文件分享id
	 * @param sharePassword 文件分享密码
	 * @return 文件分享信息
	 * @throws MstpException
	 */
	public ShareInfo modifyShareFilePasswordByShareId(String shareId,String sharePassword)throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		
		try {
			// A null password skips the check and is then left out of the request. A password with
			// Chinese text is rejected with -201, and the encoding exception that hasChinese may
			// throw also becomes -201.
			if(sharePassword!=null && Utils.hasChinese(sharePassword))
					throw new MstpException(-201,"password has chainese!");
		} catch (UnsupportedEncodingException e) {
			throw new MstpException(-201,"password illegal!");
		}
		return updateSharePassword(shareId, sharePassword, UpdatePolicy.MODIFT_PASSWORD);
	}
	
	
	/**
	 * 删除分享密码
	 * @param shareId  文件分享id
	 * @return 文件分享信息
	 * @throws MstpException
	 */
	public ShareInfo deleteShareFilePasswordByShareId(String shareId)throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		// Uses the DELETE_PASSWORD policy with no password field.
		return 	updateSharePassword(shareId, null, UpdatePolicy.DELETE_PASSWORD);
	}
	
	
	/**
	 * 修改文件分享密码
	 * @param shareId 文件分享id
	 * @param pwd 文件分享密码
	 * @param policy 更新策略
	 * @return 文件分享信息
	 * @throws MstpException
	 */
	private ShareInfo updateSharePassword(String shareId,String pwd,UpdatePolicy policy)throws MstpException{
		
		// The password is masked in the log; only whether it was null is visible there.
		MstpLog.info("updateShareFilePasswordByShareId shareId=" + shareId + ", " +
				"pwd=" + (pwd == null ? null : "******") + ", " + "UpdatePolicy=" + policy);
		try{
			if(TextUtils.isEmpty(shareId))
				throw new MstpException(-201, "parameter is error!");
			
			Map<String,Object> requestParam = new HashMap<String, Object>();
			requestParam.put("shareId", shareId);
			// The policy is sent as its numeric value, not its name.
			requestParam.put("updatePolicy", policy.value());
			if(pwd!=null)
				requestParam.put("password", pwd);

			String url = buildUrl("/cds/v1/share/updatePwd");
			String resultStr = sendRequest(HttpMethod.HTTP_POST, url,
					JSON.toJSONString(requestParam), null);
			MstpLog.info("shareNode resultStr:%s",resultStr);
			int errorCode = AndroidUtil.getReturnCode(resultStr);
			if (errorCode != 0) 
				throw new MstpException(errorCode);
			
			String dataStr = AndroidUtil.getReturnData(resultStr);
			if (TextUtils.isEmpty(dataStr)) 
				throw new MstpException(-199);
			JSONObject jsonObject = JSONObject.parseObject(dataStr);
			ShareInfo shareInfo = new ShareInfo();
			// shareId is read without a presence check, so a response without it leaves the id
			// null. Unlike shareNodes, no source MSTP id is set on the result.
			shareInfo.setSharedId(jsonObject.getString("shareId"));
			if(jsonObject.containsKey("password") && jsonObject.get("password")!=null)
				shareInfo.setPassword(jsonObject.getString("password"));
			return shareInfo;
		}catch(MstpException e){
			throw e;
		}catch(Exception e){
			// As in queryCapacityInfo, any other failure here is rethrown as -199 with the
			// original text.
			throw new MstpException(-199, e.toString());
		}
	}


	
	/**
	 * 创建一个云盘文件目录
	 * @param diskId  云盘用户标识
	 * @param parentFolderId 父目录id 
	 * @param newfolderName  新建目录名称
	 * @return 新建节点Id  FolderNodeId
	 * @throws MstpException
	 */
	public String createFolder(String diskId, String parentFolderId , String newfolderName)throws MstpException{
		
		// This method logs before its login check, and diskId is not validated; it is sent as
		// given, even when empty.
		MstpLog.info("createFolder diskId=" + diskId + ", " +
				"parentFolderId=" + parentFolderId + ", " + "folderName=" + newfolderName);
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
			
		if(TextUtils.isEmpty(parentFolderId) || TextUtils.isEmpty(newfolderName))
			throw new MstpException(-201, "parameter is error!");
		try{
			//create body
			Map<String,Object> requestParam = new HashMap<String, Object>();
			requestParam.put("parentFolderNodeId", parentFolderId);
			requestParam.put("folderNodeName", newfolderName);
			requestParam.put("diskId", diskId);
			String url = buildUrl("/cds/v1/createFolder");
			String resultStr = sendRequest(HttpMethod.HTTP_POST, url,
					JSON.toJSONString(requestParam), null);
			int errorCode = AndroidUtil.getReturnCode(resultStr);
			if (errorCode != 0)
				throw new MstpException(errorCode);
			
			String dataStr = AndroidUtil.getReturnData(resultStr);
			if(TextUtils.isEmpty(dataStr))
				throw new MstpException(-199);
			// 解析dataStr，无错误则取到返回的新建节点Id
			MstpLog.info("createFolder dataStr: %s",dataStr);
			
			JSONObject dataJson = JSONObject.parseObject(dataStr);
			// A success response without folderNodeId is thrown as -201. The catch below then
			// rebuilds it from its code only.
			if(dataJson.containsKey("folderNodeId") && dataJson.get("folderNodeId")!=null)
				return dataJson.getString("folderNodeId");
			else{
				throw new MstpException(-201, "parameter is error!");
			}
			
		} catch (MstpException e) {
			// Every MstpException from the try, including the -201 from the check above, is
			// rethrown with only its error code, so the message text is not carried.
			throw new MstpException(e.getErrorCode());
		} catch (Exception e) {
			MstpLog.error("createFolder exception: %s",e.toString());
			throw new MstpException(-199, e.toString());
		}
	}
	
	/**
	 * 重命名文件或目录
	 * @param diskId  云盘用户标识
	 * @param newNodeName  新节点名称
	 * @param nodeId 需要重命名的节点Id
	 * @throws MstpException
	 */
	public void renameFile(String diskId, String nodeId, String newNodeName)throws MstpException{

		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		
		MstpLog.info("renameFile diskId=" + diskId + ", " +
				"nodeId=" + nodeId + ", " + "newName=" + newNodeName);
		if(TextUtils.isEmpty(diskId) || TextUtils.isEmpty(nodeId)||TextUtils.isEmpty(newNodeName))
			throw new MstpException(-201, "parameter is error!");
		// The new name must be at most 200 UTF-8 bytes, the same limit applied to downloaded file
		// names.
		checkNameLength(newNodeName);
		Map<String,Object> requestParam = new HashMap<String, Object>();
		requestParam.put("diskId", diskId);
		requestParam.put("nodeId", nodeId);
		requestParam.put("name", newNodeName);

		String url = buildUrl("/cds/v1/rename");
		String resultStr = sendRequest(HttpMethod.HTTP_POST, url,
				JSON.toJSONString(requestParam), null);
		MstpLog.info("renameFile resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		// No data is read; a zero return code is the only sign of success.
		if (errorCode != 0) 
			throw new MstpException(errorCode);
	
	}
	
	/**
	 * 移动文件或文件夹
	 * 
	 * @param diskId
	 *            云盘用户标识
	 * @param currentFolderId
	 *            当前节点信息
	 * @param targetNode
	 *            目标父节点
	 * @throws MstpException
	 */

	public void moveNodes(String diskId, List<String> currentFolderId,
			String targetNode) throws MstpException {

		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		
		MstpLog.info("moveNodes diskId=" + diskId + ", " +
				"destFolderId=" + targetNode);
		// The source list must be non-null and non-empty; it is serialized as a JSON array under
		// srcNodeIdList.
		if(TextUtils.isEmpty(diskId) || currentFolderId==null ||
				currentFolderId.isEmpty() || TextUtils.isEmpty(targetNode))
			throw new MstpException(-201, "parameter is error!");
		
		Map<String, Object> requestParam = new HashMap<String, Object>();
		requestParam.put("destFolderNodeId", targetNode);
		requestParam.put("srcNodeIdList", currentFolderId);
		requestParam.put("diskId", diskId);
		String url = buildUrl("/cds/v1/move");
		String resultStr = sendRequest(HttpMethod.HTTP_PUT, url,
				JSON.toJSONString(requestParam), null);
		MstpLog.info("moveNode resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		if (errorCode != 0) {
			throw new MstpException(errorCode);
		}

	}

	
	/**
	 * 复制文件或文件夹
	 * @param diskId  云盘用户标识
	 * @param currentFolderNodeId  当前节点信息（多个节点id ）
	 * @param targetNode 目标父节点
	 * @throws MstpException
	 */
	public void copyNodes(String diskId,List<String> currentFolderNodeId,String targetNode)throws MstpException{

		MstpLog.info("copyNodes diskId=" + diskId + ", " +
				"destFolderId=" + targetNode);
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		if(TextUtils.isEmpty(diskId) || currentFolderNodeId == null || currentFolderNodeId.isEmpty() ||TextUtils.isEmpty(targetNode))
			throw new MstpException(-201, "parameter is error!");
		
		//创建服务器需要的参数
		Map<String,Object> requestParam = new HashMap<String, Object>();
		requestParam.put("destFolderNodeId", targetNode);
		requestParam.put("srcNodeIdList", currentFolderNodeId);
		requestParam.put("diskId", diskId);
		String url = buildUrl("/cds/v1/copy");
		// Copy sends the same body as moveNodes to a different path, also with PUT.
		String resultStr = sendRequest(HttpMethod.HTTP_PUT, url,
				JSON.toJSONString(requestParam), null);
		MstpLog.info("copyNode resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		if (errorCode != 0) 
			throw new MstpException(errorCode);
		
	}
	
	
	/**
	 * 开通云盘账号
	 * @param diskId  云盘用户标识
	 * @throws MstpException
	 */
	public void createAccount(String diskId)throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		MstpLog.info("createAccount diskId=" + diskId);
		if(TextUtils.isEmpty(diskId))
			throw new MstpException(-201, "parameter is error!");

		Map<String,Object> requestParam = new HashMap<String, Object>();
		requestParam.put("diskId", diskId);
		String url = buildUrl("/cds/v1/account/create");
		String resultStr = sendRequest(HttpMethod.HTTP_POST, url,
				JSON.toJSONString(requestParam), null);
		MstpLog.info("createAccount resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		if (errorCode != 0) {
			throw new MstpException(errorCode);
		}
	}

	/**
	 * 删除文件
	 * @param diskId  云盘用户标识
	 * @param nodeIds 需删除的节点Id列表
	 * @throws MstpException
	 */
	public void deleteNodes(String diskId, List<String> nodeIds)throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		MstpLog.info("deleteNodes diskId=" + diskId);
		if(TextUtils.isEmpty(diskId) || nodeIds==null||nodeIds.isEmpty())
			throw new MstpException(-201, "parameter is error!");
		
		Map<String,Object> requestParam = new HashMap<String, Object>();
		requestParam.put("srcNodeIdList", nodeIds);
		requestParam.put("diskId", diskId);
		String url =buildUrl("/cds/v1/delete");
		// The delete request carries its body even though the method is DELETE; the client sends
		// it along with the request.
		String resultStr = sendRequest(HttpMethod.HTTP_DELETE, url,
				JSON.toJSONString(requestParam), null);
		MstpLog.info("deleteNode resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		if (errorCode != 0) {
			throw new MstpException(errorCode);
		}
	}

	/**
	 * 创建文件分享
	 * @param diskId  云盘用户标识
	 * @param shareNodeIds  需分享的节点列表
	 * @param shareMode  共享方式（ShareMode）
	 * @return 文件分享信息
	 * @throws MstpException
	 */
	public ShareInfo shareNodes(String diskId, List<String> shareNodeIds,ShareMode shareMode)throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		
		MstpLog.info("shareNodes diskId=" + diskId);
		
		// All four inputs are checked before the password, so a null shareMode gives -201 instead
		// of failing on getPassword.
		if(TextUtils.isEmpty(diskId) || shareNodeIds ==null|| shareNodeIds.isEmpty()||shareMode==null){
			throw new MstpException(-201, "parameter is error!");
		}
		
		try {
			if(shareMode.getPassword()!=null && Utils.hasChinese(shareMode.getPassword()))
				throw new MstpException(-201,"password has chainese!");
		} catch (UnsupportedEncodingException e) {
			throw new MstpException(-201,"password illegal!");
		}
		
		//创建服务器需要的参数
		Map<String,Object> requestParam = new HashMap<String, Object>();
		int userType;
		// A public share sends the PUBLIC user type and no destination. A private share requires
		// both a destination type and an id, and gives -201 when either is missing.
		if(shareMode.isPublic()){
			userType = UserType.PUBLIC.value();
		}else{
			if(shareMode.getDestMstpIdType()==null||TextUtils.isEmpty(shareMode.getDestMstpId())){
				throw new MstpException(-201, "parameter is error!");
			}
			userType = shareMode.getDestMstpIdType().value();
			requestParam.put("destMstpId", shareMode.getDestMstpId());
		}
		// destMstpIdType is always present in the body, taken either from UserType.PUBLIC or from
		// the ShareMode.
		requestParam.put("destMstpIdType",userType );
		// The visibility policy and expiry time come straight from the ShareMode, and the policy
		// is sent as its numeric value.
		requestParam.put("visibilityPolicy", shareMode.getVisibilityPolicy().value());
		requestParam.put("expiredTime", shareMode.getExpiredTime());
		requestParam.put("diskId", diskId);
		requestParam.put("sharedNodeList", shareNodeIds);
		// The password is sent only when set. Its Chinese-text check ran before the map was built.
		if(shareMode.getPassword()!=null)
			requestParam.put("password", shareMode.getPassword());
		String url =buildUrl( "/cds/v1/share/create");
		String resultStr = sendRequest(HttpMethod.HTTP_POST, url, JSON.toJSONString(requestParam),null);
		MstpLog.info("shareNode resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		if (errorCode != 0) 
			throw new MstpException(errorCode);
		
		String dataStr = AndroidUtil.getReturnData(resultStr);
		if (TextUtils.isEmpty(dataStr)) 
			throw new MstpException(-199);
		// 解析dataStr，获取返回的分享id与密码
		JSONObject jsonObject = JSONObject.parseObject(dataStr);
		ShareInfo shareInfo = new ShareInfo();
		// The shareId is read without a presence check, while the password is copied only when the
		// server returned one.
		shareInfo.setSharedId(jsonObject.getString("shareId"));
		if(jsonObject.containsKey("password") && jsonObject.get("password")!=null)
			shareInfo.setPassword(jsonObject.getString("password"));
		// The source is set to the current user's MSTP id, so the returned ShareInfo already meets
		// the sharedId and sourceMstpId checks in querySharedNodesInfo,
		// querySharedFolderSubNodesInfo and fileDump.
		shareInfo.setSourceMstpId(mMstpClient.getMstpId());
		return shareInfo;
	}
	
	
	/**
	 * 取消文件分享
	 * @param diskId  云盘用户标识
	 * @param shareId  云盘分享id
	 * @param nodeIds 需取消分享的节点id列表
	 * @throws MstpException
	 */
	public void unshare(String diskId,String shareId,List<String> nodeIds)throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		MstpLog.info("unshare diskId=" + diskId + ", shareId=" + shareId);
		if(TextUtils.isEmpty(diskId) || TextUtils.isEmpty(shareId))
			throw new MstpException(-201, "parameter is error!");
		Map<String,Object> requestParam = new HashMap<String, Object>();
		requestParam.put("diskId", diskId);
		requestParam.put("shareId", shareId);
		// Node ids are optional. When they are null or empty, the body holds only diskId and
		// shareId.
		if(nodeIds!=null&&!nodeIds.isEmpty())
			requestParam.put("nodeIds", nodeIds);
		String url = buildUrl("/cds/v1/share/delete");
		String resultStr = sendRequest(HttpMethod.HTTP_DELETE, url, JSON.toJSONString(requestParam),null);
		MstpLog.info("unshare resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		if (errorCode != 0) 
			throw new MstpException(errorCode);

	}
	
	
	
	
	/**
	 * 查询自己分享文件列表
	 * @param diskId  云盘用户标识
	 * @return 文件分享信息列表
	 * @throws MstpException
	 */
	public List<ShareDetail> queryMyShareListInfo(String diskId)throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}

		MstpLog.info("queryMyShareListInfo diskId=" + diskId);
		// diskId is not validated here; it is sent as given.
		try{
			//设置参数
			Map<String,Object> requestParam = new HashMap<String, Object>();
			requestParam.put("diskId", diskId);
			String url = buildUrl("/cds/v1/share/list");
			String resultStr = sendRequest(HttpMethod.HTTP_GET, url, JSON.toJSONString(requestParam),null);
			MstpLog.info("queryMyShareListInfo resultStr: %s",resultStr);
			int errorCode = AndroidUtil.getReturnCode(resultStr);
			if (errorCode != 0) 
				throw new MstpException(errorCode);
			
			
			String dataStr = AndroidUtil.getReturnData(resultStr);
			if (TextUtils.isEmpty(dataStr)){
				throw new MstpException(-199);
			}
			    
			// A null parse result gives an empty list, while a successful response with empty data
			// was already rejected with -199 above.
			JSONArray jsonArray = JSONObject.parseArray(dataStr);
			List<ShareDetail> shareInfoList = new ArrayList<ShareDetail>();
			
			if(jsonArray==null) return shareInfoList;
			for(int index=0;index<jsonArray.size();index++){
				ShareDetail shareInfo = new ShareDetail();
				JSONObject jsonObject = jsonArray.getJSONObject(index);
				
				// Every field is optional: an entry lacking a key yields a ShareDetail with that
				// field left at its default.
				if(jsonObject.containsKey("shareId") && jsonObject.get("shareId")!=null)
					shareInfo.setSharedId(jsonObject.getString("shareId"));
				
				if(jsonObject.containsKey("visibilityPolicy") && jsonObject.get("visibilityPolicy")!=null)
					shareInfo.setVisibilityPolicy(VisibilityPolicy.valueOf(jsonObject.getInteger("visibilityPolicy")));
				
				if(jsonObject.containsKey("sharedTime") && jsonObject.get("sharedTime")!=null)
					shareInfo.setSharedTime(jsonObject.getLong("sharedTime"));
				
				if(jsonObject.containsKey("password") && jsonObject.get("password")!=null)
					shareInfo.setPassword(jsonObject.getString("password"));
				
				// The nested node list is re-serialized to a string and parsed by parseNodeList,
				// which gives null for that share's nodes if the nested JSON cannot be read.
				if(jsonObject.containsKey("nodeInfoList") && jsonObject.get("nodeInfoList")!=null){
					String jsonStr = jsonObject.getString("nodeInfoList");
					if(!TextUtils.isEmpty(jsonStr))
						shareInfo.setNodeInfo(parseNodeList(jsonStr));
				}
				shareInfoList.add(shareInfo);
			}
			return shareInfoList;
			
		}catch(MstpException e){
			throw e;
		}catch(Exception e){
			MstpLog.error("queryMyShareListInfo exception: %s",e.toString());
			throw new MstpException(-199, e.toString());
		}
		
	}
	
	
	/**
	 * 批量取消文件分享
	 * @param diskId  云盘用户标识
	 * @param shareIds  云盘分享ID
	 * @throws MstpException
	 */
	public void massUnshare(String diskId,List<String>shareIds)throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		MstpLog.info("massUnshare diskId=" + diskId + ", shareIds=" + shareIds);
		// The list of share ids must be non-empty; it goes to the server as shareIdList with
		// DELETE.
		if(TextUtils.isEmpty(diskId) || shareIds==null||shareIds.size()==0)
			throw new MstpException(-201, "parameter is error!");
		Map<String,Object>requestParam = new HashMap<String, Object>();
		requestParam.put("diskId", diskId);
		requestParam.put("shareIdList", shareIds);
		String url = buildUrl("/cds/v1/share/batchremove");
		String resultStr = sendRequest(HttpMethod.HTTP_DELETE, url,
				JSON.toJSONString(requestParam), null);
		MstpLog.info("massUnshare resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		if (errorCode != 0) 
			throw new MstpException(errorCode);
		}
	
	/**
	 * 查询共享资源文件列表
	 * @param shareInfo 分享资源信息
	 * @return 云盘节点信息（NodeInfo）的列表
	 * @throws MstpException
	 */
	public List<NodeInfo> querySharedNodesInfo(ShareInfo shareInfo)throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
			
		}
		MstpLog.info("querySharedNodesInfo shareInfo=" + shareInfo);
		
		// The share must carry both an id and its source MSTP id, as the ShareInfo returned by
		// shareNodes does.
		if(shareInfo==null || TextUtils.isEmpty(shareInfo.getSharedId()) ||
				TextUtils.isEmpty(shareInfo.getSourceMstpId())){
			throw new MstpException(-201, "parameter is error!");
		}
		
		Map<String,Object>requestParam = new HashMap<String, Object>();
		requestParam.put("shareId", shareInfo.getSharedId());
		// An empty or null password is left out. The source id is sent as srcMstpId so the server
		// can locate the sharer's disk.
		if(!TextUtils.isEmpty(shareInfo.getPassword()))
			requestParam.put("password", shareInfo.getPassword());
		requestParam.put("srcMstpId", shareInfo.getSourceMstpId());
		String url = buildUrl("/cds/v1/share/items");
		String resultStr = sendRequest(HttpMethod.HTTP_GET, url,
				JSON.toJSONString(requestParam), null);
		MstpLog.info("querySharedNodeInfo resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		if (errorCode != 0) 
			throw new MstpException(errorCode);
		
		String dataStr = AndroidUtil.getReturnData(resultStr);
		if (TextUtils.isEmpty(dataStr)) {
			throw new MstpException(-199);
		}
		// Can return null when the data is not a readable node array, because parseNodeList
		// catches its own errors.
		return  parseNodeList(dataStr);
	}
	
	/**
	 * 查询分享文件夹子节点信息
	 * @param nodeInfo 分享资源信息
	 * @param folderNodeId 访问的子目录Id 
	 * @return 云盘节点信息（List<NodeInfo>）
	 * @throws MstpException	
	 */
	public List<NodeInfo> querySharedFolderSubNodesInfo(ShareInfo nodeInfo, String folderNodeId)throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		MstpLog.info("querySharedFolderSubNodesInfo shareInfo=" + nodeInfo + ", folderId=" + folderNodeId);
		// Takes the same share checks as querySharedNodesInfo, plus a required folder id inside
		// the share.
		if(nodeInfo==null || TextUtils.isEmpty(nodeInfo.getSharedId()) ||
				TextUtils.isEmpty(nodeInfo.getSourceMstpId())||TextUtils.isEmpty(folderNodeId)){
			throw new MstpException(-201, "parameter is error!");
		}
		
		Map<String,Object>requestParam = new HashMap<String, Object>();
		requestParam.put("shareId", nodeInfo.getSharedId());
		if(!TextUtils.isEmpty(nodeInfo.getPassword()))
			requestParam.put("password", nodeInfo.getPassword());
		requestParam.put("srcMstpId", nodeInfo.getSourceMstpId());
		// The request is the share query plus the folder to open, sent to the share subcatalog
		// path.
		requestParam.put("folderNodeId", folderNodeId);
		String url = buildUrl( "/cds/v1/share/subcatalog");
		String resultStr = sendRequest(HttpMethod.HTTP_GET, url,
				JSON.toJSONString(requestParam), null);
		MstpLog.info("querySharedFolderChildrenInfo resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		if (errorCode != 0) 
			throw new MstpException(errorCode);
		
		String dataStr = AndroidUtil.getReturnData(resultStr);
		if (TextUtils.isEmpty(dataStr)) {
			throw new MstpException(-199);
		}
		return  parseNodeList(dataStr);
		
	}
	
	/**
	 * 查询文件夹子节点信息
	 * @param diskId  云盘用户标识
	 * @param folderNodeId 访问的子目录Id
	 * @return 云盘节点信息（NodeInfo）的列表
	 * @throws MstpException
	 */
	public List<NodeInfo> queryFolderSubNodesInfo(String diskId,String folderNodeId) throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		MstpLog.info("queryFolderSubNodesInfo diskId=" + diskId + ", folderId=" + folderNodeId);
		if(TextUtils.isEmpty(diskId) || TextUtils.isEmpty(folderNodeId)){
			throw new MstpException(-201, "parameter is error!");
		}
		
		Map<String,Object>requestParam = new HashMap<String, Object>();
		requestParam.put("diskId", diskId);
		requestParam.put("folderNodeId", folderNodeId);
		
		// Uses the same path and body as queryFolderSubFoldersInfo; only the parsing of the result
		// differs.
		String url = buildUrl("/cds/v1/view/subcatalog");
		String resultStr = sendRequest(HttpMethod.HTTP_GET, url,
				JSON.toJSONString(requestParam), null);
		MstpLog.info("queryFolderChildrenInfo resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		if (errorCode != 0) 
			throw new MstpException(errorCode);
		
		String dataStr = AndroidUtil.getReturnData(resultStr);
		if (TextUtils.isEmpty(dataStr)) 
			throw new MstpException(-199);
		
		// 解析dataStr，获取到当前目录下的所有节点信息
		return parseNodeList(dataStr);
	}
	
	
	/**
	 * 查询文件夹子目录信息
	 * @param diskId  云盘用户标识
	 * @param folderId 访问的子目录Id
	 * @return 子目录列表（FolderInfo）的列表
	 * @throws MstpException
	 */
	
	public List<FolderInfo> queryFolderSubFoldersInfo(String diskId,String folderId) throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		MstpLog.info("queryFolderSubFoldersInfo diskId=" + diskId + ", folderId=" + folderId);
		if(TextUtils.isEmpty(diskId) || TextUtils.isEmpty(folderId)){
			throw new MstpException(-201, "parameter is error!");
		}
		
		Map<String,Object>requestParam = new HashMap<String, Object>();
		requestParam.put("diskId", diskId);
		requestParam.put("folderNodeId", folderId);
		
		// Same request as queryFolderSubNodesInfo; parseFolderList below keeps only folder
		// entries.
		String url = buildUrl("/cds/v1/view/subcatalog");
		String resultStr = sendRequest(HttpMethod.HTTP_GET, url,
				JSON.toJSONString(requestParam), null);
		MstpLog.info("queryFolderChildrenFolderInfo resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		if (errorCode != 0) 
			throw new MstpException(errorCode);
		
		String dataStr = AndroidUtil.getReturnData(resultStr);
		if (TextUtils.isEmpty(dataStr)) 
			throw new MstpException(-199);
		
		// Entries without a folderNodeId, meaning files, are dropped, so a folder holding only
		// files gives an empty list.
		return parseFolderList(dataStr);
		}
	
	
	
	/**
	 * 搜索文件或目录节点信息（在根目录下进行搜索）
	 * @param diskId  云盘用户标识
	 * @param keyword 搜索关键字
	 * @return 云盘节点信息（List<NodeInfo>）
	 * @throws MstpException
	 */
	public List<NodeInfo> queryNodeWithKeywords(String diskId,String keyword)throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		// Searches with "0" as the node id, which the javadoc describes as the root.
		return queryNodeWithKeywords(diskId, keyword, "0");
	}

	/**
	 * 搜索文件或目录节点信息（在指定节点下进行搜索）
	 * @param diskId  云盘用户标识
	 * @param keyword 搜索关键字
	 * @param nodeId 搜索所在的节点id
	 * @return 搜索到的节点列表（List<nodeInfo>）
	 * @throws MstpException
	 */
	public List<NodeInfo> queryNodeWithKeywords(String diskId, String keyword,String nodeId)throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		// The node id is checked before logging and before the diskId and keyword checks.
		if(TextUtils.isEmpty(nodeId)){
			throw new MstpException(-201, "parameter is error!");
		}
		
		MstpLog.info("queryNodeWithKeywords diskId=" + diskId + ", keywords=" + keyword + ", nodeId=" + nodeId);
		// The keyword may be empty but not null; an empty keyword is still sent to the server.
		if(TextUtils.isEmpty(diskId) || keyword==null){
			throw new MstpException(-201, "parameter is error!");
		}
		
		Map<String,Object>requestParam = new HashMap<String, Object>();
		requestParam.put("diskId", diskId);
		requestParam.put("keywords", keyword);
		
		if(!TextUtils.isEmpty(nodeId))
			requestParam.put("nodeId", nodeId);
		
		String url = buildUrl("/cds/v1/search");
		String resultStr = sendRequest(HttpMethod.HTTP_GET, url,
				JSON.toJSONString(requestParam), null);
		MstpLog.info("queryNodeWithKeywords resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		if (errorCode != 0) 
			throw new MstpException(errorCode);
		
		String dataStr = AndroidUtil.getReturnData(resultStr);
		if (TextUtils.isEmpty(dataStr)) 
			throw new MstpException(-199);
		
		return parseNodeList(dataStr);
	
	}
	
	/**
	 * 文件转存
	 * @param destMstpId 转存的目标MSTPID
	 * @param shareInfo 文件对应的分享者信息
	 * @param srcNodeIds 转存的节点ID列表，如果为空，则表示整个分享目录转存
	 * @param destFolderId 当前用户接收存的目标父节点ID
	 * @throws MstpException
	 */
	public void fileDump(String destMstpId,ShareInfo shareInfo,List<String>srcNodeIds,String destFolderId)throws MstpException{
		// Passes a null mstpId, so the request carries no mstpId field.
		fileDump(destMstpId, shareInfo, srcNodeIds, destFolderId, null);
	}
	
	/**
	 * 文件转存
	 * @param destMstpId 转存的目标MSTPID
	 * @param shareInfo 文件对应的分享者的信息
	 * @param srcNodeIds 转存的节点ID列表，如果为空，则表示整个分享目录转存
	 * @param destFolderId 当前用户接收存的目标父节点ID
	 * @param mstpId 请求中携带的mstpId，为空时不携带
	 * @throws MstpException
	 */
	public void fileDump(String destMstpId,ShareInfo shareInfo,List<String>srcNodeIds,String destFolderId,String mstpId)
			throws MstpException{
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		MstpLog.info("fileDump shareInfo=" + shareInfo + ", destFolderId=" + destFolderId);
		
		if(shareInfo==null ||TextUtils.isEmpty(shareInfo.getSharedId())||
				TextUtils.isEmpty(shareInfo.getSourceMstpId())||TextUtils.isEmpty(destFolderId)){
			throw new MstpException(-201, "parameter is error!");
		}
		// 创建服务器需要的参数
		Map<String, Object> requestParam = new HashMap<String, Object>();
		// destMstpId and mstpId are optional and are sent only when non-empty.
		if(!TextUtils.isEmpty(destMstpId))
			requestParam.put("destMstpId", destMstpId);
		// The diskId sent is the sharer's source MSTP id from the ShareInfo, not a disk id
		// supplied by the caller.
		requestParam.put("diskId", shareInfo.getSourceMstpId());
		requestParam.put("shareId", shareInfo.getSharedId());
		if(!TextUtils.isEmpty(shareInfo.getPassword()))
			requestParam.put("password", shareInfo.getPassword());
		requestParam.put("destFolderNodeId", destFolderId);
		// A null or empty node list is left out, which per the javadoc means the whole share is
		// saved.
		if(srcNodeIds != null && srcNodeIds.size() != 0 )
			requestParam.put("srcNodeIdList", srcNodeIds);
		if(!TextUtils.isEmpty(mstpId))
			requestParam.put("mstpId", mstpId);
		
		String url = buildUrl("/cds/v1/share/node");
		String resultStr = sendRequest(HttpMethod.HTTP_POST, url,
				JSON.toJSONString(requestParam), null);
		MstpLog.info("fileDump resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		if (errorCode != 0) 
			throw new MstpException(errorCode);
	}
	
	
	/**
	 * 文件另存到文件夹
	 * @param diskId  云盘用户标识
	 * @param fileId 文件id
	 * @param fileName 另存文件名称
	 * @param filesize 另存文件大小
	 * @param targetId 另存文件的节点id
	 * @param contentType 文件类型
	 * @throws MstpException
	 */
	public void saveToFolder(String diskId, String fileId, String fileName, long filesize,String targetId, String contentType) throws MstpException {
		if(!mMstpClient.getIsLogin()){
			throw new MstpException(-220);
		}
		MstpLog.info("fileDump fileId=" + fileId + ", fileName=" + fileName + ", size=" + filesize + ", destFolderId=" + targetId + ", contentType=" + contentType);
		// fileId, name and target folder must be non-empty and the size must be positive. diskId
		// and contentType are sent unchecked.
		if(TextUtils.isEmpty(fileId) || TextUtils.isEmpty(fileName)||TextUtils.isEmpty(targetId)||filesize<=0)
			throw new MstpException(-201, "parameter is error!");
		
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("fileNodeName", fileName);
		requestMap.put("size",filesize);
		requestMap.put("parentFolderNodeId", targetId);
		requestMap.put("fileId",  fileId);
		requestMap.put("contentType", contentType);
		requestMap.put("diskId", diskId);
		// Posts to the upload path with an existing fileId and a given size instead of sending a
		// local file; no task id or callback is involved.
		String url = buildUrl( "/cds/v1/upload");
		String resultStr = sendRequest(HttpMethod.HTTP_POST, url, JSON.toJSONString(requestMap), null);
		MstpLog.info("saveToFolder resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		if (errorCode != 0){
			throw new MstpException(errorCode);
		}
	}

	
	
	/*
	 * API interface end
	 **/
	/*
	 * inner function start
	 */

	 /**
     * 发送http/https请求
     *
     * @param method     HTTP请求方法
     * @param urlAddr    完整url地址
     * @param data       请求数据(json字符串)
     * @param pathParams 路径替换参数
     * @return
     * @throws MstpException
     */
    private String sendRequest(HttpMethod method, String urlAddr, String data, Map<String, String> pathParams) throws MstpException {
        // Every server call in this class goes through here, tagged with the cloud-disk business
        // type. pathParams fill ${...} placeholders in the URL, and only queryFileId passes any.
        // The response text is returned directly to the caller for AndroidUtil to read.
        return mMstpClient.doSyncHttpRequest(method.value(),
                HttpBusinessType.HTTP_BUSINESS_TYPE_CLOUDDISK.value(), urlAddr, data, pathParams);
    }
    
    /**
	 * 拼接http url
	 * @param resPath 资源路径
	 * @return 
	 */
	private String buildUrl(String resPath) {
		
		// 配置项 13: 服务器地址, 14: 端口, 34: 是否加 "/mstp" 前缀
		StringBuilder builder = new StringBuilder();
		builder.append(mMstpClient.getConfigHttpMode().httpStart()).
			append(mMstpClient.getConfig(Constants.CONFIG_CDS_SERVER_IP)).
			append(":").append(mMstpClient.getConfig(Constants.CONFIG_CDS_SERVER_PORT))
			.append("1".equals(mMstpClient.getConfig(Constants.CONFIG_SERVER_URL_MODE)) ? "/mstp" + resPath : resPath);
		return builder.toString();
	}
    
    
    /**
	 * 通过服务器获取指定nodeId的fileId
	 * @param nodeId 文件nodeId
	 * @param diskId 云盘用户标识
	 * @return fileId
	 * @throws MstpException
	 */
	private String queryFileId(String nodeId,String diskId)throws MstpException{

		// diskId goes in the body, while the node id is substituted into the ${fileNodeId}
		// placeholder of the path by the client.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("diskId", diskId);
		Map<String, String> nodeIdMap = new HashMap<String, String>();
		nodeIdMap.put("fileNodeId", nodeId);
		String url = buildUrl("/cds/v1/download/${fileNodeId}");
		String resultStr = sendRequest(HttpMethod.HTTP_GET, url,
				JSON.toJSONString(map), nodeIdMap);
		MstpLog.info("queryFolderChildrenInfo resultStr: %s",resultStr);
		int errorCode = AndroidUtil.getReturnCode(resultStr);
		// On success the data object is parsed for fileId. A nonzero code is thrown so that
		// downloadFile and getFilePreviewUrl stop before reaching the client.
		if (errorCode == 0) {
			JSONObject jsonObject = JSONObject.parseObject(AndroidUtil.getReturnData(resultStr));
			if (jsonObject.containsKey("fileId") && jsonObject.get("fileId") != null) 
				return jsonObject.getString("fileId");
		} else {
			throw new MstpException(errorCode);
		}
		// Reached when the response succeeded but carried no fileId; the empty string is returned
		// as the file id.
		return "";
	}
	
	/**
	 * 将json格式的云盘节点信息转成本地云盘信息对象NodeInfo
	 * @param jsonStr 云盘文件或目录的json字符串
	 * @return 本地云盘节点信息 NodeInfo
	 * @exception
	 */
	private List<NodeInfo> parseNodeList(String jsonStr){
		// Catches every exception, logs the input and returns null, so callers that return this
		// list may hand null to the application.
		try{
			JSONArray jsonArray = JSONObject.parseArray(jsonStr);
			List<NodeInfo> nodeInfoList = new ArrayList<NodeInfo>();
			// A null parse result gives an empty list instead of null.
			if(jsonArray==null) return nodeInfoList;
			for(int index=0;index<jsonArray.size();index++){
				JSONObject jsonObject = jsonArray.getJSONObject(index);
				// Any element that fails in parseNode aborts the whole list, which then becomes
				// null through the catch below.
				nodeInfoList.add(parseNode(jsonObject));	
			}
			return nodeInfoList;
		}catch(Exception e){
			MstpLog.error(logTag, "jsonStr: %s to json exception: %s",jsonStr,e.toString());
			return null;
		}
	}
	
	/**
	 * 根据json数据解析得到NodeInfo
	 * @param jsonObject NodeInfo的json数据
	 * @return NodeInfo
	 */
	private NodeInfo parseNode(JSONObject jsonObject) {
		String displayName = jsonObject.getString("name");
		// The upload time is unboxed to a long, so an entry without uploadTime throws, and the
		// caller's catch turns the whole list into null.
		long updateTime = jsonObject.getLong("uploadTime");
		String uploader = "";
		if(jsonObject.containsKey("uploader")&&jsonObject.get("uploader")!=null)
			uploader = jsonObject.getString("uploader");
		NodeInfo nodeInfo;
		// An entry counts as a folder only when folderNodeId is present and not null; otherwise it
		// is built as a file from fileNodeId.
		if(jsonObject.containsKey("folderNodeId")&&jsonObject.get("folderNodeId")!=null){
			nodeInfo = new FolderInfo(NodeType.FOLDER,jsonObject.getString("folderNodeId"), displayName,
					updateTime,uploader);
		}else{
			nodeInfo = new FileInfo(NodeType.FILE,jsonObject.getString("fileNodeId"), displayName, updateTime,
					jsonObject.containsKey("mime")?jsonObject.getString("mime"):"",
					jsonObject.containsKey("size")?jsonObject.getLong("size").longValue():0L,uploader
					);
			((FileInfo)nodeInfo).setMd5(jsonObject.containsKey("md5")?jsonObject.getString("md5"):"");
		}
		return nodeInfo;
	}
	
	
	/**
	 * 将json字符串解析生成文件夹信息列表
	 * @param jsonStr 文件夹信息Json字符串
	 * @return 返回文件夹信息列表
	 */
	private List<FolderInfo> parseFolderList(String jsonStr){
		// Follows the same error rule as parseNodeList: any exception is logged and null is
		// returned.
		try{
			JSONArray jsonArray = JSONObject.parseArray(jsonStr);
			List<FolderInfo> folderInfos = new ArrayList<FolderInfo>();
			if(jsonArray==null) return folderInfos;
			for(int index=0;index<jsonArray.size();index++){
				JSONObject jsonObject = jsonArray.getJSONObject(index);
				// Non-folder entries are skipped silently instead of being treated as an error.
				if(jsonObject.containsKey("folderNodeId")&&jsonObject.get("folderNodeId")!=null){
					String displayName = jsonObject.getString("name");
					long updateTime = jsonObject.getLong("uploadTime");
					String uploader = "";
					if(jsonObject.containsKey("uploader")&&jsonObject.get("uploader")!=null)
						uploader = jsonObject.getString("uploader");
					folderInfos.add(new FolderInfo(NodeType.FOLDER,jsonObject.getString("folderNodeId"),displayName, updateTime,uploader));
				}
			}
			return folderInfos;
		}catch(Exception e){
			// Logs the input that failed, like parseNodeList, but without logTag as the first
			// argument.
			MstpLog.error("jsonStr: %s to json exception: %s",jsonStr,e.toString());
			return null;
		}
	}
}
