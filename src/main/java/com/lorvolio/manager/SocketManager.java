/*
 * Process-wide facade that holds one IcueConnectionManager and forwards each call to it or to its
 * stream handler, lowercasing host and port strings on the way. getInstance creates the single
 * SocketManager lazily under a lock. init must run before every method that uses connection, since
 * they all dereference the field set there. The connection is fetched only on the first init;
 * later calls just replace the stored Context.
 */
package com.lorvolio.manager;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.lorvolio.callback.StreamListener;
import com.lorvolio.core.IcueConnectionManager;
import com.lorvolio.core.ServerConfig;
import com.lorvolio.util.AppUtil;

import java.util.List;

public class SocketManager {

	private Context context;

	// 单例
	private static SocketManager instance;

	// 锁
	private static final Object lock = new Object();

	private IcueConnectionManager connection;

	/**
	 * 单例模式
	 */
	public static SocketManager getInstance() {
		if (null == instance) {
			synchronized (lock) {
				if (null == instance) {
					instance = new SocketManager();
				}
			}
		}

		return instance;
	}

	public SocketManager init(Context c) {
		this.context = c;
		if (null == connection) {
			synchronized (lock) {
				if (null == connection) {
					connection = IcueConnectionManager.getInstance(c);
				}
			}
		}

		// Returns the static instance rather than this, so the result is non-null only after
		// getInstance has run.
		return instance;
	}

	public void sendRequest(int accountid, String command, byte request_reply, String tag,int timeout, int resendtimes) {
		// Takes the same arguments as sendReply, but hands them to the stream handler's uploadFile
		// rather than uploadTextData.
		connection.getStreamHandler().uploadFile(accountid, command, request_reply,  tag,timeout,resendtimes);
	}

	public void startStream(int billid, String filePath, String saveUrl, int packageBufferSize, boolean isInner) {
		connection.sendCommand(billid, filePath, saveUrl, packageBufferSize, isInner);
	}

	public void sendMultiRequest(int i, List<String> accountIds, byte requestType, String command, int tag) {
		connection.getStreamHandler().uploadDataList(i, accountIds, requestType,  command, tag);
	}

	public void checkUpdate(PackageInfo packageInfo, StreamListener streamListener) {
		connection.attachListeners(packageInfo, streamListener);
	}

	public void setHost(String host) {
		// toLowerCase throws NullPointerException on a null host; setServerAddress and unregister
		// do the same for their string arguments.
		host = host.toLowerCase();
		connection.resetPassword(host);
	}

	public void setCredentials(String accountName, String password) {
		connection.login(accountName, password);
	}

	public void setServerAddress(String host, String port, String accountBase) {
		connection.register(host.toLowerCase(), port.toLowerCase(), accountBase);
	}

	public void setDebug(boolean isDebug) {
		// The debug switch is passed straight through as the connection's fast-retry setting.
		connection.setFastRetry(isDebug);
	}

	public String getToken() {
		return connection.getDeviceFlag();
	}

	public void unregister(String host) {
		connection.sendResetPasswordEmail(host.toLowerCase());
	}

	public void sendReply(int accountid, String command, byte request_reply, String tag,int timeout, int resendtimes) {
		connection.getStreamHandler().uploadTextData(accountid, command, request_reply,  tag, timeout, resendtimes);
	}


	public void shutdown() {
		connection.onAppForeground();
	}

	public void connect(String host) {
		connection.setPassword(host, true);
	}

	public String getDeviceId() {
		// Nothing here stores the id; each call asks AppUtil.newRandomId again.
		return AppUtil.newRandomId();
	}

	public String getVersion() {
		// Reads the static ServerConfig.token, the same value getFSip returns.
		return ServerConfig.token;
	}
	public String getServerIp() {
		// Returns the same value as getAccount, both read from connection.getAccountName.
		return connection.getAccountName();
	}
	public int getPort() {
		return connection.getAccountId();
	}

	public boolean isConnected() {
		return connection.isConnected();
	}

	public String getAccount() {
		return connection.getAccountName();
	}

	/**
	 * 文件服务器地址 http://host:port/
	 */
	public String getFSip() {
		return ServerConfig.token;
	}
}
