/*
 * Builds and owns the 3D scenery drawn around the zoo board: a grass ground plane, sidewalk and
 * outer grass models, and billboards for parked cars, scattered foliage, edge fences, the entrance
 * gate and brick walls. billboards(), models() and grassPrimitive() each build their set lazily
 * when the field is null and cache it; refresh() first frees all three through removeBillboards()
 * so the next calls rebuild from the current board, and dealloc() frees them before the base
 * class. Board sizes become tiles by dividing by 120, and decoration choices come from a
 * deterministic hash, so the same board layout gives the same scenery.
 */
package com.belratix.app.view;

import com.belratix.animal.model.Land;
import com.belratix.app.model.Board;
import com.belratix.app.model.BoardManager;
import com.belratix.app.model.Cell;
import com.belratix.app.model.GameContext;
import com.belratix.dolphin.drive.BillboardPrimitive;
import com.belratix.dolphin.drive.DriveScene;
import com.belratix.dolphin.drive.DriveStar;
import com.belratix.dolphin.drive.GLWrapper;
import com.belratix.dolphin.drive.ModelPrimitive;
import com.belratix.dolphin.drive.geometry.Rect;
import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.model.UserExpansion;

import java.util.ArrayList;

public class LandDriveStar extends DriveStar {

	/**
	 * Both lists stay null until billboards() or models() builds them; null is the signal for a
	 * rebuild.
	 */
	protected ArrayList<BillboardPrimitive> billboards;
	protected ArrayList<ModelPrimitive> models;
	
	protected ModelPrimitive grassPrimitive;
	
	/**
	 * Tile size of the allowed bounding box when the grass plane was last built, compared in
	 * grassPrimitive() to decide whether to rebuild it.
	 */
	public int currentWidth;
	public int currentHeight;

	/**
	 * Sets a grey clear colour and turns off the scene border, then refresh() builds every
	 * primitive, so the scenery exists as soon as construction ends.
	 */
	public LandDriveStar(Land model) {
		super(model);
		GLWrapper.SetClearColor(110, 110, 110);
		DriveScene.instance().drawBorder = false;
		this.refresh();
	}

	/**
	 * Frees grass, then billboards (releasing ownership before dealloc), then models, and nulls
	 * each field so the lazy getters rebuild them; fields already null are skipped, so a second
	 * call does nothing.
	 */
	private void removeBillboards() {
		if (grassPrimitive != null) {
			grassPrimitive.dealloc();
			grassPrimitive = null;
		}
		if (billboards != null) {
			for (BillboardPrimitive bp : billboards) {
				bp.ownerRelease();
				bp.dealloc();
			}
			billboards = null;
		}
		if (models != null) {
			for (ModelPrimitive mp : models) {
				mp.dealloc();
			}
			models = null;
		}
	}

	@Override
	public void dealloc() {
		removeBillboards();
		super.dealloc();
	}

	public Land land() {
		return (Land) model;
	}

	/**
	 * Example: a bounding box 2400 by 1800 gives 20 by 15 tiles; a new ground model is made only
	 * when none exists or that tile size differs from the cached one.
	 */
	protected ModelPrimitive grassPrimitive() {
		Rect allowedBoundingBox = BoardManager.instance().allowedBoundingBox();
		int allowedWidth = ((int) allowedBoundingBox.width / 120);
		int allowedHeight = ((int) allowedBoundingBox.height / 120);

		if (grassPrimitive == null || currentWidth != allowedWidth || currentHeight != allowedHeight) {
			grassPrimitive = new ModelPrimitive("ground.obj");
			grassPrimitive.owner = this;
			this.currentWidth = allowedWidth;
			this.currentHeight = allowedHeight;
			// resize() uses fixed numbers, so the tile size only decides when the plane is
			// recreated, not how large it is.
			this.resize();
		}

		return grassPrimitive;
	}

	@Override
	public void refresh() {
		// Removal must come first: each getter builds only when its field is null, so without it
		// refresh() would keep the old primitives.
		this.removeBillboards();
		this.billboards();
		this.models();
		this.grassPrimitive();
	}

	protected void resize() {
		// Fixed placement centred at 39.5 on x and z, just below zero height, scale 80 and texture
		// scale 8.
		this.grassPrimitive.setPosition(Vertex.make(39.5f, -0.02f, 39.5f));
		this.grassPrimitive.setScale(80);
		this.grassPrimitive.setTextureScale(8);
		grassPrimitive.setTextureFile("grass.s8i");
	}

	protected void addCarDecoration(Vertex vertex, int type) {
		BillboardPrimitive bp = new BillboardPrimitive(this);
		bp.setLayer(100);
		bp.setPosition(vertex);
		bp.setOffset(Vertex.make(-0.57f, 0.0f, -0.57f));
		bp.width = 3.0f;
		bp.height = 2.9f;

		// Types 0 to 3 choose a car texture and any other value adds the billboard with no
		// texture; the caller passes hash % 4, which keeps it in range. billboards must already
		// exist, as it does inside billboards().
		switch (type) {
			case 0:
				bp.setTextureFile("cars1.s8i");
				break;
			case 1:
				bp.setTextureFile("cars3.s8i");
				break;
			case 2:
				bp.setTextureFile("cars2.s8i");
				break;
			case 3:
				bp.setTextureFile("cars4.s8i");
				break;
		}
		billboards.add(bp);
	}
	
	protected void addFoliageDecoration(Vertex vertex, int type) {
		BillboardPrimitive bp = new BillboardPrimitive(this);
		bp.setLayer(100);
		bp.setPosition(vertex);
		bp.setOffset(Vertex.make(0.0f, 0.0f, 0.0f));
		bp.width = 1.0f;
		bp.height = 1.0f;
		
		// Types 0 to 5 choose rock, shrub or tree textures; the caller passes hash % 6.
		switch (type) {
		case 0:
			bp.setTextureFile("rock.s8i");
			break;
		case 1:
			bp.setTextureFile("rock2.s8i");
			break;
		case 2:
			bp.setTextureFile("shrub.s8i");
			break;
		case 3:
			bp.setTextureFile("shrub2.s8i");
			break;
		case 4:
			bp.setTextureFile("tree1.s8i");
			break;
		case 5:
			bp.setTextureFile("tree3.s8i");
			break;
		}
		billboards.add(bp);
	}
	
	/**
	 * Two sidewalk models and three large grass tiles. With n = 80, n/1.7f is about 47.06, so tile
	 * 0 sits at x ≈ -46.56, z = -0.8, tile 1 at x = 0.5, z ≈ -47.86, and tile 2 at both offsets,
	 * covering the areas beyond the negative x edge, the negative z edge and their corner, at
	 * height 0.02, above the main grass at -0.02.
	 */
	protected ArrayList<ModelPrimitive> models() {
		if (models == null) {
			models = new ArrayList<ModelPrimitive>();

			ModelPrimitive gp = new ModelPrimitive("ZooSideWalk.obj");
			gp.owner = this;
			gp.setPosition(Vertex.make(-1.5f, 4.0f/100f, -1.5f));
			gp.setScale(5.0f);
			gp.setTextureFile("ZooSideWalk.s8i");
			models.add(gp);
			
			ModelPrimitive gp1 = new ModelPrimitive("ZooSideWalk.obj");
			gp1.owner = this;
			gp1.setPosition(Vertex.make(-7.0f, 4.0f/100f, -8.3f));
			gp1.setScale(5.0f);
			gp1.setTextureFile("ZooSideWalk.s8i");
			models.add(gp1);

			float[] sum_x = {1f,0f,1f};
			float[] sum_z = {0f,1f,1f};
			
			for (int i=0; i<3; i++) {
				ModelPrimitive wp = new ModelPrimitive("ground.obj");
				wp.owner = this;
				int n = 80;
				wp.setPosition(Vertex.make(0.5f-n/1.7f*sum_x[i], 0.02f, -n/1.7f*sum_z[i]-0.8f));
				wp.setScale(n);
				wp.setTextureScale(8);
				wp.setTextureFile("grass.s8i");
				wp.setOffset(Vertex.make(0.0f, 0.0f, 0.0f));
				models.add(wp);
			}
		}
		
		return models;
	}
	protected ArrayList<BillboardPrimitive> billboards() {
		if (billboards == null) {
			billboards = new ArrayList<BillboardPrimitive>();

			// Tile counts of the current board; cWidth and cHeight double them to span the area
			// searched for foliage.
			int blockWidth = Board.currentBoard().width / 120;
			int blockHeight = Board.currentBoard().height / 120;
			int cWidth = blockWidth * 2;
			int cHeight = blockHeight * 2;
			Vertex v = Vertex.make(0, 0, 0);

			// car decorations near the board's corner
			long hash = 0;
			
			int minimumCarStartX = -28;
			int minimumCarStartZ = -34;
			for (int i=minimumCarStartX; i<100; i+=4)
				for (int j=minimumCarStartZ; j<100; j+=5) {
					// This is hash * 31 + (i + j), masked to 32 bits so it stays non-negative and
					// hash % 4 is 0 to 3. It advances on every iteration, placed or not, so
					// changing the loop bounds changes which car appears where.
					hash = (((hash << 5) & 0xFFFFFFFFL) - hash + (i + j)) & 0xFFFFFFFFL;
					// With steps of 4 and 5 from -28 and -34, only i >= -4 and j >= -4 pass the
					// lower limits; excluding points with both coordinates >= -2 leaves one column
					// of cars at i = -4 (j = -4, 1, 6, ... below cHeight) and one row at j = -4 (i
					// = 0, 4, 8, ... below cWidth).
					if (i < cWidth && j < cHeight && !(i >= -2 && j >= -2) && i >= -5 && j >= -4)						
						addCarDecoration(v.setAndReturn(i, 0f, j), (int) (hash % 4));
				}

			// foliage decorations outside the board
			boolean[] obs = new boolean[7];
			// Indexes 1 and 4 stay false, so a spot whose p = i*29 + j*3 leaves remainder 1 or 4
			// mod 7 gets no foliage.
			obs[0] = true;
			obs[2] = true;
			obs[3] = true;
			obs[5] = true;
			obs[6] = true;

			hash = 0;
			for (int i=1; i<cWidth; i+=2)
				for (int j=1; j<cHeight; j+=2) {
					int p = i * 29 + j * 3;
					hash = (((hash << 5) & 0xFFFFFFFFL) - hash + (j * cHeight + i)) & 0xFFFFFFFFL;
					// Spots inside the board plus a one-tile margin are skipped, as are pattern
					// misses. Example, 10 by 10 board: spot (13, 1) lies past i = 11, p = 380, 380
					// % 7 = 2, obs[2] is true, so it is planted. The hash is updated before this
					// test, so it advances for every spot.
					if (i <= blockWidth + 1 && j <= blockHeight + 1 || !obs[p % 7])
						continue;
					
					// offset from the target tile
					float dx = (hash % 10 - 5) / 10.0f + 0.3f;
					float dz = (hash % 10 - 5) / 10.0f + 0.3f;
					addFoliageDecoration(v.setAndReturn((i + dx), 0f, (j + dz)), (int) (hash % 6));
				}

			// Fence along the z = 0 edge, one billboard per tile; a tile is left open only where
			// it holds a door item at least as wide as it is tall.
			for (int i=blockWidth-1; i >= 0; i--) {
				Cell cell = GameContext.instance().currentBoard().getCell(v.setAndReturn(i, 0, 0));
				if (cell == null || !cell.getItem().isDoor() || cell.getItem().width < cell.getItem().height) {
					BillboardPrimitive gp = new BillboardPrimitive(this);
					gp.setLayer(100);
					gp.setPosition(v.setAndReturn(i, 0, 0));
					gp.setOffset(v.setAndReturn(0.2f, 0.0f, -0.3f));
					gp.width = 0.65f;
					gp.height = 0.65f;
					gp.setTextureFile("fence2.s8i");
					billboards.add(gp);
				}
			}

			// fence along the first five tiles before the gate

			for (int j=0; j < 5.0f; j++) {
				Cell cell = GameContext.instance().currentBoard().getCell(v.setAndReturn(0, 0, j));
				if (cell == null || !cell.getItem().isDoor() || cell.getItem().width >= cell.getItem().height) {
					BillboardPrimitive gp = new BillboardPrimitive(this);
					gp.setLayer(2);
					gp.setPosition(v.setAndReturn(0, 0, j));
					gp.setOffset(v.setAndReturn(-0.3f, 0.0f, 0.2f));
					gp.width = 0.65f;
					gp.height = 0.65f;
					gp.setTextureFile("fence.s8i");
					billboards.add(gp);
				}
			}
			
			// Gate at tile (0, 0, 4), shifted -2.74 on x, 2 by 4 in size; the fence stops after j
			// = 4 and resumes at j = 9, leaving tiles 5 to 8 clear for it.
			BillboardPrimitive gp = new BillboardPrimitive(this);
			gp.setLayer(2);
			gp.setPosition(v.setAndReturn(0, 0, 4.0f));
			gp.setOffset(v.setAndReturn(-2.74f, 0.0f, 0.3f));
			gp.width = 2.0f;
			gp.height = 4.0f;
			gp.setTextureFile("zoo-story-gate-vector.s8i");
			billboards.add(gp);
			

			// offset pushes the far walls one tile out on x and z, and their y offset becomes 0.7
			// (-0.3 + 1).
			float offset = 1f;
			for (int j=9; j < blockHeight; j++) {
				Cell cell = GameContext.instance().currentBoard().getCell(v.setAndReturn(0, 0, j));
				if (cell == null || !cell.getItem().isDoor() || cell.getItem().width >= cell.getItem().height) {
					gp = new BillboardPrimitive(this);
					gp.setLayer(2);
					gp.setPosition(v.setAndReturn(0, 0, j));
					gp.setOffset(v.setAndReturn(-0.3f, 0.0f, -0.3f));
					gp.width = 0.65f;
					gp.height = 0.65f;
					gp.setTextureFile("fence.s8i");
					billboards.add(gp);
				}
			}
			

			// render a complete wall

			for (int i=blockWidth-1; i >= 0; i--) {
				// Far z wall: the edge from (i, blockHeight) to (i + 1, blockHeight) gets bricks
				// only if isLineSegmentOnBoardPeripheral accepts it, and not where the last-row
				// cell holds a door wider than it is tall.
				Cell cell = GameContext.instance().currentBoard().getCell(v.setAndReturn(i, 0, blockHeight-1));
				if (Board.currentBoard().isLineSegmentOnBoardPeripheral(Vertex.make(i, 0, blockHeight), 
																		Vertex.make(i+1, 0, blockHeight))) {
					if (cell == null || !cell.getItem().isDoor() || cell.getItem().width <= cell.getItem().height) {
						BillboardPrimitive gp2 = new BillboardPrimitive(this);
						gp2.setLayer(4);
						gp2.setPosition(v.setAndReturn(i + offset, 0f, blockHeight + offset));
						gp2.setOffset(v.setAndReturn(0.2f, -0.3f + offset, -0.3f));					
						gp2.width = 0.65f;
						gp2.height = 0.65f;
						gp2.setTextureFile("bricks.s8i");
						billboards.add(gp2);
					}
				}
			}

			for (int j=0; j < blockHeight; j++) {
				// Far x wall, same rule turned: edges at x = blockWidth, skipped for doors taller
				// than they are wide in the last column.
				Cell cell = GameContext.instance().currentBoard().getCell(v.setAndReturn(blockWidth-1, 0, j));
				if (Board.currentBoard().isLineSegmentOnBoardPeripheral(Vertex.make(blockWidth, 0, j), 
						Vertex.make(blockWidth, 0, j+1))) {
					if (cell == null || !cell.getItem().isDoor() || cell.getItem().width >= cell.getItem().height) {
						BillboardPrimitive gp2 = new BillboardPrimitive(this);
						gp2.setLayer(3);
						gp2.setPosition(v.setAndReturn(blockWidth + offset, 0f, j + offset));
						gp2.setOffset(v.setAndReturn(-0.3f, -0.3f + offset, 0.2f));					
						gp2.width = 0.65f;
						gp2.height = 0.65f;
						gp2.setTextureFile("brick2.s8i");
						billboards.add(gp2);
					}
				}						
			}

			// Each completed expansion is walled on its own four edges, again only where the
			// segment passes the periphery test. Example: x = 1200 with width 480 gives startW =
			// 10 and endW = 14, so columns 13 down to 10 are checked. Each value in userExpansions
			// must be a UserExpansion or the cast throws.
			if (Board.currentBoard().userExpansions != null && Board.currentBoard().userExpansions.values() != null) {

				for (Object obj : Board.currentBoard().userExpansions.values()) {
					UserExpansion userExpansion = (UserExpansion) obj;
					if (userExpansion.isComplete()) {
						int startW = userExpansion.expansion().x / 120;
						int startH = userExpansion.expansion().z / 120;
						int endW = startW + userExpansion.expansion().width / 120;
						int endH = startH + userExpansion.expansion().height / 120;
						for (int i=endW-1; i >= startW; i--) {
							// Far z edge gets brick at layer 4 and the near z edge (startH) fence2
							// at layer 3, with the door test of the main far z wall.
							Cell cell = GameContext.instance().currentBoard().getCell(v.setAndReturn(i, 0, endH-1));
							if (Board.currentBoard().isLineSegmentOnBoardPeripheral(Vertex.make(i, 0, endH), 
									Vertex.make(i+1, 0, endH))){
								if (cell == null || !cell.getItem().isDoor() || cell.getItem().width <= cell.getItem().height) {
									BillboardPrimitive gp2 = new BillboardPrimitive(this);
									gp2.setLayer(4);
									gp2.setPosition(v.setAndReturn(i + offset, 0f, endH + offset));
									gp2.setOffset(v.setAndReturn(0.2f, -0.3f + offset, -0.3f));
									gp2.width = 0.65f;
									gp2.height = 0.65f;
									gp2.setTextureFile("brick.s8i");
									billboards.add(gp2);
								}
							}
							
							cell = GameContext.instance().currentBoard().getCell(v.setAndReturn(i, 0, startH));
							if (Board.currentBoard().isLineSegmentOnBoardPeripheral(Vertex.make(i, 0, startH), 
									Vertex.make(i+1, 0, startH))){
								if (cell == null || !cell.getItem().isDoor() || cell.getItem().width <= cell.getItem().height) {
									BillboardPrimitive gp2 = new BillboardPrimitive(this);
									gp2.setLayer(3);
									gp2.setPosition(v.setAndReturn(i + offset, 0f, startH + offset));
									gp2.setOffset(v.setAndReturn(0.2f, offset, -0.3f));					
									gp2.width = 0.65f;
									gp2.height = 0.65f;
									gp2.setTextureFile("fence2.s8i");
									billboards.add(gp2);
								}
							}
						}

						// Far x edge gets brick2 at layer 4 and the near x edge (startW) fence at
						// layer 3, with the door test of the main far x wall.
						for (int j=startH; j < endH; j++) {
							Cell cell = GameContext.instance().currentBoard().getCell(v.setAndReturn(endW-1, 0, j));
							if (Board.currentBoard().isLineSegmentOnBoardPeripheral(Vertex.make(endW, 0, j), 
									Vertex.make(endW, 0, j+1))){
								if (cell == null || !cell.getItem().isDoor() || cell.getItem().width >= cell.getItem().height) {
									BillboardPrimitive gp2 = new BillboardPrimitive(this);
									gp2.setLayer(4);
									gp2.setPosition(v.setAndReturn(endW + offset, 0f, j + offset));
									gp2.setOffset(v.setAndReturn(-0.3f, -0.3f + offset, 0.2f));					
									gp2.width = 0.65f;
									gp2.height = 0.65f;
									gp2.setTextureFile("brick2.s8i");
									billboards.add(gp2);
								}
							}						
							cell = GameContext.instance().currentBoard().getCell(v.setAndReturn(startW, 0, j));
							if (Board.currentBoard().isLineSegmentOnBoardPeripheral(Vertex.make(startW, 0, j), 
									Vertex.make(startW, 0, j+1))){
								if (cell == null || !cell.getItem().isDoor() || cell.getItem().width >= cell.getItem().height) {
									BillboardPrimitive gp2 = new BillboardPrimitive(this);
									gp2.setLayer(3);
									gp2.setPosition(v.setAndReturn(startW + offset, 0f, j + offset));
									gp2.setOffset(v.setAndReturn(-0.3f, offset, 0.2f));					
									gp2.width = 0.65f;
									gp2.height = 0.65f;
									gp2.setTextureFile("fence.s8i");
									billboards.add(gp2);
								}
							}
						}
					}
				}	
			}
		}

		return billboards;
	}
}
