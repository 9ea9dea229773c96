/*
 * Pairs a drawable resource id with a title string, both read-only.
 */
package com.drateren.adapters

class Item(val drawableResource: Int, val title: String)
