/*
 * Callback contract for a socket connection: implementers receive messages as untyped objects,
 * per-package results, socket errors and state changes tied to the Socket involved, and a close
 * notice.
 */
package com.lorvolio.callback;

import java.net.Socket;

public interface ConnectionListener {
	void onMessage(Object dataBean);
	void onPackageResult(int dataType, int billId, String result);
	void onSocketError(Socket socket, String type, Exception e);
	void onConnectionChanged(Socket socket, boolean state, String message);
	void onClosed();
}
