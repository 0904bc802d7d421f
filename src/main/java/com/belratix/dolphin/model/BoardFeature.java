package com.belratix.dolphin.model;

/**
 * Something a board may hold beside its cells.
 */
public abstract class BoardFeature {

	public enum FeatureType {
		WALL_FEATURE_TYPE
	}

	public abstract FeatureType featureType();
}
