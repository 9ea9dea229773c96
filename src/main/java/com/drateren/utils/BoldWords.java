/*
 * Model-name spellings, with and without a hyphen, kept in a shared public array.
 */
package com.drateren.utils;

public class BoldWords {

    public static String[] HMx_WORDS = new String[]{
            "HM5",
            "HM6",
            "HM-5",
            "HM-6",
    };

}
