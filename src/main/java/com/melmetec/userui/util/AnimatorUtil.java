/*
 * Static helpers for screen animations. advanceZoomAnimator plays a circular reveal, then switches
 * to page 4 and finishes the activity. Other helpers shake a view and animate a login view in and
 * back out. loginAnimationList stores the view's start offset in the static curTranslationX.
 * loginReductionAnimator later animates back to that offset, so it assumes loginAnimationList ran
 * first on the same view. Durations are in milliseconds.
 */
package com.melmetec.userui.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.util.SwingAnimation;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.userui.UserUI;

/**
 * 
 * @todo 登录、阅识密码解锁界面动画的抽取
 */
public class AnimatorUtil {
	/**
	 * Base time in ms. The login set runs this plus 450, which is 1200 ms, while the button swap
	 * fires at 750 ms.
	 */
	public static final int ANIMATORTIME=750;
	private static final String TRANSLATIONY = "translationY";//平移
	private static final String ROTATION ="rotation";//旋转
	private static final String SCALEX = "scaleX";//X轴拉伸
	private static final String SCALEY = "scaleY";//Y轴拉伸
    
    /**
     * A single static shared by every caller; each getTranslationYAnim call overwrites it.
     */
    private static float curTranslationX;//当前位置X轴坐标
    
	private AnimatorUtil(){
		
	}
	
	/**
	 * 
	 * @todo 安全密码页-->主页：镂空缩放动画 需要API版本号不低于21才有效
	 */
	public static void advanceZoomAnimator(final Activity context,View cpyContent,View bgView) {
		// Below API 21 no reveal runs and visibility is left unchanged, but the page switch below
		// still fires after 300 ms.
		if(Build.VERSION.SDK_INT>=21){
			cpyContent.setVisibility(View.GONE);
			bgView.setVisibility(View.VISIBLE);

			// 确定关键点的X,Y轴坐标
			int x = (bgView.getLeft() + bgView.getRight()) / 2;
			// The centre comes from layout bounds; for example, left 0, right 1080, top 0 and
			// bottom 1920 give x 540 and y 960.
			int y = (bgView.getTop() + bgView.getBottom()) / 2;

			// 设置开始的半径和结束的半径
			float startRadius = 0;
			// The radius reaches from the centre to the view's top-left corner; with x 540 and y
			// 960 it is sqrt(291600 + 921600), about 1101.
			float endRadius = (float) Math.sqrt(x * x + y * y);

			// 启动一个中心缩放动画
			Animator anim = ViewAnimationUtils.createCircularReveal(bgView, x, y, startRadius, endRadius);//x y为中心点坐标
			anim.setInterpolator(new AccelerateInterpolator());//加速
			anim.setDuration(300);
			anim.start();
		}

		// The no-argument Handler binds to the calling thread's Looper. The 300 ms delay matches
		// the reveal duration.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
                //进入正常界面
				UserUI tuser=(UserUI) BaseUi
						.getComponentByName("com.melmetec.tchat.user.TUser");
				if(tuser != null){
					tuser.getUserUiHelper().switchPage(4);
				}
				// 关闭当前的Activity
				context.finish();
			}
		},300);
	}
	
	/**
	 * 
	 * @todo 复制备注信息失败时，给用户的提示动画
	 */
	public static void cpyDialogSwingAnimator(View view){
	       //启动动画
        view.requestFocus();
		SwingAnimation animation = new SwingAnimation(0F,5F,-5F,Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF,0F);
        animation.setDuration(800);
        // A repeat count of 1 plays the swing twice, about 1600 ms in all.
        animation.setRepeatCount(1);
        // With fill-after false, the view returns to its resting pose when the swing ends.
        animation.setFillAfter(false);
        animation.setStartOffset(1);
        view.startAnimation(animation);
	}
	
	/**
	 * 
	 * @todo 登录按钮动画播放
	 */
	public static void loginAnimationList(Context context,final View view,final View logBtn,final ImageView ivGif) {
		ObjectAnimator translationY = getTranslationYAnim(context,view);
		ObjectAnimator rotation = getRotationAnim(view);
		ObjectAnimator scaleX = getScaleXAnim(view);
		ObjectAnimator scaleY = getScaleYAnim(view);
		//登录按钮发光效果
		ObjectAnimator btnScaleX = getBtnScaleXAnim(logBtn);
		AnimatorSet animList = new AnimatorSet();
		// All five animators start together, and the set duration replaces each animator's own
		// duration.
		animList.play(translationY).with(rotation).with(scaleX).with(scaleY).with(btnScaleX);
		animList.setDuration(ANIMATORTIME+450);
		animList.start();

		// At 750 ms, partway through the 1200 ms set, the button is hidden and ivGif is shown in
		// its place.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ivGif.setVisibility(View.VISIBLE);
				logBtn.setVisibility(View.INVISIBLE);
			}
		},ANIMATORTIME);
	}
	
	/**
	 * 
	 * @todo 平移Y轴
	 * @param context
	 * @param view
	 * @return ObjectAnimator
	 */
	private static ObjectAnimator getTranslationYAnim(Context context,View view){
		// The view's current translationX becomes both the start of the translationY animation and
		// the target used later by loginReductionAnimator.
		curTranslationX = view.getTranslationX();
		ObjectAnimator translationY = ObjectAnimator.ofFloat(view, TRANSLATIONY,
				curTranslationX,SCPSystemUtil.dip2px(context,300.0F));
		return translationY;
	}
	/**
	 * 
	 * @todo 旋转
	 * @param view
	 * @return ObjectAnimator
	 */
	private static ObjectAnimator getRotationAnim(View view){
		// Going from -1 to 1800 degrees is 1801 degrees, just over five full turns.
		return ObjectAnimator.ofFloat(view, ROTATION, -1,1800);
	}
	/**
	 * 
	 * @todo X轴横向缩小
	 * @param view
	 * @return ObjectAnimator
	 */
	private static ObjectAnimator getScaleXAnim(View view){
		return ObjectAnimator.ofFloat(view, SCALEX, 1.0f,0.5f,0f);
	}
	/**
	 * 
	 * @todo Y轴纵向缩小
	 * @param view
	 * @return ObjectAnimator
	 */
	private static ObjectAnimator getScaleYAnim(View view){
		return ObjectAnimator.ofFloat(view, SCALEY, 1.0f,0.5f,0f);
	}
	/**
	 * 
	 * @todo 按钮发光
	 * @param view
	 * @return ObjectAnimator
	 */
	private static ObjectAnimator getBtnScaleXAnim(View view){
		// The button narrows to 10% width, holds there, then returns to full width.
		return ObjectAnimator.ofFloat(view, SCALEX, 1.0f,0.1f,0.1f,1.0f);
	}
	
	/**
	 * 
	 * @todo 登录失败后动画复原
	 * @param view
	 * @return void
	 */
	public static void loginReductionAnimator(View view){
		// With one value, ObjectAnimator starts from the property's current value and ends at the
		// stored curTranslationX.
		ObjectAnimator translationY = ObjectAnimator.ofFloat(view, AnimatorUtil.TRANSLATIONY,
				curTranslationX);
		// Every keyframe is 1, so the scale snaps back to full size at the start and stays there.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, AnimatorUtil.SCALEX, 1f,1f,1f,1f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, AnimatorUtil.SCALEY, 1f,1f,1f,1f);
		AnimatorSet animList = new AnimatorSet();
		animList.play(translationY).with(scaleX).with(scaleY);
		animList.setDuration(500);
		animList.start();
	}	
}
