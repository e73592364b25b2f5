package com.melmetec.tchat.contacts.filter;

import com.melmetec.tchat.contacts.match.MatchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼音/号码匹配过滤器: the client builds the matches off the UI thread (performFiltering) and gets
 * the list of matches back on the main thread (changeFilteredResult).
 */
public class MatcherFilter extends BaseThreadFilter {

    /**
     * 过滤器的使用者
     */
    public interface MatcherFilterClient {

        /**
         * 在工作线程中匹配, values[0] of the results holds the List of MatchResult.
         */
        FilterResults performFiltering(String constraint);

        /**
         * 在主线程中返回匹配结果, with the cookie given to filter (an empty list when nothing matched or the
         * filtering failed).
         */
        void changeFilteredResult(String constraint, Object cookie, List<MatchResult> results);
    }

    private final MatcherFilterClient mClient;

    public MatcherFilter(MatcherFilterClient client) {
        mClient = client;
    }

    @Override
    protected FilterResults performFiltering(String constraint) {
        return mClient.performFiltering(constraint);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(String constraint, Object cookie, FilterResults results) {
        // Null results, a null values array and an empty one all end in an empty list, so the
        // client never gets null.
        List<MatchResult> matchResults = null;
        if (results != null && results.values != null && results.values.length > 0) {
            // Unchecked cast. values[0] must hold a List<MatchResult>, otherwise a
            // ClassCastException is thrown here on the main thread.
            matchResults = (List<MatchResult>) results.values[0];
        }
        if (matchResults == null) {
            matchResults = new ArrayList<MatchResult>();
        }
        mClient.changeFilteredResult(constraint, cookie, matchResults);
    }
}
