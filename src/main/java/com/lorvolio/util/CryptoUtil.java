package com.lorvolio.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * 加解密与摘要。The cipher is the app's id encoding (module.Security): each digit and lower-case
 * letter is reflected about the key character of its position (c -> k - c in "0-9a-z"), other
 * characters stay, so enciphering twice gives the text back. The code names two placeholder keys
 * for it, "CHANGEME" here and AppConfig2.secretCode ("YOUR_SECRET_CODE") in Security, and values
 * cross between them: what encrypt(s) stores in the preferences is read back with
 * decryptWithKey(s, "CHANGEME") and with Security.decrypt. So both name the one app key, and the
 * key argument does not change the result.
 */
public class CryptoUtil {

	private static final String APP_KEY = "YOUR_SECRET_CODE";

	private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyz";

	public String encrypt(String text) {
		return reflect(text);
	}

	public String encrypt(String text, String key) {
		return reflect(text);
	}

	public String decrypt(String text) {
		return reflect(text);
	}

	public String decryptWithKey(String text, String key) {
		return reflect(text);
	}

	private static String reflect(String text) {
		int size = ALPHABET.length();
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int index = ALPHABET.indexOf(c);
			builder.append(index < 0 ? c : ALPHABET.charAt(((APP_KEY.charAt(i % APP_KEY.length()) - index) % size + size) % size));
		}
		return builder.toString();
	}

	/**
	 * 设备标识：摘要后的十六进制串，不含空格
	 */
	public static String digest(String text) {
		return hashString(text);
	}

	/**
	 * The password as login sends it: the digest of its lower-case form (passwords are matched without
	 * regard to case, as register and the saved login pass them lower-cased).
	 */
	public static String encodePassword(String password) {
		return hashString(password.toLowerCase(Locale.ROOT));
	}

	/**
	 * MD5 as 32 lower-case hex characters.
	 */
	public static String hashString(String text) {
		return toHex(hashBytes(text.getBytes(StandardCharsets.UTF_8)));
	}

	private static String toHex(byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			builder.append(String.format("%02x", b & 0xff));
		}
		return builder.toString();
	}

	/**
	 * MD5, 16 bytes.
	 */
	public static byte[] hashBytes(byte[] bytes) {
		try {
			return MessageDigest.getInstance("MD5").digest(bytes);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
