package com.mob.mobapi;

import java.util.Map;

/**
 * API结果回调，两个方法都在主线程调用。
 */
public interface APICallback {

	/**
	 * 请求成功
	 *
	 * @param api 发起请求的api
	 * @param action 请求操作索引
	 * @param result 服务器返回的完整数据（包括retCode）
	 */
	public void onSuccess(API api, int action, Map<String, Object> result);

	/**
	 * 请求失败
	 *
	 * @param api 发起请求的api
	 * @param action 请求操作索引
	 * @param details 错误
	 */
	public void onError(API api, int action, Throwable details);
}
