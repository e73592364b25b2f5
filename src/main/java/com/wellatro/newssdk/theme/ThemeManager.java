package com.wellatro.newssdk.theme;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the news SDK's theme, the resource id of a typed array laid out as the NewsSDKTheme
 * attributes (0 while none is set), and tells the registered views when it changes. Views are
 * held weakly so a registered view does not outlive its screen.
 */
public class ThemeManager {

    private static int theme;

    private static final List<WeakReference<ThemeChangeListener>> listeners = new ArrayList<>();

    public static synchronized int getTheme() {
        return theme;
    }

    /**
     * Adding the same listener twice makes it notified twice.
     */
    public static synchronized void registerThemeChange(ThemeChangeListener listener) {
        if (listener != null) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public static void setTheme(int newTheme) {
        // Listeners are called outside the lock from a copy, so a listener that registers another
        // cannot disturb the list being walked.
        List<ThemeChangeListener> toNotify = new ArrayList<>();
        synchronized (ThemeManager.class) {
            theme = newTheme;
            for (Iterator<WeakReference<ThemeChangeListener>> it = listeners.iterator(); it.hasNext(); ) {
                ThemeChangeListener listener = it.next().get();
                if (listener == null) {
                    // Cleared references are pruned only here, since registering never removes
                    // them.
                    it.remove();
                } else {
                    toNotify.add(listener);
                }
            }
        }
        for (ThemeChangeListener listener : toNotify) {
            listener.onThemeChanged(newTheme);
        }
    }
}
