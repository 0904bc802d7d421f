package com.belratix.dolphin.utilities;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QuestHelper {

	/**
	 * Fills the bar image to progress out of total and writes the count into the bubbles view.
	 */
	public static void setBarProgress(int total, int progress, ImageView barImage, RelativeLayout bubbles) {
		barImage.setPivotX(0);
		barImage.setScaleX(total > 0 ? Math.min(1f, (float) progress / total) : 0);
		bubbles.removeAllViews();
		TextView count = new TextView(bubbles.getContext());
		count.setText(progress + "/" + total);
		bubbles.addView(count);
	}
}
