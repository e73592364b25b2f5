/*
 * Shows one centred circle image that grows and fades while a long press starts a recording, and
 * works with a CustomProgressBar that has the id progressView and is found among this view's
 * descendants. A long press starts the ring animation and the progress bar, and sets isDoRecord.
 * While isDoRecord is set, touch events report an action, and an up or cancel event stores the
 * release time and stops the progress bar. When the ring animation ends, a release sooner than
 * showSpacingTime after the press counts as a failed recording; otherwise the ring is hidden and
 * the progress bar starts running.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melmetec.mainui.R;
import com.melmetec.tchat.log.ReportAction;

/** 
 * <p>类职责描述:  microphone组件</p>    
 */
public class RippleImageView extends RelativeLayout {
	private static final int SIZE = 1;
	private static final int IMAMGEVIEW_SIZE = 80;
	private static final int SHOW_SPACING_TIME = 400;
	
	private boolean isDoRecord = false;//标记录音是否正在进行
	/**
	 * Both times come from System.currentTimeMillis, and 0 means not yet set; the release time is
	 * compared with the press time when the ring animation ends.
	 */
	private long mLongClickTime = 0;//按下时间
	private long mLeaveClickTime = 0;//抬起时间
	private int imgCircelWidth = 68;
	/**
	 * Used both as the ring animation length and as the shortest hold, in ms, that counts as a
	 * recording.
	 */
	private int showSpacingTime = SHOW_SPACING_TIME;
	private AnimationSet[] mAnimationSet = new AnimationSet[SIZE];
	private ImageView[] imgs = new ImageView[SIZE];
	private Context mContext;
	
	//录音进度条
	private CustomProgressBar  mProgressBar;
	
	public RippleImageView(Context context) {
		super(context);
		initView(context);
	}

	public RippleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getAttributeSet(context,attrs);
		initView(context);
	}
	
	/**
	 * <p>dp转换为像素值</p>
	 * @param context 
	 * @param dpValue dp长度
	 * @return 像素值
	 */
	private static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The 0.5 rounds to the nearest pixel: 68 dp at density 2.625 is 178.5 + 0.5, which gives
		// 179.
		return (int) (dpValue * scale + 0.5f);
	}
	
	private void getAttributeSet(Context context, AttributeSet attrs){
		TypedArray t = context.obtainStyledAttributes(attrs,
				R.styleable.custume_ripple_imageview);
		// Read before initView so that the animations built there use the value from XML.
		showSpacingTime = t.getInt(
				R.styleable.custume_ripple_imageview_show_spacing_time, SHOW_SPACING_TIME);
		t.recycle();
	}
	
	/**
	 * <p>初始化图片动画</p>
	 * @return 动画集合
	 */
	private AnimationSet initAnimationSet() {
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation aScaleAnimation = new ScaleAnimation(
				1.0F, 1.5862F, 1.0F,
				1.5862F, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// The duration is fixed when the set is built, so a later setShowSpacingTime changes only
		// the release threshold until resetRecordView rebuilds the sets.
		aScaleAnimation.setDuration(showSpacingTime);

		AlphaAnimation aAlphaAnimation = new AlphaAnimation(1.0F, 0.5F);
		aAlphaAnimation.setDuration(showSpacingTime);

		animationSet.addAnimation(aScaleAnimation);
		animationSet.addAnimation(aAlphaAnimation);
		return animationSet;
	}

	/**
	 * <p>初始化波纹动画图片</p>
	 * @param context
	 */
	private void initView(Context context) {
		mContext = context;
		setLayout(context);
		for (int i = 0; i < imgs.length; i++) {
			mAnimationSet[i] = initAnimationSet();
		}
		
		this.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				mLongClickTime = System.currentTimeMillis();
			
				// A long press during a recording restarts only when the progress bar asks for a
				// new recording, and it then clears both times so an earlier release does not
				// count as a failure.
				if(!isDoRecord) {
					startWaveAnimation();
					isDoRecord = true;
				} else {
					if(mProgressBar != null && mProgressBar.isNeedRecordAgain()) {
						mProgressBar.setNeedRecordAgain(false);
						startWaveAnimation();
						mProgressBar.resetRuning();
						isDoRecord = true;

						mLeaveClickTime = 0;
						mLongClickTime = 0;
					}
				}

				return false;
			}
		});
	}

	/**
	 * <p>设置布局</p>
	 */
	private void setLayout(Context context) {
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				dip2px(context , imgCircelWidth), dip2px(context , imgCircelWidth));
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);// 居中
		for (int i = 0; i < SIZE; i++) {
			imgs[i] = new ImageView(context);
			//此处的波纹也要注意适配问题
			imgs[i].setImageResource(R.drawable.point_empty_bg);
			addView(imgs[i], lParams);
		}
	}

	public int getShowSpacingTime() {
		return showSpacingTime;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a running recording watches for the finger lifting; the event is still passed on to
		// the normal RelativeLayout handling.
		if(isDoRecord) {
			this.onTouchEventAddRecordAudio(event);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * <p>录音过程中处理触摸事件，抬起或取消时停止录音</p>
	 * @param event
	 */
	private void onTouchEventAddRecordAudio(MotionEvent event) {
		// Runs for every touch event received while recording, not just the final one.
		reportAction2Logbeat("click", "entryPage19", "jstx-fjxsp-02", "\u9644\u4ef6\u5c0f\u89c6\u9891", "fjxsp", null);
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			mLeaveClickTime = System.currentTimeMillis();
			if(mProgressBar != null)
				mProgressBar.stopRunning();
			isDoRecord = false;
		}
	}

	public void reportAction2Logbeat(String actionCode, String pageId, String clickId, String clickName, String moduleName, String reserve)
	{
		ReportAction.notifyClientAction(actionCode,pageId,clickId,reserve);
	}

	/**
	 *  重置录音视图
	 */
	public void resetRecordView() {
		if(mProgressBar != null)
			mProgressBar.resetRuning();
		isDoRecord = false;
		mLeaveClickTime = 0;
		mLongClickTime = 0;
		initView(mContext);
	}


	public void setShowSpacingTime(int showSpacingTime) {
		this.showSpacingTime = showSpacingTime;
	}

	/**
	 * <p>开始短信语音录制波纹动画</p>
	 */
	public void startWaveAnimation() {
		mProgressBar = ((CustomProgressBar)this.findViewById(R.id.progressView));

		imgs[0].startAnimation(mAnimationSet[0]);
		mProgressBar.startAnimRunning();
		mAnimationSet[0].setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A zero release time means the finger is still down, so the recording continues;
				// for example, press at 1000 and release at 1300 with a spacing of 400 gives 300 <
				// 400, which is a failure.
				if(mLeaveClickTime - mLongClickTime < showSpacingTime && mLeaveClickTime != 0 ) {
					//录音失败处理
					isDoRecord = false;
					mLeaveClickTime = 0;
				} else {
					if(mProgressBar != null) {
						imgs[0].setVisibility(View.GONE);
						mProgressBar.startRunning();
					}
				}
			}
		});

	}

	/**
	 * <p>停止属性集的动画</p>
	 */
	public void stopWaveAnimation() {
		for (int i = 0; i < imgs.length; i++) {
			imgs[i].clearAnimation();
		}
	}

}
