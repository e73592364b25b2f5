/*
 * Stand-in for Tencent Matrix (com.tencent.matrix), the performance monitor, which no registry
 * serves here. A plain stand-in: plugins are kept and started, but nothing is monitored, so no
 * issue is ever reported to the listener.
 */
package com.tencent.matrix;

import android.app.Application;

import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.plugin.Plugin;

import java.util.ArrayList;
import java.util.List;

public class Matrix {
    private static volatile Matrix sInstance;

    private final Application mApplication;
    private final DefaultPluginListener mListener;
    private final List<Plugin> mPlugins;

    private Matrix(Builder builder) {
        mApplication = builder.mApplication;
        mListener = builder.mListener;
        mPlugins = builder.mPlugins;
    }

    public static Matrix init(Matrix matrix) {
        // A second init replaces the instance and inits its plugins again; Matrix ignores every
        // init after the first.
        sInstance = matrix;
        for (Plugin plugin : matrix.mPlugins) {
            plugin.init(matrix.mApplication, matrix.mListener);
        }
        return sInstance;
    }

    public static boolean isInstalled() {
        return sInstance != null;
    }

    public static class Builder {
        private final Application mApplication;
        private DefaultPluginListener mListener;
        private final List<Plugin> mPlugins = new ArrayList<>();

        public Builder(Application application) {
            mApplication = application;
        }

        public Builder patchListener(DefaultPluginListener listener) {
            mListener = listener;
            return this;
        }

        public Builder plugin(Plugin plugin) {
            mPlugins.add(plugin);
            return this;
        }

        public Matrix build() {
            return new Matrix(this);
        }
    }
}
