/*
 * Holds one static quest definition, which is looked up in GameContext.quests by its id as a
 * string. Quests form trees through parentId and childIds, and a chain is a run of linked quests
 * that share a chainName. The chain helpers walk up through parents and down through the first
 * matching child at each level, and the chain reward and expiry accessors read from the final
 * quest found that way. Player status (started, completed, start and last-touched times) comes
 * from QuestManager, and three comparators order quest lists.
 */
package com.belratix.dolphin.model;

import com.belratix.app.model.GameContext;
import com.belratix.base.ModelObject;
import com.belratix.base.StormHashMap;

import java.util.ArrayList;
import java.util.Comparator;

public class Quest extends ModelObject {

	public int questId;
	public String title;
	public String icon;
	public int displayPriority;
	public int releaseTime;
	public int expirationTime;
	public int parentId;
	public int minLevel;
	public String chainName;
	public StormHashMap tasks;
	public int timeLimit;
	public StormHashMap detailsView;
	public StormHashMap introView;
	public StormHashMap rewardView;
	public StormHashMap expirationView;
	public int rewardCash;
	public int rewardFavorPoints;
	public int rewardExperience;
	public int rewardItemId;
	public String rewardImageName;
	public int rewardItemQuantity;
	public int rewardUnlockItemId;
	public boolean rewardHidden;
	public int expirationRewardFavorCost;
	/**
	 * Set from a numeric string through setCustomType(); it may stay null, which isCustomType()
	 * treats like None.
	 */
	public CustomType customType;
	public ArrayList<Integer> childIds;
	public int externalPriority;
	
	public enum CustomType {
		None,
		MasterySet,
		Tutorial;
		
		/**
		 * Maps by ordinal, so 2 gives Tutorial, while 5 or -1 falls back to None instead of
		 * throwing.
		 */
		public static CustomType valueOf(int type) {
			CustomType[] allTypes = CustomType.values();
			if( type >= 0 && type < allTypes.length ) {
				return allTypes[type];
			}
			else {
				return None;
			}
		}
	}
	
	/**
	 * Returns null when the quest table is missing, the key is absent or the stored value is not a
	 * Quest.
	 */
	public static Quest loadById(int questId) {
		Quest quest = null;
		StormHashMap quests = GameContext.instance().quests;
		if (quests != null) {
			Object object = quests.get(Integer.toString(questId));
			if (object != null && object instanceof Quest) {
				quest = (Quest)object;
			}
		}
		return quest;
	}
	
	/**
	 * A parentId of 0 marks a root; result order follows the map's iteration order.
	 */
	public static ArrayList<Quest> rootQuests() {
		ArrayList<Quest> rootQuests = new ArrayList<Quest>();
		StormHashMap quests = GameContext.instance().quests;
		if (quests != null) {
			for (Object object : quests.values()) {
				if (object instanceof Quest) {
					Quest quest = (Quest)object;
					if (quest.parentId == 0) {
						rootQuests.add(quest);
					}
				}
			}
		}
		return rootQuests;
	}
	
	@Override
	public boolean equals(Object object) {
		// Equality depends only on questId, so two loaded copies of the same quest compare equal.
		return object != null && object instanceof Quest && ((Quest)object).questId == this.questId;
	}
	
	public boolean isAutoStart() {
		return customType == CustomType.MasterySet;
	}

	public QuestTask taskAtIndex(int index) {
		return tasks != null ? (QuestTask) tasks.get(Integer.toString(index)) : null;		
	}
	
	/**
	 * Counts ancestors in the same chain, stopping at the first missing parent or one with a
	 * different chain name. For a chain A, B, C named "x", C gives 2 and A gives 0; a null or
	 * empty chainName gives 0.
	 */
	public int chainPart() {
		int count = 0;
		if (chainName != null && chainName.length() != 0) {
			int parentId = this.parentId;
			while (parentId != 0) {
				Quest parent = loadById(parentId);
				if (parent == null || parent.chainName == null || !parent.chainName.equals(chainName)) {
					break;
				}
				count++;
				parentId = parent.parentId;
			}
		}
		return count;
	}

	/**
	 * Adds ancestors, the quest itself and descendants, following the first same-chain child at
	 * each level. For B in A, B, C this gives 1 + 1 + 1 = 3; with no chain name it gives 0.
	 */
	public int chainLength() {
		int count = 0;
		if (chainName != null && chainName.length() != 0) {
			count = chainPart() + 1;
			Quest quest = this;
			boolean found = true;
			while (found) {
				found = false;
				if (quest.childIds != null) {
					for (Integer childId : quest.childIds) {
						Quest child = loadById(childId);
						if (child != null && child.chainName != null && child.chainName.equals(chainName)) {
							quest = child;
							found = true;
							count++;
							break;
						}
					}
				}
			}
		}
		return count;
	}
	
	/**
	 * Returns null without a chain name, or the quest itself when it has no same-chain child.
	 */
	public Quest finalChainQuest() {
		Quest quest = null;
		if (chainName != null && chainName.length() != 0) {
			quest = this;
			boolean found = true;
			while (found) {
				found = false;
				if (quest.childIds != null) {
					for (Integer childId : quest.childIds) {
						Quest child = loadById(childId);
						if (child != null && child.chainName != null && child.chainName.equals(chainName)) {
							quest = child;
							found = true;
							break;
						}
					}
				}
			}
		}
		return quest;
	}
	
	public String chainRewardImageName() {
		String rewardImageName = null;
		Quest quest = finalChainQuest();
		if (quest != null) {
			rewardImageName = quest.rewardImageName;
		}
		return rewardImageName;
	}

	public String expiredChainRewardText() {
		String rewardText = null;
		Quest quest = finalChainQuest();
		if (quest != null && quest.expirationView != null) {
			rewardText = quest.expirationView.getString("text");
		}
		return rewardText;
	}

	/**
	 * Falls back to the final quest's details image when its expiration view has no image.
	 */
	public String expiredChainImage() {
		String image = null;
		Quest quest = finalChainQuest();
		if (quest != null) {
			if (quest.expirationView != null) {
				image = quest.expirationView.getString("image");
			}
			if (image == null && quest.detailsView != null) {
				image = quest.detailsView.getString("image");
			}
		}
		return image;
	}

	public int chainRewardItemId() {
		int rewardItemId = 0;
		Quest quest = finalChainQuest();
		if (quest != null) {
			rewardItemId = quest.rewardItemId;
		}
		return rewardItemId;
	}
	
	public int expiredChainRewardCost() {
		int rewardFavorCost = 0;
		Quest quest = finalChainQuest();
		if (quest != null) {
			rewardFavorCost = quest.expirationRewardFavorCost;
		}
		return rewardFavorCost;

	}
	
	/**
	 * Fills the icon lazily from the details view image, or from the fixed fallback name; if
	 * detailsView is null the icon stays null.
	 */
	public String icon() {
		if (icon == null && detailsView != null) {
			String defaultIcon = detailsView.getString("image");
			if (defaultIcon != null) {
				icon = defaultIcon;
			} else {
				icon = "guide_01_thumb.png";
			}
		}
		return icon;
	}
	
	public boolean isNew() {
		return !QuestManager.instance().isQuestStarted(this) && !QuestManager.instance().isCompletedQuest(this);
	}
	
	/**
	 * An absolute expirationTime takes precedence. Otherwise timeLimit counts from the start time,
	 * and a quest that has not started (start time 0) never expires. For example, start 1000,
	 * limit 300 and now 1300 gives 0, which counts as expired.
	 */
	public boolean isExpired() {
		boolean expired = false;
		if (expirationTime > 0) {
			expired = expirationTime - GameContext.instance().now() <= 0;
		} else if (timeLimit > 0) {
			int startTime = QuestManager.instance().startTimeForQuest(this);
			if (startTime > 0) {
				expired = startTime + timeLimit - GameContext.instance().now() <= 0;
			}
		}
		return expired;
	}
	
	/**
	 * A chain needs at least two linked quests; a lone quest with a chain name is not one.
	 */
	public boolean isChain() {
		return chainName != null && chainLength() > 1;
	}
	
	public boolean isCustomType() {
		return customType != null && customType != CustomType.None;
	}
	
	public boolean isMasterySet() {
		return customType == CustomType.MasterySet;
	}
	
	public boolean isTutorial() {
		return customType == CustomType.Tutorial;
	}
	
	public boolean isGuided() {
		return false;
	}
	
	/**
	 * Parses an integer code; a non-numeric string throws NumberFormatException.
	 */
	public void setCustomType(String customType) {
		this.customType = CustomType.valueOf(Integer.valueOf(customType));
	}
	
	// Orders by ascending display priority, then by quest id
	public static enum DisplayPriorityComparator implements Comparator<Quest> {
		instance;
		
		@Override
		public int compare(Quest lhs, Quest rhs) {
			int result = lhs.displayPriority - rhs.displayPriority;
			if (result == 0) {
				result = lhs.questId - rhs.questId;
			}
			return result;
		}
	}
	
	/**
	 * Orders by ascending externalPriority first, then falls back to display order.
	 */
	public static enum ExternalPriorityComparator implements Comparator<Quest> {
		instance;
		
		@Override
		public int compare(Quest lhs, Quest rhs) {
			int result = lhs.externalPriority - rhs.externalPriority;
			if (result == 0) {
				result = DisplayPriorityComparator.instance.compare(lhs, rhs);
			}
			return result;
		}
	}

	/**
	 * Sorts by how long ago each quest was touched, recent first, capping the age at 3600 units of
	 * now(). Quests touched at least that long ago therefore tie and fall back to display order.
	 */
	public static enum LastTouchedComparator implements Comparator<Quest> {
		instance;

		@Override
		public int compare(Quest lhs, Quest rhs) {
			int now = GameContext.instance().now();
			int leftTime = Math.min(now - QuestManager.instance().lastTouchedTimeForQuest(lhs), 60 * 60);
			int rightTime = Math.min(now - QuestManager.instance().lastTouchedTimeForQuest(rhs), 60 * 60);
			int result = leftTime - rightTime;
			if (result == 0) {
				result = DisplayPriorityComparator.instance.compare(lhs, rhs);

			}
			return result;
		}
	}

}
