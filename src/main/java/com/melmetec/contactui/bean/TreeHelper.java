/*
 * Turns a list of OrgnizationNode records into a flat, display-ordered list of tree nodes.
 * getSortedNodes converts the records (convetData2Node), links parents and children (addChildren),
 * keeps the roots and orders them (sortRootNodes), then walks each root depth-first with addNode.
 * During that walk each node's children are sorted and nodes are marked expanded down to a chosen
 * level. filterVisibleNode later keeps the nodes that should show and refreshes their arrow icons
 * through setNodeIcon. Every sort uses ContactsNodeComparator.
 */
package com.melmetec.contactui.bean;

import android.text.TextUtils;

import com.melmetec.contactui.R;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.contacts.message.OrgnizationNode;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.filter.StringComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class TreeHelper {
	/**
	 * Links in two passes: nodes with orgtype 1 are attached to organisation parents first, then
	 * all other nodes are attached. Each node goes under the first organisation whose id equals
	 * its pId; a node with no match keeps no parent.
	 */
	private static void addChildren(List<Node> nodes) {
		List<Node> orgs = new ArrayList<>();
		List<Node> staffs = new ArrayList<>();

		for (Node node : nodes) {
			if (node.getOrgtype() == 1) {
				orgs.add(node);
			} else {
				staffs.add(node);
			}
		}
		for (Node org : orgs) {
			for (Node parent : orgs) {
				if (Objects.equals(org.getpId(), parent.getId())) {
					org.setParent(parent);
					parent.getChildren().add(org);
					break;
				}
			}
		}
		for (Node staff : staffs) {
			for (Node parent : orgs) {
				if (Objects.equals(staff.getpId(), parent.getId())) {
					staff.setParent(parent);
					parent.getChildren().add(staff);
					break;
				}
			}
		}
	}

	/**
	 * Adds the node before its descendants, giving pre-order output. Roots enter at level 1, so
	 * defaultExpandLevel 2 expands roots and their direct children, while 0 expands nothing.
	 */
	public static void addNode(List<Node> nodes, Node node, int defaultExpandLevel, int currentLevel) {
		nodes.add(node);
		if (defaultExpandLevel >= currentLevel) {
			node.setExpand(true);
		}
		if (node.isLeaf()) {
			return;
		}
		// sortContacts sorts the node's existing children list in place, and sortChildrens then
		// copies it, so both lists end up in the same order.
		List<Node> childrens = sortChildrens(node, node.getChildren());
		node.setChildren(childrens);
		if (childrens != null) {
			for (int i = 0; i < childrens.size(); i++) {
				addNode(nodes, childrens.get(i), defaultExpandLevel, currentLevel + 1);
			}
		}
	}

	/**
	 * Only the first element's type is checked; if it is not an OrgnizationNode, an empty list
	 * comes back. Entries with orgtype 11 are skipped unless needContains is set; otherwise they
	 * are built with the single-argument Node constructor. Null or empty input also yields an
	 * empty list.
	 */
	public static <T> List<Node> convetData2Node(List<T> datas, boolean needContains) throws IllegalArgumentException, IllegalAccessException {
		if (datas != null && datas.size() >= 1) {
			T t = datas.get(0);
			if (!(t instanceof OrgnizationNode)) {
				return new ArrayList();
			}
			List<Node> nodes = new ArrayList<>();
			for (T t2 : datas) {
				OrgnizationNode cNode = (OrgnizationNode) t2;
				Node node;
				if (cNode.getOrgtype() == 11) {
					if (!needContains) {
						continue;
					}
					node = new Node(11);
				} else
					node = new Node(cNode.getUaid(), cNode.getOrgId(), cNode.getParentOrgId(), cNode.getOrgName(),
							cNode.getOrgtype(), cNode.getPhoneName(), cNode.getRankSeq(), cNode.getNamePinyin(),
							cNode.getSortChildrens());
				nodes.add(node);
			}
			addChildren(nodes);
			for (Node n : nodes) {
				setNodeIcon(n);
			}
			return nodes;
		}
		return new ArrayList();
	}

	/**
	 * Keeps roots and nodes whose parent reports expanded, preserving input order.
	 */
	public static List<Node> filterVisibleNode(List<Node> list) {
		List<Node> ls = new ArrayList<>();
		for (Node n : list) {
			if ((!n.isRoot()) && (!n.isParentExpand())) {
				continue;
			}
			setNodeIcon(n);
			ls.add(n);
		}
		return ls;
	}

	public static List<Node> getRootNodes(List<Node> nodes) {
		List<Node> list = new ArrayList<>();
		for (Node node : nodes) {
			if (node.isRoot()) {
				list.add(node);
			}
		}
		return list;
	}

	public static <T> List<Node> getSortedNodes(List<T> list, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		return getSortedNodes(list, defaultExpandLevel, false);
	}

	/**
	 * Expanded organisation nodes get the up triangle and collapsed ones the down triangle; every
	 * other node gets -1.
	 */
	public static void setNodeIcon(Node n) {
		if (!((n.isOrgNode()) && (n.isExpand()))) {
			if ((n.isOrgNode()) && (!n.isExpand()))
				n.setIconArrow(R.drawable.icon_common_downtriangle1);
			else {
				n.setIconArrow(-1);
			}
		} else
			n.setIconArrow(R.drawable.icon_common_uptriangle1);
	}

	/**
	 * A null parent yields null, which addNode checks for. Null or empty children yield an empty
	 * list.
	 */
	private static List<Node> sortChildrens(Node parent, List<Node> childrens) {
		if (parent == null) {
			return null;
		}
		List<Node> result = new ArrayList<>();

		if ((childrens != null) && (!childrens.isEmpty())) {
			result.addAll(sortContacts(childrens));
		}
		return result;
	}

	private static List<Node> sortContacts(List<Node> list) {
		Collections.sort(list, new ContactsNodeComparator());
		return list;
	}

	/**
	 * Orgtype 11 nodes stay fixed as dividers: each run of other nodes before one is sorted and
	 * emitted, then the divider itself. The trailing run is sorted at the end. For example, [A, D,
	 * X11, C, B] becomes [sorted A,D, X11, B, C].
	 */
	public static List<Node> sortRootNodes(List<Node> list) {
		List<Node> newList = new ArrayList<>();
		List<Node> tmp = new ArrayList<>();
		for (Node n : list) {
			if (n.getOrgtype() == 11) {
				Collections.sort(tmp, new ContactsNodeComparator());
				newList.addAll(tmp);
				newList.add(n);
				tmp.clear();
			} else {
				tmp.add(n);
			}
		}

		Collections.sort(tmp, new ContactsNodeComparator());
		newList.addAll(tmp);
		return newList;
	}
	
	public static <T> List<Node> getSortedNodes(List<T> list, int defaultExpandLevel, boolean needContains)
			throws IllegalArgumentException, IllegalAccessException {
		// If a plugin sort is registered with ExtendInterface, only the converted roots are
		// returned, unsorted and without descendants or expand flags.
		List<Node> rootNodes = getRootNodes(convetData2Node(list, needContains));
		List<Node> nodes = new ArrayList<>();
		
		//find order by third plugin
		if (ExtendInterface.getInstance().getOrgsSort() != null) {
			return rootNodes;
		}
		for (Node node : sortRootNodes(rootNodes)) {
			addNode(nodes, node, defaultExpandLevel, 1);
		}
		return nodes;
	}

	/**
	 * Orders nodes by higher rankSeq first, then id "-6" first, then organisation nodes before
	 * others, then the names' pinyin through StringComparator. Null nodes go last. For example,
	 * rank 5 comes before rank 3 whatever the names.
	 */
	private static class ContactsNodeComparator implements Comparator<Node>
	{
		private StringComparator mNamePingyinComparator = null;
		
		public ContactsNodeComparator()
		{
			mNamePingyinComparator = new StringComparator();
		}
		
		@Override
		public int compare(Node lhs, Node rhs) {
			if (lhs == null) {
				return rhs == null ? 0 : 1;
			}

			if (rhs == null) {
				return -1;
			}
			
			if (lhs.getRankSeq() > rhs.getRankSeq()){
				return -1;
			}
			else if (lhs.getRankSeq() < rhs.getRankSeq()){
				return 1;
			}
			//根据id特殊处理
			if (TextUtils.equals(lhs.getId(), "-6")){
				return -1;
			}
			else if (TextUtils.equals(rhs.getId(), "-6")){
				return 1;
			}
			
			/**
			 * 部门在前 人员在后
			 */
			if (lhs.isOrgNode() && !rhs.isOrgNode()){
				return -1;
			}
			
			if (!lhs.isOrgNode() && rhs.isOrgNode()){
				return 1;
			}
			
			return mNamePingyinComparator.compare(PinyinManager.getPinyinManager().getPinyin(lhs.getName()), 
												  PinyinManager.getPinyinManager().getPinyin(rhs.getName()));
		}
	}
}
