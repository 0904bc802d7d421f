/*
 * Market tile for a lab animal that may still be locked. An item counts as available when it is
 * unlocked or the user's level reaches minLevel, and both setup and itemButtonPressed apply this
 * same check, so tapping a locked item does nothing. When available, a tap opens the crossbreeding
 * confirmation view and jumps to the game page if no copy is in storage, and otherwise unstores
 * the stored copy.
 */
package com.belratix.animal.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.belratix.app.R;
import com.belratix.app.activity.StorageActivity;
import com.belratix.app.model.BoardManager;
import com.belratix.app.model.GameContext;
import com.belratix.base.activity.CallCenter;
import com.belratix.base.view.Setupable;
import com.belratix.dolphin.AppBase;
import com.belratix.dolphin.activity.S8Activity;
import com.belratix.dolphin.view.MarketLockedItemView;

public class LabAnimalLockedItemView extends MarketLockedItemView implements Setupable {
    protected View lockedView = findViewById(R.id.locked_view);
    protected View needToBuyView = findViewById(R.id.need_to_buy_view);
    protected Button marketButton = (Button) findViewById(R.id.market_button);

    public LabAnimalLockedItemView(Context context) {
        super(context);

        marketButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                itemButtonPressed(v);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.lab_animal_locked_item_view;
    }

    public void setup(Object model) {
        super.setup(model);
        // With no item, the base setup's state is kept and the crossbreeding background is not
        // applied.
        if (item == null)
            return;

        // Example: minLevel 12 and user level 12 make the item available even if it was never
        // unlocked.
        if (item.isUnlocked() || item.minLevel <= GameContext.instance().userInfo.getLevel()) {
            needToBuyView.setVisibility(View.VISIBLE);
            marketButton.setVisibility(View.VISIBLE);
            lockedView.setVisibility(View.INVISIBLE);
            // "Place" appears when a stored copy exists, matching itemButtonPressed, which
            // unstores rather than buys in that case.
            if (BoardManager.instance().hasStoredItemId(item.id))
                marketButton.setText("Place");
            else
                marketButton.setText("Buy");
            
        } else {
            marketButton.setVisibility(View.INVISIBLE);
            needToBuyView.setVisibility(View.INVISIBLE);
            lockedView.setVisibility(View.VISIBLE);
            unlockLevelLabel.setText("Level " + item.minLevel);
        }

        itemButton.setBackgroundResource(R.drawable.dialog_crossbreeding_backgr);
    }

    @Override
    public void itemButtonPressed(View sender) {
        if (item.isUnlocked() || item.minLevel <= GameContext.instance().userInfo.getLevel()) {
            if (!BoardManager.instance().hasStoredItemId(item.id)) {
                AnimalActionConfirmationView crossBreedingView = AnimalActionConfirmationView.viewWithItemId(
                        CallCenter.getGameActivity().getContext(), item.id);
                crossBreedingView.show();
                AppBase.jumpToPage("GameActivity", R.anim.slide_up, R.anim.slide_down, AppBase.menuSlideOutSound);
            } else {
                // The StorageActivity instance is obtained just for this one call and released
                // right after, so the two calls must stay paired.
                StorageActivity storageActivity = S8Activity.instance(StorageActivity.class);
                storageActivity.unstoreItem(item);
                S8Activity.releaseInstance(storageActivity);
            }
        }
    }
}
