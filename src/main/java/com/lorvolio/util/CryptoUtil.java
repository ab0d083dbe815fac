package com.lorvolio.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密与摘要。Text is enciphered with AES (ECB, PKCS5 padding) under the MD5 of the key and written
 * as lower-case hex, so it holds no spaces and survives lower-casing; the one-argument forms use the
 * connection key, so values stored with encrypt(s) read back with decryptWithKey(s, "CHANGEME").
 */
public class CryptoUtil {

	private static final String DEFAULT_KEY = "CHANGEME";

	public String encrypt(String text) {
		return encrypt(text, DEFAULT_KEY);
	}

	public String encrypt(String text, String key) {
		return toHex(crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key));
	}

	public String decrypt(String text) {
		return decryptWithKey(text, DEFAULT_KEY);
	}

	public String decryptWithKey(String text, String key) {
		byte[] input = new byte[text.length() / 2];
		for (int i = 0; i < input.length; i++) {
			input[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(crypt(Cipher.DECRYPT_MODE, input, key), StandardCharsets.UTF_8);
	}

	private static byte[] crypt(int mode, byte[] input, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(hashBytes(key.getBytes(StandardCharsets.UTF_8)), "AES"));
			return cipher.doFinal(input);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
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
