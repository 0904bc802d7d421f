package com.belratix.dolphin.view;

import com.belratix.app.model.Cell;
import com.belratix.dolphin.drive.BillboardPrimitive;
import com.belratix.dolphin.drive.DriveStar;
import com.belratix.dolphin.drive.geometry.Vertex;

/**
 * A billboard that stands on a cell, such as an animal in its habitat.
 */
public class FarmBillboardPrimitive extends BillboardPrimitive {

	/**
	 * Stands on the owner's cell.
	 */
	public FarmBillboardPrimitive(DriveStar owner) {
		super(owner);
		Cell cell = ((BuildingDriveStar) owner).cell();
		setPosition(Vertex.make(cell.x, 0, cell.z));
	}
}
