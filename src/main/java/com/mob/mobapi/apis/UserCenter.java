/*
 * Wraps the account and user-data endpoints of a remote API as ten actions. Each public method
 * passes a path, an action code and an argument array to executeAsync. execute takes such a code
 * and array, casts the arguments back by position and calls the matching private request method.
 * That method appends its fields to buildBaseParams and sends them with doGet. The argument order
 * in each public method must therefore match both the casts in execute and the parameter order of
 * its request method.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 账号管理
 */
public class UserCenter extends API{
	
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
	    // Casts go by position, so args must hold the count and types each action expects; a short
	    // array throws ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException.
	    switch (action) {
	    	//注册
	    	case ACTION_REGISTER: 
	    	{
	    		requestRegister((String)args[0], (String)args[1], (String)args[2], callback);
	    	}
	    	return true;
	    	
	    	//登录
	    	case ACTION_LOGIN: 
	    	{
	    		requestLogin((String)args[0], (String)args[1], callback);
	    	}
	    	return true;
	    	
	    	//登录密码修改
	    	case ACTION_CHANGE_PASSWORD: 
	    	{
	    		// args[3] is cast to Integer and unboxed into int, so a null there would throw
	    		// NullPointerException.
	    		requestChangePassword((String)args[0], (String)args[1], (String)args[2], (Integer)args[3], callback);
	    	}
	    	return true;
	    	
	    	//用户资料存储
	    	case ACTION_PROFILE_PUT: 
	    	{
	    		requestPutProfile((String)args[0], (String)args[1], (String)args[2], (String)args[3], callback);
	    	}
	    	return true;
	    	
	    	//用户资料查询
	    	case ACTION_PROFILE_QUERY: 
	    	{
	    		requestQueryProfile((String)args[0], (String)args[1], callback);
	    	}
	    	return true;
	    	
	    	//用户资料删除 
	    	case ACTION_PROFILE_DEL: 
	    	{
	    		requestDelProfile((String)args[0], (String)args[1], (String)args[2], callback);
	    	}
	    	return true;
	    	
	    	//用户自定义资料存储
	    	case ACTION_DATA_PUT: 
	    	{
	    		requestPutData((String)args[0], (String)args[1], (String)args[2], (String)args[3], callback);
	    	}
	    	return true;
	    	
	    	//用户自定义资料查询
	    	case ACTION_DATA_QUERY: 
	    	{
	    		requestQueryData((String)args[0], (String)args[1], (String)args[2], callback);
	    	}
	    	return true;
	    	
	    	//用户自定义资料删除 
	    	case ACTION_DATA_DEL: 
	    	{
	    		requestDelData((String)args[0], (String)args[1], (String)args[2], callback);
	    	}
	    	return true;
	    	
	    	//忘记密码
	    	case ACTION_FORGOT_PASSWORD: 
	    	{
	    		requestForgotPassword((String)args[0], callback);
	    	}
	    	return true;   
	    }
	    // false reports that the code matches none of the ten actions, and no request is made.
	    return false;
	}
	

	/**
	 * 注册
	 * @param callback 请求回调
	 */
	public void register(String userName, String password, String userEmail, APICallback callback) {
		// Each public method and its request method use the same path string and action code;
		// changing one without the other makes them disagree.
		executeAsync("/user/rigister", ACTION_REGISTER, callback, new Object[]{userName, password, userEmail});
	}
	

	/**
	 * 注册
	 * @param callback 请求回调
	 */
	private void requestRegister(String userName, String password, String userEmail, APICallback callback) {
		ArrayList<KVPair<String>> params = buildBaseParams();
    	params.add(new KVPair<String>("username", userName));
    	params.add(new KVPair<String>("password", password));
    	params.add(new KVPair<String>("email", userEmail));
		doGet("/user/rigister", ACTION_REGISTER, params, callback);
	}
	

	/**
	 * 登录
	 * @param callback 请求回调
	 */
	public void login(String userName, String password, APICallback callback) {
		executeAsync("/user/login", ACTION_LOGIN, callback, new Object[]{userName, password});
	}

	
	/**
	 * 登录
	 * @param callback 请求回调
	 */
	private void requestLogin(String userName, String password, APICallback callback) {
		// Login sends only the user name and password on top of the base fields; no token is
		// involved.
		ArrayList<KVPair<String>> params = buildBaseParams();
    	params.add(new KVPair<String>("username", userName));
    	params.add(new KVPair<String>("password", password));
		doGet("/user/login", ACTION_LOGIN, params, callback);
	}
	

	/**
	 * 修改密码
	 * @param mode 提交方式，2以外的值均按1提交
	 * @param callback 请求回调
	 */
	public void changePassword(String userName, String oldPassword, String newPassword, int mode, APICallback callback) {
		// mode is boxed into an Integer inside the array, so from here args[3] is never null.
		executeAsync("/user/password/change", ACTION_CHANGE_PASSWORD, callback,
				new Object[]{userName, oldPassword, newPassword, mode});
	}
	

	/**
	 * 修改密码，提交方式为1
	 * @param callback 请求回调
	 */
	public void changePassword(String userName, String oldPassword, String newPassword, APICallback callback) {
		// Delegates with mode 1, the value requestChangePassword also uses for any mode other than
		// 2.
		changePassword(userName, oldPassword, newPassword, 1, callback);
	}
	

	/**
	 * 修改密码
	 * @param mode 提交方式，2以外的值均按1提交
	 * @param callback 请求回调
	 */
	private void requestChangePassword(String userName, String oldPassword, String newPassword, int mode, APICallback callback) {
		ArrayList<KVPair<String>> params = buildBaseParams();
    	params.add(new KVPair<String>("username", userName));
    	params.add(new KVPair<String>("oldPassword", oldPassword));
    	params.add(new KVPair<String>("newPassword", newPassword));
		// Any mode but 2 is sent as 1: 0 or 5 become "1", while 2 stays "2".
		if(mode != 2) {
			mode = 1;
		}
    	params.add(new KVPair<String>("mode", String.valueOf(mode)));
		doGet("/user/password/change", ACTION_CHANGE_PASSWORD, params, callback);
	}
	

	/**
	 * 存储用户指定项的值
	 * @param callback 请求回调
	 */
	public void putProfile(String token, String uid, String item, String value, APICallback callback) {
		// token, uid, item and value go into args in this order, matching the four String casts
		// for ACTION_PROFILE_PUT in execute.
		executeAsync("/user/profile/put", ACTION_PROFILE_PUT, callback, new Object[]{token, uid, item, value});
	}
	

	/**
	 * 存储用户指定项的值
	 * @param callback 请求回调
	 */
	private void requestPutProfile(String token, String uid, String item, String value, APICallback callback) {
		ArrayList<KVPair<String>> params = buildBaseParams();
    	params.add(new KVPair<String>("token", token));
    	params.add(new KVPair<String>("uid", uid));
    	params.add(new KVPair<String>("item", item));
    	params.add(new KVPair<String>("value", value));
		doGet("/user/profile/put", ACTION_PROFILE_PUT, params, callback);
	}
	

	/**
	 * 查询用户信息项
	 * @param callback 请求回调
	 */
	public void queryProfile(String uid, String item, APICallback callback) {
		// Unlike the other profile and data calls, this query sends no token, only uid and item.
		executeAsync("/user/profile/query", ACTION_PROFILE_QUERY, callback, new Object[]{uid, item});
	}
	

	/**
	 * 查询用户信息项
	 * @param callback 请求回调
	 */
	private void requestQueryProfile(String uid, String item, APICallback callback) {
		ArrayList<KVPair<String>> params = buildBaseParams();
    	params.add(new KVPair<String>("uid", uid));
    	params.add(new KVPair<String>("item", item));
		doGet("/user/profile/query", ACTION_PROFILE_QUERY, params, callback);
	}
	

	/**
	 * 删除用户指定的信息项
	 * @param callback 请求回调
	 */
	public void delProfile(String token, String uid, String item, APICallback callback) {
		// The array holds token, uid and item, which execute casts to String in that order.
		executeAsync("/user/profile/del", ACTION_PROFILE_DEL, callback, new Object[]{token, uid, item});
	}
	

	/**
	 * 删除用户指定的信息项
	 * @param callback 请求回调
	 */
	private void requestDelProfile(String token, String uid, String item, APICallback callback) {
		// Same parameters as requestDelData. Only the path and the action differ.
		ArrayList<KVPair<String>> params = buildBaseParams();
    	params.add(new KVPair<String>("token", token));
    	params.add(new KVPair<String>("uid", uid));
    	params.add(new KVPair<String>("item", item));
		doGet("/user/profile/del", ACTION_PROFILE_DEL, params, callback);
	}
	

	/**
	 * 存储用户自定义的数据
	 * @param callback 请求的回调返回
	 */
	public void putData(String token, String uid, String item, String value, APICallback callback) {
		// Same arguments and fields as putProfile; only the path and action code differ.
		executeAsync("/user/data/put", ACTION_DATA_PUT, callback, new Object[]{token, uid, item, value});
	}
	

	/**
	 * 存储用户自定义的数据
	 * @param callback 请求的回调返回
	 */
	private void requestPutData(String token, String uid, String item, String value, APICallback callback) {
		ArrayList<KVPair<String>> params = buildBaseParams();
    	params.add(new KVPair<String>("token", token));
    	params.add(new KVPair<String>("uid", uid));
    	params.add(new KVPair<String>("item", item));
    	params.add(new KVPair<String>("value", value));
		doGet("/user/data/put", ACTION_DATA_PUT, params, callback);
	}
	

	/**
	 * 查询用户自定义的数据
	 * @param callback 请求的回调返回
	 */
	public void queryData(String token, String uid, String item, APICallback callback) {
		// Unlike queryProfile, this query also sends the token.
		executeAsync("/user/data/query", ACTION_DATA_QUERY, callback, new Object[]{token, uid, item});
	}
	

	/**
	 * 查询用户自定义的数据
	 * @param callback 请求的回调返回
	 */
	private void requestQueryData(String token, String uid, String item, APICallback callback) {
		ArrayList<KVPair<String>> params = buildBaseParams();
    	params.add(new KVPair<String>("token", token));
    	params.add(new KVPair<String>("uid", uid));
    	params.add(new KVPair<String>("item", item));
		doGet("/user/data/query", ACTION_DATA_QUERY, params, callback);
	}
	

	/**
	 * 删除用户指定的自定义数据项
	 * @param callback 请求的回调返回
	 */
	public void delData(String token, String uid, String item, APICallback callback) {
		executeAsync("/user/data/del", ACTION_DATA_DEL, callback, new Object[]{token, uid, item});
	}
	

	/**
	 * 删除用户指定的自定义数据项
	 * @param callback 请求的回调返回
	 */
	private void requestDelData(String token, String uid, String item, APICallback callback) {
		ArrayList<KVPair<String>> params = buildBaseParams();
    	params.add(new KVPair<String>("token", token));
    	params.add(new KVPair<String>("uid", uid));
    	params.add(new KVPair<String>("item", item));
		doGet("/user/data/del", ACTION_DATA_DEL, params, callback);
	}
	

	/**
	 * 请求新密码
	 * @param callback 请求回调
	 */
	public void forgotPassword(String userName, APICallback callback) {
		// A one-element array, since execute reads only args[0] for this action.
		executeAsync("/user/password/retrieve", ACTION_FORGOT_PASSWORD, callback, new Object[]{userName});
	}
	

	/**
	 * 请求新密码
	 * @param callback 请求回调
	 */
	private void requestForgotPassword(String userName, APICallback callback) {
		ArrayList<KVPair<String>> params = buildBaseParams();
    	params.add(new KVPair<String>("username", userName));
		doGet("/user/password/retrieve", ACTION_FORGOT_PASSWORD, params, callback);
	}
	
	
	/**
	 * NAME is what getName returns. The action codes below are the case labels in execute and the
	 * codes the public methods pass to executeAsync; two equal codes would not compile as case
	 * labels.
	 */
	public static final String NAME = "UserCenter";
	//注册
	public static final int ACTION_REGISTER = 1;
	//登录
	public static final int ACTION_LOGIN = 2;
	//登录密码修改
	public static final int ACTION_CHANGE_PASSWORD = 3;
	//用户资料存储
	public static final int ACTION_PROFILE_PUT = 4;
	//用户资料查询
	public static final int ACTION_PROFILE_QUERY = 5;
	//用户资料删除
	public static final int ACTION_PROFILE_DEL = 6;
	//用户自定义资料存储
	public static final int ACTION_DATA_PUT = 7;
	//用户自定义资料查询
	public static final int ACTION_DATA_QUERY = 8;
	//用户自定义资料删除
	public static final int ACTION_DATA_DEL = 9;
	//忘记密码
	public static final int ACTION_FORGOT_PASSWORD = 10;
}
