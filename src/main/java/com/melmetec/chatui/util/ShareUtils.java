/*
 * Collects share requests into static state and turns them into sends. Incoming Android share
 * intents go through processShareAction, which sorts them by MIME type and records text, a file
 * path list or a message type through setShareModeToPref or shareNewFile. handleShareJump later
 * reads that static state and opens the contact picker, and clearAllShareData resets it. Outgoing
 * shares described by a ShareBean go through shareData to contacts, WeChat, the clipboard or SMS,
 * and most of those paths report back through a local broadcast sent by notifyShareResponse. The
 * static fields are shared by every caller and keep their values until clearAllShareData runs.
 */
package com.melmetec.chatui.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.ui.chat.ChatFragment;
import com.melmetec.contactui.util.ContactDialogUtil;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.bean.ShareBean;
import com.melmetec.tchat.bean.ShareResponseBean;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.im.ITIM;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.WeChatUtil;
import com.melmetec.tchats.SelectContactWithOrgListActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    private static final String TAG = "ShareUtils";
    /**
     * 读取剪切板上数据的格式，text格式或者vcard格式（即个人名片格式）
     */
    private static final int CLIPDATA_TEXT = 1;
    /**
     * Only CLIPDATA_TEXT makes getClipData read the clip items; any other type, this one included,
     * yields an empty string.
     */
    private static final int CLIPDATA_VCARD = 2;
    /**
     * 设置分享内容的最大限制
     */
    private static final int SHARE_LIMIT_NUM = 30;
    /**
     * 图片类型
     */
    private static final String IMAGE = "image";
    /**
     * 文本类型
     */
    private static final String TEXT_ALL = "text/*";
    private static final String TEXT_PLAIN = "text/plain";
    private static final String APPLICATION_TXT = "application/txt";
    private static final String IS_GIF = ".gif";
    private static final String TEXT_X_VCARD = "text/x-vcard";
    private static final String MESSAGE = "message";
    /**
     * Has a leading space; handleShareJump trims content to begin at the first "/storage" only
     * when this spaced form appears somewhere after the start.
     */
    private static final String KEY_STORAGE = " /storage";

    /**
     * Matched by name against the activity stack; when it is present, processShareAction pops the
     * browser activity before handling a share.
     */
    private static final String WEB_VIEW_BROWSER_ACTIVITY = "WebViewBrowserActivity";

    /**
     * 分享的类型 微信好友
     */
    private static final int WE_CHAT = 0;

    /**
     * 分享的类型 微信朋友圈
     */
    private static final int CIRCLE_OF_FRIENDS = 1;

    /**
     * 分享的文件路径列表
     */
    public static List<String> mListSharePath = new ArrayList<>();

    /**
     * MIME types treated as the text family in processShareAction; filled once in the static block
     * and compared by exact list membership.
     */
    private static ArrayList<String> textList = new ArrayList<>();

    /**
     * 分享的图片路径
     */
    public static String shareImagePath;

    /**
     * 分享的文本内容，或分享数据的 JSON
     */
    public static String shareMsgContent;

    /**
     * Reset to an empty string by clearAllShareData and not otherwise assigned in this class.
     */
    public static String shareMsgContentLink;

    /**
     * Kind of pending share: 0 text, 1 image files, 4 other files, 22 a ShareBean stored as JSON
     * by shareWithBizMate; handleShareJump branches on it.
     */
    public static int shareMsgType = WE_CHAT;

    /**
     * True while a share is pending; processShareAction refuses any new incoming share until
     * clearAllShareData resets it.
     */
    public static boolean isShareMode = false;

    /**
     * Holds the last EXTRA_TEXT read by processShareAction; unlike the rest of the share state it
     * belongs to the instance.
     */
    private String mShareText;

    static {
        textList.add(TEXT_ALL);
        textList.add(TEXT_PLAIN);
        textList.add(APPLICATION_TXT);
    }

    public static void clearAllShareData() {
        // Resets every static share field to its idle value, using empty strings rather than null,
        // and also drops ChatFragment's forward switch and pending forward action so a later chat
        // does not reuse them.
        isShareMode = false;
        shareMsgContent = "";
        shareMsgContentLink = "";
        shareImagePath = "";
        shareMsgType = WE_CHAT;
        mListSharePath.clear();
        ChatFragment.setSwitchByForward(false);
        ChatFragment.clearForwardAction();
    }

    /*
     * 获取剪切板的内容 Build.VERSION.SDK_INT> 14
     */
    @SuppressLint("NewApi")
    private String getClipData(final Intent intent, final int type) {
        // Concatenates the text of the clip items, skipping items that have no text; a missing
        // ClipData or a type other than CLIPDATA_TEXT gives an empty string.
        StringBuffer clipStr = new StringBuffer();
        if (Build.VERSION.SDK_INT > 14) {
            ClipData clipdata = intent.getClipData();
            if(null != clipdata && type == CLIPDATA_TEXT) {
                int dataNum = clipdata.getItemCount();
                for (int i = 0; i < dataNum; i++) {
                    ClipData.Item clipitem = clipdata.getItemAt(i);
                    if(null != clipitem && null != clipitem.getText()) {
                        clipStr.append(clipitem.getText().toString());
                        if(i > 0 && i != dataNum) {
                            clipStr.append("\n");
                        }
                    }
                }
            }
        }
        return clipStr.toString();
    }

    /**
     * 收集剪切板中各项的 Uri
     */
    private List<Uri> getFileUriList(final Intent intent) {
        // Returns the Uris of all clip items that carry one, in clip order; text-only items are
        // dropped and a missing ClipData yields an empty list.
        List<Uri> uriList = new ArrayList<>();
            ClipData clipdata = intent.getClipData();
            if(null != clipdata) {
                int dataNum = clipdata.getItemCount();
                for (int i = 0; i < dataNum; i++) {
                    ClipData.Item clipitem = clipdata.getItemAt(i);
                    if(null != clipitem && null != clipitem.getUri()) {
                        uriList.add(clipitem.getUri());
                    }
                }
            }
        return uriList;
    }

    public static void handleShareJump(Activity activity) {
        // Works on a snapshot of the static state; each early return below clears that state, so a
        // half-filled share never opens the picker.
        boolean isShareMode = ShareUtils.isShareMode;
        int shareMsgType = ShareUtils.shareMsgType;
        String shareMsgContent = ShareUtils.shareMsgContent;
        if (isShareMode) {
            // Any open shared dialog is closed before the picker is started.
            BaseViewDialog instanceDialog = BaseViewDialog.getInstance();
            if (instanceDialog.isShow()) {
                instanceDialog.closePw();
            }

            // Example: shareMsgType 4 with an empty mListSharePath clears the state and returns
            // without opening the picker.
            boolean hasNoFile = (shareMsgType == 1 || shareMsgType == 4) && mListSharePath.isEmpty();
            if (hasNoFile) {
                clearAllShareData();
                return;
            }

            if (shareMsgType == 0 && TextUtils.isEmpty(shareMsgContent)) {
                clearAllShareData();
                return;
            }

            // Text shares forward their own text; every other type, 22 included, forwards a
            // formatted string carrying the file count, for example the count 3 when three paths
            // are queued.
            String content = "";
            if(shareMsgType == 0) {
                content = ShareUtils.shareMsgContent;
            } else {
                content = String.format(CPResourceUtil.getString(R.string.share_file_content_text),
                        mListSharePath.size());
            }
            // For type 0 this cannot happen, since empty text already returned above; here the
            // empty-share toast is shown and the current activity is popped from the manager.
            if (TextUtils.isEmpty(content)) {
                PLog.e("params error : content is empty *** ");
                BaseViewDialog.getInstance().toast(activity.getResources().getString(R.string.t_share_empty));
                clearAllShareData();
                MyActivityManager.getActivityManager().popCurretentActivity();
                return;
            }
            // Example: "abc /storage/x.jpg" becomes "/storage/x.jpg", while content already
            // starting with " /storage" is left as it is.
            if (content.contains(KEY_STORAGE) && !content.startsWith(KEY_STORAGE)) {
                content = content.substring(content.indexOf("/storage"));
            }

            // The IM manager may be null; its forward cache is cleared only when it exists.
            ITIM imMgr = ChatView.getInstance().getImMgr();
            if (imMgr != null) {
                imMgr.clearForwardCache();
            }

            // Opens the contact picker in single-select switch mode, capped at 50 contacts and
            // with confirm dialogs; the result returns under ChatActivityUtils.FORWARD_MESSAGE,
            // and forward_msg_type is fixed at 0, so file shares pass the formatted text as
            // content.
            Intent intent = new Intent(activity, SelectContactWithOrgListActivity.class);
            intent.putExtra("IS_SINGLE_SELECT",true);
            intent.putExtra("IS_SWITCH_MODE",true);
            intent.putExtra("MAX_CONTACT_COUNT",50);
            intent.putExtra("REACH_MAX_COUNT_HINT",activity.getString(R.string.message_forward_max_peopke, 50));
            intent.putExtra("SHOW_COMPANY_LIST", true);
            intent.putExtra("SHOW_CONFIRM_DIALOG", true);
            intent.putExtra("SET_ACTIVITY_RESULT_WHEN_BACK", true);
            intent.putExtra("DIALOG_TITLE_NAME", activity.getString(R.string.send_to));

            intent.putExtra("DIALOG_MULTI_CONTACT_TITLE_NAME", activity.getString(R.string.transmit_to_multi));
            intent.putExtra("BACK_CONFIRM_TITLE_NAME", activity.getString(R.string.sure_to_cancel_share));

            intent.putExtra("forward_msg_type", 0);
            intent.putExtra("forward_msg_content", content);
            activity.startActivityForResult(intent, ChatActivityUtils.FORWARD_MESSAGE);
        }
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        // Each of these three checks compares only the Uri authority with a system document
        // provider, and the Uri must not be null.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static void setShareModeToPref(Object content, int type) {
        // Content is stored only for type 0 and must then be a String, or the cast throws
        // ClassCastException; for other types the caller fills mListSharePath itself and content
        // is ignored.
        isShareMode = true;
        shareMsgType = type;
        if (type == 0) {
            shareMsgContent = (String) content;
        }
    }

    /**
     * 清除分享数据并关闭页面
     *
     * @param context       Context
     */
    public void finishAndCleanData(Activity context) {
        // Clears the static state before finishing so the next share starts from idle.
        clearAllShareData();
        context.finish();
    }

    /**
     * 将分享的文件路径加入 mListSharePath 并进入分享模式；没有可用文件时提示并关闭页面
     */
    private void shareNewFile(Intent intent, Activity context, boolean isPhoto) {
        // Paths are resolved through FileUtil.getPath and Uri-decoded; files inside this app's
        // data directory, caught by file Uri or by resolved path, are skipped along with empty
        // paths, and kept paths are appended to the static list that only clearAllShareData
        // empties.
        List<Uri> uriList = getFileUriList(intent);
        for (Uri uri : uriList) {
            String path = Uri.decode(FileUtil.getPath(context, uri));
            if (isAppPrivateFile(context, uri) || isAppPrivatePath(context, path)) {
                PLog.d("ShareUtil", "skip file inside app data dir");
                continue;
            }
            if (!TextUtils.isEmpty(path)) {
                mListSharePath.add(path);
            }
        }

        // Type 1 marks image files and type 4 other files, and the Uri list passed is ignored for
        // these types; with nothing usable the user is told and the activity finishes without
        // entering share mode.
        if (!mListSharePath.isEmpty()) {
            if (isPhoto) {
                setShareModeToPref(uriList, 1);
            } else {
                setShareModeToPref(uriList, 4);
            }
        } else {
            PLog.d("ShareUtil", "mListSharePath is empty, intent=" + intent.toString() + " . uriListSize" + uriList.size());
            ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.share_no_content));
            context.finish();
        }
    }

    /**
     * 处理外部分享进来的 intent
     *
     * @param intent     intent
     * @param activity 上下文
     */
    public boolean processShareAction(Intent intent, Activity activity) {
        // Returns true when the intent was consumed by a refusal or an error that already showed a
        // toast; returns false for a null intent, after share state was recorded, or after
        // shareNewFile ran, which finishes the activity itself when nothing is usable.
        if (null != intent) {

            // A pending share blocks a new one until clearAllShareData runs.
            if (isShareMode) {
                ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.share_ing));
                return true;
            }

            if (ContactDialogUtil.isDialogIsShowing()) {
                ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.forwarding_ing));
                return true;
            }

            // remove web view browser
            if (MyActivityManager.getActivityManager().isActivityContains(WEB_VIEW_BROWSER_ACTIVITY)) {
                // The browser class is looked up by name; if it cannot be found the exception is
                // only logged and handling continues.
                try {
                    Class<?> cls = Class.forName("com.melmetec.browser.BrowserActivity");
                    Activity browerActivity = MyActivityManager.getActivityManager().getActivity(cls);
                    MyActivityManager.getActivityManager().popActivity(browerActivity);
                } catch (Exception e) {
                    Log.d("ShareUtil", "not find browerActivity class: ");
                }
            }

            ClipData clipData = intent.getClipData();
            // More than SHARE_LIMIT_NUM items, for example 31 files, are refused as a whole rather
            // than trimmed.
            if (clipData != null && clipData.getItemCount() > SHARE_LIMIT_NUM) {
                ToastUtils.getInstance().show(
                        String.format(CPResourceUtil.getString(R.string.share_over_limit), SHARE_LIMIT_NUM));
                activity.finish();
                return true;
            }

            String mimetype = intent.getType();
            // 先检测type，如果是一个空字符串，那么后续的操作就不用做了
            if (TextUtils.isEmpty(mimetype)) {
                PLog.d("ShareUtil", "type is empty, intent=" + intent.toString());
                ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.share_no_content));
                activity.finish();
                return true;
            }

            // Branch order matters: exact text types first, then any type containing image, then
            // message, then exact vcard, and every other type falls through to a file share; for
            // example application/pdf reaches the last branch and becomes a type 4 file share.
            if (textList.contains(mimetype)) {
                // application/txt is handled as a file, not as inline text.
                if (mimetype.contains(APPLICATION_TXT)) {
                    shareNewFile(intent, activity, false);
                } else {
                    mShareText = intent.getStringExtra(Intent.EXTRA_TEXT);
                    if (!TextUtils.isEmpty(mShareText)) {
                        setShareModeToPref(mShareText, 0);
                    } else {
                        if (TEXT_ALL.equals(mimetype)) {
                            ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.share_no_content));
                            activity.finish();
                            return true;
                        }
                        if (TEXT_PLAIN.equals(mimetype)) {
                            shareNewFile(intent, activity, false);
                        }
                    }
                }

            } else if (mimetype.contains(IMAGE)) {
                shareNewFile(intent, activity, true);

            } else if (mimetype.contains(MESSAGE)) {
                // Message types are read from the clip item text, not from EXTRA_TEXT.
                String data = getClipData(intent, CLIPDATA_TEXT);
                if (TextUtils.isEmpty(data)) {
                    ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.share_no_content));
                    activity.finish();
                    return true;
                }
                setShareModeToPref(data, 0);
            } else if (TEXT_X_VCARD.equals(mimetype)) {
                String vcardData = getClipData(intent, CLIPDATA_VCARD);
                if (TextUtils.isEmpty(vcardData)) {
                    ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.share_no_support_persioncard));
                    activity.finish();
                    return true;
                }
                setShareModeToPref(vcardData, 0);
            } else {
                shareNewFile(intent, activity, false);
            }
        }
        return false;
    }

    private static String getCurrentAuthenticatedUser() {

        return null;
    }

    private static Uri checkUri(Uri uri) {

        return uri;
    }

    private static boolean isAppPrivateFile(Context context, Uri uri) {
        // Only file-scheme Uris are checked by path here; content Uris are judged by their
        // resolved path in shareNewFile.
        if (uri == null || !"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        return isAppPrivatePath(context, uri.getPath());
    }

    private static boolean isAppPrivatePath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            // Both sides are canonicalized so links and ".." cannot hide a path inside the data
            // directory; with data dir /data/user/0/app, /data/user/0/app/files/a.txt matches,
            // while /data/user/0/app2/x does not because the separator is added to the prefix.
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String filePath = new File(path).getCanonicalPath();
            return filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalized counts as private, so shareNewFile skips it.
            return true;
        }
    }

    private static boolean isWeixinAvilible(Context context) {
        // WeChat is detected only by its package being installed.
        return SCPSystemUtil.isPackageInstalled(context, "com.tencent.mm");
    }

    public static ShareResponseBean getShareResponseBean(int shareType, int contentType, int code, String desc) {
        // Builder form of the response; the overload further down copies the share and content
        // types from a ShareBean instead.
        ShareResponseBean bean = new ShareResponseBean.Builder().setShareType(shareType).setContentType(contentType)
                .setCode(code).setDesc(desc).build();
        return bean;
    }

    private static void notifyShare(Context context, ShareBean shareBean, boolean success) {
        // Failure uses code -1 with a fixed description, success uses code 0 and an empty one,
        // matching the other response paths.
        if (success) {
            notifyShareResponse(context, getShareResponseBean(shareBean, 0, ""));
        } else {
            notifyShareResponse(context,
                    getShareResponseBean(shareBean, -1, "分享失败"));
        }
    }

    public static void shareData(Context context, ShareBean shareBean) {
        if (context == null || shareBean == null) {
            return;
        }
        // Share types: 0 contacts in this app, 1 WeChat chat, 2 WeChat moments, 3 copy to
        // clipboard, 4 SMS; any other value does nothing and sends no response.
        switch (shareBean.getShareType()) {
            case 0:
                shareWithBizMate(context, shareBean);
                break;
            case 1:
                shareWithWeChat(context, shareBean);
                break;
            case 2:
                shareWithWeChatFriendCircle(context, shareBean);
                break;
            case 3:
                shareWithCopyUrl(context, shareBean);
                break;
            case 4:
                shareWithSms(context, shareBean);
                break;
            default:
                break;
        }
    }

    private static void shareWithBizMate(Context context, ShareBean shareBean) {

        // Same picker options as handleShareJump but with share titles; the picker is also handed
        // a broadcast action name and the ShareBean itself.
        Intent intent = new Intent(context, SelectContactWithOrgListActivity.class);

        intent.putExtra("MAX_CONTACT_COUNT", 50);
        intent.putExtra("REACH_MAX_COUNT_HINT",
                context.getResources().getString(R.string.message_forward_max_peopke, 50));
        intent.putExtra("SHOW_COMPANY_LIST", true);
        intent.putExtra("IS_SINGLE_SELECT", true);
        intent.putExtra("IS_SWITCH_MODE", true);
        intent.putExtra("SHOW_CONFIRM_DIALOG", true);
        intent.putExtra("SET_ACTIVITY_RESULT_WHEN_BACK", true);

        intent.putExtra("DIALOG_TITLE_NAME", context.getResources().getString(R.string.share_to));

        intent.putExtra("DIALOG_MULTI_CONTACT_TITLE_NAME", context.getResources().getString(R.string.share_to_multi));
        intent.putExtra("BACK_CONFIRM_TITLE_NAME", context.getResources().getString(R.string.sure_to_cancel_share));

        intent.putExtra("BROADCAST_ACTION", "action_share_data_select_contact");
        intent.putExtra("key_share_data", shareBean);

        ShareBean.ShareContent content = shareBean.getContent();
        int contentType = shareBean.getContentType();
        int messageContentType = 0;

        // Content type to message type: 0 uses desc and 5 uses title, both as message type 0; 1
        // image and 2 file pass the file path as types 1 and 4, and only the image case records
        // shareImagePath; other content types forward no content.
        switch (contentType) {
            case 0:
                intent.putExtra("forward_msg_content", content.getDesc());
                break;
            case 1:
                intent.putExtra("forward_msg_content", content.getFilePath());
                shareImagePath = content.getFilePath();
                messageContentType = 1;
                break;
            case 2:
                intent.putExtra("forward_msg_content", content.getFilePath());
                messageContentType = 4;
                break;
            case 5:
                intent.putExtra("forward_msg_content", content.getTitle());
                break;
            default:
                break;
        }
        intent.putExtra("forward_msg_type", messageContentType);
        // The whole bean is stored as JSON under type 22 and share mode is set before the picker
        // starts, so processShareAction refuses other shares meanwhile.
        shareMsgContent = JsonTools.bean2Json(shareBean);
        shareMsgType = 22;
        isShareMode = true;

        context.startActivity(intent);
    }

    private static void shareWithSms(Context context, ShareBean shareBean) {
        if (shareBean == null) {
            return;
        }
        // Only text (0) and link (5) content goes by SMS; other content types return without any
        // response.
        if (shareBean.getContentType() == 0
                || shareBean.getContentType() == 5) {
            // SMS is not offered on devices whose brand is "MELMETEC"; they get a failure response
            // instead.
            if (!"MELMETEC".equals(Build.BRAND)) {
                Uri uri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", shareBean.getContent().getDesc());
                // The success response is sent even when no SMS app resolves and nothing is
                // opened.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
                notifyShareResponse(context, getShareResponseBean(shareBean, 0, ""));
            } else {
                ToastUtils.getInstance().show(CPResourceUtil.getStringContent("no_support_mms"));
                notifyShareResponse(context, getShareResponseBean(shareBean, -1, CPResourceUtil.getStringContent("no_support_mms")));
            }

        }
    }

    private static void shareInWeChat(Context context, final ShareBean shareBean, final int type) {
        if (shareBean == null) {
            return;
        }
        // Each early failure shows a toast and broadcasts code -1 with the same message.
        if (!NetStatusUtil.isOnline(context)) {
            BaseViewDialog.getInstance().toast(context.getResources().getString(R.string.no_connection_service));
            notifyShareResponse(context,
                    getShareResponseBean(shareBean, -1,
                            context.getResources().getString(R.string.no_connection_service)));
            return;
        }

        if (!isWeixinAvilible(context)) {
            BaseViewDialog.getInstance().toast(context.getResources().getString(R.string.turn2app_wechat_uninstall));
            notifyShareResponse(context,
                    getShareResponseBean(shareBean, -1,
                            context.getResources().getString(R.string.turn2app_wechat_uninstall)));
            return;
        }

        boolean success = false;
        ShareBean.ShareContent content = shareBean.getContent();

        // type is passed through as the WeChat target, 0 chat or 1 moments; content type 1 picks
        // the GIF sender by a .gif suffix, type 5 hands over to the asynchronous path that reports
        // by itself, and any other content type leaves success false and reports failure.
        if (shareBean.getContentType() == 0) {
            success = WeChatUtil.getInstance(context, context.getResources().getString(R.string.weixinshare_key))
                    .shareText(content.getDesc(), type);
        } else if (shareBean.getContentType() == 1) {
            String filePath = content.getFilePath();
            if (!TextUtils.isEmpty(filePath) && filePath.endsWith(IS_GIF)) {
                success = WeChatUtil.getInstance(context, context.getResources().getString(R.string.weixinshare_key))
                        .shareLocalGif(filePath, type);
            } else {
                success = WeChatUtil.getInstance(context, context.getResources().getString(R.string.weixinshare_key))
                        .shareLocalImage(filePath, type);
            }

        } else if (shareBean.getContentType() == 5) {
            shareImageInWeChat(context, shareBean, type);
            return;
        }
        if (success) {
            notifyShareResponse(context, getShareResponseBean(shareBean, 0, ""));
        } else {
            notifyShareResponse(context,
                    getShareResponseBean(shareBean, -1, "分享失败"));
        }

    }

    /**
     * 下载缩略图后以链接形式分享到微信
     */
    private static void shareImageInWeChat(final Context context, final ShareBean shareBean, final int type) {
        if (shareBean == null || shareBean.getContent() == null) {
            return;
        }
        final ShareBean.ShareContent content = shareBean.getContent();
        // Without a thumbnail URL nothing is shared and no response is sent.
        if (TextUtils.isEmpty(content.getThumbUrl())) {
            return;
        }

        final String thumbUrl = content.getThumbUrl();
        // The work is posted to the IM handler because Glide's submit().get() blocks until the
        // 200x200 bitmap loads; with no handler nothing happens.
        Handler handler = ChatView.getInstance().getImMgr().getImServerMsgHandler();
        if (null != handler) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap resource = Glide.with(context).asBitmap().load(thumbUrl).submit(200, 200).get();
                        // The thumbnail is written into the IM file cache as the URL's file name
                        // plus ".jpg" and handed to shareUrl by that path.
                        String thumbPath = WiCacheTools.getIMFilePath() + File.separator
                                + WiCacheTools.getFileNameByFilePath(thumbUrl) + ".jpg";
                        FileUtil.saveBitmap(resource, thumbPath);
                        boolean success = WeChatUtil
                                .getInstance(context, context.getResources().getString(R.string.weixinshare_key))
                                .shareUrl(context, content.getContentUrl(), content.getTitle(), thumbPath, -1,
                                        content.getDesc(), type);
                        notifyShare(context, shareBean, success);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private static void shareWithCopyUrl(Context context, ShareBean shareBean) {
        // Copies the description text to the clipboard; no response is broadcast.
        ShareBean.ShareContent content = shareBean.getContent();
        FileUtil.addTxinToClip(context, content.getDesc());
    }

    public static void shareWithWeChat(Context context, ShareBean shareBean) {
        if (shareBean == null) {
            return;
        }
        shareInWeChat(context, shareBean, WE_CHAT);
    }

    public static void shareWithWeChatFriendCircle(Context context, ShareBean shareBean) {
        if (shareBean == null) {
            return;
        }
        shareInWeChat(context, shareBean, CIRCLE_OF_FRIENDS);
    }

    public static void notifyShareResponse(Context context, ShareResponseBean response) {
        if (context == null || response == null) {
            return;
        }
        // Listeners register for this local action and read the response under this key; the
        // broadcast stays inside the app process.
        Intent intent = new Intent("action_share_data_response");
        intent.putExtra("key_share_data_response", response);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void notifyShareResponse(ShareResponseBean response) {
        // Uses the application context from Base for callers that have none.
        notifyShareResponse(Base.getContext(), response);
    }

    public static ShareResponseBean getShareResponseBean(ShareBean shareBean, int code, String desc) {
        // A null ShareBean leaves the share and content types at the bean's defaults.
        ShareResponseBean response = new ShareResponseBean();
        if (shareBean != null) {
            response.setShareType(shareBean.getShareType());
            response.setContentType(shareBean.getContentType());
        }
        response.setCode(code);
        response.setDesc(desc);
        return response;
    }

    public static void sharContent(ChatViewModel chatViewModel, int position, Activity context) {
        // Shares a chat message to WeChat with position used as the target, as in shareInWeChat;
        // only text and image messages are sent and no response is broadcast.
        if (null == chatViewModel) {
            return;
        }
        if (!NetStatusUtil.isOnline(context)) {
            BaseViewDialog.getInstance().toast(context.getResources().getString(R.string.no_connection_service));
        } else {
            if (!isWeixinAvilible(context)) {
                BaseViewDialog.getInstance()
                        .toast(context.getResources().getString(R.string.turn2app_wechat_uninstall));
            } else {
                if (chatViewModel.getMessageContentType() == 0) {
                    WeChatUtil
                            .getInstance(context,
                                    context.getResources().getString(R.string.weixinshare_key))
                            .shareText(chatViewModel.getTextContent(), position);
                } else if (chatViewModel.getMessageContentType() == 1) {
                    if (!TextUtils.isEmpty(chatViewModel.getFilePath())
                            && chatViewModel.getFilePath().endsWith(IS_GIF)) {
                        WeChatUtil
                                .getInstance(context,
                                        context.getResources().getString(R.string.weixinshare_key))
                                .shareLocalGif(chatViewModel.getFilePath(), position);
                    } else {
                        WeChatUtil
                                .getInstance(context,
                                        context.getResources().getString(R.string.weixinshare_key))
                                .shareLocalImage(chatViewModel.getFilePath(), position);
                    }
                }
            }
        }
    }
}
