/*
 * Pairs an organisation id with two int codes as a plain bean. The ints start at 0 until their
 * setters run, and toString prints the two codes but not cpyId.
 */
package com.melmetec.tchat.contacts.message;

public class CpyList {
    private String cpyId;
    private int optType;
    private int applyStat;
    

    public int getApplyStat() {
		return applyStat;
	}

	public String getCpyId() {
        return cpyId;
    }

    public int getOptType() {
        return optType;
    }

    /**
     * Writes the field that getApplyStat reads, even though the setter's name ends in State.
     */
    public void setApplyState(int applyStat) {
    	this.applyStat = applyStat;
    }
    public void setCpyId(String mUserCpyId) {
        this.cpyId = mUserCpyId;
    }

    public void setOptType(int mOptType) {
        this.optType = mOptType;
    }

    @Override
    public String toString() {
        return "CpyList [" +
                ", optType=" + optType +
                ",applyStat = "+ applyStat + "]";
    }
}
