/*
 * Shows a shared web link as a chat row. Setup resizes the bubble, writes a "[share] source"
 * label, fills the title with an optional description and thumbnail, and applies the send status.
 * A tap opens the link in the app browser when online. If the query string carries the app uid
 * key, its value is passed as a long in the bundle.
 */
package com.melmetec.chatui.widget.chatrow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSWebLinkShareContext;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextPictureBody;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextTextBody;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.StringUtil;

/**
 * WebLink分享消息
 */
public class EaseChatRowWebLinkShare extends BaseEaseChatRow {

	/** 标题 */
	private TextView titleView;
	/** 内容缩略图 */
	private ImageView thumbView;
	/** 内容描述 */
	private ViewGroup descContainer;
	/**
	 * Description text and its small thumbnail; both sit inside descContainer.
	 */
	private TextView descView;
	private ImageView descThumbView;

	public EaseChatRowWebLinkShare(Context context, ChatViewModel message, int position, BaseAdapter adapter,ChatPopupMenuProvider chatMenu) {
		super(context, message, position, adapter, chatMenu);
	}

	@Override
	protected void onInflateView() {
		// The sent or received layout is chosen by direction; both must hold every view id looked
		// up in onFindViewById.
		inflater.inflate(message.isSendMsg() ? R.layout.ss_ease_row_sent_web_link : R.layout.ss_ease_row_received_web_link, this);
	}

	/**
	 * 绑定上下文内容
	 */
	private void bindContent() {
		SSContextTextBody titleText = message.getTitleText();
		// Without a title nothing is bound, and the thumbnail and description keep the visibility
		// from the layout.
		if (titleText == null) {
			return;
		}
		SSContextTextBody textBody = message.getContentText();
		SSContextPictureBody imgBody = message.getContentIcon();

		// 内容
		titleView.setText(titleText.getText());
		// With description text, the large thumbnail is hidden and the small one inside the
		// description box is used. Without it, the box is hidden and the large thumbnail shows if
		// an image URL exists.
		if (textBody != null && !TextUtils.isEmpty(textBody.getText())) {
			thumbView.setVisibility(GONE);
			descContainer.setVisibility(VISIBLE);
			descView.setText(textBody.getText());
			if (imgBody != null && !TextUtils.isEmpty(imgBody.getUrl())) {
				descThumbView.setVisibility(VISIBLE);
				// Glide loads the image asynchronously, with options from getGildePar that include
				// icon_msg_chatdefault.
				Glide.with(mContext).load(imgBody.getUrl()).apply(DensityUtil.getGildePar(mContext, 0, R.drawable.icon_msg_chatdefault)).into(descThumbView);
			} else {
				descThumbView.setVisibility(GONE);
			}
		} else {
			descContainer.setVisibility(GONE);
			if (imgBody != null && !TextUtils.isEmpty(imgBody.getUrl())) {
				thumbView.setVisibility(VISIBLE);
				Glide.with(mContext).load(imgBody.getUrl()).apply(DensityUtil.getGildePar(mContext, 0, R.drawable.icon_msg_chatdefault)).into(thumbView);
			} else {
				thumbView.setVisibility(GONE);
			}
		}
	}

	/**
	 * 显示转发
	 */
	private void showForwardText() {
		// The context may be null; buildShareText then writes only the prefix and fallback text.
		SSWebLinkShareContext context = (SSWebLinkShareContext) message.getBaseContext();
		String shareText = buildShareText(context);
		forwardView.setText(shareText);
		forwardView.setVisibility(View.VISIBLE);
	}

	/**
	 * 处理发送文件信息
	 */
	protected void handleTextMessage() {
		// 自己发的
		if (message.isSendMsg()) {
			// 触发ACK，且ACK未出错、不失败状态，则以成功为准
			if (message.isAcked() && message.getMsgStatus() != 3) {
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				ackedView.setVisibility(View.VISIBLE);
				return;
			}

			// Status 4 shows the spinner and hides the ack view, and 3 shows the failure icon.
			// Statuses -2, 1 and 2 hide the spinner and failure icon but leave the ack view as it
			// is. Any other status changes nothing.
			switch (message.getMsgStatus()) {
				case 4:
					progressBar.setVisibility(View.VISIBLE);
					statusView.setVisibility(View.GONE);
					ackedView.setVisibility(View.GONE);
					break;
				case 3:
					progressBar.setVisibility(View.GONE);
					statusView.setVisibility(View.VISIBLE);
					if (ackedView != null) {
						ackedView.setVisibility(View.GONE);
					}
					break;
				case -2:
				case 1:
				case 2:
					progressBar.setVisibility(View.GONE);
					statusView.setVisibility(View.GONE);
					break;
			}
		}
	}

	/**
	 * 在浏览器中打开分享的链接
	 */
	@Override
	protected void onBubbleClick() {
		// Offline, the tap only shows a toast.
		if (NetStatusUtil.isOnline(mContext)) {
			// 数据跳转
			SSWebLinkShareContext linkShareContext = (SSWebLinkShareContext) message.getBaseContext();
			if (linkShareContext != null) {
				IBrowser browser = BaseApp.getBrowser();
                if( browser != null ){
                    //设置数据
                    Bundle bundle = new Bundle();

                    // The link is passed on as-is; the uid is only added next to it.
                    String url = linkShareContext.getUrl();
                    //如果链接跟appuid，则获取其中的appuid
                    if(!TextUtils.isEmpty(url) && url.contains("?") && url.contains(IntentParam.HOST_APPUAIUD)){
                        // The split takes a regex, so the question mark is escaped. Only the text
                        // between the first and second question mark is read.
                        String[] parts = url.split("\\?");
                        String appUid = "-1";
                        if(parts.length > 1 && !TextUtils.isEmpty(parts[1])){
                            String[] args = parts[1].split("&");
                            if(args.length > 0){
                                for(String arg : args){
                                    String[] temp = arg.split("=");
                                    // The last matching pair wins, and a value is cut at its next
                                    // equals sign. With "?a=1&<key>=42" the uid is "42"; if the
                                    // key has no value, it stays "-1".
                                    if(temp.length >1 && IntentParam.HOST_APPUAIUD.equals(temp[0])){
                                        appUid = temp[1];
                                    }
                                }
                            }
                        }
                        // The uid string is turned into a long by StringUtil.stringToLong before
                        // it goes into the bundle.
                        long appUidLong = StringUtil.stringToLong(appUid);
                        bundle.putLong(IntentParam.HOST_APPUAIUD, appUidLong);
                    }

                    //URL
                    bundle.putString(IntentParam.KEY_URL, url);
                    browser.openBrowser(mContext, 0L, bundle);
                }
			}
		} else {
			ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.no_connection_service));
			return;
		}
	}

	@Override
	protected void onFindViewById() {
		titleView = (TextView) findViewById(R.id.tv_content);
		thumbView = (ImageView) findViewById(R.id.iv_content_thumb);
		descContainer = (ViewGroup) findViewById(R.id.rl_content_desc);
		descView = (TextView) findViewById(R.id.tv_desc);
		descThumbView = (ImageView) findViewById(R.id.iv_desc_thumb);
	}

	/**
	 * The order is: resize the bubble, set the forward label, bind the content, then apply the
	 * send status.
	 */
	@Override
	public void onSetUpView() {
		// 重新设置气泡在屏幕上的宽度
		resizeBubbleOnScreen();
		// 转发信息
		showForwardText();
		// 绑定内容
		bindContent();
		// 发送状态
		handleTextMessage();
	}

	@Override
	protected void onUpdateView() {
		// An update redraws the whole list, not just this row.
		adapter.notifyDataSetChanged();
	}

	/**
	 * The label starts with the bracketed share string. The source is the app name resolved from
	 * appId; if that is empty it falls back to getWhereMsgFrom. With a source the result reads
	 * "[share] 来源(name)"; with none, " 资讯" is appended instead.
	 */
	private String buildShareText(SSWebLinkShareContext context) {
		StringBuilder sb = new StringBuilder();
		sb.append("[").append(CPResourceUtil.getString(R.string.share_tchat)).append("]");
		String from = context == null ? "" : resolveAppName(context.getAppId());
		if (TextUtils.isEmpty(from)) {
			from = context == null ? "" : context.getWhereMsgFrom();
		}

		if (!TextUtils.isEmpty(from)) {
			sb.append(" 来源(").append(from).append(")");
		} else {
			sb.append(" 资讯");
		}
		return sb.toString();
	}

	private String resolveAppName(String appId) {
		long id;
		try {
			// A null or non-numeric appId throws NumberFormatException, so no app name is found
			// and "" is returned.
			id = Long.parseLong(appId);
		} catch (NumberFormatException e) {
			return "";
		}
		BaseApplet appPlugin = ChatView.getInstance().getAppPluginItem(id);
		// This needs getRobotItem to be non-null on any plugin found; a blank app name also gives
		// "".
		if (appPlugin != null && !TextUtils.isEmpty(appPlugin.getRobotItem().getAppName())) {
			return appPlugin.getRobotItem().getAppName();
		} else {
			return "";
		}
	}
}
