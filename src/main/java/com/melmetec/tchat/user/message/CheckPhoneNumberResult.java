/*
 * Result message holding an integer result code, a list of CpyInfo records and a UAId string, all
 * filled through setters after construction.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class CheckPhoneNumberResult extends WiMessage {

    /**
     * Defaults to 0 when setResult is never called.
     */
    private int result;

    /**
     * 所属企业信息
     */
    private List<CpyInfo> cpyInfoList;

    private String UAId;

    public CheckPhoneNumberResult() {
        super(268435799);

    }

    public List<CpyInfo> getCpyInfoList() {
        return this.cpyInfoList;
    }

    public int getResult() {
        return this.result;
    }

    public String getUAId() {
        return this.UAId;
    }

    public void setCpyInfoList(List<CpyInfo> cpyInfoList) {
        this.cpyInfoList = cpyInfoList;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUAId(String UAId) {
        this.UAId = UAId;
    }

    @Override
    public String toString() {
        // Only result and the company list appear here; UAId is not part of the text.
        return "CheckPhoneNumberResult{" +
                "result=" + result +
                (", cpyInfoList=" + cpyInfoList) +
                '}';
    }
}
