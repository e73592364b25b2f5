/*
 * Serializable holder for a list of AdInfo entries; the list starts empty, and setAdInfos replaces
 * it with the list it is given.
 */
package com.melmetec.tchat.admedia.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdMediaCache implements Serializable {
    private List<AdInfo> adInfos = new ArrayList<>();

    public List<AdInfo> getAdInfos() {
        return adInfos;
    }

    public void setAdInfos(List<AdInfo> adInfos) {
        this.adInfos = adInfos;
    }
}
