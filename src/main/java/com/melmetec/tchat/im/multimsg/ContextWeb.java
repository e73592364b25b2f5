package com.melmetec.tchat.im.multimsg;

/**
 * 对应我方的json用于匹配言
 * 
 * 网页数据实体: an embedded page, given either as html text or as a url to load.
 */
public class ContextWeb extends ContextItem{

	/**
	 * Either field may be null. Nothing in this class requires one of them to be set.
	 */
	String html;
	String url;
	public ContextWeb(){
		// Fixed to WEB so a code-built page needs no setType call.
		type = MultiType.WEB;
	}

	public String getHtml() {
		return html;
	}
	public String getUrl() {
		return url;
	}
	public void setHtml(String html) {
		this.html = html;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
