/*
 * Turns a parsed PolicyContent into the UIContent that exhibits broadcast. The static factory
 * picks a subclass from the content type string. The base createUIContent copies content ID, type,
 * title and message, and subclasses add attachment entries through fillAttachFile plus any fields
 * specific to their type. Each attachment path is resolved to the local copy ContentManager has
 * recorded, falling back to the path in the content.
 */
package com.melmetec.tchat.policyengine.exhibit;

import android.text.TextUtils;

import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.log.bean.UIContent.ContentFile;
import com.melmetec.tchat.policyengine.bean.PolicyContent;
import com.melmetec.tchat.policyengine.bean.PolicyContent.Attach;
import com.melmetec.tchat.policyengine.manager.ContentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 静态抽象展示内容基类
 */
public abstract class AbstractExhibitContent {
    protected static final String TAG = "AbstractExhibitContent";

    protected final PolicyContent policyContent;

    public AbstractExhibitContent(PolicyContent content) {
        this.policyContent = content;
    }

    /**
     * @brief 创建展示内容实现对象
     * 
     * @param policyContent 策略内容对象 {@link PolicyContent}
     * @return 返回展示内容实现对象
     */
    public static AbstractExhibitContent createExhibitContent(PolicyContent policyContent) {
        // Null content or a null or empty type returns null, and so does any type outside "0" to
        // "9", after a log line.
        AbstractExhibitContent exhibitContent = null;
        if (policyContent == null) {
            return exhibitContent;
        }

        String contentType = policyContent.getContentType();
        if (TextUtils.isEmpty(contentType)) {
            return exhibitContent;
        }

        // Example: type "2" gives ImageExhibitContent and "9" gives ConfigFileExhibitContent. A
        // type such as "10" or " 2" matches nothing, because the comparison is exact string
        // equality.
        if (contentType.equals("0")) {
            exhibitContent = new TextExhibitContent(policyContent);
        } else if (contentType.equals("1")) {
            exhibitContent = new RichTextExhibitContent(policyContent);
        } else if (contentType.equals("2")) {
            exhibitContent = new ImageExhibitContent(policyContent);
        } else if (contentType.equals("3")) {
            exhibitContent = new VoiceExhibitContent(policyContent);
        } else if (contentType.equals("4")) {
            exhibitContent = new VideoExhibitContent(policyContent);
        } else if (contentType.equals("5")) {
            exhibitContent = new AnimExhibitContent(policyContent);
        } else if (contentType.equals("6")) {
            exhibitContent = new H5ExhibitContent(policyContent);
        } else if (contentType.equals("7")) {
            exhibitContent = new FloatWinExhibitContent(policyContent);
        } else if (contentType.equals("8")) {
            exhibitContent = new ArrowWinExhibitContent(policyContent);
        } else if (contentType.equals("9")) {
            exhibitContent = new ConfigFileExhibitContent(policyContent);
        } else {
            PLog.e(TAG, "createExhibitContent: no match content type");
        }

        return exhibitContent;
    }

    /**
     * @brief 创建UI内容对象
     * 
     * @return 返回UI内容对象
     */
    public UIContent createUIContent() {
        // Builds a new object on every call and reads policyContent directly; the factory only
        // creates subclasses for non-null content.
        UIContent result = new UIContent();
        // 内容ID type 标题 消息
        result.setContentId(this.policyContent.getContentId());
        result.setContentType(this.policyContent.getContentType());
        result.setTitle(this.policyContent.getTitle());
        result.setMessage(this.policyContent.getMessage());

        return result;
    }

    /**
     * @brief 填充附件文件列表：文件类型，跳转路径，打开方式，本地文件路径
     */
    protected void fillAttachFile(UIContent uiContent) {
        if (uiContent == null || policyContent == null) {
            return;
        }

        List<Attach> attachList = policyContent.getAttachList();
        // With no attachments the file list is left unset rather than set to an empty list.
        if (attachList == null || attachList.isEmpty()) {
            return;

        }

        // One ContentFile per Attach, in the same order, so index i of the file list matches index
        // i of the attachment list.
        List<ContentFile> contentFileList = new ArrayList<UIContent.ContentFile>(attachList.size());
        for (Attach a : attachList) {
            ContentFile cf = new ContentFile();
            cf.setAttachType(a.getAttachType());// 文件类型
            cf.setRedirectionType(a.getRedirectionType());// 跳转类型
            cf.setSmallAppId(a.getSmallAppId());// 小程序ID
            cf.setRedirectionPath(a.getRedirectionPath()); // 跳转路径
            cf.setAttachPath(getLocalContentAttachPath(a));// 本地存储路径
            cf.setOpenMode(a.getOpenMode());// 打开类型
            contentFileList.add(cf);
        }

        uiContent.setFileList(contentFileList);
    }

    protected String getContentAttachPath(Attach attach) {
        // A null attachment gives an empty string rather than null.
        return attach == null ? "" : attach.getAttachPath();
    }

    // 优先取本地附件路径，没有则用原附件路径
    protected String getLocalContentAttachPath(Attach attach) {
        String filePath = getContentAttachPath(attach);
        PolicyContent policyContent = getPolicyContent();
        if (policyContent == null) {
            return filePath;
        }

        // Without a source path there is nothing to look up locally, so the source path is
        // returned as is, even if it is null or empty.
        if ((attach == null) || TextUtils.isEmpty(attach.getAttachPath())) {
            return filePath;
        }

        ContentManager contentManager = ContentManager.getInstance();
        String contentId = policyContent.getContentId();
        // Example: for attachment path "a" with a recorded local copy, the local path is returned;
        // with none recorded, the empty result falls back to "a".
        String result = contentManager.getAccessoryPath(contentId, attach.getAttachPath());
        result = TextUtils.isEmpty(result) ? attach.getAttachPath() : result;
        return result;
    }

    /**
     * Hook with an empty body for subclasses to override.
     */
    protected void handleAccessoryFile() {
        // nothing to do, you can overwrite this method
    }

    public PolicyContent getPolicyContent() {
        return policyContent;
    }

    /**
     * @brief 获取支持的所有展示渠道
     * 
     * @return 展示渠道列表
     */
    public List<String> getSupportShowChannel() {
        // Returns null when no content is held, so callers must check before iterating.
        return policyContent == null ? null : policyContent.getSupportShowChannel();
    }

}
