/*
 * Renders one chat row for a text message and handles taps on it. onSetUpView binds the row: it
 * caps the bubble width, sets the text, picks the bubble background, shows any reply quote and
 * sets the send-status icons. Share messages from three recognised domains are shown as text up to
 * the first "http", followed by a grey tail constant; a tap reopens the link in the in-app
 * browser. The reply fields filled during binding are read later by the reply click listener to
 * open an image viewer or an audio player.
 */
package com.melmetec.chatui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.TextUrlUtils;
import com.melmetec.chatui.R;
import com.melmetec.chatui.adapter.EaseMessageAdapter;
import com.melmetec.chatui.util.EaseTextUtils;
import com.melmetec.chatui.widget.EaseChatMessageList;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EaseChatRowText extends BaseEaseChatRow {
    protected TextView contentView;
    // 阅后即焚
    protected TextView mFireText;
    protected TextView tvFireTimeText;
    //回复消息内容
    protected TextView replyContent;
    //回复消息下方内容的分割线
    protected ImageView replyDivide;
    /**
     * Copied from the message in setReplyContent and read by replyClickListener and playAudio, so
     * a click acts on the values from the most recent bind.
     */
    private String replyUrl;
    private int replyType;
    private String replyVideoDuration;

    public EaseChatRowText(Context context, ChatViewModel message, int position,
                           BaseAdapter adapter, ChatPopupMenuProvider providerMenuProvider) {
        super(context, message, position, adapter, providerMenuProvider);
    }

    @Override
    protected void onInflateView() {
        // Sent and received messages use different row layouts, so every view ID looked up in
        // onFindViewById must exist in both.
        inflater.inflate(
                message.isSendMsg() ? R.layout.ss_ease_row_sent_message : R.layout.ss_ease_row_received_message,
                this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        mFireText = findViewById(R.id.mFireText);
        tvFireTimeText = findViewById(R.id.fireMsgTime);
        replyContent = findViewById(R.id.reply_txt);//回复消息内容
        replyDivide = findViewById(R.id.reply_divide);
        // The divider stays hidden unless adjustReplyDividerWidth runs during binding, which sizes
        // it and makes it visible.
        replyDivide.setVisibility(View.GONE);
        //加上对url的点击处理
        contentView.setOnTouchListener(new MyLinkMovementMethod(
                new MyLinkMovementMethod.ShowPopupListWindow() {
                    @Override
                    public void showPopuListWindow(float downX, float downY, int position) {
                        // The item is looked up from the position the touch handler reports, but
                        // the callback below passes this row's own message, not the looked-up one.
                        ChatViewModel message = (ChatViewModel) adapter.getItem(position);
                        ((EaseMessageAdapter) adapter).isLastMessage(message);
                        if (itemClickListener != null) {
                            itemClickListener.onBubbleLongClick(
                                    EaseChatRowText.this.message, downX, downY);
                        }
                    }
                }, (EaseMessageAdapter) adapter));
    }

    @Override
    public void onSetUpView() {
        // The order matters: setUpForwardBG reads the reply view's visibility set by
        // setReplyContent, and its background overrides the one set by setATTextBG for forwarded
        // or shared messages.
        resizeBubbleOnScreen();
        setTextContent();
        setATTextBG();
        setReplyContent();
        setUpForwardBG();
        handleTextMessage();
    }


    /**
     * 处理文字普通消息状态：正在发送、发送失败，已读或已发送
     */
    protected void handleTextMessage() {
        // Status icons are only changed for outgoing messages; incoming rows keep whatever the
        // layout shows.
        if (message.isSendMsg()) {
            boolean isRead = message.isAcked();
            // An acked message shows only the acked view, unless its status is 3. Status 3 falls
            // through to the switch, which shows the status view and hides the acked view.
            if (isRead && message.getMsgStatus() != 3) {
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                this.ackedView.setVisibility(View.VISIBLE);
                return;
            }
            // Statuses -2, 2 and 1 hide both the progress bar and the status view, 4 shows only
            // the progress bar, and any other value leaves the views unchanged.
            switch (message.getMsgStatus()) {
                case -2:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case 2:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case 4:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    this.ackedView.setVisibility(View.GONE);
                    break;
                case 3:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    if (null != ackedView)
                        ackedView.setVisibility(GONE);
                    break;
                case 1:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the adapter rather than rebinding just this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        String content = message.getTextContent();
        // Only share messages respond to a single tap. The tail checks run first and return on the
        // first match; otherwise the first URL-pattern match is opened, and content with no match
        // does nothing.
        if (message.isShare()) {
            if (content.contains(TOUTIAO_TAIL_STR)) {
                openShareUrl(content, TOUTIAO_TAIL_STR);
                return;
            }
            if (content.contains(NEWS163_TAIL_STR)) {
                openShareUrl(content, NEWS163_TAIL_STR);
                return;
            }
            if (content.contains(ZHIHU_TAIL_STR)) {
                openShareUrl(content, ZHIHU_TAIL_STR);
                return;
            }
            Pattern pattern = TextUrlUtils.Url_PATTERN;
            Matcher matcher = pattern.matcher(content);
            if (matcher.find()) {
                String url = matcher.group();
                openBrowser(url);
            }
        }
    }

    /**
     * 处理双击事件，预览文字
     */
    @Override
    protected void onBubbleDoubleClick(View view) {
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(Base.getContext(), "IntentAction_TextPreviewUI", intent);
        if (message.getMessageContentType() == 0) {
            if (!message.isBigExpress() && !message.isLocationText()) {
                // Messages with encrypt method 1 or 4 are not previewed, even when they pass the
                // content-type checks above.
                if (message.getEncryptMethod() == 4 || message.getEncryptMethod() == 1) {
                    return;
                }
                intent.putExtra("text", message.getTextContent());
                // The new-task flag lets startActivity succeed when the context used is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Base.getContext().startActivity(intent);
            }
        }
    }

    /**
     * 设置文字内容
     */

    private void setTextContent() {
        String messageContent = message.getTextContent();
        // 分享类消息

        if (message.isShare()) {
            // The first domain found decides the tail. addShareTail then sets the text itself, so
            // the return skips the visibility, tag and span handling below.
            if (messageContent.contains("toutiaocdn.com")) {
                addShareTail(messageContent, TOUTIAO_TAIL_STR);
                return;
            }
            if (messageContent.contains("163.com")) {
                addShareTail(messageContent, NEWS163_TAIL_STR);
                return;
            }
            if (messageContent.contains("zhihu.com")) {
                addShareTail(messageContent, ZHIHU_TAIL_STR);
                return;
            }
        }
        contentView.setVisibility(View.VISIBLE);
        // The adapter position is stored as a tag on the text view.
        contentView.setTag(position);
        // For at-type 2, a resource prefix is prepended and the combined text is coloured, then
        // passed through getChatItemText at size 24, the same size used for plain text.
        if (message.getMessageAtType() == 2) {
            String atStr = getResources().getString(R.string.private_brackets_latter);
            messageContent = atStr + messageContent;
            Spannable span = createAtPrefixText(messageContent);

            span = EaseTextUtils.getChatItemText(mContext, span, contentView, 24);
            contentView.setText(span);
        } else {
            // Empty content sets no text at all, so the view keeps whatever text it already had.
            if (!TextUtils.isEmpty(messageContent)) {
                Spannable span = EaseTextUtils.getChatItemText(mContext, messageContent, contentView, 24);
                // 分享消息内容多加省略处理
                if (message.isShare()) {
                    // Share text is capped at six lines with an end ellipsis and stored as NORMAL;
                    // other text is stored as SPANNABLE.
                    contentView.setMaxLines(6);
                    contentView.setEllipsize(TextUtils.TruncateAt.END);
                    contentView.setText(span, TextView.BufferType.NORMAL);
                } else {
                    contentView.setText(span, TextView.BufferType.SPANNABLE);
                }
            }
        }
    }

    private Spannable createAtPrefixText(String msg) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(msg);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black));
        // Only the first four characters are coloured black, whatever the prefix length is. A
        // message shorter than four characters would make setSpan throw.
        spannable.setSpan(colorSpan, 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 对话框中判断对方的消息是否@我，如果@我就需要做些背景修改
     */
    protected void setATTextBG() {
        // Only at-type 2 changes the background. Incoming and outgoing messages get different
        // drawables, and other types keep the layout's bubble.
        if (this.message.getMessageAtType() == 2) {
            if (!message.isSendMsg()) {
                bubbleLayout.setBackgroundResource(R.drawable.msg_from_encrypt_bg);
            } else {
                bubbleLayout.setBackgroundResource(R.drawable.msg_to_encrypt_bg);
            }
        }
    }

    /**
     * 将回复的内容展示到聊天视图
     */
    protected void setReplyContent() {
        //若回复类型消息内容不为空，且不是转发类型，则显示回复内容部分
        if (TextUtils.isEmpty(message.getReplyContent()) || message.isForward()) {
            // The reply quote is hidden when there is no reply text, and also for every forwarded
            // message, even if it carries reply text.
            replyContent.setVisibility(View.GONE);
        } else {
            replyContent.setVisibility(View.VISIBLE);
            String replySender = message.getReplySender();
            // Sender names of ten or more characters keep their first nine plus "...". For
            // example, a twelve-character name shows nine characters and then the dots.
            if (null != replySender && replySender.length() >= 10) {
                replySender = replySender.substring(0, 9) + "...";
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(replySender).append(": ").append(message.getReplyContent());
            // The quote is built as "sender: content" and converted with the content view as its
            // target, at the same size 24 as the main text.
            Spannable sanSpan = EaseTextUtils.getChatItemText(mContext, stringBuilder.toString(), contentView, 24);
            replyContent.setMaxLines(6);
            replyContent.setEllipsize(TextUtils.TruncateAt.END);
            replyContent.setText(sanSpan, TextView.BufferType.NORMAL);
            adjustReplyDividerWidth(replyContent, contentView);
            // Saved for replyClickListener, which is attached only in this branch, so hidden
            // quotes never get a click handler.
            replyType = message.getReplyType();
            replyUrl = message.getReplyUrl();
            replyVideoDuration = message.getReplyVideoDuration();
            replyContent.setOnClickListener(replyClickListener);
        }
    }

    protected void setUpForwardBG() {
        if (message.isForward() || message.isShare()) {
            if (this.message.isSendMsg()) {
                // A sent row uses the common send bubble when it is forwarded or shows a reply
                // quote; a sent share with no quote gets its own drawable. Received rows use a
                // single drawable in both cases.
                if (replyContent.getVisibility() == View.VISIBLE || this.message.isForward()) {
                    bubbleLayout.setBackgroundResource(R.drawable.ss_bubble_common_send_bg);
                } else {
                    bubbleLayout.setBackgroundResource(R.drawable.msg_to_other_bg);
                }
            } else {
                bubbleLayout.setBackgroundResource(R.drawable.msg_from_other_bg);
            }
            // The divider is sized against the reply quote when it is visible, and otherwise
            // against the forward view.
            if (replyContent.getVisibility() == View.VISIBLE) {
                adjustReplyDividerWidth(replyContent, contentView);
            } else {
                adjustReplyDividerWidth(forwardView, contentView);
            }
        }
    }

    @Override
    protected void resizeBubbleOnScreen() {
        // Caps the text width at the screen width minus 77dp on each side. For example, on a
        // 1080px screen at density 3, 77dp is about 231px, which leaves about 618px.
        contentView.setMaxWidth(DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 77) * 2);
    }

    private View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Type 1 opens the reply image in a viewer and type 2 plays the reply audio. Every
            // other type ignores the tap.
            switch (replyType) {
                case 1:
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.add(replyUrl);
                    Intent bigImgIntent = createActivityIntent("IntentAction_Open_File_Activity");
                    // The viewer receives a one-item list holding only the reply URL, with its
                    // header hidden.
                    bigImgIntent.putExtra("imgPath", imgs);
                    bigImgIntent.putExtra("hiddenHead", true);
                    mContext.startActivity(bigImgIntent);
                    break;
                case 2:
                    playAudio(replyUrl);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 设置回复消息内容栏宽度与消息内容宽度一致
     *
     * @param replyContent 回复消息内容部分
     * @param content      消息内容部分
     */
    private void adjustReplyDividerWidth(TextView replyContent, TextView content) {
        // Both views are measured unconstrained, so each reports its natural single-pass width,
        // not its width in the current layout.
        int measuredWidth_1 = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int measuredHeight_1 = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        replyContent.measure(measuredWidth_1, measuredHeight_1);
        content.measure(measuredWidth_1, measuredHeight_1);
        // The divider matches the wider view plus 30dp. For example, a 200px quote over a 150px
        // message gives a divider of 200px plus 30dp.
        if (replyContent.getMeasuredWidth() > content.getMeasuredWidth()) {
            measuredWidth_1 = replyContent.getMeasuredWidth();
        } else {
            measuredWidth_1 = content.getMeasuredWidth();
        }
        ViewGroup.LayoutParams params = replyDivide.getLayoutParams();
        params.width = measuredWidth_1 + DensityUtil.dip2px(getContext(), 30);
        replyDivide.setLayoutParams(params);
        replyDivide.setVisibility(View.VISIBLE);
    }


    /**
     * 播放音频
     */
    private void playAudio(String fileUrl) {

        // Nothing is played when DateUtil.equalsDelTime() returns true.
        if (DateUtil.equalsDelTime()) {
            return;
        }

        Intent audioIntent = createActivityIntent("IntentAction_Open_PlayAudio_Activity");
        // Reads the duration saved by setReplyContent, so it belongs to the most recently bound
        // reply.
        audioIntent.putExtra("AudioDuration", replyVideoDuration);
        audioIntent.putExtra("fileUrl", fileUrl);
        mContext.startActivity(audioIntent);

    }

    private Intent createActivityIntent(String action) {
        // Starts an explicit intent when a class is registered for the action, and otherwise falls
        // back to an implicit intent that carries only the action string.
        Class pMngClass = Base.getClassByAction(activity, action);
        Intent pIntent = new Intent();
        if (pMngClass != null) {
            pIntent.setClass(activity, pMngClass);
        } else {
            pIntent.setAction(action);
        }
        return pIntent;
    }

    private void openBrowser(String url) {
        // When no browser is registered, no page opens, but the transition is still applied.
        // Because mContext is cast to Activity, it must be an Activity.
        IBrowser browser = BaseApp.getBrowser();
        if (browser != null) {
            Bundle bundle = new Bundle();
            bundle.putString(IntentParam.KEY_URL, url);
            bundle.putBoolean("key_is_deal_redirect", true);
            bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putBoolean("SHOW_DOWNLOAD_MANAGER", false);
            browser.openBrowser(mContext, 0L, bundle);
        }
        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * The URL is taken as the text from the first "http" up to the first occurrence of the tail.
     * If "http" is missing or appears only after the tail, nothing is opened.
     */
    private void openShareUrl(String content, String str) {
        int startIx = content.indexOf("http");
        int endIx = content.indexOf(str);
        if (startIx < 0 || startIx > endIx) {
            return;
        }
        String url = content.substring(startIx, endIx);
        openBrowser(url);
    }

    private String addShareTail(String url, String str) {

        String oldContent;
        int startIx = url.indexOf("http");
        // Text without "http" is kept whole, with the tail added after it.
        if (startIx < 0) {
            startIx = url.length();
        }
        oldContent = url.substring(0, startIx);
        if (!oldContent.endsWith("\n")) {
            oldContent = oldContent + "\n";
        }
        oldContent = oldContent + str;
        SpannableString sp = new SpannableString(oldContent);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
        // startIx never exceeds the kept text's length, so the span range always lies inside
        // oldContent.
        sp.setSpan(absoluteSizeSpan, startIx, oldContent.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                Color.GRAY);
        sp.setSpan(foregroundColorSpan, startIx, oldContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(sp, TextView.BufferType.SPANNABLE);
        return oldContent;

    }
}
