/*
 * Wraps two word-segmentation endpoints: one lists the available segmentation types and one splits
 * a text. Each public method hands its arguments to executeAsync with an action code. execute
 * switches on that code, unpacks the arguments by position and calls the matching request method,
 * which builds the base parameters and issues a GET.
 */
package com.mob.mobapi.apis;

import android.text.TextUtils;
import android.util.Base64;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 基于IK实现的分词
 */
public class IKToken extends API {
	
	public static final String NAME = "IKToken";

	/**
	 * 分词类型列表
	 */
	public static final int ACTION_CATEGORY = 1;
	/**
	 * 分词
	 */
	public static final int ACTION_ANALYZE = 2;
	
	@Override
	public String getName() {
		return IKToken.NAME;
	}
	
	/**
	 * 查询分词类型列表
	 * 
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryWordCategory(APICallback cb) {
		executeAsync("/word/analyzer/category", ACTION_CATEGORY, cb);
	}
	
	// /word/analyzer/category
	private void requestCategory(APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		doGet("/word/analyzer/category", ACTION_CATEGORY, params, cb);
	}
	
	/**
	 * 分词
	 * 
	 * @param type 分词类型
	 * @param word 需要解析的字符串
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void analyzeWord(String type, String word, APICallback cb) {
		executeAsync("/word/analyzer", ACTION_ANALYZE, cb, type, word);
	}
	
	// /word/analyzer
	private void requestAnalyzer(String type, String text, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		// Type and text are each optional: a null or empty value leaves its key out of the request
		// entirely.
		if (!TextUtils.isEmpty(type)) {
			params.add(new KVPair<String>("type", type));
		}
		
		if (!TextUtils.isEmpty(text)) {
			try {
				// The text is sent as its UTF-8 bytes in single-line Base64, so "ab" becomes
				// "YWI=". If encoding throws, the exception is swallowed and the raw text is sent
				// instead.
				text = Base64.encodeToString(text.getBytes("utf-8"), Base64.NO_WRAP);
			} catch (Throwable e) {}
			params.add(new KVPair<String>("text", text));
		}
		doGet("/word/analyzer", ACTION_ANALYZE, params, cb);
	}
	
	@Override
	public boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case ACTION_CATEGORY: {
				requestCategory(cb);
				return true;
			}
			case ACTION_ANALYZE: {
				String type = (String) params[0];
				String text = (String) params[1];
				requestAnalyzer(type, text, cb);
				return true;
			}
		}
		
		return false;
	}

}
