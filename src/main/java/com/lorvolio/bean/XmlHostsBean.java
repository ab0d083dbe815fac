/*
 * Holds an ip string and a file-server string.
 */
package com.lorvolio.bean;

public class XmlHostsBean {
	private String ip;
	private String fileServer;
	/**
	 * Both fields start as empty strings, so the getters return "" rather than null until a setter
	 * stores another value.
	 */
	public XmlHostsBean() {
		ip = "";
		fileServer = "";
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getFileServer() {
		return fileServer;
	}
	public void setFileServer(String fs) {
		this.fileServer = fs;
	}
	@Override
	public String toString() {
		return "XMLHosts{" +
				"ip='" + ip + '\'' +
				", fs='" + fileServer + '\'' +
				'}';
	}
}
