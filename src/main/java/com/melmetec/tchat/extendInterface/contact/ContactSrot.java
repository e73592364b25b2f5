package com.melmetec.tchat.extendInterface.contact;

import com.melmetec.tchat.contacts.message.SSStaffContact;

import java.util.List;

/**通讯录排序接口
 */
public interface ContactSrot {

	/**对通讯录进行排序接口
	 *@param contacts
	 *@return
	 */
	public List<SSStaffContact> sort(List<SSStaffContact> contacts);
}
