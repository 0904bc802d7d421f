/*
 * Checks the ConfigManager singleton's store: unset keys read as false and null, and setValue
 * keeps the very object given. turnOn and turnOff replace a stored string with a flag that
 * stringValue prints as "true". boolValue also reads a non-boolean value such as the integer 2 as
 * true. The singleton is shared, so these keys stay set for later tests.
 */
package com.belratix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

	@Test
	public void valuesAreKeptAsGivenAndFlagsReplaceThem() {
		ConfigManager config = ConfigManager.instance();
		assertSame(config, ConfigManager.instance());
		assertFalse(config.boolValue("NEVER_SET"));
		assertNull(config.stringValue("NEVER_SET"));

		Object value = new int[] {1};
		config.setValue("RAW", value);
		assertSame(value, config.getValue("RAW"));

		config.setValue("HOST", "localhost");
		assertEquals("localhost", config.stringValue("HOST"));
		config.turnOn("HOST");
		assertTrue(config.boolValue("HOST"));
		assertEquals("true", config.stringValue("HOST"));
		config.turnOff("HOST");
		assertFalse(config.boolValue("HOST"));
		config.setValue("COUNT", 2);
		assertTrue(config.boolValue("COUNT"));
	}
}
