/*
 * Integer result codes shared by the Java checks and the native layer: EC_SUCCESS is 0 and every
 * failure is negative, running from -1 to -17, plus -999. Native results are compared against
 * EC_SUCCESS and otherwise wrapped unchanged in LanmsgException.
 */
package com.melmetec.lanmsg;

public final class ErrorCode
{
    private ErrorCode()
    {

    }
    
    /** 发生了一个错误 */
    public static final int EC_ERROR = -1;
    
    /** 成功 */
    public static final int EC_SUCCESS = 0;
    
    /** JSON解析失败 */
    public static final int EC_JSON_PARSE_ERROR = -10;
    
    /** JSON串内容缺失 */
    public static final int EC_PARAM_MISSING = -2;
    
    /**
     * No Java check here raises this code; it can reach callers as a native result, for example
     * one wrapped by Server.start.
     */
    public static final int EC_PORT_OCCUPIED = -15;
    
    /** 输入的参数错误 */
    public static final int EC_PARA_ERROR = -3;
    
    /** 文件路径不存在 */
    public final static int EC_PATH_NOT_FOUND = -4;
    
    /** 文件大小为0 */
    public final static int EC_FILE_ZERO_SIZE = -5;
    
    /** 文件大小超过限制 */
    public final static int EC_FILE_EXCEED_MAX_SIZE = -6;
    
    /** 文件未找到或者不能读写 */
    public final static int EC_FILE_CANNOT_READ_OR_WRITE = -7;
    
    /** 消息为空 */
    public final static int EC_MESSAGE_EMPTY = -8;
    
    /** 消息长度超过限制 */
    public final static int EC_MESSAGE_EXCEED_MAX_SIZE = -9;
    
    /** JSON拼装出错 */
    public static final int EC_JSON_WRITE_FAIL = -11;
    
    /** 无效的请求 */
    public final static int EC_INVALID_REQUEST = -12;
    
    /** 服务端错误 */
    public final static int EC_SERVER_ERROR = -13;
    
    /** 逻辑错误:比如是做了upload操作，则设置download的时候触发该错误 */
    public final static int EC_LOGIC_ERROR = -14;
    
    /** 未定义的错误 */
    public static final int EC_UNKNOW_ERROR = -999;
    
    /**
     * Not raised by the Java checks; it arrives as a native result code.
     */
    public final static int EC_HOST_EMPTY = -16;
    
    public final static int EC_WRITE_ERROR = -17;
}
