/*
 * Stand-in for the renderer's GL wrapper: GL is not here. It keeps the clear colour and draws
 * nothing.
 */
package com.belratix.dolphin.drive;

public class GLWrapper {

	public static int clearRed;
	public static int clearGreen;
	public static int clearBlue;

	public static void SetClearColor(int red, int green, int blue) {
		clearRed = red;
		clearGreen = green;
		clearBlue = blue;
	}
}
