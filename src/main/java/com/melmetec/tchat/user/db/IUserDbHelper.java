/*
 * Storage contract for key records: list all of them, save a batch, or fetch one by key number and
 * company id.
 */
package com.melmetec.tchat.user.db;

import com.melmetec.tchat.cryption.message.KeyInfo;

import java.util.ArrayList;

public interface IUserDbHelper {
    public ArrayList<KeyInfo> getKeyInfo();

    public boolean savePrivateKey(ArrayList<KeyInfo> privateKeyList);

    public KeyInfo getKeyInfo(int keyNumber, String companyId);
}
