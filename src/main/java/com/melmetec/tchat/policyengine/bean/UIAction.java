/*
 * Describes a UI action by name and id with a list of properties, each a propId with a
 * description. Actions are equal and hash alike when both actionId and name match; propertyList is
 * ignored, and Property keeps Object equality.
 */
package com.melmetec.tchat.policyengine.bean;

import java.util.List;
import java.util.Objects;

public class UIAction {

    private String name;
    private String actionId;
    private List<Property> propertyList;



    public static class Property {

        private String desc;
        private String propId;

        public String getDesc() {
            return desc;
        }

        public String getPropId() {
            return propId;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPropId(String propId) {
            this.propId = propId;
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (null != o && o.getClass() == UIAction.class) {
            UIAction action = (UIAction) o;
            // Exact class check, then actionId and name: ("open", "a1") equals ("open", "a1") even
            // if their property lists differ, but not ("Open", "a1").
            return Objects.equals(actionId, action.actionId) && Objects.equals(name, action.name);
        }

        return false;
    }

    public String getActionId() {
        return actionId;
    }

    public String getName() {
        return name;
    }

    public List<Property> getPropertyList() {
        return propertyList;
    }

    @Override
    public int hashCode() {
        return Objects.hash(actionId, name);
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPropertyList(List<Property> propertyList) {
        // Stores the caller's list reference as is, so later changes to that list show through
        // getPropertyList.
        this.propertyList = propertyList;
    }
}
