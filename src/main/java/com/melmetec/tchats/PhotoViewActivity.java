/*
 * Shows one image full screen from the image_url extra by placing an ImageDetailFragment in the
 * container, and closes the page on the first finger lift.
 */
package com.melmetec.tchats;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.mainui.R;

public class PhotoViewActivity extends TchatBaseActivity {
	public static final String IMAGE_URL = "image_url";
	private String imgUrl;

	private void iniView() {
		ImageDetailFragment fragment = ImageDetailFragment.newInstance(imgUrl, ContextCompat.getColor(PhotoViewActivity.this, R.color.black), false, true, false);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.container, fragment, tag);
		transaction.commit();
	}
	
	private void initData(){
		imgUrl=getIntent().getStringExtra(IMAGE_URL);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before the content view is set, or the window rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if(!checkInstallModelStatus()){
			return;
		}
		setContentView(R.layout.activity_photo_view);
		initData();
		iniView();
	}

	// 手指抬起时关闭页面
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true without calling super consumes every event, so child views never see
		// touches.
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {

			this.finish();
		}
		return true;
	}
}
