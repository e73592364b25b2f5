/*
 * Shows a loading dialog with an animated image and optional tip text, tied to the activity that
 * opens it. When that activity is a TchatBaseActivity, the dialog registers as its destroy
 * callback, and show may start a timeout that dismisses the dialog and calls the activity's
 * onTimeOut. onCreate starts the animation and subscribes to network changes, reporting a lost
 * connection through netClose. dismiss undoes the subscription, the timer and the animation, and
 * may run more than once.
 */
package com.melmetec.baseui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.baseui.R;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.helper.WeakReferenceHandlerInterface;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.NetWorkStateObservalHelper;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.util.SystemAnimationUtil;

import java.util.Observable;
import java.util.Observer;

public class LoadingDialog extends AlertDialog implements Observer, TchatBaseActivity.AttachActivtyDestroyCallback {
	private int layoutId;

	private boolean isAutoClose = false;

	private int mDlgType;

	/**
	 * Timeout in seconds; newTimer multiplies it by 1000, so the default 20 posts the task after
	 * 20000 ms.
	 */
	private int mTimeout = 20;

	private Activity mAttachActivity;

	private String tipContent;

	private int resid;

	private boolean configAnimation = false;

	private ImageView progressBar;

	/**
	 * 是否注册netobserver
	 */
	boolean isRegistedNetObserver = false;

	public LoadingDialog(Activity actiivty) {
		super(actiivty);
		this.init(actiivty);
	}

	public LoadingDialog(Activity context, int theme) {
		super(context, theme);
		this.init(context);
	}

	public LoadingDialog(Activity activity, int theme, int dlgType) {
		super(activity, theme);
		this.mDlgType = dlgType;
		this.init(activity);
	}
	
	/**
	 * Skips init, so no activity is attached: the timer never starts and onCreate falls back
	 * to the app context.
	 */
	public LoadingDialog(Context context, int theme,String tip) {
		super(context, theme);
		setTipContent(tip);
	}

	private void init(Activity actiivty) {
		this.mAttachActivity = actiivty;
		if (this.mAttachActivity instanceof TchatBaseActivity) {
			((TchatBaseActivity) this.mAttachActivity).setDestroyCallback(this);
		}
	}

	/**
	 * 设置是否超时自动关闭及超时时间
	 * 
	 * @param autoClose
	 * @param timeout 超时时间（秒）
	 */
	public void setAutoClose(boolean autoClose, int timeout) {
		// Only stored; the timer starts at the next show, so calling this while the dialog is
		// showing changes nothing until it is shown again.
		this.mTimeout = timeout;
		this.isAutoClose = autoClose;
	}

	/**
	 * 设置是否超时自动关闭
	 */
	public void setAutoClose(boolean autoClose) {
		this.isAutoClose = autoClose;
	}

	/**
	 * 设置弹出框的布局id
	 * 
	 * @param layoutId
	 */
	public void setDialogLayout(int layoutId) {
		this.layoutId = layoutId;
	}

	/**
	 * 设置动画界面的提示文字
	 * 
	 * @param tipContent
	 */
	public void setTipContent(String tipContent) {
		this.isSetTipContent = true;
		this.tipContent = tipContent;
	}

	/**
	 * A nonzero resource id set here wins over any string tip in onCreate.
	 */
	public void setTipContent(int id) {
		this.isSetTipContent = true;
		this.resid = id;
	}

	private void newTimer() {
		// Clearing any pending task first keeps repeated show calls from stacking timers.
		this.closeTimer();
		overTimerTask = new OverTimerTask();
		// Only a TchatBaseActivity gets a timer, and it is cast to WeakReferenceHandlerInterface,
		// so that type must implement it or the cast throws.
		if (this.mAttachActivity != null && mAttachActivity instanceof TchatBaseActivity) {
			mHandler = new WeakReferenceHandler((WeakReferenceHandlerInterface) this.mAttachActivity, null);
			mHandler.postDelayed(overTimerTask, mTimeout * 1000);
		}
	}

	@Override
	public void cancel() {
		super.cancel();
		this.closeTimer();
	}

	public boolean checkIsAttachActivityIsActive() {
		return (this.mAttachActivity != null) && (!this.mAttachActivity.isFinishing());
	}

	public void closeTimer() {
		if (this.mHandler != null) {
			this.mHandler.removeCallbacksAndMessages(null);
			this.mHandler = null;
		}
	}

	@Override
	public void dismiss() {
		// The flag limits removal to dialogs that onCreate subscribed, and resetting it lets
		// repeated dismiss calls skip the removal.
		if (isRegistedNetObserver) {
			NetWorkStateObservalHelper.getInstance().removeNetworkObserver(this);
		}
		isRegistedNetObserver = false;
		// 判断对话框是否在显示，避免crash
		if (this.isShowing() && (this.mAttachActivity == null || !this.mAttachActivity.isFinishing())) {
			super.dismiss();
		}
		// Timer and animation are stopped even when the window itself was not dismissed.
		this.closeTimer();
		SystemAnimationUtil.animaitionStop(progressBar, configAnimation);
		this.overTimerTask = null;
		// The activity is kept, so a later show and dismiss work again while it is active.
	}

	public int getmDlgType() {
		return this.mDlgType;
	}

	@Override
	public void hide() {
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(this.layoutId);
		if (this.isSetTipContent) {
			TextView textView = (TextView) this.findViewById(R.id.tipContent);
			if (textView != null) {
				// The resource id takes priority; the string is used only when no id was set and
				// the string is non-empty.
				if (this.resid != 0) {
					textView.setText(this.resid);
				} else if (!TextUtils.isEmpty(this.tipContent)) {
					textView.setText(this.tipContent);
				}
			}
		}

		String config = SCPSystemUtil.getProductConfig("App_AnimationConfig");
		if ("1".equals(config)) {
			configAnimation = true;
		}
		progressBar = (ImageView) this.findViewById(R.id.iv_loading_gif);
		// Without an attached activity, as with the tip-only constructor, the app context drives
		// the animation.
		Context context = mAttachActivity;
		if (context == null) {
			context=AbstractBase.getContext();
		}
		SystemAnimationUtil.animaitionStart(context, progressBar, configAnimation, 60 * 1000L);
		/**
		 * 注册网络信号监听器
		 */
		NetWorkStateObservalHelper.getInstance().addNetworkObserver(this);
		isRegistedNetObserver = true;
	}

	@Override
	public void onDestroy() {
		// Runs as the destroy callback registered in init, so the dialog is dismissed along with
		// its activity.
		dismiss();
	}

	public void setDialogCanceable(boolean canceable) {
		this.setCancelable(canceable);
	}

	public void setmDlgType(int mDlgType) {
		this.mDlgType = mDlgType;
	}

	@Override
	public void show() {
		super.show();
		if (this.isAutoClose) {
			this.newTimer();
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data != null && data instanceof Bundle) {
			Bundle bundle = (Bundle) data;
			// A bundle without the key counts as connected, so only an explicit false reaches
			// netClose.
			Boolean isNetConnect = bundle.getBoolean("observable.network.status", true);
			if (!isNetConnect) {
				Activity context = mAttachActivity;
				if (context != null && context instanceof TchatBaseActivity) {
					((TchatBaseActivity) context).netClose();
				}
			}
		}

	}

	class OverTimerTask implements Runnable {

		@Override
		public void run() {
			// The activity is read before dismiss
			Activity activity = LoadingDialog.this.mAttachActivity;
			// Dismiss clears the timer and task before the activity learns of the timeout.
			LoadingDialog.this.dismiss();

			if (null != activity && activity instanceof TchatBaseActivity) {
				((TchatBaseActivity) activity).onTimeOut();
			}

		}
	}

	/**
	 * Both are set by newTimer and cleared by closeTimer and dismiss; mHandler stays null when the
	 * activity is not a TchatBaseActivity.
	 */
	private OverTimerTask overTimerTask = null;
	private WeakReferenceHandler mHandler = null;
	/**
	 * Set by either setTipContent; onCreate touches the tip view only when it is true.
	 */
	private boolean isSetTipContent = false;

}
