/*
 * Declares the start hook that each chat presenter implements.
 */
package com.melmetec.chatui.ui.chat;

public interface BasePresenter {

    void start();
}
