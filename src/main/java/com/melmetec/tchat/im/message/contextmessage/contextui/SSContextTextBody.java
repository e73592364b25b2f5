/*
 * Text content body whose constructor marks it as TEXT; otherwise it only stores a text and an
 * attribute string through its setters.
 */
package com.melmetec.tchat.im.message.contextmessage.contextui;

/**
 * session界面 内容区 显示的内容类型,文本类型
 */
public class SSContextTextBody extends AbstractContextMessageBody {

	private String text;
	private String attribut;

	public SSContextTextBody() {
		super();
		// Sets the type after super(), since the no-arg parent constructor leaves it at 0.
		setContentType(AbstractContextMessageBody.SSChatMessageContentType.TEXT);
	}

	public String getAttribut() {
		return attribut;
	}

	public String getText() {
		return text;
	}

	public void setAttribut(String attribut) {
		this.attribut = attribut;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		// Omits contentType, which the parent's toString would have printed.
		return "SSContextTextBody [text=" + text + ", attribut=" + attribut
				+ "]";
	}

}
