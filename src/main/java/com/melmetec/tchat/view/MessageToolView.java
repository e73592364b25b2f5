/*
 * Builds the grid of attachment tools shown in a chat screen's plus menu. chatViewUse supplies the
 * picture and photograph entries with their drawables, and deleteFunForTchatCustom drops every
 * title that ActivityUtils.handleChatMode reports as blocked for mSpecialType. The inner
 * GridViewAdapter then draws the remaining titles and icons. A tap on a cell hands that cell's
 * title string to the registered ToolsClickListener, so the visible label doubles as the action
 * key. Filtering reads mSpecialType only when the adapter is built or refilled, so setmSpecialType
 * must come before chatViewUse to take effect.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.mainui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.listener.ToolsClickListener;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchats.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面加号弹出窗口上的各项功能
 *
 */
public class MessageToolView extends RelativeLayout {

    /**
     * These keys are resolved once, through Base.getContext(), when the class loads. They are the
     * same strings shown as cell labels and handed to the listener on a click.
     */
    public static final String PICTURE_KEY = Base.getContext().getString(R.string.attach_picture);
    public static final String PHOTOGRAPH_KEY = Base.getContext().getString(R.string.attach_take_pic);
    public static final String FILE_KEY = Base.getContext().getString(R.string.chat_type_file);
    public static final String RED_KEY = Base.getContext().getString(R.string.chat_type_redpacket);
    public static final String AUDIO_KEY = Base.getContext().getString(R.string.sound_frequency);
    public static final String VIDEO_KEY = Base.getContext().getString(R.string.video);
    public static final String VOICE_KEY = Base.getContext().getString(R.string.voice_chat);

    private Context mContext;

    /**
     * Receives the tapped tool's title; while it is null, taps are ignored.
     */
    private ToolsClickListener toolsClickListener;

    private GridView myGridTools;
    private GridViewAdapter gridViewAdapter;
    private boolean isGroup;

    /**
     * Chat mode passed to handleChatMode; a later change only applies after chatViewUse runs
     * again.
     */
    private int mSpecialType;
    private String currentUaId;

    public MessageToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view before findViewsById runs, because that lookup needs
        // R.id.myGridTools to exist.
        inflater.inflate(R.layout.message_tool, this);

        findViewsById();
        setListener();

    }

    /**
     * Returns parallel title and icon arrays holding only the entries not blocked for specialType,
     * in input order. Icons are matched to titles by index, so gridIcons must be at least as long
     * as gridTitles. If either array is null or empty, both results are empty. Example: for titles
     * {picture, photograph}, if only photograph is blocked, the result is {picture} with
     * {R.drawable.tp}.
     */
    private TitleIconInfo deleteFunForTchatCustom(String[] gridTitles, int[] gridIcons, int specialType) {
        TitleIconInfo titleIconInfo = new TitleIconInfo();
        List<String> toolTitle = new ArrayList<>();
        List<Integer> toolIcons = new ArrayList<>();

        if (gridTitles != null && gridTitles.length > 0 && gridIcons != null && gridIcons.length > 0) {
            for (int i = 0; i < gridTitles.length; i++) {

                //当前聊天模式下被屏蔽的功能不加入列表
                if (!ActivityUtils.getInstance().handleChatMode(gridTitles[i],specialType)) {
                    toolTitle.add(gridTitles[i]);
                    toolIcons.add(gridIcons[i]);
                }
            }
        }
        // Both lists grow together, so their sizes match; the boxed icons are copied into the
        // int[] that TitleIconInfo stores.
        int[] data = new int[toolIcons.size()];
        titleIconInfo.setDatas(toolTitle.toArray(new String[toolTitle.size()]));
        for (int i = 0; i < toolTitle.size(); i++) {
            data[i] = toolIcons.get(i);
        }
        titleIconInfo.setIconData(data);

        return titleIconInfo;
    }

    private void findViewsById() {
        myGridTools = (GridView) findViewById(R.id.myGridTools);
        // A transparent selector removes the default press highlight on cells.
        myGridTools.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setListener() {
        myGridTools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gridViewAdapter != null) {
                    // The adapter's items are the title strings, so the listener receives the
                    // label itself and can match it against the *_KEY constants.
                    String tag = gridViewAdapter.getItem(position).toString();
                    if (toolsClickListener != null)
                        toolsClickListener.onClick(tag);
                }
            }
        });
    }

    /**
     * 聊天窗口使用
     */
    public void chatViewUse() {

        // The first call builds the adapter; later calls refill it with the same two entries,
        // filtered again with the current mSpecialType.
        if (gridViewAdapter == null) {
            gridViewAdapter = new GridViewAdapter(mContext, new String[]{PICTURE_KEY, PHOTOGRAPH_KEY}, new int[]{R.drawable.tp, R.drawable.pz});
        } else {
            gridViewAdapter.setGridViewList(new String[]{PICTURE_KEY, PHOTOGRAPH_KEY}, new int[]{R.drawable.tp, R.drawable.pz});
        }
        // Setting the adapter again makes the grid re-read the refilled arrays, since
        // setGridViewList does not notify observers itself.
        myGridTools.setAdapter(gridViewAdapter);
    }

    public String getCurrentUaId() {
        return currentUaId;
    }

    public int getmSpecialType() {
        return mSpecialType;
    }

    public void setmSpecialType(int mSpecialType) {
        this.mSpecialType = mSpecialType;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    private class GridViewAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater inflater;
        private int[] iconData;
        private String[] datas;

        public GridViewAdapter(Context context, String[] data, int[] iconData) {
            inflater = LayoutInflater.from(context);
            mContext = context;
            // Filtering uses the outer view's mSpecialType at the moment of construction.
            TitleIconInfo titleIconInfo = deleteFunForTchatCustom(data, iconData, mSpecialType);

            this.datas = titleIconInfo.datas;
            this.iconData = titleIconInfo.iconData;

        }

        @Override
        public int getCount() {
            if (datas != null) {
                return datas.length;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return this.datas[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled: a new row is inflated only when none is offered, and its holder
            // rides in the view tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.message_tool_item, null);
                // Each cell is 78 dp tall, converted to pixels, and spans its column's width.
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SCPSystemUtil.dip2px(mContext, 78)));
                viewHolder.myIcon = (ImageView) convertView.findViewById(R.id.myIcon);
                viewHolder.mValue = (TextView) convertView.findViewById(R.id.mValue);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The icon is applied as the background, not as the image source.
            viewHolder.myIcon.setBackgroundResource(iconData[position]);
            viewHolder.mValue.setText(datas[position]);
            return convertView;
        }

        /**
         * Replaces both arrays; the caller must make the grid re-read them, as chatViewUse does
         * with setAdapter.
         */
        public void setGridViewList(String[] data, int[] iconData) {
            TitleIconInfo titleIconInfo = deleteFunForTchatCustom(data, iconData, mSpecialType);

            this.datas = titleIconInfo.datas;
            this.iconData = titleIconInfo.iconData;
        }

        public class ViewHolder {
            ImageView myIcon;
            TextView mValue;
        }

    }

    public void setOnButtonClickListener(ToolsClickListener clickListener) {
        this.toolsClickListener = clickListener;
    }
}
