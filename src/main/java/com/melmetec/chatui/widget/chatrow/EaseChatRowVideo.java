/*
 * Shows a video message row: a thumbnail from the local file or a default image, the duration in
 * whole seconds, and upload or download progress. Tapping the row opens the file in a player
 * activity. onSetUpView runs a fixed sequence: it lays out the forward background, then
 * dealCommonFileProperty sets filePath and isFileExisted, which the thumbnail, auto-download and
 * progress steps all read. A received file that is missing locally triggers a download unless one
 * is already marked as running. One static RequestOptions object, built on its first use, is
 * shared by every row.
 */
package com.melmetec.chatui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.widget.RoundBgImage;
import com.melmetec.chatui.R;
import com.melmetec.chatui.util.GlideRoundTransform;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.StringUtil;

import java.io.File;

/**
 * 视频消息
 */
public class EaseChatRowVideo extends EaseChatRowFile{

    /**
     * Video thumbnail; its corner rounding depends on the direction and on whether the message was
     * forwarded.
     */
    protected RoundBgImage imageView;
    /**
     * Holds the duration in whole seconds; openFileInBrowser also passes this text as the
     * AudioDuration extra.
     */
    protected TextView mDuration;
    /**
     * Percent text for the transfer, usually shown in place of percentageView.
     */
    protected TextView process;
    private ImageView forwardDivide;

    /**
     * Built on the first createGlideOptions call; later calls return it and ignore their
     * arguments.
     */
    private static RequestOptions glideOptions;

    public EaseChatRowVideo(Context context, ChatViewModel message, int position, BaseAdapter adapter, ChatPopupMenuProvider popupMenuProvider) {
        super(context, message, position, adapter, popupMenuProvider);
    }

    public EaseChatRowVideo(Context context, ChatViewModel message, int position, BaseAdapter adapter, String uaid, ChatPopupMenuProvider popupMenuProvider) {
        super(context, message, position, adapter, uaid, popupMenuProvider);
    }

    /**
     * The isFileDownloading check keeps a rebind from starting a second download of the same file.
     */
    private void refreshFileState() {
        if (!isFileExisted) {
            if (!message.isFileDownloading()) {
                startDownloadFile(false, false);
            }
        }
    }

    private void openFileInBrowser(String fileFullPath) {
        // When DateUtil.equalsDelTime() returns true, nothing opens.
        if (DateUtil.equalsDelTime()){
            return;
        }
        Intent intent = buildActionIntent("IntentAction_Open_PlayAudio_Activity");
        intent.putExtra("fileUrl", fileFullPath);
        if (message != null) {
            intent.putExtra("AudioDuration", mDuration.getText().toString());
        }
        mContext.startActivity(intent);
    }

    private Intent buildActionIntent(String action) {
        // Uses an explicit class when Base maps the action to one; otherwise it falls back to an
        // implicit intent with the action string.
        Class demoPreferenceClass = Base.getClassByAction(activity, action);
        Intent intent = new Intent();
        if (demoPreferenceClass != null) {
            intent.setClass(activity, demoPreferenceClass);
        } else {
            intent.setAction(action);
        }

        return intent;
    }


    private void getFramePicture() {
        if (isFileExisted) {
            // Loads the local file with the shared options, which add the default image as
            // placeholder and a rounded transform with width 0.
            Glide.with(mContext).load(Uri.fromFile(new File(filePath))).apply(createGlideOptions(mContext, 0, R.drawable.img_msg_default)).into(this.imageView);
        } else {
            Glide.with(mContext).load(R.drawable.img_msg_default).into(this.imageView);
        }
    }

    @Override
    public void dealCommonFileProperty() {
        filePath = message.getFilePath();
        // isFileExisted is captured once per bind; onBubbleClick checks the file again at click
        // time.
        isFileExisted = isFileExist(filePath);
    }

    @Override
    protected void handleSendMessage() {
        // The duration is rounded to whole seconds, so "12.6" becomes 13 and is shown as "13".
        String durationText = String.valueOf(Math.round(StringUtil.parseDouble(message.getAudioDuration())));
        int timeSecond = StringUtil.parseInt(durationText);
        mDuration.setText(String.valueOf(timeSecond));

        if (message.isSendMsg()) {
            // A sent message goes through the status switch while it is unacked or its status is
            // 3. An acked message with any other status falls to the else branch, which hides the
            // spinner and the status view.
            if (!message.isAcked() || message.getMsgStatus() == 3) {
                switch (message.getMsgStatus()) {
                    case 1:
                        progressBar.setVisibility(View.GONE);
                        statusView.setVisibility(View.GONE);
                        break;
                    case 2:
                        progressBar.setVisibility(View.GONE);
                        process.setVisibility(View.GONE);
                        percentageView.setVisibility(View.VISIBLE);
                        statusView.setVisibility(View.GONE);
                        break;
                    case 3:
                        progressBar.setVisibility(View.GONE);
                        process.setVisibility(View.GONE);
                        percentageView.setVisibility(View.VISIBLE);
                        ackedView.setVisibility(View.GONE);
                        statusView.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        progressBar.setVisibility(View.VISIBLE);
                        // In status 4, a positive fileProcess shows as text, e.g. 40 gives "40%".
                        // A value of zero or less shows percentageView instead.
                        if (message.getFileProcess() > 0) {
                            percentageView.setVisibility(View.GONE);
                            process.setVisibility(VISIBLE);
                            process.setText(String.valueOf(message.getFileProcess()) + "%");
                        } else {
                            process.setVisibility(View.GONE);
                            percentageView.setVisibility(VISIBLE);
                        }
                        statusView.setVisibility(View.GONE);
                        break;
                }
            } else {
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                process.setVisibility(View.GONE);
                percentageView.setVisibility(View.VISIBLE);
            }

        } else {
            // A received file that is missing and not at 100 shows progress: at 0 it shows
            // percentageView, otherwise the percent text.
            if (!isFileExisted && message.getFileProcess() != 100) {
                if (!isFileExisted && message.getFileProcess() == 0) {
                    process.setVisibility(View.GONE);
                    percentageView.setVisibility(VISIBLE);
                } else {
                    percentageView.setVisibility(View.GONE);
                    process.setVisibility(VISIBLE);
                    // A negative progress is shown as "0%".
                    process.setText(message.getFileProcess() > 0 ? message.getFileProcess() + "%" : 0 + "%");
                }
            } else {
                process.setVisibility(View.GONE);
                percentageView.setVisibility(VISIBLE);
                // Once the file exists or progress reaches 100, the downloading flag is cleared,
                // so a later refreshFileState may start a new download if the file disappears.
                message.setFileDownloading(false);
            }
        }
    }

    @Override
    protected void onBubbleClick() {
        // Drops a tap that NoDoubleClickUtils reports as a double click.
        if (NoDoubleClickUtils.isDoubleClick()){
            return;
        }
        if (!TextUtils.isEmpty(filePath) && isFileExist(filePath)) {
            openFileInBrowser(filePath);
        }
    }

    @Override
    protected void onFindViewById() {
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = (RoundBgImage) findViewById(R.id.image);
        mDuration = (TextView) findViewById(R.id.duration);
        process = (TextView) findViewById(R.id.udProcess);
        forwardDivide = (ImageView) findViewById(R.id.forward_divide);
    }

    @Override
    protected void onInflateView() {
        // Received and sent videos use different layouts, chosen from the message direction.
        inflater.inflate(!message.isSendMsg() ? R.layout.ss_ease_row_received_video : R.layout.ss_ease_row_sent_video, this);
    }

    @Override
    protected void onSetUpView() {
        // setUpForwardBG runs first, and dealCommonFileProperty must run before the three steps
        // that read filePath and isFileExisted.
        setUpForwardBG();
        dealCommonFileProperty();
                getFramePicture();
        refreshFileState();
        handleSendMessage();
    }

    @Override
    protected void onUpdateView() {
        // Redraws the whole list rather than only this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setUpForwardBG() {

        if (message.isForward() || message.isShare()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.imageView.getLayoutParams();
            // Rule 14 is RelativeLayout.CENTER_HORIZONTAL, which centres the thumbnail inside the
            // framed forward bubble.
            lp.addRule(14);
            this.imageView.setLayoutParams(lp);
            this.imageView.resetRadius();
            if (message.isSendMsg()) {
                bubbleLayout.setBackgroundResource(R.drawable.ss_bubble_forward_send_bg);
            } else {
                bubbleLayout.setBackgroundResource(R.drawable.ss_bubble_forward_receive_bg);
            }
            resizeBubbleOnScreen();
            // Forwarded and shared bubbles get 15dp horizontal and 8dp vertical padding.
            bubbleLayout.setPadding(DensityUtil.dip2px(this.getContext(), 15.0F), DensityUtil.dip2px(this.getContext(), 8.0F), DensityUtil.dip2px(this.getContext(), 15.0F), DensityUtil.dip2px(this.getContext(), 8.0F));

            processDivide(forwardDivide);
        } else {
            // A plain video has no bubble background and wraps its content with zero padding. The
            // rounded corners go on the right for a sent video and on the left for a received one.
            if (message.isSendMsg()) {
                imageView.setRightRadius();
            } else {
                imageView.setLeftRadius();
            }
            bubbleLayout.setBackgroundResource(0);

            RelativeLayout.LayoutParams bubblelp = (RelativeLayout.LayoutParams)bubbleLayout.getLayoutParams();
            bubblelp.width=RelativeLayout.LayoutParams.WRAP_CONTENT;
            bubbleLayout.setPadding(0,0,0,0);
            bubbleLayout.setLayoutParams(bubblelp);
            forwardDivide.setVisibility(View.GONE);
        }
    }

    private static RequestOptions createGlideOptions(Context context, int sourceWidthDp, int defaultResId) {
        if (glideOptions == null) {
            glideOptions = (new RequestOptions()).placeholder(defaultResId).diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH).transform(new GlideRoundTransform(context, sourceWidthDp));
            return glideOptions;
        } else {
            return glideOptions;
        }
    }
}
