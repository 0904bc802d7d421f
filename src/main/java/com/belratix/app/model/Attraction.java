package com.belratix.app.model;

import com.belratix.base.ModelObject;

/**
 * A model of the zoo's that the game data may hold; AppConfig registers it by name.
 */
public class Attraction extends ModelObject {
}
