/*
 * Offers two file roots, external storage and the app's private data directory, and lists the
 * chosen one in a ResFileListFragment. At first only the two entry rows and their separator lines
 * are shown. Tapping a row retitles the bar, hides the rows and separators, shows the fragment
 * container and swaps in a fresh fragment for that root. The public changeViewState reverses this,
 * restoring the list title and entry rows. onCreate stops before inflating the layout when
 * checkInstallModelStatus fails, so no views exist in that case.
 */
package com.melmetec.tchats;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.melmetec.baseui.fragment.BaseFragment;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.mainui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.fragment.ResFileListFragment;

public class ResFileListActivity extends TchatBaseActivity{

	private static final String TAG = "ResFileListActivity";
	
	/**
	 * Parent of the files directory, i.e. the app's private data directory; computed once at class
	 * load, so Base must already hold a context by then.
	 */
	private static final String DATA_ROOT_PATH = Base.getContext().getFilesDir().getParent();
	
	private static final String EXTERNAL_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

	private TitleBar mTitleBar;
	
	private FrameLayout mRootView;
	
	private RelativeLayout mInFiles;
	
	private RelativeLayout mDataFiles;
	
	private TextView mLine;
	
	private TextView mLine1;
	
	private static final String FRAGMENT_EXTERNAL_TAG = "fragment_in_tag";

	private static final String FRAGMENT_DATA_TAG = "fragment_data_tag";

	private void initFragment(String path, String fragmentTag) {
		
		// Hide the entry rows first so the fragment container is the only visible content.
		initViewState();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// The shared ConfigData flag is set before the fragment is built and committed.
		ConfigData.setIsFileRoot(true);
		BaseFragment resFileListFragment = new ResFileListFragment();
		Bundle bundle = new Bundle();
		// The fragment reads its starting directory from the "rootPath" argument.
		bundle.putString("rootPath", path);
		resFileListFragment.setArguments(bundle);
		// replace drops whatever list fragment is already in the container; the tag records which
		// root it shows.
		transaction.replace(R.id.file_fragment_container, resFileListFragment, fragmentTag);
		// commit is asynchronous, so the fragment attaches on a later pass of the main thread.
		transaction.commit();
	}

	private void initView() {
		// Must run after setContentView, since every lookup here reads the inflated layout.
		mTitleBar = (TitleBar) findViewById(R.id.myTitleBar);
		mTitleBar.setTitle(getString(R.string.res_file_list));
		mTitleBar.showBack();
		mTitleBar.hideRightAll();
		mTitleBar.setCenterViewHidden();
		mTitleBar.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRootView = (FrameLayout) findViewById(R.id.file_fragment_container);
		mInFiles = (RelativeLayout) findViewById(R.id.file_in_list);
		mDataFiles = (RelativeLayout) findViewById(R.id.file_data_list);
		mLine = (TextView) findViewById(R.id.tv_line);
		mLine1 = (TextView) findViewById(R.id.tv_line1);
		mInFiles.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTitleBar.setTitle(getString(R.string.in_file_list_value));
				initFragment(EXTERNAL_ROOT_PATH,FRAGMENT_EXTERNAL_TAG);
			}
		});
		mDataFiles.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTitleBar.setTitle(getString(R.string.data_file_list_value));
				initFragment(DATA_ROOT_PATH,FRAGMENT_DATA_TAG);
			}
		});
	}


	private void initViewState(){
		mRootView.setVisibility(View.VISIBLE);
		mDataFiles.setVisibility(View.GONE);
		mInFiles.setVisibility(View.GONE);
		mLine.setVisibility(View.GONE);
		mLine1.setVisibility(View.GONE);
	}
	
	/**
	 * Called from outside to return from a file list to the two-root chooser; it leaves the
	 * fragment in place and only hides its container.
	 */
	public void changeViewState(){
		mTitleBar.setTitle(getString(R.string.res_file_list));
		mRootView.setVisibility(View.GONE);
		mDataFiles.setVisibility(View.VISIBLE);
		mInFiles.setVisibility(View.VISIBLE);
		mLine.setVisibility(View.VISIBLE);
		mLine1.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!checkInstallModelStatus()){
			return;
		}
		setContentView(R.layout.activity_res_list_layout);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
