/*
 * Carries one failure to a Handler's thread. handleMessage ignores the message and calls onError
 * with the api, id and throwable captured at construction, then returns true to mark the message
 * handled.
 */
package com.mob.mobapi;

import android.os.Handler;
import android.os.Message;

/**
 * 在主线程回调错误
 */
class ErrorCallbackTask implements Handler.Callback {
	final API api;
	final APICallback callback;
	final int requestId;
	final Throwable throwable;

	ErrorCallbackTask(API api, APICallback callback, int requestId, Throwable throwable) {
		this.api = api;
		this.callback = callback;
		this.requestId = requestId;
		this.throwable = throwable;
	}

	@Override
	public boolean handleMessage(Message msg) {
		callback.onError(api, requestId, throwable);
		return true;
	}
}
