/*
 * Drives one chat screen on top of BaseEaseChatFragment: it handles the message list callbacks,
 * the attachment menu, the text input with its @ mentions, private letters and reminders,
 * forwarding, sharing, and the multi-select mode for deleting and forwarding messages. Most user
 * actions run in three steps: an optional runtime permission check, a jump through the presenter
 * or ChatActivityUtils, and a result in onActivityResult that ends in one of the base class send
 * methods. The pending mention state lives in sendATType and atMessageList, and the reply state
 * lives in the reply fields; the text watcher, the delete handler, the send handler and the picker
 * results all read and change these fields. setUpView must run first, because it creates
 * popupMenuProvider and assigns inputEdit, which most later handlers use without a null check.
 * Delayed UI work runs on chatFragmentHandler, whose queue onDestroy empties.
 */
package com.melmetec.chatui.ui.chat;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.VoipComponentInterface;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.util.TextUrlUtils;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.baseui.widget.AbstractWeakRunnable;
import com.melmetec.baseui.widget.LimitedEditText;
import com.melmetec.chatui.R;
import com.melmetec.chatui.adapter.BatchChatMemberAdapter;
import com.melmetec.chatui.fragment.BaseEaseChatFragment;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.menu.chatprimary.AtMessageEntity;
import com.melmetec.chatui.menu.emoji.EaseCommonExpression;
import com.melmetec.chatui.menu.emoji.EaseEmojicon;
import com.melmetec.chatui.menu.emoji.EaseEmojiconPagerView;
import com.melmetec.chatui.menu.emoji.EaseSavedEmojiconDatas;
import com.melmetec.chatui.menu.emoji.EmojiconExampleGroupData;
import com.melmetec.chatui.menu.emoji.EmojiconExemptingData;
import com.melmetec.chatui.recorder.EaseVoiceRecorderView;
import com.melmetec.chatui.ui.GifGridViewActivity;
import com.melmetec.chatui.util.ChatActivityUtils;
import com.melmetec.chatui.util.ChatMsgOperUtils;
import com.melmetec.chatui.util.EaseTextUtils;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.chatui.widget.EaseChatInputMenu;
import com.melmetec.chatui.widget.KeyBoardListenerRelativeLayout;
import com.melmetec.chatui.widget.chatrow.EaseChatRowVoicePlayClickListener;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.chatui.widget.dialog.MessageListTitleBarDialog;
import com.melmetec.chatui.widget.dialog.MessagePopupDialog;
import com.melmetec.chatui.widget.dialog.PrivateLettersDialog;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.fragment.SelectContactWithOrgListFragment;
import com.melmetec.contactui.view.Dialog;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.bean.ShareBean;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.im.constant.SSIMConstant;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ConversationAt;
import com.melmetec.tchat.im.message.contextmessage.SSChatMessageTemplate;
import com.melmetec.tchat.im.message.contextmessage.SSChatMessageTemplateBuilder;
import com.melmetec.tchat.im.util.IMExtendUtil;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.message.bean.RootMenu;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.BaseActivityTools;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the presenter's view contract and the EasyPermissions callbacks.
 * onRequestPermissionsResult hands every result to EasyPermissions, which then calls
 * onPermissionsGranted or onPermissionsDenied with the same request code that
 * PermissionUtils.checkPermissions was given.
 */
public class ChatFragment extends BaseEaseChatFragment implements BaseEaseChatFragment.EaseChatFragmentHelper, ChatContract.View,
        EasyPermissions.PermissionCallbacks {
    /**
     * Request code for the camera intent. Its value equals ITEM_TAKE_PICTURE, so the camera result
     * is handled by the ITEM_TAKE_PICTURE case in onActivityResult.
     */
    protected static final int TAKE_PHOTO = 1;
    private static final int TITLE_LEN = 8;
    private static final int INT3 = 3;
    private static final int INT11 = 11;
    public static final String BUNDLE_KDY = "bundle_key";
    public static final String IS_GIF = ".gif";
    public static final String SWITCH_CLOSE = "1";
    public static final String SWITCH_OPEN = "0";

    /**
     * These item ids serve three roles: attachment menu ids, permission request codes and, for
     * some of them, activity request codes. ITEM_LOCATION (3) is the same value as the literal 3
     * in the location case of onActivityResult, and SELECT_GROUP_MEMBER is the code the
     * member-picker result arrives under.
     */
    public static final int SELECT_GROUP_MEMBER = 5;
    public static final int INSTANT_MEET = 20;
    public static final int ITEM_LOCATION = 3;
    public static final int ITEM_VIDEO_CALL = 14;
    public static final int VOICE_CHAT = 16;
    public static final int VIDEO_SMALL_CHAT = 17;
    public static final int MANAGE_COLLECT_GIF = 18;//管理收藏
    public static final int ITEM_VOTE = 19;//投票问卷
    public static final int ITEM_RED_PACKET = 15;//红包
    public static final int ITEM_PICTURE = 2;
    public static final int CLOSE_INPUT_KEY = 100;
    public static final int ITEM_FILE = 12;
    public static final int ITEM_VOICE_CALL = 13;
    public static final int ITEM_TAKE_PICTURE = 1;
    private static final int CIRCLE_OF_FRIENDS = 1;
    public static final int MAX_COLLECTIONS = 100;
    /**
     * "what" codes for chatFragmentHandler. handleTchatMessage dispatches on them, and
     * handleTipBanner schedules HIDDEN_AT_TIP_BANNER so the @ banner hides after
     * AT_TIP_DISAPPEAR_TIME, which is 10 * 1000 ms, or 10 seconds.
     */
    private static final int REFRESH_AT_TIP_BANNER = 0;
    private static final int HIDDEN_AT_TIP_BANNER = 1;
    private static final int AT_TIP_DISAPPEAR_TIME = 10 * 1000;
    /**
     * onStart looks for this marker, together with the "_#_" separator, in mContextType before it
     * parses a pending cloud-disk share.
     */
    private static final String TPAN = "TPAN";
    /**
     * "what" codes sent by the app-help second-level dialog. APP_CHAT carries a name that may hold
     * a link, and JUMP_URL carries a URL in msg.obj.
     */
    private final int APP_CHAT = 2;//应用聊天
    private final int JUMP_URL = 3;//跳转url
    /**
     * When a permission request with this code is granted, onPermissionsGranted switches the
     * primary menu to voice mode and restores the normal face icon.
     */
    private final int voiceRequestCode = 1000;
    private final static int WE_CHAT = 0;

    /**
     * Prefixes typed in the group text watcher. A lone "@" starts a normal mention (type 1), "*@"
     * a private letter (type 2) and "!@" a reminder (type 3).
     */
    private static final String STRING_AT = "@";
    private static final String STRING_JING = "!";
    private static final String STRING_STAR = "*";
    /**
     * Request code for the contact picker that addPeople opens. Its result replaces the batch
     * member list in processBatchChat.
     */
    private static final int BATCH_CHAT = 101;
    /**
     * This flag is static, so it is shared by every ChatFragment in the process.
     * clearForwardAction resets it together with the stored forward message and company id.
     */
    private static boolean isSwitchByForward = false;//专用于标志是否是由转发而切换单聊页

    //延迟处理
    private ChatFragmentHandler chatFragmentHandler = new ChatFragmentHandler(this);
    /**
     * Created in setUpPopupMenuProvider during setUpView. hidePopupMenu dereferences it without a
     * null check, so nothing may call hidePopupMenu before setUpView.
     */
    protected ChatPopupMenuProvider popupMenuProvider;
    /**
     * clearDraft sets this to true. onDestroy then skips saving the conversation's input mode.
     */
    private boolean isKickedOut;
    private boolean isFromShare;
    private TitleBar titleCancelBar;
    private RelativeLayout meetingCancelBottom;
    private RelativeLayout bottomCancelLayout;
    private RelativeLayout bottomCancelSelectLayout;
    private RelativeLayout bottomCancelDeleteLayout;
    private RelativeLayout bottomCancelForwardLayout;
    private ImageView ivSelect;
    private TextView selectTVv;
    private ImageView deleteTv;
    private ImageView forwardTv;
    private PrivateLettersDialog privateAtDialog;
    private EditText inputEdit;
    /**
     * Filled by setInitGroupPeopleNum and setGroupPeopleNum. The title bar's first right button
     * prefers it over selectPepoleNum when it is greater than zero, and edit mode shows it in the
     * cancel title.
     */
    private int groupPeopleNum;
    /**
     * Time of the last accepted refresh in refreshMsgListWhenRecvMsgs. It starts at 0, so the
     * first call is never throttled.
     */
    private long refreshTime;
    private TextView atMessageTipTextView;//at 消息提示
    private String atMsgId;//at 消息id
    /**
     * Draft loaded by draftIni. The group text watcher checks it so that a restored draft of just
     * "@" does not open the member picker; the watcher then clears it.
     */
    private String draftContent;//草稿内容
    private ArrayList<AtMessageEntity> atMessageList = new ArrayList<>();//创建具体at实体的集合
    /**
     * Stays at -1 while no mention is pending. setEditTextATMessage sets it to 1 or 2. onKeyDelete
     * resets it once atMessageList is empty, and onSendMessage resets it and clears the list after
     * every send that had mention state.
     */
    private int sendATType = -1;//准备发送消息中at的类型  1 @，2 私信，3 提醒
    private String mLocalFileName;
    /**
     * Set by takePhoto just before the camera starts, and read back in onActivityResult to open
     * the preview.
     */
    protected String mTakePhotoPath;
    /**
     * Sent as the reply target with every text and @ message. hideReplyLayout and onSendMessage
     * clear it.
     */
    private String replyMsgId;
    /**
     * Holds replyMsgId while a private-letter mention made by a reply is deleted. onActivityResult
     * restores it if the same user (replyUserId) is picked again.
     */
    private String priReplyMsgId;
    private String replyUserId;
    /**
     * Set to 2 only when replying to a private-letter message. onKeyDelete uses it together with
     * sendATType 2 to decide whether removing the mention also drops the reply.
     */
    private int replySourceType;

    //更多编辑状态
    private boolean hasDeleteMsg = false;
    /**
     * Set when a forward starts from edit mode outside search. onResume then leaves edit mode and
     * clears the selection once the user returns.
     */
    private boolean exitEdit = false;

    /**
     * onExtendMenuItemClick sets this after every attachment click, so that the next onResume
     * refreshes the list down to the last message.
     */
    private boolean needRefreshLast = false;
    /**
     * Set when a message arrives while ConfigData reports the app in the background. The refresh,
     * @ banner check and popup hiding then wait for onResume.
     */
    private boolean needRefreshList = false;

    private ArrayList<String> questions;

    private ChatContract.Presenter mPresenter;
    private String[] takePicPermissions = new String[]{Manifest.permission.CAMERA};
    private String[] voicePermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    private String[] videoPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private String[] gpsPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * A switch to encrypted input that could not be applied at once because text was being typed.
     * The switch runs after the next send, when a single-chat input becomes empty, or in
     * processAutoEncrypt.
     */
    private boolean changeInputModeAfterSend = false;
    private AlertDialog guideViewDlg = null;

    /**
     * Each menu set is three parallel arrays: index i of the strings, drawables and ids arrays
     * describes the same item, because registerExtendMenu and refreshExtendMenu read all three
     * with the same i. Every set starts with picture and take-picture, since registerExtendMenu
     * also registers the first two entries as burn-mode items.
     */
    protected int[] singleChatItemStrings = new int[]{R.string.attach_picture, R.string.attach_take_pic, R.string.file,
            R.string.attach_location, R.string.toll_free_number, R.string.video, R.string.msg_small_video, R.string.redenvelope};
    protected int[] singleChatItemDrawables = new int[]{R.drawable.tp, R.drawable.pz, R.drawable.file_click, R.drawable
            .ease_chat_location_selector,
            R.drawable.video_bg, R.drawable.video_click, R.drawable.ease_chat_video_icon, R.drawable.red_click};
    /**
     * In the single-chat set the toll_free_number label maps to ITEM_VOICE_CALL, while the group
     * set maps the same label to VOICE_CHAT, so one label leads to a different call flow in each
     * set.
     */
    protected int[] singleChatItemIds = new int[]{ITEM_PICTURE, ITEM_TAKE_PICTURE, ITEM_FILE, ITEM_LOCATION, ITEM_VOICE_CALL, ITEM_VIDEO_CALL, VIDEO_SMALL_CHAT, ITEM_RED_PACKET};

    protected int[] groupChatItemStrings = new int[]{R.string.attach_picture, R.string.attach_take_pic, R.string.file, R.string.instant_meet, R.string
            .attach_location,
            R.string.toll_free_number, R.string.video, R.string.msg_small_video, R.string.redenvelope};
    protected int[] groupChatItemDrawables = new int[]{R.drawable.tp, R.drawable.pz, R.drawable.file_click, R.drawable.btn_msg_meeting, R.drawable.ease_chat_location_selector,
            R.drawable.video_bg, R.drawable.video_click, R.drawable.ease_chat_video_icon, R.drawable.red_click};
    protected int[] groupChatItemIds = new int[]{ITEM_PICTURE, ITEM_TAKE_PICTURE, ITEM_FILE, INSTANT_MEET, ITEM_LOCATION, VOICE_CHAT, ITEM_VIDEO_CALL, VIDEO_SMALL_CHAT, ITEM_RED_PACKET};

    protected int[] selfChatItemStrings = new int[]{R.string.attach_picture, R.string.attach_take_pic, R.string.file,
            R.string.msg_small_video};
    protected int[] selfChatItemDrawables = new int[]{R.drawable.tp, R.drawable.pz, R.drawable.file_click,
            R.drawable.ease_chat_video_icon};
    protected int[] selfChatItemIds = new int[]{ITEM_PICTURE, ITEM_TAKE_PICTURE, ITEM_FILE, VIDEO_SMALL_CHAT};

    protected int[] batchChatItemStrings = new int[]{R.string.attach_picture, R.string.attach_take_pic,
            R.string.attach_location, R.string.msg_small_video};
    protected int[] batchChatItemDrawables = new int[]{R.drawable.tp, R.drawable.pz, R.drawable.ease_chat_location_selector,
            R.drawable.ease_chat_video_icon};
    protected int[] batchChatItemIds = new int[]{ITEM_PICTURE, ITEM_TAKE_PICTURE, ITEM_LOCATION, VIDEO_SMALL_CHAT};

    /**
     * Assigned in onStart by casting mContext, so mContext must be an Activity at that point. The
     * share and cloud-disk paths read it.
     */
    private Activity activity;

    public static boolean isSwitchByForward() {
        return isSwitchByForward;
    }

    public static void setSwitchByForward(boolean isSwitchByForward) {
        ChatFragment.isSwitchByForward = isSwitchByForward;
    }

    /**
     * Besides the static flag, this also clears the stored forward company id and blanks the
     * stored forward message.
     */
    public static void clearForwardAction() {
        isSwitchByForward = false;
        SCPSharedPreferencesUtils.clearCpyId();
        SCPSharedPreferencesUtils.putForwardMessage("");
    }

    /**
     * Arguments are attached before the fragment is added, so the base class can read them during
     * its own setup.
     */
    public static ChatFragment newInstance(Bundle arguments) {
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(ChatViewModel message) {
        ChatActivityUtils.jumpContactDetail(getActivity(), message);
    }

    /**
     * Long-pressing an avatar does nothing in search, in a cancelled meeting, in edit mode, or on
     * the user's own messages. For received messages, groups get popup type 0 and single chats get
     * type 1.
     */
    @Override
    public void onAvatarLongClick(View view, ChatViewModel message) {
        if (isSearch || meetingCancel) {
            return;
        }
        if (messageList.isMessageListInEditMode()) {
            return;
        }
        if (!message.isSendMsg()) {
            if (isGroup) {
                showPopw(view, 0, message);//@某人，私信，提醒
            } else {
                showPopw(view, 1, message);//私信
            }
        }
    }

    /**
     * Returns false so that the base class still runs its default bubble handling. Before that, it
     * dismisses popups and records the clicked id in currentMsgId.
     */
    @Override
    public boolean onMessageBubbleClick(ChatViewModel message) {
        //消息框点击事件，demo这里不做覆盖，如需覆盖，return true
        hidePopupMenu();
        if (message != null) {
            currentMsgId = message.getMsgId();
        }
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(ChatViewModel message, float x, float y) {
        if (messageList.isMessageListInEditMode()) {
            return;
        }
        hidePopupMenu();
        // The position from isLastMessage is passed both to getPopMenuItem and to the popup
        // window, so the menu entries can depend on where the message sits in the list.
        int position = messageList.isLastMessage(message);
        showPlugItem(R.string.file);
        ChatPopupMenuProvider messagePopupList = this.popupMenuProvider;
        messagePopupList.showPopupListWindow(messagePopupList.getPopMenuItem(position, message, false, isSearch, isNotice), x, y, position, message, false, false);
    }

    /**
     * Only group messages open the ack page. The keyboard is hidden first, and the jump waits 100
     * ms on chatFragmentHandler, so onDestroy drops it if the fragment goes away first.
     */
    @Override
    public void onAckClick(ChatViewModel message) {
        if (messageList.isMessageListInEditMode()) {
            return;
        }
        if (isGroup) {
            hideSoftKeyboard();
            chatFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatActivityUtils.jumpAckPage(getActivity(), message);
                }
            }, 100);
        }
    }

    @Override
    public void onSetMessageAttributes(ChatViewModel message) {

    }

    @Override
    public void onSelectBtnListener(boolean isSelected) {
        setSelectTVv(isSelected);
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Each tapped item fades out and back in. Every case after that logs the click and then
        // either acts or waits for permission: when checkPermissions returns false,
        // onPermissionsGranted later repeats the same action under the same item id.
        clickAnimator(view);
        switch (itemId) {
            case ITEM_PICTURE:
                reportAction2Logbeat("click", "entryPage11", "jstx-fjcz-02", "附件操作", "fjcz", null);
                // The picture item does nothing, not even open its dialog, while
                // DateUtil.equalsTime() returns true.
                if (DateUtil.equalsTime()) {
                    return true;
                }
                // Looks up at most 9 recent device images. With none at all it shows a toast and
                // does not open the picture dialog.
                ArrayList<String> latestImagePaths = ChatMsgOperUtils.getInstance().getLatestImagePaths(getActivity(), 9);
                if (latestImagePaths == null || latestImagePaths.size() == 0) {
                    ToastUtils.getInstance().show(getString(R.string.chat_iamge_not_exist));
                    return true;
                }
                ConfigData.getInstance().clearCacheData();
                // The dialog reports its choice as msg.what: 1 asks for the camera under request
                // code 2, which onPermissionsGranted routes straight to takePhoto, and 2 opens the
                // album picker.
                VDialogAdapter.getDialogInstance().messageDetailPictureDialog(getActivity(), titleBar, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1:
                                if (PermissionUtils.checkPermissions(takePicPermissions, getActivity(), 2)) {
                                    takePhoto();
                                }
                                break;
                            case 2:
                                ChatActivityUtils.jumpPhoto(getActivity());//跳转选择相册界面
                                break;
                            default:
                                break;
                        }
                    }
                }, false);
                reportAction2Logbeat("click", "entryPage12", "jstx-fjtp-01", "附件图片", "fjtp", null);
                break;
            case ITEM_TAKE_PICTURE: // 拍照
                reportAction2Logbeat("click", "entryPage11", "jstx-fjcz-03", "附件操作", "fjcz", null);
                if (PermissionUtils.checkPermissions(takePicPermissions, getActivity(), ITEM_TAKE_PICTURE)) {
                    clickTakePicture();
                }
                break;
            case ITEM_LOCATION:
                reportAction2Logbeat("click", "entryPage11", "jstx-fjcz-06", "附件操作", "fjcz", null);
                if (PermissionUtils.checkPermissions(gpsPermissions, getActivity(), ITEM_LOCATION)) {
                    mPresenter.jumpToLocationActivity();
                }
                break;
            case ITEM_FILE: //文件
                reportAction2Logbeat("click", "entryPage11", "jstx-fjcz-04", "附件操作", "fjcz", null);
                ChatActivityUtils.jumpFile(getActivity(), isGroup, conversationId);
                break;
            // Sends a context message of type 6, built from fixed resource strings, to the current
            // conversation. The first argument is always true here, whatever isGroup is.
            case ITEM_VOTE: //投票问卷
                ToastUtils.getInstance().show(getString(R.string.chatfragment_vote));

                SSChatMessageTemplateBuilder.VoteContextBo bo = new SSChatMessageTemplateBuilder.VoteContextBo();
                bo.setIconId(-1);
                bo.setVoteItems(getString(R.string.chatfragment_vote_item));
                bo.setVoteTitle(getString(R.string.chatfragment_vote_title));
                bo.setVoteUrl("https://www.baidu.com");
                sendContextMessage(true, conversationId, JsonTools.bean2Json(bo), 6, "hellokey");
                break;
            case ITEM_RED_PACKET: //红包
                reportAction2Logbeat("click", "entryPage11", "jstx-fjcz-05", "附件操作", "fjcz", null);
                ChatActivityUtils.jumpRedBag(getActivity(), isGroup, conversationId);
                break;
            case ITEM_VOICE_CALL:
                reportAction2Logbeat("click", "entryPage11", "jstx-fjcz-07", "附件操作", "fjcz", null);
                if (PermissionUtils.checkPermissions(voicePermissions, getActivity(), ITEM_VOICE_CALL)) {
                    voiceCall();
                }
                break;
            case ITEM_VIDEO_CALL:
                reportAction2Logbeat("click", "entryPage11", "jstx-fjcz-08", "附件操作", "fjcz", null);
                if (PermissionUtils.checkPermissions(videoPermissions, getActivity(), ITEM_VIDEO_CALL)) {
                    videoCall();
                }
                break;
            // Opens the in-app browser at the home address of applet 245 with "?groupId=" plus
            // conversationId appended. For example, homeAddr "h" and conversation "77" give
            // "h?groupId=77". Nothing happens when the browser or the applet is missing.
            case INSTANT_MEET:
                IBrowser mHtml5Browser = BaseApp.getBrowser();
                if (mHtml5Browser != null) {
                    Bundle extras = new Bundle();
                    BaseApplet baseApplet = ChatView.getInstance().getRobotItemByRealId(245L);
                    if (baseApplet != null && baseApplet.getRobotItem() != null) {
                        String homeAddr = baseApplet.getRobotItem().getHomeAddr() + "?groupId=" + conversationId;
                        extras.putString(IntentParam.KEY_URL, homeAddr);
                        mHtml5Browser.openBrowser(mContext, 0, extras);
                    }
                }
                break;
            case VOICE_CHAT:
                if (PermissionUtils.checkPermissions(voicePermissions, getActivity(), VOICE_CHAT)) {
                    voiceChat();
                }
                break;
            case VIDEO_SMALL_CHAT:
                reportAction2Logbeat("click", "entryPage11", "jstx-fjcz-09", "附件操作", "fjcz", null);
                if (PermissionUtils.checkPermissions(videoPermissions, getActivity(), VIDEO_SMALL_CHAT)) {
                    videoSmallChat();
                }
                break;
            default:
                break;
        }

        // Returning false leaves the click open to other handlers in the input menu.
        needRefreshLast = true;
        return false;
    }

    /**
     * Runs an alpha animation from 1 to 0 and back to 1 over 300 ms as tap feedback. The view ends
     * fully opaque.
     */
    private void clickAnimator(View view){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"alpha",1f,0f,1f);
        animator.setDuration(300);
        animator.start();
    }

    //直接跳转到拍照界面
    private void clickTakePicture() {
        boolean bVoice = false;
        // When the VoIP component is present and reports a call being answered, the camera is
        // refused with a toast. voiceCall, videoCall, voiceChat and videoSmallChat repeat the same
        // check before they act.
        ComponentCallInterface com = BaseUi.getComponentByName("com.melmetec.tchat.voip.TVoip");
        if (com != null) {
            VoipComponentInterface voipCom = (VoipComponentInterface) com;
            bVoice = voipCom.isAnsCall();
        }
        if (bVoice) {
            toast(getResources().getString(R.string.cannot_start_call));
        } else {
            ConfigData.getInstance().clearCacheData();
            takePhoto();
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mTakePhotoPath = FileUtil.getTempFileName();
        // From API 23 on, the capture target is the temp path's FileProvider URI (the media store
        // takes no file path from an app under scoped storage). Older versions pass a file URI
        // directly. Either way, mTakePhotoPath is what onActivityResult later previews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(), Base.getFileProviderAuthority(), new File(mTakePhotoPath)));
            // Lets the camera app write into the FileProvider URI that points at mTakePhotoPath.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTakePhotoPath)));
            startActivityForResult(intent, TAKE_PHOTO);
        }
        // Marks that a system activity is now in front. This happens on both SDK branches, after
        // the intent has started.
        ConfigData.setShowingSystemActivity(true);
    }

    /**
     * Starts a single-chat voice call through the presenter with mode 1. videoCall passes 2 for
     * single chats.
     */
    private void voiceCall() {
        boolean bVoice = false;
        ComponentCallInterface com = BaseUi.getComponentByName("com.melmetec.tchat.voip.TVoip");
        if (com != null) {
            VoipComponentInterface voipCom = (VoipComponentInterface) com;
            bVoice = voipCom.isAnsCall();
        }
        if (bVoice) {
            toast(getResources().getString(R.string.cannot_start_call));
        } else {
            mPresenter.jumpToSingleChatByNet(1);//语音
        }
    }

    private void videoCall() {
        boolean bVoice = false;
        ComponentCallInterface com = BaseUi.getComponentByName("com.melmetec.tchat.voip.TVoip");
        if (com != null) {
            VoipComponentInterface voipCom = (VoipComponentInterface) com;
            bVoice = voipCom.isAnsCall();
        }
        if (bVoice) {
            toast(getResources().getString(R.string.cannot_start_call));
        } else {
            // Group video calls go through ChatActivityUtils.jumpToGroupChat instead of the
            // presenter, with the same mode 2.
            if (!isGroup) {
                mPresenter.jumpToSingleChatByNet(2);//视频
            } else {
                ChatActivityUtils.jumpToGroupChat(getActivity(), isGroup, conversationId, toChatUsername, 2);
            }
        }
    }

    private void voiceChat() {
        boolean bVoice = false;
        ComponentCallInterface com = BaseUi.getComponentByName("com.melmetec.tchat.voip.TVoip");
        if (com != null) {
            VoipComponentInterface voipCom = (VoipComponentInterface) com;
            bVoice = voipCom.isAnsCall();
        }
        if (bVoice) {
            toast(getResources().getString(R.string.cannot_start_call));
        } else {
            mPresenter.jumpToGroupChatByNet();
        }
    }

    private void videoSmallChat() {
        // The small-video item does nothing while DateUtil.equalsDelTime() returns true; this
        // check runs before the VoIP check.
        if (DateUtil.equalsDelTime()) {
            return;
        }

        boolean bVoice = false;
        ComponentCallInterface com = BaseUi.getComponentByName("com.melmetec.tchat.voip.TVoip");
        if (com != null) {
            VoipComponentInterface voipCom = (VoipComponentInterface) com;
            bVoice = voipCom.isAnsCall();
        }
        if (bVoice) {
            toast(getResources().getString(R.string.cannot_start_call));
        } else {
            mPresenter.jumpToSmallVideo();
        }
    }


    /**
     * Picks the menu set in this order: group, then a chat with oneself (the current uaid equals
     * conversationId), then batch, then single. A group always gets the group set, even if isBatch
     * is also true.
     */
    @Override
    protected void registerExtendMenuItem() {
        if (isGroup) {
            registerExtendMenu(groupChatItemStrings, groupChatItemDrawables, groupChatItemIds);
        } else if (ChatView.getInstance().getCurrentUaid().equals(conversationId)) {
            registerExtendMenu(selfChatItemStrings, selfChatItemDrawables, selfChatItemIds);
        } else if (isBatch) {
            registerExtendMenu(batchChatItemStrings, batchChatItemDrawables, batchChatItemIds);
        } else {
            registerExtendMenu(singleChatItemStrings, singleChatItemDrawables, singleChatItemIds);
        }
    }

    /**
     * Maps four labels to applet ids. Labels without a mapping are always shown. Red envelope and
     * video are shown only if their applet exists and its robot item reports isVisible == 1.
     * Toll-free and instant meeting need only the applet to exist. For example, R.string.file
     * leaves appId at 0 and returns true.
     */
    private boolean showPlugItem(int stringId) {
        long appId = 0;
        if (stringId == R.string.redenvelope) {
            appId = 8;
        } else if (stringId == R.string.toll_free_number) {
            appId = 4;
        } else if (stringId == R.string.video) {
            appId = 5;
        } else if (stringId == R.string.instant_meet) {
            appId = 245;
        }
        if (appId > 0) {
            BaseApplet baseApplet = ChatView.getInstance().getRobotItemByRealId(appId);
            if (baseApplet != null && (stringId == R.string.redenvelope || stringId == R.string.video)) {
                if (baseApplet.getRobotItem().getIsVisible() == 1) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (baseApplet != null) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The posted runnable runs after initView returns. initMoreEditView still returns early if
        // getView() is null, and setUpMoreEditListener then finds its views null and returns
        // without wiring.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initMoreEditView();
                setUpMoreEditListener();
            }
        });
        initInputModeView();
    }

    /**
     * Batch chats always start in mode 0, and notice chats keep whatever mode they already have.
     * Other chats restore the mode stored under the conversation id, with 0 as the default;
     * setInputModeToEncrypt writes 1 under the same key.
     */
    private void initInputModeView() {
        if (isBatch || isNotice) {
            if (isBatch) {
                inputMenu.iniInputModeStatus(0);
            }
        } else {
            int messageMode = (Integer) IMSharedPreferencesUtils.get(mContext, String.valueOf(conversationId), 0);
            inputMenu.iniInputModeStatus(messageMode);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Looks up the multi-select title bar and the bottom bar buttons. The title shows only the
     * left cancel text, and the right "select all" text stays hidden.
     */
    private void initMoreEditView() {
        if (getView() == null) {
            return;
        }
        titleCancelBar = getView().findViewById(R.id.cancel_TitleBar);
        titleCancelBar.setLeftTextContent(getString(R.string.tchat_cancel));
        titleCancelBar.setRightTextContent(getString(R.string.all_sel));
        titleCancelBar.showLeftText();
        titleCancelBar.hideRightAll();
        titleCancelBar.setCenterViewHidden();
        titleBar.setArcVisibility(true);

        //底部
        bottomCancelLayout = getView().findViewById(R.id.bottom_cancel_layout);
        forwardTv = getView().findViewById(R.id.bottom_cancel_forward_btn);
        selectTVv = getView().findViewById(R.id.bottom_cancel_select_tv);
        ivSelect = getView().findViewById(R.id.bottom_cancel_select_btn);
        deleteTv = getView().findViewById(R.id.bottom_cancel_delete_btn);
        bottomCancelSelectLayout = getView().findViewById(R.id.bottom_cancel_select_btn_ly);
        bottomCancelForwardLayout = getView().findViewById(R.id.bottom_cancel_forward_btn_ly);
        bottomCancelDeleteLayout = getView().findViewById(R.id.bottom_cancel_delete_btn_ly);
    }

    private void initSearchUI() {
        if (isSearch) {
            titleBar.setImageFirstHide();
            titleBar.setImageSecondHide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A pending share is sent 50 ms after start, once per selection, because isSharedSelected
        // is cleared before the runnable is scheduled.
        isFromShare = ShareUtils.isShareMode;
        if (isFromShare && isSharedSelected) {
            isSharedSelected = false;
            mPresenter.schedule(new Runnable() {
                @Override
                public void run() {
                    sendShareResource();
                }
            }, 50);
        }
        // A cloud-disk share is encoded as at least six fields joined by "_#_". The fields are
        // passed reordered: "a_#_b_#_c_#_d_#_e_#_f" calls
        // sendTpanShareChatMsg("c","a","b","d","e","f"). mContextType is cleared afterwards so the
        // share is not sent again; fewer than six fields are dropped silently.
        if (!TextUtils.isEmpty(mContextType) && mContextType.contains(TPAN) && mContextType.contains("_#_")) {
            mPresenter.schedule(new Runnable() {
                @Override
                public void run() {
                    String[] params = mContextType.split("_#_");
                    if (params.length >= 6) {
                        sendTpanShareChatMsg(params[2], params[0], params[1], params[3], params[4], params[5]);
                    }
                    mContextType = "";
                }
            }, 50);
        }
        activity = (Activity) mContext;
        // A local file name handed over in the activity intent is sent as a file message, with
        // mode 0 and content type 4.
        mLocalFileName = activity.getIntent().getStringExtra("TPAN_LOCAL_FILE_NAME");
        if (!TextUtils.isEmpty(mLocalFileName)) {
            mPresenter.schedule(new Runnable() {
                @Override
                public void run() {
                    sendFileMessage(isGroup, conversationId, mLocalFileName, 0, 4, "", "");
                    mLocalFileName = null;
                    // Blanking the intent extra keeps the next onStart from sending the same file
                    // again, because TextUtils.isEmpty then skips it.
                    activity.getIntent().putExtra("TPAN_LOCAL_FILE_NAME", "");
                }
            }, 50);
        }
    }

    /**
     * Stores the input text as the conversation's draft. Notice chats and empty input store an
     * empty draft instead, which overwrites any older one.
     */
    @Override
    public void onPause() {
        super.onPause();
        String content = inputEdit.getText().toString();
        if (!TextUtils.isEmpty(content) && content.length() >= 1 && !isNotice) {
            IMSharedPreferencesUtils.saveMessageContentByConversationId(conversationId, content);
        } else {
            IMSharedPreferencesUtils.saveMessageContentByConversationId(conversationId, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inputMenu != null) {
            LinearLayout emojiconMenuContainer = inputMenu.findViewById(R.id.emojicon_menu_container);
            emojiconMenuContainer.removeAllViews();
        }
        // The input mode is written on the IM server handler's thread. It is captured into final
        // locals first, because the fragment's fields and views may be gone by the time the
        // runnable runs.
        if (!isKickedOut) {
            if (inputEdit != null && inputMenu != null) {
                String conversationKey = conversationId;
                final int mode = inputMenu.getMessageMode();

                ChatView.getInstance().getImMgr().getImServerMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        SCPSharedPreferencesUtils.saveConversationStatus(conversationKey, mode);
                    }
                });
                isKickedOut = false;
            }
        }
        // Removing every pending callback and message stops delayed work (ack jump, share, file
        // deletion, draft restore, banner hide) from touching this fragment after destruction.
        if (chatFragmentHandler != null) {
            chatFragmentHandler.removeCallbacksAndMessages(null);
        }
        mContext = null;
    }

    /**
     * Repeats the action that was waiting for the permission. Code 2 comes from the picture dialog
     * and goes straight to takePhoto, without the VoIP check that clickTakePicture makes.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case ITEM_TAKE_PICTURE:
                clickTakePicture();
                break;
            case 2:
                takePhoto();
                break;
            case ITEM_LOCATION:
                mPresenter.jumpToLocationActivity();
                break;
            case ITEM_VOICE_CALL:
                voiceCall();
                break;
            case ITEM_VIDEO_CALL:
                videoCall();
                break;
            case VOICE_CHAT:
                voiceChat();
                break;
            case VIDEO_SMALL_CHAT:
                videoSmallChat();
                break;
            case voiceRequestCode:
                inputMenu.chatPrimaryMenu.setModeVoice();
                inputMenu.chatPrimaryMenu.showNormalFaceImage();
                break;
            default:
                break;
        }
    }

    /**
     * Shows one explanation dialog for each denied permission, so denying camera and audio
     * together gives two dialogs.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        for (String perm : perms) {
            PermissionUtils.showPermissionDialog(getActivity(), PermissionUtils.getPermissionTip(getActivity(), perm));
        }
    }

    /**
     * Hands the raw result to EasyPermissions, which calls back into onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * In edit mode, a back press only leaves edit mode and returns false. Otherwise the input menu
     * decides, for example to close an open extension panel.
     */
    public boolean onBackPressedToHiddenExtendMenu() {
        if (messageList.isMessageListInEditMode()) {
            messageList.setEditStatus(false);
            toggleMoreEditView(false);
            return false;
        }
        return inputMenu.onBackPressed();
    }

    public void onKeyDelete() {
        int selectStart = inputEdit.getSelectionStart();
        int atIndex = 0;
        for (int i = 0; i < atMessageList.size(); i++) {
            int index = inputEdit.getText().toString().indexOf(atMessageList.get(i).getContent(), atIndex);
            atIndex = index;
            if (atIndex != -1) {
                if (selectStart == 0) {
                    continue;
                }
                if (selectStart >= atIndex && selectStart <= atIndex + atMessageList.get(i).getContent().length()) {
                    String textContent = inputEdit.getText().toString();
                    String tempString = textContent.substring(0, atIndex);
                    String spaceString = textContent.substring(atIndex + atMessageList.get(i).getContent().length());
                    String SC = tempString + spaceString;
                    atMessageList.remove(i);
                    // 快速回复
                    if (sendATType == 2 && replySourceType == 2) {
                        // When the removed mention is the private letter created by replying to a
                        // private message, the reply id is moved to priReplyMsgId. The next send
                        // then goes out without the reply target unless the same user is picked
                        // again.
                        priReplyMsgId = replyMsgId;
                        replyMsgId = "";
                    }
                    // The text is rebuilt as a new SpannableString, so any colour spans on the
                    // remaining mentions are not carried over.
                    if (atMessageList.size() > 0) {
                        String setString = SC;

                        SpannableString spannableString = new SpannableString(setString);

                        for (AtMessageEntity atMessageEntity : atMessageList) {
                            int forIndex = setString.indexOf(atMessageEntity.getContent());
                            int count = atMessageEntity.getCount();
                        }
                        inputEdit.setText(spannableString);
                        inputEdit.setSelection(atIndex);
                    } else {
                        inputEdit.setText(SC);
                        inputEdit.setSelection(atIndex);
                        // With no mentions left, the next send goes out as plain text.
                        sendATType = -1;
                    }
                }
            } else {
                atIndex += atMessageList.get(i).getContent().length();
            }
        }
    }

    /**
     * 处理回退逻辑
     */
    public boolean onKeyDown() {
        // Always returns true, so the caller treats the key as handled. In batch edit mode it only
        // leaves edit mode; otherwise it hides the keyboard and finishes the activity.
        if (batchAdapter.isEdit()) {
            batchAdapter.setEdit(false);
        } else {
            hideSoftKeyboard();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        return true;
    }

    /**
     * 更新聊天缓存
     */
    public void updateChatMsgCache() {
        // Updates the chat cache only after a deletion on this screen.
        if (hasDeleteMsg) {
            ChatView.getInstance().updateChatMsgCache(
                    conversationId,
                    ChatView.getInstance().getCurrentCompanyId(),
                    isGroup);
        }
    }

    /**
     * Does nothing if the input menu has not been created yet.
     */
    public void initEmoj() {
        if (inputMenu != null) {
            inputMenu.initEmoj();
        }
    }

    public void sendIMGMessageInBroadCast(Intent intent) {
        // Images are not sent into conversations that belong to an app plugin. The robot contact
        // component is looked up by name and used without a null check.
        IRobotContact robotContact = (IRobotContact) Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
        if (robotContact.getAppPluginByUaid(StringUtil.parseLong(conversationId), Base.getCurrentUserCompanyId()) != null) {
            return;
        }
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            mPresenter.schedule(new Runnable() {
                @Override
                public void run() {
                    // The paths come from the BUNDLE_KDY extra. The work runs 10 ms later through
                    // the presenter's scheduler.
                    ArrayList<String> imagePaths = extras.getStringArrayList(BUNDLE_KDY);
                    if (imagePaths != null && imagePaths.size() > 0) {
                        // Compression quality is 70, or 100 when the user asked to send originals.
                        // GIFs are never compressed, so their animation survives.
                        int quality = 70;
                        if (ConfigData.getInstance().getSrcPhotoSelectedState()) {
                            quality = 100;
                        }
                        for (String imagePath : imagePaths) {
                            String compressPath;
                            if (!imagePath.contains(IS_GIF)) {
                                compressPath = BitmapUtils.getCompressBitmapPath(imagePath, quality);
                            } else {
                                compressPath = imagePath;
                            }
                            int messageMode = inputMenu.getMessageMode();
                            // With originals selected, the original path is sent and the
                            // compressed copy becomes the thumbnail. Otherwise the compressed file
                            // is used for both.
                            if (ConfigData.getInstance().getSrcPhotoSelectedState()) {
                                sendImageChatMsg(imagePath, compressPath, messageMode);
                            } else {
                                sendImageChatMsg(compressPath, compressPath, messageMode);
                            }
                            // One LAST_CHANGE_INPUT_MODE broadcast is sent for each image, not one
                            // per batch.
                            Intent modeIntent = new Intent("LAST_CHANGE_INPUT_MODE");
                            LocalBroadcastManager.getInstance(BaseApp.getContext()).sendBroadcast(modeIntent);
                        }
                    }
                    // The selection cache is cleared even when the extra held no paths.
                    ConfigData.getInstance().clearCacheData();
                }
            }, 10);
        }
    }

    protected void sendImageChatMsg(String path, String thumbPathStr, int messageMode) {
        sendImageChatMsg(path, thumbPathStr, messageMode, "");
    }

    protected void sendImageChatMsg(String path, String thumbPathStr, int messageMode, String gifCode) {
        if (path == null) {
            return;
        }
        // Example: if the original is not selected and thumb "t.jpg" exists, "t.jpg" is uploaded.
        // If the original is selected or the thumb is empty, path is uploaded. The message always
        // goes out with content type 1 and keeps thumbPathStr as its thumbnail.
        String uploadPath;

        // 如果不是选择发送原图，且有压缩图，将上传压缩图
        if (!ConfigData.getInstance().getSrcPhotoSelectedState() &&
                !TextUtils.isEmpty(thumbPathStr)){
            uploadPath = thumbPathStr;
        } else {
            uploadPath = path;
        }

        sendFileMessage(isGroup, conversationId, uploadPath, messageMode, 1, "", thumbPathStr, gifCode);
    }

    @Override
    public void sendFileChatMsg(Intent contentIntent) {
        super.sendFileChatMsg(contentIntent);
    }

    @Override
    public void sendVideoChatMsg(Intent contentIntent) {
        super.sendVideoChatMsg(contentIntent);
    }

    private void setUpTitleBarListener() {
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside a meeting of type 1, the activity's handleFinish and the read-state
                // broadcast run on the IM server handler. The weak runnable means no activity is
                // kept alive by the queue.
                FragmentActivity currentChatActivity = getActivity();
                if (currentChatActivity instanceof ChatActivity) {
                    final ChatActivity chatActivity = (ChatActivity) currentChatActivity;
                    if (chatActivity.fromMeetingType != 1) {
                        ChatView.getInstance().getImMgr().getImServerMsgHandler().postDelayed(new AbstractWeakRunnable<ChatActivity>(chatActivity) {
                            @Override
                            public void run(ChatActivity weakActivity) {
                                chatActivity.handleFinish();
                                LocalBroadcastManager.getInstance(BaseApp.getContext()).sendBroadcast(new Intent("REFRESH_READED_DATA"));
                            }
                        }, 0);
                    }
                }
                // The recent emoji lists are saved each time the back button is pressed, before
                // the screen decides whether it will actually close.
                StringBuilder recentBigEmojiStringBuilder = new StringBuilder();
                StringBuilder recentExampleEmojiStringBuilder = new StringBuilder();
                StringBuilder recentCustomizeEmojiStringBuilder = new StringBuilder();
                StringBuilder commonExpressionStringBuilder = new StringBuilder();
                // Recent small emoji are saved as JSON, while the three recent big emoji lists are
                // saved as "|"-terminated strings. For example, icons "a" and "b" become "a|b|".
                if (EaseEmojiconPagerView.emojiRecent != null && EaseEmojiconPagerView.emojiRecent.size() > 0) {
                    String emojiRecentString = JsonTools.bean2Json(EaseEmojiconPagerView.emojiRecent);
                    ChatView.getInstance().getImMgr().setRecentEmoji(emojiRecentString);
                }
                if (EaseSavedEmojiconDatas.recentEmoji.size() > 0) {
                    for (EaseEmojicon emojicon : EaseSavedEmojiconDatas.recentEmoji) {
                        recentBigEmojiStringBuilder.append(emojicon.getIconPath()).append("|");
                    }
                }

                if (EmojiconExampleGroupData.recentEmoji.size() > 0) {
                    for (EaseEmojicon emojicon : EmojiconExampleGroupData.recentEmoji) {
                        recentExampleEmojiStringBuilder.append(emojicon.getIdentityCode()).append("|");
                    }
                }
                if (EmojiconExemptingData.recentEmoji.size() > 0) {
                    for (EaseEmojicon emojicon : EmojiconExemptingData.recentEmoji) {
                        recentCustomizeEmojiStringBuilder.append(emojicon.getIdentityCode()).append("|");
                    }
                }
                // Each common-expression group is written as "!" + group code + ":" followed by
                // its recent codes, each ending in "|". Group "g" with recents "x" and "y" gives
                // "!g:x|y|", and a group with no recents gives "!g:".
                for (EaseCommonExpression i : ChatView.getInstance().getCommonExpressionGroup().values()) {
                    commonExpressionStringBuilder.append("!").append(i.getIdentityCode()).append(":");
                    ArrayList<EaseEmojicon> recentEmoji = i.getRecentEmoji();
                    if (recentEmoji.size() > 0) {
                        for (EaseEmojicon emojicon : recentEmoji) {
                            commonExpressionStringBuilder.append(emojicon.getIdentityCode()).append("|");
                        }
                    }
                }
                ChatView.getInstance().getImMgr().setRecentBigEmoji(recentBigEmojiStringBuilder.toString(),
                        recentExampleEmojiStringBuilder.toString(), recentCustomizeEmojiStringBuilder.toString(), commonExpressionStringBuilder.toString()
                );
                // In batch mode, back first leaves member edit mode and only then closes the
                // screen, the same way onKeyDown does.
                if (isBatch) {
                    if (batchAdapter.isEdit()) {
                        batchAdapter.setEdit(false);
                    } else {
                        hideSoftKeyboard();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                } else if (hidePopupMenu()) {
                    // If a popup was open, this back press only dismisses it.
                    return;
                } else {
                    // A chat opened from search goes back into the group's chat by opening
                    // ChatActivity again for searchGid, instead of finishing.
                    if (isSearch) {
                        String groupName = ChatView.getInstance().getContactMgr().getGroupName(Base.getCurrentUserCompanyId(), searchGid);
                        PageJumpUtils.jumpToChatActivity(getActivity(), groupName, searchGid, "", true);
                    } else {
                        hideSoftKeyboard();
                        // The draft must be saved or deleted before the chat cache update and
                        // finish, because saveOrDeleteDraft reads the input text and the list
                        // count.
                        saveOrDeleteDraft();
                        updateChatMsgCache();
                        reportAction2Logbeat("click", "entryPage9", "jstx-ltym-02", "聊天页面", "ltym", null);
                        getActivity().finish();
                    }
                }
            }
        });

        titleBar.setRightImageFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String logId = (isGroup ? "jstx-ltym-09" : "jstx-ltym-12");
                reportAction2Logbeat("click", "entryPage9", logId, "聊天页面", "ltym", null);
                //群成员数 > 0 读取最新数量，否则用 selectPepoleNum
                int groupMember = groupPeopleNum > 0 ? groupPeopleNum : selectPepoleNum;
                // Meeting chats of type 1 open the detail page without the meeting flags; every
                // other chat passes fromMeetingType and meetingCancel along.
                if (fromMeetingType != 1) {
                    ChatActivityUtils.jupPage(getActivity(), isGroup, conversationId, toChatUsername, fromMeetingType, meetingCancel, groupMember);
                } else {
                    ChatActivityUtils.jupPage(getActivity(), isGroup, conversationId, toChatUsername, groupMember);
                }
            }
        });

        // The phone button acts only when preparePhoneNumber found a number for the peer.
        titleBar.setRightImageSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(uPhoneNumber)) {
                    getPhone(mContext, "tel:" + uPhoneNumber);
                }
            }
        });
    }

    public void getPhone(Context context, String telUri) {
        Uri uri = Uri.parse(telUri);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // NEW_TASK allows starting it from any Context, not only from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public ChatPopupMenuProvider getPopupMenuProvider() {
        return popupMenuProvider;
    }

    private void setUpPopupMenuProvider() {
        popupMenuProvider = new ChatPopupMenuProvider();
        popupMenuProvider.init(mContext, messageList.getListView(), new ChatPopupMenuProvider.OnPopupListClickListener() {
            @Override
            public void onPopupListClick(int position, int res, String tag, ChatViewModel message) {
                // An installed IM extension may handle any menu tag itself; when it returns true,
                // none of the built-in actions run.
                if (ExtendInterface.getInstance().getImProvider() != null) {
                    boolean intercepted = ExtendInterface.getInstance().getImProvider().handlerPopMenuItemClick(IMExtendUtil.ChatViewModel2ChatMessageModel(message), tag);
                    if (intercepted) {//拦截请求
                        return;
                    }
                }
                if (tag.equals(ChatPopupMenuProvider.COPY)) {//复制
                    ClipData clip = ClipData.newPlainText(null, message.getTextContent());
                    clipboard.setPrimaryClip(clip);
                } else if (tag.equals(ChatPopupMenuProvider.DELETE)) {//删除
                    // The voice is stopped first, so a message that is playing is not deleted
                    // while its audio is still in use.
                    List<ChatViewModel> chatModels = new ArrayList<ChatViewModel>();
                    chatModels.add(message);
                    stopVoice(message.getMsgId());
                    dealDeleteMsg(chatModels);
                } else if (tag.equals(ChatPopupMenuProvider.FORWARD)) {//转发
                    mPresenter.forwardMessage(message);
                } else if (tag.equals(ChatPopupMenuProvider.MUTEPLAY)) {
                    ChatActivityUtils.jumpVideoPlay(getActivity(), message);
                } else if (tag.equals(ChatPopupMenuProvider.DUMP)) {//转发文件到文件页面
                    dumpFilePage(message);
                } else if (tag.equals(ChatPopupMenuProvider.SAVE)) {//收藏
                    mPresenter.favoriteFile(message);
                } else if (tag.equals(ChatPopupMenuProvider.WITHDRAW)) {//撤回消息
                    if (meetingCancel) {
                        ToastUtils.getInstance().show(getString(R.string.meetingCancel_Revoke));
                    } else {
                        mPresenter.sendRevokeRequest(message);
                    }
                } else if (tag.equals(ChatPopupMenuProvider.MORE)) {//更多
                    messageList.setEditStatus(true);
                    toggleMoreEditView(true);
                } else if (tag.equals(ChatPopupMenuProvider.SHARE)) {//分享
                    showShare(message);
                } else if (tag.equals(ChatPopupMenuProvider.COLLECTGIF)) {//添加收藏表情
                    // The size check uses integer division down to megabytes. A file of
                    // 104,857,600 bytes gives 100 and is refused, while one byte less gives 99 and
                    // is accepted. collectGif must return a count above 0 before the success toast
                    // and the menu refresh happen.
                    if (!TextUtils.isEmpty(message.getFilePath()) && FileUtil.getFileSizeLengthByByte(message.getFilePath()) / 1024 / 1024 >= 100) {
                        BaseViewDialog.getInstance().toast(getResources().getString(R.string.max_collections_size));
                    } else {
                        if (mPresenter.collectGif(message.getFilePath(), message.getSenderID()) > 0) {
                            ToastUtils.getInstance().show(getString(R.string.add_emoji_success));
                            inputMenu.refreshCollectGifMenu();
                        }
                    }
                } else if (tag.equals(ChatPopupMenuProvider.OPENFOLDER)) {
                    ChatActivityUtils.jumpFolder(getActivity(), isGroup, conversationId, message.getFilePath());
                } else if (tag.equals(ChatPopupMenuProvider.REPLY)) {//回复
                    // Starting a reply drops any text and mentions being typed, and switches the
                    // input back to general mode.
                    replyMsgId = message.getMsgId();
                    inputEdit.setText("");
                    sendATType = -1;
                    atMessageList.clear();
                    inputMenu.setInputModeGeneral();
                    if (isGroup) {
                        // Only group messages from others get an automatic mention. Replying to a
                        // private-letter message (at type 2) makes the mention a private letter
                        // and records the user and source type that onKeyDelete and
                        // onActivityResult use later.
                        if (!message.getSenderID().equals(ChatView.getInstance().getCurrentUaid())) {
                            String disNickName = ChatView.getInstance().getContactMgr().getDisGroupMemberNickName(conversationId, message.getSenderID());
                            if (TextUtils.isEmpty(disNickName)) {
                                disNickName = message.getSenderName();
                            }
                            int type = -1;
                            String atMessage;
                            if (message.getMessageAtType() == 2) {
                                atMessage = STRING_STAR + STRING_AT + disNickName;
                                type = 2;
                                replyUserId = message.getSenderID();
                                replySourceType = type;
                            } else {
                                atMessage = STRING_AT + disNickName;
                                type = 1;
                            }
                            // Because sendATType was reset to -1 above, the else branch always
                            // runs here, and setEditTextATMessage inserts the mention at the
                            // caret.
                            if (sendATType != 1 && sendATType != -1) {
                                inputEdit.getEditableText().insert(inputEdit.getSelectionStart(), atMessage);
                                setEditTextATMessage(ChatView.getInstance().getContactName(message), message.getSenderID(), type, inputEdit.getSelectionStart(), false);
                            } else {
                                setEditTextATMessage(ChatView.getInstance().getContactName(message), message.getSenderID(), type, inputEdit.getSelectionStart(), false);
                            }
                        }
                    }
                    // The reply banner is shown for every replied message, including single-chat
                    // ones and the user's own.
                    showReplyLayout(message);
                }
            }
        });
        setPopupMenuProvider(popupMenuProvider);
    }

    /**
     * The keyboard is closed first, and the share runs 100 ms later on chatFragmentHandler, so
     * onDestroy drops it if the fragment is already gone.
     */
    private void showShare(ChatViewModel message) {
        BaseActivityTools.closeInputMethod((Activity) mContext);
        chatFragmentHandler.postDelayed(new ShareRunnable(this, message), 100);
    }

    /**
     * A static nested class that only forwards to the package-level ShareRunnable with the same
     * fragment and message. It holds both with strong references until it runs.
     */
    private static class ShareRunnable implements Runnable {
        private ChatFragment fragment;
        private ChatViewModel message;

        private ShareRunnable(ChatFragment fragment, ChatViewModel message) {
            this.fragment = fragment;
            this.message = message;
        }

        @Override
        public void run() {
            new com.melmetec.chatui.ui.chat.ShareRunnable(this.fragment, this.message).run();
        }
    }

    private void showPopw(View view, final int popupType, final ChatViewModel message) {
        view.getLocationOnScreen(new int[2]);
        // Only one mention popup exists at a time; any previous one is dismissed and released
        // first.
        if (privateAtDialog != null) {
            privateAtDialog.disMisssPopWindow();
            privateAtDialog = null;
        }
        privateAtDialog = new PrivateLettersDialog(getActivity(), view, popupType, new PrivateLettersDialog.OnMenuItemClickListener() {
            private String getAtDisplayName() {
                String disNickName = ChatView.getInstance().getContactMgr().getDisGroupMemberNickName(conversationId, message.getSenderID());
                return TextUtils.isEmpty(disNickName) ? message.getSenderName() : disNickName;
            }

            @Override
            public void onClick(View itemView) {
                // A sender who is no longer in the group cannot be mentioned, messaged privately
                // or reminded; the user gets a toast instead.
                if (isGroup && ChatView.getInstance().getContactMgr().getDisGroupMemberInfo(conversationId, message.getSenderID()) == null) {
                    ToastUtils.getInstance().show(getString(R.string.not_in_current_disgroup));
                    return;
                }
                // The mention branch needs a tag other than 提醒 and popupType 0. Every other click,
                // including any item when popupType is 1, sends a type 3 message with the sender
                // as the only target at once.
                if (!"提醒".equals(itemView.getTag().toString()) && popupType != 1) {
                    inputMenu.setModeKeyboard();
                    if ("私信".equals(itemView.getTag().toString())) {
                        String atMessage = STRING_STAR + STRING_AT + getAtDisplayName();
                        // With no mention pending, a proper private-letter mention is recorded.
                        // When a mention is already pending, only the "*@name" text is inserted,
                        // and no entry is added to atMessageList.
                        if (sendATType == -1) {
                            setEditTextATMessage(message.getSenderName(), message.getSenderID(), 2, inputEdit.getSelectionStart(), false);
                        } else {
                            inputEdit.getEditableText().insert(inputEdit.getSelectionStart(), atMessage);
                        }
                    } else if ("爱特".equals(itemView.getTag().toString())) {
                        String atMessage = STRING_AT + getAtDisplayName();
                        // A normal mention is recorded only when no mention is pending or a normal
                        // mention is already pending. While a private letter is pending, the
                        // "@name" text is only inserted.
                        if (sendATType != 1 && sendATType != -1) {
                            inputEdit.getEditableText().insert(inputEdit.getSelectionStart(), atMessage);
                        } else {
                            setEditTextATMessage(message.getSenderName(), message.getSenderID(), 1, inputEdit.getSelectionStart(), false);
                        }
                    }
                } else {
                    //提醒消息立即发送
                    String remindContent = mContext.getResources().getString(R.string.metips) + getAtDisplayName();
                    String[] atUaids = {message.getSenderID()};
                    sendATMessage(isGroup, conversationId, remindContent, 3, atUaids, "");
                }
                privateAtDialog.disMisssPopWindow();
            }
        });
        privateAtDialog.showManagePopup(view, popupType);
    }

    private void dumpFilePage(ChatViewModel message) {
        Intent intent = new Intent();
        int isFile = BaseActivityTools.setDesIntent(mContext, "IntentAction_TDiskMainActivity", intent);
        // The file page opens only when setDesIntent reports 1, meaning it resolved the target.
        // The file size is turned from its display text into a number first.
        if (isFile == 1) {
            intent.putExtra("from_key", 1);
            intent.putExtra("dest_disk_id", message.getMsgId());
            intent.putExtra("file_id", message.getFileUrl());//网盘id
            intent.putExtra("file_name", message.getFileName());
            intent.putExtra("file_content_type", String.valueOf(message.getMessageContentType()));
            intent.putExtra("file_size", FileUtil.sizeFormatString2Num(message.getFileSize()));
            mContext.startActivity(intent);
        }
    }

    /**
     * Asks for confirmation, with a prompt for one message or for several. In the handler, what
     * 101 means the user confirmed. A successful delete leaves edit mode, refreshes the list and
     * removes local files.
     */
    private void dealDeleteMsg(final List<ChatViewModel> messages) {
        String message = messages.size() == 1 ? "是否删除该条消息？" : "是否删除这些消息？";
        //弹框提示是否删除消息
        MessagePopupDialog.showPopupDialog((Activity) mContext, message, getString(R.string.tchat_cancel),
                getString(R.string.ok), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 101) {
                            if (mPresenter.deleteMessages(messages)) {
                                messageList.setEditStatus(false);
                                toggleMoreEditView(false);
                                messageList.refresh(1);
                                deleteFile(messages);
                            }
                            // hasDeleteMsg is set after any confirmed delete, even when
                            // deleteMessages returned false. The host must be a ChatActivity for
                            // the cast to succeed.
                            hasDeleteMsg = true;
                            ((ChatActivity) getActivity()).setHasDeleteMsg(hasDeleteMsg);
                        }
                    }
                });
    }

    private void deleteFile(final List<ChatViewModel> messages) {
        final List<String> paths = new ArrayList<String>();
        // Only received messages with a local path lose their files. For images, the cached big
        // image found from the company id and file URL is removed too.
        for (ChatViewModel msg : messages) { //自己发送的消息不删除对应文件
            if (!TextUtils.isEmpty(msg.getFilePath()) && !msg.isSendMsg()) {
                paths.add(msg.getFilePath());
                if (msg.getMessageContentType() == 1) {
                    String filePath = getBigImgPath(msg.getCompanyID(), msg.getFileUrl(), false);
                    if (!TextUtils.isEmpty(filePath)) {
                        paths.add(filePath);
                    }
                }
            }
        }
        // Files are deleted 500 ms later on chatFragmentHandler. If the fragment is destroyed
        // first, onDestroy removes the task and the files are kept.
        if (paths.size() != 0) {//延迟删除文件
            chatFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (String filePath : paths) {
                        FileUtil.deleteFile(filePath);
                    }
                }
            }, 500);
        }
    }

    /**
     * Returns true for messages that must be left out of a forward. These are: encrypt method 1 or
     * 4; content types 2, 3, 9, 10 and 20; type 14 unless the template type is 3 or 100; types 0
     * and 4 when sent by the user and the status is neither 1 nor 2; and images whose status is
     * not 2 that are not acked and are either sent by the user or missing on disk. Every other
     * type returns false.
     */
    private boolean checkNeedAlter(ChatViewModel message) {
        if (message.getEncryptMethod() == 4 || message.getEncryptMethod() == 1) {
            return true;
        }
        int contentType = message.getMessageContentType();
        if (contentType == 9 || contentType == 10) {
            return true;
        }
        switch (contentType) {
            case 14:
                return message.getTemplateType() != 3 && message.getTemplateType() != 100;
            case 20:
                return true;
            case 0:
            case 4:
                return message.isSendMsg() && message.getMsgStatus() != 2 && message.getMsgStatus() != 1;
            case 1:
                return message.getMsgStatus() != 2 && !message.isAcked()
                        && (message.isSendMsg() || !FileUtil.exited(message.getFilePath()));
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }

    //部分消息无法转发时的提示框
    private void showSimpleDialog(View v, final List<ChatViewModel> messages) {
        // Confirming forwards only the messages that passed checkNeedAlter.
        final CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setMessage(
                mContext.getResources().getString(R.string.forwarding_msg_tip));
        dialog.setOnKeyListener(dialog.keylistener);//返回按钮不生效
        dialog.setPositiveBtColor(
                ContextCompat.getColor(getActivity(), R.color.a_1));
        dialog.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        dialog.dismiss();
                        // With nothing forwardable left, confirming just leaves edit mode and
                        // refreshes. One message is forwarded directly, and several are stored in
                        // the presenter before the forward picker opens with a count text.
                        if (messages.size() == 0) {
                            messageList.setEditStatus(false);
                            messageList.clearEditStatus();
                            toggleMoreEditView(false);
                            messageList.refresh(1);
                        } else if (messages.size() == 1) {
                            mPresenter.forwardMessage(messages.get(0));
                        } else {
                            String size = String.format(mContext.getString(R.string.forwarding_msg_num), messages.size());
                            mPresenter.putForwardMessage(messages);
                            ChatActivityUtils.forwarding(getActivity(), size);
                        }
                    }
                });
        dialog.setNegativeButton(R.string.tchat_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * The @ tip view is added once to bannerContainer. Tapping it scrolls to the message in
     * atMsgId and hides the tip, but leaves the container visible.
     */
    private void setUpTipView() {
        atMessageTipTextView = (TextView) View.inflate(mContext, R.layout.remind_at_message_layout, null);
        bannerContainer.addView(atMessageTipTextView);
        atMessageTipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMessagePosWithMsgID receives atMsgId as it was set by the latest
                // dealATMessageBannerTip run.
                int pos = messageList.getMessagePosWithMsgID(atMsgId);
                messageList.refreshSeekTo(pos);
                atMessageTipTextView.setVisibility(View.GONE);
            }
        });
    }

    public void refreshFileDownloadResult() {
        messageList.refresh(1);
    }

    public void stopVoice(String msgId) {
        EaseChatRowVoicePlayClickListener.stopVoiceAccordingMsgId(msgId);
    }

    /**
     * Returns true if either the mention popup or the message menu was visible. The back handler
     * and the list touch listener use this to consume the event that only dismissed a popup.
     */
    protected boolean hidePopupMenu() {//隐藏显示弹框
        boolean isShowing = false;
        if (privateAtDialog != null && privateAtDialog.isShow()) {
            privateAtDialog.disMisssPopWindow();
            isShowing = true;
        }
        if (popupMenuProvider.isShow()) {
            popupMenuProvider.hidePopupListWindow();
            isShowing = true;
        }
        return isShowing;
    }

    public void refreshFireMessageTime(int flags) {
        messageList.refresh(flags);
    }

    public void refreshMsgListWhenRecvMsg(Intent intent) {
        if (messageList != null) {
            // While ConfigData reports the app in the background, the refresh is only flagged and
            // runs in onResume.
            if (ConfigData.isHasBackstage()) {
                needRefreshList = true;
            } else {
                messageList.refresh(intent.getFlags());
                // A flags value of 1 also checks for a new @ banner and closes any open popups.
                if (intent.getFlags() == 1) {
                    dealATMessageBannerTip();
                    hidePopupMenu();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // These steps run in order: leave edit mode after a forward, run a refresh that was held
        // back in the background, then refresh to the last message after an attachment action.
        if (exitEdit) {
            messageList.setEditStatus(false);
            messageList.clearEditStatus();
            toggleMoreEditView(false);
            exitEdit = false;
        }
        if (needRefreshList) {
            needRefreshList = false;
            messageList.refresh(1);
            dealATMessageBannerTip();
            hidePopupMenu();
        }
        if (needRefreshLast) {
            refreshChatMessageList(true);
            needRefreshLast = false;
        }
    }

    @Override
    protected void setUpView() {
        // The order matters. setUpPopupMenuProvider must come before anything that can call
        // hidePopupMenu, and setUpPrimaryMenuATMessageListener assigns inputEdit before draftIni's
        // delayed restore reads it.
        super.setUpView();
        preparePhoneNumber();
        setUpTitleBarListener();
        setChatFragmentListener(this);
        setUpPopupMenuProvider();
        setUpPrimaryMenuListener();
        setUpPrimaryMenuATMessageListener();
        draftIni(conversationId);
        if (fromMeetingType != 1) {
            setUpMeetingChatUI();
        }
        // The host must be a ChatActivity, since its group member count is read through a cast.
        setInitGroupPeopleNum(((ChatActivity) getActivity()).getDisGroupNum());
        // Showing the keyboard closes the popups. Hiding it also closes the title bar dialog, the
        // message menu and the mention popup.
        reMessageguwen.setOnSoftKeyboardListener(new KeyBoardListenerRelativeLayout.OnSoftKeyboardListener() {
            @Override
            public void onKeyBoardShown() {
                hidePopupMenu();
            }

            @Override
            public void onKeyBoardHidden() {
                MessageListTitleBarDialog.getInstance().closePw();
                ChatPopupMenuProvider popupMenuProvider = getPopupMenuProvider();
                if (popupMenuProvider != null && popupMenuProvider.isShow()) {
                    popupMenuProvider.hidePopupListWindow();
                }
                if (isAtDialogShow()) {
                    privateAtDialog.disMisssPopWindow();
                }
            }
        });

        messageList.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP is checked. A touch that dismissed a popup is consumed; otherwise
                // the keyboard and the extension panel are closed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (hidePopupMenu()) {
                        return true;
                    } else {
                        //消息列表关闭键盘,隐藏菜单
                        hideSoftKeyboard();
                        inputMenu.hideExtendMenuContainer();
                    }
                }
                // Returning false lets the list keep handling the touch, so scrolling still works.
                return false;
            }
        });

        exitReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideReplyLayout();
            }
        });
        customControl();
        initBatchChatData();
        initSearchUI();
    }

    private void customControl() {
        // Product config "App_IM_SendOnlyText" set to "1" switches the input buttons to status 8.
        // "App_IM_SendMessage" set to "0" calls setHasSendMessage(true), and any other value calls
        // setHasSendMessage(false).
        if ("1".equals(SCPSystemUtil.getProductConfig("App_IM_SendOnlyText"))) {
            inputMenu.setBtnStatus(8);
            inputMenu.setSwitchSendText(SCPSystemUtil.getProductConfig("App_IM_SendOnlyText"));
        }
        if ("0".equals(SCPSystemUtil.getProductConfig("App_IM_SendMessage"))) {
            inputMenu.setHasSendMessage(true);
        } else {
            inputMenu.setHasSendMessage(false);
        }
    }

    private void processForwardMessage(Intent contentIntent) {
        ArrayList<SSStaffContact> selectContactList = SelectContactWithOrgListFragment.getSelectContactList(contentIntent);
        if (selectContactList != null && !selectContactList.isEmpty()) {
            // A single contact opens that group or single chat page in forward mode, and the
            // forward state is kept for that page.
            if (selectContactList.size() == 1) {//单个联系人,跳单聊/群聊页
                SSStaffContact contact = selectContactList.get(0);
                if (contact.isGroup()) {
                    ChatActivityUtils.enterToGroupChatPage(getActivity(), contact.getCpyId(), contact.getUAId(), true);
                } else {
                    ChatActivityUtils.enterToSingleChatPage(getActivity(), contact.getCpyId(), contact, true);
                }
            } else {//多个联系人
                if (ChatView.getInstance().getImMgr() != null) {
                    // Contacts are keyed by UAId, so a contact selected twice is forwarded to
                    // once.
                    HashMap<String, SSStaffContact> result = new HashMap<>(4);
                    for (SSStaffContact contact : selectContactList) {
                        result.put(contact.getUAId(), contact);
                    }
                    ChatView.getInstance().getImMgr().forwardMultiChatMessage(result);
                    setSwitchByForward(false);
                    SCPSharedPreferencesUtils.clearForwardMessage();
                    SCPSharedPreferencesUtils.clearCpyId();
                    // The current list is refreshed only when the current conversation was one of
                    // the targets.
                    if (result.keySet().contains(conversationId)) { //转发对象包含当前会话时刷新
                        refreshChatMessageList(true);
                    }
                }
            }
        } else {
            // An empty selection counts as a cancel and clears all share and forward state.
            ShareUtils.clearAllShareData();
            setSwitchByForward(false);
            SCPSharedPreferencesUtils.clearForwardMessage();
            SCPSharedPreferencesUtils.clearCpyId();
        }
    }

    private void processImChatMessage(Intent contentIntent) {
        ArrayList<SSStaffContact> selectContactList =
                SelectContactWithOrgListFragment
                        .getSelectContactList(contentIntent);
        if (selectContactList != null && selectContactList.size() > 0) {
            // Only the first selected contact is used, and the chat is always opened as a single
            // chat.
            SSStaffContact ssStaffContact = selectContactList.get(0);
            if (ssStaffContact != null) {
                //跳转单聊
                PageJumpUtils.jumpToChatActivity((Activity) mContext, ssStaffContact.getuName(),
                        ssStaffContact.getUAId(), null, false);
            }
        }
    }

    private void processBizMateShare() {
        if (TextUtils.isEmpty(ShareUtils.shareMsgContent)) return;
        ShareBean shareBean = JsonTools.json2BeanObject(ShareUtils.shareMsgContent,
                ShareBean.class);
        if (shareBean == null) return;
        ShareBean.ShareContent shareContent = shareBean.getContent();

        // The JSON content type selects the send path: 0 sends text, 1 an image (content type 1),
        // 2 a file (content type 4) and 5 a web link, all with mode 5. A response with code 0
        // follows each send; unknown types send nothing and report nothing.
        int contentType = shareBean.getContentType();
        switch (contentType) {
            case 0:
                sendTextMessage(shareContent.getDesc(), conversationId, isGroup,
                        5, "");
                ShareUtils.notifyShareResponse(activity,
                        ShareUtils.getShareResponseBean(shareBean, 0, ""));
                break;
            case 1:
                sendFileMessage(isGroup, conversationId, shareContent.getFilePath(),
                        5, 1, "", shareContent.getFilePath());
                ShareUtils.notifyShareResponse(activity,
                        ShareUtils.getShareResponseBean(shareBean, 0, ""));
                break;
            case 2:
                sendFileMessage(isGroup, conversationId, shareContent.getFilePath(),
                        5, 4, "", shareContent.getFilePath());
                ShareUtils.notifyShareResponse(activity,
                        ShareUtils.getShareResponseBean(shareBean, 0, ""));
                break;
            case 5://网页分享
                sendWebLinkShareChatMsg(shareBean.getAppId(), shareBean.getAppName(),
                        shareContent.getTitle(), shareContent.getDesc(), shareContent.getContentUrl(),
                        shareContent.getThumbUrl());
                ShareUtils.notifyShareResponse(activity,
                        ShareUtils.getShareResponseBean(shareBean, 0, ""));
                break;
            default:
                break;
        }
    }

    /**
     * A static version for one picked contact, used from shareMultiMessage. It sends through
     * ChatView directly instead of through this fragment's send methods.
     */
    private static void processBizMateShare(SSStaffContact contact) {
        if (TextUtils.isEmpty(ShareUtils.shareMsgContent)) return;
        ShareBean shareBean = JsonTools.json2BeanObject(ShareUtils.shareMsgContent,
                ShareBean.class);
        if (shareBean == null) return;
        ShareBean.ShareContent shareContent = shareBean.getContent();
        String uaid = contact.getUAId();
        boolean group = contact.isGroup();
        int contentType = shareBean.getContentType();
        switch (contentType) {
            case 0:
                ChatView.getInstance().sendChatMessage(shareContent.getDesc(), uaid, contact.isGroup(),
                        contact.getCpyId(), 5, BaseEaseChatFragment.getSessionKey(uaid), "");
                ShareUtils.notifyShareResponse(ShareUtils.getShareResponseBean(shareBean, 0, ""));
                break;
            case 1:
                ChatView.getInstance().sendChatMessage(shareContent.getFilePath(), uaid, contact.isGroup(),
                        contact.getCpyId(), 1, "", 5, null, shareContent.getFilePath());
                ShareUtils.notifyShareResponse(ShareUtils.getShareResponseBean(shareBean, 0, ""));
                break;
            case 2:
                ChatView.getInstance().sendChatMessage(shareContent.getFilePath(), uaid, group,
                        ChatView.getInstance().getCurrentCompanyId(), 4, "", 5, null, shareContent.getFilePath());
                ShareUtils.notifyShareResponse(ShareUtils.getShareResponseBean(shareBean, 0, ""));
                break;
            case 5://网页分享
                String webLinkContent = BaseEaseChatFragment.getWebLinkShareChatMsg(shareBean.getAppId(),
                        shareBean.getAppName(), shareContent.getTitle(), shareContent.getDesc(),
                        shareContent.getContentUrl(), shareContent.getThumbUrl());
                ChatView.getInstance().sendChatMessage(webLinkContent, uaid, contact.getCpyId(), group, 101);
                ShareUtils.notifyShareResponse(ShareUtils.getShareResponseBean(shareBean, 0, ""));
                break;
            default:
                break;
        }
    }

    public static void shareMultiMessage(final ArrayList<SSStaffContact> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        // Gives up without sending when there is no IM server handler; the share state is then
        // left as it is.
        Handler imServerMsgHandler = ChatView.getInstance().getImMgr().getImServerMsgHandler();
        if (imServerMsgHandler == null) {
            return;
        }
        // All sends run later on the IM server handler. The static ShareUtils fields are read at
        // that time and cleared only after the last contact, so nothing may clear them before this
        // runnable runs.
        imServerMsgHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SSStaffContact contact : contacts) {
                    String uaid = contact.getUAId();
                    int shareMsgType = ShareUtils.shareMsgType;
                    if (shareMsgType == 0) {
                        ChatView.getInstance().sendChatMessage(ShareUtils.shareMsgContent, uaid, contact.isGroup(),
                                contact.getCpyId(), 5, BaseEaseChatFragment.getSessionKey(uaid), "");
                    } else if (shareMsgType == 1) {
                        for (String sharePath : ShareUtils.mListSharePath) {
                            ChatView.getInstance().sendChatMessage(sharePath, uaid, contact.isGroup(),
                                    contact.getCpyId(), 1, "", 5, null, sharePath);
                        }
                        ConfigData.getInstance().clearCacheData();
                    } else if (shareMsgType == 4) {
                        for (String sharePath : ShareUtils.mListSharePath) {
                            ChatView.getInstance().sendChatMessage(sharePath, uaid, contact.isGroup(),
                                    contact.getCpyId(), 4, "", 5, null, "");
                        }
                    } else if (shareMsgType == 100) {
                        ChatView.getInstance().sendChatMessage(ShareUtils.shareMsgContent, uaid,
                                contact.getCpyId(), contact.isGroup(), 100);
                    } else if (shareMsgType == 22) {
                        processBizMateShare(contact);
                    }
                }
                // Share types other than 0, 1, 4, 100 and 22 send nothing for any contact, but are
                // still cleared here.
                ShareUtils.clearAllShareData();
            }
        });
    }

    /**
     * Runs on the caller's thread and has no case for type 22, so a BizMate share sends nothing
     * here before the state is cleared.
     */
    public static void shareSingleMessage(String uaid, boolean isGroup, String cpyId) {
        int shareMsgType = ShareUtils.shareMsgType;
        if (shareMsgType == 0) {
            ChatView.getInstance().sendChatMessage(ShareUtils.shareMsgContent, uaid, isGroup, cpyId, 5,
                    BaseEaseChatFragment.getSessionKey(uaid), "");
        } else if (shareMsgType == 1) {
            for (String sharePath : ShareUtils.mListSharePath) {
                ChatView.getInstance().sendChatMessage(sharePath, uaid, isGroup, cpyId, 1, "", 5, null, sharePath);
            }
            ConfigData.getInstance().clearCacheData();
        } else if (shareMsgType == 4) {
            for (String sharePath : ShareUtils.mListSharePath) {
                ChatView.getInstance().sendChatMessage(sharePath, uaid, isGroup, cpyId, 4, "", 5, null, "");
            }
        } else if (shareMsgType == 100) {
            ChatView.getInstance().sendChatMessage(ShareUtils.shareMsgContent, uaid, cpyId, isGroup, 100);
        }
        ShareUtils.clearAllShareData();
    }

    /**
     * Sends the pending share into the current conversation. The type chooses text, images, files,
     * a context message or the BizMate JSON path.
     */
    public void sendShareResource() {
        if (ShareUtils.shareMsgType == 22) {
            processBizMateShare();
        } else if (ShareUtils.shareMsgType == 0) {   // 发送文本内容
            sendTextMessage(ShareUtils.shareMsgContent, conversationId, isGroup,
                    5, "");
        } else if (ShareUtils.shareMsgType == 1) {   // 发送图片
            // A single shared image is sent first and then cleared, followed by every path in
            // mListSharePath. An empty list sends nothing more.
            if (!TextUtils.isEmpty(ShareUtils.shareImagePath)) {
                sendFileMessage(isGroup, conversationId, ShareUtils.shareImagePath,
                        5, 1, "", ShareUtils.shareImagePath);
                ShareUtils.shareImagePath = null;
            }
            // 发送路径长度为0表明无资源要发送
            for (String sharePath : ShareUtils.mListSharePath) {
                sendFileMessage(isGroup, conversationId, sharePath,
                        5, 1, "", sharePath);
            }
            ConfigData.getInstance().clearCacheData();
        } else if (ShareUtils.shareMsgType == 4) {   // 发送文件
            for (String sharePath : ShareUtils.mListSharePath) {
                sendFileMessage(isGroup, conversationId, sharePath,
                        5, 4, "", "");
            }
        } else if (ShareUtils.shareMsgType == 100) {
            sendContextMessage(isGroup, conversationId, ShareUtils.shareMsgContent, 100, "");
        }
        // Clears the argument flag and all ShareUtils state, so a later start does not send the
        // same share again.
        fragmentArgs.putBoolean("IS_FROM_SHARED_SELECTED", false);
        ShareUtils.clearAllShareData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent contentIntent) {
        super.onActivityResult(requestCode, resultCode, contentIntent);
        // Cancelled results only reset mention state or clear ChatMsgOperUtils.toSendData.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ITEM_TAKE_PICTURE:
                    ChatActivityUtils.jumpToPicturePreview(getActivity(), mTakePhotoPath);
                    break;
                // Latitude and longitude default to 0 when the extra is missing.
                case 3://地理位置
                    double latitude = contentIntent.getDoubleExtra("location_latitude", 0);
                    double longitude = contentIntent.getDoubleExtra("location_longitude", 0);
                    String address = contentIntent.getStringExtra("location_address");
                    String locationPath = contentIntent.getStringExtra("location_filePath");
                    sendLocationChatMsg(locationPath, latitude, longitude, address);
                    break;
                // A null intent here means no member was chosen, and the method returns.
                case SELECT_GROUP_MEMBER://选择群成员@
                    if (contentIntent == null) {
                        return;
                    }
                    int type = -1;
                    int startPosition = -1;
                    type = contentIntent.getIntExtra("action_type", -1);
                    startPosition = contentIntent.getIntExtra("action_start", -1);
                    // Action type 1 may carry several comma-separated members. The other types
                    // carry a single member.
                    if (type == 1) {//连续@@
                        dealCommonATSelectRes(contentIntent, type, startPosition);
                    } else {
                        String uaid = contentIntent.getStringExtra("member_uaid");
                        String name = contentIntent.getStringExtra("member_name");
                        // Picking the same user the reply was addressed to restores the reply id
                        // that onKeyDelete set aside.
                        if (TextUtils.equals(uaid, replyUserId)) {
                            replyMsgId = priReplyMsgId;
                        }
                        setEditTextATMessage(name, uaid, type, startPosition, true);
                    }
                    break;

                case BATCH_CHAT:    //批量聊天成员
                    if (contentIntent != null) {
                        processBatchChat(contentIntent);
                    }
                    break;
                case ChatActivityUtils.FORWARD_MESSAGE:
                    processForwardMessage(contentIntent);
                    break;

                case ChatActivityUtils.OPEN_CHAT:
                    processImChatMessage(contentIntent);
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case SELECT_GROUP_MEMBER:
                    // 未选择成员时重置@状态
                    if (atMessageList.size() == 0) {
                        // Cancelling the picker with no mentions pending resets the type, so the
                        // next "@" typed opens the picker again.
                        sendATType = -1;
                    }
                    break;
                case ChatActivityUtils.OPEN_CHAT:
                    ChatMsgOperUtils.toSendData = null;
                    break;
                default:
                    break;
            }
        }
    }

    /*处理回复消息UI的显示*/
    private void showReplyLayout(ChatViewModel message) {
        // Group messages show the member's nickname in the reply banner, and single chats show the
        // sender name.
        replyLayout.setVisibility(View.VISIBLE);
        String sendName;
        if (isGroup) {
            sendName = ChatView.getInstance().getNickname(message);
        } else {
            sendName = message.getSenderName();
        }

        // Names of 10 or more characters are cut to 9 characters plus "...": "Alexandrina" (11
        // characters) becomes "Alexandri...".
        if (sendName.length() >= 10) {
            sendName = sendName.substring(0, 9) + "...";
        }
        // The name and the text are HTML-escaped before they go into the markup, so characters
        // such as "<" in a message show as text.
        sendName = "<font color='#999999'>" + TextUtils.htmlEncode(sendName) + ": </font>";
        String content = "";
        switch (message.getMessageContentType()) {
            case 0:
                content = "<font color='#222222'>" + TextUtils.htmlEncode(message.getTextContent()) + "</font>";
                replyContent.setText(Html.fromHtml(sendName + content));
                break;
            case 1:
                content = "<font color='#222222'>" + getResources().getString(R.string.image_tag) + "</font>";
                replyContent.setText(Html.fromHtml(sendName + content));
                break;
            case 14:
                // Content type 14 gets a banner line only for template type 3.
                if (message.getTemplateType() == 3) {
                    content = "<font color='#222222'>" + getResources().getString(R.string.v_tag) + "</font>";
                    replyContent.setText(Html.fromHtml(sendName + content));
                }
                break;
            default:
                break;
        }
        // setLock(true) locks the input menu while the reply banner is shown. hideReplyLayout
        // unlocks it again.
        inputMenu.setLock(true);
    }

    /**
     * Rebuilds the menu for group, self or single chat through refreshExtendMenu. Batch chats fall
     * through to the single-chat set here.
     */
    public void refreshExtendMenuItem() {
        if (isGroup) {
            refreshExtendMenu(groupChatItemStrings, groupChatItemDrawables, groupChatItemIds);
        } else if (ChatView.getInstance().getCurrentUaid().equals(conversationId)) {
            refreshExtendMenu(selfChatItemStrings, selfChatItemDrawables, selfChatItemIds);
        } else {
            refreshExtendMenu(singleChatItemStrings, singleChatItemDrawables, singleChatItemIds);
        }
    }

    private void setUpPrimaryMenuListener() {
        // Any keyboard change refreshes to the bottom. The list mode and isToBottom follow whether
        // the keyboard is shown.
        SoftKeyBoardListener.attachKeyBoardListener(getActivity(), keyHeight, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                refreshChatMessageList(true);
                setListViewMode(true);
                isToBottom = true;
            }

            @Override
            public void keyBoardHide(int height) {
                refreshChatMessageList(true);
                setListViewMode(false);
                isToBottom = false;
            }
        });

        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                // Sends the typed text. It goes out as an @ or private-letter message when mention
                // state is pending, and as plain text otherwise.
                hidePopupMenu();
                if (!content.isEmpty()) {
                    // With no mention pending, the text is sent with the current input mode as its
                    // encryption mode.
                    if (sendATType == -1 && atMessageList.size() == 0) {//无@
                        int encrypt = inputMenu.getMessageMode();
                        sendTextMessage(content, conversationId, isGroup, encrypt, replyMsgId);
                    } else {
                        // A private letter goes only to the first recorded mention, even if the
                        // list holds more.
                        if (sendATType == 2 && atMessageList.size() != 0) {//私信
                            String[] uaids = new String[1];
                            uaids[0] = atMessageList.get(0).getUaid();
                            sendATMessage(isGroup, conversationId, content, 2, uaids, replyMsgId);
                        } else if (sendATType == 1 && atMessageList.size() != 0) {//@
                            String[] uaids = new String[atMessageList.size()];
                            for (int i = 0; i < atMessageList.size(); i++) {
                                uaids[i] = atMessageList.get(i).getUaid();
                            }
                            sendATMessage(isGroup, conversationId, content, 1, uaids, replyMsgId);
                        } else {
                            int encrypt = inputMenu.getMessageMode();
                            sendTextMessage(content, conversationId, isGroup, encrypt, replyMsgId);
                        }
                        // Mention state is cleared after any send that had a mention type or
                        // mention entries, including the plain-text fallback.
                        sendATType = -1;
                        atMessageList.clear();//准备发送消息成功后，清空
                    }
                    // A deferred switch to encrypted mode is applied after the message has gone
                    // out, and the stored auto-switch flag is cleared.
                    if (changeInputModeAfterSend) {
                        inputMenu.setInputModeToEncrypt();
                        changeInputModeAfterSend = false;
                        IMSharedPreferencesUtils.setAutoSwitchMsg(conversationId, false, Base.getCurrentUserCompanyId());
                    }
                    // Any reply is finished once sent, and all four reply fields are reset
                    // together.
                    hideReplyLayout();
                    messageList.refreshSelectLast();
                    replyMsgId = "";
                    replyUserId = "";
                    priReplyMsgId = "";
                    replySourceType = 0;
                } else {
                    ToastUtils.getInstance().show(getString(R.string.messagenonull));
                }
                if (isBatch) {
                    hideSoftKeyboard();
                }
            }

            @Override
            public void onBigExpressionClicked(final EaseEmojicon emojicon) {
                // Big expressions whose identity code has one of the three listed prefixes are
                // sent as text codes; codes with "小T-" are first rewritten to "动画表情-" plus the
                // emoji name. All other big expressions are sent as images in mode 0, with the
                // name as the GIF code.
                int msgMode = inputMenu.getMessageMode();
                if (emojicon.getType() == EaseEmojicon.Type.BIG_EXPRESSION) {//小兔，动画表情，兔斯基——发送消息，其余发送图片
                    if (emojicon.getIdentityCode().contains("动画表情-") ||
                            emojicon.getIdentityCode().contains("小T-") ||
                            emojicon.getIdentityCode().contains("兔斯基-")) {
                        String name = emojicon.getIdentityCode();
                        if (emojicon.getIdentityCode().contains("小T-")) {
                            name = "动画表情-" + emojicon.getName();
                        }
                        sendTextMessage(name, conversationId, isGroup, msgMode, "");
                    } else {
                        sendImageChatMsg(emojicon.getBigIconPath(), emojicon.getBigIconPath(), 0, emojicon.getName());
                    }
                } else if (emojicon.getType() == EaseEmojicon.Type.GIF) {
                    // The GIF entry whose text is "收藏表情管理" opens the collected-GIF manager under
                    // MANAGE_COLLECT_GIF instead of being sent.
                    if ("收藏表情管理".equals(emojicon.getEmojiText())) {
                        startActivityForResult(new Intent(mContext, GifGridViewActivity.class), MANAGE_COLLECT_GIF);
                    } else {
                        sendImageChatMsg(emojicon.getIconPath(), emojicon.getIconPath(), 0);
                    }
                }
            }

            @Override
            public void onAppHelpClicked(View v, int position) {
                // The questions list is created once and emptied on each click.
                if (questions == null) {
                    questions = new ArrayList<>();
                }
                questions.clear();
                if (fatherQuestions.size() > 0) {
                    RootMenu rootMenu = fatherQuestions.get(position);
                    // A root menu with a URL opens that page directly. Otherwise its second-level
                    // menu opens in a dialog.
                    if (!TextUtils.isEmpty(rootMenu.getUrl())) {
                        TextUrlUtils.openWeb(mContext, rootMenu.getUrl());
                    } else {
                        MessageListTitleBarDialog.getInstance().appHelpDialog(getActivity(), rootMenu.getSecondMenuList(), v, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                switch (msg.what) {
                                    case JUMP_URL:
                                        String url = (String) msg.obj;
                                        if (!TextUtils.isEmpty(url)) {
                                            TextUrlUtils.openWeb(mContext, url);
                                        }
                                        break;
                                    // For APP_CHAT the question URL comes first, then a link
                                    // parsed from the name. When neither exists, the name is sent
                                    // as a text message with isGroup false and mode 0.
                                    case APP_CHAT:
                                        String appName = (String) msg.obj;
                                        String content = EaseTextUtils.parseUrlFromLink(appName);
                                        String jumpUrl = EaseTextUtils.getQuestionUrl(appName);
                                        if (!TextUtils.isEmpty(jumpUrl)) {
                                            TextUrlUtils.openWeb(mContext, jumpUrl);
                                        } else if (!TextUtils.isEmpty(content)) {
                                            TextUrlUtils.openWeb(mContext, content);
                                        } else {
                                            sendTextMessage(appName, conversationId, false, 0, "");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onExpressionClicks() {
                messageList.seekToBottom();
            }

            @Override
            public void onSeekToBottom() {
                refreshChatMessageList(true);
            }

            @Override
            public void onBtnMoreClicked() {
                hidePopupMenu();
                messageList.seekToBottom();
            }

            @Override
            public boolean onVoicePermissionCheck(int requestCode) {
                // Returns true when the recording permission is already held. Otherwise
                // EasyPermissions later calls onPermissionsGranted with this request code.
                return PermissionUtils.checkPermissions(voicePermissions, getActivity(), requestCode);
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {

                return voiceRecorderView.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        // A recording with zero length or without a file path is dropped without
                        // sending.
                        if (voiceTimeLength != 0 && voiceFilePath != null) {
                            sendAudioChatMsg(voiceFilePath, String.valueOf(voiceTimeLength));
                        }
                    }

                    @Override
                    public void seekToBottom() {
                        messageList.seekToBottom();
                    }

                    @Override
                    public void voiceRecoredFail() {
                        // A failed recording shows a dialog explaining the record permission, with
                        // the app name filled into the tip; both buttons only dismiss it.
                        final CommonDialog dialog = new CommonDialog(getActivity());
                        String tip = String.format(
                                getResources().getString(R.string.permission_record_tip),
                                SCPSystemUtil.getAppName()
                        );
                        dialog.setMessage(getActivity().getResources().getString(
                                R.string.permission_record) + "\n" + tip);
                        dialog.setPositiveBtColor(ContextCompat.getColor(getActivity(), R.color.a_1));
                        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dlg, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton(R.string.str_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dlg, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                });
            }

        });
    }

    /**
     * 处理输入框中@相关的监听
     */
    private void setUpPrimaryMenuATMessageListener() {
        // This is where inputEdit is assigned. The delete handler, send handler, draft restore and
        // picker results all depend on this having run.
        inputEdit = inputMenu.getPrimaryMenu().getEditText();
        setUpTipView();
        dealATMessageBannerTip();
        // Only group chats get mention handling. The edit text must be a LimitedEditText for the
        // delete listener to be attached.
        if (isGroup) {
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Opens the member picker only for a single typed character that is "@", and
                    // only while no mention is pending.
                    if (atMessageList.size() == 0 && sendATType == -1 && count == 1 && "@".equals(String.valueOf(s.charAt(start)))) {
                        // A restored draft of exactly "@" triggers the watcher once. This skips
                        // that one event and clears draftContent.
                        if ("@".equals(draftContent)) {
                            draftContent = "";
                        } else {
                            // The character before "@" decides the type. Typing "*" then "@" at
                            // index 5 finds "*" at index 4 and gives type 2, "!" gives type 3, and
                            // anything else, or "@" at index 0, gives type 1.
                            if (start > 0 && "*".equals(String.valueOf(s.charAt(start - 1)))) {
                                sendATType = 2;
                            } else if (start > 0 && STRING_JING.equals(String.valueOf(s.charAt(start - 1)))) {
                                sendATType = 3;
                            } else {
                                sendATType = 1;
                            }
                            mPresenter.gotoSelectGroupMember(sendATType, start);
                        }
                    } else if (sendATType == 1 && count == 1 && "@".equals(String.valueOf(s.charAt(start)))) {
                        // While normal mentions are pending, each new "@" opens the picker again,
                        // so several users can be mentioned one after another.
                        mPresenter.gotoSelectGroupMember(sendATType, start);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
            ((LimitedEditText) inputEdit).setDeleteEventListener(new LimitedEditText.DeleteEventListener() {
                @Override
                public void onDelete() {
                    onKeyDelete();
                }
            });
            // A tap inside a mention moves the caret to its nearer edge. For a mention at 3 with
            // length 5, a tap at 5 (at most 3 + 5/2 = 5) moves it to 3, and a tap at 6 moves it to
            // 8.
            inputEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputMenu.hideExtendMenuContainer();
                    int selectStart = ((EditText) v).getSelectionStart();
                    int atIndex = 0;
                    for (int i = 0; i < atMessageList.size(); i++) {
                        int index = inputEdit.getText().toString().indexOf(atMessageList.get(i).getContent(), atIndex);
                        atIndex = index;
                        if (atIndex != -1) {
                            if (selectStart >= atIndex && selectStart <= atIndex + atMessageList.get(i).getContent().length() / 2) {
                                inputEdit.setSelection(atIndex);
                            } else if (selectStart > atIndex + atMessageList.get(i).getContent().length() / 2 && selectStart <= atIndex + atMessageList.get(i).getContent().length()) {
                                inputEdit.setSelection(atIndex + atMessageList.get(i).getContent().length());
                            }
                        } else {
                            atIndex += atMessageList.get(i).getContent().length();
                        }
                    }
                }
            });
        } else {
            // Single chats only watch for the input becoming empty, which applies a pending switch
            // to encrypted mode.
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    if (changeInputModeAfterSend && TextUtils.isEmpty(s.toString())) {
                        inputMenu.setInputModeToEncrypt();
                        changeInputModeAfterSend = false;//重置状态
                        IMSharedPreferencesUtils.setAutoSwitchMsg(conversationId, false, Base.getCurrentUserCompanyId());
                    }
                }
            });
        }
    }

    public void setGroupNick(boolean groupNick) {//刷新气泡的群昵称显示
        messageList.setGroupNick(groupNick);
    }

    /**
     * Despite the parameter names, this handles any of the four menu sets. Location and file items
     * are hidden when their product config is "1". Toll-free and video items need an installed
     * VoIP component, and the toll-free label is formatted with the name of applet 4.
     */
    public void registerExtendMenu(int[] singleChatItemStrings, int[] singleChatItemDrawables, int[] singleChatItemIds) {
        for (int i = 0; i < singleChatItemStrings.length; i++) {
            if (showPlugItem(singleChatItemStrings[i])) {
                if (singleChatItemStrings[i] == R.string.attach_location) {
                    if (!"1".equals(SCPSystemUtil.getProductConfig("App_IM_Map"))) {
                        inputMenu.registerExtendMenuItem(singleChatItemStrings[i], singleChatItemDrawables[i], singleChatItemIds[i], extendMenuItemClickListener);
                    }
                } else if (singleChatItemStrings[i] == R.string.file) {
                    if (!"1".equals(SCPSystemUtil.getProductConfig("App_IM_File"))) {
                        inputMenu.registerExtendMenuItem(singleChatItemStrings[i], singleChatItemDrawables[i], singleChatItemIds[i], extendMenuItemClickListener);
                    }
                } else if (singleChatItemStrings[i] == R.string.toll_free_number || singleChatItemStrings[i] == R.string.video) {
                    if (CheckUtils.checkVoipInstall()) {
                        if (singleChatItemStrings[i] == R.string.toll_free_number) {
                            BaseApplet robotItemByRealId = ChatView.getInstance().getRobotItemByRealId(4L);
                            inputMenu.registerExtendMenuItem(String.format(getString(singleChatItemStrings[i]), robotItemByRealId.getRobotItem().getAppName()), singleChatItemDrawables[i], singleChatItemIds[i], extendMenuItemClickListener);
                        } else {
                            inputMenu.registerExtendMenuItem(singleChatItemStrings[i], singleChatItemDrawables[i], singleChatItemIds[i], extendMenuItemClickListener);
                        }
                    }
                } else {
                    inputMenu.registerExtendMenuItem(singleChatItemStrings[i], singleChatItemDrawables[i], singleChatItemIds[i], extendMenuItemClickListener);
                }
            }
        }
        // The first two entries of the set are always registered as burn-mode items, so every set
        // needs at least two entries.
        for (int i = 0; i < 2; i++) {
            inputMenu.registerExtendMenuItemForBurn(singleChatItemStrings[i], singleChatItemDrawables[i], singleChatItemIds[i], extendMenuItemClickListener);
        }
    }

    /**
     * Clears the normal items and registers them again, filtered only by showPlugItem. The map,
     * file and VoIP config checks of registerExtendMenu are not applied here.
     */
    public void refreshExtendMenu(int[] singleChatItemStrings, int[] singleChatItemDrawables, int[] singleChatItemIds) {
        inputMenu.clearAllNormalMenuItems();
        for (int i = 0; i < singleChatItemStrings.length; i++) {
            if (showPlugItem(singleChatItemStrings[i])) {
                if (singleChatItemStrings[i] == R.string.toll_free_number) {
                    BaseApplet robotItemByRealId = ChatView.getInstance().getRobotItemByRealId(4L);
                    inputMenu.registerExtendMenuItem(String.format(getString(singleChatItemStrings[i]), robotItemByRealId.getRobotItem().getAppName()), singleChatItemDrawables[i], singleChatItemIds[i], extendMenuItemClickListener);
                } else {
                    inputMenu.registerExtendMenuItem(singleChatItemStrings[i], singleChatItemDrawables[i], singleChatItemIds[i], extendMenuItemClickListener);
                }
            }
        }
        // The input menu redraws its normal page only after all the items have been registered.
        inputMenu.refreshNormalModel();
    }

    public void setQuestionMenu(String menuDataString) {
        fatherQuestions = JsonTools.jsonToList(menuDataString, RootMenu.class);
        // The app menu is shown only when the first root menu's appId equals this conversation id.
        if (fatherQuestions != null && fatherQuestions.size() > 0 && fatherQuestions.get(0).getAppId().equals(conversationId)) {
            inputMenu.setVisibility(View.VISIBLE);
            inputMenu.chatPrimaryMenu.setNotice(true);
            inputMenu.chatPrimaryMenu.setModeApp(true);
            inputMenu.chatPrimaryMenu.setUrl(url);
            inputMenu.chatPrimaryMenu.setAppChatMenuName(fatherQuestions);
            messageList.refreshSelectLast();
        }
    }

    private void setUpMoreEditListener() {
        // Returns without wiring if initMoreEditView did not find its views.
        if (titleCancelBar == null || bottomCancelSelectLayout == null || bottomCancelDeleteLayout == null || bottomCancelForwardLayout == null) {
            return;
        }
        titleCancelBar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageList.setEditStatus(false);
                messageList.clearEditStatus();
                toggleMoreEditView(false);
            }
        });

        // The right title text switches between "select all" and "select none" and marks every
        // message the same way.
        titleCancelBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView allSelectText = (TextView) view;
                if (allSelectText.getText().toString().equals(getString(R.string.all_sel))) {
                    allSelectText.setText(R.string.all_no_sel);
                    messageList.setAllMessageSelectStatu(true);
                } else if (allSelectText.getText().toString().equals(getString(R.string.all_no_sel))) {
                    allSelectText.setText(getString(R.string.all_sel));
                    messageList.setAllMessageSelectStatu(false);
                }
            }
        });

        bottomCancelSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bottom select button reads the current count from the text. A non-zero count
                // clears the selection, and zero selects the messages on screen and shows how many
                // were selected.
                if (hasSelectTvView()) {//取消全选
                    messageList.clearEditStatus();
                    setSelectTVvView(0);
                } else {//全选
                    int num = messageList.selectScreenMsg();
                    setSelectTVvView(num);
                }

            }
        });

        // Deleting without a selection shows a toast instead of the confirmation dialog.
        bottomCancelDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ChatViewModel> messages = mPresenter.getSelectToDeleteMessage();
                if (messages.size() > 0) {
                    dealDeleteMsg(messages);
                } else {
                    ToastUtils.getInstance().show(getString(R.string.no_message_select));
                }
            }
        });

        bottomCancelForwardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ChatViewModel> toDeleteMessage = mPresenter.getSelectToDeleteMessage();
                if (toDeleteMessage.size() > 0) {
                    boolean hasIllegal = false;
                    List<ChatViewModel> chatModels = new ArrayList<>();
                    for (ChatViewModel message : toDeleteMessage) {
                        // Content type 7 and status 6 are skipped without comment. Other messages
                        // that checkNeedAlter rejects trigger the dialog that forwards only the
                        // rest.
                        if (message.getMessageContentType() == 7 || message.getMsgStatus() == 6) {
                            continue;
                        }
                        if (!checkNeedAlter(message)) {//无法转发的消息不加入
                            chatModels.add(message);
                        } else {
                            if (!hasIllegal) {
                                hasIllegal = true;
                            }
                        }
                    }
                    if (hasIllegal) {
                        showSimpleDialog(null, chatModels);
                    } else {
                        // Outside search, exitEdit makes onResume leave edit mode after the
                        // forward screen closes, and edit mode is also left right away below.
                        if (!isSearch) {
                            exitEdit = true;
                        }
                        if (chatModels.size() == 1) {
                            mPresenter.forwardMessage(chatModels.get(0));
                        } else {
                            String groupString = getString(R.string.forward) + chatModels.size() + getString(R.string.msg_number_unit);
                            mPresenter.putForwardMessage(chatModels);
                            ChatActivityUtils.forwarding(getActivity(), groupString);
                        }
                    }
                    if (!isSearch) {
                        messageList.setEditStatus(false);
                        messageList.clearEditStatus();
                        toggleMoreEditView(false);
                    }
                } else {
                    ToastUtils.getInstance().show(getString(R.string.no_message_select));
                }
            }
        });
    }

    /**
     * Reads the count back from the "(N条)" text that setSelectTVvView writes. For "(12条)", the
     * length is 5 and substring(1, 3) gives "12". The two methods must keep the same format.
     */
    private boolean hasSelectTvView() {
        if (selectTVv != null) {
            String selectText = selectTVv.getText().toString();
            int selectCount = !TextUtils.isEmpty(selectText) ? Integer.valueOf(selectText.substring(1, selectText.length() - 2)) : 0;
            return selectCount != 0;
        }
        return false;
    }

    private void setSelectTVv(boolean isSelected) {
        if (selectTVv != null) {
            String selectText = selectTVv.getText().toString();
            int selectCount;
            if (!TextUtils.isEmpty(selectText)) {
                selectCount = Integer.valueOf(selectText.substring(1, selectText.length() - 2));
            } else {
                selectCount = 0;
            }
            // The count goes up by one on select and down by one on deselect, but never below 0.
            int newCount = 0;
            if (isSelected) {
                newCount = selectCount + 1;
            } else if (selectCount - 1 >= 0) {
                newCount = selectCount - 1;
            }
            setSelectTVvView(newCount);
        }
    }

    /**
     * The icon shows the empty state at 0, the all-selected state when the count equals the number
     * of messages, and the partial state otherwise.
     */
    private void setSelectTVvView(int count) {
        selectTVv.setText("(" + count + "条)");
        if (count == 0) {
            ivSelect.setBackground(getResources().getDrawable(R.drawable.icon_msg_multiselect_nor));
            selectTVv.setTextColor(getResources().getColor(R.color.sscolor_a_5_3));
        } else if (count > 0) {
            selectTVv.setTextColor(getResources().getColor(R.color.sscolor_a_1));
            if (count == messageList.getMessagesCount()) {
                ivSelect.setBackground(getResources().getDrawable(R.drawable.icon_msg_multiselect_sel2));
            } else {
                ivSelect.setBackground(getResources().getDrawable(R.drawable.icon_msg_multiselect_sel1));
            }
        }
    }

    protected void toggleMoreEditView(boolean isEdit) {
        if (isEdit) {
            //更多编辑
            titleCancelBar.setRightTextContent(getString(R.string.all_sel));
            // Entering edit mode always starts from a count of 0 and the "select all" text.
            setSelectTVvView(0);

            hideSoftKeyboard();
            setCancelLayoutVisible(View.VISIBLE);
            if (isGroup) {
                titleCancelBar.setTitle(StringUtil.subMaxString(toChatUsername, TITLE_LEN) + "(" + groupPeopleNum + ")");
            } else {
                titleCancelBar.setTitle(StringUtil.subMaxString(toChatUsername, TITLE_LEN));
            }
            inputMenu.setVisibility(View.GONE);
            inputMenu.hideExtendMenuContainer();
        } else {
            //非多编辑
            if (!isSearch) {
                // Outside search the input menu comes back when edit mode ends; search chats keep
                // it hidden.
                inputMenu.setVisibility(View.VISIBLE);
            }
            setCancelLayoutVisible(View.GONE);
        }
    }

    /**
     * Marks the fragment as kicked out, so onDestroy does not save the input mode, and deletes the
     * stored draft.
     */
    public void clearDraft(String conversationKey) {
        isKickedOut = true;
        SCPSharedPreferencesUtils.deleteMessageContentByConversationId(conversationKey);
    }

    public void draftIni(final String conversationKey) {
        // The draft is restored 300 ms later, and only if inputEdit exists by then. Restored text
        // keeps its emoji spans, puts the caret at the end and takes focus.
        chatFragmentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputEdit != null) {
                    draftContent = IMSharedPreferencesUtils.getMessageContent(conversationKey);
                    if (!TextUtils.isEmpty(draftContent)) {
                        Spannable draftText = EaseTextUtils.getChatItemText(mContext, draftContent, inputEdit);
                        inputEdit.setText(draftText, TextView.BufferType.SPANNABLE);
                        inputEdit.setSelection(draftContent.length());
                        inputEdit.setFocusableInTouchMode(true);
                        inputEdit.requestFocus();
                    } else {
                        inputEdit.setText("");
                    }
                }
            }
        }, 300);
    }

    /**
     * The unread count arrives in the intent flags. A value of -1 hides the old-unread tip
     * instead.
     */
    public void refreshNewMsgUnreadNumber(Intent intent) {
        int count = intent.getFlags();
        if (count == -1) {
            oldUnreadMsgTip.setVisibility(View.GONE);
        } else {
            refreshNewMsgUnreadTip(count);
        }
    }

    private void refreshNewMsgUnreadTip(int count) {
        if (count == 0) {
            if (newUnreadMsgTip.getVisibility() == View.GONE) {
                return;
            }
            newUnreadMsgTip.setVisibility(View.GONE);
        } else {
            // Counts above 99 show as "99+": 150 shows "99+" and 42 shows "42". The tip's
            // visibility is changed only when it actually differs.
            String tip = (count > 99 ? "99+" : String.valueOf(count))
                    + Objects.requireNonNull(getActivity()).getResources().getString(R.string.count_new_message);
            newUnreadMsgTip.setText(tip);
            if (newUnreadMsgTip.getVisibility() == View.VISIBLE) {
                return;
            }
            newUnreadMsgTip.setVisibility(View.VISIBLE);
        }
    }

    public void refreshOldUnreadMsgTip(int flags) {
        // Flags 1 after a search refreshes the list and seeks to searchMSGId 500 ms later. Flags 0
        // shows the old-unread tip after 100 ms, refreshes and checks the @ banner.
        if (flags == 1) {
            if (isFromSearch) {
                messageList.refresh(1);
                mPresenter.schedule(new Runnable() {
                    @Override
                    public void run() {
                        seekToAccordMsgId(searchMSGId);
                    }
                }, 500);
            }
        } else if (flags == 0) {
            chatFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    oldUnreadMsgTip.setVisibility(View.VISIBLE);
                }
            }, 100);
            refreshFireMessageTime(1);
            dealATMessageBannerTip();
        }
    }

    public void saveOrDeleteDraft() {
        String content = inputEdit.getText().toString();
        // The draft is stored as a conversation only when the chat has no messages, the input is
        // not empty and this is not a notice chat.
        if (!isNotice && content != null && content.length() > 0 && messageList.getListView().getCount() == 0) {
            ChatView.getInstance().saveConversationDraft(
                    content,
                    conversationId,
                    ChatView.getInstance().getCurrentCompanyId(),
                    isGroup,
                    toChatUsername);
        } else {
            // An empty chat without a draft is deleted from the conversation list. Chats with
            // messages are left alone.
            if (messageList.getListView().getCount() == 0) {
                ChatView.getInstance().deleteConversation(conversationId, isGroup);
            }
        }
    }

    public void refreshMsgListWhenRecvMsgs(Intent intent) {
        long operateTime = System.currentTimeMillis() - refreshTime;
        int flags = intent.getIntExtra(SSIMConstant.FILE_PROGRESS_RESULT, 0);
        // Refreshes closer than 3000 ms apart are dropped unless the extra equals 100. With
        // accepted refreshes at 0 ms, a call at 2000 ms is dropped and one at 3500 ms runs.
        if (operateTime <= 3000 && flags != 100) {
            return;
        }
        if (messageList != null) {
            refreshTime = System.currentTimeMillis();
            messageList.refresh(intent.getFlags());
            if (intent.getFlags() == 1) {
                dealATMessageBannerTip();
            }
        }
    }

    public void setChangeInputModeAfterSend(boolean changeModeAfterSend) {
        this.changeInputModeAfterSend = changeModeAfterSend;
    }

    public void dealAllMessagePrepareDoneBrdCast() {
        // 每次进入直接刷新第一屏
        messageList.refresh(1);
        // The @ banner check runs only when no more messages are waiting to load.
        if (needMoreMsgNumber == 0) {
            dealATMessageBannerTip();
        }
    }

    public void refreshCollectGif() {//刷新收藏表情菜单
        inputMenu.refreshCollectGifMenu();
    }

    private void dealATMessageBannerTip() {
        mPresenter.schedule(new Runnable() {
            @Override
            public void run() {
                // Runs 10 ms later through the presenter. A record with atIsShow == 1 returns at
                // once, without the update at the end.
                ConversationAt entitiy = mPresenter.getConversationAtMessageEntity(conversationId, isGroup);
                if (entitiy != null && entitiy.getAtIsShow() == 1) {
                    return;
                } else if (entitiy != null) {
                    int atType = entitiy.getAtType();
                    String atIds = entitiy.getAtValue();
                    // atMsgId is updated even when the banner is not shown, so removeBannerTip and
                    // the banner click use the newest @ message.
                    atMsgId = entitiy.getAtMsgId();
                    Message message = Message.obtain();
                    message.what = REFRESH_AT_TIP_BANNER;
                    message.arg1 = atType;
                    // The banner is shown only for at types 1 to 3 when the record's at value
                    // contains the current user's UAID.
                    if ((atType == 1 || atType == 2 || atType == 3) && atIds.contains(String.valueOf(SystemUtil.getUAID()))) {
                        chatFragmentHandler.sendMessage(message);
                    }
                }
                // Marks the @ record for atMsgId as handled; this runs both when the record is
                // null and after a banner check.
                mPresenter.updateAtMsg(conversationId, isGroup, atMsgId);
            }
        }, 10);
    }

    @Override
    public void setInputModeToEncrypt() {
        // Switches at once only when the extension panel is closed, the input is in text mode and
        // the box is empty.
        if (!inputMenu.isShow() && inputMenu.isTextEditMode()) {
            if (inputMenu.isInputEditTextEmpty()) {
                // Stores mode 1 under the conversation key that initInputModeView reads, so the
                // chat reopens encrypted.
                IMSharedPreferencesUtils.putAndApply(mContext, String.valueOf(conversationId), 1);
                inputMenu.setInputModeToEncrypt();
                changeInputModeAfterSend = false;
                IMSharedPreferencesUtils.setAutoSwitchMsg(conversationId, false, Base.getCurrentUserCompanyId());
            } else {
                // While text is being typed, the switch is deferred to the next send or, in single
                // chats, to the moment the box becomes empty.
                changeInputModeAfterSend = true;
            }
        } else {
            changeInputModeAfterSend = true;
        }
    }

    /**
     * Applies a deferred switch to encrypted mode, but only when the input box is empty.
     */
    public void processAutoEncrypt() {
        if (changeInputModeAfterSend) {
            if (inputMenu.isInputEditTextEmpty()) {
                inputMenu.setInputModeToEncrypt();
                changeInputModeAfterSend = false;
                IMSharedPreferencesUtils.setAutoSwitchMsg(conversationId, false, Base.getCurrentUserCompanyId());
            }
        }
    }

    /**
     * Updates the title with the new name and member count, and stores the count for later use.
     */
    public void refreshTitleBar(String subject, int memNum) {//更新会话名称与群成员人数
        setGroupPeopleNum(subject, memNum);
    }

    /**
     * Only group chats show the red point on the first right title image.
     */
    public void refreshTitleBarRedPoint(boolean isShowRedPoint) {
        if (isGroup) {
            titleBar.setRightImageFirstRedPointVisible(isShowRedPoint);
        }
    }

    /**
     * 会议取消相关
     */
    private void setUpMeetingChatUI() {
        // Called only when fromMeetingType is not 1. The bottom bar shows whether the meeting was
        // cancelled, and the phone button is hidden.
        meetingCancelBottom = getView().findViewById(R.id.meeting_cancel_bottom);
        if (meetingCancel) {
            meetingCancelBottom.setVisibility(View.VISIBLE);
        } else {
            meetingCancelBottom.setVisibility(View.GONE);
        }
        titleBar.setImageSecondHide();
    }

    private void setCancelLayoutVisible(int vis) {
        titleCancelBar.setVisibility(vis);
        bottomCancelLayout.setVisibility(vis);
        deleteTv.setVisibility(vis);
        forwardTv.setVisibility(vis);
        // Anchors chatLayout above the edit bar while edit mode is on, and above the input area
        // otherwise.
        if (vis == View.VISIBLE) {
            ((RelativeLayout.LayoutParams) chatLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.bottom_cancel_layout);
        } else {
            ((RelativeLayout.LayoutParams) chatLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.reMessageguwen);
        }
    }

    /**
     * Single chats ignore this call. Groups show the name cut to TITLE_LEN characters plus the
     * count in brackets.
     */
    private void setGroupPeopleNum(String groupName, int groupPeopleNum) {//显示群当前人数
        if (isGroup) {
            titleBar.setTitle(StringUtil.subMaxString(groupName, TITLE_LEN) + "(" + groupPeopleNum + ")");
            this.groupPeopleNum = groupPeopleNum;
        }
    }

    private void setInitGroupPeopleNum(final int groupPeopleNum) {//显示群当前人数
        if (isGroup) {
            // The member count is read on the IM server handler's thread, and the title is then
            // set on the UI thread if the fragment still has an activity.
            ChatView.getInstance().getImMgr().getImServerMsgHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A count passed in by the activity wins. Otherwise the count comes from the
                    // contact manager, and if that gives 0, selectPepoleNum is shown.
                    if (groupPeopleNum > 0) {
                        ChatFragment.this.groupPeopleNum = groupPeopleNum;
                    } else {
                        ChatFragment.this.groupPeopleNum = ChatView.getInstance().getContactMgr().getGroupMembersCount(
                                conversationId);
                    }
                    if (getActivity() != null) {
                        //保证在UI线程中执行
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ChatFragment.this.groupPeopleNum > 0) {
                                    titleBar.setTitle(StringUtil.subMaxString(toChatUsername, TITLE_LEN) + "(" + ChatFragment.this.groupPeopleNum + ")");
                                } else {
                                    titleBar.setTitle(StringUtil.subMaxString(toChatUsername, TITLE_LEN) + "(" + selectPepoleNum + ")");
                                }
                            }
                        });
                    }

                }
            });
        } else {
            titleBar.setTitle(StringUtil.subMaxString(toChatUsername, TITLE_LEN));
        }
    }

    public void refresh() {
        messageList.refresh(1);
    }

    public boolean isAtDialogShow() {
        return privateAtDialog != null && privateAtDialog.isShow();
    }

    /**
     * Single chats look up the peer's phone, treating null as empty. The phone button image is set
     * only when a number is found.
     */
    private void preparePhoneNumber() {
        if (!isGroup) {
            SSStaffContact contact = ContactUi.getInstance().getContactBaseInfo(Base.getCurrentUserCompanyId(),
                    conversationId);
            if (contact != null) {
                uPhoneNumber = contact.getuPhone() == null ? "" : contact.getuPhone();

            }
        }
        if (!TextUtils.isEmpty(uPhoneNumber)) {
            titleBar.setRightImageSecondBg(R.drawable.ss_titlebar_phoneicon_bg);
        }
    }

    public void restoreEncryptMessage() {
        messageList.restoreEncryptMessage();
    }

    /**
     * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment in
     * memory. Messages that arrive after it has been collected are dropped.
     */
    private static class ChatFragmentHandler extends Handler {
        private final WeakReference<ChatFragment> fragmentRef;

        public ChatFragmentHandler(ChatFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {
            // handleTchatMessage also checks isAdded, which covers a fragment that still exists
            // but has already been removed.
            ChatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.handleTchatMessage(msg);
        }
    }

    /**
     * 处理选择群成员返回结果
     */
    private void dealCommonATSelectRes(Intent contentIntent, int type, int startPosition) {
        // Member ids and names arrive as comma-separated lists that must line up by index. The
        // names list needs at least as many entries as the ids list.
        String uaids = contentIntent.getStringExtra("member_uaid");
        String usernames = contentIntent.getStringExtra("member_name");
        if (TextUtils.isEmpty(uaids) || TextUtils.isEmpty(usernames)) {
            return;
        }
        String[] uaidsSinglet = uaids.split(",");
        String[] usernamesSinglet = usernames.split(",");
        for (int i = 0; i < uaidsSinglet.length; i++) {
            String uaid = uaidsSinglet[i];
            String usrname = usernamesSinglet[i];
            if (TextUtils.isEmpty(uaid) || TextUtils.isEmpty(usrname)) {
                continue;
            }
            // Only the first member replaces the typed "@". Every member is inserted at the same
            // startPosition, so later selections end up in front of earlier ones.
            if (i == 0) {
                setEditTextATMessage(usrname, uaid, type, startPosition, true);
            } else {
                setEditTextATMessage(usrname, uaid, type, startPosition, false);
            }
        }
    }

    /*处理获取到用户后设置edittext中@的布局*/
    private void setEditTextATMessage(String userName, String uaid, int type, int position, boolean isReplace) {
        String singleAT;
        // An invalid uaid is ignored and leaves the text untouched.
        if (!SCPSystemUtil.isValidUaid(uaid)) {
            return;
        }
        // For a user who is already mentioned, only the typed marker is removed: "@" for type 1
        // and "*@" for type 2. No second mention is added.
        if (checkATUserIsExisted(uaid)) {//如果存在已@的用户，则Edittext删除@标识
            Editable editable = inputEdit.getEditableText();
            if (isReplace && type == 1) {
                editable.delete(position, position + 1);
            } else if (isReplace && type == 2) {
                editable.delete(position - 1, position + 1);
            }
            return;
        }
        // The mention text always ends with a space after the name.
        String userNameVB = userName + " ";//name后面加空格
        StringBuilder tempABuilder = new StringBuilder();
        switch (type) {
            case 1:
                tempABuilder.append(STRING_AT).append(userNameVB);
                sendATType = 1;
                break;
            case 2:
                tempABuilder.append(STRING_STAR).append(STRING_AT).append(userNameVB);
                sendATType = 2;
                break;
            // A reminder is not kept in the input. It is sent at once with the current reply id,
            // the typed "!@" is removed, and the mention type is reset.
            case 3://提醒消息立即发送
                String sendATMessageContent = mContext.getResources().getString(R.string.metips) + userNameVB;
                String[] atUaids = new String[1];
                atUaids[0] = uaid;
                sendATMessage(isGroup, conversationId, sendATMessageContent, 3, atUaids, replyMsgId);
                Editable editable = inputEdit.getEditableText();
                if (isReplace) {
                    editable.delete(position - 1, position + 1);
                }
                sendATType = -1;
                return;
            default:
                break;
        }
        singleAT = tempABuilder.toString();
        AtMessageEntity atMessageEntity = new AtMessageEntity(singleAT, type, uaid, userNameVB);
        atMessageList.add(atMessageEntity);

        // The mention text is coloured with an exclusive span, so text typed right next to it is
        // not coloured.
        SpannableString atSS = new SpannableString(singleAT);
        atSS.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(getActivity(), R.color.msg_at_font)), 0, singleAT.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int endPosition = position + singleAT.length();

        //第一步处理editext
        Editable editable = inputEdit.getEditableText();
        // Type 1 replaces the single "@" at position. Type 2 replaces the two characters "*@"
        // starting one before position, so the end moves back by one.
        if (type == 1) {
            if (isReplace) {
                editable.delete(position, position + 1);//删除原始文本
            }
            editable.insert(position, atSS);//插入文本
        } else if (type == 2) {
            if (isReplace) {
                editable.delete(position - 1, position + 1);//删除原始文本
                editable.insert(position - 1, atSS);//插入文本
                // Example: text "hi *@" with the "@" at 4 and the name "Ann": "*@" is deleted from
                // 3 to 5, "*@Ann " is inserted at 3, the end is 4 + 6 - 1 = 9, and a space goes in
                // at 9, giving "hi *@Ann  ".
                endPosition--;
            } else {
                editable.insert(position, atSS);//插入文本
            }
        }
        // An extra space follows the mention, in addition to the one already in the mention text.
        editable.insert(endPosition, " ");//插入文本
    }

    /*判断要@的人是否已在已@列表中*/
    private boolean checkATUserIsExisted(String uaid) {
        // Compares with TextUtils.equals, so a null uaid matches only an entry whose uaid is also
        // null.
        if (atMessageList.size() > 0) {
            for (AtMessageEntity entity : atMessageList) {
                if (TextUtils.equals(entity.getUaid(), uaid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * handler统一处理消息
     */
    private void handleTchatMessage(Message msg) {
        // Messages that arrive after the fragment has been removed are ignored, because views such
        // as bannerContainer may no longer be usable.
        if (!isAdded()) {
            return;
        }
        switch (msg.what) {
            case HIDDEN_AT_TIP_BANNER:
                bannerContainer.setVisibility(View.GONE);
                break;
            case REFRESH_AT_TIP_BANNER:
                handleTipBanner(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Types 1, 2 and 3 set the tip text. Any other type shows the banner with its previous text.
     */
    private void handleTipBanner(Message msg) {
        int type = msg.arg1;
        if (type == 1) {
            SpannableString atMessageTextContent = getATSpannableString(STRING_AT);
            if (atMessageTipTextView != null) {
                atMessageTipTextView.setText(atMessageTextContent);
            }
        } else if (type == 2) {
            SpannableString atMessageTextContent = getATSpannableString(getString(R.string.private_latter));
            if (atMessageTipTextView != null) {
                atMessageTipTextView.setText(atMessageTextContent);
            }
        } else if (type == 3) {
            SpannableString atMessageTextContent = getATSpannableString(getString(R.string.remind));
            if (atMessageTipTextView != null) {
                atMessageTipTextView.setText(atMessageTextContent);
            }
        }
        bannerContainer.setVisibility(View.VISIBLE);
        if (atMessageTipTextView != null) {
            atMessageTipTextView.setVisibility(View.VISIBLE);
        }

        // Each new banner restarts the 10 second hide timer. Two banners 4 seconds apart therefore
        // hide 14 seconds after the first.
        chatFragmentHandler.removeMessages(HIDDEN_AT_TIP_BANNER);
        //延迟隐藏提示
        chatFragmentHandler.sendEmptyMessageDelayed(HIDDEN_AT_TIP_BANNER, AT_TIP_DISAPPEAR_TIME);
    }

    /**
     * Hides the banner only if the given message is the one it currently points to.
     */
    public void removeBannerTip(String messageId) {
        if (atMsgId != null && atMsgId.equals(messageId)) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    private SpannableString getATSpannableString(String atMessageType) {

        // Colours only the first place where the type word appears in the formatted tip.
        String str = String.format(getString(R.string.chat_fragment_at_message_tip), atMessageType);
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getActivity(), R.color.sscolor_a_2_2)), str.indexOf(atMessageType),
                str.indexOf(atMessageType) + atMessageType.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Only batch chats get the member strip; its phone and detail buttons are hidden.
     */
    private void initBatchChatData() {
        if (isBatch) {
            titleBar.setImageFirstHide();
            titleBar.setImageSecondHide();
            batchAdapter = new BatchChatMemberAdapter(getActivity(), batchList, batchChatTip);
            batchMemberLayout.setAdapter(batchAdapter);
            batchMemberLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SuppressWarnings("all")
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SSStaffContact staffContact = batchList.get(position);
                    // Entries with UAId "-1" and "-2" act as the add and remove buttons. Adding is
                    // refused when the list has 52 entries, and remove mode when it has 3.
                    if (staffContact.getUAId() == "-1") {
                        if (batchList.size() == 52) {
                            Dialog.getDialogInstance(activity).toast(
                                    activity, getString(com.melmetec.contactui.R.string.message_forward_max_peopke,
                                            50));
                        } else {
                            addPeople();
                        }
                    }
                    if (staffContact.getUAId() == "-2") {
                        if (batchList.size() == 3) {
                            Dialog.getDialogInstance(activity).toast(
                                    activity, activity.getResources().getString(com.melmetec.contactui.R.string.min_batch_num));
                        } else {
                            batchAdapter.setEdit(true);
                        }

                    }
                }
            });
            // In remove mode, touching a point outside every item (pointToPosition returns -1)
            // leaves remove mode. Returning false lets the strip handle the touch as usual.
            batchMemberLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (batchAdapter.isEdit()) {
                        float x = event.getX();
                        float y = event.getY();
                        int position = batchMemberLayout.pointToPosition((int) x, (int) y);
                        if (position == -1) {
                            batchAdapter.setEdit(false);
                        }
                    }
                    return false;
                }
            });
            // Tapping the chat area in a batch chat leaves remove mode and hides the keyboard.
            chatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isBatch) {
                        batchAdapter.setEdit(false);
                        hideSoftKeyboard();
                    }
                }
            });
        }
    }

    /**
     * The new selection replaces the whole member list, both in the field and in the adapter. An
     * empty or missing selection leaves it unchanged.
     */
    private void processBatchChat(Intent contentIntent) {
        ArrayList<SSStaffContact> selectContactList =
                SelectContactWithOrgListFragment
                        .getSelectContactList(contentIntent);
        if (selectContactList != null && !selectContactList.isEmpty()) {
            if (batchAdapter != null) {
                batchList = selectContactList;
                batchAdapter.setBatchList(selectContactList);
                batchAdapter.notifyDataSetChanged();
            }
        }
    }

    private void addPeople() {
        ArrayList<String> uaids = new ArrayList<>();
        if (batchAdapter != null) {
            // Members already in the strip are passed in as preselected. isValidUaid filters out
            // the entries that do not hold a valid uaid.
            int count = batchAdapter.getCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    SSStaffContact contact = batchAdapter.getItem(i);
                    String uaid = contact.getUAId();
                    if (SCPSystemUtil.isValidUaid(uaid)) {
                        uaids.add(uaid);
                    }
                }
            }
        }

        Intent intent = new Intent();
        BaseActivityTools.setDesIntentInComponent(mContext, "IntentAction_SelectContactWithOrgListActivity", intent);

        intent.putExtra("SHOW_SELECT_CONTACT", true);
        // The picker allows at most 50 contacts, can select several groups, and confirms from its
        // first page.
        intent.putExtra("MAX_CONTACT_COUNT", 50);
        intent.putExtra("REACH_MAX_COUNT_HINT", getString(R.string.message_forward_max_peopke, 50));
        intent.putExtra("FIRST_PAGE_CLICK_CONFIRM", true);
        intent.putExtra("SELECT_MULTI_GROUP", true);
        intent.putExtra("selecting_list", JsonTools.bean2Json(uaids));
        startActivityForResult(intent, BATCH_CHAT);
    }

    /**
     * Clears only replyMsgId. The other reply fields are reset by onSendMessage or by the next
     * reply.
     */
    private void hideReplyLayout() {
        replyLayout.setVisibility(View.GONE);
        replyMsgId = "";
        inputMenu.setLock(false);
    }

    /**
     * True when the message's raw data is an SSChatMessageTemplate with template type 8.
     */
    private boolean isGroupNotice(ChatViewModel messageTemplate) {
        return messageTemplate.getRawData() instanceof SSChatMessageTemplate
                && ((SSChatMessageTemplate)messageTemplate.getRawData()).getTemplateType() == 8;
    }

    /**
     * Scrolls the list to the position of the given message id.
     */
    public void seekToAccordMsgId(String pos) {
        int position = messageList.getMessagePosWithMsgID(pos);
        messageList.refreshSeekTo(position);
    }

    /**
     * Shows the empty-search page and hides the whole chat layout.
     */
    public void showSearchNoMsg() {
        noSearch.setPageVisibility(true);
        chatLayout.setVisibility(View.GONE);
    }

}
