/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.drateren.bware.gateway;

public final class GatewaySettingsActivity$$ExternalSyntheticBackport0 {
}
