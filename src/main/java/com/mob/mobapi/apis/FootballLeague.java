/*
 * Queries football league data: the parameter lists, match info by round and match info by team.
 * Each public method passes its arguments to executeAsync with an action code, and execute
 * dispatches on that code. The parameter list is sent straight from execute with only the base
 * parameters. The two match lookups go through private helpers, which add every argument as a
 * named parameter before a GET to the same path used by the public method.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class FootballLeague extends API {
	/** 接口名称 */
	public static final String NAME = "FootballLeague";

	/** 足球赛事参数列表查询 */
	public static final int ACTION_PARAM		= 1;

	/** 足球赛事信息查询-轮次 */
	public static final int ACTION_BY_ROUND		= 2;

	/** 足球赛事信息查询-球队 */
	public static final int ACTION_BY_TEAM		= 3;

	public FootballLeague() {
	}

	@Override
	public boolean execute(int command, APICallback callback, Object... params) {
		switch (command) {
			case ACTION_PARAM: {
				doGet("/football/league/queryParam", ACTION_PARAM, buildBaseParams(), callback);
				return true;
			}
			case ACTION_BY_ROUND: {
				// The by-round action reads three Strings from params in the order league name,
				// season, round.
				requestMatchInfoByRound((String) params [0], (String) params [1], (String) params [2], callback);
				return true;
			}
			case ACTION_BY_TEAM: {
				// The by-team action reads five Strings in the order league name, team A, team B,
				// season, round. This is the same order in which queryMatchInfoByTeam passes them
				// to executeAsync, and a mismatch sends values under the wrong keys.
				requestMatchInfoByTeam((String) params [0], (String) params [1], (String) params [2], (String) params [3], (String) params [4], callback);
				return true;
			}
		}

		return false;
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * 足球赛事参数列表查询
	 *
	 * @param callback 请求的回调接口
	 */
	public void queryParam(APICallback callback) {
		executeAsync("/football/league/queryParam", ACTION_PARAM, callback);
	}

	/**
	 * 足球赛事信息查询-轮次
	 *
	 * @param leagueTypeCn 赛事名称
	 * @param season 赛季
	 * @param round 轮次
	 * @param callback 请求的回调接口
	 */
	public void queryMatchInfoByRound(String leagueTypeCn, String season, String round, APICallback callback) {
		executeAsync("/football/league/queryMatchInfoByRound", ACTION_BY_ROUND, callback, leagueTypeCn, season, round);
	}

	private void requestMatchInfoByRound(String leagueTypeCn, String season, String round, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		pairs.add(new KVPair<>("leagueTypeCn", leagueTypeCn));
		pairs.add(new KVPair<>("season", season));
		pairs.add(new KVPair<>("round", round));
		doGet("/football/league/queryMatchInfoByRound", ACTION_BY_ROUND, pairs, callback);
	}

	/**
	 * 足球赛事信息查询-球队
	 *
	 * @param leagueTypeCn 赛事名称
	 * @param teamA 球队A名称
	 * @param teamB 球队B名称
	 * @param season 赛季
	 * @param round 轮次
	 * @param callback 请求的回调接口
	 */
	public void queryMatchInfoByTeam(String leagueTypeCn, String teamA, String teamB, String season, String round, APICallback callback) {
		executeAsync("/football/league/queryMatchInfoByTeam", ACTION_BY_TEAM, callback, leagueTypeCn, teamA, teamB, season, round);
	}

	private void requestMatchInfoByTeam(String leagueTypeCn, String teamA, String teamB, String season, String round, APICallback callback) {
		ArrayList<KVPair<String>> pairs = buildBaseParams();
		// All five values are added without empty checks, so null or empty names are still sent.
		pairs.add(new KVPair<>("leagueTypeCn", leagueTypeCn));
		pairs.add(new KVPair<>("teamA", teamA));
		pairs.add(new KVPair<>("teamB", teamB));
		pairs.add(new KVPair<>("season", season));
		pairs.add(new KVPair<>("round", round));
		doGet("/football/league/queryMatchInfoByTeam", ACTION_BY_TEAM, pairs, callback);
	}

}
