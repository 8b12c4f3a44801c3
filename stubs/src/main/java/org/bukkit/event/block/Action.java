// Stand-in for the Bukkit API: the kind of a player's click.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
