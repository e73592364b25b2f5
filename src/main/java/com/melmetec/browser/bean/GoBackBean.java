/*
 * Describes a back navigation with a url, a backSteps count, and a loadData and loadName pair of
 * strings. The fields are package-private, so code in com.melmetec.browser.bean can read them
 * directly without the accessors. backSteps is 0 until set.
 */
package com.melmetec.browser.bean;

public class GoBackBean {
    String url ;
    int backSteps;
    String loadData;
    String loadName;

    public String getLoadName() {
        return loadName;
    }

    public void setLoadName(String loadName) {
        this.loadName = loadName;
    }

    public void setLoadData(String loadData){
        this.loadData = loadData;
    }

    public String getLoadData(){
        return loadData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getBackSteps() {
        return backSteps;
    }

    public void setBackSteps(int backSteps) {
        this.backSteps = backSteps;
    }
}
