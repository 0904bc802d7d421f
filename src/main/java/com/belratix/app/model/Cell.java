/*
 * Passes each constructor straight to AnimalCell; the only change is frameRefreshMultiplier(),
 * which returns 2 for every cell of this type.
 */
package com.belratix.app.model;

import com.belratix.animal.model.AnimalCell;
import com.belratix.dolphin.drive.geometry.Vertex;

public class Cell extends AnimalCell {

	public Cell(int x, int z, int width, int height, int depth, int gridX, int gridZ) {
		super(x, z, width, height, depth, gridX, gridZ);
	}

	public Cell(int x, int z, int shopItemId, int depth, int level) {
		super(x, z, shopItemId, depth, level);
	}

	public Cell(Vertex target, int itemId) {
		super(target, itemId);
	}

	public Cell(int i, int j, int height, int depth) {
		super(i, j, height, depth);
	}

	@Override
	public int frameRefreshMultiplier() {
		return 2;
	}

}
