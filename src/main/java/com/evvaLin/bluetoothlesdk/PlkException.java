/*
 * Checked exception that carries only a message string.
 */
package com.evvaLin.bluetoothlesdk;

public class PlkException extends Exception {
	
	public PlkException(String msg) {
		super(msg);
	}
}
