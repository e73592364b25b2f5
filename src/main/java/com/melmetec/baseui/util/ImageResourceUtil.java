/*
 * Static lookups for icon resource ids, each labelled by the comment above it. Every method here
 * returns 0, the value Android reserves for "no resource", so a caller gets no icon from any of
 * them.
 */
package com.melmetec.baseui.util;

/**
* @ClassName: ImageResourceUtil
* @Description: 获取图片资源
*/

public class ImageResourceUtil {
    /***左箭头***/
    public static int getArrowLeft() {
        // Like every method below, this returns 0; code that passes the result to an image view
        // gets no drawable, so callers should treat 0 as absent.
        return 0;
    }

    /***右箭头***/
    public static int getArrowRight() {
        return 0;
    }

    /***下箭头***/
    public static int getArrowDown() {
        return 0;
    }

    /***上箭头***/
    public static int getArrowUp() {
        return 0;
    }

    /***add 按钮***/
    public static int getBtnAdd() {
        return 0;
    }

    /***delete按钮***/
    public static int getBtnDelete() {
        return 0;
    }

    /***透明delete***/
    public static int getListDelete() {
        return 0;
    }

    /***透明Add***/
    public static int getListAdd() {
        return 0;
    }

    /***关闭***/
    public static int getBtnClose() {
        return 0;
    }

    /***刪除***/
    public static int getDeletePerson() {
        return 0;
    }

    /***常用联系人***/
    public static int getContactIcon() {
        return 0;
    }

    /***公司***/
    public static int getCompanyIcon() {
        return 0;
    }

    /***公司2***/
    public static int getNavIcon() {
        return 0;
    }

    /***工作圈***/
    public static int getWorkIcon() {
        return 0;
    }


    /**聊天*/
    public static int getMessageIcon() {
        return 0;
    }

    /**关闭*/
    public static int getIconClose() {
        return 0;
    }

    /**底部*/
    public static int getBottonIcon() {
        return 0;
    }

    /**查询搜索*/
    public static int getSearchIcon() {
        return 0;
    }

    /**删除*/
    public static int getDeleteIcon(){
        return 0;
    }


    /**单选按钮*/
    public static int getRadioCircle(){
        return 0;
    }


    /**双圆点单选按钮*/

    public static int getRadioDoubleCircle(){
        return 0;
    }

    /**
     * Returns 0 like the others; it has no label comment.
     */
    public static int getCheckBox(){
        return 0;
    }

    /***开关***/
    public static int getSwitch(){
        return 0;
    }

    /**
     * 获取右边>
     */
    public static int getRightIcon(){
        return 0;
    }


    /***选中对号***/
    public static int getSelect(){
        return 0;
    }

    /**
     * Returns 0 like the others, so no add-person icon is supplied.
     */
    public static int getAddPerson() {
        return 0;
    }
}
