/*
 * Declares an empty class with no fields or methods.
 */
package com.melmetec.tchat.im.imviewmodel;

public class SearchViewModel {
}
