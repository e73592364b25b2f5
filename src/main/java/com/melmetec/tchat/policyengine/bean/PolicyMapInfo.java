/*
 * Mutable record tying a bizMateId, a cpyId and a policyId together, usable as a set element or
 * map key because equals and hashCode both use all three ids.
 */
package com.melmetec.tchat.policyengine.bean;

import java.util.Objects;

public class PolicyMapInfo {

    private String bizMateId;
    private String cpyId;
    private String policyId;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (null != o && o.getClass() == PolicyMapInfo.class) {
            PolicyMapInfo info = (PolicyMapInfo) o;
            // Exact class match, then all three ids must match, with nulls matching nulls: ("b",
            // null, "p") equals another ("b", null, "p") but not ("b", "c", "p").
            return Objects.equals(bizMateId, info.bizMateId) && Objects.equals(cpyId, info.cpyId) && Objects.equals(policyId, info.policyId);
        }

        return false;
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public String getCpyId() {
        return cpyId;
    }

    public String getPolicyId() {
        return policyId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(bizMateId, cpyId, policyId);
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }
}
