/*
 * Checks how ModelObjectManager turns org.json trees into model objects. A "type" naming a
 * registered class (after AppConfig.init, "Quest" and "MandatoryNotice" resolve) builds that
 * class; any other object becomes a StormHashMap. Leaf text becomes Integer, Long, Float, Boolean
 * or String. A property is set through a matching setter first, and the field is tried when the
 * setter is missing or throws. JSON nulls are skipped rather than stored.
 */
package com.belratix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belratix.app.AppConfig;
import com.belratix.dolphin.model.Quest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelObjectManagerTest {

	private final ModelObjectManager manager = new ModelObjectManager();

	@Before
	public void registerModels() {
		AppConfig.init();
	}

	private Object parse(String json) throws Exception {
		return manager.parseTree(new JSONObject(json));
	}

	@Test
	public void typeNamesARegisteredClassAndSettersComeBeforeFields() throws Exception {
		// The string "7" fills the int questId, the number 12 becomes the string "12", and the
		// array and the nested object become a list and a map.
		Quest quest = (Quest) parse("{\"type\": \"Quest\", \"questId\": \"7\", \"customType\": \"1\", \"title\": 12,"
				+ " \"childIds\": [8, 9], \"rewardView\": {\"text\": \"Well done\"}}");
		assertEquals(7, quest.questId);
		// setCustomType(String) runs; the field, of an enum type, could not take the value
		assertEquals(Quest.CustomType.MasterySet, quest.customType);
		assertEquals("12", quest.title);
		assertEquals(9, quest.childIds.get(1).intValue());
		assertEquals("Well done", quest.rewardView.getString("text"));
		// a JSON null leaves the property unset
		assertNull(((Quest) parse("{\"type\": \"Quest\", \"title\": null}")).title);

		// a setter that throws is logged, and the field is tried next
		assertNull(((Quest) parse("{\"type\": \"Quest\", \"customType\": \"abc\"}")).customType);
		// a typed root is not a map
		assertNull(manager.parseHashMap(new JSONObject("{\"type\": \"Quest\"}")));
	}

	@Test
	public void primitiveFieldsParseTheirTextAndBooleansTakeTheDigitRule() throws Exception {
		// "1" and "25" count as true and "0" as false; of the words, only "true" in any case is
		// true, so "yes" is false.
		String[] values = {"true", "TRUE", "1", "25", "0", "yes", "false"};
		boolean[] expected = {true, true, true, true, false, false, false};
		for (int i = 0; i < values.length; i++) {
			MandatoryNotice notice = (MandatoryNotice) parse("{\"type\": \"MandatoryNotice\", \"hasButton\": \"" + values[i] + "\"}");
			// The input string is the failure message, naming the value that parsed wrongly.
			assertEquals(values[i], expected[i], notice.hasButton);
		}
		// Text that is not a number ("x") leaves questId at 0, and 3.0 leaves rewardCash at 0.
		Quest quest = (Quest) parse("{\"type\": \"Quest\", \"questId\": \"x\", \"rewardCash\": 3.0}");
		assertEquals(0, quest.questId);
		assertEquals(0, quest.rewardCash);
	}

	@Test
	public void numericLeavesBecomeIntegerLongOrFloat() throws Exception {
		// "42" becomes an Integer; 3000000000 exceeds int range and becomes a Long; "1.5" becomes
		// a Float; "abc" and true stay a String and a Boolean.
		List<?> list = (List<?>) manager.parseTree(new JSONArray("[\"42\", 3000000000, \"1.5\", \"abc\", true]"));
		assertEquals(Integer.valueOf(42), list.get(0));
		assertEquals(Long.valueOf(3000000000L), list.get(1));
		assertEquals(Float.valueOf(1.5f), list.get(2));
		assertEquals("abc", list.get(3));
		assertEquals(Boolean.TRUE, list.get(4));
	}

	@Test
	public void untypedAndUnregisteredObjectsBecomeMapsWithoutNulls() throws Exception {
		// "Unknown" is not registered, so the object becomes a map that keeps "type" as a plain
		// entry. The null "a" is dropped, and the nested object is exactly a StormHashMap.
		StormHashMap map = manager.parseHashMap(new JSONObject("{\"type\": \"Unknown\", \"a\": null, \"b\": {\"c\": [1]}}"));
		assertEquals("Unknown", map.getString("type"));
		assertFalse(map.containsKey("a"));
		assertNull(map.getString("a"));
		assertEquals(1, map.getDictionary("b").getArray("c").get(0));
		assertTrue(map.getDictionary("b").getClass() == StormHashMap.class);
	}
}
