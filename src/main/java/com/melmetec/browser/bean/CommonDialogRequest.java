/*
 * Carries the settings for one dialog as plain fields: a request code, title and subtitle text
 * with their size and colour, a close-button flag, a message body, and the text, size and colour
 * of a left and a right button. Every field starts at Java's default (0, false or null) and
 * changes only through its setter. Nothing here checks or combines values, so the code that reads
 * the object decides what a null or zero field means.
 */
package com.melmetec.browser.bean;

public class CommonDialogRequest {
    //请求dialog的请求码
    private int requestCode;
    
    //标题和样式
    private String strTitle;
    /**
     * An int rather than a drawable or a path; it stays 0 until set.
     */
    private int titleIcon;
    private int titleFontSize;
    /**
     * Colours are kept as strings, not parsed ints, so their format is whatever the sender and
     * reader agree on; none is checked here.
     */
    private String titleFontColor;
    
    //副标题和样式
    private String strSubTitle;
    private int subTitleFontSize;
    private String subTitleFontColor;
    
    //关闭按钮样式
    private boolean hasCloseButton;
    
    //正文内容
    private String message;
    
    //左按钮内容和样式
    private String strLeftBtn;
    /**
     * Button sizes are plain ints with no unit given, and each stays 0 if never set.
     */
    private int leftBtnSize;
    private String leftBtnFontColor;
    
    //右按钮内容和样式
    private String strRightBtn;
    private int rightBtnSize;
    private String rightBtnFontColor;
    
    /**
     * CommonDialogResult also holds an int requestCode, and that is the value a result can be
     * paired against to find the request it answers.
     */
    public int getRequestCode() {
        return requestCode;
    }
    
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
    
    public String getStrTitle() {
        return strTitle;
    }
    
    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }
    
    public int getTitleIcon() {
        return titleIcon;
    }
    
    public void setTitleIcon(int titleIcon) {
        this.titleIcon = titleIcon;
    }
    
    public int getTitleFontSize() {
        return titleFontSize;
    }
    
    public void setTitleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
    }
    
    public String getTitleFontColor() {
        return titleFontColor;
    }
    
    public void setTitleFontColor(String titleFontColor) {
        this.titleFontColor = titleFontColor;
    }
    
    public String getStrSubTitle() {
        return strSubTitle;
    }
    
    public void setStrSubTitle(String strSubTitle) {
        this.strSubTitle = strSubTitle;
    }
    
    public int getSubTitleFontSize() {
        return subTitleFontSize;
    }
    
    public void setSubTitleFontSize(int subTitleFontSize) {
        this.subTitleFontSize = subTitleFontSize;
    }
    
    public String getSubTitleFontColor() {
        return subTitleFontColor;
    }
    
    public void setSubTitleFontColor(String subTitleFontColor) {
        this.subTitleFontColor = subTitleFontColor;
    }
    
    /**
     * The accessor is named isHasCloseButton, so bean tools that derive property names from
     * accessors see the property as hasCloseButton.
     */
    public boolean isHasCloseButton() {
        return hasCloseButton;
    }
    
    public void setHasCloseButton(boolean hasCloseButton) {
        this.hasCloseButton = hasCloseButton;
    }
    
    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public String getStrLeftBtn() {
        return strLeftBtn;
    }
    
    public void setStrLeftBtn(String strLeftBtn) {
        this.strLeftBtn = strLeftBtn;
    }
    
    public int getLeftBtnSize() {
        return leftBtnSize;
    }
    
    public void setLeftBtnSize(int leftBtnSize) {
        this.leftBtnSize = leftBtnSize;
    }
    
    public String getLeftBtnFontColor() {
        return leftBtnFontColor;
    }
    
    public void setLeftBtnFontColor(String leftBtnFontColor) {
        this.leftBtnFontColor = leftBtnFontColor;
    }
    
    public String getStrRightBtn() {
        return strRightBtn;
    }
    
    public void setStrRightBtn(String strRightBtn) {
        this.strRightBtn = strRightBtn;
    }
    
    public int getRightBtnSize() {
        return rightBtnSize;
    }
    
    public void setRightBtnSize(int rightBtnSize) {
        this.rightBtnSize = rightBtnSize;
    }
    
    public String getRightBtnFontColor() {
        return rightBtnFontColor;
    }
    
    public void setRightBtnFontColor(String rightBtnFontColor) {
        this.rightBtnFontColor = rightBtnFontColor;
    }
    
    /**
     * Text fields (title, subtitle, message, button labels) are wrapped in single quotes, while
     * colours, sizes and the flag print bare. A null text therefore prints as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "CommonDialogRequest{" +
                       "requestCode=" + requestCode +
                       ", strTitle='" + strTitle + '\'' +
                       ", titleIcon=" + titleIcon +
                       ", titleFontSize=" + titleFontSize +
                       ", titleFontColor=" + titleFontColor +
                       ", strSubTitle='" + strSubTitle + '\'' +
                       ", subTitleFontSize=" + subTitleFontSize +
                       ", subTitleFontColor=" + subTitleFontColor +
                       ", hasCloseButton=" + hasCloseButton +
                       ", message='" + message + '\'' +
                       ", strLeftBtn='" + strLeftBtn + '\'' +
                       ", leftBtnSize=" + leftBtnSize +
                       ", leftBtnFontColor=" + leftBtnFontColor +
                       ", strRightBtn='" + strRightBtn + '\'' +
                       ", rightBtnSize=" + rightBtnSize +
                       ", rightBtnFontColor=" + rightBtnFontColor +
                       '}';
    }
}
