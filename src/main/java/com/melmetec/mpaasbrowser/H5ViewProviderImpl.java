/*
 * Supplies the H5 container with its title bar and web content views, adjusting each as it is
 * built. createTitleView builds an H5TitleViewImpl, keeps a weak reference to it for
 * getCustomTitleView, and gives an activity context a UI-less RequestManagerFragment if none is
 * registered under the tag. createWebContentView hides the divider and progress bar, gives the
 * progress a custom drawable, and makes the navigation bar white on Lollipop and later. The nav
 * menu and pull header factories return null.
 */
package com.melmetec.mpaasbrowser;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.mobile.h5container.api.H5WebContentImpl;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.H5NavMenuView;
import com.alipay.mobile.nebula.view.H5Progress;
import com.alipay.mobile.nebula.view.H5PullHeaderView;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.H5WebContentView;

import java.lang.ref.WeakReference;

public class H5ViewProviderImpl implements H5ViewProvider {
    /**
     * Lookup tag that lets repeated title-view creation reuse the activity's existing fragment.
     */
    private static final String FRAGMENT_TAG = "ImmersionBar";

    /**
     * 自定义标题栏
     */
    private WeakReference<H5TitleView> customTitleView;

    @Override
    public H5TitleView createTitleView(Context context) {
        H5TitleViewImpl view = new H5TitleViewImpl(context);

        // Weak, so the provider does not keep the view and its context alive; each call replaces
        // it, so only the latest view is reachable.
        customTitleView = new WeakReference<H5TitleView>(view);
        if (context instanceof Activity) {
            FragmentManager fm = ((Activity) context).getFragmentManager();
            RequestManagerFragment current = (RequestManagerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (current == null) {
                current = new RequestManagerFragment();//给activity添加没有界面的fragment
                // Allowing state loss lets the add go through even after the activity has saved
                // its state.
                fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
            }
        }


        return view;
    }

    public H5TitleView getCustomTitleView() {
        // Null until createTitleView runs; afterwards get() may still return null once the view is
        // collected.
        if (customTitleView == null) {
            return null;
        }
        return customTitleView.get();
    }

    @Override
    public H5WebContentView createWebContentView(Context context) {
        H5WebContentView view = new H5WebContentImpl(context);

        view.getHdivider().setVisibility(View.GONE);
        H5Progress progress = view.getProgress();
        progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.h5_progress));
        progress.setVisibility(View.GONE);


        //修改navigation bar为白色
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // getNavigationBarColor and setNavigationBarColor need API 21, hence the version check
            // first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && activity.getWindow().getNavigationBarColor() != Color.WHITE) {
                activity.getWindow().setNavigationBarColor(Color.WHITE);
            }
        }


        return view;
    }

    @Override
    public H5NavMenuView createNavMenu() {
        return null;
    }

    @Override
    public H5PullHeaderView createPullHeaderView(Context context, ViewGroup parent) {
        return null;
    }
}
