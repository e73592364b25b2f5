package com.melmetec.tchat.user;

import com.melmetec.tchat.message.bean.FrequentContact;

import java.util.List;

/**
 * 高频联系人接口类
 * 
 */
public interface IMInterface {

    /**
     * clear selectListForwardData in instance
     */
    public void clearSelectForwardCache();

    /**
     * 获取高频联系人列表
     */
    public List<FrequentContact> getFrequentContact();

    /**
     * 过滤各种按拼音搜索和聊天记录等的数据源来重新定义数据源
     * 返回组好的可以调用
     */
    public List<FrequentContact> getFrequentContactForSelect(String dataSource);
}
