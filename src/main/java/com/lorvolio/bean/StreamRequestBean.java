/*
 * Holder for a stream request: account id, stream type and size, hash and MD5 byte arrays, a short
 * length, text content and a short package buffer size.
 */
package com.lorvolio.bean;

import java.util.Arrays;

public class StreamRequestBean {
	private int accountId;

	private int streamType;

	private long streamSize;

	private byte[] streamHash;

	private short length;

	private byte[] md5code;

	private String content;

	/**
	 * short holds at most 32767, so callers converting a larger int must cast, and the value wraps
	 * to a negative number.
	 */
	private short packageBufferSize;

	public short getPackageBufferSize() {
		return packageBufferSize;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public void setStreamSize(long streamSize) {
		this.streamSize = streamSize;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPackageBufferSize(short packageBufferSize) {
		this.packageBufferSize = packageBufferSize;
	}

	public void setStreamHash(byte[] streamHashSix) {
		this.streamHash = streamHashSix;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public void setLength(short length) {
		this.length = length;
	}

	public void setMd5Code(byte[] md5code) {
		this.md5code = md5code;
	}

	public long getStreamSize() {
		return streamSize;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns the array itself; setStreamHash likewise keeps the caller's array without copying.
	 */
	public byte[] getStreamHash() {
		return streamHash;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the byte arrays by content rather than by object identity.
		return "StreamRequestBean [accountId=" + accountId + ", streaType=" + streamType + ", streamSize=" + streamSize + ", streamHash="
				+ Arrays.toString(streamHash) + ", length=" + length + ", md5code=" + Arrays.toString(md5code) + ", content=" + content
				+ ", packageBufferSize=" + packageBufferSize + "]";
	}
}
