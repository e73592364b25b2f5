package com.melmetec.tpayuniversalx;

/*** 输入证书密码进行财务控件的初始化 */
public interface TPayPasswordCallBack {
    
    /***
     * @param result    密码是否输入正确
     * @param payrFlag  pin的摘要
     */
    public void getPayPassword(boolean result,String payrFlag);
      
}
