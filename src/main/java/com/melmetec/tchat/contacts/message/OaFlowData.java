package com.melmetec.tchat.contacts.message;

import java.util.List;

/** 
* @ClassName: OaFlowData 
* @Description: 工作流转对象
*/
public class OaFlowData {
	
	/** 名称 */
	String id;
	/** 流程变量列表 */
	List<OaFlowVar> variables;
	/**
	 * 获取 名称
	 * @return id 名称
	 */
	public String getId() {
		// Despite the 名称 label, this returns the id field.
		return id;
	}
	/**
	 * 获取 流程变量列表
	 * @return variables 流程变量列表
	 */
	public List<OaFlowVar> getVariables() {
		// May be null if never set.
		return variables;
	}
	/**
	 * 设置 名称
	 * @param id 名称
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * 设置 流程变量列表
	 * @param variables 流程变量列表
	 */
	public void setVariables(List<OaFlowVar> variables) {
		this.variables = variables;
	}
}
