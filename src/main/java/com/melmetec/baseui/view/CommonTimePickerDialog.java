/*
 * Shows a bottom-anchored, full-height dialog for picking a date, a time, or a meeting start plus
 * duration, and reports the chosen wheel values through a listener. A showDialog overload fills
 * the state fields and shows the Dialog. Then getDataPick inflates the layout and creates one
 * adapter per wheel, and initViewData sets the starting items and applies the layout for the
 * static mShowType. A calendar grid, a month grid and the wheels are kept in step by the click
 * handlers and the shared scroll listener, which recompute the day wheel's length through getDay.
 * On confirm, onOk turns wheel indices back into calendar values, and the dialog closes only when
 * onOk returns true.
 */
package com.melmetec.baseui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.R;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.datepicker.wheelview.OnWheelScrollListener;
import com.melmetec.ui.datepicker.wheelview.WheelView;
import com.melmetec.ui.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.melmetec.ui.datepicker.wheelview.adapter.WheelViewAdapter;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 通用日期和时间选择框
 * 
 */
public class CommonTimePickerDialog {
	/**
	 * Log tag used when the date handed to the calendar cannot be parsed.
	 */
	private static final String TAG = "CommonTimePickerDialog";

	/** 默认显示方式，选择年月日时分 */
	public static final int SHOW_YEAR_MONTH = 0x1;
	/** 选择时分 */
	public static final int SHOW_HOUR_MIN = 0x2;

	/** 只选择年月日分 */
	public static final int TYPE_ONLY_YEAR_MONTH_DAY_MIN = 0x1;
	/** 用于选择生日 */
	public static final int TYPE_ONLY_YEAR_MONTH_DAY = 0x2;
	/** 只选择年月 */
	public static final int TYPE_ONLY_YEAR_MONTH = 0x3;
	/** 只时间 */
	public static final int TYPE_HOUR_MIN = 0x4;

	/** 会议开始时间及时长 */
	public static final int TYPE_ONLY_MEETING_TIME = 0x5;
	private final static int DURATION = 48;
	/** 各滚轮的适配器 */
	NumericWheelAdapter adapterTime, adapterMin, adapterDay, adapterMonth, adapterYear;
	/** 滚动开始前选中的日索引 */
	private int mPreviewSelDayIndex = 0;
	/** 当前选择模式(1表示日期模式，2表示时间模式) */
	private int mSelectMode = 1;

	/** 最后点击的日期 */
	private String dateClick = SystemUtil.format(Calendar.getInstance());
	/** 是否可以切换到其他年份 */
	private boolean canSwitchYear = true;
	/** 会议时长序号，默认为1 */
	private int mDurationTime = 1;
	/** 判断日历控件选择的年月是不是当前日期的年月 */
	private boolean commonMonthChanged = false;
	/** 会议时长是否按整小时显示 */
	private boolean removeTime = false;

	// ---------------------------------------------------------------------------------------------------------

	/**
	 * 滑动监听滑动直接确定选择时间
	 */
	OnWheelScrollListener mScrollListener = new OnWheelScrollListener() {
		// 滑动结束
		public void onScrollingFinished(WheelView wheel) {
			// Refresh the header time text as soon as any wheel stops, so it matches the hour,
			// minute and duration wheels.
			mTvTime.setText(getTime());
			WheelViewAdapter adapter1 = mDayView.getViewAdapter();

			// The day wheel is rebuilt against the year and month wheels, because scrolling either
			// of them can change the month length.
			if (adapter1 instanceof NumericWheelAdapter) {
				NumericWheelAdapter adapterDay = (NumericWheelAdapter) adapter1;
				// getDay overwrites mCurMonthDay, so the previous month length must be saved
				// before calling it.
				int lastCurrentDay = mCurMonthDay;
				// Year item 0 is 1900 and month item 0 is January, so the indices are shifted back
				// before the month length is computed.
				adapterDay.setMaxValue(getDay((mYearView.getCurrentItem() + 1900), mMonthView.getCurrentItem() + 1));
				if (null != wheel && wheel != mDayView) {
					// Clamp only when a year or month wheel moved, the month got shorter, and the
					// day chosen before scrolling no longer exists. Example: the 31st (index 30)
					// in a 31-day month, then the month wheel moves to a 30-day month; 30 < 31 and
					// 30 > 29, so the day wheel moves to index 29.
					if (mCurMonthDay < lastCurrentDay && mPreviewSelDayIndex > adapterDay.getMaxValue() - 1) {
						mDayView.setCurrentItem(mCurMonthDay - 1);
					}
				}
				// Redraw the day wheel so the new maximum takes effect even when no clamp
				// happened.
				adapterDay.notifyDataChangedEvent();

			}
			getCurrentSelectTime();
		}

		// 滑动开始
		public void onScrollingStarted(WheelView wheel) {
			// Remember the day index before any wheel moves, because the clamp in
			// onScrollingFinished compares against it.
			if (mDayView != null) {
				mPreviewSelDayIndex = mDayView.getCurrentItem();
			}
		}
	};

	// *******************************************************************************************************
	// 定义布局组件
	/** 年控件 */
	private WheelView mYearView;
	/** 月控件 */
	private WheelView mMonthView;
	/** 当前月含有的天数 */
	private int mCurMonthDay = 0;
	/** 天数控件 */
	private WheelView mDayView;
	/** 时控件 */
	private WheelView mHourView;
	/** 分控件 */
	private WheelView mMinView;
	/**
	 * Duration wheel, shown only in meeting mode. Its item index plus one is returned as
	 * durationIndex and also drives the hours suffix in getTime.
	 */
	private WheelView mMeetingTimeView;
	/** 动画的滚动条 */
	private View mBlueView, mCenterView;

	/** 取消按钮 */
	private TextView mCancel;
	/** 确定按钮 */
	private TextView mSure;
	/** 滚轮区域和蓝色滚动条区域 */
	private LinearLayout mLlyDate, mBlueLayout;
	/** 年月显示控件 */
	private TextView mCommonYearMonth;
	/** 显示时间的控件 */
	private TextView mTvTime;
	/** 日历控件 */
	protected CommonCalendar mCalendar;
	/** 月选择控件 */
	protected CommonMonth mCommonMonths;

	/** 获取或设置显示方式，默认为 SHOW_YEAR_MONTH	 */
	public static int mShowType = SHOW_YEAR_MONTH;

	// ---------------------------------------------------------------------------------------------------------
	private Context mContext;
	/**
	 * Today's year and 1-based month, filled by the showDialog overloads that take a timestamp.
	 * The calendar and month-grid handlers compare against them to set commonMonthChanged, and
	 * when canSwitchYear is false they refuse any year other than currentYear.
	 */
	private int currentYear, currentMonth;
	/**
	 * Receives the result from onOk. If it is unset, confirming still closes the dialog but
	 * reports nothing.
	 */
	private DateTimePickerListener mPickerListener;
	/** 时间选择成功启动的requestCode */
	private int mRequestCode = -1;

	// ---------------------------------------------------------------------------------------------------------
	private Dialog mDialog = null;

	/**
	 * Only stores the context, and no views exist until showDialog. The context must be an
	 * Activity, because doTransferAmin casts it.
	 */
	public CommonTimePickerDialog(Context context) {
		mContext = context;
	}

	// ---------------------------------------------------------------------------------------------------------

	private void closeDialog() {
		// Clearing mDialog after dismiss lets a later showDialog build a new Dialog. A dialog that
		// is not showing is left untouched.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	// ---------------------------------------------------------------------------------------------------------

	/**
	 * 做蓝色动画.
	 * 
	 * @param isToLeft
	 *            是否向左移动
	 */
	private void doTransferAmin(boolean isToLeft) {
		// With the time tab hidden there is nothing to switch to, so the indicator bar stays where
		// it is.
		if (mTvTime.getVisibility() == View.GONE) {
			return;
		}
		TranslateAnimation tanim = null;
		// Refreshes the cached screen size before a third of its width is used as the slide
		// distance. This cast fails for a context that is not an Activity.
		SystemUtil.initScreen((Activity) mContext);
		if (isToLeft) {
			// The date tab (isToLeft true) slides from one third of the screen width back to 0,
			// and the time tab slides from 0 to one third.
			tanim = new TranslateAnimation(SystemUtil.getScreenW() / 3, 0, 0, 0);
		} else {
			tanim = new TranslateAnimation(0, SystemUtil.getScreenW() / 3, 0, 0);
		}
		// Fill-after keeps the bar at its end position once the 500 ms animation finishes.
		tanim.setFillAfter(true);
		tanim.setDuration(500);
		mBlueView.startAnimation(tanim);
		int[] position = new int[2];
		mBlueView.getLocationOnScreen(position);
	}

	/**
	 * 构建日期时间选择视图
	 * 
	 * @param currentYear
	 *            选中的年
	 * @param currentMonth
	 *            选中的月(从0开始)
	 * @param currentDay
	 *            选中的日
	 * @param currentHour
	 *            选中的时
	 * @param currentMin
	 *            选中的分
	 * @return 选择视图
	 */
	@SuppressLint("InflateParams")
	@SuppressWarnings("serial")
	private View getDataPick(int currentYear, int currentMonth, int currentDay, int currentHour, int currentMin) {
		// One padding value from the dimension resource is shared by the text of every wheel.
		final int padding = (int) mContext.getResources().getDimension(R.dimen.p40);

		View wheel = LayoutInflater.from(mContext).inflate(R.layout.common_time_picker, null);

		mCommonYearMonth = (TextView) wheel.findViewById(R.id.popupwindow_year_month);
		mCancel = (TextView) wheel.findViewById(R.id.popupwindow_cancel);
		mLlyDate = (LinearLayout) wheel.findViewById(R.id.lyt_picker);
		mTvTime = (TextView) wheel.findViewById(R.id.popupwindow_timer);
		mSure = (TextView) wheel.findViewById(R.id.popupwindow_sure);
		mCalendar = (CommonCalendar) wheel.findViewById(R.id.popupwindow_calendar);
		mCommonMonths = (CommonMonth) wheel.findViewById(R.id.popupwindow_month);
		mBlueView = wheel.findViewById(R.id.view_blue);
		mBlueLayout = (LinearLayout) wheel.findViewById(R.id.view_blue_layout);
		// mCalendar must already be looked up here, because setSelectDate writes into it. The
		// month is converted from Calendar's 0-based value to 1-based.
		setSelectDate(currentYear, currentMonth + 1, currentDay);
		mCalendar.setCanSwitchYear(canSwitchYear);
		mCommonMonths.setCanSwitchYear(canSwitchYear);

		// year
		mYearView = (WheelView) wheel.findViewById(R.id.year);
		// 添加adapter
		adapterYear = new NumericWheelAdapter(mContext, 1900, 2099, "%04d年");
		// Year items cover 1900 to 2099, so an item index is always the year minus 1900.
		mYearView.setViewAdapter(adapterYear);
		// 设置循环滚动
		mYearView.setCyclic(true);
		// 添加滑动事件
		mYearView.addScrollingListener(mScrollListener);
		// 设置文字居中
		adapterYear.setTextGravity(Gravity.CENTER);
		// 设置偏移量
		adapterYear.setTextViewPadding(0, padding);
		adapterYear.setWheelView(mYearView);

		// month
		mMonthView = (WheelView) wheel.findViewById(R.id.month);
		// 添加adapter
		adapterMonth = new NumericWheelAdapter(mContext, 1, 12, "%02d月");
		mMonthView.setViewAdapter(adapterMonth);
		// 设置循环滚动
		mMonthView.setCyclic(true);
		// 添加滑动事件
		mMonthView.addScrollingListener(mScrollListener);
		// 设置文字居中
		adapterMonth.setTextGravity(Gravity.CENTER);
		// 设置偏移量
		adapterMonth.setTextViewPadding(0, padding);
		adapterMonth.setWheelView(mMonthView);

		// day
		mDayView = (WheelView) wheel.findViewById(R.id.day);
		// 添加adapter
		adapterDay = new NumericWheelAdapter(mContext, 1, getDay(currentYear, currentMonth + 1), "%02d");
		adapterDay.setLabel("");
		mDayView.setViewAdapter(adapterDay);
		// 设置循环滚动
		mDayView.setCyclic(true);
		// 添加滑动事件
		mDayView.addScrollingListener(mScrollListener);
		// 设置对齐和偏移量
		adapterDay.setTextGravity(Gravity.CENTER);
		// Day, minute and duration wheels pass the padding as the first argument, while year,
		// month and hour pass it as the second.
		adapterDay.setTextViewPadding(padding, 0);
		adapterDay.setWheelView(mDayView);

		// time
		mHourView = (WheelView) wheel.findViewById(R.id.time);
		// 添加adapter
		adapterTime = new NumericWheelAdapter(mContext, 0, 23, "%02d");
		mHourView.setViewAdapter(adapterTime);
		// 设置循环滚动
		mHourView.setCyclic(true);
		// 添加滑动事件
		mHourView.addScrollingListener(mScrollListener);
		// 设置对齐和偏移量
		adapterTime.setTextGravity(Gravity.CENTER);
		adapterTime.setTextViewPadding(0, padding);
		adapterTime.setWheelView(mHourView);

		// min
		mMinView = (WheelView) wheel.findViewById(R.id.min);
		adapterMin = new NumericWheelAdapter(mContext, 0, 59, "%02d");
		mMinView.setViewAdapter(adapterMin);
		// 设置循环滚动
		mMinView.setCyclic(true);
		mMinView.addScrollingListener(mScrollListener);
		adapterMin.setTextGravity(Gravity.CENTER);
		adapterMin.setTextViewPadding(padding, 0);
		adapterMin.setWheelView(mMinView);

		// meeting time
		mMeetingTimeView = (WheelView) wheel.findViewById(R.id.meeting_time);
		// The duration labels are built now from removeTime, so setDurationFormat has to be called
		// before showDialog to affect them.
		TextWheelAdapter adapterMeetingTime = new TextWheelAdapter(mContext, getDurationStrList());
		mMeetingTimeView.setViewAdapter(adapterMeetingTime);
		// 设置循环滚动
		mMeetingTimeView.setCyclic(true);
		mMeetingTimeView.addScrollingListener(mScrollListener);
		adapterMeetingTime.setTextGravity(Gravity.CENTER);
		adapterMeetingTime.setTextViewPadding(padding, 0);
		adapterMeetingTime.setWheelView(mMeetingTimeView);
		// Runs after every wheel and adapter exists, because it sets current items and reads the
		// hour, minute and duration wheels for the header text.
		initViewData(currentYear, currentMonth + 1, currentDay, currentHour, currentMin);
		// **********************************************************************************************************************
		// 点击事件监听
		mTvTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handleTimeClickEvent();
			}
		});

		mCommonYearMonth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handleDateClickEvent();
			}
		});

		mSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// onOk returns false when the user must first pick a day in the shown month, and
				// the dialog then stays open.
				if (onOk())
					closeDialog();
			}
		});

		mCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});

		mCalendar.setOnCalendarDateChangedListener(new CommonCalendar.OnCalendarDateChangedListener() {
			@Override
			public void onCalendarDateChanged(int year, int month) {
				mCommonYearMonth.setText(mContext.getString(R.string.date_format_yyyymm, year, month));
				// Paging the calendar away from today's month marks the selection as unconfirmed
				// until a day is clicked.
				if (year == CommonTimePickerDialog.this.currentYear && month == CommonTimePickerDialog.this.currentMonth) {
					commonMonthChanged = false;
				} else {
					commonMonthChanged = true;
				}
			}
		});

		mCalendar.setOnCalendarClickListener(new CommonCalendar.OnCalendarClickListener() {
			@Override
			public void onCalendarClick(int row, int col, String dateFormat) {
				handleCalendarClickEvent(dateFormat);
			}
		});

		mCommonMonths.setOnYearMonthChangedListener(new CommonMonth.OnYearMonthChangedListener() {
			@Override
			public void onYearMonthChanged(int year, int month) {
				mCommonYearMonth.setText(mContext.getString(R.string.date_format_yyyymm, year, month));
			}
		});

		mCommonMonths.setOnYearMonthClickListener(new CommonMonth.OnYearMonthClickListener() {
			@Override
			public void onYearMonthClick(int year, int month, String dateFormat) {
				// With year switching off, a month in another year is refused with a toast and the
				// month grid stays open.
				if (!canSwitchYear && year != CommonTimePickerDialog.this.currentYear) {
					ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.time_picker_prompt_years_error));
					return;
				}
				mCalendar.setVisibility(View.VISIBLE);
				mCommonMonths.setVisibility(View.GONE);
				mCommonYearMonth.setText(dateFormat);
				// Move the wheels to the picked month and clamp the day to its length. getDay
				// updates mCurMonthDay before the comparison below reads it.
				mYearView.setCurrentItem(year - 1900);
				mMonthView.setCurrentItem(month - 1);
				adapterDay.setMaxValue(getDay(year, month));
				if (mDayView.getCurrentItem() > mCurMonthDay - 1) {
					mDayView.setCurrentItem(mCurMonthDay - 1);
				}
				adapterDay.notifyDataChangedEvent();
				mCalendar.showCalendar(year, month);
				if (year == CommonTimePickerDialog.this.currentYear && month == CommonTimePickerDialog.this.currentMonth) {
					commonMonthChanged = false;
				} else {
					commonMonthChanged = true;
				}
			}
		});
		// ********************************************************************************************************************************

		return wheel;
	}

	/**
	 * 获取day的数据.如2016年2月.则为29
	 * 
	 */
	private int getDay(int currentYear, int currentMonth) {
		// Month lengths are 31 for months 1, 3, 5, 7, 8, 10 and 12, and 30 for any other value
		// except 2. February has 29 days when the year divides by four and 28 otherwise. Example:
		// (2016, 2) gives 29 and (2017, 2) gives 28.
		boolean isLeapYear = false;

		if (currentYear % 4 == 0) {
			isLeapYear = true;
		}

		int day = 30;
		switch (currentMonth) {
		case 1:
			day = 31;
			break;
		case 2:
			if (isLeapYear) {
				day = 29;
			} else {
				day = 28;
			}
			break;
		case 3:
			day = 31;
			break;
		case 5:
			day = 31;
			break;
		case 10:
			day = 31;
			break;
		case 12:
			day = 31;
			break;
		case 7:
			day = 31;
			break;
		case 8:
			day = 31;
			break;
		}
		// The scroll listener and both date click handlers rely on this side effect: mCurMonthDay
		// holds the length last computed.
		mCurMonthDay = day;
		return day;
	}

	private ArrayList<String> getDurationStrList() {
		// With removeTime the list has 24 whole-hour entries. Otherwise it has 48 half-hour steps,
		// where concatenating a double yields labels such as "0.5" and "1.0" followed by the hour
		// string.
		ArrayList<String> meetingDurationList = new ArrayList<String>();
		if (removeTime) {
			for (int i = 1; i <= 24; i++) {
				int counter = i * 1;
				meetingDurationList.add(counter + BaseApp.getContext().getResources().getString(R.string.base_hour));
			}
		} else {
			for (int i = 1; i <= 48; i++) {
				double counter = i * 0.5;
				meetingDurationList.add(counter + BaseApp.getContext().getResources().getString(R.string.base_hour));
			}
		}
		return meetingDurationList;
	}

	private void handleCalendarClickEvent(String date) {
		// Nothing happens while DateUtil.equalsTime() returns true.
		if (DateUtil.equalsTime())
			return;
		// yyyy-MM-dd
		String[] dates = date.split("-");
		int year = StringUtil.parseInt(dates[0]);
		int month = StringUtil.parseInt(dates[1]);
		int day = StringUtil.parseInt(dates[2]);
		if (!canSwitchYear && year != currentYear) {
			ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.time_picker_prompt_years_error));
			return;
		}
		// A cell from the previous or next month pages the calendar there. The -11 cases cover the
		// year boundary: with the calendar on January (1), a click on December (12) gives 1 - 12 =
		// -11, so lastMonth runs.
		if (mCalendar.getCalendarMonth() - month == 1 || mCalendar.getCalendarMonth() - month == -11) {
			mCalendar.lastMonth();
		} else if (month - mCalendar.getCalendarMonth() == 1 || month - mCalendar.getCalendarMonth() == -11) {
			mCalendar.nextMonth();
		} else {
			this.dateClick = date;
		}
		// After any paging, the selected day and all wheels follow the clicked date, and the
		// selection counts as confirmed.
		setSelectDate(year, month, day);
		this.dateClick = date;
		mYearView.setCurrentItem(year - 1900);
		mMonthView.setCurrentItem(month - 1);
		adapterDay.setMaxValue(getDay(year, month));
		mDayView.setCurrentItem(day - 1);
		adapterDay.notifyDataChangedEvent();
		commonMonthChanged = false;
	}

	private void handleDateClickEvent() {
		// The header click toggles between the calendar and the month grid. The wheel area is
		// hidden only when returning to the calendar.
		if (mCalendar.getVisibility() == View.VISIBLE) {
			mCommonMonths.setVisibility(View.VISIBLE);
			mCalendar.setVisibility(View.GONE);
		} else {
			mCommonMonths.setVisibility(View.GONE);
			mCalendar.setVisibility(View.VISIBLE);
			mLlyDate.setVisibility(View.GONE);
		}
		// Coming from time mode, slide the indicator back to the date tab and record date mode.
		// The two text colours then swap which tab is highlighted.
		if (mSelectMode != 1) {
			doTransferAmin(true);
			mSelectMode = 1;
		}
		mTvTime.setTextColor(ContextCompat.getColor(mContext, R.color.find_userpassword_textcolor));
		mCommonYearMonth.setTextColor(ContextCompat.getColor(mContext, R.color.callmaster_color_3));
	}

	private void handleTimeClickEvent() {
		// Switches to the wheels, showing only hour and minute, plus the duration wheel in meeting
		// mode.
		mLlyDate.setVisibility(View.VISIBLE);
		mCalendar.setVisibility(View.GONE);
		mTvTime.setTextColor(ContextCompat.getColor(mContext, R.color.callmaster_color_3));
		mCommonYearMonth.setTextColor(ContextCompat.getColor(mContext, R.color.find_userpassword_textcolor));
		mYearView.setVisibility(View.GONE);
		mMonthView.setVisibility(View.GONE);
		mDayView.setVisibility(View.GONE);
		mMeetingTimeView.setVisibility(mShowType == TYPE_ONLY_MEETING_TIME ? View.VISIBLE : View.GONE);

		// Hours are right-aligned and minutes left-aligned, as showWheelMode does for the
		// time-only modes.
		adapterTime.setTextGravity(Gravity.RIGHT);
		adapterMin.setTextGravity(Gravity.LEFT);

		mCommonMonths.setVisibility(View.GONE);
		// The animation runs only on a real switch, so repeated clicks on the time tab do not move
		// the bar again.
		if (mSelectMode != 2) {
			doTransferAmin(false);
			mSelectMode = 2;
		}
	}

	/**
	 * currentMonth is 1-based here. Wheel indices are zero-based: the year minus 1900, the month
	 * and day minus one, while hour and minute are used as indices directly.
	 */
	private void initViewData(int currentYear, int currentMonth, int currentDay, int currentHour, int currentMin) {
		mYearView.setVisibleItems(7);
		mMonthView.setVisibleItems(7);
		mDayView.setVisibleItems(7);
		mHourView.setVisibleItems(7);
		mMinView.setVisibleItems(7);
		// The duration wheel shows five rows and the other wheels show seven.
		mMeetingTimeView.setVisibleItems(5);
		mYearView.setCurrentItem(currentYear - 1900);
		mMonthView.setCurrentItem(currentMonth - 1);
		mDayView.setCurrentItem(currentDay - 1);
		mHourView.setCurrentItem(currentHour);
		mMinView.setCurrentItem(currentMin);
		// mDurationTime is 1-based, so its default of 1 selects the first duration entry.
		mMeetingTimeView.setCurrentItem(mDurationTime - 1);
		mTvTime.setText(getTime());
		mCommonYearMonth.setText(mContext.getString(R.string.date_format_yyyymm, currentYear, currentMonth));

		getCurrentSelectTime();

		// Layout is applied after the values are set: showMode decides visibility and
		// showWheelMode decides text alignment.
		showMode();
		showWheelMode();
	}

	/**
	 * 确认选择
	 * 
	 * @return 是否可以关闭对话框
	 */
	private boolean onOk() {
		// When the calendar shows a month other than today's and no day was clicked there,
		// confirmation is blocked unless whole-hour durations are in use.
		if (commonMonthChanged) {// 如果日历的选中日期不是当前日期则提示用户
			if (!removeTime) {
				ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.time_picker_prompt_choose_date));
				return false;
			}
		}
		if (mPickerListener != null) {
			// Wheel indices become calendar values: year index + 1900, month and day index + 1,
			// hour and minute unchanged, and duration index + 1, which is a list position rather
			// than hours.
			int myear = mYearView.getCurrentItem() + 1900;
			int mmonth = mMonthView.getCurrentItem() + 1;
			int mday = mDayView.getCurrentItem() + 1;
			int mhour = mHourView.getCurrentItem();
			int mmin = mMinView.getCurrentItem();
			int duration = mMeetingTimeView.getCurrentItem() + 1;
			mPickerListener.onDateTimePickerFinished(mRequestCode, myear, mmonth, mday, mhour, mmin, duration);
		}
		return true;
	}

	private void setSelectDate(int year, int month, int day) {
		try {
			// Joins the parts with File.separator, which is the slash on Android, to match the
			// yyyy/MM/dd pattern. On a parse failure the error is logged and the calendar keeps
			// its previous day.
			Date date = DateUtil.parseDate(year + File.separator + month + File.separator + day, "yyyy/MM/dd");
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			mCalendar.setThisday(c);

		} catch (ParseException e) {
			PLog.e(TAG, e.toString());
		}
	}

	private void showMode() {
		// mShowType is matched against the TYPE_ constants. The default SHOW_YEAR_MONTH has value
		// 1, the same as TYPE_ONLY_YEAR_MONTH_DAY_MIN, so it takes this first branch. A value
		// matching no constant leaves the inflated layout unchanged.
		if (mShowType == TYPE_ONLY_YEAR_MONTH_DAY_MIN) {
			mLlyDate.setVisibility(View.GONE);
			mCommonYearMonth.setVisibility(View.VISIBLE);
			mTvTime.setVisibility(View.VISIBLE);

		} else if (mShowType == TYPE_ONLY_YEAR_MONTH_DAY) {// 用于选择生日
			// Birthday mode shows the calendar only, with no time tab and no indicator bar, so
			// doTransferAmin returns early here.
			mLlyDate.setVisibility(View.GONE);
			mCommonYearMonth.setVisibility(View.VISIBLE);
			mTvTime.setVisibility(View.GONE);
			mBlueLayout.setVisibility(View.GONE);

		} else if (mShowType == TYPE_ONLY_YEAR_MONTH) {
			// Year-and-month mode uses only the two wheels, with no calendar and no header tabs.
			mYearView.setVisibility(View.VISIBLE);
			mMonthView.setVisibility(View.VISIBLE);
			mDayView.setVisibility(View.GONE);
			mHourView.setVisibility(View.GONE);
			mMinView.setVisibility(View.GONE);
			mTvTime.setVisibility(View.GONE);
			mCancel.setVisibility(View.VISIBLE);
			mCommonYearMonth.setVisibility(View.GONE);
			mCalendar.setVisibility(View.GONE);
			mLlyDate.setVisibility(View.VISIBLE);
			mMeetingTimeView.setVisibility(View.GONE);
			mBlueLayout.setVisibility(View.GONE);

		} else if (mShowType == TYPE_HOUR_MIN) {
			// Time-only mode shows just the hour and minute wheels, with no tabs or calendar.
			mBlueLayout.setVisibility(View.GONE);

			mYearView.setVisibility(View.GONE);
			mMonthView.setVisibility(View.GONE);
			mDayView.setVisibility(View.GONE);
			mHourView.setVisibility(View.VISIBLE);
			mMinView.setVisibility(View.VISIBLE);
			mTvTime.setVisibility(View.GONE);
			mCalendar.setVisibility(View.GONE);
			mLlyDate.setVisibility(View.VISIBLE);
			mCancel.setVisibility(View.VISIBLE);
			mCommonYearMonth.setVisibility(View.GONE);
			mCalendar.setVisibility(View.GONE);
		} else if (mShowType == TYPE_ONLY_MEETING_TIME) {// 会议开始时间
			// Meeting mode opens on the calendar with the wheels hidden and no cancel button. The
			// time tab then reveals the hour, minute and duration wheels.
			mYearView.setVisibility(View.GONE);
			mMonthView.setVisibility(View.GONE);
			mDayView.setVisibility(View.GONE);
			mHourView.setVisibility(View.VISIBLE);
			mMinView.setVisibility(View.VISIBLE);
			mCommonYearMonth.setVisibility(View.VISIBLE);
			mCancel.setVisibility(View.GONE);
			mCalendar.setVisibility(View.VISIBLE);
			mMeetingTimeView.setVisibility(View.GONE);
			mLlyDate.setVisibility(View.GONE);
		}
	}

	private void showWheelMode() {
		// Alignment per mode. Other modes keep the centred text set in getDataPick until the time
		// tab is clicked.
		if (mShowType == TYPE_ONLY_YEAR_MONTH) {
			adapterYear.setTextGravity(Gravity.RIGHT);
			adapterMonth.setTextGravity(Gravity.CENTER);
		} else if (mShowType == TYPE_HOUR_MIN || mShowType == TYPE_ONLY_MEETING_TIME) {
			adapterTime.setTextGravity(Gravity.RIGHT);
			adapterMin.setTextGravity(Gravity.LEFT);
		}
	}

	public void getCurrentSelectTime() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd E");
		c.set((mYearView.getCurrentItem() + 1900), mMonthView.getCurrentItem(), (mDayView.getCurrentItem() + 1));
	}

	public String getTime() {
		StringBuilder sb = new StringBuilder();
		// Hour and minute are zero-padded to two digits, so indices 9 and 5 give "09 : 05".
		sb.append((mHourView.getCurrentItem()) < 10 ? "0" + mHourView.getCurrentItem() : mHourView.getCurrentItem()).append(" : ")
				.append((mMinView.getCurrentItem()) < 10 ? "0" + mMinView.getCurrentItem() : mMinView.getCurrentItem());
		// In meeting mode the duration is appended. Index 2 gives 3 hours with whole-hour
		// durations, or 1.5 otherwise, matching the labels built by getDurationStrList.
		if (mShowType == TYPE_ONLY_MEETING_TIME) {
			if (removeTime)
				sb.append(mContext.getString(R.string.base_hours, String.valueOf((mMeetingTimeView.getCurrentItem() + 1) * 1)));
			else
				sb.append(mContext.getString(R.string.base_hours, String.valueOf((mMeetingTimeView.getCurrentItem() + 1) * 0.5)));
		}
		return sb.toString();
	}

	public boolean isCanSwitchYear() {
		return canSwitchYear;
	}

	/**
	 * Read when the views are built. The timestamp overloads of showDialog overwrite it with their
	 * own argument.
	 */
	public void setCanSwitchYear(boolean canSwitchYear) {
		this.canSwitchYear = canSwitchYear;
	}

	public void setDateTimePickerListener(DateTimePickerListener pickerListener) {
		this.mPickerListener = pickerListener;
	}

	/**
	 * Must be called before showDialog, because the duration labels are built when the views are
	 * created. It also lifts the unconfirmed-month check in onOk.
	 */
	public void setDurationFormat(boolean removeTime) {
		this.removeTime = removeTime;
	}

	/**
	 * mShowType is static, so this value applies to every instance shown afterwards until it is
	 * set again.
	 */
	public void setmShowType(int showType) {
		this.mShowType = showType;
	}

	public int getmShowType() {
		return mShowType;
	}

	/**
	 * requestCode is handed back unchanged to the listener. currentMonth is 0-based, as from
	 * Calendar.MONTH.
	 */
	public void showDialog(int requestCode, int currentYear, int currentMonth, int currentDay, int currentHour, int currentMin) {
		this.mRequestCode = requestCode;
		this.mDialog = new Dialog(mContext, R.style.Dialog_NoTitle);

		// The back key dismisses the dialog, but touches outside it do not.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(true);// 点击返回按钮,消失
		// The window attributes are read before show and applied after the content is built:
		// bottom gravity, full height and the full-screen flag.
		final LayoutParams lp = mDialog.getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.height = LayoutParams.MATCH_PARENT;
		mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The dialog is shown before its content exists, and setContentView below fills it.
		mDialog.show();
		View wheelView = getDataPick(currentYear, currentMonth, currentDay, currentHour, currentMin);

		mDialog.getWindow().setAttributes(lp);
		mDialog.getWindow().setContentView(wheelView);
	}

	public void showDialog(long time, boolean canSwitchYear) {
		Calendar c = Calendar.getInstance();
		// A time of zero or less means now.
		if (time > 0) {
			c.setTimeInMillis(time);
		}
		this.canSwitchYear = canSwitchYear;
		int currentYear = c.get(Calendar.YEAR);
		int currentMonth = c.get(Calendar.MONTH);
		int currentDay = c.get(Calendar.DAY_OF_MONTH);
		int currentHour = c.get(Calendar.HOUR_OF_DAY);
		int currentMin = c.get(Calendar.MINUTE);

		Calendar calendar = Calendar.getInstance();
		// Only the current year is recorded here, and the request code passed on is 0.
		this.currentYear = calendar.get(Calendar.YEAR);

		showDialog(0, currentYear, currentMonth, currentDay, currentHour, currentMin);
	}

	public void showDialog(int requestCode, long time, boolean canSwitchYear) {
		Calendar c = Calendar.getInstance();
		if (time > 0) {
			c.setTimeInMillis(time);
		}
		this.canSwitchYear = canSwitchYear;
		int currentYear = c.get(Calendar.YEAR);
		int currentMonth = c.get(Calendar.MONTH);
		int currentDay = c.get(Calendar.DAY_OF_MONTH);
		int currentHour = c.get(Calendar.HOUR_OF_DAY);
		int currentMin = c.get(Calendar.MINUTE);

		Calendar calendar = Calendar.getInstance();
		this.currentYear = calendar.get(Calendar.YEAR);
		// Today's month is stored 1-based, while the currentMonth passed on stays 0-based.
		this.currentMonth = calendar.get(Calendar.MONTH) + 1;

		showDialog(requestCode, currentYear, currentMonth, currentDay, currentHour, currentMin);
	}

	public void showDialog(int requestCode, long time, int durationTime, boolean canSwitchYear) {
		Calendar c = Calendar.getInstance();
		if (time > 0) {
			c.setTimeInMillis(time);
		}
		this.canSwitchYear = canSwitchYear;
		int currentYear = c.get(Calendar.YEAR);
		int currentMonth = c.get(Calendar.MONTH);
		int currentDay = c.get(Calendar.DAY_OF_MONTH);
		int currentHour = c.get(Calendar.HOUR_OF_DAY);
		int currentMin = c.get(Calendar.MINUTE);

		Calendar calendar = Calendar.getInstance();
		this.currentYear = calendar.get(Calendar.YEAR);
		this.currentMonth = calendar.get(Calendar.MONTH) + 1;

		// durationTime is the 1-based position of the duration to preselect.
		mDurationTime = durationTime;
		showDialog(requestCode, currentYear, currentMonth, currentDay, currentHour, currentMin);
	}

	/**
	 * Result callback. month is 1-based, and durationIndex is the 1-based position on the duration
	 * wheel: half-hour steps by default, or whole hours after setDurationFormat(true).
	 */
	public interface DateTimePickerListener {
		void onDateTimePickerFinished(int requestCode, int year, int month, int day, int hour, int minute, int durationIndex);
	}
}
