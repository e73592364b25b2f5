package com.wellatro.newssdk.theme;

/**
 * Told when the news SDK's theme changes.
 */
public interface ThemeChangeListener {
    /**
     * Gets the value that getTheme returns right after the change, which may be 0.
     */
    void onThemeChanged(int theme);
}
