/*
 * Renders a chat row for a shared file or folder item and opens that share's list on tap. Setup
 * writes a fixed grey share header into the inherited forward view, shows the title with a
 * file-type icon and sets send-status indicators. It then widens the divider to the wider of the
 * header and the bubble. A tap first checks that the sharing component is present, then starts an
 * activity resolved by action name, passing the share id and owner id from the message's share
 * context.
 */
package com.melmetec.chatui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.chatui.R;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSTpanShareContext;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.util.BaseActivityTools;

public class EaseChatRowFileShare extends EaseChatRowOa{
    protected ImageView mContextIconEncrypt;

    /**
     * Icon and title views from the share layout; the time view and the encrypt icon are hidden
     * for every message in this row.
     */
    protected ImageView mContextIcon;

    protected TextView mContextTitle;
    
    protected TextView mContextTime;
    
    protected ImageView forwardDivide;

    private RelativeLayout bubbleContainer;

    public EaseChatRowFileShare(Context context, ChatViewModel message, int position, BaseAdapter adapter, ChatPopupMenuProvider popupMenuProvider) {
        super(context,message, position, adapter, popupMenuProvider);
    }

    public EaseChatRowFileShare(Context context, ChatViewModel message, int position, BaseAdapter adapter,String from, ChatPopupMenuProvider popupMenuProvider) {
    	super(context, message, position, adapter, popupMenuProvider);
    }
    
    @Override
    protected void onFindViewById() {
        mContextTitle = (TextView) findViewById(R.id.mContextTitle);
        mContextTime = (TextView) findViewById(R.id.mContextTimes);
        mContextIcon = (ImageView) findViewById(R.id.mContextIcon);
        mContextIconEncrypt = (ImageView) findViewById(R.id.mContextIconEncryp);
        forwardDivide = (ImageView) findViewById(R.id.forward_divide);
        bubbleContainer = (RelativeLayout) findViewById(R.id.bubble);
    }

    @Override
    protected void onInflateView() {
        // Both layouts must define every id read in onFindViewById, including the bubble
        // RelativeLayout.
        inflater.inflate(message.isSendMsg() ? R.layout.ss_ease_row_sent_file_share
                : R.layout.ss_ease_row_received_file_share, this);
    }

    @Override
    protected void onSetUpView() {
        bindForwardText();
        bindContextContent();
        handleSendMessage();
        // Runs last because it measures the header text and bubble content set by the calls above.
        adjustForwardDivideWidth();
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Measures header and bubble at natural size and gives the divider the larger width, for
     * example header 180px and bubble 240px give 240px.
     */
    private void adjustForwardDivideWidth() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        forwardView.measure(w, h);
        bubbleContainer.measure(w, h);
        int measuredWidth = forwardView.getMeasuredWidth() > bubbleContainer
                .getMeasuredWidth() ? forwardView.getMeasuredWidth()
                : bubbleContainer.getMeasuredWidth();
        ViewGroup.LayoutParams params = forwardDivide.getLayoutParams();
        params.width = measuredWidth;
        forwardDivide.setLayoutParams(params);
        forwardDivide.setVisibility(View.VISIBLE);
    }

    private void bindForwardText() {
        // Html.fromHtml renders both font spans in grey; the second span's text comes from a
        // string resource.
        String from = "<font color='#b2b2b2' >[分享] </font><font color='#b2b2b2' >" + getResources().getString(R.string.ease_chatrow_fileshare_tpan)
                + "</font>";
        forwardView.setText(Html.fromHtml(from));
        forwardView.setVisibility(VISIBLE);
    }
    
    private void bindContextContent() {
        String titleText = message.getTitleText().getText();
        mContextTitle.setText(titleText);
        mContextTime.setVisibility(View.GONE);
        message.getContentText().getText();
        mContextIconEncrypt.setVisibility(View.GONE);
        setFileStyle(titleText);
    }
    
    private void setFileStyle(String fileName) {
        // An icon id of 1 forces the icon_tpan_file icon regardless of the file name.
        if(message.getContentIcon() != null && message.getContentIcon().getIconId() == 1){
            mContextIcon.setImageResource(R.drawable.icon_tpan_file);
            return;
        }
        // Types 1 and 5 share the text icon. Types with no case of their own, such as 10, fall to
        // the default, where a name containing the share-folder string gets the share icon and any
        // other name the unknown icon.
        int fileType = FileUtil.getFileType(fileName);
        switch (fileType) {
            case 0:
                mContextIcon.setImageResource(R.drawable.file_pic);
                break;
            case 1:
                mContextIcon.setImageResource(R.drawable.file_txt);
                break;
            case 2:
                mContextIcon.setImageResource(R.drawable.file_compress);
                break;
            case 3:
                mContextIcon.setImageResource(R.drawable.file_music);
                break;
            case 4:
                mContextIcon.setImageResource(R.drawable.file_video);
                break;
            case 5:
                mContextIcon.setImageResource(R.drawable.file_txt);
                break;
            case 6:
                mContextIcon.setImageResource(R.drawable.file_pdf);
                break;
            case 7:
                mContextIcon.setImageResource(R.drawable.file_word);
                break;
            case 8:
                mContextIcon.setImageResource(R.drawable.file_excel);
                break;
            case 9:
                mContextIcon.setImageResource(R.drawable.file_ppt);
                break;
            case 11:
                mContextIcon.setImageResource(R.drawable.file_apk);
                break;
            case 12:
                mContextIcon.setImageResource(R.drawable.file_excel_xlsx);
                break;
            case 13:
                mContextIcon.setImageResource(R.drawable.file_wordx);
                break;
            case 14:
                mContextIcon.setImageResource(R.drawable.file_log);
                break;
            case 15:
                mContextIcon.setImageResource(R.drawable.file_pptx);
                break;
            default:
            	if(fileName.contains(getResources().getString(R.string.share_folder_name))){
            		mContextIcon.setImageResource(R.drawable.icon_tpan_file);
            		break;
            	}
                mContextIcon.setImageResource(R.drawable.file_unknown);
                break;
        }
    }
    
    @Override
    protected void handleSendMessage() {
        if (message.isSendMsg()) {
            if (message.isAcked() && message.getMsgStatus() != 3) {
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                return;
            }
            switch (message.getMsgStatus()) {
                case 4:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    ackedView.setVisibility(View.GONE);
                    break;
                case 2:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case 3:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onBubbleClick() {
        // 点击跳转到分享列表
        if(Base.getComponent("com.melmetec.tchat.tpan.TPan")==null)
        {
            ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.not_install_tpan));
            return;
        }
        Intent intent = new Intent();
        BaseActivityTools.setDesIntentInComponent(mContext, "IntentAction_TDiskShowOtherShareListActivity", intent);
        // Assumes the message's base context is an SSTpanShareContext; any other type throws
        // ClassCastException.
        SSTpanShareContext baseContext = (SSTpanShareContext) message.getBaseContext();
        intent.putExtra("shareid", baseContext.getShareId());
        intent.putExtra("source_mstpid", baseContext.getOwnerMstpId());
        // Marks the launch as coming from a message tap, with tpan_password set to false.
        intent.putExtra("tpan_from_msg_click", true);
        intent.putExtra("tpan_password", false);
        mContext.startActivity(intent);
    }
}
