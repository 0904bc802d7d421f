/*
 * Hosts a view in an Android Dialog. Subclasses fill it with setupWithText, callers call show with
 * an optional delegate, and dismiss closes the dialog and tells the delegate. Showing is put off
 * while ViewUtil.dontShowDialogsUntil is still ahead.
 */
package com.belratix.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belratix.base.util.ViewUtil;

/**
 * A view shown in a dialog over the game. dismiss() closes it and tells its delegate.
 */
public class DialogView extends FrameLayout {

	public interface Delegate {
		void dialogDidClose(View sender);
	}

	private Dialog dialog;
	private Delegate delegate;

	public DialogView(Context context) {
		super(context);
	}

	/**
	 * Fills the view with a text and one button that accepts; for the plain dialogs.
	 */
	protected void setupWithText(String text, String buttonText) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView textLabel = new TextView(getContext());
		textLabel.setText(text);
		layout.addView(textLabel);
		Button button = new Button(getContext());
		button.setText(buttonText);
		// Routed through accepted so a subclass that overrides it changes what the tap does.
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				accepted();
			}
		});
		layout.addView(button);
		addView(layout);
	}

	public void show() {
		show(null);
	}

	/**
	 * Waits while ViewUtil.dontShowDialogsUntil is ahead, then shows.
	 */
	public void show(final Delegate delegate) {
		// Kept before any wait, so a dismiss during the wait still reaches the delegate.
		this.delegate = delegate;
		// With the deadline at 5000 and the time now at 3200, the wait is 1800 ms.
		long wait = ViewUtil.dontShowDialogsUntil - System.currentTimeMillis();
		if (wait > 0) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					// Calls show again, which checks the deadline anew, so a deadline moved later
					// delays it again.
					show(delegate);
				}
			}, wait);
			return;
		}
		dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(this);
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (delegate != null) {
			// Cleared before the callback, so the delegate hears at most once per show, even if
			// the callback dismisses again.
			Delegate closed = delegate;
			delegate = null;
			closed.dialogDidClose(this);
		}
	}

	public void accepted() {
		dismiss();
	}
}
