package com.belratix.base.util;

public class ViewUtil {

	/**
	 * Dialogs wait until this time (System.currentTimeMillis()) before they show; 0 lets them show
	 * now.
	 */
	public static long dontShowDialogsUntil = 0;
}
