/*
 * Holder for two strings, of which only first can be read back.
 */
package com.lorvolio.bean;

public class PairBean {
	private String first;
	private String second;
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public void setSecond(String second) {
		this.second = second;
	}
}
