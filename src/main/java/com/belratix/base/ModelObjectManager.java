/*
 * Converts a tree parsed with org.json into application objects, with parseTree recursing through
 * it. Arrays become ArrayLists. An object whose "type" names a class in AppConfig.nameClassMap
 * becomes an instance of that class, filled through setters or public fields. Other objects become
 * StormHashMaps, and numeric-looking leaves become Integer, Long or Float. Children are converted
 * before being passed to their parent's setter or map, so nested objects are built bottom-up.
 */
package com.belratix.base;

import android.util.Log;

import com.belratix.app.AppConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModelObjectManager
{
	public StormHashMap parseHashMap(Object object)
    {
		object = parseTree(object);
		
		// A root that converts to a list, a typed instance or a scalar yields null here.
		return (object instanceof StormHashMap) ? 
			(StormHashMap)object : null;
    }

	public Object parseTree(Object object)
    {
		if(object==null)
			return object;
		else if(object instanceof JSONArray)
			return parseJSONArray((JSONArray)object);
		else if(object instanceof JSONObject)
		{
			JSONObject jsonObject = (JSONObject)object;	
			// optString returns a string even when "type" is absent, so findType always runs.
			// Objects whose type matches no registered name become plain maps.
			String objectType = jsonObject.optString("type");
			
			Class<?> objectClass = null;
			
			if(objectType!=null)
				objectClass = findType(objectType);
			
			if(objectClass!=null )
				object = parseTypedJSONObject(jsonObject, objectClass);
			else
				object = parseJSONObject(jsonObject);
		}
		else{
			// numeric leaves become Integer, Long or Float; anything else is kept as is
			try {
				// For example, "42" becomes Integer 42. "3000000000" overflows Integer, so it
				// becomes Long. "1.5" fails both and becomes Float 1.5. A Boolean or non-numeric
				// string fails all three and is kept unchanged.
				object = new Integer(object.toString());
			} catch (NumberFormatException e) {
				try {
					object = new Long(object.toString());
				} catch (NumberFormatException e1) {
					try {
						object = new Float(object.toString());
					} catch (NumberFormatException e2) {
						
					}
				}
				
			}
			
		}

		return object;
	}
	
	/**
	 * Returns the class registered under exactly this name, or null if no name matches.
	 */
	Class<?> findType(String typeName)
	{
		for(String type:AppConfig.nameClassMap.keySet()) 
		{
			if(type.equals(typeName))
			{
				return AppConfig.nameClassMap.get(type);
			}
		}
		return null;
	}

	ArrayList<Object> parseJSONArray(JSONArray jsonArray)
    {
		ArrayList<Object> list = new ArrayList<Object>();

		// Unlike parseJSONObject, array entries that are JSONObject.NULL are kept: parseTree
		// leaves them unchanged because "null" parses as no number.
		for(int i=0; i<jsonArray.length(); i++)
			list.add(parseTree(jsonArray.opt(i)));

		return list;
    }
	
	Object parseTypedJSONObject(JSONObject jsonObject, Class<?> objectClass)
    {
		Object result = null;
		
		try {
			// This needs an accessible no-argument constructor. If instantiation fails, the whole
			// object converts to null.
			result = objectClass.newInstance();
		} catch (IllegalAccessException e) {			
		} catch (InstantiationException e) {
		}
		
		if(result!=null)
		{
			StringBuilder setMethodName = new StringBuilder();
			
			for(Iterator<String> i = jsonObject.keys(); i.hasNext();)
			{
				String key = i.next();
				
				// "type" was already used to choose the class. An empty key is skipped because
				// building the setter name reads its first character.
				if(key.equals("type")||key.length()==0)
					continue;
				
				Object value = jsonObject.opt(key);

				if(value==null || value==JSONObject.NULL)
					continue;
				
				value = parseTree(value);
				
				setMethodName.setLength(0);
				// For example, key "userName" yields "setUserName".
				setMethodName.append("set").append(Character.toUpperCase(key.charAt(0))).append(key.substring(1));

				// prefer a setter; fall back to a public field of the same name
				try
				{
					// Setter lookup matches the converted value's exact class. Any other value is
					// tried first on a String setter, as its toString (Integer 5 is passed as
					// "5"), then on an Object setter.
					if(value.getClass()==StormHashMap.class)
					{
						Method setMethod = objectClass.getMethod(setMethodName.toString(), StormHashMap.class);
						setMethod.invoke(result, value);
					}
					else if(value.getClass()==ArrayList.class)
					{
						Method setMethod = objectClass.getMethod(setMethodName.toString(), ArrayList.class);
						setMethod.invoke(result, value);
					}
					else
					{
						try
						{
							Method setMethod = objectClass.getMethod(setMethodName.toString(), String.class);
							setMethod.invoke(result, value.toString());
						}
						catch (NoSuchMethodException e)
						{
							Method setMethod = objectClass.getMethod(setMethodName.toString(), Object.class);
							setMethod.invoke(result, value);
						}
					}
					
					// Only a successful setter skips the field fallback. A missing setter drops to
					// the field silently, while a setter that throws is logged and the field is
					// still tried.
					continue;
				}
				catch (NoSuchMethodException e) {				
				} catch (Exception e) {
					Log.d(AppConfig.LOG_TAG, "error on calling " + objectClass.getName() + "." + setMethodName.toString(), e);
				}
				
				try {					
					Field field = objectClass.getField(key);
					
					if(field!=null)
					{
						Class<?> fieldType = field.getType();
						
						// Primitive fields are parsed from the value's string form. A failed parse
						// is caught and logged below, leaving the field untouched.
						if(fieldType == Integer.TYPE)
							field.setInt(result, Integer.parseInt(value.toString()));
						else if(fieldType == Long.TYPE)
							field.setLong(result, Long.parseLong(value.toString()));
						else if(fieldType == Float.TYPE)
							field.setFloat(result, Float.parseFloat(value.toString()));
						else if(fieldType == Double.TYPE)
							field.setDouble(result, Double.parseDouble(value.toString()));
						else if(fieldType == Boolean.TYPE)
						{
							String valueString = value.toString();

							// "true" gives true, and so does any string starting with a digit
							// other than '0'. For example, Integer 1 arrives as "1" and gives
							// true, while "0", "false" and "yes" give false.
							boolean boolValue = Boolean.parseBoolean(valueString);

							if(!boolValue && valueString.length()>0)
							{
								char firstChar = valueString.charAt(0);

								boolValue = Character.isDigit(firstChar) && firstChar!='0';
							}
							
							field.setBoolean(result, boolValue);
						}
						else if(fieldType == String.class)
							field.set(result, value.toString());
						else
							field.set(result, value);
					}
				}
				catch(NoSuchFieldException e){}
				catch (Exception e) {
					Log.d(AppConfig.LOG_TAG, "error on setting " + objectClass.getName() + "." + key, e);
				}			
			}			
		}
		
		return result;
    }
	
	StormHashMap parseJSONObject(JSONObject jsonObject)
    {
		StormHashMap map = new StormHashMap();
		
		for(Iterator<String> i = jsonObject.keys(); i.hasNext();)
		{
			String key = i.next();
			
			Object value = jsonObject.opt(key);
			
			// JSON nulls are left out, so the map simply has no entry for those keys.
			if(value!=null && value!=JSONObject.NULL)
				map.put(key, parseTree(value));
		}
		
		return map;
    }
}
