/*
 * Runs the main activity's left drawer. It shows the companies whose status is "SIGNED" in a
 * ListView. Tapping an active company closes the drawer and switches the activity to that company,
 * and a button opens the create-or-join company screen. Company data comes in through
 * refreshLeftDrawerCpyListData, which sorts it by creation time and refilters it into the list the
 * adapter was built on. Broadcasts handed to handleBroadcastReceiver rebuild mDataList from the
 * robot contact's applets plus local ones, and an external ILeftDrawerInfoData, when present, may
 * reorder and extend that list.
 */
package com.melmetec.ebanktchats.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melmetec.ebanktchats.EbankMainActivity;
import com.melmetec.ebanktchats.adapter.LeftDrawerCpyListAdapter;
import com.melmetec.emainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.ebank.EBankAdapter;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.view.ILeftDrawerInfoData;
import com.melmetec.tchat.extendInterface.view.SimplifyRobotApplet;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.PlaceHolderApp;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.util.DoubleClickUtil;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LeftDrawerInfo implements View.OnClickListener{
    private ListView lvLeftDrawerCompany;
    private EbankMainActivity activity;
    private ViewGroup parent;
    /**
     * Static and public, so it is shared by every instance; it is set true when an active company
     * row is picked, and nothing in this class resets it.
     */
    public static boolean CLICK=false;

    //矩阵管理功能
    private List<BaseApplet> mDataList = new ArrayList<>();
    /**
     * Local setting applets, appended after the work applets when mDataList is rebuilt;
     * initLocalSettingAppData empties it.
     */
    private List<BaseApplet> mLocalData = new ArrayList<>(4);
    /**
     * Applets from the robot contact, cleared and refilled by processGroupView on each list
     * refresh.
     */
    private List<BaseApplet> mWorkAllList = new ArrayList<>();
    /**
     * Every company last passed to refreshLeftDrawerCpyListData, in ascending creation-time order.
     */
    private List<SSCompany> mCpyListData = new ArrayList<>();
    /**
     * The SIGNED subset shown in the drawer; the adapter is built on this list object, so
     * refreshes clear and refill it in place before notifying the adapter.
     */
    private List<SSCompany> mCpyListDataNew = new ArrayList<>();

    private LeftDrawerCpyListAdapter cpyListAdapter;


    private ImageView ivLeftClose;


    /**
     * init runs straight away, so viewGroup must already contain the drawer's list and close
     * button.
     */
    public LeftDrawerInfo(EbankMainActivity activity,ViewGroup viewGroup) {
        this.parent = viewGroup;
        this.activity = activity;
        init();
    }


    public void init(){
        initView();
        initData();
    }

    private void initView() {
        ViewGroup parent = this.parent;
        lvLeftDrawerCompany = parent.findViewById(R.id.lv_left_drawer_company);
        ivLeftClose = parent.findViewById(R.id.iv_left_drawer_close);
        ivLeftClose.setOnClickListener(this);
        // At construction mCpyListData is still empty, so this adds nothing; rows only appear
        // after refreshLeftDrawerCpyListData.
        for (int i = 0; i <mCpyListData.size() ; i++) {
            if ("SIGNED".equals(mCpyListData.get(i).getStatus())){
                mCpyListDataNew.add(mCpyListData.get(i));
            }
        }
        cpyListAdapter = new LeftDrawerCpyListAdapter(activity,mCpyListDataNew);
        lvLeftDrawerCompany.setAdapter(cpyListAdapter);
        lvLeftDrawerCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inactive companies are ignored: CLICK stays as it was and the drawer stays open.
                SSCompany sCompany = (SSCompany) lvLeftDrawerCompany.getItemAtPosition(position);
                if(sCompany.getIsActive()){
                CLICK=true;
                // The drawer is closed before the company switch is requested.
                activity.closeDrawerLayout();
                activity.checkCompanyName(sCompany.getCpyId(),sCompany.getCpyName());
                }
            }
        });

    }

    private void initData() {
        initLocalSettingAppData();
    }

    @Override
    public void onClick(View v) {
        // A second tap that DoubleClickUtil counts as a repeat is dropped.
        if (DoubleClickUtil.isDoubleClick(v)) {//防止重复点击
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_left_drawer_create_cpy) {//创建或加入公司
            processAddCompany();
        } else if (id == R.id.iv_left_drawer_close) {
            activity.closeDrawerLayout();
        }
    }

    private void processAddCompany() {
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(activity, "IntentAction_CreateAndAddCompanyActivity", intent);
        // resolveActivity returns null when no activity handles the intent, and then nothing is
        // started, so startActivity cannot throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    public void handleBroadcastReceiver(Intent intent){
        if(intent == null ){
            return;
        }
        // The action is matched as a string first, then parsed by EBankAdapter and compared with
        // fixed codes; most matches lead to the same full refresh, one to refreshSettingRedPoint,
        // and unmatched actions do nothing.
        String action = intent.getAction();
        if("action_switch_company".equals(action)){ //切换公司
            refreshInfoData();
        }else if(268436025 == EBankAdapter.getInstance().parseInt(action)){
            refreshInfoData();
        }else if("update_appplugin_cache".equals(action)){ //刷新应用列表
            refreshInfoListData();
        }else if(268435969 == EBankAdapter.getInstance().parseInt(action)){ //设置中心小红点
            refreshSettingRedPoint();
        }else if(268436499 == EBankAdapter.getInstance().parseInt(action)){
            refreshInfoData();
        }else if( 268437858 == EBankAdapter.getInstance().parseInt(action)){
            refreshInfoData();
        } else if( 536872469 == EBankAdapter.getInstance().parseInt(action)){
            refreshInfoData();
        }

    }


    /**
     * 重置本地设置应用的数据
     */
    private void initLocalSettingAppData() {
        // Recreates the list if it was nulled, then empties it either way.
        if (mLocalData == null) {
            mLocalData = new ArrayList<>(4);
        }
        mLocalData.clear();
    }

    private void initLocalAppData(List<BaseApplet> datalist, boolean isCreateSRobotApplet) {

    }

    private void refreshSettingRedPoint() {
    }

    private void refreshInfoListData() {
        // Without a robot contact, mDataList keeps its previous contents.
        if (BaseApp.getRobotContact() == null) {
            return;
        }
        //分组处理
        List<BaseApplet> allList = BaseApp.getRobotContact().getSettingRobotListOutSetting();
        processGroupView(allList);

        //对所有的数据合并
        mDataList.clear();
        mDataList.addAll(mWorkAllList);//工作小程序
        mDataList.addAll(mLocalData);//设置应用

        //对外开放的外设(开发者插入button/公司)
        ILeftDrawerInfoData init = ExtendInterface.getInstance().getILeftDrawerInfoData();
        // With no external provider, the merged list is the final result.
        if (init != null) {
            //base数据简化转换
            List<SimplifyRobotApplet> robotAppletsList = new ArrayList<>();
            SimplifyRobotApplet robotApplet;
            // Each applet is flattened to id, icon, type and name; group index -9 marks a title
            // row, whose name comes from the group title instead of the app name.
            for (int i = 0; i < mDataList.size(); i++) {
                BaseApplet applet = mDataList.get(i);
                RobotItem item = applet.getRobotItem();
                robotApplet = new SimplifyRobotApplet();
                robotApplet.setAppUAId(item.getAppUAId());
                robotApplet.setAppRes(item.getIconPath());

                int robotType = item.getGroupIndex();
                robotApplet.setItemType(robotType);
                if (robotType == -9) {//标题
                    robotApplet.setAppName(item.getGroupTitle());
                } else {
                    robotApplet.setAppName(item.getAppName());
                }
                robotAppletsList.add(robotApplet);
            }
            // convertData returns the list to show; an entry with id 0 is a new placeholder, and
            // any other id is matched back to an existing applet.
            List<SimplifyRobotApplet> list = init.convertData(robotAppletsList);
            //更新矩阵
            List<BaseApplet> tempList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SimplifyRobotApplet modifyRobotItem = list.get(i);
                long modifyId = modifyRobotItem.getAppUAId();
                //开发者插入
                if (modifyId == 0) {
                    RobotItem robotItem = new RobotItem();
                    int appType = modifyRobotItem.getItemType();
                    String robotName = modifyRobotItem.getAppName();
                    robotItem.setGroupIndex(appType);
                    if (appType == -9) {
                        robotItem.setGroupTitle(robotName);
                    } else if (appType == -10) {
                        robotItem.setAppName(robotName);
                        robotItem.setIconPath(modifyRobotItem.getAppRes());
                    }
                    // Inserted at index i so the order follows the converted list.
                    tempList.add(i, new PlaceHolderApp(robotItem));
                }
                //常规
                if (modifyId != 0) {
                    // The matched applet's own RobotItem is overwritten with the converted name,
                    // icon and type, so the change lasts beyond this list.
                    for (int j = 0; j < mDataList.size(); j++) {
                        BaseApplet originBaseApplet = mDataList.get(j);
                        RobotItem originRobotItem = originBaseApplet.getRobotItem();
                        //匹配到原始App数据
                        if (originRobotItem.getAppUAId() == modifyId) {
                            //初始化矩阵item
                            int itemType = modifyRobotItem.getItemType();
                            originRobotItem.setAppName(modifyRobotItem.getAppName());
                            originRobotItem.setIconPath(modifyRobotItem.getAppRes());
                            originRobotItem.setGroupIndex(itemType);
                            originBaseApplet.robotItem = originRobotItem;
                            tempList.add(i, originBaseApplet);
                        }
                    }
                }
            }
            //更新data
            mDataList.clear();
            mDataList.addAll(tempList);
        }

    }

    /**
     * 处理 矩阵分组显示结构展示
     */
    private void processGroupView(List<BaseApplet> allList) {
        // Cleared first so repeated refreshes do not pile up; null or empty input leaves it empty.
        mWorkAllList.clear();
        if (allList == null || allList.isEmpty()) {
            initLocalAppData(mWorkAllList, false);
            return;
        }
        //处理分组
        initLocalAppData(mWorkAllList, false);
        mWorkAllList.addAll(allList);
    }

    public void refreshInfoData() {
        refreshInfoListData();
    }
    public void refreshUserInfoData() {
        refreshInfoData();
    }

    /**
     * Null input clears both lists and still notifies the adapter, leaving the drawer empty.
     */
    public void refreshLeftDrawerCpyListData(List<SSCompany> sSCompanylist){
        mCpyListData.clear();
        mCpyListDataNew.clear();
        if (sSCompanylist != null){
            // Sorts the caller's list in place in ascending creation time, e.g. times 300, 100,
            // 200 become 100, 200, 300.
            Collections.sort(sSCompanylist, new Comparator<SSCompany>() {
                @Override
                public int compare(SSCompany o1, SSCompany o2) {
                    return Long.compare(o1.getCreateTime(),o2.getCreateTime());//升序
                }
            });
            mCpyListData.addAll(sSCompanylist);
            for (int i = 0; i < sSCompanylist.size(); i++) {
                if ("SIGNED".equals(sSCompanylist.get(i).getStatus())){
                    mCpyListDataNew.add(sSCompanylist.get(i));
                }
            }
        }
        // cpyListAdapter is created in initView, which the constructor runs.
        cpyListAdapter.notifyDataSetChanged();
    }

    public void notifyCpyDataSetChanged(){
        cpyListAdapter.notifyDataSetChanged();
    }




}
