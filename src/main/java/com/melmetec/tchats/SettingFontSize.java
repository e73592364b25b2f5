/*
 * Lets the user pick one of six font scales on a slider and previews the choice on the title text.
 * On leaving, it saves the scale to shared preferences, then recreates MainActivity and finishes
 * every other activity in the stack. The static mChangedFontIndex carries the chosen index across
 * that restart. onBeforeSetContentView fills it from preferences when it is -1 and applies the
 * scale before the layout is set. doFinish saves only if the index differs from the stored one,
 * then resets it to -1.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.view.FontSliderBar;
import com.melmetec.mainui.R;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.AppUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;

import java.util.Stack;

/**
 * @ClassName: SettingFontSize
 * @Description: 设置字体大小
 * 
 * 功能描述：支持对字体的设置，结果影响应用内所有字体的显示效果
 */

public class SettingFontSize extends AbstractActivity {

	/**
	 * Indexes 0 to 5 map to these six scales, the same way in getScaleByIndex and
	 * getFontScaleIndex, which matches the slider's six ticks.
	 */
	private final float KEY_0_8 = 0.8f;
	private final float KEY_1_0 = 1.0f;
	private final float KEY_1_1 = 1.1f;
	private final float KEY_1_2 = 1.2f;
	private final float KEY_1_3 = 1.3f;
	private final float KEY_1_4 = 1.4f;
	
	/**
	 * Static so the choice survives activity recreation; -1 means read it again from preferences.
	 */
	private static int mChangedFontIndex = -1;//缓存改变后的字体指向

	@Override
	protected void onCreate() {
	}

	@Override
	protected int loadLayout() {
		return R.layout.setting_font_size;
	}

	@Override
	protected void findView() {
		initTitleBar(getString(R.string.setting_font_size));
		// The title text is the only live preview of the chosen scale.
		final TextView tvTitle = vTitleBar.findViewById(com.melmetec.baseui.R.id.new_titlebar_title_value);

		final FontSliderBar sliderBar = (FontSliderBar) findViewById(R.id.sliderbar);

		// Six ticks give indexes 0 to 5, and the thumb starts at the cached index.
		sliderBar.setTickCount(6).setTickHeight(30f).setBarColor(ContextCompat.getColor(this, R.color.inside_line))
				.setTextColor(ContextCompat.getColor(this, R.color.black)).setTextPadding(20).setTextSize(20)
				.setThumbRadius(30f)
				.setThumbColorNormal(ContextCompat.getColor(this, R.color.sscolor_a_5_6))
				.setThumbColorPressed(ContextCompat.getColor(this, R.color.sscolor_a_5_6)).withAnimation(false)
				.setThumbIndex(mChangedFontIndex).applay();

		sliderBar.setOnSliderBarChangeListener(new FontSliderBar.OnSliderBarChangeListener() {
			@Override
			public void onIndexChanged(FontSliderBar sliderBar, int index) {
				// Only the preview changes here; for example, index 3 gives 1.2 × 18 = 21.6 sp,
				// and nothing is saved until doFinish.
				mChangedFontIndex = index;
				float scalePerIndex = getScaleByIndex(mChangedFontIndex);
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						scalePerIndex * 18.0f);
			}
		});

		adjustTvPosition();
	}

	@Override
	protected void loadData() {
	}

	private void adjustTvPosition() {
		final TextView tvStandard = (TextView) findViewById(R.id.tv_standard);
		final TextView tvSmall = (TextView) findViewById(R.id.tv_small);
		final TextView tvBig = (TextView) findViewById(R.id.tv_big);

		// Posted so it runs after layout, when getMeasuredWidth returns real sizes.
		tvStandard.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) tvStandard.getLayoutParams();
				// Track width is the screen minus 40 dp of side space and 60 px of thumb offsets;
				// six ticks leave five gaps, so the step is with / 5. For example, if 40 dp is 120
				// px on a 1080 px screen, with = 900 and the step is 180 px.
				int with = AppUtil.getScreenWidth() - DensityUtil.dip2px(Base.getContext(), 40) - 60;
				// Centres the standard label on the second tick, one step after the first.
				lp1.setMarginStart(DensityUtil.dip2px(Base.getContext(), 20) + 30 + with / 5
						- tvStandard.getMeasuredWidth() / 2);// 30 真实滑动点nei距的阴影偏移量
				tvStandard.setLayoutParams(lp1);

				RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) tvSmall.getLayoutParams();
				// Centres the small label on the first tick.
				lp2.setMarginStart(
						DensityUtil.dip2px(Base.getContext(), 20) + 30 - tvSmall.getMeasuredWidth() / 2);// 30
																											// 真实滑动点nei距的阴影偏移量
				tvSmall.setLayoutParams(lp2);

				RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) tvBig.getLayoutParams();
				// Centres the big label on the last tick, measured from the end side.
				lp3.setMarginEnd(
						DensityUtil.dip2px(Base.getContext(), 20) + 30 - tvBig.getMeasuredWidth() / 2);// 视图宽度20
																										// 滚动条nei距30
				tvBig.setLayoutParams(lp3);
			}
		});
	}

	@Override
	protected void onLeftButtonClick() {// 后退处理
		super.onLeftButtonClick();
		doFinish();
	}

	@Override
	protected void onBeforeSetContentView() {
		// Loads the stored index only when none is cached, then applies the scale before the
		// layout is created.
		if(mChangedFontIndex == -1) {
			mChangedFontIndex = getFontScaleIndex();
		}
		setFontSize(getScaleByIndex(mChangedFontIndex));
	}

	@Override
	protected void setListener() {
		// do nothing
	}

	/**
	 * Any index outside 0 to 5 falls back to 1.0.
	 */
	private float getScaleByIndex(int index) {
		switch (index) {
		case 0:
			return KEY_0_8;
		case 1:
			return KEY_1_0;
		case 2:
			return KEY_1_1;
		case 3:
			return KEY_1_2;
		case 4:
			return KEY_1_3;
		case 5:
			return KEY_1_4;
		default:
			return KEY_1_0;
		}
	}

	private void doFinish() {
		int originIndex = getFontScaleIndex();
		if (originIndex != mChangedFontIndex) {
			// For example, index 0 saves 0.8f; the cache is then reset to -1 so the next visit
			// reads the saved value.
			SCPSharedPreferencesUtils.putFloat("sharepreference_float", getScaleByIndex(mChangedFontIndex));
			mChangedFontIndex = -1;
			refreshActivity();
		}
	}

	private int getFontScaleIndex() {
		// Exact float comparison works because only these same constants are ever saved; any other
		// value maps to index 1.
		float originScale = SCPSharedPreferencesUtils.getFloat("sharepreference_float", KEY_1_0);
		if (originScale == KEY_0_8) {
			return 0;
		} else if (originScale == KEY_1_0) {
			return 1;
		} else if (originScale == KEY_1_1) {
			return 2;
		} else if (originScale == KEY_1_2) {
			return 3;
		} else if (originScale == KEY_1_3) {
			return 4;
		} else if (originScale == KEY_1_4) {
			return 5;
		} else {
			return 1;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super finishes the activity first, but doFinish still saves and refreshes afterwards.
		doFinish();
	}

	private void refreshActivity() {
		// MainActivity is recreated so that it uses the new scale; every other activity in the
		// stack is closed.
		Stack<Activity> mActivityStack = MyActivityManager.getActivityManager().getActivityStack();
		if (mActivityStack != null && mActivityStack.size() > 0) {
			for (Activity tempActivity : mActivityStack) {
				if (tempActivity instanceof MainActivity) {
					tempActivity.recreate();
				} else {
					tempActivity.finish();
				}
			}
		}
	}
}
