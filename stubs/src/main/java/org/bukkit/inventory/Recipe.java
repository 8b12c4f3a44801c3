// Stand-in for the Bukkit API: a recipe of the server.
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();
}
