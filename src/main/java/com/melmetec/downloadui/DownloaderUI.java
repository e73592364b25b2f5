/*
 * Provides one shared download UI component. On creation it registers itself with BaseUi under the
 * downloader's own key, and it hands out the downloader, which it fetches lazily from Base.
 */
package com.melmetec.downloadui;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.DownloadComponentInterface;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.download.ITDownloader;

public class DownloaderUI implements DownloadComponentInterface{

    private static DownloaderUI instance;

    private String version = "3.2.4";

    private ITDownloader mDownloader;

    private DownloaderUI() {
        BaseUi.putComponent("com.melmetec.tchat.download.Tdownloader", this);//暂时用tdownload的key
    }

    /**
     * 获取单例实例
     *
     * @return
     */
    public static DownloaderUI getInstance() {
        if (instance == null) {
            instance = new DownloaderUI();

        }
        return instance;
    }


    public ITDownloader getDownloader(){

        // The lookup runs on first use and its result is cached; while the lookup yields null,
        // every call repeats it.
        if (mDownloader == null) //如果没有初始化的话初始化下
            mDownloader = (ITDownloader) Base.getComponent("com.melmetec.tchat.download.Tdownloader");

        return mDownloader;
    }

    @Override
    public String getVersion() {
        return version;
    }

}
