/*
 * Shows one year as a 5 by 3 grid of month labels inside a ViewFlipper that holds two identical
 * page layouts and switches between them. init builds both grids with drawFrame, takes the year
 * and month from the current date, and fills the visible page through setCalendarDate, which also
 * stores every label in months. A vertical fling passes through dispatchTouchEvent and the
 * GestureDetector to onFling, which calls nextYear or lastYear. These point currentMonths at the
 * hidden page, fill it for the new year, animate it in and notify the changed listener. A tap on a
 * cell is traced back to its row and column, and the stored label is parsed into a year and month
 * for the click listener before the current page is refilled.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.melmetec.baseui.R;
import com.melmetec.baseui.constant.BaseConstants;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.Calendar;

public class CommonMonth extends ViewFlipper implements
        GestureDetector.OnGestureListener {
    /** 周标题背景颜色 **/
    public final static int COLOR_BG_WEEK_TITLE = Color.parseColor("#ffffff");
    /** 周标题文字颜色 **/
    public final static int COLOR_TX_WEEK_TITLE = Color.parseColor("#D6D6D6");
    /** 当前月每天日期上下两部分的颜色 **/
    public final static int COLOR_TX_THIS_MONTH_DAY = Color.parseColor("#5F5F5F");
    /** 其他月每天日期上下两部分的颜色 **/
    public final static int COLOR_TX_OTHER_MONTH_DAY = Color.parseColor("#D6D6D6");

    public final static int COLOR_BG_CALENDAR = Color.parseColor("#ffffff"); // 日历整体背景颜色

    /**
     * Year when the view was built; when canSwitchYear is false, lastYear and nextYear may only
     * move onto this year.
     */
    private int currentYear;
    /**
     * Year whose twelve months are drawn in black; it changes by one on each switch and is read by
     * setCalendarDate.
     */
    private int calendarYear;
    /**
     * Month from 1 to 12, set from Calendar.MONTH plus one in init and from the last tapped cell;
     * the grid does not use it, it is only passed to the changed listener.
     */
    private int calendarMonth;

    private Context mContext;

    /**
     * firstMonths and secondMonths are the two flipper children; currentMonths is the one shown,
     * and getDateView and setCalendarDate work only on it, so it must be pointed at the incoming
     * page before each refill.
     */
    private LinearLayout firstMonths, secondMonths, currentMonths;
    private GestureDetector gd;
    /**
     * The up pair animates nextYear and the bottom pair animates lastYear.
     */
    private Animation pushUpIn, pushUpOut, pushBottomIn, pushBottomOut;
    private OnYearMonthChangedListener onYearMonthChangedListener;
    private OnYearMonthClickListener onYearMonthClickListener;
    private final int ROWS_TOTAL = 5;
    private final int COLS_TOTAL = 3;
    /**
     * Label of each cell on the current page, indexed [row][col]; the click handler parses it, so
     * it must match what the visible page shows.
     */
    private String[][] months = new String[ROWS_TOTAL][COLS_TOTAL];
    /**
     * When false, a switch is allowed only if it lands on currentYear.
     */
    private boolean canSwitchYear = true;

    /**
     * 绘制日历框架
     */
    private void drawFrame(LinearLayout llMonth) {
        // One vertical container with weight 5 holds all rows; getDateView relies on it being
        // child 0 of the page.
        LinearLayout bodyWeeks = new LinearLayout(getContext());
        bodyWeeks.setOrientation(LinearLayout.VERTICAL);
        bodyWeeks.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 0, 5));
        llMonth.addView(bodyWeeks);
        // Each of the 5 rows gets weight 1, and each of the 3 cells gets width 0 with weight 1, so
        // the space is split evenly.
        for (int i = 0; i < ROWS_TOTAL; i++) {
            LinearLayout week = new LinearLayout(getContext());
            week.setOrientation(LinearLayout.HORIZONTAL);
            week.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, 0, 1));
            bodyWeeks.addView(week);

            for (int j = 0; j < COLS_TOTAL; j++) {
                RelativeLayout view = new RelativeLayout(getContext());
                view.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LayoutParams.MATCH_PARENT, 1));
                week.addView(view);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int col = 0, row = 0;
                        View rl = v;
                        ViewGroup ll = (ViewGroup) v.getParent();

                        // The column is the cell's index in its row, and the row is then that
                        // row's index in the container; together they address months.
                        for (int j = 0; j < ll.getChildCount(); j++) {
                            View view = ll.getChildAt(j);
                            if (rl.equals(view)) {
                                col = j;
                                break;
                            }
                        }

                        View weekRow = ll;
                        ll = (ViewGroup) ll.getParent();
                        for (int i = 0; i < ll.getChildCount(); i++) {
                            View view = ll.getChildAt(i);
                            if (weekRow.equals(view)) {
                                row = i;
                                break;
                            }
                        }

                        // Parsing runs only when a click listener is set: the year is the text
                        // before the BaseConstants year marker, and the month is the text between
                        // the year and month markers, so the label must contain both.
                        if (onYearMonthClickListener != null) {
                            String yyMM = months[row][col];
                            int year = Integer.parseInt(yyMM
                                    .substring(0, yyMM.indexOf(BaseConstants.TIME_LABEL_YEAR)));
                            int month = Integer.parseInt(yyMM.substring(
                                    yyMM.indexOf(BaseConstants.TIME_LABEL_YEAR) + 1,
                                    yyMM.indexOf(BaseConstants.TIME_LABEL_MONTH)));
                            onYearMonthClickListener.onYearMonthClick(year, month,
                                    months[row][col]);
                            // Only the month is stored; the grid is rebuilt for the same
                            // calendarYear on the page now shown.
                            calendarMonth = month;
                            setCalendarDate();
                        }
                    }

                });

            }
        }
    }

    /**
     * Walks from page to row container to row to cell; the casts match the tree that drawFrame
     * builds.
     */
    private RelativeLayout getDateView(int row, int col) {
        return (RelativeLayout) ((LinearLayout) ((LinearLayout) currentMonths
                .getChildAt(0)).getChildAt(row)).getChildAt(col);
    }

    private void init() {
        // mContext supplies dip2px and the first cell's label, while the other labels use
        // getContext().
        mContext = AbstractBase.getContext();
        setBackgroundColor(COLOR_BG_CALENDAR);
        gd = new GestureDetector(this);
        pushBottomIn = AnimationUtils.loadAnimation(getContext(),
                R.anim.push_bottom_enter);
        pushBottomOut = AnimationUtils.loadAnimation(getContext(),
                R.anim.push_bottom_out);
        pushUpIn = AnimationUtils.loadAnimation(getContext(),
                R.anim.push_up_in);
        pushUpOut = AnimationUtils.loadAnimation(getContext(),
                R.anim.push_up_out);

        firstMonths = new LinearLayout(getContext());
        firstMonths.setOrientation(LinearLayout.VERTICAL);
        firstMonths.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        secondMonths = new LinearLayout(getContext());
        secondMonths.setOrientation(LinearLayout.VERTICAL);
        secondMonths.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // firstMonths is added first, so it is the child shown at start and agrees with
        // currentMonths.
        currentMonths = firstMonths;
        addView(currentMonths);
        addView(secondMonths);

        // Both pages get the same frame, so either one can be filled for any year.
        drawFrame(firstMonths);
        drawFrame(secondMonths);
        Calendar calendar = Calendar.getInstance();

        currentYear = calendarYear = calendar.get(Calendar.YEAR);
        calendarMonth = calendar.get(Calendar.MONTH) + 1;

        setCalendarDate();
    }

    /**
     * Fills the 15 cells of currentMonths row by row: cell (0,0) is December of the year before,
     * and the other 14 count months 1 to 12 of calendarYear and then January and February of the
     * next year, so for year Y the grid runs from December of Y-1 to February of Y+1.
     */
    private void setCalendarDate() {
        int year = calendarYear;
        int month = 1;
        boolean isMin = false;
        for (int i = 0; i < ROWS_TOTAL; i++) {
            for (int j = 0; j < COLS_TOTAL; j++) {
                isMin = false;
                TextView txDay = null;
                RelativeLayout rlDateView = getDateView(i, j);
                rlDateView.setGravity(Gravity.CENTER);

                // The TextView is created once per cell on the first fill and reused on every
                // later fill.
                if (rlDateView.getChildCount() > 0) {
                    txDay = (TextView) rlDateView.getChildAt(0);
                } else {
                    LinearLayout.LayoutParams dayViewLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    txDay = new TextView(getContext());
                    txDay.setLayoutParams(dayViewLayoutParams);
                    // Padding of 10dp left and right and 5dp top and bottom, converted to pixels
                    // with dip2px.
                    rlDateView
                            .setPadding(
                                    SCPSystemUtil.dip2px(mContext, 10),
                                    SCPSystemUtil.dip2px(mContext, 5),
                                    SCPSystemUtil.dip2px(mContext, 10),
                                    SCPSystemUtil.dip2px(mContext, 5)
                            );
                    txDay.setGravity(Gravity.CENTER);
                    rlDateView.addView(txDay);
                }
                if (i == 0 && j == 0) { // 第一格显示上一年的12月
                    months[i][j] = mContext.getString(R.string
                            .time_unit_yyMM, year - 1, 12);
                    isMin = true;
                } else {
                    // After month 12 is written, month becomes 13, so the next cell resets it to 1
                    // and moves to the next year, which then shows in gray.
                    if (month > 12) {
                        month = 1;
                        year++;
                    }

                    months[i][j] = getContext().getString(R.string
                            .date_format_yyyymm, year, month);
                    month++;
                }

                txDay.setText(months[i][j]);
                // year still equals calendarYear when the first cell is drawn, so isMin is what
                // keeps that cell gray.
                if (year == calendarYear && !isMin) {// 本年的月份
                    txDay.setTextColor(Color.BLACK);
                } else {
                    txDay.setTextColor(Color.GRAY);
                }
            }
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Only the start and end Y are compared: a finger moving up by more than 100 pixels shows
        // the next year, and moving down by more than 100 shows the previous one; from y=500 to
        // y=350 the difference is 150, so nextYear runs.
        if (e1.getY() - e2.getY() > 100) {
            nextYear();
        } else if (e1.getY() - e2.getY() < -100) {
            lastYear();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the detector before the children; because the callbacks here return
        // false, nothing is reported as consumed and taps still reach the cells' click listeners.
        if (gd != null) {
            if (gd.onTouchEvent(ev))
                return true;
        }
        return super.dispatchTouchEvent(ev);

    }

    public OnYearMonthChangedListener getOnYearMonthChangedListener() {
        return onYearMonthChangedListener;
    }

    public OnYearMonthClickListener getOnYearMonthClickListener() {
        return onYearMonthClickListener;
    }

    public boolean isCanSwitchYear() {
        return canSwitchYear;
    }

    public synchronized void lastYear() {
        // With switching disabled, the step is taken only if calendarYear - 1 equals currentYear,
        // that is, coming back from the year after it.
        if (!canSwitchYear) {
            if (calendarYear - 1 != currentYear) {
                return;
            }
        }
        // The hidden page is selected and filled before showPrevious, so it already shows the new
        // year when it slides in; with two children, showPrevious and showNext both reveal the
        // other page.
        if (currentMonths == firstMonths) {
            currentMonths = secondMonths;
        } else {
            currentMonths = firstMonths;
        }

        setInAnimation(pushBottomIn);
        setOutAnimation(pushBottomOut);

        calendarYear -= 1;
        setCalendarDate();
        showPrevious();

        // The listener gets the new year and the stored month.
        if (onYearMonthChangedListener != null) {
            onYearMonthChangedListener.onYearMonthChanged(calendarYear,
                    calendarMonth);
        }
    }

    public synchronized void nextYear() {
        if (!canSwitchYear) {
            // With switching disabled, the step is taken only if calendarYear + 1 equals
            // currentYear, that is, coming back from the year before it.
            if (calendarYear + 1 != currentYear) {
                return;
            }
        }
        // Here the year changes before the swap; the order does not matter because setCalendarDate
        // runs after both.
        calendarYear += 1;
        if (currentMonths == firstMonths) {
            currentMonths = secondMonths;
        } else {
            currentMonths = firstMonths;
        }
        setInAnimation(pushUpIn);
        setOutAnimation(pushUpOut);
        setCalendarDate();
        showNext();
        if (onYearMonthChangedListener != null) {
            onYearMonthChangedListener.onYearMonthChanged(calendarYear,
                    calendarMonth);
        }
    }

    public void setCanSwitchYear(boolean canSwitchYear) {
        this.canSwitchYear = canSwitchYear;
    }

    public void setOnYearMonthChangedListener(
            OnYearMonthChangedListener onYearMonthChangedListener) {
        this.onYearMonthChangedListener = onYearMonthChangedListener;
    }

    public void setOnYearMonthClickListener(
            OnYearMonthClickListener onYearMonthClickListener) {
        this.onYearMonthClickListener = onYearMonthClickListener;
    }

    public CommonMonth(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonMonth(Context context) {
        super(context);
        init();
    }

    /**
     * Called after each year switch, with the calendarYear and calendarMonth now held.
     */
    public static interface OnYearMonthChangedListener {
        public abstract void onYearMonthChanged(int year, int month);
    }

    /**
     * Called on a tap with the parsed year and month and the unparsed label.
     */
    public static interface OnYearMonthClickListener {
        public abstract void onYearMonthClick(int year, int month,
                String yearMonth);
    }
}
