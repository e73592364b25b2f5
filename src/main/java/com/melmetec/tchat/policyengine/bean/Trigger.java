package com.melmetec.tchat.policyengine.bean;

import android.content.Context;

import com.melmetec.tchat.policyengine.PolicyExhibit;

/**
 * 触发器基类: a trigger of a policy, naming the policy it belongs to and the content that it
 * exhibits when it fires. Subclasses decide how the exhibit is run.
 */
public abstract class Trigger {
    /**
     * 触发器ID
     */
    private String id;
    /**
     * 所属策略ID
     */
    private String policyId;
    /**
     * 展示内容ID
     */
    private String contentId;

    /**
     * This leaves id, policyId and contentId null until their setters are called.
     */
    public Trigger() {
        super();
    }

    /**
     * policyId is not part of this constructor and stays null until setPolicyId is called.
     */
    public Trigger(String id, String contentId) {
        this.id = id;
        this.contentId = contentId;
    }

    /**
     * 执行触发器，展示对应的内容
     */
    public abstract void execute(Context context, String bizMateId, PolicyExhibit exhibit);

    public String getId() {
        return id;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
