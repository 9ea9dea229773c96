/*
 * Holds one binding identifier constant, _all, with value 0.
 */
package com.drateren.bware;

public class BR {
  public static final int _all = 0;
}
