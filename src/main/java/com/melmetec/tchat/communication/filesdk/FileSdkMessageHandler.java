/*
 * Turns JSON file-transfer requests into calls on a FileClient and reports outcomes back through
 * the FileSdk's communication manager. handlerFileSDKMessage decodes a message and dispatches it
 * to upload, download, cancel, pause or resume; each of these checks its input, calls the client
 * and posts a result object. Downloads are recorded in mDownloadFileTaskCache by file id plus path
 * and by transaction id. Uploads are recorded in the static CommunicationMsgCacheMap, read back by
 * the id the client reports and by path for control requests. onBinded must run first, because it
 * creates the download cache; the FileCallback methods then turn client events into progress and
 * final results and drop finished tasks.
 */
package com.melmetec.tchat.communication.filesdk;

import android.os.Message;
import android.text.TextUtils;

import com.melmetec.mstplib2.MstpException;
import com.melmetec.mstplib2.file.DownloadParam;
import com.melmetec.mstplib2.file.FileCallback;
import com.melmetec.mstplib2.file.FileClient;
import com.melmetec.mstplib2.file.UploadParam;
import com.melmetec.tchat.communication.FileTaskCache;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.communication.bean.CommunicationDownMessage;
import com.melmetec.tchat.communication.constants.CommunicationLog;
import com.melmetec.tchat.communication.constants.CommunicationMsgCacheMap;
import com.melmetec.tchat.communication.constants.MessageParam;
import com.melmetec.tchat.communication.constants.MessageStatus;
import com.melmetec.tchat.communication.message.CommReceiveDownloadProgress;
import com.melmetec.tchat.communication.message.CommReceiveUploadProgress;
import com.melmetec.tchat.util.JsonTools;

/**
 * Registered with the client as its FileCallback, so transfer events come back here and are
 * matched against the two task stores.
 */
public class FileSdkMessageHandler implements FileCallback {
	

	/**
	 * Used only to reach the communication manager; when it or its manager is null, results and
	 * progress are dropped without an error.
	 */
	private FileSdk mFileSdk;
	/**
	 * Every public operation returns -1 before doing any work when this is null.
	 */
	private FileClient mFileClient;
	/**
	 * Null until onBinded runs and null again after release; each download, cancel, pause and
	 * resume path for downloads checks it first.
	 */
	private FileTaskCache mDownloadFileTaskCache;
	
	
	/**
	 * Does not create the download cache; onBinded must still be called before downloads can be
	 * recorded.
	 */
	public FileSdkMessageHandler(FileSdk mFileSdk, FileClient mFileClient) {
		super();
		this.mFileSdk = mFileSdk;
		this.mFileClient = mFileClient;
	}
	
	public void handlerFileSDKMessage(Message msg)
	{
		// msg.obj is cast to String, so any other object type throws ClassCastException; the JSON
		// is decoded in three layers: outer message, its comm content, then the request itself.
		CommunicationDownMessage downMess = JsonTools.json2BeanObject((String)msg.obj, CommunicationDownMessage.class); 
		CommunicationDownMessage.MstpMessage mstp = JsonTools.json2BeanObject(downMess.getCommContent(), CommunicationDownMessage.MstpMessage.class);
		// Unknown send types fall to default and are ignored; the int codes returned by the
		// dispatched handlers are discarded here.
		switch (downMess.getSendType()) {
		case ITCommunication.EVENT_FILESDK_UPLOADFILE_MESSAGE:
			{
			FileSDKUploadRequest request = JsonTools.json2BeanObject(mstp.getContent(), FileSDKUploadRequest.class);
				uploadFile(request);
			}
			break;
		case ITCommunication.EVENT_FILESDK_DOWNFILE_MESSAGE:
			{
			FileSDKDownLoadRequest request = JsonTools.json2BeanObject(mstp.getContent(), FileSDKDownLoadRequest.class);
				downFile(request);
			}
			break;
		case ITCommunication.EVENT_FILESDK_CACEL_MESSAGE:
			{
			FileSDKCancelRequest request = JsonTools.json2BeanObject(mstp.getContent(), FileSDKCancelRequest.class);
				cancelTask(request);
			}
			break;
		case ITCommunication.EVENT_FILESDK_PAUSE_MESSAGE:
			{
			FileSDKPauseRequest request = JsonTools.json2BeanObject(mstp.getContent(), FileSDKPauseRequest.class);
				pauseTask(request);
			}
			break;
		case ITCommunication.EVENT_FILESDK_RESUME_MESSAGE:
			{
			FileSDKResumeRequest request = JsonTools.json2BeanObject(mstp.getContent(), FileSDKResumeRequest.class);
				resumeTask(request);
			}
			break;
		default:
			break;
		}
		
	}
	
	public int cancelTask(FileSDKCancelRequest request)
	{
		// Returns -1 for a null or invalid request or a missing client; otherwise the result of
		// the chosen branch.
		if(request == null || request.isValidType() != true){
			CommunicationLog.loge("cancelTask request isn't ValidType");
			return -1;
		}
		if(getmFileClient() == null){
			CommunicationLog.logd("cancelTask -- error : filesdk client is null !!!");
			return -1;
		}
		
		// Type 1 goes to the download cache and type 2 to the upload map; a cancelType of 3, for
		// example, logs and returns -1.
		switch (request.getCancelType()) {
		case 1:
		{
			return cancelDownTask(request);
		}
		case 2:
		{
			return cancelUploadTask(request);
		}
		default:
			CommunicationLog.logd("cancelTask -- error : type is error");
			break;
		}
		
		return -1;
	}
	
	/**
	 * 取消下载任务
	 */
	private int cancelDownTask(FileSDKCancelRequest request)
	{
		String fileId = request.getFileId();
		// Both values are required because the download cache is looked up by file id and path
		// together.
		if(TextUtils.isEmpty(fileId) || TextUtils.isEmpty(request.getPath()))
		{
			CommunicationLog.logd("cancelDownTask fileId or path is null : ");
			return -1;
		}
		
		if(mDownloadFileTaskCache == null){
			CommunicationLog.loge("cancelDownTask mDownloadFileTaskCache is null");
			return -1;
		}
		
		FileTaskCache.FileTaskInfo taskInfo = mDownloadFileTaskCache.findTask(fileId, request.getPath());
		CommunicationLog.logd("cancelDownTask find task : "+taskInfo);
		if (taskInfo != null) {
		    // The transaction id recorded by downFile is what the client cancels.
		    int result = getmFileClient().cancel(taskInfo.getTransactionId());
		    CommunicationLog.loge("cancelDownTask result="+result);
		    // The Integer is unboxed, so this is a plain comparison with zero; a nonzero code
		    // posts cancelResult -1 and leaves the task in the cache, so the same request can be
		    // sent again.
		    if (result != Integer.valueOf("0")) {
				CommunicationLog.loge("cancelDownTask fail");
				sendCancelResult(fileId, request.getPath(), -1, request.getSeq(), request.getCancelType());
			}else{
				// Rechecked under the same lock onBinded uses when it replaces the cache, so the
				// removal targets whichever cache is current.
				synchronized (this) {
					if(mDownloadFileTaskCache != null)
						mDownloadFileTaskCache.removeTask(fileId, request.getPath());
				}
				sendCancelResult(fileId, request.getPath(), 0, request.getSeq(), request.getCancelType());
			}
		}else{
			CommunicationLog.loge("cancelDownTask find task is null *** ");
		}
		// Returns 1 even when no task matched, so 1 means the request was processed; the actual
		// outcome reaches the caller only through sendCancelResult, and no result is sent when the
		// task is missing.
		return 1;
	}
	
	
	/**
	 * 取消上传任务
	 */
	private int cancelUploadTask(FileSDKCancelRequest request)
	{
		// Uploads carry no file id here, so the path alone identifies the task through
		// CommunicationMsgCacheMap.getByPath.
		if(TextUtils.isEmpty(request.getPath()))
		{
			CommunicationLog.logd("cancelUploadTask filePath is null : ");
			return -1;
		}
		MessageStatus mMessageStatus = CommunicationMsgCacheMap.getByPath(request.getPath());
		CommunicationLog.logd("cancelUploadTask find task : "+mMessageStatus);
		if (mMessageStatus != null) {
		    // The status id is the transaction id that uploadFile passed into MessageStatus, so it
		    // is what the client cancels.
		    int result = getmFileClient().cancel(mMessageStatus.getMsgID());
			CommunicationLog.logd("cancelUploadTask result: " + result);
			if (!(result == Integer.valueOf("0"))) {
				CommunicationLog.loge("cancelUploadTask fail");
				sendCancelResult(null, request.getPath(), -1, request.getSeq(), request.getCancelType());
			}else{
				synchronized (this) {
					// Removing the status means a later onUploadFail or onUploadSuccess for this
					// id finds nothing and posts no second result.
					CommunicationMsgCacheMap.remove(mMessageStatus.getMsgID());
				}
				sendCancelResult(null, request.getPath(), 0, request.getSeq(), request.getCancelType());
			}
		}else{
			CommunicationLog.loge("cancelUploadTask find task is null *** ");
			// Unlike the download branch, a missing upload task returns -1.
			return -1;
		}
		return 1;
	}
	
	
	public int pauseTask(FileSDKPauseRequest request)
	{
		if(request == null || request.isValidType() != true){
			CommunicationLog.loge("pauseTask request isn't ValidType");
			return -1;
		}
		if(getmFileClient() == null){
			CommunicationLog.logd("pauseTask -- error : filesdk client is null !!!");
			return -1;
		}
		
		// Same routing as cancelTask: 1 for downloads, 2 for uploads, anything else returns -1.
		switch (request.getOperationType()) {
		case 1:
		{
			return pauseDownTask(request);
		}
		case 2:
		{
			return pauseUploadTask(request);
		}
		default:
			CommunicationLog.logd("pauseTask -- error : type is error");
			break;
		}
		
		return -1;
	}
	
	private int pauseDownTask(FileSDKPauseRequest request)
	{
		String fileId = request.getFileId();
		if(TextUtils.isEmpty(fileId) || TextUtils.isEmpty(request.getPath()))
		{
			CommunicationLog.logd("pauseDownTask fileId or path is null : ");
			return -1;
		}
		
		if(mDownloadFileTaskCache == null){
			CommunicationLog.loge("pauseDownTask mDownloadFileTaskCache is null");
			return -1;
		}
		
		FileTaskCache.FileTaskInfo taskInfo = mDownloadFileTaskCache.findTask(fileId, request.getPath());
		CommunicationLog.logd("pauseDownTask find task : "+taskInfo);
		if (taskInfo != null) {
		    // Pausing leaves the cache entry in place, so a later resume finds the task by the
		    // same file id and path.
		    int result = getmFileClient().pause(taskInfo.getTransactionId());
		    CommunicationLog.loge("pauseDownTask result="+result);
		    if (result != Integer.valueOf("0")) {
				CommunicationLog.loge("pauseDownTask fail");
				sendPausResult(fileId, request.getPath(), -1, request.getSeq(), request.getOperationType());
			}else{
				sendPausResult(fileId, request.getPath(), 0, request.getSeq(), request.getOperationType());
			}
		}else{
			CommunicationLog.loge("pauseDownTask find task is null *** ");
		}
		// As with cancel, 1 is returned whether or not a task was found.
		return 1;
	}
	
	
	private int pauseUploadTask(FileSDKPauseRequest request)
	{
		if(TextUtils.isEmpty(request.getPath()))
		{
			CommunicationLog.logd("pauseUploadTask filePath is null : ");
			return -1;
		}
		MessageStatus mMessageStatus = CommunicationMsgCacheMap.getByPath(request.getPath());
		CommunicationLog.logd("pauseUploadTask find task : "+mMessageStatus);
		if (mMessageStatus != null) {
		    // The upload status is kept after a pause, so progress and completion callbacks still
		    // resolve once resumed.
		    int result = getmFileClient().pause(mMessageStatus.getMsgID());
			CommunicationLog.logd("pauseUploadTask result: " + result);
			if (!(result == Integer.valueOf("0"))) {
				CommunicationLog.loge("pauseUploadTask fail");
				sendPausResult(null, request.getPath(), -1, request.getSeq(), request.getOperationType());
			}else{
				sendPausResult(null, request.getPath(), 0, request.getSeq(), request.getOperationType());
			}
		}else{
			CommunicationLog.loge("pauseUploadTask find task is null *** ");
			return -1;
		}
		return 1;
	}
	
	
	public int resumeTask(FileSDKResumeRequest request)
	{
		if(request == null || request.isValidType() != true){
			CommunicationLog.loge("resumeTask request isn't ValidType");
			return -1;
		}
		if(getmFileClient() == null){
			CommunicationLog.logd("resumeTask -- error : filesdk client is null !!!");
			return -1;
		}
		
		// Same routing as cancelTask and pauseTask, keyed on the operation type.
		switch (request.getOperationType()) {
		case 1:
		{
			return resumeDownTask(request);
		}
		case 2:
		{
			return resumeUploadTask(request);
		}
		default:
			CommunicationLog.logd("resumeTask -- error : type is error");
			break;
		}
		
		return -1;
	}
	
	private int resumeDownTask(FileSDKResumeRequest request)
	{
		String fileId = request.getFileId();
		if(TextUtils.isEmpty(fileId) || TextUtils.isEmpty(request.getPath()))
		{
			CommunicationLog.logd("resumeDownTask fileId or path is null : ");
			return -1;
		}
		
		if(mDownloadFileTaskCache == null){
			CommunicationLog.loge("resumeDownTask mDownloadFileTaskCache is null");
			return -1;
		}
		
		FileTaskCache.FileTaskInfo taskInfo = mDownloadFileTaskCache.findTask(fileId, request.getPath());
		CommunicationLog.logd("resumeDownTask find task : "+taskInfo);
		if (taskInfo != null) {
		    // Resumes the transaction recorded by downFile; success posts resumeResult 0 and
		    // failure -1.
		    int result = getmFileClient().resume(taskInfo.getTransactionId());
		    CommunicationLog.loge("resumeDownTask result="+result);
		    if (result != Integer.valueOf("0")) {
				CommunicationLog.loge("resumeDownTask fail");
				sendResumeResult(fileId, request.getPath(), -1, request.getSeq(), request.getOperationType());
			}else{
				sendResumeResult(fileId, request.getPath(), 0, request.getSeq(), request.getOperationType());
			}
		}else{
			CommunicationLog.loge("resumeDownTask find task is null *** ");
		}
		return 1;
	}
	
	
	private int resumeUploadTask(FileSDKResumeRequest request)
	{
		if(TextUtils.isEmpty(request.getPath()))
		{
			CommunicationLog.logd("resumeUploadTask filePath is null : ");
			return -1;
		}
		MessageStatus mMessageStatus = CommunicationMsgCacheMap.getByPath(request.getPath());
		CommunicationLog.logd("resumeUploadTask find task : "+mMessageStatus);
		if (mMessageStatus != null) {
		    // Looks up the upload by path, as the pause branch does, so a pause and resume on the
		    // same path reach the same transaction.
		    int result = getmFileClient().resume(mMessageStatus.getMsgID());
			CommunicationLog.logd("resumeUploadTask result: " + result);
			if (!(result == Integer.valueOf("0"))) {
				CommunicationLog.loge("resumeUploadTask fail");
				sendResumeResult(null, request.getPath(), -1, request.getSeq(), request.getOperationType());
			}else{
				sendResumeResult(null, request.getPath(), 0, request.getSeq(), request.getOperationType());
			}
		}else{
			CommunicationLog.loge("resumeUploadTask find task is null *** ");
			return -1;
		}
		return 1;
	}
	
	
	//下载
	public int downFile(FileSDKDownLoadRequest downLoadRequest)
	{
		// Only the file id is required here; the path is passed through unchecked to the cache
		// lookup and save path.
		if(downLoadRequest == null || TextUtils.isEmpty(downLoadRequest.getFileId())){
			CommunicationLog.logd("startDownFile -- error : params is error : " + downLoadRequest);
			return -1;
		}
		if(getmFileClient() == null){
			CommunicationLog.logd("startDownFile -- error : filesdk client is null !!!");
			return -1;
		}
		// Duplicate check runs only when a cache exists; starting the same file id and path twice
		// returns -1 without posting any result.
		if(mDownloadFileTaskCache != null){
			 if(mDownloadFileTaskCache.findTask(downLoadRequest.getFileId(), downLoadRequest.getPath()) != null)
			 {
				 CommunicationLog.logd("startDownFile -- download task already exist, return *** ");
				 return -1;
			 }
		}
		String transactionId = null;
		try{
			DownloadParam downparam = new DownloadParam();
			downparam.setFileId(downLoadRequest.getFileId());
			downparam.setSavePath(downLoadRequest.getPath());
			downparam.setImgPolicy(downLoadRequest.getImgPolicy());
			// The returned transaction id is the key the callbacks and the cancel, pause and
			// resume paths use later.
			transactionId = getmFileClient().download(downparam);
		}catch (MstpException e) {
			CommunicationLog.logd("startDownFile -- mstpException=" + e);
			return -1;
		}
		// Records the task under the lock shared with onBinded and cancelDownTask.
		synchronized (this) {
			if(transactionId != null&&mDownloadFileTaskCache!= null)
			{
				FileTaskCache.FileTaskInfo taskInfo = new FileTaskCache.FileTaskInfo(downLoadRequest.getFileId(), downLoadRequest.getPath(),
						transactionId);
				mDownloadFileTaskCache.addTask(taskInfo);
			}else{
				CommunicationLog.logd("startDownFile -- mFileTaskCache is null, "
						+ "transactionId : "+transactionId+", mFileTaskCache : "+mDownloadFileTaskCache);
				// Reached when download returned no id or no cache exists; a downloadResult of -1
				// is posted and -1 returned.
				sendDownloadResult(downLoadRequest.getFileId(), downLoadRequest.getPath(), -1);
				
				return -1;
			}

		}
		
		return 1;
	}
	
	//上传
	public int uploadFile(FileSDKUploadRequest uploadRequest)
	{
		// Only null is rejected; an empty path still reaches the client.
		if(uploadRequest == null || uploadRequest.getPath() == null ){
			CommunicationLog.logd("uploadFile -- error : params is error : " + uploadRequest);
			return -1;
		}
		if(getmFileClient() == null){
			CommunicationLog.logd("uploadFile -- error : filesdk client is null !!!");
			return -1;
		}
		// An anonymous client posts result 1 with failure reason 1 instead of calling upload.
		if(getmFileClient().isAnonymous()){
			CommunicationLog.logd("uploadFile -- error : Anonymous filesdk client can't upload file!!!");
			sendUploadResult(1, uploadRequest.getSeq(), uploadRequest.getPath(), 1);
			return -1;
		}					
		try {
			UploadParam param = new UploadParam();
			param.setPath(uploadRequest.getPath());
			param.setImgPolicy(uploadRequest.getImgPolicy());
			// The request's own anonymity flag is passed on separately from the client's state
			// checked above.
			param.setIsAnonymous(uploadRequest.isAnonymous());
			String transactionId = getmFileClient().upload(param);
			
			// An empty id posts result 1 with reason 2, and the method still returns 1.
			if (!TextUtils.isEmpty(transactionId)) {
				// The path goes into param1, which the upload callbacks read back to report which
				// file finished.
				MessageParam mParam = new MessageParam(uploadRequest.getPath(), null);
				//缓存发送消息 里面的id在回调返回
				MessageStatus mMessageStatus = new MessageStatus(transactionId,uploadRequest.getType(),
						uploadRequest.getSeq(), mParam);
				CommunicationMsgCacheMap.saveMsgStatus(mMessageStatus);
			} else {
				sendUploadResult(1, uploadRequest.getSeq(), uploadRequest.getPath(), 2);
			}
		}catch (MstpException e) {
			CommunicationLog.loge("startUploadFile "
					+ " errorCode = " + e.getErrorCode() +  "/n"+e.getMessage());
			return -1;
		}
		
		return 1;
	}
	
	
	/**
	 * ret is always "0"; the outcome travels in downloadResult, with 0 for success and -1 for
	 * failure.
	 */
	private void sendDownloadResult(String fileId,String filePath,int result)
	{
		FileSDKDownloadResult downloadResult = new FileSDKDownloadResult();
		downloadResult.setFileId(fileId);
		downloadResult.setFilePath(filePath);
		downloadResult.setRet("0");
		downloadResult.setDownloadResult(result);
		
		if(getmFileSdk()!= null && getmFileSdk().getCommunicationManager()!= null)
			getmFileSdk().getCommunicationManager().postMsgToComponent(downloadResult);
	}
	
	/**
	 * fileId is null for upload cancels, which are identified by path alone.
	 */
	private void sendCancelResult(String fileId,String filePath,int cancelResult,String seq,int cancelType)
	{
		CommunicationLog.loge("sendCancelResult result="+cancelResult);
		FileSDKCancelResult downloadResult = new FileSDKCancelResult();
		downloadResult.setRet("0");
		downloadResult.setCancelType(cancelType);
		downloadResult.setCancelResult(cancelResult);
		downloadResult.setFileId(fileId);
		downloadResult.setFilePath(filePath);
		downloadResult.setSeq(seq);
		
		if(getmFileSdk()!= null && getmFileSdk().getCommunicationManager()!= null)
			getmFileSdk().getCommunicationManager().postMsgToComponent(downloadResult);
	}
	
	private void sendPausResult(String fileId,String filePath,int cancelResult,String seq,int OperationType)
	{
		FileSDKPauseResult downloadResult = new FileSDKPauseResult();
		downloadResult.setFileId(fileId);
		downloadResult.setFilePath(filePath);
		downloadResult.setRet("0");
		downloadResult.setPauseResult(cancelResult);
		downloadResult.setOperationType(OperationType);
		downloadResult.setSeq(seq);
		
		if(getmFileSdk()!= null && getmFileSdk().getCommunicationManager()!= null)
			getmFileSdk().getCommunicationManager().postMsgToComponent(downloadResult);
	}
	
	
	private void sendResumeResult(String fileId,String filePath,int resumeResult,String seq,int OperationType)
	{
		FileSDKResumeResult downloadResult = new FileSDKResumeResult();
		downloadResult.setFileId(fileId);
		downloadResult.setFilePath(filePath);
		downloadResult.setRet("0");
		downloadResult.setResumeResult(resumeResult);
		downloadResult.setOperaionType(OperationType);
		downloadResult.setSeq(seq);
		
		if(getmFileSdk()!= null && getmFileSdk().getCommunicationManager()!= null)
			getmFileSdk().getCommunicationManager().postMsgToComponent(downloadResult);
	}
	
	
	/**
	 * result is 0 for success and 1 for failure; failedReason is 0 on success, 1 or 2 from
	 * uploadFile's local checks, or the client's reason code.
	 */
	private void sendUploadResult(int result,String seq,String filePath,int failedReason)
	{
		FileSDKUploadResult fileUploadResult = new FileSDKUploadResult();
		fileUploadResult.setFilePath(filePath);
		fileUploadResult.setRet("0");
		fileUploadResult.setResult(result);
		fileUploadResult.setSeq(seq);
		fileUploadResult.setFaileReason(failedReason);
		
		if(getmFileSdk()!= null && getmFileSdk().getCommunicationManager()!= null)
			getmFileSdk().getCommunicationManager().postMsgToComponent(fileUploadResult);
	}
	 
	/**
	 * A new FileTaskCache replaces the field on each call, named by the user id when signed in or
	 * by the client class's simple name when anonymous; tasks held in a previous cache object are
	 * no longer found here.
	 */
	public void onBinded() {
		synchronized (this) {
			if(getmFileClient() != null){
				// not logged in
				if(getmFileClient().isAnonymous()){
					CommunicationLog.logd("FileSdkMessageHandler onBinded getUserId= "+getmFileClient().getClass().getSimpleName());
					mDownloadFileTaskCache = new FileTaskCache(getmFileClient().getClass().getSimpleName()); 
					
				}else{
					// Authorized
					CommunicationLog.logd("FileSdkMessageHandler onBinded getUserId= "+getmFileClient().getUserId());
					mDownloadFileTaskCache = new FileTaskCache(getmFileClient().getUserId());
				}
			}else{
				CommunicationLog.logd("FileSdkMessageHandler onBinded getmFileClient= null");
			}
		}
	}
	/**
	 * Only logs; the download cache and upload map are left untouched.
	 */
	public void onUnBind() {
		CommunicationLog.logd("FileSdkMessageHandler onUnBind");
	}
	@Override
	public void onUploadSuccess(String msgID, String param) {
		CommunicationLog.logd("FileCallback-->onUploadSuccess = " + msgID);
		// Ids with no stored status, such as cancelled uploads, are ignored without posting a
		// result.
		MessageStatus msgStatus = CommunicationMsgCacheMap.get(msgID);
		if(msgStatus == null )
		{
			CommunicationLog.logd("onUploadSuccess-->msgStatus is null... +transactionId = "+msgID);
			return;
		}
		// Removed before posting, so a repeated callback for the same id posts nothing.
		CommunicationMsgCacheMap.remove(msgID);

		sendUploadResult(0, msgStatus.getSeq(), msgStatus.getMsgParam().getParam1(), 0);
	}
	@Override
	public void onUploadFail(String msgID, int reason) {
		CommunicationLog.logd("FileCallback-->onUploadFail "+msgID+", reason = "+reason);
		MessageStatus msgStatus = CommunicationMsgCacheMap.get(msgID);
		if(msgStatus == null )
		{
			CommunicationLog.logd("onUploadFail-->msgStatus is null... +transactionId = "+msgID);
			return;
		}
		
		CommunicationMsgCacheMap.remove(msgID);
		// The client's reason code is forwarded unchanged as the failure reason.
		sendUploadResult(1, msgStatus.getSeq(), msgStatus.getMsgParam().getParam1(), 
				reason);
	}
	
	@Override
	public void onDownloadSuccess(String transactionId) {
		CommunicationLog.logd("onDownloadSuccess -- transactionId : "+transactionId);
		if(mDownloadFileTaskCache != null){
			// This lookup is by transaction id, unlike the file id plus path lookup used by
			// control requests.
			FileTaskCache.FileTaskInfo taskInfo = mDownloadFileTaskCache.findTask(transactionId);
			if(taskInfo != null){
				// The result is posted before removal, and only when the task is known; events for
				// unknown ids are dropped.
				sendDownloadResult(taskInfo.getFileId(), taskInfo.getFilePath(), 0);
				mDownloadFileTaskCache.removeTask(transactionId);
			}
		}
	}
	@Override
	public void onDownloadFail(String transactionId, int reason) {
		CommunicationLog.logd("onDownloadFail -- transactionId : "+transactionId+", reason : "+reason);
		if(mDownloadFileTaskCache != null){
			FileTaskCache.FileTaskInfo taskInfo = mDownloadFileTaskCache.findTask(transactionId);
			if(taskInfo != null){
				// Failures are reported as downloadResult -1 without the client's reason code.
				sendDownloadResult(taskInfo.getFileId(), taskInfo.getFilePath(), -1);
				mDownloadFileTaskCache.removeTask(transactionId);
			}
		}
	}
	
	@Override
	public void onDownloadProgress(String transactionId, int progress) {
		onDownloadProgressEvent(transactionId, progress);
	}
	@Override
	public void onUploadProgress(String transactionId, int progress) {
		onUploadProgressEvent(transactionId, progress);
	}

	/**
	 * After release, download callbacks find no cache, and downFile starts the transfer but cannot
	 * record it, so it posts a -1 result.
	 */
	public void release()
	{
		if(mDownloadFileTaskCache!= null)
		{
			mDownloadFileTaskCache =null;
		}
	}
	
	
	private void onUploadProgressEvent(String transactionId, int progress) {
		// Progress for uploads that are not in the map, including cancelled ones, is dropped after
		// logging.
		MessageStatus msgStatus = CommunicationMsgCacheMap.get(transactionId);
		if(msgStatus == null)
		{
			CommunicationLog.logd("onUploadMessageAttachmentProgressEvent-->msgStatus is null...");
			return;
		}
		String filePath = msgStatus.getMsgParam().getParam1();
		CommunicationLog.logd("onUploadMessageAttachmentProgressEvent");
		
		CommReceiveUploadProgress uploadProgressMessage = new CommReceiveUploadProgress();
		uploadProgressMessage.setRet("0");
		// fileId also carries the file path, because the upload status holds no file id.
		uploadProgressMessage.setFileId(filePath);
		uploadProgressMessage.setProgress(progress);
		uploadProgressMessage.setFilePath(filePath);
		
		if(getmFileSdk()!= null && getmFileSdk().getCommunicationManager()!= null)
			getmFileSdk().getCommunicationManager().postMsgToComponent(uploadProgressMessage);
	}

	private void onDownloadProgressEvent(String transactionId, int progress) {
		// Progress is posted only for recorded downloads; a missing cache or unknown transaction
		// falls through to the log below.
		if(mDownloadFileTaskCache != null){
			FileTaskCache.FileTaskInfo taskInfo = mDownloadFileTaskCache.findTask(transactionId);
			if(taskInfo != null){
				CommReceiveDownloadProgress downloadProgressMessage = new CommReceiveDownloadProgress();
				downloadProgressMessage.setRet("0");
				downloadProgressMessage.setFileId(taskInfo.getFileId());
				downloadProgressMessage.setFilePath(taskInfo.getFilePath());
				downloadProgressMessage.setProgress(progress);
				
				if(getmFileSdk()!= null && getmFileSdk().getCommunicationManager()!= null)
					getmFileSdk().getCommunicationManager().postMsgToComponent(downloadProgressMessage);
				return;
			}
		}
		
		CommunicationLog.logd("onDownloadProgressEvent -- error not find task !!! " +
				"transactionId : "+transactionId+", downloadProgress : "+progress);
		
	}
	
	public FileSdk getmFileSdk() {
		return mFileSdk;
	}

	public void setmFileSdk(FileSdk mFileSdk) {
		this.mFileSdk = mFileSdk;
	}
	
	public FileClient getmFileClient() {
		return mFileClient;
	}
	
	public void setmFileClient(FileClient mFileClient) {
		this.mFileClient = mFileClient;
	}
	
	public FileTaskCache getmDownloadFileTaskCache() {
		return mDownloadFileTaskCache;
	}
	public void setmDownloadFileTaskCache(FileTaskCache mDownloadFileTaskCache) {
		this.mDownloadFileTaskCache = mDownloadFileTaskCache;
	}

}
