package com.melmetec.tchat.download.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;
import com.melmetec.tchat.util.SCPSystemUtil;

public class SaveLogFileInfoRequest extends WiMessage {
	
	private String IMEI;
	
	private String UAId;
	
	/**
	 * The login parameters are taken when the object is constructed, so a later change to them is
	 * not seen here unless setLgParam is called.
	 */
	private LoginParam lgParam=LoginParam.getLoginParam();
	
	private String fileId;
	
	private String fileName;
	
	private long fileSize;
	
	private  long fileBeginTime;
	
	private long fileEndTime;

	private String devType;
	
	private String osType;
	
	private String title;
	
	private String mark;

	/**
	 * 5378 is the same id as MSG_CMD_SAVELOGFILE_INFO in ControllerMessageDefine, so changing one
	 * means changing the other.
	 */
	public SaveLogFileInfoRequest() {
		super(5378);
		// IMEI and UAId are filled from Base at construction; if the user has not logged in yet,
		// UAId may hold whatever Base returns then.
		this.IMEI=SCPSystemUtil.getImei(Base.getContext());
		this.UAId=Base.getCurrentUserUaid();
	}

	/**
	 * @return the iMEI
	 */
	public String getIMEI() {
		return IMEI;
	}

	/**
	 * @return the uAId
	 */
	public String getUAId() {
		return UAId;
	}

	/**
	 * @return the lgParam
	 */
	public LoginParam getLgParam() {
		return lgParam;
	}

	/**
	 * @return the fileId
	 */
	public String getFileId() {
		return fileId;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @return the fileSize
	 */
	public long getFileSize() {
		return fileSize;
	}

	/**
	 * @return the fileBeginTime
	 */
	public long getFileBeginTime() {
		return fileBeginTime;
	}

	/**
	 * @return the fileEndTime
	 */
	public long getFileEndTime() {
		return fileEndTime;
	}

	/**
	 * @return the devType
	 */
	public String getDevType() {
		return devType;
	}

	/**
	 * @return the osType
	 */
	public String getOsType() {
		return osType;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the mark
	 */
	public String getMark() {
		return mark;
	}

	/**
	 * @param iMEI the iMEI to set
	 */
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	/**
	 * @param uAId the uAId to set
	 */
	public void setUAId(String uAId) {
		UAId = uAId;
	}

	/**
	 * @param lgParam the lgParam to set
	 */
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	/**
	 * @param fileId the fileId to set
	 */
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @param fileSize the fileSize to set
	 */
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * @param fileBeginTime the fileBeginTime to set
	 */
	public void setFileBeginTime(long fileBeginTime) {
		this.fileBeginTime = fileBeginTime;
	}

	/**
	 * @param fileEndTime the fileEndTime to set
	 */
	public void setFileEndTime(long fileEndTime) {
		this.fileEndTime = fileEndTime;
	}

	/**
	 * @param devType the devType to set
	 */
	public void setDevType(String devType) {
		this.devType = devType;
	}

	/**
	 * @param osType the osType to set
	 */
	public void setOsType(String osType) {
		this.osType = osType;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param mark the mark to set
	 */
	public void setMark(String mark) {
		this.mark = mark;
	}

	@Override
	public String toString() {
		// The output leaves out UAId and lgParam.
		return "SaveLogFileInfoRequest [IMEI=" + IMEI + ", fileId=" + fileId
				+ ", fileName=" + fileName + ", fileSize=" + fileSize
				+ ", fileBeginTime=" + fileBeginTime + ", fileEndTime="
				+ fileEndTime + ", devType=" + devType + ", osType=" + osType
				+ ", title=" + title + ", mark=" + mark + "]";
	}

	
	
}
