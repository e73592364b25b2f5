/*
 * Carries the one int the H5 request sets; the bean has no behavior beyond get, set and toString.
 */
package com.melmetec.ebank.function.bean;

/**
 * H5 请求打开的原生页面类型：1 意见反馈，2 设置向导
 */
public class ViewTypeBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ViewTypeBean{" +
                "type=" + type +
                '}';
    }
}
