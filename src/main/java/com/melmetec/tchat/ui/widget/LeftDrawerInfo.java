/*
 * Drives the main activity's left drawer. It fills a header with the current user's avatar, name,
 * company and badges, a ListView of companies, and a 12-span RecyclerView grid of applets.
 * Construction runs init, which looks up the views, installs the adapters and listeners, decides
 * whether WeChat sharing is offered and seeds the fixed placeholder entries. After that, the host
 * calls refreshInfoData, refreshLeftDrawerCpyListData, onClick or handleBroadcastReceiver. These
 * re-read user and company state from TchatApp and rebuild appletList, which an optional extension
 * hook may reorder. appletList is the same list held by the adapter and read by the span lookup
 * and onAppClick, which subtract the adapter's header count from positions before indexing it.
 */
package com.melmetec.tchat.ui.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.QrCodeComponentInterface;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.FeaturesUtils;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.ShadowLayout;
import com.melmetec.chatui.ui.chat.ChatFragment;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.LeftDrawerCpyListAdapter;
import com.melmetec.tchat.adapter.LeftDrawerInfoAdapter;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.view.ILeftDrawerInfoData;
import com.melmetec.tchat.extendInterface.view.SimplifyRobotApplet;
import com.melmetec.tchat.listener.OnItemClickListener;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.robotplugin.model.PlaceHolderApp;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.ui.utils.ComparetorAppListByOrder;
import com.melmetec.tchat.ui.utils.WorkingUtil;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DoubleClickUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.util.WeChatUtil;
import com.melmetec.tchats.MainActivity;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**左侧抽屉界面
 */

public class LeftDrawerInfo implements View.OnClickListener{

    /**
     * Container already holding the drawer layout; initViews finds every child view through it, so
     * all the IDs used there must exist in it.
     */
    private ViewGroup rootView;//父容器布局

    private MainActivity activity;

    private ImageView createCpyButton;

    private ListView companyListView;

    private RecyclerView appRecyclerView;

    private ImageView closeButton;

    private RelativeLayout userInfoLayout;
    private RelativeLayout userCpyLayout;
    private ImageView avatarView;
    private TextView userNameView;
    private ImageView userCertView;
    private TextView userCompanyView;
    private ImageView inviteImageView;
    private ShadowLayout inviteLayout;
    private ImageView companyCheckView;//Boss认证

    /**
     * Shared with LeftDrawerInfoAdapter from construction and again through setDataList;
     * refreshAppList clears and refills this same instance rather than replacing it, so the
     * adapter and the span lookup keep seeing current data.
     */
    private List<BaseApplet> appletList = new ArrayList<>();
    /**
     * Filled by initPlaceholderApps with five fixed entries (two -9 group headers and three -10
     * items); the capacity of 4 is only an initial size. Each refresh appends these after
     * settingApplets.
     */
    private List<BaseApplet> placeholderApplets = new ArrayList<>(4);//占位小程序，主要包括（我的功能\我的设置\帮助）
    /**
     * Rebuilt on each refresh by updateSettingApplets: a "my functions" header, a personal-card
     * item only in a friend company, then the robot applets sorted by order.
     */
    private List<BaseApplet> settingApplets = new ArrayList<>();//通过编辑设置而来的小程序

    private LeftDrawerInfoAdapter infoAdapter;
    private List<SSCompany> companyList = new ArrayList<>();
    private LeftDrawerCpyListAdapter cpyListAdapter;

    /**
     * Last looked-up staff record for the current user, overwritten by updateUserCard and
     * updateAvatar; when contacts are unavailable in updateUserCard the previous value is kept.
     */
    private SSStaffContact currentStaff;

    /**
     * Set once in loadSettingConfig; both WeChat share targets show a "not installed" toast
     * instead of sharing while this is false.
     */
    private boolean weChatAvailable = false;//微信是否安装



    /**
     * init runs at once, so the view group must be inflated and the activity usable before this
     * object is built.
     */
    public LeftDrawerInfo(MainActivity activity, ViewGroup viewGroup) {
        this.rootView = viewGroup;
        this.activity = activity;
        init();
    }

    /**启动个人名片*/
    private void startPersonalCard(){
        // BaseActivityTools fills the intent's destination from the action key; the
        // resolveActivity check means nothing starts when no activity matches, instead of
        // startActivity throwing.
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(activity,"IntentAction_PersonalCardActivity",intent);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /**更新公司状态*/
    private void updateCompanyStatus(){
        // Without base info for the current company the views keep their previous state. In a
        // friend company the Boss badge is hidden; otherwise it shows the signed drawable only for
        // status exactly "SIGNED", and any other value, null included, gets the unsigned one.
        SSCompany companyBaseInfo = TchatApp.getContacts().getCompanyBaseInfo(Base.getCurrentUserCompanyId());
        if (companyBaseInfo == null) return;
        if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())){
            userCpyLayout.setVisibility(View.VISIBLE);
            companyCheckView.setVisibility(View.GONE);//隐藏Boss认证
        }else{
            userCpyLayout.setVisibility(View.VISIBLE);
            companyCheckView.setVisibility(View.VISIBLE);//显示Boss认证
            if ("SIGNED".equals(companyBaseInfo.getStatus())){
                companyCheckView.setBackgroundResource(R.drawable.icon_my_signed);
            }else{
                companyCheckView.setBackgroundResource(R.drawable.icon_my_unsigned);
            }
        }
    }

    /**更新当前用户的基本信息*/
    private void updateUserCard() {
        // The uaid and company id come from Base; the invite banner below is chosen before the
        // staff lookup, so it switches between friend and colleague artwork even when the user
        // record is missing.
        String uaid = Base.getCurrentUserUaid();
        String cpyId = Base.getCurrentUserCompanyId();

        if (SCPSystemUtil.isFriendCompanyId(cpyId)){
            inviteImageView.setImageDrawable(activity.getDrawable(R.drawable.bg_my_yaoqing_friends));
        }else{
            inviteImageView.setImageDrawable(activity.getDrawable(R.drawable.bg_my_yaoqing_colleagues));
        }

        if (TchatApp.getContacts() != null){
            currentStaff = TchatApp.getContacts().getUser(cpyId, uaid);
        }

        // Without a staff record the name, company text, badge and avatar all keep their previous
        // content.
        if (currentStaff == null) return;

        updateCertIcon(currentStaff);

        if (SCPSystemUtil.isFriendCompanyId(cpyId)){
            userCpyLayout.setVisibility(View.VISIBLE);
            companyCheckView.setVisibility(View.GONE);//隐藏Boss认证
            userCompanyView.setText("朋友圈");
        }else{
            userCpyLayout.setVisibility(View.VISIBLE);
            companyCheckView.setVisibility(View.VISIBLE);//显示Boss认证
            userCompanyView.setText(Base.getCurrentUserCompanyName());
        }

        // updateAvatar looks the staff up again and derives the display name itself, so this only
        // supplies the icon path.
        updateAvatar(TchatApp.getContacts().getUserIcon(cpyId, uaid));
    }


    /**
     * 刷新小程序列表<br>
     * 由设置小程序和占位小程序组成，若存在扩展接口，则按扩展接口返回的顺序与内容重新排列<br>
     */
    private  void refreshAppList(){
        // Without a robot contact the list and adapter are left untouched.
        if(TchatApp.getRobotContact() == null){
            return;
        }

        // Order is setting applets then placeholders: in a normal company with three robot applets
        // that is 1 header + 3 applets + 5 placeholders = 9 entries.
        updateSettingApplets(TchatApp.getRobotContact().getSettingRobotListOutSetting());
        appletList.clear();
        appletList.addAll(settingApplets);
        appletList.addAll(placeholderApplets);


        //对小程序进行定义
        ILeftDrawerInfoData iLeftDrawerInfoData = ExtendInterface.getInstance().getILeftDrawerInfoData();
        if(iLeftDrawerInfoData != null){
            List<SimplifyRobotApplet> appletList1 = new ArrayList<>();
            for(int i = 0;i < appletList.size(); ++i){
                RobotItem robotItem = appletList.get(i).getRobotItem();

                SimplifyRobotApplet applet = new SimplifyRobotApplet();
                applet.setAppUAId(robotItem.getAppUAId());
                applet.setAppRes(robotItem.getIconPath());
                int index = robotItem.getGroupIndex();
                applet.setItemType(index);
                // Type -9 entries are group headers, so their label is the group title rather than
                // the app name.
                if(index == -9){
                    applet.setAppName(robotItem.getGroupTitle());
                }else{
                    applet.setAppName(robotItem.getAppName());
                }
                appletList1.add(applet);
            }

            List<SimplifyRobotApplet> orderAppletList = iLeftDrawerInfoData.convertData(appletList1);
            List<BaseApplet> unOrderAppList = new ArrayList<>();

            // Returned position j is kept: an id of 0 builds a fresh placeholder (-9 takes only
            // the title, -10 the name and icon, any other type neither), while a nonzero id takes
            // each existing applet with that id, overwrites its name, icon and type with the
            // returned values and inserts it at j. Applets whose ids are not returned are left
            // out.
            for(int j=0; j<orderAppletList.size(); j++){
                SimplifyRobotApplet simplifyRobotApplet = orderAppletList.get(j);
                long appUAId = simplifyRobotApplet.getAppUAId();
                if(appUAId == 0){
                    RobotItem placeholderItem = new RobotItem();
                    int index = simplifyRobotApplet.getItemType();
                    String appName = simplifyRobotApplet.getAppName();
                    placeholderItem.setGroupIndex(index);
                    if(index == -9){
                        placeholderItem.setGroupTitle(appName);
                    }else if(index == -10){
                        placeholderItem.setAppName(appName);
                        placeholderItem.setIconPath(simplifyRobotApplet.getAppRes());
                    }

                    unOrderAppList.add(j,new PlaceHolderApp(placeholderItem));
                }

                if(appUAId != 0){
                    for(int m = 0; m < appletList.size(); ++m){
                        BaseApplet baseApplet = appletList.get(m);
                        RobotItem robotItem = baseApplet.getRobotItem();
                        if(robotItem.getAppUAId() == appUAId){
                            robotItem.setAppName(simplifyRobotApplet.getAppName());
                            robotItem.setIconPath(simplifyRobotApplet.getAppRes());
                            robotItem.setGroupIndex(simplifyRobotApplet.getItemType());
                            baseApplet.robotItem = robotItem;
                            unOrderAppList.add(j,baseApplet);
                        }
                    }
                }

            }

            // Refilled in place rather than reassigned, because the adapter and span lookup hold
            // this list object.
            appletList.clear();
            appletList.addAll(unOrderAppList);

        }


        // A full rebind is used because entries may have been added, removed, reordered or
        // renamed.
        infoAdapter.setDataList(appletList);
        infoAdapter.notifyDataSetChanged();
    }

    /**
     * 更新设置处显示红点<br>
     */
    private void updateSettingsRedPoint() {
        // The scan runs from the end because the settings name is carried both by the -9
        // "settings" header and by its -10 child; with the placeholder order built in
        // initPlaceholderApps the backward scan hits the child item first.
        List<BaseApplet> dataList = infoAdapter.getDataList();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        RobotItem settingsRobotItem = null;
        int index = 0;
        for (int i = dataList.size() - 1; i >= 0; i--) {
            BaseApplet baseApplet = dataList.get(i);
            if (activity.getResources().getString(R.string.settings).equals(baseApplet.getRobotItem().getAppName())) {
                settingsRobotItem = baseApplet.getRobotItem();
                index = i;
                break;
            }
        }
        if (settingsRobotItem == null) {
            return;
        }
        // Only update types 2 and 3 count as a pending new version; every other value leaves this
        // flag false.
        int checkAppUpdateType = TchatApp.getTUser().checkAppUpdateType();
        // 有新版本更新,显示红点
        boolean appUpdateShowFlag = false;
        if (checkAppUpdateType == 2 || checkAppUpdateType == 3) {
            appUpdateShowFlag = true;
        }
        // 新功能显示，显示红点
        boolean featrueShowFlag = false;
        // containsKey guards the get, whose Boolean is unboxed in the condition.
        if (FeaturesUtils.getInstance().newFeaturesMap.containsKey("SETTINGS_SHOW")
                && FeaturesUtils.getInstance().newFeaturesMap.get("SETTINGS_SHOW")) {
            featrueShowFlag = true;
        }
        // The red point is stored on the shared RobotItem as 0 or 1, and only the row at the found
        // index is rebound.
        if (!appUpdateShowFlag && !featrueShowFlag) {
            settingsRobotItem.setRedpointNum(0);
        } else {
            settingsRobotItem.setRedpointNum(1);
        }
        infoAdapter.notifyItemChanged(index);
    }

    /**
     * 头像修改后，或者修改头像接口返回成功后，更新侧滑出来布局头像<br>
     */
    private void updateUserAvatar() {
        // Ids come from TchatApp.getTUser here rather than from Base, and the freshly stored icon
        // path is read back from contacts.
        String uaid = TchatApp.getTUser().getCurrentUaid();
        String currentUserCompanyId = TchatApp.getTUser().getCurrentCompanyId();
        updateAvatar(TchatApp.getContacts().getUserIcon(currentUserCompanyId, uaid));
    }

    /**
     * The name falls back to the phone number when empty and is cut by subMaxString to 12. Without
     * a staff record the name view keeps its old text, but a thumbnail is still built with an
     * empty name.
     */
    private void updateAvatar(String iconPath) {
        String userName = "";
        currentStaff = TchatApp.getContacts().getUser(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid());
        if (currentStaff != null) {
            userName = currentStaff.getuName();
            if (TextUtils.isEmpty(userName)){
                userName = currentStaff.getuPhone();
            }

            userNameView.setText(StringUtil.subMaxString(userName, 12));
        }

        // The bitmap is set as the view's background, not its image source, below.
        Bitmap bitmap = ImageUtil.getContactThumail(Base.getCurrentUserCompanyId(), userName, Base.getCurrentUserUaid(), iconPath, true);

        BitmapDrawable d = new BitmapDrawable(activity.getResources(), bitmap);
        avatarView.setBackground(d);


    }

    /**
     * 刷新个人信息相关数据<br>
     */
    public void refreshUserInfoData() {
        // Kept as a public entry point and simply runs refreshInfoData.
        refreshInfoData();
    }

    /**
     * 刷新左侧滑界面企业列表数据<br>
     */
    public void refreshLeftDrawerCpyListData(List<SSCompany> cpyList) {
        // The caller's list is sorted in place, oldest createTime first (300, 100, 200 become 100,
        // 200, 300), then copied into companyList, which the adapter holds. A null argument leaves
        // the drawer with no companies.
        companyList.clear();
        if (cpyList != null) {
            Collections.sort(cpyList, new Comparator<SSCompany>() {
                @Override
                public int compare(SSCompany o1, SSCompany o2) {
                    return Long.compare(o1.getCreateTime(), o2.getCreateTime());
                }
            });
            companyList.addAll(cpyList);
        }
        cpyListAdapter.notifyDataSetChanged();
        // Company status is re-read because the current company's sign status may have changed
        // with the new list.
        updateCompanyStatus();
    }

    /**
     * 刷新企业信息<br>
     */
    public void notifyCpyDataSetChanged() {

        // Rebinds rows only; companyList itself is not reloaded.
        cpyListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // DoubleClickUtil filters repeated taps so a quick double tap cannot open the same screen
        // twice.
        if (DoubleClickUtil.isDoubleClick(v)) {
            return;
        }
        // The profile-edit and invite screens both get the current uaid under "uaId"; each launch
        // is skipped when no activity resolves.
        int id = v.getId();

        if (id == R.id.rr_user_info){
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(activity,"IntentAction_PersonDetailEditActivity",intent);
            String uaId = TchatApp.getTUser().getCurrentUaid();
            intent.putExtra("uaId",uaId);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }else if (id == R.id.rr_user_invite){
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(activity,"IntentAction_InvitateNewPartnerActivity",intent);
            String uaId = TchatApp.getTUser().getCurrentUaid();
            intent.putExtra("uaId",uaId);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        } else if (id == R.id.iv_left_drawer_create_cpy) {
            openCreateCompany();//开始创建或者加入企业
        } else if (id == R.id.iv_left_drawer_close) {
            activity.closeDrawerLayout();
        }

    }

    /**
     * Red points are drawn by the company adapter, so a plain rebind is enough.
     */
    public void refreshCpyRedPoint() {
        cpyListAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新信息<br>
     */
    public void refreshInfoData() {
        // updateUserCard runs before updateCompanyStatus: the first sets the Boss badge's
        // visibility and the second then picks its signed or unsigned drawable.
        updateUserCard();//刷新用户基本信息
        refreshAppList();//刷新小程序数据

        updateCompanyStatus();
    }

    /**
     * 处理分享菜单点击事件<br>
     *
     * @param position 分享菜单列表的位置
     */
    public void handleShareMenuClick(int position) {
        // The share address comes from the "PrivateShareAddr" environment setting, falling back to
        // help_url when empty. Clipboard and SMS use title and address joined with no separator.
        // Positions 0 to 4 pick the target; any other position does nothing.
        String shareTitle = BaseApp.getApplication().getTchatString(R.string.share_tip);
        String mShareAddr = ExtendInterface.getInstance().getEnvConfig("PrivateShareAddr");
        if (TextUtils.isEmpty(mShareAddr)){
            mShareAddr = this.activity.getResources().getString(R.string.help_url);
        }
        String content = shareTitle + mShareAddr;
        // The WeChat helper is obtained with the app key from resources even when WeChat is
        // unavailable; the share methods check weChatAvailable themselves.
        WeChatUtil weChatUtil = WeChatUtil.getInstance(activity, activity.getResources().getString(R.string.weixinshare_key));
        switch (position) {
            case 0:// 微信
                shareToWeChatSession(shareTitle, mShareAddr, weChatUtil);
                break;
            case 1:// 朋友圈
                shareToWeChatTimeline(shareTitle, mShareAddr, weChatUtil);
                break;
            case 2:// 复制到剪贴板
                FileUtil.addTxinToClip(activity, content);
                break;
            case 3:// 短信
                sendSms(content);
                break;
            case 4://打开 版本二维码
                showVersionQrCode(mShareAddr);
                break;
        }
    }

    /**初始化View**/
    public void init() {
        // initViews must come first: loadSettingConfig ends in initPlaceholderApps, which calls
        // infoAdapter.setDataList on the adapter created there.
        initViews();
        loadSettingConfig();
    }

    /**查看版本二维码*/
    private void showVersionQrCode(String shareAddr) {
        // The QR component is looked up by class name, and nothing is shown if it is not
        // registered. The QR image is 1500 wide and embeds the logo, which is decoded again for
        // the dialog's header icon.
        String versionDetect = String.format(activity.getResources().getString(R.string.version_detect), SCPSystemUtil.getAppVersion());
        QrCodeComponentInterface componentInterface = (QrCodeComponentInterface) BaseUi.getComponentByName("com.melmetec.tchat.qrcode.TQrCode");
        if (componentInterface != null) {
            Bitmap qrCodeBitmap = componentInterface.createQRCodeWithLogo(shareAddr, 1500, BitmapFactory.decodeResource(activity.getResources(), R.drawable.qrcode_tchat_logo));
            WeakReferenceHandler handler = new WeakReferenceHandler(activity);
            componentInterface.showQrCodeDialog(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.qrcode_tchat_logo), qrCodeBitmap, SCPSystemUtil.getAppName(), String.format(activity.getResources().getString(R.string.qrcode_tchat_version), versionDetect), String.format(activity.getResources().getString(R.string.qrcode_tip_download_tchat), SCPSystemUtil.getAppName()), handler);
        }
    }

    /**短信分享*/
    private void sendSms(String content) {
        // Devices whose brand is exactly "MELMETEC" get a toast instead of the SMS intent.
        if("MELMETEC".equals(Build.BRAND)){
            ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.no_support_mms));
        }else{
            // "smsto:" with no number opens a compose screen with no recipient; the text travels
            // in the "sms_body" extra.
            Uri smsToUri = Uri.parse("smsto:");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            sendIntent.putExtra("sms_body", content);
            if (sendIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(sendIntent);
            }
        }
    }

    /**
     * 分享到微信朋友圈
     *
     * @param shareTitle 链接标题
     * @param shareAddr  链接
     * @param weChatUtil
     */
    private void shareToWeChatTimeline(String shareTitle, String shareAddr, WeChatUtil weChatUtil) {
        // The last shareUrl argument is 1 here for the timeline and 0 in the session variant;
        // every other argument is the same.
        if (weChatAvailable) {
            weChatUtil.shareUrl(activity, shareAddr, activity.getResources().getString(R.string.share_tchat), "", R.drawable.tchat_for_wechat, shareTitle, 1);
        } else {
            activity.toast(activity.getResources().getString(R.string.turn2app_wechat_uninstall));
        }
    }

    /**
     * 分享到微信会话列表
     *
     * @param shareTitle 链接标题
     * @param shareAddr  链接
     * @param weChatUtil
     */
    private void shareToWeChatSession(String shareTitle, String shareAddr, WeChatUtil weChatUtil) {
        if (weChatAvailable) {
            weChatUtil.shareUrl(activity, shareAddr, activity.getResources().getString(R.string.share_tchat), "", R.drawable.tchat_for_wechat, shareTitle, 0);
        } else {
            activity.toast(activity.getResources().getString(R.string.turn2app_wechat_uninstall));
        }
    }

    /**
     * 打开创建公司界面<br>
     */
    private void openCreateCompany() {
        // The create-or-join screen receives the current uaid and company id from TUser under
        // "userUaid" and "userCpyId".
        Intent intent = new Intent();

        BaseActivityTools.setDesIntent(activity, "IntentAction_CreateAndAddCompanyActivity", intent);

        intent.putExtra("userUaid", TchatApp.getTUser().getCurrentUaid());
        intent.putExtra("userCpyId", TchatApp.getTUser().getCurrentCompanyId());

        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * 初始化界面<br>
     */
    private void initViews() {
        createCpyButton = (ImageView) rootView.findViewById(R.id.iv_left_drawer_create_cpy);//右上角添加公司按钮
        companyListView = (ListView) rootView.findViewById(R.id.lv_left_drawer_company);//公司列表
        appRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_left_drawer_list);//小程序列表
        closeButton = (ImageView) rootView.findViewById(R.id.iv_left_drawer_close);//关闭抽屉按钮

        userInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rr_user_info);
        userCpyLayout = (RelativeLayout) rootView.findViewById(R.id.lr_user_cpy);
        avatarView = (ImageView) rootView.findViewById(R.id.iv_avatar);
        userNameView = (TextView) rootView.findViewById(R.id.tv_user_name);
        userCertView = (ImageView) rootView.findViewById(R.id.iv_user_cert);
        userCompanyView = (TextView) rootView.findViewById(R.id.tv_user_company);
        inviteLayout = (ShadowLayout) rootView.findViewById(R.id.rr_user_invite);
        inviteImageView = (ImageView) rootView.findViewById(R.id.iv_invite);
        companyCheckView= (ImageView) rootView.findViewById(R.id.tv_cpy_check);


        createCpyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        userInfoLayout.setOnClickListener(this);

        inviteLayout.setOnClickListener(this);
        //小程序列表
        infoAdapter = new LeftDrawerInfoAdapter(activity, appletList);
        appRecyclerView.setAdapter(infoAdapter);
        infoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onAppClick(position);
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
            }
        });
        // Every row spans the full 12 columns: positions outside the data range (headers and
        // footers) and view types -10, -6, -9 and 1 return 12; any other type returns 0.
        GridLayoutManager manager = new GridLayoutManager(activity, 12);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int realPosition = position - infoAdapter.getHeadersCount();

                if (realPosition < 0 || realPosition >= appletList.size()) {
                    return 12;
                }

                int viewType = infoAdapter.getItemViewType(position);

                if (viewType == -10) {
                    return 12;
                } else if (viewType == -6) {
                    return 12;
                } else if (viewType == -9) {
                    return 12;
                } else if (viewType == 1) {
                    return 12;
                } else {
                    return 0;
                }
            }
        });
        appRecyclerView.setLayoutManager(manager);

        // 企业
        cpyListAdapter = new LeftDrawerCpyListAdapter(activity, companyList);
        companyListView.setAdapter(cpyListAdapter);
        companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only active companies react. The drawer closes first; while forwarding or
                // sharing no switch happens, and only share mode explains this with a toast;
                // otherwise checkCompanyName receives the company id and name.
                SSCompany cpy = (SSCompany) companyListView.getItemAtPosition(position);
                if (cpy.getIsActive()) {
                    activity.closeDrawerLayout();
                    if (ChatFragment.isSwitchByForward() || ShareUtils.isShareMode){
                        if (ShareUtils.isShareMode){
                            activity.toast(activity.getResources().getString(R.string.sharing_stop_switch_cpy));
                        }
                    } else {
                        activity.checkCompanyName(cpy.getCpyId(), cpy.getCpyName());
                    }
                }
            }
        });
    }

    /**
     * 加载设置小项列表布局
     */
    private void loadSettingConfig() {
        // An empty or "0" value for "setting_item_config" keeps the real WeChat installation
        // check; any other value disables WeChat sharing.
        String settingConfig = SCPSystemUtil.getProductConfig("setting_item_config");

        if(TextUtils.isEmpty(settingConfig) || "0".equals(settingConfig)){
            weChatAvailable = SystemUtil.checkWeiXinAvilible(activity);
        }else{
            weChatAvailable = false;
        }

        initPlaceholderApps();
    }

    private void initPlaceholderApps() {
        // Clearing first lets repeated calls rebuild the list without duplicating entries.
        if (placeholderApplets == null) {
            placeholderApplets = new ArrayList<>(4);
        }
        placeholderApplets.clear();
        //我的功能
        RobotItem myFunction = new RobotItem();
        // -9 marks a group header and -10 a clickable item; the same numbers are checked as view
        // types in onAppClick and the span lookup.
        myFunction.setGroupIndex(-9);
        myFunction.setAppName(activity.getResources().getString(R.string.setting_services));
        myFunction.setGroupTitle(activity.getResources().getString(R.string.setting_services));
        myFunction.setIconPath(String.valueOf(R.drawable.icon_work_generaldefault));
        placeholderApplets.add(new PlaceHolderApp(myFunction));

        //帮助
        RobotItem help = new RobotItem();
        help.setGroupIndex(-10);
        help.setAppName(activity.getResources().getString(R.string.help));
        help.setIconPath(String.valueOf(R.drawable.bt_help));
        placeholderApplets.add(new PlaceHolderApp(help));


        //意见反馈
        RobotItem feedback = new RobotItem();
        feedback.setGroupIndex(-10);
        feedback.setAppName(activity.getResources().getString(R.string.advice));
        feedback.setIconPath(String.valueOf(R.drawable.bt_advice));
        placeholderApplets.add(new PlaceHolderApp(feedback));

        // 设置（我的设置）
        RobotItem mySetting = new RobotItem();
        // This header carries the settings string as its app name too, which is why
        // updateSettingsRedPoint scans backwards to reach the child item.
        mySetting.setGroupIndex(-9);
        mySetting.setAppName(activity.getResources().getString(R.string.settings));
        mySetting.setGroupTitle(activity.getResources().getString(R.string.settings));
        mySetting.setIconPath(String.valueOf(R.drawable.icon_work_generaldefault));
        placeholderApplets.add(new PlaceHolderApp(mySetting));

        RobotItem mySettingChild = new RobotItem();
        mySettingChild.setGroupIndex(-10);
        mySettingChild.setAppName(activity.getResources().getString(R.string.settings));
        mySettingChild.setIconPath(String.valueOf(R.drawable.icon_my_setup));
        placeholderApplets.add(new PlaceHolderApp(mySettingChild));





        // Appended straight to appletList so the drawer shows the placeholder entries before the
        // first refreshAppList.
        appletList.addAll(placeholderApplets);
        infoAdapter.setDataList(appletList);
    }

    /**
     * 刷新用户信息<br>
     *
     * @param intent
     */
    private void refreshUserIfCurrentCompany(Intent intent) {
        // Only a "companyId" extra equal to the current company refreshes the card; a missing
        // extra never matches.
        if (intent == null) {
            return;
        }
        String cpyId = intent.getStringExtra("companyId");
        if (Base.getCurrentUserCompanyId().equals(cpyId)) {
            updateUserCard();
        }
    }

    /**
     * 当左侧面板小程序点击事件<br>
     *
     * @param position 位置
     */
    private void onAppClick(int position) {
        // Adapter positions include headers, so the header count is removed before indexing
        // appletList, and out-of-range taps are ignored.
        int realPosition = position - infoAdapter.getHeadersCount();

        if (realPosition < 0 || realPosition >= appletList.size()) {
            return;
        }
        ILeftDrawerInfoData iLeftDrawerInfoData = ExtendInterface.getInstance().getILeftDrawerInfoData();
        if(iLeftDrawerInfoData != null){
            // The extension gets the raw adapter position, not realPosition, and returning true
            // consumes the click.
            if(iLeftDrawerInfoData.onBtnClick(position)){
                return;
            }
        }
        BaseApplet baseApplet = appletList.get(realPosition);
        int viewType = infoAdapter.getItemViewType(position);


        // -10 items are dispatched by their display name in handleSpecialApp; all others open
        // through WorkingUtil with -2 as the last argument.
        if (viewType == -10) {
            handleSpecialApp(baseApplet.getRobotItem().getAppName());
        } else {
            WorkingUtil.workOpenAppletAction(activity, baseApplet.getRobotItem(), -2);
        }
    }

    /**
     * @param robotContactList 设置而来的小程序列表
     */
    private void updateSettingApplets(List<BaseApplet> robotContactList) {
        // Both branches begin with the same header; when robot applets exist, the caller's list is
        // sorted in place with ComparetorAppListByOrder and appended after it.
        settingApplets.clear();
        if (robotContactList != null && !robotContactList.isEmpty()) {
            addPlaceholderItems(settingApplets, false);
            Collections.sort(robotContactList, new ComparetorAppListByOrder());
            settingApplets.addAll(robotContactList);
        } else {
            addPlaceholderItems(settingApplets, false);
        }
    }

    /**
     * exist set to true skips the "my functions" header; the personal-card item is added only when
     * the current TUser company is a friend company.
     */
    private void addPlaceholderItems(List<BaseApplet> list, boolean exist) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!exist) {
            // 初始化我的功能数据
            RobotItem myFunction = new RobotItem();
            myFunction.setGroupIndex(-9);
            myFunction.setAppName(activity.getResources().getString(R.string.setting_services));
            myFunction.setGroupTitle("我的功能");
            myFunction.setIconPath(String.valueOf(R.drawable.icon_work_generaldefault));
            list.add(new PlaceHolderApp(myFunction));
        }
        if (SCPSystemUtil.isFriendCompanyId(TchatApp.getTUser().getCurrentCompanyId())){
            RobotItem myCard = new RobotItem();
            myCard.setGroupIndex(-10);
            myCard.setAppName("个人名片");
            myCard.setIconPath(String.valueOf(R.drawable.icon_my_businesscard));
            list.add(new PlaceHolderApp(myCard));
        }
    }

    /**
     * @param name 小程序名称
     */
    private void handleSpecialApp(String name) {
        // Names are compared with string resources, so this depends on items keeping their display
        // names; an unmatched or empty name does nothing.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (activity.getResources().getString(R.string.settings).equals(name)) {
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(activity, "IntentAction_SettingsGuideActivity", intent);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        } else if (activity.getResources().getString(R.string.help).equals(name)) {
            // Help opens in the in-app browser at help_url with redirect handling on and the
            // download manager hidden; without a registered browser nothing happens.
            IBrowser browser = BaseApp.getBrowser();
            if (browser != null) {
                Bundle bundle = new Bundle();
                bundle.putString(IntentParam.KEY_URL, activity.getResources().getString(R.string.help_url));
                bundle.putBoolean("key_is_deal_redirect", true);
                // 是否显示下载管理
                bundle.putBoolean("SHOW_DOWNLOAD_MANAGER", false);
                browser.openBrowser(activity, 0L, bundle);
            }
        } else if (activity.getResources().getString(R.string.advice).equals(name)) {
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(activity, "IntentAction_QuestionFeedbackActivity", intent);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }else if (activity.getResources().getString(R.string.personal_card).equals(name)) {
            startPersonalCard();
        }
    }


    /**
     * 更新名认证Icon<br>
     *
     * @param staffContact 员工信息
     */
    private void updateCertIcon(SSStaffContact staffContact) {
        // The badge is hidden and the method returns early for a friend company, for a company
        // whose status is "UNSIGNED", and for a user who is not the boss.
        Base.getCurrentUserUaid();
        if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())){
            userCertView.setVisibility(View.INVISIBLE);
            return;
        }
        SSCompany companyBaseInfo = TchatApp.getContacts().getCompanyBaseInfo(Base.getCurrentUserCompanyId());
        if (companyBaseInfo != null && "UNSIGNED".equals(companyBaseInfo.getStatus())){
            userCertView.setVisibility(View.INVISIBLE);
            return;
        }
        boolean isBOSS = TchatApp.getContacts().isBossRole(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid());
        if (!isBOSS) {
            // 非老板，隐藏
            userCertView.setVisibility(View.INVISIBLE);
            return;
        }
        userCertView.setVisibility(View.INVISIBLE);// 先隐藏
        // A boss gets the verified or unverified drawable by authentication value; any other value
        // keeps the previously set image.
        if (SSStaffContact.VERIFIED.equals(staffContact.getAuthentication())) {
            // 老板，已验证
            userCertView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_my_yiyanzheng));

        } else if (SSStaffContact.UNVERIFIED.equals(staffContact.getAuthentication())) {
            // 老板，未验证
            userCertView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_my_weiyanzheng));
        }
    }

    /**
     * 处理广播信息<br>
     *
     * @param intent 广播
     */
    public void handleBroadcastReceiver(Intent intent) {
        // String actions are matched first, then the action is parsed with StringUtil.parseInt and
        // compared with numeric message codes; each branch picks the narrowest refresh for its
        // event.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("action_contact_icon_uodated".equals(action)) {
            String cpyId = intent.getStringExtra("companyId");
            String uaId = intent.getStringExtra("uaId");
            String iConPath = intent.getStringExtra("iConPath");

            // The avatar is redrawn only when the broadcast's company and uaid are the current
            // user's; the card is refreshed for any change in the current company.
            onIconUpdated(cpyId, uaId, iConPath);

            if (Base.getCurrentUserCompanyId().equals(cpyId)) {
                updateUserCard();
            }

        } else if ("action_switch_company".equals(action)) {
            refreshInfoData();
        } else if (268436025 == StringUtil.parseInt(action)) {
            refreshInfoData();
        } else if ("update_appplugin_cache".equals(action)) {
            refreshAppList();
        } else if (268435969 == StringUtil.parseInt(action)) {
            updateSettingsRedPoint();
        } else if (268436737 == StringUtil.parseInt(action)) {
            // DensityUtil.clearRequestOpetion is called before the avatar reload.
            DensityUtil.clearRequestOpetion();
            updateUserAvatar();
        } else if (268436739 == StringUtil.parseInt(action)) {
            // Only a "WI_MSG_RET" value of exactly "0" reloads the avatar; other values and a
            // missing extra are ignored.
            String retType = intent.getStringExtra("WI_MSG_RET");
            if ("0".equals(retType)) {
                updateUserAvatar();
            }
        } else if (268441346 == StringUtil.parseInt(action) || 268441348 == StringUtil.parseInt(action)) {
            refreshUserIfCurrentCompany(intent);
        } else if (268436496 == StringUtil.parseInt(action)) {
            refreshUserIfCurrentCompany(intent);
        } else if (268436499 == StringUtil.parseInt(action)) {
            refreshInfoData();
        } else if (268437858 == StringUtil.parseInt(action)){
            refreshInfoData();
        } else if (536872469 == StringUtil.parseInt(action)){
            refreshInfoData();
        }
    }

    private void onIconUpdated(String companyId, String uaId, String iconPath) {
        // Both ids must pass validation and match the current user; broadcasts about other
        // contacts leave the avatar unchanged.
        if (SCPSystemUtil.isValidCompanyId(companyId) && SCPSystemUtil.isValidUaid(uaId)) {
            if (Base.getCurrentUserCompanyId().equals(companyId) && Base.getCurrentUserUaid().equals(uaId)) {
                updateAvatar(iconPath);
            }
        }
    }



}
