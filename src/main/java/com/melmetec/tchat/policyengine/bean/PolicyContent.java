/*
 * Holds one piece of policy content as a mutable bean: display text, how it opens or redirects, a
 * floating-window position and template, style settings, allowed channels and extra attachments,
 * each reached only through getters and setters. The nested types Info, FloatWindow, TemplateStyle
 * and Attach are plain holders; a PolicyContent references FloatWindow, TemplateStyle and a list
 * of Attach, while Info stands alone. Identity for both PolicyContent and Info rests solely on
 * contentId, so two objects with the same id but different text or style compare equal and hash
 * alike. Flags, coordinates, colors and the delay are all kept as strings, and the class does no
 * parsing or validation of them.
 */
package com.melmetec.tchat.policyengine.bean;

import java.util.List;
import java.util.Objects;

/**
 * equals and hashCode below use only contentId, so keep contentId unchanged while an instance is a
 * HashSet element or a HashMap key; changing it afterwards leaves the entry under the old hash
 * where lookups no longer find it.
 */
public class PolicyContent {

    /** 内容id */
    private String contentId;
    /** 内容类型 */
    private String contentType;
    /** 显示方式 */
    private String displayType;
    /** 是否匹配APP主题 */
    private String isMatchAppThemes;
    /** 显示方式(小程序打开/APP内跳转/发起请求) */
    private String openMode;
    /** 请求/跳转类型 */
    private String redirectionType;
    /** 请求/跳转地址 */
    private String redirectionPath;
    /** 按钮提示文案 */
    private String button;
    /** 文案 */
    private String message;
    /** 内容标题 */
    private String title;
    /** 打开类型:MOBILE_MOBPHRASE:短语 MOBILE_BOT：机器人  MOBILE_APP：小程序 */
    private String actionType;
    /** 小程序id */
    private String smallAppId;
    /** 延时发送，单位：秒 */
    private String delaySeconds;
    /** 悬浮窗定义 */
    private FloatWindow floatWindow;
    /** 附加样式风格ID */
    private String templateStyleId;
    /** 样式设置 */
    private TemplateStyle templateStyle;
    /** 卡片模板id */
    private String templateId;
    /** 允许显示的渠道 */
    private List<String> supportShowChannel;
    /**
     * Extra attachments, each with its own open mode and redirect target that mirror the top-level
     * fields; the list is stored as given, keeps its order, and is null until setAttachList is
     * called.
     */
    private List<Attach> attachList;


    /**
     * Leaves every field null, so a freshly built instance compares equal to any other
     * PolicyContent whose contentId is also null.
     */
    public PolicyContent() {
    }


    /**
     * Pairs a content id with a local file path and a download address; like its outer class it is
     * identified only by contentId, and being final it has no subclasses.
     */
    public static final class Info {

        /** 内容id */
        private String contentId;
        /** 文件路径 */
        private String filePath;
        /** 文件下载地址 */
        private String fileUrl;


        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            // Two Info objects with equal contentId are equal even if filePath and fileUrl differ,
            // e.g. ("c1", "/a", null) equals ("c1", "/b", "u"); two null ids also match because
            // Objects.equals treats null as equal to null.
            if (null != o && o.getClass() == Info.class) {
                Info info = (Info) o;
                return Objects.equals(contentId, info.contentId);
            }

            return false;
        }

        public String getContentId() {
            return contentId;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        @Override
        public int hashCode() {
            // Hashes only contentId so it stays consistent with equals; a null id gives
            // Objects.hash of one null element, which is 31.
            return Objects.hash(contentId);
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

    }


    /**
     * Position of a floating window as two coordinate strings plus its own card template id, which
     * is separate from the outer templateId; it keeps Object equality, so two FloatWindow objects
     * with identical values are not equal.
     */
    public static class FloatWindow {

        /** X轴坐标 */
        private String XAxis;
        /** Y轴坐标 */
        private String YAxis;
        /** 卡片模板id */
        private String templateId;


        public String getTemplateId() {
            return templateId;
        }

        public String getXAxis() {
            return XAxis;
        }

        public String getYAxis() {
            return YAxis;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        /**
         * The field begins with a capital letter; Introspector.decapitalize keeps "XAxis"
         * unchanged because its first two letters are capitals, so the bean property name derived
         * from getXAxis and setXAxis matches the field name.
         */
        public void setXAxis(String XAxis) {
            this.XAxis = XAxis;
        }

        public void setYAxis(String YAxis) {
            this.YAxis = YAxis;
        }
    }


    /**
     * Visual settings for the floating window and its bottom button: colors, background picture
     * addresses, corner radii and shadow switches, all as strings. It repeats templateStyleId,
     * which the outer class also holds; no code here keeps the two in step.
     */
    public static class TemplateStyle {

        /** 模板样式ID */
        private String templateStyleId;
        /** 是否显示浮窗阴影 */
        private String showFloatWinShadow;
        /** 浮窗背景颜色 */
        private String floatWinBgColor;
        /** 箭头颜色 */
        private String arrowColor;
        /** 浮窗背景图地址 */
        private String floatWinBgPic;
        /** 边框弧度 */
        private String borderRadian;
        /** 底部按钮背景颜色 */
        private String buttonBgColor;
        /** 底部按钮文字颜色 */
        private String buttonTextColor;
        /** 底部按钮背景图地址 */
        private String buttonBgPic;
        /** 底部按钮弧度 */
        private String buttonRadian;
        /** 是否显示按钮阴影 */
        private String showButtonShadow;
        /**
         * Title text color, handled exactly like the other style strings.
         */
        private String titleTextColor;


        public String getArrowColor() {
            return arrowColor;
        }

        public String getBorderRadian() {
            return borderRadian;
        }

        public String getButtonBgColor() {
            return buttonBgColor;
        }

        public String getButtonBgPic() {
            return buttonBgPic;
        }

        public String getButtonRadian() {
            return buttonRadian;
        }

        public String getButtonTextColor() {
            return buttonTextColor;
        }

        public String getFloatWinBgColor() {
            return floatWinBgColor;
        }

        public String getFloatWinBgPic() {
            return floatWinBgPic;
        }

        public String getShowButtonShadow() {
            return showButtonShadow;
        }

        public String getShowFloatWinShadow() {
            return showFloatWinShadow;
        }

        public String getTemplateStyleId() {
            return templateStyleId;
        }

        public String getTitleTextColor() {
            return titleTextColor;
        }

        public void setArrowColor(String arrowColor) {
            this.arrowColor = arrowColor;
        }

        public void setBorderRadian(String borderRadian) {
            this.borderRadian = borderRadian;
        }

        public void setButtonBgColor(String buttonBgColor) {
            this.buttonBgColor = buttonBgColor;
        }

        public void setButtonBgPic(String buttonBgPic) {
            this.buttonBgPic = buttonBgPic;
        }

        public void setButtonRadian(String buttonRadian) {
            this.buttonRadian = buttonRadian;
        }

        public void setButtonTextColor(String buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
        }

        public void setFloatWinBgColor(String floatWinBgColor) {
            this.floatWinBgColor = floatWinBgColor;
        }

        public void setFloatWinBgPic(String floatWinBgPic) {
            this.floatWinBgPic = floatWinBgPic;
        }

        public void setShowButtonShadow(String showButtonShadow) {
            this.showButtonShadow = showButtonShadow;
        }

        public void setShowFloatWinShadow(String showFloatWinShadow) {
            this.showFloatWinShadow = showFloatWinShadow;
        }

        public void setTemplateStyleId(String templateStyleId) {
            this.templateStyleId = templateStyleId;
        }

        public void setTitleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
        }
    }


    /**
     * One extra link or action on the content: an address with its type, plus the same open mode,
     * small-app id and redirect pair as the outer class, so each attachment can open differently
     * from the main content. It keeps Object equality.
     */
    public static class Attach {

        /** 附加地址类型 */
        private String attachType;
        /** 附加地址 */
        private String attachPath;
        /** 显示方式 */
        private String openMode;
        /** 小程序id */
        private String smallAppId;
        /** 请求/跳转地址 */
        private String redirectionPath;
        /** 请求类型 */
        private String redirectionType;


        public String getAttachPath() {
            return attachPath;
        }

        public String getAttachType() {
            return attachType;
        }

        public String getOpenMode() {
            return openMode;
        }

        public String getRedirectionPath() {
            return redirectionPath;
        }

        public String getRedirectionType() {
            return redirectionType;
        }

        public String getSmallAppId() {
            return smallAppId;
        }

        public void setAttachPath(String attachPath) {
            this.attachPath = attachPath;
        }

        public void setAttachType(String attachType) {
            this.attachType = attachType;
        }

        public void setOpenMode(String openMode) {
            this.openMode = openMode;
        }

        public void setRedirectionPath(String redirectionPath) {
            this.redirectionPath = redirectionPath;
        }

        public void setRedirectionType(String redirectionType) {
            this.redirectionType = redirectionType;
        }

        public void setSmallAppId(String smallAppId) {
            this.smallAppId = smallAppId;
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Same rule as Info: exact class match, then contentId alone. An instance of any subclass
        // never equals a PolicyContent because getClass() differs.
        if (null != o && o.getClass() == PolicyContent.class) {
            PolicyContent content = (PolicyContent) o;
            return Objects.equals(contentId, content.contentId);
        }

        return false;
    }

    public String getActionType() {
        return actionType;
    }

    public List<Attach> getAttachList() {
        // Returns the stored list itself, so changes made by the caller show up in this object.
        return attachList;
    }

    public String getButton() {
        return button;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDelaySeconds() {
        return delaySeconds;
    }

    public String getDisplayType() {
        return displayType;
    }

    public FloatWindow getFloatWindow() {
        return floatWindow;
    }

    public String getIsMatchAppThemes() {
        return isMatchAppThemes;
    }

    public String getMessage() {
        return message;
    }

    public String getOpenMode() {
        return openMode;
    }

    public String getRedirectionPath() {
        return redirectionPath;
    }

    public String getRedirectionType() {
        return redirectionType;
    }

    public String getSmallAppId() {
        return smallAppId;
    }

    public List<String> getSupportShowChannel() {
        // Returns the stored channel list itself; null until setSupportShowChannel is called.
        return supportShowChannel;
    }

    public String getTemplateId() {
        return templateId;
    }

    public TemplateStyle getTemplateStyle() {
        return templateStyle;
    }

    public String getTemplateStyleId() {
        return templateStyleId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Must stay keyed on contentId alone to agree with equals; adding a field here without
        // adding it to equals keeps the contract, but the reverse would break it.
        return Objects.hash(contentId);
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAttachList(List<Attach> attachList) {
        // Keeps the caller's list reference; later changes to that list are visible through
        // getAttachList.
        this.attachList = attachList;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setContentId(String contentId) {
        // Changing the id changes equals and hashCode; do not call it while this object sits in a
        // hash-based collection.
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDelaySeconds(String delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setFloatWindow(FloatWindow floatWindow) {
        // Stores the reference as given; null is allowed and simply means no floating window is
        // set.
        this.floatWindow = floatWindow;
    }

    public void setIsMatchAppThemes(String isMatchAppThemes) {
        this.isMatchAppThemes = isMatchAppThemes;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    public void setRedirectionPath(String redirectionPath) {
        this.redirectionPath = redirectionPath;
    }

    public void setRedirectionType(String redirectionType) {
        this.redirectionType = redirectionType;
    }

    public void setSmallAppId(String smallAppId) {
        this.smallAppId = smallAppId;
    }

    public void setSupportShowChannel(List<String> supportShowChannel) {
        this.supportShowChannel = supportShowChannel;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateStyle(TemplateStyle templateStyle) {
        this.templateStyle = templateStyle;
    }

    public void setTemplateStyleId(String templateStyleId) {
        this.templateStyleId = templateStyleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
