/*
 * Stand-in for Alipay mPaaS Nebula's H5Plugin, which no registry serves: native code that handles
 * page events. interceptEvent runs before handleEvent; true from either ends the event.
 */
package com.alipay.mobile.h5container.api;

public interface H5Plugin {
    void onPrepare(H5EventFilter filter);

    void onInitialize(H5CoreNode node);

    boolean interceptEvent(H5Event event, H5BridgeContext context);

    boolean handleEvent(H5Event event, H5BridgeContext context);

    void onRelease();
}
