/*
 * Manages ads for the start page, the popup and the working, finance and T信 banners. Server
 * replies, image-download completions and component messages go to a private HandlerThread. Its
 * handler fills shared per-type ad lists and per-type maps from company id to the annIds that
 * company owns, and saves both as JSON in per-user SharedPreferences. Images are requested by
 * broadcast into a directory named after the type, and finished paths are matched back into cached
 * items. Policy ads come from relayed broadcasts and live in cachePolicyAd. Readers get policy ads
 * first, then company ads with local images, then defaults; init must run first.
 */
package com.melmetec.tchat.admedia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.admedia.config.AdMediaConfig;
import com.melmetec.tchat.admedia.error.AdmediaErrorCodeManager;
import com.melmetec.tchat.admedia.message.AdInfo;
import com.melmetec.tchat.admedia.message.AdMediaCache;
import com.melmetec.tchat.admedia.message.AdMediaContent;
import com.melmetec.tchat.admedia.message.AdMediaRequest;
import com.melmetec.tchat.admedia.message.AdMediaResult;
import com.melmetec.tchat.admedia.message.Advertisement;
import com.melmetec.tchat.admedia.message.AdvertisementLike;
import com.melmetec.tchat.admedia.message.ReceiveAdMediaInfo;
import com.melmetec.tchat.admedia.operation.AdMediaOperation;
import com.melmetec.tchat.admedia.operation.ControllerMessageDefine;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.download.message.FileDownloadInfo;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.DefaultBannerInfo;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.versionmgr.TVersion;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告组件:负责通知消息、弹窗广告、启动页广告
 * 广告类型：3工作通、4启动页、6初始化默认、7弹窗、8 T信、10财务
 */

public class AdMedia extends Base implements ITAdMedia {

    public static final String TAG = "AdMedia";
    public static final int AD_EXPIRE_STATUS_VALID = 1;    //广告状态为有效
    public static final int AD_EXPIRE_STATUS_INVALID = 2;  //广告状态为失效
    public static final int VISIABLE_NO = 2;               //广告不可见
    /**
     * processPopupAdPush compares a pushed popup's publish status with this value; any other
     * status deletes that company's popup ad instead of downloading it.
     */
    public static final int AD_STATUS_PUBLISHED = 2;       //消息状态为已发布
    public static final int AD_STATUS_REVOCATION = 3;      //消息状态为已撤销

    //通知服务操作类型：删除
    public static final int OPER_TYPE_DEL = 2;

    //组件版本号
    private TVersion mVersion = new TVersion("3.0.9",TAG,1);

    //SharedPreferences保存启动页图片的文件名前缀
    private static final String SHARE_PREFERENCE_FILE_KEY_WELCOME = "sharepreference_admedia_welcome_";

    //SharedPreferences保存工作通的广告文件名前缀
    private static final String SHARE_PREFERENCE_FILE_KEY_WORKING = "sharepreference_admedia_work_";

    /**
     * getShareFileName appends the current uaid to this prefix and to each of the others, so every
     * user has a separate file per ad type, e.g. the finance prefix plus u1 for user u1.
     */
    private static final String SHARE_PREFERENCE_FILE_KEY_FINANCE = "sharepreference_admedia_finance_";

    private static final String SHARE_PREFERENCE_FILE_KEY_TCHAT = "sharepreference_admedia_tchat_";

    //弹窗广告
    private static final String SHARE_PREFERENCE_FILE_KEY_POPUP = "sharepreference_admedia_popup_";

    /**
     * Passed as pageSize to the paged formatData, so one banner page holds at most 10 items, or
     * fewer when the entry count times the LCM of their image counts is smaller.
     */
    private final int GROUP_NUM = 10; //按时间间隔分组,该常量为组数
    /**
     * Read and advanced only by the single-argument formatData; it wraps to 0 once it reaches the
     * entry count times the LCM of their image counts.
     */
    private int mPopupIndex = 0; //记录上一次弹窗索引

    //弹窗广告短间隔的渠道配置
    private final String CHANNEL_BACKGROUND_SHORT = "App_PopupAd_Short";
    /**
     * init compares the product config value stored under CHANNEL_BACKGROUND_SHORT with this
     * string, and only on a match shortens the popup interval.
     */
    private final String CHANNEL_VALUE_BACKGROUND_SHORT = "1";

    //弹窗广告相关变量
    AbstractAdvertiseManagerUnignoerCpy popupAdManager;

    //涉及内存和SharedPreferences同时更新数据，内存和文件K对保持一致
    private final String ALL_AD_MAP = "WORKING_AD_MAP";
    /**
     * The finance names hold the same strings as the T信 ones. persistAdInfos and doInitCache store
     * finance data under TCHAT_AD_MAP and TCHAT_AD_MAP_CPY, and the keys do not clash because each
     * type is written to its own preferences file from getShareFileName.
     */
    private final String TCHAT_AD_MAP = "TCHAT_AD_MAP";
    private final String FINANCE_AD_MAP = "TCHAT_AD_MAP";
    private final String ALL_AD_MAP_CPY = "WORKING_AD_MAP_CPY";
    private final String TCHAT_AD_MAP_CPY = "TCHAT_AD_MAP_CPY";
    private final String FINANCE_AD_MAP_CPY = "TCHAT_AD_MAP_CPY";

    /**
     * Key under which the start-page entry list is written as JSON in the start-page file;
     * initAdCache reads the same key back.
     */
    private final String WELCOME_AD_MAP = "WELCOME_AD_MAP"; //文件映射广告ID和本地图片信息

    //模块信息存储
    private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo("ADMEDIA", "1.0");

    //业务操作流程类
    private AdMediaOperation adMediaOperation = null;

    //启动页
    private ArrayList<AdvertisementLike> mWelcomeAdInfoMapCache = new ArrayList<AdvertisementLike>();

    /**
     * Shared lists of working, finance and T信 entries for all companies together. An entry belongs
     * to a company only through the matching id map below, and getAdCacheByAnnType picks the list
     * for a type.
     */
    private ArrayList<AdvertisementLike> mWorkingAdInfoMapCache = new ArrayList<AdvertisementLike>();
    private ArrayList<AdvertisementLike> mFinanceAdInfoMapCache = new ArrayList<AdvertisementLike>();
    private ArrayList<AdvertisementLike> mTchatAdInfoMapCache = new ArrayList<AdvertisementLike>();

    /**
     * Company id to the annIds saved for that company in the matching shared list.
     * saveAdvertisement, removeCpy and processReceiveResult use these lists to pull a company's
     * entries out, and getAdvertisement uses them to choose what to show. A company read for the
     * first time is stored with an empty list.
     */
    private HashMap<String, List<Long>> mTchatAd2Cpy = new HashMap<>();
    private HashMap<String, List<Long>> mWorkingAd2Cpy = new HashMap<>();
    private HashMap<String, List<Long>> mFinanceAd2Cpy = new HashMap<>();

    //广告策略
    private ConcurrentHashMap<String, AdMediaCache> cachePolicyAd = new ConcurrentHashMap<>();

    //广播接收
    private BroadcastReceiver mLocalReceiver;

    //广告组件内部hanlder
    private AdMediaHandler admediaHandler;

    private boolean bufferPopupAd = false;

    /**
     * 构造
     */
    public AdMedia() {
    }

    /***** 实现ITModel接口 ********/

    /**
     * 系统初始化
     *
     * @return
     */
    public int init() {
        //短间隔渠道配置时，缩短弹窗广告间隔
        if (CHANNEL_VALUE_BACKGROUND_SHORT.equals(SCPSystemUtil.getProductConfig(CHANNEL_BACKGROUND_SHORT))) {
            // 5 * 2 * 1000 is 10,000 ms, handed to ConfigData as the popup interval.
            ConfigData.setAdvertiseInterval(5 * 2 * 1000l);
        }

        //设置错误码管理器
        this.setServerErrorCode(new AdmediaErrorCodeManager());
        //初始化辅助流程类
        adMediaOperation = new AdMediaOperation();
        // Requests, broadcasts and download intents below all go through adMediaOperation, so it
        // has to exist before any message is handled.
        this.addOperation(adMediaOperation);

        //初始化广告处理器，通过传入广告类型区分实例化具体的子类
        popupAdManager = (AbstractAdvertiseManagerUnignoerCpy) AdvertiseManagerFactory.
                getAdvertiseManager(7, this);

        //注册收听广播
        registerBroadCastReceiver();

        //如果文件夹不存在,创建文件夹
        File home = new File(AdMediaConfig.ANNOIMAGEPATH);
        // The image root is created here so that download requests can name type directories under
        // it.
        if (!home.exists()) {
            home.mkdirs();
        }

        //初始化 线程和handler
        initAdMediaHandler();

        //初始化组件action
        initComponentActions();
        return 0;
    }

    private void initAdMediaHandler() {
        //创建线程
        HandlerThread adMediaHandlerThread = new HandlerThread("ADMEIDA_THREAD");
        // The thread is started before getLooper, which waits until the looper exists. Server
        // replies, cache loading, company switches and persistence then all run on this one
        // thread, in the order they are posted.
        adMediaHandlerThread.start();
        //创建Handler
        admediaHandler = new AdMediaHandler(adMediaHandlerThread.getLooper());
    }

    /**
     * 初始化组件action
     */
    private void initComponentActions() {
        // These five actions reach handleRecvComponentMessage. The company switch, download
        // completion and init-db actions are moved onto the handler thread there, while the two
        // policy actions are relayed at once.
        addReceiveComponentMessageAction("action_switch_company");
        addReceiveComponentMessageAction("DOWNLOADED_ADVER");
        addReceiveComponentMessageAction("action_initdb_ok_broadcast");

        addReceiveComponentMessageAction("action_update_policy_banner");
        addReceiveComponentMessageAction("action_update_policy_start_page");

        this.registerComponentMessage();
    }

    @Override
    public void onCreate() {
        // init does all startup work; onStart does nothing.
        this.init();
    }

    @Override
    public void onStart() {

    }

    @Override
    public int release() {
        // The operation is released first, then the memory caches.
        // removeCallbacksAndMessages(null) drops only pending work, and the handler thread itself
        // keeps running.
        this.adMediaOperation.release();
        //清空内存缓存
        releaseAllCache();
        //释放并清空handler消息队列
        this.admediaHandler.removeCallbacksAndMessages(null);
        //清空启动页缓存
        SharedPreferences.Editor editor = Base.getContext().getSharedPreferences("sharepreference_admedia_welcome", Context.MODE_PRIVATE).edit();
        // Blanks the two keys that persistWelcomeAdMedia writes, so no old start-page image path
        // or link is left in this file.
        editor.putString("sharepreference_admedia_welcome:welcome", "");
        editor.putString("sharepreference_admedia_welcome:welcomeUrl", "");
        editor.apply();
        return 0;
    }

    /**
     * 切换公司时重新下载广告
     *
     * @param companyinfo
     * @return
     */
    @Override
    public int switchCompany(String companyinfo) {
        // The argument is not read: downloads always target the current user's company.
        downloadAdvertisement();
        return 0;
    }

    /**
     * 删除公司原有缓存
     *
     * @param cpyInfo
     */
    private void removeCpy(String cpyInfo) {
        // This drops the company's id lists for all three per-company types, and the listed ads
        // are removed from the shared ad caches.
        if (mWorkingAd2Cpy.get(cpyInfo) != null) {
            removeCpyAds(mWorkingAd2Cpy.get(cpyInfo), mWorkingAdInfoMapCache);
            mWorkingAd2Cpy.remove(cpyInfo);
        }
        if (mTchatAd2Cpy.get(cpyInfo) != null) {
            removeCpyAds(mTchatAd2Cpy.get(cpyInfo), mTchatAdInfoMapCache);
            mTchatAd2Cpy.remove(cpyInfo);
        }
        if (mFinanceAd2Cpy.get(cpyInfo) != null) {
            removeCpyAds(mFinanceAd2Cpy.get(cpyInfo), mFinanceAdInfoMapCache);
            mFinanceAd2Cpy.remove(cpyInfo);
        }
    }

    /**
     * 从共享缓存中移除指定id的广告
     */
    private void removeCpyAds(List<Long> ids, ArrayList<AdvertisementLike> cache) {
        // A null id list means the company saved nothing for this type, so the cache is left as it
        // is.
        if (ids == null) return;
        // The iterator's remove is used because removing through the list during a for-each loop
        // throws ConcurrentModificationException. Example: ids [5, 7] and cache annIds [5, 6, 7]
        // leave [6].
        for (Iterator<AdvertisementLike> it = cache.iterator(); it.hasNext(); ) {
            if (ids.contains(it.next().getAnnId())) {
                it.remove();
            }
        }
    }

    /**
     * 下载广告
     */
    private void downloadAdvertisement() {
        String cpyId = getCurrentUserCompanyId();
        // With no valid company, none of the five types is requested.
        if (!SCPSystemUtil.isValidCompanyId(cpyId)) {
            return;
        }

        //下载启动页广告
        downloadAdvertisement(4, cpyId);
        //下载工作通通知
        downloadAdvertisement(3, cpyId);
        //下载财务通知
        downloadAdvertisement(10, cpyId);
        //下载T信广告
        downloadAdvertisement(8, cpyId);

        // Type 7 is the popup in the class doc's list. Each type goes out as its own request and
        // is answered separately.
        downloadAdvertisement(7, cpyId);
    }

    /**
     * 下载广告
     *
     * @param annType
     * @param cpyId
     */
    private void downloadAdvertisement(int annType, String cpyId) {
        // Builds a request for a single type. processDownloadAdResult later reads the type and
        // company back from this request to label the reply.
        AdMediaRequest adMediaRequest = adMediaOperation.
                getAdMediaRequest(annType, SCPSystemUtil.getTid(), cpyId, 0l);
        // If the operation builds no request, nothing is sent for this type.
        if (adMediaRequest != null) {
            adMediaOperation.sendRequest(adMediaRequest);
        }
    }

    /**
     * 获取共享的文件名称
     *
     * @param annType 缓存类型
     * @return
     */
    private String getShareFileName(int annType) {
        // The uaid suffix gives each user and type its own file. For example, user u1's working
        // ads go to the working prefix plus u1.
        if (annType == AdMediaConfig.ANNONTYPE_WELCOMEPAGE) {
            return SHARE_PREFERENCE_FILE_KEY_WELCOME + getCurrentUaid();
        } else if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE) {
            return SHARE_PREFERENCE_FILE_KEY_WORKING + getCurrentUaid();
        } else if (annType == AdMediaConfig.ANNONTYPE_FINANCE) {
            return SHARE_PREFERENCE_FILE_KEY_FINANCE + getCurrentUaid();
        } else if (annType == AdMediaConfig.ANNONTYPE_TCHAT) {
            return SHARE_PREFERENCE_FILE_KEY_TCHAT + getCurrentUaid();
        } else if (annType == AdMediaConfig.ANNONTYPE_POPUP) {
            return SHARE_PREFERENCE_FILE_KEY_POPUP + getCurrentUaid();
        } else {
            // Types without a prefix all share this one fixed file name.
            return "ErrorCondition";
        }
    }

    /**
     * 处理保存广告信息
     *
     * @param admediaResult
     */
    private void saveAdvertisement(AdMediaResult admediaResult) {
        if (admediaResult == null) return;

        int annType = admediaResult.getAnnType();

        // For a banner type, an empty reply drops the company's id list. The next getAdvertisement
        // call for that company then finds no list and returns the defaults. The type's file is
        // overwritten with an empty list, and the same wiType broadcast that a filled reply sends
        // goes out.
        if (admediaResult.getTotal() == 0) {//空数据
            if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE || annType == AdMediaConfig.ANNONTYPE_FINANCE
                    || annType == AdMediaConfig.ANNONTYPE_TCHAT) {
                if (annType == AdMediaConfig.ANNONTYPE_TCHAT)
                    mTchatAd2Cpy.remove(admediaResult.getCpyId());
                if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE)
                    mWorkingAd2Cpy.remove(admediaResult.getCpyId());
                if (annType == AdMediaConfig.ANNONTYPE_FINANCE)
                    mFinanceAd2Cpy.remove(admediaResult.getCpyId());
                persistAdInfos(annType, new ArrayList<>());
                Intent intent = new Intent(String.valueOf(admediaResult.getWiType()));
                intent.putExtra("annType", annType);
                sendBroadcast(intent);
            } else {
                // For the start page the cache is emptied, so getCurrentWelcomeAdList returns null
                // and persistCurrentWelcomeAdList removes all 20 slots.
                if (annType == AdMediaConfig.ANNONTYPE_WELCOMEPAGE) {
                    mWelcomeAdInfoMapCache.clear();
                    persistAdInfos(annType, mWelcomeAdInfoMapCache);
                    persistCurrentWelcomeAdList(getCurrentWelcomeAdList(), false);
                } else if (annType == AdMediaConfig.ANNONTYPE_POPUP) {
                    // The popup manager handles its own empty reply.
                    popupAdManager.saveAdvertise(admediaResult);
                }
            }
        } else {
            if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE || annType == AdMediaConfig.ANNONTYPE_FINANCE
                    || annType == AdMediaConfig.ANNONTYPE_TCHAT) {
                // Replies for a company other than the current one are not stored, but the image
                // pass at the end still runs for the type.
                if (TextUtils.equals(admediaResult.getCpyId(), getCurrentUserCompanyId())) {
                    List<Long> perviousList = null;
                    if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE) {
                        perviousList = mWorkingAd2Cpy.get(admediaResult.getCpyId());
                        mWorkingAd2Cpy.remove(admediaResult.getCpyId());
                    }

                    if (annType == AdMediaConfig.ANNONTYPE_FINANCE) {
                        perviousList = mFinanceAd2Cpy.get(admediaResult.getCpyId());
                        mFinanceAd2Cpy.remove(admediaResult.getCpyId());
                    }

                    if (annType == AdMediaConfig.ANNONTYPE_TCHAT) {
                        perviousList = mTchatAd2Cpy.get(admediaResult.getCpyId());
                        mTchatAd2Cpy.remove(admediaResult.getCpyId());
                    }

                    // The company's previous entries are removed from the shared list before the
                    // new ones are added. A repeated identical reply therefore leaves one copy of
                    // each ad, not two.
                    if (perviousList != null && perviousList.size() > 0) {
                        for (Iterator<AdvertisementLike> it = getAdCacheByAnnType(annType).iterator(); it.hasNext(); ) {
                            AdvertisementLike adLike = it.next();
                            if (perviousList.contains(adLike.getAnnId())) {
                                it.remove();
                            }
                        }
                    }
                    // The id list was removed above, so handleSaveWorkingAdver rebuilds it from
                    // this reply alone.
                    handleSaveWorkingAdver(admediaResult, annType);
                }

            } else {
                if (annType == AdMediaConfig.ANNONTYPE_POPUP) {
                    popupAdManager.getShowedAd().clear();//清空已展示过的，重新展示
                    popupAdManager.saveAdvertise(admediaResult);
                } else if (annType == AdMediaConfig.ANNONTYPE_WELCOMEPAGE) {
                    // Start-page ads are not kept per company: this reply replaces the whole list.
                    mWelcomeAdInfoMapCache.clear();
                    handleSaveWelcomeAdver(admediaResult, annType);

                }
            }
        }

        //下载未存储的图片
        if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE || annType == AdMediaConfig.ANNONTYPE_FINANCE
                || annType == AdMediaConfig.ANNONTYPE_WELCOMEPAGE || annType == AdMediaConfig.ANNONTYPE_TCHAT) {
            //下载未存储的图片，下载前更新缓存中存在的地址（可能是未下载的，也可能是已更新本地化图片地址的）
            downloadUnExistPicture(annType);
        } else {
            // Every type outside the four above, the popup included, goes to the popup manager's
            // own download pass.
            popupAdManager.downloadUnExistPicture();
        }
    }

    /**
     * Builds one cache entry per start-page ad and requests images only for ads whose end date has
     * not passed. It then persists the list and the 20 show slots with processShowTime set, so a
     * slot whose image path changed is marked as not yet shown.
     */
    private void handleSaveWelcomeAdver(AdMediaResult admediaResult, int annType) {
        List<Advertisement> adList = admediaResult.getAnnList();
        if (adList != null && adList.size() > 0) {
            int adCnt = adList.size();
            for (int index = 0; index < adCnt; index++) {
                Advertisement advertisement = adList.get(index);
                long annId = advertisement.getPublishId();
                ArrayList<AdInfo> imgUrlList = processAdvertisement(annType, advertisement);//处理广告

                //补入缓存
                AdvertisementLike advertisementLike = new AdvertisementLike();
                advertisementLike.setAnnId(annId);
                int wiType = admediaResult.getWiType();
                // Dates are copied only for replies of wiType 268435798; for any other wiType the
                // entry keeps the dates a new AdvertisementLike starts with.
                if (wiType == 268435798) {
                    advertisementLike.setPubDate(advertisement.getPublishTime());
                    advertisementLike.setValidBeginDate(advertisement.getBeginTime());
                    advertisementLike.setValidEndDate(advertisement.getEndTime());
                }
                advertisementLike.setAdList(imgUrlList);

                //下载有效的图片
                if (checkValid(advertisementLike, false)) {
                    String imgPath = getImageDirPath(annType);
                    if (imgUrlList.size() > 0) {
                        for (int i = 0; i < imgUrlList.size(); i++) {
                            AdInfo urlInfo = imgUrlList.get(i);
                            downLoadImages(annType, imgPath, urlInfo);
                        }
                    }
                }
                // Entries are cached even when expired or without an image; the readers filter by
                // date later.
                mWelcomeAdInfoMapCache.add(advertisementLike);
            }
        }
        persistAdInfos(annType, mWelcomeAdInfoMapCache);
        persistCurrentWelcomeAdList(getCurrentWelcomeAdList(), true);
    }

    /**
     * 处理、展示工作通、财务通通知
     *
     * @param admediaResult
     * @param annType
     * @return
     */
    private void handleSaveWorkingAdver(AdMediaResult admediaResult, int annType) {

        // For each ad in the reply this builds an entry, records its annId under the reply's
        // company and appends it to the type's shared list. It then persists the list with the id
        // map and broadcasts the reply's wiType with annType as an extra. A null or empty ad list
        // changes nothing and sends no broadcast.
        List<Advertisement> adList = admediaResult.getAnnList();
        String cpyId = admediaResult.getCpyId();
        if (adList != null && adList.size() > 0) {
            //正常的业务广告
            int adCnt = adList.size();
            ArrayList<AdvertisementLike> adCache = getAdCacheByAnnType(annType);
            for (int index = 0; index < adCnt; index++) {
                Advertisement advertisement = adList.get(index);
                long annId = advertisement.getPublishId();
                ArrayList<AdInfo> imgUrlList = processAdvertisement(annType, advertisement);//处理广告

                //补入缓存
                if (imgUrlList.size() > 0) {
                    AdvertisementLike advertisementLike = new AdvertisementLike();
                    advertisementLike.setAnnId(annId);
                    advertisementLike.setPubDate(advertisement.getPublishTime());
                    advertisementLike.setValidBeginDate(advertisement.getBeginTime());
                    advertisementLike.setValidEndDate(advertisement.getEndTime());
                    advertisementLike.setAdList(imgUrlList);
                    updateAdForCpy(annType, annId, cpyId);
                    adCache.add(advertisementLike);
                }
            }
            persistAdInfos(annType, adCache);

            //不更新弹窗广告
            Intent intent = new Intent(String.valueOf(admediaResult.getWiType()));
            intent.putExtra("annType", annType);
            sendBroadcast(intent);
        }
    }

    /**
     * Appends annId to the company's list for the type and creates the list on first use. Ids are
     * not de-duplicated here; saveAdvertisement removes the company's list before calling the code
     * that rebuilds it.
     */
    private void updateAdForCpy(int annType, long annId, String cpyId) {
        //维护内存
        if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE) {
            List<Long> id = mWorkingAd2Cpy.get(cpyId);
            if (id == null) {
                id = new ArrayList<>();
                mWorkingAd2Cpy.put(cpyId, id);
                id.add(annId);
            } else {
                id.add(annId);
            }
        }

        if (annType == AdMediaConfig.ANNONTYPE_FINANCE) {
            List<Long> id = mFinanceAd2Cpy.get(cpyId);
            if (id == null) {
                id = new ArrayList<>();
                mFinanceAd2Cpy.put(cpyId, id);
                id.add(annId);
            } else {
                id.add(annId);
            }
        }

        if (annType == AdMediaConfig.ANNONTYPE_TCHAT) {
            List<Long> id = mTchatAd2Cpy.get(cpyId);
            if (id == null) {
                id = new ArrayList<>();
                mTchatAd2Cpy.put(cpyId, id);
                id.add(annId);
            } else {
                id.add(annId);
            }
        }
    }

    /**
     * 持久化广告数据
     *
     * @return
     */
    private void persistAdInfos(int annType, ArrayList adInfo) {

        // getShareFileName picks the file, so each type and user is separate. For banner types the
        // in-memory id map for that type is written next to the list, while the popup and
        // start-page types store only the list.
        SharedPreferences.Editor editor = Base.getContext().
                getSharedPreferences(getShareFileName(annType), Context.MODE_PRIVATE).edit();
        if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE) {
            editor.putString(ALL_AD_MAP, JsonTools.bean2Json(adInfo));
            editor.putString(ALL_AD_MAP_CPY, JsonTools.bean2Json(mWorkingAd2Cpy));
        } else if (annType == AdMediaConfig.ANNONTYPE_FINANCE) {
            editor.putString(TCHAT_AD_MAP, JsonTools.bean2Json(adInfo));
            editor.putString(TCHAT_AD_MAP_CPY, JsonTools.bean2Json(mFinanceAd2Cpy));
        } else if (annType == AdMediaConfig.ANNONTYPE_WELCOMEPAGE) {
            editor.putString(WELCOME_AD_MAP, JsonTools.bean2Json(adInfo));
        } else if (annType == AdMediaConfig.ANNONTYPE_TCHAT) {
            editor.putString(TCHAT_AD_MAP, JsonTools.bean2Json(adInfo));
            editor.putString(TCHAT_AD_MAP_CPY, JsonTools.bean2Json(mTchatAd2Cpy));
        } else if (annType == AdMediaConfig.ANNONTYPE_POPUP) {
            editor.putString(ALL_AD_MAP, JsonTools.bean2Json(adInfo));
        }
        // commit writes synchronously on the calling thread, unlike the apply calls elsewhere, so
        // the data is on disk before this method returns.
        editor.commit();
    }

    /**
     * 持久化当前策略启动页广告的图片路径和链接
     */
    private void persistWelcomeAdMedia() {
        // Reads the start-page policy list. getAdMediaKey ignores the company for this type, so
        // all companies share the list. Only the first item's path and link are saved, and an
        // empty list writes empty strings.
        List<AdInfo> currentWelcomeAdList = getAdvertiseFromPolicy(4, getCurrentUserCompanyId());
        String path = "";
        String url = "";
        if (currentWelcomeAdList != null && currentWelcomeAdList.size() > 0) {
            path = currentWelcomeAdList.get(0).getImgPath();
            url = currentWelcomeAdList.get(0).getLinkUrl();
        }
        SharedPreferences.Editor editor = Base.getContext().getSharedPreferences("sharepreference_admedia_welcome", Context.MODE_PRIVATE).edit();
        editor.putString("sharepreference_admedia_welcome:welcome", path);
        editor.putString("sharepreference_admedia_welcome:welcomeUrl", url);
        editor.apply();
    }

    /**
     * 持久化当前欢迎页广告
     */
    private void persistCurrentWelcomeAdList(List<AdvertisementLike> likes, boolean processShowTime) {

        // The start-page file holds 20 numbered slots. Each slot stores a path, a link, begin and
        // end times in ms, and a shown flag.
        SharedPreferences sPrefer = Base.getContext().getSharedPreferences("sharepreference_admedia_welcome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPrefer.edit();
        // Null, which getCurrentWelcomeAdList returns when nothing is valid, removes all five keys
        // of all 20 slots.
        if (likes == null) {
            for (int i = 0; i < 20; i++) {
                editor.remove("WelcomeImagePath" + i);
                editor.remove("WelcomeImagePathUrl" + i);
                editor.remove("WelcomeImageBeginData" + i);
                editor.remove("WelcomeImageEndData" + i);
                editor.remove("WelcomeImageHasShow" + i);
            }
        } else {
            int likeCnt = likes.size();
            for (int i = 0; i < 20; i++) {
                // Example with 3 ads: slots 0 to 2 get those ads, and slots 3 to 19 are blanked
                // with zero times and the shown flag false. Ads past the 20th are not stored, and
                // an ad with no items leaves its slot as it was.
                if (i < likeCnt) {
                    AdvertisementLike like = likes.get(i);
                    List<AdInfo> adInfos = like.getAdList();
                    if (adInfos != null && adInfos.size() > 0) {
                        AdInfo info = adInfos.get(0);
                        String path = info.getImgPath();
                        String pathOld = sPrefer.getString("WelcomeImagePath" + i, "");
                        editor.putString("WelcomeImagePath" + i, path);
                        editor.putString("WelcomeImagePathUrl" + i, info.getLinkUrl());
                        // Ad dates are held in seconds and stored here in ms.
                        editor.putLong("WelcomeImageBeginData" + i, DateUtil.secondToMillisecond(like.getValidBeginDate()));
                        editor.putLong("WelcomeImageEndData" + i, DateUtil.secondToMillisecond(like.getValidEndDate()));
                        if (processShowTime) {//广告更新时，清除展示标志
                            // The shown flag is reset only when the slot's new image path differs
                            // from the stored one, so saving the same ad again keeps its flag.
                            if (!Objects.equals(pathOld, path)) {
                                editor.putBoolean("WelcomeImageHasShow" + i, false);
                            }
                        }
                    }
                } else {
                    editor.putString("WelcomeImagePath" + i, "");
                    editor.putString("WelcomeImagePathUrl" + i, "");
                    editor.putLong("WelcomeImageBeginData" + i, 0);
                    editor.putLong("WelcomeImageEndData" + i, 0);
                    editor.putBoolean("WelcomeImageHasShow" + i, false);
                }
            }
        }
        editor.commit();
    }

    /**
     * 获取当前启动页广告，无可用图片时返回默认
     *
     * @return
     */
    @Override
    public AdInfo getAdvertisement() {

        // With no valid start-page ad, the default item with image id start_page_top is returned,
        // so callers always get an item.
        AdvertisementLike adverLike = getCurrentWelcomeAd();
        if (adverLike == null) {
            return getDefaultAdvertisement(4).getAdList().get(0);
        }
        List<AdInfo> infos = adverLike.getAdList();
        if (!infos.isEmpty()) {
            String imgPath = getImageDirPath(4);
            List<AdInfo> availableInfo = new ArrayList<>();
            for (int i = 0; i < infos.size(); i++) {
                AdInfo info = infos.get(i);
                // Local start page images are named by the last segment of imageFileId under the
                // type 4 directory; "" means the image is not there yet.
                String fileName = getFileNamePathByName(4, info.getImageFileId());
                //返回需要显示的图片
                if (!TextUtils.isEmpty(fileName)) {
                    // Items whose file exists get their path refreshed and become candidates.
                    // Missing ones trigger a download and are skipped this time, so a later call
                    // can show them.
                    info.setImgPath(fileName);
                    availableInfo.add(info);
                } else {
                    downLoadImages(4, imgPath, info);
                }
            }
            if (!availableInfo.isEmpty()) {
                // Returns the first item that has a local file; if there is none, the default
                // below is returned.
                return availableInfo.get(0);
            }
        }
        return getDefaultAdvertisement(4).getAdList().get(0);
    }

    /**
     * 获取当前有效的启动页广告中排序最靠前的一条
     *
     * @return
     */
    private AdvertisementLike getCurrentWelcomeAd() {

        // Only ads valid right now, with both begin and end checked, are considered.
        if (mWelcomeAdInfoMapCache.isEmpty()) {
            return null;
        }
        List<AdvertisementLike> availableWelcomeAds = new ArrayList<>();
        List<AdvertisementLike> adLikeList = mWelcomeAdInfoMapCache;
        for (AdvertisementLike adLike : adLikeList) {
            //获取当前有效的广告
            if (adLike != null && checkValid(adLike, true)) {
                availableWelcomeAds.add(adLike);
            }
        }
        if (availableWelcomeAds.isEmpty()) {
            return null;
        }

        // Sort order: later begin date first; on equal begin, an ad with an end date comes before
        // one without (end 0); if both have end dates, the earlier end comes first; then the later
        // publish date. Example: A (begin 100, end 0) and B (begin 100, end 200) sort B before A,
        // and C with begin 150 comes before both.
        Collections.sort(availableWelcomeAds, new Comparator<AdvertisementLike>() {
            @Override
            public int compare(AdvertisementLike o1, AdvertisementLike o2) {
                if (o1.getValidBeginDate() < o2.getValidBeginDate()) {//以生效时间从大到小排序
                    return 1;
                }
                if (o1.getValidBeginDate() > o2.getValidBeginDate()) {
                    return -1;
                }
                if (o1.getValidEndDate() == 0 && o2.getValidEndDate() != 0) {
                    return 1;
                }
                if (o1.getValidEndDate() != 0 && o2.getValidEndDate() == 0) {
                    return -1;
                }
                if (o1.getValidEndDate() > o2.getValidEndDate()) {
                    return 1;
                }
                if (o1.getValidEndDate() < o2.getValidEndDate()) {
                    return -1;
                }
                if (o1.getPubDate() >= o2.getPubDate()) {//添加时间最大
                    return -1;
                }
                return 1;
            }
        });
        return availableWelcomeAds.get(0);//取排序后的第一条
    }

    /**
     * 获取当前欢迎页广告列表
     *
     * @return
     */
    private List<AdvertisementLike> getCurrentWelcomeAdList() {
        // Uses the same filter and order as getCurrentWelcomeAd but returns the whole list. It
        // returns null rather than an empty list, and persistCurrentWelcomeAdList treats null as
        // clearing every slot.
        if (mWelcomeAdInfoMapCache.isEmpty()) {
            return null;
        }
        List<AdvertisementLike> availableWelcomeAds = new ArrayList<>();
        List<AdvertisementLike> adLikeList = mWelcomeAdInfoMapCache;
        for (AdvertisementLike adLike : adLikeList) {
            //获取当前有效的广告
            if (adLike != null && checkValid(adLike, true)) {
                availableWelcomeAds.add(adLike);
            }
        }
        if (availableWelcomeAds.isEmpty()) {
            return null;
        }

        Collections.sort(availableWelcomeAds, new Comparator<AdvertisementLike>() {
            @Override
            public int compare(AdvertisementLike o1, AdvertisementLike o2) {
                if (o1.getValidBeginDate() < o2.getValidBeginDate()) {
                    return 1;
                }
                if (o1.getValidBeginDate() > o2.getValidBeginDate()) {
                    return -1;
                }
                if (o1.getValidEndDate() == 0 && o2.getValidEndDate() != 0) {
                    return 1;
                }
                if (o1.getValidEndDate() != 0 && o2.getValidEndDate() == 0) {
                    return -1;
                }
                if (o1.getValidEndDate() > o2.getValidEndDate()) {
                    return 1;
                }
                if (o1.getValidEndDate() < o2.getValidEndDate()) {
                    return -1;
                }
                if (o1.getPubDate() >= o2.getPubDate()) {//添加时间最大
                    return -1;
                }
                return 1;
            }
        });
        return availableWelcomeAds;
    }

    /**
     * 获取指定类型的广告，优先取策略广告；无可用广告时返回默认配置
     *
     * @param annType
     * @param index 页索引
     * @return
     */
    @Override
    public List<AdInfo> getAdvertisement(int annType, int index) {
        // Policy ads for the type and the current company win whenever that list has items.
        List<AdInfo> cpyWorkingAd = getAdvertiseFromPolicy(annType, getCurrentUserCompanyId());
        if (cpyWorkingAd != null && cpyWorkingAd.size() > 0) {
            return cpyWorkingAd;
        }

        if (annType == AdMediaConfig.ANNONTYPE_POPUP) {
            // Popup ads come only from the popup manager, and index is not used for them.
            return popupAdManager.getAdvertise(getCurrentUserCompanyId());
        } else {
            ArrayList<AdvertisementLike> availableWorkingAds = new ArrayList<>();
            if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE) {
                List<Long> cpyList = mWorkingAd2Cpy.get(getCurrentUserCompanyId());
                // A company seen for the first time gets an empty list stored, so this call and
                // later ones return the defaults until a reply fills the list.
                if (cpyList == null) {
                    mWorkingAd2Cpy.put(getCurrentUserCompanyId(), new ArrayList<>());
                    return getDefaultAdvertisement(annType).getAdList();
                } else {
                    if (cpyList.isEmpty()) {
                        return getDefaultAdvertisement(annType).getAdList();
                    } else {
                        int workingCpyCnt = cpyList.size();
                        for (int ii = 0; ii < workingCpyCnt; ii++) {
                            long id = cpyList.get(ii);
                            // An id with no cached entry gives null, which checkValid rejects.
                            // clone then keeps only the items whose image file exists, and returns
                            // null if none does.
                            AdvertisementLike adLike = findAdvertisementLike(getAdCacheByAnnType(annType), id);
                            if (checkValid(adLike, true)) {
                                AdvertisementLike adLikeCpy = clone(adLike);
                                if (adLikeCpy != null) {
                                    availableWorkingAds.add(adLikeCpy);
                                }
                            }
                        }
                    }
                }
            } else if (annType == AdMediaConfig.ANNONTYPE_FINANCE) {
                List<Long> cpyList = mFinanceAd2Cpy.get(getCurrentUserCompanyId());
                if (cpyList == null) {
                    mFinanceAd2Cpy.put(getCurrentUserCompanyId(), new ArrayList<>());
                    return getDefaultAdvertisement(annType).getAdList();
                } else {
                    if (cpyList.isEmpty()) {
                        return getDefaultAdvertisement(annType).getAdList();
                    } else {
                        int financeCpyCnt = cpyList.size();
                        for (int ii = 0; ii < financeCpyCnt; ii++) {
                            long id = cpyList.get(ii);
                            // Same steps as the working branch, applied to the finance list and
                            // map.
                            AdvertisementLike adLike = findAdvertisementLike(getAdCacheByAnnType(annType), id);
                            if (checkValid(adLike, true)) {
                                AdvertisementLike adLikeCpy = clone(adLike);
                                if (adLikeCpy != null) {
                                    availableWorkingAds.add(adLikeCpy);
                                }
                            }
                        }
                    }
                }
            } else if (annType == AdMediaConfig.ANNONTYPE_TCHAT) {
                List<Long> cpyList = mTchatAd2Cpy.get(getCurrentUserCompanyId());
                if (cpyList == null) {
                    mTchatAd2Cpy.put(getCurrentUserCompanyId(), new ArrayList<>());
                    return getDefaultAdvertisement(annType).getAdList();
                } else {
                    if (cpyList.isEmpty()) {
                        return getDefaultAdvertisement(annType).getAdList();
                    } else {
                        int tchatCpyCnt = cpyList.size();
                        for (int ii = 0; ii < tchatCpyCnt; ii++) {
                            long id = cpyList.get(ii);
                            AdvertisementLike adLike = findAdvertisementLike(getAdCacheByAnnType(annType), id);
                            if (checkValid(adLike, true)) {
                                AdvertisementLike adLikeCpy = clone(adLike);
                                if (adLikeCpy != null) {
                                    availableWorkingAds.add(adLikeCpy);
                                }
                            }
                        }
                    }
                }
            } else {
                // Types other than working, finance, T信 and popup get an empty list, not defaults.
                return new ArrayList<>();
            }

            if (availableWorkingAds.isEmpty()) {
                return getDefaultAdvertisement(annType).getAdList();
            } else {
                // Newest publish date first, so the latest ad leads each round of the rotation.
                Collections.sort(availableWorkingAds, new Comparator<AdvertisementLike>() {
                    @Override
                    public int compare(AdvertisementLike o1, AdvertisementLike o2) {
                        if (o1.getPubDate() < o2.getPubDate()) {//以添加时间从大到小排序
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });
                ArrayList<AdInfo> infos = null;
                //各公司广告对齐的通知
                if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE || annType == AdMediaConfig.ANNONTYPE_FINANCE
                        || annType == AdMediaConfig.ANNONTYPE_TCHAT) {
                   // Each page holds up to GROUP_NUM items interleaved across the sorted entries,
                   // and index selects the page.
                   infos = formatData(availableWorkingAds, index, GROUP_NUM);
                } else {
                    //其余类型不返回
                    infos = new ArrayList<>();
                }

                for (Iterator<AdInfo> it = infos.iterator(); it.hasNext(); ) {//去除空数据
                    AdInfo info = it.next();
                    if (info.getImgPath().isEmpty()) {
                        it.remove();
                    }
                }

                // If every item was dropped, the defaults are shown instead of an empty banner.
                if (infos.isEmpty()) {
                    return getDefaultAdvertisement(annType).getAdList();
                }
                return infos;
            }
        }
    }

    /**
     * 按各公司广告数量的最小公倍数交替排列，取第currentPage页
     *
     * @param list
     * @param currentPage
     * @param pageSize
     * @return
     */
    private ArrayList<AdInfo> formatData(ArrayList<AdvertisementLike> list, int currentPage, int pageSize) {
        int listSize = list.size();//公司数量
        int[] advertNumListArray = new int[listSize];//存放比
        for (int i = 0; i < list.size(); i++) {
            advertNumListArray[i] = list.get(i).getAdList().size();
        }
        // The rotation repeats after the LCM of the image counts, with each entry giving one item
        // per round. Example with counts [2, 3]: the LCM is 6 and a full cycle is 2 * 6 = 12
        // items, so a page holds the GROUP_NUM cap of 10.
        int mmDirectoryNum = getMinCommonMultiple(advertNumListArray, listSize);
        int timeTotal = listSize * mmDirectoryNum;
        int mPageSize = (timeTotal > pageSize) ? pageSize : timeTotal;
        //结果集
        ArrayList<AdInfo> result = new ArrayList<>();
        // Page p starts at offset p * pageSize in the cycle. Its column is the offset modulo the
        // entry count, and its round is the offset divided by that count. Example, counts [2, 3],
        // page 1: offset 10 gives column 0 and round 5, so the page opens with entry 0 item 1 and
        // entry 1 item 2.
        int startIndex = (currentPage * mPageSize) % listSize;
        int timeIndex = (currentPage * mPageSize) / listSize;

        // Rounds after the first start at column 0. The loop stops as soon as the page is full,
        // even in the middle of a round, and round 6 wraps to round 0 of the cycle.
        while (result.size() < mPageSize) {
            int startTimeIndex = timeIndex % mmDirectoryNum;
            for (int i = startIndex; i < listSize; i++) {
                // Each entry wraps over its own list, so an entry with 2 items shows items 0, 1,
                // 0, 1 across rounds.
                int index = startTimeIndex % list.get(i).getAdList().size();
                result.add(list.get(i).getAdList().get(index));
                if (result.size() == mPageSize) {
                    break;
                }
            }
            timeIndex += 1;
            startIndex = 0;
        }
        return result;
    }


    /**
     * 获取数组前i个元素的最小公倍数
     * @param advertNumListArray
     * @param i
     * @return
     */
    private int getMinCommonMultiple(int[] advertNumListArray, int i) {
        // One element is its own LCM; otherwise the last element is combined with the LCM of the
        // rest. Example [2, 3, 4]: lcm(3, 2) = 6, then lcm(4, 6) = 24 / 2 = 12.
        if (i == 1) {
            return advertNumListArray[i - 1];
        } else {
            //第i个元素与前i-1个元素的最小公倍数再求最小公倍数
            return getMinCommonMultiple(advertNumListArray[i - 1], getMinCommonMultiple(advertNumListArray, i - 1));
        }
    }

    /**
     * 两数的最小公倍数
     */
    private int getMinCommonMultiple(int a, int b) {
        // lcm(a, b) = a * b / gcd(a, b), e.g. 4 * 6 / 2 = 12.
        return a * b / getMaxCommonDivisor(a, b);
    }

    /**
     * 辗转相除求最大公约数
     */
    private int getMaxCommonDivisor(int a, int b) {
        // Euclid's algorithm: gcd(4, 6) steps to gcd(6, 4), then gcd(4, 2), then gcd(2, 0), and
        // returns 2.
        if (b == 0) {
            return a;
        }
        return getMaxCommonDivisor(b, a % b);
    }

    /**
     * 带弹窗广告时，无法分页，按mPopupIndex每次取一条
     * @param list
     * @return
     */
    private ArrayList<AdInfo> formatData(ArrayList<AdvertisementLike> list) {
        int listSize = list.size();
        int[] advertNumListArray = new int[listSize];
        for (int i = 0; i < list.size(); i++) {
            advertNumListArray[i] = list.get(i).getAdList().size();
        }

        // One call yields at most one item, and mPopupIndex walks the same cycle as the paged
        // formatData one position per call.
        int mmDirectoryNum = getMinCommonMultiple(advertNumListArray, listSize);

        // The index wraps after a full cycle of entry count times LCM. Example, counts [2, 3]: the
        // cycle is 12, and index 5 gives entry 5 % 2 = 1 and round 5 / 2 = 2, which selects item 2
        // % 3 = 2 of entry 1.
        if(mPopupIndex >= listSize*mmDirectoryNum) mPopupIndex = 0;

        int pageAdContentTagListIndex = mPopupIndex % listSize; //矩阵中广告内容列数
        int directoryAfterCycle = mPopupIndex / listSize; //矩阵中广告内容实际列数
        AdvertisementLike advertisementLike = list.get(pageAdContentTagListIndex);
        List<AdInfo> adInfoList = advertisementLike.getAdList();
        AdInfo adInfo = adInfoList.get(directoryAfterCycle%adInfoList.size()); //矩阵中广告内容行数
        ArrayList<AdInfo> result = new ArrayList<>();
        //判断图片是否有效
        if(!adInfo.getImgPath().isEmpty()){
            result.add(adInfo);
        }
        mPopupIndex = mPopupIndex + 1;
        return result;
    }

    /**
     * 处理广告
     *
     * @param annType
     * @param advertisement
     * @return 由广告内容转换的广告项
     */
    private ArrayList<AdInfo> processAdvertisement(int annType, Advertisement advertisement) {
        ArrayList<AdInfo> imgUrlList = new ArrayList<>();
        // A start-page ad whose content does not parse adds no item. The banner and init types add
        // the translated item, and any other type gets an empty list.
        if (annType == AdMediaConfig.ANNONTYPE_WELCOMEPAGE) {
            AdMediaContent adMediaContent = JsonTools.
                    json2BeanObject(advertisement.getContent(), AdMediaContent.class);
            AdInfo info;
            if (adMediaContent != null) {
                info = translateAdMediaInfo(annType, adMediaContent);
                imgUrlList.add(info);
            }
        } else if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE || annType == AdMediaConfig.ANNONTYPE_FINANCE
                || annType == AdMediaConfig.ANNONTYPE_INITPAGE || annType == AdMediaConfig.ANNONTYPE_TCHAT) {
            AdInfo info;
            AdMediaContent adMediaContent = JsonTools.
                    json2BeanObject(advertisement.getContent(), AdMediaContent.class);
            info = translateAdMediaInfo(annType, adMediaContent);
            imgUrlList.add(info);
        }
        return imgUrlList;
    }

    /**
     * 下载未存储的图片
     *
     * @param annType
     */
    private void downloadUnExistPicture(int annType) {

        // Directory named after the type, where downloads are saved and local files are looked up.
        String cacheRootPath = getImageDirPath(annType);

        if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE || annType == AdMediaConfig.ANNONTYPE_FINANCE
                || annType == AdMediaConfig.ANNONTYPE_TCHAT) {
            ArrayList<AdvertisementLike> adverList = getAdCacheByAnnType(annType);
            for (AdvertisementLike advertiseLike : adverList) {
                // Entries not yet ended are kept. Only those that have also begun get their paths
                // refreshed or their images fetched, so future ads wait. Entries past their end
                // date have their picture files deleted but stay in the list.
                if (checkValid(advertiseLike, false)) {//有效期内就下载
                    if (checkValid(advertiseLike, true)) {//生效期内展示本地
                        List<AdInfo> adInfos = advertiseLike.getAdList();
                        for (int index = 0; index < adInfos.size(); index++) {
                            AdInfo adInfo = adInfos.get(index);
                            if (checkLocalFileExist(adInfo.getImageFileId(), annType)) {
                                String imgId = adInfo.getImageFileId();
                                adInfo.setImgPath(getFileNamePathByName(annType, imgId));
                            } else {
                                downLoadImages(annType, cacheRootPath, adInfo);
                            }
                        }
                    }
                } else {
                    deleteAdPictures(advertiseLike);
                }
            }
        } else if (annType == AdMediaConfig.ANNONTYPE_WELCOMEPAGE) {
            List<AdvertisementLike> adverList = mWelcomeAdInfoMapCache;
            for (AdvertisementLike advertiseLike : adverList) {
                // Start-page entries follow the same date rules as the banner types.
                if (checkValid(advertiseLike, false)) {//有效期内就下载
                    if (checkValid(advertiseLike, true)) {//生效期内展示本地
                        List<AdInfo> adInfos = advertiseLike.getAdList();
                        for (int index = 0; index < adInfos.size(); index++) {
                            AdInfo adInfo = adInfos.get(index);
                            if (checkLocalFileExist(adInfo.getImageFileId(), annType)) {//图片已存在
                                String imgId = adInfo.getImageFileId();
                                adInfo.setImgPath(getFileNamePathByName(annType, imgId));
                            } else {
                                downLoadImages(annType, cacheRootPath, adInfo);
                            }
                        }
                    }
                } else {
                    deleteAdPictures(advertiseLike);//清理之前的图片
                }
            }
        }
    }

    /**
     * 检查是否需要展示，通常只判断结束时间，特殊情况才要判断开始时间
     *
     * @param adLike
     * @param isValidEndDate
     * @return
     */
    private boolean checkValid(AdvertisementLike adLike, boolean isValidEndDate) {
        // Null, as findAdvertisementLike returns for an unknown id, is never valid.
        if (adLike == null) return false;

        boolean isValid = true;
        long now = System.currentTimeMillis();
        // Dates are in seconds and converted to ms; 0 means no bound on that side.
        long adverstimeBegin = DateUtil.secondToMillisecond(adLike.getValidBeginDate());//毫秒级
        long adverstimeEnd = DateUtil.secondToMillisecond(adLike.getValidEndDate());//毫秒级
        boolean isBeginOk = (adverstimeBegin == 0 || adverstimeBegin <= now);
        boolean isEndOk = (adverstimeEnd == 0 || adverstimeEnd >= now);

        // true checks both begin and end; false checks only that the end has not passed. Example:
        // begin 0 and end 0 is valid at any time, an end one second in the past fails in both
        // modes, and a begin one hour ahead passes only with false.
        if (isValidEndDate) {
            isValid = isBeginOk && isEndOk;
        } else {
            isValid = isEndOk;
        }
        return isValid;
    }

    /**
     * Joins the image file ids, each after a newline, into one string.
     */
    private String printAd(List<AdInfo> adInfs) {
        StringBuilder builder = new StringBuilder();
        for (AdInfo info : adInfs) {
            builder.append("\n");
            builder.append(info.getImageFileId());
        }

        return builder.toString();
    }

    /**
     * 获取适用本公司广告
     *
     * @param cache
     * @param key
     * @return
     */
    private AdvertisementLike findAdvertisementLike(ArrayList<AdvertisementLike> cache, long key) {
        // Linear scan that returns the first entry with the given annId, or null.
        for (AdvertisementLike adver : cache) {
            if (adver.getAnnId() == key) {
                return adver;
            }
        }
        return null;
    }

    /**
     * 拷贝广告，只保留本地图片存在的广告项
     *
     * @param advertiseLike
     * @return
     */
    private AdvertisementLike clone(AdvertisementLike advertiseLike) {
        // Builds a new entry holding only the items whose path is non-null and for which
        // FileUtil.exited returns true. It returns null when no item qualifies, and callers skip
        // null.
        AdvertisementLike cpyAdLike = new AdvertisementLike();
        List<AdInfo> adInfos = advertiseLike.getAdList();
        for (AdInfo infos : adInfos) {
            String path = infos.getImgPath();
            if (path == null) continue;
            if (FileUtil.exited(path)) {
                cpyAdLike.addAdMediaInfo(infos);
            }
        }
        if (cpyAdLike.getAdList().isEmpty()) return null;

        cpyAdLike.setAnnId(advertiseLike.getAnnId());
        cpyAdLike.setPubDate(advertiseLike.getPubDate());
        cpyAdLike.setValidBeginDate(advertiseLike.getValidBeginDate());
        cpyAdLike.setValidEndDate(advertiseLike.getValidEndDate());
        cpyAdLike.setDefaultImages(advertiseLike.isDefaultImages());
        return cpyAdLike;
    }

    /**
     * 获取广告跳转链接，无跳转地址且为小程序类型时拼接小程序打开链接
     * @param file 广告文件
     * @return 跳转链接
     */
    public static String getLink(UIContent.ContentFile file) {
        // A non-empty redirection path is returned as it is. When the path is empty and the
        // redirection type is "2", an openaction applet link carrying the file's small app id is
        // built instead.
        String link = file.getRedirectionPath();
        if(TextUtils.isEmpty(link) && TextUtils.equals(file.getRedirectionType(),"2")){
            return link= "localaction://openaction"+"?type=applet"+"&appId="+file.getSmallAppId();
        }
        return link;
    }

    /**
     * 添加广告
     * @param intent
     */
    private void addAdMedia(Intent intent){
        // Adds policy ads relayed by parseBannerAd. The location name picks the type, and any
        // incoming item whose imageFileId is already in the type's policy list is skipped.
        int type = getAnnTypeFromLocation(intent.getStringExtra("KEY_MEDIA_LOCATION_TYPE"));
        String companyId = intent.getStringExtra("KEY_MEDIA_COMPANY_ID");
        String groupId = intent.getStringExtra("KEY_GROUP_ID");
        List<AdInfo> adInfos = JsonTools.jsonToList(intent.getStringExtra("KEY_MEDIA_DATA_JSON"), AdInfo.class);
        List<AdInfo> cache = getAdvertiseFromPolicy(type, companyId);
        List<AdInfo> newValid = new ArrayList<>();
        if(adInfos != null){
            for(AdInfo info :adInfos){
                boolean find = false;
                // Matching is by imageFileId, which parseBannerAd builds from policy id, content
                // id and attachment path, so resending the same content adds nothing.
                for(AdInfo cacheInfo : cache){
                    if(TextUtils.equals(cacheInfo.getImageFileId(),info.getImageFileId())){
                        find = true;
                    }
                }
                if(!find){
                    newValid.add(info);
                }
            }
        }
        // New items go to the front in both branches; only types other than 4 also send
        // REFRESH_BANNER.
        if(type == 4){
            cache.addAll(0,newValid);
        }else {
            cache.addAll(0,newValid);
            sendBroadcast(new Intent("REFRESH_BANNER"));
        }
        // The change is persisted asynchronously on the handler thread through
        // ADMEDIA_PERSIS_ADMEDIA.
        admediaHandler.obtainMessage(AdMediaConfig.ADMEDIA_PERSIS_ADMEDIA).sendToTarget();
    }


    /**
     * 删除广告
     * @param intent
     */
    private void deleteAdMedia(Intent intent){
        // Removes every policy item of the type whose imageFileId starts with the group id.
        // parseBannerAd sets the group to policy id plus content id and each imageFileId to that
        // plus the attachment path, so all files of one content go at once. Example: group p1c1
        // removes both p1c1a.png and p1c1b.png.
        int type = getAnnTypeFromLocation(intent.getStringExtra("KEY_MEDIA_LOCATION_TYPE"));
        String companyId = intent.getStringExtra("KEY_MEDIA_COMPANY_ID");
        String groupId = intent.getStringExtra("KEY_GROUP_ID");
        List<AdInfo> cache = getAdvertiseFromPolicy(type, companyId);
        //需要迭代器进行刪除。
        Iterator<AdInfo> iterator = cache.iterator();
        while(iterator.hasNext()){
            AdInfo info = iterator.next();
            if(info.getImageFileId().startsWith(groupId)){
                iterator.remove();
            }
        }
        // Unlike addAdMedia, this sends the refresh broadcast for every type, the start page
        // included.
        sendBroadcast(new Intent("REFRESH_BANNER"));
        admediaHandler.obtainMessage(AdMediaConfig.ADMEDIA_PERSIS_ADMEDIA).sendToTarget();
    }

    /**
     * 消息通知哪个位置
     * @param location
     * @return
     */
    private int getAnnTypeFromLocation(String location){
        // Maps a location name to an ad type. An unknown name gives -1, and getAdMediaKey then
        // builds a key for type -1.
        int type = -1;
        switch (location){
            case "启动":
                type = 4;
                break;
            case "伴事":
                type = 3;
                break;
            case "财务":
                type = 10;
                break;
            case "T信":
                type = 8;
                break;
        }
        return type;
    }

    /**
     * Relays a policy broadcast to this component's own local receiver as
     * ADMEDIA_ADD_ADVERTISEMENT or ADMEDIA_DEL_ADVERTISEMENT, chosen by the valid flag; the
     * receiver passes it to addAdMedia or deleteAdMedia. Each attachment becomes an item whose
     * path is the attachment path and whose imageFileId is policy id + content id + path.
     */
    private void parseBannerAd(Intent intent,String where){
        String policyId = intent.getStringExtra("br_key_policy_policyId");
        String contentId = intent.getStringExtra("br_key_policy_contentId");
        String companyId = intent.getStringExtra("br_key_policy_cpyId");
        boolean add = intent.getBooleanExtra("br_key_policy_valid",false);
        String action = (add) ? "ADMEDIA_ADD_ADVERTISEMENT":"ADMEDIA_DEL_ADVERTISEMENT";
        PLog.debug("bannerdbg","showAd action :"+intent.getAction()+"; " + add);
        Intent adIntent = new Intent(action);
        // Without UI content no item list is attached, but the location, group and company extras
        // are still set.
        UIContent content = intent.getParcelableExtra("br_key_policy_ui_content");
        if(content != null){
            List<UIContent.ContentFile> files = content.getFileList();
            List<AdInfo> adInfos = new ArrayList<>();
            if(files != null){
                for(int i = 0 ;i < files.size();i++){
                    UIContent.ContentFile file = files.get(i);
                    AdInfo info = new AdInfo();
                    info.setImgPath(file.getAttachPath());
                    info.setLinkUrl(getLink(file));
                    info.setImageFileId(policyId+contentId+file.getAttachPath());
                    info.setPolicyId(policyId);
                    info.setContentId(contentId);
                    info.setOpenMode(file.getOpenMode());
                    adInfos.add(info);
                }
            }
            adIntent.putExtra("KEY_MEDIA_DATA_JSON", JsonTools.bean2Json(adInfos));
        }
        adIntent.putExtra("KEY_MEDIA_LOCATION_TYPE", where);
        adIntent.putExtra("KEY_GROUP_ID", policyId+contentId);
        adIntent.putExtra("KEY_MEDIA_COMPANY_ID", companyId);
        // Sent through LocalBroadcastManager, where the receiver from registerBroadCastReceiver
        // picks it up. That receiver drops it if the current company id is not valid.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(adIntent);
    }

    /**
     * 初始化广告缓存
     *
     * @param annType
     */
    private void initAdCache(int annType) {
        // Working, finance, T信 and popup go through doInitCache; the start page is loaded here
        // from WELCOME_AD_MAP.
        if (annType == AdMediaConfig.ANNONTYPE_TCHAT) {
            doInitCache(annType);
        } else if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE) {
            doInitCache(annType);
        } else if (annType == AdMediaConfig.ANNONTYPE_FINANCE) {
            doInitCache(annType);
        } else if (annType == AdMediaConfig.ANNONTYPE_POPUP) {
            doInitCache(annType);
        } else if (annType == AdMediaConfig.ANNONTYPE_WELCOMEPAGE) {
            SharedPreferences mydata = Base.getContext().
                    getSharedPreferences(getShareFileName(annType), Context.MODE_PRIVATE);
            String welcomes = mydata.getString(WELCOME_AD_MAP, "");
            try {
                List<AdvertisementLike> infos = JsonTools.jsonToList(welcomes, AdvertisementLike.class);
                // Parsed entries are appended to the start-page list; a parse failure is logged
                // and the list stays as it was.
                if (infos != null && !infos.isEmpty()) {
                    for (AdvertisementLike w : infos) {
                        mWelcomeAdInfoMapCache.add(w);
                    }
                }
            } catch (Exception e) {
                PLog.e(TAG, "welcome ad error: " + e.toString());
            }
            // The show_adver_time_record key is removed from the start-page file on every load.
            mydata.edit().remove("show_adver_time_record").commit();
        }
    }

    /**
     * 从本地恢复工作、财务、T信广告缓存
     * @param annType
     */
    private void doInitCache(int annType) {
        SharedPreferences mydata = Base.getContext().getSharedPreferences(getShareFileName(annType), Context.MODE_PRIVATE);

        if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE || annType == AdMediaConfig.ANNONTYPE_FINANCE) {
            String workings;
            String workings2;
            // Finance reads the TCHAT_* key names from its own finance file, matching how
            // persistAdInfos wrote them.
            if (annType == AdMediaConfig.ANNONTYPE_FINANCE) {
                workings = mydata.getString(TCHAT_AD_MAP, "");
                workings2 = mydata.getString(TCHAT_AD_MAP_CPY, "");
            } else {
                workings = mydata.getString(ALL_AD_MAP, "");
                workings2 = mydata.getString(ALL_AD_MAP_CPY, "");
            }
            if (!workings.isEmpty()) {
                try {
                    List<AdvertisementLike> list = JsonTools.jsonToList(workings, AdvertisementLike.class);
                    if (list != null && !list.isEmpty()) {
                        for (AdvertisementLike advertisementLike : list) {
                            // Stored entries are appended to the type's shared list.
                            getAdCacheByAnnType(annType).add(advertisementLike);
                        }
                    }
                } catch (Exception e) {
                    PLog.e(TAG, "working ad error: " + e.toString());
                }
            }
            if (!workings2.isEmpty()) {
                try {
                    // The map is read with raw List values. Each value is then written back to
                    // JSON and parsed with Long.class, so the id lists hold Long values that the
                    // contains checks compare with annIds.
                    Map<String, List> map = JsonTools.jsonToMap(workings2, String.class, List.class);
                    if (map != null && !map.isEmpty()) {
                        Set<String> cpyList = map.keySet();
                        for (String cpy : cpyList) {
                            List object = map.get(cpy);
                            String s = JsonTools.bean2Json(object);
                            List<Long> vas = JsonTools.jsonToList(s, Long.class);
                            if (annType == AdMediaConfig.ANNONTYPE_FINANCE) {
                                mFinanceAd2Cpy.put(cpy, vas);
                            } else {
                                mWorkingAd2Cpy.put(cpy, vas);
                            }
                        }
                    }
                } catch (Exception e) {
                    PLog.e(TAG, "working ad error: " + e.toString());
                }
            }
        }

        // Same restore for T信, into mTchatAdInfoMapCache and mTchatAd2Cpy.
        if (annType == AdMediaConfig.ANNONTYPE_TCHAT) {
            String workings = mydata.getString(TCHAT_AD_MAP, "");
            String workings2 = mydata.getString(TCHAT_AD_MAP_CPY, "");

            if (!workings.isEmpty()) {
                try {
                    List<AdvertisementLike> list = JsonTools.jsonToList(workings, AdvertisementLike.class);
                    if (list != null && !list.isEmpty()) {
                        for (AdvertisementLike advertisementLike : list) {
                            getAdCacheByAnnType(annType).add(advertisementLike);
                        }
                    }
                } catch (Exception e) {
                    PLog.e(TAG, "working ad error: " + e.toString());
                }
            }
            if (!workings2.isEmpty()) {
                try {
                    Map<String, List> map = JsonTools.jsonToMap(workings2, String.class, List.class);
                    if (map != null && !map.isEmpty()) {
                        Set<String> cpyList = map.keySet();
                        for (String cpy : cpyList) {
                            List object = map.get(cpy);
                            String s = JsonTools.bean2Json(object);
                            List<Long> vas = JsonTools.jsonToList(s, Long.class);
                            mTchatAd2Cpy.put(cpy, vas);
                        }
                    }
                } catch (Exception e) {
                    PLog.e(TAG, "working ad error: " + e.toString());
                }
            }
        }

    }

    /**
     * 查看本地图片是否存在
     *
     * @param annType 缓存类型
     * @param imgId   广告id
     * @return true表示图片已经存在 and false表示图片不存在
     */
    private boolean checkLocalFileExist(String imgId, int annType) {
        // Only the last path segment of the id is used, looked up in the type's directory.
        // Example: id a/b/c.png for type 3 checks for c.png in the type 3 directory.
        String[] imgPath = imgId.split("/");
        String fileName = imgPath[imgPath.length - 1];
        String fileIdSep = getImageDirPath(annType) + fileName;
        File avcImag = new File(fileIdSep);

        return avcImag.exists();//如果存在
    }

    /**
     * 处理删除广告图片记录
     *
     * @param advertiseLike
     */
    private void deleteAdPictures(AdvertisementLike advertiseLike) {
        if (advertiseLike == null) return;
        List<AdInfo> adList = advertiseLike.getAdList();
        for (AdInfo info : adList) {
            // Each item's local path is handed to FileUtil.deletePathChildrens; the entry itself
            // stays in its list.
            FileUtil.deletePathChildrens(info.getImgPath());//递归删除目录/文件
        }
    }

    /**
     * 获取广告图片存储路径
     *
     * @param annType
     * @return
     */
    private String getImageDirPath(int annType) {
        // The type number is the directory name. The handler parses the parent directory of a
        // finished download back into the type, so this layout has to match that parse.
        return AdMediaConfig.ANNOIMAGEPATH + annType + AdMediaConfig.SEPARATOR;
    }

    /**
     * 下载广告图片，本地已存在则跳过
     *
     * @param annType
     * @param cacheRootPath
     * @param info
     */
    private void downLoadImages(int annType, String cacheRootPath, AdInfo info) {

        // The file name is the id's last segment. The download is saved under that name in
        // cacheRootPath, where checkLocalFileExist and getFileNamePathByName look for it.
        String[] imaPath = info.getImageFileId().split("/");
        String fileName = imaPath[imaPath.length - 1];
        if (checkLocalFileExist(fileName, annType)) {//本地已存在
            return;
        } else {//下载图片
            // The request is tagged DOWNLOAD_ADVER. A DOWNLOADED_ADVER component message with the
            // saved path is what feeds the result back into the caches.
            FileDownloadInfo downInfo = new FileDownloadInfo("123", info.getImageFileId(), fileName, cacheRootPath, 0, false, false, "DOWNLOAD_ADVER");
            sendDownloadIntent(downInfo);
        }
    }

    /**
     * 转化映射
     *
     * @param annType
     * @param adMediaContent
     * @return
     */
    private AdInfo translateAdMediaInfo(int annType, AdMediaContent adMediaContent) {

        // The image path is the local file if it already exists, else empty;
        // updateWorkingGenericAdInfoCache fills empty paths when a download finishes.
        AdInfo info = new AdInfo();
        info.setValidModel(AdInfo.AdMediaInfoModel.IMG_PATH);
        info.setLinkUrl(adMediaContent.getUrl());
        info.setImageFileId(adMediaContent.getImage());
        info.setImgPath(getFileNamePathByName(annType, adMediaContent.getImage()));
        info.setDefaultImg(false);
        return info;
    }

    /**
     * 根据文件名和消息分类获取对应的图片路径
     *
     * @param annType 缓存类型
     * @param imgId   广告id
     * @return
     */
    public String getFileNamePathByName(int annType, String imgId) {
        // Returns the full path only when the file exists, else an empty string, which callers
        // read as not downloaded yet.
        String cacheRootPath = getImageDirPath(annType);
        String[] fileUrl = imgId.split("/");
        String filename = fileUrl[fileUrl.length - 1];
        String fullFilename = cacheRootPath + filename;
        File avcImag = new File(fullFilename);
        if (avcImag.exists()) {
            return fullFilename;
        } else {
            return "";
        }
    }

    /**
     * 发送下载广告广播
     *
     * @param fileDownloadInfo
     */
    private void sendDownloadIntent(FileDownloadInfo fileDownloadInfo) {
        // When isOnline is false the request is dropped without retry; the next image pass or
        // getAdvertisement call asks again.
        if (!NetStatusUtil.isOnline(Base.getContext())) return;
        Intent advertisement = new Intent("TDOWNLOAD_ADVER_ACTION");
        advertisement.putExtra("TDOWNLOAD_INFO", JsonTools.bean2Json(fileDownloadInfo));
        sendBroadcast(advertisement);
    }

    /**
     * 通过消息类型获取广告缓存
     *
     * @param annType 缓存类型
     * @return
     */
    private ArrayList<AdvertisementLike> getAdCacheByAnnType(int annType) {
        if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE) {
            return mWorkingAdInfoMapCache;
        } else if (annType == AdMediaConfig.ANNONTYPE_FINANCE) {
            return mFinanceAdInfoMapCache;
        } else if (annType == AdMediaConfig.ANNONTYPE_WELCOMEPAGE) {
            return mWelcomeAdInfoMapCache;
        } else if (annType == AdMediaConfig.ANNONTYPE_TCHAT) {
            return mTchatAdInfoMapCache;
        }
        // Any other type gets a new empty list, so additions made through it are not kept.
        return new ArrayList<>(8);
    }

    /**
     * 获取默认广告
     *
     * @return
     */
    private AdvertisementLike getDefaultAdvertisement(int annType) {
        // Every default entry is flagged as default, and its items name built-in image ids rather
        // than files.
        AdvertisementLike advertiseLike = new AdvertisementLike();
        advertiseLike.setDefaultImages(true);
        AdInfo info;
        if (annType == AdMediaConfig.ANNONTYPE_WELCOMEPAGE) {
            info = new AdInfo(AdInfo.AdMediaInfoModel.IMG_ID);
            info.setImgId("start_page_top");
            info.setDefaultImg(true);
            advertiseLike.addAdMediaInfo(info);
            return advertiseLike;
        }
        if (annType == AdMediaConfig.ANNONTYPE_POPUP) {
            info = new AdInfo();
            info.setDefaultImg(true);
            info.setImgId("start_page_top");
            advertiseLike.addAdMediaInfo(info);
            return advertiseLike;
        }
        if (annType == AdMediaConfig.ANNONTYPE_FINANCE || annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE) {
            // Configured default banners are used when present. Otherwise the built-in image ids
            // are paired by index with ADVERTISEMENT_HTML, which needs at least as many entries.
            ArrayList<DefaultBannerInfo> bannlerList = SCPSystemUtil.getDefaultBannlerList();
            //获取不到配置信息，从model资源中获取轮播图信息
            if (bannlerList.isEmpty()) {
                for (int i = 0; i < AdMediaConfig.ANNO_WORKING_DEFAULT_IMAGES.length; i++) {
                    info = new AdInfo(AdInfo.AdMediaInfoModel.IMG_ID);
                    info.setLinkUrl(AdMediaConfig.ADVERTISEMENT_HTML[i]);
                    info.setImgId(AdMediaConfig.ANNO_WORKING_DEFAULT_IMAGES[i]);
                    info.setDefaultImg(true);
                    advertiseLike.addAdMediaInfo(info);
                }
            } else {
                for (int i = 0; i < bannlerList.size(); i++) {
                    info = new AdInfo(AdInfo.AdMediaInfoModel.IMG_ID);
                    info.setLinkUrl(bannlerList.get(i).getLinkUrl());
                    info.setImgId(bannlerList.get(i).getBannerIcon());
                    info.setDefaultImg(true);
                    advertiseLike.addAdMediaInfo(info);
                }
            }
            return advertiseLike;
        }

        if (annType == AdMediaConfig.ANNONTYPE_TCHAT) {
            // T信 has no built-in fallback, so an empty config gives an entry with no items.
            ArrayList<DefaultBannerInfo> bannlerList = SCPSystemUtil.getDefaultTchatBannlerList();
            for (int i = 0; i < bannlerList.size(); i++) {
                info = new AdInfo(AdInfo.AdMediaInfoModel.IMG_ID);
                info.setLinkUrl(bannlerList.get(i).getLinkUrl());
                info.setImgId(bannlerList.get(i).getBannerIcon());
                info.setDefaultImg(true);
                advertiseLike.addAdMediaInfo(info);
            }
            return advertiseLike;
        }

        if (annType == AdMediaConfig.ANNONTYPE_INITPAGE) {
            for (int i = 0; i < AdMediaConfig.ANNO_INIT_DEFAULT_IMAGES.length; i++) {
                info = new AdInfo(AdInfo.AdMediaInfoModel.IMG_ID);
                info.setImgId(AdMediaConfig.ANNO_INIT_DEFAULT_IMAGES[i]);
                info.setDefaultImg(true);
                advertiseLike.addAdMediaInfo(info);
            }
        }

        // Other types, unknown ones included, get an entry without items.
        return advertiseLike;
    }


    /**
     * 清空所有广告缓存
     */
    private void releaseAllCache() {
        // Clears the four ad lists and releases the popup manager; the company id maps and the
        // policy cache are not touched here.
        this.mTchatAdInfoMapCache.clear();
        this.mWorkingAdInfoMapCache.clear();
        this.mFinanceAdInfoMapCache.clear();
        this.mWelcomeAdInfoMapCache.clear();
        this.popupAdManager.release();
    }

    /**
     * 设置UaId发生变化
     *
     * @param uaId
     */
    @Override
    public void setCurrentUaid(String uaId) {
        super.setCurrentUaid(uaId);
    }

    /**
     * 获取业务ObjeType，用于协议识别
     *
     * @return
     */
    @Override
    public int getModelType() {
        return MessageBusModeType.MODEL_TYPE_AD_MEDIA;
    }

    /**
     * 获取业务模块标识
     *
     * @return
     */
    @Override
    public String getModelFlag() {
        return "ADMEDIA";
    }

    /**
     * 发送内部消息，交由组件线程处理
     *
     * @param srcMsg
     */
    @Override
    public void mgrHandleMessage(WiMessage srcMsg) {
        // Server messages are posted to the handler, so processServerMessage runs on the component
        // thread in arrival order.
        Message.obtain(admediaHandler, AdMediaConfig.ADMEDIA_SERVERSMSG, srcMsg).sendToTarget();
    }

    /**
     * 获取控制消息，用于MessageCollector识别是否是控制消息;
     *
     * @return
     */
    @Override
    public ArrayList<ControllerMessage> getControllerMessage() {
        return ControllerMessageDefine.getControllerMessage();
    }

    /**
     * 获取广告文案中的动态参数
     *
     * @return
     */
    @Override
    public Map<String, String> getDynamicParamsMap() {
        // Maps placeholders found in ad text to their values. Boss name, permission name and
        // signed days are always empty.
        Map<String, String> params = new HashMap<>();
        params.put("#{银行名称}#", CPResourceUtil.getStringContent("bank_name"));
        params.put("#{产品名称}#", CPResourceUtil.getStringContent("app_name"));
        params.put("#{下载地址}#", CPResourceUtil.getStringContent("app_download_url"));
        params.put("#{手机型号}#", Build.MODEL);
        params.put("#{当前日期}#", DateUtil.getCurrentTime("yyyy年MM月dd日"));
        params.put("#{当前时间}#", DateUtil.getCurrentTime("HH:mm"));
        params.put("#{老板姓名}#", "");
        params.put("#{权限名称}#", "");
        params.put("#{已签约天数}#", "");
        TContacts contacts = (TContacts) Base.getComponent("com.melmetec.tchat.contacts.TContacts");
        // The company name and the three user values are added only when the contacts component is
        // found.
        if (contacts != null) {
            SSStaffContact user = contacts.getUser(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid());
            params.put("#{公司名称}#", contacts.getCompanyBaseInfo(Base.getCurrentUserCompanyId()).getCpyName());
            params.put("#{用户姓名}#", user.getName());
            params.put("#{事件触发人姓名}#", user.getName());
            params.put("#{手机号码}#", user.getMobile());
        }
        return params;
    }

    /**
     * 发送广播
     *
     * @param intent
     */
    public void sendBroadcast(Intent intent) {
        // All broadcasts from this class go out through the operation object.
        adMediaOperation.sendBroadcast(intent);
    }

    /**
     * 获取业务标识：用于打印
     *
     * @return
     */
    @Override
    public String getModelInfo() {

        return this.mModelInfo.toString();
    }

    /**
     * 得到服务器错误类型管理器：用于根据错误码得到错误
     *
     * @return
     */
    @Override
    public IServerErrorCode getModelServerErrorCode() {
        return this.getServerErrorCode();
    }

    /**
     * 注册广播
     */
    private void registerBroadCastReceiver() {
        //设置接收广播
        mLocalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every action, policy add and delete included, is ignored while the current
                // company id is not valid.
                String cpyId = AbstractBase.getCurrentUserCompanyId();
                if(!SCPSystemUtil.isValidCompanyId(cpyId)){
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                switch (action) {
                    // The companyId extra is checked with isValidUaid before that company's cached
                    // ads are removed.
                    case "536872457":
                        String uaid = intent.getStringExtra("companyId");
                        if(SCPSystemUtil.isValidUaid(uaid)){
                            removeCpy(uaid);
                        }
                        break;
                    case "ACTION_ROLE_JOB_CHANGED":
                        String cpy = intent.getStringExtra("companyId");
                        if(SCPSystemUtil.isValidCompanyId(cpy)){
                            removeCpy(cpy);
                            // Ads are downloaded again only when the changed company is the
                            // current one.
                            if(cpy.equals(getCurrentCompanyId())){
                                downloadAdvertisement();
                            }
                        }
                        break;
                    case "com.melmetec.thcat.switch2front.broadcast":
                        //切到前台，下载广告
                        downloadAdvertisement(4, cpyId);
                        downloadAdvertisement(3, cpyId);
                        downloadAdvertisement(10, cpyId);
                        downloadAdvertisement(8, cpyId);
                        // The popup is requested again only when nothing has been shown yet.
                        // Otherwise ShowPopupAdvertise is sent so the app can show the popup it
                        // already has.
                        if (popupAdManager.getShowedAd().size() == 0) {
                            downloadAdvertisement(7, cpyId);
                        } else {//已有了弹窗广告，发送广播到app，拉起广告，以防后台到前台弹窗广告没展示出来
                            Intent fIntent = new Intent("ShowPopupAdvertise");
                            LocalBroadcastManager.getInstance(Base.mContext).sendBroadcast(fIntent);
                        }

                        break;
                    // Requests all five types for the current company.
                    case "admedia_download_advertisement":
                        //下载广告到本地
                        downloadAdvertisement();
                        break;
                    case "ADMEDIA_ADD_ADVERTISEMENT":
                        addAdMedia(intent);
                        break;
                    case "ADMEDIA_DEL_ADVERTISEMENT":
                        deleteAdMedia(intent);
                        break;
                }
            }
        };

        //设置过滤器
        IntentFilter filter = new IntentFilter();
        // The numeric action is registered as its decimal string, matching the first case label
        // above.
        filter.addAction(String.valueOf(536872457));
        filter.addAction("ACTION_ROLE_JOB_CHANGED");
        filter.addAction("com.melmetec.thcat.switch2front.broadcast");//向前切 拉取
        filter.addAction("admedia_download_advertisement");//拉取广告
        filter.addAction("ADMEDIA_ADD_ADVERTISEMENT");
        filter.addAction("ADMEDIA_DEL_ADVERTISEMENT");
        //注册广播接收
        LocalBroadcastManager.getInstance(Base.mContext).registerReceiver(mLocalReceiver, filter);
    }



    /**
     * 广告组件内部
     */
    private class AdMediaHandler extends Handler {

        AdMediaHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Any exception while handling a message is logged with its what code and the message
            // is dropped; the thread keeps running.
            try {
                switch (msg.what) {
                    case AdMediaConfig.ADMEDIA_SERVERSMSG://服务端消息
                        processServerMessage((WiMessage) msg.obj);
                        break;
                    case AdMediaConfig.ADMEDIA_DOWNLOADED_ADVER://图片下载完成
                        String imagePath = (String) msg.obj;
                        // The parent directory name is the type, as laid out by getImageDirPath.
                        // Example: a path ending in /3/c.png gives type 3.
                        String dirType = new File(imagePath).getParentFile().getName();//读取上级目录，决定更改哪个组件缓存
                        int annType = Integer.parseInt(dirType);//根据图片所在目录得到消息分类
                        //下载完成后，更新内部缓存，调用消息更新
                        if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE || annType == AdMediaConfig.ANNONTYPE_FINANCE
                                || annType == AdMediaConfig.ANNONTYPE_TCHAT) {
                            //更新缓存
                            updateWorkingGenericAdInfoCache(annType, imagePath);
                            // After the path is filled in, REFRESH_BANNER lets the banner pick up
                            // the new image.
                            adMediaOperation.sendBroadcast(new Intent("REFRESH_BANNER"));
                        } else if (annType == AdMediaConfig.ANNONTYPE_POPUP) {
                            popupAdManager.processPictureDownloaded(imagePath);
                        } else if (annType == AdMediaConfig.ANNONTYPE_WELCOMEPAGE) {
                            List<AdvertisementLike> adLike = getCurrentWelcomeAdList();
                            // The 20 show slots are rewritten, resetting the shown flag wherever a
                            // slot's path changed, and then the cached item receives the new path.
                            persistCurrentWelcomeAdList(adLike, true);
                            updateWorkingGenericAdInfoCache(annType, imagePath);
                        }
                        break;
                    case AdMediaConfig.ADMEDIA_INITDB_OK_BROADCAST://初始化缓存
                        //加载是一个耗时的过程，放入异步执行
                        initAdCache(4);
                        initAdCache(8);
                        initAdCache(3);
                        initAdCache(10);
                        initAdMedia();
                        popupAdManager.initCache();
                        break;
                    case AdMediaConfig.ADMEDIA_SWITCH_COMPANY:
                        switchCompany(getCurrentCompanyId());//修改公司
                        break;
                    case AdMediaConfig.ADMEDIA_PERSIS_ADMEDIA://持久化策略广告
                        // The policy cache is saved first, then the first start-page policy item
                        // is copied to the welcome and welcomeUrl keys.
                        persistAdMedia();
                        persistWelcomeAdMedia();
                        break;

                }
            } catch (Exception e) {
                PLog.e(TAG, "handleMessage messageError,msgWhat = " + msg.what + " ,exception = " + e.getMessage());
            }
        }
    }

    /**
     * 处理RequestMsg映射的响应消息
     *
     * @param respMsg
     */
    private void processServerMessage(WiMessage respMsg) {

        // A ret of "0" means success. On failure the dialog for the wiType is hidden, the error is
        // shown, and the reply goes no further.
        boolean isSucess = "0".equals(respMsg.getRet());
        String retCode = respMsg.getRet();
        if (adMediaOperation != null) {
            //退出等待进度条
            adMediaOperation.hideDlg(respMsg.getWiType());
            //显示错误提示
            if (!isSucess) {
                adMediaOperation.hideErrorCodeShow(retCode);
                return;
            }
        }
        //处理响应
        processResultMessage(respMsg);
    }

    private void processResultMessage(WiMessage respMsg) {

        int wiType = respMsg.getWiType();
        boolean isOk = "0".equals(respMsg.getRet());

        // Replies of wiType 268435798 carry ad lists and go to processDownloadAdResult, and
        // 536871106 goes to processReceiveResult. Other wiTypes are only removed from the request
        // map.
        switch (wiType) {
            case 268435798:
                processDownloadAdResult(wiType, isOk, respMsg);
                break;
            case 536871106:
                processReceiveResult(isOk, respMsg);
                break;
        }

        //移除原有消息
        adMediaOperation.removeWiMessageRequestFromMap(respMsg);
    }

    private void processReceiveResult(boolean isOk, WiMessage respMsg) {
        if (respMsg != null && isOk) {
            ReceiveAdMediaInfo info = (ReceiveAdMediaInfo) respMsg;
            if (!TextUtils.equals(info.getCompanyId(), getCurrentUserCompanyId())) {
                //其他公司推送消息忽略
                return;
            }
            // For a banner type, the company's whole id list and its entries are removed, along
            // with any entry carrying the pushed annId. The type is then requested again so the
            // cache is rebuilt from the server.
            int annType = info.getAnnType();
            //移除全局缓存中的广告
            if (annType == AdMediaConfig.ANNONTYPE_TCHAT) {
                // remove returns the company's id list, or null when there was none, which
                // removeCpyAds ignores.
                removeCpyAds(mTchatAd2Cpy.remove(info.getCompanyId()), mTchatAdInfoMapCache);
                for (Iterator<AdvertisementLike> it = mTchatAdInfoMapCache.iterator(); it.hasNext(); ) {
                    AdvertisementLike adLike = it.next();
                    if (adLike.getAnnId() == info.getAnnId()) {
                        it.remove();
                    }
                }
            }
            if (annType == AdMediaConfig.ANNONTYPE_WORKINGPAGE) {
                removeCpyAds(mWorkingAd2Cpy.remove(info.getCompanyId()), mWorkingAdInfoMapCache);
                for (Iterator<AdvertisementLike> it = mWorkingAdInfoMapCache.iterator(); it.hasNext(); ) {
                    AdvertisementLike adLike = it.next();
                    if (adLike.getAnnId() == info.getAnnId()) {
                        it.remove();
                    }
                }
            }
            if (annType == AdMediaConfig.ANNONTYPE_FINANCE) {
                removeCpyAds(mFinanceAd2Cpy.remove(info.getCompanyId()), mFinanceAdInfoMapCache);
                for (Iterator<AdvertisementLike> it = mFinanceAdInfoMapCache.iterator(); it.hasNext(); ) {
                    AdvertisementLike adLike = it.next();
                    if (adLike.getAnnId() == info.getAnnId()) {
                        it.remove();
                    }
                }
            }
            if (annType == AdMediaConfig.ANNONTYPE_WELCOMEPAGE) {
                //清空启动页广告缓存
                mWelcomeAdInfoMapCache.clear();

            }

            //推送弹窗广告
            if(annType == AdMediaConfig.ANNONTYPE_POPUP){
                // Popup pushes skip the generic re-download; processPopupAdPush decides by publish
                // status.
                processPopupAdPush(info);
                return;
            }

            //下载广告
            downloadAdvertisement(info.getAnnType(), info.getCompanyId());
        }else {
            PLog.d("AdMedia", "[processReceiveResult is null !]");
        }
    }

    //处理弹窗广告推送
    private void processPopupAdPush(ReceiveAdMediaInfo info){
        // A published popup sets ConfigData's show flag when it is for the current company, and is
        // then downloaded. Any other status deletes that company's popup by its publish id.
        if(AD_STATUS_PUBLISHED == info.getPublishStatus()){
            if(TextUtils.equals(info.getCompanyId(),getCurrentUserCompanyId())){
                ConfigData.setShowPopupAd(true);
            }
            downloadAdvertisement(info.getAnnType(), info.getCompanyId());
        }else{
            popupAdManager.deleteCpyPopopAd(info.getCompanyId(), info.getPublishId());
        }
    }

    /**
     * @param isOk
     * @param respMsg
     */
    private void processDownloadAdResult(int wiType, boolean isOk, WiMessage respMsg) {
        if (respMsg == null) return;

        if (isOk) {
            AdMediaResult admediaResult = (AdMediaResult) respMsg;
            //取出annType映射
            AdMediaRequest admediaRequest = (AdMediaRequest) adMediaOperation.findWiMessageFromMap(respMsg);
            // The reply takes its type from the first entry of the request's type list and its
            // company from the request. saveAdvertisement then compares that company with the
            // current one.
            admediaResult.setAnnType(admediaRequest.getAnnTypeList().get(0));
            admediaResult.setCpyId(admediaRequest.getCompanyId());
            saveAdvertisement(admediaResult);
        } else {
            PLog.d(TAG, "admediaResult failed ! " + respMsg.getRet());
        }
    }

    /**
     * 处理组件消息
     *
     * @param broadcastAction
     * @param paramInfo
     * @param intent
     */
    @Override
    public void handleRecvComponentMessage(String broadcastAction, String paramInfo, Intent intent) {

        if(TextUtils.isEmpty(broadcastAction) || intent == null) return;

        if ("action_switch_company".equals(broadcastAction)) {
            //切换公司
            admediaHandler.obtainMessage(AdMediaConfig.ADMEDIA_SWITCH_COMPANY).sendToTarget();
        } else if ("DOWNLOADED_ADVER".equals(broadcastAction)) {
            String imagePath = intent.getStringExtra("DOWNLOADED_ADVER_PATH");
            if (imagePath != null) {
                Message msg = admediaHandler.obtainMessage(AdMediaConfig.ADMEDIA_DOWNLOADED_ADVER);
                msg.obj = imagePath;
                msg.sendToTarget();
            }
        } else if ("action_initdb_ok_broadcast".equals(broadcastAction)) {
            //后台线程加载缓存
            admediaHandler.obtainMessage(AdMediaConfig.ADMEDIA_INITDB_OK_BROADCAST).sendToTarget();
        } else if ("action_update_policy_banner".equals(broadcastAction)) {
            // The location name comes from the broadcast, and getAnnTypeFromLocation maps it to a
            // type. Start-page policies always use 启动, which maps to 4.
            parseBannerAd(intent,intent.getStringExtra("br_key_channel_service_window"));
        } else if ("action_update_policy_start_page".equals(broadcastAction)) {
            parseBannerAd(intent,"启动");
        }
    }

    /**
     * 更新缓存图片信息
     *
     * @param annType
     * @param imagePath
     */
    private void updateWorkingGenericAdInfoCache(int annType, String imagePath) {
        // Matches by file name: every item of the type whose path is still empty and whose
        // imageFileId contains the name gets the local path. Example: c.png fills an item with id
        // x/y/c.png. Items that already have a path are left alone.
        String file = new File(imagePath).getName();
        ArrayList<AdvertisementLike> cache = getAdCacheByAnnType(annType);
        if (cache.size() > 0) {
            for (AdvertisementLike advLike : cache) {
                if (advLike == null) continue;
                List<AdInfo> infos = advLike.getAdList();
                for (AdInfo info : infos) {
                    if ("".equals(info.getImgPath()) && info.getImageFileId().contains(file)) {
                        info.setImgPath(imagePath);//本地路径
                    }
                }
            }
        }
    }

    /**
     * 从本地恢复策略广告缓存
     */
    private void initAdMedia(){
        // The stored JSON replaces the whole policy cache; an empty stored value leaves the cache
        // as it is.
        String cache = Base.getContext().getSharedPreferences("FILE_AD_MEDIA_CACHE", Context.MODE_PRIVATE).getString("KEY_AD_MEDIA_CACHE", "");
        if(!TextUtils.isEmpty(cache)){
            Map<String,AdMediaCache> map =  JsonTools.jsonToMap(cache, String.class, AdMediaCache.class);
            this.cachePolicyAd.clear();
            this.cachePolicyAd.putAll(map);
        }
    }

    private void persistAdMedia(){
        // Saved with apply, so the write finishes in the background after this method returns.
        String cache = JsonTools.bean2Json(this.cachePolicyAd);
        SharedPreferences sPrefers = Base.getContext().getSharedPreferences("FILE_AD_MEDIA_CACHE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPrefers.edit();
        editor.putString("KEY_AD_MEDIA_CACHE",cache);
        editor.apply();
    }

    /**
     * 获取cpy的 annType 广告
     * String cpy
     * int annType
     */
    private List<AdInfo> getAdvertiseFromPolicy(int annType,String cpy){
        // A missing entry is created and stored, so callers always get a list they can add to and
        // persist.
        AdMediaCache adMediaCache =  this.cachePolicyAd.get(getAdMediaKey(annType,cpy));
        if(adMediaCache == null){
            adMediaCache = new AdMediaCache();
            this.cachePolicyAd.put(getAdMediaKey(annType,cpy),adMediaCache);
        }
        return adMediaCache.getAdInfos();
    }

    /**
     * Keys look like cpy:type, e.g. c1:3 for company c1's working ads. An invalid company id falls
     * back to the current one, and the start-page type uses its number alone, shared by all
     * companies.
     */
    private String getAdMediaKey(int annType,String cpy){
        //启动页不分公司
        if(annType == AdMediaConfig.ANNONTYPE_WELCOMEPAGE){
            return String.valueOf(annType);
        }
        //其他分公司，没有公司指定当前公司
        else {
            if(!SCPSystemUtil.isValidCompanyId(cpy)){
                cpy = getCurrentUserCompanyId();
            }
            return cpy+":"+annType;
        }
    }

}
