/*
 * Draws a green rectangle from the left edge whose width follows progress out of total;
 * setBarProgress stores both and requests a redraw.
 */
package com.belratix.dolphin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar filled to progress out of total.
 */
public class IncrementalProgressBar extends View {

	public int total;
	public int progress;
	private final Paint paint = new Paint();

	public IncrementalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(76, 175, 80));
	}

	public void setBarProgress(int total, int progress) {
		this.total = total;
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (total > 0) {
			// Integer math with progress clamped to total: width 300, progress 2, total 3 gives
			// 200 px; progress 5 gives the full 300.
			canvas.drawRect(0, 0, getWidth() * Math.min(progress, total) / total, getHeight(), paint);
		}
	}
}
