/*
 * Provides a plain action bar inflated from ssui_lyt_actionbar, with a back button, a title and a
 * text or image action button. Construction inflates the layout and caches those views plus the
 * title container. Back and action clicks are passed to the shared event callback. Many styling,
 * loading, status bar and applet methods of the parent contract have empty bodies, so calling them
 * leaves this bar unchanged.
 */
package com.melmetec.view.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.sinosunuilib.R;
import com.melmetec.tchat.util.Device;

public class MyActionBar extends SSActionbar implements View.OnClickListener{

	private TextView   mTvTitle;
	private ImageView  mBtnBack;
	private TextView   mBtnAction;
    private View       lytContainer;
	
	public MyActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MyActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyActionBar(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		// Inflates into this view before initView looks up the children.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.ssui_lyt_actionbar, this);
		initView();
	}
	private void initView() {
		mBtnBack = (ImageView) findViewById(R.id.img_back);
        lytContainer = findViewById(R.id.lyt_container);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mBtnAction = (TextView) findViewById(R.id.btn_action);
		// Only the back and action buttons get this class as their click listener.
		mBtnBack.setOnClickListener(this);
		mBtnAction.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Clicks are ignored until an event handler has been set.
		if(null == mEventCallback) {
			return;
		}
		if (v.getId() == R.id.img_back) {
			mEventCallback.onBackClick();
		} else if (v.getId() == R.id.tv_title) {
			mEventCallback.onTitleClick();
		} else if (v.getId() == R.id.btn_action) {
			mEventCallback.onActionClick();
		}
	}

	@Override
	public void setTitleDefault() {

    }

	@Override
	public void setBackgroundColor(int color) {

	}

	@Override
	public void setBackgroundResource(int resid) {

	}

	@Override
	public void setH5BgColor(String color) {

	}

	@Override
	public void setTextColor(int color) {

	}

	@Override
	public void setIconColor(String type) {

	}

	@Override
	public void setOpacity(float opacity) {

	}

	@Override
	public void setContentOpacity(float opacity) {

	}

	@Override
	public void setTitle(String title) {
		mTvTitle.setText(title);
	}

    @Override
    public void setTitleBackgroundColor(int color) {
        lytContainer.setBackgroundColor(color);
    }
    @Override
    public void setTitleBackgroundImage(int res) {
        lytContainer.setBackgroundResource(res);
    }

	@Override
	public void setTitle(int res) {
        mTvTitle.setText(res);
	}

	@Override
	public void setAction(String action) {
	    mBtnAction.setBackgroundResource(0);
		mBtnAction.setText(action);
	}

	@Override
	public void setAction(String action, Context context, int width, int height, int margin) {
		mBtnAction.setBackgroundResource(0);
		mBtnAction.setText(action);
		setActionBarLaylout(context, width, height, margin);
	}

	@Override
	public void setActionBkg(int res) {
		mBtnAction.setText("");
		mBtnAction.setBackgroundResource(res);
	}

	@Override
	public void setActionBkgAndSize(Context context, int res, int width, int height, int margin) {
		mBtnAction.setText("");
		mBtnAction.setBackgroundResource(res);
		setActionBarLaylout(context, width, height, margin);
	}

	private void setActionBarLaylout(Context context, int width, int height, int margin) {
		// Converts width, height and right margin from dp, pins the button to the parent's right
		// edge and centers it vertically. The button's params must be RelativeLayout params.
		if(null != mBtnAction) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mBtnAction.getLayoutParams();
			lp.width = Device.dip2px(context, width);
			lp.height = Device.dip2px(context, height);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.setMargins(0, 0, Device.dip2px(context, margin), 0);
			mBtnAction.setLayoutParams(lp);
		}
	}
	@Override
	public void showAction(boolean enable) {
		mBtnAction.setVisibility(enable ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public View getAction() {
		return mBtnAction;
	}
	@Override
	public void showMenuAction(boolean enable) {
		
	}
	@Override
	public void showBack(boolean enable) {
		mBtnBack.setVisibility(enable ? View.VISIBLE : View.GONE);
	}
	

	@Override
	public void showTitle(boolean enable) {

	}

	@Override
	public void setBackDrawable(int res) {
	    mBtnBack.setImageResource(res);
	}
	
	@Override
	public void setBackDrawable(Drawable drawable) {
	    mBtnBack.setImageDrawable(drawable);
	}
	
	@Override
	public ImageView getBackImageView() {
		return mBtnBack;
	}

	@Override
	public void showLeftRedPoint(boolean enable) {

	}

    @Override
    public void setTitleArcColor(int arcColor, int arcSize) {

    }

    @Override
    public void stopLoadingProgress() {

    }

	@Override
	public void startLoadingProgress() {

	}

	@Override
	public void showTitleBar(boolean enable) {

	}

	@Override
	public void showStatusBar(boolean enable) {

	}

	@Override
	public void showAppletMenuAction(boolean enable) {

	}
}
