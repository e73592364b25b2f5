/*
 * Shows and edits a person's contact details, keeping most organisation fields read-only, and lets
 * the logged-in user replace or reset their own head icon and start a phone-number change. A tap
 * on the image opens a menu whose Handler picks delete, camera or gallery. Camera and gallery
 * pictures both go through the clip screen (request code 1), then through uploadHeadIcon. The
 * upload and delete results come back as message-type broadcasts that show a toast and redraw the
 * icon. mTakePhotoPath, mUploadPicturePath and the upload path carry state between these
 * asynchronous steps.
 */
package com.melmetec.contactui.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.UserComponentInterface;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.bean.VerifyIdentityBean;
import com.melmetec.contactui.R;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.view.ListMenuDialog;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.util.VerifyIdentityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PersonDetailEditActivity extends BaseContactDetailEditActivity
        implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the camera capture; onActivityResult sends it to the clip screen using the
     * file path kept in mTakePhotoPath.
     */
    private static final int TAKE_PHOTO = 33;

    private String[] takePicPermissions = {Manifest.permission.CAMERA};
    /**
     * Request code used for the camera permission check; onPermissionsGranted compares against it
     * to resume takePhoto once the user grants.
     */
    private int cameraCode = 1002;

    /**
     * Builds an explicit intent when Base maps the action name to a class, otherwise an implicit
     * intent carrying the action string itself.
     */
    private Intent getCurrentActivityIntent(String action) {
        Class cls = Base.getClassByAction(PersonDetailEditActivity.this,action);
        Intent intent = new Intent();
        if (cls != null) {
            intent.setClass(PersonDetailEditActivity.this, cls);
        } else {
            intent.setAction(action);
        }
        return intent;
    }

    /**
     * Runs after the delete broadcast whether it succeeded or failed, so the icon is redrawn from
     * its current state either way.
     */
    private void handDelUserIconResult() {
        setHeadIcon();
    }

    /**
     * The memory cache is cleared before uploadSuccess draws the new thumbnail; on a failed upload
     * the path was already reset to "", so nothing is drawn.
     */
    private void handUploadUserIconResult() {
        MemoryCache.getInstance().clear();
        uploadSuccess();
        ConfigData.getInstance().clearCacheData();
    }

    /**
     * Only the logged-in user's own record may start a phone change; null info or another user's
     * UA id returns silently.
     */
    private void handleChangePhone() {
        if (null == mContactBaseInfo) {
            return;
        }

        String currentUA = Base.getCurrentUserUaid();

        if (!currentUA.equals(mContactBaseInfo.getUAId())) {
            return;
        }

        VerifyIdentityBean beans = new VerifyIdentityBean();
        beans.setVerifyType(SCPSharedPreferencesUtils.getVerifyIdentifyType("PHONE"));
        beans.setVerifyScenes(257);
        beans.setRequestCode(257);
        beans.setStartForResult(true);
        // Verification starts for result with request code 257, and onActivityResult case 257
        // opens the phone input screen only on RESULT_OK.
        VerifyIdentityUtil.verifyIdentity(this, beans);
    }

    /**
     * An empty path is ignored; the clip screen answers with request code 1 and an "imgPath"
     * extra.
     */
    private void jumpToClipPicture(String picturePath) {
        if (TextUtils.isEmpty(picturePath)) {
            return;
        }

        Intent intent = getCurrentActivityIntent("IntentAction_HeadUploadClipActivity");
        intent.putExtra("bitmap", picturePath);
        startActivityForResult(intent, 1);
    }

    private void onClickUserImg() {
        showDialogphoto();
    }

    /**
     * Above API 22 the camera gets the output file's FileProvider content URI (the media store
     * takes no file path from an app under scoped storage); older versions pass a plain file URI.
     */
    private void takePhoto() {
        // 调用系统相机拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The path is kept in a field because the camera result carries no path; onActivityResult
        // reads it back under TAKE_PHOTO.
        mTakePhotoPath = FileUtil.getTempFileName();
        if (Build.VERSION.SDK_INT >= 23) {
            Uri uri = FileProvider.getUriForFile(this, Base.getFileProviderAuthority(), new File(mTakePhotoPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Without this grant the camera app could not write into the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            Uri uri = Uri.fromFile(new File(mTakePhotoPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            // 开启一个带有返回值的Activity，请求码为TAKE_PHOTO
            startActivityForResult(intent, TAKE_PHOTO);
        }
    }

    /**
     * The path is stored first so the later result broadcast can read it through getUploadPath;
     * the upload itself runs 500 ms later on the inherited handler.
     */
    private void uploadHeadIcon(final String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        setUploadPath(path);
        Runnable action = new Runnable() {
            @Override
            public void run() {
                contactUiHelper.uploadUserIcon(PersonDetailEditActivity.this, path);
            }
        };

        handler.postDelayed(action, 500);
    }

    private void uploadSuccess() {
        // Skipped when the path is empty, which is how a failed upload keeps the current image.
        if (!TextUtils.isEmpty(getUploadPath())) {
            Bitmap bitmap = ImageUtil.getContactThumail(currentCpyId, mContactBaseInfo.getuName(),
                    currentUAID, getUploadPath(), true);
            userImage.setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    @Override
    protected void createDeparmentView(final BaseContactDetailEditActivity.DepartmentItemTag tag,
                                       int position) {
        // Each call inflates one department row and appends it to rDynamicallyadd before its
        // arrow, delete button and text alignment are set.
        if (tag == null) {
            return;
        }
        LinearLayout addLayout = rDynamicallyadd;
        LayoutInflater inflater = LayoutInflater.from(this);
        View departLayout = inflater.inflate(R.layout.contactui_item_deptment_include_setting, null);
        TextView tv = (TextView) departLayout.findViewById(R.id.department_value);
        ImageView imgArrow = (ImageView) departLayout.findViewById(R.id.department_line);
        ImageView mDelButton = (ImageView) departLayout.findViewById(R.id.btn_delete);
        View lineSplite = departLayout.findViewById(R.id.line_splite);
        View mDivider = departLayout.findViewById(R.id.divider);
        int size = 0;
        if (mContactBaseInfo != null) {
            ArrayList<SSStaffContact.ContactOrgInfo> orgList = mContactBaseInfo.getOrgList();
            if (orgList != null) {
                size = orgList.size();
            }
        }

        addLayout.addView(departLayout);
        // 有编辑权限时保留箭头并靠右，否则隐藏箭头
        if (hasOrgEditRight(tag.orgId)) {
            lineSplite.setVisibility(View.GONE);
            mDelButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgArrow.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            lineSplite.setVisibility(View.GONE);
            mDelButton.setVisibility(View.GONE);
            imgArrow.setVisibility(View.GONE);
            // With the arrow gone, the value text is pinned to the right edge with a margin to
            // fill the gap.
            reLayoutParamsAfterHideArrow(tv);
        }
        fillDepartInfo(departLayout, tag, position);
    }

    @Override
    protected void customView() {
        titleView.setTitle(this.getResources().getString(R.string.peopleinfo));
        userImgTip.setText(getString(R.string.images));
        imgLayout.setOnClickListener(this);
        mBtnAddDepartment.setVisibility(View.GONE);

        // For a friend company the QR code row is hidden and the document row shown instead.
        if (SCPSystemUtil.isFriendCompanyId(currentCpyId)) {
            layoutQrCode.setVisibility(View.GONE);
            mRlDocument.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void findView() {
        super.findView();
        // Work number and role lines are hidden, and their values realigned right like other rows
        // without arrows.
        findViewById(R.id.work_number_line).setVisibility(View.GONE);
        reLayoutParamsAfterHideArrow(wNoValue);

        findViewById(R.id.role_line).setVisibility(View.GONE);
        reLayoutParamsAfterHideArrow(roleValue);
    }

    @Override
    protected void handOtherBroadcast(Intent intent) {

        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equals("com.melmetec.tchat.send.image.broadCast")) {// 选择图片确定发送广播
            Activity activity = MyActivityManager.getActivityManager()
                    .currentActivity();
            // The selection broadcast is acted on only when this activity is the current one, so
            // picking images elsewhere does not trigger clipping here.
            if (activity == null
                    || !(activity instanceof PersonDetailEditActivity)) {
                return;
            }

            ArrayList<String> imagePaths = ConfigData.getInstance()
                    .getSelectedImagePathList();
            if (imagePaths == null) {
                return;
            }
            // Only the first selected image is used; with an empty list mUploadPicturePath keeps
            // its earlier value, and jumpToClipPicture returns if that is empty.
            if (imagePaths.size() >= 1) {
                mUploadPicturePath = imagePaths.get(0);
            }

            jumpToClipPicture(mUploadPicturePath);
        } else if (intent.getAction().equals("com.melmetec.tchat.upload.image.broadCast")) {
            // This broadcast carries an already prepared "imgPath", uploaded directly without
            // clipping.
            if (intent.getExtras() != null) {
                uploadHeadIcon(intent.getExtras().getString("imgPath"));
            }
        }
    }

    @Override
    protected void handleCustomMsgTypeBroadcastReceiver(int msgType, String errorCode) {
        // These two codes must match those registered in setReceiveActions; an errorCode of "0"
        // means success.
        switch (msgType) {
            case 268436737: {
                if ("0".equals(errorCode)) {
                    toast(getString(CPResourceUtil.getStringId("upload_success")));
                } else {
                    toast(getString(CPResourceUtil.getStringId("upload_failed")));
                    // Resetting the path makes uploadSuccess skip the redraw after a failure.
                    setUploadPath("");
                }
                handUploadUserIconResult();
                break;
            }
            case 268436739: {
                if ("0".equals(errorCode)) {
                    toast(getString(CPResourceUtil.getStringId("delsuccess")));
                } else {
                    toast(getString(CPResourceUtil.getStringId("delfail")));
                }
                handDelUserIconResult();
                break;
            }
            default:
                break;
        }
    }

    /**
     * An empty iconPath counts as the default image; the upload menu receives this flag.
     */
    public boolean isDefaultHeardImg() {
        if (TextUtils.isEmpty(iconPath)) {
            return true;
        }
        return false;
    }

    @Override
    protected void isShowAddDepartmentBtn() {
        mBtnAddDepartment.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (mContactBaseInfo != null) {
            String currentUA = Base.getCurrentUserUaid();
            // The document and mobile arrows show only on the user's own record, matching the
            // own-user check in handleChangePhone.
            if (!currentUA.equals(mContactBaseInfo.getUAId())) {
                ivDocumentArrow.setVisibility(View.GONE);
                mobileArrow.setVisibility(View.GONE);
            } else {
                mobileArrow.setVisibility(View.VISIBLE);
                ivDocumentArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before the result check, so a cancelled camera also resets the flag set in
        // showDialogphoto.
        ConfigData.setShowingSystemActivity(false);
        // Any non-OK result, such as a cancelled camera, clip or verification, is dropped.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                if (data != null && data.getExtras() != null) {
                    mUploadPicturePath = data.getExtras().getString("imgPath");
                    uploadHeadIcon(mUploadPicturePath);
                }
                break;
            case TAKE_PHOTO:
                // The camera wrote to mTakePhotoPath; the clip screen then returns through case 1,
                // which uploads.
                jumpToClipPicture(mTakePhotoPath);
                break;

            case 257: {
                Intent mIntent = new Intent();
                BaseActivityTools.setDesIntent(this, "IntentAction_InputPhoneActivity", mIntent);
                // Starting only when some activity resolves the intent avoids an
                // ActivityNotFoundException.
                if (mIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mIntent);
                }
                break;
            }

        }
    }

    @Override
    public void onClick(View v) {

        // Rapid repeat taps are dropped before the base class sees them.
        if (ContactUtil.NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.username_layout) {
            jumpToModify(0, getTextTag(userName));
        } else if (id == R.id.img_layout) {
            onClickUserImg();
        } else if (id == R.id.mobile_layout) { //变更手机号
            handleChangePhone();
        } else if (id == R.id.post_layout) {//职务
            super.onClick(v);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // One permission dialog is shown per denied permission.
        for (String permission : list) {
            PermissionUtils.showPermissionDialog(this,
                    PermissionUtils.getPermissionTip(this, permission));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (requestCode == cameraCode) {
            takePhoto();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwards to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied on
        // this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A company id of "-1" hides the company row on every resume.
        if (currentCpyId.equals("-1")) {
            findViewById(R.id.company_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Applied only under a RelativeLayout parent, since the layout-params cast and the
     * ALIGN_PARENT_RIGHT rule depend on it; a TextView with a RelativeLayout parent gets a right
     * margin of the ssspace_f_1_1 dimension.
     */
    public void reLayoutParamsAfterHideArrow(View view) {
        if (view.getParent() instanceof RelativeLayout) {
            int hMargin = (int) getResources().getDimension(R.dimen.ssspace_f_1_1);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.rightMargin = hMargin;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mobileLayout.setOnClickListener(this);
        // Work number, role and department rows are made inert here; the department arrow is
        // hidden and its listener removed when the row exists.
        wNoLayout.setClickable(false);
        roleLayout.setClickable(false);
        if (departmentLayout != null) {
            departmentArrow.setVisibility(View.GONE);
            departmentLayout.setEnabled(false);
            departmentLayout.setOnClickListener(null);
        }
    }

    @Override
    protected void setReceiveActions() {
        super.setReceiveActions();
        // String actions reach handOtherBroadcast, while the int message types reach
        // handleCustomMsgTypeBroadcastReceiver.
        super.addReceiveAction("com.melmetec.tchat.send.image.broadCast");
        super.addReceiveAction("com.melmetec.tchat.upload.image.broadCast");
        super.addReceiveAction(268436737);
        super.addReceiveAction(268436739);
    }

    public void showDialogphoto() {
        // msg.what carries the menu choice: 1 deletes the icon through the TUser component, whose
        // result arrives as the second message type; 2 takes a photo; 3 opens the gallery.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:// 默认头像
                        ComponentCallInterface component = BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
                        if (component != null) {
                            UserComponentInterface userComp = (UserComponentInterface) component;
                            userComp.delUserImg(currentUAID);
                        }
                        break;
                    case 2:// 拍照获取
                        // Without the camera permission no photo is taken now;
                        // onPermissionsGranted calls takePhoto when the grant for cameraCode
                        // arrives.
                        if (!PermissionUtils.checkPermissions(takePicPermissions, PersonDetailEditActivity.this, cameraCode)) {
                            return true;
                        }
                        takePhoto();
                        ConfigData.setShowingSystemActivity(true);
                        ConfigData.isFromSetting = true;
                        break;
                    case 3:// 相册获取
                        ConfigData.isFromSetting = true;
                        // The gallery is started without a result; the chosen image comes back
                        // through the send-image broadcast handled in handOtherBroadcast.
                        Intent intent = getCurrentActivityIntent("IntentAction_PhotoGridViewActivity");
                        intent.putExtra("goGallery", true);
                        intent.putExtra("goCatOut", true);
                        startActivity(intent);
                        break;
                }

                return true;
            }
        });

        ListMenuDialog.showUploadDialog(this, mobilePhone, handler, isDefaultHeardImg());
    }

    @Override
    protected boolean hasOrgEditRight(String orgId) {
        return false;
    }
}
