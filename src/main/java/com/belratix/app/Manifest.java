package com.belratix.app;

/**
 * Holds the C2DM permission name.
 */
public final class Manifest 
{
	/**
	 * Nested lowercase class so the constant reads as Manifest.permission.C2D_MESSAGE.
	 */
	public static final class permission 
	{
		public static final String C2D_MESSAGE = "com.teamlava.zoostory2.permission.C2D_MESSAGE";
	} 
}
