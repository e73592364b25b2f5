/*
 * Shows the download history for one download type as a list and keeps it in step with a shared
 * downloader. Setup stores the downloader and the item-menu listener. Loading attaches an adapter
 * over sourceData, fills the list from a background task sorted newest first, and registers the
 * activity for download callbacks until it is destroyed. Taps and menu choices open the file, show
 * its details, or raise confirmation dialogs whose handler carries a mode flag and payload back
 * into handleTchatMessage, which deletes records and files or restarts failed downloads. Download
 * callbacks are applied to the matching record in sourceData through weak runnables posted to the
 * UI thread.
 */
package com.melmetec.tchats;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.helper.TchatModeFlagEnum;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.ItemMoreMenu;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.FileDownloadManagerAdapter;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.download.IdownloadCallBack;
import com.melmetec.tchat.download.Tdownloader;
import com.melmetec.tchat.download.constants.TdownloadConstants;
import com.melmetec.tchat.download.message.DownloadRecord;
import com.melmetec.tchat.download.message.DownloadUrlInfo;
import com.melmetec.tchat.download.message.FileDownloadInfo;
import com.melmetec.tchat.download.message.FileUrlInfo;
import com.melmetec.tchat.download.message.NoramlUrlInfo;
import com.melmetec.tchat.download.message.TpanUrlInfo;
import com.melmetec.tchat.download.util.TdownloadUtil;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.ui.utils.ActivityJumpUtils;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.PreviewFileUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.ui.view.commdialog.CommonDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileDownloadManagerActivity extends AbstractActivity implements IdownloadCallBack {

    private ImageView imgBack;

    private ListView fileListView;

    /**
     * The single list behind the adapter. The adapter is built on this same instance, so every
     * add, remove or clear here shows on screen only after notifyDataSetChanged is called on
     * listAdapter.
     */
    private List<DownloadRecord> sourceData = new ArrayList<>();

    /**
     * Stays null when onCreate found no downloader, and the background loader then refuses to fill
     * the list.
     */
    private ItemMoreMenu.MoreMenuClickListener moreMenuClickListener;

    /**
     * Created either in loadData, by the background loader, or by onStart, whichever runs first
     * while it is still null.
     */
    private FileDownloadManagerAdapter listAdapter;

    //下载管理
    private Tdownloader downloader;

    /**
     * 根据类型下载文件
     */
    private String downloadType = "DOWNLOAD_OA";

    @Override
    protected void findView() {
        // Registers the no-record layout as the list's empty view, so it appears whenever the
        // adapter reports zero items, including after a load that returned nothing.
        imgBack = (ImageView) findViewById(R.id.back);
        fileListView = (ListView) findViewById(R.id.myDownloadList);
        View emptyView = findViewById(R.id.lyt_no_download_record);
        fileListView.setEmptyView(emptyView);
    }

    /**
     * These getters let the static FileDownloadAsyncTask reach this activity's view, adapter,
     * listener and data through its weak reference.
     */
    public ListView getFileListView() {
        return fileListView;
    }

    public FileDownloadManagerAdapter getListAdapter() {
        return listAdapter;
    }

    public ItemMoreMenu.MoreMenuClickListener getMoreMenuClickListener() {
        return moreMenuClickListener;
    }

    public List<DownloadRecord> getSourceData() {
        return sourceData;
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_filed_download_manager;
    }

    @Override
    protected void onCreate() {
        downloader = TchatApp.getDownloader();
        // When no downloader exists, the setup below is skipped, and loadData returns early too.
        if(downloader == null){
            return;
        }
        //获取上一个界面传递进入的下载类型
        downloadType = getIntent().getStringExtra("DOWNLOAD_TYPE");
        // The intent extra read just above replaces the "DOWNLOAD_OA" default, and getStringExtra
        // yields null when the extra is absent. In the menu listener, each branch works on the
        // adapter's currently clicked item: id 4 asks to delete it, id 5 opens its folder, id 2
        // shows its details, and other ids are ignored. Every path returns true.
        moreMenuClickListener = new ItemMoreMenu.MoreMenuClickListener() {
            @Override
            public boolean onClick(int id) {
                switch (id) {
                    case 4:
                        // mHandler is reassigned for every dialog, so the flag and payload of the
                        // most recently shown dialog decide what a confirmation does. The null
                        // payload here means handleDeleteRecord reads the clicked item again at
                        // confirmation time.
                        mHandler = new WeakReferenceHandler(
                                FileDownloadManagerActivity.this,
                                null, TchatModeFlagEnum.ONE_MODE_FLAG);
                        ViewDialog.getDialogInstance()
                                .showSystemDialog(FileDownloadManagerActivity.this, fileListView,
                                        getString(R.string.download_manager_delete_file),
                                        getString(R.string.tchat_cancel),
                                        getString(R.string.ok), mHandler);
                        break;
                    case 5:
                        if (listAdapter != null) {
                            String filePath = listAdapter.getClickItem().getLocalPath();
                            File file = new File(filePath);
                            // A missing file cannot be shown in its folder, so the user is offered
                            // deletion of the stale record instead. The record travels in the
                            // handler, so handleDownloadRecord removes exactly that one.
                            if (!file.exists()) {
                                DownloadRecord item = listAdapter.getClickItem();
                                mHandler = new WeakReferenceHandler(
                                        FileDownloadManagerActivity.this,
                                        item, TchatModeFlagEnum.TWO_MODE_FLAG);
                                ViewDialog.getDialogInstance()
                                        .showSystemDialog(FileDownloadManagerActivity.this, fileListView,
                                                getString(R.string.download_manager_file_no_exits_delete_file),
                                                getString(R.string.tchat_cancel),
                                                getString(R.string.ok), mHandler);

                                return true;
                            }

                            ActivityJumpUtils.jumpFolder(FileDownloadManagerActivity.this, false, -1L, file.getAbsolutePath());
                        }
                        break;
                    case 2:
                        if (listAdapter != null) {
                            DownloadRecord record = listAdapter.getClickItem();
                            if(record != null) {
                                showFileDetailDialog(record);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        };
    }


    /**
     * Creates the adapter before the asynchronous load so the list has one while records are
     * loading; the loader later refreshes it. Registering the callback here pairs with its removal
     * in onDestroy, and both are skipped without a downloader.
     */
    @Override
    protected void loadData() {
        if(downloader == null){
            return;
        }
        //初始化Adapter
        if (listAdapter == null) {
            //指定列表数据内容
            listAdapter = new FileDownloadManagerAdapter(this, sourceData, moreMenuClickListener);
            fileListView.setAdapter(listAdapter);
        }
        //获取本地存储的历史记录
        new FileDownloadAsyncTask(this,downloadType).execute();

        //注册下载回调接口
        downloader.addDownloadCallback(this);
    }

    /**
     * Reads the stored records off the UI thread and hands them back on the UI thread. It is
     * static and holds the activity only weakly, so a pending load neither keeps a closed screen
     * alive nor updates one that is finishing.
     */
    private static class FileDownloadAsyncTask extends AsyncTask<Void,Void,List<DownloadRecord>>{

        private WeakReference<FileDownloadManagerActivity> activityReference;

        private final String downloadType;

        private FileDownloadAsyncTask(FileDownloadManagerActivity activity,String downloadType){
            this.activityReference = new WeakReference<>(activity);
            this.downloadType = downloadType;
        }

        @Override
        protected List<DownloadRecord> doInBackground(Void... voids) {
            // Fetches the downloader again instead of using the activity's field, since the task
            // keeps no strong link to the activity. A null result here later clears the list.
            Tdownloader downloader = TchatApp.getDownloader();
            if(downloader == null) {
                return null;
            }

            List<DownloadRecord> recordList = downloader.getDownloadRecordList(downloadType);
            if(recordList != null && recordList.size() > 0){
                // Sorts by createTime descending, so the newest record comes first. With times 5
                // and 9, compare(5, 9) returns 1, which places 9 ahead. Equal times return 0 and
                // keep their relative order, because Collections.sort is stable.
                Collections.sort(recordList, new Comparator<DownloadRecord>() {
                    @Override
                    public int compare(DownloadRecord o1, DownloadRecord o2) {
                        if(o1.getCreateTime() > o2.getCreateTime()){
                            return -1;
                        }
                        if(o1.getCreateTime() < o2.getCreateTime()){
                            return 1;
                        }
                        return 0;
                    }
                });
            }
            return recordList;
        }

        @Override
        protected void onPostExecute(List<DownloadRecord> downloadRecords) {
            final FileDownloadManagerActivity activity = activityReference.get();
            //判断外部操作是否完毕
            if(activity == null || activity.isFinishing()){
                return;
            }

            final List<DownloadRecord> sourceData = activity.getSourceData();
            final ItemMoreMenu.MoreMenuClickListener moreMenuClickListener = activity.getMoreMenuClickListener();
            final ListView fileListView = activity.getFileListView();

            // A null listener means onCreate returned early without a downloader, so the list is
            // left untouched.
            if(sourceData == null || moreMenuClickListener == null || fileListView == null){
                return;
            }

            // Replaces rather than appends, so calling loadData again does not duplicate rows. A
            // null result leaves the list empty and the empty view shows.
            sourceData.clear();
            if(downloadRecords != null) {
                sourceData.addAll(downloadRecords);
            }

            activity.listAdapter = activity.getListAdapter();
            if (activity.listAdapter != null) {
                activity.listAdapter.setDateList(sourceData);
                // Resetting the click position to -1 drops any selection made against the old
                // ordering, since a position may now point at a different record.
                activity.listAdapter.setClickPosition(-1);
                activity.listAdapter.notifyDataSetChanged();
            } else {
                activity.listAdapter = new FileDownloadManagerAdapter(activity, sourceData, moreMenuClickListener);
                fileListView.setAdapter(activity.listAdapter);
            }
        }
    }


    /**
     * Base for work posted from download callbacks to the UI thread. run() resolves the weak
     * reference and calls run(activity) only when the activity still exists and is not finishing,
     * so callbacks that arrive after the screen closes are dropped.
     */
    private abstract static class AbstractWeakRunnable implements Runnable{

        private final WeakReference<FileDownloadManagerActivity> reference;

        AbstractWeakRunnable(FileDownloadManagerActivity activity){
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            FileDownloadManagerActivity activity = reference.get();
            //判断外部操作是否完毕
            if(activity == null || activity.isFinishing()){
                return;
            }
            run(activity);
        }

        public abstract void run(FileDownloadManagerActivity activity);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除下载回调接口
        if(downloader != null) {
            // Stops callbacks from reaching this activity once it is destroyed. The null check
            // matches loadData, which registers only when a downloader exists.
            downloader.reomoveDownloadCallback(this);
        }
    }

    @Override
    protected void setListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击太快，还未处理完毕时，丢弃
                if (DateUtil.equalsTime()) {
                    return;
                }

                // Guards against a click while the list is empty. The position indexes sourceData
                // directly because the adapter is built on the same list.
                if (sourceData == null || sourceData.size() <= 0) {
                    return;
                }

                DownloadRecord item = sourceData.get(position);

                // While the adapter is in edit mode, a tap only logs and performs no file action.
                if (listAdapter != null && listAdapter.isEdit()) {
                    PLog.d("DownloadRecord");
                    return;
                } else {
                    processNonEdit(item, position);
                }
            }
        });
    }


    @Override
    public void handleTchatMessage(TchatModeFlagEnum type, Message msg, Object obj) {
        // Receives dialog results relayed by the WeakReferenceHandler. The mode flag chosen when
        // the dialog was shown selects the handler and fixes the payload type: nothing for ONE, a
        // DownloadRecord for TWO, and an Integer list position for THREE.
        super.handleTchatMessage(type, msg, obj);
        switch (type) {
            case ONE_MODE_FLAG:
                //删除文件
                handleDeleteRecord(msg.what);
                break;
            case TWO_MODE_FLAG:
                handleDownloadRecord(msg.what, (DownloadRecord) obj);
                break;
            case THREE_MODE_FLAG:
                handleDownLoadRecordClickEvent(msg.what, (int) obj);
                break;
            default:
                break;
        }
    }

    /**
     * 处理删除文件点击事件
     *
     * @param what
     */
    private void handleDeleteRecord(int what) {
        // Only code 101 acts. The record is the adapter's clicked item at confirmation time. Its
        // list row and local file are removed only when the database deletion returns a positive
        // count, so a deletion that affects nothing leaves the row and the file in place.
        switch (what) {
            case 101:
                if (listAdapter == null) return;
                DownloadRecord record = listAdapter.getClickItem();
                if(record == null) return;
                //删除数据库记录
                int result = downloader.deleteDownloadRecord(record.getDownloadId());
                if(result > 0) {
                    //列表源数据删除
                    sourceData.remove(record);
                    listAdapter.notifyDataSetChanged();
                    //删除本地文件
                    FileUtil.deleteFile(record.getLocalPath());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理删除记录事件
     */
    private void handleDownloadRecord(int what, DownloadRecord item) {
        // Follows the same deletion rule as handleDeleteRecord, but takes the record from the
        // dialog payload instead of the adapter's current click.
        switch (what) {
            case 101:
                //删除数据库记录
                if(listAdapter == null) return;
                int result = downloader.deleteDownloadRecord(item.getDownloadId());
                if(result > 0) {
                    //列表源数据删除
                    sourceData.remove(item);
                    listAdapter.notifyDataSetChanged();
                    //删除本地文件
                    FileUtil.deleteFile(item.getLocalPath());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理重新开始下载或删除记录事件
     */
    private void handleDownLoadRecordClickEvent(int what, int pos) {
        // Serves both the restart prompt and the delete prompt from processNonEdit. The record at
        // pos is first removed from the database, the disk and the list. A new download is
        // requested only when its state is DOWNLOAD_STATE_FAILED, so for other states confirming
        // just deletes.
        switch (what) {
            case 101:
                //重新启动下载
                if(listAdapter == null) return;
                DownloadRecord item = (DownloadRecord) listAdapter.getItem(pos);
                if(item == null) return;
                //删除数据库记录
                downloader.deleteDownloadRecord(item.getDownloadId());
                //删除原先本地文件
                FileUtil.deleteFile(item.getLocalPath());
                //列表源数据删除
                sourceData.remove(item);
                //刷新页面
                runOnUiThread(new AbstractWeakRunnable(this) {
                    // The refresh goes through AbstractWeakRunnable, so it is skipped if the
                    // activity is already finishing.
                    @Override
                    public void run(FileDownloadManagerActivity activity) {
                        listAdapter.notifyDataSetChanged();
                    }
                });

                //重新下载
                if(item.getState() == TdownloadConstants.DOWNLOAD_STATE_FAILED) {
                    //获取上一次下载类型
                    String fileType = item.getFileType();
                    // The URL info is cast to the subclass that matches the stored file type, so
                    // each type must have been recorded with its own info class.
                    DownloadUrlInfo urlInfo = item.getUrlInfo();
                    FileDownloadInfo downloadInfo = null;
                    //天鸽盘下载
                    if ("DOWNLOAD_TP".equals(fileType)) {
                        // For the disk type, the downloader is also started directly with the
                        // transaction id, file name, type and download path, in addition to the
                        // broadcast sent below.
                        TpanUrlInfo tpanUrlInfo = (TpanUrlInfo)urlInfo;
                        Tdownloader downloader = TchatApp.getDownloader();
                        downloader.download(tpanUrlInfo.getTransactionId(), item.getFileName(), item.getFileType(),
                                TdownloadUtil.getTDownloadPath(), 2);

                        // The local path is recomputed from the old path and the file name by
                        // FileUtil.getRenameRealFilePath.
                        downloadInfo = new FileDownloadInfo(tpanUrlInfo.getDiskId(),tpanUrlInfo.getNodeId(),
                                item.getFileName(), FileUtil.getRenameRealFilePath(item.getLocalPath(), item.getFileName()),
                                item.getFileSize(), false, false, fileType);

                    //OA下载
                    }else if("DOWNLOAD_OA".equals(fileType)){
                        NoramlUrlInfo noramlUrlInfo = (NoramlUrlInfo)urlInfo;
                        // OA downloads pass the URL as the second value, with empty strings for
                        // the first and fourth, and true as the second boolean, unlike the other
                        // two types.
                        downloadInfo = new FileDownloadInfo("",noramlUrlInfo.getUrl(),
                                    item.getFileName(),"",item.getFileSize(),false,true,fileType);

                    //IM下载
                    }else if ("DOWNLOAD_IM".equals(fileType)) {
                        FileUrlInfo fileUrlInfo = (FileUrlInfo)urlInfo;
                        // IM downloads reuse the stored local path and use the constructor that
                        // takes an extra trailing false argument.
                        downloadInfo = new FileDownloadInfo(fileUrlInfo.getTransactionId(),fileUrlInfo.getFileId(),
                                item.getFileName(), item.getLocalPath(), item.getFileSize(),false, false,fileType, false);
                    }

                    // An unrecognised file type leaves downloadInfo null, so nothing is
                    // re-requested; the deletion above still stands.
                    if(downloadInfo != null) {
                        sendDownloadIntent(downloadInfo);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 非编辑状态下点击事件
     *
     * @param item
     * @param pos
     */
    private void processNonEdit(DownloadRecord item, int pos) {
        if (item == null) {
            return;
        }

        // A file that is still downloading cannot be opened or changed, so only a toast is shown.
        if (item.getState() == TdownloadConstants.DOWNLOAD_STATE_PROGRESS) {
            //正在下载中,无法操作
            ToastUtils.getInstance().show(getString(R.string.cant_process_downloading_file));
            return;
        }

        String filePath = item.getLocalPath();
        // An existing file is opened with a viewer intent. A null intent does nothing, an intent
        // that no app resolves shows one toast, and an ActivityNotFoundException from
        // startActivity shows another.
        if (FileUtil.isExists(filePath)) {
            //文件存在操作
            Intent intent = PreviewFileUtil.openFile(filePath);
            if (intent != null) {
                try {
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }else {
                        ToastUtils.getInstance().show(getString(R.string.cant_process_such_file));
                    }
                }catch (ActivityNotFoundException e){
                    ToastUtils.getInstance().show(getString(R.string.app_config_error));
                }
            }
        } else {
            //文件不存在或文件已被删除
            if(item.getState() == TdownloadConstants.DOWNLOAD_STATE_FAILED){
                //重新启动下载
                mHandler = new WeakReferenceHandler(FileDownloadManagerActivity.this,
                        pos, TchatModeFlagEnum.THREE_MODE_FLAG);
                // Both prompts use THREE_MODE_FLAG with the list position, so a confirmation goes
                // to handleDownLoadRecordClickEvent. That method restarts only failed records.
                ViewDialog.getDialogInstance()
                            .showSystemDialog(FileDownloadManagerActivity.this, fileListView,
                                getString(R.string.download_manager_file_restart_download_file),
                                getString(R.string.tchat_cancel),
                                getString(R.string.ok), mHandler);
            } else {
                //提示删除记录
                mHandler = new WeakReferenceHandler(FileDownloadManagerActivity.this,
                        pos, TchatModeFlagEnum.THREE_MODE_FLAG);
                // For any state other than failed, a missing file can only be cleared away, and
                // the same handler then deletes the record without restarting it.
                ViewDialog.getDialogInstance()
                            .showSystemDialog(FileDownloadManagerActivity.this, fileListView,
                                    getString(R.string.download_manager_file_no_exits_delete_file),
                                    getString(R.string.tchat_cancel),
                                    getString(R.string.ok), mHandler);

            }
        }
    }

    /**
     * 文件详情弹出框弹出
     */
    private void showFileDetailDialog(DownloadRecord record) {
        // The handler is set before the existence check because only the missing-file branch shows
        // a system dialog. Its TWO_MODE_FLAG and record payload route a confirmation to
        // handleDownloadRecord.
        mHandler = new WeakReferenceHandler(FileDownloadManagerActivity.this,
                record,
                TchatModeFlagEnum.TWO_MODE_FLAG);

        File f = new File(record.getLocalPath());
        if (!f.exists()) {
            ViewDialog.getDialogInstance()
                    .showSystemDialog(FileDownloadManagerActivity.this, fileListView,
                            getString(R.string.download_manager_file_no_exits_delete_file),
                            getString(R.string.tchat_cancel),
                            getString(R.string.ok), mHandler);
            return;
        }

        // For an existing file, an informational dialog shows the size, last-modified time and
        // absolute path, all read from the file on disk rather than from the record.
        final CommonDialog dlg = new CommonDialog(this);
        dlg.setTitle(f.getName());
        dlg.setTitleDivder(8);
        String content = getResources().getString(com.melmetec.sinosunuilib.R.string.sinosunui_download_fileSize) + FileUtil.formetFileSize(f.length())
                + "\n" + getResources().getString(com.melmetec.sinosunuilib.R.string.sinosunui_download_modifytime)
                + DateUtil.returnTime(f.lastModified())
                + "\n" + getResources().getString(com.melmetec.sinosunuilib.R.string.sinosunui_download_path)
                + f.getAbsolutePath();
        dlg.setTextMessage(content, 3);
        dlg.setPositiveBtColor(ContextCompat.getColor(this,com.melmetec.sinosunuilib.R.color.black));
        // The dialog's only button just dismisses it, so it changes nothing.
        dlg.setPositiveButton(com.melmetec.sinosunuilib.R.string.sinosunui_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }


    /************************* 下载回调 ******************************************************/

    @Override
    public void onStart(final long downloadId) {
        // The record is fetched from the downloader on the callback's thread. It is then added on
        // the UI thread only if the list lacks it, and the adapter is created if none exists yet.
        DownloadRecord downloadRecord = downloader.getDownloadRecord(downloadId);
        if(downloadRecord == null) return;
        runOnUiThread(new AbstractWeakRunnable(this) {
            @Override
            public void run(FileDownloadManagerActivity activity) {
                if (sourceData == null) return;

                if (!sourceData.contains(downloadRecord)) {
                    sourceData.add(downloadRecord);
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    } else {
                        listAdapter = new FileDownloadManagerAdapter(FileDownloadManagerActivity.this, sourceData, moreMenuClickListener);
                        fileListView.setAdapter(listAdapter);
                    }
                }
            }
        });
    }

    @Override
    public void onResume(final long downloadId) {
        // Resume and pause only change the state of a record already in sourceData. Ids that are
        // not found there are ignored.
        runOnUiThread(new AbstractWeakRunnable(this) {
            @Override
            public void run(FileDownloadManagerActivity activity) {
                DownloadRecord record = getDownloadRecordById(downloadId);
                if(record != null) {
                    record.setState(TdownloadConstants.DOWNLOAD_STATE_PROGRESS);
                    if(listAdapter != null){
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onPause(final long downloadId) {
        runOnUiThread(new AbstractWeakRunnable(this) {
            @Override
            public void run(FileDownloadManagerActivity activity) {
                DownloadRecord record = getDownloadRecordById(downloadId);
                if(record != null) {
                    record.setState(TdownloadConstants.DOWNLOAD_STATE_PAUSE);
                    if(listAdapter != null){
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onProcess(final long downloadId,final int process) {
        // Progress is a percentage, and the processed size is derived from it: process 40 with a
        // file size of 2500 gives 40 * 2500 / 100 = 1000. With integer arithmetic, dividing first
        // would turn 40 / 100 into zero.
        runOnUiThread(new AbstractWeakRunnable(this) {
            @Override
            public void run(FileDownloadManagerActivity activity) {
                DownloadRecord record = getDownloadRecordById(downloadId);
                if(record != null) {
                    record.setProgress(process);
                    record.setState(TdownloadConstants.DOWNLOAD_STATE_PROGRESS);
                    record.setProcessingFileSize(process *  record.getFileSize() / 100);
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(final long downlodId) {
        // Success forces progress to 100 and the processed size to the full file size, so the row
        // shows as complete even if the last progress callback reported less.
        runOnUiThread(new AbstractWeakRunnable(this) {
            @Override
            public void run(FileDownloadManagerActivity activity) {
                DownloadRecord record = getDownloadRecordById(downlodId);
                if(record != null) {
                    record.setProgress(100);
                    record.setState(TdownloadConstants.DOWNLOAD_STATE_SUCESS);
                    record.setProcessingFileSize(record.getFileSize());
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onFailed(final long downloadId) {
        // Failure resets progress and size to zero and sets the failed state. That state is what
        // makes a later tap on a row whose file is missing offer a restart.
        runOnUiThread(new AbstractWeakRunnable(this) {
            @Override
            public void run(FileDownloadManagerActivity activity) {
                DownloadRecord record = getDownloadRecordById(downloadId);
                if(record != null) {
                    record.setProgress(0);
                    record.setState(TdownloadConstants.DOWNLOAD_STATE_FAILED);
                    record.setProcessingFileSize(0);
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * A linear search of sourceData that returns the first record with the given id, or null when
     * the list is empty or has no match.
     */
    private DownloadRecord getDownloadRecordById(long downloadId){
        if(sourceData != null && sourceData.size() > 0){
            for(DownloadRecord downloadRecord : sourceData){
                if(downloadRecord.getDownloadId() == downloadId){
                    return downloadRecord;
                }
            }
        }
        return null;
    }


    /**
     * 发送广播下载
     */
    public void sendDownloadIntent(FileDownloadInfo downloadInfo) {
        //查看网络状态
        if (!NetStatusUtil.isOnline(this)) {
            ToastUtils.getInstance().show(getString(R.string.no_connection_service));
            return;
        }

        // Requests the download through a local broadcast that carries the info serialized to
        // JSON, so only receivers registered inside this app's process get it. Without a
        // connection a toast is shown above and nothing is sent.
        Intent intent = new Intent();
        intent.setAction("TDOWNLOAD_URL_ACTION");
        intent.putExtra("TDOWNLOAD_INFO", JsonTools.bean2Json(downloadInfo));
        intent.putExtra("DOWNLOAD_SHOWRED", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
