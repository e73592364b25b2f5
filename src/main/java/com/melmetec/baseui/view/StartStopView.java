/*
 * Wraps an inflated layout holding a RoundProgressBar and an ImageView, and exposes progress
 * updates and a choice of status icon. Inflation in iniView must come before findViewsById,
 * because the child views are looked up in the inflated content.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.R;
import com.melmetec.tchat.app.BaseApp;

public class StartStopView extends RelativeLayout {

	private RelativeLayout rStartStopView;
	
	private RoundProgressBar ssRoundBar;
	
	private ImageView startStopView;
	
	public StartStopView(Context context) {
		super(context);
		iniView(context);
	}
	
	public StartStopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniView(context);

	}
	/**
	 * 初始化 控件对象
	 * 
	 */
	private void findViewsById() {
		rStartStopView = (RelativeLayout) findViewById(R.id.rStartStopView);
		ssRoundBar= (RoundProgressBar) findViewById(R.id.ssRoundBar);
		// The bar gets a progress colour and a separate background ring colour, both read through
		// the application context.
		ssRoundBar.setCricleProgressColor(ContextCompat.getColor(BaseApp.getContext(),R.color.a_1));//进度颜色
		ssRoundBar.setCricleColor(ContextCompat.getColor(BaseApp.getContext(),R.color.t_2_3));//底色
		ssRoundBar.setTextSize(0);
		startStopView=(ImageView) findViewById(R.id.startStopView);
	}
	
	/**
	 * 初始化 控件显示
	 * 
	 * @param context
	 */
	private void iniView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.v_start_stop_view, this);
		findViewsById();
		
	}
	
	public void setProgress(int progress){
		// Invalidates the bar right after setting the value so the new progress is redrawn.
		ssRoundBar.setProgress(progress);
		ssRoundBar.invalidate();
	}
	
	public void setPauseImage(){
		// Shows the start icon, making the image visible again if setNullImage had hidden it.
		startStopView.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.icon_download_start));
		ssRoundBar.invalidate();
		startStopView.setVisibility(View.VISIBLE);
	}
	
	public void setNullImage(){
	     // GONE rather than INVISIBLE, so the image takes no space in the layout.
	     startStopView.setVisibility(View.GONE);
	}
	
	
	public void setStatusBackground(int imageId){
		// Changes only the background; the foreground icon chosen by setPauseImage or setWorkImage
		// stays.
		startStopView.setBackgroundResource(imageId);
	}

	public void setWorkImage(){
		startStopView.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.icon_tpan_sharefile));
		startStopView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置 控件属性
	 * 
	 */
	private void setListener() {
		rStartStopView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
	}
}
