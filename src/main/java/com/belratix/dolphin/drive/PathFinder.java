/*
 * Keeps a set of road tiles and runs a breadth-first search over them. The search takes the first
 * path that reaches the goal, which has the fewest steps, and each tile is packed into one long
 * key.
 */
package com.belratix.dolphin.drive;

import com.belratix.dolphin.drive.geometry.Vertex;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Finds the shortest walk over road tiles, in steps to the four neighbours.
 */
public class PathFinder {

	private static final int[][] STEPS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

	private final HashSet<Long> roads = new HashSet<Long>();

	public void addRoad(int x, int z) {
		roads.add(key(x, z));
	}

	/**
	 * The tiles after from's up to to's, or null when to is no road or can't be reached.
	 */
	public ArrayList<Vertex> findPath(Vertex from, Vertex to) {
		// Floor, so -0.5 falls in tile -1, not 0.
		long start = key((int) Math.floor(from.x), (int) Math.floor(from.z));
		long goal = key((int) Math.floor(to.x), (int) Math.floor(to.z));
		// Only the goal must be a road; the start tile need not be one.
		if (!roads.contains(goal)) {
			return null;
		}
		HashMap<Long, Long> cameFrom = new HashMap<Long, Long>();
		// The start points to itself, which marks it visited and ends the walk back.
		cameFrom.put(start, start);
		ArrayDeque<Long> open = new ArrayDeque<Long>();
		open.add(start);
		while (!open.isEmpty()) {
			long tile = open.poll();
			if (tile == goal) {
				ArrayList<Vertex> points = new ArrayList<Vertex>();
				// Walks back from the goal, putting each tile in front, so from and to on one tile
				// give an empty list.
				for (long step = goal; step != start; step = cameFrom.get(step)) {
					points.add(0, Vertex.make(tileX(step), 0, tileZ(step)));
				}
				return points;
			}
			for (int[] d : STEPS) {
				long next = key(tileX(tile) + d[0], tileZ(tile) + d[1]);
				if (roads.contains(next) && !cameFrom.containsKey(next)) {
					cameFrom.put(next, tile);
					open.add(next);
				}
			}
		}
		return null;
	}

	private static long key(int x, int z) {
		// The mask keeps a negative z from filling the high bits: x 2, z -1 gives
		// 0x00000002FFFFFFFF.
		return ((long) x << 32) | (z & 0xFFFFFFFFL);
	}

	private static int tileX(long key) {
		return (int) (key >> 32);
	}

	private static int tileZ(long key) {
		return (int) key;
	}
}
