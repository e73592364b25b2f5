/*
 * Lets a view receive its presenter, typed by the parameter T.
 */
package com.melmetec.chatui.ui.chat;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
