/*
 * Parses one article summary from a JSON object in the constructor: id, title, cover picture id,
 * cover display flag, author, content, source url and creation time. After construction the object
 * exposes only getters. Keys that are absent or null leave their fields null, or 0 for the
 * creation time.
 */
package com.melmetec.mstplib.oap;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.util.MstpLog;

public class ArticleOutline {
    private static final String TAG = ArticleOutline.class.getSimpleName();

    private static final String PARA_ARTICLE_ID = "articleId";

    private static final String PARA_TITLE = "title";

    private static final String PARA_COVER_PIC_ID = "coverPicId";

    private static final String PARA_SHOW_COVER_PIC = "showCoverPic";

    private static final String PARA_AUTHOR = "author";

    private static final String PARA_CONTENT = "content";

    private static final String PARA_CONTENT_SRC_URL = "contentSrcUrl";

    private static final String PARA_CREATE_TIME = "createTime";

    private String mArticleId;

    private String mTitle;

    private String mCoverPicId;

    private ShowCoverPic mShowCoverPic;

    private String mAuthor;

    private String mContent;

    private String mContentSrcUrl;

    /**
     * Stays 0 when "createTime" is missing or null.
     */
    private long mCreateTime;

    public ArticleOutline(JSONObject jsonObj) {
        propertyFromJsonObject(jsonObj);
    }

    private void propertyFromJsonObject(JSONObject jsonObj) {
        // Exceptions are logged and swallowed, so a bad value leaves the fields after it unset
        // while earlier ones keep their parsed values.
        try {
            if (jsonObj.containsKey(PARA_ARTICLE_ID) && jsonObj.get(PARA_ARTICLE_ID) != null) {
                mArticleId = jsonObj.getString(PARA_ARTICLE_ID);
            }
            if (jsonObj.containsKey(PARA_TITLE) && jsonObj.get(PARA_TITLE) != null) {
                mTitle = jsonObj.getString(PARA_TITLE);
            }
            if (jsonObj.containsKey(PARA_COVER_PIC_ID) && jsonObj.get(PARA_COVER_PIC_ID) != null) {
                mCoverPicId = jsonObj.getString(PARA_COVER_PIC_ID);
            }
            if (jsonObj.containsKey(PARA_SHOW_COVER_PIC)
                    && jsonObj.get(PARA_SHOW_COVER_PIC) != null) {
                // The integer is mapped through ShowCoverPic.valueOf: 0 gives NO_SHOW_COVER_PIC, 1
                // gives SHOW_COVER_PIC, and any other value, such as 2, stores null.
                mShowCoverPic = ShowCoverPic.valueOf(jsonObj.getIntValue(PARA_SHOW_COVER_PIC));
            }
            if (jsonObj.containsKey(PARA_AUTHOR) && jsonObj.get(PARA_AUTHOR) != null) {
                mAuthor = jsonObj.getString(PARA_AUTHOR);
            }
            if (jsonObj.containsKey(PARA_CONTENT) && jsonObj.get(PARA_CONTENT) != null) {
                mContent = jsonObj.getString(PARA_CONTENT);
            }
            if (jsonObj.containsKey(PARA_CONTENT_SRC_URL)
                    && jsonObj.get(PARA_CONTENT_SRC_URL) != null) {
                mContentSrcUrl = jsonObj.getString(PARA_CONTENT_SRC_URL);
            }
            if (jsonObj.containsKey(PARA_CREATE_TIME) && jsonObj.get(PARA_CREATE_TIME) != null) {
                mCreateTime = jsonObj.getLong(PARA_CREATE_TIME);
            }
        } catch (Exception e) {
            MstpLog.error(TAG, e.toString());
        }
    }

    public String getArticleId() {
        return mArticleId;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public String getContent() {
        return mContent;
    }

    /**
     * Returns the value parsed from the "contentSrcUrl" key.
     */
    public String getContentStrUrl() {
        return mContentSrcUrl;
    }

    public String getCoverPicId() {
        return mCoverPicId;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public ShowCoverPic getShowCoverPic() {
        return mShowCoverPic;
    }

    public String getTitle() {
        return mTitle;
    }

}
