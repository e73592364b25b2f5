/*
 * Builds wheel item views whose text comes from the subclass's getItemText. getItem creates a view
 * only when no reusable one is given: a plain TextView for TEXT_VIEW_ITEM_RESOURCE, or an inflated
 * layout otherwise. It then finds the TextView, either the view itself or the child with
 * itemTextResourceId, and sets its text. configureTextView styles only TextViews made in code, so
 * inflated layouts keep their own style.
 */
package com.melmetec.ui.datepicker.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 以文字显示各项的适配器：默认每项是一个TextView，也可指定项布局和其中的TextView
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /**
     * 项布局为代码创建的TextView
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /**
     * 没有资源
     */
    protected static final int NO_RESOURCE = 0;

    private static final int DEFAULT_TEXT_COLOR = Color.rgb(0x33, 0x33, 0x33);
    private static final int DEFAULT_TEXT_SIZE_SP = 18;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    /**
     * Gravity and padding are read by configureTextView at bind time, so changes apply to views
     * bound afterwards.
     */
    private int textGravity = Gravity.CENTER;
    private int paddingLeft = 0;
    private int paddingRight = 0;

    protected AbstractWheelTextAdapter(Context context) {
        // By default each item is a TextView made in code, with no child id to look up.
        this(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    /**
     * 第index项的文字
     */
    protected abstract CharSequence getItemText(int index);

    public void setTextGravity(int gravity) {
        this.textGravity = gravity;
    }

    /**
     * 文字左右的留白
     */
    public void setTextViewPadding(int left, int right) {
        this.paddingLeft = left;
        this.paddingRight = right;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index yields null, and WheelView skips null items.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            // With NO_RESOURCE as the item layout this returns null; getTextView then returns null
            // too, so the item is null.
            view = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(view, itemTextResourceId);
        if (textView != null) {
            textView.setText(getItemText(index));
            // Styling is reapplied on every bind, so a reused view picks up a setTextGravity or
            // padding change made after it was created.
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                configureTextView(textView);
            }
        }
        return view;
    }

    /**
     * 代码创建的TextView的样式
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setGravity(textGravity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP);
        view.setLines(1);
        view.setPadding(paddingLeft, 0, paddingRight, 0);
    }

    /**
     * 取项视图中显示文字的TextView
     */
    protected TextView getTextView(View view, int textResource) {
        // NO_RESOURCE means the item view itself must be the TextView. Any other id is looked up
        // inside the view, and the cast throws ClassCastException if that id is not a TextView.
        if (textResource == NO_RESOURCE && view instanceof TextView) {
            return (TextView) view;
        }
        if (textResource != NO_RESOURCE && view != null) {
            return (TextView) view.findViewById(textResource);
        }
        return null;
    }

    /**
     * 创建项视图
     */
    protected View getView(int resource, ViewGroup parent) {
        if (resource == NO_RESOURCE) {
            return null;
        }
        if (resource == TEXT_VIEW_ITEM_RESOURCE) {
            return new TextView(context);
        }
        // With attachToRoot false the parent only supplies layout params; WheelView passes null as
        // the parent.
        return inflater.inflate(resource, parent, false);
    }
}
