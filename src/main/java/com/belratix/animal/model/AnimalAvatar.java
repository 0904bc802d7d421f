package com.belratix.animal.model;

import com.belratix.app.model.Board;
import com.belratix.app.model.Cell;
import com.belratix.app.model.GameContext;
import com.belratix.dolphin.drive.DriveModel;
import com.belratix.dolphin.drive.DriveScene;
import com.belratix.dolphin.drive.PathFinder;
import com.belratix.dolphin.drive.geometry.Vertex;

import java.util.ArrayList;
import java.util.List;

/**
 * A visitor walking the board's roads, at tile (x, z). Each frame walk() moves it along its path.
 */
public class AnimalAvatar extends DriveModel {

	public enum AvatarState {
		Fresh,
		Leaving,
		WalkingOut,
		Out,
		Dead
	}

	public static class Path {
		public List<Vertex> points = new ArrayList<Vertex>();
	}

	/**
	 * Tiles a second.
	 */
	private static final float WALK_SPEED = 2.0f;

	public AvatarState state = AvatarState.Fresh;
	public int itemId;
	public float x;
	public float z;
	public boolean reachedDestination;
	public float stepProgress;
	public Path path = new Path();
	public int avatarOrientation;
	public String action;
	private boolean hidden;

	/**
	 * Moves along the path by the time passed; at its end the destination is reached.
	 */
	public void walk(float seconds) {
		if (reachedDestination) {
			return;
		}
		stepProgress += seconds * WALK_SPEED;
		while (stepProgress >= 1 && !path.points.isEmpty()) {
			Vertex point = path.points.remove(0);
			x = point.x;
			z = point.z;
			stepProgress -= 1;
		}
		if (path.points.isEmpty()) {
			reachedDestination = true;
			stepProgress = 0;
		}
	}

	/**
	 * A walking-out avatar that arrives is out. Returns whether the avatar is still in the zoo.
	 */
	public boolean act() {
		if (state == AvatarState.WalkingOut && reachedDestination) {
			state = AvatarState.Out;
			setHide(true);
			refreshView();
			clearAssociatedView();
		}
		return state != AvatarState.Out;
	}

	public boolean walking() {
		return !reachedDestination;
	}

	public boolean isTappable() {
		return false;
	}

	public void tapped() {
	}

	public void setHide(boolean hide) {
		hidden = hide;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void refreshView() {
		if (driveStar != null) {
			driveStar.refresh();
		}
	}

	public void clearAssociatedView() {
		DriveScene.instance().removeModel(this);
	}

	public void reset() {
		state = AvatarState.Fresh;
		path.points.clear();
		reachedDestination = true;
		stepProgress = 0;
	}

	public Board associatedBoard() {
		return GameContext.instance().currentBoard();
	}

	/**
	 * Found when the path finder walks from one to the other; the path is then the one to take.
	 */
	public boolean setPath(Vertex from, Vertex to, PathFinder pathFinder) {
		List<Vertex> points = pathFinder == null ? null : pathFinder.findPath(from, to);
		if (points == null) {
			return false;
		}
		path.points = points;
		return true;
	}

	public void randomizeType() {
		pickRandomAvatarType();
	}

	public void pickRandomAvatarType() {
		itemId = 1 + (int) (Math.random() * GameContext.instance().appConstants.numberOfAvatarTypes);
	}

	public void openDoorToEnter(boolean reverse) {
	}

	public String texturesActionKeyForCurrentState() {
		return walking() ? "walk" : "idle";
	}

	/**
	 * Onto the entrance road, the first road of the board, ready to pick where to go.
	 */
	public void enterZoo() {
		Cell entrance = associatedBoard().allRoads.get(0);
		x = entrance.x;
		z = entrance.z;
		reset();
		randomizeType();
	}
}
