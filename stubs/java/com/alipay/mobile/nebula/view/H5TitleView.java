/*
 * Stand-in for Alipay mPaaS Nebula's H5TitleView, which no registry serves: the title bar of an H5
 * page, which the app supplies through H5ViewProvider. These are the members that the app's title
 * bar (H5TitleViewImpl) implements.
 */
package com.alipay.mobile.nebula.view;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Param;

public interface H5TitleView {
    String getTitle();

    void setTitle(String title);

    View getContentView();

    void setH5Page(H5Page h5Page);

    void setIconBlueTheme();

    void setIconWhiteTheme();

    void setTitleColorBlueTheme();

    void setTitleColorWhiteTheme();

    void switchToBlueTheme();

    void switchToWhiteTheme();

    void switchToTitleBar();

    TextView getMainTitleView();

    TextView getSubTitleView();

    View getDivider();

    ColorDrawable getContentBgView();

    View getHdividerInTitle();

    IH5TinyPopMenu getH5TinyPopMenu();

    View getPopAnchor();

    void showTitleDisclaimer(boolean hasDispaly);

    void showOptionMenu(boolean visible);

    View getOptionMenuContainer(int index);

    View getOptionMenuContainer();

    void releaseViewList();

    void enableBackButtonBackground(boolean enable);

    void setBackCloseBtnImage(String filePath);

    View setTitleBarSearch(Bundle params);

    void setSubTitle(String sub);

    void openTranslucentStatusBarSupport(int bgColor);

    void setOptionType(H5Param.OptionType type);

    void setOptionType(H5Param.OptionType type, int size, boolean enableAps);

    void setBtIcon(Bitmap btIcon, int optionType);

    void showBackButton(boolean visible);

    void showCloseButton(boolean visible);

    void showBackHome(boolean visible);

    void showTitleLoading(boolean visible);

    void setTitleTxtColor(int color);

    void resetTitleColor(int color);

    void setBackgroundColor(int backgroundColor);

    int getBackgroundColor();

    void setBackgroundAlphaValue(int value);

    void setImgTitle(Bitmap bitmap, String title);

    void setImgTitle(Bitmap bitmap);

    void setOptionMenu(JSONObject json);

    void setOptionMenu(String name, JSONObject animConfig);

    void initTitleSegControl(JSONObject segControlInfo);

    void setTitleView(View customTitleView);

    void enableTitleSegControl(boolean visible);

    void setIH5TinyPopMenu(IH5TinyPopMenu h5TinyPopMenu);
}
