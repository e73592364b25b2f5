/*
 * Builds, in the constructor, one block of article summaries from a JSON object: a block id, a
 * feed id and one ArticleOutline for each element of the "articleBlock" array. The getters only
 * return what was parsed, and a key that is absent or null leaves its field null.
 */
package com.melmetec.mstplib.oap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.util.MstpLog;

import java.util.ArrayList;
import java.util.List;

public class ArticleBlockOutline {
    private static final String TAG = ArticleBlockOutline.class.getSimpleName();

    private static final String PARA_ARTICLE_BLOCK_ID = "articleBlockId";

    private static final String PARA_FEED_ID = "feedId";

    private static final String PARA_ARTICLE_BLOCK = "articleBlock";

    private String mArticleBlockId;

    private String mFeedId;

    private List<ArticleOutline> mArticleOutlines;

    public ArticleBlockOutline(JSONObject jsonObj) {
        propertyFromJsonObject(jsonObj);
    }

    private void propertyFromJsonObject(JSONObject jsonObj) {
        // Any exception during parsing, including one from a null argument, is logged and
        // swallowed. Fields set before the failure keep their values and later ones stay null.
        try {
            if (jsonObj.containsKey(PARA_ARTICLE_BLOCK_ID)
                    && jsonObj.get(PARA_ARTICLE_BLOCK_ID) != null) {
                mArticleBlockId = jsonObj.getString(PARA_ARTICLE_BLOCK_ID);
            }
            if (jsonObj.containsKey(PARA_FEED_ID) && jsonObj.get(PARA_FEED_ID) != null) {
                // The feed id is read as a long and then turned into text, so 123 becomes "123".
                mFeedId = String.valueOf(jsonObj.getLong(PARA_FEED_ID));
            }
            if (jsonObj.containsKey(PARA_ARTICLE_BLOCK)
                    && jsonObj.get(PARA_ARTICLE_BLOCK) != null) {
                JSONArray articleBlockArr = jsonObj.getJSONArray(PARA_ARTICLE_BLOCK);
                // The list is created only when the key is present, so without it
                // getArticleOutlines returns null rather than an empty list.
                mArticleOutlines = new ArrayList<ArticleOutline>();
                int articleBlockSize = articleBlockArr.size();
                for (int i = 0; i < articleBlockSize; i++) {
                    ArticleOutline articleOutline = new ArticleOutline(
                            articleBlockArr.getJSONObject(i));
                    mArticleOutlines.add(articleOutline);
                }
            }
        } catch (Exception e) {
            MstpLog.error(TAG, e.toString());
        }

    }

    public String getArticleBlockId() {
        return mArticleBlockId;
    }

    public List<ArticleOutline> getArticleOutlines() {
        return mArticleOutlines;
    }

    public String getFeedId() {
        return mFeedId;
    }
}
