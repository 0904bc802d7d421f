/*
 * Adds nothing to AnimalAvatar; gives the app its own avatar type.
 */
package com.belratix.app.model;

import com.belratix.animal.model.AnimalAvatar;

public class Avatar extends AnimalAvatar {

}
