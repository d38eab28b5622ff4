/*
 * Creates one ApiRegistry on the first getAPI call and reuses it afterwards. Because the method is
 * synchronized, two threads cannot each create a registry.
 */
package com.mob.mobapi;

/**
 * MobAPI的入口，通过名字获取API。
 */
public class MobAPI {
	private static ApiRegistry registry;

	/**
	 * 通过名字获取API
	 *
	 * @param name api名字，如"Car"
	 * @return api，不存在时为null
	 */
	public static synchronized API getAPI(String name) {
		if (registry == null) {
			registry = new ApiRegistry();
		}
		return registry.getApi(name);
	}
}
