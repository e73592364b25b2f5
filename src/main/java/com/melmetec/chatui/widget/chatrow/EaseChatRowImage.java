/*
 * Renders one image chat message row. It inflates the sent or received layout, reads the local
 * file path and checks that the file exists. If the file is missing it starts a download,
 * preferring the thumbnail URL over the full file URL. If the file exists it sizes the image view
 * to the bitmap's aspect ratio and loads it through Glide. onSetUpView fixes the call order: reset
 * the view size and bubble, read the file state, load the image, then update the send-progress
 * widgets. A tap opens either the photo detail screen or, for one-to-one messages with encryption
 * method 4, the burn-after-reading screen.
 */
package com.melmetec.chatui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.util.GlideRoundTransform;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.util.BitmapTools;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;
import java.util.List;

public class EaseChatRowImage extends EaseChatRowFile {
	// 图片消息body
	public static final String CHATMSG = "chatmsg";
	protected ImageView imageView;
	protected TextView mFireText;
	/**
	 * Built lazily by getGildePar and shared by every row of this class, so the context of the
	 * first row that asks for it is the one held by the round transform.
	 */
	private static RequestOptions glideOptions;

	public EaseChatRowImage(Context context, ChatViewModel message, int position,
			BaseAdapter adapter,String convId,ChatPopupMenuProvider chatTopLayoutProvider) {
		super(context, message, position, adapter,convId,chatTopLayoutProvider);
	}

	/**
	 * onFindViewById looks up percentage, image and mFireText in whichever of the two layouts was
	 * inflated here.
	 */
	protected void onInflateView() {
		inflater.inflate(!message.isSendMsg() ? R.layout.ss_ease_row_received_picture
				: R.layout.ss_ease_row_sent_picture, this);
	}

	protected void onFindViewById() {
		percentageView = (TextView) findViewById(R.id.percentage);
		imageView = (ImageView) findViewById(R.id.image);
		mFireText = (TextView) findViewById(R.id.mFireText);
	}
	
	/**
	 * dealCommonFileProperty must run before refreshFileState, because refreshFileState reads
	 * filePath and isFileExisted from it.
	 */
	@Override
	protected void onSetUpView() {
		setUpForwardBG();
		dealCommonFileProperty();		
		refreshFileState();
		handleSendMessage();
	}

	/**
	 * Stores the path and its existence in inherited fields, which the rest of the setup reads.
	 */
	public void dealCommonFileProperty(){
		filePath = message.getFilePath();
		isFileExisted = isFileExist(filePath);
	}
	/**
	 * 刷新图片文件状态：文件不存在时触发异步下载；文件存在时按图片尺寸调整显示区域并加载图片
	 */
	private void refreshFileState(){
		//如果消息文件不存, 触发异步下载
		if (!isFileExisted){
			// A thumbnail URL is downloaded directly, without updateDownloadPath; only the
			// full-file fallback updates the download path first.
			String thumbFileUrl = message.getThumbFileUrl();
			if(TextUtils.isEmpty(thumbFileUrl)){
				String fileUrl = message.getFileUrl();
				if(!TextUtils.isEmpty(filePath)){
					if(!filePath.startsWith(WiCacheTools.getRevitionPath())){//如果filePath == revisionPath则不看download了，当本地文件处理
						updateDownloadPath();
						startDownloadFile(true,false,fileUrl);
					}
				}else{
					updateDownloadPath();
					startDownloadFile(true,false,fileUrl);
				}
			}else{
				startDownloadFile(true,false,thumbFileUrl);
			}	
			Glide.with(mContext).load("").apply(EaseChatRowImage.getGildePar(mContext)).into(imageView);
		}else{
			if(!TextUtils.isEmpty(filePath)){
				// The view is resized before Glide loads into it, so the image is drawn into
				// bounds that already match its aspect ratio.
				resizeImageByBitmap(message);
				Glide.with(mContext).load(filePath).apply(EaseChatRowImage.getGildePar(mContext)).into(imageView);
			}
		}
	}
	@Override
	protected void handleSendMessage() {
		if (message.isSendMsg()) {
			// An acked message hides every indicator unless its status is 3; a failed message
			// therefore falls through to the switch and still shows its error icon.
			if(message.isAcked() && message.getMsgStatus() != 3){
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				percentageView.setVisibility(View.GONE);
				return ;
			}
			switch (message.getMsgStatus()) {
			case 4:{//发送中
				progressBar.setVisibility(View.VISIBLE);
				// The percentage is shown only for positive progress: 0 hides it, while 45 shows
				// "45%".
				if(message.getFileProcess() > 0){
					percentageView.setVisibility(View.VISIBLE);
					percentageView.setText(String.valueOf(message.getFileProcess())+"%");
				}else{
					percentageView.setVisibility(View.GONE);
				}
				statusView.setVisibility(View.GONE);
				break;
			}
			case 2:{//发送成功
				progressBar.setVisibility(View.GONE);
				percentageView.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				break;
			}
			case 3:{//发送失败
				progressBar.setVisibility(View.GONE);
				percentageView.setVisibility(View.GONE);
				ackedView.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				break;
			}
			default:
				break;
			}
		}else{
			// Received rows never show progress here, and the downloading flag is cleared each
			// time the view is set up.
			progressBar.setVisibility(View.GONE);
			percentageView.setVisibility(View.GONE);
			message.setFileDownloading(false);
		}		
	}

	@Override
	protected void onUpdateView() {
		super.onUpdateView();
	}

	@Override
	protected void onBubbleClick() {
		//防止重复点击
		if(NoDoubleClickUtils.isDoubleClick()){
			return;
		}
		if(message.isSendMsg()){
    		openPhotoDetail(message);
    	}else{//阅后即焚处理
    		// A received one-to-one message with encryption method 4 opens the burn screen unless
    		// getIsFired() is 3, in which case the tap does nothing. A group message with method 4
    		// opens the normal detail screen.
    		if(!message.isGroupMsg() && message.getEncryptMethod() == 4){
    			if(message.getIsFired() != 3){
    				openFireImage(message);
    			}
    		}else{
    			openPhotoDetail(message);
    		}
    	}
	}	
	/** 
	 * 根据本地图片的宽高比调整图片控件的显示尺寸
	 */
	private void resizeImageByBitmap(ChatViewModel chatViewModel){
		// BitmapFactory.decodeFile returns null when the file cannot be decoded; in that case the
		// default 90x120dp size is applied and the centering rules are left in place.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath); //获取图片的Bitmap 
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams)imageView.getLayoutParams();  //获取图片的布局尺寸
		lay.width = BitmapTools.dp2px(mContext, 90);
		lay.height = BitmapTools.dp2px(mContext, 120);
		if(bitmap == null){ //判断Bitmap为空
			imageView.setLayoutParams(lay);
			return;
		}
		lay.removeRule(RelativeLayout.CENTER_HORIZONTAL);
		lay.removeRule(RelativeLayout.CENTER_IN_PARENT);
		int wb = bitmap.getWidth();
		int hb = bitmap.getHeight();

		int diff = BitmapTools.dp2px(mContext, 40); //为了和长图区分
		float fZoom = 1f; //图片的宽/高的比值
		fZoom = (float)wb/(float)hb;
		// Wider than 2:1: for example, 1000x400 gives fZoom 2.5, a width of 200dp and a height of
		// 80dp.
		if(hb*2<wb){ //宽图
			lay.width = BitmapTools.dp2px(mContext, 200);
			lay.height = (int) (lay.width/fZoom);
			// Wider than 5:1, for example 2100x400, gets a fixed strip of 40dp by 160dp instead of
			// a very thin box.
			if(hb*5<wb){
				lay.height =  diff;
				lay.width = diff *4;
			}
			imageView.setLayoutParams(lay);
		}else if(hb>2*wb){ //长图
			lay.height = BitmapTools.dp2px(mContext, 160);
			lay.width = (int) (lay.height*fZoom);
			if(hb>5*wb){
				lay.width = diff;
				lay.height= diff*3;
			}
			imageView.setLayoutParams(lay);
		}else if(hb>wb){	
			lay.height = BitmapTools.dp2px(mContext, 120);
			lay.width = (int) (lay.height*fZoom);
			imageView.setLayoutParams(lay);
		}else {
			lay.width = BitmapTools.dp2px(mContext, 120);
			lay.height = (int) (lay.width/fZoom);
			imageView.setLayoutParams(lay);
		}
	}	
	/*打开阅后即焚界面*/
	private void openFireImage(ChatViewModel msg){
		// The download cache is cleared and the message id is recorded in ConfigData before the
		// burn screen starts. rowId and filePath travel both as extras and inside the bundle.
		ChatView.getInstance().clealDownLoadCache();
		ConfigData.getInstance().setFireImgMsgId(msg.getMsgId());
        Intent intent = buildActionIntent("IntentAction_Open_FireImg_Activity");
        intent.putExtra("conversationId",conversationId);
        intent.putExtra("msgId", msg.getMsgId());
        intent.putExtra("msgRowId", msg.getRowId());
        intent.putExtra("fireCountTime", msg.getFireReadTime());
        intent.putExtra("isGroup", msg.isGroupMsg());
        intent.putExtra("fileName", msg.getFileName());
        intent.putExtra("fileUrl", msg.getFileUrl());
        intent.putExtra("position", position);
        intent.putExtra("imgPath", msg.getFilePath());
        intent.putExtra("isBigImage", false);
        Bundle bundle = new Bundle();
        bundle.putLong("rowId", msg.getRowId());
        bundle.putString("sendId", msg.getSenderID());
        bundle.putString("receiveId", msg.getReceiverID());
        bundle.putString("filePath", msg.getFilePath());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
	}
	
	/** 打开图片  */
	private void openPhotoDetail(ChatViewModel msg){
		// The message id, row id and file URL are copied onto the raw message before it is
		// serialized to JSON for the detail screen.
		ChatMessage chatMessage = msg.getRawData();
		chatMessage.setMsgId(msg.getMsgId());
		chatMessage.setRowId(msg.getRowId());
		chatMessage.setFileUrl(msg.getFileUrl());
        // This is called before startActivity so that the image list is already in MemoryCache
        // when the detail screen opens.
        int imgPosition = getImagePosition(msg);
		Intent intent = buildActionIntent("IntentAction_Open_Photo_Detail_Activity");
		intent.putExtra("from_key", 0);
		intent.putExtra(CHATMSG, JsonTools.bean2Json(chatMessage));
		intent.putExtra("conversationId", conversationId);
		intent.putExtra("SHOW_PIC_FILE_PATH", msg.getFilePath());
		intent.putExtra("isGroup", chatMessage.isGroupMsg());
		intent.putExtra("imgPosition", imgPosition);
		intent.putExtra("isShowBorder", false);
		if(message != null){
			intent.putExtra("process", message.getFileProcess());
		}
		// downLoadPic is false when getIsSend() is positive and true otherwise.
		if(msg.getIsSend() > 0){
			intent.putExtra("downLoadPic", false);
		}else{
			intent.putExtra("downLoadPic", true);
		}
		mContext.startActivity(intent);
	} 
	
	/**
	 * Runs first in onSetUpView. It resets the view to 90x120dp without centering and removes the
	 * bubble background, so the picture is drawn without a bubble.
	 */
	protected void setUpForwardBG(){
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams)imageView.getLayoutParams();  //获取图片的布局尺寸
		lay.removeRule(RelativeLayout.CENTER_HORIZONTAL);
		lay.removeRule(RelativeLayout.CENTER_IN_PARENT);
		lay.width = BitmapTools.dp2px(mContext, 90);
		lay.height = BitmapTools.dp2px(mContext, 120);
		imageView.setLayoutParams(lay);
		bubbleLayout.setBackgroundResource(0);
	}
	
	private static RequestOptions getGildePar(Context context){
		if(glideOptions == null){
			/**
			 * 1. DiskCacheStrategy.NONE： 表示不缓存任何内容。
			    2. DiskCacheStrategy.DATA： 表示只缓存原始图片。
			    3. DiskCacheStrategy.RESOURCE： 表示只缓存转换过后的图片。
			    4. DiskCacheStrategy.ALL ： 表示既缓存原始图片，也缓存转换过后的图片。
			    5. DiskCacheStrategy.AUTOMATIC：表示让Glide根据图片资源智能地选择使用哪一种缓存策略（默认选项）
			 */
			glideOptions = new RequestOptions().
					placeholder(R.drawable.img_msg_default).
					diskCacheStrategy(DiskCacheStrategy.DATA).
					transform(new GlideRoundTransform(context, 0));
		}
		return glideOptions;
	}

	/** 根据action构建Intent：能找到对应的Activity类时直接指定类，否则使用action */
	private Intent buildActionIntent(String action){
		// When the action resolves to a class the intent is explicit; otherwise it relies on the
		// action string being matched.
		Class targetClass = Base.getClassByAction(activity, action);
		Intent intent = new Intent();
		if(targetClass != null){
			intent.setClass(activity, targetClass);
		}else{
			intent.setAction(action);
		}
		return intent;
	}

	/** 获取图片在图片消息列表中的位置，并缓存原始消息列表供图片详情页使用 */
	private int getImagePosition(ChatViewModel msg){
		List<ChatViewModel> imageList = ChatView.getInstance().getImageListData();
		int imgPosition;
		if(imageList != null && imageList.size() > 0){
			// indexOf returns -1 when msg is not in the list, so the position can be -1; a null or
			// empty list gives 0.
			imgPosition = imageList.indexOf(msg);
			List<ChatMessage> rawMessages = new ArrayList<>();
			for(ChatViewModel item : imageList){
				rawMessages.add(item.getRawData());
			}
			// The list is overwritten on every open, so the detail screen sees the image messages
			// as they were at the moment of the tap.
			MemoryCache.getInstance().setValue("CHAT_MESSAGES_LIST", rawMessages);
		}else{
			imgPosition = 0;
		}
		return imgPosition;
	}
}
