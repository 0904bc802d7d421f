/*
 * The constructor sizes the ground model and lays out the site from the UserExpansion model; the
 * props that addConstructionBillboard creates are held here and handed to the renderer through
 * billboardList. Each frame selfRefresh checks the expansion and, once it is complete, takes this
 * model out of the scene and refreshes the land's drive star. dealloc releases every prop and then
 * the ground.
 */
package com.belratix.dolphin.view;

import com.belratix.app.model.Board;
import com.belratix.dolphin.drive.BillboardPrimitive;
import com.belratix.dolphin.drive.DriveModel;
import com.belratix.dolphin.drive.DriveScene;
import com.belratix.dolphin.drive.DriveStar;
import com.belratix.dolphin.drive.ModelPrimitive;
import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.model.Expansion;
import com.belratix.dolphin.model.UserExpansion;

import java.util.ArrayList;

/**
 * The construction site on an unfinished expansion: a ground model and props that
 * setupContructionGround places, in tiles.
 */
public class OnBoardBlockExpansionDriveStarBase extends DriveStar {

	public ModelPrimitive construction3DGround = new ModelPrimitive("ground.obj");
	/**
	 * Initialised before the constructor body runs, so props added from setupContructionGround
	 * during construction land here.
	 */
	protected ArrayList<BillboardPrimitive> constructionBillboards = new ArrayList<BillboardPrimitive>();

	public OnBoardBlockExpansionDriveStarBase(DriveModel model) {
		super(model);
		construction3DGround.owner = this;
		Expansion expansion = ((UserExpansion) model).expansion();
		// Integer division by 120 turns board units into tiles: a 360 by 240 expansion gives scale
		// 3, and a 300 wide one gives 2.
		construction3DGround.setScale(Math.max(expansion.width, expansion.height) / 120);
		// Runs from the constructor, so a subclass override executes before that subclass's own
		// field initialisers.
		setupContructionGround(expansion.x / 120, expansion.z / 120, expansion.width / 120, expansion.height / 120);
	}

	public void setupContructionGround(int x, int z, int width, int height) {
	}

	public void addConstructionBillboard(Vertex position, Vertex offset, String texture, boolean flip) {
		addConstructionBillboard(position, offset, texture, flip, 1f);
	}

	public void addConstructionBillboard(Vertex position, Vertex offset, String texture, boolean flip, float scale) {
		BillboardPrimitive bp = new BillboardPrimitive(this);
		bp.setLayer(100);
		bp.setPosition(position);
		bp.setOffset(offset);
		bp.setTextureFile(texture);
		bp.horizontalFlip = flip;
		// Width and height both take scale, so the prop stays square.
		bp.width = scale;
		bp.height = scale;
		constructionBillboards.add(bp);
	}

	/**
	 * Once the expansion is finished, the site leaves the scene and the land's walls follow.
	 */
	@Override
	public void selfRefresh() {
		if (((UserExpansion) model).isComplete()) {
			DriveScene.instance().removeModel(model);
			Board.currentBoard().land.driveStar.refresh();
		}
	}

	@Override
	public int billboardList(BillboardPrimitive[] bb) {
		int bbCount = 0;
		for (BillboardPrimitive bp : constructionBillboards) {
			bb[bbCount++] = bp;
		}
		return bbCount;
	}

	@Override
	public void dealloc() {
		for (BillboardPrimitive bp : constructionBillboards) {
			bp.ownerRelease();
			bp.dealloc();
		}
		constructionBillboards.clear();
		construction3DGround.dealloc();
		super.dealloc();
	}
}
