package com.belratix.dolphin.promotion.model;

import com.belratix.base.ModelObject;
import com.belratix.base.StormHashMap;

/**
 * An ad that a promoter avatar carries: its look and the dialog that it shows when tapped.
 */
public class PromotionAdAvatar extends ModelObject {
	public int avatarId;
	public StormHashMap dialog;
}
