/*
 * Binds a list of emoji entries into RecyclerView rows, and each entry's own type picks one of
 * three row looks. Big and GIF entries show a 76dp image with a caption. Title entries show only a
 * group heading and take no clicks. All other entries show a 40dp image alone. Pixel sizes are
 * computed once in the constructor; images come from a drawable resource or are loaded by Glide
 * from a path. Clicks and long clicks are passed to a listener that can be set or replaced at any
 * time.
 */
package com.melmetec.chatui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.chatui.R;
import com.melmetec.chatui.menu.emoji.EaseEmojIconPage;
import com.melmetec.chatui.menu.emoji.EaseEmojicon;
import com.melmetec.chatui.menu.emoji.EmojiConstant;
import com.melmetec.tchat.app.BaseApp;

import java.util.List;

public class EmojIconRecyclerAdapter extends RecyclerView.Adapter<EmojIconRecyclerAdapter.ViewHolder> {

    private final Context mContext;

    private List<EaseEmojicon> emojList; // 表情集合

    private EaseEmojicon.Type emojType; // 表情类型

    private EaseEmojIconPage.OnItemClickListener listener;

    private int bigSize; // 大表情尺寸

    private int normalSize; // 默认表情尺寸

    public EmojIconRecyclerAdapter(Context context,
                                   List<EaseEmojicon> data,
                                   EaseEmojicon.Type type) {
        this.mContext = context;
        this.emojType = type;
        this.emojList = data;

        // The sizes depend on the context's display density, so they are computed once here rather
        // than on every bind.
        initData();
    }
    private void initData() {
        // 76dp for big and GIF entries and 40dp for the rest, both converted to pixels through
        // DensityUtil for mContext.
        bigSize =  DensityUtil.dip2px(mContext,76);
        normalSize =  DensityUtil.dip2px(mContext,40);
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView shows nothing instead of failing.
        return null == emojList ? 0 : emojList.size();
    }

    /**
     * The adapter is not notified here, so rows change only after a notify call on this adapter.
     */
    public void setEmojList(List<EaseEmojicon> list) {
        emojList = list;
    }

    /**
     * The listener field is read when a click happens, not at bind time, so setting it later still
     * reaches rows that are already bound.
     */
    public void setOnItemClickListener(EaseEmojIconPage.OnItemClickListener l) {
        listener = l;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry returns early and leaves the recycled holder's earlier views and listeners
        // as they were.
        final EaseEmojicon emoji = emojList.get(position);
        if (null == emoji) {
            return;
        }
        // Holders are recycled, so the heading is hidden first; only a TITLE entry with a
        // non-empty name shows it again.
        holder.tvGroupName.setVisibility(View.GONE);
        if (emoji.getType() == EaseEmojicon.Type.BIG_EXPRESSION
                || emoji.getType() == EaseEmojicon.Type.GIF) {
            holder.setExpressionSize(bigSize, bigSize);
            holder.expression.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(emoji.getName());
        } else if (emoji.getType() == EaseEmojicon.Type.TITLE) {
            holder.expression.setVisibility(View.GONE);
            holder.tvName.setVisibility(View.GONE);
            // A title with an empty name leaves all three views gone, so the row is blank.
            if(!TextUtils.isEmpty(emoji.getName())) {
                holder.tvGroupName.setVisibility(View.VISIBLE);
                // The heading shows the name after EmojiConstant.removeNameSuffix, not the raw
                // name.
                holder.tvGroupName.setText(EmojiConstant.removeNameSuffix(emoji.getName()));
            }
        } else {
            holder.setExpressionSize(normalSize, normalSize);
            holder.expression.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.GONE);
        }
        // Listeners are cleared so a recycled holder that last showed an emoji stops reacting; the
        // return also skips image loading for headings.
        if(emoji.getType() == EaseEmojicon.Type.TITLE) {
            holder.root.setOnClickListener(null);
            holder.root.setOnLongClickListener(null);
            return;
        }
        // 填充数据
        if (emoji.getIcon() != 0) {
            holder.expression.setImageResource(emoji.getIcon());
        } else {
            Glide.with(BaseApp.getContext())
                    .load(emoji.getIconPath())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.expression);
        }
        // 为每一项设置事件
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onItemClick(view, emoji);
                }
            }
        });
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != listener) {
                    // The listener's result decides whether the long click is consumed; with no
                    // listener, false lets normal click handling run.
                    return listener.onLongClick(view, emoji);
                }
                return false;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so layout params apply, but not attached, because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ss_ease_item_expression,
                parent, false);
        return new ViewHolder(view);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        View root; // item根视图

        TextView tvGroupName; // 分组

        ImageView expression; // 表情

        TextView tvName; // 表情名称

        public ViewHolder(View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.item_root);
            this.tvGroupName = itemView.findViewById(R.id.tv_group_name);
            this.expression = itemView.findViewById(R.id.iv_expression);
            this.tvName = itemView.findViewById(R.id.tv_name);
        }

        /**
         * The cast requires the image's parent in the layout to be a LinearLayout; missing params
         * are created, and the image is always centred horizontally.
         */
        public void setExpressionSize(int width, int height) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) expression.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            expression.setLayoutParams(layoutParams);
        }
    }
}
