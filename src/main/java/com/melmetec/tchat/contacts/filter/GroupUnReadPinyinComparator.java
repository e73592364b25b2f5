/*
 * Sorts read and unread group members by their pinyin strings alone, through StringComparator, so
 * members with the same pinyin compare as equal.
 */
package com.melmetec.tchat.contacts.filter;

import com.melmetec.tchat.contacts.message.GroupStatusUserInfor;
import com.melmetec.tchat.filter.StringComparator;

import java.util.Comparator;

/**
 * 群消息已读/未读成员按拼音排序.
 */
public class GroupUnReadPinyinComparator implements Comparator<GroupStatusUserInfor> {

    private final StringComparator mStringComparator = new StringComparator();

    @Override
    public int compare(GroupStatusUserInfor lhs, GroupStatusUserInfor rhs) {
        return mStringComparator.compare(lhs.getPinyin(), rhs.getPinyin());
    }
}
