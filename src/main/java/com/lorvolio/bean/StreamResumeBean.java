/*
 * Pairs a stream hash byte array with a package index; toString shows only the index.
 */
package com.lorvolio.bean;

public class StreamResumeBean {

	private byte[] streamHash;

	//包的索引号
	private int packageIndex;

	public void setPackageIndex(int packageIndex) {
		this.packageIndex = packageIndex;
	}

	public void setStreamHash(byte[] streamHash) {
		this.streamHash = streamHash;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public byte[] getStreamHash() {
		return streamHash;
	}

	public int getPackageIndex() {
		return packageIndex;
	}

	@Override
	public String toString() {
		return "StreamResumeBean{" +
				", packageIndex=" + packageIndex +
				'}';
	}
}
