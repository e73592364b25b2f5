/*
 * Shows one staff member's contact profile in the current company and lets it be edited: name,
 * gender, phone numbers, email, positions, roles, work number, identity document and departments.
 * The findView override binds views and takes the contacts manager from ContactUi, onCreate reads
 * the target uaId from the intent, and refreshUI copies the cached SSStaffContact into the views,
 * keeping each raw value in the view's tag. Edits go to separate screens; their results are
 * written back into views and tags, and doModifyRequest posts a task that reads those tags and
 * calls sendModifyRequest, which picks one ITContacts.modifyUser overload by edit type. Numeric
 * broadcasts report results and trigger toasts and another refreshUI, and subclasses supply
 * customView and may override the broadcast hooks.
 */
package com.melmetec.contactui.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.view.Dialog;
import com.melmetec.contactui.view.ListMenuDialog;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.Credentials;
import com.melmetec.tchat.contacts.message.OrgInfor;
import com.melmetec.tchat.contacts.message.PostInfo;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.DesensitizedUtils;
import com.melmetec.tchat.util.DoubleClickUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.RegexUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseContactDetailEditActivity extends AbstractContactActivity implements View.OnClickListener {

    /**
     * Intent extra key for the edit-type int, sent to the edit screens and read back in
     * fillEditeResult. Some types are used as bare literals elsewhere in this class: 0 for name, 2
     * for email, 12 for work number and 15 for the document.
     */
    public static final String EDIT_TYPE         = "editType";
    public static final String INPUTVALUE        = "inputValue";
    public static final String VALUE_KEY = "value";
    /**
     * Despite its name, the gender-change path sends this value as its modify type, and
     * sendModifyRequest routes it to the personal-data overload with company id "-1".
     */
    public static final int  EDIT_TYPE_DELETE                = 1;
    /**
     * Holds the same value 2 that onClick sends for email, so a result of type 2 is handled by the
     * email branch of fillEditeResult.
     */
    public static final int  EDIT_TYPE_MODIFY_MOBILE_PHONE   = 2;
    public static final int  EDIT_TYPE_MODIFY_WORK_PHONE     = 3;
    public static final int  EDIT_TYPE_MODIFY_EMAIL          = 4;
    public static final int  EDIT_TYPE_MODIFY_POSITION       = 6;
    public static final int  EDIT_TYPE_MODIFY_DEPARTMENT     = 7;
    public static final int  EDIT_TYPE_MODIFY_BUSINESS_CARD = 8;
    public static final int  EDIT_TYPE_MODIFY_ROLE = 9;
    /**
     * Doubles as the request code of the document edit launch, so that result is handled by its
     * own branch in onActivityResult and not by fillEditeResult.
     */
    public static final int  EDIT_TYPE_MODIFY_DOCUMENT_TYPE = 10;

    public static final String DEFAULTIMG      = "defaultimg";

    /**
     * Values of the "select_or_repalce" extra: SELECT_MODE makes a department result add a row,
     * and REPLACE_MODE (sent when an existing row is tapped) overwrites the row at the returned
     * position.
     */
    protected final static int SELECT_MODE                          = 0;
    protected final static int REPLACE_MODE                         = 1;

    /**
     * Request code for the job swap picker; its result goes to setJobSwapResult.
     */
    private static final int SET_JOB_SWAP = 200;

    /**
     * Request code for DepartmentSelectActivity; a successful result only triggers refreshUI.
     */
    private static final int REQUEST_CODE_EDIT_DEPARTMENT = 0xC9;

    /**
     * Request code shared by ModifyInfoActivity, SelectPostInfoActivity and department-row
     * launches, so onActivityResult cannot tell them apart and fillEditeResult dispatches on the
     * returned EDIT_TYPE extra instead.
     */
    public static final int EDIT_PEOPEL = 100;

    /**
     * Holds one inflated row per department, each tagged with a DepartmentItemTag; the orgIds read
     * from these tags in row order are what getOrgInfoList returns and what department edits
     * submit.
     */
    protected LinearLayout      rDynamicallyadd;                  // 所属部门部分

    protected TextView postValue;
    protected RelativeLayout postLayout;
    protected RelativeLayout wNoLayout;
    protected TextView wNoValue;
    protected RelativeLayout roleLayout;
    protected TextView roleValue;
    protected View sexLine;
    private View companyLayout;
    protected TextView companyTitle;
    protected TextView departmentTitle;
    protected TextView departmentName;
    protected View departmentLayout;
    protected View departmentArrow;

    protected ImageView                  userImage;
    protected TextView                   userImgTip;
    protected ImageView          usernameArrow;                   // 用户名箭头
    protected RelativeLayout     userNameLayout;                  // 用户名部分
    protected TextView                   userName;
    protected RelativeLayout             userSexLayout;           // 用户性别部分
    protected TextView                   userSex;
    protected ImageView                  userSexArrow;
    protected RelativeLayout             mobileLayout;           // 手机号部分
    protected TextView                   mobilePhone;
    protected ImageView          mobileArrow;
    protected RelativeLayout             telephoneLayout;           // 工作电话部分
    protected TextView                   workPhone;
    protected ImageView          telephoneArrow;
    protected RelativeLayout emailLayout;                     // 邮件部分
    protected ImageView emailArrow;
    protected TextView emailTv;
    protected RelativeLayout mRlDocument;//证件部分
    protected TextView mTvDocumentType;
    protected TextView mTvDocumentNum;
    protected ImageView ivDocumentArrow;
    protected View            mBtnAddDepartment;          // 增加部门按钮
    protected RelativeLayout imgLayout;
    protected RelativeLayout layoutQrCode;

    protected RelativeLayout bossverifyLayout;  // 认证老板部分
    protected TextView bossverify;

    protected TitleBar                                titleView;                      // actionBar
    protected Context                                 context;
    /**
     * Stays "0" unless the launching intent carries a "uaId" extra, which onCreate copies in.
     */
    protected String                                  currentUAID            = "0";
    protected String                                  currentCpyId;                   // 当前公司Id
    protected String                                  currentCpyName;                 // 当前公司Name
    protected String                                  iconPath;                       // 用户头像路径

    /**
     * Created in findView with the looper of the calling thread; doModifyRequest and
     * onUpdateIconId post to it, so both need findView to have run first.
     */
    protected Handler                                 handler;

    /**
     * Roles of the contact, filled from the cache in refreshUI and rebuilt from picker results in
     * fillEditeResult; sent with positionList for role and position edits.
     */
    private   ArrayList<SSStaffContact.Post> postList;
    /**
     * Positions of the contact; onClick reads their ids to preselect them in the picker.
     */
    private   ArrayList<PostInfo>    positionList;

    /**
     * Display label of the certificate type; mDocumentType holds the type code and mDocumentNum
     * the raw number, while the view only shows a desensitized form of the number.
     */
    private String mDocumentTypeStr;
    private String mDocumentType;
    private String mDocumentNum;

    protected abstract void customView();

    protected SSStaffContact mContactBaseInfo;
    protected ITContacts itContacts;                  // 提供的p接口

    /**
     * Static, so one value is shared by all instances of this class and its subclasses; only the
     * two accessors below read or write it.
     */
    private static String uploadPath;

    protected String mTakePhotoPath;
    protected String mUploadPicturePath;

    public static String getUploadPath() {
        return uploadPath;
    }

    public static void setUploadPath(String uploadPath) {
        BaseContactDetailEditActivity.uploadPath = uploadPath;
    }

    /**
     * 刷新老板认证信息的显示
     */
    private void setVerifyUI() {

        // 外部人员
        if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
            // Each of the four branches hides the boss verification row; only the boss-role branch
            // also updates its icon and label from the contact's authentication state.
            bossverifyLayout.setVisibility(View.GONE);
        } else if ("UNSIGNED".equals(itContacts.getCompanyBaseInfo(Base.getCurrentUserCompanyId())
                .getStatus())) {
            bossverifyLayout.setVisibility(View.GONE);
        } else if (itContacts.isBossRole(Base.getCurrentUserCompanyId(), currentUAID)) {
            bossverifyLayout.setVisibility(View.GONE);

            // Determine whether it has been verified
            if (SSStaffContact.VERIFIED.equals(mContactBaseInfo.getAuthentication())) {
                // Only VERIFIED and UNVERIFIED change the icon and label; any other authentication
                // value leaves the previous ones in place.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_my_yiyanzheng);
                bossverify.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                bossverify.setText(R.string.bossverify_done);
            } else if (SSStaffContact.UNVERIFIED.equals(mContactBaseInfo.getAuthentication())) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_my_weiyanzheng);
                bossverify.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                bossverify.setText(R.string.bossverify_undone);
            }
        } else {
            bossverifyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void findView() {
        // context and handler are set before anything else because later callbacks (dialogs,
        // toasts, posted tasks) use them.
        context = this;
        handler = new Handler();
        contactUiHelper = ContactUi.getInstance().getContactUiHelper();
        currentCpyId = ContactUtil.getCurrentCompanyId();
        currentCpyName = ContactUtil.getCurrentCompanyName();
        itContacts = ContactUi.getInstance().getContactMgr();
        // Binds titleView; setTitleBarListener, called from setListener, needs it to be non-null.
        getTitleView();

        imgLayout = (RelativeLayout)findViewById(R.id.img_layout);
        userImage = (ImageView)findViewById(R.id.userImg);
        userImgTip = (TextView)findViewById(R.id.tv_img_tip);
        usernameArrow = (ImageView)findViewById(R.id.username_arrow);
        userNameLayout = (RelativeLayout)findViewById(R.id.username_layout);
        userName = (TextView)findViewById(R.id.username);

        userSexLayout = (RelativeLayout)findViewById(R.id.usersex_layout);
        userSex = (TextView)findViewById(R.id.usersex);
        userSexArrow = (ImageView)findViewById(R.id.usersex_arrow);
        bossverifyLayout = (RelativeLayout)findViewById(R.id.bossverify_layout);
        bossverify = (TextView)findViewById(R.id.bossverify);

        postValue = (TextView) findViewById(R.id.post_value);
        wNoValue = (TextView) findViewById(R.id.work_number_value);
        roleValue = (TextView) findViewById(R.id.role_value);
        postLayout = (RelativeLayout) findViewById(R.id.post_layout);
        wNoLayout = (RelativeLayout) findViewById(R.id.work_number_layout);
        roleLayout = (RelativeLayout) findViewById(R.id.role_layout);


        mobilePhone = (TextView)findViewById(R.id.mobile_value);
        workPhone = (TextView)findViewById(R.id.telephone_value);
        emailTv = (TextView)findViewById(R.id.email_value);

        rDynamicallyadd = (LinearLayout)findViewById(R.id.rDynamicallyadd);
        mBtnAddDepartment = findViewById(R.id.btn_add_department);

        emailLayout = (RelativeLayout)findViewById(R.id.email_layout);
        emailArrow = (ImageView)findViewById(R.id.email_line);
        telephoneLayout = (RelativeLayout)findViewById(R.id.telePhone_layout);
        telephoneArrow = (ImageView)findViewById(R.id.telephone_line);
        mobileLayout = (RelativeLayout)findViewById(R.id.mobile_layout);
        mobileArrow = (ImageView)findViewById(R.id.mobile_line);
        mRlDocument = findViewById(R.id.rl_document);
        mTvDocumentType = findViewById(R.id.tv_document_type);
        mTvDocumentNum = findViewById(R.id.tv_document_num);
        ivDocumentArrow = findViewById(R.id.iv_document_arrow);
        sexLine = findViewById(R.id.user_sex_line);
        companyLayout = findViewById(R.id.company_layout);
        companyTitle = findViewById(R.id.company_title);
        departmentLayout = findViewById(R.id.department_layout);
        departmentArrow = findViewById(R.id.department_layout_arrow);
        departmentTitle = findViewById(R.id.department_title);
        departmentName = findViewById(R.id.department_name);
        layoutQrCode = (RelativeLayout)findViewById(R.id.qrcode_layout);

        // The sex divider is shown in both branches here; refreshSexDividerLine later recomputes
        // it from the QR and boss rows once contact data is loaded.
        if(ContactUtil.showQrCodeStatus()){
            bossverifyLayout.setVisibility(View.GONE);
            layoutQrCode.setVisibility(View.VISIBLE);
            sexLine.setVisibility(View.VISIBLE);
        }else{
            layoutQrCode.setVisibility(View.GONE);
            sexLine.setVisibility(View.VISIBLE);
        }

        // Rows are hidden for a friend-company id; currentCpyId is read once above, so a later
        // change of company needs findView to run again.
        if (SCPSystemUtil.isFriendCompanyId(currentCpyId)) {// 外部人员的岗位信息、工号、角色,属性等都不显示
            postLayout.setVisibility(View.GONE);
            wNoLayout.setVisibility(View.GONE);
            roleLayout.setVisibility(View.GONE);
        }

        // The role row is hidden whatever the company check above decided, so the role branch of
        // onClick cannot be reached from this layout unless a subclass shows the row again.
        roleLayout.setVisibility(View.GONE);

        // Runs last so subclass code sees every view already bound.
        customView();
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        // Guards against null arguments before any extra is read.
        if (context == null || intent == null) {
            return;
        }
        // The icon update arrives as a string action; missing ids become "0" before onUpdateIconId
        // checks them for validity.
        if ("action_contact_icon_uodated".equals(intent.getAction())) {
            String companyId = intent.getStringExtra("companyId");
            String uaId = intent.getStringExtra("uaId");
            if (TextUtils.isEmpty(companyId)) {
                companyId = "0";
            }
            if (TextUtils.isEmpty(uaId)) {
                uaId = "0";
            }
            onUpdateIconId(companyId, uaId, intent.getStringExtra("iConPath"));
            refreshUI();
            return;
        }

        // Every other action is parsed as a number; a non-positive result goes to
        // handOtherBroadcast and never reaches the switch below or the custom hook.
        int rcvMsgType = StringUtil.parseInt(intent.getAction());
        if (rcvMsgType <= 0) {
            handOtherBroadcast(intent);
            return;
        }
        String wiMsgRet = intent.getStringExtra("WI_MSG_RET");

        // Re-enables the QR row on every numeric broadcast, whatever the message type.
        if (layoutQrCode != null)
            layoutQrCode.setEnabled(true);
        switch (rcvMsgType) {

            // 修改结果
            case 268435993:
            // Modification results: a toast reports success or failure by the WI_MSG_RET extra,
            // then the view is rebuilt from the cache.
            case 268436000:
            case 268437778: {
                if (isWiMessageSuccess(intent)) {
                    toast(CPResourceUtil.getStringContent("update_suceess"));
                } else {
                    toast(CPResourceUtil.getStringContent("updatefail"));
                }
                refreshUI();
                break;
            }

            // 重新获取人员数据
            case 268436496: {
                if (itContacts != null) {
                    itContacts.getUser(currentCpyId, currentUAID, true);
                }
                break;
            }

            // These only refresh the view from the cache.
            case 268436499:
            case 268441348: {
                refreshUI();
                break;
            }
            default: {
                break;
            }
        }
        // Called for every positive numeric action, including those handled above and 268435975,
        // which is registered in setReceiveActions but has no case in the switch.
        handleCustomMsgTypeBroadcastReceiver(rcvMsgType, wiMsgRet);
    }

    /**
     * Handle custom message types
     *
     * @param what
     * @param wiMsgRet
     */
    protected void handleCustomMsgTypeBroadcastReceiver(int what, String wiMsgRet) {

    }

    /**
     * 处理其他广播
     *
     * @param intent
     */
    protected void handOtherBroadcast(Intent intent) {
    }

    /**
     * 判断是否消息回调成功
     *
     * @param intent
     */
    private boolean isWiMessageSuccess(Intent intent) {
        if (intent == null) {
            return false;
        }
        String wiMsgRet = intent.getStringExtra("WI_MSG_RET");
        // Only the exact string "0" counts as success; a missing extra gives null and so false.
        return "0".equals(wiMsgRet);
    }

    private void setTitleBarListener() {
        titleView.setOnTitleListener(new TitleBarClickListener() {
            @Override
            public boolean onClick(int index) {

                // Index 0 finishes the activity and then falls into the case 1 break; the listener
                // always returns false.
                switch (index) {
                    case 0:
                        finish();
                    case 1: {
                        break;
                    }

                    default:
                        break;
                }
                return false;
            }
        });
    }

    protected void getTitleView() {
        titleView = (TitleBar) findViewById(R.id.titleView);
        // The center view and all right-side actions are hidden, so only the back item at index 0
        // has an effect.
        titleView.setCenterViewHidden();

        titleView.hideRightAll();
        titleView.setArcVisibility(false);
        titleView.processWhiteTitleBarBg(this);
    }

    /**
     * 处理设置文本
     *
     * @param textView
     */
    protected void setText(TextView textView, String value) {
        // Null and empty values are shown as empty text, but the tag keeps the original value, so
        // getTextTag may still return null when value was null.
        String text = value;
        if (text == null || "".equals(text)) {
            text = "";
        }

        // The tag holds the full value while the view shows at most 20 characters, so edits and
        // requests use the untruncated text.
        if (textView != null) {
            // 文字最多显示20个字符
            textView.setText(StringUtil.subMaxString(text, 20));
            textView.setTag(value);
        }
    }

    /**
     * Same as the two-argument form with a caller-chosen display limit; email uses 30.
     */
    protected void setText(TextView textView, String value, int maxlength) {
        String text = value;
        if (text == null || "".equals(text)) {
            text = "";
        }

        if (textView != null) {
            // 文字最多显示maxlength个字符
            textView.setText(StringUtil.subMaxString(text, maxlength));
            textView.setTag(value);
        }
    }

    /**
     * Returns -1 when the view or its tag is missing; a non-Integer tag makes the cast throw
     * ClassCastException.
     */
    protected Integer getIntTag(TextView textView) {
        Integer value = -1;
        if (textView != null) {
            if (textView.getTag() == null) {
                return value;
            }
            return (Integer) textView.getTag();
        }
        return value;
    }

    /**
     * Returns "" only when the view or its tag is null; a tag set to null by setText also gives
     * "".
     */
    protected String getTextTag(TextView textView) {
        String value = "";
        if (textView != null) {
            if (textView.getTag() == null) {
                return value;
            }
            return (String) textView.getTag();
        }
        return value;
    }

    /**
     * Used for the post and role rows, whose tags refreshUI and fillEditeResult set to lists of
     * names; an empty list is returned when no tag is present.
     */
    protected ArrayList<String> getLongTag(TextView textView) {
        ArrayList<String> value = new ArrayList<>();
        if (textView != null) {
            if (textView.getTag() == null) {
                return value;
            }
            return (ArrayList<String>) textView.getTag();
        }
        return value;
    }

    /**
     * 判断是否有编辑权限
     *
     */
    protected boolean hasOrgEditRight(String orgId) {
        // Decides per row in createDeparmentView and fillDepartInfo whether the delete button and
        // the replace action are offered.
        return ContactUi.getInstance().hasOrgEditRight(orgId);
    }

    /**
     * 判断是否有修改姓名权限
     *
     * @param companyId
     */
    protected boolean hasModifyNameAuth(String companyId) {
        // A friend-company id never has rename rights; any other id is checked by permission key
        // against currentCpyId, not against the companyId argument.
        if (SCPSystemUtil.isFriendCompanyId(companyId)) {
            return false;
        }
        return itContacts.checkAuth(currentCpyId, "2_-1_address");
    }

    /**
     * 跳转到编辑界面
     *
     * @param editType  编辑类型： 邮箱,商务电话....
     * @param inputData 输入框默认显示的内容
     */
    protected void jumpToModify(int editType, String inputData) {
        // The result returns under EDIT_PEOPEL, and ModifyInfoActivity is expected to echo
        // EDIT_TYPE so that fillEditeResult can dispatch on it.
        Intent intent = new Intent(this, ModifyInfoActivity.class);
        intent.putExtra(EDIT_TYPE, editType);
        intent.putExtra("src_data", inputData);
        // 编辑人员信息
        startActivityForResult(intent, EDIT_PEOPEL);
    }

    @Override
    protected void setListener() {
        setTitleBarListener();
        // Each row uses this activity as its click listener; the mobile row and the avatar are not
        // registered here, and onClick has no branch for them.
        userNameLayout.setOnClickListener(this);
        userSexLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        mRlDocument.setOnClickListener(this);
        telephoneLayout.setOnClickListener(this);
        layoutQrCode.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        wNoLayout.setOnClickListener(this);
        roleLayout.setOnClickListener(this);
        departmentLayout.setOnClickListener(this);
        bossverifyLayout.setOnClickListener(this);
    }

    @Override
    protected int loadLayout() {
        return R.layout.contactui_contact_detail_edit;
    }

    @Override
    protected void onCreate() {
        // Without a "uaId" extra, currentUAID keeps its "0" default.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("uaId")) {
                currentUAID = getIntent().getExtras().getString("uaId");
            }
        }
        // Registers the broadcast actions that handleBroadcastReceiver handles.
        setReceiveActions();
    }

    @Override
    protected void loadData() {
        // The fetch request is true-flagged; refreshUI right after shows whatever ContactUi has
        // cached, and later result broadcasts refresh the view again.
        if (itContacts != null) {
            itContacts.getUser(currentCpyId, currentUAID, true);
        }
        refreshUI();
    }

    @Override
    public void onClick(View v) {
        // Taps that DoubleClickUtil reports as repeats on the same view are dropped before any
        // branch runs.
        if (DoubleClickUtil.isDoubleClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.usersex_layout) {// 性别点击处理
            // Gender and document can only be edited on the signed-in user's own profile; the uaid
            // of the current user must be non-null for this equals call.
            if (!(Base.getCurrentUserUaid().equals(currentUAID))) {
                return;
            }
            selectSexDlg();
        } else if (id == R.id.email_layout) {// 邮箱点击
            String email = getTextTag(emailTv);

            // A second, time-based guard against repeated taps, applied only to email and work
            // phone.
            if (DateUtil.equalsTime()) {// 防重复点击
                return;
            }
            // Uses the literal 2, which fillEditeResult treats as email and sendModifyRequest
            // routes to the general overload.
            jumpToModify(2, email);
        } else if(id == R.id.rl_document) {// 证件
            if (!(Base.getCurrentUserUaid().equals(currentUAID))) {
                return;
            }
            Intent intent = new Intent(this, ModifyInfoActivity.class);
            //证件处理
            intent.putExtra(EDIT_TYPE, 15);
            intent.putExtra("document_type", mDocumentType);
            intent.putExtra(DocumentTypeActivity.TYPE, mDocumentType);
            intent.putExtra(DocumentTypeActivity.TYPE_STR, mTvDocumentType.getText().toString().trim());
            intent.putExtra(DocumentTypeActivity.VALUE, getCertificateNo());
            startActivityForResult(intent, EDIT_TYPE_MODIFY_DOCUMENT_TYPE);
        } else if (id == R.id.telePhone_layout) {// 工作电话点击
            String telephone = getTextTag(workPhone);

            if (DateUtil.equalsTime()) {
                return;
            }
            jumpToModify(EDIT_TYPE_MODIFY_WORK_PHONE, telephone);
        } else if (id == R.id.qrcode_layout) {// 显示二维码
            // The QR display is refused without network, with a toast.
            if (!checkNetStatus(context)) {
                toast(context, getString(R.string.network_outline));
                return;
            }
            if (contactUiHelper != null)
                contactUiHelper.showQrCodeDisplay(this, userName.getText().toString());
        } else if (id == R.id.post_layout || id == R.id.role_layout) {//点击岗位

            // One launch serves both rows; the flag chooses which selection and EDIT_TYPE are
            // sent.
            boolean isPost = true;
            if (id == R.id.post_layout) {
                isPost = true;
            } else {
                isPost = false;
            }

            Intent intent = new Intent(this, SelectPostInfoActivity.class);
            intent.putExtra("from_key", 1);
            if (isPost) {
                // Positions are preselected by id from positionList, while their names come from
                // postValue's tag list.
                ArrayList<String> idList = new ArrayList<>();
                if (positionList != null && !positionList.isEmpty()) {
                    for (PostInfo postInfo : positionList) {
                        idList.add(postInfo.getPositionId());
                    }
                }

                intent.putExtra("selected_postid_list", idList);
                intent.putExtra("selected_postname_list", getLongTag(postValue));
                intent.putExtra(EDIT_TYPE, EDIT_TYPE_MODIFY_POSITION);
            } else {
                // Roles are preselected by id from postList, with names taken from roleValue's tag
                // list.
                ArrayList<String> idList = new ArrayList<>();
                if (postList != null && !postList.isEmpty()) {
                    for (SSStaffContact.Post post : postList) {
                        idList.add(post.getPostId());
                    }
                }

                intent.putExtra("selected_postid_list", idList);
                intent.putExtra("selected_postname_list", getLongTag(roleValue));
                intent.putExtra("select_role", true);
                intent.putExtra(EDIT_TYPE, EDIT_TYPE_MODIFY_ROLE);
            }

            startActivityForResult(intent,EDIT_PEOPEL);
        } else if (id == R.id.work_number_layout) {//工号
            // Work number edits use type 12; the prefill is the full tag value, not the shown
            // text.
            String number = getTextTag(wNoValue);
            jumpToModify(12, number);
        } else if (id == R.id.bossverify_layout) {// 老板认证
            // Only an UNVERIFIED contact opens the verification screen, prefilled with name, phone
            // and raw document number; other states just show a toast. mContactBaseInfo must
            // already be loaded.
            if (SSStaffContact.UNVERIFIED.equals(mContactBaseInfo.getAuthentication())) {
                Intent intent = new Intent();

                BaseActivityTools.setDesIntent(this, "IntentAction_BossVerifyActivity", intent);

                intent.putExtra("name", getTextTag(userName));
                intent.putExtra("phone", getTextTag(mobilePhone));
                intent.putExtra("credential", mDocumentNum); //证件号
                startActivity(intent);
            } else {
                Toast.makeText(this, R.string.boss_verify_success, Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.department_layout) {
            // The picker gets this contact's uaId as a one-item list; on success onActivityResult
            // only calls refreshUI.
            ArrayList<String> bizMateIdList = new ArrayList<String>();
            bizMateIdList.add(currentUAID);
            Intent intent = new Intent(this, DepartmentSelectActivity.class);
            intent.putStringArrayListExtra("INTENT_KEY_BIZMATEID_LIST", bizMateIdList);
            intent.putExtra("INTENT_KEY_SHOW_GROUP", false);
            startActivityForResult(intent,REQUEST_CODE_EDIT_DEPARTMENT);
        }
    }



    /**
     * 选择用户性别
     */
    private void selectSexDlg() {
        // The handler receives the chosen label; telephoneLayout is passed as the dialog's view
        // argument.
        SexChangeHandler handler = new SexChangeHandler(this);
        ListMenuDialog.showSelectSexDialog(this, telephoneLayout, handler);
    }

    private static class SexChangeHandler extends Handler {

        /**
         * Held weakly so the dialog that keeps this handler does not keep a finished activity
         * alive; messages after the activity is collected are ignored.
         */
        private final WeakReference<BaseContactDetailEditActivity> activityRef;

        SexChangeHandler(BaseContactDetailEditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            BaseContactDetailEditActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 101: {
                    // Message 101 carries the chosen display label as a String.
                    String value = (String) msg.obj;

                    String oldSex = (String) activity.userSex.getTag();
                    if (!TextUtils.isEmpty(value) && !value.equals(oldSex)) {

                        // A label equal to the woman string maps to "FEMALE" and any other to
                        // "MALE"; the avatar is redrawn and the change is sent with
                        // EDIT_TYPE_DELETE, which routes to the personal-data overload.
                        activity.setSex(activity.getString(R.string.woman).equals(value) ? "FEMALE" : "MALE");
                        activity.setHeadIcon();
                        activity.doModifyRequest(EDIT_TYPE_DELETE);
                    }
                }
                default:
                    break;
            }
        }
    }


    /**
     * 根据需求返回性别对应的文字转换
     *
     */
    private void setSex(String gender) {
        // The tag keeps the raw gender code; any value but "FEMALE", including null, shows the man
        // label.
        userSex.setTag(gender);
        if ("FEMALE".equals(gender)) {
            userSex.setText(getString(R.string.woman));
        } else {
            userSex.setText(getString(R.string.man));
        }
    }

    /**
     * Set user information
     *
     */
    private void setUserNameText(String uName) {
        // An empty name leaves an empty tag and shows the contact's phone number in its place when
        // a contact is loaded.
        if (TextUtils.isEmpty(uName)) {
            userName.setTag("");

            if (mContactBaseInfo != null) userName.setText(mContactBaseInfo.getuPhone());
        } else {
            userName.setTag(uName);
            // Display is capped at 12 characters while the tag keeps the full name.
            uName = StringUtil.subMaxString(uName, 12);
            userName.setText(uName);
        }
    }

    /**
     * 刷新界面
     */
    public void refreshUI() {
        String targetCompayId = currentCpyId;
        ContactUi contactUi = ContactUi.getInstance();
        // mContactBaseInfo is replaced on every refresh, so later requests always compare against
        // the latest cached copy.
        mContactBaseInfo = contactUi.getContactBaseInfo(targetCompayId, currentUAID);

        if (mContactBaseInfo != null) {
            // 用户名
            // 设置个人信息
            setUserNameText(mContactBaseInfo.getuName());
            // postIdList is filled with position names, not ids; it becomes postValue's tag. For
            // names A and B the label reads "A,B".
            positionList = mContactBaseInfo.getPosition();
            ArrayList<String> postIdList = new ArrayList<>();
            StringBuilder posLabel = new StringBuilder();
            if (positionList != null && !positionList.isEmpty()) {
                for (int i = 0; i < positionList.size(); i++) {
                    PostInfo postInfo = positionList.get(i);
                    String posName = postInfo.getPositionName();
                    postIdList.add(posName);
                    if (i == positionList.size() - 1) {
                        posLabel.append(posName);
                    } else {
                        posLabel.append(posName).append(",");
                    }
                }
            }

            StringBuilder roleLabel = new StringBuilder();
            ArrayList<String> postId = new ArrayList<>();
            // Roles build roleLabel and the postId list, which also holds role names, the same
            // way.
            postList = mContactBaseInfo.getPost();
            if (postList != null && !postList.isEmpty()) {
                for (int i = 0; i < postList.size(); i++) {
                    String role = postList.get(i).getPostName();
                    postId.add(role);
                    if (i == postList.size() - 1) {
                        roleLabel.append(role);
                    } else {
                        roleLabel.append(role).append(",");
                    }
                }
            }

            postValue.setText(posLabel.toString());
            postValue.setTag(postIdList);

            roleValue.setText(roleLabel.toString());
            roleValue.setTag(postId);

            //工号
            String wNo = mContactBaseInfo.getwNO();
            // An empty work number becomes "", which doModifyRequest later compares with the
            // cached value.
            setText(wNoValue, TextUtils.isEmpty(wNo) ? "": wNo);

            //证件
            Credentials credentials = mContactBaseInfo.getCertificate();
            // A certificate counts as present only with a non-empty number; a type without a
            // number is treated as none, and the type label is cleared.
            if(credentials != null && !TextUtils.isEmpty(credentials.getCertificateNo())) {
                mDocumentType = credentials.getCertificateType();
                if(TextUtils.isEmpty(mDocumentType)) {
                    mDocumentTypeStr = "";
                } else {
                    mDocumentTypeStr = getCertificateTypeStr(mDocumentType);
                }
                mDocumentNum = credentials.getCertificateNo();
                mTvDocumentType.setText(mDocumentTypeStr);
                if(TextUtils.isEmpty(mDocumentNum)) {
                    mTvDocumentNum.setVisibility(View.GONE);
                } else {
                    mTvDocumentNum.setVisibility(View.VISIBLE);
                    // Only the desensitized number is shown; mDocumentNum keeps the raw one for
                    // requests.
                    mTvDocumentNum.setText(DesensitizedUtils.desensitized(mDocumentNum));
                }
            } else {
                mDocumentTypeStr = "";
                mTvDocumentType.setText(mDocumentTypeStr);
                mTvDocumentNum.setVisibility(View.GONE);
            }

            // 设置个人信息
            String userPhone = mContactBaseInfo.getuPhone();
            // With no phone, the empty view shows a hint read through Base.getContext() instead of
            // this activity.
            if (!TextUtils.isEmpty(userPhone)) {
                setText(mobilePhone, userPhone);
            } else {
                setText(mobilePhone, "");
                mobilePhone.setHint(Base.getContext().getString(R.string.no_bind_phone_number));
            }

            // 工作电话
            String tempPhone = mContactBaseInfo.getwPhone();
            // The work phone is shown only when RegexUtil.isTel returns 0 for it; otherwise it is
            // blanked and a hint is shown.
            if (!TextUtils.isEmpty(tempPhone) && (RegexUtil.isTel(tempPhone) == 0)) {
                setText(workPhone, tempPhone);
            } else {
                setText(workPhone, "");
                workPhone.setHint(R.string.noset);
            }

            // 部门信息
            if(!targetCompayId.equals("-1")) {
                generateDepartmentList(mContactBaseInfo.getOrgList());
            }
            setDepartmentName(mContactBaseInfo);
        } else {
            // 以空初始化所属部门信息
            generateDepartmentList(null);
        }

        // The company title is set even when no contact is cached.
        String companyName = currentCpyName;
        setText(companyTitle, companyName);

        // For a friend company the company row is collapsed by giving it zero height rather than
        // hiding it.
        if (SCPSystemUtil.isFriendCompanyId(targetCompayId)) {// 隐藏公司名称
            ViewGroup.LayoutParams params = companyLayout.getLayoutParams();
            params.height = 0;
            companyLayout.setLayoutParams(params);

        }

        // Gender, email, the verify row and the divider are updated only when a contact is cached.
        if (mContactBaseInfo != null) {
            //性别
            setSex(mContactBaseInfo.getGender());

            // 邮件信息
            String email = mContactBaseInfo.getEmail();
            // An email failing ContactUtil.checkEmail is blanked and replaced by a hint.
            if (!TextUtils.isEmpty(email) && ContactUtil.checkEmail(email)) {
                setText(emailTv, email, 30);
            } else {// 邮箱不显示
                setText(emailTv, "");
                emailTv.setHint(R.string.noset);
            }
            setVerifyUI();
            refreshSexDividerLine();
        }

        // Runs after the department rows are rebuilt, since the button state is derived from them.
        isShowAddDepartmentBtn();
        setHeadIcon();
    }

    private void setDepartmentName(SSStaffContact info) {
        SSOrganization ssOrganization;
        String tempId; //属上级
        // For a friend company the parent is looked up as a group and the label reads as group;
        // otherwise as a department with the department label.
        if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
            tempId = info.getGroupId();
            ssOrganization = itContacts.getGroup(Base.getCurrentUserCompanyId(),tempId);
            departmentName.setText("分组");
        } else {
            tempId = info.getDeptId(); //属上级
            ssOrganization = itContacts.getDepartment(Base.getCurrentUserCompanyId(),tempId);
            departmentName.setText("部门");
        }

        // The title is updated only when an organization is found and it is not the company root
        // (orgId equal to companyId); otherwise the previous text stays.
        if(ssOrganization != null && !TextUtils.equals(ssOrganization.getOrgId(), ssOrganization.getCompanyId())){
            setText(departmentTitle, ssOrganization.getOrgName());
        }
    }


    private void refreshSexDividerLine() {
        View lineView =findViewById(R.id.user_sex_line);
        // The divider shows only while the QR row or the boss verify row is visible.
        if(layoutQrCode.getVisibility() == View.VISIBLE || bossverifyLayout.getVisibility() == View.VISIBLE) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }

    /**
     * refresh the organization information
     *
     * @param orgInfoList
     */
    private void generateDepartmentList(ArrayList<SSStaffContact.ContactOrgInfo> orgInfoList) {
        // Old rows are removed first, so each call rebuilds the whole list.
        if (rDynamicallyadd != null && rDynamicallyadd.getChildCount() > 0) {
            rDynamicallyadd.removeAllViews();
        }
        int index = 0;
        if (orgInfoList == null || orgInfoList.isEmpty()) {

            // 说明该人员未归属于任何部门
            DepartmentItemTag tag = new DepartmentItemTag();
            // A contact with no organizations gets one placeholder row with orgId "-3", which
            // isShowAddDepartmentBtn treats as no department.
            tag.orgId = "-3";
            tag.orgName = OrgInfor.ORG_UN_GROUP_NAME;
            createDeparmentView(tag, index);
        } else {

            // Organizations the manager cannot resolve are skipped and do not use up an index;
            // with orgs [X missing, Y, Z], Y gets index 0 and so no delete button, and Z gets
            // index 1.
            for (SSStaffContact.ContactOrgInfo tempOrg : orgInfoList) {
                String tempCompanyId = currentCpyId;
                SSOrganization ssOrganization = itContacts.getOrganization(tempCompanyId, tempOrg.getOrgId());
                // 只显示能找到的部门
                if (ssOrganization != null) {
                    String orgId = tempOrg.getOrgId();
                    String orgName = ssOrganization.getOrgName();
                    DepartmentItemTag tag = new DepartmentItemTag();
                    tag.orgId = orgId;
                    // A blank name falls back to the ungrouped name, and names are capped at 16
                    // characters.
                    tag.orgName = StringUtil.subMaxString(StringUtil.isEmptyString(orgName) ? OrgInfor.ORG_UN_GROUP_NAME : orgName, 16);
                    createDeparmentView(tag, index);
                    index++;
                }
            }
        }
    }

    protected void isShowAddDepartmentBtn() {
        ArrayList<String> orgInfoList = getOrgInfoList();
        // Hidden when there are no rows or only the "-3" placeholder; ["-3"] gives GONE and ["12",
        // "34"] gives VISIBLE.
        boolean isShow = orgInfoList == null || orgInfoList.isEmpty()
                || (orgInfoList.size() == 1 && orgInfoList.get(0) != null && orgInfoList.get(0).equals("-3"));
        mBtnAddDepartment.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取所属部门信息
     */
    protected ArrayList<String> getOrgInfoList() {
        ArrayList<String> orgInfoList = new ArrayList<String>();
        LinearLayout container = rDynamicallyadd;
        // Ids come out in row order, with untagged rows skipped; rDynamicallyadd must be bound, or
        // this throws.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child.getTag() == null) {
                continue;
            }
            DepartmentItemTag item = (DepartmentItemTag) child.getTag();
            orgInfoList.add(item.orgId);
        }
        return orgInfoList;
    }

    /**
     * 设置用户头像
     */
    protected void setHeadIcon() {
        if (userImage == null) {
            return;
        }

        String compayId = currentCpyId;
        // The icon path is read again from the manager each time and kept in iconPath.
        iconPath = itContacts.getUserIcon(compayId, currentUAID);
        String name="";
        SSStaffContact contact = ContactUi.getInstance().getContactBaseInfo(currentCpyId, currentUAID);

        if (contact != null)
            name=contact.getuName();

        // The cached name is passed for the thumbnail; with no cached contact it stays "".
        Bitmap bitmap = ImageUtil.getContactThumail(compayId,name, currentUAID, iconPath, true);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // The avatar is set as the view background, not its image source.
        userImage.setBackground(drawable);
    }

    private void setImgHead(Bitmap bitmap) {
        // Rounds with radius 2; IconUpdateRunnable has already rounded the bitmap with radius 10
        // before passing it in.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), ImageUtil.getRoundedCornerBitmap(bitmap, 2));
        userImage.setBackground(drawable);
    }

    /**
     * onActivity Result回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so nothing is submitted.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case EDIT_PEOPEL:
                fillEditeResult(data);
                break;

            case SET_JOB_SWAP:
                setJobSwapResult(data);
                break;

            // The department picker's changes are only picked up by rebuilding from the cache.
            case REQUEST_CODE_EDIT_DEPARTMENT:
                refreshUI();
                break;

            case EDIT_TYPE_MODIFY_DOCUMENT_TYPE: {
                // The new label and masked number are shown at once, while modifyDocument decides
                // whether a request is sent.
                String type = data.getStringExtra(DocumentTypeActivity.TYPE);
                mDocumentTypeStr = data.getStringExtra(DocumentTypeActivity.TYPE_STR);
                mTvDocumentType.setText(mDocumentTypeStr);

                String num = data.getStringExtra(DocumentTypeActivity.VALUE);
                mTvDocumentNum.setVisibility(View.VISIBLE);
                mTvDocumentNum.setText(DesensitizedUtils.desensitized(num));

                modifyDocument(type, num);

                break;
            }

            default:
                break;
        }
    }

    private void deleteDepartment(String delOrgId) { // 删除部门信息
        LinearLayout container = rDynamicallyadd;
        int count = container.getChildCount();
        // Removes only the first row whose orgId matches, then sends the full remaining list as
        // the new department set.
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child.getTag() == null) {
                continue;
            }

            DepartmentItemTag item = (DepartmentItemTag) child.getTag();
            if (item.orgId.equals(delOrgId)) {
                container.removeViewAt(i);
                break;
            }
        }
        isShowAddDepartmentBtn();
        // 发起请求进行删除
        doModifyRequest(EDIT_TYPE_MODIFY_DEPARTMENT);
    }

    /*****************************************************************
     *
     *
     *
     * 部门处理
     *
     *
     *
     *****************************************************************/

    /**
     * 部门信息处理
     *
     * @param index
     * @param newOrgId
     * @param newOrgName
     * @return true 有新数据添加; false没有进行数据添加
     */
    private boolean addNewDepartmentInfo(int index, String newOrgId, String newOrgName) {
        // 判断是否进行了重复添加
        LinearLayout container = rDynamicallyadd;
        // An orgId already on screen is rejected, so fillEditeResult gets false and sends no
        // request.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child.getTag() == null) {
                continue;
            }
            DepartmentItemTag item = (DepartmentItemTag) child.getTag();
            if (newOrgId.equals(item.orgId)) {
                logd("addNewDepartmentInfo --- " + newOrgName + " is already added...");
                return false;
            }
        }
        // 没有重复，进行数据的构造
        DepartmentItemTag tag = new DepartmentItemTag();
        tag.orgId = newOrgId;
        tag.orgName = StringUtil.subMaxString(newOrgName, 16);
        // The row is appended at the end; index only decides whether it gets a delete button (0
        // gets none).
        createDeparmentView(tag, index);
        isShowAddDepartmentBtn();
        return true;
    }

    /**
     * 跟换某个部门关系, 前提是机构关系已经存在
     *
     * @param index
     * @param newOrgId
     * @param newOrgName
     * @return 是否替换成功
     */
    private boolean replaceDepartmentInfo(int index, String newOrgId, String newOrgName) {
        boolean isRelace = false;
        LinearLayout container = rDynamicallyadd;
        int count = container.getChildCount();
        // An index outside the current rows returns false, so no request is sent.
        if (index < count) {
            View view = container.getChildAt(index);
            if (view.getTag() != null) {
                DepartmentItemTag tag = (DepartmentItemTag) view.getTag();
                // The tag object is changed in place; the row's click listener captured this same
                // object, so later taps use the new orgId.
                tag.orgId = newOrgId;
                tag.orgName = StringUtil.subMaxString(newOrgName, 16);
                view.setTag(tag);
                TextView tv = (TextView) view.findViewById(R.id.department_value);
                tv.setText(tag.orgName);
                isRelace = true;
            }
            isShowAddDepartmentBtn();
        }
        return isRelace;
    }

    /**
     * 替换岗位选择
     *
     * @param index
     * @param newPostId
     * @param newPostName
     */
    private void replacePostInfo(int index, long newPostId, String newPostName) {
        LinearLayout container = rDynamicallyadd;
        int count = container.getChildCount();
        if (index < count) {
            View view = container.getChildAt(index);
            if (view.getTag() != null) {
                DepartmentItemTag tag = (DepartmentItemTag) view.getTag();
                view.setTag(tag);
                TextView tv = (TextView) view.findViewById(R.id.post_value);
            }
            isShowAddDepartmentBtn();
        }
    }

    /**
     * 创建部门视图
     */
    protected void createDeparmentView(final DepartmentItemTag item, final int index) {
        if (item == null) {
            return;
        }
        LinearLayout container = rDynamicallyadd;
        View itemView;

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with no parent, so the layout's root parameters are replaced by the container's
        // defaults when it is added.
        itemView = layoutInflater.inflate(R.layout.contactui_item_deptment_include, null);

        TextView valueTv = (TextView) itemView.findViewById(R.id.department_value);
        ImageView pointerImg = (ImageView) itemView.findViewById(R.id.department_line);
        ImageView deleteBtn = (ImageView) itemView.findViewById(R.id.btn_delete);
        View lineView = itemView.findViewById(R.id.line_splite);

        // Rows are always appended, whatever the index.
        container.addView(itemView);

        // 赋值操作

        boolean isOperatable = hasOrgEditRight(item.orgId); // 是否有编辑权限
        // The p20 dimension becomes the right margin of the value text on rows without edit
        // rights.
        int margin = (int) getResources().getDimension(R.dimen.p20);
        if (isOperatable) {
            // 第一个部门不可删除
            if (index == 0) {
                lineView.setVisibility(View.GONE);
                deleteBtn.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) pointerImg.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                lineView.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) pointerImg.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, lineView
                        .getId());
            }
        } else {
            // 无法操作，则不显示
            lineView.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
            pointerImg.setVisibility(View.GONE);
            // Without edit rights, the value text is pinned to the right edge in place of the
            // hidden arrow and delete button.
            RelativeLayout.LayoutParams rlpTemp = (RelativeLayout.LayoutParams) valueTv.getLayoutParams();
            rlpTemp.setMargins(rlpTemp.leftMargin, rlpTemp.topMargin, margin, rlpTemp.bottomMargin);
            rlpTemp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // Text, tag and listeners are set in fillDepartInfo, so the row only counts in
        // getOrgInfoList from then on.
        fillDepartInfo(itemView, item, index);
    }


    protected void fillDepartInfo(View itemView, final DepartmentItemTag item, final int i) {
        if (itemView == null || item == null) {
            return;
        }
        ImageView delView = (ImageView) itemView.findViewById(R.id.btn_delete);
        TextView valueTv = (TextView) itemView.findViewById(R.id.department_value);
        View rlDepart = itemView.findViewById(R.id.rDepartment);

        valueTv.setText(item.orgName);
        // The tag is set before the listeners so the row's orgId can be read back by
        // getOrgInfoList.
        itemView.setTag(item);

        boolean isOperatable = hasOrgEditRight(item.orgId); // 是否有编辑权限
        if (isOperatable) {
            // 删除事件
            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 提示用户是否确认删除
                    Dialog.getDialogInstance(context).showSystemDialog(BaseContactDetailEditActivity.this, telephoneLayout,
                            getString(R.string.isdelete), new DeleteDepartmentHandler(BaseContactDetailEditActivity.this, item));
                }
            });

            // 部门选择事件
            rlDepart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The other rows' ids go to the picker as already selected; the tapped row's
                    // slot stays null. Rows [A,B,C] tapped on B give [A,null,C].
                    ArrayList<String> orgInfoList = getOrgInfoList();
                    int count = orgInfoList.size();
                    String[] selectOrgIds = new String[count];
                    for (int i = 0; i < count; i++) {
                        String orgId = orgInfoList.get(i);
                        if (!orgId.equals(item.orgId)) {
                            selectOrgIds[i] = orgId;
                        }
                    }
                    Intent intent = new Intent(BaseContactDetailEditActivity.this, SelectContactDirActivity.class);
                    intent.putExtra("from_key", 1);
                    intent.putExtra("select_or_repalce", REPLACE_MODE);// 选择模式：替换当前部门
                    intent.putExtra("current_orgid", item.orgId);
                    intent.putExtra("selected_orgid", selectOrgIds);
                    // The row index is returned with the result, and replaceDepartmentInfo uses it
                    // to find the row to overwrite.
                    intent.putExtra("position", i);
                    intent.putExtra(EDIT_TYPE, EDIT_TYPE_MODIFY_DEPARTMENT);

                    startActivityForResult(intent, EDIT_PEOPEL);
                }
            });
        }
    }


    private static class DeleteDepartmentHandler extends Handler {

        private final WeakReference<BaseContactDetailEditActivity> activityRef;
        /**
         * The row's tag object is captured when the dialog opens, so its orgId is read at
         * confirmation time.
         */
        private final DepartmentItemTag department;

        DeleteDepartmentHandler(BaseContactDetailEditActivity activity, DepartmentItemTag department) {
            activityRef = new WeakReference<>(activity);
            this.department = department;
        }

        @Override
        public void handleMessage(Message msg) {

            BaseContactDetailEditActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Message 101 is the confirmation; other messages do nothing.
                case 101: {
                    activity.deleteDepartment(department.orgId);
                }
                default:
                    break;
            }
        }
    }

    private void fillEditeResult(Intent data) {
        if (data == null) {
            return;
        }
        // A missing type gives -1, which falls to default, so isChanged stays false and nothing is
        // sent.
        int editType = data.getIntExtra(EDIT_TYPE, -1); // 编辑类型
        boolean isChanged = false;
        String value = data.getStringExtra(VALUE_KEY);
        switch (editType) {
            // Type 0 is the name edit; the full name goes to the tag.
            case 0: { // 名称
                setUserNameText(value);
                isChanged = true;
                break;
            }
            case EDIT_TYPE_MODIFY_WORK_PHONE: { // 工作电话
                setText(workPhone, value);
                isChanged = true;
                break;
            }
            // Case 2 carries the same value as EDIT_TYPE_MODIFY_MOBILE_PHONE and is handled as
            // email.
            case 2: { // 电子邮件
                setText(emailTv, value, 30);
                isChanged = true;
                break;
            }
            case EDIT_TYPE_MODIFY_POSITION: { // 岗位
                // Names and ids are parallel lists; posIds must have at least as many items as
                // posNames.
                ArrayList<String> posNames = (ArrayList<String>) data.getSerializableExtra("selected_postname_list");
                ArrayList<String> posIds = (ArrayList<String>) data.getSerializableExtra("selected_postid_list");

                StringBuilder posLabel = new StringBuilder();

                // positionList is reused and cleared rather than replaced.
                if(positionList == null) {
                    positionList = new ArrayList<>();
                } else {
                    positionList.clear();
                }

                for (int i = 0; i < posNames.size(); i++) {
                    String posName = posNames.get(i);
                    PostInfo postInfo = new PostInfo(posIds.get(i), posName);
                    positionList.add(postInfo);

                    if (i == posNames.size() - 1) {//最后一个
                        posLabel.append(posName);
                    } else {
                        posLabel.append(posName).append(",");
                    }
                }

                postValue.setText(posLabel.toString());
                // The tag again holds names, keeping getLongTag(postValue) consistent with
                // refreshUI.
                postValue.setTag(posNames);
                isChanged = true;
                break;
            }
            case EDIT_TYPE_MODIFY_ROLE: {// 角色
                ArrayList<String> posNames = (ArrayList<String>) data.getSerializableExtra("selected_postname_list");
                ArrayList<String> posIds = (ArrayList<String>) data.getSerializableExtra("selected_postid_list");

                StringBuilder posLabel = new StringBuilder();

                // Roles rebuild postList the same way, with the ids and names from the picker
                // result.
                if(postList == null) {
                    postList = new ArrayList<>();
                } else {
                    postList.clear();
                }

                for (int i = 0; i < posNames.size(); i++) {
                    String posName = posNames.get(i);
                    SSStaffContact.Post post = new SSStaffContact.Post();
                    post.setPostId(posIds.get(i));
                    post.setPostName(posName);
                    postList.add(post);

                    if (i == posNames.size() - 1) {//最后一个
                        posLabel.append(posName);
                    } else {
                        posLabel.append(posName).append(",");
                    }
                }

                roleValue.setText(posLabel.toString());
                roleValue.setTag(posNames);

                isChanged = true;
                break;
            }
            case 12: {//工号
                setText(wNoValue, value);
                isChanged = true;
                break;
            }

            // A missing orgId is replaced by "-999" before the add or replace.
            case EDIT_TYPE_MODIFY_DEPARTMENT: {
                int index = data.getIntExtra("position", 0);
                int isReplaceOrSelect = data.getIntExtra("select_or_repalce", 0);
                String newOrgName = data.getStringExtra(VALUE_KEY);
                String newOrgId = data.getStringExtra("orgId");
                if (TextUtils.isEmpty(newOrgId)) {
                    newOrgId = "-999";
                }
                if (isReplaceOrSelect == SELECT_MODE) {
                    isChanged = addNewDepartmentInfo(index, newOrgId, newOrgName);
                } else if (isReplaceOrSelect == REPLACE_MODE) {
                    isChanged = replaceDepartmentInfo(index, newOrgId, newOrgName);
                } else {
                    // Any mode other than select or replace counts as a change without touching
                    // the rows.
                    isChanged = true;
                }
                break;
            }

            // Type 15 only triggers a request; the document values come from the fields
            // modifyDocument maintains.
            case 15:{//证件信息
                isChanged = true;
                break;
            }

            default:
                break;
        }
        if (isChanged) {


            // A result with "real_modified" false keeps the view updates but sends no request; a
            // missing extra counts as true.
            if (!data.getBooleanExtra("real_modified",true)) {
                //不需要请求接口
                return;
            }
            doModifyRequest(editType);
        }
    }

    protected void doModifyRequest(int modifyType) {
        // Without a cached contact nothing is sent; a toast reports that personal data could not
        // be loaded.
        if (mContactBaseInfo == null ) {
            loge("[doModifyRequest] -- error info : mContactBaseInfo == null || mContactExtensionInfo == null *** 个人信息获取失败，无法修改! ");
            Context context = this.context;
            toast(context, context.getResources().getString(R.string.perinforgetfail));
            return;
        }

        // The task runs later on handler and reads the views' tags at that time, so every update
        // made before it runs is included.
        ActivityTaskRunnable modifyRunnable = new ActivityTaskRunnable(this) {
            @Override
            public void runOnActivity(BaseContactDetailEditActivity activity) {
                // 工作电话
                String workPhone = getTextTag(activity.workPhone);
                // Null or empty tags are sent as "" for work phone, email and name.
                workPhone = StringUtil.isEmptyString(workPhone) ? "" : workPhone;

                // 电子邮件
                String email = getTextTag(activity.emailTv);
                email = StringUtil.isEmptyString(email) ? "" : email;

                // 用户性别
                String userSex = getTextTag(activity.userSex);

                // 用户姓名
                String userName = getTextTag(activity.userName);
                userName = StringUtil.isEmptyString(userName) ? "" : userName;

                ArrayList<String> orgInfoList = getOrgInfoList();//Organization information

                // 工号，未修改时不提交
                String workNum = getTextTag(wNoValue);
                // An unchanged work number is sent as null; a cached null never matches "" read
                // from the tag.
                if(workNum.equals(mContactBaseInfo.getwNO())) {
                    workNum = null;
                }

                // 角色
                ArrayList<String> roleList = getLongTag(activity.roleValue);
                String roleId = null;
                if(roleList != null && !roleList.isEmpty()) {
                    roleId = roleList.get(0);
                }

                // Every current value is passed; sendModifyRequest picks which ones go out from
                // modifyType.
                activity.sendModifyRequest(currentUAID, workPhone, email, userSex, userName, orgInfoList, workNum, postList,positionList, mDocumentType,
                        mDocumentNum, modifyType);
            }
        };
        handler.post(modifyRunnable);
    }

    /**
     * 实际发送数据修改请求，供{@link #doModifyRequest} 方法调用
     *
     */
    protected void sendModifyRequest(String uaId, String workPhone, String email, String userSex, String userName, ArrayList<String> orgs,
                                     String workNum,  ArrayList<SSStaffContact.Post> postList,ArrayList<PostInfo> positionList, String documentType, String documentNum, int modifyType) {
        if (itContacts != null) {
            // Department edits send only the org list, with the signed-in user's company id rather
            // than currentCpyId.
            if (EDIT_TYPE_MODIFY_DEPARTMENT == modifyType) {
                itContacts.modifyUser(Base.getCurrentUserCompanyId(), currentUAID, orgs);
                return;
            }

            // Role and position edits send both lists together.
            if (EDIT_TYPE_MODIFY_ROLE == modifyType || EDIT_TYPE_MODIFY_POSITION == modifyType) {
                itContacts.modifyUser(Base.getCurrentUserCompanyId(), currentUAID, postList,positionList);
                return;
            }

            // Document edits (both codes) and gender changes sent as EDIT_TYPE_DELETE use company
            // id "-1" and send gender and document.
            if(EDIT_TYPE_MODIFY_DOCUMENT_TYPE == modifyType
                    || 15 == modifyType
                    || EDIT_TYPE_DELETE == modifyType) {

                itContacts.modifyUser("-1", currentUAID, userSex, documentType, documentNum, true);
                return;
            }
            // All other types, such as name (0), email (2), work phone (3) or work number (12),
            // use the general overload with every text field.
            itContacts.modifyUser(Base.getCurrentUserCompanyId(), currentUAID, workPhone, email, userSex, userName, workNum,
                    documentType, documentNum);
        }
    }

    /**
     * 设置职务互换
     */
    protected void setJobSwap() {
        Intent intent = new Intent();
        String id = "IntentAction_SelectContactWithOrgListActivity";
        // The target screen is resolved through contactUiHelper by action name, with one contact
        // selectable.
        contactUiHelper.setDesIntent(this, id, intent);

        intent.putExtra("SHOW_MY_GROUP", false);
        intent.putExtra("IS_SINGLE_SELECT", true);
        intent.putExtra("SHOW_BUTTON_CONFIRM", true);
        intent.putExtra("SHOW_CONFIRM_DIALOG", false);
        intent.putExtra("TITLE_NAME", getString(R.string.set_job_swap));
        startActivityForResult(intent, SET_JOB_SWAP);
    }

    public void setJobSwapResult(Intent data) {
        if (data == null || itContacts == null) {
            return;
        }

        // The picker returns a JSON list of contacts, and their bizMateIds become the swap
        // targets.
        String selectContact = data.getStringExtra("select_contacts");
        if (!TextUtils.isEmpty(selectContact)) {
            List<SSStaffContact> contactList = JsonTools.jsonToList(selectContact,
                    SSStaffContact.class);
            if (contactList == null || contactList.isEmpty()) {
                return;
            }

            List<String> tempUaid = new ArrayList<>();
            for (SSStaffContact contact : contactList) {
                tempUaid.add(contact.getBizMateId());
            }

            // 不能选择自己进行职务互换
            if (tempUaid.size() == 1 && TextUtils.equals(tempUaid.get(0), currentUAID)) {
                ToastUtils.getInstance().show(getString(R.string.select_self_error_info));
                return;
            }
            itContacts.setJobSwap(currentCpyId, currentUAID, tempUaid);

        }
    }

    private abstract static class ActivityTaskRunnable implements Runnable {

        /**
         * A weak reference, so a queued task does not keep the activity alive.
         */
        private final WeakReference<BaseContactDetailEditActivity> activityRef;

        ActivityTaskRunnable(BaseContactDetailEditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            BaseContactDetailEditActivity activity = activityRef.get();
            // A collected or finishing activity skips the work silently.
            if (activity != null && !activity.isFinishing()) {
                runOnActivity(activity);
            }
        }

        public abstract void runOnActivity(BaseContactDetailEditActivity activity);
    }

    /**
     * 用于处理的部门TAG标签
     */
    static class DepartmentItemTag {
        String orgId;
        String orgName;

        /**
         * orgId is "-1000" until a caller sets a real one; "-3" marks the unassigned placeholder.
         */
        DepartmentItemTag() {
            this.orgId = "-1000";
        }
    }


    /**
     * A non-static inner class, so it reads userName from the activity when run on handler.
     */
    private class IconUpdateRunnable implements Runnable {
        String companyId;
        String uaId;
        String              iconPath;

        @Override
        public void run() {
            // A null thumbnail leaves the avatar unchanged.
            Bitmap bitmap = ImageUtil.getContactThumail(companyId, userName.getText().toString(), uaId, iconPath, true);
            if (bitmap != null) {
                setImgHead(ImageUtil.getRoundedCornerBitmap(bitmap, 10));
            }
        }

        private IconUpdateRunnable(String companyId, String uaId, String iconPath) {
            this.companyId = companyId;
            this.uaId = uaId;
            this.iconPath = iconPath;
        }
    }

    /**
     * 用户头像改变
     *
     * @param companyId
     * @param uaId
     */
    private void onUpdateIconId(String companyId, String uaId, String iconPath) {

        // Only a valid id pair matching the displayed profile updates the avatar; the "0" defaults
        // from the broadcast go through the same validity checks.
        if (SCPSystemUtil.isValidCompanyId(companyId) && SCPSystemUtil.isValidUaid(uaId)) {
            if (companyId.equals(currentCpyId) && uaId.equals(currentUAID)) {
                this.iconPath = iconPath;

                handler.post(new IconUpdateRunnable(companyId, uaId, iconPath));
            }
        }
    }

    @Override
    protected void setReceiveActions() {
        // Each numeric action here reaches the switch in handleBroadcastReceiver; the string
        // action is the icon update.
        super.addReceiveAction(268435993);
        super.addReceiveAction(268437778);
        super.addReceiveAction(268436496);
        super.addReceiveAction(268436499);
        super.addReceiveAction(268441348);
        super.addReceiveAction(268435975);
        super.addReceiveAction("action_contact_icon_uodated");
        super.addReceiveAction(268436000);

    }

    /**
     * 获取证件号码
     */
    private String getCertificateNo() {
        // Reads the raw number from the cached contact, not mDocumentNum, and returns "" when none
        // is cached.
        if(mContactBaseInfo != null && mContactBaseInfo.getCertificate() != null) {
            return mContactBaseInfo.getCertificate().getCertificateNo();
        } else {
            return "";
        }
    }

    //modify document
    private void modifyDocument(String type, String number) {
        // Both a type and a number are needed; if either is empty the label shown by
        // onActivityResult stays, but nothing is sent.
        if (mContactBaseInfo == null) {
            return;
        }
        if (!(TextUtils.isEmpty(type)) && !(TextUtils.isEmpty(number))) {

            boolean isModified = false;

            Credentials oldCertificate = mContactBaseInfo.getCertificate();
            if (oldCertificate != null) {
                String oldType = oldCertificate.getCertificateType();
                String oldNumber = oldCertificate.getCertificateNo();
                //只有新的证件信息和原来的证件信息不相同的时候才提交
                if (!TextUtils.equals(oldType, type) || !TextUtils.equals(oldNumber, number)) {
                    isModified = true;
                    mDocumentType = type;
                    mDocumentNum = number;
                }
            } else {
                isModified = true;
                mDocumentType = type;
                mDocumentNum = number;
            }

            if (isModified) {
                doModifyRequest(EDIT_TYPE_MODIFY_DOCUMENT_TYPE);
            }
        }
    }


    /**
     * 返回时隐藏加载对话框
     */
    @Override
    protected boolean onBack() {
        Dialog dialog = Dialog.getDialogInstance(context);

        // Returns whatever hideLoadingDialog reports for the -1 argument.
        return dialog.hideLoadingDialog(-1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private String getCertificateTypeStr(String cerName) {
        // Maps a certificate type code to its localized label, and unknown codes give ""; a null
        // code would throw in this string switch, which refreshUI avoids by checking for empty
        // first.
        switch (cerName) {
            // 身份证
            case "ID_CARD":
                return getString(R.string.credential);

            // 护照
            case "PASSPORT":
                return getString(R.string.pass_port);

            // 永久居留身份证
            case "PERMANENT_RESIDENT_ID_CARD":
                return getString(R.string.resident_id_card);

            // 港澳台居住证
            case "HONGKONG_MACAO_TAIWAN_CARD":
                return getString(R.string.gang_ao_tai_id_card);

            // 临时身份证
            case "TEMPORARY_ID_CARD":
                return getString(R.string.temp_id_card);

            // 中国其他证件
            case "CHINA_OTHER_CARD":
                return getString(R.string.china_other_card);

            // 外国其他证件
            case "FOREIGN_OTHER_CARD":
                return getString(R.string.foreign_other_card);

            default:
                break;
        }
        return "";
    }

}
