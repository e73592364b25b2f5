/*
 * Holds the sort and classification state shared by selectable contact list entries: the name's
 * pinyin, the pinyin split into parts, a friend flag, and group and true-item flags. getFistLetter
 * turns the pinyin into an uppercase index letter from A to Z, with '#' for anything else.
 * isTrueContactItem combines the true-item flag with the friend flag. The plain and m-prefixed
 * getter/setter pairs read and write the same two pinyin fields, and getContactId returns -1 at
 * this level.
 */
package com.melmetec.tchat.contacts.message;

import android.text.TextUtils;

import java.util.Arrays;

public abstract class AbstractContactsSelectAbleData {
	
	protected String mNamePinyin = null;

	protected String[] mNamePinyinArr = null;

	/**
	 * Compared only against IsFriend.FRIEND_YES by isFriend(), so any other value, including the
	 * default 0, counts as not a friend.
	 */
	protected int isFriend;
	
	protected boolean isGroup;
	
	/**
	 * Defaults to true; setIsTrueItem and setTrueItem both write it.
	 */
	private boolean isTrueItem = true;
	
	
	/**
	 * 返回正确的显示标题的首字母
	 * 
	 * 名字的拼音的首字母
	 */
	public char getFistLetter() {
		// Fallback bucket, returned unchanged for a null or empty pinyin.
		char firstChar = '#';
	
		if( !TextUtils.isEmpty( this.mNamePinyin)){
			
			firstChar =  Character.toUpperCase( this.mNamePinyin.charAt( 0));
			
			// Only ASCII A to Z pass. For example, "zhang" gives 'Z', while "1abc", or an accented
			// first letter that uppercases outside A to Z, gives '#'.
			if( !(firstChar >= 'A' && firstChar <= 'Z') ){
				
				firstChar = '#';
			} 
		}
		
		return firstChar;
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

	public long getContactId() {
		return -1L;
	}
	
	public boolean isFriend(){
		return this.isFriend == IsFriend.FRIEND_YES;
	}
	
	public boolean isGroup(){
		return this.isGroup;
	}
	
	/**
	 * 是否是真正的列表项目
	 */
	public boolean isTrueContactItem(){
		
		// True only when the item flag is set and isFriend is not FRIEND_YES. For example,
		// isTrueItem true with isFriend 1 yields false.
		return isTrueItem && !isFriend();
	}
	
	public boolean isTrueItem() {
		return isTrueItem;
	}

	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}
	
	public void setIsTrueItem(boolean isTrueItem) {
		this.isTrueItem = isTrueItem;
	}
	
	public void setNamePinyin(String namePinyin) {
		mNamePinyin = namePinyin;
	}

	public void setNamePinyinArr(String[] namePinyinArr) {
		mNamePinyinArr = namePinyinArr;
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
		return "AbstractContactsSelectAbleData{mNamePinyin='" + mNamePinyin
				+ "', mNamePinyinArr=" + Arrays.toString(mNamePinyinArr)
				+ ", isFriend=" + isFriend + ", isGroup=" + isGroup
				+ ", isTrueItem=" + isTrueItem + "}";
	}

	public static final class IsFriend{
		/**
		 * 用户不是好友
		 */
		public static final int FRIEND_NO = 0;
		/**
		 * 用户是好友
		 */
		public static final int FRIEND_YES = 1;
	}
	
	/**
	 * Uses the opposite numbering from IsFriend: here 0 means yes and 1 means no, so the two sets
	 * of constants must not be mixed.
	 */
	public static final class IsMyFriend{
		/**
		 * // TODO 与FRIEND_YES值相同，觉得语义不清
		 * 用户不是我的好友
		 * 在获取分类信息中的 isMyFriend 字段
		 */
		public static final int MY_FRIEND_NO = 1;
		/**
		 * 用户是我的好友
		 * 在获取分类信息中的 isMyFriend 字段
		 */
		public static final int MY_FRIEND_YES = 0;
	}

}
