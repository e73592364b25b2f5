/*
 * Contract for the per-company attachment cache: clear a company's entries, delete or find one
 * entry by url and thumbnail flag, list all entries, and save one Accessory.
 */
package com.melmetec.tchat.download.db;

import com.melmetec.tchat.download.message.Accessory;

import java.util.ArrayList;

public interface IAccessoryDbHelper {
    int cleanAccessory(String companyId);
    /**
     * 从附件表中删除缓存
     */
    int deleteAccessoryByUrl(String companyId, String url, boolean isThumbnail);
    Accessory findAccessoryByUrl(String companyId, String imgUrl, boolean isThumbnail);
    ArrayList<Accessory> findAllAccessorys(String companyId);
    int saveAccessory(String companyId, Accessory bean);
}
