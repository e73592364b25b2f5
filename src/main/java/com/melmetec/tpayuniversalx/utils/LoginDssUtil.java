/*
 * Drives a password login to the IDSS device across handler threads and a local broadcast.
 * loginDss checks the request and the connection, then posts a password dialog for the manager
 * port (codeUserId -1, role 0) or the business port (role 1). The dialog reports through
 * mLoginResultHandler: what 0 carries the password in obj, the role in arg1 and the user id in
 * arg2, and what -1 means cancel. sendLoginDssRequest calls mDssMgr.login, and the answer arrives
 * as broadcast action "36865". Outcomes reach the caller as a JSON LoginDssResult with ret 0, -1
 * or -2.
 */
package com.melmetec.tpayuniversalx.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.melmetec.dss.IDSS;
import com.melmetec.dss.message.DssLoginResult;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.TPayConstants;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.bean.LoginDssRequest;
import com.melmetec.tpayuniversalx.bean.LoginDssResult;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

public class LoginDssUtil extends BaseDssUtil {
	
	private TPayDssFunctionCallBack resultCallBack;//第三方方法的返回值回调
	private LoginDssRequest loginRequest;
	private IDSS mDssMgr;
	private String tag = "LoginDssUtil";
	DssRoleLoginDialog mLoginDialog;//金融主机登录对话框
	
	public LoginDssUtil(IDSS dss, Context context,LoginDssRequest addUserRequest,TPayDssFunctionCallBack runCallBack) {
		super(context);
		this.loginRequest = addUserRequest;
        this.resultCallBack = runCallBack;
        this.mDssMgr = dss;
	}

	@Override
	protected void addReceiver() {
		// Only this action is listened for; the result of mDssMgr.login arrives on it.
		addReceiveAction("36865");
	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		String action = intent.getAction();
		String code = intent.getStringExtra("WI_MSG_RET");
		if(action.equals("36865")){
    		hideDlg();
    		String key = intent.getStringExtra("intent_key");
    		DssLoginResult dssLoginResult= JsonTools.json2BeanObject(key, DssLoginResult.class);
			String ret = dssLoginResult.getRet();
    		// An empty ret ends the login with ret -1; any other value selects one of the branches
    		// below.
    		if (!TextUtils.isEmpty(ret)) {
				if ("0".equals(ret)) {//登录成功
					// 注销密码输入对话框
					dismissLoginDialog();
					loginCallback(0, "");
				} else if ("1".equals(ret)) {//使用默认密码登录
					dismissLoginDialog();
					// 提示用户修改默认密码
					Message msg = new Message();
					msg.what = 1;
					// Success is not reported yet: mUiHandler shows the default-password notice,
					// and loginCallback(0) runs only when the user taps its button.
					mUiHandler.sendMessage(msg);
				} else if ("BF000072".equals(ret)) {//登录密码错误
					// 提示用户密码错误 (重试XX次)
					showError(mContext.getResources().getString(R.string.tpay_tips_error_times_pin)+ dssLoginResult.getErrMsg()+mContext.getResources().getString(R.string.tpay_tips_error_times));
		
				} else {
					// Like the wrong-password branch, this only writes the error into the open
					// dialog and sends no callback, so the receiver stays registered for another
					// attempt. A message from ErrorCode wins over the generic text plus the
					// WI_MSG_RET code.
					if(!TextUtils.isEmpty(ErrorCode.getCodeMessage(ret))){
						showError(ErrorCode.getCodeMessage(ret));
					}else{
						showError(mContext.getResources().getString(R.string.tpay_tips_fail_login)+TPayConstants.getErrorCode(code));// 其他错误提示框
					}
				}
			} else {
				loginCallback(-1,mContext.getResources().getString(R.string.tpay_tips_fail_login));
			}
    	}
	}
	
	/**
	 * Posts to the global handler so the dialog is touched on that handler's thread. It does
	 * nothing if no dialog was ever shown.
	 */
	public void showError(final String error){
		Base.getGlobalHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mLoginDialog != null) {
					mLoginDialog.setmTvErrpr(error);
				}
			}
		});
		
	}
	
	private void dismissLoginDialog() {
		Base.getGlobalHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mLoginDialog != null) {
					mLoginDialog.dismiss();
				}
			}
		});
	}
	
	public void loginDss(){
		if(loginRequest==null){
			loginCallback(-1, mContext.getResources().getString(R.string.verify_sign_param_error_tips));
			return;
		}
		if (!checkIsConnected()) {
			loginCallback(-1, mContext.getResources().getString(R.string.tpay_tips_dss_unconnect));
			return;
		}
		final int codeUserId = loginRequest.getCodeUserId();
		int type = 1;
		String pswTitle = mContext.getResources().getString(R.string.tpay_tips_psw);
		//识别码等于-1 即登录管理口
		if(codeUserId==-1){
			// Role 0 selects the manager port; any other id uses role 1 and is passed through as
			// the user id.
			type = 0;
			pswTitle = mContext.getResources().getString(R.string.tpay_tips_psw_manager);
		}
		final String dssLoginTitle = pswTitle;
		final int roleType = type;
		Base.getGlobalHandler().post(new Runnable() {
			@Override
			public void run() {
				// The dialog is shown through the global handler, and its results go to
				// mLoginResultHandler.
				showRoleLoginDialog(mContext, dssLoginTitle, mLoginResultHandler, roleType,codeUserId);
			}
		});
	}
	
	
	
	public void onDestory() {
	}
	
	/**
	 * 登录回调方法
	 * @param ret
	 * @param strError
	 */
	private void loginCallback(int ret,String strError){
		LoginDssResult initDssResult = new LoginDssResult();
		initDssResult.setRet(ret);
		initDssResult.setStrError(strError);
    	if(resultCallBack!=null){
    		PLog.d(tag, "loginCallback = "+initDssResult.toString());
    		resultCallBack.ResultCallBack(JsonTools.bean2Json(initDssResult));
    		// Unregistering after each delivered callback stops further handling of login
    		// broadcasts for this instance.
    		unRegistLocalBroadcastReceiver();
    	}
    	
    }
	
	/**
	 * The no-argument Handler constructor binds this handler to the looper of the thread that
	 * constructs this object.
	 */
	protected Handler mLoginResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
			case 0:
				String password = (String) msg.obj;
				// A password shorter than six characters gets a toast and neither a request nor a
				// callback, so the caller hears nothing for that attempt.
				if (TextUtils.isEmpty(password)|| password.length() < 6 ) {
					alertToast(mContext, mContext.getResources().getString(R.string.tpay_tips_psw_six));
					return;
				}
				int roleType = msg.arg1;
				int userId = msg.arg2;
				sendLoginDssRequest(roleType, password,userId);

				break;
			case -1:
				// Cancel is reported as -2, distinct from the -1 used for errors.
				loginCallback(-2, mContext.getResources().getString(R.string.tpay_tips_cancel_login));
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 登录方法
	 * 
	 */
	protected void sendLoginDssRequest(int roleType,String password,int userId) {
		
		if (StringUtil.isEmpty(password)) {
			loginCallback(-1, mContext.getResources().getString(R.string.tpay_tips_input_psw));
			return;
		}
		// When isShouldLogin is true, the cache lookup is skipped and a new UserInfo with only the
		// password set is passed to login.
		boolean isShouldLogin = mDssMgr.isShouldLogin();
		UserInfo user = new UserInfo();
		if (!isShouldLogin) {//是否需要登录标志。false表示不需要登录
			//roleType  0 管理口  1 业务口
			
			if (roleType == 0) {
				//登录管理口时识别码取管理员编号
				userId = (int)mDssMgr.getmAuthUsersCache().getManagerId();
			}

			// Role and id are narrowed to byte, so an id such as 200 is looked up as -56. A null
			// result means no such user and ends with ret -1.
			user = mDssMgr.getmAuthUsersCache().getUserInfo((byte) roleType, (byte) userId);//0  管理口  1 业务口
		}
		if (user != null) {
			user.setPassword(password);
			mDssMgr.login(user);
			showLoadingDlg("", true);
		} else {
			loginCallback(-1, mContext.getResources().getString(R.string.tpay_tips_dss_noexist));
		}

	}
	
	 protected boolean checkIsConnected() {
			// True only with a non-null mDssMgr whose status equals 2; otherwise loginDss ends at
			// once with ret -1.
			if (mDssMgr == null || mDssMgr.getDss_status() != 2) {
				return false;
			} else {
				return true;
			}
	}
	 
	 /**
		 * 显示密码登录对话框
		 * @param context
		 * @param title
		 * @param mUiHandler
		 * @param roleType
		 * @param userId
		 * @return
		 */
		public DssRoleLoginDialog showRoleLoginDialog(Context context,String title,
				Handler mUiHandler,int roleType,int userId) {
			// The dialog is built only once. Later calls reshow it with the first title, role and
			// user id and ignore the new arguments.
			if (null == mLoginDialog) {
				mLoginDialog = new DssRoleLoginDialog(context,R.style.dssDialogStyle,mUiHandler);
				mLoginDialog.setmTitle(title);
				mLoginDialog.setType(roleType);
				mLoginDialog.setUserId(userId);
				mLoginDialog.setCanceledOnTouchOutside(false);
				mLoginDialog.setCancelable(false);
			} 
			mLoginDialog.show();
			return mLoginDialog;
		}
	
	//是否使用默认密码
	private Handler mUiHandler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case 1:
				showDefaultPswDg();
				break;

			default:
				break;
			}
		}
	};
	
	private CommonDialog dlg;
	protected void showDefaultPswDg(){
		if(dlg==null){
			dlg = new CommonDialog(mContext);
			dlg.setTextMessage(mContext.getResources().getString(R.string.tpay_tips_dss_sample_psw));
			dlg.setPositiveButton(mContext.getResources().getString(R.string.tpay_tips_know), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dlg.dismiss();
					// Clearing dlg makes the next default-password notice build a fresh dialog.
					dlg = null;
					loginCallback(0, "");
				}
			});
			dlg.setPositiveBtColor(mContext.getResources().getColor(R.color.login_color));
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			// Swallowing every key, back included, leaves the positive button as the only way out
			// of the notice.
			dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// 屏蔽所有按键
					return true;
				}
			});
		}
		dlg.show();
	}

}
