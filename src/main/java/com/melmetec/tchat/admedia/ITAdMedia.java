/*
 * Business interface for the ad-media module, named ADMEDIA, exposing dynamic parameters and
 * lookup of one ad or several ads.
 */
package com.melmetec.tchat.admedia;

import com.melmetec.tchat.admedia.message.AdInfo;
import com.melmetec.tchat.business.define.ITBusiness;

import java.util.List;
import java.util.Map;

public interface ITAdMedia extends ITBusiness {

    String ADMEDIA = "ADMEDIA";

    /**
     * 动态参数
     */
    Map<String, String> getDynamicParamsMap();

    /**
     * 获取一个广告
     *
     * @return
     */
    AdInfo getAdvertisement();

    /**
     * 获取多个广告
     *
     * @param win
     * @param adCount
     * @return
     */
    List<AdInfo> getAdvertisement(int win, int adCount);

}
