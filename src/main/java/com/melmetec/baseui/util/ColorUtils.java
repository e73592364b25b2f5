/*
 * Turns color resources into ARGB ints with a caller-chosen alpha and formats colors as #rrggbb
 * strings; the theme helpers read two fixed color resources and apply the same alpha blend.
 */
package com.melmetec.baseui.util;

import android.graphics.Color;

import com.melmetec.baseui.R;
import com.melmetec.tchat.app.BaseApp;

/**
 * description：颜色工具类
 */
public class ColorUtils {
    public static int getColor(int id,float alpha){
        int color= BaseApp.getContext().getResources().getColor(id);
        float finalAlpha=alpha;
        // Alpha from 0.0 to 1.0 maps to 0 to 255 by truncating and then clamping: 0.5 gives 127,
        // 1.2 gives 306 clamped to 255, and negatives give 0.
        int min=Math.min(255, Math.max(0, (int)(finalAlpha*255.0F)));
        // The mask keeps the resource color's red, green and blue bytes, and the shifted value
        // replaces its alpha byte.
        return min << 24 | color & 16777215;
    }
    public static int getThemeBgColor(float alpha){
        int themeColor=getThemeBgColor();
        float finalAlpha=alpha;
        int min=Math.min(255, Math.max(0, (int)(finalAlpha*255.0F)));
        return min << 24 | themeColor & 16777215;
    }

    public static int getThemeBgColor(){
        return BaseApp.getContext().getResources().getColor(R.color.sscolor_a_7_5);
    }

    public static int getThemeColor(float alpha){
        int themeColor=getThemeColor();
        float finalAlpha=alpha;
        int min=Math.min(255, Math.max(0, (int)(finalAlpha*255.0F)));
        return min << 24 | themeColor & 16777215;
    }
    public static int getThemeColor(){
        return BaseApp.getContext().getResources().getColor(R.color.sscolor_a_1);
    }

    public static String toHexEncoding(int color) {
        String R, G, B;
        StringBuffer sb = new StringBuffer();
        // Alpha is dropped, and Integer.toHexString gives unpadded lowercase digits, so red 10
        // becomes "a" before padding.
        R = Integer.toHexString(Color.red(color));
        G = Integer.toHexString(Color.green(color));
        B = Integer.toHexString(Color.blue(color));
        //判断获取到的R,G,B值的长度 如果长度等于1 给R,G,B值的前边添0
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;

        sb.append("#");
        sb.append(R);
        sb.append(G);
        sb.append(B);

        return sb.toString();
    }
}
