/*
 * A DisplayNotice that carries its quest; readiness is inherited from DisplayNotice unchanged.
 */
package com.belratix.dolphin.model;

import com.belratix.base.DisplayNotice;

public class QuestNotice extends DisplayNotice {
	
	public Quest quest;
	
	public QuestNotice(Quest quest) {
		this.quest = quest;
	}

	@Override
	public boolean readyToShow() {
		return super.readyToShow();
	}
	
}
