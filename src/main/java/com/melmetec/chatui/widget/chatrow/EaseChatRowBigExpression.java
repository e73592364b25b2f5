/*
 * Shows a large sticker or GIF message, reusing its parent text row for everything except the
 * image. Inflation picks a sent or received layout from the message direction. Binding sets the
 * forward or share background, loads the image, then runs the inherited text handling. The image
 * comes from an expression path derived from the text, else a matching emoticon, else a default
 * drawable.
 */
package com.melmetec.chatui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.menu.emoji.EaseCommonExpression;
import com.melmetec.chatui.menu.emoji.EaseEmojicon;
import com.melmetec.chatui.menu.emoji.EmojiConstant;
import com.melmetec.chatui.menu.emoji.EmojiconExampleGroupData;
import com.melmetec.chatui.menu.emoji.EmojiconExemptingData;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.util.SCPSystemUtil;

public class EaseChatRowBigExpression extends EaseChatRowText{

    /**
     * This field and forwardDivide are assigned by onFindViewById while the parent constructor
     * runs; they have no initializers, so Java does not reset them after super() returns.
     */
    protected ImageView imageView;

    protected ImageView forwardDivide;

    public EaseChatRowBigExpression(Context context, ChatViewModel message, int position, BaseAdapter adapter, ChatPopupMenuProvider popupMenuProvider) {
        super(context, message, position, adapter, popupMenuProvider);
    }

    /**
     * Returns the first emoticon whose identity code equals the text. Groups are searched in a
     * fixed order, so the earlier group wins when codes repeat; null text matches nothing and
     * gives null.
     */
    private EaseEmojicon createAtPrefixText(String content) {

        for (EaseEmojicon groupEmojicon : EmojiconExampleGroupData.getData().getEmojiconList()) {
            if (groupEmojicon.getIdentityCode().equals(content)) {
                return groupEmojicon;
            }
        }
        // The exempting group is searched whenever App_IM_RabbitGif is anything but "1", including
        // when it is unset.
        if(!"1".equals(SCPSystemUtil.getProductConfig("App_IM_RabbitGif"))){
            for (EaseEmojicon exemptingEmojicon : EmojiconExemptingData.getData().getEmojiconList()) {
                if (exemptingEmojicon.getIdentityCode().equals(content)) {
                    return exemptingEmojicon;
                }
            }
        }
        for(EaseCommonExpression ex : ChatView.getInstance().getCommonExpressionGroup().values()){
            for(EaseEmojicon value : ex.getData().getEmojiconList()){
                if(value.getIdentityCode().equals(content)){
                    return value;
                }
            }
        }

        return null;
    }

    @Override
    protected void onFindViewById() {
        imageView = (ImageView) findViewById(R.id.image);
        forwardDivide = (ImageView) findViewById(R.id.forward_divide);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.isSendMsg() ? R.layout.ss_ease_row_sent_bigexpression : R.layout.ss_ease_row_received_bigexpression, this);
    }

    @Override
    public void onSetUpView() {
        setUpForwardBG();
        setTextContent();
        handleTextMessage();
    }

    /**
     * 设置转发消息的UI
     */
    @Override
    protected void setUpForwardBG() {
        // Forwarded or shared messages get a framed bubble for their direction. Other messages
        // clear any background left by an earlier binding (id 0) and hide the divider.
        if (message.isForward() || message.isShare()) {
            if (message.isSendMsg()) {
                bubbleLayout.setBackgroundResource(R.drawable.ss_bubble_forward_send_bg);
            } else {
                bubbleLayout.setBackgroundResource(R.drawable.ss_bubble_forward_receive_bg);
            }
            processDivide(forwardDivide);
        } else {
            bubbleLayout.setBackgroundResource(0);
            forwardDivide.setVisibility(View.GONE);
        }
    }

    private void setTextContent(){
    	 String textContent = message.getTextContent();
         String gifPath = EmojiConstant.getExpressionPath(textContent);

         // A non-empty path takes priority and skips the emoticon search.
         if (!TextUtils.isEmpty(gifPath)) {
             // Caching is off in both disk and memory, so every bind loads the image afresh,
             // through the application context.
             Glide.with(BaseApp.getContext())
                     .load(gifPath)
                     .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                     .into(imageView);
         } else {
             EaseEmojicon emojicon = createAtPrefixText(textContent);
             // When no sticker matches, the default expression image is shown.
             if(emojicon != null){
                 // A drawable id wins over a file path. For example, bigIcon 0 with a non-null
                 // bigIconPath loads the path, and if both are missing the default is shown.
                 if (emojicon.getBigIcon() != 0) {
                     Glide.with(BaseApp.getContext())
                             .load(emojicon.getBigIcon())
                             .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                             .into(imageView);
                 } else if (emojicon.getBigIconPath() != null) {
                     Glide.with(BaseApp.getContext())
                             .load(emojicon.getBigIconPath())
                             .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                             .into(imageView);
                 } else {
                     imageView.setImageResource(R.drawable.ease_default_expression);
                 }
             } else {
                 // Cancels any Glide request still pending on this view, so an image from an
                 // earlier binding cannot overwrite the default.
                 Glide.with(BaseApp.getContext()).clear(imageView);
                 imageView.setImageResource(R.drawable.ease_default_expression);
             }

         }
    }
}
