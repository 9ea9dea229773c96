/*
 * A null-safe emptiness test; a string of only whitespace counts as not empty.
 */
package com.drateren.utils;

public class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
