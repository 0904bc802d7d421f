/*
 * Nursery row for an animal that can be bred. After base setup it fills the breeding-time value
 * and unit labels from Item.maturityStrings of habitat.breedingMaturity and sets the nursery
 * background. Taps on the breeding button go through itemButtonPressed, which tells the tutorial
 * the accept button was tapped before the inherited handling runs.
 */
package com.belratix.animal.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belratix.app.R;
import com.belratix.app.controllers.helpers.TutorialParser;
import com.belratix.app.model.Item;
import com.belratix.dolphin.view.MarketItemView;

import java.util.List;

public class NurseryAnimalItemView extends MarketItemView {

    protected TextView breedingTime = (TextView) findViewById(R.id.breeding_time);
    protected TextView breedingTimeLabel = (TextView) findViewById(R.id.breeding_time_label);
    protected Button breedingButton = (Button) findViewById(R.id.imageButton2);

    public NurseryAnimalItemView(Context context) {
        super(context);

        breedingButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                itemButtonPressed(breedingButton);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.nursery_animal_item_view;
    }

    public void setup(Object model) {
        super.setup(model);

        Item dataItem = (Item) model;
        // Requires an Item model with a habitat, and a result of at least two strings: index 0
        // fills the time value and index 1 its label.
        List<String> breedingTimeElements = Item.maturityStrings(dataItem.habitat.breedingMaturity);

        breedingTime.setText(breedingTimeElements.get(0));
        breedingTimeLabel.setText(breedingTimeElements.get(1));
        itemButton.setBackgroundResource(R.drawable.dialog_backgr_nursery_animal);
    }

    public void itemButtonPressed(View sender) {
        // Runs for every tap routed here, breeding-button taps included, before the inherited
        // handler.
        TutorialParser.instance().tappedOnAcceptButton();
        super.itemButtonPressed(sender);
    }

}
