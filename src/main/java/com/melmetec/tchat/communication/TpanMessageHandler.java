/*
 * Connects the app's messaging layer to the cloud-disk SDK's CloudDiskManager. Requests arrive as
 * JSON and are decoded twice. They are then dispatched on a send type to one handler per
 * operation, and each handler checks its input, calls the manager and posts a result bean, an
 * error message or both through CommunicationManager.postMsgToComponent. The SDK's asynchronous
 * transfer callbacks come back to the same object and are turned into progress and result beans,
 * matched by transaction id: uploads against CommunicationMsgCacheMap and downloads against a
 * FileTaskCache. The manager and client exist only after setCallback has run, and the download
 * cache needs the current user's mstp id, so calls made earlier are dropped or the setup is
 * retried lazily.
 */
package com.melmetec.tchat.communication;

import android.os.Message;
import android.text.TextUtils;

import com.melmetec.mstplib.CloudDiskManager;
import com.melmetec.mstplib.MstpClient;
import com.melmetec.mstplib.MstpException;
import com.melmetec.mstplib.clouddisk.CloudDiskCallback;
import com.melmetec.mstplib.clouddisk.NodeInfo;
import com.melmetec.mstplib.clouddisk.ShareDetail;
import com.melmetec.mstplib.clouddisk.ShareInfo;
import com.melmetec.mstplib.clouddisk.ShareMode;
import com.melmetec.mstplib.clouddisk.UserType;
import com.melmetec.mstplib.clouddisk.VisibilityPolicy;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.communication.bean.CommunicationDownMessage;
import com.melmetec.tchat.communication.constants.CommunicationLog;
import com.melmetec.tchat.communication.constants.CommunicationMsgCacheMap;
import com.melmetec.tchat.communication.constants.MessageParam;
import com.melmetec.tchat.communication.constants.MessageStatus;
import com.melmetec.tchat.communication.error.CommunicationErrorCodeEnum;
import com.melmetec.tchat.communication.message.CommTpanCreateAccountRequest;
import com.melmetec.tchat.communication.message.CommTpanCreateFolderRequest;
import com.melmetec.tchat.communication.message.CommTpanCreateFolderResult;
import com.melmetec.tchat.communication.message.CommTpanDeleteFileRequest;
import com.melmetec.tchat.communication.message.CommTpanDeleteFileResult;
import com.melmetec.tchat.communication.message.CommTpanDeleteShareIdPassWordRequest;
import com.melmetec.tchat.communication.message.CommTpanDeleteShareIdPassWordResult;
import com.melmetec.tchat.communication.message.CommTpanDownloadPauseRequest;
import com.melmetec.tchat.communication.message.CommTpanDownloadPauseResult;
import com.melmetec.tchat.communication.message.CommTpanFileDownloadCancelRequest;
import com.melmetec.tchat.communication.message.CommTpanFileDownloadCancelResult;
import com.melmetec.tchat.communication.message.CommTpanFileDownloadRequest;
import com.melmetec.tchat.communication.message.CommTpanFileDownloadResult;
import com.melmetec.tchat.communication.message.CommTpanFileDumpRequest;
import com.melmetec.tchat.communication.message.CommTpanFileDumpResult;
import com.melmetec.tchat.communication.message.CommTpanFileUploadCancelRequest;
import com.melmetec.tchat.communication.message.CommTpanFileUploadCancelResult;
import com.melmetec.tchat.communication.message.CommTpanFileUploadRequest;
import com.melmetec.tchat.communication.message.CommTpanFileUploadResult;
import com.melmetec.tchat.communication.message.CommTpanGetPreviewUrlRequest;
import com.melmetec.tchat.communication.message.CommTpanGetPreviewUrlResult;
import com.melmetec.tchat.communication.message.CommTpanModifyShareFilePassWordRequest;
import com.melmetec.tchat.communication.message.CommTpanModifyShareFilePassWordResult;
import com.melmetec.tchat.communication.message.CommTpanMoveFileRequest;
import com.melmetec.tchat.communication.message.CommTpanMoveFileResult;
import com.melmetec.tchat.communication.message.CommTpanOperationMsg;
import com.melmetec.tchat.communication.message.CommTpanQueryCancelShareRequest;
import com.melmetec.tchat.communication.message.CommTpanQueryCancelShareResult;
import com.melmetec.tchat.communication.message.CommTpanQueryFileInDirRequest;
import com.melmetec.tchat.communication.message.CommTpanQueryFileInDirResult;
import com.melmetec.tchat.communication.message.CommTpanQueryShareFileManagementRequest;
import com.melmetec.tchat.communication.message.CommTpanQueryShareFileManagementResult;
import com.melmetec.tchat.communication.message.CommTpanQueryShareListInfoRequest;
import com.melmetec.tchat.communication.message.CommTpanQueryShareListInfoResult;
import com.melmetec.tchat.communication.message.CommTpanQueryShareListRequest;
import com.melmetec.tchat.communication.message.CommTpanQueryShareListResult;
import com.melmetec.tchat.communication.message.CommTpanReceiveDownloadProgress;
import com.melmetec.tchat.communication.message.CommTpanReceiveUploadProgress;
import com.melmetec.tchat.communication.message.CommTpanRenameFileRequest;
import com.melmetec.tchat.communication.message.CommTpanRenameFileResult;
import com.melmetec.tchat.communication.message.CommTpanResumeDownloadRequest;
import com.melmetec.tchat.communication.message.CommTpanResumeDownloadResult;
import com.melmetec.tchat.communication.message.CommTpanResumeUploadRequest;
import com.melmetec.tchat.communication.message.CommTpanResumeUploadResult;
import com.melmetec.tchat.communication.message.CommTpanSearchRequest;
import com.melmetec.tchat.communication.message.CommTpanSearchResult;
import com.melmetec.tchat.communication.message.CommTpanShareFileDumpRequest;
import com.melmetec.tchat.communication.message.CommTpanShareFileDumpResult;
import com.melmetec.tchat.communication.message.CommTpanShareNodesRequest;
import com.melmetec.tchat.communication.message.CommTpanShareNodesResult;
import com.melmetec.tchat.communication.message.CommTpanUploadPauseRequest;
import com.melmetec.tchat.communication.message.CommTpanUploadPauseResult;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 云盘 消息处理
 *
 */
public class TpanMessageHandler implements CloudDiskCallback, CommunicationManager.MstpEventCallback, ICommunicationSender {

	/** Log tag */
	private static final String TAG = "TpanMessageHandler";

	/**
	 * Supplies the mstp client and ids and receives every result bean this class builds; the
	 * constructor registers this object with it so bind events arrive here.
	 */
	private CommunicationManager communicationManager;

	/** mstp manager */
	private MstpClient mClient;
	/**
	 * Taken from the SDK singleton in setCallback, and only when a client exists. While it is
	 * null, handleWiMessageSend drops every request, and doFileDownload and doFileUpload return
	 * early.
	 */
	private CloudDiskManager cloudDiskManager;

	/** download file task cache */
	private FileTaskCache mDownloadFileTaskCache;

	/** 磁盘空间超出异常码 */
	public static final int DISK_CAPACITY_OVERFLOW = -1017;

	/** 两次progress回调之间的最小进度间隔 */
	public static final int OPTION_PROGRESS_INTEVAL = 2;

	/** 进度超过该值时不再限制progress回调间隔 */
	public static final int OPTION_CHECK_MAX_PROGRESS = 90;

	/** 初始化状态 */
	public static final int OPTION_STATE_INIT = 0;

	/** 成功状态 */
	public static final int OPTION_STATE_SUCCESS = 1;

	/** 失败状态 */
	public static final int OPTION_STATE_FAILED = 2;

	/** 文件未找到状态 */
	public static final int OPTION_STATE_NO_FILE = 3;

	/** 发送中状态 */
	public static final int OPTION_STATE_SENDING = 4;

	/** 暂停状态 */
	public static final int OPTION_STATE_PAUSE = 5;

	/** 取消状态 */
	public static final int OPTION_STATE_CANCEL = 6;

	/** 取消成功状态 */
	public static final int OPTION_STATE_CANCEL_SUCCESS = 7;

	/** 取消失败状态 */
	public static final int OPTION_STATE_CANCEL_FAILED = 8;


	/**
	 *  构造方法
	 */
	public TpanMessageHandler(CommunicationManager communicationManager) {
		this.communicationManager = communicationManager;
		// Registration comes first so later onBinded events from the manager reach this handler;
		// the doOnBinded call that follows usually leaves the cache null at construction time.
		this.communicationManager.registMstpEventCallback(this);
		doOnBinded();
	}

	/**
	 * binded success do
	 */
	private void doOnBinded() {
		// Looked up from the current user's uaid; an empty id leaves the download cache unset, and
		// download progress is then posted without file details while download results are not
		// posted at all.
		String mstpID = communicationManager.getMstpID(AbstractBase.getCurrentUserUaid());
		// mClient is set only in setCallback or release, so when this runs from the constructor
		// the cache is not created unless the client was already set. onBinded retries the same
		// step later, but before the SDK's login the mstp id is not known; doFileDownload retries it.
		if (mClient != null && !TextUtils.isEmpty(mstpID)) {
			// Runs under the same lock as the cache blocks in doFileDownload and doDownloadCancel.
			// Every run that passes the check builds a fresh cache, so tasks recorded in an
			// earlier cache are no longer found by later lookups.
			synchronized (this) {
				mDownloadFileTaskCache = new FileTaskCache(mstpID);
			}
		}
	}



	/**
	 * accept message callback
	 */
	public void handleCommunicaitonSDKModelMessage(Message msg) {
		// msg.obj must be a JSON string for the cast to succeed; it is decoded into the outer
		// CommunicationDownMessage envelope.
		CommunicationDownMessage commMessage = JsonTools.json2BeanObject((String) msg.obj, CommunicationDownMessage.class);
		handleCommunicaitonSDKModelMessage(commMessage);
	}

	public void handleCommunicaitonSDKModelMessage(CommunicationDownMessage commMessage) {
		// The envelope's commContent is itself JSON: it is decoded again into an MstpMessage, and
		// only that message's content string is dispatched, together with the envelope's send
		// type.
		CommunicationDownMessage.MstpMessage mstpMessage = JsonTools.json2BeanObject(commMessage.getCommContent(), CommunicationDownMessage.MstpMessage.class);
 		handleWiMessageSend(commMessage.getSendType(), mstpMessage.getContent());
	}

	@Override
	public void sendMessage(CommunicationDownMessage commMessage) {
		// Senders using the ICommunicationSender interface take the same synchronous path as
		// Handler messages, so the SDK call runs on the caller's thread.
		handleCommunicaitonSDKModelMessage(commMessage);
	}

	@Override
	public void reSendMessage(){
		
	};

	@Override
	public void release() {
		// Only the client reference is read again; cloudDiskManager, the SDK callback registration
		// and the download cache are left as they are.
		mClient = communicationManager.getMstpClient();
	}

	/**
	 * 按 sendType 将请求分发到对应的处理方法
	 */
	private void handleWiMessageSend(int sendType, String content) {
		// A request without content is dropped before any other check, with nothing logged.
		if(content == null){
			return;
		}
		// Both fields are filled by setCallback. Before it runs, every request type is logged here
		// and dropped with no reply, so a caller waiting on its seq receives nothing.
		if (mClient == null || cloudDiskManager == null) {
			PLog.e(TAG, "mClient is null or cloudDiskManager is null");
			return;
		}
		// Each case decodes the content into the request bean for its send type. Some cases check
		// the bean for null here, and the rest rely on the handler's own null check; an unknown
		// send type is only logged.
		switch (sendType) {
			case ITCommunication.EVENT_TPAN_QUERY_FILE_IN_DIR_MESSAGE:
				CommTpanQueryFileInDirRequest doTpanQueryFileInDir = JsonTools.json2BeanObject(content, CommTpanQueryFileInDirRequest.class);
				if (doTpanQueryFileInDir != null) {
					doTpanQueryFileInDir(doTpanQueryFileInDir);
				}
				break;
			case ITCommunication.EVENT_TPAN_CREATE_FOLDER_MESSAGE:
				CommTpanCreateFolderRequest tpanCreateFolderRequest = JsonTools.json2BeanObject(content, CommTpanCreateFolderRequest.class);
				createTpanFolder(tpanCreateFolderRequest);
				break;
			case ITCommunication.EVENT_TPAN_UPLOAD_FILE_MESSAGE:
				CommTpanFileUploadRequest uploadRequest = JsonTools.json2BeanObject(content, CommTpanFileUploadRequest.class);
				if (uploadRequest != null) {
					doFileUpload(uploadRequest);
				}
				break;
			case ITCommunication.EVENT_TPAN_CANCEL_UPLOAD_FILE_MESSAGE:
				CommTpanFileUploadCancelRequest doUploadCancel = JsonTools.json2BeanObject(content, CommTpanFileUploadCancelRequest.class);
				if (doUploadCancel != null) {
					doUploadCancel(doUploadCancel);
				}
				break;
			case ITCommunication.EVENT_TPAN_DOWNLOAD_FILE_MESSAGE:
				CommTpanFileDownloadRequest tpanfileDownloadRequest = JsonTools.json2BeanObject(content, CommTpanFileDownloadRequest.class);
				doFileDownload(tpanfileDownloadRequest);
				break;
			case ITCommunication.EVENT_TPAN_CANCEL_DOWNLOAD_FILE_MESSAGE:
				CommTpanFileDownloadCancelRequest doDownloadCancel = JsonTools.json2BeanObject(content, CommTpanFileDownloadCancelRequest.class);
				if (doDownloadCancel != null) {
					doDownloadCancel(doDownloadCancel);
				}
				break;
			case ITCommunication.EVENT_TPAN_CREATE_ACCOUNT_MESSAGE:
				CommTpanCreateAccountRequest commTpanCreateAccountRequest = JsonTools.json2BeanObject(content, CommTpanCreateAccountRequest.class);
				// An empty disk id is allowed here; createAccount then uses the current user's own
				// mstp id.
				createAccount(commTpanCreateAccountRequest.getDiskId());
				break;
			case ITCommunication.EVENT_TPAN_DELETE_FILE_MESSAGE:
				CommTpanDeleteFileRequest tpanDeleteFileRequest = JsonTools.json2BeanObject(content, CommTpanDeleteFileRequest.class);
				deleteTpanFile(tpanDeleteFileRequest);
				break;
			case ITCommunication.EVENT_TPAN_RENAME_FILE_MESSAGE:
				CommTpanRenameFileRequest commTpanRenameFileRequest = JsonTools.json2BeanObject(content, CommTpanRenameFileRequest.class);
				renameFile(commTpanRenameFileRequest);
				break;
			case ITCommunication.EVENT_TPAN_MOVE_FILE_MESSAGE:
				CommTpanMoveFileRequest commTpanMoveFileRequest = JsonTools.json2BeanObject(content, CommTpanMoveFileRequest.class);
				moveFile(commTpanMoveFileRequest);
				break;
			case ITCommunication.EVENT_TPAN_SEARCH_MESSAGE:
				CommTpanSearchRequest doTpanSearchFile = JsonTools.json2BeanObject(content, CommTpanSearchRequest.class);
				if (doTpanSearchFile != null) {
					doTpanSearchFile(doTpanSearchFile);
				}
				break;
			case ITCommunication.EVENT_TPAN_UPLOAD_PAUSE_MESSAGE:
				CommTpanUploadPauseRequest pauseUploadRequest = JsonTools.json2BeanObject(content, CommTpanUploadPauseRequest.class);
				pauseUploadFile(pauseUploadRequest);
				break;
			case ITCommunication.EVENT_TPAN_DOWNLOAD_PAUSE_MESSAGE:
				CommTpanDownloadPauseRequest pauseDownLoadRequest = JsonTools.json2BeanObject(content, CommTpanDownloadPauseRequest.class);
				pauseDownloadFile(pauseDownLoadRequest);
				break;
			case ITCommunication.EVENT_TPAN_RESUME_DOWNLOAD_MESSAGE:
				CommTpanResumeDownloadRequest resumeDownloadRequest = JsonTools.json2BeanObject(content, CommTpanResumeDownloadRequest.class);
				resumeDownloadFile(resumeDownloadRequest);
				break;
			case ITCommunication.EVENT_TPAN_RESUME_UPLOAD_MESSAGE:
				CommTpanResumeUploadRequest resumeUploadRequest = JsonTools.json2BeanObject(content, CommTpanResumeUploadRequest.class);
				resumeUploadFile(resumeUploadRequest);
				break;
			case ITCommunication.EVENT_TPAN_RESUME_SHARE_LIST_INFO:
				CommTpanQueryShareListInfoRequest shareInfoRequest = JsonTools.json2BeanObject(content, CommTpanQueryShareListInfoRequest.class);
				processShareInfo(shareInfoRequest);
				break;
			case ITCommunication.EVENT_TPAN_RESUME_SHARE_LIST:
				CommTpanQueryShareListRequest shareRequest = JsonTools.json2BeanObject(content, CommTpanQueryShareListRequest.class);
				processShare(shareRequest);
				break;
			case ITCommunication.EVENT_TPAN_RESUME_CANCEL:
				CommTpanQueryCancelShareRequest commTpanQueryCancelShareRequest = JsonTools.json2BeanObject(content, CommTpanQueryCancelShareRequest.class);
				cancelShare(commTpanQueryCancelShareRequest);
				break;
			case ITCommunication.EVENT_TPAN_SHARE_NODES:
				CommTpanShareNodesRequest shareNodesRequest = JsonTools.json2BeanObject(content, CommTpanShareNodesRequest.class);
				processShareNodes(shareNodesRequest);
				break;
			case ITCommunication.EVENT_TPAN_SHARE_FILE_MANAGEMENT:
				CommTpanQueryShareFileManagementRequest commTpanQueryShareFileManagementRequest = JsonTools.json2BeanObject(content, CommTpanQueryShareFileManagementRequest.class);
				processFileManagementList(commTpanQueryShareFileManagementRequest);
				break;
			case ITCommunication.EVENT_TPAN_FILE_DUMP:
				CommTpanFileDumpRequest commTpanFileDumpRequest = JsonTools.json2BeanObject(content, CommTpanFileDumpRequest.class);
				if(commTpanFileDumpRequest!= null){
					doFileDump(commTpanFileDumpRequest);
				}
				break;
            case ITCommunication.EVENT_TPAN_SHARE_FILE_DUMP:
                CommTpanShareFileDumpRequest commTpanShareFileDumpRequest = JsonTools.json2BeanObject(content, CommTpanShareFileDumpRequest.class);
                if (commTpanShareFileDumpRequest != null) {
                    doShareFileDump(commTpanShareFileDumpRequest);
                }
                break;
			case ITCommunication.EVENT_TPAN_DELETE_SHAREID_PASSWORD:
				CommTpanDeleteShareIdPassWordRequest commTpanDeleteShareIdPassWordRequest = JsonTools.json2BeanObject(content,CommTpanDeleteShareIdPassWordRequest.class);
				processDeleteShareIdPassWord(commTpanDeleteShareIdPassWordRequest);
				break;

			case ITCommunication.EVENT_TPAN_MODIFY_SHAREID_PASSWORD:
				CommTpanModifyShareFilePassWordRequest commTpanModifyShareFilePassWordRequest = JsonTools.json2BeanObject(content,CommTpanModifyShareFilePassWordRequest.class);
				processModifyShareFilePassWord(commTpanModifyShareFilePassWordRequest);
				break;
            case ITCommunication.EVENT_TPAN_GET_PREVIEW_URL_MESSAGE:
                CommTpanGetPreviewUrlRequest commTpanGetPreviewUrlRequest = JsonTools.json2BeanObject(content, CommTpanGetPreviewUrlRequest.class);
                processGetPreViewUrl(commTpanGetPreviewUrlRequest);
                break;
			default:
				CommunicationLog.logd("handleWiMessageSend not found deal handler *** sendType : " + sendType + ", " + content);
				break;
		}
	}

    /**
     * An empty disk id or file id returns without a reply. If getFilePreviewUrl throws, url keeps
     * its empty default and the result is still posted, so receivers see "" rather than an error
     * message.
     */
    public void processGetPreViewUrl(CommTpanGetPreviewUrlRequest commTpanGetPreviewUrlRequest) {
        if(commTpanGetPreviewUrlRequest == null){
            CommunicationLog.logd("processGetPreViewUrl  params is null");
            return ;
        }
        if(TextUtils.isEmpty(commTpanGetPreviewUrlRequest.getDiskId())){
            CommunicationLog.logd("processGetPreViewUrl  diskId is null");
            return;
        }
        if(TextUtils.isEmpty(commTpanGetPreviewUrlRequest.getFileId())){
            CommunicationLog.logd("processGetPreViewUrl  fileId is null");
            return;
        }
        String fileId = commTpanGetPreviewUrlRequest.getFileId();
        String diskId = commTpanGetPreviewUrlRequest.getDiskId();
        String url = "";
        try {
            url = this.cloudDiskManager.getFilePreviewUrl(diskId, fileId);
        } catch (MstpException e) {
            e.printStackTrace();
        }
        CommTpanGetPreviewUrlResult commTpanGetPreviewUrlResult = new CommTpanGetPreviewUrlResult(diskId, fileId, url);
        this.communicationManager.postMsgToComponent(commTpanGetPreviewUrlResult);

    }

	/**
	 * A result is posted only when modifyShareFilePasswordByShareId returns; an MstpException is
	 * printed and nothing goes out. The returned ShareInfo is wrapped into the result as given.
	 */
	public void processModifyShareFilePassWord(CommTpanModifyShareFilePassWordRequest commTpanModifyShareFilePassWordRequest) {
		if(commTpanModifyShareFilePassWordRequest == null){
			CommunicationLog.logd("processDeleteShareIdPassWord  params is null");
			return ;
		}

		try {
			ShareInfo modify = this.cloudDiskManager.modifyShareFilePasswordByShareId(commTpanModifyShareFilePassWordRequest.getShareId(), commTpanModifyShareFilePassWordRequest.getPassWord());

			sendModifyShareFilePassWordResult(modify);

		} catch (MstpException e) {
			e.printStackTrace();
		}

	}

	public void sendModifyShareFilePassWordResult(ShareInfo modify) {
		CommTpanModifyShareFilePassWordResult commTpanModifyShareFilePassWordResult = new CommTpanModifyShareFilePassWordResult();
		commTpanModifyShareFilePassWordResult.setShareInfo(modify);
		this.communicationManager.postMsgToComponent(commTpanModifyShareFilePassWordResult);

	}

	/**
	 * Same shape as the password change: on success the ShareInfo returned by the SDK is posted;
	 * on an MstpException only a stack trace is printed.
	 */
	public void processDeleteShareIdPassWord(CommTpanDeleteShareIdPassWordRequest commTpanDeleteShareIdPassWordRequest) {
		if(commTpanDeleteShareIdPassWordRequest == null){
			CommunicationLog.logd("processDeleteShareIdPassWord  params is null");
			return ;
		}

		try {
		   ShareInfo deleteShareFilePasswordByShareId = this.cloudDiskManager.deleteShareFilePasswordByShareId(commTpanDeleteShareIdPassWordRequest.getShareId());
		   sendDeleteShareIdPassWordResult(deleteShareFilePasswordByShareId);
		} catch (MstpException e) {

			e.printStackTrace();
		}

	}

	public void sendDeleteShareIdPassWordResult(ShareInfo shareInfo) {
		CommTpanDeleteShareIdPassWordResult commTpanDeleteShareIdPassWordResult  = new CommTpanDeleteShareIdPassWordResult();
		commTpanDeleteShareIdPassWordResult.setShareInfo(shareInfo);
		this.communicationManager.postMsgToComponent(commTpanDeleteShareIdPassWordResult);

	}

	/**
	 * Lists the children of the request's folder id inside the share described by the request's
	 * ShareInfo. An MstpException is caught with no reply. On success,
	 * sendShareFileManagementResult reads the password, source id and share id from that same
	 * ShareInfo.
	 */
	public void processFileManagementList(
			CommTpanQueryShareFileManagementRequest commTpanQueryShareFileManagementRequest) {
		if(commTpanQueryShareFileManagementRequest == null){
			CommunicationLog.logd("processShareInfo  params is null");
			return ;
		}
		
		try {
			List<NodeInfo> querySharedFolderSubNodesInfo = this.cloudDiskManager.querySharedFolderSubNodesInfo(commTpanQueryShareFileManagementRequest.getShareInfo(), commTpanQueryShareFileManagementRequest.getFolderId());
		   sendShareFileManagementResult(commTpanQueryShareFileManagementRequest,querySharedFolderSubNodesInfo,commTpanQueryShareFileManagementRequest.getSeq());
		} catch (MstpException e) {
		}
	}

	/**
	 * Builds a public share whose destination is the current user's own mstp id with the public
	 * user type.
	 */
	public void processShareNodes(CommTpanShareNodesRequest commTpanShareNodesRequest) {
		if(commTpanShareNodesRequest == null){
			CommunicationLog.logd("processShare  params is null");
			return ;
		}

		CommTpanShareNodesResult commTpanShareNodesResult = new CommTpanShareNodesResult();
		try {
			ShareMode shareMode = new ShareMode(VisibilityPolicy.PUBLIC);
			// A password is added only when the request carries a non-empty one; otherwise the
			// share is made without it.
			if(!TextUtils.isEmpty(commTpanShareNodesRequest.getPassword())){
				//设置共享密码
				shareMode.setPassword(commTpanShareNodesRequest.getPassword());
			}
			shareMode.setDestMstpId(communicationManager.getMstpID(AbstractBase.getCurrentUserUaid()));
			shareMode.setDestMstpIdType(UserType.PUBLIC);
			ShareInfo shareNodes = this.cloudDiskManager.shareNodes(commTpanShareNodesRequest.getDiskId(), commTpanShareNodesRequest.getShareNodesIdList(), shareMode);

			// When shareNodes returns null, the posted result has none of these fields set, not
			// even seq. On an MstpException only seq is set, so receivers can tell a failure by
			// the missing share id.
			if(shareNodes!=null){
				commTpanShareNodesResult.setDiskId(commTpanShareNodesRequest.getDiskId());
				commTpanShareNodesResult.setPassword(shareNodes.getPassword());
				commTpanShareNodesResult.setShareId(shareNodes.getSharedId());
				commTpanShareNodesResult.setSrcMstpId(shareNodes.getSourceMstpId());
				commTpanShareNodesResult.setSeq(commTpanShareNodesRequest.getSeq());

			}
			this.communicationManager.postMsgToComponent(commTpanShareNodesResult);
		} catch (MstpException e) {
			commTpanShareNodesResult.setSeq(commTpanShareNodesRequest.getSeq());
			this.communicationManager.postMsgToComponent(commTpanShareNodesResult);
		}
	}

	/**
	 * 取消共享
	 * @param commTpanQueryCancelShareRequest 取消共享参数
	 */
	public void cancelShare(CommTpanQueryCancelShareRequest commTpanQueryCancelShareRequest) {
		// massUnshare takes the whole list of share ids in one call. Only when it returns is a
		// result with ret "0" posted, and that result carries no seq or ids; an MstpException
		// posts nothing.
		if(commTpanQueryCancelShareRequest == null){
			CommunicationLog.logd("cancelShare  params is null");
			return ;
		}
		try {
			this.cloudDiskManager.massUnshare(commTpanQueryCancelShareRequest.getDiskId(), commTpanQueryCancelShareRequest.getShareIds());
			CommTpanQueryCancelShareResult commTpanQueryCancelShareResult = new CommTpanQueryCancelShareResult();
			commTpanQueryCancelShareResult.setRet("0");
			this.communicationManager.postMsgToComponent(commTpanQueryCancelShareResult);
		} catch (MstpException e) {
		}
	}

	/**
	 * On success the share list goes out as returned. On an MstpException a null list is passed,
	 * which sendShareListResult turns into ret "1".
	 */
	public void processShare(CommTpanQueryShareListRequest commTpanQueryShareListRequest) {
		if(commTpanQueryShareListRequest == null){
			CommunicationLog.logd("processShareInfo  params is null");
			return ;
		}
		
		try {
			List<ShareDetail> queryMyShareListInfo = this.cloudDiskManager.queryMyShareListInfo(commTpanQueryShareListRequest.getDiskId());
			sendShareListResult(queryMyShareListInfo,commTpanQueryShareListRequest.getSeq());
		} catch (MstpException e) {
			sendShareListResult(null,commTpanQueryShareListRequest.getSeq());
		}
		
	}


	public void processShareInfo(CommTpanQueryShareListInfoRequest commTpanQueryShareListInfoRequest) {
		// The request, its disk id and its share id must all be non-null; a null password is
		// allowed and copied as is.
		if(commTpanQueryShareListInfoRequest == null || commTpanQueryShareListInfoRequest.getDiskId() == null || commTpanQueryShareListInfoRequest.getShareId() == null){
			CommunicationLog.logd("processShareInfo  params is null");
			return ;
		}
		ShareInfo shareInfo = new ShareInfo();
		// The request's disk id is used as the sharer's mstp id in the ShareInfo sent to the SDK,
		// and the result echoes it back as the source id.
		shareInfo.setSourceMstpId(commTpanQueryShareListInfoRequest.getDiskId());
		shareInfo.setSharedId(commTpanQueryShareListInfoRequest.getShareId());
		shareInfo.setPassword(commTpanQueryShareListInfoRequest.getPassword());
		try {
			List<NodeInfo> querySharedNodesInfo = this.cloudDiskManager.querySharedNodesInfo(shareInfo);
			// Integer.parseInt("0") gives result code 0, which marks success; the failure branch
			// below sends the exception's getErrorCode instead.
			sendShareListInfoResult(querySharedNodesInfo,commTpanQueryShareListInfoRequest.getSeq(),shareInfo.getSourceMstpId(),Integer.parseInt("0"));
		} catch (MstpException e) {
			//查询出错时，返回空列表及错误码
			CommunicationLog.logd("querySharedNodesInfo  exception");
			sendShareListInfoResult(new ArrayList<NodeInfo>(),commTpanQueryShareListInfoRequest.getSeq(),shareInfo.getSourceMstpId(),e.getErrorCode());
		}
	}

	/**
	 * The int returned by resumeUploadFile is sent unchanged as decimal text in ret, so 0 becomes
	 * "0". No exception path exists here, and the request's seq and transaction id are echoed
	 * back.
	 */
	public void resumeUploadFile(CommTpanResumeUploadRequest resumeUploadFileInfo) {
		if (resumeUploadFileInfo == null || TextUtils.isEmpty(resumeUploadFileInfo.getTransactionId())) {
			CommunicationLog.logd("pauseUploadFile  params is null");
			return;
		}
		int resumeUploadFile = cloudDiskManager.resumeUploadFile(resumeUploadFileInfo.getTransactionId());
		sendResumeUploadFileResult(resumeUploadFileInfo, "" + resumeUploadFile);

	}

	/**
	 * The call below resolves by argument type to the overload that takes a
	 * CommTpanResumeDownloadRequest, so a CommTpanResumeDownloadResult is posted, not a pause
	 * result.
	 */
	public void resumeDownloadFile(CommTpanResumeDownloadRequest downloadPauseFileInfo) {
		if (downloadPauseFileInfo == null || TextUtils.isEmpty(downloadPauseFileInfo.getTransactionId())) {
			CommunicationLog.logd("pauseDownloadFile  params is null");
			return;
		}
		int pauseDonwloadFile = cloudDiskManager.resumeDownloadFile(downloadPauseFileInfo.getTransactionId());

		sendPauseDownloadFileResult(downloadPauseFileInfo, "" + pauseDonwloadFile);
	}

	/**
	 * Java picks between the two sendPauseDownloadFileResult methods by request type. Changing a
	 * parameter type here changes which result bean is posted. Prefixing ret with "" leaves the
	 * string unchanged.
	 */
	private void sendPauseDownloadFileResult(CommTpanResumeDownloadRequest request, String ret) {
		CommTpanResumeDownloadResult resumeDownloadRequest = new CommTpanResumeDownloadResult();
		resumeDownloadRequest.setRet("" + ret);
		resumeDownloadRequest.setSeq(request.getSeq());
		resumeDownloadRequest.setTransactionId(request.getTransactionId());
		this.communicationManager.postMsgToComponent(resumeDownloadRequest);
	}

	/**
	 * Only asks the SDK to pause and reports its return value. The cached download task is kept,
	 * and a later onDownloadPause callback posts a separate result with state PAUSE.
	 */
	public void pauseDownloadFile(CommTpanDownloadPauseRequest pausefileInfo) {
		if (pausefileInfo == null || TextUtils.isEmpty(pausefileInfo.getTransactionId())) {
			CommunicationLog.logd("pauseDownloadFile  params is null");
			return;
		}
		int pauseDonwloadFile = cloudDiskManager.pauseDownloadFile(pausefileInfo.getTransactionId());

		sendPauseDownloadFileResult(pausefileInfo, "" + pauseDonwloadFile);
	}

	private void sendPauseDownloadFileResult(CommTpanDownloadPauseRequest request, String ret) {
		CommTpanDownloadPauseResult commTpanDownloadPauseResult = new CommTpanDownloadPauseResult();
		commTpanDownloadPauseResult.setRet("" + ret);
		commTpanDownloadPauseResult.setSeq(request.getSeq());
		commTpanDownloadPauseResult.setTransactionId(request.getTransactionId());
		this.communicationManager.postMsgToComponent(commTpanDownloadPauseResult);
	}

	/**
	 * The immediate reply carries the SDK's return value as text; a later onUploadPause callback
	 * posts a separate upload result with state PAUSE.
	 */
	public void pauseUploadFile(CommTpanUploadPauseRequest pausefileInfo) {
		if (pausefileInfo == null || TextUtils.isEmpty(pausefileInfo.getTransactionId())) {
			CommunicationLog.logd("pauseUploadFile  params is null");
			return;
		}
		int pauseUploadFile = cloudDiskManager.pauseUploadFile(pausefileInfo.getTransactionId());
		sendPauseUploadFileResult(pausefileInfo, "" + pauseUploadFile);

	}

	private void sendPauseUploadFileResult(CommTpanUploadPauseRequest commTpanFileUploadPauseRequest, String ret) {
		CommTpanUploadPauseResult pauseUploadFileResult = new CommTpanUploadPauseResult();
		pauseUploadFileResult.setRet("" + ret);
		pauseUploadFileResult.setSeq(commTpanFileUploadPauseRequest.getSeq());
		pauseUploadFileResult.setTransactionId(commTpanFileUploadPauseRequest.getTransactionId());
		this.communicationManager.postMsgToComponent(pauseUploadFileResult);
	}

	/**
	 * The node id and the new name must be non-empty, while the disk id is passed unchecked. On an
	 * MstpException two messages go out, in order: the error through sendMstpException, then the
	 * rename result with ret "1". On success only the result with ret "0" is posted.
	 */
	public void renameFile(CommTpanRenameFileRequest commTpanRenameFileRequest) {
		if (commTpanRenameFileRequest == null || TextUtils.isEmpty(commTpanRenameFileRequest.getNodeId()) || TextUtils.isEmpty(commTpanRenameFileRequest.getNewName())) {
			CommunicationLog.logd("renameFile  params is null");
			return;
		}
		String ret = "0";
		try {
			cloudDiskManager.renameFile(commTpanRenameFileRequest.getDiskId(), commTpanRenameFileRequest.getNodeId(), commTpanRenameFileRequest.getNewName());
		} catch (MstpException e) {
			sendMstpException(e.getMessage(), e.getErrorCode(), commTpanRenameFileRequest.getSeq());
			ret = "1";
		}
		sendRenameFileResult(commTpanRenameFileRequest, ret);
	}

	public void moveFile(CommTpanMoveFileRequest moveRequest) {
		// Needs a destination folder and at least one source node id; an empty list returns here
		// with no reply.
		if (moveRequest == null || TextUtils.isEmpty(moveRequest.getDestFolderId()) || moveRequest.getSrcNodeIdList() == null || moveRequest.getSrcNodeIdList().size() <= 0) {
			CommunicationLog.logd("renameFile  params is null");
			return;
		}
		String ret = "0";
		try {
			// Uses the same two-message failure pattern as renameFile: an error message first,
			// then a move result with ret "1" that echoes the destination and the source list.
			cloudDiskManager.moveNodes(moveRequest.getDiskId(), moveRequest.getSrcNodeIdList(), moveRequest.getDestFolderId());
		} catch (MstpException e) {
			sendMstpException(e.getMessage(), e.getErrorCode(), moveRequest.getSeq());
			ret = "1";
		}
		sendMoveFileResult(moveRequest, ret);
	}

	public void doTpanSearchFile(CommTpanSearchRequest tpanSearchRequest) {
		List<NodeInfo> nodeWithKeywords = null;
		try {
			// A non-empty node id selects the three-argument queryNodeWithKeywords and passes the
			// id on; otherwise the two-argument form is used.
			if(!TextUtils.isEmpty(tpanSearchRequest.getNodeId())){
				nodeWithKeywords = cloudDiskManager.queryNodeWithKeywords(tpanSearchRequest.getDiskId(), tpanSearchRequest.getKeywords(),tpanSearchRequest.getNodeId());
			}else{
				nodeWithKeywords = cloudDiskManager.queryNodeWithKeywords(tpanSearchRequest.getDiskId(), tpanSearchRequest.getKeywords());
			}
			
			// A null answer is replaced by an empty list, so a successful search always posts a
			// list. A failure posts only the error message with the request's seq.
			if(nodeWithKeywords == null){
				nodeWithKeywords = new ArrayList<NodeInfo>();
			}
			sendSearchResult(nodeWithKeywords,tpanSearchRequest.getSeq());

		} catch (MstpException e) {
			sendMstpException(e.getMessage(), e.getErrorCode(), tpanSearchRequest.getSeq());
		}

	}

	public void sendSearchResult(List<NodeInfo> nodeWithKeywords, String seq) {
		CommTpanSearchResult searchResult = new CommTpanSearchResult();
		searchResult.setFileList(nodeWithKeywords);
		searchResult.setSeq(seq);
		this.communicationManager.postMsgToComponent(searchResult);
		
	}

	/**
	 * reqeust : queryTpanFile
	 * @param queryTpanFile
	 */
	public void doTpanQueryFileInDir(CommTpanQueryFileInDirRequest queryTpanFile) {
		// A missing request or an empty folder id returns with no reply.
		if(queryTpanFile == null || TextUtils.isEmpty(queryTpanFile.getFolderId())){
			CommunicationLog.logd("doTpanQueryFileInDir request is null or folderId is error");
			return;
		}
		String disk = queryTpanFile.getDiskId();
		String folderId = queryTpanFile.getFolderId();

		try {
			List<NodeInfo> queryFolderSubNodesInfo = cloudDiskManager.queryFolderSubNodesInfo(disk, folderId);
			// A null child list is logged and produces no reply at all, while an empty list is
			// posted normally.
			if(queryFolderSubNodesInfo == null){
				CommunicationLog.loge("doTpanQueryFileInDir fail");
				return;
			}
			sendQueryFileInDirResult(queryTpanFile, queryFolderSubNodesInfo);
		} catch (MstpException e) {
			sendMstpException(e.getMessage(), e.getErrorCode(), queryTpanFile.getSeq());
		}
	}

	/**
	 * doUploadCancel
	 * @param doUploadCancel
	 */
	public void doUploadCancel(CommTpanFileUploadCancelRequest doUploadCancel) {
		// Returns with no reply when the transaction id is empty, so the null check below always
		// passes.
		if(doUploadCancel == null || TextUtils.isEmpty(doUploadCancel.getTransactionId())){
			CommunicationLog.logd("doUploadCancel request is null or getTransactionId is error");
			return;
		}
		String transactionId = doUploadCancel.getTransactionId();
		if (transactionId != null) {
			// removeUploadFile runs first and cancelUploadFile second. Only the cancel's return
			// value decides the reply: 0 maps to OPTION_STATE_CANCEL_SUCCESS (7) and anything else
			// to OPTION_STATE_CANCEL_FAILED (8). The upload's CommunicationMsgCacheMap entry is
			// not touched here.
			cloudDiskManager.removeUploadFile(transactionId);
		}
		// 取消上传分片处理
		int result = cloudDiskManager.cancelUploadFile(transactionId);
		sendCancelUploadResult(transactionId, result, doUploadCancel.getSeq());
	}

	public void doDownloadCancel(CommTpanFileDownloadCancelRequest request) {
		CommunicationLog.logd("CommTpanFileDownloadCancelRequest request : " + request);
		// The file id is required because the cached task is found by file id plus file path, not
		// by the request's transaction id.
		if (TextUtils.isEmpty(request.getFileId())) {
			CommunicationLog.loge("CommTpanFileDownloadCancelRequest request url is null");
			return;
		}
		String transactionId = request.getTransactionId();
		
		// The SDK-side download info is removed whenever a transaction id is given, even if no
		// cached task is found afterwards.
		if (!TextUtils.isEmpty(transactionId)) {
			cloudDiskManager.removeDownloadFileInfo(transactionId);
		}
		
		int result = OPTION_STATE_CANCEL_FAILED;
		String fileId = request.getFileId();
		CommunicationLog.logd("doDownloadCancel request : " + request);
		// When the cache is null, nothing below runs and no reply is posted.
		if (mDownloadFileTaskCache != null) {
			FileTaskCache.FileTaskInfo info = mDownloadFileTaskCache.findTask(fileId, request.getFilePath());
			CommunicationLog.logd("doDownloadCancel find task : " + info);
			if (info != null) {
				synchronized (this) {
					if (mDownloadFileTaskCache != null) {
						// The task is removed from the cache before the SDK cancel, so it is
						// forgotten even when cancelDownloadFile fails.
						mDownloadFileTaskCache.removeTask(fileId, request.getFilePath());
					}
				}
				// Integer.valueOf("0").intValue() is 0, so success means cancelDownloadFile
				// returned 0. The cached task's transaction id, not the request's, is cancelled
				// and reported.
				if (cloudDiskManager.cancelDownloadFile(info.transactionId) == Integer.valueOf("0").intValue()) {
					result = OPTION_STATE_CANCEL_SUCCESS;
				}else{
					CommunicationLog.loge("doDownloadCancel fail");
				}
				sendCancelDownloadResult(info.transactionId, fileId, request.getFilePath(), result, request.getSeq());
			} else {
				CommunicationLog.loge("doDownloadCancel find task is null *** ");
				// With no cached task the reply keeps OPTION_STATE_CANCEL_FAILED (8) and echoes
				// the transaction id from the request.
				sendCancelDownloadResult(request.getTransactionId(), fileId, request.getFilePath(), result, request.getSeq());
			}
		}
	}

	/**
	 * doFileDownload
	 * @param fileDownloadRequest
	 */
	public void doFileDownload(CommTpanFileDownloadRequest fileDownloadRequest) {
		// Only the request and its file path are checked; the disk id and the file id go to the
		// SDK as given.
		if(fileDownloadRequest == null || fileDownloadRequest.getFilePath() == null){
			loge("doFileDownload -- error : params is error : " + fileDownloadRequest);
			return;
		}
		if (cloudDiskManager == null) {
			loge("doFileDownload -- error : cloudDiskManager is null !!!");
			return;
		}
		// the bind comes before the SDK's login, when the mstp id cannot be had yet: the cache is made now
		if (mDownloadFileTaskCache == null) {
			doOnBinded();
		}
		//当存在任务时不再添加到队列
		if (mDownloadFileTaskCache != null && mDownloadFileTaskCache.findTask(fileDownloadRequest.getFileId(), fileDownloadRequest.getFilePath()) != null) {
			loge("doFileDownload -- download task already exist, return *** ");
			return;
		}
		String transactionId = null;
		// Trace on failure: downloadFile throws, transactionId stays null, the error message is
		// posted, and then the else branch below posts a FAILED result with a null transaction id,
		// so the caller gets two messages.
		try {
			transactionId = cloudDiskManager.downloadFile(fileDownloadRequest.getDiskId(), fileDownloadRequest.getFileId(), fileDownloadRequest.getFilePath(), fileDownloadRequest.getFilePolicy());
		} catch (MstpException e) {
			loge("doFileDownload -- cloudDiskManager downloadFile exception : " + e.getMessage());
			sendMstpException(e.getMessage(), e.getErrorCode(), fileDownloadRequest.getSeq());
		}
		synchronized (this) {
			// The task is recorded before the SENDING (4) reply goes out, so progress and result
			// callbacks can find it by transaction id. If the cache is still null, a FAILED result
			// is posted even though the SDK returned an id, and that transfer is not tracked.
			if (transactionId != null && mDownloadFileTaskCache != null) {
				FileTaskCache.FileTaskInfo fileTaskInfo = new FileTaskCache.FileTaskInfo(fileDownloadRequest.getFileId(), fileDownloadRequest.getFilePath(), transactionId);
				mDownloadFileTaskCache.addTask(fileTaskInfo);
				sendDownloadResult(fileDownloadRequest.getMainTransactionId(), fileDownloadRequest.getFileId(), fileDownloadRequest.getFilePath(), transactionId, OPTION_STATE_SENDING);
			} else {
				loge("doFileDownload -- mFileTaskCache is null, transactionId : " + transactionId + ", mFileTaskCache : " + mDownloadFileTaskCache);
				sendDownloadResult(fileDownloadRequest.getMainTransactionId(), fileDownloadRequest.getFileId(), fileDownloadRequest.getFilePath(), null, OPTION_STATE_FAILED);
			}
		}
	}

	public void doFileUpload(CommTpanFileUploadRequest fileUploadRequest) {
		// The request itself is null-checked by the dispatcher. An empty path posts the
		// ERR_PARAM_ERROR code as the result with no transaction id, and isFailedReason then
		// decides how that code is reported.
		if (TextUtils.isEmpty(fileUploadRequest.getFilePath())) {
        	sendUploadResult(fileUploadRequest.getMainTransactionId(), fileUploadRequest.getParentFolderId(), null, 
        			CommunicationErrorCodeEnum.ERR_PARAM_ERROR.getCode(), fileUploadRequest.getSeq(), null, fileUploadRequest.getFilePath(), 0);
			return;
		}
		// With no manager, the request ends silently and no reply is posted.
		if (cloudDiskManager == null) {
			return;
		}
		try {

			String upLoadTransactionId = cloudDiskManager.uploadFile(fileUploadRequest.getDiskId(), fileUploadRequest.getParentFolderId(), fileUploadRequest.getFilePath(), 
					fileUploadRequest.getMimeType(), fileUploadRequest.getFilePolicy(), fileUploadRequest.isAnonymous());
			if (!TextUtils.isEmpty(upLoadTransactionId)) {
				
				// The callbacks read the path back with getParam1 from this MessageParam.
				MessageParam msgParam = new MessageParam(fileUploadRequest.getFilePath(), null);
					//保存上传所对应业务信息
				MessageStatus msgStatus = new MessageStatus(upLoadTransactionId, fileUploadRequest.getType(), fileUploadRequest.getSeq(), msgParam);
				// onUploadSuccess, onUploadFail and onUploadProgressEvent look this record up
				// through CommunicationMsgCacheMap.get by transaction id to recover the seq and
				// the path. Without it, the success and failure callbacks post nothing.
				CommunicationMsgCacheMap.saveMsgStatus(msgStatus);

				// SENDING is 4, inside the known 0 to 8 range, so the reply has ret "0" and result
				// 4. An empty id from the SDK gives FAILED instead.
				sendUploadResult(fileUploadRequest.getMainTransactionId(), fileUploadRequest.getParentFolderId(), upLoadTransactionId, OPTION_STATE_SENDING, fileUploadRequest.getSeq(), null, fileUploadRequest.getFilePath(), 0);
			}else{
				sendUploadResult(fileUploadRequest.getMainTransactionId(), fileUploadRequest.getParentFolderId(), null, OPTION_STATE_FAILED, fileUploadRequest.getSeq(), null, fileUploadRequest.getFilePath(), 0);
			}
		} catch (MstpException e) {
			CommunicationLog.loge("doFileUpload  errorCode = " + e.getErrorCode() + "/n" + e.getMessage());
			sendMstpException(e.getMessage(), e.getErrorCode(), fileUploadRequest.getSeq());
		}
	}

	public void doFileDump(CommTpanFileDumpRequest fileDumpRequest) {
		// Needs a destination folder and a file id. The name, size and content type go to
		// saveToFolder unchecked and are echoed back in the result.
		if(fileDumpRequest == null || TextUtils.isEmpty(fileDumpRequest.getDestFolderId()) || TextUtils.isEmpty(fileDumpRequest.getFileId())){
			CommunicationLog.logd("fileDumpRequest  params is null");
			return ;
		}
		String ret = "0";
		try {
			// On an MstpException the error message is posted first, then the dump result with ret
			// "1"; on success only the result with ret "0".
			cloudDiskManager.saveToFolder(fileDumpRequest.getDiskId(), fileDumpRequest.getFileId(), fileDumpRequest.getFileName(), fileDumpRequest.getSize(), fileDumpRequest.getDestFolderId(),fileDumpRequest.getContentType());
		} catch (MstpException e) {
			e.printStackTrace();
			sendMstpException(e.getMessage(), e.getErrorCode(), fileDumpRequest.getSeq());
			ret = "1";
		}
		sendFileDumpResult(fileDumpRequest, ret);
		
	}

	public void doShareFileDump(CommTpanShareFileDumpRequest commTpanShareFileDumpRequest) {
		// Only the destination folder is checked; the ShareInfo and the source node list are
		// passed on as given.
		if (commTpanShareFileDumpRequest == null || TextUtils.isEmpty(commTpanShareFileDumpRequest.getDestFolderId())) {
            CommunicationLog.logd("fileDumpRequest  params is null");
            return;
        }
		
		String ret = "0";
        try {
			this.cloudDiskManager.fileDump(commTpanShareFileDumpRequest.getDiskId(), commTpanShareFileDumpRequest.getShareInfo(), commTpanShareFileDumpRequest.getSrcNodeIdList(), commTpanShareFileDumpRequest.getDestFolderId());
		} catch (MstpException e) {
			e.printStackTrace();
			sendMstpException(e.getMessage(), e.getErrorCode(),commTpanShareFileDumpRequest.getSeq());
			ret = "1";
		}
        // The result echoes every request field, including the ShareInfo and the source list, with
        // ret "0" or "1".
        sendShareFileDumpResult(commTpanShareFileDumpRequest, ret);
        
    }
	
	private void sendShareFileDumpResult(CommTpanShareFileDumpRequest commTpanShareFileDumpRequest, String ret) {
		CommTpanShareFileDumpResult commTpanShareFileDumpResult = new CommTpanShareFileDumpResult();
		commTpanShareFileDumpResult.setRet(ret);
		commTpanShareFileDumpResult.setSeq(commTpanShareFileDumpRequest.getSeq());
		commTpanShareFileDumpResult.setDiskId(commTpanShareFileDumpRequest.getDiskId());
		commTpanShareFileDumpResult.setDestFolderId(commTpanShareFileDumpRequest.getDestFolderId());
		commTpanShareFileDumpResult.setSrcNodeIdList(commTpanShareFileDumpRequest.getSrcNodeIdList());
		commTpanShareFileDumpResult.setShareInfo(commTpanShareFileDumpRequest.getShareInfo());
		this.communicationManager.postMsgToComponent(commTpanShareFileDumpResult);
	}

	public void deleteTpanFile(CommTpanDeleteFileRequest commTpanDeleteFileRequest) {
		// A null node list is rejected, but an empty list is still sent to deleteNodes.
		if(commTpanDeleteFileRequest == null || commTpanDeleteFileRequest.getNodeIdList() == null){
			CommunicationLog.logd("deleteTpanFile getNodeIdList is null");
			return;
		}
		List<String> nodeIdList = commTpanDeleteFileRequest.getNodeIdList();
		String disck = commTpanDeleteFileRequest.getDiskId();
		
		try {
			cloudDiskManager.deleteNodes(disck, nodeIdList);
			// A result is posted only after deleteNodes returns; it echoes the node list with ret
			// "0". A failure sends only the error message.
			sendDeleteFileResult(nodeIdList,commTpanDeleteFileRequest.getSeq());

		} catch (MstpException e) {
			sendMstpException(e.getMessage(), e.getErrorCode(), commTpanDeleteFileRequest.getSeq());
		}
	}

	public void sendDeleteFileResult(List<String> nodeIdList, String seq) {
		CommTpanDeleteFileResult deleteFileResult = new CommTpanDeleteFileResult();
		deleteFileResult.setNodeIdList(nodeIdList);
		deleteFileResult.setRet("0");
		deleteFileResult.setSeq(seq);
		this.communicationManager.postMsgToComponent(deleteFileResult);
		
	}

	/**
	 * 新建文件夹
	 * @param tpanCreateFolderRequest
	 */
	public void createTpanFolder(CommTpanCreateFolderRequest tpanCreateFolderRequest) {
		// A missing request or an empty parent folder id returns with no reply; the folder name
		// and the disk id are not checked.
		if(tpanCreateFolderRequest == null || TextUtils.isEmpty(tpanCreateFolderRequest.getParentFolderId())){
			CommunicationLog.logd("createTpanFolder parentFolderId is null");
			return;
		}
		String parentFolderId = tpanCreateFolderRequest.getParentFolderId();
		String createFolderName = tpanCreateFolderRequest.getFolderName();
		String diskId = tpanCreateFolderRequest.getDiskId();
		try {

			String createFolder = this.cloudDiskManager.createFolder(diskId, parentFolderId, createFolderName);
			// Arguments are passed by position: parent id, new folder id, name, seq.
			// sendCreateFolderResult writes its second parameter as the folder id and its fourth
			// as the seq.
			sendCreateFolderResult(parentFolderId, createFolder, createFolderName,tpanCreateFolderRequest.getSeq());
		} catch (MstpException e) {
			sendMstpException(e.getMessage(), e.getErrorCode(), tpanCreateFolderRequest.getSeq());
		}
	}

	/**
	 * Echoes the folder, disk, foldDownload flag and parent path from the request so the receiver
	 * can place the listing without tracking its own state.
	 */
	public void sendQueryFileInDirResult(CommTpanQueryFileInDirRequest queriFileInDir, List<NodeInfo> queryFolderSubNodesInfo) {
		CommTpanQueryFileInDirResult queryFileInDirResult = new CommTpanQueryFileInDirResult();
		queryFileInDirResult.setFileList(queryFolderSubNodesInfo);
		queryFileInDirResult.setSeq(queriFileInDir.getSeq());
		queryFileInDirResult.setFolderId(queriFileInDir.getFolderId());
		queryFileInDirResult.setDiskId(queriFileInDir.getDiskId());
		queryFileInDirResult.setFoldDownload(queriFileInDir.isFoldDownload());
		queryFileInDirResult.setParentPath(queriFileInDir.getParentPath());
        this.communicationManager.postMsgToComponent(queryFileInDirResult);
	}

	public void sendShareFileManagementResult(CommTpanQueryShareFileManagementRequest commTpanQueryShareFileManagementRequest,
			List<NodeInfo> queryShareListInfo, String seq) {
		CommTpanQueryShareFileManagementResult commTpanQueryShareFileManagementResult = new CommTpanQueryShareFileManagementResult();
		commTpanQueryShareFileManagementResult.setFileList(queryShareListInfo);
		commTpanQueryShareFileManagementResult.setFoldDownload(commTpanQueryShareFileManagementRequest.isFoldDownload());
		commTpanQueryShareFileManagementResult.setDiskId(commTpanQueryShareFileManagementRequest.getDiskId());
		commTpanQueryShareFileManagementResult.setParentPath(commTpanQueryShareFileManagementRequest.getParentPath());
		commTpanQueryShareFileManagementResult.setFolderId(commTpanQueryShareFileManagementRequest.getFolderId());
		// The password, source id and share id are read from the request's ShareInfo, the same
		// object that processFileManagementList passed to the SDK.
		commTpanQueryShareFileManagementResult.setPassword(commTpanQueryShareFileManagementRequest.getShareInfo().getPassword());
		commTpanQueryShareFileManagementResult.setSourceMstpId(commTpanQueryShareFileManagementRequest.getShareInfo().getSourceMstpId());
		commTpanQueryShareFileManagementResult.setSharedId(commTpanQueryShareFileManagementRequest.getShareInfo().getSharedId());
		commTpanQueryShareFileManagementResult.setSeq(seq);

		this.communicationManager.postMsgToComponent(commTpanQueryShareFileManagementResult);
	}

	/**
	 * Used for both outcomes: on success the result code is 0 with the SDK's list, and on failure
	 * the exception code with an empty list.
	 */
	public void sendShareListInfoResult(List<NodeInfo> queryShareListInfo,String seq,String sharerId,int resultCode) {
		CommTpanQueryShareListInfoResult commTpanQueryShareListInfoResult = new CommTpanQueryShareListInfoResult();
		commTpanQueryShareListInfoResult.setFileList(queryShareListInfo);
		commTpanQueryShareListInfoResult.setSeq(seq);
		commTpanQueryShareListInfoResult.setSourceMstpId(sharerId);
		commTpanQueryShareListInfoResult.setResultCode(resultCode);
		this.communicationManager.postMsgToComponent(commTpanQueryShareListInfoResult);
	}

	public void sendShareListResult(List<ShareDetail> queryMyShareListInfo,String seq) {
		CommTpanQueryShareListResult commTpanQueryShareListResult = new CommTpanQueryShareListResult();
		// Only a null list sets ret, to "1"; for a non-null list ret keeps the bean's own default
		// and the list is attached as is.
		if(queryMyShareListInfo == null){
			commTpanQueryShareListResult.setRet("1");
		}
		commTpanQueryShareListResult.setSharDetail(queryMyShareListInfo);
		commTpanQueryShareListResult.setSeq(seq);
		this.communicationManager.postMsgToComponent(commTpanQueryShareListResult);
	}

	/**
	 *  CreateAccount
	 */
	public void createAccount(String diskId) {
		// An empty disk id falls back to the current user's own mstp id. No success reply is
		// posted. An MstpException is reported with its code, and any other exception with code 0,
		// both under seq "0".
		String accountId;
		try {
			if(TextUtils.isEmpty(diskId)){
				accountId = communicationManager.getMstpID(AbstractBase.getCurrentUserUaid());
			}else{
				accountId = diskId;
			}
			
			this.cloudDiskManager.createAccount(accountId);
		} catch (MstpException e) {
			sendMstpException(e.getMessage(), e.getErrorCode(), "0");
		} catch (Exception e) {
			sendMstpException(e.getMessage(), 0, "0");
		}

	}





	/**
	 * 文件下载成功回调
	 * 
	 * @param transactionId
	 *            下载成功事务id
	 */
	@Override
	public void onDownloadSuccess(String transactionId) {
		logd("onDownloadSuccess -- transactionId : " + transactionId);
		// Posts SUCCESS (1) for the cached task and then removes it; without a cached task nothing
		// is posted.
		onDownloadResultEvent(transactionId, OPTION_STATE_SUCCESS);
	}

	/**
	 * 文件下载失败回调
	 * 
	 * @param transactionId
	 *            下载失败事务id
	 * @param reason
	 *            下载失败原因
	 */
	@Override
	public void onDownloadFail(String transactionId, int reason) {
		logd("onDownloadFail -- transactionId : " + transactionId + ", reason : " + reason);
		// The SDK reason is used as the result value. For example, -1017 is outside 0 to 8, so
		// isFailedReason is true and the receiver gets ret "-1017" with result 2. A reason between
		// 0 and 8 would be posted as that state with ret "0".
		onDownloadResultEvent(transactionId, reason);
	}

	/**
	 * 文件下载重新开始回调
	 * 
	 * @param transactionId
	 *            下载开始事务id
	 * @param reason
	 *            重启原因
	 */
	@Override
	public void onDownloadResume(String transactionId, int reason) {
	}

	/**
	 * 文件下载进度回调
	 * 
	 * @param transactionId
	 * @param percent
	 */
	@Override
	public void onDownloadProgress(String transactionId, int percent) {
		// Goes through the same throttle as uploads, using the progress stored on the cached
		// download task.
		onDownloadProgressEvent(transactionId, percent);
	}

	/**
	 * 下载暂停回调
	 * 
	 * @param transactionId
	 *            下载的id
	 * @param reason
	 *            原因
	 */
	@Override
	public void onDownloadPause(String transactionId, int reason) {
		logd("onDownloadPause -- transactionId : " + transactionId + ", reason : " + reason);
		// Posts PAUSE (5) with ret "0"; the SDK reason is only logged.
		onDownloadResultEvent(transactionId, OPTION_STATE_PAUSE);
	}

	/**
	 * 文件上传进度回调
	 * 
	 * @param transactionId
	 * @param percent
	 */
	@Override
	public void onUploadProgress(String transactionId, int percent) {
		CommunicationLog.logd("CloudDiskCallback-->onUploadProgress =  " + transactionId);
		// The percent is passed on unchanged; the throttling happens in onUploadProgressEvent.
		onUploadProgressEvent(transactionId, percent);
	}

	/**
	 * 文件上传成功回调
	 * 
	 * @param transactionId
	 *            文件上传成功事务id
	 */
	@Override
	public void onUploadSuccess(String transactionId, String fileId) {
		CommunicationLog.logd("CloudDiskCallback-->onUploadSuccess = " + transactionId);
		// The record saved by doFileUpload supplies the seq and the path. It is not removed here.
		MessageStatus msgStatus = CommunicationMsgCacheMap.get(transactionId);
		if(msgStatus == null){
			CommunicationLog.logd("onUploadSuccess-->msgStatus is null... +transactionId = " + transactionId);
			return;
		}
		
		sendUploadResult(null, null, transactionId, OPTION_STATE_SUCCESS, msgStatus.getSeq(), fileId, msgStatus.getMsgParam().getParam1(), 0);
	}

	/**
	 * 文件上传失败回调
	 * @param transactionId
	 *            文件上传失败事务id
	 * @param reason
	 *            文件上传失败原因
	 */
	@Override
	public void onUploadFail(String transactionId, int reason) {
		CommunicationLog.logd("CloudDiskCallback-->onUploadFail " + transactionId + ", reason = " + reason);
		MessageStatus msgStatus = CommunicationMsgCacheMap.get(transactionId);
		if(msgStatus == null){
			CommunicationLog.logd("onUploadFail-->msgStatus is null... +transactionId = " + transactionId);
			return;
		}
		// FAILED is 2, inside 0 to 8, so this result has ret "0" and result 2, with the SDK reason
		// in the separate reason field. The empty main transaction id is skipped by the isEmpty
		// check.
		sendUploadResult("", null, transactionId, OPTION_STATE_FAILED, 
				msgStatus.getSeq(), null, msgStatus.getMsgParam().getParam1(), reason);
	}

	/**
	 * 上传暂停回调
	 * 
	 * @param transactionId
	 *            上传对应id
	 * @param reason
	 *            原因
	 */
	@Override
	public void onUploadPause(String transactionId, int reason) {
		logd("onUploadPause -- transactionId : " + transactionId + ", reason : " + reason);

		// No cache lookup happens here. The empty seq, file id and path are all skipped by
		// sendUploadResult's isEmpty checks, so the result carries only the transaction id, PAUSE
		// (5), ret "0" and reason 0.
		sendUploadResult("", null, transactionId, OPTION_STATE_PAUSE, "", "", "", 0);
	}

	/**
	 * 上传重新开始回调
	 * 
	 * @param transactionId
	 *            上传对应id
	 * @param reason
	 *            原因
	 */
	@Override
	public void onUploadResume(String transactionId, int reason) {
	}

	public void sendUploadResult(String mainTransactionId, String parentFolderId, String transactionId, int result, 
			String seq, String fileId, String filePath, int reason) {
		CommTpanFileUploadResult uploadResponse = new CommTpanFileUploadResult();
		// Only non-empty strings are copied, so callers can pass "" or null for fields they do not
		// know.
		if (!TextUtils.isEmpty(transactionId)) {
			uploadResponse.setTransactionId(transactionId);
		}
		if (!TextUtils.isEmpty(fileId)) {
			uploadResponse.setFileId(fileId);
		}
		if (!TextUtils.isEmpty(filePath)) {
			uploadResponse.setFilePath(filePath);
		}
		if (!TextUtils.isEmpty(seq)) {
			uploadResponse.setSeq(seq);
		}
		if (!TextUtils.isEmpty(parentFolderId)) {
			uploadResponse.setFolderId(parentFolderId);
		}
		if (!TextUtils.isEmpty(mainTransactionId)) {
			uploadResponse.setMainTransactionId(mainTransactionId);
		}
		// A result equal to the ordinal of ERR_UNKNOW_ERROR is replaced by the ordinal of
		// ERR_UPDOWNLOAD_FILE_ERROR before the failure check.
		if(result == CommunicationErrorCodeEnum.ERR_UNKNOW_ERROR.ordinal()){
			result = CommunicationErrorCodeEnum.ERR_UPDOWNLOAD_FILE_ERROR.ordinal();
		}
		uploadResponse.setReason(reason);
		// Results outside 0 to 8 become ret equal to that code with result FAILED (2). Results
		// inside that range go out as the state itself with ret "0".
		if (isFailedReason(result)) {
			uploadResponse.setRet("" + result);
			uploadResponse.setResult(OPTION_STATE_FAILED);
		} else {
			uploadResponse.setRet("0");
			uploadResponse.setResult(result);
		}
		this.communicationManager.postMsgToComponent(uploadResponse);
	}

	/**
	 * @param transactionId
	 *            the transactionId
	 * @param percent
	 *            the percent
	 */
	public void onUploadProgressEvent(String transactionId, int percent) {
		// A missing record does not stop the event: the progress is still posted, without a file
		// path and without throttling.
		MessageStatus msgStatus = CommunicationMsgCacheMap.get(transactionId);
		CommunicationLog.logd("onUploadProgressEvent ");
		CommTpanReceiveUploadProgress uploadProgress = new CommTpanReceiveUploadProgress();
		if(msgStatus!= null){
			// At or below 90 percent, an event less than 2 points above the last posted value is
			// dropped. For example, with the last value at 40, 41 is dropped, while 42 is posted
			// and stored. Above 90, every event is posted.
			if (percent <= OPTION_CHECK_MAX_PROGRESS) {
				int lastProgerss = msgStatus.getProgerss();
				if (percent - lastProgerss < OPTION_PROGRESS_INTEVAL) {return;}
			}
			msgStatus.setProgerss(percent);
			uploadProgress.setFilePath(msgStatus.getMsgParam().getParam1());
		}
		uploadProgress.setRet("0");

		uploadProgress.setProgress(percent);
		uploadProgress.setTransactionId(transactionId);
		this.communicationManager.postMsgToComponent(uploadProgress);
	}

	/**
	 * @param transactionId
	 *            the transactionId
	 * @param percent
	 *            the percent
	 */
	private void onDownloadProgressEvent(String transactionId, int percent) {
		// The throttle matches the upload side but keys on the cached download task found by
		// transaction id. With no cache or no task, the event is posted without the file id, the
		// path or any throttling.
		CommTpanReceiveDownloadProgress converterDownloadProgress = new CommTpanReceiveDownloadProgress();
		if (mDownloadFileTaskCache != null) {
			FileTaskCache.FileTaskInfo info = mDownloadFileTaskCache.findTask(transactionId);
			if (info != null) {
				if (percent <= OPTION_CHECK_MAX_PROGRESS) {
					int lastProgerss = info.getProgerss();
					if (percent - lastProgerss < OPTION_PROGRESS_INTEVAL) {return;}
				}
				info.setProgerss(percent);
				converterDownloadProgress.setFileId(info.fileId);
				converterDownloadProgress.setFilePath(info.filePath);
			}
		}
		converterDownloadProgress.setRet("0");
		converterDownloadProgress.setProgress(percent);
		converterDownloadProgress.setTransactionId(transactionId);
		this.communicationManager.postMsgToComponent(converterDownloadProgress);
	}

	/**
	 * @param transactionId
	 *            the transactionId
	 * @param result
	 *            the result
	 */
	private void onDownloadResultEvent(String transactionId, int result) {
		// With no cache, or no task for this transaction id, nothing is posted.
		if (mDownloadFileTaskCache != null) {
			FileTaskCache.FileTaskInfo info = mDownloadFileTaskCache.findTask(transactionId);
			if (info != null) {
				sendDownloadResult("", info.fileId, info.filePath, transactionId, result);
				// Success and every fail reason remove the task. Pause keeps it so a resume can
				// still find it.
				if (result != OPTION_STATE_PAUSE) {
					mDownloadFileTaskCache.removeTask(transactionId);
				}
			}
		}
	}

	/**
	 * send download result
	 */
    public void sendDownloadResult(String mainTransactionId, String fileId, String filePath, String transactionId, int result) {
    	// fileId is copied only when non-empty. The transaction ids are set exactly as given, null
    	// included.
    	CommTpanFileDownloadResult downloadResponse = new CommTpanFileDownloadResult();
		if(!TextUtils.isEmpty(fileId)) {
            downloadResponse.setFileId(fileId);
        }
        if(!TextUtils.isEmpty(filePath)) {
            downloadResponse.setFilePath(filePath);
        }
        downloadResponse.setTransactionId(transactionId);
        downloadResponse.setMainTransactionId(mainTransactionId);
        // This unconditional call runs after the conditional one, so the bean ends up with
        // filePath exactly as passed, empty or null included.
        downloadResponse.setFilePath(filePath);
        if (isFailedReason(result)) {
            downloadResponse.setRet("" + result);
            downloadResponse.setResult(OPTION_STATE_FAILED);
        } else {
            downloadResponse.setRet("0");
            downloadResponse.setResult(result);
        }
        this.communicationManager.postMsgToComponent(downloadResponse);
    }

	/**
	 * 超出已知状态值范围的结果视为失败原因
	 */
	private boolean isFailedReason(int result) {
		// The known states run from OPTION_STATE_INIT (0) to OPTION_STATE_CANCEL_FAILED (8). For
		// example, 8 gives false, while 9 and DISK_CAPACITY_OVERFLOW (-1017) give true.
		if (result > OPTION_STATE_CANCEL_FAILED || result < 0) {
			return true;
		}
		return false;
	}

	/**
	 * A shorter overload that sets only the list, the seq and the folder id, with no disk id,
	 * foldDownload flag or parent path.
	 */
	public void sendQueryFileInDirResult(String folderId, List<NodeInfo> fileList, String seq) {
		CommTpanQueryFileInDirResult queryFileInDirResultTpan = new CommTpanQueryFileInDirResult();
		queryFileInDirResultTpan.setFileList(fileList);
		queryFileInDirResultTpan.setSeq(seq);
		queryFileInDirResultTpan.setFolderId(folderId);
		this.communicationManager.postMsgToComponent(queryFileInDirResultTpan);
	}

	public void sendCancelUploadResult(String transactionId, int result, String seq) {
		CommTpanFileUploadCancelResult cancelUploadResponse = new CommTpanFileUploadCancelResult();
		cancelUploadResponse.setTransactionId(transactionId);
		// Maps the SDK's return value to a state: 0 gives CANCEL_SUCCESS (7) and any other value
		// CANCEL_FAILED (8); ret is always "0".
		cancelUploadResponse.setResult(result == 0 ? OPTION_STATE_CANCEL_SUCCESS : OPTION_STATE_CANCEL_FAILED);
		cancelUploadResponse.setSeq(seq);
		cancelUploadResponse.setRet("0");
		this.communicationManager.postMsgToComponent(cancelUploadResponse);
	}

	public void sendCancelDownloadResult(String transactionId, String fileId, String filePath, int result, String seq) {
		CommTpanFileDownloadCancelResult response = new CommTpanFileDownloadCancelResult();
		response.setFileId(fileId);
		response.setTransactionId(transactionId);
		response.setRet("0");
		// result is OPTION_STATE_CANCEL_SUCCESS (7) or OPTION_STATE_CANCEL_FAILED (8) from
		// doDownloadCancel, while ret is always "0".
		response.setResult(result);
		response.setSeq(seq);
		communicationManager.postMsgToComponent(response);
		
	}

	/**
	 * 获取mstp服务
	 */
	@Override
	public void setCallback() {
		// Both the client and the manager must be set for handleWiMessageSend to work, and
		// registering this object with the manager is what routes the SDK's transfer callbacks
		// here. The download cache is not created here.
		mClient = communicationManager.getMstpClient();
		if(mClient != null){
			cloudDiskManager = CloudDiskManager.getInstance();
			if(cloudDiskManager != null ){
				cloudDiskManager.setCallback(this);
			}
		}
	}

	private void sendResumeUploadFileResult(CommTpanResumeUploadRequest request, String ret) {
		CommTpanResumeUploadResult commTpanResumeUploadResult = new CommTpanResumeUploadResult();
		commTpanResumeUploadResult.setRet("" + ret);
		commTpanResumeUploadResult.setSeq(request.getSeq());
		commTpanResumeUploadResult.setTransactionId(request.getTransactionId());
		this.communicationManager.postMsgToComponent(commTpanResumeUploadResult);
	}


	private void sendFileDumpResult(CommTpanFileDumpRequest fileDumpRequest, String ret) {
		CommTpanFileDumpResult commTpanFileDumpResult = new CommTpanFileDumpResult();
		commTpanFileDumpResult.setRet(ret);
		commTpanFileDumpResult.setSeq(fileDumpRequest.getSeq());
		commTpanFileDumpResult.setDestFolderId(fileDumpRequest.getDestFolderId());
		commTpanFileDumpResult.setFileId(fileDumpRequest.getFileId());
		commTpanFileDumpResult.setFileName(fileDumpRequest.getFileName());
		commTpanFileDumpResult.setSize(fileDumpRequest.getSize());
		this.communicationManager.postMsgToComponent(commTpanFileDumpResult);
	}

	private void sendMoveFileResult(CommTpanMoveFileRequest request, String ret) {
		CommTpanMoveFileResult commTpanMoveFileResult = new CommTpanMoveFileResult();
		commTpanMoveFileResult.setRet(ret);
		commTpanMoveFileResult.setSeq(request.getSeq());
		commTpanMoveFileResult.setDestFolderId(request.getDestFolderId());
		commTpanMoveFileResult.setSrcNodeIdList(request.getSrcNodeIdList());
		this.communicationManager.postMsgToComponent(commTpanMoveFileResult);
	}

	private void sendRenameFileResult(CommTpanRenameFileRequest request, String ret) {
		CommTpanRenameFileResult commTpanRenameFileResult = new CommTpanRenameFileResult();
		commTpanRenameFileResult.setRet(ret);
		commTpanRenameFileResult.setSeq(request.getSeq());
		commTpanRenameFileResult.setNodeId(request.getNodeId());
		this.communicationManager.postMsgToComponent(commTpanRenameFileResult);
	}

	public void sendCreateFolderResult(String folderId, String seq, String fileName, String type) {
		CommTpanCreateFolderResult commTpanCreateFolderResult = new CommTpanCreateFolderResult();
		commTpanCreateFolderResult.setFolderId(seq);
		commTpanCreateFolderResult.setFolderName(fileName);
		commTpanCreateFolderResult.setParentFolderId(folderId);
		commTpanCreateFolderResult.setRet(TextUtils.isEmpty(seq) ? "1" : "0");
		commTpanCreateFolderResult.setSeq(type);
        this.communicationManager.postMsgToComponent(commTpanCreateFolderResult);
	}


	/**
	 * @param errerDesc
	 *            request error msg
	 * @param errorCode
	 *            request error code
	 * @param seq
	 *            request seq
	 */
	private void sendMstpException(String errerDesc, int errorCode, String seq) {
		// The generic error reply: the numeric code becomes ret, next to the SDK message and the
		// request's seq, so receivers match it to the request by seq.
		CommTpanOperationMsg responseMsg = new CommTpanOperationMsg();
		responseMsg.setRet(errorCode + "");
		responseMsg.setErrorDesc(errerDesc);
		responseMsg.setSeq(seq);
		this.communicationManager.postMsgToComponent(responseMsg);
	}

	private void logd(String msg) {
		CommunicationLog.logd(TAG + " --  " + msg);
	}

	private void loge(String errorMsg) {
		CommunicationLog.loge(TAG + " --  " + errorMsg);
	}

    @Override
    public void onBinded() {
        // Each bind reruns the cache setup, which now succeeds if setCallback has already supplied
        // a client and the user's mstp id is known.
        doOnBinded();
    }

    @Override
    public void onUnBind() {
        
    }

    public CloudDiskCallback getTpanCallBack() {
        // Hands out this handler as the SDK callback, the same object that setCallback registers
        // with CloudDiskManager.
        return this;
    }

    @Override
    public int getSendType() {
        return 3;
    }

}
