/*
 * Defines string keys and host names passed to web views, together with the integer request codes
 * used when starting screens for results: contact list, picker, time widget, OA form download, OA
 * selector and photo album.
 */
package com.melmetec.tchat.config;

/**
 * webview 启用 常量参数类
 * */
public class WebviewConstants {

    /**
     * oc通知集中显示的HOST地址
     */
public static final String ANNOUNCE_HOST="TXIN_ANNOUNCE_HOST";
    
    /*特殊参数*/
    public static final String KEY_IS_DEAL_REDIRECT="key_is_deal_redirect";

    /**
     * 调用OAcontext的host
     */
public static final String OA_CONTEXT_HOST="TXIN_OA_CONTEXT_HOST";
    /**
     * OA host
     */
public static final String OA_HOST="TXIN_OA_HOST";
    
    /**
     * 投票服务host
     */
    public final static String VOTE_HOST = "TXIN_VOTE_HOST";
    
    /**
     * 投票服务Context host
     */
    public final static String VOTE_CONTEXT_HOST = "TXIN_VOTE_CONTEXT_HOST";
    
    /**
     * 跳转的web地址
     */
public static final String HOSTURL_KEY="key_url";
    /**
     * 跳转的web的hostName 
     */
public static final String HOSTNAME_KEY="HostName";
    
    /**
     * The value's spelling differs from the constant's name; the string is matched exactly as
     * written.
     */
    public final static String OAHTTPCONTREXTTASK="httpContextTask";
    /**
     * 投票服务Context任务
     */
    public final static String VOTEHTTPCONTEXTTASK = "VotehttpContextTask";
    
    /**
     * The value is identical to the constant's name.
     */
    public final static String RECEIVEOAFORM="RECEIVEOAFORM";
    public final static String TXIN_FLAG="TXIN";
    
    
    /*联系人选择 请求码*/
    
    public final static int REQUEST_CODE_LOCALINFOR_CONTACT=3;//联系人列表
    
    
    /**选择列表请求码*/
    public final static int  REQUEST_CODE_UIWIDGET_SELECT=15;
    
    /*时间选择控件*/
    public final static int  REQUEST_CODE_UIWIDGET_TIME=16;
    

    /**
     * Within this class the request codes are 3, 5, 15, 16, 17 and 20, all different, so a result
     * can be traced back to the request that caused it.
     */
    public final static int  REQUEST_CODE_OA_RECEIVEFORM=17;//下载oa文件请求码
    
    /**
     * 20 leaves a gap after 17.
     */
    public final static int  REQUEST_CODE_UIWIDGET_NOMALSELECT=20;//oa常规选择器
    
    /**
     * Declared last, but 5 falls between the contact code 3 and the picker code 15.
     */
    public final static int  REQUEST_CODE_LOCALINFOR_PICTURE=5;//相册请求码
}
