/*
 * Lets callers send arbitrary GET or POST requests through the shared API plumbing. get and post
 * pack method, url, params and, for POST, field name and file into an args array, then start a
 * thread named from NAME and the request id. execute unpacks the array by the same positions and
 * dispatches to sendGet or sendPost, which put the base key and duid pairs first and then call
 * doGet or doPost.
 */
package com.mob.mobapi;

import com.mob.tools.network.KVPair;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 公共的API接口，可以用来执行get方式和post方法
 */
public final class CustomAPI extends API {
	// 它的名字
	public static final String NAME = "CustomAPI";

	/**
	 * 按请求方式分发请求
	 *
	 * @param reqId
	 *            请求Id
	 * @param callback
	 *            apis回调
	 * @param args
	 *            请求方式、url、参数，POST时还有上传文件的参数名和文件
	 * @return true，代表接口存在；false，代表接口不存在
	 */
	@Override
	protected final boolean execute(int reqId, APICallback callback,
			Object... args) {
		// 请求方式
		String method = (String) args[0];
		// url地址
		String url = String.valueOf(args[1]);
		// 参数
		HashMap<String, String> params = (HashMap<String, String>) args[2];
		String fieldName = null;
		File file = null;
		// Indexes 3 and 4 are read only for POST, because get builds a three-element array.
		if ("POST".equals(method)) {
			// 上传文件的参数名
			fieldName = (String) args[3];
			// 上传的文件
			file = (File) args[4];
		}

		// Any other method sends no request and makes no callback, yet true is returned, so
		// ApiTask raises no error.
		if ("GET".equals(method)) {
			sendGet(reqId, url, params, callback);
		} else if ("POST".equals(method)) {
			sendPost(reqId, url, params, fieldName, file, callback);
		}
		return true;
	}

	private final void sendGet(int reqId, String url, HashMap<String, String> params, APICallback callback) {
		// Caller entries follow the base pairs in HashMap order; a caller key "key" or "duid" is
		// added as a second pair, not a replacement.
		ArrayList<KVPair<String>> kvs = buildBaseParams();
		if (params != null) {
			for (Map.Entry<String, String> entry:params.entrySet()) {
				kvs.add(new KVPair<String>(entry.getKey(), entry.getValue()));
			}
		}
		doGet(url, reqId, kvs, callback);
	}

	private final void sendPost(int reqId, String url, HashMap<String, String> params, String fieldName, File file, APICallback callback) {
		ArrayList<KVPair<String>> kvs = buildBaseParams();
		if (params != null) {
			for (Map.Entry<String, String> entry:params.entrySet()) {
				kvs.add(new KVPair<String>(entry.getKey(), entry.getValue()));
			}
		}
		// 没有文件时不上传文件
		KVPair<String> filePair = file == null ? null : new KVPair<String>(fieldName, file.getAbsolutePath());
		doPost(url, reqId, kvs, filePair, callback);
	}

	/**
	 *
	 * get方式访问
	 */
	public final void get(String url, HashMap<String, String> params, int reqId, APICallback callback) {
		Object[] args = new Object[] { "GET", url, params };

		// For example, reqId 7 gives the thread name "CustomAPI/7".
		executeAsync(NAME + "/" + reqId, reqId, callback, args);
	}
	
	/**
	 *
	 * post方式访问
	 */
	public final void post(String url,
						   HashMap<String, String> params,
						   int reqId, APICallback callback) {
		// Passes null field and file, so sendPost sends no file pair.
		this.post(url, params, null, null, reqId, callback);
	}

	/**
	 *
	 * post方式访问,可以上传文件
	 */
	public final void post(String url,
						   HashMap<String, String> params,
						   String fieldName,
						   File file,
						   int reqId, APICallback callback) {
		Object[] args = new Object[] { "POST", url, params, fieldName, file };

		executeAsync(NAME + "/" + reqId, reqId, callback, args);
	}

	/**
	 * 返回CustomAPI接口名称
	 *
	 * @return CustomAPI
	 */
	@Override
	public final String getName() {
		return NAME;
	}

}
