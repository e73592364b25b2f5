/*
 * Base chat screen fragment: it reads the launch arguments into fields, binds the message list,
 * input menu, unread tips and batch member grid, and forwards list and extension-menu events to an
 * EaseChatFragmentHelper supplied through setChatFragmentListener. Outgoing text, file, context
 * and location messages are built here and sent through ChatView. In batch mode each send is
 * repeated for every contact with a valid uaid and the activity then closes; otherwise the list
 * jumps to its newest row. Pull-to-refresh asks ChatView for older messages anchored on the first
 * list item, and the loaded count arrives in getMoreChatResult, which hands it to pagingProcess
 * after a one-second delay. List refreshes are queued on a handler that holds the fragment weakly,
 * so they run in posting order on the looper of the thread that created the fragment.
 */
package com.melmetec.chatui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.DefaultPage;
import com.melmetec.chatui.R;
import com.melmetec.chatui.adapter.BatchChatMemberAdapter;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.menu.extend.EaseChatExtendMenuItemClickListener;
import com.melmetec.chatui.recorder.EaseVoiceRecorderView;
import com.melmetec.chatui.util.ChatMsgOperUtils;
import com.melmetec.chatui.util.EaseTextUtils;
import com.melmetec.chatui.widget.EaseChatInputMenu;
import com.melmetec.chatui.widget.EaseChatMessageList;
import com.melmetec.chatui.widget.KeyBoardListenerRelativeLayout;
import com.melmetec.chatui.widget.chatrow.BaseEaseChatRow;
import com.melmetec.chatui.widget.chatrow.EaseChatRowVoicePlayClickListener;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.contextmessage.SSChatMessageTemplateBuilder;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.bean.SessionKeyInfo;
import com.melmetec.tchat.robotplugin.message.bean.RootMenu;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.view.SuperSwipeRefreshLayout;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.SystemAnimationUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseEaseChatFragment extends BaseChatFragment {
    protected static final String TAG = BaseEaseChatFragment.class.getSimpleName();
    /**
     * Handler message codes read by handleTchatMessage: refresh and select the newest row, refresh
     * and keep the current position, or refresh and seek to the index carried in arg1.
     */
    private final static int REFRESH_MSG_LIST_SELECT_LAST=0;
    private final static int REFRESH_MSG_LIST=1;
	private final static int REFRESH_MSG_LIST_SELECT_INDEX=2;
	/**
	 * SharedPreferences flag that records whether the user has confirmed the re-edit hint dialog;
	 * until it is true, re-edit only shows that dialog.
	 */
	private final static String REVOKE_EDIT_KEY = "revoke_edit_key";
	public List<RootMenu> fatherQuestions;
	public BatchChatMemberAdapter batchAdapter;
	public String url;
	public boolean isToBottom;
	public ImageView exitReply;
	public boolean isSearch;
	public int screenHeight = 0;
	public int keyHeight = 0;
	public boolean isBatch;
	public TextView batchChatTip;
	public BaseApplet robotItem;
	public DefaultPage noSearch;
	public RelativeLayout chatLayout;
	public TextView replyContent;
	public RelativeLayout replyLayout;
	public String searchUaid;
	public List<SSStaffContact> batchList;
	public String searchGid;
	public GridView batchMemberLayout;
	protected TextView newUnreadMsgTip;
	protected KeyBoardListenerRelativeLayout reMessageguwen;
	protected boolean isFromSearch;
	protected String searchMSGId;
	protected long searchROWId;
	/**
	 * Values of EXTRA_MSG_TYPE that pick which extra holds the pending context content and which
	 * message type onStart sends it as.
	 */
	private final String OA_KEY = "OA";
	private final String TXT_KEY = "TXT";
	private final String VOTE_KEY = "VOTE";
	private final String TRUE_KEY = "true";
	/**
	 * Delay in milliseconds before a paging result is applied, so the refresh spinner stays
	 * visible for at least this long.
	 */
	private final int REFRESH_TIME = 1000;
	/**
	 * Target conversation id, a uaid or group id; it keeps "0" until onActivityCreated reads
	 * EXTRA_CONV_ID.
	 */
	protected String conversationId = "0";
	protected EaseChatMessageList messageList;
	protected EaseChatInputMenu inputMenu;
	protected ClipboardManager clipboard;
	protected boolean isGroup;
	protected boolean isNotice;
	protected String toChatUsername;
	protected int fromMeetingType;
	protected String uPhoneNumber=null;
	protected TextView oldUnreadMsgTip;
	protected String unreadNumber;
	/**
	 * Number of unread messages beyond the first 15, passed to messageList.init so older unread
	 * history is also loaded; stays 0 when there are 15 or fewer unread.
	 */
	protected int needMoreMsgNumber=0;
	protected FrameLayout bannerContainer;
	protected SuperSwipeRefreshLayout swipeRefreshLayout;
	protected EaseVoiceRecorderView voiceRecorderView;
	protected EaseChatFragmentHelper chatFragmentHelper;
	protected boolean isMessageListInited;
	protected Bundle fragmentArgs;
	protected int chatType;
	 protected boolean isSharedSelected = false;
	/**
	 * Created in the field initializer, so it binds to the looper of the thread that constructs
	 * the fragment.
	 */
	private MyHandler handler = new MyHandler(this);
	protected String currentMsgId;
	private int defaultImageSize;
	private int imageMaxSize;
	/**
	 * Last size applied to the pull spinner; changeImageSize compares against it to skip layout
	 * passes when the clamped size has not changed.
	 */
	private int prevImageSize = 0;
	protected MyExtMenuItemClickListener extendMenuItemClickListener;
	private  boolean isFirst=true;
    /**
     * Count of messages loaded by the last paging request; -1 means no result is pending, and
     * pagingProcess resets it to -1 each time it runs.
     */
    private int pageSize=-1;
	protected boolean meetingCancel;
	protected int selectPepoleNum;
	protected String mContextType;
	protected String mContextContent;
	protected boolean isShowNickName;
	/**
	 * Set from the product config App_AnimationConfig; when true the spinner is animated on
	 * refresh and always kept at its largest size.
	 */
	private boolean configAnimation = false;

	@Override
	protected void initView() {
		titleBar.showBack();
		titleBar.setCenterViewHidden();
		voiceRecorderView = (EaseVoiceRecorderView) getView().findViewById(R.id.voice_recorder);
		messageList = (EaseChatMessageList) getView().findViewById(R.id.message_list);
		// Posted so the scroll to the bottom runs after the list has been laid out; called
		// directly here it could act on a list with no measured rows yet.
		messageList.post(new Runnable() {
			@Override
			public void run() {
				messageList.seekToBottom();
			}
		});
		// Created before registerExtendMenuItem, because subclasses register their menu items with
		// this listener.
		extendMenuItemClickListener = new MyExtMenuItemClickListener();
		inputMenu = (EaseChatInputMenu) getView().findViewById(R.id.input_menu);
		bannerContainer = (FrameLayout) getView().findViewById(R.id.chat_fragment_banner);
		oldUnreadMsgTip = (TextView) getView().findViewById(R.id.chat_fragment_unread_up_tip);
		newUnreadMsgTip = (TextView) getView().findViewById(R.id.chat_fragment_new_message_unread_tip);
		reMessageguwen = (KeyBoardListenerRelativeLayout) getView().findViewById(R.id.reMessageguwen);
		batchChatTip = (TextView) getView().findViewById(R.id.batch_chat_tip);
		batchMemberLayout = (GridView) getView().findViewById(R.id.batch_chat_member);
		chatLayout = (RelativeLayout) getView().findViewById(R.id.chat_content_layout);
		noSearch = (DefaultPage) getView().findViewById(R.id.no_search_msg);
		noSearch.setDefaultText(getResources().getString(R.string.empty_search_msg));
		noSearch.setDefaultImg(getResources().getDrawable(R.drawable.img_defpage_notransrecord, null));
		replyLayout = (RelativeLayout) getView().findViewById(R.id.reply_layout);
		replyContent = (TextView) getView().findViewById(R.id.reply_content);
		exitReply = (ImageView) getView().findViewById(R.id.exit_reply);
		View v = getView().findViewById(R.id.immersion_relativeLayout);
		v.setFitsSystemWindows(true);
		registerExtendMenuItem();
		// init input menu
		inputMenu.init(getActivity(), null);
		// Batch mode hides the conversation list and shows the selected members instead; batchList
		// must already be filled by onActivityCreated, or size() throws.
		if (isBatch) {
			messageList.setVisibility(View.INVISIBLE);
			batchChatTip.setVisibility(View.VISIBLE);
			batchMemberLayout.setVisibility(View.VISIBLE);
			batchChatTip.setText(String.format(getString(R.string.batch_chat_tip),batchList.size()));
			// Tapping the input menu leaves the member grid's edit mode.
			inputMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					batchAdapter.setEdit(false);
				}
			});
		}
		// Group and batch chats share one message mode, so the input menu is set up as it is for a
		// group.
		inputMenu.initMsgMode(isGroup||isBatch,conversationId);
		// Notice and search views are read-only, so the input menu is removed entirely.
		if(isNotice || isSearch){
			inputMenu.setVisibility(View.GONE);
		}
		if (isNotice) {
			// 查询应用问题菜单
			ChatView.getInstance().getImMgr().queryAppQuestionMenus(conversationId);
		}

		swipeRefreshLayout = messageList.getSwipeRefreshLayout();

		clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		// Keeps the soft keyboard closed when the screen opens; it appears only when the user
		// focuses the input.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// unreadNumber must be a decimal integer string, since Integer.parseInt throws on anything
		// else; only counts above 15 produce a tip, e.g. "40" sets needMoreMsgNumber to 25 and the
		// tip reads "40" followed by the count_new_message text.
		if (!TextUtils.isEmpty(unreadNumber)) {
			int unread = Integer.parseInt(unreadNumber);
			if (!TextUtils.isEmpty(unreadNumber) && unread > 15) {
				needMoreMsgNumber = unread - 15;
				String unReadString = unreadNumber
						+ getActivity().getResources().getString(R.string.count_new_message);
				oldUnreadMsgTip.setText(unReadString);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Every field read here is used by initView and setUpView, so the arguments must be parsed
		// before those run; getArguments must not be null.
		fragmentArgs = getArguments();
		// 会话id，uaid，groupid
		conversationId = fragmentArgs.getString("EXTRA_CONV_ID");

		toChatUsername = fragmentArgs.getString("EXTRA_CONVER_NAME");
		url = fragmentArgs.getString("APP_URL");
		isNotice = fragmentArgs.getBoolean("IS_NOTICE_TYPE");
		isGroup = fragmentArgs.getBoolean("EXTRA_IS_GROUP", false);
        fromMeetingType = fragmentArgs.getInt("EXTRA_IS_MEETING",1);
		isSharedSelected = fragmentArgs.getBoolean("IS_FROM_SHARED_SELECTED", false);
		isShowNickName = fragmentArgs.getBoolean("EXTRA_IS_SHOW_NICK",true);
		isBatch = fragmentArgs.getBoolean("batch",false);
		isSearch = fragmentArgs.getBoolean("search",false);
		searchGid = fragmentArgs.getString("EXTRA_SEARCH_GROUP_ID");
		searchUaid = fragmentArgs.getString("EXTRA_SEARCH_UAID");

		String jString;
		// With SELECT_USER_USE_CACHE the member JSON is taken out of the shared ConfigData map, so
		// it is consumed once and a later screen cannot pick it up again.
		if(fragmentArgs.getBoolean("SELECT_USER_USE_CACHE", false)){
			jString = ConfigData.getInstance().getSelectJsonMap().remove("EXTAR_BATCH_MEMBER");
		}else{
			jString = fragmentArgs.getString("EXTAR_BATCH_MEMBER");
		}
		// An empty or missing member string leaves batchList null; Gson turns the JSON array into
		// SSStaffContact objects.
		if(!TextUtils.isEmpty(jString)) {
			batchList = (List<SSStaffContact>) new Gson().fromJson(jString, new TypeToken<List<SSStaffContact>>() {
			}.getType());
		}
		selectPepoleNum =  fragmentArgs.getInt("EXTRA_SELECT_PEPOLE_NUM",0);
		// 标记是从指定会议进入群聊界面
		meetingCancel = fragmentArgs.getBoolean("EXTRA_MEETING_CANCEL",false);
		// Chat type passed to messageList.init: 1 for a group, 0 for a one-to-one chat.
		chatType = isGroup ? 1 : 0;
		unreadNumber = fragmentArgs.getString("EXTRA_CONV_UNREAD_NUMBER");
		mContextType = fragmentArgs.getString("EXTRA_MSG_TYPE");
        // Assignment inside the condition: isFromSearch stores the extra, and the target message
        // id and row id are read only when it is true.
        if(isFromSearch = fragmentArgs.getBoolean("JUMP_TO_CHAT_FROM_SEARCH",false)){
        	searchMSGId =   fragmentArgs.getString("JUMP_TO_CHAT_FROM_SEARCH_MSGID");
			searchROWId =  fragmentArgs.getLong("JUMP_TO_CHAT_FROM_SEARCH_ROWID");
		}

		// OA and TXT share the OA form extra, while VOTE has its own extra; any other type leaves
		// mContextContent null.
		if(!TextUtils.isEmpty(mContextType)){
			if(mContextType.equals(OA_KEY) || mContextType.equals(TXT_KEY)){
				mContextContent = fragmentArgs.getString("EXTRA_OAFORM_CONTEXTKEY");
			}else if(mContextType.equals(VOTE_KEY)){
				mContextContent = fragmentArgs.getString("EXTRA_VOTE_CONTEXTKEY");
			}
		}

		screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		// One eighth of the display height, e.g. 240 for a 1920-pixel screen, kept as a threshold
		// for keyboard height checks.
		keyHeight = screenHeight / 8;
		// Called last so that any work the superclass does during this callback already sees the
		// parsed arguments.
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the exact config value "1" enables the animation; a missing or different value
		// keeps it off.
		if("1".equals(SCPSystemUtil.getProductConfig("App_AnimationConfig"))){
			configAnimation = true;
		}

		// Clears the shared image retry counters, so a newly opened chat starts every image row
		// with a fresh retry count.
		BaseEaseChatRow.imageMsgRetryNumberCache.clear();
		// Lower and upper bounds for the pull-to-refresh spinner size used by changeImageSize.
		imageMaxSize = (int) getResources().getDimension(R.dimen.anim_size_max);
		defaultImageSize = (int) getResources().getDimension(R.dimen.anim_size_min);
		return inflater.inflate(R.layout.ss_ease_fragment_chat, container, false);
	}

	/**
	 * init view 初始化消息列表
	 */
	protected void onMessageListInit() {

		// needMoreMsgNumber and unreadNumber come from initView, so initView must already have run
		// when the list is initialised.
		messageList.init(toChatUsername, chatType, conversationId, needMoreMsgNumber, unreadNumber, mContextType,isShowNickName);

		setListItemClickListener();
		// Set only after the click listener is attached.
		isMessageListInited = true;
	}

	@Override
	protected void setUpView() {
		// Tapping the old-unread tip scrolls to the top of the loaded history and marks the whole
		// conversation read for the current company.
		oldUnreadMsgTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				oldUnreadMsgTip.setVisibility(View.GONE);
				messageList.refreshSeekTo(0);
				ChatView.getInstance().markConversationReaded(ChatView.getInstance()
						.getCurrentCompanyId(), conversationId, isGroup);
			}
		});
		// Tapping the new-message tip scrolls to the newest row and likewise marks the
		// conversation read.
		newUnreadMsgTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newUnreadMsgTip.setVisibility(View.GONE);
				messageList.seekToBottom();
				ChatView.getInstance().markConversationReaded(ChatView.getInstance()
						.getCurrentCompanyId(), conversationId, isGroup);
			}
		});

		// Order matters: the list is initialised before the refresh listener is attached, and the
		// title bar is set last, after toChatUsername is known.
		onMessageListInit();
		setRefreshLayoutListener();
		iniTitleBarRightShow();
		messageList.progressBar.setVisibility(View.VISIBLE);
	}

	protected abstract void registerExtendMenuItem();



	public void getMoreChatResult(Intent intent){
		// A missing chat_num extra counts as 0 loaded messages, which pagingProcess reports as no
		// more messages.
		pageSize=intent.getIntExtra("chat_num", 0);
		// The refresh indicator stops only after REFRESH_TIME; pageSize is read when the runnable
		// runs, so a newer result received during the delay replaces the older one.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(false);
				if (pageSize >= 0) {
					pagingProcess(pageSize);
				}
			}
		}, REFRESH_TIME);
	}

	/**
	 * Extension menu clicks are forwarded to the helper when one is set and dropped otherwise; the
	 * helper's boolean result is not used.
	 */
	public class MyExtMenuItemClickListener implements EaseChatExtendMenuItemClickListener {

		MyExtMenuItemClickListener() {
		}

		@Override
		public void onClick(int itemId, View view) {
			if (chatFragmentHelper != null) {
				chatFragmentHelper.onExtendMenuItemClick(itemId, view);
			}
		}

	}

	protected void setRefreshLayoutListener() {
		// The pull listener drives both the spinner and the history request; the UI changes are
		// posted to the handler so they run on its looper.
		swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Starts the spinner animation (when configAnimation allows it) and shows
						// the refreshing state before the request.
						SystemAnimationUtil.animaitionStart(getActivity(), messageList.progressBar, configAnimation);
						swipeRefreshLayout.setRefreshing(true);
					}
				});
				// The oldest loaded message, messageList.getItem(0), is the anchor for the next
				// page. Search views query by the searched group and uaid, normal chats by
				// conversationId with "0" as the second id.
				if(isSearch){
				ChatView.getInstance().getMoreMessage(messageList.getItem(0), searchGid, searchUaid, isGroup, isSearch);
				} else {
					ChatView.getInstance().getMoreMessage(messageList.getItem(0), conversationId, "0",isGroup,isSearch);
				}
			}

			@Override
			public void onPullDistance(final int distance) {
				// Negative distances are ignored; a distance of 0 means the pull has been released
				// or reset, and the spinner returns to its minimum size.
				if (distance < 0) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (distance == 0) {
							if (messageList.progressBar.getVisibility() == View.VISIBLE) {
								messageList.progressBar.setImageResource(0);
								messageList.progressBar.setVisibility(View.GONE);
							}
							changeImageSize(defaultImageSize);
						}
						if (messageList.progressBar.getVisibility() == View.GONE) {
							messageList.progressBar.setImageResource(R.drawable.loading_000);
							messageList.progressBar.setVisibility(View.VISIBLE);
						}
						// The spinner grows by one pixel for every three pixels pulled, e.g. a
						// pull of 90 adds 30 to the minimum size before clamping.
						changeImageSize(defaultImageSize + distance / 3);
					}
				});
			}

			@Override
			public void onPullEnable(boolean enable) {

			}
		});
	}
	/**
	 * Clamps the size to the range from defaultImageSize to imageMaxSize, skips the work when it
	 * matches prevImageSize, and then resizes the spinner and asks its parent for a new layout.
	 */
	private void changeImageSize(int size) {
		if (size < defaultImageSize) {
			size = defaultImageSize;
		} else if (size > imageMaxSize) {
			size = imageMaxSize;
		}
		if (prevImageSize == size) {
			return;
		}
		prevImageSize = size;
		ViewGroup.LayoutParams layoutParams = messageList.progressBar.getLayoutParams();
		// With animation enabled the spinner stays at the maximum size whatever the pull distance.
		if (configAnimation) {
			layoutParams.width = imageMaxSize;
			layoutParams.height = imageMaxSize;
		} else {
			layoutParams.width = size;
			layoutParams.height = size;
		}

		messageList.progressBar.setLayoutParams(layoutParams);
		messageList.progressBar.getParent().requestLayout();
	}

	@Override
	public void onPause() {
		// Cleared on the first pause, so isFirst is true only until the screen has been left once.
		isFirst=false;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// isToBottom is a one-shot request from outside: the list jumps to its newest row on the
		// next resume and the flag is then reset.
		if (isToBottom) {
			handler.sendEmptyMessage(REFRESH_MSG_LIST_SELECT_LAST);
			isToBottom = false;
		}
		// With no messages loaded, the old-unread tip has nothing to scroll to, so it is hidden.
		if(messageList.getMessagesCount()==0){
			oldUnreadMsgTip.setVisibility(View.GONE);
		}

		messageList.setChatBg(conversationId);
	}

	@Override
	public void onStart(){
		super.onStart();
		// Registers the displayed conversation name with the IM manager each time the screen
		// starts.
		ChatView.getInstance().getImMgr().setConversationNameFromUI(conversationId,toChatUsername);
		//OA消息和文本消息发送
		if(!TextUtils.isEmpty(mContextType)){
			if(mContextType.equals(OA_KEY)){
				sendContextMessage(isGroup, conversationId, mContextContent, 2, toChatUsername);
				mContextType="";
			}else if(mContextType.equals(TXT_KEY)){
				sendTextMessage(mContextContent,conversationId,isGroup,0,"");
				mContextType="";
			}else if(mContextType.equals(VOTE_KEY)){
				sendContextMessage(isGroup, conversationId, mContextContent, 6, toChatUsername);
				mContextType="";
			}
		}
		//消息转发
		if(!TextUtils.isEmpty(ChatMsgOperUtils.toSendData)){
			sendTextMessage(ChatMsgOperUtils.toSendData,conversationId,isGroup,0,"");
			ChatMsgOperUtils.toSendData = null;
		}
	}

	@Override
	public void onStop(){
		// A voice message still playing is stopped when the screen is no longer visible.
		if(EaseChatRowVoicePlayClickListener.playMsgId!=null){
			EaseChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
		}
		super.onStop();
	}

	/**
	 * Avatar, bubble, ack and select events go to chatFragmentHelper when it is set; resend and
	 * re-edit are handled here.
	 */
	protected void setListItemClickListener() {
		messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {

			@Override
			public void onUserAvatarClick(ChatViewModel message) {
				if (chatFragmentHelper != null) {
					chatFragmentHelper.onAvatarClick(message);
				}
			}

			@Override
			public void onUserAvatarLongClick(View view, ChatViewModel message) {
				if (chatFragmentHelper != null) {
					chatFragmentHelper.onAvatarLongClick(view, message);
				}
			}

			@Override
			public void onResendClick(final ChatViewModel message) {
				// The message gets the session key for this conversation before it is resent;
				// getSessionKey falls back to a random key when none is stored.
				message.getRawData().setSessionKey(getSessionKey(conversationId));
				// A successful resend refreshes and selects the newest row, because the resent
				// message moves to the end; a failed one only shows a toast.
				if (ChatView.getInstance().reSendChatMessage(message)) {
					refreshChatMessageList(true);
				} else {
					ToastUtils.getInstance().show(getString(R.string.base_ease_chatfragment_send_failed));
				}
			}

			@Override
			public void onBubbleLongClick(ChatViewModel message, float x, float y) {
				if (chatFragmentHelper != null) {
					chatFragmentHelper.onMessageBubbleLongClick(message, x, y);
				}
			}

			@Override
			public boolean onBubbleClick(ChatViewModel message) {
				// Without a helper the click is reported as not handled.
				if (chatFragmentHelper == null) {
					return false;
				}
				return chatFragmentHelper.onMessageBubbleClick(message);
			}

			@Override
			public void onAckClick(ChatViewModel message) {
				if (chatFragmentHelper != null) {
					chatFragmentHelper.onAckClick(message);
				}
			}

			@Override
			public void onReEdit(final ChatViewModel message) {
				// The first re-edit shows an explanatory dialog, and the flag is stored only when
				// the user presses OK; that tap does not re-edit the message, so the user has to
				// tap re-edit again.
				boolean reEdit = (Boolean) IMSharedPreferencesUtils.get(getActivity(), REVOKE_EDIT_KEY, false);
				if (!reEdit) {
					final CommonDialog dlg = new CommonDialog(getActivity());
					dlg.setMessage(getActivity().getResources().getString(R.string.re_edit_time_tip));
					dlg.setPositiveBtColor(ContextCompat.getColor(getActivity(), R.color.a_1));
					dlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							IMSharedPreferencesUtils.putAndApply(getActivity(), REVOKE_EDIT_KEY, true);
							dlg.dismiss();
						}
					});
					dlg.show();
				} else {
					if (!TextUtils.isEmpty(message.getTextContent())) {
						EditText editText = inputMenu.chatPrimaryMenu.getEditText();
						// The revoked text is appended to whatever is already typed, converted to
						// smiley spans, and the cursor is placed at the end, e.g. "hi" plus
						// "there" gives "hithere" with the cursor at 7.
						String editText1 = editText.getText() + message.getTextContent();
						editText.setText(EaseTextUtils.getSmiledText(getActivity(), editText1));
						editText.setSelection(editText1.length());
					}
				}
			}

			@Override
			public void onSelectBtnListener(boolean isVisible) {
				if (chatFragmentHelper != null) {
					chatFragmentHelper.onSelectBtnListener(isVisible);
				}
			}
		});
	}

	public void setListViewMode(boolean isEditMode) {
		messageList.setListViewMode(isEditMode);
	}

	public void setPopupMenuProvider(ChatPopupMenuProvider provider) {
		messageList.setPopupMenuProvider(provider);
	}

	public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
		this.chatFragmentHelper = chatFragmentHelper;
	}

	/**
	 * 刷新chatList
	 */
	public void refreshChatMessageList(boolean isFirstRefresh) {
		// true selects the newest row after refreshing; false refreshes while keeping the current
		// scroll position.
		if(isFirstRefresh)
			handler.sendEmptyMessage(REFRESH_MSG_LIST_SELECT_LAST);
		else
			handler.sendEmptyMessage(REFRESH_MSG_LIST);
	}

	/**
	 * 发送地理信息
	 * @param path
	 * @param latitude
	 * @param longitude
	 * @param locationAddress
	 */
	protected void sendLocationChatMsg(String path, double latitude, double longitude, String locationAddress) {
		// The location bean is serialised to JSON and sent as a type 5 context message.
		SSChatMessageTemplateBuilder.SSContextLocationBO location = new SSChatMessageTemplateBuilder.SSContextLocationBO();
		location.setFilePath(path);
		location.setAddress(locationAddress);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		String content = JsonTools.bean2Json(location);
		sendContextMessage(isGroup, conversationId, content, 5, toChatUsername);
	}

	/**
	 * 文件分享
	 *
	 * @param fileId
	 * @param fileName
	 */
	protected void sendTpanShareChatMsg(String fileId, String fileName, String fileSize, String isOnline, String mstpId, String feature) {
		SSChatMessageTemplateBuilder.TpanShareMessageContextBO tpanShareBO = new SSChatMessageTemplateBuilder.TpanShareMessageContextBO();
		tpanShareBO.setFileName(fileName);
		// The size field is filled from feature, or with an empty string when feature is empty.
		if (TextUtils.isEmpty(feature)) {
			tpanShareBO.setFileSize("");
		} else {
			tpanShareBO.setFileSize(feature);
		}
		tpanShareBO.setShareId(fileId);
		tpanShareBO.setOwnerMstpId(mstpId);
		tpanShareBO.setContent(getString(R.string.msg_type_others));
		// The icon id is "1" only when isOnline is exactly "true"; null, empty or any other value
		// gives an empty id.
		if (!TextUtils.isEmpty(isOnline) && isOnline.equals("true")) {
			tpanShareBO.setIconId("1");
		} else {
			tpanShareBO.setIconId("");
		}
		// Sent as a type 4 context message.
		String content = JsonTools.bean2Json(tpanShareBO);
		sendContextMessage(isGroup, conversationId, content, 4, toChatUsername);
	}

	/**
	 *  发送图片文件
	 * @param data
	 * @param dataName
	 */
	protected void sendImageChatMsg(List<String> data, List<String> dataName, int flag) {
		// A null list sends nothing; dataName must have at least as many entries as data, since
		// the same index is read from both.
		if (data == null)
			return;
		for (int i = 0; i < data.size(); i++) {
			// Each path is sent as a separate file message of type 1 with its own display name.
			sendFileMessage(isGroup, conversationId, data.get(i), flag, 1, "", dataName.get(i));
		}
	}

	protected void sendAudioChatMsg(String localAudioPath, String time) {
		// Sent as a type 2 file message, carrying the recording duration.
		sendFileMessage(isGroup, conversationId, localAudioPath, 0, 2, time, "");
	}

	protected void sendFileChatMsg(Intent data) {
		String fileMsgPath = data.getStringExtra("fileUrl");
		// The path comes from the fileUrl extra and is sent as a type 4 file message with no name.
		sendFileMessage(isGroup, conversationId, fileMsgPath, 0, 4, "", "");
	}

	protected void sendVideoChatMsg(Intent data) {
		// Reads the path and duration from the fileUrl and videoTime extras.
		String videoPath = data.getStringExtra("fileUrl");
		String time = data.getStringExtra("videoTime");
		sendVideoChatMsg(videoPath, time);
	}

	protected void sendVideoChatMsg(String videoPath, String time) {
		SSChatMessageTemplateBuilder.VideoMessageContextBO videoObj = new SSChatMessageTemplateBuilder.VideoMessageContextBO();
		videoObj.setFileName(videoPath);
		videoObj.setFileSize(String.valueOf(FileUtil.getFileSizeLengthChat(videoPath)));
		// Durations above 10 are capped, e.g. "25" is sent as "10" while "7" stays "7".
		videoObj.setDuration(StringUtil.parseInt(time) > 10 ? String.valueOf(10) : time);
		String content = JsonTools.bean2Json(videoObj);
		sendContextMessage(isGroup, conversationId, content, 3, toChatUsername);
	}

	/**
	 * Web链接分享
	 */
	protected void sendWebLinkShareChatMsg(String appId, String whereMsgFrom, String title, String content, String webUrl, String iconUrl) {
		// Sent as a type 101 context message.
		String jsonContent = getWebLinkShareChatMsg(appId, whereMsgFrom, title, content, webUrl, iconUrl);
		sendContextMessage(isGroup, conversationId, jsonContent, 101, toChatUsername);
	}

	/**
	 * Static, so the same web link JSON can be built without a fragment instance.
	 */
	protected static String getWebLinkShareChatMsg(String appId, String whereMsgFrom, String title, String content, String webUrl, String iconUrl) {
		SSChatMessageTemplateBuilder.WebLinkMessageBo webLinkObj = new SSChatMessageTemplateBuilder.WebLinkMessageBo();
		webLinkObj.setAppId(appId);
		webLinkObj.setWhereMsgFrom(whereMsgFrom);
		webLinkObj.setTitle(title);
		webLinkObj.setContent(content);
		webLinkObj.setIconUrl(iconUrl);
		webLinkObj.setUrl(webUrl);
		return JsonTools.bean2Json(webLinkObj);
	}

	protected void sendFileMessage(boolean isGroup, String targetId, String localFilePath, int sendPicFlag, int messageType, String mediaDuration, String fileName) {
		// Forwards with an empty logo URL.
		sendFileMessage(isGroup, targetId, localFilePath, sendPicFlag, messageType, mediaDuration, fileName, "");
	}

	protected void sendFileMessage(boolean isGroup, String targetId, String localFilePath, int sendPicFlag, int messageType, String mediaDuration, String fileName, String logoUrl) {
		// Batch sends skip contacts whose uaid fails isValidUaid and then finish the activity,
		// because batch mode has no conversation list to refresh.
		if (isBatch) {
			for(SSStaffContact person : batchList){
				if (SCPSystemUtil.isValidUaid(person.getUAId())) {
					ChatView.getInstance().sendChatMessage(localFilePath, person.getUAId(), person.isGroup(),
							ChatView.getInstance().getCurrentCompanyId(), messageType, mediaDuration, sendPicFlag, null);
				}
			}
			if (getActivity() != null) {
				getActivity().finish();
			}
		} else {
			// The single-chat path sends to the conversationId field and jumps the list to the
			// newest row.
			ChatView.getInstance().sendChatMessage(localFilePath, conversationId, isGroup,
					ChatView.getInstance().getCurrentCompanyId(), messageType, mediaDuration, sendPicFlag, null,
					fileName, logoUrl);
			messageList.refreshSelectLast();
		}
	}

	protected String getBigImgPath(String localPath, String imagePathRcv,boolean isCare){
		return ChatView.getInstance().getBigImgPath(localPath, imagePathRcv,isCare);
	}

	/**
	 * 获取该userName的实际SessionKey
	 */
	protected static String getSessionKey(String userName) {
		// Uses the stored decrypted session key for this uaid; if there is none, a random session
		// key is generated.
		SessionKeyInfo info = BaseApp.getCryption().getDecryptP2PChatSessionKey(userName);
		if (info != null && info.getSessionkey() != null) {
			return info.getSessionkey();
		}
		return SCPSystemUtil.getChatSessionKeyRandom();
	}

	protected void sendTextMessage(String content, String toChatUsername, boolean isGroup, int messageType ,String logoUrl) {
		if (isBatch) {
			// In batch mode each contact gets its own session key, looked up by that contact's
			// uaid.
			for(SSStaffContact person : batchList){
				if (SCPSystemUtil.isValidUaid(person.getUAId())) {
					ChatView.getInstance().sendChatMessage(content, person.getUAId(), person.isGroup(),ChatView.getInstance().getCurrentCompanyId(),
							messageType,getSessionKey(person.getUAId()),"");
				}
			}
			if (getActivity() != null) {
				getActivity().finish();
			}
		} else {
			// The single-chat path sends to the toChatUsername argument, not the field, with that
			// target's session key.
			ChatView.getInstance().sendChatMessage(content, toChatUsername, isGroup, ChatView.getInstance().getCurrentCompanyId(),
					messageType, getSessionKey(toChatUsername),logoUrl);
			messageList.refreshSelectLast();
		}
	}

	protected void sendATMessage(boolean isGroup, String toChatUsername, String content,
								 int messageType,String[] userIds,String url) {
		// Unlike the other send methods, this does not refresh the list and ignores batch mode.
		ChatView.getInstance().sendChatMessage(content, toChatUsername, ChatView.getInstance().getCurrentCompanyId(),
				  isGroup, userIds, messageType, url);
	}

	/**
	 * 处理handler
	 * @param msg
	 */
	private void handleTchatMessage(Message msg) {
		// Codes not listed here are ignored.
		switch (msg.what) {
			case REFRESH_MSG_LIST_SELECT_LAST:// 加载新消息，选中最后一条
				messageList.refreshSelectLast();
				break;
			case REFRESH_MSG_LIST_SELECT_INDEX:// 下拉加载更多消息，选中之前加载过的消息
				// arg1 is the row index to scroll to after the refresh.
				messageList.refreshSeekTo(msg.arg1);
				break;
			case REFRESH_MSG_LIST:// 加载新消息 ，选择当前的浏览位置
				messageList.refresh(1);
				break;
			default:
				break;
		}
	}
	/**
	 * Holds the fragment through a WeakReference so queued messages do not keep a destroyed
	 * fragment in memory; messages that arrive after the fragment has been collected are dropped.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<BaseEaseChatFragment> reference;

		public MyHandler(BaseEaseChatFragment fragment) {
			reference = new WeakReference<>(fragment);
		}
		@Override
		public void handleMessage(Message msg) {
			BaseEaseChatFragment fragment = reference.get();
			if (fragment == null) {
				return;
			}
			fragment.handleTchatMessage(msg);
		}
	}

	/**
	 * Removes every pending refresh and delayed paging runnable, so none runs after teardown;
	 * passing null removes all callbacks and messages.
	 */
	public void destroyHandler() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	/**
	 * pageSize is reset first so that a later call without a new result does nothing. The result
	 * is applied only while the top row is visible, so a user who has scrolled away is not moved.
	 */
	private void  pagingProcess(int pageSize) {
		this.pageSize=-1;
		if (messageList.getFirstVisiblePosition()==0) {
		try {
			if (pageSize == 0) {			
					ToastUtils.getInstance().show(getString(R.string.base_ease_chatfragment_no_msg));
			} else if (pageSize > 0) {
				refreshChatMessageList(false);
				Message msg = Message.obtain();
				msg.what = REFRESH_MSG_LIST_SELECT_INDEX;
				msg.arg1 = pageSize - 1;
				handler.sendMessage(msg);
			} else {
				refreshChatMessageList(false);
			}
		} catch (Exception e) {
				// ignore
		}
		}
	}	

	protected void sendContextMessage(boolean isGroup, String toChatUsername, String content, int messageType, String url) {
		// Same batch rule as the other sends: every contact with a valid uaid gets the message,
		// then the activity finishes.
		if (isBatch) {
			for(SSStaffContact person : batchList){
				if (SCPSystemUtil.isValidUaid(person.getUAId())) {
					ChatView.getInstance().sendChatMessage(content, person.getUAId(),ChatView.getInstance().getCurrentCompanyId(),
							  person.isGroup(), messageType);
				}
			}
			if (getActivity() != null) {
				getActivity().finish();
			}
		} else {
			// The single-chat path sends to the toChatUsername argument and jumps the list to the
			// newest row.
			ChatView.getInstance().sendChatMessage(content, toChatUsername, ChatView.getInstance().getCurrentCompanyId(),
					  isGroup, messageType);
			messageList.refreshSelectLast();
		}
	}

	protected void setInputModeToEncrypt() {
		inputMenu.setInputModeToEncrypt();
	}

	private void iniTitleBarRightShow(){
		// Group chats with no name fall back to the generic group string, then show one contact
		// icon and hide the second image.
		if (isGroup) {
			if (TextUtils.isEmpty(toChatUsername)) {
				toChatUsername = mContext.getResources().getString(R.string.group);
				PLog.e("chatMessage", "toChatUsername 222 = " + toChatUsername);
			}
			titleBar.setTitle(toChatUsername);
			titleBar.setImageSecondHide();
			titleBar.setImageFirstVisible();
			titleBar.setRightImageFirstBg(R.drawable.icon_contact_dark);
		} else {
			// Notice conversations set no title, only the more icon; ordinary one-to-one chats
			// show the title and both right-hand images.
			if (isNotice) {
				titleBar.setImageSecondHide();
				titleBar.setImageFirstVisible();
				titleBar.setRightImageFirstBg(R.drawable.ss_titlebar_black_more_icon_bg);
			}else{
				titleBar.setTitle(toChatUsername);
				titleBar.setImageSecondVisible();
				titleBar.setImageFirstVisible();
				titleBar.setRightImageFirstBg(R.drawable.ss_titlebar_black_more_icon_bg);
			}
		}
	}

	/**
	 * Callbacks through which the subclass handles user actions; the fragment calls them only when
	 * a helper has been set through setChatFragmentListener.
	 */
	public interface EaseChatFragmentHelper {
		/**
		 * 设置消息扩展属性
		 * 
		 * @param message
		 */
		void onSetMessageAttributes(ChatViewModel message);

		/**
		 * 进入私聊详情页面
		 */
		void onEnterToChatDetails();

		/**
		 * 消息头像点击事件
		 * 
		 * @param message
		 */
		void onAvatarClick(ChatViewModel message);

		/**
		 * 消息头像长按事件
		 * 
		 * @param message
		 */
		void onAvatarLongClick(View view,ChatViewModel message);

		/**
		 * 消息气泡框点击事件
		 * 
		 * @param message
		 */
		boolean onMessageBubbleClick(ChatViewModel message);

		/**
		 * 消息气泡框长按事件
		 * @param message
		 * @param x
		 * @param y
		 */
		void onMessageBubbleLongClick(ChatViewModel message, float x, float y);

		/**
		 * 扩展输入栏item点击事件
		 * 
		 * @param view
		 * @param itemId
		 */
		boolean onExtendMenuItemClick(int itemId, View view);

		/**
		 * Called when the ack area of a message is tapped.
		 */
		void onAckClick(ChatViewModel message);
		/**
		 * Receives the visibility passed from the message list's select button event.
		 */
		void onSelectBtnListener(boolean flag);

	}
}
