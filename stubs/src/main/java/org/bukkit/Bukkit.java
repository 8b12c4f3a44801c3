// Stand-in for the Bukkit API: static access to the stand-in server that runs the plugin.
package org.bukkit;

import java.util.Iterator;

import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

import standin.StandInServer;

public final class Bukkit {
	private static StandInServer server;

	private Bukkit() {
	}

	public static void setServer(StandInServer server) {
		Bukkit.server = server;
	}

	public static StandInServer getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	/**
	 * Walks the server's recipes; the iterator's remove takes a recipe off the server.
	 */
	public static Iterator<Recipe> recipeIterator() {
		return server.getRecipes().iterator();
	}
}
