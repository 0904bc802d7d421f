/*
 * Lays out a block expansion's construction site as one textured ground plane plus billboards
 * placed relative to the expansion's origin tile. The billboards are cones on the four corner
 * tiles, blockades midway along each edge, and dirt piles and workers at fixed tile offsets. The
 * single override fills the inherited construction3DGround and calls the inherited
 * addConstructionBillboard once per item, all at height 0.01.
 */
package com.belratix.app.view;

import com.belratix.dolphin.drive.DriveModel;
import com.belratix.dolphin.drive.ModelPrimitive;
import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.view.OnBoardBlockExpansionDriveStarBase;

public class OnBoardBlockExpansionDriveStar extends
		OnBoardBlockExpansionDriveStarBase {

	protected ModelPrimitive ground;

	public OnBoardBlockExpansionDriveStar(DriveModel model) {
		super(model);
	}

	@Override
	public void setupContructionGround(int expansionX, int expansionZ, int expansionWidth, int expansionHeight) {

		// The ground is offset by -0.5 in x and z and positioned at the expansion origin; this
		// height matches every billboard.
		construction3DGround.setOffset(Vertex.make(-0.5f, 0.00f, -0.5f));
		construction3DGround.setTextureFile("construction-groundloop.s8i");
		construction3DGround.setPosition(Vertex.make(expansionX, 0.01f,
				expansionZ));

		// corners
		addConstructionBillboard(Vertex.make(expansionX + 0, 0.01f, expansionZ
				+ 0), Vertex.make(0.5f, 0.0f, 0.5f), "construction-cone.s8i",
				false);// top left corner
		// Right and bottom cones sit on the last tile, width - 1 or height - 1. For expansionX 10
		// and width 6, that is x 15.
		addConstructionBillboard(Vertex.make(
				expansionX + ((expansionWidth - 1)), 0.01f, expansionZ + 0),
				Vertex.make(0.0f, 0.0f, 0.5f), "construction-cone.s8i", false);// top
																				// right
																				// corner
		addConstructionBillboard(Vertex.make(expansionX + 0, 0.01f, expansionZ
				+ (expansionHeight - 1)), Vertex.make(0.5f, 0.0f, 0.0f),
				"construction-cone.s8i", false);// bottom left corner
		addConstructionBillboard(Vertex.make(
				expansionX + (expansionWidth - 1), 0.01f, expansionZ
						+ ((expansionHeight - 1))), Vertex.make(0.0f, 0.0f,
				0.0f), "construction-cone.s8i", false);// bottom right corner

		// walls
		addConstructionBillboard(Vertex.make(
				expansionX + ((expansionWidth / 2) + 0), 0.01f,
				expansionZ + 0), Vertex.make(0f, 0f, 0.5f),
				"construction-blockade.s8i", true);// top wall
		// Wall midpoints use integer division, so a width of 7 puts the top wall at expansionX +
		// 3.
		addConstructionBillboard(Vertex.make(expansionX + 0, 0.01f, expansionZ
				+ ((expansionHeight / 2) + 0)),
				Vertex.make(0.5f, 0.0f, 0.0f), "construction-blockade.s8i",
				false);// left wall
		// Unlike the cones, the right and bottom walls are placed one past the last tile
		// (expansionX + width, 16 in the example above) and pulled back by a -0.9 offset.
		addConstructionBillboard(Vertex.make(expansionX + (expansionWidth), 0.01f, expansionZ + ((expansionHeight / 2) + 0)), Vertex.make(-0.9f, 0.0f, 0f), "construction-blockade.s8i", false);	//right wall
		addConstructionBillboard(Vertex.make(
				expansionX + ((expansionWidth / 2) + 0), 0.01f,
				expansionZ + (expansionHeight)), Vertex.make(0.0f, 0.0f, -0.9f),
				"construction-blockade.s8i", true);// bottom wall

		// dirt piles
		addConstructionBillboard(Vertex.make(expansionX + 4, 0.01f, expansionZ
				+ 2), Vertex.make(0.2f, 0.0f, 0.0f), "construction-dirt-pile.s8i",
				false);
		// Dirt piles and workers use fixed offsets of up to 5 tiles that do not scale with
		// expansionWidth or expansionHeight.
		addConstructionBillboard(Vertex.make(expansionX + 1, 0.01f, expansionZ
				+ 5), Vertex.make(0.0f, 0.0f, 0.0f), "construction-dirt-pile.s8i",
				false);
		addConstructionBillboard(Vertex.make(expansionX + 4, 0.01f, expansionZ
				+ 5), Vertex.make(0.0f, 0.0f, 0.1f), "construction-dirt-pile.s8i",
				true);

		// workers
		addConstructionBillboard(Vertex.make(expansionX + 4, 0.01f, expansionZ
				+ 0), Vertex.make(.2f, 0.0f, 0.2f), "construction-gorilla.s8i", true,
				2f);
		// The worker calls pass a trailing 2f that the other billboard calls leave out.
		addConstructionBillboard(Vertex.make(expansionX + 2, 0.01f, expansionZ + 4),
				Vertex.make(.0f, 0.0f, -0.2f), "construction-gorilla.s8i",
				false, 2f);
		addConstructionBillboard(Vertex.make(expansionX + 5, 0.01f, expansionZ + 4),
				Vertex.make(0.f, 0.0f, 0.0f), "construction-orangatan.s8i",
				true, 2f);
		addConstructionBillboard(Vertex.make(expansionX + 2, 0.01f, expansionZ
				+ 2), Vertex.make(0.0f, 0.0f, 0.0f), "construction-orangatan.s8i",
				false, 2f);
	}
}
