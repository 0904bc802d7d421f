package com.belratix.dolphin.drive;

import com.belratix.base.ModelObject;

/**
 * A model that the scene shows through a drive star.
 */
public class DriveModel extends ModelObject {

	/**
	 * The star that the scene made for this model, or null.
	 */
	public DriveStar driveStar;

	/**
	 * A new star for this model; null for a model that shows nothing.
	 */
	public DriveStar driveStarInstanceForThisModel() {
		return null;
	}
}
