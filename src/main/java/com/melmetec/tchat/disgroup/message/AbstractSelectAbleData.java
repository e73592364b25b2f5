/*
 * Base for entries that can be picked from a contact list. It holds the name's pinyin, an optional
 * split pinyin array for search, a real-or-placeholder flag and an integer friend flag.
 * getFistLetter buckets entries by letter, and isTrueContactItem combines the two flags. Several
 * accessors come in pairs, such as getNamePinyin and getmNamePinyin, that read or write the same
 * field.
 */
package com.melmetec.tchat.disgroup.message;

import android.text.TextUtils;

/**
 * 联系人
 * */
public abstract class AbstractSelectAbleData  {


	/**
	 * Returns -1 unless a subclass overrides it.
	 */
	public long getContactId() {
		return -1;
	}


    /**
     * 获取昵称全拼
     */
    protected String mNamePinyin = null;
    /**
     * 供搜索使用，如果没有必要，请忽略
     */
    protected String[] mNamePinyinArr = null;

    //true：真联系人 ；false：假联系人，只在组会话中存在
    private boolean isTrueItem = true;
    /**
     * 此属性涉及联系人在通讯录显示的分组（0,1分组），不要删除
     */
    protected int isFriend;
    /**
     * 获取首字母
     */
    public char getFistLetter() {
        // Takes the upper-cased first pinyin character when it is A to Z, otherwise '#': "li"
        // gives 'L', while "3d" or a null or empty pinyin gives '#'.
        if(!TextUtils.isEmpty(mNamePinyin)) {
            char firstLetter = Character.toUpperCase(mNamePinyin.charAt(0));
            if (firstLetter >= 'A' && firstLetter <= 'Z') {
                return firstLetter;
            }
        }
        return '#';
    }

	public int getIsFriend() {
		return isFriend;
	}

	public String getNamePinyin() {
        return mNamePinyin;
    }

    public String[] getNamePinyinArr() {
        return mNamePinyinArr;
    }

	public String getmNamePinyin() {
		return mNamePinyin;
	}

	public String[] getmNamePinyinArr() {
		return mNamePinyinArr;
	}

	public boolean isFriend() {
		// Only the value 1 counts as a friend; 0, 2 or any other value reads as not a friend.
		return isFriend == 1;
	}

	/**
	 * True only for a real item whose friend flag is not 1.
	 */
	public boolean isTrueContactItem() {
		return isTrueItem && !isFriend();
	}

	public boolean isTrueItem() {
		return isTrueItem;
	}

	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}

	public void setIsTrueItem(boolean isTrueItem) {
		this.isTrueItem = isTrueItem;
	}

	public void setNamePinyin(String namePinyin) {
        this.mNamePinyin = namePinyin;
    }

    public void setNamePinyinArr(String[] namePinyinArr) {
        this.mNamePinyinArr = namePinyinArr;
    }

	public void setTrueItem(boolean isTrueItem) {
		this.isTrueItem = isTrueItem;
	}

	public void setmNamePinyin(String mNamePinyin) {
		this.mNamePinyin = mNamePinyin;
	}

	public void setmNamePinyinArr(String[] mNamePinyinArr) {
		this.mNamePinyinArr = mNamePinyinArr;
	}

	@Override
	public String toString() {
		return "";
	}
}
