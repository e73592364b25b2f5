/*
 * Converts dp to pixels, reads screen and status-bar sizes, and builds Glide RequestOptions for
 * image loads. getGlidePar builds a fresh options object on every call. The getGildePar overloads
 * all lead to the three-argument form, which keeps one square and one rounded options object in
 * static fields and reuses them until the radius or placeholder changes. clearRequestOpetion drops
 * the cached square options so the next radius-0 call rebuilds them. The screen helpers query the
 * WindowManager's default display on each call.
 */
package com.melmetec.baseui.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.log.PLog;

public class DensityUtil {
    /**
     * Cached options for radius 0; they are rebuilt when optionsPlaceHolderResId no longer matches
     * the requested placeholder.
     */
    private static RequestOptions options;
    /**
     * Cached rounded options; roundRadius and roundPlaceHolderResId record the inputs they were
     * built with, so a call reuses them only when both match.
     */
    private static RequestOptions roundOptions;
    private static int optionsPlaceHolderResId;
    private static int roundRadius;
    private static int roundPlaceHolderResId;
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28 px rather than 27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static RequestOptions getGildePar(Context context){
        // Defaults the radius to 4 and, through the next overload, the placeholder to the common
        // head-view background drawable, so the cached rounded options are returned.
        return getGildePar(context, 4);
    }

    public static RequestOptions getGlidePar(Context context,int radius,int placeHolderResId,int fallbackDrawableResId){

        RequestOptions roundOptions= new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH);
        // Placeholder and error drawables are attached only for positive ids, so passing 0 for
        // both loads with neither.
        if(placeHolderResId>0){
            roundOptions.placeholder(placeHolderResId);
        }
        if(fallbackDrawableResId>0){
            roundOptions.error(fallbackDrawableResId);
        }
        return roundOptions;
    }
    public static RequestOptions getGildePar(Context context,int radius) {
        return getGildePar(context,radius,R.drawable.icon_common_headviewbackgroud);
       }

    /**
     * Both results are cached in static fields. The square options are rebuilt whenever the
     * placeholder differs, and the rounded options whenever the radius or placeholder differs
     * from the cached ones.
     */
    public static RequestOptions getGildePar(Context context,int radius,int placeHolderResId) {
        // A radius of 0 selects the square options; any other value, including a negative one,
        // takes the rounded branch.
        if(radius==0){
            if(options==null || optionsPlaceHolderResId!=placeHolderResId){
                // The placeholder id is recorded even when it is not positive, so repeated calls
                // with 0 still reuse the cache.
                optionsPlaceHolderResId=placeHolderResId;
                if(placeHolderResId>0){
                    options= new RequestOptions()
                            .placeholder(placeHolderResId)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .priority(Priority.HIGH);
                } else{
                    options= new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .priority(Priority.HIGH);
                }
            }
        }
        else if(roundOptions==null || roundRadius!=radius || roundPlaceHolderResId!=placeHolderResId){
            // Example: cached options built for radius 4 with placeholder A are reused for (4, A)
            // but replaced for (8, A) or (4, 0).
            roundRadius=radius;
            roundPlaceHolderResId=placeHolderResId;
            if(placeHolderResId>0){
                roundOptions= new RequestOptions()
                    .placeholder(placeHolderResId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.HIGH)
                    .transform(new GlideRoundTransform(context,radius));
            } else {
                roundOptions= new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.HIGH)
                    .transform(new GlideRoundTransform(context,radius));
            }
        }

        // Callers with the same inputs get the same shared cached instance.
        return radius==0?options:roundOptions;
    }

    public static void clearRequestOpetion(){
        // Only the square cache is reset; the rounded cache stays until its radius or placeholder
        // changes.
        options=null;
    }

    public static int getScreenWidth(Context context){
        WindowManager wm =(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return  displayMetrics.widthPixels;
    }
    private static final String STATUS_BAR_HEIGHT = "status_bar_height";
    private static final String DIMEN = "dimen";
    private static final String ANDROID = "android";
    public static int getStatusBarHeight() {
        int result = 0;
        Resources resources=BaseApp.getContext().getResources();
        // Looks up the framework's status_bar_height dimen by name; getIdentifier returns 0 when
        // it is not defined, which leaves the result at 0.
        int resourceId = resources.getIdentifier(STATUS_BAR_HEIGHT, DIMEN, ANDROID);
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取系统状态栏的信息
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // Unlike the no-argument form, this uses the caller's context, logs the height, and turns
        // any exception into a return of 0.
        try {

            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier(STATUS_BAR_HEIGHT, DIMEN, ANDROID);
            if (resourceId > 0) {
                int statusBarHeight = resources.getDimensionPixelSize(resourceId);
                PLog.d("StatusBar", "status bar height::" + statusBarHeight);
                return statusBarHeight;
            }
        }catch (Exception e){
            PLog.e("StatusBar",e.getMessage()+"");
        }
        return 0;
    }
    public static int getScreenHigh(Context context,String type) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        // getRealSize 包含状态栏和导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        int heightPixels = point.y;
        int widthPixels = point.x;
        // type selects the axis: "x" returns the width, "y" the height, and anything else 0; a
        // null type throws NullPointerException.
        if(type.equals("x")){
            return widthPixels;
        }else if(type.equals("y")){
            return heightPixels;
        }
        return 0;
    }


    // 获取手机屏幕的高度
    public static int getScreenHeight(Context context) {

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Reads DisplayMetrics rather than the display's real size, so the value can differ from
        // getScreenHigh(context, "y").
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     *
     * @return 高 / 宽
     */
    public static float getScreenRate(Context context){

        int H = getScreenHeight(context);
        int W = getScreenWidth(context);
        // Float division of height by width: 2340 over 1080 gives about 2.17, and a width of 0
        // gives Infinity rather than throwing.
        return (float)H / W;
    }
}
