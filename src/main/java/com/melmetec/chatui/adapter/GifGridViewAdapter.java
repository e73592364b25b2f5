/*
 * Shows collected GIFs in a grid, with an optional selection mode. While isShowSelect is true,
 * each cell shows a checkbox that follows its model's selected flag. Tapping the checkbox toggles
 * the flag, a dark overlay and a static counter, and the new count goes to checkClickListener.
 * While the mode is off, binding hides the checkbox and deselects the model. The counter is shared
 * by every instance until clearSelectNumber resets it.
 */
package com.melmetec.chatui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.chatui.R;
import com.melmetec.chatui.ui.GifGridViewActivity;
import com.melmetec.tchat.im.imviewmodel.CollectGifViewModel;

import java.util.List;

public class GifGridViewAdapter extends BaseAdapter {
    public List<CollectGifViewModel> imagePathList;
    private Context mContext;
    private GifGridViewActivity.CheckClickListener checkClickListener;

    /**
     * Static, so the count is shared by all instances and outlives any one adapter.
     */
    private static int selectNum = 0;

    private boolean isShowSelect = false;

    /**
     * Only resets the counter; each model's selected flag is cleared when its row binds with
     * selection mode off.
     */
    public void clearSelectNumber(){
        selectNum = 0;
    }
    public GifGridViewAdapter(Context mContext, List<CollectGifViewModel> imagePathList, GifGridViewActivity.CheckClickListener checkClickListener) {

        this.mContext = mContext;
        this.imagePathList = imagePathList;
        this.checkClickListener = checkClickListener;
    }

    public int getCount() {
        return imagePathList == null ? 0 : imagePathList.size();
    }

    public Object getItem(int position) {
        return imagePathList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final CollectGifViewModel bean = (CollectGifViewModel) getItem(position);
        final ViewHolder holder;
        // A new cell builds a holder and keeps it in the view tag; recycled cells reuse it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_wall_item_gif, null);
            holder.imageView = convertView.findViewById(R.id.photo_wall_image_gif);
            holder.checkBox = convertView.findViewById(R.id.photo_wall_check_gif);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isShowSelect) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (bean.isSelected()) {
                holder.checkBox.setBackgroundResource(R.drawable.btn_common_checkbox_sel2);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.btn_common_checkbox_nor2);
            }
        } else {
            // Leaving selection mode removes the overlay and deselects the bound model, but leaves
            // the counter as it is.
            holder.checkBox.setVisibility(View.GONE);
            holder.imageView.setColorFilter(Color.parseColor("#00000000"));
            bean.setSelected(false);
            holder.checkBox.setBackgroundResource(R.drawable.btn_common_checkbox_nor2);
        }
        // A new listener is set on every bind, so it toggles the model and holder of this
        // position.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bean.isSelected()) {
                    holder.checkBox.setBackgroundResource(R.drawable.btn_common_checkbox_nor2);
                    bean.setSelected(false);
                    holder.imageView.setColorFilter(Color.parseColor("#00000000"));//取消遮罩
                    // Selecting two GIFs and then deselecting one reports 1.
                    selectNum--;
                } else {
                    holder.checkBox.setBackgroundResource(R.drawable.btn_common_checkbox_sel2);
                    bean.setSelected(true);
                    holder.imageView.setColorFilter(Color.parseColor("#77000000"));//遮罩
                    selectNum++;
                }
                // Called after every toggle, so checkClickListener must be non-null.
                checkClickListener.refreshSelectNumber(selectNum);
            }
        });

        // The placeholder shows until Glide has loaded the GIF file path.
        Glide.with(mContext)
                .load(bean.getFilePath())
                .apply(new RequestOptions().placeholder(R.drawable.img_msg_default))
                .into(holder.imageView);

        return convertView;
    }

    public boolean isShowSelect() {
        return isShowSelect;
    }

    /**
     * Does not rebind rows, so the change shows after the adapter is notified.
     */
    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    private static class ViewHolder {
        ImageView imageView;
        ImageView checkBox;
    }
}
