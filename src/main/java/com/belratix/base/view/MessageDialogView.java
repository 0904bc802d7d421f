/*
 * A plain dialog with the message and one OK button; the failure factory builds the same dialog.
 */
package com.belratix.base.view;

import android.content.Context;

public class MessageDialogView extends DialogView {

	public MessageDialogView(Context context, String message) {
		super(context);
		setupWithText(message, "OK");
	}

	public static MessageDialogView getViewWithFailureMessage(Context context, String message) {
		return new MessageDialogView(context, message);
	}
}
