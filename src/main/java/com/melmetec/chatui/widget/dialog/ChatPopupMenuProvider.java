/*
 * Builds, positions and shows a floating bubble menu of message actions above or below a touched
 * chat message. `init` loads the shared action labels from string resources, maps each label to an
 * icon, and sets style defaults and the cached screen size. It must run before `getPopMenuItem`,
 * because every label that method adds is filled in by `init`. `getPopMenuItem` picks the labels
 * for a message. `showPopupListWindow` then calls `createPopupLayout`, which builds a grid of the
 * labels with an arrow, measures it, and stores the size and screen offsets that the show call
 * reads. Tapping an item passes the message position, item index, label and message to the
 * listener, then dismisses the window.
 */
package com.melmetec.chatui.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DeviceUtils;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.menu.emoji.EaseSavedEmojiconDatas;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.util.IMExtendUtil;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.util.BitmapTools;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.ui.adapter.base.BaseQuickAdapter;
import com.melmetec.ui.adapter.base.BaseViewHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance holds one anchor, one listener and one reusable PopupWindow. The style fields feed
 * the views that are built on each show.
 */
public class ChatPopupMenuProvider {
    /**
     * `windownPosition` is the position given to `showPopupListWindow`, `position` is the tapped
     * item's adapter index, and `name` is its label text.
     */
    public interface OnPopupListClickListener {
        void onPopupListClick(int windownPosition, int position, String name, ChatViewModel viewModel);
    }
    /**
     * This is a weak reference, so an unused popup does not keep the screen's context alive.
     * `getResources` falls back to system resources once it is cleared. A cleared reference also
     * fails the `instanceof Activity` test in show and hide, so those calls then go ahead.
     */
    private WeakReference<Context> contextRef;

    /**
     * The window is created on the first show and reused after that with new content. `init`
     * resets it to null.
     */
    private PopupWindow popupWindow;

    private View anchorView;

    private OnPopupListClickListener clickListener;

    private StateListDrawable leftBackground;// 左边的气泡

    private StateListDrawable rightBackground;// 右边的气泡

    /**
     * Filled in by `updateBackgrounds` with all four corners rounded. It is read when a layout is
     * built, so later style changes only affect popups built afterwards.
     */
    private StateListDrawable fullBackground;// 整个

    private ColorStateList textColorList;// 文本的主题颜色列表

    /**
     * Set by `createPopupLayout` from the measured grid. `contentHeight` also includes the arrow
     * height, and both sizes are applied to the window on every show.
     */
    private int contentWidth;// popup 的内容宽

    private int contentHeight;// popup 的内容高

    private int screenWidth;// 屏幕宽度

    private int screenHeight;// 屏幕高度

    private int arrowHeight;// 向上或向下箭头的高度

    /**
     * Both offsets are recomputed on each build. They are read only when the popup is placed at
     * absolute coordinates rather than centered.
     */
    private int offsetX = 0;// popup的x坐标位置

    private int offsetY = 0;// popup的y坐标位置

    private int normalTextColor;// 正常状态下的文本颜色

    private int pressedTextColor;// 按下状态下的文本颜色

    private float textSize;// 文本大小

    private int textPaddingLeft;// 文本内边框左边的大小

    private int textPaddingTop;// 文本内边框上边的大小

    private int textPaddingRight;// 文本内边框右边的大小

    private int textPaddingBottom;// 文本内边框下边的大小

    private int normalBackgroundColor;// 正常状态下背景色

    private int pressedBackgroundColor;// 按下状态下背景色

    private int backgroundCornerRadius;// 背景圆角大小
    /**
     * These labels are static and shared by every instance, and each `init` call overwrites them.
     * The same strings are the displayed text, the keys into `iconMap`, and the `name` handed to
     * the listener.
     */
    public static  String MUTEPLAY;//播放模板语音
    public static  String COLLECTGIF;//收藏gif
    public static String COPY;//复制

    public static String FORWARD;//转发

    public static String SAVE;//保存

    public static String DELETE;//删除

    public static String WITHDRAW;//撤回

    public static String MORE;//更多

    public static String SHARE;//分享

    public static String DUMP;//转储

    public static  String OPENFOLDER;//打开文件夹
    public static String REPLY;//回复
    private int dividerColor;// 分割线的颜色

    private int dividerWidth;// 分割线宽度

    private int dividerHeight;// 分割线高度

    /**
     * Keyed by the label strings. A label with no entry is drawn with the "more" icon in the
     * adapter.
     */
    private HashMap<String,Drawable> iconMap;

    public int getBackgroundCornerRadius() {
        return this.backgroundCornerRadius;
    }

    public int getDividerColor() {
        return this.dividerColor;
    }

    public int getDividerHeight() {
        return this.dividerHeight;
    }

    public int getDividerWidth() {
        return this.dividerWidth;
    }

    public int getNormalBackgroundColor() {
        return this.normalBackgroundColor;
    }

    public int getNormalTextColor() {
        return this.normalTextColor;
    }

    /**
     * Returns the action labels for one message. An extension provider's non-null list is returned
     * untouched, so the flags below do not apply to it. Encrypted single chats with method 4 or 1
     * get only delete, optional withdraw and more. Everything else is chosen by content type.
     * `canSaveAndDump` gates save and dump. Either removal flag hides reply and strips withdraw. A
     * content type with no case (for example 5) returns an empty list.
     */
    public List<String> getPopMenuItem(int position, final ChatViewModel chatViewModel,boolean canSaveAndDump,boolean needRemoveReply,boolean needRemoveWithdraw) {
        List<String> list;
        //扩展提供方给出菜单项时直接使用
        if (ExtendInterface.getInstance().getImProvider()!=null&&ExtendInterface.getInstance().getImProvider().getPopMenuItem(IMExtendUtil.ChatViewModel2ChatMessageModel(chatViewModel))!=null){
            return  ExtendInterface.getInstance().getImProvider().getPopMenuItem(IMExtendUtil.ChatViewModel2ChatMessageModel(chatViewModel));
        }
        list=new ArrayList<>();

        // Only single chats take these shortcuts. Group messages with either encryption method
        // fall through to the content-type switch.
        if (chatViewModel.getEncryptMethod()== 4&&!chatViewModel.isGroupMsg()){
            //加密方式为4的单聊消息
            list.add(DELETE);
            // Withdraw needs status 2, a message we sent, fewer than 120 seconds since sending,
            // and no withdraw removal.
            if (chatViewModel.getMsgStatus()==2&&chatViewModel.isSendMsg()&&isRecentlySent(chatViewModel)&&!needRemoveWithdraw){
                list.add(WITHDRAW);
            }
            list.add(MORE);
            return list;
        }else if (chatViewModel.getEncryptMethod()==1&&!chatViewModel.isGroupMsg()){
            //加密方式为1的单聊消息
            list.add(DELETE);
            if (chatViewModel.getMsgStatus()==2&&chatViewModel.isSendMsg()&&isRecentlySent(chatViewModel)&&!needRemoveWithdraw){
                list.add(WITHDRAW);
            }
            list.add(MORE);
            return list;
        }else {
            switch (chatViewModel.getMessageContentType()) {
                //文本
                case 0:
                    // Empty text skips reply, copy, forward and withdraw, leaving only delete,
                    // share and more.
                    if (!TextUtils.isEmpty(chatViewModel.getTextContent())) {
                        if (!chatViewModel.isBigExpress() && !chatViewModel.isLocationText()) {
                            // Reply is also hidden on our own sent message whose at-type is 2.
                            if (!needRemoveReply&&!needRemoveWithdraw&&!(chatViewModel.isSendMsg() && chatViewModel.getMessageAtType() == 2)) {
                                list.add(REPLY);
                            }
                            list.add(COPY);
                        }
                        if (!chatViewModel.isLocationText()) {
                            list.add(FORWARD);
                        }
                        //发送时间小于2分钟
                        if (chatViewModel.getMsgStatus() == 2 && chatViewModel.isSendMsg() && isRecentlySent(chatViewModel)&&!needRemoveWithdraw
                        ) {
                            list.add(WITHDRAW);
                        }
                    }
                    list.add(DELETE);
                    list.add(SHARE);
                    list.add(MORE);
                    break;
                //图片
                case 1:
                    //添加到表情收藏
                    if (!EaseSavedEmojiconDatas.isCollectGifExisted(chatViewModel.getFilePath(),ChatView.getInstance().getCurrentUaid())) {
                        list.add(COLLECTGIF);
                    }
                    // Reply is offered for an image only when its file is present locally.
                    if (!needRemoveReply&&!needRemoveWithdraw&&FileUtil.exited(chatViewModel.getFilePath())){
                        list.add(REPLY);
                    }
                    // `&&` binds tighter than `||`. So forward appears when the status is 2, or
                    // the message is acked, or it was received and its file exists.
                    if ((chatViewModel.getMsgStatus() == 2
                            || chatViewModel.isAcked()
                            || !chatViewModel.isSendMsg() && FileUtil.exited(chatViewModel.getFilePath()))
                    ) {
                        list.add(FORWARD);
                    }
                    //发送时间小于2分钟
                    if (chatViewModel.getMsgStatus() == 2 && chatViewModel.isSendMsg() && isRecentlySent(chatViewModel)) {
                        list.add(WITHDRAW);
                    }
                    list.add(DELETE);
                    // The suffix test is case sensitive, so a name ending in ".GIF" still gets
                    // share.
                    if (!chatViewModel.getFileName().endsWith(".gif")){
                        list.add(SHARE);
                    }
                    // Dump is added before save and only while the id-7 robot is visible. Both are
                    // left out when `canSaveAndDump` is false.
                    if (canSaveAndDump) {
                        if (isRobotVisible()) {
                            list.add(DUMP);
                        }
                        list.add(SAVE);
                    }

                    list.add(MORE);
                    break;
                case 2:
                    list.add(DELETE);
                    //发送时间小于2分钟
                    if (chatViewModel.getMsgStatus() == 2 && chatViewModel.isSendMsg() && isRecentlySent(chatViewModel)) {
                        list.add(WITHDRAW);
                    }
                    list.add(MORE);
                    break;
                // These content types get only delete and more.
                case 3:
                case 9:
                case 10:
                case 20:
                    list.add(DELETE);
                    list.add(MORE);
                    break;
                //文件
                case 4:

                    // A sent file is forwardable only at status 2. A received file is always
                    // forwardable.
                    if (chatViewModel.getMsgStatus() == 2 || !chatViewModel.isSendMsg()) {
                        list.add(FORWARD);
                    }
                    list.add(DELETE);
                    //发送时间小于2分钟
                    if (chatViewModel.getMsgStatus() == 2 && chatViewModel.isSendMsg() && isRecentlySent(chatViewModel)) {
                        list.add(WITHDRAW);
                    }
                    if (canSaveAndDump) {
                        if (isRobotVisible()) {
                            list.add(DUMP);
                        }
                        list.add(SAVE);
                    }
                    //收到的文件在本地存在时可打开所在文件夹
                    if (!chatViewModel.isSendMsg() && fileExists(chatViewModel.getFilePath())){
                        list.add(OPENFOLDER);
                    }
                    list.add(MORE);
                    break;
                //模板消息
                case 14:
                    // Only template types 3, 4, 5 and 100 get extra items. Types 4 and 5 can only
                    // gain withdraw. The sender is not checked here, but `isRecentlySent` returns
                    // false for received messages, so withdraw still needs our own message.
                    if (chatViewModel.getMessageContentType() == 14 &&
                            (chatViewModel.getTemplateType() == 3 || chatViewModel.getTemplateType() == 4
                                    || chatViewModel.getTemplateType() == 5 || chatViewModel.getTemplateType() == 100
                            )) {
                        // Type 100 never gets withdraw, only forward.
                        if (chatViewModel.getMsgStatus() == 2 &&isRecentlySent(chatViewModel)&& chatViewModel.getTemplateType()!=100) {
                            list.add(WITHDRAW);
                        }
                        if (chatViewModel.getTemplateType() == 3) {
                            if (!needRemoveReply&&!needRemoveWithdraw&&FileUtil.exited(chatViewModel.getFilePath())){
                                list.add(REPLY);
                            }

                            list.add(MUTEPLAY);
                            list.add(FORWARD);
                        } else if (chatViewModel.getTemplateType() == 100) {
                            list.add(FORWARD);
                        }
                    }
                    list.add(DELETE);
                    list.add(MORE);
                    break;
            }
        }
        // needRemoveReply or needRemoveWithdraw strips withdraw from every content type. This covers the image,
        // file and type 2 branches, which do not check the removal flags themselves.
        if (list.contains(WITHDRAW)&&(needRemoveReply||needRemoveWithdraw)){
            // Each branch adds withdraw at most once, so removing one occurrence clears it.
            list.remove(WITHDRAW);
        }
        return list;
    }
    public int getPressedBackgroundColor() {
        return this.pressedBackgroundColor;
    }

    public int getPressedTextColor() {
        return this.pressedTextColor;
    }

    /**
     * The adapter uses this for its fallback icon. System resources are returned after the context
     * has been collected.
     */
    public Resources getResources() {
        Context context = this.contextRef.get();
        if (context == null) {
            return Resources.getSystem();
        }
        return context.getResources();
    }

    public int getTextPaddingBottom() {
        return this.textPaddingBottom;
    }

    public int getTextPaddingLeft() {
        return this.textPaddingLeft;
    }

    public int getTextPaddingRight() {
        return this.textPaddingRight;
    }

    public int getTextPaddingTop() {
        return this.textPaddingTop;
    }

    public float getTextSize() {
        return this.textSize;
    }

    /**
     * Does nothing while the owning Activity is finishing, or when no window exists or it is not
     * showing.
     */
    public void hidePopupListWindow() {
        Context context = this.contextRef.get();
        if (((context instanceof Activity)) && (((Activity) context).isFinishing()))
            return;
        if ((this.popupWindow != null) && (this.popupWindow.isShowing())) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Call this before building menus. It replaces the static labels for all instances, rebuilds
     * the icon map, and resets the style fields to their defaults. Any earlier window reference is
     * dropped, so the next show creates a new window for this anchor.
     */
    public void init(Context context, View anchorView, OnPopupListClickListener clickListener) {
        MUTEPLAY=context.getString(R.string.mutePlay);
        COLLECTGIF=context.getString(R.string.collectGif);
        COPY= context.getString(R.string.copy_msg);

        FORWARD= context.getString(R.string.forward_msg);

        SAVE= context.getString(R.string.save_msg);

        DELETE= context.getString(R.string.del_msg);

        WITHDRAW= context.getString(R.string.withdraw_msg);

        MORE= context.getString(R.string.more_msg);

        SHARE= context.getString(R.string.share_msg);

        DUMP= context.getString(R.string.dump_msg);

        OPENFOLDER= context.getString(R.string.open_folder);
        REPLY=  context.getString(R.string.reply_msg);

        iconMap=new HashMap<>();

        iconMap.put(MUTEPLAY,context.getDrawable(R.drawable.btn_msg_msilence  ));
        iconMap.put(COLLECTGIF,context.getDrawable(R.drawable.btn_msg_maemoji));
        iconMap.put(COPY,context.getDrawable(R.drawable.btn_msg_mcopy));
        iconMap.put(FORWARD,context.getDrawable(R.drawable.btn_msg_mtransmit));
        iconMap.put(SAVE,context.getDrawable(R.drawable.btn_msg_mmore));
        iconMap.put(DELETE,context.getDrawable(R.drawable.btn_msg_mdelete));
        iconMap.put(WITHDRAW,context.getDrawable(R.drawable.btn_msg_mwithdraw));
        iconMap.put(MORE,context.getDrawable(R.drawable.btn_msg_mmore));
        iconMap.put(SHARE,context.getDrawable(R.drawable.btn_msg_mshare));
        iconMap.put(DUMP,context.getDrawable(R.drawable.       btn_msg_mmore));
        iconMap.put(OPENFOLDER,context.getDrawable(R.drawable.btn_msg_mofolder));
        iconMap.put(REPLY,context.getDrawable(R.drawable.btn_msg_mreply));

        this.normalTextColor = Color.WHITE;//文本颜色
        this.pressedTextColor = Color.WHITE;//按下文本颜色
        // These sizes are in pixels, converted from dp here. The adapter applies the text size
        // with a pixel unit.
        this.textSize = BitmapTools.dp2pxByTypeValue(12);//字体大小
        this.textPaddingLeft = BitmapTools.dp2pxByTypeValue(8);
        this.textPaddingTop = BitmapTools.dp2pxByTypeValue(8);
        this.textPaddingRight = BitmapTools.dp2pxByTypeValue(8);
        this.textPaddingBottom = BitmapTools.dp2pxByTypeValue(8);
        this.normalBackgroundColor = Color.DKGRAY;//正常背景色
        this.pressedBackgroundColor = 0xFF777777;//按下背景色
        this.backgroundCornerRadius = BitmapTools.dp2pxByTypeValue(8);//圆角
        this.dividerColor = Color.GRAY;//分割线颜色
        this.dividerWidth = 1;//分割线宽度
        this.dividerHeight = 30;//分割线高度
        this.contextRef = new WeakReference(context);
        this.anchorView = anchorView;
        this.clickListener = clickListener;
        this.popupWindow = null;
        // The screen size is fetched only while still zero, so later `init` calls keep the first
        // measured values.
        if (this.screenWidth == 0) {
            this.screenWidth = BaseApp.getScreenWidth();
        }
        if (this.screenHeight == 0) {
            this.screenHeight = BaseApp.getScreenHeight();
        }
        // Both must be built here, because the adapter reads `fullBackground` and `textColorList`
        // for every item.
        updateBackgrounds();
        buildTextColorList(this.pressedTextColor, this.normalTextColor);
    }

    public boolean isShow() {
        return (this.popupWindow != null) && (this.popupWindow.isShowing());
    }

    /**
     * The background and text-colour setters rebuild their drawables or colour list right away.
     * The padding and size setters only store values. Either way, changes show up in the next
     * popup built.
     */
    public void setBackgroundCornerRadius(int backgroundCornerRadius) {
        this.backgroundCornerRadius = backgroundCornerRadius;
        updateBackgrounds();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setNormalBackgroundColor(int normalBackgroundColor) {
        this.normalBackgroundColor = normalBackgroundColor;
        updateBackgrounds();
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        buildTextColorList(this.pressedTextColor, this.normalTextColor);
    }

    public void setPressedBackgroundColor(int pressedBackgroundColor) {
        this.pressedBackgroundColor = pressedBackgroundColor;
        updateBackgrounds();
    }

    public void setPressedTextColor(int pressedTextColor) {
        this.pressedTextColor = pressedTextColor;
        buildTextColorList(this.pressedTextColor, this.normalTextColor);
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        this.textPaddingLeft = left;
        this.textPaddingTop = top;
        this.textPaddingRight = right;
        this.textPaddingBottom = bottom;
    }

    public void setTextPaddingBottom(int textPaddingBottom) {
        this.textPaddingBottom = textPaddingBottom;
    }

    public void setTextPaddingLeft(int textPaddingLeft) {
        this.textPaddingLeft = textPaddingLeft;
    }

    public void setTextPaddingRight(int textPaddingRight) {
        this.textPaddingRight = textPaddingRight;
    }

    public void setTextPaddingTop(int textPaddingTop) {
        this.textPaddingTop = textPaddingTop;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * `x` and `y` are the touch position in screen pixels. The layout is built first because it
     * sets `contentWidth`, `contentHeight`, `arrowHeight` and the offsets used below. `hUanWechat`
     * selects centered placement without icons.
     */
    public void showPopupListWindow(List<String> menuItems, float x, float y, final int position,
                                    final ChatViewModel chatViewModel, boolean hUanWechat, boolean isDonotFocus) {
        Context context = this.contextRef.get();
        if (((context instanceof Activity)) && (((Activity) context).isFinishing())) {
            return;
        }
        LinearLayout popupLayout = createPopupLayout(menuItems, position, x, y,
                chatViewModel, hUanWechat);
        if (this.popupWindow == null) {
            this.popupWindow = new PopupWindow(popupLayout, this.contentWidth, this.contentHeight, true);
            this.popupWindow.setTouchable(true);
            // A non-null, empty background drawable is set on the PopupWindow. It is the standard
            // way to let touches outside the window dismiss it.
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            this.popupWindow.setFocusable(isDonotFocus);
            this.popupWindow.setAnimationStyle(R.style.AnimationPreview);
        } else {
            // A reused window is resized to the newly measured content before its content view is
            // swapped.
            this.popupWindow.setWidth(this.contentWidth);
            this.popupWindow.setHeight(this.contentHeight);
            this.popupWindow.setContentView(popupLayout);
        }
        popupLayout.setContentDescription("bubbleMenu");
        this.popupWindow.setFocusable(true);
        if (hUanWechat) {
            //相对屏幕中央显示弹窗
            this.popupWindow.showAtLocation(this.anchorView, Gravity.CENTER, 0, (int) y - this.screenHeight / 2 - this.contentHeight + this.arrowHeight - DeviceUtils.getStatusBarHeight(Base.getContext()));

        } else {
            // Otherwise the window's top-left corner goes at the offsets computed by
            // `createPopupLayout`.
            this.popupWindow.showAtLocation(this.anchorView, Gravity.NO_GRAVITY, this.offsetX, this.offsetY);
        }
    }

    /**
     * Builds a vertical layout with the item grid followed by the arrow. It measures the layout,
     * then writes `contentWidth`, `contentHeight`, `arrowHeight`, `offsetX` and `offsetY`. It also
     * shifts or flips the arrow so it points at the touch. The callers read these fields right
     * after this returns.
     */
    private LinearLayout createPopupLayout(List<String> menuItems, final int position, float x,
                                           float y, final ChatViewModel chatViewModel,  final boolean hUanWechat) {


        Context context = Base.getContext();
        final LinearLayout popupLayout = new LinearLayout(context);
        popupLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));//包裹内容
        popupLayout.setOrientation(LinearLayout.VERTICAL);
        //圆角背景的横向容器
        final LinearLayout roundedContainer = new LinearLayout(context);
        roundedContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        roundedContainer.setOrientation(LinearLayout.HORIZONTAL);
        roundedContainer.setBackground(this.fullBackground);
        //recycler视图
        RecyclerView recyclerView=new RecyclerView(context);
        recyclerView.setBackground(this.fullBackground);
        recyclerView.setClipToOutline(true);
        // Item backgrounds from `createItemBackground` have square corners. Clipping the grid to a
        // rounded outline keeps pressed items inside the rounded bubble.
        recyclerView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), backgroundCornerRadius); // 按背景圆角大小裁剪
            }
        });
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));

         // With fewer than 6 items, all of them sit in one row. With 6 or more, there are 5
         // columns; for example, 7 items make 5 columns in 2 rows. An empty list gives a span
         // count of zero, which GridLayoutManager rejects, so at least one item is required.
         recyclerView.setLayoutManager(new GridLayoutManager(context,menuItems.size()<6?menuItems.size():5));

        recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_chat_popupwindow,menuItems) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final String s) {
                //得到popwindow的文本展示
                TextView viewItem=baseViewHolder.getView(R.id.title);
                viewItem.setTextColor(ChatPopupMenuProvider.this.textColorList);
                viewItem.setGravity(Gravity.CENTER);
                // Icons are drawn above the text only in the non-centered mode.
                if (!hUanWechat){
                Drawable
                drawable=iconMap.get(s);
                if (drawable==null){
                    drawable=ChatPopupMenuProvider.this.getResources().getDrawable(R.drawable.btn_msg_mmore);
                }
                // `setCompoundDrawables` draws nothing unless the drawable has bounds. They are
                // set to its intrinsic size here.
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                viewItem.setCompoundDrawables(null,drawable,null,null);
                viewItem.setCompoundDrawablePadding(DensityUtil.dip2px(Base.getContext(),2));
                }

                viewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChatPopupMenuProvider.this.textSize);
                viewItem.setPadding(ChatPopupMenuProvider.this.textPaddingLeft, ChatPopupMenuProvider.this.textPaddingTop,
                        ChatPopupMenuProvider.this.textPaddingRight, ChatPopupMenuProvider.this.textPaddingBottom);
                viewItem.setText(s);
                baseViewHolder.itemView.setClickable(true);
                //给每一个item文本设置点击事件
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (clickListener != null) {
                            // The listener runs before the dismiss. With no listener set, a tap
                            // does nothing and the popup stays open.
                            clickListener.onPopupListClick(position, baseViewHolder.getAdapterPosition(), s, chatViewModel);

                            hidePopupListWindow();
                        }
                    }
                });
                // Each item gets its own drawable, so one item's pressed state is not shown on
                // other items.
                baseViewHolder.itemView.setBackground(createItemBackground());
            }
        });

        popupLayout.addView(recyclerView);
        //添加 箭头图标
        ImageView arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.popuplist_default_arrow);
        LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(BitmapTools.dp2pxByTypeValue(16),
                BitmapTools.dp2pxByTypeValue(8));
        arrowLayoutParams.gravity = Gravity.CENTER;
        arrowView.setLayoutParams(arrowLayoutParams);
        popupLayout.addView(arrowView);
        //内容的宽度=动态菜单的宽度
        this.contentWidth = measureWidth(recyclerView);
        //箭头的宽度
        final int arrowWidth;
        // The arrow's layout params are set above to 16 dp by 8 dp, so these branches take the
        // param values rather than measuring.
        if (arrowView.getLayoutParams().width > 0) {
            arrowWidth = arrowView.getLayoutParams().width;
        } else {
            arrowWidth = measureWidth(arrowView);
        }
        if (arrowView.getLayoutParams().height > 0) {
            this.arrowHeight = arrowView.getLayoutParams().height;
        } else {
            this.arrowHeight = measureHeight(arrowView);
        }
        //弹窗的高度
        this.contentHeight = (this.arrowHeight + measureHeight(recyclerView));
        //计算出弹窗的位置和箭头的位置
        int MARGIN = DensityUtil.dip2px(Base.getContext(), 10);
        int llWidth = this.contentWidth;
        float fcontentWidthHalf = this.contentWidth / 2.0f;
        // Right overflow, for example with screenWidth 1080, contentWidth 600, MARGIN 30 and
        // x=900: 900+330 > 1080, so offsetX = 450. The shift is 900−(1080−300−30) = 150, which
        // moves the arrow from the popup center (750) to 900.
        if (x + (fcontentWidthHalf + MARGIN ) > this.screenWidth) { //右越边界
            offsetX = this.screenWidth - llWidth - MARGIN;
            //弹窗多出的距离
            //MARGIN是为了美观，在弹窗偏移中也加上了这段距离
            final float  difference=x - (screenWidth - fcontentWidthHalf-MARGIN);
            arrowView.setTranslationX(difference);

        } else if (x < (fcontentWidthHalf + MARGIN )) { //左越边界
            this.offsetX = (MARGIN);
            //箭头偏移量
            float difference=x - (fcontentWidthHalf + MARGIN);
            arrowView.setTranslationX(difference);
        } else {
            //正常位置就是点击的那个地方
            this.offsetX = (int) (x - this.contentWidth / 2);
            arrowView.setTranslationX(0);
        }
        // A centered popup is horizontally centered on the screen, so the arrow stays in the
        // middle.
        if (hUanWechat){
            arrowView.setTranslationX(0);
        }

        //弹窗的y坐标
        this.offsetY = ((int) (y - (this.contentHeight + this.arrowHeight)+
                DensityUtil.dip2px(Base.getContext(),8)
        ));

        // When there is not enough room above the touch, the arrow is rotated 180° and moved to
        // the top of the layout, and the popup is placed below the touch. A touch more than status
        // bar plus 44 dp from the top puts the popup 38 dp below y. Otherwise it is pinned at
        // status bar plus 48 dp.
        if (y < this.contentHeight + this.arrowHeight+DeviceUtils.getStatusBarHeight(Base.getContext())) {
            //上方空间不足时箭头朝上，弹窗显示在点击位置下方
            popupLayout.removeView(arrowView);
            arrowView.setRotation(180.0F);
            popupLayout.addView(arrowView, 0);
            if (y>DeviceUtils.getStatusBarHeight(Base.getContext())+DensityUtil.dip2px(Base.getContext(),44)){
                this.offsetY = (int) (y + DensityUtil.dip2px(Base.getContext(), 38));
            }else {
                this.offsetY =DeviceUtils.getStatusBarHeight(Base.getContext())+ DensityUtil.dip2px(Base.getContext(), 44)+ DensityUtil.dip2px(Base.getContext(), 4);
            }
        }
        return popupLayout;
    }

    /**
     * Unspecified specs return the view's natural size. `measureHeight` uses the same specs.
     */
    private int measureWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * Corner radii are given as x,y pairs in the order top-left, top-right, bottom-right,
     * bottom-left. The left drawable rounds only the left corners and the right drawable only the
     * right corners. The pressed state is added first because StateListDrawable uses the first
     * matching entry, and the empty state array matches every state.
     */
    private void updateBackgrounds() {
        GradientDrawable leftPressed = new GradientDrawable();
        leftPressed.setColor(this.pressedBackgroundColor);
        leftPressed.setCornerRadii(new float[]{this.backgroundCornerRadius,
                this.backgroundCornerRadius, 0.0F, 0.0F, 0.0F, 0.0F, this.backgroundCornerRadius,
                this.backgroundCornerRadius});
        GradientDrawable leftNormal = new GradientDrawable();
        leftNormal.setColor(this.normalBackgroundColor);
        leftNormal.setCornerRadii(new float[]{this.backgroundCornerRadius,
                this.backgroundCornerRadius, 0.0F, 0.0F, 0.0F, 0.0F, this.backgroundCornerRadius,
                this.backgroundCornerRadius});
        this.leftBackground = new StateListDrawable();
        this.leftBackground.addState(new int[]{android.R.attr.state_pressed}, leftPressed);
        this.leftBackground.addState(new int[0], leftNormal);
        GradientDrawable rightPressed = new GradientDrawable();
        rightPressed.setColor(this.pressedBackgroundColor);
        rightPressed.setCornerRadii(new float[]{0.0F, 0.0F, this.backgroundCornerRadius,
                this.backgroundCornerRadius, this.backgroundCornerRadius, this.backgroundCornerRadius, 0.0F, 0.0F});
        GradientDrawable rightNormal = new GradientDrawable();
        rightNormal.setColor(this.normalBackgroundColor);
        rightNormal.setCornerRadii(new float[]{0.0F, 0.0F, this.backgroundCornerRadius,
                this.backgroundCornerRadius, this.backgroundCornerRadius, this.backgroundCornerRadius, 0.0F, 0.0F});
        this.rightBackground = new StateListDrawable();
        this.rightBackground.addState(new int[]{android.R.attr.state_pressed}, rightPressed);
        this.rightBackground.addState(new int[0], rightNormal);

        GradientDrawable fullPressed = new GradientDrawable();
        fullPressed.setColor(this.pressedBackgroundColor);
        fullPressed.setCornerRadii(new float[]{this.backgroundCornerRadius,
                this.backgroundCornerRadius, this.backgroundCornerRadius, this.backgroundCornerRadius, this.backgroundCornerRadius, this.backgroundCornerRadius, this.backgroundCornerRadius,
                this.backgroundCornerRadius});
        GradientDrawable fullNormal = new GradientDrawable();
        fullNormal.setColor(this.normalBackgroundColor);
        fullNormal.setCornerRadii(new float[]{this.backgroundCornerRadius,
                this.backgroundCornerRadius, this.backgroundCornerRadius, this.backgroundCornerRadius,
                this.backgroundCornerRadius, this.backgroundCornerRadius, this.backgroundCornerRadius, this.backgroundCornerRadius});
        this.fullBackground = new StateListDrawable();
        this.fullBackground.addState(new int[]{android.R.attr.state_pressed}, fullPressed);
        this.fullBackground.addState(new int[0], fullNormal);
    }

    //id为7的机器人存在且可见时才提供转储
    private boolean isRobotVisible() {
        BaseApplet robotApplet = ChatView.getInstance().getRobotItemByRealId(7L);
        // `getRobotItem` is read only after the null check. Any visibility value other than 1
        // counts as hidden.
        if ((robotApplet != null) && (robotApplet.getRobotItem().getIsVisible() == 1))
            return true;
        return false;
    }

    /**
     * The item has no corner radius. Its rounding comes from the grid's outline clip.
     */
    private StateListDrawable createItemBackground() {
        StateListDrawable itemBackground = new StateListDrawable();
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(this.pressedBackgroundColor);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(this.normalBackgroundColor);
        itemBackground.addState(new int[]{android.R.attr.state_pressed}, pressed);
        itemBackground.addState(new int[0], normal);
        return itemBackground;
    }

    /**
     * Pressed must come first, because a ColorStateList takes the first entry whose states match
     * and the empty entry matches everything.
     */
    private void buildTextColorList(int pressedColor, int normalColor) {
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[0];
        this.textColorList = new ColorStateList(states, new int[]{pressedColor, normalColor});
    }

    private int measureHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
    /**
     * A null or empty path counts as missing. Otherwise this reports whether the file or folder
     * exists on disk.
     */
    private boolean fileExists(String path){
        if (TextUtils.isEmpty(path)){
            return  false;
        }
        File file=new File(path);
        return file.exists();
    }
    //判断消息是否最近发送的(2分钟内)
    private boolean isRecentlySent(ChatViewModel chatViewModel) {
        if (chatViewModel != null && chatViewModel.isSendMsg()) {
            String dateStr = chatViewModel.getMsgTime();
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            long diffTime = 0;
            try {
                diffTime = df.parse(dateStr).getTime();
            } catch (ParseException pe) {
            }
            long diffSeconds = (System.currentTimeMillis() - diffTime) / 1000;
            if (diffSeconds < 120) {
                //发送时间小于2分钟
                return true;
            }
        }
        return false;
    }
}
