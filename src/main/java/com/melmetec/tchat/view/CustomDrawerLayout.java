/*
 * A drawer layout that shifts its first child sideways as a drawer slides, so the content moves
 * along with the drawer, and sets a flag when the drawer is fully opened or closed.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

public class CustomDrawerLayout extends DrawerLayout {

    public CustomDrawerLayout(@NonNull Context context) {
        this(context, null);
    }

    public CustomDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers run after the super call returns, so listener is already assigned at
        // this point.
        addDrawerListener(listener);
    }

    private boolean mDisallowIntercept;

    private DrawerListener listener = new SimpleDrawerListener() {
        @Override
        public void onDrawerClosed(View drawerView) {
            mDisallowIntercept = false;
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            mDisallowIntercept = true;
        }

        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            // 抽屉滑动时内容区域跟随平移
            View mContnet = CustomDrawerLayout.this.getChildAt(0);
            // The shift is drawer width times slide fraction; for example, a 300px drawer half
            // open moves the content 150px.
            mContnet.setTranslationX(drawerView.getWidth()*slideOffset);
        }
    };

}
