/*
 * Stand-in for Alipay mPaaS Nebula's H5Activity, which no registry serves: the screen of a page
 * started by H5Service.startPage. It shows the page (H5PageImpl) in a fragment, hands screen
 * results to H5ActivityResultManager, and turns the back key into the "h5PagePhysicalBack" event.
 */
package com.alipay.mobile.nebulacore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.util.H5ServiceUtils;
import com.alipay.mobile.nebulacore.core.H5PageImpl;

public class H5Activity extends FragmentActivity {
    private H5Page page;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(View.generateViewId());
        setContentView(root);
        Bundle params = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        page = H5ServiceUtils.getH5Service().createPage(this, new H5Bundle(params));
        PageFragment fragment = new PageFragment();
        fragment.page = page;
        if (page instanceof H5PageImpl) {
            ((H5PageImpl) page).setFragment(fragment);
        }
        getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        H5ActivityResultManager.getInstance().sendResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (page != null) {
            page.sendEvent("h5PagePhysicalBack", null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.exitPage();
        }
        super.onDestroy();
    }

    /**
     * Holds the page's content view.
     */
    public static class PageFragment extends Fragment {
        H5Page page;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            if (page == null) {
                return new FrameLayout(inflater.getContext());
            }
            View content = page.getContentView();
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            return content;
        }
    }
}
