package com.melmetec.tchat.contacts.match;

/**
 * 
 * 在可能包含多个搜索对象的索引里面匹配搜索
 *
 * @param <E>
 */
public interface MultiMatchable<E> extends Matchable<E> {

    /**
     * 
     * 匹配关键字, 返回匹配结果
     * @param input
     * @param initialsFirst true为先只按各词首字母匹配，匹配不到再完整匹配
     * @return
     */
    E match(String input, boolean initialsFirst);
}
