/*
 * Adds to the base manager a map from a string key to lists of campaign ids, persisted in the same
 * preference file as the ad list. initCache reloads both parts, the map under its fixed key and
 * the ad list under spKeyAllAdvertise, adding into whatever the subclass's collections already
 * hold. persistCache writes both back, and release empties them. A parse failure in either part is
 * logged and leaves that part as it was.
 */
package com.melmetec.tchat.admedia;

import android.content.Context;
import android.content.SharedPreferences;

import com.melmetec.tchat.admedia.message.AdvertisementLike;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractAdvertiseManagerUnignoerCpy extends AbstractAdvertiseManager {

    /**
     * Fixed preference key for the JSON of getCpyMappingAd.
     */
    private final String CPY_MAPPING_CPY2AD = "WORKING_MAPPING_CPY2AD";

    abstract Map<String, ArrayList<Long>> getCpyMappingAd();

    abstract ArrayList<Long> getShowedAd();

    private void persistWorkingGenericMapping() {
        Context context = Base.getContext();
        SharedPreferences sp = context.getSharedPreferences(getShareFileName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(CPY_MAPPING_CPY2AD, JsonTools.bean2Json(getCpyMappingAd()));
        edit.commit();
    }




    @Override
    protected void initCache() {
        Context context = Base.getContext();
        SharedPreferences sp = context.getSharedPreferences(getShareFileName(), Context.MODE_PRIVATE);
        String cpyMappingAd = sp.getString(CPY_MAPPING_CPY2AD, "");
        if (!cpyMappingAd.isEmpty()) {
            try {
                // The map parses with raw List values, so each list is serialized again and
                // reparsed as Long to get typed ids.
                Map<String, List> map = JsonTools.jsonToMap(cpyMappingAd, String.class, List.class);
                if (map != null && !map.isEmpty()) {
                    Set<String> campainIds = map.keySet();
                    List<Long> campainAdIdList;
                    for (String campinid : campainIds) {
                        campainAdIdList = map.get(campinid);
                        String jsonStr = JsonTools.bean2Json(campainAdIdList);
                        List<Long> list = JsonTools.jsonToList(jsonStr, Long.class);
                        // put replaces any list already held under the same key.
                        getCpyMappingAd().put(campinid, new ArrayList<>(list));
                    }
                }
            } catch (Exception e) {
                PLog.e("AdMedia", "working cpy2ad error: " + e.toString());
            }
        }
        String jstr = sp.getString(AbstractAdvertiseManagerUnignoerCpy.super.spKeyAllAdvertise, "");
        if (!jstr.isEmpty()) {
            try {
                List<AdvertisementLike> adList = JsonTools.jsonToList(jstr, AdvertisementLike.class);
                if (adList != null && !adList.isEmpty()) {
                    for (AdvertisementLike aMax : adList) {
                        // Appended, not replaced, so calling initCache twice without release
                        // duplicates the entries.
                        getAllAdvertise().add(aMax);
                    }
                }
            } catch (Exception e) {
                PLog.e("AdMedia", "working ad error: " + e.toString());
            }
        }

    }

    @Override
    protected void persistCache() {
        persistWorkingGenericMapping();
        persistAdInfos();
    }

    @Override
    protected void release() {
        getAllAdvertise().clear();
        getCpyMappingAd().clear();
    }

    /**
     * Appends campainId to the list for posId and creates the list on first use; duplicate ids are
     * kept.
     */
    protected void updateAdForCpy(long campainId, String posId) {
        if (null == getCpyMappingAd().get(posId)) {
            ArrayList<Long> al = new ArrayList<Long>();
            al.add(campainId);
            getCpyMappingAd().put(posId, al);
        } else {
            getCpyMappingAd().get(posId).add(campainId);
        }
    }

    /**
     * 删除某cpy下指定广告ID
     * @param cpyId
     * @param posId
     */
    abstract void deleteCpyPopopAd(String cpyId, long posId);

}
