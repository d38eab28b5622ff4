package com.mob.tools.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Stand-in for MobTools' JSON codec (com.mob.tools.utils.Hashon), over org.json: objects become HashMap, arrays
 * ArrayList, JSON null null; text that is not a JSON object gives null.
 */
public class Hashon {

	public HashMap<String, Object> fromJson(String json) {
		if (json == null) {
			return null;
		}
		try {
			Object value = new JSONTokener(json).nextValue();
			return value instanceof JSONObject ? toMap((JSONObject) value) : null;
		} catch (JSONException e) {
			return null;
		}
	}

	public String fromHashMap(HashMap<String, ?> map) {
		return new JSONObject(map).toString();
	}

	private static HashMap<String, Object> toMap(JSONObject json) throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, toJava(json.get(key)));
		}
		return map;
	}

	private static Object toJava(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toJava(array.get(i)));
			}
			return list;
		}
		return value == JSONObject.NULL ? null : value;
	}
}
