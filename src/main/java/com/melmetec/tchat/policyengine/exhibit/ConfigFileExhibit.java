/*
 * Applies a config-file policy instead of showing it. Once the attachment download succeeds, each
 * attachment goes to UIActionManager's updateActionVersion, one call per attachment, and no show
 * broadcast is sent.
 */
package com.melmetec.tchat.policyengine.exhibit;

import android.content.Context;
import android.content.Intent;

import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.policyengine.bean.PolicyContent;
import com.melmetec.tchat.policyengine.bean.PostChannel;
import com.melmetec.tchat.policyengine.manager.UIActionManager;

import java.util.List;

public class ConfigFileExhibit extends AbstractExhibit {

    public ConfigFileExhibit(PostChannel postChannel) {
        super(postChannel);
    }

    @Override
    protected void prepareContent(Context context, String policyId, String contentId) {
        prepareAccessoryFile(context, policyId, contentId);
    }

    @Override
    protected void handleDownloadAccessoryFileResult(Context context, String policyId, String contentId,
            boolean isSuccess) {
        // A failed download drops the request, so updateActionVersion is never called after a
        // failed attachment download.
        if (isSuccess) {
            super.handleDownloadAccessoryFileResult(context, policyId, contentId, isSuccess);
        }
    }

    @Override
    protected void notifyExhibit(Context context, String policyId, String contentId, UIContent uiContent) {
        if (uiContent == null || policyContent == null) {
            return;
        }

        List<PolicyContent.Attach> attachList = policyContent.getAttachList();
        if (attachList == null || attachList.isEmpty()) {
            return;
        }

        List<UIContent.ContentFile> fileList = uiContent.getFileList();
        if (fileList == null || fileList.isEmpty()) {
            return;
        }

        // Pairs each attachment's source path with the local path that fillAttachFile resolved for
        // it; this relies on both lists being in the same order.
        int size = attachList.size();
        for (int i = 0; i < size; i++) {
            PolicyContent.Attach attach = attachList.get(i);
            UIContent.ContentFile contentFile = fileList.get(i);
            UIActionManager.getInstance().updateActionVersion(
                    attach.getAttachPath(), contentFile.getAttachPath());
        }
    }

    @Override
    protected String getIntentAction() {
        // Only the stop path uses this; its base broadcast is still sent with this empty action.
        return "";
    }

    @Override
    protected void putIntentExtra(Intent it) {
        // nothing to do
    }

}
