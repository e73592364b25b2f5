/*
 * Serves as a base class that tags a message with the platform type it came from, which defaults
 * to 6 for the app terminal. It also nests EncryptInfo, a bean holding a zip flag, a key and an
 * encryption method. EncryptInfo reports single-message encryption only when its method equals 1.
 */
package com.melmetec.tchat.im.message;

/**
 * 平台消息父类
 * 
 */
public class PlatformMessage {
	/**
	 * APP端
	 */
	public static final int MSG_PLATFORM_TYPE_APP_TERMINAL = 6;

	/**
	 * 消息来源平台类型 6 APP端
	 */
	protected int msgInPlatformType = 6;

	/**
	 * Subclasses can also write the protected field directly; the setter accepts any int without
	 * checking it.
	 */
	public int getMsgInPlatformType() {
		return msgInPlatformType;
	}

	public void setMsgInPlatformType(int msgInPlatformType) {
		this.msgInPlatformType = msgInPlatformType;
	}

	@Override
	public String toString() {
		return "PlatformMessage [msgInPlatformType=" + msgInPlatformType + "]";
	}

	/**
	 * The class is static, so it can be created without a PlatformMessage instance.
	 */
	public static class EncryptInfo {
		/**
		 * 是否压缩
		 */
		private int zip;
		/**
		 * 消息密钥
		 */
		private String key;
		/**
		 * 加密方式
		 */
		private int encryptMethod;

		public int getEncryptMethod() {
			return encryptMethod;
		}

		public String getKey() {
			return key;
		}

		public int getZip() {
			return zip;
		}

		/**
		 * Only method 1 counts; 0, 2 or any other value returns false.
		 */
		public boolean isEncryptSingleMsg() {
			return encryptMethod == 1;
		}

		public void setEncryptMethod(int encryptMethod) {
			this.encryptMethod = encryptMethod;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setZip(int zip) {
			this.zip = zip;
		}

		@Override
		public String toString() {
			return "EncryptInfo [zip=" + zip + ", key=" + key
					+ ", encryptMethod=" + encryptMethod + "]";
		}

		public EncryptInfo(int zip, String key, int encryptMethod) {
			super();
			this.zip = zip;
			this.key = key;
			this.encryptMethod = encryptMethod;
		}

		/**
		 * Leaves zip and encryptMethod at 0 and key null, so isEncryptSingleMsg returns false.
		 */
		public EncryptInfo() {
			super();
		}
	}
}
