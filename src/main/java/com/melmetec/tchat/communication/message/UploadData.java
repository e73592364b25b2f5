/*
 * Describes one upload with a file name, a command id kept as toCommand, and a verification code
 * that is set only after construction.
 */
package com.melmetec.tchat.communication.message;

public class UploadData {

	public UploadData(String fileName, String commandId) {
		super();
		this.fileName = fileName;
		// The commandId parameter is stored under the field toCommand, and getToCommand returns
		// it.
		this.toCommand = commandId;
	}
	private String fileName;
	private String toCommand;
	/**
	 * The constructor does not set this, so it stays null until setFileVerifyCode is called.
	 */
	private String fileVerifyCode;
	
	public String getFileName() {
		return fileName;
	}
	public String getFileVerifyCode() {
		return fileVerifyCode;
	}
	public String getToCommand() {
		return toCommand;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFileVerifyCode(String fileVerifyCode) {
		this.fileVerifyCode = fileVerifyCode;
	}
	public void setToCommand(String toCommand) {
		this.toCommand = toCommand;
	}
	@Override
	public String toString() {
		return "UploadData{" +
				"fileName='" + fileName + '\'' +
				", toCommand='" + toCommand + '\'' +
				", fileVerifyCode='" + fileVerifyCode + '\'' +
				'}';
	}
}
