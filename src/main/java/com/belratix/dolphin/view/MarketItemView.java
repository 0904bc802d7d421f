package com.belratix.dolphin.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belratix.app.R;
import com.belratix.app.activity.GameActivity;
import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.base.activity.CallCenter;
import com.belratix.base.util.StringUtil;
import com.belratix.base.view.MessageDialogView;
import com.belratix.base.view.S8ImageView;
import com.belratix.base.view.Setupable;
import com.belratix.dolphin.AppBase;
import com.belratix.dolphin.model.QuestManager;
import com.belratix.dolphin.model.QuestTaskType;
import com.belratix.dolphin.utilities.ImageUtilExtensions;

/**
 * An item on a market page: its name, image and price, bought with the player's cash.
 */
public abstract class MarketItemView extends RelativeLayout implements Setupable {

	public Item item;
	protected S8ImageView itemButton;
	protected TextView nameLabel;
	protected TextView priceLabel;

	/**
	 * Inflates getLayout() first, so subclass field initialisers find their views.
	 */
	public MarketItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(getLayout(), this, true);
		itemButton = (S8ImageView) findViewById(R.id.item_button);
		nameLabel = (TextView) findViewById(R.id.name_label);
		priceLabel = (TextView) findViewById(R.id.price_label);
	}

	protected abstract int getLayout();

	public void setup(Object model) {
		item = (Item) model;
		nameLabel.setText(item.name);
		if (priceLabel != null) {
			priceLabel.setText(StringUtil.stringWithAmount(item.price));
		}
		itemButton.setImageUrl(ImageUtilExtensions.itemThumbnailImageUrlWithFileName(item.imagePath));
	}

	public boolean canAffordItem() {
		return GameContext.instance().userInfo.cash >= item.price;
	}

	/**
	 * Buys the item and goes to the game to place it; without the cash, says so.
	 */
	public void itemButtonPressed(View sender) {
		if (!canAffordItem()) {
			MessageDialogView.getViewWithFailureMessage(getContext(), "Not enough coins to buy " + item.name).show();
			return;
		}
		GameContext.instance().userInfo.cash -= item.price;
		QuestManager.instance().itemTaskDone(QuestTaskType.ItemGain, item);
		GameActivity gameActivity = CallCenter.getGameActivity();
		gameActivity.setCurrentItemId(item.id);
		// the same placement mode as a quest reward's
		gameActivity.placeItemInWorldWithGameMode(9);
		AppBase.jumpToPage("GameActivity", R.anim.slide_up, R.anim.slide_down, AppBase.menuSlideOutSound);
	}
}
