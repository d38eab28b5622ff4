/*
 * Queries train tickets either by train number or by departure and arrival stations, over two
 * endpoints. Each public method passes its arguments to executeAsync with an action code. execute
 * switches on that code, reads the arguments back by position and calls the matching request
 * method, which adds them to the base parameters and issues a GET.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 火车票查询
 */
public class TrainTickets extends API {

	public static final String NAME = "TrainTickets";
	
	/**
	 * 根据车次查询
	 */
	public static final int ACTION_QUERY_BY_NO = 1;
	
	/**
	 * 根据起止站点查询
	 */
	public static final int ACTION_QUERY_BY_STATION = 2;
	
	@Override
	public String getName() {
		return TrainTickets.NAME;
	}
	
	/**
	 * 根据车次查询
	 * 
	 * @param trainNo 车次
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryByTrainNo(String trainNo, APICallback cb) {
		executeAsync("/train/tickets/queryByTrainNo", ACTION_QUERY_BY_NO, cb, trainNo);
	}

	private void requestByTrainNo(String trainNo, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		// The train number is sent under the lowercase key trainno, exactly as passed.
		params.add(new KVPair<String>("trainno", trainNo));
		doGet("/train/tickets/queryByTrainNo", ACTION_QUERY_BY_NO, params, cb);
	}
	
	/**
	 * 根据起止站点查询
	 * 
	 * @param start 出发站
	 * @param end 目的站
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryByStationToStation(String start, String end, APICallback cb) {
		executeAsync("/train/tickets/queryByStationToStation", ACTION_QUERY_BY_STATION, cb, start, end);
	}

	// /train/tickets/queryByStationToStation
	private void requestByStationToStation(String start, String end, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		params.add(new KVPair<String>("start", start));
		params.add(new KVPair<String>("end", end));
		doGet("/train/tickets/queryByStationToStation", ACTION_QUERY_BY_STATION, params, cb);
	}

	@Override
	public boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case ACTION_QUERY_BY_NO: {
				String trainNo = (String) params[0];
				requestByTrainNo(trainNo, cb);
				return true;
			}
			case ACTION_QUERY_BY_STATION: {
				// Position 0 is the departure station and position 1 the destination, in the order
				// queryByStationToStation gave them; swapping them would reverse the route.
				String start = (String) params[0];
				String end = (String) params[1];
				requestByStationToStation(start, end, cb);
				return true;
			}
		}
		return false;
	}

}
