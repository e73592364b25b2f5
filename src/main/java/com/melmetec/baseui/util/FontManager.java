/*
 * Caches Typeface objects loaded from app assets in one lazily created shared instance, keyed by
 * the asset path without its extension; getTypeface fills the cache, remove and release drop
 * entries, and setTextFont applies a face to a TextView.
 */
package com.melmetec.baseui.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FontManager {

    public static final String TTF_MELMETEC_NUMBER = "font/sinosunnumber_bold.ttf";

    /**
     * The key drops the extension, so "font/a.ttf" and "font/a.otf" share "font/a" and whichever
     * loaded first is returned for both.
     */
    private final Map<String, Typeface> fontMap = new HashMap<>(2);
    private static FontManager instance;


    private FontManager() {
    }

    public static FontManager getInstance() {
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager();
                }
            }
        }
        return instance;
    }

    public Typeface getTypeface(Context context, String path) {
        // Empty paths and paths with no dot return null without any asset lookup.
        if (TextUtils.isEmpty(path) || path.lastIndexOf(".") < 0) {
            return null;
        }
        synchronized (this) {
            String fontPath = path.substring(0, path.lastIndexOf("."));
            Typeface typeface = fontMap.get(fontPath);
            if (typeface == null) {
                // A failed load is swallowed and nothing is cached, so the method returns null and
                // the next call tries again.
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), path);
                    fontMap.put(fontPath, typeface);
                } catch (Exception ignoreException) {
                }
            }
            return typeface;
        }
    }

    /**
     * Empties the whole cache; later getTypeface calls load from assets again.
     */
    public void release() {
        synchronized (this) {
            Iterator<Map.Entry<String, Typeface>> iterator = fontMap.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                iterator.remove();
            }
        }
    }

    public void remove(String path) {
        if (TextUtils.isEmpty(path) || path.lastIndexOf(".") < 0) {
            return;
        }
        synchronized (this) {
            // Uses the same key as getTypeface, so the extension passed here need not match the
            // one loaded.
            String fontPath = path.substring(0, path.lastIndexOf("."));
            Iterator<Map.Entry<String, Typeface>> iterator = fontMap.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Typeface> next = iterator.next();
                if (fontPath.equals(next.getKey())) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public void setTextFont(Context context, TextView tv, String ttfPath) {
        final Typeface typeface = FontManager.getInstance().getTypeface(context, ttfPath);
        // When loading fails, the TextView keeps its current typeface.
        if (typeface != null) {
            tv.setTypeface(typeface);
        }
    }
}
