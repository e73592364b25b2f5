/*
 * A ConferenceForm subtype whose only data is an mstpId. The id is given to the one-argument
 * constructor or to setMstpId, and the no-argument constructor leaves it null.
 */
package com.melmetec.tchat.meeting.message;

public class CommonForm extends ConferenceForm {

    private String mstpId;


    public CommonForm(String mstpId) {
        this.mstpId = mstpId;
    }

    public String getMstpId() {
        return mstpId;
    }

    public void setMstpId(String mstpId) {
        this.mstpId = mstpId;
    }

    @Override
    public String toString() {
        return "CommonForm [mstpId=" + mstpId + "]";
    }

    public CommonForm() {

    }

}
