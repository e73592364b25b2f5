/*
 * Keeps an activity's content view sized to the area the soft keyboard leaves visible. The factory
 * builds an instance that reads the status and navigation bar heights, takes the first child of
 * android.R.id.content and registers a global layout listener on it. The first layout records
 * contentHeight; every layout then runs possiblyResizeChildOfContent, which compares the visible
 * window frame height with the last handled one, rewrites the child's FrameLayout height and
 * requests a layout. updateByResume and reset re-run that work on demand, and onDestroy removes
 * the listener and drops the view reference.
 */
package com.melmetec.tchat.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.melmetec.tchat.log.PLog;

/**
 * 软键盘弹出/收起时调整内容布局的高度
 */
public class SoftHideKeyBoardUtil {
   /**
    * First child of the content frame; its layout params are the ones resized, and it is null
    * after onDestroy.
    */
   private View mChildOfContent;
   /**
    * Divisor for the keyboard threshold: a visible height more than a quarter below the root
    * height counts as a shown keyboard.
    */
   private static final int FACTION = 4;
   /**
    * Visible height from the last handled change. It starts at 0, so the first layout always
    * counts as a change, and it is updated only inside the posted runnable.
    */
   private int usableHeightPrevious;
   private FrameLayout.LayoutParams frameLayoutParams;
   private ViewTreeObserver.OnGlobalLayoutListener listener;

   private int statusBarHeight;
   private int navigationBarHeight;
   private boolean isfirst = true;

   /**
    * Child height captured on the first global layout, before any resize; used as the restore
    * height when the keyboard hides.
    */
   private int contentHeight;


   public static SoftHideKeyBoardUtil assistActivity (Activity activity) {
       return new SoftHideKeyBoardUtil(activity);
   }

   private SoftHideKeyBoardUtil (Activity activity) {
       statusBarHeight = getStatusBarHeight(activity);
       navigationBarHeight = getNavigationBarHeight(activity);
       FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
       mChildOfContent = content.getChildAt(0);
       listener = new ViewTreeObserver.OnGlobalLayoutListener() {
           @Override
           public void onGlobalLayout() {
               if (isfirst){
                   contentHeight = mChildOfContent.getHeight();//记录首次布局时的内容高度
                   isfirst = false;
               }
               possiblyResizeChildOfContent();
           }
       };
       mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
       frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
   }

   //移除布局监听
   public void onDestroy(){
       if (mChildOfContent!=null) {
           mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
           listener =null;
           mChildOfContent = null;
       }
   }

   private void possiblyResizeChildOfContent() {
       //获取View可见区域的高度
       int usableHeightNow = computeUsableHeight();
       //如果两次高度不一致
       if (usableHeightNow != usableHeightPrevious) {
           //根布局的高度
           int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();

           int heightDifference = usableHeightSansKeyboard - usableHeightNow;//存在差值
           // Example: root 2000 and visible 1200 give a difference of 800, which is more than 500,
           // so the height becomes 1200 plus the status bar height.
           if (heightDifference > (usableHeightSansKeyboard / FACTION)) {
               // keyboard probably just became visible
               frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
           } else {
               // keyboard probably just became hidden
               if (usableHeightNow - usableHeightPrevious == navigationBarHeight){//设置回全屏
                   frameLayoutParams.height = usableHeightSansKeyboard;
               }else if(usableHeightNow - usableHeightPrevious == -navigationBarHeight){
                   frameLayoutParams.height = usableHeightSansKeyboard + (usableHeightNow - usableHeightPrevious);
               }else{
                   // Otherwise the first recorded height is restored, but the root height is used
                   // when the root is shorter than that height plus the navigation bar.
                   if (usableHeightSansKeyboard<contentHeight +navigationBarHeight){
                       frameLayoutParams.height = usableHeightSansKeyboard;
                   }else{
                       frameLayoutParams.height = contentHeight;
                   }
               }

           }
           int delay = 0;
           //可见区域变小时延迟刷新
           if (usableHeightNow < usableHeightPrevious) {
               delay = 300;   //延时300ms
           }
           mChildOfContent.postDelayed(new Runnable() {
               @Override
               public void run() {
                   if (mChildOfContent!=null)
                   mChildOfContent.requestLayout();
                   // The height is stored only after the delayed layout, so another layout inside
                   // the delay still compares against the old value.
                   usableHeightPrevious = usableHeightNow;    //每次都把高度  保存 在全局变量中去
               }
           },delay);
       }
   }

   /**
    * 算出mChildOfContent对应区域
    * @return
    */
   private int computeUsableHeight() {
       Rect r = new Rect();
       mChildOfContent.getWindowVisibleDisplayFrame(r);
       return (r.bottom - r.top) ;
   }

   private static final String ANDROID = "android";
   private static final String DIMEN = "dimen";
   private static final String STATUS_BAR_HEIGHT = "status_bar_height";

   public void reset(){//重新布局
       if (mChildOfContent !=null)
       mChildOfContent.requestLayout();
   }

   public void updateByResume (){
       // Does nothing until the first layout has recorded contentHeight.
       if (!isfirst) possiblyResizeChildOfContent();
   }

   /**
    * 获得状态栏的高度
    * @param context
    * @return
    */
   private int getStatusBarHeight(Context context) {
       try {
           Resources resources = context.getResources();
           int statusBarHeightId = resources.getIdentifier(STATUS_BAR_HEIGHT, DIMEN, ANDROID);
           if (statusBarHeightId > 0) {
               int statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId);
               PLog.d("StatusBar", "status bar height::" + statusBarHeight);
               return statusBarHeight;
           }
       } catch (Exception e) {
           PLog.e("StatusBar", "" + e.getMessage());
       }
       // 0 when the dimen is missing or the lookup throws.
       return 0;
   }

   /**
    * 获取导航栏高度
    * @param context
    * @return
    */
   private int getNavigationBarHeight(Context context) {
       Resources resources = context.getResources();
       int id = resources.getIdentifier("navigation_bar_height", DIMEN, ANDROID);
       if (id > 0) {
           return resources.getDimensionPixelSize(id);
       }
       // -1 when the dimen is missing, so the resize checks then compare height changes against 1
       // and -1.
       return -1;
   }

}
