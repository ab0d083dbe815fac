package com.lorvolio.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of the streams in transfer, keyed by the 32-character stream hash.
 */
public class RecordCache {

	private static RecordCache instance;

	private static final Object lock = new Object();

	private static final String[] mediaMessages = {"imagemessage", "voicemessage", "videomessage", "octetmessage"};

	private final Map<String, Object> recordStreamMap = new ConcurrentHashMap<>();

	public static RecordCache getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new RecordCache();
				}
			}
		}
		return instance;
	}

	public Map<String, Object> getRecordStreamMap() {
		return recordStreamMap;
	}

	/**
	 * 当前时间(毫秒)
	 */
	public long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * True when the stream command sends a chat media message (its first word is one of the media
	 * message commands).
	 */
	public boolean isMediaMessage(String streamContent) {
		String command = streamContent.trim().split(" ")[0];
		for (String media : mediaMessages) {
			if (command.equals(media)) {
				return true;
			}
		}
		return false;
	}

	public void clearRecordStreams() {
		recordStreamMap.clear();
	}
}
