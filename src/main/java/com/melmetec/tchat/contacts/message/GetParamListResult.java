/*
 * Carries a list of parameter entries, each an integer id with a display name, inside a WiMessage
 * whose constructor passes a fixed integer to its parent.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * 获取企业信息里的企业类型的结果数据
 */
public class GetParamListResult extends WiMessage {
    /**
     * Null until setParamList is called; the setter keeps the given ArrayList.
     */
    private ArrayList<CpyTypeInfo> paramList;

    public GetParamListResult() {
        super(268441858);
    }

    public ArrayList<CpyTypeInfo> getParamList() {
        return paramList;
    }

    public void setParamList(ArrayList<CpyTypeInfo> alist) {
        this.paramList = alist;
    }

    @Override
    public String toString() {
        return "GetParamListResult{" +
                "paramList=" + paramList +
                '}';
    }

    /**
     * Static nested, so entries can be created without an enclosing result. paramId is a primitive
     * int, so an entry whose id was never set reads 0, not null.
     */
    public static class CpyTypeInfo {
        private int paramId;
        private String paramName;

        public int getParamId() {
            return paramId;
        }

        public String getParamName() {
            return paramName;
        }

        public void setParamId(int paramId) {
            this.paramId = paramId;
        }

        public void setParamName(String paramName) {
            this.paramName = paramName;
        }

        @Override
        public String toString() {
            return "CpyTypeInfo{" +
                    "paramId=" + paramId +
                    ", paramName='" + paramName + '\'' +
                    '}';
        }
    }
}
