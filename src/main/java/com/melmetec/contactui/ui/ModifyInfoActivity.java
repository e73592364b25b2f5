/*
 * Single-field editor screen whose mode comes from the integer "editType" extra; it edits one
 * piece of contact or profile data and hands the result back to its caller through setResult.
 * onCreate picks the title, hint, input type and length limit for that mode, and loadData prefills
 * the original text. When the device is online, the title bar's confirm button calls onOk, which
 * validates through checkInput or checkDocumentValid and puts "editType" and the value into the
 * result Intent before popping the screen. The credential mode swaps the single field for a type
 * row and a number field; the type is chosen in DocumentTypeActivity and comes back through
 * onActivityResult.
 */
package com.melmetec.contactui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.baseui.widget.LimitedEditText;
import com.melmetec.contactui.R;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.util.EmojiInputFilter;
import com.melmetec.contactui.view.CreateNotNet;
import com.melmetec.contactui.view.Dialog;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.RegexUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * 修改信息界面
 */
public class ModifyInfoActivity extends AbstractContactActivity implements Observer {
	
    /**
     * 修改类型：用户名
     */
    public static final int MODIFY_TYPE_USERNAME = 0;
	
    /**
     * 修改类型：性别
     */
    public static final int MODIFY_TYPE_SEX = 1;

    /**
     * 修改类型：邮箱
     */
    public static final int MODIFY_TYPE_EMAIL = 2;

    /**
     * 修改类型：电话
     */
    public static final int MODIFY_TYPE_TEL = 3;

    /**
     * 添加类型：岗位
     */
    public static final int ADD_POST_INFO = 4;

    /**
     * 添加类型：联系人目录
     */
    public static final int ADD_ORG_INFO = 5;

    /**
     * 修改类型：联系人目录名称
     */
    public static final int MODIFY_ORG_NAME = 6;

    /**
     * 修改类型：编辑企业名片
     */
    public static final int MODIFY_UPDATE_BUSINESS_CARD = 7;

    /**
     * 新增多个群组
     */
    public static final int ADD_MY_GROUP_MULTIE = 8;

    /**
     * 编辑多个分组
     */
    public static final int MODIFY_MY_GROUP_MULTIE = 9;

    /**
     * 修改好友备注
     */
    public static final int MODIFY_MY_REMARK = 10;

    /**
     * 修改企业名称
     */
    public static final int MODIFY_TYPE_CPYNAME = 11;

    /**
     * 修改工号
     */
    public static final int MODIFY_TYPE_WORKNUMBER = 12;

    /**
     * 添加职务
     */
    public static final int ADD_ROLE_INFO = 13;

    /**
     * 修改手机号
     */
    public static final int MODIFY_TYPE_CELLPHONE = 14;

    /**
     * 修改证件
     */
    public static final int MODIFY_TYPE_CREDENTIAL = 15;

    // TitleBar控件上的确认按钮的id
    private static final int INT_TITLEBAR_COMPLETE = 8;

    /**
     * Request code for DocumentTypeActivity; onActivityResult only accepts results carrying this
     * code.
     */
    private static final int REQUEST_CODE_DOCUMENT = 15;
	
    /**
     * Main input for every mode except MODIFY_TYPE_CREDENTIAL, which hides its container rLinear
     * and uses etTypeValueContent instead.
     */
    private LimitedEditText mEditText;
    /**
     * Value passed in under KEY_SRC_DATA; it prefills the field, and when the confirmed text
     * equals it KEY_REAL_MODIFIED is set to false. It becomes null if the extra is absent.
     */
    private String mSrcData = "";
    /**
     * Falls back to the current user's id whenever the passed value fails
     * SCPSystemUtil.isValidUaid, including when it is missing.
     */
    private String mCurrentUAId = "-1";//要修改的UAId 
    /**
     * One of the MODIFY_/ADD_ constants; it stays -1 when no extra is given, which takes the final
     * default branch in onCreate.
     */
    private int mModifyType = -1;
    private ImageView delImageView;
    private TitleBar titleBar;
    private Context context;
    private RelativeLayout noNet; // 网络错误布局
    private TextView hint;
    private ViewGroup rLinear;
    private ViewGroup rlType;
    private ViewGroup rrTypeName;
    private TextView tvTypeNameContent;
    private ViewGroup rrTypeValue;
    private LimitedEditText etTypeValueContent;
    /**
     * Document type code such as "ID_CARD", "PASSPORT" or "PERMANENT_RESIDENT_ID_CARD";
     * checkDocumentValid picks its validator from it, and onActivityResult replaces it when a new
     * type is picked.
     */
    private String mDocumentType;
    /**
     * Document number passed in under DocumentTypeActivity.VALUE, shown as the starting text of
     * etTypeValueContent.
     */
    private String mDocumentNo;
    private long groupId = -1;


    public static final String KEY_SRC_DATA = "src_data"; // 原始数据
    /**
     * Only written, as false, when the confirmed text equals mSrcData; otherwise the extra is
     * absent and the caller's default applies.
     */
    public static final String KEY_REAL_MODIFIED = "real_modified";// 文本内容是否被修改
    public static final String KEY_DOCUMENT_TYPE = "document_type";


    @Override
    protected void onCreate() {
        // Reads the mode and source data from the launching Intent, then configures views held in
        // fields set by findView, so findView must already have run or these fields are null.
        context = this;
        Intent data = getIntent();
        if (null != data) {
            // A missing extra leaves -1, which falls through to the final else branch with only a
            // 30-character limit.
            mModifyType = data.getIntExtra("editType", -1);
            mSrcData = data.getStringExtra(KEY_SRC_DATA);
            groupId = data.getLongExtra("discussionGroupId", -1);
            mCurrentUAId = data.getStringExtra("uaId");
            if (!SCPSystemUtil.isValidUaid(mCurrentUAId)) {
                mCurrentUAId = Base.getCurrentUserUaid();
            }
            mDocumentType = data.getStringExtra(KEY_DOCUMENT_TYPE);
        }
        // The single-field layout is the default; only the credential branch flips these two
        // visibilities.
        rLinear.setVisibility(View.VISIBLE);
        rlType.setVisibility(View.GONE);
        if (mModifyType == MODIFY_TYPE_TEL) {
            titleBar.setTitle(getResources().getString(R.string.modifyinfo_edit_telephone));
            hint.setText(R.string.input_telephone);
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            mEditText.setEditextMaxLength(20);
        } else if (mModifyType == MODIFY_TYPE_EMAIL) {
            titleBar.setTitle(getResources().getString(R.string.modifyinfo_edit_email));
            hint.setText(R.string.input_email_name);
            mEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEditText.setEditextMaxLength(50);
        } else if (mModifyType == MODIFY_TYPE_USERNAME) {
            titleBar.setTitle(getResources().getString(R.string.modifyinfo_edit_name));
            hint.setVisibility(View.GONE);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditText.setEditextMaxLength(30);
            // Registers the shared callback, so reaching the 30-character limit shows the
            // chatlengthreached toast.
            mEditText.setEditextCallback(callback);
        } else if (mModifyType == MODIFY_TYPE_CPYNAME) {
            titleBar.setTitle(getResources().getString(R.string.modifyinfo_edit_cpyname));
            hint.setVisibility(View.GONE);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditText.setEditextMaxLength(30);
            mEditText.setEditextCallback(callback);
        }
        // 添加岗位
        else if (mModifyType == ADD_POST_INFO) {
            hint.setText(R.string.post);
            titleBar.setTitle(getResources().getString(R.string.addoccupation));
            mEditText.setEditextMaxLength(30);
            mEditText.setHint(R.string.input_occupation);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // 添加职务
        else if (mModifyType == ADD_ROLE_INFO) {
            hint.setText(R.string.role);
            titleBar.setTitle(getResources().getString(R.string.addrole));
            mEditText.setEditextMaxLength(30);
            mEditText.setHint(R.string.input_role);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // 添加联系人目录
        else if (mModifyType == ADD_ORG_INFO) {
            titleBar.setTitle(getResources().getString(R.string.add_contactdepartment));
            mEditText.setEditextMaxLength(30);
            mEditText.setHint(R.string.input_contactdir);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (mModifyType == MODIFY_ORG_NAME) {
            titleBar.setTitle(getResources().getString(R.string.update_contactdepartment));
            mEditText.setEditextMaxLength(30);
            mEditText.setHint(R.string.input_contactdir);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            // The cursor stays hidden until the first tap on the field, which turns it back on.
            mEditText.setCursorVisible(false);
            mEditText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mEditText.setCursorVisible(true);
                }
            });
        }
        // 编辑企业名片
        else if (mModifyType == MODIFY_UPDATE_BUSINESS_CARD) {
            titleBar.setTitle(getResources().getString(R.string.update_business_card));
            mEditText.setEditextMaxLength(30);
            mEditText.setHint(getResources().getString(R.string.business_card));
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // 编辑多个分组
        else if (mModifyType == MODIFY_MY_GROUP_MULTIE) {
            titleBar.setTitle(getResources().getString(R.string.multi_editdir_name));
            mEditText.setEditextMaxLength(30);
            mEditText.setHint(R.string.multi_editdir_name);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // 创建分组
        else if (mModifyType == ADD_MY_GROUP_MULTIE) {
            titleBar.setTitle(getResources().getString(R.string.multi_add_mygroup));
            mEditText.setEditextMaxLength(30);
            mEditText.setHint(R.string.multi_add_mygroup_hint);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // 修改好友备注
        else if (mModifyType == MODIFY_MY_REMARK) {
            titleBar.setTitle(getResources().getString(R.string.update_friend_remark));
            mEditText.setEditextMaxLength(30);
            mEditText.setHint(getResources().getString(R.string.update_friend_remark_hint));
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditText.setEditextCallback(callback);
        }
        // 修改工号
        else if (mModifyType == MODIFY_TYPE_WORKNUMBER) {
            titleBar.setTitle(getResources().getString(R.string.modifyinfo_edit_worknumber));
            hint.setText(R.string.work_no);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditText.setEditextMaxLength(9);
            // Restricts typed characters to ASCII digits and letters; with the 9-character limit,
            // "A12345678" can be entered, but a tenth character or a hyphen cannot.
            mEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        } else if(mModifyType == MODIFY_TYPE_CREDENTIAL){
            // Credential mode hides the single-field row and shows the type and number rows; type,
            // label and number come from DocumentTypeActivity's extras, so the mDocumentType read
            // from KEY_DOCUMENT_TYPE above is overwritten here.
            rLinear.setVisibility(View.GONE);
            rlType.setVisibility(View.VISIBLE);
            mDocumentType = data.getStringExtra(DocumentTypeActivity.TYPE);
            String typeStr = data.getStringExtra(DocumentTypeActivity.TYPE_STR);
            mDocumentNo = data.getStringExtra(DocumentTypeActivity.VALUE);
            titleBar.setTitle(getResources().getString(R.string.modify_document));
            etTypeValueContent.setHint(getString(R.string.input_document_num));
            etTypeValueContent.setInputType(InputType.TYPE_CLASS_TEXT);
            etTypeValueContent.setEditextMaxLength(50);
            etTypeValueContent.setEditextCallback(callback);
            tvTypeNameContent.setText(typeStr);
            etTypeValueContent.setText(mDocumentNo);
        }
        else {
            // Any other mode, including -1, keeps the layout's defaults apart from a 30-character
            // limit.
            mEditText.setEditextMaxLength(30);
        }
    }

    /**
     * Length-limit callback registered by the username, company-name, remark and credential
     * branches; it shows the chatlengthreached toast.
     */
    private LimitedEditText.EditextCallback callback = new LimitedEditText.EditextCallback() {
        @Override
        public void onReachMaxLength() {
            if(mModifyType == MODIFY_TYPE_WORKNUMBER){
                return;
            }
            toast(context,R.string.chatlengthreached);
        }
    };

    /**
     * 检查输入信息是否合法或匹配
     */
    private boolean checkInput(String content) {

        // Empty text is rejected with a toast in every mode but MODIFY_MY_REMARK, so a remark can
        // be cleared. For example, "" returns false for an email, but for a remark it skips every
        // branch and reaches return true.
        if (StringUtil.isEmpty(content) && mModifyType != MODIFY_MY_REMARK) {
            toast(context, context.getResources().getString(R.string.meeting_input_null));
            return false;
        }
        if (mModifyType == MODIFY_TYPE_TEL) {
            // ContactUtil.checkTel decides whether the telephone number is valid, and shows any
            // message.
            return ContactUtil.checkTel(context,content);
        } else if (mModifyType == MODIFY_TYPE_EMAIL) {
            // An unchanged email is accepted without a format check, so an original value that
            // would fail checkEmail can still be confirmed.
            if (content.equals(mSrcData)) {// 内容没有改变
                return true;
            }
    		boolean isValid = ContactUtil.checkEmail(content);
            if (!isValid) {
                Dialog.getDialogInstance(context).toast(context,
                        context.getResources().getString(R.string.email_error));
            }
            return isValid;
        } else if (mModifyType == MODIFY_TYPE_CREDENTIAL) {
            // Picks the validator from the document type code; any other or null type is accepted
            // as is.
            if("ID_CARD".equals(mDocumentType)) {
                int res = RegexUtil.checkCredential(content);
                // checkCredential signals a valid number with 0; any other result counts as
                // invalid.
                boolean isValid = (res == 0);
                if (!isValid) {
                    toast(ModifyInfoActivity.this, getResources().getString(R.string.credential_error));
                }
                return isValid;
            }
            else if("PASSPORT".equals(mDocumentType)) {
                boolean isValid = RegexUtil.checkPassport(content);
                if (!isValid) {
                    toast(ModifyInfoActivity.this, getResources().getString(R.string.passport_error));
                }
                return isValid;
            }
            else if("PERMANENT_RESIDENT_ID_CARD".equals(mDocumentType)) {
                boolean isValid = RegexUtil.checkResidentIdCard(content);
                if (!isValid) {
                    toast(ModifyInfoActivity.this, getResources().getString(R.string.resident_credential_error));
                }
                return isValid;
            }
            return true;
        } else if(mModifyType == MODIFY_TYPE_USERNAME) {
            boolean isValid = RegexUtil.isUserNameValid(content);
            if(!isValid){
                toast(context,getString(R.string.username_check_error));
            }
            return isValid;
        }
        else if(mModifyType == MODIFY_TYPE_WORKNUMBER) {
            // Returns false when ContactUtil.isDuplicate reports the work number; no toast is
            // shown here in that case.
            if (ContactUtil.isDuplicate(context,content,MODIFY_TYPE_WORKNUMBER)){
                return false;
            }
        }
        // Modes without a specific check, such as the add and rename modes, accept any non-empty
        // text.
        return true;
    }

    /**
     * 检查输入证件合法性或匹配
     */
    private boolean checkDocumentValid(String type, String content) {
        // In any mode other than MODIFY_TYPE_CREDENTIAL the method returns false outright.
        if (mModifyType == MODIFY_TYPE_CREDENTIAL) {
            // Rejects a missing type or number, and a type equal to the localized noset text, with
            // input_document_error before any format check.
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(content) || type.equals(getResources().getString(R.string.noset))) {
                toast(ModifyInfoActivity.this, getResources().getString(R.string.input_document_error));
                return false;
            }
            if ("ID_CARD".equals(type)) {
                int res = RegexUtil.checkCredential(content);
                boolean isValid = (res == 0);
                if (!isValid) {
                    toast(ModifyInfoActivity.this, getResources().getString(R.string.credential_error));
                }
                return isValid;
            } else if ("PASSPORT".equals(type)) {
                boolean isValid = RegexUtil.checkPassport(content);
                if (!isValid) {
                    toast(ModifyInfoActivity.this, getResources().getString(R.string.passport_error));
                }
                return isValid;
            } else if ("PERMANENT_RESIDENT_ID_CARD".equals(type)) {
                boolean isValid = RegexUtil.checkResidentIdCard(content);
                if (!isValid) {
                    toast(ModifyInfoActivity.this, getResources().getString(R.string.resident_credential_error));
                }
                return isValid;
            }
            // Unrecognised type codes pass without a format check.
            return true;
        }
        return false;
    }

    @Override
    protected int loadLayout() {
        // This layout holds both the single-field row and the credential type and number rows;
        // onCreate chooses which one is visible.
        return R.layout.contactui_normal_singleedit;
    }

    @Override
    protected void findView() {
        // Looks up every view the other methods use; onCreate and the listeners depend on these
        // fields being set here.
        titleBar = (TitleBar) findViewById(R.id.titleView);
        titleBar.setCenterViewHidden();
        // The right-hand title text serves as the confirm button, handled under
        // INT_TITLEBAR_COMPLETE in setListener.
        titleBar.showAndSetRightText(getResources()
                .getString(R.string.paysuccessed));
        rLinear = (ViewGroup) findViewById(R.id.rlinear);
        mEditText = (LimitedEditText) findViewById(R.id.edit_text);
        // setFilters replaces mEditText's filter array with just the emoji filter;
        // etTypeValueContent does not get this filter.
        InputFilter[] filters = {new EmojiInputFilter()};
        mEditText.setFilters(filters);
        delImageView = (ImageView) findViewById(R.id.del_image);
        hint = (TextView) findViewById(R.id.hint);
        // 网络错误布局
        noNet = (RelativeLayout) findViewById(R.id.noNet);

        rlType = (ViewGroup) findViewById(R.id.rl_type);
        rrTypeName = (ViewGroup) findViewById(R.id.rr_type_name);
        tvTypeNameContent = (TextView) findViewById(R.id.tv_type_name_content);

        rrTypeValue = (ViewGroup) findViewById(R.id.rr_type_value);
        etTypeValueContent = (LimitedEditText) findViewById(R.id.et_type_value_content);
    }

    @Override
    protected void loadData() {
        // The original text is shown with the cursor at its end. For remarks, a value equal to the
        // noset text is not copied in, so the field stays empty, and confirming then returns "" as
        // the value.
        if (!TextUtils.isEmpty(mSrcData)) {// 原始数据不为空时显示原始数据
            if (mModifyType == MODIFY_MY_REMARK && mSrcData.equals(getResources().getString(R.string.noset))) {
                PLog.d("mModifyType");
            } else {
                mEditText.setText(mSrcData);
                mEditText.setSelection(mEditText.getText().toString().length());
            }
        }
    }

    @Override
    protected void setListener() {
        // This callback always shows a toast at the length limit, with no mode check.
        mEditText.setEditextCallback(new LimitedEditText.EditextCallback() {

            @Override
            public void onReachMaxLength() {
                Dialog.getDialogInstance(context).toast(context,
                        context.getResources()
                                .getString(R.string.chatlengthreached));
            }
        });
        titleBar.setOnTitleListener(new TitleBarClickListener() {

            @Override
            public boolean onClick(int btnId) {

                // Id 0 is the back button; the screen is popped without setting a result.
                if (btnId == 0) {// 返回
                    MyActivityManager.getActivityManager()
                            .popCurretentActivity();
                } else if (btnId == INT_TITLEBAR_COMPLETE) {// 确定
                    // Confirm is only processed online. Offline, a no-network bar is added to
                    // noNet with a close action that clears and hides it, and the typed input is
                    // kept.
                    if (NetStatusUtil.isOnline(ModifyInfoActivity.this)) {
                        onOk();
                    } else {
                        noNet.addView(CreateNotNet.createSearBar(
                                ModifyInfoActivity.this,
                                new CreateNotNet.RemoveViewClick() {
                                    @Override
                                    public void removeClick() {
                                        noNet.removeAllViews();
                                        noNet.setVisibility(View.GONE);
                                    }
                                }));
                        noNet.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });
        delImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only mEditText; the credential number field is not affected.
                mEditText.setText("");
            }
        });

        rrTypeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the document type picker; its choice arrives in onActivityResult under
                // REQUEST_CODE_DOCUMENT.
                Intent intent = new Intent(ModifyInfoActivity.this, DocumentTypeActivity.class);
                ModifyInfoActivity.this.startActivityForResult(intent, REQUEST_CODE_DOCUMENT);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 确定编辑
     */
    private void onOk() {
        // Credential mode validates and returns the type code, label and number; every other mode
        // validates mEditText's trimmed text through checkInput. When validation fails, both paths
        // return early and leave the screen open for correction.
        String content;
        if (mModifyType == MODIFY_TYPE_CREDENTIAL) {
            // The label is read from the displayed type text, so it matches whatever
            // onActivityResult last set.
            String docTypeName = tvTypeNameContent.getText().toString().trim();
            String docValue = etTypeValueContent.getText().toString().trim();
            if (!checkDocumentValid(mDocumentType, docValue)) {
                return;
            }
            Intent itData = new Intent();
            itData.putExtra("editType", mModifyType);
            itData.putExtra(DocumentTypeActivity.TYPE,mDocumentType);
            itData.putExtra(DocumentTypeActivity.TYPE_STR, docTypeName);
            itData.putExtra(DocumentTypeActivity.VALUE, docValue);
            setResult(RESULT_OK, itData);
            MyActivityManager.getActivityManager().popCurretentActivity();
        } else {
            // The text is trimmed before validation and comparison. For example, source "Tom" and
            // input " Tom " give "Tom", which equals mSrcData and sets KEY_REAL_MODIFIED to false.
            content = mEditText.getText().toString().trim();
            if (checkInput(content)) {
                // The keyboard is closed before the screen is popped.
                ContactUtil.closeInputMethod(this);
                Intent itData = new Intent();
                itData.putExtra("editType", mModifyType);
                itData.putExtra("value", content);
                if (content.equals(mSrcData)) {
                    itData.putExtra(KEY_REAL_MODIFIED, false);
                }
                // Business-card and remark modes return result code 0, the value of
                // Activity.RESULT_CANCELED, while still attaching the Intent; every other mode
                // returns RESULT_OK. A caller must read the data under code 0 for those two modes.
                setResult(mModifyType == ModifyInfoActivity.MODIFY_UPDATE_BUSINESS_CARD || mModifyType == MODIFY_MY_REMARK ? 0 : RESULT_OK, itData);
                MyActivityManager.getActivityManager().popCurretentActivity();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data from the document type screen updates the type code and
        // its label; the entered number is kept.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_DOCUMENT && data != null) {
            mDocumentType = data.getStringExtra(DocumentTypeActivity.TYPE);
            String typeStr = data.getStringExtra(DocumentTypeActivity.TYPE_STR);
            tvTypeNameContent.setText(typeStr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void update(Observable arg0, Object arg1) {
        // Observer callback for network status. It ignores any argument that is not a Bundle and
        // treats a missing status key as online.
        if(arg1 == null || !(arg1 instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle)arg1;
        boolean ret = bundle.getBoolean("observable.network.status",true);
        // Going offline changes nothing here; only the confirm button adds the no-network bar.
        if(!ret){
            if(noNet == null){
                return;
            }
        }else {
            if(noNet == null){
                return;
            }
            // Back online, the no-network bar is cleared and hidden.
            noNet.removeAllViews();
            noNet.setVisibility(View.GONE);
        }
    }
}
