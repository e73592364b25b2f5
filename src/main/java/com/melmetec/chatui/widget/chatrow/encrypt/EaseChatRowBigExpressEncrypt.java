/*
 * Shows a big-expression (sticker) message in an encrypted chat row. The row switches between the
 * ciphertext as text and the expression as an image. onSetUpView chooses the mode from
 * message.isShowEncryptContent. Each bubble click flips the mode by comparing the displayed text
 * with the ciphertext and stores the result on the message. The image comes from EmojiConstant's
 * path for the message text when one exists. Otherwise it is found by identity code in the
 * example, exempting and common expression groups and loaded with Glide without disk caching.
 */
package com.melmetec.chatui.widget.chatrow.encrypt;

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

import java.util.Iterator;
import java.util.List;

public class EaseChatRowBigExpressEncrypt extends EaseChatRowTextEncrypt {
    private ImageView expressionView;

    public EaseChatRowBigExpressEncrypt(Context context, ChatViewModel message, int position, BaseAdapter adapter,
                                        ChatPopupMenuProvider popupMenuProvider) {
        super(context, message, position, adapter, popupMenuProvider);
    }

    /**
     * Ciphertext mode hides the image and uses the encrypt icon on the sender's or receiver's
     * side.
     */
    private void setTextContent(){
        expressionView.setVisibility(View.GONE);
        String encryptContent = message.getMsgEncryptContent();
        // When the ciphertext is empty, contentView is left as it was, so it stays hidden if
        // showExpression had hidden it.
        if(!TextUtils.isEmpty(encryptContent)){
            contentView.setText(encryptContent);
            contentView.setVisibility(View.VISIBLE);
        }
        if(message.isSendMsg()){
            bubbleLayout.setBackgroundResource(R.drawable.msg_to_encrypt_bg);
            setImgFireOrEncypt(imgSendFireEncypt, R.drawable.icon_msg_encrpyt);
            // On sent rows, the ack, status and progress views are anchored left of the
            // fire/encrypt icon.
            processToLeftOf(ackedView);
            processToLeftOf(statusView);
            processToLeftOf(progressBar);
        }else{
            bubbleLayout.setBackgroundResource(R.drawable.msg_from_encrypt_bg);
            setImgFireOrEncypt(imgFromFireEncypt, R.drawable.icon_msg_encrpyt);
        }
    }

    /**
     * Expression mode uses the decrypt icon, so the icon shows which form the bubble currently
     * holds.
     */
    private void showExpression() {
        loadExpression();
        contentView.setVisibility(View.GONE);
        // The text is cleared, not just hidden, so the next bubble click sees text that differs
        // from the ciphertext and switches back to ciphertext mode.
        contentView.setText("");
        if(message.isSendMsg()){
            bubbleLayout.setBackgroundResource(R.drawable.msg_to_encrypt_bg);
            setImgFireOrEncypt(imgSendFireEncypt, R.drawable.icon_msg_decrypt);
            processToLeftOf(ackedView);
            processToLeftOf(statusView);
            processToLeftOf(progressBar);
        }else{
            bubbleLayout.setBackgroundResource(R.drawable.msg_from_encrypt_bg);
            setImgFireOrEncypt(imgFromFireEncypt, R.drawable.icon_msg_decrypt);
        }
    }
    private void loadExpression(){
        expressionView.setVisibility(View.VISIBLE);
        String txt = message.getTextContent();
        // A non-empty path takes priority over any identity-code lookup.
        String downloadPath = EmojiConstant.getExpressionPath(txt);

        if(!TextUtils.isEmpty(downloadPath)) {
            // Uses the application context and skips both the disk and memory caches, so the file
            // is read fresh on each bind.
            Glide.with(BaseApp.getContext()).load(downloadPath).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.img_msg_default).placeholder(R.drawable.ease_default_expression))
                    .into(expressionView);
        } else {
            EaseEmojicon emojicon = this.createAtPrefixText(txt);
            if(emojicon != null) {
                // A non-zero big icon is loaded as a resource; only when it is zero is the big
                // icon path tried.
                if(emojicon.getBigIcon() != 0) {
                    Glide.with(mContext).load(emojicon.getBigIcon()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .error(R.drawable.img_msg_default).placeholder(R.drawable.ease_default_expression))
                            .into(expressionView);
                } else if(emojicon.getBigIconPath() != null) {
                    Glide.with(mContext).load(emojicon.getBigIconPath()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .error(R.drawable.img_msg_default).placeholder(R.drawable.ease_default_expression))
                            .into(expressionView);
                } else {
                    // An entry with neither a resource nor a path shows the default image.
                    expressionView.setImageResource(R.drawable.ease_default_expression);
                }
            } else {
                // Clears any Glide request still attached to this view so that an earlier load
                // cannot replace the default image.
                Glide.with(mContext).clear(expressionView);
                expressionView.setImageResource(R.drawable.ease_default_expression);
            }
        }
    }

    @Override
    protected void onBubbleClick() {
        // The current mode is taken from the text on screen, not from the message flag.
        String s = contentView.getText().toString();
        if(s.equals(message.getMsgEncryptContent())){
            // For example, if the bubble shows the ciphertext, the flag becomes false and the
            // expression is shown.
            message.setShowEncryptContent(false);
            showExpression();
        }else{
            message.setShowEncryptContent(true);
            setTextContent();
        }
    }

    @Override
    protected void onFindViewById() {
        super.onFindViewById();
        expressionView = ((ImageView) findViewById(R.id.image));
    }

    @Override
    protected void onInflateView() {
        // Sent and received messages inflate different layouts, and both must contain the
        // R.id.image view found in onFindViewById.
        inflater.inflate(message.isSendMsg() ? R.layout.ss_ease_row_sent_message : R.layout.ss_ease_row_received_message, this);
    }

    @Override
    public void onSetUpView() {
        //回复消息不显示相关文本
        replyContent.setVisibility(GONE);
        // Reply text and divider are hidden because an expression row shows no quoted reply.
        replyDivide.setVisibility(GONE);

        //设置表情或者密文内容
        if(message.isShowEncryptContent()){
            // The stored flag lets the chosen mode survive rebinding when the row is recycled.
            setTextContent();
        }else{
            showExpression();
        }
        //设置相关无感文本信息
        handleTextMessage();
    }


    @Override
    protected void onUpdateView() {
        // Refreshes the whole list rather than just this row.
        adapter.notifyDataSetChanged();
    }

    // 按识别码在示例表情、免费表情（未关闭时）和常用表情组中查找表情
    private EaseEmojicon createAtPrefixText(String identityCode) {
        List<EaseEmojicon> emojiconList = EmojiconExampleGroupData.getData().getEmojiconList();
        // The first matching entry wins, so example expressions take priority over the other
        // groups.
        Iterator exampleIterator = emojiconList.iterator();

        EaseEmojicon emojicon;
        while (exampleIterator.hasNext()) {
            emojicon = (EaseEmojicon) exampleIterator.next();
            if (emojicon.getIdentityCode().equals(identityCode)) {
                return emojicon;
            }
        }
       // The exempting group is searched unless the config value is exactly "1"; a missing (null)
       // value also leads to a search.
       if(!"1".equals(SCPSystemUtil.getProductConfig("App_IM_RabbitGif"))){
           emojiconList = EmojiconExemptingData.getData().getEmojiconList();
           Iterator exemptingIterator = emojiconList.iterator();

           while (exemptingIterator.hasNext()) {
               emojicon = (EaseEmojicon) exemptingIterator.next();
               if (emojicon.getIdentityCode().equals(identityCode)) {
                   return emojicon;
               }
           }
       }


        // Common groups are scanned in the map's value order, and a code present in more than one
        // group resolves to the first group visited.
        Iterator groupIterator = ChatView.getInstance().getCommonExpressionGroup().values().iterator();
        while (groupIterator.hasNext()) {
            EaseCommonExpression commonExpression = (EaseCommonExpression) groupIterator.next();

            Iterator commonIterator = commonExpression.getData().getEmojiconList().iterator();

            while (commonIterator.hasNext()) {
                EaseEmojicon commonEmojicon =(EaseEmojicon) commonIterator.next();
                if (commonEmojicon.getIdentityCode().equals(identityCode)) {
                    return commonEmojicon;
                }
            }
        }

        // A null result makes loadExpression show the default expression image.
        return null;
    }


}
