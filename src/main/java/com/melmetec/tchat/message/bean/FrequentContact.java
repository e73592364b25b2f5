/*
 * Frequent-contact record: the uaid and the time of the last voice message come from the
 * constructor, and the frequent rank stays 0 until setFrequent is called.
 */
package com.melmetec.tchat.message.bean;

public class FrequentContact {
	// 常用联系人的uaid

	String uaid;
	// 常用联系人的最后发语音的时间

	String time;

	// 常用联系人的排序

	int frequent;

	public FrequentContact(String uaid, String time) {
		this.uaid = uaid;
		this.time = time;
	}

	public int getFrequent() {
		return frequent;
	}

	public String getTime() {
		return time;
	}

	public String getUaid() {
		return uaid;
	}

	public void setFrequent(int frequent) {
		this.frequent = frequent;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUaid(String uaid) {
		this.uaid = uaid;
	}

}
