package com.melmetec.tchat.extendInterface.contact;

import com.melmetec.tchat.contacts.message.OrgnizationNode;

import java.util.List;

/**组织结构排序业务扩展类
 */
public interface OrgsSrot {

	/**扩展此类对组织结构进行排序
	 *@param orgs
	 *@return
	 */
	public List<OrgnizationNode> sort(List<OrgnizationNode> orgs);
}
