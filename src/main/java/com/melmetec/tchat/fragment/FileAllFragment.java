/*
 * Shows a browsable view of device storage inside a FileLayout, rooted either at external storage
 * or at a volume path chosen in SdCardManagerFragment. finview wires the layout's back button and
 * opens the starting root, and onBack and the key handlers then walk the layout's path stack
 * upward, cancel a move selection, or finish the activity. When the back button is pressed at the
 * root and exactly two storage volumes exist, this fragment is replaced by the volume picker. The
 * picker's callback pops back and stores the chosen path in mPath, so the next onCreateView opens
 * that path.
 */
package com.melmetec.tchat.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melmetec.baseui.fragment.BaseFragment;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.mainui.R;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.StorageUtil;
import com.melmetec.tchat.view.FileLayout;

import java.io.File;
import java.util.ArrayList;

/**
 * 手机文件
 */
public class FileAllFragment extends BaseFragment {
    private final static String SDCARD_TAG = "sdCardManager";
    /**
     * Volume count that enables the picker; with any other count the back button only shows a
     * toast.
     */
    private final static int SD_CARD_SIZE = 2;
    private FileLayout mLayoutFileserach;
    private View view;
    /**
     * Created on first need and then reused, so its volume arguments are the list that was read
     * when it was first built.
     */
    private SdCardManagerFragment mSdCardManagerFragment;
    /**
     * Root path picked in the volume picker; when it is null the external storage directory is
     * opened instead.
     */
    private String mPath;
    private ArrayList<StorageUtil.Volume> mVolumes;
    // 标记，点击返回键 后是否执行销毁fragment
    private boolean mark;
    /**
     * Must run after the view is inflated and mVolumes is set, as onCreateView does, since both
     * are read here.
     */
    private void finview() {
        // 搜索布局
        mLayoutFileserach = view.findViewById(R.id.file_search);
        // 设置back按钮监听
        mLayoutFileserach.setBackUpClickLister(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Below the root the button acts as a one-level back press, and the return value
                // of onBack is ignored here.
                if(!ConfigData.IsFileRoot){
                    onBack();
                }else {
                    int size = mVolumes.size();
                    if (size == SD_CARD_SIZE) {
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        if (mSdCardManagerFragment == null) {
                            mSdCardManagerFragment = new SdCardManagerFragment();
                            mSdCardManagerFragment.setCallBack(new MyCallBack(getActivity(), FileAllFragment.this));
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("volume", mVolumes);
                            mSdCardManagerFragment.setArguments(bundle);
                        }

                        // replace removes this fragment's view; popping the back stack later
                        // rebuilds it through onCreateView, which then reopens at mPath.
                        transaction.replace(R.id.file_fragment_container, mSdCardManagerFragment, SDCARD_TAG);
                        transaction.addToBackStack(SDCARD_TAG);
                        transaction.commit();
                    } else {
                        ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.no_backup));
                    }
                }
            }
        });
        if (mPath != null) {
            openRootFolder(mPath);
        } else {
            // With no mPath and no mounted external storage, no folder is opened and the layout
            // stays empty.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                openRootFolder(Environment.getExternalStorageDirectory().getAbsolutePath());
            }
        }
    }

    /**
     * Returns true when the press was handled here, either by cancelling a pending move selection
     * or by popping the last path and listing its parent. It returns false only at the layout's
     * root, leaving the press to the caller.
     */
    @Override
    public boolean onBack() {
        if (mLayoutFileserach.isFileMoveMode() && !mLayoutFileserach.isLock()) {
            mLayoutFileserach.cancleSelect();
            return true;
        } else {
            String root = mLayoutFileserach.getLastPath();
            if (root.equals(mLayoutFileserach.mFileroot.getAbsolutePath())) {
                return false;
            } else {
                mLayoutFileserach.removeLastPath();
                mLayoutFileserach.searchData(mLayoutFileserach.getLastPath());
                return true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_file_all, null);
        mVolumes = StorageUtil.getVolume(getContext());
        finview();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLayoutFileserach.clearSelect();
    }

    /**
     * Outside move mode, and when unlocked, it clears the path stack and finishes the activity;
     * otherwise it only cancels the selection. mark records which case happened, for the key
     * listener set in onResume.
     */
    @Override
    public void onKeyBack() {
        super.onKeyBack();
        if (!mLayoutFileserach.isFileMoveMode() && !mLayoutFileserach.isLock()) {
            mLayoutFileserach.cleanPath();
            getActivity().finish();
            mark = false;
        } else {
            mLayoutFileserach.cancleSelect();
            mark = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view == null) {
            return;
        }
        // The view must hold focus for its key listener to receive back key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!mLayoutFileserach.isFileMoveMode() && !mLayoutFileserach.isLock()) {
                        // When an earlier cancel has set mark, this press only resets the flag, so
                        // a cancel is not directly followed by closing the screen.
                        if (!mark) {
                            mLayoutFileserach.cleanPath();
                            getActivity().finish();
                        }
                        mark = false;
                    } else {
                        mLayoutFileserach.cancleSelect();
                        mark = true;
                    }
                }
                // Every key event is consumed, including keys other than back.
                return true;
            }
        });
    }

    /**
     * Lists aPath with aName selected, then rebuilds the path stack from the storage root down.
     * For example, with root /storage/emulated/0 and aPath /storage/emulated/0/A/B, the loop
     * collects only .../A; that is pushed first and .../A/B after it. aPath must lie under the
     * external storage directory, or getParent reaches null before the loop ends.
     */
    public void openFolder(String aPath, String aName) {// 以根目录为基准添加到栈中
        ArrayList<String> aDir = new ArrayList<String>();
        File aFile = new File(aPath);
        mLayoutFileserach.setSelectItem(aName);
        mLayoutFileserach.searchData(aPath);
        String aParent;
        if (aPath.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            aParent = aPath;
        } else {
            aParent = aFile.getParent();
        }
        while (!aParent.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            aDir.add(aParent);
            aParent = new File(aParent).getParent();// 回到上级文件夹
        }
        // Ancestors were gathered deepest first, so they are pushed in reverse to put the top-most
        // one first.
        for (int i = aDir.size() - 1; i >= 0; i--) {
            mLayoutFileserach.addPath(aDir.get(i));
        }
        mLayoutFileserach.addPath(aPath);
        mLayoutFileserach.setFileEditMode(true);// 设置为编辑模式
    }

    public void openRootFolder() {
        openRootFolder(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * Resets the path stack to a single entry for aPath and makes aPath the layout root, which
     * onBack compares against. Does nothing before finview has bound the layout.
     */
    private void openRootFolder(String aPath) {
        if (mLayoutFileserach == null){
            return;
        }
        mLayoutFileserach.setRootFile(new File(aPath));
        mLayoutFileserach.cleanPath();
        mLayoutFileserach.addPath(aPath);
        // In an unlocked move mode the selection is cancelled instead of listing the new root.
        if (mLayoutFileserach.isFileMoveMode()
                && !mLayoutFileserach.isLock()) {
            mLayoutFileserach.cancleSelect();
        } else {
            mLayoutFileserach.searchData(aPath);
        }
    }

    /**
     * Static, so it holds only the activity and fragment references passed in.
     */
    private static class MyCallBack implements SdCardManagerFragment.CallBack {

        private Context mContext;
        private FileAllFragment mFragment;

        private MyCallBack(Activity activity, FileAllFragment fragment) {
            this.mContext = activity;
            this.mFragment = fragment;
        }

        /**
         * Pops the picker off the back stack and stores the chosen path; the path takes effect
         * when the restored view runs finview.
         */
        @Override
        public void onCall(String path) {
            if (mContext != null) {
                if (mContext instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) mContext;
                    FragmentManager manager = activity.getSupportFragmentManager();
                    manager.popBackStack();
                }
            }

            if (mFragment != null) {
                mFragment.mPath = path;
            }
        }
    }
}
