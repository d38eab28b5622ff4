/*
 * Wraps two article endpoints: the category list and a paged search by category. Public methods
 * pass a path, a code and arguments to executeAsync. execute casts the arguments back, and the
 * request methods send the base fields plus their own with doGet.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 微信公众号文章
 */
public class WxArticle extends API{
	
	/**
	 * 获取API名称
	 * @return String
	 */
	@Override
	public String getName() {
		return NAME;
	}
	
	/**
	 * 执行网络请求操作
	 * @param action 请求操作索引
	 * @param callback 请求操作回调
	 * @param args 请求接口参数
	 * @return boolean
	 */
	@Override
	public boolean execute(int action, APICallback callback, Object ... args) {
	    switch (action) {
	    	//分类列表查询
	    	case ACTION_CATEGORY: 
	    	{
	    		requestCategory(callback);
	    	}
	    	return true;
	    	
	    	//搜索文章
	    	case ACTION_SEARCH: 
	    	{
	    		// args[1] and args[2] are unboxed from Integer; searchArticleList boxes
	    		// primitives, so from there they are never null.
	    		requestArticleList((String)args[0], (Integer)args[1], (Integer)args[2], callback);
	    	}
	    	return true;   
	    }
	    return false;
	}
	

	/**
	 * 分类列表查询
	 * @param callback 请求回调
	 */
	public void queryCategory(APICallback callback) {
		executeAsync("/wx/article/category/query", ACTION_CATEGORY, callback, new Object[0]);
	}

	
	/**
	 * 分类列表查询
	 * @param callback 请求回调
	 */
	private void requestCategory(APICallback callback) {
		// The category list sends the base fields only.
		doGet("/wx/article/category/query", ACTION_CATEGORY, buildBaseParams(), callback);
	}
	

	/**
	 * 搜索文章
	 * @param callback 请求回调
	 */
	public void searchArticleList(String categoryId, int currentPage, int pageSize, APICallback callback) {
		executeAsync("/wx/article/search", ACTION_SEARCH, callback, new Object[]{categoryId, currentPage, pageSize});
	}
	

	/**
	 * 搜索文章，页码不大于0时取1，每页条数不大于0时取20
	 * @param callback 请求回调
	 */
	private void requestArticleList(String categoryId, int currentPage, int pageSize, APICallback callback) {
		// Paging values at or below zero are replaced before sending: page 0 or -3 becomes 1 and
		// size 0 becomes 20, while page 4 with size 50 passes unchanged.
		if(currentPage<=0){
			currentPage = 1;
		}
		if(pageSize<=0){
			pageSize = 20;
		}
		ArrayList<KVPair<String>> params = buildBaseParams();
    	params.add(new KVPair<String>("cid", categoryId));
    	params.add(new KVPair<String>("page", String.valueOf(currentPage)));
    	params.add(new KVPair<String>("size", String.valueOf(pageSize)));
		doGet("/wx/article/search", ACTION_SEARCH, params, callback);
	}
	
	
	public static final String NAME = "WxArticle";
	//分类列表查询
	public static final int ACTION_CATEGORY = 1;
	//搜索文章
	public static final int ACTION_SEARCH = 2;
}
