/*
 * Extends the notice row to show a banner image from app assets in place of the title, plus a
 * "new" or "invalid" badge. A static map from ids to asset file names is read once from a JSON
 * config in assets and shared by all rows and by hasBannerImg. Its keys are the real app id,
 * optionally suffixed for title variants. markNoticeRead re-lays out the card for group or single
 * notices and picks the banner and badge. It runs after the parent's setup and after every
 * changeStatusView.
 */
package com.melmetec.chatui.widget.chatrow;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSMelmetecNotify;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextTextBody;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotPluginConstants;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * 推送通知多媒体
 * 
 */
public class EaseChatRowNoticeBanner extends EaseChatRowNotice {
    
    private ImageView bannerImage;
    
    private ImageView statusImage;
    
    /**
     * Loaded lazily and static, so all rows share one copy; it stays null when reading fails, and
     * the next use tries to read it again.
     */
    private static Map<String, String> bannerConfig;
    
    private FrameLayout cardContent2;
    
    public EaseChatRowNoticeBanner(Context context, ChatViewModel message, int position,
                                   BaseAdapter adapter, String from, String uaId,
                                   ChatPopupMenuProvider extraProvider) {
        super(context, message, position, adapter, from, uaId, extraProvider);
    }
    
    /**
     * Group notices show the avatar and leave a 40dp gap on the side away from the sender: 40dp
     * left for sent rows, 40dp right for received, with a 40dp badge. Single notices hide the
     * avatar and use 20dp on both sides with a 60dp badge.
     */
    private void markNoticeRead() {
        RelativeLayout.LayoutParams rl2 = (RelativeLayout.LayoutParams) cardContent2.getLayoutParams();
        ViewGroup.LayoutParams lp = statusImage.getLayoutParams();
        if (isGroupNotice) {
            userAvatarView.setVisibility(View.VISIBLE);
            if (message.isSendMsg()) {
                rl2.leftMargin = DensityUtil.dip2px(mContext, 40);
                rl2.rightMargin = DensityUtil.dip2px(mContext, 10);
            } else {
                rl2.leftMargin = DensityUtil.dip2px(mContext, 10);
                rl2.rightMargin = DensityUtil.dip2px(mContext, 40);
            }
            imgLeftView.setVisibility(View.GONE);
            // In group mode the detail label is pinned to the parent's left edge with no margin.
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) tvViewDetail
                    .getLayoutParams();
            rl.leftMargin = 0;
            rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tvViewDetail.setLayoutParams(rl);
            lp.width = DensityUtil.dip2px(mContext, 40);
            lp.height = DensityUtil.dip2px(mContext, 40);
            statusImage.setLayoutParams(lp);
        } else {
            userAvatarView.setVisibility(View.GONE);
            rl2.leftMargin = DensityUtil.dip2px(mContext, 20);
            rl2.rightMargin = DensityUtil.dip2px(mContext, 20);
            lp.width = DensityUtil.dip2px(mContext, 60);
            lp.height = DensityUtil.dip2px(mContext, 60);
            statusImage.setLayoutParams(lp);
        }
        cardContent2.setLayoutParams(rl2);
        
        // 隐藏标题,显示banner image
        mContextTitle.setVisibility(View.GONE);
        // If no banner bitmap is found, the image view keeps its previous image.
        Bitmap bitmap = getBannerBitmap(mContext, message);
        if (bitmap != null)
            bannerImage.setImageBitmap(bitmap);
        
        // 出现状态标记：新、已失效
        if (message.getAnnId() > 0) {
            if (message.getOperType() == 4) {
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.icon_push_invalid);
            } else if (message.getOperType() == 2) {
                if (message.getIsArcPlayed() == 1) {
                    statusImage.setVisibility(View.GONE);
                } else {
                    statusImage.setVisibility(View.VISIBLE);
                    statusImage.setImageResource(R.drawable.icon_push_new);
                }
            } else {
                statusImage.setVisibility(View.GONE);
            }
        } else {
            statusImage.setVisibility(View.GONE);
        }
    }
    
    /**
     * Finds the plugin by the given id, falls back to the sender id in the notify context, maps it
     * to the real id and checks that the configured asset decodes to a bitmap. Any exception along
     * the way, such as no plugin being found, yields false.
     */
    public static boolean hasBannerImg(Context context, ChatViewModel message, String uaid) {
        try {
            if (bannerConfig == null)
                bannerConfig = readBannerConfig(context);
            BaseApplet item = ChatView.getInstance().getAppPluginItem(StringUtil.parseLong(uaid));
            if (item == null) {
                SSMelmetecNotify baseContext = (SSMelmetecNotify) message.getBaseContext();
                item = ChatView.getInstance().getAppPluginItem(baseContext.getFromUAId());
                
            }
            int rUaId = RobotPluginConstants.getRealUaidFromAppUaid(item.getRobotItem().getAppUAId());
            // The key is the real id as a decimal string; real id 9 looks up "9", with no
            // title-based variants here.
            Bitmap bitmap = FileUtil.getBitmapFromAssetsFile(context, "banner/" + bannerConfig.get(String.valueOf(rUaId)));
            
            return bitmap != null;
        } catch (Exception e) {
        }
        return false;
    }
    
    @Override
    protected void changeStatusView() {
        // The parent recolours first; the banner layout and badge are then reapplied, because the
        // badge depends on the opened flag.
        super.changeStatusView();
        markNoticeRead();
    }
    
    @Override
    protected void onFindViewById() {
        super.onFindViewById();
        // These ids must exist in both banner layouts.
        bannerImage = (ImageView) findViewById(R.id.iv_banner);
        statusImage = (ImageView) findViewById(R.id.iv_status);
        cardContent2 = (FrameLayout) findViewById(R.id.card_content);
    }
    
    @Override
    protected void onInflateView() {
        inflater.inflate(message.isSendMsg() ? R.layout.ss_ease_row_sent_notice_banner
                                             : R.layout.ss_ease_row_received_notice_banner, this);
    }
    
    @Override
    protected void onSetUpView() {
        super.onSetUpView();
        markNoticeRead();
    }
    
    /**
     * 根据应用和标题选择banner图片，新闻类标题含“知会”或“申请”时使用对应的banner
     */
    private Bitmap getBannerBitmap(Context context, ChatViewModel message) {
        if (bannerConfig == null)
            bannerConfig = readBannerConfig(context);
        SSContextTextBody titleMsg = message.getTitleText();
        String title = "";
        if (titleMsg != null && !TextUtils.isEmpty(titleMsg.getText())) {
            title = titleMsg.getText();
        }
        // Uses the inherited robotItem, unlike hasBannerImg, which resolves the plugin itself.
        int rUaId = RobotPluginConstants.getRealUaidFromAppUaid(robotItem.getRobotItem().getAppUAId());
        boolean isNews = rUaId == 1 || rUaId == 9;
        // Example: real id 9 with a title containing "知会" looks up "9_zh", with "申请" looks up
        // "9_sq", otherwise "9"; id 5 always looks up "5". The "知会" check comes first, so a title
        // holding both uses "_zh".
        Bitmap bitmap = FileUtil.getBitmapFromAssetsFile(context, "banner/"
                + (isNews && !TextUtils.isEmpty(title) && title.contains("知会") ? bannerConfig.get(rUaId + "_zh")
                                                       : isNews && !TextUtils.isEmpty(title)
                                                               && title.contains("申请")
                                                               ? bannerConfig.get(rUaId + "_sq")
                                                               : bannerConfig
                                                                       .get(String.valueOf(rUaId))));
        return bitmap;
    }
    
    /**
     * Reads the asset config and parses it as a JSON object of string keys to string values,
     * returning null on any read or parse failure.
     */
    private static Map<String, String> readBannerConfig(Context context) {
        AssetManager am = context.getResources().getAssets();
        
        BufferedReader bufferedReader = null;
        try {
            InputStream is = am.open("banner/banner.config");
            StringBuilder sb = new StringBuilder();
            bufferedReader = new BufferedReader(new InputStreamReader(is));
            String str = null;
            // Lines are joined without separators before parsing.
            while ((str = bufferedReader.readLine()) != null) {
                sb.append(str);
            }
            return JsonTools.jsonToMap(sb.toString(), String.class, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed on every path; a failure while closing is ignored so it does
            // not replace the result.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    // 忽略关闭异常
                }
            }
        }
        return null;
    }
    
}
