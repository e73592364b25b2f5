/*
 * Holds a title bar's look: a background colour or base64 image, a light or dark theme mode,
 * title-bar and content opacity, and flags for the title bar, status bar, suspend, menu action,
 * back button and title. The constructor calls reset, so every field starts with a default. update
 * merges another theme into this one by resetting first and then copying only the values the other
 * object holds. Fields are boxed so that update can skip a null one; the setters for opacity and
 * the three is-style flags take primitives and so never store null.
 */
package com.melmetec.browser.bean;

import android.text.TextUtils;

public class TitleBarTheme {


    private String backgroundColor;
    private String themeMode;
    private Float opacity;
    private String backgroundBase64;

    private Boolean showTitleBar;
    private Boolean showStatusBar;
    private Boolean suspend;

    private Boolean showMenuAction;
    private Float contentOpacity;
    private Boolean showBack;
    private Boolean showTitle;

    public static final String LIGHT = "light";
    public static final String DARK = "dark";

    public final static String DEFAULT_BG_COLOR = "#ffffff";

    public Boolean getShowMenuAction() {
        return showMenuAction;
    }

    public void setShowMenuAction(Boolean showMenuAction) {
        this.showMenuAction = showMenuAction;
    }

    public Float getContentOpacity() {
        return contentOpacity;
    }

    public void setContentOpacity(Float contentOpacity) {
        this.contentOpacity = contentOpacity;
    }

    public Boolean getShowBack() {
        return showBack;
    }

    public void setShowBack(Boolean showBack) {
        this.showBack = showBack;
    }

    public Boolean getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(Boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Because reset fills every field, no getter returns null on a new object until a setter that
     * takes a boxed type is passed null.
     */
    public TitleBarTheme() {
        reset();
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getThemeMode() {
        return themeMode;
    }

    public void setThemeMode(String themeMode) {
        this.themeMode = themeMode;
    }

    public Float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public String getBackgroundBase64() {
        return backgroundBase64;
    }

    public void setBackgroundBase64(String backgroundBase64) {
        this.backgroundBase64 = backgroundBase64;
    }

    public Boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public Boolean isShowStatusBar() {
        return showStatusBar;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    public Boolean isSuspend() {
        return suspend;
    }

    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }

    /**
     * Restores the defaults: a #ffffff background, dark mode, both opacities at 1, an empty base64
     * image, and every flag true except suspend.
     */
    public void reset(){
        backgroundColor = DEFAULT_BG_COLOR;
        themeMode = DARK;
        opacity = 1f;
        contentOpacity = 1f;
        backgroundBase64 = "";
        showTitleBar = true;
        showStatusBar = true;
        suspend = false;
        showMenuAction = true;
        showBack = true;
        showTitle = true;
    }

    /**
     * Resets first, so no value from an earlier theme survives. Strings then replace their default
     * only when non-empty, and boxed values only when non-null. Passing a null theme throws
     * NullPointerException at the first getter.
     */
    public void update(TitleBarTheme titleBarTheme){
        this.reset();
        // An empty string counts as absent, so a theme cannot set the colour to empty; it falls
        // back to #ffffff.
        if(!TextUtils.isEmpty(titleBarTheme.getBackgroundColor())){
            this.backgroundColor = titleBarTheme.getBackgroundColor();
        }
        if(!TextUtils.isEmpty(titleBarTheme.getBackgroundBase64())){
            this.backgroundBase64 = titleBarTheme.getBackgroundBase64();
        }
        if(!TextUtils.isEmpty(titleBarTheme.getThemeMode())){
            this.themeMode = titleBarTheme.getThemeMode();
        }
        // Clamped to 0..1: for example, 1.5 becomes 1, -0.2 becomes 0 and 0.4 is kept. A NaN fails
        // both tests and is kept as it is.
        if(titleBarTheme.getOpacity()!= null){
            this.opacity =  titleBarTheme.getOpacity();
            if(this.opacity > 1){
                this.opacity = 1f;
            }else if(this.opacity < 0){
                this.opacity = 0f;
            }
        }
        // Same 0..1 clamp as opacity, for example 2 becomes 1.
        if(titleBarTheme.getContentOpacity()!= null){
            this.contentOpacity =  titleBarTheme.getContentOpacity();
            if(this.contentOpacity > 1){
                this.contentOpacity = 1f;
            }else if(this.contentOpacity < 0){
                this.contentOpacity = 0f;
            }
        }
        // A null flag in the incoming theme leaves the default that reset just set, not the value
        // this object held before the call.
        if(titleBarTheme.isSuspend()!= null){
            this.suspend =  titleBarTheme.isSuspend();
        }
        if(titleBarTheme.isShowStatusBar()!= null){
            this.showStatusBar =  titleBarTheme.isShowStatusBar();
        }
        if(titleBarTheme.isShowTitleBar()!= null){
            this.showTitleBar =  titleBarTheme.isShowTitleBar();
        }
        if(titleBarTheme.getShowMenuAction() != null){
            this.showMenuAction = titleBarTheme.getShowMenuAction();
        }
        if(titleBarTheme.getShowBack() != null){
            this.showBack = titleBarTheme.getShowBack();
        }
        if(titleBarTheme.getShowTitle() != null){
            this.showTitle = titleBarTheme.getShowTitle();
        }
    }
}
