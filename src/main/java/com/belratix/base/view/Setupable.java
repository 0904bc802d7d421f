package com.belratix.base.view;

/**
 * A view that shows one model, set up after it is made.
 */
public interface Setupable {
	void setup(Object model);
}
