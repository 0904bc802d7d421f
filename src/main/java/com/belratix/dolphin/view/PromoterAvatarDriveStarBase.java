/*
 * Keeps an avatar billboard and a status billboard for the Avatar model; refresh places both at
 * the avatar's x and z, picks the avatar's texture for its current state and hides both together
 * with the avatar. The constructor sets their sizes and layers, with the status one layer above
 * the avatar, and calls refresh once; selfRefresh repeats it each frame.
 */
package com.belratix.dolphin.view;

import com.belratix.app.model.Avatar;
import com.belratix.dolphin.drive.BillboardPrimitive;
import com.belratix.dolphin.drive.DriveStar;
import com.belratix.dolphin.drive.geometry.Vertex;

/**
 * Draws a promoter avatar where it stands, with a status marker at statusOffset() above it.
 */
public class PromoterAvatarDriveStarBase extends DriveStar {

	protected BillboardPrimitive avatarBillboard = new BillboardPrimitive(this);
	protected BillboardPrimitive statusBillboard = new BillboardPrimitive(this);

	public PromoterAvatarDriveStarBase(Avatar model) {
		super(model);
		avatarBillboard.setLayer(100);
		avatarBillboard.width = 1.0f;
		avatarBillboard.height = 1.5f;
		statusBillboard.setLayer(101);
		statusBillboard.width = 0.5f;
		statusBillboard.height = 0.5f;
		statusBillboard.setTextureFile("promoter-status.s8i");
		// Without this the billboards would have no position or texture until the first
		// selfRefresh.
		refresh();
	}

	public Avatar avatar() {
		return (Avatar) model;
	}

	public Vertex statusOffset() {
		return Vertex.make(0, 1.0f, 0);
	}

	@Override
	public void refresh() {
		Avatar avatar = avatar();
		Vertex position = Vertex.make(avatar.x, 0, avatar.z);
		avatarBillboard.setPosition(position);
		// With itemId 7 and action key "walk" the texture is "avatar7-walk.s8i".
		avatarBillboard.setTextureFile("avatar" + avatar.itemId + "-" + avatar.texturesActionKeyForCurrentState() + ".s8i");
		avatarBillboard.setHidden(avatar.isHidden());
		statusBillboard.setPosition(position);
		statusBillboard.setOffset(statusOffset());
		statusBillboard.setHidden(avatar.isHidden());
	}

	/**
	 * The avatar moves every frame, so its billboards follow every frame.
	 */
	@Override
	public void selfRefresh() {
		refresh();
	}

	@Override
	public int billboardList(BillboardPrimitive[] bb) {
		int bbCount = 0;
		for (BillboardPrimitive bp : new BillboardPrimitive[] {avatarBillboard, statusBillboard}) {
			// Hidden billboards are skipped, so the count is 0, 1 or 2 and bb needs room for two.
			if (bp.isVisible()) {
				bb[bbCount++] = bp;
			}
		}
		return bbCount;
	}

	@Override
	public void dealloc() {
		avatarBillboard.ownerRelease();
		avatarBillboard.dealloc();
		statusBillboard.ownerRelease();
		statusBillboard.dealloc();
		super.dealloc();
	}
}
