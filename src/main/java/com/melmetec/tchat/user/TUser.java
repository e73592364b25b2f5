/*
 * Acts as the user module of a component-based client: it owns the registration and login, app
 * version, settings, profile edit, device management and user operation objects, forwards most
 * public calls to them, and turns server replies into broadcasts. Replies from the message bus are
 * posted as message 100 to a private HandlerThread, where handleWiMessage dispatches them by
 * message type to process methods that add extras to one notify Intent before it is broadcast. The
 * same thread runs third-party login parsing, company key checks, old APK cleanup and token task
 * start and stop. Two SyncDataExcutor state machines drive backup and recovery over the LAN with a
 * host given by IP and port. Static fields cache the current user's gesture, fingerprint and
 * face-unlock settings between login and logout.
 */
package com.melmetec.tchat.user;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.backup.BackupStateController;
import com.melmetec.backup.RecoveryStateController;
import com.melmetec.backup.message.LanDownloadRequest;
import com.melmetec.backup.message.LanRespond;
import com.melmetec.backup.message.LanUploadRequest;
import com.melmetec.backup.message.SSAppTerminalEvent;
import com.melmetec.backup.message.TerminalEventInfo;
import com.melmetec.tchat.apploader.AppLoader;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.business.define.ITLogsBase;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.communication.bean.Token;
import com.melmetec.tchat.constants.UserConstants;
import com.melmetec.tchat.contacts.ITContactsBase;
import com.melmetec.tchat.contacts.message.CompanyIDInfor;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.cryption.message.KeyInfo;
import com.melmetec.tchat.cryption.message.SimpleKeyInfo;
import com.melmetec.tchat.databackup.DataBackupConstant;
import com.melmetec.tchat.databackup.ExcuteStep;
import com.melmetec.tchat.databackup.ExcutorStateController;
import com.melmetec.tchat.databackup.IExeStepEvent;
import com.melmetec.tchat.databackup.StateType;
import com.melmetec.tchat.databackup.SyncDataExcutor;
import com.melmetec.tchat.databackup.TerminalEvent;
import com.melmetec.tchat.db.helper.WiDbHelperMgr;
import com.melmetec.tchat.download.message.FileUploadRequest;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.log.ReportManager;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.CertInfo;
import com.melmetec.tchat.message.bean.SsoParam;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.service.RefreshWhiteListService;
import com.melmetec.tchat.user.config.ReceiveMsgConfig;
import com.melmetec.tchat.user.db.DbHelperUser;
import com.melmetec.tchat.user.db.IUserDbHelper;
import com.melmetec.tchat.user.db.room.UserRoomDbHelper;
import com.melmetec.tchat.user.error.UserErrorCodeManager;
import com.melmetec.tchat.user.message.Account;
import com.melmetec.tchat.user.message.AddCompanyResult;
import com.melmetec.tchat.user.message.AddPubPrivatekeysRequest;
import com.melmetec.tchat.user.message.AddPubPrivatekeysResult;
import com.melmetec.tchat.user.message.AddrInfo;
import com.melmetec.tchat.user.message.BankInfo;
import com.melmetec.tchat.user.message.BossVerifyRequest;
import com.melmetec.tchat.user.message.ChangePhoneNumberRequest;
import com.melmetec.tchat.user.message.CheckCpyStatusResult;
import com.melmetec.tchat.user.message.CheckDeviceStateResponse;
import com.melmetec.tchat.user.message.CheckPwdResult;
import com.melmetec.tchat.user.message.CheckUserDeviceResult;
import com.melmetec.tchat.user.message.CheckUserStatusResult;
import com.melmetec.tchat.user.message.CheckVersionRequest;
import com.melmetec.tchat.user.message.CompanyRegisterArgCheckResult;
import com.melmetec.tchat.user.message.CompanyRegisterResult;
import com.melmetec.tchat.user.message.CreateVerifyCodeResult;
import com.melmetec.tchat.user.message.DownPubAccountResult;
import com.melmetec.tchat.user.message.DownloadPriKeyRequest;
import com.melmetec.tchat.user.message.DownloadPriKeyResult;
import com.melmetec.tchat.user.message.DownloadPrivateKeyRequest;
import com.melmetec.tchat.user.message.DownloadPrivateKeyResult;
import com.melmetec.tchat.user.message.DownloadTerminalListResult;
import com.melmetec.tchat.user.message.ExtendTokenResult;
import com.melmetec.tchat.user.message.FeedFileAttachInfo;
import com.melmetec.tchat.user.message.FileUploadResult;
import com.melmetec.tchat.user.message.GetAuthorizeCodeRequest;
import com.melmetec.tchat.user.message.GetAuthorizeCodeResult;
import com.melmetec.tchat.user.message.GetBankCardNumResult;
import com.melmetec.tchat.user.message.GetIdTokenResult;
import com.melmetec.tchat.user.message.GetServerIpResult;
import com.melmetec.tchat.user.message.GetTgcResult;
import com.melmetec.tchat.user.message.GetUnLoginTokenRequest;
import com.melmetec.tchat.user.message.GetUnLoginTokenResult;
import com.melmetec.tchat.user.message.GetUserPwdQuestionListResult;
import com.melmetec.tchat.user.message.GetUserSecQuestionResult;
import com.melmetec.tchat.user.message.GetVersionDetailResult;
import com.melmetec.tchat.user.message.GetWhitelistdataResponse;
import com.melmetec.tchat.user.message.LastOSInfo;
import com.melmetec.tchat.user.message.LoginRequest;
import com.melmetec.tchat.user.message.LoginRequest4YQT;
import com.melmetec.tchat.user.message.LoginResult;
import com.melmetec.tchat.user.message.LoginResult4YQT;
import com.melmetec.tchat.user.message.LoginResultCompanyItem;
import com.melmetec.tchat.user.message.LoginResultData;
import com.melmetec.tchat.user.message.ModifyPubPrivateKeysRequest;
import com.melmetec.tchat.user.message.ModifyPubPrivateKeysResult;
import com.melmetec.tchat.user.message.PasswordProQA;
import com.melmetec.tchat.user.message.ReceiveAppUpdate;
import com.melmetec.tchat.user.message.ReceiveDeviceCommand;
import com.melmetec.tchat.user.message.RegistRequest;
import com.melmetec.tchat.user.message.RegistResult;
import com.melmetec.tchat.user.message.ResetUserPwdRequest;
import com.melmetec.tchat.user.message.SSSecAnswer;
import com.melmetec.tchat.user.message.SetSecretQuestionRequest;
import com.melmetec.tchat.user.message.UpdateUserPwdRequest;
import com.melmetec.tchat.user.message.UploadPublicKeyRequest;
import com.melmetec.tchat.user.message.UploadPublicKeyResult;
import com.melmetec.tchat.user.message.UploadUserIconResult;
import com.melmetec.tchat.user.operation.AppVersionOperation;
import com.melmetec.tchat.user.operation.ControllerMessageDefine;
import com.melmetec.tchat.user.operation.DeviceManageOperation;
import com.melmetec.tchat.user.operation.MessageTypeDefine;
import com.melmetec.tchat.user.operation.RegisterLoginOperation;
import com.melmetec.tchat.user.operation.SetPeopleDetailEditOperation;
import com.melmetec.tchat.user.operation.SettingOperation;
import com.melmetec.tchat.user.operation.UserOperation;
import com.melmetec.tchat.user.operation.WiUserState;
import com.melmetec.tchat.user.util.LoginResultUtil;
import com.melmetec.tchat.user.util.SecurityUtils;
import com.melmetec.tchat.user.util.UserDbUtils;
import com.melmetec.tchat.user.util.UserLoginNotifier;
import com.melmetec.tchat.user.util.UserSPUtils;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.util.WiBASE64Encoder;
import com.melmetec.tchat.versionmgr.TVersion;
import com.melmetec.terminal.ITTerminal;
import com.melmetec.terminal.operation.YQTSystemHandler;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.AuthorizationResponse;

/**
 * Most int-returning methods map the delegated operation's boolean to 0 for a request that was
 * accepted or sent and 1 for one that was refused, so the real outcome arrives later through
 * handleWiMessage and a broadcast. An instance made with the no-argument constructor is not usable
 * until init() or onCreate() runs doInit.
 */
public class TUser extends Base implements ITUser, IExeStepEvent{
	private static final String TAG = "TUser";
	private static final String THREAD_NAME = "TUser_Handler";
	/**
	 * LanRespond code that makes processLanResponseResult broadcast a network error with empty
	 * addresses instead of the generic exception action.
	 */
	private static final int ERROR_NETWORK_RESULT = -2;
	private static final int ERROR_RESULT = -1;
	/**
	 * The only LanRespond code that advances the backup or recovery state machines in
	 * processLanResponseResult.
	 */
	private static final int EVENT_RESPONSE_SUCCESS = 1;
	private TVersion mVersion = new TVersion("3.0.9", "TUser", 1);
	public final String RET_VERSION_NOT_EXIST = "355";
	/**
	 * Action of the broadcast that asks the UI for confirmation from the BACKUP_WAIT_USER_SURE
	 * step and that also carries network errors, which are told apart by the
	 * BACKUP_RECOVERY_NETWORK_ERROR_DATA extra.
	 */
	private static final String BACKUP_RECOVERY_STATE = "BACKUP_RECOVERY_CMD_STATE";
	/**
	 * Values compared with LanRespond.getResultType(); processLanResponseResult switches on types
	 * 1, 4, 5, 6 and 7.
	 */
	private static final int BACKUP_VERIFY_RESULT_TYPE = 1;
	private static final int BACKUP_DOWNLOAD_RESULT_TYPE = 2;
	private static final int BACKUP_UPLOAD_RESULT_TYPE = 3;
	private static final int BACKUP_FINISHUPLOAD_RESULT_TYPE = 4;
	/**
	 * Command string placed in every backup upload request built by uploadBackupFile.
	 */
	private static final String UPLOAD_TOCOMMAND = "backup";
	private static final int RECOVERY_VERIFY_RESULT_TYPE = 5;
	private static final int RECOVERY_FINISHDOWNLOAD_RESULT_TYPE = 6;
	private static final int RECOVERY_FINISH_TYPE = 7;
	private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo("user","1.0");
	/**
	 * May be injected through a constructor; doInit creates one only when none was given, so a
	 * supplied instance keeps its own state and just receives the user state, login notifier and
	 * terminal.
	 */
	protected RegisterLoginOperation registerLoginOperation = null;
	private AppVersionOperation mAppVersionOperation = null;
	private SettingOperation mSettingOperation = null;
	private SetPeopleDetailEditOperation mSetPeopleDetailEditOperation = null;
	private DeviceManageOperation mDeviceManageOperation = null;
	private UserOperation mUserOperation = null;
	/**
	 * Maps a custom message type to the class that getCustomMessage deserialises the JSON into.
	 */
	private ReceiveMsgConfig receiveMsgConfig = new ReceiveMsgConfig();
	/**
	 * Created lazily by addCallbackResult; null means no listener has ever been added.
	 */
	private HashSet<IUserCallbackResult> callbackResultSet;
	/**
	 * Handler on the TUser_Handler thread; replies and posted tasks in this class run on it one at
	 * a time, so the process methods do not race each other on fields such as fileIdList.
	 */
	private TUserHandler userHandler;
	/**
	 * Handler for the import step of backup and the upload step of recovery; found lazily from the
	 * IM component by getiExeStepEvent when no constructor injected it.
	 */
	private IExeStepEvent iExeStepEvent;
	/**
	 * Keyed by the command strings appTerminal.doBackup and appTerminal.recovery, so confirmBackup
	 * can find the executor for an action type.
	 */
	private HashMap<String, SyncDataExcutor> syncExcutors = new HashMap<String,SyncDataExcutor>();
	private SyncDataExcutor backUpSyncDataExcutor;
	private SyncDataExcutor recoverySyncDataExcutor;
	/**
	 * Last command received by processReceiveBackUp; echoed in network error broadcasts so
	 * listeners know which flow failed.
	 */
	private String backupRecoveryCmd;
	/**
	 * Computed once in doInit by SCPSystemUtil.checkRoot and returned unchanged by getRootStatus.
	 */
	private boolean bRootStatus = false;
	/**
	 * Set by the first version detail reply; until then each getSecurityStatus call requests the
	 * detail again.
	 */
	private boolean mObtainVersionDetail = false;
	/**
	 * Starts true and becomes false when a version detail fails the MD5 or signature check;
	 * nothing in this class sets it back to true.
	 */
	private boolean mSecurityStatus = true;
	
	/**
	 * Static, so shared by all instances: initSp loads them for a user after login, the setters
	 * change them only for the current uaid, and logOut resets them.
	 */
	private static boolean gestrueEnable;
	private static boolean fingerPrintEnable;
	private static boolean faceUnlockEnable;
	/**
	 * Holds the Base64 text of the device-id-encrypted gesture pattern, not the pattern itself;
	 * getGuestPassword(uaid) decrypts it.
	 */
	private static String gesturePassword = "";
	
	/**
	 * Class and method are called by reflection in initGestrue, so this module builds and runs
	 * without the lock pattern class present.
	 */
	private static final String GESTRUE_INIT_METHOD = "init";
	private static final String GESTURE_INIT_CLASS = "com.melmetec.tchat.helper.LockPatternMgr";
	
	/**
	 * Collects uploaded feedback attachments until their count reaches feedBackFileCount; cleared
	 * after the combined broadcast or on any failed upload.
	 */
	private ArrayList<FeedFileAttachInfo> fileIdList = new ArrayList<FeedFileAttachInfo>();
	private IRobotContact iRobotContact;
	/**
	 * Terminal id handed to the operations, used as the key number of the device-level private key
	 * and in deriving the per-user database key.
	 */
	private String tid;
	/**
	 * Number of attachments the current feedback upload expects, set by
	 * uploadFeedBackAttachToFileServer before the uploads start.
	 */
	private int feedBackFileCount;

	/**
	 * Bound to the looper of the HandlerThread created by createWorkThread.
	 */
	private class TUserHandler extends Handler {
		public TUserHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void dispatchMessage(Message msg) {
			try {
				// Catching here also covers Runnables posted through userHandler.post, which
				// bypass handleMessage, so a failing task is only logged and the looper keeps
				// serving later messages.
				super.dispatchMessage(msg);
			} catch (Exception e) {
				PLog.e(TAG, "exception: " + e);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				// Codes: 100 a WiMessage reply, 101 third-party login JSON, 102 old APK cleanup,
				// 103 company key check, 104 token check, 105 token task stop; each is queued by a
				// public method, by doInit or by handleRecvComponentMessage.
				switch (msg.what) {
					case 100:
						handleWiMessage(msg.obj);
						break;
					case 101:
						processThirdPartyLogin((String) msg.obj);
						break;
					case 102:
						deleteOldApk();
						break;
					case 103:
						checkCompanyPrivateKey((String) msg.obj);
						break;
					case 104:
						registerLoginOperation.checkToken();
						break;
					case 105:
						registerLoginOperation.stopTokenTask();
						break;
					default:
						break;
				}
			} catch (Exception e) {
				PLog.e(TAG, "exception: " + e);
			}
		}
		
	}
	/**
	 * Registered only when a terminal with a type other than -1 exists. Its filter also lists the
	 * unlock action, but onReceive acts only on the lock action.
	 */
	public class DeviceManagerReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(YQTSystemHandler.INTENT_ACTION_LOCKDEVICE.equals(intent.getAction()))
			{
				// Locks only while the terminal reports system state 0, the same gate
				// processTerminalOptMsg checks before its own dialog lock.
				if(mITTerminal != null && mITTerminal.querySystemState() == 0)
				{
					if (mUserOperation != null) {
						mUserOperation.toast(CPResourceUtil.getStringContent("m_account_lock"));
					}
					lockDevice();
				}
			}
		}
	}
	/**
	 * Receives the alarm broadcast that autoRefreshWhiteList schedules and answers it by binding
	 * the refresh service.
	 */
	public class RefreshWhiteListReceiver extends BroadcastReceiver {
		static final String ACTION_REFRESH_WHITELIST = "action_refresh_whitelist";
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_REFRESH_WHITELIST.equals(intent.getAction())) {
				// Each broadcast assigns a new ServiceConnection to serviceConnectionWhiteList and
				// binds with BIND_AUTO_CREATE; the binder handed back is given this TUser.
				bindWhiteListLocalService();
			}
		}
	}

	private RefreshWhiteListReceiver refreshWhiteListReceiver;

	/**
	 * Keeps the last known connectivity in isNetConnected so that only real transitions are acted
	 * on.
	 */
	public class NetConnectChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent
					.getAction())) {
				// compareTo on the Boolean values is non-zero only when the stored and current
				// states differ, so repeated broadcasts with no change land in the else branch.
				if (getIsNetConnected().compareTo(
						SCPSystemUtil.getNetConnectState(mContext)) != 0) {
					PLog.d("TAG", "network has changed");
					setIsNetConnected(SCPSystemUtil
							.getNetConnectState(mContext));
					// On a change to connected, the terminal state is queried again, but only for
					// a terminal with a type other than -1 and only while Base reports a login
					// parameter.
					if (getIsNetConnected() && mITTerminal.getTerminalType() != -1
							&& getCurrentLoginParam() != null) {
						PLog.d("TAG", "network has changed connected");
						queryTerminalState();
					} else {
						PLog.d("TAG", "network has changed disConnected");
					}
				} else {
					PLog.d("TAG", "network no changed");
				}
			}
		}
	}
	private NetConnectChangeReceiver netConnectChangeReceiver;
	private DeviceManagerReceiver deviceManagerReceiver;
	
	private ITCryption itCryption;
	private IUserDbHelper userDb;
	
	private ITContactsBase itContactsBase;

	private ITLogsBase itLog;

	private ITTerminal mITTerminal;

	private String deviceToken;

	/**
	 * The Context argument is not stored; code in this class reads mContext from Base instead.
	 */
	public TUser(Context context, String tid) {
		this.tid = tid;
		doInit();
	}
	public TUser(Context context, Map<Integer, String> pMessageMap, String tid) {
		super(pMessageMap);
		this.tid = tid;
		doInit();
	}
	/**
	 * Lets callers inject contacts, step handler and login operation; doInit keeps whatever is
	 * non-null instead of creating or looking it up.
	 */
	public TUser(ITContactsBase itContactBase,
			IExeStepEvent iExeStepEvent,
			Map<Integer, String> pMessageMap,
			RegisterLoginOperation registerLoginOperation, String tid) {
		super(pMessageMap);
		this.itContactsBase = itContactBase;
		this.iExeStepEvent = iExeStepEvent;
		this.registerLoginOperation = registerLoginOperation;
		this.tid = tid;
		doInit();
	}
	
	public TUser(Context context, ITContactsBase itContactBase,
				 RegisterLoginOperation registerLoginOperation, String tid) {
		this.itContactsBase = itContactBase;
		this.registerLoginOperation = registerLoginOperation;
		this.tid = tid;
		doInit();
	}

	public TUser(Context context,ITContactsBase itContactBase, ITTerminal iTTerminal, RegisterLoginOperation registerLoginOperation, String tid) {
		this.itContactsBase = itContactBase;
		this.mITTerminal = iTTerminal;
		this.registerLoginOperation = registerLoginOperation;
		this.tid = tid;
		doInit();
	}
	
	/**
	 * Does not run doInit: userHandler, userDb and every operation stay null until init() or
	 * onCreate() is called, and tid comes from SCPSystemUtil rather than a parameter.
	 */
	public TUser() {
		tid = "" + SCPSystemUtil.getTid();
	}

	/**
	 * Runs on the work thread as message 102, after the delay doInit sets. Only files directly
	 * under APP_ROOT_DIR whose names end in .apk are removed; subfolders are not visited, and a
	 * file that cannot be deleted is left without notice.
	 */
	private void deleteOldApk() {
		String appRootDir = FileUtil.APP_ROOT_DIR;
		File file = new File(appRootDir);
		if (file.exists()) {
			// listFiles returns null on an I/O error or when the path is not a directory, hence
			// the null check.
			File[] files = file.listFiles();
			if (files != null && files.length > 0) {
				for (File tempFile : files) {
					if (tempFile.isFile()
							&& tempFile.getName().endsWith(".apk")) {
						tempFile.delete();
					}
				}
			}
		}
	}
	/**
	 * Order matters: the work thread must exist before the database helper and
	 * RegisterLoginOperation receive userHandler, the login operation must exist before
	 * setLoginNotifier attaches to it, and userDb must exist before UserOperation is built around
	 * it. Each operation is created only if the field is still null, then added to Base.
	 */
	private int doInit() {
		createWorkThread();
		// commpentActions is declared far below, but as an instance field initialiser it is
		// already set when a constructor body reaches this call.
		installComponentActions();

		setServerErrorCode(new UserErrorCodeManager());

		if (userDb == null) {
			// The Room helper receives only a WeakReference to the handler, so it does not by
			// itself keep userHandler reachable.
			userDb = new DbHelperUser(new UserRoomDbHelper(new WeakReference<Handler>(userHandler)));
		}

		WiUserState mUserState = new WiUserState();
		
		if (registerLoginOperation == null) {
			registerLoginOperation = new RegisterLoginOperation(mContext, tid, getItCryption(), userHandler);
		}
		// Login state and phone number read later through getUserState() live in this WiUserState;
		// setLoginState and getLoginState both go through it.
		registerLoginOperation.setUserState(mUserState);

		setLoginNotifier();

		// Without a terminal, queryTerminalState, collectDataGPS, downloadWhitelistData and
		// initRecever all return early.
		if (mITTerminal != null) {
			registerLoginOperation.setItTerminal(mITTerminal);
		}

		addOperation(registerLoginOperation);
		if (mAppVersionOperation == null) {
			mAppVersionOperation = new AppVersionOperation(tid);
		}
		addOperation(mAppVersionOperation);

		if (mSettingOperation == null) {
			mSettingOperation = new SettingOperation();
		}
		addOperation(mSettingOperation);

		if (mSetPeopleDetailEditOperation == null) {
			mSetPeopleDetailEditOperation = new SetPeopleDetailEditOperation();
		}
		addOperation(mSetPeopleDetailEditOperation);

		if (mDeviceManageOperation == null) {
			mDeviceManageOperation = new DeviceManageOperation();
		}
		addOperation(mDeviceManageOperation);

		if (mUserOperation == null) {
			mUserOperation = new UserOperation(userDb);
		}
		addOperation(mUserOperation);
		// initRecever reads mITTerminal, so it runs after the constructors have set it; with no
		// terminal no receivers and no alarm are set up.
		initRecever();
		
		initSyncDataExcutor();
		initGestrue();
		
		bRootStatus = SCPSystemUtil.checkRoot();
		
		// old apk files are removed a while after start-up
		userHandler.sendEmptyMessageDelayed(102, 20000L);
		// The certificate mode picks the SSL socket factory used for AppAuth authorization: mode 2
		// loads one-way certificates, mode 3 two-way ones, and any other mode or a null CertInfo
		// leaves the factory as it was.
		CertInfo certInfo = SCPSystemUtil.getCertInfo();
		if (certInfo != null) {
			if (certInfo.getHasCertificate() == 2) {
				AuthorizationManagementActivity.setSslSocketFactory(
						SCPSystemUtil.setOneWayCertificates(getContext()));
			} else if (certInfo.getHasCertificate() == 3){
				AuthorizationManagementActivity.setSslSocketFactory(
						SCPSystemUtil.setTwoWayCertificates(getContext()));
			}
		}
		return 0;
	}
	
	/**
	 * Calls a static no-argument init on the lock pattern class by reflection; if the class or
	 * method is absent or the call throws, the failure is only logged and start-up continues.
	 */
	private void initGestrue() {
		try {
			Class.forName(GESTURE_INIT_CLASS).getDeclaredMethod(GESTRUE_INIT_METHOD).invoke(null);
		} catch(Exception e) {
			PLog.d(TAG, "initGesture failed ");
		}
	}
	
	private void initRecever()
	{
		// Gated on a terminal whose type is not -1; the same gate guards autoRefreshWhiteList and
		// the connectivity handling.
		if(mITTerminal != null && mITTerminal.getTerminalType() != -1)
		{
			IntentFilter connectChangeFilter = new IntentFilter();
			connectChangeFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			// Each filter gets priority 1000, and all three receivers are kept in fields so
			// release can unregister exactly those that were registered.
			connectChangeFilter.setPriority(1000);
			netConnectChangeReceiver = new NetConnectChangeReceiver();
			mContext.registerReceiver(netConnectChangeReceiver, connectChangeFilter);

			IntentFilter filter = new IntentFilter();
			filter.addAction(YQTSystemHandler.INTENT_ACTION_LOCKDEVICE);
			filter.addAction(YQTSystemHandler.INTENT_ACTION_UNLOCKDEVICE);
			filter.setPriority(1000);
			deviceManagerReceiver = new DeviceManagerReceiver();
			mContext.registerReceiver(deviceManagerReceiver, filter);

			IntentFilter whiteListFilter = new IntentFilter();
			whiteListFilter.addAction(RefreshWhiteListReceiver.ACTION_REFRESH_WHITELIST);
			whiteListFilter.setPriority(1000);
			refreshWhiteListReceiver = new RefreshWhiteListReceiver();
			mContext.registerReceiver(refreshWhiteListReceiver, whiteListFilter);
			autoRefreshWhiteList();
		}
	}

	/**
	 * Builds both state machines once; each step's handler, this class or the IM component, is
	 * fixed at registration.
	 */
	private void initSyncDataExcutor() {
		registerBackupEvent();
		registerRecoveryEvent();
	}

	private void installComponentActions() {
		for (String action : commpentActions) {
			addReceiveComponentMessageAction(action);
		}
		registerComponentMessage();
	}

	/**
	 * The thread is started before getLooper, which waits until the looper exists, so the handler
	 * is ready when this returns.
	 */
	private void createWorkThread() {
		HandlerThread ht = new HandlerThread(THREAD_NAME);
		ht.start();
		userHandler = new TUserHandler(ht.getLooper());
	}
	
	public Token getToken() {
		return registerLoginOperation.getCurrentToken();
	}

	/**
	 * Looked up by component name on first use and cached once found; while the component is
	 * absent each call looks again and returns null.
	 */
	public ITLogsBase getLog() {
		if (itLog == null) {
			ITBusiness iTBusiness = Base
					.getComponent("LOGS");
			if (iTBusiness != null) {
				itLog = (ITLogsBase) iTBusiness;
			}
		}
		return itLog;
	}

	/**
	 * Same lazy lookup; setPrivateKeyList and checkCompanyPrivateKey use the result without a null
	 * check, so the cryption component must be registered before they run.
	 */
	private ITCryption getItCryption() {
		if (itCryption == null) {
			ITBusiness iTBusiness = Base
					.getComponent("com.melmetec.tchat.cryption.TCryption");
			if (iTBusiness != null) {
				itCryption = (ITCryption) iTBusiness;
			}
		}
		return itCryption;
	}
	/**
	 * setItContactsBase or a constructor can preset the field, in which case no lookup takes
	 * place.
	 */
	public ITContactsBase getItContactsBase() {
		if (itContactsBase == null) {
			ITBusiness iTBusiness = Base
					.getComponent("com.melmetec.tchat.contacts.TContacts");
			if (iTBusiness != null) {
				itContactsBase = (ITContactsBase) iTBusiness;
			}
		}
		return itContactsBase;
	}

	public IRobotContact getRobotContact() {
		if (iRobotContact == null) {
			ITBusiness iTBusiness = Base
					.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
			if (iTBusiness != null) {
				iRobotContact = (IRobotContact) iTBusiness;
			}
		}
		return iRobotContact;
	}

	public void setItContactsBase(ITContactsBase itContactBase) {
		this.itContactsBase = itContactBase;
	}


	/**
	 * Public entry to doInit, also used by onCreate.
	 */
	public int init() {
		return doInit();
	}

	@Override
	public void onCreate() {
		init();
	}

	@Override
	public void onStart() {
		// Chooses the start-up policy from the stored login data; see parseAPPLoadPolicy.
		parseAPPLoadPolicy();
	}
	
	public int loginCheck() {
		registerLoginOperation.loginCheck();
		return 0;
	}

	/**
	 * Installs the callback the login operation calls when login data is ready. It opens the
	 * per-user database with a key derived from tid, uaid and the cryption component, tells the
	 * log component about the client event only when the login state is 2, tries the push binding,
	 * loads this uaid's lock settings into the static fields and pushes stored keys into the
	 * cryption component.
	 */
	private void setLoginNotifier() {

		UserLoginNotifier userLoginNotifier = new UserLoginNotifier() {
			@Override
			public void notifyUserLoginData(boolean loginSuccess) {
				String currentUaid = Base.getCurrentUserUaid();
				ITCryption cryption = getItCryption();
				String sinoDbKey = UserDbUtils.getSinoDbKey(tid, currentUaid, cryption);
				// The database is initialised before userDb is read further down in this callback.
				WiDbHelperMgr.getInstance().initDb("" + currentUaid, sinoDbKey);
				if (getLoginState() == 2) {
					ITLogsBase itLogsBase = getLog();
					if (itLogsBase != null) {
						itLogsBase.notifyClientEvent(loginSuccess);
					}
				}
				// Covers the case where the device token arrived before login; setDeviceToken
				// covers the opposite order.
				processUserBind();
				initSp(currentUaid);
				setPrivateKeyList(userDb.getKeyInfo());
			}
		};
		registerLoginOperation.setmUserLoginNotifier(userLoginNotifier);

	}

	/**
	 * Copies the per-user lock settings into the static fields that the isGestureEnable,
	 * isFingerprintEnable and isFaceUnlockEnable getters return.
	 */
	private void initSp(String uaid) {
		fingerPrintEnable = UserSPUtils.isFingerprintEnable(uaid);
		faceUnlockEnable = UserSPUtils.getFaceUnlockStatus(uaid);
		gestrueEnable = UserSPUtils.getUserPatternPWSetFlag(uaid);
		gesturePassword = UserSPUtils.getGuestPassword(uaid);
	}

	/**
	 * A null or empty list leaves the cryption component untouched; otherwise the whole list goes
	 * across as one JSON string.
	 */
	private void setPrivateKeyList(ArrayList<KeyInfo> keyInfos) {
		if (keyInfos == null || keyInfos.isEmpty()) return;
		ITCryption itCryption = getItCryption();
		itCryption.setPrivateKey(JsonTools.bean2Json(keyInfos));

	}

	/**
	 * Runs on the work thread and does nothing until both a non-empty device token and a valid
	 * current uaid exist, so whichever of setDeviceToken and login completes last triggers the
	 * bind.
	 */
	private void processUserBind() {
		userHandler.post(new Runnable() {
			@Override
			public void run() {
				String currentUaid = Base.getCurrentUserUaid();
				if (TextUtils.isEmpty(deviceToken) || !SCPSystemUtil.isValidUaid(currentUaid)) {
					return;
				}
				registerLoginOperation.processUserBind(deviceToken, currentUaid);
			}
		});
	}

	@Override
	public void authResult(AuthorizationResponse authorizationResponse, AuthorizationException ex) {
		registerLoginOperation.authResult(authorizationResponse, ex);
	}

	/**
	 * Returns 0 whatever the operation does; any outcome is reported elsewhere.
	 */
	@Override
	public int bind(String token) {
		registerLoginOperation.bind(token);
		return 0;
	}

	@Override
	public void setDeviceToken(final String deviceToken) {
		this.deviceToken = deviceToken;
		processUserBind();
	}

	@Override
	public void registerTempKeyCloakConfig(String companyId, String realm, String firstName, String givenName, String captchaToken) {
		registerLoginOperation.registerTempKeyCloakConfig(companyId, realm, firstName, givenName, captchaToken);
	}

	/**
	 * Cancels the account of the uaid Base currently holds; the return value is accountCancel's
	 * unchanged.
	 */
	@Override
	public int unRegister() {
		String currentUaid = Base.getCurrentUserUaid();
		return registerLoginOperation.accountCancel(currentUaid);
	}

	@Override
	@Deprecated
	public int resetPwd(String companyId, String account,
			String validateCode, String newPwd) {
		return 0;
	}

	@Override
	@Deprecated
	public int resetPwd(String companyId, List<PasswordProQA> passwordProQAs,
			String validateCode, String newPwd) {
		return 1;
	}

	public int addCompany(String csID, String companyName, String realName,
			String phone, ArrayList<Account> account, String cord) {
		return registerLoginOperation.addCompany(csID, companyName, realName,
				phone, account, cord) ? 0 : 1;
	}

	public int checkBossVerify(String companyId, String staffId, String userName,
			String idNumber, String verifyCode) {
		return registerLoginOperation.checkBossVerify(companyId, staffId, userName,
				idNumber, verifyCode) ? 0 : 1;
	}

	public void checkCpyStatus(String companyID) {
		registerLoginOperation.checkCpyStatus(companyID);
	}

	@Override
	public int cacelLoseDevice(String terminalId) {
		return 0;
	}

	@Override
	public int loseDevice(String terminalId) {
		return 0;
	}

	@Override
	public int unLockDevice(String terminalId) {
		return 0;
	}

	/**
	 * Before posting the new company id as message 103, the user's name in the current company is
	 * saved as the last nickname for the current uaid. The key check then runs on the work thread,
	 * and this always returns 0.
	 */
	@Override
	public int switchCompany(String companyId) {
		String companyName = getItContactsBase().queryUserName(
				getCurrentCompanyId(), getCurrentUaid());
		UserSPUtils.saveLastNickname(getCurrentUaid(), companyName);
		userHandler.obtainMessage(103, companyId).sendToTarget();
		return 0;
	}

	@Override
	public int checkUserPwd(String companyID, String companyKey, String fcsp) {
		// The typed password is hashed with passwordToMd5 first; an empty hash returns 1 without
		// sending a request.
		String md5Password = LoginResultUtil.passwordToMd5(companyKey,getItCryption());
		if (TextUtils.isEmpty(md5Password)) {
			loge("verifyLoginpassword -- md5 password is empty *** return 1");
			return 1;
		}
		return registerLoginOperation.sendVerifyUserPwdRequest(md5Password, fcsp) ? 0 : 1;
	}

	@Override
	public boolean getCheckCompanyStatus() {
		// Reads a flag from the sp_user_file preferences; false when it was never written.
		return mContext.getSharedPreferences("sp_user_file",
				Context.MODE_PRIVATE).getBoolean("sp_check_company", false);
	}

	@Override
	public int deleteTerminal(String terminalId) {
		return (mDeviceManageOperation.sendDelTerminalRequest(terminalId))? 0
				: 1;
	}
	@Override
	public int deleteTerminal(List<String> terminalIdList) {
		// A null or empty list is refused locally with 1 instead of sending a request with nothing
		// to delete.
		if (terminalIdList == null || terminalIdList.isEmpty()) {
			loge("deleteTerminal -- delete list is empty *** return 1");
			return 1;
		}
		return (mDeviceManageOperation.sendDelTerminalRequest(terminalIdList))? 0 : 1;
	}
	
	public int persistentLoginResult(){
		return registerLoginOperation.persistentLoginResutl();
	}

	private int loadLastLoginResult() {
		return registerLoginOperation.loadLastLoginResult();
	}
	
	public void setLoginState(int iState) {
		registerLoginOperation.getUserState().setLoginState(iState);
	}
	
	@Override
	public int getUserSecQuestionList(String key) {
		
		return registerLoginOperation.getUserSecQuestionList(key);
	}
	


	@Override
	public int getLoginState() {
		// Returns 0 when no user state is attached. Elsewhere in this class 2 is set after a
		// successful login or registration and 3 after a failed one.
		if(null != registerLoginOperation.getUserState()){
			return registerLoginOperation.getUserState().getLoginState();
		}
		 
		return 0;
	}


	@Override
	public int getModelType() {
		return MessageBusModeType.MODEL_TYPE_USER;
	}

	@Override
	public int registerUser(String userName, String pwd, String areaCode,
			String verifyCode) {
		// The operation takes areaCode before pwd, unlike this method's parameter order; true maps
		// to 0 and false to 1.
		boolean nRet = registerLoginOperation.register(userName, areaCode, pwd, verifyCode, true);
		return (!nRet) ? 1 : 0;

	}

	@Override
	public String getCurrentUaid() {

		return registerLoginOperation.getCurrentUaid();
	}

	public String getCurrentPhoneNumber() {
		return registerLoginOperation.getUserState().getCurrentPhoneNumber();
	}

	public void setCurrentPhoneNumber(String userPhone) {
		registerLoginOperation.getUserState().setCurrentPhoneNumber(userPhone);
	}

	public String getLoginPasswrod() {
		return registerLoginOperation.getLoginPasswrod();
	}

	@Override
	public int loginByThirdParty(String sessionId) {
	    // The session JSON goes to the work thread as message 101 and is parsed there by
	    // processThirdPartyLogin; 0 only means it was queued.
	    userHandler.obtainMessage(101, sessionId).sendToTarget();
		return 0;
	}

	/**
	 * The JSON holds a Base64 session id that decodes to a login result, plus a list of Base64
	 * company records. result starts at -1 and takes the login outcome (0 or -1) when the company
	 * list is absent or empty, or when at least one record decodes; a non-empty list where no
	 * record decodes keeps it at -1. Companies are saved to contacts only when result ends at 0 or
	 * above.
	 */
	@SuppressWarnings("unchecked")
	private void processThirdPartyLogin(String json) {
		if (TextUtils.isEmpty(json)) {
			return;
		}
		ArrayList<CompanyIDInfor> companyIDInfors = new ArrayList<>();
		LoginResultData loginResultData = JsonTools.json2BeanObject(json, LoginResultData.class);
		int result = -1;
		if (loginResultData != null) {
			String sessionId = loginResultData.getSessionId();
			byte[] loginResultStr;
			int loginRet;
			// The assignment inside the condition decodes the session id once; an empty id or a
			// null decode counts as a failed login with loginRet -1.
			if (!TextUtils.isEmpty(sessionId) && (loginResultStr = WiBASE64Encoder.decode(sessionId)) != null) {
				LoginResult loginResult = JsonTools.json2BeanObject(new String(loginResultStr), LoginResult.class);
				PLog.d(TAG, "loginResult: " + loginResult);
				// The decoded result gets ret 0 so later processing treats it as success; it is
				// then copied, the state set to 2, processed and broadcast with the uaid and login
				// parameter like an ordinary login reply.
				loginResult.setRet("0");
				registerLoginOperation.copyLoginResult(loginResult);
				setLoginState(2);
				registerLoginOperation.operationProcessLoginResult(true);
				Intent intent = registerLoginOperation.getBaseNotifyIntent(loginResult);
				intent.putExtra("currentUaid", loginResult.getUAId());
				intent.putExtra("currentLoginParam", JsonTools.bean2Json(loginResult.getLgParam()));
				registerLoginOperation.sendBroadcast(intent);
				loginRet = 0;
			} else {
				loginRet = -1;
			}
			ArrayList<LoginResultCompanyItem> cpyList = loginResultData.getCpyList();
			if (cpyList != null && cpyList.size() > 0) {
				for (LoginResultCompanyItem item : cpyList) {
					String cpyInfo = item.getCpyInfo();
					if (TextUtils.isEmpty(cpyInfo)) {
						continue;
					}
					byte[] companyData = Base64.decode(cpyInfo, Base64.DEFAULT);
					if (companyData != null) {
						CompanyIDInfor companyIDInfor = JsonTools.json2BeanObject(new String(companyData), CompanyIDInfor.class);
						if (companyIDInfor != null) {
							companyIDInfors.add(companyIDInfor);
						}
					}
				}
				// Example: two company items, one empty and one that decodes, give a list of one,
				// so result takes loginRet; if neither decodes, result stays -1 and nothing is
				// saved.
				if (!companyIDInfors.isEmpty()) {
					result = loginRet;
				}
			} else {
				// With no company list at all, a successful login still calls saveCompanyList,
				// with an empty list.
				result = loginRet;
			}
		}
		PLog.d(TAG, "company: " + companyIDInfors);
		if (result >= 0) {
			ITContactsBase itContactsBase = getItContactsBase();
			if (itContactsBase != null) {
				itContactsBase.saveCompanyList(companyIDInfors);
			}
		}
	}

	@Override
	public int login(String account, String password, String areaCode,
			List<SSSecAnswer> secAnswers, String companyId) {
		boolean nRet = registerLoginOperation.login(account, password, areaCode, secAnswers, companyId);

		return (!nRet) ? 1 : 0;

	}

	@Override
	public int updatePassword(String oldPwd, String newPwd, String companyID) {
		String md5NewPwd = LoginResultUtil.passwordToMd5(newPwd,getItCryption());
		String md5OldPwd = LoginResultUtil.passwordToMd5(oldPwd,getItCryption());
		if (TextUtils.isEmpty(md5NewPwd) || TextUtils.isEmpty(md5OldPwd)) {
			loge("resetPwd -- md5 newPwd or oldPwd is empty *** return 1");
			return 1;
		}
		boolean result = registerLoginOperation.updateUserPassword(oldPwd,
				newPwd, companyID);
		return (!result) ? 1 : 0;
	}

	@Override
	public int resetUserPwd(String newPassword, String userAccount,
							String randomCode, String companyId) {
		String md5NewPwd = LoginResultUtil.passwordToMd5(newPassword,getItCryption());
		String md5OldPwd = LoginResultUtil.passwordToMd5(userAccount,getItCryption());
		if (TextUtils.isEmpty(md5NewPwd) || TextUtils.isEmpty(md5OldPwd)) {
			loge("resetPwd -- md5 newPwd or oldPwd is empty *** return 1");
			return 1;
		}
		boolean result = registerLoginOperation.resetUserPassword(newPassword,
				userAccount, randomCode, 
				companyId);
		return (!result) ? 1 : 0;
	}

	@Override 
	public int setSecurityQuestion(List<SetSecretQuestionRequest.SOAInfo> soaInfAreaCodelList) {
		// A null or empty list returns 1 without contacting the server.
		if (soaInfAreaCodelList == null || soaInfAreaCodelList.isEmpty()) {
			loge("setSecurityQuestion -- secret question is empty *** return 1");
			return 1;
		}
		boolean result = registerLoginOperation
				.dosetUserPwdQuestionListRequest((ArrayList) soaInfAreaCodelList);
		return (!result) ? 1 : 0;
	}

	@Override
	public int checkPhoneStatus(String oldAreaCode, String oldPhoneAccount,
			boolean onlyLogin) {
		return registerLoginOperation.checkUserPhone(oldAreaCode,
				oldPhoneAccount, onlyLogin);
	}

	@Override
	public int boundPhoneNumber(String newPhoneAccount, String newAreaCode,
			long newVerifyCode, String sendId) {
		boolean result = registerLoginOperation.doBoundPhoneNumber(
				newPhoneAccount, newAreaCode, newVerifyCode, sendId);
		return (!result) ? 1 : 0;
	}

	@Override
	public void cancelUpdateVersion() {
		mAppVersionOperation.cancelUpdateVersion();
	}

	@Override
	public void cancleBackupRecovery() {
		if (backUpSyncDataExcutor != null) {
			backUpSyncDataExcutor.reset();
		}
		if (recoverySyncDataExcutor != null) {
			recoverySyncDataExcutor.reset();
		}
	}

	/**
	 * Clears the login, resets Base's global user fields to their logged-out values and the static
	 * lock settings, then recomputes the start-up policy from whatever the login operation kept.
	 * The action_logout local broadcast goes out last, after all state is cleared.
	 */
	@Override
	public void logOut() {
		registerLoginOperation.logout();
		Base.setCurrentUserUaid("0");
		Base.setCurrentUserCompanyId("0");
		Base.setCurrentUserCompanyName("");
		Base.setCurrentUserToken(null);
		fingerPrintEnable = false;
		faceUnlockEnable = false;
		gestrueEnable = false;
		gesturePassword = "";
		parseAPPLoadPolicy();
		UserSPUtils.saveLoginGetCodeTime(0L);
		ReportManager.getInstance().resetReportLoginFlag();
		
		Intent intent = new Intent("action_logout");
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
	}

	public int updateTerminalList() {
		boolean rlt = mDeviceManageOperation.sendDownLoadListRequest();
		return (!rlt) ? 1 : 0;
	}

	@Override
	public int checkVersion(String appType, boolean isUpdateCheck) {
		return mAppVersionOperation.checkVersion(appType, isUpdateCheck);
	}

	public int checkAppUpdateType() {
		return mAppVersionOperation.checkAppUpdateType();
	}


	@Override
	public int modifyUserPhone(String oldAreaCode, String oldPhoneAccount,
			String newPhoneAccount, String newAreaCode) {
		return registerLoginOperation.changePhoneNumber(oldAreaCode,
				oldPhoneAccount, newPhoneAccount, newAreaCode);
	}

	@Override
	public int getUpdateProgress() {
		return mAppVersionOperation.getUpdateProgress();
	}

	@Override
	public int feedbackAdvice(String companyId, String content, String contact,
			String questionType, List<String> fileIds) {
		if (mSettingOperation == null) {
			return 0;
		}
		return mSettingOperation.doQuestionFeedbackRequest(companyId, content, contact, questionType, fileIds);
	}

	@Override
	public int queryBankCardNum(int type, int pageIndex, int pageSize) {
		if (mSettingOperation != null) {
			return mSettingOperation.doGetBankCardNumRequest(type, pageIndex, pageSize);
		}
		return 0;
	}

	public ArrayList<SimpleKeyInfo> getKeyList() {
		return registerLoginOperation.getKeyList();
	}

	public Set<String> getUserAuth() {
		return null;
	}

	@Override
	public int queryUserSecurityQuestionList(String areaCode) {
		return registerLoginOperation.doGetUserPwdQuestionListRequest(areaCode) ? 0
				: 1;
	}

	@Override
	public void mgrHandleMessage(WiMessage message) {
		// Replies arrive on the caller's thread; posting them as message 100 moves all reply
		// handling onto the single work thread in arrival order.
		userHandler.obtainMessage(100, message).sendToTarget();
	}
	
	@Override
	public String getModelInfo() {
		return mModelInfo.toString();
	}
	@Override
	public String getModelFlag() {
		return "user";
	}

	@Override
	public WiMessage getCustomMessage(int msgType, String json) {
		// The target class comes from receiveMsgConfig by message type, and Base's converCustomMsg
		// turns the JSON into that class.
		return converCustomMsg(json, receiveMsgConfig.getMsgClassType(msgType));
	}
	
	@Override
	public IServerErrorCode getModelServerErrorCode() {
		return getServerErrorCode();
	}
	
	@Override
	public ArrayList<ControllerMessage> getControllerMessage() {
		return ControllerMessageDefine.getControllerMessage();
	}

	public void exitApp() {
		registerLoginOperation.exitApp();
	}

	public void extenToken() {
		registerLoginOperation.extenToken();
	}

	@Override
	public int lockDevice() {
		return registerLoginOperation.lockDevice();
	}

	@Override
	public int loginByVerifyCode(String areaCode,String account,String code, List<SSSecAnswer> answerList,String companyId){
		boolean result = registerLoginOperation.loginByVCode(areaCode,account, code, answerList, companyId);
		return (result == false)?1:0;
	}
	
	public int checkVerifyCode(String areaCode, String account, String verifyCode) {
		boolean result = registerLoginOperation.checkVerifyCode(areaCode,account,verifyCode);
		
		return (result == false)?1:0;
	}

	public int checkUserStatus(String companyID, String userAccount) {
		boolean result = registerLoginOperation.checkUserStatus(companyID,
				userAccount);
		return (result) ? 0 : 1;
	}

	/**
	 * Asks the server for this device's state; the reply of type 268443404 reaches
	 * processCheckDeviceStateResult and then processTerminalOptMsg.
	 */
	public void queryTerminalState() {
		if(mITTerminal == null)
		{
			return;
		}
		registerLoginOperation.queryTerminalState(mITTerminal.getDeviceID(), 1);
		
	}
	
	@Override
	public void doAuth() {
		registerLoginOperation.doAuth();
	}

	@Override
	public void doAuth(String idTo, String companyId) {
		registerLoginOperation.doAuth(idTo, companyId);
	}


	@Override
	public int checkNewDevice(String gpsDatas) {
		return registerLoginOperation.checkUserDevice(gpsDatas);
	}

	/**
	 * Routes component messages whose ids were registered from commpentActions. Backup and
	 * recovery carry their JSON in the RECEIVE_APPTERMINAL_MSG extra, while id 268435589 carries
	 * an upload result as JSON in the action argument, which is parsed and queued on the work
	 * thread as if it were a message-bus reply.
	 */
	@Override
	public void handleRecvComponentMessage(String commponentID, String action, Intent extDatas) {
		if ("appTerminal.doBackup".equals(commponentID) || "appTerminal.recovery".equals(commponentID)) {
			String msg = extDatas.getStringExtra("RECEIVE_APPTERMINAL_MSG");
			if (!TextUtils.isEmpty(msg)) {
				processReceiveBackUp(msg);
			}
		} else if ("action_switch_company".equals(commponentID)) {
			String companyId = extDatas.getStringExtra("companyId");
			switchCompany(companyId);
		} else if ("268435589".equals(commponentID)) {
			if (!TextUtils.isEmpty(action)) {
				// If parsing yields null, handleWiMessage logs it and returns.
				userHandler.obtainMessage(100, JsonTools.json2BeanObject(action, FileUploadResult.class)).sendToTarget();
			}
		} else if ("getUnLoginTokenRequest".equals(commponentID)) {
			GetUnLoginTokenRequest request = new GetUnLoginTokenRequest();
			mUserOperation.sendRequest(request);
		} else if ("com.melmetec.thcat.switch2front.broadcast".equals(commponentID)) {
			// Switching to foreground and background starts and stops the token task on the work
			// thread as messages 104 and 105.
			userHandler.sendEmptyMessage(104);
		} else if ("com.melmetec.thcat.switch2back.broadcast".equals(commponentID)) {
			userHandler.sendEmptyMessage(105);
		}
	}

	@Override
	public int downloadMgrFunctionList() {
		return 0;
	}

	/**
	 * A null map is ignored, leaving the URLs already set in MessageTypeDefine.
	 */
	@Override
	protected void setMessageUrls(Map<Integer, String> pMessageMap) {
		if (pMessageMap != null) {
			MessageTypeDefine.setMessageUrls(pMessageMap);
		}
	}

	@Override
	public ArrayList<DownloadTerminalListResult.SSDeviceInfo> queryTerminalList() {
		return mDeviceManageOperation.getTlInfoList();
	}

	@Override
	public Handler getTUserHandler() {
		return userHandler;
	}

	/**
	 * Closes the Room databases and the whitelist binding, unregisters only the receivers
	 * initRecever created, and cancels the refresh alarm through an equal PendingIntent.
	 */
	@Override
	public int release() {
		WiDbHelperMgr.getInstance().closeRoom();
		if (serviceConnectionWhiteList != null) {
			mContext.unbindService(serviceConnectionWhiteList);
			serviceConnectionWhiteList = null;
			whiteListLocalBinder = null;
		}
		if (netConnectChangeReceiver != null) {
			mContext.unregisterReceiver(netConnectChangeReceiver);
		}
		if (refreshWhiteListReceiver != null) {
			mContext.unregisterReceiver(refreshWhiteListReceiver);
		}
		if (deviceManagerReceiver != null) {
			mContext.unregisterReceiver(deviceManagerReceiver);
		}
		cancelAutoRefreshWhiteList();
		return 0;
	}

	/**
	 * Called by a SyncDataExcutor for the steps registered with this class. Finishing a step lets
	 * the executor move on; steps that send a request or a broadcast stay open until
	 * processLanResponseResult or confirmBackup finishes them.
	 */
	@Override
	public void doExcute(SyncDataExcutor syncDataExcutor, ExcuteStep excuteStep) {
		StateType stateType = StateType.getType(excuteStep.getState());
		switch (stateType) {
		case BACKUP_STARTED:
			excuteStep.finishStep();
			break;
		case BACKUP_CHECKING:
			// The check request differs by direction but uses the IP, port and verify code stored
			// by processReceiveBackUp.
			String remoteIp = syncDataExcutor.getIp();
			int port = syncDataExcutor.getPort();
			String verifyCode = syncDataExcutor.getVerifyCode();
			WiMessage request = null;
			if (syncDataExcutor.isBackUpAction()) {
				request = mUserOperation.getCheckBackupRequest(remoteIp, port, verifyCode, getCurrentUaid());
			} else {
				request = mUserOperation.getCheckRecoveryRequest(remoteIp, port, verifyCode, getCurrentUaid());
			}
			mUserOperation.sendRequest(request);
			break;
		case BACKUP_WAIT_USER_SURE:
			// The UI is asked to confirm; confirmBackup finishes this step once the user agrees.
			Intent intent = new Intent(BACKUP_RECOVERY_STATE);
			intent.putExtra("BACKUP_RECOVERY_CMD_DATA", syncDataExcutor.getActiveCommand());
			mUserOperation.sendBroadcast(intent);
			break;
		case BACKUP_IMPORT_DATA:
			String fileName = syncDataExcutor.getFileName();
			// mkdir creates only the last folder, so RECOVERY_PATH's parent folders must already
			// exist.
			File file = new File(DataBackupConstant.RECOVERY_PATH);
			if (!file.exists()) {
				file.mkdir();
			}
			// The file name comes from the peer's verify reply, so the joined path must stay
			// inside RECOVERY_PATH; a name that resolves outside resets the executor and
			// broadcasts the exception action instead of downloading.
			String recoveryFile = DataBackupConstant.RECOVERY_PATH + fileName;
			if (!isWithinFolder(DataBackupConstant.RECOVERY_PATH, recoveryFile)) {
				PLog.e(TAG, "recovery file name is invalid");
				syncDataExcutor.reset();
				sendBackupRecoveryException();
				break;
			}
			downloadBackupFile(recoveryFile, fileName);
			break;
		case BACKUP_UPLOAD_DATA:
			// The backup executor registers this class for the upload step; the recovery executor
			// registers the IM component's handler for it.
			if (syncDataExcutor.isBackUpAction()) {
				String fName = syncDataExcutor.getFileName();
				String msg = DataBackupConstant.BACKUP_PATH + fName;
				if (!isWithinFolder(DataBackupConstant.BACKUP_PATH, msg)) {
					PLog.e(TAG, "backup file name is invalid");
					syncDataExcutor.reset();
					sendBackupRecoveryException();
					break;
				}
				uploadBackupFile(msg);
			}
			break;
		// The recovery executor registers this class for the success step, while the backup
		// executor registers no handler for it. Here the executor and its state controller are
		// reset, success is broadcast and the server is told recovery finished.
		case BACKUP_SUCCESS:
			excuteStep.finishStep();
			if (null != syncDataExcutor) {
				syncDataExcutor.reset();
				ExcutorStateController controller = syncDataExcutor.getStateController();
				controller.resetState();
				Intent successIntent = new Intent("RECOVERY_SUCCESS_CMD_DATA");
				successIntent.putExtra("BACKUP_RECOVERY_CMD_DATA", "appTerminal.doBackup");
				mUserOperation.sendBroadcast(successIntent);
				finishRecovery();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Compares canonical paths, so .. segments and links are resolved first, and a trailing
	 * separator is added to the base before startsWith. With folder /data/bk, /data/bk/a.zip
	 * passes, /data/bk/../a.zip (canonical /data/a.zip) fails, and /data/bkx/a.zip fails despite
	 * sharing the text prefix. An I/O error counts as outside.
	 */
	private static boolean isWithinFolder(String folder, String filePath) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	public void unlockBackupState() {}

	/**
	 * Builds the backup state machine, one step per state: started, checking, waiting and upload
	 * are handled by this class, import by the IM component's handler, and the failed, not-started
	 * and success steps get no handler here.
	 */
	public void registerBackupEvent() {
		IExeStepEvent exeStepEvent = getiExeStepEvent();
		backUpSyncDataExcutor = new SyncDataExcutor();
		ExcutorStateController stateController = new BackupStateController();
		stateController.resetState();
		backUpSyncDataExcutor.setStateController(stateController);
		ExcuteStep failStep = new ExcuteStep(StateType.BACKUP_FAILED.getState(), null);
		backUpSyncDataExcutor.registerStep(failStep);
		ExcuteStep noStartStep = new ExcuteStep(StateType.BACKUP_NOSTART.getState(), null);
		backUpSyncDataExcutor.registerStep(noStartStep);
		ExcuteStep startStep = new ExcuteStep(StateType.BACKUP_STARTED.getState(), this);
		backUpSyncDataExcutor.registerStep(startStep);
		ExcuteStep checkStep = new ExcuteStep(StateType.BACKUP_CHECKING.getState(), this);
		backUpSyncDataExcutor.registerStep(checkStep);
		ExcuteStep waitStep = new ExcuteStep(StateType.BACKUP_WAIT_USER_SURE.getState(), this);
		backUpSyncDataExcutor.registerStep(waitStep);
		ExcuteStep importStep = new ExcuteStep(StateType.BACKUP_IMPORT_DATA.getState(), exeStepEvent);
		backUpSyncDataExcutor.registerStep(importStep);
		ExcuteStep uploadStep = new ExcuteStep(StateType.BACKUP_UPLOAD_DATA.getState(), this);
		backUpSyncDataExcutor.registerStep(uploadStep);
		ExcuteStep successBackUpStep = new ExcuteStep(StateType.BACKUP_SUCCESS.getState(), null);
		backUpSyncDataExcutor.registerStep(successBackUpStep);
		syncExcutors.put("appTerminal.doBackup", backUpSyncDataExcutor);

	}

	/**
	 * Same states as backup but with the data steps swapped: this class handles import and
	 * success, the IM component's handler handles upload.
	 */
	public void registerRecoveryEvent() {
		IExeStepEvent exeStepEvent = getiExeStepEvent();
		recoverySyncDataExcutor = new SyncDataExcutor();
		ExcutorStateController stateController = new RecoveryStateController();
		stateController.resetState();
		recoverySyncDataExcutor.setStateController(stateController);
		ExcuteStep failStep = new ExcuteStep(StateType.BACKUP_FAILED.getState(), null);
		recoverySyncDataExcutor.registerStep(failStep);
		ExcuteStep noStartStep = new ExcuteStep(StateType.BACKUP_NOSTART.getState(), null);
		recoverySyncDataExcutor.registerStep(noStartStep);
		ExcuteStep startStep = new ExcuteStep(StateType.BACKUP_STARTED.getState(), this);
		recoverySyncDataExcutor.registerStep(startStep);
		ExcuteStep checkStep = new ExcuteStep(StateType.BACKUP_CHECKING.getState(), this);
		recoverySyncDataExcutor.registerStep(checkStep);
		ExcuteStep waitStep = new ExcuteStep(StateType.BACKUP_WAIT_USER_SURE.getState(), this);
		recoverySyncDataExcutor.registerStep(waitStep);
		ExcuteStep importStep = new ExcuteStep(StateType.BACKUP_IMPORT_DATA.getState(), this);
		recoverySyncDataExcutor.registerStep(importStep);
		ExcuteStep uploadStep = new ExcuteStep(StateType.BACKUP_UPLOAD_DATA.getState(), exeStepEvent);
		recoverySyncDataExcutor.registerStep(uploadStep);
		ExcuteStep successBackUpStep = new ExcuteStep(StateType.BACKUP_SUCCESS.getState(), this);
		recoverySyncDataExcutor.registerStep(successBackUpStep);
		syncExcutors.put("appTerminal.recovery", recoverySyncDataExcutor);
	}

	/**
	 * Null for any action type other than the two registered command strings.
	 */
	public SyncDataExcutor getSyncDataExcutor(String actionType) {
		return syncExcutors.get(actionType);
	}

	/**
	 * Any running backup or recovery is reset first, so a new command from the peer always starts
	 * from the beginning. appTerminal.doBackup selects the backup executor and any other command
	 * the recovery one; address, port, mask and verify code are stored before active() starts it.
	 */
	private void processReceiveBackUp(String appTerminalMsg) {
		boolean canExcuteBaUp = checkBackupState();
		if(!canExcuteBaUp)
		{
			return;
		}
		SSAppTerminalEvent appTerminalEvent = JsonTools.json2BeanObject(appTerminalMsg, SSAppTerminalEvent.class);
		TerminalEvent terminalEvent = appTerminalEvent.getEventData();
		SyncDataExcutor syncDataExcutor = null;
		if(null == terminalEvent)
		{
			PLog.e("processReceiveBackUp", "terminalEvent is null");
			return;
		}
		String activeCmd = appTerminalEvent.getEventCmd();
		backupRecoveryCmd = activeCmd;
		String remoteIp = terminalEvent.getIp();
		int port = terminalEvent.getPort();
		String ipMask = terminalEvent.getIpMask();
		String verifyCode = terminalEvent.getVerifyCode();
		if ("appTerminal.doBackup".equals(activeCmd)) {
			syncDataExcutor = backUpSyncDataExcutor;
		} else {
			syncDataExcutor = recoverySyncDataExcutor;
		}
		syncDataExcutor.setActiveCommand(activeCmd);
		syncDataExcutor.setIp(remoteIp);
		syncDataExcutor.setPort(port);
		syncDataExcutor.setIpMask(ipMask);
		syncDataExcutor.setVerifyCode(verifyCode);
		syncDataExcutor.active();
	}

	private void sendBackupRecoveryException() {
		Intent intent = new Intent("BACKUP_RECOVERY_EXCEPTION_CMD_DATA");
		mUserOperation.sendBroadcast(intent);
	}

	private void sendNetworkError(String pcIP,String appIp) {
		Intent networkErrorIntent = new Intent(BACKUP_RECOVERY_STATE);
		networkErrorIntent.putExtra("BACKUP_RECOVERY_PC_IP", pcIP);
		networkErrorIntent.putExtra("BACKUP_RECOVERY_NETWORK_ERROR_DATA", true);
		networkErrorIntent.putExtra("BACKUP_RECOVERY_CMD_DATA", backupRecoveryCmd);
		networkErrorIntent.putExtra("BACKUP_RECOVERY_APP_IP", appIp);
		mUserOperation.sendBroadcast(networkErrorIntent);
	}
		
	public boolean checkIsLAN(String remoteIp,String appSubNetMask) {
		WifiManager wifiManager = (WifiManager) Base.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			return false;
		} 
		String appIpString = intToIp(wifiManager.getDhcpInfo().ipAddress);
		if (TextUtils.isEmpty(remoteIp) || TextUtils.isEmpty(appSubNetMask) || TextUtils.isEmpty(appIpString)) {
			return false;
		}
		String[] appIpStrings = appIpString.split("\\.");
		String[] appSubNetMaskStrings = appSubNetMask.split("\\.");
		String[] remoteAddrStrings = remoteIp.split("\\.");
		
		boolean retValue = true;
		// The loop runs over the mask's octets, so both addresses need at least as many parts, and
		// each part must parse as an integer or Integer.valueOf throws.
		for (int i = 0; i < appSubNetMaskStrings.length; i++) {
			if (Integer.valueOf(appSubNetMaskStrings[i]) < 0 || Integer.valueOf(appSubNetMaskStrings[i]) > 255
					||Integer.valueOf(appIpStrings[i])< 0 || Integer.valueOf(appIpStrings[i])>255
					|| Integer.valueOf(remoteAddrStrings[i])<0 || Integer.valueOf(remoteAddrStrings[i]) > 255) {
				retValue = false;
				break;
			}
			if ((Integer.valueOf(appSubNetMaskStrings[i])&Integer.valueOf(appIpStrings[i])) != (Integer.valueOf(appSubNetMaskStrings[i])&Integer.valueOf(remoteAddrStrings[i]))) {
				retValue = false;
				break;
			}
		}
		if (!retValue) {
			sendNetworkError(remoteIp,appIpString);
		}
		return retValue;
	}
	
	// the address is stored with its lowest byte first
	 private String intToIp(int i) {  
		    
	        // Example: 0x0101A8C0 has low byte 0xC0, then 0xA8, 0x01 and 0x01, giving 192.168.1.1.
	        return (i & 0xFF ) + "." +  
	        ((i >> 8 ) & 0xFF) + "." +  
	        ((i >> 16 ) & 0xFF) + "." +  
	         (i >> 24 & 0xFF ) ;  
	 }
	

	public void finishRecovery() {
		// Sent when the recovery executor reaches its success step.
		mUserOperation.sendRequest(mUserOperation.getFinishRecoveryRequest(getCurrentUaid()));
	}

	public void uploadBackupFile(String filePath) {
		LanUploadRequest request = mUserOperation.getUploadBackupFileRequest(getCurrentUaid(), UPLOAD_TOCOMMAND, filePath);
		mUserOperation.sendRequest(request);
	}

	@Override
	public void downloadBackupFile(String filePath, String fileName) {
		LanDownloadRequest request = mUserOperation.getDownloadBackupFileRequest(filePath, fileName);
		mUserOperation.sendRequest(request);
	}

	@Override
	public void confirmBackup(String actionType) {
		// Finishing the wait step is what moves the executor past BACKUP_WAIT_USER_SURE; an
		// unknown action type is ignored.
		SyncDataExcutor syncDataExcutor = this.getSyncDataExcutor(actionType);
		if (null != syncDataExcutor) {
			// Steps are looked up by their state number turned into a string.
			ExcuteStep excuteStep = syncDataExcutor.getExcuteStep("" + StateType.BACKUP_WAIT_USER_SURE.getState());
			excuteStep.finishStep();
		}
	}
	
	/**
	 * Resets whichever executor is not in BACKUP_NOSTART and always returns true, so
	 * processReceiveBackUp never stops at this check.
	 */
	public boolean checkBackupState() {
		if (backUpSyncDataExcutor.getState() != StateType.BACKUP_NOSTART.getState()) {
			backUpSyncDataExcutor.reset();
		}
		if (recoverySyncDataExcutor.getState() != StateType.BACKUP_NOSTART.getState()) {
			recoverySyncDataExcutor.reset();
		}
		return true;
	}
	/**
	 * Handles replies from the LAN peer. With code 1, verify replies (types 1 and 5) store the
	 * file name the peer chose and finish the matching executor's current step, type 6 finishes
	 * the recovery executor's current step, type 4 announces a finished backup and type 7 resets
	 * recovery. Code -2 becomes a network error with empty addresses; any other code the exception
	 * action.
	 */
	private void processLanResponseResult(WiMessage wiMessage) {
		LanRespond responseBody = (LanRespond) wiMessage;
		int code = responseBody.getCode();
		if (code == EVENT_RESPONSE_SUCCESS) {
			int resultType = responseBody.getResultType();
			TerminalEventInfo tEventInfo = responseBody.getData();
			SyncDataExcutor executor = null;
			ExcuteStep excuteStep = null;
			int state = 0;
			switch (resultType) {
			case BACKUP_VERIFY_RESULT_TYPE:
				// The file name is stored before the step finishes because the following upload or
				// download steps build their path from it.
				if (null != tEventInfo) {
					executor = backUpSyncDataExcutor;
					state = executor.getState();
					executor.setFileName(tEventInfo.getFileName());
					excuteStep = executor.getExcuteStep("" + state);
					excuteStep.finishStep();
				}
				break;
			case RECOVERY_VERIFY_RESULT_TYPE:
				if (null != tEventInfo) {
					executor = recoverySyncDataExcutor;
					state = executor.getState();
					executor.setFileName(tEventInfo.getFileName());
					excuteStep = executor.getExcuteStep("" + state);
					excuteStep.finishStep();
				}
				break;
			case BACKUP_FINISHUPLOAD_RESULT_TYPE:
				if(code == EVENT_RESPONSE_SUCCESS){
					Intent intent = new Intent("BACKUP_SUCCESS_CMD_DATA");
					intent.putExtra("BACKUP_RECOVERY_CMD_DATA", "appTerminal.doBackup");
					mUserOperation.sendBroadcast(intent);
				}
				break;
			case RECOVERY_FINISH_TYPE:
				recoverySyncDataExcutor.reset();
				break;
			case RECOVERY_FINISHDOWNLOAD_RESULT_TYPE:
				state = recoverySyncDataExcutor.getState();
				excuteStep = recoverySyncDataExcutor.getExcuteStep("" + state);
				excuteStep.finishStep();
				break;
			default:
				break;
			}
		}
		else if(code == ERROR_NETWORK_RESULT)
		{
			sendNetworkError("","");
		}else {
			Intent intent = new Intent("BACKUP_RECOVERY_EXCEPTION_CMD_DATA");
			mUserOperation.sendBroadcast(intent);
		}
	}

	
	private String[] commpentActions = new String[] { "appTerminal.doBackup",
			"appTerminal.recovery", "action_switch_company", "268435589", "getUnLoginTokenRequest",
			"com.melmetec.thcat.switch2front.broadcast", "com.melmetec.thcat.switch2back.broadcast"};
	
	/**
	 * Runs on the work thread; result is true only for ret "0". One notify Intent is built up
	 * front, the process methods add extras to it, and it is broadcast at the end unless the case
	 * cleared isSendBroadcast.
	 */
	private void handleWiMessage(Object message) {
		if (message == null) {
			loge("[handleWiMessage] -- params error : msg == null *** ");
			return;
		}
		WiMessage msg = (WiMessage)message;
		int wiType = msg.getWiType();
		String ret = msg.getRet();
		boolean result = "0".equals(ret);
		Intent intent = mUserOperation.getBaseNotifyIntent(msg);
		// version checks and file uploads keep their own progress dialogs
		if (wiType != 268435969
				&& wiType != 268435589) {
			mUserOperation.hideDlg(wiType);
		}
		boolean isSendBroadcast = true;
		
		// A failed version check returns with no broadcast after clearing the pending-request flag
		// and the auto request, toasting only if the version dialog is showing. For other
		// failures, a ret that hideErrorCodeShow accepts is broadcast as is and not dispatched, so
		// the process methods never see it.
		if (!result) {
			if (wiType == 268435969) {
				mAppVersionOperation.setHasSendRequest(false);
				mAppVersionOperation.removeAutoRequest(msg);
				if (mAppVersionOperation.getDlgStatus(268435969)) {
					mAppVersionOperation.toast(getContext().getString(
							CPResourceUtil.getStringId("app_version_detect_fail")));
					mAppVersionOperation.hideDlg(wiType);
				}
			     return;
			} else {
				if (mUserOperation.hideErrorCodeShow(ret)) {
					mUserOperation.sendBroadcast(intent);
					return;
				}
			}
		}
		// Cases that only call removeWiMessageRequestFromMap just forget the pending request; the
		// reply still reaches listeners through the final broadcast.
		switch (wiType) {
		// Both processors receive every upload result; each first looks the request up in its own
		// operation and returns when that lookup gives null.
		case 268435589:
			processUploadFileResult(msg, result);
			processFeedBackUploadFileResult(msg, result);
			break;
		case 268435792:
			processLanResponseResult(msg);
			break;
		case 268435799:
			processCheckPhoneNumberResult(msg, result, intent);
			break;
		case 268435800:
			processChangePhoneNumberResult(msg, result, intent);
			break;
		case 268435801:
			processCheckUserDeviceResult(msg, result, intent);
			break;
		case 268435827:
			processGetBankCardNumResult(msg, result, intent);
			break;
		case 268435969:
			processCheckVersionResult(msg);
			// Version check and version detail replies skip the final broadcast.
			isSendBroadcast = false;
			break;
		case 268435974:
			processGetVersionDetailResult(msg, result);
			isSendBroadcast = false;
			break;
		case 268435976:
			processGetTgcResult(msg, result);
			break;
		case 268435977:
			processUnLoginToken(msg, result);
			break;
		case 268435984:
			processGetIdTokenResult(msg, result);
			break;
		case 268435985:
			registerLoginOperation.removeWiMessageRequestFromMap(msg);
			break;
		case 268436007:
			processAuthResult(msg);
			// The raw ret is added so listeners can tell a rejected verification from an accepted
			// one.
			intent.putExtra("WI_MSG_RET", msg.getRet());
			break;
		case 268436482:
			processGetVerifyCodeResult(msg, result, intent);
			break;
		case 268436483:
			processUserRegistResult(msg, result, intent);
			break;
		case 268436484:
			// Failures are counted before processing; processLoginResult resets the count on
			// success.
			satisticalErrorCount(ret);
			processLoginResult(msg, result, intent);
			break;
		case 268436485:
			processGetUserSecQustionResult(msg, result, intent);
			break;
		case 268436488:
			processDownloadPrivateKeyResult(msg, result);
			break;
		case 268436503:
			processExtendTokenResult(msg, result);
			break;
		case 268436515:
			processModifyUserPwdResult(msg, result);
			break;
		case 268436516:
			processGetUserPwdQustionListResult(msg, result, intent);
			break;
		case 268436517:
			processResetUserPwdResult(msg, result);
			break;
		case 268436518:
		case 268436740:
		case 268462082:
		case 268463631:
			registerLoginOperation.removeWiMessageRequestFromMap(msg);
			break;
		case 268436521:
			processDownloadTerminalResult(msg, result);
			break;
		case 268436534:
			verifyCodeResult(msg, result, intent);
			break;
		case 268436535:
			if (msg instanceof CheckPwdResult) {
				intent.putExtra("CHECK_PWD", ((CheckPwdResult)msg).isCheckResult());
			}
			registerLoginOperation.removeWiMessageRequestFromMap(msg);
			break;
		case 268436536:
			validSuccess(msg, result, intent);
			break;
		case 268436537:
			processUploadQuestionResult(msg);
			break;
		case 268436546:
			registerLoginOperation.removeWiMessageRequestFromMap(msg);
			break;
		case 268436549:
			processUploadPublicKeyResult(msg, result);
			break;
		case 268436737:
			processUploadUserIconResult(msg, result);
			break;
		case 268436739:
			processDelUserIconResult(msg, result);
			break;
		case 268437761:
			processCompanyRegistCheckResult(msg, result, intent);
			break;
		case 268437762:
			processCompanyRegistResult(msg, result, intent);
			break;
		case 268437814:
			processCheckCpyStatusResult(msg, result, intent);
			break;
		case 268440070:
		case 268440071:
			registerLoginOperation.removeWiMessageRequestFromMap(msg);
			break;
		case 268441857:
			processGetServerIpResult(msg, result, intent);
			break;
		case 268443401:
			processGetWhiteListResult(msg, result);
			break;
		case 268443402:
		case 268443403:
			registerLoginOperation.removeWiMessageRequestFromMap(msg);
			break;
		case 268443404:
			processCheckDeviceStateResult(msg, result);
			break;
		case 268443405:
			processCheckUserStatusResult(msg, result, intent);
			break;
		case 268443406:
			registerLoginOperation.removeWiMessageRequestFromMap(msg);
			validSuccess(msg, result, intent);
			break;
		case 268443407:
			processLoginResult(msg, result, intent);
			break;
		case 268448257:
			registerLoginOperation.removeWiMessageRequestFromMap(msg);
			break;
		case 268448258:
			processGetAuthorizecodeResult(msg, result, intent);
			break;
		case 268462081:
			processAddCompanyResult(msg, result, intent);
			break;
		case 268462083:
			processDownloadPubAccountResult(msg, result, intent);
			break;
		case 268463362:
			processLoginYqtResult(msg, result, intent);
			break;
		case 268463628:
			processAddPubPrikeysGansuResult(msg, result, intent);
			break;
		case 268463629:
			processModifyPubPrikeysGansuResult(msg, result, intent);
			break;
		case 268463630:
			processDownloadPrikeyGansuResult(msg, result, intent);
			break;
		case 536871321:
			processReceiveDeviceResult(msg, result);
			break;
		case 536871681:
			processReceiveAppUpdate(msg, result);
			break;
		default:
			break;
		}

		if (isSendBroadcast) {
			mUserOperation.sendBroadcast(intent);
		}

	}

	/**
	 * Example with three attachments: the first two successes each broadcast isPicUploadDone
	 * false, the third brings fileIdList to 3 and broadcasts a copy of all three with
	 * isPicUploadDone true, then clears. Any failed upload clears the list and broadcasts the fail
	 * action, so counting starts again from zero.
	 */
	private void processFeedBackUploadFileResult(WiMessage wiMessage, boolean result) {
		WiMessage form = mSettingOperation.findWiMessageFromMap(wiMessage);
		FileUploadResult fileUploadResult = (FileUploadResult) wiMessage;
		if (form == null || null == fileUploadResult) {
			return;
		}
		if (result && fileUploadResult.getResult() == 0) {
			FileUploadRequest request = (FileUploadRequest) form;
			// A reply for a different file than the request found is ignored without touching the
			// list.
			if (!request.getFilePath().equals(fileUploadResult.getFilePath())) {
				return;
			}
			if (fileUploadResult.getResult() != 0) {
				getServerErrorCode().showServerErrorCode("" + fileUploadResult.getResult());
				return;
			}
			String fileUrl = fileUploadResult.getFileId();
			String filePath = fileUploadResult.getFilePath();
			if (TextUtils.isEmpty(fileUrl)) {
				return;
			}
			File file = new File(filePath);
			String fileName = file.getName();
			// file.length() returns a long, narrowed to int here, and is 0 if the file no longer
			// exists.
			int fileSize = (int) file.length();
			FeedFileAttachInfo attachInfo = new FeedFileAttachInfo();
			attachInfo.setFileUrl(fileUrl);
			attachInfo.setfName(fileName);
			attachInfo.setfSize(fileSize);
			fileIdList.add(attachInfo);
			if (fileIdList.size() == feedBackFileCount) {
				Intent intent = mSettingOperation.getBaseNotifyIntent(wiMessage);
				ArrayList<FeedFileAttachInfo> arrayList = new ArrayList<>();
				// A copy goes into the Intent because fileIdList is cleared right after.
				arrayList.addAll(fileIdList);
				intent.putExtra("fileIdList", arrayList);
				intent.putExtra("isPicUploadDone", true);
				mSettingOperation.sendBroadcast(intent);
				fileIdList.clear();
			} else {
				Intent intent = mSettingOperation.getBaseNotifyIntent(wiMessage);
				intent.putExtra("isPicUploadDone", false);
				mSettingOperation.sendBroadcast(intent);
			}
		} else {
			fileIdList.clear();
			Intent intent = new Intent("feedback_file_upload_fail_action");
			intent.putExtra("isPicUploadDone", false);
			mSettingOperation.sendBroadcast(intent);
		}
	}

	/**
	 * user_status is added only for a successful reply; the pending request is dropped either way.
	 */
	private void processCheckUserStatusResult(WiMessage wiMessage,
			boolean result, Intent intent) {
		registerLoginOperation.removeWiMessageRequestFromMap(wiMessage);
		if (result) {
			CheckUserStatusResult checkUserStatus = (CheckUserStatusResult) wiMessage;
			if (checkUserStatus != null) {
				int userStatus = checkUserStatus.getUserStatus();
				intent.putExtra("user_status", userStatus);
			}
		}
	}
	
	private void processUploadUserIconResult(WiMessage msg, boolean result) {
		mSetPeopleDetailEditOperation.removeWiMessageRequestFromMap(msg);
		if (result) {
			UploadUserIconResult iconResult = (UploadUserIconResult) msg;
			int iconId = iconResult.getIconId();
			updateIconId(iconId);
		}

	}

	private void updateIconId(int iconId) {
		ITContactsBase itContactsBase = getItContactsBase();
		if (itContactsBase == null) {
			return;
		}
		itContactsBase.modifyUserIcon(Base.getCurrentUserCompanyId(),
				Base.getCurrentUserUaid(), iconId);
	}

	private void processDownloadPubAccountResult(WiMessage msg, boolean result,
			Intent intent) {
		registerLoginOperation.removeWiMessageRequestFromMap(msg);
		if (result) {
			DownPubAccountResult downLoadResult = (DownPubAccountResult) msg;
			if (downLoadResult != null && downLoadResult.getPubAccount() != null) {
				String downPubAccountResult = JsonTools.bean2Json(downLoadResult);
				intent.putExtra("downPubAccountList", downPubAccountResult);
			}
		}
	}

	/**
	 * Handles avatar uploads sent by SetPeopleDetailEditOperation. On success with a file id, a
	 * registered callback gets the result first and, if one was called, only the dialog is hidden;
	 * otherwise the contacts component records the file id as the current user's avatar. On
	 * failure any callback gets false and the server error is shown.
	 */
	private void processUploadFileResult(WiMessage msg, boolean result) {
		WiMessage req = mSetPeopleDetailEditOperation.findWiMessageFromMap(msg);
		FileUploadResult uploadResult = (FileUploadResult) msg;
		if (req == null) {
			return;
		}
		
		if (result && uploadResult.getResult() == 0) {
			if (req == null) {
				return;
			}
			FileUploadRequest request = (FileUploadRequest) req;
			if (!request.getFilePath().equals(uploadResult.getFilePath())) {

				return;
			}
			if (uploadResult.getResult() != 0) {
				getServerErrorCode().showServerErrorCode("" + uploadResult.getResult());
				return;
			}
			String fileId = uploadResult.getFileId();
		
			if (TextUtils.isEmpty(fileId)) {
				return;
			}
			if (notifyCallBackResult(true, request, uploadResult)) {
				mSetPeopleDetailEditOperation.hideDlg(-1);
				return;
			}
			ITContactsBase itContactsBase = getItContactsBase();
			if (itContactsBase == null) {
				return;
			}
			itContactsBase.modifyUserAvatar(Base.getCurrentUserUaid(), fileId);
		} else {
			notifyCallBackResult(false, null,req);
			getServerErrorCode().showServerErrorCode(msg.getRet());

		}
	}

	public void uploadUserIcon(String path) {
		mSetPeopleDetailEditOperation.uploadLoadImg(path);
	}

	public void uploadUserIcon(String uuId, String path) {
		mSetPeopleDetailEditOperation.uploadLoadImg(uuId, path);
	}

	/**
	 * Sets the expected count before starting, since processFeedBackUploadFileResult compares
	 * against it as replies arrive; a null or empty list starts nothing.
	 */
	public void uploadFeedBackAttachToFileServer(Context context, ArrayList<String> filePaths) {
		if (filePaths != null && filePaths.size() > 0) {
			feedBackFileCount = filePaths.size();
			mSettingOperation.doUploadFeedBackAttachToFileServer(context, filePaths);
		}
	}
	
	/**
	 * Clears the avatar in contacts by setting an empty file id; no server request is sent here.
	 */
	public void delUserImg(String uaId) {
		ITContactsBase itContactsBase = getItContactsBase();
		if (itContactsBase == null) {
			return;
		}
		itContactsBase.modifyUserAvatar(uaId, "");
	}

	/**
	 * A successful delete sets the current user's icon id to 0 in contacts.
	 */
	private void processDelUserIconResult(WiMessage wiMessage, boolean result) {
		mSetPeopleDetailEditOperation.removeWiMessageRequestFromMap(wiMessage);
		if (result) {
			updateIconId(0);
		}
	}

	/**
	 * HashSet membership uses the listener's equals and hashCode, so adding the same listener
	 * twice keeps one entry.
	 */
	public void addCallbackResult(IUserCallbackResult userCallbackResult) {
		if (callbackResultSet == null) {
			callbackResultSet = new HashSet<IUserCallbackResult>();
		}
		callbackResultSet.add(userCallbackResult);
	}
	
	public void reomoveCallbackResult(IUserCallbackResult userCallbackResult) {
		if (callbackResultSet != null) {
			callbackResultSet.remove(userCallbackResult);
		}
	}
	
	/**
	 * Calls only the first non-null listener met in the set's iteration order and returns true;
	 * false means no listener ran, so the caller falls back to its own handling.
	 */
	private boolean notifyCallBackResult(boolean flag,WiMessage request, WiMessage wiMessage) {
		if (callbackResultSet != null && callbackResultSet.size() > 0) {
			for (IUserCallbackResult iUserCallbackResult : callbackResultSet) {
				if (iUserCallbackResult != null) {
					iUserCallbackResult.onCallBack(flag,request,wiMessage);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Policy 1 when loadLastLoginResult returns 0, 2 when it does not but a last account is
	 * stored, 0 when neither holds; AppLoader receives the number.
	 */
	private void parseAPPLoadPolicy() {
		int policy = 0;		
		if (loadLastLoginResult() == 0) {
			policy = 1;
		} else {
			String lastAid = UserSPUtils.getLastAccount();
			if (!StringUtil.isEmpty(lastAid)) {
				policy = 2;
			} else {
				policy = 0;
			}
		}
		AppLoader.getInstance().setAppLoadPolicy(policy);
	}

	public boolean getAppUpdateFlag() {
		return mAppVersionOperation.isAppNeedUpdateFlag();
	}

	public boolean getDownloadStatus() {
		return mAppVersionOperation.getDownloadStatus();
	}

	@Override
	public String getPublicKey(String companyId) {
		// Key slot 2 with the company id is the same lookup checkCompanyPrivateKey uses; a missing
		// key gives an empty public key but a null key id.
		KeyInfo keyInfo = userDb.getKeyInfo(2, companyId);
		return keyInfo != null ? keyInfo.getPublicKey() : "";
	}

	@Override
	public String getPublicKeyId(String companyId) {
		KeyInfo keyInfo = userDb.getKeyInfo(2, companyId);
		return keyInfo != null ? keyInfo.getKeyId() : null;
	}

	/**
	 * Completes the key upload begun in checkCompanyPrivateKey: on success the pending key for
	 * that company gets the server's key id and is saved and loaded; on failure the pending key is
	 * dropped so a later check can generate a new one.
	 */
	private void processUploadPublicKeyResult(WiMessage msg, boolean flag) {
        WiMessage form = mUserOperation.findWiMessageFromMap(msg);
        if (flag && form != null) {
            UploadPublicKeyRequest request = (UploadPublicKeyRequest) form;
            UploadPublicKeyResult result = (UploadPublicKeyResult) msg;
            String companyId = request.getCompanyId();
            KeyInfo keyInfo = mUserOperation.getPublicKeyinfo(companyId);
            if (keyInfo != null) {
                keyInfo.setKeyId(result.getKeyId());
                cacheInfor(keyInfo);
                mUserOperation.removePublicKeyinfo(companyId);
            }
        } else {
            if (form != null) {
                UploadPublicKeyRequest request = (UploadPublicKeyRequest) form;
                mUserOperation.removePublicKeyinfo(request.getCompanyId());
            }
        }
    }


	/**
	 * A downloaded device key is stored under company id "0" with tid as its key number; the login
	 * operation is then given the reply whether or not it succeeded.
	 */
	private void processDownloadPrivateKeyResult(WiMessage msg, boolean result) {
		WiMessage form = registerLoginOperation.findWiMessageFromMap(msg);
		if (result && form != null) {
			DownloadPrivateKeyRequest downloadPrivateKeyRequest = (DownloadPrivateKeyRequest) form;
			DownloadPrivateKeyResult downloadPrivateKeyResult = (DownloadPrivateKeyResult) msg;
			KeyInfo keyInfo = new KeyInfo();
			keyInfo.setCompanyId("0");
			keyInfo.setAccessKey(downloadPrivateKeyRequest.getAccessKey());
			keyInfo.setKeyNumber(StringUtil.parseLong(tid));
			keyInfo.setPrivateKey(downloadPrivateKeyResult.getPrivateKey());
			keyInfo.setPublicKey(downloadPrivateKeyResult.getPublicKey());
			cacheInfor(keyInfo);
		}
		registerLoginOperation.processDownloadPrivateKeyResult(result, msg);
	}

    /**
     * Saves first, then loads the same single key into the cryption component, so database and
     * memory hold the same key.
     */
    private void cacheInfor(KeyInfo keyInfo) {
        ArrayList<KeyInfo> keyInfos = new ArrayList<>();
        keyInfos.add(keyInfo);
        userDb.savePrivateKey(keyInfos);
        setPrivateKeyList(keyInfos);
    }
	
	/**
	 * Runs on the work thread after switchCompany. The device-level key (key number from tid,
	 * empty company) is downloaded if the cryption component reports it invalid. Then, for a valid
	 * company id for which isPrivateKeyValid(2L, companyId) is false and no key is stored, a new
	 * SM2 pair is generated and its public key uploaded.
	 */
	private void checkCompanyPrivateKey(String companyId) {
	    ITCryption itCryption = getItCryption();
	    if (!itCryption.isPrivateKeyValid(StringUtil.parseLong(tid), "")) {
            registerLoginOperation.doDownloadPrivateKey();
        }
		if (!SCPSystemUtil.isValidCompanyId(companyId)) {
			return;
		} else if (itCryption.isPrivateKeyValid(2L, companyId)) {
		    return;
        } else if (userDb.getKeyInfo(2, companyId) == null) {
            KeyInfo keyInfo = itCryption.generateSM2KeyPair();
            if (keyInfo != null) {
                keyInfo.setCompanyId(companyId);
                mUserOperation.uploadPublicKey(keyInfo);
            }
        }
	}
	
	private void processGetTgcResult(WiMessage msg, boolean result) {
        registerLoginOperation.removeWiMessageRequestFromMap(msg);
        if (result) {
            GetTgcResult getTgcResult = (GetTgcResult) msg;
            String tgc = getTgcResult.getTGC();
            // Only a non-empty TGC that differs from the one in SsoParam is stored, so an
            // unchanged value is not saved again.
            if (!TextUtils.isEmpty(tgc) && !tgc.equals(SsoParam.getTgc())) {
                SsoParam.setTgc(tgc);
                registerLoginOperation.saveTgc(tgc);
            }
        }
    }

	/**
	 * Reply to the request sent for the getUnLoginTokenRequest component message; the token built
	 * here replaces Base's token for requests made before login, with the creation time converted
	 * from string to long.
	 */
	private void processUnLoginToken(WiMessage msg, boolean result) {
		if (result) {
			GetUnLoginTokenResult unLoginTokenResult = (GetUnLoginTokenResult) msg;
			Token token = new Token();
			token.setAppId(unLoginTokenResult.getAppId());
			token.setCreationTime(StringUtil.stringToLong(unLoginTokenResult.getCreationTime()));
			token.setExptime(unLoginTokenResult.getExptime());
			token.setMstpID(unLoginTokenResult.getMstpId());
			token.setSignature(unLoginTokenResult.getSignature());
			Base.setUnloginToken(token);
		}
	}

	/**
	 * On success the new password from the matching request becomes the current login password;
	 * without the request nothing changes.
	 */
	private void processModifyUserPwdResult(WiMessage msg, boolean result) {
	    WiMessage form = registerLoginOperation.findWiMessageFromMap(msg);
	    if (result && form != null) {
	        UpdateUserPwdRequest updateUserPwdRequest = (UpdateUserPwdRequest) form;
	        registerLoginOperation.setCurrentLoginPassword(updateUserPwdRequest.getNewPassword());
	    }
    }

	private void processResetUserPwdResult(WiMessage msg, boolean result) {
	    WiMessage form = registerLoginOperation.findWiMessageFromMap(msg);
	    if (result && form != null) {
	        ResetUserPwdRequest resetUserPwdRequest = (ResetUserPwdRequest) form;
	        registerLoginOperation.setCurrentLoginPassword(resetUserPwdRequest.getNewPassword());
	    }
    }
	
	/**
	 * Applies a terminal operation state from a push or a device state reply. 1 shows a toast and,
	 * when the terminal's system state is 0, locks it with a dialog whose text has 24 formatted
	 * in; 2 and 4 unlock; 3 locks through the login operation; 5 logs the terminal off; 0 and
	 * others are only logged.
	 */
	private void processTerminalOptMsg(int state) {
		switch (state) {
		case 1:
			this.registerLoginOperation.toast(CPResourceUtil.getStringContent("account_state_lost"));
			if(mITTerminal != null && mITTerminal.querySystemState() == 0)
			{
				String desc = String.format(UserConstants.DEVICELOSE_DIALOG_CONTENT, 24);
				mITTerminal.lockDevice(UserConstants.DEVICELOSE_DIALOG_TITLE,desc,1, 86400L);
			}
			break;
		case 2:
			this.registerLoginOperation.toast(CPResourceUtil.getStringContent("account_state_cancel_lost"));
			if(mITTerminal != null)
			{
				mITTerminal.unLockDevice();
			}
			break;
		case 3:
			this.registerLoginOperation.toast(CPResourceUtil.getStringContent("account_state_locked"));
			lockDevice();
			break;
		case 4:
			this.registerLoginOperation.toast(CPResourceUtil.getStringContent("account_state_cancel_locked"));
			if(mITTerminal != null)
			{
				mITTerminal.unLockDevice();
			}
			break;
		case 5:
			this.registerLoginOperation.toast(CPResourceUtil.getStringContent("account_state_log_off"));
			if(mITTerminal != null)
			{
				mITTerminal.logoff();
			}
			break;
		case 0:
			logd("processTerminalOptMsg   state = 0");
			break;
		default:
			logd("processTerminalOptMsg" + "   default optType= " + state);
			break;
		}
	}
	
	/**
	 * Marks that an update push arrived. Only platform "1" is considered: the check is skipped
	 * when a version is already known, no update is pending and compareUpdateVersion accepts the
	 * pushed version; otherwise a new check starts.
	 */
	private void processReceiveAppUpdate(WiMessage msg, boolean result) {
		mAppVersionOperation.setHasReceivedUpdatePush(true);
		if (result) {
			String latestVersion = mAppVersionOperation.getAppVersion();
			loge("[handleReceiveAppUpdate]  check version begin mLatestVersion = "
					+ latestVersion);
			ReceiveAppUpdate receiveAppUpdate = (ReceiveAppUpdate) msg;
			if (receiveAppUpdate != null) {
				String platform = receiveAppUpdate.getPlatform();
				if (platform.equals("1")) {
					if (latestVersion != null
							&& !mAppVersionOperation.isAppNeedUpdateFlag()
							&& mAppVersionOperation.compareUpdateVersion(receiveAppUpdate)){
						loge("[handleReceiveAppUpdate] no need check version again ");
					} else {
						mAppVersionOperation.checkVersion(getCurrentUaid(), true);
					}
				}
			}
		} else {
			mAppVersionOperation.toastRetCode(msg.getRet(),
					getString(CPResourceUtil.getStringId("scp_tuser_toast_retcode")));
		}
	}

	private void processCheckVersionResult(WiMessage msg) {
		CheckVersionRequest form = (CheckVersionRequest) mAppVersionOperation
				.findWiMessageFromMap(msg);
		 mAppVersionOperation.hanldeCheckVersionResult(true, 
				 msg.getRet(), msg);
	}

	/**
	 * The flag is set even for a failed reply, so getSecurityStatus stops requesting the detail
	 * after the first answer. A reply whose MD5 or SHA-1 signature fails SecurityUtils flags the
	 * app as insecure and broadcasts that.
	 */
	private void processGetVersionDetailResult(WiMessage msg, boolean result) {
		mObtainVersionDetail = true;
		if (result) {
			GetVersionDetailResult versionDetailResult = (GetVersionDetailResult) msg;
			if (!SecurityUtils.checkMD5(versionDetailResult.getMd5())
					|| !SecurityUtils.checkSignatureSHA1(versionDetailResult.getSignature())) {
				mSecurityStatus = false;
				mAppVersionOperation.sendApkInsecurityBroadcast(msg);
			}
		}
	}

	/**
	 * Like processLoginResult for the other login request type: the request's sign becomes the
	 * current login password, state becomes 2 or 3 by result, and the login operation processes
	 * the outcome.
	 */
	@SuppressWarnings("unchecked")
	private void processLoginYqtResult(WiMessage msg, boolean result,
			Intent intent) {
		WiMessage form = registerLoginOperation.findWiMessageFromMap(msg);
    if (result) {
      LoginResult4YQT loginResult = (LoginResult4YQT) msg;
      registerLoginOperation.copyLoginResult(loginResult);
			if (form != null) {
        LoginRequest4YQT loginRequest = (LoginRequest4YQT) form;
        registerLoginOperation.setCurrentLoginPassword(loginRequest.getSign());
			}

			setLoginState(2);

			if (loginResult != null) {
				intent.putExtra("currentUaid", loginResult.getUAId());
				intent.putExtra("currentLoginParam",
						JsonTools.bean2Json(loginResult.getLgParam()));
			}

		} else {
			setLoginState(3);
		}
		registerLoginOperation.operationProcessLoginResult(result);
		
	}

	/**
	 * For two specific app types a successful reply also carries isManager. On success the failure
	 * count is reset and the result copied; if the request's phone number differs from the
	 * operation's current one, the method returns before setting password and state and before
	 * operationProcessLoginResult, though handleWiMessage still broadcasts the Intent.
	 */
	@SuppressWarnings("unchecked")
	private void processLoginResult(WiMessage msg, boolean result,
			Intent intent) {
		WiMessage form = registerLoginOperation.findWiMessageFromMap(msg);
        String appType = registerLoginOperation.getAppType();
        if (("CCB".equals(appType) || "WirelessCipDev_StandBank".equals(appType)) && result) {
            LoginResult loginResult = (LoginResult) msg;
            intent.putExtra("isManager", loginResult.getIsManager());
        }
		if (result) {
			SCPSharedPreferencesUtils.putFloat("errorCount",0.0F);
			
			LoginResult loginResult = (LoginResult) msg;
			registerLoginOperation.copyLoginResult(loginResult);
			if (form != null) {
				LoginRequest loginRequest = (LoginRequest) form;
				String currentPhoneNum = registerLoginOperation
						.getLoginCurrentPhoneNum();
				if(!TextUtils.isEmpty(loginRequest.getUserPhone()) &&
						!TextUtils.isEmpty(currentPhoneNum) &&
						!loginRequest.getUserPhone().equals(currentPhoneNum))
				{
					return;
				}
				registerLoginOperation.setCurrentLoginPassword(loginRequest.getUserPwd());

			}
			
			setLoginState(2);

			if (loginResult != null) {
				intent.putExtra("currentUaid", loginResult.getUAId());
				intent.putExtra("currentLoginParam",
						JsonTools.bean2Json(loginResult.getLgParam()));
			    intent.putExtra("first_login",loginResult.getFirstLogin());
                intent.putExtra("bind_phone",loginResult.getRemindBand());
                intent.putExtra("phone_num", loginResult.getUserPhone());
			}

		} else {
			setLoginState(3);	
		}
		registerLoginOperation.operationProcessLoginResult(result);
	}

	/**
	 * Only ret "344" is counted; the count is stored as a float under errorCount and reset to 0 by
	 * a successful login.
	 */
	private void satisticalErrorCount(String ret) {
		if (!TextUtils.isEmpty(ret)) {
			if ("344".equals(ret)) {
				float errorCount = SCPSharedPreferencesUtils.getFloat
						("errorCount",0.0F);
				errorCount++;
				SCPSharedPreferencesUtils.putFloat("errorCount", errorCount);
				SCPSharedPreferencesUtils.getFloat("errorCount",0.0F);
			}
		}
	}

	/**
	 * The registration reply is wrapped in a LoginResult, so the new user is treated as logged in
	 * with the registered password; state becomes 2 or 3 by result.
	 */
	@SuppressWarnings("unchecked")
	private void processUserRegistResult(WiMessage msg, boolean result,
			Intent intent) {
		WiMessage form = registerLoginOperation.findWiMessageFromMap(msg);

		if (result) {
			RegistResult registResult = (RegistResult) msg;
			registerLoginOperation.copyLoginResult(new LoginResult(registResult));
			if (form != null) {
				RegistRequest registRequest = (RegistRequest) form;
				registerLoginOperation.setCurrentLoginPassword(registRequest.getUserPwd());

			}
			setLoginState(2);
			intent.putExtra("currentUaid", registResult.getUAId());
			intent.putExtra("currentLoginParam",
					JsonTools.bean2Json(registResult.getLgParam()));

		} else {
			setLoginState(3);
		}
		registerLoginOperation.processActiveResult(msg, result);
	}

	private void processGetVerifyCodeResult(WiMessage msg, boolean result,
			Intent intent) {
		registerLoginOperation.removeWiMessageRequestFromMap(msg);
		if (result) {
			intent.putExtra("getvCodeResult", "success");
		} else {
			getModelServerErrorCode().showServerErrorCode(msg.getRet());
		}
	}

	/**
	 * Marks the staff member verified when ret is "0" and unverified otherwise; Objects.equals
	 * tolerates a null ret. The matching BossVerifyRequest supplies the organisation and staff
	 * ids.
	 */
	private void processAuthResult(WiMessage msg) {
		BossVerifyRequest form = (BossVerifyRequest) registerLoginOperation.findWiMessageFromMap(msg);
		if (getItContactsBase() != null) {
			String authState = Objects.equals(msg.getRet(), "0") ? SSStaffContact.VERIFIED : SSStaffContact.UNVERIFIED;
			getItContactsBase().modifyUserAuth(form.getOrgId(), form.getBizMateId(), authState);
		}
	}

	@SuppressWarnings("unchecked")
	private void processDownloadTerminalResult(WiMessage msg, boolean result) {
		mDeviceManageOperation.removeWiMessageRequestFromMap(msg);
		if (result) {
			DownloadTerminalListResult dowloadResult = (DownloadTerminalListResult) msg;
			ArrayList<DownloadTerminalListResult.SSDeviceInfo> tlInfo = dowloadResult.getTerminalInfos();
			mDeviceManageOperation.setTlInfoList(tlInfo);
		}

	}

	private void processCheckUserDeviceResult(WiMessage msg, boolean result,
			Intent intent) {
		registerLoginOperation.removeWiMessageRequestFromMap(msg);
		if (result) {
			CheckUserDeviceResult checkUserDeviceResult = (CheckUserDeviceResult) msg;
			String getUserDeviceResult = JsonTools.bean2Json(checkUserDeviceResult);
			intent.putExtra("getUserDeviceResult", getUserDeviceResult);
		}
	}

	/**
	 * Does not look at result: whatever account list the message holds becomes a JSON array of
	 * account strings under bank_card_account, and a null list gives an empty array.
	 */
	@SuppressWarnings("unchecked")
	private void processGetBankCardNumResult(WiMessage msg, boolean result,
			Intent intent) {
		mSettingOperation.removeWiMessageRequestFromMap(msg);
		GetBankCardNumResult bankCardResult = (GetBankCardNumResult) msg;
		if (bankCardResult != null) {
			ArrayList<BankInfo> accountList = bankCardResult.getAccountList();
			ArrayList<String> bankCardList = new ArrayList<String>();
			bankCardList.clear();
			if (accountList != null) {

				for (BankInfo bankInfo : accountList) {
					bankCardList.add(bankInfo.getAccount());
				}
			}
			Bundle bundle = new Bundle();
			String bankCardAccount = JsonTools.bean2Json(bankCardList);
			bundle.putString("bank_card_account", bankCardAccount);
			intent.putExtras(bundle);
		}

	}
	
	/**
	 * These three key handlers pass both the original request and the reply to listeners as JSON
	 * under request_flag and result_flag, only on success.
	 */
	private void processDownloadPrikeyGansuResult(WiMessage msg, boolean result, Intent intent) {
		DownloadPriKeyRequest form = (DownloadPriKeyRequest) registerLoginOperation.findWiMessageFromMap(msg);
		if (result) {
			DownloadPriKeyResult priKeyResult = (DownloadPriKeyResult)msg;
			intent.putExtra("request_flag", JsonTools.bean2Json(form));
			intent.putExtra("result_flag", JsonTools.bean2Json(priKeyResult));
		}
	}

	private void processAddPubPrikeysGansuResult(WiMessage msg, boolean result, Intent intent) {
		AddPubPrivatekeysRequest addPubPrivatekeysRequest = (AddPubPrivatekeysRequest) registerLoginOperation.findWiMessageFromMap(msg);
		if (result) {
			AddPubPrivatekeysResult addPubPrivatekeysResult =  (AddPubPrivatekeysResult)msg;
			intent.putExtra("request_flag", JsonTools.bean2Json(addPubPrivatekeysRequest));
			intent.putExtra("result_flag", JsonTools.bean2Json(addPubPrivatekeysResult));
		}
	}

	private void processModifyPubPrikeysGansuResult(WiMessage msg, boolean result, Intent intent) {
		ModifyPubPrivateKeysRequest modifyPubPrivateKeysRequest = (ModifyPubPrivateKeysRequest) registerLoginOperation.findWiMessageFromMap(msg);
		if (result) {
			ModifyPubPrivateKeysResult modifyPubPrivateKeysResult = (ModifyPubPrivateKeysResult)msg;
			intent.putExtra("request_flag", JsonTools.bean2Json(modifyPubPrivateKeysRequest));
			intent.putExtra("result_flag", JsonTools.bean2Json(modifyPubPrivateKeysResult));
		}

	}
	
	/**
	 * The new company id is added to the Intent only for the same two app types that receive
	 * isManager at login.
	 */
	private void processAddCompanyResult(WiMessage msg, boolean result, Intent intent) {
		registerLoginOperation.removeWiMessageRequestFromMap(msg);
		String appType = registerLoginOperation.getAppType();
        boolean ccbDevEnv = "CCB".equals(appType) || "WirelessCipDev_StandBank".equals(appType);
		if (result && ccbDevEnv) {
			AddCompanyResult addCompanyResult = (AddCompanyResult) msg;
			String cpyId = addCompanyResult.getCpyId();
			intent.putExtra("cpyId", cpyId);
		}
	}

	private void processCheckCpyStatusResult(WiMessage msg, boolean result, Intent intent) {
		registerLoginOperation.removeWiMessageRequestFromMap(msg);
		if (result) {
			CheckCpyStatusResult checkCpyStatusResult = (CheckCpyStatusResult) msg;
			if (checkCpyStatusResult != null) {
				intent.putExtra("result_flag", JsonTools.bean2Json(checkCpyStatusResult));
			}
		}
	}

	private void processCompanyRegistCheckResult(WiMessage msg, boolean result, Intent intent) {
		registerLoginOperation.removeWiMessageRequestFromMap(msg);
		if (result) {
			intent.putExtra("checkState", ((CompanyRegisterArgCheckResult) msg).getuStatus());
		}
	}

	private void processCompanyRegistResult(WiMessage msg, boolean result, Intent intent) {
		registerLoginOperation.removeWiMessageRequestFromMap(msg);
		if (result) {
			intent.putExtra("companyID", ((CompanyRegisterResult) msg).getCpyId());
		}
	}

	private void processChangePhoneNumberResult(WiMessage msg, boolean result,
			Intent intent) {
		ChangePhoneNumberRequest form = (ChangePhoneNumberRequest) registerLoginOperation.findWiMessageFromMap(msg);
		if (result) {
			ITContactsBase itContactsBase = getItContactsBase();
			if (itContactsBase != null && form != null) {
				itContactsBase.modifyUser(Base.getCurrentUserUaid(),form.getNewPhone(), form.getOldPhone(), form.getVerifyCode());
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void processCheckPhoneNumberResult(WiMessage msg, boolean result,
			Intent intent) {
		registerLoginOperation.removeWiMessageRequestFromMap(msg);
		intent.putExtra("checkPhoneNumberResult", JsonTools.bean2Json(msg));
	}

	@SuppressWarnings("unchecked")
	private void validSuccess(WiMessage msg, boolean result, Intent intent) {
		if (msg == null) {
			return;
		}
		if (msg instanceof CheckPwdResult) {
			intent.putExtra("validSuccess",
					((CheckPwdResult) msg).isCheckResult());
		} else { // the image code check's answer (CheckVerifyCodeResult) carries no fields: its code tells
			intent.putExtra("validSuccess", result);
		}
	}

	private void verifyCodeResult(WiMessage msg, boolean result, Intent intent) {
		if (result) {
			CreateVerifyCodeResult vCodeResult = (CreateVerifyCodeResult) msg;
			if (vCodeResult != null) {
				String imgVerifyCode = vCodeResult.getImgVerifyCode();
				String imgVerifyKey = vCodeResult.getImgVerifyKey();
				int validTime = vCodeResult.getValidTime();
				intent.putExtra("imgVerifyCode", imgVerifyCode);
				intent.putExtra("imgVerifyKey", imgVerifyKey);
				intent.putExtra("validTime", validTime);

			}
		} else {
			int errorCode = StringUtil.parseInt(msg.getRet());
			getServerErrorCode().getErrorCodeDescription(errorCode);
		}
	}

	@SuppressWarnings("unchecked")
	private void processGetUserSecQustionResult(WiMessage msg, boolean result,
			Intent intent) {
		registerLoginOperation.removeWiMessageRequestFromMap(msg);
		if (result) {
			GetUserSecQuestionResult secQuestion = (GetUserSecQuestionResult) msg;
			String sSecQuestion = JsonTools.bean2Json(secQuestion);
			intent.putExtra("getUserSecQuestionResult", sSecQuestion);
		}

	}

	@SuppressWarnings("unchecked")
	private void processGetUserPwdQustionListResult(WiMessage msg,
			boolean result, Intent intent) {
		registerLoginOperation.removeWiMessageRequestFromMap(msg);
		if (result) {
			GetUserPwdQuestionListResult userPwdQuestionListResult = (GetUserPwdQuestionListResult) msg;
			if (userPwdQuestionListResult != null) {
				ArrayList questionItem = userPwdQuestionListResult
						.getsRustList();
				// Only the first entry of the returned list is sent, as JSON under questionObject.
				if (questionItem != null && questionItem.size() > 0) {
					String response = JsonTools.bean2Json(questionItem.get(0));
					intent.putExtra("questionObject", response);
				}
			}
		}

	}

	/**
	 * A non-empty whitelist is written to the terminal; an empty one or a missing terminal changes
	 * nothing.
	 */
	private void processGetWhiteListResult(WiMessage msg,
										   boolean result) {
		registerLoginOperation.removeWiMessageRequestFromMap(msg);
		if (!result) {
			logd("processGetWhiteListData" + "   failed");
		} else {
			GetWhitelistdataResponse netResponse = (GetWhitelistdataResponse) msg;
			String whiteList = netResponse.getWhiteList();
			logd("processGetWhiteListData" + "   whiteList = " + whiteList);
			if (TextUtils.isEmpty(whiteList)) {
				logd("processGetWhiteListData" + "   whiteList = null");
				return;
			}
			if(mITTerminal != null)
			{
				mITTerminal.writeWhiteList(whiteList);
			}
		}
	}
	
	private void processCheckDeviceStateResult(WiMessage msg,
			boolean result) {
		registerLoginOperation.removeWiMessageRequestFromMap(msg);
		if (result) {
			CheckDeviceStateResponse netResponse = (CheckDeviceStateResponse) msg;
			int state = netResponse.getState();
			logd("state = " + state);
			
			processTerminalOptMsg(state);
		}
	}

    private void processGetIdTokenResult(WiMessage msg, boolean result) {
        registerLoginOperation.removeWiMessageRequestFromMap(msg);
        if (result) {
            GetIdTokenResult getIdTokenResult = (GetIdTokenResult) msg;
            registerLoginOperation.setIdToken(getIdTokenResult.getIdToken());
        }
    }
    
    /**
     * appUaid is added whenever the request is found, even on failure, so listeners can match the
     * reply; the code is added only on success.
     */
    private void processGetAuthorizecodeResult(WiMessage msg, boolean result, Intent intent) {
        GetAuthorizeCodeRequest form = (GetAuthorizeCodeRequest) mUserOperation.findWiMessageFromMap(msg);
        if (form != null) {
            String appUaid = String.valueOf(form.getClient_id());
            intent.putExtra("appUaid", appUaid);
            if (result) {
                GetAuthorizeCodeResult authCodeResult = (GetAuthorizeCodeResult) msg;
                String authCode = authCodeResult.getCode();
                intent.putExtra("AUTHORIZE_CODE", authCode);
            }
        }
    }

    private void processExtendTokenResult(WiMessage msg, boolean result) {
        registerLoginOperation.removeWiMessageRequestFromMap(msg);
        if (result) {
            ExtendTokenResult extendTokenResult = (ExtendTokenResult) msg;
            registerLoginOperation.setLoginToken(extendTokenResult.getToken());
        }
    }

	private void processUploadQuestionResult(WiMessage msg) {
		mSettingOperation.removeWiMessageRequestFromMap(msg);
	}

	/**
	 * Push commands: type 1 collects GPS data, type 2 downloads the whitelist when update info is
	 * present, type 3 applies a terminal operation state.
	 */
	private void processReceiveDeviceResult(WiMessage msg, boolean result) {
		registerLoginOperation.removeWiMessageRequestFromMap(msg);
		if (!result) {
			logd("processReceiveDeviceCommand" + "   isSuccessed=" + result);
		} else {
			ReceiveDeviceCommand netResponse = (ReceiveDeviceCommand) msg;
			int type = netResponse.getPushCommandType();
			switch (type) {
			case 1:
				collectDataGPS();
				break;
			case 2:
				if (netResponse.getWhiteListUpdateMsg() != null) {
					logd("processReceiveDeviceCommand" + "   whiteList bankId= "
							+ netResponse.getWhiteListUpdateMsg().getBankId());
					downloadWhitelistData();
				}
				break;
			case 3:
				if (netResponse.getTerminalOptMsg() != null) {
					processTerminalOptMsg(netResponse.getTerminalOptMsg().getOptState());
				}
				break;
			default:
				logd("processReceiveDeviceCommand" + "   default type= "
						+ netResponse.getPushCommandType());
				break;
			}
		}
	}
	
	/**
	 * Each address is saved per current uaid, company and server type, and the whole list goes to
	 * listeners as webServerIp.
	 */
	private void processGetServerIpResult(WiMessage msg, boolean result, Intent intent) {
		registerLoginOperation.removeWiMessageRequestFromMap(msg);
		if (result) {
			GetServerIpResult serverIpResponse = (GetServerIpResult) msg;
			if (serverIpResponse != null && serverIpResponse.getAddrInfos() != null) {
				for (AddrInfo addrInfo : serverIpResponse.getAddrInfos()) {
					if (addrInfo != null) {
						UserSPUtils.
						setWebServerIp(getCurrentUaid(), getCurrentCompanyId(), addrInfo.getsType(), JsonTools.bean2Json(addrInfo));
					}
				}
				String serverAddr = JsonTools.bean2Json(serverIpResponse.getAddrInfos());
				intent.putExtra("webServerIp", serverAddr);
			}
		}
	}
	
	public void collectDataGPS() {
		if(mITTerminal == null){
			return;
		}
		registerLoginOperation.collectDataGPS(mITTerminal.getDeviceID(), 1);
	}

	public int downloadWhitelistData() {
		if(mITTerminal == null)
		{
			return -1;
		}
		// Sends the terminal's current whitelist MD5 with the request; -1 without a terminal,
		// otherwise the operation's result.
		return registerLoginOperation.downloadWhitelistData(mITTerminal.getDeviceID(), 1, mITTerminal.getWhiteListMD5());
	}

	/**
	 * Returns 3 when fingerprint and a gesture with a stored pattern are both on, 1 for
	 * fingerprint only, 2 for the gesture only while fewer than 5 gesture failures are recorded,
	 * and 0 otherwise. Example: no fingerprint, gesture on, 5 failures gives 0.
	 */
	public int getScreenProtectType(){
		boolean fingerPrint = isFingerprintEnable(Base.getCurrentUserUaid()); 
		boolean pattern = isGestureEnable(Base.getCurrentUserUaid(), true);
		if (fingerPrint) {
			if (pattern) {
				return 3;
			} else {
				return 1;
			}
		} else {
			if (pattern) {
				int faildNum = UserSPUtils
						.getGestureLoginFailTimes();
				if (faildNum < 5) {
					return 2;
				} else {
					return 0;
				}
			} else {
				return 0;
			}

		}

	}
	
	@Override
	public int getScreenProtectTypeForAI(){
		return getScreenProtectType();
	}
	
	public String getGuestPassword() {
		return gesturePassword;
	}

	/**
	 * With checkPassword the gesture counts only if the stored pattern decrypts to a non-empty
	 * string.
	 */
	public boolean isGestureEnable(String uaid, boolean checkPassword) {
		if(checkPassword) {
			boolean isGestureEnable = isGestureEnable(uaid);
			boolean isPasswordEmpty = TextUtils.isEmpty(getGuestPassword(uaid));
			return isGestureEnable && !isPasswordEmpty;
		}
		return isGestureEnable(uaid);
	}
	
	public boolean isGestureEnable(String uaid) {
		return gestrueEnable;
	}
	
	public boolean isFingerprintEnable(String uaid) {
		return fingerPrintEnable;
	}
	
	public boolean isFaceUnlockEnable(String uaid) {
		return faceUnlockEnable;
	}
	
	/**
	 * A uaid other than the current one is ignored, so the static cache never holds another user's
	 * values; the value is also written to that uaid's preferences.
	 */
	public static void setGestureEnable(String uaid, boolean enable) {
		if (!Objects.equals(uaid, Base.getCurrentUserUaid())) {
			return;
		}
		gestrueEnable = enable;
		UserSPUtils.setUserPatternPWSetFlag(uaid, enable);
	}

	/**
	 * Decrypts the static Base64 text with the device id as key. An invalid uaid, a missing
	 * cryption component or no stored pattern gives an empty string; the uaid is only validated,
	 * and the cached value read is the current user's.
	 */
	public String getGuestPassword(String uaid) {
		String encodeStr,decodeStr = "";
		if(!SCPSystemUtil.isValidUaid(uaid)) {
			return decodeStr;
		}
		encodeStr = getGuestPassword();
		ITCryption cryption = getItCryption();
		if (null != cryption) {
			String deviceId = SCPSystemUtil.getDeviceID();
			if(!TextUtils.isEmpty(encodeStr)) {
				byte[] pwd_decrypt = cryption.symmetricDecryptData(deviceId, WiBASE64Encoder.decode(encodeStr));
				decodeStr = new String(pwd_decrypt);
			}
		}
		return decodeStr;
	}
	
	public static void setFingerprintEnable(String uaid, boolean enable) {
		if (!Objects.equals(uaid, Base.getCurrentUserUaid())) {
			return;
		}
		fingerPrintEnable = enable;
		UserSPUtils.setFingerprintEnable(uaid, enable);
	}
	
	public void setFaceUnlockStatus(String uaid, boolean enable) {
		if (!Objects.equals(uaid, Base.getCurrentUserUaid())) {
			return;
		}
		faceUnlockEnable = enable;
		UserSPUtils.setFaceUnlockStatus(uaid, enable);
	}
	
	public boolean getFaceUnlockStatus(String uaid) {
		return isFaceUnlockEnable(uaid);
	}

	/**
	 * Returns -1 for a uaid that is not the current one, an invalid uaid or an empty pattern. The
	 * pattern is encrypted with the device id and Base64-encoded; without the cryption component
	 * an empty string is stored.
	 */
	@Override
	public int saveGesturePassword(String uaid, String pattern) {
		if (!Objects.equals(uaid, Base.getCurrentUserUaid())) {
			return -1;
		}
		if (!SCPSystemUtil.isValidUaid(uaid)
				|| TextUtils.isEmpty(pattern)) {
			return -1;
		}
		String encodeStr = "";
		ITCryption cryption = getItCryption();
		if (cryption != null) {
			String deviceId = SCPSystemUtil.getDeviceID();
			byte[] pwd_encrypt = cryption.symmetricEncryptData(deviceId, pattern.getBytes());
			encodeStr = WiBASE64Encoder.encode(pwd_encrypt);
		}

		gesturePassword = encodeStr;
		UserSPUtils.saveGesturePassword(uaid, encodeStr);

		return 0;
	}

	/**
	 * A uaid other than the current one is ignored but still answered with 0.
	 */
	@Override
	public int clearGesturePwd(String uaid) {
		if (!Objects.equals(uaid, Base.getCurrentUserUaid())) {
			return 0;
		}
		gesturePassword = "";
		UserSPUtils.clearGesturePassword(uaid);
		return 0;
	}
	
	public void clearUserUnlockFaceInfo(String uaid) {
		if (!Base.getCurrentUserUaid().equals(uaid)) {
			return ;
		}
		faceUnlockEnable = false;
		UserSPUtils.clearUserUnlockFaceInfo(uaid);
	}
	
	/**
	 * Early calls start an asynchronous detail request and return the current value, which stays
	 * true until a failing reply has been processed.
	 */
	@Override
	public boolean getSecurityStatus() {
		if(!mObtainVersionDetail)
		{
			mAppVersionOperation.getVersionDetail();
		}
		return mSecurityStatus;
		}

	@Override
	public boolean getRootStatus() {
		return bRootStatus;
	}
	
	@Override
	public boolean getIsInUpdateVersion() {
		return mAppVersionOperation.isUpdateVersion();
	}
	
	@Override
	public boolean getIsForceUpdate() {
		return mAppVersionOperation.isForceUpdate();
	}

	public void setIsNetConnected(Boolean connected){
		isNetConnected = connected;
	}

	public Boolean getIsNetConnected(){
		return isNetConnected;
	}

	@Override
	public int queryImgVerifyCode(String account,int width,int height,int len){
		return registerLoginOperation.getCreateVerifyCode(account,width,height,len);
	}

	@Override
	public int queryTextVerifyCode(String account,String areaCode){
		return registerLoginOperation.getVerifyCode(account, areaCode) == true ?0:1;
	}

	@Override
	public int checkImgVerifyCode(String key,String code){
		return registerLoginOperation.checkImgVerifyCode(key,code);
	}
	
	@Override
	public String getAccessToken(String idToken, String companyId, boolean isSign){
		return registerLoginOperation.getAccessToken(idToken, companyId, isSign);
	}

	/**
	 * Schedules an inexact repeating alarm that wakes the device, first fires about one second
	 * from now and then roughly every fifteen minutes, each time broadcasting the whitelist
	 * refresh action.
	 */
	private void autoRefreshWhiteList() {
		if(mITTerminal == null || mITTerminal.getTerminalType() == -1)
		{
			return;
		}
		AlarmManager alarmManager = (AlarmManager)Base.mContext.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + 1000L,
				AlarmManager.INTERVAL_FIFTEEN_MINUTES,
				getWhiteListPendingIntent());
	}

	private void bindWhiteListLocalService() {
		serviceConnectionWhiteList = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder whiteListLocalBinder) {
				PLog.d("TuserMgr", "service connected");
				TUser.this.whiteListLocalBinder = (RefreshWhiteListService.WhiteListLocalBinder) whiteListLocalBinder;
				if (TUser.this.whiteListLocalBinder != null) {
					TUser.this.whiteListLocalBinder.setTUserMgr(TUser.this);
				}
			}
			@Override
			public void onServiceDisconnected(ComponentName name) {
				whiteListLocalBinder = null;
				PLog.d("TuserMgr", "service disconnected");
			}
		};
		Intent whiteListIntent = RefreshWhiteListService.startActionFoo(mContext, null, null);
		mContext.bindService(whiteListIntent, serviceConnectionWhiteList, Context.BIND_AUTO_CREATE);
	}

	private void cancelAutoRefreshWhiteList(){
		AlarmManager alarmManager = (AlarmManager)Base.mContext.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(getWhiteListPendingIntent());
	}

	/**
	 * Request code 100 and the same action make this equal to the alarm's PendingIntent, which is
	 * what lets cancelAutoRefreshWhiteList cancel it; flags are 0.
	 */
	private PendingIntent getWhiteListPendingIntent(){
		Intent whitelistIntent = new Intent(RefreshWhiteListReceiver.ACTION_REFRESH_WHITELIST);
		return PendingIntent.getBroadcast(Base.mContext, 100, whitelistIntent, 0);
	}
	
	@Override
	public int updateGesturePwd(String companyId, String pwdString) {
	    return saveGesturePassword(companyId, pwdString);
    }
	/**
	 * Looks up the IM component and caches it; null while it is not registered, in which case the
	 * steps registered with it get a null handler.
	 */
	private IExeStepEvent getiExeStepEvent(){
		if(iExeStepEvent == null){
			ITBusiness itIMBusiness = Base
					.getComponent("com.melmetec.tchat.im.TIM");
			if (itIMBusiness != null) {
				iExeStepEvent =  (IExeStepEvent) itIMBusiness;
			}
		}
		return iExeStepEvent;
	}

	private ServiceConnection serviceConnectionWhiteList;
	/**
	 * Starts false; the connectivity receiver updates it only on real changes.
	 */
	private Boolean isNetConnected = false;

	private RefreshWhiteListService.WhiteListLocalBinder whiteListLocalBinder;


	public boolean getServerIp(List<Integer> serverType) {
		return registerLoginOperation.getServerIp(serverType);
	}

	public LastOSInfo getLastOSInfo() {
		return registerLoginOperation.getLastOSInfo();
	}
}
