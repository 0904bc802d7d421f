package com.belratix.dolphin.model;

import com.belratix.app.model.Item;
import com.belratix.dolphin.drive.geometry.Vertex;

import java.util.ArrayList;

/**
 * Walls along the board's x edge (z = 0) and z edge (x = 0), whose doors avatars walk through.
 */
public class WallFeature extends BoardFeature {

	private final Wall wallx;
	private final Wall wallz;

	public WallFeature(Wall wallx, Wall wallz) {
		this.wallx = wallx;
		this.wallz = wallz;
	}

	@Override
	public FeatureType featureType() {
		return FeatureType.WALL_FEATURE_TYPE;
	}

	public Wall wallx() {
		return wallx;
	}

	public Wall wallz() {
		return wallz;
	}

	/**
	 * A random door that is not open now, or null.
	 */
	public Wall.RestaurantDoor findARandomUsableDoor() {
		ArrayList<Wall.RestaurantDoor> doors = new ArrayList<Wall.RestaurantDoor>();
		for (Wall wall : new Wall[] {wallx, wallz}) {
			for (int i = 0; wall != null && i < wall.length(); i++) {
				Item item = Item.loadById(wall.getDecorationItemId(i));
				if (item != null && item.isDoor() && !wall.getWallTile(i).isOpenDoor()) {
					doors.add(new Wall.RestaurantDoor(wall, i));
				}
			}
		}
		return doors.isEmpty() ? null : doors.get((int) (Math.random() * doors.size()));
	}

	public Vertex locationForDoor(Wall.RestaurantDoor door) {
		return door.wall == wallx ? Vertex.make(door.position, 0, 0) : Vertex.make(0, 0, door.position);
	}
}
