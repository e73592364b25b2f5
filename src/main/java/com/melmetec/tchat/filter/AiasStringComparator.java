/*
 * Sorts staff contacts by pinyin like StringComparator, but first swaps in the pinyin of a
 * contact's alias. It does this only when the alias is non-empty and the contact is not the
 * current user. The alias pinyin is written back into the contact objects, so a sort leaves them
 * changed. uName1 and uName2 carry the aliases from that step to the final tie-break, so one
 * instance should not serve two sorts at the same time.
 */
package com.melmetec.tchat.filter;

import android.text.TextUtils;

import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.contacts.message.SSStaffContact;

/**支持alias的排序
 */
public class AiasStringComparator extends StringComparator {

	private String uName1 = null;

	private String uName2 = null;

	@Override
	public int compare(SSStaffContact data1, SSStaffContact data2) {
		PinyinManager mPinyinManager = PinyinManager.getPinyinManager();
		// 清除上一次比较留下的别名
		uName1 = null;
		uName2 = null;
		// getUAId() must be non-null here, since equals is called on it.
		if (!TextUtils.isEmpty(data1.getAlias()) && !data1.getUAId().equals(AbstractBase.getCurrentUserUaid())) {
			data1.setNamePinyin(mPinyinManager.getPinyin(data1.getAlias()));
			data1.setNamePinyinArr(mPinyinManager.getPinyinArray(data1.getAlias()));
			uName1 = data1.getAlias();
		}
		if (!TextUtils.isEmpty(data2.getAlias()) && !data2.getUAId().equals(AbstractBase.getCurrentUserUaid())) {
			data2.setNamePinyin(mPinyinManager.getPinyin(data2.getAlias()));
			data2.setNamePinyinArr(mPinyinManager.getPinyinArray(data2.getAlias()));
			uName2 = data2.getAlias();
		}

		String key1 = data1.getNamePinyin();
		String key2 = data2.getNamePinyin();

		// An empty pinyin sorts after a non-empty one. For example, empty against "li" returns 1.
		if (TextUtils.isEmpty(key1)) {
			if (TextUtils.isEmpty(key2)) {
				return 0;
			} else {
				return 1;
			}
		} else if (TextUtils.isEmpty(key2)) {
			return -1;
		}

		char char1 = key1.charAt(0);
		char char2 = key2.charAt(0);

		boolean isLetterChar1 = Character.isLetter(char1);
		boolean isLetterChar2 = Character.isLetter(char2);

		int result = 0;

		// if both of them are alphabet
		if (isLetterChar1 && isLetterChar2) {
			result = compare(data1.getNamePinyinArr(), data2.getNamePinyinArr());
		} else {
			// 英文排前面 中文再后面
			result = compare(key1, key2);
		}

		// On a tie, checkGBK compares the first characters of each alias, or of uName when there
		// is no alias.
		if (0 == result) {
			result = checkGBK(result, TextUtils.isEmpty(uName1) ? data1.getuName() : uName1,
					TextUtils.isEmpty(uName2) ? data2.getuName() : uName2);
		}

		return result;
	}
}
