/*
 * Sorts UserInfors in the member picker by their pinyin alone, through StringComparator; names,
 * ids and other fields play no part in the order.
 */
package com.melmetec.tchat.contacts.filter;

import com.melmetec.tchat.contacts.message.UserInfors;
import com.melmetec.tchat.filter.StringComparator;

import java.util.Comparator;

/**
 * 选择群成员列表按拼音排序.
 */
public class SelectGroupMemberPinyinComparator implements Comparator<UserInfors> {

    private final StringComparator mStringComparator = new StringComparator();

    @Override
    public int compare(UserInfors lhs, UserInfors rhs) {
        return mStringComparator.compare(lhs.getPinyin(), rhs.getPinyin());
    }
}
