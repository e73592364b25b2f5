/*
 * Orders staff contacts by how often they were used, most frequent first, and settles ties with
 * the shared StringComparator. The constructor copies the counts once into a map keyed by uaid.
 * Later changes to the FrequentContact list therefore do not affect sorting.
 */
package com.melmetec.tchat.contacts.filter;

import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.filter.StringComparator;
import com.melmetec.tchat.message.bean.FrequentContact;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用联系人排序: the most frequent contacts come first; equal frequencies are ordered by pinyin.
 */
public class FrequentPinyinComparator implements Comparator<SSStaffContact> {

    private final Map<String, Integer> mFrequents = new HashMap<String, Integer>();
    private final StringComparator mStringComparator = new StringComparator();

    public FrequentPinyinComparator(List<FrequentContact> frequentContacts) {
        if (frequentContacts != null) {
            for (FrequentContact contact : frequentContacts) {
                // If a uaid appears twice, the frequency of its last entry wins.
                mFrequents.put(contact.getUaid(), contact.getFrequent());
            }
        }
    }

    @Override
    public int compare(SSStaffContact lhs, SSStaffContact rhs) {
        int frequent1 = getFrequent(lhs);
        int frequent2 = getFrequent(rhs);
        if (frequent1 != frequent2) {
            // The order is descending: counts of 5 and 2 return -1, so the contact with 5 sorts
            // first.
            return frequent1 > frequent2 ? -1 : 1;
        }
        return mStringComparator.compare(lhs, rhs);
    }

    private int getFrequent(SSStaffContact contact) {
        Integer frequent = mFrequents.get(contact.getUAId());
        // A contact missing from the list counts as 0, so it sorts below any contact with a
        // positive count.
        return frequent == null ? 0 : frequent;
    }
}
