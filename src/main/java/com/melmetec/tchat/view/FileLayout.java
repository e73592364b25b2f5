/*
 * Implements a file browser and file manager inside a LinearLayout for an Activity. The browser
 * lists one directory at a time on a background AsyncTask, with folders first and then files, each
 * group sorted by name. A class-wide path stack records the directory shown on screen, and the
 * EditText shows that path in readable form. Taps either open a folder, send or preview a file, or
 * toggle its selection. Selected paths go into the shared selectFileList and are mirrored in
 * ConfigData's selection map. Delete, copy (paste) and move run against that list on a
 * FileOperationTask, and the directory on top of the stack is then reloaded.
 */
package com.melmetec.tchat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.chatui.widget.dialog.MessagePopupDialog;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.LocalFileAdapter;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.filter.StringComparator;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.StorageUtil;
import com.melmetec.tchats.MyFileActivity;
import com.melmetec.util.BaseActivityTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;

/**
 * Registers itself as the adapter's CheckedChangeListener, so checkbox changes inside list rows
 * also reach onCheckedChange and update selectFileList.
 */
public class FileLayout extends LinearLayout implements LocalFileAdapter.CheckedChangeListener{

    private static final String TAG = "FileLayout";
    private Activity mActivity;

    /**
     * Holds every listing task started through putAsyncTask, so that clearAsyncTask can cancel all
     * of them at once.
     */
    protected List<AsyncTask<Void, Void, Boolean>> myAsyncTasks = new ArrayList<AsyncTask<Void,Void,Boolean>>();

    /**
     * First visible row, recorded on each item click and passed to setSelection when the new
     * adapter is installed, so the scroll position carries over to the next listing.
     */
    public int mPosition = 0;
    /**
     * 文件根路径
     */
    public File mFileroot;
    /**
     * 显示文件路径控件
     */
    public EditText mTvFilePath;

    /**
     * 文件状态控件
     */
    private View mBtnBackup;
    private ListView mListView;
    private RelativeLayout rlNofile;
    private ImageView imgNofile;
    private LinearLayout mFileOperation;
    private LinearLayout mBtnDelete;
    private LinearLayout mBtnCopy;
    private LinearLayout mBtnStick;
    private LinearLayout mBtnMovePre;
    private LinearLayout mBtnMove;
    private LinearLayout mBtnCancle;
    private LinearLayout mBtnSelectAll;
    private LinearLayout mBtnGetSize;
    private static final int KB_SIZE = 1024;

    private ImageView mIvFileCopy;
    private TextView  mTvFileCopy;
    private ImageView mIvFileMove;
    private TextView  mTvFileMove;
    private ImageView mIvFileDelete;
    private TextView  mTvFileDelete;

    private FileOperationListener mFileOperationListener;
    /**
     * Edit mode picks what a tap on a file does: preview or toggle its selection when true, send
     * it to MyFileActivity when false. cleanTag always turns it back on.
     */
    private boolean isFileEditMode = false;
    private boolean isFileMoveMode = false;
    /**
     * isLock is set by copyFile and moveFilePrepare. While it is set, taps can only open folders,
     * so the user can pick a destination, and long-press does nothing.
     */
    private boolean isLock = false;//是否锁定当前框架
    /**
     * Res-list mode lets folders be selected and deleted recursively through deleteResFile, and it
     * hides the copy and move buttons.
     */
    private boolean isResListFlag = false;
    /**
     * Filled in by inflateView from the storage volumes. searchData uses them to swap the volume
     * prefix of a path for a readable label.
     */
    private String mInSdcardPath, mOutSdcardPath;

    /**
     * 文件列表
     */
    private LocalFileAdapter mAdapter;
    /**
     * The stack is static, so every FileLayout instance shares the same navigation history. Its
     * top element is the directory that stick and move write into.
     */
    private static Stack<String>mPathStack;
    /**
     * 文件目录
     */
    private List<File> mFilelist;
    private List<File> mDirlist;
    private List<File> mChildlist;

    /**
     * When a listing finishes, the row whose file name equals selectItem is highlighted and
     * scrolled to. An empty string means no row is highlighted.
     */
    private String selectItem = "" ;
    /**
     * Also static: the absolute paths currently selected, shared by all instances and read by
     * every file operation.
     */
    public static List<String> selectFileList = new ArrayList<String>();
    private enum Operation {
        delete, stick, move

    }

    /**
     * Each constructor casts the context to Activity, so the view can only be created from an
     * Activity context.
     */
    public FileLayout(Context context) {
        super(context);
        this.mActivity = (Activity) context ;
        inflateView();
    }

    public FileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mActivity = (Activity) context ;
        inflateView();
    }

    public FileLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.mActivity = (Activity) context ;
        inflateView();
    }

    /**
     * Inflates the layout into this view, resolves the storage roots, and then binds the child
     * views.
     */
    private void inflateView(){
        LayoutInflater inflater = (LayoutInflater) mActivity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.local_file_search, this);
        }

        // 获取SD卡路径
        ArrayList<StorageUtil.Volume> volumeList = StorageUtil.getVolume(mActivity);
        // Removable volumes set the outer path and the others set the inner path. If there are
        // several of one kind, the last one listed wins.
        if (volumeList != null) {
            for (StorageUtil.Volume volume : volumeList) {
                if (volume.isRemovable()) {
                    mOutSdcardPath = volume.getPath();
                } else {
                    mInSdcardPath = volume.getPath();
                }
            }
        }

        // The listener has to exist before findView, because findView attaches this same instance
        // to each operation button.
        mFileOperationListener = new FileOperationListener();
        findView();
    }

    /**
     * Uses an explicit Intent when Base resolves the action to a class, and falls back to an
     * implicit Intent with that action otherwise.
     */
    private Intent getCurrentActivityIntent(String action) {
        Class<?> clazz = Base.getClassByAction(mActivity, action);
        Intent intent = new Intent();
        if (clazz != null) {
            intent.setClass(mActivity, clazz);
        } else {
            intent.setAction(action);
        }

        return intent;
    }

    /**
     * 安装本地的apk
     *
     */
    private void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);//通过FileProvider创建一个content类型的Uri
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // The older path hands over a plain file URI. It also adds NEW_TASK, so this still
            // works when the context passed in is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 选中ListView 的item事件监听
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Marks the row as selected in the adapter before selectItem runs, then records the scroll
         * position that the next reload will restore.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            mAdapter.setSelectedPosition(position);
            selectItem(position, view);
            mPosition = mListView.getFirstVisiblePosition();//记录第一个可视位置Item的ID
        }
    }

    /**
     * 长按ListView的一些Item的事件监听
     */
    private class DrawerItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Long press only does something in edit mode before a copy or move has locked the
            // view. Otherwise it returns false and lets the normal click handling take over.
            if (isFileEditMode && !isLock) {
                // Outside res-list mode a long press on a folder is swallowed, because only files
                // can be operated on there.
                if (mAdapter.isFolder(position) && !isResListFlag) {
                    return true;
                }
                // Shows the operation bar with the button set for the current mode, and turns on
                // row checkboxes through setFileChooes.
                isFileMoveMode = true;
                mFileOperation.setVisibility(View.VISIBLE);
                if (isResListFlag) {
                    initResBtn();
                    mAdapter.isResFlag(true);
                } else {
                    initBtn();
                }
                mAdapter.setFileChooes(true);
                mAdapter.notifyDataSetChanged();
                return true;
            }
            return false;
        }

    }

    /**
     * 选中ListView的item
     */
    private void selectItem(int position, View view) {
        // In res-list mode, once the checkbox is showing, any row, folder or file, only toggles
        // its selection.
        if (isResListFlag && view.findViewById(R.id.file_item_cb).getVisibility() == View.VISIBLE) {
            selectResFilesItem(position, view);
            return;
        }

        String path = mAdapter.getFiles().get(position).getAbsolutePath();
        String name = mAdapter.getFiles().get(position).getName();
        // A folder is opened when the operation bar is hidden (plain browsing) or when isLock is
        // set (choosing a copy or move target). During selection, a toast refuses the tap.
        if (mAdapter.getFiles().get(position).isDirectory()) {//判断item是否是文件夹
            if (mFileOperation.getVisibility() == View.GONE) {//适用通用文件浏览器，未点长按事件前，无论点的是文件还是文件夹，都能进入
                // searchData starts the listing asynchronously. The path is pushed right after, so
                // getLastPath already returns the new folder before its rows appear.
                searchData(path);
                addPath(path);
            } else {
                if (isLock) {//适用于移动文件模式，选中文件后,只能点开文件夹，不能点开文件
                    searchData(path);
                    addPath(path);
                } else {//点击事件不生效
                    ViewDialog.getDialogInstance().toast(mActivity, mActivity.getResources().getString(R.string.folder_not_support));
                }
            }
        } else if (mAdapter.getFiles().get(position).isFile() && !isFileEditMode) {
            // Outside edit mode a file tap hands the path to MyFileActivity.sendFile, but only if
            // FileUtil accepts its size. Any other host Activity ignores the tap.
            if (mActivity != null && mActivity instanceof MyFileActivity) {
                MyFileActivity myFileActivity = (MyFileActivity) mActivity;
                if (FileUtil.checkisValidFileSize(path)) {
                    myFileActivity.sendFile(path);
                } else {
                    ViewDialog.getDialogInstance().toast(mActivity, TchatApp.getContext().getResources().getString(R.string.file_size_check));
                }
            }
        } else if (isFileEditMode && mFileOperation.getVisibility() == View.GONE) {//适用于管理文件界面，未点长按前，无论点的是文件还是文件夹，都进入预览界面
            openFile(mActivity, path, name);
        } else if (mAdapter.getFiles().get(position).isFile() && isFileEditMode && !isLock) {//移动文件模式，选中文件，只能改变文件的选中状态
            updateCheckState(position, view, path);
        }
    }

    /**
     * Toggles the selection of a row by its absolute path without opening it.
     */
    private void selectResFilesItem(int position, View view) {
        String path = mAdapter.getFiles().get(position).getAbsolutePath();
        updateCheckState(position, view, path);
    }

    /**
     * 预览文件
     */
    private void openFile(Context context, String filePath, String fileName) {
        // Chooses a viewer from the code FileUtil.getIconType returns. Image files, code 0, go to
        // the in-app viewer, code 11 goes to the package installer, and the remaining known codes
        // each map to a BaseActivityTools intent.
        if (TextUtils.isEmpty(filePath)) return;
        int resid = FileUtil.getIconType(new File(filePath));
        Intent intent = null;
        if (resid == 0) {//图片用查看器打开
            openPicFile(filePath, fileName);
            return;
        } else if (resid == 11) {
            installApk(context, new File(filePath));
            return;
        }
        if (resid == 6) {
            intent = BaseActivityTools.getPdfFileIntent(context, filePath);
        } else if (resid == 5 || resid == 1 || resid == 14) {
            intent = BaseActivityTools.getTextFileIntent(context, filePath);
        } else if (resid == 7 || resid == 13) {
            intent = BaseActivityTools.getWordFileIntent(context, filePath);
        } else if (resid == 3) {
            intent = BaseActivityTools.getAudioFileIntent(context, filePath);
        } else if (resid == 4) {
            intent = BaseActivityTools.getVideoFileIntent(context, filePath);
        } else if (resid == 9 || resid == 15) {
            intent = BaseActivityTools.getPptFileIntent(context, filePath);
        } else if (resid == 8 || resid == 12) {
            intent = BaseActivityTools.getExcelFileIntent(context, filePath);
        } else {
            // Codes with no mapping show a "not supported" toast and no Activity is started.
            ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.system_not_support));
            return;
        }
        if (intent != null) {
            // startActivity is wrapped because there may be no app on the device that handles the
            // intent. That failure is only logged.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                PLog.d(TAG, "openFile: open file error message " + e.getMessage());
            }
        }
    }

    /**
     * 打开图片文件
     *
     */
    private void openPicFile(String filepath, String fileName) {
        // The viewer takes a list of image paths, so the single path is wrapped in a one-item
        // ArrayList. The cast matches the ArrayList overload of putExtra.
        List<String> imgPathlist = new ArrayList<String>();
        imgPathlist.add(filepath);

        Intent intent = getCurrentActivityIntent("IntentAction_Open_File_Activity");
        intent.putExtra("imgPath", (ArrayList<String>) imgPathlist);
        intent.putExtra("filename", fileName);
        mActivity.startActivity(intent);
    }

    /******选择文件部分**start*****/
    private void findView() {//初始化控件 绑定事件监听
        mListView = (ListView) findViewById(R.id.local_file_listview);
        rlNofile = (RelativeLayout) findViewById(R.id.rl_nofile);
        imgNofile = (ImageView) findViewById(R.id.img_nofile);
        mFileOperation = (LinearLayout) findViewById(R.id.file_operation);
        mListView.setOnItemClickListener(new DrawerItemClickListener());
        mListView.setOnItemLongClickListener(new DrawerItemLongClickListener());
        mTvFilePath = (EditText) findViewById(R.id.local_file_path);
        mBtnBackup = findViewById(R.id.btn_backup);
        // Both lists are created here once. searchViewData clears and refills them on every
        // listing.
        mDirlist = new ArrayList<File>();
        mChildlist = new ArrayList<File>();

        mBtnDelete = (LinearLayout) findViewById(R.id.delete_file);
        mBtnCopy = (LinearLayout) findViewById(R.id.copy_file);
        mBtnMovePre = (LinearLayout) findViewById(R.id.move_file_prepare);
        mBtnMove = (LinearLayout) findViewById(R.id.move_file);
        mBtnCancle = (LinearLayout) findViewById(R.id.cancle_file);
        mBtnStick = (LinearLayout) findViewById(R.id.stick_file);
        mBtnSelectAll = (LinearLayout) findViewById(R.id.select_all);
        mBtnGetSize = (LinearLayout) findViewById(R.id.get_size);

        mIvFileCopy = (ImageView) findViewById(R.id.iv_file_copy);
        mTvFileCopy = (TextView) findViewById(R.id.tv_file_copy);
        mIvFileMove = (ImageView) findViewById(R.id.iv_file_move);
        mIvFileDelete = (ImageView) findViewById(R.id.iv_file_delete);
        mTvFileMove = (TextView) findViewById(R.id.tv_file_move);
        mTvFileDelete = (TextView) findViewById(R.id.tv_file_delete);

        // All operation buttons, and the back button, share one listener that dispatches on the
        // view id.
        mBtnDelete.setOnClickListener(mFileOperationListener);
        mBtnCopy.setOnClickListener(mFileOperationListener);
        mBtnMovePre.setOnClickListener(mFileOperationListener);
        mBtnMove.setOnClickListener(mFileOperationListener);
        mBtnCancle.setOnClickListener(mFileOperationListener);
        mBtnStick.setOnClickListener(mFileOperationListener);
        mBtnBackup.setOnClickListener(mFileOperationListener);
        mBtnSelectAll.setOnClickListener(mFileOperationListener);
        mBtnGetSize.setOnClickListener(mFileOperationListener);
    }

    /**
     * Returns null until the first listing that is not empty has created an adapter.
     */
    public LocalFileAdapter getFileListAdapter(){
        if (mAdapter != null) {
            return mAdapter;
        }
        return null;
    }

    public void setSelectItem(String selectItem) {
        this.selectItem = selectItem;
    }

    public void setFileEditMode(boolean fileEditMode) {
        isFileEditMode = fileEditMode;
    }

    public boolean isFileMoveMode() {
        return isFileMoveMode;
    }

    public boolean isLock() {
        return isLock;
    }

    /**
     * Must be called before any listing finishes, because onPostExecute compares each loaded path
     * against mFileroot. It also pushes the root as the first entry of the path stack.
     */
    public void setRootFile(File rootFile){
        this.mFileroot = rootFile;
        addPath(mFileroot.getAbsolutePath());
    }

    /**
     * Replaces the shared operation listener on the back button, so that the host decides what
     * going back does.
     */
    public void setBackUpClickLister(OnClickListener clickLister){
        mBtnBackup.setOnClickListener(clickLister);
    }

    public void setResListFlag(boolean resListFlag) {
        isResListFlag = resListFlag;
    }

    /**
     * Each branch is a separate if, not else-if. A click can only match one id, so exactly one
     * action runs.
     */
    private class FileOperationListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // Clears the highlight name so the reload after an operation does not re-select a row
            // from earlier browsing.
            selectItem = "";
            if (view.getId() == R.id.delete_file) {
                deleteFileWithDialog();
            }
            if (view.getId() == R.id.copy_file) {
                copyFile();
            }
            if (view.getId() == R.id.stick_file) {
                new FileOperationTask().execute(Operation.stick);
            }
            if (view.getId() == R.id.move_file_prepare) {
                moveFilePrepare();
            }
            if (view.getId() == R.id.move_file) {
                new FileOperationTask().execute(Operation.move);
            }
            if (view.getId() == R.id.cancle_file) {
                cancleSelect();
            }
            if (view.getId() == R.id.get_size) {
                getSize();
            }
        }
    }

    /**
     * Runs the file operation named by the first argument off the UI thread, then resets the
     * selection and reloads the directory shown on screen.
     */
    class FileOperationTask extends AsyncTask<Operation, Void, Void> {
        @Override
        protected Void doInBackground(Operation... params) {
            Operation operation = params[0];
            if (Operation.delete.equals(operation)) {
                if (isResListFlag) {
                    deleteResFile();
                } else {
                    deleteFile();
                }
            } else if (Operation.stick.equals(operation)) {
                stickFile();
            } else if (Operation.move.equals(operation)) {
                moveFile();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void noUse) {
            super.onPostExecute(noUse);
            // The selection is cleared before the reload, so the new listing shows no stale
            // checkmarks for files that moved or were deleted.
            cancleSelect();
            searchViewData(getLastPath());
        }
    }

    /**
     * Adds up the selected items in bytes, then uses integer division. For example, 3,500,000
     * bytes gives 3417 KB, which is above 1024, so the toast shows 3 MB. Exactly 1024 KB still
     * shows as "1024 KB".
     */
    private void getSize() {
        long size = 0L;
        if (selectFileList.size() > 0) {
            for (String path : selectFileList) {
                size += getSize(path);
            }
        }
        size = size / KB_SIZE;
        String str = "";
        if (size > KB_SIZE) {
            str = size / KB_SIZE + " MB";
        } else {
            str = size + " KB";
        }
        BaseViewDialog.getInstance().toast("文件大小：" + str);
    }

    /**
     * Returns 0 for a missing path or an unreadable directory. Folders are added up recursively
     * and file lengths are summed.
     */
    private long getSize(String path) {
        long size = 0;
        File file = new File(path);
        if (!file.exists()) {
            return size;
        }

        if (file.isFile()) {
            size += file.length();
        } else if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be read. That case and an empty
            // folder both add nothing.
            File[] fileList = file.listFiles();
            if (fileList == null || fileList.length == 0) {
                return size;
            }
            for (File subFile : fileList) {
                if (subFile.isFile()) {
                    size += subFile.length();
                } else if (subFile.isDirectory()) {
                    size += getSize(subFile.getPath());
                }
            }
        }

        return size;
    }

    /**
     * Deletes each selected path with File.delete. A folder that is not empty is left in place,
     * because that call only removes empty directories.
     */
    private void deleteFile() {
        if (selectFileList.size() > 0) {
            for (String path : selectFileList) {
                try {
                    File file = new File(path);
                    file.delete();
                } catch (Exception e) {
                    Log.d("TAG", "deleteFile fail");
                }
            }
        } else {
            ViewDialog.getDialogInstance().toast(mActivity, mActivity.getResources().getString(R.string.choose_file));
        }
    }

    private void deleteFileWithDialog() {
        // With nothing selected a toast is shown and no dialog appears. The prompt text is
        // singular when exactly one item is selected.
        if (selectFileList.size() == 0) {
            ViewDialog.getDialogInstance().toast(mActivity, mActivity.getResources().getString(R.string.choose_file));
            return;
        }
        String message = getResources().getString(R.string.files_delete_prompt);
        if (selectFileList.size() == 1) {
            message = getResources().getString(R.string.file_delete_prompt);
        }

        // The delete task only starts when the dialog's Handler receives BaseViewDialog.OK.
        // Cancelling does nothing.
        MessagePopupDialog.showPopupDialog( mActivity,
                                            message,
                                            getResources().getString(R.string.widget_cancel),
                                            getResources().getString(R.string.widget_confirm),
                                            new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == BaseViewDialog.OK) {
                                                        new FileOperationTask().execute(Operation.delete);
                                                    }
                                                }
                                            });
    }

    /**
     * Res-list deletion skips paths that no longer exist. It deletes files directly and hands
     * folders to FileUtil.deleteDirectory before deleting the folder path itself.
     */
    private void deleteResFile() {

        if (selectFileList.size() > 0) {
            for (String path : selectFileList) {
                try {
                    File file = new File(path);
                    if (!file.exists()) {
                        continue;
                    }
                    if (file.isFile()) {
                        file.delete();
                    } else {
                        FileUtil.deleteDirectory(path);
                        new File(path).delete();
                    }
                } catch (Exception e) {
                    Log.d("TAG", "deleteFile fail");
                }
            }
        } else {
            ViewDialog.getDialogInstance().toast(mActivity, mActivity.getResources().getString(R.string.choose_file));
        }
    }

    /**
     * Does not move anything yet. It locks the view so the user can browse to a target folder,
     * hides row checkboxes, and leaves only Move and Cancel showing. Pressing Move later runs
     * moveFile against the folder shown then.
     */
    private void moveFilePrepare() {
        if (selectFileList.size() > 0) {
            mBtnCopy.setVisibility(View.GONE);
            mBtnStick.setVisibility(View.GONE);
            mBtnCancle.setVisibility(View.VISIBLE);
            mBtnMovePre.setVisibility(View.GONE);
            mBtnMove.setVisibility(View.VISIBLE);
            mBtnDelete.setVisibility(View.GONE);
            isLock = true;
            mAdapter.setFileChooes(false);
            mAdapter.notifyDataSetChanged();
        } else {
            ViewDialog.getDialogInstance().toast(mActivity, mActivity.getResources().getString(R.string.choose_file));
        }
    }

    /**
     * Like moveFilePrepare, but shows the paste button. The actual copy happens in stickFile after
     * the user has gone to the destination.
     */
    private void copyFile() {
        if (selectFileList.size() > 0) {
            mBtnCopy.setVisibility(View.GONE);
            mBtnStick.setVisibility(View.VISIBLE);
            mBtnCancle.setVisibility(View.VISIBLE);
            mBtnMovePre.setVisibility(View.GONE);
            mBtnMove.setVisibility(View.GONE);
            mBtnDelete.setVisibility(View.GONE);
            isLock = true;
            mAdapter.setFileChooes(false);
            mAdapter.notifyDataSetChanged();
        } else {
            ViewDialog.getDialogInstance().toast(mActivity, mActivity.getResources().getString(R.string.choose_file));
        }
    }

    /**
     * Copies each selected path into the directory on top of the path stack, keeping its file
     * name. Missing sources are skipped.
     */
    private void stickFile() {
        Log.d("TAG", "stickFile: ");
        for (String path : selectFileList) {
            try {
                File fileFrom = new File(path);
                if (!fileFrom.exists()) {
                    continue;
                }
                String filename = FileUtil.getFileName(path);
                String s = getLastPath() + File.separator + filename;
                Log.d("TAG", "new file: " + s);
                // 源文件与目标相同时不复制，否则打开输出流会清空源文件
                if (path.equals(s)) {
                    continue;
                }
                //复制文件
                int byteRead = 0;
                // Copies in 1 KB chunks. FileOutputStream truncates any existing file at the
                // target, so a file with the same name there is overwritten.
                byte[] buffer = new byte[1024];//1024字节的缓冲区
                InputStream inStream = new FileInputStream(path);
                OutputStream fs = new FileOutputStream(getLastPath() + File.separator + filename);
                while ((byteRead = inStream.read(buffer)) != -1) {//当输入文件的字节数不为-1的时候，执行下面操作
                    fs.write(buffer, 0, byteRead);//读一点文件，写一点文件到新文件夹，而非一个循环读文件，一个循环写文件
                }
                fs.flush();
                fs.close();
                inStream.close();
            } catch (Exception e) {
                // An exception on one file is logged and the loop moves on to the next selected
                // path.
                Log.d("TAG", "stickFile fail");
            }
        }
    }

    /**
     * A move is a copy followed by deleting the source, so it also works across volumes where a
     * rename could not. The source is only deleted after the whole copy and flush succeed.
     */
    private void moveFile() {
        for (String path : selectFileList) {
            FileInputStream fis = null ;
            OutputStream os = null ;
            try {
                File oldFile = new File(path);
                if (!oldFile.exists()) {
                    continue;
                }
                String filename = FileUtil.getFileName(path);
                String newPathName = getLastPath() + File.separator + filename;
                Log.d("TAG", "new file: " + newPathName);
                // 源文件与目标相同时不移动，否则打开输出流会清空源文件
                if (path.equals(newPathName)) {
                    continue;
                }
                fis = new FileInputStream(path) ;
                os = new FileOutputStream(getLastPath() + File.separator + filename) ;
                byte[] b = new byte[1024];
                int size;
                while ((size = fis.read(b)) != -1){
                    os.write(b, 0, size);
                }
                os.flush();
                if (!path.equals(newPathName)) {
                    oldFile.delete();
                }
            } catch (Exception e) {
                Log.d("TAG", "moveFile fail ");
            } finally {
                // Streams are closed in finally, so a failure halfway through a copy does not
                // leave them open. The source is then kept, because the delete is never reached.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (os != null){
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the view to its idle state: edit mode back on, unlocked, move mode off, checkboxes
     * hidden and the operation bar gone.
     */
    private void cleanTag() {
        selectItem = "";
        isFileEditMode = true;
        isFileMoveMode = false;
        isLock = false;
        mAdapter.isResFlag(false);
        mAdapter.setFileChooes(false);
        mFileOperation.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();//选择状态恢复初始状态
    }

    /**
     * Empties the selection first, then restores the default button set, in which Stick and Move
     * are hidden.
     */
    public void cancleSelect() {
        clearSelect();

        mBtnCopy.setVisibility(View.VISIBLE);
        mBtnStick.setVisibility(View.GONE);
        mBtnCancle.setVisibility(View.VISIBLE);
        mBtnMovePre.setVisibility(View.VISIBLE);
        mBtnMove.setVisibility(View.GONE);
        mBtnDelete.setVisibility(View.VISIBLE);
        cleanTag();
    }

    /**
     * Res-list mode keeps only deletion, so Move and Copy are hidden and Delete starts out greyed.
     */
    private void initResBtn() {
        mBtnMovePre.setVisibility(View.GONE);
        mBtnCopy.setVisibility(View.GONE);
        mIvFileDelete.setImageDrawable(getResources().getDrawable(R.drawable.icon_tpan_delect));
        mTvFileDelete.setTextColor(getResources().getColor(R.color.grey));
    }

    /**
     * Greys every action, which is the look used while nothing is selected.
     */
    private void initBtn() {
        mIvFileCopy.setImageDrawable(getResources().getDrawable(R.drawable.icon_tpan_copy));
        mTvFileCopy.setTextColor(getResources().getColor(R.color.grey));
        mIvFileMove.setImageDrawable(getResources().getDrawable(R.drawable.icon_tpan_move));
        mTvFileMove.setTextColor(getResources().getColor(R.color.grey));
        mIvFileDelete.setImageDrawable(getResources().getDrawable(R.drawable.icon_tpan_delect));
        mTvFileDelete.setTextColor(getResources().getColor(R.color.grey));
    }

    /**
     * Called after every selection change. The actions are drawn in the active colour while at
     * least one path is selected, and grey otherwise.
     */
    private void checkChange() {
        if (selectFileList.size() > 0) {
            mIvFileCopy.setImageDrawable(getResources().getDrawable(R.drawable.icon_tpan_copy));
            mTvFileCopy.setTextColor(getResources().getColor(R.color.a_5_2));
            mIvFileMove.setImageDrawable(getResources().getDrawable(R.drawable.icon_tpan_move));
            mTvFileMove.setTextColor(getResources().getColor(R.color.a_5_2));
            mIvFileDelete.setImageDrawable(getResources().getDrawable(R.drawable.icon_tpan_delect));
            mTvFileDelete.setTextColor(getResources().getColor(R.color.a_5_2));
        } else {
            initBtn();
        }
    }

    /**
     * 异步查询文件列表
     */
    public void searchViewData(final String filepath) {
        // Loads the folder on a worker thread. An exception there makes onPostExecute show the
        // query-failed toast and leave the current list as it is.
        putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    mFilelist = FileUtil.getFileListByPath(filepath);
                } catch (Exception e1) {
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (result) {
                    // ConfigData is told whether the folder shown is the root, so the rest of the
                    // app can tell whether going back is still possible.
                    if (mFileroot.getAbsolutePath().equals(filepath)) {
                        ConfigData.setIsFileRoot(true);
                    } else {
                        ConfigData.setIsFileRoot(false);
                    }

                    // An empty folder hides the list and shows the placeholder image. The previous
                    // adapter is not replaced in that case.
                    if (mFilelist.size() == 0) {//文件列表为空
                        mListView.setVisibility(View.GONE);
                        rlNofile.setVisibility(View.VISIBLE);
                        Bitmap bitmap = BitmapFactory.decodeResource(TchatApp.getContext().getResources(), R.drawable.file_no);
                        if (bitmap != null) {
                            imgNofile.setImageBitmap(bitmap);
                        }
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        rlNofile.setVisibility(View.GONE);
                        imgNofile.setImageBitmap(null);

                        // A fresh adapter is built for each listing, then given the sorted list
                        // below. This is why getFileListAdapter can change from one listing to the
                        // next.
                        mAdapter = new LocalFileAdapter(mActivity, mFilelist);
                        mAdapter.setCheckedChangeListener(FileLayout.this);
                        mListView.setAdapter(mAdapter);
                        mListView.setSelection(mPosition);
                        // Folders and files are split, each part is sorted by name with
                        // StringComparator, and they are joined so that all folders come before
                        // all files. Null entries sort to the end.
                        mDirlist.clear();
                        mChildlist.clear();
                        betweenFileList(mFilelist);
                        Collections.sort(mDirlist, new Comparator<File>() {//按文件名进行排序
                            public int compare(File file, File file2) {
                                if (file == null) {
                                    return (file2 == null) ? 0 : 1;
                                } else if (file2 == null) {
                                    return -1;
                                } else {
                                    return new StringComparator().compare(file.getName(), file2.getName());
                                }
                            }
                        });
                        Collections.sort(mChildlist, new Comparator<File>() {//按文件名进行排序
                            public int compare(File file, File file2) {
                                if (file == null) {
                                    return (file2 == null) ? 0 : 1;
                                } else if (file2 == null) {
                                    return -1;
                                } else {
                                    return new StringComparator().compare(file.getName(), file2.getName());
                                }
                            }
                        });
                        List<File> files = new ArrayList<>();
                        files.addAll(mDirlist);
                        files.addAll(mChildlist);
                        mAdapter.setFiles(files);
                        // pos stays -1 when selectItem is empty or not found, so no row is
                        // highlighted.
                        int pos = -1;
                        if (!"".equals(selectItem)) {
                            pos = positionitem(files, selectItem);
                        }
                        Log.d(TAG, "onPostExecute: pos is ---" + pos);
                        mAdapter.setSelectedPosition(pos);
                        mAdapter.notifyDataSetChanged();
                        mListView.setSelection(pos);
                    }

                } else {
                    ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.queryfail));
                }
            }
        });
    }

    /**
     * 分类文件类型
     */
    private void betweenFileList(List<File> files) {
        // Anything that is not a directory, including a path that no longer exists, counts as a
        // file here.
        for (int i = 0; i < files.size(); i++) {
            if (!files.get(i).isDirectory()) {
                mChildlist.add(files.get(i));
            } else {
                mDirlist.add(files.get(i));
            }
        }
    }

    /**
     * execute returns the same task, so the stored reference is the running task that
     * clearAsyncTask can cancel.
     */
    public void putAsyncTask(AsyncTask<Void, Void, Boolean> asyncTask) {
        myAsyncTasks.add(asyncTask.execute());
    }

    /**
     * Cancels with interrupt every tracked task that is not already cancelled, then forgets all of
     * them.
     */
    protected void clearAsyncTask() {
        for (AsyncTask<Void, Void, Boolean> task : myAsyncTasks) {
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }
        }
        myAsyncTasks.clear();
    }

    /**
     * 添加地址到存储栈中，用于点击返回按钮时，有上一层路径可供返回
     */
    public void addPath(String item) {
        // The stack is created on first use, so getLastPath and removeLastPath need at least one
        // addPath or setRootFile beforehand.
        if (mPathStack == null) {
            mPathStack = new Stack<String>();
        }
        mPathStack.add(item);
    }

    /**
     * 获取栈的顶部路径，即显示地址的路径
     */
    public String getLastPath() {
        // Stack.lastElement throws when the stack is empty.
        return mPathStack.lastElement();
    }

    /**
     * 移除顶部路径
     */
    public void removeLastPath() {
        // remove(Object) drops the first element equal to the top path. That is the top itself
        // unless the same path was pushed more than once.
        mPathStack.remove(getLastPath());
    }

    /**
     * 清空路径栈
     */
    public void cleanPath() {
        mPathStack.clear();
    }

    /**
     * 异步查询目录数据并显示路径
     *
     */
    public void searchData(String path) {

        // The listing is started first. The label below is updated right away, before the rows
        // arrive.
        searchViewData(path);
        if (!TextUtils.isEmpty(path)) {
            // A path under the inner volume becomes its label plus the rest with " > " between
            // parts. For example, /storage/emulated/0/Download/a becomes the label followed by " >
            // Download > a".
            if (!TextUtils.isEmpty(mInSdcardPath) && path.startsWith(mInSdcardPath)) {
                path = mActivity.getString(R.string.sdcard_in) + path.substring(mInSdcardPath.length()).replace("/", " > ");
            } else if(!TextUtils.isEmpty(mOutSdcardPath) && path.startsWith(mOutSdcardPath)){
                path = mActivity.getString(R.string.sdcard_out) + path.substring(mOutSdcardPath.length()).replace("/", " > ");
            }else{
                // Any other path loses its leading character and uses ">" as the separator, so
                // /data/x is shown as data>x.
                path = path.substring(1, path.length()).replace("/", ">");
            }
        }
        // Saving is turned off so the restored instance state cannot put back an old path over
        // this one. The caret is moved to the end so the deepest folder stays in view.
        mTvFilePath.setSaveEnabled(false);
        mTvFilePath.setText(path);
        mTvFilePath.setSelection(path.length());
    }

    /**
     * Returns the index of the first file whose name matches exactly, or -1.
     */
    private int positionitem(List<File> fileList, String fname) {
        for (File file : fileList) {
            if (file.getName().equals(fname)) {
                return fileList.indexOf(file);
            }
        }
        return -1;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.melmetec.tchat.adapter.LocalFileAdapter.CheckedChangeListener#onCheckedChange
     * (int, boolean, java.lang.String)
     */
    @Override
    public void onCheckedChange(int position, boolean isChecked, String filePath) {
        // isChecked is the state before the tap: false means the path was unchecked and is now
        // added, and true means it is removed. The same path can be added twice if that state is
        // out of step.
        if (!isChecked) {
            selectFileList.add(filePath);
        } else {
            selectFileList.remove(filePath);
        }
        checkChange();
    }

    private void updateCheckState(int position, View view, String filePath) {
        // The previous state comes from ConfigData's map, not from the view, so the checkbox stays
        // right when rows are recycled. The list is updated first, then the drawable and the map
        // are flipped.
        boolean isChecked = ConfigData.getInstance().getSelectionState(filePath);
        onCheckedChange(position, isChecked, filePath);
        if (!isChecked) {
            view.findViewById(R.id.file_item_cb).setBackgroundResource(R.drawable.btn_common_checkbox_sel);
            ConfigData.getInstance().updateSelectionMap(true, filePath);// 保存选择状态
        } else {
            view.findViewById(R.id.file_item_cb).setBackgroundResource(R.drawable.btn_common_checkbox_nor);
            ConfigData.getInstance().updateSelectionMap(false, filePath);// 保存选择状态
        }
    }

    /**
     * Each selected path is set back to unchecked in ConfigData before the list is emptied, so the
     * map holds no stale checked entries.
     */
    public void clearSelect() {
        for (String item : selectFileList) {
            ConfigData.getInstance().updateSelectionMap(false, item);
        }
        selectFileList.clear();
    }
}
