/*
 * Pairs a time string with a list of uaid strings. The setter stores the given list reference
 * itself, and the fields are package-private.
 */
package com.melmetec.tchat.im.imviewmodel;

import java.util.List;

public class FrequentModel {

    String time;
    List<String> uaidList;

    public String getTime() {
        return time;
    }

    public List<String> getUaidList() {
        return uaidList;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUaidList(List<String> uaidList) {
        this.uaidList = uaidList;
    }
}
