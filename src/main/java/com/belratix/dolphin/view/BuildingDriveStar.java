package com.belratix.dolphin.view;

import com.belratix.app.controllers.GameController;
import com.belratix.app.model.Cell;
import com.belratix.base.StormHashMap;
import com.belratix.dolphin.drive.BillboardPrimitive;
import com.belratix.dolphin.drive.DriveModel;
import com.belratix.dolphin.drive.DriveStar;
import com.belratix.dolphin.drive.geometry.Vertex;

/**
 * Draws a cell's item, with a halo when selected and a status marker above it. refresh() runs
 * the update steps that subclasses override.
 */
public class BuildingDriveStar extends DriveStar {

	private BillboardPrimitive buildingBillboard;
	private BillboardPrimitive statusBillboard;
	private BillboardPrimitive halo;
	public String particle;
	public int particleCount;
	private int selfRefreshCount;

	public BuildingDriveStar(DriveModel model) {
		super(model);
	}

	public Cell cell() {
		return (Cell) model;
	}

	public StormHashMap itemView() {
		return cell().getItem().itemView;
	}

	/**
	 * The view of the construction stage; EMPTY_MAP when the item has none.
	 */
	public StormHashMap constructableStageView() {
		StormHashMap view = itemView().getDictionary("constructableStage");
		return view != null ? view : StormHashMap.EMPTY_MAP;
	}

	/**
	 * The view of a cell being added; the item's own view when it has none.
	 */
	public StormHashMap buildStageView() {
		StormHashMap view = itemView().getDictionary("buildStage");
		return view != null ? view : itemView();
	}

	public String haloTexture() {
		return "halo.s8i";
	}

	private BillboardPrimitive billboardOnCell(int layer) {
		BillboardPrimitive bp = new BillboardPrimitive(this);
		bp.setLayer(layer);
		bp.setPosition(Vertex.make(cell().x, 0, cell().z));
		return bp;
	}

	public BillboardPrimitive buildingBillboard() {
		if (buildingBillboard == null) {
			buildingBillboard = billboardOnCell(2);
		}
		return buildingBillboard;
	}

	public BillboardPrimitive statusBillboard() {
		if (statusBillboard == null) {
			statusBillboard = billboardOnCell(101);
			statusBillboard.setHidden(true);
		}
		return statusBillboard;
	}

	public BillboardPrimitive halo() {
		if (halo == null) {
			halo = billboardOnCell(1);
		}
		return halo;
	}

	public boolean showStatus() {
		return !cell().isUnderConstruction() && !cell().isBeingAdded();
	}

	public boolean checkCanFeed() {
		return false;
	}

	public boolean checkCanHarvest() {
		return false;
	}

	public boolean showWater() {
		return !cell().isUnderConstruction();
	}

	public boolean isInAnimation() {
		return false;
	}

	/**
	 * Starts the named particle effect (count -1 runs on); a null name stops it.
	 */
	public void showParticle(String particle, int count, int layer) {
		this.particle = particle;
		this.particleCount = count;
	}

	public void updateStatus() {
		statusBillboard().setHidden(!(checkCanFeed() || checkCanHarvest()) || !showStatus());
	}

	public void updateHaloState() {
		halo().setupWithView(itemView(), true);
		halo().setTextureFile(GameController.instance().selectedCell == cell() ? haloTexture() : "empty");
	}

	/**
	 * A phantom cell is drawn half see-through.
	 */
	public void updateColor() {
		buildingBillboard().alpha = cell().phantom ? 0.5f : 1f;
	}

	public void updateWaterState() {
	}

	@Override
	public void refresh() {
		StormHashMap stageView = constructableStageView();
		boolean staged = cell().isUnderConstruction() && stageView != StormHashMap.EMPTY_MAP;
		buildingBillboard().setupWithView(staged ? stageView : itemView(), false);
		updateStatus();
		updateHaloState();
		updateColor();
		updateWaterState();
	}

	/**
	 * Refreshes on one call in frameRefreshMultiplier() of the cell.
	 */
	@Override
	public void selfRefresh() {
		if (selfRefreshCount++ % cell().frameRefreshMultiplier() == 0) {
			refresh();
		}
	}

	@Override
	public int billboardList(BillboardPrimitive[] bb) {
		int bbCount = 0;
		for (BillboardPrimitive bp : new BillboardPrimitive[] {halo, buildingBillboard, statusBillboard}) {
			if (bp != null && bp.isVisible()) {
				bb[bbCount++] = bp;
			}
		}
		return bbCount;
	}

	@Override
	public void dealloc() {
		for (BillboardPrimitive bp : new BillboardPrimitive[] {halo, buildingBillboard, statusBillboard}) {
			if (bp != null) {
				bp.ownerRelease();
				bp.dealloc();
			}
		}
		super.dealloc();
	}
}
