package com.lorvolio.util;

import com.lorvolio.bean.CommandBean;
import com.lorvolio.bean.PairBean;
import com.lorvolio.bean.StreamPackageBean;
import com.lorvolio.bean.StreamRequestBean;
import com.lorvolio.bean.StreamResumeBean;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * 解包：reads the block after the type byte, in the layouts PacketBuilder writes.
 */
public class PacketParser {

	private final CryptoUtil cipher = new CryptoUtil();

	/**
	 * 55: accountId(4) md5(16) length(2), then the enciphered command.
	 */
	public CommandBean parseMessageHeader(byte[] bytes) {
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		CommandBean bean = new CommandBean();
		bean.setAccountId(buffer.getInt());
		buffer.position(buffer.position() + 16);
		int length = buffer.getShort();
		bean.setLength(length);
		bean.setContent(cipher.decrypt(new String(bytes, buffer.position(), length, StandardCharsets.UTF_8)));
		return bean;
	}

	/**
	 * 59: accountId(4) type(1) size(8) hash(66) md5(16) packageSize(2) length(2), then the command.
	 */
	public StreamRequestBean parseMessageBody(byte[] bytes) {
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		StreamRequestBean bean = new StreamRequestBean();
		bean.setAccountId(buffer.getInt());
		bean.setStreamType(buffer.get());
		bean.setStreamSize(buffer.getLong());
		byte[] hash = new byte[66];
		buffer.get(hash);
		bean.setStreamHash(hash);
		byte[] md5 = new byte[16];
		buffer.get(md5);
		bean.setMd5Code(md5);
		bean.setPackageBufferSize(buffer.getShort());
		short length = buffer.getShort();
		bean.setLength(length);
		bean.setContent(cipher.decrypt(new String(bytes, buffer.position(), length, StandardCharsets.UTF_8)));
		return bean;
	}

	/**
	 * 60: hashLength(1) hash(32) index(4) position(8) md5(16) length(2), then the data.
	 */
	public StreamPackageBean parseTextMessage(byte[] bytes) {
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		StreamPackageBean bean = new StreamPackageBean();
		bean.setStreamHashFirst(new byte[]{buffer.get()});
		byte[] hash = new byte[32];
		buffer.get(hash);
		bean.setStreamHash(hash);
		bean.setPackageIndex(buffer.getInt());
		bean.setStreamPosition(buffer.getLong());
		byte[] md5 = new byte[16];
		buffer.get(md5);
		bean.setMd5Code(md5);
		short length = buffer.getShort();
		bean.setLength(length);
		byte[] content = new byte[length];
		buffer.get(content);
		bean.setContent(content);
		return bean;
	}

	/**
	 * 63: hashLength(1) hash(32) status(21). first is the stream key, second the status.
	 */
	public PairBean parsePublicKeys(byte[] bytes) {
		PairBean bean = new PairBean();
		bean.setFirst(ByteUtil.bytesToPrefixedString(bytes));
		bean.setSecond(new String(bytes, 33, bytes.length - 33, StandardCharsets.US_ASCII).trim());
		return bean;
	}

	/**
	 * 64: hashLength(1) hash(32) index(4).
	 */
	public StreamResumeBean parseIdentityPacket(byte[] bytes) {
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		StreamResumeBean bean = new StreamResumeBean();
		byte[] hash = new byte[33];
		buffer.get(hash);
		bean.setStreamHash(hash);
		bean.setPackageIndex(buffer.getInt());
		return bean;
	}
}
