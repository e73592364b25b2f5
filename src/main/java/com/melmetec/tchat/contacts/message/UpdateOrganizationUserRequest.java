/*
 * Carries a member's organization details as a WiMessage built with code 537, and can merge them
 * into an existing SSStaffContact. The constructor stores every argument as given, with the posits
 * list kept in the post field. getStaffContact applies each value that is present onto the passed
 * contact and returns the same object.
 */
package com.melmetec.tchat.contacts.message;

import android.text.TextUtils;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;
import java.util.List;

public class UpdateOrganizationUserRequest extends WiMessage {
	private String bizMateId;
	private String orgId;
	private String name;
	private String phone;
	private String photo;
	private String email;
	/**
	 * Package-private, unlike the other fields, so classes in this package can read it directly.
	 */
	ArrayList<SSStaffContact.Post> post;
	private String employeeNo;
	private String authentication;
	private ArrayList<PostInfo> position;

	public UpdateOrganizationUserRequest(String bizMateId, String orgId, String name, String phone, String photo,
			String email, ArrayList<SSStaffContact.Post> posits, String employeeNo, String authentication,
			ArrayList<PostInfo> position) {
		super(537);
		this.bizMateId = bizMateId;
		this.orgId = orgId;
		this.name = name;
		this.phone = phone;
		this.photo = photo;
		this.email = email;
		// The caller's list object itself is stored, so later changes to that list are seen
		// through getPost.
		this.post = posits;
		this.employeeNo = employeeNo;
		this.authentication = authentication;
		this.position = position;
	}

	public String getAuthentication() {
		return authentication;
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public String getEmail() {
		return email;
	}

	public String getEmployeeNo() {
		return employeeNo;
	}

	public String getName() {
		return name;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhoto() {
		return photo;
	}

	public List<PostInfo> getPosition() {
		return position;
	}

	public ArrayList<SSStaffContact.Post> getPost() {
		return post;
	}

	public SSStaffContact getStaffContact(SSStaffContact contact) {

		// String fields other than photo are applied only when non-empty, so null or "" keeps the
		// contact's current value.
		if (!TextUtils.isEmpty(name))
			contact.setName(name);
		// Photo is compared instead, so a null photo replaces a contact photo of "p.jpg" with
		// null.
		if (!TextUtils.equals(contact.getPhoto(), photo))
			contact.setPhoto(photo);
		if (!TextUtils.isEmpty(phone))
			contact.setPhone(phone);
		if (!TextUtils.isEmpty(email))
			contact.setEmail(email);
		// The lists are checked only for null, so an empty post list still replaces the contact's
		// posts with an empty one.
		if (post != null) {
			contact.setPost(post);
		}

		if (!TextUtils.isEmpty(employeeNo))
			contact.setEmployeeNo(employeeNo);

		if (!TextUtils.isEmpty(authentication)) {
			contact.setAuthentication(authentication);
		}
		if (position != null) {
			contact.setPosition(position);
		}
		return contact;
	}

	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmployeeNo(String employeeNo) {
		this.employeeNo = employeeNo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPosition(ArrayList<PostInfo> position) {
		this.position = position;
	}

	public void setPost(ArrayList<SSStaffContact.Post> posits) {
		this.post = posits;
	}

}
