/*
 * Renders a burn-after-reading image message on top of the shared file row. onSetUpView runs a
 * fixed sequence: it resets the image size and bubble, applies the inherited file properties,
 * shows send progress, then shows either a placeholder (starting a download) or a sized thumbnail,
 * and finally applies the burn-state styling. Tapping the bubble opens a photo detail screen. For
 * an encrypted one-to-one received message that is not yet burned, it opens a dedicated fire-image
 * screen instead. Both screens are resolved from action strings through Base.getClassByAction.
 * Glide thumbnail options are built once and kept in a static field shared by every row.
 */
package com.melmetec.chatui.widget.chatrow.fire;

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
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.util.GlideRoundTransform;
import com.melmetec.chatui.widget.chatrow.BaseEaseChatRow;
import com.melmetec.chatui.widget.chatrow.EaseChatRowFile;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.util.BitmapTools;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅后即焚图片消息
 */
public class EaseChatRowImageFire extends EaseChatRowFile {
    /**
     * Intent extra key under which the raw ChatMessage is passed as JSON.
     */
    public static final String CHATMSG = "chatmsg";

    /**
     * Created lazily by getGildePar and shared by all instances, so its rounding transform keeps
     * the context passed on the first call.
     */
    private static RequestOptions glideOptions;

    protected ImageView imageView;
    protected TextView mFireText;

    public EaseChatRowImageFire(Context context, ChatViewModel message, int position,
            BaseAdapter adapter, String conversationId, ChatPopupMenuProvider pmProvider) {
        super(context, message, position, adapter, conversationId, pmProvider);
    }

    @Override
    protected void onInflateView() {
        // Sent rows use the fire picture layout; received rows use the ordinary received picture
        // layout.
        inflater.inflate(
                message.isSendMsg() ? R.layout.ss_ease_row_sent_picture_fire
                        : R.layout.ss_ease_row_received_picture, this);

    }

    @Override
    protected void onFindViewById() {
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = (ImageView) findViewById(R.id.image);
        mFireText = (TextView) findViewById(R.id.mFireText);
        // The default fire image view exists only in some layouts, hence the null check before
        // showing it.
        View default_fire_vew = findViewById(R.id.fire_default_image);
        if (default_fire_vew != null) {
            default_fire_vew.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSetUpView() {
        // setUpForwardBG must run before refreshFileState so that resizeImageView can replace its
        // default 90x120 dp size.
        setUpForwardBG();
        dealCommonFileProperty();
        handleSendMessage();
        refreshFileState();
        openFileActivity();
    }

    /**
     * 更新附件文件的状态
     */
    private void refreshFileState() {
        // While the file is missing, a placeholder is shown and a download starts only when the
        // device is online and no download for this message is already running.
        if (!isFileExisted) {
            Glide.with(mContext)
                    .load(R.drawable.img_msg_default)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()).into(imageView);

            // 仅在联网时下载
            if (NetStatusUtil.isOnline(mContext)) {
                if (!message.isFileDownloading()) {
                    startDownloadFile(true, false);
                }
            }

        } else {
            if (!TextUtils.isEmpty(filePath)) {
                // The view is sized to the bitmap's aspect ratio before Glide loads into it.
                resizeImageView(message);
                Glide.with(mContext).load(filePath).apply(getGildePar(mContext)).into(imageView);
            }
        }
    }

    /**
     * Despite its name, this only shows the sent-side fire icon and places the acked, status and
     * progress views to its left.
     */
    private void handleFileClick() {
        imgSendFireEncypt.setVisibility(View.VISIBLE);
        imgSendFireEncypt.setImageResource(R.drawable.icon_msg_fire);
        processToLeftOf(ackedView);
        processToLeftOf(statusView);
        processToLeftOf(progressBar);
    }

    /**
     * Despite its name, this starts no activity; it applies the burn-state styling to the row.
     */
    private void openFileActivity() {
        // isFiredAck 为 1 或 isFired 为 3 表示已焚毁
        if (message.getIsFiredAck() == 1
                || message.getIsFired() == 3) {
            if (outerLayout != null)
                outerLayout.setVisibility(View.GONE);
        } else {
            if (outerLayout != null)
                outerLayout.setVisibility(View.VISIBLE);
            // Sent rows reload the local file with DensityUtil options; received rows hide the
            // thumbnail in the list.
            if (message.isSendMsg()) {
                Glide.with(mContext).load(filePath)
                        .apply(DensityUtil.getGildePar(mContext, 0, R.drawable.img_msg_default))
                        .into(imageView);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            if (message.getIsFiredAck() == 1
                    || message.getIsFired() == 3) {
                if (message.isSendMsg()) {
                    mFireText.setVisibility(View.VISIBLE);
                    mFireText.setText(mContext.getResources().getString(R.string.msg_msg_fireing));
                    bubbleLayout.setBackgroundResource(R.drawable.msg_to_fire_bg);
                    handleFileClick();
                }
            } else {
                if (message.isSendMsg()) {
                    mFireText.setVisibility(View.GONE);
                    // An unburned sent row gets the fire bubble and icon but no fire text.
                    bubbleLayout.setBackgroundResource(R.drawable.msg_to_fire_bg);
                    handleFileClick();
                } else {
                    bubbleLayout.setBackgroundResource(R.drawable.msg_from_fire_bg);
                    imgFromFireEncypt.setVisibility(View.VISIBLE);
                    imgFromFireEncypt.setImageResource(R.drawable.icon_msg_fire);
                }
            }
        }
    }

    /**
     * Copies msgId, rowId and fileUrl from the view model onto its raw ChatMessage before
     * serialising it, so the JSON extra carries them.
     */
    private void openPhotoDetail(ChatViewModel messageInfo) {
        ChatMessage msg = messageInfo.getRawData();
        msg.setMsgId(messageInfo.getMsgId());
        msg.setRowId(messageInfo.getRowId());
        msg.setFileUrl(messageInfo.getFileUrl());

        // getImageIndex also publishes the conversation's image list to MemoryCache as a side
        // effect.
        int index = getImageIndex(messageInfo);
        Intent intent = buildActionIntent("IntentAction_Open_Photo_Detail_Activity");
        intent.putExtra("from_key", 0);
        intent.putExtra(CHATMSG, JsonTools.bean2Json(msg));
        intent.putExtra("conversationId", conversationId);

        intent.putExtra("SHOW_PIC_FILE_PATH", messageInfo.getFilePath());
        intent.putExtra("isGroup", msg.isGroupMsg());
        intent.putExtra("imgPosition", index);
        intent.putExtra("isShowBorder", false);
        // getIsSend above zero marks a local file, so no download is requested; any other value
        // asks the detail screen to download the picture.
        if (messageInfo.getIsSend() > 0) {
            intent.putExtra("downLoadPic", false);
        } else {
            // 图片需要下载,手动处理
            intent.putExtra("downLoadPic", true);
        }
        mContext.startActivity(intent);

    }

    /**
     * Returns the shared options: disk caching of all versions, center crop, a placeholder and a
     * rounded-corner transform.
     */
    public static RequestOptions getGildePar(Context context) {
        if (glideOptions == null) {
            glideOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop().placeholder(R.drawable.img_msg_default)
                    .transform(new GlideRoundTransform(context));
        }
        return glideOptions;
    }

    @Override
    protected void handleSendMessage() {
        if (message.isSendMsg()) {
            // Status codes as used here: 2 success, 3 failure, 4 sending; any other value leaves
            // the views as they are.
            int eventMsg = message.getMsgStatus();
            switch (eventMsg) {
                // 成功
                case 2:
                    progressBar.setVisibility(View.GONE);
                    percentageView.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                // 失败
                case 3:
                    progressBar.setVisibility(View.GONE);
                    percentageView.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                // 发送中
                case 4:
                    progressBar.setVisibility(View.VISIBLE);
                    // Progress is shown as a percentage only when above zero, so 35 becomes "35%"
                    // and 0 hides the label.
                    if (message.getFileProcess() > 0) {
                        percentageView.setVisibility(View.VISIBLE);
                        percentageView.setText(message.getFileProcess() + "%");
                    } else {
                        percentageView.setVisibility(View.GONE);
                    }
                    statusView.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        } else {
            // Received rows never show the progress bar.
            progressBar.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onUpdateView() {
        super.onUpdateView();
    }

    @Override
    protected void onBubbleClick() {
        // Repeated taps caught by the double-click check are ignored.
        if (BaseEaseChatRow.NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        if (message.isSendMsg()) {
            openPhotoDetail(message);
        } else {
            // Only one-to-one messages with encryption method 4 use the fire screen; when isFired
            // is 3 the tap does nothing. Group messages and other encryption methods open the
            // normal detail view.
            if (!message.isGroupMsg()
                    && message.getEncryptMethod() == 4) {// 单聊且加密方式为 4 时打开阅后即焚图片
                if (message.getIsFired() != 3)
                    openFireImage(message);
            } else {
                openPhotoDetail(message);
            }
        }

    }



    /**
     * handle the message bubble is not a forward message
     */
    @Override
    protected void setUpForwardBG() {
        // Removes the centering rules and sets the 90x120 dp default. Resource 0 removes the
        // bubble background.
        RelativeLayout.LayoutParams linLayoutParams =
                (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        linLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        linLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        linLayoutParams.width = BitmapTools.dp2px(mContext, 90); // 图片默认宽度
        linLayoutParams.height = BitmapTools.dp2px(mContext, 120);
        imageView.setLayoutParams(linLayoutParams);
        bubbleLayout.setBackgroundResource(0);
    }

    /**
     * 调整图片显示大小
     * @param message
     */
    private void resizeImageView(ChatViewModel message) {
        // Decodes the whole file only to read its dimensions; if decoding fails the 90x120 dp
        // default is kept with its centering rules.
        Bitmap bm = BitmapFactory.decodeFile(filePath);
        RelativeLayout.LayoutParams linLayoutParams =
                (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        linLayoutParams.width = BitmapTools.dp2px(mContext, 90); // 图片默认宽度
        linLayoutParams.height = BitmapTools.dp2px(mContext, 120);

        if (bm == null) {
            imageView.setLayoutParams(linLayoutParams);
            return;
        }

        linLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        linLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);

        int picW = bm.getWidth();
        int picH = bm.getHeight();

        // 40 dp in pixels, the unit for clamping extreme aspect ratios.
        int MAX_MIN_REMENT = BitmapTools.dp2px(mContext, 40);// 缩短极端值
        // pice is width divided by height, so a 1000x200 picture gives 5.0.
        float pice = ((float) picW) / ((float) picH);
        // Wide case: 1000x200 passes (400 < 1000) and gets 200 dp wide by 200/5 = 40 dp high.
        // 1200x200 also passes the stricter test (1000 < 1200) and is clamped to 160x40 dp.
        if (picH * 2 < picW) {
            // 宽大于高2倍
            linLayoutParams.width = BitmapTools.dp2px(mContext, 200);
            linLayoutParams.height = (int) (((float) linLayoutParams.width) / pice);

            if (picH * 5 < picW) {
                // 极端值的处理
                linLayoutParams.width = MAX_MIN_REMENT * 4;
                linLayoutParams.height = MAX_MIN_REMENT;
            }

            imageView.setLayoutParams(linLayoutParams);
        } else if (picH > picW * 2) {
            // 高大于宽2倍
            linLayoutParams.height = BitmapTools.dp2px(mContext, 160);
            linLayoutParams.width = (int) (((float) linLayoutParams.height) * pice);
            if (picH > picW * 5) {
                // 极端值的处理
                linLayoutParams.width = MAX_MIN_REMENT;
                linLayoutParams.height = MAX_MIN_REMENT * 3;
            }
            imageView.setLayoutParams(linLayoutParams);
        } else if (picH > picW) {
            // 高大于宽
            linLayoutParams.height = BitmapTools.dp2px(mContext, 120);
            linLayoutParams.width = (int) (((float) linLayoutParams.height) * pice);
            imageView.setLayoutParams(linLayoutParams);
        } else {
            // 宽大于高
            linLayoutParams.width = BitmapTools.dp2px(mContext, 120);
            linLayoutParams.height = (int) (((float) linLayoutParams.width) / pice);
            imageView.setLayoutParams(linLayoutParams);
        }
    }

    /**
     * 构建打开 activity 的 Intent
     *
     * @return
     */
    private Intent buildActionIntent(String activityAction) {
        // Uses the class registered for the action when there is one; otherwise it falls back to
        // an implicit intent with that action.
        Class actionClass = Base.getClassByAction(activity, activityAction);
        Intent intent = new Intent();
        if (actionClass != null) {
            intent.setClass(activity, actionClass);
        } else {
            intent.setAction(activityAction);
        }
        return intent;
    }

    /**
     * Returns 0 for a null or empty list and -1 from indexOf when the message is not in it. A
     * non-empty list's raw messages are stored in MemoryCache under "CHAT_MESSAGES_LIST".
     */
    private int getImageIndex(ChatViewModel messageInfo) {
        List<ChatViewModel> imgList = ChatView.getInstance().getImageListData();
        int index = 0;
        if (imgList != null && imgList.size() > 0) {
            index = imgList.indexOf(messageInfo);

            List list = new ArrayList();

            for (ChatViewModel chatViewModel : imgList) {
                list.add(chatViewModel.getRawData());
            }

            MemoryCache.getInstance().setValue("CHAT_MESSAGES_LIST", list);
        }
        return index;
    }

    private void openFireImage(ChatViewModel message) {
        // Clears ChatView's download cache and records this message id in ConfigData before the
        // fire screen starts.
        ChatView.getInstance().clealDownLoadCache();
        ConfigData.getInstance().setFireImgMsgId(message.getMsgId());
        Intent intent = buildActionIntent("IntentAction_Open_FireImg_Activity");
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("msgId", message.getMsgId());
        intent.putExtra("msgRowId", message.getRowId());
        intent.putExtra("fireCountTime", message.getFireReadTime());
        intent.putExtra("isGroup", message.isGroupMsg());
        intent.putExtra("fileName", message.getFileName());
        intent.putExtra("fileUrl", message.getFileUrl());
        intent.putExtra("position", position);
        intent.putExtra("imgPath", message.getFilePath());
        intent.putExtra("isBigImage", false);
        // The bundle repeats rowId and filePath and adds the sender and receiver ids alongside the
        // individual extras.
        Bundle bundle = new Bundle();
        bundle.putLong("rowId", message.getRowId());
        bundle.putString("sendId", message.getSenderID());
        bundle.putString("receiveId", message.getReceiverID());
        bundle.putString("filePath", message.getFilePath());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Adds a LEFT_OF rule to the view's existing RelativeLayout params, so every view passed in
     * must sit in a RelativeLayout.
     */
    protected void processToLeftOf(View view) {
        RelativeLayout.LayoutParams layoutParam =
                (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParam.addRule(RelativeLayout.LEFT_OF, R.id.img_send_fire_encypt);
    }
}
