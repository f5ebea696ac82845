/*
 * Abstraction over a device link: sends a command APDU and returns the response bytes, and resets
 * the device.
 */
package com.ellato.util;

public interface Channel {
	public abstract byte[] transmitAPDU(byte[] pCmdAPDU) throws Exception;

	public abstract byte[] resetDevice();
}
