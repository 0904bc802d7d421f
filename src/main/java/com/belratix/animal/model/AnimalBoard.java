package com.belratix.animal.model;

import com.belratix.app.model.Cell;
import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.base.StormHashMap;
import com.belratix.dolphin.drive.DriveModel;
import com.belratix.dolphin.drive.DriveScene;
import com.belratix.dolphin.drive.PathFinder;
import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.model.BoardFeature;
import com.belratix.dolphin.model.Expansion;
import com.belratix.dolphin.model.PromoterAvatar;
import com.belratix.dolphin.model.UserExpansion;
import com.belratix.dolphin.model.Wall;
import com.belratix.dolphin.model.WallFeature;
import com.belratix.dolphin.promotion.model.PromotionAdAvatar;

import java.util.ArrayList;
import java.util.List;

/**
 * The zoo's board: width and height in board units (120 a tile), its cells, roads, expansions,
 * features and the avatars walking on it.
 */
public class AnimalBoard {

	public int width;
	public int height;
	public Land land;
	public final ArrayList<Cell> cells = new ArrayList<Cell>();
	/**
	 * The cells whose item is a road; the first is the entrance.
	 */
	public final ArrayList<Cell> allRoads = new ArrayList<Cell>();
	public final ArrayList<AnimalAvatar> avatars = new ArrayList<AnimalAvatar>();
	public StormHashMap userExpansions = new StormHashMap();
	private final ArrayList<BoardFeature> boardFeatures = new ArrayList<BoardFeature>();
	private PathFinder pathFinder;

	/**
	 * Builds the board from the game data and shows it: the land, cells, expansions, and the
	 * promoter avatar of the first avatar ad.
	 */
	public void load(StormHashMap data) {
		width = data.getInt("width");
		height = data.getInt("height");
		for (Object object : data.getArray("cells")) {
			StormHashMap cellData = (StormHashMap) object;
			Cell cell = new Cell(cellData.getInt("x"), cellData.getInt("z"), cellData.getInt("itemId"), 0, cellData.getInt("level"));
			cell.animals = cellData.getInt("animals");
			cell.fedUntil = cellData.getInt("fedUntil");
			cell.watered = cellData.getBoolean("watered");
			cell.constructionEndTime = cellData.getInt("constructionEndTime");
			cells.add(cell);
			if (cell.getItem().isRoad()) {
				allRoads.add(cell);
			}
		}
		if (data.getDictionary("userExpansions") != null) {
			userExpansions = data.getDictionary("userExpansions");
		}
		StormHashMap walls = data.getDictionary("walls");
		if (walls != null) {
			boardFeatures.add(new WallFeature(new Wall(walls.getArray("x")), new Wall(walls.getArray("z"))));
		}

		DriveScene scene = DriveScene.instance();
		scene.clear();
		land = new Land();
		scene.addModel(land);
		for (Cell cell : cells) {
			scene.addModel(cell);
		}
		for (Object expansion : userExpansions.values()) {
			scene.addModel((DriveModel) expansion);
		}
		List<Object> ads = GameContext.instance().ads.getDictionary("avatar").getArray("ads");
		if (!ads.isEmpty()) {
			PromoterAvatar avatar = new PromoterAvatar((PromotionAdAvatar) ads.get(0));
			avatars.add(avatar);
			scene.addModel(avatar);
			avatar.enter();
		}
	}

	public void removeCell(Cell cell) {
		cells.remove(cell);
		allRoads.remove(cell);
		pathFinder = null;
		DriveScene.instance().removeModel(cell);
		land.driveStar.refresh();
	}

	/**
	 * Whether the cell fits with its corner on the tile: each tile that it covers is land that no
	 * other cell covers.
	 */
	public boolean fits(Cell cell, int tileX, int tileZ) {
		Item item = cell.getItem();
		for (int i = tileX; i < tileX + item.width; i++) {
			for (int j = tileZ; j < tileZ + item.height; j++) {
				Cell other = getCell(Vertex.make(i, 0, j));
				if (!isLand(i, j) || other != null && other != cell) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Puts the cell down with its corner on the tile: a cell being added joins the board, and the
	 * cell's star is made anew there, as a star fixes its billboards when it is made. The land's
	 * walls follow.
	 */
	public void placeCell(Cell cell, int tileX, int tileZ) {
		DriveScene scene = DriveScene.instance();
		scene.removeModel(cell);
		cell.x = tileX;
		cell.z = tileZ;
		if (cell.isBeingAdded()) {
			cell.beingAdded = false;
			cells.add(cell);
			if (cell.getItem().isRoad()) {
				allRoads.add(cell);
			}
		}
		pathFinder = null;
		scene.addModel(cell);
		land.driveStar.refresh();
	}

	public BoardFeature boardFeatureForType(BoardFeature.FeatureType type) {
		for (BoardFeature feature : boardFeatures) {
			if (feature.featureType() == type) {
				return feature;
			}
		}
		return null;
	}

	public PathFinder pathFinder() {
		if (pathFinder == null) {
			pathFinder = new PathFinder();
			for (Cell road : allRoads) {
				pathFinder.addRoad(road.x, road.z);
			}
		}
		return pathFinder;
	}

	/**
	 * The cell that covers the tile, or null.
	 */
	public Cell getCell(Vertex tile) {
		int tileX = (int) Math.floor(tile.x);
		int tileZ = (int) Math.floor(tile.z);
		for (Cell cell : cells) {
			Item item = cell.getItem();
			if (tileX >= cell.x && tileX < cell.x + item.width && tileZ >= cell.z && tileZ < cell.z + item.height) {
				return cell;
			}
		}
		return null;
	}

	public Cell firstCellWithItemId(int itemId) {
		for (Cell cell : cells) {
			if (cell.itemId == itemId) {
				return cell;
			}
		}
		return null;
	}

	public int numberOfAttractions() {
		int count = 0;
		for (Cell cell : cells) {
			if (cell.getItem().isAttraction()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Whether the edge of one tile from a to b lies on the outline of the board and its finished
	 * expansions: the land lies on one side of it only.
	 */
	public boolean isLineSegmentOnBoardPeripheral(Vertex a, Vertex b) {
		int tileX = (int) Math.floor(Math.min(a.x, b.x));
		int tileZ = (int) Math.floor(Math.min(a.z, b.z));
		if (a.z == b.z) {
			return isLand(tileX, tileZ - 1) != isLand(tileX, tileZ);
		}
		return isLand(tileX - 1, tileZ) != isLand(tileX, tileZ);
	}

	private boolean isLand(int tileX, int tileZ) {
		if (tileX >= 0 && tileZ >= 0 && tileX < width / 120 && tileZ < height / 120) {
			return true;
		}
		for (Object object : userExpansions.values()) {
			UserExpansion userExpansion = (UserExpansion) object;
			Expansion expansion = userExpansion.expansion();
			int x = expansion.x / 120;
			int z = expansion.z / 120;
			if (userExpansion.isComplete() && tileX >= x && tileZ >= z
					&& tileX < x + expansion.width / 120 && tileZ < z + expansion.height / 120) {
				return true;
			}
		}
		return false;
	}
}
