package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * Reply to the 0x922 request. postList stays null until it is set.
 */
public class DownloadCompanyPostListResult extends WiMessage{
	private ArrayList<PostInfo> postList;

	public DownloadCompanyPostListResult() {
		super(0x10000922);
	}

	/**
	 * @return the postList
	 */
	public ArrayList<PostInfo> getPostList() {
		return postList;
	}

	/**
	 * @param postList the postList to set
	 */
	public void setPostList(ArrayList<PostInfo> postList) {
		this.postList = postList;
	}

	@Override
	public String toString() {
		return "DownloadCompanyPostListResult [postList=" + postList + "]";
	}
	
	
	/**
	 * A position in the company. The getters and setters use the names postId and postName, which
	 * map to the fields positionId and positionName.
	 */
	public static class PostInfo{
		private String positionId;
		private String positionName;
		private String postDesc;
		/**
		 * UAIDs are held as Long here, while the requests in this package use String UAIDs. This
		 * list may be null.
		 */
		private ArrayList<Long> UAIdList;
		
		public PostInfo(String positionId, String positionName, String postDesc) {
			super();
			this.positionId = positionId;
			this.positionName = positionName;
			this.postDesc = postDesc;
		}
		/**
		 * @return the postDesc
		 */
		public String getPostDesc() {
			return postDesc;
		}
		/**
		 * @return the postId
		 */
		public String getPostId() {
			return positionId;
		}
		/**
		 * @return the postName
		 */
		public String getPostName() {
			return positionName;
		}

		/**
		 * @param postDesc the postDesc to set
		 */
		public void setPostDesc(String postDesc) {
			this.postDesc = postDesc;
		}
		
		/**
		 * @param postId the postId to set
		 */
		public void setPostId(String postId) {
			this.positionId = postId;
		}
		/**
		 * @param postName the postName to set
		 */
		public void setPostName(String postName) {
			this.positionName = postName;
		}
		@Override
		public String toString() {
			return "PostInfo [postId=" + positionId + ", postName=" + positionName + ", postDesc=" + postDesc + ", UAIdList=" + UAIdList + "]";
		}
		/**
		 * @return the uAIdList
		 */
		public ArrayList<Long> getUAIdList() {
			return UAIdList;
		}
		/**
		 * @param uAIdList the uAIdList to set
		 */
		public void setUAIdList(ArrayList<Long> uAIdList) {
			UAIdList = uAIdList;
		}
		
		/**
		 * No-argument constructor, so the message layer can create an instance and then fill it
		 * through the setters.
		 */
		public PostInfo(){}
	}
	
}
