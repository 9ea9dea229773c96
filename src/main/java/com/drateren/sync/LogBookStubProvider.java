package com.drateren.sync;

/**
 * Empty provider for the logbook sync authority.
 */
public class LogBookStubProvider extends StubProvider {
}
