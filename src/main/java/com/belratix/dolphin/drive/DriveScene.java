package com.belratix.dolphin.drive;

import java.util.ArrayList;

/**
 * The scene: a drive star for each model shown.
 */
public class DriveScene {

	private static DriveScene instance;

	public boolean drawBorder = true;
	public final ArrayList<DriveStar> stars = new ArrayList<DriveStar>();
	private int frameCount;

	public static DriveScene instance() {
		if (instance == null) {
			instance = new DriveScene();
		}
		return instance;
	}

	/**
	 * Shows the model through the star it makes for itself, if any.
	 */
	public void addModel(DriveModel model) {
		model.driveStar = model.driveStarInstanceForThisModel();
		if (model.driveStar != null) {
			stars.add(model.driveStar);
		}
	}

	public void removeModel(DriveModel model) {
		if (model.driveStar != null) {
			stars.remove(model.driveStar);
			model.driveStar.dealloc();
			model.driveStar = null;
		}
	}

	public void clear() {
		for (DriveStar star : stars) {
			star.dealloc();
		}
		stars.clear();
		drawBorder = true;
	}

	/**
	 * One frame: each star refreshes itself as its refresh frequency allows.
	 */
	public void frame() {
		frameCount++;
		for (DriveStar star : new ArrayList<DriveStar>(stars)) {
			if (frameCount % Math.max(1, star.refreshFrequency) == 0) {
				star.selfRefresh();
			}
		}
	}
}
