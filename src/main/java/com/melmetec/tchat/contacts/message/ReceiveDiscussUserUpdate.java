/*
 * Reuses every field of ReceiveGroupUserUpdate and differs only in type code 536876804.
 */
package com.melmetec.tchat.contacts.message;

/**
 * 讨论组成员信息改变通知.
 */
public class ReceiveDiscussUserUpdate extends ReceiveGroupUserUpdate {

    public ReceiveDiscussUserUpdate() {
        super(536876804);
    }
}
