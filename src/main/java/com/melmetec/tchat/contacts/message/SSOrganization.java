/*
 * Models one node of an organization tree: company, own id, parent id, name and type, plus the ids
 * of child nodes and of people, held as string lists. Identity rests only on type, companyId and
 * orgId. equals and hashCode both use those three fields, so nodes that differ only in name,
 * parent or lists count as equal and land in the same hash bucket, which keeps them consistent as
 * HashMap or HashSet keys.
 */
package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 
 * 功能：用于解析SSNodeInfo节点的类 备注：用在联系人信息回应中包含的组织架构和snCloud的organization中
 */
public class SSOrganization {

	public static final int TYPE_GROUP      = 1;
	
	public static final int TYPE_DEPARTMENT = 2;
	
	/** 公司ID */
	private String companyId;

	/** snCloud 组织或部门ID */
	private String orgId;

	/** snCloud 父组织(或部门)ID */
	private String parentId;

	/** snCloud 组织部门名称 */
	private String orgName;
	
	
	/**
	 * Meant to hold TYPE_GROUP or TYPE_DEPARTMENT; the default 0 matches neither until setType is
	 * called.
	 */
	private int type; 
	
	/** 下级组织部门节点列表 */
	private ArrayList<String> children;

	/** 部门的人员列表 */
	private ArrayList<String> people;

	/**
	 * Both lists start empty, so the getters return non-null lists until a setter replaces them.
	 */
	public SSOrganization() {

		people = new ArrayList<String>();
		children = new ArrayList<String>();
	}

	@Override
	public boolean equals(Object o) {
		
		//自反性
		if(this == o){
			return true;
		}
		
		//非空性：对于任意非空引用x，x.equals(null)应该返回false
		if(o == null){
			return false;
		}
		
		//类型一致性：x.equals(y)为true，则x和y为相同类型
		if(o.getClass() == SSOrganization.class){
			SSOrganization org = SSOrganization.class.cast(o);
			return (this.type == org.type && 
					Objects.equals(this.companyId, org.companyId) && 
					Objects.equals(this.orgId, org.orgId)
				) ;
		}
		return false;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this node's children.
	 */
	public ArrayList<String> getChildren() {
		return children;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getParentId() {
		return parentId;
	}

	public ArrayList<String> getPeople() {
		return people;
	}


	public int getType() {
		return type;
	}

	@Override
	public int hashCode() {
		return Objects.hash(companyId, orgId, type);
	}

	public void setChildren(ArrayList<String> children) {
		this.children = children;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setPeople(ArrayList<String> people) {
		this.people = people;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {

		return "SSOrganization{" +
				"companyId='" + companyId + '\'' +
				",orgId='" + orgId + '\'' +
				",pOrgId='" + parentId + '\'' +
				",orgName='" + orgName + '\'' +
				",cOrgIdList='" + children + '\'' +
				'}';
	}

}
