/*
 * Holds the answer to a dialog: the request code it belongs to and an int for the button the user
 * clicked.
 */
package com.melmetec.browser.bean;

public class CommonDialogResult {
    //请求dialog的请求码
    private int requestCode;
    //用户点击按钮类型
    private int clickType;
    
    public int getRequestCode() {
        return requestCode;
    }
    
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
    
    public int getClickType() {
        return clickType;
    }
    
    public void setClickType(int clickType) {
        this.clickType = clickType;
    }
    
    /**
     * Prints both ints bare for log output.
     */
    @Override
    public String toString() {
        return "CommonDialogResult{" +
                       "requestCode=" + requestCode +
                       ", clickType=" + clickType +
                       '}';
    }
}
