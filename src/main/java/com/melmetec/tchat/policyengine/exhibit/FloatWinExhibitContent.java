/*
 * Builds the UI content for a floating-window item. It takes the base UI content, fills in its
 * attachments, then copies the floating-window settings from the policy content onto it. Two
 * private helpers turn the position and template-style sections into their UI types. Each helper
 * returns null for a null source, so a missing section stays absent in the result.
 */
package com.melmetec.tchat.policyengine.exhibit;

import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.policyengine.bean.PolicyContent;

public class FloatWinExhibitContent extends AbstractExhibitContent {

    public FloatWinExhibitContent(PolicyContent policyContent) {
        super(policyContent);
    }

    @Override
    public UIContent createUIContent() {
        UIContent content = super.createUIContent();
        fillAttachFile(content);
        PolicyContent policyContent = getPolicyContent();
        // If either the base result or the policy content is null, none of the window fields are
        // set, and the base result is returned unchanged, even when it is null.
        if (content != null && policyContent != null) {
            content.setIsMatchAppThemes(policyContent.getIsMatchAppThemes());
            content.setButton(policyContent.getButton());
            content.setRedirectionType(policyContent.getRedirectionType());
            content.setOpenMode(policyContent.getOpenMode());
            content.setSmallAppId(policyContent.getSmallAppId());
            content.setRedirectionPath(policyContent.getRedirectionPath());
            content.setDisplayType(policyContent.getDisplayType());
            content.setDelaySeconds(policyContent.getDelaySeconds());
            content.setActionType(policyContent.getActionType());
            // The nested objects are rebuilt as new UI objects instead of being shared.
            // Reassigning a field on the UI copy later therefore leaves the policy bean untouched.
            content.setFloatWindow(createFloatWindow(policyContent.getFloatWindow()));
            content.setTemplateStyle(createTemplateStyle(policyContent.getTemplateStyle()));
        }
        return content;
    }

    /**
     * Copies the template id and the x and y position. A policy without a floating window yields
     * null, so setFloatWindow clears the UI window in that case.
     */
    private UIContent.FloatWindow createFloatWindow(PolicyContent.FloatWindow window) {
        if (window == null) {
            return null;
        }
        UIContent.FloatWindow funWindow = new UIContent.FloatWindow();
        funWindow.setTemplateId(window.getTemplateId());
        funWindow.setXAxis(window.getXAxis());
        funWindow.setYAxis(window.getYAxis());
        return funWindow;
    }

    /**
     * Copies the colours, corner radii, background pictures and shadow flags field by field. A
     * null style maps to null, which leaves the UI template style empty.
     */
    private UIContent.TemplateStyle createTemplateStyle(PolicyContent.TemplateStyle style) {
        if (style == null) {
            return null;
        }
        UIContent.TemplateStyle templateStyle = new UIContent.TemplateStyle();
        templateStyle.setTemplateStyleId(style.getTemplateStyleId());
        templateStyle.setBorderRadian(style.getBorderRadian());
        templateStyle.setFloatWinBgPic(style.getFloatWinBgPic());
        templateStyle.setFloatWinBgColor(style.getFloatWinBgColor());
        templateStyle.setTitleTextColor(style.getTitleTextColor());
        templateStyle.setButtonTextColor(style.getButtonTextColor());
        templateStyle.setButtonRadian(style.getButtonRadian());
        templateStyle.setButtonBgColor(style.getButtonBgColor());
        templateStyle.setButtonBgPic(style.getButtonBgPic());
        templateStyle.setShowFloatWinShadow(style.getShowFloatWinShadow());
        templateStyle.setShowButtonShadow(style.getShowButtonShadow());
        templateStyle.setArrowColor(style.getArrowColor());
        return templateStyle;
    }
}
