/*
 * Renders one notice-style chat message as a card and routes taps on it. The first constructor
 * resolves the owning plugin (robotItem) and the template type. onSetUpView then binds the title
 * and content text and decides which detail area shows: a single look-detail row, up to three link
 * slots, or a recommendation list. It also sizes the card and its shadow. Taps go from the bubble
 * listener to onBubbleClick, then openNoticeDetail, then openUrlItem. Those start activities, open
 * the browser, follow deep links or send a chat message, and finally clearRedPoint marks the
 * message read locally and posts a red-point update.
 */
package com.melmetec.chatui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.ShadowLayout;
import com.melmetec.chatui.R;
import com.melmetec.chatui.adapter.EaseMessageAdapter;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.chatui.util.ChatActivityUtils;
import com.melmetec.chatui.util.ChatMsgOperUtils;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.chatui.widget.dialog.MessagePopupDialog;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ChatBean;
import com.melmetec.tchat.im.message.UrlItem;
import com.melmetec.tchat.im.message.contextmessage.SSChatMessageTemplate;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSMelmetecNotify;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextTextBody;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.manager.SchemeManager;
import com.melmetec.tchat.meeting.message.MeetingBaseInfo;
import com.melmetec.tchat.meeting.message.MeetingInfo;
import com.melmetec.tchat.meeting.message.SSMeetingInfo;
import com.melmetec.tchat.message.bean.SessionKeyInfo;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.HostCheckUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchats.SelectContactWithOrgListActivity;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects messages whose base context is an SSMelmetecNotify and whose raw data is an
 * SSChatMessageTemplate. The constructor, the click path and the bind methods all cast to these
 * types without checks, so any other message kind throws ClassCastException.
 */
public class EaseChatRowNotice extends BaseEaseChatRow {
  /**
   * Set by the first constructor only, and true only for template type 8. When true,
   * setClickListener attaches avatar listeners, and bindViewState hides the icon and title and
   * forces the look-detail row visible.
   */
  protected boolean isGroupNotice = false;
  /**
   * Card container whose width and shadow margin depend on whether templateType is 9.
   */
  private ShadowLayout cardContent;
  protected TextView mContextTitle;
  protected TextView mSubTitle;
  protected TextView mContextTime;
  protected ImageView mContextIcon;

  protected TextView tvViewDetail;
  protected ImageView imgLeftView, imgRightArrow;
  private View dividerView;
  private View lookDetailView;
  private View lookDetailTip;
  private View chooseDetailLayout;
  private LinearLayout guessYouLikeLayout;
  /**
   * The slot containers and their labels are parallel lists, filled in onFindViewById in first,
   * second, third order. Index i of one pairs with index i of the other, and bindUrlItems reads
   * indices 0 to 2, so both lists need three entries.
   */
  protected List<View> tvViewLayoutList;
  protected List<TextView> tvViewDetailList;
  /**
   * Plugin that owns this notice. It is null when neither constructor lookup finds one, and the
   * second constructor never sets it. A null value makes a tap show the download toast instead of
   * opening anything.
   */
  protected BaseApplet robotItem;

  /**
   * Template type read from the raw data. Type 9 (the code's isDialog case) gets a recommendation
   * list, a visible avatar, a 250dp card and no shadow margin. Every other type gets a full-width
   * card with the default shadow.
   */
  private int templateType;

  public EaseChatRowNotice(Context context, ChatViewModel message, int position, BaseAdapter adapter,
          String robotId, String extra, ChatPopupMenuProvider provider) {
    super(context, message, position, adapter, robotId, provider);

    // The plugin is first looked up by robotId. If that yields nothing, the sender UA ID inside
    // the notice content is used. This cast requires the message base context to be an
    // SSMelmetecNotify.
    robotItem = ChatView.getInstance().getAppPluginItem(StringUtil.parseLong(robotId));
    if (robotItem == null) {
      SSMelmetecNotify content = (SSMelmetecNotify) message.getBaseContext();
      robotItem = ChatView.getInstance().getAppPluginItem(content.getFromUAId());
    }

    // Example: template type 8 gives isGroupNotice true. Type 9 gives false, while templateType
    // still holds 9 for the layout choices in bindViewState and updateShadowLimit.
    templateType = ((SSChatMessageTemplate) message.getRawData()).getTemplateType();
    if (templateType == 8){
      isGroupNotice = true;
    } else {
      isGroupNotice = false;
    }
  }

  public EaseChatRowNotice(Context context, ChatViewModel message, int position,
          BaseAdapter adapter, ChatPopupMenuProvider provider) {
    super(context, message, position, adapter, provider);
  }

  /**
   * Re-applies colors after the read flag changes; markArcPlayed calls it. applyPlayedStyle
   * delegates to applyDefaultStyle, so read and unread rows get identical colors.
   */
  protected void changeStatusView() {
    if (message.getIsArcPlayed() == 1){
      applyPlayedStyle();
    } else {
      applyDefaultStyle();
    }
  }

  /**
   * Called last by onSetUpView. It is empty here, so a subclass can add its own send-side handling
   * by overriding it.
   */
  protected void handleSendMessage() {}

  /**
   * Applied to the content text right before it is set into mContextTime. Here it returns the
   * input unchanged.
   */
  protected CharSequence processContent(String url) {
    return url;
  }

  /**
   * 点击
   */
  @Override
  protected void onBubbleClick() {
    // System消息点击，不响应
    if (conversationId.equals("-998")) {
      return;
    }

    //UrlUA通知消息点击推送通知直接打开对应的Applet
    SSMelmetecNotify baseContext = (SSMelmetecNotify) message.getBaseContext();

    //增加智能推荐类型通知为“查看详情”消息，不需要响应对应消息跳转
    List<UrlItem> urlList = baseContext.getUrlList();
    // The URL list and the template type together decide whether a tap does anything. Only a
    // recommendation message (type 9) with no URLs is ignored.
    SSChatMessageTemplate template = (SSChatMessageTemplate) message.getRawData();

    //是否为回话中推荐消息
    boolean isDialog = (template.getTemplateType() == 9);
    // Example: a type 9 message with an empty or null list returns here. A type 9 message with one
    // URL continues, and openNoticeDetail then either sends that item's name as chat text or opens
    // it. Any other type always continues.
    if((urlList == null || urlList.size() == 0) && isDialog ){
        return;
    }
    // This method runs only when itemClickListener exists and its onBubbleClick returns false.
    // With no listener set, bubble taps do nothing.
    openNoticeDetail();
  }


  /**
   * Looks up every child the bind methods use. Both layouts chosen in onInflateView must contain
   * these ids. dividerView, lookDetailView, selectedView and the others are later used without
   * null checks; only cardContent and the slot list entries are checked. imgLeftView is hidden on
   * every row.
   */
  @Override
  protected void onFindViewById() {
    cardContent = (ShadowLayout) findViewById(R.id.card_content);
    mContextTitle = (TextView) findViewById(R.id.mContextTitle);
    mSubTitle= (TextView) findViewById(R.id.mSubTitle);
    mContextTime = (TextView) findViewById(R.id.mContextTimes);
    mContextIcon = (ImageView) findViewById(R.id.mContextIcon);
    tvViewDetail = (TextView) findViewById(R.id.tv_view_detail);
    imgLeftView = (ImageView) findViewById(R.id.img_left_view);
    imgRightArrow = (ImageView) findViewById(R.id.img_right_row);
    dividerView = findViewById(R.id.divider);
    lookDetailView = findViewById(R.id.look_detail);
    lookDetailTip = findViewById(R.id.look_detail_tip);
    chooseDetailLayout = findViewById(R.id.choose_detail_layout);
    guessYouLikeLayout = (LinearLayout) findViewById(R.id.guess_you_like);

    tvViewDetailList = new ArrayList<TextView>();
    tvViewDetailList.add((TextView) findViewById(R.id.tv_view_detail_frist));
    tvViewDetailList.add((TextView) findViewById(R.id.tv_view_detail_second));
    tvViewDetailList.add((TextView) findViewById(R.id.tv_view_detail_third));

    tvViewLayoutList = new ArrayList<View>();
    tvViewLayoutList.add(findViewById(R.id.tv_view_layout_frist));
    tvViewLayoutList.add(findViewById(R.id.tv_view_layout_second));
    tvViewLayoutList.add(findViewById(R.id.tv_view_layout_third));

    imgLeftView.setVisibility(View.GONE);
  }

  /**
   * Picks the sent or received layout by message direction and inflates it with this row as the
   * parent.
   */
  @Override
  protected void onInflateView() {
    inflater.inflate(
        message.isSendMsg() ? R.layout.ss_ease_row_sent_notice : R.layout.ss_ease_row_received_notice,
        this);
  }

  /**
   * Order matters: bindViewState sets texts, visibility and card width first, then
   * updateShadowLimit sets the shadow margin, then the subclass hook runs.
   */
  @Override
  protected void onSetUpView() {
    bindViewState();
    updateShadowLimit();
    handleSendMessage();
  }

  /**
   * Refreshes the whole list through the adapter rather than redrawing only this row.
   */
  @Override
  protected void onUpdateView() {
    adapter.notifyDataSetChanged();
  }

  @Override
  protected void setClickListener() {
    if (ackedView != null) {
      ackedView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            itemClickListener.onAckClick(message);
          }
        }
      });
    }

    // Toggles multi-select state. Example: an unmarked message becomes marked, shows the selected
    // checkbox drawable and reports true to onSelectBtnListener; a second tap reverses all three.
    selectedView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (message.isMarked()) {
          message.setMarked(false);
          selectedView.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
          if (itemClickListener != null) {
            itemClickListener.onSelectBtnListener(false);
          }
        } else {
          message.setMarked(true);
          selectedView.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
          if (itemClickListener != null) {
            itemClickListener.onSelectBtnListener(true);
          }
        }
      }
    });

    if (bubbleLayout != null) {
      bubbleLayout.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          // Records the last raw screen touch point and returns false, so the click and long-click
          // listeners still fire. The long-click handler passes these coordinates on.
          rawX = motionEvent.getRawX();
          rawY = motionEvent.getRawY();

          return false;
        }
      });

      bubbleLayout.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // The adapter must be an EaseMessageAdapter. In edit mode bubble taps are ignored, and
          // the outer listener gets the first chance to consume the tap.
          if (((EaseMessageAdapter) adapter).isEdit()){
            return;
          }

          if (itemClickListener != null && !itemClickListener.onBubbleClick(message)) {
            onBubbleClick();
          }
        }
      });

      bubbleLayout.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          // Returning true in edit mode consumes the long press, so no popup is requested.
          if (((EaseMessageAdapter) adapter).isEdit()){
            return true;
          }

          if (itemClickListener != null) {
            itemClickListener.onBubbleLongClick(message, rawX, rawY);
          }
          return true;
        }
      });

    }

    if (statusView != null) {
      statusView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            // Shows a resend confirmation only when a listener exists. The Handler receives the
            // dialog's reply, and only a message whose what is 101 triggers the resend.
            MessagePopupDialog.showPopupDialog((Activity) mContext,
                mContext.getString(R.string.ease_chatrow_notice_resend),
                mContext.getString(R.string.tchat_cancel), mContext.getString(R.string.ok),
                new Handler() {

                  @Override
                  public void handleMessage(Message msg) {
                    if (msg.what == 101) {
                      itemClickListener.onResendClick(message);
                      // 文件上传失败处理
                      if (message.getMessageContentType() == 4) {
                        // The file-state view is looked up at click time and used without a null
                        // check, so a type 4 message needs tv_file_state in its layout.
                        TextView tvFileState = (TextView) findViewById(R.id.tv_file_state);
                        tvFileState.setText(mContext.getString(R.string.file_upload));
                      }
                    }
                  }
                });

          }
        }
      });
    }

    // Avatar listeners are attached only for group notices. A long press returns false when no
    // listener is set, so the system can still handle it.
    if (userAvatarView != null && isGroupNotice) {
      userAvatarView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            itemClickListener.onUserAvatarClick(message);
          }

        }
      });
      userAvatarView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          if (itemClickListener != null) {
            itemClickListener.onUserAvatarLongClick(v, message);
            return true;
          }

          return false;
        }
      });
    }
  }

  @Override
  protected void setUpAvatarView() {
    // Checks run in this order: appUAId -998 takes the generic drawable. realUAId 22, 23 or 24
    // each get their own icon painted on a circle of color sscolor_a_7_3. Everything else,
    // including a null robotItem, falls back to the base avatar. Example: realUAId 23 gives the
    // myapproval icon on the circle.
    if (robotItem != null && robotItem.getRobotItem().getAppUAId() == -998L) {
      userAvatarView.setBackgroundResource(R.drawable.icon_msg_generaldefault);
    } else if (robotItem != null && robotItem.getRobotItem().getRealUAId() == 22){
      Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_msg_myapplication);
      icon = BitmapUtils.setCircleBg(getContext().getResources()
              .getColor(R.color.sscolor_a_7_3), icon);
      userAvatarView.setBackground(new BitmapDrawable(getResources(), icon));
    } else if (robotItem != null && robotItem.getRobotItem().getRealUAId() == 23){
      Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_msg_myapproval);
      icon = BitmapUtils.setCircleBg(getContext().getResources()
              .getColor(R.color.sscolor_a_7_3), icon);
      userAvatarView.setBackground(new BitmapDrawable(getResources(), icon));
    } else if (robotItem != null && robotItem.getRobotItem().getRealUAId() == 24){
      Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_msg_notice);
      icon = BitmapUtils.setCircleBg(getContext().getResources()
              .getColor(R.color.sscolor_a_7_3), icon);
      userAvatarView.setBackground(new BitmapDrawable(getResources(), icon));
    } else {
      super.setUpAvatarView();
    }
  }

  private void openNoticeDetail() {

    // Routing needs a plugin and its IntentParam. With no IntentParam, nothing starts, but the
    // transition and clearRedPoint still run.
    if (robotItem != null) {
      Intent intent = new Intent();
      IntentParam info = robotItem.getRobotItem().getIntentParam();
      if (info != null) {
        // The meeting branches call setDesIntent again with their own action names after this
        // call. The host app ID and name extras set here travel with every activity this method
        // starts.
        BaseActivityTools.setDesIntent(mContext, info.getAction(), intent);
        intent.putExtra(IntentParam.HOST_APPUAIUD, robotItem.getRobotItem().getAppUAId());
        intent.putExtra(IntentParam.HOST_APPName, robotItem.getRobotItem().getAppName());

        SSMelmetecNotify contextBody = (SSMelmetecNotify) message.getBaseContext();
        if (contextBody != null) {
          int uaId = robotItem.getRobotItem().getRealUAId();
          // realUAId 2 parses the content as SSMeetingInfo and sends it as a MeetingInfo JSON
          // "meeting" extra. IDs 3 and 99 parse MeetingBaseInfo and send it as "telmeeting" to the
          // tel or VoIP detail action. If parsing yields null, no activity starts.
          if (2 == uaId) {
            SSMeetingInfo ddMeeting =
                JsonTools.json2BeanObject(contextBody.getContent(), SSMeetingInfo.class);
            if (null != ddMeeting) {
              BaseActivityTools.setDesIntent(mContext, "IntentAction_MeetingDetailActivity",
                  intent);
              MeetingInfo meeting = new MeetingInfo(ddMeeting);
              String jsonStrData = JsonTools.bean2Json(meeting);
              intent.putExtra("meeting", jsonStrData);
              mContext.startActivity(intent);
            }
          } else if (3 == uaId) {
            MeetingBaseInfo tellMeeting = JsonTools
                .json2BeanObject(contextBody.getContent(), MeetingBaseInfo.class);
            if (null != tellMeeting) {
              BaseActivityTools.setDesIntent(mContext, "IntentAction_TelMeetingDetailActivity",
                  intent);
              String jsonStrData = JsonTools.bean2Json(tellMeeting);
              intent.putExtra("telmeeting", jsonStrData);
              mContext.startActivity(intent);
            }
          } else if (99 == uaId) {
            MeetingBaseInfo voipMeeting = JsonTools
                .json2BeanObject(contextBody.getContent(), MeetingBaseInfo.class);
            if (null != voipMeeting) {
              BaseActivityTools.setDesIntent(mContext, "IntentAction_VoipMeetingDetailActivity",
                  intent);
              String jsonStrData = JsonTools.bean2Json(voipMeeting);
              intent.putExtra("telmeeting", jsonStrData);
              mContext.startActivity(intent);
            }
          } else {
            // 1、urllist不为空，使用urllist的内容打开页面或外链
            List<UrlItem> urlList = contextBody.getUrlList();
            // Only the first URL item is opened. openUrlItem clears the red point itself, and the
            // return skips the transition animation.
            if (urlList != null && urlList.size() != 0) {
              UrlItem url = urlList.get(0);
              openUrlItem(intent, url);
              return;
            }

            // 1.1、通知，不弹出分享、小程序群发，无url，保持已读
            if (robotItem != null
                && robotItem.getRobotItem().getIsVisible() == 2) {
              // Plugins whose isVisible is 2 and that have no URL only mark the message read. The
              // return skips clearRedPoint's notice and red-point updates.
              markArcPlayed();
              return;
            }

            // 2、无url，有模板url，使用模板url打开页面或外链
            String templateUrl = info.getUrlParam();
            if (!TextUtils.isEmpty(templateUrl)) {
              // The template URL is merged with the notice content by processUrlforWeb and then
              // passed through compatibleUrl. If no browser is registered, nothing opens, but the
              // read marks below still apply.
              String url = HostCheckUtil.processUrlforWeb(templateUrl, contextBody.getContent());
              IBrowser browser = BaseApp.getBrowser();
              if (browser != null) {
                Bundle args = new Bundle();
                url = compatibleUrl(url);
                args.putString(IntentParam.KEY_URL, url);
                args.putLong(IntentParam.HOST_APPUAIUD, robotItem.getRobotItem().getAppUAId());
                args.putString(IntentParam.HOST_APPName, robotItem.getRobotItem().getAppName());
                browser.openBrowser(mContext, 0, args);
              }
            }
          }
        }
      }
      ((Activity) mContext).overridePendingTransition(R.anim.push_right_in,
          R.anim.push_left_out);
      // Reached after the meeting branches, the template-URL branch and the missing-IntentParam
      // case. The URL-list and isVisible 2 branches return before this line.
      clearRedPoint();
    } else if(robotItem == null) {
      // Without a plugin, only the download prompt is shown. No page opens and the message stays
      // unread.
      ToastUtils.getInstance().show(
              CPResourceUtil.getString(R.string.ease_chatrow_notice_down_ad));
    }
  }

  private void openUrlItem(Intent intent, UrlItem urlItem) {
    // Dispatch by URL: an empty URL sends text for type 9 only. The local chat prefix goes to
    // openChatFromContent, and the person-detail prefix to gotoNativePage. A valid URL or a path
    // starting with "/" goes to the browser. Anything else is parsed as a deep link. Every
    // non-empty URL ends in clearRedPoint.
    if (urlItem == null) {
      return;
    }
    String url = urlItem.getUrl();
    if (TextUtils.isEmpty(url)) {
      // url为空时，是推荐消息，发送文本取urlname
      SSChatMessageTemplate rawData = (SSChatMessageTemplate) message.getRawData();
      // 回话中推荐消息点击发送urlname内容
      if (rawData.getTemplateType() == 9){
        // Sends the item's name into this conversation under the current company, encrypted with
        // getSessionKey's result.
        ChatView.getInstance().sendChatMessage(urlItem.getUrlName(), conversationId, false,
                ChatView.getInstance().getCurrentCompanyId(), 0,
                getSessionKey(), "");
        // The refresh runs 50 ms later on the global handler and casts mContext to ChatActivity,
        // so this path needs the row to live in that activity. The empty-URL path returns without
        // clearing the red point.
        Base.getGlobalHandler().postDelayed(new Runnable() {
          @Override
          public void run() {
            ((ChatActivity)mContext).refreshChatMessageList();
          }
        }, 50);
      }

      return;
    }
    if (url.startsWith("local://com.melmetec.tchats.im")) {
      openChatFromContent(url);
    } else if (url.startsWith("localchat://persondetail")) {
      gotoNativePage(url);
    } else if (URLUtil.isValidUrl(url) || url.startsWith("/")) {
      // 判断URL是否合法，合法的传递给h5去处理
      IBrowser browser = BaseApp.getBrowser();
      if (browser != null) {
        Bundle args = new Bundle();
        args.putString(IntentParam.KEY_URL, url);
        if (robotItem != null) {
          args.putLong(IntentParam.HOST_APPUAIUD, robotItem.getRobotItem().getAppUAId());
          args.putString(IntentParam.HOST_APPName, robotItem.getRobotItem().getAppName());
        }
        browser.openBrowser(mContext, 0, args);
        // 点击智能推荐后更新推荐
        if (robotItem != null) {
          // After the browser opens, the plugin's question menus are queried again so the
          // recommendations can change. This happens only when both a browser and a plugin exist.
          ChatView.getInstance().getImMgr().queryAppQuestionMenus(String.valueOf(robotItem.getRobotItem().getAppUAId()));
        }
      }
    } else {
      SchemeManager.getInstance().openDeepLink(Uri.parse(url));
    }
    clearRedPoint();
  }
  

  private void applyDefaultStyle() {
    mContextTitle.setTextColor(ContextCompat.getColor(mContext, R.color.notice_title));
    mSubTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_1));
    mContextTime.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_1));
    tvViewDetail.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_1));
    imgRightArrow.setImageResource(R.drawable.icon_common_rightarrow);
    // Null label entries are skipped, so a layout missing one of the three slot labels still
    // styles the rest.
    for (int i = 0; i < tvViewDetailList.size(); i++) {
      TextView tvViewDetail = tvViewDetailList.get(i);
      if (tvViewDetail != null) {
        tvViewDetail.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_1));
      }
    }
  }

  private void applyPlayedStyle() {
    applyDefaultStyle();
  }

  /**
   * Later blocks here override visibilities set by earlier ones. Example: an app with appUAId -998
   * and one URL first gets the look-detail row from bindUrlItems, then the -998 block hides it and
   * shows the tip. A group notice forces the look-detail row visible even with no URLs.
   */
  private void bindViewState() {
    int state = message.getIsArcPlayed();
    if (state == 1){
      applyPlayedStyle();
    } else {
      applyDefaultStyle();
    }
    bindTextContent();
    // url item
    SSMelmetecNotify contextBody = (SSMelmetecNotify) message.getBaseContext();
    List<UrlItem> urlList = contextBody.getUrlList();
    SSChatMessageTemplate rawData = (SSChatMessageTemplate) message.getRawData();
    // With no URLs: isVisible 2 or template 9 hides the five detail views. realUAId 2, 3 or 99
    // shows the divider and look-detail row. No plugin hides everything. Any other plugin leaves
    // these views with whatever visibility they already had.
    if (urlList == null || urlList.size() <= 0) {

      // 1、仅手机端发送小程序时增加分享：
      if (robotItem != null && robotItem.getRobotItem()
          .getIsVisible() == 2) {
        dividerView.setVisibility(View.GONE);
        lookDetailView.setVisibility(View.GONE);
        lookDetailTip.setVisibility(View.GONE);
        chooseDetailLayout.setVisibility(View.GONE);
        guessYouLikeLayout.setVisibility(View.GONE);
      } else {
        if (rawData.getTemplateType() == 9){
          //智能推荐消息：不显示分割线和查看详情
          dividerView.setVisibility(View.GONE);
          lookDetailView.setVisibility(View.GONE);
          lookDetailTip.setVisibility(View.GONE);
          chooseDetailLayout.setVisibility(View.GONE);
          guessYouLikeLayout.setVisibility(View.GONE);
        } else {
          //2、邮箱、日程、会议有查看详情
          boolean isEm = robotItem != null && (robotItem.getRobotItem().getRealUAId() == 2
                  || robotItem.getRobotItem().getRealUAId() == 3
                  || robotItem.getRobotItem().getRealUAId() == 99);
          if (isEm) {
            dividerView.setVisibility(View.VISIBLE);
            lookDetailView.setVisibility(View.VISIBLE);
            lookDetailTip.setVisibility(View.GONE);
            chooseDetailLayout.setVisibility(View.GONE);
            guessYouLikeLayout.setVisibility(View.GONE);
          } else if (robotItem == null) {
            //3、其他通知无查看详情
            dividerView.setVisibility(View.GONE);
            lookDetailView.setVisibility(View.GONE);
            lookDetailTip.setVisibility(View.GONE);
            chooseDetailLayout.setVisibility(View.GONE);
            guessYouLikeLayout.setVisibility(View.GONE);
          }
        }
      }
    } else if (rawData.getTemplateType() == 9){
      //智能推荐：添加智能推荐布局，隐藏cardContent
      bindGuessYouLikeItems(urlList);
    } else {
      bindUrlItems(urlList);
    }
    // The -998 app forces the tip row and hides both link areas. guessYouLikeLayout keeps whatever
    // state the branch above set.
    if (robotItem != null && robotItem.getRobotItem().getAppUAId() == -998) {
      applyPlayedStyle();
      dividerView.setVisibility(View.VISIBLE);
      lookDetailView.setVisibility(View.GONE);
      lookDetailTip.setVisibility(View.VISIBLE);
      chooseDetailLayout.setVisibility(View.GONE);
    }

    if (isGroupNotice) {
      if (robotItem != null && !TextUtils.isEmpty(robotItem.getRobotItem().getIconPath())){
        // The icon is bound from the plugin's path, with notice_oa_icon as the placeholder and
        // fallback. The icon and title views are then hidden for group notices.
        Glide.with(mContext)
                .load(robotItem.getRobotItem().getIconPath())
                .apply(DensityUtil.getGildePar(mContext,0, R.drawable.notice_oa_icon))
                .into(mContextIcon);
      } else {
        mContextIcon.setImageResource(R.drawable.notice_oa_icon);
      }
      mContextIcon.setVisibility(View.GONE);
      mContextTitle.setVisibility(View.GONE);
      lookDetailView.setVisibility(View.VISIBLE);
      lookDetailTip.setVisibility(View.GONE);
    }

    //bindShadowLayout
    if (templateType == 9) {
      // The width change goes through setLayoutParams so the new width takes effect. Type 9 uses
      // 250dp converted to pixels, and other types match the parent.
      userAvatarView.setVisibility(View.VISIBLE);
      ViewGroup.LayoutParams params = cardContent.getLayoutParams();
      params.width = DensityUtil.dip2px(getContext(), 250F);
      cardContent.setLayoutParams(params);

    } else {
      userAvatarView.setVisibility(View.GONE);
      ViewGroup.LayoutParams params = cardContent.getLayoutParams();
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      cardContent.setLayoutParams(params);
    }
  }

  /**
   * Runs after bindViewState. A missing card is tolerated, and the shadow margin is either zero
   * for type 9 or the ssspace_f_0 dimension in pixels.
   */
  private void updateShadowLimit(){
    if(cardContent == null){
      return;
    }
    //bindShadowLayout
    if (templateType == 9) {
      //设置阴影边距为0。
      cardContent.setmShadowLimit(0);
    } else {
      int defaultShadowLimit = getContext().getResources().getDimensionPixelSize(R.dimen.ssspace_f_0);
      cardContent.setmShadowLimit(defaultShadowLimit);
    }
  }

  private void bindTextContent() {
    // title
    // note:兼容旧版数据，title有数据时
    SSContextTextBody titleBody = message.getTitleText();
    // Title text is split at its first colon. Example: "Meeting:Room 3 at ten" shows "Meeting" as
    // title and "Room 3 at ten" as subtitle. With no colon, or a colon at index 0 as in ":abc",
    // the title is hidden and the whole text becomes the subtitle.
    if (titleBody != null && !TextUtils.isEmpty(titleBody.getText())) {
        String textTitle = titleBody.getText();
        int index = textTitle.indexOf(":");
        if (index > 0) {
          String title =  textTitle.substring(0,index);
          mContextTitle.setVisibility(View.VISIBLE);
          mContextTitle.setText(title);
          String body;
          // Both branches take everything after the colon, so group and other notices get the same
          // subtitle.
          if (isGroupNotice){
            body = textTitle.substring(index+1);
          } else {
            body = textTitle.substring(index+1);
          }
          mSubTitle.setText(body);
          mSubTitle.setVisibility(View.VISIBLE);
        } else {
          mContextTitle.setVisibility(View.GONE);
          mSubTitle.setText(textTitle);
          mSubTitle.setVisibility(View.VISIBLE);
        }
    } else {
      mContextTitle.setVisibility(View.GONE);
      mSubTitle.setVisibility(View.GONE);
    }

    // content
    SSContextTextBody contentBody = message.getContentText();
    // The content text, after processContent, goes into the time view. That view is hidden when
    // the body is null or its text is empty.
    if (contentBody != null) {
      String text = contentBody.getText();
      if (TextUtils.isEmpty(text)) {
        mContextTime.setVisibility(View.GONE);
      } else {
        mContextTime.setVisibility(View.VISIBLE);
        mContextTime.setText(processContent(text));
      }
    } else {
      mContextTime.setVisibility(View.GONE);
    }
  }

  private String getSessionKey() {
    // Uses the decrypted person-to-person session key for this conversation. A random key is used
    // when there is no key info or its key is null.
    SessionKeyInfo sessionKeyInfo = BaseApp.getCryption().getDecryptP2PChatSessionKey(conversationId);
    String sessionkey = sessionKeyInfo == null?null:sessionKeyInfo.getSessionkey();
    if (sessionkey == null) {
      sessionkey = SCPSystemUtil.getChatSessionKeyRandom();
    }
    return sessionkey;
  }

  private void openChatFromContent(String url) {
    String key = "content=";
    // Takes everything after the first "content=", which is expected to be ChatBean JSON. An empty
    // remainder stops here.
    String content = url.substring(url.indexOf(key) + key.length());
    if (TextUtils.isEmpty(content)) {
      return;
    }

    SSMelmetecNotify contextBody = (SSMelmetecNotify) message.getBaseContext();
    if (contextBody != null) {
      // Prepares the text to send before navigating. The chat opens only when the contacts service
      // finds this user in the notice's company. A missing user does nothing. A null contacts
      // service or unparsable JSON opens the contact picker instead.
      setChatToSendData(contextBody);
      ChatBean bean = JsonTools.json2BeanObject(content, ChatBean.class);
      if (bean != null) {
        // 检测是否好友
        String uaid = "" + bean.getUaid();
        ITContacts contacts = BaseApp.getContacts();
        if (contacts != null) {
          if (contacts.getUser("" + contextBody.getCpyId(), uaid) != null) {
            // go to chat
            PageJumpUtils.jumpToChatActivity((Activity) mContext, bean.getName(), bean.getUaid(),
                    null, bean.isGroup());
          }
        } else {
          openContactPicker();
        }
      } else {
        openContactPicker();
      }
    }
  }

  /**
   * Turns the notice description into two lines for the shared send buffer. Example: "Report:Q3
   * done" becomes "Report\nQ3 done". With no colon, or a colon at index 0, the buffer is left
   * unchanged.
   */
  private void setChatToSendData(SSMelmetecNotify contextBody) {
    // chatToSendData
    String textTitle = contextBody.getDesc();
    int index = textTitle.indexOf(":");
    if (index > 0) {
      String title = textTitle.substring(0, index);
      String body = textTitle.substring(index + 1);
      ChatMsgOperUtils.toSendData = title + "\n" + body;
    }
  }

  private void openContactPicker() {
    // go to ContactPicker
    Intent intent = new Intent(mContext, SelectContactWithOrgListActivity.class);
    intent.putExtra("SHOW_MY_GROUP", false);
    intent.putExtra("IS_SINGLE_SELECT", true);
    ((Activity) mContext).startActivityForResult(intent, ChatActivityUtils.OPEN_CHAT);
  }

  /**
   * Only moves the flag from 0 to 1: it updates the in-memory flag, persists the status through
   * setStatus, then restyles. An already-read message is a no-op, so repeated taps don't persist
   * again.
   */
  private void markArcPlayed() {
    if (message.getIsArcPlayed() == 0){
      message.setIsArcPlayed(1);
      ChatView.getInstance().setStatus(message.getMsgId(), 2, 1);
      changeStatusView();
    }
  }

  /**
   * Clears the current user's new-message flag for the current company and this conversation's
   * group red point, and stores 0 as the group announce value for the message's company.
   */
  private void markNoticeRead() {
    String cpyId = Base.getCurrentUserCompanyId();
    SCPSharedPreferencesUtils.setHaveNewMsg(SystemUtil.getUAID(), false, cpyId);
    BaseApp.getContacts().updateGroupRedPoint(conversationId, false);
    IMSharedPreferencesUtils.saveGroupAnnounce(message.getCompanyID(), conversationId, 0);
  }

  /**
   * Local read flags are updated synchronously on the caller's thread before the contact status
   * change is posted.
   */
  private void clearRedPoint() {
    // 直接将对应的appuaid的红点清除掉
    markNoticeRead();
    markArcPlayed();

    // The red-point update runs on the IM server message handler, not the UI thread. It does
    // nothing when robotItem is not set.
    ChatView.getInstance().getImMgr().getImServerMsgHandler().post(new Runnable() {
      @Override
      public void run() {
        // 更新redpoint
        if (robotItem != null && robotItem.getRobotItem().getRedpointNum() > 0) {
          ITContacts contact = BaseApp.getContacts();
          contact.setContactStatus(robotItem.getRobotItem().getCompanyId(),
                  "" + robotItem.getRobotItem().getAppUAId(), false);
          Intent intent = new Intent("com.melmetec.tchat.msg.broadCast");
          LocalBroadcastManager loc = LocalBroadcastManager.getInstance(mContext);
          loc.sendBroadcast(intent);
        }
      }
    });
  }

  /**
   * One URL shows its name in the single look-detail row, and no listener is set here, so the
   * bubble tap opens it. Two or more fill up to three slots, each with its own listener for its
   * item; items past the third are not shown. Example: two URLs show slots 0 and 1 and hide slot
   * 2.
   */
  private void bindUrlItems(final List<UrlItem> urlList) {
    guessYouLikeLayout.setVisibility(View.GONE);
    dividerView.setVisibility(View.VISIBLE);
    int urlNums = urlList.size();
    if (urlNums == 1) {
      chooseDetailLayout.setVisibility(View.GONE);
      lookDetailView.setVisibility(View.VISIBLE);

      lookDetailTip.setVisibility(View.GONE);
      UrlItem urlItem = urlList.get(0);
      tvViewDetail.setText(urlItem.getUrlName());
    } else {
      lookDetailView.setVisibility(View.GONE);
      lookDetailTip.setVisibility(View.GONE);
      chooseDetailLayout.setVisibility(View.VISIBLE);

      for (int i = 0; i < 3; i++) {
        View viewLayout = tvViewLayoutList.get(i);
        // Slots at or beyond urlNums are hidden, so a recycled row does not keep old entries.
        if (i<urlNums && viewLayout != null) {
          final UrlItem urlItem = urlList.get(i);
          TextView detail = tvViewDetailList.get(i);
          if (detail != null && urlItem != null) {
            detail.setText(urlItem.getUrlName());
            viewLayout.setVisibility(View.VISIBLE);
            viewLayout.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                openUrlItem(new Intent(), urlItem);
              }
            });
          } else {
            viewLayout.setVisibility(View.GONE);
          }
        } else if (viewLayout != null) {
          viewLayout.setVisibility(View.GONE);
        }
      }

    }
  }

  /**
   * Removes earlier children first, so a reused row does not duplicate entries. The inflated
   * layout root must be a TextView. Every item is added without a cap, and each click opens its
   * own item through openUrlItem.
   */
  private void bindGuessYouLikeItems(List<UrlItem> urlList){
    lookDetailView.setVisibility(View.GONE);
    chooseDetailLayout.setVisibility(View.GONE);
    dividerView.setVisibility(View.VISIBLE);
    int urlNums = urlList.size();
    guessYouLikeLayout.setVisibility(View.VISIBLE);
    guessYouLikeLayout.removeAllViews();
    for(final UrlItem urlItem:urlList){
      View view = LayoutInflater.from(mContext).inflate(R.layout.app_chat_url_layout,null);
      TextView textView = (TextView) view;
      textView.setText(urlItem.getUrlName());
      guessYouLikeLayout.addView(view);
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openUrlItem(new Intent(),urlItem);
        }
      });
    }

  }
}
