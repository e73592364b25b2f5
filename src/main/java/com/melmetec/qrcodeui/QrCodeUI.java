/*
 * Singleton that serves as the UI side of the QR code component. Building it registers the object
 * with BaseUi under the core component's key and subscribes a local broadcast receiver whose
 * broadcasts go to QrcodeScanActionUtils. The remaining methods delegate: scanned JSON is parsed
 * into code objects for the core IQrCode component, the scanner screen is chosen from product
 * config, and QR images and dialogs come from static helpers. State is the static instance, a
 * lazily looked-up IQrCode, and the utils object created in the constructor, so getInstance must
 * run before any of these broadcasts can be received.
 */
package com.melmetec.qrcodeui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.QrCodeComponentInterface;
import com.melmetec.qrcodeui.util.QrcodeScanActionUtils;
import com.melmetec.qrcodeui.view.QrCodeViewDialog;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.qrcode.IQrCode;
import com.melmetec.tchat.qrcode.message.BaseCode;
import com.melmetec.tchat.qrcode.message.InviteCode;
import com.melmetec.tchat.qrcode.util.QRCodeUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.util.BaseActivityTools;

public class QrCodeUI implements QrCodeComponentInterface {
	protected final String TAG = QrCodeUI.class.getSimpleName();
	
	private static QrCodeUI instance;
	private static IQrCode mIQrCode;
	private QrcodeScanActionUtils qrcodeUtils;

	/**
	 * Looks the core component up in Base by its key on first use and caches it; a null lookup is
	 * not cached, so the next call tries again.
	 */
	public static IQrCode getIQrCode() {
		if (mIQrCode == null) {
			mIQrCode = (IQrCode) Base
					.getComponent("com.melmetec.tchat.qrcode.TQrCode");
		}
		return mIQrCode;
	}

	public static QrCodeUI getInstance(){
		if (instance == null) {
			instance = new QrCodeUI();
		}
		return instance;
	}

	/**
	 * Registers with BaseUi under the same key string that getIQrCode reads from Base.
	 */
	private QrCodeUI() {
		qrcodeUtils = new QrcodeScanActionUtils();
		BaseUi.putComponent("com.melmetec.tchat.qrcode.TQrCode", this);
		// The scan and code-data results reach the action utils through this receiver.
		IntentFilter filter = new IntentFilter();
		for (String action : qrcodeUtils.getValidBroadcastActions()) {
			filter.addAction(action);
		}
		// LocalBroadcastManager delivers only broadcasts sent through the same manager inside this
		// process.
		LocalBroadcastManager.getInstance(Base.getContext()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				handleBroadcastReceiver(context, intent);
			}
		}, filter);
	}

	@Override
	public void handleBroadcastReceiver(Context context, Intent intent) {
		qrcodeUtils.handleBroadcastReceiver(context, intent);
	}

	/**
	 * "MQrcodeView" opens the action_qrcode_mpassscan target; "TQrcodeView" and any other value,
	 * including null, open action_qrcode_scan. Example: with no App_Scanner config the equals
	 * checks fail and the last branch runs.
	 */
	private void jumpScanner(Context context) {
		String action = "";
		String flag = SCPSystemUtil.getProductConfig("App_Scanner");
		if ("MQrcodeView".equals(flag)) {
			Intent mIntent = new Intent();
			BaseActivityTools.setDesIntent(context, "action_qrcode_mpassscan", mIntent);
			context.startActivity(mIntent);
		}else if("TQrcodeView".equals(flag)){
			action = "action_qrcode_scan";
			Intent mIntent = new Intent();
			BaseActivityTools.setDesIntent(context, action, mIntent);
			context.startActivity(mIntent);
		}else{
			action = "action_qrcode_scan";
			Intent mIntent = new Intent();
			BaseActivityTools.setDesIntent(context, action, mIntent);
			context.startActivity(mIntent);
		}
	}

	public QrcodeScanActionUtils getQrcodeUtils() {
		return qrcodeUtils;
	}

	@Override
	public int applyQrCode(String content, int subTpye) {
		BaseCode basecode;
		// Subtype 7 parses the content as InviteCode; every other subtype parses it as BaseCode
		// before handing it to the core component, whose return value is passed back unchanged.
		if (subTpye == 7) {
			basecode = JsonTools.json2BeanObject(content,
					InviteCode.class);
		} else {
			basecode = JsonTools.json2BeanObject(content,
					BaseCode.class);
		}
		return getIQrCode().applyQrCode(basecode);
	}

	@Override
	public void getQrCodeCheckStr(int subTpye, String ticket) {
		QrcodeScanActionUtils.getQrCodeCheckStr(subTpye, ticket);
	}

	@Override
	public boolean isValidBroadcast(String message) {
		return qrcodeUtils.isValidBroadcast(message);
	}

	@Override
	public void jumpScannerActivity(Context context) {
		jumpScanner(context);
	}

	@Override
	public void showQrCode(String headImage, Context mHandler,
						   String vcard, String companyName, Bitmap encodeAsBitmap,
						   int width, View view) {
		QrcodeScanActionUtils.showQrCode(headImage,mHandler,vcard,companyName,encodeAsBitmap,width,view);
	}

	@Override
	public Bitmap createQRCodeWithLogo(String vCard, int width, Bitmap headIcon) {
		return QRCodeUtil.createQRCodeWithLogo(vCard, width, headIcon);
	}

	@Override
	public void showQrCodeDialog(Activity activity, Bitmap qrCodeBitmap,
								 Bitmap headIcon,String headName, String companyName, String companyLogo, Handler mHandler) {

		// Forwards to the full overload with an empty vcard.
		showQrCodeDialog( activity,  qrCodeBitmap,headIcon,headName,companyName,companyLogo,"",mHandler);
	}

	@Override
	public void showQrCodeDialog(Activity activity, Bitmap qrCodeBitmap,
								 Bitmap headIcon,String headName, String companyName, String companyLogo,String vcard, Handler mHandler) {
		QrCodeViewDialog.getInstance().showQrCodeDialog( activity,  qrCodeBitmap, headIcon, headName,companyName,companyLogo, vcard,mHandler);
	}

	@Override
	public void release() {
		// Only the action utils are released; the singleton and its broadcast registration stay in
		// place.
		qrcodeUtils.release();
		
	}

	@Override
	public String getVersion() {
		return version;
	}
	
	/**
	 * Field initializers run during construction, so the version is set before getVersion can be
	 * called.
	 */
	private String version = "3.2.4";


}
