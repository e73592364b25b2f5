/*
 * Builds UI content for type "8". On top of the base fields and attachment entries, it copies the
 * content-level button, redirect, open mode, display, delay and action settings. It also copies
 * the float window position and the template style into new UI-side objects.
 */
package com.melmetec.tchat.policyengine.exhibit;

import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.policyengine.bean.PolicyContent;

public class ArrowWinExhibitContent extends AbstractExhibitContent {

    public ArrowWinExhibitContent(PolicyContent content) {
        super(content);
    }

    /**
     * Copies only the template ID and the two axis values; a null source gives null, so the UI
     * content then has no float window.
     */
    private UIContent.FloatWindow createFloatWindow(PolicyContent.FloatWindow originFw) {
        if (originFw == null) {
            return null;
        }

        UIContent.FloatWindow result = new UIContent.FloatWindow();
        result.setTemplateId(originFw.getTemplateId());
        result.setXAxis(originFw.getXAxis());
        result.setYAxis(originFw.getYAxis());
        return result;
    }

    /**
     * Copies the style field by field into a new UIContent.TemplateStyle; a null source gives
     * null.
     */
    private UIContent.TemplateStyle createTemplateStyle(PolicyContent.TemplateStyle originStyle) {
        if (originStyle == null) {
            return null;
        }
        UIContent.TemplateStyle result = new UIContent.TemplateStyle();
        result.setTemplateStyleId(originStyle.getTemplateStyleId());
        result.setBorderRadian(originStyle.getBorderRadian());
        result.setFloatWinBgPic(originStyle.getFloatWinBgPic());
        result.setFloatWinBgColor(originStyle.getFloatWinBgColor());
        result.setTitleTextColor(originStyle.getTitleTextColor());
        result.setButtonTextColor(originStyle.getButtonTextColor());
        result.setButtonRadian(originStyle.getButtonRadian());
        result.setButtonBgColor(originStyle.getButtonBgColor());
        result.setButtonBgPic(originStyle.getButtonBgPic());
        result.setShowFloatWinShadow(originStyle.getShowFloatWinShadow());
        result.setShowButtonShadow(originStyle.getShowButtonShadow());
        result.setArrowColor(originStyle.getArrowColor());
        return result;
    }

    @Override
    public UIContent createUIContent() {
        // Attachment entries are added before the content-level fields; fillAttachFile leaves the
        // file list unset when there are no attachments.
        UIContent uiContent = super.createUIContent();
        // 附件文件
        fillAttachFile(uiContent);

        PolicyContent content = getPolicyContent();
        if (uiContent != null && content != null) {
            // 是否匹配应用主题
            uiContent.setIsMatchAppThemes(content.getIsMatchAppThemes());
            // 按钮
            uiContent.setButton(content.getButton());
            // 重定向类型
            uiContent.setRedirectionType(content.getRedirectionType());
            // 打开类型
            uiContent.setOpenMode(content.getOpenMode());
            // 小程序id
            uiContent.setSmallAppId(content.getSmallAppId());
            // 重定向路径
            uiContent.setRedirectionPath(content.getRedirectionPath());
            // 展示类型
            uiContent.setDisplayType(content.getDisplayType());
            // 展示延时
            uiContent.setDelaySeconds(content.getDelaySeconds());
            // 事件类型
            uiContent.setActionType(content.getActionType());

            // Both nested objects are built fresh on each call instead of being shared with
            // PolicyContent, so edits on the UI side do not reach the parsed content.
            UIContent.FloatWindow fw = createFloatWindow(content.getFloatWindow());
            uiContent.setFloatWindow(fw);
            UIContent.TemplateStyle style = createTemplateStyle(content.getTemplateStyle());
            uiContent.setTemplateStyle(style);
        }

        return uiContent;
    }

}
