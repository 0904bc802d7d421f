package com.belratix.base.util;

/**
 * Resource ids of com.belratix.app.R by name. A name with no resource gives 0.
 */
public class ResourceHelper {

	public static int getLayout(String name) {
		return getResource("layout", name);
	}

	public static int getId(String name) {
		return getResource("id", name);
	}

	public static int getDrawable(String name) {
		return getResource("drawable", name);
	}

	private static int getResource(String type, String name) {
		try {
			return Class.forName("com.belratix.app.R$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}
