package com.belratix.app;

import static org.junit.Assert.assertSame;

import com.belratix.app.activity.GameActivity;
import com.belratix.base.activity.CallCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void startedGameActivityIsTheOneCallCenterHandsOut() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertSame(activity, CallCenter.getGameActivity());
	}
}
