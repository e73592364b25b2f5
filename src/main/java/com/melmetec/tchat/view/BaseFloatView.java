/*
 * Declares an empty class with no fields or methods.
 */
package com.melmetec.tchat.view;

public class BaseFloatView {
}
