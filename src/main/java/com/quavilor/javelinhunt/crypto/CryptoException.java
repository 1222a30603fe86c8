/*
 * A checked exception that keeps whatever made Decoder.decrypt fail as its cause.
 */
package com.quavilor.javelinhunt.crypto;

/**
 * Thrown by Decoder.decrypt on a value it did not make or that was made under another key.
 */
public class CryptoException extends Exception {
	public CryptoException(Throwable cause) {
		super(cause);
	}
}
