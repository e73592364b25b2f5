/*
 * Carries one company product as a plain bean: id, name, summary, thumbnail and the list of its
 * attachments, each read and written through getters and setters.
 */
package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;

public class CompnayProduct {
    /**
     * Kept as the caller's own list reference, so later changes to that list show through
     * getProdAttachList.
     */
    private ArrayList<ProductAttach> prodAttachList; //公司商品附件
    private long prodId; //公司商品信息Id
    private String prodLogo; //公司商品缩略图
    private String prodName; //公司商品名称
    private String prodSummary; //商品概述

    public ArrayList<ProductAttach> getProdAttachList() {
        return prodAttachList;
    }

    public long getProdId() {
        return prodId;
    }

    public String getProdLogo() {
        return prodLogo;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdSummary() {
        return prodSummary;
    }

    public void setProdAttachList(ArrayList<ProductAttach> prodAttachList) {
        this.prodAttachList = prodAttachList;
    }

    public void setProdId(long prodId) {
        this.prodId = prodId;
    }

    public void setProdLogo(String prodLogo) {
        this.prodLogo = prodLogo;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setProdSummary(String prodSummary) {
        this.prodSummary = prodSummary;
    }

    @Override
    public String toString() {
        // Prints only the class name with empty braces and no field values. Logging a product
        // therefore shows no product data.
        return "CompnayProduct{" + "}";
    }
}
