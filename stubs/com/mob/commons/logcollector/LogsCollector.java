package com.mob.commons.logcollector;

/**
 * Stand-in for MobCommons' per-SDK log collector (com.mob.commons.logcollector.LogsCollector): names the SDK
 * and its version for the log lines of NLog.
 */
public abstract class LogsCollector {

	public abstract String getSDKTag();

	public abstract int getSDKVersion();
}
