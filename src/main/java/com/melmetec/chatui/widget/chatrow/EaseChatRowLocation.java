/*
 * Renders a location message as a chat row. It inflates the sent or received layout and shows the
 * title. It then loads the map snapshot with Glide once the file exists locally, or starts
 * downloading it when online, and mirrors send status or receive progress in the row. onSetUpView
 * fixes the order: bubble sizing, title, the inherited common file fields, snapshot state, then
 * status views. Tapping the bubble opens a map at the latitude and longitude carried in the
 * message's location context.
 */
package com.melmetec.chatui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmetec.baseui.util.TextUrlUtils;
import com.melmetec.chatui.R;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSLocationContext;
import com.melmetec.tchat.util.NetStatusUtil;

import java.util.ArrayList;

/**
 * 位置聊天行类
 */
public class EaseChatRowLocation extends EaseChatRowFile {
    
    /**
     * Tags of installed map apps added by setMapList; onSetUpView clears it on every bind, so it
     * holds only tags added since the row was last bound.
     */
    private ArrayList<String> mapList = new ArrayList<String>() ;
    /**
     * 位置标题
     */
    private TextView locationTitle;
    
    /**
     * Target for the snapshot image loaded in refreshFileState.
     */
    private ImageView locationIcon;
    
    /**
     * Download percentage label, used only on received rows.
     */
    private TextView recvPercentage;
    
    public EaseChatRowLocation(Context context, ChatViewModel message, int position, BaseAdapter adapter,
            ChatPopupMenuProvider extraProvider) {
        super(context, message, position, adapter, extraProvider);
    }
    
    /**
     * 刷新文件状态
     * 
     */
    private void refreshFileState() {
        // Relies on the inherited isFileExisted flag; when offline nothing happens and the icon
        // keeps whatever it showed before.
        if (!isFileExisted) {
            if (!NetStatusUtil.isOnline(mContext)) {
                return;
            }
            // 如果没在下载，开始下载
            if (!message.isFileDownloading()) {
                // The downloading flag keeps a rebind of this row from starting a second download
                // of the same file.
                startDownloadFile(false, false);
            }
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                Glide.with(mContext).load(message.getFilePath()).into(locationIcon);
            }
        }
    }
    
    @Override
    protected void handleSendMessage() {
        if (message.isSendMsg()) {
            // An acked message hides both progress and failure views unless its status is 3, so a
            // failure still shows after an ack.
            if (message.isAcked() && message.getMsgStatus() != 3) {
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                return;
            }
            // Statuses other than 2, 3 and 4 leave the views as they were.
            switch (message.getMsgStatus()) {
                case 2:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case 3:// 失败
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case 4:// 正在发送
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    ackedView.setVisibility(View.GONE);
                    break;
            }
        } else {
            // 接受的消息 文件没有下载的显示百分比，有文件的时候不显示百分比
            if (!isFileExisted && message.getFileProcess() != 100) {
                // 文件没有存在的情况，没有下载时不显示百分比
                if (!isFileExisted && message.getFileProcess() == 0) {
                    // Example: progress 0 hides the label, 45 shows "45%", and progress 100 or an
                    // existing file takes the else branch and hides it.
                    recvPercentage.setVisibility(View.GONE);
                } else {
                    recvPercentage.setVisibility(View.VISIBLE);
                    recvPercentage.setText(String
                            .valueOf(message.getFileProcess() > 0 ? message.getFileProcess() : 0)
                            + "%");
                }
            } else {
                recvPercentage.setVisibility(View.GONE);
                // Clearing the flag means refreshFileState may start a new download if a later
                // bind finds the file absent.
                message.setFileDownloading(false);
            }
        }
        
    }
    
    @Override
    protected void onBubbleClick() {
        // The cast requires the context data of a location row to be an SSLocationContext, and
        // mContext must be an Activity.
        SSLocationContext locationContext = (SSLocationContext) message.getBaseContext();
        TextUrlUtils.openTchatMap((Activity) mContext, message.getTitleText().getText(),
                String.valueOf(locationContext.getLatitude()),
                String.valueOf(locationContext.getLongitude()), true);
        
    }
    
    @Override
    protected void onFindViewById() {
        locationTitle = (TextView) findViewById(R.id.tv_location_title);
        locationIcon = (ImageView) findViewById(R.id.tv_location_icon);
        recvPercentage = (TextView) findViewById(R.id.recv_percentage);
    }
    
    @Override
    protected void onInflateView() {
        // Both layouts must contain the ids looked up in onFindViewById.
        inflater.inflate(
                message.isSendMsg() ? R.layout.ss_ease_row_sent_location
                        : R.layout.ss_ease_row_received_location, this);
    }
    
    @Override
    public void onSetUpView() {
        resizeBubbleOnScreen();
        locationTitle.setText(message.getTitleText().getText());
        dealCommonFileProperty();
        refreshFileState();
        handleSendMessage();
        // Runs after binding, so tags from an earlier setMapList call do not carry over to the
        // next bind.
        mapList.clear();
    }
    
    @Override
    protected void onUpdateView() {
        // Redraws the whole list rather than only this row.
        adapter.notifyDataSetChanged();
    }
    
    /**
     * 收集手机中所有关于地图的应用，存放在集合mapList中
     * 
     * @param cx
     * @param title
     * @param loc_x
     * @param loc_y
     */
    public void setMapList(Activity cx, String title, String loc_x, String loc_y) {
        // 查询高德地图是否安装
        boolean hasAMAP = TextUrlUtils.isInstallByread("com.autonavi.minimap");
        // Each installed app appends one tag, so repeated calls between binds add the same tag
        // again.
        if (hasAMAP) {
            mapList.add("AMAP");
        }
        
        // 查询百度地图是否安装
        boolean hasBaiDuMap = TextUrlUtils.isInstallByread("com.baidu.BaiduMap");
        if (hasBaiDuMap) {
            mapList.add("BAIDU_MAP");
        }
    }
}
