/*
 * A node in an expandable tree: each node keeps a parent link and a list of children, its depth is
 * worked out by walking up the parent chain, and its type is read from orgtype. Equality and
 * hashing use only id, pId and name. Collapsing a node collapses its whole subtree, while
 * expanding changes only that one node.
 */
package com.melmetec.contactui.bean;

import com.melmetec.tchat.contacts.message.OrgnizationNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Node {
    /**
     * Parent id and uaid both default to "0" rather than null.
     */
    private String pId = "0";

    private boolean isExpand = false;// 是否展开

    private int iconArrow;

    private Node parent;

    /**
     * Starts empty, so a new node is a leaf; setChildren replaces the list object rather than
     * copying it.
     */
    private List<Node> children = new ArrayList<Node>();

    private String id;

    private String uaid = "0";

    private String name;

    private String phoneNumer = "";

    /**
     * Defaults to 1, and the long constructor leaves it at that value.
     */
    private int phoneType = 1;
    
    private int orgtype;

    protected String namePinyin = null; // 联系人名字拼音
    //子排序
    private ArrayList<String> sortChildrens;

    private int rankSeq;

    public Node() {

    }

    public Node(int orgtype) {
        this.orgtype = orgtype;

    }

    /**
     * Does not set parent or children, so the tree links must be set afterwards.
     */
    public Node(String uaid, String id, String pId, String name, int orgtype, String phoneNamber, int rankSeq,
                String namePinyin, ArrayList<String> sortChildrens) {
        this.uaid = uaid;
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.orgtype = orgtype;
        this.phoneNumer = phoneNamber;
        this.rankSeq = rankSeq;
        this.namePinyin = namePinyin;
        this.sortChildrens = sortChildrens;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The exact class check means a subclass instance is never equal to a plain Node; uaid,
        // orgtype and phone are not compared.
        if (o == null || Node.class != o.getClass()) {
            return false;
        }

        Node node = (Node) o;

        if (!Objects.equals(id, node.id)) {
            return false;
        }

        if (!Objects.equals(pId, node.pId)) {
            return false;
        }

        return Objects.equals(name, node.name);
    }

    public List<Node> getChildren() {
        return children;
    }

    public int getIconArrow() {
        return iconArrow;
    }

    public String getId() {
        return id;
    }

    /**
     * Counts steps up to the root: a root gives 0, its child 1 and a grandchild 2. The parent
     * links must end at a root for this to return.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public String getName() {
        return name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public int getOrgtype() {
        return orgtype;
    }

    public Node getParent() {
        return parent;
    }

    public String getPhoneNumer() {
        return phoneNumer;
    }

    public int getPhoneType(){
        return phoneType;
    }

    public int getRankSeq() {
        return rankSeq;
    }

    public ArrayList<String> getSortChildrens() {
        return sortChildrens;
    }

    public String getUAid() {
        return uaid;
    }

    public String getpId() {
        return pId;
    }

    /**
     * Uses the same three fields as equals; changing id, pId or name while the node is in a
     * hash-based collection makes it unfindable there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, pId, name);
    }

    public boolean isDataNode() {
        return OrgnizationNode.NodeType.isDataNode(orgtype);
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Depends only on the children list, not on orgtype, so an org node with no children counts as
     * a leaf.
     */
    public boolean isLeaf() {
        return children.size() == 0;
    }

    public boolean isOrgNode() {
        return OrgnizationNode.NodeType.isOrgNode(orgtype);
    }

    /**
     * A root has no parent, so this returns false for it.
     */
    public boolean isParentExpand() {
        if (parent == null)
            return false;
        return parent.isExpand();
    }

    public boolean isRoot() {
        return parent == null;
    }

    public void setChildren(List<Node> children) {
        this.children = children;
    }

    /**
     * Collapsing recurses through every descendant, so re-expanding this node shows its children
     * collapsed; expanding does not recurse.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node node : children) {
                node.setExpand(isExpand);
            }
        }
    }

    public void setIconArrow(int iconArrow) {
        this.iconArrow = iconArrow;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public void setOrgtype(int orgtype) {
        this.orgtype = orgtype;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    /**
     * Sets the same field that getPhoneNumer returns.
     */
    public void setPhoneName(String phoneNamber) {
        this.phoneNumer = phoneNamber;
    }

    public void setPhoneType(int phoneType){
        this.phoneType = phoneType;
    }

    public void setRankSeq(int rankSeq) {
        this.rankSeq = rankSeq;
    }

    public void setSortChildrens(ArrayList<String> sortChildrens) {
        this.sortChildrens = sortChildrens;
    }

    public void setUAid(String uaid) {
        this.uaid = uaid;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    /**
     * Includes the parent, whose own toString includes its parent, so the text nests the whole
     * ancestor chain; children are left out, which keeps this from looping back down.
     */
    @Override
    public String toString() {
        return "Node [id=" + id + ", pId=" + pId + ", name=" + name + ", isExpand=" + isExpand + ", parent=" + parent
                + ", orgtype=" + orgtype + ", phoneNumer=" + phoneNumer + ", rankSeq=" + rankSeq + "]";
    }
}
