/*
 * Lets the user choose up to eight common apps from the work-helper apps of one class, then saves
 * that choice. On start it loads the applets for the class id passed in the intent and collects
 * those with group index 0 as the common set. It builds mWorkAllList from clones of the applets,
 * dropping an app's home-group copy when the app is already common. processGroupView flattens that
 * sorted list into robotItemList, which holds the adapter's rows and adds marker rows: titles
 * (-3), dividers (-6) and a placeholder (-8). Each tap moves one app into or out of the common
 * block and rebuilds all rows; confirming stores the ids and broadcasts a cache refresh.
 */
package com.melmetec.tchats;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.ComUseAppSettingAdapter;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.listener.OnItemClickListener;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.robotplugin.util.ComparetorListForComUse;
import com.melmetec.tchat.robotplugin.util.RobotSpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter reports taps through onItemClick with a position that indexes robotItemList, the
 * flattened row list, not mWorkAllList.
 */
public class ComUseAppSettingActivity extends TchatBaseActivity implements OnItemClickListener {
    private RecyclerView mRecyclerView;
    private ComUseAppSettingAdapter mComUseAppSettingAdapter;

    /**
     * This class does not change this list after loading, so onItemClick can look here for an
     * app's home group once the app leaves the common block.
     */
    private List<BaseApplet> mtempAllList = new ArrayList<>();// 保存工作助手全部数据，包括点击过的应用
    /**
     * processGroupView starts a new section whenever the group index changes, so items of one
     * group must stay next to each other. The sort in initWorkFragmentListView and the insertion
     * rules in onItemClick keep them that way.
     */
    private List<RobotItem> mWorkAllList = new ArrayList<>();// 工作助手全部数据

    /**
     * 分组数据
     */
    private List<RobotItem> robotItemList = new ArrayList<>();

    /**
     * 当前常用应用列表
     */
    private List<RobotItem> comUseItemList = new ArrayList<>();
    /**
     * Holds -1 when the previous screen passed no robot_work_classid extra.
     */
    private long classId;

    /**
     * 添加占位数据所需的最少常用应用个数
     */
    private final int placeholderCount = 0;
    /**
     * Holds the largest non-zero group index seen by the last processGroupView run, or -1 if there
     * is none. onItemClick compares an app's group with it to decide whether to insert the app
     * inside the list or append it at the end.
     */
    private int maxGroupIndex = -1;

    /**
     * 占位数据
     */
    private void addPlaceholder() {
        // With placeholderCount at 0, the first test always holds, so a placeholder row appears
        // whenever fewer than 8 apps are common. Index size+1 skips the header row at 0 and the
        // common rows after it. For example, with 3 common apps the rows are header 0 and apps
        // 1..3, so the placeholder goes in at 4.
        if (comUseItemList.size() >= placeholderCount && comUseItemList.size() < 8) {
            RobotItem robotItem = new RobotItem();
            robotItem.setGroupIndex(-8);
            robotItemList.add(comUseItemList.size() + 1, robotItem);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 判断模块安装状态
        if (!checkInstallModelStatus()) {
            // Returning before setContentView means no view, adapter or data is set up for this
            // instance.
            return;
        }
        setContentView(R.layout.comuseapp_setting_activity);

        initTitleBar(getResources().getString(R.string.common_use_robot_setting), true);

        // 获取前个页面带过来的工作助手分类 id
        classId = getIntent().getLongExtra("robot_work_classid", -1);

        // The order matters: initView finds the RecyclerView, initData attaches the adapter to it,
        // and only then can initWorkFragmentListView hand the adapter its rows.
        initView();
        initData();
        initWorkFragmentListView();
    }

    @Override
    protected void onConfirmTextViewClick() {
        super.onConfirmTextViewClick();

        // 设置常用应用
        setCommonRobotList();

        // 存储设置是否成功，是否显示新手引导教程的标记
        RobotSpUtils.setCommonUseAppRule(true);
        finish();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        showAndSetRightText(getResources().getString(R.string.complete));
        setRightTextColor(ContextCompat.getColor(this, R.color.a_5_7));
    }

    private void initData() {
        mComUseAppSettingAdapter = new ComUseAppSettingAdapter(this, this, this);
        mRecyclerView.setAdapter(mComUseAppSettingAdapter);
    }

    /**
     * 工作助手
     */
    private void initWorkFragmentListView() {
        mtempAllList = TchatApp.getRobotContact().getWorkRobotList(classId);
        // With no applets, the method returns before any rows are added or a layout manager is
        // set.
        if (null == mtempAllList || mtempAllList.size() == 0) {// 初始化工作助手列表失败
            return;
        }

        //获取常用应用
        for (BaseApplet bApplet : mtempAllList) {
            RobotItem robotItem = bApplet.getRobotItem();
            if (robotItem.getGroupIndex() == 0) {
                comUseItemList.add(robotItem);
            }
        }
        // 保存工作助手全部数据
        for (int i = 0; i < mtempAllList.size(); i++) {
            // Only an app's non-zero-group copy is skipped when the same AppUAId is already
            // common. For example, if app 7 appears in group 0 and in group 2, the group-0 clone
            // is kept and the group-2 clone is dropped, so the app shows once.
            RobotItem robotItem = (RobotItem) mtempAllList.get(i).getRobotItem().clone();
            //增加判断，如果工作助手在常用应用已经存在，则不需要显示在工作助手中
            boolean flag = true;
            for (int j = 0; j < comUseItemList.size(); j++) {
                if (mtempAllList.get(i).getRobotItem().getAppUAId() == comUseItemList.get(j).getAppUAId() && mtempAllList.get(i).getRobotItem().getGroupIndex() != 0) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                mWorkAllList.add(robotItem);
            }
        }

        // Sorting runs before grouping because processGroupView opens a section at each change of
        // group index.
        Collections.sort(mWorkAllList, new ComparetorListForComUse());
        // 处理分组数据
        processGroupView(mWorkAllList);
        // The placeholder goes into robotItemList only after the grouped rows exist, because its
        // index counts from the header row.
        addPlaceholder();
        mComUseAppSettingAdapter.setDataList(robotItemList);

        // The span lookup reads robotItemList by position, so the layout manager is attached once
        // the rows are in place.
        setRecyclerViewLayoutManager();
    }

    /**
     * 处理分组显示
     */
    private void processGroupView(List<RobotItem> mtempAllList) {
        // 处理分组数据
        if (mtempAllList.size() > 0) {
            int tmpGroupIndex = 0;
            boolean first = false;
            int maxGroupIndexTmp = -1;
            for (RobotItem robotItem : mtempAllList) {
                // 加入工作助手列表顶部分类标题 -3
                if (!first) {
                    RobotItem info = new RobotItem();
                    info.setGroupIndex(-3);
                    info.setGroupTitle("我的常用");
                    robotItemList.add(info);
                    first = true;
                }

                // tmpGroupIndex starts at 0, so leading group-0 items sit directly under the
                // header with no divider.
                if (robotItem.getGroupIndex() == tmpGroupIndex) {
                    // 工作助手数据
                    robotItemList.add(robotItem);
                    continue;
                }

                // 加入分割线数据 -6
                RobotItem hrizntal = new RobotItem();
                hrizntal.setGroupIndex(-6);
                robotItemList.add(hrizntal);

                String title = robotItem.getGroupTitle();
                // A title row is added only when the first item of the new group has a non-empty
                // title.
                if (!TextUtils.isEmpty(title)) {
                    // 加入分组标题数据 -3
                    RobotItem info = new RobotItem();
                    info.setGroupIndex(-3);
                    info.setGroupTitle(title);
                    robotItemList.add(info);
                }

                // 工作助手数据
                robotItemList.add(robotItem);
                tmpGroupIndex = robotItem.getGroupIndex();

                // 计算出出现的最大的组序号
                if (robotItem.getGroupIndex() > maxGroupIndexTmp && robotItem.getGroupIndex() != 0) {
                    maxGroupIndexTmp = robotItem.getGroupIndex();
                }
            }
            maxGroupIndex = maxGroupIndexTmp;

            // 默认加入空的分类标题
            RobotItem info = new RobotItem();
            // The list always ends with a title row that has no text.
            info.setGroupIndex(-3);
            robotItemList.add(info);
        }
    }

    /**
     * 设置常用应用
     */
    private void setCommonRobotList() {
        // The ids follow the order of comUseItemList. When nothing is common, an empty list is
        // still passed on.
        List<Long> aidList = new ArrayList<>();
        if (comUseItemList.size() != 0) {
            for (RobotItem robotItem : comUseItemList) {
                aidList.add(robotItem.getAppUAId());
            }
        }
        TchatApp.getRobotContact().setCommonRobotList(aidList);
        // Other components listening on LocalBroadcastManager for this action can refresh their
        // app-plugin data from the new setting.
        Intent intent = new Intent("update_appplugin_cache");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 设置RecyclerView布局管理器
     */
    private void setRecyclerViewLayoutManager() {
        // 创建GridLayoutManager管理器，共12格，子项占3格即每行4列
        GridLayoutManager gridManager = new GridLayoutManager(this, 12);
        // 设置基于位置做控件的合并布局
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RobotItem robotItem = robotItemList.get(position);
                int results = 0;
                // The checks for -1 and -8 must come before the general negative case; otherwise
                // custom-group items and the placeholder would span the full row.
                if (robotItem.getGroupIndex() == -1) {
                    // 组序号为 -1 的项
                    results = 3;
                } else if (robotItem.getGroupIndex() == -8) {
                    // 占位数据
                    results = 3;
                } else if (robotItem.getGroupIndex() < 0) {
                    // 小于0暂时判断为分类标题、分割线，占满一行
                    results = 12;
                } else if (robotItem.getGroupIndex() >= 0) {
                    // 子项适配数据
                    results = 3;
                }
                return results;
            }
        });
        // 设置配置好的layoutManager给容器
        mRecyclerView.setLayoutManager(gridManager);

    }

    @Override
    public void onItemClick(int position) {

        // 根据点击的数据项来判断要执行的对应操作
        // groupindex级别为0-常用应用； 大于0工作助手
        long appUAId = robotItemList.get(position).getAppUAId();
        boolean flag = false;
        // 点击常用应用
        if (robotItemList.get(position).getGroupIndex() == 0) {
            // With no common apps recorded, the tap on a common row is ignored.
            if (comUseItemList.size() < 1) {// 没有常用应用时不处理
                return;
            }

            // 从展示的工作助手列表中移除当前点击的常用应用
            for (int i = 0; i < mWorkAllList.size(); i++) {
                if (mWorkAllList.get(i).getAppUAId() == appUAId && mWorkAllList.get(i).getGroupIndex() == 0) {
                    mWorkAllList.remove(i);
                    break;
                }
            }

            // 根据每个工作助手的属性寻找到对应的位置，插入进去
            int n = 0;
            int m = 0;// 记录从哪个分组移除的
            RobotItem robotItem = new RobotItem();
            // The home group comes from the loaded applets, because the working list holds only
            // the app's group-0 entry at this point.
            for (int i = 0; i < mtempAllList.size(); i++) {
                if (mtempAllList.get(i).getRobotItem().getAppUAId() == appUAId && mtempAllList.get(i).getRobotItem().getGroupIndex() != 0) {
                    m = mtempAllList.get(i).getRobotItem().getGroupIndex();
                    robotItem = (RobotItem) mtempAllList.get(i).getRobotItem().clone();
                    break;
                }
            }


            // When the home group is below maxGroupIndex, the app goes back inside the list.
            // Otherwise it belongs to the last group or beyond it, so it is appended at the end.
            if (m < maxGroupIndex) {// 当选中的应用不是最后一个分组的时候才需要插入到指定的分组中
                if (m == -1) {// 自定义工作助手分组需要特别处理
                    // Custom group -1 items are placed just before the first item with a positive
                    // group, which is after the common and custom rows.
                    for (int i = 0; i < mWorkAllList.size(); i++) {
                        if (mWorkAllList.get(i).getGroupIndex() > 0) {
                            mWorkAllList.add(i, robotItem);
                            break;
                        }
                    }
                } else {
                    // This inserts at the first item whose group is above m, once an item with
                    // group at or below m has been seen. For example, groups [0,0,2,5] with m=2
                    // give an insert at index 3, at the end of group 2.
                    for (int i = 0; i < mWorkAllList.size(); i++) {
                        if (mWorkAllList.get(i).getGroupIndex() <= m) {
                            n = 1;
                        }
                        if (mWorkAllList.get(i).getGroupIndex() > m) {
                            flag = true;
                        }
                        if (n != 0 && flag) {
                            mWorkAllList.add(i, robotItem);
                            break;
                        }
                    }
                    // If no item had a group at or below m, the loop inserted nothing, so the app
                    // goes to the front.
                    if (n == 0) {
                        mWorkAllList.add(0, robotItem);
                    }
                }
            } else {
                mWorkAllList.add(robotItem);
            }

            // 把当前点击的常用应用移除常用应用数据
            comUseItemList.remove(robotItem);
            updateWorkFragmentListView();
        } else {// 点击工作助手
            // 限制最多设置8个常用应用
            if (comUseItemList.size() >= 8) {
                ToastUtils.getInstance().show("已超过8个应用");
                return;
            }

            RobotItem robotItem = new RobotItem();
            int m = 0;// 记录从哪个分组移除的
            // Only the non-zero-group entry is taken out, and m records its group so the insertion
            // below can use it.
            for (int i = 0; i < mWorkAllList.size(); i++) {
                if (mWorkAllList.get(i).getAppUAId() == appUAId && mWorkAllList.get(i).getGroupIndex() != 0) {
                    m = mWorkAllList.get(i).getGroupIndex();
                    robotItem = (RobotItem) mWorkAllList.get(i).clone();
                    mWorkAllList.remove(i);
                    break;
                }
            }

            int n = 0;
            // 把工作助手中当前点击的放到常用应用的分组中
            robotItem.setGroupIndex(0);
            // With no common apps yet, index 0 is the start of the common block.
            if (comUseItemList.size() == 0) {
                // 把当前点击的放到常用应用的分组中
                mWorkAllList.add(0, robotItem);
            } else {
                // 寻找原所在分组，工作助手插入对应位置
                if (m < maxGroupIndex) {// 当选中的应用不是最后一个分组的时候才需要插入到指定的分组中
                    // This inserts at the first non-zero item after a group-0 item has been seen,
                    // which is the end of the common block. For example, groups [0,0,2,5] give an
                    // insert at index 2.
                    for (int i = 0; i < mWorkAllList.size(); i++) {
                        if (mWorkAllList.get(i).getGroupIndex() == 0) {
                            n = 1;
                        }
                        if (n != 0 && mWorkAllList.get(i).getGroupIndex() != 0) {
                            // 把当前点击的放到常用应用的分组中
                            mWorkAllList.add(i, robotItem);
                            break;
                        }
                    }
                } else {
                    // 把当前点击的放到常用应用的分组中
                    mWorkAllList.add(comUseItemList.size(), robotItem);
                }
            }

            // 常用应用数据中增加当前点击的数据项
            comUseItemList.add(robotItem);
            updateWorkFragmentListView();
        }
    }

    @Override
    public void onLongClick(RecyclerView.ViewHolder holder) {

    }

    /**
     * Rebuilds every row from mWorkAllList and recomputes maxGroupIndex. The clear is needed
     * because processGroupView only appends.
     */
    private void updateWorkFragmentListView() {
        if (robotItemList != null) {
            robotItemList.clear();
        }
        if (mWorkAllList == null) {
            return;
        }
        // 处理分组显示数据
        processGroupView(mWorkAllList);
        addPlaceholder();
        mComUseAppSettingAdapter.setDataList(robotItemList);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
