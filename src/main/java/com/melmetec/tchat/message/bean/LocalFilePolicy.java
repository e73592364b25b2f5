/*
 * Builds three shared FilePolicy presets once, in static blocks that run in textual order when the
 * class loads. The head image and chat thumbnail presets each store a JSON list holding one
 * ImgPolicy preset, produced by JsonTools.bean2Json. The source preset carries no image policy.
 * All three take their encrypt flag from defaultEncryModel, which is false. The instance fields
 * and accessors are separate from these presets and are not used by them.
 */
package com.melmetec.tchat.message.bean;

import com.melmetec.mstplib.FilePolicy;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;
import java.util.List;

public class LocalFilePolicy {


    /**
     * All three static blocks read this value, so changing it changes the encrypt flag of every
     * preset.
     */
    private static boolean defaultEncryModel = false;


    //默认头像获取策略
    private static FilePolicy defaultHeadImgFilePolicy = new FilePolicy();

    static {
        defaultHeadImgFilePolicy.setEncrypt(defaultEncryModel);
        List<ImgPolicy> imgPolicies = new ArrayList<ImgPolicy>();
        imgPolicies.add(ImgPolicy.getDefautHeadImgPolicy());
        // The stored image policy is the JSON text of a one-element list, not of a single object.
        defaultHeadImgFilePolicy.setImagePolicy(JsonTools.bean2Json(imgPolicies));
    }

    public static FilePolicy getDefaultHeadImgFilePolicy() {
        return defaultHeadImgFilePolicy;
    }


    //获取图片聊天缓存文件的缓存策略
    private static FilePolicy defaultChatImgThumbFilePolicy;

    static {
        defaultChatImgThumbFilePolicy = new FilePolicy();
        defaultChatImgThumbFilePolicy.setEncrypt(defaultEncryModel);
        List<ImgPolicy> imgPolicies = new ArrayList<ImgPolicy>();
        imgPolicies.add(ImgPolicy.getDefaultChatThumbImgPolicy());
        defaultChatImgThumbFilePolicy.setImagePolicy(JsonTools.bean2Json(imgPolicies));
    }

    public static FilePolicy getDefaultChatImgThumbFilePolicy() {
        return defaultChatImgThumbFilePolicy;
    }

    private static FilePolicy defaultSrcFilePolicy;

    static {
        defaultSrcFilePolicy = new FilePolicy();
        defaultSrcFilePolicy.setEncrypt(defaultEncryModel);
        // Unlike the other two presets, this one has no image policy attached.
        defaultSrcFilePolicy.setImagePolicy(null);
    }

    public static FilePolicy getDefaultSrcFilePolicy() {
        return defaultSrcFilePolicy;
    }

    public LocalFilePolicy() {
        super();
    }


    private String imagePolicy;
    private boolean encrypt;


    public String getImagePolicy() {
        return imagePolicy;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {

        this.encrypt = encrypt;
    }


    public void setImagePolicy(String imagePolicy) {
        this.imagePolicy = imagePolicy;
    }

    @Override
    public String toString() {
        return "FilePolicy [encrypt=" + encrypt + ", imagePolicy="
                + imagePolicy + "]";
    }
}
