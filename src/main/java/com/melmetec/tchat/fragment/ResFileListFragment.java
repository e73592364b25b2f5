/*
 * Shows a browsable file list rooted at the path given in the "rootPath" argument, using a
 * FileLayout that keeps a stack of visited paths. Each onResume resets that stack to the root and
 * loads it. The exception is when the layout is in move mode and not locked; then the selection is
 * cancelled instead. Back presses and the layout's back-up button both step up one level. At the
 * root, the button instead calls changeViewState when the host is a ResFileListActivity.
 */
package com.melmetec.tchat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmetec.baseui.fragment.BaseFragment;
import com.melmetec.mainui.R;
import com.melmetec.tchat.view.FileLayout;
import com.melmetec.tchats.ResFileListActivity;

import java.io.File;

/**
 * description:资源管理--文件列表
 */
public class ResFileListFragment extends BaseFragment {

    private final static String TAG = "ResFileListFragment";

    /**
     * Static, so every instance shares the value set by the most recent onCreateView.
     */
    private static String ROOT_PATH;

    private FileLayout mLayoutFileSearch;

    private void openRootFolder() {
        if (mLayoutFileSearch == null) {
            return;
        }
        mLayoutFileSearch.setRootFile(new File(ROOT_PATH));
        mLayoutFileSearch.cleanPath();
        mLayoutFileSearch.addPath(ROOT_PATH);
        if (mLayoutFileSearch.isFileMoveMode() && !mLayoutFileSearch.isLock()) {
            mLayoutFileSearch.cancleSelect();
        } else {
            mLayoutFileSearch.setFileEditMode(true);
            mLayoutFileSearch.setResListFlag(true);
            mLayoutFileSearch.searchData(ROOT_PATH);
        }
    }


    @Override
    public boolean onBack() {
        // Returns true when it handled back, either by cancelling a move selection or by popping
        // one path and loading the new last path. It returns false at the root so that the caller
        // handles back.
        if (mLayoutFileSearch.isFileMoveMode() && !mLayoutFileSearch.isLock()) {
            mLayoutFileSearch.cancleSelect();
            return true;
        } else if(mLayoutFileSearch.getLastPath().equals(ROOT_PATH)){//已经处于根目录
            return false;
        }else{
            mLayoutFileSearch.removeLastPath();
            mLayoutFileSearch.searchData(mLayoutFileSearch.getLastPath());
            return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_file_all, null);

        // The arguments must carry a "rootPath" string, because getArguments is not null-checked
        // here.
        ROOT_PATH = getArguments().getString("rootPath");

        mLayoutFileSearch = (FileLayout) view.findViewById(R.id.file_search);
        mLayoutFileSearch.setBackUpClickLister(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mLayoutFileSearch.getLastPath().equals(ROOT_PATH)){
                    Context context = inflater.getContext();
                    if(context instanceof ResFileListActivity){
                        ((ResFileListActivity) context).changeViewState();
                    }
                } else {
                    onBack();
                }

            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears any selection the layout still holds when the fragment is destroyed.
        if (mLayoutFileSearch != null) {
            mLayoutFileSearch.clearSelect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        openRootFolder();
    }
}
