/*
 * Carries the colours and opacity used to update a title view: the bottom view colour, arrow
 * colour, title font colour, outer bar colour and an opacity float. Colours are strings with no
 * format check. Opacity is a primitive float, so an object whose opacity was never set reports 0,
 * and no clamp to the 0..1 range is applied here.
 */
package com.melmetec.browser.bean;

/**
 * 更新titleview
 */
public class UpateTitleViewBean {

    /**
     * 底部view的颜色
     */
    private String bottomColor;

    /**
     * 箭头颜色
     */
    private String arrowColor;

    /**
     * 标题字体颜色
     */
    private String fontColor;

    /**
     * 透明度，0-1之间的小数，1表示不透明
     */
    private float opacity;

    /**
     * 标题栏外框颜色
     */
    private String topBarFontColor;


    public String getBottomColor() {
        return bottomColor;
    }

    public void setBottomColor(String bottomColor) {
        this.bottomColor = bottomColor;
    }

    public String getArrowColor() {
        return arrowColor;
    }

    public void setArrowColor(String arrowColor) {
        this.arrowColor = arrowColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public String getTopBarFontColor() {
        return topBarFontColor;
    }

    public void setTopBarFontColor(String topBarFontColor) {
        this.topBarFontColor = topBarFontColor;
    }

    /**
     * Quotes each colour so empty and null values stay distinct, and prints opacity bare.
     */
    @Override
    public String toString() {
        return "UpateTitleViewBean{" +
                "bottomColor='" + bottomColor + '\'' +
                ", arrowColor='" + arrowColor + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", opacity=" + opacity +
                ", topBarFontColor='" + topBarFontColor + '\'' +
                '}';
    }
}
