/*
 * Runs registered startup tasks level by level through one shared instance. doLoad starts every
 * unstarted item at the current level and restarts failed ones that still have retries. It moves
 * to the next level once none are running, and when no item is left at or above the current level
 * it completes and stops its thread. A required item that runs out of retries interrupts and
 * resets the loader. Tasks report back through onLoadFinish, which posts to a private handler
 * thread that marks the item and calls doLoad again, while a listener hears each item start and
 * each state change.
 */
package com.melmetec.tchat.apploader;

import static com.melmetec.tchat.apploader.AppLoaderStateListener.LOADER_STATE_COMPLETED;
import static com.melmetec.tchat.apploader.AppLoaderStateListener.LOADER_STATE_INTERRUPTED;
import static com.melmetec.tchat.apploader.AppLoaderStateListener.LOADER_STATE_NOTSTARTED;
import static com.melmetec.tchat.apploader.AppLoaderStateListener.LOADER_STATE_ONRUNING;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.melmetec.tchat.apploader.LoadItem.LoadLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLoader implements LoadCallBackResult{

    /**
     * Created eagerly in the static block, so getInstance never returns null.
     */
    private static AppLoader instance;

    static {
        instance = new AppLoader();
    }

    /**
     * Only moves upward during a run; resetLoader puts it back to LEVEL0.
     */
    private int                 currentLevel        = LoadLevel.LEVEL0;// 加载逻辑当前加载到哪一个层次
    private List<LoadItem>      items;
    /**
     * Receives optional items that used up their retries; resetLoader clears it.
     */
    private List<LoadItem>      failedItems;
    /**
     * Bound to its own HandlerThread; finishLoad quits it and sets it to null, and initHandler
     * creates a new one.
     */
    private Handler handler;
    /**
     * Descriptions marked done when the next run starts; resetLoader does not clear them.
     */
    private ArrayList<String>   skipItems;          //已经加载完成或者不需要加载的item
    /**
     * Stays at Integer.MIN_VALUE until setAppLoadPolicy is called, which matches no
     * AppLoaderPolicy value, so nothing is auto-completed.
     */
    private int                 loadPolicy      = Integer.MIN_VALUE;

    private int                 loaderState         = LOADER_STATE_NOTSTARTED;// Loader当前状态

    private AppLoaderStateListener stateListener;

    private AppLoader() {

        // 初始化变量
        setCurrentLevel(LoadLevel.LEVEL0);
        setLoaderState(LOADER_STATE_NOTSTARTED);

        // 初始化占位
        if (items != null) {
            items.clear();
        } else {
            items = Collections.synchronizedList(new ArrayList<LoadItem>());
        }

        // failedItems占位
        if (failedItems != null) {
            failedItems.clear();
        } else {
            failedItems = Collections.synchronizedList(new ArrayList<LoadItem>());
        }

        initHandler();
    }

    /**
     * Synchronized with registration; the first call after NOTSTARTED marks skipped and auto items
     * done, switches to ONRUNING and tells the listener, and every call returns 0.
     */
    public synchronized int doLoad() {

        if (getLoaderState() == LOADER_STATE_NOTSTARTED) {
            applyDoneItems();
            int oldLoaderState = getLoaderState();
            setLoaderState(LOADER_STATE_ONRUNING);
            if(stateListener != null){
                stateListener.onAppLoaderStateChanged(oldLoaderState,getLoaderState());
            }
        }

        boolean hasRealFailAndMustItem = false; // 是否有失败且强制性加载的条目
        boolean hasCurrentLevelLoad = false; // 是否还有未完成加载的条目
        boolean hasNoMoreLevel = true; // 条目是否全部完成加载
        LoadItem failItem = null; // 失败条目

        // One pass over all items decides whether to wait, interrupt, advance a level or finish.
        for (LoadItem item : items) {

            // 查找得出当前条目
            if (item.getLevel() == getCurrentLevel()) {

                if (item.isUnStart()) {

                    // 未开始条目处理逻辑
                    if(stateListener != null){
                        stateListener.onLoadItemRuning(item.getDesc(),item.getLevel(),item.isMust(),item.getFailedTimes(),item.getRetryTimes());
                    }
                    startItem(item);
                    hasCurrentLevelLoad = true;

                } else if (item.isRunning()) {

                    // 进行中条目处理逻辑
                    hasCurrentLevelLoad = true;

                } else if (item.isFailed()){

                    // 失败条目处理逻辑
                    if (item.getFailedTimes() >= item.getRetryTimes()) {

                        if (item.isMust()) {


                            // 强制性加载条目失败将保存条目并中断加载逻辑
                            try {
                                // The copy is what interruptLoad receives; LoadItem.clone wraps
                                // its own checked exception, so this catch is not reached.
                                failItem = item.clone();
                            } catch (CloneNotSupportedException e) {
                            }
                            hasRealFailAndMustItem = true;
                        }else{
                            // 加载失败条目添加入失败条目队列待处理
                            failedItems.add(item);
                        }



                    } else {

                        if(stateListener != null){
                            stateListener.onLoadItemRuning(item.getDesc(),item.getLevel(),item.isMust(),item.getFailedTimes(),item.getRetryTimes());
                        }
                        startItem(item);
                        hasCurrentLevelLoad = true;
                    }


                }
            }

            // Example: at level 0 with all level-0 items done and one item at level 2, the flag is
            // cleared, the level goes to 1, the recursive pass finds nothing there but level 2
            // above, and advances again to 2.
            if (item.getLevel() > getCurrentLevel() || hasCurrentLevelLoad || hasRealFailAndMustItem) {

                hasNoMoreLevel = false;// 后续level还有加载内容
            }

        }

        log("hasNoMoreLevel=" + hasNoMoreLevel + ";hasRealFailAndMustItem=" + hasRealFailAndMustItem + ";mCurrentLevel=" + getCurrentLevel()
                    + ";hasCurrentLevelLoad=" + hasCurrentLevelLoad);

        // Finishing is checked first, but a must failure always clears hasNoMoreLevel, so such a
        // pass reaches interruptLoad.
        if (hasNoMoreLevel) {
            finishLoad();

        } else if (hasRealFailAndMustItem) {

            // 处理强制性加载失败事件
            interruptLoad(failItem);

        } else if (hasCurrentLevelLoad || hasRealFailAndMustItem) {

            // 当前条目还有未加载完毕的部分，等待加载结果
            for (LoadItem item : items) {
                if (item.getLevel() == getCurrentLevel()) {

                    log("RUNNING LevelItem=" + item + " ,status: " + item.getState());
                }
            }

        } else {

            // 当前条目加载完毕，加载后续条目
            currentLevel++;
            setCurrentLevel(currentLevel);
            doLoad();
        }

        return 0;
    }

    public static AppLoader getInstance() {
        return instance;
    }

    public int getAppLoadPolicy(){

        return loadPolicy;
    }

    public int getLoaderState(){

        return loaderState;
    }

    /**
     * With isContinueLoad false the item is left RUNNING, which keeps its level waiting; after
     * finishLoad the handler is null and the result is dropped, and otherwise the work runs on the
     * handler thread.
     */
    public int onLoadFinish(final String itemName, final boolean isSucess, final boolean isContinueLoad) {

        if(!isContinueLoad){

            return 0;
        }

        if(handler != null){

            handler.post(new Runnable() {

                public void run() {

                    for (LoadItem item : items) {
                        // Only the first item whose desc equals itemName is marked; doLoad still
                        // runs when none matches.
                        if (itemName != null && itemName.equals(item.getDesc())) {
                            log("doneLoad -- find : " + item.toString() + ", isSucess: " + isSucess + ", isContinueLoad : "
                                    + isContinueLoad);
                            if (isSucess) {

                                item.done();
                            } else {

                                item.fail();

                            }

                            break;
                        }
                    }
                    doLoad();
                }
            });
        }

        return 0;
    }


    /**
     * 注册启动任务
     * @param item 启动任务对象
     * @return   注册是否成功
     */
    public synchronized int registItem(LoadItem item) {

        log("registItem -- " + item);

        // Returns -1 only for null; a duplicate by desc is logged and still returns 1.
        if (item == null) {

            return -1;
        }

        // 相同对象去重
        if (items.contains(item)) {
            log("already registed");
            return 1;
        }

        // The item reports its finish straight to this loader.
        item.setCallbackResult(this);
        items.add(item);

        return 1;
    }

    /**
     * 注册启动任务
     * @param  itemList 任务对象集合
     * @return 注册是否成功
     */
    public synchronized int registerItemList(List<LoadItem> itemList) {

        // A null or empty list gives -1; duplicates inside it are skipped, the rest are added, and
        // the result is 1.
        if( itemList == null || itemList.isEmpty()){

            return  -1;
        }



        for (LoadItem item : itemList) {

            // 相同对象去重
            if (items.contains(item)) {
                log("already registed: " + item.getDesc());
                continue;
            }

            log("registItem -- " + item);
            item.setCallbackResult(this);
            items.add(item);
        }

        return  1;
    }


    /**
     * 重置加载器状态
     */
    public void resetLoader(){

        log("resetLoader");

        // Puts the loader back to LEVEL0 and NOTSTARTED and each item back to UNSTART, keeping
        // registrations, so a later doLoad starts over.
        setCurrentLevel(LoadLevel.LEVEL0);
        int oldLoaderState = getLoaderState();
        setLoaderState(LOADER_STATE_NOTSTARTED);
        if(stateListener != null){
            stateListener.onAppLoaderStateChanged(oldLoaderState,getLoaderState());
        }

        if (items != null) {
            for(LoadItem item: items){
                item.setState(LoadItem.LoadState.UNSTART);
            }
        } else {
            items = Collections.synchronizedList(new ArrayList<LoadItem>());// 注册条目
        }

        if (failedItems != null) {
            failedItems.clear();
        } else {
            failedItems = Collections.synchronizedList(new ArrayList<LoadItem>());
        }

        // Recreates the handler thread if finishLoad released it.
        initHandler();
    }

    public void setAppLoadPolicy(int policy){
        loadPolicy = policy;
    }

    public void setLoaderStateListner(AppLoaderStateListener stateListener){

       this.stateListener = stateListener;
    }

    public void unRegisterItem(String desc){

        // Items are not removed; their descriptions are marked so that the next run start treats
        // them as done.
        if(skipItems == null){

            skipItems = new ArrayList<String>();
        }

        skipItems.add(desc);
    }

    private void applyDoneItems() {

        if(items == null || items.isEmpty()){

            return ;
        }

        for(LoadItem item: items){

            if(skipItems != null && skipItems.contains(item.getDesc())){

                item.done();
            }

            // Under AUTO, every item at level 0, 1 or 2 is marked done, so real work begins at
            // level 3.
            if (getAppLoadPolicy() == AppLoaderPolicy.AUTO && item.getLevel() <= 2) {

                item.done();
            }
        }
    }

    private void finishLoad(){

        int oldLoaderState = getLoaderState();
        // The listener gets the old state, normally ONRUNING, and COMPLETED.
        setLoaderState(LOADER_STATE_COMPLETED);

        //通知加载完成
        if(stateListener != null){
            stateListener.onAppLoaderStateChanged(oldLoaderState,getLoaderState());
        }

        //释放线程硬件资源
        releaseHandler();

    }

    private void interruptLoad(LoadItem item) {

        log("loader -- interrupt at loaditem=" + item.getDesc());
        int oldLoaderState = getLoaderState();
        // The listener is told twice: resetLoader reports INTERRUPTED to NOTSTARTED, then this
        // call reports the earlier state to NOTSTARTED, since resetLoader has already replaced
        // INTERRUPTED.
        setLoaderState(LOADER_STATE_INTERRUPTED);
        resetLoader();
        if(stateListener != null){
            stateListener.onAppLoaderStateChanged(oldLoaderState,getLoaderState());
        }
    }




    private void setCurrentLevel(int level) {

        currentLevel = level;
    }

    private int getCurrentLevel() {

        return currentLevel;
    }



    private void setLoaderState(int state) {
        loaderState = state;
    }


    private void startItem(LoadItem item) {

        // Marked RUNNING before onLoad, so a pass reached while the task works sees it running;
        // each item needs a callback set, or this throws a NullPointerException.
        item.start();
        item.getCallback().onLoad(item);

    }

    private void releaseHandler() {

        log("releaseThreads");
        if (handler != null) {
            // Quitting the looper ends the thread; the handler is dropped so initHandler builds a
            // fresh one.
            handler.getLooper().quit();
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void log(String msg) {

        Log.d("AppLoader", "AppLoader -- " + msg);

    }

    private void initHandler(){

        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("apploader_handler");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            log("create apploader_receiveCommand_handler: " + handlerThread.toString());
        }
    }

}
