package com.belratix.dolphin.view;

import com.belratix.dolphin.drive.BillboardPrimitive;
import com.belratix.dolphin.drive.DriveStar;

/**
 * A billboard that stands on a cell, such as an animal in its habitat.
 */
public class FarmBillboardPrimitive extends BillboardPrimitive {

	public FarmBillboardPrimitive(DriveStar owner) {
		super(owner);
	}
}
