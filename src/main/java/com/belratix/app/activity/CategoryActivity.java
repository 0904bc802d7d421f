/*
 * Builds a market page. It reads the category key from the Intent and finds that category in
 * GameContext's market. For each item entry it creates the named view class by reflection, sets it
 * up with the item, and stacks the views in a scrolling vertical list.
 */
package com.belratix.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.base.StormHashMap;
import com.belratix.base.view.Setupable;
import com.belratix.dolphin.activity.S8Activity;

/**
 * A market page: the items of the category named in the Intent, each shown by the view class that
 * the game data's category gives for it.
 */
public class CategoryActivity extends S8Activity {

	public static final String EXTRA_CATEGORY = "category";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		StormHashMap category = GameContext.instance().market.getDictionary(getIntent().getStringExtra(EXTRA_CATEGORY));
		for (Object object : category.getArray("items")) {
			StormHashMap entry = (StormHashMap) object;
			try {
				// The named class must be a View, have a public constructor taking a Context, and
				// implement Setupable.
				View view = (View) Class.forName(entry.getString("view")).getConstructor(Context.class).newInstance(this);
				((Setupable) view).setup(Item.loadById(entry.getInt("itemId")));
				list.addView(view);
			} catch (ReflectiveOperationException e) {
				// A missing class or constructor fails with the class name as the message.
				throw new RuntimeException(entry.getString("view"), e);
			}
		}
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(list);
		setContentView(scrollView);
	}
}
