package com.belratix.dolphin.drive.geometry;

/**
 * A point in the scene, in tiles.
 */
public class Vertex {

	public float x;
	public float y;
	public float z;

	public static Vertex make(float x, float y, float z) {
		return new Vertex().setAndReturn(x, y, z);
	}

	/**
	 * Changes this vertex in place, so one vertex can be reused for many calls.
	 */
	public Vertex setAndReturn(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
}
