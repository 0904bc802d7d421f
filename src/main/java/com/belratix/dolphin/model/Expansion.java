package com.belratix.dolphin.model;

import com.belratix.base.ModelObject;

/**
 * A block of land added to the board, in board units (120 a tile).
 */
public class Expansion extends ModelObject {
	public int x;
	public int z;
	public int width;
	public int height;
}
