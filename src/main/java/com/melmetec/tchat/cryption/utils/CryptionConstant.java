package com.melmetec.tchat.cryption.utils;

public class CryptionConstant {

	/**
	 * 用于销毁JWE密钥对
	 */
	public static final int DESTROY_JWE = 1;
}
