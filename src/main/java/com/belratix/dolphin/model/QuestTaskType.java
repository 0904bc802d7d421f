/*
 * Lists the quest task kinds, each keyed by a stable numeric code grouped by tens. valueOf(int)
 * finds a kind by its code through a linear search and returns null for unknown codes, and
 * valueOf(QuestTaskType) maps back.
 */
package com.belratix.dolphin.model;

import java.util.EnumSet;

public enum QuestTaskType {
	ItemGain(10),
	ItemHave(11),
	ItemPlace(12),
	ItemUpgrade(13),
	ContractStart(20),
	ContractHarvest(21),
	ContractMastery(22),
	WaterNeighbor(30),
	Water(31),
	VisitNeighbor(40),
	VisitCommunity(41),
	GiftSend(50),
	GiftReceive(51),
	GiftRequest(52),
	UserHaveName(60),
	UserHaveS8Id(61),
	UserFbConnect(62),
	StatKarma(70),
	StatRating(71),
	StatOffense(72),
	StatDefense(73),
	Expand(80),
	Fertilize(90),
	SpendCoins(100),
	SpendItems(101),
	NeighborHave(110),
	NeighborInvite(111),
	AvatarChange(120),
	DailyBonus(130),
	AnimalFeed(140),
    AnimalBreedStart(141),
    AnimalBreedFinish(142),
    AnimalCrossbreedStart(143),
    AnimalCrossbreedFinish(144),
    InstallGame(150),
    FightVictory(160),
    FightRob(161),
    FightHitlistKill(162),
    DepositCoins(170),
    MissionStart(180),
    MissionFinish(181);
	
	private int value;

	private QuestTaskType(int value) {
		this.value = value;
	}
	
	public int value() {
		return value;
	}
	
	/**
	 * Overloads the built-in valueOf(String); setTaskType() relies on this int form.
	 */
	public static QuestTaskType valueOf(int value) {
		QuestTaskType result = null;
		for (QuestTaskType taskType : EnumSet.allOf(QuestTaskType.class)) {
			if (taskType.value() == value) {
				result = taskType;
				break;
			}
		}
		return result;
	}
	
	public static int valueOf(QuestTaskType taskType) {
		return taskType.value;
	}
	
}
