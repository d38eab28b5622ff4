/*
 * Gives each parser its own Hashon and passes the response string to it unchanged. The map
 * returned is whatever Hashon builds.
 */
package com.mob.mobapi;

import com.mob.tools.utils.Hashon;

import java.util.Map;

/**
 * 解析服务器返回的json，与API.parseResponse用同一个解析。
 */
public class ResponseParser {
	private final Hashon hashon = new Hashon();

	/**
	 * @param response 服务器返回的数据
	 * @return 解析后的map，不是json对象时为null
	 */
	public Map<String, Object> parse(String response) {
		return hashon.fromJson(response);
	}
}
