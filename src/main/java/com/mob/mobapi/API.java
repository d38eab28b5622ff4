package com.mob.mobapi;

import com.mob.MobSDK;
import com.mob.commons.MOBAPI;
import com.mob.commons.authorize.DeviceAuthorizer;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 执行MobSDK api操作的基类。
 */
public abstract class API {
	protected static NetworkHelper networkHelper = new NetworkHelper();
	protected static Hashon hashon = new Hashon();

	protected API() {
	}

	/**
	 * 获取API名称
	 *
	 * @return API名称
	 */
	public abstract String getName();

	/**
	 * 执行一次api业务。<br>
	 * api对象统一通过后面一个Object[]列表来接收可变的参数。
	 * 执行前，需要按照api规定的参数顺序，将参数一一放入一个Object数组；至于具体放多少个，哪些参数，由每个api自行定义。
	 *
	 * @param reqId 请求ID
	 * @param callback API结果回调
	 * @param args 待扩展的参数列表
	 * @return true，代表接口存在；false，代表接口不存在
	 */
	protected abstract boolean execute(int reqId, APICallback callback,
			Object... args);

	/**
	 * 开始一次api业务线程
	 * 
	 * @param apiName api名字
	 * @param reqId 请求ID
	 * @param callback API结果回调
	 * @param args 待扩展的参数列表
	 */
	protected final void executeAsync(String apiName, int reqId,
			APICallback callback, Object... args) {
		// Each call gets its own thread named apiName. Whatever execute throws is handled inside
		// ApiTask, not here.
		new ApiTask(this, apiName, reqId, callback, args).start();
	}

	/**
	 * 构建基础请求参数
	 */
	protected final ArrayList<KVPair<String>> buildBaseParams() {
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("key", MobSDK.getAppkey()));
		// The app key and duid always come first, and callers append their own pairs after these
		// two.
		params.add(new KVPair<String>("duid", DeviceAuthorizer
				.authorize(new MOBAPI())));
		return params;
	}

	/**
	 * 处理http访问返回来的数据
	 * 
	 * @param response http返回来的数据
	 * @return http返回的map
	 * @throws Throwable 错误
	 */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> parseResponse(String response)
			throws Throwable {
		// A response that does not parse to a map fails, with the raw text in the message.
		Map<String, Object> res = (Map<String, Object>) hashon.fromJson(response);
		if (res == null) {
			throw new Throwable("response is illegal: " + response);
		}
		// String.valueOf turns a missing retCode into "null", which fails the check below like any
		// other non-200 code.
		String code = String.valueOf(res.get("retCode"));
		if (!"200".equals(code)) {
			// The thrown message is itself JSON with retCode and, when a matching string resource
			// exists, msg.
			throw new Throwable(buildErrorJson(code));
		}

		return res;
	}

	/**
	 * 错误回调
	 * 
	 * @param reqId 请求Id
	 * @param t 接口返回的错误
	 * @param callback apis回调
	 */
	protected final void handleError(int reqId, Throwable t,
			APICallback callback) {
		// With no callback the error is only logged. Otherwise it is posted through UIHandler
		// rather than called on the worker thread.
		if (callback == null) {
			MobApiLog.getInstance().w(t);
		} else {
			UIHandler.sendEmptyMessage(0, new ErrorCallbackTask(this, callback,
					reqId, t));
		}
	}

	/**
	 * 成功回调
	 * 
	 * @param reqId 请求Id
	 * @param res 接口返回数据
	 * @param callback apis回调
	 */
	protected final void handleResult(int reqId, Map<String, Object> res,
			APICallback callback) {
		UIHandler
				.sendEmptyMessage(0, new SuccessCallbackTask(this, callback,
						reqId, res));
	}

	/**
	 * 以GET方式发送请求
	 *
	 * @param url 请求地址
	 * @param reqId 请求Id
	 * @param params 请求参数
	 * @param callback apis回调
	 */
	protected final void doGet(String url, int reqId, ArrayList<KVPair<String>> params, APICallback callback) {
		try {
			String fullUrl = System.getProperty("mobapi.host", "https://api.example") + url;
			// Network and parse failures both end in handleError with the same reqId.
			String res = networkHelper.httpGet(fullUrl, params, null, null);
			Map<String, Object> resMap = parseResponse(res);
			handleResult(reqId, resMap, callback);
		} catch (Throwable t) {
			handleError(reqId, t, callback);
		}
	}

	protected final void doPost(String url, int reqId, ArrayList<KVPair<String>> params, KVPair<String> file,
			APICallback callback) {
		try {
			String fullUrl = System.getProperty("mobapi.host", "https://api.example") + url;
			// file may be null, in which case only params are posted.
			String res = networkHelper.httpPost(fullUrl, params, file, null,
					null);
			Map<String, Object> resMap = parseResponse(res);
			handleResult(reqId, resMap, callback);
		} catch (Throwable t) {
			handleError(reqId, t, callback);
		}
	}

	/**
	 * 构建异常json
	 * 
	 * @param errorCode
	 *            错误代码
	 * @return 返回错误json
	 */
	protected final String buildErrorJson(String errorCode) {
		HashMap<String, String> error = new HashMap<String, String>();
		error.put("retCode", errorCode);
		try {
			// For example, code "20101" looks up mobapi_error_desc_20101. An id of 0 means no
			// resource, and msg is left out.
			String name = "mobapi_error_desc_" + errorCode;
			int errId = ResHelper
					.getStringRes(MobSDK.getContext(), name);
			if (errId > 0) {
				error.put("msg", MobSDK.getContext().getString(errId));
			}
		} catch (Throwable t) {
			// A lookup failure is only logged; the JSON still carries retCode.
			MobApiLog.getInstance().w(t);
		}
		return hashon.fromHashMap(error);
	}
}
