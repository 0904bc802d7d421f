/*
 * Keeps the drawing state of one .obj model. The file is fixed when it is made; position, offset,
 * scales and texture come through setters.
 */
package com.belratix.dolphin.drive;

import com.belratix.dolphin.drive.geometry.Vertex;

/**
 * A textured 3-D model loaded from an .obj file. Position and offset are copied from the vertices
 * given.
 */
public class ModelPrimitive {

	public DriveStar owner;
	public final String objFile;
	public final Vertex position = new Vertex();
	public final Vertex offset = new Vertex();
	public float scale = 1;
	public float textureScale = 1;
	public String textureFile;

	public ModelPrimitive(String objFile) {
		this.objFile = objFile;
	}

	public void setPosition(Vertex position) {
		// Copies the coordinates into its own vertex, so later changes to the caller's vertex do
		// not move it.
		this.position.setAndReturn(position.x, position.y, position.z);
	}

	public void setOffset(Vertex offset) {
		this.offset.setAndReturn(offset.x, offset.y, offset.z);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setTextureScale(float textureScale) {
		this.textureScale = textureScale;
	}

	public void setTextureFile(String textureFile) {
		this.textureFile = textureFile;
	}

	/**
	 * objFile is final and stays set.
	 */
	public void dealloc() {
		owner = null;
		textureFile = null;
	}
}
