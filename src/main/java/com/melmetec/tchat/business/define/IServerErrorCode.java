/*
 * Declares how server error codes are shown to the user and described; AbstractBase passes an
 * instance to each operation as it is added.
 */
package com.melmetec.tchat.business.define;

import android.app.Activity;
import android.view.View;

public interface IServerErrorCode {
    void showServerErrorCode(String errCode);

    void showServerErrorCode(String errCode, View view, Activity activity);

    void showServerErrorCode(String errCode, String errCodeDes);

    String getErrorCodeDescription(int errCode);

    void showErrdlg(String message);

}
