/*
 * Builds the dialog shown when a quest is completed, filling a header, host image, dialog text,
 * chain progress and the cash or gem, XP and optional item rewards from a Quest, then may place a
 * rewarded animal on the board when it closes. init inflates the layout and caches its child
 * views, and setupWithQuest writes into those cached views, so init must run first. setupWithQuest
 * also records rewardItemId, which dismissed reads later. With the one-argument constructor, the
 * views stay unfilled until setupWithQuest is called.
 */
package com.belratix.dolphin.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belratix.app.model.BoardManager;
import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.base.activity.CallCenter;
import com.belratix.base.util.ResourceHelper;
import com.belratix.base.util.StringUtil;
import com.belratix.base.view.DialogView;
import com.belratix.base.view.S8ImageView;
import com.belratix.dolphin.model.Quest;
import com.belratix.dolphin.utilities.ImageUtilExtensions;
import com.belratix.dolphin.utilities.QuestHelper;

public class QuestCompleteDialogView extends DialogView
{
	private S8ImageView hostImage;
	private TextView questHeaderLabel;
	private TextView questDialogLabel;
	private ImageView questNormalCashImageView;
	private TextView questNormalCashLabel;
	private ImageView questNormalXPImageView;
	private TextView questNormalXPLabel;
	private RelativeLayout questNormalRewardView;
	private S8ImageView questItemRewardImageView;
	private ImageView questItemRewardCashImageView;
	private TextView questItemRewardCashLabel;
	private ImageView questItemRewardXPImageView;
	private TextView questItemRewardXPLabel;
	private RelativeLayout questItemRewardView;
	private S8ImageView questItemUnlockedImageView;
	private AbsoluteLayout questProgressBarView;
	private IncrementalProgressBar progressBarView;
	private ImageView questProgressImageView;
	private RelativeLayout questBubblesView;
	private RelativeLayout questPrizeViewContainer;
	private Button acceptButton;

	/**
	 * Item id of the quest's item reward, set by setupWithQuest and read by dismissed; 0 means the
	 * quest gives no item.
	 */
	private int rewardItemId;

	public static String onCollectPageName = null;

	public QuestCompleteDialogView(Context context)
	{
		super(context);

		this.init(context);
	}

	/**
	 * init must come before setupWithQuest, because setupWithQuest writes into the view fields
	 * that init looks up.
	 */
	public QuestCompleteDialogView(Context context, Quest quest)
	{
		super(context);

		this.init(context);

		this.setupWithQuest(quest);
	}

	protected void init(Context context)
	{
		LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the inflated layout to this view makes its children descendants of this view,
		// which is what lets the findViewById calls below find them.
		li.inflate(ResourceHelper.getLayout("quest_complete_dialog_view"), this, true);

		questHeaderLabel = (TextView)this.findViewById(ResourceHelper.getId("quest_header_label"));
		questDialogLabel = (TextView)this.findViewById(ResourceHelper.getId("quest_dialog_label"));
		questNormalCashLabel = (TextView)this.findViewById(ResourceHelper.getId("quest_normal_cash_label"));
		questNormalXPLabel = (TextView)this.findViewById(ResourceHelper.getId("quest_normal_xp_label"));
		questItemRewardCashLabel = (TextView)this.findViewById(ResourceHelper.getId("quest_item_reward_cash_label"));
		questItemRewardXPLabel = (TextView)this.findViewById(ResourceHelper.getId("quest_item_reward_xp_label"));
		questPrizeViewContainer = (RelativeLayout) this.findViewById(ResourceHelper.getId("quest_prize_view_container"));

		questNormalRewardView = (RelativeLayout)this.findViewById(ResourceHelper.getId("quest_normal_reward_view"));
		questItemRewardView = (RelativeLayout)this.findViewById(ResourceHelper.getId("quests_item_reward_view"));

		hostImage = (S8ImageView)this.findViewById(ResourceHelper.getId("host_image"));
		questItemRewardImageView = (S8ImageView)this.findViewById(ResourceHelper.getId("quest_item_reward_image_view"));

		questNormalCashImageView = (ImageView)this.findViewById(ResourceHelper.getId("quest_normal_cash_image_view"));
		questItemRewardCashImageView = (ImageView)this.findViewById(ResourceHelper.getId("quest_item_reward_cash_image_view"));
		questNormalXPImageView = (ImageView)this.findViewById(ResourceHelper.getId("quest_normal_xp_image_view"));
		questItemRewardXPImageView = (ImageView)this.findViewById(ResourceHelper.getId("quest_item_reward_xp_image_view"));

		questProgressBarView = (AbsoluteLayout)this.findViewById(ResourceHelper.getId("quest_progress_bar_view"));
		questProgressImageView = (ImageView)this.findViewById(ResourceHelper.getId("quest_progress_image_view"));
		questBubblesView = (RelativeLayout)this.findViewById(ResourceHelper.getId("dynamic_bubbles"));

		this.acceptButton = (Button)this.findViewById(ResourceHelper.getId("accept_button"));
		this.acceptButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				QuestCompleteDialogView.this.accepted();
			}
		});

		// If the layout has no progress_bar_view, this field is null and setupWithQuest uses
		// questProgressBarView and QuestHelper instead.
		progressBarView = (IncrementalProgressBar)this.findViewById(ResourceHelper.getId("progress_bar_view"));
	}

	public void setupWithQuest(Quest quest)
	{
		// set the title in the dialog to the reward's view title if it exists
		String headerText = quest.rewardView.getString("title");
		// Blank titles such as "   " fall back to the quest title as well as missing ones, because
		// the text is trimmed before its length is checked.
		if(headerText == null || headerText.trim().length() == 0)
		{
			headerText = quest.title;
		}
		questHeaderLabel.setText(headerText);

		// For a chain, progress is passed as chainPart()+1 of chainLength(), so part 0 of a 3-part
		// chain shows 1 of 3.
		if( quest.isChain() )
		{
			if(progressBarView != null)
			{
				progressBarView.setVisibility(View.VISIBLE);
				progressBarView.setBarProgress(quest.chainLength(), quest.chainPart()+1);
			}
			else
			{
				questProgressBarView.setVisibility(View.VISIBLE);
				QuestHelper.setBarProgress(quest.chainLength(), quest.chainPart()+1, questProgressImageView, questBubblesView);
			}
		}
		else
		{
			if(progressBarView != null)
				progressBarView.setVisibility(View.INVISIBLE);
			else
				questProgressBarView.setVisibility(View.INVISIBLE);
		}

		String hostImagePath = ImageUtilExtensions.questThumbnailImageUrlWithFileName(quest.rewardView.getString("image"));
		hostImage.setImageUrl(hostImagePath);

		String dialogText = quest.rewardView.getString("text");
		// Only a null reward text falls back to the details text; an empty string is shown as it
		// is.
		if(dialogText == null)
			dialogText = quest.detailsView.getString("text");
		questDialogLabel.setText(dialogText);

		// Favor points win over cash: with rewardFavorPoints 5 and rewardCash 100, only the gem
		// icon and "5" are shown. With both at 0, imageName and cashText stay null together, so
		// the icon and label are hidden together.
		String imageName = null;
		String cashText = null;
		// Image
		if(quest.rewardFavorPoints != 0)
		{
			imageName = "gem_small";
			cashText = StringUtil.stringWithAmount(quest.rewardFavorPoints);
		}
		else if(quest.rewardCash != 0)
		{
			imageName = "coins_small";
			cashText = StringUtil.stringWithAmount(quest.rewardCash);
		}

		if(imageName != null)
		{
			// The same icon and text go into both the normal and the item reward layouts, so
			// whichever layout ends up shown matches.
			questNormalCashImageView.setImageResource(ResourceHelper.getDrawable(imageName));
			questItemRewardCashImageView.setImageResource(ResourceHelper.getDrawable(imageName));
		}
		else
		{
			// INVISIBLE rather than GONE keeps the hidden views' space, so the rest of the reward
			// row keeps its position.
			questNormalCashImageView.setVisibility(View.INVISIBLE);
			questItemRewardCashImageView.setVisibility(View.INVISIBLE);
		}
		if(cashText != null)
		{
			questNormalCashLabel.setText(cashText);
			questItemRewardCashLabel.setText(cashText);
		}
		else
		{
				questNormalCashLabel.setVisibility(View.INVISIBLE);
				questItemRewardCashLabel.setVisibility(View.INVISIBLE);
		}

		if(quest.rewardExperience != 0)
		{
			// XP is shown as a plain number, without the amount formatting that StringUtil applies
			// to cash.
			String experienceText = String.valueOf(quest.rewardExperience);

			questNormalXPLabel.setText(experienceText);
			questItemRewardXPLabel.setText(experienceText);
		}
		else
		{
			questNormalXPLabel.setVisibility(View.INVISIBLE);
			questItemRewardXPLabel.setVisibility(View.INVISIBLE);
			questNormalXPImageView.setVisibility(View.INVISIBLE);
			questItemRewardXPImageView.setVisibility(View.INVISIBLE);
		}

		if(quest.rewardItemId != 0)
		{
			this.rewardItemId = quest.rewardItemId;
			Item rewardItem = Item.loadById(quest.rewardItemId);
			String imagePath = ImageUtilExtensions.itemThumbnailImageUrlWithFileName(rewardItem.imagePath);
			questItemRewardImageView.setImageUrl(imagePath);

			// A view can have only one parent, so the item reward view is removed from where the
			// layout placed it before it is added to the container.
			if(questItemRewardView.getParent()!= null)
				((RelativeLayout)questItemRewardView.getParent()).removeView(questItemRewardView);

			questItemRewardView.setVisibility(View.VISIBLE);
			// The container is emptied first, so the item reward view replaces whatever the
			// container held.
			questPrizeViewContainer.removeAllViews();
			questPrizeViewContainer.addView(questItemRewardView);
		}
		else
		{
			// Resetting to 0 makes dismissed skip the placement step for quests without an item.
			this.rewardItemId = 0;
		}
	}

	@Override
	public void accepted()
	{
		// Accepting goes through dismissed, so both paths share the item placement and the final
		// dismiss.
		this.dismissed();
	}

	public void dismissed()
	{
		// With no item reward this loads id 0. The null check, together with the rewardItemId != 0
		// test, keeps placement from running in that case.
		Item item = Item.loadById(this.rewardItemId);
		if(item != null)
		{
			// Placement happens only for an animal reward, only while the home board is current,
			// and only when BoardManager reports the item as already on the board.
			if((this.rewardItemId != 0) && item.isAnimal() && (GameContext.instance().isCurrentBoardHome()))
			{
				if(BoardManager.instance().isItemOnBoard(this.rewardItemId))
				{
					// The current item id is set before placeItemInWorldWithGameMode is called, so
					// that call acts on the rewarded animal.
					CallCenter.getGameActivity().setCurrentItemId(this.rewardItemId);
					CallCenter.getGameActivity().placeItemInWorldWithGameMode(9);
				}
			}
		}
		// The dialog closes whether or not an item was placed.
		super.dismiss();
	}
}
