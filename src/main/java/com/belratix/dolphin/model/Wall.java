/*
 * Builds one tile per entry of the given id list, in order, so a tile's index is its position
 * along the wall; each tile keeps its decoration item id and an open-door flag. Position lookups
 * read the tiles, and refreshView redraws through the drive star when one is set.
 */
package com.belratix.dolphin.model;

import com.belratix.dolphin.drive.DriveModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A wall along one edge of the board: a tile per position, each with its decoration item.
 */
public class Wall extends DriveModel {

	public static class RestaurantDoor {
		public final Wall wall;
		public final int position;

		public RestaurantDoor(Wall wall, int position) {
			this.wall = wall;
			this.position = position;
		}
	}

	public static class WallTile {
		public final int decorationItemId;
		private boolean openDoor;

		public WallTile(int decorationItemId) {
			this.decorationItemId = decorationItemId;
		}

		public void setOpenDoor(boolean openDoor) {
			this.openDoor = openDoor;
		}

		public boolean isOpenDoor() {
			return openDoor;
		}
	}

	private final ArrayList<WallTile> tiles = new ArrayList<WallTile>();

	public Wall(List<Object> decorationItemIds) {
		for (Object itemId : decorationItemIds) {
			// Each entry must be a Number or the cast throws; intValue truncates, so 3.9 becomes
			// 3.
			tiles.add(new WallTile(((Number) itemId).intValue()));
		}
	}

	public int length() {
		return tiles.size();
	}

	/**
	 * 0 where the wall has no tile.
	 */
	public int getDecorationItemId(int position) {
		return position >= 0 && position < tiles.size() ? tiles.get(position).decorationItemId : 0;
	}

	public WallTile getWallTile(int position) {
		return tiles.get(position);
	}

	public void refreshView() {
		if (driveStar != null) {
			driveStar.refresh();
		}
	}
}
