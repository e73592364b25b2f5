/*
 * A text chat row for encrypted messages that shows either the plaintext, with emoji spans built
 * by EaseTextUtils, or the ciphertext. Each mode sets its own bubble background and an encrypt or
 * decrypt icon. A per-account switch read once in the constructor forces plaintext mode whenever
 * it is off. A bubble click toggles the stored mode by comparing the displayed text with the
 * ciphertext. processToLeftOf and setImgFireOrEncypt are shared with subclasses such as the
 * big-expression row.
 */
package com.melmetec.chatui.widget.chatrow.encrypt;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.util.EaseTextUtils;
import com.melmetec.chatui.widget.chatrow.EaseChatRowText;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;

public class EaseChatRowTextEncrypt extends EaseChatRowText {
  /**
   * Read only once, so a change to the stored setting reaches a row only when a new row is
   * constructed.
   */
  private boolean encryptSwitch;

  public EaseChatRowTextEncrypt(Context context, ChatViewModel message, int position, BaseAdapter adapter,
                                ChatPopupMenuProvider popupMenuProvider) {
    super(context, message, position, adapter , popupMenuProvider);
    // The setting is stored per account, keyed by the current uaid.
    encryptSwitch = IMSharedPreferencesUtils.getEncryptMsgSwticher(context, ChatView.getInstance().getCurrentUaid());
  }

  private void setTextContent(){

    String encryptContent = message.getMsgEncryptContent();
    // With the switch off, plaintext mode is forced on every call; a bubble click that sets the
    // flag to true is undone here, so the text does not change.
    if(!encryptSwitch){
      message.setShowEncryptContent(false);
    }

    if(!message.isShowEncryptContent()) {
      String txt = message.getTextContent();
      // When the plaintext is empty, the previous text stays in contentView.
      if (!TextUtils.isEmpty(txt)) {
        Spannable charSequence = EaseTextUtils.getChatItemText(mContext, txt, contentView, 24);
        // SPANNABLE keeps the emoji spans built from the plaintext.
        contentView.setText(charSequence, TextView.BufferType.SPANNABLE);
      }
      if(message.isSendMsg()) {
        bubbleLayout.setBackgroundResource(R.drawable.msg_to_encrypt_bg);
        // Plaintext mode shows the decrypt icon, and ciphertext mode below shows the encrypt icon.
        setImgFireOrEncypt(imgSendFireEncypt, R.drawable.icon_msg_decrypt);
        processToLeftOf(ackedView);
        processToLeftOf(statusView);
        processToLeftOf(progressBar);
      }else {
        bubbleLayout.setBackgroundResource(R.drawable.msg_from_encrypt_bg);
        setImgFireOrEncypt(imgFromFireEncypt, R.drawable.icon_msg_decrypt);
      }
    }else{
      // An empty ciphertext also leaves the previous text in place.
      if(!TextUtils.isEmpty(encryptContent)){
        contentView.setText(encryptContent);
      }
      if(message.isSendMsg()){
        bubbleLayout.setBackgroundResource(R.drawable.msg_to_encrypt_bg);
        setImgFireOrEncypt(imgSendFireEncypt, R.drawable.icon_msg_encrpyt);
        processToLeftOf(ackedView);
        processToLeftOf(statusView);
        processToLeftOf(progressBar);
      }else{
        bubbleLayout.setBackgroundResource(R.drawable.msg_from_encrypt_bg);
        setImgFireOrEncypt(imgFromFireEncypt, R.drawable.icon_msg_encrpyt);
      }
    }

    // The same text color is applied in both modes.
    contentView.setTextColor(getResources().getColor(R.color.a_5_1));
  }
  @Override
  protected void onBubbleClick() {
    // If the bubble shows the ciphertext, the next mode is plaintext; any other text, including
    // plaintext, switches to ciphertext.
    String s = contentView.getText().toString();
    if(s.equals(message.getMsgEncryptContent())){
      message.setShowEncryptContent(false);
    }else{
      message.setShowEncryptContent(true);
    }
    setTextContent();
  }
  @Override
  public void onSetUpView() {
    //回复消息不显示相关文本
    resizeBubbleOnScreen();
    // Reply text and divider are hidden for encrypted rows.
    replyContent.setVisibility(GONE);
    replyDivide.setVisibility(GONE);

    //设置明文或者密文内容
    setTextContent();
    //设置相关无感文本信息
    handleTextMessage();
  }

  @Override
  protected void onUpdateView() {
    // Refreshes the whole list rather than just this row.
    adapter.notifyDataSetChanged();
  }
  protected void processToLeftOf(View view){
    // The cast requires the view's layout params to be RelativeLayout params; the rule is added to
    // the existing params object.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.img_send_fire_encypt);
  }
  protected void setImgFireOrEncypt(ImageView imageView, int imgId){
    // The icon is made visible each time, since both modes display it.
    imageView.setVisibility(View.VISIBLE);
    imageView.setImageResource(imgId);
  }

}
