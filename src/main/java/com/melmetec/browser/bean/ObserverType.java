package com.melmetec.browser.bean;

/**
 * Whether a page starts (0) or stops observing.
 */
public class ObserverType {
    /**
     * Defaults to 0, so an omitted field means start observing.
     */
    private int observerType;

    public int getObserverType() {
        return observerType;
    }

    public void setObserverType(int observerType) {
        this.observerType = observerType;
    }
}
