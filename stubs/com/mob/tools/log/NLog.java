package com.mob.tools.log;

import android.util.Log;

import com.mob.commons.logcollector.LogsCollector;

import java.util.HashMap;

/**
 * Stand-in for MobTools' logger (com.mob.tools.log.NLog): logs through android.util.Log; a logger that sets a
 * collector is registered under its tag for getInstanceForSDK.
 */
public abstract class NLog {
	private static final HashMap<String, NLog> LOGGERS = new HashMap<String, NLog>();
	private LogsCollector collector;

	public abstract String getSDKTag();

	protected final void setCollector(String tag, LogsCollector collector) {
		this.collector = collector;
		synchronized (LOGGERS) {
			LOGGERS.put(tag, this);
		}
	}

	/** The logger registered for tag; when none is and createIfAbsent, a plain one with that tag. */
	public static NLog getInstanceForSDK(final String tag, boolean createIfAbsent) {
		synchronized (LOGGERS) {
			NLog log = LOGGERS.get(tag);
			if (log == null && createIfAbsent) {
				log = new NLog() {
					@Override
					public String getSDKTag() {
						return tag;
					}
				};
				LOGGERS.put(tag, log);
			}
			return log;
		}
	}

	public final int w(Throwable t) {
		String msg = collector == null ? "" : collector.getSDKTag() + " " + collector.getSDKVersion();
		return Log.w(getSDKTag(), msg, t);
	}
}
