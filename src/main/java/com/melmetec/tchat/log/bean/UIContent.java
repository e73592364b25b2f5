/*
 * Holds one piece of UI content (type, title, message, attachments, button, redirect settings,
 * display timing, open mode), together with optional float window placement and template style,
 * and moves it between components as a Parcelable. Every scalar field is a String, including those
 * whose comments describe delays, coordinates, colors or yes/no flags, so parsing falls to whoever
 * reads them. The nested ContentFile, FloatWindow and TemplateStyle each parcel their own fields,
 * and UIContent embeds them as a typed list and two nested Parcelables. In each class,
 * writeToParcel, the parcel constructor and readFromParcel must agree on one field order, and for
 * UIContent that order differs from declaration order.
 */
package com.melmetec.tchat.log.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 界面消息
 */
public class UIContent implements Parcelable {

    /**
     * 文本
     */
    public static final String TYPE_TEXT = "文本";

    /**
     * 图片
     */
    public static final String TYPE_PICTURE = "图片";

    /**
     * 富文本
     */
    public static final String TYPE_RICH_TEXT = "富文本";

    /**
     * H5
     */
    public static final String TYPE_H5 = "H5";

    /**
     * 内容ID
     */
    private String contentId;

    /**
     * 内容类型
     * 文本、图片、H5或者富文本
     */
    private String contentType;

    /**
     * 抬头
     */
    private String title;

    /**
     * 消息内容
     */
    private String message;

    /**
     * 内容附件
     */
    private List<ContentFile> fileList;

    /**
     * 是否匹配应用主题
     */
    private String isMatchAppThemes;

    /**
     * 按钮
     */
    private String button;

    /**
     * 跳转类型
     */
    private String redirectionType;
    /**
     * smallAppId, redirectionPath and displayType are plain strings, placed in the parcel between
     * redirectionType and delaySeconds.
     */
    private String smallAppId;
    private String redirectionPath;
    private String displayType;

    /**
     * 延迟展示时间
     */
    private String delaySeconds;

    /**
     * 动作类型
     */
    private String actionType;

    /**
     * 悬浮窗配置信息
     */
    private FloatWindow floatWindow;

    /**
     * 模版样式
     */
    private TemplateStyle templateStyle;

    /**
     * 打开方式
     */
    private String openMode;

    /**
     * Leaves every field null, including fileList, floatWindow and templateStyle; writeToParcel
     * accepts those nulls and readers get null back.
     */
    public UIContent() {
    }

    public String getActionType() {
        return actionType;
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

    /**
     * Returns the stored list itself, which is null when none was set or when the parcel held a
     * null list.
     */
    public List<ContentFile> getFileList() {
        return fileList;
    }

    /**
     * May be null; a parcel round trip keeps a null float window as null.
     */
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

    public TemplateStyle getTemplateStyle() {
        return templateStyle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Overwrites every field of an existing instance from a parcel made by writeToParcel; it
     * repeats the parcel constructor step for step, so any layout change has to be made in both.
     */
    public void readFromParcel(Parcel parcel) {
        contentId = parcel.readString();
        contentType = parcel.readString();
        title = parcel.readString();
        message = parcel.readString();
        // The list is rebuilt through ContentFile.CREATOR as new ContentFile objects; a list
        // written as null comes back null.
        fileList = parcel.createTypedArrayList(ContentFile.CREATOR);
        isMatchAppThemes = parcel.readString();
        button = parcel.readString();
        redirectionType = parcel.readString();
        smallAppId = parcel.readString();
        redirectionPath = parcel.readString();
        displayType = parcel.readString();
        delaySeconds = parcel.readString();
        actionType = parcel.readString();
        openMode = parcel.readString();
        // The nested objects are read with their own class loader so that the class name stored by
        // writeParcelable can be resolved; these two reads stay after openMode to match the write
        // order.
        floatWindow = parcel.readParcelable(FloatWindow.class.getClassLoader());
        templateStyle = parcel.readParcelable(TemplateStyle.class.getClassLoader());
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setContentId(String contentId) {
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

    /**
     * Stores the list reference as given; no copy is made.
     */
    public void setFileList(List<ContentFile> fileList) {
        this.fileList = fileList;
    }

    public void setFloatWindow(FloatWindow floatWindow) {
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

    public void setTemplateStyle(TemplateStyle templateStyle) {
        this.templateStyle = templateStyle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(contentId);
        parcel.writeString(contentType);
        parcel.writeString(title);
        parcel.writeString(message);
        // writeTypedList stores a count and then each ContentFile's own fields without class
        // names, which is why the reader must supply ContentFile.CREATOR; a null list is written
        // as a count of -1.
        parcel.writeTypedList(fileList);
        parcel.writeString(isMatchAppThemes);
        parcel.writeString(button);
        parcel.writeString(redirectionType);
        parcel.writeString(smallAppId);
        parcel.writeString(redirectionPath);
        parcel.writeString(displayType);
        parcel.writeString(delaySeconds);
        parcel.writeString(actionType);
        parcel.writeString(openMode);
        // writeParcelable records the class name ahead of the object, or a null marker, and passes
        // the same flags down.
        parcel.writeParcelable(floatWindow, i);
        parcel.writeParcelable(templateStyle, i);
    }

    /**
     * Android finds this public static field to recreate UIContent; createFromParcel delegates to
     * the protected constructor, and newArray only allocates an empty array.
     */
    public static final Creator<UIContent> CREATOR = new Creator<UIContent>() {

        public UIContent createFromParcel(Parcel parcel) {
            return new UIContent(parcel);
        }

        public UIContent[] newArray(int size) {
            return new UIContent[size];
        }
    };

    /**
     * Constructor used by CREATOR; it and readFromParcel follow the writeToParcel order, so a
     * field added to one must be added to all three at the same position.
     */
    protected UIContent(Parcel parcel) {
        contentId = parcel.readString();
        contentType = parcel.readString();
        title = parcel.readString();
        message = parcel.readString();
        fileList = parcel.createTypedArrayList(ContentFile.CREATOR);
        isMatchAppThemes = parcel.readString();
        button = parcel.readString();
        redirectionType = parcel.readString();
        smallAppId = parcel.readString();
        redirectionPath = parcel.readString();
        displayType = parcel.readString();
        delaySeconds = parcel.readString();
        actionType = parcel.readString();
        openMode = parcel.readString();
        floatWindow = parcel.readParcelable(FloatWindow.class.getClassLoader());
        templateStyle = parcel.readParcelable(TemplateStyle.class.getClassLoader());
    }

    /**
     * 文件
     */
    public static class ContentFile implements Parcelable {

        /**
         * 附件类型
         */
        private String attachType;

        /**
         * 跳转类型
         */
        private String redirectionType;

        /**
         * 小应用Id
         */
        private String smallAppId;

        /**
         * 附件地址
         */
        private String attachPath;

        /**
         * 跳转路径
         */
        private String redirectionPath;

        /**
         * 打开方式
         */
        private String openMode;

        /**
         * Attachment entry of six string fields. It is parceled as an item of UIContent's typed
         * list, so no class name is written for it and it is rebuilt only through CREATOR. The
         * no-argument form leaves every field null.
         */
        public ContentFile() {
        }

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

        /**
         * Reads the six strings in writeToParcel order: attachType, redirectionType, smallAppId,
         * attachPath, redirectionPath, openMode.
         */
        public void readFromParcel(Parcel parcel) {
            attachType = parcel.readString();
            redirectionType = parcel.readString();
            smallAppId = parcel.readString();
            attachPath = parcel.readString();
            redirectionPath = parcel.readString();
            openMode = parcel.readString();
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(attachType);
            parcel.writeString(redirectionType);
            parcel.writeString(smallAppId);
            parcel.writeString(attachPath);
            parcel.writeString(redirectionPath);
            parcel.writeString(openMode);
        }

        /**
         * Used by createTypedArrayList in UIContent and for any direct unparceling; it delegates
         * to the protected constructor.
         */
        public static final Creator<ContentFile> CREATOR = new Creator<ContentFile>() {

            public ContentFile createFromParcel(Parcel parcel) {
                return new ContentFile(parcel);
            }

            public ContentFile[] newArray(int size) {
                return new ContentFile[size];
            }
        };

        /**
         * Mirrors readFromParcel field for field.
         */
        protected ContentFile(Parcel parcel) {
            attachType = parcel.readString();
            redirectionType = parcel.readString();
            smallAppId = parcel.readString();
            attachPath = parcel.readString();
            redirectionPath = parcel.readString();
            openMode = parcel.readString();
        }
    }

    /**
     * 悬浮窗配置信息
     */
    public static class FloatWindow implements Parcelable {

        /**
         * 模版Id
         */
        private String templateId;

        /**
         * 窗口位置x轴坐标
         */
        private String XAxis;

        /**
         * 窗口位置y轴坐标
         */
        private String YAxis;

        /**
         * Window placement made of a template id and x and y coordinates, all kept as strings, so
         * turning them into numbers happens wherever they are used. All three start null.
         */
        public FloatWindow() {
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getXAxis() {
            return XAxis;
        }

        public String getYAxis() {
            return YAxis;
        }

        /**
         * Reads templateId, XAxis, YAxis in the order writeToParcel wrote them.
         */
        public void readFromParcel(Parcel parcel) {
            templateId = parcel.readString();
            XAxis = parcel.readString();
            YAxis = parcel.readString();
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setXAxis(String XAxis) {
            this.XAxis = XAxis;
        }

        public void setYAxis(String YAxis) {
            this.YAxis = YAxis;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(templateId);
            parcel.writeString(XAxis);
            parcel.writeString(YAxis);
        }

        /**
         * readParcelable reaches this field after reading the class name that
         * UIContent.writeToParcel stored.
         */
        public static final Creator<FloatWindow> CREATOR = new Creator<FloatWindow>() {

            public FloatWindow createFromParcel(Parcel parcel) {
                return new FloatWindow(parcel);
            }

            public FloatWindow[] newArray(int size) {
                return new FloatWindow[size];
            }
        };

        /**
         * Reads the same three strings in the same order as readFromParcel.
         */
        protected FloatWindow(Parcel parcel) {
            templateId = parcel.readString();
            XAxis = parcel.readString();
            YAxis = parcel.readString();
        }
    }

    /**
     * 模版样式
     */
    public static class TemplateStyle implements Parcelable {

        /**
         * 模版id
         */
        private String templateStyleId;

        /**
         * 悬浮窗圆角
         */
        private String borderRadian;

        /**
         * 模板窗口背景颜色
         */
        private String floatWinBgColor;

        /**
         * 悬浮窗背景图片地址
         */
        private String floatWinBgPic;

        /**
         * 主标题文字颜色
         */
        private String titleTextColor;

        /**
         * 按钮文字颜色
         */
        private String buttonTextColor;

        /**
         * 按钮圆角
         */
        private String buttonRadian;

        /**
         * 按钮背景颜色
         */
        private String buttonBgColor;

        /**
         * 按钮背景图片地址
         */
        private String buttonBgPic;

        /**
         * 是否显示窗口阴影
         */
        private String showFloatWinShadow;

        /**
         * 是否显示按钮阴影
         */
        private String showButtonShadow;

        /**
         * 箭头颜色
         */
        private String arrowColor;

        /**
         * Style holder of twelve string fields for radii, colors, background pictures and shadow
         * flags. The default constructor leaves them all null, and setters store values exactly as
         * given, with no format checks.
         */
        public TemplateStyle() {
        }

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

        /**
         * Reads all twelve strings in writeToParcel order; getters return the raw strings, so any
         * color or radius parsing is left to the caller.
         */
        public void readFromParcel(Parcel parcel) {
            templateStyleId = parcel.readString();
            borderRadian = parcel.readString();
            floatWinBgColor = parcel.readString();
            floatWinBgPic = parcel.readString();
            titleTextColor = parcel.readString();
            buttonTextColor = parcel.readString();
            buttonRadian = parcel.readString();
            buttonBgColor = parcel.readString();
            buttonBgPic = parcel.readString();
            showFloatWinShadow = parcel.readString();
            showButtonShadow = parcel.readString();
            arrowColor = parcel.readString();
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(templateStyleId);
            parcel.writeString(borderRadian);
            parcel.writeString(floatWinBgColor);
            parcel.writeString(floatWinBgPic);
            parcel.writeString(titleTextColor);
            parcel.writeString(buttonTextColor);
            parcel.writeString(buttonRadian);
            parcel.writeString(buttonBgColor);
            parcel.writeString(buttonBgPic);
            parcel.writeString(showFloatWinShadow);
            parcel.writeString(showButtonShadow);
            parcel.writeString(arrowColor);
        }

        /**
         * Reached through readParcelable when UIContent is rebuilt; it delegates to the protected
         * constructor.
         */
        public static final Creator<TemplateStyle> CREATOR = new Creator<TemplateStyle>() {

            public TemplateStyle createFromParcel(Parcel parcel) {
                return new TemplateStyle(parcel);
            }

            public TemplateStyle[] newArray(int size) {
                return new TemplateStyle[size];
            }
        };

        /**
         * Mirrors readFromParcel field for field, so a layout change has to be made here, in
         * readFromParcel and in writeToParcel together.
         */
        protected TemplateStyle(Parcel parcel) {
            templateStyleId = parcel.readString();
            borderRadian = parcel.readString();
            floatWinBgColor = parcel.readString();
            floatWinBgPic = parcel.readString();
            titleTextColor = parcel.readString();
            buttonTextColor = parcel.readString();
            buttonRadian = parcel.readString();
            buttonBgColor = parcel.readString();
            buttonBgPic = parcel.readString();
            showFloatWinShadow = parcel.readString();
            showButtonShadow = parcel.readString();
            arrowColor = parcel.readString();
        }
    }
}
