/*
 * Ties one inflated row layout to a cache of its child views, so repeated lookups skip
 * findViewById. The holder stores itself as the root view's tag. get either inflates a new holder
 * or reads that tag back from a recycled view. The setters go through getView and return this, so
 * a binding can set several children in one chained expression.
 */
package com.melmetec.baseui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private final SparseArray<View> mViews;

    /**
     * Set only when the holder is created, so a recycled holder keeps the position it was first
     * inflated for.
     */
    private int mPosition;

    private View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId,
                       int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        // Passing false for attachToRoot applies the parent's layout params but leaves adding the
        // view to the list.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     */
    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // The cast reads the tag set in the constructor, so every convertView passed here must
        // have come from this class.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 通过控件的Id获取对应的控件，如果没有则加入views
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // On a cache miss the tree is searched once and the result is stored under the id. Later
        // calls for the same id then skip the search.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置ImageView的bitmap
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置ImageView的图片资源
     */
    public ViewHolder setImageResource(int viewId, int Id) {
        ImageView view = getView(viewId);
        view.setImageResource(Id);
        return this;
    }

    /**
     * 设置TextView的文本
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

}
