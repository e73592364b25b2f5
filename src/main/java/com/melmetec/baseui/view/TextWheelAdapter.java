/*
 * Supplies wheel rows from a list of strings and appends a label to the text of the row the wheel
 * has selected. The label appears only after setWheelView has given the adapter the wheel to ask
 * for its current item.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetec.ui.datepicker.wheelview.WheelView;
import com.melmetec.ui.datepicker.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class TextWheelAdapter extends AbstractWheelTextAdapter {
	private ArrayList<String> listData;
	private String label = "";
	private WheelView mWheelView;

	public TextWheelAdapter(Context context, ArrayList<String> data) {
		super(context);
		listData = data;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// Indexes outside the list produce no view.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = cachedView;
		if (view == null) {
			// A recycled view is reused, and a row is inflated from itemResourceId only when none
			// is given.
			view = getView(itemResourceId, parent);
		}
		TextView textView = getTextView(view, itemTextResourceId);
		if (textView != null) {
			CharSequence text = getItemText(index);

			// 当前选中项追加标签
			if (mWheelView != null && index == mWheelView.getCurrentItem()) {
				// For example, with label "kg" the selected row "5" shows as "5kg" while the other
				// rows show only their text.
				text = text + label;
			}

			textView.setText(text);

			if (itemResourceId == -1) {
				configureTextView(textView);
			}
		}
		return view;
	}

	public CharSequence getItemText(int index) {
		// An index past the end gives an empty string instead of an exception.
		if (index < listData.size()) {
			return listData.get(index);

		}
		return "";
	}

	@Override
	public int getItemsCount() {
		return listData.size();
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setWheelView(WheelView wheelView) {
		mWheelView = wheelView;
	}
}
