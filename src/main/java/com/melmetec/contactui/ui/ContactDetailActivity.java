/*
 * Displays one contact's profile: a blurred avatar header, the name and company, a list of detail
 * rows, and buttons to message, call or answer a friend request. onCreate runs initState,
 * findView, readIntentExtras, setListener and setReceiveActions in that order, because each step
 * reads fields or views that the previous one set. Contact data comes from the contacts API along
 * one of two paths. loadContact builds colleague rows in fillDetailItems, while refreshFriendView
 * builds friend rows in fillContact and assigns button roles in updateForStatus. The rows live in
 * detailBeans, which a ListView adapter and a RecyclerView adapter share; the nested
 * CardItemDecoration draws card shadows behind the recycler rows, and broadcasts from the contacts
 * layer trigger reloads, delayed refreshes or closing the screen.
 */
package com.melmetec.contactui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.ContactDetailListAdapter;
import com.melmetec.contactui.adapter.ContactDetailRecyclerViewAdapter;
import com.melmetec.contactui.bean.ContactDetailBean;
import com.melmetec.contactui.bean.MyFriendContactModel;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.view.CommonDialog;
import com.melmetec.contactui.view.Dialog;
import com.melmetec.contactui.view.MyLinkTextView;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.ContactAllKindsInfo;
import com.melmetec.tchat.contacts.message.PostInfo;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.message.SearchMembersResult;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.bean.FrequentContact;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.user.IMInterface;
import com.melmetec.tchat.util.BitmapTools;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.BlurTransformation;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements list item clicks for the ListView rows and the EasyPermissions callbacks for the
 * audio permission that is requested before a call starts.
 */
public class ContactDetailActivity extends ContactBaseActivity implements AdapterView.OnItemClickListener,
        EasyPermissions.PermissionCallbacks {
    /**
     * Intent extra key. refreshFriendView parses its value as a SearchMembersResult JSON when the
     * contacts API has no record for the user.
     */
    public static final String CONTACTDATA = "friendDataKey";
    public static final String TAG = "ContactDetailActivity ";
    public static final int TYPE_KEY_CONTACT = 3;
    /**
     * The send-message handler sends this same literal as a local broadcast just before it opens a
     * chat.
     */
    public static final String NOTICE_FINISH_CURRENT_ACTIVITY = "notice_finish_current_activity";

    /**
     * Delay in milliseconds before rows are rebuilt after a card edit returns. It gives the API
     * time to apply the change first.
     */
    public static final int REFRESHTIME = 1000;

    public static final String CLICK_FROM_CONTACT = "click_from_contact";

    /**
     * Request codes for ModifyInfoActivity. onActivityResult compares
     * REQUEST_CODE_MODIFY_CARD_QUIT with the result code, not with the request code.
     */
    public static final int REQUEST_CODE_MODIFY_CARD = 3;
    public static final int REQUEST_CODE_MODIFY_REMARK = 5;
    public static final int REQUEST_CODE_MODIFY_CARD_QUIT = 4;
    public static final String TYPE_KEY = "type_key";

    /**
     * Set from the qrcode_show_contact_detail extra. When true, the add-friend button opens
     * showAddFriendDialog, readIntentExtras loads through refreshFriendView, and one broadcast
     * case skips its reload.
     */
    private boolean isAddFriendQr;
    private String qrCpyId = "0";

    protected TitleBar titleBar;
    private ImageView mIvAvatarBg;
    private ImageView mIvAvatarBgMask;
    private ImageView avatarView;
    private ImageView sexView;
    private TextView nameView;
    private View circleUserView;
    private ImageView contactUserImg;
    private TextView userNameView;
    private TextView companyNameView;
    private TextView companyNameText;
    private ImageView starFriendIcon;
    protected Button sendMsgButton;
    protected Button callButton;
    /**
     * Rows of the detail list. fillDetailItems and fillContact each create a new list, and both
     * adapters receive it through setDataList.
     */
    protected List<ContactDetailBean> detailBeans;
    protected ContactDetailListAdapter listAdapter;
    /**
     * 带有图标模式的查看个人联系方式的适配器
     */
    private ContactDetailRecyclerViewAdapter recyclerAdapter;
    /**
     * Header row of the ListView. It also hosts the invite block that showInviteHeader adds.
     */
    private ViewGroup headerView = null;
    private ListView listView;
    protected ImageView editDetailIcon;
    protected LinearLayout sendLayout;
    protected Activity activity;
    private RelativeLayout tripLayout;
    private TextView tripInfoView;
    private RecyclerView recyclerView;
    /**
     * Result of checkAuth for the current company, computed in findView. MenuClickHandler receives
     * it as its editable flag, which decides between opening the edit screen and the permission
     * request screen.
     */
    private boolean hasAuth = false;
    /**
     * Taken from the qrcode_add_friend_cpy extra, or the current company when that extra is empty.
     * Several branches compare it with "-1" or test it with isFriendCompanyId to choose friend
     * handling.
     */
    protected String companyId = "0";
    /**
     * Id of the signed-in user. Comparing it with uaId disables calls to oneself, hides the
     * delete-friend entry and changes card labels.
     */
    protected String currentUaid = "0";
    protected String uaId = "0";
    protected String companyName;
    private String companyNameStr;
    /**
     * Company id of the last contact passed to fillContact. The value "-1" skips the company name
     * lookup.
     */
    private String cpyIdValue = "-1";
    protected String discussionGroupId;
    private boolean fromContact = false;
    /**
     * Created on the main thread in initState. Every delayed refresh and avatar update is posted
     * through it, so views are touched on that thread.
     */
    private Handler uiHandler;
    private LinearLayout inviteLayout;
    private TextView inviteMsgView;
    /**
     * Entries of the title bar's more menu. MenuClickHandler takes msg.what as an index here and
     * compares the entry text with string resources, so both the order and the wording of the
     * entries drive the menu actions.
     */
    protected List<String> menuItems = new ArrayList<String>();
    protected SSStaffContact contact;
    /**
     * Name shown in the add-friend confirmation text. fillContact fills it and passes it through
     * subMaxString with a limit of 16.
     */
    private String displayName = "";
    /**
     * Raw CONTACTDATA JSON. refreshFriendView uses it only when the API returns no friend record.
     */
    private String friendDataKeyValue = "";
    /**
     * Mobile number after subMaxString with a limit of 16. The title bar's confirm action returns
     * it when selectIndex is 1, and addUsers receives it with a friend request.
     */
    String phoneNumber;
    String telephoneNumber;
    // 电话会议模式
    private boolean telMeeting = false;
    public boolean isEdit = false;
    /**
     * 1 when the mobile row is the selected number and 2 when the fixed-line row is. It is set
     * from phoneType while rows are built.
     */
    public int selectIndex = 1;
    protected ITContacts contactsApi;
    /**
     * Read from the phoneType extra with a default of -1. Only the value 2 moves the selection to
     * the fixed line.
     */
    private int phoneType;
    // 判断是否需要禁用IM功能
    private boolean imDisabled = false;
    /**
     * Read from the addFirendCome extra. When true, one broadcast case returns without closing the
     * screen.
     */
    private boolean addFriendCome = false;
    private ImageView sexIconView;
    /**
     * The group_level, group_type and group_nickname extras. They control whether the discussion
     * card row appears and whether it can be edited.
     */
    private int groupLevel = 0;
    private int groupType = 0;
    private String groupNickname = "";
    /**
     * True when the screen opens with chatMsgComein. Only in that case are isDiscussionGroup and
     * discussionGroupId read from the intent.
     */
    private boolean fromChatMsg;
    /**
     * Icon URL of the shown user, set by loadAvatar and AvatarUpdateTask. Both avatar click
     * handlers pass it as the single image to open.
     */
    private String iconUrl = "";
    /**
     * Name from the userName extra. loadContact needs it to build a minimal contact when the API
     * has no record.
     */
    protected String intentUserName;
    /**
     * Parsed from the userList extra. When present, readIntentExtras shows a read-only card and
     * skips every API load.
     */
    protected ContactAllKindsInfo contactAllKinds;
    /**
     * Set by updateForStatus when the friend model is not a registered user. fillContact then
     * shows the model's phone number and the unregistered text.
     */
    private boolean notRegistered = false;
    /**
     * Parsed from the MY_FRIEND_MODEL extra. It carries the friend's uaid, phone, invite message
     * and request status, which the agree, refuse and invite flows use.
     */
    private MyFriendContactModel friendModel;

    private boolean isDiscussionGroup;
    // 选取相册图片的请求码
    public final static int GET_PHOTO = 44;
    /**
     * Request code for the crop screen, which starts after a photo is chosen.
     */
    public final static int REQUEST_CLIP = 55;
    /**
     * Request code for both ContactDetailEditActivity and SelectPostInfoActivity. onActivityResult
     * sends these results to fillEditeResult.
     */
    public final static int EDIT_PEOPEL = 66;
    /**
     * Average colour of the round avatar. It fills the header background when there is no icon URL
     * and is passed to the title bar.
     */
    private int avatarAverageColor;
    private int themeColor;
    // 标记用户是否点击了拒绝
    private boolean refusedFlag = false;
    /**
     * Card row captured after an edit result. addDiscussionCardBean reuses its value, so a later
     * rebuild keeps the edited card text.
     */
    private ContactDetailBean cardBean;
    public static final String MY_FRIEND_MODEL = "my_friend_model";
    /**
     * Label that the call button must show. The click handler starts a call only when the button
     * text equals this string.
     */
    private String appName;
    // 待裁剪的头像图片路径
    private String pendingImagePath;
    // 联系人是否已加载过，恢复界面时需重新加载
    private boolean contactLoaded = false;

    /**
     * Shadow decoration attached to recyclerView. refreshRecyclerView updates its split index from
     * phoneBeanIndex every time the data changes.
     */
    private CardItemDecoration cardDecoration;


    /**
     * Audio permission checked before startVoipCall. Request code 1001 ties a later grant back to
     * onPermissionsGranted.
     */
    private String[] permissions = { "android.permission.RECORD_AUDIO" };
    private int permissionRequestCode = 1001;

    /**
     * Position of the mobile row in detailBeans, as of the last fillDetailItems call.
     * CardItemDecoration uses it to split the rows into two cards.
     */
    private int phoneBeanIndex = 0;

    /**
     * Applies a result from the edit screen or the post selector. editType 1 closes this screen.
     * editType 6 pairs the selected post names and ids by index, stores them as the contact's
     * positions and saves them with modifyUser. Any other type changes nothing, and a null intent
     * returns at once.
     */
    private void fillEditeResult(Intent data) {
        if (data==null){
            return;
        }

        boolean isReset = false;
        int editType = data.getIntExtra("editType", -1);
        String value = data.getStringExtra("value");
        switch (editType){
            case 1:
                finish();
                break;

            case 6:
                // Both lists come from SelectPostInfoActivity, which openPostSelector started with
                // the same keys. The loop reads ids by the index of the names, so the two lists
                // must be the same length and in matching order.
                ArrayList<String> selectedPostNames = (ArrayList<String>) data.getSerializableExtra("selected_postname_list");
                ArrayList<String> selectedPostIds = (ArrayList<String>) data.getSerializableExtra("selected_postid_list");
                StringBuilder sb = new StringBuilder();
                ArrayList<PostInfo> postInfos = new ArrayList<>();
                for(int i=0;i<selectedPostNames.size();i++){
                    String name = selectedPostNames.get(i);
                    // Example: names [A, B] with ids [1, 2] give PostInfo(1, A) and PostInfo(2,
                    // B).
                    PostInfo postInfo = new PostInfo(selectedPostIds.get(i), name);
                    postInfos.add(postInfo);
                    if(i == selectedPostNames.size()-1){
                        sb.append(name);
                    } else {
                        sb.append(name);
                        sb.append(",");
                    }
                }
                contact.setPosition(postInfos);
                isReset = true;
                break;
        }
        // Nothing is saved unless the editType 6 branch set isReset.
        if (contact!=null){
            if (isReset){
                contactsApi.modifyUser(companyId, uaId, contact.getPost(), contact.getPosition());
            }
        }
    }


    /**
     * Base class for delayed UI work posted on uiHandler. It holds the activity only weakly, so a
     * pending post does not keep a closed screen in memory, and it skips the work once the
     * activity has been collected.
     */
    private abstract static class ActivityRunnable implements Runnable {
        private final WeakReference<ContactDetailActivity> activityRef;

        ActivityRunnable(final ContactDetailActivity a) {
            activityRef = new WeakReference<>(a);
        }

        @Override
        public void run() {
            ContactDetailActivity a = activityRef.get();
            if (a != null) {
                runOnActivity(a);
            }
        }

        public abstract void runOnActivity(final ContactDetailActivity a);
    }


    /**
     * Sets up the immersive status bar and the title bar, looks up the header and list views,
     * attaches the header and footer to the ListView and fills the first menu entry. It reads
     * contactsApi and companyId, so initState must run first. readIntentExtras must run after it,
     * because it enables and relabels the buttons found here.
     */
    private void findView() {
        ImmersionBar.with(this).navigationBarEnable(false).statusBarDarkFont(false).fitsSystemWindows(false).init();

        titleBar = (TitleBar) findViewById(R.id.myTitleBar);
        titleBar.setCenterViewHidden();
        titleBar.setTitleBg(0);
        titleBar.showBack();
        titleBar.setTitle(getString(R.string.contact_detail_contactinfo));
        titleBar.setRightImageFirstBg(R.drawable.ss_titlebar_moreicon_bg);
        titleBar.setBackImgRes(R.drawable.back_arrow_on_theme_color);
        titleBar.showOnlyRightImageFirst();
        titleBar.setArcVisibility(false);
        titleBar.setTitleTextViewVisible(true);
        titleBar.setTitleColor(R.color.sscolor_a_5_6);


        RelativeLayout avatarLayout = findViewById(R.id.rr_user_avatar);
        mIvAvatarBg = findViewById(R.id.iv_blur_avatar);
        mIvAvatarBgMask = findViewById(R.id.iv_avatar_mask);
        avatarView = findViewById(R.id.iv_avatar);
        sexView = findViewById(R.id.iv_sex);
        nameView = findViewById(R.id.tv_name);
        companyNameView = findViewById(R.id.tv_cpy_name);
        recyclerView = findViewById(R.id.rv_contact_info);
        CoordinatorLayout rcLayout = findViewById(R.id.rc_layout);

        listView = (ListView)findViewById(R.id.contactList);
        
        final LayoutInflater inflater = getLayoutInflater();

        // The header is added as a non-selectable first row. This shifts every ListView position
        // by one, which onItemClick takes back.
        headerView = (ViewGroup) inflater.inflate(R.layout.contactui_fragment_contact_header, listView, false);
        listView.addHeaderView(headerView, null, false);

        ViewGroup mFooterView = (ViewGroup) inflater.inflate(R.layout.contactui_fragment_contact_footer, listView, false);
        listView.addFooterView(mFooterView);
        float startOffset = ContactUtil.dip2px(this, 130);
        final RelativeLayout userListContanctRLayout = (RelativeLayout) findViewById(R.id.contactTopRelative);

        // The listener only reads the header's offset while the list is at its first row. It
        // changes no view state.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0){
                    View firstVisibleItemView = listView.getChildAt(0);
                    if(firstVisibleItemView != null) {
                        if (firstVisibleItemView.getTop() > 0){
                            return;
                        }
                        int top = firstVisibleItemView.getTop();

                    }
                }
            }
        });

        circleUserView = headerView.findViewById(R.id.circleContactUser);
        headerView.findViewById(R.id.iconCard);
        contactUserImg = (ImageView) headerView.findViewById(R.id.contactUserImg);
        // In circle icon mode the header image gets no background frame.
        if (ImageUtil.isIconModelCircle()){
            contactUserImg.setBackground(null);
        }
        userNameView = (TextView) headerView.findViewById(R.id.mUserName);

        companyNameText = (TextView) headerView.findViewById(R.id.mCompanyName);

        RelativeLayout headerInforRLayout = (RelativeLayout) headerView.findViewById(R.id.contactheader);

        sexIconView = (ImageView) headerView.findViewById(R.id.mSex);

        tripLayout = (RelativeLayout) headerView.findViewById(R.id.tripinfo_layout);
        tripInfoView = (TextView) headerView.findViewById(R.id.tripinfo_tv);
        // Edit permission for the current company. It decides whether the edit menu entry opens
        // the edit screen or the permission request screen.
        hasAuth = contactsApi.checkAuth(companyId, "2_-1_address");
        // Friend company ids start without the edit entry. A later broadcast can still add it.
        if (!SCPSystemUtil.isFriendCompanyId(companyId)) {

            menuItems.add(getString(R.string.contact_detail_editstring));
        }
        editDetailIcon = (ImageView) findViewById(R.id.editDetail);
        starFriendIcon = (ImageView) findViewById(R.id.starFriedBtn);
        sendMsgButton = (Button) findViewById(R.id.btnSendMsg);
        callButton = (Button) findViewById(R.id.btnCall);


        sendLayout = (LinearLayout) findViewById(R.id.rSendlayout);
        // Both calls are overridable hooks. initCardDecoration must come after the recyclerView
        // lookup above.
        setSendLayoutStatu();
        initCardDecoration();
    }



    /**
     * Resolves an action to a registered class through Base.getClassByAction. With a class the
     * intent is explicit; without one it carries only the action string and relies on intent
     * filters.
     */
    private Intent getCurrentActivityIntent(String action){
        Class<?> clas = Base.getClassByAction(this, action);
        Intent intent = new Intent();
        if (clas !=null){
            intent.setClass(this, clas);
        }else{
            intent.setAction(action);
        }
        return intent;
    }

    /**
     * 人员头像通知
     */
    private void onUpdateIconId(String companyId, String staffId, String iconPath) {
        if (SCPSystemUtil.isValidCompanyId(companyId) && SCPSystemUtil
                .isValidUaid(staffId) && companyId.equals(this.companyId) && staffId.equals(this.uaId)){
            uiHandler.post(new AvatarUpdateTask(companyId,staffId,iconPath,this));
        }
    }

    /**
     * Sets the bitmap as the header image's background drawable, not as its image source.
     */
    private void setImgHead(Bitmap bitmap) {
        contactUserImg.setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Wires every click handler. Several handlers branch on the button's current text, which
     * updateForStatus and updateCallButton set, so changing those labels changes what the buttons
     * do.
     */
    private void setListener() {
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer receives a one-element list holding the current icon URL, and
                // hiddenHead set to true.
                ArrayList<String> imgPath = new ArrayList<>();
                imgPath.add(iconUrl);
                Intent intent = getCurrentActivityIntent("IntentAction_Open_File_Activity");
                intent.putExtra("imgPath", imgPath);
                intent.putExtra("uaId", uaId);
                // Uses displayName when no contact has loaded yet.
                intent.putExtra("userName", contact == null ? displayName : contact.getuName());
                intent.putExtra("cpyId", companyId);
                intent.putExtra("hiddenHead", true);
                startActivity(intent);
            }
        });
        circleUserView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imgPath = new ArrayList<String>();
                        imgPath.add(iconUrl);
                        Intent intent = getCurrentActivityIntent("IntentAction_Open_File_Activity");
                        intent.putExtra("imgPath", imgPath);
                        intent.putExtra("uaId", uaId);
                        intent.putExtra("userName", contact == null ? "" : contact.getuName());
                        intent.putExtra("cpyId", companyId);
                        intent.putExtra("hiddenHead", true);
                        startActivity(intent);
                    }
                });
        // An empty hook in this class.
        setContactEditBtnListener();
        listView.setOnItemClickListener(this);
        editDetailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads gender and status from contact, so a contact must be loaded. The edit
                // result comes back under EDIT_PEOPEL.
                Intent intent = new Intent(ContactDetailActivity.this, ContactDetailEditActivity.class);
                intent.putExtra("uaId", uaId);
                intent.putExtra("userName", contact.getuName());
                intent.putExtra("sex", contact.getGender());
                intent.putExtra("status", contact.getIsActive());
                // 将联系人数据传递到修改界面
                startActivityForResult(intent, EDIT_PEOPEL);
            }
        });

        starFriendIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(contactsApi != null){
                    // Toggles the mark: 0 when the contact is already marked as a friend,
                    // otherwise 1.
                    contactsApi.markUser(companyId, uaId, contact.isFriend() ? 0 : 1);
                }
                // Company "-1" redraws through the friend path; other companies reload through
                // loadContact.
                if("-1".equals(companyId)){
                    refreshFriendView();
                }else{
                    loadContact();
                }
            }
        });
        // Returns the chosen number to the caller with result code 0: the mobile number with type
        // 1 when selectIndex is 1, otherwise the fixed line with type 2.
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.putExtra("uaId", uaId);
                if (selectIndex == 1) {
                    mIntent.putExtra("phoneNumber", phoneNumber);
                    mIntent.putExtra("phoneType", 1);
                } else {
                    mIntent.putExtra("phoneNumber", telephoneNumber);
                    mIntent.putExtra("phoneType", 2);
                }
                setResult(0, mIntent);
                MyActivityManager.getActivityManager().popCurretentActivity();
            }
        });

        titleBar.setBackClickListener(new View.OnClickListener() { //设置返回按钮监听
            @Override
            public void onClick(View v) {
                ContactDetailActivity.this.finish();
            }
        });
        titleBar.setRightImageFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu opens only while the right icon shows one of the two more-icon
                // drawables.
                if (titleBar.getRightImageFirstBg() == R.drawable.ss_titlebar_moreicon_bg || titleBar.getRightImageFirstBg() == R.drawable.btn_nav_more_nor) {
                    // MenuClickHandler receives the tapped index and the edit permission captured
                    // at this moment.
                    Dialog.getDialogInstance(activity).messageListFragmentDialogForContact(activity, titleBar.getRightFirstImage(), new MenuClickHandler(ContactDetailActivity.this, hasAuth), new Dialog.OnDialogDismissListener() {

                        @Override
                        public void onDismiss() {

                        }
                    }, menuItems);
                }
            }
        });
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // updateForStatus sets the refuse label while a friend request is pending.
                // Refusing sends feedback code 2 for the friend model's uaid.
                if (callButton.getText().equals(getString(R.string.contact_refuse))) {
                    if (contactsApi != null && friendModel != null) {
                        // Remembered so that the later success broadcast marks the request as
                        // refused rather than agreed.
                        refusedFlag = true;
                        contactsApi.feedBackInvitation("-1", 2, friendModel.getFriendUaid(), 1, "");
                    }
                } else {
                    // 如果网络连接不可用，则提示用户
                    if (!NetStatusUtil.isOnline(activity)) {
                        Dialog.getDialogInstance(activity).toast(ContactDetailActivity.this, getResources().getString(R.string.no_connection_service));
                        return;
                    }
                    if (contact == null) {
                        return;
                    }
                    // A call starts only when the label equals appName. Inactive accounts outside
                    // company "-1" are turned away first.
                    if (callButton.getText().toString().equals(appName)){
                        if (contact.getIsActive() != 1 && !contact.getCpyId().equals("-1")) {
                            Dialog.getDialogInstance(activity).toast(ContactDetailActivity.this, activity.getResources().getString(R.string.account_notaction));
                            return;
                        }
                        // When checkPermissions does not return true, the call can still start
                        // from onPermissionsGranted once the permission is granted.
                        if (PermissionUtils.checkPermissions(permissions, ContactDetailActivity.this, permissionRequestCode)) {
                            startVoipCall();
                        }
                    }
                }
            }
        });
        sendMsgButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Dispatches on the label: add friend, agree, invite to register, or otherwise
                // open a chat.
                if (sendMsgButton.getText().equals(getString(R.string.add_my_friends))) {
                    logd(getString(R.string.contact_detail_clickfriendcircle));
                    // A QR entry applies through a broadcast carrying the scanned company id. Any
                    // other entry sends addUsers after the user confirms.
                    if (isAddFriendQr) {
                        showAddFriendDialog(qrCpyId);
                    } else {
                        String message = String.format(activity.getString(R.string.new_colleague_invite_tip), displayName, "朋友");
                        // 添加朋友的逻辑
                        final CommonDialog dialog = new CommonDialog(activity);
                        dialog.setMessage(message);
                        dialog.setOnKeyListener(dialog.keylistener);
                        dialog.setPositiveBtColor(ContextCompat.getColor(activity,R.color.a_1));
                        dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface mDialogInterface, int which) {
                                dialog.dismiss();
                                if (contactsApi != null) {
                                    contactsApi.addUsers(uaId, "BIZMATE", "FRIEND", phoneNumber);
                                }
                            }
                        });
                        dialog.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface mDialogInterface, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else if (sendMsgButton.getText().equals(getString(R.string.agree))) {
                    if (contactsApi != null && friendModel != null) {
                        // Accepts the pending request for the friend model's uaid with feedback
                        // code 3. The success broadcast then updates the status.
                        contactsApi.feedBackInvitation("-1", 3, friendModel.getFriendUaid() + "", 1, "");
                    }

                } else if (sendMsgButton.getText().equals
                        (getString(R.string.invite_register))) {
                    // In this dialog the confirm button only closes the dialog.
                    if (contactsApi != null && friendModel != null) {
                        String phoneNumber = friendModel.getPhoneNumber();
                        String message = String.format(getString(R.string.new_user_invite_tip), phoneNumber, ContactUtil.getAppName());
                        final CommonDialog dialog = new CommonDialog(activity);
                        dialog.setMessage(message);
                        dialog.setOnKeyListener(dialog.keylistener);
                        dialog.setPositiveBtColor(ContextCompat.getColor(activity,R.color.sscolor_a_1));
                        dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface mDialogInterface, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface mDialogInterface, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                } else {
                    if (contact == null) {
                        return;
                    }
                    // The same active-account rule that guards calls.
                    if (contact.getIsActive() != 1 && !contact.getCpyId().equals("-1")) {
                        Dialog.getDialogInstance(activity).toast(ContactDetailActivity.this, activity.getResources().getString(R.string.account_notaction));
                        return;
                    }
                    String remark = contact.getAlias();
                    // Chat title: the alias if one is set, otherwise the real name. For oneself it
                    // is always the real name.
                    String displayName = TextUtils.isEmpty(remark) ? contact.getuName() : remark;
                    if (currentUaid.equals(contact.getUAId())) {
                        displayName = contact.getuName();
                    }
                    // Broadcasts the finish action to listening screens, then opens the chat
                    // without finishing this one.
                    Intent intent = new Intent("notice_finish_current_activity");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    if (contactUiHelper != null) {
                        contactUiHelper.jumpToChatActivityWithoutFinish(activity, displayName, contact.getUAId(), "", false);
                    }
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkInstallModelStatus()) {
            return;
        }
        initState();
        setContentView(R.layout.contactui_fragment_contact_detail);
        findView();
        readIntentExtras();
        setListener();
        setReceiveActions();
    }

    /**
     * Empty in this class. A subclass can override it to attach an edit button listener.
     */
    public void setContactEditBtnListener() {

    }

    /**
     * Empty in this class. A subclass can override it to adjust the send layout.
     */
    public void setSendLayoutStatu() {

    }

    /**
     * 增加消息监听
     */
    private void setReceiveActions() {
        /** 增加头像通知 */
        addReceiveAction("action_contact_icon_uodated");
        addReceiveAction(268436499);
        addReceiveAction(268436496);
        addReceiveAction(268437849);
        addReceiveAction(268436232);
        addReceiveAction(536876804);
        addReceiveAction(268441096);
        addReceiveAction(268441358);
        addReceiveAction(268441348);
        addReceiveAction(536876802);
        addReceiveAction(536877060);
        addReceiveAction(268441353);
        addReceiveAction(268441349);
        addReceiveAction(268441350);
        addReceiveAction(268441359);
        addReceiveAction(268441346);
        addReceiveAction(268441352);
        addReceiveAction(268437779);
        addReceiveAction(268436551);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Appends a group row for the contact's first organization, mapping org id "-1" to "-3" before
     * the lookup. Nothing is added when there is no org list, no API or no matching organization.
     * An empty organization name shows the no-group text.
     */
    public void addGroupInfoDetailBean(SSStaffContact contact) {
        ContactDetailBean detailBean = new ContactDetailBean();
        detailBean.setName(getString(R.string.group));
        if (contact.getOrgList() != null && contact.getOrgList().size() > 0) {
            String orgId = contact.getOrgList().get(0).getOrgId();
            if (orgId.equals("-1"))
                orgId = -3 + "";
            if (contactsApi != null) {
                SSOrganization org = contactsApi.getOrganization(contact.getCpyId(), orgId);
                if (org != null) {
                    String value = org.getOrgName();
                    detailBean.setValue(TextUtils.isEmpty(value) ? getString(R.string.nogroup) : value);
                    detailBean.setType(8);
                    detailBean.setClickStatus(true);
                    detailBeans.add(detailBean);
                }
            }
        }
    }

    /**
     * Returns the group_level extra. Card editing for another member requires a level of 1 or 2.
     */
    public int getLevel() {
        return groupLevel;
    }

    public String getUaId() {
        return uaId;
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        // 如果是对于头像更改的通知
        if ("action_contact_icon_uodated".equals(intent.getAction())) {
            String companyId = intent.getStringExtra("companyId");
            String uaId = intent.getStringExtra("uaId");
            onUpdateIconId(TextUtils.isEmpty(companyId) ? "0" : companyId, TextUtils.isEmpty(uaId) ? "0" : uaId,
                    intent.getStringExtra("iConPath"));
        } else {
            int actionInt = StringUtil.parseInt(intent.getAction());
            String retCode = intent.getStringExtra("WI_MSG_RET");
            switch (actionInt) {
                // On success, reloads the shown user unless the screen came from a QR add-friend
                // flow.
                case 268436499: {
                    if (!"0".equals(retCode))
                        break;
                    String uaId = intent.getStringExtra("uaId");
                    if (SCPSystemUtil.isValidUaid(uaId) && uaId.equals(this.uaId) && !isAddFriendQr) {
                        loadContact();
                    }
                }
                break;
                // Ignored when viewing oneself. If base info no longer holds the user, the screen
                // closes; otherwise a fresh fetch is requested.
                case 268436496: {
                    if (this.uaId.equals(currentUaid))
                        return;
                    if (ContactUi.getInstance().getContactBaseInfo(companyId, uaId) == null) {
                        finish();
                        return;
                    }
                    if (contactsApi != null) {
                        contactsApi.getUser(companyId, uaId, true);
                    }
                }
                break;
                // Adds the edit menu entry once, when the broadcast names this company or names no
                // company.
                case 268437849:
                case 268436232: {
                    String cpyId = intent.getStringExtra("companyId");
                    if ((TextUtils.isEmpty(cpyId) ? companyId : cpyId).equals(companyId)
                            && !menuItems.contains(getString(R.string.contact_detail_editstring))) {
                        menuItems.add(getString(R.string.contact_detail_editstring));
                    }
                }
                break;
                // Redraws only when an invitation message exists between the two users.
                case 268441358: {
                    if (contactsApi != null) {
                        if (contactsApi.getInvitionContactMessage(currentUaid, uaId, 0) != null) {
                            /** 刷新 好友 界面 */
                            refreshFriendView();
                        }
                    }
                }
                break;
                // On success, reloads through the friend path or the colleague path.
                case 268441348:
                {
                    if ("0".equals(retCode)) {
                        if(SCPSystemUtil.isFriendCompanyId(companyId)){
                            refreshFriendView();
                        }else {
                            loadContact();
                        }
                    }
                }
                break;
                // Pops the current activity from the activity manager.
                case 536876802: {
                    MyActivityManager.getActivityManager().popCurretentActivity();
                }
                break;
                // Requests user info again unless viewing oneself.
                case 536877060: {
                    if (!currentUaid.equals(uaId)) {
                        requestUserInfo();
                    }
                }
                break;
                // Reloads, and for discussion groups also notifies the list adapter.
                case 536876804:
                case 268441096:{
                    if (SCPSystemUtil.isFriendCompanyId(companyId)) {
                        refreshFriendView();
                    }else {
                        loadContact();
                    }
                    if (isDiscussionGroup) {
                        listAdapter.notifyDataSetChanged();
                    }
                }break;
                // Refreshes rows in place after 500 ms through a weak runnable.
                case 268441353: {
                    this.uiHandler.postDelayed(new ActivityRunnable(this) {
                        @Override
                        public void runOnActivity(ContactDetailActivity a) {
                            a.refreshContactInfo();
                        }
                    }, 500);
                }
                break;
                // Closes the screen unless it was opened from the add-friend flow.
                case 268441349: {
                    if (addFriendCome) {
                        return;
                    }
                    finish();
                }
                break;
                // On success, records the request outcome according to refusedFlag, then redraws
                // the friend view.
                case 268441350: {
                    if ("0".equals(retCode)) {
                        if(friendModel!=null){
                            if(refusedFlag){
                                friendModel.setFriendStatus(getString(R.string.contact_myfriend_status_refused));
                            }else {
                                friendModel.setFriendStatus(getString(R.string.contact_myfriend_status_agreed));
                            }
                        }
                        refreshFriendView();
                    }

                }break;
                // Closes the screen without checking the result code.
                case 268441359: {
                    finish();
                }
                break;
                // Closes the screen on success.
                case 268441352:
                case 268437779: {
                    if ("0".equals(retCode)) {
                        finish();
                    }
                }
                break;
                // The same in-place refresh as above, with a 300 ms delay.
                case 268441346: {
                    // 延时刷新联系人信息
                    this.uiHandler.postDelayed(new ActivityRunnable(this) {
                        @Override
                        public void runOnActivity(ContactDetailActivity a) {
                            a.refreshContactInfo();
                        }
                    }, 300);
                }
                break;
                // Applies the call button's visibility and label again.
                case 268436551: {
                    updateCallButton(callButton);
                }break;
            }
        }
    }

    /**
     * Restores the more icon unless in telephone-meeting mode, where readIntentExtras hides the
     * title bar actions.
     */
    public void initContactBtnVisibleStatu() {
        if (!telMeeting) {
            titleBar.setRightImageFirstBg(R.drawable.ss_titlebar_moreicon_bg);
            titleBar.showOnlyRightImageFirst();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 0 && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_MODIFY_CARD:
                case REQUEST_CODE_MODIFY_REMARK: {
                    int editType = data.getIntExtra("editType", -1);
                    // Card edits go to setDiscussMemberCard and remark edits to setAliasName.
                    if (editType == ModifyInfoActivity.MODIFY_UPDATE_BUSINESS_CARD
                            || editType == ModifyInfoActivity.MODIFY_MY_REMARK) {
                        String value = data.getStringExtra("value");
                        if (editType == ModifyInfoActivity.MODIFY_UPDATE_BUSINESS_CARD) {
                            if (contactsApi != null) {
                                contactsApi.setDiscussMemberCard(discussionGroupId, uaId, value);
                            }
                        } else {//修改备注
                            if (contactsApi != null) {
                                if (contact != null)
                                    if (editType == ModifyInfoActivity.MODIFY_MY_REMARK)
                                        contactsApi.setAliasName(contact.getCpyId(), contact.getUAId(), value);
                            }
                        }
                        // Writes the value into the first row, where addDiscussionCardBean places
                        // the card row, and keeps that row in cardBean so rebuilds reuse it.
                        if (detailBeans != null && detailBeans.size() > 0) {
                            detailBeans.get(0).setValue(value);
                            cardBean = detailBeans.get(0);
                        }
                    }
                    // Remark edits skip the rebuild. Other edits rebuild after REFRESHTIME through
                    // the friend path or the colleague path.
                    if (editType != ModifyInfoActivity.MODIFY_MY_REMARK)
                        uiHandler.postDelayed(new ActivityRunnable(this) {
                            @Override
                            public void runOnActivity(ContactDetailActivity a) {
                                if(SCPSystemUtil.isFriendCompanyId(companyId)){
                                    refreshFriendView();
                                }else {
                                    fillDetailItems();
                                }
                            }
                        }, REFRESHTIME);
                    return;
                }
            }
        } else if (resultCode == REQUEST_CODE_MODIFY_CARD_QUIT) {
            toast(activity, activity.getResources().getString(R.string.peron_hasexitdisgroup));
            finish();
        }

        // A failed request 33 or GET_PHOTO clears the pending path, so a stale image is not sent
        // to cropping later.
        if (resultCode != RESULT_OK) {
            switch (requestCode) {
                case EDIT_PEOPEL:
                    break;

                case 33:
                    pendingImagePath = "";
                    break;
                case GET_PHOTO:
                    pendingImagePath = "";
                    break;

                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case EDIT_PEOPEL:
                    if (data != null){
                       fillEditeResult(data);
                    }
                    break;

                // With a pending path, starts the crop screen, whose result comes back under
                // REQUEST_CLIP.
                case 33: {
                    if (!TextUtils.isEmpty(pendingImagePath)) {
                        Intent cropIntent = getCurrentActivityIntent("IntentAction_HeadUploadClipActivity");
                        cropIntent.putExtra("bitmap", pendingImagePath);
                        startActivityForResult(cropIntent, REQUEST_CLIP);
                    }
                }
                break;
                case GET_PHOTO:
                    // Reads the _data column of the returned content URI to get a file path. The
                    // finally block closes the cursor even if reading fails.
                    Uri uri = data.getData();
                    final String[] filePathColumns = {"_data"};
                    uri = resolveUri(uri);
                    String path = getEmptyPath();
                    Cursor c = uri==null ?null: this.getContentResolver().query(uri, filePathColumns, null,
                            null, null);
                    if (c != null) {
                        try {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePathColumns[0]);
                            pendingImagePath = c.getString(columnIndex);
                            if (!TextUtils.isEmpty(pendingImagePath)) {
                                Intent cropIntent = getCurrentActivityIntent("IntentAction_HeadUploadClipActivity");
                                cropIntent.putExtra("bitmap", pendingImagePath);
                                startActivityForResult(cropIntent, REQUEST_CLIP);
                            }
                        } finally {
                            c.close();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private Uri resolveUri(Uri uri) {
        return uri;
    }

    private static String getEmptyPath(){
        return null;
    }


    /**
     * Handles a pick from the more menu. msg.what indexes menuItems, and the entry text selects
     * edit or delete-friend; any other entry, including both star labels, triggers the star
     * button. It holds the activity weakly and does nothing once the activity is gone.
     */
    private static class MenuClickHandler extends Handler {

        private final WeakReference<ContactDetailActivity> activityRef;

        private boolean editable = true;

        MenuClickHandler(final ContactDetailActivity a, boolean mEditable) {
            activityRef = new WeakReference<>(a);
            editable = mEditable;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int index = msg.what;
            ContactDetailActivity contactDetailActivity = activityRef.get();
            if (contactDetailActivity != null) {
                if (contactDetailActivity.menuItems.get(index).equalsIgnoreCase(contactDetailActivity.getString(R.string.contact_detail_editstring))) {//编辑
                    // Without edit permission, the permission request screen opens instead.
                    if (editable) {
                        contactDetailActivity.editDetailIcon.performClick();
                    } else {
                        PermissionApplyActivity.start(contactDetailActivity);
                    }
                } else if (contactDetailActivity.menuItems.get(index).equalsIgnoreCase
                        (contactDetailActivity.getString(R.string.contact_detail_deletfrd))) {
                    //删除好友
                    contactDetailActivity.contactsApi.deleteUser(contactDetailActivity.contact
                            .getCpyId(), contactDetailActivity.contact.getUAId());
                } else {// 标星联系人
                    contactDetailActivity.starFriendIcon.performClick();
                }
            }
        }
    }

    /**
     * Avatar refresh posted from onUpdateIconId. It applies only while the activity is alive and
     * not finishing. The thumbnail uses the contact's name, or an empty name when base info has no
     * record.
     */
    private static class AvatarUpdateTask implements Runnable {
        private final WeakReference<ContactDetailActivity> activityRef;
        String cpyId;
        String uaId;
        String iconPath;


        private AvatarUpdateTask(String cpyId, String staffId, String iconPath, ContactDetailActivity contactDetailActivity) {
            activityRef = new WeakReference<>(contactDetailActivity);
            this.cpyId = cpyId;
            this.uaId = staffId;
            this.iconPath = iconPath;
        }

        @Override
        public void run() {
            ContactDetailActivity contactDetailActivity = activityRef.get();
            if (contactDetailActivity != null && !contactDetailActivity.isFinishing()){
                contactDetailActivity.iconUrl = iconPath;
                SSStaffContact contact = ContactUi.getInstance().getContactBaseInfo(cpyId, uaId);
                String uName = contact != null ? contact.getuName() : "";
                Bitmap iconBit = ImageUtil.getContactThumail(cpyId, uName, uaId, iconPath, true);
                if (iconBit != null) {
                    contactDetailActivity.setImgHead(iconBit);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0)
            return;
        position--;
        if (position < 0 || position >= detailBeans.size())
            return;
        ContactDetailBean bean = detailBeans.get(position);
        onDetailItemClick(bean, position);
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        for (String permission : perms) {
            PermissionUtils.showPermissionDialog(this, PermissionUtils.getPermissionTip(this, permission));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == permissionRequestCode) {
            if (contact.getIsActive() != 1 && !contact.getCpyId()
                    .equals("-1")) {

                Dialog.getDialogInstance(activity).toast(ContactDetailActivity.this, activity.getResources().getString(R.string.account_notaction));
                return;
            }
            startVoipCall();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (contactLoaded) {
            loadContact();
        }
    }

    /**
     * Draws a soft shadow around the recycler rows. getItemOffsets gives rows their margins, and
     * onDraw draws corner and edge gradients only on sides that have a margin, then clips each
     * child to a rounded outline. The margins at the first row, around itemCount and at the last
     * row make the list read as two cards.
     */
    private static class CardItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Set to phoneBeanIndex. Rows itemCount - 1 and itemCount get half-spacing bottom and top
         * margins, which splits the rows into two cards.
         */
        private int itemCount = 0;

        private Paint fillPaint; // 边的画笔
        private Paint cornerPaint; // 角的画笔，用来填充角的Radial颜色
        private int startColor;  // 渐变层的起始颜色
        private int endColor;  // 渐变层的结束颜色
        private int transparentColor; // 完全的透明色
        /**
         * 1 dp in pixels. It is trimmed from the bottom of the clip outline when a row has both
         * top and bottom margins.
         */
        private final int lineWidth;

        /**
         * Both rects are reused for every corner and edge instead of being created on each draw.
         */
        private RectF cardRect = new RectF();  // 四角的边界
        private RectF edgeRect = new RectF();  // 四边的Rect

        /**
         * 四角阴影的半径
         */
        private int cornerRadius;

        /**
         * item左右两边的margin，决定了卡片的宽度
         */
        private int itemSpacing;

        /**
         * 圆角及渐变边的偏移量
         */
        private float edgeSize;

        /**
         * Both paints fill without antialiasing. The shadow colour comes from a resource and
         * parseShadowColors may rewrite it; the transparent colour is the inner stop of the corner
         * gradients. Radius 8 dp, spacing 10 dp and edge 10 dp are converted to pixels here.
         */
        public CardItemDecoration(Context context) {
            fillPaint = new Paint(Paint.DITHER_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(false);


            cornerPaint = new Paint(Paint.DITHER_FLAG);
            cornerPaint.setStyle(Paint.Style.FILL);
            cornerPaint.setAntiAlias(false);


            startColor = context.getResources().getColor(R.color.sscolor_a_6_3_10);
            parseShadowColors(startColor);
            transparentColor = context.getResources().getColor(R.color.transparent_all);

            // 四角的半径,表明整体阴影的大小
            cornerRadius = DensityUtil.dip2px(context, 8);
            itemSpacing = DensityUtil.dip2px(context, 10);
            edgeSize = DensityUtil.dip2px(context, 10);
            // 边界线的宽度
            lineWidth = DensityUtil.dip2px(context, 1);
        }

        /**
         * Clips a child to an outline that matches its shadow. With top and bottom margins, all
         * four corners are round and the bottom is pulled in by lineWidth. With only a top margin,
         * the outline extends cornerRadius below the view so only the top corners look round. With
         * only a bottom margin, it starts cornerRadius above, and otherwise it is square. The
         * outline is set on the view itself, and onDraw passes edgeSize as the radius.
         */
        private void clipToOutlineRound(Canvas canvas, View child, int topDecorationHeight, int bottomDecorationHeight, float cornerRadius) {
            int count = canvas.save();
            ViewOutlineProvider clipRound = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {

                    if (topDecorationHeight > 0 && bottomDecorationHeight > 0) {
                        outline.setRoundRect(0, 0, view.getWidth(),
                                view.getHeight() - lineWidth,
                                cornerRadius);
                    } else if (topDecorationHeight > 0) {
                        outline.setRoundRect(0, 0, view.getWidth(),
                                (int) (view.getHeight() + cornerRadius), cornerRadius);
                    } else if (bottomDecorationHeight > 0) {
                        outline.setRoundRect(0, (int) (-cornerRadius), view.getWidth(),
                                view.getHeight() - lineWidth, cornerRadius);
                    } else {
                        outline.setRoundRect(0, 0, view.getWidth(),
                                (view.getHeight()), 0);
                    }
                }
            };

            child.setOutlineProvider(clipRound);
            child.setClipToOutline(true);
            canvas.restoreToCount(count);
        }

        /**
         * 解析阴影的起始和结束颜色，主要是把透明度部分替换掉
         *
         * @param shadowColor 设定好的阴影色
         */
        private void parseShadowColors(int shadowColor) {
            // Only colours with alpha above 200 are rewritten. Others keep startColor as given.
            if (Color.alpha(shadowColor) > 200) {
                String startAlpha = "38";
                String endAlpha = "00";
                String r = Integer.toHexString(Color.red(shadowColor));
                String g = Integer.toHexString(Color.green(shadowColor));
                String b = Integer.toHexString(Color.blue(shadowColor));

                // 保证R、G、B位数正确
                r = r.length() == 1 ? ("0" + r) : r;
                g = g.length() == 1 ? ("0" + g) : g;
                b = b.length() == 1 ? ("0" + b) : b;

                // 例如 #38000000
                String startColor = "#" + startAlpha + r + g + b;
                String endColor = "#" + endAlpha + r + g + b;
                // 将解析后的16进制字符串变为int
                this.startColor = Color.parseColor(startColor);
                this.endColor = Color.parseColor(endColor);
            }
        }

        /**
         * 画四个角的扇形渐变
         */
        private void drawCornerGradients(Canvas canvas, View child, int lMargin, int topMargin, int rMargin, int bottomMargin, float cornerRadius, float edgeSize) {
            // Transparent inside the child, then the shadow start colour, fading to the end colour
            // at the rim.
            int[] colors = threeColors(transparentColor, startColor, endColor);
            float[] position = cornerStops(edgeSize, cornerRadius);
            int count = canvas.save();


            if (lMargin > 0 && topMargin > 0) {
                cornerPaint.setShader(new RadialGradient(child.getLeft() + edgeSize, child.getTop() + edgeSize, edgeSize + cornerRadius,
                        colors, position, Shader.TileMode.CLAMP));
                cardRect.left = child.getLeft() - cornerRadius;
                cardRect.top = child.getTop() - cornerRadius;
                cardRect.bottom = cardRect.top + (edgeSize + cornerRadius) * 2;
                cardRect.right = cardRect.left + (edgeSize + cornerRadius) * 2;

                canvas.drawArc(cardRect, 180f, 90f, true, cornerPaint);
            }

            if (rMargin > 0 && topMargin > 0) {
                cornerPaint.setShader(new RadialGradient(child.getRight() - edgeSize, child.getTop() + edgeSize, edgeSize + cornerRadius,
                        colors, position, Shader.TileMode.CLAMP));

                cardRect.top = child.getTop() - cornerRadius;
                cardRect.right = child.getRight() + cornerRadius;
                cardRect.left = cardRect.right - (edgeSize + cornerRadius) * 2;
                cardRect.bottom = cardRect.top + (edgeSize + cornerRadius) * 2;

                canvas.drawArc(cardRect, 270f, 90f, true, cornerPaint);
            }

            if (lMargin > 0 && bottomMargin > 0) {
                cornerPaint.setShader(new RadialGradient(child.getLeft() + edgeSize, child.getBottom() - edgeSize, edgeSize + cornerRadius,
                        colors, position, Shader.TileMode.CLAMP));

                cardRect.left = child.getLeft() - cornerRadius;
                cardRect.bottom = child.getBottom() + cornerRadius;
                cardRect.top = cardRect.bottom - (edgeSize + cornerRadius) * 2;
                cardRect.right = cardRect.left + (edgeSize + cornerRadius) * 2;

                canvas.drawArc(cardRect, 90f, 90f, true, cornerPaint);
            }

            if (rMargin > 0 && bottomMargin > 0) {
                cornerPaint.setShader(new RadialGradient(child.getRight() - edgeSize, child.getBottom() - edgeSize, edgeSize + cornerRadius,
                        colors, position, Shader.TileMode.CLAMP));

                cardRect.bottom = child.getBottom() + cornerRadius;
                cardRect.right = child.getRight() + cornerRadius;
                cardRect.left = cardRect.right - (edgeSize + cornerRadius) * 2;
                cardRect.top = cardRect.bottom - (edgeSize + cornerRadius) * 2;

                canvas.drawArc(cardRect, 0f, 90f, true, cornerPaint);
            }

            canvas.restoreToCount(count);
        }

        /**
         * 画四条边的矩形渐变，在四角之后画
         */
        private void drawEdgeGradients(Canvas canvas, View child, int lMargin, int topMargin, int rMargin, int bottomMargin, float cornerRadius) {
            int[] colors = twoColors(startColor, endColor);
            float[] position = defaultEdgeStops();
            int count = canvas.save();

            if (lMargin > 0) {
                fillPaint.setShader(new LinearGradient(child.getLeft(), 0, child.getLeft() - cornerRadius, 0,
                        colors, position, Shader.TileMode.CLAMP));
                fillPaint.setAntiAlias(false);
                edgeRect.left = child.getLeft() - cornerRadius;
                edgeRect.right = child.getLeft();

                edgeRect.top = child.getTop();
                edgeRect.bottom = child.getBottom();
                if (topMargin > 0) {
                    edgeRect.top = child.getTop() + edgeSize;
                } else if (bottomMargin > 0) {
                    edgeRect.bottom = child.getBottom() - edgeSize;
                }
                canvas.drawRect(edgeRect, fillPaint);
            }
            if (topMargin > 0) {
                fillPaint.setShader(new LinearGradient(0, child.getTop(), 0, child.getTop() - cornerRadius,
                        colors, position, Shader.TileMode.CLAMP));
                fillPaint.setAntiAlias(false);
                edgeRect.top = child.getTop() - cornerRadius;
                edgeRect.bottom = child.getTop();

                edgeRect.left = child.getLeft() + edgeSize;
                edgeRect.right = child.getRight() - edgeSize;

                canvas.drawRect(edgeRect, fillPaint);
            }
            if (rMargin > 0) {
                fillPaint.setShader(new LinearGradient(child.getRight(), child.getTop(), child.getRight() + cornerRadius, child.getTop(),
                        colors, position, Shader.TileMode.CLAMP));
                fillPaint.setAntiAlias(false);
                edgeRect.left = child.getRight();
                edgeRect.right = child.getRight() + cornerRadius;
                edgeRect.top = child.getTop();
                edgeRect.bottom = child.getBottom();

                if (topMargin > 0) {
                    edgeRect.top = child.getTop() + edgeSize;
                } else if (bottomMargin > 0) {
                    edgeRect.bottom = child.getBottom() - edgeSize;
                }

                canvas.drawRect(edgeRect, fillPaint);
            }
            if (bottomMargin > 0) {
                fillPaint.setShader(new LinearGradient(child.getBottom(), child.getBottom(), child.getBottom(), child.getBottom() + cornerRadius,
                        colors, position, Shader.TileMode.CLAMP));
                fillPaint.setAntiAlias(false);
                edgeRect.top = child.getBottom();
                edgeRect.bottom = child.getBottom() + cornerRadius;

                edgeRect.left = child.getLeft() + edgeSize;
                edgeRect.right = child.getRight() - edgeSize;

                canvas.drawRect(edgeRect, fillPaint);
            }
            canvas.restoreToCount(count);
        }

        private int[] twoColors(int startColor, int endColor) {
            return new int[]{startColor, endColor};
        }

        private int[] threeColors(int startColor, int middleColor, int endColor) {
            return new int[]{startColor, middleColor, endColor};
        }

        private float[] defaultEdgeStops() {
            // The gradient starts at 1%, so the colour reaches the child's edge at nearly full
            // strength.
            return new float[]{0.01f, 1.0f};
        }

        /**
         * Both leading stops sit at edgeSize / (edgeSize + cornerRadius), so the corner's inside
         * stays transparent and the shadow starts sharply at the child's corner. Example: 10 and 8
         * give about 0.556, so the stops are {0.556, 0.556, 1}.
         */
        private float[] cornerStops(float edgeSize, float cornerRadius) {
            float pro = edgeSize / (edgeSize + cornerRadius);
            return new float[]{pro, pro, 1};
        }

        /**
         * 画卡片阴影：先画四角，再画四边
         */
        private void drawCardShadow(Canvas canvas, View child, int lMargin, int topMargin, int rMargin, int bottomMargin, float cornerRadius) {
            drawCornerGradients(canvas, child, lMargin, topMargin, rMargin, bottomMargin, cornerRadius, edgeSize);
            drawEdgeGradients(canvas, child, lMargin, topMargin, rMargin, bottomMargin, cornerRadius);
        }

        /**
         * 设置每个item的边距
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // 左右边距相同
            outRect.left = itemSpacing;
            outRect.right = itemSpacing;

            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0) {
                outRect.top = itemSpacing;
            } else if (pos == itemCount - 1) {
                outRect.bottom = itemSpacing / 2;
            } else if (pos == itemCount) {
                outRect.top = itemSpacing / 2;
            }

            // 最后一个item
            RecyclerView.Adapter adapter = parent.getAdapter();
            // Runs after the else-if chain, so the last row's full bottom margin replaces a half
            // margin it might have received.
            if (adapter != null && pos == (adapter.getItemCount() - 1)) {
                outRect.bottom = itemSpacing;
            }
        }

        /**
         * 这个方法会在所有View还没有绘制的时候进行绘制。
         */
        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            int count = parent.getChildCount();
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            if (manager == null) {
                return;
            }

            for (int i = 0; i < count; i++) {
                final View child = parent.getChildAt(i);

                int topDecorationHeight = manager.getTopDecorationHeight(child);
                int bottomDecorationHeight = manager.getBottomDecorationHeight(child);

                drawCardShadow(canvas, child, manager.getLeftDecorationWidth(child), topDecorationHeight,
                        manager.getRightDecorationWidth(child), bottomDecorationHeight, cornerRadius);
                // 裁剪对应的边界消除多余的outLine
                clipToOutlineRound(canvas, child, topDecorationHeight, bottomDecorationHeight, edgeSize);
            }
        }

        /**
         * refreshRecyclerView calls this before setting data, so the offsets use the current
         * split.
         */
        public void setItemCount(int phoneBeanIndex) {
            itemCount = phoneBeanIndex;
        }
    }

    /**
     * Reads the launch extras, then chooses a loading path. With no valid uaId and no friend
     * model, nothing more happens. A userList extra shows a read-only card. Otherwise it schedules
     * a fresh fetch, adjusts the buttons for meeting mode and for viewing oneself, and loads
     * through refreshFriendView for friend companies or QR entries, or through loadContact for
     * everything else.
     */
    private void readIntentExtras() {
        // loadAppName reads companyId, so initState must already have run.
        loadAppName();

        Intent intent = getIntent();
        if (null != intent) {
            groupLevel = intent.getIntExtra("group_level", 0);
            groupType = intent.getIntExtra("group_type", 0);
            if(intent.hasExtra("group_nickname")){
                groupNickname = intent.getStringExtra("group_nickname");
            }
            // Null when the extra is absent. It is passed on only when isAddFriendQr is true.
            qrCpyId = intent.getStringExtra("qrcode_add_friend_cpy");
            isAddFriendQr = intent.getBooleanExtra("qrcode_show_contact_detail", false);
            fromContact = intent.getBooleanExtra(CLICK_FROM_CONTACT, false);
            String contactJson = intent.getStringExtra("contact_detail_json");
            if (!TextUtils.isEmpty(contactJson)) {
                SSStaffContact contact = JsonTools.json2BeanObject(contactJson, SSStaffContact.class);
            }
            if (intent.getExtras() != null) {
                uaId = intent.getExtras().getString("uaId");
                intentUserName = intent.getExtras().getString("userName");
                String userListJsonStr = intent.getExtras().getString("userList");
                if (userListJsonStr!=null&&!userListJsonStr.isEmpty()){
                    contactAllKinds = JsonTools.json2BeanObject(userListJsonStr, ContactAllKindsInfo.class);
                }
                telMeeting = intent.getExtras().getBoolean("telMetting", false);
                isEdit = intent.getExtras().getBoolean("isEdit", false);
                phoneType = intent.getExtras().getInt("phoneType", -1);
                friendDataKeyValue = intent.getExtras().getString(ContactDetailActivity.CONTACTDATA);
                addFriendCome = intent.getExtras().getBoolean("addFirendCome");

            }
            fromChatMsg = intent.getBooleanExtra("chatMsgComein", false);
            if (fromChatMsg) {
                isDiscussionGroup = intent.getBooleanExtra("isDiscussionGroup", false);
                discussionGroupId = intent.getStringExtra("discussionGroupId");
            }
            if (intent.hasExtra(MY_FRIEND_MODEL)) {
                String json = intent.getStringExtra(MY_FRIEND_MODEL);
                if (json != null){
                    friendModel = JsonTools.json2BeanObject(json, MyFriendContactModel.class);
                }
            }
        }
        if (SCPSystemUtil.isValidUaid(uaId) || friendModel != null) {
            // Read-only card: the buttons are disabled, the menu is hidden, a contact is assembled
            // from the ContactAllKindsInfo fields, the header is drawn, and the method returns
            // before any fetch.
            if (contactAllKinds !=null){
                callButton.setEnabled(false);
                callButton.setTextColor(ContextCompat.getColor(activity,R.color.sscolor_a_1_dis));
                callButton.setBackgroundResource(R.drawable.btn_uniform_bg_stroke_disable);
                sendMsgButton.setEnabled(false);
                sendMsgButton.setTextColor(ContextCompat.getColor(activity,R.color.sscolor_a_5_6));
                sendMsgButton.setBackgroundResource(R.drawable.btn_uniform_bg_solid_disable);
                titleBar.hideRightAll();
                contact = new SSStaffContact();
                contact.setIconId(contactAllKinds.getIconId());
                contact.setMyFriend(false);
                contact.setUAId(contactAllKinds.getUAId());
                contact.setuName(contactAllKinds.getuName());
                contact.setuPhone(contactAllKinds.getuPhone());
                contact.setBirthday(""+contactAllKinds.getBthDate());
                contact.setGender(contactAllKinds.getSex());
                contact.setEmail(contactAllKinds.getwEmail());
                contact.setwNO(contactAllKinds.getwNO());
                refreshHeader();
                return;
            }

            // A fresh row list. requestUserInfo asks the API to refresh the user 300 ms later.
            detailBeans = new ArrayList<ContactDetailBean>();
            requestUserInfo();
            // 隐藏发送msg和call 操作
            if (telMeeting) {
                sendLayout.setVisibility(View.GONE);
                titleBar.hideRightAll();
                if (isEdit) {
                    titleBar.setRightTextContent(getString(R.string.ok));
                    titleBar.setRightTextVisible();
                }
            } else {
                titleBar.setRightTextVisible();
            }
            if (uaId.equals(currentUaid)) {

                callButton.setEnabled(false);
                callButton.setTextColor(ContextCompat.getColor(activity,R.color.sscolor_a_1_dis));
                callButton.setBackgroundResource(R.drawable.btn_uniform_bg_stroke_disable);
            }
            // In friend companies, other users can be deleted but oneself cannot.
            if (SCPSystemUtil.isFriendCompanyId(companyId)) {
                if (!uaId.equals(currentUaid)) { //自己不能删除自己
                    menuItems.add(getString(R.string.contact_detail_deletfrd));
                }
            }
            if ((SCPSystemUtil.isFriendCompanyId(companyId) || isAddFriendQr)) {
                refreshFriendView();
            } else {
                loadContact();
            }
        } else {
            return;
        }
    }
    /**
     * Rebuilds the colleague rows in a fixed order: optional card, department, post, work number,
     * mobile, fixed line, email. It records the mobile row's index in phoneBeanIndex for the card
     * split and marks the selected number from phoneType. It then pushes the list to both
     * adapters, creating the ListView adapter on first use.
     */
    private void fillDetailItems() {
        detailBeans = new ArrayList<ContactDetailBean>();
        // 新增个人名片字段侧重和添加到详情列表里面
        addDiscussionCardBean();
        ArrayList<SSStaffContact.ContactOrgInfo> orgList = contact.getOrgList();

        addDepartmentBean(companyId, orgList);

        ArrayList<PostInfo> positionList =  contact.getPosition();
        StringBuilder positionSb = new StringBuilder();
        // Joins the position names with commas, e.g. [A, B, C] becomes "A,B,C", and then passes
        // the result through subMaxString with a limit of 16.
        if (positionList!=null && !positionList.isEmpty()){
            for(int i=0;i < positionList.size();i++){
                PostInfo position = positionList.get(i);
                String positionName = position.getPositionName();
                if(i == positionList.size()-1){
                    positionSb.append(positionName);
                }else {
                    positionSb.append(positionName);
                    positionSb.append(",");
                }
            }
        }

        ArrayList<SSStaffContact.Post> postList = contact.getPost();
        StringBuilder postSb = new StringBuilder();
        if (postList!=null && !postList.isEmpty()){
            for(int i=0;i < postList.size();i++){
                String postName = postList.get(i).getPostName();
                if(i == postList.size()-1){
                    postSb.append(postName);
                }else {
                    postSb.append(postName);
                    postSb.append(",");
                }
            }
        }

        String position = StringUtil.subMaxString(positionSb.toString(),16);

        ContactDetailBean postDetailBean = new ContactDetailBean();
        postDetailBean.setName(getString(R.string.post));
        postDetailBean.setValue(position);
        // A type 9 row stays clickable even when empty and opens the post selector.
        postDetailBean.setType(9);
        detailBeans.add(postDetailBean);

        String wNO = contact.getwNO();
        ContactDetailBean workNoBean = new ContactDetailBean();
        workNoBean.setName(getString(R.string.work_no));
        workNoBean.setValue(TextUtils.isEmpty(wNO) ? "" : wNO);
        workNoBean.setType(10);
        detailBeans.add(workNoBean);

        String mobilePhone = contact.getuPhone();
        phoneNumber = StringUtil.subMaxString(mobilePhone,16);
        ContactDetailBean phoneDetailBean = new ContactDetailBean();
        phoneDetailBean.setName(getString(R.string.contact_detail_cellphone));
        // An empty mobile number shows the no-bound-phone text instead.
        phoneDetailBean.setValue(TextUtils.isEmpty(phoneNumber) ? Base.getContext().getString(R.string
                .no_bind_phone_number) : phoneNumber);
        phoneDetailBean.setType(3);

        String wPhone = contact.getwPhone();
        // An empty value or the literal "null" becomes an empty string.
        telephoneNumber = (TextUtils.isEmpty(wPhone) || "null".equals(wPhone))== true ? "" : wPhone;
        ContactDetailBean fixedPhoneDetailBean = new ContactDetailBean();
        fixedPhoneDetailBean.setName(getString(R.string.fixedtelephone));
        fixedPhoneDetailBean.setValue(telephoneNumber);
        fixedPhoneDetailBean.setType(4);
        fixedPhoneDetailBean.setClickStatus(false);
        phoneDetailBean.setClickStatus(true);
        selectIndex = 1;
        // phoneType 2 moves the selection to the fixed line and sets selectIndex to 2.
        if (phoneType == 2) {
            fixedPhoneDetailBean.setClickStatus(true);
            phoneDetailBean.setClickStatus(false);
            selectIndex = 2;
        }
        detailBeans.add(phoneDetailBean);
        detailBeans.add(fixedPhoneDetailBean);
        // Example: 4 when both the card and department rows are present, 3 without the card.
        phoneBeanIndex = detailBeans.indexOf(phoneDetailBean);

        String email = contact.getEmail();
        String emailValue = (!TextUtils.isEmpty(email)&& !"null".equals(email))  ? email : "";

        ContactDetailBean emailDetailBean = new ContactDetailBean();
        emailDetailBean.setName(getString(R.string.email));
        emailDetailBean.setValue(emailValue);
        emailDetailBean.setType(5);
        detailBeans.add(emailDetailBean);

        // Later calls keep the adapter and swap in the new list.
        if (listAdapter == null) {
            listAdapter = new ContactDetailListAdapter(this, detailBeans, telMeeting);
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.setDataList(detailBeans);
            // 刷新数据
            listAdapter.notifyDataSetChanged();
        }
        refreshRecyclerView();
    }


    /**
     * Sets the fields every later step needs: the activity reference, contacts API, theme colour,
     * main-thread handler, company and user ids. IM is disabled when the helper exists and
     * IM_SWITCH holds anything other than "0", or when the IM component is missing.
     */
    private void initState() {
        activity = this;
        contactsApi = ContactUi.getInstance().getContactMgr();
        themeColor = ContextCompat.getColor(this, R.color.sscolor_a_1);
        avatarAverageColor = themeColor;

        uiHandler = new Handler();
        companyId = getIntent().getStringExtra("qrcode_add_friend_cpy");
        if (TextUtils.isEmpty(companyId)) {
            companyId = ContactUtil.getCurrentCompanyId();
        }
        currentUaid = ContactUtil.getCurrentUaid();
        companyName = ContactUtil.getCurrentCompanyName();
        if (contactUiHelper != null) {
            String config = SCPSystemUtil.getProductConfig("IM_SWITCH");
            if (!TextUtils.isEmpty(config)) {
                if (!"0".equals(config)) {
                    imDisabled = true;
                }
            }
        }
        if (Base.getComponent("com.melmetec.tchat.im.TIM") == null) {
            imDisabled = true;
        }
    }


    /**
     * A single-column grid with the shadow decoration. The decoration is kept in a field so its
     * split index can be updated.
     */
    private void initCardDecoration(){
        cardDecoration = new CardItemDecoration(this);
        recyclerView.addItemDecoration(cardDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
    }


    /**
     * Uses reflection to check that the video chat class exists and shows a toast if it does not.
     * Otherwise opens the screen by action with the contact id, the alias or name, vedioType 1 and
     * the company.
     */
    private void startVideoChat() {
        try {
            Class.forName("com.melmetec.voip.ui.SingleVideoChatActivity");
        } catch (ClassNotFoundException e) {
            PLog.e(TAG, e.toString());
            ContactDetailActivity.this.toast(ContactDetailActivity.this.getString(R.string.not_install_voip));
            return;
        }
        String displayName = TextUtils.isEmpty(contact.getAlias()) ? contact.getuName() : contact.getAlias();

        Intent intent = getCurrentActivityIntent("IntentAction_SingleVideoChatActivity");
        intent.putExtra("conversionId", contact.getUAId());
        intent.putExtra("conversName", displayName);
        intent.putExtra("vedioType", 1);
        intent.putExtra("companyId", companyId);
        startActivity(intent);
    }
    /**
     * Stops when DateUtil.equalstimeRecoding() is true, when no contact is loaded, when the
     * account is inactive outside company "-1", or when the contact is oneself. When the network
     * type equals the contact_detail_iswifi string, the chat starts at once; otherwise a
     * confirmation dialog comes first.
     */
    private void startVoipCall(){
        if (DateUtil.equalstimeRecoding()) {
            return;
        } else {
            if (contact == null) {
                return;
            }
            if (contact.getIsActive() != 1 && !contact.getCpyId()
                    .equals("-1")) {
                Dialog.getDialogInstance(activity).toast(ContactDetailActivity.this, activity.getResources().getString(R.string.account_notaction));
                return;
            }
            if (contact.getUAId().equals(currentUaid)) {//不允许与自己通话
                Dialog.getDialogInstance(activity).toast(ContactDetailActivity.this, activity.getResources().getString(R.string.cannot_voiptoself));
                return;
            }
            String networkType = NetStatusUtil.getNetworkType(this);
            if ((getString(R.string.contact_detail_iswifi)).equals(networkType)) {
                startVideoChat();
            } else {
                final CommonDialog dialog = new CommonDialog(this);
                dialog.setMessage(getString(R.string.chat_no_wifi_tip));
                dialog.setOnKeyListener(dialog.keylistener);
                dialog.setPositiveBtColor(ContextCompat.getColor(this,R.color.sscolor_a_1));
                dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface mDialogInterface, int which) {
                        dialog.dismiss();
                        startVideoChat();
                    }
                });
                dialog.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface mDialogInterface, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

    }
    /**
     * Passes the current positions as parallel id and name lists, with editType 6. The selector's
     * result comes back under EDIT_PEOPEL, and fillEditeResult reads the same keys.
     */
    private void openPostSelector() {
        Intent intent = new Intent(ContactDetailActivity.this, SelectPostInfoActivity.class);
        intent.putExtra("from_key", 1);

        ArrayList<String> postIdList = new ArrayList<>();
        ArrayList<String> postNameList = new ArrayList<>();

        ArrayList<PostInfo> positionList = contact.getPosition();
        if (positionList != null && !positionList.isEmpty()){
            for (PostInfo position : positionList){
                postIdList.add(position.getPositionId());
                postNameList.add(position.getPositionName());
            }
        }

        intent.putExtra("selected_postid_list", postIdList);
        intent.putExtra("selected_postname_list",postNameList);
        intent.putExtra("editType", 6);
        startActivityForResult(intent, EDIT_PEOPEL);
    }

    /**
     * Reads base info again and updates the existing rows in place. The delayed broadcast handlers
     * use it.
     */
    private void refreshContactInfo() {
        SSStaffContact staffContact = ContactUi.getInstance().getContactBaseInfo(companyId, uaId);
        refreshDetailBeans(staffContact);
    }


    /**
     * Delays the fetch by 300 ms through a weak runnable. Nothing is scheduled without
     * contactsApi.
     */
    private void requestUserInfo() {
        if (contactsApi != null) {
            // 延时获取联系人
            uiHandler.postDelayed(new ActivityRunnable(ContactDetailActivity.this) {
                @Override
                public void runOnActivity(ContactDetailActivity a) {
                    a.contactsApi.getUser(a.companyId, a.uaId, true);
                }
            }, 300);
        }
    }

    /**
     * Adds the card row only for type 1 discussion groups opened from chat. The label differs when
     * viewing oneself. The value comes from cardBean after an edit, otherwise from the group
     * nickname, otherwise from the not-set text.
     */
    private void addDiscussionCardBean() {
        if (isDiscussionGroup && fromChatMsg) {
            if (isDiscussionGroup) {
                if (groupType == 1) {
                    ContactDetailBean cardDetailBean = new ContactDetailBean();
                    if (uaId.equals(currentUaid))
                        cardDetailBean.setName(getString(R.string.discussion_card));
                    else
                        cardDetailBean.setName(getString(R.string.discussion_card_others));
                    if (cardBean != null)
                        cardDetailBean.setValue(cardBean.getValue());
                    else
                        cardDetailBean.setValue(TextUtils.isEmpty(groupNickname) ? getString(R.string.noset) : groupNickname);
                    cardDetailBean.setType(6);
                    detailBeans.add(cardDetailBean);
                }
            }
        }
    }

    /**
     * Creates the recycler adapter on first use and routes its clicks to onDetailItemClick, with
     * positions that index detailBeans directly. Both branches update the decoration's split
     * before the data, so the offsets match the new rows.
     */
    private void refreshRecyclerView(){
        if (recyclerAdapter == null){
            recyclerAdapter = new ContactDetailRecyclerViewAdapter(this,detailBeans,telMeeting);
            recyclerAdapter.setItemClickListener(new ContactDetailRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, ContactDetailBean detailBean) {
                    onDetailItemClick(detailBean,position);
                }
            });
            cardDecoration.setItemCount(phoneBeanIndex);
            recyclerView.setAdapter(recyclerAdapter);
        } else {
            cardDecoration.setItemCount(phoneBeanIndex);
            recyclerAdapter.setDataList(detailBeans);
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates the invite block once and adds it below the company name, growing the header to 250
     * dp. Later calls only replace the message text.
     */
    private void showInviteHeader(String inviteMsg) {
        if (inviteLayout == null) {
            inviteLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.contactui_fragment_contact_header_invite, headerView, false);
        }
        if (inviteLayout.getParent() == null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inviteLayout.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, companyNameText.getId());
            params.topMargin = ContactUtil.dip2px(getApplicationContext(), 15);
            headerView.addView(inviteLayout, params);
            headerView.getLayoutParams().height = ContactUtil.dip2px(getApplicationContext(), 250);
        }
        if (inviteMsgView == null) {
            inviteMsgView = (TextView) inviteLayout.findViewById(R.id.mInviteMsg);
        }
        inviteMsgView.setText(inviteMsg);
    }

    /**
     * On confirm, broadcasts qrcode_apply_broadcast with the given company and type 1, then closes
     * the screen.
     */
    private void showAddFriendDialog(final String cpy) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getString(R.string.qrcode_tchat_add_friend_tip1));
        dialog.setOnKeyListener(dialog.keylistener);
        dialog.setPositiveBtColor(ContextCompat.getColor(this,R.color.sscolor_a_1));
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface mDialogInterface, int which) {
                dialog.dismiss();
                //发起二维码加好友
                Intent intent = new Intent("qrcode_apply_broadcast");
                intent.putExtra("companyId", cpy);
                intent.putExtra("qrcode_apply_broadcast_type", 1);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                finish();
            }
        });
        dialog.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface mDialogInterface, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * 根据好友状态刷新按钮，2 表示是好友
     *
     * @param status 好友状态
     */
    protected void updateForStatus(int status) {
        contact = contactsApi.getUser(companyId, uaId);
        switch (status) {
            case 2: {
                if (!uaId.equals(currentUaid)) {
                    callButton.setClickable(true);
                    callButton.setEnabled(true);
                } else {
                    callButton.setTextColor(ContextCompat.getColor(activity,R.color.sscolor_a_1_dis));
                    callButton.setBackgroundResource(R.drawable.btn_uniform_bg_stroke_disable);
                }
                sendMsgButton.setText(getString(R.string.contact_detail_sendmessage));
                if (imDisabled) {
                    sendMsgButton.setVisibility(View.GONE);
                } else {
                    sendMsgButton.setVisibility(View.VISIBLE);
                }
                callButton.setVisibility(View.VISIBLE);
                updateCallButton(callButton);
                initContactBtnVisibleStatu();
                if (listAdapter != null) {
                    listAdapter.setDataList(detailBeans);
                    listAdapter.notifyDataSetChanged();
                }
                refreshRecyclerView();
            }
            break;
            default: {
                companyNameText.setText(getString(R.string.no_friends));
                // A pending request is recognised when its status text equals the agree string.
                if (friendModel != null && friendModel.getFriendStatus().equals(getString(R.string.contact_myfriend_status_agree))) {
                    showInviteHeader(getString(R.string.invite_tip, friendModel.getInviteMessage()));
                    companyNameText.setVisibility(View.GONE);
                    sendMsgButton.setText(getString(R.string.agree));
                    sendMsgButton.setVisibility(View.VISIBLE);
                    callButton.setText(getString(R.string.contact_refuse));
                    callButton.setVisibility(View.VISIBLE);
                } else {
                    callButton.setVisibility(View.GONE);
                    titleBar.hideRightAll();

                    if (friendModel != null && !friendModel.isTxinUser()) {
                        sendMsgButton.setText(getString(R.string.invite_register));
                        notRegistered = true;
                    } else if (!uaId.equals(currentUaid)) {
                        sendMsgButton.setText(getString(R.string.add_my_friends));
                    }
                    sendMsgButton.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * 刷新好友详情
     */
    private void refreshFriendView() {

        SSStaffContact friendContact = contactsApi.getUser(companyId, uaId);
        if (friendContact != null) {
            fillContact(friendContact, true);
            boolean frequent = friendContact.isFriend();
            IMInterface imInterface = (IMInterface) Base.getComponent("com.melmetec.tchat.im.TIM");
            List<FrequentContact> frequentContactList = imInterface == null ? null : imInterface.getFrequentContactForSelect(companyId);
            if (frequentContactList != null && frequentContactList.size() > 0) {
                for (FrequentContact user : frequentContactList) {
                    // Compares with this.contact, which updateForStatus inside fillContact has
                    // just read again.
                    if (Objects.equals(this.contact.getUAId(), user.getUaid())) {
                        frequent = true;
                        break;
                    }
                }
            }
            boolean isFriend = frequent;
            updateStarMenu(isFriend);
        } else {//获取当前对象联系人信息
            if (!TextUtils.isEmpty(friendDataKeyValue)) {
                SearchMembersResult user = JsonTools.json2BeanObject(friendDataKeyValue, SearchMembersResult.class);
                if (user != null) {
                    contact = new SSStaffContact();
                    contact.setUAId(user.getBizMateId());
                    contact.setuName(user.getName());
                }
            } else {
                if (contact == null) {
                    contact = contactsApi.getNoFriendUser("-1", uaId);
                }
            }
            titleBar.hideRightAll();

            fillContact(contact, false);
        }
    }
    /**
     * Shows the resolved name after subMaxString with a limit of 16, and stops there when no
     * contact exists. Friend companies hide the company line; others show companyName after
     * subMaxString with a limit of 25. FEMALE gets the female icon and every other value gets the
     * male icon.
     */
    private void bindNameViews(SSStaffContact primaryContact, String displayName){
        displayName = getDisplayName(primaryContact, displayName);
        String shortName = truncateName(displayName);
        nameView.setText(shortName);

        if (primaryContact == null) {
            return;
        }

        if (SCPSystemUtil.isFriendCompanyId(primaryContact.getCpyId())) {
            companyNameView.setVisibility(View.GONE);
        } else {
            companyNameView.setVisibility(View.VISIBLE);
            String name = StringUtil.subMaxString(companyName,25);
            companyNameView.setText(name);
        }
        if ("FEMALE".equals(primaryContact.getGender())) {
            sexView.setImageResource(R.drawable.icon_female);
        } else if ("MALE".equals(primaryContact.getGender())) {
            sexView.setImageResource(R.drawable.icon_male);
        } else {
            sexView.setImageResource(R.drawable.icon_male);
        }
    }

    /**
     * Does nothing without contactUiHelper. Otherwise the button shows only when
     * getPluginPermission(4) is true, and its label is then set to appName.
     */
    private void updateCallButton(View callButton){
        if (callButton == null) return;
        if (contactUiHelper != null) {
            boolean installApp = ContactUtil.getPluginPermission(4);
            callButton.setVisibility(installApp ? View.VISIBLE: View.GONE);
            if(installApp){
                ContactDetailActivity.this.callButton.setText(appName);
            }
        }
    }

    /**
     * Builds the friend rows: optional card, a group row from addGroupInfoDetailBean for friends,
     * then group, mobile, fixed line and email. It sets the company text, the alias line, the
     * button roles through updateForStatus(2 or 3) and the avatar. A null contact gives empty rows
     * and non-friend buttons. Finally it pushes the rows to the adapters and hides the call button
     * when VoIP is not installed.
     */
    private void fillContact(SSStaffContact contactValue,boolean isFriend) {
        detailBeans = new ArrayList<ContactDetailBean>();
        // 新增个人名片字段侧重和添加到详情列表里面
        addDiscussionCardBean();
        String email = "";
        String group = "";

        if (contactValue != null) {
            cpyIdValue = contactValue.getCpyId();
            // Company "-1" shows no company name here. A failed lookup falls back to companyName.
            if (!"-1".equals(cpyIdValue)) {
                if (contactsApi != null) {
                    SSCompany company = contactsApi.getCompanyBaseInfo(cpyIdValue);
                    if (company != null) {
                        companyNameStr = company.getCpyName();
                    } else {
                        companyNameStr = companyName;
                    }
                }
                companyNameStr = StringUtil.subMaxString(companyNameStr,25);
                companyNameText.setText(companyNameStr);
            }
            // For friends, the alias line shows only when the screen was not opened from the
            // contact list, the contact is not oneself, and an alias exists.
            if (contactValue.isMyFriend()) {
                if (fromContact) {
                    companyNameText.setVisibility(View.GONE);
                } else if (contactValue.getUAId().equals(currentUaid)) {
                    companyNameText.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(contactValue.getAlias())) {
                        companyNameText.setVisibility(View.GONE);
                    } else {
                        companyNameText.setVisibility(View.VISIBLE);
                        companyNameText.setText(getString(R.string.friend_remark_tip) + contactValue.getAlias());
                    }
                }
                addGroupInfoDetailBean(contactValue);
                updateForStatus(2);
            } else {
                companyNameText.setVisibility(View.GONE);
                updateForStatus(3);
            }
            displayName = contactValue.getuName();
            String phone = contactValue.getuPhone();
            phoneNumber = StringUtil.subMaxString(phone,16);
            telephoneNumber = contactValue.getwPhone();
            group = contactValue.getGroupName();
            // Passes this.contact, which updateForStatus has just read, together with
            // contactValue's id and name.
            loadAvatar(contact, contactValue.getUAId(), contactValue.getuName());
        } else {
            companyNameText.setVisibility(View.GONE);
            updateForStatus(3);
        }
        ContactDetailBean groupDetailBean = new ContactDetailBean();
        groupDetailBean.setName(getString(R.string.group));
        groupDetailBean.setValue(TextUtils.isEmpty(group) ? getString(R.string.nogroup) : group);
        groupDetailBean.setType(8);
        detailBeans.add(groupDetailBean);

        ContactDetailBean phoneDetailBean = new ContactDetailBean();
        phoneDetailBean.setName(getString(R.string.contact_detail_cellphone));
        phoneDetailBean.setValue(TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber);
        phoneDetailBean.setType(3);
        phoneDetailBean.setClickStatus(true);
        selectIndex = 1;
        if (phoneType == 2) {
            phoneDetailBean.setClickStatus(false);
            selectIndex = 2;
        }
        displayName = StringUtil.subMaxString(displayName,16);
        if (contact != null) {
            String tripString = contact.getTripInfo();
            if (!TextUtils.isEmpty(tripString)) {
                tripLayout.setVisibility(View.VISIBLE);
                tripInfoView.setText(tripString);
            }
            String mEemail = contact.getEmail();
            if (!TextUtils.isEmpty(mEemail))
                email = mEemail;
        }

        // An empty name falls back to the phone number.
        bindNameViews(contact,TextUtils.isEmpty(displayName)?phoneNumber:displayName);

        // An empty value or the literal "null" becomes "", and then the API record's wPhone is
        // tried.
        telephoneNumber = TextUtils.isEmpty(telephoneNumber) ? "" : telephoneNumber;
        telephoneNumber = "null".equals(telephoneNumber) ? "" : telephoneNumber;
        SSStaffContact satffContact = contactsApi.getUser(companyId, uaId);
        if (TextUtils.isEmpty(telephoneNumber) && satffContact!=null) {
            telephoneNumber = satffContact.getwPhone();
        }
        ContactDetailBean fixedPhoneDetailBean = new ContactDetailBean();
        fixedPhoneDetailBean.setName(getString(R.string.fixedtelephone));
        fixedPhoneDetailBean.setValue(telephoneNumber);
        fixedPhoneDetailBean.setType(4);

        detailBeans.add(phoneDetailBean);
        detailBeans.add(fixedPhoneDetailBean);

        ContactDetailBean emailDetailBean = new ContactDetailBean();
        if (TextUtils.isEmpty(email)) {
            email = "";
        }
        email = "null".equals(email) ? "" : email;
        emailDetailBean.setName(getString(R.string.email));
        emailDetailBean.setValue(email);
        emailDetailBean.setType(5);
        detailBeans.add(emailDetailBean);

        // For unregistered users, the mobile row shows the friend model's phone, and the name line
        // shows the not-registered text.
        if (notRegistered) {
            if (friendModel != null) {
                phoneDetailBean.setValue(friendModel.getPhoneNumber());
            }
            userNameView.setText(String.format(getString(R.string.no_regiest_member), ContactUtil.getAppName()));
            companyNameText.setVisibility(View.GONE);
            sexIconView.setVisibility(View.GONE);
        }
        if (listAdapter == null) {
            listAdapter = new ContactDetailListAdapter(this, detailBeans, telMeeting);
            this.listView.setAdapter(listAdapter);
        } else {
            listAdapter.setDataList(detailBeans);
            // 刷新数据
            listAdapter.notifyDataSetChanged();
        }
        refreshRecyclerView();

        if (!CheckUtils.checkVoipInstall()){
            if (callButton!=null){
                callButton.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Adds one row when the API knows the user: a group row for friend companies, otherwise a
     * department row, both of type 1. The lookup is skipped when the group or department id equals
     * the company id, which leaves the value empty. A failed lookup also gives an empty value.
     */
    private void addDepartmentBean(String companyId, ArrayList<SSStaffContact.ContactOrgInfo> orgList) {
        ContactDetailBean deptDetailBean = new ContactDetailBean();
        SSStaffContact staffContact = contactsApi.getUser(companyId, uaId);
        if (staffContact!=null){
            if (SCPSystemUtil.isFriendCompanyId(companyId)){//好友用群标识
                deptDetailBean.setName(getString(R.string.group));
                SSOrganization org=null;
                if(!TextUtils.equals(companyId,staffContact.getGroupId())){
                    org = contactsApi.getGroup(companyId, staffContact.getGroupId());
                }
                deptDetailBean.setValue(org!=null?org.getOrgName():"");
                deptDetailBean.setType(1);
                detailBeans.add(deptDetailBean);
            }else {
                deptDetailBean.setName(getString(R.string.department));
                SSOrganization org=null;
                if(!TextUtils.equals(companyId,staffContact.getDeptId())){
                    org = contactsApi.getDepartment(companyId, staffContact.getDeptId());
                }
                deptDetailBean.setValue(org!=null?org.getOrgName():"");
                deptDetailBean.setType(1);
                detailBeans.add(deptDetailBean);
            }
        }

    }

    /**
     * Used by the read-only card. It shows the current company name unless companyId is "-1",
     * draws the avatar, trip info and names from the assembled contact, and then builds the
     * colleague rows.
     */
    private void refreshHeader() {
        if (!companyId.equals("-1")) {
            companyNameStr = companyName;
            companyNameStr = StringUtil.subMaxString(companyNameStr,25);
            companyNameText.setText(companyNameStr);
        } else {
            companyNameText.setVisibility(View.GONE);
        }
        loadAvatar(contact, contact.getUAId(), contact.getuName());
        if (contact != null) {
            String tripString = contact.getTripInfo();
            if (!TextUtils.isEmpty(tripString)) {
                tripLayout.setVisibility(View.VISIBLE);
                tripInfoView.setText(tripString);
            }
        }
        bindNameViews(contact,contact.getuName());
        fillDetailItems();
    }

    /**
     * userType 2 uses the bank_icon drawable; other users get a thumbnail from ImageUtil under the
     * resolved name. The bitmap is rounded, and its average colour tints the title bar. With no
     * icon URL, that colour fills the header and the mask is hidden. Otherwise Glide loads the URL
     * blurred into the background and the mask shows. It also sets iconUrl.
     */
    private void loadAvatar(SSStaffContact contact, String uaId, String nameValue) {
        boolean isBankAvatar = contact !=null && 2 == contact.getUserType();
        String resolvedName = getDisplayName(contact, nameValue);
        iconUrl = contactsApi.getUserIcon(companyId, uaId);
        Bitmap iconBit = isBankAvatar?BitmapFactory.decodeResource(getResources(),R.drawable.bank_icon):
                ImageUtil.getContactThumail(companyId, resolvedName, uaId, iconUrl, true);
        iconBit = ImageUtil.toRoundBitmap(iconBit,true,getResources().getColor(R.color.sscolor_a_5_6));
        if(TextUtils.isEmpty(iconUrl)){
            mIvAvatarBgMask.setVisibility(View.GONE);
            avatarAverageColor = BitmapTools.getBitMapEvarageRGB(iconBit);
            mIvAvatarBg.setBackgroundColor(avatarAverageColor);
        }else {
            mIvAvatarBgMask.setVisibility(View.VISIBLE);
            avatarAverageColor = BitmapTools.getBitMapEvarageRGB(iconBit);

            Glide.with(this).load(iconUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(15,5))).into(mIvAvatarBg);
        }
        avatarView.setImageBitmap(iconBit);
        titleBar.setImgBitmap(avatarAverageColor);
    }

    /**
     * Example: an empty uName with uPhone "123" returns "123". A null contact returns nameValue
     * unchanged; a non-null contact never does.
     */
    private String getDisplayName(SSStaffContact contact, String nameValue) {
        if (contact!=null){
            nameValue = contact.getuName();
            if (TextUtils.isEmpty(nameValue)){
                nameValue = contact.getuPhone();
            }
        }
        return nameValue;
    }

    private String truncateName(String name) {
        return StringUtil.subMaxString(name, 16);
    }

    /**
     * 更新+星标联系人菜单
     *
     * @param isFrequent 是否为星标联系人
     */
    protected void updateStarMenu(boolean isFrequent) {
        if (isFrequent) {
            if (!menuItems.contains(getString(R.string.contact_detail_delstarfrd))) {
                menuItems.add(0, getString(R.string.contact_detail_delstarfrd));
            }
            menuItems.remove(getString(R.string.contact_detail_addstarfrd));
        } else {
            if (!menuItems.contains(getString(R.string.contact_detail_addstarfrd))) {
                menuItems.add(0, getString(R.string.contact_detail_addstarfrd));
            }
            menuItems.remove(getString(R.string.contact_detail_delstarfrd));
        }
    }

    /**
     * Opens ModifyInfoActivity with the edit type, the current value, the discussion id and uaId.
     * The result comes back to onActivityResult under the given request code.
     */
    private void startModifyInfo(int editType, String value, int requestCode) {
        Intent i = new Intent(this, ModifyInfoActivity.class);
        i.putExtra("editType", editType);
        i.putExtra("src_data", value);
        i.putExtra("discussionGroupId", discussionGroupId);
        i.putExtra("uaId", uaId);
        startActivityForResult(i, requestCode);
    }

    /**
     * Returns when DateUtil.equalsTime() is true. Null rows and empty values are ignored, except
     * type 9, which opens the post selector even when empty. Phone types open a number dialog,
     * blocked in meeting edit mode; 5 opens a mailto link; 6 edits the card; 7 edits the remark; 8
     * opens group editing outside friend companies.
     */
    private void onDetailItemClick(ContactDetailBean detailBean, int index) {
        if (DateUtil.equalsTime()) {
            return;
        }
        if (detailBean == null
                || (TextUtils.isEmpty(detailBean.getValue()) && !(9 == detailBean.getType()))) {
            return;
        }
        switch (detailBean.getType()) {
            case 3: {
                // The unbundled-phone text counts as having no number.
                if (StringUtil.isEmptyString(detailBean.getValue())
                        || getString(R.string.contact_detail_unbundledphone).equals(detailBean.getValue())) {
                    break;
                } else {
                    if (isEdit && telMeeting) {
                        return;
                    }
                    // The phone permission request with code 103 runs alongside the dialog. The
                    // dialog does not wait for the request.
                    PermissionUtils.checkPermissions(PermissionUtils.PHONE_CALL_TIPS_GROUP, this, 103);
                    Dialog.getDialogInstance(activity).showPhoneNumberDlg(this, sendMsgButton, detailBean.getValue());
                }
            }
            break;
            case 4: {
                if (StringUtil.isEmptyString(detailBean.getValue())) {
                    break;
                } else {
                    if (isEdit && telMeeting) {
                        return;
                    }
                    Dialog.getDialogInstance(activity).showPhoneNumberDlg(this, sendMsgButton, detailBean.getValue());
                }
            }
            break;
            case 5: {
                if (StringUtil.isEmptyString(detailBean.getValue())) {
                    break;
                } else {
                    String io = "mailto:" + detailBean.getValue();
                    MyLinkTextView.getEmail(ContactDetailActivity.this, io);
                }
            }
            break;
            case 6: {
                // Level 0 with no nickname means the user is not in the group, so editing is
                // refused.
                if (groupLevel == 0 && TextUtils.isEmpty(groupNickname)) {
                    toast(activity, getString(R.string.not_in_current_disgroup));
                    return;
                }
                int flag = getLevel();
                // Card editing is allowed for levels 1 and 2, or for one's own card.
                if (flag == 2 || flag == 1 || currentUaid.equals(uaId)) {
                    startModifyInfo(ModifyInfoActivity.MODIFY_UPDATE_BUSINESS_CARD, detailBean.getValue() != null ? detailBean.getValue() : "", REQUEST_CODE_MODIFY_CARD);
                } else {
                    logd(getString(R.string.contact_detail_noaccess));
                }
            }
            break;
            case 8: {
                if(SCPSystemUtil.isFriendCompanyId(companyId)){//好友无组织架构
                    return;
                }
                Intent intent=new Intent(this, EditMyGroupDirActivity.class);
                intent.putExtra("grouping_mode",2);
                // Reads the contact from base info again, so later handlers see this record.
                contact=ContactUi.getInstance().getContactBaseInfo(companyId, uaId);
                if(contact!=null){
                    intent.putExtra("grouping_mode_uaid",contact.getUAId());
                    if(contact.getOrgList()!=null&&contact.getOrgList().size()>0) {
                        String orgId = contact.getOrgList().get(0).getOrgId();
                        intent.putExtra("need_grouping_orgid", orgId);
                    }
                }
                startActivity(intent);
            }
            break;
            case 7: {
                startModifyInfo(ModifyInfoActivity.MODIFY_MY_REMARK, detailBean.getValue() != null ? detailBean.getValue() : "", REQUEST_CODE_MODIFY_REMARK);
            }break;
            case 9 : {
                // 跳转到岗位选择界面
                openPostSelector();
            }break;
        }
    }

    /**
     * Updates rows in place from a newer contact, without rebuilding the list. The first row named
     * group gets the organization name, with org id "-1" mapped to "-3", and the loop ends there.
     * Remark rows before it get their name set to the alias or the not-set text. Nothing happens
     * when there are no rows or the contact is null.
     */
    private void refreshDetailBeans(SSStaffContact newContact) {
        if (detailBeans != null && detailBeans.size() > 0) {
            if (newContact == null) {
                return;
            }
            for (int i = 0; i < detailBeans.size(); i++) {
                ContactDetailBean bean = detailBeans.get(i);
                if (bean.getName().equals(getString(R.string.group))) {
                    if (newContact.getOrgList() != null && newContact.getOrgList().size() > 0) {
                        String orgId = newContact.getOrgList().get(0).getOrgId();
                        if (orgId.equals("-1"))
                            orgId = -3 + "";
                        if (contactsApi != null) {
                            SSOrganization org = contactsApi.getOrganization(newContact.getCpyId(), orgId);
                            if (org != null) {
                                String value = org.getOrgName();
                                bean.setValue(TextUtils.isEmpty(value) ? getString(R.string.nogroup) : value);
                            }
                        }
                    }
                    break;
                } else if (bean.getName().equals(getString(R.string.remark))) {
                    String alias = newContact.getAlias();
                    alias = TextUtils.isEmpty(alias) ? getString(R.string.noset) : alias;
                    bean.setName(alias);
                }
            }
            if (listAdapter != null) {
                listAdapter.setDataList(detailBeans);
                listAdapter.notifyDataSetChanged();
            }
            refreshRecyclerView();
        }

    }

    /**
     * The default label joins the app name and the contact_phone string. If the plugin manager has
     * an applet for id 4 in this company, that applet's robot item app name replaces it.
     */
    private void loadAppName(){
        appName = SCPSystemUtil.getAppName()+getString(R.string.contact_phone);
        IRobotContact oaApi = ContactUtil.getAppPluginMgr();
        if (oaApi != null){
            BaseApplet baseApplet = oaApi.getAppPluginByRealUaid(4L, this.companyId);
            if (baseApplet != null){
                appName = baseApplet.getRobotItem().getAppName();
            }
        }
    }

    /**
     * Marks contactLoaded, reads the user, and closes with a toast when the user has a depart
     * time. It also closes when there is no record and either uaId or intentUserName is empty;
     * otherwise it builds a minimal contact from those two. Then it sets the company text, button
     * visibility, disabled styling for inactive users, the avatar, trip info, the star menu, names
     * and rows.
     */
    private void loadContact(){
        contactLoaded = true;
        SSStaffContact staffContact = contactsApi.getUser(companyId, uaId);
        contact = staffContact;
        if (staffContact != null && staffContact.getDepartTime() > 0){
            ToastUtils.getInstance().show(getResources().getString(R.string.person_offofficer));
            finish();
            return;
        }
        if (contact == null){
            if (TextUtils.isEmpty(uaId)||TextUtils.isEmpty(intentUserName)){
                ToastUtils.getInstance().show(getResources().getString(R.string.person_offofficer));
                finish();
                return;
            } else {
              contact = new SSStaffContact();
              contact.setName(intentUserName);
              contact.setUAId(uaId);
              contact.setBizMateId(uaId);
            }
        }

        initContactBtnVisibleStatu();

        if (SCPSystemUtil.isFriendCompanyId(companyId)) {
            companyNameText.setVisibility(View.GONE);

        } else {
            companyNameStr = companyName;
            companyNameStr = StringUtil.subMaxString(companyNameStr,25);
            companyNameText.setText(companyNameStr);
        }
        if (contact != null){
            callButton.setVisibility(View.VISIBLE);
            updateCallButton(callButton);
            if (imDisabled){
                sendMsgButton.setVisibility(View.GONE);
            }else{
                sendMsgButton.setVisibility(View.VISIBLE);
            }
            if (!contact.isActived()){
                callButton.setTextColor(ContextCompat.getColor(this,R.color.sscolor_a_1_dis));
                callButton.setBackgroundResource(R.drawable.btn_uniform_bg_stroke_disable);
                sendMsgButton.setTextColor(ContextCompat.getColor(this,R.color.sscolor_a_5_6));
                sendMsgButton.setBackgroundResource(R.drawable.btn_uniform_bg_solid_disable);
            }
            if (contact.getDepartTime() >0){
                callButton.setEnabled(false);
                callButton.setTextColor(ContextCompat.getColor(this,R.color.sscolor_a_1_dis));
                callButton.setBackgroundResource(R.drawable.btn_uniform_bg_stroke_disable);
                sendMsgButton.setEnabled(false);
                sendMsgButton.setTextColor(ContextCompat.getColor(this,R.color.sscolor_a_5_6));
                sendMsgButton.setBackgroundResource(R.drawable.btn_uniform_bg_solid_disable);
                titleBar.hideRightAll();
            }
            loadAvatar(contact, contact.getUAId(), contact.getuName());
            if (contact != null) {
                String tripString = contact.getTripInfo();
                if (!TextUtils.isEmpty(tripString)) {
                    tripLayout.setVisibility(View.VISIBLE);
                    tripInfoView.setText(tripString);
                }
            }
            // The contact is starred when marked as a friend or listed in the IM component's
            // frequent contacts for this company.
            boolean frequent = contact.isFriend();
            IMInterface imInterface = (IMInterface) Base.getComponent("com.melmetec.tchat.im.TIM");
            List<FrequentContact> frequentContactList = imInterface == null ? null : imInterface.getFrequentContactForSelect(companyId);
            if (frequentContactList != null && frequentContactList.size() > 0) {
                for (FrequentContact user : frequentContactList) {
                    if (Objects.equals(contact.getUAId(), user.getUaid())) {
                        frequent = true;
                        break;
                    }
                }
            }
            updateStarMenu(frequent);
            bindNameViews(contact,contact.getuName());
            fillDetailItems();
        }
        // The VoIP check runs last, so it overrides the visibility set above.
        if (!CheckUtils.checkVoipInstall()){
            if (callButton!=null){
                callButton.setVisibility(View.GONE);
            }
        }
    }
}
