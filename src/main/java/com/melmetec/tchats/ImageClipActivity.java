/*
 * Crops a picked picture with a rectangular frame of a given aspect ratio and returns the saved
 * file's path to the caller. findView reads the size, scaling and ratio options from the Intent,
 * and getData loads the picture named by the "bitmap" extra. On confirm the clip is optionally
 * scaled and saved to a new file in the cache dir. The path goes back through setResult under the
 * same "bitmap" key that was used for input.
 */
package com.melmetec.tchats;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.util.BitmapTools;
import com.melmetec.tchat.view.ClipImageLayout;

import java.io.File;
import java.io.IOException;

public class ImageClipActivity extends TchatBaseActivity implements
		View.OnClickListener {
	private ClipImageLayout mClipImageLayout;
	private int[] wh = new int[2];
	private int imageWidth = 0;
	private int imageHeight = 0;
	/**
	 * Defaults to false here, so the clip keeps its own size unless the caller asks for scaling.
	 */
	private boolean hasSizeCut = false;
	/**
	 * Aspect ratio of the crop frame, read from IMAGE_CLIP_RATIO with a default of 1.
	 */
	private float ratio = 1;

	public static final String IMAGE_WIDTH_KEY = "IMAGE_WIDTH_KEY";
	public static final String IMAGE_HEIGHT_KEY = "IMAGE_HEIGHT_KEY";
	public static final String HAS_SIZE_CUT_KEY = "HAS_SIZE_CUT_KEY";
	public static final String IMAGE_CLIP_RATIO = "IMAGE_CLIP_RATIO";
	/**
	 * Log lines from this class carry the same tag as HeadUploadClipActivity.
	 */
	public static final String TAG = "HeadUploadClipActivity";

	// 创建一个以当前时间为名称的png文件
	private String createCpyIconCacheDir() {
		// A new file named by the current time is used for each confirm, so earlier results are
		// not overwritten unless two saves fall in the same millisecond.
		File file = new File(getCacheDir(), System.currentTimeMillis() + ".png");
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
		    PLog.e(TAG, e.toString());
		}
		return file.getAbsolutePath();
	}

	private void findView() {
		imageWidth = getIntent().getIntExtra(IMAGE_WIDTH_KEY, 800);
		imageHeight = getIntent().getIntExtra(IMAGE_HEIGHT_KEY, 800);
		hasSizeCut = getIntent().getBooleanExtra(HAS_SIZE_CUT_KEY, false);
		ratio = getIntent().getFloatExtra(IMAGE_CLIP_RATIO, 1);

		this.wh[0] = TchatApp.getScreenWidth();
		this.wh[1] = TchatApp.getScreenHeight();
		mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		// The frame is always rectangular here, whatever the app's icon mode.
		mClipImageLayout.setCircleMode(false);
		mClipImageLayout.setRatio(ratio);
		initTitleBar(getResources().getString(R.string.camera_roll));
		showAndSetRightText(getResources().getString(
				com.melmetec.userui.R.string.confirm));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this check fails the layout stays null and confirming does nothing.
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
			// Only when the caller set HAS_SIZE_CUT_KEY is the clip scaled to imageWidth by
			// imageHeight, which default to 800 each.
			if (hasSizeCut) {
				bitmap = BitmapTools.imageScale(bitmap, imageWidth, imageHeight);
			}
			String filePath = BitmapUtils.saveFile(bitmap,
					createCpyIconCacheDir(), 55);
			Intent intent = new Intent();
			intent.putExtra("bitmap", filePath);
			// The caller gets RESULT_OK with the file path and then this activity closes.
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
