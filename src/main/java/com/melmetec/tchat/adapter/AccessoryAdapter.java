/*
 * Shows a list of attachment paths in an AdapterView: an entry equal to the sentinel constant in
 * last place becomes an add button, and every other entry becomes a thumbnail that can be deleted.
 * getView recycles rows through a ViewHolder and passes each one to fillView, which chooses the
 * case and sets the click listeners. A delete removes the entry from the caller's own list, fires
 * the delete callback, redraws, then reports onDelete. Thumbnails are loaded with Glide from a
 * Runnable posted to a Handler rather than inline.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.mainui.R;
import com.melmetec.tchats.SaveLogFileUpLoadActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 * @ClassName AccessoryAdapter
 * @Description 附件上传adapter
 */
public class AccessoryAdapter extends BaseAdapter {
    /**
     * Also the name of the add-button drawable; an entry with this value counts as the add button
     * only when it is last in the list, and anywhere else it goes down the file branch.
     */
    public static final String add_icon_path = "btn_common_addpic_nor";

    protected Context mContext;

    protected LayoutInflater inflater;

    /**
     * Held by reference and never copied, so a delete here also changes the list the caller passed
     * in.
     */
    private ArrayList<String> mDataList;

    /**
     * 加号item点击监听器，该item为数据列表最后一个item，具有默认属性
     */
    private OnItemCallback itemCallback;

    /**
     * Called after an entry is removed and before the list is redrawn.
     */
    private SaveLogFileUpLoadActivity.DelAccessoryCallBack callback;

    public AccessoryAdapter(Context context, ArrayList<String> dataList) {
        this(context, dataList, null);
    }

    public AccessoryAdapter(Context context, ArrayList<String> dataList,
            SaveLogFileUpLoadActivity.DelAccessoryCallBack cb) {
        mContext = context;
        mDataList = dataList;
        inflater = LayoutInflater.from(mContext);
        callback = cb;
    }

    private static class ViewHolder {
        public RelativeLayout layout;

        public ImageView icon, imgDel;

        public TextView name;
    }

    private void fillView(ViewHolder holder, final int position) {
        String pathStr = mDataList.get(position);
        if (TextUtils.isEmpty(pathStr)) {
            return;
        }
        // Example: for [a.jpg, b.jpg, sentinel], position 2 takes this branch, while positions 0
        // and 1 take the file branch.
        if ((position == (mDataList.size() - 1)) && add_icon_path.equals(pathStr)) {
            holder.imgDel.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.GONE);
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_common_addpic_nor));
            // Only the icon gets this listener. Any delete listener left on the layout by an
            // earlier recycled item is cleared.
            holder.layout.setOnClickListener(null);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCallback != null) {
                        itemCallback.onAdd();
                    }

                }
            });
        } else {
            holder.imgDel.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.GONE);
            // The file name is set on the name view even though that view stays hidden; a path
            // that is not an existing file gets no image load.
            File fileItem = new File(pathStr);
            if (fileItem.exists() && fileItem.isFile()) {
                holder.name.setText(fileItem.getName());
                // A Handler built without a looper uses the current thread's looper, which is the
                // UI thread in getView, so the Glide call runs after this binding pass.
                Handler handler = new Handler();
                handler.post(new UpdateItemAttartRunnable(holder, pathStr));
            }
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time; removing shifts later entries down,
                    // so [a, b, sentinel] minus index 1 becomes [a, sentinel], and
                    // notifyDataSetChanged then rebinds every row with its new position.
                    mDataList.remove(position);
                    if (null != callback) {
                        callback.callback();
                    }
                    notifyDataSetChanged();
                    if (itemCallback != null) {
                        itemCallback.onDelete();
                    }
                }
            });
        }
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.accessory_item, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            holder.imgDel = (ImageView) convertView.findViewById(R.id.btn_del);
            holder.name = (TextView) convertView.findViewById(R.id.itemName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fillView(holder, position);
        return convertView;
    }

    /**
     * A null argument is ignored, and nothing is redrawn; the caller must call
     * notifyDataSetChanged.
     */
    public void setDataList(ArrayList<String> dataList) {
        if (dataList != null) {
            mDataList = dataList;
        }
    }

    public interface OnItemCallback {
        void onAdd();

        void onDelete();
    }

    public void setItemCallback(OnItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    private class UpdateItemAttartRunnable implements Runnable {
        ViewHolder holder;

        String path;

        private UpdateItemAttartRunnable(ViewHolder holder, String path) {
            this.holder = holder;
            this.path = path;
        }

        @Override
        public void run() {
            // Skips the load when the icon's tag already equals this path, so an unchanged image
            // is not requested again.
            String tPath = "";
            if (holder.icon.getTag() != null)
                tPath = holder.icon.getTag().toString();
            if (tPath.equals(path)) {
                return;
            }
            Glide.with(mContext).load(path).apply(DensityUtil.getGildePar(mContext, 0, R.drawable.img_msg_default))
                    .into(holder.icon);
        }
    }
}
