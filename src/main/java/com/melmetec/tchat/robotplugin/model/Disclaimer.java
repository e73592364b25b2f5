/*
 * Plain data holder for a disclaimer's URL, text content, rule and version, with getters, setters
 * and a toString that prints all four fields.
 */
package com.melmetec.tchat.robotplugin.model;

public class Disclaimer {
	private String url;

	private String content;

	/**
	 * rule is a long and version an int; neither setter checks its value.
	 */
	private long rule;

	private int version;

	public String getContent() {
		return content;
	}
	public long getRule() {
		return rule;
	}
	public String getUrl() {
		return url;
	}
	public int getVersion() {
		return version;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setRule(long rule) {
		this.rule = rule;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	@Override
	public String toString() {
		return "Disclaimer{" + "url='" + url + '\'' + ", content='" + content + '\'' + ", rule=" + rule + ", version=" + version + '}';
	}
}
