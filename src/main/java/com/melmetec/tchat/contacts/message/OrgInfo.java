package com.melmetec.tchat.contacts.message;

/**
 * 查找联系人结果里的所在组织.
 */
public class OrgInfo {
}
