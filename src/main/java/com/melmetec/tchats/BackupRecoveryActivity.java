/*
 * Shows the progress screen for one backup or recovery run and drives it through start, running,
 * completed and failed states. onCreate reads the command extra to pick the mode, registers a
 * network observer and sets up icons and texts. The start button sends the command to the user
 * object and starts a simulated percentage that mhandler advances on a timer. Broadcasts for
 * success, exception or network error, or a disconnect posted by the observer, move the screen to
 * its final state. Each end state sets isException, which stops further progress updates.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.NetWorkStateObservalHelper;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;

import java.util.Observable;
import java.util.Observer;
import java.util.Random;

public class BackupRecoveryActivity extends AbstractActivity implements
		View.OnClickListener
{

	/**
	 * Values of operationType. onCreate picks BACKUP only when the command extra equals
	 * "appTerminal.doBackup", so any other or missing command means RECOVERY.
	 */
	public static final int BACKUP = 0;

	public static final int RECOVERY = 1;
	public static final int TIME_OUT_COUNT = 60;
	/**
	 * What-codes handled by mhandler. MSG_NET_DISCONNECTED instead goes through the inherited
	 * mHandler to handleTchatMessage.
	 */
	public static final int PROGRESS_UPDATE = 1;
	public static final int PROGRESS_FINISH = 2;
	private static final int MSG_NET_DISCONNECTED = 0;
	
	private TextView tvBackupTip;

	private TextView tvBackupSubTip;
	
	private ImageView imgOperation;
	
	private Button btnStartBackup;
	
	private TextView tvMobileIp;
	
	private TextView tvPcIp;
	
	private View lytNetworkError;

	private Button tvClose;
	protected int operationType;
	
	protected ConnectionListener networkListener = new ConnectionListener();
	/**
	 * Simulated percentage shown while running. Only PROGRESS_FINISH resets it and count to 0.
	 */
	private int progress = 0;
	private int count = 0;
	private String cmd;
	/**
	 * Set once the run ends in success, failure or network error and never cleared here. From then
	 * on it stops progress updates, and processingBackupRecovery returns at once for the rest of
	 * this activity's life.
	 */
	private boolean isException = false;
	/**
	 * Created by newTimer before the first PROGRESS_UPDATE is posted; the update branch calls it
	 * without a null check.
	 */
	private Random random;

	/**
	 * Fills the first placeholder of a string resource with tilteOperation. Until
	 * initBackupRecovery sets that field, String.format prints it as "null".
	 */
	private String getFormatString(int id)
	{
		return String.format(getResources().getString(id), tilteOperation);
	}

	private String getFormatString(int id, String pStr)
	{
		return String.format(getResources().getString(id), tilteOperation, pStr);
	}
	/**
	 * Removes pending updates, creates the random source and then posts an immediate
	 * PROGRESS_UPDATE, in that order.
	 */
	private void newTimer()
	{
		closeTimer();
		random = new Random();
		mhandler.sendEmptyMessage(PROGRESS_UPDATE);
	}
	
	@Override
	public void closeTimer()
	{
		mhandler.removeMessages(PROGRESS_UPDATE);
	}
	
	/**
	 * Localized word for backup or recovery that goes into every formatted message.
	 */
	private String tilteOperation;
	
	/**
	 * Sets the icon, the title word and the button label for the chosen mode. It then shows a
	 * network error already flagged in the launching intent.
	 */
	private void initBackupRecovery() {
		if (operationType == BACKUP) {
			imgOperation.setImageResource(R.drawable.icon_backup);
			imgOperation.setBackgroundResource(R.drawable.icon_backup_background);
			tilteOperation = getResources().getString(R.string.backup);
			tvBackupTip.setText(getResources()
					.getString(R.string.backup_to_pc));
		} else {
			imgOperation.setImageResource(R.drawable.icon_recovery);
			imgOperation.setBackgroundResource(R.drawable.icon_recovery_background);
			tilteOperation = getResources().getString(R.string.recovery);
			tvBackupTip.setText(getResources().getString(
					R.string.recovery_to_mobile));
		}
		btnStartBackup.setText(getFormatString(R.string.start_backup_recovery));
		processingNetworkError(getIntent());
	}

	/**
	 * Switches to the running state. It shows 0%, loads the processing drawable through Glide with
	 * the static icon as placeholder and no disk cache, hides both buttons and posts an update.
	 */
	private void processingBackupRecovery() {
		if (isException)
			return;
		newTimer();
		tvBackupTip.setText(getFormatString(R.string.processing_backup_recovery, "0%"));
		if (operationType == BACKUP) {
			Glide.with(this)
			.load(R.drawable.icon_backup_processing)
			.apply(new RequestOptions().placeholder(R.drawable.icon_backup).diskCacheStrategy(DiskCacheStrategy.NONE))
			.into(imgOperation);
		} else {
			Glide.with(this)
			.load(R.drawable.icon_recovery_processing)
			.apply(new RequestOptions().placeholder(R.drawable.icon_recovery).diskCacheStrategy(DiskCacheStrategy.NONE))
			.into(imgOperation);
		}
		tvBackupSubTip.setVisibility(View.VISIBLE);
		btnStartBackup.setVisibility(View.GONE);
		tvClose.setVisibility(View.GONE);
		mhandler.sendEmptyMessage(PROGRESS_UPDATE);
	}
	
	
	/**
	 * Also sets isException so that no later progress text overwrites the result. The start button
	 * comes back labelled OK, and onClick recognises that label and finishes.
	 */
	private void compeletedBackupRecovery() {
		isException = true;
		closeTimer();
		tvBackupTip.setText(getFormatString(R.string.complete_backup_recovery));
		if (operationType == BACKUP) {
			imgOperation.setImageResource(R.drawable.icon_backup_compelete);
		} else {
			imgOperation.setImageResource(R.drawable.icon_recovery_compelete);
		}
		imgOperation.setBackgroundResource(0);
		tvBackupSubTip.setVisibility(View.GONE);
		btnStartBackup.setVisibility(View.VISIBLE);
		btnStartBackup.setText(getResources().getString(R.string.ok));
		tvClose.setVisibility(View.GONE);
	}
	
	/**
	 * Failure state: hides the IP panel and leaves only the close button visible.
	 */
	private void processException() {
		isException = true;
		closeTimer();
		lytNetworkError.setVisibility(View.GONE);
		tvBackupTip.setText(getFormatString(R.string.backup_recovery_exception));
		if (operationType == BACKUP) {
			imgOperation.setImageResource(R.drawable.icon_backup_failed);
		} else {
			imgOperation.setImageResource(R.drawable.icon_common_msg);
		}
		imgOperation.setBackgroundResource(0);
		tvBackupSubTip.setVisibility(View.GONE);
		btnStartBackup.setVisibility(View.GONE);
		tvClose.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The IP panel appears only when both addresses are non-empty. If either is missing the panel
	 * is hidden, but the failure text and close button still show.
	 */
	private void processNetworkError(String pcIp,String appIp) {
		isException = true;
		if (TextUtils.isEmpty(pcIp)|| TextUtils.isEmpty(appIp)) {
			lytNetworkError.setVisibility(View.GONE);
		}else{
			lytNetworkError.setVisibility(View.VISIBLE);
		}
		tvPcIp.setText(pcIp);
		tvMobileIp.setText(appIp);
		tvBackupTip.setText(getFormatString(R.string.failer_backup_tip));
		if (operationType == BACKUP) {
			imgOperation.setImageResource(R.drawable.icon_backup_failed);
		} else {
			imgOperation.setImageResource(R.drawable.icon_common_msg);
		}
		imgOperation.setBackgroundResource(0);
		tvBackupSubTip.setVisibility(View.GONE);
		btnStartBackup.setVisibility(View.GONE);
		tvClose.setVisibility(View.VISIBLE);
		closeTimer();
	}

	/**
	 * Runs the simulated progress. Each PROGRESS_UPDATE reposts itself one second later, until
	 * isException makes it post PROGRESS_FINISH instead.
	 */
	private final Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) 
			{
			// The factor random.nextInt(20)+1 lies between 1 and 20 and is applied to the
			// remaining share with integer division. From 0 with factor 10 the result is 0 +
			// 100*10/100 = 10; from 10 with factor 5 it is 10 + 90*5/100 = 14. When the remainder
			// times the factor is below 100 the step is 0; at 96 even 4*20/100 = 0. So the shown
			// value levels off below 100, and only PROGRESS_FINISH prints 100%.
			case PROGRESS_UPDATE:
				if (isException) {
					mhandler.sendEmptyMessage(PROGRESS_FINISH);
					return;
				}
				// simulated progress: advance by a random 1-20% of the remaining part each second
				progress = (100 - progress) * (random.nextInt(20) + 1) / 100 + progress;
				tvBackupTip.setText(getFormatString(R.string.processing_backup_recovery, progress + "%"));
				count++;
				mhandler.sendEmptyMessageDelayed(PROGRESS_UPDATE, 1000);
				break;
			// Shows 100%, resets progress and count, and removes any pending updates.
			case PROGRESS_FINISH:
				tvBackupTip.setText(getFormatString(R.string.processing_backup_recovery, "100%"));
				progress = count = 0;
				closeTimer();
				break;
			}
		};
	};



	/**
	 * Registers the four broadcast actions that handleBroadcastReceiver dispatches on.
	 */
	@Override
	protected void setReceiveActions()
	{
		addReceiveAction("BACKUP_SUCCESS_CMD_DATA");
		addReceiveAction("RECOVERY_SUCCESS_CMD_DATA");
		addReceiveAction("BACKUP_RECOVERY_EXCEPTION_CMD_DATA");
		addReceiveAction("BACKUP_RECOVERY_NETWORK_ERROR_DATA");
	}

	/**
	 * Success actions of either mode lead to the completed screen and the exception action to the
	 * failure screen. The network error action leads to the IP panel, with addresses read from the
	 * same extras that launch intents use.
	 */
	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent)
	{
		super.handleBroadcastReceiver(context, intent);
		if (context == null || intent == null) {
			return;
		}
		
		String action = intent.getAction();
		
		if(TextUtils.isEmpty(action)) {
			return;
		}
		
		if ("BACKUP_SUCCESS_CMD_DATA".equals(action) || "RECOVERY_SUCCESS_CMD_DATA".equals(action)) {
			compeletedBackupRecovery();
		} else if("BACKUP_RECOVERY_EXCEPTION_CMD_DATA".equals(action)){ 
			processException();
		} else if("BACKUP_RECOVERY_NETWORK_ERROR_DATA".equals(action)){ 
			processNetworkError(intent.getStringExtra("BACKUP_RECOVERY_PC_IP"), intent.getStringExtra("BACKUP_RECOVERY_APP_IP"));
		}else{
			StringUtil.parseInt(intent.getAction());
		}
	}

	/**
	 * Runs processException when the disconnect message posted by sendNetDisconnectedMessage
	 * arrives.
	 */
	@Override
	public void handleTchatMessage(Message msg, Object data) {
		super.handleTchatMessage(msg, data);
		switch (msg.what) {
		case MSG_NET_DISCONNECTED:
			processException();
			break;
		}
	}
	
	public void sendNetDisconnectedMessage() {
		mHandler.sendEmptyMessage(MSG_NET_DISCONNECTED);
	}

	@Override
	protected void loadData()
	{
	}

	/**
	 * The mode is resolved before initBackupRecovery because that method and every formatted text
	 * depend on operationType and tilteOperation.
	 */
	@Override
	protected void onCreate()
	{
		NetWorkStateObservalHelper.getInstance().addNetworkObserver(networkListener);
		cmd = getIntent().getStringExtra("BACKUP_RECOVERY_CMD_DATA");
		if ("appTerminal.doBackup".equals(cmd)) {
			operationType = BACKUP;
		}else{
			operationType = RECOVERY;
		}
		initBackupRecovery();
	}


	@Override
	protected int loadLayout()
	{
		return R.layout.backup_recovery_layout;
	}

	@Override
	protected void findView()
	{
		tvClose = (Button) findViewById(R.id.tv_close);
		imgOperation = (ImageView) findViewById(R.id.img_backup);
		tvBackupTip = (TextView) findViewById(R.id.tv_backup_tip);
		tvBackupSubTip = (TextView) findViewById(R.id.tv_backup_subtip);
		tvMobileIp = (TextView) findViewById(R.id.tv_net_mobile_ip);
		tvPcIp = (TextView) findViewById(R.id.tv_net_pc_ip);
		btnStartBackup = (Button) findViewById(R.id.btn_start_backup);
		lytNetworkError = findViewById(R.id.layout_network_tip);
	}

	
	/**
	 * A relaunch carrying the network error flag is shown on the existing screen.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		processingNetworkError(intent);
	}

	/**
	 * Acts only when the boolean extra is true; a missing extra counts as no error.
	 */
	private void processingNetworkError(Intent intent) {
		boolean networkError = intent.getBooleanExtra("BACKUP_RECOVERY_NETWORK_ERROR_DATA", false);
		if (networkError) {
			String pcIp = intent.getStringExtra("BACKUP_RECOVERY_PC_IP");
			String appIp = intent.getStringExtra("BACKUP_RECOVERY_APP_IP");
			processNetworkError(pcIp, appIp);
		}
	}

	@Override
	protected void setListener() {
		tvClose.setOnClickListener(this);
		btnStartBackup.setOnClickListener(this);
	}

	/**
	 * Back asks for confirmation, and only the positive button finishes. True is returned
	 * whichever button the user picks.
	 */
	@Override
	protected boolean onBack() {
		final CommonDialog dlg = new CommonDialog(this);
		dlg.setMessage(getFormatString(R.string.colse_backup_recovery));
		dlg.setPositiveBtColor(ContextCompat.getColor(this, R.color.a_1));
		dlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dlg.dismiss();
				finish();
			}
		});
		dlg.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dlg.dismiss();
			}
		});
		dlg.show();

		return true;
	}

	/**
	 * Cancels the run through the user object, broadcasts restart_pull_message locally and removes
	 * the observer. Nulling the observer keeps a repeated call from removing it again.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TchatApp.getTUser().cancleBackupRecovery();
		restartPullMessage();
		if (networkListener != null) {
			NetWorkStateObservalHelper.getInstance().removeNetworkObserver(networkListener);
			networkListener = null;
		}
	}
	
	private void restartPullMessage() {
		LocalBroadcastManager.getInstance(BaseApp.getContext()).sendBroadcast(new Intent("restart_pull_message"));
	}
	
	/**
	 * After success the start button doubles as OK, told apart by comparing its label with the ok
	 * string. Otherwise it shows a hint with the app name, confirms the stored command through the
	 * user object and starts the progress display.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tv_close) {
			final CommonDialog dlg = new CommonDialog(this);
			dlg.setMessage(getFormatString(R.string.colse_backup_recovery));
			dlg.setPositiveBtColor(ContextCompat.getColor(this, R.color.a_1));
			dlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dlg.dismiss();
					finish();
				}
			});
			dlg.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dlg.dismiss();
				}
			});
			dlg.show();
		} else if (id == R.id.btn_start_backup) {
			if (getResources().getString(R.string.ok).equals(btnStartBackup.getText().toString())) {
				finish();
			}else{
				tvBackupSubTip.setVisibility(View.VISIBLE);
				tvBackupSubTip.setText(String.format(getResources().getString(R.string.processing_backup_recovery_tip), tilteOperation, SCPSystemUtil.getAppName()));
				btnStartBackup.setVisibility(View.GONE);
				tvClose.setVisibility(View.GONE);
				TchatApp.getTUser().confirmBackup(cmd);
				processingBackupRecovery();
			}
		}
		
	}

	/**
	 * A Bundle without the status key counts as connected because the default is true. Only an
	 * explicit false posts the disconnect message, and arguments that are not a Bundle are
	 * ignored.
	 */
	public class ConnectionListener implements Observer {

		@Override
		public void update(Observable o, Object bundle) {
			if (bundle != null && bundle instanceof Bundle) {
				boolean networkStatus = ((Bundle) bundle)
						.getBoolean("observable.network.status", true);
				if (!networkStatus) {
					sendNetDisconnectedMessage();
				}
			}
		}
	}
}
