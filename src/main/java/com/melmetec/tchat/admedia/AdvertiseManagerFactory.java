/*
 * Returns the manager for an ad type: 7 yields one shared PopupAdvertiseManager, built with the
 * first media passed, and any other type yields null.
 */
package com.melmetec.tchat.admedia;

public class AdvertiseManagerFactory {

    private static PopupAdvertiseManager popupAdvertiseManager;

    public static AbstractAdvertiseManager getAdvertiseManager(int type, AdMedia media) {
        AbstractAdvertiseManager advertiseManager = null;
        switch (type) {
            case 7://popup
                if (null == popupAdvertiseManager) {
                    popupAdvertiseManager = new PopupAdvertiseManager(media);
                }
                advertiseManager = popupAdvertiseManager;
                break;
        }
        return advertiseManager;
    }
}
