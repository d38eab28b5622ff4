/*
 * Drives a remote table-and-key data store: write a value, read one key, page through a table, get
 * table statistics, delete a key and list all tables. Every public method passes its arguments to
 * executeAsync with one of six action codes. execute switches on the code, casts the positional
 * arguments back and calls the matching request method, which puts them into the base parameters
 * and issues a GET. All six operations, writes and deletes included, go out as GET requests.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 数据缓存
 */
public class Ucache extends API {
	
	public static final String NAME = "Ucache";

	/**
	 * 数据写入
	 */
	public static final int ACTION_PUT = 1;

	/**
	 * 根据table表和键名从表队请求指定字段
	 */
	public static final int ACTION_GET = 2;

	/**
	 * 返回指定表下的所有已存数据
	 */
	public static final int ACTION_GETALL = 3;

	/**
	 * 返回指定表下的版本，数据大小，字段个数，条目
	 */
	public static final int ACTION_COUNT = 4;
	
	/**
	 * 删除指定表中指定键名的数据
	 */
	public static final int ACTION_DEL = 5;
	
	/**
	 * 查询所有的表
	 */
	public static final int ACTION_GETALL_TABLE = 6;
	
	@Override
	public String getName() {
		return Ucache.NAME;
	}
	
	/**
	 * 数据写入
	 * 
	 * @param tb 表名称
	 * @param k 键名
	 * @param v 写入的值
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryUcachePut(String tb, String k, String v, APICallback cb) {
		executeAsync("/ucache/put", ACTION_PUT, cb, tb, k, v);
	}
	
	private void requestPut(String tb, String k, String v, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		// Table, key and value are sent under table, k and v with no null or empty check.
		params.add(new KVPair<String>("table", tb));
		params.add(new KVPair<String>("k", k));
		params.add(new KVPair<String>("v", v));
		doGet("/ucache/put", ACTION_PUT, params, cb);
	}
	
	/**
	 * 根据table表和键名从表队请求指定字段
	 * 
	 * @param tb 表名称
	 * @param k 键名
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryUcacheGet(String tb, String k, APICallback cb) {
		executeAsync("/ucache/get", ACTION_GET, cb, tb, k);
	}
	
	private void requestGet(String tb, String k, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		params.add(new KVPair<String>("table", tb));
		params.add(new KVPair<String>("k", k));
		doGet("/ucache/get", ACTION_GET, params, cb);
	}
	
	/**
	 * 返回指定表下的所有已存数据
	 * 
	 * @param tb 表名称
	 * @param page 页数
	 * @param size 条数(默认每次查询10条)
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryUcacheGetAll(String tb, int page, int size, APICallback cb) {
		executeAsync("/ucache/getall", ACTION_GETALL, cb, tb, page, size);
	}
	
	private void requestGetAll(String tb, int page, int size, APICallback cb) {
		// Paging defaults match the other paged calls in this package: a page of 0 or below
		// becomes 1 and a size of 0 or below becomes 10. For example, (tb, 0, 0) requests page 1
		// with 10 rows.
		if (page <= 0) {
			page = 1;
		}
		if (size <= 0) {
			size = 10;
		}
		ArrayList<KVPair<String>> params = buildBaseParams();
		params.add(new KVPair<String>("table", tb));
		params.add(new KVPair<String>("page", String.valueOf(page)));
		params.add(new KVPair<String>("size", String.valueOf(size)));
		doGet("/ucache/getall", ACTION_GETALL, params, cb);
	}
	
	/**
	 * 返回指定表下的版本，数据大小，字段个数，条目
	 * 
	 * @param tb 表名称
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryUcacheCount(String tb, APICallback cb) {
		executeAsync("/ucache/count", ACTION_COUNT, cb, tb);
	}
	
	private void requestCount(String tb, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		params.add(new KVPair<String>("table", tb));
		doGet("/ucache/count", ACTION_COUNT, params, cb);
	}
	
	/**
	 * 删除指定表中指定键名的数据
	 * 
	 * @param tb 表名称
	 * @param k 键名
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void delUcache(String tb, String k, APICallback cb) {
		executeAsync("/ucache/del", ACTION_DEL, cb, tb, k);
	}
	
	/**
	 * Deletion sends the same table and k keys as a read, so only the endpoint path tells the two
	 * operations apart.
	 */
	private void requestDel(String tb, String k, APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		params.add(new KVPair<String>("table", tb));
		params.add(new KVPair<String>("k", k));
		doGet("/ucache/del", ACTION_DEL, params, cb);
	}
	
	/**
	 * 查询所有的表
	 * 
	 * @param cb 一个用于接收结果的回调监听器
	 */
	public void queryUcacheGetAllTable(APICallback cb) {
		executeAsync("/ucache/table/getall", ACTION_GETALL_TABLE, cb);
	}
	
	private void requestGetAllTable(APICallback cb) {
		ArrayList<KVPair<String>> params = buildBaseParams();
		doGet("/ucache/table/getall", ACTION_GETALL_TABLE, params, cb);
	}
	
	@Override
	public boolean execute(int action, APICallback cb, Object... params) {
		switch (action) {
			case ACTION_PUT: {
				// In every branch that takes arguments, position 0 is the table name; keys, values
				// and paging follow in the order of the public method.
				String tb = (String) params[0];
				String k = (String) params[1];
				String v = (String) params[2];
				requestPut(tb, k, v, cb);
				return true;
			}
			case ACTION_GET: {
				String tb = (String) params[0];
				String k = (String) params[1];
				requestGet(tb, k, cb);
				return true;
			}
			case ACTION_GETALL: {
				String tb = (String) params[0];
				// Page and size arrive as boxed Integers; unboxing a null here throws
				// NullPointerException.
				int page = (Integer) params[1];
				int size = (Integer) params[2];
				requestGetAll(tb, page, size, cb);
				return true;
			}
			case ACTION_COUNT: {
				String tb = (String) params[0];
				requestCount(tb, cb);
				return true;
			}
			case ACTION_DEL: {
				String tb = (String) params[0];
				String k = (String) params[1];
				requestDel(tb, k, cb);
				return true;
			}
			case ACTION_GETALL_TABLE: {
				// Listing tables takes no arguments, so params is not read.
				requestGetAllTable(cb);
				return true;
			}
		}
		
		return false;
	}

}
