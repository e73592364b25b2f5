/*
 * A month view built entirely in code: a row of weekday titles over a fixed 6x7 grid of TextViews
 * that are created once and refilled for each month. setCalendarDate is the one place that writes
 * the cells and their dates: it walks a Calendar from the Sunday on or before the 1st through 42
 * days. Paging happens through lastMonth/nextMonth, called by a fling or from outside. Clicks
 * report the cell and its stored date string, and paging reports the year and month shown.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 月历：一行星期标题和6x7的日期格，格中前后补上相邻月份的日期（灰色）。
 * 左右滑动切换月份，点击日期回调"yyyy-MM-dd"。
 */
public class CommonCalendar extends LinearLayout {

    private static final int ROWS_TOTAL = 6;
    private static final int COLS_TOTAL = 7;
    private static final String[] WEEK_TITLES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int FLING_MIN_DISTANCE = 100;

    /**
     * Cell views and the "yyyy-MM-dd" date of each cell share the same [row][col] index. mDates is
     * refreshed with each month change, so a click always reports the date now shown.
     */
    private final TextView[][] mDayViews = new TextView[ROWS_TOTAL][COLS_TOTAL];
    private final String[][] mDates = new String[ROWS_TOTAL][COLS_TOTAL];
    private final GestureDetector mGestureDetector;

    /** 当前显示的年月，月份从1开始 */
    private int mCalendarYear;
    /**
     * Month is 1–12, while java.util.Calendar months run from 0. Each Calendar call in this class
     * adds or subtracts 1 to convert.
     */
    private int mCalendarMonth;
    /** 今年，不能切换年份时只能在今年内翻月 */
    private final int mCurrentYear;
    /** 选中的日期 yyyy-MM-dd */
    private String mThisday;
    /**
     * When false, lastMonth/nextMonth cross a year boundary only when the year they would land in
     * is mCurrentYear.
     */
    private boolean mCanSwitchYear = true;

    private OnCalendarDateChangedListener mDateChangedListener;
    private OnCalendarClickListener mClickListener;

    public CommonCalendar(Context context) {
        this(context, null);
    }

    public CommonCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(CommonMonth.COLOR_BG_CALENDAR);
        Calendar today = Calendar.getInstance();
        // Starts on today's month with today selected; the selection and the month shown can
        // change independently afterwards.
        mCurrentYear = mCalendarYear = today.get(Calendar.YEAR);
        mCalendarMonth = today.get(Calendar.MONTH) + 1;
        mThisday = format(mCalendarYear, mCalendarMonth, today.get(Calendar.DAY_OF_MONTH));
        drawFrame();
        // The detector is fed from dispatchTouchEvent, so a horizontal fling turns the month even
        // when it starts on a day cell that handles clicks.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector never saw the down event; the fling is then
                // ignored.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // Only horizontal travel counts, at least 100px. A swipe to the left goes to the
                // next month and a swipe to the right goes to the previous one.
                if (dx < -FLING_MIN_DISTANCE) {
                    nextMonth();
                    return true;
                } else if (dx > FLING_MIN_DISTANCE) {
                    lastMonth();
                    return true;
                }
                return false;
            }
        });
        setCalendarDate();
    }

    private static String format(int year, int month, int day) {
        // Zero-padding with Locale.ROOT gives exactly the form stored in mDates, so plain string
        // equality with mThisday identifies the selected cell.
        return String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day);
    }

    private void drawFrame() {
        LinearLayout titles = new LinearLayout(getContext());
        titles.setBackgroundColor(CommonMonth.COLOR_BG_WEEK_TITLE);
        // Weights split the height: the title row takes 0.7 and each of the six week rows takes 1.
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.7f));
        for (String title : WEEK_TITLES) {
            TextView view = new TextView(getContext());
            view.setText(title);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(CommonMonth.COLOR_TX_WEEK_TITLE);
            titles.addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        for (int row = 0; row < ROWS_TOTAL; row++) {
            LinearLayout week = new LinearLayout(getContext());
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            for (int col = 0; col < COLS_TOTAL; col++) {
                TextView day = new TextView(getContext());
                day.setGravity(Gravity.CENTER);
                final int r = row;
                final int c = col;
                // The listener captures the fixed row and column and looks up mDates when clicked,
                // so each view keeps its listener across month changes.
                day.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onCalendarClick(r, c, mDates[r][c]);
                        }
                    }
                });
                week.addView(day, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                mDayViews[row][col] = day;
            }
        }
    }

    /**
     * 按当前年月填写日期格
     */
    private void setCalendarDate() {
        Calendar calendar = Calendar.getInstance();
        // clear() removes the time of day, so the later add calls step from midnight. The first
        // cell is found by stepping back (DAY_OF_WEEK − SUNDAY) days. Example: if the 1st is a
        // Wednesday (4), the grid starts 3 days earlier, on Sunday.
        calendar.clear();
        calendar.set(mCalendarYear, mCalendarMonth - 1, 1);
        // 第一格是本月1日所在周的周日
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (int row = 0; row < ROWS_TOTAL; row++) {
            for (int col = 0; col < COLS_TOTAL; col++) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String date = format(year, month, day);
                mDates[row][col] = date;
                TextView view = mDayViews[row][col];
                view.setText(String.valueOf(day));
                // Views are reused across months, so an unselected cell must have its background
                // reset to null and its color set, or the circle and colors of an earlier month
                // would stay.
                boolean selected = date.equals(mThisday);
                if (selected) {
                    GradientDrawable circle = new GradientDrawable();
                    circle.setShape(GradientDrawable.OVAL);
                    circle.setColor(Color.rgb(0x2F, 0x86, 0xF6));
                    view.setBackground(circle);
                    view.setTextColor(Color.WHITE);
                } else {
                    view.setBackground(null);
                    // Cells from the neighbouring months take a different text color; the
                    // comparison is by month number only.
                    view.setTextColor(month == mCalendarMonth
                            ? CommonMonth.COLOR_TX_THIS_MONTH_DAY : CommonMonth.COLOR_TX_OTHER_MONTH_DAY);
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private void notifyDateChanged() {
        if (mDateChangedListener != null) {
            mDateChangedListener.onCalendarDateChanged(mCalendarYear, mCalendarMonth);
        }
    }

    /**
     * 显示给定年月（月份从1开始）
     */
    public void showCalendar(int year, int month) {
        // The year and month are used as given, and the date-changed listener is not called,
        // unlike lastMonth/nextMonth.
        mCalendarYear = year;
        mCalendarMonth = month;
        setCalendarDate();
    }

    /**
     * 当前显示的月份（从1开始）
     */
    public int getCalendarMonth() {
        return mCalendarMonth;
    }

    public synchronized void lastMonth() {
        if (mCalendarMonth == 1) {
            // From January: with year switching off, going back is allowed only when the previous
            // year is mCurrentYear; otherwise nothing changes and no callback fires.
            if (!mCanSwitchYear && mCalendarYear - 1 != mCurrentYear) {
                return;
            }
            mCalendarYear--;
            mCalendarMonth = 12;
        } else {
            mCalendarMonth--;
        }
        setCalendarDate();
        notifyDateChanged();
    }

    public synchronized void nextMonth() {
        if (mCalendarMonth == 12) {
            // Same rule going forward from December: the next year must be mCurrentYear.
            if (!mCanSwitchYear && mCalendarYear + 1 != mCurrentYear) {
                return;
            }
            mCalendarYear++;
            mCalendarMonth = 1;
        } else {
            mCalendarMonth++;
        }
        setCalendarDate();
        notifyDateChanged();
    }

    /**
     * 设置选中的日期
     */
    public void setThisday(Calendar day) {
        // Only the selection moves; the month shown stays the same, so a day outside the visible
        // grid has no circle.
        mThisday = format(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH));
        setCalendarDate();
    }

    public void setCanSwitchYear(boolean canSwitchYear) {
        mCanSwitchYear = canSwitchYear;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        mDateChangedListener = listener;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through the gesture detector first. An event it reports as handled,
        // such as the fling that turned the month, is consumed here and does not reach the day
        // cells.
        if (mGestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 翻月后回调显示的年月（月份从1开始）
     */
    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    /**
     * 点击日期，dateFormat为"yyyy-MM-dd"
     */
    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }
}
