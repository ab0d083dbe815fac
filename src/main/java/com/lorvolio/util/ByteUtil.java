package com.lorvolio.util;

import java.nio.charset.StandardCharsets;

/**
 * Byte conversions for the packet fields (big-endian, UTF-8).
 */
public class ByteUtil {

	public static short bytesToShort(byte[] bytes) {
		return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
	}

	public static String bytesToUtf8String(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}

	/**
	 * The first byte gives the length of the string that follows it.
	 */
	public static String bytesToPrefixedString(byte[] bytes) {
		int length = Math.min(bytes[0] & 0xff, bytes.length - 1);
		return new String(bytes, 1, length, StandardCharsets.UTF_8);
	}
}
