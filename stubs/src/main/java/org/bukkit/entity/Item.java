// Stand-in for the Bukkit API: an item stack lying in the world, which falls until it rests on a block.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item {
	private final World world;
	private final ItemStack stack;
	private Location location;
	private Vector velocity;
	private boolean onGround, dead;
	private int pickupDelay = 10;

	public Item(World world, Location location, ItemStack stack) {
		this.world = world;
		this.location = location;
		this.stack = stack;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * The stack itself, so that changes to it change the item.
	 */
	public ItemStack getItemStack() {
		return stack;
	}

	public Location getLocation() {
		return location.clone();
	}

	public boolean isOnGround() {
		return onGround;
	}

	public int getPickupDelay() {
		return pickupDelay;
	}

	public void setPickupDelay(int ticks) {
		pickupDelay = ticks;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public boolean isDead() {
		return dead;
	}

	public void remove() {
		world.getItems().remove(this);
		dead = true;
	}

	/**
	 * One server tick: an airborne item falls straight down and rests on the first block under it that is neither
	 * air nor fire, half a block up on a slab, else on the block's top; the pickup delay counts down.
	 */
	public void tick() {
		int x = (int) Math.floor(location.getX()), z = (int) Math.floor(location.getZ());
		for (int y = (int) Math.floor(location.getY()); !onGround && y >= 0; y--) {
			Material type = world.getTypeAt(x, y, z);
			if (type != Material.AIR && type != Material.FIRE) {
				location = new Location(world, location.getX(), y + (type == Material.STEP ? 0.5 : 1), location.getZ());
				onGround = true;
			}
		}
		if (pickupDelay > 0)
			pickupDelay--;
	}
}
