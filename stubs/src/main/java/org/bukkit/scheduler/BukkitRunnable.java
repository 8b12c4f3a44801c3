// Stand-in for the Bukkit API: a task on the stand-in server's tick scheduler, 20 ticks a second.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		Bukkit.getServer().schedule(this, delay, period);
	}

	public void runTaskLater(JavaPlugin plugin, long delay) {
		Bukkit.getServer().schedule(this, delay, 0);
	}

	public void cancel() {
		Bukkit.getServer().cancel(this);
	}
}
