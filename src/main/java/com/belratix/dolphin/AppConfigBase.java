package com.belratix.dolphin;

import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.base.MandatoryNotice;
import com.belratix.dolphin.model.Expansion;
import com.belratix.dolphin.model.Quest;
import com.belratix.dolphin.model.QuestTask;
import com.belratix.dolphin.model.UserExpansion;
import com.belratix.dolphin.promotion.model.PromotionAdAvatar;

import java.util.HashMap;
import java.util.HashSet;

public class AppConfigBase {

	/**
	 * Model classes by the "type" names that ModelObjectManager meets in the game data.
	 */
	public static final HashMap<String, Class<?>> nameClassMap = new HashMap<String, Class<?>>();

	public static final HashSet<String> activitiesThatClearDrawables = new HashSet<String>();

	/**
	 * Registers the base and dolphin models; it may run again, with the same result.
	 */
	public static void init() {
		nameClassMap.put("Quest", Quest.class);
		nameClassMap.put("QuestTask", QuestTask.class);
		nameClassMap.put("MandatoryNotice", MandatoryNotice.class);
		nameClassMap.put("Item", Item.class);
		nameClassMap.put("PromotionAdAvatar", PromotionAdAvatar.class);
		nameClassMap.put("UserExpansion", UserExpansion.class);
		nameClassMap.put("Expansion", Expansion.class);
		nameClassMap.put("UserInfo", GameContext.UserInfo.class);
		nameClassMap.put("AppConstants", GameContext.AppConstants.class);
	}
}
