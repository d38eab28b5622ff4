/*
 * A worker thread named after its path. It builds the URL from the mobapi.host system property, or
 * a default, plus the path, runs a GET with a fresh CustomAPI's base parameters and stores the
 * parsed map under "res". Any Throwable is stored in the same slot instead. The holder is filled
 * only when run ends, so a reader must join the thread first.
 */
package com.mob.mobapi;

import java.util.HashMap;

/**
 * 同步查询线程，结果（解析后的map或者错误）放在holder的"res"下。
 */
class QueryThread extends Thread {
	final ApiRegistry owner;
	final String path;
	final HashMap<String, Object> holder;

	QueryThread(ApiRegistry owner, String path, HashMap<String, Object> holder) {
		super(path);
		this.owner = owner;
		this.path = path;
		this.holder = holder;
	}

	@Override
	public void run() {
		try {
			CustomAPI api = owner.newCustomApi();
			String url = System.getProperty("mobapi.host", "https://api.example") + path;
			String res = API.networkHelper.httpGet(url, api.buildBaseParams(), null, null);
			holder.put("res", api.parseResponse(res));
		} catch (Throwable t) {
			holder.put("res", t);
		}
	}
}
