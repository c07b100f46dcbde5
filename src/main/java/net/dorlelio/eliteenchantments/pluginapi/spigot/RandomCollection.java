/*
 * Picks objects at random in proportion to the weights given when they were added, using the
 * shared Random from SpigotUtils, with entries kept in insertion order.
 */
package net.dorlelio.eliteenchantments.pluginapi.spigot;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/*
 * Weighted random collection; each entry stores the cumulative weight up to itself.
 */
public class RandomCollection<E> {

	private List<Entry> entries = Lists.newArrayList();
	private List<E> entryList = Lists.newArrayList();
	private double accumulatedWeight;

	public class Entry {
		double weight;
		E object;
	}

	public void add(double weight, E object) {
		Entry entry = new Entry();
		accumulatedWeight += weight;
		entry.object = object;
		// Stores the running total as an upper bound: after add(1, A) and add(3, B) the bounds are
		// 1 and 4.
		entry.weight = accumulatedWeight;
		entries.add(entry);
		entryList.add(object);
	}

	public E next() {
		double randomValue = SpigotUtils.getRandom().nextDouble() * accumulatedWeight;
		for (Entry entry : entries) {
			// With bounds 1 and 4 the draw lies in [0, 4), so 0.7 returns A and 2.9 returns B, and
			// A wins about a quarter of the time; with no entries the loop is skipped and null is
			// returned.
			if (entry.weight >= randomValue) {
				return entry.object;
			}
		}
		return null;
	}

	public List<E> getEntryList() {
		return new ArrayList<>(entryList);
	}

}
