/*
 * Holder for one package of a stream: two hash byte arrays, the package index, a short content
 * length, a position in the stream, the content bytes and an MD5 byte array.
 */
package com.lorvolio.bean;

import java.util.Arrays;

public class StreamPackageBean {

	private byte[] streamHashfirst;

	private byte[] streamHash;

	//包的索引号
	private int packageIndex;

	//内容字节长度
	private short length;

	//流的开始位置
	private long streamPositon;

	//内容
	private byte[] content;

	//完全包的MD5二进制
	private byte[] MD5Code;//16


	public void setPackageIndex(int packageIndex) {
		this.packageIndex = packageIndex;
	}

	public void setStreamPosition(long streamPosition) {
		this.streamPositon = streamPosition;
	}

	/**
	 * short caps the value at 32767. setContent does not update this field, so length and
	 * content.length agree only if the caller keeps them in step.
	 */
	public void setLength(short length) {
		this.length = length;
	}

	public void setStreamHashFirst(byte[] streamHashfirst) {
		this.streamHashfirst = streamHashfirst;
	}

	public byte[] getStreamHash() {
		return streamHash;
	}

	public int getPackageIndex() {
		return packageIndex;
	}

	public void setStreamHash(byte[] streamHash) {
		this.streamHash = streamHash;
	}

	public short getLength() {
		return length;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public void setMd5Code(byte[] MD5Code) {
		this.MD5Code = MD5Code;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public byte[] getContent() {
		return content;
	}

	public long getStreamPosition() {
		return streamPositon;
	}

	@Override
	public String toString() {
		// Prints every array in full, content included, so the text grows with the package size.
		return "StreamPackageBean{" +
				"streamHashfirst=" + Arrays.toString(streamHashfirst) +
				", streamHash=" + Arrays.toString(streamHash) +
				", packageIndex=" + packageIndex +
				", length=" + length +
				", streamPositon=" + streamPositon +
				", content=" + Arrays.toString(content) +
				", MD5Code=" + Arrays.toString(MD5Code) +
				'}';
	}
}
