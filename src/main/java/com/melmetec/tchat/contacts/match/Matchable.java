package com.melmetec.tchat.contacts.match;

/**
 * 
 * 搜索索引包含匹配搜索
 *
 * @param <E>
 */
public interface Matchable<E> {

    /**
     * 匹配关键字, 返回匹配结果
     * @param input 关键字
     * @return
     */
    E match(String input);
}
