/*
 * Shows the images of one conversation in a grid and lets the user select some of them to
 * favorite, forward, save to the gallery or delete. onCreate reads the conversation id and group
 * flag from the intent. initData then loads image paths, URLs, row ids and messages from
 * ChatMsgOperUtils, and setData binds them to a PhotoGridViewAdapter; a download-complete
 * broadcast repeats both steps. The current selection lives in the ConfigData singleton, which the
 * adapter callback and the bottom-bar actions read, and which the cancel toggle, the actions and
 * onDestroy clear. Forwarding packs the selected images into messages cached on the IM layer and
 * opens a contact picker with request code 111, and onActivityResult routes the chosen contacts.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.baseui.bean.ForwardMsgInfo;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.chatui.ui.chat.ChatFragment;
import com.melmetec.chatui.util.ChatMsgOperUtils;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.contactui.fragment.SelectContactWithOrgListFragment;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.PhotoGridViewAdapter;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.download.message.FileInfo;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.ui.utils.ActivityJumpUtils;
import com.melmetec.tchat.ui.utils.MediaScanner;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.view.ViewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PhotoExplorViewActivity extends TchatBaseActivity implements
        View.OnClickListener {

    /**
     * Local image paths shown in the grid. Selected paths read back from ConfigData are used as
     * keys into msgList and imgChatMsg.
     */
    private ArrayList<String> imageLists;
    /**
     * Image URLs, handed to the adapter only when it is first created; later refreshes replace
     * only imageLists.
     */
    private ArrayList<String> imageUrlLists;
    private GridView mPhotoWall;
    private PhotoGridViewAdapter photoWallAdapter = null;
    private TitleBar mTitleBar;
    private LinearLayout bottombar;
    private TextView indicator;
    private ImageView fav, share, del, dow;

    private String conversationId;
    /**
     * Maps an image path to the row id of its message; dele collects these ids to delete the
     * messages.
     */
    ConcurrentHashMap<String, Long> msgList;
    //消息列表
    ConcurrentHashMap<String, ChatMessage> imgChatMsg;
    private boolean isGroup = false;
    /**
     * Minimum selection count at which the indicator is shown.
     */
    public static final int DEFAULT_ONE_PIC = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the install-mode check fails, onCreate stops before setContentView, so no views or
        // listeners are set up.
        boolean isInstallMode = checkInstallModelStatus();
        if (!isInstallMode) {
            return;
        }
        setContentView(R.layout.photo_explor);

        Intent intent = getIntent();
        conversationId = intent.getStringExtra("conversationId");
        isGroup = intent.getBooleanExtra("isGroup", false);

        // Order matters: initData fills imageLists before setData reads it, and initView finds the
        // views that setListener and setData use.
        initData();
        initView();
        setListener();
        setData(false);


        //注册监听事件
        setReceiveActions();
    }

    protected void setReceiveActions() {

        // The action registered here is the one handleBroadcastReceiver reacts to.
        addReceiveAction("com.melmetec.thcat.send_photo_download_complete.broadcast");
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {


        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }


        // A finished download reloads all four collections and rebinds them; setData(false) on an
        // existing adapter only swaps the list and leaves the select-mode flags as they are.
        if ("com.melmetec.thcat.send_photo_download_complete.broadcast".equals(action)) {
            // 通知下载完成

            initData();
            setData(false);

        }

    }


    /**
     * All four collections come from one initImgMsgListNew result, so paths, URLs, row ids and
     * messages are taken from the same snapshot.
     */
    public void initData() {

        ChatMsgOperUtils.CoversationImage coversationImage = ChatMsgOperUtils
                .getInstance().initImgMsgListNew(conversationId);

        imageLists = coversationImage.getImageList();
        imageUrlLists = coversationImage.getImageUrlList();
        msgList = coversationImage.getMsgList();
        imgChatMsg = coversationImage.getImgChatMsg();

    }


    /**
     * The first call builds the adapter with isSelect and a selection listener; later calls only
     * pass the new image list and notify. The grid scrolls back to the top whenever there is at
     * least one image.
     */
    private void setData(boolean isSelect) {
        if (photoWallAdapter == null) {
            photoWallAdapter = new PhotoGridViewAdapter(this, imageLists, imageUrlLists,
                    new PhotoGridViewActivity.OnChangeListener() {
                        @Override
                        public void onSelectChangeListener() {
                            int selectedCount = ConfigData.getInstance().getSelectedCount();
                            // For example, a selectedCount of 3 fills fileexplor_indicator with 3
                            // and shows it, while 0 clears and hides the indicator.
                            if (selectedCount >= DEFAULT_ONE_PIC) {
                                String content = PhotoExplorViewActivity.this.getString(R.string.fileexplor_indicator, selectedCount);
                                indicator.setText(content);
                                indicator.setVisibility(View.VISIBLE);
                            } else {
                                indicator.setText("");
                                indicator.setVisibility(View.GONE);
                            }

                        }
                    }, isSelect, false);
            mPhotoWall.setAdapter(photoWallAdapter);
        } else {
            photoWallAdapter.setDateList(imageLists);
            photoWallAdapter.notifyDataSetChanged();
        }


        if (imageLists.size() > 0) {
            mPhotoWall.smoothScrollToPosition(0);

        }
    }

    public void initView() {
        fav = (ImageView) findViewById(R.id.fav);
        share = (ImageView) findViewById(R.id.share);
        del = (ImageView) findViewById(R.id.del);
        dow = (ImageView) findViewById(R.id.dow);

        mTitleBar = (TitleBar) findViewById(R.id.myTitleBar);
        // The right text starts as the select label, and the right-click listener uses this text
        // as the current mode.
        mTitleBar.showBack();
        mTitleBar.setCenterViewHidden();
        String select = getString(R.string.widget_select);
        mTitleBar.showAndSetRightText(select);
        indicator = (TextView) findViewById(R.id.indicator);
        bottombar = (LinearLayout) findViewById(R.id.bottombar);
        mPhotoWall = (GridView) findViewById(R.id.photo_explor_grid);

    }

    /**
     * 设置监听事件
     */
    private void setListener() {

        mTitleBar.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        mTitleBar.setRightTextClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label decides the branch. If it equals the cancel string, select mode is
                // left: the ConfigData selection is cleared, the bottom bar is hidden and the
                // adapter stops showing checkboxes. Otherwise select mode is entered and the label
                // becomes cancel.
                TextView tv = (TextView) v;
                if (getResources().getString(R.string.tchat_cancel)
                        .equals(tv.getText().toString())) {
                    ConfigData.getInstance().clearCacheData();

                    bottombar.setVisibility(View.GONE);
                    mTitleBar
                            .setRightTextContent(getString(R.string.widget_select));
                    indicator.setText("");
                    if (photoWallAdapter != null) {
                        photoWallAdapter.setEdit(false);
                        photoWallAdapter.setShowSelect(false);
                        photoWallAdapter.notifyDataSetChanged();
                    }
                } else {
                    mTitleBar.setRightTextContent(getString(R.string.widget_cancel));
                    bottombar.setVisibility(View.VISIBLE);
                    if (photoWallAdapter != null) {
                        photoWallAdapter.setEdit(true);
                        photoWallAdapter.setShowSelect(true);
                        photoWallAdapter.notifyDataSetChanged();
                    }
                }
            }
        });


        fav.setOnClickListener(this);
        share.setOnClickListener(this);
        del.setOnClickListener(this);
        dow.setOnClickListener(this);

    }


    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ConfigData is a singleton, so the selection and photo-select caches are cleared here to
        // keep them from carrying over to the next screen that uses them.
        ConfigData.getInstance().clearCacheData();
        ConfigData.getInstance().clearPhotoSelectCache();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each bottom-bar button runs checkSelectPicture, which shows a hint when nothing is
        // selected, and then its action.
        if (id == R.id.share) {
            checkSelectPicture();
            forwardingNew();
        } else if (id == R.id.fav) {
            checkSelectPicture();
            favoriteOperation();
        } else if (id == R.id.dow) {
            checkSelectPicture();
            savePicture();
        } else if (id == R.id.del) {
            checkSelectPicture();
            dele();
        }

    }

    /**
     * Copies each selected file into PhotoDetailActivity.getCacheRootPath() under its own file
     * name and asks MediaScanner to index the copy. For example, "/x/y/a.jpg" becomes root +
     * "/a.jpg". A file that already exists there is not copied, and when it is the only selection
     * a picture_is_exits toast ends the method. isSave is overwritten by each copy, so the closing
     * dialog reflects the most recent copy attempt.
     */
    private void savePicture() {

        ArrayList<String> pathLists = new ArrayList<>();
        // Iteration runs over this local copy, whatever clearStatus inside the loop does to
        // ConfigData's own list.
        pathLists.addAll(ConfigData.getInstance().getSelectedImagePathList());
        boolean isSave = false;
        for (String path : pathLists) {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            String savePath = PhotoDetailActivity.getCacheRootPath();

            if (null != path && !"".equals(path)) {
                String imgSrc = savePath
                        + "/"
                        + path.substring(path.lastIndexOf("/") + 1, path.length());
                if (!FileUtil.exited(imgSrc)) {
                    isSave = FileUtil.copyFile(path, imgSrc);
                    MediaScanner mediaScanner = new MediaScanner(TchatApp.getContext());
                    mediaScanner.scanFile(imgSrc, "image/*");
                } else {
                    if (pathLists.size() == 1) {
                        ViewDialog.getDialogInstance().toast(this, getResources().getString(R.string.picture_is_exits));
                        clearStatus();
                        return;
                    }

                }
            } else {
                ViewDialog.getDialogInstance().toast(this, getResources().getString(R.string.savefailure));
            }

            // clearStatus runs once per path inside the loop, resetting the selection, the
            // indicator and the popup each time.
            clearStatus();

        }
        if (pathLists.size() > 0) {
            if (isSave) {
                ViewDialog.getDialogInstance().successDialog(this, R.drawable.icon_toast_success);
            } else {
                ViewDialog.getDialogInstance().toast(this, getResources().getString(R.string.picture_is_exits));
            }
        }

    }

    /**
     * 清空状态
     */
    private void clearStatus() {
        ConfigData.getInstance().clearCacheData();
        indicator.setText("");
        indicator.setVisibility(View.GONE);
        if (photoWallAdapter != null) {
            photoWallAdapter.notifyDataSetChanged();
        }
        ViewDialog.getDialogInstance().closePw();
    }

    /**
     * 收藏操作
     */
    private void favoriteOperation() {

        ArrayList<String> selectList = new ArrayList<String>();
        selectList.addAll(ConfigData.getInstance().getSelectedImagePathList());
        for (String url : selectList) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            FileInfo fileInfo = new FileInfo();
            fileInfo.setUrl(url);
            fileInfo.setfName(WiCacheTools.getFileNameByFilePath(url));
            fileInfo.setfSize(FileUtil.getFileSizeLengthByByte(url));
            fileInfo.setfType(2);
            if (TchatApp.getDownloader() != null) {
                TchatApp.getDownloader().collectFile(TchatApp.getTUser().getCurrentCompanyId(), fileInfo);
            }
            // The selection is cleared and the grid redrawn after each item; the loop still
            // finishes, because it walks the local copy.
            ConfigData.getInstance().clearCacheData();
            photoWallAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 操作前校验是否选择图片
     */
    private void checkSelectPicture() {

        String hint = getResources().getString(R.string.please_select_picture);
        if (ConfigData.getInstance().getSelectedImagePathList().size() <= 0) {
            toast(hint);
        }

    }

    /**
     * 新的转发操作
     */
    private void forwardingNew() {


        ArrayList<ChatMessageForNetwork> cacheCharMsgList = new ArrayList<>();

        ArrayList<String> selectList = new ArrayList<String>();
        selectList.addAll(ConfigData.getInstance().getSelectedImagePathList());

        String filePathLists = "";

        List<ChatViewModel> mChatViewModelListImg = new ArrayList<ChatViewModel>();
        for (String filePath : selectList) {//把选中的图片封装为msg
            ChatMessageForNetwork mChtMsgForNet = new ChatMessageForNetwork();
            // After the loop this holds the last selected path; for a selection of a then b it is
            // b, which is what forward_msg_content and ForwardMsgInfo carry.
            filePathLists = filePath;
            MessageContent.ImageMessageContent imageMessageContent = new MessageContent.ImageMessageContent();
            imageMessageContent.setFileID("");
            imageMessageContent.setFileName(filePathLists);
            long fileSize = FileUtil.getFileSizeLengthChat(filePathLists);
            imageMessageContent.setFileSize("" + fileSize);
            imageMessageContent.setFileType(2);

            mChtMsgForNet.setMessageContent(JsonTools.bean2Json(imageMessageContent));
            mChtMsgForNet.setMessageType(0);
            mChtMsgForNet.setMessageContentType(1);
            mChtMsgForNet.setIsForward(1);
            mChtMsgForNet.setAuthorId(TchatApp.getTUser().getCurrentUaid());
            String contactName = TchatApp.getContacts().queryUserName(TchatApp.getTUser().getCurrentCompanyId(), TchatApp.getTUser().getCurrentUaid());
            mChtMsgForNet.setAuthorName(contactName);
            // Forward time is sent in seconds, converted from the millisecond clock.
            mChtMsgForNet.setForwardTime(DateUtil.milliSecondToSecond(System.currentTimeMillis()) + "");
            mChtMsgForNet.setIsReply(1);
            mChtMsgForNet.setSenderName(TchatApp.getContacts().queryUserName(TchatApp.getTUser().getCurrentCompanyId(), TchatApp.getTUser().getCurrentUaid()));
            // The selected path must be a key in imgChatMsg, because its message supplies the
            // company id here and the file URL below.
            mChtMsgForNet.setCompanyID(imgChatMsg.get(filePathLists).getCompanyID());//设置CompanyID
            mChtMsgForNet.setCompanyName(TchatApp.getTUser().getCurrentCompanyName());//设置CompanyName

            ChatMessage chatMessages = new ChatMessage(mChtMsgForNet);
            String fileUrl = imgChatMsg.get(filePathLists).getFileUrl();
            chatMessages.setFileUrl(fileUrl);
            ChatViewModel mChatViewModel = new ChatViewModel(chatMessages);//把选中的图片所对应的Msg转化为ViewModel

            mChatViewModelListImg.add(mChatViewModel);

            MemoryCache.getInstance().getValue("CHAT_MESSAGES_LIST");
            //先把所有选中图片 转为msg，
            cacheCharMsgList.add(mChtMsgForNet);

        }

        // The picker opens only when at least one message was built; otherwise the unselimg hint
        // is shown.
        if (cacheCharMsgList.size() > 0) {//用户有选择图片情况下，才进入到forward路由

            App.getIM().putForwardCache(mChatViewModelListImg);//缓存图片 ，进入下一步选择界面
            App.getIM().setCacheCharMsgList(cacheCharMsgList);//缓存图片 ，进入下一步选择界面，与上面相同，只是外层数据不同
            // The forward switch stays on until processForwardMessage clears it, which it does for
            // an empty or multi-contact result.
            ChatFragment.setSwitchByForward(true);


            //跳转到选择转发对象联系人Activity
            Intent intent = new Intent(this, SelectContactWithOrgListActivity.class);
            intent.putExtra("SHOW_COMPANY_LIST", true);
            intent.putExtra("IS_SINGLE_SELECT", true);
            intent.putExtra("IS_SWITCH_MODE", true);
            intent.putExtra("SHOW_CONFIRM_DIALOG", true);
            intent.putExtra("SET_ACTIVITY_RESULT_WHEN_BACK", true);
            String dialogMultiContactTitle = getString(R.string.transmit_to_multi);
            intent.putExtra("DIALOG_MULTI_CONTACT_TITLE_NAME", dialogMultiContactTitle);
            String dialogTitle = getString(R.string.transmit_to);

            intent.putExtra("DIALOG_TITLE_NAME", dialogTitle);
            intent.putExtra("forwarding", true);
            intent.putExtra("forwarding", true);
            intent.putExtra("forward_msg_content", filePathLists);
            intent.putExtra("forward_msg_type",
                    1);

            String reachLimitHint = getString(R.string.message_forward_max_peopke, 50);
            // The contact limit of 50 is the same number formatted into reachLimitHint.
            intent.putExtra("MAX_CONTACT_COUNT", 50);
            intent.putExtra("REACH_MAX_COUNT_HINT",
                    reachLimitHint);


            ForwardMsgInfo fmi = new ForwardMsgInfo(1, filePathLists);
            // The last path, with type 1, is saved to shared preferences; processForwardMessage
            // clears it for an empty or multi-contact result.
            SCPSharedPreferencesUtils.putForwardMessage(JsonTools.bean2Json(fmi));

            // Request code 111 is the one onActivityResult dispatches to processForwardMessage.
            startActivityForResult(intent, 111);
        } else {
            String unselimg;

            unselimg = TchatApp.getContext().getResources().getString(R.string.unselimg);
            toast(unselimg);
        }

    }

    /**
     * 删除操作
     */
    public void dele() {

        ArrayList<String> deleList = new ArrayList<String>();
        ArrayList<Long> rowIds = new ArrayList<Long>();
        deleList.addAll(ConfigData.getInstance().getSelectedImagePathList());
        for (String list : deleList) {
            long rowId = msgList.get(list);
            if (rowId != 0) {
                rowIds.add(rowId);
                // An explicit Iterator is used so that removing from imageLists during the scan
                // does not throw ConcurrentModificationException, as a for-each loop would.
                for (Iterator<String> iterator = imageLists.iterator(); iterator.hasNext(); ) {
                    String temp = iterator.next();
                    if (temp.equals(list))
                        iterator.remove();
                }
            }
        }
        ConfigData.getInstance().clearCacheData();
        indicator.setText("");
        indicator.setVisibility(View.GONE);
        photoWallAdapter.notifyDataSetChanged();
        if (App.getIM() != null) {
            String companyId = TchatApp.getTUser().getCurrentCompanyId();
            // Runs only when App.getIM() is non-null; otherwise the rows are not deleted even
            // though the grid was already updated.
            if (App.getIM().deleteMessageByRowIds(companyId, rowIds, conversationId, isGroup) > 0) {
                ViewDialog.getDialogInstance().toast(this, getResources().getString(R.string.delsuccess));
            } else {
                ViewDialog.getDialogInstance().toast(this, getResources().getString(R.string.del));
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 111:
                        processForwardMessage(data);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 转发聊天消息
     *
     * @param data
     */
    private void processForwardMessage(Intent data) {

        ArrayList<SSStaffContact> contactLists = SelectContactWithOrgListFragment.getSelectContactList(data);

        if (contactLists == null || contactLists.isEmpty()) {

            ShareUtils.clearAllShareData();//清除全局变量

            ChatFragment.setSwitchByForward(false);//关闭全局变量
            SCPSharedPreferencesUtils.clearForwardMessage();
            SCPSharedPreferencesUtils.clearCpyId();

            return;
        }
        if (contactLists.size() == 1) {
            SSStaffContact contact = contactLists.get(0);
            if (contact.isGroup()) {
                ActivityJumpUtils.enterToGroupChatPage(this, contact.getCpyId(), contact.getUAId(), true);
            } else {

                ActivityJumpUtils.enterToSingleChatPage(this,
                        contact.getCpyId(), contact, true);
            }

        } else {

            if (App.getIM() != null) {

                HashMap<String, SSStaffContact> mapContacs = new HashMap<String, SSStaffContact>(4);

                for (SSStaffContact contact : contactLists) {

                    // Contacts are keyed by UAId, so two entries with the same UAId collapse to
                    // the later one.
                    mapContacs.put(contact.getUAId(), contact);

                }

                App.getIM().forwardMultiChatMessage(mapContacs);

                ChatFragment.setSwitchByForward(false);
                SCPSharedPreferencesUtils.clearForwardMessage();
                SCPSharedPreferencesUtils.clearCpyId();
                finish();
            }
        }
    }
}
