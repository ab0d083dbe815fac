/*
 * Callback contract for stream transfers, where every notification carries a billId together with
 * reply text, error text or a RecordStreamDataBean.
 */
package com.lorvolio.callback;

import com.lorvolio.bean.RecordStreamDataBean;

public interface StreamListener {

	/**
	 * 回复发送流请求指令
	 */
	void onStreamReply(int billId, String replyMsg);

	/**
	 * 获取到文件流错误上报
	 */
	void onStreamError(int billId, String err);

	/**
	 * 获取到流包数据Bean
	 */
	void onStreamData(int billId, RecordStreamDataBean bean);
}
