/*
 * Base adapter for a horizontal list whose rows each hold one ImageView inflated from
 * contactui_item_horizontal_list. getView reuses rows through a ViewHolder and hands each item to
 * setItem, which is empty here and is where subclasses bind their data. setSelectState marks a row
 * as selected when its position equals selectIndex.
 */
package com.melmetec.contactui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melmetec.contactui.R;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.log.PLog;

import java.util.ArrayList;

/*
 * horizontalListView的adapter，所有horizontalListView的子View都应该继承它。
 */
public class HorizontalListViewAdapter<T> extends BaseAdapter {
    protected ArrayList<T> mDataList; //加载UI数据
    protected Context mContext;
    protected LayoutInflater mInflater; //加载UI用于inflate动作
    protected int selectIndex = -1; //-1表示没有下标
    private final String tag = HorizontalListViewAdapter.class.getSimpleName();

    protected class ViewHolder {
        public ImageView mImage;
    }

    public HorizontalListViewAdapter(Context con, ArrayList<T> dataList) {
        mContext = con;
        mDataList = dataList;
        mInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateDataList(ArrayList<T> dataList) {
        this.mDataList = dataList;
        // Swaps the list reference and invalidates the data set instead of reporting a change.
        notifyDataSetInvalidated();
    }

    public ArrayList<T> getDataList() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        // A negative or out-of-range index, or a null list, gives null instead of throwing.
        return (i > -1 && mDataList != null && mDataList.size() > i) ? mDataList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.contactui_item_horizontal_list, null);
            holder.mImage = (ImageView) convertView.findViewById(R.id.icon_hd);
            // -1 is MATCH_PARENT width. The height is fixed at 55 dip converted to pixels and is
            // set only when the row is first created.
            convertView.setLayoutParams(new AbsListView.LayoutParams(-1, ContactUtil.dip2px(mContext, 55)));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unlike getItem, this reads the list directly, so i must be a valid index.
        setItem(holder, mDataList.get(i));
        return convertView;
    }

    public void setSelectIndex(int selectIndex) {
        // Only stores the index and triggers no refresh, so a row's state changes only when
        // setSelectState runs for it.
        this.selectIndex = selectIndex;
    }

    protected boolean setSelectState(View convertView, int position) {
        // Returns whether the row is the selected one; the default of -1 matches no position.
        if (this.selectIndex == position) { //设置选择
            convertView.setSelected(true);
            return true;
        } else {
            convertView.setSelected(false);
            return false;
        }
    }

    /** 更新子类的信息。 */
    protected void setItem(ViewHolder holder, T item) {
    }

    protected void logd(String info) {
        PLog.d(tag, "[" + tag + "] -- " + info);
    }
}
