/*
 * Base for advertisement managers that keep a cached list of ad sets in SharedPreferences and make
 * sure each ad's image is on local storage. Subclasses supply the cache list, the preference file
 * name and key, and the ad type that picks the image folder. downloadUnExistPicture walks the
 * cached sets: expired sets have their images deleted, while started sets get local paths for
 * images already on disk and a download broadcast for missing ones. When a download finishes,
 * updateAdvertisePicturePath writes the path into the matching entries and persists the whole list
 * as JSON.
 */
package com.melmetec.tchat.admedia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melmetec.tchat.admedia.config.AdMediaConfig;
import com.melmetec.tchat.admedia.message.AdInfo;
import com.melmetec.tchat.admedia.message.AdMediaResult;
import com.melmetec.tchat.admedia.message.Advertisement;
import com.melmetec.tchat.admedia.message.AdvertisementLike;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.download.message.FileDownloadInfo;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdvertiseManager {

    /**
     * Preference key under which persistAdInfos stores the JSON list; subclasses set it.
     */
    protected String spKeyAllAdvertise;

    /**
     * Ad type that downloadUnExistPicture uses to pick the image folder, ANNOIMAGEPATH + type +
     * separator.
     */
    protected int annType;

    /**
     * Used to send both the download broadcast and the show-popup broadcast.
     */
    protected AdMedia adMedia;

    static final String AD_PIC_TYPE_SMALL = "small";

    /**
     * downloadUnExistPicture only broadcasts ShowPopupAdvertise when this is at least 2.
     */
    public int mPopupIndex = 0;

    /**
     * 广告获取
     *
     * @param cpyId
     * @return
     */
    abstract List<AdInfo> getAdvertise(String cpyId);

    /**
     * 获取默认模拟广告
     *
     * @return
     */
    abstract AdvertisementLike getDefaultAdvertisement();

    /**
     * 广告处理(本地获取、后台请求获取)
     *
     * @param posId
     * @return
     */
    abstract ArrayList<AdInfo> processAdvertisement(Advertisement posId);

    abstract void saveAdvertise(AdMediaResult adMediaResult);

    /**
     * 初始化缓存对象（缓存中取出）
     */
    abstract void initCache();

    /**
     * 持久化缓存数据
     */
    abstract void persistCache();

    abstract ArrayList<AdvertisementLike> getAllAdvertise();

    /**
     * 图片下载完成后执行
     *
     * @param imagePath
     */
    abstract void processPictureDownloaded(String imagePath);

    abstract void release();

    /**
     * Serializes the entire getAllAdvertise list and replaces whatever was stored under
     * spKeyAllAdvertise; commit writes synchronously.
     */
    protected void persistAdInfos() {
        Context context = Base.getContext();
        ArrayList<AdvertisementLike> allAdvertisements = getAllAdvertise();
        SharedPreferences sp = context.getSharedPreferences(getShareFileName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(spKeyAllAdvertise, JsonTools.bean2Json(allAdvertisements));
        edit.commit();
    }

    abstract String getShareFileName();

    private void sendDownloadIntent(FileDownloadInfo downInfo) {
        // When offline nothing is sent, so the ad keeps no local image until a later pass requests
        // it again.
        if (!NetStatusUtil.isOnline(Base.getContext())) {
            return;
        }
        Intent messageDownLoad = new Intent("TDOWNLOAD_ADVER_ACTION");
        messageDownLoad.putExtra("TDOWNLOAD_INFO", JsonTools.bean2Json(downInfo));
        adMedia.sendBroadcast(messageDownLoad);
    }

    /**
     * 根据type 构造广告图片文件夹路径并检查本地是否存在
     *
     * @return
     */
    protected boolean checkLocalFileExist(String fileId, int type) {
        // Only the last segment of the file id names the local file; for example, id a/b/c.png
        // with type 7 is looked up as ANNOIMAGEPATH + 7 + separator + c.png.
        String[] split = fileId.split("/");
        String filePath = getImageDirPath(type) + split[split.length - 1];
        return new File(filePath).exists();
    }


    /**
     * 校验广告时间合法，true为可用
     *
     * @param pstAdvertisement
     * @param doubleCheck      是否要验证开始时间，true为验证开始时间
     * @return
     */
    protected boolean checkValid(AdvertisementLike pstAdvertisement, boolean doubleCheck) {

        if (pstAdvertisement == null) {
            return false;
        }
        // Begin and end dates are stored in seconds; a value of 0 means that bound is not set.
        long beginTime = DateUtil.secondToMillisecond(pstAdvertisement.getValidBeginDate());
        long endTime = DateUtil.secondToMillisecond(pstAdvertisement.getValidEndDate());
        long now = System.currentTimeMillis();
        boolean isValidTime = true;
        if (beginTime != 0) {
            isValidTime = beginTime <= now;
        }
        if (endTime != 0) {
            isValidTime = endTime >= now && isValidTime;
        }
        // With doubleCheck both bounds count; without it only the end date matters, so an ad that
        // has not started yet still counts as valid. Example: begin tomorrow and end next week
        // gives true without doubleCheck and false with it.
        if (doubleCheck) {
            return isValidTime;
        }
        return endTime == 0 || endTime >= now;
    }

    /**
     * 删除存在广告列表中中所有广告图片
     *
     * @param adInfo
     */
    protected void deleteAdPictures(AdvertisementLike adInfo) {
        if (adInfo == null)
            return;
        List<AdInfo> picsInfos = adInfo.getAdList();
        for (AdInfo picInfo : picsInfos) {
            // Deletes under each ad's recorded image path, which downloadUnExistPicture or
            // updateAdvertisePicturePath fills in.
            FileUtil.deletePathChildrens(picInfo.getImgPath());
        }
    }

    protected void downLoadImages(int type, String imageDirPath, AdInfo adpic) {
        // Skips the broadcast when the file is already on disk.
        if (checkLocalFileExist(adpic.getImageFileId(), type)) {
            return;
        }
        String[] split = adpic.getImageFileId().split("/");
        // The file name sent with the request is the id's last path segment, the same name that
        // checkLocalFileExist looks for.
        FileDownloadInfo downInfo = new FileDownloadInfo("123",
                adpic.getImageFileId(), split[split.length - 1],
                imageDirPath, 0, false, false, "DOWNLOAD_ADVER");
        sendDownloadIntent(downInfo);
    }

    protected void downloadUnExistPicture() {
        ArrayList<AdvertisementLike> advertisementLikesList = getAllAdvertise();
        for (AdvertisementLike adInfo : advertisementLikesList) {
            // 1.验证广告集是否可用
            if (!checkValid(adInfo, false)) {
                // 2.从缓存删除过期广告,同事删除过期的广告图片
                deleteAdPictures(adInfo);
            } else {
                // 3.如果广告集合开始时间不可用，表明广告并未开始，不做下载
                if (checkValid(adInfo, true)) {
                    List<AdInfo> adInfos = adInfo.getAdList();
                    for (int i = 0; i < adInfos.size(); i++) {
                        AdInfo adpic = adInfos.get(i);
                        // 4.本地检查，如果不存在图片，开启下载渠道
                        if (checkLocalFileExist(adpic.getImageFileId(), annType)) {
                            // The file was just confirmed on disk, so this stores its real path
                            // rather than the empty string.
                            adpic.setImgPath(getFileNamePathByName(annType, adpic.getImageFileId()));
                        } else {
                            // 图片未就绪前不显示弹框广告
                            ConfigData.setShowPopupAd(false);
                            downLoadImages(annType, getImageDirPath(annType), adpic);
                        }
                    }
                }
            }
        }
        // 下载完弹框广告图片后才显示弹框广告
        if (ConfigData.isShowPopupAd() && mPopupIndex >= 2) {
            Intent showAdvertise = new Intent("ShowPopupAdvertise");
            adMedia.sendBroadcast(showAdvertise);
        }


    }

    /**
     * 将广告图片地址名称转换为存储在本地的路径
     *
     * @param type
     * @param fileId
     * @return
     */
    protected String getFileNamePathByName(int type, String fileId) {
        String imageDirPath = getImageDirPath(type);
        String[] split = fileId.split("/");
        String filePath = imageDirPath + split[split.length - 1];
        File file = new File(filePath);
        if (file.exists()) {
            return filePath;
        }
        // An empty string marks a missing image; updateAdvertisePicturePath looks for exactly that
        // value.
        return "";
    }

    protected String getImageDirPath(int type) {
        return AdMediaConfig.ANNOIMAGEPATH + type + AdMediaConfig.SEPARATOR;
    }

    protected AdvertisementLike updateAdvertisePicturePath(String imagePath) {
        AdvertisementLike flagLike = null;
        // 更新数据并确定需要刷新的广告
        ArrayList<AdvertisementLike> advertisementLikesList = getAllAdvertise();
        String imageName = new File(imagePath).getName();
        for (AdvertisementLike advertisementLike : advertisementLikesList) {
            if (advertisementLike == null) {
                continue;
            }
            List<AdInfo> adInfos = advertisementLike.getAdList();
            for (AdInfo adInfo : adInfos) {
                // Matches entries that still have no path and whose file id contains the
                // downloaded file's name. If several sets match, the last one is returned, and
                // null when none match; the list is persisted either way.
                if ("".equals(adInfo.getImgPath()) && adInfo.getImageFileId().contains(imageName)) {
                    adInfo.setImgPath(imagePath);
                    flagLike = advertisementLike;
                }
            }
        }
        persistAdInfos();
        return flagLike;
    }



}
