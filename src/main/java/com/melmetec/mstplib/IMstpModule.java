package com.melmetec.mstplib;

interface IMstpModule {

    /**
     * 初始化MstpClient相关数据
     *
     * @param client
     * @return 0成功，其他结果表示失败
     */
    int init(MstpClient client);

    /**
     * 返回该module的名字
     *
     * @return String 本模块名称
     */
    String getName();


    /**
     * 模块公共初始化
     *
     * @return 0表示成功，其它表示失败
     */
    int commonInit();


    /**
     * Returns an error code, 0 meaning success, as with the other methods here.
     */
    int onSdkEvent(int sdkType, String mstpId, int event, String propertyInfo);


    int onMstpBusinessCmdArrived(int cmdType, String data);

    /**
     * 服务器主动推送的的响应操作
     *
     * @param cmdType       CMD_TYPE
     * @param retCode       状态码
     * @param businessParam 业务参数
     * @return 错误码，如0为无错
     */
    int onBusinessCmdArrived(int cmdType, int retCode, String businessParam);

    /**
     * 销毁模块
     */
    void destroy();


}
