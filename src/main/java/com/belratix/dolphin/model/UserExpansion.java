package com.belratix.dolphin.model;

import com.belratix.app.model.GameContext;
import com.belratix.app.view.OnBoardBlockExpansionDriveStar;
import com.belratix.base.ConfigManager;
import com.belratix.dolphin.drive.DriveModel;
import com.belratix.dolphin.drive.DriveStar;

/**
 * The player's expansion of the board; it is under construction until finishTime.
 */
public class UserExpansion extends DriveModel {

	public Expansion expansion;
	public int finishTime;

	public Expansion expansion() {
		return expansion;
	}

	public boolean isComplete() {
		return finishTime <= GameContext.instance().now();
	}

	/**
	 * An unfinished block shows its construction site.
	 */
	@Override
	public DriveStar driveStarInstanceForThisModel() {
		if (isComplete() || !ConfigManager.instance().boolValue(ConfigManager.C_USE_BLOCK_EXPANSION)) {
			return null;
		}
		return new OnBoardBlockExpansionDriveStar(this);
	}
}
