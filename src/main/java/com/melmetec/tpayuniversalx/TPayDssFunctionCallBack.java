package com.melmetec.tpayuniversalx;

public interface TPayDssFunctionCallBack {

    /**
     * 接口返回结果
     * @param result    返回json字串
     */
    public void ResultCallBack(String result);

}
