/*
 * Lets the user pick chat conversations of the current company and delete them to free storage.
 * onCreate shows a loading dialog and starts LoadConversationsTask, which turns the IM manager's
 * conversation list into contacts off the main thread, then builds the adapter and asks the IM
 * manager for per-conversation disk usage. Selection stays locked until the SpaceCountReceiver
 * broadcast arrives; it fills sizeByUaId, hides the dialog and attaches the sorted adapter.
 * Selection state lives in selectedUaIds and the running byte total selectedSize, which the click
 * handlers, the confirmation handler and both delete paths all read and reset.
 */
package com.melmetec.chatui.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.im.ITIMBase;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConversationSelectActivity extends TchatBaseActivity implements View.OnClickListener {
    /**
     * Action the receiver filters on; size results reach applySpaceCounts only through a local
     * broadcast with this action.
     */
    private static final String CONVERSATION_SPACE_COUNT = "CONVERSATION_SPACE_COUNT";
    TextView selectAllText;
    ImageView selectCheckbox;
    TextView deleteButton;
    TextView releaseSpaceText;
    ListView selectListView;
    View noConversationsView;
    String companyId;
    ContactSelectAdapter conversationAdapter;
    ArrayList<SSStaffContact> contacts;
    /**
     * Maps each conversation uaId to whether it is a group, not to a size; built in onPostExecute
     * and passed as the group flag to the delete calls.
     */
    Map<String, Boolean> occupySizes;
    String allSelText;
    String allNoSelText;
    /**
     * True from startLoading until hideLoading; while set, onClick ignores taps, and bindListeners
     * installs the back-key handler on the loading dialog.
     */
    private boolean loading = false;
    /**
     * The same set object is handed to the adapter through setCheckedIds, so the adapter is given
     * the live selection before each notifyDataSetChanged.
     */
    Set<String> selectedUaIds = new HashSet<>(16);
    /**
     * Bytes per uaId parsed from the broadcast; a uaId with no entry adds nothing beyond the fixed
     * 1024 per conversation.
     */
    Map<String, Long> sizeByUaId = new HashMap<>(16);
    /**
     * Running total of bytes the selection would free, kept in step with selectedUaIds by every
     * handler and reset to 0 after deletion.
     */
    long selectedSize = 0;
    /**
     * Only used to test that the result holds any pair; the split itself uses literal ";" and ":".
     */
    String separator = ":";
    SpaceCountReceiver spaceCountReceiver;

    /**
     * Toggles between none and all: if every contact is selected it clears the selection,
     * otherwise it selects all and recomputes the total from zero rather than adding to it.
     * Example: two conversations, one with 2048 counted bytes and one with none, give 1024+2048 +
     * 1024 = 4096 bytes.
     */
    private void toggleSelectAll() {
        if (contacts == null || conversationAdapter == null) {
            return;
        }
        selectedSize = 0;
        // Comparing counts works because the set only ever holds uaIds taken from contacts.
        if (selectedUaIds.size() == contacts.size()) {
            selectedUaIds.clear();
            selectAllText.setText(allSelText);
            selectCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
            releaseSpaceText.setText("");
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(ContextCompat.getColor(this, R.color.red_disable));
        } else {
            for (SSStaffContact contact : contacts) {
                String uaId = contact.getUAId();
                long size = 1024;
                if (sizeByUaId.containsKey(uaId)) {
                    size += sizeByUaId.get(uaId);
                }
                selectedUaIds.add(contact.getUAId());
                selectedSize += size;
            }
            releaseSpaceText.setText(getString(R.string.space_release) + StringUtil.formatFileSize(selectedSize));
            selectAllText.setText(allNoSelText);
            selectCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
            deleteButton.setEnabled(true);
            deleteButton.setTextColor(ContextCompat.getColor(this, R.color.sscolor_a_2_1_nor));
        }
        conversationAdapter.notifyDataSetChanged();
    }

    /**
     * The key must equal the one used in startLoading so the same top dialog is closed.
     */
    private void hideLoading() {
        loading = false;
        int TOP_DIALOG_LOADING_KEY = -123;
        BaseViewDialog.getInstance().hideTopLoadingDialog(TOP_DIALOG_LOADING_KEY);
    }

    private void initViews() {
        initTitleBar(R.string.clear_chat);
        allSelText = getString(R.string.all_sel);
        allNoSelText = getString(R.string.all_no_sel);
        selectAllText = findViewById(R.id.select_all);
        selectCheckbox = findViewById(R.id.select_cb);
        deleteButton = findViewById(R.id.conversation_delete);
        releaseSpaceText = findViewById(R.id.release_space);
        selectListView = findViewById(R.id.conversation_select);
        noConversationsView = findViewById(R.id.no_conversations);

        // 没有选择时不允许点击(全选) && 置灰
        deleteButton.setEnabled(false);
        selectAllText.setEnabled(false);
    }

    private void startLoading() {
        noConversationsView.setVisibility(View.GONE);
        // 只有在loading时才允许返回键
        loading = true;
        int TOP_DIALOG_LOADING_KEY = -123;
        // The loading dialog is shown before the task starts, so its back-key handler can end the
        // screen while the load is still running.
        BaseViewDialog.getInstance().showTopLoadingDialog(getResources().getString(R.string.preparing_data), true,
                false, TOP_DIALOG_LOADING_KEY);
        // 请求数据
        new LoadConversationsTask(this).execute();
    }

    /**
     * Holds the activity weakly so a pending task does not keep it reachable; each step returns
     * without work once the reference is cleared.
     */
    private static class LoadConversationsTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<ConversationSelectActivity> activityRef;

        private LoadConversationsTask(ConversationSelectActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ConversationSelectActivity activity = activityRef.get();
            if(activity!=null){
                // Runs on a worker thread and writes the field directly; onPostExecute reads it on
                // the main thread afterwards.
                activity.contacts = activity.loadAllRecentChatMessage(activity.companyId);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ConversationSelectActivity activity = activityRef.get();
            if(activity==null){
                return;
            }
            // A null list (no IM manager or no conversations) and a list emptied by filtering both
            // end in the no-conversations view; the dialog is closed here because no size request
            // is made.
            if (activity.contacts != null && activity.contacts.size() > 0) {
                activity.conversationAdapter = new ContactSelectAdapter(activity, activity.contacts);
                activity.conversationAdapter.setCheckedIds(activity.selectedUaIds);

                // 获取会话占用空间
                activity.occupySizes = new HashMap<>(16);
                for (SSStaffContact contact : activity.contacts) {
                    activity.occupySizes.put(contact.getUAId(), contact.isGroup());
                }
                // The loading dialog stays open on this path; SpaceCountReceiver closes it and
                // attaches the adapter to the list.
                ChatView.getInstance().getImMgr().getChatsOccupySize(activity.occupySizes, activity.companyId);
            } else {
                activity.hideLoading();
                activity.noConversationsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Relies on running after startLoading in onCreate: loading is then true, so the back-key
     * listener is attached to the already shown dialog.
     */
    private void bindListeners() {
        selectAllText.setOnClickListener(this);
        selectCheckbox.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        if (loading) {
            BaseViewDialog.getInstance().getTopLoadingDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        hideLoading();
                        finish();
                    }
                    // Returning false leaves the key event unconsumed.
                    return false;
                }
            });
        }

        selectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes contacts directly, which holds while the adapter shows that
                // same list.
                String uaId = contacts.get(position).getUAId();
                // 每个会话按1024字节计，再加上统计到的占用大小
                long size = 1024;
                if (sizeByUaId.containsKey(uaId)) {
                    size += sizeByUaId.get(uaId);
                }
                // 更新已选列表
                if (selectedUaIds.contains(uaId)) {
                    selectedUaIds.remove(uaId);
                    // 更新文件总占用大小
                    selectedSize -= size;
                } else {
                    selectedUaIds.add(uaId);
                    selectedSize += size;
                }
                // 更新ListView
                conversationAdapter.notifyDataSetChanged();



                // An empty selection resets the total to 0. Example: selecting a conversation with
                // 500 counted bytes gives 1524, deselecting it gives 0.
                if(selectedUaIds.size()==0){
                    //没有选择
                    releaseSpaceText.setText("");
                    selectedSize = 0;
                    deleteButton.setEnabled(false);
                    deleteButton.setTextColor(ContextCompat.getColor(ConversationSelectActivity.this, R.color.red_disable));
                }else{
                    releaseSpaceText.setText(getString(R.string.space_release) + StringUtil.formatFileSize(selectedSize));
                    deleteButton.setEnabled(true);
                    deleteButton.setTextColor(ContextCompat.getColor(ConversationSelectActivity.this, R.color.red));
                }

                // 更新底部
                if (selectedUaIds.size() != contacts.size()) {
                    selectAllText.setText(allSelText);
                    selectCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
                } else {
                    selectAllText.setText(allNoSelText);
                    selectCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
                }
            }
        });
    }

    private void registerSpaceReceiver(){
        // 注册广播
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApp.getContext());
        spaceCountReceiver = new SpaceCountReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CONVERSATION_SPACE_COUNT);
        localBroadcastManager.registerReceiver(spaceCountReceiver, intentFilter);
    }

    /**
     * Returns null when there is no IM manager or no conversations, otherwise a list that may be
     * empty after filtering. Each kept conversation becomes a contact whose uaId is the
     * conversation id, carrying pinyin forms of its name and a group flag set when the session
     * type is 1.
     */
    public ArrayList<SSStaffContact> loadAllRecentChatMessage(String companyId) {
        // 获取所有聊天记录
        List<ConversationViewModel> allConversations = null;
        ITIMBase iMgr = ChatView.getInstance().getImMgr();
        if (iMgr == null) {
            return null;
        }
        allConversations = iMgr.getAllConversationList(companyId);
        ArrayList<SSStaffContact> allContacts = null;
        if (allConversations != null && allConversations.size() > 0) {
            PinyinManager pinyinUtil = PinyinManager.getPinyinManager();
            allContacts = new ArrayList<>();
            for (ConversationViewModel conversation : allConversations) {
                if (conversation == null) {
                    continue;
                }
                // 跳过通知类型为10和9的会话
                if (conversation.getNoticeType() == 10
                        || conversation.getNoticeType() == 9) {
                    continue;
                }
                // Conversations whose id fails the uaId check are dropped as well.
                if (!SCPSystemUtil.isValidUaid(conversation.getConversationId())) {
                    continue;
                }
                // 跳过消息类别为5的会话
                if (conversation.getConversationMsgCategory() == 5) {
                    continue;
                }
                final String conversationName = conversation.getConversationName();
                SSStaffContact tempContact = new SSStaffContact();
                tempContact.setNamePinyin(pinyinUtil.getPinyin(conversationName));
                tempContact.setNamePinyinArr(pinyinUtil.getPinyinArray(conversationName));
                tempContact.setIsTrueItem(true);
                tempContact.setMyFriend(true);
                tempContact.setCpyId(companyId);
                tempContact.setUAId(conversation.getConversationId());
                tempContact.setuName(conversationName);
                tempContact.setIsFriend(0);
                tempContact.setIsActive(1);
                tempContact.setGroup(conversation.getSessionType() == 1);
                allContacts.add(tempContact);
            }
        }
        return allContacts;
    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // 在数据加载时不可点击
        if (loading) {
            return;
        }

        // Tapping the label or the checkbox both toggle the whole selection.
        if (view.getId() == R.id.select_all) {
            toggleSelectAll();
        }

        if (view.getId() == R.id.select_cb) {
            toggleSelectAll();
        }

        // Delete only prompts; deletion runs in CleanHandler after the dialog replies.
        if (view.getId() == R.id.conversation_delete) {
            confirmClean();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_select);
        // 获取当前公司ID
        companyId = Base.getCurrentUserCompanyId();
        initViews();
        registerSpaceReceiver();
        startLoading();
        // Must stay after startLoading; see bindListeners.
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate did not reach registerSpaceReceiver.
        if(spaceCountReceiver!=null){
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApp.getContext());
            localBroadcastManager.unregisterReceiver(spaceCountReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
    }

    /**
     * For each selected uaId, deletes its file cache and conversation records through the IM
     * manager with its group flag from occupySizes, then drops it from contacts and resets the
     * bottom bar.
     */
    private void deleteSelectedConversations() {
        for (String uaid : selectedUaIds) {
            ChatView.getInstance().getImMgr().deleteFileCache(uaid, companyId, occupySizes.get(uaid));
            ChatView.getInstance().getImMgr().deleteConversations(uaid, companyId, occupySizes.get(uaid));

            for (SSStaffContact contact : contacts) {
                if (contact.getUAId() == uaid) {
                    contacts.remove(contact);
                    // Breaking right after the removal stops the for-each over the list just
                    // changed, which would otherwise throw ConcurrentModificationException.
                    break;
                }
            }
        }
        selectAllText.setText(allSelText);
        selectCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
        releaseSpaceText.setText("");
        deleteButton.setEnabled(false);
        deleteButton.setTextColor(ContextCompat.getColor(this,R.color.red_disable));
        selectedUaIds.clear();
        conversationAdapter.notifyDataSetChanged();
        // The toast shows the freed total, so selectedSize is cleared only after this line.
        ToastUtils.getInstance().show(String.format(getString(R.string.clean_space_success), StringUtil.formatFileSize(selectedSize)));
        selectedSize = 0;
    }

    private void confirmClean() {
        // The handler receives the dialog's result as a message.
        BaseViewDialog.getInstance().showSystemDialog(ConversationSelectActivity.this, null, getString(R.string.clean_space_tip), new CleanHandler(this));
    }

    private static class CleanHandler extends Handler{
        private final WeakReference<ConversationSelectActivity> activityRef;
        CleanHandler(ConversationSelectActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ConversationSelectActivity activity = activityRef.get();
            if(activity==null){
                return;
            }
            // Only message code 101 deletes; any other code just closes the dialog.
            if (msg.what == 101) {
                // The label equals allSelText whenever not every contact is selected, so a partial
                // selection deletes just those, while a full selection clears all conversations of
                // the company.
                if (activity.selectAllText.getText().equals(activity.allSelText)) {
                    activity.deleteSelectedConversations();
                } else {
                    activity.clearAllConversations();
                }
            }
            BaseViewDialog.getInstance().closePw();
        }
    }

    private void clearAllConversations() {
        // 删除多媒体缓存
        //-1表示全部删除
        if (ChatView.getInstance().getImMgr() != null) {
            ChatView.getInstance().getImMgr().deleteFileCache("-1", Base.getCurrentUserCompanyId(), true);
            ChatView.getInstance().getImMgr().clearConversations(Base.getCurrentUserCompanyId());
            ChatView.getInstance().getImMgr().clearCurCompanyConversations();
            // 广播刷新会话列表
            Intent intent = new Intent();
            // Sent as a local broadcast so receivers of this action can reload their conversation
            // lists.
            intent.setAction("im_refresh_conversation");
            intent.setFlags(0);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        // The list and UI are reset even when there is no IM manager.
        contacts.clear();
        selectAllText.setText(allSelText);
        selectCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
        selectAllText.setTextColor(ContextCompat.getColor(this,R.color.grey));
        releaseSpaceText.setText("");
        deleteButton.setEnabled(false);
        deleteButton.setTextColor(ContextCompat.getColor(this,R.color.red_disable));
        selectedUaIds.clear();
        conversationAdapter.notifyDataSetChanged();

        // Ends in the same view as a load that found no conversations.
        selectListView.setVisibility(View.GONE);
        noConversationsView.setVisibility(View.VISIBLE);
        ToastUtils.getInstance().show(String.format(getString(R.string.clean_space_success), StringUtil.formatFileSize(selectedSize)));
        selectedSize = 0;
    }

    // 接收磁盘占用计算广播
    private class SpaceCountReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(context==null||intent==null){
                return;
            }
            final String action = intent.getAction();
            if(CONVERSATION_SPACE_COUNT.equals(action)){
                // Receiving the counts is what unlocks selection: the select-all label is enabled
                // here and hideLoading clears the loading flag.
                noConversationsView.setVisibility(View.GONE);
                selectAllText.setEnabled(true);
                selectAllText.setTextColor(ContextCompat.getColor(ConversationSelectActivity.this,R.color.sscolor_a_5_1));
                hideLoading();
                final String result = intent.getStringExtra("result");
                applySpaceCounts(result);
            }
        }
    }

    /**
     * Expects "uaId:size" pairs joined by ";", e.g. "a1:2048;b2:512" puts a1→2048 and b2→512 into
     * sizeByUaId. A result with no ":" leaves the map unchanged, but the adapter is still sorted
     * and shown. A size that is not a decimal long makes parseLong throw NumberFormatException.
     */
    private void applySpaceCounts(String result){
        // 更新适配器
        if(result.contains(separator)){
            final String[] pairs = result.split(";");
            for (String pair : pairs) {
                final String[] sizePair = pair.split(":");
                // sizePair[0]:uaId;sizePair[1]:size
                sizeByUaId.put(sizePair[0],Long.parseLong(sizePair[1]));
            }
        }
        // The adapter is null when no conversations were loaded; the list then stays hidden.
        if(conversationAdapter!=null){
            conversationAdapter.sortByCount(sizeByUaId);
            selectListView.setVisibility(View.VISIBLE);
            selectListView.setAdapter(conversationAdapter);
        }
    }
}
