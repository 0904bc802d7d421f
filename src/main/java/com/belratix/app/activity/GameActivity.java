/*
 * Game screen activity that registers itself with CallCenter on construction and sets a green GL
 * clear colour.
 */
package com.belratix.app.activity;

import com.belratix.animal.activity.AnimalGameActivity;
import com.belratix.base.activity.CallCenter;
import com.belratix.dolphin.drive.GLWrapper;

public class GameActivity extends AnimalGameActivity {

	public GameActivity() {
		super();
		CallCenter.registerGameActivity(this);
		GLWrapper.SetClearColor(148, 178, 82);
	}
}
