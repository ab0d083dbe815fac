/*
 * Serializable holder with string hashes, a package index and count, a send time, a file path, a
 * list of byte chunks, a command array and a result flag, each behind a plain getter and setter.
 */
package com.lorvolio.bean;

import java.io.Serializable;
import java.util.List;

public class RecordStreamDataBean implements Serializable {
	/**
	 * Explicit stream version for Java serialization, so the id no longer depends on the class's
	 * computed shape.
	 */
	private static final long	serialVersionUID	= 1L;

	private String streamHash;

	private int packageIndex;

	private int packageCount;

	private long sendTime;

	private String accoudId;

	private String filePath;

	/**
	 * Serializing the bean also serializes this list, so the list object stored here must itself
	 * be Serializable, as ArrayList is.
	 */
	private List<byte[]>saveByteList;

	private String 	hash;

	private boolean result = false;		//传输结果

	private String[] requestCommand;

	public String getAccoudId()
	{
		return accoudId;
	}

	public String getFilePath()
	{
		return filePath;
	}

	public String getHash()
	{
		return hash;
	}

	public int getPackageCount()
	{
		return packageCount;
	}

	public int getPackageIndex()
	{
		return packageIndex;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes to it show up in this bean.
	 */
	public String[] getRequestCommand() {
		return requestCommand;
	}

	/**
	 * Returns the stored list itself, not a copy; adding to it changes what this bean holds.
	 */
	public List<byte[]> getSaveByteList()
	{
		return saveByteList;
	}

	public long getSendTime()
	{
		return sendTime;
	}

	public String getStreamHash()
	{
		return streamHash;
	}

	public boolean isResult()
	{
		return result;
	}

	public void setAccoudId(String accoudId)
	{
		this.accoudId = accoudId;
	}

	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	public void setHash(String hash)
	{
		this.hash = hash;
	}

	public void setPackageCount(int packageCount)
	{
		this.packageCount = packageCount;
	}

	public void setPackageIndex(int packageIndex)
	{
		this.packageIndex = packageIndex;
	}

	public void setRequestCommand(String[] request_command) {
		this.requestCommand = request_command;
	}

	public void setResult(boolean result)
	{
		this.result = result;
	}

	public void setSaveByteList(List<byte[]> saveByteList)
	{
		this.saveByteList = saveByteList;
	}

	public void setSendTime(long sendTime)
	{
		this.sendTime = sendTime;
	}

	public void setStreamHash(String streamHash)
	{
		this.streamHash = streamHash;
	}

	@Override
	public String toString()
	{
		// Leaves out saveByteList and requestCommand, so byte chunks and the command array never
		// appear in the text.
		return "RecordStreamDataBean{" +
				"streamHash='" + streamHash + '\'' +
				", packageIndex=" + packageIndex +
				", packageCount=" + packageCount +
				", sendTime=" + sendTime +
				", accoudId='" + accoudId + '\'' +
				", filePath='" + filePath + '\'' +
				", hash='" + hash + '\'' +
				", result=" + result +
				'}';
	}
}
