/*
 * Holds a board cell's data: its tile position, footprint, depth, grid place, item id and habitat
 * state. getItem looks the item up again on every call. canFeed and isUnderConstruction compare
 * GameContext's current time with fedUntil and constructionEndTime. The drive star chosen for the
 * cell depends on whether its item is an animal.
 */
package com.belratix.animal.model;

import com.belratix.animal.view.HabitatDriveStar;
import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.dolphin.drive.DriveModel;
import com.belratix.dolphin.drive.DriveStar;
import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.view.BuildingDriveStar;

/**
 * A cell of the board, at tile (x, z), holding an item. Habitat cells hold animals that get
 * hungry at fedUntil and may be watered.
 */
public class AnimalCell extends DriveModel {

	public int x;
	public int z;
	public int width = 1;
	public int height = 1;
	public int depth;
	public int level;
	public int gridX;
	public int gridZ;
	public int itemId;
	public boolean phantom;
	public boolean beingAdded;
	public int animals;
	public int fedUntil;
	public boolean watered;
	public int constructionEndTime;

	/**
	 * Cells built with a footprint get item id 0 and level 0 from the delegated constructor.
	 */
	public AnimalCell(int x, int z, int width, int height, int depth, int gridX, int gridZ) {
		this(x, z, 0, depth, 0);
		this.width = width;
		this.height = height;
		this.gridX = gridX;
		this.gridZ = gridZ;
	}

	public AnimalCell(int x, int z, int shopItemId, int depth, int level) {
		this.x = x;
		this.z = z;
		this.itemId = shopItemId;
		this.depth = depth;
		this.level = level;
	}

	/**
	 * Vertex coordinates are truncated toward zero, e.g. 10.7 gives tile 10.
	 */
	public AnimalCell(Vertex target, int itemId) {
		this((int) target.x, (int) target.z, itemId, 0, 0);
	}

	/**
	 * Here i and j are the x and z tiles; width stays 1.
	 */
	public AnimalCell(int i, int j, int height, int depth) {
		this(i, j, 0, depth, 0);
		this.height = height;
	}

	public int frameRefreshMultiplier() {
		return 1;
	}

	public Item getItem() {
		return Item.loadById(itemId);
	}

	public boolean canFeed() {
		// Feeding needs at least one animal and the time to have reached fedUntil, e.g. with
		// fedUntil 500 it turns true at 500.
		return numberOfAnimals() > 0 && GameContext.instance().now() >= fedUntil;
	}

	public boolean isUnderConstruction() {
		return GameContext.instance().now() < constructionEndTime;
	}

	public boolean isBeingAdded() {
		return beingAdded;
	}

	public boolean isWatered() {
		return watered;
	}

	public int numberOfAnimals() {
		return animals;
	}

	/**
	 * Habitats draw their animals; other cells just their item.
	 */
	@Override
	public DriveStar driveStarInstanceForThisModel() {
		return getItem().isAnimal() ? new HabitatDriveStar(this) : new BuildingDriveStar(this);
	}
}
