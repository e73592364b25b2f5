package com.melmetec.tchat.contacts.message;

/**
 * 公司商品附件.
 */
public class ProductAttach {
}
