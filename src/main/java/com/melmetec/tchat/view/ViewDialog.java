/*
 * Shows the app's popup windows and dialogs from one lazily created singleton that registers
 * itself with VDialogAdapter when it is built. These include share menus, the recent-picture
 * picker, photo and file action menus, the security-question list, salary and password input,
 * confirmation boxes, version-update and download-progress dialogs, loading dialogs and the
 * company chooser. Each popup method inflates a layout, wires its clicks and reports the user's
 * choice back through the caller's Handler as a Message whose what is an item index (1 to 4) or
 * OK/CANCEL. All popups share the single field pw, so opening one popup replaces the previous one,
 * and closePw also clears any pending auto-close task. The update, download, company and loading
 * dialogs each have their own field, which the matching show, check and close methods read.
 */
package com.melmetec.tchat.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.helper.WeakReferenceHandlerInterface;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.baseui.view.LoadingDialog;
import com.melmetec.baseui.view.MyPopupWindow;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.chatui.util.ChatMsgOperUtils;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.ChooseCompanyToEnterDialogAdapter;
import com.melmetec.tchat.adapter.ShareGridViewAdapter;
import com.melmetec.tchat.adapter.SrcoolGridViewAdapter;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.base.VDialogInterface;
import com.melmetec.tchat.base.dialog.BaseDialog;
import com.melmetec.tchat.base.dialog.DialogManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.constants.UserConstants;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.log.ReportAction;
import com.melmetec.tchat.ui.utils.ActivityJumpUtils;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.ui.utils.MainSystemUtil;
import com.melmetec.tchat.ui.utils.MediaScanner;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.Device;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchats.ActivityUtils;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.PhotoGridViewActivity;
import com.melmetec.tchats.ScreenProtectActivity;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.userui.UserUI;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 对于copy、删除、转发这些按钮的弹出框
 */
public class ViewDialog implements VDialogInterface{

	/**
	 * Adapter of the company-choice dialog, kept so that a later call made while that dialog is
	 * showing can post the new list to the adapter's handler instead of building a second dialog.
	 */
	ChooseCompanyToEnterDialogAdapter selectCompanyAdapter;
	
	/**
	 * The one popup window currently managed here; each popup method assigns a new one, and
	 * closePw clears it only when its attached activity is still alive.
	 */
	private MyPopupWindow pw;

	public static final String NAV_BAR = "force_fsg_nav_bar";
	/**
	 * Volatile so that the double-checked locking in getDialogInstance never lets another thread
	 * see a half-built instance.
	 */
	private static volatile ViewDialog instance = null;

	/**
	 * Resolved once, when the class is first loaded, through Base.getContext(), so that context
	 * must already exist by then; activateAccountTipPopupWindow looks for this text inside the tip
	 * to choose the warning icon.
	 */
	private static final String VERIFYCODE_STR = Base.getContext().getString(R.string.security_code);

	/**
	 * Handler that runs the 2-second auto-close of the account tip; it is rebuilt for each tip
	 * around the showing activity, and closeTimer empties it.
	 */
	private WeakReferenceHandler mHandler = null;
	/**
	 * Retry task for the update dialog while the lock-screen activity is in front; it is kept in a
	 * field so the task can repost or remove itself by reference.
	 */
	private Runnable mTimerTask = null;

	private boolean isSelectedCpy = false; // 是否选择企业
	private boolean isShowCompanyDailog = false;
	/**
	 * Filled only once, in the constructor, from TchatApp, so later screen-size changes are not
	 * seen; the tip popup and the salary popup use these as their width and height.
	 */
	private int deviceWidth = 0;

	private int deviceHeight = 0;
	/**
	 * Version-update dialog; isHasUpDateVersionDlgShow checks it so the dialog is never stacked
	 * twice, and closeUpdateDlg and closeAllPw cancel it and null it.
	 */
	private BaseDialog updateDlg = null;
	/**
	 * Company-selection dialog; showSelectCompanyToEnterDialog reuses it while it is showing and
	 * builds a new one otherwise.
	 */
	private AlertDialog comSelDlg = null;

	/**
	 * Download-progress dialog; updateDownLoadDlg only writes to it while it is showing.
	 */
	private AlertDialog downLoadDlg = null;

	/**
	 * Content view of the download dialog, kept so updateDownLoadDlg can find the progress text
	 * views; closeDownLoadDlg clears it together with downLoadDlg.
	 */
	private View inflaterView = null;

	/**
	 * Update description saved by showUpDateVersionDlg and shown again by showDownLoadDlg; it
	 * stays null if no update dialog was shown before.
	 */
	private String desc = null;

	private AlertDialog webviewErrorDlg = null;

	/**
	 * The one loading dialog; every show call first hides the current one with
	 * hideLoadingDialog(-1), so at most one is tracked.
	 */
	private LoadingDialog mLoadingDlg = null;

	/**
	 * 是否是被服道退的Dlg
	 */
	private boolean isKickDlgType = false;

	/**
	 * Result codes placed in Message.what for the caller's handler by the confirm, salary,
	 * password and update dialogs.
	 */
	public static final int CANCEL = 100;
	public static final int OK = 101;

	/**
	 * updateDownLoadDlg closes the download dialog only when the progress equals exactly this
	 * value, not when it is higher.
	 */
	public static final int DOWNLOAD_PROGRESS = 99;

	private final int KEY_5 = 5;
	/**
	 * 是否是被服道退的Dlg
	 * @return true是被下线,false不是
	 */
	public boolean isKickDlgType() {
		return isKickDlgType;
	}


	/**
	 * Moves the layout up by the virtual navigation bar's height through a bottom margin. It does
	 * nothing when there is no bar or when the device model is "MI 6X". The cast requires the
	 * layout's parent to be a RelativeLayout.
	 */
	private void changeVirtualBarHeight( Activity activity,RelativeLayout relativeLayout, boolean hasNavBar) {
		if(activity==null||relativeLayout==null)return;
		if (!hasNavBar || "MI 6X".equals(Build.MODEL))
			return;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout
				.getLayoutParams();
		// setMargins replaces all four margins, so any left, top or right margin from the XML is
		// reset to 0 here.
		params.setMargins(0, 0, 0, SCPSystemUtil.getVirtualBarHeigh(activity) );
		relativeLayout.setLayoutParams(params);
	}

	/**
	 * Applies the navigation-bar margin once. When isCollect is true, it also applies the margin
	 * again on every layout pass of the system navigation-bar background, so the cancel row
	 * follows the bar as it appears or hides. The whole method is skipped on the "m2 note" model.
	 */
	private void compatibleCheck(final Activity context, boolean isCollect, final RelativeLayout rl_cancel, final boolean hasNavBar) {
		if ("m2 note".equals(Build.MODEL)) {
			return;
		}
		changeVirtualBarHeight(context,rl_cancel,hasNavBar);

		if(!isCollect)
			return;

		if ("MI 6X".equals(Build.MODEL))
			return;

		View decorView = context.getWindow().getDecorView();
		View realNavigationBar;
		try {
			// The decor view may not contain a navigation-bar background, for example when the
			// device has no soft bar; then a null result or an exception ends the method without
			// adding a listener.
			realNavigationBar = decorView.findViewById(android.R.id.navigationBarBackground);

			if (realNavigationBar == null) {
				return;
			}
		}catch (Exception e){
			return;
		}

		// This listener is never removed, so it runs on every global layout of that view for as
		// long as the view exists.
		realNavigationBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				changeVirtualBarHeight(context,rl_cancel,hasNavBar);
			}
		});

	}

	/**
	 * Called after rBackEvent1 closes the popup from a back key press or from a tap on its
	 * backdrop.
	 */
	public static interface OnDialogDismissListener {
		void onDismiss();
	}

	/**
	 * 获取设备屏幕尺寸
	 */
	private void getDeviceScreenSize() {
		deviceWidth = TchatApp.getScreenWidth();
		deviceHeight = TchatApp.getScreenHeight();
		
	}
	
	/**
	 * 获取弹出框的实例
	 * @return 返回弹出框的单例
	 */
	public static ViewDialog getDialogInstance() {
		// The first check skips the lock once the instance exists; the second check, inside the
		// lock, stops two threads from both creating one.
		if (instance == null) {
			synchronized(ViewDialog.class) {
				if (instance == null) {
					instance = new ViewDialog();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Being private keeps this a singleton. Registering with VDialogAdapter sends that adapter's
	 * calls here, and the screen size is cached once at creation.
	 */
	private ViewDialog() {
		super();
		VDialogAdapter.getDialogInstance().setInterface(this);
		getDeviceScreenSize();
	}

	/**
	 * 关闭Timer
	 */
	public void closeTimer() {
		if (mHandler != null) {
			// Passing null removes every pending callback and message on this handler, not only
			// the auto-close task.
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	// 新建定时器,消息处理之一
	private void newTimer(final Activity context) {
		// 关闭定时器
		closeTimer();
		// creat a timer task
		// 执行隐藏操作
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Runs 2000 ms after posting. It skips a finishing activity, and otherwise calls
				// closePw through runOnUiThread so the popup is closed on that activity's UI
				// thread.
				if (context == null || context.isFinishing()) {
					return;
				}
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closePw();
					}
				});
			}
		};

		// With no handler nothing is scheduled and the popup stays open until closed some other
		// way; activateAccountTipPopupWindow therefore assigns mHandler before calling this.
		if (mHandler != null) {
			mHandler.postDelayed(runnable, 2000);
		}
	}

	/**
	 * 激活账号的提示弹框，2秒后自动关闭
	 * @param context 上下文
	 * @param view 锚点view
	 * @param tip 提示内容
	 */
	@Override
	public void activateAccountTipPopupWindow(final Activity context, View view, String tip) {
		// Closes any earlier popup first, since pw can hold only one.
		closePw();
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = layoutInflater.inflate(R.layout.activate_account_popuwindow, null, false);
		inflate.setContentDescription("popupViewMenu");
		ImageView imgTip = (ImageView) inflate.findViewById(R.id.img_activateaccount);
		// tip must not be null. If it contains the security-code text, the icon is switched to the
		// warning drawable; otherwise the layout's own image is kept.
		if (tip.contains(VERIFYCODE_STR)) {
			imgTip.setImageResource(R.drawable.icon_common_warning);
		}
		TextView tvTip = (TextView) inflate.findViewById(R.id.tv_activateaccount);
		tvTip.setText(tip);
		// Sized to the screen size cached in the constructor rather than MATCH_PARENT.
		pw = new MyPopupWindow(context, inflate, deviceWidth, deviceHeight, true);
		inflate.setFocusableInTouchMode(true);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		pw.setAnimationStyle(R.style.AnimationPreview);
		// Dropped under the anchor and shifted 50 dp to the right.
		pw.showAsDropDown(view, SCPSystemUtil.dip2px(context, 50), SCPSystemUtil.dip2px(context, 0));
		// The cast requires the activity to implement WeakReferenceHandlerInterface, or it throws
		// ClassCastException; the handler must exist before newTimer runs, so these two lines stay
		// in this order.
		mHandler = new WeakReferenceHandler((WeakReferenceHandlerInterface) context, null);
		newTimer(context);
	}

	/**
	 * 解决back键监听
	 * @param relativeLayout
	 */
	private void rBackEvent(RelativeLayout relativeLayout, final OnDialogDismissListener listener) {
		// Same as rBackEvent1 but without a background view to clear.
		rBackEvent1(relativeLayout,listener,null);
	}
	/**
	 * 解决back键监听
	 * @param relativeLayout
	 */
	private void rBackEvent1(RelativeLayout relativeLayout,final OnDialogDismissListener listener, final View bgView) {
		// The layout must be focusable in touch mode to receive key events at all, which is how
		// the back key reaches this listener.
		relativeLayout.setFocusable(true);
		relativeLayout.setFocusableInTouchMode(true);
		relativeLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back closes the popup only when one is tracked in pw; on close it clears
				// bgView's background and notifies the listener.
				if (keyCode == KeyEvent.KEYCODE_BACK && pw != null) {
					closePw();
					if (bgView != null) {
						bgView.setBackground(null);
					}
					if (listener != null) {
						listener.onDismiss();
					}
				}
				// Returns true for every key, including when pw is null, so this layout consumes
				// all key events sent to it.
				return true;
			}
		});

		// A tap on the backdrop does the same close, background clear and callback as the back
		// key.
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pw != null) {
					closePw();
					if (bgView != null) {
						bgView.setBackground(null);
					}
					if (listener != null) {
						listener.onDismiss();
					}

				}
			}
		});
	}
	
	/**
	 * 关闭弹出框
	 */
	public void closePw() {
		if (pw != null) {
			// If the attached activity is null or finishing, the popup is neither closed nor
			// cleared from pw; the timer is cleared in every case.
			Activity activity = pw.getAttachActivity();
			if (activity != null && !activity.isFinishing()) {
				pw.closePopupWindow();
				pw = null;
			}
		}
        closeTimer();
	}

	/**
	 * 关闭所有弹出框
	 */
	public void closeAllPw() {
		// Closes the popup, the company chooser, the update dialog and the webview error dialog;
		// the download and loading dialogs are left as they are.
		closePw();
		if (comSelDlg != null) {
			comSelDlg.cancel();
			comSelDlg = null;
		}
		if (updateDlg != null) {
			updateDlg.cancel();
			updateDlg = null;
		}
		if (webviewErrorDlg != null) {
			webviewErrorDlg.cancel();
		}
	}

	/**
	 * 通过发送广播进行刷新
	 *
	 * @param context
	 */
	private void sendPicture(Context context,Handler mHandler) {
		// Logs the click first. If ConfigData has selected images, a broadcast with this action
		// string sends them; otherwise what=1 goes to the caller's handler, which must not be
		// null. The popup is closed in both cases.
		reportAction2Logbeat("click",
				"entryPage12", "jstx-fjtp-04",
				"附件图片", "fjtp", null);
		if (ConfigData.getInstance().getSelectedCount() > 0) {
			ActivityUtils.sendChatBigPicMessageBroadCast(context, "com.melmetec.tchat.send.image.broadCast");
		} else {
			Message message = new Message();
			message.what = 1;
			mHandler.sendMessage(message);
		}
		closePw();
	}

	/**
	 * 显示最近的图片列表
	 */
	private void setGridView(final Activity context, final GridView gridView, final TextView mPz, final boolean sendOriginalToggle, final RelativeLayout sendOriginal, final TextView originalFont){
		new AsyncTask<Void, Void, ArrayList<String>>() {
			@Override
			protected ArrayList<String> doInBackground(Void... voids) {
				// Runs on a background thread and asks for at most 10 recent image paths. A null
				// result starts a media scan of ConfigData.ENV_PATH for images, but this call
				// still returns null, so onPostExecute sets nothing.
				ArrayList<String> paths = ChatMsgOperUtils.getInstance().getLatestImagePaths(context, 10);
				if (paths == null) {
					MediaScanner mediaScanner = new MediaScanner(TchatApp.getContext());
					mediaScanner.scanFile(ConfigData.ENV_PATH, "image/*");
				}
				return paths;
			}

			@Override
			protected void onPostExecute(ArrayList<String> arrayList) {
				// Runs on the UI thread; a null list leaves the grid empty.
				if(arrayList!=null) {
					int size = arrayList.size();

					DisplayMetrics dm = new DisplayMetrics();
					context.getWindowManager().getDefaultDisplay().getMetrics(dm);
					// One 84 dp slot per image, converted to pixels. For example, 10 images at
					// density 3 give 10*84*3 = 2520 px, which holds 80 dp columns plus 3 px gaps
					// in a single row that is wider than the screen.
					int width = (int) (size * 84 * dm.density); // 每列84dp
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                    gridView.setLayoutParams(layoutParams);
                    gridView.setColumnWidth(SCPSystemUtil.dip2px(context, 80));
                    gridView.setHorizontalSpacing(3);                             // 水平间隙
                    gridView.setStretchMode(GridView.NO_STRETCH);
                    // One column per image, so every image lies in the same row.
                    gridView.setNumColumns(size);                                 // 列数
					SrcoolGridViewAdapter srcoolGridViewAdapter = new SrcoolGridViewAdapter(context, arrayList, new PhotoGridViewActivity.OnChangeListener() {
						@Override
						public void onSelectChangeListener() {
							// Reads the shared selection count from ConfigData. One or more
							// selected turns the label into the send text with the count, shows
							// the send-original row and prints the picture size from
							// ActivityJumpUtils. Zero restores the pick-image text and hides that
							// row.
							int selectedCount = ConfigData.getInstance().getSelectedCount();
							if (selectedCount >= 1) {
								mPz.setText(context.getResources().getString(R.string.send) + " (" + selectedCount + ") " + context.getResources().getString(R.string.look));
								mPz.setTextColor(ContextCompat.getColor(context, R.color.sscolor_a_5_1));
                                sendOriginal.setVisibility(View.VISIBLE);
                                String sendPicSize = ActivityJumpUtils.getSendPicSize();
                                originalFont.setText(context.getString(R.string.chat_picture_send_original_size, sendPicSize));
							} else {
								mPz.setText(context.getResources().getString(R.string.select_img));
								mPz.setTextColor(ContextCompat.getColor(context, R.color.important_characters));
                                sendOriginal.setVisibility(View.GONE);
                                originalFont.setText(R.string.chat_picture_send_original);
							}
						}
					}, sendOriginalToggle);
					gridView.setAdapter(srcoolGridViewAdapter);
				}
			}
		}.execute();

	}

	/**
	 * 设置列表框的高度
	 * @param listView 列表框
	 * @param itemHeight 每条的item高度
	 * @param maxItemNum 最大显示的条数
	 */
	private void setListViewHeight(final ListView listView, int itemHeight, int maxItemNum){
		// Returns early on a null list, a non-positive item height or fewer than 1 item, leaving
		// the height unchanged. Otherwise the height is maxItemNum*itemHeight; for example, 5 rows
		// of 45 dp at density 2 give 5*90 = 450 px.
		if (listView == null || itemHeight <= 0 || maxItemNum < 1) {
			return;
		}
		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		layoutParams.height = maxItemNum * itemHeight;
		listView.setLayoutParams(layoutParams);
	}

	/**
	 * 分享的窗口
	 * @param context 上下文
	 * @param gridView gridView组件
	 * @param mHandler handler
	 */
	private void setShareGridView(Activity context, GridView gridView,final Handler mHandler, boolean isShareFull) {
		// isShareFull chooses the full set (4 items, or 5 when the QR component exists) or the
		// 2-item common set.
		GetMessageShareDatas getMessageShareDatas;
		if (isShareFull)
			getMessageShareDatas = new GetMessageShareDatas(context).invoke();
		else
			getMessageShareDatas = new GetMessageShareDatas(context).invokeCommon();

		String[] datas = getMessageShareDatas.getDatas();
		int[] iconRes = getMessageShareDatas.getIconRes();
		// The column count equals the item count, so all share items fit in one row.
		gridView.setNumColumns(datas.length);
		gridView.setAdapter(new ShareGridViewAdapter(context, datas, iconRes));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Message message = new Message();
				message.what = 1;
				message.arg2 = position;
				// The clicked index travels in arg2 with what=1, so the caller must map the index
				// using the same item order that GetMessageShareDatas builds. The popup closes
				// after the message is sent.
				mHandler.sendMessage(message);
				closePw();
			}
		});
	}

	/**
	 * The type argument is not read; this overload always shows the web item set.
	 */
	private void setShareGridView(Activity context, GridView gridView,final Handler mHandler, int type) {
		GetMessageShareDatas getMessageShareDatas;
		getMessageShareDatas = new GetMessageShareDatas(context).invokeWeb();

		String[] datas = getMessageShareDatas.getDatas();
		int[] iconRes = getMessageShareDatas.getIconRes();
		gridView.setNumColumns(datas.length);
		gridView.setAdapter(new ShareGridViewAdapter(context, datas, iconRes));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Message message = new Message();
				message.what = 1;
				message.arg2 = position;
				mHandler.sendMessage(message);
				closePw();
			}
		});
	}

	/**
	 * Builds the 3-item invite set; the index of the clicked item goes back as arg2 with what=1.
	 */
	private void setShareGridView(Activity context, GridView gridView,final Handler mHandler) {
		GetMessageShareDatas getMessageShareDatas;
		getMessageShareDatas = new GetMessageShareDatas(context).invokeInvite();

		String[] datas = getMessageShareDatas.getDatas();
		int[] iconRes = getMessageShareDatas.getIconRes();
		gridView.setNumColumns(datas.length);
		gridView.setAdapter(new ShareGridViewAdapter(context, datas, iconRes));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Message message = new Message();
				message.what = 1;
				message.arg2 = position;
				mHandler.sendMessage(message);
				closePw();
			}
		});
	}

	/**
	 * Only fills the grid; shareQRCOdeDialog adds the click handling. A null activity leaves the
	 * grid empty.
	 */
	private void setQRCodeShareGridView(Activity context, GridView gridView) {

		if (context==null)
			return;

		GetMessageShareDatas getMessageShareDatas = new GetMessageShareDatas(context).invokeQRCode();

		String[] datas = getMessageShareDatas.getDatas();
		int[] iconRes = getMessageShareDatas.getIconRes();
		gridView.setNumColumns(datas.length);
		gridView.setAdapter(new ShareGridViewAdapter(context, datas, iconRes));
	}

	/**
	 * Holds two parallel arrays: a label at index i goes with the icon at iconRes[i], and that
	 * index is the position reported to the handlers. One invoke method must run before the
	 * getters, which return null until then.
	 */
	private static class GetMessageShareDatas {
		private Activity context;
		private String[] datas;
		private int[] iconRes;

		public GetMessageShareDatas(Activity context) {
			this.context = context;
		}

		private String getStringById(Context context, int id) {
			return context.getResources().getString(id);
		}

		public String[] getDatas() {
			return datas;
		}

		public int[] getIconRes() {
			return iconRes;
		}

		public GetMessageShareDatas invoke() {
			// The QR item is added, as the fifth entry, only when Base.getComponent finds this
			// component name.
			if (Base.getComponent("com.melmetec.tchat.qrcode.TQrCode") != null) {
				datas = new String[] {getStringById(context, R.string.shar_wechat), getStringById(context, R.string.shar_friend),
									  getStringById(context, R.string.shar_copy), getStringById(context, R.string.shar_message),
									  getStringById(context, R.string.shar_qrcode)};
				iconRes = new int[] {R.drawable.icon_common_wechat, R.drawable.icon_common_friend, R.drawable.icon_common_link,
									 R.drawable.icon_share_message, R.drawable.icon_common_qr};
			} else {
				datas = new String[] {getStringById(context, R.string.shar_wechat), getStringById(context, R.string.shar_friend),
									  getStringById(context, R.string.shar_copy), getStringById(context, R.string.shar_message)};
				iconRes = new int[] {R.drawable.icon_common_wechat, R.drawable.icon_common_friend, R.drawable.icon_common_link,
									 R.drawable.icon_share_message};
			}
			return this;
		}

		public GetMessageShareDatas invokeQRCode() {
			// Two entries; the QR dialog's listener receives index 0 or 1 in this order.
			datas = new String[]{getStringById(context, R.string.share_bizmate), getStringById(context, R.string.share_weixin)};
			iconRes = new int[]{R.drawable.icon_common_banzhengshi, R.drawable.icon_common_wechat};
			return this;
		}
		public GetMessageShareDatas invokeCommon(){
			datas = new String[]{getStringById(context, R.string.shar_wechat),getStringById(context, R.string.shar_friend)};
			iconRes = new int[]{R.drawable.icon_common_wechat, R.drawable.icon_common_friend};
			return this;
		}

		public GetMessageShareDatas invokeInvite() {
			// Three entries in this order: the in-app share, WeChat, then SMS.
			datas = new String[]{getStringById(context, R.string.share_bizmate), getStringById(context, R.string.share_weixin), getStringById(context, R.string.share_sms)};
			iconRes = new int[]{R.drawable.icon_common_banzhengshi, R.drawable.icon_common_wechat, R.drawable.icon_share_message};
			return this;
		}

		/**
		 * Two labels paired with two icons; the refresh label, at index 1, uses the friend icon.
		 */
		public GetMessageShareDatas invokeWeb() {
			datas = new String[] {
					getStringById(context, R.string.shar_tchat),
					getStringById(context, R.string.shar_refresh)
			};
			iconRes = new int[]{
					R.drawable.icon_common_wechat,
					R.drawable.icon_common_friend,
			};
			return this;
		}
	}


	/**
	 * 发送消息
	 * @param handler 发送消息的handler
	 * @param event 消息类型
	 * @param obj 消息体
	 */
	private void sendMessage(Handler handler, int event, Object obj) {
		// The handler must not be null; the message carries the event in what and the payload in
		// obj.
		Message message = new Message();
		message.what = event;
		message.obj = obj;
		handler.sendMessage(message);
	}

	/**
	 * 上报用户操作
	 */
	public void reportAction2Logbeat(String action, String pageId, String eventId, String eventName, String pageKey, String extra) {
		// Only action, pageId, eventId and extra are forwarded; eventName and pageKey are taken
		// but not passed on.
		ReportAction.notifyClientAction(action, pageId, eventId, extra);
	}

	/**
	 * Set is has dlg show
	 *
	 * @return true show
	 */
	public boolean isHasShow() {
		// Closes any current popup and then returns false in every case, so the "if (isHasShow())
		// return;" checks in the show methods never return early; their effect is that each new
		// popup replaces the old one.
		if(pw!=null){
			closePw();
		}
		return false;
	}
	
	/**
	 * 弹出分享的窗口
	 *@param context
	 *@param view
	 *@param mHandler
	 */
	@Override
	public void shareDialog(final Activity context, View view, final Handler mHandler, boolean isShareFull) {
		if (isHasShow()) {
			return;
		}
		
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = layoutInflater.inflate(R.layout.message_share_dialog, null, false);
		inflate.setContentDescription("popupViewMenu");
		// Full-screen popup; with clipping turned off it can also draw under the system bars.
		pw = new MyPopupWindow(context, inflate, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		
		pw.setAnimationStyle(R.style.Animation_REVER_DWAWER);
		pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 只对system top 设置
		pw.setClippingEnabled(false);
		
		GridView gridView = (GridView) inflate.findViewById(R.id.mGridView);
		//显示分享菜单
		setShareGridView(context, gridView, mHandler,isShareFull);
		pw.showAsDropDown(view, 0, 0, Gravity.BOTTOM);
		RelativeLayout mRl = (RelativeLayout)inflate.findViewById(R.id.rlCancel);

		mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// When DateUtil.equalsTime() reports a click that came too soon, the click is
				// ignored and the popup stays open.
				if (DateUtil.equalsTime()) { //判断最后点击时间
					return;
				}
				closePw();
			}
		});
		// Tapping the dimmed area above the menu also closes it.
		View tvBg = inflate.findViewById(R.id.tv_bg);
		tvBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePw();
			}
		});
		// 解决back键监听问题
		RelativeLayout r_layout = (RelativeLayout)inflate.findViewById(R.id.cj_popup);
		// No dismiss callback here; the backdrop tap and the back key only close the popup.
		rBackEvent(r_layout,null);

		// 解决back键监听问题
		inflate.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closePw();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Same frame as shareDialog but with the invite items; there is no tv_bg handler here, so
	 * closing relies on the cancel row, the backdrop layout or the back key.
	 */
	public void shareInviteDialog(final Activity context, View view, final Handler mHandler) {
		if (isHasShow()) {
			return;
		}

		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = layoutInflater.inflate(R.layout.message_share_dialog, null, false);
		inflate.setContentDescription("popupViewMenu");
		pw = new MyPopupWindow(context, inflate, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		pw.setAnimationStyle(R.style.Animation_REVER_DWAWER);
		pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 只对system top 设置
		pw.setClippingEnabled(false);

		GridView gridView = (GridView) inflate.findViewById(R.id.mGridView);
		setShareGridView(context, gridView, mHandler);
		// 显示
		pw.showAsDropDown(view, 0, 0, Gravity.BOTTOM);
		RelativeLayout mRl = (RelativeLayout)inflate.findViewById(R.id.rlCancel);

		mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (DateUtil.equalsTime()) { //判断最后点击时间
					return;
				}
				closePw();
			}
		});

		// 解决back键监听问题
		RelativeLayout r_layout = (RelativeLayout)inflate.findViewById(R.id.cj_popup);
		rBackEvent(r_layout,null);

		// 解决back键监听问题
		inflate.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closePw();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 二维码分享的窗口
	 *@param context
	 *@param view
	 *@param listener 点击分享项的回调
	 */
	@Override
	public void shareQRCOdeDialog(Activity context, View view, final AdapterView.OnItemClickListener listener) {
		// Item clicks go to the caller's listener instead of a handler. The popup is closed first,
		// and the call is skipped once the weakly held activity has been collected.
		if (isHasShow()) {
			return;
		}

		// A weak reference, so the click listener kept by the grid does not hold the activity
		// alive.
		final WeakReference<Activity> activityRef = new WeakReference<>(context);
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = layoutInflater.inflate(R.layout.message_share_dialog, null, false);
		inflate.setContentDescription("popupViewMenu");
		// The activity is still strongly held through the parameter here, so get() does not return
		// null at this point.
		pw = new MyPopupWindow(activityRef.get(), inflate, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		pw.setAnimationStyle(R.style.Animation_REVER_DWAWER);
		pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 只对system top 设置
		pw.setClippingEnabled(false);

		GridView gridView = (GridView) inflate.findViewById(R.id.mGridView);
		setQRCodeShareGridView(activityRef.get(), gridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				closePw();
				if (activityRef.get() != null && listener != null) {
					listener.onItemClick(parent, itemView, position, id);
				}
			}
		});
		pw.showAsDropDown(view, 0, 0, Gravity.BOTTOM);
		RelativeLayout mRl = (RelativeLayout)inflate.findViewById(R.id.rlCancel);

		mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (DateUtil.equalsTime()) { //判断最后点击时间
					return;
				}
				closePw();
			}
		});
		View tvBg = inflate.findViewById(R.id.tv_bg);
		tvBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePw();
			}
		});
		// 解决back键监听问题
		RelativeLayout r_layout = (RelativeLayout)inflate.findViewById(R.id.cj_popup);
		rBackEvent(r_layout,null);

		// 解决back键监听问题
		inflate.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closePw();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 网页的更多操作窗口
	 *@param context
	 *@param view
	 *@param mHandler
	 */
	@Override
	public void showMoreDialog(final Activity context, View view, final Handler mHandler, int type) {
		// Same frame as shareDialog but with the web item set; the type is passed on but that
		// overload does not use it.
		if (isHasShow()) {
			return;
		}

		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = layoutInflater.inflate(R.layout.message_share_dialog, null, false);
		inflate.setContentDescription("popupViewMenu");
		pw = new MyPopupWindow(context, inflate, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		pw.setAnimationStyle(R.style.Animation_REVER_DWAWER);
		pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 只对system top 设置
		pw.setClippingEnabled(false);

		GridView gridView = (GridView) inflate.findViewById(R.id.mGridView);
		setShareGridView(context, gridView, mHandler, type);
		pw.showAsDropDown(view, 0, 0, Gravity.BOTTOM);
		RelativeLayout mRl = (RelativeLayout)inflate.findViewById(R.id.rlCancel);

		mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (DateUtil.equalsTime()) { //判断最后点击时间
					return;
				}
				closePw();
			}
		});

		// 解决back键监听问题
		RelativeLayout r_layout = (RelativeLayout)inflate.findViewById(R.id.cj_popup);
		rBackEvent(r_layout,null);

		// 解决back键监听问题
		inflate.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closePw();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 拍照弹出框
	 * @param context
	 * @param view
	 * @param mHandler
	 */
	@Override
	public void messageDetailPictureDialog(final Activity context, View view, final Handler mHandler, final boolean sendOriginalToggle) {
		// Full-screen picture sheet shown at the top of the window with the recent-image strip
		// loaded in the background. "two" sends the pictures compressed, "sendOriginal" sends them
		// at original size, and "three" sends them or asks the caller, with what=2, to do
		// something else.
		if (isHasShow()) {
			return;
		}		
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = layoutInflater.inflate(R.layout.message_detail_picture_dialog, null, false);
		inflate.setContentDescription("popupViewMenu");
		// Lets the layout extend behind the status bar, together with setClippingEnabled(false)
		// below.
		inflate.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		pw = new MyPopupWindow(context,inflate,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);

		pw.setAnimationStyle(R.style.AnimationPreview);
		// 只对system top 设置
		pw.setClippingEnabled(false);
		pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		pw.showAtLocation(view, Gravity.TOP, 0, 0);

		final RelativeLayout sendOriginal = (RelativeLayout) inflate.findViewById(R.id.sendOriginal);
		RelativeLayout two = (RelativeLayout) inflate.findViewById(R.id.two);
		final TextView mPz = (TextView)inflate.findViewById(R.id.mSelectPic);
		final TextView originalFont = (TextView)inflate.findViewById(R.id.originalFont);

		final GridView gridView = (GridView) inflate.findViewById(R.id.mGridView);
		setGridView(context, gridView,mPz, sendOriginalToggle, sendOriginal, originalFont);

		two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The original-size flag is written before sendPicture so that whoever handles the
				// broadcast reads the right value.
				ConfigData.getInstance().setSrcPhotoSelectedState(false);
				sendPicture(context,mHandler);
			}
		});

		sendOriginal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ConfigData.getInstance().setSrcPhotoSelectedState(true);
				sendPicture(context,mHandler);
			}
		});

		RelativeLayout three = (RelativeLayout) inflate.findViewById(R.id.three);

		three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				reportAction2Logbeat("click",
						"entryPage12", "jstx-fjtp-05",
						"附件图片", "fjtp", null);
				// Same as sendPicture but reports a different event id and sends what=2 when
				// nothing is selected.
				if (ConfigData.getInstance().getSelectedCount() > 0) {
					ActivityUtils.sendChatBigPicMessageBroadCast(context, "com.melmetec.tchat.send.image.broadCast");
				} else {
					Message message = new Message();
					message.what = 2;
					mHandler.sendMessage(message);
					closePw();
				}
				closePw();

			}
		});

		RelativeLayout mRl = (RelativeLayout)inflate.findViewById(R.id.rlCancel);
		mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (DateUtil.equalsTime()) { //判断最后点击时间
					return;
				}
				closePw();
			}
		});

		// 解决back键监听问题
		RelativeLayout r_layout = (RelativeLayout)inflate.findViewById(R.id.cj_popup);
		// The layout background is cleared and then set to the btm colour, which covers the whole
		// screen behind the sheet.
		r_layout.setBackground(new BitmapDrawable(context.getResources(), (Bitmap) null));
		r_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.btm));
		// 解决back键监听问题，
		inflate.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closePw();
					return true;
				}
				return false;
			}
		});
		// Called last, so the backdrop-tap and back-key listeners from rBackEvent1 are the ones
		// left on cj_popup.
		rBackEvent(r_layout,null);
	}
	
	/**
	 * 图片的操作对话框
	 *@param context
	 *@param view
	 *@param mHandler
	 */
	public void photoDetailClickDialog(final Activity context, View view,
									   final Handler mHandler, int type, boolean isShowLookRealPic) {
		// Menu items one to four send what 1 to 4 and then close. At the end, "two" is always
		// hidden and "one" is hidden for type 1 or 2; "four" is made visible only when
		// isShowLookRealPic is true, and otherwise keeps its layout visibility.
		closePw();
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = layoutInflater.inflate(R.layout.photo_detail_dialog, null, false);
		inflate.setContentDescription("popupViewMenu");
		// Both branches build the same full-screen popup, so the orientation does not change the
		// result.
		boolean isPortrail = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;//判断是否竖屏
		if (isPortrail) {
			pw = new MyPopupWindow(context, inflate, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		} else {
			pw = new MyPopupWindow(context, inflate, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		}
		pw.setAnimationStyle(R.style.AnimationPreview);
		
		pw.showAtLocation(view, Gravity.CENTER, 0, 0);

		RelativeLayout one = (RelativeLayout) inflate.findViewById(R.id.one);
		

		one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
				closePw();
			}
		});
		RelativeLayout two = (RelativeLayout) inflate.findViewById(R.id.two);
		two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				mHandler.sendMessage(message);
				closePw();

			}
		});
		RelativeLayout three = (RelativeLayout) inflate.findViewById(R.id.three);
		three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 3;
				mHandler.sendMessage(message);
				closePw();
			}
		});
		RelativeLayout four = (RelativeLayout) inflate.findViewById(R.id.four);
		if (isShowLookRealPic) {
			four.setVisibility(View.VISIBLE);
		}
		four.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 4;
				mHandler.sendMessage(message);
				closePw();
			}
		});
		RelativeLayout mRl = (RelativeLayout)inflate.findViewById(R.id.rlCancel);
		mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				closePw();
			}
		});

		// 解决back键监听问题
		RelativeLayout r_layout = (RelativeLayout)inflate.findViewById(R.id.cj_popup);
		r_layout.setBackground(new BitmapDrawable(context.getResources(), (Bitmap) null));
		r_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.btm));
		// 解决back键监听问题，
		inflate.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closePw();
					return true;
				}
				return false;
			}
		});
		two.setVisibility(View.GONE);
		if(type==2 || type==1){
			one.setVisibility(View.GONE);
		}
	}

	/**
	 * 密保问题选择弹框，不显示已选的两个问题
	 *@param context
	 *@param view
	 *@param mHandler
	 *@param questionPosition 回传消息的what
	 *@param selectedQuestion1 已选问题
	 *@param selectedQuestion2 已选问题
	 */
	public void encryptedSettingShowDialog(final Activity context, View view, final Handler mHandler, final int questionPosition, String selectedQuestion1, String selectedQuestion2) {
		// Lists the questions from the string array minus the two already chosen, numbered from 1.
		// The chosen text, without its number, goes back as obj with what=questionPosition.
		closePw();
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = layoutInflater.inflate(R.layout.encrypted_questionshow_load_dialog, null, false);
		inflate.setContentDescription("popupViewMenu");
		ListView questionListView = (ListView) inflate.findViewById(R.id.listview_encrypted_question);
		RelativeLayout r_layout = (RelativeLayout) inflate.findViewById(R.id.cj_popup);
		String[] questions = context.getResources().getStringArray(R.array.encrypted_question);
		final ArrayList<String> questionList = new ArrayList<>();
		for (int i = 0; i < questions.length; i++) {
			if (!questions[i].equals(selectedQuestion1) && !questions[i].equals(selectedQuestion2)) {
				// 按序号前缀显示
				questionList.add(questionList.size() + 1 + "." + questions[i]);
			}
		}
		questionListView.setAdapter(new ArrayAdapter<>(context, R.layout.encrypted_questionshow_item, questionList));
		r_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads pw when the tap happens, which by then is the popup created below, and
				// dismisses it directly, so the pw field is not cleared here.
				pw.dismiss();
			}
		});
		pw = new MyPopupWindow(context, inflate, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		pw.setAnimationStyle(R.style.AnimationPreview);
		pw.setFocusable(true);
		// This second animation style replaces the one set two lines above.
		pw.setAnimationStyle(R.style.Animation_REVER_DWAWER);
		pw.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
		pw.setOutsideTouchable(true);
		pw.showAtLocation(view, Gravity.CENTER, 0, 0);
		questionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				Message message = new Message();
				message.what = questionPosition;
				// 去掉序号前缀
				message.obj = questionList.get(position).substring(2);
				mHandler.sendMessage(message);
				closePw();
			}
		});
	}

	/**
	 * 编辑工资的输入弹框
	 *@param mHandler
	 */
	public void showEditSalaryDialog(final Activity context, View view, final Handler mHandler) {
		// The input popup is sized to the cached screen size. OK requires non-empty text and sends
		// it raw with what=OK; cancel sends CANCEL with an empty string.
		if (isHasShow()) {
			return;
		}

		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = layoutInflater.inflate(R.layout.show_edit_salary_dialog, null, false);
		inflate.setContentDescription("popupViewMenu");
		pw = new MyPopupWindow(context, inflate, deviceWidth, deviceHeight, true);
		pw.setAnimationStyle(R.style.AnimationPreview);
		pw.setFocusable(true);
		pw.showAtLocation(view, Gravity.CENTER, 0, 0);

		RelativeLayout rCalcel = (RelativeLayout) inflate.findViewById(R.id.rCalcel);
		rCalcel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePw();
				sendMessage(mHandler, CANCEL, "");
			}
		});

		final EditText inputSalary = (EditText) inflate.findViewById(R.id.edit_content);
		RelativeLayout rOk = (RelativeLayout) inflate.findViewById(R.id.rOk);
		rOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String inputContent = inputSalary.getText().toString();
				// Empty input only shows a toast and keeps the popup open.
				if( TextUtils.isEmpty(inputContent)) {
					toast(context,context.getResources().getString(R.string.warning_blank_input));
					return;
				}
				closePw();
				sendMessage(mHandler, OK, inputContent);
			}
		});

		LinearLayout r_layout = (LinearLayout)inflate.findViewById(R.id.cj_popup);
		r_layout.setBackground(new BitmapDrawable(context.getResources(), (Bitmap) null));
		r_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.btm));
		// The layout is not focusable, and its key listener dismisses pw without clearing the
		// field while consuming every key it receives.
		r_layout.setFocusable(false);
		r_layout.setFocusableInTouchMode(false);
		r_layout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					pw.dismiss();
				}
				return true;
			}
		});
	}

	/**
	 * 文件的操作对话框
	 *@param context
	 *@param view
	 *@param mHandler
	 */
	public void fileOperation(final Activity context, final View view, final Handler mHandler) {

		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = layoutInflater.inflate(R.layout.file_operation_dialog, null, false);
		inflate.setContentDescription("popupViewMenu");
		// Does not call closePw first; pw is simply replaced by this small wrap-content popup.
		pw = new MyPopupWindow(context, inflate, deviceWidth, LayoutParams.WRAP_CONTENT,true);
		// 去除背景
		pw.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
		pw.setOutsideTouchable(true);

		pw.setAnimationStyle(R.style.AnimationPreview);

		// 计算弹出框的出现位置
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int y_point = SCPSystemUtil.dip2px(context, 50);
		int r_point = SCPSystemUtil.dip2px(context, 60);
		// Centres a 60 dp box on the view and places it 50 dp above the view's top. For example, a
		// view at (100, 800) that is 200 px wide, at density 2, gives x = 100+100-60 = 140 and y =
		// 800-100 = 700.
		int x = location[0]+view.getWidth()/2-r_point/2;
		int y = location[1]-y_point;

		pw.showAtLocation(view, Gravity.NO_GRAVITY,x  , y );

		Button btnForward = (Button) inflate.findViewById(R.id.btn_forward);
		Button btnDel = (Button) inflate.findViewById(R.id.btn_delete);
		btnForward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closes first, then sends what=1 for forward or what=2 for delete.
				closePw();
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		});
		btnDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				closePw();
				Message message = new Message();
				message.what = 2;
				mHandler.sendMessage(message);
			}
		});
		// 解决back键监听问题
		RelativeLayout r_layout = (RelativeLayout)inflate.findViewById(R.id.cj_popup);

		r_layout.setBackground(new BitmapDrawable(context.getResources(), (Bitmap) null));
		r_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_all));
		// 解决back键监听问题，
		inflate.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closePw();
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * 确认对话框
	 *@param context
	 *@param view
	 *@param bindPhone 提示内容
	 *@param mHandler
	 */
	@Override
	public void showSystemDialog(final Activity context, final View view, String bindPhone, final Handler mHandler) {
		// The view argument is not used. The anonymous listeners capture dlg, which works because
		// dlg is effectively final; OK and CANCEL are sent with an empty string after dismissing.
		CommonDialog dlg = new CommonDialog(context);
		dlg.setMessage(bindPhone);
		dlg.setPositiveBtColor(ContextCompat.getColor(context, R.color.a_1));
		// Uses CommonDialog's own key listener; the overload below does not set one.
		dlg.setOnKeyListener(dlg.keylistener);
		dlg.setPositiveButton(context.getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dlg.dismiss();
						sendMessage(mHandler, OK, "");
					}
		});
		dlg.setNegativeButton(context.getResources().getString(R.string.tchat_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dlg.dismiss();
						sendMessage(mHandler, CANCEL, "");
					}
		});
		dlg.show();
	}
	/**
	 * 确认对话框
	 *@param context
	 *@param view
	 *@param content 提示内容
	 *@param cancel 取消按钮文字
	 *@param ok 确定按钮文字
	 *@param mHandler
	 */
	public void showSystemDialog(final Activity context, final View view, String content, String cancel, String ok, final Handler mHandler) {
		// Same as the overload above, but with caller-supplied button texts and no key listener.
		CommonDialog dlg = new CommonDialog(context);
		dlg.setMessage(content);
		dlg.setPositiveBtColor(ContextCompat.getColor(context, R.color.a_1));
		dlg.setPositiveButton(ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dlg.dismiss();
						sendMessage(mHandler, OK, "");
					}
				});
		dlg.setNegativeButton(cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dlg.dismiss();
						sendMessage(mHandler, CANCEL, "");
					}
				});
		dlg.show();
	}

	/**
	 * 释放弹出框
	 */
	public void release() {
		// Only closes the popup; the update, download, loading and company dialogs are not
		// touched.
		closePw();
	}

	@Override
	public void showUpDateVersionDlgNew(final Activity context, final View view, final Handler mHandler, final String version, final String desc, final boolean isForce) {

		PLog.e("VDialog", "showUpDateVersionDlgNew ");

		// A new task is created on each call and replaces the field. It must exist before the
		// first post below, because it reposts or removes itself using the field.
		mTimerTask = new Runnable() {
            @Override
            public void run() {
                Activity activity = MyActivityManager.getActivityManager().currentActivity();
                if (null == activity || activity.isFinishing()) {
					return;
				}
                // While the lock-screen activity is in the foreground, the check is repeated every
                // 1000 ms until it is not. The dialog is then anchored to the first content child
                // of the current foreground activity.
                if (activity instanceof ScreenProtectActivity) {
                    //如果是锁屏页面，继续延迟
					UserUI.getInstance().getUser().getTUserHandler().postDelayed(mTimerTask, 1000);
                } else {
                    UserUI.getInstance().getUser().getTUserHandler().removeCallbacks(mTimerTask);
					View mView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
					showUpDateVersionDlg(activity, mView, mHandler, version, desc, isForce);
                }
            }
        };

        // The task is built even when the activity is unusable, but it is only scheduled after
        // this check passes.
        if (context == null || context.isFinishing()) {
			PLog.e("VDialog", "showUpDateVersionDlgNew is null");
			return;
		}

		// On the lock screen, showing is delayed by 1000 ms on the user handler; otherwise the
		// dialog is shown at once on the given view.
		if(context instanceof ScreenProtectActivity){
			UserUI.getInstance().getUser().getTUserHandler().postDelayed(mTimerTask, 1000);
        } else {
            showUpDateVersionDlg(context, view, mHandler, version, desc, isForce);
        }
    }

	/**
	 * 显示版本更新弹框
	 *
	 * @param context 上下文
	 * @param view 当前页面的view
	 * @param mHandler 接收点击结果的handler
	 * @param version 版本号
	 * @param desc 更新说明
	 * @param isForce 是否强制更新
	 */
	@Override
	public void showUpDateVersionDlg(final Activity context, final View view, final Handler mHandler, final String version, final String desc,final boolean isForce) {
		PLog.e("VDialog", "showUpDateVersionDlg ");

		// Three guards: a live activity, no update dialog already showing, and a view attached to
		// a window, which the window-token check confirms.
		if (context == null || context.isFinishing()) {
			PLog.e("VDialog", "showUpDateVersionDlg  context is null ");
			return;
		}

		if (isHasUpDateVersionDlgShow()) {
			return;
		}
		if (view == null || view.getWindowToken() == null) {
			PLog.e("VDialog", "showUpDateVersionDlg is null ");
			return;
		}

		// A full-screen dialog that cannot be cancelled by the back key or by an outside tap.
		// "Later" sends CANCEL. "Now" first checks the network, then the storage-write permission,
		// and only then disables itself and sends OK, so a second tap cannot send OK again.
		updateDlg = new UpdateVersionDialog.Builder(context)
				.setView(R.layout.showupgradetipdlg_layout)
				.setDialogPosition(Gravity.CENTER)
				.cancelTouchOutside(false)
				.setCancelable(false)
				.setDialogStyle(R.style.DefaultDialogStyle)
				.setWidth(LayoutParams.MATCH_PARENT)
				.setHeight(LayoutParams.MATCH_PARENT)
				.addViewOnClick(R.id.btn_update_version_later,
						new BaseDialog.OnViewClickListener() {
							@Override
							public boolean onViewClick( View v ) {
								Message message = new Message();
								message.what = CANCEL;
								mHandler.sendMessage(message);
								return true;
							}
						}).addViewOnClick(R.id.btn_update_version_now,
				new BaseDialog.OnViewClickListener() {
					@Override
					public boolean onViewClick( View v ) {
						if (!NetStatusUtil.isOnline(context)) {
							ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.no_connection_service));
							return true;
						}
						if (PermissionUtils.selfPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							v.setEnabled(false);
							Message message = new Message();
							message.what = OK;
							mHandler.sendMessage(message);
						} else {
							// Without the permission, a permission dialog is shown and no OK is
							// sent, so the user has to tap again after granting it.
							String content = context.getResources().getString(R.string.permission_write_read)+"\n";
							PermissionUtils.showPermissionDialog(context, content);
						}
						return true;
					}
				}).build();

		// This local variable hides the field of the same name; the field stays reserved for the
		// download dialog.
		View inflaterView = updateDlg.getDialogView();

		TitleBar rl_update_title = (TitleBar) inflaterView.findViewById(R.id.rl_update_title);
		rl_update_title.setTitle(context.getResources().getString(R.string.version_update));
		rl_update_title.hideRightAll();
		rl_update_title.hideLeftAll();
		rl_update_title.setCenterViewHidden();
		rl_update_title.setTitleBgColor(context.getResources().getColor(R.color.sscolor_a_1));
		rl_update_title.setTitleColor(context.getResources().getColor(R.color.sscolor_a_5_6));

		TextView tv_update_version = (TextView) inflaterView.findViewById(R.id.tv_update_version);
		tv_update_version.setText(context.getString(R.string.update_versions_prefix, version));

		TextView tv_update_version_describe = (TextView) inflaterView.findViewById(R.id.tv_update_version_describe);
		tv_update_version_describe.setText(desc);
		// Saved so that showDownLoadDlg can show the same notes.
		this.desc=desc;
		tv_update_version_describe.setMovementMethod(ScrollingMovementMethod.getInstance());

		Button btn_later = (Button) inflaterView.findViewById(R.id.btn_update_version_later);
		Button btn_now = (Button) inflaterView.findViewById(R.id.btn_update_version_now);
		btn_now.setEnabled(true);

		// A forced update hides "later", leaving "now" as the only way out of a dialog that cannot
		// be cancelled.
		if (isForce) {
			btn_later.setVisibility(View.GONE);
		}

		// Shown through DialogManager with level 4 instead of calling show() directly.
		DialogManager.getInstance().showDialog(updateDlg, 4);
	}
	
	/**
	 * 版本更新弹框是否正在显示
	 */
	public boolean isHasUpDateVersionDlgShow() {

		// False when no update dialog has been created yet.
		return updateDlg != null ? updateDlg.isShowing() : false;
	}
	
	/**
	 * 关闭版本更新弹框
	 *
	 */
	public void closeUpdateDlg() {
		if (updateDlg != null) {
			updateDlg.cancel();
			updateDlg = null;
		}
	}
	
	@Override
	public void showDownLoadDlg(final Activity context, int progress, boolean isForce) {
		PLog.e("VDialog", "showDownLoadDlg ");
		if ( context == null || context.isFinishing() ) {
			return;
		}
		
		if ( isHasDownLoadDlgShow() ) {
			return;
		}
		
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		downLoadDlg = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();
		downLoadDlg.setCanceledOnTouchOutside(false);
		downLoadDlg.setCancelable(false);
		downLoadDlg.show();
		
		inflaterView = layoutInflater.inflate(R.layout.showdownloaddlg_layout, null, false);
		WindowManager.LayoutParams mParams = downLoadDlg.getWindow().getAttributes();
		mParams.width = (int) Device.dpToPixel(295);
		mParams.height = (int) Device.dpToPixel(326);
		downLoadDlg.getWindow().setContentView(inflaterView);
		downLoadDlg.getWindow().setAttributes(mParams);

		TextView tv_update_version_describe = (TextView) inflaterView.findViewById(R.id.tv_update_version_describe);
		tv_update_version_describe.setText(desc);
		tv_update_version_describe.setMovementMethod(ScrollingMovementMethod.getInstance());

		RelativeLayout rlForce = (RelativeLayout)inflaterView.findViewById(R.id.rl_force);
		RelativeLayout rlUnForce = (RelativeLayout) inflaterView.findViewById(R.id.rl_unforce);
		Button btnClose = (Button) inflaterView.findViewById(R.id.bt_close);
		// When not forced, the cancel-and-progress row is shown; forced mode shows a close button
		// and a second progress text instead.
		if ( !isForce ) {
			btnClose.setVisibility(View.GONE);
			rlForce.setVisibility(View.GONE);
			rlUnForce.setVisibility(View.VISIBLE);
			TextView tvCancel = (TextView)inflaterView.findViewById(R.id.tv_download_cancel);
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View v ) {
					closeDownLoadDlg();
					// Closes the progress dialog first and then asks for confirmation; only the
					// confirm button actually cancels the download.
					showCancelDownloadUrlSureDialog(context, context.getString(R.string.is_stop_download));
				}
			});
			TextView tvProgress = (TextView) inflaterView.findViewById(R.id.tv_download_progress);
			// The progress is formatted with a percent sign; for example, 42 becomes "42%" inside
			// the download_progress string.
			tvProgress.setText(context.getString(R.string.download_progress, progress + "%"));
			// A tap on the progress text only hides the dialog; it does not cancel the download.
			tvProgress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View v ) {
					closeDownLoadDlg();
				}
			});
		} else {
			btnClose.setVisibility(View.VISIBLE);
			rlForce.setVisibility(View.VISIBLE);
			rlUnForce.setVisibility(View.GONE);
			TextView tvProgress = (TextView)inflaterView.findViewById(R.id.tv_download_progress2);
			tvProgress.setText(context.getString(R.string.download_progress, progress + "%"));
			tvProgress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View v ) {
					closeDownLoadDlg();
				}
			});
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View v ) {
					closeDownLoadDlg();
				}
			});
		}
	}
	
	/**
	 * 是否有下载进度的弹出框
	 * 
	 *  boolean
	 */
	public boolean isHasDownLoadDlgShow() {
		if ( downLoadDlg != null ) {
			return downLoadDlg.isShowing();
		}
		
		return false;
	}
	
	/**
	 * 下载中更新提示
	 */
	@Override
	public void updateDownLoadDlg(final Activity context, int progress, final boolean isForce) {
		// isForce must match the value given to showDownLoadDlg, because it chooses which of the
		// two progress texts is updated and the other one is hidden.
		if ( downLoadDlg != null && downLoadDlg.isShowing()) {
			TextView tvProg1 = (TextView) inflaterView.findViewById(R.id.tv_download_progress);
			TextView tvProg2 = (TextView) inflaterView.findViewById(R.id.tv_download_progress2);
			if (!isForce) {
				tvProg1.setText(context.getString(R.string.download_progress, progress + "%"));
			} else {
				tvProg2.setText(context.getString(R.string.download_progress, progress + "%"));
			}

			// Reaching exactly 99 closes the dialog.
			if ( progress == DOWNLOAD_PROGRESS ) {
				closeDownLoadDlg();
			}
		}
	}
	
	@Override
	public void closeDownLoadDlg(Activity context, boolean isForce) {
		// The activity and isForce arguments are ignored; it closes the dialog only while it is
		// showing.
		if ( downLoadDlg != null && downLoadDlg.isShowing() ) {
			closeDownLoadDlg();
		}
	}
	
	/**
	 * 关闭下载进度弹框
	 *
	 */
	public void closeDownLoadDlg() {
		// Clears the content view too, so later updateDownLoadDlg calls do nothing until a new
		// dialog is shown.
		if (downLoadDlg != null) {
			downLoadDlg.cancel();
			downLoadDlg = null;
			inflaterView = null;
		}
	}

	/**
	 * 升级、关闭下载
	 * @param strMsg
	 */
	public void showCancelDownloadUrlSureDialog(final Activity context, String strMsg) {
		// The confirm button asks the app's user object to cancel the version download; cancel
		// just dismisses this box.
		CommonDialog dlg = new CommonDialog(context);
		dlg.setMessage(strMsg);
		dlg.setPositiveBtColor(ContextCompat.getColor(context, R.color.a_1));
		dlg.setOnKeyListener(dlg.keylistener);
		dlg.setPositiveButton(context.getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dlg.dismiss();
						BaseApp.getTUser().cancelUpdateVersion();
					}
		});
		dlg.setNegativeButton(context.getResources().getString(R.string.tchat_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dlg.dismiss();
					}
		});
		dlg.show();
	}

	@Override
	public PopupWindow getPopupWindow() {
		return pw;
	}

	public boolean isShow() {
		// True only while the tracked popup exists and is on screen.
		return pw!=null && pw.isShowing();
	}

	/**
	 * isHasShow closes any popup first. The input must pass StringUtil.isValidPassWord and be
	 * exactly 4 characters long; only then is OK sent with the text.
	 */
	public void showInputPwdDialog(final Activity context, final View view, String title, String strMsg, final Handler handler) {
		if (isHasShow()) {
			return;
		}

		final AlertDialog alderDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();
		alderDialog.setCanceledOnTouchOutside(false);
		alderDialog.setCancelable(true);
		alderDialog.show();
		// Inflated with the application context rather than the activity.
		LayoutInflater layoutInflater = (LayoutInflater) TchatApp.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = layoutInflater.inflate(R.layout.tshow_input_pwd_dialog, null, false);
		alderDialog.getWindow().setContentView(contentView);
		final Button btOk = (Button) contentView.findViewById(R.id.btn_ok);
		TextView closeIcon = (TextView) contentView.findViewById(R.id.close_icon);

		final TextView mTxtMessage = (TextView) contentView.findViewById(R.id.error_message);
		final GridPasswordView inputContent = (GridPasswordView) contentView.findViewById(R.id.gpv_normal);
		inputContent.setPasswordType(BitmapUtils.PasswordType.TEXT);
		inputContent.setPasswordVisibility(true);
		// Clearing these two window flags lets the dialog's window take input-method focus, and
		// SOFT_INPUT_STATE_VISIBLE opens the keyboard when it shows.
		alderDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		alderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alderDialog != null) {
					alderDialog.dismiss();
				}
				sendMessage(handler, CANCEL, "");
			}
		});

		btOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Invalid content shows the mode error and clears the field; valid content of the
				// wrong length shows the length error and keeps the text.
				if (!StringUtil.isValidPassWord(inputContent.getPassWord())) {
					mTxtMessage.setVisibility(View.VISIBLE);
					mTxtMessage.setText(context.getString(R.string.pwd_exception_title_mode));
					inputContent.setPassword("");
				} else {
					if (alderDialog != null && inputContent.getPassWord().length() == 4) {
						alderDialog.dismiss();
						sendMessage(handler, OK, inputContent.getPassWord());
					} else {
						mTxtMessage.setVisibility(View.VISIBLE);
						mTxtMessage.setText(context.getString(R.string.pwd_exception_title_length));
					}
				}
			}
		});
		alderDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the first back event counts, so holding the key does not send several
				// CANCEL messages.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					if (alderDialog != null) {
						alderDialog.dismiss();
					}
					sendMessage(handler, CANCEL, "");
					return true;
				}
				return false;
			}
		});

	}

	@Override
	public void showLoadingDialog(final Activity currActy, final String strMsg, final boolean cancelable, final boolean autoClose, final int type) {

		// Any current loading dialog is hidden at once, whatever its type. The new one is created
		// inside runOnUiThread, so a caller on a background thread may return before mLoadingDlg
		// is set.
		hideLoadingDialog(-1);
		if (currActy == null || currActy.isFinishing()) {
			return;
		}

		currActy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mLoadingDlg =  new LoadingDialog(currActy, R.style.myDialog, type);
				mLoadingDlg.setDialogLayout(R.layout.loading_tip);
				mLoadingDlg.setTipContent(strMsg);
				mLoadingDlg.setDialogCanceable(cancelable);
				mLoadingDlg.setAutoClose(autoClose);
				mLoadingDlg.show();
			}
		});

	}

	/**
	 * 显示loading框
	 * @param strMsg 提示
	 * @param cancelable 是否可以取消
	 * @param autoClose 是否自动关闭
	 */
	@Override
	public void showLoadingDialog( final String strMsg, final boolean cancelable, final boolean autoClose, final int type) {
		// Same as the overload above, but it shows on whichever activity MyActivityManager reports
		// as current.
		final Activity currActy = MyActivityManager.getActivityManager().currentActivity();
		hideLoadingDialog(-1);
		if (currActy == null || currActy.isFinishing()) {
			return;
		}
		currActy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mLoadingDlg =  new LoadingDialog(currActy, R.style.myDialog, type);
				mLoadingDlg.setDialogLayout(R.layout.loading_tip);
				mLoadingDlg.setTipContent(strMsg);
				mLoadingDlg.setDialogCanceable(cancelable);
				mLoadingDlg.setAutoClose(autoClose);
				mLoadingDlg.show();
			}
		});
	}

	/**
	 * 显示loading框
	 * @param resId 提示id
	 * @param cancelable 是否可以取消
	 * @param autoClose 是否自动关闭
	 */
	@Override
	public void showLoadingDialog( final int resId, final boolean cancelable, final boolean autoClose, final int type) {
		// Resolves the text from the current activity's resources, then delegates to the string
		// overload.
		Activity currActy = MyActivityManager.getActivityManager().currentActivity();
		if (currActy == null || currActy.isFinishing()) {
			return;
		}
		showLoadingDialog(currActy.getResources().getString(resId), cancelable, autoClose, type);
	}

	@Override
	public void showDlg(String strMsg, boolean cancelable, boolean autoClose, int type) {
		showLoadingDialog(strMsg, cancelable, autoClose, type);
	}

	/**
	 * 隐藏loading框
	 * @param iType,传-1为特殊处理，指的是关闭android系统所有的loading框，包括全局和activity
	 */
	@Override
	public boolean hideLoadingDialog(int iType) {
		// -1 closes any loading dialog. Another value closes it only when the types match, but
		// true is returned whenever a dialog is showing; for example, with type 3 showing,
		// hideLoadingDialog(2) leaves it open and returns true.
		if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
			if (iType == -1) {
				mLoadingDlg.dismiss();
				mLoadingDlg = null;
				return true;
			}
			if (iType == mLoadingDlg.getmDlgType()) {
				mLoadingDlg.dismiss();
				mLoadingDlg = null;
			}
			return true;
		}
		return false;
	}

	/**
	 * 关闭loading框，仅在其所属的activity仍有效时关闭
	 */
	public void closeLoadingDialog() {
		// Does nothing when the dialog's activity is no longer active, and leaves mLoadingDlg set
		// in that case.
		if (mLoadingDlg != null && mLoadingDlg.isShowing() && mLoadingDlg.checkIsAttachActivityIsActive()) {
			mLoadingDlg.dismiss();
			mLoadingDlg = null;
		}
	}

	@Override
	public boolean getDlgStatus(int dlgType) {
		return getLoadingDialogStatus(dlgType);
	}
	
	/**
	 * 获取loading框是否存在
	 */
	public boolean getLoadingDialogStatus(int dlgType) {
		// True only when the showing dialog has the given type.
		return mLoadingDlg != null && mLoadingDlg.isShowing()
				&& dlgType == mLoadingDlg.getmDlgType();
	}

	@Override
	public void successDialog(Context context, int successText) {
		// The context and the text resource are not used; a fixed success toast is shown.
		ToastUtils.getInstance().showSuccessToast();
	}

	@Override
	public void collectDialog(Context context) {
		ToastUtils.getInstance().showCollectToast();
	}

	@Override
	public void showErrorCode(final String errorMessage) {
		// Shown on the current activity's UI thread so this can be called from any thread; with no
		// current activity, no toast appears.
		Runnable showRunable = new Runnable() {
			@Override
			public void run() {
				ToastUtils.getInstance().showWarnToast(errorMessage);
			}
		};
		Activity mCurrentActivity = MyActivityManager.getActivityManager().currentActivity();

		if (mCurrentActivity != null) {
			mCurrentActivity.runOnUiThread(showRunable);
		}
	}

	public boolean checkSelectCompanyToEnterDialogStatus() {
		if (comSelDlg == null) {
			return false;
		}
		return comSelDlg.isShowing();
	}

	public void showSelectCompanyToEnterDialog(final Activity context, final List<String> cpyData,  boolean cancelable) {
		// cpyData must not be null. An empty list only dismisses an existing chooser, and the
		// field keeps its reference.
		if (cpyData.isEmpty()) {
			if (comSelDlg != null) {
				comSelDlg.dismiss();
			}
			return;
		}
		if (context == null) {
			return;
		}

		// If the chooser is already showing, the new list is sent as JSON with what=1234 to the
		// adapter's handler, which parses it, replaces the list and resizes it.
		if (comSelDlg != null) {
			if (comSelDlg.isShowing()) {
				Message msg = Message.obtain();
				msg.what = 1234;
				msg.obj = JsonTools.bean2Json(cpyData);
				selectCompanyAdapter.getmHandler().sendMessage(msg);
				return;
			}
		}
		comSelDlg = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();
		comSelDlg.setCanceledOnTouchOutside(false);
		comSelDlg.setCancelable(cancelable);
		comSelDlg.show();

		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = layoutInflater.inflate(R.layout.choose_company_to_enter_dialog, null, false);
		comSelDlg.getWindow().setContentView(inflate);
		inflate.setFocusableInTouchMode(true);
		ListView selectCompanyList = (ListView) inflate.findViewById(R.id.chooseCompanyList);
		// More than 5 companies caps the list at 5 rows of 45 dp; otherwise the height from the
		// layout is used.
		if (cpyData.size() > 5) {
			setListViewHeight(selectCompanyList, SCPSystemUtil.dip2px(context, 45), 5);
		}
		// Handler() with no arguments binds to the calling thread's Looper, so this must run on a
		// thread that has one, such as the UI thread.
		selectCompanyAdapter = new ChooseCompanyToEnterDialogAdapter(context, cpyData, new Handler() {
			@Override
			public void handleMessage( Message msg ) {
				if (msg.what == 1234) {
					List<String> cpyIds = JsonTools.jsonToList((String) msg.obj, String.class);
					selectCompanyAdapter.setList(cpyIds);
					selectCompanyAdapter.notifyDataSetChanged();
					// When refreshed, the height follows the new count up to 5 rows; an empty list
					// leaves the height unchanged because setListViewHeight returns early.
					if (cpyIds.size() > 5) {
						setListViewHeight(selectCompanyList, SCPSystemUtil.dip2px(context, 45), 5);
					} else {
						setListViewHeight(selectCompanyList, SCPSystemUtil.dip2px(context, 45), cpyIds.size());
					}
				}
			}
		});
		selectCompanyList.setAdapter(selectCompanyAdapter);
	}

	@Override
	public void closePw(Activity activity) {

		// Closes the popup only if it belongs to this exact activity and that activity is not
		// finishing; the timer is cleared in every case.
		if (pw != null) {
			if (activity != null) {
				//只关闭对应的弹框
				if (activity==pw.getAttachActivity() &&  !activity.isFinishing()) {
					pw.closePopupWindow();
					pw = null;
				}
			}
		}
		closeTimer();
	}

	@Override
	public void hideDlg(int dlgType) {
		// Hides the loading dialog only if its type matches.
		hideLoadingDialog(dlgType);
	}

	@Override
	public void toast(Context context, String ress) {
		// The context is ignored; BaseViewDialog shows the toast.
		BaseViewDialog.getInstance().toast(ress);
	}

	@Override
	public void toast(String ress) {
		toast(Base.getContext(), ress);
	}

	Toast mToast;


	@Override
	public void showIconClickExceptionDlg(Context context) {
		// In the friend company, a guide dialog offers to open MainActivity's drawer to create a
		// company; in any other company, the no-permission tip is shown.
		if (TchatApp.getTUser().getCurrentCompanyId().equals(SystemUtil.getFriendCpyId())) {
			CommonDialog dlg = new CommonDialog(context);
			dlg.setMessage(TchatApp.getContext().getString(R.string.work_author_guide));
			dlg.setPositiveBtColor(ContextCompat.getColor(context, R.color.a_1));
			dlg.setPositiveButton(R.string.guide_to_create,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick( DialogInterface dialog, int which ) {
							dlg.dismiss();
							// 引导到创建页面
							if (context instanceof MainActivity) {
								((MainActivity) context).openDrawerLayout();
							}
						}
					});
			dlg.setNegativeButton(R.string.tchat_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick( DialogInterface dialog, int which ) {
							dlg.dismiss();
						}
					});
			dlg.show();
		} else {
			MainSystemUtil.showNoPermissionTip();
		}
	}

	/**
	 * 跳转到邀请详情界面
	 *
	 * @param context
	 */
	@Override
	public void showInviteCompanyDialog(final Context context, String inviteInfo) {
		// Empty invite info is ignored. The target screen is started from the top of the activity
		// stack, not from the passed context, and nothing happens while
		// UserConstants.isInviteFinish is false.
		if (TextUtils.isEmpty(inviteInfo)) {
			return;
		}

		Context mContext = (Context) MyActivityManager.getActivityManager().getActivityStack().peek();

		if (!UserConstants.isInviteFinish) {
			return;
		}

		Intent intent = new Intent();
		BaseActivityTools.setDesIntent(mContext,"IntentAction_ConfirmInviteActivity",intent);
		intent.putExtra("invite_info", inviteInfo);
		intent.putExtra("isMulitCompany",false);
		mContext.startActivity(intent);
	}

	@Override
	public void showInviteCompanyDialogList(boolean isMultiCompany, final String cpyIdsJson) {
		// Multi-company invites skip the isInviteFinish check; MainActivity must be found by name,
		// because it is used without a null check.
		final Activity mCurrentActivity = MyActivityManager.getActivityManager().getActivityByName("MainActivity");

		if (!isMultiCompany && !UserConstants.isInviteFinish) {
			return;
		}

		mCurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The JSON list is parsed on the UI thread and then shown, or merged into the open
				// chooser, as a non-cancelable dialog.
				List<String> list = JsonTools.jsonToList(cpyIdsJson, String.class);
				showSelectCompanyToEnterDialog(mCurrentActivity, list, false);
			}
		});
	}


	@Override
	public void showDownloadMicAppDlg(final Context context, final String downloadUrl) {
		CommonDialog dlg = new CommonDialog(context);
		String content = context.getResources().getString(R.string.app_install_error);
		String buttonName = context.getResources().getString(R.string.app_goto_download);

		// With no URL, the text and button switch to "open error" and "OK", and the button starts
		// a version check instead of opening a link.
		if (TextUtils.isEmpty(downloadUrl)) {
			buttonName = context.getResources().getString(R.string.ok);
			content = context.getResources().getString(R.string.app_open_error);
		}
		dlg.setMessage(content);
		dlg.setPositiveBtColor(ContextCompat.getColor(context, R.color.a_1));
		dlg.setPositiveButton(buttonName,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dlg.dismiss();

						if (TextUtils.isEmpty(downloadUrl)) {
							TchatApp.getTUser().checkVersion(TchatApp.getTUser().getCurrentUaid(), false);
							return;
						}
						// Otherwise the URL is opened with ACTION_VIEW from the given context,
						// which, if it is not an activity, may need FLAG_ACTIVITY_NEW_TASK, a flag
						// not set here.
						Uri uri = Uri.parse(downloadUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent);

					}
				});
		dlg.setNegativeButton(R.string.tchat_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dlg.dismiss();
					}
				});
		dlg.show();
	}
}
