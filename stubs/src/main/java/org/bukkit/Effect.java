// Stand-in for the Bukkit API: the effect the plugin plays.
package org.bukkit;

public enum Effect {
	EXTINGUISH
}
