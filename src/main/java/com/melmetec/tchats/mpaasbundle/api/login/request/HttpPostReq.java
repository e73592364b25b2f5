package com.melmetec.tchats.mpaasbundle.api.login.request;

/**
 * @Description: 创建rpc请求时必填字段对象
 */
public class HttpPostReq {

    public String serverName; //http接口 参数 里包含

    public String apiName;

    public String version; //接口版本号

    /**
     * Holds whatever request bean the caller supplies; its shape is not checked here.
     */
    public Object _requestBody; //具体请求参数的bean对象

}
