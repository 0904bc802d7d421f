/*
 * Market row for a lab animal: it inflates lab_animal_item_view, sends its select button to the
 * inherited itemButtonPressed, sets the crossbreeding background after base setup, and reports
 * every item as affordable whatever its price.
 */
package com.belratix.animal.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.belratix.app.R;
import com.belratix.base.view.Setupable;
import com.belratix.dolphin.view.MarketItemView;

public class LabAnimalItemView extends MarketItemView implements Setupable {

    protected Button selectButton = (Button) findViewById(R.id.select_button);

    public LabAnimalItemView(Context context) {
        super(context);

        selectButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                itemButtonPressed(v);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.lab_animal_item_view;
    }

    public void setup(Object model) {
        super.setup(model);
        itemButton.setBackgroundResource(R.drawable.dialog_crossbreeding_backgr);

    }

    @Override
    public boolean canAffordItem() {
        return true;
    }
}
