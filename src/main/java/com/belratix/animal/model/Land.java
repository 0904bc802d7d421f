package com.belratix.animal.model;

import com.belratix.app.view.LandDriveStar;
import com.belratix.dolphin.drive.DriveModel;
import com.belratix.dolphin.drive.DriveStar;

/**
 * The zoo's ground around and under the board.
 */
public class Land extends DriveModel {

	@Override
	public DriveStar driveStarInstanceForThisModel() {
		return new LandDriveStar(this);
	}
}
