package com.melmetec.tchat.contacts.filter;

/**
 * 可在工作线程中过滤的列表 (an adapter that searches its rows through a BaseThreadFilter).
 */
public interface ThreadFilterable {

    /**
     * 获取过滤器, created on first use.
     */
    BaseThreadFilter getThreadFilter();

    /**
     * 按关键字过滤, the rows change once the filter publishes its results.
     */
    void filter(String constraint);
}
