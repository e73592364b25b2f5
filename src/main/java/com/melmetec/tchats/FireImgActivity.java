/*
 * Burn-after-reading image viewer. The intent extras name the message, its conversation and the
 * attachment URL. The image is either already on disk or downloaded through a progress callback.
 * Once it is shown, a countdown ticks each second and broadcasts the remaining time for the list
 * position. At zero, back() marks the message fired, deletes the local file, updates the IM store,
 * sends a fired ack and finishes. myHandler is shared state: setting it to null on destroy or on
 * an SDK status broadcast stops further posting and ticking. A revoke broadcast closes the screen
 * without firing.
 */
package com.melmetec.tchats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.MeetingComponentInterface;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.download.bean.AbstractDownUploadCallback;
import com.melmetec.tchat.im.ITIM;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.im.message.ChatMessageFiredAckRequest;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.util.BitmapTools;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.view.ViewDialog;

import java.io.File;
import java.lang.ref.WeakReference;

public class FireImgActivity extends TchatBaseActivity {

    /**
     * Static, so a single count is shared by every instance of this activity in the process.
     * getData sets it from the intent and each tick lowers it by one.
     */
    private static int firecounttime;//传进来的阅读时间
    private String conversationid, msgId, fileUrl, fileName;
    private Long rowId;
    private ImageView mImage;
    private RelativeLayout progress;
    private TextView mFireTime, mProccess;
    private Handler myHandler = new Handler();
    private int[] wh = new int[2];
    private BroadcastReceiver mReceiver = null;
    /**
     * Makes back() do its work once, even though a tick can call it again before the activity is
     * finishing.
     */
    private boolean isFired = false;
    private int mPosition;
    private Bundle msgBundle;

    private ITIM mIMMgr;
    private MyLocalBroadcastReceiver mMyLocalReceiver;


    /**
     * The download callbacks post to myHandler, which onDestroy or a kick broadcast can set to
     * null. A late callback then does nothing.
     */
    final AbstractDownUploadCallback callback = new AbstractDownUploadCallback() {
        @Override
        public void fileLoadProcess(String operatorUrl, final int process) {
            // Reads the field once so the null check and the post use the same reference.
            Handler handler = myHandler;
            if (handler == null) {
                return;
            }
            // The label update is posted through the handler rather than done directly in the
            // callback.
            handler.postDelayed(new AbstractWeakRunnable(FireImgActivity.this) {
                @Override
                public void run(FireImgActivity activity) {
                    if (mProccess != null) {
                        mProccess.setText(process + "%");
                    }
                }
            }, 0);
        }

        @Override
        public void fileLoaded(String operatorUrl, String path, int opResult) {
            // A result of 0 means success. On any other result a failure toast appears and the
            // progress overlay stays visible.
            if (opResult == 0) {
                Handler handler = myHandler;
                if (handler != null) {
                    handler.post(new PictureDownloadedRunnable(FireImgActivity.this, path));
                }
            } else {
                ViewDialog.getDialogInstance().toast(FireImgActivity.this, FireImgActivity.this.getResources().getString(R.string.downloadpicfailure));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkInstallModelStatus())
            return;

        setContentView(R.layout.show_fire_img_layout);
        mIMMgr = App.getIM();
        findView();
        iniInteface();
        registerMyLocalRegister();
        getData();
        downResource();
    }

    /**
     * Holds the activity weakly and runs the typed run(activity) only while the activity is still
     * reachable and not finishing. A tick queued after finish() is therefore skipped.
     */
    private static abstract class AbstractWeakRunnable implements Runnable {
        private final WeakReference<FireImgActivity> reference;

        AbstractWeakRunnable(FireImgActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            FireImgActivity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                run(activity);
            }
        }

        public abstract void run(FireImgActivity activity);
    }

    /**
     * Checks only that the activity is still reachable, not whether it is finishing.
     */
    private static class PictureDownloadedRunnable implements Runnable {
        private final WeakReference<FireImgActivity> reference;
        private final String path;

        PictureDownloadedRunnable(FireImgActivity activity, String path) {
            reference = new WeakReference<>(activity);
            this.path = path;
        }

        @Override
        public void run() {
            FireImgActivity activity = reference.get();
            if (activity != null) {
                activity.pictureDownloadedProcess(path);
            }
        }
    }

    /**
     * Hides the progress overlay first, so it goes away even when the path is empty or the file is
     * missing.
     */
    private void pictureDownloadedProcess(String path) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (file.exists()) {
            int wh[] = new int[2];
            wh[0] = TchatApp.getScreenWidth();
            wh[1] = TchatApp.getScreenHeight();
            // Decodes at most screen size, then rounds the corners. When this yields null, no
            // countdown starts and the read status is not updated.
            Bitmap bitmap = BitmapTools.createNewBitmapAndCompressByFile(path, wh, false);
            bitmap = BitmapUtils.roundBitmap(bitmap, path);
            if (bitmap != null) {
                mImage.setImageBitmap(bitmap);
                // The first tick comes 500 ms after display and each later one 1000 ms after the
                // previous.
                myHandler.postDelayed(task, 500);
                mIMMgr.updateMessageClickStatus(msgId, 1, 2);//将图片的状态修改为已读
            }
        }
    }

    /**
     * Example with fireCountTime 3: ticks at about 0.5 s, 1.5 s and 2.5 s show 2, 1 and 0, and the
     * third one calls back(). A missing extra gives 0, so the first tick shows -1 and fires at
     * once, which is why the check also accepts values below zero.
     */
    private Runnable task = new AbstractWeakRunnable(FireImgActivity.this) {
        @Override
        public void run(FireImgActivity activity) {

            firecounttime--;
            mFireTime.setText(firecounttime + "S'");
            //发送广播，更新Item的阅后即焚时间
            Intent intent = new Intent("com.melmetec.thcat.update.fire.img.time.broadcast");
            intent.putExtra("position", mPosition);
            intent.putExtra("fireTime", firecounttime);
            LocalBroadcastManager.getInstance(FireImgActivity.this).sendBroadcast(intent);
            if ((firecounttime == 0) || (firecounttime < 0)) {
                back();
            }
            // A repost made after back() has finished the activity is dropped by the isFinishing
            // check in AbstractWeakRunnable.
            if (null != myHandler) {
                myHandler.postDelayed(task, 1000);
            }
        }
    };

    /**
     * Marks the message and conversation, deletes the cached file named by the "filePath" extra,
     * and updates fire and image-delete status. It then posts the fired ack built from the
     * "sendId" and "receiveId" extras, and broadcasts the position and msgId so the chat list can
     * update that item.
     */
    private void back() {
        if (isFired) {
            return;
        }
        isFired = true;
        mIMMgr.updateMessageClickStatus(msgId, 1, 3);
        mIMMgr.updateConversation(TchatApp.getTUser().getCurrentCompanyId(), conversationid, 1, 3, false);
        String path = msgBundle.getString("filePath");
        if (!TextUtils.isEmpty(path)) {
            FileUtil.delFile(path);
        }
        ((TIM) App.getIM()).modifyFireStatus(msgId);
        if (App.getIM() != null) {
            // Uses the "rowId" extra if present, otherwise the "msgRowId" value read in getData
            // (which defaults to -1).
            App.getIM().changeImgDelStatus(msgBundle.getLong("rowId", rowId), 1);
        }
        ChatMessageFiredAckRequest chatFiredAckRequest = new ChatMessageFiredAckRequest(msgId, 0, msgBundle.getString("sendId"), msgBundle.getString("receiveId"));
        App.getIM().postMsgToController(chatFiredAckRequest);
        Intent fireImgIntent = new Intent("com.melmetec.thcat.update.fire.img.broadcast");
        fireImgIntent.putExtra("position", mPosition);
        fireImgIntent.putExtra("msgId", msgId);
        LocalBroadcastManager.getInstance(FireImgActivity.this).sendBroadcast(fireImgIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the handler and task stops callbacks and ticks from posting anew. A tick already
        // queued is skipped because the activity is finishing.
        if (null != myHandler) {
            myHandler = null;
            task = null;
        }
        if (null != mImage) {
            mImage = null;
        }
        unRegisterLocalRegister();
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        ComponentCallInterface componentInterface = BaseUi.getComponentByName("com.melmetec.tchat.meeting.TMeeting");
        if (null != componentInterface) {
            MeetingComponentInterface temComponentInterface = (MeetingComponentInterface) componentInterface;
            temComponentInterface.handleOnConfigurationChanged(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isChanged", true);
        outState.putInt("fireCountTime", firecounttime);
        outState.putString("fileUrl", fileUrl);
        outState.putBoolean("isBigImage", true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Leaving with the back key stores the remaining seconds against the message and row
            // id instead of firing it. Nothing is stored when msgId is empty or the count has
            // reached zero.
            if (!TextUtils.isEmpty(msgId) && firecounttime > 0) {
                ((TIM) App.getIM()).modifyFireTime(msgId, firecounttime, rowId);
            }
            finish();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With auto-rotate off, a portrait screen is locked to portrait, while landscape is
        // switched to SCREEN_ORIENTATION_USER.
        boolean isAutoRotation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (!isAutoRotation) {
            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    break;
            }
        }
    }

    private void getData() {
        // Defaults are -1 for the row id and 0 for the count and position. The full extras bundle
        // is kept because back() reads "filePath", "sendId", "receiveId" and "rowId" from it.
        Intent intent = getIntent();
        conversationid = intent.getStringExtra("conversationId");
        msgId = intent.getStringExtra("msgId");
        rowId = intent.getLongExtra("msgRowId", -1);
        firecounttime = intent.getIntExtra("fireCountTime", 0);
        fileUrl = intent.getStringExtra("fileUrl");
        fileName = intent.getStringExtra("fileName");
        mPosition = intent.getIntExtra("position", 0);
        msgBundle = intent.getExtras();

    }

    private void downResource() {
        // With an empty URL nothing downloads and the burned icon set in findView stays on screen.
        if (!TextUtils.isEmpty(fileUrl)) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_msg_default);
            if (null != bitmap) {
                mImage.setImageBitmap(bitmap);
            }
            progress.setVisibility(View.VISIBLE);
            mProccess.setText("0%");
            String path = TchatApp.getDownloader().getMsgAccessoryPathByKey(fileUrl, conversationid, fileName, false, callback);
            // A non-empty returned path is handled at once as the ready file. Otherwise display
            // waits for the callback's fileLoaded.
            if (!TextUtils.isEmpty(path)) {
                myHandler.post(new PictureDownloadedRunnable(FireImgActivity.this, path));
            }

        }
    }

    private void iniInteface() {
        wh[0] = TchatApp.getScreenWidth();
        wh[1] = TchatApp.getScreenHeight();
    }

    /**
     * Two local receivers: one for the revoke broadcast, one for SDK status changes. Both are
     * removed in onDestroy.
     */
    private void registerMyLocalRegister() {
        LocalBroadcastManager localManager = LocalBroadcastManager.getInstance(this);
        mMyLocalReceiver = new MyLocalBroadcastReceiver();
        //动态注册广播接收器，只接收mMyLocalReceiver 意图
        IntentFilter myLocalFilter = new IntentFilter();
        myLocalFilter.addAction("com.melmetec.thcat.destory.fire.img.broadcast");
        localManager.registerReceiver(mMyLocalReceiver, myLocalFilter);

        mReceiver = new KickBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sdk_status_chanage");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);

    }

    /**
     * 取消广播
     */
    private void unRegisterLocalRegister() {
        if (mMyLocalReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMyLocalReceiver);
            mMyLocalReceiver = null;
        }

        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }


    private class MyLocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // A revoked message closes the viewer after a toast without calling back(), so none of
            // the fire bookkeeping runs.
            if (action.equals("com.melmetec.thcat.destory.fire.img.broadcast")) {
                ViewDialog.getDialogInstance().toast(FireImgActivity.this, TchatApp.getContext().getResources().getString(R.string.disgroup_msgrevoke));
                FireImgActivity.this.finish();
                return;
            }
        }
    }

    protected void findView() {
        progress = (RelativeLayout) findViewById(R.id.progress);
        mProccess = (TextView) findViewById(R.id.mFileProccess);
        mFireTime = (TextView) findViewById(R.id.mFireTime);
        mImage = (ImageView) findViewById(R.id.mImage);
        // The burned icon is shown until downResource replaces it with the placeholder.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_msg_burned);
        mImage.setImageBitmap(bitmap);

    }

    private class KickBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any SDK status change stops the countdown and drops later download posts, but leaves
            // the viewer open.
            if (null != myHandler) {
                myHandler = null;
                task = null;
            }
        }
    }
}
