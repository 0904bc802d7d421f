package com.belratix.animal.model;

import com.belratix.base.ModelObject;

/**
 * Where an animal stands in its habitat. Offsets were saved multiplied by 100 and scales by 1000.
 */
public class Habitat extends ModelObject {
	public int offsetXAnimalCenter;
	public int offsetZAnimalCenter;
	public int animalScaleCenter;
	public int offsetXAnimalLeft;
	public int offsetZAnimalLeft;
	public int offsetXAnimalRight;
	public int offsetZAnimalRight;
	public int animalScaleLeft;
	public int animalScaleRight;
	public int flipLeftBillboard;
	public int flipRightBillboard;
	/**
	 * Seconds an animal takes to grow up.
	 */
	public int breedingMaturity;
}
