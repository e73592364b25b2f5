/*
 * Lets a web page pick a file, pick an image or take a photo, chosen by a selectType field in its
 * JSON parameter. The result comes back later through the browser manager's activity-result
 * handling. handlerXFunction parses the parameter and branches: 1 asks for camera permission and
 * takes a photo, 2 opens the file chooser, 3 opens the image picker, and any other value shows a
 * menu. Each launch copies the upload settings into a CallbackParams object that travels with the
 * request code. takePhoto also stores the output location in a static field of the manager.
 */
package com.melmetec.browser.commfunction;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.BrowserUIInterface;
import com.melmetec.browser.bean.QuickResponseData;
import com.melmetec.browser.bean.UploadFileBean;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.ui.dialog.xpopup.util.XPermission;
import com.melmetec.ui.view.MyPopUpMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * @ClassName: ChooseFileFunction
 * @Description: 打开文件选择
 */
public class ChooseFileFunction implements BrowserXFunctionHandler {

    /**
     * Holds the menu built by the latest chooseFile call, so that menu's own click, cancel and
     * dismiss handlers can hide it.
     */
    protected MyPopUpMenu mediaMenu;
    private String[] takePicPermissions = new String[]{Manifest.permission.CAMERA};

    /**
     * Registered under the simple class name, "ChooseFileFunction".
     */
    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String param, CallbackFunction callbackFunction) {
        UploadFileBean uploadFileBean = null;
        // A missing or unparsable parameter is answered at once with ret -1 under code "-1", and
        // nothing is opened.
        if (!TextUtils.isEmpty(param)) {
            uploadFileBean = JsonTools.json2BeanObject(param, UploadFileBean.class);
        }
        if (uploadFileBean == null) {
            if (callbackFunction != null) {
                QuickResponseData dataRet = new QuickResponseData();
                dataRet.setRet(-1);
                callbackFunction.onCallBack("-1", JsonTools.bean2Json(dataRet));
            }
            return;
        }
        // Set before branching, so every path copies onlySelect as true into its CallbackParams.
        uploadFileBean.setOnlySelect(true);//只选择文件
        final UploadFileBean finalUploadFileBean = uploadFileBean;
        // The camera permission is requested first; on denial only a toast is shown and the
        // callback is not invoked.
        if (uploadFileBean.getSelectType() == 1) {//直接跳入拍照界面
            //加权限判断
            XPermission.create(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), Manifest.permission_group.CAMERA)
                    .callback(new XPermission.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            takePhoto(callbackFunction, finalUploadFileBean);
                            // The showing-system-activity flag is raised after the system screen
                            // is launched, and the same order is kept at each launch below.
                            ConfigData.setShowingSystemActivity(true);
                        }

                        @Override
                        public void onDenied() {
                            VDialogAdapter.getDialogInstance().toast("需要相机权限");
                        }
                    }).request();
        } else if (uploadFileBean.getSelectType() == 2) {//直接跳入文件管理页面
            jumpFileChoose(callbackFunction, uploadFileBean);
            ConfigData.setShowingSystemActivity(true);
        } else if (uploadFileBean.getSelectType() == 3) {
            jumpImageChoose(callbackFunction, uploadFileBean);
            ConfigData.setShowingSystemActivity(true);
        } else {
            chooseFile(callbackFunction, uploadFileBean);
        }
    }

    private void chooseFile(final CallbackFunction callbackFunction, final UploadFileBean uploadFileBean) {
        // The menu list gets two entries, id 1 for a photo and id 2 for a file, and these ids
        // drive the switch in onClick.
        ArrayList<MyPopUpMenu.MenuItem> macList = new ArrayList<>();
        MyPopUpMenu.MenuItem imageChoose = new MyPopUpMenu.MenuItem(3, "选择图片");
        MyPopUpMenu.MenuItem MenuItem1 = new MyPopUpMenu.MenuItem(1, "拍照");
        MyPopUpMenu.MenuItem MenuItem2 = new MyPopUpMenu.MenuItem(2, "选择文件");
        macList.add(MenuItem1);
        macList.add(MenuItem2);
        mediaMenu = new MyPopUpMenu(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), macList, new MyPopUpMenu.MenuClick() {
            @Override
            public void onClickBlank() {
            }

            @Override
            public void onClick(int index, MyPopUpMenu.MenuItem menuItem) {
                // The menu is hidden before any action, so the permission dialog or system screen
                // opens without it on top.
                mediaMenu.hide();
                switch (menuItem.getMenuId()) {
                    case 1: {//拍照
                        //添加权限代码
                        XPermission.create(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), Manifest.permission_group.CAMERA)
                                .callback(new XPermission.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        takePhoto(callbackFunction, uploadFileBean);
                                        ConfigData.setShowingSystemActivity(true);
                                    }

                                    @Override
                                    public void onDenied() {
                                        VDialogAdapter.getDialogInstance().toast("需要相机权限");
                                    }
                                }).request();
                    }
                    break;
                    case 2: {//文件管理
                        jumpFileChoose(callbackFunction, uploadFileBean);
                        ConfigData.setShowingSystemActivity(true);
                    }
                    break;
                    case 3: {//图片管理
                        jumpFileChoose(callbackFunction, uploadFileBean);
                        ConfigData.setShowingSystemActivity(true);
                    }
                }
            }

            @Override
            public void onCancel() {
                // A cancel reports ret -2 under code "-1", which lets the page tell a cancel apart
                // from the bad-parameter answer that uses ret -1.
                QuickResponseData dataRet = new QuickResponseData();
                dataRet.setRet(-2);
                callbackFunction.onCallBack("-1", JsonTools.bean2Json(dataRet));
                mediaMenu.hide();
            }
        }, 1);
        // Dismissal also goes through hide(), the same call the click and cancel handlers use.
        mediaMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mediaMenu.hide();
            }
        });
        mediaMenu.show();
    }

    //根据需求类型进行界面跳转选择图片
    private void jumpImageChoose(CallbackFunction callbackFunction, UploadFileBean uploadFileBean) {
        // ACTION_PICK on external image storage is wrapped in a system chooser and launched under
        // FILE_CHOOSE, so its result goes through the same handling as the file chooser.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // The upload settings (URL getter, ratio, clipping, onlySelect, type and size limits)
        // travel with the request so the result handler can apply them to the picked item.
        final BrowserUIInterface.CallbackParams callbackParams = new BrowserUIInterface.CallbackParams();
        callbackParams.callbackFunction = callbackFunction;
        callbackParams.getUploadUrl = uploadFileBean.getGetUploadUrl();
        callbackParams.ratio = uploadFileBean.getRatio();
        callbackParams.shouldClip = uploadFileBean.isShouldClip();
        callbackParams.onlySelect = uploadFileBean.isOnlySelect();
        callbackParams.fileTypeConstraint = uploadFileBean.getFileTypeConstraint();
        callbackParams.fileSizConstraint = uploadFileBean.getFileSizConstraint();
        intent = Intent.createChooser(intent, "文件选择");
        BrowserFunctionMgr.getInstanse().startActivityForResult(
                BrowserFunctionMgr.FILE_CHOOSE
                , intent, callbackParams);
    }


    //根据需求类型进行界面跳转选择文件
    private void jumpFileChoose(CallbackFunction callbackFunction, UploadFileBean uploadFileBean) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        final BrowserUIInterface.CallbackParams callbackParams = new BrowserUIInterface.CallbackParams();
        callbackParams.callbackFunction = callbackFunction;
        callbackParams.getUploadUrl = uploadFileBean.getGetUploadUrl();
        callbackParams.ratio = uploadFileBean.getRatio();
        callbackParams.shouldClip = uploadFileBean.isShouldClip();
        callbackParams.onlySelect = uploadFileBean.isOnlySelect();
        callbackParams.fileTypeConstraint = uploadFileBean.getFileTypeConstraint();
        callbackParams.fileSizConstraint = uploadFileBean.getFileSizConstraint();
        intent = Intent.createChooser(intent, "文件选择");
        BrowserFunctionMgr.getInstanse().startActivityForResult(
                BrowserFunctionMgr.FILE_CHOOSE
                , intent, callbackParams);
    }


    //根据需求类型进行界面跳转拍照
    private void takePhoto(CallbackFunction callbackFunction, UploadFileBean uploadFileBean) {
        final BrowserUIInterface.CallbackParams callbackParams = new BrowserUIInterface.CallbackParams();
        callbackParams.callbackFunction = callbackFunction;
        callbackParams.getUploadUrl = uploadFileBean.getGetUploadUrl();
        callbackParams.ratio = uploadFileBean.getRatio();
        callbackParams.shouldClip = uploadFileBean.isShouldClip();
        callbackParams.onlySelect = uploadFileBean.isOnlySelect();
        callbackParams.fileTypeConstraint = uploadFileBean.getFileTypeConstraint();
        callbackParams.fileSizConstraint = uploadFileBean.getFileSizConstraint();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The plain file URI is kept in a static field of the manager, where the TAKE_PHOTO result
        // handling can find the photo; a second call before that result arrives overwrites it.
        BrowserFunctionMgr.takePhotoPath = Uri.fromFile(new File(getTempFileName()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 on, the output goes through takePhotoPath's FileProvider content URI
            // instead of a file URI (the media store takes no file path from an app under scoped
            // storage).
            Uri uri = FileProvider.getUriForFile(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(),
                    Base.getFileProviderAuthority(), new File(BrowserFunctionMgr.takePhotoPath.getPath()));
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The write grant lets the camera app store the picture at the content URI passed
            // above.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            BrowserFunctionMgr.getInstanse().startActivityForResult(BrowserFunctionMgr.TAKE_PHOTO,
                    takePictureIntent, callbackParams);
        } else {
            // Below API 23 the camera app receives the file URI itself.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    BrowserFunctionMgr.takePhotoPath);
            BrowserFunctionMgr.getInstanse().startActivityForResult(BrowserFunctionMgr.TAKE_PHOTO,
                    takePictureIntent, callbackParams);
        }
    }

    /**
     * 创建存放拍照后，图片的临时文件名称
     */
    private String getTempFileName() {
        // The name is the current time to the second as a 14-digit stamp followed by ".jpg"; the
        // hh field is the 12-hour clock hour.
        String TEMP_FILE = DateFormat
                .format("yyyyMMddhhmmss", new Date()).toString()
                + ".jpg";
        String tempDir;
        // The temp folder sits under SDCARD_PATH when external storage is mounted, otherwise under
        // DATA_PATH.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempDir = ConfigData.SDCARD_PATH + "temp/";
        } else {
            tempDir = ConfigData.DATA_PATH + "temp/";
        }
        File folderFile = new File(tempDir);
        // The folder and any missing parent folders are created before the full path is returned.
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        return tempDir + TEMP_FILE;
    }
}
