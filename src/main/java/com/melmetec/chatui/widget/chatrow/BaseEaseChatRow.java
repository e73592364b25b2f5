/*
 * Renders the shared parts of one chat message row and leaves the message body to subclasses
 * through onSetUpView. A row's view fields are looked up once in initView, and setUpView then
 * binds a ChatViewModel. First, handleSpecialMsgStatus may replace the whole row with a one-line
 * tip and stop binding. Otherwise it fills in the timestamp, selection checkbox, avatar, read
 * state, nickname and forward/share header, then the subclass content and the listeners, and last
 * sends a read receipt and updates the stored status. Click handling reports to the
 * MessageListItemClickListener, and in the adapter's edit mode it toggles selection instead. The
 * class also has URL rewriting helpers for subclasses, and shares static suffix strings and a
 * static double-click guard across all rows.
 */
package com.melmetec.chatui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DrawableUtil;
import com.melmetec.chatui.R;
import com.melmetec.chatui.adapter.EaseMessageAdapter;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.widget.EaseChatMessageList;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.chatui.widget.dialog.MessagePopupDialog;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.HostCheckUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 基本的聊天行
 *
 */
public abstract class BaseEaseChatRow extends BaseRootEaseChatRow {

    /**
     * compatibleUrl compares this with the App_CompatibleUrl product config, so URL substitution
     * only happens when that config equals "1".
     */
    private String compatibleFlag = "1";


    /**
     * 头像
     */
    protected ImageView userAvatarView;
    /**
     * 本方消息加密打钩
     */
    protected ImageView imgSendFireEncypt;
    /**
     * 对方消息加密打钩
     */
    protected ImageView imgFromFireEncypt;
    /**
     * 气泡
     */
    protected View bubbleLayout;

    /**
     * 发送状态 uploading
     */
    protected TextView percentageView;

    /**
     * 发送消息进度ProgressBar
     */
    protected ProgressBar progressBar;
    /**
     * 消息发送状态
     */
    protected ImageView statusView;
    /**
     * 用户昵称
     */
    protected TextView usernickView;

    /**
     * Hidden for every received group message that shows a nickname, and shown again only when the
     * sender's contact has non-empty trip info.
     */
    protected RelativeLayout tripInfoLayout;
    /**
     * 已读未读
     */
    protected TextView ackedView;
    /**
     * 勾选图标
     */
    protected ImageView selectedView;
    /**
     * 时间显示
     */
    protected TextView timeStampView;
    /**
     * 转发
     */
    protected TextView forwardView;
    /**
     * 撤回后显示内容的layout
     */
    protected LinearLayout withDrawLayout;
    /**
     * 撤回与提示文字
     */
    protected TextView withDrawTv;
    /**
     * 撤回后显示的重新编辑
     */
    protected TextView tvReedit;
    /**
     * 内容view
     */
    protected View contentLayout;

    /**
     * 外层布局
     */
    protected View outerLayout;
    /**
     * 行程信息
     */
    protected TextView tripInfoTv;
    protected static final String TAG = BaseEaseChatRow.class.getSimpleName();

    public static final String SHOW_DOWNLOAD_MANAGER = "SHOW_DOWNLOAD_MANAGER";

    /**
     * Only this constructor assigns the static news-suffix strings, and it takes them from the
     * activity's resources. Because they are static, every row shares the values set by the most
     * recent such construction.
     */
    public BaseEaseChatRow(Context context, ChatViewModel message, int position,
            BaseAdapter adapter, ChatPopupMenuProvider itemPopupProvider) {
        super(context, message, position, adapter, itemPopupProvider);
        
        TOUTIAO_TAIL_STR = activity.getResources().getString(R.string.toutiao);
        NEWS163_TAIL_STR = activity.getResources().getString(R.string.new163);
        ZHIHU_TAIL_STR = activity.getResources().getString(R.string.zhihu);
        
        initView();
    }

    /**
     * Calls initView without touching the static suffix strings, so those keep whatever an earlier
     * row assigned, or null if none has.
     */
    public BaseEaseChatRow(Context context, ChatViewModel message, int position,
            BaseAdapter adapter, String ucPath, ChatPopupMenuProvider itemPopupProvider) {
        super(context, message, position, adapter, ucPath, itemPopupProvider);
        initView();
    }
    /**
     * Does not call initView, so every view field stays null until initView is called explicitly.
     * The null checks in the binding code tolerate that.
     */
    public BaseEaseChatRow(Context mContext){
        super(mContext);
        this.mContext = mContext;
    }

    protected static final int KEY_5 = 5;
    /**
     * 网易新闻的后缀
     */
    protected static String NEWS163_TAIL_STR;
    /**
     * 头条新闻的后缀
     */
    protected static String TOUTIAO_TAIL_STR;
    /**
     * 知乎新闻的后缀
     */
    protected static String ZHIHU_TAIL_STR;
    /**
     * 网易域名
     */
    protected static final String NETEASE_HOST = "163.com";

    /**
     * 头条域名
     */
    protected static final String TOUTIAO_HOST = "toutiaocdn.com";

    /**
     * 知乎域名
     */
    protected static final String ZHIHU_HOST = "zhihu.com";

    /**
     * 最大只显示昵称前12位
     */
    protected static final int NICK_NAME_SIZE = 12;

    public static Map<String, Integer> imageMsgRetryNumberCache = new HashMap<>();


    public void initView() {
        timeStampView = findViewById(R.id.timestamp);

        userAvatarView = findViewById(R.id.iv_userhead);

        bubbleLayout = findViewById(R.id.bubble);

        usernickView = findViewById(R.id.tv_userid);

        tripInfoLayout = findViewById(R.id.tripinfo_layout);

        tripInfoTv = findViewById(R.id.tripinfo_tv);

        progressBar = findViewById(R.id.progress_bar);

        statusView = findViewById(R.id.msg_status);

        imgSendFireEncypt = findViewById(R.id.img_send_fire_encypt);

        imgFromFireEncypt = findViewById(R.id.img_from_fire_encypt);

        ackedView = findViewById(R.id.tv_ack);

        selectedView = findViewById(R.id.iv_select);

        contentLayout = findViewById(R.id.content_layout);

        withDrawTv = findViewById(R.id.withDrawTv);

        withDrawLayout = findViewById(R.id.withDrawLayout);

        tvReedit = findViewById(R.id.reEdit);

        forwardView = findViewById(R.id.forward);

        outerLayout = findViewById(R.id.outer_layout);

        // Gives the timestamp a filled rounded-rectangle background, built from a color resource
        // and a corner-radius dimension.
        if (null != timeStampView) {
            timeStampView.setBackground(DrawableUtil
                    .getRectDrawable(mContext.getResources()
                                    .getColor(R.color.sscolor_a_7_4),
                            mContext.getResources()
                                    .getDimension(R.dimen.sscorner_c_1_2)));
        }
    }

    /**
     * 用于子类重写以不同方式显示
     */
    protected abstract void onSetUpView();

    @Override
    public void setUpView(ChatViewModel message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener, boolean isEdit, boolean isFirst) {
        // These fields are stored before anything else because every helper below, and the
        // listeners created later, read this.message, position, itemClickListener and isEdit
        // rather than the parameters.
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        this.isEdit = isEdit;
        /** 判断是否是撤回或提示消息 */
        if (handleSpecialMsgStatus(message)) {
            // A row shown as a tip skips all later steps: no common views, no subclass content, no
            // listeners, no read receipt and no status update.
            return;
        }

        /** 设置公共信息 */
        setUpCommonViews(isEdit, isFirst);

        /** 设置子类内容 */
        onSetUpView();

        /** 设置监听 */
        setClickListener();

        /** 发送消息回执*/
        sendMsgReplayed(message);
        // Runs after the receipt step, so a received message still at status 0 is both receipted
        // and moved to status 1 in the same bind.
        updateMsgStatus(message);

        // percentageView is never assigned in this class. It is non-null only if a subclass sets
        // it during onSetUpView.
        if (null != percentageView) {
            percentageView.setSingleLine();
        }


    }

    /**
     * 设置公共信息
     * <p>
     *
     * @param isEdit  是否处于编辑状态
     * @param isFrist 是否显示群聊昵称
     */
    private void setUpCommonViews(boolean isEdit, boolean isFrist) {
        /** 设置消息时间 */
        setUpTimeStampView();

        /**多选*/
        setUpMoreSelectView(isEdit);

        /**设置用户头像*/
        setUpAvatarView();

        /**设置是否已读*/
        if (!(this instanceof EaseChatRowNotice)) {
            // Notice rows skip the read-state view entirely, so its visibility and text stay as
            // the layout or an earlier bind left them.
            setUpAckedView();
        }
        /**设置接收消息-用户名*/
        setUpReceiveMsgNickNameView(isFrist);
        /**设置转发信息*/
        setUpForwardView();

    }

    /**
     * 更新接收消息的状态
     * <p>
     *
     * @param message 消息内容
     */
    private void updateMsgStatus(ChatViewModel message) {
        /** 未读的接收消息标记为已接收 */
        if (!message.isSendMsg() && message.getMsgStatus() == 0) {
            // The in-memory model is updated at once so a later bind in the same list skips this
            // branch. The persisted copy is updated through ChatView's async call.
            message.setMsgStatus(1);
            ChatView.getInstance().asyncUpdateChatMessageStatus(message.getMsgId(), 1);
        }
    }

    /**
     * 设置消息发送时间
     *
     */
    private void setUpTimeStampView() {
        // Rows whose layout has no timestamp view skip all time logic.
        if (null == timeStampView) {
            return;
        }
        String sTime = message.getMsgTime() == null ? "" : message.getMsgTime();
        String sTimeByFormat = message.getMsgTime4View();
        // The first row always shows its formatted time, since it has no earlier message to
        // compare with.
        if (position == 0) {
            timeStampView.setText(sTimeByFormat);
            timeStampView.setVisibility(View.VISIBLE);
        } else {
            // The adapter is asked for the item just above this row, so the adapter must hold
            // ChatViewModel items in display order.
            ChatViewModel preMessage = (ChatViewModel) adapter.getItem(position - 1);
            if (preMessage != null) {

                // The time is shown only when the absolute value DateUtil.convertTime returns for
                // the previous and current raw times is at least 1. If the previous item is null,
                // visibility is left as it was.
                if (Math.abs(DateUtil.convertTime(preMessage.getMsgTime(), sTime)) >= 1) {
                    timeStampView.setText(sTimeByFormat);
                    timeStampView.setVisibility(View.VISIBLE);
                } else {
                    timeStampView.setVisibility(View.GONE);
                }
            }

        }
    }


    /**
     * Returns endTime minus startTime in whole minutes, with both strings parsed as "yyyyMMdd
     * HH:mm:ss".
     */
    public static long getMinuteSub(String startTime, String endTime){
        long min=0;
        SimpleDateFormat df=new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        Date end;
        try {
            Date begin = df.parse(startTime);
            end= df.parse(endTime);
            long between=(end.getTime()-begin.getTime());//转化成毫秒
            // Integer division truncates toward zero: 479000 ms gives 7, and -90000 ms gives -1.
            min=between/(60*1000); // 转化成分钟
        } catch (ParseException e) {
            // If either string fails to parse, for example an empty string, the error is logged
            // and 0 is returned.
            PLog.e(TAG, e.toString());
        }
       return min;
    }

    /**
     * 处理多选按钮的显示
     *
     */
    private void setUpMoreSelectView(boolean isEdit) {

        if (null != selectedView) {
            // The checkbox is visible only in edit mode, and its drawable reflects the message's
            // marked flag.
            if (isEdit) {
                selectedView.setVisibility(View.VISIBLE);

                if (message.isMarked()) {
                    selectedView.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
                } else {
                    selectedView.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
                }
            } else {
                selectedView.setVisibility(View.GONE);

            }
        }
    }


    /**
     * 设置接收消息时候的用户昵称显示
     * <p>
     *
     * @param isFrist
     */
    private void setUpReceiveMsgNickNameView(boolean isFrist) {
        // Group and single chats are handled separately. For group messages the isFrist flag
        // decides whether the received message's nickname appears at all.
        if (message.isGroupMsg()) {
            if (null != usernickView) {
                if (isFrist) {
                    /**消息接收方*/
                    if (!message.isSendMsg()) {
                        usernickView.setVisibility(View.VISIBLE);

                        if (null != tripInfoLayout) {
                            tripInfoLayout.setVisibility(View.GONE);
                        }
                        // The nickname from ChatView is preferred, and the sender name is used
                        // when it is empty. Either one is shortened by subMaxString to
                        // NICK_NAME_SIZE before any suffix is added, so the suffix is never cut
                        // off.
                        String name = ChatView.getInstance().getNickname(message);

                        String nickName = StringUtil.subMaxString(TextUtils.isEmpty(name) ? message.getSenderName() : name, NICK_NAME_SIZE);
                        /**对好友特殊处理*/
                        if (Objects.equals(message.getCompanyID(), SCPSystemUtil.getFriendCpyId())) {
                            // Messages from the friend company ID get one of two suffix strings,
                            // depending on isFriends.
                            if (message.isFriends()) {
                                nickName = nickName + mContext.getString(R.string.friend_flag);
                            } else {
                                nickName = nickName + mContext.getString(R.string.friend_No_flag);
                            }
                        }

                        /**显示行程信息*/
                        SSStaffContact contact = ChatView.getInstance().getContactMgr().getUser(message.getCompanyID(), message.getSenderID());
                        // The sender's contact is looked up by company and sender ID. When there
                        // is no contact or no trip info, the trip layout stays hidden from the
                        // step above.
                        if (contact != null) {
                            String tripInfo = contact.getTripInfo();
                            if (!TextUtils.isEmpty(tripInfo)) {
                                if (null != tripInfoLayout) {
                                    tripInfoLayout.setVisibility(View.VISIBLE);
                                }
                                if (null != tripInfoTv) {
                                    tripInfoTv.setText(tripInfo);
                                }
                            }
                        }
                        usernickView.setText(nickName);
                    }
                } else {
                    // With isFrist false the nickname is hidden. Sent group messages with isFrist
                    // true leave it untouched.
                    usernickView.setVisibility(View.GONE);
                }
            }
        } else {
            /**添加单聊逻辑*/
            if (null != usernickView) {
                /**消息接收方*/
                if (!message.isSendMsg()) {
                    // In single chats a received message always shows its avatar and never the
                    // nickname.
                    if (null != userAvatarView) {
                        userAvatarView.setVisibility(View.VISIBLE);
                    }
                    usernickView.setVisibility(View.GONE);
                }
            }
        }

    }


    /***
     * 设置撤回与提示消息
     * <p>
     * @param text
     */
    private void setUpWithDrawAndTipView(String text) {
        // Hides the timestamp and the content area, and shows the tip text and its layout in their
        // place. handleSpecialMsgStatus reverses this for ordinary messages.
        if (null != timeStampView) {
            timeStampView.setVisibility(View.GONE);
        }
        if (null != contentLayout) {
            contentLayout.setVisibility(View.GONE);
        }
        if (null != withDrawTv) {
            withDrawTv.setText(text);
            withDrawTv.setVisibility(View.VISIBLE);
        }
        if (null != withDrawLayout) {
            withDrawLayout.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 设置撤回与提示消息
     * <p>
     * @param spannable
     */
    private void setUpWithDrawAndTipView(Spannable spannable) {
        // Same as the String overload except the text is set as a Spannable.
        if (null != timeStampView) {
            timeStampView.setVisibility(View.GONE);
        }
        if (null != contentLayout) {
            contentLayout.setVisibility(View.GONE);
        }
        if (null != withDrawTv) {
            withDrawTv.setText(spannable);
            withDrawTv.setVisibility(View.VISIBLE);
        }
        if (null != withDrawLayout) {
            withDrawLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * When the App_CompatibleUrl product config equals compatibleFlag, the URL map from the IM
     * manager is searched for a key contained in orignUrl.
     */
    protected String compatibleUrl(String orignUrl) {
        if (compatibleFlag.equals(SCPSystemUtil.getProductConfig("App_CompatibleUrl"))) {
            Map<String, String> map = ChatView.getInstance().getImMgr().getUrlMap();
            // At most one substitution is made: the first key found in the map's iteration order
            // is replaced by its mapped value, and the loop stops there.
            for (String k : map.keySet()) {
                if (orignUrl.contains(k)) {
                    orignUrl = orignUrl.replace(k, map.get(k));
                    break;
                }
            }
        }
        return orignUrl;
    }


    /**
     * Rewrites a URL in up to three stages: HostCheckUtil parameter replacement, an optional
     * private-server host, port and path rewrite, and finally compatibleUrl.
     */
    protected String getCompatibleUrl(String orignUrl) {
        // Null or empty input is returned unchanged and skips all three stages.
        if (TextUtils.isEmpty(orignUrl)) {
            return orignUrl;
        }

        // The containment tests below check the original URL, while every rewrite is applied to
        // desUrl.
        String desUrl = HostCheckUtil.replaceUrlParam(orignUrl);

        // The private-server rewrite runs only when Env_TS_ServerNameEnable is "1" and the
        // PrivateServerProduct env config is non-empty and not already in the URL.
        if ("1".equals(SCPSystemUtil.getProductConfig("Env_TS_ServerNameEnable"))) {
            String ts_ps_name = ExtendInterface.getInstance().getEnvConfig("PrivateServerProduct");
            String ts_name = SCPSystemUtil.getProductConfig("Env_BusinessTripName");
            if (!TextUtils.isEmpty(ts_ps_name) && !orignUrl.contains(ts_ps_name)) {
                // The URL is also skipped when the Env_BusinessTripName config is non-empty and
                // the lowercased URL contains it. The config value itself is not lowercased.
                if (TextUtils.isEmpty(ts_name) || !orignUrl.toLowerCase().contains(ts_name)) {
                    URL url = null;
                    try {
                        url = new URL(desUrl);
                        String host = url.getHost();
                        // getPort() gives -1 when the URL has no explicit port, so the private port
                        // is then appended after the host. replaceFirst treats the host and port as
                        // regular expressions and hits their first textual match anywhere in the
                        // URL.
                        String port = url.getPort() + "";
                        // Without an explicit port, the host becomes "host:port" from the
                        // private-server config. With an explicit port, host and port are each
                        // replaced in place.
                        if (url.getPort() == -1) {
                            desUrl = desUrl.replaceFirst(host, ExtendInterface.getInstance().getEnvConfig("PrivateServerHost")
                                    + ":" + ExtendInterface.getInstance().getEnvConfig("PrivateServerPort"));
                        } else {
                            desUrl = desUrl.replaceFirst(host, ExtendInterface.getInstance().getEnvConfig("PrivateServerHost"));
                            desUrl = desUrl.replaceFirst(port, ExtendInterface.getInstance().getEnvConfig("PrivateServerPort"));
                        }
                        // Only the first matching path prefix is rewritten, checked in this order.
                        // With product name P, "/home" becomes "/P/tcm/home", because
                        // File.separator is "/" on Android.
                        if (desUrl.contains("/SWP-Authority")) {
                            desUrl = desUrl.replaceFirst("/SWP-Authority", File.separator + ts_ps_name + "/authority");
                        } else if (desUrl.contains("/bisApproval")) {
                            desUrl = desUrl.replaceFirst("/bisApproval", File.separator + ts_ps_name + "/approval");
                        } else if (desUrl.contains("/home")) {
                            desUrl = desUrl.replaceFirst("/home", File.separator + ts_ps_name + "/tcm/home");
                        }

                    } catch (MalformedURLException e) {
                        // A malformed URL is only logged. desUrl then keeps the HostCheckUtil
                        // result and still goes through compatibleUrl.
                        PLog.e(TAG, e.toString());
                    }
                }
            }

        }
        // The compatibleUrl substitution runs whether or not the private-server rewrite applied.
        desUrl = compatibleUrl(desUrl);

        return desUrl;
    }


    /**
     * 解析参数中的UAId和name，跳转到原生联系人详情页
     *
     */
    protected void gotoNativePage(String paramer) {
        // paramer must be non-null. It is read as "&"-separated key=value pairs:
        // "UAId=42&name=abc" yields uaid "42" and name "abc".
        String[] pramerArr = paramer.split("&");
        String uaid = null;
        String name = null;
        for(String str:pramerArr){
            // A pair counts only when it splits into exactly two parts, so a value containing "="
            // is ignored. The startsWith test also accepts longer keys that begin with "UAId" or
            // "name", and a later match overwrites an earlier one.
            if(str.startsWith("UAId") && str.split("=").length ==2) {
                uaid = str.split("=")[1];
            }
            if(str.startsWith("name") && str.split("=").length ==2) {
                name = str.split("=")[1];
            }
        }
        // Without a UAId nothing opens. A missing name is passed as a null extra.
        if(TextUtils.isEmpty(uaid))return;
        Intent intent = ContactUtil.getContactDetailIntent(mContext);
        intent.putExtra("uaId",uaid);
        intent.putExtra("userName", name);
        activity.startActivity(intent);
    }

    /**
     * Builds the avatar thumbnail from the sender's company ID, sender ID and stored avatar path.
     * Only the display name passed along changes with the message kind.
     */
    protected void setUpAvatarView() {
        String companyID = message.getCompanyID();
        //处理发送方的头像
        String senderID = message.getSenderID();
        String contactAvatarPath = ChatView.getInstance().getContactAvatarPath(companyID, senderID);

        Bitmap bitmap = null;
        // Message type 1 uses the nickname. Other types use the contact name for sent messages and
        // the chat partner's name for received ones.
        if (message.getMessageType() == 1) {
            bitmap = ImageUtil.getContactThumail(companyID, ChatView.getInstance().getNickname(message), senderID, contactAvatarPath, true);
        } else {
            if (message.isSendMsg()) {
                bitmap = ImageUtil.getContactThumail(companyID, ChatView.getInstance().getContactName(message), senderID, contactAvatarPath, true);
            } else {
                bitmap = ImageUtil.getContactThumail(companyID, getToChatUsername(), senderID, contactAvatarPath, true);
            }
        }
        //显示头像
        if (null != userAvatarView) {
            // The bitmap is set as the view's background rather than its image content.
            userAvatarView.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
        }
    }

    /**
     * 设置消息是否已读
     * 1：群聊发送方显示已读人数比例
     * 2：其他消息已回执时显示已读
     */
    private void setUpAckedView() {

        // Sent group messages show a read ratio. All other messages show the ack view only when
        // isAcked is true.
        if (message.isGroupMsg() && message.isSendMsg()) {
            if (null != ackedView) {
                ackedView.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_1));
                int readNumber = message.getHasreadCount();
                int unReNumber = message.getUnreadCount();
                // With 3 read and 2 unread the text is "3/5", because File.separator is "/" on
                // Android.
                int totalNumber = unReNumber + readNumber;
                String context = "";
                if (totalNumber > 0) {
                    context = readNumber + File.separator + totalNumber;
                } else {
                    ackedView.setVisibility(View.GONE);
                }
                // At type 2 overrides the ratio with the read count over 1, such as "1/1".
                if (message.getMessageAtType() == 2) {
                    context = message.getHasreadCount() + File.separator + "1";
                }
                // When everyone has read the message, the text switches from the default color to
                // the second color.
                if (unReNumber == 0 && totalNumber > 0) {
                    ackedView.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_3_nor));
                }
                ackedView.setText(context);
                ackedView.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != ackedView) {
                // An acked message also hides the send progress bar and the status icon, since
                // both belong to the sending phase.
                if (message.isAcked()) {
                    ackedView.setVisibility(View.VISIBLE);
                    if (null != progressBar) {
                        progressBar.setVisibility(View.GONE);
                    }

                    if (null != statusView) {
                        statusView.setVisibility(View.GONE);
                    }
                } else {
                    ackedView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 设置转发
     * <p>
     */
    private void setUpForwardView() {
        // Forwarded messages take precedence over shared ones. Messages that are neither have the
        // header hidden.
        if (message.isForward()) {
            if (null != forwardView) {
                // The author name is cut to 5 characters, then combined with the forward time
                // through the d_msg format string and wrapped in gray HTML.
                String name = StringUtil.subMaxString(message.getAuthorName(), 5);
                String msg = String.format(mContext.getResources().getString(R.string.d_msg), name, message.getForwardTime());
                String mesageInfo = "<font color='#999999' >["
                        + mContext.getResources().getString(R.string.forward_msg) + "] "
                        + "</font>" + "<font color='#999999' >"
                        + msg + "</font>";
                forwardView.setText(Html.fromHtml(mesageInfo));
                forwardView.setVisibility(View.VISIBLE);
            }
        } else if (message.isShare()) {
            if (null != forwardView) {

                String shareContent;
                String msg = "<font color='#999999' >["
                        + mContext.getResources().getString(R.string.share_msg) + "]";

                // With empty text content only the bracketed share label is shown. Otherwise a
                // source label is chosen by the first host substring found, in the order
                // toutiaocdn.com, 163.com, zhihu.com, .yidianzixun.com, and an empty label is used
                // when none matches.
                if (!TextUtils.isEmpty(message.getTextContent())) {
                    if (message.getTextContent().contains(TOUTIAO_HOST)) {
                        shareContent = mContext.getResources().getString(R.string.toutiao_msg);
                    } else if (message.getTextContent().contains(NETEASE_HOST)) {
                        shareContent = mContext.getResources().getString(R.string.wy_msg);
                    } else if (message.getTextContent().contains(ZHIHU_HOST)) {
                        shareContent = mContext.getResources().getString(R.string.zhihu_msg);
                    } else if (message.getTextContent().contains(".yidianzixun.com")) {
                        shareContent = mContext.getString(R.string.news_title);
                    } else {
                        shareContent = "";
                    }


                    msg = "<font color='#999999' >["
                            + mContext.getResources().getString(R.string.share_msg) + "] "
                            + "</font>" + "<font color='#999999' >"
                            + shareContent + "</font>";
                }


                forwardView.setText(Html.fromHtml(msg));
                forwardView.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != forwardView) {
                forwardView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wraps plain text in a Spannable with no spans, which selects the Spannable overload of
     * setUpWithDrawAndTipView.
     */
    private Spannable toSpannable(String msg) {
        Spannable spannable;

        spannable = Spannable.Factory.getInstance().newSpannable(msg);

        return spannable;

    }

    /**
     * Returns true when the row has been turned into a single tip line and the rest of binding
     * must be skipped. Status is checked first, in the order 10, 6, -1 or version above 6.0, then
     * 8, and content type is checked after that.
     */
    private boolean handleSpecialMsgStatus(ChatViewModel message) {

        // Status 10 and status 8 both show the message's text content as the tip.
        if (message.getMsgStatus() == 10) {
            setUpWithDrawAndTipView(message.getTextContent());
            return true;

        } else if (message.getMsgStatus() == 6) {
            String tip;
            // Status 6 shows the withdrew_a_message string for sent messages. For received ones it
            // shows the sender name followed by the withdrew_a_message_without_name string.
            if (message.isSendMsg()) {
                tip = mContext.getResources().getString(R.string.withdrew_a_message);
            } else {
                // For a received message, the local file is deleted in the background only when a
                // file path exists, sender and receiver differ, and content type is not 1. The
                // existence check makes a repeat bind a no-op.
                if (message.getFilePath() != null &&
                        !message.getSenderID().equals(message.getReceiverID())
                        &&(message.getMessageContentType()!= 1)) {
                    new AsyncTask<String, Void, Void>() {

                        @Override
                        protected Void doInBackground(String... params) {
                            String filePath = params[0];
                            File f = new File(filePath);
                            if (f.exists()) {
                                f.delete();
                            }
                            return null;
                        }

                    }.execute(message.getFilePath());
                }
                // getSenderName is concatenated directly, so a null name shows as the text "null".
                tip = message.getSenderName() + mContext.getResources().getString(R.string.withdrew_a_message_without_name);
            }
            setUpWithDrawAndTipView(tip);
            if (message.isSendMsg() && null != tvReedit) {
                // The re-edit link appears only for content type 0 whose send time is within 5
                // minutes of now in either direction. A message 3 minutes old gives 3 and shows
                // the link, and 6 minutes gives 6 and hides it.
                if(message.getMsgStatus()==6&&message.getMessageContentType()==0){

                    // A null message time becomes "", which getMinuteSub turns into 0 after
                    // logging the parse error, so the link is shown.
                    long l=getMinuteSub(message.getMsgTime() == null ? "" : message.getMsgTime(),DateUtil.getCurrentTime("yyyyMMdd HH:mm:ss"));

                    if(Math.abs(l)<=5){
                        tvReedit.setVisibility(View.VISIBLE);
                    }else {
                        tvReedit.setVisibility(View.GONE);
                    }
                }else {
                    tvReedit.setVisibility(View.GONE);
                }
                // The listener is replaced on every bind, so it always refers to the row's current
                // message through BaseEaseChatRow.this.
                tvReedit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            // Re-edit is ignored while the adapter is in edit mode, where taps are
                            // meant for selection.
                            if (((EaseMessageAdapter) adapter).isEdit()) {
                                return;
                            }
                            itemClickListener.onReEdit(BaseEaseChatRow.this.message);
                        }
                    }
                });
            }
            return true;

        } else if (message.getMsgStatus() == -1 || message.getMsgVersion() > 6.0f) { //消息版本过高,不兼容
            setUpWithDrawAndTipView(mContext.getString(R.string.version_not_support));
            return true;
        } else if (message.getMsgStatus() == 8) {
            setUpWithDrawAndTipView(message.getTextContent());
            return true;
        } else {
            // Content type 7 with at type 3 becomes a tip. Content type 7 without it returns false
            // and leaves visibility as it was.
            if (message.getMessageContentType() == 7) {
                if (message.getMessageAtType() == 3) {
                    setUpWithDrawAndTipView(toSpannable(message.getTextContent()));
                    return true;
                }
                return false;
            } else {
                // Ordinary messages restore the timestamp and content and hide the tip views,
                // undoing a tip layout left by an earlier bind of this row.
                if (null != timeStampView) {
                    timeStampView.setVisibility(View.VISIBLE);
                }

                if (null != contentLayout) {
                    contentLayout.setVisibility(View.VISIBLE);
                }
                if (null != withDrawTv) {
                    withDrawTv.setVisibility(View.GONE);
                }
                if (null != withDrawLayout) {
                    withDrawLayout.setVisibility(View.GONE);
                }
                return false;
            }
        }
    }

    protected void resizeBubbleOnScreen() {
        if (null != bubbleLayout) {
            // Fixes the bubble width to the screen width minus 62dp on each side. On a 1080 px
            // screen at density 3 that is about 1080 - 372 = 708 px.
            int maxWidth = DensityUtil.getScreenWidth(getContext()) - 2 * DensityUtil.dip2px(getContext(), 62);
            ViewGroup.LayoutParams params = bubbleLayout.getLayoutParams();
            params.width = maxWidth;
            bubbleLayout.setLayoutParams(params);
        }
    }

    /**
     * 气泡宽度与预览图不一致时，按气泡宽度调整预览图
     */
    protected void processDivide(ImageView preview) {
        // Both views are measured with UNSPECIFIED specs, so each reports its own content width
        // without a parent limit.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        preview.measure(width, height);
        bubbleLayout.measure(width, height);
        // bubbleLayout must be non-null here. When the widths already match, the preview's size
        // and visibility are left unchanged.
        if (bubbleLayout.getMeasuredWidth() != preview.getMeasuredWidth()) {
            int newWith = bubbleLayout.getMeasuredWidth();
            ViewGroup.LayoutParams param = preview.getLayoutParams();
            // The preview is made 30dp wider than the measured bubble and then made visible.
            param.width = newWith + DensityUtil.dip2px(getContext(), 30);
            preview.setLayoutParams(param);
            preview.setVisibility(VISIBLE);
        }

    }

    /**
     * Toggles the message's marked flag, swaps the checkbox drawable to match, and reports the new
     * state to the listener.
     */
    @Override
    protected void selectedView() {
        if (message.isMarked()) {
            message.setMarked(false);
            if (null != selectedView) {
                selectedView.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
            }

            if (null != itemClickListener) {
                itemClickListener.onSelectBtnListener(false);//没被选中
            }

        } else {
            message.setMarked(true);
            if (null != selectedView) {
                selectedView.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
            }
            if (null != itemClickListener) {
                itemClickListener.onSelectBtnListener(true);//被选中
            }

        }
    }

    /**
     * Sends or queues a read receipt for received messages whose isReplyed is not 1, and skips
     * content type 2. It reads this.message for the type check and the parameter for the rest;
     * setUpView passes the same object.
     */
    protected void sendMsgReplayed(ChatViewModel message) {
        if(this.message.getMessageContentType() == 2){
            return;
        }
        if (!message.isSendMsg() && message.getIsReplyed() != 1) {
            // Offline, the message is put into ChatView's unsent cache. Online, the receipt goes
            // out at once. Both paths set isReplyed to 2.
            if (!NetStatusUtil.isOnline(mContext)) {
                Log.d(TAG, "add in replaycache: ");
                ChatView.getInstance().recordUnSendMsgInCache(message);
                message.setIsReplyed(2);
            } else {
                ChatView.getInstance().sendHandlerReplyed(message);
                message.setIsReplyed(2);
            }
        }
    }

    protected void setClickListener() {
        if (null != ackedView) {
            ackedView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        // Clicks on the read state within 500 ms of the last accepted one are
                        // dropped. lastClickTime moves only when a click is accepted.
                        long curClikTime = System.currentTimeMillis();
                        if (curClikTime - lastClickTime < 500L) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        itemClickListener.onAckClick(message);
                    }
                }
            });
        }

        if (null != selectedView) {
            selectedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedView();
                }
            });
        }

        if (null != statusView) {
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        // A tap on the status icon opens a confirmation dialog, and mContext must
                        // be an Activity for the cast. The result arrives on the Handler, and 101
                        // is taken as the confirm choice.
                        MessagePopupDialog.showPopupDialog((Activity) mContext, mContext.getResources().getString(R.string.if_resend), mContext.getResources().getString(R.string.widget_cancel),
                                mContext.getResources().getString(R.string.widget_confirm), new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        if (msg.what == 101) {
                                            itemClickListener.onResendClick(message);
                                            // For content type 4, the row's tv_file_state text is
                                            // switched to the file_upload string right after the
                                            // resend request.
                                            if (message.getMessageContentType() == 4) {
                                                TextView tvFileState = findViewById(R.id.tv_file_state);
                                                tvFileState.setText(mContext.getResources().getString(R.string.file_upload));
                                            }
                                        }
                                    }
                                });
                    }
                }
            });
        }

        if (null != userAvatarView) {
            userAvatarView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // In edit mode an avatar tap toggles selection instead of opening the user.
                    if (((EaseMessageAdapter) adapter).isEdit()) {
                        selectedView();
                        return;
                    }
                    if (null != itemClickListener) {
                        itemClickListener.onUserAvatarClick(message);
                    }
                }
            });

            userAvatarView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // The long click is consumed only when a listener exists to receive it.
                    if (null != itemClickListener) {
                        itemClickListener.onUserAvatarLongClick(v, message);
                        return true;
                    }
                    return false;
                }
            });
        }

        if (null != bubbleLayout) {
            bubbleLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Each touch stores its raw screen coordinates in rawX and rawY. Returning
                    // false lets click and long-click handling still receive the event.
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    return false;
                }
            });
            bubbleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((EaseMessageAdapter) adapter).isEdit()) {
                        selectedView();
                        return;
                    }
                    // The row's own onBubbleClick runs only when a listener exists and its
                    // onBubbleClick returns false. Without a listener nothing is handled here.
                    if (null != itemClickListener && !itemClickListener.onBubbleClick(message)) {
                        onBubbleClick();
                    }
                    long curClickTime = System.currentTimeMillis();
                    // A second click within 500 ms of the previous bubble click triggers
                    // onBubbleDoubleClick, but only if the listener is asked again and again
                    // returns false. The click time is recorded either way.
                    if (curClickTime - lastBubbleClickTime < 500L && (itemClickListener != null && !itemClickListener.onBubbleClick(message))) {
                        onBubbleDoubleClick(v);
                    }
                    lastBubbleClickTime = curClickTime;
                }
            });

            bubbleLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (((EaseMessageAdapter) adapter).isEdit()) {
                        return true;
                    }
                    // In edit mode the long click is consumed without a menu. Otherwise the menu
                    // anchor is the bubble's horizontal center at its top edge: a bubble at x 100
                    // and 200 wide gives x 200.
                    int bubble[] = new int[2];
                    bubbleLayout.getLocationOnScreen(bubble);//获得气泡在屏幕上的位置
                    int bx = bubble[0];
                    int by = bubble[1];
                    if (null != itemClickListener) {
                        itemClickListener.onBubbleLongClick(message, bx + bubbleLayout.getWidth() / 2f, by);
                    }
                    return true;
                }
            });
        }
    }


    /**
     * A process-wide guard shared by every caller, with one static timestamp and synchronized
     * access. Each call records the current time and returns true when the previous call, from any
     * caller, was at most 1110 ms earlier: calls 1000 ms apart give true, and 1200 ms apart give
     * false.
     */
    public static class NoDoubleClickUtils {
        private static long lastClickMillis;

        public static synchronized boolean isDoubleClick() {
            long currentMillis = System.currentTimeMillis();

            boolean isDoubleClick = currentMillis - lastClickMillis <= 1110L;
            lastClickMillis = currentMillis;

            return isDoubleClick;
        }
    }
}
