/*
 * Stand-in for the renderer's texture manager: GL is not here. It hands out a key per texture file
 * and records which are in use; it loads nothing.
 */
package com.belratix.dolphin.drive;

import java.util.HashMap;
import java.util.HashSet;

public class TextureManager {

	public static TextureManager instance = new TextureManager();

	private final HashMap<String, Integer> keys = new HashMap<String, Integer>();
	public final HashSet<Integer> texturesInUse = new HashSet<Integer>();

	public int texKeyForTexFile(String texFile) {
		Integer key = keys.get(texFile);
		if (key == null) {
			key = keys.size() + 1;
			keys.put(texFile, key);
		}
		return key;
	}

	public void use(int key) {
		texturesInUse.add(key);
	}
}
