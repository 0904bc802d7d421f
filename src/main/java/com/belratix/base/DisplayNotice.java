package com.belratix.base;

/**
 * A notice shown to the player. It is ready to show unless a subclass says otherwise.
 */
public class DisplayNotice extends ModelObject {

	public DisplayNotice() {
	}

	public boolean readyToShow() {
		return true;
	}
}
