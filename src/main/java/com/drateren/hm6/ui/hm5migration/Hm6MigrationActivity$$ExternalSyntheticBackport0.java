/*
 * Declares an empty final class with no fields or methods.
 */
package com.drateren.hm6.ui.hm5migration;

public final class Hm6MigrationActivity$$ExternalSyntheticBackport0 {}
