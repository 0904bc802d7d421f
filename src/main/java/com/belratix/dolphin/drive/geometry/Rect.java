/*
 * A width and height, with no position.
 */
package com.belratix.dolphin.drive.geometry;

public class Rect {

	public float width;
	public float height;

	public Rect(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
