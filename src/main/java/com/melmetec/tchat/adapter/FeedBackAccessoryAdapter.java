/*
 * Shows feedback attachments as a RecyclerView of file paths, where a trailing entry equal to
 * add_icon_path is drawn as an add button. fillView resets each recycled holder, then either wires
 * the add button to OnItemCallback.onAdd or shows the file name, posts a Glide thumbnail load and
 * makes taps remove the entry. Removal edits the shared list in place, then fires the
 * DelAccessoryCallBack, refreshes the adapter and fires onDelete, in that order.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.mainui.R;
import com.melmetec.tchats.SaveLogFileUpLoadActivity;

import java.io.File;
import java.util.ArrayList;

public class FeedBackAccessoryAdapter extends RecyclerView.Adapter<FeedBackAccessoryAdapter.ViewHolder> {

    private ArrayList<String> mDataList = null;

    protected LayoutInflater inflater;

    protected Context mContext;

    /**
     * Sentinel path placed last in the list to mean "show the add button"; it is matched by string
     * and never opened as a file.
     */
    public static final String add_icon_path = "btn_common_addpic_nor";

    private SaveLogFileUpLoadActivity.DelAccessoryCallBack callback;

    private OnItemCallback itemCallback;

    private void fillView(ViewHolder viewHolder, int index){
        // Every view and listener is reset first, because holders are recycled and would otherwise
        // keep the state of the entry they showed before.
        viewHolder.imgDel.setVisibility(View.INVISIBLE);
        viewHolder.name.setVisibility(View.GONE);
        viewHolder.icon.setImageDrawable(null);
        viewHolder.icon.setOnClickListener(null);
        viewHolder.layout.setOnClickListener(null);

        final String path = mDataList.get(index);
        // An empty or null path leaves the row blank, with no click handling.
        if(TextUtils.isEmpty(path)){
            return;
        }

        final int position = index;
        // The sentinel only counts as the add button in the last slot; anywhere else it falls
        // through to the file branch.
        if(position == mDataList.size() - 1 && add_icon_path.equals(path)){
            viewHolder.imgDel.setVisibility(View.INVISIBLE);
            viewHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_common_addpic_nor));
            viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemCallback != null){
                        itemCallback.onAdd();
                    }
                }
            });
        }else{
            viewHolder.imgDel.setVisibility(View.VISIBLE);
            File mFile = new File(path);
            // Name and thumbnail appear only for an existing regular file; a missing file still
            // gets the delete handlers below.
            if(mFile.exists() && mFile.isFile()){
                viewHolder.name.setText(mFile.getName());
                viewHolder.name.setVisibility(View.VISIBLE);
                // The thumbnail load is posted to a Handler on the binding thread, so it runs
                // after this bind returns.
                new Handler().post(new UpdateItemAttartRunnable(viewHolder,path));
            }

            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the index captured at bind time; notifyDataSetChanged then
                    // rebinds every row so each listener captures its new index.
                    mDataList.remove(position);
                    if (callback != null){
                        callback.callback();
                    }
                    notifyDataSetChanged();
                    if(itemCallback != null){
                        itemCallback.onDelete();
                    }
                }
            });

            // Tapping the thumbnail removes the entry the same way as tapping the row.
            viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDataList.remove(position);
                    if (callback != null){
                        callback.callback();
                    }
                    notifyDataSetChanged();
                    if(itemCallback != null){
                        itemCallback.onDelete();
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated without a parent, so layout params from the item's root element are not
        // applied.
        View inflate = inflater.inflate(R.layout.accessory_item, null);
        return new ViewHolder(inflate);
    }

    public FeedBackAccessoryAdapter(Context context, ArrayList<String> dataList) {
        this(context,dataList,null);
    }

    public FeedBackAccessoryAdapter(Context context, ArrayList<String> dataList,SaveLogFileUpLoadActivity.DelAccessoryCallBack callBack) {
        mContext = context;
        mDataList = dataList;
        inflater = LayoutInflater.from(mContext);
        this.callback = callBack;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onBindViewHolder(FeedBackAccessoryAdapter.ViewHolder holder, int position) {
        fillView(holder, position);
    }

    /**
     * Replaces the list by reference and refreshes; later removals edit the caller's list.
     */
    public void setDataList(ArrayList<String> dataList){
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setItemCallback(OnItemCallback itemCallback){
        this.itemCallback = itemCallback;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public ImageView icon;
        public ImageView imgDel;
        public TextView name;

        public ViewHolder(View v) {
            super(v);
            layout = (RelativeLayout)v.findViewById(R.id.layout);
            icon = (ImageView) v.findViewById(R.id.image);
            imgDel = (ImageView) v.findViewById(R.id.btn_del);
            name = (TextView) v.findViewById(R.id.itemName);
        }

    }

    private class UpdateItemAttartRunnable implements Runnable{
        ViewHolder holder;
        String path;

        @Override
        public void run() {
            // Skips the load when the icon's tag already equals this path; otherwise Glide loads
            // the file with the default message image as placeholder.
            if(holder.icon.getTag() != null
                    && holder.icon.getTag().toString().equals(path)){
                return;
            }
            Glide.with(mContext).load(path).apply(
                    DensityUtil.getGildePar(mContext, 0, R.drawable.img_msg_default))
                    .into(holder.icon);
        }

        private UpdateItemAttartRunnable(ViewHolder holder,String path){
            this.holder = holder;
            this.path = path;
        }

    }

    /**
     * onAdd fires from the add button; onDelete fires after an entry is removed and the adapter
     * refreshed.
     */
    public interface OnItemCallback{
        void onAdd();
        void onDelete();
    }

}
