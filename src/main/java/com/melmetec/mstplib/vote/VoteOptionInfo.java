/*
 * One selectable option with its id and text; the fastjson JSONField names map the JSON keys
 * content and optionId onto these m-prefixed fields.
 */
package com.melmetec.mstplib.vote;

import com.alibaba.fastjson.annotation.JSONField;

public class VoteOptionInfo {
	@JSONField(name = "content")
	private String mContent = "";

	@JSONField(name = "optionId")
	private String mOptionId = "";

	public String getContent() {
		return mContent;
	}

	public String getOptionId() {
		return mOptionId;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public void setOptionId(String optionId) {
		this.mOptionId = optionId;
	}
}
