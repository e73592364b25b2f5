/*
 * Contract for opening a RobotItem's application, noting whether a notification started it, or for
 * showing its verification view.
 */
package com.melmetec.browser;

import android.content.Context;

import com.melmetec.tchat.robotplugin.model.RobotItem;

public interface IToolConnectionHelp {
    void openApplication(Context context, RobotItem item, boolean fromNotification);

    void showVerifyView(Context context, RobotItem item);

}
