/*
 * Records, for one policy, which condition ids remain, together with a bizMateId. Equality and
 * hashing use policyId only, so a set holds at most one entry per policy regardless of bizMateId
 * or the remaining list.
 */
package com.melmetec.tchat.policyengine.bean;

import java.util.List;
import java.util.Objects;

public class PolicyTerminalInfo {

    private String bizMateId;
    private String policyId;
    private List<String> remainConditionIdList;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (null != o && o.getClass() == PolicyTerminalInfo.class) {
            PolicyTerminalInfo info = (PolicyTerminalInfo) o;
            // bizMateId and remainConditionIdList are ignored: {policyId "p1", bizMateId "a"}
            // equals {policyId "p1", bizMateId "b"}, and the second is dropped when both are added
            // to a HashSet.
            return Objects.equals(policyId, info.policyId);
        }

        return false;
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public String getPolicyId() {
        return policyId;
    }

    public List<String> getRemainConditionIdList() {
        return remainConditionIdList;
    }

    @Override
    public int hashCode() {
        return Objects.hash(policyId);
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setRemainConditionIdList(List<String> remainConditionIdList) {
        this.remainConditionIdList = remainConditionIdList;
    }
}
