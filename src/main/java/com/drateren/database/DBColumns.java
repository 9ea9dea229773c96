/*
 * An empty class that declares no members.
 */
package com.drateren.database;

public class DBColumns {
}
