package com.belratix.dolphin.model;

import android.content.Context;

import com.belratix.base.StormHashMap;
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
	 * Completes each started quest whose tasks are all complete, and shows its completion dialog.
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
			if (complete) {
				startedQuests.remove(questId);
				completedQuestIds.add(quest.questId);
				new QuestCompleteDialogView(context, quest).show();
			}
		}
	}
}
