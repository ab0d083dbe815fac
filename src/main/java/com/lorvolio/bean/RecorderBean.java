/*
 * Mutable description of one outgoing item: a tag, a package number, timing and resend settings,
 * the payload bytes or command string, and several routing keys. toString prints every field
 * except the payload bytes.
 */
package com.lorvolio.bean;

public class RecorderBean {
	private int tag;
	//包序号
	private int packageNumber;

	//发送时间
	private long sendTime;

	//超时限制
	private int timeout;

	//待发送数据
	private byte[] data;

	//待发送指令
	private String command;

	//待发送数据重发次数
	private int resendTimes;

	//回调页面
	private String rebackView;

	//数据请求类型
	private int dataType;

	//请求account
	private String key;

	//文件流标记
	private String streamBeanKey="";

	private boolean isLoginedSend=false;

	/**
	 * ip and port have no getters or setters here; toString is the only place that reads them.
	 */
	private String ip;

	private int port;

	/**
	 * The field starts as an empty string, so this returns "" rather than null until a setter
	 * stores something else.
	 */
	public String getStreamBeanKey()
	{
		return streamBeanKey;
	}

	public void setStreamBeanKey(String streamBeanKey)
	{
		this.streamBeanKey = streamBeanKey;
	}

	public boolean isLoginedSend() {
		return isLoginedSend;
	}

	public int getResendTimes() {
		return resendTimes;
	}

	public int getDataType() {
		return dataType;
	}

	public int getPackageNumber() {
		return packageNumber;
	}

	public int getTag() {
		return tag;
	}

	public int getTimeout() {
		return timeout;
	}

	public long getSendTime() {
		return sendTime;
	}

	/**
	 * Returns the array itself, not a copy. setData likewise keeps the caller's array, so later
	 * writes to it change this bean's payload.
	 */
	public byte[] getData() {
		return data;
	}

	public String getCommand() {
		return command;
	}

	@Override
	public String toString() {
		// Omits data, so the payload bytes never appear in log text.
		return "RecorderBean{" +
				"tag=" + tag +
				", packageNumber=" + packageNumber +
				", sendTime=" + sendTime +
				", timeout=" + timeout +
				", command='" + command + '\'' +
				", resendTimes=" + resendTimes +
				", rebackView='" + rebackView + '\'' +
				", key='" + key + '\'' +
				", streamBeanKey='" + streamBeanKey + '\'' +
				", isLoginedSend=" + isLoginedSend +
				", ip='" + ip + '\'' +
				", port=" + port +
				", dataType=" + dataType +
				'}';
	}

	public String getKey() {
		return key;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public void setLoginedSend(boolean loginedSend) {
		isLoginedSend = loginedSend;
	}

	public void setData(byte[] data)
	{
		this.data = data;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setResendTimes(int resendTimes) {
		this.resendTimes = resendTimes;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setPackageNumber(int packageNumber) {
		this.packageNumber = packageNumber;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
