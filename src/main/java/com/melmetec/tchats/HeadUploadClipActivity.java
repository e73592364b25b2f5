/*
 * Lets the user crop a picked picture for a head icon and hands the saved file's path on to the
 * upload flow. onCreate inflates the layout, findView reads the size options from the Intent, and
 * getData loads the picture named by the "bitmap" extra into the ClipImageLayout. Pressing the
 * confirm text clips it, optionally scales it, saves it and sends the path in a local broadcast.
 * Where the file goes and what happens next depend on ConfigData.isFromSetting.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.util.BitmapTools;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.view.ClipImageLayout;
import com.melmetec.util.BaseActivityTools;

import java.io.File;
import java.io.IOException;

/**
 * 用于头像上传的图片裁剪
 */
public class HeadUploadClipActivity extends TchatBaseActivity implements
		View.OnClickListener {
	private ClipImageLayout mClipImageLayout;
	/**
	 * Screen width and height, filled in findView and passed to the loader in getData.
	 */
	private int[] wh = new int[2];
	private int imageWidth = 0;
	private int imageHeight = 0;
	/**
	 * Defaults to true here, so the clip is scaled unless the caller passes false.
	 */
	private boolean hasSizeCut = true;

	public static final String IMAGE_WIDTH_KEY = "IMAGE_WIDTH_KEY";
	public static final String IMAGE_HEIGHT_KEY = "IMAGE_HEIGHT_KEY";
	public static final String HAS_SIZE_CUT_KEY = "HAS_SIZE_CUT_KEY";
	public static final String TAG = "HeadUploadClipActivity";

	// 创建一个以当前用户公司id为名称的png文件
	private String createCpyIconCacheDir() {
		// The name depends only on the company id, so each save outside the settings flow replaces
		// the same file.
		String iconFileName = FileUtil.APP_ROOT_DIR + Base.getCurrentUserCompanyId() +".png";
		File iconFile = new File(iconFileName);
		if (iconFile.exists()) {
			iconFile.delete();
		}
		// A failed create is only logged; the path is still returned and saveFile is left to write
		// it.
		try {
			iconFile.createNewFile();
		} catch (IOException e) {
			PLog.e(TAG, e.toString());
		}
		return iconFileName;
	}

	private void findView() {
		// Without extras the output is scaled to 800 by 800.
		imageWidth = getIntent().getIntExtra(IMAGE_WIDTH_KEY, 800);
		imageHeight = getIntent().getIntExtra(IMAGE_HEIGHT_KEY, 800);
		hasSizeCut = getIntent().getBooleanExtra(HAS_SIZE_CUT_KEY, true);

		this.wh[0] = TchatApp.getScreenWidth();
		this.wh[1] = TchatApp.getScreenHeight();
		mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		// The crop frame is round or square to match the app's icon mode.
		mClipImageLayout.setCircleMode(ImageUtil.isIconModelCircle());
		initTitleBar(getResources().getString(R.string.camera_roll));
		showAndSetRightText(getResources().getString(
				com.melmetec.userui.R.string.confirm));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this check fails, findView never runs and mClipImageLayout stays null, so
		// confirming later does nothing.
		if (!checkInstallModelStatus()) {
			return;
		}
		setContentView(R.layout.head_clip);
		findView();
		getData();

	}

	private void getData() {
		String bitmapName = getIntent().getStringExtra("bitmap");
		Bitmap bitmap = BitmapTools
				.createNewBitmapAndCompressByFile(bitmapName, wh, false);
		// A missing path or a failed load leaves the clip layout empty.
		if (bitmap != null && !TextUtils.isEmpty(bitmapName)) {
			Bitmap buttonBitmap = BitmapUtils.roundBitmap(bitmap, bitmapName);
			mClipImageLayout.setClipBitmap(buttonBitmap);
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onConfirmTextViewClick() {
		super.onConfirmTextViewClick();
		if (mClipImageLayout != null) {
			Bitmap bitmap = mClipImageLayout.clip();
			// The clip is scaled to imageWidth by imageHeight before saving.
			if (hasSizeCut) {
				bitmap = BitmapTools.imageScale(bitmap, imageWidth, imageHeight);
			}
			// Both branches send this same action, with the saved path under "imgPath".
			Intent intent = new Intent("com.melmetec.tchat.upload.image.broadCast");
			// 如果是修改的个人头像,就把图像存入upload路径,同时跳到个人信息页面
			if (ConfigData.isFromSetting) {
				String filePath = BitmapUtils.saveFile(bitmap,
						WiCacheTools.getUploadIconPathByUser(TchatApp
								.getTUser().getCurrentUaid()), 55);
				intent.putExtra("imgPath", filePath);
				Intent intentInfo = new Intent();
				BaseActivityTools.setDesIntent(HeadUploadClipActivity.this,
						"IntentAction_PersonDetailEditActivity", intentInfo);
				intentInfo.putExtra("uaId", TchatApp.getTUser().getCurrentUaid());
				// The broadcast goes out before the detail page starts, so its receivers see the
				// new path first.
				LocalBroadcastManager.getInstance(HeadUploadClipActivity.this)
						.sendBroadcast(intent);
				// CLEAR_TOP returns to an existing detail page rather than stacking a new one.
				intentInfo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentInfo);
			} else {
				// 拉取一个新的文件来存放头像
				String filePath = BitmapUtils.saveFile(bitmap,
						createCpyIconCacheDir(), 55);
				// 利用广播将文件路径发送出去,发送之前先将PhotoGridViewActivity关掉
				Activity activity= MyActivityManager.getActivityManager().getActivity(PhotoGridViewActivity.class);
				MyActivityManager.getActivityManager().popActivity(activity);
				intent.putExtra("imgPath", filePath);
				LocalBroadcastManager.getInstance(HeadUploadClipActivity.this)
						.sendBroadcast(intent);
			}
			// The activity closes after either branch; the settings branch has already started the
			// detail page.
			finish();
		}
	}

}
