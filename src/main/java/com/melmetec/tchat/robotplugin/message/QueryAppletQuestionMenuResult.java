/*
 * Holds a list of RootMenu entries. menuList is package-visible, null until set, and the setter
 * keeps the caller's list rather than a copy.
 */
package com.melmetec.tchat.robotplugin.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.message.bean.RootMenu;

import java.util.List;

/**
 * 查询服务号问题菜单的返回
 *
 */
public class QueryAppletQuestionMenuResult extends WiMessage
{
	public QueryAppletQuestionMenuResult() {
		super(268436024);
	}

	List<RootMenu> menuList;

	public List<RootMenu> getMenuList(){return menuList;}

	public void setMenuList(List<RootMenu> menuList){this.menuList = menuList;}
}
