package com.melmetec.logbeat;

import java.util.List;

/**
 * 透传通信回调接口类
 */
public interface ICommunicationCallback {
    /**
     *
     * @param url 请求地址
     * @param param 透传请求数据，json格式字符串
     * @param flag 请求标识，响应时原样返回
     * @param extra1
     * @param extra2
     * @param extra3
     * @return 0 成功，其他 失败
     */
    int doRequest(String url, String param, String flag,
                  String extra1, String extra2, String extra3);

    /**
     * Called from LogClient.NativeUploadCallback with the file path as param and the native flag.
     * The return value is not used there.
     */
    int doUpload(String param, String flag);

    /**
     * 获取某个时间段内的日志文件列表
     * @param path path目录
     * @param begintime 起始时间
     * @param endtime 终止时间
     *
     * @return 日志文件列表
     */
    List<String> getLogFileList(String path, long begintime, long endtime);
}
