/*
 * Callback contract through which a contact picker returns the chosen staff contacts, together
 * with either a result Intent or the confirm button's View.
 */
package com.melmetec.contactui.view;

import android.content.Intent;
import android.view.View;

import com.melmetec.tchat.contacts.message.SSStaffContact;

import java.util.ArrayList;

public interface ISelectContactCallBack
{
	//选择联系人的结果
	void onResult(ArrayList<SSStaffContact> selectContactList,Intent data);
	
	//点击确定按钮后call
	void onConfirm(ArrayList<SSStaffContact> selectContactList,View view);
}
