/*
 * Keeps everything from the base avatar view except statusOffset, which returns the fixed vertex
 * (-0.5, 1.2, -0.5).
 */
package com.belratix.app.view;

import com.belratix.app.model.Avatar;
import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.view.PromoterAvatarDriveStarBase;

public class PromoterAvatarDriveStar extends PromoterAvatarDriveStarBase {
	public PromoterAvatarDriveStar(Avatar model) {
		super(model);
	}
	
	@Override
	public Vertex statusOffset() {
		return Vertex.make(-0.5f, 1.2f, -0.5f);
	}	
}
