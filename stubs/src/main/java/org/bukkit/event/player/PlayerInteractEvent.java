// Stand-in for the Bukkit API: a player has clicked a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event {
	private final Player player;
	private final Action action;
	private final ItemStack item;
	private final Block clickedBlock;
	/**
	 * These results are only stored, so DENY prevents nothing here, unlike Bukkit, where the
	 * server then skips that block or item use.
	 */
	private Result useItemInHand = Result.DEFAULT, useInteractedBlock = Result.DEFAULT;

	public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clickedBlock) {
		this.player = player;
		this.action = action;
		this.item = item;
		this.clickedBlock = clickedBlock;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	/**
	 * The stack in hand, or null for an empty hand.
	 */
	public ItemStack getItem() {
		return item;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}

	public void setUseItemInHand(Result result) {
		useItemInHand = result;
	}

	public void setUseInteractedBlock(Result result) {
		useInteractedBlock = result;
	}
}
