/*
 * Shared string constants for the chat UI: key names for the user id and robot account id, two
 * separator characters used in jump strings, an emoji init key and a local person-detail action.
 */
package com.melmetec.chatui.constant;

/**
 * 常量
 */
public class Constants {

    public static final String KEY_NAME_ID = "name";                            //用户id
    public static final String KEY_UA_ID = "UAId";                              //机器人帐号ID
    public static final String KEY_FLAG_ONE = "&";                              //跳转分割符
    public static final String KEY_FLAG_TWO = "=";                              //跳转分割符

    public static final String INIT_EMOJ = "init_emoj";

    //跳转个人信息
    public static final String LOCAL_ACTION_PERSON_DETAIL = "localchat://persondetail";

}
