/*
 * Receives an item's finish report; AppLoader implements it and sets itself on each item it
 * registers.
 */
package com.melmetec.tchat.apploader;

public interface LoadCallBackResult {
    
    /**
     * 加载结果
     * @param isContinueLoad 加载结果，和加载结果下一步逻辑
     */
    int onLoadFinish(final String item, final boolean isSucess, final boolean isContinueLoad);

}
