package com.melmetec.tchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.mainui.R;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchats.extension.message.bean.PhotoAlbumListViewItem;

import java.io.File;
import java.util.List;

/**
 * The picture folders of PhotoDirectoryListActivity: each row the folder's first picture, its
 * name and how many pictures it holds. The list is the screen's own and grows as folders are found.
 */
public class PhotoDirectoryAdapter extends BaseAdapter {

    /**
     * Width and height requested for each folder cover.
     */
    private static final int THUMB_SIZE = 120;

    private final Context mContext;
    /**
     * The screen's own list, kept by reference. Folders it adds show after notifyDataSetChanged.
     */
    private final List<PhotoAlbumListViewItem> mList;

    public PhotoDirectoryAdapter(Context context, List<PhotoAlbumListViewItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_directory_item, parent, false);
        }
        // Each bind also decodes the cover again; this adapter keeps no cache.
        PhotoAlbumListViewItem item = mList.get(position);
        // The folder's last path segment names it; the fixed first entry carries a plain title.
        String name = item.getPathName() == null ? "" : new File(item.getPathName()).getName();
        ((TextView) convertView.findViewById(R.id.photo_dir_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.photo_dir_count)).setText(String.valueOf(item.getFileCount()));
        ImageView cover = (ImageView) convertView.findViewById(R.id.photo_dir_cover);
        cover.setImageBitmap(BitmapUtils.getBitmap(item.getFirstImagePath(), THUMB_SIZE, THUMB_SIZE));
        return convertView;
    }
}
