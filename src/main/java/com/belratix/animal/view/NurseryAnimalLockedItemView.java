/*
 * Nursery row for an animal the player cannot breed yet. An item that is unlocked or within the
 * user's level shows the need-to-buy panel with a hint based on the board's first cell holding
 * that item; otherwise the locked panel shows the level or quest that unlocks it.
 */
package com.belratix.animal.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belratix.app.R;
import com.belratix.app.model.Board;
import com.belratix.app.model.Cell;
import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.dolphin.view.MarketLockedItemView;

public class NurseryAnimalLockedItemView extends MarketLockedItemView {
    protected View lockedView = findViewById(R.id.locked_view);
    protected View needToBuyView = findViewById(R.id.need_to_buy_view);
    protected TextView marketLabel = (TextView) findViewById(R.id.market_label);

    public NurseryAnimalLockedItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.nursery_animal_locked_item_view;
    }

    public void setup(Object model) {
        super.setup(model);

        Item item = (Item) model;

        itemButton.setAlpha(255);
        
        if (item.isUnlocked() || item.minLevel <= GameContext.instance().userInfo.getLevel()) {

            needToBuyView.setVisibility(View.VISIBLE);
            lockedView.setVisibility(View.INVISIBLE);
            Cell itemStoredInBoard = Board.currentBoard().firstCellWithItemId(item.id);
            // Example: no such cell, or a cell holding 2 animals, gives "Buy in Market"; only a
            // cell with exactly one animal gives "Need mate to breed".
            if (itemStoredInBoard == null || itemStoredInBoard.numberOfAnimals() != 1)
                marketLabel.setText("Buy in Market");
            else
                marketLabel.setText("Need mate to breed");
        } else {
            needToBuyView.setVisibility(View.INVISIBLE);
            lockedView.setVisibility(View.VISIBLE);
            if (unlockLevelLabel != null) {
                // A minLevel of exactly 1000 gets the quest wording; any other value shows "Level
                // N".
                if (item.minLevel == 1000) {
                    unlockLevelLabel.setText("Locked by " + getResources().getString(R.string.quest));
                } else {
                    unlockLevelLabel.setText("Level " + item.minLevel);
                }
            }

        }

        itemButton.setBackgroundResource(R.drawable.dialog_backgr_nursery_animal);
    }
}
