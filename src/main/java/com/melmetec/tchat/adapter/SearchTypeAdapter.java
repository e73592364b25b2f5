/*
 * Shows a fixed array of strings as clickable rows, one TextView per entry, and reports the tapped
 * index to a single listener.
 */
package com.melmetec.tchat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.mainui.R;

public class SearchTypeAdapter extends RecyclerView.Adapter<SearchTypeAdapter.ViewHolder> {
    private static final int TYPE_GROUP_MEMBER = 0;
    private static final int TYPE_DATE = 1;
    private static final int TYPE_MEDIA = 2;
    private static final int TYPE_FILE = 3;
    private static final int TYPE_LINK = 4;

    /**
     * The array is kept as passed; getItemCount reads its length, so a null array cannot be shown.
     */
    private String[] mList;
    private OnItemClickLitener mOnItemClickLitener;

    public SearchTypeAdapter(String[] data) {
        mList = data;
    }

    @Override
    public int getItemCount() {
        return mList.length;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(SearchTypeAdapter.ViewHolder holder, int position) {
        holder.searchType.setText(mList[position]);
        // The listener is called without a null check, so setOnItemClickLitener must run before
        // any row is tapped.
        holder.searchType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound, which matches the array
                // index because the array never changes.
                mOnItemClickLitener.onItemClick(position);
            }
        });
    }

    @Override
    public SearchTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_type_item, parent, false);
        return new SearchTypeAdapter.ViewHolder(view);
    }

    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView searchType;

        public ViewHolder(View v) {
            super(v);
            searchType = (TextView) v.findViewById(R.id.searchType);
        }
    }
}
