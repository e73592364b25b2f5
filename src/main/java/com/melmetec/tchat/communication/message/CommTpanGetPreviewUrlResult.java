/*
 * Holds a reply carrying a preview address for one file on one disk. The constructor fills all
 * three fields at once, and the setters can replace any of them afterwards.
 */
package com.melmetec.tchat.communication.message;

/**
 * 获取预览地址请求应答
 */
public class CommTpanGetPreviewUrlResult extends CommBaseMessage{

	private String diskId;
	private String fileId;
	private String url;
	
	public CommTpanGetPreviewUrlResult(String diskId,String fileId,String url) {
		super(268435769);
		this.diskId = diskId;
		this.fileId = fileId;
		this.url = url;
	}

	public String getDiskId() {
		return diskId;
	}

	/**
	 * Overrides the base accessor, so code holding a CommBaseMessage reference reads this class's
	 * own fileId field.
	 */
	@Override
	public String getFileId() {
		return fileId;
	}

	public String getUrl() {
		return url;
	}

	public void setDiskId(String diskId) {
		this.diskId = diskId;
	}

	@Override
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "CommTpanGetPreviewUrlRequest{" +
				"diskId='" + diskId + '\'' +
				", fileId='" + fileId + '\'' +
				'}';
	}
}
