package com.belratix.base;

/**
 * Base of the models that ModelObjectManager builds by "type".
 */
public class ModelObject {
}
