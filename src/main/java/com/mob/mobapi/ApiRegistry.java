/*
 * Keeps a map from API name to instance that is filled lazily, the first time getApi or getApis
 * finds it empty, by reflectively creating each class in a fixed name list from the apis package.
 * Both readers lock the map itself, so loading and lookups do not interleave. The constructor
 * creates a MobApiLog before any other work. queryResult starts a QueryThread on "/api/query",
 * blocks until it ends and reads the outcome from a shared holder map under "res".
 */
package com.mob.mobapi;

import com.mob.tools.utils.ReflectHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API注册中心。
 * <p>
 *     用于加载和获取APIs
 * </p>
 */
public class ApiRegistry {
	/**
	 * Keyed by the short class name from the list; the map also serves as the lock object.
	 */
	private HashMap<String, API> apis = new HashMap<String, API>();

	/** API注册中心。 */
	public ApiRegistry() {
		// 第一次调用，初始化logs
		MobApiLog.newInstance();
	}

	private void loadApis() {
		// 所有支持的api
		String[] names = new String[] { "Weather", "Cook", "Postcode",
				"Mobile", "Station", "IDCard", "Environment", "IPStore",
				"Ucache", "MobileLucky", "BankCard", "Calendar", "LaoHuangLi",
				"Health", "Marriage", "History", "Dream", "Idiom", "Dictionary",
				"Horoscope", "OilPrice", "Lottery", "WxArticle", "BoxOffice",
				"Gold", "Exchange", "GlobalStock", "UserCenter", "Sliver",
				"DomesticMetal", "IKToken", "TrainTickets", "Flight",
				"TiKu", "Car", "FootballLeague", "CarViolation"};
		try {
			ReflectHelper.importClass("com.mob.mobapi.apis.*");
			for (String apiName:names) {
				// Names resolve against the package imported just above; a null instance is
				// skipped, while a throw ends the loop and keeps only the entries added so far.
				API api = (API) ReflectHelper.newInstance(apiName);
				if (null != api) {
					apis.put(apiName, api);
				}
			}
		} catch (Throwable t) {
			MobApiLog.getInstance().w(t);
		}
	}

	/**
	 * 通过名字获取API
	 * @param apiName apiName
	 * @return api
	 */
	public API getApi(String apiName) {
		synchronized (apis) {
			// Loading is retried on every call while the map stays empty.
			if (apis.size() <= 0) {
				loadApis();
			}
			return apis.get(apiName);
		}
	}

	/**
	 * 获取所有API
	 * @return 所有API
	 */
	public API[] getApis() {
		synchronized (apis) {
			if (apis.size() <= 0) {
				loadApis();
			}
			// Returns null rather than an empty array when nothing is registered; array order
			// follows HashMap iteration.
			API[] as = null;
			if (apis.size() > 0) {
				as = new API[apis.size()];
				int index = 0;
				for (Map.Entry<String, API> entry : apis.entrySet()) {
					as[index] = entry.getValue();
					index++;
				}
			}
			return as;
		}
	}

	/**
	 * 创建一个自定义API对象
	 *
	 * @return 自定义API对象
	 */
	public CustomAPI newCustomApi() {
		return new CustomAPI();
	}

	/**
	 * 查询一次查询结果，该方法同步调用
	 *
	 * @return 查询结果
	 * @throws Throwable 查询失败时抛出
	 */
	@SuppressWarnings({ "unchecked" })
	public List<Map<String, Object>> queryResult() throws Throwable {
		final HashMap<String, Object> holder = new HashMap<String, Object>();
		Thread thd = new QueryThread(this, "/api/query", holder);
		thd.start();
		// join blocks the caller until the thread has finished, so holder is read only afterwards.
		thd.join();

		// A Throwable stored under "res" is rethrown, a Map yields its "result" entry, and
		// anything else or nothing gives null.
		Object res = holder.get("res");
		if (null != res && res instanceof Throwable) {
			throw (Throwable) res;
		}

		if (null != res && res instanceof Map) {
			return (List<Map<String, Object>>) ((Map<String, Object>) res).get("result");
		}
		return null;
	}

}
