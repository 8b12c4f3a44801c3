// Stand-in for the Bukkit API: an event the server hands to the listeners.
package org.bukkit.event;

public abstract class Event {
	public enum Result {
		DENY, DEFAULT
	}
}
