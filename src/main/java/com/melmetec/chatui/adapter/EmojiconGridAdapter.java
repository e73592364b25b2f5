/*
 * Fills a grid of emoji from an ArrayAdapter. The type given to the constructor, not each item's
 * type, picks one of three row layouts whenever a new view is inflated. Each bind sets the name
 * where the layout has a name view. It then chooses the image: the delete drawable for the delete
 * marker, otherwise a drawable resource or a Glide load from the icon path.
 */
package com.melmetec.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.chatui.R;
import com.melmetec.chatui.menu.emoji.EaseEmojicon;
import com.melmetec.tchat.app.BaseApp;

import java.util.List;

/**
 * 表情
 *
 */
public class EmojiconGridAdapter extends ArrayAdapter<EaseEmojicon> {

    /**
     * Fixed for the adapter's life, so every recycled convertView comes from the same layout.
     */
    private EaseEmojicon.Type emojiconType;

    public EmojiconGridAdapter(Context context, int textViewResourceId, List<EaseEmojicon> objects, EaseEmojicon.Type emojiconType) {
        super(context, textViewResourceId, objects);
        this.emojiconType = emojiconType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            if (emojiconType == EaseEmojicon.Type.BIG_EXPRESSION) {
                view = View.inflate(getContext(), R.layout.ss_ease_row_big_expression, null);
            } else if (emojiconType == EaseEmojicon.Type.GIF) {
                view = View.inflate(getContext(), R.layout.ss_ease_row_expression_gif, null);
            }else{
                view = View.inflate(getContext(), R.layout.ss_ease_row_expression, null);
            }

        }
        // Views are looked up on each call because no holder is kept; textView is null when the
        // layout has no tv_name.
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_expression);
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        EaseEmojicon emojicon = getItem(position);
        // A null item returns the view unchanged.
        if (emojicon == null) {
            return view;
        }
        if (textView != null && emojicon.getName() != null) {
            textView.setText(emojicon.getName());
        }

        // A match on this emoji text shows the delete drawable, whatever icon or path the entry
        // has.
        if ("em_delete_delete_expression".equals(emojicon.getEmojiText())) {
            imageView.setImageResource(R.drawable.ease_delete_expression);
        } else {
            if (emojicon.getIcon() != 0) {
                imageView.setImageResource(emojicon.getIcon());
            } else if (emojicon.getIconPath() != null){
                Glide.with(BaseApp.getContext()).load(emojicon.getIconPath()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
            }
        }
        return view;
    }

}
