/*
 * Holds three shared, preconfigured FilePolicy objects, one each for head images, chat image
 * thumbnails and source files, built once in static blocks. Each static block runs in textual
 * order after its own field is created and sets encryption from defaultEncryModel, which is false.
 * For the two image policies it also stores a JSON array holding one CommImgPolicy default. The
 * getters return the same instance every time, so a caller that changes one alters it for every
 * later caller.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.FilePolicy;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;
import java.util.List;

public class CommLocalFilePolicy {

	// 默认头像文件加密配置
	private static FilePolicy defaultHeadImgFilePolicy = new FilePolicy();
	// 是否加密
	private static boolean defaultEncryModel = false;

	static {
		defaultHeadImgFilePolicy.setEncrypt(defaultEncryModel);
		List<CommImgPolicy> imgPolicyList = new ArrayList<CommImgPolicy>();
		imgPolicyList.add(CommImgPolicy.getDefautHeadImgPolicy());
		// Serialising a one-element list yields a JSON array with a single entry, not a bare
		// object.
		String policyJsonString = JsonTools.bean2Json(imgPolicyList);
		defaultHeadImgFilePolicy.setImagePolicy(policyJsonString);
	}

	public static FilePolicy getDefaultHeadImgFilePolicy() {
		return defaultHeadImgFilePolicy;
	}

	// 默认聊天图片缩略图文件加密配置
	private static FilePolicy defaultChatImgThumbFilePolicy = new FilePolicy();
	static {
		defaultChatImgThumbFilePolicy.setEncrypt(defaultEncryModel);
		List<CommImgPolicy> imgPolicyList = new ArrayList<CommImgPolicy>();
		imgPolicyList.add(CommImgPolicy.getDefaultChatThumbImgPolicy());
		String policyJsonString = JsonTools.bean2Json(imgPolicyList);
		defaultChatImgThumbFilePolicy.setImagePolicy(policyJsonString);
	}

	public static FilePolicy getDefaultChatImgThumbFilePolicy() {
		return defaultChatImgThumbFilePolicy;
	}

	// 默认源文件加密配置
	private static FilePolicy defaultSrcFilePolicy = new FilePolicy();
	static {
		defaultSrcFilePolicy.setEncrypt(defaultEncryModel);
		// The source-file policy carries no image rule, only the encrypt flag.
		defaultSrcFilePolicy.setImagePolicy(null);
	}

	public static FilePolicy getDefaultSrcFilePolicy() {
		return defaultSrcFilePolicy;
	}

	// 是否加密
	private boolean encrypt;
	// 图片处理规则的json字符串
	private String imagePolicy;

	public String getImagePolicy() {
		return imagePolicy;
	}

	public boolean isEncrypt() {
		return encrypt;
	}

	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}

	public void setImagePolicy(String imagePolicy) {
		this.imagePolicy = imagePolicy;
	}

	@Override
	public String toString() {
		return "FilePolicy [encrypt=" + encrypt + ", imagePolicy="
				+ imagePolicy + "]";
	}

}
