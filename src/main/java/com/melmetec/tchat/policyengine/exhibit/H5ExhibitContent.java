/*
 * Builds UI content for HTML5 items that arrive as zip archives. Each archive attachment is
 * unpacked into a folder named after its local file without the suffix. Each UI file entry points
 * at index.html inside that folder. fillAttachFile always runs handleAccessoryFile before building
 * the list, so archives are unpacked before their paths are handed out.
 */
package com.melmetec.tchat.policyengine.exhibit;

import android.text.TextUtils;

import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.policyengine.bean.PolicyContent;
import com.melmetec.tchat.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class H5ExhibitContent extends AbstractExhibitContent {

    public H5ExhibitContent(PolicyContent policyContent) {
        super(policyContent);
    }

    @Override
    public UIContent createUIContent() {
        UIContent content = super.createUIContent();
        fillAttachFile(content);
        return content;
    }


    @Override
    protected void fillAttachFile(UIContent content) {
        // Returning early leaves the UI content's file list unset whenever there are no
        // attachments.
        if (content == null || policyContent == null) {
            return;
        }
        List<PolicyContent.Attach> attachList = policyContent.getAttachList();
        if (attachList == null || attachList.isEmpty()) {
            return;
        }
        //先解压文件
        handleAccessoryFile();
        //获取附件地址
        List<UIContent.ContentFile> fileList = new ArrayList<>(attachList.size());
        for (PolicyContent.Attach attach : attachList) {
            UIContent.ContentFile contentFile = new UIContent.ContentFile();
            contentFile.setAttachType(attach.getAttachType());
            contentFile.setRedirectionType(attach.getRedirectionType());
            contentFile.setSmallAppId(attach.getSmallAppId());
            contentFile.setRedirectionPath(attach.getRedirectionPath());
            contentFile.setOpenMode(attach.getOpenMode());
            //H5附件指向解压目录下的index.html
            String path = getH5FilePath(getLocalContentAttachPath(attach));
            contentFile.setAttachPath(path);
            fileList.add(contentFile);
        }
        // The list keeps the order of the policy's attachments, one entry per attachment.
        content.setFileList(fileList);
    }

    @Override
    protected void handleAccessoryFile() {
        if (policyContent == null) {
            return;
        }
        List<PolicyContent.Attach> attachList = policyContent.getAttachList();
        if (attachList == null || attachList.isEmpty()) {
            return;
        }
        //先解压文件
        for (PolicyContent.Attach attach : attachList) {
            String originFile = attach.getAttachPath();
            // The suffix is read from the remote attachment path, and the comparison with ".zip"
            // is case-sensitive. The file that gets unpacked is the local copy.
            if (".zip".equals(FileUtil.getFileSuffix(originFile))) {
                String localAttachPath = getLocalContentAttachPath(attach);
                String filePath = getH5FilePath(localAttachPath);
                // An existing index.html is taken to mean the archive was already unpacked, so
                // repeat calls skip the unzip. An archive without index.html is unpacked again on
                // every call.
                if (!FileUtil.isExists(filePath)) {
                    String fileSavePath = FileUtil.getFileNameWithoutSuffix(localAttachPath, false, false);
                    // A trailing separator is added so that unzip receives the target as a
                    // directory path.
                    fileSavePath = fileSavePath + File.separator;
                    FileUtil.unzip(localAttachPath, fileSavePath);
                }
            }
        }
    }

    /**
     * Returns an empty or null input unchanged, so an attachment with no local path gets that same
     * empty value as its UI path.
     */
    private String getH5FilePath(String originPath) {
        if (TextUtils.isEmpty(originPath)) {
            return originPath;
        }
        //解压后的路径
        String fileName = FileUtil.getFileNameWithoutSuffix(originPath, false, false);
        return fileName + File.separator + "index.html";
    }
}
