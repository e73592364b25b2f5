/*
 * Renders an image row for shared or forwarded picture messages. Setup runs in this order: size
 * the bubble, apply the forward bubble background, read the file path and existence, load the
 * image, update the progress widgets, then show or hide the multi-select checkbox. A missing file
 * triggers a download, and Glide shows the remote URL while it runs. For received messages, a
 * failed download (progress -1) is retried through a retry counter that is kept per message id
 * across row instances. Once the retries are used up, a broken-image drawable is shown. Taps open
 * the photo detail screen or the burn-after-reading screen through intents resolved from an action
 * string.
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

public class EaseChatRowImageShare extends EaseChatRowFile {
	// 图片消息body
	public static final String CHATMSG = "chatmsg";
	protected ImageView imageView;
	/**
	 * A divider used only by forwarded or shared messages; setUpForwardBG passes it to
	 * processDivide.
	 */
	protected ImageView forwardDivide;
	protected TextView mFireText;
	/**
	 * Kept separate from EaseChatRowImage's options. This one uses the ALL disk cache with
	 * centerCrop, and it is built once for the first context passed in.
	 */
	private static RequestOptions glideOptions;
	public EaseChatRowImageShare(Context context, ChatViewModel message, int position,
			BaseAdapter adapter,String convId,ChatPopupMenuProvider chatTopLayoutProvider) {
		super(context, message, position, adapter,convId,chatTopLayoutProvider);
	}

	protected void onInflateView() {
		inflater.inflate(!message.isSendMsg() ? R.layout.ss_ease_row_received_picture_share
				: R.layout.ss_ease_row_sent_picture_share, this);
	}

	protected void onFindViewById() {
		percentageView = (TextView) findViewById(R.id.percentage);
		imageView = (ImageView) findViewById(R.id.image_share);
		mFireText = (TextView) findViewById(R.id.mFireText);
		forwardDivide = (ImageView) findViewById(R.id.forward_divide);
	}
	
	/**
	 * resizeBubbleOnScreen and setUpForwardBG run before any image is loaded, and
	 * setUpMoreSelectView runs last so the checkbox reflects the inherited isEdit flag.
	 */
	@Override
	protected void onSetUpView() {
		resizeBubbleOnScreen();
		setUpForwardBG();
		dealCommonFileProperty();
		refreshFileState();
		handleSendMessage();
		setUpMoreSelectView(isEdit);
	}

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
			String thumbFileUrl = message.getThumbFileUrl();
			if(TextUtils.isEmpty(thumbFileUrl)){
				// Unlike the plain image row, the variable is reused here, so the full file URL is
				// both downloaded and loaded into Glide when there is no thumbnail.
				thumbFileUrl = message.getFileUrl();
				if(!TextUtils.isEmpty(filePath)){
					// A path under the revision directory is treated as a local file, so no
					// download starts, although Glide still loads the URL.
					if(!filePath.startsWith(WiCacheTools.getRevitionPath())){//如果filePath == revisionPath则不看download了，当本地文件处理
						updateDownloadPath();
						startDownloadFile(true,false,thumbFileUrl);
					}
				}else{
					updateDownloadPath();
					startDownloadFile(true,false,thumbFileUrl);
				}
			}else{
				startDownloadFile(true,false,thumbFileUrl);
			}	
			Glide.with(mContext).load(thumbFileUrl).apply(EaseChatRowImageShare.getGildePar(mContext)).into(imageView);
		}else{
			if(!TextUtils.isEmpty(filePath)){
				// handleFileClick only resizes the view to the bitmap's proportions; it must run
				// before Glide loads the image.
				handleFileClick();
				Glide.with(mContext).load(filePath).apply(EaseChatRowImageShare.getGildePar(mContext)).into(imageView);
			}
		}
	}
	@Override
	protected void handleSendMessage() {
		if (message.isSendMsg()) {
			// A sent message whose file is missing and whose progress is -1 shows the broken
			// drawable before the status handling below runs.
			if (!isFileExisted && message.getFileProcess() == -1) {//文件失败时显示损坏图片
				Glide.with(mContext).load(R.drawable.img_msg_broken).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()).into(imageView);
			}
			// An acked message hides every indicator unless its status is 3; a failed message
			// still reaches the switch and shows its error icon.
			if(message.isAcked() && message.getMsgStatus() != 3){
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				percentageView.setVisibility(View.GONE);
				return ;
			}
			switch (message.getMsgStatus()) {
			case 4:{//发送中
				progressBar.setVisibility(View.VISIBLE);
				// The percentage is shown only for positive progress: 0 hides it, while 30 shows
				// "30%".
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
			// Received rows are checked in order: done (file present or progress 100), not started
			// (0), failed (-1), and any other value, which is treated as in progress.
			if (isFileExisted || message.getFileProcess() == 100){
				progressBar.setVisibility(View.GONE);
				percentageView.setVisibility(View.GONE);
				message.setFileDownloading(false);
			}else if (!isFileExisted && message.getFileProcess() == 0) {//未开始下载			
				progressBar.setVisibility(View.GONE);
				percentageView.setVisibility(View.GONE);
			}else if (!isFileExisted && message.getFileProcess() == -1) {			
				String key = message.getMsgId();	     
			    // The counter lives in a static map on BaseEaseChatRow keyed by message id, so it
			    // survives when a row is recreated for the same message.
			    Integer retryNumber = BaseEaseChatRow.imageMsgRetryNumberCache.get(message.getMsgId());
			    // Trace of successive failures: null becomes 1 and a download starts; 1 becomes 2
			    // and a download starts; 2 becomes 3 and a download starts; 3 becomes 4 and the
			    // broken drawable is shown. So at most three downloads start from here.
			    if(retryNumber == null){//首次下载失败
			    	BaseEaseChatRow.imageMsgRetryNumberCache.put(key, 1);
			    	// The isFileDownloading check stops a second download from starting while one
			    	// is already running for this message.
			    	if(!message.isFileDownloading()){//防止多次重复下载
			    		this.startDownloadFile(true, false);
			    	}
			    }else if(retryNumber <= 3){
			    	BaseEaseChatRow.imageMsgRetryNumberCache.put(key, retryNumber + 1);
			    	if(retryNumber == 3){//达到最大重试次数，显示损坏图片
				    	progressBar.setVisibility(View.GONE);
				    	percentageView.setVisibility(View.GONE);
				    	Glide.with(mContext).load(R.drawable.img_msg_broken).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()).into(imageView);
			    	}else{
			    		if(!message.isFileDownloading()){//防止多次重复下载
				    		this.startDownloadFile(true, false);
				    	}
			    	}
			    }else{//超出最大重试次数，显示损坏图片
			    	progressBar.setVisibility(View.GONE);
			    	percentageView.setVisibility(View.GONE);
			    	Glide.with(mContext).load(R.drawable.img_msg_broken).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()).into(imageView);
			    }
			}else{
				progressBar.setVisibility(View.VISIBLE);
				percentageView.setVisibility(View.VISIBLE);
				// Progress values other than 0, -1 and 100 land here; a negative value is shown as
				// "0%", for example -2 shows "0%".
				percentageView.setText(String.valueOf(message.getFileProcess() > 0 ? message.getFileProcess():0)+"%");
			}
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
    		// getIsFired() is 3, in which case the tap does nothing.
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
	 * Does nothing when the layout has no selectedView. In edit mode the checkbox shows the
	 * selected or unselected drawable according to isMarked.
	 */
	private void setUpMoreSelectView(boolean editMode){
		if(selectedView != null){
			if(editMode){
				selectedView.setVisibility(View.VISIBLE);
				if(message.isMarked()){
					selectedView.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
				}else{
					selectedView.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
				}
			}else{
				selectedView.setVisibility(View.GONE);
			}	
		}
		
	}
		
	/** 根据本地图片的宽高比调整图片控件的显示尺寸 */
	private void  handleFileClick(){
		Bitmap bitmap = BitmapFactory.decodeFile(filePath); //获取图片的Bitmap 
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams)imageView.getLayoutParams();  //获取图片的布局尺寸
		lay.width = BitmapTools.dp2px(mContext, 90);
		lay.height = BitmapTools.dp2px(mContext, 120);
		imageView.setLayoutParams(lay);
		if(bitmap == null){ //判断Bitmap为空
			return;
		}
		int wb = bitmap.getWidth();
		int hb = bitmap.getHeight();
		int diff = BitmapTools.dp2px(mContext, 40); //为了和长图区分
		float fZoom = 1f; //图片的宽/高的比值
		fZoom = (float)wb/(float)hb;
		// Wider than 2:1: for example, 1000x400 gets a width of 200dp and a height of 80dp; wider
		// than 5:1 is fixed at 160dp by 40dp.
		if(hb*2<wb){ //宽图
			lay.width = BitmapTools.dp2px(mContext, 200);
			lay.height = (int) (lay.width/fZoom);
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
		// burn screen starts; rowId and filePath are sent both as extras and in the bundle.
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
		// The ids and file URL are copied onto the raw message before it is serialized to JSON.
		// Unlike the plain image row, no progress extra is added.
		ChatMessage chatMessage = msg.getRawData();
		chatMessage.setMsgId(msg.getMsgId());
		chatMessage.setRowId(msg.getRowId());
		chatMessage.setFileUrl(msg.getFileUrl());
        int imgPosition = getImagePosition(msg);
		Intent intent = buildActionIntent("IntentAction_Open_Photo_Detail_Activity");
		intent.putExtra("from_key", 0);
		intent.putExtra(CHATMSG, JsonTools.bean2Json(chatMessage));
		intent.putExtra("conversationId", conversationId);
		intent.putExtra("SHOW_PIC_FILE_PATH", msg.getFilePath());
		intent.putExtra("isGroup", chatMessage.isGroupMsg());
		intent.putExtra("imgPosition", imgPosition);
		intent.putExtra("isShowBorder", false);
		// downLoadPic is false when getIsSend() is positive and true otherwise.
		if(msg.getIsSend() > 0){
			intent.putExtra("downLoadPic", false);
		}else{
			intent.putExtra("downLoadPic", true);
		}
		mContext.startActivity(intent);
	} 
	
	public static RequestOptions getGildePar(Context context){
		if(glideOptions == null){
			glideOptions = new RequestOptions().
					diskCacheStrategy(DiskCacheStrategy.ALL).
					centerCrop().
					placeholder(R.drawable.img_msg_default).
					transform(new GlideRoundTransform(context, 0));
		}
		return glideOptions;
	}
	
	protected void setUpForwardBG(){
		// Only forwarded or shared messages get a centered image, a direction-specific forward
		// bubble and the divider; other messages keep the layout's own background.
		if(message.isForward() || message.isShare()){
			RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams)imageView.getLayoutParams();  //获取图片的布局尺寸
			lay.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imageView.setLayoutParams(lay);
			if(message.isSendMsg()){
				bubbleLayout.setBackgroundResource(R.drawable.ss_bubble_forward_send_bg);	
			}else{
				bubbleLayout.setBackgroundResource(R.drawable.ss_bubble_forward_receive_bg);	
			}
			processDivide(forwardDivide);
		}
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
			// indexOf returns -1 when msg is not in the list; a null or empty list gives 0, and in
			// that case no list is cached.
			imgPosition = imageList.indexOf(msg);
			List<ChatMessage> rawMessages = new ArrayList<>();
			for(ChatViewModel item : imageList){
				rawMessages.add(item.getRawData());
			}
			// The raw messages are stored under a fixed key and overwritten on each open, just
			// before the detail screen starts.
			MemoryCache.getInstance().setValue("CHAT_MESSAGES_LIST", rawMessages);
		}else{
			imgPosition = 0;
		}
		return imgPosition;
	}
}
