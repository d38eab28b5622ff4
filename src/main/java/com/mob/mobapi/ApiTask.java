/*
 * Runs one API call on its own thread, named by the caller, and turns a false return from execute,
 * or any throwable, into a handleError call with the same request id and callback.
 */
package com.mob.mobapi;

/**
 * 执行逻辑线程
 */
class ApiTask extends Thread {
	final API api;
	final int requestId;
	final APICallback callback;
	final Object[] args;

	ApiTask(API api, String apiName, int requestId, APICallback callback,
			Object[] args) {
		super(apiName);
		this.api = api;
		this.requestId = requestId;
		this.callback = callback;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			boolean exist = api.execute(requestId, callback, args);
			if (!exist) {
				throw new APINotFoundException();
			}
		} catch (Throwable t) {
			api.handleError(requestId, t, callback);
		}
	}
}
