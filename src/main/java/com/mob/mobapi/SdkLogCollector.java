/*
 * Collects logs for the "MOBAPI" tag, reports the SDK version code from MOBAPI and holds the
 * logger that created it.
 */
package com.mob.mobapi;

import com.mob.commons.MOBAPI;
import com.mob.commons.logcollector.LogsCollector;

/**
 * 日志收集器
 */
class SdkLogCollector extends LogsCollector {
	final MobApiLog owner;

	SdkLogCollector(MobApiLog logger) {
		super();
		this.owner = logger;
	}

	@Override
	public String getSDKTag() {
		return "MOBAPI";
	}
	
	@Override
	public int getSDKVersion() {
		return MOBAPI.SDK_VERSION_CODE;
	}

}
