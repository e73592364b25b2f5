/*
 * Shows image paths in a selectable grid, loading each thumbnail with Glide and marking selected
 * ones with a tint and a checkbox drawable. Selection state lives in the ConfigData singleton
 * keyed by path, with selectImageLists as a local copy; each tap updates both, logs a click event
 * through ReportAction, tells the OnChangeListener and redraws the grid. In single-select mode a
 * tap first clears every earlier selection, so after it at most one path is selected.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.mainui.R;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.log.ReportAction;
import com.melmetec.tchats.PhotoGridViewActivity;

import java.util.ArrayList;

/**
 * 说明：图片选择grid适配器
 *
 */

public class SrcoolGridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**存入图片路径*/
    private ArrayList<String> imagePath;

    /**
     * Static, so one instance serves every adapter in the process; see getGildePar.
     */
    private static RequestOptions options;

    private Context mContext;

    //true-单选，false-多选
    private boolean isSingleSelectMode;

    private PhotoGridViewActivity.OnChangeListener onChangeListener;

    /**选择图片列表*/
    public ArrayList<String> selectImageLists = new ArrayList<String>();

    /**
     * Only oper, page, code and content are passed on to ReportAction.notifyClientAction.
     */
    public void reportAction2Logbeat(String oper, String page, String code, String name, String category, String content) {
        ReportAction.notifyClientAction(oper, page, code, content);
    }

    /**
     * Read at each tap, so a change applies from the next click without a redraw.
     */
    public void setSelectMode(boolean singleSelect) {
        isSingleSelectMode = singleSelect;
    }


    /**
     * 图片加载参数，首次调用时创建并缓存
     *
     * @param context
     * @param placeholderResId
     * @return
     */
    private static RequestOptions getGildePar(Context context, int placeholderResId) {
        // Built on the first call only; the placeholder passed then is kept and later
        // placeholderResId values have no effect.
        if (options == null) {
            options = new RequestOptions()
                    .placeholder(placeholderResId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .priority(Priority.HIGH);
        }
        return options;
    }

    /**
     * @param context
     * @param imagePath
     */
    public SrcoolGridViewAdapter(Context context, ArrayList<String> imagePath,PhotoGridViewActivity.OnChangeListener onChangeListener, boolean singleSelect) {
        mContext = context;
        this.imagePath = imagePath;
        inflater = LayoutInflater.from(context);
        this.onChangeListener = onChangeListener;
        this.isSingleSelectMode = singleSelect;
    }

    @Override
    public int getCount() {
        // imagePath is read directly, so it must not be null.
        return imagePath.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePath.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.scrool_pic_item, null);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // 1.关联item布局中的ImageView
        holder.itemImage = (ImageView) view.findViewById(R.id.itemImage);
        // The position is stored on the view so the click handler learns which path was tapped
        // from the clicked view itself.
        holder.itemImage.setTag(R.id.tag_first, position);
        holder.selectImg = (ImageView) view.findViewById(R.id.selectImg);

        // A new listener is set on every bind, replacing the one left from the row's previous
        // position.
        holder.itemImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Integer positionTag = (Integer) v.getTag(R.id.tag_first);
                final ImageView iv = (ImageView) v;

                // Read before any clearing below, so in single-select mode a tap on the selected
                // image still counts as a deselect.
                boolean isSelect = ConfigData.getInstance().getSelectionState(imagePath.get(positionTag));//获取已经被选中的状态

                if (isSelect) {
                    // Code 02 is logged when the tap deselects, 03 when it selects.
                    reportAction2Logbeat("click", "entryPage12", "jstx-fjtp-02", "附件图片", "fjtp", null);
                } else {
                    reportAction2Logbeat("click", "entryPage12", "jstx-fjtp-03", "附件图片", "fjtp", null);
                }
                if (isSingleSelectMode) {
                    // Example: A is selected and B is tapped; both stores are cleared, B was
                    // unselected, so B alone becomes selected. Tapping B again clears both stores,
                    // B was selected, so nothing stays selected and the remove below finds nothing
                    // to drop.
                    selectImageLists.clear();
                    ConfigData.getInstance().clearPhotoSelectCache();
                    if (isSelect) {
                        //已经被选中，取消选中
                        iv.setColorFilter(null);
                        selectImageLists.remove(imagePath.get(positionTag));
                    } else {
                        iv.setColorFilter(ContextCompat.getColor(mContext, R.color.image_checked_bg));
                        selectImageLists.add(imagePath.get(positionTag));
                        ConfigData.getInstance().updateSelectionMap(true, imagePath.get(positionTag));
                    }
                } else {
                    if (isSelect) {
                        //已经被选中，取消选中
                        iv.setColorFilter(null);
                        ConfigData.getInstance().updateSelectionMap(false, imagePath.get(positionTag));
                        selectImageLists.remove(imagePath.get(positionTag));
                    } else {
                        iv.setColorFilter(ContextCompat.getColor(mContext, R.color.image_checked_bg));
                        selectImageLists.add(imagePath.get(positionTag));
                        ConfigData.getInstance().updateSelectionMap(true, imagePath.get(positionTag));
                    }
                }
                if (onChangeListener != null) {
                    onChangeListener.onSelectChangeListener();
                }
                // Redraws every cell from ConfigData, which removes the tint and checkmark of an
                // earlier pick that single-select mode dropped and updates the checkbox icon the
                // click itself did not touch.
                notifyDataSetChanged();
            }
        });

        // ConfigData, not selectImageLists, decides how a recycled cell is drawn.
        if (ConfigData.getInstance().getSelectionState(imagePath.get(position))) {
            holder.selectImg.setBackgroundResource(R.drawable.btn_common_checkbox_sel2);
            holder.itemImage.setColorFilter(ContextCompat.getColor(mContext, R.color.image_checked_bg));
        } else {
            holder.selectImg.setBackgroundResource(R.drawable.btn_common_checkbox_nor2);
            holder.itemImage.setColorFilter(null);
        }

        /**
         * 图片加载方式：
         * Glide加载图片
         */
        Glide.with(mContext)
                .load(imagePath.get(position))
                .apply(getGildePar(mContext, com.melmetec.chatui.R.drawable.img_msg_default))
                .into(holder.itemImage);
        return view;
    }

    /**
     * Views are looked up again on every bind, so the holder only carries them from one bind to
     * the next.
     */
    public static class ViewHolder {
        ImageView itemImage;
        ImageView selectImg;
    }
}
