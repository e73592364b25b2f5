/*
 * A result code, an account list and an error text in one mutable bean. The setter keeps the
 * caller's list by reference without copying it, so later changes to that list show here.
 */
package com.melmetec.tpayuniversalx.bean;

import java.util.List;

/**
 * Reply of the account list query.
 */
public class GetDssAccountListResult {
    private int ret;  //结果码
    private List<String> list;  //账号列表
    private String strError;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getStrError() {
        return strError;
    }

    public void setStrError(String strError) {
        this.strError = strError;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, so every account entry appears in the text.
        return "GetDssAccountListResult{" +
                "ret=" + ret + ", " +
                "list=" + list + ", " +
                "strError=" + strError +
                '}';
    }
}
