package com.melmetec.util;

/**
 * 日志接口
 */
public interface UILogInterface {

    /**
     * debug 日志
     *
     * @param msg 要打印的信息
     */
    void d(String msg);

    /**
     * debug 日志
     *
     * @param tag 标签
     * @param msg 要打印的信息
     */
    void d(String tag, String msg);

    /**
     * warn 日志
     *
     * @param msg 要打印的信息
     */
    void w(String msg);

    /**
     * warn 日志
     *
     * @param tag 标签
     * @param msg 要打印的信息
     */
    void w(String tag, String msg);

    /**
     * error 日志
     *
     * @param msg 要打印的信息
     */
    void e(String msg);

    /**
     * error 日志
     *
     * @param tag 标签
     * @param msg 要打印的信息
     */
    void e(String tag, String msg);

    /**
     * info 日志
     *
     * @param msg 要打印的信息
     */
    void i(String msg);

    /**
     * info 日志
     *
     * @param tag 标签
     * @param msg 要打印的信息
     */
    void i(String tag, String msg);
}
