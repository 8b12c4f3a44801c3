// Stand-in for the Bukkit API: the one world of the stand-in server, its blocks and the items lying in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Map<String, Material> blocks = new HashMap<String, Material>();
	private final List<Item> items = new ArrayList<Item>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getTypeAt(int x, int y, int z) {
		Material type = blocks.get(x + " " + y + " " + z);
		return type == null ? Material.AIR : type;
	}

	public void setTypeAt(int x, int y, int z, Material type) {
		blocks.put(x + " " + y + " " + z, type);
	}

	public List<Item> getItems() {
		return items;
	}

	/**
	 * Spawns an item holding a copy of the stack.
	 */
	public Item dropItem(Location location, ItemStack stack) {
		Item item = new Item(this, location.clone(), stack.clone());
		items.add(item);
		return item;
	}

	public void playEffect(Location location, Effect effect, int data) {
		System.out.println("effect " + effect + " at " + location);
	}
}
