/*
 * Contract for meeting keyword search, returning a list of search result beans per keyword.
 */
package com.melmetec.tchats.search;

import com.melmetec.tchats.extension.message.bean.SearchResultBean;

import java.util.ArrayList;

public abstract class BaseMeetingSearchInterface {

    /**
     * 会议
     */
    public abstract ArrayList<SearchResultBean> generateSearchResult(String keyWord);
}
