/*
 * Inbound message that carries a company id and a nested AnnInfo with an announcement's id, range
 * id, title, content and a long annUAId. The no-argument constructor passes 536872454 to the
 * WiMessage base. Both fields stay null until their setters are called.
 */
package com.melmetec.tchat.admedia.message;

import com.melmetec.tchat.message.WiMessage;

public class ReceiveAnnApply extends WiMessage {

	private String cpyId;//公司ID
	private AnnInfo annInfo;//请求公告是否回复内容
	public ReceiveAnnApply() {
		super(536872454);//0x20000606
	}
	

	public AnnInfo getAnnInfo() {
		return annInfo;
	}

	public void setAnnInfo(AnnInfo annInfo) {
		this.annInfo = annInfo;
	}

	public String getCpyId() {
		return cpyId;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}


	@Override
	public String toString() {
		// Leaves out cpyId; the nested AnnInfo prints through its own toString, or as null when it
		// is unset.
		return "ReceiveAnnApply [" +
				", annInfo=" + annInfo +
				"]";
	}


	/**
	 * Plain static holder with no link back to the outer message. Its getter and setter for title
	 * read and write the capitalised Title field.
	 */
	public static class AnnInfo {
		private int annId;//公告Id
		private int annRId;//公告范围ID,此处没有用到
		private String Title;	//公告主题
		private String content;	//公告内容
		private long annUAId;		//公告内容修改日期
		
		public int getAnnId() {
			return annId;
		}
		public void setAnnId(int annId) {
			this.annId = annId;
		}
		
		public int getAnnRId() {
			return annRId;
		}
		public void setAnnRId(int annRId) {
			this.annRId = annRId;
		}
		public String getTitle() {
			return Title;
		}
		public void setTitle(String title) {
			Title = title;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public long getAnnUAId() {
			return annUAId;
		}
		public void setAnnUAId(long annUAId) {
			this.annUAId = annUAId;
		}

		@Override
		public String toString() {
			// Prints every field except annUAId.
			return "AnnInfo [annId=" + annId + ", annRId=" + annRId
					+ ", Title=" + Title + ", content=" + content + "]";
		}
		
		
	}
	
}
