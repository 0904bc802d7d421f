package com.belratix.base.util;

import java.text.NumberFormat;
import java.util.Locale;

public class StringUtil {

	/**
	 * The amount with thousands separators, e.g. 12500 gives "12,500".
	 */
	public static String stringWithAmount(int amount) {
		return NumberFormat.getIntegerInstance(Locale.US).format(amount);
	}
}
