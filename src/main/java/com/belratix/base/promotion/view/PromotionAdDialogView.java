package com.belratix.base.promotion.view;

import android.content.Context;

import com.belratix.base.StormHashMap;
import com.belratix.base.view.DialogView;

/**
 * Shows a promotion ad's text with a button that closes it.
 */
public class PromotionAdDialogView extends DialogView {

	public PromotionAdDialogView(Context context, StormHashMap dialog) {
		super(context);
		String buttonText = dialog.getString("buttonText");
		setupWithText(dialog.getString("text"), buttonText != null ? buttonText : "Close");
	}
}
