package com.belratix.animal.model;

import com.belratix.base.ModelObject;

/**
 * A crossbreeding of the player's that is under way.
 */
public class CrossBreeding extends ModelObject {
	public int itemId;
	public int startTime;
}
