/*
 * Models an on-board avatar that carries a promotion ad, walks around the current board and opens
 * the ad's dialog when tapped. Its life is driven by state: enter() places it (through a wall door
 * when the board has a wall feature, on roads in ZOO2 mode, or at a position in RPG mode), act()
 * keeps giving it random destinations while Fresh, tapped() shows the dialog and drops the first
 * queued avatar ad, dialogDidClose() switches it to the leaving state, and walkOut() sends it back
 * to its door or hides it. The fields doorIsOpen and doorLocation tie entering, leaving and
 * setHide to the board's door tiles.
 */
package com.belratix.dolphin.model;

import android.view.View;

import com.belratix.animal.model.AnimalAvatar;
import com.belratix.app.model.Avatar;
import com.belratix.app.model.Board;
import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.app.view.PromoterAvatarDriveStar;
import com.belratix.base.activity.CallCenter;
import com.belratix.base.promotion.view.PromotionAdDialogView;
import com.belratix.base.util.ViewUtil;
import com.belratix.base.view.DialogView;
import com.belratix.dolphin.AppBase;
import com.belratix.dolphin.drive.DriveStar;
import com.belratix.dolphin.drive.PathFinder;
import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.promotion.model.PromotionAdAvatar;

import java.util.List;

public class PromoterAvatar extends Avatar implements DialogView.Delegate {
	/**
	 * The ad whose dialog a tap shows; tapped() clears it once the dialog opens, so later taps
	 * show nothing.
	 */
	public PromotionAdAvatar ad;
	private static AnimalAvatar.AvatarState kLeavingState_;

	/**
	 * Resolves the leaving state by name through reflection and caches it: "Dead" in RPG mode,
	 * otherwise "Leaving". If the lookup throws, the cache stays null and the lookup runs again on
	 * the next call.
	 */
	public static AnimalAvatar.AvatarState kLeavingState() {
		if(kLeavingState_ == null) {
			String leavingStateName;
			if(AppBase.RPG_STORY()) {
				leavingStateName = "Dead";
			} else {
				leavingStateName = "Leaving";
			}
			try {
				kLeavingState_ = (AnimalAvatar.AvatarState)(AnimalAvatar.AvatarState.class.getField(leavingStateName).get(null));
			} catch(Exception e) {
			}
	       }
			
		return kLeavingState_;
	}
	
	@Override
	public void randomizeType() {
		// In RPG mode the avatar type comes from the ad's avatarId instead of a random pick; with
		// no ad, itemId keeps its current value.
		if(AppBase.RPG_STORY()) {
			if(ad != null) {
				itemId = ad.avatarId;
			}
		} else {
			super.pickRandomAvatarType();
		}
	}
	
	/**
	 * Drops the ad and dismisses any dialog still on screen, clearing the reference so nothing
	 * holds onto it.
	 */
	public void dealloc() {
		ad = null;
		if(currentlyShowingDialog != null) {
			currentlyShowingDialog.dismiss();
			currentlyShowingDialog = null;
		}
	}
	
	@Override
	public boolean walking() {
		return true;
	}
	
	/**
	 * True between openDoorToEnter() and closeDoor(); setHide() reads it to close the door before
	 * hiding.
	 */
	private boolean doorIsOpen;
	/**
	 * Set by enter() only on boards with a wall feature; walkOut() paths back to it and
	 * closeDoor() reads its x and z to find the tile.
	 */
	private Vertex doorLocation;
	/**
	 * Set by enter() so that the first arrival handled in act() closes the entry door.
	 */
	private boolean justEntered;
	private PromotionAdDialogView currentlyShowingDialog;
	/**
	 * Starts hidden with reachedDestination true, so the first act() in the Fresh state picks a
	 * destination at once.
	 */
	public PromoterAvatar() {
		super();
		setHide(true);
		reachedDestination = true;
	}
	
	public PromoterAvatar(PromotionAdAvatar ad) {
		super();
		this.ad = ad;
		currentlyShowingDialog = null;
	}
		
	public boolean active() {
		return true;
	}
	
	public boolean isTappable() {
		return true;
	}
	public void tapped() {
		// Ignore the tap while an order slot is being selected.
		if(AppBase.FASHION_STORY()) {
			try { 
				Class orderHandlerClass = Class.forName("com.belratix.app.controllers.helpers.FashionOrderSelectionHandler");
				Object orderHandler = orderHandlerClass.getMethod("instance").invoke(null);
				if(orderHandlerClass.getField("harvestCell").get(orderHandler) != null && orderHandlerClass.getField("currentOrderSlotView").get(orderHandler) != null) {
					return;
				}
			} catch(Exception e) {}
		}
		if(ad != null && ad.dialog != null) {
			// Allow the ad dialog to show right away.
			ViewUtil.dontShowDialogsUntil = 0;
			// The avatar passes itself as the dialog delegate, so closing the dialog calls
			// dialogDidClose() and starts the leaving walk.
			currentlyShowingDialog = new PromotionAdDialogView(CallCenter.getGameActivity(), ad.dialog);
			currentlyShowingDialog.show(this);
			ad = null;
			// Remove the first avatar ad in queue.
			List<?> adsList = GameContext.instance().ads.getDictionary("avatar").getArray("ads");
			// Guard so an empty queue is left alone instead of removing from an empty list.
			if(adsList.size() > 0) {
				adsList.remove(0);
			}
		} 
	}
	
	/**
	 * Resets the avatar, hides it and clears its view; setHide(true) also closes an open door.
	 */
	public void goAway() {
		reset();
		this.setHide(true);
		refreshView();
		clearAssociatedView();
	}
	
	@Override
	public boolean act() {
		// Only the Fresh and leaving states are handled here, and they return false; every other
		// state defers to Avatar.act().
		if(state == AnimalAvatar.AvatarState.Fresh || state == PromoterAvatar.kLeavingState()) {
			if (state == PromoterAvatar.kLeavingState()) {
				walkOut();
			} else if (state == AnimalAvatar.AvatarState.Out) {
				if (doorIsOpen) {
					closeDoor();
				}
			} else {
				// While Fresh, each arrival picks a new random path; the first arrival after
				// entering also closes the door the avatar came in through.
				if (reachedDestination) {
					if (justEntered) {
						justEntered = false;
						closeDoor();
					}
					reachedDestination = true;
					stepProgress = 0;
					pickNewPromotionDestination();
				}
			}
			return false;
		} else {
			return super.act();
		}
	}
	
	@Override
	public void setHide(boolean hide) {
		// Closing first ensures a hidden avatar does not leave a door tile shown open.
		if (hide && doorIsOpen) {
			closeDoor();
		}
		super.setHide(hide);
	}
	
	/**
	 * Returns true only when a usable wall door was found and the avatar was placed in it; every
	 * other path returns false.
	 */
	public boolean enter() {
		// A wall feature takes precedence over the story flags below.
		if(Board.currentBoard().boardFeatureForType(BoardFeature.FeatureType.WALL_FEATURE_TYPE) != null){
			// walk sequence for restaurant
			if (state == AnimalAvatar.AvatarState.Fresh) {
				Board board = associatedBoard();
				WallFeature wallFeature = (WallFeature)board.boardFeatureForType(BoardFeature.FeatureType.WALL_FEATURE_TYPE);
				// With no usable door the avatar stays hidden and its state is unchanged, so it
				// does not appear.
				Wall.RestaurantDoor currentDoor = wallFeature.findARandomUsableDoor();
				if(currentDoor != null){
					doorLocation = wallFeature.locationForDoor(currentDoor);
					x = doorLocation.x;
					z = doorLocation.z;
					// Opening with reverse true also turns the avatar to face inward (orientation
					// 0 on the x wall, 1 on the z wall).
					openDoorToEnter(true);
					randomizeType();
					setHide(false);
					justEntered = true;
					refreshView();
					return true;
				}
				else{
					setHide(true);
				}
			}
		} 
		else if(AppBase.ZOO2_STORY()) {
			// Check if there are roads before showing promoter avatar
			boolean showPromoterAvatar = true;
			Board board = GameContext.instance().currentBoard();
			// Without a path finder or any roads the avatar is hidden and set to Out rather than
			// walking.
			if(board.pathFinder() == null) {
				showPromoterAvatar = false;
			} else {
				try {
					// The road list is read through reflection and its size() invoked the same
					// way; any reflection failure counts as no roads.
					Object roads = board.getClass().getField("allRoads").get(board);
					int roadsCount = roads == null ? 0 : ((Integer)roads.getClass().getMethod("size").invoke(roads)).intValue();
					showPromoterAvatar = roads != null && roadsCount > 0;
				} catch(Exception e) {
					showPromoterAvatar = false;
				}
			}
			if(!showPromoterAvatar) {
				this.setHide(true);
				this.state = AnimalAvatar.AvatarState.Out;
				refreshView();
				this.clearAssociatedView();
			}
			else {
				// Use the zoo entry routine when it is available
				try { getClass().getMethod("enterZoo").invoke(this); } catch(Exception e) { }
				this.setHide(false);
				refreshView();
			}
		} else if(AppBase.RPG_STORY()) {
			randomizeType();
			try { getClass().getMethod("randomizePosition").invoke(this); } catch(Exception e) { }
			action = "Walk";
			setHide(false);
			refreshView();
		}
		return false;
	}
	
	/**
	 * Acts only in the leaving state and then returns true. With a door it paths from the current
	 * position to doorLocation and switches to WalkingOut; without a wall feature or door location
	 * it hides at once and becomes Out.
	 */
	public boolean walkOut() {
		boolean returnFlag = false;
		if(state == PromoterAvatar.kLeavingState()) {
			boolean hasDoor = false;
			if(Board.currentBoard().boardFeatureForType(BoardFeature.FeatureType.WALL_FEATURE_TYPE) != null){
				if(doorLocation != null){
					hasDoor = true;
					setHide(false);
					reachedDestination = false;
					Vertex doorStart = Vertex.make(x, 0, z);
					stepProgress = 0;
					Board board = associatedBoard();			
					boolean foundPath = setPath(doorStart, doorLocation, board.pathFinder());
					
		
					// Already standing on the door: it opens the door facing outward (orientation
					// 2 or 3) and counts as arrived.
					if(doorLocation.x == x && doorLocation.z == z){
						reachedDestination = true;
						openDoorToEnter(false);
					}
					else if(!foundPath){
						reachedDestination = true;
					}
					state = AnimalAvatar.AvatarState.WalkingOut;
				}
			}
			if(!hasDoor){
				this.setHide(true);
				this.state = AnimalAvatar.AvatarState.Out;
				refreshView();
				clearAssociatedView();
			}
			returnFlag = true;
		}
		return returnFlag;
	}
	
	@Override
	public void openDoorToEnter(boolean reverse){
		WallFeature wallFeature = (WallFeature)Board.currentBoard().boardFeatureForType(BoardFeature.FeatureType.WALL_FEATURE_TYPE);
	
		if(wallFeature != null){

			Wall wallx = wallFeature.wallx();
			Wall wallz = wallFeature.wallz();
			// Figure out which type we have - X or Z.
			Item item = null;
			if(wallx != null)
				item = Item.loadById(wallx.getDecorationItemId((int)x));
			
			if(z == 0 && item != null && item.isDoor()){
				// X Wall
				if(reverse){
					avatarOrientation = 0; 
				}
				else{
					avatarOrientation = 2; 
				}
				// Need to get to the tile and change the texture so the door opens
				wallx.getWallTile((int)x).setOpenDoor(true);
			
				wallx.refreshView();
			}
			else{
				// Z Wall
				if(reverse){
					avatarOrientation = 1; 
				}
				else{
					avatarOrientation = 3; 
				}
				
				// Need to get to the tile and change the texture so the door opens
				wallz.getWallTile((int)z).setOpenDoor(true);
			
				wallz.refreshView();
			}
			doorIsOpen = true;
		}
	}
	
	@Override
	public String texturesActionKeyForCurrentState() {
		return "walk";
	}
	
	/**
	 * Uses doorLocation instead of the current x and z, so it closes the door the avatar came
	 * through even after it has moved; it relies on enter() having set doorLocation.
	 */
	public void closeDoor(){
		WallFeature wallFeature = (WallFeature)Board.currentBoard().boardFeatureForType(BoardFeature.FeatureType.WALL_FEATURE_TYPE);
		if(wallFeature != null){
			Wall wallx = wallFeature.wallx();
			Wall wallz = wallFeature.wallz();
			// Figure out which type we have - X or Z.
			Item item = Item.loadById(wallx.getDecorationItemId((int)doorLocation.x));
			if(item != null && item.isDoor()){
				// X Wall
				wallx.getWallTile((int)doorLocation.x).setOpenDoor(false);
				wallx.refreshView();
			}
			else{
				// Z Wall
				wallz.getWallTile((int)doorLocation.z).setOpenDoor(false);
				wallz.refreshView();
			}
			doorIsOpen = false;
		}
	}

	@Override
	public void dialogDidClose(View sender) {
		state = PromoterAvatar.kLeavingState();
		currentlyShowingDialog = null;
	}

	// Path finder of the current board
	private PathFinder pathFinder() {
		return GameContext.instance().currentBoard().pathFinder();
	}
	
	// Pick a new path for a promotion ad to move to
	private void pickNewPromotionDestination() {
		// Board size is divided by 120 to get the random range. For example, a width of 2400 gives
		// w 20, so newX falls in [0, 20). The pre-decrement from 100 allows 99 attempts; if none
		// finds a path, the path keeps whatever setPath left.
		Board board = GameContext.instance().currentBoard();
		int w = board.width / 120;
		int h = board.height / 120;
		int retryCount = 100;
						
		while (--retryCount != 0) {
			float newX = (float) (Math.random() * w);
			float newZ = (float) (Math.random() * h);				
			Vertex first = Vertex.make(x, 0, z);
			Vertex second = Vertex.make(newX, 0, newZ);
			if(setPath(first, second, pathFinder()))
				break;
		}

		if (path.points != null && path.points.size() >= 1){
			// Drop the last point of the path
			path.points.remove(path.points.size() - 1);
		}
		// Cleared even when no attempt succeeded, so act() waits for the next arrival before
		// picking again.
		reachedDestination = false;
	}

	
	// Marks this avatar as a promoter
	public boolean isPromoter() { 
		return true; 
	}

	// Promoters use their own drive star
	public DriveStar driveStarInstanceForThisModel() {
		// Gives promoters a PromoterAvatarDriveStar bound to this avatar instead of the default
		// drive star.
		return new PromoterAvatarDriveStar(this);
	}

}
