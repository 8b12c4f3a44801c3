// Stand-in for the Bukkit API: who runs a command, the player or the console.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
