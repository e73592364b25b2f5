/*
 * Notifies the caller that a business component has finished initializing;
 * AbstractBase.setCallback calls it at once.
 */
package com.melmetec.tchat.business.define;

public interface IComponentCallback {
    void initCompleted(ITBusiness instance);
}
