/*
 * Checks runtime permissions and asks the user, through a headless fragment added to the hosting
 * activity, for any that are not yet held. create expands each permission-group name into its
 * member permissions and removes duplicates while keeping insertion order, and callback stores the
 * listener. request then either answers at once or hands the still-missing permissions and the
 * listener to a new PermissionFragment. That fragment issues the system request in onCreate,
 * reports the combined result to the same listener and then removes itself.
 */
package com.melmetec.ui.dialog.xpopup.util;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限申请：可传入权限或权限组名（如android.permission-group.CAMERA），
 * 全部授予回调onGranted，否则onDenied。申请结果经页面上的一个无界面Fragment接收。
 */
public class XPermission {

    private static final String FRAGMENT_TAG = "XPermission";

    private final Context mContext;
    /**
     * A LinkedHashSet keeps the order of first appearance and drops repeats, so create(ctx, the
     * STORAGE group, READ_EXTERNAL_STORAGE) yields two entries, not three.
     */
    private final Set<String> mPermissions = new LinkedHashSet<>();
    private SimpleCallback mCallback;

    private XPermission(Context context, String... permissions) {
        mContext = context;
        for (String permission : permissions) {
            Collections.addAll(mPermissions, expandGroup(permission));
        }
    }

    public static XPermission create(Context context, String... permissions) {
        return new XPermission(context, permissions);
    }

    /**
     * Only the six groups below are expanded. Any other string, whether a plain permission or an
     * unlisted group name, passes through as a single entry.
     */
    private static String[] expandGroup(String permission) {
        switch (permission) {
            case Manifest.permission_group.CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case Manifest.permission_group.LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION};
            case Manifest.permission_group.STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case Manifest.permission_group.MICROPHONE:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case Manifest.permission_group.CONTACTS:
                return new String[]{Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS};
            case Manifest.permission_group.PHONE:
                return new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE};
            default:
                return new String[]{permission};
        }
    }

    public XPermission callback(SimpleCallback callback) {
        mCallback = callback;
        return this;
    }

    public void request() {
        // Only permissions that are not yet granted are collected, so the fragment asks the user
        // for just those.
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When everything is already held, the callback fires synchronously and no fragment is
        // created.
        if (denied.isEmpty()) {
            if (mCallback != null) {
                mCallback.onGranted();
            }
            return;
        }
        FragmentActivity activity = findActivity(mContext);
        // Without a FragmentActivity in the wrapper chain, or while that activity is finishing, no
        // request can be shown, so the outcome is reported as denied.
        if (activity == null || activity.isFinishing()) {
            if (mCallback != null) {
                mCallback.onDenied();
            }
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = denied.toArray(new String[0]);
        fragment.callback = mCallback;
        FragmentManager manager = activity.getSupportFragmentManager();
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state. The fragment starts the system request from its own onCreate.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Unwraps ContextWrapper layers until a FragmentActivity appears. A chain that ends without
     * one, such as the application context's, yields null.
     */
    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * 无界面Fragment：加入页面后发起申请，收到结果回调后移除自己
     */
    public static class PermissionFragment extends Fragment {
        /**
         * These fields are set directly by request and are not stored in arguments or saved state,
         * so an instance recreated by the system sees null here.
         */
        String[] permissions;
        SimpleCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // 页面重建后恢复的实例没有申请内容
                remove();
                return;
            }
            // The request code is fixed at 1, and onRequestPermissionsResult does not check it.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms,
                                               @NonNull int[] grantResults) {
            // An empty result array, as when the request is interrupted, counts as denied.
            // Otherwise a single entry that is not granted is enough to report onDenied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (callback != null) {
                if (granted) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
            // Each fragment serves a single request, so it detaches once the result has been
            // reported instead of staying on the activity.
            remove();
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this)
                        .commitAllowingStateLoss();
            }
        }
    }
}
