/*
 * Sorts search matches by weight, highest first. Ties are broken by the name pinyin of the tag
 * object, which may be a contact or a group selectable item.
 */
package com.melmetec.tchat.contacts.filter;

import com.melmetec.tchat.contacts.match.MatchResult;
import com.melmetec.tchat.contacts.message.AbstractContactsSelectAbleData;
import com.melmetec.tchat.disgroup.message.AbstractSelectAbleData;
import com.melmetec.tchat.filter.StringComparator;

import java.util.Comparator;

/**
 * 搜索结果排序: a higher match weight comes first; equal weights are ordered by the pinyin of the
 * bound contact or group (letters before other characters).
 */
public class SearchPinyinComparator implements Comparator<MatchResult> {

    private final StringComparator mStringComparator = new StringComparator();

    @Override
    public int compare(MatchResult lhs, MatchResult rhs) {
        int weight1 = lhs.getWeight();
        int weight2 = rhs.getWeight();
        if (weight1 != weight2) {
            return weight1 > weight2 ? -1 : 1;
        }
        // Weights 3 and 1 return -1 above, so only equal weights reach this pinyin comparison.
        return mStringComparator.compare(getPinyin(lhs.getTag()), getPinyin(rhs.getTag()));
    }

    private static String getPinyin(Object tag) {
        if (tag instanceof AbstractContactsSelectAbleData) {
            return ((AbstractContactsSelectAbleData) tag).getNamePinyin();
        }
        if (tag instanceof AbstractSelectAbleData) {
            return ((AbstractSelectAbleData) tag).getNamePinyin();
        }
        // A tag of any other type yields null here, so where it sorts depends on how
        // StringComparator handles null.
        return null;
    }
}
