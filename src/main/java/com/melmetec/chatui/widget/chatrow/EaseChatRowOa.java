/*
 * Draws an OA work-message row in the chat list, and opens the message's link in the in-app
 * browser when the bubble is tapped. Setup runs in a fixed order: the forward-source line, then
 * title, content and icon, then the send-status indicators, and finally the divider width. The
 * divider step measures views that the earlier steps have already filled. The source app name is
 * resolved from the message's SSOAContext, and the same lookup supplies the app name passed to the
 * browser. The optional source string only decides whether the hosting activity finishes after the
 * browser opens.
 */
package com.melmetec.chatui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.util.ChatMsgOperUtils;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSOAContext;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextPictureBody;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

/**
 * OA消息item 支持转发消息
 */
public class EaseChatRowOa extends BaseEaseChatRow {

	protected TextView mContextTitle;
	protected TextView mContextTime;
	protected ImageView mContextIcon;
	protected ImageView forwardDivide;
	/**
	 * Set only by the second constructor; when it equals "OA", a bubble tap finishes the hosting
	 * activity after opening the browser.
	 */
	private String source;
	private RelativeLayout bubbleLayout;//气泡布局



	public EaseChatRowOa(Context context, ChatViewModel message, int position, BaseAdapter adapter,
				  ChatPopupMenuProvider chatPopupMenuProvider) {
		
		super(context, message, position, adapter,chatPopupMenuProvider);
	}


	public EaseChatRowOa(Context context, ChatViewModel message, int position, BaseAdapter adapter,String source,
						  ChatPopupMenuProvider chatPopupMenuProvider) {
		
		super(context, message, position, adapter,chatPopupMenuProvider);
		this.source = source;
	}



	@Override
	protected void onInflateView() {
		// The ids looked up in onFindViewById are read from whichever of these two layouts is
		// inflated here.
		inflater.inflate(message.isSendMsg() ? R.layout.ss_ease_row_sent_oa : R.layout.ss_ease_row_received_oa, this);
	}

	@Override
	protected void onFindViewById() {
		mContextTitle = (TextView)findViewById(R.id.mContextTitle);
		// Receives the message content text in bindContextContent.
		mContextTime = (TextView) findViewById(R.id.mContextTimes);
		mContextIcon = (ImageView)findViewById(R.id.mContextIcon);
		forwardDivide = (ImageView) findViewById(R.id.forward_divide);
		bubbleLayout = (RelativeLayout) findViewById(R.id.bubble);

	}

	@Override
	protected void onSetUpView() {
		// Both text bindings run before adjustForwardDivideWidth so that its measurement sees the
		// final text of the forward line and bubble.
		bindForwardText();// 绑定转发来源提示
		bindContextContent();// 绑定转发内容
		handleSendMessage();
		adjustForwardDivideWidth();
	}

	/**
	 * 调整转发线长度
	 */
	private void adjustForwardDivideWidth(){
		// UNSPECIFIED specs let each view report its natural width without parent limits; the
		// divider takes the wider one, e.g. a 320px forward line and a 280px bubble give a 320px
		// divider.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		forwardView.measure(w, h);
		bubbleLayout.measure(w, h);
		int divideLength;

		if(forwardView.getMeasuredWidth() > bubbleLayout.getMeasuredWidth()){
			divideLength = forwardView.getMeasuredWidth();
		}else{
			divideLength = bubbleLayout.getMeasuredWidth();
		}
		ViewGroup.LayoutParams layoutParams = forwardDivide.getLayoutParams();
		layoutParams.width = divideLength;
		forwardDivide.setLayoutParams(layoutParams);
		forwardDivide.setVisibility(VISIBLE);
	}

	/**
	 * 绑定转发来源应用名称
	 */
	private void bindForwardText(){
		SSOAContext oaContext = (SSOAContext) message.getBaseContext();
		boolean isTralApp = isTralApp(oaContext);
		// The name is HTML-escaped before it goes inside the font tags, so characters such as < or
		// & in it show as text rather than being parsed as markup.
		String sourceAppName = TextUtils.htmlEncode(getSourceAppName(oaContext,isTralApp));
		String forwardText;
		// Apps that ChatMsgOperUtils.isTralApp recognizes show only the grey name; the others get
		// a fixed bracketed prefix, then the host app's name, then the source name.
		if (isTralApp){
			forwardText = "<font color='#b2b2b2' >"+sourceAppName+"</font>";
		}else {

			forwardText = "<font color='#b2b2b2' >[\u5de5\u4f5c] </font><font color='#b2b2b2' >"+ SCPSystemUtil.getAppName()
					+ sourceAppName+"</font>";
		}
		forwardView.setText(Html.fromHtml(forwardText));
		forwardView.setVisibility(VISIBLE);
	}

	/**
	 * 绑定转发内容
	 */
	private void bindContextContent() {
		// Without a title text the whole binding is skipped, so title, content and icon views are
		// not touched.
		if (message.getTitleText() == null){
			return;	
		}
		String oaTitle = message.getTitleText().getText();//标题内容
		String oaContent = message.getContentText().getText();//内容
		mContextTitle.setText(oaTitle);
		// Empty content hides the second line with GONE so the bubble collapses instead of keeping
		// a blank row.
		if(TextUtils.isEmpty(oaContent)) {
			mContextTime.setText("");
			mContextTime.setVisibility(GONE);
		}else {
			mContextTime.setVisibility(VISIBLE);
			mContextTime.setText(oaContent);
		}
		//加载图片
		SSContextPictureBody contentIcon = message.getContentIcon();
		// With no icon body the image view is left as it is; an empty URL shows the default
		// drawable, otherwise Glide loads the URL with options built around that same drawable.
		if (contentIcon != null){
			String oaIcon = contentIcon.getUrl();
			if(!TextUtils.isEmpty(oaIcon)){
				Glide.with(mContext)
						.load(oaIcon)
						.apply(DensityUtil.getGildePar(mContext, 0, R.drawable.icon_msg_chatdefault))
						.into(mContextIcon);
			}else{
				mContextIcon.setImageResource(R.drawable.icon_msg_chatdefault);
			}
		}
	}

	/**
	 * 判断消息来源
	 */
	private boolean isTralApp(SSOAContext oaContext){
		boolean isTralApp = false;
		// A null context counts as not a tral app.
		if (oaContext != null){
			isTralApp = ChatMsgOperUtils.isTralApp(oaContext.getAppId());
		}
		return isTralApp;
	}
	/**
	 * 获取来源APP的名称
	 * @param oaContext
	 * @return
	 */
	private String getSourceAppName(SSOAContext oaContext,boolean isTralApp){
		String appName = mContext.getString(R.string.oa_message_title);
		if (oaContext != null){
			long appId = oaContext.getAppId();
			String whereMsgFrom = oaContext.getWhereMsgFrom();
			// The plugin lookup runs only for a positive appId that is not a tral app; otherwise a
			// non-empty whereMsgFrom wins. For example, appId 0 with whereMsgFrom "X" gives "X",
			// and appId 12 with no registered plugin keeps the default title.
			if (appId > 0&&!isTralApp){
				BaseApplet baseApplet = ChatView.getInstance().getAppPluginItem(appId);
				if (baseApplet != null && !TextUtils.isEmpty(baseApplet.getRobotItem().getAppName())){
					appName = baseApplet.getRobotItem().getAppName();
				}
			}else{
				if (!TextUtils.isEmpty(whereMsgFrom)) {
					appName = whereMsgFrom;
				}
			}
		}
		return appName;
	}
	@Override
	protected void onUpdateView() {
		// Asks the adapter to re-bind the list rather than updating this row in place.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 更新消息状态
	 */
	protected void handleSendMessage() {
		// 更改发送状态
		if (message.isSendMsg()){
			// 已发送或已读 隐藏发送状态（消息已送达不做显示）
			if (message.isAcked() && message.getMsgStatus() != 3) {
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				return;
			}

			// Acked messages whose status is not 3 have already returned, so this switch sees
			// unacked messages and status 3 ones; other status values leave the views unchanged.
			switch (message.getMsgStatus()) {
			case 4:// 发送中
				progressBar.setVisibility(View.VISIBLE);
				statusView.setVisibility(View.GONE);
                // Only the sending state hides ackedView; the other cases leave its visibility as
                // it was.
                ackedView.setVisibility(GONE);
				break;
			case 2:// 发送成功
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				break;
			case 3:// 发送失败
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 消息点击事件，打开浏览器
	 */
	@Override
	protected void onBubbleClick() {
		// When offline, a toast is shown and nothing is opened.
		if (!NetStatusUtil.isOnline(mContext)) {
			ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.no_connection_service));
			return;
		}
		message.getContentIcon();
		SSOAContext oaContext = (SSOAContext) message.getBaseContext();

		if(oaContext != null) {
			IBrowser browser = BaseApp.getBrowser();

			if (browser != null) {
				Bundle bundle = new Bundle();
				// User id, company id and the current time are appended with '&' separators onto
				// the stored URL; the timestamp makes each opened URL differ.
				String urlToken = oaContext.getUrl() + "&userId=" + Base.getCurrentUserUaid() + "&companyId=" + Base.getCurrentUserCompanyId() + "&timestamp=" + System.currentTimeMillis();
				// The app uaid is parsed only when the final URL has a '?' and contains the
				// HOST_APPUAIUD key text somewhere.
				if (!TextUtils.isEmpty(urlToken)&&urlToken.contains("?")&&urlToken.contains(IntentParam.HOST_APPUAIUD)) {
					String[] splitHttp = urlToken.split("\\?");
					String appUaid = "-1";
					// Takes the segment after the first '?', splits it on '&' and then '=', and
					// keeps the value of the last pair whose key matches. For example,
					// "?a=1&<key>=42" gives "42", which becomes 42L; if no pair matches, "-1"
					// stays.
					if (splitHttp!=null&&splitHttp.length>1&&!TextUtils.isEmpty(splitHttp[1])){
						String[] split = splitHttp[1].split("&");
						if (split!=null&&split.length>0){
							for (String str : split) {
								String[] appUaids = str.split("=");
								if (appUaids!=null&&appUaids.length>1&&IntentParam.HOST_APPUAIUD.equals(appUaids[0])){
									appUaid = appUaids[1];
								}
							}
						}
					}
					long appUaidInt = StringUtil.stringToLong(appUaid);
					bundle.putLong(IntentParam.HOST_APPUAIUD, appUaidInt);
				}
				bundle.putString(IntentParam.KEY_URL, urlToken);
				if (message!=null) {
					SSOAContext sSOAContext = (SSOAContext) message.getBaseContext();
					boolean isTralApp = isTralApp(sSOAContext);
					bundle.putString(IntentParam.HOST_APPName, getSourceAppName(sSOAContext,isTralApp));
				}
				browser.openBrowser(mContext, 0L, bundle);
			}
			// Finishing here applies only when the row was built with source "OA".
			if (!TextUtils.isEmpty(source) && "OA".equals(source)) {
				activity.finish();
			}
			((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}
}
