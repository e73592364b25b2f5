package com.melmetec.tchat.contacts.match;

import android.text.Spannable;

/**
 * 
 * 提供比较后返回的结果
 *
 */
public interface MultiMatchResult extends MatchResult {
    /**
     * 高亮匹配的各部分词
     * @param index 表示匹配的单元所在的索引
     * @return
     */
    Spannable getHightlightParts(int index);

}
