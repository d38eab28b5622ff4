/*
 * Delivers one successful result on a Handler's thread. It ignores the message and passes the api,
 * id and result map captured at construction to onSuccess. Returning true marks the message as
 * handled.
 */
package com.mob.mobapi;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * 在主线程回调结果
 */
class SuccessCallbackTask implements Handler.Callback {
	final API api;
	final APICallback callback;
	final int requestId;
	final Map<String, Object> result;

	SuccessCallbackTask(API api, APICallback callback, int requestId, Map<String, Object> result) {
		this.api = api;
		this.callback = callback;
		this.requestId = requestId;
		this.result = result;
	}

	@Override
	public boolean handleMessage(Message msg) {
		callback.onSuccess(api, requestId, result);
		return true;
	}
}
