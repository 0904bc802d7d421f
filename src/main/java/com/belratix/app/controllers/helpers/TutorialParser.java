package com.belratix.app.controllers.helpers;

import com.belratix.app.model.Cell;
import com.belratix.base.StormHashMap;

import java.util.List;

/**
 * Walks the tutorial's steps from the game data. A step may highlight an item
 * ("highlightItemId") and may wait for a tap ("waitFor": "acceptButton").
 */
public class TutorialParser {

	private static TutorialParser instance;

	private List<Object> steps;
	public int currentStep;

	public static TutorialParser instance() {
		if (instance == null) {
			instance = new TutorialParser();
		}
		return instance;
	}

	public void load(StormHashMap tutorial) {
		steps = tutorial.getArray("steps");
		currentStep = tutorial.getInt("currentStep");
	}

	private StormHashMap step() {
		return currentStep < steps.size() ? (StormHashMap) steps.get(currentStep) : null;
	}

	public boolean shouldBeHighlighted(Cell cell) {
		StormHashMap step = step();
		return step != null && step.getInt("highlightItemId") == cell.itemId;
	}

	/**
	 * A step that waits for the accept button moves on.
	 */
	public void tappedOnAcceptButton() {
		StormHashMap step = step();
		if (step != null && "acceptButton".equals(step.getString("waitFor"))) {
			currentStep++;
		}
	}
}
