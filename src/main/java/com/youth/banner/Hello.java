/*
 * Exposes a single public, mutable static string field.
 */
package com.youth.banner;

public class Hello {
    
    public static String str = "hello";
    
}
