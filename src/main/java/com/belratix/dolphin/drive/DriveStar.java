package com.belratix.dolphin.drive;

/**
 * What the scene draws for one model. The scene calls selfRefresh() once in every
 * refreshFrequency frames.
 */
public class DriveStar {

	public DriveModel model;
	protected int refreshFrequency = 1;

	public DriveStar(DriveModel model) {
		this.model = model;
	}

	/**
	 * A star holds no renderer resources of its own; subclasses free their primitives.
	 */
	public void dealloc() {
	}

	public void refresh() {
	}

	public void selfRefresh() {
	}

	public void setRefreshFrequency(int refreshFrequency) {
		this.refreshFrequency = refreshFrequency;
	}

	/**
	 * Puts the billboards to draw into bb and returns how many.
	 */
	public int billboardList(BillboardPrimitive[] bb) {
		return 0;
	}
}
