/*
 * A checked exception with no fields or constructors of its own.
 */
package com.ralvelor.nfc.exceptions;

public class CommandNotSupportedException extends Exception {
}
