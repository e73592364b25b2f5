/*
 * Pairs an organization node with a checked flag for a selectable list; both are set in the
 * constructor and can change later, and toString prints both.
 */
package com.melmetec.contactui.bean;

import com.melmetec.tchat.contacts.message.OrgnizationNode;

public class MyGroupingInfo {
    private boolean isChecked;
    private OrgnizationNode node;

    public MyGroupingInfo(boolean isChecked, OrgnizationNode node) {
        this.isChecked = isChecked;
        this.node = node;
    }

    public OrgnizationNode getNode() {
        return node;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setNode(OrgnizationNode node) {
        this.node = node;
    }

    @Override
    public String toString() {
        return "MyGroupingInfo [isChecked=" + isChecked + ", node=" + node + "]";
    }
}
