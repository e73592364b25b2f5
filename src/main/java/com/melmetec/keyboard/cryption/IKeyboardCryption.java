package com.melmetec.keyboard.cryption;

/**
 * Implementations choose the cipher and digest; callers see only strings.
 */
public interface IKeyboardCryption {
	/**
	 * 加密
	 * 
	 * @param text 需要加密的内容
	 * @return 加密后的内容
	 */
	public String crypt(String text);

	/**
	 * 散列
	 * 
	 * @param text 需要散列的数据
	 * @return 散列后的数据
	 */
	public String hash(String text);
}
