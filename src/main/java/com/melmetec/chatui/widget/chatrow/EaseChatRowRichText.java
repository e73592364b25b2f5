/*
 * Renders a rich-text chat message as a card of rows built each time the row is bound. onSetUpView
 * decodes the message's JSON description into a ContextBody. When the body's version is missing or
 * above 1.0.3, it shows an update-tips text item instead. It then splits the items into groups,
 * each closed by a line-feed item, and lays each group out as text views, Glide-loaded images,
 * WebViews or separator lines. Taps on text and image items open their tagged link, while a short
 * tap on a WebView opens the first text link after a 100 ms delay that a link navigation inside
 * the page cancels. A shared touch listener records the last raw touch point so the long-click
 * menu can appear there, and openLink picks the plugin applet, the browser service or a deep link
 * depending on contentMode.
 */
package com.melmetec.chatui.widget.chatrow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melmetec.baseui.view.ShadowLayout;
import com.melmetec.chatui.R;
import com.melmetec.chatui.adapter.EaseMessageAdapter;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.util.EaseTextUtils;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ReceiveMelmetecNotify;
import com.melmetec.tchat.im.message.contextmessage.SSChatMessageTemplate;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSMelmetecNotify;
import com.melmetec.tchat.im.multimsg.ContextBody;
import com.melmetec.tchat.im.multimsg.ContextGroup;
import com.melmetec.tchat.im.multimsg.ContextImage;
import com.melmetec.tchat.im.multimsg.ContextItem;
import com.melmetec.tchat.im.multimsg.ContextText;
import com.melmetec.tchat.im.multimsg.ContextWeb;
import com.melmetec.tchat.im.multimsg.ItemLineFeed;
import com.melmetec.tchat.im.multimsg.ParseRichJson;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.log.agent.OnAdPolicyClickListener;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.AppUtil;
import com.melmetec.tchat.util.BitmapTools;
import com.melmetec.tchat.util.HostCheckUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.util.SchemeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * State is shared between the layout pass and the listeners: onSetUpView and createItemView set
 * contentMode and firstLinkUrl, and openLink and the delayed tap runnable read them later.
 */
public class EaseChatRowRichText extends BaseEaseChatRow {
    LinearLayout containerLayout;
    /**
     * Base cell size in dp; a text item's minimum height is this times its cell scale, and an
     * in-cell image's side is this converted to pixels minus 50.
     */
    int baseCellDp = 65;
    private ShadowLayout shadowLayout;
    /**
     * Time and raw position of the last ACTION_DOWN, compared on release to tell a short, still
     * tap from a press or a drag.
     */
    private long downTime;
    private float downRawX;
    private float downRawY;
    /**
     * Raw coordinates of the most recent touch on any item, passed to onBubbleLongClick so the
     * menu opens where the finger is.
     */
    private float touchRawX;
    private float touchRawY;
    /**
     * Content mode from the parsed body; 2 removes the card shadow and sends links to the browser
     * service instead of the applet.
     */
    private int contentMode = 0;
    protected TextView mFireText;

    public EaseChatRowRichText(Context context, ChatViewModel message, int position,  BaseAdapter adapter, String sid, String laseMid, ChatPopupMenuProvider menuProvider) {
        super(context,message, position, adapter, sid, menuProvider);
        BaseApplet robotItem = null;
        // Looks up the plugin applet by the session id parsed as a long; when none is found, falls
        // back to the sender id in the notify context, which requires getBaseContext to return an
        // SSMelmetecNotify.
        if(null==(robotItem = ChatView.getInstance().getAppPluginItem(StringUtil.parseLong(sid)))){
            SSMelmetecNotify baseContext = (SSMelmetecNotify)message.getBaseContext();
            robotItem = ChatView.getInstance().getAppPluginItem(baseContext.getFromUAId());
        }
        this.robotItem = robotItem;
    }

    /**
     * Full-width image for an image shown alone on a row; adjustViewBounds lets its height follow
     * the bitmap, and the drawable set here shows until Glide delivers the bitmap.
     */
    private ImageView getAdapterImageView(){
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(R.drawable.bg_tabbar2);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(lp);
        return imageView;
    }

    /**
     * Replacement item used when the message version cannot be rendered, telling the user to
     * update.
     */
    private ContextText getDefaultItem(){
        ContextText item = new ContextText();
        item.setText(getContext().getString(R.string.rich_text_update_tips));
        return item;
    }

    /**
     * Square thumbnail for an image that shares a row with other items.
     */
    private ImageView getImageView(){
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.a_5_6));
        imageView.setImageResource(R.drawable.img_msg_default);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The side is the 65dp cell in pixels minus 50, so at density 3 it is 195 - 50 = 145 px,
        // with fixed 30 px margins around it.
        int wh = (int) ContactUtil.dpToPixel(getContext(),baseCellDp) - 50;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wh, wh);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = 30;
        lp.topMargin = 30;
        lp.rightMargin = 30;
        lp.bottomMargin = 30;
        imageView.setLayoutParams(lp);
        return imageView;
    }
    
    
    /**
     * 比较两个版本号大小
     * 如果当前版本和新版本一样,返回0;
     * 如果当前版本版本要高于新版本，返回1；
     * 如果当前版本版本要低于新版本，返回-1；
     * @param nowVersion
     * @param newVersion
     * @return
     */
    public int compareVersion(String nowVersion,String newVersion){
    	// Equal strings return at once; otherwise both are split on dots and compared segment by
    	// segment as integers, so a non-numeric segment throws NumberFormatException.
    	if(nowVersion.equals(newVersion)){
    		return 0;
    	}else{
    		int result = -1;
    		String[] nowVersion_text = nowVersion.split("\\.") ;
    		String[] newVersion_text = newVersion.split("\\.");
    		int min_min_length = Math.min(nowVersion_text.length, newVersion_text.length);
    		int diff = 0;
    		int same_index = 0;//首个不同版本号的索引，全部相同时为较短的长度
    		// Stops at the first differing segment; for 1.10 against 1.9 the diff is 10 - 9 = 1,
    		// so 1 is returned, which a plain string comparison would get the other way round.
    		for(;same_index < min_min_length;same_index++){
    			diff = Integer.parseInt(nowVersion_text[same_index]) - Integer.parseInt(newVersion_text[same_index]);
    			if(0 != diff){
    				break;
    			}
    		}
    		if(diff == 0){
    			for(int k = same_index;k < nowVersion_text.length;k++){
    				if(Integer.parseInt(nowVersion_text[k]) > 0){
    					return 1;
    				}
    			}
    			
    			for(int j = same_index;j < newVersion_text.length;j++){
    				if(Integer.parseInt(newVersion_text[j]) > 0){
    					return -1;
    				}
    			}
    			return 0;
    		}else{
    			return diff > 0?1:result;
    		}
    	}
    }

    @Override
    protected void onInflateView() {
        // Sent and received messages use different row layouts, both expected to contain
        // ll_continer and card_content.
        inflater.inflate(message.isSendMsg() ? R.layout.ss_ease_row_sent_richtext : R.layout.ss_ease_row_receive_richtext, this);
    }

    @Override
    protected void onFindViewById() {
        // This stays null when the inflated layout has no such view, and onSetUpView then returns
        // without building anything.
        containerLayout = (LinearLayout) findViewById(R.id.ll_continer);
    }

    /**
     * Height markers for web items: pageHeight= inside inline HTML, or a height query parameter on
     * the item's URL, both in a 750-unit-wide space that is scaled to the card width.
     */
    private static String PAGE_HEIGHT_PREFIX = "pageHeight=";
    private static String HEIGHT_KEY = "height";
    /**
     * Rebuilds the card from scratch on each bind; setupContainerLayout must run before
     * layoutGroups because web item heights are scaled by the itemContentWeight it computes.
     */
    @Override
    protected void onSetUpView() {
        if(containerLayout == null){
            return;
        }
        shadowLayout = findViewById(R.id.card_content);
        // Removes the views and clears firstLinkUrl left from an earlier bind, so the tap runnable
        // can only open a link from this message.
        containerLayout.removeAllViews();
        firstLinkUrl ="";

        SSChatMessageTemplate messageTemplate = (SSChatMessageTemplate)message.getRawData();
        ReceiveMelmetecNotify receiveMelmetecNotify = JsonTools.json2BeanObject(messageTemplate.getMessageContent(), ReceiveMelmetecNotify.class);
        String rich = receiveMelmetecNotify.getDesc();
        ContextBody contextBody = null;
        // Any parse failure gives an empty body, whose empty version then falls through to the
        // update-tips item below.
        try {
        	contextBody = ParseRichJson.getParseRichJson().fromJson(rich, ContextBody.class);
        }catch (Exception e){
        	contextBody = new ContextBody();
        }
        if(TextUtils.isEmpty(contextBody.getVersion()) || compareVersion("1.0.3",contextBody.getVersion()) < 0){
        	contextBody.setItem(getDefaultItem());
        }
        contentMode = contextBody.getContentMode();
        List<List<ContextItem>> contextGroup = groupItems(contextBody.getItem());
        setupContainerLayout(contextBody.getDisplayMode());
        layoutGroups(contextGroup);
        // Mode 2 cards get no shadow inset; every other mode uses the ssspace_f_0 dimension.
        if(contentMode == 2){//兼容webview消息模式
            shadowLayout.setmShadowLimit(0);
        }else {
            shadowLayout.setmShadowLimit(getContext().getResources().getDimensionPixelSize(R.dimen.ssspace_f_0));
        }

    }

    @Override
    protected void onUpdateView() {
        super.updateView();
    }

    /**
     * No bubble-level action; taps are handled by the listeners that createItemView attaches to
     * each item view.
     */
    @Override
    protected void onBubbleClick() {

    }

    private void setupContainerLayout(int displayMode){
        ViewGroup.LayoutParams containerLayoutLp = containerLayout.getLayoutParams();
        // Usable card width in pixels: the screen width minus 20dp on each side.
        itemContentWeight = AppUtil.getScreenWidth() - BitmapTools.dp2px(mContext,20) * 2;
        // 不显示头像
     userAvatarView.setVisibility(GONE);
     userAvatarView.setEnabled(false);
      // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the container fills the row's width and
      // grows with its rows.
      containerLayoutLp.width = -1;  containerLayoutLp.height = -2;
      containerLayout.setLayoutParams(containerLayoutLp);
    }

    /**
     * 是否是图片
     *
     * @param url 图片地址
     * @return
     */
    private boolean isImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The suffix match is case-sensitive and sees query strings, so a.PNG or a.png?w=1 does
        // not count as an image and is opened through openLink instead.
        return url.endsWith(".gif") || url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg");
    }

    //是否包含pageHeight字段 ,pageHeight = html页面真实高度
    private int parsePageHeight(String html){



        try {
            // Takes the text between the first pageHeight= and the next >; for pageHeight=1200>
            // with itemContentWeight 700 this gives 700 * 1200 / 750 = 1120 px.
            String heightStr = html.split(PAGE_HEIGHT_PREFIX)[1].split(">")[0];

            return itemContentWeight * Integer.valueOf(heightStr) / 750;
        } catch (Exception e) {

        }
        // A missing marker, a non-numeric value or any other character before > ends up here; with
        // itemContentWeight 700 the default 580 gives 700 * 580 / 750 = 541 px.
        return itemContentWeight * 580 / 750;
    }

    /**
     * Card content width in pixels, set by setupContainerLayout; it is zero before that call,
     * which would make every scaled web height zero.
     */
    public int itemContentWeight = 0;

    /**
     * A null item returns null, which layoutGroups treats as nothing to lay out.
     */
    private List<List<ContextItem>> groupItems(ContextItem contextItem) {
        // 按照换行项对item进行分组
        if (contextItem == null) {
            return null;
        }
        List<List<ContextItem>> contextGroup = new ArrayList<>();
        // Type 3 is a group whose list is split after each line-feed item (type 0), which stays as
        // the last element of its group; for example, T, T, LF, I, LF becomes [T, T, LF] and [I].
        if(contextItem.getType() == 3){
            List<ContextItem> groupItems= new ArrayList<>();
            List<ContextItem> items = ((ContextGroup) contextItem).getList();
            int count = items.size();
            // Drops a trailing line feed so that no empty group follows the last row; this changes
            // the group's own list.
            if(count > 1){
                if(items.get(count - 1).getType() == 0){
                    items.remove(count - 1);
                }
            }
            for (ContextItem item : items) {
                groupItems.add(item);
                if(item.getType() == 0){
                    contextGroup.add(groupItems);
                    groupItems= new ArrayList<>();
                }
            }
            contextGroup.add(groupItems);
        }else {
            List<ContextItem> groupItems = new ArrayList<>();
            groupItems.add(contextItem);
            contextGroup.add(groupItems);
        }
        return contextGroup;
    }


    /**
     * Vertical separator 1 px wide between side-by-side items, with its height given in dp.
     */
    private View createDivider(int height){
        View divider = new View(getContext());
        divider.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.file_qrcode_text));
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(1,  (int) ContactUtil.dpToPixel(getContext(), height));
        dividerLp.gravity = Gravity.CENTER_VERTICAL;
        divider.setLayoutParams(dividerLp);
        return divider;
    }

    /**
     * Horizontal row; the WRAP_CONTENT value (-2) means the row wraps its content, and any other
     * value is taken as a height in dp.
     */
    private LinearLayout createRowLayout(int height) {
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutLp;
        if (height == LinearLayout.LayoutParams.WRAP_CONTENT) {
            layoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ContactUtil.dpToPixel(getContext(), height));
        }
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) ContactUtil.dpToPixel(getContext(), 0);
        layout.setPadding(padding, padding, padding, padding);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(layoutLp);
        return layout;
    }

    /**
     * 文本项的视图(颜色、字号、gravity、style等属性取自item)
     *
     * @param item
     * @return
     */
    private TextView createTextView(ContextText item) {
        TextView view = new TextView(getContext());
        // 最小高度按单元格比例计算
        int height = (int) (SCPSystemUtil.dip2px(getContext(), baseCellDp) * item.getTextCellScale());
        LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        view.setPadding(0, SCPSystemUtil.dip2px(getContext(), 4), 0, SCPSystemUtil.dip2px(getContext(), 4));
        view.setMinHeight(height);
        view.setTextColor(ContextCompat.getColor(getContext(),R.color.a_5_1));
        // The default color is set first and replaced only when the item's color parses, so an
        // invalid color string keeps the default.
        if (!TextUtils.isEmpty(item.getTextColor())) {
            try {
                view.setTextColor(Color.parseColor(item.getTextColor()));
            } catch (Exception e) {
            }
        }
        // A non-zero fontSize goes through setTextSize(float), which treats it as sp; zero uses
        // the pixel dimension resource instead.
        if (item.getFontSize() != 0) {
            view.setTextSize(item.getFontSize());// 固定字号
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelOffset(R.dimen.ssfont_b3_b_2_3));// 默认字号
        }
        try {
            // The item's style goes straight to Typeface.defaultFromStyle, and a failure keeps the
            // current typeface.
            view.setTypeface(Typeface.defaultFromStyle(item.getStyle()));
        } catch (Exception e) {
        }
        view.setGravity(Gravity.CENTER_VERTICAL | item.getGravity());
        // This padding replaces the 4dp vertical padding set earlier.
        view.setPadding(30, 15, 30, 15);
        view.setLayoutParams(viewLp);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /**
     *
     * 设置固定值的问题链接。
     */
    private void applyQuestionLink(ContextText item, Context context) {

        // Only texts shorter than 15 characters are registered as question links together with
        // their linkUrl.
        String question = item.getText();
        if (!TextUtils.isEmpty(question) && question.length() < 15) {
            String url = item.getLinkUrl();
            EaseTextUtils.setQuestionUrl(question, url, context);
        }

    }

    /**
     * Turns each group into views: a single item gets its own row, two items either stack above a
     * line feed or sit side by side, and three or more share one row.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @SuppressWarnings("deprecation")
    private void layoutGroups(List<List<ContextItem>> contextGroup){
        if (contextGroup == null) {
            return;
        }

        for (List<ContextItem> groupItems : contextGroup) {
            if(groupItems.size() <= 0){
                continue;
            }
            if(groupItems.size() <= 2){
                if(groupItems.size() == 1){
                    ContextItem contextItem = groupItems.get(0);
                    View itemView = createItemView(contextItem, true,false);
                    LinearLayout.LayoutParams itemViewLp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    LinearLayout rowLayout = null;
                    // Images and texts stretch to full width and wrap their height.
                    if(contextItem.getType() == 2) {
                        rowLayout = createRowLayout(LinearLayout.LayoutParams.WRAP_CONTENT);
                        if(null==itemViewLp){
                            itemViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }else {
                            itemViewLp.width = -1;
                            itemViewLp.height = -2;
                        }
                    }else if(contextItem.getType() == 1) {
                        ContextText textItem = (ContextText)contextItem;
                        applyQuestionLink(textItem, mContext);
                        rowLayout = createRowLayout(LinearLayout.LayoutParams.WRAP_CONTENT);
                        int canvasHeight = (int) (SCPSystemUtil.dip2px(getContext(),baseCellDp) * textItem.getTextCellScale());
                        if(null==itemViewLp){
                            itemViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }else {
                            itemViewLp.width = -1;
                            itemViewLp.height = -2;
                        }
                    }else if(contextItem.getType() == 4){
                        rowLayout = createRowLayout(LinearLayout.LayoutParams.WRAP_CONTENT);
                        String html = ((ContextWeb)groupItems.get(0)).getHtml();
                        String url = ((ContextWeb) groupItems.get(0)).getUrl();
                        int h = !TextUtils.isEmpty(html) ? parsePageHeight(html) : getHeightFromUrl(url);

                        itemViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,h);
                        itemViewLp.setMargins(1,1,1,1);
                    }
                    itemView.setLayoutParams(itemViewLp);
                    // rowLayout stays null for a type with no branch above, such as a lone line
                    // feed, so no view is added for it.
                    if (rowLayout!=null){
                        rowLayout.addView(itemView);
                        containerLayout.addView(rowLayout);
                    }
                }else {
                    // 有两个的话,有分组的情况
                    if(groupItems.get(1).getType() == 0){
                        // The second item is a line feed, so the first item fills its own row and
                        // the line view is added directly to the container below it.
                        LinearLayout rowLayout = null;
                        View itemView = null;
                        if(groupItems.get(0).getType() == 2){
                            itemView = createItemView(groupItems.get(0), true,false);
                            rowLayout = createRowLayout(LinearLayout.LayoutParams.WRAP_CONTENT);
                            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }else if(groupItems.get(0).getType() == 1){
                            ContextText textItem = (ContextText)groupItems.get(0);
                            applyQuestionLink(textItem, mContext);
                            int canvasHeight = (int) (SCPSystemUtil.dip2px(getContext(),baseCellDp) * textItem.getTextCellScale());
                            itemView = createItemView(groupItems.get(0), false,false);
                            rowLayout = createRowLayout(LinearLayout.LayoutParams.WRAP_CONTENT);
                            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }else if(groupItems.get(0).getType() == 4){
                            itemView = createItemView(groupItems.get(0), true,false);
                            rowLayout = createRowLayout(LinearLayout.LayoutParams.WRAP_CONTENT);
                            String html = ((ContextWeb)groupItems.get(0)).getHtml();
                            String url = ((ContextWeb) groupItems.get(0)).getUrl();
                            int h = !TextUtils.isEmpty(html) ? parsePageHeight(html) : getHeightFromUrl(url);

                            LinearLayout.LayoutParams itemViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,h);
                            // Only horizontal 1 px margins here, whereas the single-item web case
                            // also keeps 1 px at the top and bottom.
                            itemViewLp.setMargins(1,0,1,0);
                            itemView.setLayoutParams(itemViewLp);
                        }
                        rowLayout.addView(itemView);
                        containerLayout.addView(rowLayout);
                        View itemView2 = createItemView(groupItems.get(1), false,false);
                        containerLayout.addView(itemView2);
                    }else {
                        // 两项并排显示
                        // 创建目标视图并添加分割线
                        LinearLayout rowLayout = createRowLayout(LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Passing inCell as true turns images into square thumbnails so they fit
                        // beside the other item.
                        View itemView = createItemView(groupItems.get(0), false,true);
                        View itemView2 = createItemView(groupItems.get(1), false,true);
                        rowLayout.addView(itemView);
                        // A divider is added only between two texts; an image next to a text gets
                        // none.
                        if((itemView instanceof TextView && itemView2 instanceof TextView)){
                            View divider = createDivider(15);
                            rowLayout.addView(divider);
                        }
                        rowLayout.addView(itemView2);
                        containerLayout.addView(rowLayout);
                    }

                }
                continue;
            }
            // Because a group ends with its line feed, the shared row is added either when that
            // line feed is reached or after the last item.
            LinearLayout rowLayout = createRowLayout(LinearLayout.LayoutParams.WRAP_CONTENT);
            int size = groupItems.size();
            for (int i=0;i<size;i++) {
                ContextItem item = groupItems.get(i);
                // 三个及以上的项放在同一行
                View itemView = createItemView(item,false,true);
                // 如果有换行符 则为结束
                if(item.getType() == 0){
                    // The row is added first so the line view renders below it.
                    containerLayout.addView(rowLayout);
                    containerLayout.addView(itemView);
                    break;
                }
                rowLayout.addView(itemView);

                if(i < size - 1){
                    // 相邻两个文本项之间添加分割线
                    if(groupItems.get(i).getType() == 1 && groupItems.get(i + 1).getType() == 1){
                        View divider = createDivider(15);
                        rowLayout.addView(divider);
                    }
                }
                // Reached only by a group with no closing line feed, such as the last group.
                if(i == size - 1){
                    containerLayout.addView(rowLayout);
                }
            }
        }
    }

    /**
     * Builds one item's view by type: 1 is text, 2 is an image, 4 is a web page, 0 is a line, and
     * anything else becomes an empty view.
     */
    private View createItemView(ContextItem contextItem,boolean standalone,boolean inCell){
        View itemView;
        switch (contextItem.getType()){
            case 1:
                ContextText textItem = (ContextText)contextItem;
                String linkUrl = textItem.getLinkUrl();
                // Keeps the first text link in layout order as the target that short taps on a
                // WebView open.
                if(TextUtils.isEmpty(firstLinkUrl)){
                    firstLinkUrl = linkUrl;
                }
                String text = textItem.getText();
                itemView = createTextView(textItem);
                EaseTextUtils.setContentWithLink((TextView) itemView, text);
                // The plain tag holds the text link, which clickListener reads when no tag_url is
                // set.
                itemView.setTag(linkUrl);
                itemView.setOnClickListener(clickListener);
                break;
            case 2:
                ContextImage imageItem = (ContextImage)contextItem;
                String  imageUrl = imageItem.getSourceUrl();
                // inCell chooses the square thumbnail for shared rows and the full-width image
                // otherwise.
                ImageView imageView = inCell ? getImageView() : getAdapterImageView();
                ImageView finalImageView = imageView;
                // Glide loads the bitmap asynchronously, and the placeholder drawable stays until
                // onResourceReady swaps it in.
                Glide.with(getContext())
                        .asBitmap()
                        .load(imageUrl)
                        .into(new SimpleTarget<Bitmap>() {
                                  @Override
                                  public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                      finalImageView.setImageBitmap(resource);
                                  }
                              }
                        );
                itemView = imageView;
                // Images keep their link under tag_url, which clickListener checks before the
                // plain tag.
                itemView.setTag(R.id.tag_url,imageItem.getLinkUrl());
                itemView.setOnClickListener(clickListener);
                break;
            case 4:
                ContextWeb contextWeb = (ContextWeb)contextItem;
                String html = contextWeb.getHtml();
                // The URL's domain is rewritten by HostCheckUtil before the page is loaded.
                String url = HostCheckUtil.replaceUrlDomain(contextWeb.getUrl());
                {
                    WebView h5 = new WebView(mContext);
                    WebSettings webSettings = h5.getSettings();
                    // 允许https 与 http资源混合加载  仅适用于API21及以上
                    if (Build.VERSION.SDK_INT >= 21) {
                        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    }
                    webSettings.setDomStorageEnabled(true);
                    // 启用 JS
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setTextZoom(100);
                    h5.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Every navigation the page attempts is intercepted and true is
                            // returned, so the WebView stays on its loaded content; only strings
                            // that look like web URLs are acted on.
                            if(Patterns.WEB_URL.matcher(url).matches()||  URLUtil.isValidUrl(url)) {
                                String decodedUrl = url;
                                try {
                                    // The decoded form is used only for the image-suffix test; the
                                    // original url is what gets opened.
                                    decodedUrl = URLDecoder.decode(url, "UTF-8");
                                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                    PLog.e("shouldOverrideUrlLoading -- "+e.getMessage());
                                }
                                // Cancels the runnable posted by the tap handler, so a tap on a
                                // link inside the page opens only that link.
                                Base.getGlobalHandler().removeCallbacks(openLinkRunnable);
                                if(isImageUrl(decodedUrl)){
                                    Intent intent = new Intent();
                                    BaseActivityTools.setDesIntent(mContext, "IntentAction_PhotoViewActivity",intent);
                                    intent.putExtra("image_url",url);
                                    mContext.startActivity(intent);
                                }else {
                                    openLink(url);
                                }
                            }
                            return true;
                        }
                    });
                    h5.setHorizontalScrollBarEnabled(false); // 隐藏水平滚动条
                    h5.setVerticalScrollBarEnabled(false); // 隐藏垂直滚动条
                    // Inline HTML takes priority, and the URL is loaded only when the HTML is
                    // empty.
                    if (!TextUtils.isEmpty(html)){
                        h5.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    }
                    else{
                        h5.loadUrl(url);
                    }

                    itemView = h5;
                }
                break;
            case 0:
                ItemLineFeed itemLineFeed = (ItemLineFeed)contextItem;
                itemView = createLineView(itemLineFeed);
                break;
            case 3:
            default:
                itemView = new View(getContext());
                break;
        }
        // Every item type gets the shared touch listener and the same long-click handler.
        itemView.setOnTouchListener(touchListener);
        itemView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // In edit mode the long click is consumed without opening the menu.
                if(((EaseMessageAdapter) adapter).isEdit()){
                    return true;
                }
                if (itemClickListener != null) {
                    // The menu opens at the last raw touch point recorded by touchListener.
                    itemClickListener.onBubbleLongClick(message, touchRawX, touchRawY);
                }
                return true;
            }
        });
        return itemView;
    }




    /**
     * Stores the raw coordinates for the long-click menu and returns false, so the view still
     * receives its click and long-click events.
     */
    private  View.OnTouchListener touchListener = new OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
            handleTouchGesture(v,event);
            return false;
        }
    };

    private boolean handleTouchGesture(View v, MotionEvent event){
        boolean result = false;
        // ACTION_DOWN records the start time and position used for the tap test on release.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
            downRawX = event.getRawX();
            downRawY = event.getRawY();
        }else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            long upTime = System.currentTimeMillis();
            float upRawX = event.getRawX();
            float upRawY = event.getRawY();
            // Straight-line distance moved, in pixels, between the down and up events.
            double distance = Math.sqrt((Math.pow((upRawX - downRawX),2) + Math.pow((upRawY - downRawY),2)));
            // 在WebView上的短按且几乎未移动时，延迟打开第一个链接
            int distanceSize = (int)distance;
            int timeout = (int)(upTime - downTime);
            // A tap counts when it is shorter than the long-press timeout and moved less than the
            // touch slop; for example, 120 ms and 3 px qualifies on a device whose slop is 8 px.
            if(!TextUtils.isEmpty(firstLinkUrl) && timeout < ViewConfiguration.getLongPressTimeout() && distanceSize < ViewConfiguration.getTouchSlop()){
                if(v instanceof WebView){
                    // The 100 ms delay gives shouldOverrideUrlLoading time to cancel the runnable
                    // when the tap hit a link inside the page.
                    Base.getGlobalHandler().postDelayed(openLinkRunnable,100);
                    return true;
                }
            }
        }
        return result;
    }

    private String firstLinkUrl = "";

    /**
     * Reads the link from tag_url first (images), then from the plain tag (text); a null link does
     * nothing.
     */
    View.OnClickListener clickListener = new OnAdPolicyClickListener() {
        @Override
        public void onClick(View v) {
            super.onClick(v);
            // 打开链接
            Object tagObj = v.getTag(R.id.tag_url);
            String url = null;
            if(tagObj != null){
                url = (String) tagObj;
            }else {
                url = (String) v.getTag();
            }
            if(url == null) {
                return;
            }
            // Person-detail URLs go to gotoNativePage instead of the link routing below.
            if(url.startsWith("localchat://persondetail")){
                gotoNativePage(url);
            }else {
                openLink(url);
            }
        }
    };
    protected BaseApplet robotItem;
    /**
     * Opens whatever firstLinkUrl holds when it runs; handleTouchGesture posts it.
     */
    private Runnable openLinkRunnable = new Runnable() {
        @Override
        public void run() {
            openLink(firstLinkUrl);
        }
    };

    /**
     * Relative paths and valid URLs open through the plugin applet unless contentMode is 2 or no
     * applet was found, in which case the browser service opens them in a new task; other strings
     * go to SchemeManager as deep links. Any non-empty url then applies the slide transition,
     * which requires mContext to be an Activity.
     */
    private void openLink(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        if(url.startsWith("/") || URLUtil.isValidUrl(url)) {
            if (contentMode != 2 && robotItem != null) {
                robotItem.open(mContext, url);
            }else{
                IBrowser browser = BaseApp.getBrowser();
                if(browser!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString(IntentParam.KEY_URL, url);
                    bundle.putBoolean("key_is_deal_redirect", true);
                    bundle.putInt(IntentParam.INTENT_FALG,Intent.FLAG_ACTIVITY_NEW_TASK);
                    browser.openBrowser(mContext,0L, bundle);
                }
            }

        }else {
            SchemeManager.getInstance().openDeepLink(url);
        }
        ((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * Reads the height query parameter and turns a missing, non-numeric or zero value into 580
     * before scaling by itemContentWeight / 750; for example, height=375 with itemContentWeight
     * 1000 gives 500 px.
     */
    private int getHeightFromUrl(String url){
        Uri shareAppUrlUri = Uri.parse(url);
        int height;
        try {
            height = Integer.parseInt(shareAppUrlUri.getQueryParameter(HEIGHT_KEY));
        }catch (Exception exception){
            exception.printStackTrace();
            height = 0;
        }
        if(height == 0){
            height = 580;
        }
        return itemContentWeight * height / 750;
    }

    /**
     * Full-width separator 0.5dp tall; an empty lineColor falls back to t_2_4, and any other value
     * goes to Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
     */
    private View createLineView(ItemLineFeed itemLineFeed) {
        View lineView = new View(getContext());
        LinearLayout.LayoutParams lineViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  (int) ContactUtil.dpToPixel(getContext(),0.5f));
        if(!TextUtils.isEmpty(itemLineFeed.getLineColor())) {
            lineView.setBackgroundColor(Color.parseColor(itemLineFeed.getLineColor()));
        }else {
            lineView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.t_2_4));

        }
        lineView.setLayoutParams(lineViewLp);
        return lineView;
    }
}
