package com.belratix.dolphin.model;

import android.content.Context;

import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.base.StormHashMap;
import com.belratix.base.activity.CallCenter;
import com.belratix.dolphin.view.QuestCompleteDialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's quest state as the game data gives it: "started" maps a quest id to its startTime,
 * lastTouchedTime and progress by task index; "completed" lists the finished quest ids.
 */
public class QuestManager {

	private static QuestManager instance;

	private StormHashMap startedQuests = new StormHashMap();
	private List<Object> completedQuestIds = new ArrayList<Object>();

	public static QuestManager instance() {
		if (instance == null) {
			instance = new QuestManager();
		}
		return instance;
	}

	public void load(StormHashMap questState) {
		startedQuests = questState.getDictionary("started");
		completedQuestIds = questState.getArray("completed");
	}

	private StormHashMap stateForQuest(Quest quest) {
		return quest == null ? null : startedQuests.getDictionary(Integer.toString(quest.questId));
	}

	public boolean isQuestStarted(Quest quest) {
		return stateForQuest(quest) != null;
	}

	public boolean isCompletedQuest(Quest quest) {
		return completedQuestIds.contains(quest.questId);
	}

	public int startTimeForQuest(Quest quest) {
		StormHashMap state = stateForQuest(quest);
		return state == null ? 0 : state.getInt("startTime");
	}

	public int lastTouchedTimeForQuest(Quest quest) {
		StormHashMap state = stateForQuest(quest);
		return state == null ? 0 : state.getInt("lastTouchedTime");
	}

	public int progressForTask(QuestTask task) {
		StormHashMap state = stateForQuest(task.quest());
		StormHashMap progress = state == null ? null : state.getDictionary("progress");
		return progress == null ? 0 : progress.getInt(Integer.toString(task.taskIndex));
	}

	public int targetForTask(QuestTask task) {
		return task.value;
	}

	public boolean isCompleteTask(QuestTask task) {
		return progressForTask(task) >= targetForTask(task);
	}

	/**
	 * The player gained or placed the item: each task of that type in a started quest gains 1 where
	 * the item matches its criteria. The quests that this finishes complete on the game page.
	 */
	public void itemTaskDone(QuestTaskType taskType, Item item) {
		for (String questId : startedQuests.keySet()) {
			Quest quest = Quest.loadById(Integer.parseInt(questId));
			if (quest == null) {
				continue;
			}
			for (Object object : quest.tasks.values()) {
				QuestTask task = (QuestTask) object;
				if (task.taskType == taskType && task.criteriaMatchesItem(item, false)) {
					StormHashMap state = startedQuests.getDictionary(questId);
					if (state.getDictionary("progress") == null) {
						state.put("progress", new StormHashMap());
					}
					String taskIndex = Integer.toString(task.taskIndex);
					state.getDictionary("progress").put(taskIndex, progressForTask(task) + 1);
				}
			}
		}
		completeFinishedQuests(CallCenter.getGameActivity());
	}

	/**
	 * Completes each started quest, not expired, whose tasks are all complete: the player gets its
	 * cash, experience and favor points, and its completion dialog shows.
	 */
	public void completeFinishedQuests(Context context) {
		for (String questId : new ArrayList<String>(startedQuests.keySet())) {
			Quest quest = Quest.loadById(Integer.parseInt(questId));
			if (quest == null) {
				continue;
			}
			boolean complete = true;
			for (Object task : quest.tasks.values()) {
				complete = complete && isCompleteTask((QuestTask) task);
			}
			if (complete && !quest.isExpired()) {
				startedQuests.remove(questId);
				completedQuestIds.add(quest.questId);
				GameContext.UserInfo userInfo = GameContext.instance().userInfo;
				userInfo.cash += quest.rewardCash;
				userInfo.experience += quest.rewardExperience;
				userInfo.favorPoints += quest.rewardFavorPoints;
				new QuestCompleteDialogView(context, quest).show();
			}
		}
	}
}
