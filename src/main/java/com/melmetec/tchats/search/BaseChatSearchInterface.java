/*
 * Contract for chat-message keyword search, returning grouped results either across all
 * conversations or within one conversation.
 */
package com.melmetec.tchats.search;

import com.melmetec.tchats.extension.message.bean.SearchResultBean;

import java.util.ArrayList;

public abstract class BaseChatSearchInterface {

    /**
     *匹配全部的消息
     */
    public abstract ArrayList<SearchResultBean> generateSearchResult(String keyWord);
    /**
     * 匹配某一个对话的消息
     */
    public abstract ArrayList<SearchResultBean> generateSearchResult(String keyWord,String currConverId);


}
