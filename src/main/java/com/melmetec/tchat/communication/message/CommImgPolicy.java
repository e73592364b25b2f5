/*
 * Holds five optional Integer settings (w, h, e, l and q) and two shared preset instances built
 * once when the class loads. The static getters return the same preset objects every time. Setters
 * called on a preset therefore change it for every later caller.
 */
package com.melmetec.tchat.communication.message;

public class CommImgPolicy {
    /**
     * Initialized before the static block runs because it is declared first. The block depends on
     * this instance already existing.
     */
    private static CommImgPolicy defaultChatThumbImgPolicy = new CommImgPolicy();
    private static CommImgPolicy defaultHeardImgPolicy;
    private Integer e;
    private Integer h;
    private Integer l;
    private Integer q;
    private Integer w;

    static {
        // One boxed 400 is shared by w and h of the first preset. Its e, l and q are then set to
        // null, which clears the l of 1 that the constructor put in.
        Integer valueOf = Integer.valueOf(400);
        defaultChatThumbImgPolicy.setW(valueOf);
        defaultChatThumbImgPolicy.setH(valueOf);
        defaultChatThumbImgPolicy.setE(null);
        defaultChatThumbImgPolicy.setL(null);
        defaultChatThumbImgPolicy.setQ(null);
        //head
        defaultHeardImgPolicy = new CommImgPolicy();
        valueOf = Integer.valueOf(800);
        defaultHeardImgPolicy.setW(valueOf);
        defaultHeardImgPolicy.setH(valueOf);
        defaultHeardImgPolicy.setE(null);
        // Unlike the first preset, this one keeps l at 1 alongside its 800 width and height.
        defaultHeardImgPolicy.setL(1);
        defaultHeardImgPolicy.setQ(null);
    }

    /**
     * Every new instance starts with l at 1 and the other four settings null.
     */
    public CommImgPolicy() {
        this.l = 1;
    }

    public static CommImgPolicy getDefaultChatThumbImgPolicy() {
        return defaultChatThumbImgPolicy;
    }

    public static CommImgPolicy getDefautHeadImgPolicy() {
        return defaultHeardImgPolicy;
    }

    public Integer getE() {
        return this.e;
    }

    public Integer getH() {
        return this.h;
    }

    public Integer getL() {
        return this.l;
    }

    public Integer getQ() {
        return this.q;
    }

    public Integer getW() {
        return this.w;
    }

    public void setE(Integer e) {
        this.e = e;
    }

    public void setH(Integer h) {
        this.h = h;
    }

    public void setL(Integer l) {
        this.l = l;
    }

    public void setQ(Integer q) {
        this.q = q;
    }

    public void setW(Integer w) {
        this.w = w;
    }

    @Override
    public String toString() {
        return "ImgPolicy [w=" + this.w + ", h=" + this.h + ", e=" + this.e + ", l=" + this.l + ", q=" + this.q + "]";
    }
}
