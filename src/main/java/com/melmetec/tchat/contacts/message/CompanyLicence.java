package com.melmetec.tchat.contacts.message;

/**
 * 营业执照图片.
 */
public class CompanyLicence {
}
