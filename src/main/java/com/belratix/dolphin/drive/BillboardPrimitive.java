package com.belratix.dolphin.drive;

import com.belratix.base.StormHashMap;
import com.belratix.dolphin.drive.geometry.Vertex;

/**
 * A textured quad that faces the camera. Position and offset are copied from the vertices given.
 */
public class BillboardPrimitive {

	public DriveStar owner;
	public float width;
	public float height;
	public int priority;
	public boolean horizontalFlip;
	public int layer;
	public float alpha = 1;
	public final Vertex position = new Vertex();
	public final Vertex offset = new Vertex();
	public String textureFile;
	private boolean hidden;

	public BillboardPrimitive(DriveStar owner) {
		this.owner = owner;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public void setPosition(Vertex position) {
		this.position.setAndReturn(position.x, position.y, position.z);
	}

	public void setOffset(Vertex offset) {
		this.offset.setAndReturn(offset.x, offset.y, offset.z);
	}

	public void setTextureFile(String textureFile) {
		this.textureFile = textureFile;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isHidden() {
		return hidden;
	}

	/**
	 * Drawn only when not hidden and not given the "empty" texture.
	 */
	public boolean isVisible() {
		return !hidden && textureFile != null && !textureFile.equals("empty");
	}

	public void ownerRelease() {
		owner = null;
	}

	public void dealloc() {
		textureFile = null;
		hidden = true;
	}

	/**
	 * Takes size and offset from an item's view; a halo keeps its own texture.
	 */
	public void setupWithView(StormHashMap view, boolean halo) {
		width = view.getFloat("width");
		height = view.getFloat("height");
		offset.setAndReturn(view.getFloat("offsetX"), 0, view.getFloat("offsetZ"));
		if (!halo) {
			setTextureFile(view.getString("texture"));
		}
	}
}
