/*
 * Parses a result set of article blocks from JSON: a count and one ArticleBlockOutline for each
 * element of the "articlesList" array. Parsing runs in the constructor and can be repeated through
 * the public propertyFromJsonObject.
 */
package com.melmetec.mstplib.oap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取历史群发消息结果集
 * 
 */

public class ArticleOutlineResult {
    private static final String TAG = ArticleOutlineResult.class.getSimpleName();

    private static final String PARA_ARTICLES_LIST = "articlesList";

    private static final String PARA_COUNT = "count";

    /**
     * Taken from the "count" key, not from the list size, so the two can differ.
     */
    private long mCount;

    private List<ArticleBlockOutline> mArticleBlockOutlines;

    public ArticleOutlineResult(JSONObject jsonObj) {
        propertyFromJsonObject(jsonObj);
    }

    /**
     * @return the mArticleBlockOutlines
     */
    public List<ArticleBlockOutline> getArticleBlockOutlines() {
        return mArticleBlockOutlines;
    }

    /**
     * @return the mCount
     */
    public long getCount() {
        return mCount;
    }

    /**
     * 从JsonObject构建类属性对象
     * 
     * @param jsonObj
     */
    public void propertyFromJsonObject(JSONObject jsonObj) {
        // This method does not catch exceptions, so they reach the constructor's caller, unlike in
        // the nested block and article parsers.
        if (jsonObj.containsKey(PARA_COUNT) && jsonObj.get(PARA_COUNT) != null) {
            mCount = jsonObj.getLong(PARA_COUNT);
        }
        if (jsonObj.containsKey(PARA_ARTICLES_LIST) && jsonObj.get(PARA_ARTICLES_LIST) != null) {
            JSONArray articleListArr = jsonObj.getJSONArray(PARA_ARTICLES_LIST);
            // A new list replaces any earlier one only when the key is present; otherwise the list
            // stays as it was, or null on first parse.
            mArticleBlockOutlines = new ArrayList<ArticleBlockOutline>();
            int articleBlockSize = articleListArr.size();
            for (int i = 0; i < articleBlockSize; i++) {
                ArticleBlockOutline articleBlockOutline = new ArticleBlockOutline(articleListArr
                        .getJSONObject(i));
                mArticleBlockOutlines.add(articleBlockOutline);
            }

        }

    }

}
