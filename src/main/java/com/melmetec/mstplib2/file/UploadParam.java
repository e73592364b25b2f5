package com.melmetec.mstplib2.file;

import com.melmetec.mstplib2.MstpException;
import com.melmetec.mstplib2.impl.BaseParam;
import com.melmetec.mstplib2.utils.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传参数类
 */
public class UploadParam implements BaseParam {

    /**
     * 待上传文件的路径（如
     * Windows ：D:/a/b.pdf
     * Linux：
     * Android：sdcard/b.avi）
     * 这里文件路径应包含完整的文件后缀名称
     */
    private String mPath;
    /**
     * 图片策略信息
     */
    private ImagePolicy mImgPolicy = null;
    /**
     * 是否匿名
     */
    private boolean mIsAnonymous = false;

    public UploadParam() {
    }

    /**
     * @param filePath 待上传文件的路径（如
     *                 Windows ：D:/a/b.pdf
     *                 Linux：
     *                 Android：sdcard/b.avi）
     *                 这里文件路径应包含完整的文件后缀名称
     */
    public UploadParam(String filePath) {
        this.mPath = filePath;
    }

    /**
     * @param path       待上传文件的路径（如
     *                   Windows ：D:/a/b.pdf
     *                   Linux：
     *                   Android：sdcard/b.avi）
     *                   这里文件路径应包含完整的文件后缀名称
     * @param imgPolicy 待上传文件的图片策略
     */
    public UploadParam(String path, ImagePolicy imgPolicy) {
        this.mPath = path;
        this.mImgPolicy = imgPolicy;
    }

    /**
     * 上传前的文件校验
     *
     * @throws MstpException 校验错误抛出MstpException
     */
    public void check() throws MstpException {
        // A null or empty path fails with -201 before the file system is touched.
        if (TextUtils.isEmpty(this.mPath)) {
            throw new MstpException(-201, "FileMessageBody.filePath is null or empty");
        }

        File f = new File(this.mPath);
        // Existence is tested before readability, so a missing file gives -110 and an unreadable
        // one -111.
        if (!f.exists()) {
            throw new MstpException(-110, "The file by filePath doesn't exist");
        } else if (!f.canRead()) {
            throw new MstpException(-111, "The file by filePath doesn't read");
        }

        // An empty file, or one whose length cannot be read (File.length gives 0), is refused with
        // -405.
        if (f.length() <= 0) {
            throw new MstpException(-405, "The file is empty");
        }
    }

    /**
     * 获取待上传文件的路径（如
     * Windows ：D:/a/b.pdf
     * Linux：
     * Android：sdcard/b.avi）
     * 这里文件路径应包含完整的文件后缀名称
     *
     * @return 返回上传文件的路径
     */
    public String gePath() {
        return mPath;
    }

    /**
     * 获取待上传文件的图片策略
     *
     * @return 返回图片策略
     */
    public ImagePolicy getImgPolicy() {
        return mImgPolicy;
    }

    /**
     * 是否是匿名操作
     *
     * @return 匿名操作标识
     */
    public boolean isAnonymous() {
        return mIsAnonymous;
    }

    /**
     * 传入图片策略
     *
     * @param policy 图片策略
     */
    public void setImgPolicy(ImagePolicy policy) {
        this.mImgPolicy = policy;
    }

    /**
     * 是否匿名操作
     *
     * @param isAnonymous true 匿名 / false 非匿名
     */
    public void setIsAnonymous(boolean isAnonymous) {
        this.mIsAnonymous = isAnonymous;
    }

    /**
     * 待上传文件的路径（如
     * Windows ：D:/a/b.pdf
     * Linux：
     * Android：sdcard/b.avi）
     * 这里文件路径应包含完整的文件后缀名称
     *
     * @param path 上传文件的路径
     */
    public void setPath(String path) {
        this.mPath = path;
    }

    /**
     * 将上传参数转化为json字符串
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();

        try {
            json.put(BaseParam.PATH, this.mPath);
            // 增加图片策略
            if (mImgPolicy != null) {
                json.put(BaseParam.IMG_POLICY, this.mImgPolicy.toString());
            }
            // 设置是否匿名
            if (this.mIsAnonymous) {
                // When anonymous is set, the key and value are both the string "anonymous".
                json.put(BaseParam.ANONYMOUS, BaseParam.ANONYMOUS);
            }
        } catch (JSONException e) {
            // On a JSON failure an empty string goes to the native side instead of parameters.
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }
}
