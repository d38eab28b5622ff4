/*
 * Queries a horoscope by date and hour through one remote endpoint. queryHoroscope hands the two
 * strings to executeAsync under ACTION_QUERY. execute receives them, reads them back by position
 * and calls requestHoroscope, which adds them to the base parameters and issues the GET.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 星座运势
 */
public class Horoscope extends API {

	public static final String NAME = "Horoscope";

	/**
	 * 查询星座运势
	 */
	public static final int ACTION_QUERY = 1;

	@Override
	public String getName() {
		return Horoscope.NAME;
	}

	/**
	 * 查询星座运势
	 * 
	 * @param date 日期
	 * @param hour 时辰
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryHoroscope(String date, String hour, APICallback cb) {
		executeAsync("/appstore/horoscope/day", Horoscope.ACTION_QUERY, cb, date, hour);
	}

	// /appstore/horoscope/day
	private void requestHoroscope(String date, String hour, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		params.add(new KVPair<String>("date", date));
		params.add(new KVPair<String>("hour", hour));
		doGet("/appstore/horoscope/day", Horoscope.ACTION_QUERY, params, cb);
	}

	@Override
	public boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case Horoscope.ACTION_QUERY: {
				// Position 0 is the date and position 1 the hour, in the order queryHoroscope
				// passed them; swapping them would send each value under the other key.
				String date = (String) params[0];
				String hour = (String) params[1];
				requestHoroscope(date, hour, cb);
				return true;
			}
		}
		return false;
	}

}
