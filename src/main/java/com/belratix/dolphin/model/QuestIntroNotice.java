/*
 * A QuestNotice for a quest's intro; readiness defers to QuestNotice unchanged.
 */
package com.belratix.dolphin.model;

public class QuestIntroNotice extends QuestNotice {
	
	public QuestIntroNotice(Quest quest) {
		super(quest);
	}

	@Override
	public boolean readyToShow() {
		return super.readyToShow();
	}
	
}
