/*
 * Base for showing a policy's content. doExhibit gets the content info from ContentManager,
 * downloads the content file when its path is empty or the file is missing, and parses it into a
 * PolicyContent. The subclass's prepareContent then takes over and usually fetches attachments
 * through prepareAccessoryFile. When attachments are ready, handleDownloadAccessoryFileResult
 * builds a UIContent and notifyExhibit broadcasts it through LocalBroadcastManager with the
 * subclass's action and extras. stopExhibit sends the same kind of broadcast with the valid flag
 * false and no UI content. The fields carry cpyId, triggerId, contentInfo and policyContent
 * between steps, and each call overwrites what the last one left.
 */
package com.melmetec.tchat.policyengine.exhibit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.policyengine.PolicyExhibit;
import com.melmetec.tchat.policyengine.bean.PolicyContent;
import com.melmetec.tchat.policyengine.bean.PostChannel;
import com.melmetec.tchat.policyengine.manager.ContentManager;
import com.melmetec.tchat.util.FileUtil;

import java.util.List;

/**
 * @brief 策略展示实现基类
 */
public abstract class AbstractExhibit implements PolicyExhibit {
    protected static final String TAG = "AbstractExhibit";
    protected PostChannel postChannel;
    protected PolicyContent.Info contentInfo;
    protected PolicyContent policyContent;
    /**
     * Set only by doExhibit. stopExhibit does not change it, so a stop intent carries the
     * triggerId of the last doExhibit, or null if there was none.
     */
    private String triggerId;
    private String cpyId;

    public AbstractExhibit(PostChannel postChannel) {
        this.postChannel = postChannel;
    }

    @Override
    public void doExhibit(Context context, String cpyId, String policyId,
                          String contentId, String triggerId) {
        // Stored before the lookup because getNotifyIntent reads these fields later, possibly from
        // inside a download callback.
        this.triggerId = triggerId;
        this.cpyId = cpyId;
        notifyExecExhibit(context, policyId, contentId);
    }

    /**
     * Uses the PolicyContent that ContentManager already holds for this content ID and parses only
     * when none is held. On null info it returns early and leaves the previous policyContent in
     * place.
     */
    private void parserContent(PolicyContent.Info contentInfo) {
        if (contentInfo == null) {
            PLog.e(TAG, "parserContent info == null ");
            return;
        }

        String contentId = contentInfo.getContentId();
        PolicyContent policyContent = ContentManager.getInstance().getPolicyContent(contentId);
        if (policyContent == null) {
            policyContent = ContentManager.getInstance().parsePolicyContent(contentInfo);
        }

        this.policyContent = policyContent;
    }

    /**
     * Called once the content file is local and parsed; each implementation decides whether
     * attachments are fetched before anything is shown.
     */
    protected abstract void prepareContent(Context context, String policyId, String contentId);

    protected void prepareAccessoryFile(final Context context, final String policyId,
                                        final String contentId) {
        // If no content was parsed, nothing is broadcast for this request.
        if (policyContent == null) {
            return;
        }

        List<PolicyContent.Attach> attachList = policyContent.getAttachList();
        // A null attachment list skips the download and goes straight to the success path; an
        // empty but non-null list still goes through downloadContentAccessoryFile.
        if (attachList != null) {
            ContentManager.getInstance().downloadContentAccessoryFile(policyContent,
                    new ContentManager.DownloadAccessoryCallback() {
                        @Override
                        public void onSuccess() {
                            handleDownloadAccessoryFileResult(context, policyId, contentId, true);
                        }

                        @Override
                        public void onFailed() {
                            handleDownloadAccessoryFileResult(context, policyId, contentId, false);
                        }
                    });
        } else {
            handleDownloadAccessoryFileResult(context, policyId, contentId, true);
        }
    }

    /**
     * The base ignores isSuccess and shows the content either way; subclasses can filter on it.
     */
    protected void handleDownloadAccessoryFileResult(Context context, String policyId,
                                                     String contentId, boolean isSuccess) {
        notifyExhibitContent(context, policyId, contentId);
    }

    protected void notifyExecExhibit(final Context context, final String policyId,
                                     final String contentId) {
        // The field is replaced on every call, even when the lookup fails and returns null.
        this.contentInfo = ContentManager.getInstance().getContentInfo(contentId);
        if (contentInfo == null) {
            PLog.e(TAG, "contentInfo == null");
            return;
        }

        String contentPath = contentInfo.getFilePath();
        // Example: a path of "" or a path whose file is gone starts a download, and the flow
        // resumes in onSuccess with the returned info. A failed download only logs, so no
        // broadcast follows.
        if (TextUtils.isEmpty(contentPath) || !FileUtil.isExists(contentPath)) {
            ContentManager.getInstance().downloadContentFile(contentInfo,
                    new ContentManager.DownloadContentCallback() {
                        @Override
                        public void onSuccess(PolicyContent.Info info) {
                            contentInfo = info;
                            parserContent(info);
                            // This path forwards the contentId that was passed in, while the local
                            // path below forwards contentInfo.getContentId().
                            prepareContent(context, policyId, contentId);
                        }

                        @Override
                        public void onFailed() {
                            PLog.e(TAG, "downloadContentFile onFailed: " + policyId + ";  " + contentId);
                        }
                    });
            // Returning here keeps the local path from running before the file exists.
            return;
        }

        parserContent(contentInfo);
        prepareContent(context, policyId, contentInfo.getContentId());
    }

    @Override
    public void stopExhibit(Context context, String cpyId, String policyId, String contentId) {
        this.cpyId = cpyId;
        // Stopping only needs cpyId refreshed; the intent is built with isValid false and no UI
        // content.
        notifyStopExhibit(context, policyId, contentId);
    }

    /**
     * @brief 发送展示通知
     * 
     * @param context 上下文
     * @param policyId 策略ID
     * @param contentId 内容ID
     */
    protected void notifyExhibit(Context context, String policyId, String contentId,
                                 UIContent uiContent) {
        // putIntentExtra runs after the common extras, so a subclass can add to them or overwrite
        // the same keys.
        Intent it = getNotifyIntent(true, policyId, contentId, uiContent);
        putIntentExtra(it);
        sendExhibit(context, it);
    }

    /**
     * @brief 给Intent添加备注信息（根据特殊需求而定）
     * 
     * @param it
     *            备注信息
     */
    protected void putIntentExtra(Intent it) {
        // nothing to do, you can overwrite this method
    }

    /**
     * @brief 获取展示内容对象
     * 
     * @param policyId 策略ID
     * @param contentId 内容ID
     * 
     * @return 返回UI展示内容 {@link UIContent}
     */
    @Override
    public UIContent getExhibitContent(String policyId, String contentId) {
        // Ignores both arguments and builds from the policyContent parsed by the last exhibit
        // flow. Returns null if nothing was parsed or the content type is not recognized.
        return createUIContent();
    }

    /**
     * @brief 获取展示通知
     * 
     * @param isValid 展示状态
     * @param policyId 策略ID
     * @param contentId 内容ID
     * 
     * @return 展示内容
     */
    protected Intent getNotifyIntent(boolean isValid, String policyId, String contentId,
                                     UIContent uiContent) {
        Intent it = new Intent();
        it.setAction(getIntentAction());
        // Receivers tell show from stop by this flag: it is true from notifyExhibit and false from
        // notifyStopExhibit.
        it.putExtra("br_key_policy_valid", isValid);
        it.putExtra("br_key_policy_cpyId", cpyId);
        it.putExtra("br_key_policy_policyId", policyId);
        it.putExtra("br_key_policy_contentId", contentId);
        it.putExtra("br_key_policy_triggerId", triggerId);
        // The UI content extra is missing on stop intents and whenever createUIContent returned
        // null.
        if (uiContent != null) {
            it.putExtra("br_key_policy_ui_content", uiContent);
        }

        PLog.d(TAG, "getNotifyIntent: " + cpyId +"; "+ policyId +"; "+ contentId + "; "+triggerId +"; "+isValid);
        return it;
    }

    /**
     * @brief 获取BroadReceiver 接收的广播常量
     * 
     * @return 常量
     */
    protected abstract String getIntentAction();

    /**
     * @brief 创建展示内容
     * 
     * @return 返回展示内容
     */
    protected UIContent createUIContent() {
        // The factory picks the content subclass from the content type of policyContent; null
        // content or an unknown type gives null here.
        AbstractExhibitContent contentObj = AbstractExhibitContent.createExhibitContent(this.policyContent);
        if (contentObj == null) {
            PLog.e(TAG, "exhibitContent == null");
            return null;
        }

        return contentObj.createUIContent();
    }

    /**
     * @brief 发送展示
     * 
     * @param it
     *            展示内容
     */
    protected void sendExhibit(Context ctx, Intent it) {
        if (it == null) {
            PLog.e(TAG, "sendExhibit it == null");
            return;
        }

        // A local broadcast, so only receivers registered with LocalBroadcastManager in this
        // process for the same action receive it.
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(it);
        PLog.d(TAG, "sendExhibit: " + it.getAction());
    }

    /**
     * @brief 展示内容
     * 
     * @param context app上下文
     * @param policyId 策略ID
     * @param contentId 内容ID
     */
    protected void notifyExhibitContent(Context context, String policyId, String contentId) {
        // uiContent can be null; notifyExhibit still sends the intent, just without the UI content
        // extra.
        UIContent uiContent = createUIContent();
        notifyExhibit(context, policyId, contentId, uiContent);
    }

    /**
     * @brief 停止展示通知
     * 
     * @param context app上下文
     * @param policyId 策略ID
     * @param contentId 内容ID
     */
    protected void notifyStopExhibit(Context context, String policyId, String contentId) {
        // 停止通知
        Intent it = getNotifyIntent(false, policyId, contentId, null);
        putIntentExtra(it);
        sendExhibit(context, it);
    }

}
