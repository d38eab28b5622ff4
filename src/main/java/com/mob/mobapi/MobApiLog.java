/*
 * Wraps NLog under the "MOBAPI" tag; each new instance registers an SdkLogCollector built on
 * itself, and getInstance looks one up by that tag.
 */
package com.mob.mobapi;

import com.mob.tools.log.NLog;

/**
 * 日志系统的包装类。
 */
public class MobApiLog extends NLog {

	private MobApiLog() {
		setCollector("MOBAPI", new SdkLogCollector(this));
	}

	/**
	 * 返回一个新的对象实例
	 *
	 * @return 一个新的对象实例
	 */
	public static NLog newInstance() {
		return new MobApiLog();
	}

	/**
	 * 返回一个对象实例
	 *
	 * @return 一个对象实例
	 */
	public static NLog getInstance() {
		return getInstanceForSDK("MOBAPI", true);
	}

	@Override
	public String getSDKTag() {
		return "MOBAPI";
	}

}
