/*
 * Adds nothing to AnimalItem; gives the app its own item type.
 */
package com.belratix.app.model;

import com.belratix.animal.model.AnimalItem;

public class Item extends AnimalItem {

}
