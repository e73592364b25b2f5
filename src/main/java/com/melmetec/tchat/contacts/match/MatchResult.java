package com.melmetec.tchat.contacts.match;

import android.text.SpannableString;

/**
 * 
 * 提供比较后返回的结果
 *
 */
public interface MatchResult {

    /**
     * 高亮匹配到的字符并返回
     * @param color 指示匹配到的字符的颜色
     * @return
     */
    SpannableString getHightlightPattern(int color);

    /**
     * 获取匹配到到的字符的边界
     * @return
     */
    int[] getMatchs();

    /**
     * 匹配到的字符的权重，数值越大权重越大
     * @return
     */
    int getWeight();
    
    /**
     * 与匹配结果一起绑定的数据对象。
     * @param tag
     */
    void bindTag(Object tag);

    /**
     * 获取与匹配结果一起绑定的数据对象。
     * @return
     */
    Object getTag();
}
