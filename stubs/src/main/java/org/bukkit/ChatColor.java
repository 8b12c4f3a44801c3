// Stand-in for the Bukkit API: the chat colours the plugin names, each written as its section-sign code.
package org.bukkit;

public enum ChatColor {
	BLACK('0'), GRAY('7'), GREEN('a'), RED('c'), GOLD('6'), YELLOW('e');

	private final char code;

	private ChatColor(char code) {
		this.code = code;
	}

	public static String stripColor(String text) {
		return text.replaceAll("\u00A7.", "");
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
