/*
 * Represents one node of an organization tree, typed as an organization, a person or a group
 * button. Each node holds its parent id, sort rank, pinyin name and an ordered list of child ids.
 * The full constructor turns each raw child key into an id through getGidFromKey, so
 * getSortChildrens yields parsed ids. setSortChildrens stores a list as given, without that
 * parsing.
 */
package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;

/** 
* @ClassName: OrgnizationNode 
* @Description:  组织架构树节点对象
*/
public class OrgnizationNode {

	/**
	 * Type codes. NODE_ORG and NODE_PERSON hold the same values as ORGNIZATION_NODE_TYPE_DIR and
	 * ORGNIZATION_NODE_TYPE_PERSON below, so either set can be compared with orgtype.
	 */
	public final static class NodeType {
		/** 组织节点 */
		public final static int NODE_ORG = 1;
		/** 用户数据节点 */
		public final static int NODE_PERSON = 2;
		/**群功能按钮 */
		public final static int NODE_BTN_GROUP = 11;

		/**
		 * True only for 1 or 2, so the group button type 11 is not a data node.
		 */
		public static boolean isDataNode(int orgtype) {
			return orgtype == NODE_ORG || orgtype == NODE_PERSON;
		}

		public static boolean isOrgNode(int orgtype) {
			return orgtype == NODE_ORG;
		}
	}

	/** 组织ID */
	private String orgId;
	/** 组织名称 */
	private String orgName;
	/** 父组织ID */
	private String parentOrgId;
	/** 节点类型 ： 组织/用户  */
	private int orgtype;
	/** uaid */
	private String uaid;
	/** user对应的telName */
	private String phoneName = "";
	/** 排序号 */
	private int rankSeq;
	/** 名称的拼音 */
	protected String namePinyin = null;
	/** 子节点列表排序号 */
	private ArrayList<String> sortChildrens;

	
	public static final int ORGNIZATION_NODE_TYPE_DIR = 1;
    public static final int ORGNIZATION_NODE_TYPE_PERSON = 2;
    /**群功能按钮 */
	public static final int ORGNIZATION_NODE_TYPE_BTN_GROUP = 11;
	/**
	 * Compares against ORGNIZATION_NODE_TYPE_DIR, whose value is 1, which is the same test as the
	 * static NodeType.isOrgNode.
	 */
	public boolean isOrgNode(){
		return orgtype==ORGNIZATION_NODE_TYPE_DIR;
	}

    public OrgnizationNode(){
        
    }
    
    public OrgnizationNode(String orgId, String parentOrgId, String orgnizationName, int nodeType, int rankSeq, String namePinyin, ArrayList<String> sortChildrens){
        // Delegates with uaid "0" and an empty phone name, so nodes built this way carry no real
        // user id.
        this(orgId, parentOrgId, orgnizationName, nodeType, "0", "", rankSeq, namePinyin, sortChildrens);
    }
	
    public OrgnizationNode(String orgId, String parentOrgId, String orgName, int orgtype, String uaid, String name,
            int rankSeq, String namePinyin, ArrayList<String> sortChildrens) {
		super();
		this.orgId = orgId;
		this.parentOrgId = parentOrgId;
		this.orgName = orgName;
		this.orgtype = orgtype;
		this.uaid = uaid;
		// Overwrites the "" default, so a null name leaves phoneName null.
		this.phoneName = name;
		this.rankSeq = rankSeq;
		this.namePinyin = namePinyin;
		// A new list is always created, so a null or empty argument yields an empty list, never
		// null.
		this.sortChildrens = new ArrayList<String>();
		if(sortChildrens!=null&&sortChildrens.size()>0){
			for (String string : sortChildrens) {
				// A null element makes split throw NullPointerException.
				String gid = getGidFromKey(string);
				this.sortChildrens.add(gid);
			}
		}
	}
	/**
	 * Splits the key on ':'. Three parts give the middle one, two parts give the first, and any
	 * other count gives "0". For example, "a:b:c" gives "b", "x:y" gives "x" and "z" gives "0".
	 * Because String.split drops trailing empty parts, "x:" yields one part and so "0", while ":y"
	 * yields "".
	 */
	private String getGidFromKey(String key){
		String ret = null;
		String[] keys = key.split(":");
		if(keys!=null&&keys.length>0){
			if(keys.length==3){
				ret = keys[1];
			}else if(keys.length==2){
				ret = keys[0];
			}
		}
		if(ret==null){
			ret = "0";
		}
		return ret;
	}


	public String getNamePinyin() {
		return namePinyin;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public int getOrgtype() {
		return orgtype;
	}

	public String getParentOrgId() {
		return parentOrgId;
	}

	public String getPhoneName() {
		return phoneName;
	}

	/**
	 * 还回 rankSeq
	 * 
	 * @return rankSeq rankSeq
	 */
	public int getRankSeq() {
		return rankSeq;
	}

	/**
	 * 还回 sortChildrens
	 * 
	 * @return sortChildrens sortChildrens
	 */
	public ArrayList<String> getSortChildrens() {
		return sortChildrens;
	}

	public String getUaid() {
		return uaid;
	}

	public void setNamePinyin(String namePinyin) {
		this.namePinyin = namePinyin;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrgtype(int orgtype) {
		this.orgtype = orgtype;
	}

	public void setParentOrgId(String parentOrgId) {
		this.parentOrgId = parentOrgId;
	}

	public void setPhoneName(String phoneName) {
		this.phoneName = phoneName;
	}

	/**
	 * 设置 rankSeq
	 * 
	 * @param rankSeq
	 *            rankSeq
	 */
	public void setRankSeq(int rankSeq) {
		this.rankSeq = rankSeq;
	}

	/**
	 * 设置 sortChildrens
	 * 
	 * @param sortChildrens
	 *            sortChildrens
	 */
	public void setSortChildrens(ArrayList<String> sortChildrens) {
		// Stored as given: keys are not parsed here, unlike in the full constructor, and a null
		// list stays null.
		this.sortChildrens = sortChildrens;
	}

	public void setUaid(String uaid) {
		this.uaid = uaid;
	}

	@Override
	public String toString() {
		return "OrgnizationNode [orgId=" + orgId + ", orgName=" + orgName
				+ ", parentOrgId=" + parentOrgId + ", orgtype=" + orgtype
				+ ", phoneName=" + phoneName + ", sortChildrens="
				+ sortChildrens + ", rankSeq=" + rankSeq + ", namePinyin="
				+ namePinyin + "]";
	}

}
