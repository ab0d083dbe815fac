package com.lorvolio.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 组包。Every packet is one type byte and a fixed block, big-endian; where the block ends in a 2-byte
 * length, that many bytes follow. The layouts are the same in both directions:
 * 55 command: accountId(4) md5(16) length(2), then the enciphered command;
 * 59 stream header: accountId(4) type(1) size(8) hash(66: length byte, 32 characters, zeros)
 * md5(16) packageSize(2) length(2), then the enciphered command;
 * 60 stream package: hashLength(1) hash(32) index(4) position(8) md5(16) length(2), then the data;
 * 63 stream end: hashLength(1) hash(32) status(21, zero padded);
 * 64 package request: hashLength(1) hash(32) index(4).
 */
public class PacketBuilder {

	public static byte[] buildEnvelope(int accountId, String encrypted) {
		byte[] payload = encrypted.getBytes(StandardCharsets.UTF_8);
		return build(55, out -> {
			out.writeInt(accountId);
			out.write(CryptoUtil.hashBytes(payload));
			out.writeShort(payload.length);
			out.write(payload);
		});
	}

	/**
	 * Upload header. Its hash is the key of the stream, made from accountId, size and command the
	 * same way the sender keys its record.
	 */
	public byte[] buildFileTransferHeader(int accountId, byte streamType, long size, String command, long packageSize) {
		byte[] content = new CryptoUtil().encrypt(command).getBytes(StandardCharsets.UTF_8);
		String hash = CryptoUtil.hashString(accountId + "_" + size + "_" + command);
		return build(59, out -> {
			out.writeInt(accountId);
			out.writeByte(streamType);
			out.writeLong(size);
			byte[] hashField = new byte[66];
			writeHash(hashField, hash.getBytes(StandardCharsets.US_ASCII));
			out.write(hashField);
			out.write(CryptoUtil.hashBytes(content));
			out.writeShort((short) packageSize);
			out.writeShort(content.length);
			out.write(content);
		});
	}

	/**
	 * One upload package; streamHash is the unhashed key (accountId_size_command).
	 */
	public byte[] buildTextMessage(String streamHash, int index, short length, long position, byte[] data, byte[] md5) {
		byte[] hash = CryptoUtil.hashString(streamHash).getBytes(StandardCharsets.US_ASCII);
		return build(60, out -> {
			out.write(prefixed(hash));
			out.writeInt(index);
			out.writeLong(position);
			out.write(md5);
			out.writeShort(length);
			out.write(data, 0, length);
		});
	}

	/**
	 * Asks for package index of the stream with this key.
	 */
	public byte[] buildAckPacket(byte[] key, int index) {
		return build(64, out -> {
			out.write(prefixed(key));
			out.writeInt(index);
		});
	}

	/**
	 * Ends the stream with this key, with a status such as "ok".
	 */
	public byte[] buildRequestPacket(byte[] key, String status) {
		return build(63, out -> {
			out.write(prefixed(key));
			byte[] statusField = new byte[21];
			byte[] bytes = status.getBytes(StandardCharsets.US_ASCII);
			System.arraycopy(bytes, 0, statusField, 0, Math.min(bytes.length, statusField.length));
			out.write(statusField);
		});
	}

	private static byte[] prefixed(byte[] hash) {
		byte[] field = new byte[33];
		writeHash(field, hash);
		return field;
	}

	private static void writeHash(byte[] field, byte[] hash) {
		int length = Math.min(32, hash.length);
		field[0] = (byte) length;
		System.arraycopy(hash, 0, field, 1, length);
	}

	private interface Body {
		void write(DataOutputStream out) throws IOException;
	}

	private static byte[] build(int type, Body body) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(type);
			body.write(out);
			out.flush();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
