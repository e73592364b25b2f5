/*
 * A ViewPager that shows emoji and expression groups as swipeable pages and reports clicks,
 * deletes and page changes to an EaseEmojiconPagerViewListener. init builds one EaseEmojIconPage
 * per non-empty group; addEmojiconGroup and refreshCollectGifMenu instead append GridView pages,
 * with a recent-use page first when one is available. Clicks record recent use, either in the
 * expression manager or by reordering a shared recent list, then forward the emoji to the
 * listener. A long press opens a preview popup; while it is open, noScroll makes the pager take
 * every touch, so dragging moves the preview between items and lifting the finger closes it.
 * Recent lists, flags and page counters are static and shared by every instance until clearAllData
 * resets them, and setPagerViewListener must run before init for onPagerViewInited to fire.
 */
package com.melmetec.chatui.menu.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.melmetec.chatui.R;
import com.melmetec.chatui.adapter.EmojiconGridAdapter;
import com.melmetec.chatui.adapter.EmojiconPagerAdapter;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.menu.emoji.EaseEmojicon.Type;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.ITLogsBase;
import com.melmetec.tchat.im.emoji.IMExpressionManager;
import com.melmetec.tchat.im.emoji.bean.ExpressionPackage;
import com.melmetec.tchat.log.ReportAction;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EaseEmojiconPagerView extends ViewPager {

    /**
     * Rows per normal grid page; a page holds emojiconRows * emojiconColumns - 1 emojis because
     * one cell is kept for the delete key, so 3 * 7 - 1 = 20 by default.
     */
    private int emojiconRows = 3;
    /**
     * Replaced by the emojiconColumnNum argument of init, so page sizes computed after init use
     * the caller's column count.
     */
    private int emojiconColumns = 7;
    private ImageView emojiIcon;
    private TextView emojiName;
    /**
     * Pager position of the page last selected; findViewInScreen uses it to find which pages lie
     * under the finger during a preview drag.
     */
    private int previousPagerPosition;
    /**
     * Big expression and GIF pages hold bigEmojiconRows * bigEmojiconColumns items with no delete
     * cell, 2 * 4 = 8 by default.
     */
    private int bigEmojiconRows = 2;//一页中最多行数
    private int bigEmojiconColumns = 4;//一页中最多列数
    /**
     * init casts this to Activity to post onPagerViewInited, so when a listener is set the view
     * must be built with an Activity context.
     */
    private Context context;
    /**
     * Pages handed to the adapter; their list index is the pager position, which findViewInScreen,
     * updateEmojiDelIcon and refreshEmoji depend on.
     */
    private List<View> viewpages = new ArrayList<View>();
    /**
     * 最新loc表情
     */
    public static ArrayList<EaseEmojicon> emojiRecent;
    /**
     * Static, so these recent lists outlive any one pager and are shared by all instances until
     * clearAllData empties them.
     */
    public static ArrayList<EaseEmojicon> gifRecent;
    public static ArrayList<EaseEmojicon> bigRecent;
    public static ArrayList<EaseEmojicon> tusijiRecent;

    /**
     * 表情组集合
     */
    private List<EaseEmojiconGroupEntity> groupEntities;
    /**
     * 点击事件监听
     */
    private EaseEmojiconPagerViewListener pagerViewListener;
    /**
     * Created in init; while null, addEmojiconGroup and refreshCollectGifMenu skip notifying, and
     * removeEmojiconGroup does nothing.
     */
    private PagerAdapter pagerAdapter;

    /**
     * Both are set to 1 in init and passed to onPagerViewInited; maxPageCount can only grow
     * afterwards, in addEmojiconGroup.
     */
    private int firstGroupPageSize;
    private int maxPageCount;

    /**
     * Created on the first long press and reused, so its content view and the icon and name views
     * found in it stay the same for later previews.
     */
    private PopupWindow popupWindow;
    /**
     * Emoji shown in the last preview, compared in showPopupWindow to avoid redrawing the same
     * item while the finger stays on it.
     */
    private EaseEmojicon currentEmoji;

    /**
     * Adapter and item list of page zero of a NORMAL group, captured while getGroupGridViews
     * builds it.
     */
    EmojiconGridAdapter firstGridAdapter;
    List<EaseEmojicon> firstList = new ArrayList<EaseEmojicon>();
    EmojiconGridAdapter recentGridAdapter;
    /**
     * Filled by initRecentEmoji; each call appends the static emojiRecent and then reverses the
     * whole list.
     */
    List<EaseEmojicon> recentList = new ArrayList<EaseEmojicon>();
    /**
     * Copies of the static recent lists; each is filled only when its static list was empty at the
     * time getGroupGridViews built the group.
     */
    List<EaseEmojicon> gifRecentList = new ArrayList<EaseEmojicon>();
    List<EaseEmojicon> bigRecentList = new ArrayList<EaseEmojicon>();
    List<EaseEmojicon> tusijiRecentList = new ArrayList<EaseEmojicon>();
    /**
     * Every adapter created for a recent page by getBigRecentEmoji is added here.
     */
    private List<EmojiconGridAdapter> emojiconGridAdapters = new ArrayList<EmojiconGridAdapter>();
    ITLogsBase log;

    /**
     * 预览弹窗显示时为true，此时拦截滑动
     */
    private boolean noScroll = false;

    public EaseEmojiconPagerView(Context context) {
        this(context, null);
    }

    /**
     * The context is kept for inflating pages and for the Activity cast in init.
     */
    public EaseEmojiconPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    boolean right = true;
    boolean left = true;

    /**
     * Set once getRecentEmoji has built the recent page for normal emojis.
     */
    boolean refreshRecent = false;

    /**
     * Finds the expression package named by the emoji's group name and records the emoji's name as
     * recent there; emojis whose group has no package are not recorded.
     */
    private void addRecentExp(EaseEmojicon groupEntity) {
        ExpressionPackage exp = IMExpressionManager.getInstance().getExpressionPackage(groupEntity.getGroupName());
        if (exp != null) {
            exp.addRecentExpWithDesc(groupEntity.getName());
        }
    }

    /**
     * 判断是否是通用的表情，考虑到通用表情会存在名字一致的情况，所以直接判断是不是通用表情集中的
     *
     * @param groupEntity
     * @return
     */
    private boolean isCommonExpression(EaseEmojicon groupEntity) {
        //从表情集中查找，如果没有找到，那么就是非通用表情
        return (IMExpressionManager.getInstance().getExpressionPackage(groupEntity.getEmojiText()) != null);
    }


    /**
     * 更新loc的清空
     *
     * @param groupEntity
     */
    private void updateRecentEmoji(EaseEmojicon groupEntity) {
        // Normal emojis are recorded through the expression manager rather than in the static
        // emojiRecent list, so this path leaves that list unchanged.
        addRecentExp(groupEntity);
    }

    private final int maxRecent = 7; //最多7个常用表情

    /**
     * Upper bound on the length of a list kept by updateRecentBigExample; once an addition passes
     * it, the oldest entry is removed.
     */
    private final int maxBigRecent = 4; //最多4个常用表情

    private final double largeRatio = 0.7;

    private final double smallRatio = 0.3;

    /**
     * 页面滚动监听
     */
    private final OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        // The same position is passed as both old and new index, and previousPagerPosition is
        // updated only after the callback.
        @Override
        public void onPageSelected(int position) {
            //滚动事件回调
            if (pagerViewListener != null) {
                pagerViewListener.onGroupPositionChanged(position, position);
            }
            previousPagerPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Resets all static state: the four recent lists are emptied, the recent-page flags are
     * cleared so the next build counts recent pages afresh, and the shared common expression map
     * in ChatView is emptied as well.
     */
    public static void clearAllData() {
        if (emojiRecent != null) {
            emojiRecent.clear();
        }
        if (gifRecent != null) {
            gifRecent.clear();
        }
        if (bigRecent != null) {
            bigRecent.clear();
        }
        if (tusijiRecent != null) {
            tusijiRecent.clear();
        }
        emojiRecentHasAdd = false;
        gifRecentHasAdd = false;
        bigRecentHasAdd = false;
        tusijiRecentHasAdd = false;
        commonRecent.clear();
        commonRecentAdded.clear();
        commonPageSize.clear();
        ChatView.getInstance().getCommonExpressionGroup().clear();
    }

    /**
     * 获取单个表情组页面
     *
     * @param emojiconGroupEntity
     * @return
     */
    public View getGroupGridView(EaseEmojiconGroupEntity emojiconGroupEntity) {
        // A null group gives a null page; getGroupGridViews filters out null groups before calling
        // this.
        if (emojiconGroupEntity == null) {
            return null;
        }
        // Non-NORMAL groups use the big column count; only NORMAL groups switch to emojiconColumns
        // and pass a recent list.
        int columns = bigEmojiconColumns;
        if (emojiconGroupEntity.getType() == Type.NORMAL) {
            // Seeds the static normal recent list with the default recent emojis whenever it is
            // null or empty.
            if (emojiRecent == null || emojiRecent.size() == 0) {
                emojiRecent = EaseDefaultEmojiconDatas.getRecentEmoji();
            }
            columns = emojiconColumns;
        }
        // The recent list is handed over as a reversed copy, so the group's own list keeps its
        // order.
        EaseEmojIconPage page = new EaseEmojIconPage(context);
        page.setEmojGroupEntity(emojiconGroupEntity,
                emojiconGroupEntity.getType() == Type.NORMAL ? reverseList(emojiconGroupEntity.getRecentEmojiList()) : null,
                columns);
        setEaseEmojIconPageListener(page);
        return page;
    }

    /**
     * 获取所有非空表情组的页面
     *
     * @param emojiconGroupList
     * @return
     */
    public List<View> getGroupGridViews(List<EaseEmojiconGroupEntity> emojiconGroupList) {
        // A null or empty argument yields an empty list; groups that are null or have no emojis
        // get no page, so later pages move down by one for each group skipped.
        if (emojiconGroupList != null && !emojiconGroupList.isEmpty()) {
            List<View> pages = new ArrayList<View>(emojiconGroupList.size());
            for (EaseEmojiconGroupEntity groupEntity : emojiconGroupList) {
                if (groupEntity != null && !groupEntity.getEmojiconList().isEmpty()) {
                    pages.add(getGroupGridView(groupEntity));
                }
            }
            return pages;
        }
        return new ArrayList<View>();
    }

    /**
     * Connects a page's delete button and item clicks to pagerViewListener; a null page is
     * ignored.
     */
    private void setEaseEmojIconPageListener(EaseEmojIconPage page) {
        if (page == null) {
            return;
        }
        page.setEmojDeleteListener(new EaseEmojIconPage.OnEmojDeleteListener() {
            @Override
            public void onDeleteClick(View view) {
                if (pagerViewListener != null) {
                    pagerViewListener.onDeleteImageClicked();
                }
            }
        });
        page.setItemClickListener(new EaseEmojIconPage.OnItemClickListener() {
            @Override
            public void onItemClick(View view, EaseEmojicon emojicon) {
                // A null emoji is ignored, and without a listener nothing is recorded or reported
                // either.
                if (emojicon == null) {
                    return;
                }
                if (pagerViewListener != null) {
                    // NORMAL emojis are recorded in their expression package; BIG_EXPRESSION
                    // emojis go to their package when their emoji text names one, otherwise to the
                    // recent list of the ChatView common group keyed by that text; GIFs other than
                    // the management entry go to the saved GIF recent list.
                    if (emojicon.getType() == Type.NORMAL) {
                        reportAction2Logbeat("click", "entryPage10", "jstx-bqcz-02", "表情操作", "bqcz", null);
                        updateRecentEmoji(emojicon);
                    } else if (emojicon.getType() == Type.BIG_EXPRESSION) {
                        reportAction2Logbeat("click", "entryPage10", "jstx-bqcz-04", "表情操作", "bqcz", null);
                        if (isCommonExpression(emojicon)) {
                            addRecentExp(emojicon);
                        } else {
                            EaseCommonExpression exp = ChatView.getInstance()
                                    .getCommonExpressionGroup().get(emojicon.getEmojiText());
                            if (exp != null) {
                                updateRecentBigExample(exp.getRecentEmoji(), emojicon);
                            }
                        }
                    } else if (emojicon.getType() == Type.GIF && !"收藏表情管理".equals(emojicon.getEmojiText())) {
                        updateRecentBigExample(EaseSavedEmojiconDatas.recentEmoji, emojicon);
                    }
                    pagerViewListener.onExpressionClicked(emojicon);
                }
            }

            @Override
            public boolean onLongClick(View view, EaseEmojicon emojicon) {
                // Long presses share one handler with the grid pages, which opens the preview
                // popup.
                return processLongClick(view, emojicon);
            }
        });
    }

    /**
     * 获取组表情页面
     *
     * @param emojiconGroupEntity
     * @return
     */
    public List<View> getGroupGridViews(EaseEmojiconGroupEntity emojiconGroupEntity) {
        // Builds GridView pages for one group. With defaults a normal page holds 7 * 3 - 1 = 20
        // items, so 45 emojis give 3 pages; big and GIF pages hold 4 * 2 = 8, so 17 items also
        // give 3 pages. A recent page, when available, is put in front of them.
        final List<EaseEmojicon> emojiconList = emojiconGroupEntity.getEmojiconList();
        int columns = emojiconColumns;
        int rows = emojiconRows;
        int itemCount = columns * rows - 1;
        int size = emojiconList.size();
        final Type emojiconType = emojiconGroupEntity.getType();

        if (emojiconType == Type.BIG_EXPRESSION || emojiconType == Type.GIF) {
            columns = bigEmojiconColumns;
            rows = bigEmojiconRows;
            itemCount = columns * rows;
        }


        // Ceiling division: a partial last page counts as a full page, and an empty group gives
        // zero pages.
        final int pageCount = size % itemCount == 0 ? size / itemCount : size / itemCount + 1;

        List<View> groupGridViews = new ArrayList<View>();
        if (emojiconType == Type.NORMAL) {
            if (emojiRecent == null || emojiRecent.size() == 0) {
                emojiRecent = EaseDefaultEmojiconDatas.getRecentEmoji();
            }
            // The recent page goes first and the flag is set; getPageSize reads this flag to count
            // the extra page.
            if (emojiRecent.size() > 0) {
                View view = getRecentEmoji();
                groupGridViews.add(view);
                emojiRecentHasAdd = true;
            }
        } else {
            // For other types a recent page exists only for the three group names matched below;
            // any other name gets only the tag check that follows.
            String gName = emojiconGroupEntity.getName();
            // Saved GIF group: the saved recent list is loaded only when the static list is empty,
            // and the copy built from it backs the recent page.
            if (gName.equals("我的收藏")) {
                if (gifRecent == null || gifRecent.size() == 0) {
                    gifRecent = EaseSavedEmojiconDatas.getRecentEmoji();
                    gifRecentList.addAll(gifRecent);
                }
                if (gifRecent.size() > 0) {
                    View view = getBigRecentEmoji(gifRecentList, emojiconType);
                    groupGridViews.add(view);
                    gifRecentHasAdd = true;
                }
            } else if (gName.equals("兔斯基-")) {
                if (tusijiRecent == null || tusijiRecent.size() == 0) {

                    tusijiRecent = EmojiconExemptingData.getRecentEmoji();


                    tusijiRecentList.addAll(tusijiRecent);
                }
                if (tusijiRecent.size() > 0) {
                    View view = getBigRecentEmoji(tusijiRecentList, emojiconType);
                    groupGridViews.add(view);
                    tusijiRecentHasAdd = true;
                }

            } else if (gName.equals("动画表情-")) {
                //如果大表情列表是空的 或
                if (bigRecent == null || bigRecent.size() == 0) {
                    // Animated expression group: seeded from its example data, and the copy feeds
                    // the recent page.
                    bigRecent = EmojiconExampleGroupData.getRecentEmoji();

                    bigRecentList.addAll(bigRecent);
                }

                if (bigRecent.size() > 0) {
                    View view = getBigRecentEmoji(bigRecentList, emojiconType);
                    groupGridViews.add(view);
                    bigRecentHasAdd = true;
                }
            }
        }

        // Tag 1 marks a common expression group; this requires the ChatView map to hold an entry
        // under the group's name.
        if (emojiconGroupEntity.getTag() == 1) {

            EaseCommonExpression exp = ChatView.getInstance().getCommonExpressionGroup().get(emojiconGroupEntity.getName());
            List<EaseEmojicon> recent = exp.getRecentEmoji();
            // A null or empty recent list is rebuilt with initRecentEmoji before it is checked.
            if (recent == null || (recent != null && recent.size() == 0)) {
                recent = exp.initRecentEmoji();
            }
            if (recent.size() > 0) {
                ArrayList<EaseEmojicon> emojiList = new ArrayList<EaseEmojicon>();
                emojiList.addAll(recent);
                // Stored under the group name; getPageSize counts one extra page for any name
                // found among these keys.
                commonRecent.put(emojiconGroupEntity.getName(), emojiList);
                View view = getBigRecentEmoji(emojiList, emojiconType);
                groupGridViews.add(view);
                commonRecentAdded.add(emojiconGroupEntity.getName());
            }

        }


        // Each page shows a slice of itemCount items and the last page takes the rest, so 45
        // normal emojis slice as 0 to 20, 20 to 40 and 40 to 45.
        for (int i = 0; i < pageCount; i++) {
            View gridView = View.inflate(context, R.layout.ss_ease_expression_gridview, null);
            GridView grid = (GridView) gridView.findViewById(R.id.gridview);
            if (emojiconType == Type.BIG_EXPRESSION || emojiconType == Type.GIF) {
                grid.setNumColumns(bigEmojiconColumns);
            } else {
                grid.setNumColumns(emojiconColumns);
            }
            final List<EaseEmojicon> list = new ArrayList<EaseEmojicon>();
            if (i != pageCount - 1) {
                list.addAll(emojiconList.subList(i * itemCount, (i + 1) * itemCount));
            } else {
                list.addAll(emojiconList.subList(i * itemCount, size));
            }
            // Each normal page ends with a delete sentinel, recognised by its emoji text in the
            // click handlers.
            if (emojiconType == Type.NORMAL) {
                EaseEmojicon delete = new EaseEmojicon();
                delete.setEmojiText("em_delete_delete_expression");
                list.add(delete);
                // When recent emojis exist, index 16 of the first page is also turned into a
                // delete entry, so that page must hold at least 17 items or the set call throws
                // IndexOutOfBoundsException.
                if (i == 0) {
                    if (emojiRecent != null && emojiRecent.size() > 0) {
                        list.set(16, delete);
                    }
                }
            }
            final EmojiconGridAdapter gridAdapter = new EmojiconGridAdapter(context, 1, list, emojiconType);
            // Only page zero of a NORMAL group is remembered in these fields.
            if (emojiconType == Type.NORMAL && i == 0) {
                firstGridAdapter = gridAdapter;
                firstList = list;
            }

            grid.setAdapter(gridAdapter);
            grid.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A null item is ignored; the delete sentinel is sent to onDeleteImageClicked
                    // without being recorded as recent.
                    final EaseEmojicon emojicon = gridAdapter.getItem(position);
                    if (emojicon == null) {
                        return;
                    }
                    if (pagerViewListener != null) {
                        String st = emojicon.getEmojiText();
                        if (st != null && st.equals("em_delete_delete_expression")) {
                            pagerViewListener.onDeleteImageClicked();
                        } else {
                            if (emojicon.getType() == Type.NORMAL) {
                                reportAction2Logbeat("click", "entryPage10", "jstx-bqcz-02", "表情操作", "bqcz", null);
                                updateRecentEmoji(emojicon);
                            } else if (emojicon.getType() == Type.BIG_EXPRESSION) {
                                reportAction2Logbeat("click", "entryPage10", "jstx-bqcz-04", "表情操作", "bqcz", null);
                                // Big emojis are routed by identity code. Anything not in the two
                                // named sets falls back to a common expression lookup by emoji
                                // text; if it is missing, only the click callback runs.
                                if (emojicon.getIdentityCode().contains("动画表情-")) {
                                    updateRecentBigExample(EmojiconExampleGroupData.recentEmoji, emojicon);
                                } else if (emojicon.getIdentityCode().contains("兔斯基-")) {
                                    updateRecentBigExample(EmojiconExemptingData.recentEmoji, emojicon);
                                } else {
                                    ChatView chatview = ChatView.getInstance();
                                    EaseCommonExpression exp = chatview.getCommonExpressionGroup().get(emojicon.getEmojiText());
                                    if (exp != null) {
                                        updateRecentBigExample(exp.getRecentEmoji(), emojicon);
                                    }
                                }
                            } else if (emojicon.getType() == Type.GIF && !"收藏表情管理".equals(emojicon.getEmojiText())) {
                                updateRecentBigExample(EaseSavedEmojiconDatas.recentEmoji, emojicon);
                            }
                            pagerViewListener.onExpressionClicked(emojicon);
                        }
                    }

                }
            });

            grid.setOnItemLongClickListener(new OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    EaseEmojicon emojicon = gridAdapter.getItem(position);
                    return processLongClick(view, emojicon);
                }
            });

            // GIF pages are tagged with the saved-collection group name.
            if (emojiconType == Type.GIF) {
                gridView.setTag("我的收藏");
            }
            groupGridViews.add(gridView);
        }
        // Running page totals: emojiPageNum is the page count of the normal group and each later
        // total adds this group's pages to the one before, so 3 normal pages and 2 GIF pages give
        // gifPageNum 5. The totals are right only if groups are built in the order normal, GIF,
        // animated, then the other named group.
        if (emojiconType == Type.NORMAL) {
            emojiPageNum = groupGridViews.size();
        } else if (emojiconType == Type.GIF) {
            gifPageNum = emojiPageNum + groupGridViews.size();
        } else if (emojiconGroupEntity.getName().equals("动画表情-")) {
            bigPageNum = gifPageNum + groupGridViews.size();
        } else if (emojiconGroupEntity.getName().equals("兔斯基-")) {
            tusijiPageNum = bigPageNum + groupGridViews.size();
        }
        return groupGridViews;
    }

    /**
     * Builds the three-column recent page from emojiRecent and keeps its adapter in
     * recentGridAdapter, which the click handlers read.
     */
    private View getRecentEmoji() {
        refreshRecent = true;
        View emojiView = View.inflate(context, R.layout.ss_ease_expression_recent_gridview, null);
        GridView grid = (GridView) emojiView.findViewById(R.id.gridview);
        grid.setNumColumns(3);
        initRecentEmoji(emojiRecent);
        final EmojiconGridAdapter adapter = new EmojiconGridAdapter(context, 1, recentList, Type.NORMAL);
        this.recentGridAdapter = adapter;
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the main grid, this handler does not check the item for null, and only
                // NORMAL items are recorded as recent.
                final EaseEmojicon emojicon = recentGridAdapter.getItem(position);
                if (pagerViewListener != null) {
                    String st = emojicon.getEmojiText();
                    if (st != null && st.equals("em_delete_delete_expression")) {
                        pagerViewListener.onDeleteImageClicked();
                    } else {
                        if (emojicon.getType() == Type.NORMAL) {
                            reportAction2Logbeat("click", "entryPage10", "jstx-bqcz-02", "表情操作", "bqcz", null);
                            updateRecentEmoji(emojicon);
                        }
                        pagerViewListener.onExpressionClicked(emojicon);
                    }
                }
            }
        });

        grid.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                EaseEmojicon emojicon = recentGridAdapter.getItem(position);
                return processLongClick(view, emojicon);
            }
        });
        return emojiView;
    }

    /**
     * Appends to recentList rather than replacing it, then reverses the whole list, items already
     * there included.
     */
    private void initRecentEmoji(ArrayList<EaseEmojicon> recent) {
        recentList.addAll(recent);
        Collections.reverse(recentList);
    }

    /**
     * Static: filled by getGroupGridViews for common groups with recent items, and emptied only by
     * clearAllData.
     */
    public static Map<String, ArrayList<EaseEmojicon>> commonRecent = new HashMap<String, ArrayList<EaseEmojicon>>();
    public static Set<String> commonRecentAdded = new HashSet<String>();

    /**
     * Two-column recent page over the given list; the adapter is also kept in
     * emojiconGridAdapters.
     */
    private View getBigRecentEmoji(final List<EaseEmojicon> _recentList, final Type type) {
        View emojiView = View.inflate(context, R.layout.ss_ease_big_recent_gridview, null);
        GridView grid = (GridView) emojiView.findViewById(R.id.gridview);
        grid.setNumColumns(2);
        final EmojiconGridAdapter adapter = new EmojiconGridAdapter(context, 1, _recentList, type);


        emojiconGridAdapters.add(adapter);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final EaseEmojicon emojicon = adapter.getItem(position);
                if (pagerViewListener != null) {
                    String st = emojicon.getEmojiText();
                    if (st != null && st.equals("em_delete_delete_expression")) {
                        pagerViewListener.onDeleteImageClicked();
                    } else {
                        if (emojicon.getType() == Type.NORMAL) {
                            reportAction2Logbeat("click", "entryPage10", "jstx-bqcz-02", "表情操作", "bqcz", null);
                            updateRecentEmoji(emojicon);
                        } else if (emojicon.getType() == Type.BIG_EXPRESSION) {
                            reportAction2Logbeat("click", "entryPage10", "jstx-bqcz-04", "表情操作", "bqcz", null);
                            // Big emojis are sent to a recent list by a group name found in their
                            // identity code, falling back to the common group found by emoji text.
                            if (emojicon.getIdentityCode().contains("动画表情-")) {
                                updateRecentBigExample(EmojiconExampleGroupData.recentEmoji, emojicon);
                            } else if (emojicon.getIdentityCode().contains("兔斯基-")) {
                                updateRecentBigExample(EmojiconExemptingData.recentEmoji, emojicon);

                            } else {
                                ChatView chatview = ChatView.getInstance();
                                EaseCommonExpression exp = chatview.getCommonExpressionGroup().get(emojicon.getEmojiText());
                                if (exp != null) {
                                    updateRecentBigExample(exp.getRecentEmoji(), emojicon);
                                }
                            }
                        } else if (emojicon.getType() == Type.GIF) {
                            "收藏表情管理".equals(emojicon.getEmojiText());
                        }
                        pagerViewListener.onExpressionClicked(emojicon);
                    }
                }
            }
        });

        grid.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                EaseEmojicon emojicon = adapter.getItem(position);
                return processLongClick(view, emojicon);
            }
        });
        return emojiView;
    }

    /**
     * 处理长按事件
     *
     * @param view
     * @param emojicon
     * @return
     */
    private boolean processLongClick(View view, EaseEmojicon emojicon) {
        // The delete sentinel and the collection management entry return false, so they open no
        // preview; any other item shows the popup and consumes the long press.
        String emojString = emojicon.getEmojiText();
        if (emojString != null && (emojString.equals("em_delete_delete_expression") || emojString.equals("收藏表情管理"))) {
            return false;
        }
        showPopupWindow(view, emojicon);


        return true;

    }

    /**
     * 弹窗
     *
     * @param view
     * @param emoji
     */

    private void showPopupWindow(View view, EaseEmojicon emoji) {

        // When this same emoji is already on show, nothing is redone, which stops flicker while a
        // drag stays on one item.
        if (currentEmoji != null && currentEmoji.equals(emoji)) {
            if (popupWindow != null && popupWindow.isShowing()) {
                return;
            }
        }

        // A new view is inflated on every call, but only the first one becomes the popup's
        // content, since the popup is built once.
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.emoji_pop_preview, null);
        // Default popup size in dp, kept for non-normal emojis; the NORMAL branch below shrinks
        // it.
        int viewWidth = SCPSystemUtil.dip2px(getContext(), 182);
        int viewHeight = SCPSystemUtil.dip2px(getContext(), 212);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(popView, viewWidth, viewHeight, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_popover_easystart));

            emojiIcon = (ImageView) popView.findViewById(R.id.icon);
            emojiName = (TextView) popView.findViewById(R.id.name);
            // Closing the popup clears noScroll, so swiping and child touches work again.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    noScroll = false;

                }
            });
        }

        ViewGroup.LayoutParams params = emojiIcon.getLayoutParams();
        if (params == null)
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        // Normal emojis get a 124 by 160 dp popup with a 46 dp icon; every other type gets 182 by
        // 212 dp with a 112 dp icon.
        if (emoji.getType() == Type.NORMAL) {
            viewWidth = SCPSystemUtil.dip2px(getContext(), 124);
            viewHeight = SCPSystemUtil.dip2px(getContext(), 160);
            popupWindow.setWidth(viewWidth);
            popupWindow.setHeight(viewHeight);
            params.width = SCPSystemUtil.dip2px(getContext(), 46);
            params.height = SCPSystemUtil.dip2px(getContext(), 46);
        } else {
            popupWindow.setWidth(viewWidth);
            popupWindow.setHeight(viewHeight);
            params.width = SCPSystemUtil.dip2px(getContext(), 112);
            params.height = SCPSystemUtil.dip2px(getContext(), 112);

        }
        emojiIcon.setLayoutParams(params);


        // Icon source order: a non-zero bigIcon resource, then the big icon path, then the plain
        // icon path.
        String iconPath = emoji.getBigIconPath();
        if (TextUtils.isEmpty(iconPath)) {
            iconPath = emoji.getIconPath();
        }
        if (emoji.getBigIcon() != 0) {
            Glide.with(BaseApp.getContext()).load(emoji.getBigIcon()).into(emojiIcon);
        } else {
            Glide.with(BaseApp.getContext()).load(iconPath).into(emojiIcon);
        }
        // The label uses the name, or the emoji text when the name is empty, and is hidden when
        // both are empty.
        String emojiText = emoji.getName();
        if (TextUtils.isEmpty(emojiText)) {
            emojiText = emoji.getEmojiText();
        }
        if (TextUtils.isEmpty(emojiText)) {
            emojiName.setVisibility(View.GONE);
        } else {
            emojiName.setVisibility(View.VISIBLE);
        }
        emojiName.setText(emojiText);
        // Dismisses the popup when the finger moves to a different emoji, because showAtLocation
        // does nothing while the popup is already showing.
        if (currentEmoji != null && !currentEmoji.equals(emoji)) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

        }

        //防止删除和收藏时，预览
        String emojString = emoji.getEmojiText();
        if (emojString == null || (!emojString.equals("em_delete_delete_expression") && !emojString.equals("收藏表情管理"))) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);


            // The popup is centred horizontally over the item and its bottom sits 20 dp below the
            // item's top; an item at x 300 that is 100 px wide, with a 372 px popup, gives x 300 +
            // 50 - 186 = 164.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                    location[0] + view.getWidth() / 2 - popupWindow.getWidth() / 2,
                    location[1] - popupWindow.getHeight() + SCPSystemUtil.dip2px(getContext(), 20));
            // From now on onInterceptTouchEvent takes every touch, so moves drive findViewInScreen
            // instead of paging.
            noScroll = true;

        }

        currentEmoji = emoji;
    }

    private void dismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Edits the list in place so that the newest item is at index 0. It reverses the list, works
     * on the tail and reverses back. Picking B in A, B, C, D swaps it with the head, giving B, A,
     * C, D. Adding E to a full A, B, C, D drops the oldest, giving E, A, B, C. An empty list just
     * gets the emoji. Matching uses equals.
     */
    public void updateRecentBigExample(ArrayList<EaseEmojicon> emojis, EaseEmojicon emojicon) {
        Collections.reverse(emojis);
        if (emojis.size() == 0) {
            emojis.add(emojicon);
        } else {
            if (emojis.contains(emojicon)) {
                int emIndex = emojis.indexOf(emojicon); //获取选中表情的位置
                int index = emojis.size() - 1;
                emojis.set(emIndex, emojis.get(index)); //将最近的表情放到选中的位置上
                emojis.set(index, emojicon);
            } else {
                emojis.add(emojicon);
                if (emojis.size() > maxBigRecent) {  //如果加入后超过限制个数，移除第一个
                    emojis.remove(0);
                }
            }
        }
        Collections.reverse(emojis);

    }

    /**
     * gridview 滑动事件监听，可以在多个item上滑动显示预览图
     *
     * @param event
     */
    private void findViewInScreen(MotionEvent event) {
        // Raw screen coordinates, comparable with the getLocationOnScreen rectangles used in
        // changePopupView.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        changePopupView(previousPagerPosition, x, y);
        // When a page is narrower than the pager, the next page is also on screen, so it is
        // searched as well.
        if ((pagerAdapter.getPageWidth(previousPagerPosition) != 1.0f)) {
            if (previousPagerPosition + 1 < viewpages.size()) {
                changePopupView(previousPagerPosition + 1, x, y);
            }

        }

    }

    /**
     * Only EaseEmojIconPage pages take part in drag preview; GridView pages are skipped. A child
     * index plus the first visible position gives the emoji's index in the page's full list, and
     * the layout manager must be a LinearLayoutManager for the cast to hold.
     */
    private void changePopupView(int position, int x, int y) {
        View view = viewpages.get(position);
        if (view instanceof EaseEmojIconPage) {
            EaseEmojIconPage itemView = ((EaseEmojIconPage) view);
            RecyclerView recyclerView = itemView.getRecyclerView();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                View layoutView = recyclerView.getChildAt(i);
                int[] location = new int[2];
                layoutView.getLocationOnScreen(location);
                Rect rect = new Rect(location[0], location[1], location[0] + layoutView.getWidth(), location[1] + layoutView.getHeight());
                if (rect.contains(x, y)) {
                    showPopupWindow(layoutView, itemView.getTotalEmojList().get(i + firstVisibleItem));
                    return;
                }
            }
        }

    }

    /**
     * 设置组表情页面
     *
     * @param emojiconGroupList
     * @param emojiconColumnNum
     * @param bigEmojiconColumnNum
     */
    public void init(List<EaseEmojiconGroupEntity> emojiconGroupList, int emojiconColumnNum, int bigEmojiconColumnNum) {
        // A null group list throws; an empty one gives a pager with no pages.
        if (emojiconGroupList == null) {
            throw new RuntimeException("emojiconGroupList is null");
        }
        groupEntities = emojiconGroupList;
        this.emojiconColumns = emojiconColumnNum;
        this.bigEmojiconColumns = bigEmojiconColumnNum;
        firstGroupPageSize = 1;
        maxPageCount = 1;
        // Pages are appended, so calling init again adds a second set after the first.
        viewpages.addAll(getGroupGridViews(emojiconGroupList));
        pagerAdapter = new EmojiconPagerAdapter(viewpages);
        setAdapter(pagerAdapter);
        addOnPageChangeListener(pageChangeListener);
        // onPagerViewInited is posted only when a listener is already set, so the listener must be
        // set before init.
        if (pagerViewListener != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pagerViewListener.onPagerViewInited(maxPageCount, firstGroupPageSize);
                }
            });

        }
    }

    /**
     * Removes the page listener and asks the expression manager to save data, which persists the
     * recent use recorded while the view was attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnPageChangeListener(pageChangeListener);
        IMExpressionManager.getInstance().saveData();
    }

    /**
     * While a preview is open the pager takes every touch, so the child grids stop receiving moves
     * and onTouchEvent tracks the finger instead.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (noScroll) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Up and cancel close the preview; moves while it is open retarget it. Returning true while
     * noScroll is set keeps the ViewPager from paging.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            dismissPop();
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (noScroll) {
                findViewInScreen(event);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            dismissPop();
        }
        if (noScroll) {
            return true;
        }
        return super.onTouchEvent(event);
    }


    /**
     * getPageSize reads the recent-page flags before getGroupGridViews sets them, so the count
     * follows the flags left by earlier builds.
     */
    public void addEmojiconGroup(EaseEmojiconGroupEntity emojiconGroupEntity, boolean refresh) {
        int currentPageCount = getPageSize(emojiconGroupEntity);
        if (currentPageCount > maxPageCount) {
            maxPageCount = currentPageCount;
            if (pagerViewListener != null && pagerAdapter != null) {
                pagerViewListener.onGroupMaxPageSizeChanged(currentPageCount);
            }
        }
        viewpages.addAll(getGroupGridViews(emojiconGroupEntity));
        // Passing refresh as false lets a caller add several groups and notify the adapter once.
        if (pagerAdapter != null && refresh) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A position past the end of groupEntities returns early; otherwise only the adapter is
     * notified. It needs init to have run, since groupEntities is set there.
     */
    public void removeEmojiconGroup(int position) {
        if (position > groupEntities.size() - 1) {
            return;
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only while page zero is current and is an EaseEmojIconPage.
     */
    public void updateEmojiDelIcon(boolean show) {
        if (viewpages.isEmpty()) {
            return;
        }
        int currentItemPosition = getCurrentItem();
        if (currentItemPosition != 0) {
            return;
        }
        View view = viewpages.get(currentItemPosition);
        if (view instanceof EaseEmojIconPage) {
            EaseEmojIconPage recentGroup = (EaseEmojIconPage) view;
            recentGroup.updateDelIcon(show);
        }
    }


    /**
     * Refreshes page zero with a reversed copy of group zero's recent list, and only while page
     * zero is showing.
     */
    public void refreshEmoji() {
        int currentItemPosition = getCurrentItem();
        if (currentItemPosition != 0) {
            return;
        }
        View view = viewpages.get(currentItemPosition);
        if (view instanceof EaseEmojIconPage) {
            EaseEmojIconPage recentGroup = (EaseEmojIconPage) view;
            recentGroup.refreshRecentEmoj(reverseList(groupEntities.get(currentItemPosition).getRecentEmojiList()));
        }
    }

    /**
     * A null list is returned as is; otherwise a reversed copy, so the argument keeps its order.
     */
    private List<EaseEmojicon> reverseList(List<EaseEmojicon> list) {
        if (list == null) {
            return list;
        }
        List<EaseEmojicon> newList = new ArrayList<>(list);
        Collections.reverse(newList);
        return newList;
    }

    /**
     * Rebuilds every page from groupEntities as GridView pages. The listener is told the index of
     * the last GIF group, or 1 if there is none.
     */
    public void refreshCollectGifMenu() {
        viewpages.clear();
        int targetPosition = 1;//默认刷新下标
        for (int i = 0; i < groupEntities.size(); i++) {
            if (groupEntities.get(i).getType() == Type.GIF) {
                targetPosition = i;
            }
        }

        viewpages.addAll(getGroupGridViews(groupEntities));
        if (pagerAdapter != null) {

            pagerAdapter.notifyDataSetChanged();
        }
        if (pagerViewListener != null) {
            pagerViewListener.onPageViewRefresh(targetPosition);
        }
    }

    /**
     * 计算每页空出1个删除按钮后的页数
     *
     * @param emojiconGroupEntity
     */
    private int getPageSize(EaseEmojiconGroupEntity emojiconGroupEntity) {
        // Same page maths as getGroupGridViews, plus one when that group has a recent page. With
        // defaults, 45 normal emojis with the normal recent flag set give 3 + 1 = 4.
        List<EaseEmojicon> emojiconList = emojiconGroupEntity.getEmojiconList();
        int itemCount = emojiconColumns * emojiconRows - 1;
        int size = emojiconList.size();
        Type emojiconType = emojiconGroupEntity.getType();
        if (emojiconType == Type.BIG_EXPRESSION || emojiconType == Type.GIF) {
            itemCount = bigEmojiconColumns * bigEmojiconRows;
        }


        int pageCount = size % itemCount == 0 ? size / itemCount : size / itemCount + 1;
        int currentPageCount;
        if (emojiconType == Type.NORMAL && emojiRecentHasAdd) {
            currentPageCount = pageCount + 1;
        } else if (emojiconType == Type.GIF && gifRecentHasAdd) {//添加了常用最近
            currentPageCount = pageCount + 1;
        } else if ("兔斯基-".equals(emojiconGroupEntity.getName()) && tusijiRecentHasAdd) {
            currentPageCount = pageCount + 1;
        } else if ("动画表情-".equals(emojiconGroupEntity.getName()) && bigRecentHasAdd) {
            currentPageCount = pageCount + 1;
        } else if (commonRecent.keySet().contains(emojiconGroupEntity.getName())) {

            currentPageCount = pageCount + 1;
        } else {

            currentPageCount = pageCount;
        }
        return currentPageCount;
    }


    public static boolean emojiRecentHasAdd = false;
    public static boolean gifRecentHasAdd = false;
    public static boolean bigRecentHasAdd = false;
    public static boolean tusijiRecentHasAdd = false;
    public static Map<Integer, String> commonPageSize = new HashMap<Integer, String>();
    public static int emojiPageNum = 0;
    public static int gifPageNum = 0;
    public static int bigPageNum = 0;
    public static int tusijiPageNum = 0;

    /**
     * 设置组表情页跳转位置
     *
     * @param position
     */
    public void setGroupPostion(int position) {
        // Position 1 also sends a report. The page changes only when an adapter is set and the
        // position is within groupEntities.
        if (1 == position) {
            reportAction2Logbeat("click", "entryPage10", "jstx-bqcz-03", "表情操作", "bqcz", null);
        }
        if (getAdapter() != null && position >= 0 && position < groupEntities.size()) {
            setCurrentItem(position);
        }
    }


    /**
     * 对表情页滚动监听
     *
     * @param listener
     */
    public void setPagerViewListener(EaseEmojiconPagerViewListener listener) {
        pagerViewListener = listener;
    }

    /**
     * Sends only the type, parent page name, action name and extra info to ReportAction.
     */
    public void reportAction2Logbeat(String type, String parentPageName, String actionName, String selectorTitle, String selectorModel, String exInfo) {
        ReportAction.notifyClientAction(type, parentPageName, actionName, exInfo);
    }

    /**
     * Host callbacks. This class calls onExpressionClicked, onDeleteImageClicked,
     * onGroupPositionChanged, onPagerViewInited, onGroupMaxPageSizeChanged and onPageViewRefresh.
     */
    public interface EaseEmojiconPagerViewListener {
        /**
         * 表情点击
         *
         * @param emojicon
         */
        void onExpressionClicked(EaseEmojicon emojicon);

        /**
         * 点击删除图标
         */
        void onDeleteImageClicked();

        /**
         * 表情页改变
         *
         * @param oldPosition     上一个表情组index
         * @param newPosition     当前表情组index
         */
        void onGroupPositionChanged(int oldPosition, int newPosition);

        /**
         * 每次初始化或更新最新，需要都要回调
         *
         * @param maxPageSize       组中最多的页面
         * @param groupItemPosition 第一个表情组页面size
         */
        void onPagerViewInited(int maxPageSize, int groupItemPosition);

        /**
         * 一个表情组有多个页面情况，返回当前表情组选中
         *
         * @param groupPosition     当前选中的组
         * @param groupItemPosition 当前选中组的页面下标
         */
        void onGroupInnerPagePositionChanged(int groupPosition, int groupItemPosition);

        /**
         * 回调每个表情组中最大页面数
         *
         * @param maxSize 最大页面数
         */
        void onGroupMaxPageSizeChanged(int maxSize);

        /**
         * 当前选中页面
         */
        void onGroupPagePositionChangedTo(int position);

        /**
         * Receives the index of the last GIF group after refreshCollectGifMenu rebuilds the pages,
         * or 1 when no group is a GIF group.
         */
        void onPageViewRefresh(int targetPosition);
    }


}
