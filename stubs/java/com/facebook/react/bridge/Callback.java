/*
 * Stand-in for React Native's bridge callback (com.facebook.react.bridge.Callback); React Native
 * is not served here in a version that matches. A plain stand-in: the only JS side is whoever
 * implements it.
 */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
