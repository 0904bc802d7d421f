package com.belratix.animal.model;

import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.base.ModelObject;
import com.belratix.base.StormHashMap;
import com.belratix.dolphin.model.Quest;
import com.belratix.dolphin.model.QuestManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An item of the game data: a habitat animal, a road, the gate, an attraction.
 */
public class AnimalItem extends ModelObject {

	public int id;
	public String name;
	public String imagePath;
	/**
	 * "animal", "road", "door" or "attraction".
	 */
	public String itemType;
	public int category;
	public int subcategory;
	/**
	 * Tiles.
	 */
	public int width = 1;
	public int height = 1;
	public int minLevel;
	public int price;
	/**
	 * The item this one is a rotation of; 0 when it is not rotated.
	 */
	public int unrotatedItemId;
	public int upgradeItemId;
	public StormHashMap itemView;
	/**
	 * Cumulative frame times in seconds, then the wait between cycles.
	 */
	public ArrayList<Object> animationTimings;
	public Habitat habitat;

	public static Item loadById(int itemId) {
		StormHashMap items = GameContext.instance().items;
		Object item = items == null ? null : items.get(Integer.toString(itemId));
		return item instanceof Item ? (Item) item : null;
	}

	public int getUnrotatedItemId() {
		return unrotatedItemId != 0 ? unrotatedItemId : id;
	}

	public Item upgradedItem() {
		return upgradeItemId != 0 ? loadById(upgradeItemId) : null;
	}

	public boolean isDoor() {
		return "door".equals(itemType);
	}

	public boolean isAnimal() {
		return "animal".equals(itemType);
	}

	public boolean isRoad() {
		return "road".equals(itemType);
	}

	public boolean isAttraction() {
		return "attraction".equals(itemType);
	}

	/**
	 * Unlocked by a completed quest whose reward unlocks it.
	 */
	public boolean isUnlocked() {
		for (Object object : GameContext.instance().quests.values()) {
			Quest quest = (Quest) object;
			if (quest.rewardUnlockItemId == id && QuestManager.instance().isCompletedQuest(quest)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The last of the animation timings; 0 without them.
	 */
	public double animationWaitTime() {
		if (animationTimings == null || animationTimings.isEmpty()) {
			return 0;
		}
		return ((Number) animationTimings.get(animationTimings.size() - 1)).doubleValue();
	}

	/**
	 * A time in seconds as [amount, unit] in its largest whole unit, e.g. 7200 gives ["2",
	 * "hours"].
	 */
	public static List<String> maturityStrings(int seconds) {
		String[] units = {"day", "hour", "minute"};
		int[] unitSeconds = {86400, 3600, 60};
		int unit = 0;
		while (unit < units.length - 1 && seconds < unitSeconds[unit]) {
			unit++;
		}
		int amount = seconds / unitSeconds[unit];
		return Arrays.asList(String.valueOf(amount), amount == 1 ? units[unit] : units[unit] + "s");
	}
}
