/*
 * Holds one layout id and a list. onCreateViewHolder inflates the layout and attaches one click
 * listener per view, onBindViewHolder hands the item at a position to convert, and replaceData
 * swaps the list contents in place and redraws everything.
 */
package com.melmetec.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 单一布局的RecyclerView适配器：子类只需在convert中把数据绑定到列表项
 *
 * @param <T> 数据类型
 * @param <K> ViewHolder类型
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private final int mLayoutResId;
    /**
     * Never null, because the constructor replaces null with a new list. A list passed in is used
     * directly, so the caller's later changes show up after a notify.
     */
    private List<T> mData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Null until the first view holder is created, so subclasses should only use it from convert
     * onward.
     */
    protected Context mContext;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * 把数据绑定到列表项
     */
    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        // K must be BaseViewHolder itself. A plain BaseViewHolder is created and cast without a
        // check, so a subclass type for K fails where the holder is used as that subclass.
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it stays correct after
                // inserts or removals. NO_POSITION, for a view whose item is gone, is ignored.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        // An out-of-range position, such as -1 or the list size, returns null instead of throwing.
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * 用新数据替换全部数据
     */
    public void replaceData(Collection<? extends T> data) {
        // Passing the adapter's own list skips the clear, which would otherwise empty it before
        // addAll copied from it. A null argument just empties the list.
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        // Always notifies the whole data set, even when the same list was passed, so every visible
        // item is rebound.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
