/*
 * An Android activity lets the user browse files in one of three fragment views (all, local,
 * cloud) and pick one to send into a chat conversation. Setup reads the conversation id and group
 * flag from the launch intent, registers two broadcast actions that refresh the cloud list, and
 * picks the first fragment from the intent's work-list and chat flags. A send goes through a
 * confirmation dialog whose handler calls back into handleTchatMessage, which broadcasts the
 * chosen file with the conversation details and then finishes. mCurrentFragment is the shared
 * state that back handling, sending and broadcast refresh all read. A contact-picker result with
 * request code 111 is also handled, opening one chat or forwarding to several contacts.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.fragment.BaseFragment;
import com.melmetec.baseui.helper.TchatModeFlagEnum;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.chatui.ui.chat.ChatFragment;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.contactui.fragment.SelectContactWithOrgListFragment;
import com.melmetec.mainui.R;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.download.message.FileInfo;
import com.melmetec.tchat.fragment.FileAllFragment;
import com.melmetec.tchat.fragment.FileCloudFragment;
import com.melmetec.tchat.fragment.FileLocalFragment;
import com.melmetec.tchat.im.ITIM;
import com.melmetec.tchat.ui.utils.ActivityJumpUtils;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ViewDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MyFileActivity extends TchatBaseActivity implements View.OnClickListener {


    /**
     * Tags passed to the fragment transaction so the displayed fragment can be looked up by kind.
     */
    private static final String ALLFILETAG = "allfile";
    private static final String LOCALFILETAG = "localfile";
    private static final String CLOUDFILETAG = "cloudfile";
    /**
     * Index values accepted by changeFragment; any other value leaves the container unchanged and
     * only commits an empty transaction.
     */
    private static final int ALLFILE = 0;
    private static final int LOCALFILE = 1;
    private static final int CLOUDFILE = 2;


    private TitleBar mTitleview;
    private Button mBtnAllFile, mBtnLocalFile, mBtnCloudFile;
    /**
     * Read from the launch intent in findView and copied into every send-file broadcast; stays 0
     * when the caller gave no extra.
     */
    private long mConversationId = 0;
    private boolean mIsGroup = false;
    /**
     * Set after the first onResume so the "filePath" extra is applied once, not on every return to
     * this activity.
     */
    private boolean isCreate = false;

    /**
     * True when launched with "isFromWorkListAdapter"; then only the cloud fragment is shown, and
     * checkSendFile and both sendFile overloads do nothing.
     */
    private boolean isFormWork;

    /**
     * True when launched with "isFromChat"; the one visible button then opens the root folder of
     * the all-files fragment instead of switching fragments.
     */
    private boolean isFromChat;

    /**
     * The fragment last placed in the container by changeFragment; null until the first switch.
     */
    private BaseFragment mCurrentFragment = null;

    /**
     * Arguments passed to reportAction2Logbeat for this page and for each event recorded here.
     */
    private static final String FILE_PAGE_ID = "entryPage13";
    private static final String FILE_BURIDE_TITLE_ONE = "jstx-fjwj-01";
    private static final String FILE_BURIDE_TITLE_TWO = "jstx-fjwj-02";
    private static final String FILE_BURIDE_TITLE_THREE = "jstx-fjwj-03";
    private static final String FILE_BURIDE_TITLE_NINE = "jstx-fjwj-09";
    private static final String FILE_BURIDE_TITLE_EIGHT = "jstx-fjwj-08";

    private static final String FILE_MODULE_NAME = "附件文件";
    private static final String FILE_MODULE_SHORT_NAME = "fjwj";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkInstallModelStatus()) {
            setContentView(R.layout.activity_myfile);
            findView();
            setReceiveActions();
            setListener();
            isFromWorkListAdapter();
            reportAction2Logbeat("eventHandler", FILE_PAGE_ID, FILE_BURIDE_TITLE_ONE, FILE_MODULE_NAME, FILE_MODULE_SHORT_NAME, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the title bar and the three tab buttons, shows a send action on the right of the
     * title, and reads conversationId and isGroup, which later go into the send broadcast.
     */
    private void findView() {
        mTitleview = (TitleBar) findViewById(R.id.myTitleBar);
        mTitleview.setTitle(getString(R.string.my_file_title));
        mTitleview.setCenterViewHidden();
        mTitleview.showBack();
        mTitleview.showAndSetRightText(getString(R.string.my_file_send));
        mTitleview.showFileTitleCenter();
        mBtnAllFile = (Button) findViewById(R.id.btn_file_operation_all);
        mBtnLocalFile = (Button) findViewById(R.id.btn_file_operation_local);
        mBtnCloudFile = (Button) findViewById(R.id.btn_file_operation_cloud);
        Intent intent = getIntent();
        mConversationId = intent.getLongExtra("conversationId", 0);
        mIsGroup = intent.getBooleanExtra("isGroup", false);
    }

    /**
     * Picks the start mode from the intent flags, with the work-list flag checked first. Work mode
     * shows the cloud fragment with all buttons and right title actions hidden; chat mode shows
     * all files with only a restyled local button; otherwise all files are shown with the cloud
     * button visible, which setListener relabels as local.
     */
    private void isFromWorkListAdapter() {
        Intent intent = getIntent();
        isFormWork = intent.getBooleanExtra("isFromWorkListAdapter", false);
        isFromChat = intent.getBooleanExtra("isFromChat", false);
        if (isFormWork) {//从工作界面传入
            changeFragment(CLOUDFILE);
            mBtnAllFile.setVisibility(View.GONE);
            mBtnLocalFile.setVisibility(View.GONE);
            mBtnCloudFile.setVisibility(View.GONE);
            mTitleview.hideRightAll();
            mTitleview.showLytTitleCenter();
        } else if (isFromChat) {
            changeFragment(ALLFILE);
            mBtnAllFile.setVisibility(View.GONE);
            mBtnCloudFile.setVisibility(View.GONE);
            mBtnLocalFile.setVisibility(View.VISIBLE);
            mBtnLocalFile.setText(R.string.my_file_local);
            mBtnLocalFile.setBackgroundColor(getResources().getColor(R.color.sscolor_a_5_6));
            mBtnLocalFile.setTextColor(getResources().getColor(R.color.sscolor_a_5_1));
            mBtnLocalFile.setTextSize(16);
            mTitleview.hideRightAll();
        } else {
            mBtnLocalFile.setVisibility(View.GONE);
            mBtnCloudFile.setVisibility(View.VISIBLE);
            changeFragment(ALLFILE);
        }
    }


    @Override
    protected boolean onBack() {
        return mCurrentFragment.onBack();
    }

    // 云文件相关的广播
    private void setReceiveActions() {
        addReceiveAction(268436533);
        addReceiveAction(268436544);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null) return;
        // The action string is parsed to an int, so only actions sent as these numbers match;
        // anything else falls through the switch and does nothing.
        int intAction = StringUtil.parseInt(intent.getAction());
        switch (intAction) {
            case 268436533:
            case 268436544:
                updateCloudList();
                break;
        }
    }

    /**
     * The reload happens only while the cloud fragment is showing; in other modes these broadcasts
     * are ignored.
     */
    private void updateCloudList() {
        BaseFragment fragment = mCurrentFragment;
        if (fragment != null && fragment instanceof FileCloudFragment) {
            FileCloudFragment cloudFragment = (FileCloudFragment) fragment;
            cloudFragment.loadFilstList();
        }
    }


    @Override
    public void handleTchatMessage(TchatModeFlagEnum flag, Message message, Object object) {
        super.handleTchatMessage(flag, message, object);

        switch (flag) {
            case ONE_MODE_FLAG: {

                FileInfo fileInfo = (FileInfo) object;

                switch (message.what) {
                    case 101:
                        // The file's path under the cache folder named after the UAID is stored in
                        // ConfigData, with the size kept as text (a size of 2048 becomes "2048"),
                        // before the broadcast goes out.
                        String name = SystemUtil.getUAID() + "";
                        String path = WiCacheTools.generateApplyCachePathForSpecifyApply(name);
                        String filePath = path + File.separator + fileInfo.getfName();
                        ConfigData.getInstance().setFileName(filePath);
                        ConfigData.getInstance().setFileSize(fileInfo.getfSize() + "");
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
                        // The broadcast carries conversation id, group flag, url, name and size;
                        // finish then closes the picker.
                        Intent intent = new Intent("com.melmetec.tchat.send.file.broadCast");
                        intent.putExtra("conversationId", mConversationId);
                        intent.putExtra("isGroup", mIsGroup);
                        intent.putExtra("fileUrl", fileInfo.getUrl());
                        intent.putExtra("filename", fileInfo.getfName());
                        intent.putExtra("filesize", fileInfo.getfSize());
                        localBroadcastManager.sendBroadcast(intent);
                        finish();
                        break;
                }
                break;
            }
            case TWO_MODE_FLAG: {

                // Path sends carry only the url with conversation id and group flag, with no name
                // or size.
                String urlPath = (String) object;

                switch (message.what) {
                    case 101:
                        // An empty or null path shows a toast and keeps the activity open.
                        if (!TextUtils.isEmpty(urlPath)) {
                            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
                            Intent intent = new Intent("com.melmetec.tchat.send.file.broadCast");
                            intent.putExtra("conversationId", mConversationId);
                            intent.putExtra("isGroup", mIsGroup);
                            intent.putExtra("fileUrl", urlPath);
                            localBroadcastManager.sendBroadcast(intent);
                            finish();
                        } else {
                            ViewDialog vd = ViewDialog.getDialogInstance();
                            vd.toast(this, getResources().getString(R.string.select_path_is_null));
                        }
                        break;
                }
                break;
            }
        }
    }

    /**
     * 改变Fragment
     */
    private void changeFragment(int index) {
        // Each case updates the title bar and button selection first, then returns early if the
        // current fragment is already of that type, so tapping the active tab does not recreate
        // it. Otherwise it marks ConfigData as being at the file root and replaces the container.
        // The local case selects the cloud button because in the default mode that button carries
        // the local label and triggers this case.
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        String tag = "";
        BaseFragment fragment = null;
        switch (index) {
            case ALLFILE:
                mTitleview.hideRightAll();
                mBtnAllFile.setSelected(true);
                tag = ALLFILETAG;
                fragment = mCurrentFragment;
                if (fragment != null && fragment instanceof FileAllFragment) {
                    return;
                }
                ConfigData.setIsFileRoot(true);
                fragment = new FileAllFragment();
                break;
            case LOCALFILE:
                mTitleview.showOnlyRightText();
                mBtnCloudFile.setSelected(true);
                tag = LOCALFILETAG;
                fragment = mCurrentFragment;
                if (fragment != null && fragment instanceof FileLocalFragment) {
                    return;
                }
                ConfigData.setIsFileRoot(true);
                FileLocalFragment localFileFragment = new FileLocalFragment();
                localFileFragment.setIsFromWorkType(isFormWork);
                fragment = localFileFragment;
                break;
            case CLOUDFILE:
                mTitleview.showOnlyRightText();
                mBtnCloudFile.setSelected(true);
                tag = CLOUDFILETAG;
                fragment = mCurrentFragment;
                if (fragment != null && fragment instanceof FileCloudFragment) {
                    return;
                }
                ConfigData.setIsFileRoot(true);
                FileCloudFragment cloudFileFragment = new FileCloudFragment();
                cloudFileFragment.setIsFromWorkType(isFormWork);
                fragment = cloudFileFragment;
                break;
            default:
                break;
        }
        // fragment is null only for an unknown index; the empty transaction is still committed.
        if (fragment != null) {
            ft.replace(R.id.file_fragment_container, fragment, tag);
            mCurrentFragment = fragment;
        }
        ft.commit();
    }

    private void setListener() {
        // The all-files fragment handles back itself through onKeyBack. Other fragments finish the
        // activity when ConfigData says the view is at the file root, and otherwise let the
        // fragment step back a level.
        mTitleview.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportAction2Logbeat("click", FILE_PAGE_ID, FILE_BURIDE_TITLE_NINE, FILE_MODULE_NAME, FILE_MODULE_SHORT_NAME, null);
                if (mCurrentFragment instanceof FileAllFragment) {
                    mCurrentFragment.onKeyBack();
                } else {
                    if (ConfigData.IsFileRoot) {
                        finish();
                    } else {
                        mCurrentFragment.onBack();
                    }
                }
            }
        });

        // The right title text sends the item selected in the current fragment.
        mTitleview.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportAction2Logbeat("click", FILE_PAGE_ID, FILE_BURIDE_TITLE_EIGHT, FILE_MODULE_NAME, FILE_MODULE_SHORT_NAME, null);
                checkSendFile();
            }
        });
        mBtnAllFile.setOnClickListener(this);
        mBtnLocalFile.setOnClickListener(this);
        mBtnCloudFile.setOnClickListener(this);

        // The cloud button is given the local label; clicking it switches to the local fragment
        // through onClick.
        mBtnCloudFile.setText(R.string.my_file_local);
    }

    /**
     * Does nothing in work mode or while the all-files fragment is showing. The cloud fragment
     * gives a FileInfo and the local one a path, each routed to the matching sendFile overload.
     */
    private void checkSendFile() {
        if (isFormWork) return;
        if (mCurrentFragment != null) {
            if (mCurrentFragment instanceof FileCloudFragment) {
                FileCloudFragment cloudFileFragment = (FileCloudFragment) mCurrentFragment;
                sendFile(cloudFileFragment.getSelectItem());
            } else if (mCurrentFragment instanceof FileLocalFragment) {
                FileLocalFragment localFileFragment = (FileLocalFragment) mCurrentFragment;
                sendFile(localFileFragment.getSelectItemPath());
            }
        }
    }


    /**
     * A null file is ignored. The handler, stored in the inherited mHandler, carries the file and
     * ONE_MODE_FLAG so that the dialog's confirmation reaches handleTchatMessage.
     */
    public void sendFile(FileInfo fileInfo) {
        if (fileInfo != null) {
            if (!isFormWork) {
                mHandler = new WeakReferenceHandler(this, fileInfo, TchatModeFlagEnum.ONE_MODE_FLAG);
                ViewDialog vd = ViewDialog.getDialogInstance();
                vd.showSystemDialog(this, null, getResources().getString(R.string.sure_sendfile), mHandler);
            }
        }
    }

    /**
     * A null or empty path is ignored; TWO_MODE_FLAG tells handleTchatMessage to treat the object
     * as a path.
     */
    public void sendFile(String localPath) {
        if (!TextUtils.isEmpty(localPath)) {
            if (!isFormWork) {
                mHandler = new WeakReferenceHandler(this, localPath, TchatModeFlagEnum.TWO_MODE_FLAG);
                ViewDialog vd = ViewDialog.getDialogInstance();
                vd.showSystemDialog(this, null, getResources().getString(R.string.sure_sendfile), mHandler);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_file_operation_all) {
            initializeTab();
            changeFragment(ALLFILE);
        } else if (id == R.id.btn_file_operation_local || id == R.id.btn_file_operation_cloud) {
            reportAction2Logbeat("click", FILE_PAGE_ID, FILE_BURIDE_TITLE_TWO, FILE_MODULE_NAME, FILE_MODULE_SHORT_NAME, null);
            if (isFromChat) {
                if (mCurrentFragment instanceof FileAllFragment) {
                    FileAllFragment fileAllFragment = (FileAllFragment) mCurrentFragment;
                    fileAllFragment.openRootFolder();
                }
            } else {
                initializeTab();
                changeFragment(LOCALFILE);
            }
        }
    }

    /**
     * 初始化Tab
     */
    protected void initializeTab() {
        mBtnAllFile.setSelected(false);
        mBtnLocalFile.setSelected(false);
        mBtnCloudFile.setSelected(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 111) {//选择联系人转发
                processForwardMessage(data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isCreate) {
            Intent intent = getIntent();
            String filePath = intent.getStringExtra("filePath");
            if (filePath != null) {
                BaseFragment baseFragment = mCurrentFragment;
                if (baseFragment instanceof FileAllFragment) {
                    File file = new File(filePath);
                    FileAllFragment allFragment = (FileAllFragment) baseFragment;
                    allFragment.openFolder(file.getParent(), file.getName());
                }
            }
            isCreate = true;
        }
    }

    /**
     * 处理转发选择的联系人界面返回的信息
     *
     * @param data
     */
    private void processForwardMessage(Intent data) {
        ArrayList<SSStaffContact> list = SelectContactWithOrgListFragment.getSelectContactList(data);
        if (list == null || list.isEmpty()) {
            ShareUtils.clearAllShareData();
            ChatFragment.setSwitchByForward(false);
            SCPSharedPreferencesUtils.clearForwardMessage();
            SCPSharedPreferencesUtils.clearCpyId();
            return;
        }

        if (list.size() == 1) {
            SSStaffContact bean = list.get(0);
            if (bean.isGroup()) {
                ActivityJumpUtils.enterToGroupChatPage(this, bean.getCpyId(), bean.getUAId(), true);
            } else {
                ActivityJumpUtils.enterToSingleChatPage(this, bean.getCpyId(), bean, true);
            }

        } else {
            ITIM im = App.getIM();
            if (im != null) {

                // Keyed by UAId, so contacts sharing a UAId collapse to the last one listed; the
                // capacity of 4 is only an initial hint.
                HashMap<String, SSStaffContact> contacts = new HashMap<>(4);
                for (SSStaffContact staffContact : list) {
                    contacts.put(staffContact.getUAId(), staffContact);
                }

                im.forwardMultiChatMessage(contacts);
                ChatFragment.setSwitchByForward(false);
                SCPSharedPreferencesUtils.clearForwardMessage();
                SCPSharedPreferencesUtils.clearCpyId();
                finish();
            }

        }

    }


}
