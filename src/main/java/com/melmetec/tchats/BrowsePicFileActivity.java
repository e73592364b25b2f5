/*
 * Shows a swipeable gallery of images whose paths arrive in the "imgPath" string list of the
 * launching intent. loadData reads that list together with the ids and user name, and can hide the
 * title bar or set the file name as its title. It then attaches an ImagePagerAdapter to the pager.
 * Each page is an ImageDetailFragment built from those activity fields, the image path, a
 * background color and the long-image check from ImageUtil.
 */
package com.melmetec.tchats;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.MeetingComponentInterface;
import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.mainui.R;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.view.HackyViewPager;

import java.util.ArrayList;

public class BrowsePicFileActivity extends AbstractActivity {
    private TitleBar titleView;

    private String uaId;
    private String userName;
    private String cpyId;
    private String fileName;

    @Override
    protected void findView() {
        titleView = (TitleBar) findViewById(R.id.titleView);
        titleView.setTitle(getString(R.string.file_browse));
        titleView.hideRightAll();
        titleView.setCenterViewHidden();
    }

    /**
     * Needs titleView already bound by findView. The id and name fields must be set before the
     * adapter builds a page, because getItem reads them at that moment.
     */
    @Override
    protected void loadData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        ArrayList<String> fileList = extras.getStringArrayList("imgPath");
        boolean isHidden = extras.getBoolean("hiddenHead", false);
        if (isHidden) {
            titleView.setVisibility(View.GONE);
        }

        uaId = intent.getStringExtra("uaId");
        cpyId = intent.getStringExtra("cpyId");
        userName = intent.getStringExtra("userName");
        fileName = intent.getStringExtra("filename");
        if (!TextUtils.isEmpty(fileName)) {
            titleView.setTitle(fileName);
        }

        HackyViewPager pager = (HackyViewPager) findViewById(R.id.pager);
        PagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(),fileList);
        pager.setAdapter(pagerAdapter);
    }

    /**
     * FragmentStatePagerAdapter can drop off-screen pages and call getItem again later, so each
     * page is rebuilt from the stored list and the activity fields.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A missing list gives an empty pager rather than an exception.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList.get(position);
            return ImageDetailFragment.newInstance(cpyId, uaId, userName, url, ContextCompat.getColor(BrowsePicFileActivity.this, R.color.a_5_6), ImageUtil.isLongBigImage(url));
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.file_pic_browse;
    }
    
	/**
	 * Passes configuration changes to the meeting component when one is registered under that
	 * class name; otherwise nothing extra happens.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ComponentCallInterface ui = BaseUi.getComponentByName("com.melmetec.tchat.meeting.TMeeting");
		if (null != ui)
		{
			((MeetingComponentInterface) ui).handleOnConfigurationChanged(this);
		}

	}

    @Override
    protected void setListener() {
        // Returns true for every title button, but only the back button does anything.
        titleView.setOnTitleListener(new TitleBarClickListener() {
            @Override
            public boolean onClick(int btn) {
                // 0 is the left (back) button of the title bar
                if (btn == 0) {
                    finish();
                }
                return true;
            }
        });
    }

    @Override
    protected void onCreate() {
    }

}
