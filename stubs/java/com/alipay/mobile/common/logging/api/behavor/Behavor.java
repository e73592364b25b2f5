/*
 * Stand-in for Alipay mPaaS logging's Behavor, which no registry serves: one user behaviour event
 * with its parameters.
 */
package com.alipay.mobile.common.logging.api.behavor;

import java.util.LinkedHashMap;
import java.util.Map;

public class Behavor {
    private String behaviourPro;
    private String seedID;
    private final Map<String, String> extParams = new LinkedHashMap<>();

    public void setBehaviourPro(String behaviourPro) {
        this.behaviourPro = behaviourPro;
    }

    public String getBehaviourPro() {
        return behaviourPro;
    }

    public void setSeedID(String seedID) {
        this.seedID = seedID;
    }

    public String getSeedID() {
        return seedID;
    }

    public void addExtParam(String key, String value) {
        extParams.put(key, value);
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    @Override
    public String toString() {
        return "Behavor{behaviourPro=" + behaviourPro + ", seedID=" + seedID + ", extParams=" + extParams + "}";
    }
}
