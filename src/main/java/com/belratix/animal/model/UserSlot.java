package com.belratix.animal.model;

import com.belratix.base.ModelObject;

/**
 * A model of the zoo's that the game data may hold; AppConfig registers it by name.
 */
public class UserSlot extends ModelObject {
}
