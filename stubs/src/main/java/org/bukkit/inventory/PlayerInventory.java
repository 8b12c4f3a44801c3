// Stand-in for the Bukkit API: the stacks a player carries beside the one in hand, in 36 slots.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerInventory {
	private final List<ItemStack> contents = new ArrayList<ItemStack>();

	/**
	 * Each stack takes a free slot of its own; those that find none are returned by their index among the arguments.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++)
			if (contents.size() < 36)
				contents.add(items[i]);
			else
				leftover.put(i, items[i]);
		return leftover;
	}

	public List<ItemStack> getContents() {
		return contents;
	}
}
