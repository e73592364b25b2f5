package com.melmetec.tchat.contacts.filter;

import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.filter.AiasStringComparator;
import com.melmetec.tchat.filter.StringComparator;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.Comparator;

/**
 * 联系人按拼音排序. In the friend circle a contact is shown under its alias, so there the alias
 * pinyin is used.
 */
public class PinyinComparator implements Comparator<SSStaffContact> {

    private final StringComparator mComparator;

    /**
     * Without a company id, the plain StringComparator is always used.
     */
    public PinyinComparator() {
        mComparator = new StringComparator();
    }

    public PinyinComparator(String companyId) {
        // Friend-circle companies sort by alias through AiasStringComparator; every other company
        // sorts by name.
        mComparator = SCPSystemUtil.isFriendCompanyId(companyId) ? new AiasStringComparator() : new StringComparator();
    }

    @Override
    public int compare(SSStaffContact lhs, SSStaffContact rhs) {
        return mComparator.compare(lhs, rhs);
    }
}
