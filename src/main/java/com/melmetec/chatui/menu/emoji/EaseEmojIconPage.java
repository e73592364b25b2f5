/*
 * Shows one emoji group as a grid in a RecyclerView, optionally preceded by a block of recent
 * emojis, with a delete key that forwards taps to a listener. The constructors inflate the layout,
 * after which setEmojGroupEntity must run to build the flat item list and the adapter;
 * refreshRecentEmoj depends on that adapter and rebuilds only the recent block. The flat list is
 * ordered recent title, recent emojis, group title, group emojis. A 28-span grid gives titles a
 * full row and each emoji 28 divided by the column count.
 */
package com.melmetec.chatui.menu.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.chatui.R;
import com.melmetec.chatui.adapter.EmojIconRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EaseEmojIconPage extends FrameLayout{
    /**
     * Total grid spans; column counts that divide 28 (1, 2, 4, 7, 14, 28) fill each row exactly.
     */
    private static final int SPAN_COUNT = 28;

    private final Context mContext;

    private ImageView iconDel;
    private RecyclerView recyclerView;
    private ViewGroup flDel;
    private EmojIconRecyclerAdapter adapter;
    /**
     * Holds the very list passed to setEmojGroupEntity, so refreshRecentEmoj clearing it also
     * empties the caller's list.
     */
    private List<EaseEmojicon> recentEmojList;
    /**
     * Flat list read by the adapter and the span lookup; a recent refresh replaces it with a new
     * list rather than editing it.
     */
    private List<EaseEmojicon> totalEmojList;
    private OnEmojDeleteListener emojDeleteListener;
    private OnItemClickListener itemClickListener;

    private EaseEmojiconGroupEntity emojGroupEntity;
    /**
     * 是否添加了最近表情
     */
    private boolean emojiRecentHasAdd = false;

    /**
     * 表情的列数
     */
    private int emojColumns = 7;
    /** 最近表情的数量 */
    private int recentCount = 0;
    public EaseEmojIconPage(Context context) {
        this(context, null);
    }
    public EaseEmojIconPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public EaseEmojIconPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * Puts a recent title and the given recents in front of the group section. On the first build
     * totalEmojList is empty, so index is negative and a new title is made; on a refresh with 2
     * old recents and a 20-emoji group there are 24 items and index is 24-20-1=3, the group
     * title's slot, so items 3 to 23 are kept, the old recent title at 0 is reused and the new
     * recents go in at 1.
     */
    private void addRecentEmojList(List<EaseEmojicon> recentEmojList){
        // If the page had no recents, a later refresh finds the group title at index 0 and takes
        // the first-build branch, adding the recent title.
        if(recentEmojList == null || recentEmojList.isEmpty()){
            return;
        }
        List<EaseEmojicon> reList = new ArrayList<>(1);
        // Holds the group's own emoji count, not the recent count; the group's emoji list must be
        // non-null.
        int recentSize = emojGroupEntity.getEmojiconList().size();
        int totalNum = totalEmojList.size();
        int index = totalNum - recentSize -1;
        if(index <= 0){
            reList.addAll(totalEmojList);
            reList.add(0,createCustomEmoj(mContext.getResources().getString(R.string.txt_recent_expression),EaseEmojicon.Type.TITLE));
            emojiRecentHasAdd = true;
        }else{
            reList.addAll(totalEmojList.subList(index,totalNum));
            reList.add(0,totalEmojList.get(0));
        }
        reList.addAll(1,recentEmojList);
        // reList already holds every needed entry, so clearing the old list loses nothing before
        // the field moves to reList.
        totalEmojList.clear();
        totalEmojList = reList;
    }
    private EaseEmojicon createCustomEmoj(String subId,EaseEmojicon.Type type){
        EaseEmojicon emojicon = new EaseEmojicon();
        emojicon.setType(type);
        emojicon.setName(subId);
        return emojicon;
    }

    /**
     * Each emoji spans SPAN_COUNT / spanSize and titles take all 28: 7 columns give 4 spans and 7
     * per row, 8 columns give 3 spans and 9 per row; a spanSize of 0 divides by zero.
     */
    private GridLayoutManager getLayoutManager(final int spanSize){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,SPAN_COUNT);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the field at lookup time, so it follows the list swapped in by
                // refreshRecentEmoj.
                EaseEmojicon emojicon = totalEmojList.get(position);
                int span = SPAN_COUNT / spanSize;
                return emojicon != null && emojicon.getType() == EaseEmojicon.Type.TITLE ? SPAN_COUNT : span;
            }
        });
        return gridLayoutManager;
    }
    private void initRecyclerView(){
        if(emojGroupEntity == null ){
            return;
        }
        // Starts empty so addRecentEmojList takes its first-build branch.
        totalEmojList = new ArrayList<>();
        EaseEmojicon.Type type = emojGroupEntity.getType();
        String name  = emojGroupEntity.getName();
        addRecentEmojList(recentEmojList);
        // Only NORMAL groups get the delete key and a fixed all-emoji title; other types keep the
        // group name, which may be null.
        if(type == EaseEmojicon.Type.NORMAL){
            name = mContext.getResources().getString(R.string.txt_all_expression);
            iconDel.setVisibility(VISIBLE);
        }else{
            iconDel.setVisibility(GONE);
        }
        totalEmojList.add(createCustomEmoj(name,EaseEmojicon.Type.TITLE));
        totalEmojList.addAll(emojGroupEntity.getEmojiconList());
        adapter = new EmojIconRecyclerAdapter(mContext,totalEmojList,type);
        // Reads itemClickListener at click time, so it may be set before or after the group; with
        // none set, long clicks report unhandled.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, EaseEmojicon emojicon) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(view,emojicon);
                }
            }

            @Override
            public boolean onLongClick(View view, EaseEmojicon emojicon) {
                if(itemClickListener != null){
                    return itemClickListener.onLongClick(view,emojicon);
                }
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(getLayoutManager(emojColumns));
    }

    private void initView() {
        // Passing this as root attaches the layout to this frame, so root is the page itself.
        View root = View.inflate(mContext, R.layout.ss_ease_expression_recyclerview, this);
        recyclerView =  root.findViewById(R.id.emoj_list);
        flDel = root.findViewById(R.id.fl_del);
        iconDel = root.findViewById(R.id.iv_emjo_del);
        iconDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(emojDeleteListener != null){
                    emojDeleteListener.onDeleteClick(v);
                }
            }
        });
    }
    private void resetDel(){
        // One column's width; getWidth returns 0 before layout, which gives a width of 0.
        int itemWidth = recyclerView.getWidth()/emojColumns;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flDel.getLayoutParams();
        if(layoutParams == null){
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = itemWidth;
        // Keeps the current height and pins the delete frame to the bottom end corner, under the
        // last column.
        layoutParams.height = flDel.getHeight();
        layoutParams.gravity = Gravity.END|Gravity.BOTTOM;
        flDel.setLayoutParams(layoutParams);
    }

    /**
     * 获取recyclerview
     */
    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    public List<EaseEmojicon> getTotalEmojList(){
        return totalEmojList;
    }

    public void refreshRecentEmoj(){
    }

    /**
     * Uses the adapter built by setEmojGroupEntity, so that must run first; a null list is
     * ignored.
     */
    public void refreshRecentEmoj(List<EaseEmojicon> recentEmojiconList){
        if(recentEmojiconList == null){
            return;
        }
        // Copied before clearing because the argument may be the same list as recentEmojList,
        // which would otherwise be emptied first.
        List<EaseEmojicon> newRecentList = new ArrayList<>(recentEmojiconList);
        if(recentEmojList != null){
            recentEmojList.clear();
        }else{
            recentEmojList = new ArrayList<>();
        }
        recentEmojList.addAll(newRecentList);
        addRecentEmojList(recentEmojList);
        // The adapter gets the new list because addRecentEmojList pointed totalEmojList at a fresh
        // list.
        adapter.setEmojList(totalEmojList);
        adapter.notifyDataSetChanged();
    }


    public void setEmojDeleteListener(OnEmojDeleteListener emojDeleteListener) {
        this.emojDeleteListener = emojDeleteListener;
    }

    /**
     * Stores the group, the recent list reference and the column count, then rebuilds the list,
     * adapter and layout manager; calling again switches groups.
     */
    public void setEmojGroupEntity(EaseEmojiconGroupEntity emojGroupEntity, List<EaseEmojicon> curRecentList, int curEmojColumns) {
        this.emojGroupEntity = emojGroupEntity;
        this.recentEmojList = curRecentList;
        this.emojColumns = curEmojColumns;
        initRecyclerView();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 更新删除键是否可用
     */
    public void updateDelIcon(boolean available){
        // A disabled view fires no clicks, so the delete listener is not reached while the grey
        // drawable shows.
        iconDel.setEnabled(available);
        if(available){
            iconDel.setImageDrawable(mContext.getDrawable(R.drawable.btn_msg_delete_nor));
        }else{
            iconDel.setImageDrawable(mContext.getDrawable(R.drawable.btn_msg_delete_dis));
        }
    }
    public interface OnEmojDeleteListener{
        void onDeleteClick(View v);
    }
    public interface OnItemClickListener{
        void onItemClick(View v, EaseEmojicon emojicon);
        boolean onLongClick(View v, EaseEmojicon emojicon);
    }
}
