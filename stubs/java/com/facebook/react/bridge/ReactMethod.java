/*
 * Stand-in for React Native's @ReactMethod (com.facebook.react.bridge), marking a native module
 * method that JS may call. React Native is not served here in a version that matches.
 */
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
}
