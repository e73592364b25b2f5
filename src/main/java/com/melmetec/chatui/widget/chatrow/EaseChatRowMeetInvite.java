/*
 * Renders a meeting-invite message as a chat row with a title, optional time text and a detail
 * label, coloured by whether the invite has been opened. onSetUpView sizes the bubble, binds the
 * text, sets send-status views and then stretches the forwarding divider. Tapping the bubble opens
 * the invite URL in the app's registered browser when online, or shows a no-connection toast when
 * offline. Either way the tap then marks the invite opened, saves that flag through ChatView and
 * recolours the text.
 */
package com.melmetec.chatui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSOAContext;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.NetStatusUtil;

/**
 * 会议邀请
 */
public class EaseChatRowMeetInvite extends BaseEaseChatRow {
    
    protected ImageView mContextIcon;
    
    protected TextView mContextTitle;
    
    protected TextView mContextTime;
    
    protected ImageView forwardDivide; // 当聊天的时候，转发消息的时候用到的一条分割线
    
    protected TextView tvViewDetail;
    
    /**
     * Measured together with forwardView to size the divider.
     */
    private RelativeLayout bubbleLayout;
    
    public EaseChatRowMeetInvite(Context context, ChatViewModel message, int position,
            BaseAdapter adapter, ChatPopupMenuProvider extraProvider) {
        super(context, message, position, adapter, extraProvider);
    }
    
    public EaseChatRowMeetInvite(Context context, ChatViewModel message, int position,
            BaseAdapter adapter, String path, ChatPopupMenuProvider extraProvider) {
        super(context, message, position, adapter, extraProvider);
    }
    
    private void reserved() {
    }
    
    /**
     * 调整横线的长度
     */
    private void adjustDivideWidth() {
        // UNSPECIFIED specs make both views report their natural content width rather than a width
        // capped by the parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        
        forwardView.measure(w, h);
        bubbleLayout.measure(w, h);
        
        // Example: a forward view 180px wide and a bubble 240px wide give a divider of 240px plus
        // 30dp.
        int maxWidth =
                forwardView.getMeasuredWidth() > bubbleLayout.getMeasuredWidth() ? forwardView
                        .getMeasuredWidth() : bubbleLayout.getMeasuredWidth();
        
        ViewGroup.LayoutParams params = forwardDivide.getLayoutParams();
        // 设置横线的长度
        params.width = maxWidth + DensityUtil.dip2px(getContext(), 30);
        forwardDivide.setLayoutParams(params);
        
        // 判断转发分割线的显示与隐藏
        if (message.isForward()) {
            forwardDivide.setVisibility(View.VISIBLE);
        } else {
            forwardDivide.setVisibility(View.GONE);
        }
    }
    
    /**
     * Acts only on the first open (flag 0): it sets the flag to 1, saves it and recolours, so
     * later clicks cause no further writes.
     */
    private void markArcPlayed() {
        if (message.getIsArcPlayed() == 0) {
            message.setIsArcPlayed(1);
            ChatView.getInstance().setStatus(message.getMsgId(), 2, 1); // 更新到数据库
            changeStatusView();
        }
    }
    
    /**
     * 显示标题和内容，并处理文字颜色
     */
    private void bindContent() {
        // Without a title the labels keep whatever text and colours they showed before.
        if (message.getTitleText() == null) {
            return;
        }
        String content =
                message.getTitleText().getText();
        String date =
                message.getContentText().getText();
        mContextTitle.setText(content);
        
        // An empty content text hides the time view so it takes no space.
        if (TextUtils.isEmpty(date)) {
            mContextTime.setText("");
            mContextTime.setVisibility(View.GONE);
        } else {
            mContextTime.setVisibility(View.VISIBLE);
            mContextTime.setText(date);
        }
        
        changeStatusView();
    }
    
    // 文字的颜色处理
    protected void changeStatusView() {
        
        // Flag 1 (opened) gives all three labels the muted colour; any other value uses the unread
        // colour, with a separate accent for the detail label.
        if (message.getIsArcPlayed() == 1) {
            mContextTitle
                    .setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_3_nor));
            mContextTime
                    .setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_3_nor));
            tvViewDetail.setTextColor(ContextCompat.getColor(mContext,
                    R.color.sscolor_a_5_3_nor));
        } else {
            mContextTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_1));
            mContextTime.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_1));
            tvViewDetail.setTextColor(ContextCompat.getColor(mContext, R.color.a_1));
        }
    }
    
    /**
     * 属于自己的消息的时候 设置不同的状态
     */
    protected void handleSendMessage() {
        // Received rows leave the progress and status views untouched.
        if (message.isSendMsg()) {
            // A failed status (3) still shows even after an ack; otherwise an ack hides both
            // indicators.
            if (message.isAcked() && message.getMsgStatus() != 3) {
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                return;
            }
            // Statuses other than 2, 3 and 4 keep the previous visibility.
            switch (message.getMsgStatus()) {
                case 2:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case 3:// 失败
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case 4:// 正在发送
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    ackedView.setVisibility(View.GONE);
                    break;
            }
        }
    }
    
    @Override
    protected void onBubbleClick() {
        if (NetStatusUtil.isOnline(mContext)) {
            SSOAContext baseContext = (SSOAContext) message.getBaseContext();
            // Without context data neither the browser nor the transition runs; the invite is
            // still marked opened below.
            if (baseContext != null) {
                IBrowser browser = BaseApp.getBrowser();
                if (browser != null) {
                    Bundle bundle = new Bundle();
                    String url = baseContext.getUrl();
                    bundle.putString(IntentParam.KEY_URL, url);
                    browser.openBrowser(mContext, 0L, bundle);
                }
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_left_out);
            }
        } else {
            ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.no_connection_service));
        }
        // Placed after both branches, so an offline tap also counts as opened.
        markArcPlayed();
    }
    
    @Override
    protected void onFindViewById() {
        // Both inflated layouts must contain these ids.
        mContextTitle = (TextView) findViewById(R.id.mContextTitle);
        mContextTime = (TextView) findViewById(R.id.mContextTimes);
        forwardDivide = (ImageView) findViewById(R.id.forward_divide);
        bubbleLayout = (RelativeLayout) findViewById(R.id.bubble);
        tvViewDetail = (TextView) findViewById(R.id.tv_view_detail);
        
    }
    
    @Override
    protected void onInflateView() {
        inflater.inflate(
                message.isSendMsg() ? R.layout.ss_ease_row_sent_meet_invite
                        : R.layout.ss_ease_row_received_meet_invite, this);
    }
    
    @Override
    protected void onSetUpView() {
        resizeBubbleOnScreen();
        reserved();
        // Text is bound before adjustDivideWidth so the bubble measurement includes the title and
        // time.
        bindContent();
        handleSendMessage();
        adjustDivideWidth(); // 消息转发的样式
    }
    
    @Override
    protected void onUpdateView() {
        // Redraws the whole list rather than only this row.
        adapter.notifyDataSetChanged();
    }
}
