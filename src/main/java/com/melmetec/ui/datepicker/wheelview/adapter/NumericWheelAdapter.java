/*
 * Maps wheel index i to the number minValue + i and formats it with the given pattern in the
 * default locale, or as a plain integer when the pattern is null. When a WheelView is attached and
 * a label is set, the row at the wheel's current index gets the label appended.
 */
package com.melmetec.ui.datepicker.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetec.ui.datepicker.wheelview.WheelView;

import java.util.Locale;

/**
 * 数字滚轮：从最小值到最大值，按格式显示（如"%02d月"），当前选中项后追加标签
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private int maxValue;
    private final String format;
    private String label = "";
    private WheelView wheelView;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return "";
        }
        // For example, minValue 1, format "%02d" and index 4 give "05".
        int value = minValue + index;
        return format != null ? String.format(Locale.getDefault(), format, value) : Integer.toString(value);
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 1 to 12 gives 12 items. setMaxValue changes this count
        // without notifying observers.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = super.getItem(index, convertView, parent);
        // The label is added only at the wheel's current index. WheelView rebinds every row on
        // each draw, so the label follows the center row as it changes and other rows lose it.
        if (view != null && wheelView != null && index == wheelView.getCurrentItem()
                && label.length() > 0) {
            TextView textView = getTextView(view, itemTextResourceId);
            if (textView != null) {
                textView.setText(getItemText(index) + label);
            }
        }
        return view;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setLabel(String label) {
        // null is stored as empty, which turns the label off.
        this.label = label == null ? "" : label;
    }

    public void setWheelView(WheelView wheelView) {
        this.wheelView = wheelView;
    }
}
