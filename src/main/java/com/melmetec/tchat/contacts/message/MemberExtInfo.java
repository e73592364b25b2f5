package com.melmetec.tchat.contacts.message;

/**
 * 成员拓展信息
 * */
public class MemberExtInfo {
}
