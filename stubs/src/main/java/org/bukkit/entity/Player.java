// Stand-in for the Bukkit API: the one player of the stand-in server.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final World world;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
	private ItemStack itemInHand;
	private boolean op, sneaking;

	public Player(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("player received: " + ChatColor.stripColor(message));
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * True only for a node set true on this player.
	 */
	public boolean hasPermission(String node) {
		return Boolean.TRUE.equals(permissions.get(node));
	}

	public void setPermission(String node, boolean value) {
		permissions.put(node, value);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * The stack in hand itself, or null for an empty hand.
	 */
	public ItemStack getItemInHand() {
		return itemInHand;
	}

	/**
	 * Air, or a stack whose amount fell to 0, leaves the hand empty, as the game clears it.
	 */
	public void setItemInHand(ItemStack stack) {
		itemInHand = stack == null || stack.getType() == Material.AIR || stack.getAmount() <= 0 ? null : stack;
	}
}
