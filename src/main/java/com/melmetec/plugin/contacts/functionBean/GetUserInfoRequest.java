/*
 * Plain bean carrying one user id and a boolean flag, with accessors and a toString. The
 * one-argument constructor fills only the id, leaving the flag at its default false.
 */
package com.melmetec.plugin.contacts.functionBean;

public class GetUserInfoRequest {
    private String UAId;
    private boolean isNeedSeesion;

    public GetUserInfoRequest() {
        super();
    }

    public GetUserInfoRequest(String uAId) {
        super();
        this.UAId = uAId;
    }


    public String getUAId() {
        return UAId;
    }

    public void setUAId(String uAId) {
        this.UAId = uAId;
    }

    public boolean isNeedSeesion() {
        return isNeedSeesion;
    }

    /**
     * The setter and the getter keep the misspelled name, so serializers that derive property
     * names from accessors see it as written.
     */
    public void setNeedSeesion(boolean isNeedSeesion) {
        this.isNeedSeesion = isNeedSeesion;
    }

    @Override
    public String toString() {
        return "GetUserInfoRequest{" +
                "UAId=" + UAId +
                ", isNeedSeesion=" + isNeedSeesion +
                '}';
    }
}
