/*
 * Shows a vote card row: a gray forwarded-from label, the title, the content text and an icon.
 * onSetUpView draws the label, binds the card data, then applies the send status. A tap opens the
 * vote URL in the app's browser when the device is online. If the row was built with sourceType
 * "VOTE", the tap also finishes the host activity.
 */
package com.melmetec.chatui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.chatui.R;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSOAContext;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

public class EaseChatRowVote extends BaseEaseChatRow {

    
	protected TextView mContextTitle;//Title
	/**
	 * Despite its name, this view shows the message's content text.
	 */
	protected TextView mContextTime;//Time
	protected ImageView mContextIcon;//Icon
	/** 请假 */
	public static final int ICONID_LEAVE   = 1;
	

	/**
	 * Set only by the six-argument constructor; otherwise it stays null and the finish step on
	 * click never runs.
	 */
	private String sourceType;


    public EaseChatRowVote(Context context, ChatViewModel message, int position, BaseAdapter adapter,ChatPopupMenuProvider chatMenu) {
        super(context, message, position, adapter, chatMenu);
    }

    /**
     * 投票
     * @param context
     * @param message
     * @param position
     * @param adapter
     * @param sourceType
     * @param chatMenu
     */
    public EaseChatRowVote(Context context, ChatViewModel message, int position, BaseAdapter adapter,String sourceType,ChatPopupMenuProvider chatMenu) {
        super(context, message, position, adapter, chatMenu);
        this.sourceType = sourceType;
    }
    
    /**
     * 绑定上下文数据
     */
    private void bindContextData(){
    	// A null title or content leaves that view's text as inflated.
    	if (message.getTitleText() != null) { // title
			String sTitle = message.getTitleText().getText();
			mContextTitle.setText(sTitle);
		}

		if (message.getContentText() != null) {// content
			String sContent = message.getContentText().getText();
			mContextTime.setText(sContent);
		}

		// A message without an icon passes -1, which falls to the default case.
		mContextIcon.setBackgroundResource(resolveIconResource((message.getContentIcon() != null ? message.getContentIcon()
				.getIconId() : -1)));// 上下文图标
    }

    
    private int resolveIconResource(int iconId){
    	// Every id, ICONID_LEAVE included, resolves to icon_default_vote.
    	switch (iconId) {
		case ICONID_LEAVE://请假
			return R.drawable.icon_default_vote;
		default:
			return R.drawable.icon_default_vote;
		}
    }
    
	/**
	 * 显示转发信息文字
	 */
	private void showForwardText() {
		String strVote = mContext.getString(R.string.vote_name);// 投票
		// Builds a two-part gray (#b2b2b2) HTML label: a bracketed prefix, then the app name
		// joined to the localized vote word. Html.fromHtml turns the font tags into colored spans.
		String from = "<font color='#b2b2b2' >[\u5de5\u4f5c] </font><font color='#b2b2b2' >" + SCPSystemUtil.getAppName() + strVote + "</font>";
		forwardView.setText(Html.fromHtml(from));
		forwardView.setVisibility(View.VISIBLE);
	}
	
    /**
	 * 处理发送文件信息
	 */
    protected void handleSendMessage() {
        if (message.isSendMsg()) {// 是自己发的
    		// An acked message hides both indicators unless it failed (status 3). Otherwise status
    		// 4 shows the spinner and hides the ack view, 3 shows the failure icon, and 2 hides
    		// both. Status 1 changes nothing.
    		if( message.isAcked() && message.getMsgStatus() != 3 ) {
    			progressBar.setVisibility(View.GONE);
    			statusView.setVisibility(View.GONE);
    			return;
    		}
            switch (message.getMsgStatus()) {
                case 1:
                    break;
                case 4:
                	progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                	ackedView.setVisibility(View.GONE);
                    break;
                case 3:
                	progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                	progressBar.setVisibility(View.GONE);
                	statusView.setVisibility(View.GONE);
                	break;
            }
        }
    }

    @Override
    protected void onInflateView() {
        // Sent and received votes use the same layout.
        inflater.inflate(R.layout.ss_ease_row_sent_vote, this);
    }

    @Override
    protected void onSetUpView() {
        showForwardText();
        bindContextData();
        handleSendMessage();
    }
    
    /**
     * 跳转到webView，来源为投票时关闭上一级页面
     */
    @Override
    protected void onBubbleClick() {
		//检测网络是否可用
		if( !NetStatusUtil.isOnline(mContext) ) {
			// Offline, the tap only shows a toast and opens nothing.
			ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.no_connection_service));
			return;
		}
		// The base context must be an SSOAContext; any other type throws ClassCastException here.
		SSOAContext voteContext = (SSOAContext) message.getBaseContext();
		if (voteContext != null) {
			IBrowser browser = BaseApp.getBrowser();
			if( browser != null ) {
				//设置数据
				Bundle bundle = new Bundle();
				//URL
				bundle.putString(IntentParam.KEY_URL, voteContext.getUrl());
				bundle.putBoolean("key_is_deal_redirect", true);
				//打开webView
				bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
				bundle.putBoolean("SHOW_DOWNLOAD_MANAGER", false);
				// The bundle carries the URL and the flags set above; nothing opens if no browser
				// is registered.
				browser.openBrowser(mContext, 0L, bundle);
			}
			// 来源为投票时关闭上一级页面
			if(!TextUtils.isEmpty(sourceType) && "VOTE".equals(sourceType)){
				// This finishes only when sourceType is "VOTE". The slide transition after it runs
				// whenever the context is non-null, even without a browser, and needs mContext to
				// be an Activity.
				activity.finish();
			}
			((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
    }

    @Override
	protected void onFindViewById() {
		mContextTitle = findViewById(R.id.mContextTitle);
		mContextTime = findViewById(R.id.mContextTimes);
		mContextIcon = findViewById(R.id.mContextIcon);
	}

	@Override
	protected void onUpdateView() {
		// An update redraws the whole list, not just this row.
		adapter.notifyDataSetChanged();
	}

}
