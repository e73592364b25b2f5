/*
 * Meeting search implementation; its keyword lookup returns null rather than a list, so callers
 * must handle a null result.
 */
package com.melmetec.tchats.search;

import com.melmetec.tchats.extension.message.bean.SearchResultBean;

import java.util.ArrayList;

public class MettingSearch extends BaseMeetingSearchInterface {
    public MettingSearch(){
    }
    /**
     * 会议
     */
    @Override
    public ArrayList<SearchResultBean> generateSearchResult(String keyWord) {
        return null;
    }
}
