package com.belratix.base;

import java.util.HashMap;
import java.util.List;

/**
 * A map of parsed data. Getters convert what ModelObjectManager stored: numbers come as Integer,
 * Long or Float, nested objects as StormHashMap and arrays as ArrayList.
 */
public class StormHashMap extends HashMap<String, Object> {

	/**
	 * Shared empty map; callers compare against it by identity.
	 */
	public static final StormHashMap EMPTY_MAP = new StormHashMap();

	/**
	 * Null when the key is absent; any other value as its text.
	 */
	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}

	/**
	 * False when never set. A number counts as true when it is not 0, text when it reads "true".
	 */
	public boolean getBoolean(String key) {
		Object value = get(key);
		if (value instanceof Number) {
			return ((Number) value).intValue() != 0;
		}
		return value != null && Boolean.parseBoolean(value.toString());
	}

	public int getInt(String key) {
		Object value = get(key);
		return value instanceof Number ? ((Number) value).intValue() : (int) getFloat(key);
	}

	/**
	 * 0 when the key is absent or its value is not a number.
	 */
	public float getFloat(String key) {
		Object value = get(key);
		if (value instanceof Number) {
			return ((Number) value).floatValue();
		}
		try {
			return value == null ? 0 : Float.parseFloat(value.toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public StormHashMap getDictionary(String key) {
		Object value = get(key);
		return value instanceof StormHashMap ? (StormHashMap) value : null;
	}

	/**
	 * The stored list itself, so removing from it changes this map's data.
	 */
	@SuppressWarnings("unchecked")
	public List<Object> getArray(String key) {
		Object value = get(key);
		return value instanceof List ? (List<Object>) value : null;
	}
}
