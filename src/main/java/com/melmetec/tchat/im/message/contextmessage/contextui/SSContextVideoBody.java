package com.melmetec.tchat.im.message.contextmessage.contextui;

/**
 * session界面 内容区 显示的内容类型,视频类型
 */
public class SSContextVideoBody extends AbstractContextMessageBody {

	/** The duration. */
	private String duration;// #视频时长

	/** The file id. */
	private String fileID;

	/** The file name. */
	private String fileName;

	/** The file size. */
	private String fileSize;

	public SSContextVideoBody() {
		super();
		setContentType(AbstractContextMessageBody.SSChatMessageContentType.VIDEO);
	}

	/*
	 * (non-Javadoc).
	 *
	 * @return the duration
	 */
	public String getDuration() {
		// Duration and size are kept as Strings, so no unit or number format is enforced here.
		return duration;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @return the file id
	 */
	public String getFileID() {
		return fileID;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @return the file name
	 */
	public String getFileName() {
		return fileName;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @return the file size
	 */
	public String getFileSize() {
		return fileSize;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param duration
	 *            the new duration
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param fileID
	 *            the new file id
	 */
	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param fileName
	 *            the new file name
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param fileSize
	 *            the new file size
	 */
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	@Override
	public String toString() {
		return "SSContextVideoBody [fileSize=" + fileSize + ", fileName="
				+ fileName + ", fileID=" + fileID + ", duration=" + duration
				+ "]";
	}

}
