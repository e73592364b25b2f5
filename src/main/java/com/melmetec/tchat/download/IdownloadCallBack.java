/*
 * Listener for one download task's lifecycle, where every event carries that task's long id and
 * onProcess also carries progress.
 */
package com.melmetec.tchat.download;

public interface IdownloadCallBack {
    /**
     * 下载返回结果入口
     * @param downId        下载任务id
     *
     */
    public void onProcess(long downId,int progress);
    public void onStart(long downId);
    public void onSuccess(long downId);
    public void onFailed(long downId);
    public void onPause(long downId);
    public void onResume(long downId);
}
