/*
 * Screen for reporting a problem: the user writes a description of at most 512 characters, picks
 * the date the error happened and attaches up to ten images, then all three go to the downloader's
 * file-server upload request. Selected image paths arrive through a local broadcast, whose
 * receiver merges them from ConfigData's selection list into selectPicPaths and refreshes the grid
 * and counter. On submit the path list is stored in MemoryCache under "upload_accessory_path" and
 * read back right before the request is sent. The request goes out at once on Wi-Fi, or otherwise
 * from UploadLogHandler after a confirmation dialog. A success result broadcast for the upload
 * action shows a toast, clears ConfigData's cache and closes the screen.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.baseui.view.CommonTimePickerDialog;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.baseui.widget.LimitedEditText;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.AccessoryAdapter;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述: <br/>
 * 客户端界面-日志上传（异常上报）
 */
public class SaveLogFileUpLoadActivity extends TchatBaseActivity implements View.OnClickListener, CommonTimePickerDialog.DateTimePickerListener {

    /**
     * The instance built in the receiver only re-renders the attachment counter from
     * selectPicPaths.size(), so the label follows the list after an attachment is removed through
     * the adapter.
     */
    public interface DelAccessoryCallBack {
        void callback();
    }

    private GridView gridAccessory;

    private TextView tvFileCount;

    /**
     * Created on the first non-empty selection and reused afterwards; it is built on the same
     * selectPicPaths list the receiver and submit use.
     */
    private AccessoryAdapter adapter;

    /**日志上传日期选择对话框**/
    private CommonTimePickerDialog mDateTimePicker;

    private TitleBar titleView;

    // 描述
    private LimitedEditText content;

    // 错误发生日期
    private RelativeLayout rlerrorTime;

    /**
     * Also passed as the window-token view when hiding the keyboard and as the anchor for the
     * picture dialog.
     */
    private View imgAdd;

    /**显示错误发生日期**/
    private TextView tverrorTime;

    /**输入错误发生日期对应的时间戳**/
    private long errorStamp = 0;

    /**用于保存需要上传的照片路径列表**/
    private ArrayList<String> selectPicPaths = new ArrayList<String>();

    /**接收本地广播接收器。**/
    protected MyLocalBroadcastReceiver mMyLocalReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check fails nothing below runs, so no layout, listeners or receivers exist;
        // unRegisterLocalRegister then finds mMyLocalReceiver null and does nothing.
        if (!checkInstallModelStatus()) {
            return;
        }
        // Cleared before findView, which reads ConfigData's selected count for the initial
        // attachment label.
        ConfigData.getInstance().clearCacheData();
        setContentView(R.layout.file_logupload_layout);
        // 查找控件
        findView();
        // 设置控件事件监听
        setListener();
        // 设置广播注册
        setReceiveActions();
        // 注册本地广播接收器
        registerMyLocalRegister();

        // Cleared a second time after every view, listener and receiver is in place.
        ConfigData.getInstance().clearCacheData();
    }

    /**
     * 描述:查找控件 <br/>
     */
    private void findView() {
        titleView = (TitleBar) findViewById(R.id.titleView);
        titleView.setTitle(getString(R.string.filelog_upload));
        // The right-hand title text serves as the submit button; setListener wires it to submit.
        titleView.showAndSetRightText(getString(R.string.file_accessory_upload));
        titleView.setCenterViewHidden();

        content = (LimitedEditText) findViewById(R.id.edt_content);
        content.setEditextMaxLength(512);

        rlerrorTime = (RelativeLayout) findViewById(R.id.rl_error_time);
        rlerrorTime.setOnClickListener(this);
        tverrorTime = (TextView) findViewById(R.id.tv_error_time);
        // The error date defaults to the start of today, in milliseconds like a picked date: the
        // picker and the log export read errorStamp as milliseconds.
        errorStamp = DateUtil.getZeroTime(0);
        // The start of today is shown until the user picks another date.
        tverrorTime.setText(returnTimeByLong(errorStamp));

        //添加附件
        imgAdd = findViewById(R.id.img_add);
        imgAdd.setOnClickListener(this);

        gridAccessory = (GridView) this.findViewById(R.id.grid_accessory);
        tvFileCount = (TextView) this.findViewById(R.id.tv_file_accessory_count);
        // The first label comes from ConfigData's count, because selectPicPaths is still empty
        // here.
        String fCount = String.format(getString(R.string.file_accessory_count),ConfigData.getInstance().getSelectedCount());
        tvFileCount.setText(fCount);
    }
    /**
     * 初始化本地广播接收器并且注册本地广播接收器。
     */
    private void registerMyLocalRegister() {
        // The receiver goes through LocalBroadcastManager and is paired with the unregister in
        // onDestroy; the same action string is also passed to addReceiveAction in
        // setReceiveActions.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mMyLocalReceiver = new MyLocalBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melmetec.tchat.send.image.broadCast");
        localBroadcastManager.registerReceiver(mMyLocalReceiver, intentFilter);
    }
    /**
     * 用于用户选择图片后的图片广播接收器。
     * @ClassName: MyLocalBroadcastReceiver
     */
    private class MyLocalBroadcastReceiver extends BroadcastReceiver{
        /**
         * Merges ConfigData's selected paths into selectPicPaths, then refreshes the counter, the
         * grid visibility and the adapter.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null && intent != null) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                //有选择完图片按钮之后的操作。
                if (action.equals("com.melmetec.tchat.send.image.broadCast")) {
                    List<String> paths = ConfigData.getInstance().getSelectedImagePathList();
                    // Paths already attached are skipped, so picking the same image twice keeps a
                    // single entry.
                    for (String temp : paths) {
                        if (!selectPicPaths.contains(temp)) {
                            // Example: with 8 attached and 4 new distinct paths, the first two are
                            // added to reach 10 and each of the last two shows the limit toast.
                            if (selectPicPaths.size() < 10) {//附件的数量有一定的限制，最多只能上传十张图片。
                                selectPicPaths.add(temp);
                            } else {
                                toast(R.string.logupload_accessorynum);
                            }
                        }
                    }
                    // The label counts selectPicPaths, so it includes images attached by earlier
                    // broadcasts.
                    String fCount = String.format(SaveLogFileUpLoadActivity.this.getString(R.string.file_accessory_count),selectPicPaths.size());
                    tvFileCount.setText(fCount);

                    //显示选择的附件。
                    if (selectPicPaths.size() == 0) {
                        // With nothing attached the grid is hidden and the adapter is left
                        // untouched.
                        gridAccessory.setVisibility(View.GONE);
                    } else {
                        gridAccessory.setVisibility(View.VISIBLE);
                        // The delete callback and adapter are created only once; later broadcasts
                        // reuse them.
                        if (adapter == null) {
                            DelAccessoryCallBack delCallBack = new DelAccessoryCallBack() {
                                @Override
                                public void callback() {
                                    String fCount = String.format(SaveLogFileUpLoadActivity.this.getString(R.string.file_accessory_count),selectPicPaths.size());
                                    tvFileCount.setText(fCount);
                                }
                            };
                            adapter = new AccessoryAdapter(SaveLogFileUpLoadActivity.this, selectPicPaths, delCallBack);
                            gridAccessory.setAdapter(adapter);
                        }
                        // The same list object is passed again each time before
                        // notifyDataSetChanged redraws the grid.
                        adapter.setDataList(selectPicPaths);
                        adapter.notifyDataSetChanged();
                        // Cleared only after the paths were copied into selectPicPaths; the empty
                        // branch above does not clear it.
                        ConfigData.getInstance().clearCacheData();
                    }
                }
            }
        }
    }
    /**
     * 将数字转化成日期的格式
     */
    private String returnTimeByLong(long timeSecond){
        // The value is passed through secondToMillisecond before formatting; the output uses the
        // device locale and time zone and ends with a trailing space.
        long timeMillisecond = DateUtil.secondToMillisecond(timeSecond);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd ", Locale
                .getDefault());
        return sdf.format(new Date(timeMillisecond));
    }

    /**
     * 描述:设置控件事件监听 <br/>
     */
    private void setListener() {
        titleView.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before submit, which may open a dialog or toast.
                closeInputMethod(SaveLogFileUpLoadActivity.this, content);
                // Sends the current text and errorStamp as they are at the moment of the tap.
                submit(content.getText().toString(), errorStamp);
            }
        });
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back hides the keyboard and closes the screen without sending anything.
                BaseActivityTools.closeInputMethod(SaveLogFileUpLoadActivity.this);
                finish();
            }
        });
    }

    /**
     * Hides the keyboard using v's window token; does nothing when v or the input method service
     * is null.
     */
    public void closeInputMethod(Activity activity, View v) {
        InputMethodManager immInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != immInputMethodManager && null != v) {
            immInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 描述:设置广播监听 <br/>
     */
    private void setReceiveActions() {
        // uploadLogEvent
        addReceiveAction(268440834);
        //getLogFile
        addReceiveAction(268435589);
        //选择图片之后的后续执行。
        addReceiveAction("com.melmetec.tchat.send.image.broadCast");
    }

    /**
     * 描述:提交数据 <br/>
     */
    private void submit(String content, long stamp) {
        // An empty description is rejected before the network is checked, so no dialog or request
        // follows.
        if(TextUtils.isEmpty(content)){
            BaseViewDialog.getInstance().toast(getString(R.string.suggestion_feedback_content_null));
            return;
        }
        if (!NetStatusUtil.isOnline(this)) {
            // 当前手机无可用网络
            ViewDialog.getDialogInstance().toast(this, getResources().getString(R.string.no_connection_service));
            return;
        }
        // Network type string is compared with the localized Wi-Fi label below.
        String netConnectType = NetStatusUtil.getNetworkType(this);
        // Stored before the branch so the immediate upload and a later confirmed upload both read
        // the same path list from the cache.
        MemoryCache.getInstance().setValue("upload_accessory_path", selectPicPaths);

        // Off Wi-Fi a system dialog asks first; the upload then happens only if UploadLogHandler
        // receives message 101.
        if (!getResources().getString(R.string.network_type_wifi).equals(netConnectType)) {
            ViewDialog.getDialogInstance().showSystemDialog(SaveLogFileUpLoadActivity.this, titleView,
                    TchatApp.getContext().getResources().getString(R.string.log_nowifi), new UploadLogHandler(this, content, stamp));
        } else {
            //发消息到业务层
            ArrayList<String> value = (ArrayList<String>) MemoryCache.getInstance().getValue("upload_accessory_path");
            // Wi-Fi path: the request is sent at once with the cached attachment list.
            TchatApp.getDownloader().doUploadToFileServerRequest(stamp, content, value);
        }
    }

    /**
     * Holds the description and timestamp captured when submit ran, so editing the field or date
     * while the dialog is open does not change what a confirmed upload sends.
     */
    private static class UploadLogHandler extends Handler{
        /**
         * A weak reference keeps the dialog's handler from holding the screen alive; the activity
         * is used only to check it still exists.
         */
        private final WeakReference<SaveLogFileUpLoadActivity> reference;

        private final String mErrorDescripe;
        private final long mStamp;


        public UploadLogHandler(SaveLogFileUpLoadActivity activity, String errorDescripe,long stamp) {
            this.reference = new WeakReference<SaveLogFileUpLoadActivity>(activity);
            this.mErrorDescripe = errorDescripe;
            this.mStamp = stamp;
        }

        @Override
        public void handleMessage(Message msg) {
            SaveLogFileUpLoadActivity activity = this.reference.get();
            // Once the screen has been collected, confirming does nothing.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 101: // 确定上传
                    // Reads the path list from MemoryCache at confirmation time rather than from
                    // the activity.
                    ArrayList<String> value = (ArrayList<String>) MemoryCache.getInstance().getValue("upload_accessory_path");
                    TchatApp.getDownloader().doUploadToFileServerRequest(mStamp,mErrorDescripe,value);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 描述: 处理广播接收 <br/>
     */
    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        // Broadcast actions here are numeric strings parsed to an int code, with the result in the
        // "WI_MSG_RET" extra.
        if (null == context || null == intent) {
            return;
        }
        int actionCode = StringUtil.parseInt(intent.getAction());
        String retValue = intent.getStringExtra("WI_MSG_RET");
        // Any result other than "0" is ignored, so a failed upload produces no message and the
        // screen stays open.
        if (!"0".equals(retValue)) {
            return;
        }
        switch (actionCode) {
            // The code registered as uploadLogEvent in setReceiveActions; the getLogFile code is
            // registered too but falls to default.
            case 268440834:
                //提交完成后的成功提示语
                BaseViewDialog.getInstance().toast(getString(R.string.log_uploadsuccess));
                // Clears ConfigData's cache before finish closes the screen.
                ConfigData.getInstance().clearCacheData();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.rl_error_time) {
            // The picker opens on the date currently held in errorStamp.
            onClickSetDateTime(R.id.tv_error_time, errorStamp);
        }else if (resId == R.id.img_add){
            // ConfigData's cache is cleared before the picker dialog is opened.
            ConfigData.getInstance().clearCacheData();
            closeInputMethod(this,imgAdd);
            // Ten is the same cap the receiver enforces, so at the limit the picture dialog is not
            // offered at all.
            if (selectPicPaths.size() == 10) {
                toast(getResources().getString(R.string.logupload_accessorynum));
                return;
            }
            if (DateUtil.equalsTime()) {
                return;
            }
            //选择图片
            ViewDialog.getDialogInstance().messageDetailPictureDialog(this,imgAdd,new ViewDialogHandler(SaveLogFileUpLoadActivity.this),false);
        }
    }

    /**
     * The dialog is built once and reused, so its listener and show type are set only on the first
     * call; it is always shown for R.id.tv_error_time with the given stamp.
     */
    protected void onClickSetDateTime(int id, long stamp) {
        if (null == mDateTimePicker) {
            mDateTimePicker = new CommonTimePickerDialog(this);
            mDateTimePicker.setDateTimePickerListener(this);
            mDateTimePicker.setmShowType(2);
        }
        mDateTimePicker.showDialog(R.id.tv_error_time, stamp, true);
    }

    @Override
    public void onDateTimePickerFinished(int id, int year, int month, int day, int hour, int minute, int second) {
        // Only the error-date view is handled; other ids are ignored.
        if (id == R.id.tv_error_time) {
            // Month and day are formatted as the picker delivers them. errorStamp keeps
            // milliseconds, the same unit as the default.
            String date = String.format("%04d/%02d/%02d", year, month, day);
            // The formatted date string is parsed back to a timestamp, giving local midnight of
            // the picked day.
            errorStamp = DateUtil.parseFormatDate2Milliseconds(date, "yyyy/MM/dd");
            tverrorTime.setText(date);
        }
    }
    /**
     * Handler中将要处理的内容。
     * @ClassName: ViewDialogHandler
     */
    private static class ViewDialogHandler extends Handler{

        /**
         * A weak reference lets the picture dialog's handler skip work once the screen is gone.
         */
        private final WeakReference<SaveLogFileUpLoadActivity> reference;

        ViewDialogHandler(SaveLogFileUpLoadActivity activity) {
            this.reference = new WeakReference<SaveLogFileUpLoadActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            SaveLogFileUpLoadActivity activity = this.reference.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                // Message 2 opens PhotoGridViewActivity in gallery mode; other messages are
                // ignored.
                case 2: // 从相册选择
                    Intent cosrtPhoto = new Intent(activity,PhotoGridViewActivity.class);
                    cosrtPhoto.putExtra("goGallery", true);//进入图库
                    cosrtPhoto.putExtra("chatMessageComeOn", true);//是异常上报发的过来的，限制上限
                    cosrtPhoto.putExtra("isShowSelect", true);//显示单张的或多张的选中
                    // Passes how many images are already attached, as "latest_count", to the
                    // gallery screen.
                    cosrtPhoto.putExtra("latest_count",activity.selectPicPaths.size());
                    activity.startActivity(cosrtPhoto);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The local receiver is removed here; nothing else is released.
        super.onDestroy();
        // 注销本地广播接收器
        unRegisterLocalRegister();
    }
    /**
     * 注销本地广播接收器。
     */
    private void unRegisterLocalRegister() {
        // The null check and reset make a second call, or a call after an early return from
        // onCreate, do nothing.
        if (mMyLocalReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMyLocalReceiver);
            mMyLocalReceiver = null;
        }
    }

}
