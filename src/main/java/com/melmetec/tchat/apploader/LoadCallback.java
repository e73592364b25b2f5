/*
 * Starts an item's work; AppLoader calls onLoad each time it starts the item.
 */
package com.melmetec.tchat.apploader;

public interface LoadCallback {

    int onLoad(LoadItem item);

}
