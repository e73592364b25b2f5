/*
 * Image output parameters (width, height, format, level, quality), all held as nullable Integers.
 * Two shared preset instances are built once in the static block. The chat thumbnail preset is
 * 400x400 with level cleared to null. The head image preset is 800x800 with level 1. Format and
 * quality are null in both.
 */
package com.melmetec.tchat.message.bean;

public class ImgPolicy {

	/**
	 * The presets are shared and mutable: each getter returns the same object, so calling a setter
	 * on a returned preset changes it for every later caller.
	 */
	private static ImgPolicy defaultChatThumbImgPolicy = new ImgPolicy();


	private static ImgPolicy defaultHeardImgPolicy;

	static {
		defaultChatThumbImgPolicy.setW(400);
		defaultChatThumbImgPolicy.setH(400);
		defaultChatThumbImgPolicy.setE(null);
		// Explicitly null, which overrides the field default of l = 1.
		defaultChatThumbImgPolicy.setL(null);
		defaultChatThumbImgPolicy.setQ(null);

		defaultHeardImgPolicy = new ImgPolicy();
		defaultHeardImgPolicy.setW(800);
		defaultHeardImgPolicy.setH(800);
		defaultHeardImgPolicy.setE(null);
		defaultHeardImgPolicy.setL(1);
		defaultHeardImgPolicy.setQ(null);

	}

	/**
	 * 获取默认的聊天缩略图对象参数
	 */
	public static ImgPolicy getDefaultChatThumbImgPolicy() {
		return defaultChatThumbImgPolicy;
	}

	/**
	 * 获取默认的头像文件对象参数
	 */
	public static ImgPolicy getDefautHeadImgPolicy() {
		return defaultHeardImgPolicy;
	}


	/**
	 * 输出图片的宽度
	 */
	private Integer w;
	/**
	 * 输出图片的高度
	 */
	private Integer h;

	/**
	 * 输出图片格式
	 */
	private Integer e;
	/**
	 * 等级
	 */
	private Integer l = 1;

	/**
	 * 输出图片质量
	 */
	private Integer q;

	/**
	 * @return e
	 */
	public Integer getE() {
		return e;
	}

	/**
	 * @return h
	 */
	public Integer getH() {
		return h;
	}

	/**
	 * @return l
	 */
	public Integer getL() {
		return l;
	}

	/**
	 * @return q
	 */
	public Integer getQ() {
		return q;
	}

	/**
	 * @return w
	 */
	public Integer getW() {
		return w;
	}

	/**
	 * @param e
	 */
	public void setE(Integer e) {
		this.e = e;
	}

	/**
	 * @param h
	 */
	public void setH(Integer h) {
		this.h = h;
	}

	/**
	 * @param l
	 */
	public void setL(Integer l) {
		this.l = l;
	}

	/**
	 * @param q
	 */
	public void setQ(Integer q) {
		this.q = q;
	}

	/**
	 * @param w
	 */
	public void setW(Integer w) {
		this.w = w;
	}

	@Override
	public String toString() {
		return "ImgPolicy [w=" + w + ", h=" + h + ", e=" + e
				+ ", l=" + l + ", q=" + q + "]";
	}

}
