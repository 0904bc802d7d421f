/*
 * Pop-up panel for a selected board cell offering move, sell and store actions. moveCell() hands
 * the cell to the shared ItemMoveView, shows it, marks the game activity as moving an item and
 * hides this panel; sellCell() refuses with a failure message while BoardManager reports the
 * cell's item as breeding or cross-breeding, and otherwise opens a sell confirmation; refresh()
 * greys out the inherited store button under that same condition. The inherited cell field must be
 * set before any of these run, since each reads cell.itemId.
 */
package com.belratix.app.view;

import android.content.Context;
import android.view.View;

import com.belratix.animal.view.AnimalItemModifyView;
import com.belratix.animal.view.ItemMoveView;
import com.belratix.app.R;
import com.belratix.app.model.BoardManager;
import com.belratix.base.activity.CallCenter;
import com.belratix.base.view.MessageDialogView;
import com.belratix.dolphin.view.ConfirmSellDialogView;

public class ItemModifyView extends AnimalItemModifyView {

	protected View moveButton;
	protected View sellButton;

	public ItemModifyView(Context context) {
		super(context);
		// move_button is used without a null check, so the layout must contain it; sell_button is
		// optional and wired only when present.
		moveButton = findViewById(R.id.move_button);

		moveButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				moveCell();
			}
		});

        sellButton = findViewById(R.id.sell_button);
        if (sellButton != null) {
            sellButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    sellCell();
                }
            });
        }
	}
	
    public void sellCell() {
        if (BoardManager.instance().isCurrentlyBreeding(cell.itemId)!=null || BoardManager.instance().isCurrentlyCrossBreeding(cell.itemId)!=null)
        {
        	MessageDialogView messageView = MessageDialogView.getViewWithFailureMessage(getContext(), 
        			String.format(getResources().getString(R.string.cannot_sell_breeding_animals), cell.getItem().name));
        	messageView.show();
        }
        else
        {
        	ConfirmSellDialogView sellView = new ConfirmSellDialogView(getContext(), cell);
        	sellView.show();
        }
    }

	public void moveCell() {
		ItemMoveView moveView = ItemMoveView.instance();
		moveView.update(cell);
		moveView.show();

		 CallCenter.getGameActivity().setMovingItem(true);
		this.hide();
	}

	public void refresh() {
		super.refresh();

		if (BoardManager.instance().isCurrentlyBreeding(cell.itemId)!=null || BoardManager.instance().isCurrentlyCrossBreeding(cell.itemId)!=null)
		{
			storeButton.setEnabled(false);
			// 0x7F is 127 of 255, about half opacity, so the disabled store button looks greyed
			// out.
			storeButton.getBackground().setAlpha(0x7F);
		}
	}
	
    public void show() {
        super.show();
    }

	@Override
	protected int getLayoutWidth() {
		return 255;
	}

	@Override
	protected int getLayoutHeight() {
		return 60;
	}

}
