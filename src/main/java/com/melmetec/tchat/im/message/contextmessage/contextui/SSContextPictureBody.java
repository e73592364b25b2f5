/*
 * Image content body: each constructor sets the content type to IMAGE, then stores an icon id and,
 * optionally, a url.
 */
package com.melmetec.tchat.im.message.contextmessage.contextui;

/**
 * 
 * session界面 内容区 显示的内容类型,图片类型
 */
public class SSContextPictureBody extends AbstractContextMessageBody {

	/** The icon id. */
	private int iconId;

	/** The url. */
	private String url;

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
	
	/*
	 * (non-Javadoc).
	 *
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param url
	 *            the new url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Prints only iconId; url and contentType do not appear in the output.
		return "SSContextPictureBody [iconId=" + iconId + "]";
	}

	/**
	 * With no arguments, iconId stays 0 and url stays null.
	 */
	public SSContextPictureBody() {
		super();
		// Needed because super() leaves contentType at 0.
		setContentType(AbstractContextMessageBody.SSChatMessageContentType.IMAGE);
	}

	public SSContextPictureBody(int iconId, String url) {
		super();
		setContentType(AbstractContextMessageBody.SSChatMessageContentType.IMAGE);
		this.iconId = iconId;
		this.url = url;
	}
	
	/**
	 * url stays null with this constructor and can be filled later through setUrl.
	 */
	public SSContextPictureBody(int iconId) {
		super();
		setContentType(AbstractContextMessageBody.SSChatMessageContentType.IMAGE);
		this.iconId = iconId;
	}
}
