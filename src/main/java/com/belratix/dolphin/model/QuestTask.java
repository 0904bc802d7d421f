/*
 * Models one task of a quest, linked back to it through questId. Displayed progress, target and
 * completion come from QuestManager. The criteria maps (itemId, category, subcategory) decide
 * which items or mission ids count toward the task.
 */
package com.belratix.dolphin.model;

import com.belratix.app.model.Item;
import com.belratix.base.StormHashMap;

import java.util.ArrayList;

public class QuestTask {
	
	public int taskIndex;
	public int questId;
	public QuestTaskType taskType;
	public ArrayList<StormHashMap> criteria;
	public int delta;
	public int value;
	public boolean canAskFriends;
	public boolean consumed;
	public String text;
	public String action;
	public String actionButtonText;
	public String hint;
	public String image;
	public int skipCost;

	public Quest quest() {
		return Quest.loadById(questId);
	}
	
	public void setTaskType(String type) {
		// Parses the numeric code; an unknown code leaves taskType null.
		this.taskType = QuestTaskType.valueOf(Integer.valueOf(type));
	}
	
	public int displayProgress() {
		return QuestManager.instance().progressForTask(this);
	}
	
	public int displayTarget() {
		// SpendCoins always shows a target of 1, whatever the manager's target is.
		return taskType == QuestTaskType.SpendCoins ? 1 : QuestManager.instance().targetForTask(this);
	}
	
	public boolean displayComplete() {
		return QuestManager.instance().isCompleteTask(this);
	}
	
	/**
	 * Checks each criterion in turn: exact unrotated item id, then, if checkUpgrades, each item
	 * along the criterion item's upgrade chain, then category (with subcategory only when it is
	 * above 0). A null item never matches; an empty or missing criteria list matches any item.
	 */
	public boolean criteriaMatchesItem(Item item, boolean checkUpgrades) {
		boolean result = false;
		if (item != null) {
			if (criteria != null && !criteria.isEmpty()) {
				for (StormHashMap criterion : criteria) {
					Item criteriaItem = Item.loadById(criterion.getInt("itemId"));
					if (criteriaItem != null && item.getUnrotatedItemId() == criteriaItem.getUnrotatedItemId()) {
						result = true;
						break;
					}
					if (checkUpgrades && criteriaItem != null) {
						Item upgradedItem = criteriaItem.upgradedItem();
						while (upgradedItem != null) {
							if (item.getUnrotatedItemId() == upgradedItem.getUnrotatedItemId()) {
								result = true;
								break;
							}
							upgradedItem = upgradedItem.upgradedItem();
						}
						if (result) {
							break;
						}
					}
					if (criterion.getInt("category") > 0 && item.category == criterion.getInt("category")) {
						if (criterion.getInt("subcategory") > 0) {
							if (item.subcategory == criterion.getInt("subcategory")) {
								result = true;
								break;
							}
						} else {
							result = true;
							break;
						}
					}
				}
			} else {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
     * Matches the mission id against the criteria item ids; no criteria matches any mission.
     */
	public boolean criteriaMatchesMissionId(int missionId) {
		boolean result = false;
		if (criteria != null && !criteria.isEmpty()) {
			for (StormHashMap criterion : criteria) {
				int criteriaMissionId = criterion.getInt("itemId");
				if (missionId == criteriaMissionId) {
					result = true;
					break;
					}
				}
			} else {
				result = true;
			}
		return result;
	}
	
	/**
	 * An explicit image wins; otherwise it uses the imagePath of the first criterion item id that
	 * loads, or null.
	 */
	public String image() {
		String path = null;
		if (image != null) {
			path = image;
		} else if (criteria != null) {
			for (StormHashMap criterion : criteria) {
				int itemId = criterion.getInt("itemId");
				if (itemId > 0) {
					Item item = Item.loadById(itemId);
					if (item != null) {
						path = item.imagePath;
						break;
					}
				}
			}
		}
		return path;
	}

}
