/*
 * Carries the inputs for one file download: the server file id, a local save path, an optional
 * image policy and an optional anonymous marker. FileClient.download calls check first, which
 * validates the fields and prepares the target directory. It then sends toString's JSON text to
 * the native download call, and the JSON keys come from BaseParam.
 */
package com.melmetec.mstplib2.file;

import com.melmetec.mstplib2.MstpException;
import com.melmetec.mstplib2.impl.BaseParam;
import com.melmetec.mstplib2.utils.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/// @cond INNER

/**
 * 文件下载参数类
 */
public class DownloadParam implements BaseParam {
    /**
     * 图片策略信息
     */
    private ImagePolicy mImgPolicy = null;
    //是否匿名
    private String mAnonymous = null;
    /**
     * 下载文件保存路径
     */
    private String mSavePath;
    /**
     * 需要下载的文件id
     */
    private String mFileId;

    public DownloadParam() {
    }

    /**
     * 设置下载文件信息
     *
     * @param fileId   fileId 字符串
     * @param savePath 文件保存路径（应该包含文件的后缀名称，如 /data/data/a.pdf)
     */
    public DownloadParam(String savePath, String fileId) {
        this.mSavePath = savePath;
        this.mFileId = fileId;
    }

    /**
     * 设置下载文件信息
     *
     * @param policy   图片策略信息
     * @param fileId   需要下载的文件id
     * @param savePath 下载文件保存路径
     */
    public DownloadParam(ImagePolicy policy, String savePath, String fileId) {
        this.mImgPolicy = policy;
        this.mSavePath = savePath;
        this.mFileId = fileId;
    }

    /**
     * 下载参数合法性校验
     *
     * @throws MstpException 校验错误抛出MstpException
     */
    public void check() throws MstpException {
        // An empty save path or file id fails with -201 before the file system is touched.
        if (TextUtils.isEmpty(this.mSavePath)
                || TextUtils.isEmpty(this.mFileId)) {
            throw new MstpException(-201, "mFileId/filePath is null or empty");
        }

        File f = new File(this.mSavePath);
        // An existing file at the save path is refused with -403 rather than overwritten.
        // Otherwise missing parent directories are created here, so check can leave new
        // directories behind even if the download later fails. For "/data/x/a.pdf" with /data/x
        // absent, mkdirs creates /data/x, and a failed mkdirs gives -110.
        if (f.exists()) {
            throw new MstpException(-403, "savePath file exists");
        } else {
            f = f.getParentFile();
            // 无父目录时保存在当前目录
            if (f != null && !f.exists()) {
                if (!f.mkdirs()) {
                    throw new MstpException(-110, "parent directory is not exists");
                }
            }
        }
    }

    /**
     * 获取需要下载文件的id，该id是上传文件返回的
     *
     * @return fileId 字符串
     */
    public String getFileId() {
        return this.mFileId;
    }

    /**
     * 获取图片策略信息
     *
     * @return 图片策略信息
     */
    public ImagePolicy getImgPolicy() {
        return this.mImgPolicy;
    }

    /**
     * 获取需要保存文件的路径（应包含文件的后缀名称）
     *
     * @return 保存文件路径
     */
    public String getSavePath() {
        return this.mSavePath;
    }

    /**
     * 设置需要下载的文件id
     *
     * @param fileId fileId 字符串
     */
    public void setFileId(String fileId) {
        this.mFileId = fileId;
    }

    /**
     * 设置图片策略信息
     *
     * @param policy 图片策略信息
     */
    public void setImgPolicy(ImagePolicy policy) {
        this.mImgPolicy = policy;
    }

    /**
     *是否匿名
     */
    void setIsAnonymous(String anonymous){
         // FileClient.download sets this to "anonymous" when the client is anonymous; nothing in
         // this class clears it again.
         this.mAnonymous = anonymous;
    }

    /**
     * 设置需要保存文件的路径（应包含文件的后缀名称）
     *
     * @param path 保存文件路径
     */
    public void setSavePath(String path) {
        this.mSavePath = path;
    }

    /**
     * 将下载参数转化为json格式的字符串
     */
    @Override
    public String toString() {
        String json = "";
        JSONObject tmp = new JSONObject();

        try {
            tmp.put(BaseParam.FILE_ID, this.mFileId);
            tmp.put(BaseParam.PATH, this.mSavePath);

            // The image policy is stored as its own JSON text, so it appears as a string value
            // rather than a nested object; fileId and path are written on every call.
            if(mImgPolicy != null)
                tmp.put(BaseParam.IMG_POLICY, mImgPolicy.toString());
            if(mAnonymous != null)
                tmp.put(BaseParam.ANONYMOUS,mAnonymous);


        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error an empty string is returned, and that empty text is what the native
            // download call then receives.
            return json;
        }

        return tmp.toString();
    }

}
