/*
 * A value holder for one arrow ad: its display content plus the policy, content, trigger and arrow
 * ids that ArrowAdFrameLayout copies onto the banner. Equality and hashing use only policyId,
 * contentId and arrowId, with nulls allowed. Two models differing only in uiContent or triggerId
 * count as the same, which is what ArrowManager.addArrow and the list removal in showNextAd rely
 * on.
 */
package com.melmetec.admediaui.ad.arrow;

import com.melmetec.tchat.log.bean.UIContent;

import java.util.Objects;

public class ArrowModel {
    private UIContent uiContent;
    private String policyId;
    private String contentId;
    private String triggerId;
    private String arrowId;

    public ArrowModel() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class is compared, so an instance of a subclass is never equal to an
        // ArrowModel.
        if (obj == null || ArrowModel.class != obj.getClass()) {
            return false;
        }
        ArrowModel that = (ArrowModel) obj;
        return Objects.equals(policyId, that.policyId) && Objects.equals(contentId, that.contentId) && Objects.equals(arrowId, that.arrowId);
    }

    public String getArrowId() {
        return arrowId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public UIContent getUiContent() {
        return uiContent;
    }

    @Override
    public int hashCode() {
        // It hashes the same three fields that equals compares, keeping equal models in the same
        // hash bucket.
        return Objects.hash(policyId, contentId, arrowId);
    }

    public void setArrowId(String arrowId) {
        this.arrowId = arrowId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    public void setUiContent(UIContent uiContent) {
        this.uiContent = uiContent;
    }

    public ArrowModel(UIContent uiContent, String policyId, String contentId, String triggerId, String arrowId) {
        this.uiContent = uiContent;
        this.policyId = policyId;
        this.contentId = contentId;
        this.triggerId = triggerId;
        this.arrowId = arrowId;
    }
}
